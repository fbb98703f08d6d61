/*
 * Shows one question as a fixed list header with its answers below, and lets the member post a
 * reply to the question or to one answer. The question arrives as a serialized extra and is
 * wrapped once. The wrapped copy supplies the header fields and the id for every request. Answers
 * load 10 per page: page 1 replaces the shared answers list, later pages append, and the adapter
 * is rebound to that list. A static listener set from outside is told code 4 after each successful
 * reply and code 3, with the stored index and question, whenever the screen finishes.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AnswerAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanAnswer;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanQuestion;
import com.meldarex.meijia.bean.BeanUserData;
import com.meldarex.meijia.bean.XBeanAnswer;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanQuestion;
import com.meldarex.meijia.config.HttpApiCallback;
import com.meldarex.meijia.config.HttpApiCallbackByPostFroJson;
import com.meldarex.meijia.listener.ConsultationChangeListener;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.HeadLayoutListener;
import com.meldarex.meijia.widget.XListView;
import com.meldarex.meijia.widget.XListView.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class SupervisorQuestionAnswersActivity extends BaseActivity implements OnClickListener,
	 OnItemClickListener, HeadLayoutListener, OnXListViewListener {
	/**
	 * Static, so it is shared by every instance and stays set after this screen closes until
	 * setChangeListener is called again.
	 */
	private static ConsultationChangeListener changeListener = null;
	public static void setChangeListener(ConsultationChangeListener changeListener) {
		SupervisorQuestionAnswersActivity.changeListener = changeListener;
	}
	
	@Override
	public void finish() {
		// Every path that closes through finish reports code 3, with the question as it was
		// received, so the caller can replace its row at updateIndex.
		if (changeListener != null) {
			changeListener.onDataChange(3, updateIndex, beanQuestion);
		}
		super.finish();
	}
	
	Button sendButton;
	
	private XBeanQuestion xBeanQuestion;
	BeanQuestion beanQuestion;
	public static final String EXTRA_BEAN_QUESTION = "beanQuestion";
	public static final String EXTRA_UPDATE_INDEX = "mUpdateIndex";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzx_detail);
		
		Intent intent = getIntent();
		// -1 when absent. The receiver's bounds check then ignores the code-3 update sent from
		// finish.
		updateIndex = intent.getIntExtra(EXTRA_UPDATE_INDEX, -1);
		beanQuestion = (BeanQuestion) intent.getSerializableExtra(EXTRA_BEAN_QUESTION);
		// The wrapper supplies the header fields and the question id used by getAnswers and
		// replyQuestion.
		xBeanQuestion = XBeanHelper.getInstance().getXBeanQuestion(beanQuestion);
		
		initViews();
		loadAnswers();
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.xqLayout);
		topLayout.setTitle("问答详情", false);
		topLayout.setViewsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);
		
		listView = (XListView) findViewById(R.id.xlv_ques);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		reviewEdit = (EditText) findViewById(R.id.et_review);
		
		CircleImageView imgMine = (CircleImageView) findViewById(R.id.img_mine);
		XBeanMember mem = XBeanHelper.getInstance().getXBeanMember(mSp.getMember());
		ImageLoaderMgr.getInstance().displayAvatar(mem.getAvatar_url(), imgMine,false);
		sendButton = (Button) findViewById(R.id.send);
		
		View headerView = getLayoutInflater().inflate(R.layout.item_supervisorquestion, null);
		
		ImageView imgCase = (ImageView) headerView.findViewById(R.id.img_case);
		TextView tvCustomerName = (TextView) headerView.findViewById(R.id.tv_customer_name);
		TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
		TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
		numView = (TextView) headerView.findViewById(R.id.tv_num);
		if (StringUtils.isEmpty(xBeanQuestion.getPic_url())) {
			imgCase.setImageResource(R.drawable.no_picture);
		} else {
			ImageLoaderMgr.getInstance().displayImage(DensityUtil.getImageUrl(xBeanQuestion.getPic_url()), imgCase);
		}
		
		tvCustomerName.setText("");
		tvTime.setText(StringUtils.formatTime(xBeanQuestion.getCreated_at()));
		tvContent.setText(xBeanQuestion.getContent());
		// Set once from the question as passed in. Neither loading answers nor sending a reply
		// updates this count.
		numView.setText(xBeanQuestion.getAnswer_count()+"");
		headerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Added as not selectable and before setAdapter, so it sits above the answers and shifts
		// their list positions.
		listView.addHeaderView(headerView,null,false);
		
		answerAdapter = new AnswerAdapter(this);
		listView.setAdapter(answerAdapter);
		
		listLoadHelper = new ListLoadHelper(this, listView);
		listLoadHelper.setOnReloadClickListener(refreshClickListener);
		
		sendButton.setOnClickListener(this);
	}
	
	/**
	 * Reloads the current page, which stays 1 unless onLoadMore has run.
	 */
	private OnClickListener refreshClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loadAnswers();
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			sendReply();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	};
	
	EditText reviewEdit;
	/**
	 * null means the reply goes to the question itself. onItemClick sets it to an answer's id, and
	 * a successful reply clears it again.
	 */
	Integer replyToId = null;
	private void sendReply() {
		
		String content = reviewEdit.getText().toString().trim();
		// Content is trimmed first, so text made only of whitespace is rejected with a toast and
		// no request is sent.
		if (TextUtils.isEmpty(content)) {
			BdToastUtil.show("评论不能为空");
			return;
		}
		
		NetworkUtils.hideSoftInput(this, reviewEdit);
		
		// The button stays unclickable while the request is in flight and is made clickable again
		// in both callbacks, so only one reply is sent per tap.
		sendButton.setClickable(false);
		DialogUtils.showProgress(this);
		mHttpApi.replyQuestion(xBeanQuestion.getqId(),content , replyToId, new HttpApiCallback() {
			
			@Override
			public void onSuccess(BeanUserData obj, Integer total) {
				if (changeListener != null) {
					// Code 4 makes the question list clear and reload. The index argument 1 is not
					// read by that branch of the receiver.
					changeListener.onDataChange(4, 1, xBeanQuestion.getBeanQuestion());
				}
				
				// Restores the default hint and clears the reply target, so the next reply goes to
				// the question unless another answer is tapped.
				reviewEdit.setHint("说点什么吧");
				replyToId = null;
				reviewEdit.setText("");
				sendButton.setClickable(true);
				// Reset to page 1 so the reload replaces the answers and includes the new reply.
				page = 1;
				DialogUtils.dismissProgress();
				loadAnswers();
			}
			
			@Override
			public void onFailure(BeanError error) {
				sendButton.setClickable(true);
				DialogUtils.dismissProgress();
			}
		});
	}


	TextView numView;

	XListView listView;
	AnswerAdapter answerAdapter;
	List<XBeanAnswer> answers = new ArrayList<XBeanAnswer>();
	int page = 1;
	ListLoadHelper listLoadHelper;
	private int updateIndex;
	
	final void loadAnswers() {
		listLoadHelper.showLoading();
		mHttpApi.getAnswers(xBeanQuestion.getqId(), page, 10, new HttpApiCallbackByPostFroJson<BeanAnswer>() {

			@Override
			public void onSuccess(List<BeanAnswer> ans, Integer total) {
				listView.stopRefresh();
				listView.stopLoadMore();
				
				listLoadHelper.onLoadFinished(true, page, 10, ans, total);
				
				List<BeanAnswer> beanAnswers = ans;
				
				if (page == 1) {
					answers.clear();
				}
				answers.addAll(XBeanHelper.getInstance().getXBeanAnswerList(beanAnswers));
				// The adapter is rebound to the same accumulated list on every success rather than
				// given only the new page.
				answerAdapter.bindList(answers);
			}

			@Override
			public void onFailure(BeanError error) {
				listView.stopRefresh();
				listView.stopLoadMore();
				// Unlike the question list, page is not stepped back here. Load-more is disabled
				// in initViews, so page normally stays 1.
				listLoadHelper.onLoadFinished(false, page, 10, null, 0);
			};
		});
	}
	
	
	public void onHeadClick(int type) {
		switch (type) {
		case 0:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		// Subtracts 2 from the list position, so position 2 maps to answers[0]. The code treats
		// the first two positions as header rows.
		XBeanAnswer answer = answers.get(index - 2);
		reviewEdit.setHint("回复"+ " "
				+ answer.getU_name());
		// Only records the target and changes the hint. Nothing is sent until the send button is
		// tapped.
		replyToId = answer.getId();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadAnswers();
	}

	@Override
	public void onLoadMore() {
		// Reachable only if load-more is enabled, which initViews turns off.
		page++;
		loadAnswers();
	}

}
