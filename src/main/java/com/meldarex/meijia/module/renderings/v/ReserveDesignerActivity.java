/*
 * Runs a form for requesting a design reservation: the user enters a name and an area, picks a
 * city and submits. onCreate binds the views and reads the origin, designer id and case id from
 * the launching intent. It then calls initView, which wires click handling and a focus listener
 * that shows the bottom bar only while the main layout is much shorter than its root. onClick
 * routes each control: confirm and cancel save or restore the two inputs, and the apply button
 * validates them. After validation it either sends one of two reservation requests or, when the
 * user is not logged in, hands the values to FreeAppointmentActivity. The city choice comes back
 * through onActivityResult, which stores the city in SharedPreferMgr, posts it to the server and
 * refreshes the shown city.
 */
package com.meldarex.meijia.module.renderings.v;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.HttpApi;

public class ReserveDesignerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. A FROM_ACTIVITY value equal to FROM_DESIGNER selects the
     * designer-specific analytics event and reservation request; any other value, including the
     * default 0, takes the free-reservation path.
     */
    public static final String FROM_ACTIVITY = "fromActivity";
    public static final String DESIGNER_ID = "designerId";
    public static final String CASE_ID = "caseId";
    public static final int FROM_DESIGNER = 1;

    /**
     * Request code for the city picker; onActivityResult acts only on this code.
     */
    private static final int CITY_CODE = 6;
    /**
     * Bound fields are package-private so the binder class in this package can assign them. They
     * are null until ButterKnife.bind runs.
     */
    @Bind(R.id.btn_cancle)
    TextView mBtnCancle;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.mainLayout)
    LinearLayout mMainLayout;
    @Bind(R.id.cl_reserve_designer)
    CustomHeadLayout mClReserveDesigner;
    @Bind(R.id.tv_texttop)
    TextView mTvTexttop;
    @Bind(R.id.img_apply)
    ImageView mImgApply;
    @Bind(R.id.img_communicate)
    ImageView mImgCommunicate;
    @Bind(R.id.img_deliverydesign)
    ImageView mImgDeliverydesign;
    @Bind(R.id.ll_process)
    LinearLayout mLlProcess;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_tl_address)
    TextView mTvTlAddress;
    @Bind(R.id.et_name)
    ClearEditText mEtName;
    @Bind(R.id.et_area)
    ClearEditText mEtArea;
    @Bind(R.id.rl_edit)
    LinearLayout mRlEdit;
    @Bind(R.id.btn_applyDesign)
    Button mBtnApplyDesign;
    @Bind(R.id.tv_designer1Name)
    TextView mTvDesigner1Name;
    @Bind(R.id.tv_designer1Ranks)
    TextView mTvDesigner1Ranks;
    @Bind(R.id.ll_designer1)
    LinearLayout mLlDesigner1;
    @Bind(R.id.tv_designer2Name)
    TextView mTvDesigner2Name;
    @Bind(R.id.tv_designer2Ranks)
    TextView mTvDesigner2Ranks;
    @Bind(R.id.ll_designer2)
    LinearLayout mLlDesigner2;
    @Bind(R.id.tv_designer3Name)
    TextView mTvDesigner3Name;
    @Bind(R.id.tv_designer3Ranks)
    TextView mTvDesigner3Ranks;
    @Bind(R.id.ll_designer3)
    LinearLayout mLlDesigner3;
    @Bind(R.id.tv_designer4Name)
    TextView mTvDesigner4Name;
    @Bind(R.id.tv_designer4Ranks)
    TextView mTvDesigner4Ranks;
    @Bind(R.id.ll_designer4)
    LinearLayout mLlDesigner4;
    @Bind(R.id.tv_designer5Name)
    TextView mTvDesigner5Name;
    @Bind(R.id.tv_designer5Ranks)
    TextView mTvDesigner5Ranks;
    @Bind(R.id.ll_designer5)
    LinearLayout mLlDesigner5;
    @Bind(R.id.sv_scrollview)
    ScrollView mSvScrollview;
    @Bind(R.id.img_designer1)
    CircleImageView mImgDesigner1;
    @Bind(R.id.img_designer2)
    CircleImageView mImgDesigner2;
    @Bind(R.id.img_designer3)
    CircleImageView mImgDesigner3;
    @Bind(R.id.img_designer4)
    CircleImageView mImgDesigner4;
    @Bind(R.id.img_designer5)
    CircleImageView mImgDesigner5;
    /**
     * Last saved input values. Confirm and the input clicks store them, and cancel writes them
     * back into the inputs. They stay null until one of those handlers runs.
     */
    private String name;
    private String area;
    private InputMethodManager imm;

    private SharedPreferMgr mSp;
    private HttpApi mHttpApi;

    /**
     * Filled from the intent in onCreate. designerId and caseId default to -1 when the extra is
     * absent and are sent as they are in the designer reservation.
     */
    private int isFromDesigner;
    private long designerId;
    private long caseId;

    /**
     * Avatar ids in slot order. The default branch of onClick reports the position of a clicked id
     * in this array, so avatar 1 shows index 0.
     */
    private int[] mHeadViewId = {R.id.img_designer1, R.id.img_designer2, R.id.img_designer3,
            R.id.img_designer4, R.id.img_designer5};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_designer;
    }

    @Override
    protected void initView() {

        mClReserveDesigner.setMidLeftTvTitle("免费申请设计", false);
        mClReserveDesigner.setOnClickListener(true, false, false, false, false);
        mClReserveDesigner.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                // Header clicks arrive as a code. Only 0 is handled, closing the screen with the
                // slide animation; other codes do nothing.
                switch (CODE_CLICK) {
                    case 0:
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                }
            }
        });

        // Reads mSp, so it depends on onCreate having assigned mSp before calling initView.
        setLocationCity();
        mLlAddress.setOnClickListener(this);
        mBtnApplyDesign.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEtArea.setOnClickListener(this);
        mEtName.setOnClickListener(this);

        // Visibility is rechecked only when focus moves between views, not on every layout pass.
        mMainLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // a large height difference means the soft keyboard is showing
                int heightDiff = mMainLayout.getRootView().getHeight() - mMainLayout.getHeight();
                // With a root 1920 px tall and the main layout at 1100, the difference is 820, so
                // the bottom bar becomes visible. If the layout grows back to 1800, the difference
                // of 120 hides the bar on the next focus change.
                if(heightDiff > 200) {
                    mLlBottom.setVisibility(View.VISIBLE);

                }else {
                    mLlBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before initView, because initView dereferences
        // bound views such as mClReserveDesigner and mTvAddress.
        ButterKnife.bind(this);
        mSp = SharedPreferMgr.getInstance();
        mHttpApi = HttpApi.getInstance();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        isFromDesigner = intent.getIntExtra(FROM_ACTIVITY, 0);
        designerId = intent.getLongExtra(DESIGNER_ID, -1);
        caseId = intent.getLongExtra(CASE_ID, -1);

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                Intent acc_siteIntent = new Intent(this, SiteActivity.class);
                acc_siteIntent.putExtra("SHOW_ALL", false);
                startActivityForResult(acc_siteIntent, CITY_CODE);
                break;

            case R.id.btn_confirm:
                // The keyboard is hidden only when imm was obtained and reports itself active.
                if(imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Confirm takes a snapshot of the trimmed inputs so a later cancel can restore
                // them.
                name = mEtName.getText().toString().trim();
                area = mEtArea.getText().toString().trim();
                break;

            case R.id.btn_cancle:
                if(imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Cancel writes back the last snapshot and discards edits made since. If nothing
                // has been saved yet, the values passed are null.
                mEtName.setText(name);
                mEtArea.setText(area);
                break;

            // Clicking one input saves the other input's text, then scrolls so the top of the edit
            // row sits at the top of the scroll view.
            case R.id.et_name:
                area = mEtArea.getText().toString().trim();
                mSvScrollview.scrollTo(0, mRlEdit.getTop());
                break;

            case R.id.et_area:
                name = mEtName.getText().toString().trim();
                mSvScrollview.scrollTo(0, mRlEdit.getTop());
                break;

            case R.id.btn_applyDesign:
                // The analytics event name depends only on the origin and is sent before
                // validation, so it is recorded even when the form is rejected.
                if(isFromDesigner == FROM_DESIGNER) {
                    MobclickAgent.onEvent(this, "submitAppointmentClick");
                }else {
                    MobclickAgent.onEvent(this, "freeDesignActivityOrderClick");
                }

                area = mEtArea.getText().toString().trim();
                name = mEtName.getText().toString().trim();
                // The name is checked before the area, so when both are empty only the name
                // message appears.
                if(TextUtils.isEmpty(name)) {
                    Toast.makeText(this, getString(R.string.nameNull), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(area)){
                    Toast.makeText(this, getString(R.string.areaNull), Toast.LENGTH_SHORT).show();
                }else {
                    // Logged-in users submit directly with the mobile number from the cached user
                    // bean. The progress dialog shown here is not dismissed within this method.
                    if(mSp.isLogin()) {
                        ProgressDialogUtil.show(this);
                        if(isFromDesigner != FROM_DESIGNER) {
                            mHttpApi.freeReservation("SoftLoadingDesign", mSp.getUserBeanInfo().getMobile(), name, area, "web_free_soft_outfit", "免费软装页面预约");
                        }else {
                            mHttpApi.designerReservation("SoftLoadingDesign", mSp.getUserBeanInfo().getMobile(), name, area,
                                    caseId, designerId, "app_design_soft_outfit", "设计师软装预约");
                        }
                    }else {
                        // When the user is not logged in, the typed name and area are passed on as
                        // extras, together with the same type and source values that the free
                        // reservation request uses.
                        Intent intent = new Intent(this, FreeAppointmentActivity.class);
                        intent.putExtra("type", "SoftLoadingDesign");
                        intent.putExtra("address", name);
                        intent.putExtra("mianji", area);
                        intent.putExtra("source_page", "web_free_soft_outfit");
                        intent.putExtra("source_page_name", "免费软装页面预约");
                        startActivity(intent);
                    }
                }
                break;
            default:
                // Fallback for any other clicked view: finds the id's index in mHeadViewId and
                // shows it in a toast. An id not in the array does nothing.
                for (int i = 0; i < mHeadViewId.length; i++) {
                    if (v.getId() == mHeadViewId[i]) {
                        BdToastUtil.show("设计师：" + i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and data is read only after this check.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case CITY_CODE:
                    String cityId = data.getStringExtra("cityID");
                    String cityName = data.getStringExtra("cityName");
                    // An empty city id leaves everything unchanged. Otherwise the id string is
                    // parsed with Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException.
                    if (!StringUtils.isEmpty(cityId)) {
                        // The preferences are updated first because setLocationCity reads the city
                        // name back from mSp.
                        mSp.setBeanMemberCityId(Integer.valueOf(cityId));
                        mSp.setBeanMemberCityName(cityName);
                        postLocationInfo(Integer.valueOf(cityId));
                        setLocationCity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setLocationCity() {
        // An empty or missing stored name falls back to a fixed city label.
        if (StringUtils.isEmpty(mSp.getBeanMemberCityName())) {
            mTvAddress.setText("厦门");
        } else {
            mTvAddress.setText(mSp.getBeanMemberCityName());
        }
    }

    // 更新城市信息
    private void postLocationInfo(int cityId) {
        // Sends the cached nickname and the new city id, with null for the other fields. On
        // success the returned user, when present, replaces the cached user bean.
        mHttpApi.postUserEdit(null, mSp.getUserBeanInfo().getNickname(), cityId, null, null, null, new BdHttpClient.ResponseListener() {
            @Override
            public void onOk(Object object) {
                BeanBase beanU = (BeanBase) object;
                UserBean beanMember = (UserBean) beanU.getData();
                if (beanMember != null) {
                    mSp.setUserBeanInfo(beanMember);
                }
            }

            @Override
            public void onNg(int errCode, String errMsg) {
                // On failure this dismisses the progress dialog and shows the server message in a
                // toast. The city was already saved locally, so it stays changed even when this
                // request fails.
                ProgressDialogUtil.dismiss();
                BdToastUtil.show(errMsg);
            }
        });
    }
}
