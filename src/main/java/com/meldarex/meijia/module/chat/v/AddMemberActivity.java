/*
 * Lets the user invite someone to a chat team by typing a phone number. onCreate builds the
 * toolbar and button listeners, then reads the team id from the launching intent and creates the
 * presenter with this activity as its view. A button click validates the number, shows a progress
 * dialog and hands a tid/members request to the presenter. The result comes back either through
 * onSuccessGroupInfo with a code or through onFailureResponseBody. The toolbar's right text opens
 * the invitation history for the same team.
 */
package com.meldarex.meijia.module.chat.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.http.ErrorTypeControl;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.contract.NIMPostGroupInfoContract;
import com.meldarex.meijia.module.chat.p.NIMGroupInfoPresenterImpl;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener,NIMPostGroupInfoContract.NIMPostGroupInfoView {

    @Bind(R.id.toolbar)
    CustomHeadLayout mToolbar;
    @Bind(R.id.txt_tip)
    TextView mTxtTip;
    @Bind(R.id.recycler_add_friend)
    LinearLayout mRecyclerAddFriend;
    @Bind(R.id.btn_add_member)
    Button mBtnAddMember;
    @Bind(R.id.activity_add_member)
    LinearLayout mActivityAddMember;
    @Bind(R.id.ext_member_name)
    EditText mExtMemberName;

    private NIMPostGroupInfoContract.NIMPostGroupInfoPresenter presenter;
    private String teamId;
    private Intent intent;

    /**
     * Intent extra key for the team id; the same key is used when the id is passed on to
     * AddHistoryActivity.
     */
    public static final String TEAM_ID = "teamId";
    /**
     * Eleven digits: a 1, then 3, 5 or 8, then nine more digits. For example 13800000000 passes,
     * while 12800000000 (second digit 2) and the ten-digit 1380000000 both fail.
     */
    public static final String REGULAR_PHONE="^[1][358][0-9]{9}$";//规则验证手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before teamId is read, which works because the toolbar handler reads
        // teamId only when it is clicked.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView() {

        mToolbar.setMidLeftTvTitle("邀请好友",false);
        mToolbar.setRightTxt("已邀请");

        mToolbar.setOnRightTxtClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent goes into the shared field, which onUserTokenOverTime also reuses.
                intent=new Intent(AddMemberActivity.this, AddHistoryActivity.class);
                intent.putExtra(AddMemberActivity.TEAM_ID,teamId);
                startActivity(intent);
            }
        });
        mToolbar.showRightTxt();

        mToolbar.setOnClickListener(true, false, false, false, false);
        mToolbar.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                // Back on the header finishes the activity with a slide-left transition, set right
                // after finish so it applies to this exit.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        mBtnAddMember.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        teamId=getIntent().getStringExtra(TEAM_ID);
        // The presenter must exist before the add button can be clicked, since onClick calls it
        // directly.
        this.presenter=new NIMGroupInfoPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_add_member:
                String data="";
                //// 接口添加
                String memberId =mExtMemberName.getText().toString();

                // validate shows its own warning dialog when it fails, so nothing more happens
                // here when it returns false.
                if (validate()){
                    Logger.e(data);

                    // 手机号
                    ProgressDialogUtil.show(this);

                    // The number is sent exactly as typed, as the value of members, with the team
                    // id as tid.
                    RequestParams params = new RequestParams();
                    params.put("tid",teamId);
                    params.put("members",memberId);

                    presenter.postGroupInfo(params);

                }
                break;
        }
    }

    /**
     * Returns true only for non-empty input that fully matches REGULAR_PHONE. An empty field and a
     * badly formatted number each open a different one-button dialog and return false.
     */
    private boolean validate(){

        boolean flag=false;

        String memberId = mExtMemberName.getText().toString();

        if(memberId.isEmpty()){

                DialogUtils.showNormalDialog(this, "温馨提醒", "手机号码不能为空，请重试",
                        "确定", 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss2();
                            }
                        });
        }else{
            Pattern pattern = Pattern.compile(REGULAR_PHONE);

            Matcher matcher = pattern.matcher(memberId);// 以验证手机号码

            // matches() needs the whole input to fit and the text is not trimmed, so "13800000000
            // " with a trailing space is rejected.
            boolean isMatch = matcher.matches();

            if (isMatch) {
                flag=true;
            }else{

                DialogUtils.showNormalDialog(this, "温馨提醒", "您输入的手机号码格式有错，请重试",
                        "确定", 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss2();
                            }
                        });

            }

        }


        return flag;
    }

    @Override
    public void onSuccessGroupInfo(int code) {

        // The number is captured before the field is cleared so that the result dialog can still
        // quote it.
        final String userName = mExtMemberName.getText().toString();

        // The field is emptied whatever code comes back.
        mExtMemberName.setText("");
        
        // Code 0 tells the user that this owner cannot be invited yet and asks that they install
        // and log in to the app, with the app_down image in the dialog.
        if (code==0){

            ProgressDialogUtil.dismiss();


            DialogUtils.showNormalDialog(this, "温馨提醒", "业主（"+userName+"）暂时无法邀请，请确认被邀请业主已经安装并登录安居通App",
                    "确定", R.drawable.app_down, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismiss2();
                        }
                    });


        }else if (code==200){
            //// 请求成功
            ProgressDialogUtil.dismiss();

            // Reads the member count stored under the team id and writes it back under the same
            // key; AllGroupUserActivity reads this key for its title.
            int memberCount = mSharedPreferMgr.getInt(teamId);
            mSharedPreferMgr.putInt(teamId, memberCount);

            DialogUtils.showNormalDialog(this, "温馨提醒", "业主（"+userName+"）已邀请成功",
                    "确定", 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismiss2();
                        }
                    });

        }

    }

    @Override
    public void onFailureResponseBody(String msg, String errorType) {

        ProgressDialogUtil.dismiss();

        ErrorTypeControl.controlError(errorType, msg, new ErrorTypeControl.ErrorTypeCallBack() {
            @Override
            public void onDataEmpty(String msg) {
                BdToastUtil.show(msg);
            }

            @Override
            public void onUserTokenOverTime() {
                BdToastUtil.show("登录过期");

                intent = new Intent(mMJBActivity, MJB_LoginAndRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mMJBangApp.exit();
            }

            @Override
            public void onError(String msg) {
                BdToastUtil.show(msg);
            }
        });

    }
}
