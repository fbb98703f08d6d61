/*
 * A LinearLayout that inflates a pull-to-refresh container holding a ListView into itself and
 * exposes both, so screens can treat the pair as one view. The two shorter constructors chain to
 * the three-argument one, so inflation and lookup run however the view is created.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

public class BaseRefreshLayout extends LinearLayout {
    private BGARefreshLayout mBGARefreshLayout;
    private ListView mListView;

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout is added directly as a child of this view.
        LayoutInflater.from(context).inflate(R.layout.base_listview, this, true);
        // findViewById returns null if base_listview lacks these ids, and the getters would then
        // return null.
        mBGARefreshLayout = ((BGARefreshLayout) findViewById(R.id.base_bgaListView));
        mListView = (ListView) findViewById(R.id.base_listView);
    }

    public BGARefreshLayout getBGARefreshLayout() {
        return mBGARefreshLayout;
    }

    public ListView getListView() {
        return mListView;
    }

}
