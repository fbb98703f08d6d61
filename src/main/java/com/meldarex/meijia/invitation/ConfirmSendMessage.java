/*
 * A confirmation screen shown before invitation texts are sent. It reads the number of chosen
 * contacts from the "SelectedNum" extra and displays it. Pressing the send button finishes the
 * screen with RESULT_OK. The back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.meldarex.meijia.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;

public class ConfirmSendMessage extends BaseActivity implements View.OnClickListener{
	//头部标题
	private TextView indicatorView;
	//返回前页按钮
	private RelativeLayout backButton;
	//发送短信按钮
	private Button sendButton;
	private int selectedNum;
	//已选择的联系人数量
	private TextView inviteNumView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmsendmessage);
		// Falls back to 0 if the extra is missing. The key has to match
		// InvitationMessageActivity.SELECTED_NUM_KEY.
		selectedNum = getIntent().getIntExtra("SelectedNum", 0);
		initViews();
	}
	private void initViews(){
		indicatorView = (TextView) findViewById(R.id.indicator);
		indicatorView.setText("");
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_sendMessage);
		sendButton.setOnClickListener(this);
		inviteNumView = (TextView) findViewById(R.id.tv_inviteNum);
		// Appending "" turns the int into text, because setText(int) would treat it as a resource
		// id.
		inviteNumView.setText(selectedNum+"");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_sendMessage:
			// The result must be set before finish(). InvitationMessageActivity only sends the
			// texts when it receives RESULT_OK.
			setResult(RESULT_OK);
			finish();
		default:
			break;
		}
	}
}
