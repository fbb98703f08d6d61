/*
 * Shows the detail of one received invite: the invite id comes from the launching intent, a
 * request is sent, and the answer ends in showDetail, which stores the data and thumbnail URLs on
 * the activity and then calls bindData to fill the text views and picture grid. Two request paths
 * reach showDetail: loadDetail goes through ApiClient with a typed callback, and
 * loadDetailFromServer goes through mHttpApi with a raw-text handler that parses the JSON itself.
 * Both dismiss the progress dialog first. The fields data and imageUrls are shared by bindData,
 * the grid adapter, onClick and the image listener, so they must be set before bindData runs.
 */
package com.meldarex.meijia.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.user.PrivateLetterActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanRecInvDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DialogUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;
import java.util.List;

/**
 * 
 * 业主邀请详情
 * 
 */
public class Designer_RecInv_detail_Activity extends BaseActivity implements
		View.OnClickListener {

	// 控件
	private TextView nameView, // 业主名字
			areaView,
			addressView,
			commentView,
			phoneView,
			toMsgView;
	private GridView imageGrid;
	private ImageGridAdapter imageAdapter;
	// data
	private String inviteId;// 邀请id
	private int pendingIndex;
	/**
	 * Null until a successful answer with data arrives; onClick reads it for the private-letter
	 * extras.
	 */
	JsonBeanRecInvDetail.Data data;
	/**
	 * Thumbnail URLs of the invite's pictures, in server order; stays null when the answer carries
	 * no picture list, and then no grid adapter is set.
	 */
	String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_rec_inv_dj);
		// The key is spelled "invateID" and must match what the launching intent puts; without the
		// extra, inviteId is null and goes to the request as is.
		inviteId = getIntent().getStringExtra("invateID");
		// Views must be looked up before the request starts, because the response handlers call
		// bindData, which writes into them.
		initViews();
		loadDetail();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tv_name);
		areaView = (TextView) findViewById(R.id.tv_area);
		addressView = (TextView) findViewById(R.id.tv_address);
		commentView = (TextView) findViewById(R.id.tv_comment);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		imageGrid = (GridView) findViewById(R.id.gridView1);
		toMsgView = (TextView) findViewById(R.id.tv_toMsg);

	}

	final void bindData() {
		setTextOrHide(data.getNickname(), nameView, "");
		setTextOrHide(data.getAddress(), addressView, "");
		// The unit is appended to the area, so "120" shows as "120m²"; a missing area hides the
		// view instead.
		setTextOrHide(data.getMianji(), areaView, "m²");
		setTextOrHide(data.getContent(), commentView, "");
		setTextOrHide(data.getPhone(), phoneView, "");

		// The adapter is only created when there is at least one URL, since its getCount reads
		// imageUrls.length.
		if (imageUrls != null && imageUrls.length > 0) {
			imageAdapter = new ImageGridAdapter();
			imageGrid.setAdapter(imageAdapter);
		}
		// The message button gets its listener only here, after data is set, so a tap before
		// loading finishes does nothing and onClick never sees a null data.
		toMsgView.setOnClickListener(this);
	}

	/**
	 * Treats null, "" and the literal text "null" as missing and makes the view INVISIBLE, which
	 * keeps its layout space. The else branch does not set the view visible again, so a view
	 * hidden by an earlier bind stays hidden.
	 */
	public void setTextOrHide(String src, TextView tv, String key) {
		if (TextUtils.isEmpty(src) || src.equals("null")) {
			Log.e("isNull", "true");
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setText(src + key);
		}
	}

	private void loadDetail() {
		DialogUtils.showProgress(this);
		ApiClient.getInstance().getInviteDetail(inviteId,
				new InvDetailLoadHandler(this));

	}

	/**
	 * Same flow as loadDetail, but through mHttpApi with InvDetailReloadHandler, which parses the
	 * JSON text itself.
	 */
	final void loadDetailFromServer() {
		DialogUtils.showProgress(this);
		mHttpApi.requestInviteDetail(inviteId,
				new InvDetailReloadHandler(this));
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_toMsg:
			i = new Intent(this, PrivateLetterActivity.class);
			// The chat screen gets the group, the other party's name and user id, plus this
			// invite's id so the conversation stays tied to the invite.
			i.putExtra("groupID", data.getGroupID());
			i.putExtra("nickName", data.getNickname());
			i.putExtra("toMemberID", data.getUser_id());
			i.putExtra("invateID", inviteId);
			startActivity(i);
			break;
		}

	}

	class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return imageUrls[position];
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for every position and convertView is not reused. The default
			// drawable shows until ImageLoader finishes loading the URL asynchronously.
			View v = getLayoutInflater().inflate(R.layout.item_gv_img, null);
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			iv.setImageResource(R.drawable.default_ing);
			ImageLoader.getInstance().displayImage(imageUrls[position], iv);
			// Each picture gets its own listener that holds its position.
			iv.setOnClickListener(new InvImageClickListener(this, position));
			return v;
		}
	}

	/**
	 * The whole URL array is passed along with the tapped index, so the preview opens at that
	 * picture and can page through the others; tapping the third thumbnail sends index 2.
	 */
	final void openImagePreview(int index, String[] imageUrls) {
		Intent i = new Intent(this, SmallToMaxActivity.class);
		i.putExtra("image_urls", imageUrls);
		i.putExtra("image_index", index);
		startActivity(i);
	}

	/** Opens the tapped picture full screen, with the others of the invite to swipe through. */
	class InvImageClickListener implements View.OnClickListener {
		private final ImageGridAdapter adapter;
		private final int position;

		InvImageClickListener(ImageGridAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			openImagePreview(position, imageUrls);
		}
	}

	/**
	 * Keeps the loaded invite and its picture URLs and shows them; an answer without data leaves
	 * the screen empty.
	 */
	static void showDetail(Designer_RecInv_detail_Activity activity, JsonBeanRecInvDetail result) {
		// Returns without touching any field or view, so a failed or empty answer leaves whatever
		// was shown before.
		if (result == null || result.getData() == null) {
			return;
		}
		activity.data = result.getData();
		List<JsonBeanRecInvDetail.Pic> pics = result.getPic();
		// With no picture list, imageUrls keeps its previous value, which is null on first load.
		if (pics != null) {
			activity.imageUrls = new String[pics.size()];
			for (int i = 0; i < pics.size(); i++) {
				// Only the thumbnail URL is kept; the same URLs feed both the grid and the
				// full-screen preview.
				activity.imageUrls[i] = pics.get(i).getThumb();
			}
		}
		activity.bindData();
	}

	/** First load of the invite detail. */
	static class InvDetailLoadHandler extends BaseCallback<JsonBeanRecInvDetail> {
		private final Designer_RecInv_detail_Activity activity;

		InvDetailLoadHandler(Designer_RecInv_detail_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanRecInvDetail response) {
			// The dialog is dismissed before showDetail, so it closes even when showDetail returns
			// early.
			DialogUtils.dismissProgress();
			showDetail(activity, response);
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissProgress();
			// After closing the dialog, the message is handed to BaseCallback's own failure
			// handling.
			super.onFailure(message);
		}
	}

	/** Loads the received invite's detail again from the server. */
	static class InvDetailReloadHandler extends TextHttpResponseHandler {
		private final Designer_RecInv_detail_Activity activity;

		InvDetailReloadHandler(Designer_RecInv_detail_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissProgress();
			try {
				// showDetail sits inside the try, so an exception from parsing or from binding the
				// views ends in the same parse-failure toast.
				showDetail(activity, JSON.parseObject(responseString, JsonBeanRecInvDetail.class));
			} catch (Exception e) {
				BdToastUtil.show("数据解析失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissProgress();
			BdToastUtil.show("网络异常");
		}
	}
}
