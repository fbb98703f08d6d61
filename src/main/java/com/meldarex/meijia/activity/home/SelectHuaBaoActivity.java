/*
 * Lists the user's HuaBao entries so that one can be picked. Tapping an entry returns its title
 * and ID as a RESULT_OK result and closes the screen. LoadingHelper wraps the list and shows a
 * loading, error (with retry), empty or content state. A dialog can create a new entry through
 * addHuaBao, after which the list is loaded again. Pull-to-refresh and load-more are disabled, and
 * their callbacks are empty.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.StringUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.bean.JsonBeanPost;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.XListView;

import java.util.List;

/**
 * 选择画报
 */
public class SelectHuaBaoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.OnLoadListener {
	XListView listView;
	LoadingHelper refreshAdapter;
	CustomDialog addDialog;
	/**
	 * Null until the first successful load, then replaced on every load; HuaBaoAdapter reads it
	 * directly.
	 */
	List<JsonBeanPost.Data> huaBaoList;
	HuaBaoAdapter huaBaoAdapter;
	/**
	 * Used as LoadingHelper's retry listener; a tap on retry reloads the list.
	 */
	private View.OnClickListener itemClickListener = new ItemClickCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_hua_bao);

		initViews();
		loadHuaBaoList();
	}

	/**
	 * Called at creation, on retry and after a successful add; it puts the list back into its
	 * loading state each time.
	 */
	final void loadHuaBaoList() {
		refreshAdapter.showLoading();
		apiClient
				.getHuaBaoList(new HuaBaoListCallback(SelectHuaBaoActivity.this));
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.xListView_hb);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		// Wraps the list, so its loading, error, empty and content states replace what the list
		// shows.
		refreshAdapter = new LoadingHelper(this, listView);
		refreshAdapter.setRetryListener(itemClickListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.add:
			showAddDialog();
			break;
		}
	}

	/**
	 * Builds a new dialog on each call and stores it in addDialog, which its confirm and cancel
	 * listeners dismiss.
	 */
	private void showAddDialog() {
		View contentView = getLayoutInflater().inflate(R.layout.view_addpictorial,
				null);
		EditText nameInput = (EditText) contentView.findViewById(R.id.edt_name);
		Button cancel = (Button) contentView.findViewById(R.id.btn_dialogCancel);
		Button confirm = (Button) contentView.findViewById(R.id.btn_dialogConfir);

		confirm.setOnClickListener(new AddConfirmListener(
				SelectHuaBaoActivity.this, nameInput));
		cancel.setOnClickListener(new AddCancelListener(
				SelectHuaBaoActivity.this));

		addDialog = new CustomDialog(this, R.style.MyDialog, contentView);
		addDialog.setContentView(contentView);

		addDialog.show();
	}

	/**
	 * The loading dialog is closed by AddHuaBaoCallback on both success and failure.
	 */
	final void addHuaBao(String name) {
		DialogUtils.showLoading(this);
		apiClient.addHuaBao(name,
				new AddHuaBaoCallback(SelectHuaBaoActivity.this));
	}

	static class ViewHolder {
		TextView nameText;
	}

	/**
	 * Stops both list indicators and stamps the current time; HuaBaoListCallback calls it on
	 * success and on failure.
	 */
	final void refreshList() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}

	/**
	 * Inner class so it can read huaBaoList and the inflater of its activity; a new instance is
	 * set on each load.
	 */
	class HuaBaoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return huaBaoList.size();
		}

		@Override
		public Object getItem(int position) {
			return huaBaoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled; its ViewHolder is stored in the
			// tag and reused.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_xzhb,
                        null);

				ViewHolder holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_hbName);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			JsonBeanPost.Data data = huaBaoList.get(position);

			holder.nameText.setText(data.getTitle());

			return convertView;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one higher than huaBaoList indices: position 1 maps to index 0.
		JsonBeanPost.Data data = huaBaoList.get(position - 1);

		Intent result = new Intent();
		result.putExtra("title", data.getTitle());
		result.putExtra("id", data.getId());
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	/**
	 * 加载失败后点击重试
	 */
	static class ItemClickCallback implements View.OnClickListener {
		private final SelectHuaBaoActivity activity;

		ItemClickCallback(SelectHuaBaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadHuaBaoList();
		}
	}

	/**
	 * 新建画报对话框的"确定"：名称不为空时关闭对话框并新建
	 */
	static class AddConfirmListener implements View.OnClickListener {
		private final SelectHuaBaoActivity activity;
		private final EditText nameInput;

		AddConfirmListener(SelectHuaBaoActivity activity, EditText nameInput) {
			this.activity = activity;
			this.nameInput = nameInput;
		}

		@Override
		public void onClick(View v) {
			// The name is trimmed, so whitespace alone counts as empty; the toast is shown and the
			// dialog stays open.
			String name = nameInput.getText().toString().trim();
			if (StringUtils.isEmpty(name)) {
				BdToastUtil.show("请输入画报名称");
				return;
			}
			// The dialog closes before the request is sent.
			activity.addDialog.dismiss();
			activity.addHuaBao(name);
		}
	}

	/**
	 * 新建画报对话框的"取消"
	 */
	static class AddCancelListener implements View.OnClickListener {
		private final SelectHuaBaoActivity activity;

		AddCancelListener(SelectHuaBaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.addDialog.dismiss();
		}
	}

	/**
	 * 我的画报列表：显示在列表中，没有画报时显示空页面
	 */
	static class HuaBaoListCallback extends BaseCallback<JsonBeanPost> {
		private final SelectHuaBaoActivity activity;

		HuaBaoListCallback(SelectHuaBaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanPost response) {
			activity.refreshList();
			// A status other than 1 shows the server's message in the error state and leaves the
			// current list and adapter as they were.
			if (response.getStatus() != 1) {
				activity.refreshAdapter.showError(response.getMessage());
				return;
			}
			// Null data becomes an empty list, so the adapter's count works and the empty state is
			// shown.
			activity.huaBaoList = response.getData() == null ? new java.util.ArrayList<JsonBeanPost.Data>()
					: response.getData();
			activity.huaBaoAdapter = activity.new HuaBaoAdapter();
			activity.listView.setAdapter(activity.huaBaoAdapter);
			if (activity.huaBaoList.isEmpty()) {
				activity.refreshAdapter.showEmpty();
			} else {
				activity.refreshAdapter.showContent();
			}
		}

		@Override
		public void onFailure(String message) {
			activity.refreshList();
			activity.refreshAdapter.showError(message);
		}
	}

	/**
	 * 新建画报：成功后重新加载列表
	 */
	static class AddHuaBaoCallback extends BaseCallback<JsonBean> {
		private final SelectHuaBaoActivity activity;

		AddHuaBaoCallback(SelectHuaBaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			DialogUtils.dismissLoadingDialog();
			// Status 1 reloads the whole list so the new entry appears; any other status only
			// shows the server's message.
			if (response.getStatus() == 1) {
				activity.loadHuaBaoList();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoadingDialog();
			super.onFailure(message);
		}
	}
}
