/*
 * Shows a decoration project's progress as a sectioned list, with one section per construction
 * segment, each holding a header row and exactly one detail row. The header shows the segment
 * name, a completion date and a progress label. That label depends on whether pictures and an
 * evaluation comment exist. The detail row rebuilds the segment's material list, up to three
 * acceptance photo thumbnails, the evaluation rating and comment, and the owner and supervisor.
 * Its buttons open a web material page, a photo browser or a schedule detail screen, all keyed by
 * the order id. mSegmentsList, mDecaraDetails and mOrderId are shared by every row and replaced
 * together through setDecarationDetailsList.
 */
package com.meldarex.meijia.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanDecarationDetails;
import com.meldarex.meijia.module.Bean.NBeanMaterial;
import com.meldarex.meijia.module.Bean.NBeanMySegment;
import com.meldarex.meijia.module.home.v.DecorationLiveActivity;
import com.meldarex.meijia.activity.ScheduleDetailActivity;
import com.meldarex.meijia.module.home.v.WebMaterialActivity;
import com.meldarex.meijia.module.mine.v.ScheduleBrowsePhotoActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DecarationLiveAdapter extends SectionedBaseAdapter {

    /**
     * Both view methods index this list by section; the position inside a section is not used.
     */
    private ArrayList<NBeanMySegment> mSegmentsList;
    /**
     * Holds the supervisor and member shown in every detail row, so it, both of them and their
     * avatar objects must be non-null once rows are bound.
     */
    private NBeanDecarationDetails mDecaraDetails;
    private DecorationLiveActivity mActivity;
    /**
     * This order id goes into the material page URL and is passed to the schedule detail screen.
     */
    private String mOrderId;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public DecarationLiveAdapter(DecorationLiveActivity act, ArrayList<NBeanMySegment> mMySegmentsList, NBeanDecarationDetails mDecarationDetails, String order_id) {
        this.mActivity = act;
        this.mSegmentsList = mMySegmentsList;
        this.mDecaraDetails = mDecarationDetails;
        this.mOrderId = order_id;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mActivity);
    }

    /**
     * Replaces the three shared values without redrawing; the caller must notify the adapter
     * afterwards.
     */
    public void setDecarationDetailsList(ArrayList<NBeanMySegment> mMySegmentsList, NBeanDecarationDetails mDecarationDetails, String order_id) {
        this.mSegmentsList = mMySegmentsList;
        this.mDecaraDetails = mDecarationDetails;
        this.mOrderId = order_id;
    }

    @Override
    public Object getItem(int section, int position) {
        // No items or ids are exposed; both views are built straight from the section's segment.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mSegmentsList == null ? 0 : mSegmentsList.size();
    }

    @Override
    public int getCountForSection(int index) {
        // Each segment has exactly one detail row, so position is always 0 and getItemView ignores
        // it.
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.decaration_live_list_item, null);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.tvSupervisionName = (TextView) view.findViewById(R.id.tv_supervision_name);
            itemHolder.tvOwnerName = (TextView) view.findViewById(R.id.tv_owner_name);
            itemHolder.tvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);
            itemHolder.imgSupervision = (CircleImageView) view.findViewById(R.id.img_supervision);
            itemHolder.imgOwner = (CircleImageView) view.findViewById(R.id.img_owner);
            itemHolder.rbBar = (RatingBar) view.findViewById(R.id.rb_score);
            itemHolder.materialListContainer = (LinearLayout) view.findViewById(R.id.material_list);
            itemHolder.btnMaterialListMore = (TextView) view.findViewById(R.id.material_list_more);
            itemHolder.btnAcceptanceStandard = (TextView) view.findViewById(R.id.acceptance_standard);
            itemHolder.tvScoreTime = (TextView) view.findViewById(R.id.tv_time);
            itemHolder.itemSchedule = (LinearLayout) view.findViewById(R.id.item_schedule);
            itemHolder.itemMaterial = (LinearLayout) view.findViewById(R.id.item_material);
            itemHolder.itemAcceptance = (LinearLayout) view.findViewById(R.id.item_acceptance);
            itemHolder.imgShow1 = (ImageView) view.findViewById(R.id.iv_show1);
            itemHolder.imgShow2 = (ImageView) view.findViewById(R.id.iv_show2);
            itemHolder.imgShow3 = (ImageView) view.findViewById(R.id.iv_show3);
            view.setTag(itemHolder);
        }
        // The holder was stored as the tag when the view was inflated, so fresh and recycled views
        // are read the same way.
        ItemHolder holder = (ItemHolder) view.getTag();
        final NBeanMySegment mySegment = mSegmentsList.get(section);
        // 设置材料数据
        List<NBeanMaterial> materialList = mySegment.material;
        // The segment's material list must be non-null; an empty one hides the whole container.
        int counts = materialList.size();
        if (counts > 0) {
            holder.materialListContainer.setVisibility(View.VISIBLE);
            // Clears the rows left from the segment this recycled view showed before; without
            // this, materials would pile up across binds.
            holder.materialListContainer.removeAllViews();
            for (int i = 0; i < counts; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout material = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.decaration_live_material_list_item, null);

                TextView tvType = (TextView) material.findViewById(R.id.tv_type);
                TextView tvName = (TextView) material.findViewById(R.id.tv_name);

                NBeanMaterial beanMaterial = materialList.get(i);
                tvType.setText(beanMaterial.type);
                tvName.setText(beanMaterial.name);

                // Inserting at index i keeps the rows in the same order as the list.
                holder.materialListContainer.addView(material, i, params);
            }
        } else {
            holder.materialListContainer.setVisibility(View.GONE);
        }
        holder.btnMaterialListMore.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                // Only two segment names get a page anchor, and any other name opens the page at
                // its top. For example, a segment named "油漆工程" with order id 123 yields BASE_HTML
                // + "/live-show/stage-list?order_id=123#step_yq".
                String step = "";
                if (mySegment.name.equals("泥水工程")) {
                    step = "#step_ns";
                } else if (mySegment.name.equals("油漆工程")) {
                    step = "#step_yq";
                }
                Intent intent = new Intent(mActivity,WebMaterialActivity.class);
                intent.putExtra("url",Api.BASE_HTML+"/live-show/stage-list?order_id="+mOrderId+step);
                intent.putExtra("type",0);
                mActivity.startActivity(intent);
            }
        });

        // 验收照片
        if (mySegment.schedule.picture == null || mySegment.schedule.picture.size() == 0) {
            // With no pictures, the whole acceptance block stays hidden, supervisor included.
            holder.itemSchedule.setVisibility(View.GONE);
        } else {
            holder.itemSchedule.setVisibility(View.VISIBLE);
            // 设置验收信息数据
            holder.tvSupervisionName.setText(mDecaraDetails.supervisor.realname);
            // The avatar object itself must exist; only a null url is tolerated, and then no image
            // is loaded.
            if(mDecaraDetails.supervisor.avatar.url != null) {
                glideLoaderImgUtil.displayAvatar(mDecaraDetails.supervisor.avatar.url,holder.imgSupervision,false);
            }
            if(mySegment.schedule.picture.get(0)!=null){
                glideLoaderImgUtil.displayDecorationLive(mySegment.schedule.picture.get(0),holder.imgShow1);
            }
            // Each of the three thumbnails loads only if that index exists, so 1 or 2 pictures
            // leave the later slots empty.
            if(mySegment.schedule.picture.size() > 1 && mySegment.schedule.picture.get(1)!=null){
                glideLoaderImgUtil.displayDecorationLive(mySegment.schedule.picture.get(1),holder.imgShow2);
            } else {
                holder.imgShow2.setImageDrawable(null);
            }
            if(mySegment.schedule.picture.size() > 2 && mySegment.schedule.picture.get(2)!=null){
                glideLoaderImgUtil.displayDecorationLive(mySegment.schedule.picture.get(2),holder.imgShow3);
            } else {
                holder.imgShow3.setImageDrawable(null);
            }
            // Each thumbnail opens the browser with the full picture list and its own slot as the
            // starting index: 0, 1 or 2.
            holder.imgShow1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The list is checked again at tap time; a null or empty list makes the tap do
                    // nothing.
                    if (mySegment.schedule.picture == null || mySegment.schedule.picture.size() == 0)
                    {

                    }else
                    {
                        Intent mIntent = new Intent(mActivity,ScheduleBrowsePhotoActivity.class);
                        mIntent.putExtra("pics",mySegment.schedule.picture);
                        mIntent.putExtra("index",0);
                        mActivity.startActivity(mIntent);
                    }
                }
            });
            holder.imgShow2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mySegment.schedule.picture == null || mySegment.schedule.picture.size() == 0)
                    {

                    }else
                    {
                        Intent mIntent = new Intent(mActivity,ScheduleBrowsePhotoActivity.class);
                        mIntent.putExtra("pics",mySegment.schedule.picture);
                        mIntent.putExtra("index",1);
                        mActivity.startActivity(mIntent);
                    }
                }
            });
            holder.imgShow3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mySegment.schedule.picture == null || mySegment.schedule.picture.size() == 0)
                    {

                    }else
                    {
                        Intent mIntent = new Intent(mActivity,ScheduleBrowsePhotoActivity.class);
                        mIntent.putExtra("pics",mySegment.schedule.picture);
                        mIntent.putExtra("index",2);
                        mActivity.startActivity(mIntent);
                    }
                }
            });
        }
        // 展示点评
        if(mySegment.schedule.evaluation != null) {
            // An evaluation whose comment is empty hides the block, just as a missing evaluation
            // does.
            if(StringUtils.isEmpty(mySegment.schedule.evaluation.comment)) {
                holder.itemAcceptance.setVisibility(View.GONE);
            }else {
                holder.itemAcceptance.setVisibility(View.VISIBLE);
                // The score is halved for the rating bar, so a score of 7 shows a rating of 3.5.
                holder.rbBar.setRating((float) (mySegment.schedule.evaluation.score / 2.0));
                holder.tvEvaluate.setText(mySegment.schedule.evaluation.comment);
                //时间
                if (mySegment.schedule.evaluation.score_time !=null && !mySegment.schedule.evaluation.score_time.equals("{}"))
                {
                    // Keeps the first ten characters, so a value shaped yyyy-MM-dd HH:mm:ss shows
                    // only yyyy-MM-dd; the string must hold at least ten characters, and the
                    // literal "{}" counts as no time.
                    holder.tvScoreTime.setText(mySegment.schedule.evaluation.score_time.subSequence(0,10));
                }
            }
        }else {
            holder.itemAcceptance.setVisibility(View.GONE);
        }

        // The owner's avatar and name come from the project details, so they are the same in every
        // section.
        if (mDecaraDetails.member.avatar.url != null) {
            glideLoaderImgUtil.displayAvatar(mDecaraDetails.member.avatar.url,holder.imgOwner,false);
        }
        holder.tvOwnerName.setText(mDecaraDetails.member.nickname);
        // For the segment named "已完工", the material block and the acceptance-standard button are
        // hidden; this matches the header, which hides its progress label for the same name.
        if (mySegment.name.equals("已完工")) {
            holder.itemMaterial.setVisibility(View.GONE);
            holder.btnAcceptanceStandard.setVisibility(View.GONE);
        } else {
            holder.itemMaterial.setVisibility(View.VISIBLE);
            holder.btnAcceptanceStandard.setVisibility(View.VISIBLE);
        }
        // Opens the schedule detail for this order and segment name; the listener is set even when
        // the button is hidden.
        holder.btnAcceptanceStandard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,ScheduleDetailActivity.class);
                intent.putExtra("order_id",mOrderId);
                intent.putExtra("segment_name",mySegment.name);
                mActivity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.decaration_live_header_item, null);
            SetionHolder setionHolder = new SetionHolder();
            setionHolder.title = (TextView) view.findViewById(R.id.tv_segment_title);
            setionHolder.date = (TextView) view.findViewById(R.id.tv_date);
            setionHolder.week = (TextView) view.findViewById(R.id.tv_week);
            setionHolder.progress = (TextView) view.findViewById(R.id.tv_progress);
            view.setTag(setionHolder);
        }
        SetionHolder holder = (SetionHolder) view.getTag();
        // The header reads the same segment as the detail row of this section.
        NBeanMySegment mySegment = mSegmentsList.get(section);

        holder.title.setText(mySegment.name);
        if(mySegment.schedule.evaluation != null) {
            // As in the detail row, the literal "{}" means no time, and the date keeps the first
            // ten characters.
            if(mySegment.schedule.evaluation.complete_member_manager_time != null && !mySegment.schedule.evaluation.complete_member_manager_time.equals("{}")) {
                holder.date.setText(mySegment.schedule.evaluation.complete_member_manager_time.subSequence(0, 10));
            }
        }else {
            holder.date.setText("");
        }
        // This check runs after the date has been set, so a segment without pictures always shows
        // an empty date next to "未施工", whatever its evaluation holds.
        if (mySegment.schedule.picture == null || mySegment.schedule.picture.size() == 0) {
            holder.progress.setText("未施工");
            holder.date.setText("");
        } else {
            if(mySegment.schedule.evaluation != null) {
                // A comment that is present and not "{}" means complete; otherwise the segment is
                // in progress. With pictures but no evaluation, the segment is also in progress.
                if(mySegment.schedule.evaluation.comment != null && !mySegment.schedule.evaluation.comment.equals("{}")) {
                    holder.progress.setText("完工");
                }else {
                    holder.progress.setText("施工中");
                }
            } else {
                holder.progress.setText("施工中");
            }

        }
        if (mySegment.name.equals("已完工")) {
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class SetionHolder {
        public TextView title;
        public TextView week;
        public TextView progress;
        public TextView date;
    }

    private class ItemHolder {
        public LinearLayout itemSchedule;
        public LinearLayout itemMaterial;
        public LinearLayout itemAcceptance;
        public CircleImageView imgOwner;
        public CircleImageView imgSupervision;
        public RatingBar rbBar;
        public TextView tvEvaluate;
        public TextView tvOwnerName;
        public TextView tvSupervisionName;
        public TextView btnMaterialListMore;
        public LinearLayout materialListContainer;
        public TextView btnAcceptanceStandard;
        public TextView tvScoreTime;
        public ImageView imgShow1;
        public ImageView imgShow2;
        public ImageView imgShow3;
    }

}
