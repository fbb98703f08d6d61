/*
 * Shows one pictorial album, chosen by the "albumID" extra: a header with the owner's avatar and
 * name, then a list of items, each with optional text and a square picture as wide as the screen.
 * loadPictorial fetches the detail and copies the first data entry's items into pictorials, which
 * the adapter reads directly. The edit link opens EditPictorialActivity with the whole response
 * and reloads when it returns RESULT_OK. Sharing uses the first item's picture and the response's
 * share URL, and onActivityResult first forwards every result to the share service's SSO handler.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.msg.SmallToMaxActivity;
import com.meldarex.meijia.bean.JsonBeanPicDetail;
import com.meldarex.meijia.bean.JsonBeanPicDetail.Data;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.RequestCallback;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class PictorialViewActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_EDIT = 1;

	TextView titleText;

	ListView listView;

	TextView nameText;
	ImageView headImage;

	LoadingHelper refreshHelper;

	PictorialAdapter adapter;

	String[] imageUrls;

	/**
	 * Screen width in pixels, used as both the width and the height of every picture so each one
	 * is square.
	 */
	private int imageSize;

	private String albumId;

	/**
	 * Last successful response; it is null until the first load succeeds, and it is what gets
	 * passed to the editor and read for the share URL.
	 */
	JsonBeanPicDetail pictorialData;
	
	/**
	 * Set as the loading helper's retry action, so tapping retry after an error runs loadPictorial
	 * again.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadPictorial();
		}
	};
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * The adapter reads this list directly, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	List<Data> pictorials = new ArrayList<Data>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pictorial_view);
		imageSize = DensityUtil.getScreenWidth(this);
		albumId = getIntent().getStringExtra("albumID");
		initViews();
		loadPictorial();
		
	}

	/**
	 * Only the first element of getData() is read. With a false status the loading view is hidden
	 * and nothing else changes; a failure shows the helper's error view with retry.
	 */
	final void loadPictorial() {
		refreshHelper.showLoading();
		ApiClient.getInstance().getPictorialDetail(albumId, new RequestCallback<JsonBeanPicDetail>() {
			@Override
			public void onSuccess(JsonBeanPicDetail json) {
				refreshHelper.hideLoading();
				if (json.getStatus()) {
					pictorialData = json;
					nameText.setText(json.getData().get(0).getNickname());
					ImageLoaderMgr.getInstance().displayAvatar(json.getData().get(0).getFace(), headImage);
					// Clearing before addAll makes a reload replace the items instead of appending
					// to them.
					pictorials.clear();
					pictorials.addAll(json.getData().get(0).getHuabaoitem());
					titleText.setText(json.getData().get(0).getTitle());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String s) {
				refreshHelper.showError(s);
			}
		});
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);

		listView = (ListView) findViewById(R.id.listView1);
		refreshHelper = new LoadingHelper(this, listView);
		refreshHelper.setRetryClickListener(itemClickListener);

		// The header is added before setAdapter, which ListView on older platform versions
		// requires.
		View headView = getLayoutInflater().inflate(R.layout.item_pictorialdetail_head, null);
		headImage = (ImageView) headView.findViewById(R.id.img_head);
		nameText = (TextView) headView.findViewById(R.id.tvName);
		
		headView.findViewById(R.id.tvEdit).setOnClickListener(this);
		
		listView.addHeaderView(headView);
		adapter = new PictorialAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_share:
			// Sharing needs at least one item; the first item's picture is passed as the share
			// image.
			if(pictorials.size()>0){
				new ShareDialog(this, shareService, "美家帮", "遇见的灵感，被预见的家，快来围观我的画报吧~", pictorials.get(0).getPicture(), pictorialData.getShareUrl(), false).show();
			}else{
				BdToastUtil.show("请先添加画报");
			}
			break;
		case R.id.tvEdit:
			intent.setClass(this, EditPictorialActivity.class);
			// The whole response travels as an extra, so JsonBeanPicDetail must be Serializable or
			// Parcelable for this putExtra overload.
			intent.putExtra("huabao", pictorialData);
			startActivityForResult(intent, REQUEST_EDIT);
			break;
		default:
			break;
			
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// getSsoHandler returns a handler only for request codes used by the share login flow;
		// forwarding first lets those flows finish before this activity's own handling.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		switch (requestCode) {
		case REQUEST_EDIT:
			// The list is emptied and redrawn at once so stale rows disappear while the reload
			// runs.
			if(resultCode==RESULT_OK){
				pictorials.clear();
				adapter.notifyDataSetChanged();
				loadPictorial();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The viewer gets every picture URL plus the index to open at.
	 */
	final void openImageViewer(int index, String[] ios) {
		Intent intent = new Intent(this, SmallToMaxActivity.class);
		intent.putExtra("image_urls", ios);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	class PictorialAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pictorials.size();
		}

		@Override
		public Object getItem(int position) {
			return pictorials.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_details_hp, null);
				holder = new ViewHolder();
				holder.contentText = (TextView) view.findViewById(R.id.content);
				holder.picImage = (ImageView) view.findViewById(R.id.img);
				holder.bottomText = (TextView) view.findViewById(R.id.tv_bottom);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Data data = pictorials.get(position);
			if (!StringUtils.isEmpty(data.getContent())) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(data.getContent());
			} else {
				holder.contentText.setVisibility(View.GONE);
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
			holder.picImage.setLayoutParams(params);
			if (!StringUtils.isEmpty(data.getPicture())) {
				ImageLoaderMgr.getInstance().displayImage(data.getPicture(), holder.picImage);
				
			}

			// The bottom text shows only on the last row, e.g. with 3 items only position 2.
			if (position == pictorials.size()-1) {
				holder.bottomText.setVisibility(View.VISIBLE);
			} else {
				holder.bottomText.setVisibility(View.GONE);
			}

			// URLs are collected at click time, so the viewer sees the current list; position is
			// the adapter position, which does not count the header view.
			holder.picImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] urls = new String[pictorials.size()];
					for (int i=0; i<urls.length; i++) {
						urls[i] = pictorials.get(i).getPicture();
					}
					openImageViewer(position, urls);
				}
			});

			return view;
		}


	}

	class ViewHolder {
		TextView contentText, bottomText;

		ImageView picImage;
	}
}
