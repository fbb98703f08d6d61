/*
 * Lets the user edit an XBeanOrder's community name, property acreage, package and room counts,
 * and sends them with updateOrderInfo. onCreate reads the order from the EXTRA_BASE extra, gets
 * the room-count list from XBeanOrderHelper and adds one counter row per entry. Each row's buttons
 * and typed text write into that shared styles list. Text fields are edited in TextEnterActivity
 * and the package is picked in ReserveStyleActivity; their results update both the shown text and
 * the order. submit sends the shown texts, the first five counts and packageId, and on success the
 * callback broadcasts the order and closes the screen.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.activity.reserve.ReserveStyleActivity;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.bean.XBeanOrderHelper;
import com.meldarex.meijia.bean.XBeanStyle;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改合同资料
 */
public class OrderDataChangeActivityOld extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

    /**
     * Intent extra key under which the caller passes the order as a Serializable XBeanOrder; the
     * package result is also read under the literal key "base".
     */
    public static final String EXTRA_BASE = "base";

    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult,
     * so each must stay distinct.
     */
    private static final int REQUEST_ACREAGE = 1;
    private static final int REQUEST_COMMUNITY = 2;
    private static final int REQUEST_STYLE = 3;

    private LinearLayout contentLayout;
    private TextView communityText;
    private TextView acreageText;
    private TextView styleText;
    /**
     * Order being edited, or null if none was passed. onActivityResult writes address, acreage and
     * package into it so the success broadcast carries them; the room counts are not written into
     * it in this class.
     */
    XBeanOrder order;
    /**
     * Counts copied from styles when submit runs.
     */
    private Integer bedroomNum;
    private Integer livingRoomNum;
    private Integer kitchenNum;
    private Integer bathroomNum;
    private Integer balconyNum;
    /**
     * Package id sent on submit. It comes from the order and is replaced when a package is picked.
     * It stays null if there is neither.
     */
    private Integer packageId;

    /**
     * Replaced in onCreate by the list from XBeanOrderHelper, and each entry's id field holds a
     * count. submit reads indexes 0 to 4 as bedroom, living room, kitchen, bathroom and balcony,
     * so the list must hold at least five entries in that order.
     */
    List<XBeanStyle> styles = new ArrayList<XBeanStyle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_data_change);
        order = (XBeanOrder) getIntent().getSerializableExtra(EXTRA_BASE);
        styles = XBeanOrderHelper.getInstance().getOrderTypeList(order);
        if(null!=order){
            // getpID supplies the package id sent on submit until another package is picked.
            packageId=order.getpID();
        }

        // initViews must run first because initStyleRows adds rows to contentLayout, which is
        // looked up there.
        initViews();
        initStyleRows();
    }

    private void initViews() {
        CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headLayout.setTitle("修改信息", false);
        headLayout.showButtons(true, false, false, false, false);
        headLayout.setHeadListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.lly_content);
        communityText = (TextView) findViewById(R.id.tv_community);
        acreageText = (TextView) findViewById(R.id.tv_acreage);
        styleText = (TextView) findViewById(R.id.tv_style);


        // Without an order, the community, acreage and package texts are left as the layout sets
        // them.
        if(null!=order){
            communityText.setText(order.getAddress());
            // Shown with no decimals, so a value parsed as 120.4 becomes "120". submit sends this
            // shown text unless it is edited.
            acreageText.setText(String.format("%.0f", StringUtils.parseFloat(order.getAcreageProperty())));

            styleText.setText(order.getpName());
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.lly_community).setOnClickListener(this);
        findViewById(R.id.fly_acreage).setOnClickListener(this);
        findViewById(R.id.lly_style).setOnClickListener(this);
    }

    private void initStyleRows() {
        for (int i = 0; i < styles.size(); i++) {
            View rowView = getLayoutInflater().inflate(R.layout.item_reserve_type, null);

            TextView textView = (TextView) rowView.findViewById(R.id.tv_type);
            EditText editText = (EditText) rowView.findViewById(R.id.et_sum);
            ImageButton addButton = (ImageButton) rowView.findViewById(R.id.bt_add);
            ImageButton lessButton = (ImageButton) rowView.findViewById(R.id.bt_less);
            XBeanStyle style = styles.get(i);

            textView.setText(style.getTitle());
            // The count is shown before OldCountWatcher is attached below, so this setText does
            // not trigger it.
            editText.setText(style.getId() + "");
            addButton.setOnClickListener(new OldAddClickListener(this, i, addButton, lessButton, editText));
            lessButton.setOnClickListener(new OldLessClickListener(this, i, addButton, lessButton, editText));

            updateButtons(i, addButton, lessButton, editText);

            // Attached last. After this, every text change, including the one in changeCount,
            // stores the parsed count in styles.
            editText.addTextChangedListener(new OldCountWatcher(this, i, addButton, lessButton, editText));

            contentLayout.addView(rowView);
        }
    }

    /**
     * Enables the buttons from the stored count: at 0 or below only add works, from 1 to 98 both
     * work, and at 99 or above only less works. Clicks starting at 0 therefore stay within 0 to
     * 99, while typed values are stored as typed and only change which button is enabled.
     */
    final void updateButtons(int i, ImageButton addButton, ImageButton lessButton, EditText editText) {
        int count = styles.get(i).getId();
        if(count<=0){
            lessButton.setEnabled(false);
            addButton.setEnabled(true);
        }else if(count > 0 && count < 99){
            lessButton.setEnabled(true);
            addButton.setEnabled(true);
        }else if(count >= 99){
            lessButton.setEnabled(true);
            addButton.setEnabled(false);
        }
    }

    /**
     * Changes row i's count by one for "add" or "less", updates the buttons and shows the number.
     * The shown text fires OldCountWatcher, which stores the same value again. Example: 1 with
     * less gives 0, which disables less.
     */
    final void changeCount(int i, String operation, ImageButton addButton, ImageButton lessButton, EditText editText) {
        int count = styles.get(i).getId();

        if ("add".equals(operation)) {
            count += 1;
        } else if ("less".equals(operation)) {
            count -= 1;
        }
        styles.get(i).setId(count);
        updateButtons(i, addButton, lessButton, editText);
        editText.setText(count + "");
    }

    @Override
    public void onHeadLeftClick(int v) {
        // Only head button 0 is handled, and it closes the screen without sending.
        switch (v) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled per click. The shown text goes out under "value", and the edited
        // text returns under the same key.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lly_community:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "小区名称");
                intent.putExtra("value", communityText.getText().toString().trim());
                intent.putExtra("hint", "请填写小区名称");
                intent.putExtra("length", 30);
                startActivityForResult(intent, REQUEST_COMMUNITY);
                break;
            case R.id.fly_acreage:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "产权面积");
                intent.putExtra("value", acreageText.getText().toString().trim());
                intent.putExtra("type", 2);
                intent.putExtra("length", 5);
                intent.putExtra("hint", "请填写产权面积");
                startActivityForResult(intent, REQUEST_ACREAGE);
                break;
            case R.id.lly_style:
                intent.setClass(this, ReserveStyleActivity.class);
                intent.putExtra("where", false);
                startActivityForResult(intent, REQUEST_STYLE);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Texts are sent as shown, without the trim applied in onClick.
        String communityName = communityText.getText().toString();
        String acreage = acreageText.getText().toString();

        // Read by position, so this relies on the helper's list order and its size of at least
        // five.
        bedroomNum = styles.get(0).getId();
        livingRoomNum = styles.get(1).getId();
        kitchenNum = styles.get(2).getId();
        bathroomNum = styles.get(3).getId();
        balconyNum = styles.get(4).getId();

        // This progress dialog is dismissed in both OldSubmitCallback branches.
        DialogUtils.showProgress(mActivity);
        // The city id is always 1 here because this screen has no city choice.
        Integer cityId = 1;
        // An empty id is sent when there is no order.
        mHttpApi.updateOrderInfo(order==null?"":order.getId(), cityId, communityName, acreage, bedroomNum, livingRoomNum, kitchenNum, bathroomNum, balconyNum, packageId
                , new OldSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent leaves every field unchanged.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COMMUNITY:
                // Empty results are ignored, so fields can only be replaced, never cleared. As in
                // the newer screen, the order object is updated to match what is shown.
                if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                    String communityName = data.getStringExtra("value");
                    communityText.setText(communityName);
                    if (order != null) {
                        order.setAddress(communityName);
                    }
                }
                break;
            case REQUEST_ACREAGE:
                if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                    String acreage = data.getStringExtra("value");
                    acreageText.setText(acreage);
                    if (order != null) {
                        order.setAcreageProperty(acreage);
                    }
                }
                break;
            case REQUEST_STYLE:
                // The package is applied only with RESULT_OK and a non-null "base" extra, which is
                // cast to BeanGoodsPackage. It sets packageId, the shown name and the order's
                // package fields.
                if (resultCode == Activity.RESULT_OK && data.getExtras().get("base") != null) {
                    BeanGoodsPackage pkg = (BeanGoodsPackage) data.getExtras().get("base");
                    packageId=pkg.getId();
                    styleText.setText(pkg.getName());
                    if (order != null) {
                        order.setpID(packageId);
                        order.setpName(pkg.getName());
                    }
                }
                break;
            default:
                break;
        }
    }


    /** 加一 */
    static class OldAddClickListener implements View.OnClickListener {
        /**
         * Each listener is bound to one row, so a click changes only that row's styles entry and
         * views.
         */
        private final OrderDataChangeActivityOld activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        OldAddClickListener(OrderDataChangeActivityOld activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
            this.activity = activity;
            this.index = index;
            this.addButton = addButton;
            this.lessButton = lessButton;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            activity.changeCount(index, "add", addButton, lessButton, countEdit);
        }
    }

    /** 减一 */
    static class OldLessClickListener implements View.OnClickListener {
        /**
         * Clicks stop at 0 only because updateButtons disables this button there.
         */
        private final OrderDataChangeActivityOld activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        OldLessClickListener(OrderDataChangeActivityOld activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
            this.activity = activity;
            this.index = index;
            this.addButton = addButton;
            this.lessButton = lessButton;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            activity.changeCount(index, "less", addButton, lessButton, countEdit);
        }
    }

    /** 手动输入的数量记到这一行的房型上(空为 0)，并更新加减按钮 */
    static class OldCountWatcher implements android.text.TextWatcher {
        private final OrderDataChangeActivityOld activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        OldCountWatcher(OrderDataChangeActivityOld activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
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
            // Text that is not a whole int, such as "", "-" or a number beyond Integer.MAX_VALUE,
            // becomes 0. Negative text such as "-5" is stored as it is.
            int count = 0;
            try {
                count = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            activity.styles.get(index).setId(count);
            // Buttons follow the stored count, so typing 150 leaves only less enabled.
            activity.updateButtons(index, addButton, lessButton, countEdit);
        }
    }

    /**
     * 订单信息已修改：提示，广播新的订单信息(new_order_info)让订单页刷新，关闭本页
     */
    static class OldSubmitCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final OrderDataChangeActivityOld activity;

        OldSubmitCallback(OrderDataChangeActivityOld activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            // Progress is dismissed, then the order is broadcast with whatever onActivityResult
            // wrote into it; the counts sent in submit are not copied into it.
            DialogUtils.dismissProgress();
            com.meldarex.meijia.utils.BdToastUtil.show("信息修改成功");
            Intent intent = new Intent();
            // The order is sent even when it is null, under "new_order_info" for the
            // "broadcast_order_editinfo" action.
            intent.putExtra("new_order_info", activity.order);
            intent.setAction("broadcast_order_editinfo");
            activity.sendBroadcast(intent);
            activity.finish();
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // On failure only the progress dialog closes. The screen stays open, so the user can
            // submit again.
            DialogUtils.dismissProgress();
        }
    }
}
