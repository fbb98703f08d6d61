/*
 * Shows one design case fetched by id from the design-detail endpoint, and hosts a paged dialog of
 * consultation services. onCreate reads the case id and push flag, initViews builds the list
 * header and footer and starts loadCaseDetail, and DetailResponseHandler either shows the empty or
 * error layout or hands the parsed NBeanCaseDesign to showCaseDesign. showCaseDesign fills the
 * header, the per-space list, the evaluations and the recommendations, and rebuilds casePhotos,
 * which the case image click passes on to the photo browser. The dialog pager,
 * DialogPageChangeListener and updateIndicator share currentIndex to make the seven pages loop as
 * five.
 */
package com.meldarex.meijia.activity;

import com.meldarex.meijia.module.Bean.BeanCasePhoto;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CasedetailAdapter;
import com.meldarex.meijia.adapter.EvaluationAdapter;
import com.meldarex.meijia.adapter.GuessYouLikeAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.utils.LoginHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

/**
 * 案例详情
 */
public class CaseDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The id and push-flag keys are read in onCreate; a missing id becomes 0 and a missing flag
	 * becomes false.
	 */
	public static final String CASE_ID_EXTRA = "caseId";
	public static final String CASE_NAME_EXTRA = "caseName";
	public static final String IS_PUSH_IN_EXTRA = "isPushIn";
	// 是否从推送进入
	private boolean isPushIn = false;
	// 头部
	LinearLayout headerView;
	View firstLayout, errorLayout, emptyLayout;
	ListView headerListView;
	CircleImageView headImage;
	TextView headName;
	TextView introText;
	ImageView caseImage;
	TextView indexText;
	TextView addressText;

	LinearLayout evaluationLayout, guessLayout;
	ListView evaluationList;
	GridView guessGrid;
	private LinearLayout footerView;
	/** 评价 */
	EvaluationAdapter evaluationAdapter;
	/** 为你推荐 */
	GuessYouLikeAdapter guessAdapter;
	CasedetailAdapter detailAdapter;

	/**
	 * Indexed by pager position in step with dialogImages, so onPageSelected can look up the title
	 * and text of the page directly. Entries 0 and 5 match, and so do entries 1 and 6, so the two
	 * end pages copy a real page.
	 */
	String[] consultationTitles = { "软装搭配设计", "家装咨询", "户型改造设计", "装修风格设计",
			"装修效果图", "软装搭配设计", "家装咨询" };
	String[] consultationContents = {
			"所见即所得，可预约购买效果图中的家具搭配。",
			"收房验房、制定预算、装修准备、施工验收，提供专业答疑与建议，避免掉坑。",
			"结合采光、通风因素，提供合理平面布局和房型改造方案。",
			"考虑个人偏好基础上，提供实用、个性化且符合潮流趋势的装修风格选择。",
			"提供精美的效果图以供装修参考。",
			"所见即所得，可预约购买效果图中的家具搭配。",
			"收房验房、制定预算、装修准备、施工验收，提供专业答疑与建议，避免掉坑。" };
	/**
	 * Seven pager pages for five pictures: page 0 repeats page 5 and page 6 repeats page 1, which
	 * lets a swipe past either end land on a copy before the jump back.
	 */
	private int[] dialogImages = { R.drawable.img_dialog5,
			R.drawable.img_dialog1, R.drawable.img_dialog2,
			R.drawable.img_dialog3, R.drawable.img_dialog4,
			R.drawable.img_dialog5, R.drawable.img_dialog1 };

	// dialog图片pager集合
	List<View> headerViews;
	// 返回
	private ImageView leftImage;
	// 标题
	TextView indicatorText;
	// 点击展开的对话框
	private LinearLayout dialogLayout;
	// 展示对话框的按钮
	private ImageButton showDialogButton, closeButton;
	// 底部的提交订单按钮
	private Button bottomOrderButton, appointmentButton;
	// 对话框动画
	private ObjectAnimator showAnimator, hideAnimator;
	// dialog的viewPager
	ViewPager viewPager;
	// 对话框标题
	TextView consultationTitle;
	// 对话框内容
	TextView contentText;
	// 对话框
	CustomDialog dialog;
	// 对话框指示图
	private LinearLayout indicatorLayout;
	/**
	 * One dot per real page, so dialogImages.length - 2 = 5 dots; index i marks pager page i + 1.
	 */
	private ImageView[] indicatorImages;
	private LayoutInflater layoutInflater;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * The real page the pager snaps to once a swipe settles, set by updateIndicator and read by
	 * DialogPageChangeListener.
	 */
	int currentIndex;
	// 等待圈
	private View loadingImage, loadingLayout;
	// 案例详情
	BeanCasePhoto casePhoto;
	// 案例id、设计师id
	long caseId, designerId;
	// 效果图VO
	NBeanCaseDesign caseDesign;
	// 效果图集合
	ArrayList<BeanCasePhoto> casePhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casedetail_new);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, and that 0 is still sent as the id in the
		// request.
		caseId = intent.getLongExtra(CASE_ID_EXTRA, 0);
		isPushIn = intent.getBooleanExtra(IS_PUSH_IN_EXTRA, false);
		initViews();
	}

	private void initViews() {
		errorLayout = findViewById(R.id.error_layout);
		emptyLayout = findViewById(R.id.empty_layout);
		headerListView = (ListView) findViewById(R.id.lv_roomdetail);
		findViewById(R.id.buttonError).setOnClickListener(
				new ErrorRetryListener(this));
		// Inflated without a parent; addHeaderView then attaches it, before showCaseDesign gives
		// the list its adapter.
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.case_detail_header, null);
		firstLayout = headerView.findViewById(R.id.layout_first);
		headImage = (CircleImageView) headerView.findViewById(R.id.cimg_head);
		headName = (TextView) headerView.findViewById(R.id.tv_headname);
		introText = (TextView) headerView
				.findViewById(R.id.tv_introduction);
		caseImage = (ImageView) headerView.findViewById(R.id.img_casedetail);
		indexText = (TextView) headerView.findViewById(R.id.tv_index);
		addressText = (TextView) headerView.findViewById(R.id.tv_address);
		// 添加点击事件
		caseImage.setOnClickListener(this);
		if (null != headerListView)
			headerListView.addHeaderView(headerView);

		footerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.case_detail_footer, null);
		evaluationLayout = (LinearLayout) footerView
				.findViewById(R.id.ll_evaluation);
		evaluationList = (ListView) footerView
				.findViewById(R.id.lv_evaluation);
		guessLayout = (LinearLayout) footerView
				.findViewById(R.id.ll_guessyoulike);
		guessGrid = (GridView) footerView.findViewById(R.id.gv_guessyoulike);
		if (null != headerListView)
			headerListView.addFooterView(footerView);
		// 标题
		leftImage = (ImageView) findViewById(R.id.leftImg);
		leftImage.setOnClickListener(this);

		indicatorText = (TextView) findViewById(R.id.indicator);
		dialogLayout = (LinearLayout) findViewById(R.id.ll_showdialog);
		showDialogButton = (ImageButton) findViewById(R.id.ibtn_showdialog);
		showDialogButton.setOnClickListener(this);
		// 下方的提交订单按钮
		bottomOrderButton = (Button) findViewById(R.id.btn_bottomOrder);
		bottomOrderButton.setOnClickListener(this);

		// 底部Dialog整体的动画
		showAnimator = ObjectAnimator.ofFloat(dialogLayout, "translationY",
				new float[] { 0.0F, dialogLayout.getHeight() });
		showAnimator.setDuration(500);
		hideAnimator = ObjectAnimator.ofFloat(dialogLayout, "translationY",
				new float[] { dialogLayout.getHeight(), 0.0F });
		hideAnimator.setDuration(500);

		// Created before loadCaseDetail runs, because the response handler fills casePhotos and
		// showDialog fills headerViews.
		headerViews = new ArrayList<View>();
		casePhotos = new ArrayList<BeanCasePhoto>();
		// 正在加载
		loadingImage = findViewById(R.id.imageViewLoading);
		loadingLayout = findViewById(R.id.loadLayout);

		// 案例详情
		loadCaseDetail(caseId);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mActivity, "browseCaseDetail");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			// When opened from a push, leaving the page goes to the login flow rather than just
			// closing. A logged-in user goes through LoginHelper.login; anyone else is sent to
			// LoginAndRegisterActivity and this screen finishes.
			if (isPushIn) {
				if (mSp.isLogin()) {
					LoginHelper.login(this);
				} else {
					Intent intent = new Intent(this,
							LoginAndRegisterActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.btn_bottomOrder:
			// 点击悬浮按钮
			MobclickAgent.onEvent(mActivity, "caseDetailBottomAppointmentClick");
			Intent intent = new Intent(this, FreeDesignActivity.class);
			// Same extras as AppointmentClickListener, so the booking screen gets the same data
			// from either button; designerId stays 0 until a response with a designer has arrived.
			intent.putExtra("fromActivity", 1);
			intent.putExtra("caseId", caseId);
			intent.putExtra("designerId", designerId);
			startActivity(intent);
			break;
		case R.id.img_casedetail:
			Intent intent1 = new Intent(this, BrowseCasePhotoActivity.class);
			// The list holds the floor plan first and then the space photos, so index 0 opens the
			// browser on the floor plan.
			intent1.putExtra("case_pic", casePhotos);
			intent1.putExtra("index", 0);
			startActivity(intent1);
			break;
		case R.id.ibtn_showdialog:
			// 点击弹出dialog
			showDialog();
			break;
		default:
			break;
		}
	}

	// 点击出来dialog
	private void showDialog() {
		MobclickAgent.onEvent(mActivity, "caseDetailShowDialog");
		// 清空viewPager的item集合
		headerViews.clear();
		// Refilled with freshly inflated views on every call; the first call's views are the ones
		// the new ViewPagerAdapter serves.
		for (int i = 0; i < dialogImages.length; i++) {
			// 初始化图片
			View headerView = LayoutInflater.from(mActivity).inflate(
					R.layout.dialog_casedetail, null);
			SelectableRoundedImageView rimg_dialog = (SelectableRoundedImageView) headerView
					.findViewById(R.id.rimg_dialog);
			rimg_dialog.setImageResource(dialogImages[i]);
			rimg_dialog.setCornerRadii(5, 5, 0, 0);
			headerViews.add(headerView);
		}

		// 如果dialog已存在则直接显示
		if (dialog != null) {
			// A dialog built on an earlier call is reused, so pager, dots and listeners are set up
			// only once.
			dialog.show();
		} else {// 如果dialog不存在表示第一次弹出
			layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView;
			contentView = layoutInflater.inflate(R.layout.dialog_roomdetail,
					null);
			// 通过layout初始化控件
			consultationTitle = (TextView) contentView
					.findViewById(R.id.tv_dialog_Consultation);
			// 默认使用第一条数据刷新dialog信息
			consultationTitle.setText(consultationTitles[1]);
			contentText = (TextView) contentView
					.findViewById(R.id.tv_dialog_content);
			contentText.setText(consultationContents[1]);
			appointmentButton = (Button) contentView
					.findViewById(R.id.btn_dialog_appointment);
			appointmentButton.setOnClickListener(new AppointmentClickListener(this));
			indicatorLayout = (LinearLayout) contentView
					.findViewById(R.id.index_product_images_indicator);
			closeButton = (ImageButton) contentView
					.findViewById(R.id.ibtn_showdialog);
			closeButton.setOnClickListener(new DialogCloseListener(this));
			viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
			pagerAdapter = new ViewPagerAdapter();
			viewPager.setAdapter(pagerAdapter);

			// Starts on page 1, the first real page, which matches the title and text set from
			// index 1 above and the selected dot 0. No animation is used so no page-change scroll
			// runs.
			viewPager.setCurrentItem(1, false);
			viewPager.setOnPageChangeListener(new DialogPageChangeListener(this));

			// 初始化圆点
			indicatorImages = new ImageView[dialogImages.length - 2];// 5个圆点
			// Dot 0 starts selected because the pager opens on page 1; the 5-pixel side margins
			// space the dots apart.
			for (int i = 0; i < indicatorImages.length; i++) {
				ImageView imageView = new ImageView(mActivity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				imageView.setLayoutParams(layoutParams);
				indicatorImages[i] = imageView;
				if (i == 0) // 初始状态
					indicatorImages[i]
							.setBackgroundResource(R.drawable.hot_item_selected_white);
				else
					indicatorImages[i]
							.setBackgroundResource(R.drawable.hot_item_normal_wihte80);

				indicatorLayout.addView(indicatorImages[i]);
			}
			// The content view is passed to the constructor and then set again with
			// setContentView.
			dialog = new CustomDialog(mActivity, R.style.notitleDialog, contentView);
			dialog.setContentView(contentView);
			dialog.show();
		}
	}

	/**
	 * 更新界面按钮
	 * 
	 * @param position
	 *            坐标
	 */
	private void updateIndicator(int position) {
		// Maps a pager position to the real page and its dot. Position 0 gives currentIndex 5 and
		// dot 4, position 6 gives currentIndex 1 and dot 0, and position 3 gives currentIndex 3
		// and dot 2.
		int currentIndicatorIndex = 0;
		// 首尾两页是为循环滑动准备的重复页
		if (position == 0) {
			currentIndex = 5;
			currentIndicatorIndex = 4;
		} else if (position == 6) {
			currentIndex = 1;
			currentIndicatorIndex = 0;
		} else {
			currentIndex = position;
			currentIndicatorIndex = position - 1;
		}
		// Exactly one dot gets the selected background; the rest are reset, so no earlier
		// selection is left behind.
		for (int i = 0; i < indicatorImages.length; i++) {
			if (i == currentIndicatorIndex)
				indicatorImages[i]
						.setBackgroundResource(R.drawable.hot_item_selected_white);
			else
				indicatorImages[i]
						.setBackgroundResource(R.drawable.hot_item_normal_wihte80);
		}
	}

	/**
	 * 加载案例详情
	 */
	private void loadCaseDetail(long id) {
		// The spinner stays up until one of the handler's callbacks calls hideLoading.
		showLoading(); // 正在加载
		RequestParams params = RequestParamsFactory.getInstance()
				.buildParams();
		// The common parameters come from RequestParamsFactory; only the case id is added here.
		params.put("id", id);
		ApiClient.client.get(ApiConfig.baseUrl + "/api/design/detail",
				params, new DetailResponseHandler(this));
	}

	/**
	 * 展示加载中...
	 */
	private void showLoading() {
		// Only loadingImage is checked, so loadingLayout has to be present whenever loadingImage
		// is.
		if (loadingImage != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(createRotateAnimation());
		}
	}

	/**
	 * 隐藏等待
	 */
	final void hideLoading() {
		// Does nothing unless an animation is attached, that is, unless showLoading started the
		// spinner.
		if (loadingImage != null && loadingImage.getAnimation() != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingImage.getAnimation().cancel();
		}
	}

	/**
	 * 动画
	 */
	private Animation createRotateAnimation() {
		// Spins about its own centre, one turn per 1000 ms, at a steady speed and without end
		// until hideLoading cancels it.
		Animation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		rotate.setDuration(1000);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(Animation.INFINITE);

		return rotate;
	}

	/**
	 * Serves the views in headerViews by position; the count comes from dialogImages, so
	 * headerViews must hold as many views as there are images.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return dialogImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Removing first keeps addView from failing when the same view is still attached from
			// an earlier instantiate.
			viewPager.removeView(headerViews.get(position));
			viewPager.addView(headerViews.get(position));
			return headerViews.get(position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			viewPager.removeView(headerViews.get(position));
		}
	}

	/**
	 * Sets a list's height to the sum of its rows so it shows in full inside the outer list's
	 * footer. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 * showCaseDesign calls it only after giving evaluationList a non-empty adapter.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * The back key follows the same rule as the back arrow in onClick.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isPushIn) {
				if (mSp.isLogin()) {
					LoginHelper.login(this);
				} else {
					Intent intent = new Intent(this,
							LoginAndRegisterActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}

			// Returning true consumes the back key, so the default back handling does not also
			// run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the views held by this activity when it is destroyed.
		headerListView = null;
		if (headerViews != null) headerViews.clear();
		if (viewPager != null) viewPager.removeAllViews();
		if (indicatorLayout != null) indicatorLayout.removeAllViews();
	}


	/**
	 * 出错点击重试：隐藏出错页，重新加载案例详情
	 */
	static class ErrorRetryListener implements View.OnClickListener {
		private final CaseDetailActivity activity;

		ErrorRetryListener(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Hides the error page and requests the same case id again; loadCaseDetail brings the
			// spinner back up.
			activity.errorLayout.setVisibility(View.GONE);
			activity.loadCaseDetail(activity.caseId);
		}
	}

	/**
	 * 对话框里的“预约设计师”
	 */
	static class AppointmentClickListener implements View.OnClickListener {
		private final CaseDetailActivity activity;

		AppointmentClickListener(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(activity.mActivity, "caseDetailDialogAppointment");
			Intent intent = new Intent(activity, FreeDesignActivity.class);
			intent.putExtra("fromActivity", 1);
			intent.putExtra("caseId", activity.caseId);
			intent.putExtra("designerId", activity.designerId);
			activity.startActivity(intent);
		}
	}

	/**
	 * 关闭对话框
	 */
	static class DialogCloseListener implements View.OnClickListener {
		private final CaseDetailActivity activity;

		DialogCloseListener(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Reachable only through the close button inside the dialog, so the dialog already
			// exists here.
			activity.dialog.dismiss();
		}
	}

	/**
	 * 对话框翻页：更新圆点、标题和内容；停在首尾重复页时无动画跳回对应的真实页
	 */
	static class DialogPageChangeListener implements ViewPager.OnPageChangeListener {
		private final CaseDetailActivity activity;
		/**
		 * Set when a page is selected and cleared at the next idle state, so the jump to
		 * currentIndex runs once per settled swipe.
		 */
		private boolean changed;

		DialogPageChangeListener(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			changed = true;
			activity.updateIndicator(position);
			// Safe to index with the raw position because the arrays have one entry for each of
			// the seven pages, copies included.
			activity.consultationTitle.setText(activity.consultationTitles[position]);
			activity.contentText.setText(activity.consultationContents[position]);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Waiting for idle lets the swipe onto a copy page finish first. For example, a swipe
			// from page 5 to page 6 sets currentIndex to 1, and at idle the pager jumps to page 1
			// without animation.
			if (state == ViewPager.SCROLL_STATE_IDLE && changed) {
				changed = false;
				activity.viewPager.setCurrentItem(activity.currentIndex, false);
			}
		}
	}

	/**
	 * 案例详情：户型图和各空间效果图、设计师、评价、猜你喜欢
	 */
	static class DetailResponseHandler extends JsonHttpResponseHandler {
		private final CaseDetailActivity activity;

		DetailResponseHandler(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The spinner is hidden on success and on both failure paths, so it never keeps
			// running once a response arrives.
			activity.hideLoading();
			JSONObject data = response.optJSONObject("data");
			// A status other than 200, or a missing data object, counts as empty content rather
			// than an error, so no retry button is offered.
			if (response.optInt("status") != 200 || data == null) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				return;
			}
			// fastjson maps the data object onto NBeanCaseDesign; without design_data nothing can
			// be shown, so that case also falls back to the empty layout.
			NBeanCaseDesign caseDesign = JSON.parseObject(data.toString(), NBeanCaseDesign.class);
			if (caseDesign == null || caseDesign.design_data == null) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				return;
			}
			// Both overlays are hidden in case an earlier failed load had left one showing.
			activity.errorLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.caseDesign = caseDesign;
			activity.showCaseDesign(caseDesign);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.hideLoading();
			activity.errorLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			activity.hideLoading();
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示案例详情：第一张为户型图，其后为各空间效果图
	 */
	final void showCaseDesign(NBeanCaseDesign design) {
		// Fills every part of the page from one response, and the parts it chooses to show depend
		// on which fields are present.
		GlideLoaderImgUtil imgUtil = new GlideLoaderImgUtil(this);
		// Cleared first so that a second load, such as a retry, does not append duplicate photos.
		casePhotos.clear();
		if (design.design_data.huxingtu != null) {
			imgUtil.displayForInspiration(design.design_data.huxingtu, caseImage);
		}
		// The header image is always the first photo, the floor plan, so its position reads 1.
		indexText.setText("1");
		addressText.setText(design.design_data.address + "  " + design.design_data.area + "m²" + "  "
				+ design.design_data.rooms_title + "  " + design.design_data.description);
		// The floor plan is added as an entry even when its URL is null; only the image load above
		// is skipped.
		casePhoto = new BeanCasePhoto();
		casePhoto.setPicUrl(design.design_data.huxingtu);
		casePhoto.setRoomName("户型图");
		casePhoto.setRoomIntroduction(design.design_data.description);
		casePhotos.add(casePhoto);
		indicatorText.setText(design.design_data.design_name);

		// The designer id is kept for both booking buttons. Whether the designer block shows
		// depends only on designer_status being exactly "No", not on whether a designer object is
		// present.
		if (design.designer != null) {
			designerId = design.designer.id;
			headName.setText(design.designer.name);
			introText.setText(design.designer.memo);
			imgUtil.displayDesigner(design.designer.avatar_pic, headImage);
		}
		// 设计师信息是否显示
		firstLayout.setVisibility("No".equals(design.design_data.designer_status) ? View.GONE : View.VISIBLE);

		// Each space photo follows the floor plan, so photo i of design_picture sits at casePhotos
		// index i + 1.
		if (design.design_picture != null && design.design_picture.size() != 0) {
			for (int i = 0; i < design.design_picture.size(); i++) {
				BeanCasePhoto photo = new BeanCasePhoto();
				photo.setPicUrl(design.design_picture.get(i).picture_url);
				photo.setRoomName(design.design_picture.get(i).space_type_title);
				photo.setRoomIntroduction(design.design_picture.get(i).description);
				casePhotos.add(photo);
			}
			detailAdapter = new CasedetailAdapter(mActivity, design.design_picture, casePhotos);
			if (headerListView != null) {
				headerListView.setAdapter(detailAdapter);
			}
		} else if (headerListView != null) {
			// An empty adapter is still set because a ListView shows its header and footer views
			// only once it has an adapter.
			headerListView.setAdapter(new ArrayAdapter<Object>(mActivity,
					android.R.layout.simple_list_item_1, new ArrayList<Object>()));
		}
		// 评价只在有评价且 evaluate_status 为 Yes 时显示
		if (design.design_comment != null && design.design_comment.size() != 0
				&& "Yes".equals(design.design_data.evaluate_status)) {
			evaluationLayout.setVisibility(View.VISIBLE);
			evaluationAdapter = new EvaluationAdapter(mActivity, design.design_comment);
			evaluationList.setAdapter(evaluationAdapter);
			setListViewHeight(evaluationList);
		} else {
			evaluationLayout.setVisibility(View.GONE);
		}
		// The recommendation grid gets the whole design object, and only a non-empty guess list
		// makes it visible.
		if (design.guess != null && design.guess.size() != 0) {
			guessLayout.setVisibility(View.VISIBLE);
			guessAdapter = new GuessYouLikeAdapter(mActivity, design);
			guessGrid.setAdapter(guessAdapter);
		} else {
			guessLayout.setVisibility(View.GONE);
		}
	}
}
