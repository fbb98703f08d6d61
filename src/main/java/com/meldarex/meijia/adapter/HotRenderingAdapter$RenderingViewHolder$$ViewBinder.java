/*
 * Fills the view fields of a HotRenderingAdapter.RenderingViewHolder from an inflated item row,
 * and clears them again, as the ButterKnife ViewBinder for that holder. ButterKnife.bind in the
 * holder's constructor reaches bind, which looks up each of thirteen ids in the source view and
 * casts it to the matching field's type; unbind sets the same thirteen fields back to null.
 */
package com.meldarex.meijia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

/**
 * T is bounded to RenderingViewHolder and the class sits in the holder's package, so it can assign
 * the holder's package-private fields directly.
 */
public class HotRenderingAdapter$RenderingViewHolder$$ViewBinder<T extends HotRenderingAdapter.RenderingViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view by id, failing with the quoted field description if the
        // layout lacks that id. castView then casts it to the field's type and reports a mismatch
        // with the same id and description.
        view = finder.findRequiredView(source, R.id.img_SearchNone, "field 'mImgSearchNone'");
        target.mImgSearchNone = finder.castView(view, R.id.img_SearchNone, "field 'mImgSearchNone'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
        target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
        view = finder.findRequiredView(source, R.id.img_collection, "field 'mImgCollection'");
        target.mImgCollection = finder.castView(view, R.id.img_collection, "field 'mImgCollection'");
        view = finder.findRequiredView(source, R.id.collectionNum, "field 'mCollectionNum'");
        target.mCollectionNum = finder.castView(view, R.id.collectionNum, "field 'mCollectionNum'");
        view = finder.findRequiredView(source, R.id.ll_collection, "field 'mLlCollection'");
        target.mLlCollection = finder.castView(view, R.id.ll_collection, "field 'mLlCollection'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_panicbuying, "field 'mTvPanicbuying'");
        // tv_panicbuying goes into a Button field, so the layout must declare that id as a Button
        // or a subclass for the cast to pass.
        target.mTvPanicbuying = finder.castView(view, R.id.tv_panicbuying, "field 'mTvPanicbuying'");
        view = finder.findRequiredView(source, R.id.tv_panicbuyingNum, "field 'mTvPanicbuyingNum'");
        target.mTvPanicbuyingNum = finder.castView(view, R.id.tv_panicbuyingNum, "field 'mTvPanicbuyingNum'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
        target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
        view = finder.findRequiredView(source, R.id.tv_style, "field 'mTvStyle'");
        target.mTvStyle = finder.castView(view, R.id.tv_style, "field 'mTvStyle'");
        view = finder.findRequiredView(source, R.id.tv_roomNum, "field 'mTvRoomNum'");
        target.mTvRoomNum = finder.castView(view, R.id.tv_roomNum, "field 'mTvRoomNum'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
        view = finder.findRequiredView(source, R.id.tv_divider, "field 'mTvDivider'");
        target.mTvDivider = finder.castView(view, R.id.tv_divider, "field 'mTvDivider'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views; the views themselves
        // are left as they are.
        target.mImgSearchNone = null;
        target.mTvLeft = null;
        target.mImgCollection = null;
        target.mCollectionNum = null;
        target.mLlCollection = null;
        target.mTvName = null;
        target.mTvPanicbuying = null;
        target.mTvPanicbuyingNum = null;
        target.mTvArea = null;
        target.mTvStyle = null;
        target.mTvRoomNum = null;
        target.mLlContent = null;
        target.mTvDivider = null;
    }
}
