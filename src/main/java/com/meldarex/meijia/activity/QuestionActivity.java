/*
 * Presents a fixed list of five questions and answers about a renovation package, each row pairing
 * an avatar drawable with a question and its answer. The intent extras pagerStyle and
 * service_state decide which reservation type and chat source are used and which label the
 * appointment button shows. Tapping the button posts a reservation of that type and closes the
 * screen on success. Tapping the consultation area opens a chat screen with extras that depend on
 * pagerStyle. A static flag blocks a second reservation post while one is in flight.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.NoScrollListView;

import org.json.JSONObject;

/**
 *  777套餐问题解析
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener{
	private NoScrollListView listView ;
	private QuestionAdapter adapter;
	private RelativeLayout backLayout;
	private LinearLayout consultationLayout;
	Button appointmentButton;

	/**
	 * Read by row position together with questionAnswers; getCount uses only this array's length,
	 * so both arrays must keep the same number of entries.
	 */
	private int[] headImages = {
			R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5
	};
	/**
	 * Each entry is {question, answer}: index 0 fills the question view and index 1 the answer
	 * view.
	 */
	private String[][] questionAnswers = {
			{"精装777元/㎡都包含什么?","精装777元/㎡包含新房从最初的设计量房到七大空间(客厅、餐厅、主卧、次卧、厨房、卫生间、阳台）所需要的水电、主材、辅材、施工及验收服务，所用材料全部为国内一线品牌，相关产品均符合国家环保和质量标准。"},
			{"精装777元/㎡能装出什么风格？","精装777元/㎡能为业主提供多样化、个性化的装修风格，例如：现代简约、美式小清新、中式风格、田园风格等。同时，我们也为业主量身定制不同风格的软装搭配方案，为业主营造更温暖、更舒适的住家空间。"},
			{"精装777元/㎡中主材和辅材都有哪些？","精装777元/㎡包含了所有顶面、墙面、地面所需要一线知名品牌材料。主材有：东鹏瓷砖、大自然实木复合地板、科勒卫浴、老板抽油烟机、老板燃气灶、奥普卫浴、西蒙面板、多乐士油漆。辅材有伟星管水管，电线（当地知名品牌，例福建南平太阳牌、上海熊猫），多乐士环保涂料。"},
			{"精装777元/㎡套餐是一口价吗，后期会不会有增加的项目？","精装777元/㎡一口价；我们合同是明确规定不会有任何增项的。除了零增项外我们还有“五不限”：地板瓷砖不限面积、橱柜不限延米、室内门不限樘数、厨卫吊顶不限面积、瓷砖地板可互换。如果您需要个性化服务，请在与设计沟通环节向设计师提出。"},
			{"精装777元/㎡这么优惠，会不会有质量问题？","不会有质量问题。因为777精装套餐的优势是，主材和辅材厂家直供，所有材料都是一线品牌，并且提供材料明细表，您甚至可以根据型号查询市场价和品质保障，做到心中有数。我们的质保承诺是：整装2年，隐蔽工程5年，完善的售后客服体系，24小时内上门服务。"}
	};
	String chatUserId;
	String chatSource;
	Intent chatIntent;

	String serviceFlag = "No";
	/**
	 * 0 selects the 777 package values and 1 the second-hand house values, both for the
	 * reservation type and for the chat extras.
	 */
	int pagerStyle = 0;
	private int serviceState = 0;// 0 预约服务，1 预定套餐，2 已预定服务
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);

		pagerStyle = getIntent().getIntExtra("pagerStyle",0);
		// A missing extra defaults to 0, so the button then shows the first label.
		serviceState = getIntent().getIntExtra("service_state", 0);
		initViews();
	}

	private void initViews() {
		listView = (NoScrollListView) findViewById(R.id.lv_question);
		backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		consultationLayout = (LinearLayout) findViewById(R.id.ll_consultation);
		consultationLayout.setOnClickListener(this);

        appointmentButton = (Button) findViewById(R.id.btn_appointment);
		appointmentButton.setOnClickListener(this);

		adapter = new QuestionAdapter();
		listView.setAdapter(adapter);

		// A value other than 0, 1 or 2 leaves the button with the text from the layout.
		switch (serviceState){
			case 0:
				appointmentButton.setText("预约服务");
				break;
			case  1:
				appointmentButton.setText("预定套餐");
				break;
			case 2:
                appointmentButton.setText("已预定服务");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_appointment:

				submitReservation();

				break;
			case R.id.ll_consultation:
				 // A new Intent is built on each tap; for a pagerStyle other than 0 or 1 it is
				 // started with no extras.
				 chatIntent = new Intent(QuestionActivity.this, ChatActivity.class);
				switch (pagerStyle){
				case 0:
					com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Web_question_Consultation");
					chatIntent.putExtra("userId", "xiaomei");
					chatIntent.putExtra("chat_activity", "来源777套餐内容页面");
					break;
				case 1:
					com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Web_question_Consultation");
					chatIntent.putExtra("userId", "xiaomei");
					chatIntent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
					break;
				}
				startActivity(chatIntent);
				break;
		}
	}
	/**
	 * Static, so one flag is shared by every instance of this activity and outlives any single
	 * one; each of the three callbacks below resets it.
	 */
	public static boolean isSubmitting = false;
	private void submitReservation() {
		// A tap while a post is still pending returns here without sending another.
		if (isSubmitting){
			return ;
		}
		isSubmitting = true;
		String type = null;
		// Any pagerStyle other than 0 or 1 leaves type null.
		switch (pagerStyle) {
			case 0:
				type = "777Package";
				break;
			case 1:
				type = "SecondHandHouse";
				break;
		}
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("type", type);
		ApiClient.httpClient.post(ApiConfig.API_BASE_URL + "/api/mainpackage/reservation", params, new AbstractPostRequest() {
			@Override
			public void onCorrect(JSONObject response) {
				BdToastUtil.show("提交成功，我们会尽快为您安排设计师与您联系。");
				isSubmitting = false;
				// The flag is cleared before finishing, so a later instance can submit again.
				QuestionActivity.this.finish();
			}
			@Override
			public void onErrorHandle(JSONObject response) {
				// super runs first, so the base class's error handling still happens before the
				// flag is released.
				super.onErrorHandle(response);
				isSubmitting = false;
			}
			@Override
			public void onFailureHandle(int statusCode, Throwable error) {
				super.onFailureHandle(statusCode, error);
				isSubmitting = false;
			}

		});
	}

	private class QuestionAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return headImages.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows read the arrays directly in getView, so nothing depends on this returning null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.view_item_question,null);
			CircleImageView headImage = (CircleImageView) convertView.findViewById(R.id.cimg_head);
			TextView questionTv = (TextView) convertView.findViewById(R.id.tv_question);
			TextView answerTv = (TextView) convertView.findViewById(R.id.tv_answer);
			headImage.setImageResource(headImages[position]);
			questionTv.setText(questionAnswers[position][0]);
			answerTv.setText(questionAnswers[position][1]);
			return convertView;
		}
	}
}
