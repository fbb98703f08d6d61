/*
 * Shows a partner's profile page and lets the user start a chat with them. It opens either with a
 * full BeanConsultionPager or with only a partner id, through the two start methods. initData
 * picks the id, shows a loading dialog and requests "/api/partner/detail". PartnerDetailHandler
 * then fills the profile views from the reply and, if there was no pager, builds one from the
 * partner. The profile views live in a header inflated into the evaluation list, so findViews must
 * run before the request goes out. ScrollChangeListener switches the top bar as the scroll passes
 * the header's height.
 */
package com.meldarex.meijia.activity.consult;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.UserChatActivity;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.b;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.UserEvaluateAdapter;
import com.meldarex.meijia.bean.BeanPartner;
import com.meldarex.meijia.bean.BeanPartnerDetail;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.FlexibleRatingBar;
import com.meldarex.meijia.widget.ListenerScrollView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class UserPartnerHomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys: the id key is written by start(Context, long) and the pager key by
     * start(Context, BeanConsultionPager).
     */
    private static final String PARTNER_ID_KEY = "com.meldarex.meijia.partner.id";
    private static final String CONSULTION_PAGER_KEY = "com.meldarex.meijia.consultion.pager";

    /**
     * Null when opened by id, until the detail reply builds one; startChat sends whatever this
     * holds.
     */
    BeanConsultionPager consultionPager;

    ImageView backButton;
    ImageView bigAvatar;
    CircleImageView userAvatar;
    TextView userNickName;
    FlexibleRatingBar ratingBar;
    TextView cityText;
    TextView replyAmongDaysText;
    TextView askCountText;
    CircleImageView liveAvatar;
    TextView liveNickName;
    TextView liveIntroduction;
    ImageView liveImage;
    ImageView aboutImage;
    TextView aboutIntroduction;
    TextView emptyTags;
    TagGroup evaluationTags;

    NoScrollListView evaluationList;

    private Button consultNowButton;

    private ListenerScrollView scrollView;
    LinearLayout topLayout;

    /**
     * -1 marks that no partner id was given.
     */
    private long partnerId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        findViews();
        setListeners();
        initData();
    }

    private void initLayout() {
        setContentView(R.layout.activity_userpartner_homepage);
    }

    private void findViews() {
        scrollView = (ListenerScrollView) findViewById(R.id.scrollView);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        // 添加ListView头部尾部
        evaluationList = (NoScrollListView) findViewById(R.id.listview_evaluation);
        // Inflated with the list as parent but not attached, so layout params resolve against the
        // list while addHeaderView/addFooterView do the adding.
        View header = getLayoutInflater().inflate(R.layout.header_partner_home_page, evaluationList, false);
        View footer = getLayoutInflater().inflate(R.layout.footerview_partner_evolution, evaluationList, false);
        // Header and footer are added here, long before the handler calls setAdapter; on platform
        // versions before API 19, headers had to be added before setAdapter.
        evaluationList.addHeaderView(header);
        evaluationList.addFooterView(footer);

        // 开始初始化头部尾部控件
        backButton = (ImageView) findViewById(R.id.iv_back);

        // These views are searched within the inflated header view, not the activity's own layout.
        bigAvatar = (ImageView) header.findViewById(R.id.iv_big_avatar);
        userAvatar = (CircleImageView) header.findViewById(R.id.tv_user_avatar);
        userNickName = (TextView) header.findViewById(R.id.tv_user_nickName);
        ratingBar = (FlexibleRatingBar) header.findViewById(R.id.flexibleRatingBar);
        cityText = (TextView) header.findViewById(R.id.tv_city);
        replyAmongDaysText = (TextView) header.findViewById(R.id.tv_reply_among_some_days);

        askCountText = (TextView) header.findViewById(R.id.tv_people_ask_him_counts);

        liveAvatar = (CircleImageView) header.findViewById(R.id.iv_live_avatar);
        liveNickName = (TextView) header.findViewById(R.id.tv_live_nickname);
        liveIntroduction = (TextView) header.findViewById(R.id.tv_live_introduction);
        liveImage = (ImageView) header.findViewById(R.id.iv_live_img);

        aboutImage = (ImageView) header.findViewById(R.id.iv_about_img);
        aboutIntroduction = (TextView) header.findViewById(R.id.tv_about_introduction);
        emptyTags = (TextView) header.findViewById(R.id.tv_empty_tags);
        evaluationTags = (TagGroup) header.findViewById(R.id.tag_group_evaluations);

        consultNowButton = (Button) findViewById(R.id.btn_consultion_right_now);

        // The listener keeps an activity reference so it can reach backButton and topLayout.
        scrollView.setScrollChangeListener(new ScrollChangeListener(UserPartnerHomePageActivity.this));
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        consultNowButton.setOnClickListener(this);
    }

    private void initData() {
        // 初始化参数数据对象
        consultionPager = (BeanConsultionPager) getIntent().getSerializableExtra(CONSULTION_PAGER_KEY);

        // Without a pager the chat area is hidden, and the id comes only from the id extra,
        // falling back to -1.
        if (consultionPager == null) {
            findViewById(R.id.rv_btn_chat).setVisibility(View.GONE);
            partnerId = getIntent().getLongExtra(PARTNER_ID_KEY, -1);
        } else {
            // The id extra wins if present; otherwise the pager's id is the default.
            // start(Context, BeanConsultionPager) never sets that extra, so a pager with id 42
            // requests partner 42.
            partnerId = getIntent().getLongExtra(PARTNER_ID_KEY, consultionPager.getId());
        }
        // Dismissed first thing in both onSuccess and onFailure of PartnerDetailHandler.
        DialogUtils.showLoading(this);

        // 发起请求获取数据
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        params.put("partner_id", partnerId);
        String url = ApiConfig.baseUrl + "/api/partner/detail";
        // The reply is handled asynchronously by PartnerDetailHandler, which writes back into this
        // activity's fields.
        ApiClient.httpClient.get(url, params, new PartnerDetailHandler(UserPartnerHomePageActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_consultion_right_now:
                // The event name is reported before the chat screen opens.
                b.b(this, "partner_home_page_consultion");
                startChat();
                break;

        }

    }

    /**
     * Uses the same bundle-in-extra key pair as PartnerMessageActivity, so UserChatActivity reads
     * both callers alike.
     */
    private void startChat() {
        Intent intent = new Intent(UserPartnerHomePageActivity.this, UserChatActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", consultionPager);
        intent.putExtra("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", bundle);
        startActivity(intent);
    }

    /**
     * Opens the page with a full pager, so the chat area stays visible.
     */
    public static void start(Context context, BeanConsultionPager consultionPager) {

        b.b(context, "view_parner_home_page");
        Intent intent = new Intent(context, UserPartnerHomePageActivity.class);
        intent.putExtra(CONSULTION_PAGER_KEY, consultionPager);
        context.startActivity(intent);
    }

    /**
     * Opens the page with only an id; initData hides the chat area for this path.
     */
    public static void start(Context context, long partnerId) {

        b.b(context, "view_parner_home_page");
        Intent intent = new Intent(context, UserPartnerHomePageActivity.class);
        intent.putExtra(PARTNER_ID_KEY, partnerId);
        context.startActivity(intent);
    }


    /**
     * Past the header (270dp down) the top bar shows and the back icon turns dark; above it the
     * bar hides again.
     */
    static class ScrollChangeListener implements ListenerScrollView.ScrollListener {
        private final UserPartnerHomePageActivity activity;

        ScrollChangeListener(UserPartnerHomePageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void scrollPosition(int scrollY) {
            // Converts 270dp to pixels, rounding to nearest: density 3.0 gives 810.5 → 810,
            // density 1.5 gives 405.5 → 405.
            int headerHeight = (int) (270 * activity.getResources().getDisplayMetrics().density + 0.5f);
            // The test is strict, so at exactly headerHeight the bar stays hidden.
            if (scrollY > headerHeight) {
                activity.backButton.setBackgroundResource(R.mipmap.icon_menu_11);
                activity.topLayout.setVisibility(View.VISIBLE);
            } else {
                activity.backButton.setBackgroundResource(R.drawable.icon_menu_11_2);
                activity.topLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the profile from the partner detail; when the page was opened with only an id, the
     * partner found here becomes the pager the chat button sends.
     */
    static class PartnerDetailHandler extends JsonHttpResponseHandler {
        /**
         * Held so the reply can be written into the activity's views and consultionPager field.
         */
        private final UserPartnerHomePageActivity activity;

        PartnerDetailHandler(UserPartnerHomePageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Dismissed before any early return, so the failed-status path also clears the dialog.
            DialogUtils.dismissLoading();
            JSONObject data = response.optJSONObject("data");
            // An HTTP success is not enough: the body's "status" must be 200 and "data" must be an
            // object, otherwise the server's "message" is shown and nothing is filled.
            if (response.optInt("status") != 200 || data == null) {
                BdToastUtil.show(response.optString("message"));
                return;
            }
            // fastjson maps the "data" object onto BeanPartnerDetail by field name.
            BeanPartnerDetail bean = JSON.parseObject(data.toString(), BeanPartnerDetail.class);
            BeanPartner partner = bean.getPartner();
            // Only fills in a missing pager; a pager passed through start is kept as it was.
            if (activity.consultionPager == null && partner != null) {
                activity.consultionPager = new BeanConsultionPager();
                activity.consultionPager.setId(partner.getId());
                activity.consultionPager.setName(partner.getName());
                activity.consultionPager.setPartner_hx_id(partner.getPartner_hx_id());
                activity.consultionPager.setAvatar(partner.getAvatar());
            }
            ImageLoaderMgr imageLoader = ImageLoaderMgr.getInstance();
            if (partner != null) {
                // The avatar URL is read once and used for both the profile and live avatars; a
                // missing avatar passes a null URL.
                String avatarUrl = partner.getAvatar() == null ? null : partner.getAvatar().getUrl();
                imageLoader.displayImage(avatarUrl, activity.userAvatar, false);
                imageLoader.displayImage(partner.getCover() == null ? null : partner.getCover().getUrl(), activity.bigAvatar);
                imageLoader.displayImage(avatarUrl, activity.liveAvatar, false);
                activity.userNickName.setText(partner.getName());
                activity.liveNickName.setText(partner.getName());
                activity.ratingBar.setRating(partner.getStar());
                // Missing city or profile text shows the placeholder "暂无" instead of an empty
                // field.
                activity.cityText.setText(partner.getCity() == null ? "暂无" : partner.getCity().getName());
                // Numbers are joined straight into the text, e.g. last_reply_time 3 gives "3天内回应过"
                // and consultation_num 12 gives "12人咨询过".
                activity.replyAmongDaysText.setText(partner.getLast_reply_time() + "天内回应过");
                activity.askCountText.setText(partner.getConsultation_num() + "人咨询过");
                imageLoader.displayImage(partner.getLifephoto() == null ? null : partner.getLifephoto().getUrl(), activity.aboutImage);
                activity.aboutIntroduction.setText(partner.getPersonal_profile() == null ? "暂无" : partner.getPersonal_profile());
            }
            if (bean.getInfo() != null) {
                activity.liveIntroduction.setText(bean.getInfo().getInfo());
                // Only the first picture is shown; a null or empty list passes a null URL for the
                // live image.
                if (bean.getInfo().getPicture() != null && !bean.getInfo().getPicture().isEmpty()) {
                    imageLoader.displayImage(bean.getInfo().getPicture().get(0).getUrl(), activity.liveImage);
                } else {
                    imageLoader.displayImage((String) null, activity.liveImage);
                }
            }
            // A null or empty label list shows the empty-tags text instead of the tag group.
            if (bean.getLabel() == null || bean.getLabel().isEmpty()) {
                activity.emptyTags.setVisibility(View.VISIBLE);
                activity.evaluationTags.setVisibility(View.GONE);
            } else {
                List<String> tags = new ArrayList<String>();
                for (int i = 0; i < bean.getLabel().size(); i++) {
                    // Each tag is its name plus count, e.g. name "A" with num 5 becomes "A ×5".
                    tags.add(bean.getLabel().get(i).getName() + " ×" + bean.getLabel().get(i).getNum());
                }
                activity.evaluationTags.setTags(tags);
            }
            // Setting the adapter here is what makes the header, footer and evaluation rows appear
            // together.
            activity.evaluationList.setAdapter(new UserEvaluateAdapter(activity, bean.getEvaluation()));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Network or parse failures show a fixed retry message; the page stays unfilled.
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常，请稍后再试");
        }
    }
}
