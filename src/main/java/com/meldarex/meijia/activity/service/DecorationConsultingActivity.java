/*
 * Shows a pull-to-refresh, paged list of decoration consultations, either all of them or only the
 * signed-in user's, as chosen by an intent extra. loadConsultations sends a GET with the page
 * number, a limit of 10 and the user token, and ConsultingListCallback merges the reply into the
 * shared consultations list behind the adapter. The page field is shared: refresh and the
 * broadcast receiver reset it to 1, load-more raises it before the request, and the callback
 * lowers it again when a later page fails. The receiver is registered in onCreate and unregistered
 * in onDestroy, and head button 3 opens the posting screen only after a login check.
 */
package com.meldarex.meijia.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.ConsultingAdapter;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.newbean.NBeanConsultation;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DecorationConsultingActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

    /**
     * When this extra is absent, the screen shows the public list.
     */
    public static final String EXTRA_IS_PUBLIC = "key_ispublic";

    private boolean isPublic;

    XListView listView;

    private View.OnClickListener postClickListener = new ConsultingPostClickListener(this);

    ConsultingAdapter consultingAdapter;

    ListLoadHelper pageHelper;
    /**
     * Page numbers start at 1; the value always names the page being requested or last loaded
     * successfully.
     */
    int page = 1;

    ArrayList<NBeanConsultation> consultations = new ArrayList<NBeanConsultation>();
    /**
     * Created with the activity, so it is non-null in onDestroy and the register and unregister
     * calls always pair up.
     */
    private MyReceiver receiver = new ConsultingReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);
        Intent source = getIntent();
        isPublic = source.getBooleanExtra(EXTRA_IS_PUBLIC, true);
        // initViews must run before the first load, because it creates listView, pageHelper and
        // the adapter that the load and its callback use.
        initViews();
        loadConsultations();
        registerBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.b.b(mActivity, "decorationConsultingBrowse");// 装修咨询浏览数
    }

    private void registerBroadcast() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action reloads the list from page 1 through ConsultingReceiver.
        intentFilter.addAction("broadcast_decoration_consultiing");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /** 加载装修咨询 */
    protected void loadConsultations() {
        // The full loading view is shown only for the first page; later pages rely on the list's
        // own footer indicator.
        if (page == 1) {
            pageHelper.showLoading();
        }
        // 公开列表不按用户过滤
        Integer userId = isPublic ? null : mSp.getUser().getId();
        XBeanMember xbm = XBeanHelper.getInstance().getXBeanMember(UserManager.getInstance().getCurrentUser());
        RequestParams params = RequestParamsFactory.getInstance().createBaseParams();
        // For the public list user_id is null; otherwise it is the signed-in user's id.
        params.put("user_id", userId);
        params.put("page", page);
        // This limit of 10 has to match the 10 the callback uses to decide whether a full page
        // arrived.
        params.put("limit", 10);
        params.put("user_token", xbm.getUserToken());
        // The request goes to HOST followed by "/api/consultations/list".
        ApiClient.httpClient.get(ApiConfig.HOST + "/api" + "/" + "consultations" + "/" + "list", params, new ConsultingListCallback(this));

    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle("装修咨询", false);
        topLayout.setRightButtonImage(R.drawable.selector_tab_edit);
        topLayout.setButtonsVisible(true, false, false, true, false);
        topLayout.setHeadLayoutListener(this);

        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until the callback sees a full first page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        consultingAdapter = new ConsultingAdapter(this, consultations, listView);
        listView.setAdapter(consultingAdapter);

        pageHelper = new ListLoadHelper(this, listView);
        // Retrying from the error view reloads whatever page number is current.
        pageHelper.setOnReloadClickListener(postClickListener);
    }

    /** 点击事件 */
    @Override
    public void onHeadButtonClick(int resId) {
        switch (resId) {
        case 0:
            finish();
            break;
        // Head button 3 counts a post attempt and then opens SendConsultingActivity, but only when
        // the login check passes.
        case 3:
            com.umeng.analytics.b.b(mActivity, "decorationConsultingPost");// 发布数
            if (LoginHelper.checkLogin(mActivity)) {
                startActivity(new Intent(DecorationConsultingActivity.this, SendConsultingActivity.class));
            }
            break;
        default:
            break;
        }
    }

    /** 刷新 */
    @Override
    public void onRefresh() {
        // Page 1 makes the callback clear the list before adding the new results.
        page = 1;
        loadConsultations();
    }

    /** 加载更多 */
    @Override
    public void onLoadMore() {
        // The page is raised before the request, and the callback undoes the change if the request
        // fails.
        page++;
        loadConsultations();
    }


    /** Retry from the list helper's error view. */
    static class ConsultingPostClickListener implements View.OnClickListener {
        private final DecorationConsultingActivity activity;

        ConsultingPostClickListener(DecorationConsultingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadConsultations();
        }
    }

    /** A consultation was posted elsewhere: the list is loaded again from page 1. */
    static class ConsultingReceiver extends MyReceiver {
        private final DecorationConsultingActivity activity;

        ConsultingReceiver(DecorationConsultingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to page 1 makes the reply replace the whole list.
            activity.page = 1;
            activity.loadConsultations();
        }
    }

    /**
     * One page of consultations: page 1 replaces the list, later pages add to it; load-more stays
     * on while full pages of ten arrive.
     */
    static class ConsultingListCallback extends JsonHttpResponseHandler {
        private final DecorationConsultingActivity activity;

        ConsultingListCallback(DecorationConsultingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Both indicators are stopped because the request may have come from either a refresh
            // or a load-more.
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A body whose status is not 200 is handled like a network failure. Example: if page 3
            // fails, page drops back to 2, so the next load-more asks for page 3 again. Page 1 is
            // never lowered.
            if (response.optInt("status") != 200) {
                activity.pageHelper.onLoadFinished(false, activity.page, 10, null, null);
                if (activity.page > 1) {
                    activity.page--;
                }
                return;
            }
            JSONArray data = response.optJSONArray("data");
            // A reply without a data array counts as an empty page, which empties the list on page
            // 1 and turns load-more off.
            List<NBeanConsultation> list = data == null ? new ArrayList<NBeanConsultation>()
                    : JSON.parseArray(data.toString(), NBeanConsultation.class);
            if (activity.page == 1) {
                activity.consultations.clear();
            }
            activity.consultations.addAll(list);
            activity.consultingAdapter.notifyDataSetChanged();
            // Example: a page with 10 items keeps load-more on, while 7 items turn it off because
            // there is nothing more to fetch.
            activity.listView.setPullLoadEnable(list.size() >= 10);
            activity.pageHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A transport failure reports the error to the helper and rolls the page back, in the
            // same way as a non-200 status above.
            activity.pageHelper.onLoadFinished(false, activity.page, 10, null, null);
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
