/*
 * Group list adapter for a user data screen: each row shows a group's title and subtitle and fills
 * a NoScrollGridView with the group's items. Groups titled "我的装修" use a five-column grid with
 * UserDataItemAdapter2, and all other groups use four columns with UserDataItemAdapter. A new item
 * adapter is created on every getView call, so the grid reflects the bean's items as they are at
 * that moment.
 */
package com.meldarex.meijia.adapter;

import com.meldarex.meijia.module.Bean.UserDataBean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.UserDataItemBean;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;

public class UserDataGroupAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<UserDataBean> userDataBeans;


    public UserDataGroupAdapter(Activity activity, ArrayList<UserDataBean> userDataBeans) {
        mActivity = activity;
        this.userDataBeans = userDataBeans;
    }

    @Override public int getCount() {
        // A null list counts as no groups.
        return userDataBeans == null ? 0 : userDataBeans.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows store their ViewHolder in the tag; recycled rows read it back instead of
        // looking the views up again.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_userdata,null);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_Title);
            viewHolder.mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_SubTitle);
            viewHolder.mGridView = (NoScrollGridView) convertView.findViewById(R.id.gv_Renovation);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(position == 1){

            ArrayList<UserDataItemBean> userDataItemBean = userDataBeans.get(position).items;

            for(int i = 0 ; i<userDataItemBean.size();i++) {
                UserDataItemBean bean = userDataItemBean.get(i);
            }
        }
        viewHolder.mTvTitle.setText(userDataBeans.get(position).title);
        viewHolder.mTvSubTitle.setText(userDataBeans.get(position).subTitle);
        ArrayList<UserDataItemBean> userDataItemBeanList = userDataBeans.get(position).items;
        // First case: the special title with more than four items shows the items unchanged, so 6
        // items give 6 cells in five columns. The group title must be non-null, since equals is
        // called on it in both checks.
        if(!CheckUtil.isCollectionEmpty(userDataItemBeanList)&&userDataItemBeanList.size()>4&&userDataBeans.get(position).title.equals("我的装修")){
            viewHolder.mGridView.setNumColumns(5);
            UserDataItemAdapter2 mAdapter = new UserDataItemAdapter2(mActivity,userDataBeans.get(position).items);
            viewHolder.mGridView.setAdapter(mAdapter);
        }else if(userDataBeans.get(position).title.equals("我的装修")){
            // Adding to a copy leaves the bean's own list unchanged, so later getView calls for
            // the same row do not add the extra cell again.
            ArrayList<UserDataItemBean> groupItems = CheckUtil.isCollectionEmpty(userDataItemBeanList)
                    ? new ArrayList<UserDataItemBean>() : new ArrayList<UserDataItemBean>(userDataItemBeanList);
            UserDataItemBean userDataItemBean = new UserDataItemBean();
            userDataItemBean.title = "我的合同";
            // The extra cell borrows the first item's icon; with no items its icon is left unset
            // here.
            if(!groupItems.isEmpty()) {
                userDataItemBean.icon = groupItems.get(0).icon;
            }
            groupItems.add(userDataItemBean);
            viewHolder.mGridView.setNumColumns(5);
            UserDataItemAdapter2 mAdapter = new UserDataItemAdapter2(mActivity,groupItems);
            viewHolder.mGridView.setAdapter(mAdapter);

        }else {
            // Every other title gets four columns and the plain item adapter with the group's
            // items as given.
            viewHolder.mGridView.setNumColumns(4);
            UserDataItemAdapter mAdapter = new UserDataItemAdapter(mActivity,userDataBeans.get(position).items);
            viewHolder.mGridView.setAdapter(mAdapter);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView mTvTitle;
        public TextView mTvSubTitle;
        public NoScrollGridView mGridView;

    }
}
