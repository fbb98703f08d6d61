/*
 * Shows the acceptance checks of one segment of a project, lets the user cycle each check's state,
 * and submits the segment's acceptance. onCreate reads the segment and the project item from the
 * intent. When a segment is present, it builds the views and asks the server for the checks;
 * SegmentCheckLoader fills the shared checks list and calls renderChecks. Each row's status area
 * calls toggleCheck, and the server update's callback writes the new state into the check at that
 * row's index before all rows are rebuilt. The submit button sends the acceptance, and its
 * callback returns RESULT_OK to the caller and closes the screen.
 */
package com.meldarex.meijia.activity.home.myinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanAcceptanceCheck;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMyCheckItem;
import com.meldarex.meijia.bean.BeanMyCheckState;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目验收标准
 */
public class InspectStepAcceptanceActivity extends BaseActivity implements View.OnClickListener,CustomHeadLayout.HeadLayoutListener{
    
    
    public final static String SEGMENT_KEY = "key_segment";
    /**
     * Holds the same string as MyInspectResultActivity.BEAN_KEY, so one item extra can serve
     * either screen.
     */
    public final static String BEAN_MY_CHECK_ITEM_KEY = "key_beanmycheckitem";
    private LinearLayout contentLayout;
    
    private BeanSegment segment;
    private BeanMyCheckItem checkItem;
    
    /**
     * Shared by the loader and toggle callbacks: the loader replaces its contents, and the toggle
     * callback finds a check by the row index, so row i always shows checks.get(i).
     */
    List<BeanAcceptanceCheck> checks  = new ArrayList<BeanAcceptanceCheck>();
    private TextView customerNameView;
    private ImageView iconView;
    Button submitButton;
    //-------------------------------------分享---------------------------
    private UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_acceptance2);
        
        Intent intent = getIntent();
        // The segment is read through getExtras().get and the project item through
        // getSerializableExtra; both extras are expected to be Serializable beans.
        segment = (BeanSegment) getIntent().getExtras().get(SEGMENT_KEY);
        checkItem = (BeanMyCheckItem) intent.getSerializableExtra(BEAN_MY_CHECK_ITEM_KEY);
        
        // With no segment, only a toast is shown: the views are not wired and nothing is loaded,
        // but the screen stays open.
        if(segment == null){
            BdToastUtil.showToast("参数错误");
        }else{
            
            initViews();
            loadData();
        }
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle(segment.getName()+"验收",false);
        topLayout.setRightButtonResource(R.drawable.btn_tab_share);
        topLayout.setRightButtonResource(R.drawable.shape_btn);
        topLayout.setButtonVisibility(true, false, false,true, false);
        topLayout.setHeadLayoutListener(this);
        
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        iconView = (ImageView)findViewById(R.id.iv_icon);
        contentLayout = (LinearLayout)findViewById(R.id.lly_content);
        submitButton = (Button)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        
        customerNameView.setText(segment.getName()+"验收标准");
        // The segment's active icon id is resolved to a file through XBeanHelper, and that file's
        // URL is handed to the image loader.
        XBeanUserFile file = XBeanHelper.getInstance().getXBeanUserFile(segment.getIconActive());
        ImageLoaderMgr.getInstance().displayImage(file.getUrl(), iconView);
    }

    private void loadData() {
        DialogUtils.showProgress(this);
        // Requests checks for this segment within this project item; the progress dialog is
        // dismissed by SegmentCheckLoader on both success and failure.
        mHttpApi.getSegmentChecks(segment.getId(), checkItem.getId(), new SegmentCheckLoader(this));
    }

    protected void renderChecks() {
        // Rows are rebuilt from scratch on every call, which is how both a reload and a single
        // toggle reach the screen.
        contentLayout.removeAllViews();
        
        for(int i=0;i<checks.size();i++){
            BeanAcceptanceCheck check = checks.get(i);
            
            View view = getLayoutInflater().inflate(R.layout.item_wood_acceptance2, null);
            TextView nameView = (TextView) view.findViewById(R.id.tv_customer_name);
            ImageView statusView = (ImageView) view.findViewById(R.id.iv_status);
            nameView.setText(check.getContent());
            
            BeanMyCheckState myCheck = check.getMyCheck();
            View statusLayout = view.findViewById(R.id.view_status);
            
            // The listener keeps the row index and the check object; the index is what
            // AcceptanceToggleCallback uses later to find the check in checks.
            statusLayout.setOnClickListener(new AcceptanceStatusClickListener(this, i, check));
            // A check with no state of its own is drawn the same as an explicit "Null", as not yet
            // checked.
            if(myCheck == null){
                statusView.setImageResource(R.drawable.icon_unfinish_un);//未检查
            }else{
                // A status string other than "Yes", "No" or "Null" leaves the icon as the row
                // layout inflated it.
                String checkStatus = myCheck.getCheck();
                if("Yes".equals(checkStatus)){
                    statusView.setImageResource(R.drawable.icon_finish);
                }else if("No".equals(checkStatus)){
                    statusView.setImageResource(R.drawable.icon_fault);
                }else if("Null".equals(checkStatus)){
                    statusView.setImageResource(R.drawable.icon_unfinish_un);
                }
            }
            
            contentLayout.addView(view);
        }
    }
    
    
    /**
     * Works out the next state and sends it; the local state is changed only when the server
     * accepts it. The cycle is no state to "Yes", then "Yes" to "No", "No" to "Null", and "Null"
     * back to "Yes". Any other string is sent unchanged. Because the next state comes from the
     * unchanged local value, two quick taps before a reply send the same state twice.
     */
    final void toggleCheck(int checkIndex, BeanAcceptanceCheck check){
        String checkStatus = null;//只能是"Yes","No","Null";
        BeanMyCheckState myCheck = check.getMyCheck();
        if(myCheck == null){
            checkStatus = "Yes";
        }else{
            checkStatus = myCheck.getCheck();
            if("Yes".equals(checkStatus)){
                checkStatus = "No";
            }else if("No".equals(checkStatus)){
                checkStatus = "Null";
            }else if("Null".equals(checkStatus)){
                checkStatus = "Yes";
            }
        }
        //发布
        mHttpApi.updateCheckState(checkItem.getId(), check.getId(), checkStatus, new AcceptanceToggleCallback(this, checkStatus, checkIndex));
        
    }

    @Override
    public void onHeadClick(int type) {
        // Type 0 closes the screen and type 3 opens the share dialog; other types do nothing.
        switch (type) {
        case 0:
            finish();
            break;
        case 3:
            // The share text comes from the LocationHolder singleton, and the link comes from the
            // APP_LOADURL string resource.
            new ShareDialog(InspectStepAcceptanceActivity.this,
                    shareService, LocationHolder.getInstance().shareTitle,
                    LocationHolder.getInstance().shareContent, null, getResources().getString(R.string.APP_LOADURL),false,false).show();
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_submit://点击提交
            submit();
            break;

        default:
            break;
        }
    }

    private void submit() {
        // Sends the acceptance without a progress dialog and without checking the rows' states; a
        // failure leaves the screen as it is.
        mHttpApi.submitSegmentAcceptance(checkItem.getId(), segment.getId(), new AcceptanceSubmitCallback(this));
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Lets the share service finish a single sign-on flow that returns to this activity under
		// the same request code; super is still called for every result.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    

    /**
     * The segment's checks with this project's states: they replace the list and the rows are
     * built again.
     */
    static class SegmentCheckLoader implements ApiCallbacks.ApiCallback {
        private final InspectStepAcceptanceActivity activity;

        SegmentCheckLoader(InspectStepAcceptanceActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            DialogUtils.dismissProgress();
            // The list is cleared first so that a reload does not duplicate rows; a result that is
            // not a List leaves it empty, and the render then removes all rows.
            activity.checks.clear();
            if (result instanceof List) {
                activity.checks.addAll((List<BeanAcceptanceCheck>) result);
            }
            activity.renderChecks();
        }

        @Override
        public void onFailed(BeanError error) {
            // On failure the list and the rows stay as they were.
            DialogUtils.dismissProgress();
        }
    }

    /** A tap on a row's state moves that check to its next state. */
    static class AcceptanceStatusClickListener implements View.OnClickListener {
        private final InspectStepAcceptanceActivity activity;
        private final int checkIndex;
        private final BeanAcceptanceCheck check;

        AcceptanceStatusClickListener(InspectStepAcceptanceActivity activity, int checkIndex, BeanAcceptanceCheck check) {
            this.activity = activity;
            this.checkIndex = checkIndex;
            this.check = check;
        }

        @Override
        public void onClick(View v) {
            activity.toggleCheck(checkIndex, check);
        }
    }

    /** The server took the new state: it is applied to that check and the rows are built again. */
    static class AcceptanceToggleCallback implements ApiCallbacks.ApiCallback {
        private final InspectStepAcceptanceActivity activity;
        private final String checkStatus;
        private final int checkIndex;

        AcceptanceToggleCallback(InspectStepAcceptanceActivity activity, String checkStatus, int checkIndex) {
            this.activity = activity;
            this.checkStatus = checkStatus;
            this.checkIndex = checkIndex;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            // The index is the one captured when the row was built, so it assumes the list has not
            // been reloaded since the tap.
            BeanAcceptanceCheck check = activity.checks.get(checkIndex);
            BeanMyCheckState myCheck = check.getMyCheck();
            if (myCheck == null) {
                // The first toggle of a check that had no state creates its state object, so later
                // toggles follow the normal cycle.
                myCheck = new BeanMyCheckState();
                check.setMyCheck(myCheck);
            }
            myCheck.setCheck(checkStatus);
            activity.renderChecks();
        }

        /**
         * A rejected update changes nothing, and the row keeps its old icon.
         */
        @Override
        public void onFailed(BeanError error) {
        }
    }

    /** The segment's acceptance is submitted: the screen closes. */
    static class AcceptanceSubmitCallback implements ApiCallbacks.ApiCallback {
        private final InspectStepAcceptanceActivity activity;

        AcceptanceSubmitCallback(InspectStepAcceptanceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            BdToastUtil.showToast("提交成功");
            // RESULT_OK tells the activity that started this one that the segment was submitted.
            activity.setResult(RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailed(BeanError error) {
        }
    }
}
