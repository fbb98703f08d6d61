/*
 * Shows the images of one album, whose id arrives as the albumID extra, in a two-column grid.
 * loadProducts fetches the album, appends its items to products and rebuilds imageUrls in the same
 * order, and ProductAdapter draws the grid straight from products. Tapping an image opens a
 * full-size viewer with every URL and the tapped index. The edit button hands the last response to
 * ProductEditActivity, and a RESULT_OK from it clears the list and loads the album again.
 */
package com.meldarex.meijia.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.msg.SmallToMaxActivity;
import com.meldarex.meijia.bean.JsonBeanProductDetails;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.data.BaseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师作品详情页面
 */
@SuppressLint("ClickableViewAccessibility")
public class Designer_ProductDetail_Activity extends BaseActivity implements
		OnClickListener {

	private static final int REQUEST_EDIT = 0; // 编辑

	/**
	 * Looked up so onActivityResult can hand authorization results back to the sharing library's
	 * single sign-on handler.
	 */
	private UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory
			.getUMSocialService("com.umeng.share");

	TextView titleText;
	GridView gridView;
	ProductAdapter adapter;
	private String albumId;
	JsonBeanProductDetails productDetails;
	List<JsonBeanProductDetails.Data> products = new ArrayList<JsonBeanProductDetails.Data>();
	/**
	 * Parallel to products: index i holds the picture URL of item i, so a grid position can be
	 * passed straight to the viewer.
	 */
	String[] imageUrls;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		screenWidth = DensityUtil.getScreenWidth(this);
		albumId = getIntent().getStringExtra("albumID");
		initViews();
		loadProducts(albumId);
	}

	/**
	 * Stores the response, adds its products to the list, fills imageUrls to line up with them and
	 * refreshes the grid.
	 */
	private void loadProducts(String id) {
		DialogUtils.showLoading(Designer_ProductDetail_Activity.this);
		ApiClient.getInstance().getProductDetails(
				id, new BaseCallback<JsonBeanProductDetails>() {
					@Override
					public void onSuccess(JsonBeanProductDetails response) {
						DialogUtils.dismissLoading();
						productDetails = response;
						if (response.getData() != null) {
							// Items are appended, so a reload must clear products first, as
							// onActivityResult does.
							products.addAll(response.getData());
						}
						imageUrls = new String[products.size()];
						for (int i = 0; i < products.size(); i++) {
							imageUrls[i] = products.get(i).getPicture();
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new ProductAdapter();
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			Intent intent = new Intent(Designer_ProductDetail_Activity.this, ProductEditActivity.class);
			// Hands over the whole last response rather than just the album id.
			intent.putExtra("JsonBeanProductDetails", productDetails);
			startActivityForResult(intent, REQUEST_EDIT);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sharing library returns a handler only for request codes of its own authorization
		// flows; other codes skip it and fall through to the edit check.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case REQUEST_EDIT:
			if (resultCode == RESULT_OK) {
				// The list is cleared first because loadProducts appends to it.
				products.clear();
				loadProducts(albumId);
			}
			break;
		}

	}

	class ProductAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_gv_prodetail, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						(screenWidth - 18) / 2, (screenWidth - 18) / 2);
				holder.imageView.setLayoutParams(lp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JsonBeanProductDetails.Data product = products.get(position);

			ImageLoader.getInstance().displayImage(product.getPicture(), holder.imageView);
			// The listener is reattached on every bind so that a recycled view opens the viewer at
			// its current position.
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showLargeImages(position, imageUrls);
				}
			});
			return convertView;
		}
	}

	/**
	 * Opens the full-size viewer with all URLs and the index to start from.
	 */
	final void showLargeImages(int position, String[] imageUrls) {
		Intent intent = new Intent(this, SmallToMaxActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);

		startActivity(intent);
	}

	class ViewHolder {
		ImageView imageView;
	}

}
