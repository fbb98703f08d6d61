/*
 * Loads remote images into ImageViews with Glide, with one public display method per kind of
 * screen image. Each display method ignores a null or empty URI, may append a width or height
 * query parameter sized from the screen, and then hands off to one of the baseLoadImg methods.
 * Those methods differ only in placeholder and error images, fitCenter scaling, a progress model
 * loader, or a success and failure listener. Every request and both cache-clearing methods go
 * through mContext, so destory must come after the last of them.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.widget.gildeloadprogress.ProgressModelLoader;

public class GlideLoaderImgUtil {
    private Context mContext;
    
    /**
     * The context argument is not used. mContext is always the application instance, so requests
     * started here are tied to the application's lifecycle, not to an Activity's.
     */
    public GlideLoaderImgUtil (Context context) {
        mContext = MJBangApp.getInstance();
    }
    
    /**
     * 加载通用图
     */
    public void display(String imgUri, ImageView imgView) {
        // A null or empty URI returns without any Glide call, so the view keeps whatever image it
        // already shows.
        if (imgUri != null && ! imgUri.equals("")) {
            baseLoadImgType(imgUri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 加载Banner图
     */
    public void displayForBanner(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            // Banner images use their own placeholder and error image, and fitCenter keeps the
            // whole image visible inside the view.
            baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.banner_default_ing, R.mipmap.banner_default_ing);
        }
    }
    
    /**
     * 加载首页图
     */
    public void displayForHome(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 加载装修进度图片
     */
    public void displayDecorationLive(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            String uri;
            // A URI that already has a query string gets &width=, otherwise ?width= starts one.
            // The division is integer, so a 1080 px screen gives 360 and img.jpg becomes
            // img.jpg?width=360, while a 1000 px screen gives 333.
            if (imgUri.contains("?")) {
                uri = imgUri + "&width=" + DeviceUtils.getScreenWidth(mContext) / 3;
            } else {
                uri = imgUri + "?width=" + DeviceUtils.getScreenWidth(mContext) / 3;
            }

            baseLoadImgFitCenterType(uri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 显示头像
     */
    public void displayAvatar(String imgUri, ImageView imgView, boolean isMan) {

        if (imgUri != null && ! imgUri.equals("")) {
            // The URI is rewritten by UIUtils.getCusPictureUrlTwoHundred before loading. isMan
            // then picks defaulthead3 or defaulthead as both the placeholder and the error image.
            imgUri = UIUtils.getCusPictureUrlTwoHundred(imgUri);

            if (isMan) {
                baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.defaulthead3, R.mipmap.defaulthead3);
            } else {
                baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.defaulthead, R.mipmap.defaulthead);
            }
       }
    }
    
    /**
     * 加载设计师大图
     */
    public void displayDesigner(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }

    /**
     * 加载灵感详情大图
     */
    public void displayForInspiration(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            baseLoadImgFitCenterType(imgUri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 加载装修案例大图
     */
    public void displayProject(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            String uri;
            if (imgUri.contains("?")) {
                // Same query rule as displayDecorationLive, but with half the screen width, e.g.
                // 1080 / 2 = 540.
                uri = imgUri + "&width=" + DeviceUtils.getScreenWidth(mContext) / 2;
            } else {
                uri = imgUri + "?width=" + DeviceUtils.getScreenWidth(mContext) / 2;
            }

            baseLoadImgFitCenterType(uri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 加载装修方案对比图
     */
    public void displayProjectComparation(String imgUri, ImageView imgView) {
        if (imgUri != null && ! imgUri.equals("")) {
            String uri;
            if (imgUri.contains("?")) {
                // The width here is a fixed 300 dp converted to pixels by DeviceUtils.dp2px, not a
                // fraction of the screen.
                uri = imgUri + "&width=" + DeviceUtils.dp2px(mContext, 300);
            } else {
                uri = imgUri + "?width=" + DeviceUtils.dp2px(mContext, 300);
            }

            baseLoadImgFitCenterType(uri, imgView, R.mipmap.default_image, R.mipmap.default_image);
        }
    }
    
    /**
     * 查看高清图片
     */
    public void displayHDpicture(String imgUri, ImageView imgView, Handler handler) {
        if (imgUri != null && ! imgUri.equals("")) {
            baseLoadImgProgress(imgUri, imgView, handler);
        }
    }
    
    /**
     * 启动闪屏
     */
    public void displaySpalshAd(String imgUri, ImageView imgView, Handler handler, ResponseListener listener) {
        if (imgUri != null && ! imgUri.equals("")) {
            String uri;
            if (imgUri.contains("?")) {
                // The splash image asks for the full screen height instead of a width, with the
                // same choice between ? and &.
                uri = imgUri + "&height=" + DeviceUtils.getScreenHeight(mContext);
            } else {
                uri = imgUri + "?height=" + DeviceUtils.getScreenHeight(mContext);
            }

            baseLoadImgResult(uri, imgView, handler, listener);
        }
    }
    
    /**
     * 基本的加载图片方式
     */
    public void baseLoadImg(String imgUri, ImageView imgView) {
        Glide.with(mContext)
                .load(imgUri)
                .into(imgView);
    }
    
    /**
     * 基本的加载图片方式，带默认显示图和错误时显示图
     */
    public void baseLoadImgType(String imgUri, ImageView imgView, int DefaultResId, int ErrorResId) {
        // The placeholder shows while loading and the error resource replaces it if the load
        // fails. No scaling transformation is requested here, unlike baseLoadImgFitCenterType.
        Glide.with(mContext)
                .load(imgUri)
                .placeholder(DefaultResId)
                .error(ErrorResId)
                .into(imgView);
    }
    
    /**
     * 基本的加载图片方式，带默认显示图和错误时显示图，居中显示
     */
    public void baseLoadImgFitCenterType(String imgUri, ImageView imgView, int DefaultResId, int ErrorResId) {
        Glide.with(mContext)
                .load(imgUri)
                .placeholder(DefaultResId)
                .error(ErrorResId)
                .fitCenter()
                .into(imgView);
    }
    
    
    /**
     * 显示带进度的图片
     */
    public void baseLoadImgProgress(String imgUri, ImageView imgView, Handler handler) {
        // This load has no placeholder or error image. The Handler goes to ProgressModelLoader,
        // which using() sets as the loader for this request's URI.
        Glide.with(mContext)
                .using(new ProgressModelLoader(handler))
                .load(imgUri)
                .fitCenter()
                .into(imgView);
    }
    
    /**
     * 显示成功失败的图片
     */
    public void baseLoadImgResult(String imgUri, ImageView imgView, Handler handler, final ResponseListener listener) {
        Glide.with(mContext)
                .using(new ProgressModelLoader(handler))
                .load(imgUri)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // listener must not be null. Each callback returns false, so Glide still
                        // sets the loaded image, or handles the failure, on the target itself.
                        listener.commitFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        listener.commitSucess();
                        return false;
                    }
                })
                .fitCenter()
                .into(imgView);
    }
    
    /**
     * 置空内容
     */
    public void destory() {
        // After this call mContext is null, and every load and cache method passes it to Glide, so
        // call it only once this instance is finished with.
        mContext  = null;
    }
    
    /**
     * 清除内存缓存
     */
    public void clearMemoryCache() {
        Glide.get(mContext).clearMemory();
    }
    
    /**
     * 清除硬盘缓存
     */
    public void clearDiskCache() {
        Glide.get(mContext).clearDiskCache();
    }
}
