/*
 * Shows the user's pictorial albums in a pull-to-refresh list that is loaded page by page from
 * ApiClient.getMyPictorials. From this screen the user can also create an album or open the upload
 * screen. The page counter and the pictorials list are shared by the refresh listeners, the retry
 * listener, the create-album callback and the upload result. Every reset path sets page to 1 and
 * clears pictorials before it calls loadData, while pull-up raises page and appends. The adapter
 * reads pictorials directly, so list changes show only after notifyDataSetChanged, and tapping a
 * row opens PictorialViewActivity with that album's id.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.meldarex.meijia.bean.JsonBeanMyPicList;
import com.meldarex.meijia.bean.JsonBeanMyPicList.Data;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MyPictorialListActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener {
    /**
     * Request code for UploadPhotoActivity; onActivityResult reloads from page 1 only when that
     * screen replies with RESULT_OK.
     */
    private static final int REQUEST_UPLOAD = 2;
    PullToRefreshListView pullList;
    PictorialAdapter adapter;
    LoadingHelper loader;
    /**
     * Holds the create-album dialog so that the cancel listener can dismiss it; each tap on add
     * builds a new dialog and replaces this one.
     */
    Dialog dialog;
    /**
     * Retry handler for the loader's hint view. It asks again for the current page and leaves page
     * and pictorials unchanged.
     */
    private OnClickListener loaderClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            loader.showLoading();
            loadData();
        }
    };
    /**
     * One-based page sent to the server. Pull-down sets it to 1, pull-up adds 1, and an empty page
     * after loaded rows subtracts 1 again.
     */
    int page = 1;
    /**
     * Rows for PictorialAdapter, collected across pages in the order the server returns them.
     */
    List<JsonBeanMyPicList.Data> pictorials = new ArrayList<JsonBeanMyPicList.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pictorial_list);
        initViews();
        loadData();
    }

    /**
     * Fetches the current page and appends it to pictorials. A page that comes back null shows the
     * no-data hint over the whole list, even when earlier pages are already loaded; an empty page
     * after loaded pages keeps them shown and steps page back. page is not rolled back on failure,
     * so a retry asks for the same page again.
     */
    final void loadData() {
        loader.showLoading();
        ApiClient.getInstance().getMyPictorials(page, new ApiResponseListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                // Ends the pull animation first, so the header or footer closes whatever the
                // response holds.
                pullList.onRefreshComplete();
                // The cast assumes getMyPictorials delivers a JsonBeanMyPicList; any other
                // ApiResponse subtype throws ClassCastException here.
                JsonBeanMyPicList myPicList = (JsonBeanMyPicList) response;
                List<Data> pictorialsLet = myPicList.getData();
                if (pictorialsLet != null) {
                    if (pictorialsLet.size() > 0) {
                        loader.showContent();
                        pictorials.addAll(pictorialsLet);
                        adapter.notifyDataSetChanged();
                    } else if (pictorials.size() > 0) {
                        loader.showContent();
                        // Passing the end: if pull-up raised page from 3 to 4 and nothing came
                        // back, page returns to 3, so the next pull-up asks for 4 again.
                        page -= 1;
                    } else {
                        loader.showHint("您还么有图集哦~~", R.drawable.nodata_bg);
                    }
                } else {
                    loader.showHint("您还么有图集哦~~", R.drawable.nodata_bg);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failure replaces the list with the fail image, and the retry listener then
                // calls loadData for the same page.
                loader.showHint(null, R.drawable.fail_bg);
                BdToastUtil.show(message);
                pullList.onRefreshComplete();
            }
        });
    }

    /**
     * Must run before loadData, because loadData uses loader, pullList and adapter, and all three
     * are created here.
     */
    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.upload).setOnClickListener(this);

        pullList = (PullToRefreshListView) findViewById(R.id.ptv_mypiclist);
        // BOTH enables pulling from both ends: pull-down reloads from page 1, pull-up loads the
        // next page.
        pullList.setMode(Mode.BOTH);

        // getLoadingLayoutProxy(false, true) selects only the end (pull-up) layout, so the
        // pull-down labels keep the library defaults.
        pullList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pullList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");

        pullList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down throws away every loaded page. Notifying before the request makes the
                // emptied list show while loading.
                page = 1;
                pictorials.clear();
                adapter.notifyDataSetChanged();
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
        adapter = new PictorialAdapter();
        list.setAdapter(adapter);

        // The loader is created only once, even if initViews runs again, and it wraps the inner
        // ListView rather than the pull-to-refresh wrapper.
        if (loader == null) {
            loader = new LoadingHelper(this, list);
        }

        loader.setOnRetryClickListener(loaderClickListener);

        list.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        switch (requestCode) {
        case REQUEST_UPLOAD:
            if (resultCode == Activity.RESULT_OK) {
                //重新获取图集
                pictorials.clear();
                page = 1;
                loadData();
            }
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over pictorials. Item ids are plain positions, so they change whenever the list is
     * cleared and reloaded.
     */
    public class PictorialAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictorials.size();
        }

        @Override
        public Object getItem(int position) {
            return pictorials.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PictorialViewHolder holder;
            // The first time, the row is inflated and its views are cached in a holder stored as
            // the tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_mypiclist, null);
                holder = new PictorialViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.wordsCount = (TextView) convertView
                        .findViewById(R.id.wordsphoto);
                holder.review = (TextView) convertView
                        .findViewById(R.id.review);
                convertView.setTag(holder);
            } else {
                holder = (PictorialViewHolder) convertView.getTag();
            }

            // 设置数据
            Data data = pictorials.get(position);
            ImageLoader.getInstance().displayImage(data.getCover(), holder.image);
            holder.title.setText(data.getTitle());
            holder.wordsCount.setText(data.getPicNum());
            // The review count view is hidden in every album row.
            holder.review.setVisibility(View.GONE);

            return convertView;

        }

        class PictorialViewHolder {
            ImageView image;
            TextView title;
            TextView wordsCount;
            TextView review;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        case R.id.add:
            View view = getLayoutInflater()
                    .inflate(R.layout.view_addpictorial, null);

            final EditText edtName = (EditText) view.findViewById(R.id.edt_name);
            Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
            Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
            // Confirm rejects an empty name with a toast. Otherwise it creates the album, and on
            // success it reloads from page 1 so the new album is fetched.
            btnConfir.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String newName = edtName.getText().toString();
                    if (StringUtils.isEmpty(newName)) {
                        BdToastUtil.show("相册名不能为空");
                        return;
                    }
                    ApiClient.getInstance().createAlbum(newName,
                            new ApiResponseListener<ApiResponse>() {

                                @Override
                                public void onSuccess(ApiResponse response) {
                                    pictorials.clear();
                                    page = 1;
                                    loadData();
                                }

                                @Override
                                public void onFailed(String message) {
                                    BdToastUtil.show(message);
                                }
                            });
                }
            });
            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog = new CustomDialog(this, R.style.MyDialog, view);
            dialog.setContentView(view);
            dialog.show();
            break;
        case R.id.upload:
            // Opens the upload screen for a result; see REQUEST_UPLOAD.
            Intent intent = new Intent(this, UploadPhotoActivity.class);
            startActivityForResult(intent, REQUEST_UPLOAD);
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The click position is one ahead of the index in pictorials: position 1 reads
        // pictorials.get(0).
        Data data = pictorials.get(position - 1);
        Intent intent = new Intent(this, PictorialViewActivity.class);
        intent.putExtra("albumID", data.getId());
        startActivity(intent);

    }

}
