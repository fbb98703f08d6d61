/*
 * Static helpers used across the app: gap and countdown arithmetic over "yyyy-MM-dd HH:mm:ss"
 * strings, process shutdown and lookup, cache sizing, Luhn bank card checks, emptiness tests and
 * login checks. The network helpers go through HttpApi and answer through the IauthOk and IauthOK2
 * callbacks. getGoodsPrice and getOwnerCommentNumber first pass any CacheManager value to the
 * callback, then fetch fresh data and store it under the same key. auth and isLogin both rely on
 * SharedPreferMgr for login state and user info.
 */
package com.meldarex.meijia.utils;

import android.annotation.SuppressLint;
import com.meldarex.meijia.manager.CacheManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.widget.HttpApi;

import java.io.File;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 * */
public class Tools {
    private static final String CACHE_GOODS_PRICE = "goods_price_";	// 商品价格缓存键

    /**
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or unmounted states give false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算距当前时间的间隔
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatdatatime(final String time) {
        long day = 0;
        long hour = 0;
        long minute = 0;
        // A parse failure leaves day, hour and minute at 0, so the result is then "0分钟".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = df.parse(time);
            long myTime = System.currentTimeMillis();
            long diff = myTime - d1.getTime();
            // The largest nonzero unit wins: a 90-minute gap gives day 0, hour 1, minute 30 and
            // returns "1小时". A time in the future makes diff negative and falls through to a
            // minute count.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        } catch (final ParseException e) {
        }
        if (day > 0) {
            return day + "天";
        }
        if (hour > 0) {
            return hour + "小时";
        }
        return minute + "分钟";
    }

    @SuppressLint("SimpleDateFormat")
    public static long[] compareDate(String str_endTime, String str_startTime) {// yyyy-MM-dd HH:mm:ss
        long[] times = new long[4];// 返回的时间数据，为四个长度的数组，第0个为天，第1个为小时，第2个为分钟，第3个为秒，初始值为0；未开始或已过期返回null
        // 时间对比的方法
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            Date date_end = df.parse(str_endTime);// 终止
            Date date_start = df.parse(str_startTime);// 开始
            Date date_now = new Date();// 获得系统当前时间

            // 结束和当前对比大小
            int compareTo_end = date_end.compareTo(date_now);
            if (compareTo_end < 0) {// 表示date_end小于date_now
                // 时间过期
                times = null;
            } else {
                // 结束时间不早于当前时间
                // 开始时间和当前时间对比大小
                int compareTo_start = date_start.compareTo(date_now);
                if (compareTo_start > 0) {// 表示date_start大于date_now
                    // 未开始
                    times = null;
                } else {
                    // 开始时间小于或等于系统时间
                    // 在活动时间内
                    // 结束时间减系统时间的毫秒
                    long l = date_end.getTime() - date_now.getTime();

                    long day = l / (24 * 60 * 60 * 1000);
                    long hour = (l / (60 * 60 * 1000) - day * 24);
                    long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                    long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

                    times[0] = day;
                    times[1] = hour;
                    times[2] = min;
                    times[3] = s;
                }
            }
        } catch (ParseException e) {
            // On a parse failure the zero-filled array is returned, not null.
            e.printStackTrace();
        }
        return times;
    }

    /**强制退出应用*/
    public static void killAll(Context context) {
        // 获取进程管理者,调用静态方法KILL,只能遵循谷歌爸爸的规定
        // 这种方式退出应用程序的话,需要权限
        // <uses-permission
        // android:name="android.permission.KILL_BACKGROUND_PROCESSES" />
         ActivityManager activityManager = (ActivityManager) context
         .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =  activityManager .getRunningAppProcesses();

        String currentProcess = context.getApplicationInfo().processName;

        // Every running process whose name matches this app's process name is passed to
        // killBackgroundProcesses before the current process kills itself.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            String processName = appProcessInfo.processName;
             if(processName.equals(currentProcess)) {
                 System.out.println("ApplicationInfo-->"+processName);
                 activityManager.killBackgroundProcesses(processName);
                 System.out.println("Killed -->PID:"+appProcessInfo.pid + "--ProcessName:"+processName);
             }
        }
        // Ends the calling process, so nothing after killAll runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**获取缓存大小*/
    public static String getCacheSize(Context context) {
        String cacheSize = "0KB";
        long fileSize = 0;


        File filesDir = context.getFilesDir();
        File cacheDir = context.getCacheDir();

        // The internal files and cache directories are always counted; the external cache is added
        // only at SDK level FROYO or above.
        fileSize += FileUtils.getDirSize(filesDir);
        fileSize += FileUtils.getDirSize(cacheDir);
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat
                    .getExternalCacheDir(context);
            fileSize += FileUtils.getDirSize(externalCacheDir);
        }
        // A zero total keeps the "0KB" default instead of passing zero to FileUtils.
        if (fileSize > 0)
            cacheSize = FileUtils.formatFileSize(fileSize);
        return cacheSize;
    }

    /**
     * True when the running SDK_INT is at or above the given API level.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }
    
    public interface IauthOk{
    	public void ok();
    }
    
    /**
     * 获取个人用户信息
     * */
    public static void auth(final Activity mActivity,final SharedPreferMgr mSp,final IauthOk iauthOk){
    	  	// 0.0获取用户信息
            HttpApi.getInstance().getUserAuth(new BdHttpClient.ResponseListener() {

				@Override
				public void onOk(Object object) {
					// Success marks the user logged in even when the response carries no user
					// data, and ok runs in both cases.
					BeanBase base = (BeanBase) object;
					UserBean beanMember = (UserBean) base.getData();
					mSp.setIsLogin(true);
					if (beanMember != null) {
						 // 0.1保存用户信息
					      mSp.setUserBeanInfo(beanMember);
					}
					iauthOk.ok();
				}

				@Override
				public void onNg(int errCode, String errMsg) {
					// Only a 401 is handled, and only while the Activity is still alive. Other
					// errors are ignored, and iauthOk.ok is not called on any failure.
					if(errCode == 401){
			            // 令牌过期
						if (mActivity != null && !mActivity.isFinishing()) { //判断Activity是不是正在运行
							// 清除用户信息
					        mSp.cleanUserBeanInfo(mActivity);
						}
			        }
				}
			});
    }
    
    public interface IauthOK2{
    	public void ok(Object object);
    }
    
    public static void getGoodsPrice(final IauthOK2 iauthOk){
    	// A cached value reaches the callback at once, and a successful reply calls it again, so
    	// callers may see ok twice.
    	Object obj = CacheManager.getInstance().getCacheObject(CACHE_GOODS_PRICE, -1L);
		if (obj != null) {
			iauthOk.ok(obj);
		}
    	HttpApi.getInstance().getCaptchaPackagePrice(new BdHttpClient.ResponseListener() {

			@Override
			public void onOk(Object object) {
				BeanBase base = (BeanBase) object;
				if (base != null) {
					// The fresh data replaces the cache entry, which later calls deliver before
					// their own network reply.
					CacheManager.getInstance().setCache(CACHE_GOODS_PRICE, base.getData(),0);
					iauthOk.ok(base.getData());
				}
			}

			@Override
			public void onNg(int errCode, String errMsg) {
				
			}
		});
    }
    
    private static final String CACHE_OWNER_COMMENT_NUMBER = "owner_comment_number";	// 业主评论数量缓存键
    /**获取业主的评论数量*/
    public static void getOwnerCommentNumber(final IauthOK2 iauthOk){
    	// Same cache-then-network sequence as getGoodsPrice, under its own key.
    	Object obj = CacheManager.getInstance().getCacheObject(CACHE_OWNER_COMMENT_NUMBER, -1L);
		if (obj != null) {
			iauthOk.ok(obj);
		}
    	HttpApi.getInstance().getOrderCommentCount(new BdHttpClient.ResponseListener() {

			@Override
			public void onOk(Object object) {
				BeanBase base = (BeanBase) object;
				if (base != null) {
					CacheManager.getInstance().setCache(CACHE_OWNER_COMMENT_NUMBER, base.getData(),0);
					iauthOk.ok(base.getData());
				}
			}

			@Override
			public void onNg(int errCode, String errMsg) {
				
			}
		});
    }
    
    /**
     * 用户点击返回首页
     * */
    public static void toMainActivity(Activity activity){
    	if (activity!=null&&!activity.isFinishing()) {
    		Intent intent = new Intent();
			intent.setClass(activity, MJB_MainActivity.class);
			// NEW_TASK with CLEAR_TOP brings the main activity forward and removes the activities
			// above it. The current activity is then finished, and the slide animation is applied
			// after startActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
    }
    
    /**
     * 处理经验值:
     * 原数据包括"年"，需要在前端去除
     * */
    public static String handleExperence(String experence){
    	// Removes every 年, e.g. "5年" becomes "5"; null or empty input is returned unchanged.
    	if(!TextUtils.isEmpty(experence)&&experence.contains("年")){
    		experence = experence.replace("年", "");
    	}
    	return experence;
    }
    
	/**
	 * 判断用户是否为登录状态
	 * */
	public static boolean isLogin(Context context){
		boolean isLogin = false;
		// When logged out, the context is cast to Activity to show the login prompt, so callers
		// must pass an Activity; false is returned.
		if (!SharedPreferMgr.getInstance().isLogin()) {
			BDLoginTip.getInstance((Activity) context).showTipLogDialog(false);
		}else {
			isLogin = true;
		}
		return isLogin;
	}
	
	/**
     * 银行卡卡号采用LUHM算法校验,输入的原始16或19位数字银行卡卡号，方法返回true表示校验是通过的，false表示不通过
     */
    public static boolean checkBankCard(String cardId) {  
        // Takes everything except the last digit as the body. An empty string is not valid.
        if (cardId.length() == 0) {
            return false;
        }
        // Luhn example: "79927398713" has body "7992739871", whose check code is '3'. That matches
        // the last digit, so the card passes. A body that is not all digits yields 'N' and false.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));  
        if(bit == 'N'){  
            return false;  
        }  
        return cardId.charAt(cardId.length() - 1) == bit;  
    } 
    /** 
     * 银行卡卡号采用LUHM算法,传入的是不包含校验码的原始银行卡卡号，方法返回校验码，0~9数字表示 
     */  
    public static char getBankCardCheckCode(String nonCheckCodeCardId){  
        // The digit match runs on the untrimmed string, so any whitespace or non-digit gives 'N'.
        if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0   
                || !nonCheckCodeCardId.matches("\\d+")) {  
            //如果传的不是数据返回N  
            return 'N';  
        }  
        char[] chs = nonCheckCodeCardId.trim().toCharArray();  
        int luhmSum = 0;  
        // j counts body positions from the right. Digits at even j are doubled because the check
        // digit will sit at position 0 after them. A doubled value above 9 has its digits summed,
        // e.g. 8 -> 16 -> 7.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {  
            int k = chs[i] - '0';  
            if(j % 2 == 0) {  
                k *= 2;  
                k = k / 10 + k % 10;  
            }  
            luhmSum += k;  
        }  
        // The check digit raises the sum to a multiple of 10: a sum of 67 gives '3', and a sum of
        // 60 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');  
    } 
    
    /** 
     * 判断空值<br>
     * 
     * @param obj
     * @return
     */
    public static boolean isEmpty(Object obj) {
        boolean result = true;
        if (obj != null) {
            result = false;
            // A Number is empty when intValue is 0, so 0.5 also counts as empty after truncation.
            if (obj instanceof Number) {
                Number num = (Number) obj;
                if (num.intValue() == 0) {
                    result = true;
                }
            } else if (obj instanceof String) {
                String str = (String) obj;
                if (str == null || str.equals("")) {
                    result = true;
                }
            } else if (obj instanceof Collection<?>) {
                Collection<?> c = (Collection<?>) obj;
                result = c.isEmpty();
            } else if (obj instanceof Map<?, ?>) {
                Map<?, ?> m = (Map<?, ?>) obj;
                result = m.isEmpty();
            } else {
                if (obj.getClass().isArray()) {
                    int length = Array.getLength(obj);
                    if (length == 0) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    
    public static final String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Blocks the caller, rescanning every 100 ms, until an entry for this pid has a non-empty
        // name. The method never returns null.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    // This break leaves only the for loop; the while loop ends only at the return
                    // below.
                    break;
                }
            }
            // go home
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
