package com.meldarex.meijia.adapter;

import android.widget.BaseAdapter;

/**
 * 已邀请的通讯录联系人列表(界面只声明了这个类型的字段, 没有创建它)
 */
public abstract class InvitedContactAdapter extends BaseAdapter {
}
