/*
 * Shows the same paged consultation list as the newer screen, but loads it through
 * mHttpApi.getConsultations with ConsultationAdapter and BeanConsultation items. loadConsultations
 * requests the current page in groups of 10. OldConsultingListCallback replaces the list on page 1
 * and appends later pages, turns load-more on only after a full page, and on failure lowers the
 * page number again. The page field is shared by refresh, load-more, the retry listener and a
 * broadcast receiver that reloads from page 1. Here head button 3 opens the posting screen without
 * a login check, and the receiver is registered but no matching unregister appears in this class.
 */
package com.meldarex.meijia.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ConsultationAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanConsultation;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DecorationConsultingActivityOld extends BaseActivity implements CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener
{

	public static final String EXTRA_IS_PUBLIC = "key_ispublic";

	private boolean isPublic;

	XListView listView;

	private View.OnClickListener postClickListener = new OldConsultingClickListener(this);

	ConsultationAdapter oldAdapter;

	ListLoadHelper pageHelper;
	/**
	 * Shared page counter: reset by refresh and the receiver, raised by load-more, and lowered by
	 * the callback when a later page fails.
	 */
	int page = 1;

	ArrayList<BeanConsultation> consultations = new ArrayList<BeanConsultation>();
	private MyReceiver receiver = new OldConsultingReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		Intent source = getIntent();
		// The list is public unless the extra is passed as false.
		isPublic = source.getBooleanExtra(EXTRA_IS_PUBLIC, true);
		initViews();
		loadConsultations();
		registerBroadcast();
	}

	private void registerBroadcast()
	{
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcast_decoration_consultiing");
		registerReceiver(receiver, intentFilter);
	}

	protected void loadConsultations()
	{
		// Only the first page shows the helper's full loading view.
		if (page == 1)
			pageHelper.showLoading();
		// A null user id requests the public list; otherwise the signed-in user's consultations
		// are requested.
		Integer userId = isPublic ? null : mSp.getUser().getId();
		// The page size of 10 matches the full-page test in OldConsultingListCallback.
		mHttpApi.getConsultations(userId, null, page, 10, new OldConsultingListCallback(this));
	}

	private void initViews()
	{
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("装修咨询", false);
		topLayout.setRightButtonImage(R.drawable.selector_tab_edit);
		topLayout.setButtonsVisible(true, false, false, true, false);
		topLayout.setHeadLayoutListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		// Load-more is off until a full page of results arrives.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		oldAdapter = new ConsultationAdapter(this, consultations);
		listView.setAdapter(oldAdapter);

		pageHelper = new ListLoadHelper(this, listView);
		pageHelper.setOnReloadClickListener(postClickListener);
	}

	@Override
	public void onHeadButtonClick(int resId)
	{
		switch (resId)
		{
			case 0:
				finish();
				break;
			case 3:
				// Head button 3 opens the posting screen directly, with no login check.
				startActivity(new Intent(DecorationConsultingActivityOld.this, SendConsultingActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		loadConsultations();
	}

	@Override
	public void onLoadMore()
	{
		// Raised before the request; onFailed lowers it again so the same page is retried next
		// time.
		page++;
		loadConsultations();
	}


	/** Retry from the list helper's error view. */
	static class OldConsultingClickListener implements View.OnClickListener
	{
		private final DecorationConsultingActivityOld activity;

		OldConsultingClickListener(DecorationConsultingActivityOld activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.loadConsultations();
		}
	}

	/** A consultation was posted elsewhere: the list is loaded again from page 1. */
	static class OldConsultingReceiver extends MyReceiver
	{
		private final DecorationConsultingActivityOld activity;

		OldConsultingReceiver(DecorationConsultingActivityOld activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			activity.page = 1;
			activity.loadConsultations();
		}
	}

	/**
	 * One page of consultations: page 1 replaces the list, later pages are appended; load-more
	 * stays on while full pages of ten come back.
	 */
	static class OldConsultingListCallback implements ApiCallbacks.ApiCallback
	{
		private final DecorationConsultingActivityOld activity;

		OldConsultingListCallback(DecorationConsultingActivityOld activity)
		{
			this.activity = activity;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(HashMap<String, String> headers, Object result)
		{
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Any result that is not a List is treated as an empty page.
			List<BeanConsultation> list = result instanceof List ? (List<BeanConsultation>) result
					: new ArrayList<BeanConsultation>();
			if (activity.page == 1)
				activity.consultations.clear();
			activity.consultations.addAll(list);
			activity.oldAdapter.notifyDataSetChanged();
			// Example: 10 results keep load-more on; 4 results switch it off.
			activity.listView.setPullLoadEnable(list.size() >= 10);
			activity.pageHelper.onLoadFinished(true, activity.page, 10, list, null);
		}

		@Override
		public void onFailed(BeanError error)
		{
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.pageHelper.onLoadFinished(false, activity.page, 10, null, null);
			// Page 1 is never lowered, so a failed first load is retried at page 1.
			if (activity.page > 1)
				activity.page--;
		}
	}
}
