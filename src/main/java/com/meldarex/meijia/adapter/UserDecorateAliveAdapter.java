/*
 * Binds the timeline entries of one order into list rows. Each row gets a date, a stage header, a
 * person with an avatar, optional collapsible text and that entry's pictures. getView decides how
 * to fill the shared MyViewHolder from the entry's type, id and tag, then passes the pictures to
 * initPictureView. That method lays them out as per-picture check rows, one sized image or a fixed
 * grid of up to twelve slots. The order given to the constructor or setData supplies names and
 * avatars, and click handlers read it again at tap time. Each entry's is_select flag holds whether
 * its text is expanded, so the state survives view recycling.
 */
package com.meldarex.meijia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanLogInfo;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanPicture;
import com.meldarex.meijia.module.mine.v.CriticizeActivity;
import com.meldarex.meijia.module.mine.v.DecorateAliveEvalutionActivity;
import com.meldarex.meijia.activity.decarationlive.DecorateLiveAlbumActivity;
import com.meldarex.meijia.module.mine.v.DecorateLiveStageEvalutionActivity;
import com.meldarex.meijia.module.mine.v.RewardsActivity;
import com.meldarex.meijia.utils.TimeUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads entries straight from the caller's list on every bind and writes is_select back into it.
 * The list, and each entry's picture_lists, must therefore stay in step with what the ListView has
 * already been told through getCount.
 */
public class UserDecorateAliveAdapter extends BaseAdapter {
    private List<NBeanLogInfo> list;
    private Activity mContext;
    private NBeanOrder order;
    private GlideLoaderImgUtil glideLoaderImgUtil;
    /**
     * Grid slot ids, in slot order. The length of twelve matches the MyViewHolder.img array, so
     * every slot index used below is valid for both.
     */
    private int[] ImagaId = {R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id
            .img_7, R.id.img_8, R.id.img_9, R.id.img_10, R.id.img_11};

    public UserDecorateAliveAdapter(Activity context, List<NBeanLogInfo> list, NBeanOrder mOrder) {
        super();
        this.list = list;
        this.mContext = context;
        order = mOrder;
        // One image helper is created per adapter and shared by every row and every picture load.
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only replaces the field. Rows pick it up on their next bind, and click listeners already
     * attached see it at once because they read the field when tapped, not when created.
     */
    public void setData(NBeanOrder mOrder) {
        this.order = mOrder;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder mViewHolder;
        // picture_lists is used below without a null check, so every entry needs a non-null
        // picture list, even if empty.
        final NBeanLogInfo info = list.get(position);
        ArrayList<NBeanPicture> picture_lists = info.picture_lists;
        if (convertView == null) {
            // Inflation and view lookups happen only for a fresh row. A recycled row reuses the
            // holder stored in its tag, so every visibility and text set later must be set on
            // every path, or the previous entry's state shows through.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_decorate_alive, null);
            mViewHolder = new MyViewHolder();
            mViewHolder.gridView = (GridLayout) convertView.findViewById(R.id.alive_grid);
            mViewHolder.topLine = (TextView) convertView.findViewById(R.id.tv_top_line);
            mViewHolder.imgSingle = (ImageView) convertView.findViewById(R.id.img_single);
            mViewHolder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mViewHolder.tvSubTitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.avater = (CircleImageView) convertView.findViewById(R.id.img_user_avater);
            mViewHolder.rlEvalution = (RelativeLayout) convertView.findViewById(R.id.rl_evalution);
            mViewHolder.imgConer = (ImageView) convertView.findViewById(R.id.img_coner);
            mViewHolder.ratBar = (RatingBar) convertView.findViewById(R.id.rb_score);
            mViewHolder.tvEvalution = (TextView) convertView.findViewById(R.id.tv_evaluate);
            mViewHolder.ownerName = (TextView) convertView.findViewById(R.id.tv_owner_name);
            mViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            mViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.LlContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            mViewHolder.tvDisplay = (TextView) convertView.findViewById(R.id.tv_display);
            mViewHolder.imgOwnerAvater = (CircleImageView) convertView.findViewById(R.id.img_owner);
            mViewHolder.evalutionLine = (TextView) convertView.findViewById(R.id.tv_evalution_line);
            mViewHolder.tvStageName = (TextView) convertView.findViewById(R.id.tv_stage_name);
            mViewHolder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            mViewHolder.rlStageTitle = (RelativeLayout) convertView.findViewById(R.id.stage_title);
            mViewHolder.btnEvalute = (Button) convertView.findViewById(R.id.btn_commit);
            mViewHolder.llImgCheckList = (LinearLayout) convertView.findViewById(R.id.img_check_list);
            // Fills holder.img in the same order as ImagaId, so img[i] is always the view for grid
            // slot i.
            for (int i = 0; i < ImagaId.length; i++) {
                mViewHolder.img[i] = (ImageView) convertView.findViewById(ImagaId[i]);
            }
            // Pre-builds one check row per picture of the entry that first uses this view.
            // ChildViewHolder entries and llImgCheckList children are appended together, so index
            // i refers to the same row in both. initPictureView grows or hides rows when the view
            // is later recycled for an entry with a different count.
            for (int i = 0; i < picture_lists.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout checkList = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout
                        .item_check_img_list, null);
                ChildViewHolder holder = new ChildViewHolder();
                holder.checkImg = (ImageView) checkList.findViewById(R.id.img_check_standard);
                holder.tvStandardContent = (TextView) checkList.findViewById(R.id.tv_standard_content);
                holder.tvDivider = (TextView) checkList.findViewById(R.id.tv_divider);
                holder.rlReward = (RelativeLayout) checkList.findViewById(R.id.rl_reward);
                holder.tvReward = (TextView) checkList.findViewById(R.id.tv_rewad);
                holder.imgReward = (ImageView) checkList.findViewById(R.id.img_reward);
                holder.btnCriticize = (LinearLayout) checkList.findViewById(R.id.ll_criticize);
                holder.btnReward = (LinearLayout) checkList.findViewById(R.id.ll_reward);
                mViewHolder.childViews.add(holder);
                mViewHolder.llImgCheckList.addView(checkList, i, params);
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        TextView tvContent = mViewHolder.tvContent;
        TextView tvDisplay = mViewHolder.tvDisplay;
        // Restores the expanded or collapsed text state from the entry itself, so a recycled view
        // shows this entry's state rather than the one it last showed.
        if (info.is_select) {
            tvDisplay.setText("收起");
            tvContent.setMaxLines(50);
        } else {
            tvDisplay.setText("全文");
            tvContent.setMaxLines(6);
        }
        // A new listener is attached on each bind so it captures this row's TextViews and
        // position. A listener left from the view's previous entry would toggle the wrong entry.
        tvDisplay.setOnClickListener(new DisplayTextClickListener(tvContent, tvDisplay, position));
        // The button has two meanings. Once the member has completed the stage, it opens the
        // evaluation screen only while member_score is still 0. Otherwise it opens the stage
        // evaluation screen. Both paths do nothing while order is null, and each logs its own
        // analytics event before starting the activity.
        mViewHolder.btnEvalute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.complete_member.equals("Yes")) {
                    if (info.member_score == 0) {
                        if (order != null) {
                            MobclickAgent.onEvent(mContext, "decorationAliveEvalution");
                            DecorateAliveEvalutionActivity.actionStart(mContext, order.id, info);
                        }
                    }
                } else {
                    if (order != null) {
                        MobclickAgent.onEvent(mContext, "decorationAliveStageEvalution");
                        DecorateLiveStageEvalutionActivity.actionStart(mContext, order, info);
                    }
                }
            }
        });
        // Entries with a non-empty type take this branch and never reach the segment or tag logic.
        // The date comes from created_at, and the designer from the order fills the header.
        if (!StringUtils.isEmpty(info.type)) {//整个的方案
            setCreatedTime(mViewHolder, info);
            mViewHolder.tvStageName.setText("设计");
            // Only the types "pm" and "xgt" set a title here. Any other value leaves tvTitle with
            // whatever text it already holds.
            if (info.type.equals("pm")) {
                mViewHolder.tvTitle.setText("户型图");
            } else if (info.type.equals("xgt")) {
                mViewHolder.tvTitle.setText("效果图");
            }
            mViewHolder.tvSubTitle.setText("设计师");
            if (StringUtils.isEmpty(info.summary)) {
                mViewHolder.LlContent.setVisibility(View.GONE);
            } else {
                mViewHolder.LlContent.setVisibility(View.VISIBLE);
                mViewHolder.tvContent.setText(info.summary);
                // The toggle's visibility can only be decided after the text is laid out, so it is
                // deferred to a pre-draw listener instead of being computed here.
                setContentLayout(tvContent, tvDisplay, position);
            }
            if (order != null) {
                if (order.teamer_designer != null) {
                    mViewHolder.tvName.setText(order.teamer_designer.nickname);
                    glideLoaderImgUtil.displayAvatar((order.teamer_designer.avatar != null ? order.teamer_designer
                            .avatar.url : ""), mViewHolder.avater, false);
                }
            }
            // This branch always shows the stage header and hides the evaluation block and corner
            // badge, because those belong only to check entries.
            mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
            mViewHolder.rlEvalution.setVisibility(View.GONE);
            mViewHolder.imgConer.setVisibility(View.GONE);
            mViewHolder.tvTitle.setVisibility(View.VISIBLE);

        } else {
            // Without a type, the entry's segment must be non-null. The segment name is the
            // default title and is replaced below for check entries.
            mViewHolder.tvTitle.setText(info.segments.name);
            // Entries whose id is -1 get only the segment title. Every tag-based branch and the
            // stage-header logic are skipped for them.
            if (info.id != -1) {//预设值
                if (info.tag.equals("check")) {//验收
                    mViewHolder.tvStageName.setText("验收");
                    mViewHolder.tvTitle.setText(info.segments.name + "验收");
                    mViewHolder.tvSubTitle.setText("项目管家");
                    mViewHolder.LlContent.setVisibility(View.GONE);
                    // last_updated_at must hold at least ten characters in the form YYYY-MM-DD.
                    // Characters 8–10 become the day and 5–7 the month number, so "YYYY-07-15…"
                    // gives day "15" and month 7. An all-zero date hides both views but keeps
                    // their space.
                    if (!info.last_updated_at.substring(0, 10).equals("0000-00-00")) {
                        mViewHolder.tvDay.setVisibility(View.VISIBLE);
                        mViewHolder.tvMonth.setVisibility(View.VISIBLE);
                        mViewHolder.tvDay.setText(info.last_updated_at.substring(8, 10));
                        mViewHolder.tvMonth.setText(TimeUtil.getChineseMonthStr(Integer.valueOf(info
                                .last_updated_at.substring(5, 7))));
                        setContentLayout(tvContent, tvDisplay, position);

                    } else {
                        mViewHolder.tvDay.setVisibility(View.INVISIBLE);
                        mViewHolder.tvMonth.setVisibility(View.INVISIBLE);
                    }
                    // The evaluation block appears only after the supervisor has completed the
                    // check, and then only if the segment's is_check is "Yes". The member's
                    // confirmation and score decide what the block contains.
                    if (!info.complete_supervisor.equals("Yes")) {//还没验收完成
                        mViewHolder.imgConer.setVisibility(View.GONE);
                        mViewHolder.rlEvalution.setVisibility(View.GONE);
                    } else {
                        if (info.segments.is_check.equals("Yes")) {
                            mViewHolder.imgConer.setVisibility(View.VISIBLE);
                            mViewHolder.rlEvalution.setVisibility(View.VISIBLE);
                        } else {
                            mViewHolder.imgConer.setVisibility(View.GONE);
                            mViewHolder.rlEvalution.setVisibility(View.GONE);
                        }
                        if (info.complete_member.equals("Yes")) {//业主已确认
                            // A nonzero member_score means the member has already rated. The block
                            // then shows the member's own name and avatar with the stars instead
                            // of the button.
                            if (info.member_score != 0) {//已经评价了
                                mViewHolder.ratBar.setVisibility(View.VISIBLE);
                                mViewHolder.btnEvalute.setVisibility(View.GONE);
                                String str;
                                if (order != null) {
                                    if (order.member != null) {
                                        mViewHolder.ownerName.setText(order.member.nickname);
                                        str = order.member.avatar != null ? order.member.avatar.url : "";
                                        glideLoaderImgUtil.displayAvatar(str, mViewHolder.imgOwnerAvater,
                                                false);
                                    }

                                }
                                // The score is halved to fit the rating bar, so a member_score of
                                // 8 shows 4.0 stars and 7 shows 3.5.
                                mViewHolder.ratBar.setRating((float) (info.member_score / 2.0));
                                if (StringUtils.isEmpty(info.member_comment)) {
                                    mViewHolder.tvEvalution.setVisibility(View.GONE);
                                    mViewHolder.evalutionLine.setVisibility(View.GONE);
                                } else {
                                    mViewHolder.evalutionLine.setVisibility(View.VISIBLE);
                                    mViewHolder.tvEvalution.setVisibility(View.VISIBLE);
                                    mViewHolder.tvEvalution.setText(info.member_comment);
                                }
                                // The time under the evaluation depends on the stage reached: the
                                // rating time here, the member completion time while a rating is
                                // pending, and the supervisor completion time while the member has
                                // not confirmed.
                                setCompleteTime(mViewHolder, info.member_score_at);
                            } else {//还没进行评价
                                mViewHolder.ratBar.setVisibility(View.GONE);
                                mViewHolder.btnEvalute.setVisibility(View.VISIBLE);
                                if (order != null) {
                                    if (order.teamer_supervisor != null) {
                                        mViewHolder.ownerName.setText("项目管家 " + order.teamer_supervisor.nickname);
                                        String str = order.teamer_supervisor.avatar != null ? order.teamer_supervisor
                                                .avatar.url : "";
                                        glideLoaderImgUtil.displayAvatar(str, mViewHolder.imgOwnerAvater,
                                                false);
                                    }
                                }
                                mViewHolder.tvEvalution.setText(info.segments.name + "已验收完毕，记得评价噢！");
                                mViewHolder.btnEvalute.setText("去评价");
                                setCompleteTime(mViewHolder, info.member_complete_at);
                            }


                        } else {//业主还没确认
                            if (order != null) {
                                if (order.teamer_supervisor != null) {
                                    mViewHolder.ownerName.setText("项目管家 " + order.teamer_supervisor.nickname);
                                    String str = order.teamer_supervisor.avatar != null ? order.teamer_supervisor
                                            .avatar.url : "";
                                    glideLoaderImgUtil.displayAvatar(str, mViewHolder.imgOwnerAvater,
                                            false);
                                }
                            }
                            mViewHolder.ratBar.setVisibility(View.GONE);
                            mViewHolder.btnEvalute.setVisibility(View.VISIBLE);
                            mViewHolder.btnEvalute.setText("查看验收");
                            mViewHolder.tvEvalution.setText("我已验收" + info.segments.name + ",请业主确认。");
                            setCompleteTime(mViewHolder, info.supervisor_complete_at);
                        }
                    }
                    // The row header of a check entry always shows the supervisor, independent of
                    // the evaluation block above.
                    if (order != null) {//根据订单详情获取项目管家的名字和头像
                        if (order.teamer_supervisor != null) {
                            mViewHolder.tvName.setText(order.teamer_supervisor.nickname);
                            String str = order.teamer_supervisor.avatar != null ? order.teamer_supervisor.avatar.url : "";
                            glideLoaderImgUtil.displayAvatar(str, mViewHolder.avater,
                                    false);
                        }
                    }
                } else {
                    //巡检-----有文字时显示内容，头像为项目管家
                    setCreatedTime(mViewHolder, info);
                    // Non-check entries read their date from created_at, as the typed entries do,
                    // and show their text only when it is non-empty.
                    mViewHolder.tvStageName.setText("巡检");
                    if (!StringUtils.isEmpty(info.content)) {
                        mViewHolder.LlContent.setVisibility(View.VISIBLE);
                        mViewHolder.tvContent.setText(info.content);
                        setContentLayout(tvContent, tvDisplay, position);
                    } else {
                        mViewHolder.LlContent.setVisibility(View.GONE);
                    }
                    mViewHolder.rlEvalution.setVisibility(View.GONE);
                    mViewHolder.imgConer.setVisibility(View.GONE);
                    mViewHolder.tvSubTitle.setText("项目管家");
                    if (order != null) {
                        if (order.teamer_supervisor != null) {
                            mViewHolder.tvName.setText(order.teamer_supervisor.nickname);
                            String str = order.teamer_supervisor.avatar != null ? order.teamer_supervisor.avatar
                                    .url : "";
                            glideLoaderImgUtil.displayAvatar(str, mViewHolder.avater,
                                    false);
                        }
                    }
                }
                // For check entries, the stage header is set visible when this is the first row or
                // the segment matches the previous row, and hidden when the segment differs. For
                // log entries, it is shown whenever the segment changes.
                if (info.id != -1) {
                    if (info.tag.equals("check")) {
                        if (position > 0) {
                            if (list.get(position - 1).segments != null) {
                                if (info.segments.name.equals(list.get(position - 1).segments.name)) {
                                    mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
                                } else {
                                    mViewHolder.rlStageTitle.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
                        }
                    } else if (info.tag.equals("log")) {
                        if (position > 0) {
                            if (list.get(position - 1).segments != null) {
                                if (info.segments.name.equals(list.get(position - 1).segments.name)) {
                                    mViewHolder.rlStageTitle.setVisibility(View.GONE);
                                } else {
                                    mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mViewHolder.rlStageTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // The connector line above the first row is made INVISIBLE rather than GONE, so the first
        // row keeps the same vertical layout as the rows below it.
        if (position == 0) {
            mViewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // Pictures are bound last and use the same holder, so the layout chosen there does not
        // depend on any of the text branches above.
        initPictureView(mViewHolder, info, picture_lists);
        return convertView;
    }

    @SuppressLint("NewApi")
    private void initPictureView(final MyViewHolder mViewHolder, final NBeanLogInfo info, final ArrayList<NBeanPicture>
            picture_lists) {
        // Only check entries without a type get one row per picture with its standard text and
        // reward buttons. Every other entry uses the single-image or grid layout below.
        if (StringUtils.isEmpty(info.type) && info.tag.equals("check")) {//验收日志，逐张显示验收标准
            mViewHolder.imgSingle.setVisibility(View.GONE);
            mViewHolder.gridView.setVisibility(View.GONE);
            mViewHolder.llImgCheckList.setVisibility(View.VISIBLE);
            // Hides surplus check rows left from a recycled entry with more pictures. With 5
            // existing rows and 3 pictures, the loop hides children 4 and 3.
            int size = mViewHolder.childViews.size();
            if (size > picture_lists.size()) {
                for (int i = 0; i < size - picture_lists.size(); i++) {
                    mViewHolder.llImgCheckList.getChildAt(size - i - 1).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < picture_lists.size(); i++) {
                // A missing child means the recycled view has fewer rows than this entry has
                // pictures. The new row is appended to both the layout and childViews, which keeps
                // index i in line for childViews.get(i) below.
                if (mViewHolder.llImgCheckList.getChildAt(i) == null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout checkList = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout
                            .item_check_img_list, null);
                    ChildViewHolder holder = new ChildViewHolder();
                    holder.checkImg = (ImageView) checkList.findViewById(R.id.img_check_standard);
                    holder.tvStandardContent = (TextView) checkList.findViewById(R.id.tv_standard_content);
                    holder.tvDivider = (TextView) checkList.findViewById(R.id.tv_divider);
                    holder.rlReward = (RelativeLayout) checkList.findViewById(R.id.rl_reward);
                    holder.tvReward = (TextView) checkList.findViewById(R.id.tv_rewad);
                    holder.imgReward = (ImageView) checkList.findViewById(R.id.img_reward);
                    holder.btnCriticize = (LinearLayout) checkList.findViewById(R.id.ll_criticize);
                    holder.btnReward = (LinearLayout) checkList.findViewById(R.id.ll_reward);

                    mViewHolder.childViews.add(holder);
                    mViewHolder.llImgCheckList.addView(checkList, params);
                }
                mViewHolder.llImgCheckList.getChildAt(i).setVisibility(View.VISIBLE);
                final NBeanPicture imageInfo = picture_lists.get(i);
                ChildViewHolder holder = mViewHolder.childViews.get(i);
                // The segment's is_reward flag switches the reward area and divider on or off for
                // every row of the entry. The divider on the last row is hidden again further
                // down.
                if (info.segments.is_reward.equals("Yes")) {
                    holder.rlReward.setVisibility(View.VISIBLE);
                    holder.tvDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.rlReward.setVisibility(View.GONE);
                    holder.tvDivider.setVisibility(View.GONE);
                }
                // Both listeners capture this picture's object, so each row's buttons act on its
                // own picture. They read order only when tapped.
                holder.btnReward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "decorateLiveReward");
                        RewardsActivity.actionStart(mContext, order, imageInfo);
                    }
                });

                holder.btnCriticize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "decorateLiveCriticize");
                        CriticizeActivity.actionStart(mContext, imageInfo);
                    }
                });

                // setClickable(false) comes after setOnClickListener on purpose: attaching a
                // listener makes a view clickable again, so a reversed order would leave an
                // already rewarded picture tappable.
                if (imageInfo.reward) {
                    holder.imgReward.setImageResource(R.mipmap.btn_zb_03);
                    holder.tvReward.setText("已打赏");
                    holder.tvReward.setTextColor(mContext.getResources().getColor(R.color.color6c));
                    holder.btnReward.setClickable(false);
                } else {
                    holder.imgReward.setImageResource(R.mipmap.btn_zb_01);
                    holder.tvReward.setText("打赏");
                    holder.tvReward.setTextColor(mContext.getResources().getColor(R.color.reward_text_color));
                    holder.btnReward.setClickable(true);
                }
                // When overtime_reward is true, both the reward and criticize buttons are hidden,
                // whatever the reward state set just above.
                if (imageInfo.overtime_reward) {
                    holder.btnReward.setVisibility(View.GONE);
                    holder.btnCriticize.setVisibility(View.GONE);
                } else {
                    holder.btnReward.setVisibility(View.VISIBLE);
                    holder.btnCriticize.setVisibility(View.VISIBLE);
                }

                if (i == picture_lists.size() - 1) {
                    holder.tvDivider.setVisibility(View.GONE);
                }
                if (imageInfo.id != -1) {
                    String picUrl;
                    // Appends the width parameter with the right separator. "a.jpg" becomes
                    // "a.jpg?width=N" and "a.jpg?x=1" becomes "a.jpg?x=1&width=N", where N is the
                    // value ScreenUtil.dip2px returns for 90.
                    if (imageInfo.pictures.url.contains("?")) {
                        picUrl = imageInfo.pictures.url + "&" + "width=" + (ScreenUtil.dip2px(mContext,
                                90));
                    } else {
                        picUrl = imageInfo.pictures.url + "?" + "width=" + (ScreenUtil.dip2px(mContext,
                                90));
                    }
                    glideLoaderImgUtil.displayForInspiration(picUrl, holder.checkImg);
                }
                // Shows the picture's own content when present and falls back to its stage
                // standard's content, which must then be non-null. Every '#' is removed and the
                // result is written back into the object, so later binds skip the replace.
                if (StringUtils.isEmpty(imageInfo.content)) {
                    if (imageInfo.stage_standard.content.contains("#")) {
                        String replaceStr = imageInfo.stage_standard.content.replaceAll("#", "");
                        imageInfo.stage_standard.content = replaceStr;
                    }
                    holder.tvStandardContent.setText(imageInfo.stage_standard.content);
                } else {
                    if (imageInfo.content.contains("#")) {
                        String replaceStr = imageInfo.content.replaceAll("#", "");
                        imageInfo.content = replaceStr;
                    }
                    holder.tvStandardContent.setText(imageInfo.content);

                }
                // Tapping a check image opens the album on the whole picture list, starting at
                // this row's index.
                holder.checkImg.setOnClickListener(new GridOnclick(i, picture_lists));
            }
        } else {
            mViewHolder.llImgCheckList.setVisibility(View.GONE);
            // A single picture is sized from its stored dimensions instead of going into the grid.
            // An empty URL hides both image views.
            if (picture_lists.size() == 1) {
                final NBeanPicture imageInfo = picture_lists.get(0);
                if (!StringUtils.isEmpty(imageInfo.pictures.url)) {
                    mViewHolder.imgSingle.setVisibility(View.VISIBLE);
                    mViewHolder.imgSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole list goes into the intent with index 0. That puts the same
                            // constraint on NBeanPicture that any ArrayList extra has: its
                            // elements must be serializable.
                            Intent intent = new Intent(mContext, DecorateLiveAlbumActivity.class);
                            intent.putExtra("image_urls", picture_lists);
                            intent.putExtra("image_index", 0);
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolder.gridView.setVisibility(View.GONE);
                    float w = imageInfo.pictures.storage.width;
                    float h = imageInfo.pictures.storage.height;
                    float width = 0;
                    // Landscape images take the screen width minus dip2px(130), portrait images
                    // one third of the screen and square ones half of it. The height keeps the
                    // aspect ratio: on a 1080-px screen, a 3000×4000 picture becomes 360×480 and a
                    // square one 540×540. If both stored sizes are 0, the square branch is taken
                    // and 0/0 gives NaN, which the int cast turns into a height of 0.
                    if (w > h) {
                        width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 130);
                    } else if (w < h) {
                        width = ScreenUtil.getScreenWidth(mContext) / 3;
                    } else if (w == h) {
                        width = ScreenUtil.getScreenWidth(mContext) / 2;
                    }
                    float height = width * h / w;
                    String picUrl;
                    if (imageInfo.pictures.url.contains("?")) {
                        // width is a float here, so the parameter is written with a decimal part,
                        // such as "width=360.0".
                        picUrl = imageInfo.pictures.url + "&" + "width=" + (width);
                    } else {
                        picUrl = imageInfo.pictures.url + "?" + "width=" + (width);
                    }

                    glideLoaderImgUtil.displayForInspiration(picUrl, mViewHolder.imgSingle);
                    // The layout params are changed in place before the row is laid out, so the
                    // new size applies on this pass without another setLayoutParams call.
                    mViewHolder.imgSingle.getLayoutParams().width = (int) width;
                    mViewHolder.imgSingle.getLayoutParams().height = (int) height;

                } else {
                    mViewHolder.imgSingle.setVisibility(View.GONE);
                    mViewHolder.gridView.setVisibility(View.GONE);
                }
            } else if (picture_lists.size() > 1) {
                mViewHolder.imgSingle.setVisibility(View.GONE);
                mViewHolder.gridView.setVisibility(View.VISIBLE);
                // Four pictures fix the grid at two thumbnail rows plus one dip2px(5) gap. Slot
                // indices 0, 1, 3 and 4 map to pictures 0, 1, 2 and 3, so the click index passed
                // to the album is the picture index, not the slot.
                if (picture_lists.size() == 4) {
                    float width = (float) (ScreenUtil.dip2px(mContext, 90) * 2 + ScreenUtil.dip2px(mContext, 5));
                    mViewHolder.gridView.getLayoutParams().height = (int) (width);
                    // All twelve slots are hidden first, because a recycled grid may still show
                    // slots from an entry with more pictures.
                    for (int i = 0; i < ImagaId.length; i++) {
                        mViewHolder.img[i].setVisibility(View.GONE);
                    }
                    // 四张图按 2x2 排列，跳过第一行的第三格
                    for (int i = 0; i < 5; i++) {
                        if (i == 2) {
                            mViewHolder.img[i].setVisibility(View.GONE);
                        } else {
                            int num = 0;
                            if (i < 2) {
                                num = i;
                            } else if (i > 2) {
                                num = i - 1;
                            }
                            NBeanPicture picture = picture_lists.get(num);
                            mViewHolder.img[i].setVisibility(View.VISIBLE);
                            if (picture.id != -1) {
                                String picUrl;
                                if (picture.pictures.url.contains("?")) {
                                    picUrl = picture.pictures.url + "&" + "width=" + (ScreenUtil.dip2px
                                            (mContext, 90));
                                } else {
                                    picUrl = picture.pictures.url + "?" + "width=" + (ScreenUtil.dip2px
                                            (mContext, 90));
                                }
                                glideLoaderImgUtil.displayForInspiration(picUrl, mViewHolder
                                        .img[i]);
                            }
                            mViewHolder.img[i].setOnClickListener(new GridOnclick(num, picture_lists));
                        }
                    }
                } else {
                    // Rows are the picture count divided by three, rounded up. For 7 pictures, a =
                    // 2 and b = 1, so 3 rows and a height of 3 thumbnails plus 2 gaps. Above
                    // twelve pictures, b is forced to 0: 13 pictures give 4 rows, which matches
                    // the twelve available slots.
                    int a = picture_lists.size() / 3;
                    int b;
                    if (picture_lists.size() > 12) {
                        b = 0;
                    } else {
                        b = picture_lists.size() % 3;
                    }
                    if (b > 0) {
                        a++;
                    }
                    mViewHolder.gridView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 90) * a +
                            ScreenUtil.dip2px
                                    (mContext, 5) * (a - 1);

                    for (int i = 0; i < ImagaId.length; i++) {
                        mViewHolder.img[i].setVisibility(View.GONE);
                    }
                    // Shows at most twelve pictures, one per slot. Picture i goes in slot i, and
                    // tapping it opens the album at i over the full list.
                    for (int i = 0; i < (picture_lists.size() > ImagaId.length ? ImagaId.length : picture_lists
                            .size()); i++) {
                        NBeanPicture picture = picture_lists.get(i);
                        mViewHolder.img[i].setVisibility(View.VISIBLE);
                        if (picture.id != -1) {
                            String picUrl;
                            if (picture.pictures.url.contains("?")) {
                                picUrl = picture.pictures.url + "&" + "width=" + (ScreenUtil.dip2px(mContext,
                                        90));
                            } else {
                                picUrl = picture.pictures.url + "?" + "width=" + (ScreenUtil.dip2px(mContext,
                                        90));
                            }
                            glideLoaderImgUtil.displayForInspiration(picUrl, mViewHolder
                                    .img[i]);
                        }
                        // The click listener is attached even when the picture id is -1 and no
                        // image was loaded, so that slot still opens the album at its index.
                        mViewHolder.img[i].setOnClickListener(new GridOnclick(i, picture_lists));

                    }
                }
            } else {
                // An empty picture list hides both image views. The check list was already hidden
                // at the start of this branch.
                mViewHolder.imgSingle.setVisibility(View.GONE);
                mViewHolder.gridView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows only the first ten characters (YYYY-MM-DD) of the timestamp. It hides the time for an
     * empty value or an all-zero date, and a non-empty value must have at least ten characters.
     */
    private void setCompleteTime(MyViewHolder mViewHolder, String complete_at) {
        if (!StringUtils.isEmpty(complete_at)) {
            if (!complete_at.substring(0, 10).equals("0000-00-00")) {
                mViewHolder.tvTime.setVisibility(View.VISIBLE);
                mViewHolder.tvTime.setText(complete_at.substring(0, 10));
            } else {
                mViewHolder.tvTime.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Same date split as for check entries, read from created_at. The && stops an empty value
     * before substring is reached, and hidden views stay INVISIBLE to keep the row's left column
     * aligned.
     */
    private void setCreatedTime(MyViewHolder mViewHolder, NBeanLogInfo info) {
        if (!StringUtils.isEmpty(info.created_at) && !info.created_at.substring(0, 10).equals("0000-00-00")) {
            mViewHolder.tvDay.setVisibility(View.VISIBLE);
            mViewHolder.tvMonth.setVisibility(View.VISIBLE);
            mViewHolder.tvDay.setText(info.created_at.substring(8, 10));
            mViewHolder.tvMonth.setText(TimeUtil.getChineseMonthStr(Integer.valueOf(info.created_at.substring
                    (5, 7))));
        } else {
            mViewHolder.tvDay.setVisibility(View.INVISIBLE);
            mViewHolder.tvMonth.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers a new pre-draw listener on each call. The toggle is decided once per listener, the
     * first time the text has a layout.
     */
    @SuppressLint("NewApi")
    private void setContentLayout(TextView tvContent, TextView tvDisplay, int position) {
        ViewTreeObserver vto = tvContent.getViewTreeObserver();
        vto.addOnPreDrawListener(new MyOnPreDrawLis(tvContent, tvDisplay, position));
    }

    /**
     * Carries the start index and the picture list into the album activity. The same class serves
     * the check rows and the grid, so it takes the index rather than a view.
     */
    private class GridOnclick implements View.OnClickListener {
        private int index;
        private ArrayList<NBeanPicture> listPic;


        public GridOnclick(int index, ArrayList<NBeanPicture> list_userFile) {
            this.index = index;
            this.listPic = list_userFile;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, DecorateLiveAlbumActivity.class);
            intent.putExtra("image_urls", listPic);
            intent.putExtra("image_index", index);
            mContext.startActivity(intent);
        }
    }

    /**
     * childViews and the children of llImgCheckList are kept in the same order, so index i names
     * the same check row in both. img has one view per ImagaId slot.
     */
    private class MyViewHolder {
        TextView tvTitle, tvStageName, tvDay, tvMonth, tvSubTitle, tvName, tvEvalution, ownerName, tvContent, tvTime,
                tvDisplay, evalutionLine, topLine;
        ImageView imgSingle, imgConer;

        ImageView img[] = new ImageView[12];
        GridLayout gridView;
        RatingBar ratBar;
        RelativeLayout rlEvalution, rlStageTitle;
        CircleImageView avater, imgOwnerAvater;
        LinearLayout LlContent, llImgCheckList;
        Button btnEvalute;
        ArrayList<ChildViewHolder> childViews = new ArrayList<>();
    }

    /**
     * Views of one check row, looked up once at inflation so rebinding a recycled row needs no
     * more findViewById calls.
     */
    private class ChildViewHolder {
        ImageView checkImg, imgReward;
        TextView tvStandardContent, tvDivider, tvReward;
        RelativeLayout rlReward;
        LinearLayout btnCriticize, btnReward;
    }

    /**
     * Holds the row's views and the entry's position. It reads the entry from the list at click
     * time rather than holding the entry captured at bind.
     */
    private class DisplayTextClickListener implements View.OnClickListener {
        private TextView tvContent, tvDisplay;
        private int index;

        public DisplayTextClickListener(TextView tvContent, TextView tvDisplay, int position) {
            this.index = position;
            this.tvContent = tvContent;
            this.tvDisplay = tvDisplay;
        }

        @Override
        public void onClick(View v) {
            NBeanLogInfo info = list.get(index);
            // Six lines is the collapsed limit and fifty the expanded one, the same values getView
            // applies when it restores state from is_select.
            if (info.is_select) {
                tvContent.setMaxLines(6);
                tvDisplay.setText("全文");
                tvContent.invalidate();
            } else {
                tvContent.setMaxLines(50);
                tvDisplay.setText("收起");
                tvContent.invalidate();
            }
            // Flipping the flag on the entry, not just the views, is what lets getView restore the
            // same state after the row is recycled. list.set writes back the same object it read.
            info.is_select = !info.is_select;
            list.set(index, info);
        }
    }

    /**
     * Decides once whether the expand toggle is needed, by reading the laid-out line count of the
     * content text.
     */
    private class MyOnPreDrawLis implements ViewTreeObserver.OnPreDrawListener {
        private TextView content, display;
        private boolean init;
        private int index;

        private MyOnPreDrawLis(TextView tvContent, TextView tvDisplay, int position) {
            this.content = tvContent;
            this.display = tvDisplay;
            this.index = position;
        }

        @Override
        public boolean onPreDraw() {
            Layout layout = content.getLayout();
            if (!init) {
                // Before the text is measured, getLayout can be null. init then stays false and
                // the check is retried on the next pre-draw.
                if (layout != null) {
                    int lines = layout.getLineCount();
                    // More than six laid-out lines, the collapsed limit, means the text can be cut
                    // off, so the toggle is shown. Six or fewer hides it.
                    if (lines > 6) {
                        display.setVisibility(View.VISIBLE);
                    } else {
                        display.setVisibility(View.GONE);
                    }
                    init = true;
                }
            }
            // Returning true lets the pending draw go ahead. Returning false would cancel this
            // frame's drawing.
            return true;
        }
    }


}
