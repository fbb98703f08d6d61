/*
 * Shows a paged list of construction questions for one supervisor and step, fetched 10 at a time
 * for the logged-in member. onCreate reads the two ids, builds the header and list, then loads
 * page 1. Pull-to-refresh resets the shared page field to 1 and load-more increments it. Each
 * response either replaces the shared questions list (page 1) or appends to it, and the adapter
 * redraws from that same list. Changes reported back through onDataChange either replace one row
 * in place or clear the list and reload from page 1.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.QuestionAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanQuestion;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.config.HttpApiCallbackByPostFroJson;
import com.meldarex.meijia.listener.ConsultationChangeListener;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.HeadLayoutListener;
import com.meldarex.meijia.widget.XListView;
import com.meldarex.meijia.widget.XListView.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class SupervisorMyQuestionActivity extends BaseActivity implements ConsultationChangeListener, HeadLayoutListener, OnXListViewListener{
	/**
	 * Checked in onActivityResult: a result with this request code and RESULT_OK clears the list
	 * and reloads from page 1.
	 */
	private static final int REQUEST_CREATE_QUESTION = 0;
	private int supervisorId;
	private int stepId;
	
	public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
	public static final String EXTRA_STEP_ID = "step_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		
		Intent intent = getIntent();
		// Both ids fall back to -1 when the extra is absent and are passed to the request
		// unchanged.
		supervisorId = intent.getIntExtra(EXTRA_SUPERVISOR_ID, -1);
		stepId = intent.getIntExtra(EXTRA_STEP_ID, -1);
		
		initViews();
		loadQuestions();
	}

	/**
	 * Loads whatever page the page field holds, so callers set page first. The request size of 10
	 * must match the size given to the load helper in both callbacks.
	 */
	final void loadQuestions() {
		listLoadHelper.showLoading();
		XBeanMember member = XBeanHelper.getInstance().getXBeanMember(mSp.getMember());
		mHttpApi.getQuestions(supervisorId, stepId, member.getId(), page, 10, new HttpApiCallbackByPostFroJson<BeanQuestion>() {
			
			@Override
			public void onSuccess(List<BeanQuestion> ques, Integer total) {
				listView.stopRefresh();
				listView.stopLoadMore();
				
				// The helper gets the raw page result before the list is merged, so its empty,
				// error and end-of-list state follows this response alone.
				listLoadHelper.onLoadFinished(true, page, 10, ques, total);
				
				// Page 1 replaces the rows so a refresh does not duplicate them. Later pages
				// append. For example, page 2 with 10 results makes 20 rows.
				if (page == 1) {
					questions.clear();
				}
				questions.addAll(ques);
				
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(BeanError error) {
				listView.stopRefresh();
				listView.stopLoadMore();
				// On failure a page past the first is stepped back after the helper is told, so the
				// next load-more fetches the page that was not loaded.
				listLoadHelper.onLoadFinished(false, page, 10, null, 0);
				if (page > 1) {
					page--;
				}
			}
		});
	}
	
	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("施工咨询", false);
		headLayout.setRightImage(R.drawable.selector_tab_edit);
		headLayout.setViewsVisible(true, false, false, true, false);
		headLayout.setHeadLayoutListener(this);
		
		listView = (XListView) findViewById(R.id.xListView); 
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The adapter is built over the same questions list the callbacks mutate, which is why
		// notifyDataSetChanged alone is enough to redraw it.
		adapter = new QuestionAdapter(this, questions);
		listView.setAdapter(adapter);
		
		listLoadHelper = new ListLoadHelper(this, listView);
		listLoadHelper.setOnReloadClickListener(emptyClickListener);
	}
	
	/**
	 * Reloads the current page. After a failed load-more, onFailure has already stepped page back,
	 * so this fetches the last page that succeeded and appends it again unless that page is 1.
	 */
	private OnClickListener emptyClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			listLoadHelper.showLoading();
			loadQuestions();
		}
	};
	
	QuestionAdapter adapter;
	List<BeanQuestion> questions = new ArrayList<BeanQuestion>();
	int page = 1;
	ListLoadHelper listLoadHelper;
	XListView listView;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CREATE_QUESTION && resultCode == RESULT_OK) {
			// The list is emptied before the reload so stale rows are not shown while page 1
			// loads.
			questions.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			loadQuestions();
		}
	}

	@Override
	public void onHeadClick(int type) {
		switch (type) {
		// Type 3 is the right header button made visible in initViews. This activity is passed as
		// the listener so the dialog's changes arrive in onDataChange.
		case 3:
			DialogUtils.showQuestionDialog(mActivity, supervisorId, stepId , null, this);
			break;
		case 0:
			finish();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadQuestions();
	}

	@Override
	public void onLoadMore() {
		// Incremented before loading. A failed load rolls it back in onFailure.
		page++;
		loadQuestions();
	}

	@Override
	public void onDataChange(Integer value, Integer updateIndex, Object data) {
		switch (value) {
		// The bounds check drops updates with a negative or out-of-range index or a null question.
		// For example, an answers screen opened without an index sends -1 and nothing changes.
		case 3://替换对应位置的问题
			BeanQuestion question = (BeanQuestion) data;
			if (updateIndex >= 0 && question != null && questions.size() > updateIndex) {
				questions.set(updateIndex, question);
				adapter.notifyDataSetChanged();
			}
			break;
		case 4://重新加载列表
			// Clears the list and resets to page 1 so the reload fully replaces the list rather
			// than appending to stale rows.
			questions.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			loadQuestions();
			break;
		default:
			break;
		}
	}
	

}
