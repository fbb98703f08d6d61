package com.meldarex.meijia.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

/**
 * @Description: 设计书
 */
public class InspirationTabActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

	private Button errorButton;
	/**
	 * Set to false as soon as a load starts, so repeated taps on the error button do not start
	 * requests in parallel.
	 */
	boolean retryEnabled = true;
	/** 设计书列表数据 */
	ArrayList<NBeanInspirationBook> books;
	SwipeFlingAdapterView cardView;
	InspirationCardAdapter cardAdapter;
	/** 加载失败时显示的页面 */
	LinearLayout errorLayout;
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
		books = new ArrayList<NBeanInspirationBook>();
		// Six empty placeholder books fill the card stack until the list request replaces them.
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

	private void loadBooks() {
		// Shows the cards and hides the error page before the request returns.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			// A second back press within 2000 ms closes the activity. The first press only shows a
			// toast and records the time.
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
}
