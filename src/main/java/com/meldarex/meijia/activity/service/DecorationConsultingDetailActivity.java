/*
 * Shows one consultation, taken from an intent extra, as the header of a list and pages its
 * comments underneath, with an input bar for posting a new comment. loadQuestions fetches comments
 * 10 at a time through mHttpApi, and DetailListCallback replaces the list on page 1 or appends
 * later pages. submitComment disables the send button while the request runs, and
 * CommentSubmitCallback enables it again, clearing the input and reloading from page 1 on success.
 * Each call to finish reports the consultation and the index it was opened with to a static
 * listener set through setListener.
 */
package com.meldarex.meijia.activity.service;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.custom.SimplePhotoActivity;
import com.meldarex.meijia.adapter.ConsultationQuestionAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanConsultation;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.bean.BeanConsultationQuestion;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.listener.ConsultationChangeListener;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DecorationConsultingDetailActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener,
		XListView.OnXListViewListener
{

	/**
	 * Position passed in by the opener and handed back unchanged to the listener on finish; it is
	 * -1 if absent.
	 */
	public static final String EXTRA_INDEX = "key_index";
	public static final String EXTRA_CONSULTATION = "key_consultation";

	/**
	 * Static, so it outlives any single screen and stays set until setListener replaces it; null
	 * means nothing is notified.
	 */
	private static ConsultationChangeListener sListener = null;

	private int index;

	ConsultationQuestionAdapter questionAdapter;

	ListLoadHelper pageHelper;
	/**
	 * Comment page counter, reset to 1 by refresh and by a successful comment post.
	 */
	int page = 1;

	XListView listView;
	BeanConsultation consultation;
	EditText reviewInput;
	Button sendButton;

	private View.OnClickListener sendClickListener = new DetailSendClickListener(this);

	ArrayList<BeanConsultationQuestion> questions = new ArrayList<BeanConsultationQuestion>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview_bottomcomment);
		Intent source = getIntent();
		this.index = source.getIntExtra(EXTRA_INDEX, -1);
		// The consultation extra is required: the header, the comment requests and the comment
		// submit all read it without a null check.
		this.consultation = (BeanConsultation) source.getSerializableExtra(EXTRA_CONSULTATION);
		// initViews must come first, because it creates pageHelper and the adapter that
		// loadQuestions and its callback use.
		initViews();
		loadQuestions();
	}

	public static void setListener(ConsultationChangeListener listener)
	{
		sListener = listener;
	}

	@Override
	public void finish()
	{
		// Any exit through finish, including head button 0, reports the code 3, the opening index
		// and the consultation to the listener.
		if (sListener != null)
			sListener.onConsultationChanged(3, index, consultation);
		super.finish();
	}

	protected void loadQuestions()
	{
		// The full loading view is used only for the first page.
		if (page == 1)
			pageHelper.showLoading();
		mHttpApi.getConsultationQuestions(consultation.getId(), page, 10, new DetailListCallback(this));
	}

	private void initViews()
	{
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("详情", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		questionAdapter = new ConsultationQuestionAdapter(this, questions);

		reviewInput = (EditText) findViewById(R.id.et_review);
		CircleImageView imgMine = (CircleImageView) findViewById(R.id.img_mine);
		// Shows the signed-in user's avatar next to the comment input.
		XBeanMember mine = XBeanHelper.getInstance().getXBeanMember(mSp.getUser());
		ImageLoaderMgr.getInstance().displayAvatar(mine.getAvatar_url(), imgMine, false);

		sendButton = (Button) findViewById(R.id.send);
		View headView = buildHeadView();

		listView.addHeaderView(headView);
		listView.setAdapter(questionAdapter);

		pageHelper = new ListLoadHelper(this, listView);
		// Retrying from the error view reloads the current page of comments.
		pageHelper.setOnReloadClickListener(sendClickListener);
		sendButton.setOnClickListener(this);
	}

	/** 按图片宽高比缩放，长边为200dp */
	private void fitImageSize(ImageView img, XBeanUserFile file)
	{
		// Scales the picture so that its longer side becomes 200dp while the aspect ratio is kept.
		Integer h = file.getHeight();
		Integer w = file.getWidth();
		int maxSize = DensityUtil.dip2px(mActivity, 200.0f);
		ViewGroup.LayoutParams params = img.getLayoutParams();
		if (w > h)
		{
			// Example: a 400 by 200 image with a maxSize of 600px gets a width of 600 and a height
			// of 600*200/400 = 300.
			params.width = maxSize;
			// Multiplying by 1.0 forces floating-point division before the result is cast back to
			// int pixels.
			params.height = (int) (params.width * h * 1.0 / w);
		} else
		{
			// Portrait and square images take this branch, so a square image becomes maxSize by
			// maxSize.
			params.height = maxSize;
			params.width = (int) (params.height * w * 1.0 / h);
		}
		img.setLayoutParams(params);
	}

	private View buildHeadView()
	{
		View headView = LayoutInflater.from(this).inflate(R.layout.item_decoration_consulting_detail_head, null);
		ImageView civ_head = (ImageView) headView.findViewById(R.id.civ_head);
		TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) headView.findViewById(R.id.tv_time);
		TextView tv_content = (TextView) headView.findViewById(R.id.tv_content);
		final ImageView iv_case = (ImageView) headView.findViewById(R.id.iv_case);
		XBeanMember user = XBeanHelper.getInstance().getXBeanMember(consultation.getUser());
		ImageLoaderMgr.getInstance().displayAvatar(user.getAvatar_url(), civ_head, false);
		tv_name.setText(user.getNickname());
		tv_content.setText(consultation.getContent());
		// Only the first picture is shown; if there are none, the image view is hidden.
		if (consultation.getPictures() != null && consultation.getPictures().size() > 0)
		{
			// The first picture is cast to NBeanUserFile before it is wrapped as an XBeanUserFile.
			XBeanUserFile file = XBeanHelper.getInstance()
					.getXBeanUserFile((NBeanUserFile) consultation.getPictures().get(0));
			ImageLoaderMgr.getInstance().displayImage(DensityUtil.formatImageUrl(file.getUrl()), iv_case);
			fitImageSize(iv_case, file);
			// Tapping the picture opens it in SimplePhotoActivity using the unformatted URL.
			iv_case.setOnClickListener(new DetailImageClickListener(this, file));
		} else
		{
			iv_case.setVisibility(View.GONE);
		}
		tv_time.setText(StringUtils.formatTime(consultation.getCreatedAt()));
		return headView;
	}

	@Override
	public void onHeadButtonClick(int resId)
	{
		switch (resId)
		{
			case 0:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		loadQuestions();
	}

	@Override
	public void onLoadMore()
	{
		page++;
		loadQuestions();
	}

	/** 点击事件 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.send:
				submitComment();
				break;
			default:
				break;
		}
	}

	/** 提交评论 */
	private void submitComment()
	{
		// Input is trimmed, so text made only of spaces is rejected as empty.
		String content = reviewInput.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			BdToastUtil.show("评论不能为空");
		} else
		{
			NetworkUtils.hideSoftInput(this, reviewInput);
			// The send button stays unclickable until one of CommentSubmitCallback's methods runs,
			// which blocks a second submit while the request is pending.
			sendButton.setClickable(false);
			DialogUtils.showLoading(this);
			mHttpApi.addConsultationComment(consultation.getId(), content, new CommentSubmitCallback(this));
		}
	}


	/** Retry from the list helper's error view. */
	static class DetailSendClickListener implements View.OnClickListener
	{
		private final DecorationConsultingDetailActivity activity;

		DetailSendClickListener(DecorationConsultingDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.loadQuestions();
		}
	}

	/** Shows the consultation's picture full screen. */
	static class DetailImageClickListener implements View.OnClickListener
	{
		private final DecorationConsultingDetailActivity activity;
		private final XBeanUserFile file;

		DetailImageClickListener(DecorationConsultingDetailActivity activity, XBeanUserFile file)
		{
			this.activity = activity;
			this.file = file;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(activity, SimplePhotoActivity.class);
			intent.putExtra(SimplePhotoActivity.EXTRA_PIC_URL, file.getUrl());
			activity.startActivity(intent);
		}
	}

	/**
	 * One page of the consultation's comments: page 1 replaces the list, later pages are appended;
	 * load-more stays on while full pages of ten come back.
	 */
	static class DetailListCallback implements ApiCallbacks.ApiCallback
	{
		private final DecorationConsultingDetailActivity activity;

		DetailListCallback(DecorationConsultingDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(HashMap<String, String> headers, Object result)
		{
			// Both pull indicators are stopped, whichever of them started the request.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// A result that is not a List counts as an empty page.
			List<BeanConsultationQuestion> list = result instanceof List ? (List<BeanConsultationQuestion>) result
					: new ArrayList<BeanConsultationQuestion>();
			if (activity.page == 1)
				activity.questions.clear();
			activity.questions.addAll(list);
			activity.questionAdapter.notifyDataSetChanged();
			// Example: 10 comments leave load-more on; fewer switch it off.
			activity.listView.setPullLoadEnable(list.size() >= 10);
			activity.pageHelper.showContent();
		}

		@Override
		public void onFailed(BeanError error)
		{
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// The error view replaces the list only when page 1 fails; on later pages the loaded
			// comments stay on screen.
			if (activity.page == 1)
				activity.pageHelper.showError();
		}
	}

	/** The comment was saved: the input is cleared and the comments reload from page 1. */
	static class CommentSubmitCallback implements ApiCallbacks.ApiCallback
	{
		private final DecorationConsultingDetailActivity activity;

		CommentSubmitCallback(DecorationConsultingDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result)
		{
			// The loading dialog and the send button are restored before the list reloads.
			DialogUtils.dismissLoading();
			activity.sendButton.setClickable(true);
			activity.reviewInput.setText("");
			BdToastUtil.show("评论成功");
			// Reloading from page 1 replaces the list, so the new comment appears among the fresh
			// results.
			activity.page = 1;
			activity.loadQuestions();
		}

		@Override
		public void onFailed(BeanError error)
		{
			// On failure the typed comment stays in the input, so the user can send it again.
			DialogUtils.dismissLoading();
			activity.sendButton.setClickable(true);
		}
	}
}
