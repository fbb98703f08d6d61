package com.meldarex.meijia.adapter;

import android.widget.BaseAdapter;

/**
 * 首页案例列表(界面只声明了这个类型的字段, 没有创建它)
 */
public abstract class IndexCaseAdapter extends BaseAdapter {
}
