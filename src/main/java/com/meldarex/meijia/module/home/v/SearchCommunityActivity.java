package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NoSearchResultAdapter;
import com.meldarex.meijia.adapter.SearchResultAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NBeanDesignCase;
import com.meldarex.meijia.module.Bean.NBeanSearchResult;
import com.meldarex.meijia.module.Bean.NBeanSearchresultLists;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.DWpopView;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.FlowLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.XListView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header, address and filter chips, and as the XListView
 * listener for pull-to-refresh and load-more.
 */
public class SearchCommunityActivity extends BaseActivity implements OnClickListener, XListView.IXListViewListener {

    private ImageView mImgReturn;
    private TextView mTvSearch;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private ClearEditText mCEtCommunity;
    private XListView mXLvSearchResult;
    private ImageView mImgSelectStyle;
    private ImageView mImgSelectRoom;
    private RelativeLayout mRlHouseStyle;
    private RelativeLayout mRlHouseRoom;
    private DWpopView mDWpopView;
    private NoScrollGridView mGridView;
    private TextView mTvSelectStyle;
    private TextView mTvSelectRoom;
    private View popView;

    /**
     * Rebuilt every time a filter popup opens, so it always wraps the array that opened it.
     */
    private MyGridView mGridViewAdapter;
    private NoSearchResultAdapter mNoSearchResultAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Holds the option array the popup currently shows. It is compared by reference with
     * houseStyleStr and houseRoomNumStr to tell which chip opened the popup.
     */
    private String[] popStr;
    private FlowLayout mFlowLayout;
    private LinearLayout mLlBeforeSearch;
    private LinearLayout mLlAfterSearch;
    private TextView mTvResultCount;
    private TextView mTvTip;
    private LinearLayout mLlMenu;
    private List<String> communityList;
    private List<NBeanDesignCase> mDesignList;
    private List<NBeanSearchresultLists> mSearchList;
    private EmptyLayout mSearchEmptyLayout;
    /**
     * Page counter for the design-list feed. It is reset to 1 before every fresh load and raised
     * only by onLoadMore.
     */
    private int mPageNo = 1;
    /**
     * Page counter for the search feed. It is kept apart from mPageNo so paging one feed never
     * moves the other.
     */
    private int mPageSearchNo = 1;
    /**
     * Zero means the screen is in design-list mode; any other value is the total count from the
     * last search. onRefresh, onLoadMore and the error button branch on it.
     */
    private int mResult;
    /**
     * The last query sent. Refresh and load-more reuse it instead of rereading the edit box, so
     * edits typed after a search do not change its paging.
     */
    private String searchContent;
    private String[] houseStyleStr = {"不限", "现代简约", "混搭", "美式", "欧式", "美式乡村", "北欧", "中式", "工业风", "日式", "田园", "地中海", "东南亚"};
    private String[] houseRoomNumStr = {"不限", "一居", "二居", "三居", "四居", "五居", "五居以上", "复式"};
    /**
     * Zero stands for no filter, and getDesignList then leaves the parameter out of the request.
     * Both filters are reset to zero whenever a search falls back to the design list.
     */
    private long checkStyle = 0;
    private long checkRoomNum = 0;
    /**
     * Maps a popup grid position to an index in houseStyleStr, so the grid order can differ from
     * the array order.
     */
    private HashMap<Integer, Integer> mHouseStyleMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mHouseRoomNumMap = new HashMap<Integer, Integer>();
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private final static int CITY_CODE = 6;
    private View divisionView;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be undone in onDestroy, or the bus keeps a reference to the finished
        // activity.
        EventBus.getDefault().register(this);
        initData();
        // initView must run before initMenu only in the sense that nothing reads the maps until a
        // popup opens, and a popup opens only on a later click.
        initView();
        initMenu();
    }

    /**
     * Only the label changes. The new name is used on the next request, because every request
     * reads the city from mTvAddress.
     */
    public void onEventMainThread(CityBean cityInfo) {
        mTvAddress.setText(cityInfo.getName());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_community;
    }


    @Override
    protected void initView() {
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mImgReturn.setOnClickListener(this);

        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);

        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);

        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);

        // This label text is sent as the city parameter. When no city is stored, a fixed default
        // city name is shown and used.
        if (StringUtils.isEmpty(mSharedPreferMgr.getBeanMemberCityName())) {
            mTvAddress.setText("厦门");
        } else {
            mTvAddress.setText(mSharedPreferMgr.getBeanMemberCityName());
        }
        // Must exist before getHotCommunity below, whose response handler clears it.
        communityList = new ArrayList<>();
        mLlBeforeSearch = (LinearLayout) findViewById(R.id.ll_beforeSearch);
        mLlAfterSearch = (LinearLayout) findViewById(R.id.ll_afterSearch);

        mXLvSearchResult = (XListView) findViewById(R.id.xlv_searchResult);
        // Both are enabled up front; each response then turns load-more off when it returns fewer
        // than 10 rows.
        mXLvSearchResult.setPullLoadEnable(true);
        mXLvSearchResult.setPullRefreshEnable(true);
        mXLvSearchResult.setXListViewListener(this);

        mTvResultCount = (TextView) findViewById(R.id.tv_resultNum);
        mRlHouseStyle = (RelativeLayout) findViewById(R.id.rl_houseStyle);
        mRlHouseStyle.setOnClickListener(this);
        mRlHouseRoom = (RelativeLayout) findViewById(R.id.rl_roomNum);
        mRlHouseRoom.setOnClickListener(this);

        mCEtCommunity = (ClearEditText) findViewById(R.id.cet_community);
        // Tapping the edit box closes an open filter popup so the keyboard and popup do not
        // overlap.
        mCEtCommunity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDWpopView != null && mDWpopView.isShowing()) {
                    mDWpopView.dismiss();
                }
            }
        });

        // Wraps the result list so loading, empty and error states replace it in place.
        mSearchEmptyLayout = new EmptyLayout(mMJBActivity, mXLvSearchResult);
        mSearchEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries whichever feed is active. In search mode with an empty box it switches
                // to the design list from page 1 instead.
                if (mResult == 0) {
                    mPageNo = 1;
                    getDesignList(checkRoomNum, checkStyle);
                } else {
                    if (!StringUtils.isEmpty(mCEtCommunity.getText().toString())) {
                        mPageSearchNo = 1;
                        getSearchResult(mCEtCommunity.getText().toString().trim());
                        BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                    } else {
                        mResult = 0;
                        mPageNo = 1;
                        getDesignList(checkRoomNum, checkStyle);
                    }
                }
            }
        });


        mFlowLayout = (FlowLayout) findViewById(R.id.fl_community);
        // Runs after the address label is filled at the lines above, because the request reads the
        // city from it.
        getHotCommunity();
        mTvSelectStyle = (TextView) findViewById(R.id.tv_selectStyle);
        mTvSelectRoom = (TextView) findViewById(R.id.tv_selectRoom);
        mImgSelectStyle = (ImageView) findViewById(R.id.img_selectStyle);
        mImgSelectRoom = (ImageView) findViewById(R.id.img_selectRoom);
        divisionView = findViewById(R.id.division_view);
        mDWpopView = (DWpopView) findViewById(R.id.dWpopView1);

        popView = LayoutInflater.from(mMJBActivity).inflate(R.layout.popupwindow_grid, null);
        mGridView = (NoScrollGridView) popView.findViewById(R.id.gv_houseStyle);
        mDWpopView.setAdapterView(popView, 20, 6);
        mDWpopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDWpopView.isShowing()) {
                    mDWpopView.dismiss();
                }
            }
        });

        // When the popup reports it is hidden, both chips return to the unselected look, whatever
        // closed the popup.
        mDWpopView.setIsExist(new DWpopView.ExistListener() {
            @Override
            public void isExist(boolean isExist) {
                if (!isExist) {
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.six));
                }
            }
        });

        // Both lists are created once and handed to their adapters by reference. Later code only
        // clears and refills them, so the adapters keep seeing the same lists.
        mDesignList = new ArrayList<>();
        mSearchList = new ArrayList<>();
    }


    @Override
    protected void initData() {
    }



    private void initMenu() {
        mHouseStyleMap.put(0, 0);
        mHouseStyleMap.put(1, 4);
        mHouseStyleMap.put(2, 3);
        mHouseStyleMap.put(3, 7);
        mHouseStyleMap.put(4, 11);
        mHouseStyleMap.put(5, 1);
        mHouseStyleMap.put(6, 10);

        for (int i = 0; i < 5; i++) {
            // Room positions map to themselves, so positions 0 to 4 show houseRoomNumStr[0] to
            // [4], and the picked position becomes the rooms value.
            mHouseRoomNumMap.put(i, i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the analytics event by which panel is visible: the pre-search panel, the
        // design-list fallback (filter menu shown), or real search results.
        if (mLlBeforeSearch.getVisibility() == View.VISIBLE) {
            MobclickAgent.onEvent(mMJBActivity, "browseSearchCommunity");
        } else {
            if (mLlMenu.getVisibility() == View.VISIBLE) {
                MobclickAgent.onEvent(mMJBActivity, "browseSearchNone");
            } else {
                MobclickAgent.onEvent(mMJBActivity, "browseSearchResult");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_address:
                BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                // The picked city comes back through onActivityResult under CITY_CODE.
                Intent intent = new Intent(this, SiteActivity.class);

                intent.getBooleanExtra("updateAddress", false);
                startActivityForResult(intent, CITY_CODE);
                break;
            case R.id.tv_search:
                if (!StringUtils.isEmpty(mCEtCommunity.getText().toString())) {
                    // A new search always starts from page 1 so its results replace the old ones.
                    mPageSearchNo = 1;
                    getSearchResult(mCEtCommunity.getText().toString().trim());
                    BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                } else {
                    ShowToast("请输入您小区名称");
                }
                break;
            case R.id.rl_houseStyle:
                BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                // Tapping the chip whose popup is already open closes it. Otherwise this chip is
                // highlighted, the other chip is reset, and a fresh adapter is built before the
                // popup is shown.
                if (mDWpopView.isShowing() && popStr == houseStyleStr) {
                    mDWpopView.dismiss();
                } else {
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.White));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    popStr = houseStyleStr;
                    mGridViewAdapter = new MyGridView(popStr);
                    mGridView.setAdapter(mGridViewAdapter);
                    mDWpopView.showanimation();
                }
                break;
            case R.id.rl_roomNum:
                BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                // Mirrors the style chip above for the room-count options.
                if (mDWpopView.isShowing() && popStr == houseRoomNumStr) {
                    mDWpopView.dismiss();
                } else {
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.White));
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    popStr = houseRoomNumStr;
                    mGridViewAdapter = new MyGridView(popStr);
                    mGridView.setAdapter(mGridViewAdapter);
                    mDWpopView.showanimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and consumes the key; only a second press reaches
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mDWpopView.isShowing()) {
            mDWpopView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a non-empty cityId is handled. cityId must be numeric text,
        // since Integer.valueOf throws on anything else.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITY_CODE:
                    String cityId = data.getStringExtra("cityID");
                    String cityName = data.getStringExtra("cityName");
                    if (!StringUtils.isEmpty(cityId)) {
                        // With no name, the default label is shown and nothing is stored or
                        // posted, so the stored city stays as it was.
                        if (StringUtils.isEmpty(cityName)) {
                            mTvAddress.setText("厦门");
                        } else {
                            mSharedPreferMgr.setBeanMemberCityId(Integer.valueOf(cityId));
                            mSharedPreferMgr.setBeanMemberCityName(cityName);
                            postLocationInfo(Integer.valueOf(cityId));
                            mTvAddress.setText(cityName);
                        }

                        // Reloads whatever is on screen for the new city: the hot chips before a
                        // search, otherwise page 1 of the search using the current edit-box text.
                        if (mLlBeforeSearch.getVisibility() == View.VISIBLE) {
                            getHotCommunity();
                        } else {
                            mPageSearchNo = 1;
                            getSearchResult(mCEtCommunity.getText().toString().trim());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Loads hot addresses for the labelled city and rebuilds the chip row from them, under a
     * progress dialog that both callbacks dismiss.
     */
    private void getHotCommunity() {
        ProgressDialogUtil.show(this);
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(this);
        mParams.put("city", mTvAddress.getText().toString().trim());
        NetWorkRequest.getDesignHotAddress(mParams, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                // The old chips are cleared before parsing, so a city change never mixes old and
                // new chips, even when the new data is empty.
                communityList.clear();
                mFlowLayout.removeAllViews();
                try {
                    String json = data.string();
                    org.json.JSONObject jsonObj = new org.json.JSONObject(json);
                    if (jsonObj.getInt("status") == 200) {
                        String dataStr = jsonObj.getString("data");
                        if (!StringUtils.isEmpty(dataStr)) {
                            // Both an empty string and an empty JSON array leave the chip row
                            // empty.
                            if (!dataStr.equals("[]")) {
                                org.json.JSONArray dataArray = new org.json.JSONArray(dataStr);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each array element must be a JSON string, because it is cast
                                    // directly to String.
                                    communityList.add((String) dataArray.get(i));
                                }
                                // One layout-params object with 10-pixel margins on every side is
                                // shared by all chips.
                                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                lp.leftMargin = 10;
                                lp.rightMargin = 10;
                                lp.topMargin = 10;
                                lp.bottomMargin = 10;

                                for (int i = 0; i < communityList.size(); i++) {
                                    View view = LayoutInflater.from(mMJBActivity).inflate(R.layout.item_gridview_search_community, null);
                                    TextView textView = (TextView) view.findViewById(R.id.tv_gridview_community);
                                    final String address = communityList.get(i);
                                    textView.setText(address);
                                    textView.setTextSize(15);
                                    textView.setBackgroundResource(R.drawable.selector_btn_red_white);

                                    // A chip fills the edit box with its text, puts the cursor at
                                    // the end, hides the keyboard and searches that text.
                                    textView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCEtCommunity.setText(address);
                                            mCEtCommunity.setSelection(mCEtCommunity.getText().length());
                                            BdUtil.hideSoftInput(mMJBActivity, mCEtCommunity);
                                            getSearchResult(address);
                                        }
                                    });
                                    mFlowLayout.addView(view, lp);
                                }

                            }
                        }

                    }
                } catch (org.json.JSONException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests one page of 10 search results for address in the labelled city. It stores the query
     * in searchContent so refresh and load-more can repeat it.
     */
    private void getSearchResult(String address) {
        mSearchEmptyLayout.showLoading();
        searchContent = address;
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(this);
        mParams.put("city", mTvAddress.getText().toString().trim());
        mParams.put("address", address);
        mParams.put("page", mPageSearchNo + "");
        mParams.put("limit", "10");
        NetWorkRequest.getDesignSearchAddress(mParams, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSearchEmptyLayout.showError();
            }

            @Override
            public void onCompleted() {
                // Stops the pull header and footer whether or not any rows arrived.
                BdUtil.xListViewStopLoad(mXLvSearchResult);
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                try {
                    JSONObject jsonObject = new JSONObject(data.string());
                    if (jsonObject.getInt("status") == 200) {
                        String result = jsonObject.getString("data");
                        // An empty data field on page 1 means no match. The screen then switches
                        // to design-list mode with both filters reset and reloads from page 1. On
                        // a later page it only ends paging.
                        if (result == null || result.equals("")) {
                            if (mPageSearchNo == 1) {
                                mResult = 0;
                                mTvResultCount.setVisibility(View.GONE);
                                mTvTip.setText("没有搜索到相关户型，你可以查看热门户型案例哦！");
                                mLlBeforeSearch.setVisibility(View.GONE);
                                mLlAfterSearch.setVisibility(View.VISIBLE);
                                // The popup content is set again before the filter menu becomes
                                // usable in design-list mode.
                                mDWpopView.setAdapterView(popView, 20, 6);
                                checkRoomNum = 0;
                                checkStyle = 0;
                                mPageNo = 1;
                                // Swaps the adapter before the design request, so search rows are
                                // not shown while design data loads.
                                swicthAdapter();
                                getDesignList(checkRoomNum, checkStyle);
                            } else {
                                mSearchEmptyLayout.stopLoading();
                                mXLvSearchResult.setPullLoadEnable(false);
                            }

                        } else {
                            NBeanSearchResult searchResult = JSON.parseObject(result, NBeanSearchResult.class);
                            // A body that parses to null is treated exactly like the empty case
                            // above.
                            if (searchResult == null) {
                                if (mPageSearchNo == 1) {
                                    mResult = 0;
                                    mTvResultCount.setVisibility(View.GONE);
                                    mTvTip.setText("没有搜索到相关户型，你可以查看热门户型案例哦！");
                                    mLlBeforeSearch.setVisibility(View.GONE);
                                    mLlAfterSearch.setVisibility(View.VISIBLE);
                                    mDWpopView.setAdapterView(popView, 20, 6);
                                    checkRoomNum = 0;
                                    checkStyle = 0;
                                    mPageNo = 1;
                                    swicthAdapter();
                                    getDesignList(checkRoomNum, checkStyle);
                                } else {
                                    mSearchEmptyLayout.stopLoading();
                                    mXLvSearchResult.setPullLoadEnable(false);
                                }

                            } else {
                                // The total count becomes mResult, so a non-zero count keeps
                                // refresh and load-more on the search feed. A count of zero with
                                // an object present still shows the empty state and puts later
                                // refreshes on the design feed.
                                mResult = (int) searchResult.count;
                                mTvResultCount.setVisibility(View.VISIBLE);
                                mTvResultCount.setText(searchResult.count + "");
                                mTvTip.setText("个搜索结果");
                                mTvTip.setVisibility(View.VISIBLE);
                                if (mPageSearchNo == 1) {
                                    mSearchList.clear();
                                }
                                if (searchResult.lists != null) {
                                    mSearchList.addAll(searchResult.lists);
                                    // A page shorter than 10 marks the end. For example, a count
                                    // of 23 loads pages of 10, 10 and 3, and the page of 3 turns
                                    // load-more off.
                                    if (searchResult.lists.size() < 10) {
                                        mXLvSearchResult.setPullLoadEnable(false);
                                    } else {
                                        mXLvSearchResult.setPullLoadEnable(true);
                                    }
                                } else {
                                    mXLvSearchResult.setPullLoadEnable(false);
                                }
                                if (mSearchList.size() == 0) {
                                    mSearchEmptyLayout.showEmpty();
                                }
                                if (mSearchResultAdapter == null) {
                                    mSearchResultAdapter = new SearchResultAdapter(mMJBActivity, mSearchList);
                                    mXLvSearchResult.setAdapter(mSearchResultAdapter);
                                } else {
                                    // On page 1 the search adapter is attached again, because
                                    // after a fallback the list view may still hold the design
                                    // adapter.
                                    if (mPageSearchNo == 1) {
                                        mXLvSearchResult.setAdapter(mSearchResultAdapter);
                                    }
                                    mSearchResultAdapter.notifyDataSetChanged();
                                }
                                mLlBeforeSearch.setVisibility(View.GONE);
                                mLlAfterSearch.setVisibility(View.VISIBLE);
                                // The filter menu belongs only to design-list mode, so it is
                                // hidden while search results are shown.
                                mLlMenu.setVisibility(View.GONE);
                                mSearchEmptyLayout.stopLoading();
                            }
                        }
                    } else {
                        // Any status other than 200 shows the error state, whose retry button
                        // branches on mResult.
                        mSearchEmptyLayout.showError();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mSearchEmptyLayout.showError();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSearchEmptyLayout.showError();
                }
            }
        });

    }

    /**
     * Empties the design list and attaches its adapter, so the list view shows nothing stale until
     * getDesignList fills it.
     */
    private void swicthAdapter() {
        mDesignList.clear();
        if (mNoSearchResultAdapter == null) {
            mNoSearchResultAdapter = new NoSearchResultAdapter(mMJBActivity, mDesignList, false);
            mXLvSearchResult.setAdapter(mNoSearchResultAdapter);
        } else {
            mXLvSearchResult.setAdapter(mNoSearchResultAdapter);
            mNoSearchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page of 10 design cases. A filter value of zero is omitted from the request.
     * For example, roomId 2 with designStyle 0 sends rooms=2 and no design_style.
     */
    private void getDesignList(long roomId, long designStyle) {
        // Design-list mode always shows the divider and filter menu; getSearchResult hides the
        // menu again when real results arrive.
        divisionView.setVisibility(View.VISIBLE);
        mLlMenu.setVisibility(View.VISIBLE);
        mSearchEmptyLayout.showLoading();
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(this);
        if (roomId != 0) {
            mParams.put("rooms", roomId + "");
        }
        if (designStyle != 0) {
            mParams.put("design_style", designStyle + "");
        }
        mParams.put("page", mPageNo + "");
        mParams.put("limit", "10");
        NetWorkRequest.getDesignList(mParams, new BaseSubscriber<BaseBean<List<NBeanDesignCase>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSearchEmptyLayout.showError();
            }

            @Override
            public void onCompleted() {
                // Loading is stopped here as well as in the list view, so the spinner ends even
                // when a page adds no rows.
                mSearchEmptyLayout.stopLoading();
                BdUtil.xListViewStopLoad(mXLvSearchResult);
            }

            @Override
            public void onNext(BaseBean<List<NBeanDesignCase>> data) {
                super.onNext(data);
                if (data.getStatus() == 200) {
                    List<NBeanDesignCase> list = data.getData();
                    // Page 1 replaces the list; later pages append to it.
                    if (mPageNo == 1) {
                        mDesignList.clear();
                    }


                    if (list != null) {
                        mDesignList.addAll(list);
                        // Fewer than 10 rows means the last page, the same rule as the search
                        // feed.
                        if (list.size() < 10) {
                            mXLvSearchResult.setPullLoadEnable(false);
                        } else {
                            mXLvSearchResult.setPullLoadEnable(true);
                        }
                    } else {
                        mXLvSearchResult.setPullLoadEnable(false);
                    }
                    if (mDesignList.size() == 0) {
                        mSearchEmptyLayout.showEmpty();
                    }

                    if (mNoSearchResultAdapter == null) {
                        mNoSearchResultAdapter = new NoSearchResultAdapter(mMJBActivity, mDesignList, false);
                        mXLvSearchResult.setAdapter(mNoSearchResultAdapter);
                    } else {
                        // Page 1 re-attaches the design adapter in case the search adapter was
                        // last on the list view.
                        if (mPageNo == 1) {
                            mXLvSearchResult.setAdapter(mNoSearchResultAdapter);
                        }
                        mNoSearchResultAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Adapter for the popup grid. Its array reference decides which map and which filter it reads
     * and writes, and its cell count comes from that map's size, not the array length.
     */
    private class MyGridView extends BaseAdapter {
        private String[] str;

        public MyGridView(String[] str) {
            this.str = str;
        }

        @Override
        public int getCount() {
            return str == houseStyleStr ? mHouseStyleMap.size() : mHouseRoomNumMap.size();
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(mMJBActivity).inflate(R.layout.item_gridview_select_community, null);
            final TextView mTvStyle = (TextView) view.findViewById(R.id.tv_gridview_community);
            if (str == houseStyleStr) {
                if (checkStyle == mHouseStyleMap.get(position)) {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setText(str[mHouseStyleMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                } else {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    mTvStyle.setText(str[mHouseStyleMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.six));
                }
            } else if (str == houseRoomNumStr) {
                // Room cells follow the same highlight rule through the identity map, so position
                // 0 is selected while no room filter is set.
                if (checkRoomNum == mHouseRoomNumMap.get(position)) {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setText(str[mHouseRoomNumMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                } else {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    mTvStyle.setText(str[mHouseRoomNumMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.six));
                }
            }

            // Picking a cell sets the filter to the mapped index, updates the chip text, closes
            // the popup and reloads page 1 with both current filters.
            mTvStyle.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                    if (str == houseRoomNumStr) {
                        mTvSelectRoom.setText(houseRoomNumStr[mHouseRoomNumMap.get(position)]);
                        checkRoomNum = mHouseRoomNumMap.get(position);
                    } else {
                        if (str == houseStyleStr) {
                            mTvSelectStyle.setText(houseStyleStr[mHouseStyleMap.get(position)]);
                            checkStyle = mHouseStyleMap.get(position);
                        }
                    }
                    mDWpopView.dismiss();
                    // Any change of filter restarts the design list from page 1, so the new rows
                    // replace the old ones instead of being appended.
                    mPageNo = 1;
                    getDesignList(checkRoomNum, checkStyle);
                }
            });
            return view;
        }
    }

    /**
     * Pull-to-refresh reloads page 1 of whichever feed mResult selects. The search feed uses the
     * stored query.
     */
    @Override
    public void onRefresh() {
        if (mResult == 0) {
            mPageNo = 1;
            getDesignList(checkRoomNum, checkStyle);
        } else {
            mPageSearchNo = 1;
            getSearchResult(searchContent);
        }
    }

    /**
     * Load-more raises the active feed's page counter before requesting, so the response appends
     * to the existing rows.
     */
    @Override
    public void onLoadMore() {
        if (mResult == 0) {
            mPageNo++;
            getDesignList(checkRoomNum, checkStyle);
        } else {
            mPageSearchNo++;
            getSearchResult(searchContent);
        }
    }

    /**
     * Saves the chosen city to the user profile. It sends the stored nickname and city_id and
     * leaves the other profile fields as empty strings; a stored user object is required for the
     * nickname.
     */
    private void postLocationInfo(int cityId) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("avatar_id", "");
        params.put("nickname", mSharedPreferMgr.getUserBeanInfo().getNickname());
        params.put("city_id", cityId + "");
        params.put("address", "");
        params.put("longitude", "");
        params.put("latitude", "");
        NetWorkRequest.postUserEdit(params, new BaseSubscriber<BaseBean<UserBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dismiss();
                ShowToast("服务请求失败");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<UserBean> data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                // On success the stored user is replaced only when the response carries data; a
                // non-200 status shows the server message as a toast.
                if (data.getStatus() == 200) {
                    if (data.getData() != null) {
                        mSharedPreferMgr.setUserBeanInfo(data.getData());
                    }
                } else {
                    ShowToast(data.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
