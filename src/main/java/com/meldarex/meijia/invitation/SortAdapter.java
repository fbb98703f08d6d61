/*
 * Backs a contacts ListView whose list is already sorted by sort letter. Each row shows a group
 * header when its letter differs from the row before, loads the photo through ImageLoaderMgr, and
 * reflects the model's selection flag. Checkbox clicks write back into the shared SortModel
 * objects and then recount the whole list, putting the total into the counter TextView the caller
 * passed in. Selection state therefore lives in the models, not in the recycled views.
 */
package com.meldarex.meijia.invitation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;

import java.util.List;

/**
 * 通讯录联系人列表(已按拼音排好): 每组第一个联系人上方显示分组字母, 勾选框选中/取消联系人,
 * 并把已选人数写到界面的计数上
 */
public class SortAdapter extends BaseAdapter {

    private Context context;
    private List<SortModel> contacts;
    private TextView selectedNumView;

    public SortAdapter(Context context, List<SortModel> contacts, TextView selectedNumView) {
        this.context = context;
        this.contacts = contacts;
        this.selectedNumView = selectedNumView;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView index the list directly.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset from the model on each call, not only
        // when it is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_contact, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_catalog);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView num = (TextView) convertView.findViewById(R.id.tv_num);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
        final SortModel model = contacts.get(position);
        // 与上一个联系人分组字母不同时, 这是该组的第一个
        if (position == 0 || !model.getSortLetters().equals(contacts.get(position - 1).getSortLetters())) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        ImageLoaderMgr.getInstance().displayImage(model.getPhotoUrl(), photo);
        name.setText(model.getName());
        num.setText(model.getNum());
        // setChecked does not fire an OnClickListener, so binding a row never changes the count.
        check.setChecked(model.isSelected());
        // A fresh listener replaces the one from the row's previous use, so a recycled checkbox
        // updates the model it shows now.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setSelected(check.isChecked());
                selectedNumView.setText(String.valueOf(selectedCount()));
            }
        });
        return convertView;
    }

    /**
     * Scans all contacts on each click, so the count stays correct whichever rows are on screen.
     */
    private int selectedCount() {
        int count = 0;
        for (SortModel model : contacts) {
            if (model.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
