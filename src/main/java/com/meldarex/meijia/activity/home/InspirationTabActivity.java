/*
 * Shows design books as a stack of swipeable cards, filled from the idea-book picture API. The
 * stack starts with six empty placeholder books, which the first successful response replaces;
 * later responses append to it. retryEnabled is false while a request is pending and true once any
 * response arrives. Both the error button and the near-empty callback load only when it is true,
 * so these paths never start a second request while one is pending. A failure before the first
 * success replaces the cards with an error page; after that, only a toast appears.
 */
package com.meldarex.meijia.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.InspirationCardAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanInspirationBook;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.SwipeFlingAdapterView;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 设计书
 */
public class InspirationTabActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

	private Button errorButton;
	/**
	 * False from loadBooks until the response handler runs.
	 */
	boolean retryEnabled = true;
	/** 设计书列表数据 */
	ArrayList<NBeanInspirationBook> books;
	SwipeFlingAdapterView cardView;
	InspirationCardAdapter cardAdapter;
	/** 加载失败时显示的页面 */
	LinearLayout errorLayout;
	/**
	 * Set by the first successful response. Before that, the list holds placeholders and failures
	 * show the error page.
	 */
	boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_tab);
		initViews();
		loadBooks();
	}

	private NBeanInspirationBook createBook() {
		NBeanInspirationBook book = new NBeanInspirationBook();
		return book;
	}

	private void initViews() {
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorButton = (Button) findViewById(R.id.buttonError);
		errorButton.setOnClickListener(this);

		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("灵感", false);
		headLayout.hideLeftButton();
		headLayout.setRightButtonsVisible(false, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		cardView = (SwipeFlingAdapterView) findViewById(R.id.swipeflingview);
		// Six empty books give the card view something to show until the first response clears
		// them.
		books = new ArrayList<NBeanInspirationBook>();
		books.add(createBook());
		books.add(createBook());
		books.add(createBook());
		books.add(createBook());
		books.add(createBook());
		books.add(createBook());

		cardAdapter = new InspirationCardAdapter(this, books);
		cardView.setAdapter(cardAdapter);
		cardView.setSwipeListener(new CardSwipeListener(this));
		cardView.setFlingListener(new CardFlingListener(this));
	}

	/**
	 * Sends no page parameter. It also shows the cards and hides the error page again, which
	 * matters for retries from the error button.
	 */
	private void loadBooks() {
		retryEnabled = false;
		cardView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/idea-book-picture/list",
				params, new BooksResponseHandler(this));
	}

	@Override
	public void onHeadButtonClick(int position) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonError:
			if (retryEnabled)
				loadBooks();
			break;
		case R.id.btn_last:
			cardView.getTopCardListener().selectLast();
			break;
		default:
			break;
		}
	}

	/* 双击返回键退出程序 */
	private long lastBackPressed;

	/**
	 * The first back press shows a toast, and a second within 2000 ms finishes the activity. Back
	 * is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			if (now - lastBackPressed > 2000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackPressed = now;
			} else
				finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 拖动卡片时不做处理
	 */
	static class CardSwipeListener implements SwipeFlingAdapterView.OnSwipeListener {
		private final InspirationTabActivity activity;

		CardSwipeListener(InspirationTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScroll(float scrollProgressPercent) {
		}
	}

	/**
	 * 甩出卡片：移除最上面的一本；剩下的不多时再加载一批
	 */
	static class CardFlingListener implements SwipeFlingAdapterView.OnFlingListener {
		private final InspirationTabActivity activity;

		CardFlingListener(InspirationTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void removeFirstObjectInAdapter() {
			// The empty check avoids an index error if the list is already empty when a card flies
			// out.
			if (!activity.books.isEmpty()) {
				activity.books.remove(0);
				activity.cardAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onLeftCardExit(Object dataObject) {
		}

		@Override
		public void onRightCardExit(Object dataObject) {
		}

		@Override
		public void onAdapterAboutToEmpty(int itemsInAdapter) {
			// Refills only after the first success and with no request pending, so running low on
			// placeholders does not trigger a load.
			if (activity.loaded && activity.retryEnabled) {
				activity.loadBooks();
			}
		}
	}

	/**
	 * 设计书列表：第一次加载替换占位卡片，之后接在后面；第一次就失败时显示出错页面
	 */
	static class BooksResponseHandler extends JsonHttpResponseHandler {
		private final InspirationTabActivity activity;

		BooksResponseHandler(InspirationTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Any response re-enables retries, including one whose body reports an error status.
			activity.retryEnabled = true;
			if (response.optInt("status") != 200) {
				onError(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// Only the first successful load clears the list, dropping the placeholders. A null
			// data array adds nothing but still counts as loaded.
			if (!activity.loaded) {
				activity.books.clear();
			}
			if (data != null) {
				activity.books.addAll(JSON.parseArray(data.toString(), NBeanInspirationBook.class));
			}
			activity.loaded = true;
			activity.cardAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.retryEnabled = true;
			onError("网络异常");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			activity.retryEnabled = true;
			onError("网络异常");
		}

		private void onError(String message) {
			BdToastUtil.show(message);
			// After the first success, the loaded cards stay visible and only the toast appears.
			if (!activity.loaded) {
				activity.cardView.setVisibility(View.GONE);
				activity.errorLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
