/*
 * Shows the details of one bid, whose id arrives in the "bidID" intent extra, and lets the user
 * dial its contact number. onCreate reads the id and binds the text views. loadIndentInfo then
 * shows a progress dialog and requests the bid through ApiClient. IdentInfoCallback stores the
 * response in indentInfo and calls fillViews. The phone button is ignored until indentInfo is set;
 * after that it opens a confirm dialog whose confirm button passes the number to the dialer.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanIndentInfo;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomDialog;

public class IdentInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent unchanged as the request key; getStringExtra returns null when the intent has no
     * "bidID" extra.
     */
    private String bidId;

    private TextView titleView, typeView, areaView, budgetView, demandView;

    CustomDialog phoneDialog;

    /**
     * Stays null until a response arrives with non-null data. showPhoneDialog checks it first,
     * while fillViews and callPhone assume it is already set.
     */
    JsonBeanIndentInfo indentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ident_info);
        bidId = getIntent().getStringExtra("bidID");
        // Must run before the load, because fillViews, reached from the callback, writes into the
        // views bound here.
        initViews();
        loadIndentInfo();
    }

    private void loadIndentInfo() {
        // Both callback paths close this dialog, so it does not stay up after either success or
        // failure.
        DialogUtils.showProgressDialog(this);
        ApiClient.getInstance().getIndentInfo(bidId, new IdentInfoCallback(this));
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        typeView = (TextView) findViewById(R.id.type);
        areaView = (TextView) findViewById(R.id.mianji);
        budgetView = (TextView) findViewById(R.id.yusuan);
        demandView = (TextView) findViewById(R.id.xuqiu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.phone:
            showPhoneDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Reached only from the dialog's confirm button, and that dialog exists only once indentInfo
     * is set. ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     * An empty number starts nothing.
     */
    final void callPhone() {
        String phoneNumber = indentInfo.getData().getPhone();
        if (!StringUtils.isEmpty(phoneNumber)
                && phoneNumber.length() != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // The number is prefixed with the tel scheme, so "12345" becomes "tel:12345".
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on every tap once the bid is loaded and replaces the phoneDialog field.
     * The button listeners dismiss whichever dialog the field holds at the time they run.
     */
    public void showPhoneDialog() {
        // A tap before the response arrives, or after a failed or data-less load, does nothing.
        if (indentInfo == null) {
            return;
        }
        View v = (View) getLayoutInflater().inflate(R.layout.view_addpictorial2,
                null);
        TextView title = (TextView) v.findViewById(R.id.title);
        // The form of address from getChenghu and the phone number are joined with a colon.
        title.setText(indentInfo.getData().getChenghu() + ":" + indentInfo.getData().getPhone());
        Button notAllowBtn = (Button) v.findViewById(R.id.btn_dialogCancel);
        Button allowBtn = (Button) v.findViewById(R.id.btn_dialogConfir);
        allowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // phoneDialog is read when the button is pressed, so it has already been assigned
                // below by then.
                phoneDialog.dismiss();
                callPhone();
            }
        });

        notAllowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });
        phoneDialog = new CustomDialog(this,
                R.style.MyDialog, v);
        phoneDialog.setContentView(v);
        phoneDialog.show();
    }

    /**
     * Called only from the callback, after it has checked that the response data is non-null.
     */
    final void fillViews() {
        titleView.setText(indentInfo.getData().getTitle());
        typeView.setText(indentInfo.getData().getDecoration());
        areaView.setText(indentInfo.getData().getMianji());
        budgetView.setText(indentInfo.getData().getBudget());
        demandView.setText(indentInfo.getData().getDemo());
    }

    /** Keeps the loaded bid and shows it; the progress dialog is closed either way. */
    static class IdentInfoCallback extends BaseCallback<JsonBeanIndentInfo> {
        private final IdentInfoActivity activity;

        IdentInfoCallback(IdentInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanIndentInfo response) {
            DialogUtils.dismissLoadingDialog();
            // A response with null data leaves indentInfo null, so the views keep their layout
            // text and the phone button stays inert.
            if (response.getData() != null) {
                activity.indentInfo = response;
                activity.fillViews();
            }
        }

        @Override
        public void onFailure(String message) {
            DialogUtils.dismissLoadingDialog();
            // After the dialog is closed, the message goes to BaseCallback's own failure handling.
            super.onFailure(message);
        }
    }
}
