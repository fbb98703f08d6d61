/*
 * Shows the check items of one order segment, lets the user toggle each item's check, and submits
 * acceptance of the whole segment. initData reads orderId and the segment from the launching
 * Intent and creates the presenter. initView then builds the views and requests the segment's
 * items, which arrive in getSegmentInforResult. Tapping a row posts a toggle, and its reply
 * updates the row at mClickId and checkedNum. The accept button posts acceptance of all items; a
 * 验收 reply opens PhaseEvaluationActivity, sends a broadcast and closes. isAcceptanceAllApply
 * blocks a second acceptance-all request until a result or a failure clears it.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.SubAcceptanceAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.AcceptancePresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import com.meldarex.meijia.activity.orders.ConfirmAcceptanceActivity;

public class AcceptanceActivity extends BaseActivity implements BaseView.AcceptanceView, View.OnClickListener {

	private ListView mListView;
	private TextView mTvCheckednum;
	private TextView mTvAllCheckednum;
	private Button mBtnAccept;
	private TextView mTvTitlebar;
	private TextView mTvSubTitle;
	private ImageView mBtnReturn;
	/**
	 * Total number of check items in the segment; the button reads 评价 only when checkedNum equals
	 * it.
	 */
	private int allCheckNm = 0;
	/**
	 * Count of items whose my_check.member is "Yes".
	 */
	private int checkedNum = 0;
	private List<NBeanAcceptanceCheck> acceptanceCheckList;
	private SubAcceptanceAdapter mAdapter = null;
	/**
	 * Replaced in initData by the Intent's orderId extra.
	 */
	private String orderId = "201509222120789346";// 订单Id
	private long segmentId = 5;// 阶段Id
	private NBeanSegmentInfo mSegmentInfo;
	/**
	 * Row position of the last toggle sent; postCheckItemSegmentResult applies its reply to this
	 * row.
	 */
	private int mClickId;
	/**
	 * Time of the last accepted row tap, used to ignore taps that come less than 500 ms later.
	 */
	private long clickTime;
	private BasePresenter.AcceptancePresenter acceptancePresenter;
	private boolean isAcceptanceAllApply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first, because initView reads mSegmentInfo and calls
		// acceptancePresenter, which initData sets.
		initData();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_acceptance;
	}

	@Override
	protected void initView() {
		mTvTitlebar = (TextView) findViewById(R.id.indicator);
		mTvTitlebar.setText(mSegmentInfo.title + "验收");
		mTvSubTitle = (TextView) findViewById(R.id.tv_textview1);
		mTvSubTitle.setText(mSegmentInfo.title + "验收子项");
		mListView = (ListView) findViewById(R.id.lv_acceptance);
		mTvCheckednum = (TextView) findViewById(R.id.acceptednum);
		mTvAllCheckednum = (TextView) findViewById(R.id.allacceptnum);
		mBtnAccept = (Button) findViewById(R.id.btn_acceptance);
		mBtnReturn = (ImageView) findViewById(R.id.leftImg);
		mBtnAccept.setOnClickListener(this);
		mBtnReturn.setOnClickListener(this);
		acceptanceCheckList = new ArrayList<>();
		ProgressDialogUtil.show(this);
		acceptancePresenter.getSegmentInfor(orderId, segmentId + "", this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		mSegmentInfo = (NBeanSegmentInfo) intent.getSerializableExtra("segment");
		// The Intent must carry a "segment" extra; its segment_id replaces the default segmentId.
		this.segmentId = mSegmentInfo.segment_id;
		acceptancePresenter = new AcceptancePresenterImpl(this);

	}

	@Override
	public void getSegmentInforResult(BaseBean<SegmentBean> responseBody) {
		ProgressDialogUtil.dismiss();
		if (200 == responseBody.getStatus()) {
			acceptanceCheckList = responseBody.getData().getSegment_item();
			allCheckNm = acceptanceCheckList.size();
			// Counts the checked items. For example, 5 items with 3 marked "Yes" show 3 of 5, and
			// the button reads 验收.
			for (int i = 0; i < acceptanceCheckList.size(); i++) {
				if ("Yes".equals(acceptanceCheckList.get(i).my_check.member)) {
					checkedNum++;
				}
			}
			if (checkedNum == allCheckNm) {
				mBtnAccept.setText("评价");
			} else {
				mBtnAccept.setText("验收");
			}
			mTvAllCheckednum.setText(allCheckNm+"");
			mTvCheckednum.setText(checkedNum + "");
			mAdapter = new SubAcceptanceAdapter(this, acceptanceCheckList);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// 防抖判断
					if (System.currentTimeMillis() - clickTime > 500) {
						clickTime = System.currentTimeMillis();
						acceptancePresenter.postCheckItemSegment(orderId, acceptanceCheckList.get(position).id,
								AcceptanceActivity.this);
						// The row is recorded after the request is posted, and the reply reads it
						// when it arrives.
						mClickId = position;
					}
				}
			});
		}

	}

	@Override
	public void postCheckItemSegmentResult(ResponseBody responseBody) {
		try {
			// The body is read as JSON. The row is toggled only when status is 200 and data is
			// "success"; a read or parse error is only printed.
			JSONObject jsonObj = new JSONObject(responseBody.string());
			int status = jsonObj.getInt("status");
			if (200 == status) {
				String dataStr = jsonObj.getString("data");
				if ("success".equals(dataStr)) {
					// Flips the row between "No" and "Yes". Any value other than "No" is treated
					// as checked, so it becomes "No" and the count goes down.
					if ("No".equals(acceptanceCheckList.get(mClickId).my_check.member)) {
						acceptanceCheckList.get(mClickId).my_check.member = "Yes";
						checkedNum++;
						mTvCheckednum.setText(checkedNum + "");
					} else {
						acceptanceCheckList.get(mClickId).my_check.member = "No";
						checkedNum--;
						mTvCheckednum.setText(checkedNum + "");
					}
					mAdapter.notifyDataSetChanged();
				}
                // The button text is recomputed on every 200 reply, even when data is not
                // "success".
                if (checkedNum == allCheckNm) {
                    mBtnAccept.setText("评价");
                } else {
                    mBtnAccept.setText("验收");
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void postAcceptanceAllResult(NetWorkResult netWorkResult, String type) {
		ProgressDialogUtil.dismiss();
		// On success, every item is marked "Yes" and checkedNum is set to the list size, so the
		// count matches allCheckNm.
		if (netWorkResult.status == 200) {
			for (int i = 0; i < acceptanceCheckList.size(); i++) {
				acceptanceCheckList.get(i).my_check.member = "Yes";
			}
			checkedNum = acceptanceCheckList.size();
			mTvCheckednum.setText(checkedNum + "");
			mBtnAccept.setText("评价");
			mAdapter.notifyDataSetChanged();
			// Only a 验收 request moves on to evaluation; a 全选 request stays on this screen with
			// every item checked.
			if (type.equals("验收")) {
				Intent intent = new Intent(AcceptanceActivity.this, PhaseEvaluationActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("segmentId", segmentId);
				intent.putExtra(ConfirmAcceptanceActivity.EXTRA_EVALUATION_TYPE,ConfirmAcceptanceActivity.TYPE_ACCEPTANCE);
				intent.putExtra("segment", mSegmentInfo);
				startActivity(intent);
				Intent intentFilter = new Intent();// 创建Intent对象
				intentFilter.setAction("broadcast_order_sure_scheme");// 定义Intent的action
				sendBroadcast(intentFilter);// 发送广播
				finish();
			}
		} else {
			ShowToast(netWorkResult.message);
		}
		// The pending flag is cleared on both success and error replies, so the user can submit
		// again.
		isAcceptanceAllApply = false;
	}

	@Override
	public void onFailureResponseBody(String message,String errorType) {
		ProgressDialogUtil.dismiss();
		ShowToast("网络异常");
		// A network failure also clears the pending flag so the request can be retried.
		isAcceptanceAllApply = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftImg:
				finish();
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
			case R.id.tv_acceptanceAll:
				// Sends a 全选 acceptance only when some items are unchecked and no acceptance
				// request is pending; otherwise it shows 已全选.
				if (checkedNum != allCheckNm && !isAcceptanceAllApply) {
					ProgressDialogUtil.show(this);
					acceptancePresenter.postAcceptanceAll(orderId, segmentId + "", this, "全选");
					isAcceptanceAllApply = true;
				} else {
					BdToastUtil.show("已全选");
				}
				break;
			case R.id.btn_acceptance:
				// Presses are ignored while an acceptance request is pending.
				if (!isAcceptanceAllApply) {
					if(checkedNum != allCheckNm){
						// With unchecked items left, a confirmation dialog comes first, and only
						// its confirm button posts the 验收 request.
						BdDialogUtil.showCommonDialog(this,
								null,
								"本阶段还有子项没有打钩\n确认要全部验收吗？",
								"取消", "确定", null,
								null, false, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										BdDialogUtil.dismiss();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ProgressDialogUtil.show(AcceptanceActivity.this);
										acceptancePresenter.postAcceptanceAll(orderId, segmentId + "", AcceptanceActivity.this, "验收");
										isAcceptanceAllApply = true;
									}
								});
					}else{
						// With every item checked, the 验收 request is posted without confirmation.
						ProgressDialogUtil.show(this);
						Log.e("testorderId","" + orderId);
						Log.e("testsegmentId", "" + segmentId);
						acceptancePresenter.postAcceptanceAll(orderId, segmentId + "", AcceptanceActivity.this, "验收");
						isAcceptanceAllApply = true;
					}
				}
				break;

			default:
				break;
		}

	}
}
