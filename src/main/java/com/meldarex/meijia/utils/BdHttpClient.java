/*
 * Serves as an abstract base for request classes. It sends GET or POST requests through one shared
 * AsyncHttpClient, parses successful bodies on a cached thread pool and passes the outcome to a
 * ResponseListener through a Handler. init must run before the first request, because it sets the
 * persistent cookie store, a statistics header and the offline JSON cache that first-page results
 * are written to. Each request creates its Handler on the calling thread, so listener callbacks
 * run on that thread's looper. A 401 result also opens a re-login dialog on the Activity passed to
 * setActivity.
 */
package com.meldarex.meijia.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.login.v.NewLoginActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.Header;

/**
 * HTTP请求和Json解析工具基类，用以分装GET和POST请求以及声明回调接口<br/>
 */
public abstract class BdHttpClient {

    /**
     * Values of Message.what that tell the Handler whether obj holds a parsed bean or an error
     * text.
     */
    private static final int MSG_OK = 1;
    private static final int MSG_NG = -1;

    /**
     * Only requests whose pageNum equals this have their raw JSON saved offline. The overloads
     * without pageNum pass -1, so their results are never saved.
     */
    private static final int FIRST_PAGE = 1;// 默认请求参数的开始页面
    private static final String TAG = BdHttpClient.class.getSimpleName();

    /**
     * Shared by every request of this instance; it carries the header and cookie store set in
     * init.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient(); // 实现HTTP异步请求的实例
    private ExecutorService mJsonParseThreadPool = Executors.newCachedThreadPool(); // Json解析线程池
    private OfflineJsonMgr mOfflineJsonMgr; // 离线数据管理类
    protected Activity mActivity;
    protected SharedPreferMgr mSp;

    protected MJBangApp mApp;

    protected BdHttpClient() {
    }

    /**
     * Cancels pending and running requests of the shared client, always passing true so that
     * running ones may be interrupted.
     */
    public void cancelAllRequests(boolean forcedCancel) {
        mClient.cancelAllRequests(true);
    }

    /**
     * 获取Json解析后的回调实例对象
     *
     * @return 返回Json解析回调实例对象
     */
    private Handler getJsonParseHandler(final ResponseListener listener) {
        // Built on the thread that issues the request, so that thread needs a Looper, and the
        // listener is called back there.
        return new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_OK:
                        listener.onOk(msg.obj);
                        break;

                    case MSG_NG:
                        int errCode = msg.arg1;
                        String errMsg = (String) msg.obj;
                        listener.onNg(errCode, errMsg);
                        // The listener is told about the 401 first. After that, a re-login dialog
                        // opens unless one is already showing, so several 401 responses do not
                        // stack dialogs.
                        if (msg.arg1 == 401) {
                            if (myDialog == null || !myDialog.isShowing()) {
                                showReLoginDialog();
                            }
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * 获取Http返回请求的回调实例对象
     *
     * @param pageNum 请求的页码，为首页时缓存JSON数据
     * @param handler 转发数据的Handler引用
     * @return 返回Http请求回调实例对象
     */
    private AsyncHttpResponseHandler getResponseHandler(final int pageNum, final Handler handler, final String str) {
        // HTTP error statuses and transport failures reach onFailure. 2xx bodies reach onSuccess
        // and are judged by the status field inside the parsed JSON.
        return new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                int errCode = statusCode;
                String errMsg = String.format("请求失败(%d)", errCode);
                // For 400, 401, 402, 403 and 410 the server's body text becomes the message. Any
                // other code, such as 500, gets the formatted failure text with 500 filled in.
                if (errCode == 400 || errCode == 401 || errCode == 402 || errCode == 403 || errCode == 410) {
                    errMsg = responseString;
                }
                sendNgMsg(handler, errCode, errMsg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                // Parsing runs off the main thread, and results go back through the Handler, so
                // the listener is never called on a pool thread.
                mJsonParseThreadPool.execute(new Runnable() {
                    public void run() {
                        if (TextUtils.isEmpty(responseString)) {
                            // An empty body is reported as error -2, with the text supplied by
                            // BeanBase.
                            sendNgMsg(handler, -2, BeanBase.getErrorMessage(-2));
                        } else {
                            BeanBase beanBase = JsonParser.parse(responseString, str);
                            if (beanBase == null) {
                                // Unparseable JSON is reported as 400 through the short overload,
                                // which gives it the unknown-error text.
                                sendNgMsg(handler, 400);
                            } else {
                                int beanStatus = beanBase.getStatus();
                                if (beanStatus == 200) {
                                    // The cache write runs on the pool thread, and only for a bean
                                    // status of 200 on the first page.
                                    if (pageNum == FIRST_PAGE) {
                                        mOfflineJsonMgr.saveJson(responseString, str);
                                    }
                                    sendOkMsg(handler, beanBase);
                                } else if (beanStatus == 401) {
                                    sendNgMsg(handler, 401);
                                } else {
                                    String errMsg = beanBase.getMessage();
                                    sendNgMsg(handler, beanStatus, errMsg);
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 初始化网络访问的参数信息以及离线数据管理类<br/>
     *
     * @param app 需要传递Application引用用于网络请求的Header参数
     */
    public void init(MJBangApp app) {
        mApp = app;
        mSp = SharedPreferMgr.getInstance();
        mOfflineJsonMgr = OfflineJsonMgr.getInstance(app);
        // Cookies are kept in persistent storage tied to the application, so they outlive the
        // process, unlike the per-request cookies of the dialog image download.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mApp);
        // The header value is read once here, so later changes in the app are not sent.
        mClient.addHeader("statistics",mApp.getStatisticsHeaderStr());
        mClient.setCookieStore(myCookieStore);
    }

    /**
     * 传递请求的参数信息，以GET方式发送异步请求
     *
     * @param urlStr   需要请求的url地址，不包含任何参数
     * @param params   传递请求的附加参数信息
     * @param listener 回调结果在listener成功或者失败的回调方法
     * @param str      Json转Java的对象
     */
    protected void httpGet(String urlStr, RequestParams params, ResponseListener listener, String str) {
        httpGet(urlStr, params, listener, str, -1);
    }

    /**
     * 和上方法功能一致，主要是添加了控制是否保存请求JSON的参数<br/>
     *
     * @param urlStr   需要请求的url地址，不包含任何参数
     * @param params   传递请求的附加参数信息
     * @param listener 回调结果在listener成功或者失败的回调方法
     * @param str      Json转Java的对象
     * @param pageNum  指定当前请求的页码，为首页时缓存该请求的JSON数据
     */
    protected void httpGet(String urlStr, RequestParams params, ResponseListener listener, String str, int pageNum) {
        // This setting stays on the shared client, so it also affects every later request, POSTs
        // included; nothing here turns it back on.
        mClient.setURLEncodingEnabled(false);
        mClient.get(urlStr, params, getResponseHandler(pageNum, getJsonParseHandler(listener), str));
    }

    /**
     * 传递请求的参数信息，以POST方式发送异步请求
     *
     * @param urlStr   需要请求的url地址，不包含任何参数
     * @param params   传递请求的附加参数信息
     * @param listener 回调结果在listener成功或者失败的回调方法
     * @param str      Json转Java的对象
     */
    protected void httpPost(String urlStr, RequestParams params, ResponseListener listener, String str) {
        httpPost(urlStr, params, listener, str, -1);
    }

    /**
     * 和上方法功能一致，主要是添加了控制是否保存请求JSON的参数
     *
     * @param urlStr   需要请求的url地址，不包含任何参数
     * @param params   传递请求的附加参数信息
     * @param listener 回调结果在listener成功或者失败的回调方法
     * @param str      Json转Java的对象
     * @param pageNum  指定当前请求的页码，为首页时缓存该请求的JSON数据
     */
    protected void httpPost(String urlStr, RequestParams params, ResponseListener listener, String str, int pageNum) {
        mClient.post(urlStr, params, getResponseHandler(pageNum, getJsonParseHandler(listener), str));
    }

    /**
     * Maps codes to fixed texts: -1 becomes the network text, 401 the re-login text, and every
     * other code the unknown-error text. For example, 400 from a failed parse gets the
     * unknown-error text.
     */
    private void sendNgMsg(final Handler handler, final int errCode) {
        String errMsg = "未知错误";
        switch (errCode) {
            case -1:
                errMsg = "网络问题";
                break;
            case 401:
                errMsg = "请重新登录！";
                break;
        }
        sendNgMsg(handler, errCode, errMsg);
    }

    private void sendNgMsg(Handler handler, int errCode, String errMsg) {
        // With a null handler the result is dropped.
        if (handler != null) {
            // obtainMessage takes a Message from the shared pool, already targeted at this
            // handler.
            Message msg = handler.obtainMessage();
            msg.what = MSG_NG;
            msg.arg1 = errCode;
            msg.obj = errMsg;
            handler.sendMessage(msg);
        }
    }

    private void sendOkMsg(Handler handler, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_OK;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * HTTP请求的回调接口<br/>
     * 回调方法经由Handler中转到创建它的线程处理逻辑<br/>
     *
     */
    public interface ResponseListener {

        /**
         * 成功回调方法
         *
         * @param obj 成功返回的Java对象
         */
        void onOk(Object obj);

        /**
         * 网络异常或Json解析出错
         *
         * @param status 异常信息或需要解析的状态信息
         */
        void onNg(int status, String msg);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The re-login dialog last shown; kept so that a second one is not opened while it is visible.
     */
    private AlertDialog myDialog;

    /**
     * Does nothing without a live Activity, for example before setActivity or after the Activity
     * finishes. The content view is set after show because an AlertDialog installs its own layout
     * when first shown. Only the dialog's button can close it.
     */
    private void showReLoginDialog() {

        if (mActivity==null||mActivity.isFinishing()){
            return;
        }

        myDialog = new AlertDialog.Builder(mActivity).create();

        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();

        myDialog.getWindow().setContentView(R.layout.dialog_relogin);
        myDialog.getWindow().findViewById(R.id.btn_confir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Clears the logged-in flag before opening the login screen.
                SharedPreferMgr.getInstance().setIsLogin(false);
                if (mActivity != null) {
                    Intent intent = new Intent(mActivity, NewLoginActivity.class);
                    intent.putExtra("pager_state",0);
                    mActivity.startActivity(intent);
                }
            }
        });

    }
}
