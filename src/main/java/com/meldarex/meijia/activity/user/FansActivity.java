/*
 * Shows the user's fans in a pull-to-refresh list that loads page by page, and can switch to a
 * nickname search chosen on SearchActivity. loadFans and refreshFans both request page pageNo,
 * clear fansList when that page is 1, append the returned records, store pageCount and advance
 * pageNo. As a result, pageNo holds the next page to fetch. Once a search result sets
 * searchNickname, pulls request search pages instead of the plain list. Each row shows the avatar,
 * a shortened nickname, the follow state and a type icon, and tapping a row may open the member
 * page.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SearchActivity;
import com.meldarex.meijia.api.APIHttpImplements;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanUserFans;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.util.IntentUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 *
 */
public class FansActivity extends BaseActivity implements OnClickListener {

	private static final int REQUEST_SEARCH = 0;
	LoadingHelper loadingHelper;
	PullToRefreshListView listView;
	/**
	 * The next page to request, starting at 1. It is incremented only after a reply with status 1.
	 */
	int pageNo = 1;
	/**
	 * The total page count from the last successful reply; it is 0 until the first one arrives.
	 */
	int pageCount;
	String searchNickname;
	List<JsonBeanUserFans.Data> fansList = new ArrayList<JsonBeanUserFans.Data>();
	FansAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		initViews();
		loadFans();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.ptv_fans);
		// BOTH enables pull-down to reload and pull-up to fetch more; the two labels below apply
		// to the pull-up end.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Pull-down reloads from page 1, keeping the current search if there is one.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				if (searchNickname != null) {
					refreshFans(searchNickname);
				} else {
					loadFans();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageNo already names the next page, so after loading pages 1 to 3 with pageCount
				// 3, pageNo is 4 and the toast is shown instead of a request.
				if (pageNo <= pageCount) {
					if (searchNickname != null) {
						refreshFans(searchNickname);
					} else {
						loadFans();
					}
				} else {
					BdToastUtil.show("没有更多粉丝");
					// Closes the pull indicator, because no request will be made that could close
					// it.
					listView.onRefreshComplete();
				}
			}
		});

		ListView mListView = listView.getRefreshableView();
		adapter = new FansAdapter();
		mListView.setAdapter(adapter);

		if (loadingHelper == null) {
			loadingHelper = new LoadingHelper(this, mListView);
		}
		// Retry reloads the plain fan list at the current pageNo, even while a search is active.
		loadingHelper.setOnRetryListener(searchClickListener);
	}

	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadFans();
		}
	};

	/**
	 * 加载粉丝
	 */
	final void loadFans() {
		loadingHelper.showLoading();
		ApiClient.getInstance().loadFans(pageNo, "1", new APIHttpImplements() {

			@Override
			public void onFailure(Throwable error, String content) {
				// On failure only the loading view is hidden; the list and pageNo stay as they
				// were.
				loadingHelper.hideLoading();
			}

			@Override
			public void onSuccess(Object obj) {
				loadingHelper.hideLoading();
				// Checked before pageNo is incremented, so a page-1 reply replaces the list and
				// later pages are appended.
				if (pageNo == 1) {
					fansList.clear();
				}
				JsonBeanUserFans result = (JsonBeanUserFans) obj;
				int status = result.getStatus();
				if (status == 1) {
					for (JsonBeanUserFans.Data data : result.getData()) {
						fansList.add(data);
					}
					pageCount = result.getPageCount();
					pageNo++;
				} else {
					BdToastUtil.show(result.getMessage());
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.search:
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("TBNAME_SEARCH",
					DatabaseHelper.FANS_TABLE);
			startActivityForResult(intent, REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SEARCH:
			if (resultCode == RESULT_OK) {
				String nickname = data.getStringExtra(DatabaseHelper.SEARCH_KEY);
				// Once set, the nickname stays for the life of the screen, so later pulls keep
				// continuing this search.
				searchNickname = nickname;
				// Reset so the search reply replaces the current list instead of being appended to
				// it.
				pageNo = 1;
				refreshFans(nickname);

			}
			break;

		default:
			break;
		}
	}

	private void refreshFans(String nickname) {
		// Fetches search results for pageNo; page 1 replaces the list and later pages append,
		// so pull-ups continue the same search.
		loadingHelper.showLoading();
		ApiClient.getInstance().searchFans(pageNo, nickname, new APIHttpImplements() {

			@Override
			public void onFailure(Throwable error, String content) {
				loadingHelper.hideLoading();
			}

			@Override
			public void onSuccess(Object obj) {
				loadingHelper.hideLoading();
				if (pageNo == 1) {
					fansList.clear();
				}
				JsonBeanUserFans result = (JsonBeanUserFans) obj;
				int status = result.getStatus();
				if (status == 1) {
					for (JsonBeanUserFans.Data data : result.getData()) {
						fansList.add(data);
					}
					pageNo++;
					pageCount = result.getPageCount();
				} else {
					BdToastUtil.show(result.getMessage());
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * 关注用户
	 * 
	 * @param memberId
	 *            被关注用户的id
	 */
	final void followUser(String memberId) {
		// Both callbacks are empty, so the row's label and colors do not change after the request.
		ApiClient.getInstance().followMember(memberId, new APIHttpImplements() {

			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onSuccess(Object obj) {
			}
		});
	}

	class FansAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fansList.size();
		}

		@Override
		public Object getItem(int position) {
			return fansList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FanItemHolder holder;
			if (convertView == null) {
				holder = new FanItemHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_mycicle, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.img);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.typeIcon = (ImageView) convertView
						.findViewById(R.id.tv_type);
				holder.followButton = (TextView) convertView
						.findViewById(R.id.btn_focus);

				convertView.setTag(holder);
			} else {
				holder = (FanItemHolder) convertView.getTag();
			}

			if (fansList != null && fansList.size() > 0) {
				final JsonBeanUserFans.Data item = fansList.get(position);
				final String avatarUrl = item.getFace();
				if (!StringUtils.isEmpty(avatarUrl)) {
					ImageLoaderMgr.getInstance().displayAvatar(avatarUrl, holder.avatar);
				}

				String nickname = item.getNickname();
				if (!StringUtils.isEmpty(nickname)) {
					// Nicknames longer than five characters are cut to the first five plus "...",
					// so "abcdefg" shows as "abcde...".
					if (nickname.length() > 5) {
						nickname = item.getNickname().substring(0, 5) + "...";
					}
					holder.nickname.setText(nickname);
				}
				final int isDesigner = item.getIsDesigner();
				int isFollowed = item.getAttentioned();
				// An attentioned value of 1 shows the followed style, and any other value shows
				// the follow style.
				if (isFollowed == 1) {
					holder.followButton.setText("已关注");
					holder.followButton.setTextColor(getResources().getColor(
							R.color.tvFoucs));
					holder.followButton
							.setBackgroundResource(R.drawable.shape_nofocus);
				} else {
					holder.followButton.setText("关注");
					holder.followButton.setTextColor(getResources().getColor(
							R.color.Orange));
					holder.followButton
							.setBackgroundResource(R.drawable.selector_commonbtn2);
				}
				final String memberId = item.getMemberID();
				// The listener is replaced on every bind, so a reused row always acts on the
				// member it currently shows.
				holder.followButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 关注
						if ("关注".equals(holder.followButton.getText())) {
							followUser(memberId);
							// 取消关注
						} else {
							followUser(memberId);
						}
					}
				});

				String typeId = item.getTypeID();
				// Types "4" and "1" each show their own icon. Any other type hides the icon, which
				// also removes an icon left over from a reused row.
				if ("4".equals(typeId)) {
					holder.typeIcon.setVisibility(View.VISIBLE);
					holder.typeIcon.setImageResource(R.drawable.icon_designer);
				} else if ("1".equals(typeId)) {
					holder.typeIcon.setImageResource(R.drawable.icon_zhungxiu);
					holder.typeIcon.setVisibility(View.VISIBLE);
				} else {
					holder.typeIcon.setVisibility(View.GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only isDesigner values 1 and 2 open the member page; for any other
						// value, tapping the row does nothing.
						switch (isDesigner) {
						case 1:
							IntentUtil
									.openMemberPage(FansActivity.this, memberId, false);
							break;
						case 2:
							IntentUtil.openMemberPage(FansActivity.this, memberId, false);
							break;

						default:
							break;
						}
					}
				});
			}

			return convertView;
		}

	}

	class FanItemHolder {
		ImageView avatar;
		TextView nickname;
		ImageView typeIcon;
		TextView followButton;
	}
}
