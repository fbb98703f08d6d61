/*
 * Loads and shows one received invitation, identified by the "invateID" extra: the requester's
 * name, phone, area, address, note and a grid of pictures. onCreate binds the views, shows a
 * loading dialog and requests the detail. PicsLoadCallback closes the dialog, stores the picture
 * list in pics and calls bindData, which fills the text fields and attaches PicAdapter only when
 * pics is non-empty. Tapping a picture opens SmallToMaxActivity with every thumbnail URL, starting
 * at the tapped one.
 */
package com.meldarex.meijia.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanRecInvDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 预约详情
 *
 */

public class YYXXActivity extends BaseActivity implements android.view.View.OnClickListener {

	private String inviteId;
	private TextView nameView;
	private TextView phoneView;
	private TextView areaView;
	private TextView addressView;
	private TextView commentView;
	private GridView picGrid;
	/**
	 * Filled by PicsLoadCallback just before bindData runs. PicAdapter reads it on every call, so
	 * it must be set before the adapter is attached.
	 */
	List<JsonBeanRecInvDetail.Pic> pics;
	private PicAdapter picAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yyxx);
		// The extra key is spelled "invateID" and must match what the sender puts.
		inviteId = getIntent().getStringExtra("invateID");
		initViews();
		loadData();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		areaView = (TextView) findViewById(R.id.tv_area);
		addressView = (TextView) findViewById(R.id.tv_address);
		commentView = (TextView) findViewById(R.id.tv_comment);
		picGrid = (GridView) findViewById(R.id.gridView1_yyxx);
	}

	private void loadData() {
		// Both onSuccess and onFailure in PicsLoadCallback dismiss this dialog, so it never stays
		// up after the request ends.
		DialogUtils.showLoading(this);
		ApiClient.getInstance().loadRecInvDetail(inviteId,
				new PicsLoadCallback(this));
	}

	protected void bindData(JsonBeanRecInvDetail.Data result) {
		nameView.setText(result.getNickname());
		phoneView.setText(result.getPhone());
		addressView.setText(result.getAddress());
		// Appends the square-metre unit to the raw value, for example 120 becomes "120m²".
		areaView.setText(result.getMianji() + "m²");
		commentView.setText(result.getContent());
		// With no pictures the grid gets no adapter and stays empty.
		if (pics != null && pics.size() > 0) {
			picAdapter = new PicAdapter();
			picGrid.setAdapter(picAdapter);
		}
	}

	class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int i) {
			return pics.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// Inflates a fresh row on every call and ignores the recycled view.
			view = getLayoutInflater().inflate(R.layout.item_gv_img,null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// The placeholder shows until the loader delivers the thumbnail.
			imageView.setImageResource(R.drawable.default_ing);
			ImageLoader.getInstance().displayImage(pics.get(i).getThumb(), imageView);
			if (pics != null && pics.size() > 0) {
				// Collects every thumbnail URL so the full-screen viewer can swipe across all
				// pictures. For example, tapping the third of four opens index 2 of a four-URL
				// array.
				String[] urls = new String[pics.size()];
				for (int j = 0; j < pics.size(); j++) {
					urls[j] = pics.get(j).getThumb();
				}
				imageView.setOnClickListener(new PicClickListener(this,i, urls));
			}
			return view;
		}

	}

	final void openImage(int position, String[] imageUrls) {
		Intent image = new Intent(this, SmallToMaxActivity.class);
		image.putExtra(SmallToMaxActivity.EXTRA_IMAGE_URLS, imageUrls);
		image.putExtra(SmallToMaxActivity.EXTRA_IMAGE_INDEX, position);
		startActivity(image);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/** Opens the tapped picture full screen among the row's pictures. */
	class PicClickListener implements View.OnClickListener {
		private final PicAdapter adapter;
		private final int position;
		private final String[] urls;

		PicClickListener(PicAdapter adapter, int position, String[] urls) {
			this.adapter = adapter;
			this.position = position;
			this.urls = urls;
		}

		@Override
		public void onClick(View v) {
			openImage(position, urls);
		}
	}

	/** Shows the received invite with its pictures; the loading dialog is closed either way. */
	static class PicsLoadCallback extends BaseCallback<JsonBeanRecInvDetail> {
		private final YYXXActivity activity;

		PicsLoadCallback(YYXXActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanRecInvDetail response) {
			DialogUtils.dismissLoading();
			// When the response has no data, nothing is bound and pics keeps its old value, so the
			// fields stay blank.
			if (response.getData() != null) {
				// pics must be assigned before bindData, because bindData checks it to decide
				// whether to attach the grid adapter.
				activity.pics = response.getPic();
				activity.bindData(response.getData());
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoading();
			// After closing the dialog, the base callback handles the failure message.
			super.onFailure(message);
		}
	}
}
