package com.meldarex.meijia.adapter;

import android.widget.BaseAdapter;

/**
 * 装修直播宫格(界面只声明了这个类型的字段, 没有创建它)
 */
public abstract class LiveShowGridAdapter extends BaseAdapter {
}
