/*
 * Shows a partner's home page (avatar, cover, rating, city, reply and consultation counts, live
 * post, profile, evaluation tags and evaluation list) and lets the user start a chat with that
 * partner. It is opened through one of the two actionStart overloads, with either a full
 * BeanConsultionPager or just a partner id. onCreate resolves the partner id from the intent and
 * asks UserPartnerHomePagePresenterImpl for details while a progress dialog shows. The presenter
 * answers through bindDataSuccess, which fills the views, or onFailureResponseBody, which closes
 * the page. mData is what the chat button hands on to UserChatActivity.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.UserEvaluateAdapter;
import com.meldarex.meijia.module.Bean.BeanConsultionPager;
import com.meldarex.meijia.module.Bean.BeanPartnerDetail;
import com.meldarex.meijia.module.Bean.PartnerDetailReturn;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.UserPartnerHomePagePresenterImpl;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.FlexibleRatingBar;
import com.meldarex.meijia.widget.ListenerScrollView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class UserPartnerHomePageActivity extends BaseActivity implements RxBindingUtils.RxBindingView,
        BaseView.UserPartnerHomePageView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_big_avatar)
    ImageView mIvBigAvatar;
    @Bind(R.id.tv_user_avatar)
    CircleImageView mIvAvatar;
    @Bind(R.id.tv_user_nickName)
    TextView mTvNickName;
    @Bind(R.id.flexibleRatingBar)
    FlexibleRatingBar mRatingBar;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_reply_among_some_days)
    TextView mTvReply;
    @Bind(R.id.tv_people_ask_him_counts)
    TextView mTvCultionCounts;
    @Bind(R.id.iv_live_avatar)
    CircleImageView mIvLiveAvatar;
    @Bind(R.id.tv_live_nickname)
    TextView mTvLiveNickname;
    @Bind(R.id.tv_live_introduction)
    TextView mTvLiveIntroduction;
    @Bind(R.id.iv_live_img)
    ImageView mIvLiveImage;
    @Bind(R.id.iv_about_img)
    ImageView mIvAboutImg;
    @Bind(R.id.tv_about_introduction)
    TextView mTvAboutIntroduction;
    @Bind(R.id.tv_empty_tags)
    TextView mTvEmptyTags;
    @Bind(R.id.tag_group_evaluations)
    TagGroup mTgEvaluation;
    @Bind(R.id.listview_evaluation)
    NoScrollListView mListViewEvaluation;
    @Bind(R.id.btn_consultion_right_now)
    Button mBtnConsultion;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.scrollView)
    ListenerScrollView mScrollView;

    private static final String EXTRA_CONSULTION_PAGER = "com.meldarex.meijia.consultion.pager";
    private static final String EXTRA_PARTNER_ID = "com.meldarex.meijia.partner.id";
    private BeanConsultionPager mData;
    private BasePresenter.UserPartnerHomePagePresenter userPartnerHomePagePresenter;
    /**
     * -1 is the value used when no id was found in the intent; it is still passed to the presenter
     * as is.
     */
    private long mPartnerId = -1;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before bindData starts the request, because the success callback loads every
        // image through this helper.
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        // initData must run before bindData, since bindData calls the presenter that initData
        // creates.
        initData();
        initView();
        bindData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userpartner_homepage;
    }

    @Override
    protected void initView() {
        // Inflated with the list as parent but not attached, so the layout params resolve against
        // the list while addHeaderView and addFooterView do the attaching.
        View headerView = getLayoutInflater().inflate(R.layout.header_partner_home_page, mListViewEvaluation,
                false);
        View footview = getLayoutInflater().inflate(R.layout.footerview_partner_evolution, mListViewEvaluation,
                false);
        // Header and footer are added here, before bindDataSuccess calls setAdapter; ListView on
        // older platform versions rejects headers added after an adapter is set.
        mListViewEvaluation.addHeaderView(headerView);
        mListViewEvaluation.addFooterView(footview);

        //监听scrollView滑动的具体位置
        mScrollView.setScrollPositionListener(new ListenerScrollView.ScrollListener() {
            @Override
            public void scrollPosition(int scrollY) {
                // Past 270 dp (converted by ScreenUtil.dip2px) the top bar appears and the back
                // icon switches. At or below that point the bar is hidden, so the icon state
                // always follows the current scroll offset.
                if (scrollY > ScreenUtil.dip2px(UserPartnerHomePageActivity.this, 270)) {
                    mIvBack.setBackgroundResource(R.mipmap.icon_menu_11);
                    mLlTop.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setBackgroundResource(R.drawable.icon_menu_11_2);
                    mLlTop.setVisibility(View.GONE);
                }
            }
        });

        RxBindingUtils.clicks(mIvBack, this);
        RxBindingUtils.clicks(mBtnConsultion, this);
    }

    @Override
    protected void initData() {
        userPartnerHomePagePresenter = new UserPartnerHomePagePresenterImpl(this);
    }

    private void bindData() {
        // Present only when launched through actionStart(Context, BeanConsultionPager).
        mData = (BeanConsultionPager) this.getIntent().getSerializableExtra(EXTRA_CONSULTION_PAGER);
        // Launched by id only (for example actionStart(context, 42)): there is no consultation
        // data yet, so the chat button row is hidden and the id is 42, or -1 if none was given.
        if (mData == null) {
            findViewById(R.id.rv_btn_chat).setVisibility(View.GONE);
            mPartnerId = getIntent().getLongExtra(EXTRA_PARTNER_ID, -1);
        } else {
            // Launched with a bean: an explicit id extra wins, otherwise the bean's own id is
            // used.
            mPartnerId = getIntent().getLongExtra(EXTRA_PARTNER_ID, mData.getId());
        }
        // The dialog is dismissed by whichever presenter callback arrives, success or failure.
        ProgressDialogUtil.show(this);
        userPartnerHomePagePresenter.getPartnerDetaiById(mPartnerId);
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.btn_consultion_right_now:
                MobclickAgent.onEvent(this, "partner_home_page_consultion");
                navigateToChat();
                break;
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ShowToast(message);
        ProgressDialogUtil.dismiss();
        // Any failure closes the page rather than leaving empty views.
        finish();
    }

    @Override
    public void bindDataSuccess(PartnerDetailReturn data) {
        // Only status 200 fills the page. Any other status just dismisses the dialog and leaves
        // the views as inflated.
        switch (data.getStatus()) {
            case 200:
                BeanPartnerDetail bean = data.getData();
                // When opened by id, a BeanConsultionPager is built from the fetched partner so
                // that navigateToChat has id, name, chat id and avatar to pass on. If the partner
                // is null the bean stays with its default fields.
                if (mData == null) {
                    mData = new BeanConsultionPager();

                    if (bean.getPartner() != null) {
                        mData.setId(bean.getPartner().getId());
                        mData.setName(bean.getPartner().getName());
                        mData.setPartner_hx_id(bean.getPartner().getPartner_hx_id());
                        mData.setAvatar(bean.getPartner().getAvatar());
                    }
                }
                if (bean.getPartner() != null) {

                    // The avatar goes into both the header avatar and the live-post avatar. A null
                    // image object becomes a null URL, and the helper decides what to show for it.
                    glideLoaderImgUtil.displayAvatar(bean.getPartner().getAvatar() == null ? null :
                            bean.getPartner().getAvatar().getUrl(), mIvAvatar, false);
                    glideLoaderImgUtil.display(bean.getPartner().getCover() == null ? null :
                            bean.getPartner().getCover().getUrl(), mIvBigAvatar);

                    glideLoaderImgUtil.displayAvatar(bean.getPartner().getAvatar() == null ? null :
                            bean.getPartner().getAvatar().getUrl(), mIvLiveAvatar, false);

                    mTvNickName.setText(bean.getPartner().getName());
                    mTvLiveNickname.setText(bean.getPartner().getName());

                    mRatingBar.setRating(bean.getPartner().getStar());

                    // A missing city or profile falls back to a fixed placeholder text instead of
                    // an empty view.
                    mTvCity.setText(bean.getPartner().getCity() == null ? "暂无" : bean.getPartner().getCity().getName());
                    mTvReply.setText(bean.getPartner().getLast_reply_time() + "天内回应过");
                    mTvCultionCounts.setText(String.valueOf(bean.getPartner().getConsultation_num() + "人咨询过"));
                    glideLoaderImgUtil.display(bean.getPartner().getLifephoto() == null ? null :
                            bean.getPartner().getLifephoto().getUrl(), mIvAboutImg);
                    mTvAboutIntroduction.setText(bean.getPartner().getPersonal_profile() == null ? "暂无" :
                            bean.getPartner().getPersonal_profile());
                }

                if (bean.getInfo() != null) {
                    mTvLiveIntroduction.setText(bean.getInfo().getInfo());
                    // Only the first picture of the live post is shown. With no pictures, null is
                    // passed so the helper handles the empty case.
                    if (bean.getInfo().getPicture() != null && !bean.getInfo().getPicture().isEmpty()) {
                        glideLoaderImgUtil.display(bean.getInfo().getPicture().get(0).getUrl(), mIvLiveImage);
                    } else {
                        glideLoaderImgUtil.display(null, mIvLiveImage);
                    }
                }

                if (bean.getLabel() != null) {
                    // An empty list and a null list both show the empty-tags text and hide the tag
                    // group.
                    if (bean.getLabel().isEmpty()) {
                        mTvEmptyTags.setVisibility(View.VISIBLE);
                        mTgEvaluation.setVisibility(View.GONE);
                    } else {
                        List<String> tags = new ArrayList<>();
                        for (int i = 0; i < bean.getLabel().size(); i++) {
                            // Each tag reads as name, a multiplication sign and its count, e.g.
                            // name "A" with num 3 gives "A ×3".
                            tags.add(bean.getLabel().get(i).getName() + " ×" + bean.getLabel().get(i).getNum());
                        }
                        mTgEvaluation.setTags(tags);
                    }
                } else {
                    mTvEmptyTags.setVisibility(View.VISIBLE);
                    mTgEvaluation.setVisibility(View.GONE);
                }
                // The adapter is rebuilt on every successful response, with the evaluation list
                // straight from the bean.
                UserEvaluateAdapter adapter = new UserEvaluateAdapter(this, bean.getEvaluation());
                mListViewEvaluation.setAdapter(adapter);
                break;
        }
        ProgressDialogUtil.dismiss();
    }


    private void navigateToChat() {
        Intent intent = new Intent(this, UserChatActivity.class);
        Bundle bundle = new Bundle();
        // The bean is wrapped in a Bundle, and the Bundle is stored under the same key as an
        // intent extra. The receiving activity must read the Bundle extra first, then the
        // serializable inside it.
        bundle.putSerializable("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", mData);
        intent.putExtra("com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager", bundle);
        startActivity(intent);
    }

    /**
     * 跳转到当前类
     */
    public static void actionStart(Context context, BeanConsultionPager data) {
        // Both entry points record the same analytics event before starting the page.
        MobclickAgent.onEvent(context, "view_parner_home_page");
        Intent intent = new Intent(context, UserPartnerHomePageActivity.class);
        intent.putExtra(EXTRA_CONSULTION_PAGER, data);
        context.startActivity(intent);
    }

    /**
     * 跳转到当前类
     */
    public static void actionStart(Context context, long partnerId) {
        MobclickAgent.onEvent(context, "view_parner_home_page");
        Intent intent = new Intent(context, UserPartnerHomePageActivity.class);
        intent.putExtra(EXTRA_PARTNER_ID, partnerId);
        context.startActivity(intent);
    }
}
