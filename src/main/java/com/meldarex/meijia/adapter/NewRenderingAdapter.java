/*
 * Fills one list row per design case with its image, titles, location, reserve count and favorite
 * count, and handles three kinds of tap on each row. getView reuses a recycled row through the
 * view holder stored in its tag, then rebinds every shown field from the BeanDesign at that
 * position. Tapping the favorite area posts an add or cancel request to the collect endpoint. When
 * the reply's JSON status is 200, it flips the item's favorite flag, adjusts its count and updates
 * the same holder. Tapping the price posts an RxBus event carrying the type given at construction,
 * and tapping the row opens the case detail screen, throttled by one click time shared by all
 * rows.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.renderings.v.CaseDetailActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.HttpApi;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class NewRenderingAdapter extends BaseAdapter {

    private Context mContext;
    private List<BeanDesign> mList;
    /**
     * Used only as the code of the RxBusBean that is posted when a price is tapped.
     */
    private int mType;
    /**
     * The list reference is stored as given, so changes made through it by the caller or by the
     * favorite handler below show up the next time getView runs.
     */
    public NewRenderingAdapter(Context context, List<BeanDesign> list,int type) {
        mContext = context;
        mList = list;
        mType=type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenderingViewHolder viewHolder;
        // A new row is inflated with the parent only for its layout params and is not attached,
        // since the list attaches it. The holder is kept in the tag so that later reuse skips the
        // view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_rendering, parent, false);
            viewHolder = new RenderingViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RenderingViewHolder) convertView.getTag();
        }

        BeanDesign design = mList.get(position);
        // The default image shows while loading and also replaces a failed load, so a recycled row
        // does not go on showing the previous item's picture.
        Glide.with(mContext).load(design.getKt_data()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(viewHolder.mImgRendering);
        viewHolder.txt_name_title.setText(design.getDesign().getName());
        viewHolder.mTxtName.setText(design.getCase_name());



        // Listeners are set again on every getView call, replacing those of the recycled row, so
        // each one captures the design and holder of the current position.
        viewHolder.mTxtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBusBean rxBusBean=new RxBusBean();
                rxBusBean.setCode(mType);
                Log.e("CollectionCaseFragment","通知===》"+rxBusBean.toString());
                RxBus.get().post("RxBusBean", rxBusBean);
            }
        });
        // A flag of 0 means the item is not a favorite, and any other value means it is. The same
        // test picks add or cancel in the click handler below.
        if(design.getIsFavorite()==0){
            viewHolder.imgCollection.setImageResource(R.mipmap.icon_sm_01);
        }else{
            viewHolder.imgCollection.setImageResource(R.mipmap.icon_sm_02);
        }
        viewHolder.txtCollectionNum.setText(String.valueOf(design.getCollect_num()));
        viewHolder.item_tv_newRenderingAddress.setText(design.getAddress());
        viewHolder.item_tv_newRenderingCity.setText(design.getCity());
        viewHolder.item_tv_newRenderingReserveNum.setText(design.getReserve_num());
        // A final copy of the holder so that the click and response callbacks can reach it.
        final RenderingViewHolder holder=viewHolder;
        viewHolder.llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is read from the item's flag at tap time: a flag of 0 sends type
                // add, and any other value sends Cancel.
                if(design.getIsFavorite() == 0){
                    isCollection = true;
                }else{
                    isCollection = false;
                }
                final String type;
                if (isCollection) {
                    type = "add";
                } else {
                    type = "Cancel";
                }
                // The favorite image stays disabled while the request runs; both onSuccess and
                // onFailure enable it again.
                holder.imgCollection.setEnabled(false);
                // The count and direction are copied per request, because isCollection and
                // collection are adapter fields shared by all rows.
                final int count = design.getCollect_num();
                final boolean adding = isCollection;
                RequestParams params = new RequestParams();
                params.put("type", type);
                params.put("status", "owner_cases");
                // The request names the design's order id and sends the stored user's token, so a
                // null user info would throw here before anything is sent.
                params.put("id", design.getDesign().getOrder_id());
                params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());

                // The status field inside the JSON body decides the outcome. 200 applies the
                // change, 410 reports the item as already a favorite, and any other value, like an
                // HTTP status other than 200, shows a retry message.
                Constants.httpClient.post(mContext, HttpApi.new_BaseUrl + "/api/design/collect", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (statusCode == 200) {
                            String data = new String(responseBody);
                            NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
                            if (nBaseBean.getStatus() == 200) {
                                // Starts from the count copied at tap time. For example, a count
                                // of 7 becomes 8 after an add or 6 after a cancel, and that value
                                // is written both to the item and to the count text.
                                int collection = count;
                                if (adding) {
                                    //收藏
                                    isCollection = false;
                                    collection = collection + 1;
                                    design.setIsFavorite(1);
                                    design.setCollect_num(collection);
                                    holder.txtCollectionNum.setText("" + collection);
                                    holder.imgCollection.setImageResource(R.mipmap.icon_sm_02);
                                    BdToastUtil.show("收藏成功");
                                } else {
                                    //取消收藏
                                    isCollection=true;
                                    collection = collection - 1;
                                    design.setCollect_num(collection);
                                    design.setIsFavorite(0);
                                    holder.txtCollectionNum.setText("" + collection);
                                    holder.imgCollection.setImageResource(R.mipmap.icon_sm_01);
                                    BdToastUtil.show("取消收藏成功");
                                }

                            } else if (nBaseBean.getStatus() == 410) {
                                BdToastUtil.show("你已经收藏");
                            } else {
                                BdToastUtil.show("收藏失败!,请重试");
                            }
                        } else {
                            BdToastUtil.show("收藏失败!,请重试");
                        }
                        // Reached on every path through onSuccess, including the error statuses,
                        // so the image is never left disabled after a reply.
                        holder.imgCollection.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network or HTTP failure only shows a message; the item's flag and
                        // count stay as they were.
                        Toast.makeText(mContext, "收藏失败!,请重试", Toast.LENGTH_SHORT).show();
                        holder.imgCollection.setEnabled(true);
                    }
                });
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickTime is a single adapter field, so the two-second window spans all rows.
                // For example, a tap on any row 1000 ms after an accepted tap on another row is
                // ignored.
                if (System.currentTimeMillis() - clickTime > 2000) {
                    clickTime = System.currentTimeMillis();

                    // 个人作品详情
                    Intent intent = new Intent(mContext, CaseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole BeanDesign goes to the detail screen as a Serializable extra,
                    // along with two fixed strings that name the source.
                    bundle.putSerializable("NBeanCaseDesign", design);
                    intent.putExtras(bundle);
                    intent.putExtra("source", "免费设计");
                    intent.putExtra("source_page", "newwork_detail");
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     *
     *  @Description  价格除以10000, 四舍五入保留两位小数, 去掉末尾的0
     *
     */
    private String buildPrice(int price){
        String s;
        if(price==0){
            s="0";
        }else{
            int i=price/10000;
            int yu=price-i*10000;
            int j=yu/100;
            int y=yu-j*100;
            if(y>50){
                j=j+1;
            }
            int result=i*100+j;
            if(result%100==0){//整数
                s=String.valueOf(result/100);
            }else if(result%10==0){//整十数
                int num=result/10;
                System.out.println(num);
                String str= String.valueOf(num);
                StringBuilder sb=new StringBuilder(str);
                s=sb.insert(sb.length()-1, ".").toString();
            }else{
                System.out.println(result);
                String str= String.valueOf(result);
                StringBuilder sb=new StringBuilder(str);
                s=sb.insert(sb.length()-2, ".").toString();
            }
        }
        return  s;
    }

    static class RenderingViewHolder {
        @Bind(R.id.img_rendering)
        ImageView mImgRendering;
        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_price)
        TextView mTxtPrice;
        @Bind(R.id.ll_collection)
        LinearLayout llCollection;
        @Bind(R.id.img_collection)
        ImageView imgCollection;
        @Bind(R.id.collectionNum)
        TextView txtCollectionNum;
        @Bind(R.id.txt_name_title)
        TextView txt_name_title;
        @Bind(R.id.item_tv_newRenderingCity)
        TextView item_tv_newRenderingCity;
        @Bind(R.id.item_tv_newRenderingAddress)
        TextView item_tv_newRenderingAddress;
        @Bind(R.id.item_tv_newRenderingReserveNum)
        TextView item_tv_newRenderingReserveNum;

        RenderingViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Time of the last accepted row tap in milliseconds. It starts at 0, so the first tap always
     * passes the two-second check.
     */
    private long clickTime;
    /**
     * Shared by every row and rewritten on each favorite tap and each successful reply. Each
     * request copies its own direction out of it before it is sent.
     */
    private boolean isCollection = false;
    private int collection = 0;

}
