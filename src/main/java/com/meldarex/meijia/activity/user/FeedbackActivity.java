/*
 * Shows the user's earlier suggestions in a list and lets them send a new one. onCreate builds the
 * views, then calls loadData, which shows the list helper's loading state and asks mHttpApi for
 * the suggestions. SuggestListCallback refills the shared suggestions list that the adapter reads,
 * or shows the helper's error view, whose retry calls loadData again. Submitting trims the text,
 * rejects an empty one with a toast, and otherwise shows a loading dialog while sendFeedback runs.
 * On success the input is cleared and loadData runs again.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.SuggestionAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanSuggestion;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 意见反馈 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

	private EditText et;
	private Button btn;
	/**
	 * Made as a field so the list helper's retry can use it; it calls loadData.
	 */
	private View.OnClickListener btnClickListener = new SuggestClickListener(this);

	XListView xListView;
	SuggestionAdapter adapter;
	/**
	 * Shared with the adapter, which reads it on each notifyDataSetChanged; the callbacks change
	 * this list in place and never replace it.
	 */
	List<XBeanSuggestion> suggestions = new ArrayList<>();
	ListLoadHelper loadHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		loadData();
	}

	/**初始化控件*/
	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		btn = (Button) findViewById(R.id.btn_commit);
		// Stays disabled until SuggestTextWatcher sees text.
		btn.setEnabled(false);
		btn.setOnClickListener(this);
		et = (EditText) findViewById(R.id.et_suggest);
		et.addTextChangedListener(new SuggestTextWatcher());

		xListView = (XListView) findViewById(R.id.xListView);
		// Both pull gestures are turned off, so the list is one full load with no paging.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		// Wraps the list to show loading, error and retry states; its retry click goes to
		// btnClickListener.
		loadHelper = new ListLoadHelper(this, xListView);
		loadHelper.setOnRetryClickListener(btnClickListener);
		adapter = new SuggestionAdapter(this, suggestions);
		xListView.setAdapter(adapter);
	}

	/** 加载数据 */
	final void loadData() {
		loadHelper.startLoading();
		mHttpApi.getSuggestions(new SuggestListCallback(this));
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

	class SuggestTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										int count) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// The text is not trimmed here, so spaces alone enable the button; onClick then trims
			// them away and rejects the empty result with a toast.
			if (StringUtils.isEmpty(et.getText().toString())) {
				// Text colour, background and enabled state change together, so the button's look
				// matches whether it works.
				btn.setTextColor(getResources().getColor(R.color.btnColor));
				btn.setBackgroundResource(R.drawable.button_disabled);
				btn.setEnabled(false);
			} else {
				btn.setTextColor(getResources().getColor(R.color.White));
				btn.setBackgroundResource(R.drawable.selector_btn_login);
				btn.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			String content = et.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				BdToastUtil.show("内容不能为空");
			} else {
				submitSuggestion(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交意见
	 * @param content
	 */
	private void submitSuggestion(String content) {
		DialogUtils.showLoading(this);
		// The second argument is passed as null; the callback dismisses the loading dialog on both
		// outcomes.
		mHttpApi.sendFeedback(content, null, new SuggestSubmitCallback(this));

	}

	@Override
	public void onHeadItemClick(int item) {
		switch (item) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}


	/** Retry from the list helper's error view. */
	static class SuggestClickListener implements View.OnClickListener {
		private final FeedbackActivity activity;

		SuggestClickListener(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadData();
		}
	}

	/** The user's earlier suggestions with their replies fill the list. */
	static class SuggestListCallback implements ApiCallbacks.ApiCallback {
		private final FeedbackActivity activity;

		SuggestListCallback(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// Cleared before adding, so a reload never duplicates rows; a result that is not a
			// List leaves the list empty.
			activity.suggestions.clear();
			if (result instanceof List) {
				activity.suggestions.addAll((List<XBeanSuggestion>) result);
			}
			activity.adapter.notifyDataSetChanged();
			activity.loadHelper.stopLoading();
		}

		@Override
		public void onFailed(BeanError error) {
			// Only the error view is shown; earlier rows stay in suggestions and in the adapter.
			activity.loadHelper.showError();
		}
	}

	/** The suggestion was saved: the input is cleared and the list reloaded to show it. */
	static class SuggestSubmitCallback implements ApiCallbacks.ApiCallback {
		private final FeedbackActivity activity;

		SuggestSubmitCallback(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("提交成功");
			// Clearing the text also disables the button through SuggestTextWatcher.
			activity.et.setText("");
			activity.loadData();
		}

		@Override
		public void onFailed(BeanError error) {
			// No message is shown on failure, and the typed text stays in the field for another
			// try.
			DialogUtils.dismissLoading();
		}
	}
}
