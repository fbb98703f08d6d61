/*
 * Shares SelectStyleActivity's list and numbering, but a tap first saves the style to the server
 * as "style_id". onItemClick maps the tapped position to an index, shows a progress dialog and
 * sends that index's id. StyleSaveHandler returns the name and id only when the body status is
 * 200. Until then the check mark stays on the incoming style.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

/**
 * 设计师擅长的风格：调用者用 "styleID" 传入当前风格ID；选中的风格提交到服务器(style_id)，
 * 成功后以 "str_style"(风格名)、"id_style"(风格ID) 返回
 */
public class StyleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Null when no "styleID" extra is passed; then no row is marked.
	 */
	private String selectedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zi_xun);
		selectedId = getIntent().getStringExtra("styleID");
		findViewById(R.id.btn_back).setOnClickListener(this);
		XListView listView = (XListView) findViewById(R.id.xListView_zx);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(new StyleAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有下拉刷新的头部，第一项的位置为1
		int index = position - 1;
		// The header (index -1) and rows past the styles are ignored. For example, position 4
		// gives index 3 and id "4", named "欧式".
		if (index < 0 || index >= SelectStyleActivity.STYLE_NAMES.length) {
			return;
		}
		// Shown before the request and dismissed in both StyleSaveHandler callbacks.
		DialogUtils.showProgress(this);
		// The handler is given the index rather than the id, so it can derive both the name and
		// the id from the same index.
		mHttpApi.updateUserField("style_id", SelectStyleActivity.styleId(index),
				new StyleSaveHandler(this, index));
	}

	/**
	 * Matches SelectStyleActivity's adapter: it marks the incoming style in orange with a check.
	 */
	class StyleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return SelectStyleActivity.STYLE_NAMES.length;
		}

		@Override
		public Object getItem(int i) {
			return SelectStyleActivity.STYLE_NAMES[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			if (view == null) {
				// Recycled rows are reset by both branches below, so no old mark remains.
				view = getLayoutInflater().inflate(R.layout.item_select_zx, null);
			}
			TextView title = (TextView) view.findViewById(R.id.tv_child);
			ImageView check = (ImageView) view.findViewById(R.id.img_child);
			title.setText(SelectStyleActivity.STYLE_NAMES[i]);
			// A tap does not change selectedId, so the mark stays on the previous style until the
			// save succeeds and the screen closes.
			if (SelectStyleActivity.styleId(i).equals(selectedId)) {
				check.setVisibility(View.VISIBLE);
				title.setTextColor(getResources().getColor(R.color.Orange));
			} else {
				check.setVisibility(View.GONE);
				title.setTextColor(getResources().getColor(R.color.Black));
			}
			return view;
		}
	}

	/** 服务器保存了风格后把它交回调用者；否则提示服务器的信息 */
	static class StyleSaveHandler extends TextHttpResponseHandler {
		private final StyleActivity activity;
		/**
		 * Already checked in onItemClick to lie between 0 and STYLE_NAMES.length - 1.
		 */
		private final int index;

		StyleSaveHandler(StyleActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissProgress();
			JSONObject json = JSON.parseObject(responseString);
			// This is the status inside the body, not the HTTP status. An HTTP 200 whose body has
			// status 400 shows the message and keeps the screen open.
			if (json != null && json.getIntValue("status") == 200) {
				Intent data = new Intent();
				data.putExtra("str_style", SelectStyleActivity.STYLE_NAMES[index]);
				data.putExtra("id_style", SelectStyleActivity.styleId(index));
				activity.setResult(RESULT_OK, data);
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Dismissed here too, so the progress dialog closes on network or HTTP errors before
			// the toast.
			DialogUtils.dismissProgress();
			BdToastUtil.show("网络异常");
		}
	}
}
