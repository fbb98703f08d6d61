/*
 * Collects a search keyword and returns it under DatabaseHelper.KEY_KEYWORD, keeping a per-member
 * keyword history in an SQLite table named by the TBNAME_SEARCH extra. onCreate reads the table
 * name and member id, loadHistory loads that member's rows and attaches the adapter and the
 * clear-all footer, then bindListeners wires the input. A keyword is returned by the search icon,
 * the keyboard search or done key, a history row tap, or cancel after typing. Typed keywords go
 * through saveKeyword first, and fromHistory, set by two watchers, decides whether cancel returns
 * text or RESULT_CANCELED.
 */
package com.meldarex.meijia.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.db.DatabaseHelper;
import com.meldarex.meijia.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * @desp 搜索界面
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Opened in loadHistory and then used by saveKeyword and by the footer click for inserts and
	 * deletes.
	 */
	SQLiteDatabase database; // 数据库
	List<String> keywords; //搜索记录
	ClearEditText keywordInput;
	Button cancelButton;
	ListView historyList; //历史的关键字集合
	/**
	 * Starts true, so cancel before any typing returns RESULT_CANCELED. The anonymous watcher sets
	 * it to false on non-empty text, and SearchTextWatcher sets it back to true whenever the
	 * trimmed text is empty.
	 */
	boolean fromHistory = true;
	SearchHistoryAdapter historyAdapter;
	/**
	 * Taken from the TBNAME_SEARCH extra. Every query, insert and delete uses it, so callers
	 * passing different names see separate histories.
	 */
	String tableName; //数据库表的名称
	String memberId; //Member的id

	/**
	 * Attaches two text watchers to the same input: textWatcher can set fromHistory to true in
	 * afterTextChanged, and the anonymous one sets it to false in onTextChanged.
	 */
	private void bindListeners() {
		//点击搜索按钮
		ImageView imgSearch = (ImageView)findViewById(R.id.img_search);
		imgSearch.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		keywordInput = (ClearEditText) findViewById(R.id.etSearchKey);
		keywordInput.addTextChangedListener(textWatcher);
		// 实现点击键盘中"完成键"的效果
		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		keywordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() != 0) {
					fromHistory = false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				
			}
		});
	}

	/**
	 * Initialised with the other instance fields before onCreate runs, so it already exists when
	 * bindListeners adds it.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * 搜索按钮和取消按钮的点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		String keywordStr;
		switch (v.getId()) {
		case R.id.img_search:
			keywordStr = keywordInput.getText().toString().trim();
			// Whitespace-only input trims to empty and gets a toast; nothing is saved or returned.
			if(StringUtils.isEmpty(keywordStr)){
			BdToastUtil.show("请输入关键字");
			}else{
			// 将搜索的关键词保存入数据库.
			saveKeyword(keywordStr);
			//把关键字返回给上一个页面
			Intent data=new Intent();
			data.putExtra(DatabaseHelper.KEY_KEYWORD, keywordStr);
			setResult(RESULT_OK, data);
			finish();
			}
			break;
		case R.id.btn_cancel:
			// When fromHistory is true, cancel finishes with RESULT_CANCELED; otherwise the
			// current text is saved and returned with RESULT_OK, just as the search button does,
			// and it is not empty then.
			if (fromHistory) {
				setResult(RESULT_CANCELED, new Intent());
				finish();
			} else {
				keywordStr = keywordInput.getText().toString().trim();
				saveKeyword(keywordStr);
				Intent data=new Intent();
				data.putExtra(DatabaseHelper.KEY_KEYWORD, keywordStr);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}

	/**
	 * Looks up this member's rows whose tag equals the keyword. Only when none is found is the
	 * keyword appended to the list, a new adapter set on the list, and a row inserted, so
	 * repeating a search does not duplicate its history entry.
	 */
	final void saveKeyword(String keywordStr) {
		Cursor cursor = database.query(tableName, null,
				"memberID=? and tag=?", new String[] { memberId, keywordStr },
				null, null, null);
		if (!cursor.moveToFirst()) {
			keywords.add(keywordStr);
			historyAdapter = new SearchHistoryAdapter();
			historyList.setAdapter(historyAdapter);
			ContentValues contentValues = new ContentValues();
			contentValues.put("tag", keywordStr);
			contentValues.put("memberID", memberId);
			if(!StringUtils.isEmpty(keywordStr)){
				database.insert(tableName, null, contentValues);	
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must be read before loadHistory, which queries this table.
		tableName = getIntent().getStringExtra("TBNAME_SEARCH");
		// 获得当前登录的用户
		memberId = UserInfo.getInstance().getMemberId();
		historyList = (ListView) findViewById(R.id.listView);
		// loadHistory runs before bindListeners and relies on historyList having just been found.
		loadHistory();
		bindListeners();
	}

	private void loadHistory() {
		keywords = new ArrayList<String>();
		// The writable database is kept in a field for later inserts in saveKeyword and deletes
		// from the footer.
		database = new DatabaseHelper(this).getWritableDatabase();
		Cursor cursor = database.query(tableName, null,"memberID=?", new String[] { memberId }, null, null, null);
		// Walks every row of this member in query order and collects the tag column, so list
		// positions follow the row order.
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			int index = cursor.getColumnIndex("tag");
			String keyword = cursor.getString(index);
			keywords.add(keyword);
		}

		historyAdapter = new SearchHistoryAdapter();
		// The footer holds the clear-history text. With zero saved keywords that text is hidden,
		// so a member with no history sees no clear option.
		View view = getLayoutInflater().inflate(
				R.layout.search_history, null);
		final TextView filterText = (TextView) view
				.findViewById(R.id.tv_filterfm_items);
		//集合为空时说明没有历史记录，隐藏该文本
		if(keywords.size()==0){
			filterText.setVisibility(View.GONE);	
		}
		// The footer is added before setAdapter, the order older ListView releases require.
		historyList.addFooterView(view);
		// The same footer view goes to the listener, so it can tell a footer tap from a history
		// row by identity.
		historyList.setOnItemClickListener(new HistoryItemClickListener(this,view));
		historyList.setAdapter(historyAdapter);
	}

	/**
	 * Reads the activity's keywords list directly. getItem returns null and getItemId returns 0,
	 * so clicks are resolved by position in HistoryItemClickListener.
	 */
	class SearchHistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keywords.size();
		}

		@Override
		public Object getItem(int positon) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for each position shown, and the keyword at that position
			// is set on it.
			convertView = getLayoutInflater().inflate(R.layout.item_search_keyword,null);
			TextView textView = (TextView)convertView.findViewById(R.id.tv_keyWords);
			textView.setText(keywords.get(position));
			return convertView;
		}
	}


	/**
	 * 点一条历史：把它作为关键字返回；点底部的清除：删掉这个用户在本表中的全部历史
	 */
	static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
		private final SearchActivity activity;
		private final View footer;

		HistoryItemClickListener(SearchActivity activity, View footer) {
			this.activity = activity;
			this.footer = footer;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The footer is matched by view identity. Its position equals keywords.size(), one
			// past the last valid index, so it must be handled before keywords.get.
			if (view == footer) {
				// Deletes this member's rows from the table, then empties the in-memory list,
				// refreshes the adapter and hides the footer text, so the screen matches the
				// table.
				activity.database.delete(activity.tableName, "memberID=?", new String[] { activity.memberId });
				activity.keywords.clear();
				activity.historyAdapter.notifyDataSetChanged();
				footer.findViewById(R.id.tv_filterfm_items).setVisibility(View.GONE);
				return;
			}
			Intent data = new Intent();
			// Rows follow the order of keywords, so the position indexes it directly; for example,
			// tapping the second row returns keywords.get(1). A history tap does not call
			// saveKeyword.
			data.putExtra(DatabaseHelper.KEY_KEYWORD, activity.keywords.get(position));
			activity.setResult(RESULT_OK, data);
			activity.finish();
		}
	}

	/**
	 * 软键盘的搜索/完成键：与点搜索图标相同
	 */
	static class SearchEditorActionListener implements TextView.OnEditorActionListener {
		private final SearchActivity activity;

		SearchEditorActionListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Accepts the IME search and done actions. A hardware Enter counts only on
			// ACTION_DOWN, so one key press does not fire twice.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN)) {
				// Reuses the search icon's click path, so validation, saving and the returned
				// result are identical. Returning true consumes the action.
				activity.onClick(activity.findViewById(R.id.img_search));
				return true;
			}
			return false;
		}
	}

	/**
	 * 输入框清空后，取消按钮直接关闭界面、不返回关键字
	 */
	static class SearchTextWatcher implements TextWatcher {
		private final SearchActivity activity;

		SearchTextWatcher(SearchActivity activity) {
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
			// Whitespace-only text counts as empty. For example, typing one space makes the other
			// watcher's onTextChanged set fromHistory to false, then this afterTextChanged sets it
			// back to true, so cancel returns RESULT_CANCELED.
			if (s.toString().trim().length() == 0) {
				activity.fromHistory = true;
			}
		}
	}
}
