/*
 * Feeds a ViewPager with one fragment per package picture, and each fragment loads a single image
 * from a URL stored in its arguments. The URL is run through ScreenUtil.formatImageUrl before
 * being handed over. The type given at construction is copied into every page's arguments. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged drops all existing
 * pages and builds them again from the current list.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;
import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 套餐图片轮播, 每页一张套餐图片; 图片列表由界面换内容后 notifyDataSetChanged 即全部重建
 */
public class PicturePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<BeanGoodsPackagePicture> pictures;
    private int type; // 图片类型, 传给每一页

    public PicturePagerAdapter(Context context, FragmentManager fm, ArrayList<BeanGoodsPackagePicture> pictures, int type) {
        super(fm);
        this.context = context;
        this.pictures = pictures;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // An entry without a file gives a null URL, which is still passed on to the page.
        NBeanUserFile picture = pictures.get(position).getPicture();
        String url = picture == null ? null : ScreenUtil.formatImageUrl(picture.getUrl());
        return PictureFragment.newInstance(url, type);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 换了套餐后所有页都要重建
        return POSITION_NONE;
    }

    /**
     * 一页: 一张图片
     */
    public static class PictureFragment extends Fragment {

        private static final String ARG_URL = "url";
        private static final String ARG_TYPE = "type";

        /**
         * The URL and type go into a Bundle rather than fields so that the state pager can
         * recreate the page with the same values after destroying and restoring it.
         */
        public static PictureFragment newInstance(String url, int type) {
            PictureFragment fragment = new PictureFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putInt(ARG_TYPE, type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_picture_pager, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_picture);
            // The image is loaded each time the view is created, so a page rebuilt by the pager
            // loads again from the same argument.
            ImageLoaderMgr.getInstance().displayImage(getArguments().getString(ARG_URL), imageView);
            return view;
        }
    }
}
