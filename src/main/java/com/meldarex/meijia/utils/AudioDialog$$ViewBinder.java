/*
 * Fills AudioDialog's annotated view fields from an inflated layout and clears them again. bind
 * looks up each id in the source view tree, requiring it to exist, then casts it to the field's
 * type. The description string passed with each call names the field in the error raised when a
 * view is missing or has the wrong type. unbind nulls the same eleven fields so the dialog drops
 * its view references.
 */
package com.meldarex.meijia.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

/**
 * Bounded by AudioDialog so the fields can be assigned directly; subclasses of the dialog are
 * bound through the same code.
 */
public class AudioDialog$$ViewBinder<T extends com.meldarex.meijia.utils.AudioDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then assigns it.
    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout missing any of
    // these ids fails at construction time.
    view = finder.findRequiredView(source, R.id.txt_audio_tip, "field 'txtAudioTip'");
    // castView casts to the field's declared type; a layout element of a different class fails
    // here with the same field description.
    target.txtAudioTip = finder.castView(view, R.id.txt_audio_tip, "field 'txtAudioTip'");
    view = finder.findRequiredView(source, R.id.txt_audio_time, "field 'txtAudioTime'");
    target.txtAudioTime = finder.castView(view, R.id.txt_audio_time, "field 'txtAudioTime'");
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.txt_end_time, "field 'txtEndTime'");
    view = finder.findRequiredView(source, R.id.img_record, "field 'imgRecord'");
    target.imgRecord = finder.castView(view, R.id.img_record, "field 'imgRecord'");
    view = finder.findRequiredView(source, R.id.img_record_anim, "field 'imgRecordAnim'");
    target.imgRecordAnim = finder.castView(view, R.id.img_record_anim, "field 'imgRecordAnim'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.ll_record, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.rl_audio, "field 'rlAudio'");
    target.rlAudio = finder.castView(view, R.id.rl_audio, "field 'rlAudio'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialogCancel, "field 'tvDialogCancel'");
    target.tvDialogCancel = finder.castView(view, R.id.tv_dialogCancel, "field 'tvDialogCancel'");
    view = finder.findRequiredView(source, R.id.tv_dialogConfirm, "field 'tvDialogConfirm'");
    target.tvDialogConfirm = finder.castView(view, R.id.tv_dialogConfirm, "field 'tvDialogConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.txtAudioTip = null;
    target.txtAudioTime = null;
    target.txtEndTime = null;
    target.imgRecord = null;
    target.imgRecordAnim = null;
    target.llRecord = null;
    target.rlAudio = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvDialogCancel = null;
    target.tvDialogConfirm = null;
  }
}
