/*
 * ButterKnife view binder for the team row holder: bind looks up four required views by id and
 * casts them into the holder's fields, and unbind clears those fields again. Each lookup's
 * description string names the field, so a missing view is reported against that field.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MyTeamAdapter$MyTeamViewHolder$$ViewBinder<T extends MyTeamAdapter.MyTeamViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = (ImageView) finder.castView(view, R.id.img_icon, "field 'imgIcon'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        // The txtMessage field is bound to the txt_city_name id, the same id the holder's
        // constructor uses.
        view = (View) finder.findRequiredView(source, R.id.txt_city_name, "field 'txtMessage'");
        target.txtMessage = (TextView) finder.castView(view, R.id.txt_city_name, "field 'txtMessage'");
        view = (View) finder.findRequiredView(source, R.id.item_chat_list, "field 'itemChatList'");
        target.itemChatList = (RelativeLayout) finder.castView(view, R.id.item_chat_list, "field 'itemChatList'");
    }

    @Override
    public void unbind(T target) {
        target.imgIcon = null;
        target.txtName = null;
        target.txtMessage = null;
        target.itemChatList = null;
    }
}
