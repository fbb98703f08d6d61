/*
 * Lets the user set a count for each room type and hands the edited list back to the caller.
 * onCreate reads a list of XBeanStyle from the "base" extra and falls back to five default types
 * when the extra is missing or empty. addTypeViews then inflates one row per entry with a label, a
 * count field and plus and minus buttons. Each row's listeners keep the row index and the row's
 * views, and call changeCount and updateButtonStates, which write the count into that bean's id
 * field in the shared styles list. The submit button puts the same list back into the result
 * intent under the key it was read from.
 */
package com.meldarex.meijia.activity.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.XBeanStyle;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReserveTypeActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    /**
     * The same key is used to read the incoming list in onCreate and to return the edited list on
     * submit.
     */
    public static final String EXTRA_BASE = "base";

    private LinearLayout contentLayout;

    /**
     * Each bean's id field holds that row's count; onCreate replaces this initial list with
     * whatever the intent carries.
     */
    List<XBeanStyle> styles = new ArrayList<XBeanStyle>();

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            Intent i = new Intent();
            // The returned list is the one the row listeners and the text watcher have been
            // writing into, so it holds the counts exactly as last shown or typed.
            i.putExtra(EXTRA_BASE, (Serializable) styles);
            setResult(RESULT_OK, i);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_type);
        // getSerializableExtra returns null when the extra is absent, which the check below turns
        // into the default list.
        styles = (List<XBeanStyle>) getIntent().getSerializableExtra(EXTRA_BASE);
        // This must run before addTypeViews, because it assigns contentLayout, which receives
        // every row.
        initHeadLayout();
        if (styles == null || styles.size() == 0) {
            fillDefaultTypes();
        }
        addTypeViews();
    }

    private void addTypeViews() {
        // Rows are bound to positions in styles, so the list must keep its order and size while
        // the screen is open.
        for (int i = 0; i < styles.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.item_reserve_type, null);
            TextView tv_type = (TextView) item.findViewById(R.id.tv_type);
            EditText et_count = (EditText) item.findViewById(R.id.et_sum);
            ImageButton bt_add = (ImageButton) item.findViewById(R.id.bt_add);
            ImageButton bt_less = (ImageButton) item.findViewById(R.id.bt_less);
            XBeanStyle bean = styles.get(i);
            tv_type.setText(bean.getTitle());
            // The count is set before the text watcher is attached at the end of the loop, so
            // filling the field here does not trigger a write back.
            et_count.setText(bean.getId() + "");
            bt_add.setOnClickListener(new TypeAddClickListener(this, i, bt_add, bt_less, et_count));
            bt_less.setOnClickListener(new TypeLessClickListener(this, i, bt_add, bt_less, et_count));
            // Sets the initial enabled state from the stored count, e.g. a count of 0 starts with
            // the minus button off.
            updateButtonStates(i, bt_add, bt_less, et_count);
            et_count.addTextChangedListener(new TypeCountWatcher(this, i, bt_add, bt_less, et_count));
            contentLayout.addView(item);
        }
    }

    /**
     * Used when no list was passed in or it was empty; it creates a list when none exists and then
     * fills it with exactly five default types.
     */
    private void fillDefaultTypes() {
        if (styles == null) {
            styles = new ArrayList<XBeanStyle>();
        }
        styles.clear();
        styles.add(new XBeanStyle("居室", "房", false, 3));
        styles.add(new XBeanStyle("客厅", "厅", false, 1));
        styles.add(new XBeanStyle("厨房", "厨房", false, 1));
        styles.add(new XBeanStyle("卫浴", "卫", false, 1));
        styles.add(new XBeanStyle("阳台", "阳台", false, 1));
    }

    /** 根据参数选择增加、减少按钮的状态 */
    final void updateButtonStates(int i, ImageButton bt_add, ImageButton bt_less, EditText et_count) {
        // The count is only bounded by the buttons: at 0 or below, minus is disabled; from 1 to 98
        // both are enabled; at 99 or above, plus is disabled. A typed value such as 150 is stored
        // as it is and only turns plus off.
        int id = styles.get(i).getId();
        if (id <= 0) {
            bt_less.setEnabled(false);
            bt_add.setEnabled(true);
        } else if (id > 0 && id < 99) {
            bt_less.setEnabled(true);
            bt_add.setEnabled(true);
        } else if (id >= 99) {
            bt_less.setEnabled(true);
            bt_add.setEnabled(false);
        }
    }

    /**
     * 根据传入的字符串，增加或减少相应的数量
     */
    final void changeCount(int i, String k, ImageButton bt_add, ImageButton bt_less, EditText et_count) {
        // Any step string other than "add" or "less" leaves the count unchanged but still
        // refreshes the buttons and the field. Example: count 3 with "less" stores 2, enables both
        // buttons and shows "2".
        int id = styles.get(i).getId();
        if ("add".equals(k)) {// 加
            id++;
        } else if ("less".equals(k)) {// 减
            id--;
        }
        styles.get(i).setId(id);
        updateButtonStates(i, bt_add, bt_less, et_count);
        // Setting the text also fires this row's TypeCountWatcher, which parses the same number
        // and stores it again.
        et_count.setText(id + "");
    }

    private void initHeadLayout() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle("我的房型", false);
        topLayout.setButtonsVisible(true, false, false, false, false);
        topLayout.setHeadLayoutListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.lly_content);
        // The submit button is wired to this activity's onClick, which returns the list.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onHeadButtonClick(int resId) {
        switch (resId) {
        case 0:
            // Head button 0 closes without calling setResult, so the caller receives
            // RESULT_CANCELED and no list.
            finish();
            break;
        default:
            break;
        }
    }


    /** 加一 */
    static class TypeAddClickListener implements View.OnClickListener {
        /**
         * Keeps the row index and that row's views so the shared activity methods update the right
         * bean and buttons.
         */
        private final ReserveTypeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        TypeAddClickListener(ReserveTypeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
            this.activity = activity;
            this.index = index;
            this.addButton = addButton;
            this.lessButton = lessButton;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            // Delegates to changeCount, which raises the count by one and refreshes this row.
            activity.changeCount(index, "add", addButton, lessButton, countEdit);
        }
    }

    /** 减一 */
    static class TypeLessClickListener implements View.OnClickListener {
        private final ReserveTypeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        TypeLessClickListener(ReserveTypeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
            this.activity = activity;
            this.index = index;
            this.addButton = addButton;
            this.lessButton = lessButton;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            // Delegates to changeCount, which lowers the count by one and refreshes this row.
            activity.changeCount(index, "less", addButton, lessButton, countEdit);
        }
    }

    /** 手动输入的数量记到这一行的房型上(空为 0)，并更新加减按钮 */
    static class TypeCountWatcher implements android.text.TextWatcher {
        private final ReserveTypeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        TypeCountWatcher(ReserveTypeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
            this.activity = activity;
            this.index = index;
            this.addButton = addButton;
            this.lessButton = lessButton;
            this.countEdit = countEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // An empty, non-numeric or out-of-int-range entry counts as 0; surrounding spaces are
            // trimmed first, so " 12 " is stored as 12. The field keeps showing whatever was
            // typed.
            int count = 0;
            try {
                count = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            // Writes straight into the activity's list, the same object that submit returns.
            activity.styles.get(index).setId(count);
            activity.updateButtonStates(index, addButton, lessButton, countEdit);
        }
    }
}
