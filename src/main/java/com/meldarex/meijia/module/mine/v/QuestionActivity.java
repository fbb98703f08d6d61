/*
 * Shows a fixed five-row question-and-answer list for a package page. Its bottom button asks the
 * presenter for a reservation, and the reply opens the reservation screen with the order data. Two
 * launch extras drive everything. stateID picks the button label in initView, and
 * reservationResult reads that label back to choose the service_state extra and the tracking
 * event. pageStyle picks the reservation type, the event names and the chat source text. The
 * static isClick flag blocks repeat requests, and only the failure callback clears it.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.QuestionPresenterImpl;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.activity.ReservationServiceActivity;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, BaseView.QuestionView{

    private NoScrollListView mList;
    private RelativeLayout mRlBack;
    private LinearLayout mLlConsultation;
    private Button mBtnAppointment;
    private myAdapter mAdapter;
    /**
     * Static, so it is shared by every instance of this activity; it is set before a request is
     * sent and cleared only in onFailureResponseBody.
     */
    public static boolean isClick = false;
    private BasePresenter.QuestionPresenter questionPresenter;
    /**
     * Filled from the reservation response and forwarded unchanged as the order_num and
     * order_money extras.
     */
    private String OrderNum, money;
    /**
     * Shared by the reservation result and the chat click; each path creates a fresh Intent before
     * filling it.
     */
    private Intent intent;
    /**
     * One avatar per row; its length is the adapter's row count, so it must stay the same size as
     * QuestionStr.
     */
    private int[] photoId = {
            R.mipmap.t1,
            R.mipmap.t2,
            R.mipmap.t3,
            R.mipmap.t4,
            R.mipmap.t5
    };
    /**
     * Each row holds a question at index 0 and its answer at index 1, giving five rows that pair
     * with photoId by position.
     */
    private String[][] QuestionStr = {
            {
                    "精装888元/㎡都包含什么?",
                    "精装888元/㎡包含新房从最初的设计量房到七大空间(客厅、餐厅、主卧、次卧、厨房、卫生间、阳台）所需要的水电、主材、辅材、施工及验收服务，所用材料全部为国内一线品牌，相关产品均符合国家环保和质量标准。"
            },
            {
                    "精装888元/㎡能装出什么风格？",
                    "精装888元/㎡能为业主提供多样化、个性化的装修风格，例如：现代简约、美式小清新、中式风格、田园风格等。同时，我们也为业主量身定制不同风格的软装搭配方案，为业主营造更温暖、更舒适的住家空间。"
            },
            {
                    "精装888元/㎡中主材和辅材都有哪些？",
                    "精装888元/㎡包含了所有顶面、墙面、地面所需要一线知名品牌材料。主材有：东鹏瓷砖、大自然实木复合地板、科勒卫浴、老板抽油烟机、老板燃气灶、奥普卫浴、西蒙面板、多乐士油漆。辅材有伟星管水管，电线（当地知名品牌，例福建南平太阳牌、上海熊猫），多乐士环保漆涂料。"
            },
            {
                    "精装888元/㎡套餐是一口价吗，后期会不会有增加的项目？",
                    "精装888元/㎡一口价；我们合同是明确规定不会有任何增项的。除了零增项外我们还有“五不限”：地板瓷砖不限面积、橱柜不限延米、室内门不限樘数、厨卫吊顶不限面积、瓷砖地板可互换。如果您需要个性化服务，请在与设计沟通环节向设计师提出。"
            },
            {
                    "精装888元/㎡这么优惠，会不会有质量问题？",
                    "不会有质量问题。因为888精装套餐的优势是，主材和辅材厂家直供，所有材料都是一线品牌，并且提供材料明细表，您甚至可以根据型号查询市场价和品质保障，做到心中有数。我们的质保承诺是：整装2年，隐蔽工程5年，完善的售后客服体系，24小时内上门服务。"
            }};
    /**
     * Replaced by the response status in reservationResult before it is forwarded as
     * order_schedule.
     */
    private String schedule = "No";
    /**
     * pageStyle 0 or 1 selects the package variant and stateID 0, 1 or 2 selects the button label;
     * both default to 0 when the extra is absent.
     */
    private int pageStyle = 0,stateID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first because initView reads stateID to choose the button label.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        mList = (NoScrollListView) findViewById(R.id.lv_question);
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack);
        mRlBack.setOnClickListener(this);
        mLlConsultation = (LinearLayout) findViewById(R.id.ll_consultation);
        mLlConsultation.setOnClickListener(this);
        mBtnAppointment = (Button) findViewById(R.id.btn_appointment);
        mBtnAppointment.setOnClickListener(this);
        mAdapter = new myAdapter();
        mList.setAdapter(mAdapter);
        // The label set here is later compared in reservationResult to decide service_state, so
        // the button text doubles as the screen's state; e.g. stateID 1 sets the second label,
        // which later yields service_state 1.
        switch (stateID){
            case 0:
                mBtnAppointment.setText("预约服务");
                break;
            case 1:
                mBtnAppointment.setText("预定套餐");
                break;
            case 2:
                mBtnAppointment.setText("已预定服务");
                break;
        }

    }

    @Override
    protected void initData() {
        // The incoming key is "pagerStyle", the same key this screen writes for the next one.
        pageStyle = getIntent().getIntExtra("pagerStyle",0);
        stateID = getIntent().getIntExtra("service_state",0);
        // The presenter is given this view so it can answer through reservationResult or
        // onFailureResponseBody.
        questionPresenter = new QuestionPresenterImpl(this);
    }

    @Override
    public void reservationResult(BaseBean<NBeanReservation> result) {
        // The next screen opens only when status is 200 and data is non-null.
        if (result.getStatus() == 200){
            NBeanReservation data = result.getData();
            if (data !=null){
                OrderNum = data.order_id;
                money = data.money;
                schedule = data.status;
                intent = new Intent(QuestionActivity.this,ReservationServiceActivity.class);
                // First label gives service_state 0 plus a page URL chosen by pageStyle, second
                // label gives 1, and any other text gives 2.
                if (mBtnAppointment.getText().toString().trim().equals("预约服务")){
                    intent.putExtra("service_state",0);
                    // For a pageStyle other than 0 or 1, no event is logged and neither pagerStyle
                    // nor getUrl is added.
                    switch (pageStyle){
                        case 0:
                            MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Web_question_Service");
                            intent.putExtra("pagerStyle",0);
                            intent.putExtra("getUrl", "http://m.shop.example/h5/zhuanti/allin.html");
                            break;
                        case 1:
                            MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Renovate_Web_question_Service");
                            intent.putExtra("pagerStyle",1);
                            intent.putExtra("getUrl", "http://m.shop.example/api/package/old-house");
                            break;
                    }
                }else if (mBtnAppointment.getText().toString().trim().equals("预定套餐")){
                    intent.putExtra("service_state",1);
                    switch (pageStyle){
                        case 0:
                            MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Web_question_Package");
                            intent.putExtra("pagerStyle",0);
                            break;
                        case 1:
                            MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Renovate_Web_question_Package");
                            intent.putExtra("pagerStyle",1);
                            break;
                    }

                }else {
                    intent.putExtra("service_state",2);
                    switch (pageStyle){
                        case 0:
                            intent.putExtra("pagerStyle",0);
                            break;
                        case 1:
                            intent.putExtra("pagerStyle",1);
                            break;
                    }
                    // An empty status from the response is replaced with a non-empty value before
                    // it is forwarded.
                    if (("").equals(schedule)){
                        schedule = "NO";
                    }
                }
                // These order extras are added after the branch, so every service_state receives
                // them.
                intent.putExtra("order_num", OrderNum);
                intent.putExtra("order_money", money);
                intent.putExtra("order_schedule",schedule);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Clears the guard so the button can send a new request after a failed one.
        isClick = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                // Called right after finish so the closing screen uses the slide-left animations
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.ll_consultation:
                intent = new Intent(QuestionActivity.this,ChatActivity.class);
                // Both page styles open the same chat target; only the tracking event and the
                // source text passed as chat_activity differ.
                switch (pageStyle){
                    case 0:
                        MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Web_question_Consultation");
                        intent.putExtra("userId", "support_agent");
                        intent.putExtra("chat_activity","来源777套餐内容页面");
                        break;
                    case 1:
                        MobclickAgent.onEvent(this,"NewHomeSubInclusiveActivity_Renovate_Web_question_Consultation");
                        intent.putExtra("userId", "support_agent");
                        intent.putExtra("chat_activity","来源88+777旧房装修套餐内容页面");
                        break;
                }
                startActivity(intent);
                break;
            case R.id.btn_appointment:
                appointmentFree();
                break;
        }
    }

    /**
     * Sends at most one request while isClick is set; pageStyle 0 maps to "777Package" and 1 to
     * "SecondHandHouse", and the outcome comes back through reservationResult or
     * onFailureResponseBody.
     */
    private void appointmentFree() {
        String state = null;
        if (!isClick){
            isClick = true;
            switch (pageStyle){
                case 0:
                    state = "777Package";
                    break;
                case 1:
                    state = "SecondHandHouse";
                    break;
            }
            questionPresenter.reservationByType(state);
        }

    }

    /**
     * Inflates a new row on every call instead of reusing convertView; getItem returns null, so
     * rows read photoId and QuestionStr by position directly.
     */
    private class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoId.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.view_item_question, null);
            CircleImageView CimgHead = (CircleImageView) view.findViewById(R.id.cimg_head);
            TextView mTvQuestion = (TextView) view.findViewById(R.id.tv_question);
            TextView mTvAnswer = (TextView) view.findViewById(R.id.tv_answer);
            // position runs from 0 to 4 under getCount, indexing the avatar and the question row
            // at the same index.
            CimgHead.setImageResource(photoId[position]);
            mTvQuestion.setText(QuestionStr[position][0]);
            mTvAnswer.setText(QuestionStr[position][1]);
            return view;
        }
    }
}
