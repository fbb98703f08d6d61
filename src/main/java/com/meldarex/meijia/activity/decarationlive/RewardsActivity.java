/*
 * Lets a user pick one of three reward amounts for an order and pay it from a reward balance
 * fetched from the server. start stores the order and picture in static fields and opens the
 * screen; onCreate closes the screen at once if no order is set. Otherwise onCreate loads the
 * amount options, which fill the three amount labels and the message hint, and the balance at the
 * same time. Picking an amount enables commit only when a balance has arrived and covers that
 * amount. Commit asks for confirmation, then submitReward posts the reward. The save handler then
 * requests the reward's detail, and the detail handler opens RewardDetailsActivity and closes this
 * screen.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.newbean.NBeanPicture;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;

/**
 * 打赏界面
 */
public class RewardsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ids, tvRs and tvUs are parallel arrays: index i holds the button, amount text and unit text
	 * of the i-th option, and selectAmount walks all three together.
	 */
	private int[] ids = { R.id.btn_amount1, R.id.btn_amount2,
			R.id.btn_amount3 };
	private int[] tvRs = { R.id.tv_rmb1, R.id.tv_rmb2,
			R.id.tv_rmb3 };
	private int[] tvUs = { R.id.tv_unit1, R.id.tv_unit2,
			R.id.tv_unit3 };

	/**
	 * Static so that start can pass them without the Intent. They keep their values after this
	 * screen closes, until the next start call.
	 */
	private static NBeanOrder order;
	private static NBeanPicture picture;

	/**
	 * Reassigned on each pass of selectAmount's loop.
	 */
	private TextView tvR;
	EditText contentInput;
	TextView restMoneyText;
	TextView rmbText1;
	TextView rmbText2;
	TextView rmbText3;
	private TextView tvU;
	private Button commitButton;
	/**
	 * The balance as the server's string. It is null until RewardBalanceResponseHandler succeeds,
	 * and it is parsed with Float.valueOf wherever it is compared or subtracted.
	 */
	String balance;
	/**
	 * Text of the chosen option's amount label. It is sent as money and shown in the confirm
	 * dialog.
	 */
	String selectedAmount;
	/**
	 * Set to true on the confirm click and back to false by cancel or by either save callback.
	 */
	protected boolean pendingSubmit;
	private String contentValue;
	LinearLayout moneyLayout;

	/**
	 * Mixed twice into the request signature in submitReward.
	 */
	private String signSecret = "YOUR_SIGN_SECRET";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a static order from start nothing can be loaded or submitted, so the screen
		// closes before inflating its layout.
		if (order == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_reward);
		initViews();
		bindListeners();
		// initViews and bindListeners must run first, because the response handlers write to
		// rmbText1–3, contentInput and restMoneyText, and selectAmount uses commitButton.
		loadInitialData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mActivity, "browseReward");
	}

	/**
	 * 加载初始数据.
	 */
	private void loadInitialData() {
		loadRewardItems();
		// Both requests are sent together. Only the items request shows the progress dialog, and
		// only its handler dismisses it.
		loadBalance();
	}

	private void loadBalance() {
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/reward/balance";
		params.put("order_id", order.id);
		ApiClient.httpClient.get(url, params, new RewardBalanceResponseHandler(this));
	}

	private void loadRewardItems() {
		DialogUtils.showProgressDialog(this);
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/reward/item";
		ApiClient.httpClient.get(url, params, new RewardItemResponseHandler(this));
	}

	private void bindListeners() {
		findViewById(R.id.btn_amount1).setOnClickListener(this);
		findViewById(R.id.btn_amount2).setOnClickListener(this);
		findViewById(R.id.btn_amount3).setOnClickListener(this);
		findViewById(R.id.leftLayout).setOnClickListener(this);
		findViewById(R.id.rl_instruction).setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
		// Stays unclickable until selectAmount finds an amount the balance covers.
		commitButton.setClickable(false);
	}

	private void initViews() {
		rmbText1 = (TextView) findViewById(R.id.tv_rmb1);
		rmbText2 = (TextView) findViewById(R.id.tv_rmb2);
		rmbText3 = (TextView) findViewById(R.id.tv_rmb3);
		contentInput = (EditText) findViewById(R.id.edt_text);
		restMoneyText = (TextView) findViewById(R.id.tv_money_rest);
		moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:// 退出
			finish();
			break;
		case R.id.btn_commit:// 提交
			MobclickAgent.onEvent(mActivity, "rewardCommit");
			// Reachable only after selectAmount has made commitButton clickable, which needs a
			// non-null balance that covers selectedAmount. Example: with balance "50" and amount
			// "20", the float difference 30.0 is joined into the text as "30.0".
			DialogUtils
					.showConfirmDialog(mActivity,
							"本次将扣除" + selectedAmount + "元，" + "打赏金额剩余"
									+ (Float.valueOf(balance) - Float.valueOf(selectedAmount)) + "元", "取消", "确认",
									new RewardCommitCancelListener(
											this), new RewardCommitConfirmListener(this));
			break;
		case R.id.rl_instruction:// 打赏说明
			MobclickAgent.onEvent(mActivity, "rewardInstruction");
			RewardInstructionActivity.start(mActivity);
			break;
		case R.id.btn_amount1:// 打赏金额1
			selectAmount(R.id.btn_amount1);
			break;
		case R.id.btn_amount2:// 打赏金额2
			selectAmount(R.id.btn_amount2);
			break;
		case R.id.btn_amount3:// 打赏金额3
			selectAmount(R.id.btn_amount3);
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the option whose button id matches and resets the other two. Example: btn_amount2
	 * matches at i = 1, so selectedAmount takes tv_rmb2's text, and indices 0 and 2 get the
	 * unselected background and colour. Commit is re-checked on every pick, so a smaller amount
	 * re-enables it after a too-large one. Before a balance has loaded, every pick shows the
	 * insufficient-balance toast.
	 */
	private void selectAmount(int id) {
		for (int i = 0; i < ids.length; i++) {
			tvR = (TextView) findViewById(tvRs[i]);
			tvU = (TextView) findViewById(tvUs[i]);
			if (ids[i] == id) {
				selectedAmount = tvR.getText().toString();
				findViewById(id).setBackgroundResource(R.drawable.shape_btn_reward_amount_selected);
				tvR.setTextColor(getResources().getColor(R.color.home_bg));
				tvU.setTextColor(getResources().getColor(R.color.home_bg));
				if (balance != null && Float.valueOf(selectedAmount) <= Float
						.valueOf(balance)) {
					commitButton.setClickable(true);
					commitButton.setBackgroundResource(R.drawable.btn_reward_enable_bg);
				} else {
					Toast.makeText(mActivity, "余额不足", Toast.LENGTH_SHORT).show();
					commitButton.setClickable(false);
					commitButton.setBackgroundResource(R.drawable.btn_reward_default_bg);
				}
			} else {
				findViewById(ids[i]).setBackgroundResource(R.drawable.shape_btn_reward_amount_unenable);

				tvR.setTextColor(getResources().getColor(R.color.btnTextNor));
				tvU.setTextColor(getResources().getColor(R.color.btnTextNor));
			}
		}
	}

	/** 提交打赏 */
	final void submitReward() {
		DialogUtils.showProgressDialog(this);
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("order_id", order.id);
		params.put("type_id", "Yes");
		params.put("standard_id", picture.stage_standard_id);
		String content = contentInput.getText().toString();
		// 未填写留言时使用输入框的提示文字
		if (StringUtils.isEmpty(content)) {
			contentValue = contentInput.getHint().toString();
			
		} else {
			contentValue = content;
			
		}
		params.put("money", selectedAmount);
		params.put("content", contentValue);
		// 请求签名
		params.put("sign", com.alipay.sdk.c.c.a(order.id + signSecret + picture.stage_standard_id + signSecret
				+ com.alipay.sdk.c.c.a(selectedAmount)));
		String url = ApiConfig.API_BASE_URL + "/api/reward/save";
		ApiClient.httpClient.post(url, params, new RewardSaveResponseHandler(this));
	}

	/**
	 * Called by the save handler with the new reward's id; its handler opens the detail screen.
	 */
	final void loadRewardDetail(int rewardId) {
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/reward/detail";
		params.put("reward_id", rewardId);
		ApiClient.httpClient.get(url, params, new RewardDetailResponseHandler(this));
	}

	/**
	 * The statics are set just after startActivity. The new activity's onCreate runs only after
	 * this call has returned to the main thread's loop, so it still sees the values.
	 */
	public static void start(Activity activity, NBeanOrder order, NBeanPicture picture) {
		Intent intent = new Intent(activity, RewardsActivity.class);
		activity.startActivity(intent);
		RewardsActivity.order = order;
		RewardsActivity.picture = picture;
	}


	/**
	 * 打赏余额(data 为余额)：显示在余额处，选金额时与它比较
	 */
	static class RewardBalanceResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final RewardsActivity activity;

		RewardBalanceResponseHandler(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			if (json.getIntValue("status") == 200) {
				activity.balance = json.getString("data");
				activity.restMoneyText.setText(activity.balance);
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 打赏选项(data.money 为可选金额，data.reward 为默认留言)：三个金额按钮依次显示前三个金额
	 */
	static class RewardItemResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final RewardsActivity activity;

		RewardItemResponseHandler(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// Dismissed first, so the progress dialog closes on every path, including the early
			// returns.
			DialogUtils.dismissProgress();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			if (json.getIntValue("status") != 200) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
			if (data == null) {
				return;
			}
			// Fills at most three labels, in order, with each data.money entry's name. Extra
			// entries are ignored, and with fewer than three entries the remaining labels keep
			// their earlier text.
			com.alibaba.fastjson.JSONArray money = data.getJSONArray("money");
			TextView[] amountTexts = {activity.rmbText1, activity.rmbText2, activity.rmbText3};
			if (money != null) {
				for (int i = 0; i < amountTexts.length && i < money.size(); i++) {
					amountTexts[i].setText(money.getJSONObject(i).getString("name"));
				}
			}
			// A non-empty data.reward becomes the input hint, which submitReward sends when the
			// user types nothing.
			String reward = data.getString("reward");
			if (!StringUtils.isEmpty(reward)) {
				activity.contentInput.setHint(reward);
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissProgress();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 确认框的"取消"：不提交
	 */
	static class RewardCommitCancelListener implements View.OnClickListener {
		private final RewardsActivity activity;

		RewardCommitCancelListener(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only clears the flag; the dialog gives no further action, and nothing is sent.
			activity.pendingSubmit = false;
		}
	}

	/**
	 * 确认框的"确认"：提交打赏
	 */
	static class RewardCommitConfirmListener implements View.OnClickListener {
		private final RewardsActivity activity;

		RewardCommitConfirmListener(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.pendingSubmit = true;
			activity.submitReward();
		}
	}

	/**
	 * 打赏已保存(data.id 为打赏记录)：接着取这次打赏的分配详情
	 */
	static class RewardSaveResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final RewardsActivity activity;

		RewardSaveResponseHandler(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissProgress();
			// Cleared on both callbacks, so the flag is true only while the save request is
			// pending.
			activity.pendingSubmit = false;
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
			// Both a 200 status and a data object are needed before the detail is requested with
			// data.id; otherwise the server message is shown.
			if (json.getIntValue("status") == 200 && data != null) {
				activity.loadRewardDetail(data.getIntValue("id"));
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissProgress();
			activity.pendingSubmit = false;
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 打赏分配详情(data 为各成员所得)：打开打赏详情并关闭本页
	 */
	static class RewardDetailResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final RewardsActivity activity;

		RewardDetailResponseHandler(RewardsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.meldarex.meijia.module.Bean.RewardDetailReturn detail = com.alibaba.fastjson.JSON.parseObject(responseString,
					com.meldarex.meijia.module.Bean.RewardDetailReturn.class);
			// On success the parsed data and the chosen amount go to RewardDetailsActivity.
			// Finishing here means Back from the details does not return to this form.
			if (detail.status == 200) {
				RewardDetailsActivity.start(activity, detail.data, activity.selectedAmount);
				activity.finish();
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(detail.message);
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
