/*
 * Screen for picking a city, which ends by sending the choice out through EventBus. A
 * cursor-backed list shows all cities under a header that holds the located city and a grid of hot
 * cities; a letter bar jumps within the list and a floating letter tracks the scrolled section.
 * onCreate runs the setup in order: city lists first, then the header views, the toast, the list,
 * the hot-city request and location, because each later step uses fields set by an earlier one.
 * Every pick goes through resultOk, which either stores the city in preferences and posts
 * "updateCity", or posts a CityBean, then finishes.
 */
package com.meldarex.meijia.module.home.v;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.LocationHotCityAdapter;
import com.meldarex.meijia.db.CityAdapter;
import com.meldarex.meijia.db.LetterView;
import com.meldarex.meijia.manager.CityListMgr;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NBeanHotCity;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市页面
 */
public class SiteActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private LetterView letterView;//字母索引栏控件
    private TextView tvOverlay;//悬浮显示的字母
    private TextView tvLocation;///定位城市名
    private TextView tvToast;//toast的textview
    private Toast toast;
    private View viewOverlay;//悬浮字母所在的布局
    /**
     * Section labels for the AlphabetIndexer: index 0 is '#', 1 to 26 are 'A' to 'Z', so section
     * index and character index are the same.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private ListView listView;

    private Cursor mCursor;
    private CityAdapter adapter;

    /**
     * 用两个list来实现City-ID的对应关系
     */
    private List<Integer> list_cityID = new ArrayList<>();
    /**
     * Read by index together with list_cityID: the name at index i belongs to the ID at the same
     * index, which both onClick and onItemClick rely on.
     */
    private List<String> list_cityName = new ArrayList<>();

    /**
     * Maps between list positions and letter sections, based on the cursor's initial column;
     * shared by the letter bar listener and the scroll listener.
     */
    private AlphabetIndexer indexer;
    private CityListMgr mCityListMgr;

    private View headView;

    private LinearLayout mLlLocation;
    private LinearLayout mLlLocationNone;
    private LinearLayout mLlLocationCity;
    private LocationClient mLocClient;
    private LinearLayout mLlHotCity;
    private NoScrollGridView mGvHotCity;
    private List<NBeanHotCity> mHotCityList;
    private LocationHotCityAdapter hotCityAdapter;
    private ObjectAnimator refreshAnim;
    private AnimatorSet animSet;
    private ImageView mImgRefresh;
    private ImageView mImgWarn;
    private TextView mTvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come first, since initReView needs mCityListMgr, and initView must come
        // before initReView, which adds headView to the list.
        initData();
        initView();
        initToast();
        initReView();
        requestHotCity();
        startLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);

        // Inflated with no parent because it becomes the list header in initReView, which puts it
        // at list position 0.
        headView = LayoutInflater.from(mMJBActivity).inflate(R.layout.headview_location, null);
        mLlLocation = (LinearLayout) headView.findViewById(R.id.ll_location);
        mLlLocation.setOnClickListener(this);
        mLlLocationNone = (LinearLayout) headView.findViewById(R.id.ll_locationNone);
        mLlLocationCity = (LinearLayout) headView.findViewById(R.id.ll_locationCity);
        tvLocation = (TextView) headView.findViewById(R.id.tv_locationCity);
        mLlHotCity = (LinearLayout) headView.findViewById(R.id.ll_hotCity);
        mGvHotCity = (NoScrollGridView) headView.findViewById(R.id.gv_hotCity);
        mGvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so its position indexes mHotCityList directly; the id is
                // turned into a String here and back into an int in resultOk.
                resultOk(String.valueOf(mHotCityList.get(position).id),mHotCityList.get(position).name);
            }
        });

        mImgRefresh = (ImageView) headView.findViewById(R.id.img_refresh);
        mImgWarn = (ImageView) headView.findViewById(R.id.img_warn);
        mTvDescription = (TextView) headView.findViewById(R.id.tv_Description);
        animSet = new AnimatorSet();
        // Turns the refresh icon from 0 to -360 degrees, one turn per second, shown while a
        // location fix is pending.
        refreshAnim = ObjectAnimator.ofFloat(mImgRefresh,"rotation",0.f,-360.f);
        refreshAnim.setDuration(1000);
        refreshAnim.setRepeatCount(Animation.INFINITE);
        refreshAnim.setRepeatMode(Animation.INFINITE);
        animSet.play(refreshAnim);

    }

    @Override
    protected void initData() {
        // Makes the activity window full width and anchors it to the bottom of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mCityListMgr = new CityListMgr(this);
        // Both lists come from the same manager so that their indexes line up.
        list_cityID = mCityListMgr.getCityIdList();
        list_cityName = mCityListMgr.getCityNameList();

    }

    /**
     * cityID must be a decimal integer string, since Integer.valueOf throws NumberFormatException
     * for anything else.
     */
    private void resultOk(String cityID, String cityName) {
        // editAddr 判断是否更新地址
        boolean editAddr = getIntent().getBooleanExtra("updateAddress", false);
        // With the updateAddress extra set, the city is saved as the member's city and only the
        // "updateCity" string is posted; otherwise a CityBean carrying the name and ID is posted.
        if (editAddr) {
            Intent data = new Intent();
            data.putExtra("cityID", cityID);
            data.putExtra("cityName", cityName);

            mSharedPreferMgr.setBeanMemberCityId(Integer.valueOf(cityID));
            mSharedPreferMgr.setBeanMemberCityName(cityName);

            EventBus.getDefault().post("updateCity");

        } else {
            CityBean cityBean = new CityBean();
            cityBean.setName(cityName);
            cityBean.setId(Integer.valueOf(cityID));
            EventBus.getDefault().post(cityBean);
        }
        finish();
    }

    /**
     * 初始化toast的信息
     */
    private void initToast() {
        // A custom-view toast, built once and reused for every letter jump, showing the chosen
        // letter in the centre of the screen.
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        tvToast = (TextView) view.findViewById(R.id.tvToast);
    }

    /**
     * 初始化ListView
     */
    private void initReView() {
        viewOverlay = findViewById(R.id.viewOverlay);
        tvOverlay = (TextView) findViewById(R.id.tvOverlay);
        listView = (ListView) findViewById(R.id.listView);

        // The header is added before setAdapter, so every cursor row sits one position below its
        // index, which the +1 and -1 below make up for.
        listView.addHeaderView(headView);

        mCursor = mCityListMgr.getCursor(this);
        // The indexer reads the initial column of the cursor; the cursor stays open for the
        // adapter and is closed in onDestroy.
        indexer = new AlphabetIndexer(mCursor, mCursor.getColumnIndex("initial"), alphabet);
        adapter = new CityAdapter(mCursor, this, indexer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Shows the hot cities from the cached JSON right away, before the network reply in
        // requestHotCity arrives; the cache holds a body with status and data fields.
        if(!StringUtils.isEmpty(mSharedPreferMgr.getHotCityJson())){
            String result = mSharedPreferMgr.getHotCityJson();

            try {
                JSONObject json1 = new JSONObject(result);
                // Only status 200 with a non-empty data list shows the hot-city block; any other
                // status hides it.
                if(json1.getInt("status") == 200){
                    mSharedPreferMgr.setHotCityJson(mSharedPreferMgr.getHotCityJson());

                    mHotCityList = new Gson().fromJson(json1.getString("data"),
                            new TypeToken<List<NBeanHotCity>>() {
                            }.getType());
                    if(mHotCityList != null && mHotCityList.size() != 0){
                        mLlHotCity.setVisibility(View.VISIBLE);
                        if(hotCityAdapter == null){
                            hotCityAdapter = new LocationHotCityAdapter(SiteActivity.this,mHotCityList);
                            mGvHotCity.setAdapter(hotCityAdapter);
                        }else{
                            hotCityAdapter.notifyDataSetChanged();
                        }

                    }else{
                        mLlHotCity.setVisibility(View.GONE);
                    }
                }else{
                    mLlHotCity.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            hotCityAdapter = new LocationHotCityAdapter(SiteActivity.this,mHotCityList);
            mGvHotCity.setAdapter(hotCityAdapter);
        }

        letterView = (LetterView) findViewById(R.id.letterView);
        letterView.setOnLetterChangeListener(letterChangeListener);
        listView.setOnScrollListener(scrollListener);
    }

    private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(int index) {
            // Index 0 is '#', which jumps to the top so the header shows, and returns before any
            // toast is shown.
            if (index == 0) {
                listView.setSelection(0);
                return;
            }
            // Example: index 3 is 'C', so the list jumps to the first C row plus one for the
            // header and the toast shows C.
            int position = indexer.getPositionForSection(index);
            // 由于ListView上面有一个HeaderView,所以位置要加一
            listView.setSelection(position + 1);
            tvToast.setText("" + alphabet.charAt(index));
            toast.show();
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //获得字母index
            int section = firstVisibleItem == 0 ? 0 : indexer.getSectionForPosition(firstVisibleItem);
            // Keeps the letter bar in step with the section of the top visible row; while the
            // header is on top the bar shows '#'.
            letterView.setSelectedIndex(section);
            //获得下一个section的开始位置
            int position = indexer.getPositionForSection(section + 1);
            //下一个字母紧接在当前可见项之后时,让悬浮字母随之上移
            if (position == firstVisibleItem + 1) {
                // When the next section starts right below the top row, the overlay is pushed up
                // by the part of its height that row no longer covers.
                View childView = view.getChildAt(0);
                if (childView != null) {
                    // Example: the top row's bottom is at 30 px and the overlay is 40 px tall, so
                    // distance is -10 and the overlay moves 10 px up.
                    int distance = childView.getBottom() - tvOverlay.getHeight();
                    if (distance <= 0) {
                        viewOverlay.setPadding(0, distance, 0, 0);
                        tvOverlay.setText("" + alphabet.charAt(section));
                    } else {
                        viewOverlay.setPadding(0, 0, 0, 0);
                        tvOverlay.setText("" + alphabet.charAt(section));
                    }
                }
            } else {
                viewOverlay.setPadding(0, 0, 0, 0);
                tvOverlay.setText("" + alphabet.charAt(section));
            }
        }
    };


    /**
     * On error the hot-city block is hidden; a good reply both replaces the cache read in
     * initReView and rebuilds the grid.
     */
    private void requestHotCity() {

        NetWorkRequest.getHotCity(new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mLlHotCity.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                String result = null;
                try {
                    result = data.string();
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("status") == 200){
                        // The raw body is cached only when status is 200, so the cache holds the
                        // same shape initReView parses.
                        mSharedPreferMgr.setHotCityJson(result);

                        mHotCityList = new Gson().fromJson(json.getString("data"),
                                new TypeToken<List<NBeanHotCity>>() {
                                }.getType());
                        // hotCityAdapter keeps the list it was created with, so after mHotCityList
                        // is replaced, a new adapter over the new list is set.
                        if(mHotCityList != null && mHotCityList.size() != 0){
                            mLlHotCity.setVisibility(View.VISIBLE);
                            if(hotCityAdapter == null){
                                hotCityAdapter = new LocationHotCityAdapter(mMJBActivity,mHotCityList);
                                mGvHotCity.setAdapter(hotCityAdapter);
                            }else{
                                hotCityAdapter = new LocationHotCityAdapter(mMJBActivity,mHotCityList);
                                mGvHotCity.setAdapter(hotCityAdapter);
                            }

                        }else{
                            mLlHotCity.setVisibility(View.GONE);
                        }
                    }else{
                        mLlHotCity.setVisibility(View.GONE);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startLocation() {
        // Resets the header to its searching state: warning icon hidden, refresh icon spinning,
        // searching text shown.
        mImgWarn.setVisibility(View.GONE);
        mImgRefresh.setVisibility(View.VISIBLE);
        mTvDescription.setText("定位中......");
        // The check stops a second start while the set is still running, for example when the user
        // taps to retry.
        if(!animSet.isStarted()){
            animSet.start();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stops the spinner on every result, whether or not a city was found.
                animSet.cancel();
                String adrName = bdLocation.getCity();
                // An empty or null city name counts as a failed fix: the header then shows the
                // choose-a-nearby-city hint and a warning icon.
                if(adrName == null || "".equals(adrName)){
                    ShowToast("定位失败");
                    mTvDescription.setText("无法获取您的位置，请选择距您较近城市");
                    mImgRefresh.setVisibility(View.GONE);
                    mImgWarn.setVisibility(View.VISIBLE);
                    mLlLocationCity.setVisibility(View.GONE);
                    mLlLocationNone.setVisibility(View.VISIBLE);

                }else{
                    // Every "市" in the name is removed so the text can match names in
                    // list_cityName when the header is tapped.
                    tvLocation.setText(adrName.replace("市",""));
                    mLlLocationNone.setVisibility(View.GONE);
                    mLlLocationCity.setVisibility(View.VISIBLE);
                }
            }
        });

        // Asks for Baidu bd09ll coordinates together with address data, since getCity above needs
        // the address.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true); // 设置需要地址信息
        mLocClient.setLocOption(option); // 设置定位参数
        mLocClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                break;
            case R.id.ll_location:
                // While the failed-location block is shown, a tap restarts location, stopping the
                // old client first, instead of picking a city.
                if(mLlLocationNone.getVisibility() == View.VISIBLE){
                    if(mLocClient != null){
                        mLocClient.stop();
                    }
                    startLocation();
                    return;
                }
                String locationCity = tvLocation.getText().toString().trim();
                // The located name is looked up in the city list; if it is not there, the tap does
                // nothing.
                int cityIndex = list_cityName.indexOf(locationCity);
                if(cityIndex != -1){
                    resultOk(String.valueOf(list_cityID.get(cityIndex)),locationCity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, which onClick handles, so it is ignored here.
        if (position == 0) {
            return;
        }
        //同上面的道理一样position-1
        int cityId = list_cityID.get(position - 1);
        // The same minus one for the header turns the list position into an index of the two city
        // lists.
        String cityName = list_cityName.get(position - 1);
        resultOk(String.valueOf(cityId),cityName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key closes the screen with the slide-down animation and returns true, so the
        // default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, stops the refresh animation, and closes the cursor the adapter
        // and indexer read from.
        mLocClient.stop();
        if(animSet != null){
            animSet.end();
        }
        if (mCursor != null) {
            mCursor.close();
        }
    }
}
