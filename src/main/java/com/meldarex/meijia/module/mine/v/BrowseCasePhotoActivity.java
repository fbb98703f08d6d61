/*
 * Shows a swipeable, zoomable full-screen gallery of case photos passed in through the launching
 * Intent, one PhotoView per page. onCreate must run initData before initView, because initView
 * reads the photo list and start index right away. For each page, the adapter asks
 * GlideLoaderImgUtil to load the high-resolution picture and hands it the shared handler. That
 * handler shows or hides the loading view and sets its progress from the messages it receives.
 * Page changes keep the "n/total" label and the room name in step with the visible photo.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanCasePhoto;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.widget.HackyViewPager;
import com.meldarex.meijia.widget.PhotoLoadingView;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.lang.ref.WeakReference;
import java.util.List;

public class BrowseCasePhotoActivity extends BaseActivity implements View.OnClickListener {

    public static final String CASE_PIC = "case_pic";
    public static final String INDEX = "index";

    public PhotoViewAttacher mAttacher;

    private HackyViewPager mViewPager;
    private RelativeLayout mRlReturn;
    private List<BeanCasePhoto> mCasePhoto;

    private PhotoLoadingView progress;
    private PhotoAdapter mPhotoAdapter;
    private int currentPhoto;
    private TextView mTvPhotoNum;
    private TextView mTvRoom;
    private RelativeLayout mBottomOrder;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    /**
     * Created once per activity and shared by every page's image load, so progress from any page
     * drives the same loading view.
     */
    private final BrowseCasePhotoHandler browseCasePhotoHandler = new BrowseCasePhotoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        // Must precede initView, which dereferences mCasePhoto and currentPhoto.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsephoto;
    }

    @Override
    protected void initView() {
        mRlReturn = (RelativeLayout) findViewById(R.id.btnBack);
        mTvPhotoNum = (TextView) findViewById(R.id.indicator);
        mTvRoom = (TextView) findViewById(R.id.tv_room);
        mBottomOrder = (RelativeLayout) findViewById(R.id.rl_btnorder);
        mBottomOrder.setVisibility(View.GONE);
        progress = (PhotoLoadingView) findViewById(R.id.view_loading);
        mViewPager = (HackyViewPager) findViewById(R.id.vp_browsephoto);

        mPhotoAdapter = new PhotoAdapter(this);
        mViewPager.setAdapter(mPhotoAdapter);
        // The index is zero-based, so the label adds one: with currentPhoto 2 and five photos it
        // reads "3/5". The list must be non-empty and the index in range, since get() below reads
        // it directly.
        mTvPhotoNum.setText((currentPhoto + 1) + "/" + mCasePhoto.size());
        mTvRoom.setText(mCasePhoto.get(currentPhoto).getRoomName());
        mRlReturn.setOnClickListener(this);

        mPhotoAdapter = new PhotoAdapter(this);
        mViewPager.setAdapter(mPhotoAdapter);
        // Called after the adapter is set, so the pager can jump straight to the requested photo.
        mViewPager.setCurrentItem(currentPhoto);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTvPhotoNum.setText((position + 1) + "/" + mCasePhoto.size());
                mTvRoom.setText(mCasePhoto.get(position).getRoomName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The cast is unchecked; if the extra is missing, this is null and every later size() call
        // fails.
        mCasePhoto = (List<BeanCasePhoto>) intent.getSerializableExtra(CASE_PIC);
        // The literal matches INDEX; callers omitting it start at the first photo.
        currentPhoto = intent.getIntExtra("index", 0);
    }

    private class PhotoAdapter extends PagerAdapter {

        public PhotoAdapter(Context context) {

        }

        @Override
        public int getCount() {
            return mCasePhoto.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            PhotoView img = new PhotoView(container.getContext());
            ((ViewGroup) container).addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The image view is already attached, so the loader fills it in place.
            glideLoaderImgUtil.displayHDpicture(mCasePhoto.get(position).getPicUrl(), img, browseCasePhotoHandler);

            return img;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);                break;
            default:
                break;
        }
    }

    private class BrowseCasePhotoHandler extends Handler {
        /**
         * Held weakly so queued progress messages don't keep a finished activity alive; messages
         * arriving after collection are dropped.
         */
        private final WeakReference<BrowseCasePhotoActivity> mActivity;

        public BrowseCasePhotoHandler(BrowseCasePhotoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BrowseCasePhotoActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // arg1 is read as bytes loaded and arg2 as the total, so equality means
                        // done and hides the loading view.
                        if (msg.arg1 != msg.arg2) {
                            activity.progress.setVisibility(View.VISIBLE);
                        } else {
                            activity.progress.setVisibility(View.GONE);
                        }
                        // Integer math in that order keeps precision: 50 of 200 gives 5000/200 =
                        // 25. arg2 must be non-zero.
                        int percent = (msg.arg1 * 100 / msg.arg2);
                        // Scales the percentage by a further 100, so 25 becomes 2500 and a full
                        // load becomes 10000.
                        activity.progress.setProgress(percent * 100);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
