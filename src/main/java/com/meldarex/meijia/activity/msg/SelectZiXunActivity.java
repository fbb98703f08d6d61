/*
 * Lets the user pick one consultation category from a fixed list and returns it to the caller as
 * an activity result. The caller passes the index of the current choice as the "mP" extra, and the
 * adapter highlights that row. A tap sends back the row's title, its code from the parallel values
 * array and its index, then closes the screen.
 */
package com.meldarex.meijia.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.XListView;

/**
 * 选择咨询类别
 *
 */

public class SelectZiXunActivity extends BaseActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	/**
	 * titles and values are parallel, so index k pairs a label with its code, for example index 1
	 * pairs "施工咨询" with "1". Both arrays must keep the same length and order.
	 */
	private String titles[] = { "设计咨询", "施工咨询", "报价咨询", "选材咨询", "风水咨询" };
	private String values[] = { "5", "1", "6", "4", "2" };
	private XListView listView;
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zi_xun);
		// With no "mP" extra this defaults to 0, so the first row, "设计咨询", is highlighted.
		selectedPosition = getIntent().getIntExtra("mP", 0);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.xListView_zx);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		ZiXunAdapter adapter = new ZiXunAdapter();
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Builds one row per title and reuses inflated rows through the ViewHolder kept in each view's
	 * tag.
	 */
	class ZiXunAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int i) {
			return titles[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder view_holder = null;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.item_select_zx, null);
				view_holder = new ViewHolder();
				view_holder.title = (TextView) view
						.findViewById(R.id.tv_child);
				view_holder.check = (ImageView) view
						.findViewById(R.id.img_child);
				view.setTag(view_holder);
			} else {
				view_holder = (ViewHolder) view.getTag();
			}

			// Only the row at selectedPosition gets the check and orange text. Every other row
			// resets both, because a recycled view still carries whatever the previous row set.
			if (selectedPosition == i) {
				view_holder.check
						.setVisibility(View.VISIBLE);
				view_holder.title.setTextColor(getResources()
						.getColor(R.color.Orange));
			} else {
				view_holder.check
						.setVisibility(View.GONE);
				view_holder.title.setTextColor(getResources()
						.getColor(R.color.Black));
			}

			view_holder.title.setText(titles[i]);

			return view;
		}

	}

	class ViewHolder {
		TextView title;
		ImageView check;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// The click position i is treated as row i - 1. For example, position 3 returns titles[2]
		// "报价咨询", values[2] "6" and selectPosition 2.
		selectedPosition = i - 1;
		Intent data = new Intent();
		data.putExtra("zxName", titles[i - 1]);
		data.putExtra("zxID", values[i - 1]);
		data.putExtra("selectPosition", i - 1);
		// The caller receives RESULT_OK with these extras. Leaving through the back button
		// finishes without setting a result.
		setResult(RESULT_OK, data);
		finish();
	}

}
