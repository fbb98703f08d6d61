/*
 * Shows one style image with tappable direction labels placed over it, plus an optional text
 * description and an optional voice clip. The arguments from newInstance are read in initData, the
 * image is loaded in onActivityCreated, and only when it finishes loading does initImg place the
 * labels, start orientation tracking and wire the description and voice controls. Taps on every
 * control go through the clicks switch, which toggles the description panel or starts and stops
 * the MediaPlayer. The isPlaying and isShowDesc flags are shared by the click handler, the player
 * callbacks, the bus subscriber and onDestroy, which stops and releases everything.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.MyImageLoadingListener;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.SeriesInfor;
import com.meldarex.meijia.module.Bean.SeriesLabelBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.PhotoLoadingView;
import com.meldarex.meijia.widget.RotateView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 款式页
 *
 */
public class ProductLabelPageFragment extends BaseFragment implements RxBindingUtils.RxBindingView {

    /**
     * Root view is built once and reused, so later initView calls return the same inflated tree
     * and keep earlier listeners.
     */
    private View view;
    private SeriesInfor mSeriesInfor;
    private ImageView mImageView;
    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    private String mImageUrl;

    private RelativeLayout rl_img_detail;// 展示标签的view
    private ProductLabelPageActivity activity;
    private FrameLayout fragment_plp;
    private LinearLayout ll_pdDesc;
    private RelativeLayout rl_pdDesc; // 可以隐藏的文本布局
    private TextView tv_pdDesc; // 文本
    private ImageView iv_pdDesc; // 关闭文本的view

    private List<RotateView> rotateViews = new ArrayList<>();// 旋转的view集合

    private MyImageLoadingListener myImageLoadingListener;

    private PhotoLoadingView NprogressBar;

    /**
     * Stores the whole series object under "data" and its picture URL separately under "url";
     * initData reads both back.
     */
    public static ProductLabelPageFragment newInstance(SeriesInfor seriesInfor) {
        ProductLabelPageFragment f = new ProductLabelPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", seriesInfor);
        args.putString("url", seriesInfor.getPic_url());
        f.setArguments(args);

        return f;
    }

    @Override
    protected View initView() {
        // Lookup and listener wiring run only on the first call, while view is still null.
        if (view == null) {
            activity = (ProductLabelPageActivity) getActivity();
            view = View.inflate(getActivity(), R.layout.fragment_productlabelpage, null);
            mImageView = (ImageView) view.findViewById(R.id.image);
            NprogressBar = (PhotoLoadingView) view.findViewById(R.id.view_loading);// 自定义带angle的圆形加载动画
            rl_img_detail = (RelativeLayout) view.findViewById(R.id.rl_img_detail);// 装载imageview的容器，供标签展示使用
            fragment_plp = (FrameLayout) view.findViewById(R.id.fragment_plp);// 容器层，点击切换显示/隐藏
            ll_pdDesc = (LinearLayout) view.findViewById(R.id.ll_pdDesc);// 产品文本和语音的主布局
            tv_pdDesc = (TextView) view.findViewById(R.id.tv_pdDesc);// 文本
            iv_pdDesc = (ImageView) view.findViewById(R.id.iv_pdDesc);// 关闭文本的view

            rl_pdDesc = (RelativeLayout) view.findViewById(R.id.rl_pdDesc);// 显示文本的view
            rl_playVoice = (RelativeLayout)view.findViewById(R.id.rl_playVoice);// 播放语音的view
            iv_start = (ImageView)view.findViewById(R.id.iv_start);// 未播放状态的图标
            iv_stop = (ImageView)view.findViewById(R.id.iv_stop);// 播放状态的图标
            rl_pblShowTxt = (RelativeLayout)view.findViewById(R.id.rl_pblShowTxt);// 产品描述文本
            // A tap anywhere on the page container asks the hosting activity to show or hide its
            // views.
            fragment_plp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showHideView();
                }
            });
        }
        return view;
    }

    @Override
    protected void initData() {
        imageLoder = ImageLoader.getInstance();
        // Images are kept in neither the memory nor the disk cache, so each display loads the
        // image again.
        options = new DisplayImageOptions.Builder()
          .cacheInMemory(false)
          .cacheOnDisc(false)
          .considerExifParams(true)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .build();

        // 获取传递过来的序列化对象
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // Without arguments both the URL and the series stay null.
        mSeriesInfor = getArguments() != null ? (SeriesInfor) getArguments().getSerializable("data") : null;
    }

    /**
     * 初始化图片
     */
    private void initImg() {
        // 获取屏幕宽度
        if (mMJBangApp != null){

            // Zero means the screen width has not been read yet; it is read once and kept.
            if(screenWidth == 0){
                screenWidth = ScreenUtil.getScreenWidth(mMJBangApp);
            }
            // 监听旋转角度
            if (moraientation == null) {
                moraientation = new MyOrientationEventListener(mMJBangApp, this);
            }
            // 打开监听旋转
            moraientation.enable();
            // 将标签布局添加到对应的View中
            rl_img_detail.post(new Runnable() {
                @Override
                public void run() {
                    // Runs inside a posted Runnable so that rl_img_detail has been laid out and
                    // getHeight/getWidth return real sizes; one RotateView is added per entry in
                    // the label list.
                    for (int i = 0; i < mSeriesInfor.getLabel_list().size(); i++) {
                        RotateView rotateView = new RotateView(activity);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // 通知根View ......去测量自己 ...测量模式 ... 当前view... 的大小
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                        rl_img_detail.measure(w, h);// 测量自己
                        // 则获取该高
                        int height = rl_img_detail.getHeight();
                        // Label top is a percentage of the container height. Example: top 50 on an
                        // 800 px high container gives 400 - 32 = 368.
                        layoutParams.topMargin = mSeriesInfor.getLabel_list().get(i).getTop() * height / 100 - 32;// 此 height - 标签需要中心点距离顶部的距离

                        int width = rl_img_detail.getWidth();
                        // Label left is a percentage of the container width, minus 11 + 32 = 43.
                        // Example: left 90 on a 1080 px wide container gives 972 - 43 = 929.
                        layoutParams.leftMargin = mSeriesInfor.getLabel_list().get(i).getLeft() * width / 100 - 11 - 32;// 需要 -标签图标的一半和view的一半



                        // If the gap from leftMargin to the screen's right edge is narrower than
                        // the container's first child, the label is shifted left by the shortfall.
                        // Example: screen 1080, leftMargin 929, child 200 wide: the gap is 151, so
                        // 49 is taken off and leftMargin becomes 880.
                        if (rl_img_detail.getChildCount() > 0 && screenWidth - layoutParams.leftMargin < rl_img_detail.getChildAt(0).getMeasuredWidth()) {

                            int width2 = rl_img_detail.getChildAt(0).getMeasuredWidth();

                            int width1 = width2 - (screenWidth - layoutParams.leftMargin);
                            layoutParams.leftMargin -= width1;

                        }
                        rotateView.setImageResource(R.mipmap.icon_direction);
                        rotateView.setPadding(0, 0, 0, 10);
                        rl_img_detail.addView(rotateView, layoutParams);
                        // The index is copied into a local so the click listener opens the
                        // material whose id belongs to this label.
                        int finalI = i;
                        rotateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mMJBangApp, MaterialDetailActivity.class);
                                intent.putExtra("id", mSeriesInfor.getLabel_list().get(finalI).getId());
                                startActivity(intent);
                            }
                        });

                        // 记录进行旋转的标签
                        rotateViews.add(rotateView);
                    }
                }
            });
        }

        // 存在语音url时显示播放语音的view
        if (mSeriesInfor != null && mSeriesInfor.getVoice_url() != null && !mSeriesInfor.getVoice_url().equals("")) {
            // The voice controls appear only when the voice URL is neither null nor empty.
            ll_pdDesc.setVisibility(View.VISIBLE);
            rl_playVoice.setVisibility(View.VISIBLE);
            RxBindingUtils.clicks(rl_playVoice,this);
            // 播放按钮初始化
            animationDrawable = (AnimationDrawable) iv_stop.getDrawable();
        }

        // 存在产品描述时显示文本描述
        if (mSeriesInfor != null && mSeriesInfor.getDesc() != null && !mSeriesInfor.getDesc().equals("")) {
            ll_pdDesc.setVisibility(View.VISIBLE);
            rl_pblShowTxt.setVisibility(View.VISIBLE);
            RxBindingUtils.clicks(iv_pdDesc,this);
            RxBindingUtils.clicks(rl_pblShowTxt,this);
            RxBindingUtils.clicks(rl_pdDesc,this);

            // The description starts collapsed, so the first tap on the panel or its toggle view
            // expands it.
            isShowDesc = false;
            tv_pdDesc.setText(mSeriesInfor.getDesc());
        }

        // 注册事件，收到通知时关闭播放
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        // Errors and completion from the bus are ignored; only onNext acts.
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // A bus message with code 11 while audio is playing stops the player and puts the
                // icons back to idle.
                if (msg.getCode() == 11 && mediaPlayer != null && isPlaying) {
                    mediaPlayer.stop();
                    animationDrawable.stop();
                    iv_stop.setVisibility(View.GONE);
                    iv_start.setVisibility(View.VISIBLE);
                }
            }
        };
        // Events are delivered on the main thread because the handler changes view visibility.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void clicks(View view) {
        // Every view passed to RxBindingUtils.clicks in initImg comes back here, told apart by id.
        switch (view.getId()) {
            case R.id.rl_pdDesc: // 控制文本展开或收起
                controlTxt();
                break;
            case R.id.iv_pdDesc: // 隐藏文本的view
                // The close icon only hides the panel; it does nothing when the panel is already
                // hidden.
                if(isShowDesc){
                    rl_pdDesc.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_anim));
                    rl_pdDesc.setVisibility(View.INVISIBLE);
                    isShowDesc = false;
                }
                break;
            case R.id.rl_pblShowTxt: // 控制文本展开或收起
                controlTxt();
                break;
            case R.id.rl_playVoice: // 播放语音和关闭语音
                // Each start creates a new MediaPlayer and prepares it in the background; it
                // starts once prepared, unless stopped meanwhile.
                if (!isPlaying) {
                    // Whatever player exists is released before a new one is built, including the
                    // unused one created when the fragment was constructed.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.stop();
                            animationDrawable.stop();
                            iv_stop.setVisibility(View.GONE);
                            iv_start.setVisibility(View.VISIBLE);
                            isPlaying = false;
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (isPlaying) {
                                mediaPlayer.start();
                            }
                        }
                    });
                    // A failed load or play returns to the idle state; handled here, so
                    // onCompletion's stop is not called on the failed player.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            animationDrawable.stop();
                            iv_stop.setVisibility(View.GONE);
                            iv_start.setVisibility(View.VISIBLE);
                            isPlaying = false;
                            return true;
                        }
                    });
                    // If setDataSource throws an IOException, nothing plays and the icons stay idle.
                    try {
                        mediaPlayer.setDataSource(mSeriesInfor.getVoice_url());
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    // The player is prepared in the background while the icons switch at once to
                    // the playing state; onPrepared then calls start only if isPlaying is still
                    // true.
                    mediaPlayer.prepareAsync();
                    animationDrawable.start();
                    iv_stop.setVisibility(View.VISIBLE);
                    iv_start.setVisibility(View.GONE);
                    isPlaying = true;
                } else {
                    // Stopping leaves the player in place; the next play tap releases it and
                    // creates a fresh one.
                    mediaPlayer.stop();
                    animationDrawable.stop();
                    iv_stop.setVisibility(View.GONE);
                    iv_start.setVisibility(View.VISIBLE);
                    isPlaying = false;
                }

                break;
        }
    }

    /**
     * Toggles the description panel between shown and hidden with the matching animation and keeps
     * isShowDesc in step.
     */
    private void controlTxt(){
        if (isShowDesc) {
            rl_pdDesc.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_anim));
            rl_pdDesc.setVisibility(View.INVISIBLE);
            isShowDesc = false;
        } else {
            rl_pdDesc.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_anim));
            rl_pdDesc.setVisibility(View.VISIBLE);
            isShowDesc = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press.
        return false;
    }


    /**
     * 当前View关联的Activity被创建，则调用该方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is created here rather than in initView, so onDestroy's cleanBitmap assumes
        // onActivityCreated has run.
        myImageLoadingListener = new MyImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                NprogressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                // A failure type not listed in the switch leaves message null.
                String message = null;
                switch (failReason.getType()) {
                    case DECODING_ERROR:// 解码错误
                        message = "图片无法显示";
                        break;
                    case IO_ERROR:// 图片下载的过程发生了IO错误
                        message = "下载错误";
                        break;
                    case NETWORK_DENIED: // 网络任务被拒绝。
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:// 出现OOM问题
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN: // 未知的问题发生
                        message = "未知的错误";
                        break;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                NprogressBar.setVisibility(View.GONE);
                // After a failure the activity is allowed to go back again, the same as after a
                // successful load.
                activity.setCanBack(true);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                NprogressBar.setVisibility(View.GONE);
                activity.setCanBack(true);
                // Labels and controls are set up only after a successful load, because label
                // positions depend on the laid-out image container.
                initImg();
            }
        };

        imageLoder.displayImage(mImageUrl, mImageView, options, myImageLoadingListener, new ImageLoadingProgressListener() {
          @Override
          public void onProgressUpdate(String imageUri, View view, int current, int total) {
              // Progress is given as a whole percent. Example: 512 of 2048 bytes gives 512 * 100 /
              // 2048 = 25.
              NprogressBar.setProgress(current * 100 / total);
          }
      });
    }

    private boolean isPlaying;// true为正在播放 false为停止播放
    /**
     * Created when the fragment is constructed, so the first play tap has a player to release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView iv_start ,iv_stop;// 动画的图片
    private RelativeLayout rl_playVoice ;// 播放view
    private RelativeLayout rl_pblShowTxt;// 展开/关闭文本的view
    private boolean isShowDesc ;// true为显示状态  false关闭状态
    /**
     * Screen width in pixels; it stays 0 until initImg reads it.
     */
    private int screenWidth;
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    private MyOrientationEventListener moraientation;

    protected AnimationDrawable animationDrawable;// 播放状态图标的帧动画

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page's bus registration so the subscriber stops receiving events.
        RxBus.get().unregister("RxBusBean", observable);
        if (moraientation != null) {
            moraientation.disable();
        }
        // 销毁时停止播放语音并释放播放器
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.stop();
            animationDrawable.stop();
            iv_stop.setVisibility(View.GONE);
            iv_start.setVisibility(View.VISIBLE);
        }
        // The player is released and nulled, so the bus handler's null check skips any later
        // message.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Frees the bitmap held by the loading listener once the page is destroyed.
        myImageLoadingListener.cleanBitmap();

    }

    // 方向监听使用弱引用，避免持有外部类的对象引用 --- oom
    private static class MyOrientationEventListener extends OrientationEventListener {

        /**
         * Holds the fragment weakly, so the listener does not keep a destroyed fragment in memory.
         */
        WeakReference<ProductLabelPageFragment> mWeakReference;
        public MyOrientationEventListener(Context context, ProductLabelPageFragment fragment) {
            super(context);
            mWeakReference = new WeakReference<ProductLabelPageFragment>(fragment);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            //获取当前fragment的引用
            if (orientation != ORIENTATION_UNKNOWN) {
                // Once the fragment is gone, orientation changes are ignored; otherwise each
                // reading is passed to every label view.
                ProductLabelPageFragment fragment = mWeakReference.get();
                if (fragment != null) {
                    for (int i = 0; i < fragment.rotateViews.size(); i++) {
                        // 设置需要的角度
                        fragment.rotateViews.get(i).setOrientation(orientation, true);

                    }
                }
            }
        }
    }
}
