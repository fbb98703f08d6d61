package com.meldarex.meijia.activity.consult;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.at;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.meldarex.meijia.module.mine.v.UserChatActivity;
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

import de.greenrobot.event.EventBus;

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
		viewPager.c(10);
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

	class ConsultPagerAdapter extends at {

		public ConsultPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment a(int position) {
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
	
}
