/*
 * Edits a whole album received as a serialized JsonBeanPicDetail: its title, its description and
 * each picture's description, then uploads them all in one request. The title and description are
 * edited in NewWorkMsgEditTv_Activity, and picture descriptions or deletions in
 * EditHuaBao_Activity. onActivityResult writes those results into the in-memory pictorial object
 * and the text views. Nothing is sent until Save, which copies the two text views into title and
 * desc and runs UploadAlbumTask in the background. A reply with status 1 closes the screen with
 * RESULT_OK; the back key and back button leave only after the exit dialog is confirmed.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserSession;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanPicDetail;
import com.meldarex.meijia.api.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.HttpUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画报编辑界面：画报标题、画报描述、画报图片修改和删除
 * 下载数据：不需要
 * 输入：   memberID         会员ID
 * 		   usertoken        校验码
 * 		   id               相册ID
 *		   title            相册名称
 *		   desc             相册描述
 *		   picNum           相册中图片个数
 */
public class EditPictorialActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * These three request codes tell onActivityResult which child screen is returning, so they
	 * must stay distinct.
	 */
	private final static int REQUEST_EDIT_CONTENT = 0;	// 编辑画报中画的描述
	private final static int REQUEST_EDIT_NAME = 1;		// 编辑画报的标题
	private final static int REQUEST_EDIT_DESC = 2;		// 编辑画报的描述
	/**
	 * The grid adapter is built from the list pictorial.getData() returns, and delete results
	 * remove entries from pictorial.getData() before the grid is refreshed.
	 */
	JsonBeanPicDetail pictorial;
	private TextView nameText;		// 画报名称
	private TextView descText;		// 画报描述
	private NoScrollGridView gridView;		// 画报中的图片
	private PictorialAdapter adapter;
	private String memberId;
	private String userToken;
	/**
	 * title and desc are filled only on Save, just before the upload task reads them.
	 */
	private String title;		// 画报标题
	private String desc;		// 画报描述

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pictorial);

		memberId = UserSession.getMemberId();
		userToken = UserSession.getUserToken();

		pictorial = (JsonBeanPicDetail) getIntent().getSerializableExtra("huabao");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);			// 退出按钮
		findViewById(R.id.save).setOnClickListener(this);				// 保存按钮
		findViewById(R.id.updateHBNameLayout).setOnClickListener(this);
		findViewById(R.id.updateHBmsLayout).setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.ui_hbName);
		nameText.setText(pictorial.getAlbumtitle());

		descText = (TextView) findViewById(R.id.ui_hbms);
		descText.setText(pictorial.getAlbumDesc());

		gridView = (NoScrollGridView) findViewById(R.id.ScrollGridView_editpic);
		List<JsonBeanPicDetail.Data> pictures = pictorial.getData();
		adapter = new PictorialAdapter(pictures, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(EditPictorialActivity.this,
						EditHuaBao_Activity.class);
				intent.putExtra("position", position);
				// Passes the record at the tapped grid position, and the same position comes back
				// as "mPosition" so the result is applied to that entry.
				intent.putExtra("item", pictorial.getData().get(position));
				startActivityForResult(intent, REQUEST_EDIT_CONTENT);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A new Intent is made on each click, but only the two edit branches use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			showExitDialog();
			break;
		case R.id.save:
			title = nameText.getText().toString();
			desc = descText.getText().toString();
			submitAlbum();
			break;
		case R.id.updateHBNameLayout:
			intent.setClass(this, NewWorkMsgEditTv_Activity.class);
			intent.putExtra("title", "画报名称");
			intent.putExtra("content", nameText.getText().toString());
			startActivityForResult(intent, REQUEST_EDIT_NAME);
			break;
		case R.id.updateHBmsLayout:
			intent.setClass(this, NewWorkMsgEditTv_Activity.class);
			intent.putExtra("title", "画报描述");
			intent.putExtra("content", descText.getText().toString());
			startActivityForResult(intent, REQUEST_EDIT_DESC);
			break;
		}
	}

	/**
	 * 保存整个画报集
	 */
	private void submitAlbum() {
		// An empty String[] is passed so the cast to String[] in doInBackground succeeds; its
		// values are never read.
		new UploadAlbumTask().execute(new String[0]);
	}

	// 一次提交画报标题、画报描述以及每张图片的描述
	class UploadAlbumTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			DialogUtils.showLoading(EditPictorialActivity.this);
			super.onPreExecute();
		}

		/**
		 * Builds the text fields plus two parallel lists holding one picture ID and one
		 * description for each remaining picture, in the same order. For three pictures, picNum is
		 * "3" and both lists hold three entries. Any exception leaves result null, which
		 * handleResult reports as a failure.
		 */
		protected String requestUpdate(String... params) {
			String result = null;
			try {
				Map<String, String> texts = new HashMap<String,String>();
				texts.put("memberID", memberId);
				texts.put("usertoken", userToken);
				texts.put("id", pictorial.getAlbumID());
				texts.put("title", title);
				texts.put("desc", desc);
				texts.put("picNum", String.valueOf(pictorial.getData().size()));
				List<String> picIDs = new ArrayList<String>();
				List<String> descriptions = new ArrayList<String>();
				for (int i = 0; i < pictorial.getData().size(); i++) {
					picIDs.add(pictorial.getData().get(i).getId());
					descriptions.add(pictorial.getData().get(i).getContent());
				}

				result = HttpUtil.post(ApiUrls.SAVE_ALBUM, texts,
						picIDs, descriptions);

			} catch (Exception e) {
			}
			return result;
		}

		protected void handleResult(String result) {
			// Dismissed before any check, so the loading dialog closes on every outcome.
			DialogUtils.dismissLoading();
			if (result == null) {
				BdToastUtil.show("保存失败");
				return;
			}
			try {
				// A null result or a non-JSON result shows a failure message; the loading dialog is
				// already dismissed, so the screen stays open.
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				String msg = json.getString("message");
				BdToastUtil.show(msg);
				// The server message is shown for every parsed reply. Only status 1 closes the
				// screen; any other status keeps the edits on screen so Save can be tried again.
				if (status == 1) {
					setResult(RESULT_OK);
					finish();
				}
			} catch (JSONException e) {
				BdToastUtil.show("保存失败");
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the main thread, and its String result goes unchanged to onPostExecute on
			// the main thread.
			return requestUpdate((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The exit dialog is shown and the key event is consumed, so only the dialog can
			// close the screen.
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies a child screen's result to the in-memory album and text views; nothing reaches
		// the server until Save.
		switch (requestCode) {
		case REQUEST_EDIT_CONTENT:
			if (resultCode == RESULT_OK) {
				String content = data.getStringExtra("content");
				int pos = data.getIntExtra("mPosition", -1);
				// Only the record is updated here, with no grid refresh, because every cell shows
				// the same fixed label rather than its description.
				pictorial.getData().get(pos).setContent(content);
			} else if (resultCode == 99) {
				int pos = data.getIntExtra("mPosition", -1);
				// Removing an entry shifts every later picture down one index, and picNum in the
				// next upload drops by one.
				pictorial.getData().remove(pos);
				adapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_EDIT_NAME:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("content");
				nameText.setText(name);
			}
			break;
		case REQUEST_EDIT_DESC:
			if (resultCode == RESULT_OK) {
				String description = data.getStringExtra("content");
				descText.setText(description);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keeps the list reference it was given, so getCount reflects any removal made through that
	 * same list.
	 */
	private class PictorialAdapter extends BaseAdapter {
		public PictorialAdapter(List<JsonBeanPicDetail.Data> datas, Context context) {
			pictures = datas;
			inflater = LayoutInflater.from(context);
		}

		private LayoutInflater inflater;
		private List<JsonBeanPicDetail.Data> pictures;

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemHolder holder;
			// Inflates a view only when none is offered for reuse; a reused view carries its
			// holder in its tag, which saves the findViewById lookups.
			if (convertView == null) {
				holder = new GridItemHolder();
				convertView = inflater.inflate(R.layout.item_gv_img2, parent,
						false);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.description = (TextView) convertView
						.findViewById(R.id.tv_description);

				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}
			JsonBeanPicDetail.Data item = pictures.get(position);
			ImageLoader.getInstance().displayImage(item.getPicture(), holder.image);
			// Every cell shows the same fixed label, not the picture's own description.
			holder.description.setText("查看详情");
			return convertView;
		}

		class GridItemHolder {
			ImageView image;
			TextView description;
		}
	}

	// 退出对话框
	CustomDialog dialog;

	/**
	 * Each call inflates a new dialog and reassigns the shared dialog field that both button
	 * listeners dismiss.
	 */
	public void showExitDialog() {
		View delView = getLayoutInflater().inflate(R.layout.view_addpictorial2,
				null);
		TextView tv = (TextView) delView.findViewById(R.id.title);
		tv.setText("确定要退出编辑么？");
		Button dialogCancelBtn = (Button) delView
				.findViewById(R.id.btn_dialogCancel);
		Button dialogConfirBtn = (Button) delView
				.findViewById(R.id.btn_dialogConfir);

		dialogConfirBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Finishes without setting a result, so the caller receives RESULT_CANCELED and
				// unsaved edits are dropped.
				EditPictorialActivity.this.finish();
			}
		});
		dialogCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog = new CustomDialog(this, R.style.MyDialog, delView);
		dialog.setContentView(delView);
		dialog.show();
	}

}
