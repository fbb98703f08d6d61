/*
 * A title bar built from layout_customhead: both constructors inflate it into this view, and
 * initUI caches the children, hides the share area and shows the left area. Clicks reach callers
 * two ways. setOnClickListener with five flags sends a CODE_CLICK_* value to a
 * CustomClickListener, while setButtonVisibility shows or hides the same buttons and sends the
 * code to a HeadLayoutListener. setShareOnClickListener reveals the share area and wires its
 * buttons to the WeChat share methods, which check that WeChat is installed and share through a
 * fresh UMengUtil. Many public methods are aliases that forward to one of these setters.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.utils.UMengUtil;

/***
 * 自定义标题栏
 */

public class CustomHeadLayout extends RelativeLayout {

    /**
     * Position codes passed to both listener types: 0 left area, 1 title, 2 middle-right text, 3
     * and 4 the two right buttons.
     */
    public final static int CODE_CLICK_LEFT = 0;
    public final static int CODE_CLICK_MID_LEFT = 1;
    public final static int CODE_CLICK_MID_RIGHT = 2;
    public final static int CODE_CLICK_RIGHT_FIRST = 3;
    public final static int CODE_CLICK_RIGHT_SECOND = 4;
    private View mLayout_customhead;
    private TextView mLeftTv, mMidLeftTv, mMidRightTv, mRightFirstTv, mRightSecondTv,mRightTxt;
    private ImageView mLeftImg,mRightImg;
    private View mLeftLayout;
    private View mRightFirstLayout, mRightSecondLayout;
    private View mCustomLine;
    private LinearLayout llShare;
    private RelativeLayout btn_weixin, btn_cirle;
    private UMengUtil mUMengUtil;
    private UMengShareDialog.OnShareClickStaticsListener mShareClickStaticsListener;
    private CustomClickListener mClickListener;
    private Context mcontext;
    private TextView mMidRightTv2;

    public CustomHeadLayout(Context context) {
        super(context);
        // Only this constructor records the context; the two-argument one leaves mcontext null.
        mcontext = context;

        LayoutInflater.from(context).inflate(R.layout.layout_customhead, this, true);
        initUI();
    }

    /**
     * Both constructors inflate the layout and look up the child views.
     */
    public CustomHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_customhead, this, true);
        initUI();
    }

    private void initUI() {
        mLayout_customhead = findViewById(R.id.layout_customhead);
        mLeftTv = (TextView) findViewById(R.id.leftTv);
        mMidLeftTv = (TextView) findViewById(R.id.midLeftTv);
        mMidRightTv = (TextView) findViewById(R.id.midRightTv);
        mMidRightTv2 = (TextView) findViewById(R.id.midRightTv2);
        mRightFirstTv = (TextView) findViewById(R.id.rightFirstTv);
        mRightSecondTv = (TextView) findViewById(R.id.rightSecondTv);
        mRightTxt = (TextView) findViewById(R.id.rightTxt);
        mLeftImg = (ImageView) findViewById(R.id.leftImg);
        mRightImg = (ImageView) findViewById(R.id.rightImg);

        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);

        mLeftLayout = findViewById(R.id.leftLayout);

        llShare = (LinearLayout) findViewById(R.id.btnShare_caseDetail);
        mRightFirstLayout = findViewById(R.id.rightFirstLayout);
        mRightSecondLayout = findViewById(R.id.rightSecondLayout);

        // The share area stays hidden until setShareOnClickListener makes it visible.
        llShare.setVisibility(View.GONE);

        mCustomLine = findViewById(R.id.customLine);

        mLeftLayout.setVisibility(View.VISIBLE);

        // hideRightImage has an empty body, so the right image keeps the visibility the layout
        // gives it.
        hideRightImage();

    }

    /**
     * 设置左边的图片点击事件
     * @param click
     */
    public void setLeftImgClick(View.OnClickListener click){
        // Bound to the whole left area, not just mLeftImg, so a tap anywhere in it counts.
        AntiShakeUtil.setOnClickListener(mLeftLayout, click);
    }
    /**
     * 设置左边图片
     */
    public void setLeftImg(int id){
        mLeftImg.setImageResource(id);
    }

    /**
     * 隐藏左边的图片区域
     */
    public void hideLeftLayout(){
        mLeftLayout.setVisibility(View.GONE);
    }

    /**
     * 显示左边的图片区域
     */
    public void showLeftLayout(){
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    public void hideRightImage(){
    }
    public void showRightImage(){
        mRightImg.setVisibility(View.VISIBLE);
    }
    /**
     * Only enables or disables the image; its visibility is untouched.
     */
    public void enableRightImage(boolean enable){
        mRightImg.setEnabled(enable);
    }
    public void hideRightTxt(){
        mRightTxt.setVisibility(View.GONE);
    }
    public void showRightTxt(){
        mRightTxt.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String title){
        mRightTxt.setText(title);
    }
    public void setRightTxtColor(@ColorInt int colorRes){
        mRightTxt.setTextColor(colorRes);
    }
    public void setRightImgRes(int imgRes){
        mRightImg.setImageResource(imgRes);
    }
    public void setOnRightTxtClick(View.OnClickListener onClickListener){
        AntiShakeUtil.setOnClickListener(mRightTxt, onClickListener);

    }
    public void setRightImgClick(View.OnClickListener onClickListener){
        AntiShakeUtil.setOnClickListener(mRightImg, onClickListener);
    }

    /**
     * 得到自定义控件对象，设置文本相关的控件的点击监听
     *
     * @param left
     * @param midLeft
     * @param midRight
     * @param rightFirst
     * @param rightSecond
     */
    public void setOnClickListener(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        // Each listener calls mClickListener with no null check, so setCustomClickListener must
        // come before the first tap. A false flag leaves that view's visibility and any earlier
        // listener as they were.
        if (left) {
            mLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_LEFT);
                }
            });
        }

        if (midLeft) {
            mMidLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_MID_LEFT);
                }
            });
        }

        if (midRight) {
            // Both middle-right texts report the same code. Only mMidRightTv2 is made visible
            // here; mMidRightTv keeps its current visibility.
            mMidRightTv2.setVisibility(VISIBLE);
            mMidRightTv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_MID_RIGHT);
                }
            });
            mMidRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_MID_RIGHT);
                }
            });
        }

        if (rightFirst) {
            // The two right areas are shown as part of wiring them, while the left area and the
            // title keep their visibility.
            mRightFirstLayout.setVisibility(View.VISIBLE);
            mRightFirstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_RIGHT_FIRST);
                }
            });
        }

        if (rightSecond) {
            mRightSecondLayout.setVisibility(View.VISIBLE);
            mRightSecondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.clickCustomHead(CODE_CLICK_RIGHT_SECOND);
                }
            });
        }
    }

    /**
     * 设置分享按钮点击事件
     *
     * @param context       上下文对象
     * @param isnewweixin   是否分享到微信
     * @param isnewcircle   是否分享到微信朋友圈
     * @param sharetitle    分享标题
     * @param sharesubtitle 分享副标题
     * @param shareimgurl
     * @param shareurl      分享链接
     */
    public void setShareOnClickListener(final Activity context, boolean isnewweixin, final boolean isnewcircle, final String sharetitle,
                                        final String sharesubtitle, final String shareimgurl, final String shareurl) {


        // Each call reveals the share area, even when both flags are false and no button gets a
        // listener.
        llShare.setVisibility(View.VISIBLE);
        //分享到微信
        if (isnewweixin) {
            // initUI already looked this view up, so this only repeats the lookup if that lookup
            // gave null.
            if (btn_weixin == null) {
                btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
            }
            btn_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title, text, image and link are captured at this call; sharing other values
                    // needs another setShareOnClickListener call.
                    shareWeixin(context, sharetitle, sharesubtitle, shareimgurl, shareurl);
                }
            });
        }

        //分享到朋友圈
        if (isnewcircle && isnewcircle) {
            if (btn_cirle == null) {
                btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
            }
            btn_cirle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCircle(context, sharetitle, sharesubtitle, shareimgurl, shareurl);
                }
            });
        }
    }

    public void shareWeixin(Activity context, String sharetitle, String sharesubtitle, String shareimgurl, String shareurl) {

        // 分享到微信
        if (!InstallAppUtils.getInstance().isWXAppInstalled(context)) {
            // Without WeChat installed only this toast shows: there is no statistics callback and
            // no share.
            BdToastUtil.show("你还没有安装微信");
        } else {
            if (mShareClickStaticsListener != null) {
                // Statistics hook; nothing is reported when no listener is set.
                mShareClickStaticsListener.shareWXStatic();
            }

            // The UMengUtil is rebuilt on each later share so that it carries the current title,
            // text, image and link.
            if (mUMengUtil == null) {
                // mController comes from a field initializer, which runs before any constructor
                // body, so it is set by the time a share runs.
                mUMengUtil = new UMengUtil(context, mController, sharetitle, sharesubtitle, shareimgurl, shareurl);
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);
            } else {
                Log.e("mUMengUtil", "mUMengUtil not null");
                mUMengUtil = new UMengUtil(context, mController, sharetitle, sharesubtitle, shareimgurl, shareurl);
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);
            }

        }
    }

    public void shareCircle(Activity context, String sharetitle, String sharesubtitle, String shareimgurl, String shareurl) {

        if (!InstallAppUtils.getInstance().isWXAppInstalled(context)) {
            BdToastUtil.show("你还没有安装微信");
        } else {
            if (mShareClickStaticsListener != null) {
                mShareClickStaticsListener.shareWXCicleStatic();
            }

            if (mUMengUtil == null) {
                mUMengUtil = new UMengUtil(context, mController, sharetitle, sharesubtitle, shareimgurl, shareurl);
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                Log.e("UMengUtil", "mUMengUtil not null");
                mUMengUtil = new UMengUtil(context, mController, sharetitle, sharesubtitle, shareimgurl, shareurl);
                mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

        }
    }

    /**
     * 分享控制器
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * 设置控件的背景图片
     *
     * @param id
     * @param
     */
    public void setLayoutBgDrawable(int id, boolean isCancleLine) {
        // id is a drawable resource.
        mLayout_customhead.setBackgroundResource(id);

        //是否隐藏分割线
        if (isCancleLine) {
            // Runs only for true; false leaves the divider as it was rather than showing it again.
            mCustomLine.setVisibility(GONE);
        }
    }

    /**
     * 设置控件的背景颜色
     *
     * @param id
     * @param isCancleLine
     */
    public void setLayoutBgColorID(int id, boolean isCancleLine) {
        // id is a color resource id resolved here to a color; a raw color value passed in would
        // not be found as a resource.
        mLayout_customhead.setBackgroundColor(getResources().getColor(id));

        //是否隐藏分割线
        if (isCancleLine) {
            mCustomLine.setVisibility(GONE);
        }
    }

    /**
     * 设置左边标题文字
     *
     * @param
     */
    public void setLeftTvTitle(String title) {
        mLeftTv.setText(title);

        //设置点击范围及占位
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置中间靠左边的标题
     *
     * @param title
     * @param havaClickListener
     */
    public void setMidLeftTvTitle(String title, boolean havaClickListener) {
        // havaClickListener is not read, so this sets the same text as the one-argument overload.
        mMidLeftTv.setText(title);
    }

    /**
     * 设置中间靠左边的标题（不支持富文本）
     *
     * @param title
     */
    public void setMidLeftTvTitle(String title) {
        mMidLeftTv.setText(title);
    }

    /**
     * 设置中间靠右边的标题，修改文字颜色
     *
     * @param title
     */
    public void setMidRightTvTitle(String title, int textColor) {
        mMidRightTv.setText(title);
        // textColor is a color resource id. The color goes to both middle-right texts, but the
        // title goes only to mMidRightTv.
        mMidRightTv.setTextColor(this.getResources().getColor(textColor));

        mMidRightTv2.setTextColor(this.getResources().getColor(textColor));
    }

    /**
     * 设置右边第一图标的标题
     *
     * @param title
     */
    public void setRightFirstTvTitle(String title) {
        mRightFirstTv.setText(title);
        mRightFirstLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边第二图标的标题
     *
     * @param title
     */
    public void setRightSecondTvTitle(String title) {
        mRightSecondTv.setText(title);
        mRightSecondLayout.setVisibility(View.VISIBLE);
    }

    public void setRightFirstDrawable(int resourceId) {
        Drawable drawable = this.getResources().getDrawable(resourceId);
        // setCompoundDrawables draws with the bounds exactly as given, so they are set to the
        // drawable's minimum size first; the icon sits left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRightFirstTv.setCompoundDrawables(drawable, null, null, null);

        mRightFirstLayout.setVisibility(View.VISIBLE);
    }

    public void setRightFirstDrawable(int resourceId, int num) {
        Drawable drawable = this.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Here the drawable becomes the text's background with the count on top: num 5 shows "5"
        // at 9 sp with 12 px of top padding.
        mRightFirstTv.setBackgroundDrawable(drawable);
        mRightFirstTv.setTextSize(9);
        mRightFirstTv.setPadding(0, 12, 0, 0);
        mRightFirstTv.setText(Integer.toString(num));

        mRightFirstLayout.setVisibility(View.VISIBLE);
    }

    public void setRightSecondDrawable(int resourceId) {
        Drawable drawable = this.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Unlike setRightFirstDrawable, this leaves mRightSecondLayout's visibility unchanged.
        mRightSecondTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 接口回调
     *
     * 对自定义控件的点击回调接口
     */
    public interface CustomClickListener {
        /**
         * Receives one CODE_CLICK_* value from the listeners installed by setOnClickListener.
         */
        public void clickCustomHead(int clickViewPosition);
    }

    /**
     * 设置接口对象
     *
     * @param listener
     */
    public void setCustomClickListener(CustomClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * 标题栏按钮点击的回调。不同页面用不同的方法名接收同一个点击，所以各方法默认依次转交给下一个，
     * 页面重写哪一个就由哪一个接收；参数为按钮位置 CODE_CLICK_*（0 为左边返回）
     */
    public interface HeadLayoutListener {
        /**
         * bindHeadButton calls only this method. An implementation overriding only onBackClick
         * gets the click after it passes through onHeadClick, onHeadAction, onHeadButtonClick,
         * onHeadItemClick, onHeadLeftClick, onHeadBackClick and onHeadMenuClick. If two are
         * overridden, the earlier one in the chain receives it, and the later runs only if the
         * earlier calls it.
         */
        default void onHeadClick(int position) {
            onHeadAction(position);
        }

        default void onHeadAction(int position) {
            onHeadButtonClick(position);
        }

        default void onHeadButtonClick(int position) {
            onHeadItemClick(position);
        }

        default void onHeadItemClick(int position) {
            onHeadLeftClick(position);
        }

        default void onHeadLeftClick(int position) {
            onHeadBackClick(position);
        }

        default void onHeadBackClick(int position) {
            onHeadMenuClick(position);
        }

        default void onHeadMenuClick(int position) {
            onBackClick(position);
        }

        default void onBackClick(int position) {
            onTopButtonClick(position);
        }

        default void onTopButtonClick(int position) {
            onHeadBack(position);
        }

        default void onHeadBack(int position) {
            onTitleBarItemClick(position);
        }

        /**
         * End of the chain, which has eleven methods: an implementation that overrides none of
         * them ignores every click.
         */
        default void onTitleBarItemClick(int position) {
        }
    }

    /**
     * Adds no methods, so an instance of either subinterface can go to any of the setters below,
     * which all take HeadLayoutListener.
     */
    public interface OnHeadClickListener extends HeadLayoutListener {
    }

    public interface OnHeadActionListener extends HeadLayoutListener {
    }

    /**
     * One slot shared by the five setters below; the last call wins, and null stops all callbacks.
     */
    private HeadLayoutListener mHeadLayoutListener;

    public void setHeadLayoutListener(HeadLayoutListener listener) {
        this.mHeadLayoutListener = listener;
    }

    public void setHeadListener(HeadLayoutListener listener) {
        this.mHeadLayoutListener = listener;
    }

    public void setListener(HeadLayoutListener listener) {
        this.mHeadLayoutListener = listener;
    }

    public void setOnHeadClickListener(HeadLayoutListener listener) {
        this.mHeadLayoutListener = listener;
    }

    public void setOnHeadActionListener(HeadLayoutListener listener) {
        this.mHeadLayoutListener = listener;
    }

    /**
     * 设置标题（同 setMidLeftTvTitle）
     */
    public void setTitle(String title, boolean havaClickListener) {
        setMidLeftTvTitle(title, havaClickListener);
    }

    public void setTitleText(String title, boolean havaClickListener) {
        setMidLeftTvTitle(title, havaClickListener);
    }

    public void setHeadTitle(String title, boolean havaClickListener) {
        setMidLeftTvTitle(title, havaClickListener);
    }

    /**
     * 设置左边、中间靠左、中间靠右、右边第一、右边第二五个按钮是否显示，显示的按钮点击时回调
     * HeadLayoutListener，参数为对应的 CODE_CLICK_*
     */
    public void setButtonVisibility(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        // A view holds one OnClickListener, so true here replaces any listener setOnClickListener
        // gave the same view; mMidRightTv2 is not touched. Example: (true, false, false, true,
        // false) shows the left area (code 0) and right-first (code 3). It hides middle-right and
        // right-second, and leaves the title shown with no new listener.
        bindHeadButton(mLeftLayout, left, CODE_CLICK_LEFT);
        bindHeadButton(mMidLeftTv, midLeft, CODE_CLICK_MID_LEFT);
        bindHeadButton(mMidRightTv, midRight, CODE_CLICK_MID_RIGHT);
        bindHeadButton(mRightFirstLayout, rightFirst, CODE_CLICK_RIGHT_FIRST);
        bindHeadButton(mRightSecondLayout, rightSecond, CODE_CLICK_RIGHT_SECOND);
    }

    public void setButtonsVisible(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        // This and the five methods below forward the same five flags unchanged.
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    public void showButtons(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    public void setViewsVisible(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    public void setVisibleButtons(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    public void setButtons(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    /**
     * Despite its name it takes and forwards all five flags, left included.
     */
    public void setRightButtonsVisible(boolean left, boolean midLeft, boolean midRight, boolean rightFirst, boolean rightSecond) {
        setButtonVisibility(left, midLeft, midRight, rightFirst, rightSecond);
    }

    /**
     * code is final so the anonymous listener can capture it; each shown view reports its own
     * code.
     */
    private void bindHeadButton(View view, boolean visible, final int code) {
        if (!visible) {
            // midLeftTv is the title: a false leaves it shown, without a click
            if (view != mMidLeftTv) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener may be set before or after the
                // buttons are bound.
                if (mHeadLayoutListener != null) {
                    mHeadLayoutListener.onHeadClick(code);
                }
            }
        });
    }

    /**
     * 设置右边第一按钮的图标（同 setRightFirstDrawable）
     */
    public void setRightImage(int resourceId) {
        // This and the three aliases below place the icon left of the right-first text and show
        // that area.
        setRightFirstDrawable(resourceId);
    }

    public void setRightIcon(int resourceId) {
        setRightFirstDrawable(resourceId);
    }

    public void setRightButtonImage(int resourceId) {
        setRightFirstDrawable(resourceId);
    }

    public void setRightButtonResource(int resourceId) {
        setRightFirstDrawable(resourceId);
    }

    /**
     * 右边第一按钮显示背景图和数字（同 setRightFirstDrawable(int, int)）
     */
    public void setRightButton(int resourceId, int num) {
        setRightFirstDrawable(resourceId, num);
    }

    /**
     * 设置右边第一按钮的文字（同 setRightFirstTvTitle）
     */
    public void setRightText(String title) {
        setRightFirstTvTitle(title);
    }

    public void setRightButtonText(String title) {
        setRightFirstTvTitle(title);
    }

    /**
     * Only makes the right-first area visible; its text and icon stay as last set.
     */
    public void showRightText() {
        mRightFirstLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(int id) {
        setLeftImg(id);
    }

    public void hideLeftButton() {
        hideLeftLayout();
    }

    /**
     * 设置背景颜色（同 setLayoutBgColorID）
     */
    public void setHeadBackground(int id, boolean isCancleLine) {
        // id must be a color resource id, as in setLayoutBgColorID.
        setLayoutBgColorID(id, isCancleLine);
    }

}
