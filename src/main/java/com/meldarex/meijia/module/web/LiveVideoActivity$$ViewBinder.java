/*
 * Looks up five views in a LiveVideoActivity's layout by resource id and stores them in the
 * activity's fields, then clears those fields again. bind must run before the activity uses the
 * fields, and unbind drops the references afterwards.
 */
package com.meldarex.meijia.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class LiveVideoActivity$$ViewBinder<T extends LiveVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text used to report the problem when this id is not found in
    // the source layout.
    view = finder.findRequiredView(source, R.id.wv_live_video, "field 'wvLiveVideo'");
    // castView converts the found view to the type of the target field it is assigned to.
    target.wvLiveVideo = finder.castView(view, R.id.wv_live_video, "field 'wvLiveVideo'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  /**
   * After this runs, each of the five fields reads null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.wvLiveVideo = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.pbLoading = null;
  }
}
