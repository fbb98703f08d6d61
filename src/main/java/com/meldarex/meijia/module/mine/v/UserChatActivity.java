/*
 * Runs a one-to-one chat with an adviser on the shared chat screen. getChatTargetId unpacks the
 * adviser's BeanConsultionPager from a Bundle extra, caches it in mPager and returns the partner
 * id as the chat target. onChatReady relies on that step having run first: it fills the title and
 * header from mPager and then asks the presenter for common questions. Each returned question
 * becomes a tappable chip that sends its own text.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanConsultionPager;
import com.meldarex.meijia.module.Bean.CheckBlackUserReturn;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.UserChatPresenterImpl;
import com.meldarex.meijia.utils.ScreenUtil;

import java.util.List;

/**
 * 与装修顾问单聊（环信）：顾问信息由 consultionpager 传入（放在同名 Bundle 里），顶部显示顾问头像、名字和简介，
 * 输入栏上方列出常见问题，点一下即发给顾问
 */
public class UserChatActivity extends ChatActivity implements BaseView.UserChatView {

    /**
     * Used both as the intent key of the Bundle and as the key inside that Bundle, so a caller
     * must nest the pager the same way.
     */
    public static final String EXTRA_CONSULTION_PAGER = "com.easemob.helpdeskdemo.activity.UserChatActivity.consultionpager";

    /**
     * Filled by getChatTargetId and null until the base class asks for the chat target.
     */
    private BeanConsultionPager mPager;
    private BasePresenter.UserChatPresenter userChatPresenter;

    @Override
    protected String getChatTargetId() {
        Bundle bundle = getIntent().getBundleExtra(EXTRA_CONSULTION_PAGER);
        mPager = (BeanConsultionPager) bundle.getSerializable(EXTRA_CONSULTION_PAGER);
        return mPager.getPartner_hx_id();
    }

    @Override
    protected void onChatReady() {
        setChatTitle(mPager.getName());
        llDesigner.setVisibility(View.VISIBLE);
        tvDesignerName.setText(mPager.getName());
        tvDesignerInfo.setText(mPager.getPersonal_profile());
        // The avatar is optional; without one, ivDesigner keeps the image from the layout.
        if (mPager.getAvatar() != null) {
            Glide.with(this).load(mPager.getAvatar().getUrl()).into(ivDesigner);
        }
        userChatPresenter = new UserChatPresenterImpl(this);
        userChatPresenter.getQuestionListData();
    }

    @Override
    public void getQuestionListSuccess(List<String> questions) {
        if (isDestroy || questions == null || questions.isEmpty()) {
            return;
        }
        LinearLayout llQuestions = (LinearLayout) findViewById(R.id.ll_service_chat_questions);
        // Clearing first stops a second reply from adding a duplicate row of chips.
        llQuestions.removeAllViews();
        for (final String question : questions) {
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText(question);
            tvQuestion.setBackgroundResource(R.drawable.bg_chat_question);
            tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because question is final, each listener captures the text of its own chip.
                    sendText(question);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Leaves an 8dp gap to the right of each chip, converted to pixels for the screen's
            // density.
            lp.rightMargin = ScreenUtil.dip2px(this, 8);
            llQuestions.addView(tvQuestion, lp);
        }
        llQuestions.setVisibility(View.VISIBLE);
    }

    /**
     * This callback and the four below it, for blacklist, online status, reply time and settings,
     * are left empty on this screen.
     */
    @Override
    public void CheckIsBlackSuccess(CheckBlackUserReturn checkBlackUserReturn) {
    }

    @Override
    public void setBlackUserSuccess(NetWorkInfo netWorkInfo) {
    }

    @Override
    public void checkOnLineSuccess(NetWorkInfo networkInfo) {
    }

    @Override
    public void updateReplyTimeSuccess() {
    }

    @Override
    public void settingDetailSuccess(BaseBean<String> baseBean) {
    }
}
