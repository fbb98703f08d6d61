/*
 * Lists the user's works page by page from ApiClient.getMyProductions in a pull-to-refresh list,
 * and opens NewWorksActivity to add a work. Pull-down resets page to 1 and clears products,
 * pull-up raises page, and both call loadData, which appends the page it gets back. A RESULT_OK
 * reply from the new-work screen resets the list in the same way. Each row shows a picture, title,
 * photo count and comment count, and tapping a row opens Designer_ProductDetail_Activity with that
 * work's album id.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.api.ApiResponse;
import com.meldarex.meijia.api.ApiResponseListener;
import com.meldarex.meijia.bean.JsonBeanMyProduction;
import com.meldarex.meijia.bean.JsonBeanMyProduction.Data;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyProductActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener {
    /**
     * Request code for NewWorksActivity; only a RESULT_OK reply triggers the reload.
     */
    private static final int REQUEST_NEW_WORK = 1;
    PullToRefreshListView pullList;
    ProductAdapter adapter;
    LoadingHelper loader;
    /**
     * One-based page requested next. The refresh listeners and loadData keep it in step with
     * products.
     */
    int page = 1;
    /**
     * Retry handler for the loader's hint view. It asks again for the current page without
     * resetting anything.
     */
    private OnClickListener loaderClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            loader.showLoading();
            loadData();
        }
    };

    List<Data> products = new ArrayList<JsonBeanMyProduction.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproduct);

        initViews();
        loadData();
    }

    /**
     * Appends the requested page to products. A null or empty page shows the no-data hint when no
     * works have been loaded yet. On failure the page number stays advanced, so a retry asks for the same page.
     */
    final void loadData() {
        loader.showLoading();
        ApiClient.getInstance().getMyProductions(page, new ApiResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                pullList.onRefreshComplete();
                JsonBeanMyProduction production = (JsonBeanMyProduction) response;
                // Unlike an empty list, a null data list never steps page back; it only keeps the
                // loaded rows visible or shows the hint.
                List<Data> productsLet = production.getData();
                if (productsLet != null) {
                    if (productsLet.size() > 0) {
                        loader.showContent();
                        products.addAll(productsLet);
                        adapter.notifyDataSetChanged();
                    } else if (products.size() > 0) {
                        loader.showContent();
                        // An empty page after loaded rows means the end was passed: if pull-up
                        // moved page from 2 to 3 and got nothing, page goes back to 2.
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
                // A failure shows the fail image with no text. The toast carries the server or
                // network message.
                loader.showHint(null, R.drawable.fail_bg);
                BdToastUtil.show(message);
                pullList.onRefreshComplete();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);

        pullList = (PullToRefreshListView) findViewById(R.id.ptv_myproduct);
        pullList.setMode(Mode.BOTH);

        // Custom labels are set only on the pull-up (end) loading layout.
        pullList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pullList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");

        pullList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops every loaded work and starts from page 1. It notifies first, so
                // the empty list shows while the request runs.
                page = 1;
                products.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; pull-down reloads from page 1.
                page += 1;
                loadData();
            }
        });

        ListView list = (ListView) pullList.getRefreshableView();
        adapter = new ProductAdapter();
        list.setAdapter(adapter);

        if (loader == null) {
            loader = new LoadingHelper(this, list);
        }

        loader.setOnRetryClickListener(loaderClickListener);

        list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch but is used only by the add branch.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.add:
            intent.setClass(this, NewWorksActivity.class);
            startActivityForResult(intent, REQUEST_NEW_WORK);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_NEW_WORK:
            if (resultCode == Activity.RESULT_OK) {
                // 刷新
                products.clear();
                page = 1;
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
        // The click position is one ahead of the index in products: position 1 reads
        // products.get(0).
        Data data = products.get(position - 1);
        Intent intent = new Intent(this, Designer_ProductDetail_Activity.class);
        intent.putExtra("albumID", data.getAlbumID());
        startActivity(intent);

    }

    /**
     * Cached row views for ProductAdapter; review shows the comment count.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView wordsCount;
        TextView review;
    }

    class ProductAdapter extends BaseAdapter {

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
            ViewHolder holder;
            // The first time, the row is inflated and its views are cached in the tag; recycled
            // rows reuse that ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_mypiclist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.wordsCount = (TextView) convertView
                        .findViewById(R.id.wordsphoto);
                holder.review = (TextView) convertView
                        .findViewById(R.id.review);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置数据
            if (products != null && products.size() > 0) {
                Data data = products.get(position);

                // Fills the row from products.get(position). The photo count sits inside a fixed
                // prefix and suffix, so a case count of 5 gives "共5张照片".
                ImageLoader.getInstance().displayImage(data.getPicture(), holder.image);
                holder.title.setText(data.getTitle());
                holder.wordsCount.setText("共" + data.getCaseCount() + "张照片");
                // Joining the comment count to an empty string hands setText a CharSequence rather
                // than an int, which would be read as a resource id.
                holder.review.setText("" + data.getCommentNum());
            }
            return convertView;
        }

    }

}
