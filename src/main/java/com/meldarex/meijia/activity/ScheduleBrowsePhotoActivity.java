/*
 * Shows a full-screen, swipeable pager of pictures passed as a serialized NBeanNationalInfo list,
 * starting at the page given by KEY_INDEX. The KEY_MY_STANDARD flag chooses, for every page,
 * whether the image comes from each item's my_standard picture or from its standard_picture. A
 * page indicator tracks the current page. Tapping any image or the back button closes the screen.
 * A bottom bar books an appointment, either directly for a logged-in user or through
 * FreeAppointmentActivity, and KEY_IS_MY_ORDER hides that bar.
 */
package com.meldarex.meijia.activity;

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

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.ArrayList;

public class ScheduleBrowsePhotoActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PICS = "pics";
    public static final String KEY_INDEX = "index";
    public static final String KEY_MY_STANDARD = "my_standard";
    public static final String KEY_IS_MY_ORDER = "key_is_my_order";

    private RelativeLayout backButton;
    TextView indicator;
    RelativeLayout titleBar;
    LinearLayout bottomOrderLayout;

    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    boolean initialized = false;
    private int index;
    ArrayList<NBeanNationalInfo> pictures = new ArrayList<>();
    boolean isMyOrder;

    private boolean isMyStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browsephoto);

        Intent i = getIntent();
        // The pager, adapter and indicator all read this list. initViews, called next, depends on
        // it being set.
        pictures = (ArrayList<NBeanNationalInfo>) i.getSerializableExtra(KEY_PICS);

        // Zero-based, with 0 as the default. The indicator adds 1, so index 2 of 5 pictures shows
        // 3/5.
        index = i.getIntExtra(KEY_INDEX, 0);
        isMyStandard = i.getBooleanExtra(KEY_MY_STANDARD, false);
        isMyOrder = i.getBooleanExtra(KEY_IS_MY_ORDER, false);
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "decarationLivePhotoBrowse");
    }

    private void initViews() {

        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        bottomOrderLayout = (LinearLayout) findViewById(R.id.ll_bottomOrder);
        indicator = (TextView) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_browsephoto);

        indicator.setText((index + 1) + "/" + pictures.size());

        backButton.setOnClickListener(this);
        bottomOrderLayout.setOnClickListener(this);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before setCurrentItem, so the pager can move to the starting page.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        // The bar is hidden only when opened with KEY_IS_MY_ORDER true. Otherwise it stays visible
        // and clickable.
        if (isMyOrder) {
            bottomOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ll_bottomOrder:
                MobclickAgent.onEvent(this, "decarationLivePhotoBrowseAppointment");
                // Logged in: the appointment is submitted straight away with the stored user's
                // mobile. Logged out: the same type and source values go to
                // FreeAppointmentActivity.
                if (mSp.isLogin()) {
                    DialogUtils.showProgress(mActivity);
                    mHttpApi.submitAppointment("777Package", mSp.getUser().getMobile(), null, null, "app_live_show_picture_detail", "装修直播图片浏览页预约");
                } else {
                    Intent i = new Intent(this, FreeAppointmentActivity.class);
                    i.putExtra("type", "777Package");
                    i.putExtra("source_page", "app_live_show_picture_detail");
                    i.putExtra("source_page_name", "装修直播图片浏览页预约");
                    startActivity(i);
                }
                break;
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        private Context context;

        public PhotoPagerAdapter(Context c) {
            context = c;
        }


        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the ImageView itself as the page key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView img = new ImageView(context);
            // Starts empty so a missing picture still gets an ImageView, and the loader is called
            // with an empty URL.
            String url = "";

            // With isMyStandard, each item's my_standard must be non-null; only its
            // standard_picture is checked for null.
            if (isMyStandard) {
                if (pictures.get(position).my_standard.standard_picture != null) {
                    url = pictures.get(position).my_standard.standard_picture.url;
                }
            } else {
                if (pictures.get(position).standard_picture != null) {
                    url = pictures.get(position).standard_picture.url;
                }
            }


            ImageLoaderMgr.getInstance().displayImage(url, img);
            ((ViewGroup) container).addView(img);
            // Every page gets a new listener. A tap on any image finishes the activity.
            img.setOnClickListener(new PhotoClickListener(this));
            return img;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * 翻页时更新页码
     */
    static class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
        private final ScheduleBrowsePhotoActivity activity;

        PhotoPageChangeListener(ScheduleBrowsePhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is zero-based, so the indicator adds 1.
            activity.indicator.setText((position + 1) + "/" + activity.pictures.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 点击图片关闭浏览
     */
    class PhotoClickListener implements View.OnClickListener {
        private final PhotoPagerAdapter adapter;

        PhotoClickListener(PhotoPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
