/*
 * Shows a paged list of the user's soft-furnishing design appointments. The list is fetched
 * through NetWorkRequest.getHotCity with page and limit parameters and shown in an XListView with
 * pull-to-refresh. initView wires the views and sends the first request; onRefresh resets mPageNo
 * to 1 and onLoadMore increments it, and both then call getAppointmentList. Each response carries
 * two lists, and the first non-empty one decides the adapter: lists goes to MyOldOrderAdapter and
 * design_lists to MyOrderAdapter. Both adapters hold the same list objects the activity appends
 * to, so a page appears by adding to those lists and calling notifyDataSetChanged.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ABaseAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanAppointmentList;
import com.meldarex.meijia.module.Bean.NBeanNewAppointment;
import com.meldarex.meijia.module.Bean.NBeanOldAppointment;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.activity.CaseDetailActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 软装设计预约单
 */
public class SoftOutfitDesignOrderActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView mImgReturn;
    private TextView mTvTitle;
    private XListView mXListView;

    /**
     * Page to request next; 1 means a fresh load that clears the current rows when the response
     * arrives and shows the loading layout.
     */
    private int mPageNo = 1; //分页

    private NBeanAppointmentList mNBeanAppointmentList;

    /**
     * Backing lists shared by reference with the two adapters; they are created in initView, so
     * nothing that touches them may run before it.
     */
    private List<NBeanNewAppointment> mNewAppointment;
    private List<NBeanOldAppointment> mOldAppointment;

    private EmptyLayout mEmptyLayout;

    /**
     * Created on the first response of their kind and reused afterwards, so later pages append to
     * the same adapter instead of replacing it.
     */
    private MyOrderAdapter mNewAdapter;
    private MyOldOrderAdapter mOldAdapter;
    private long caseId;
    private String caseName;

    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initView because MyOrderAdapter uses it for every row image.
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);

        // initView ends by sending the first request, so everything that request needs must be set
        // up before this call.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_softoutfitdesignorder;
    }

    @Override
    protected void initView() {
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mImgReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText("软装设计订单");

        mXListView = (XListView) findViewById(R.id.xlv_acceptance);
        mXListView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of 10 entries.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);

        // EmptyLayout covers mXListView with loading, error and empty states; its retry button
        // repeats the request with the current mPageNo.
        mEmptyLayout = new EmptyLayout(mMJBActivity, mXListView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppointmentList();
            }
        });

        mNewAppointment = new ArrayList<>();
        mOldAppointment = new ArrayList<>();


        // Item clicks only read mNewAppointment; when that list is empty the tap does nothing.
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("click","mNewAppointment.size()::"+mNewAppointment.size());
                if (mNewAppointment.size() == 0) {
                    return;
                } else {
                    // The entry is read at position - 1, so list position 1 opens the first
                    // appointment; only caseId is passed on in the Intent.
                    caseId = mNewAppointment.get(position - 1).design_case_id;
                    caseName = mNewAppointment.get(position - 1).design_name;
                    Log.i("click","==enter==="+caseId);
                    Intent intent = new Intent(SoftOutfitDesignOrderActivity.this, CaseDetailActivity.class);
                    intent.putExtra("caseId",caseId);
                    startActivity(intent);

                }
            }
        });

        getAppointmentList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:

                finish();
                // Called right after finish so the slide-left animation replaces the default
                // closing transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                break;
        }
    }

    private void getAppointmentList() {
        // Only the first page covers the list with the loading state; load-more keeps the current
        // rows visible.
        if (mPageNo == 1) {
            mEmptyLayout.showLoading();
        }

        // Common request map from Tool plus page and limit; limit 10 is the same page size that
        // onNext checks to decide whether more pages exist.
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(mMJBActivity);
        mParams.put("page", mPageNo + "");
        mParams.put("limit", "10");

        NetWorkRequest.getHotCity(mParams, new BaseSubscriber<BaseBean<NBeanAppointmentList>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // mPageNo keeps its value here, so a retry from the error button asks for the same
                // page again.
                mEmptyLayout.showError();
                BdUtil.xListViewStopLoad(mXListView);
            }

            @Override
            public void onCompleted() {
                // Clears the loading state and stops the XListView refresh and load indicators
                // once a request has finished.
                mEmptyLayout.stopLoading();
                BdUtil.xListViewStopLoad(mXListView);
            }

            @Override
            public void onNext(BaseBean<NBeanAppointmentList> data) {
                super.onNext(data);

                // Only status 200 counts as success; any other status shows the error state even
                // though the call itself returned data.
                if (data.getStatus() == 200) {
                    mNBeanAppointmentList = data.getData();
                    //如果mNBeanAppointmentList.lists有数据则是老的预约结构,否则是新的结构
                    if (mNBeanAppointmentList.lists.size() != 0) {
                        //每次进入列表，移除数据
                        if (mPageNo == 1) {
                            mOldAppointment.clear();
                        }

                        //如果新的数据是小于规定的数量则说明没有更多了，否则显示
                        if (mNBeanAppointmentList.lists.size() < 10) {
                            // Worked example: a page with 7 entries turns load-more off, while a
                            // page with 10 turns it on, so the next scroll asks for mPageNo + 1.
                            mXListView.setPullLoadEnable(false);
                        } else {
                            mXListView.setPullLoadEnable(true);
                        }
                        if (mOldAdapter == null) {
                            mOldAdapter = new MyOldOrderAdapter(mMJBActivity, mOldAppointment);
                        }
                        // setAdapter runs on every page, not only the first; the rows are added to
                        // mOldAppointment afterwards and notifyDataSetChanged redraws them.
                        mXListView.setAdapter(mOldAdapter);
                        mOldAppointment.addAll(mNBeanAppointmentList.lists);
                        mOldAdapter.notifyDataSetChanged();

                    } else if (mNBeanAppointmentList.design_lists.size() != 0) {

                        // Same page-1 reset and page-size rule as the older structure, applied to
                        // design_lists.
                        if (mPageNo == 1) {
                            mNewAppointment.clear();
                        }

                        if (mNBeanAppointmentList.design_lists.size() < 10) {
                            mXListView.setPullLoadEnable(false);
                        } else {
                            mXListView.setPullLoadEnable(true);
                        }

                        if (mNewAdapter == null) {
                            mNewAdapter = new MyOrderAdapter(mNewAppointment);
                        }
                        // As with the older structure, the adapter is re-attached on each page
                        // before the new entries are appended and the list is redrawn.
                        mXListView.setAdapter(mNewAdapter);
                        mNewAppointment.addAll(mNBeanAppointmentList.design_lists);
                        mNewAdapter.notifyDataSetChanged();
                    } else {
                        //数据为空
                        mEmptyLayout.showEmpty();
                    }
                } else {
                    //服务器端错误
                    mEmptyLayout.showError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1; the old rows are only cleared when the response
        // for page 1 arrives.
        mPageNo = 1;
        getAppointmentList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after a failed load-more the next retry asks for this
        // same page number.
        mPageNo = mPageNo + 1;
        getAppointmentList();
    }


    /**
     * Adapter for the older appointment structure; ABaseAdapter supplies the row view from
     * itemLayoutRes, and getItem and getItemId return null and 0, so item data is reachable only
     * through mList_Reserve.
     */
    private class MyOldOrderAdapter extends ABaseAdapter {

        private List<NBeanOldAppointment> mList_Reserve;

        public MyOldOrderAdapter(Context context, List<NBeanOldAppointment> list_reserve) {
            super(context);
            mList_Reserve = list_reserve;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return mList_Reserve == null ? 0 : mList_Reserve.size();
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
        public int itemLayoutRes() {
            return R.layout.item_server_order;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            NBeanOldAppointment item = mList_Reserve.get(position);

            // tv_status is kept non-clickable so that it only shows the status.
            tv_status.setClickable(false);

            // "Yes" shows the processed text with the pressed background, and "No" shows the
            // in-progress text with the normal background; any other accept value leaves the text
            // and background as they were on the reused view.
            if ("Yes".equals(item.accept)) {
                tv_status.setText("订单已处理");
                tv_status.setBackgroundResource(R.drawable.button_pressed);
            } else if ("No".equals(item.accept)) {
                tv_status.setText("订单受理中");
                tv_status.setBackgroundResource(R.drawable.button_normal);
            }

            // reserve_time is shown in the relative format produced by StringUtils.friendly_time.
            tv_time.setText(StringUtils.friendly_time(item.reserve_time));
            return convertView;
        }
    }

    /**
     * Adapter for the newer structure; a viewHolder stored in the row's tag means the findViewById
     * lookups run only when a row is first inflated.
     */
    private class MyOrderAdapter extends BaseAdapter {

        private List<NBeanNewAppointment> mList;

        public MyOrderAdapter(List<NBeanNewAppointment> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //缓存类
            viewHolder mHolder = null;

            if (convertView == null) {
                mHolder = new viewHolder();
                convertView = LayoutInflater.from(mMJBActivity).inflate(R.layout.item_list_softoutfitdesignorder, null);
                mHolder.mImgCoupons = (ImageView) convertView.findViewById(R.id.img_cashier_coupons);
                mHolder.mTvCouponsName = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_name);
                mHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_time);
                mHolder.mTvCouponsState = (TextView) convertView.findViewById(R.id.tv_cashier_coupons_state);
                mHolder.mBtnCustomerService = (Button) convertView.findViewById(R.id.btn_CustomerService);

                convertView.setTag(mHolder);
            } else {
                mHolder = (viewHolder) convertView.getTag();
            }

            //进行数据的加载显示
            glideLoaderImgUtil.display(mList.get(position).picture, mHolder.mImgCoupons);
            mHolder.mTvCouponsName.setText(mList.get(position).design_name);
            mHolder.mTvDate.setText(mList.get(position).reserve_time);
            mHolder.mTvCouponsState.setText(mList.get(position).accept_title);
            // Each bind sets a fresh listener, but it does not use the row, so every row opens the
            // same dialog showing SERVICE_PHONE: the cancel button dismisses it and the call
            // button dials that number through BdDialogUtil.callTo.
            mHolder.mBtnCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BdDialogUtil.showCommonDialog(SoftOutfitDesignOrderActivity.this,
                            "", getResources().getString(R.string.SERVICE_PHONE),
                            "取消", "呼叫", null, null, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BdDialogUtil.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BdDialogUtil.callTo(mMJBActivity, getResources().getString(R.string.SERVICE_PHONE));
                                }
                            });
                }
            });
            //把控件数据返回
            return convertView;
        }

        /**
         * Holds the five child views that are looked up once per inflated row and reused on every
         * rebind.
         */
        public class viewHolder {

            public ImageView mImgCoupons;
            public TextView mTvCouponsName;
            public TextView mTvDate;
            public TextView mTvCouponsState;
            public Button mBtnCustomerService;

        }
    }


}
