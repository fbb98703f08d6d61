/*
 * Lets the user pick one of their works from a paged pull-to-refresh list and publish it through
 * ApiClient.publishProduction, finishing with RESULT_OK once publishing succeeds. Tapping a row
 * clears the select flag on every loaded work, sets it on the tapped one and records that work in
 * selectedProduct, which the adapter shows as a tick icon. Pull-down drops the selection together
 * with the loaded pages, and the publish button will not go on without a selection.
 * showShareDialog builds a share-target dialog around ShareDialog whose buttons also publish.
 * onActivityResult first passes results to the Umeng SSO handler and then handles its own request
 * code.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.api.ApiResponse;
import com.meldarex.meijia.api.ApiResponseListener;
import com.meldarex.meijia.bean.JsonBeanMyProduction;
import com.meldarex.meijia.bean.JsonBeanMyProduction.Data;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class MyProductSelectActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener {
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply clears products and loads again.
     */
    private static final int REQUEST_PUBLISH = 1;
    PullToRefreshListView pullList;
    public Thread worker = null;
    SelectAdapter adapter;
    LoadingHelper loader;
    Dialog dialog;
    /**
     * One-based page requested next. Pull-down resets it, pull-up raises it, and an empty page
     * after loaded rows lowers it again.
     */
    int page = 1;
    /**
     * Retry handler for the loader's hint view. It reloads the current page and keeps the
     * selection.
     */
    private OnClickListener loaderClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            loader.showLoading();
            loadData();
        }
    };

    /**
     * Null until a row is tapped and again after pull-down. Publishing is blocked while it is
     * null.
     */
    JsonBeanMyProduction.Data selectedProduct = null;// 被选中的作品

    List<Data> products = new ArrayList<JsonBeanMyProduction.Data>();
    /**
     * Umeng share service; its config supplies the SSO handler used in onActivityResult.
     */
    UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproductselect);

        initViews();
        loadData();
    }

    /**
     * Appends the requested page of works to products. A null or empty page shows the no-data
     * hint when no works have been loaded yet.
     */
    final void loadData() {
        loader.showLoading();
        ApiClient.getInstance().getMyProductions(page, new ApiResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                pullList.onRefreshComplete();
                JsonBeanMyProduction production = (JsonBeanMyProduction) response;
                List<Data> productsLet = production.getData();
                // Same paging rules as in the other work list: a null or empty page keeps the
                // loaded rows, and only an empty page steps page back.
                if (productsLet != null) {
                    if (productsLet.size() > 0) {
                        loader.showContent();
                        products.addAll(productsLet);
                        adapter.notifyDataSetChanged();
                    } else if (products.size() > 0) {
                        loader.showContent();
                        // Undoes the pull-up increment when the page came back empty, for example
                        // 3 back to 2, so the next pull-up asks for 3 again.
                        page -= 1;
                    } else {
                        loader.showHint("您还么有作品哦~~", R.drawable.nodata_bg);
                    }
                } else if (products.size() > 0) {
                    loader.showContent();
                } else {
                    loader.showHint("您还么有作品哦~~", R.drawable.nodata_bg);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failure shows the fail image, and retry reloads the same page.
                loader.showHint(null, R.drawable.fail_bg);
                BdToastUtil.show(message);
                pullList.onRefreshComplete();
            }
        });

    }

    /**
     * Builds a ShareDialog with the given content. The custom layout's Qzone and Sina checkboxes
     * update it as they toggle, while the WeChat box is read only when confirm is pressed. Both
     * buttons call publishWork, and confirm also shares afterwards.
     */
    final void showShareDialog(Context context, UMSocialService shareService,
            String uMediaObject, String content, String sinaContent, String url) {

        final ShareDialog shareDialog = new ShareDialog(context, shareService,
                uMediaObject, content, sinaContent, url, true);

        View view = getLayoutInflater().inflate(
                R.layout.view_addpictorial_share, null);
        final CheckBox cbWeixin = (CheckBox) view.findViewById(R.id.checkBox_wx);
        CheckBox cbQzone = (CheckBox) view.findViewById(R.id.checkBox_qzone);
        CheckBox cbSina = (CheckBox) view.findViewById(R.id.checkBox_sina);
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_dialogConfir);

        cbQzone.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                shareDialog.setQzone(checked);
            }
        });
        cbSina.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                shareDialog.setSina(checked);
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The WeChat choice is applied before getWeixinHandler and doShare. publishWork is
                // started before doShare runs.
                shareDialog.setWeixin(cbWeixin.isChecked());
                shareDialog.getWeixinHandler();
                publishWork();
                shareDialog.doShare();

            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                publishWork();
            }
        });

        dialog = new CustomDialog(this, R.style.MyDialog, view);
        dialog.setContentView(view);
        // Touching outside does not close this dialog, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);

        pullList = (PullToRefreshListView) findViewById(R.id.ptv_smyproduct);
        pullList.setMode(Mode.BOTH);

        pullList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pullList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");

        pullList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down also clears selectedProduct, because the Data object it refers to is
                // dropped along with products.
                page = 1;
                products.clear();
                adapter.notifyDataSetChanged();
                selectedProduct = null;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page += 1;
                loadData();
            }
        });

        ListView list = (ListView) pullList.getRefreshableView();
        adapter = new SelectAdapter();
        list.setAdapter(adapter);

        if (loader == null) {
            loader = new LoadingHelper(this, list);
        }

        loader.setOnRetryClickListener(loaderClickListener);

        list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv_publish:

            // 选择一个作品
            if (selectedProduct == null) {
                BdToastUtil.show("请选择要发布的作品");
                return;
            }

            // 发布
            publishWork();
            break;

        default:
            break;
        }
    }

    /**
     * Shows a blocking loading dialog and publishes the selected work's album. On success it
     * returns RESULT_OK to the caller and closes; on failure it only hides the dialog and shows
     * the message, leaving the screen open to try again. selectedProduct must not be null.
     */
    private void publishWork() {
        DialogUtils.showLoading(this);
        ApiClient.getInstance().publishProduction(selectedProduct.getAlbumID(), new ApiResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                BdToastUtil.show("发布成功");
                DialogUtils.dismissLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String message) {
                BdToastUtil.show(message);
                DialogUtils.dismissLoading();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
                requestCode);
        // A handler exists only for request codes the share SDK registered. When there is one, it
        // receives the result so that an SSO login started by sharing can finish.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
        case REQUEST_PUBLISH:
            // RESULT_OK is the inherited Activity constant reached through another activity class,
            // so the test is the same as Activity.RESULT_OK.
            if (resultCode == MyPictorialListActivity.RESULT_OK) {
                // 重新请求作品
                products.clear();
                loadData();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Clearing every flag first keeps at most one work marked. The tapped row then maps with a
        // one-step shift, so position 1 selects products.get(0).
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setSelect(false);
        }

        products.get(position - 1).setSelect(true);
        selectedProduct = products.get(position - 1);
        adapter.notifyDataSetChanged();


    }

    class SelectViewHolder {
        ImageView image;
        TextView title;
        TextView wordsCount;
        TextView review;
        ImageView selectedIcon;
    }

    class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectViewHolder holder;
            // The first time, the row is inflated from item_mypiclist2, which adds the tick icon;
            // recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new SelectViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_mypiclist2, null);
                holder = new SelectViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.wordsCount = (TextView) convertView
                        .findViewById(R.id.wordsphoto);
                holder.review = (TextView) convertView
                        .findViewById(R.id.review);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_isSelect);

                convertView.setTag(holder);
            } else {
                holder = (SelectViewHolder) convertView.getTag();
            }

            // 设置数据
            if (products != null && products.size() > 0) {
                Data data = products.get(position);

                ImageLoader.getInstance().displayImage(data.getPicture(), holder.image);
                holder.title.setText(data.getTitle());
                // The photo count and comment count are turned into text, for example "共5张照片",
                // rather than passed as ints that setText would read as resource ids.
                holder.wordsCount.setText("共" + data.getCaseCount() + "张照片");
                holder.review.setText("" + data.getCommentNum());
                Log.e("getview",data.isSelect()+"");
                // Both branches set the icon, so a recycled row never keeps the previous row's
                // tick.
                if (data.isSelect()) {
                    holder.selectedIcon.setImageResource(R.drawable.btn_d_tick_pressed);
                }else {
                    holder.selectedIcon.setImageResource(R.drawable.btn_d_tick_normal);
                }
            }
            return convertView;
        }

    }

}
