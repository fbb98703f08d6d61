/*
 * Renders home-page entries as image tiles sized to fit two per row, and routes each tap by the
 * entry's type. An h5 entry opens HomePackageWebActivity on its url with the user's token
 * appended, plus share data. An app entry logs an analytics event and opens
 * DecorationLoanActivity. A price entry opens HomePackageWebActivity on a fixed price page built
 * from the id cut out of its url. Any other type does nothing on tap.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanPrice;
import com.meldarex.meijia.module.home.v.DecorationLoanActivity;
import com.meldarex.meijia.module.home.v.HomePackageWebActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<BeanPrice> mBean;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    public HomeAdapter(Activity activity, List<BeanPrice> bean){
        mActivity = activity;
        mBean = bean;
        glideLoaderImgUtil = new GlideLoaderImgUtil(activity);
    }
    @Override
    public int getCount() {
        return mBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BeanPrice at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Only img_back is looked up, so the holder's two text fields stay null.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_main_list, null);
            holder.mBackImg = (ImageView) convertView.findViewById(R.id.img_back);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is applied on every bind, so recycled tiles also get the computed width and
        // height.
        buildSize(holder.mBackImg);
        // Image loading is skipped while the activity is finishing.
        if (!mActivity.isFinishing()) {
            glideLoaderImgUtil.displayForInspiration(mBean.get(position).pic_url, holder.mBackImg);
        }
        holder.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("test", mBean.get(position).toString());
                Intent intent = new Intent();
                // getType() must be non-null because equals is called on it directly. The three
                // types are checked in order and only the first match runs.
                if (mBean.get(position).getType().equals("h5")) {
                    intent.setClass(mActivity, HomePackageWebActivity.class);
                    // The stored user token is appended to the entry's url as a user_token query
                    // parameter, and the share url, title, subtitle, image and screen title travel
                    // as separate extras.
                    intent.putExtra("getUrl", mBean.get(position).getUrl()+"?user_token="+SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                    intent.putExtra("TAG", "h5");
                    intent.putExtra("showShare", true);
                    intent.putExtra("getShareUrl", mBean.get(position).getShare_url());
                    intent.putExtra("gettitle", mBean.get(position).getShare_title());
                    intent.putExtra("getsubtitle", mBean.get(position).getShare_content());
                    intent.putExtra("shareimg", mBean.get(position).getShare_thumb());
                    intent.putExtra("gettvtitle", mBean.get(position).getName());
                    mActivity.startActivity(intent);
                }
                else if (mBean.get(position).getType().equals("app")) {
                    MobclickAgent.onEvent(mActivity,"LoanActivity_CCB_Loan");
                    intent.setClass(mActivity, DecorationLoanActivity.class);
                    mActivity.startActivity(intent);
                } else if (mBean.get(position).getType().equals("price")) {
                    intent.setClass(mActivity, HomePackageWebActivity.class);
                    String murl = mBean.get(position).getUrl();
                    intent.putExtra("getUrl", mBean.get(position).getUrl());
                    // The id is the text between "price/" and ".html". For a url ending in
                    // price/42.html, startIndex+6 skips the six characters of "price/" and the id
                    // is 42. The url must contain both markers in that order, or substring throws.
                    int startIndex = murl.indexOf("price/");
                    int endIndex = murl.indexOf(".html");
                    String id = murl.substring(startIndex+6, endIndex);
                    intent.putExtra("TAG", "price");
                    intent.putExtra("showShare", true);
                    // This putExtra replaces the getUrl value set above, so the activity receives
                    // the fixed price page with the extracted id, and the same address is passed
                    // as the share url.
                    intent.putExtra("getUrl", "https://web-api.homedecor.example/html/package/price.jsp?id=" + id);
                    intent.putExtra("getShareUrl", "https://web-api.homedecor.example/html/package/price.jsp?id=" + id);
                    intent.putExtra("gettitle", mBean.get(position).getShare_title());
                    intent.putExtra("getsubtitle", mBean.get(position).getShare_content());
                    intent.putExtra("shareimg", mBean.get(position).getShare_thumb());
                    intent.putExtra("gettvtitle", mBean.get(position).getName());
                    mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        public ImageView mBackImg;
        public TextView mDesc;
        public TextView mPrice;
    }
    private void buildSize(ImageView imageView) {
        // Tile width is half of the screen width left after four 6dp gaps and two 5dp gaps, and
        // the height is 8/14 of the width. On a 1080px screen where 6dp and 5dp convert to 18px
        // and 15px: 1080 - (72 + 30) = 978, halved to 489, and the height is 489 * 8 / 14 = 279
        // after truncation.
        int screenW = ScreenUtil.getScreenWidth(mActivity);
        int halPadding = ScreenUtil.dip2px(mActivity, 6.0f) * 4;
        int halfPadding1 = ScreenUtil.dip2px(mActivity, 5.0f) * 2;
        int wid = (screenW - (halPadding + halfPadding1)) / 2;
        float radio = (float) (8.0 / 14.0);
        int hei = (int) (wid * radio);
        // The view must already have layout params from inflation, since they are edited in place
        // and then set back on the view.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = wid;
        layoutParams.height = hei;
        imageView.setLayoutParams(layoutParams);
    }
}
