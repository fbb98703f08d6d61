/*
 * Shows a banner at position 0, followed by one row per BeanExperienceHome, so list index equals
 * position minus 1. Tapping the banner opens ExperienceBannerWebActivity. Tapping a row's
 * rendering image or its experience text opens ModelHomeActivity for that bean's id. The banner
 * view carries no tag, and a row uses a recycled view only if it has a tag, so the two layouts are
 * never mixed up.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanExperienceHome;
import com.meldarex.meijia.module.renderings.v.ModelHomeActivity;
import com.meldarex.meijia.module.web.ExperienceBannerWebActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewExperienceHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<BeanExperienceHome> mList;
    private boolean isCollection = false;
    private int collection = 0;
    private long clickTime;
    private int mType;
    /**
     * Pixel width of each rendering image; its height is derived from this value.
     */
    private int width;

    public NewExperienceHomeAdapter(Context mContext, List<BeanExperienceHome> mList, int type,int width) {
        this.mContext = mContext;
        this.mList = mList;
        this.mType = type;
        this.width = width;
    }

    @Override
    public int getCount() {
        // One extra slot for the banner row ahead of the data.
        return this.mList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // The banner slot has no data item, so position 0 returns null.
        return (position == 0) ? null : this.mList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The banner ignores convertView and is inflated again on every call.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_experience_banner, parent, false);
            BannerRenderingViewHolder bannerRenderingViewHolder = new BannerRenderingViewHolder(
                    convertView);

            bannerRenderingViewHolder.imgExperienceBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ExperienceBannerWebActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else {
            int i = position -1;
            RenderingViewHolder holder;
            // 复用带有标签的旧convertView（横幅项没有标签）

            if (convertView != null && convertView.getTag() != null) {
                holder = (RenderingViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_new_experiencehome, parent, false);
                // The holder's fields are filled by the generated ViewBinder through
                // ButterKnife.bind.
                holder = new RenderingViewHolder(convertView);
                convertView.setTag(holder);

            }

            ViewGroup.LayoutParams params = holder.mImgRendering.getLayoutParams();
            params.width = width;
            // Integer division happens before the multiply, so width 1082 gives 1082/4=270, then
            // 810.
            params.height=width/4*3;
            holder.mImgRendering.setLayoutParams(params);
            final BeanExperienceHome bean = mList.get(i);

            // Both images show the default image while loading and when loading fails.
            Glide.with(mContext).load(bean.getPic_url())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(holder.mImgRendering);
            Glide.with(mContext).load(bean.getAvatar())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(holder.mImgHead);

            holder.mTvPeopleHouse.setText(bean.getName()+"的家");
            holder.mTvHouseDetails.setText(bean.getArea()+"㎡,"+bean.getHouse_type()+","+bean.getStyle()+","+bean.getPrice2()+"万");
            // The rendering image and the experience text both open the same detail screen for
            // this bean.
            holder.mImgRendering.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(bean.getId());
                }
            });
            holder.mTvExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(bean.getId());
                }
            });
        }

        return convertView;
    }

    /**
     * Fields stay non-private because the generated binder assigns them directly.
     */
    static class RenderingViewHolder {
        @Bind(R.id.img_rendering)
        ImageView mImgRendering;
        @Bind(R.id.img_head)
        CircleImageView mImgHead;
        @Bind(R.id.tv_peoplehouse)
        TextView mTvPeopleHouse;
        @Bind(R.id.tv_house_details)
        TextView mTvHouseDetails;
        @Bind(R.id.tv_experience)
        TextView mTvExperience;

        RenderingViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Looks up its single image directly and is never stored as a tag.
     */
    static class BannerRenderingViewHolder {
        ImageView imgExperienceBanner;
        BannerRenderingViewHolder(View rootView) {
            imgExperienceBanner = (ImageView) rootView.findViewById(R.id.img_experience_banner);
        }
    }

    /**
     * Builds a view URL and a share URL from the bean id, where only the view URL carries a
     * channel query, and passes them with fixed title, subtitle, the id and a share flag.
     */
    private void startActivity(int beanid){
        Intent intent = new Intent(mContext,ModelHomeActivity.class);
        intent.putExtra("gettitle","体验家");
        intent.putExtra("getUrl","http://i.decor-app.example/xm/usershow/"+beanid+".html?channel=app_mjb");
        intent.putExtra("getsubtitle","新房装修别蒙圈，且让过来人指点一二！");
        intent.putExtra("getShareUrl","http://i.decor-app.example/xm/usershow/"+beanid+".html");
        intent.putExtra("tyjid",beanid);
        intent.putExtra("isshare",true);
        mContext.startActivity(intent);
    }
}
