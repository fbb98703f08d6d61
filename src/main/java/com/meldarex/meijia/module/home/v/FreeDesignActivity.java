/*
 * Lets a user apply for a free soft-furnishing design by entering a name and a floor area, then
 * submitting a reservation. onCreate reads the launch extras in initData before initView wires up
 * views, focus and keyboard listeners; onClick then handles every tap. A logged-in user's
 * submission goes through HttpApi.freeReservation, or through
 * NetWorkRequest.postReservationApplication with designer and case ids when launched with
 * FROM_ACTIVITY equal to FROM_DESIGNER. A logged-out user is forwarded to FreeAppointmentActivity
 * with the same fields. Picking a city through SiteActivity stores it, posts it to the user-edit
 * request and refreshes the address label.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignerList;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.module.mine.v.QcodeActivity;
import com.meldarex.meijia.module.renderings.v.SiteActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.utils.UMengUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 免费申请设计页面
 */
public class FreeDesignActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key read as an int in initData; any other value, including the default 0 when
     * the extra is absent, selects the free soft-outfit flow.
     */
    public static final String FROM_ACTIVITY = "fromActivity";      //来源标识
    public static final int FROM_DESIGNER = 1;                      //来自设计师软装
    /**
     * Read with getLongExtra defaulting to -1 and sent as text in the designer request, so a
     * missing id is posted as "-1".
     */
    public static final String DESIGNER_ID = "designerId";          //设计师id
    /**
     * Same -1 default as DESIGNER_ID; sent as design_case_id in the designer request.
     */
    public static final String CASE_ID = "caseId";                  //案例id

    /**
     * Request code that pairs the SiteActivity launch in onClick with its result in
     * onActivityResult.
     */
    private static final int CITY_CODE = 6;                         //切换城市
    private ImageView mImgReturn;                                   //返回键
    private LinearLayout mRlEdit;                                   //包含编辑框布局
    private RelativeLayout mainLayout;          //最外层布局，应用于软键盘的监听
    private UMengUtil mUMengUtil;               //分享的工具类
    private RelativeLayout mImgShareFriend;     //分享给朋友圈
    private RelativeLayout mImgShareWeiXin;     //分享给微信好友
    /**
     * Created along with the activity instance and passed into UMengUtil in initView.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private ClearEditText mCEditArea;          //面积框（编辑框）
    private ClearEditText mCEditName;          //姓名框（编辑框）
    private CircleImageView mCImgDesigner;      //设计师头像
    /**
     * Filled in initView in the same order as mHeadViewId.
     */
    private List<CircleImageView> mHeadView;    //设计师头像列表
    private Button mBtnApply;                   //申请按钮
    /**
     * Shown or hidden by the global layout listener in initView, depending on whether the keyboard
     * appears to be open.
     */
    private LinearLayout mLlBottom;             //软键盘弹出时显示的底部栏
    private ScrollView mScrollView;
    private TextView mTvCancle;                 //取消键盘
    private TextView mTvConfirm;                //保存键盘
    private TextView mTvTitle;                  //标题
    /**
     * Last saved area text; besides feeding the request, it is what the cancel button writes back
     * into the area field.
     */
    private String area;                        //面积
    /**
     * Last saved name text; the cancel button writes it back into the name field.
     */
    private String name;                        //姓名
    private InputMethodManager imm;             //键盘中内置类的对象
    private LinearLayout mLlAddress;            //定位地址，切换城市
    private TextView mTvAddress;                //定位地址
    /**
     * Five view ids; initView looks each up into mHeadView, and the default branch of onClick
     * reports the zero-based position of a matching id.
     */
    private int[] mHeadViewId = {R.id.img_designer1, R.id.img_designer2, R.id.img_designer3, R.id.img_designer4, R.id.img_designer5};//设计师头像id的数组
    /**
     * Set just before freeReservation is called and read in its commitSuccess callback to choose
     * the banner index.
     */
    private String sourcePage;
    private HttpApi mHttpApi;
    private int isFromDesigner;      //来自设计师页面的标识
    private long designerId;         //来自设计师页面的标识
    private long caseId;             //来自设计师页面的标识
    /**
     * Written in commitSuccess before openQcode and read later in the asynchronous callback of
     * getQcodePopup as the banner_index extra.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first, so mHttpApi and the launch extras are set before any listener
        // registered in initView can fire.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_freedesign;
    }

    @Override
    protected void initView() {
        // Share helper built from the fixed title and text, a null argument and a URL made of
        // Api.BASE_HTML plus a string resource; the SHARE_POST mode set next applies to the
        // oauthAndShare calls in onClick.
        mUMengUtil = new UMengUtil(mMJBActivity, mController, "【安居宝】量房设计出方案，未来房子今天见！", "免费预约上门量房，一对一个性化设计，多套方案任君选择。", null, Api.BASE_HTML + this.getResources().getString(R.string.APP_SHARE_FREE_DESIGN));
        mUMengUtil.setShareWay(UMengUtil.SHARE_POST);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        mScrollView = (ScrollView) findViewById(R.id.sv_scrollview);
        mRlEdit = (LinearLayout) findViewById(R.id.rl_edit);
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText("免费申请设计");

        mImgShareFriend = (RelativeLayout) findViewById(R.id.img_shareFriend);
        mImgShareWeiXin = (RelativeLayout) findViewById(R.id.img_shareWeiXin);
        mImgShareFriend.setOnClickListener(this);
        mImgShareWeiXin.setOnClickListener(this);
        mCEditArea = (ClearEditText) findViewById(R.id.et_area);
        mCEditName = (ClearEditText) findViewById(R.id.et_name);
        mCEditArea.setOnClickListener(this);
        mCEditName.setOnClickListener(this);
        mBtnApply = (Button) findViewById(R.id.btn_applyDesign);
        mHeadView = new ArrayList<CircleImageView>();
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        // Needs mTvAddress, so it must come after the findViewById that fills it.
        setLocationCity();

        // mCImgDesigner is reused for each lookup and ends up pointing at the last avatar.
        for (int i = 0; i < mHeadViewId.length; i++) {
            mCImgDesigner = (CircleImageView) findViewById(mHeadViewId[i]);
            mHeadView.add(mCImgDesigner);
        }
        mImgReturn.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvCancle = (TextView) findViewById(R.id.btn_cancle);
        mTvConfirm = (TextView) findViewById(R.id.btn_confirm);
        mTvCancle.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mainLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Height the keyboard takes from the layout; e.g. a 1920 px root
                                // with the layout shrunk to 1100 px gives 820, above the 200 px
                                // threshold, so the bar is shown, while with no keyboard the
                                // difference stays small and the bar is hidden.
                                int heightDiff = mainLayout.getRootView()
                                        .getHeight()
                                        - mainLayout.getHeight();

                                if (heightDiff > 200) {
                                    mLlBottom.setVisibility(View.VISIBLE);
                                } else {
                                    mLlBottom.setVisibility(View.GONE);

                                }
                            }

                        });
        // Scrolling to the top of the edit block keeps the focused field in view above the
        // keyboard.
        mCEditArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mScrollView.scrollTo(0, mRlEdit.getTop());
                }
            }
        });
        mCEditName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mScrollView.scrollTo(0, mRlEdit.getTop());
                }
            }
        });
        // Returning false leaves the action unconsumed, so the keyboard's own handling of Next
        // still runs after the name is captured.
        mCEditName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        name = mCEditName.getText().toString().trim();
                        break;
                }
                return false;
            }
        });
        // On Done the keyboard is hidden first and then the trimmed area is saved; other actions
        // change nothing.
        mCEditArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        area = mCEditArea.getText().toString().trim();
                        break;
                }

                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Unlike initView, only state and extras are set here; no views are touched.
        mHttpApi = new HttpApi();
        Intent intent = getIntent();
        isFromDesigner = intent.getIntExtra(FROM_ACTIVITY, 0);
        designerId = intent.getLongExtra(DESIGNER_ID, -1);
        caseId= intent.getLongExtra(CASE_ID,-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event name depends on which flow the screen was launched for.
        if (isFromDesigner == FROM_DESIGNER) {
            MobclickAgent.onEvent(mMJBActivity, "browseSubmitAppointment");
        } else {
            MobclickAgent.onEvent(mMJBActivity, "newFreeDesignActivityBrowse");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                // Called after finish so the slide animation replaces the default exit transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // Tapping one field saves the other field's current text into its snapshot before
            // scrolling the form into view, so cancel can later restore it.
            case R.id.et_name:
                area = mCEditArea.getText().toString().trim();
                mScrollView.scrollTo(0, mRlEdit.getTop());
                break;
            case R.id.img_shareWeiXin:
                MobclickAgent.onEvent(mMJBActivity, "freeDesignShareWeiXin");
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);   //分享给微信好友
                break;
            case R.id.img_shareFriend:
                MobclickAgent.onEvent(mMJBActivity, "freeDesignShareWeiXinCircle");
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);    //分享给朋友圈
                break;
            // SHOW_ALL is passed as false; the chosen city comes back through onActivityResult
            // under CITY_CODE.
            case R.id.ll_address: {                       //定位地址的点击事件，进入选择城市的页面
                Intent intent = new Intent(FreeDesignActivity.this, SiteActivity.class);
                intent.putExtra("SHOW_ALL", false);
                startActivityForResult(intent, CITY_CODE);
                break;
            }
            case R.id.et_area:
                name = mCEditName.getText().toString().trim();
                mScrollView.scrollTo(0, mRlEdit.getTop());

                break;
            case R.id.btn_applyDesign:              //申请按钮的点击事件，提交预约
                // Analytics events are sent before validation, so taps that fail the empty checks
                // are still counted.
                if (isFromDesigner == FROM_DESIGNER) {
                    MobclickAgent.onEvent(mMJBActivity, "submitAppointmentClick");
                } else {
                    MobclickAgent.onEvent(mMJBActivity, "freeDesignActivityOrderClick");
                }
                // Fields are read afresh instead of using the snapshots; name is checked first, so
                // with both empty only the name toast appears.
                area = mCEditArea.getText().toString().trim();
                name = mCEditName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ShowToast(getString(R.string.nameNull));
                    break;
                }
                if (TextUtils.isEmpty(area)) {
                    ShowToast(getString(R.string.areaNull));
                    break;
                }
                if (mSharedPreferMgr.isLogin()) {
                    // The progress dialog is dismissed in the failure callbacks, in commitSuccess
                    // and in onNext of the designer request.
                    ProgressDialogUtil.show(mMJBActivity);
                    // Any launch other than from the designer page takes the free soft-outfit
                    // request.
                    if (isFromDesigner != FROM_DESIGNER) {

                        sourcePage="web_free_soft_outfit";
                        // Passes the type, the stored user's mobile, the name and area texts,
                        // sourcePage and a fixed page name; the listener below receives either
                        // commitSuccess or commitFail.
                        mHttpApi.freeReservation(this, "SoftLoadingDesign", mSharedPreferMgr.getUserBeanInfo().getMobile(), name, area,sourcePage,"免费软装页面预约",new FreeReservationListener() {
                            @Override
                            public void commitSuccess(NetWorkResult netWorkResult) {
                                ProgressDialogUtil.dismiss();
                                // Only status 200 broadcasts broadcast_order_create and finishes;
                                // 402 only shows a toast and the screen stays open; other statuses
                                // show nothing.
                                if (netWorkResult.status == 200) {
                                    ShowToast("预约成功");
                                    Intent intent_bro = new Intent();
                                    intent_bro.setAction("broadcast_order_create");
                                    sendBroadcast(intent_bro);
                                    finish();

                                } else if (netWorkResult.status == 402) {
                                    ShowToast("您已预约过该服务");
                                }
                                // The QR step below runs for every status; sourcePage was set to
                                // web_free_soft_outfit just before the request, so this path sets
                                // pageIndex to 1 before openQcode.
                                pageIndex=0;
                                if(sourcePage.equals("app_777_package")||sourcePage.equals("app_777_package_foot")){
                                    pageIndex=0;
                                    openQcode();
                                }else if (sourcePage.equals("web_free_soft_outfit")){
                                    pageIndex=1;
                                    openQcode();
                                }

                            }

                            @Override
                            public void commitFail() {
                                ProgressDialogUtil.dismiss();
                            }
                        });

                    }else {
                        // Starts from the common request map; the name field's text goes under
                        // address and the area under mianji, alongside caseId and designerId.
                        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
                        params.put("mobile", mSharedPreferMgr.getUserBeanInfo().getMobile());
                        params.put("type", "SoftLoadingDesign");
                        params.put("address", "" + name);
                        params.put("mianji", "" + area);
                        params.put("design_case_id", "" + caseId);
                        params.put("designer_id", "" + designerId);
                        params.put("registration_id", mSharedPreferMgr.getMiPushToken());
                        params.put("source_page","app_design_soft_outfit");
                        params.put("source_page_name","设计师软装预约");
                        NetWorkRequest.postReservationApplication(params, new BaseSubscriber<NetWorkResult>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ProgressDialogUtil.dismiss();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(NetWorkResult data) {
                                super.onNext(data);
                                ProgressDialogUtil.dismiss();
                                // Both 200 and 402 open SoftOutfitDesignOrderActivity and close
                                // this screen; any other status only dismisses the dialog.
                                if (data.status == 200) {
                                    ShowToast("预约成功");
                                    Intent intent=new Intent(mMJBActivity,SoftOutfitDesignOrderActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else if (data.status == 402) {
                                    ShowToast("您已预约过该服务");
                                    Intent intent=new Intent(mMJBActivity,SoftOutfitDesignOrderActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            }

                        });
                    }

                } else {
                    // Logged-out users are sent to FreeAppointmentActivity with the same keys and
                    // source page; this screen is not finished, so it remains behind it.
                    Intent intent = new Intent(this, FreeAppointmentActivity.class);
                    intent.putExtra("type", "SoftLoadingDesign");
                    intent.putExtra("address", name);
                    intent.putExtra("mianji", area);
                    intent.putExtra("source_page","web_free_soft_outfit");
                    intent.putExtra("source_page_name","免费软装页面预约");
                    startActivity(intent);

                }
                break;
            case R.id.btn_cancle:       //取消按钮的点击事件
                // Hides the keyboard and writes the snapshots back, discarding edits made since
                // they were last saved.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                }
                mCEditName.setText(name);
                mCEditArea.setText(area);
                break;
            case R.id.btn_confirm:      //保存按钮的点击事件
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                }
                // Saves the current trimmed texts as the new snapshots that cancel restores.
                name = mCEditName.getText().toString().trim();
                area = mCEditArea.getText().toString().trim();
                break;
            default:                        //设计师头像的点击事件
                // Matches the clicked id against mHeadViewId; the toast shows the zero-based
                // position, e.g. img_designer3 gives 2.
                for (int i = 0; i < mHeadViewId.length; i++) {
                    if (v.getId() == mHeadViewId[i]) {
                        ShowToast("设计师：" + i);
                        break;
                    }
                }
                break;

        }
    }

    /**
     * The QR popup request is made only when the stored preference enables it.
     */
    private void openQcode() {
        if(mSharedPreferMgr.isQcodeOpen()){
            getQcodePopup();
        }
    }

    public void getQcodePopup(){
        // Asks for the setting under alias free_appointment_to_qcode; QcodeActivity opens only
        // when the status is 200 and the returned text equals "Yes".
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("alias","free_appointment_to_qcode");
        NetWorkRequest.postSettingsDetailInfo(params,new BaseSubscriber<BaseBean<String>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<String> data) {
                super.onNext(data);
                if (data.getStatus() == 200 && data.getData().equals("Yes")) {
                    Intent intent = new Intent(mMJBActivity, QcodeActivity.class);
                    intent.putExtra("banner_index",pageIndex);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of SiteActivity, are ignored, and data
        // is only read after this check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITY_CODE:             //选择城市的回调数据
                    String cityId = data.getStringExtra("cityID");
                    String cityName = data.getStringExtra("cityName");
                    // An empty cityID leaves everything unchanged; Integer.valueOf throws
                    // NumberFormatException for non-numeric text. Id and name are stored before
                    // setLocationCity, so the label shows the new name at once while
                    // postLocationInfo runs asynchronously.
                    if (!StringUtils.isEmpty(cityId)) {
                        mSharedPreferMgr.setBeanMemberCityId(Integer.valueOf(cityId));
                        mSharedPreferMgr.setBeanMemberCityName(cityName);
                        postLocationInfo(Integer.valueOf(cityId));
                        setLocationCity();
                    }
                    break;
            }

        }
    }

    private void setLocationCity() {
        // Falls back to a fixed default city name when no city name is stored.
        if (StringUtils.isEmpty(mSharedPreferMgr.getBeanMemberCityName())) {
            mTvAddress.setText("厦门");
        } else {
            mTvAddress.setText(mSharedPreferMgr.getBeanMemberCityName());
        }
    }

    /**
     * Fetches the designer list with the common request map; an error dismisses the progress
     * dialog and shows the exception text, and a 200 reply only takes the list out of the
     * envelope.
     */
    private void getDesigner() {
        NetWorkRequest.getDesignerList(Tool.getInstance().getCommonRequestMap(this), new BaseSubscriber<BaseBean<List<NBeanDesignerList>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dismiss();
                ShowToast(e.toString());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<NBeanDesignerList>> mData) {
                super.onNext(mData);
                if (mData.getStatus() == 200) {
                    List<NBeanDesignerList> data = mData.getData();
                    if (data.size() != 0 && data == null) {
                    }
                }
            }
        });
    }
    /**
     * Sends a user edit with only the new city id and the stored nickname; avatar, address and
     * coordinates go out as empty strings.
     */
    private void postLocationInfo(int cityId) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("avatar_id", "");
        params.put("nickname", mSharedPreferMgr.getUserBeanInfo().getNickname());
        params.put("city_id", "" + cityId);
        params.put("address", "");
        params.put("longitude", "");
        params.put("latitude", "");
        NetWorkRequest.postUserEdit(params, new BaseSubscriber<BaseBean<UserBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dismiss();
                ShowToast(e.toString());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<UserBean> data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                // On 200 the returned user replaces the stored one and the string event updateCity
                // goes to subscribers on the default EventBus; non-200 replies change nothing.
                if (data.getStatus() == 200) {
                    mSharedPreferMgr.setUserBeanInfo(data.getData());
                    EventBus.getDefault().post("updateCity");

                }
            }
        });
    }
}
