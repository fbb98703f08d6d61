/*
 * Supplies the rows of a list of rendering design cases, each showing a picture, name, style, room
 * type, area, reservation count and favorite count with a favorite icon. getView reuses a row's
 * RenderingViewHolder through the view tag and fills it from the BeanRenderingCase at that
 * position. It then attaches click handlers: the picture opens OldCaseDetailActivity, the
 * reservation button opens FreeDesignActivity, and the favorite area posts an add or cancel
 * request. Only a body status of 200 in the reply updates both the bean and the row.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanRenderingCase;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.home.v.FreeDesignActivity;
import com.meldarex.meijia.module.renderings.v.OldCaseDetailActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class HotRenderingAdapter extends BaseAdapter {
    private List<BeanRenderingCase> mList;
    private Context mContext;
    /**
     * Adapter-wide flag taken from the tapped case's isFavorite on each favorite tap; true means
     * the request adds the favorite.
     */
    private boolean isCollection = false;
    /**
     * Adapter-wide copy of the tapped case's collect count; the success handler computes the new
     * count from the captured baseCount, not from this field.
     */
    private long collection = 0;
    /**
     * Time of the last accepted picture tap, shared by every row, so one accepted tap blocks taps
     * on any row for two seconds.
     */
    private long clickTime;

    public HotRenderingAdapter(Context context, List<BeanRenderingCase> data) {
        mContext = context;
        // The caller's list is kept by reference, so getCount and getView read it directly and
        // clear() empties the caller's own list.
        mList = data;
    }

    @Override
    public int getCount() {
        // Throws if the constructor was given a null list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clear() {
        // Does not notify the attached list view; refreshing the display is left to the caller.
        mList.clear();
    }

    //======================ViewHolder=============================
    static class RenderingViewHolder {
        @Bind(R.id.img_SearchNone)
        ImageView mImgSearchNone;
        @Bind(R.id.tv_left)
        TextView mTvLeft;
        @Bind(R.id.img_collection)
        ImageView mImgCollection;
        @Bind(R.id.collectionNum)
        TextView mCollectionNum;
        @Bind(R.id.ll_collection)
        LinearLayout mLlCollection;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_panicbuying)
        Button mTvPanicbuying;
        @Bind(R.id.tv_panicbuyingNum)
        TextView mTvPanicbuyingNum;
        @Bind(R.id.tv_area)
        TextView mTvArea;
        @Bind(R.id.tv_style)
        TextView mTvStyle;
        @Bind(R.id.tv_roomNum)
        TextView mTvRoomNum;
        @Bind(R.id.ll_content)
        LinearLayout mLlContent;
        @Bind(R.id.tv_divider)
        TextView mTvDivider;

        RenderingViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenderingViewHolder viewHolder;
        // A null convertView means there is no recycled row. The row is inflated with attachToRoot
        // false because the list adds the row itself, and its new holder is stored in the tag; a
        // recycled row returns the holder from its earlier inflation.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rendering, parent, false);
            viewHolder = new RenderingViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RenderingViewHolder) convertView.getTag();
        }
        // The case and holder are captured as finals so the listeners act on this position. Every
        // getView call sets every listener again, so a recycled row does not keep the previous
        // case's handlers.
        final BeanRenderingCase renderingCase = mList.get(position);
        final RenderingViewHolder holder = viewHolder;
        // default_image shows while loading and if the load fails.
        Glide.with(mContext).load(renderingCase.getPicture()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(holder.mImgSearchNone);
        holder.mTvName.setText(renderingCase.getDesign_name());
        holder.mImgSearchNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an accepted tap at 10000 ms sets clickTime to 10000; a tap at 11500
                // gives 1500 and is ignored, and one at 12001 gives 2001 and opens the detail
                // screen.
                if (System.currentTimeMillis() - clickTime > 2000) {//两秒内不能多次点击
                    clickTime = System.currentTimeMillis();
            	   Intent intent = new Intent(mContext, OldCaseDetailActivity.class);
                   intent.putExtra("caseId", renderingCase.getId());
                   mContext.startActivity(intent);
                }
            }
        });
        holder.mTvStyle.setText(renderingCase.getDesign_style_title());
        holder.mTvRoomNum.setText(renderingCase.getRooms_title());
        // For example, an area of 85 is shown as "85m²".
        holder.mTvArea.setText(renderingCase.getArea() + "m²");
        holder.mTvPanicbuyingNum.setText("" + renderingCase.getReserves());
        holder.mCollectionNum.setText("" + renderingCase.getCollect_num());

        holder.mLlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - clickTime > 2000) {//两秒内不能多次点击
                    clickTime = System.currentTimeMillis();
            	   Intent intent = new Intent(mContext, OldCaseDetailActivity.class);
                   intent.putExtra("designId", renderingCase.getId());
                   mContext.startActivity(intent);	
                }

            }
        });

        // isFavorite 0 shows icon_sm_01 for a case that is not a favorite; any other value shows
        // icon_sm_02.
        if (renderingCase.getIsFavorite() == 0) {
            holder.mImgCollection.setImageResource(R.mipmap.icon_sm_01);
        } else {
            holder.mImgCollection.setImageResource(R.mipmap.icon_sm_02);
        }

        //预约
        holder.mTvPanicbuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before opening FreeDesignActivity with fromActivity 1
                // and the case and designer ids.
                MobclickAgent.onEvent(mContext, "designerMainAppointmentClick");
                Intent intent = new Intent(mContext, FreeDesignActivity.class);
                intent.putExtra("fromActivity", 1);
                intent.putExtra("caseId", renderingCase.getId());
                intent.putExtra("designerId", renderingCase.getDesigner_id());
                mContext.startActivity(intent);
            }
        });

        // This listener is set after the one above on the same layout and replaces it, so tapping
        // the favorite area sends the request. An isFavorite of 0 picks "add"; any other value
        // picks "Cancel".
        holder.mLlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderingCase.getIsFavorite() == 0) {
                    isCollection = true;
                } else {
                    isCollection = false;
                }
                String type;
                if (isCollection) {
                    type = "add";
                } else {
                    type = "Cancel";
                }

                // The layout stays disabled until a response arrives, so repeated taps cannot send
                // a second request; both the success and failure handlers enable it again.
                holder.mLlCollection.setEnabled(false);
                collection = renderingCase.getCollect_num();
                // baseCount and adding are fixed for this tap, so the callback uses them even if a
                // tap on another row changes the shared fields meanwhile. Example: a count of 7
                // and not a favorite means add; a body status of 200 makes the count 8 and shows
                // icon_sm_02.
                final long baseCount = collection;
                final boolean adding = isCollection;
                RequestParams params = new RequestParams();
                params.put("type", type);
                params.put("id", renderingCase.getId());
                // The stored user's token tells the server whose favorites change.
                params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                Constants.httpClient.post(mContext, HttpApi.new_BaseUrl + "/api/design/dealWithFavorite", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // There are two checks: the HTTP status, then the status field of the JSON
                        // body parsed into NBaseBean.
                        if (statusCode == 200) {
                            String data = new String(responseBody);
                            Log.e("onSuccess", data);
                            NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
                            if (nBaseBean.getStatus() == 200) {
                                if (adding) {
                                    isCollection = false;
                                    collection = baseCount + 1;
                                    renderingCase.setIsFavorite(1);
                                    renderingCase.setCollect_num(collection);
                                    holder.mCollectionNum.setText("" + collection);
                                    holder.mImgCollection.setImageResource(R.mipmap.icon_sm_02);
                                    BdToastUtil.show("已加入收藏");
                                } else {
                                    isCollection = true;
                                    collection = baseCount - 1;
                                    renderingCase.setCollect_num(collection);
                                    renderingCase.setIsFavorite(0);
                                    holder.mCollectionNum.setText("" + collection);
                                    holder.mImgCollection.setImageResource(R.mipmap.icon_sm_01);
                                    BdToastUtil.show("已取消收藏");
                                }
                            } else if (nBaseBean.getStatus() == 410) {
                                BdToastUtil.show("已收藏");
                            } else {
                                BdToastUtil.show("收藏失败!,请重试");
                            }
                        } else {
                            BdToastUtil.show("收藏失败!,请重试");
                        }
                        // This runs after every outcome of the success callback, so the layout
                        // becomes tappable again.
                        holder.mLlCollection.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("onFailure", "" + error.getMessage());
                        BdToastUtil.show("收藏失败!,请重试");
                        // On failure, the bean, the count and the icon stay as they were before
                        // the tap.
                        holder.mLlCollection.setEnabled(true);
                    }
                });
            }
        });
        return convertView;
    }
}
