/*
 * Builds the decoration live-show detail list as one section per construction stage, each with a
 * header row and exactly one item row. The constructor or setData supplies three things: the stage
 * list, the order details that give supervisor and owner names and avatars, and the order id that
 * the click targets send on. getSectionHeaderView derives a stage's status from its photos and
 * owner comment. getItemView fills the material rows, up to three acceptance photos, the owner's
 * rating, and the buttons that open the material web page, the photo browser and the
 * acceptance-standard screen. Both views are recycled through a holder kept in the view tag, so
 * every bind must reset any visibility and listeners an earlier stage set.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BrowsePhotoActivity;
import com.meldarex.meijia.activity.ScheduleDetailActivity;
import com.meldarex.meijia.activity.WebMaterialActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanDecarationDetails;
import com.meldarex.meijia.newbean.NBeanEvaluation;
import com.meldarex.meijia.newbean.NBeanMaterial;
import com.meldarex.meijia.newbean.NBeanMySegment;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修直播详情: 每个阶段一节, 节头显示阶段名、日期和施工状态, 节内一行显示验收照片、材料清单和业主点评
 */
public class LiveDetailAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Stage list indexed by section. A null list is reported as zero sections, but the getters
     * below assume it is non-null once a section is requested.
     */
    private ArrayList<NBeanMySegment> mySegments;
    /**
     * Order-level details read on every item bind for supervisor and owner info, so they must be
     * non-null when getItemView runs.
     */
    private NBeanDecarationDetails details;
    /**
     * The click listeners read this field when clicked, not when the row is bound, so after
     * setData the listeners already on screen send the new id.
     */
    private String orderId;

    public LiveDetailAdapter(Context context, ArrayList<NBeanMySegment> mySegments, NBeanDecarationDetails details, String orderId) {
        this.context = context;
        this.mySegments = mySegments;
        this.details = details;
        this.orderId = orderId;
    }

    /**
     * 只换数据, 调用方自己 notifyDataSetChanged
     */
    public void setData(ArrayList<NBeanMySegment> mySegments, NBeanDecarationDetails details, String orderId) {
        this.mySegments = mySegments;
        this.details = details;
        this.orderId = orderId;
    }

    @Override
    public Object getItem(int section, int position) {
        // Every section has a single row, so the position is ignored and the item is the whole
        // stage; the id below is likewise just the section index.
        return mySegments.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        return section;
    }

    @Override
    public int getSectionCount() {
        // getItem and both view methods call mySegments.get directly and rely on this count to
        // keep a null or empty list from being indexed.
        return mySegments == null ? 0 : mySegments.size();
    }

    @Override
    public int getCountForSection(int section) {
        // 每个阶段一行
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // The holder is built only when a fresh row is inflated; a recycled row reuses the one
            // stored in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.decaration_live_list_item, parent, false);
            holder = new ItemHolder();
            holder.tvSupervisionName = (TextView) convertView.findViewById(R.id.tv_supervision_name);
            holder.tvOwnerName = (TextView) convertView.findViewById(R.id.tv_owner_name);
            holder.tvEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.imgSupervision = (ImageView) convertView.findViewById(R.id.img_supervision);
            holder.imgOwner = (ImageView) convertView.findViewById(R.id.img_owner);
            holder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);
            holder.materialListContainer = (LinearLayout) convertView.findViewById(R.id.material_list);
            holder.btnMaterialListMore = (TextView) convertView.findViewById(R.id.material_list_more);
            holder.btnAcceptanceStandard = (TextView) convertView.findViewById(R.id.acceptance_standard);
            holder.tvScoreTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.itemSchedule = (LinearLayout) convertView.findViewById(R.id.item_schedule);
            holder.itemMaterial = (LinearLayout) convertView.findViewById(R.id.item_material);
            holder.itemAcceptance = (LinearLayout) convertView.findViewById(R.id.item_acceptance);
            holder.imgShow[0] = (ImageView) convertView.findViewById(R.id.iv_show1);
            holder.imgShow[1] = (ImageView) convertView.findViewById(R.id.iv_show2);
            holder.imgShow[2] = (ImageView) convertView.findViewById(R.id.iv_show3);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Captured as final so the click listeners created below act on the stage this view was
        // last bound to.
        final NBeanMySegment mySegment = mySegments.get(section);

        // 材料清单
        List<NBeanMaterial> materials = mySegment.material;
        // A recycled row still holds the previous stage's material rows, so the container is
        // emptied before refilling; without this, rows would pile up as the list scrolls.
        holder.materialListContainer.removeAllViews();
        if (materials != null && materials.size() > 0) {
            holder.materialListContainer.setVisibility(View.VISIBLE);
            for (NBeanMaterial material : materials) {
                // Each material gets a newly inflated row; these inner rows are not recycled.
                View row = LayoutInflater.from(context).inflate(R.layout.decaration_live_material_list_item, holder.materialListContainer, false);
                ((TextView) row.findViewById(R.id.tv_type)).setText(material.type);
                ((TextView) row.findViewById(R.id.tv_name)).setText(material.name);
                holder.materialListContainer.addView(row);
            }
        } else {
            holder.materialListContainer.setVisibility(View.GONE);
        }
        // Replaced on every bind so the button always uses the stage currently shown.
        holder.btnMaterialListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 泥水、油漆两个阶段直接定位到清单里对应的一段
                String step = "";
                if ("泥水工程".equals(mySegment.name)) {
                    step = "#step_ns";
                } else if ("油漆工程".equals(mySegment.name)) {
                    step = "#step_yq";
                }
                Intent intent = new Intent(context, WebMaterialActivity.class);
                intent.putExtra(WebMaterialActivity.EXTRA_URL, ApiConfig.WEB_HOST + "/live-show/stage-list?order_id=" + orderId + step);
                intent.putExtra(WebMaterialActivity.EXTRA_TYPE, WebMaterialActivity.TYPE_STAGE_LIST);
                context.startActivity(intent);
            }
        });

        // 验收照片(最多显示三张)
        final ArrayList<String> pictures = mySegment.schedule == null ? null : mySegment.schedule.picture;
        // With no schedule, pictures is null and the whole photo block is hidden, supervisor name
        // included.
        if (pictures == null || pictures.size() == 0) {
            holder.itemSchedule.setVisibility(View.GONE);
        } else {
            holder.itemSchedule.setVisibility(View.VISIBLE);
            // Supervisor name and avatar are filled only when this stage has photos, since they
            // sit inside the photo block.
            if (details.supervisor != null) {
                holder.tvSupervisionName.setText(details.supervisor.realname);
                if (details.supervisor.avatar != null && details.supervisor.avatar.url != null) {
                    ImageLoaderMgr.getInstance().loadImage(details.supervisor.avatar.url, holder.imgSupervision, false);
                }
            }
            // Walks the three fixed slots, and slot i shows picture i if it exists; for example,
            // two pictures leave the third slot invisible. Pictures past the third get no slot but
            // stay in the list handed to the photo browser.
            for (int i = 0; i < holder.imgShow.length; i++) {
                ImageView show = holder.imgShow[i];
                if (i < pictures.size()) {
                    show.setVisibility(View.VISIBLE);
                    ImageLoaderMgr.getInstance().displayImage(pictures.get(i), show);
                    // Copied to a final local so each listener opens the browser at its own
                    // picture.
                    final int index = i;
                    show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BrowsePhotoActivity.class);
                            intent.putExtra(BrowsePhotoActivity.EXTRA_PICS, pictures);
                            intent.putExtra(BrowsePhotoActivity.EXTRA_INDEX, index);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // INVISIBLE keeps the slot's space, so the shown photos don't shift. The
                    // listener is cleared so that a recycled slot doesn't open an earlier stage's
                    // photos.
                    show.setVisibility(View.INVISIBLE);
                    show.setOnClickListener(null);
                }
            }
        }

        // 业主点评
        NBeanEvaluation evaluation = mySegment.schedule == null ? null : mySegment.schedule.evaluation;
        // Hidden when there is no evaluation or its comment is empty, even if a score exists.
        if (evaluation == null || StringUtils.isEmpty(evaluation.comment)) {
            holder.itemAcceptance.setVisibility(View.GONE);
        } else {
            holder.itemAcceptance.setVisibility(View.VISIBLE);
            // 10 分制换成 5 颗星
            holder.rbScore.setRating((float) (evaluation.score / 2.0));
            holder.tvEvaluate.setText(evaluation.comment);
            // Only the date part of score_time is shown, and a null time gives an empty text.
            holder.tvScoreTime.setText(dateOf(evaluation.score_time));
        }
        // Owner info is set whether or not the evaluation block is shown.
        if (details.member != null) {
            holder.tvOwnerName.setText(details.member.nickname);
            if (details.member.avatar != null && details.member.avatar.url != null) {
                ImageLoaderMgr.getInstance().loadImage(details.member.avatar.url, holder.imgOwner, false);
            }
        }

        // "已完工"这一节没有材料和验收标准
        if ("已完工".equals(mySegment.name)) {
            // Every other stage must set these visible again, because its row may be recycled from
            // the 已完工 section.
            holder.itemMaterial.setVisibility(View.GONE);
            holder.btnAcceptanceStandard.setVisibility(View.GONE);
        } else {
            holder.itemMaterial.setVisibility(View.VISIBLE);
            holder.btnAcceptanceStandard.setVisibility(View.VISIBLE);
        }
        // Also rebound on every bind, so it sends the current stage's name together with the order
        // id read at click time.
        holder.btnAcceptanceStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScheduleDetailActivity.class);
                intent.putExtra(ScheduleDetailActivity.KEY_ORDER_ID, orderId);
                intent.putExtra(ScheduleDetailActivity.KEY_SEGMENT_NAME, mySegment.name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header views are recycled the same way as item rows, through a holder in the tag.
        SectionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.decaration_live_header_item, parent, false);
            holder = new SectionHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_segment_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.progress = (TextView) convertView.findViewById(R.id.tv_progress);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }
        NBeanMySegment mySegment = mySegments.get(section);
        holder.title.setText(mySegment.name);
        NBeanEvaluation evaluation = mySegment.schedule == null ? null : mySegment.schedule.evaluation;
        ArrayList<String> pictures = mySegment.schedule == null ? null : mySegment.schedule.picture;
        // The checks run in order. With no photos the stage reads 未施工, even if a comment exists.
        // Photos plus a real comment (not empty and not the literal "{}") give 完工. Photos without
        // one give 施工中.
        if (pictures == null || pictures.size() == 0) {
            // 没有照片: 还没开始施工
            holder.progress.setText("未施工");
            holder.date.setText("");
        } else if (evaluation != null && !StringUtils.isEmpty(evaluation.comment) && !"{}".equals(evaluation.comment)) {
            holder.progress.setText("完工");
            // The completion date comes from complete_member_manager_time and is left blank when
            // that value is the literal "{}".
            holder.date.setText("{}".equals(evaluation.complete_member_manager_time) ? "" : dateOf(evaluation.complete_member_manager_time));
        } else {
            holder.progress.setText("施工中");
            holder.date.setText("");
        }
        // Set on every bind because recycled headers may come from the 已完工 section, where the
        // status is hidden.
        holder.progress.setVisibility("已完工".equals(mySegment.name) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * "2016-05-12 10:20:00" 取日期部分
     */
    private static String dateOf(String time) {
        if (time == null) {
            return "";
        }
        // Strings of ten characters or fewer come back unchanged, so a value such as "{}" passes
        // through as is.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static class SectionHolder {
        TextView title;
        TextView date;
        TextView progress;
    }

    private static class ItemHolder {
        LinearLayout itemSchedule;
        LinearLayout itemMaterial;
        LinearLayout itemAcceptance;
        ImageView imgOwner;
        ImageView imgSupervision;
        RatingBar rbScore;
        TextView tvEvaluate;
        TextView tvOwnerName;
        TextView tvSupervisionName;
        TextView btnMaterialListMore;
        LinearLayout materialListContainer;
        TextView btnAcceptanceStandard;
        TextView tvScoreTime;
        /**
         * The three slots match iv_show1 to iv_show3. The bind loop runs over this array's length,
         * so its size caps how many photos a row shows.
         */
        ImageView[] imgShow = new ImageView[3];
    }
}
