/*
 * Edits an existing work, passed as a JsonBeanProductDetails in the launching intent, and posts
 * the changes. Each field row opens an editor screen through startActivityForResult under its own
 * request code, and onActivityResult writes the returned text into the matching TextView; the city
 * and style rows also keep their IDs in fields. Tapping a picture opens a picture editor whose
 * result updates or removes an entry in details.getData(). Save copies the TextViews into fields,
 * and SaveProductTask posts them in the background with the picture IDs and descriptions; status 1
 * closes the screen with RESULT_OK, and back asks for confirmation first.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserPrefs;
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
import com.meldarex.meijia.activity.home.SiteActivity;
import com.meldarex.meijia.api.ApiUrls;
import com.meldarex.meijia.bean.JsonBeanProductDetails;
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
 * 编辑作品
 * 
 */
public class ProductEditActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to decide which field a
	 * returned value belongs to.
	 */
	private static final int REQ_PICTURE = 0;
	private static final int REQ_WORK_NAME = 1;
	private static final int REQ_CITY = 2;
	private static final int REQ_CELL = 3;
	private static final int REQ_AREA = 4;
	private static final int REQ_FEE = 5;
	private static final int REQ_INTRO = 6;
	private static final int REQ_STYLE = 7;

	/**
	 * Read from UserPrefs in onCreate and sent with the save request.
	 */
	private String userToken;
	private String memberId;

	/**
	 * 作品图片
	 */
	private NoScrollGridView pictureGrid;
	private PictureAdapter pictureAdapter;
	/**
	 * 修改标题
	 */
	private TextView titleText;
	/**
	 * Set from the TextViews only when save is tapped, so it holds the value shown at that moment.
	 */
	private String title;

	/**
	 * 更新城市
	 */
	private TextView cityText;
	/**
	 * Set only when a city is picked; if none is picked before saving, siteID goes into the
	 * request as null.
	 */
	private String cityId;

	/**
	 * 更新小区的TV 例如 昆玉河
	 */
	private TextView cellText;
	private String cellName;

	/**
	 * 更新面积
	 */
	private TextView areaText;
	private String area;

	/**
	 * 更新设计费
	 */
	private TextView feeText;
	private String price;

	/**
	 * 更新作品介绍
	 */
	private TextView descText;
	private String desc;

	/**
	 * 更新装修 风格
	 */
	private TextView styleText;
	/**
	 * Starts as the work's current style ID and is replaced when a style is picked; it is also
	 * passed to the style picker.
	 */
	private String styleId;

	/**
	 * 退出编辑确认
	 */

	CustomDialog confirmDialog;

	/**
	 * The work being edited. Picture results edit its picture list in place, and save sends that
	 * list in full.
	 */
	JsonBeanProductDetails details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_edit);
		userToken = UserPrefs.getUserToken();
		memberId = UserPrefs.getMemberId();
		// Read from the intent; initViews uses it at once, so the extra must be present.
		details = (JsonBeanProductDetails) getIntent().getSerializableExtra(
				"JsonBeanProductDetails");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		// 作品名称
		titleText = (TextView) findViewById(R.id.tv_zpName);
		titleText.setText(details.getAlbum().getAlbumTitle());
		// 城市
		cityText = (TextView) findViewById(R.id.tv_city);
		cityText.setText(details.getAlbum().getSiteName());
		// 小区
		cellText = (TextView) findViewById(R.id.tv_cell);
		cellText.setText(details.getAlbum().getDistrictName());
		// 面积
		areaText = (TextView) findViewById(R.id.tv_mianji);
		areaText.setText(details.getAlbum().getSquare());
		// 费用
		feeText = (TextView) findViewById(R.id.tv_fy);
		feeText.setText(details.getAlbum().getPrice());
		// 作品介绍
		descText = (TextView) findViewById(R.id.tv_zpjs);
		descText.setText(details.getAlbum().getAlbumDesc());
		// 作品风格
		styleText = (TextView) findViewById(R.id.tv_style);
		styleText.setText(details.getAlbum().getStyleName());
		// Only the style ID is taken from the work at the start; the city ID is not.
		styleId = details.getAlbum().getStyleID();

		findViewById(R.id.updateZPNameLayout).setOnClickListener(this);
		findViewById(R.id.updateCityLayout).setOnClickListener(this);
		findViewById(R.id.updateCellLayout).setOnClickListener(this);
		findViewById(R.id.updateMJNameLayout).setOnClickListener(this);
		findViewById(R.id.updateFYLayout).setOnClickListener(this);
		findViewById(R.id.updateZPJSLayout).setOnClickListener(this);
		findViewById(R.id.updateStyleLayout).setOnClickListener(this);

		// 作品图片
		pictureGrid = (NoScrollGridView) findViewById(R.id.noScrollGridView);
		// The adapter is given this list; removals below go through details.getData() and then
		// notify the adapter.
		List<JsonBeanProductDetails.Data> pictures =details.getData(); 
		pictureAdapter = new PictureAdapter(pictures, this);
		pictureGrid.setAdapter(pictureAdapter);
		pictureGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ProductEditActivity.this,
						NewWorkMsgEditPic_Activity.class);
				// The tapped bean is looked up by grid position, and that position travels as
				// mPosition so the result can find the same entry.
				JsonBeanProductDetails.Data bean = details.getData().get(position);
				intent.putExtra("img", bean.getPicture());
				intent.putExtra("intro", bean.getContent());
				// 当前的作品图片，用户ID
				intent.putExtra("memberID",memberId);
				intent.putExtra("renderingID", bean.getRenderingID());
				intent.putExtra("mPosition", position);
				startActivityForResult(intent, REQ_PICTURE);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// One Intent serves every case; each branch sets its target class before starting it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_back:
			showExitDialog();
			break;
		case R.id.save:
			// The edited values exist only in the TextViews until here; they are copied into
			// fields just before the background task reads them.
			title = titleText.getText().toString();
			cellName = cellText.getText().toString();
			area = areaText.getText().toString();
			price = feeText.getText().toString();
			desc = descText.getText().toString();
			submitEdit();
			break;
		case R.id.updateCityLayout:
			intent.setClass(ProductEditActivity.this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQ_CITY);
			break;
		case R.id.updateStyleLayout:
			intent.setClass(ProductEditActivity.this,
					SelectStyleActivity.class);
			// The current style ID, passed to the picker as mP.
			intent.putExtra("mP", styleId);
			startActivityForResult(intent, REQ_STYLE);
			break;
		case R.id.updateZPNameLayout:
			intent.setClass(ProductEditActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent.putExtra("title", "作品名称");
			intent.putExtra("content", titleText.getText().toString());
			startActivityForResult(intent, REQ_WORK_NAME);
			break;
		case R.id.updateCellLayout:
			intent.setClass(ProductEditActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent.putExtra("title", "小区");
			intent.putExtra("content", cellText.getText().toString());
			startActivityForResult(intent, REQ_CELL);
			break;
		case R.id.updateMJNameLayout:
			// Area and fee open the numeric editor; name, community and introduction use the text
			// editor.
			intent.setClass(ProductEditActivity.this,
					NewWorkMsgEditNum_Activity.class);
			intent.putExtra("title", "面积");
			intent.putExtra("content", areaText.getText().toString());
			startActivityForResult(intent, REQ_AREA);
			break;
		case R.id.updateFYLayout:
			intent.setClass(ProductEditActivity.this,
					NewWorkMsgEditNum_Activity.class);
			intent.putExtra("title", "设计费");
			intent.putExtra("content", feeText.getText().toString());
			startActivityForResult(intent, REQ_FEE);
			break;
		case R.id.updateZPJSLayout:
			intent.setClass(ProductEditActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent.putExtra("title", "作品介绍");
			intent.putExtra("content", descText.getText().toString());
			startActivityForResult(intent, REQ_INTRO);
			break;
		}
	}

	/**
	 * 提交编辑的信息
	 */
	private void submitEdit() {
		new SaveProductTask().execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is consumed and the exit dialog is shown instead, so leaving always goes through
		// confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		// Other keys are passed on to the base class.
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results that are not OK leave the fields unchanged, except for picture result code 99
		// below.
		String content = "";
		int mPosition = -1;
		switch (requestCode) {
		// 修改标题
		case REQ_WORK_NAME:
			if (resultCode == RESULT_OK) {
				content = data.getStringExtra("content");
				titleText.setText(content);
			}
			break;
		// 城市
		case REQ_CITY:
			if (resultCode == RESULT_OK) {
				// The city name goes to the screen and the ID goes to cityId, which the save
				// request sends as siteID.
				content = data.getStringExtra("cityName");
				cityId = data.getStringExtra("cityID");
				cityText.setText(content);
			}
			break;
		// 小区
		case REQ_CELL:
			if (resultCode == RESULT_OK) {
				content = data.getStringExtra("content");
				cellText.setText(content);
			}
			break;
		// 面积
		case REQ_AREA:
			if (resultCode == RESULT_OK) {
				content = data.getStringExtra("content");
				areaText.setText(content);
			}
			break;
		// 费用
		case REQ_FEE:
			if (resultCode == RESULT_OK) {
				content = data.getStringExtra("content");
				feeText.setText(content);
			}
			break;
		// 作品介绍
		case REQ_INTRO:
			if (resultCode == RESULT_OK) {
				content = data.getStringExtra("content");
				descText.setText(content);
			}
			break;
		// 风格
		case REQ_STYLE:
			if (resultCode == RESULT_OK) {
				String stylename = data.getStringExtra("zxName");
				styleText.setText(stylename);
				styleId = data.getStringExtra("zxID");
			}
			break;
		// 作品图片
		case REQ_PICTURE:
			// A saved picture description updates only the bean; the grid caption is fixed text,
			// so the grid is not refreshed.
			if (resultCode == RESULT_OK) { // 保存或修改成功后，返回
				content = data.getStringExtra("content");
				mPosition = data.getIntExtra("mPosition", -1);
				JsonBeanProductDetails.Data bean = details.getData().get(
						mPosition);
				bean.setContent(content);
			}
			// 99代表删除成功
			else if (resultCode == 99) {
				// Result code 99 removes the picture at the returned position; with 4 pictures and
				// position 1, three remain and picNum will be 3 on save.
				mPosition = data.getIntExtra("mPosition", -1);
				details.getData().remove(mPosition);
				pictureAdapter.notifyDataSetChanged();
			}
			break;
		}
		// super is called after the fields have been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示是否退出对话框
	 */
	private void showExitDialog() {
		// Built fresh on each call. Confirm closes the screen with RESULT_CANCELED, leaving the
		// edits unsaved, and cancel only closes the dialog.
		View dialogview = getLayoutInflater().inflate(
				R.layout.view_addpictorial2, null);
		TextView title = (TextView) dialogview.findViewById(R.id.title);
		title.setText("确定要退出编辑么？");
		Button cancelButton = (Button) dialogview
				.findViewById(R.id.btn_dialogCancel);
		Button confirButton = (Button) dialogview
				.findViewById(R.id.btn_dialogConfir);
		confirButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirmDialog.dismiss();
				ProductEditActivity.this.setResult(RESULT_CANCELED);
				ProductEditActivity.this.finish();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog = new CustomDialog(this, R.style.MyDialog, dialogview);
		confirmDialog.setContentView(dialogview);
		confirmDialog.show();
	}

	/**
	 * Runs the save off the main thread; onPreExecute shows the progress dialog and handleResult
	 * closes it.
	 */
	class SaveProductTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			DialogUtils.showProgress(ProductEditActivity.this);
			super.onPreExecute();
		}

		/**
		 * Any exception while building or posting the form returns null, and handleResult then
		 * closes the progress dialog and shows a failure message.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				// Every field goes in as a string; fields that were never set stay null in the
				// map.
				map.put("memberID", memberId);
				map.put("usertoken", userToken);
				// 作品ID
				map.put("albumID", details.getAlbum().getAlbumID());
				// 作品名称
				map.put("title", title);
				// 城市ID
				map.put("siteID", cityId);
				// 小区
				map.put("districtName", cellName);
				// 面积
				map.put("square", area);
				// 设计费
				map.put("price", price);
				// 介绍
				map.put("desc", desc);
				// 风格ID
				map.put("styleID", styleId);
				// 作品图片数量
				map.put("picNum", String.valueOf(details.getData().size()));
				// 作品图片ID
				List<String> pictureIdList = new ArrayList<String>();
				// 作品图片介绍
				List<String> pictureDescList = new ArrayList<String>();
				// Both lists are built in one pass over the pictures, so index i refers to the
				// same picture in each, and both lengths equal picNum.
				for (int i = 0; i < details.getData().size(); i++) {
					pictureIdList.add(details.getData().get(i).getRenderingID());
					pictureDescList.add(details.getData().get(i).getContent());
				}
				// Returns the raw response body, which handleResult parses later on the main
				// thread.
				return HttpUtil.postForm(ApiUrls.UPDATE_ALBUM, map, pictureIdList,
						pictureDescList);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * Only status 1 closes the screen with RESULT_OK; other statuses show the server message
		 * and stay open. Bad JSON shows a failure message after the progress dialog is closed.
		 */
		protected void handleResult(String result) {
			// Closed before any branch, so every outcome removes the progress dialog.
			DialogUtils.dismissProgress();
			if (result == null) {
				BdToastUtil.show("保存失败");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				// The server message is shown for every parsed status, success or not.
				BdToastUtil.show(jsonObject.getString("message"));
				if (status == 1) {
					ProductEditActivity.this.setResult(RESULT_OK);
					ProductEditActivity.this.finish();
				}
			} catch (JSONException e) {
				BdToastUtil.show("保存失败");
			}
		}
	}

	/**
	 * Binds picture thumbnails for the grid from the list given at construction.
	 */
	public class PictureAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<JsonBeanProductDetails.Data> items;

		public PictureAdapter(List<JsonBeanProductDetails.Data> items,
				Context context) {
			this.items = items;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PictureViewHolder holder;
			// A cell is inflated against the parent for layout parameters without being attached
			// to it, and its views are cached in a PictureViewHolder for reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gv_img2, parent,
						false);
				holder = new PictureViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.descText = (TextView) convertView
						.findViewById(R.id.tv_description);
				convertView.setTag(holder);
			} else {
				holder = (PictureViewHolder) convertView.getTag();
			}
			JsonBeanProductDetails.Data bean = items.get(position);
			ImageLoader.getInstance().displayImage(bean.getPicture(), holder.image);
			// Every cell shows the same caption; the picture's own description is not displayed
			// here.
			holder.descText.setText("查看详情");
			return convertView;
		}


	}

	class PictureViewHolder {
		ImageView image;
		TextView descText;
	}

}
