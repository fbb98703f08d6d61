/*
 * Shows a designer's personal home page: name, avatar, account line and counts for follows, fans,
 * likes, works and pictorials, plus rows that open related screens. onCreate shows any cached copy
 * of the index first, then loadUserIndex fetches a fresh one, shows it and writes it back to the
 * cache. Each showUserIndex may raise a one-off prompt, guarded by a flag in BadgeManager, urging
 * the designer to upload a first work or fill in the design fee. The back key must be pressed
 * twice within two seconds to close the screen.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.BadgeManager;
import com.meldarex.meijia.manager.UserSession;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanUserIndex;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomDialog;

/**
 * 个人
 */
public class DesignerUser_Fragment extends BaseActivity implements
		OnClickListener {

	private TextView nameText;
	private TextView accountText;
	private TextView attentionText;
	private TextView fansText;
	private TextView likeText;
	private TextView caseText;
	private TextView huabaoText;

	public CustomDialog dialog;
	private ImageView headImage;
	private String loginType;
	private String account;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designer_user);
		loginType = UserSession.getLoginType();
		account = UserSession.getAccount();
		initViews();
		// A cached index, if there is one, fills the screen at once; the network result then calls
		// showUserIndex again and overwrites it.
		JsonBeanUserIndex user = (JsonBeanUserIndex) CacheHelper.getInstance(
				DesignerUser_Fragment.this).get(JsonBeanUserIndex.class);
		if (user != null)
			showUserIndex(user);
		loadUserIndex();
	}

	private void loadUserIndex() {
		ApiClient.getInstance().getUserIndex(
				new BaseCallback<JsonBeanUserIndex>() {
					@Override
					public void onSuccess(JsonBeanUserIndex response) {
						// The cache is updated only with a code-200 response, so a failed fetch
						// leaves the last good copy in place.
						if (response.getCode() == 200) {
							showUserIndex(response);
							CacheHelper.getInstance(DesignerUser_Fragment.this).put(response);
						} else {
							BdToastUtil.show(response.getMsg());
						}
					}
				});
	}

	private void initViews() {
		findViewById(R.id.new_work).setOnClickListener(this);// 发作品
		nameText = (TextView) findViewById(R.id.name);
		headImage = (ImageView) findViewById(R.id.img_myhead);
		accountText = (TextView) findViewById(R.id.zhanghao);
		attentionText = (TextView) findViewById(R.id.gzNum);
		fansText = (TextView) findViewById(R.id.fsNum);
		likeText = (TextView) findViewById(R.id.bzNum);
		caseText = (TextView) findViewById(R.id.zpNum);
		huabaoText = (TextView) findViewById(R.id.hbNum);

		findViewById(R.id.editdata).setOnClickListener(this); // 编辑个人资料

		View picLayout = findViewById(R.id.picLayout); // 我的画报
		View ringLayout = findViewById(R.id.ringLayout); // 邀请业主
		View worksLayout = findViewById(R.id.worksLayout); // 我的作品
		View setLayout = findViewById(R.id.setLayout); // 设置

		picLayout.setOnClickListener(this);
		ringLayout.setOnClickListener(this);
		worksLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		findViewById(R.id.praiseLayout).setOnClickListener(this); // 意见反馈
		findViewById(R.id.gzLayout).setOnClickListener(this);// 关注
		findViewById(R.id.fsLayout).setOnClickListener(this); // 粉丝
		findViewById(R.id.bzLayout).setOnClickListener(this); // 被赞
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.editdata:
			intent.setClass(this, DesignerUserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.picLayout:
			intent.setClass(this, MyPictorialListActivity.class);
			startActivity(intent);
			break;
		case R.id.ringLayout:
			intent.setClass(this, Invite_ownerActivity.class);
			startActivity(intent);
			break;
		case R.id.worksLayout:
			intent.setClass(this, MyProductActivity.class);
			startActivity(intent);
			break;
		case R.id.setLayout:
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.praiseLayout:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.gzLayout:
			intent.setClass(this, FocusActivity.class);
			startActivity(intent);
			break;
		case R.id.fsLayout:
			intent.setClass(this, FansActivity.class);
			startActivity(intent);
			break;
		case R.id.bzLayout:
			intent.setClass(this, LikedActivity.class);
			startActivity(intent);
			break;
		case R.id.new_work:
			intent.setClass(this, NewWorksActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * May run twice per launch, once for the cached index and once for the fresh one.
	 */
	final void showUserIndex(JsonBeanUserIndex response) {
		// 设计师信息
		nameText.setText(response.getData().getNickname());

		ImageLoaderMgr.getInstance().displayHeadImage(response.getData().getFace(), headImage);
		// An empty login type means a plain account login, so the account itself is shown after a
		// label prefix. A non-empty type that is not handled below leaves the line untouched.
		if (TextUtils.isEmpty(loginType)) {
			accountText.setText("账号：" + account);
		} else {
			if (loginType.equals("weibo")) {
				accountText.setText("新浪微博登录");
			} else if (loginType.equals("qq")) {
				accountText.setText("腾讯登录");
			} else if (loginType.equals("weixin")) {
				accountText.setText("微信登录");
			}
		}
		attentionText.setText(response.getData().getAttention());
		fansText.setText(response.getData().getFans());
		likeText.setText(response.getData().getLove());
		// Counts are wrapped in parentheses, so a count of 3 shows as (3).
		caseText.setText("(" + response.getData().getCaseCount() + ")");
		huabaoText.setText("("+response.getData().getHuabaoNum()+")");

		// showPromptDialog sets this flag before showing, so the second showUserIndex call cannot
		// stack another dialog while one is open. Either dialog button clears the flag again.
		if(!BadgeManager.isPromptShown()){
			
			// Works are checked first: a case count of 0 prompts an upload, and b1 true sends the
			// confirm button to NewWorksActivity. The fee is checked only when there is at least
			// one work, and then b1 false sends the confirm button to the profile editor.
			if (response.getData().getCaseCount() != null && Integer.parseInt(response.getData()
					.getCaseCount()) <= 0) {
				String tx = "您还没有任何作品哦，快去上传吧~";
				String tx1 = "去上传";
				String tx2 = "稍后再说";
				showPromptDialog(tx, tx1, tx2, true);
			}else if(response.getData().getAveragePrice() != null && isNotPositive(response.getData().getAveragePrice())){
				String tx = "您的设计费未填写，快去完善吧~";
				String tx1 = "去完善";
				String tx2 = "稍后再说";
				showPromptDialog(tx, tx1, tx2, false);
			}

		}
	}

	/**
	 * Returns true for a blank string or any number at or below zero, so "0" and "-5" prompt but
	 * "120" does not. Text that does not parse as a number returns false and raises no prompt.
	 */
	private static boolean isNotPositive(String value) {
		try {
			return value.trim().length() == 0 || Double.parseDouble(value.trim()) <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Builds the prompt from the given message and button labels; b1 picks where the confirm
	 * button leads.
	 */
	public void showPromptDialog(String tx, String strConf, String strCancel,
			final boolean b1) {
		BadgeManager.setPromptShown(true);
		View view = getLayoutInflater().inflate(R.layout.view_addpictorial2,
				null);

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(tx);

		Button dialogCancelBtn = (Button) view
				.findViewById(R.id.btn_dialogCancel);
		Button dialogConfirBtn = (Button) view
				.findViewById(R.id.btn_dialogConfir);
		dialogConfirBtn.setText(strConf);
		dialogCancelBtn.setText(strCancel);

		dialogConfirBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BadgeManager.setPromptShown(false);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Intent intent = new Intent();
				if (b1) {
					intent.setClass(DesignerUser_Fragment.this,
							NewWorksActivity.class);
					startActivity(intent);
				}else{
					intent.setClass(DesignerUser_Fragment.this,
							DesignerUserInfoActivity.class);
					startActivity(intent);
				}

			}
		});

		dialogCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BadgeManager.setPromptShown(false);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

			}
		});
		// Kept in the field so both button handlers can dismiss it and clear the reference.
		dialog = new CustomDialog(DesignerUser_Fragment.this,
				R.style.MyDialog, view);

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Starts at 0, so the first back press always shows the hint instead of closing.
	 */
	private long lastBackPressTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, presses 1.5 seconds apart close the screen, while presses 2.5 seconds
			// apart only show the hint again and restart the timer. The back key is always
			// consumed; other keys go to the parent.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
