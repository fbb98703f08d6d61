/*
 * A screen that either collects a new rating of a finished project and its service staff, or shows
 * a rating already given, chosen by the isEvaluateAction intent extra. onCreate reads the extras,
 * configures the views for the chosen mode, shows a progress dialog and asks the presenter for
 * service personnel (rating mode) or the stored comment record (view mode). The presenter answers
 * through servicePersonnelSuccess, commentRecordSuccess, evaluateActiviton or
 * onFailureResponseBody, and each of these dismisses the dialog. setData sorts each person into
 * one of three rows by role name and remembers that row's id for submission. Star counts are
 * doubled into scores when sent and halved when shown.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.CommentTotalDetail;
import com.meldarex.meijia.module.Bean.ServicePersonnel;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.ProjectTotalEvaluatePresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.RatingBar;

import java.util.HashMap;
import java.util.List;

/**
 * Description:项目总评价
 */

public class ProjectTotalEvaluateActivity extends BaseActivity implements RxBindingUtils.RxBindingView,
        BaseView.ProjectTotalEvaluateView{
    /**
     * The ViewBinder assigns each of these fields directly, so names and types must stay in step
     * with it.
     */
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.iv_totalEvaluateDesigner)
    ImageView iv_totalEvaluateDesigner;
    @Bind(R.id.tv_totalEvaluateDesigner)
    TextView tv_totalEvaluateDesigner;
    @Bind(R.id.iv_totalEvaluateManager)
    ImageView iv_totalEvaluateManager;
    @Bind(R.id.tv_totalEvaluateManager)
    TextView tv_totalEvaluateManager;
    @Bind(R.id.iv_totalEvaluateHousekeeper)
    ImageView iv_totalEvaluateHousekeeper;
    @Bind(R.id.tv_totalEvaluateHousekeeper)
    TextView tv_totalEvaluateHousekeeper;
    @Bind(R.id.et_totalEvaluate)
    EditText et_totalEvaluate;
    @Bind(R.id.rb_totalEvaluate)
    RatingBar rb_totalEvaluate;
    @Bind(R.id.rb_totalEvaluateDesigner)
    RatingBar rb_totalEvaluateDesigner;
    @Bind(R.id.rb_totalEvaluateManager)
    RatingBar rb_totalEvaluateManager;
    @Bind(R.id.rb_totalEvaluateHousekeeper)
    RatingBar rb_totalEvaluateHousekeeper;
    @Bind(R.id.btn_totalprojectEvaluate)
    Button btn_totalprojectEvaluate;
    @Bind(R.id.rl_showEvaluate)
    RelativeLayout rl_showEvaluate;
    @Bind(R.id.tv_showEvaluate)
    TextView tv_showEvaluate;
    @Bind(R.id.tv_totalprojectTitle)
    TextView tv_totalprojectTitle;
    @Bind(R.id.tv_totalEvaluateManagerTitle)
    TextView tv_totalEvaluateManagerTitle;
    @Bind(R.id.rl_totalEvaluateDesigner)
    RelativeLayout rl_totalEvaluateDesigner;
    @Bind(R.id.rl_totalEvaluateManager)
    RelativeLayout rl_totalEvaluateManager;
    @Bind(R.id.rl_totalEvaluateHousekeeper)
    RelativeLayout rl_totalEvaluateHousekeeper;
    @Bind(R.id.rl_servicePeople)
    RelativeLayout rl_servicePeople;


    /**
     * Created in initData; every network request and every callback to this view goes through it.
     */
    private BasePresenter.ProjectTotalEvaluatePresenter projectTotalEvaluatePresenter;
    /**
     * Read from the intent; it is passed to each presenter call and to the relaunch after a
     * successful submit.
     */
    private String orderId;
    /**
     * Star counts start at 5 to match the setStar(5) calls in initView, so an untouched bar still
     * submits 5 stars, sent as a score of 10.
     */
    private int contentNum = 5;
    private int designerNum = 5;
    private int managerNum = 5;
    private int housekeeperNum = 5;
    /**
     * Defaults to false when the extra is absent, which opens the read-only view mode.
     */
    private boolean isEvaluateAction;
    /**
     * Filled by setData from the personnel list; each stays 0 when no person with a matching role
     * arrives, and 0 is then sent as "0".
     */
    private int designerId;
    private int managerId;
    private int housekeeperId;
    /**
     * initData must run before initView, because initView branches on isEvaluateAction and the
     * presenter used below is created in initData. The dialog shown here is dismissed by whichever
     * callback answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        ProgressDialogUtil.show(this);
        if(!isEvaluateAction){
            projectTotalEvaluatePresenter.getCommentRecord(orderId);
        }else{
            projectTotalEvaluatePresenter.getServicePersonnel(orderId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_totalproject_evaluate;
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText("评价");
        // Click events are routed back to clicks(View) through the RxBindingView interface this
        // activity implements.
        RxBindingUtils.clicks(iv_base_title_back,this);
        // Rating mode shows the text box and submit button and makes each bar write its star count
        // into its field; view mode shows the stored text and locks the bars.
        if(isEvaluateAction){
            et_totalEvaluate.setVisibility(View.VISIBLE);
            btn_totalprojectEvaluate.setVisibility(View.VISIBLE);
            RxBindingUtils.clicks(btn_totalprojectEvaluate,this);//提交评价
            tv_totalprojectTitle.setText("恭喜新家落成！");
            //项目总评价
            rb_totalEvaluate.setStar(5);
            // Each listener keeps its field in step with its bar, so clicks() reads the latest
            // star count without querying the bars.
            rb_totalEvaluate.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    contentNum = RatingCount;
                }
            });
            //设计师评价
            rb_totalEvaluateDesigner.setStar(5);
            rb_totalEvaluateDesigner.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    designerNum = RatingCount;
                }
            });
            //项目经理评价
            rb_totalEvaluateManager.setStar(5);
            rb_totalEvaluateManager.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    managerNum = RatingCount;
                }
            });
            //管家评价
            rb_totalEvaluateHousekeeper.setStar(5);
            rb_totalEvaluateHousekeeper.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    housekeeperNum = RatingCount;
                }
            });
        }else{
            // Locking the bars leaves them display-only; commentRecordSuccess sets their stars
            // from the stored scores.
            rl_showEvaluate.setVisibility(View.VISIBLE);
            rb_totalEvaluate.setmClickable(false);
            rb_totalEvaluateDesigner.setmClickable(false);
            rb_totalEvaluateManager.setmClickable(false);
            rb_totalEvaluateHousekeeper.setmClickable(false);
            tv_totalprojectTitle.setText("感谢您的评价~");
        }
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        isEvaluateAction = intent.getBooleanExtra("isEvaluateAction",false);
        // The presenter receives this activity as both of its constructor arguments.
        projectTotalEvaluatePresenter = new ProjectTotalEvaluatePresenterImpl(this,this);
    }

    @Override
    public void clicks(View view) {
        // Only the back icon and, in rating mode, the submit button are registered for clicks, so
        // no other ids reach this switch.
        switch (view.getId()){
            case R.id.iv_base_title_back:
                finish();
                // The transition is applied right after finish so that the closing uses the
                // slide-left animations.
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.btn_totalprojectEvaluate://提交评价
                // Builds the submission as four named sections: comment, designer, supervisor and
                // foreman. Each holds a score equal to stars times 2, for example 4 stars gives 8,
                // and the three staff sections also hold relate_id.
                HashMap<String, HashMap<String,Object>> data = new HashMap<>();
                HashMap<String,Object> comment = new HashMap<>();
                comment.put("score",contentNum*2);
                // Submission goes ahead only when the trimmed text is non-empty. Whitespace-only
                // input shows a prompt toast and sends nothing, leaving the star choices as they
                // are.
                if(et_totalEvaluate.getText().toString().trim() != null && !et_totalEvaluate.getText().toString().trim().equals("")){
                    comment.put("content",et_totalEvaluate.getText().toString().trim());
                    data.put("comment",comment);
                    HashMap<String,Object> designer = new HashMap<>();
                    designer.put("score",designerNum*2);
                    designer.put("relate_id",designerId+"");
                    data.put("designer",designer);
                    HashMap<String,Object> supervisor = new HashMap<>();
                    supervisor.put("score",managerNum*2);
                    // The supervisor section carries managerId, the id setData stored for either
                    // of the two manager role names.
                    supervisor.put("relate_id",managerId+"");
                    data.put("supervisor",supervisor);
                    HashMap<String,Object> foreman = new HashMap<>();
                    foreman.put("score",housekeeperNum*2);
                    foreman.put("relate_id",housekeeperId+"");
                    data.put("foreman",foreman);

                    // The dialog is dismissed by evaluateActiviton on success or by
                    // onFailureResponseBody on failure.
                    ProgressDialogUtil.show(this);
                    projectTotalEvaluatePresenter.sumbitEvaluate(orderId,data);
                }else{
                    ShowToast("请输入评价内容");
                }
                break;
        }
    }

    /**
     * An errorType of exactly "401" hands off to ActivityUtil.tokenOverTime; any other value,
     * including null, shows the server message as a toast.
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        if(errorType != null && errorType.equals("401")){
            ActivityUtil.tokenOverTime();
        }else{
            ShowToast(message);
        }

    }

    /**
     * Passes each person to setData in list order, so a later person with the same role overwrites
     * the earlier one's id and name. A null list leaves every staff row hidden, and the dialog is
     * dismissed in both cases.
     */
    @Override
    public void servicePersonnelSuccess(List<ServicePersonnel> data) {
        if(data!= null){
            for (int i = 0; i < data.size(); i++) {
                ServicePersonnel servicePersonnel = data.get(i);
                setData(servicePersonnel);
            }
        }
        ProgressDialogUtil.dismiss();
    }

    /**
     * Each section is applied only when present. Stored scores are halved with integer division to
     * get stars, so a score of 9 shows 4 stars and 10 shows 5.
     */
    @Override
    public void commentRecordSuccess(CommentTotalDetail data) {
        if(data != null){
            if(data.getComment() != null){
                tv_showEvaluate.setText(data.getComment().getContent()); //评价内容
                rb_totalEvaluate.setStar(data.getComment().getScore()/2);//星级
            }
            if(data.getDesigner()!= null){
                // The staff entries of the record are ServicePersonnel objects, so setData fills
                // their rows and reads getName, because isEvaluateAction is false in this mode.
                setData(data.getDesigner());
                rb_totalEvaluateDesigner.setStar(data.getDesigner().getScore()/2);//星级
            }
            if(data.getSupervisor()!= null){
                setData(data.getSupervisor());
                rb_totalEvaluateManager.setStar(data.getSupervisor().getScore()/2);//星级
            }
            if(data.getForeman() != null){
                setData(data.getForeman());
                rb_totalEvaluateHousekeeper.setStar(data.getForeman().getScore()/2);//星级
            }
        }
        ProgressDialogUtil.dismiss();
    }

    /**
     * After a successful submit, it reopens this screen in view mode for the same order and
     * finishes this one. Going back therefore skips the finished form, and the new screen loads
     * the record that was just saved.
     */
    @Override
    public void evaluateActiviton() {
        ProgressDialogUtil.dismiss();
        ShowToast("评价成功");
        Intent intent = new Intent(this, ProjectTotalEvaluateActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("isEvaluateAction",false);
        startActivity(intent);
        finish();
    }

    /**
     * Reveals the staff container on the first person, then picks a row by exact match on
     * getRolename. Two role names share the manager row, whose title then shows the role name. A
     * role matching none of the literals changes nothing but the container. Rating mode shows the
     * nickname, and view mode shows the name.
     */
    private void setData(ServicePersonnel servicePersonnel) {
        if(servicePersonnel!= null && rl_servicePeople.getVisibility() != View.VISIBLE){
            rl_servicePeople.setVisibility(View.VISIBLE);
        }
        if(servicePersonnel.getRolename().equals("设计师")){
            rl_totalEvaluateDesigner.setVisibility(View.VISIBLE);
            designerId = servicePersonnel.getId();
            // Glide shows the default head image while loading and also when the avatar fails to
            // load.
            Glide.with(this)
                    .load(servicePersonnel.getAvatar())
                    .placeholder(R.mipmap.defaulthead3).error(R.mipmap.defaulthead3)
                    .into(iv_totalEvaluateDesigner);
            if(isEvaluateAction){
                tv_totalEvaluateDesigner.setText(servicePersonnel.getNickname()); //服务人员姓名(项目评价)
            }else{
                tv_totalEvaluateDesigner.setText(servicePersonnel.getName()); //服务人员姓名（总项目评价）
            }
        }else if(servicePersonnel.getRolename().equals("项目经理") || servicePersonnel.getRolename().equals("项目监理")){
            rl_totalEvaluateManager.setVisibility(View.VISIBLE);
            managerId = servicePersonnel.getId();
            Glide.with(this)
                    .load(servicePersonnel.getAvatar())
                    .placeholder(R.mipmap.defaulthead3).error(R.mipmap.defaulthead3)
                    .into(iv_totalEvaluateManager);
            if(isEvaluateAction){
                tv_totalEvaluateManager.setText(servicePersonnel.getNickname());//服务人员姓名(项目评价)
            }else{
                tv_totalEvaluateManager.setText(servicePersonnel.getName()); //服务人员姓名（总项目评价）
            }
            // The manager row's title is set to whichever of its two role names this person
            // carries.
            tv_totalEvaluateManagerTitle.setText(servicePersonnel.getRolename());
        }else if(servicePersonnel.getRolename().equals("项目管家")){
            // A housekeeper match stores housekeeperId, which clicks sends under the foreman
            // section.
            rl_totalEvaluateHousekeeper.setVisibility(View.VISIBLE);
            housekeeperId = servicePersonnel.getId();
            Glide.with(this)
                    .load(servicePersonnel.getAvatar())
                    .placeholder(R.mipmap.defaulthead3).error(R.mipmap.defaulthead3)
                    .into(iv_totalEvaluateHousekeeper);
            if(isEvaluateAction){
                tv_totalEvaluateHousekeeper.setText(servicePersonnel.getNickname());//服务人员姓名(项目评价)
            }else{
                tv_totalEvaluateHousekeeper.setText(servicePersonnel.getName());//服务人员姓名（总项目评价）
            }

        }
    }
}
