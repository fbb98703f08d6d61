/*
 * Shows a list of branch records, each row giving the branch name and address, a phone icon and a
 * link area. Tapping the phone icon places a call only when the SIM state reads ready and
 * otherwise shows a toast. Tapping the link area opens BranchSiteActivity with the whole branch
 * list. Rows are recycled through a ViewHolder stored in the view tag, and the divider under the
 * last row is hidden.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.home.v.BranchSiteActivity;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.Serializable;
import java.util.List;

public class BranchAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Held by reference, not copied; getCount and getView read it directly, so changes need
     * notifyDataSetChanged to show.
     */
    private List<BranchBean> mdata;

    public BranchAdapter(Context mContext,List<BranchBean> mdata){
        this.mContext=mContext;
        this.mdata=mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
            return position;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchBean branchBean=mdata.get(position);
        ViewHolder viewHolder=null;
        if (convertView==null){
            // Inflated with no parent, so the root layout params from the item XML are not
            // applied.
            convertView=View.inflate(mContext, R.layout.item_branch,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_accountSet=(TextView)convertView.findViewById(R.id.tv_accountSet);
            viewHolder.tv_branchAddress=(TextView)convertView.findViewById(R.id.tv_branchAddress);
            viewHolder.iv_branchPhone=(ImageView)convertView.findViewById(R.id.iv_branchPhone);
            viewHolder.view_itemBranch=convertView.findViewById(R.id.view_itemBranch);
            viewHolder.ll_branchSite=(LinearLayout)convertView.findViewById(R.id.ll_branchSite);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.tv_accountSet.setText(branchBean.getName());
        viewHolder.tv_branchAddress.setText(branchBean.getAddress());
        viewHolder.iv_branchPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //检查SIM卡信息
                TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if(mTelephonyManager.getSimState() != 5){}
                // State 5 is TelephonyManager.SIM_STATE_READY, so isSIM is true when the SIM is
                // not ready, and only a false value leads to the call.
                boolean isSIM = mTelephonyManager.getSimState() != 5 ? true : false; // SIM卡状态不是ready
                if (!isSIM) { //直接拨打电话
                    Intent intent = new Intent();
                    // ACTION_CALL dials at once without a confirmation screen, which on Android
                    // requires the CALL_PHONE permission.
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:"+"4000-0000-00"));//传递拨打的电话号码，格式为：tel：电话号码
                    mContext.startActivity(intent);
                } else {
                    BdToastUtil.show("未安装SIM卡");
                }
            }
        });
        viewHolder.ll_branchSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BranchSiteActivity.class);
                Bundle b=new Bundle();
                // Passes the entire list rather than the tapped branch; the cast needs the list
                // given to the constructor to be Serializable, as ArrayList is, or it throws
                // ClassCastException.
                b.putSerializable("value", (Serializable) mdata);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        // Hides the divider only under the final row: with 3 branches, position 2 equals 3 - 1.
        // The else branch is needed because recycled rows keep their previous visibility.
        if(position==mdata.size()-1){
            viewHolder.view_itemBranch.setVisibility(View.GONE);
        }else{
            viewHolder.view_itemBranch.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    class ViewHolder{
        ImageView iv_branchPhone;
        TextView tv_accountSet;
        TextView tv_branchAddress;
        LinearLayout ll_branchSite;
        View view_itemBranch;
    }
}
