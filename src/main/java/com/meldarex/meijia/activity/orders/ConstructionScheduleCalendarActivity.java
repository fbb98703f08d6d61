/*
 * Shows a list of construction steps as a grid of numbered day cells. The cell at currentDay is
 * highlighted, and the tapped cell's index is returned to the caller. The step list and current
 * day come from intent extras. Each tap sets RESULT_OK with a "position" extra and closes the
 * screen.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.List;

public class ConstructionScheduleCalendarActivity extends BaseActivity
		implements CustomHeadLayout.HeadLayoutListener {
	public static final String EXTRA_STEP_LIST = "stepList";
	public static final String EXTRA_CURRENT_DAY = "currentDay";

	private List<BeanStep> steps;
	private int currentDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_gridview);

		Intent intent = getIntent();
		// Unchecked cast of the serialized list; without the extra, steps is null and getCount
		// reports 0 cells.
		steps = (List<BeanStep>) intent.getSerializableExtra(EXTRA_STEP_LIST);
		// Defaults to 1 when the extra is absent.
		currentDay = intent.getIntExtra(EXTRA_CURRENT_DAY, 1);

		initViews();
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("施工日程", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		GridView gridView = (GridView) findViewById(R.id.gridView);
		StepAdapter adapter = new StepAdapter();
		gridView.setAdapter(adapter);
	}

	class StepAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return steps == null ? 0 : steps.size();
		}

		@Override
		public Object getItem(int position) {
			return steps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.item_caleandar,
					null);
			View squareLayout = view.findViewById(R.id.view_squareLayout);
			TextView date = (TextView) view.findViewById(R.id.tv_date);
			TextView content = (TextView) view.findViewById(R.id.tv_content);

			BeanStep step = steps.get(position);
			// The label is one-based but the highlight test below compares the zero-based
			// position, so currentDay 3 highlights the cell labelled "4".
			date.setText(position + 1 + "");
			content.setText(step.getName());

			// The current cell gets the selector_commonbtn9 background with white text; every
			// other cell gets selector_commonbtn7 with orange text.
			if (position == currentDay) {
				squareLayout.setBackgroundResource(R.drawable.selector_commonbtn9);
				content.setTextColor(getResources().getColor(R.color.White));
			} else {
				squareLayout.setBackgroundResource(R.drawable.selector_commonbtn7);
				content.setTextColor(getResources().getColor(R.color.Orange2));
			}

			view.setOnClickListener(new StepClickListener(this, position));

			return view;
		}
	}

	@Override
	public void onHeadAction(int action) {
		switch (action) {
		case 0:
			// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * 点日历的一天：把它的序号作为 "position" 交回施工进度页并关闭
	 */
	class StepClickListener implements View.OnClickListener {
		private final StepAdapter adapter;
		private final int position;

		StepClickListener(StepAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			android.content.Intent data = new android.content.Intent();
			data.putExtra("position", position);
			// The index returned is zero-based, the same value used for the highlight.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
