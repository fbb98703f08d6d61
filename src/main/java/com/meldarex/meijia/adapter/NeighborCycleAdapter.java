/*
 * Fills a feed row for each BeanNeightborCycle with its village, area, the supervisor's avatar and
 * nickname, the stage content, an optional picture and the post time. The more-info button logs an
 * analytics event and opens WebDirectSeedingActivity with the post's live URL. The picture, when
 * shown, opens SmallToMaxActivity with that single image. Rows are recycled through a ViewHolder
 * kept as the view's tag, so each branch sets visibility, content and listeners in both
 * directions.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.activity.SmallToMaxActivity;
import com.meldarex.meijia.module.mine.v.WebDirectSeedingActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.TimeFormatUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class NeighborCycleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BeanNeightborCycle> mData;

    /**
     * One image loader is created per adapter and shared by every row.
     */
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public NeighborCycleAdapter(Context context, List<BeanNeightborCycle> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated against the parent without attaching it, so its layout params
            // come from the parent type.
            convertView = mInflater.inflate(R.layout.item_neighbor_cycle, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BeanNeightborCycle beanNeightborCycle = mData.get(position);

        viewHolder.tvAddress.setText(beanNeightborCycle.getVillage());

        // Hides tvHuxing for an empty detail and shows it otherwise, so recycled views are reset;
        // a null detail string would throw here.
        if(beanNeightborCycle.getHouse_type_detail().length() == 0){
            viewHolder.tvHuxing.setVisibility(View.GONE);
        }else{
            viewHolder.tvHuxing.setVisibility(View.VISIBLE);
        }

        // intValue truncates the area, so 89.7 shows as 89㎡.
        Float area = Float.valueOf(beanNeightborCycle.getAcreage_property());
        viewHolder.tvArea.setText(area.intValue()+ "㎡" );

        // Replaced on every bind so the button always captures the bean of the row it shows now.
        viewHolder.btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext,"neighborCycleActivity_village");
                Intent intent = new Intent(mContext, WebDirectSeedingActivity.class);
                intent.putExtra("titleName",beanNeightborCycle.getVillage());
                intent.putExtra("Web_url",beanNeightborCycle.getLive_url());
                // Fixed source and source_page extras identify this entry point to the opened
                // screen.
                intent.putExtra("source","免费设计");
                intent.putExtra("source_page","decor_live_detail");
                mContext.startActivity(intent);
            }
        });

        // Without a supervisor the avatar and nickname are set to blanks instead of being left
        // alone, so a recycled row does not show another post's person.
        if(beanNeightborCycle.getTeamer_supervisor() != null){
            glideLoaderImgUtil.display(beanNeightborCycle.getTeamer_supervisor().getAvatar() == null
                    ? "" : beanNeightborCycle.getTeamer_supervisor().getAvatar().getUrl()
                    ,viewHolder.ivAvatar);
            viewHolder.tvNickname.setText(beanNeightborCycle.getTeamer_supervisor().getNickname());
        }else{
            glideLoaderImgUtil.display("",viewHolder.ivAvatar);
            viewHolder.tvNickname.setText("");
        }
        // The job label is the same fixed text for every row.
        viewHolder.tvJobName.setText("项目管家");
        viewHolder.tvPostContent
                .setText(beanNeightborCycle.getStage_standard() == null ?
                        "" : beanNeightborCycle.getStage_standard().getContent());



        // Three cases: with storage info the picture is sized and shown; with pictures but no
        // storage, or with no pictures, it is hidden and its click listener removed.
        if (beanNeightborCycle.getPictures() != null) {
            if (beanNeightborCycle.getPictures().getStorage() != null){
                int imgWidthPx = beanNeightborCycle.getPictures().getStorage().getWidth();
                int imgHeightPx = beanNeightborCycle.getPictures().getStorage().getHeight();
                // The size comes from the storage width and height before the image loads, so the
                // row does not jump when the picture arrives.
                resizeImageSize(viewHolder.ivPostImg,imgWidthPx,imgHeightPx);
                viewHolder.ivPostImg.setVisibility(View.VISIBLE);

                glideLoaderImgUtil.display(beanNeightborCycle.getPictures().getUrl()
                        ,viewHolder.ivPostImg);

                viewHolder.ivPostImg.setOnClickListener(new PostImgOnclick(beanNeightborCycle.getPictures().getUrl()));

            }else{
                // Resets the size to 360×360 before hiding it, so a later bind that shows the view
                // does not start from another post's size.
                resizeImageSize(viewHolder.ivPostImg,360,360);
                viewHolder.ivPostImg.setVisibility(View.GONE);

                viewHolder.ivPostImg.setOnClickListener(null);
            }

        } else {
            viewHolder.ivPostImg.setVisibility(View.GONE);

            viewHolder.ivPostImg.setOnClickListener(null);
        }


        // created_at is parsed to a Date and then formatted for display through TimeFormatUtils.
        Date date = TimeFormatUtils.getDate(beanNeightborCycle.getCreated_at());
        viewHolder.tvPostTime.setText(TimeFormatUtils.formatDateTime(date));

        return convertView;
    }




    /**
     * Static, so a holder keeps no reference to the adapter; it caches the row's views once per
     * inflated view.
     */
    private static class ViewHolder {
        private TextView tvAddress;
        private TextView tvHuxing;
        private TextView tvArea;
        private Button btnMoreInfo;

        private CircleImageView ivAvatar;
        private TextView tvJobName;
        private TextView tvNickname;
        private TextView tvPostContent;
        private ImageView ivPostImg;
        private TextView tvPostTime;

        public ViewHolder(View itemView) {
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvHuxing = (TextView) itemView.findViewById(R.id.tv_huxing);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            btnMoreInfo = (Button) itemView.findViewById(R.id.btn_more_info);

            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tvJobName = (TextView) itemView.findViewById(R.id.tv_job_name);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvPostContent = (TextView) itemView.findViewById(R.id.tv_post_content);
            ivPostImg = (ImageView) itemView.findViewById(R.id.iv_post_image);
            tvPostTime = (TextView) itemView.findViewById(R.id.tv_post_time);
        }
    }


    /**
     * 按原图宽高比缩放图片，短边为360
     *
     * @param imageView
     * @param rawWidth  原始宽度
     * @param rawHeight 原始高度
     */
    private void resizeImageSize(ImageView imageView, int rawWidth, int rawHeight) {
        // Keeps the raw aspect ratio and sets the short side to 360 px: 720×480 has ratio 1.5 and
        // becomes 540×360, 300×600 has ratio 0.5 and becomes 360×720, and any square becomes
        // 360×360. If both sizes are zero the ratio is NaN and the square branch gives 360×360. A
        // zero height with a positive width makes the ratio infinite, and the int cast then gives
        // Integer.MAX_VALUE.
        final int DEFAULT_WIDTH = 360;
        final int DEFAULT_HEIGHT = 360;

        double aspectRatio = rawWidth * 1.0 / rawHeight;


        int resultWidth;
        int resultHeight;
        if (rawWidth > rawHeight) {

            resultHeight = (int) (DEFAULT_HEIGHT);
            resultWidth = (int) (resultHeight * aspectRatio);
        } else if (rawWidth < rawHeight) {

            resultWidth = DEFAULT_HEIGHT;
            resultHeight = (int) (resultWidth / aspectRatio);
        } else {

            resultWidth = DEFAULT_WIDTH;
            resultHeight = DEFAULT_HEIGHT;
        }

        // The existing params are changed and then set back so the view requests a new layout with
        // the pixel sizes.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = resultWidth;
        layoutParams.height = resultHeight;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the picture URL of the row it was created for, so each row's tap opens its own image.
     */
    class PostImgOnclick implements View.OnClickListener {

        private String url;

        PostImgOnclick(String murl) {
            url = murl;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, SmallToMaxActivity.class);
            // The viewer gets a one-element URL array and starts at index 0.
            String[] urls = {this.url};
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", 0);
            mContext.startActivity(intent);
        }
    }


}
