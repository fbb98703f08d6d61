/*
 * Binds a list of NBeanDesignCase items to recycled rows for an AdapterView, using MyViewHolder to
 * cache each row's views. getView fills the texts and picture and then wires the clicks. The
 * booking button opens FreeDesignActivity, the picture and content area open
 * OldCaseDetailActivity, and the favourite area posts an add or cancel request to the design
 * favourite API. A successful favourite response writes the new flag and count back into the list
 * element and into the captured holder, so a later rebind of that element shows the same state.
 * collectionCase is a second favourite path through NetWorkRequest that reports results with
 * showToast.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignCase;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.home.v.FreeDesignActivity;
import com.meldarex.meijia.module.renderings.v.OldCaseDetailActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.HttpApi;

import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class NoSearchResultAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start activities, send analytics events and post the favourite
     * request.
     */
    private Context mContext;

    /**
     * Held by reference, not copied, so changes made by the caller or by the favourite handler
     * appear on the next getView.
     */
    private List<NBeanDesignCase> mList;
    private boolean isCollection = false;
    /**
     * isCollection and collection hold the state of the latest favourite click. They are set from
     * that row when it is clicked, and each request keeps its own copy for its response.
     */
    private long collection = 0;
    /**
     * When true each row shows tv_left with the case's du value as a similarity percent; when
     * false that label is hidden.
     */
    private boolean mIsCaseMatch;

    public NoSearchResultAdapter(Context context, List<NBeanDesignCase> data, boolean isCaseMatch) {

        this.mContext = context;
        this.mList = data;
        mIsCaseMatch = isCaseMatch;
    }

    @Override
    public int getCount() {
        // No null check is made, so a null list passed to the constructor throws here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mHolder = null;
        View mView = convertView;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder filled; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_no_serach_result, null);
            mHolder = new MyViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_no_serach_result, null);
            mHolder.mImgRoom = (ImageView) mView.findViewById(R.id.img_SearchNone);
            mHolder.mTvName = (TextView) mView.findViewById(R.id.tv_name);
            mHolder.mTvAddress = (TextView) mView.findViewById(R.id.tv_address);
            mHolder.mTvStyle = (TextView) mView.findViewById(R.id.tv_style);
            mHolder.mTvRoomNum = (TextView) mView.findViewById(R.id.tv_roomNum);
            mHolder.mTvArea = (TextView) mView.findViewById(R.id.tv_area);
            mHolder.mTvOrderNum = (TextView) mView.findViewById(R.id.tv_panicbuyingNum);
            mHolder.mBtnPanicBuying = (Button) mView.findViewById(R.id.tv_panicbuying);
            mHolder.mTvDivider = (TextView) mView.findViewById(R.id.tv_divider);
            mHolder.mTvLeft = (TextView) mView.findViewById(R.id.tv_left);
            mHolder.mLlContent = (LinearLayout) mView.findViewById(R.id.ll_content);
            mHolder.mImgCollection = (ImageView) mView.findViewById(R.id.img_collection);
            mHolder.mLlCollection = (LinearLayout) mView.findViewById(R.id.ll_collection);
            mHolder.mTvCollectionNum = (TextView) mView.findViewById(R.id.collectionNum);

            // Storing the holder as the tag lets a recycled view skip all the findViewById lookups
            // in the branch below.
            mView.setTag(mHolder);
        } else {
            mHolder = (MyViewHolder) convertView.getTag();
        }
        final NBeanDesignCase beanDesignCase = mList.get(position);
        //加载房间图片
        if (position < 5) {
            Glide.with(MJBangApp.getInstance()).load(beanDesignCase.picture).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).fitCenter().into(mHolder.mImgRoom);
        } else {
            Glide.with(mContext).load(beanDesignCase.picture).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).fitCenter().into(mHolder.mImgRoom);
        }

        mHolder.mTvName.setText(beanDesignCase.design_name);
        mHolder.mTvAddress.setText(beanDesignCase.city);
        mHolder.mTvStyle.setText(beanDesignCase.design_style_title);
        mHolder.mTvRoomNum.setText(beanDesignCase.rooms_title);
        // Values are joined to text so setText gets a CharSequence, not a number; for example area
        // 90 shows "90m²".
        mHolder.mTvArea.setText(beanDesignCase.area + "m²");
        mHolder.mTvOrderNum.setText("" + beanDesignCase.reserves);
        // The favourite icon is chosen here as the background and again below as the image; the
        // click handler later updates only the image.
        if (beanDesignCase.isFavorite == 0) {
            mHolder.mImgCollection.setBackgroundResource(R.mipmap.icon_sm_01);
        } else {
            mHolder.mImgCollection.setBackgroundResource(R.mipmap.icon_sm_02);
        }
        mHolder.mTvCollectionNum.setText("" + beanDesignCase.collect_num);

        // The last row hides its divider, so with 4 items only position 3 has it hidden.
        if (position == mList.size() - 1) {
            mHolder.mTvDivider.setVisibility(View.GONE);
        } else {
            mHolder.mTvDivider.setVisibility(View.VISIBLE);
        }

        if (mIsCaseMatch) {
            mHolder.mTvLeft.setVisibility(View.VISIBLE);
            // For example du 85 shows "相似度85%".
            mHolder.mTvLeft.setText("相似度" + beanDesignCase.du + "%");
        } else {
            mHolder.mTvLeft.setVisibility(View.GONE);
        }
        if (beanDesignCase.getIsFavorite() == 0) {
            mHolder.mImgCollection.setImageResource(R.mipmap.icon_sm_01);
        } else {
            mHolder.mImgCollection.setImageResource(R.mipmap.icon_sm_02);
        }

        /**
         * 立即预约
         */
        mHolder.mBtnPanicBuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "designerMainAppointmentClick");
                Intent intent = new Intent(mContext, FreeDesignActivity.class);
                //即时预约
                intent.putExtra("fromActivity", 1);
                // fromActivity is fixed at 1; caseId and designerId come from this row's bean.
                intent.putExtra("caseId", beanDesignCase.id);
                intent.putExtra("designerId", beanDesignCase.designer_id);
                mContext.startActivity(intent);
            }
        });
        // The same list element as beanDesignCase; the picture and content listeners read its id.
        final NBeanDesignCase designCase = mList.get(position);
        mHolder.mImgRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "designerMainCaseClick");
                Intent intent = new Intent(mContext, OldCaseDetailActivity.class);
                intent.putExtra("caseId", designCase.id);
                mContext.startActivity(intent);
            }
        });
        // Does the same as the picture click, so the whole content area opens the case detail.
        mHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "designerMainCaseClick");
                Intent intent = new Intent(mContext, OldCaseDetailActivity.class);
                intent.putExtra("caseId", designCase.id);
                mContext.startActivity(intent);
            }
        });
        // A final copy of the holder so the click and response callbacks can reach this row's
        // favourite views.
        final MyViewHolder holder = mHolder;
        /**
         * 收藏 / 取消收藏
         */
        mHolder.mLlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onclick", "" + beanDesignCase.isFavorite);
                // The row's current flag picks the action: isFavorite 0 means add, any other value
                // means cancel.
                if (beanDesignCase.getIsFavorite() == 0) {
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
                // 请求结束前禁止重复点击
                holder.mLlCollection.setEnabled(false);
                collection = beanDesignCase.getCollect_num();
                // adding and count are snapshots for this request's response, so a click on
                // another row that changes the shared fields cannot change how this response is
                // applied.
                final boolean adding = isCollection;
                final long count = collection;
                RequestParams params = new RequestParams();
                params.put("type", type);
                params.put("id", beanDesignCase.getId());
                // The request is identified by the case id and the user token kept by
                // SharedPreferMgr.
                params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                Constants.httpClient.post(mContext, HttpApi.new_BaseUrl + "/api/design/dealWithFavorite", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Both the HTTP status and the status in the JSON body must be 200 before
                        // the bean and views change.
                        if (statusCode == 200) {
                            String data = new String(responseBody);
                            Log.e("onSuccess", data);
                            NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
                            if (nBaseBean.getStatus() == 200) {
                                if (adding) {
                                    isCollection = false;
                                    // For example collect_num 12 with isFavorite 0 sends "add",
                                    // and success sets isFavorite 1 and shows "13".
                                    collection = count + 1;
                                    beanDesignCase.setIsFavorite(1L);
                                    beanDesignCase.setCollect_num(collection);
                                    holder.mTvCollectionNum.setText("" + collection);
                                    holder.mImgCollection.setImageResource(R.mipmap.icon_sm_02);
                                    BdToastUtil.show("已加入收藏");
                                } else {
                                    isCollection = true;
                                    // For example collect_num 13 with isFavorite 1 sends "Cancel",
                                    // and success sets isFavorite 0 and shows "12".
                                    collection = count - 1;
                                    beanDesignCase.setCollect_num(collection);
                                    beanDesignCase.setIsFavorite(0L);
                                    holder.mTvCollectionNum.setText("" + collection);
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
                        // Re-enabled on every outcome of onSuccess, and in onFailure too, so the
                        // favourite area does not stay locked after a response.
                        holder.mLlCollection.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("onFailure", "" + error.getMessage());
                        BdToastUtil.show("收藏失败!,请重试");
                        holder.mLlCollection.setEnabled(true);
                    }
                });
            }
        });
        return mView;
    }

    /**
     * 收藏或取消收藏设计案例
     */
    private void collectionCase(final ImageView mImgCollection, final TextView mTvCollectionNum, final String type, long id, final NBeanDesignCase beanDesignCase) {
        // Starts from the shared request map from Tool and adds the action type and the case id as
        // a string.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        params.put("type", type);
        params.put("id", "" + id);
        NetWorkRequest.postCollectionDesign(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The add message is used only when type equals "add" and StringUtils.isEmail
                // returns false for it; every other type gets the cancel message.
                if (!StringUtils.isEmail(type) && type.equals("add")) {
                    showToast("收藏失败，请重试收藏");
                } else {
                    showToast("取消收藏失败，请尝试重新取消收藏");
                }
            }

            @Override
            public void onNext(NetWorkResult data) {
                super.onNext(data);
                // Only status 200 changes the bean: add raises collect_num by one and sets
                // isFavorite to 1, cancel lowers it by one and sets 0, and the icon is set as the
                // background.
                if (data.status == 200) {
                    if (!StringUtils.isEmail(type) && type.equals("add")) {
                        beanDesignCase.isFavorite = 1L;
                        beanDesignCase.collect_num = beanDesignCase.collect_num + 1;
                        showToast("收藏成功");
                        mTvCollectionNum.setText("" + beanDesignCase.collect_num);
                        mImgCollection.setBackgroundResource(R.mipmap.icon_sm_02);
                    } else {
                        beanDesignCase.isFavorite = 0L;
                        beanDesignCase.collect_num = beanDesignCase.collect_num - 1;
                        showToast("已取消收藏");
                        mTvCollectionNum.setText("" + beanDesignCase.collect_num);
                        mImgCollection.setBackgroundResource(R.mipmap.icon_sm_01);
                    }
                } else {
                    if (!StringUtils.isEmail(type) && type.equals("add")) {
                        showToast("收藏失败，请重试收藏");
                    } else {
                        showToast("取消收藏失败，请尝试重新取消收藏");
                    }
                }
            }
        });
    }


    /**
     * Caches the views of one row so getView can rebind a recycled view without searching its
     * layout again.
     */
    private class MyViewHolder {

        public ImageView mImgRoom;
        public TextView mTvName;
        public TextView mTvAddress;
        public TextView mTvStyle;
        public TextView mTvRoomNum;
        public TextView mTvArea;
        public TextView mTvOrderNum;
        public Button mBtnPanicBuying;
        public TextView mTvDivider;
        public TextView mTvLeft;
        public LinearLayout mLlContent;
        public ImageView mImgCollection;
        public LinearLayout mLlCollection;
        public TextView mTvCollectionNum;
    }

    /**
     * Shows a short toast through mContext; collectionCase uses it, while getView's handlers use
     * BdToastUtil.
     */
    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
