/*
 * Shows a paged list of design cases that the user narrows by house style and room count, picked
 * from a grid in a pop-up panel. Every load goes through loadDesigns, which sends the current page
 * and the two selected option indices to the design list API. DesignerResponseHandler then
 * replaces the list on page 1 or appends to it, and reports the outcome to ListLoadHelper.
 * Pull-to-refresh, the helper's retry callback and a tap in the grid all call loadDesigns with the
 * stored selections, and a tap also resets page to 1. One grid and StyleAdapter serve both
 * filters; which one is open is told by whether selectedItems refers to the style array or the
 * room array.
 */
package com.meldarex.meijia.activity.home;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SearchCommunityActivity;
import com.meldarex.meijia.adapter.CaseMatchAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanDesignCase;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.DWpopView;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @Description: 设计师
 */
public class DesignerTabActivity extends BaseActivity implements View.OnClickListener,
        XListView.OnXListViewListener {


    RelativeLayout styleButton, roomButton;
    TextView styleText, roomText;
    ImageView styleArrow, roomArrow;
    /* 当前第几页 */
    int page = 1;
    ListLoadHelper refreshHelper;
    CaseMatchAdapter designerAdapter;
    XListView listView;
    List<NBeanDesignCase> designs = new ArrayList<NBeanDesignCase>();
    String[] styleOptions = {"不限","现代简约", "混搭", "美式", "欧式",
            "美式乡村", "北欧","中式","工业风","日式","田园","地中海","东南亚"};
    String[] roomOptions = {"不限","一居", "二居", "三居", "四居", "五居",
            "五居以上", "复式"};
    /**
     * Refers to whichever of styleOptions or roomOptions the pop-up grid shows. It is compared by
     * reference, not content, in onClick and in StyleAdapter.
     */
    private String[] selectedItems;
    /**
     * Indices into styleOptions and roomOptions, not grid positions. 0 is 不限, and a 0 leaves that
     * filter out of the request.
     */
    int selectedStyle = 0;
    int selectedRoom = 0;
    DWpopView popView;
    private View popupView;
    private NoScrollGridView styleGrid;
    private StyleAdapter gridAdapter;
    // key为网格中的位置, value为对应选项数组的下标
    HashMap<Integer, Integer> styleIndexMap = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> roomIndexMap = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_tab);
        initViews();
        // The index maps are filled after this call. They are read only when a grid cell is drawn
        // or tapped, not by the request.
        loadDesigns(selectedRoom, selectedStyle);
        initIndexMaps();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "browseDesignerMian");
    }

    /**
     * The tables decide which options the grid shows and in what order, because getCount uses
     * their sizes. That gives 7 of the 13 styles and 5 of the 8 room counts. For example, style
     * grid position 3 maps to index 7, so tapping it shows 中式 and sends design_style=7.
     */
    private void initIndexMaps() {
        styleIndexMap.put(0, 0);
        styleIndexMap.put(1, 4);
        styleIndexMap.put(2, 3);
        styleIndexMap.put(3, 7);
        styleIndexMap.put(4, 11);
        styleIndexMap.put(5, 1);
        styleIndexMap.put(6, 10);
        // Identity mapping for positions 0 to 4, so the room grid lists 不限, 一居, 二居, 三居, 四居 in
        // array order.
        for(int i = 0; i < 5; i++){
            roomIndexMap.put(i, i);
        }
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.list_designer);
        refreshHelper = new ListLoadHelper(this, listView);

        styleButton = (RelativeLayout) findViewById(R.id.rl_houseStyle);
        styleButton.setOnClickListener(this);
        roomButton = (RelativeLayout) findViewById(R.id.rl_roomNum);
        roomButton.setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        styleText = (TextView) findViewById(R.id.tv_selectStyle);
        roomText = (TextView) findViewById(R.id.tv_selectRoom);
        styleArrow = (ImageView) findViewById(R.id.img_selectStyle);
        roomArrow = (ImageView) findViewById(R.id.img_selectRoom);

        refreshHelper.setLoadCallback(new DesignerLoadCallback(this));
        listView.setPullLoadEnable(false); // 禁用加载更多控件
        listView.setPullRefreshEnable(true); // 启用小菊花控件
        listView.setXListViewListener(this);

        popView = (DWpopView) findViewById(R.id.dWpopView1);
        popView.setStateListener(new PopupStateListener(this));
        // The grid layout is inflated once and handed to the pop-up. Each filter button only swaps
        // the grid's adapter.
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.popupwindow_grid, null);
        styleGrid = (NoScrollGridView) view.findViewById(R.id.gv_houseStyle);
        popView.setPopupContent(view, 20.0, 6.0);
        popView.setOnClickListener(new PopupClickListener(this));
    }

    /**
     * Asks for 10 items per page. A zero room or style index means 不限 and the parameter is
     * omitted; for example rooms=2, style=0 sends only page, limit and rooms=2. The reply is
     * handled asynchronously by DesignerResponseHandler, which reads page when it arrives rather
     * than the value sent here.
     */
    final void loadDesigns(int rooms, int style) {
        refreshHelper.showLoading();

        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("page", page);
        params.put("limit", 10);
        if (0 != rooms) {
            params.put("rooms", rooms);
        }
        if (0 != style) {
            params.put("design_style", style);
        }

        ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/design/list", params,
                new DesignerResponseHandler(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
            case R.id.btn_search:
                MobclickAgent.onEvent(this, "designerMainHouseTypeSearchClick");
                startActivity(new Intent(mActivity,
                        SearchCommunityActivity.class));
                break;
            case R.id.rl_houseStyle:
                MobclickAgent.onEvent(this, "designerBrushSortClick");
                // A second tap on the same button while its grid is open closes the pop-up. A tap
                // on the other button, or with the pop-up closed, highlights this button, resets
                // the other and shows this filter's options.
                if (popView.isShowing() && selectedItems == styleOptions) {
                    popView.dismiss();
                } else {
                    styleText.setTextColor(getResources().getColor(R.color.White));
                    styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    styleButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    roomText.setTextColor(getResources().getColor(R.color.six));
                    roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    roomButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    selectedItems = styleOptions;
                    // A fresh adapter on every opening makes the grid redraw with the current
                    // selection highlighted.
                    gridAdapter = new StyleAdapter(selectedItems);
                    styleGrid.setAdapter(gridAdapter);
                    popView.show();
                }
                break;
            case R.id.rl_roomNum:
                MobclickAgent.onEvent(this, "designerBrushSortClick");
                // Mirror of the style branch with the two buttons' roles swapped.
                if (popView.isShowing() && selectedItems == roomOptions) {
                    popView.dismiss();
                } else {
                    roomText.setTextColor(getResources().getColor(R.color.White));
                    roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    roomButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    styleText.setTextColor(getResources().getColor(R.color.six));
                    styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    styleButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    selectedItems = roomOptions;
                    gridAdapter = new StyleAdapter(selectedItems);
                    styleGrid.setAdapter(gridAdapter);
                    popView.show();
                }
                break;

            default:
                break;
        }
    }

    /* 双击返回键退出 */
    private long lastBackPressed;

    /**
     * Back first closes an open pop-up. Otherwise the first press shows a toast, and a second
     * press within 2000 ms finishes the activity. A press at 0 ms shows the toast, one at 1500 ms
     * exits, and one at 2500 ms shows the toast again and restarts the window. The back key is
     * consumed in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popView.isShowing()) popView.dismiss();
            else {
                long now = System.currentTimeMillis();
                if (now - lastBackPressed > 2000) {
                    BdToastUtil.show("再按一次退出程序");
                    lastBackPressed = now;
                } else finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Restarting at page 1 makes the handler replace the list instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadDesigns(selectedRoom, selectedStyle);
    }

    /**
     * Keeps the filters. Since page is no longer 1, the handler appends the results.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        loadDesigns(selectedRoom, selectedStyle);
    }

    /**
     * The item count comes from the index map for the held array, and each cell shows
     * items[map.get(position)], not items[position].
     */
    class StyleAdapter extends BaseAdapter {

        String[] items;

        public StyleAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == styleOptions ? styleIndexMap.size() : roomIndexMap.size();
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on each call. The cell whose mapped option index equals the stored
         * selection gets the purple background and text colour, and the rest get the grey style.
         * With selectedStyle 3, position 2 (mapped to 3, 美式) is highlighted.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_gridview_select_community, null);
            TextView text = (TextView) convertView
                    .findViewById(R.id.tv_gridview_community);
            /* 根据position设置下标文字颜色 */
            if(items == styleOptions){
                if (selectedStyle == styleIndexMap.get(position)) {
                    text.setBackgroundResource(R.drawable.text_bg_purple);
                    text.setText(items[styleIndexMap.get(position)]);
                    text.setTextColor(getResources().getColor(R.color.home_bg_purple));
                } else {
                    text.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    text.setText(items[styleIndexMap.get(position)]);
                    text.setTextColor(getResources().getColor(R.color.six));
                }
            }else if(items == roomOptions){
                if (selectedRoom == roomIndexMap.get(position)){
                    text.setBackgroundResource(R.drawable.text_bg_purple);
                    text.setText(items[roomIndexMap.get(position)]);
                    text.setTextColor(getResources().getColor(R.color.home_bg_purple));
                }else {
                    text.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    text.setText(items[roomIndexMap.get(position)]);
                    text.setTextColor(getResources().getColor(R.color.six));
                }
            }
            // The listener keeps the grid position, which is converted to an option index only
            // when tapped.
            text.setOnClickListener(new StyleItemClickListener(this, text, position));
            return convertView;
        }
    }

	/**
	 * 加载失败后重试：按当前筛选条件重新加载
	 */
	static class DesignerLoadCallback implements ListLoadHelper.onLoadListener {
		private final DesignerTabActivity activity;

		DesignerLoadCallback(DesignerTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void loadData(boolean showProgress) {
			// Retries with the stored filters and whatever page currently holds.
			activity.loadDesigns(activity.selectedRoom, activity.selectedStyle);
		}
	}

	/**
	 * 筛选弹层关闭时，两个筛选按钮恢复未选中的样式
	 */
	static class PopupStateListener implements DWpopView.ExistListener {
		private final DesignerTabActivity activity;

		PopupStateListener(DesignerTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void isExist(boolean isExist) {
			// Only the closed state (false) resets both buttons to the unselected look. The labels
			// keep the chosen option text.
			if (isExist) {
				return;
			}
			activity.styleText.setTextColor(activity.getResources().getColor(R.color.six));
			activity.styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
			activity.styleButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
			activity.roomText.setTextColor(activity.getResources().getColor(R.color.six));
			activity.roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
			activity.roomButton.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
		}
	}

	/**
	 * 点击弹层外的遮罩：关闭弹层
	 */
	static class PopupClickListener implements View.OnClickListener {
		private final DesignerTabActivity activity;

		PopupClickListener(DesignerTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.popView.dismiss();
		}
	}

	/**
	 * 选中一个风格或户型：记下选项(经下标表换成选项下标)，关闭弹层，从第1页重新加载
	 */
	class StyleItemClickListener implements View.OnClickListener {
		private final StyleAdapter adapter;
		private final TextView text;
		private final int position;

		StyleItemClickListener(StyleAdapter adapter, TextView text, int position) {
			this.adapter = adapter;
			this.text = text;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The array the adapter holds decides which filter the tap updates, and the position
			// goes through the matching index map. For example, style position 5 becomes index 1
			// and the label reads 现代简约.
			if (adapter.items == styleOptions) {
				selectedStyle = styleIndexMap.get(position);
				styleText.setText(styleOptions[selectedStyle]);
			} else {
				selectedRoom = roomIndexMap.get(position);
				roomText.setText(roomOptions[selectedRoom]);
			}
			adapter.notifyDataSetChanged();
			popView.dismiss();
			// Page returns to 1 so the new filter's results replace the list rather than being
			// appended.
			page = 1;
			loadDesigns(selectedRoom, selectedStyle);
		}
	}

	/**
	 * 设计列表：第1页替换，之后的页追加；第一次有数据时建立列表的适配器
	 */
	static class DesignerResponseHandler extends JsonHttpResponseHandler {
		private final DesignerTabActivity activity;

		DesignerResponseHandler(DesignerTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Both spinners stop first on every response, whichever of refresh or load-more
			// started it.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// A successful HTTP call can still carry a failure in the body. Any status other than
			// 200 goes to the helper as a failed load, and its message is toasted, leaving the
			// current list as it was.
			if (response.optInt("status") != 200) {
				activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// A missing data array counts as an empty page rather than an error.
			List<NBeanDesignCase> page = data == null ? new ArrayList<NBeanDesignCase>()
					: JSON.parseArray(data.toString(), NBeanDesignCase.class);
			// Page 1 replaces the list and later pages append, so page 2 with 10 items on top of
			// 10 existing gives 20.
			if (activity.page == 1) {
				activity.designs.clear();
			}
			activity.designs.addAll(page);
			// The list has no adapter until the first successful response. The adapter is built on
			// the designs list itself, so later changes only need notifyDataSetChanged.
			if (activity.designerAdapter == null) {
				activity.designerAdapter = new CaseMatchAdapter(activity, activity.designs, false);
				activity.listView.setAdapter(activity.designerAdapter);
			} else {
				activity.designerAdapter.notifyDataSetChanged();
			}
			// The helper receives the page number, the page size 10 and only the newly fetched
			// items, not the whole list.
			activity.refreshHelper.onLoadFinished(true, activity.page, 10, page, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
		}
	}
}
