/*
 * Shows one post's detail screen: a list header with the author, text, picture grid, circle name,
 * like and comment counts, an optional supervision block and the names of members who liked it,
 * above a paged list of the post's questions and replies. The post arrives as a serialized intent
 * extra and stays in the post field, which the header binding, the like toggle, comment sending
 * and the broadcast receiver all read and change. Likes are shown as done at once and reverted if
 * the server call fails. Comments go up through the bottom bar or a popup, and each success
 * reloads page 1. On finish the possibly changed post is broadcast back so other screens can
 * update.
 */
package com.meldarex.meijia.activity.near;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.adapter.PostDetailAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.OwnerStatusInfoDetailActivity;
import com.meldarex.meijia.activity.order.supervisor.SupervisorActivity;
import com.meldarex.meijia.bean.BeanAdmin;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanLike;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.BeanMySegment;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.BeanPostQuestion;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.bean.BeanSupervision;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanPostQueAndReply;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.config.LikeManager;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.ShareDialog;
import com.meldarex.meijia.widget.SquareImageView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatusDetailActivity extends BaseActivity implements View.OnClickListener, PostDetailAdapter.PostListListener, CustomHeadLayout.HeadLayoutListener,
        XListView.OnXListViewListener {

    /**
     * Extra key under which a serialized BeanPost travels, both in the starting intent and in the
     * update broadcasts sent and received here.
     */
    public static final String KEY_POST = "beanPost";
    public static final String KEY_POST_INDEX = "beanPost_index";

    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView typeText;
    private TextView timeText;
    private TextView markText;
    private NoScrollGridView pictureGrid;
    private TextView addressText;
    private CheckBox praiseBox;
    private TextView shareText;

    private LinearLayout reviewListLayout;

    private View supervisorView;//监管之家
    private TextView stepNameText;//监管步骤
    private TextView stepProgressText;//进度
    private CircleImageView designerAvatar;//设计师头像
    private TextView designerName;//设计师名字
    private CircleImageView managerAvatar;//项目经理头像
    private TextView managerName;//项目经理名字

    /**
     * Pull-to-refresh list; the post header is added as its list header view, so the header
     * scrolls with the questions.
     */
    XListView listView;
    PostDetailAdapter adapter;
    BeanPost post;
    private XBeanMember currentMember;
    private View praiseCommentView;
    private TextView praiseNameText;
    private View praiseView;
    EditText commentEdit;
    Button sendButton;
    TextView commentCountText;
    /**
     * One-based page number for loadPostDetail; page 1 replaces the loaded questions and higher
     * pages append to them.
     */
    int pageIndex = 1;
    /**
     * Questions loaded so far across pages; replies is rebuilt from this whole list after each
     * load and handed to the adapter together with it.
     */
    List<BeanPostQuestion> questions = new ArrayList<BeanPostQuestion>();
    List<XBeanPostQueAndReply> replies = new ArrayList<>();
    /**
     * Umeng share service used by the share dialog, and in onActivityResult to finish single
     * sign-on callbacks.
     */
    private UMSocialService shareApi = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * One receiver serves two actions: one carries a whole updated post, the other only a post id
     * and a new comment count.
     */
    private MyReceiver receiver = new MyReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A full post in the broadcast replaces the shown post when it is the same post. A
            // broadcast without one, or for another post, is ignored.
            if (action.equals("broadcast_nearfragment_updatePost")) {
                BeanPost post2 = (BeanPost) intent.getSerializableExtra(KEY_POST);
                if (post2 != null && (post == null || post2.getId().intValue() == post.getId().intValue())) {
                    post = post2;
                    bindPostData();
                }
            } else if (action.equals("broadcast_nearfragment_updateListPost")) {
                // For a list update, the id extra defaults to -1, so a broadcast without it never
                // matches. On a match the comment count is taken from the extra (0 if absent), and
                // page 1 is reloaded so the questions match the new count.
                Integer id = intent.getIntExtra("id", -1);
                if (id == post.getId().intValue()) {
                    id = intent.getIntExtra("commentCount", 0);
                    post.setCommentCount(id);
                    pageIndex = 1;
                    loadPostDetail();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview_bottomcomment);
        // The receiver is registered before the views exist. A broadcast handled before initViews
        // finishes would bind header views that are still null.
        registerReceivers();
        currentMember = XBeanHelper.getInstance().getXBeanMember(mSp.getMember());
        // With no post in the intent, the header is not bound and no detail is loaded.
        post = (BeanPost) getIntent().getSerializableExtra(KEY_POST);
        initViews();
        if (post != null) {
            loadPostDetail();
        }
    }

    /**
     * Registers the same receiver under two filters, one action each; onDestroy makes the matching
     * unregisterReceiver call.
     */
    public void registerReceivers() {
        IntentFilter updataFilter = new IntentFilter();
        updataFilter.addAction("broadcast_nearfragment_updatePost");
        registerReceiver(receiver, updataFilter);
        IntentFilter nearFilter = new IntentFilter();
        nearFilter.addAction("broadcast_nearfragment_updateListPost");
        registerReceiver(receiver, nearFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void finish() {
        if (post != null) {
            Intent intent = new Intent();
            intent.setAction("broadcast_nearfragment_updatePost");
            intent.putExtra(KEY_POST, post);
            sendBroadcast(intent);
        }
        super.finish();
    }

    /**
     * Finds the header views first, because bindPostData writes into them and must run before the
     * adapter, which is given the same post, is built. Only pull-to-refresh is turned on;
     * load-more by pulling is turned off.
     */
    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("动态详情", false);
        topLayout.setButtonsVisible(true, false, false, false, false);
        topLayout.setHeadListener(this);
        listView = (XListView) findViewById(R.id.xListView);
        ImageView img_mine = (ImageView) findViewById(R.id.img_mine);
        commentEdit = (EditText) findViewById(R.id.et_review);//评论EditText
        sendButton = (Button) findViewById(R.id.send);//评论按钮
        // The bottom bar shows the logged-in member's avatar, taken from the member resolved in
        // onCreate.
        ImageLoaderMgr.getInstance().displayImage(currentMember.getAvatar_url(), img_mine, false);
        sendButton.setOnClickListener(this);
        // Header of listview
        View listHeaderView = LayoutInflater.from(this).inflate(R.layout.view_head_statusdetail, null);
        avatarImage = (CircleImageView) listHeaderView.findViewById(R.id.civ_head);
        nameText = (TextView) listHeaderView.findViewById(R.id.tv_name);
        typeText = (TextView) listHeaderView.findViewById(R.id.tv_type);
        timeText = (TextView) listHeaderView.findViewById(R.id.tv_time);
        markText = (TextView) listHeaderView.findViewById(R.id.tv_mark);
        pictureGrid = (NoScrollGridView) listHeaderView.findViewById(R.id.ngv_img);
        addressText = (TextView) listHeaderView.findViewById(R.id.tv_address);
        praiseBox = (CheckBox) listHeaderView.findViewById(R.id.cb_praise);
        commentCountText = (TextView) listHeaderView.findViewById(R.id.tv_comment);
        shareText = (TextView) listHeaderView.findViewById(R.id.tv_share);
        supervisorView = listHeaderView.findViewById(R.id.view_supervisor);
        stepNameText = (TextView) listHeaderView.findViewById(R.id.tv_stepName);
        stepProgressText = (TextView) listHeaderView.findViewById(R.id.tv_stepProgress);
        designerAvatar = (CircleImageView) listHeaderView.findViewById(R.id.img_designer);
        designerName = (TextView) listHeaderView.findViewById(R.id.tv_designerName);
        managerAvatar = (CircleImageView) listHeaderView.findViewById(R.id.img_manager);
        managerName = (TextView) listHeaderView.findViewById(R.id.tv_managerName);
        praiseNameText = (TextView) listHeaderView.findViewById(R.id.tv_praise_name);
        praiseView = listHeaderView.findViewById(R.id.lly_praise);
        reviewListLayout = (LinearLayout) listHeaderView.findViewById(R.id.lly_review_list);
        praiseCommentView = listHeaderView.findViewById(R.id.view_praise_comment);

        praiseNameText.setMovementMethod(LinkMovementMethod.getInstance());
        if (post != null) {
            bindPostData();
        }
        // The header is added before setAdapter; on older ListView versions adding a header after
        // setting an adapter is not allowed.
        listView.addHeaderView(listHeaderView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new PostDetailAdapter(this, this, questions, replies, post);
        listView.setAdapter(adapter);
        avatarImage.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        praiseBox.setOnClickListener(this);
    }

    /**
     * Copies every header field from post, so it can be called again after post is replaced or
     * changed. It ends by rebuilding the like names through bindLikes.
     */
    final void bindPostData() {
        XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(post.getMember());//从Map中获取与post中对应的信息
        ImageLoaderMgr.getInstance().displayImage(xBeanMember.getAvatar_url(), avatarImage, false);
        nameText.setText(xBeanMember.getNickname());
        typeText.setText(getTypeLabel(post));
        timeText.setText(StringUtils.formatTime(post.getCreatedAt()));
        markText.setText(post.getContent());
        List<NBeanUserFile> pictures = post.getPictures();
        if (pictures != null && pictures.size() > 0) {
            if (pictures.size() <= 4) {// up to 4 pictures: 2 columns.
                pictureGrid.setNumColumns(2);
            } else { // more than 4 pictures: 3 columns.
                pictureGrid.setNumColumns(3);
            }
            pictureGrid.setVisibility(View.VISIBLE);
            PictureGridAdapter adapter = new PictureGridAdapter(pictures);
            pictureGrid.setAdapter(adapter);
        } else {
            pictureGrid.setVisibility(View.GONE);
        }
        BeanCircle circle = post.getCircle();
        if (circle != null) {
            addressText.setText(circle.getName());
        } else {
            addressText.setText("");
        }
        praiseBox.setText(post.getLikeCount() + "");
        // liked is compared as the string "Yes"; any other value shows the box unchecked.
        if (post.getLiked().equals("Yes")) {
            praiseBox.setChecked(true);
        } else {
            praiseBox.setChecked(false);
        }
        commentCountText.setText(post.getCommentCount() + "");
        //监管之家
        BeanSupervision supervision = post.getSupervision();
        if (supervision != null) {
            supervisorView.setVisibility(View.VISIBLE);//设置监管之家可见
            List<BeanMySegment> mySegments = supervision.getMySegments();//获取修改的posts当前进度中的详细信息
            if (mySegments != null && mySegments.size() > 0) {
                // The last entry of mySegments is taken as the current step. Its progress string
                // is parsed as a fraction and truncated to a percent, e.g. "0.756" becomes 0.756 *
                // 100 = 75.6, shown as "75%".
                BeanMySegment beanMySegment = mySegments.get(mySegments.size() - 1);
                float progress = StringUtils.parseFloat(beanMySegment.getProgress());
                stepProgressText.setText((int) (progress * 100) + "%");//进度
                Integer segmentId = beanMySegment.getSegmentId();//获得现状步骤的ID
                List<BeanSegment> segments = supervision.getSegments();
                // The step name comes from the segment whose id equals the current step's
                // segmentId. If none matches, the step name view keeps whatever text it had
                // before.
                if (segments != null) {
                    for (int i = 0; i < segments.size(); i++) {
                        if (segmentId == segments.get(i).getId().intValue()) {
                            stepNameText.setText(segments.get(i).getName());//步骤名称
                            break;
                        }
                    }
                }
            } else {
                stepProgressText.setText("0%");
            }
            BeanAdmin designer = supervision.getDesigner();//设计师
            // Each staff avatar is resolved through XBeanHelper to a file URL before loading. A
            // missing designer or manager leaves that avatar and name as they were.
            if (designer != null) {
                NBeanUserFile avatar = designer.getAvatar();
                XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(avatar);
                ImageLoaderMgr.getInstance().displayImage(xBeanUserFile.getUrl(), designerAvatar, false);//设计师头像

                designerName.setText(designer.getRealname());
            }
            BeanAdmin projectManager = supervision.getProjectManager();//项目经理
            if (projectManager != null) {
                NBeanUserFile avatar = projectManager.getAvatar();
                XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(avatar);
                ImageLoaderMgr.getInstance().displayImage(xBeanUserFile.getUrl(), managerAvatar, false);//项目经理头像
                managerName.setText(projectManager.getRealname());
            }
            // This flag records whether the post's author is the logged-in member.
            // It is passed to SupervisorActivity as "isCurrentPost", which does not read it.
            final boolean currentFlag = xBeanMember.getId().intValue() == UserManager.getInstance().getCurrentMember().getId().intValue() ? true : false;
            // orderId and currentFlag are copied into finals when the header is bound, so a later
            // rebind installs a new click listener with fresh values.
            final String orderId = supervision.getOrderId();
            supervisorView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(StatusDetailActivity.this, SupervisorActivity.class);
                    intent.putExtra(KEY_POST, post);
                    intent.putExtra("isCurrentPost", currentFlag);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            });
        } else {
            supervisorView.setVisibility(View.GONE);
        }
        bindLikes(post, praiseCommentView, praiseView, praiseNameText, reviewListLayout);
    }

    /**
     * Maps the post's label string to a display label; a null or unrecognized label gets the same
     * text as "Other".
     */
    private String getTypeLabel(BeanPost post) {
        return "Showhome".equals(post.getLabel()) ? "晒家" : "Property".equals(post.getLabel()) ? "物业" : "Other".equals(post.getLabel()) ? "其他" :
                "Renovation".equals(post.getLabel()) ? "装修中" : "Activities".equals(post.getLabel()) ? "活动" : "其他";
    }

    /**
     * Fetches one page of the post's questions, 10 per page, at the current pageIndex. Without a
     * network it only shows a toast and ends a pull-to-refresh, leaving the list as it is.
     */
    public void loadPostDetail() {
        if (!NetworkUtils.isAvailable(this)) {
            BdToastUtil.show("无网络");
            listView.stopRefresh();
            return;
        }
        mHttpApi.getPostDetail(post.getId(), null, pageIndex, 10, new ApiCallbacks.ApiCallback() {

            @Override
            public void onSuccess(HashMap<String, String> headers, Object result) {
                // The refresh spinner is stopped on success and failure alike, even when the
                // result is null and nothing changes.
                listView.stopRefresh();
                BeanPost detail = (BeanPost) result;
                if (detail == null) {
                    return;
                }
                // On page 1 the old questions are cleared first, so a refresh or a reload after
                // commenting replaces the list instead of adding duplicates.
                if (pageIndex == 1) {
                    questions.clear();
                }
                if (detail.getQuestions() != null) {
                    questions.addAll(detail.getQuestions());
                }
                replies = XBeanHelper.getInstance().fromatXBeanPostQuestion(questions);
                adapter.setData(questions, replies);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BeanError error) {
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onHeadItemClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Draws the spanned text in the gray8c color with no underline.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.gray8c));
            ds.setUnderlineText(false);
        }

    }

    /**
     * Clickable span that passes clicks to a given listener. super.updateDrawState runs first so
     * that the color and no-underline set after it take the place of the default link style.
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.gray8c));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Hides the whole like-and-comment area when the post has no likes. Otherwise it shows the
     * like names and always hides the view passed as praiseCommentLine, which callers here pass as
     * the review list layout.
     */
    final void bindLikes(BeanPost post, View praiseCommentView, View praiseView, TextView praiseNameText, View praiseCommentLine) {
        List<BeanLike> likes = post.getLikes();

        if (likes == null || likes.size() == 0) {
            praiseCommentView.setVisibility(View.GONE);
            return;
        } else {
            praiseCommentView.setVisibility(View.VISIBLE);
        }

        if (likes != null && likes.size() > 0) {
            praiseView.setVisibility(View.VISIBLE);
            praiseNameText.setVisibility(View.VISIBLE);
            SpannableStringBuilder likeString = buildLikeNames(post.getLikes());
            praiseNameText.setText(likeString);
        } else {
            praiseView.setVisibility(View.GONE);
        }
        praiseCommentLine.setVisibility(View.GONE);
    }

    /**
     * The checkbox is made unclickable until the server answers, so a second tap cannot start an
     * overlapping request. cancel is computed before the optimistic flip below, so it reflects the
     * state the user saw: already liked means remove the like.
     */
    private void toggleLike(final BeanPost post, final CheckBox cb, final View praiseCommentView, final View praiseView, final TextView praiseNameText, final View praiseCommentLine) {
        cb.setClickable(false);
        boolean cancel = false;
        if (post.getLiked().equals("Yes")) {
            cancel = true;
        } else {
            cancel = false;
        }
        LikeManager.getInstance().submitLike(post.getId(), cancel, new LikeManager.LikeCallback() {

            @Override
            public void onSuccess() {
                cb.setClickable(true);
            }

            // updateLikeState flips the state it finds. After the optimistic flip, a second call
            // turns it back; e.g. count 3 unliked becomes 4 liked on tap, then returns to 3
            // unliked if the request fails.
            @Override
            public void onFailed() {
                cb.setClickable(true);
                // Undo the optimistic update
                updateLikeState(post, cb, praiseCommentView, praiseView, praiseNameText, praiseCommentLine);
            }
        });
        // Update the UI right away, before the server answers
        updateLikeState(post, cb, praiseCommentView, praiseView, praiseNameText, praiseCommentLine);
    }

    /**
     * Flips the like state of post in memory and in the given views. Un-liking removes every
     * Member-type like whose user id equals the logged-in member's id. Liking appends one new like
     * for that member. A null like list is first replaced by an empty list stored on the post, so
     * later reads see the same list.
     */
    final void updateLikeState(final BeanPost post, CheckBox cb, final View praiseCommentView, final View praiseView, final TextView praiseNameText, final View praiseCommentLine) {
        List<BeanLike> likes = post.getLikes();
        if (likes == null) {
            likes = new ArrayList<BeanLike>();
            post.setLikes(likes);
        }
        if (post.getLiked().equals("Yes")) {
            List<BeanLike> removes = new ArrayList<BeanLike>();

            for (BeanLike like : likes) {
                if (like.getUser() != null && "Member".equals(like.getUserType())) {
                    BeanMember member = (BeanMember) like.getUser();
                    if (member.getId().intValue() == UserManager.getInstance().getCurrentMember().getId()) {
                        removes.add(like);
                    }
                }
            }
            likes.removeAll(removes);

            SpannableStringBuilder likeString = buildLikeNames(likes);
            praiseNameText.setText(likeString);

            cb.setChecked(false);
            post.setLiked("No");
            // The count is lowered only when it is at least 1, so a stale zero never shows as -1.
            if (post.getLikeCount() >= 1) {
                cb.setText((post.getLikeCount() - 1) + "");
                post.setLikeCount(post.getLikeCount() - 1);
            }
        } else {
            BeanLike like = new BeanLike();
            BeanMember member = UserManager.getInstance().getCurrentMember();
            like.setUserType("Member");
            like.setUser(member);
            likes.add(like);

            SpannableStringBuilder likeString = buildLikeNames(likes);
            praiseNameText.setText(likeString);

            cb.setChecked(true);
            post.setLiked("Yes");
            cb.setText((post.getLikeCount() + 1) + "");
            post.setLikeCount(post.getLikeCount() + 1);
        }

        // bindLikes is posted to the view's message queue instead of being called directly, so it
        // runs after this call returns and rebuilds the visibility from the updated list.
        praiseCommentView.post(new Runnable() {
            @Override
            public void run() {
                bindLikes(post, praiseCommentView, praiseView, praiseNameText, praiseCommentLine);
            }
        });
    }

    /**
     * Builds comma-ended, clickable nicknames for likes of user type "Member"; other types are
     * skipped. Once the index passes 10 it appends the total list size and stops, so at most the
     * first 11 entries are examined. E.g. 15 likes give up to 11 names followed by the count 15.
     */
    private SpannableStringBuilder buildLikeNames(List<BeanLike> list) {
        SpannableStringBuilder likeString = new SpannableStringBuilder();

        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                if (i > 10) {
                    likeString.append(" 等" + list.size() + "人");
                    return likeString;
                }

                BeanLike like = list.get(i);

                if (like != null && "Member".equals(like.getUserType())) {
                    final BeanMember member = (BeanMember) like.getUser();
                    StringBuffer sb = new StringBuffer();
                    sb.append(member.getNickname() + ",");
                    SpannableString spannable = new SpannableString(sb.toString());
                    // Each name's span opens that member's profile screen, passing the member
                    // under the same "beanBuyer" key used for the author avatar.
                    spannable.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StatusDetailActivity.this, OwnerStatusInfoDetailActivity.class);
                            intent.putExtra("beanBuyer", member);
                            startActivity(intent);
                        }
                    }), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    likeString.append(spannable);
                }
            }
            return likeString;
        }
        return likeString;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadPostDetail();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadPostDetail();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the bottom send button and from the header views all arrive here, told apart
        // by view id.
        switch (v.getId()) {
            case R.id.send:
                sendComment();
                break;
            case R.id.cb_praise:
                if (post != null) {
                    toggleLike(post, praiseBox, praiseCommentView, praiseView, praiseNameText, reviewListLayout);
                }
                break;
            case R.id.tv_comment:
                if (post != null) {
                    // The ReplyPopupWindow constructor shows the popup itself, so creating it is
                    // enough.
                    ReplyPopupWindow pop = new ReplyPopupWindow(this, listView);
                }
                break;
            case R.id.tv_share:
                // Shares fixed title and content held by LocationHolder, with the app's download
                // URL from resources, not this post's own text.
                ShareDialog shareDialog = new ShareDialog(StatusDetailActivity.this, shareApi, LocationHolder.getInstance().shareTitle, LocationHolder.getInstance().shareContent, null, getResources().getString(R.string.APP_LOADURL), false, false);
                shareDialog.show();
                //弹出分享窗口
                break;
            case R.id.civ_head:
                BeanMember beanBuyer = post.getMember();
                if (beanBuyer != null) {
                    Intent intent = new Intent(this, OwnerStatusInfoDetailActivity.class);
                    intent.putExtra("beanBuyer", beanBuyer);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 评论
     */
    private void sendComment() {
        // The keyboard is hidden before validation, so it closes even when the input is empty and
        // nothing is sent.
        NetworkUtils.hideSoftInput(StatusDetailActivity.this, commentEdit);
        String commentText = commentEdit.getText().toString().trim();

        if (StringUtils.isEmpty(commentText)) {
            BdToastUtil.show("请输入内容");
            return;
        }
        // The send button stays unclickable until the request succeeds or fails, which blocks
        // duplicate submissions of the same text.
        sendButton.setClickable(false);
        ApiConfig.getInstance().addComment(post.getId(), commentText, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(HashMap<String, String> headers, Object result) {
                sendButton.setClickable(true);
                // After a successful comment the input is cleared and page 1 is reloaded, so the
                // new comment shows in the list.
                pageIndex = 1;
                commentEdit.setText("");
                loadPostDetail();
            }

            @Override
            public void onFailed(BeanError error) {
                sendButton.setClickable(true);
            }
        });
    }

    /**
     * A bottom popup with its own comment box; the constructor builds it, shows it at the bottom
     * of parent and opens the soft keyboard. A BitmapDrawable background is set because a
     * PopupWindow needs a background to close on touches outside it.
     */
    public class ReplyPopupWindow extends PopupWindow {

        @SuppressWarnings("deprecation")
        public ReplyPopupWindow(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.view_reply, null);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(animation);
            CircleImageView mimage = (CircleImageView) view.findViewById(R.id.img_mine);
            final EditText med = (EditText) view.findViewById(R.id.et_review);
            Button mbtn = (Button) view.findViewById(R.id.send);
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(UserManager.getInstance().getCurrentMember());
            ImageLoaderMgr.getInstance().displayImage(xBeanMember.getAvatar_url(), mimage, false);
            med.setHint("请输入内容");

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, 0);
            med.requestFocus();
            mbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NetworkUtils.hideSoftInput(StatusDetailActivity.this, med);
                    final String commentText = med.getText().toString().trim();
                    if (StringUtils.isEmpty(commentText)) {
                        BdToastUtil.show("请输入内容");
                        return;
                    } else {
                        // On success the popup reloads page 1 and dismisses itself. On failure it
                        // stays open with the typed text kept, and no message is shown.
                        ApiConfig.getInstance().addComment(post.getId(), commentText, new ApiCallbacks.ApiCallback() {
                            @Override
                            public void onSuccess(HashMap<String, String> headers, Object result) {

                                pageIndex = 1;
                                med.setText("");

                                loadPostDetail();

                                dismiss();

                            }

                            @Override
                            public void onFailed(BeanError error) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Adapter for the post's picture grid; the item count is the list size, and getItem and
     * getItemId give no real data.
     */
    public class PictureGridAdapter extends BaseListAdapter {
        List<NBeanUserFile> pictures;

        public PictureGridAdapter(List<NBeanUserFile> pic) {
            super(StatusDetailActivity.this);
            pictures = pic;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_near_img;
        }

        @Override
        @SuppressLint("NewApi")
        public View bindItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
            SquareImageView contentImage = (SquareImageView) holder.findView(convertView, R.id.img);
            NBeanUserFile beanPostMedia = pictures.get(position);//从当前的List中取
            //利用ID配置信息加载图片
            XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(beanPostMedia);
            // Each cell loads a thumbnail URL derived by DensityUtil from the resolved full-size
            // file URL.
            ImageLoaderMgr.getInstance().loadImage(DensityUtil.getThumbUrl(xBeanUserFile.getUrl()), contentImage);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Umeng single sign-on handler registered for this request code,
        // if there is one, so a login started from the share dialog can finish.
        UMSsoHandler ssoHandler = shareApi.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQuestionsLoaded(List<BeanPostQuestion> list) {
        replies = XBeanHelper.getInstance().fromatXBeanPostQuestion(questions);
        adapter.setData(questions, replies);
        adapter.notifyDataSetChanged();
    }
}
