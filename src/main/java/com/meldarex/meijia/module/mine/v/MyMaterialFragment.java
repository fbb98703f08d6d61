/*
 * Loads a remote order-detail page into a fragment's WebView. The order id travels in the fragment
 * arguments, so a re-created instance loads the same order. initView inflates and configures the
 * WebView once, then on every call builds the URL through addParameter and loads it.
 * CommonWebClient sends clicked links to MyMaterialWebActivity instead of letting the WebView
 * follow them, and MyChromeClient shows the progress bar until loading ends. The views are
 * instance fields, so goback and both clients act on this fragment's own views.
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

public class MyMaterialFragment extends BaseFragment {

    private View view;
    /**
     * Set only by the two-argument constructor, so it is null after the system re-creates the
     * fragment through the empty one.
     */
    private MyMaterialActivity mActivity;
    private String order_id;
    /**
     * Instance fields; the static client classes reach them through their weak fragment reference.
     */
    private WebView mWebView;
    private ProgressBar mPbLoad;
    /**
     * Marks page 1 as current on the host and stores orderid in the arguments, which initView
     * reads back.
     */
    public MyMaterialFragment(MyMaterialActivity activity,String orderid){
        mActivity = activity;
        order_id = orderid;
        mActivity.mCurrPage = 1;
        Bundle args = new Bundle();
        args.putString("order_id", orderid);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment with the arguments of the one it replaces.
     */
    public MyMaterialFragment() {
    }

    private void getWebView() {
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        // Drops session cookies before setup, while persistent cookies stay.
        CookieManager.getInstance().removeSessionCookie();

        WebSettings websettings = mWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setLoadWithOverviewMode(true);

        websettings.setSupportZoom(true);
        websettings.setUseWideViewPort(true);
        websettings.setSupportMultipleWindows(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);

        // Chosen once, when the view is first inflated, so later loads keep this mode even if
        // connectivity changes.
        if (BdUtil.isNetConnected(getActivity())) {
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
        } else {
            websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先从缓存中加载页面
        }
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setWebViewClient(new CommonWebClient(this));
        mWebView.setWebChromeClient(new MyChromeClient(this));
    }

    @Override
    protected View initView() {
        // Inflates and configures the view once; repeat calls reuse the cached view and WebView
        // but reload the URL each time.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_my_material, null);
            mWebView = (WebView) view.findViewById(R.id.wv_webcommon);
            mPbLoad = (ProgressBar) view.findViewById(R.id.pb_loading_webcommon);
            getWebView();
            isPrepared = true;

        }
        isLoad = true;
        String url= "https://m.mjbang.cn/order_room/detailNew";
        // The arguments win over the constructor value, so the empty-constructor path works as
        // long as the Bundle is restored; a missing key gives order_id=null in the URL.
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
     * Needs initView first. true means one page was popped from history; false means the WebView
     * is at its first page and the caller must handle back.
     */
    public boolean goback(){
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
     * Always false; history navigation goes through goback.
     */
    @Override
    public boolean onBackPressed() {
        return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initView having run, because mWebView is only assigned there.
        mWebView.destroy();
    }

    /**
     * The weak reference keeps the WebView's client from holding the fragment alive.
     */
    private static class CommonWebClient extends WebViewClient {

        WeakReference<MyMaterialFragment> mWeakReference;

        public CommonWebClient(MyMaterialFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Consumes every link, so the WebView itself never navigates. If the fragment is still
            // reachable, the URL opens in MyMaterialWebActivity under a fixed title; otherwise the
            // tap is dropped.
            MyMaterialFragment activity = mWeakReference.get();
            if(activity != null){
                Intent intent = new Intent();
                intent.setClass(activity.getActivity(),MyMaterialWebActivity.class);
                intent.putExtra(MyMaterialWebActivity.TITLE,"我的选材");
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
            MyMaterialFragment activity = mWeakReference.get();
            if(activity != null && activity.isDetached()){
                activity.mWebView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public static class MyChromeClient extends WebChromeClient {

        WeakReference<MyMaterialFragment> mWeakReference;

        public MyChromeClient(MyMaterialFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            MyMaterialFragment activity = mWeakReference.get();
            super.onProgressChanged(view, newProgress);
            // Returns early when the fragment is collected or detached, leaving the progress bar
            // untouched; super has already run.
            if (activity == null || activity.isDetached())
                return;
            // Only 100 hides the bar. For example, 99 still shows it.
            if (newProgress == 100) {
                activity.mPbLoad.setVisibility(View.INVISIBLE);
            } else {
                activity.mPbLoad.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Builds the URL the same way as MyIndividualizationFragment.addParameter. It adds a '?' or
     * '&' separator, then city_id, user_token, version, channel, tgid and app, each followed by
     * '&' and each skipped if its key is already a substring of the string so far. order_id goes
     * last with no '&'. Example: detailNew with order 7 gives
     * detailNew?city_id=C&...&app=android&order_id=7.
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
            // Strips the fixed label text so that only the version itself is sent.
            version = version.replace("版本号","");
            req_url = req_url+"version="+version+"&";
        }

        if(!req_url.contains("channel")){
            req_url = req_url+"channel=app_mjb"+"&";
        }
        if(!req_url.contains("tgid")){
            req_url = req_url+"tgid="+userBean.getId()+"&";
        }
        // The '=' is needed because channel=app_mjb, added above, already contains 'app', which
        // would otherwise block this pair.
        if(!req_url.contains("app=")){
            req_url = req_url+"app="+"android"+"&";
        }

        if(!req_url.contains("order_id")){
            req_url = req_url+"order_id="+orderId;
        }
        return req_url;
    }
}
