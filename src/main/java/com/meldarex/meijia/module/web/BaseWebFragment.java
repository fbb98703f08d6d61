/*
 * Base fragment for web screens: it inflates the shared web layout once and binds its title bar,
 * progress bar, WebView and bottom share and appointment views through ButterKnife. Data loading
 * and back handling are left as empty hooks. initView() caches the root view, so later calls reuse
 * the same views and never bind twice. The bound fields and mUrl stay reachable from subclasses
 * and from classes in this package.
 */
package com.meldarex.meijia.module.web;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseFragment;

/**
 * 
 * @名称：BaseWebFragment
 * @类型：java
 * @描述：Webview相关Fragment的根类
 */
public class BaseWebFragment extends BaseFragment {
	private View view; // Fragment
	@Bind(R.id.ivBtn_back)
	ImageButton ivBtnBack; // 回退按钮
	@Bind(R.id.tv_titlebar_text)
	TextView tvTitlebarText; // 标题
	@Bind(R.id.top_bar)
	RelativeLayout topBar; // 头布局
	@Bind(R.id.pb_loading)
	ProgressBar pbLoading;
	@Bind(R.id.wv_web_content)
	protected WebView wvWebContent; // 内容Webview

	/********************* 底部布局 *********************/
	@Bind(R.id.layout_person_order)
	RelativeLayout layoutPersonOrder; // 底部布局

	/********************* 分享朋友圈 *********************/
	@Bind(R.id.btn_cirle)
	RelativeLayout btnCirle; // 分享朋友圈布局
	/********************* 分享 *********************/
	@Bind(R.id.btnShare_caseDetail)
	LinearLayout btnShareCaseDetail; // 分享按钮布局
	@Bind(R.id.btn_weixin)
	RelativeLayout btnWeixin; // 微信分享布局

	/********************* 底部布局 *********************/
	@Bind(R.id.iv_appointmentImg)
	ImageView ivAppointmentImg; // 预约图标
	@Bind(R.id.ll_consultationAction)
	LinearLayout llConsultationAction; // 点击发消息
	@Bind(R.id.tv_appointmentAction)
	TextView tvAppointmentAction; // 预约按钮文字
	@Bind(R.id.ll_bottomAppointment)
	LinearLayout llBottomAppointment; // 预约布局
	@Bind(R.id.ll_float)
	LinearLayout llFloat; // 悬浮布局

	/********************* 要打开的Url *********************/
	protected String mUrl;

	protected int MODED = 0;

	/** 这个方法用来初始化视图和布局控件 */
	@Override
	protected View initView() {
		if (view == null) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_base_web, null);
			// 绑定Butterknife
			ButterKnife.bind(this, view);
		}
		return view;
	}

	/** 这个方法用来初始化数据 */
	@Override
	protected void initData() {
	}

	/** Activity doBackpress时调用 */
	@Override
	public boolean onBackPressed() {
		// Always returns false; no WebView history is consulted at this level.
		return false;
	}
}
