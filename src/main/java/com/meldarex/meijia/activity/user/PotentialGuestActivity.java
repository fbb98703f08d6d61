/*
 * Lists potential guests one page at a time in a pull-to-refresh list and opens a private chat
 * with the guest who is tapped. onCreate builds the views and requests the first page.
 * GuestListCallback appends each returned page to the shared guests list, which GuestAdapter
 * reads, and sets the count text to that list's size. The page field is the only paging state: the
 * load-more click and pull-up raise it, while pull-down resets it to 1 and empties the list before
 * reloading. The "more" link opens the nearby-guests screen when the app has a location and
 * otherwise shows a location prompt first.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanPotentialGuest;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 潜客界面
 */
public class PotentialGuestActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	/**
	 * 潜客数量
	 */
	TextView countText;
	/**
	 * 潜客列表
	 */
	PullToRefreshListView pullListView;
	/**
	 * Created once in initViews around the list view; it shows the content, the no-data hint or
	 * the error view, and its load-more click goes to loadMoreListener. initViews must run before
	 * loadGuests, which calls hideFailView on it.
	 */
	LoadingHelper loadingHelper;
	/**
	 * Page number sent with each list request; starts at 1, is incremented by the load-more
	 * click and is reset to 1 by pull-down refresh.
	 */
	int page = 1;
	/**
	 * 加载更多
	 */
	private View.OnClickListener loadMoreListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The page is raised before the request so that loadGuests asks for the next page, and
			// its result is appended to what is already shown.
			page++;
			loadingHelper.hideFailView();
			loadGuests();
		}
	};
	/**
	 * Every loaded page is appended here in order. The adapter reads it directly and the count
	 * text shows its size, so the count is the number of guests loaded so far.
	 */
	List<JsonBeanPotentialGuest.Data> guests = new ArrayList<JsonBeanPotentialGuest.Data>();
	GuestAdapter adapter;
	/**
	 * 提示用户改变定位
	 */
	CustomDialog changeLocationDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_potentialguest);
		initViews();
		loadGuests();
	}

	private void initViews() {
		findViewById(R.id.tv_more).setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_count);
		findViewById(R.id.btn_back).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.ptv_poguest);
		// BOTH turns on pull-down (reload from page 1) and pull-up (next page);
		// GuestRefreshListener handles both.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The proxy covers the end layout only (start false, end true), so these labels change the
		// pull-up text and leave the pull-down labels as they are.
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多");
		pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多");
		pullListView.setOnRefreshListener(new GuestRefreshListener(this));
		ListView listView = pullListView.getRefreshableView();
		adapter = new GuestAdapter();
		listView.setAdapter(adapter);

		// Keeps a single helper if initViews runs again on this instance.
		if (loadingHelper == null) {
			loadingHelper = new LoadingHelper(this, listView);
		}
		loadingHelper.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载
	 */
	final void loadGuests() {
		loadingHelper.hideFailView();
		// Requests the current page; the callback then decides from the result and the list so far
		// whether to show content or the empty hint.
		ApiClient.getInstance().getPotentialGuests(page, "", new GuestListCallback(this));
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_more:
			/**
			 * 附近潜客
			 */
			if (mApp.hasLocation()) {
				// Reached only when the app already has a location; otherwise the dialog below is
				// shown instead.
				intent = new Intent(this, NearGuestActivity.class);
				startActivity(intent);
			} else {
				showLocationDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提示用户设置自己的地位置
	 */
	private void showLocationDialog() {
		View dialogview = getLayoutInflater().inflate(
				R.layout.my_dialog_changelocation, null);
		TextView title = (TextView) dialogview.findViewById(R.id.title);
		title.setText("'装修助手'要使用您当前的位置");
		Button cancelButton = (Button) dialogview
				.findViewById(R.id.btn_dialogCancel);
		Button confirButton = (Button) dialogview
				.findViewById(R.id.btn_dialogConfir);
		confirButton.setText("好");
		cancelButton.setText("不允许");
		// The confirm button opens the nearby-guests screen directly, without checking for a
		// location again.
		confirButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PotentialGuestActivity.this,
						NearGuestActivity.class);
				startActivity(intent);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// The dialog is built fresh on each call and stored in changeLocationDialog, replacing any
		// earlier one.
		changeLocationDialog = new CustomDialog(this, R.style.MyDialog,
				dialogview);
		changeLocationDialog.setContentView(dialogview);
		changeLocationDialog.show();
	}

	/**
	 * Reads guests directly, so rows change only after notifyDataSetChanged is called on it.
	 */
	class GuestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return guests.size();
		}

		@Override
		public Object getItem(int position) {
			return guests.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GuestViewHolder holer = null;
			// Rows are recycled: a new row is inflated and its views are cached in a
			// GuestViewHolder only when there is no old view to reuse.
			if (view == null) {
				holer = new GuestViewHolder();
				view = getLayoutInflater().inflate(
						R.layout.item_potentialgust, null);
				holer.image = (ImageView) view.findViewById(R.id.img);
				holer.nameText = (TextView) view.findViewById(R.id.tv_name);
				holer.markText = (TextView) view.findViewById(R.id.tv_mark);
				view.setTag(holer);
			} else {
				holer = (GuestViewHolder) view.getTag();
			}
			if (guests != null && guests.size() > 0) {
				JsonBeanPotentialGuest.Data bean = guests.get(position);
				// Each bind sets the avatar, name and mark again, so a recycled row keeps nothing
				// from its previous guest.
				ImageLoaderMgr.getInstance().displayAvatar(bean.getFace(), holer.image);
				holer.nameText.setText(bean.getNickname());
				holer.markText.setText(bean.getMark());
			}
			return view;
		}

	}

	class GuestViewHolder {
		TextView markText;
		TextView nameText;
		ImageView image;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list position is reduced by one before indexing guests, which assumes one header row
		// ahead of the guests: tapping position 1 opens guests[0].
		JsonBeanPotentialGuest.Data guest = guests.get(arg2 - 1);
		Intent intent = new Intent(this, PrivateLetterActivity.class);
		// 群组ID
		intent.putExtra("groupID", guest.getChatGroup());
		// 昵称
		intent.putExtra("nickName", guest.getNickname());
		// 用户ID
		intent.putExtra("toMemberID", guest.getMemberID());
		// 邀请ID
		intent.putExtra("invateID", "");
		// The chat screen reads groupID, nickName, toMemberID and invateID from these extras.
		startActivity(intent);
	}

	/**
	 * Pull down reloads the list from the first page; pull up loads more, as the load-more click
	 * does.
	 */
	static class GuestRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final PotentialGuestActivity activity;

		GuestRefreshListener(PotentialGuestActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is reset, the list emptied and the adapter notified before the request, so
			// old rows disappear at once and the first page is not appended after stale ones.
			activity.page = 1;
			activity.guests.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadGuests();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Reuses the load-more click, so pull-up raises the page, hides the fail view and
			// loads exactly as the footer click does.
			activity.loadMoreListener.onClick(refreshView);
		}
	}

	/**
	 * Appends the loaded page to guests and shows how many are listed; an empty first page shows
	 * the no-data hint.
	 */
	static class GuestListCallback extends BaseCallback<JsonBeanPotentialGuest> {
		private final PotentialGuestActivity activity;

		GuestListCallback(PotentialGuestActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanPotentialGuest response) {
			// Stops the pull animation first, whatever the outcome.
			activity.pullListView.onRefreshComplete();
			List<JsonBeanPotentialGuest.Data> data = response.getData();
			if (data != null && data.size() > 0) {
				activity.guests.addAll(data);
				activity.adapter.notifyDataSetChanged();
				activity.loadingHelper.showContent();
			} else if (activity.guests.size() == 0) {
				// Reached only when the page came back empty and nothing has been loaded so far.
				activity.loadingHelper.showHint("暂无潜客", R.drawable.nodata_bg);
			} else {
				// An empty later page keeps the rows already shown; for example, with 20 loaded
				// and page 3 empty, the list and the count stay at 20.
				activity.loadingHelper.showContent();
			}
			// Set after every success, including empty pages.
			activity.countText.setText(String.valueOf(activity.guests.size()));
		}

		@Override
		public void onFailure(String message) {
			activity.pullListView.onRefreshComplete();
			activity.loadingHelper.showError(message);
		}
	}
}
