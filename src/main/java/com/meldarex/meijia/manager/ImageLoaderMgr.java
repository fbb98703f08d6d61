package com.meldarex.meijia.manager;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

/**
 * Holds the shared universal-image-loader instance; init must run once before any image is shown.
 */
public class ImageLoaderMgr {

    private static ImageLoaderMgr sInstance = new ImageLoaderMgr();
    private ImageLoader imageLoader;

    /**
     * Turns off the library's logging each time the instance is fetched.
     */
    public static ImageLoaderMgr getInstance(){
        L.writeDebugLogs(false);
        L.writeLogs(false);
        return sInstance;
    }
    /**
     * The option fields are declared but not set in this class.
     */
    private ImageLoaderMgr(){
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
        // The library's global singleton is configured here. Settings: 3 threads below normal
        // priority, a 10 MiB memory cache storing one size per image, and a 50 MiB disk cache with
        // MD5 file names. LIFO order loads the most recent requests first.
        ImageLoader.getInstance().init(config);
	}

}
