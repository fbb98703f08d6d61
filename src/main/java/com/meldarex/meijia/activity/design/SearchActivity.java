/*
 * Shows a member's saved search words from a local SQLite table and hands a chosen or typed word
 * back to the calling screen as the "search" extra with RESULT_OK. onCreate loads that member's
 * history into an ArrayAdapter with a clear-all footer, then wires the input. Typing filters the
 * history list and updates finishDirectly, which decides whether the cancel button only closes or
 * also submits the text. Submitting stores a new word once per member in the search table before
 * returning; the database handle opened in initHistory is kept for these writes and for clearing.
 */
package com.meldarex.meijia.activity.design;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.db.DatabaseHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    Button cancelButton;
    ClearEditText searchInput;
    ListView historyList;

    /**
     * Read from userSession in onCreate; every query, insert and delete on the search table is
     * scoped by it.
     */
    String memberId;
    List<String> history;
    ArrayAdapter<String> historyAdapter;
    /**
     * Writable handle opened once in initHistory and reused for the duplicate checks, inserts and
     * the clear-all delete.
     */
    SQLiteDatabase database;

    // 为true时取消按钮直接关闭界面
    boolean finishDirectly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // memberId must be read before initHistory, whose query filters on it.
        memberId = userSession.getMemberId();
        historyList = (ListView)findViewById(R.id.listView);

        initHistory();
        initViews();
    }

    private void initHistory() {
        history = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(this);
        database = helper.getWritableDatabase();
        // Rows come back in whatever order the query returns them; no sort order is given.
        Cursor cursor = database.query("search", null, "memberID=?", new String[]{memberId}, null, null, null);
        // moveToFirst is false for an empty result, so the loop body never runs and history stays
        // empty.
        boolean isOver = cursor.moveToFirst();
        while (isOver) {
            String tag = cursor.getString(cursor.getColumnIndex("tag"));
            history.add(tag);
            isOver = cursor.moveToNext();
        }
        historyAdapter = new ArrayAdapter<>(this, R.layout.search_item, history);
        View view = getLayoutInflater().inflate(R.layout.search_history, null);
        TextView delete = (TextView) view.findViewById(R.id.tv_filterfm_items);
        // The clear link is hidden when there is nothing to clear; the footer view itself stays in
        // the list.
        if(history.size()==0){
            delete.setVisibility(View.GONE);
        }
        // The footer is added before setAdapter, and the item listener tells it apart by view
        // identity.
        historyList.addFooterView(view);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this, view));
        historyList.setAdapter(historyAdapter);
    }

    private void initViews() {
        ImageView searchButton = (ImageView) findViewById(R.id.img_search);// 搜索图标

        cancelButton = (Button) findViewById(R.id.btn_cancel);    // 取消按钮

        searchInput = (ClearEditText) findViewById(R.id.etSearchKey);    // 搜索内容输入框

        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Two watchers on the same input: one tracks whether cancel only closes, the other filters
        // the history list.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchInputTextWatcher(this));
    }

    /**
     * EditText的事件监听器
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search: { // 搜索图标
                // The input is trimmed, so spaces alone count as empty.
                String search = searchInput.getText().toString().trim();
                if (StringUtils.isEmpty(search)) {
                    BdToastUtil.show("请输入关键字");
                    break;
                }
                // Looks for this exact word for this member; a new word is appended to the list
                // and inserted, an existing one is left alone, so each word is stored once per
                // member.
                Cursor cursor = database.query("search", null, "memberID=? and tag=?", new String[]{memberId, search}, null, null, null);
                if (!cursor.moveToFirst()) {
                    history.add(search);
                    historyAdapter = new ArrayAdapter<>(this, R.layout.search_item, history);
                    historyList.setAdapter(historyAdapter);
                    ContentValues values = new ContentValues();
                    values.put("tag", search);
                    values.put("memberID", memberId);
                    database.insert("search", null, values);
                }
                // Whether stored or not, the word goes back to the caller and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("search", search);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            }

            case R.id.btn_cancel: { // 取消按钮
                // finishDirectly is true while the trimmed input is empty, so cancel then closes
                // without setting a result.
                if (finishDirectly) {
                    this.finish();
                    break;
                }
                // Unlike the search icon, cancel skips the empty check. An empty input does not
                // reach here, because finishDirectly is set while the input is empty.
                String search = searchInput.getText().toString().trim();
                Cursor cursor = database.query("search", null, "memberID=? and tag=?", new String[]{memberId, search}, null, null, null);
                if (!cursor.moveToFirst()) {
                    history.add(search);
                    historyAdapter = new ArrayAdapter<>(this, R.layout.search_item, history);
                    historyList.setAdapter(historyAdapter);
                    ContentValues values = new ContentValues();
                    values.put("tag", search);
                    values.put("memberID", memberId);
                    database.insert("search", null, values);
                }
                Intent intent = new Intent();
                intent.putExtra("search", search);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            }

            default:
                break;
        }
    }


    /**
     * 点一条历史: 把它作为搜索词返回; 点底部的清除: 删掉这个用户的全部历史
     */
    static class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final SearchActivity activity;
        private final View footer;

        HistoryItemClickListener(SearchActivity activity, View footer) {
            this.activity = activity;
            this.footer = footer;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The footer is the only row that is not an item, so a click on it deletes this
            // member's rows from the table, empties the list and hides the clear link.
            if (view == footer) {
                activity.database.delete("search", "memberID=?", new String[]{activity.memberId});
                activity.history.clear();
                activity.historyAdapter.notifyDataSetChanged();
                footer.findViewById(R.id.tv_filterfm_items).setVisibility(View.GONE);
                return;
            }
            // No header views are added, so position indexes the adapter; after filtering, getItem
            // returns the entry at that position in the filtered list.
            String search = activity.historyAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("search", search);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * 软键盘的搜索/完成键: 与点搜索图标相同
     */
    static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        private final SearchActivity activity;

        SearchEditorActionListener(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
            // Search, Done and a hardware Enter key-down take the same path as the search icon;
            // the event can be null for keyboard actions, hence the check.
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
                    || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                    && event.getAction() == android.view.KeyEvent.ACTION_DOWN)) {
                activity.onClick(activity.findViewById(R.id.img_search));
                return true;
            }
            // Other actions return false so the editor's default handling applies.
            return false;
        }
    }

    /**
     * 输入框清空后, 取消按钮直接关闭界面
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
        public void afterTextChanged(android.text.Editable s) {
            // Updated after every change; spaces alone count as empty.
            activity.finishDirectly = s.toString().trim().length() == 0;
        }
    }

    /**
     * 按输入的内容筛选历史列表
     */
    static class SearchInputTextWatcher implements TextWatcher {
        private final SearchActivity activity;

        SearchInputTextWatcher(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses ArrayAdapter's built-in filter on the trimmed text; an empty string brings back
            // the full list.
            activity.historyAdapter.getFilter().filter(s.toString().trim());
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
        }
    }
}
