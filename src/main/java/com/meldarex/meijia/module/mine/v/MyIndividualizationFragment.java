/*
 * Shows a remote web page for one order inside a fragment, using a WebView that is configured once
 * per inflated view. The two-argument constructor stores the order id in the arguments. initView
 * reads it back on every call, builds the request URL through addParameter and loads it. Link taps
 * never navigate in place, because CommonWebClient opens clicked URLs in MyMaterialWebActivity.
 * The WebView and progress bar sit in static fields, so the static goback and both client classes
 * act on the views of whichever instance last inflated its view.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.utils.BdUtil;

import java.lang.ref.WeakReference;

public class MyIndividualizationFragment extends BaseFragment {

    private View view;
    /**
     * Host activity, set only by the two-argument constructor, so it stays null when the system
     * re-creates the fragment through the empty one.
     */
    private MyMaterialActivity mActivity;
    /**
     * Overwritten from the arguments in initView, so the argument Bundle, not this field, carries
     * the order id across re-creation.
     */
    private String order_id;
    /**
     * Static so that goback and the static client classes can reach it without a fragment
     * reference; each initView that inflates a new view replaces it.
     */
    private static WebView mWebView;
    private static ProgressBar mPbLoad;

    /**
     * Marks page 2 as current on the host and saves orderid in the arguments, so a copy the system
     * re-creates can still load the same order.
     */
    public MyIndividualizationFragment(MyMaterialActivity activity, String orderid){
        mActivity = activity;
        order_id = orderid;
        mActivity.mCurrPage = 2;
        Bundle args = new Bundle();
        args.putString("order_id", orderid);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment with the arguments of the one it replaces.
     */
    public MyIndividualizationFragment() {
    }

    private void getWebView() {
        // Session cookies are cleared before the page is set up, while persistent cookies stay.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings websettings = mWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new FollowDesignerFragment.MyChromeClient(getActivity(), 1001));

        websettings.setSupportZoom(true);
        websettings.setUseWideViewPort(true);
        websettings.setSupportMultipleWindows(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);

        // Connectivity is checked only here, and getWebView runs only on first inflate, so the
        // chosen cache mode is kept for every later load of this view.
        if (BdUtil.isNetConnected(getActivity())) {
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
        } else {
            websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先从缓存中加载页面
        }
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        // Both clients hold the fragment only weakly, so the WebView does not keep this fragment
        // reachable.
        mWebView.setWebViewClient(new CommonWebClient(this));
        mWebView.setWebChromeClient(new MyChromeClient(this));
    }

    @Override
    protected View initView() {
        // The view is inflated and set up only once; later calls reuse it but still reload the URL
        // below.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_my_individualization, null);
            mWebView = (WebView) view.findViewById(R.id.wv_webcommon);
            mPbLoad = (ProgressBar) view.findViewById(R.id.pb_loading_webcommon);

            getWebView();
            isPrepared = true;
        }
        // isLoad is set on every call, while isPrepared is set once on first inflate.
        isLoad = true;
        String url= "https://m.mjbang.cn/activity/diy-list";
        // Reading the id from the arguments lets both constructors work; if the key is missing,
        // string concatenation in addParameter yields order_id=null.
        order_id = getArguments().getString("order_id");
        url = addParameter(url,order_id);
        mWebView.loadUrl(url);
        return view;
    }

    @Override
    protected void initData() {
        if (isPrepared && isVisible && isLoad) {
        }
    }

    /**
     * Needs initView to have run, since mWebView is null until then. Returns true when a page was
     * popped from the WebView history and false when none is left, which leaves back handling to
     * the caller.
     */
    public static boolean goback(){
        boolean canBack = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            canBack = true;
        } else {
            canBack = false;
        }
        return canBack;
    }
    /**
     * Always returns false; stepping back through page history goes through goback instead.
     */
    @Override
    public boolean onBackPressed() {
        return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys this instance's own WebView, not the static one, which a newer instance may hold.
        ((WebView) view.findViewById(R.id.wv_webcommon)).destroy();
    }
    /**
     * Routes link taps out of the embedded page, and holds the fragment weakly so it can be
     * collected while the WebView still exists.
     */
    private static class CommonWebClient extends WebViewClient {

        WeakReference<MyIndividualizationFragment> mWeakReference;

        public CommonWebClient(MyIndividualizationFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true in every case, so the WebView never follows the link itself. A
            // reachable fragment starts MyMaterialWebActivity with the URL and a fixed title,
            // while a collected one drops the tap.
            MyIndividualizationFragment activity = mWeakReference.get();
            if(activity != null){
                Intent intent = new Intent();
                intent.setClass(activity.getActivity(),MyMaterialWebActivity.class);
                intent.putExtra(MyMaterialWebActivity.TITLE,"个性化报表");
                intent.putExtra(MyMaterialWebActivity.URL,url);
                activity.getActivity().startActivity(intent);
            }
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            MyIndividualizationFragment activity = mWeakReference.get();
            // Acts on the static WebView, which belongs to the most recently inflated instance,
            // not on the view parameter.
            if(activity != null && activity.isDetached()){
                mWebView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public static class MyChromeClient extends WebChromeClient {

        private int mRequestCode;
        WeakReference<MyIndividualizationFragment> mWeakReference;

        public MyChromeClient(MyIndividualizationFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            MyIndividualizationFragment activity = mWeakReference.get();
            super.onProgressChanged(view, newProgress);
            // Returns before touching the static progress bar once the fragment is gone or
            // detached; super has already run by then.
            if (activity == null || activity.isDetached())
                return;
            // 100 means the page has fully loaded. For example, 40 keeps the bar visible and 100
            // hides it.
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.INVISIBLE);
            } else {
                mPbLoad.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Appends the user's query pairs to url. Each pair is added only when its key is not already a
     * substring of the string built so far, path included. The separator comes first: '&' if url
     * already has '?', else '?'. Example: diy-list with order 42 gives
     * diy-list?city_id=C&user_token=T&version=V&channel=app_mjb&tgid=I&app=android&order_id=42.
     * Every pair except order_id ends in '&', so if order_id was already present the result ends
     * in '&'.
     */
    public static String addParameter(String url,String orderId) {
        String req_url = "";

        UserBean userBean = SharedPreferMgr.getInstance().getUserBeanInfo();

        if(url.contains("?")){
            req_url = url+"&";
        }else{
            req_url = url +"?";
        }

        if(!req_url.contains("city_id")){
            String city = SharedPreferMgr.getInstance().getBeanMemberCityId()+"";
            if(city != null){
                req_url = req_url+"city_id="+SharedPreferMgr.getInstance().getBeanMemberCityId()+"&";
            }
        }


        if(!req_url.contains("user_token")){
            req_url = req_url+"user_token="+userBean.getUser_token()+"&";
        }
        if(!req_url.contains("version")){
            String version = SharedPreferMgr.getInstance().getVersion();
            // Strips the fixed label text from the stored version, so that only the version itself
            // is sent.
            version = version.replace("版本号","");
            req_url = req_url+"version="+version+"&";
        }

        if(!req_url.contains("channel")){
            req_url = req_url+"channel=app_mjb"+"&";
        }
        if(!req_url.contains("tgid")){
            req_url = req_url+"tgid="+userBean.getId()+"&";
        }
        // The '=' matters here: channel=app_mjb, appended just before, contains 'app', so a bare
        // 'app' test would always skip this pair.
        if(!req_url.contains("app=")){
            req_url = req_url+"app="+"android"+"&";
        }

        if(!req_url.contains("order_id")){
            req_url = req_url+"order_id="+orderId;
        }
        return req_url;
    }
}
