/*
 * Supplies the inspiration card stack. Each card shows one design book's cover, title, label and
 * summary. Tapping a card opens the details page for that book, passing its id and title.
 * Placeholder books with no title ignore taps.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.inspiration.InspirationDetailsActivity;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanInspirationBook;

import java.util.List;

/**
 * 灵感页的卡片堆: 每张卡片一本设计书(封面、标题、标签、简介), 点卡片打开这本书的详情
 */
public class InspirationCardAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanInspirationBook> books;

    public InspirationCardAdapter(Context context, List<NBeanInspirationBook> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        // A null book list gives no cards.
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspiration_card, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView label = (TextView) convertView.findViewById(R.id.tv_label);
        TextView summary = (TextView) convertView.findViewById(R.id.tv_summary);
        final NBeanInspirationBook book = books.get(position);
        // 占位的空书没有封面
        ImageLoaderMgr.getInstance().displayImage(book.cover == null ? null : book.cover.url, cover);
        title.setText(book.title);
        label.setText(book.label);
        summary.setText(book.summary);
        // The listener is set on every bind so a recycled card opens the book it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.title == null) {
                    return; // 还没加载到的占位卡片
                }
                Intent intent = new Intent(context, InspirationDetailsActivity.class);
                // The receiving page reads these two keys, so a renamed key must change on both
                // sides.
                intent.putExtra("idea_book_id", book.idea_books_id);
                intent.putExtra("idea_book_title", book.title);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
