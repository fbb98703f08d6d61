/*
 * Shows the fixed style names in an XListView with pull-to-refresh and load-more turned off. The
 * row whose id matches the incoming id is marked. A tap returns that row's name and id at once.
 * STYLE_NAMES and styleId are package-visible static members that StyleActivity reuses, so the two
 * screens number styles the same way.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.XListView;

/**
 * 选择作品风格：调用者用 "mP" 传入当前的风格ID，选中后以 "zxName"(风格名)、"zxID"(风格ID) 返回
 */
public class SelectStyleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** 风格名，风格ID为其序号(从1开始)，与设计师、案例筛选的风格序号一致 */
	public static final String[] STYLE_NAMES = { "现代简约", "混搭", "美式", "欧式", "美式乡村", "北欧",
			"中式", "工业风", "日式", "田园", "地中海", "东南亚" };

	/**
	 * Null when the caller passed no "mP"; then no row is marked, because a non-null id never
	 * equals null.
	 */
	private String selectedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zi_xun);
		selectedId = getIntent().getStringExtra("mP");
		findViewById(R.id.btn_back).setOnClickListener(this);
		XListView listView = (XListView) findViewById(R.id.xListView_zx);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// The adapter reads selectedId while binding rows, so it is set above, before the adapter
		// is attached.
		listView.setAdapter(new StyleAdapter());
		listView.setOnItemClickListener(this);
	}

	/** 风格序号 i 的风格ID */
	static String styleId(int i) {
		// Converts a 0-based index to a 1-based string, e.g. index 0 gives "1" and index 11 gives
		// "12".
		return String.valueOf(i + 1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有下拉刷新的头部，第一项的位置为1
		int index = position - 1;
		// A tap on the header (position 0, so index -1) or on any row past the styles is ignored.
		// For example, position 3 gives index 2, which returns "美式" with id "3".
		if (index < 0 || index >= STYLE_NAMES.length) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("zxName", STYLE_NAMES[index]);
		data.putExtra("zxID", styleId(index));
		setResult(RESULT_OK, data);
		finish();
	}

	class StyleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return STYLE_NAMES.length;
		}

		@Override
		public Object getItem(int i) {
			return STYLE_NAMES[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			if (view == null) {
				// Both branches below set the visibility and the colour, so a recycled row never
				// keeps the mark of the style it showed before.
				view = getLayoutInflater().inflate(R.layout.item_select_zx, null);
			}
			TextView title = (TextView) view.findViewById(R.id.tv_child);
			ImageView check = (ImageView) view.findViewById(R.id.img_child);
			title.setText(STYLE_NAMES[i]);
			// 当前风格打勾并显示为橙色
			if (styleId(i).equals(selectedId)) {
				check.setVisibility(View.VISIBLE);
				title.setTextColor(getResources().getColor(R.color.Orange));
			} else {
				check.setVisibility(View.GONE);
				title.setTextColor(getResources().getColor(R.color.Black));
			}
			return view;
		}
	}
}
