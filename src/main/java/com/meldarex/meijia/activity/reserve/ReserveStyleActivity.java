/*
 * Lets the user pick a decoration package from a grid and preview its pictures in a pager, then
 * returns the picked package under ReserveActivity.EXTRA_BASE. onCreate reads the package passed
 * in, sizes the image area, shows any cached package list and always requests a fresh one through
 * StyleCallback. updateSelection runs whenever the list or the choice changes: it finds the chosen
 * package's position (0 if none matches), redraws the grid and copies that package's pictures. It
 * then calls initIndicators, which rebuilds the indicator dots and the pager adapter.
 * PageChangeListener keeps the dots in step with the pager.
 */
package com.meldarex.meijia.activity.reserve;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择装修款式
 */
public class ReserveStyleActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener, View.OnClickListener {

    /**
     * Boolean extra; when it is absent or true, the package under EXTRA_BASE is taken as the
     * initial choice.
     */
    public static final String EXTRA_WHERE = "where";
    private static final String CACHE_KEY = "reserve_style";
    private NoScrollGridView styleGrid;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView[] indicatorViews;
    private int imageHeight;
    StyleAdapter styleTypeAdapter;
    private PictureAdapter pictureAdapter;
    /**
     * Both lists are shared with adapters and are changed in place, never reassigned.
     */
    List<BeanGoodsPackage> packages = new ArrayList<BeanGoodsPackage>();
    List<BeanGoodsPackagePicture> pictures = new ArrayList<BeanGoodsPackagePicture>();
    private BeanGoodsPackage selectedPackage;
    int initialPage = 1;
    /**
     * Index into packages of the highlighted package; StyleAdapter reads it while drawing, and the
     * submit button returns the package at it.
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_style);
        if (getIntent().getBooleanExtra(EXTRA_WHERE, true)) {
            selectedPackage = (BeanGoodsPackage) getIntent().getExtras().get(ReserveActivity.EXTRA_BASE);
        }
        // Picture height is two thirds of the screen width less a 20dp margin. If dip2px gives 60
        // on a 1080-pixel-wide screen, the height is (1080 - 60) * 2 / 3 = 680.
        imageHeight = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 20.0F)) * 2 / 3;
        // The cache is read before initViews but applied after it, because updateSelection needs
        // the adapters and views that initViews creates.
        @SuppressWarnings("unchecked") List<BeanGoodsPackage> cached = (List<BeanGoodsPackage>) CacheManager.getInstance().getCacheObject(CACHE_KEY, -1L);
        initViews();
        // An empty cached list is skipped, since updateSelection reads the package at position 0
        // and needs at least one entry.
        if (cached != null && cached.size() > 0) {
            packages.addAll(cached);
            updateSelection();
        }
        loadStyles();
    }

    private void loadStyles() {
        // The loading dialog appears only when nothing cached is shown.
        if (packages.size() == 0) {
            DialogUtils.showLoading(this);
        }
        mHttpApi.getGoodsPackages(1, 10, new StyleCallback(this));
    }

    final void updateSelection() {
        selectedPosition = 0;
        for (int i = 0; i < packages.size(); i++) {
            // Ids are compared by int value; a package that is not in the list falls back to
            // position 0.
            if (selectedPackage != null && selectedPackage.getId().intValue() == packages.get(i).getId().intValue()) {
                selectedPosition = i;
                break;
            }
        }
        styleTypeAdapter.notifyDataSetChanged();
        pictures.clear();
        // The chosen package's pictures are copied into the shared list before the pager adapter
        // is rebuilt on it.
        pictures.addAll(packages.get(selectedPosition).getPictures());
        initIndicators();
    }

    final void initIndicators() {
        indicatorLayout.removeAllViews();
        // One dot is made per picture; with one picture or none, the dot row is hidden.
        indicatorViews = new ImageView[pictures.size()];
        if (indicatorViews.length <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            indicatorViews[i] = imageView;
            // The first dot starts selected because the pager is set to page 0 below.
            if (i == 0) {
                indicatorViews[i].setBackgroundResource(R.drawable.hot_item_selected_red);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.hot_item_normal);
            }
            indicatorLayout.addView(imageView);
        }
        // A new adapter and a new listener are set each time, so the pager shows the new picture
        // list and the listener points at the new dot array.
        pictureAdapter = new PictureAdapter(mActivity, viewPager, pictures);
        viewPager.setAdapter(pictureAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(indicatorViews));
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("选择款式", false);
        topLayout.setButtonVisibility(true, false, false, false, false);
        topLayout.setHeadLayoutListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp);
        // The pager and the default image use the same computed height, so imageHeight must be set
        // before initViews runs.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
        findViewById(R.id.iv_default).setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        styleGrid = (NoScrollGridView) findViewById(R.id.gv_type);
        styleTypeAdapter = new StyleAdapter(mActivity, packages);
        styleGrid.setAdapter(styleTypeAdapter);
        styleGrid.setOnItemClickListener(new StyleItemClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The button always finishes the screen, but a result is set only when
                // selectedPosition lies inside the list, so an empty list returns no package.
                if (packages != null && packages.size() > selectedPosition) {
                    Intent intent = new Intent();
                    intent.putExtra(ReserveActivity.EXTRA_BASE, packages.get(selectedPosition));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The dot array from the initIndicators call that created this listener.
         */
        private ImageView[] imageViews;

        public PageChangeListener(ImageView[] indicatorViews) {
            this.imageViews = indicatorViews;
        }

        @Override
        public void onPageSelected(int arg0) {
            drawSelectedHole(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The dot at the new page index gets the selected drawable, and every other dot gets the
         * normal one.
         */
        private void drawSelectedHole(int currentItem) {
            for (int i = 0; i < imageViews.length; i++) {
                if (i == currentItem) {
                    imageViews[i].setBackgroundResource(R.drawable.hot_item_selected_red);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.hot_item_normal);
                }
            }
        }
    }

    /**
     * Pager adapter over the shared pictures list; each page is an inflated view showing the title
     * and an image at imageHeight.
     */
    public class PictureAdapter extends PagerAdapter {

        private List<BeanGoodsPackagePicture> items;
        private ViewPager pager;

        public PictureAdapter(Context context, ViewPager pager,
                              List<BeanGoodsPackagePicture> items) {
            this.items = items;
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page view from the same pager that instantiateItem added it to.
            View view = (View) object;
            if (view != null) {
                pager.removeView(view);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Inflated with no parent and added to the pager by hand; the view itself is returned
            // as the page key, which isViewFromObject matches by identity.
            View view = getLayoutInflater().inflate(
                    R.layout.item_reserve_style_img, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.image);
            iv_pic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
            BeanGoodsPackagePicture item = items.get(position);
            title.setText(item.getTitle());
            // A picture with no image object gets an empty url, which is passed through
            // DensityUtil.getImageUrl like any other.
            final String url = item.getPicture() != null ? item.getPicture().getUrl() : "";
            ImageLoaderMgr.getInstance().displayImage(DensityUtil.getImageUrl(url),
                    iv_pic);
            pager.addView(view);
            return view;
        }
    }

    /**
     * Grid adapter over the package list; it reads selectedPosition from the activity to style the
     * chosen item.
     */
    public class StyleAdapter extends BaseListAdapter {

        private Context context;
        private List<BeanGoodsPackage> packages;

        public StyleAdapter(Context context, List<BeanGoodsPackage> packages) {
            // The super class receives the activity, while the context argument is used only to
            // look up colours.
            super(ReserveStyleActivity.this.mActivity);
            this.context = context;
            this.packages = packages;
        }

        @Override
        public int getCount() {
            return packages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_reserve_style;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent,
                             ViewHolder viewHolder) {
            TextView name = (TextView) viewHolder.findView(convertView, R.id.radioButton1);
            name.setText(packages.get(position).getName());
            // The item at selectedPosition gets the selected background and white text, and all
            // other items get the plain look.
            name.setBackgroundResource(position == selectedPosition ? R.drawable.shape_btn_code
                    : R.drawable.bg_no_select);
            name.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.White
                    : R.color.gray8c));
            return convertView;
        }
    }

    @Override
    public void onHeadButtonClick(int viewPosition) {
        // Position 0 closes the screen without setting a result.
        switch (viewPosition) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 点一个款式：选中它并换成它的图片
     */
    static class StyleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ReserveStyleActivity activity;

        StyleItemClickListener(ReserveStyleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The tapped package becomes the choice, and updateSelection then finds it by id and
            // swaps in its pictures.
            activity.selectedPackage = activity.packages.get(position);
            activity.updateSelection();
        }
    }

    /**
     * 款式(套餐)列表：替换列表并缓存，再选中传入的款式
     */
    static class StyleCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final ReserveStyleActivity activity;

        StyleCallback(ReserveStyleActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            // A result that is not a List becomes an empty list.
            List<BeanGoodsPackage> list = result instanceof List ? (List<BeanGoodsPackage>) result
                    : new ArrayList<BeanGoodsPackage>();
            activity.packages.clear();
            activity.packages.addAll(list);
            // A new ArrayList built from the result is cached, not the packages list that this
            // screen keeps changing.
            CacheManager.getInstance().setCache(CACHE_KEY, new ArrayList<BeanGoodsPackage>(list),
                    CacheManager.CACHE_FLAG_DEFAULT);
            // updateSelection needs at least one package, so an empty reply only redraws the now
            // empty grid, and the pager keeps the pictures it already had.
            if (activity.packages.size() > 0) {
                activity.updateSelection();
            } else {
                activity.styleTypeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // On failure, any cached packages stay shown.
            DialogUtils.dismissLoading();
        }
    }
}
