/*
 * Shows a full-screen pager over a list of case photos passed in the starting Intent. onCreate
 * reads the serialized BeanCasePhoto list under EXTRA_CASE_PIC and a start index under
 * EXTRA_INDEX, then initViews builds the pager. The adapter creates one PhotoView per page and
 * loads each photo's URL through ImageLoaderMgr, while CasePhotoPageListener keeps the "n/total"
 * indicator and room name in step with the selected page. The order button area is hidden on this
 * screen, and the back button is the only view given a click listener.
 */
package com.meldarex.meijia.activity;

import com.meldarex.meijia.module.Bean.BeanCasePhoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.widget.HackyViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览案例图片
 *
 */
public class BrowseCasePhotoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Callers must put a serializable List of BeanCasePhoto under this key, because photoList
     * stays null when the extra is absent, and initViews then throws on size().
     */
    public static final String EXTRA_CASE_PIC = "case_pic";
    /**
     * Zero-based index of the photo to open on, defaulting to 0 when the extra is absent.
     */
    public static final String EXTRA_INDEX = "index";
    public PhotoViewAttacher photoAttacher;
    TextView pageIndicator;
    List<BeanCasePhoto> photoList;
    private RelativeLayout backButton;
    private HackyViewPager viewPager;
    private CasePhotoPagerAdapter adapter;
    private int currentIndex;
    private RelativeLayout orderLayout;
    TextView roomNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsephoto);
        Intent intent = getIntent();
        // This is an unchecked cast, so the extra must really hold BeanCasePhoto items for the
        // later getRoomName and getPicUrl calls to succeed.
        photoList = (List<BeanCasePhoto>) intent
                .getSerializableExtra(EXTRA_CASE_PIC);
        // The index is used directly with photoList.get, so it must lie between 0 and size minus
        // one.
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        pageIndicator = (TextView) findViewById(R.id.indicator);
        roomNameView = (TextView) findViewById(R.id.tv_room);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_btnorder);
        orderLayout.setVisibility(View.GONE);
        viewPager = (HackyViewPager) findViewById(R.id.vp_browsephoto);
        adapter = new CasePhotoPagerAdapter(BrowseCasePhotoActivity.this);
        viewPager.setAdapter(adapter);
        // The indicator is one-based: with currentIndex 2 and 5 photos it reads "3/5".
        pageIndicator.setText((currentIndex + 1) + "/" + photoList.size());
        roomNameView.setText(photoList.get(currentIndex).getRoomName());
        backButton.setOnClickListener(this);

        adapter = new CasePhotoPagerAdapter(BrowseCasePhotoActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // The page listener is attached only after the jump to currentIndex, so the first
        // indicator and room name come from the explicit setText calls above rather than from
        // onPageSelected.
        viewPager.setOnPageChangeListener(new CasePhotoPageListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Reads the enclosing activity's photoList directly; the Context argument is not kept.
     */
    private class CasePhotoPagerAdapter extends PagerAdapter {

        public CasePhotoPagerAdapter(Context context) {

        }

        @Override
        public int getCount() {
            // The page count is read from photoList on each call.
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so comparing
            // identities is enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each page gets a new PhotoView that fills the container, and the photo's URL at that
            // position is handed to ImageLoaderMgr for display.
            PhotoView photoView = new PhotoView(container.getContext());
            ((ViewGroup) container).addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderMgr.getInstance().displayImage(
                    photoList.get(position).getPicUrl(), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * 翻页时更新页码和房间名称
     */
    static class CasePhotoPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Being static, the listener has no implicit outer reference and reaches the activity's
         * package-private views and list through this field.
         */
        private final BrowseCasePhotoActivity activity;

        CasePhotoPageListener(BrowseCasePhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Same one-based format as initViews: position 0 of 4 photos shows "1/4", and the room
            // name comes from the same list entry.
            activity.pageIndicator.setText((position + 1) + "/" + activity.photoList.size());
            activity.roomNameView.setText(activity.photoList.get(position).getRoomName());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
