/*
 * Binds a designer's portfolio cases to list rows. Each row shows a cover image, the city in
 * brackets before the address, and a summary of area, house type, package name and album count.
 * getView reuses rows through a ViewHolder kept in the view tag and loads the cover with Glide at
 * a size taken from the screen. It also attaches a click listener that opens NewTJYJActivity with
 * a title, page and share addresses, cover image and designer name as extras.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.DesignerDetailsCaseList;
import com.meldarex.meijia.module.mine.v.NewTJYJActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.ArrayList;

public class DesignerDetailsCaseAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<DesignerDetailsCaseList> mBean;
    private GlideLoaderImgUtil mImgUtil;
    private String designerID;
    private String mDesignerName;

    public DesignerDetailsCaseAdapter(Activity activity, ArrayList<DesignerDetailsCaseList> bean,String id,String designername){
        mActivity = activity;
        mBean = bean;
        designerID=id;
        mDesignerName=designername;
        mImgUtil=new GlideLoaderImgUtil(mActivity);
    }
    @Override
    public int getCount() {
        return mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            LayoutInflater inflater= LayoutInflater.from(mActivity);
            convertView=inflater.inflate(R.layout.designerdetailscase_item,null);
            holder.mBackImage=(ImageView) convertView.findViewById(R.id.img_back);
            holder.mAddress=(TextView) convertView.findViewById(R.id.tv_address);
            holder.mDetails=(TextView) convertView.findViewById(R.id.tv_details);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        final DesignerDetailsCaseList bean=mBean.get(position);
        WindowManager wm=(WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Glide decodes the cover at screen width by three quarters of the screen height. The
        // division runs first in integer arithmetic, so a 1920-pixel-high screen gives 1920/4*3 =
        // 1440. One resource serves as both placeholder and error image.
        Glide.with(mActivity).load(bean.pic_url).placeholder(R.mipmap.ic_home_banner)
                .error(R.mipmap.ic_home_banner).override(wm.getDefaultDisplay().getWidth(),
                wm.getDefaultDisplay().getHeight()/4*3).into(holder.mBackImage);
        // A fresh listener is set on every bind and reads the final bean captured above, so a
        // recycled row opens the case it currently shows.
        holder.mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent();
                in=new Intent(mActivity, NewTJYJActivity.class);
                in.putExtra("GETTITLE","设计师详情");
                // The page address carries the case's member_id and the signed-in user's id, while
                // the share address below carries only member_id.
                in.putExtra("GETURL", "https://m.decor-app.example/activity/design/designList?id="+bean.member_id+"&user_id="+ SharedPreferMgr.getInstance().getUserBeanInfo().getId());
                in.putExtra("SHAREURL", "https://m.decor-app.example/activity/design/designList?id="+bean.member_id);
                in.putExtra("SHAREIMG",bean.pic_url);
                in.putExtra("DESIGNERNAME",mDesignerName);
                in.putExtra("GETTYPE","设计师详情");
                mActivity.startActivity(in);
            }
        });
        // String concatenation turns any null field here or in the summary below into the text
        // "null".
        holder.mAddress.setText("【"+bean.city+"】"+bean.address);
        holder.mDetails.setText(bean.area+"㎡"+bean.house_type+"/"+bean.package_name+"/"+bean.album_num+"图");
        return convertView;
    }
    private class ViewHolder{
        public ImageView mBackImage;
        private TextView mAddress;
        private TextView mDetails;
    }
}
