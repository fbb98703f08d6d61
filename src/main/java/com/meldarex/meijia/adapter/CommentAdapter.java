/*
 * Shows comments in a RecyclerView as one styled TextView per row. Binding swaps each emoji phrase
 * in the text for an HTML img tag and renders it with Html.fromHtml, using drawable resource ids
 * as image sources. It then prefixes a colored header: either the commenter alone, or the
 * commenter, a black reply word and the replied-to name. An optional click callback reports the
 * holder's current layout position.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanEmoji;
import com.meldarex.meijia.module.Bean.NBeanCommentList;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder>  {

    private Context mContext;
    /**
     * Kept by reference; binding writes back into its items, setting a null reply name to an empty
     * string.
     */
    private List<NBeanCommentList> commenTLists;
    /**
     * Looked up with keys 0 to size()-1, so the keys must run without gaps from 0; a missing key
     * gives null and a NullPointerException while binding.
     */
    private HashMap<Integer, BeanEmoji> emojimap;
    private CommentAdapter.OnItemClickLitener mOnItemClickLitener;

    public CommentAdapter(Context context, List<NBeanCommentList> commenTLists, HashMap<Integer, BeanEmoji> emojimap) {
        this.mContext = context;
        this.commenTLists = commenTLists;
        this.emojimap = emojimap;
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    /**
     * Finds the R.drawable field with the given name by reflection and returns its int value; a
     * missing name or any other failure prints the stack trace and returns 0.
     */
    public int getResourceId(String FeildName) {
        int iconid = 0;
        try {
            //使用反射机制将String转换为int类型的id
            Field field = R.drawable.class.getField(FeildName);
            String str_id;
            str_id=field.get(null).toString();
            iconid= Integer.parseInt(str_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconid;
    }

    public void setOnItemClickLitener(@Nullable OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder = new CommentViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.item_commentlayout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        String nickname=commenTLists.get(position).getNickname();
        String replyname=commenTLists.get(position).getR_name();
        String content = commenTLists.get(position).getContent();
        // Each match is replaced everywhere in the text at once; the icon value becomes the img
        // source, which the image getter below reads as a drawable resource id.
        for (int i = 0; i < emojimap.size(); i++) {
            String phrase = emojimap.get(i).getPhrase();
            if (content.indexOf(phrase) != -1) {
                content=content.replace(phrase,"<img src='"+emojimap.get(i).getIcon()+"'/>");
            }
        }
        Spanned myspannable = Html.fromHtml(content,
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable;
                        try {
                            // A source that is not an integer, or an id with no matching resource,
                            // yields null instead of throwing.
                            drawable=mContext.getResources().getDrawable(Integer.parseInt(source));
                        } catch (NumberFormatException | Resources.NotFoundException e) {
                            return null;
                        }
                        // Draws the emoji at half its intrinsic size: a 64x64 icon shows as 32x32.
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth()/2,drawable.getIntrinsicHeight()/2);
                        return drawable;
                    }
                }, null);

        // Reply name length falls back to 0 because getR_name may still be null here; it is
        // normalized only further down.
        int replynamelength,nicknamelength,contentlength;
        if(replyname!=null){
            replynamelength=replyname.length();
        }else{
            replynamelength=0;
        }
        nicknamelength=nickname.length();
        contentlength= content.length();

        if(commenTLists.get(position).getR_name()==null){
            commenTLists.get(position).setR_name("");
        }
        Log.e("test",myspannable.toString());
        // Example: nickname Ann and reply name Bo give Ann回复Bo：, colored at 0–3, black at 3–5 for
        // the two-character reply word, colored at 5–7, with the colon at 7 outside the explicit
        // spans.
        if(!commenTLists.get(position).getNickname().isEmpty()&&!commenTLists.get(position).getR_name().isEmpty()){
            SpannableStringBuilder style=new SpannableStringBuilder(nickname+"回复"+replyname+"：");
            style.setSpan(new ForegroundColorSpan(Color.rgb(80,29,67)),0,nicknamelength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.BLACK), nicknamelength,nicknamelength+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.rgb(80,29,67)),nicknamelength+2,nicknamelength+2+replynamelength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.comment.setText(style);
            holder.comment.append(myspannable);
            holder.comment.append("");
            // 设置其可点击，即响应超链接
            holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
        }else if("".equals(commenTLists.get(position).getR_name())&&commenTLists.get(position).getR_name()!=null){
            SpannableStringBuilder style=new SpannableStringBuilder(nickname+"：");
            style.setSpan(new ForegroundColorSpan(Color.rgb(80, 29, 67)), 0, nicknamelength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.comment.setText(style);
            holder.comment.append(myspannable);
            holder.comment.append("");
            // 设置其可点击，即响应超链接
            holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The listener is attached only when a callback is set at bind time. The position is read
        // at click time with getLayoutPosition, so it reflects moves since binding.
        if(mOnItemClickLitener!=null){
            holder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return commenTLists.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView comment;

        public CommentViewHolder(View view){
            super(view);
            comment = (TextView) view.findViewById(R.id.comment);
        }
    }
}
