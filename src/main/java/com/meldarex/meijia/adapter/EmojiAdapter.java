/*
 * Backs one grid page of the emoji panel by mapping each cell position to an index in the shared
 * emoji list, adding pageIndex * pageSize. Several pages can share one list, since each adapter
 * reads only its own slice and never changes the list.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanEmoji;

import java.util.List;

/**
 * 表情面板的一页: 第 pageIndex 页显示 datas 里从 pageIndex * pageSize 起的最多 pageSize 个表情
 */
public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private List<BeanEmoji> datas;
    /** 页数下标, 从 0 开始 */
    private int pageIndex;
    /** 每页显示的最大数量 */
    private int pageSize;

    public EmojiAdapter(Context context, List<BeanEmoji> datas, int pageIndex, int pageSize) {
        this.context = context;
        this.datas = datas;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // 最后一页可能不满, 例如 56 个表情每页 16 个, 第 4 页只有 8 个
        return datas.size() > (pageIndex + 1) * pageSize ? pageSize : (datas.size() - pageIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Adds the page offset so that cell 0 of page 2 with pageSize 16 reads datas[32].
        return datas.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, not the cell position, so ids stay unique across
        // all pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_emoji);
        BeanEmoji emoji = datas.get(position + pageIndex * pageSize);
        // The icon string is parsed as a drawable resource id. A value that is not a plain integer
        // makes parseInt throw NumberFormatException.
        icon.setImageResource(Integer.parseInt(emoji.getIcon()));
        return convertView;
    }
}
