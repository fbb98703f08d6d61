/*
 * Renders the category rows, each with a title and an optional logo, and highlights the row at
 * selectedTabIndex. A row click calls selectTab, which updates the highlighted index and switches
 * the image tab host and the content tab host to the same index. It then scrolls the tab strip to
 * that tab's left edge, redraws the rows and scrolls the list to the row. Any tab host or scroll
 * view passed as null is skipped.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.meldarex.meijia.R;

/**
 * 套餐页的分类列表: 每行一个分类(图标和名称), 选中的一行高亮。
 * 点一行时选中它, 并把界面上的图片标签、内容标签切到同一项, 标签栏滚到该项
 */
public class HomeHeaderAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;
    private TabHost imageTabHost;
    private TabHost contentTabHost;
    private HorizontalScrollView tabScrollView;
    /**
     * Index of the highlighted row. It starts at the value given to the constructor and is changed
     * only by selectTab.
     */
    private int selectedTabIndex;
    private String[] tabTitles;
    private int[] tabLogoIds;

    public HomeHeaderAdapter(Context context, ListView listView, TabHost imageTabHost, TabHost contentTabHost,
                             HorizontalScrollView headerScrollView, HorizontalScrollView tabScrollView,
                             int selectedTabIndex, int selectedIndex, String[] tabTitles, int[] tabLogoIds) {
        this.context = context;
        this.listView = listView;
        this.imageTabHost = imageTabHost;
        this.contentTabHost = contentTabHost;
        this.tabScrollView = tabScrollView;
        this.selectedTabIndex = selectedTabIndex;
        this.tabTitles = tabTitles;
        this.tabLogoIds = tabLogoIds;
    }

    @Override
    public int getCount() {
        // The number of rows comes from the titles. tabLogoIds may be shorter or null.
        return tabTitles == null ? 0 : tabTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return tabTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_header_tab, parent, false);
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_tab_logo);
        TextView title = (TextView) convertView.findViewById(R.id.tv_tab_title);
        title.setText(tabTitles[position]);
        // Rows beyond the end of tabLogoIds, or every row when it is null, get no setImageResource
        // call.
        if (tabLogoIds != null && position < tabLogoIds.length) {
            logo.setImageResource(tabLogoIds[position]);
        }
        // The selected state is set on every bind, so a recycled row never keeps the highlight of
        // another position.
        convertView.setSelected(position == selectedTabIndex);
        // Each bind sets a listener that captures this row's position, so a click always selects
        // the row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        return convertView;
    }

    /**
     * 选中第 index 个分类; 界面没有给出的标签和滚动条(为 null)不处理
     */
    private void selectTab(int index) {
        selectedTabIndex = index;
        // Each tab host is switched only if it has a tab at this index. For example, with 5 titles
        // and 3 image tabs, tapping row 4 leaves the image tabs where they were.
        if (imageTabHost != null && index < imageTabHost.getTabWidget().getChildCount()) {
            imageTabHost.setCurrentTab(index);
        }
        if (contentTabHost != null && index < contentTabHost.getTabWidget().getChildCount()) {
            contentTabHost.setCurrentTab(index);
        }
        // The scroll target is the left edge of the matching tab in the image tab host. That host
        // and the index bound are both checked before getChildTabViewAt is called.
        if (tabScrollView != null && imageTabHost != null && index < imageTabHost.getTabWidget().getChildCount()) {
            View tab = imageTabHost.getTabWidget().getChildTabViewAt(index);
            tabScrollView.smoothScrollTo(tab.getLeft(), 0);
        }
        // Triggers getView again so the highlight moves to the new selectedTabIndex.
        notifyDataSetChanged();
        listView.setSelection(index);
    }
}
