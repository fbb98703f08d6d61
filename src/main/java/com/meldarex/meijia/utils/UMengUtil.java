/*
 * Wraps a UMeng social share controller so an activity can share a title, text, image and target
 * link to social platforms, authorizing first where needed. The constructor stores the content and
 * turns off the controller's own toasts, and setters replace content, image and share mode before
 * a share. oauthAndShare fills the controller's content for the chosen platform, authorizes if
 * required, then calls directShare or postShare. Their callbacks show a toast, may log an
 * analytics event and report to the UMShareListener. shareMulti queues platform tags in
 * list_shareType and starts a thread that keeps taking tags off the head of that list and sharing
 * to each, looping until stopShareThread is set by a failed or cancelled share.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 友盟分享
 */
public class UMengUtil {

	/**
	 * Value for setShareWay; any string other than SHARE_DIRECT selects the postShare path.
	 */
	public static String SHARE_POST = "postShare";// 跳集分享面板
	/**
	 * Selects directShare, which is also the default because isDirectShare starts out true.
	 */
	public static String SHARE_DIRECT = "directShare";// 直接分享

	private Activity activity;
	private UMSocialService mController;
	private String share_Title = "";//分享的title
	private String share_Content = "";//分享的内容
	private String share_ImgUrl = "";//分享的图片的url
	private String share_TargerUrl = "";//分享的链接
	/**
	 * Queue of platform tags ("WX", "QZone", "Sina") filled by shareMulti and consumed from index
	 * 0 by continueMultiShare; being public, callers can also read or change it.
	 */
	public List<String> list_shareType = new ArrayList<>();
	/**
	 * Zero means no local image; the TENCENT branch of oauthAndShare then falls back to
	 * share_ImgUrl or the bundled share_logo.
	 */
	private int resId;//分享的本地图片id
	/**
	 * When true, each successful share immediately takes the next platform off list_shareType from
	 * inside the callback.
	 */
	private boolean isMutiShare;// 是否连续分享

	private ShareMultiThread mShareThread;
	/**
	 * Loop flag for ShareMultiThread; failure and cancel callbacks set it only while that thread
	 * is alive, and shareMulti clears it.
	 */
	private boolean stopShareThread = false;
	/**
	 * True routes every share in oauthAndShare through directShare, false through postShare.
	 */
	private boolean isDirectShare = true;

	private UMShareListener mUMShareListener;
	private getInfoCompleteListener mInfoCompleteListener;

	/**
	 * 分享的回调
	 */
	public interface UMShareListener {
		/**
		 * Within this class result is always true; successed is true on success and false on a
		 * failed share or a failed or cancelled authorization.
		 */
		void shareResult(boolean result, boolean successed);
	}


	/**
	 * Receives the nickname and headimgurl values read from the platform info map in
	 * getPlatformInfoAndShare.
	 */
	public interface getInfoCompleteListener{
		void isComplete(String userName,String userLogo);
		void isFailure();
	}

	/**
	 * 分享初始化
	 * @param context
	 * @param controller
	 * @param share_Title 分享的标题
	 * @param share_Content 分享的内容
	 * @param share_ImgUrl 分享的图片url
	 * @param share_TargerUrl 分享的链接出去h5的地址
	 */
	public UMengUtil(Context context, UMSocialService controller, String share_Title, String share_Content, String share_ImgUrl, String share_TargerUrl) {
		// The cast throws ClassCastException unless context is an Activity; the activity is passed
		// to every UMImage, auth and share call.
		this.activity = (Activity) context;
		this.mController = controller;
		this.share_Title = share_Title;
		this.share_Content = share_Content;
		this.share_ImgUrl = share_ImgUrl;
		this.share_TargerUrl = share_TargerUrl;
		// Turns off the controller's built-in toasts; the callbacks below show their own messages
		// instead.
		controller.getConfig().closeToast();
	}

	/**
	 * Any value other than SHARE_DIRECT, including an unknown string, selects postShare; a null
	 * way throws NullPointerException.
	 */
	public void setShareWay(String way) {
		if (way.equals(SHARE_DIRECT)) {
			isDirectShare = true;
		} else {
			isDirectShare = false;
		}
	}

	public void setUMShareListener(UMShareListener listener) {
		this.mUMShareListener = listener;
	}

	/**
	 * 重设分享的内容和图片地址
	 * @param share_Content
	 * @param share_ImgUrl
	 */
	public void setShareContentImgUrl(String share_Content, String share_ImgUrl) {
		this.share_Content = share_Content;
		this.share_ImgUrl = share_ImgUrl;
	}

	/**
	 * 设置分享图片的地址、以及h5的地址
	 * @param ImgUrl
	 * @param TargerUrl
	 */
	public void setShareImgUrl(String ImgUrl, String TargerUrl) {
		this.share_ImgUrl = ImgUrl;
		this.share_TargerUrl = TargerUrl;
	}

	/**
	 * 连续的分享功能，微信、qq、微博某几个平台可以一起分享
	 * @param wx
	 * @param qq
	 * @param sina
	 */
	public void shareMulti(boolean wx, boolean qq, boolean sina) {
		// Tags are appended, so a second call before the thread drains the list adds to the
		// pending queue; with all three true the order is WX, QZone, Sina.
		if (wx) {
			list_shareType.add("WX");
		}
		if (qq) {
			list_shareType.add("QZone");
		}
		if (sina) {
			list_shareType.add("Sina");
		}
		// Each call starts a new thread; an earlier one keeps running, and stopShareThread is
		// cleared first so a stop left by an earlier failure does not end the new thread.
		stopShareThread = false;
		mShareThread = new ShareMultiThread();
		mShareThread.start();
	}

	/**
	 * 添加分享的图片，使用本地图片即可
	 * @param shareImageRedId
	 */
	public void setShareImageRedId(int shareImageRedId) {
		this.resId = shareImageRedId;
	}

	/**
	 * 分享和授权
	 * @param tp
	 */
	public void oauthAndShare(final SHARE_MEDIA tp) {
		// Content is set only for platforms other than QZONE, WEIXIN_CIRCLE and WEIXIN; for those
		// three this method sets no content at all.
		if (tp != SHARE_MEDIA.QZONE && tp != SHARE_MEDIA.WEIXIN_CIRCLE && tp != SHARE_MEDIA.WEIXIN) {
			// TENCENT gets a structured content with separate title, text and link; the image is
			// the local resId if set, else share_ImgUrl, else the bundled share_logo when that URL
			// is null.
			if (tp == SHARE_MEDIA.TENCENT){
				TencentWbShareContent sinaContent = new TencentWbShareContent();

				sinaContent.setTargetUrl(share_TargerUrl);
				sinaContent.setTitle(share_Title);

				sinaContent.setShareContent(share_Content);
				if (resId != 0) {
					UMImage localImage = new UMImage(activity, resId);
					sinaContent.setShareImage(localImage);
				} else {
					// Only null falls back to the bundled logo; any other string, including an
					// empty one, is used as the image URL.
					if (share_ImgUrl == null) {
						UMImage urlImage = new UMImage(activity, R.mipmap.share_logo);
						sinaContent.setShareImage(urlImage);
					} else {
						UMImage urlImage = new UMImage(activity, share_ImgUrl);
						sinaContent.setShareImage(urlImage);
					}
				}
				mController.setShareMedia(sinaContent);
			} else {
				// Other platforms, such as SINA or SMS, get one text with the link on its own
				// line, e.g. content "Hi" and link "L" become "Hi\nL"; resId is ignored on this
				// path.
				mController.setShareContent(share_Content + "\n" + share_TargerUrl);
				if (share_ImgUrl == null) {
					UMImage urlImage = new UMImage(activity, R.mipmap.share_logo);
					mController.setShareMedia(urlImage);
				} else {
					UMImage urlImage = new UMImage(activity, share_ImgUrl);
					mController.setShareMedia(urlImage);
				}
			}
		}

		// WEIXIN, WEIXIN_CIRCLE and SMS skip the authorization check and share at once; every
		// other platform must be authenticated first.
		if (tp == SHARE_MEDIA.WEIXIN || tp == SHARE_MEDIA.WEIXIN_CIRCLE || tp == SHARE_MEDIA.SMS) {
			if (isDirectShare) {
				directShare(tp);
			} else {
				postShare(tp);
			}
		} else {
			// If the platform is not yet authenticated, sharing waits for the auth flow's
			// onComplete; on error or cancel nothing is shared and the listener gets a failure.
			if (!OauthHelper.isAuthenticated(activity, tp)) {
				mController.doOauthVerify(activity, tp, new SocializeListeners.UMAuthListener() {
					// 开始授权
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					// 错误
					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						// Ends the multi-share loop so the remaining queued platforms are not
						// shared after a failed authorization.
						if ((mShareThread != null) && mShareThread.isAlive()) {
							stopShareThread = true;
						}

						if (mUMShareListener != null) {
							mUMShareListener.shareResult(true, false);
						}
					}

					// 得到授权
					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Authorization succeeded, so the share goes ahead for the same platform
						// through the mode chosen by setShareWay.
						if (isDirectShare) {
							directShare(tp);
						} else {
							postShare(tp);
						}
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						if ((mShareThread != null) && mShareThread.isAlive()) {
							stopShareThread = true;
						}

						if (mUMShareListener != null) {
							mUMShareListener.shareResult(true, false);
						}
					}
				});
			} else {
				if (isDirectShare) {
					directShare(tp);
				} else {
					postShare(tp);
				}
			}
		}
	}

	/**
	 * 只授权
	 * @param tp
	 */
	public void oauth(final SHARE_MEDIA tp) {
		// Authorizes without sharing; an already authenticated platform or TENCENT does nothing,
		// and results appear only as toasts, never through a listener.
		if (!OauthHelper.isAuthenticated(activity, tp) && tp != SHARE_MEDIA.TENCENT) {
			mController.doOauthVerify(activity, tp, new SocializeListeners.UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {}
				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					Log.e("testonerror2",e.toString());
					Toast.makeText(activity,"开始授权",Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					Toast.makeText(activity,"授权成功",Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Toast.makeText(activity,"取消授权",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 直接分享
	 * @param tp
	 */
	private void directShare(final SHARE_MEDIA tp) {
		// Shares without an editing step; eCode 200 counts as success and any other code as
		// failure.
		mController.directShare(activity, tp, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				Toast.makeText(activity, "分享中", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					if (isMutiShare) {
						// Moves the queue on from inside this callback, before the success toast
						// and the listener call.
						continueMultiShare();
					}
					Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
					// The analytics event is sent only when the stored share tag equals
					// experienceHomeShare; a null tag would throw NullPointerException here.
					if (SharedPreferMgr.getInstance().getShareTag().equals("experienceHomeShare")) {
						MobclickAgent.onEvent(activity, "EXPERIENCE_HOME_SHARE_SUCCESS");
					}
					if (mUMShareListener != null) {
						mUMShareListener.shareResult(true, true);
					}
				} else {
					Log.e("testonerror4", entity.toString());
					// A failed share ends the multi-share loop so later queued platforms are not
					// shared.
					if ((mShareThread != null) && mShareThread.isAlive()) {
						stopShareThread = true;
					}
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					if (mUMShareListener != null) {
						mUMShareListener.shareResult(true, false);
					}
				}
			}
		});
	}

	/**
	 * 跳出中专分享界面
	 * @param tp
	 */
	private void postShare(final SHARE_MEDIA tp) {
		// Result handling matches directShare exactly; only the controller call differs.
		mController.postShare(activity, tp, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				Toast.makeText(activity, "分享中", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					if (isMutiShare) {
						continueMultiShare();
					}
					Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
					if (SharedPreferMgr.getInstance().getShareTag().equals("experienceHomeShare")) {
						MobclickAgent.onEvent(activity, "EXPERIENCE_HOME_SHARE_SUCCESS");
					}
					if (mUMShareListener != null) {
						mUMShareListener.shareResult(true, true);
					}
				} else {
					Log.e("testonerror3", entity.toString());
					if ((mShareThread != null) && mShareThread.isAlive()) {
						stopShareThread = true;
					}
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					if (mUMShareListener != null) {
						mUMShareListener.shareResult(true, false);
					}
				}
			}
		});
	}

	/**
	 * Runs on its own thread, calling continueMultiShare repeatedly; each call shares at most one
	 * queued platform and removes it from the list.
	 */
	class ShareMultiThread extends Thread {

		public void run() {
			// Prepares a Looper for this thread so the share and toast calls made from it can
			// create handlers.
			Looper.prepare();
			// The loop exits only through stopShareThread; an empty list does not end it.
			while (!stopShareThread) {
				continueMultiShare();
			}
			super.run();
		}
	}


	/**
	 * Maps the head tag to a platform (WX to WEIXIN_CIRCLE, QZone to QZONE, Sina to SINA) and
	 * shares it; it matches by endsWith, so "xWX" also maps to WEIXIN_CIRCLE. Unknown tags are
	 * removed without sharing, and an empty list does nothing.
	 */
	private void continueMultiShare() {
		if (list_shareType.size() > 0) {
			String platform = list_shareType.get(0);
			if (platform.endsWith("WX")) {
				oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else if (platform.endsWith("QZone")) {
				oauthAndShare(SHARE_MEDIA.QZONE);
			} else if (platform.endsWith("Sina")) {
				oauthAndShare(SHARE_MEDIA.SINA);
			}
			// Removal happens as soon as oauthAndShare returns, which for an asynchronous auth or
			// share is before its result arrives.
			list_shareType.remove(0);
		}
	}


	/**
	 * 获取平台信息,进行授权
	 *
	 * @param mContext
	 * @param plat
	 */
	public void getPlatformInfoAndShare(final Context mContext, final SHARE_MEDIA plat) {
		// Authorizes plat, then on success asks for WEIXIN user info whatever plat was, and hands
		// nickname and headimgurl to the info listener; errors and cancels are ignored, and
		// nothing is shared here.
		mController.doOauthVerify(mContext, plat, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        //获取到用户信息后，后续的操作可在这里处理
                        if (status == 200 && info != null) {
                            // Collects every key=value pair into sb, one per line, separated by
                            // \r\n.
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            for (String key : keys) {
                                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                            }
                            // Needs setInfoCompleteListener to have been called first; the casts
                            // assume both values are Strings, and a missing key passes null.
                            mInfoCompleteListener.isComplete((String) info.get("nickname"),(String) info.get("headimgurl"));
                        }
                    }
                });
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
            }
        });

    }

	public void setInfoCompleteListener(getInfoCompleteListener listener){
		mInfoCompleteListener = listener;
	}

	public void shareWeChat(byte[] bitmap) {
	}

	//本部分代码均为自定义分享的简单实例代码 可根据需求酌情添加参数
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to type, or uses the time alone when type is
		// null; e.g. type "img" at 1000 ms gives "img1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
