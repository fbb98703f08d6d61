package com.meldarex.meijia.activity.consult;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.meldarex.meijia.module.mine.v.UserChatActivity;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.event.PagerSelectedEvent;
import com.meldarex.meijia.activity.event.StartChatEvent;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.util.GalleryTransformer;
import com.meldarex.meijia.widget.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 美家顾问首页
 */
public class ConsultIndexActivity extends BaseActivity implements View.OnClickListener ,EMEventListener {

	ConsultPagerAdapter pagerAdapter;
	private TextView emptyText, networkErrorText;
	private LinearLayout emptyView;
	private GalleryViewPager viewPager;
	private TextView unreadCountText;
	private Button tryAgainButton;

	List<Fragment> fragments;
	List<BeanConsultionPager> consultionPagers;
	
	private long timestamp;
	private BeanConsultionPager selectedPager;
	private static final int pageLimit = 50;
	private static final int refreshInterval = 2 * 60 * 1000;
	private static long lastRefreshTime = System.currentTimeMillis();
	public static boolean needRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		initLayout();
		initViews();
		initListeners();
        initData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onDestroy();
	}

	public void onEvent(StartChatEvent event) {
		Intent goChatIntent = new Intent(ConsultIndexActivity.this, UserChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", selectedPager);
		goChatIntent.putExtra("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", bundle);
		startActivity(goChatIntent);
	}

	public void onEvent(PagerSelectedEvent event) {
		selectedPager = event.getPager();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateUnreadCount();
		if(System.currentTimeMillis() - lastRefreshTime > refreshInterval) {
			initData();
			lastRefreshTime = System.currentTimeMillis();
		} else if(needRefresh) {
			needRefresh = false;
			initData();
		}
	}

	private void initLayout() {
		setContentView(R.layout.activity_aconsult_index);
	}

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyText = (TextView) findViewById(R.id.tv_empty_result);
		networkErrorText = (TextView) findViewById(R.id.tv_network_error);
		tryAgainButton = (Button) findViewById(R.id.btn_TryAgain);
		viewPager = (GalleryViewPager) findViewById(R.id.view_pager);
		fragments = new ArrayList<Fragment>();
		pagerAdapter = new ConsultPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(true, new GalleryTransformer());
		viewPager.setOffscreenPageLimit(10);
		unreadCountText = (TextView) findViewById(R.id.tv_total_unread_count);
	}

	private void initListeners() {
		findViewById(R.id.iv_message_list).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		tryAgainButton.setOnClickListener(this);
	}

	private void initData() {
		requestPartnerList();
		// 注册新消息和离线消息的监听
		EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,EMNotifierEvent.Event.EventOfflineMessage });
	}

	private void showContent() {
		emptyView.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
	}
	
	final void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText("暂时没有数据");
		emptyText.setVisibility(View.VISIBLE);
		networkErrorText.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
	}
	
	final void showServerError() {
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setText("服务器错误");
		emptyText.setVisibility(View.VISIBLE);
		networkErrorText.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
	}
	
	final void showNetworkError() {
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		networkErrorText.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
	}
	
	/**
	 * 获取美家顾问列表
	 */
	private void requestPartnerList() {
		// 浮动框
		DialogUtils.showLoading(this);
		showContent();
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("page", 1);
		params.put("limit", pageLimit);
		String url = ApiConfig.API_HOST + "/api/partner/list";
		ApiClient.httpClient.get(url, params, new PartnerListResponseHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.iv_message_list:
			Intent msgListIntent = new Intent(this,
					PartnerMessageActivity.class);
			startActivity(msgListIntent);
			break;
		case R.id.btn_TryAgain:
			initData();
			break;	
		default:
			break;
		}
	}
	
	/**
	 * 获取未读消息数
	 */
	final void updateUnreadCount() {
		int unreadCount = EMChatManager.getInstance()
				.getConversationsUnread().size();
		if (unreadCount == 0) {
			unreadCountText.setVisibility(View.GONE);
		} else {
			unreadCountText.setVisibility(View.VISIBLE);
			unreadCountText.setText(Integer.toString(unreadCount));
		}
	}

	class ConsultPagerAdapter extends FragmentPagerAdapter {

		public ConsultPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateUnreadCount();
		}
	};
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		Message message = new Message();
		handler.sendMessage(message);
	}
	

	/**
	 * 美家顾问列表：每位顾问一张卡片，列表为空时显示空状态；第一位顾问为当前选中的顾问
	 */
	static class PartnerListResponseHandler extends JsonHttpResponseHandler {
		private final ConsultIndexActivity activity;

		PartnerListResponseHandler(ConsultIndexActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			JSONArray data = response.optJSONArray("data");
			if (response.optInt("status") != 200) {
				activity.showServerError();
				return;
			}
			if (data == null || data.length() == 0) {
				activity.showEmptyState();
				return;
			}
			activity.consultionPagers = JSON.parseArray(data.toString(), BeanConsultionPager.class);
			activity.fragments.clear();
			for (BeanConsultionPager pager : activity.consultionPagers) {
				activity.fragments.add(PartnerCardFragment.newInstance(pager));
			}
			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setCurrentItem(0);
			activity.selectedPager = activity.consultionPagers.get(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			activity.showNetworkError();
		}
	}

	/**
	 * 一位美家顾问的卡片：姓名、城市、简介与咨询人数；翻到该页时成为当前选中的顾问，点击进入顾问主页
	 */
	public static class PartnerCardFragment extends Fragment {
		private static final String ARG_PAGER = "pager";

		static PartnerCardFragment newInstance(BeanConsultionPager pager) {
			PartnerCardFragment fragment = new PartnerCardFragment();
			Bundle args = new Bundle();
			args.putSerializable(ARG_PAGER, pager);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final BeanConsultionPager pager = (BeanConsultionPager) getArguments().getSerializable(ARG_PAGER);
			LinearLayout card = new LinearLayout(getActivity());
			card.setOrientation(LinearLayout.VERTICAL);
			card.setGravity(Gravity.CENTER_HORIZONTAL);
			addText(card, pager.getName());
			addText(card, pager.getCity() == null ? "暂无" : pager.getCity().getName());
			addText(card, pager.getPersonal_profile());
			addText(card, pager.getConsultation_num() + "人咨询过");
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserPartnerHomePageActivity.start(getActivity(), pager);
				}
			});
			return card;
		}

		private void addText(LinearLayout card, String text) {
			TextView textView = new TextView(getActivity());
			textView.setText(text);
			card.addView(textView);
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser && getArguments() != null) {
				EventBus.getDefault().post(new PagerSelectedEvent((BeanConsultionPager) getArguments().getSerializable(ARG_PAGER)));
			}
		}
	}
}
