/*
 * A tab panel holding a single-choice list. Each row shows an entry of items, and picking a row
 * hands the listener the entry of subItems at the same index together with the shown text. setData
 * replaces both arrays and builds a new adapter. A tap and selectItem both record the shown text
 * for getSelectedText. The TabContent show and hide hooks do nothing here.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meldarex.meijia.R;

public class ET_ViewTabNor extends RelativeLayout implements TabContent {

    private TabChoiceAdapter adapter;
    private Context context;
    public interface OnItemSelectedListener  {
        public void onItemSelected(String distanceIndex, String distance);
    }

    /**
     * These are one-entry placeholders, so the adapter built in init has a single empty row until
     * setData runs.
     */
    String[] items = {""};
    String[] subItems = {""};
    OnItemSelectedListener itemSelectedListener; //item 选中事件的监听
    private ListView listView;
    /**
     * This is the default text returned until a row is chosen. clearSelection does not restore it.
     */
    String selectedText = "不限";
    private int textGravity = Gravity.CENTER;

    private void setupAdapter( Context context) {
        // A new adapter is built on every call, so any earlier selection highlight is lost when
        // setData replaces the data.
        adapter = new TabChoiceAdapter( context, items, R.drawable.et_choose_item_right, R.drawable.et_choose_eara_item_selector);
        adapter.setTextGravity(textGravity);
        listView.setAdapter(adapter);
        adapter.setSelectionListener(new TabChoiceAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int index) {
            	// Negative indices are ignored. The listener gets the entries of subItems
            	// and items at the chosen index. It must be set before any selection, or the
            	// call throws.
            	if (index >= 0) {
            		selectedText = items[index];
            		itemSelectedListener.onItemSelected(subItems[index], items[index]);
            	}
            }
        });
    }


    public ET_ViewTabNor(Context context) {
        super(context);
        init(context);
    }

    public ET_ViewTabNor(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public ET_ViewTabNor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adapter positions index into streetKeys and streets, so both must cover every row.
     */
    public void setData(String[] streetKeys, String[] streets) {
        this.items = streetKeys;
        this.subItems = streets;
        // Both arrays are stored as given and a new adapter is built from them. The list then
        // shows streetKeys, and streets supply the first argument of each listener call.
        setupAdapter(context);
    }

    public String getSelectedText() {
        return selectedText;
    }

    private void init(Context context) {
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.et_view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        setupAdapter( context);
    }

    public void selectItem(int position) {
    	if (position >= 0) {
    		// The row is marked in the adapter first, and then the listener is notified just as it
    		// is for a tap, so selecting from code also fires onItemSelected. Only negative
    		// positions are filtered out.
    		adapter.setSelectedPosition(position); // 选中某一项
    		selectedText = items[position];

    		itemSelectedListener.onItemSelected(subItems[position], items[position]);
    	}
    }

    /**
     * 清除选择（未选中）
     */
    public void clearSelection() {
    	// Only the adapter's mark is cleared. getSelectedText still returns the last chosen text.
    	adapter.clearSelection();
    }

    @Override
    public void onTabShown() {
    }

    @Override
    public void onTabHidden() {

    }

    /**
     * 设置item选中监听
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

}
