/*
 * Shows the user's design orders from /api/design/user-order in a pull-to-refresh XListView, ten
 * rows per request. initView sets up the header, the list and a ListLoadHelper that switches
 * between loading, content and error views. It also wires item clicks to open
 * AppointmentDetailsActivity, then starts the first load. loadData requests the current page: a
 * page-1 success replaces newAppointments and builds a new NewAppointmentAdapter over that same
 * list, while later pages append to it, so the field and the adapter must keep sharing one list.
 * The shared page counter is reset by refresh and retry, advanced by load-more and stepped back
 * when a request fails.
 */
package com.meldarex.meijia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanAppointmentList;
import com.meldarex.meijia.newbean.NBeanNewAppointment;
import com.meldarex.meijia.newbean.NBeanOldAppointment;
import com.meldarex.meijia.newbean.RespData;
import com.meldarex.meijia.util.RespUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: SoftOutfitDesignOrderActivity.java
 * @Description: 软装订单
 */
public class SoftOutfitDesignOrderActivity extends BaseActivity implements
        View.OnClickListener, XListView.OnXListViewListener {


    private ImageView back_imageView;
    private TextView title;
    XListView listView;
    /**
     * Null until the first successful page-1 response creates it, which is also when the list
     * first gets rows that can be clicked.
     */
    NewAppointmentAdapter adapter;
    OldAppointmentAdapter oldAdapter;
    NBeanAppointmentList appointmentList;
    /**
     * The list the adapter reads: replaced by the server's list on page 1 and appended to for
     * later pages.
     */
    List<NBeanNewAppointment> newAppointments;
    List<NBeanOldAppointment> oldAppointments;
    ListLoadHelper refreshHelper;
    /**
     * The 1-based page to request. The response callbacks read it when they run, not when the
     * request was sent, so the replace-or-append choice follows its value at that moment.
     */
    int page = 1;
    String pendingTitle;
    long lastLoadTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softoutfitdesignorder);
        initView();
    }

    private void initView() {

        back_imageView = (ImageView) findViewById(R.id.leftImg);
        back_imageView.setOnClickListener(this);

        title = (TextView) findViewById(R.id.indicator);
        title.setText("\u8f6f\u88c5\u8bbe\u8ba1\u8ba2\u5355");

        listView = (XListView) findViewById(R.id.xlv_acceptance);
        // Pull-down calls onRefresh through the listener set below. Load-more is switched off
        // here, and that is the path that would call onLoadMore and advance page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        // The helper's retry resets page to 1 before reloading, so a successful retry rebuilds the
        // list instead of appending to it.
        refreshHelper = new ListLoadHelper(mActivity, listView);
        refreshHelper.setOnLoadListener(new ListLoadHelper.onLoadListener() {

            @Override
            public void loadData(boolean showProgress) {
                page = 1;
                SoftOutfitDesignOrderActivity.this.loadData();
            }
        });

        newAppointments = new ArrayList<NBeanNewAppointment>();
        oldAppointments = new ArrayList<NBeanOldAppointment>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position is one ahead of the adapter index, so position 1 opens the
                // order at index 0. The order goes whole into the "appointment" extra, which
                // requires NBeanNewAppointment to be Serializable or Parcelable.
                NBeanNewAppointment innerappointment = (NBeanNewAppointment) adapter
                        .getItem(position - 1);

                Intent i = new Intent(mActivity,
                        AppointmentDetailsActivity.class);

                adapter.notifyDataSetChanged();
                i.putExtra("appointment", innerappointment);
                startActivity(i);
            }
        });
        loadData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg: // 点击返回图标关闭当前页面
                finish();
                break;
        }
    }


    /************************************************
     * 网络请求
     ************************************************/
    final void loadData() {

        // Only a first-page load covers the list with the loading view. Appended pages load behind
        // the rows already shown.
        if (page == 1) {
            refreshHelper.showLoading();
        }

        // The shared factory supplies the base parameters, then the page and a fixed page size of
        // 10 are added.
        RequestParams requestParams = RequestParamsFactory.getInstance().createParams();
        requestParams.put("page", page);
        requestParams.put("limit", 10);

        ApiClient.client.get(ApiConfig.BASE_URL + "/api/design/user-order", requestParams, new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        refreshHelper.showContent();
                        // 更新完后调用该方法结束刷新
                        listView.stopRefresh();
                        // The anonymous TypeToken subclass keeps the full generic type, so
                        // RespUtils.parse can build the nested list of orders.
                        Type type = new TypeToken<RespData<List<NBeanNewAppointment>>>() {
                        }.getType();
                        RespData<List<NBeanNewAppointment>> userDesignOrderData = RespUtils.parse(response, type);
                        // If the server reports failure or sends no data, the list and page stay
                        // as they were, although the content view has already replaced the loading
                        // view.
                        if (userDesignOrderData.meta.success == true && userDesignOrderData.data != null) {
                            if (page == 1) {
                                // The new adapter holds this exact list, so later appends followed
                                // by notifyDataSetChanged appear without creating another adapter.
                                newAppointments = userDesignOrderData.data;
                                adapter = new NewAppointmentAdapter(newAppointments);
                                listView.setAdapter(adapter);
                            } else {
                                if (userDesignOrderData.data != null) {
                                    newAppointments.addAll(userDesignOrderData.data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // A failed page is given back so the next load-more asks for it again. For
                        // example, if page 3 fails, page drops to 2 and the next onLoadMore
                        // requests 3. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // Any failure shows the error view, including a failed later page, and the
                        // pull header is closed in either case.
                        refreshHelper.showError();
                        // 更新完后调用该方法结束刷新
                        listView.stopRefresh();
                    }
                });


    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success branch replace the list rather than append to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onFailure steps it back if that page fails.
        page++;
        loadData();
    }

    /************************************************
     * 适配器
     ************************************************/
    class NewAppointmentAdapter extends BaseAdapter {

        private List<NBeanNewAppointment> appointments;

        public NewAppointmentAdapter(List<NBeanNewAppointment> appointments) {
            this.appointments = appointments;
        }

        @Override
        public int getCount() {
            return this.appointments.size();
        }

        @Override
        public Object getItem(int position) {
            return this.appointments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

           ViewHolder holder;
            // A new row inflates the layout once and caches its child views in the tag, and a
            // recycled row reads them back. Every bind below overwrites all four fields and the
            // button listener, so no value from the previous row is left behind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.item_list_softoutfitdesignorder, null);

                holder.image = (ImageView) convertView.findViewById(R.id.img_cashier_coupons);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_time);
                holder.stateView = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_state);
                holder.serviceButton = (Button) convertView.findViewById(R.id.btn_CustomerService);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoaderMgr.getInstance().displayImage(appointments.get(position).picture,
                    holder.image);
            holder.nameView.setText(appointments.get(position).design_name);
            holder.timeView.setText(appointments.get(position).reserve_time);
            holder.stateView.setText(appointments.get(position).accept_title);
            // The listener is set again on every bind because rows are recycled. It does not use
            // position, so every row's button behaves the same way.
            holder.serviceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                            .create();
                    // The custom layout is set on the dialog's window after show(), replacing the
                    // dialog's own content.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.invite_container);
                    window.setGravity(Gravity.CENTER | Gravity.CENTER);
                    TextView group_exit = (TextView) window
                            .findViewById(R.id.btn_cancel);
                    TextView apply_for_marriage = (TextView) window
                            .findViewById(R.id.btn_confirm);
                    // Both buttons call the activity's finish(), which closes this order screen
                    // together with the dialog.
                    group_exit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                    apply_for_marriage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            });

            return convertView;

        }

        public class ViewHolder {
            public ImageView image;
            public TextView nameView;
            public TextView timeView;
            public TextView stateView;
            public Button serviceButton;
        }
    }


    /**
     * Supplies a row layout id and a bindView step to BaseListAdapter. getItem returns null and
     * getItemId returns 0 for every position, so row data is reachable only through the
     * appointments list.
     */
    class OldAppointmentAdapter extends BaseListAdapter {
        private List<NBeanOldAppointment> appointments;

        public OldAppointmentAdapter(Context ctx, List<NBeanOldAppointment> list) {
            super(ctx);
            this.appointments = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which gives zero rows.
            return appointments == null ? 0 : appointments.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_server_order;
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent,
                             BaseListAdapter.ViewHolder holder) {

            TextView time = (TextView) view.findViewById(R.id.tv_time);
            TextView status = (TextView) view.findViewById(R.id.tv_status);

            final NBeanOldAppointment oldAppointment = appointments
                    .get(position);

            // The status label is for display only. "Yes" and "No" each set text and background;
            // any other accept value sets neither and leaves what the recycled view last showed.
            status.setClickable(false);
            if ("Yes".equals(oldAppointment.accept)) {
                status.setText("\u8ba2\u5355\u5df2\u5904\u7406");
                status.setBackgroundResource(R.drawable.button_pressed);
            } else if ("No".equals(oldAppointment.accept)) {
                status.setText("\u8ba2\u5355\u53d7\u7406\u4e2d");
                status.setBackgroundResource(R.drawable.button_normal);
            }
            // reserve_time is passed through StringUtils.formatTime before it is displayed.
            time.setText(StringUtils.formatTime(oldAppointment.reserve_time));
            return view;
        }

    }
}
