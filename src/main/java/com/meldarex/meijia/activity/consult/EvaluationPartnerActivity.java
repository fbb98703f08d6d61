/*
 * Shows a consultant passed in the launching intent and lets the user rate them with stars, pick
 * tags offered for that star count, add optional text and post the evaluation. On create it
 * requests the label list, and its handler fills tagsByRating. Each rating change looks up that
 * map, rebuilds the tag views and resets selectedLabelIds. Tag clicks then fill that list, and
 * submitEvaluation sends it. The coupon image leads either to a new-user coupon popup or to an
 * invitation share, depending on login state and a server check. A successful invitation share
 * sets shareMedia, the platform the coupon is later shared to. Network results and clicks are
 * handled by static nested classes that hold the activity and write its package-level fields
 * directly.
 */
package com.meldarex.meijia.activity.consult;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.event.StartChatEvent;
import com.meldarex.meijia.bean.BeanEvaStar;
import com.meldarex.meijia.bean.BeanEvaTag;
import com.meldarex.meijia.bean.BeanPartnerHasNotEva;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.db.DbHelper;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.widget.ShareDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.FlexibleRatingBar;
import com.meldarex.meijia.widget.TagGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 对美家顾问的评价
 */
public class EvaluationPartnerActivity extends BaseActivity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	/**
	 * Extra keys written by the two start overloads and read back in loadData and onClick; a
	 * launch may carry the pager, the not-yet-evaluated partner, or both.
	 */
	public static final String EXTRA_PAGER = "com.meldarex.meijia.bean.pager";
	public static final String EXTRA_HAS_NOT_EVA = "com.meldarex.meijia.bean.partner.has_not_eva";
	public static final String EXTRA_CAN_START_CHAT = "com.meldarex.meijia.bean.partner.can_start_chat";
	
	private ImageView backButton;
	private CircleImageView avatarImage;
	private TextView nickNameText;
	private TextView cityText;
	private TextView addressText;
	FlexibleRatingBar ratingBar;
	TextView evaHintText;
	TagGroup tagGroup;
	EditText contentEdit;
	Button commitButton;
	ImageView couponsImage;
	
	View couponsView;
	PopupWindow couponsPopup;
	ShareHelper shareDialog;
	
	/**
	 * Platform the coupon is shared to when the popup is confirmed; it starts as WeChat moments
	 * and is replaced by the platform of any successful invitation share.
	 */
	SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * tagList and tagsByRating are both refilled from the label-list response, one entry per star
	 * key; onRatingChanged reads the map.
	 */
	List<BeanEvaTag> tagList;
	/**
	 * Title of the tag entry for the current star count, sent as content when the text box is
	 * empty; it is null until a rating matches an entry and keeps the last matched title when a
	 * later rating has none.
	 */
	private String selectedTagTitle;
	// Map<打分, 标签>
	Map<Integer, BeanEvaTag> tagsByRating = new HashMap<Integer, BeanEvaTag>();
	/**
	 * Ids of the tags chosen under the current rating, sent as "labels"; onRatingChanged clears it
	 * because the tag views it rebuilds all start unselected.
	 */
	List<Long> selectedLabelIds = new ArrayList<Long>();
	
	/**
	 * Both launch objects are kept: the display shows the second when both are present, while the
	 * partner_id sent uses consultionPager first.
	 */
	BeanConsultionPager consultionPager;
	BeanPartnerHasNotEva partnerHasNotEva;
	
	DbHelper database;
	boolean canSubmit = true;
	private boolean canStartChat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before listeners attach to them and before loadData writes into
		// them, so this order is needed.
		initLayout();
		initViews();
		initListeners();
		loadData();
		database = new DbHelper(this);
	}

	private void initLayout() {
		setContentView(R.layout.activity_evaluation_partner);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		avatarImage = (CircleImageView) findViewById(R.id.iv_user_avatar);
		nickNameText = (TextView) findViewById(R.id.tv_nickName);
		cityText = (TextView) findViewById(R.id.tv_city);
		addressText = (TextView) findViewById(R.id.tv_address);
		ratingBar = (FlexibleRatingBar) findViewById(R.id.flexibleRatingBar);
		evaHintText = (TextView) findViewById(R.id.tv_eva_hint_text);
		tagGroup = (TagGroup) findViewById(R.id.flowlayotu_tags);
		contentEdit = (EditText) findViewById(R.id.edt_text);
		commitButton = (Button) findViewById(R.id.btn_commit);
		couponsImage = (ImageView) findViewById(R.id.img_coupons);
		// The popup is built once here, so the coupon response handler only has to show it.
		initCouponPopup();
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(this);
		couponsImage.setOnClickListener(this);
	}

	/**
	 * 加载评价标签并显示顾问信息
	 */
	private void loadData() {
		// Tags stay hidden until the label list arrives; the text box and the submit button wait
		// for the first rating change.
		tagGroup.setVisibility(View.GONE);
		contentEdit.setVisibility(View.GONE);
		commitButton.setEnabled(false);
		DialogUtils.showLoading(this);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		String url = ApiConfig.API_HOST + "/api/partner/label-list";
		// The request is asynchronous, so the partner details below are shown before the labels
		// come back.
		ApiClient.httpClient.get(url, params, new LabelListResponseHandler(this));

		Intent gotIntent = this.getIntent();
		if (gotIntent != null) {
			consultionPager = (BeanConsultionPager) gotIntent.getSerializableExtra(EXTRA_PAGER);
			if (consultionPager != null) {
				nickNameText.setText(consultionPager.getName());
				// A missing avatar passes a null url to the image loader.
				ImageLoaderMgr.getInstance().displayImage(consultionPager.getAvatar() == null ? 
						null : consultionPager.getAvatar().getUrl(), avatarImage, false);
				cityText.setText(consultionPager.getCity() == null ? null : consultionPager.getCity().getName());
				addressText.setText(consultionPager.getAddress());
			}
			
			// When both extras are present this block runs last, so its name, avatar, city and
			// address overwrite the pager's.
			partnerHasNotEva = (BeanPartnerHasNotEva) gotIntent.getSerializableExtra(EXTRA_HAS_NOT_EVA);
			if (partnerHasNotEva != null) {
				nickNameText.setText(partnerHasNotEva.getName());
				ImageLoaderMgr.getInstance()
						.displayImage(partnerHasNotEva.getAvatar() != null ? partnerHasNotEva.getAvatar().getUrl() : null, avatarImage, false);
				cityText.setText(partnerHasNotEva.getCity());
				addressText.setText(partnerHasNotEva.getAddress());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Re-read on each click; it stays false when the extra is absent, as with the pager-only
		// start overload.
		if(getIntent() != null) {
			canStartChat = getIntent().getBooleanExtra(EXTRA_CAN_START_CHAT, false);
		}
		switch (v.getId()) {
		case R.id.iv_back:
			// Posting StartChatEvent before finishing lets subscribers open a chat; both branches
			// close the screen.
			if (canStartChat) {
				StartChatEvent event = new StartChatEvent();
				EventBus.getDefault().post(event);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.btn_commit:
			submitEvaluation();
			break;
		case R.id.img_coupons:
			MobclickAgent.onEvent(mActivity, "btnTopmanEvaluationCoupons");
			checkNewUserCoupon();
			break;
		}
	}

	/**
	 * 提交评价
	 */
	private void submitEvaluation() {
		// The cast truncates a fractional rating, e.g. 3.5 becomes 3, matching the key
		// onRatingChanged uses.
		int star = (int) ratingBar.getRating();
		// With no stars chosen, no request is made.
		if (star == 0) {
			com.umeng.socialize.facebook.controller.a.a_2.a(this, "请选择一个星级");
		} else {
			MobclickAgent.onEvent(EvaluationPartnerActivity.this, "commit_evaluate_patner");
			DialogUtils.showLoading(this);
			RequestParams params = RequestParamsFactory.getInstance().createParams();
			params.put("star", star);
			// Emptiness is checked on the raw text and trimming happens afterwards, so text of
			// only spaces is sent as an empty content; empty text falls back to the tag title,
			// which may be null.
			if (TextUtils.isEmpty(contentEdit.getText().toString())) {
				params.put("content", selectedTagTitle);
			} else {
				params.put("content", contentEdit.getText().toString().trim());
			}
			params.put("labels", selectedLabelIds);
			// The pager's id takes precedence; with neither extra present, no partner_id is sent.
			if (consultionPager != null) {
				params.put("partner_id", consultionPager.getId());
			} else if (partnerHasNotEva != null) {
				params.put("partner_id", partnerHasNotEva.getPartner_id());
			}
			String url = ApiConfig.API_HOST + "/api/partner/evaluation";
			ApiClient.httpClient.post(url, params, new EvaluationResponseHandler(this));
		}
	}
	
	/**
	 * Creates a new ShareHelper on every call and replaces shareDialog, so callers call shareTo
	 * right after. Its listeners log platform clicks and record a successful platform in
	 * shareMedia.
	 */
	final void showShareDialog() {
		shareDialog = new ShareHelper(mActivity, shareService,
				"装修不易，动动手帮我争取一下优惠", getResources()
						.getString(R.string.invitation_content), null, null,
				false);
		shareDialog.setShareType(ShareHelper.SHARE_TYPE_INVITE);
		shareDialog.setShareListener(new InviteShareListener(this));
		shareDialog.setResultListener(new InviteShareResultListener(this));
	}
	
	/**
	 * Replaces shareDialog with a coupon share that has no result listener, so coupon shares never
	 * change shareMedia.
	 */
	final void showCouponShare() {
		shareDialog = new ShareHelper(mActivity, shareService,
				"给大家发了一个500元现金券，不拿就没了哦", null, null,
				ApiConfig.WEB_HOST + getResources().getString(R.string.EVALUATION_APP_SHARE_COUPONS),
				false);
		shareDialog.setShareListener(new CouponShareListener(this));
	}
	
	private void initCouponPopup() {
		couponsView = LayoutInflater.from(mActivity).inflate(R.layout.personal_coupons, null, false);
		couponsView.setOnClickListener(new CouponsPopupClickListener(this));
		// The popup fills the screen and is not focusable; clicks on couponsView's backdrop close
		// it through CouponsPopupClickListener.
		couponsPopup = new PopupWindow(couponsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		couponsPopup.setOutsideTouchable(true);
		couponsView.findViewById(R.id.btn_no).setOnClickListener(new CouponsCancelClickListener(this));
		couponsView.findViewById(R.id.btn_yes).setOnClickListener(new CouponsConfirmClickListener(this));
	}
	
	final void checkNewUserCoupon() {
		// Logged-in users first ask the server about the new-user coupon; logged-out users go
		// straight to the invitation share on WeChat.
		if (mSp.isLoggedIn()) {
			RequestParams params = RequestParamsFactory.getInstance().createParams();
			String url = ApiConfig.API_HOST + "/api/activity-coupon/is-newuser-coupon";
			ApiClient.httpClient.post(url, params, new NewUserCouponResponseHandler(this));
		} else {
			showShareDialog();
			shareDialog.shareTo(EvaluationPartnerActivity.this, SHARE_MEDIA.WEIXIN);
		}
	}
	
	
	/**
	 * 星级Listener
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Runs for every change, whether or not fromUser is set, and each change unlocks the text
		// box and submit button.
		MobclickAgent.onEvent(EvaluationPartnerActivity.this, "setting_evalution_tag");
		commitButton.setEnabled(true);
		contentEdit.setVisibility(View.VISIBLE);
		// Cleared so ids from the previous star count's tags are not sent with the new rating.
		selectedLabelIds.clear();
		// Rating 4.0 looks up key 4. If the labels have not loaded or that key is missing, the
		// else branch empties the hint and the tags.
		BeanEvaTag beanEvaTag = tagsByRating.get((int) rating);
		if (beanEvaTag != null) {
			selectedTagTitle = beanEvaTag.getTitle();
			evaHintText.setText(beanEvaTag.getTitle());
			
			tagGroup.removeAllViews();
			List<BeanEvaStar> starList = beanEvaTag.getList();
			if (starList != null) {
				for (final BeanEvaStar bean : starList) {
					final View view = getLayoutInflater().inflate(R.layout.evaluation_tag, null, false);
					final ImageView tagImage = (ImageView) view.findViewById(R.id.iv_tag_good_bad);
					final TextView tagText = (TextView) view.findViewById(R.id.tv_tag_text);
					// The Boolean view tag is the selection state that TagClickListener unboxes
					// and flips, so it must be set before any click.
					view.setTag(false);
					tagText.setText(bean.getName());
					view.setOnClickListener(new TagClickListener(this, view, tagImage,
							tagText, bean));
					tagGroup.addView(view);
				}
			}
		} else {
			evaHintText.setText(null);
			tagGroup.removeAllViews();
		}
	}

	/**
	 * Launch from a consultation pager; this overload logs an event and sets no chat flag, so back
	 * only finishes.
	 */
	public static void start(Activity activity, BeanConsultionPager pager) {
		MobclickAgent.onEvent(activity, "evaluate_patner");
		Intent intent = new Intent(activity, EvaluationPartnerActivity.class);
		intent.putExtra(EXTRA_PAGER, pager);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
	
	/**
	 * Launch for a partner awaiting evaluation; canStartChat decides whether back posts
	 * StartChatEvent.
	 */
	public static void start(Activity activity, BeanPartnerHasNotEva partnerHasNotEva, boolean canStartChat) {
		Intent intent = new Intent(activity, EvaluationPartnerActivity.class);
		intent.putExtra(EXTRA_HAS_NOT_EVA, partnerHasNotEva);
		intent.putExtra(EXTRA_CAN_START_CHAT, canStartChat);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}

	/**
	 * Label list: "data" maps each star count to its hint title and tags; the rating bar and form
	 * unlock once it has loaded.
	 */
	static class LabelListResponseHandler extends JsonHttpResponseHandler {
		private final EvaluationPartnerActivity activity;

		LabelListResponseHandler(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			JSONObject data = response.optJSONObject("data");
			// Loading is dismissed before this check so it closes on errors too; a non-200 status
			// or missing data shows the server message and leaves the tags hidden.
			if (response.optInt("status") != 200 || data == null) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			activity.tagList = new ArrayList<BeanEvaTag>();
			// Cleared so that a repeated load leaves no star count from an earlier response.
			activity.tagsByRating.clear();
			// Each key is a star count string such as "5" that must parse as an integer; its value
			// is an object parsed into BeanEvaTag.
			Iterator<String> keys = data.keys();
			while (keys.hasNext()) {
				String star = keys.next();
				BeanEvaTag tag = JSON.parseObject(data.optJSONObject(star).toString(), BeanEvaTag.class);
				activity.tagList.add(tag);
				activity.tagsByRating.put(Integer.valueOf(star), tag);
			}
			activity.tagGroup.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/** Evaluation sent: on success the screen closes; a new submit is allowed either way. */
	static class EvaluationResponseHandler extends JsonHttpResponseHandler {
		private final EvaluationPartnerActivity activity;

		EvaluationResponseHandler(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			// canSubmit is reset on every outcome, success or not.
			activity.canSubmit = true;
			if (response.optInt("status") == 200) {
				BdToastUtil.show("评价成功");
				// RESULT_OK is set before finish so that a caller waiting for a result sees the
				// success.
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				BdToastUtil.show(response.optString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			activity.canSubmit = true;
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * A user who can still take the new-user coupon gets the coupon popup; anyone else gets the
	 * invitation share, as a logged-out user does.
	 */
	static class NewUserCouponResponseHandler extends JsonHttpResponseHandler {
		private final EvaluationPartnerActivity activity;

		NewUserCouponResponseHandler(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A popup is shown only when the status is 200 and data is true; any other reply falls
			// back to the invitation share, as for a logged-out user.
			if (response.optInt("status") == 200 && response.optBoolean("data")) {
				// couponsImage only supplies the window token; the popup is centred on screen.
				activity.couponsPopup.showAtLocation(activity.couponsImage, Gravity.CENTER, 0, 0);
			} else {
				activity.showShareDialog();
				activity.shareDialog.shareTo(activity, SHARE_MEDIA.WEIXIN);
			}
		}
	}

	/** A touch on the popup's backdrop closes it. */
	static class CouponsPopupClickListener implements View.OnClickListener {
		private final EvaluationPartnerActivity activity;

		CouponsPopupClickListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.couponsPopup.dismiss();
		}
	}

	/**
	 * The "no" button only closes the popup, with no share.
	 */
	static class CouponsCancelClickListener implements View.OnClickListener {
		private final EvaluationPartnerActivity activity;

		CouponsCancelClickListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.couponsPopup.dismiss();
		}
	}

	/** Accepting the coupon shares it to the chosen platform (moments by default). */
	static class CouponsConfirmClickListener implements View.OnClickListener {
		private final EvaluationPartnerActivity activity;

		CouponsConfirmClickListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The popup is closed first, then a fresh coupon share is built and sent to
			// shareMedia, which is WeChat moments unless an invitation share succeeded elsewhere.
			activity.couponsPopup.dismiss();
			activity.showCouponShare();
			activity.shareDialog.shareTo(activity, activity.shareMedia);
		}
	}

	/**
	 * Toggles one tag; the view's tag holds whether it is chosen, and chosen tags' ids are sent as
	 * "labels".
	 */
	static class TagClickListener implements View.OnClickListener {
		private final EvaluationPartnerActivity activity;
		private final View view;
		private final ImageView tagImage;
		private final TextView tagText;
		private final BeanEvaStar bean;

		TagClickListener(EvaluationPartnerActivity activity, View view, ImageView tagImage,
				TextView tagText, BeanEvaStar bean) {
			this.activity = activity;
			this.view = view;
			this.tagImage = tagImage;
			this.tagText = tagText;
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// Unboxes the current state and inverts it, so the first click turns false into true
			// and marks the view, icon and text selected.
			boolean selected = !(Boolean) view.getTag();
			view.setTag(selected);
			view.setSelected(selected);
			tagImage.setSelected(selected);
			tagText.setSelected(selected);
			if (selected) {
				// Adding and removing alternate with the toggled state, so each id appears at most
				// once while its tag is selected.
				activity.selectedLabelIds.add(bean.getId());
			} else {
				activity.selectedLabelIds.remove(bean.getId());
			}
		}
	}

	/** Share clicks of the invitation, counted per platform. */
	static class InviteShareListener implements ShareDialog.ShareListener {
		private final EvaluationPartnerActivity activity;

		InviteShareListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onWeChatShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationInviteWXShareBtnClick");
		}

		@Override
		public void onWeChatCircleShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationInviteWXCircleShareBtnClick");
		}

		@Override
		public void onQzoneShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationInviteQzoneShareBtnClick");
		}

		@Override
		public void onSinaShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationInviteSinaShareBtnClick");
		}
	}

	/** A successful invitation share makes its platform the one the coupon is later shared to. */
	static class InviteShareResultListener implements ShareHelper.ShareResultListener {
		private final EvaluationPartnerActivity activity;

		InviteShareResultListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onShareResult(SHARE_MEDIA platform, boolean success) {
			if (success) {
				// A failed share leaves the previous platform in place.
				activity.shareMedia = platform;
			}
		}
	}

	/** Share clicks of the coupon, counted per platform. */
	static class CouponShareListener implements ShareDialog.ShareListener {
		private final EvaluationPartnerActivity activity;

		CouponShareListener(EvaluationPartnerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onWeChatShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationCouponsWXShareBtnClick");
		}

		@Override
		public void onWeChatCircleShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationCouponsWXCircleShareBtnClick");
		}

		@Override
		public void onQzoneShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationCouponsQzoneShareBtnClick");
		}

		@Override
		public void onSinaShare() {
			MobclickAgent.onEvent(activity, "topmanEvaluationCouponsSinaShareBtnClick");
		}
	}
}
