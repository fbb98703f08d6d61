/*
 * Fills a given LinearLayout with one inflated card per BeanSeries, showing its picture, title,
 * price, unit, description, duration, view count and reservation count. build clears the parent
 * and then calls initView for each list index in order, so each card lands at its own index.
 * Tapping a card, when the shared click check passes and the network is up, opens
 * ProductLabelPageActivity with the item's id, picture URL, show-more flag, type and the whole
 * bean.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.home.v.ProductLabelPageActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.OnclickUtils;

import java.util.List;

public class SeriesBuild {
  private Activity mActivity;
  private List<BeanSeries> mList;
  private SeriesViewHolder holder;
  private View view;
  /**
   * One instance, built with 500, is shared by the listeners of every card this builder creates.
   */
  private OnclickUtils onclickUtils = new OnclickUtils(500);
  private LinearLayout mParent;
  /**
   * Read only when a card is clicked, so a setType call made after build still reaches the
   * intents.
   */
  private String type;
  private boolean mIsShowMore;

  public SeriesBuild(Activity mActivity, List<BeanSeries> list, boolean isShowMore,
      LinearLayout parent) {

    this.mActivity = mActivity;
    this.mList = list;
    this.mIsShowMore = isShowMore;
    this.mParent = parent;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void build() {
    // Clearing first means a second build replaces the cards instead of adding another set, and it
    // keeps each child index equal to the list position passed to addView.
    mParent.removeAllViews();

    for (int i = 0; i < mList.size(); i++) {
      initView(i);
    }
  }

  private void initView(final int position) {
    // Inflated without a parent, so the layout root's params are not applied here and the
    // LinearLayout supplies default params in addView. The holder and view fields are overwritten
    // for each card and only serve the current call.
    view = LayoutInflater.from(mActivity).inflate(R.layout.item_eightsetmeal, null);
    holder = new SeriesViewHolder();
    holder.image = (ImageView) view.findViewById(R.id.image);
    holder.title = (TextView) view.findViewById(R.id.stylename);
    holder.desc = (TextView) view.findViewById(R.id.introduction);
    holder.price = (TextView) view.findViewById(R.id.gold);
    holder.gongqi = (TextView) view.findViewById(R.id.gongqi);
    holder.tv_item_unit = (TextView) view.findViewById(R.id.tv_item_unit);
    holder.item_tv_page_views = (TextView) view.findViewById(R.id.item_tv_page_views);
    holder.item_tv_reserve_num = (TextView) view.findViewById(R.id.item_tv_reserve_num);

    final BeanSeries design = mList.get(position);
    // Concatenating with an empty string turns the value into text, so setText never takes a
    // number as a string resource id.
    holder.item_tv_page_views.setText("" + design.getPage_views());
    holder.item_tv_reserve_num.setText("" + design.getReserve_num());
    holder.gongqi.setText(design.getTime_limit() + "天工期");
    // Glide shows default_image while loading and again if the load fails.
    Glide.with(mActivity)
        .load(design.getPic_url())
        .placeholder(R.mipmap.default_image)
        .error(R.mipmap.default_image)
        .into(holder.image);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // design is a final local captured per card, so each listener opens its own item even
        // though the holder field keeps changing.
        if (onclickUtils.checkTime()) {
          if (DeviceUtils.isNetworkConnected(mActivity)) {
            Log.e("tesd56", design.toString());
            Intent it = new Intent(mActivity, ProductLabelPageActivity.class);
            it.putExtra("id", design.getId());
            it.putExtra("isshowmore", mIsShowMore);
            it.putExtra("shareimageurl", design.getPic_url());
            it.putExtra("type", type);
            Bundle bundle = new Bundle();
            // The whole bean is sent as a Serializable extra under the key BeanSeries, alongside
            // the separate id and picture URL extras.
            bundle.putSerializable("BeanSeries", design);
            it.putExtras(bundle);
            mActivity.startActivity(it);
          } else {
            BdToastUtil.show("无网络");
          }
        }
      }
    });
    holder.title.setText(design.getTitle());
    holder.price.setText(design.getPrice() + "");
    holder.tv_item_unit.setText(design.getUnit());
    holder.desc.setText(design.getDesc());
    // initView is only called from build, after the parent was cleared and in index order, so
    // position here always equals the current child count.
    mParent.addView(view, position);
  }

  class SeriesViewHolder{
    ImageView image;
    TextView price;
    TextView desc;
    TextView gongqi;
    TextView title;
    TextView tv_item_unit;
    TextView item_tv_page_views;//浏览次数
    TextView item_tv_reserve_num;//预约人数
  }
}
