/*
 * Shows the invitations the current user has sent as a paged pull-to-refresh list, with a loading,
 * error or no-data view around it. onCreate first fills the list from the cached first page.
 * loadData then requests the page named by page through ApiClient, and InvitesCallback merges the
 * reply into invites and updates the adapter and the loading view. The pull listeners, the retry
 * listener and a successful return from NewHouseActivity each set page before calling loadData, so
 * page names the page being asked for. Tapping a row opens its details, and showPhoneDialog offers
 * to dial a number.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.invitation.NewHouseActivity;
import com.meldarex.meijia.activity.msg.InvInfo_Activity;
import com.meldarex.meijia.bean.JsonBeanOwnerInvate;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.data.BaseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自己发出的邀约
 *
 *
 */
public class AppointmentActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{

    /**
     * Set by showPhoneDialog and dismissed by both of its buttons; it holds only the latest
     * dialog.
     */
    AlertDialog dialog;
    private static final int REQUEST_NEW_HOUSE = 0;
    PullToRefreshListView listView;
    AppointmentAdapter adapter;
    /**
     * Created when the activity is constructed; initViews hands it to loadHelper as the retry
     * action.
     */
    private View.OnClickListener clickListener = new AppointmentClickListener(this);
    LoadingHelper loadHelper;
    /**
     * One-based page to request; InvitesCallback reads it to tell a first page (clear and cache)
     * from a later one (append).
     */
    int page = 1;
    /**
     * The adapter reads this field on every call, so replacing it in onCreate or changing it in
     * the callbacks shows up after notifyDataSetChanged.
     */
    List<JsonBeanOwnerInvate.Data> invites = new ArrayList<JsonBeanOwnerInvate.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initViews();
        // Replaces the empty list with the cached reply's data, so the last first page is on
        // screen while the fresh request runs; with no cache the list stays empty.
        if (invites.size() == 0){
            JsonBeanOwnerInvate invite = (JsonBeanOwnerInvate) CacheHelper.getInstance(this).getCache(JsonBeanOwnerInvate.class);
            if (invite != null){
                invites = invite.getData();
                adapter.notifyDataSetChanged();
            }
        }
        loadData();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.ptv_yzmake);
        // Mode BOTH enables pull down (reload) and pull up (next page); the two labels below are
        // set on the bottom loading layout only.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.setOnRefreshListener(new PullRefreshListener(this));
        ListView list = listView.getRefreshableView();
        adapter = new AppointmentAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The null check keeps a single helper if initViews runs again.
        if (loadHelper == null) {
            loadHelper = new LoadingHelper(this, list);
        }
        loadHelper.setRetryListener(clickListener);
    }

    final void loadData(){
        // The loading state stays until InvitesCallback replaces it with content, a hint or an
        // error.
        loadHelper.showLoading();
        ApiClient.getInstance().getInvitations(page, new InvitesCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.save:
            Intent intent2 = new Intent(this, NewHouseActivity.class);
            // Passes "1" under "where"; a RESULT_OK from that screen is handled in
            // onActivityResult.
            intent2.putExtra("where", "1");
        	startActivityForResult(intent2, REQUEST_NEW_HOUSE);
            break;
        }
    }   

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_NEW_HOUSE:
			// A new house means the list is out of date, so rows are cleared and page 1 is
			// reloaded; any other result leaves the list as it is.
			if(Activity.RESULT_OK == resultCode){
				invites.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				loadData();
			}
			break;

		default:
			break;
		}
	}
    
    /**
     * 适配器类
     *
     */
    class AppointmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return invites.size();
        }

        @Override
        public Object getItem(int arg0) {
            return invites.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // Rows are recycled: a new view is inflated and its child views are kept in a
            // ViewHolder tag, while a reused view gets its holder back.
            ViewHolder holder = null;
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.item_msg_makeinvitation, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) arg1.findViewById(R.id.img_type);
                holder.typeText = (TextView) arg1.findViewById(R.id.tv_type);
                holder.markText = (TextView) arg1.findViewById(R.id.tv_mark);
                holder.timeText = (TextView) arg1.findViewById(R.id.tv_time);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }

            JsonBeanOwnerInvate.Data data = invites.get(arg0);
            // Send types "1" and "3" choose the icon; any other value leaves the ImageView
            // unchanged.
            if (data.getSend_type().equals("1")){
                holder.icon.setImageResource(R.drawable.icon_n_private);
            }else if (data.getSend_type().equals("3")){
                holder.icon.setImageResource(R.drawable.icon_n_city);
            }
            holder.typeText.setText(data.getType());
            holder.markText.setText(data.getMark());
            String createTime = data.getCreatetime();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            // createtime holds seconds, so it is parsed and multiplied by 1000 for Date's
            // milliseconds, e.g. "86400" becomes 86400000; a non-numeric value makes parseLong
            // throw NumberFormatException.
            Date date = new Date(Long.parseLong(createTime) * 1000);
            String time = formatter.format(date);
            holder.timeText.setText(time);
            return arg1;
        }
    }

    class ViewHolder {
    	ImageView icon;
        TextView typeText;
        TextView markText;
        TextView timeText;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        Intent intent = new Intent(this, InvInfo_Activity.class);
        // The position is reduced by one to index invites, e.g. position 1 opens invites.get(0);
        // the Data item travels as an extra under "Data".
        intent.putExtra("Data", invites.get(arg2-1));
        startActivity(intent);
    }

    public void showPhoneDialog(String number){
        // The custom layout goes on the window only after show(), because AlertDialog builds its
        // own content when shown; with setCancelable(false) the two buttons are the only way to
        // close it.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.view_phone_dialog);
        ((TextView)dialog.getWindow().findViewById(R.id.textv_title)).setText(number);
        // Both buttons get a listener that holds this activity; the confirm listener also keeps
        // the number to dial.
        dialog.getWindow().findViewById(R.id.btn_confir).setOnClickListener(new ConfirmClickListener2(this, number));
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener2(this));
    }
    


    /**
     * Retry from the loading helper's error view, which hides the rows: it loads again from page 1,
     * whose rows replace them (a failed later page was stepped back, so it is not asked twice).
     */
    static class AppointmentClickListener implements View.OnClickListener {
        private final AppointmentActivity activity;

        AppointmentClickListener(AppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.page = 1;
            activity.loadData();
        }
    }

    /**
     * Pull down starts again from page 1, clearing the rows first; pull up asks for the next
     * page.
     */
    static class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final AppointmentActivity activity;

        PullRefreshListener(AppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.invites.clear();
            activity.adapter.notifyDataSetChanged();
            activity.page = 1;
            activity.loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // page is raised before the request; if it fails, onFailure lowers it again, e.g. a
            // failed page 2 goes back to 1 and the next pull asks for 2 again.
            activity.page++;
            activity.loadData();
        }
    }

    /** Calls the number shown in the phone dialog. */
    static class ConfirmClickListener2 implements View.OnClickListener {
        private final AppointmentActivity activity;
        private final String number;

        ConfirmClickListener2(AppointmentActivity activity, String number) {
            this.activity = activity;
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
            // ACTION_DIAL opens the dialer with the number filled in; placing the call is left to
            // the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            activity.startActivity(intent);
        }
    }

    static class CancelClickListener2 implements View.OnClickListener {
        private final AppointmentActivity activity;

        CancelClickListener2(AppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Appends the loaded page to invites; the first page is also kept as the cached copy that
     * onCreate shows before the next load. An empty first page shows the no-data hint.
     */
    static class InvitesCallback extends BaseCallback<JsonBeanOwnerInvate> {
        private final AppointmentActivity activity;

        InvitesCallback(AppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanOwnerInvate response) {
            // The pull indicator is reset first, on success and on failure alike, so a pull does
            // not stay spinning.
            activity.listView.onRefreshComplete();
            List<JsonBeanOwnerInvate.Data> data = response.getData();
            if (data != null && data.size() > 0) {
                // On page 1 the old rows, such as the cached ones shown by onCreate, are dropped,
                // and the reply is stored for the next start.
                if (activity.page == 1) {
                    activity.invites.clear();
                    CacheHelper.getInstance(activity).put(response);
                }
                activity.invites.addAll(data);
                activity.adapter.notifyDataSetChanged();
                activity.loadHelper.showContent();
            } else if (activity.invites.size() == 0) {
                activity.loadHelper.showHint("还没有发出的邀约", R.drawable.nodata_bg);
            } else {
                activity.loadHelper.showContent();
            }
        }

        @Override
        public void onFailure(String message) {
            activity.listView.onRefreshComplete();
            activity.loadHelper.showError(message);
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
