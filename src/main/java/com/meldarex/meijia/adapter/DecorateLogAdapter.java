/*
 * Lists decoration log entries in item_decorate_log rows, each with its segment name, date, day
 * number, text and a grid of site photos. The photos reach the row's GridView through the inner
 * PictureAdapter. A new PictureAdapter is built for each bound log and inflates item_near_img
 * cells with the outer adapter's context. A log without photos has its grid hidden instead of
 * given an empty adapter.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanLogInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.newbean.NBeanPicture;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 装修日志列表: 阶段名、日期、第几天、日志内容和现场照片
 */
public class DecorateLogAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanLogInfo> logs;

    public DecorateLogAdapter(Context context, List<NBeanLogInfo> logs, NBeanOrder order) {
        this.context = context;
        this.logs = logs;
        this.order = order;
    }

    /** 日志所属的订单 */
    private NBeanOrder order;

    /**
     * 一条日志里的照片
     */
    private class PictureAdapter extends BaseAdapter {
        /**
         * PictureAdapter is a non-static inner class so its cells can inflate with the outer
         * context. It expects a non-null list, which the outer getView ensures by checking
         * picture_lists before creating it.
         */
        private List<NBeanPicture> pictures;

        PictureAdapter(List<NBeanPicture> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            // There is no null check here; the outer getView builds this adapter only for a
            // non-null, non-empty list.
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_near_img, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            NBeanPicture picture = pictures.get(position);
            // A picture entry without its file object loads a null URI instead of throwing.
            ImageLoader.getInstance().displayImage(picture.pictures != null ? picture.pictures.url : null, img);
            return convertView;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_decorate_log, parent, false);
        }
        TextView segment = (TextView) convertView.findViewById(R.id.tv_segment);
        TextView date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView day = (TextView) convertView.findViewById(R.id.tv_day);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        GridView pictureGrid = (GridView) convertView.findViewById(R.id.gv_picture);
        final NBeanLogInfo log = logs.get(position);
        // A log without a segment shows an empty label, which also clears any text left from a
        // recycled row.
        segment.setText(log.segments != null ? log.segments.name : "");
        date.setText(log.created_at);
        // The day number is framed as 第N天; for example day 12 shows "第12天".
        day.setText("第" + log.day + "天");
        content.setText(log.content);
        // The grid is shown only when the log has photos. Hiding it in the other case also stops a
        // recycled row from showing the previous log's grid.
        if (log.picture_lists != null && log.picture_lists.size() > 0) {
            pictureGrid.setVisibility(View.VISIBLE);
            // A new PictureAdapter replaces the grid's adapter on every bind, so the grid always
            // reflects this log.
            pictureGrid.setAdapter(new PictureAdapter(log.picture_lists));
        } else {
            pictureGrid.setVisibility(View.GONE);
        }
        return convertView;
    }
}
