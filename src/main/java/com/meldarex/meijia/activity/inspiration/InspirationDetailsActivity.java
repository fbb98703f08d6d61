/*
 * Shows one idea book as a list: the id and title come from the launching intent, loadDetail asks
 * the server for the book, and DetailResponseCallback puts the summary and cover into the list
 * header and the book's pictures into the rows. The cover download drives the header progress bar
 * through ImageLoadListener and ImageProgressListener. The pictures list is the same object the
 * adapter was given, so the callback refills it in place and then notifies the adapter. initViews
 * must run before loadDetail, because loadDetail resets the ListLoadHelper that initViews creates.
 * The helper's retry goes back through DetailLoadListener to loadDetail.
 */
package com.meldarex.meijia.activity.inspiration;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.InspirationDetailAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanInspirationPicture;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.newbean.NBeanInspirationDetails;
import com.meldarex.meijia.utils.BdToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.Header;

public class InspirationDetailsActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener {

	private ListView listView;

	ListLoadHelper loadHelper;

	InspirationDetailAdapter adapter;

	TextView summaryView;

	ImageView picView;

	ProgressBar progressBar;

	private LinearLayout headerView;

	private int ideaBookId;

	int screenWidth;

	private String ideaBookTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_inspration_details);

		// 获取上一个页面所传递过来的数据的intent
		Intent iData = this.getIntent();
		// When the extra is missing the id falls back to 1, so every request still carries a book
		// id.
		ideaBookId = iData.getIntExtra("idea_book_id", 1);
		// This may be null; initViews then leaves the layout's own title in place.
		ideaBookTitle = iData.getStringExtra("idea_book_title");
		// Views come first: loadDetail uses loadHelper, which is created inside initViews.
		initViews();
		loadDetail();
	}

	/**
	 * Called at start and again on every retry; each call puts the helper back into its loading
	 * state before the request goes out.
	 */
	final void loadDetail() {
		loadHelper.reset();
		RequestParams params = RequestParamsFactory.getInstance()
				.createParams();
		// The book id is added on top of the common parameters the factory builds.
		params.put("idea_book_id", ideaBookId);
		// 异步Http请求数据
		ApiClient.httpClient.get(ApiConfig.baseUrl + "/api/idea-book-picture/detail",
				params, new DetailResponseCallback(this));
	}

	// 创建子页面的显示控制
	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) this
				.findViewById(R.id.topLayout);
		if (ideaBookTitle != null) {
			topLayout.setTitle(ideaBookTitle, false);
		}
		topLayout.setButtonVisibility(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		listView = (ListView) this.findViewById(R.id.inspiration_detail_list);
		loadHelper = new ListLoadHelper(this, listView);
		loadHelper.setOnLoadListener(new DetailLoadListener(this));

		// The factory is registered with this activity before the screen width is read from it;
		// the width is then passed to the adapter for sizing rows.
		RequestParamsFactory f = RequestParamsFactory.getInstance();
		f.register(this);
		screenWidth = f.getScreenWidth();

		// Inflated with no parent, because the ListView takes it as a header, not as a child.
		headerView = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.item_inspiration_details_head, null);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_1);
		summaryView = (TextView) headerView.findViewById(R.id.tv_summary);
		picView = (ImageView) headerView.findViewById(R.id.pic);

		// The header is added before setAdapter, which older ListView versions require; it
		// occupies list position 0, so picture rows start at position 1.
		listView.addHeaderView(headerView);

		// ListView的适配器
		adapter = new InspirationDetailAdapter(this, pictures, screenWidth,
				extraPictures);
		// The adapter keeps the pictures and extraPictures list objects themselves, so later
		// in-place changes show up after notifyDataSetChanged.
		listView.setAdapter(adapter);
	}

	@Override
	public void onHeadAction(int action) {
		// Action 0 closes the page; every other action is ignored.
		switch (action) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Instance initializers run when the activity is constructed, before onCreate, so both lists
	 * already exist when initViews hands them to the adapter.
	 */
	ArrayList<NBeanInspirationPicture> pictures = new ArrayList<NBeanInspirationPicture>();

	ArrayList<NBeanInspirationPicture> extraPictures = new ArrayList<NBeanInspirationPicture>();

	/**
	 * Built once at construction and reused for every cover load.
	 */
	ImageLoadingListener imageLoadListener = new ImageLoadListener(this);

	ImageLoadingProgressListener imageProgressListener = new ImageProgressListener(
			this);


	/** Retry from the list helper: the book is requested again. */
	static class DetailLoadListener implements ListLoadHelper.onLoadListener {
		private final InspirationDetailsActivity activity;

		DetailLoadListener(InspirationDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void loadData(boolean showProgress) {
			activity.loadDetail();
		}
	}

	/** The header picture's progress bar shows while it loads and hides when it is done. */
	static class ImageLoadListener implements ImageLoadingListener {
		private final InspirationDetailsActivity activity;

		ImageLoadListener(InspirationDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Reset to 0 so a repeated load does not start from the previous load's percentage.
			activity.progressBar.setProgress(0);
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			activity.progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			activity.progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	/** Download progress of the header picture, as a percentage on the progress bar. */
	static class ImageProgressListener implements ImageLoadingProgressListener {
		private final InspirationDetailsActivity activity;

		ImageProgressListener(InspirationDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
			// A length of zero or below means no usable size, so the bar is left alone instead of
			// dividing by it.
			if (total > 0) {
				// Float arithmetic keeps the fraction; for example 51200 of 204800 bytes gives 25.
				// Integer division would stay at 0 until the download completed.
				activity.progressBar.setProgress(Math.round(100.0f * current / total));
			}
		}
	}

	/**
	 * The book's summary and cover go into the list header (the cover with its load progress),
	 * its pictures into the list; a failed request shows the retry view.
	 */
	static class DetailResponseCallback extends TextHttpResponseHandler {
		private final InspirationDetailsActivity activity;

		DetailResponseCallback(InspirationDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			BaseBean<NBeanInspirationDetails> bean;
			try {
				// A parse exception is treated like a missing bean, so it takes the error path
				// below.
				bean = BaseBean.fromJson(responseString, NBeanInspirationDetails.class);
			} catch (Exception e) {
				bean = null;
			}
			// Three cases fail: an unparsable body, a status other than 200, or no data. The
			// server's message, if there is one, is shown as a toast before the retry view
			// appears.
			if (bean == null || bean.getStatus() != 200 || bean.getData() == null) {
				if (bean != null && bean.getMessage() != null) {
					BdToastUtil.show(bean.getMessage());
				}
				activity.loadHelper.showError();
				return;
			}
			NBeanInspirationDetails details = bean.getData();
			// idea_book may be absent; the picture rows are still filled in that case.
			if (details.idea_book != null) {
				activity.summaryView.setText(details.idea_book.summary);
				if (details.idea_book.cover != null) {
					ImageLoader.getInstance().displayImage(details.idea_book.cover.url, activity.picView, null,
							activity.imageLoadListener, activity.imageProgressListener);
				}
			}
			// Clearing first keeps a retry from appending the same pictures a second time.
			activity.pictures.clear();
			if (details.idea_book_picture != null) {
				activity.pictures.addAll(details.idea_book_picture);
			}
			activity.adapter.notifyDataSetChanged();
			// The helper leaves its loading state only after the adapter has been told about the
			// new rows.
			activity.loadHelper.stopLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Any HTTP failure shows the retry view, whose action leads back to loadDetail.
			activity.loadHelper.showError();
		}
	}
}
