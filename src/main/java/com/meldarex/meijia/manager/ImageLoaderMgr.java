/*
 * Wraps the Universal Image Loader singleton with lazily built display options: one set for
 * ordinary images and one for avatars, each with a rounded variant. Every display and cache call
 * goes through loader(), which initializes the library with the application instance when init has
 * not run, so callers need not call init first. The many display, load and avatar overloads differ
 * only in name and default rounding, and all end in loader().displayImage with either getOptions
 * or getAvatarOptions.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.MJBangApp;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

public class ImageLoaderMgr {

    /**
     * Built eagerly at class load; getInstance also switches off the library's logging on every
     * call.
     */
    private static ImageLoaderMgr sInstance = new ImageLoaderMgr();
    private ImageLoader imageLoader;

    public static ImageLoaderMgr getInstance(){
        L.writeDebugLogs(false);
        L.writeLogs(false);
        return sInstance;
    }
    /**
     * The option fields are built on first use (see getOptions / getAvatarOptions).
     */
    private ImageLoaderMgr(){
        // Holds the library's global instance, so an init made here or anywhere else configures
        // the same loader.
        imageLoader = ImageLoader.getInstance();
    }

    private DisplayImageOptions options_home;
    private DisplayImageOptions options_splash_ad;
    private DisplayImageOptions options_avatar;
    private DisplayImageOptions options_avatar_rounded;
    private DisplayImageOptions options_home_list;
    private DisplayImageOptions options_inspiration;
    private DisplayImageOptions options_order;
    private DisplayImageOptions options_banner;
    private DisplayImageOptions options_act_centre;
    private DisplayImageOptions options_cache_on_disk;
    private DisplayImageOptions options_cache_in_memory;
    private DisplayImageOptions options_rounded;

    /**
     * 初始化图片加载组件
     * @param context
     */
    public void init(Context context){
        // 全局初始化此配置。开销大的任务(在DisplayImageOptions中的方法如：considerExifParams()，imageScaleType(ImageScaleType.EXACTLY))
        // 最好是在这里实现，而不是在调用ImageLoader.displayImage(...)方法时。
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures three worker threads at priority Thread.NORM_PRIORITY - 2 (5 - 2 = 3), a 10
        // MiB memory cache (10 * 1024 * 1024 = 10485760 bytes), MD5-named disk files and a LIFO
        // queue, so the most recently requested image starts loading first.
        ImageLoader.getInstance().init(config);
	}

    /**
     * 未初始化时用 Application 初始化
     */
    private ImageLoader loader() {
        // Lazy initialization, so display and cache calls work even when init was never called
        // with a context.
        if (!imageLoader.isInited()) {
            init(MJBangApp.getInstance());
        }
        return imageLoader;
    }

    /**
     * 普通图片：内存、磁盘缓存，加载中/失败显示默认图
     */
    private DisplayImageOptions getOptions(boolean rounded) {
        // Built once and reused: default_image while loading, for an empty URI and on failure,
        // cached in memory and on disk, with EXIF orientation applied.
        if (options_home == null) {
            options_home = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_image)
                    .showImageForEmptyUri(R.mipmap.default_image)
                    .showImageOnFail(R.mipmap.default_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        if (!rounded) {
            return options_home;
        }
        // Rounded variant clones the plain options, changing only the displayer to a 10 px corner
        // radius.
        if (options_rounded == null) {
            options_rounded = new DisplayImageOptions.Builder()
                    .cloneFrom(options_home)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
        }
        return options_rounded;
    }

    /**
     * 头像：默认头像占位，rounded 时切成圆形
     */
    private DisplayImageOptions getAvatarOptions(boolean rounded) {
        if (options_avatar == null) {
            options_avatar = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.defaulthead)
                    .showImageForEmptyUri(R.mipmap.defaulthead)
                    .showImageOnFail(R.mipmap.defaulthead)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        if (!rounded) {
            return options_avatar;
        }
        if (options_avatar_rounded == null) {
            // Same placeholders and caching as the plain avatar options, but with a 1000 px corner
            // radius instead of the 10 px used for ordinary images.
            options_avatar_rounded = new DisplayImageOptions.Builder()
                    .cloneFrom(options_avatar)
                    .displayer(new RoundedBitmapDisplayer(1000))
                    .build();
        }
        return options_avatar_rounded;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, false);
    }

    /**
     * @param rounded 是否切圆角
     */
    public void displayImage(String url, ImageView imageView, boolean rounded) {
        // Rounded and plain calls get separate cached option objects, built on the first call of
        // each kind.
        loader().displayImage(url, imageView, getOptions(rounded));
    }

    public void displayImage(Uri uri, ImageView imageView) {
        // A null Uri becomes a null URL, which the options show as default_image through
        // showImageForEmptyUri.
        displayImage(uri == null ? null : uri.toString(), imageView);
    }

    /**
     * Same as displayImage; kept as an alias, like the other load and display overloads below.
     */
    public void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView, false);
    }

    public void loadImage(String url, ImageView imageView, boolean rounded) {
        displayImage(url, imageView, rounded);
    }

    public void display(String url, ImageView imageView) {
        displayImage(url, imageView, false);
    }

    public void display(String url, ImageView imageView, boolean rounded) {
        displayImage(url, imageView, rounded);
    }

    /**
     * 显示头像，加载中和失败时显示默认头像
     */
    public void displayAvatar(String url, ImageView imageView) {
        displayAvatar(url, imageView, false);
    }

    public void displayAvatar(String url, ImageView imageView, boolean rounded) {
        // Avatars use defaulthead as placeholder instead of default_image.
        loader().displayImage(url, imageView, getAvatarOptions(rounded));
    }

    /**
     * Alias for the non-rounded avatar path.
     */
    public void displayHeadImage(String url, ImageView imageView) {
        displayAvatar(url, imageView, false);
    }

    public void clearMemoryCache() {
        // Goes through loader(), so it initializes the library first if needed.
        loader().clearMemoryCache();
    }

    public void clearDiskCache() {
        loader().clearDiskCache();
    }

    /**
     * 停止正在进行的加载任务
     */
    public void stopTasks() {
        // release does exactly the same thing; both stop the library's running and queued tasks.
        loader().stop();
    }

    /**
     * 页面退出时取消未完成的加载任务
     */
    public void release() {
        loader().stop();
    }

}
