/*
 * Lists the rooms of a design case, each row showing a room picture sized to the screen width, a
 * running number and a description. Tapping a picture opens BrowseCasePhotoActivity with the
 * separate case photo list and a start index. The row list and the photo list must therefore line
 * up with the index offset used there.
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
import com.meldarex.meijia.module.Bean.BeanCasePhoto;
import com.meldarex.meijia.module.Bean.NBeanDesignPic;
import com.meldarex.meijia.module.mine.v.BrowseCasePhotoActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CasedetailAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 房间列表
     */
    private List<NBeanDesignPic> mList;

    /**
     * Handed whole to the photo browser on each click; its order must match the offsets used for
     * the row number and the start index.
     */
    private ArrayList<BeanCasePhoto> mCasePhotoList;

    /**
     * 初始化adapter
     */
    public CasedetailAdapter(Context context, List<NBeanDesignPic> list,ArrayList<BeanCasePhoto> casePhotoList){
        this.mContext=context;
        this.mList=list;
        this.mCasePhotoList=casePhotoList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        MyViewHolder mHolder;
        if(convertView==null){
            mHolder=new MyViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_roomdetail_casedetail,null);
            mHolder.mImgRoom= (ImageView) convertView.findViewById(R.id.img_casedetail);
            mHolder.mTvIndex= (TextView) convertView.findViewById(R.id.tv_index);
            mHolder.mTvRoomIntroduction= (TextView) convertView.findViewById(R.id.tv_roomintroduction);
            convertView.setTag(mHolder);
        }else {
            mHolder= (MyViewHolder) convertView.getTag();
        }
        // A new loader is created on each bind. The request width is the screen width in pixels,
        // appended with '&', so picture_url must already carry a query string.
        GlideLoaderImgUtil glideLoaderImgUtil=new GlideLoaderImgUtil(mContext);
        glideLoaderImgUtil.displayForInspiration(mList.get(position).picture_url+"&width="+ ScreenUtil.getScreenWidth(mContext),mHolder.mImgRoom);
        // Numbering starts at 2: row 0 shows 2, row 1 shows 3.
        mHolder.mTvIndex.setText(""+(position+2));
        mHolder.mTvRoomIntroduction.setText(mList.get(position).description);
        mHolder.mImgRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, BrowseCasePhotoActivity.class);
                intent.putExtra("case_pic",mCasePhotoList);
                // Opens the browser one step past the row's position, so tapping row 0 starts at
                // photo index 1 of mCasePhotoList.
                intent.putExtra("index",position+1);
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

    private class MyViewHolder{
        public ImageView mImgRoom;
        public TextView mTvIndex;
        public TextView mTvRoomIntroduction;
    }

}
