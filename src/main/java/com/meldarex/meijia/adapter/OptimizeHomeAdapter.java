/*
 * Drives a three-row home RecyclerView: a banner pager, a tab strip of package series above a
 * list, and one service row. getItemViewType maps each position to a row key, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder calls that holder's own setup for
 * the banner and tab rows. The banner holder shares one Handler between its page-change listener
 * and the auto-advance timer, so drag and idle events stop and restart the carousel. The banner
 * and series lists are held by reference and read each time a row is bound.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.AbsListViewUtil;
import com.meldarex.meijia.widget.LooperTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESC 新首页 listview
 */
public class OptimizeHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private List<BeanSeries> series;
    private List<NBeanAppBanner> listBanner;

    /**
     * The lists are stored as given; initBanner reads listBanner.size() at bind time, so
     * listBanner must be non-null before the first bind.
     */
    public OptimizeHomeAdapter(Activity mActivity, List<NBeanAppBanner> listBanner, List<BeanSeries> series) {
        this.mActivity = mActivity;
        this.listBanner = listBanner;
        this.series = series;
    }

    /**
     * Row view-type keys; each value only has to differ from the others, because getItemViewType
     * returns them and both onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int KEY_BANNER = 11; //banner
    private static final int KEY_TYPE = 12;  //套餐规格
    private static final int KEY_NORMAL = 13;
    private static final int KEY_FREE = 14;
    private static final int KEY_BOTTOM = 15;

    // 轮播消息：切换图片 / 用户拖动时的占位消息
    protected static final int MSG_CHANGE_PHOTO = 1;
    /**
     * Sent when the user starts dragging; handleMessage has no case for it, so its only effect is
     * the removal of any pending MSG_CHANGE_PHOTO, which runs before the switch.
     */
    protected static final int MSG_SLINET = 2;
    /**
     * Delay in milliseconds between automatic page changes, passed to sendEmptyMessageDelayed.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View contentView = null;
        // Only the banner, type and normal keys get a holder here; each layout is inflated against
        // the parent without attaching it, leaving RecyclerView to add the view.
        switch (viewType) {
            case KEY_BANNER:
                contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_new_home_banner, parent, false);
                holder = new BannerViewHolder(contentView);
                break;
            case KEY_TYPE:
                contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_setmeal, parent, false);
                holder = new TypeViewHolder(contentView);
                break;
            case KEY_NORMAL:
                contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_server, parent, false);
                holder = new ServerViewHolder(contentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so the cast below matches the holder that
        // onCreateViewHolder built for the same key. Rows of type KEY_NORMAL get no bind step and
        // show the inflated item_server layout as is.
        switch (getItemViewType(position)) {
            case KEY_BANNER:
                BannerViewHolder viewHolder = (BannerViewHolder) holder;
                viewHolder.initBanner();
                break;
            case KEY_TYPE:
                TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
                typeViewHolder.initType();
                break;


        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: positions 0, 1 and 2 map to the banner, the package tabs and one service
        // row.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 2 and 3 share KEY_NORMAL; any position without a case falls back to the
        // default type from super.
        switch (position) {
            case 0:
                return KEY_BANNER;
            case 1:
                return KEY_TYPE;
            case 2:
            case 3:
                return KEY_NORMAL;
            case 4:
                return KEY_FREE;
            case 5:
                return KEY_BOTTOM;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the banner ViewPager, its dot indicators and the looper text views; initBanner fills
     * them from listBanner each time the row is bound.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ViewPager mViewPager;
        private ImageView mImgAct;
        private LinearLayout mIndicator;
        /**
         * One dot per banner, rebuilt by initBanner; setImageBackground walks it to mark the
         * selected page.
         */
        private ImageView[] mIndicators;
        /**
         * Page views handed to HomeHotGoodAdapter, one per banner entry.
         */
        private ImageView[] mHotgoosImageViews;

        private LooperTextView home_looperview;
        private LinearLayout ll_phase;
        private TextView tv_looperview;

        BannerViewHolder(View itemView) {
            super(itemView);
            mImgAct = (ImageView) itemView.findViewById(R.id.img_loading);
            mViewPager = (ViewPager) itemView.findViewById(R.id.vp_banner);
            mIndicator = (LinearLayout) itemView.findViewById(R.id.banner_indicator);

            home_looperview = (LooperTextView) itemView.findViewById(R.id.home_looperview);
            tv_looperview = (TextView) itemView.findViewById(R.id.tv_looperview);
            ll_phase = (LinearLayout) itemView.findViewById(R.id.ll_phase);
        }

        /**
         * Swaps the loading image for the pager, then rebuilds the dots and page views so both
         * counts equal listBanner.size().
         */
        private void initBanner() {
            mImgAct.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            // Old dots are removed first, so binding the row again does not double them.
            mIndicator.removeAllViews();
            mIndicators = new ImageView[listBanner.size()];
            // With zero or one banner there is nothing to page between, so the dot row is hidden.
            if (listBanner.size() <= 1) {
                mIndicator.setVisibility(View.GONE);
            }
            for (int i = 0; i < mIndicators.length; i++) {
                ImageView imageView = new ImageView(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                params.rightMargin = 5;
                imageView.setLayoutParams(params);
                mIndicators[i] = imageView;
                // The first dot starts in the selected style to match page 0.
                if (i == 0) {
                    Glide.with(mActivity).load(R.drawable.hot_item_selected_red).into(mIndicators[i]);
                } else {
                    Glide.with(mActivity).load(R.drawable.hot_item_normal).into(mIndicators[i]);
                }
                mIndicator.addView(imageView);
            }
            mHotgoosImageViews = new ImageView[listBanner.size()];
            for (int i = 0; i < mHotgoosImageViews.length; i++) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                mHotgoosImageViews[i] = imageView;
            }
            mViewPager.setCurrentItem(0);
            mViewPager.setAdapter(new HomeHotGoodAdapter(mActivity, mHotgoosImageViews, mViewPager, listBanner));
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    //设置小红点
                    setImageBackground(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int status) {
                    // A drag cancels the pending auto advance through MSG_SLINET; when the pager
                    // settles to idle a new advance is queued PHOTO_CHANGE_TIME later, so the
                    // timer restarts from the last user or automatic move.
                    switch (status) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            MobclickAgent.onEvent(mActivity, "bannerScroll");
                            mHandler.sendEmptyMessage(MSG_SLINET);
                            break;

                        case ViewPager.SCROLL_STATE_IDLE:
                            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                            break;
                    }
                }
            });
            // Any advance queued by an earlier bind is cleared before a new one is queued, so
            // rebinding does not stack timers.
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        }

        // 自动播放图片
        private Handler mHandler = new Handler() {
            // Does nothing once the activity is finishing. Otherwise it clears any other queued
            // MSG_CHANGE_PHOTO so at most the current one acts, then moves one page forward; it
            // never queues the next advance itself, only initBanner and the idle-state callback
            // do.
            @Override
            public void handleMessage(Message msg) {
                // 判断是否进行轮播应该与当前活动的状态有关，当不处于活动状态的时候，让它暂停轮播
                super.handleMessage(msg);
                if (mActivity.isFinishing()) {
                    return;
                }
                if (mHandler.hasMessages(MSG_CHANGE_PHOTO)) {
                    mHandler.removeMessages(MSG_CHANGE_PHOTO);
                }
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        int currentIndex = mViewPager.getCurrentItem();
                        // Wraps around: with three banners, index 2 becomes -1 and the pager moves
                        // to 0; index 1 simply moves to 2.
                        if (currentIndex == listBanner.size() - 1) {
                            currentIndex = -1;
                        }
                        mViewPager.setCurrentItem(currentIndex + 1);
                        break;
                }
            }
        };

        /**
         * Gives the dot at selectItemsIndex the selected background and every other dot the normal
         * one; called from onPageSelected.
         */
        private void setImageBackground(int selectItemsIndex) {
            for (int i = 0; i < mIndicators.length; i++) {
                if (i == selectItemsIndex) {
                    mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_red);
                } else {
                    mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
                }
            }
        }

    }

    /**
     * Shows a three-tab strip over a list of series; the selected tab chooses which series list is
     * copied into mResultSeries and which package type SeriesAdapter is told to display.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder implements TabLayout.OnTabSelectedListener {
        @Bind(R.id.tab_setmeal)
        TabLayout tabSetmeal;
        @Bind(R.id.imageView17)
        ImageView imageView17;
        @Bind(R.id.redpiontlayout)
        LinearLayout redpiontlayout;
        @Bind(R.id.setmeal_layout)
        FrameLayout setmealLayout;
        @Bind(R.id.list_setmeal)
        ListView listSetmeal;

        private SeriesAdapter adapter;
        /**
         * Position of the last selected tab, 0 to 2.
         */
        private int mTabType = 0;//0,1,2
        private static final String TEN = "241";
        private static final String SEVEN = "240";
        private static final String SIX = "242";
        private List<String> titles;
        /**
         * Working list refilled on each tab change from one of the three lists below.
         */
        private List<BeanSeries> mResultSeries = new ArrayList<>();
        private List<BeanSeries> mSeriesList = new ArrayList<>();
        private List<BeanSeries> mSeriesListOld = new ArrayList<>();
        private List<BeanSeries> mSeriesListNew = new ArrayList<>();

        public TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the three tab titles, attaches a SeriesAdapter over the outer series list, sizes
         * the ListView with 8 dp converted to pixels, then creates the tabs. The titles must exist
         * before setTabsFromPagerAdapter, because MyPageAdapter reads its count and titles from
         * them.
         */
        private void initType() {
            titles = new ArrayList<>(3);
            titles.add("拎包美家");
            titles.add("11系美家");
            titles.add("8系美家");
            adapter = new SeriesAdapter(mActivity, series, true);
            adapter.setType("666Package");
            listSetmeal.setAdapter(adapter);
            AbsListViewUtil.setListViewHeight(listSetmeal, ScreenUtil.dip2px(mActivity, 8.0f));
            adapter.notifyDataSetChanged();

            tabSetmeal.setTabsFromPagerAdapter(new MyPageAdapter());
            // The listener is attached before tab 0 is selected so the initial selection reaches
            // this holder's tab callbacks.
            tabSetmeal.setOnTabSelectedListener(this);
            tabSetmeal.getTabAt(0).select();
        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A tab switches content only when its source list is non-empty; otherwise
            // mResultSeries and the adapter type stay as they were. Tab 0 uses mSeriesListNew with
            // "666Package", tab 1 mSeriesList with "1088Package", tab 2 mSeriesListOld with
            // "777Package".
            mTabType = tab.getPosition();
            switch (tab.getPosition()) {
                case 0:
                    if (mSeriesListNew != null && mSeriesListNew.size() > 0) {
                        mResultSeries.clear();
                        mResultSeries.addAll(mSeriesListNew);
                        adapter.setType("666Package");
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 1:
                    // Opening tab 1 hides the red dot and stores that through SharedPreferMgr,
                    // whether or not tab 1 has any data.
                    redpiontlayout.setVisibility(View.GONE);
                    SharedPreferMgr.getInstance().setRedPointShow(true);

                    if (mSeriesList != null && mSeriesList.size() > 0) {
                        mResultSeries.clear();
                        mResultSeries.addAll(mSeriesList);
                        adapter.setType("1088Package");
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    if (mSeriesListOld != null && mSeriesListOld.size() > 0) {
                        mTabType = tab.getPosition();
                        mResultSeries.clear();
                        mResultSeries.addAll(mSeriesListOld);
                        adapter.setType("777Package");
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }


        }

        /**
         * Supplies only the tab count and titles for setTabsFromPagerAdapter; it is set on no
         * ViewPager here.
         */
        class MyPageAdapter extends PagerAdapter {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return false;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        }
    }

    /**
     * Holds the four service images, bound by ButterKnife in the constructor; the adapter puts no
     * data on them.
     */
    class ServerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_ten)
        ImageView ivTen;
        @Bind(R.id.iv_handbag)
        ImageView ivHandbag;
        @Bind(R.id.old_house)
        ImageView oldHouse;
        @Bind(R.id.new_house)
        ImageView newHouse;

        public ServerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
