/*
 * Shows the supervision page for one order. It lists the community and start time, the designer
 * and the project manager with avatars and call buttons, and a grid of construction segments with
 * the user's progress on each. The order id and show flag come from the intent, and onResume
 * reloads the supervision every time. SupervisionCallback stores the result and calls
 * bindSupervision, which refills the shared segment lists and notifies SegmentAdapter. For the
 * order's owner an extra empty segment is appended, and the adapter draws that last cell as the
 * "my questions" entry. Tapping a segment opens WoodActivity, and the header's more button opens a
 * share-menu activity whose result picks the platform.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.bean.BeanAdmin;
import com.meldarex.meijia.bean.BeanMySegment;
import com.meldarex.meijia.bean.BeanOrder;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.bean.BeanSupervision;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.bean.XBeanOrderHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 总监理页面
 */
public class SupervisorActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {


    private NoScrollGridView gridView;

    private TextView communityView;
    private TextView timeView;
    private CircleImageView designerAvatar;
    private CircleImageView foremanAvatar;
    private View designerView;
    private View projectManagerView;
    private SegmentAdapter adapter;
    private View contentView;
    private TextView designerNameView;
    private TextView foremanNameView;
    // 分享
    private UMSocialService shareService = com.umeng.socialize.controller.i.a("com.umeng.share");
    private ShareHelper shareHelper;
    /**
     * Read once from the intent; used in every supervision request and passed on to WoodActivity.
     */
    String orderId;
    /**
     * Set only by SupervisionCallback, so it stays null until the first load succeeds; until then
     * the header's more button does nothing.
     */
    BeanSupervision supervision;
    private BeanAdmin designer;
    /**
     * Taken from the supervision in bindSupervision. While null, tapping the contact shows a toast
     * instead of a call dialog.
     */
    BeanAdmin projectManager;
    /**
     * Both lists go to SegmentAdapter by reference, so bindSupervision clears and refills them in
     * place instead of replacing them.
     */
    private List<BeanSegment> segments = new ArrayList<>();
    private List<BeanMySegment> mySegments = new ArrayList<>();
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_IS_SHOW = "isshow";
    /**
     * Request code for SupervisorShareMoreDialogActivity; onActivityResult reads the shareCode
     * extra only for this code.
     */
    private static final int REQUEST_SHARE = 1;
    boolean isShow;
    /**
     * Set on every bind to whether the supervision's member id equals the logged-in user's id. The
     * adapter uses it to treat the last segment as the question cell.
     */
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor);
        Intent intent = getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        isShow = intent.getBooleanExtra(EXTRA_IS_SHOW, true);
        initViews();
    }

    private void initViews() {

        CustomHeadLayout head = (CustomHeadLayout) findViewById(R.id.topLayout);
        head.setTitle("", false);
        head.setHeadBackground(R.color.bg, true);
        // Without the flag only the first header button is shown, so the share menu cannot be
        // opened.
        if (isShow) {
            head.setRightIcon(R.drawable.selector_tab_more);
            head.setButtonsVisible(true, false, false, true, false);
        } else {
            head.setButtonsVisible(true, false, false, false, false);
        }
        head.setHeadLayoutListener(this);

        designerView = findViewById(R.id.view_designer);
        projectManagerView = findViewById(R.id.view_projectManager);

        gridView = (NoScrollGridView) findViewById(R.id.noScrollGridView);
        adapter = new SegmentAdapter(segments, mySegments);
        gridView.setAdapter(adapter);

        contentView = findViewById(R.id.view_content);
        communityView = (TextView) findViewById(R.id.tv_community);
        timeView = (TextView) findViewById(R.id.tv_time);
        designerAvatar = (CircleImageView) findViewById(R.id.img_designer);
        foremanAvatar = (CircleImageView) findViewById(R.id.img_foreman);
        designerNameView = (TextView) findViewById(R.id.tv_designerName);
        foremanNameView = (TextView) findViewById(R.id.tv_foremanName);

        designerView.setOnClickListener(this);
        projectManagerView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes names and progress each time the page
        // comes back to the front.
        loadSupervision();
    }

    /**
     * 加载总监理
     */
    private void loadSupervision() {
        // Both callback paths dismiss this progress dialog.
        DialogUtils.showProgress(this);
        mHttpApi.getSupervision(orderId, new SupervisionCallback(this));
    }

    /**
     * 绑定数据
     *
     * @param supervision
     */
    private void bindSupervision(BeanSupervision supervision) {
        // Cleared first so repeated loads from onResume never duplicate cells.
        segments.clear();
        mySegments.clear();
        if (supervision != null) {
            BeanAdmin foremanAdmin = supervision.getProjectManager();
            if (foremanAdmin != null) {
                String name = foremanAdmin.getRealname();
                // An empty name leaves the view's earlier text in place.
                if (!StringUtils.isEmpty(name)) {
                    foremanNameView.setText(name + "(工程部经理)");
                }
            }
            BeanAdmin designerAdmin = supervision.getDesigner();
            if (designerAdmin != null) {
                String name = designerAdmin.getRealname();
                if (!StringUtils.isEmpty(name)) {
                    designerNameView.setText(name + "(设计师)");
                }
            }
            BeanOrder order = supervision.getOrder();
            if (order != null) {
                // With an order, the address and creation time come from the order-detail helper.
                // Without one, the page offers to create an order, and the content area opens
                // FreeAppointmentActivity.
                XBeanOrder xBeanOrder = XBeanOrderHelper.getInstance().getOrderDetail(order);
                communityView.setText(xBeanOrder.getAddress());
                timeView.setText("项目开始：" + xBeanOrder.getCreatedAt());
            } else {
                communityView.setText("我要装修");
                timeView.setText("发布装修订单");
                contentView.setOnClickListener(new CreateOrderClickListener(this));
            }

        } else {
            communityView.setText("我要装修");
            timeView.setText("发布装修订单");
        }
        // Avatars load only for the people present; each file reference goes through XBeanHelper
        // to get its URL.
        designer = supervision.getDesigner();
        if (designer != null) {
            XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(designer.getAvatar());
            ImageLoaderMgr.getInstance().displayAvatar(xBeanUserFile.getUrl(), designerAvatar, false);
        }
        projectManager = supervision.getProjectManager();
        if (projectManager != null) {
            XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(projectManager.getAvatar());
            ImageLoaderMgr.getInstance().displayAvatar(xBeanUserFile.getUrl(), foremanAvatar, false);
        }
        // Server segments are added only when the list is non-empty; an empty grid is the result
        // otherwise.
        List<BeanSegment> segment_list = supervision.getSegments();
        if (segment_list != null && segment_list.size() > 0) {
            segments.addAll(segment_list);
        }
        List<BeanMySegment> mySegment_list = supervision.getMySegments();
        if (mySegment_list != null && mySegment_list.size() > 0) {
            mySegments.addAll(mySegment_list);
        }

        // Ids are compared as ints. An owner gets an empty BeanSegment after the server segments,
        // e.g. 6 segments become 7 cells, the last being the question cell.
        if (supervision.getMember().getId().intValue() == mSp.getUserInfo().getId().intValue()) {
            isOwner = true;
            BeanSegment beanSegment = new BeanSegment();
            segments.add(beanSegment);
        } else {
            isOwner = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHeadClick(int guide) {
        switch (guide) {
            case 0:
                finish();
                break;
            case 3:
                if (supervision != null) {
                    // The dialog activity gets the supervision id and its open flag, and answers
                    // with a shareCode extra.
                    Intent intent = new Intent(mActivity, SupervisorShareMoreDialogActivity.class);
                    intent.putExtra("supervisorID",
                            supervision.getId());
                    intent.putExtra("opend",
                            supervision.getOpend());
                    startActivityForResult(intent, REQUEST_SHARE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.umeng.socialize.sso.ad ssoHandler = shareService.b().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHARE:
                    // Codes 1 to 4 map to the WEIXIN, WEIXIN_CIRCLE, SINA and QZONE platforms. Any
                    // other value, including the -1 default, shares nothing.
                    int shareCode = data.getIntExtra("shareCode", -1);
                    switch (shareCode) {
                        case 1:
                            share(SHARE_MEDIA.WEIXIN);
                            break;
                        case 2:
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 3:
                            share(SHARE_MEDIA.SINA);
                            break;
                        case 4:
                            share(SHARE_MEDIA.QZONE);
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
            // super.onActivityResult runs only when the result is RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void share(SHARE_MEDIA platform) {
        // Builds a new helper for each share with a fixed title and text; the platform is the only
        // input that varies.
        shareHelper = new ShareHelper(mActivity, shareService, "小美监理",
                "验收标准哪家强？装修就找安居网！我家的新房水电竣工啦，看看小美是如何验收的！",
                null, "http://app.example/api/share/show", false);
        shareHelper.shareTo(platform);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_designer:
                // Each contact shows a toast instead of dialing when the person or their mobile
                // number is missing.
                if (designer == null) {
                    BdToastUtil.show("还没有设计师");
                } else {
                    String tel = designer.getMobile();
                    if (StringUtils.isEmpty(tel)) {
                        BdToastUtil.show("该设计师还没电话号码信息");
                    } else {
                        DialogUtils.showCallDialog(SupervisorActivity.this, designer.getRealname(), tel);
                    }
                }
                break;
            case R.id.view_projectManager:
                if (projectManager == null) {
                    BdToastUtil.show("还没有工程部经理");
                } else {
                    String tel = projectManager.getMobile();
                    if (StringUtils.isEmpty(tel)) {
                        BdToastUtil.show("该工程部经理还没电话号码信息");
                    } else {
                        DialogUtils.showCallDialog(SupervisorActivity.this, projectManager.getRealname(), tel);
                    }
                }
                break;

            default:
                break;
        }
    }

    public class SegmentAdapter extends BaseListAdapter {

        private List<BeanSegment> segments;
        private List<BeanMySegment> mySegments;

        public SegmentAdapter(List<BeanSegment> beanSegments, List<BeanMySegment> mySegments) {
            super(SupervisorActivity.this);
            this.segments = beanSegments;
            this.mySegments = mySegments;
        }

        @Override
        public int getCount() {
            // One cell per entry in segments; for the owner this count includes the trailing
            // question cell.
            return segments.size();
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
            return R.layout.item_supervisor;
        }

        @SuppressLint("NewApi")
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder h) {
            // 控件
            View view_item = h.findView(convertView, R.id.view_item);
            ImageView img = (ImageView) h.findView(convertView, R.id.img);
            TextView customerName = (TextView) h.findView(convertView, R.id.tv_customer_name);
            TextView subTitle = (TextView) h.findView(convertView, R.id.tv_subTitle);
            View view_finish = h.findView(convertView, R.id.view_finish);

            // Cell width is 190/640 of the screen width, and height keeps a 190:240 ratio. For
            // example, a 1080 px screen gives cells 320 px wide and 404 px tall.
            int width = (int) (190.0 * DensityUtil.getScreenWidth(SupervisorActivity.this) / 640.0);
            ViewGroup.LayoutParams params = view_item.getLayoutParams();
            params.width = width;
            params.height = (int) (240.0 * width / 190.0);
            view_item.setLayoutParams(params);

            if (isOwner) {
                // For the owner, the last position is the appended empty segment, so it is drawn
                // as the question cell and not read as a real segment.
                if (position == segments.size() - 1) {
                    bindQuestion(convertView, img, customerName, subTitle, view_finish);
                } else {
                    bindSegment(position, convertView, img, customerName, subTitle, view_finish);
                }
            } else {
                bindSegment(position, convertView, img, customerName, subTitle, view_finish);
            }
            return convertView;
        }


        /**
         * 绑定Segment数据
         *
         * @param position
         * @param convertView
         * @param img
         */
        private void bindSegment(int position, View convertView, ImageView img,
                                 TextView customerName, TextView subTitle, View view_finish) {
            BeanSegment s = segments.get(position);
            XBeanUserFile xbuf = XBeanHelper.getInstance()
                    .getXBeanUserFile(s.getIcon());
            XBeanUserFile xbuf2 = XBeanHelper.getInstance()
                    .getXBeanUserFile(s.getIconActive());
            customerName.setText(s.getName());
            ImageLoaderMgr.getInstance().displayImage(xbuf.getUrl(), img);
            boolean isHave = false;
            String newString = null;
            // 取出可匹配的那一个Segment
            BeanMySegment beanMySegment = null;
            if (mySegments != null && mySegments.size() != 0) {
                // The first user segment whose segment id matches wins; the rest are not checked.
                for (BeanMySegment beanMySegment2 : mySegments) {
                    if (s.getId().intValue() == beanMySegment2.getSegmentId().intValue()) {
                        isHave = true;
                        beanMySegment = beanMySegment2;
                        break;
                    }

                }
                // A matched segment shows the active icon and its progress; without a match it
                // shows the plain icon and an empty subtitle.
                if (isHave) {
                    ImageLoaderMgr.getInstance().displayImage(xbuf2.getUrl(), img);
                    view_finish.setVisibility(View.GONE);
                    subTitle.setVisibility(View.VISIBLE);
                    newString = beanMySegment.getProgress();
                    if (!StringUtils.isEmpty(newString)) {
                        // Progress is a fraction string scaled to a percent and cut to an int,
                        // e.g. "0.456" shows 45%.
                        float proc = StringUtils.parseFloat(newString);
                        subTitle.setText("进度已完成" + (int) (proc * 100) + "%");
                        // When complete equals "Yes", the finished marker takes the place of the
                        // percentage.
                        if (beanMySegment.getComplete().equals("Yes")) {
                            subTitle.setVisibility(View.GONE);
                            view_finish.setVisibility(View.VISIBLE);
                        } else {
                            view_finish.setVisibility(View.GONE);
                            subTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty progress string shows 0%, with the finished marker hidden.
                        view_finish.setVisibility(View.GONE);
                        subTitle.setText("进度已完成" + 0 + "%");
                    }

                } else {
                    ImageLoaderMgr.getInstance().displayImage(xbuf.getUrl(), img);
                    view_finish.setVisibility(View.GONE);
                    subTitle.setText("");
                }
            } else {
                // With no user segments at all, the plain icon is shown and the subtitle text is
                // not changed.
                view_finish.setVisibility(View.GONE);
                ImageLoaderMgr.getInstance().displayImage(xbuf.getUrl(), img);
            }
            // A listener is set for every real segment; its user segment is null when none
            // matched.
            bindClick(convertView, s, beanMySegment);
        }

        /**
         * 绑定我的问题数据
         *
         * @param convertView
         * @param img
         */
        private void bindQuestion(View convertView, ImageView img,
                                  TextView customerName, TextView subTitle, View view_finish) {
            img.setImageResource(R.drawable.problem);
            customerName.setText("我的提问");
            subTitle.setVisibility(View.GONE);
            view_finish.setVisibility(View.GONE);
            convertView.setOnClickListener(new QuestionClickListener(this));
        }

        /**
         * 绑定部位点击事件
         *
         * @param convertView
         * @param sg
         * @param beanMySegment
         */
        private void bindClick(View convertView,
                               BeanSegment sg, BeanMySegment beanMySegment) {
            // The new listener replaces any earlier one on the recycled view, so each cell opens
            // its current segment.
            convertView.setOnClickListener(new SegmentClickListener(this, sg,
                    beanMySegment));
        }
    }


    /**
     * 还没有订单时"我要装修"：去免费预约
     */
    static class CreateOrderClickListener implements View.OnClickListener {
        private final SupervisorActivity activity;

        CreateOrderClickListener(SupervisorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, com.meldarex.meijia.activity.FreeAppointmentActivity.class));
        }
    }

    /**
     * "我的提问"：打开这个监理下我的提问
     */
    class QuestionClickListener implements View.OnClickListener {
        private final SegmentAdapter adapter;

        QuestionClickListener(SegmentAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, SupervisorMyQuestionActivity.class);
            // Reads supervision at click time. Cells exist only after bindSupervision, which runs
            // after supervision is set.
            intent.putExtra(SupervisorMyQuestionActivity.EXTRA_SUPERVISOR_ID, supervision.getId().intValue());
            startActivity(intent);
        }
    }

    /**
     * 点一个施工部位：打开该部位的工序与验收
     */
    class SegmentClickListener implements View.OnClickListener {
        private final SegmentAdapter adapter;
        private final BeanSegment segment;
        private final BeanMySegment mySegment;

        SegmentClickListener(SegmentAdapter adapter, BeanSegment segment, BeanMySegment mySegment) {
            this.adapter = adapter;
            this.segment = segment;
            this.mySegment = mySegment;
        }

        @Override
        public void onClick(View v) {
            // Opens WoodActivity with extras keyed by WoodActivity's constants; mySegment may be
            // null when the user has no record for this segment.
            Intent intent = new Intent(mActivity, WoodActivity.class);
            intent.putExtra(WoodActivity.EXTRA_BEAN_SEGMENT, segment);
            intent.putExtra(WoodActivity.EXTRA_MY_BEAN_SEGMENT, mySegment);
            intent.putExtra(WoodActivity.EXTRA_SELLER_FOREMAN, projectManager);
            intent.putExtra(WoodActivity.EXTRA_SUPERVISOR_ID, supervision.getId().intValue());
            intent.putExtra(WoodActivity.EXTRA_IS_SHOW, isShow);
            intent.putExtra(WoodActivity.EXTRA_ORDER_ID, orderId);
            startActivity(intent);
        }
    }

    /**
     * 监理详情：保存并绑定到页面
     */
    static class SupervisionCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final SupervisorActivity activity;

        SupervisionCallback(SupervisorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            DialogUtils.dismissProgress();
            // Any result that is not a BeanSupervision is ignored, so the page keeps its earlier
            // data.
            if (result instanceof BeanSupervision) {
                activity.supervision = (BeanSupervision) result;
                activity.bindSupervision(activity.supervision);
            }
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // A failed load only closes the progress dialog; the page keeps what it last showed.
            DialogUtils.dismissProgress();
        }
    }
}
