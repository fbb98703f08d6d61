/*
 * Search screen that sends one keyword back to the caller through setResult under
 * DatabaseHelper.KEYWORD, then finishes. The keyword comes from typed text, from one of eight
 * preset buttons or from a row of saved history. History lives in an SQLite table named by the
 * TBNAME_SEARCH extra and filtered by the member id. onCreate must load history, which opens the
 * database, before initViews wires the listeners that write to it. Two text watchers share the
 * input: one switches the right button between cancel and search through cancelOnly, and the other
 * hides the history list while text is present.
 */
package com.meldarex.meijia.activity.home;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.db.DatabaseHelper;
import com.meldarex.meijia.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements
		View.OnClickListener {

	Button cancelButton;
	ClearEditText searchEdit;
	List<String> historyList;
	ListView historyListView;
	HistoryAdapter historyAdapter;
	String tableName;
	String memberId;
	SQLiteDatabase database;
	/**
	 * True while the trimmed input is empty, so the right button only cancels; SearchTextWatcher
	 * keeps it in step with the text.
	 */
	boolean cancelOnly = true;
	private TextWatcher searchWatcher = new SearchTextWatcher (this);
	
	private void initViews() {
		findViewById(R.id.keyWord1).setOnClickListener(this);
		findViewById(R.id.keyWord2).setOnClickListener(this);
		findViewById(R.id.keyWord3).setOnClickListener(this);
		findViewById(R.id.keyWord4).setOnClickListener(this);
		findViewById(R.id.keyWord5).setOnClickListener(this);
		findViewById(R.id.keyWord6).setOnClickListener(this);
		findViewById(R.id.keyWord7).setOnClickListener(this);
		findViewById(R.id.keyWord8).setOnClickListener(this);
		((ImageView) findViewById(R.id.img_search)).setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		searchEdit = (ClearEditText) findViewById(R.id.etSearchKey);
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnEditorActionListener(new SearchActionListener (this));
		searchEdit.addTextChangedListener(new KeywordTextWatcher (this));
	}

	@Override
	public void onClick(View v) {
		// Typed keywords are saved to history before returning; the eight preset keywords are
		// returned without being saved.
		String keyword ;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_search:
			keyword = searchEdit.getText().toString().trim();
			// An empty or all-space query shows a toast and keeps the screen open, so no empty
			// keyword is saved or returned.
			if (StringUtils.isEmpty(keyword)) {
				BdToastUtil.show("请输入关键字");
				return;
			}
			saveHistory(keyword);
			intent.putExtra(DatabaseHelper.KEYWORD, keyword);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_cancel:
			// cancelOnly makes the cancel button a plain cancel; otherwise it submits the typed
			// text, which is then not empty.
			if (cancelOnly) {
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			}
			keyword = searchEdit.getText().toString().trim();
			saveHistory(keyword);
			intent.putExtra(DatabaseHelper.KEYWORD, keyword);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord1:
			intent.putExtra(DatabaseHelper.KEYWORD, "客厅");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord2:
			intent.putExtra(DatabaseHelper.KEYWORD, "卧室");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord3:
			intent.putExtra(DatabaseHelper.KEYWORD, "厨房");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord4:
			intent.putExtra(DatabaseHelper.KEYWORD, "卫生间");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord5:
			intent.putExtra(DatabaseHelper.KEYWORD, "简约风格");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord6:
			intent.putExtra(DatabaseHelper.KEYWORD, "田园风格");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.keyWord7:
			intent.putExtra(DatabaseHelper.KEYWORD, "单身公寓");
			setResult(RESULT_OK, intent);
			finish();

			break;
		case R.id.keyWord8:
			intent.putExtra(DatabaseHelper.KEYWORD, "三居室");
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	// Adds the keyword to the history list and stores it unless it is already saved for this member
	final void saveHistory(String keyword) {
		// Matches on both member id and tag, so a keyword already saved for this member changes
		// neither the table nor the list.
		Cursor cursor = database.query(tableName, null, "memberID=? and tag=?",
				new String[] { memberId, keyword }, null, null, null);
		boolean flag = cursor.moveToFirst();
		if (!flag) {
			historyList.add(keyword);
			// A new adapter is set on the list view here instead of notifying the old one; the
			// footer added in loadHistory stays attached.
			historyAdapter = new HistoryAdapter();
			historyListView.setAdapter(historyAdapter);
			ContentValues value = new ContentValues();
			value.put("tag", keyword);
			value.put("memberID", memberId);
			// The row is written only for non-empty text, while the in-memory list still gets the
			// keyword.
			if (!StringUtils.isEmpty(keyword)) {
				database.insert(tableName, null, value);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_home);
		// Names the history table to use, so each caller passes its own table.
		tableName = getIntent().getStringExtra("TBNAME_SEARCH");
		memberId = UserInfo.getInstance().getMemberId();
		 // Must be found before loadHistory, which adds the footer and adapter to this list view.
		 historyListView = (ListView) findViewById(R.id.listView);
		loadHistory();
		initViews();
	}

	private void loadHistory() {
		historyList = new ArrayList<String>();
		// Opens the database kept for the life of the screen; saveHistory and the clear footer
		// both use it.
		database = new DatabaseHelper(this).getWritableDatabase();
		Cursor cursor = database.query(tableName, null, "memberID=?",
				new String[] { memberId }, null, null, null);
		// Collects every saved tag for this member, in the order the query returns them.
		for (boolean flag = cursor.moveToFirst(); flag; flag = cursor
				.moveToNext()) {
			String keyword = cursor.getString(cursor
					.getColumnIndex("tag"));
			historyList.add(keyword);
		}
		historyAdapter = new HistoryAdapter();
		View view = getLayoutInflater().inflate(R.layout.search_history, null);
		TextView clearBtn = (TextView) view.findViewById(R.id.tv_filterfm_items);
		// The clear button in the footer is hidden when there is no history to clear.
		if (historyList.size() == 0) {
			clearBtn.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter, which older ListView versions require.
		historyListView.addFooterView(view);
		historyListView.setOnItemClickListener(new HistoryItemClickListener (this, view));
		historyListView.setAdapter(historyAdapter);
	}

	class HistoryAdapter extends BaseAdapter {

		/**
		 * Inflates a new row on every call and does not reuse convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.item_search_keyword, null);
			TextView keywordView = (TextView) view
					.findViewById(R.id.tv_keyWords);
			keywordView.setText(historyList.get(position));
			return view;
		}

		public int getCount() {
			return historyList.size();
		}

		public Object getItem(int position) {
			// Returns null, so click handling reads the keyword from historyList by position
			// instead.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * 输入框为空时右侧按钮只是"取消"，有内容时变为"搜索"
	 */
	static class SearchTextWatcher implements TextWatcher {
		private final HomeSearchActivity activity;

		SearchTextWatcher(HomeSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trims before the test, so text made only of spaces still counts as empty and the
			// button stays a plain cancel.
			activity.cancelOnly = StringUtils.isEmpty(s.toString().trim());
			activity.cancelButton.setText(activity.cancelOnly ? "取消" : "搜索");
		}
	}

	/**
	 * 输入关键字时收起搜索历史，清空后再显示
	 */
	static class KeywordTextWatcher implements TextWatcher {
		private final HomeSearchActivity activity;

		KeywordTextWatcher(HomeSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Tests the raw length, so even spaces hide the history, unlike the trimmed test in
			// SearchTextWatcher.
			activity.historyListView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 软键盘的搜索键：与点击搜索图标相同
	 */
	static class SearchActionListener implements TextView.OnEditorActionListener {
		private final HomeSearchActivity activity;

		SearchActionListener(HomeSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returns false for other IME actions so the editor keeps its default handling for
			// them.
			if (actionId != EditorInfo.IME_ACTION_SEARCH) {
				return false;
			}
			// Runs the same path as the search icon, including the empty-input check and saving to
			// history.
			activity.onClick(activity.findViewById(R.id.img_search));
			return true;
		}
	}

	/**
	 * 点击一条历史：以它为关键字返回；点击底部的"清除"：删除本会员的搜索历史
	 */
	static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
		private final HomeSearchActivity activity;
		private final View footerView;

		HistoryItemClickListener(HomeSearchActivity activity, View footerView) {
			this.activity = activity;
			this.footerView = footerView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The footer is told apart by identity, since its position equals historyList.size()
			// and would be out of range as an index.
			if (view == footerView) {
				// Deletes every saved keyword for this member from the table, empties the list and
				// hides the clear button.
				activity.database.delete(activity.tableName, "memberID=?", new String[] { activity.memberId });
				activity.historyList.clear();
				activity.historyAdapter.notifyDataSetChanged();
				footerView.findViewById(R.id.tv_filterfm_items).setVisibility(View.GONE);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra(DatabaseHelper.KEYWORD, activity.historyList.get(position));
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}
}
