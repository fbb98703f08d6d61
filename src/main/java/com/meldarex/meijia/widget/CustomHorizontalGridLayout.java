/*
 * Inflates a layout holding a container and a GridView, and fixes a column width of one quarter of
 * the screen. setContainerColumns forces the container's width to a whole number of those columns
 * so the grid can extend past the screen. The adapter and column count are passed straight to the
 * GridView. Callers can read the column width and a narrower inner width to size their item views.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DensityUtil;

/**
 * 自定义水平滚动的GridView<br />
 * <br />
 * 1.设置GridView Column个数<br />
 * 2.设置GridView adapter<br />
 */
public class CustomHorizontalGridLayout extends LinearLayout {

	private Context context;

	private int columnWidth = 0;
	private int innerWidth = 0;

	private LinearLayout gridContainer;
	private GridView gridView;

	public CustomHorizontalGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_custom_horizontal_grid, this, true);
		
		this.context = context;
		initViews();
	}

	/**
	 * Like the attribute constructor, this one inflates the layout and runs initViews.
	 */
	public CustomHorizontalGridLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_custom_horizontal_grid, this, true);
		initViews();
	}

	private void initViews() {
		// 4列，每列的宽度为匀分
		columnWidth = DensityUtil.getScreenWidth(context) / 4;
		// inner width(for real usage)
		innerWidth = columnWidth - DensityUtil.dp2px(context, 10f);

		gridContainer = (LinearLayout) findViewById(R.id.lly_grid);
		gridView = (GridView) findViewById(R.id.ngv_worker);
	}

	/**
	 * 设置容纳GridView的container的Columns个数(强行指定宽度)
	 */
	public void setContainerColumns(int columns) {
		// The width is columns times columnWidth, so 6 columns at 270 px give 1620 px, wider than
		// the screen. The height wraps its content.
		gridContainer.setLayoutParams(new FrameLayout.LayoutParams(columns * columnWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置GridView adapter
	 * 
	 * @param adapter	GridView adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}
	
	public void setNumColumns(int columns) {
		gridView.setNumColumns(columns);
	}

	/**
	 * GridView Column宽度(容器宽度)
	 */
	public int getColumnWidth() {
		return columnWidth;
	}

	/**
	 * GridView Column内容宽度
	 */
	public int getInnerWidth() {
		return innerWidth;
	}

}
