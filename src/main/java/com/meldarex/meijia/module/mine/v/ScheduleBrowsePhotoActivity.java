/*
 * Shows a swipeable gallery of progress photos handed over by intent, and lets the user book a
 * free appointment from it. onCreate runs initData before initView, because the counter text, the
 * pager adapter and the booking-bar visibility all read the list, start index and flags that
 * initData reads. Each page loads its image through the Glide helper, which is given the handler
 * that drives the loading view. A tap on any image toggles the title bar and, unless the screen
 * was opened from an order, the booking bar. Booking either goes through the presenter, whose
 * result and failure callbacks close the progress dialog, or opens FreeAppointmentActivity for
 * users who are not logged in.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.ScheduleBrowsePhotoPresenterImpl;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.PhotoLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.activity.FreeAppointmentActivity;

/**
 * @Function:浏览进度图片
 */
public class ScheduleBrowsePhotoActivity extends BaseActivity implements RxBindingUtils.RxBindingView,BaseView.ScheduleBrowsePhotoView{

    @Bind(R.id.vp_browsephoto)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    TextView mTvPhotoNum;
    @Bind(R.id.btnBack)
    RelativeLayout mRlReturn;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mRlTitle;
    @Bind(R.id.ll_bottomOrder)
    LinearLayout mLlBootmOrder;
    @Bind(R.id.view_loading)
    PhotoLoadingView progress;

    public static final String KEY_IS_MY_ORDER = "key_is_my_order";
    private boolean isClick = false; //为了实现点击图片隐藏title和底部栏
    public static final String KEY_MY_STANDARD="my_standard";
    public static final String PICS = "pics";
    public static final String INDEX = "index";
    private ArrayList<NBeanNationalInfo> pics=new ArrayList<>();
    private int currentPhoto;
    private PhotoAdapter mPhotoAdapter;
    private BasePresenter.ScheduleBrowsePhotoPresenter scheduleBrowsePhotoPresenter;
    private String mType,sourcePage;
    private boolean isMyStandard;
    private boolean mIsFromOrder; //是否来自预约，如果是，不需要显示预约按钮。
    private int pageIndex;
    private  GlideLoaderImgUtil glideLoaderImgUtil;

    /**
     * Created with the field initializers, so it exists before initView runs and before any page
     * hands it to the image loader.
     */
    private final ScheduleBrowsePhotoHandler scheduleBrowsePhotoHandler=new ScheduleBrowsePhotoHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView uses pics, currentPhoto and mIsFromOrder, which are only filled
        // in here.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsephoto;
    }

    @Override
    protected void initView() {
        // The counter is 1-based. For example, currentPhoto 0 with five pictures shows "1/5", and
        // onPageSelected keeps it in step using the same formula.
        mTvPhotoNum.setText((currentPhoto+1) + "/" + pics.size());
        RxBindingUtils.clicks(mRlReturn,this);
        RxBindingUtils.clicks(mLlBootmOrder,this);
        mPhotoAdapter = new PhotoAdapter(this);
        mViewPager.setAdapter(mPhotoAdapter);
        // Set after setAdapter so that the start index refers to the adapter's pages.
        mViewPager.setCurrentItem(currentPhoto);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvPhotoNum.setText((position+1) + "/" + pics.size());
                MobclickAgent.onEvent(ScheduleBrowsePhotoActivity.this, "decarationLivePhotoBrowseScroll");/**装修直播照片浏览页滑动*/
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hides the booking bar for good when coming from an order; the image tap toggle also
        // checks mIsFromOrder, so it never shows the bar again.
        if(mIsFromOrder)
        {
            mLlBootmOrder.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        pics = (ArrayList<NBeanNationalInfo>) intent.getSerializableExtra(PICS);
        // The start index defaults to the first picture when INDEX is not passed.
        currentPhoto = intent.getIntExtra(INDEX,0);
        // mType is only ever assigned here, so getQcodePopup always takes its "777Package" branch.
        mType="777Package";//默认预约777套餐
        isMyStandard=intent.getBooleanExtra(KEY_MY_STANDARD,false);
        mIsFromOrder=intent.getBooleanExtra(KEY_IS_MY_ORDER,false);
        scheduleBrowsePhotoPresenter=new ScheduleBrowsePhotoPresenterImpl(this);
        glideLoaderImgUtil=new GlideLoaderImgUtil(this);
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                // Called right after finish so the slide animation applies to leaving this screen.
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.ll_bottomOrder:
                MobclickAgent.onEvent(this, "decarationLivePhotoBrowseAppointment");/**装修直播照片浏览页预约*/
                // Logged-in users book directly. The progress dialog shown here is dismissed in
                // reservationApplicationResult or onFailureResponseBody. Other users are sent to
                // the appointment form with the same type and source values.
                if (mSharedPreferMgr.isLogin()) {
                    ProgressDialogUtil.show(this);
                    sourcePage="app_live_show_picture_detail";
                    scheduleBrowsePhotoPresenter.freeReservation(this, "777Package", mSharedPreferMgr.getUserBeanInfo().getMobile(), null,null, "app_live_show_picture_detail", "装修直播图片浏览页预约");
                } else {
                    Intent intent = new Intent(ScheduleBrowsePhotoActivity.this, FreeAppointmentActivity.class);
                    intent.putExtra("type", "777Package");
                    intent.putExtra("source_page", "app_live_show_picture_detail");
                    intent.putExtra("source_page_name", "装修直播图片浏览页预约");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Status 200 confirms the booking, broadcasts "broadcast_order_create" and finishes. Status
     * 402 only reports an existing booking. Any other status just closes the dialog. finish does
     * not return early, so the source-page check below still runs after a success.
     */
    @Override
    public void reservationApplicationResult(NetWorkResult netWorkResult) {
        ProgressDialogUtil.dismiss();
        if (netWorkResult.status == 200) {
            ShowToast("预约成功");
            Intent intent_bro = new Intent();
            intent_bro.setAction("broadcast_order_create");
            sendBroadcast(intent_bro);
            finish();
        } else if (netWorkResult.status == 402) {
            ShowToast("您已预约过该服务");
        }
        pageIndex=0;
        // 根据进入免费预约的来源页面决定二维码页面的标记
        if (sourcePage.equals("app_777_package") || sourcePage.equals("app_777_package_foot")) {
            pageIndex=0;
            openQcode();
        }else if(sourcePage.equals("web_free_soft_outfit"))
        {
            pageIndex=1;
            openQcode();
        }
    }

    @Override
    public void settingDetailResult(BaseBean<String> data) {
        // Only a 200 reply whose data is exactly "Yes" opens the QR screen. Every other reply
        // leads to no action, because getQcodePopup(false) does nothing.
        if (data.getStatus() == 200) {
            if (data.getData().equals("Yes")) { // 配置是打开的
                getQcodePopup(true);
            } else {
                getQcodePopup(false);
            }
        }
    }

    private void getQcodePopup(boolean option) {
        if (option) {
            Intent qcodeIntent = new Intent(ScheduleBrowsePhotoActivity.this, QcodeActivity.class);
            // pageIndex is recomputed from mType here and replaces the value set in
            // reservationApplicationResult, so the banner index passed on is 0.
            if (mType.equals("777Package")) {
                pageIndex=0;
            } else if (mType.equals("SoftLoadingDesign")) {
                pageIndex=1;
            }
            qcodeIntent.putExtra("banner_index", pageIndex);
            startActivity(qcodeIntent);
        }
    }

    /**
     * 预约之后调取二维码页面
     */
    private void openQcode() {
        // The presenter is asked only when the locally stored QR setting is on.
        if (mSharedPreferMgr.isQcodeOpen()) { // 当且仅当配置是打开的
            scheduleBrowsePhotoPresenter.getQcodePopup("free_appointment_to_qcode");
        }
    }

    @Override
    public void onFailureResponseBody(String message,String action) {
        // A failed request only closes the dialog and leaves the screen as it is.
        ProgressDialogUtil.dismiss();
    }

    /**
     * 重写handler
     */
    private class ScheduleBrowsePhotoHandler extends Handler{
        private final WeakReference<ScheduleBrowsePhotoActivity> mActivity;

        public ScheduleBrowsePhotoHandler(ScheduleBrowsePhotoActivity activity)
        {
            mActivity=new WeakReference<ScheduleBrowsePhotoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is reached through a weak reference, and messages that arrive once it
            // has been cleared are dropped.
            ScheduleBrowsePhotoActivity activity=mActivity.get();
            if(activity!=null){
                switch (msg.what) {
                    case 1:

                        // The loading view stays visible while arg1 differs from arg2 and is
                        // hidden once they are equal.
                        if (msg.arg1 != msg.arg2)
                            activity.progress.setVisibility(View.VISIBLE);
                        else
                            activity.progress.setVisibility(View.GONE);
                        // Integer division gives a whole percent, which is then scaled by 100. For
                        // example, arg1 3 and arg2 8 give 300 / 8 = 37, so setProgress receives
                        // 3700; equal counts give 10000.
                        int percent = msg.arg1 * 100 / msg.arg2;
                        activity.progress.setProgress(percent * 100);
                        break;
                    default:
                        break;

                }

            }
        }
    }

    /**
     * 大图滑动的适配器
     */
    private class PhotoAdapter extends PagerAdapter{

        private Context context;
        public PhotoAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view==o;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView img=new ImageView(context);
            String url = "";
            // Takes the URL from my_standard when KEY_MY_STANDARD was set; a missing picture
            // leaves the URL empty, and it is still handed to the loader.
            // The live pages (DecorationLiveActivity, DecarationLiveAdapter) pass the URLs themselves.
            Object pic = ((List<?>) pics).get(position);
            if (pic instanceof String) {
                url = (String) pic;
            } else if (isMyStandard) {
                if(pics.get(position).my_standard.standard_picture!=null)
                {
                    url= pics.get(position).my_standard.standard_picture.url;
                }
            } else {
                if(pics.get(position).standard_picture!=null) {
                    url= pics.get(position).standard_picture.url;
                }
            }
            // The handler is passed along with the view, so messages sent through it reach the
            // shared loading view.
            glideLoaderImgUtil.displayHDpicture(url,img,scheduleBrowsePhotoHandler);
            ((ViewGroup)container).addView(img);
            img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isClick records whether the bars are hidden. Each tap on any page
                            // flips it and sets visibility to match, so the state carries over
                            // between pages.
                            if (isClick == false) {
                                if (!mIsFromOrder) {
                                    mLlBootmOrder.setVisibility(View.GONE);
                                }
                                mRlTitle.setVisibility(View.GONE);
                                isClick = true;
                            } else {
                                if (!mIsFromOrder) {
                                    mLlBootmOrder.setVisibility(View.VISIBLE);
                                }
                                mRlTitle.setVisibility(View.VISIBLE);
                                isClick = false;
                            }

                        }
                    }
            );

            return img;

        }

        @Override
        public void destroyItem(View container, int position, Object object){
            (( ViewPager )container).removeView(( View )object);
        }

    }
}
