/*
 * Lets the user pick one goods package from a grid of package names and page through that
 * package's pictures above the grid. On start it shows any list kept by CacheManager under
 * CACHE_KEY, then asks the presenter for page 1; a reply with status 200 replaces the list and
 * rewrites the cache. setDefaultPic joins the two paths: it picks the selected index, refreshes
 * the grid, loads that package's pictures into mListPicture and calls initPage, which rebuilds the
 * pager and its dot indicators. The grid and pager adapters hold the activity's own lists, so a
 * refresh shows changes made to those lists.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ABaseAdapter;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.ReserveStylePresenterImpl;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ReserveStyleActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, BaseView.ReserveStyleView {
    private static final String CACHE_KEY = "reserve_style";
    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    /**
     * One dot per picture of the selected package; initPage replaces the array and
     * ViewPageChangeListener recolours it.
     */
    private ImageView[] mIndicators;
    private List<BeanGoodsPackage> mListGoods = new ArrayList<>();
    private List<BeanGoodsPackagePicture> mListPicture = new ArrayList<>();
    private NoScrollGridView mGvType;
    private TypeAdapter mAdapter;
    private CacheManager mCacheManager;
    public static final String WHERE = "where";
    /**
     * Package handed in by the caller, used only to preselect its match by id; it stays null when
     * the WHERE extra is false.
     */
    private BeanGoodsPackage mGoods;
    /**
     * Only assigned here, so every request asks for page 1 and every successful reply replaces the
     * whole list.
     */
    private int mPageNo = 1;
    private MyPagerAdapter mAdapterImage;
    private BasePresenter.ReserveStylePresenter reserveStylePresenter;
    /**
     * Index into mListGoods of the highlighted package; TypeAdapter.getView reads it to style each
     * cell.
     */
    private int mSelect = 0;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    /**
     * Height in pixels of the pager, the placeholder image and each page image, set once in
     * onCreate.
     */
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mCacheManager = new CacheManager();
        boolean isCache = getIntent().getBooleanExtra(WHERE, true);
        if (isCache) {
            mGoods = (BeanGoodsPackage) getIntent().getExtras().get("base");
        }
        // Two thirds of the screen width less 20dp, for example a 1080px screen at density 3 gives
        // (1080 - 60) * 2 / 3 = 680px.
        mHeight = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 20)) * 2 / 3;
        List<BeanGoodsPackage> list = (List<BeanGoodsPackage>) mCacheManager.getCacheObject(CACHE_KEY, -1L);
        // initView has to run before the cached list is applied, because setDefaultPic uses
        // mAdapter, mIndicator and mViewPager.
        initView();
        if (list != null) {
            mListGoods.addAll(list);
            setDefaultPic();
        }
        initNetData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_style;
    }

    @Override
    protected void initView() {
        CustomHeadLayout mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("选择款式", false);
        mLayout.setOnClickListener(true, false, false, false, false);
        mLayout.setCustomClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.vp);
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));

        findViewById(R.id.iv_default).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        mIndicator = (LinearLayout) findViewById(R.id.indicator);

        mGvType = (NoScrollGridView) findViewById(R.id.gv_type);
        mAdapter = new TypeAdapter(this, mListGoods);
        mGvType.setAdapter(mAdapter);
        mGvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the package that is already selected does nothing, so the pager is not
                // rebuilt and keeps its current page.
                if (mSelect != position) {
                    mSelect = position;
                    mAdapter.notifyDataSetChanged();
                    mListPicture.clear();
                    mListPicture.addAll(mListGoods.get(position).getPictures());
                    initPage();
                }

            }
        });

    }

    @Override
    protected void initData() {
        reserveStylePresenter = new ReserveStylePresenterImpl(this);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
    }

    private void initNetData() {

        // The spinner is shown only when no cached list is on screen; a cached list stays visible
        // while the request runs.
        if (mListGoods.size() == 0) {
            ProgressDialogUtil.show(this);
        }
        reserveStylePresenter.getGoodsPackageList(mPageNo, 10);
    }


    private void initPage() {
        // Old dots are dropped and rebuilt on every call, so the dot count always equals the
        // current picture count.
        mIndicator.removeAllViews();
        mIndicators = new ImageView[mListPicture.size()];
        // With zero or one picture the dot row is hidden, since there is nothing to page between.
        if (mIndicators.length <= 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_red);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
            mIndicator.addView(imageView);
        }

        // A new adapter is set on each rebuild, so the pager goes back to the first picture, and
        // the listener gets the new dot array.
        mAdapterImage = new MyPagerAdapter(this, mViewPager, mListPicture);
        mViewPager.setAdapter(mAdapterImage);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPageChangeListener(mIndicators));


    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        // Only code 0 is handled; it closes the screen with the slide animation and returns no
        // result.
        switch (CODE_CLICK) {
            case 0:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }

    }

    @Override
    public void goodPackageListResult(BaseBean<List<BeanGoodsPackage>> data) {
        // The spinner is closed before the status check, so it goes away on both success and error
        // replies.
        ProgressDialogUtil.dismiss();
        if (data.getStatus() == 200) {

            List<BeanGoodsPackage> list = data.getData();
            // On page 1 the old entries are cleared and the new list is cached before it is added,
            // so the cache always holds the latest first page.
            if (mPageNo == 1) {
                mListGoods.clear();
                mCacheManager.setCache(CACHE_KEY, list, 0);
            }
            // A null list leaves mListGoods empty without a refresh of the grid or pager.
            if (list != null) {
                mListGoods.addAll(list);
                setDefaultPic();
            }


        } else {
            ShowToast(data.getMessage());
        }

    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ShowToast(message);
        ProgressDialogUtil.dismiss();
    }

    private void setDefaultPic() {
        // Finds the caller's package by id, not by position, for example mGoods id 7 sitting at
        // index 2 sets mSelect to 2; with no match mSelect keeps its earlier value.
        for (int i = 0; i < mListGoods.size(); i++) {
            if (mGoods != null && mGoods.getId().intValue() == mListGoods.get(i).getId().intValue()) {
                mSelect = i;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        mListPicture.clear();
        // An empty mListGoods shows no pictures; mSelect carries over from a previous selection
        // when no id matches, and goes back to the first package when it is out of range.
        if (mSelect >= mListGoods.size()) {
            mSelect = 0;
        }
        if (mListGoods.size() > 0) {
            mListPicture.addAll(mListGoods.get(mSelect).getPictures());
        }
        initPage();
    }

    public class TypeAdapter extends ABaseAdapter {
        private Context mContext;
        private List<BeanGoodsPackage> mList;

        public TypeAdapter(Context context, List<BeanGoodsPackage> list) {
            // The activity is passed to the base adapter, while mContext is kept here for the
            // colour lookups in getView.
            super(ReserveStyleActivity.this);
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // Reads the shared mListGoods, so notifyDataSetChanged after the activity changes that
            // list shows the new size.
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.item_reserve_style;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

            TextView rb = (TextView) holder.obtainView(convertView, R.id.radioButton1);
            BeanGoodsPackage good = mList.get(position);
            rb.setText(good.getName());
            // The cell at mSelect gets the highlighted background and white text; every other cell
            // gets the plain style.
            rb.setBackgroundResource(position == mSelect ? R.drawable.button_normal : R.drawable.shape_btn_code);
            rb.setTextColor(mContext.getResources().getColor(position == mSelect ? R.color.White : R.color.gray8c));

            return convertView;
        }
    }

    public class MyPagerAdapter extends PagerAdapter {

        private List<BeanGoodsPackagePicture> mList;
        private ViewPager hotgoodsPager;

        public MyPagerAdapter(Context context, ViewPager viewPager, List<BeanGoodsPackagePicture> list) {
            mList = list;
            hotgoodsPager = viewPager;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            // The page view is removed straight from the pager, matching instantiateItem, which
            // adds it there itself.
            View v = (View) arg2;
            if (v != null)
                hotgoodsPager.removeView((View) arg2);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Inflated with no parent and added to the pager by hand a few lines below; the
            // returned view is also the key that isViewFromObject compares.
            View view = getLayoutInflater().inflate(R.layout.item_reserve_style_img, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Each image takes the same mHeight as the pager so it fills the page.
            image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
            BeanGoodsPackagePicture base = mList.get(position);
            title.setText(base.getTitle());
            // A picture with no file object loads from an empty string passed through
            // getCusPictureUrlFiveHundred.
            String s = base.getPicture() != null ? base.getPicture().getUrl() : "";
            glideLoaderImgUtil.display(ScreenUtil.getCusPictureUrlFiveHundred(s), image);
            hotgoodsPager.addView(view);
            return view;
        }
    }

    public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        private ImageView[] indicators;

        public ViewPageChangeListener(ImageView[] imageViews) {
            this.indicators = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            setImageBackground(index);
        }

        /**
         * Exactly one dot, the one at the selected page, is red and all the others are plain; an
         * index past the array colours none red.
         */
        private void setImageBackground(int selectItemsIndex) {
            for (int i = 0; i < indicators.length; i++) {
                if (i == selectItemsIndex) {
                    indicators[i].setBackgroundResource(R.drawable.hot_item_selected_red);
                } else {
                    indicators[i].setBackgroundResource(R.drawable.hot_item_normal);
                }
            }
        }

    }
}
