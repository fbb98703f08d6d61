/*
 * Lists the user's contracts from a list supplied through setDataSource, showing number, status,
 * type, creation time and an explanation for each. The contract step chooses the row's action. The
 * CONTRACT_NO and CONTRACT_CANCEL steps get no button. Once both sides have signed, a button opens
 * the signed PDF. After one side has signed, a button starts WebEnterpriseSignedActivity to verify
 * the contract. Until setDataSource is called the adapter reports no rows.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.mine.v.WebEnterpriseSignedActivity;

import java.util.List;

/**
 * 合同适配器
 */

public class ContractAdapter extends BaseAdapter {

    /**
     * Null until setDataSource runs. getCount and getItem guard against that, while getView
     * assumes a list is present; this holds because the list only asks for positions below
     * getCount.
     */
    private List<BeanContract> mBeanContracts;

    private final Context mContext;

    private final LayoutInflater mInflater;

    /**
     * 构建合同适配器
     *
     * @param context 上下文
     */
    public ContractAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据源，更新数据
     *
     * @param beanContracts 合同集合
     */
    public void setDataSource(List<BeanContract> beanContracts) {
        // Replaces the reference and refreshes at once; the list is not copied, so later edits to
        // it need another notifyDataSetChanged.
        mBeanContracts = beanContracts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBeanContracts == null ? 0 : mBeanContracts.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeanContracts == null ? null : mBeanContracts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            // Inflating against the parent with attachToRoot false keeps the item layout params
            // from the XML.
            convertView = mInflater.inflate(R.layout.item_contract_list,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tvContractNo = (TextView) convertView.findViewById(R.id.tv_contract_no);
            viewHolder.btnContractOperate = (Button) convertView.findViewById(R.id.btn_contract_operate);
            viewHolder.tvContractStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvContractType = (TextView) convertView.findViewById(R.id.tv_order_type);
            viewHolder.tvContractCreateTime = (TextView) convertView.findViewById(R.id.tv_order_create_time);
            viewHolder.tvContractExplanation = (TextView) convertView.findViewById(R.id.tv_order_explanation);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture the contract for this binding.
        final BeanContract beanContract = mBeanContracts.get(position);
        viewHolder.tvContractNo.setText("合同编号："+beanContract.getId());
        // Step comparisons call equals on the constant, so a null step falls through to the last
        // branch and hides the button.
        if(NBeanOrder.CONTRACT_NO.equals(beanContract.getStep()) || NBeanOrder.CONTRACT_CANCEL.equals(beanContract.getStep())){
            viewHolder.btnContractOperate.setVisibility(View.GONE);
            viewHolder.tvContractExplanation.setText("合同细节设计师正在拟定中，请耐心等待");
        }else if(NBeanOrder.CONTRACT_BOTH.equals(beanContract.getStep())){
            //双方签约合同
            viewHolder.btnContractOperate.setText("查看合同");
            viewHolder.btnContractOperate.setVisibility(View.VISIBLE);
            // A new listener is set on each bind because the button of a recycled row would
            // otherwise still act on the contract it showed before.
            viewHolder.btnContractOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the PDF URL to any app that handles ACTION_VIEW; startActivity throws
                    // ActivityNotFoundException if none can.
                    Uri uri = Uri.parse(beanContract.getPdf().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Log.e("localUri",""+uri);
                    mContext.startActivity(intent);
                }
            });
            //合同状态说明
            viewHolder.tvContractExplanation.setText("双方已签订合同，如有疑问，请联系设计师");
        }else if(NBeanOrder.CONTRACT_SINGLE.equals(beanContract.getStep())){
            //单方签约，需要我进行核实签约
            viewHolder.btnContractOperate.setText("核实合同");
            viewHolder.btnContractOperate.setVisibility(View.VISIBLE);
            viewHolder.btnContractOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("返回值","核实合同");
                    // Passes the contract id and the category id to the web signing screen.
                    WebEnterpriseSignedActivity.actionStart(mContext, beanContract.getId(), beanContract.getCategory_id());
                }
            });
            //合同状态说明
            viewHolder.tvContractExplanation.setText("设计师已填写合同信息，如有疑问，请联系设计师");
        }else{
            viewHolder.btnContractOperate.setVisibility(View.GONE);
        }
        //在这里设置合同状态
        viewHolder.tvContractStatus.setText(beanContract.getSteps()==null ? "" : beanContract.getSteps().getName());
        //在这里设置合同类型
        viewHolder.tvContractType.setText(beanContract.getCategorys()==null ? "" : beanContract.getCategorys().getName());
        //在这里设置合同创建时间
        viewHolder.tvContractCreateTime.setText(beanContract.getCreated_at());
        return convertView;
    }

    private static class ViewHolder{
        TextView tvContractNo;
        Button btnContractOperate;
        TextView tvContractStatus;
        TextView tvContractType;
        TextView tvContractCreateTime;
        TextView tvContractExplanation;
    }
}
