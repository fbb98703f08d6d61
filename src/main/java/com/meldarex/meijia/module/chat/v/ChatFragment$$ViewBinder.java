/*
 * Connects the twelve view fields of a ChatFragment to views in an inflated layout and later
 * clears them. ButterKnife finds this class by its name when the fragment calls
 * ButterKnife.bind(this, view). For each field, bind looks up the view by resource id, casts it to
 * the field's type and assigns it. unbind sets the same twelve fields back to null. The two lists
 * must stay in step with the @Bind fields of ChatFragment.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required, so one id missing from the layout stops the bind with an error.
     * The quoted text passed with each id names the field in that error message. One local view
     * variable is reused as scratch for each lookup before the cast into the field.
     */
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_input_type, "field 'btnInputType'");
        target.btnInputType = finder.castView(view, R.id.btn_input_type, "field 'btnInputType'");
        view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
        target.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        view = finder.findRequiredView(source, R.id.rl_send, "field 'rlSend'");
        target.rlSend = finder.castView(view, R.id.rl_send, "field 'rlSend'");
        view = finder.findRequiredView(source, R.id.btn_audio, "field 'btnAudio'");
        target.btnAudio = finder.castView(view, R.id.btn_audio, "field 'btnAudio'");
        view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
        target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
        view = finder.findRequiredView(source, R.id.rl_txt_message, "field 'rlTxtMessage'");
        target.rlTxtMessage = finder.castView(view, R.id.rl_txt_message, "field 'rlTxtMessage'");
        view = finder.findRequiredView(source, R.id.rl_bottom_input, "field 'rlBottomInput'");
        target.rlBottomInput = finder.castView(view, R.id.rl_bottom_input, "field 'rlBottomInput'");
        view = finder.findRequiredView(source, R.id.rv_bottom_other, "field 'rvBottomOther'");
        target.rvBottomOther = finder.castView(view, R.id.rv_bottom_other, "field 'rvBottomOther'");
        view = finder.findRequiredView(source, R.id.ll_bottom_input, "field 'llBottomInput'");
        target.llBottomInput = finder.castView(view, R.id.ll_bottom_input, "field 'llBottomInput'");
        view = finder.findRequiredView(source, R.id.list_chat, "field 'listChat'");
        target.listChat = finder.castView(view, R.id.list_chat, "field 'listChat'");
        view = finder.findRequiredView(source, R.id.refresh_list_chat, "field 'refreshListChat'");
        target.refreshListChat = finder.castView(view, R.id.refresh_list_chat,"field 'refreshListChat'");
    }

    /**
     * Clears exactly the fields that bind assigned, so the fragment holds no views after its
     * layout is gone. Any field added to bind must also be nulled here.
     */
    public void unbind(T target) {
        target.btnInputType = null;
        target.imgMore = null;
        target.btnSend = null;
        target.rlSend = null;
        target.btnAudio = null;
        target.txtMessage = null;
        target.rlTxtMessage = null;
        target.rlBottomInput = null;
        target.rvBottomOther = null;
        target.llBottomInput = null;
        target.listChat = null;
        target.refreshListChat = null;
    }
}
