/*
 * Lets a user sign up for a free house inspection and shows the list of current sign-ups. On
 * creation the list is first filled from the cache stored under TAG and then reloaded from the
 * server. Each successful list response replaces the list and writes a copy back to that cache.
 * The city, community and time fields are filled from other screens through startActivityForResult
 * and onActivityResult, and submit checks them before sending the application. The nested static
 * listener classes hold the activity and reach into its fields and methods, so initViews must have
 * run before any of them fires.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.widget.ShareDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.adapter.InspectionAdapter;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.bean.BeanHomeInspection;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.utils.AppointmentUtils;
import com.meldarex.meijia.utils.DataHelper;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.WDatePickerActivity2;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class InspectionFreeActivity extends BaseActivity implements
        OnClickListener, BaseListAdapter.OnResultListener, CustomHeadLayout.OnHeadClickListener, XListView.OnLoadListener {

    /**
     * TAG also serves as the cache key for the list. onCreate reads it and
     * FreeInspectionListCallback writes it.
     */
    protected static final String TAG = "InspectionFreeActivity";
    /**
     * onActivityResult matches these request codes to decide which field to fill. Before that,
     * each result is also offered to the share service's SSO handler under the same code.
     */
    private static final int REQUEST_CIRCLE = 1;
    private static final int REQUEST_CITY = 2;
    private static final int REQUEST_TIME = 3;
    XListView listView;
    InspectionAdapter adapter;
    private TextView tvCity;
    private TextView tvCircle;
    private TextView tvTime;
    LoadingHelper refreshHelper;
    /**
     * Set only from the city picker's result. submit refuses to send while it is empty and
     * converts it to an Integer.
     */
    private String cityId;
    DataHelper dataHelper;
    Button btnSure;
    /**
     * This is the single list handed to the adapter. The callbacks clear and refill it in place
     * and then notify the adapter, so it must keep the same list object.
     */
    List<BeanHomeInspection> inspections = new ArrayList<BeanHomeInspection>();
    /**
     * Sent with every list request, together with a fixed page size of 10.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_inspectionfree);
        // Shows cached sign-ups at once, before the network reply arrives. A null result, meaning
        // nothing is cached, leaves the list empty.
        List<BeanHomeInspection> list = (List<BeanHomeInspection>) CacheManager.getInstance()
                .get(TAG, -1L);
        if (list != null)
            inspections.addAll(list);
        // initViews must come before loadInspections, because the list callback uses listView,
        // adapter and refreshHelper.
        initViews();
        loadInspections();
    }

    private void initViews() {
        CustomHeadLayout  topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle("免费验房", false);
        topLayout
                .setButtonsVisible(true, false, false, false, false);
        topLayout.setOnHeadClickListener(this);

        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCircle = (TextView) findViewById(R.id.tv_circle);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        findViewById(R.id.view_city).setOnClickListener(this);
        findViewById(R.id.view_circle).setOnClickListener(this);
        findViewById(R.id.view_time).setOnClickListener(this);

        // 列表视图的处理
        listView = (XListView) findViewById(R.id.xListView);
        // Pull-to-refresh reloads the list, and load-more paging is switched off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnLoadListener(this);
        adapter = new InspectionAdapter(this, inspections, this);
        listView.setAdapter(adapter);
        // refreshHelper switches listView between the content, empty and error states. Its retry
        // click reloads the list.
        refreshHelper = new LoadingHelper(this, listView);
        refreshHelper.setOnRetryClickListener(refreshListener);
    }

    private OnClickListener refreshListener = new RefreshClickListener(this);

    /**
     * The success dialog's share action passes this service to ShareDialog. onActivityResult also
     * hands results to its SSO handler so that a share sign-in can complete.
     */
    UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void onHeadClick(int index) {
        // Index 0 closes the screen and any other index is ignored.
        switch (index) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for each click, and each case sets its target. The btn_sure case
        // never starts it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.view_city:
                intent.setClass(this, SiteActivity.class);
                intent.putExtra("SHOW_ALL", false);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.view_circle:
                // The current community text is passed as "value" so the editor opens prefilled.
                // The edited text comes back in the same "value" extra under REQUEST_CIRCLE.
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "验房小区");
                intent.putExtra("value", tvCircle.getText().toString().trim());
                intent.putExtra("type", 1);
                intent.putExtra("length", 10);
                intent.putExtra("hint", "填写房子所在小区");
                startActivityForResult(intent, REQUEST_CIRCLE);
                break;
            case R.id.view_time:
                intent.setClass(this, WDatePickerActivity2.class);
                startActivityForResult(intent, REQUEST_TIME);
                break;
            case R.id.btn_sure:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the city, then the community, then the time. The first missing value shows a toast
     * and stops the method. Only when all three are set is the button disabled and the request
     * sent.
     */
    private void submit() {
        String circle = tvCircle.getText().toString().trim();
        String time = tvTime.getText().toString().trim();
        if (StringUtils.isEmpty(cityId)) {
            BdToastUtil.show("请选择城市");
            return;
        }
        // At this point cityId is non-empty, so the number comes from the value the city picker
        // returned.
        Integer city = StringUtils.toInteger(cityId);
        if (StringUtils.isEmpty(circle)) {
            BdToastUtil.show("请填写小区名称");
            return;
        }
        if (StringUtils.isEmpty(time)) {
            BdToastUtil.show("请选择验房时间");
            return;
        }
        AppointmentUtils.showProgress(this);
        // Blocks a second submit while the request is in flight. FreeInspectionSubmitCallback
        // re-enables the button on both success and failure.
        btnSure.setClickable(false);
        mHttpApi.applyFreeInspection(city, circle, time, new FreeInspectionSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share SSO handler for its request code first, so share login
        // results are handled even when they are not one of this screen's own requests.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // A cancelled pick leaves the fields and cityId unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CIRCLE:
                    String value = data.getStringExtra("value");
                    tvCircle.setText(value);
                    break;
                case REQUEST_CITY:
                    cityId = (String) data.getExtras().get("cityID");
                    String cityName = data.getStringExtra("cityName");
                    tvCity.setText(cityName);
                    break;
                case REQUEST_TIME:
                    String time = (String) data.getExtras().get("time");
                    // Keeps only the text before the first space, so a value "A B" becomes "A". An
                    // empty or null time is set unchanged.
                    if (!StringUtils.isEmpty(time))
                        time = time.split(" ")[0];
                    tvTime.setText(time);
                    break;
            }
        }
    }

    /**
     * Refresh, load-more, retry, a successful submit and the dialog's cancel all arrive here. Each
     * reply replaces the list rather than appending to it.
     */
    protected void loadInspections() {
        mHttpApi.getFreeInspectionList(page, 10,
                new FreeInspectionListCallback(this));
    }

    @Override
    public void onRefresh() {
        loadInspections();
    }

    @Override
    public void onLoadMore() {
        loadInspections();
    }

    @Override
    public void onResult(Object beanBase) {
        BeanHomeInspection result = (BeanHomeInspection) ((BeanBase) beanBase)
                .getData();
        if (result == null) {
            BdToastUtil.show(getResources().getString(
                    R.string.inspection_free_success));
            return;
        }

        SignUpRightClickListener rightListener = new SignUpRightClickListener(this);
        SignUpLeftClickListener leftListener = new SignUpLeftClickListener(this);

        DialogUtils.showDialog(this,"恭喜您报名成功！",result.getCommunity()+"已经有 "+result.getNum()+"户业主报名，凑齐5户即可免费享受专业验房服务！马上分享让身边的业主一起来参与吧！", rightListener, leftListener);

    }

	/**
	 * 加载失败后点击重试
	 */
	static class RefreshClickListener implements View.OnClickListener {
		private final InspectionFreeActivity activity;

		RefreshClickListener(InspectionFreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadInspections();
		}
	}

	/**
	 * 报名成功对话框的"分享"：分享免费验房，邀请身边的业主一起报名
	 */
	static class SignUpRightClickListener implements View.OnClickListener {
		private final InspectionFreeActivity activity;

		SignUpRightClickListener(InspectionFreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Shares a fixed title and text together with the APP_LOADURL string resource.
			new ShareDialog(activity, activity.shareService, "免费验房",
					"凑齐5户即可免费享受专业验房服务！马上一起来参与吧！", null,
					activity.getResources().getString(R.string.APP_LOADURL), false).show();
		}
	}

	/**
	 * 报名成功对话框的"取消"：刷新报名列表
	 */
	static class SignUpLeftClickListener implements View.OnClickListener {
		private final InspectionFreeActivity activity;

		SignUpLeftClickListener(InspectionFreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadInspections();
		}
	}

	/**
	 * 验房报名：恢复提交按钮，成功时显示报名结果并刷新列表
	 */
	static class FreeInspectionSubmitCallback implements BdHttpClient.ResponseListener {
		private final InspectionFreeActivity activity;

		FreeInspectionSubmitCallback(InspectionFreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onOk(Object obj) {
			// Both outcomes dismiss the progress dialog and re-enable the button first, so a
			// failed request does not leave the form locked.
			ProgressDialogUtil.dismiss();
			activity.btnSure.setClickable(true);
			// After the result dialog appears, the list is reloaded so the new sign-up count shows
			// up.
			activity.onResult(obj);
			activity.loadInspections();
		}

		@Override
		public void onNg(int status, String msg) {
			ProgressDialogUtil.dismiss();
			activity.btnSure.setClickable(true);
			BdToastUtil.show(msg);
		}
	}

	/**
	 * 报名列表：替换列表并缓存，没有数据时显示空页面
	 */
	static class FreeInspectionListCallback implements BdHttpClient.ResponseListener {
		private final InspectionFreeActivity activity;

		FreeInspectionListCallback(InspectionFreeActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onOk(Object obj) {
			// Stops the pull-refresh animation on both outcomes.
			activity.listView.stopRefresh();
			Object data = ((BeanBase) obj).getData();
			// The list is cleared before adding. A payload that is not a List therefore leaves it
			// empty, and that empty list is cached and the empty view is shown.
			activity.inspections.clear();
			if (data instanceof List) {
				activity.inspections.addAll((List<BeanHomeInspection>) data);
			}
			// Caches a new ArrayList rather than inspections itself, so later clear calls on
			// inspections do not touch the cached entry.
			CacheManager.getInstance().setCache(TAG, new ArrayList<BeanHomeInspection>(activity.inspections),
					CacheManager.CACHE_FLAG_DEFAULT);
			activity.adapter.notifyDataSetChanged();
			if (activity.inspections.isEmpty()) {
				activity.refreshHelper.showEmpty();
			} else {
				activity.refreshHelper.showContent();
			}
		}

		@Override
		public void onNg(int status, String msg) {
			activity.listView.stopRefresh();
			// Existing rows are kept on failure. With no rows, the error view with its retry
			// replaces the list. Otherwise only a toast appears.
			if (activity.inspections.isEmpty()) {
				activity.refreshHelper.showError(msg);
			} else {
				BdToastUtil.show(msg);
			}
		}
	}
}
