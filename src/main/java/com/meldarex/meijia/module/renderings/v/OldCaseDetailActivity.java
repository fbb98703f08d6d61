/*
 * Shows one design case. onCreate reads the case id and push flag from the intent, builds the
 * views and asks OldCaseDetailPresenterImpl for the case, and the reply fills the header, the room
 * photo list, the evaluations and the suggestion grid in onSuccessDesignCase. Clicks go through
 * one onClick switch to sharing, chat, the designer page, the photo browser, collecting and
 * appointments. Collecting goes through CollectionPresenterImpl, and the local count and icon
 * change only on a 200 reply. An appointment fetches order details and picks the next screen into
 * intentAppointment; after RxBindingUtils.timer fires, a code 12 post on RxBus reaches the
 * subscriber registered in initData, which offers that screen in a dialog. mCaseDesign holds the
 * loaded case, and several handlers read it, so they depend on the case having loaded.
 */
package com.meldarex.meijia.module.renderings.v;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CasedetailAdapter;
import com.meldarex.meijia.adapter.EvaluationAdapter;
import com.meldarex.meijia.adapter.GuessYouLikeAdapter;
import com.meldarex.meijia.http.ErrorTypeControl;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanCasePhoto;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.FreeDesignActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.v.BrowseCasePhotoActivity;
import com.meldarex.meijia.module.renderings.p.CollectionPresenterImpl;
import com.meldarex.meijia.module.renderings.p.OldCaseDetailPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.utils.Tools;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MyDialog;
import com.meldarex.meijia.widget.NimReconnect;
import com.meldarex.meijia.widget.SelectableRoundedImageView;
import com.meldarex.meijia.widget.SuspenScrollView;
import com.meldarex.meijia.widget.UMengShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing both presenter view interfaces means collection replies and case-loading replies
 * arrive on this one instance, and RxTimer lets this activity receive the delayed appointment
 * follow-up.
 */
public class OldCaseDetailActivity extends BaseActivity implements View.OnClickListener, BaseView.CollectionView, CustomHeadLayout.CustomClickListener, BaseView.OldCaseDetailView, RxBindingUtils.RxTimer {
    private BasePresenter.CollectionPresenter mCollectionPresenter;
    private Button mBtnAppointment;
    private Tool mTool;
    /**
     * The Umeng social service, whose config also supplies the SSO handler used in
     * onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private int oldTop = 0;
    /**
     * The share title, text and link stay null until addshare fills them just before each WeChat
     * share call.
     */
    private String mTitle, mContent, mUrl;

    private LinearLayout mLlTopView;
    private LinearLayout mDesigner, llCollection;
    private View mErrorLayout;
    private View mEmptyLayout;
    private SuspenScrollView suspenScrollView;
    private RelativeLayout btnBack_oldCaseDetail;
    private LinearLayout btnShare_oldCaseDetail;
    private TextView indicator_oldCaseDetail;
    private ListView mListRoomDetail;
    private boolean isTopViewShow = true;
    private int firstItem = 0;
    /**
     * Tracks whether the user has collected this case: onClick flips it before the request,
     * postCollection reads it to pick add or Cancel, and onSuccessDesignCase resets it from
     * isFavorite.
     */
    private boolean isCollection = false;
    private boolean isPushIn;
    /**
     * The collect count shown in tvColletcionNum; postCollection reloads it from mCaseDesign and
     * onSuccessCollection moves it by one.
     */
    private long collection = 0;
    /**
     * Zero when the intent has no caseId extra, and then getDesignCase still sends id 0 to the
     * server.
     */
    private long caseId;
    /**
     * Set from the loaded designer in onSuccessDesignCase and passed on to FreeDesignActivity by
     * the dialog's appointment button.
     */
    private long designerId;

    private LinearLayout mLlShowDialog;
    private ImageButton mImgBtnShowDialog;
    private RelativeLayout btn_weixin, btn_cirle;
    private MyDialog mDialog;

    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private DialogViewPager mViewPagerAdapter;
    /**
     * The pager page to jump to once scrolling settles, set by setImageBackground and read in
     * onPageScrollStateChanged.
     */
    private int mCurrentPagePosition;

    private ImageButton mDialogClose;
    private TextView mTvDialogTitle, mTvDialogContent;
    private LinearLayout mIndicator;
    private ImageView[] mIndicators;

    private List<View> dialogImgList;
    /**
     * The title, text and image arrays line up by index over seven pages. Page 0 repeats page 5
     * and page 6 repeats page 1, so the five real pages are 1 to 5 and the copies at both ends let
     * the pager wrap around.
     */
    private String[] dialogTitleStr = {"软装搭配设计", "家装咨询",
            "户型改造设计", "装修风格设计", "装修效果图", "软装搭配设计",
            "家装咨询"};
    private String[] dialogContentStr = {"所见即所得，可预约购买效果图中的家具搭配。",
            "收房验房、制定预算、装修准备、施工验收，提供专业答疑与建议，避免掉坑。",
            "结合采光、通风因素，提供合理平面布局和房型改造方案。",
            "考虑个人偏好基础上，提供实用、个性化且符合潮流趋势的装修风格选择。",
            "提供精美的效果图以供装修参考。",
            "所见即所得，可预约购买效果图中的家具搭配。",
            "收房验房、制定预算、装修准备、施工验收，提供专业答疑与建议，避免掉坑。"};
    private int[] dialogImgId = {R.mipmap.img_dialog5, R.mipmap.img_dialog1, R.mipmap.img_dialog2,
            R.mipmap.img_dialog3, R.mipmap.img_dialog4, R.mipmap.img_dialog5, R.mipmap.img_dialog1};

    private LinearLayout bottom;
    /**
     * These two fields are filled by the ViewBinder's bind, and initView attaches listeners to
     * them, so binding must happen before initView runs.
     */
    @Bind(R.id.tv_appointmentAction)
    TextView tv_appointmentAction;
    @Bind(R.id.ll_consultationAction)
    LinearLayout ll_consultationAction;
    private Activity mActivity;
    private TextView tvColletcionNum, tvHeadname;
    private CircleImageView circleImageView;
    private ImageView imgCollection;
    private NBeanCaseDesign mCaseDesign;

    private CircleImageView mCImgDesigner;
    private TextView mTvDesignerName;
    private TranslateAnimation mHiddenAction, mShowAction;
    private ObjectAnimator mDownAnimation, mUpAnimation, mShowAnimator, mHiddenAnimator;
    private LinearLayout llHead;

    private LinearLayout mLlCaseHeader, mLlCaseFooter;
    private BasePresenter.OldCaseDetailPresenter caseDetailPresenter;
    private CasedetailAdapter mRoomDetailAdapter;
    private EvaluationAdapter mEvaAdapter;
    private GuessYouLikeAdapter mCaseAdapter;

    private View mLfirst;
    private LinearLayout mLlEvaluation, mLlGuessYouLike;
    private ListView mListEvaluation;
    private GridView mGridGuessYouLike;

    private ImageView mImgHousetype;
    private TextView mTvIndext, mTvAddressName;

    private BeanCasePhoto mCasePhoto;
    private ArrayList<BeanCasePhoto> mCasePhotoList;

    /**
     * The RxBus stream for the RxBusBean tag, registered in initData and unregistered in onDestroy
     * with this same instance.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    /**
     * Intent extra keys read in onCreate; callers must put the case id as a long and the push flag
     * as a boolean.
     */
    public static final String CASEDETAIL_CASE_ID = "caseId";
    public static final String KEY_PUSH = "isPushIn";
    public static final String CASEDETAIL_CASE_NAME = "caseName";
    /**
     * Shown when the appointment button is pressed; it is dismissed after a failed order reply,
     * after a reply without an order, or when timer fires.
     */
    private ReservationView reservationView = new ReservationView();
    private GlideLoaderImgUtil glideLoaderImgUtil;
    private LinearLayout llDesigner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_casedetail;
    }

    @Override
    protected void initData() {

        // Registers on the bus before any view exists. The subscriber reacts only to code 12 and
        // only when intentAppointment is non-null, and it ignores completion and errors.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean rxBusBean) {
                // Code 12 is the value timer posts after an order reply, and a non-null
                // intentAppointment shows that orderDataSuccess has chosen a follow-up screen.
                if (rxBusBean.getCode() == 12 && intentAppointment != null) {
                    BdDialogUtil.showCommonDialog(OldCaseDetailActivity.this,
                            "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权"
                            , null, null, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BdDialogUtil.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The positive button opens the screen chosen in
                                    // orderDataSuccess, then closes the dialog.
                                    startActivity(intentAppointment);
                                    BdDialogUtil.dismiss();
                                }
                            });
                }
            }
        };
        // Delivery is moved to the main thread because the handler shows a dialog.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView, so the bus subscription is in place before any
        // appointment can be started.
        initData();
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        Intent intent = getIntent();
        mActivity = OldCaseDetailActivity.this;
        getSupportActionBar().hide();
        mTool = Tool.getInstance();
        caseId = intent.getLongExtra(CASEDETAIL_CASE_ID, 0);
        isPushIn = intent.getBooleanExtra(KEY_PUSH, false);
        //实例化收藏的P层
        mCollectionPresenter = new CollectionPresenterImpl(this);
        //数据请求的P层
        caseDetailPresenter = new OldCaseDetailPresenterImpl(this);
        initView();
    }

    @Override
    protected void initView() {
        btnBack_oldCaseDetail = (RelativeLayout) findViewById(R.id.btnBack_oldCaseDetail);
        btnShare_oldCaseDetail = (LinearLayout) findViewById(R.id.btnShare_oldCaseDetail);
        indicator_oldCaseDetail = (TextView) findViewById(R.id.indicator_oldCaseDetail);

        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);
        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
        btn_cirle.setOnClickListener(this);
        btnBack_oldCaseDetail.setOnClickListener(this);
        btnShare_oldCaseDetail.setOnClickListener(this);

        bottom = (LinearLayout) findViewById(R.id.bottom);
        suspenScrollView = (SuspenScrollView) findViewById(R.id.scrollview);
        mDesigner = (LinearLayout) findViewById(R.id.ll_designer);
        mDesigner.setOnClickListener(this);
        mErrorLayout = findViewById(R.id.error_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mListRoomDetail = (ListView) findViewById(R.id.lv_roomdetail);
        //出错点击重试
        findViewById(R.id.buttonError).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setVisibility(View.GONE);
                getDesignCase(caseId);
            }
        });
        ll_consultationAction.setOnClickListener(this);
        tv_appointmentAction.setOnClickListener(this);

        mCImgDesigner = (CircleImageView) findViewById(R.id.cimg_head);
        mTvDesignerName = (TextView) findViewById(R.id.tv_headname);
        mLlTopView = (LinearLayout) findViewById(R.id.ll_topview);
        llHead = (LinearLayout) findViewById(R.id.ll_head);
        llHead.setVisibility(View.GONE);

        // The header and footer are inflated without a parent and added to the room list, so they
        // scroll with the room rows; they are attached here, before onSuccessDesignCase sets the
        // adapter.
        mLlCaseHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.case_detail_header, null);
        mLfirst = mLlCaseHeader.findViewById(R.id.layout_first);
        mImgHousetype = (ImageView) mLlCaseHeader.findViewById(R.id.img_casedetail);
        mTvIndext = (TextView) mLlCaseHeader.findViewById(R.id.tv_index);
        mTvAddressName = (TextView) mLlCaseHeader.findViewById(R.id.tv_address);
        mImgHousetype.setOnClickListener(this);
        if (mListRoomDetail != null)
            mListRoomDetail.addHeaderView(mLlCaseHeader);

        /*底部的View*/
        mLlCaseFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.case_detail_footer, null);
        mLlEvaluation = (LinearLayout) mLlCaseFooter.findViewById(R.id.ll_evaluation);
        mListEvaluation = (ListView) mLlCaseFooter.findViewById(R.id.lv_evaluation);
        mLlGuessYouLike = (LinearLayout) mLlCaseFooter.findViewById(R.id.ll_guessyoulike);
        mGridGuessYouLike = (GridView) mLlCaseFooter.findViewById(R.id.gv_guessyoulike);
        if (mListRoomDetail != null)
            mListRoomDetail.addFooterView(mLlCaseFooter);


        mLlShowDialog = (LinearLayout) findViewById(R.id.ll_showdialog);
        mImgBtnShowDialog = (ImageButton) findViewById(R.id.ibtn_showdialog);
        mImgBtnShowDialog.setOnClickListener(this);
        mShowAnimator = ObjectAnimator.ofFloat(mLlShowDialog, "translationY", new float[]{0, (float) mLlShowDialog.getHeight()});
        mShowAnimator.setDuration(500);
        mHiddenAnimator = ObjectAnimator.ofFloat(mLlShowDialog, "translationY", new float[]{(float) mLlShowDialog.getHeight(), 0});
        mHiddenAnimator.setDuration(500);

        dialogImgList = new ArrayList<View>();
        mCasePhotoList = new ArrayList<>();

        // Both animations move the view by its own height: mShowAction brings Y from -1 to 0 of
        // that height and mHiddenAction goes from 0 to -1, each over 500 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);

        // Moves the top bar up by 56 dp converted to pixels and back down, so the distance is the
        // same on every screen density.
        mUpAnimation = ObjectAnimator.ofFloat(mLlTopView, "translationY", new float[]{0, (float) -ScreenUtil.dip2px(mActivity, 56)});
        mUpAnimation.setDuration(400);
        mDownAnimation = ObjectAnimator.ofFloat(mLlTopView, "translationY", new float[]{(float) -ScreenUtil.dip2px(mActivity, 56), 0});
        mDownAnimation.setDuration(400);


        suspenScrollView.setOnScrollChanged(new SuspenScrollView.OnScrollChanged() {
            @Override
            public void onAlpha(float Alpha) {
                // Only the exact end values matter here: alpha 1.0 hides the top bar, 0.0 shows
                // it, and any value in between leaves it as it is.
                if (Alpha == 1.0f) {
                    mLlTopView.setVisibility(View.GONE);
                } else if (Alpha == 0.0f) {
                    mLlTopView.setVisibility(View.VISIBLE);
                }
            }
        });


        imgCollection = (ImageView) findViewById(R.id.img_collection);
        tvColletcionNum = (TextView) findViewById(R.id.tv_colletcionNum);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        // cimg_head and tv_headname are looked up again into circleImageView and tvHeadname, so
        // each of these views now has two fields, and onSuccessDesignCase writes to both.
        circleImageView = (CircleImageView) findViewById(R.id.cimg_head);
        tvHeadname = (TextView) findViewById(R.id.tv_headname);

        imgCollection.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        //获得数据
        getDesignCase(caseId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a browse event on every resume, so coming back from another screen counts again.
        MobclickAgent.onEvent(mActivity, "browseCaseDetail");
    }


    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.leftImg:

                // When the screen was opened with isPushIn, leaving goes to the main screen if the
                // user is logged in, or to login if not, where this screen also finishes;
                // otherwise the screen just finishes with a slide transition.
                if (isPushIn) {
                    if (mSharedPreferMgr.isLogin()) {
                        Tools.toMainActivity(OldCaseDetailActivity.this);
                    } else {
                        intent = new Intent(OldCaseDetailActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.btn_weixin:
                // addshare must run first so that mTitle, mContent and mUrl are set before
                // WeiXinShare reads them.
                addshare();
                WeiXinShare(this, WEIXINSHARE, mTitle, mContent, null, mUrl);
                break;
            case R.id.btn_cirle:
                addshare();
                WeiXinShare(this, WEIXINCIRCLE, mTitle, mContent, null, mUrl);
                break;
            case R.id.tv_appointmentAction:
                MobclickAgent.onEvent(mActivity, "caseDetailBottomAppointmentClick");
                // The reservation view appears at once and the order request starts right after;
                // orderDataSuccess or timer dismisses it later.
                reservationView.show(getSupportFragmentManager(), "");
                caseDetailPresenter.orderDetailInfo(this);
                break;
            case R.id.btnBack_oldCaseDetail:
                //返回上一层
                finish();
                break;
            case R.id.ll_designer:
                toDesigner();
                break;
            case R.id.cimg_head:
                toDesigner();
                break;
            case R.id.img_collection:
                //收藏点击
                if (!isCollection) {
                    isCollection = true;
                } else {
                    isCollection = false;
                }
                postCollection();
                break;
            case R.id.rl_share:
                UMengShareDialog mDialogUMShare = new UMengShareDialog(OldCaseDetailActivity.this, mActivity, mController, "何以解忧？唯有美家！！！"
                        , "千百套美家设计方案推荐，让人森有味起来~", mSharedPreferMgr.getUserBeanInfo().getAvatar() != null ? mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl() : null
                        , "http://m.casehome.example/activity/effect/home?id=" + caseId, false, false);
                mDialogUMShare.show();
                break;
            case R.id.ll_consultationAction:
                // If the chat session is not logged in, NimReconnect tries to reconnect and calls
                // toChat only on success.
                if (mSharedPreferMgr.getIsNimLogin()) {
                    toChat();
                } else {
                    NimReconnect nimReconnect = new NimReconnect(this, getSupportFragmentManager(), new NimReconnect.NimReconnectListener() {
                        @Override
                        public void onNimReconnectSuccess() {
                            toChat();
                        }
                    });
                    nimReconnect.show();
                }
                break;
            case R.id.img_casedetail:
                intent = new Intent(mActivity, BrowseCasePhotoActivity.class);
                // Passes the whole photo list, where onSuccessDesignCase put the floor plan first,
                // so index 0 opens the browser on the floor plan.
                intent.putExtra("case_pic", mCasePhotoList);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * mCaseDesign is null until the case loads, so this does nothing before then; toDesigner is
     * reached only from the header, which is shown once the case has loaded.
     */
    private void toChat() {
        if (mCaseDesign == null) return;
        Intent intent = new Intent(OldCaseDetailActivity.this, ChatActivity.class);
        NIMChatInfo info = new NIMChatInfo();
        // The chat peer is the case's designer, addressed by accid, and the local display name is
        // the user's nickname.
        info.setAccount(mCaseDesign.designer.accid);
        info.setFriendName(mCaseDesign.designer.name);
        info.setName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        info.setSessionTypeEnum(SessionTypeEnum.P2P);
        intent.putExtra("chatinfo", info);
        startActivity(intent);
    }


    /**
     * Sets a fixed title and text and builds the link from caseId; for example, caseId 42 gives a
     * link ending in id=42.
     */
    private void addshare() {
        mTitle = "何以解忧？唯有美家！！！";
        mContent = "千百套美家设计方案推荐，让人森有味起来~";
        mUrl = "http://m.casehome.example/activity/effect/home?id=" + caseId;
    }

    /**
     * Copies the designer's name, avatar, id, mobile and accid from mCaseDesign into a BeanDesign
     * for DesignerActivity, together with caseId. It reads mCaseDesign directly, so the case must
     * have loaded.
     */
    private void toDesigner() {
        Intent intent = new Intent(OldCaseDetailActivity.this, DesignerActivity.class);
        BeanDesign beanDesign = new BeanDesign();
        BeanDesign.DesignBean designBean = new BeanDesign.DesignBean();
        designBean.setName(mCaseDesign.designer.name);
        designBean.setAvatar_pic(mCaseDesign.designer.avatar_pic);
        designBean.setId(mCaseDesign.designer.id);
        designBean.setMobile(mCaseDesign.designer.mobile);
        designBean.setAccid(mCaseDesign.designer.accid);
        beanDesign.setDesign(designBean);
        intent.putExtra("NBeanCaseDesign", beanDesign);
        intent.putExtra("caseId",caseId);
        startActivity(intent);
    }

    /**
     * Sends add or Cancel for caseId with the user's token. llCollection stays disabled until
     * onSuccessCollection or onFailureResponseBody turns it back on, and mCaseDesign must already
     * be loaded.
     */
    private void postCollection() {
        String type;

        if (isCollection == true) {
            type = "add";
        } else {
            type = "Cancel";
        }
        //设置收藏按钮不可选中
        llCollection.setEnabled(false);
        // Resyncs the count from the last stored server value so that the change of one in
        // onSuccessCollection applies to it; for example, collect_num 7 becomes 8 after a
        // successful add.
        collection = mCaseDesign.design_data.collect_num;
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("id", caseId);
        params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
        mCollectionPresenter.requestCollection(params);
    }

    /**
     * Rebuilds the seven page views on every call, because the close button clears dialogImgList;
     * the dialog itself is built only on the first call and reused afterwards.
     */
    private void showDialog() {
        //创建美家对话框
        MobclickAgent.onEvent(mActivity, "caseDetailShowDialog");
        //设置dialog图片
        dialogImgList.clear();
        for (int i = 0; i < dialogImgId.length; i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_casedetail, null);
            SelectableRoundedImageView img = (SelectableRoundedImageView) view.findViewById(R.id.rimg_dialog);
            img.setImageResource(dialogImgId[i]);
            img.setCornerRadiiDP(5, 5, 0, 0);
            dialogImgList.add(view);
        }
        // Later calls only show the dialog again, and the existing adapter reads dialogImgList,
        // which the loop above has just refilled.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = mInflater.inflate(R.layout.dialog_roomdetail, null);
            mTvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_Consultation);
            // Index 1 matches the pager's starting page set below, which is the first real page.
            mTvDialogTitle.setText(dialogTitleStr[1]);
            mTvDialogContent = (TextView) dialogView.findViewById(R.id.tv_dialog_content);
            mTvDialogContent.setText(dialogContentStr[1]);

            mBtnAppointment = (Button) dialogView.findViewById(R.id.btn_dialog_appointment);
            mBtnAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击预约设计师
                    MobclickAgent.onEvent(mActivity, "caseDetailDialogAppointment");
                    Intent intent = new Intent(mActivity, FreeDesignActivity.class);
                    intent.putExtra("fromActivity", 1);
                    intent.putExtra("caseId", caseId);
                    intent.putExtra("designerId", designerId);
                    startActivity(intent);
                }
            });

            mIndicator = (LinearLayout) dialogView.findViewById(R.id.index_product_images_indicator);
            mDialogClose = (ImageButton) dialogView.findViewById(R.id.ibtn_showdialog);
            mDialogClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    dialogImgList.clear();
                }
            });

            mViewPager = (ViewPager) dialogView.findViewById(R.id.viewPager);
            mViewPagerAdapter = new DialogViewPager();
            mViewPager.setAdapter(mViewPagerAdapter);
            // Starts on page 1 without animation, so the duplicate at page 0 is skipped at first.
            mViewPager.setCurrentItem(1, false);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                private boolean mIsChanged;

                @Override
                public void onPageSelected(int position) {

                    // Marks that a jump may be needed once scrolling settles, and
                    // setImageBackground records the page to jump to.
                    mIsChanged = true;
                    setImageBackground(position);
                    mTvDialogTitle.setText(dialogTitleStr[position]);
                    mTvDialogContent.setText(dialogContentStr[position]);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The jump waits for the idle state so it does not interrupt a swipe. For
                    // example, landing on page 6 jumps to page 1 and landing on page 0 jumps to
                    // page 5; both pairs show the same content, so the pages appear to wrap
                    // around.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (mIsChanged) {
                            mIsChanged = false;
                            mViewPager.setCurrentItem(mCurrentPagePosition, false);
                        }
                    }
                }
            });
            // Makes five dots for seven pages, leaving out the two duplicate ends; dot 0 starts
            // selected to match page 1.
            mIndicators = new ImageView[dialogImgId.length - 2];
            for (int i = 0; i < mIndicators.length; i++) {
                ImageView imageView = new ImageView(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                imageView.setLayoutParams(lp);
                mIndicators[i] = imageView;
                if (i == 0) {
                    mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_white);
                } else {
                    mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal_wihte80);
                }
                mIndicator.addView(imageView);
            }
            mDialog = new MyDialog(mActivity, R.style.notitleDialog, dialogView);
            mDialog.setContentView(dialogView);
            mDialog.show();
        }
    }

    @Override
    public void onSuccessCollection(NBaseBean nBaseBean) {
        if (nBaseBean.getStatus() == 200) {
            if (isCollection == true) {
                isCollection = true;
                collection += 1;
                mCaseDesign.design_data.isFavorite = 1;
                mCaseDesign.design_data.collect_num = collection;
                tvColletcionNum.setText(collection + "");
                imgCollection.setImageResource(R.mipmap.icon_menu_19_2);
                BdToastUtil.show("已加入收藏");
            } else {
                isCollection = false;
                collection -= 1;
                mCaseDesign.design_data.isFavorite = 0;
                mCaseDesign.design_data.collect_num = collection;
                tvColletcionNum.setText(collection + "");
                imgCollection.setImageResource(R.mipmap.icon_menu_19);
                BdToastUtil.show("已取消收藏");
            }

        } else if (nBaseBean.getStatus() == 410) {
            BdToastUtil.show("已收藏");
        } else {
            BdToastUtil.show("收藏失败!,请重试");
        }
        //设置收藏按钮可选中
        llCollection.setEnabled(true);
    }

    @Override
    public void onFailureResponseBody(final String message, String errorType) {
        ErrorTypeControl.controlError(errorType, message, new ErrorTypeControl.ErrorTypeCallBack() {
            @Override
            public void onDataEmpty(String errorMsg) {
                BdToastUtil.show(message);
            }

            @Override
            public void onUserTokenOverTime() {
                ErrorTypeControl.toLoginActivity(OldCaseDetailActivity.this);
            }

            @Override
            public void onError(String errorMsg) {
                BdToastUtil.show(errorMsg);
                mEmptyLayout.setVisibility(View.GONE);
            }
        });
        //设置收藏按钮可选中
        llCollection.setEnabled(true);
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccessDesignCase(NBeanCaseDesign beanCaseDesign) {
        mErrorLayout.setVisibility(View.GONE);
        mCaseDesign = beanCaseDesign;
        // The floor plan image is loaded only when a URL exists, but its list entry below is added
        // either way.
        if (mCaseDesign.design_data.huxingtu != null)
            glideLoaderImgUtil.displayForInspiration(mCaseDesign.design_data.huxingtu, mImgHousetype);

        // The header's index reads 1 because the floor plan is the first photo.
        mTvIndext.setText("1");
        mTvAddressName.setText(mCaseDesign.design_data.address + "  " + mCaseDesign.design_data.area + "m²" + "  "
                + mCaseDesign.design_data.rooms_title + "  " + mCaseDesign.design_data.description);
        mCasePhoto = new BeanCasePhoto();
        mCasePhoto.setPicUrl(mCaseDesign.design_data.huxingtu);
        mCasePhoto.setRoomName("户型图");
        mCasePhoto.setRoomIntroduction(mCaseDesign.design_data.description);
        mCasePhotoList.add(mCasePhoto);
        tvHeadname.setText(mCaseDesign.designer.name);
        collection = mCaseDesign.design_data.collect_num;
        tvColletcionNum.setText(collection + "");
        if (mCaseDesign.design_data.isFavorite == 0) {
            isCollection = false;
            imgCollection.setImageResource(R.mipmap.icon_menu_19);
        } else {
            isCollection = true;
            imgCollection.setImageResource(R.mipmap.icon_menu_19_2);
        }
        glideLoaderImgUtil.displayDesigner(mCaseDesign.designer.avatar_pic, mCImgDesigner);
        mTvDesignerName.setText(mCaseDesign.designer.name);
        designerId = mCaseDesign.designer.id;
        indicator_oldCaseDetail.setText(mCaseDesign.design_data.design_name);

        // The room adapter and the header visibility are set only when there are room pictures;
        // with none, no adapter is set on the room list.
        if (mCaseDesign.design_picture.size() != 0) {//户型空间改变
            for (int i = 0; i < mCaseDesign.design_picture.size(); i++) {
                mCasePhoto = new BeanCasePhoto();
                mCasePhoto.setPicUrl(mCaseDesign.design_picture.get(i).picture_url);
                mCasePhoto.setRoomName(mCaseDesign.design_picture.get(i).space_type_title);
                mCasePhoto.setRoomIntroduction(mCaseDesign.design_picture.get(i).description);
                mCasePhotoList.add(mCasePhoto);
            }
            mRoomDetailAdapter = new CasedetailAdapter(mActivity, mCaseDesign.design_picture, mCasePhotoList);
            if (mListRoomDetail != null)
                mListRoomDetail.setAdapter(mRoomDetailAdapter);
            // The header is hidden only when designer_status is exactly No; any other value,
            // including null, shows it.
            if("No".equals(mCaseDesign.design_data.designer_status)){
                mLlCaseHeader.setVisibility(View.GONE);
            }else{
                mLlCaseHeader.setVisibility(View.VISIBLE);
            }
            mLfirst.setVisibility(View.VISIBLE);
            // Sets the list's height to the sum of its rows, so it shows every row instead of
            // scrolling inside its own area.
            if (mListRoomDetail != null)
                setListViewHeightBasedOnChildren(mListRoomDetail);
        }
        // Evaluations appear only when there is at least one comment and evaluate_status is
        // exactly Yes.
        if (mCaseDesign.design_comment.size() != 0 && "Yes".equals(mCaseDesign.design_data.evaluate_status)) {//评论
            mLlEvaluation.setVisibility(View.VISIBLE);
            mEvaAdapter = new EvaluationAdapter(mActivity, mCaseDesign.design_comment);
            mListEvaluation.setAdapter(mEvaAdapter);
        } else {
            mLlEvaluation.setVisibility(View.GONE);
        }
        if (mCaseDesign.guess.size() != 0) {//猜你喜欢
            mLlGuessYouLike.setVisibility(View.VISIBLE);
            mCaseAdapter = new GuessYouLikeAdapter(mActivity, mCaseDesign);
            mGridGuessYouLike.setAdapter(mCaseAdapter);
        } else {
            mLlGuessYouLike.setVisibility(View.GONE);
        }
        if (mCaseDesign.designer.avatar_pic.isEmpty()) {
        }
        // llHead, hidden in initView, appears only now, once the case has loaded.
        llHead.setVisibility(View.VISIBLE);
        ProgressDialogUtil.dismiss();
    }

    /**
     * The screen offered after an appointment; orderDataSuccess chooses it and the RxBus
     * subscriber reads it.
     */
    private Intent intentAppointment;

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        if (data.getStatus() == 200) {
            NBeanOrder info = data.getData().order;
            intentAppointment = new Intent(OldCaseDetailActivity.this, PerfecInforActivity.class);
            // A 200 reply without an order dismisses the view and shows a toast, and no timer
            // starts, so no follow-up dialog appears.
            if (info == null) {
                reservationView.dismiss();
                ShowToast("网络异常");
            } else {
                // info.deposit must be numeric text, because Double.valueOf throws on anything
                // else.
                if (Double.valueOf(info.deposit).doubleValue() == 0) {
                    intentAppointment = new Intent(OldCaseDetailActivity.this,
                            AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", info.id);
                    intentAppointment.putExtra("money", "0");
                    intentAppointment.putExtra("num", info.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                } else if (info.address != null && !info.address.equals("")) {
                    if (info.detail_address == null || info.detail_address.equals("")) {
                        intentAppointment = new Intent(OldCaseDetailActivity.this,
                                PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", info.id);
                        intentAppointment.putExtra("money", info.deposit);
                        intentAppointment.putExtra("num", info.reserve_num + "");
                        intentAppointment.putExtra("isActivity", true);
                    } else {
                        intentAppointment = new Intent(OldCaseDetailActivity.this,
                                MyOrderActivity.class);
                        intentAppointment.putExtra("address", info.address);
                        intentAppointment.putExtra("detail_address", info.detail_address);
                        intentAppointment.putExtra("room_type", info.renovation_status);
                        intentAppointment.putExtra("time", info.store_at);
                        intentAppointment.putExtra("orderId", info.id);
                        intentAppointment.putExtra("money", info.deposit);
                        intentAppointment.putExtra("num", info.reserve_num + "");
                    }
                } else {
                    intentAppointment = new Intent(OldCaseDetailActivity.this,
                            PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", info.id);
                    intentAppointment.putExtra("money", info.deposit);
                    intentAppointment.putExtra("num", info.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                }
                // When the delay ends, timer posts code 12, which makes the initData subscriber
                // show the follow-up dialog.
                RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
            }
        } else {
            reservationView.dismiss();
            ShowToast(data.getMessage());
        }
    }

    @Override
    public void timer(String key) {
        reservationView.dismiss();
        RxBusBean busBean = new RxBusBean();
        busBean.setCode(12);
        RxBus.get().post("RxBusBean", busBean);
    }

    /**
     * Serves the prebuilt views in dialogImgList by position, and its count of seven comes from
     * dialogImgId.
     */
    private class DialogViewPager extends PagerAdapter {
        @Override
        public int getCount() {
            return dialogImgId.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Removing the view first keeps addView from failing when the view is already
            // attached, since a view can have only one parent.
            mViewPager.removeView(dialogImgList.get(position));
            mViewPager.addView(dialogImgList.get(position));
            return dialogImgList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mViewPager.removeView(dialogImgList.get(position));
        }
    }

    /**
     * Maps a pager position to the page to jump to and the dot to light. Position 0 jumps to 5 and
     * lights dot 4, position 6 jumps to 1 and lights dot 0, and positions 1 to 5 stay put and
     * light dot position minus 1; for example, position 3 lights dot 2.
     */
    private void setImageBackground(int selectItemsIndex) {
        int position = 0;
        if (selectItemsIndex == 0) {
            mCurrentPagePosition = 5;
            position = 4;
        } else if (selectItemsIndex == 6) {
            mCurrentPagePosition = 1;
            position = 0;
        } else {
            mCurrentPagePosition = selectItemsIndex;
            position = selectItemsIndex - 1;
        }
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == position) {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_selected_white);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.hot_item_normal_wihte80);
            }
        }
    }

    /**
     * Shows the progress dialog and asks the presenter for the case by id with the user's token;
     * onSuccessDesignCase closes the dialog.
     */
    private void getDesignCase(long caseId) {
        //加载方案
        ProgressDialogUtil.show(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", caseId);
        requestParams.put("user_token", mSharedPreferMgr.getUserBeanInfo().getUser_token());
        caseDetailPresenter.requestCaseDetail(requestParams);

    }

    /**
     * Measures each adapter row with no size limit, since measure(0, 0) is UNSPECIFIED in both
     * directions, and adds one divider between each pair of rows. Because a header and footer were
     * added, getAdapter returns a wrapper whose count includes them. For example, three rows of
     * 200 px with 2 px dividers give 600 + 2 × 2 = 604.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0, size = len; i < size; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    // 捕捉返回事件按钮
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isPushIn) {
                    if (mSharedPreferMgr.isLogin()) {
                        Tools.toMainActivity(OldCaseDetailActivity.this);
                    } else {
                        Intent intent = new Intent(OldCaseDetailActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity's bus stream and detaches the dialog's page views and
        // indicator dots.
        super.onDestroy();
        RxBus.get().unregister("RxBusBean", observable);
        mListRoomDetail = null;
        if (dialogImgList != null) {
            dialogImgList.clear();
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
        }
        if (mIndicator != null) {
            mIndicator.removeAllViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
