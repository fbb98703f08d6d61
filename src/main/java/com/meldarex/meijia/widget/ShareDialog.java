/*
 * Shares text, an image and a link to social platforms through the Umeng service it is given. In
 * single mode, the constructor builds a bottom panel of platform buttons; a click dismisses the
 * dialog, notifies the ShareListener, then calls shareTo. In multi mode no view is built. Callers
 * either set the flags and call doShare, or add platforms with enablePlatformShareContent and
 * later call openSelectedShareView. Every path sets the shared content on the service before
 * posting. Results show only as toasts.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.ad;
import com.umeng.socialize.sso.u_2;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 分享对话框（友盟分享）。
 * 单平台模式下显示微信好友、朋友圈、QQ空间、新浪微博几个按钮，点击即分享到对应平台；
 * 多平台模式下不显示自己的界面，由调用者勾选平台后调用 doShare / openSelectedShareView 连续分享。
 */
public class ShareDialog extends Dialog {

	/** 分享按钮点击回调（用于统计） */
	public interface ShareListener {
		void onWeChatShare();

		void onWeChatCircleShare();

		void onQzoneShare();

		void onSinaShare();
	}

	/**
	 * ShareServiceContainer casts this to Activity, so its handler getters need an Activity here.
	 */
	private Context context;
	private UMSocialService shareService;
	private String title;// 分享标题
	private String content;// 分享内容
	private String imageUrl;// 分享图片
	private String url;// 分享链接
	private ShareListener shareListener;
	private ShareServiceContainer container;

	// 多平台分享时勾选的平台
	private boolean weixin;
	private boolean qzone;
	private boolean sina;
	/**
	 * LinkedHashSet keeps insertion order and drops duplicates, so each platform is posted once,
	 * in the order chosen.
	 */
	private Set<SHARE_MEDIA> selectedPlatforms = new LinkedHashSet<SHARE_MEDIA>();

	/**
	 * @param context      上下文（Activity）
	 * @param shareService 友盟分享服务
	 * @param title        分享标题
	 * @param content      分享内容
	 * @param imageUrl     分享图片url，为空时用应用logo
	 * @param url          分享链接
	 * @param isMultiShare 是否为多平台分享
	 */
	public ShareDialog(Context context, UMSocialService shareService, String title, String content,
			String imageUrl, String url, boolean isMultiShare) {
		this(context, shareService, title, content, imageUrl, url, isMultiShare, false);
	}

	/**
	 * @param isForWeixin 是否只分享到微信（好友、朋友圈）
	 */
	public ShareDialog(Context context, UMSocialService shareService, String title, String content,
			String imageUrl, String url, boolean isMultiShare, boolean isForWeixin) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.shareService = shareService;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.url = url;
		this.container = new ShareServiceContainer();
		// In multi mode there is no content view, and the dialog is used only through its methods.
		if (!isMultiShare) {
			setContentView(buildView(isForWeixin));
			setCanceledOnTouchOutside(true);
			Window window = getWindow();
			if (window != null) {
				// Pins the panel to the bottom edge at full width, with its own height.
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	/** 创建分享面板：一排平台按钮和一个取消按钮 */
	private View buildView(boolean isForWeixin) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int padding = dp(12);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout platforms = new LinearLayout(context);
		platforms.setOrientation(LinearLayout.HORIZONTAL);
		platforms.addView(platformButton("微信好友", SHARE_MEDIA.WEIXIN));
		platforms.addView(platformButton("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
		// With isForWeixin, only the two WeChat buttons are shown.
		if (!isForWeixin) {
			platforms.addView(platformButton("QQ空间", SHARE_MEDIA.QZONE));
			platforms.addView(platformButton("新浪微博", SHARE_MEDIA.SINA));
		}
		root.addView(platforms, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(0, padding, 0, 0);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancel, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private TextView platformButton(String text, final SHARE_MEDIA platform) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, dp(12), 0, dp(12));
		// Width 0 with weight 1 makes the buttons share the row width equally.
		button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order: close the panel, report the click, then share.
				dismiss();
				notifyShareListener(platform);
				shareTo(platform);
			}
		});
		return button;
	}

	private int dp(int value) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 12 dp at density 1.3 is 15.6 + 0.5,
		// truncated to 16.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private void notifyShareListener(SHARE_MEDIA platform) {
		if (shareListener == null) {
			return;
		}
		// Only the four panel platforms map to a callback; any other is ignored.
		switch (platform) {
		case WEIXIN:
			shareListener.onWeChatShare();
			break;
		case WEIXIN_CIRCLE:
			shareListener.onWeChatCircleShare();
			break;
		case QZONE:
			shareListener.onQzoneShare();
			break;
		case SINA:
			shareListener.onSinaShare();
			break;
		default:
			break;
		}
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	/** 多平台分享：是否分享到微信朋友圈 */
	public void setWeixin(boolean weixin) {
		this.weixin = weixin;
	}

	/** 多平台分享：是否分享到QQ空间 */
	public void setQzone(boolean qzone) {
		this.qzone = qzone;
	}

	/** 多平台分享：是否分享到新浪微博 */
	public void setSina(boolean sina) {
		this.sina = sina;
	}

	/** 创建并注册微信（朋友圈）分享的handler */
	public ShareServiceContainer.PlatformHandler getWeixinHandler() {
		// The handler is created once and reused, but it is registered with the SDK on every call.
		ShareServiceContainer.PlatformHandler handler = container.getWxCircleHandler();
		handler.addToSocialSDK();
		return handler;
	}

	/** 多平台分享：依次分享到勾选的平台 */
	public void doShare() {
		// Platforms are shared in a fixed order: moments, Qzone, Sina. setWeixin's flag maps to
		// WEIXIN_CIRCLE, not to WeChat friends.
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
		if (weixin) {
			platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		if (qzone) {
			platforms.add(SHARE_MEDIA.QZONE);
		}
		if (sina) {
			platforms.add(SHARE_MEDIA.SINA);
		}
		for (SHARE_MEDIA platform : platforms) {
			shareTo(platform);
		}
	}

	/** 勾选平台时先做授权（微信不需要授权） */
	public void enablePlatforms(SHARE_MEDIA[] platforms) {
		// WeChat entries are skipped. Other platforms start OAuth only if not already authorized.
		// The outcome is only a toast; nothing is posted here.
		for (final SHARE_MEDIA platform : platforms) {
			if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				continue;
			}
			if (!OauthHelper.isAuthenticated(context, platform)) {
				shareService.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA p) {
					}

					@Override
					public void onComplete(android.os.Bundle value, SHARE_MEDIA p) {
						Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA p) {
						Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA p) {
						Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/** 给平台设置分享内容，并加入待分享的平台 */
	public void enablePlatformShareContent(SHARE_MEDIA platform) {
		// Content goes on the shared service object, so the content set most recently is what
		// later posts use.
		setShareContent();
		selectedPlatforms.add(platform);
	}

	public ShareServiceContainer getShareServiceContainer() {
		return container;
	}

	/** 分享到之前选中的各个平台 */
	public void openSelectedShareView() {
		// Posts directly, with no authorization check, then clears the set so the next round
		// starts empty.
		for (SHARE_MEDIA platform : selectedPlatforms) {
			post(platform);
		}
		selectedPlatforms.clear();
	}

	private void setShareContent() {
		// Body is content, a newline, then url. A null imageUrl uses the bundled logo; an empty
		// string still takes the URL branch.
		shareService.setShareContent(content + "\n" + url);
		if (imageUrl == null) {
			shareService.setShareMedia(new UMImage(context, R.mipmap.share_logo));
		} else {
			shareService.setShareMedia(new UMImage(context, imageUrl));
		}
	}

	private void shareTo(final SHARE_MEDIA platform) {
		setShareContent();
		// WeChat posts directly; other platforms post directly if already authorized, otherwise
		// after OAuth completes. OAuth errors or cancels end with a toast and no post.
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
				|| OauthHelper.isAuthenticated(context, platform)) {
			post(platform);
			return;
		}
		shareService.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA p) {
			}

			@Override
			public void onComplete(android.os.Bundle value, SHARE_MEDIA p) {
				post(platform);
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA p) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA p) {
				Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void post(SHARE_MEDIA platform) {
		shareService.postShare(context, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				Toast.makeText(context, "分享中", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(SHARE_MEDIA p, int eCode, SocializeEntity entity) {
				// Only code 200 counts as success; any other code shows the failure toast.
				if (eCode == 200) {
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 各平台SSO handler（微信朋友圈、QQ空间、新浪微博）；新浪微博没有SSO handler，返回null。
	 */
	public class ShareServiceContainer {
		private PlatformHandler wxCircleHandler;
		private PlatformHandler qzoneHandler;

		public PlatformHandler getWxCircleHandler() {
			if (wxCircleHandler == null) {
				// App id and key come from string resources. The cast throws if the dialog was
				// built with a non-Activity context.
				wxCircleHandler = new PlatformHandler(new com.umeng.socialize.weixin.a.a_2((Activity) context,
						context.getString(R.string.WX_APPID), context.getString(R.string.WX_APPSECRET)));
			}
			return wxCircleHandler;
		}

		public PlatformHandler getQzoneHandler() {
			if (qzoneHandler == null) {
				qzoneHandler = new PlatformHandler(new u_2((Activity) context,
						context.getString(R.string.QQ_APPID), context.getString(R.string.QQ_APPPKEY)));
			}
			return qzoneHandler;
		}

		public PlatformHandler getSinaHandler() {
			return null;
		}

		/** 一个平台的SSO handler */
		public class PlatformHandler {
			private ad handler;

			PlatformHandler(ad handler) {
				this.handler = handler;
			}

			/** 把handler加入友盟SDK */
			public void addToSocialSDK() {
				handler.e();
			}
		}
	}
}
