/*
 * Lets the user edit an order's community name, property acreage, decoration package and five room
 * counts, then sends them with updateOrderInfo. onCreate reads the order from the EXTRA_BASE
 * extra, builds the styles list of room counts from it and adds one counter row per entry. Each
 * row's add and less buttons and its typed text write into that shared list and keep the row's
 * buttons in step. Text fields are edited in TextEnterActivity and the package is picked in
 * ReserveStyleActivity, and both results come back through onActivityResult. submit reads the list
 * by position; on success the callback copies the counts into the order, broadcasts it and closes
 * the screen.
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
import com.meldarex.meijia.bean.XBeanStyle;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改合同资料
 */
public class OrderDataChangeActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

    /**
     * Intent extra key under which the caller passes the order as a Serializable NBeanOrder; the
     * package picker's result is also read under the literal key "base" in onActivityResult.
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
     * Order being edited. It is null when the caller passed none; then the community, acreage and
     * package texts are not filled in, counts start at 0 and an empty id is sent. Edits made here
     * are written into it so the success broadcast carries them.
     */
    NBeanOrder order;
    /**
     * Counts taken from styles in submit and kept here so SubmitCallback can copy them into the
     * order once the server accepts them.
     */
    private Integer bedroomNum;
    private Integer livingRoomNum;
    private Integer kitchenNum;
    private Integer bathroomNum;
    private Integer balconyNum;
    /**
     * Package id sent on submit. It comes from the order first and is replaced when a package is
     * picked. It stays null if there is neither.
     */
    private Integer packageId;
    private TextView cityText;

    /**
     * Room counts, one XBeanStyle per row, with the count stored in its id field. Indexes 0 to 4
     * are bedroom, living room, kitchen, bathroom and balcony, which is the order submit relies
     * on.
     */
    List<XBeanStyle> styles = new ArrayList<XBeanStyle>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_data_change);
        this.order = (NBeanOrder) getIntent().getSerializableExtra(EXTRA_BASE);
        // createStyles appends to the list already held in styles and returns it, so this
        // assignment keeps the same list; a second call would add five more entries.
        styles = createStyles();

        // goods_package is read without a null check, so any order passed here must carry a
        // package.
        if (null != order) {
            this.packageId = order.goods_package.id;
        }

        // initViews must run first because initStyleRows adds its rows to contentLayout, which is
        // looked up there.
        initViews();
        initStyleRows();
    }
    /**
     * 按订单中的各房型数量生成房型列表，没有订单时数量为 0
     * @return list<XBeanStyle> ;
     * */
    private List<XBeanStyle> createStyles() {
        // The last constructor argument is the starting count. Entries are added in the fixed
        // order that submit reads back by index.
        styles.add(new XBeanStyle("居室","房", false, order==null ? 0: order.bedroom_count));
        styles.add(new XBeanStyle("客厅","厅", false, order==null ? 0: order.sitting_room_count));
        styles.add(new XBeanStyle("厨房","厨房", false, order==null ? 0: order.kitchen_count));
        styles.add(new XBeanStyle("卫浴","卫", false, order==null ? 0:order.bathroom_count));
        styles.add(new XBeanStyle("阳台","阳台", false, order==null ? 0: order.balcony_count));
        return styles;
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
        cityText = (TextView) findViewById(R.id.tv_city);


        // The city label comes from the saved user info and falls back to a fixed name when no
        // city is set; submit makes the same check when it chooses the city id.
        if (mSp.getUserInfo().getCity() != null) {
            cityText.setText(mSp.getUserInfo().getCity().getName());
        } else {
            cityText.setText("厦门");
        }

        if (null != order) {
            communityText.setText(order.address);
            // Acreage is shown with no decimals, so a value parsed as 89.6 appears as "90". That
            // shown text is what submit sends unless the user edits it.
            acreageText.setText(String.format("%.0f", StringUtils.parseFloat(order.acreage_property)));

            styleText.setText(order.goods_package.name);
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
            // The text is set before CountWatcher is attached below, so this first setText does
            // not run the watcher.
            editText.setText(style.getId() + "");
            addButton.setOnClickListener(new AddClickListener(this, i, addButton, lessButton, editText));
            lessButton.setOnClickListener(new LessClickListener(this, i, addButton, lessButton, editText));

            // Sets the buttons for the starting count; for example, a count of 0 disables less.
            updateButtons(i, addButton, lessButton, editText);

            // Attached last. From here on, every text change, including the setText in
            // changeCount, writes the parsed count back into styles.
            editText.addTextChangedListener(new CountWatcher(this, i, addButton, lessButton, editText));

            contentLayout.addView(rowView);
        }
    }

    /**
     * Enables the buttons from the stored count, not from the edit text. At 0 or below only add
     * works, from 1 to 98 both work, and at 99 or above only less works. Starting from 0, clicks
     * can only move a count between 0 and 99; typed values outside that range are stored as typed
     * and only change which button is enabled.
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
     * Steps row i's stored count by one for "add" or "less"; any other string keeps it. It then
     * refreshes the buttons and shows the new number. Showing it fires CountWatcher, which parses
     * the same number and stores it again, so the list and the field stay equal. Example: a count
     * of 98 plus add gives 99, which disables add.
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
        // Only head button 0 is handled, and it closes the screen without sending anything.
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
        // One Intent is filled per click, and each case sets its own target class and extras. The
        // shown text goes out under "value", and the edited text comes back under the same key in
        // onActivityResult.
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
        // Texts are sent exactly as shown, without the trim used in onClick.
        String communityName = communityText.getText().toString();
        String acreage = acreageText.getText().toString();

        // Counts are read by position, which assumes styles still holds the five entries in
        // createStyles order. They are kept in fields for SubmitCallback.
        bedroomNum = styles.get(0).getId();
        livingRoomNum = styles.get(1).getId();
        kitchenNum = styles.get(2).getId();
        bathroomNum = styles.get(3).getId();
        balconyNum = styles.get(4).getId();

        // The progress dialog shown here is dismissed in both SubmitCallback branches.
        DialogUtils.showProgress(mActivity);
        // The city id defaults to 1 and is replaced only when the user info carries a city.
        Integer cityId = 1;
        if (mSp.getUserInfo().getCity() != null) {
            cityId=mSp.getUserInfo().getCity().getId();
        }
        // With no order an empty id is sent, and packageId is null if no package was ever set.
        mHttpApi.updateOrderInfo(order==null?"":order.id, cityId, communityName, acreage, bedroomNum, livingRoomNum, kitchenNum, bathroomNum, balconyNum, packageId
                , new SubmitCallback(this));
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
                // Text results are applied whatever the resultCode is, but an empty value is
                // skipped, so a field can be replaced and never blanked. The order is updated as
                // well so the success broadcast carries the new text.
                if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                    String communityName = data.getStringExtra("value");
                    communityText.setText(communityName);
                    if (order != null) {
                        order.address=communityName;
                    }
                }
                break;
            case REQUEST_ACREAGE:
                if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                    String acreage = data.getStringExtra("value");
                    acreageText.setText(acreage);
                    if (order != null) {
                        order.acreage_property=acreage;
                    }
                }
                break;
            case REQUEST_STYLE:
                // A package is taken only with RESULT_OK and a non-null "base" extra, which is
                // cast to BeanGoodsPackage. Its id becomes the packageId for the next submit.
                if (resultCode == Activity.RESULT_OK && data.getExtras().get("base") != null) {
                    BeanGoodsPackage pkg = (BeanGoodsPackage) data.getExtras().get("base");
                    packageId = pkg.getId();
                    styleText.setText(pkg.getName());
                    if (order != null) {
                        order.goods_package.id=packageId;
                        order.goods_package.name=pkg.getName();
                    }

                }
                break;
            default:
                break;
        }
    }


    /** 加一 */
    static class AddClickListener implements View.OnClickListener {
        /**
         * Each listener is bound to one row when that row is built. The index picks its styles
         * entry and the views are that row's own, so a click changes only its row.
         */
        private final OrderDataChangeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        AddClickListener(OrderDataChangeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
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
    static class LessClickListener implements View.OnClickListener {
        /**
         * Clicks go down to 0 and stop there, only because updateButtons disables this button once
         * the count reaches 0.
         */
        private final OrderDataChangeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        LessClickListener(OrderDataChangeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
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
    static class CountWatcher implements android.text.TextWatcher {
        private final OrderDataChangeActivity activity;
        private final int index;
        private final ImageButton addButton;
        private final ImageButton lessButton;
        private final EditText countEdit;

        CountWatcher(OrderDataChangeActivity activity, int index, ImageButton addButton, ImageButton lessButton, EditText countEdit) {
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
            // Any text that is not a whole int, such as "", "-" or a number past
            // Integer.MAX_VALUE, counts as 0. Negative text such as "-3" parses and is stored as
            // it is.
            int count = 0;
            try {
                count = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            activity.styles.get(index).setId(count);
            // Buttons follow the stored value, so typing 120 disables add while the field keeps
            // showing 120.
            activity.updateButtons(index, addButton, lessButton, countEdit);
        }
    }

    /**
     * 订单信息已修改：提示，广播新的订单信息(new_order_info)让订单页刷新，关闭本页
     */
    static class SubmitCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final OrderDataChangeActivity activity;

        SubmitCallback(OrderDataChangeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            DialogUtils.dismissProgress();
            com.meldarex.meijia.utils.BdToastUtil.show("信息修改成功");
            // Counts are copied into the order only now, after the server accepted them. Address,
            // acreage and package were already written into it in onActivityResult.
            if (activity.order != null) {
                activity.order.bedroom_count = activity.bedroomNum;
                activity.order.sitting_room_count = activity.livingRoomNum;
                activity.order.kitchen_count = activity.kitchenNum;
                activity.order.bathroom_count = activity.bathroomNum;
                activity.order.balcony_count = activity.balconyNum;
            }
            Intent intent = new Intent();
            // The order is sent even when it is null; receivers of the "broadcast_order_editinfo"
            // action read it under "new_order_info".
            intent.putExtra("new_order_info", activity.order);
            intent.setAction("broadcast_order_editinfo");
            activity.sendBroadcast(intent);
            activity.finish();
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // On failure only the progress dialog is dismissed. The screen stays open with its
            // edits, so the user can press submit again.
            DialogUtils.dismissProgress();
        }
    }
}
