/*
 * Collects the site details for an order and posts them through a presenter: neighbourhood name,
 * detail address, a renovation status of new or old, and either a picked start date or the "待定"
 * placeholder. onCreate reads intent extras in initData before initView wires clicks and, when the
 * "flag" extra is true, fills the form from earlier values. The two booleans selectNew and
 * selectTime hold the choices, and setType and setTimeType repaint the paired buttons from them.
 * Submitting shows a progress dialog that both the success and failure callbacks dismiss.
 */
package com.meldarex.meijia.module.home.v;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.PerfecInforPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.date.DatePickerPopWin;

import java.util.HashMap;

/**
 * Receives button clicks through RxBindingUtils.RxBindingView, request results through
 * PerfecInforView, and focus changes from the two address fields through OnFocusChangeListener.
 */
public class PerfecInforActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.PerfecInforView,View.OnFocusChangeListener {

    @Bind(R.id.iv_base_title_back) ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name) TextView tv_base_title_name;
    @Bind(R.id.tv_select_date) TextView tv_select_date;
    @Bind(R.id.tv_no_date) TextView tv_no_date;
    @Bind(R.id.tv_select_new) TextView tv_select_new;
    @Bind(R.id.tv_select_old) TextView tv_select_old;
    @Bind(R.id.et_address) EditText et_address;
    @Bind(R.id.et_detailAddress) EditText et_detailAddress;
    @Bind(R.id.ll_showPayInfor) LinearLayout ll_showPayInfor;
    private BasePresenter.PerfecInforPresenter perfecInforPresenter;
    /**
     * True sends "new" as renovation_status and room_type; false sends "old".
     */
    private boolean selectNew = true;
    /**
     * False sends start_time as "待定"; true sends the text currently shown in tv_select_date.
     */
    private boolean selectTime = false;//默认选择待定
    private String orderId;
    /**
     * This flag can only make ll_showPayInfor visible; nothing here hides it again.
     */
    private boolean showInfor;//标志是否显示付款信息;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to come first, because initView reads showInfor and the intent extras that
        // initData has already parsed.
        initData();
        initView();
    }


    /**
     * Kept in a field so that focusing an address field can dismiss it; each tap on the date
     * button replaces it with a new popup.
     */
    private DatePickerPopWin pickerPopWin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfecinfor;
    }

    @Override
    protected void initView() {
        et_detailAddress.setOnFocusChangeListener(this);
        et_address.setOnFocusChangeListener(this);
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(tv_select_date, this);
        RxBindingUtils.clicks(tv_select_new, this);
        RxBindingUtils.clicks(tv_select_old, this);
        RxBindingUtils.clicks(tv_no_date, this);
        // The submit button has no bound field, so it is looked up here directly.
        RxBindingUtils.clicks(findViewById(R.id.tv_sumbitPerfecInfor), this);
        tv_base_title_name.setText(R.string.activity_perfecInfor);
        final Intent intent = getIntent();
        // With "flag" set, the form is refilled. A room_type of "1" switches to old; any other
        // value keeps new. Any time other than "待定", for example "2017-03-01", is shown as the
        // date and marked as selected.
        if (intent.getBooleanExtra("flag",false)) {
            et_address.setText(intent.getStringExtra("neighbourhood"));
            et_detailAddress.setText(intent.getStringExtra("address"));
            if (intent.getStringExtra("room_type").equals("1")) {
                selectNew = false;
                setType();
            }

            if (!intent.getStringExtra("time").equals("待定")) {
                tv_select_date.setText(intent.getStringExtra("time"));
                selectTime = true;
                setTimeType();
            }
        }
        if (showInfor){
            ll_showPayInfor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // orderId is later sent as the request "id" and forwarded to MyOrderActivity.
        orderId = getIntent().getStringExtra("orderId");
        showInfor = getIntent().getBooleanExtra("showInfor",false);
        perfecInforPresenter = new PerfecInforPresenterImpl(this);
    }

    @Override
    public void clicks(View view) {
        // The guards in the toggle cases skip setting the state and repainting when the tapped
        // option is already selected.
        switch (view.getId()){
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_select_new:
                if (!selectNew) {
                    selectNew = true;
                    setType();
                }
                break;
            case R.id.tv_select_old:
                if (selectNew) {
                    selectNew = false;
                    setType();
                }
                break;
            case R.id.tv_no_date:
                if (selectTime) {
                    selectTime = false;
                    // Puts back the date button's prompt label so a cleared date is not shown as a
                    // leftover value.
                    tv_select_date.setText("选择日期");
                    setTimeType();
                }
                break;
            case R.id.tv_select_date://弹出日期选择框
                // Hides the soft keyboard first so it does not cover the popup.
                closeEdit();
                if (selectTime) {

                }
                // The callback stores the chosen date text, marks the date as selected and
                // repaints, so submitting after a pick sends that text as start_time. The picker
                // offers years 2016 to 2026 and opens on the date given to dateChose.
                pickerPopWin = new DatePickerPopWin.Builder(mMJBActivity, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        tv_select_date.setText(dateDesc);
                        selectTime = true;
                        setTimeType();
                    }
                }).textConfirm("确定")
                        .textCancel("取消")
                        .btnTextSize(14)
                        .viewTextSize(16)
                        .colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900"))
                        .minYear(2016) //最小年份
                        .maxYear(2026) //最大年份
                        .dateChose("2016-12-14") // 日期选择
                        .build();
                pickerPopWin.showPopWin(mMJBActivity);
                break;
            case R.id.tv_sumbitPerfecInfor://提交基本信息
                // The id is added before validation. When a check fails, the break simply drops
                // this map and nothing is sent.
                HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
                params.put("id",orderId);
                if (et_address.getText().toString()==null||et_address.getText().toString().equals("")){
                    ShowToast("请填写小区名称");
                    break;
                }
                if (et_detailAddress.getText().toString()==null||et_detailAddress.getText().toString().equals("")){
                    ShowToast("请填写详细地址");
                    break;
                }
                // The trimmed text is sent, so surrounding spaces never reach the request.
                params.put("address",et_address.getText().toString().trim());
                params.put("detail_address",et_detailAddress.getText().toString().trim());
                if (selectTime){
                    params.put("start_time",tv_select_date.getText().toString());
                }else {
                    params.put("start_time","待定");
                }
                if (selectNew){
                    params.put("renovation_status","new");
                }else{
                    params.put("renovation_status","old");
                }
                // The progress dialog shown here is dismissed in saveInforSuccess or onFailureResponseBody.
                ProgressDialogUtil.show(this);
                perfecInforPresenter.postSaveInfor(params);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setType() {
        // The selected button gets bg_yes_select with white text, and the other gets bg_no_select
        // with color_333. @TargetApi is there because View.setBackground needs API 16.
        if (selectNew){//selectNew = true;  old = false;
            tv_select_new.setBackground(getResources().getDrawable(R.drawable.bg_yes_select));
            tv_select_new.setTextColor(getResources().getColor(R.color.white));
            tv_select_old.setBackground(getResources().getDrawable(R.drawable.bg_no_select));
            tv_select_old.setTextColor(getResources().getColor(R.color.color_333));
        }else {
            tv_select_old.setBackground(getResources().getDrawable(R.drawable.bg_yes_select));
            tv_select_old.setTextColor(getResources().getColor(R.color.white));
            tv_select_new.setBackground(getResources().getDrawable(R.drawable.bg_no_select));
            tv_select_new.setTextColor(getResources().getColor(R.color.color_333));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTimeType() {
        // Uses the same two-state styling as setType, applied to the date and no-date pair.
        if (selectTime) {
            tv_select_date.setBackground(getResources().getDrawable(R.drawable.bg_yes_select));
            tv_select_date.setTextColor(getResources().getColor(R.color.white));
            tv_no_date.setBackground(getResources().getDrawable(R.drawable.bg_no_select));
            tv_no_date.setTextColor(getResources().getColor(R.color.color_333));
        } else {
            tv_no_date.setBackground(getResources().getDrawable(R.drawable.bg_yes_select));
            tv_no_date.setTextColor(getResources().getColor(R.color.white));
            tv_select_date.setBackground(getResources().getDrawable(R.drawable.bg_no_select));
            tv_select_date.setTextColor(getResources().getColor(R.color.color_333));
        }
    }

    /*基本信息提交成功*/
    @Override
    public void saveInforSuccess() {
        // Forwards the chosen values to MyOrderActivity and passes money, num and isActivity
        // through unchanged from this screen's own intent. Only the detail address is trimmed
        // here. When "flag" is set, a code-8 RxBusBean is posted under the "RxBusBean" tag first.
        // finish then removes this screen, so back does not return to the form.
        ProgressDialogUtil.dismiss();
        ShowToast("信息提交成功");
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("address",""+et_address.getText().toString());
        intent.putExtra("detail_address",""+et_detailAddress.getText().toString().trim());
        intent.putExtra("money",getIntent().getStringExtra("money"));
        if (selectNew) {
            intent.putExtra("room_type","new");
        }else {
            intent.putExtra("room_type","old");
        }

        if (selectTime) {
            intent.putExtra("time",tv_select_date.getText().toString());
        }else {
            intent.putExtra("time","待定");
        }
        intent.putExtra("orderId",orderId);
        //通过RxBus发送信息
        if (getIntent().getBooleanExtra("flag",false)) {
            RxBusBean busBean = new RxBusBean();
            busBean.setCode(8);
            RxBus.get().post("RxBusBean", busBean);
        }
        intent.putExtra("num",getIntent().getStringExtra("num"));
        intent.putExtra("isActivity",getIntent().getBooleanExtra("isActivity",false));
        startActivity(intent);
        finish();

    }

    /**
    * 隐藏软键盘
    */

    private void closeEdit() {
        // Hides the keyboard using the decor view's window token, so it works whichever field has
        // focus. HIDE_NOT_ALWAYS leaves alone a keyboard that was opened explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //请求返回异常
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Dismisses the dialog shown at submit, then shows the message, so the form stays open for
        // another try.
        ProgressDialogUtil.dismiss();
        ShowToast(message);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus moving into an address field closes any open date popup. Focus leaving a field
        // does nothing.
        if (hasFocus) {
            if (pickerPopWin != null) {
                pickerPopWin.dismiss();
            }
        }
    }
}
