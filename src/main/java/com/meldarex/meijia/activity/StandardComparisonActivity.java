/*
 * Pages through the NBeanNationalInfo entries of one step, starting at a chosen index, and offers
 * an appointment button. onCreate reads the step, the starting index and the my-order flag from
 * the intent before initViews, since both the pager adapter and the button visibility depend on
 * them. StepPagerAdapter builds one StepPhotoFragment per entry, each given the full list, the
 * step name and its own position. The appointment button sends logged-out users to
 * FreeAppointmentActivity with source extras, and for logged-in users shows the appointment dialog
 * and records the same source through ApiConfig.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.fragment.StepPhotoFragment;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.module.Bean.NBeanStepInfo;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.ArrayList;

/**
 * @Title: StandardComparisonActivity.java
 * @Description: 标准对比界面
 */
public class StandardComparisonActivity extends FragmentActivity implements
        View.OnClickListener {


    private ImageView back;//返回按钮
    private TextView title;//标题
    private ViewPager viewPager; //放图片的viewpager
    private Button btn_order;//预约按钮
    private View rl_btnorder;//是否显示预约按钮
    private NBeanStepInfo stepInfo;//步骤信息
    /**
     * 默认显示的图片
     */
    private int index;
    /**
     * 是否是我的订单的跳转而来，如果是则不显示预约按钮
     */
    private boolean isMyOrder;

    /**
     * 是否从我的订单进入标准对比页面的key
     */
    public static final String KEY_IS_MY_ORDER = "key_is_my_order";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standardcomparison);
        Intent intent = getIntent();
        stepInfo = (NBeanStepInfo) intent.getSerializableExtra("stepInfo");
        isMyOrder = intent.getBooleanExtra(KEY_IS_MY_ORDER, false);
        // Defaults to 0, the first page; it is applied only after the adapter is set.
        index = intent.getIntExtra("index", 0);
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
        // Logs a browse event every time the screen resumes, not only when it first opens.
        MobclickAgent.onEvent(this, "standardComparisonBrowse");
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.vp_standardcomparisom);
        btn_order = (Button) findViewById(R.id.btn_bottomOrder);
        rl_btnorder = findViewById(R.id.rl_btnorder);
        // Coming from my orders hides the whole button row; otherwise the row keeps the visibility
        // its layout gives it.
        if (isMyOrder) {
            rl_btnorder.setVisibility(View.GONE);
        }
        back = (ImageView) findViewById(R.id.leftImg);
        title = (TextView) findViewById(R.id.indicator);
        title.setText("\u67e5\u770b\u6807\u51c6");
        findViewById(R.id.btnBack).setOnClickListener(this);
        back.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        StepPagerAdapter stepPagerAdapter = new StepPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(stepPagerAdapter);
        // The adapter must already be set here, or the pager has no pages for the requested index
        // to land on.
        viewPager.setCurrentItem(index, true);
    }


    private class StepPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<NBeanNationalInfo> nationalInfos;

        public StepPagerAdapter(FragmentManager fm) {
            super(fm);
            // Reads stepInfo while being constructed, so stepInfo must be set before initViews; a
            // null national list gives zero pages.
            nationalInfos = stepInfo.national;
        }

        @Override
        public Fragment getItem(int i) {
            StepPhotoFragment fragment = new StepPhotoFragment();
            Bundle b = new Bundle();
            // Each fragment gets the whole list plus its own position under "currenIndex" rather
            // than a single entry.
            b.putSerializable("picList", nationalInfos);
            b.putString("stepName", stepInfo.name);
            b.putInt("currenIndex", i);
            fragment.setArguments(b);
            fragment.setViewPager(viewPager);
            return fragment;
        }

        @Override
        public int getCount() {
            return nationalInfos == null ? 0 : nationalInfos.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.leftImg:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_bottomOrder: //预约
                MobclickAgent.onEvent(this, "standardComparisonApponitment");
                // Logged-out users go to the free appointment form, with type and source extras
                // that attribute the visit to this screen's button.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, FreeAppointmentActivity.class);
                    //为免费预约统计页面来源
                    intent.putExtra("type", "777Package");
                    intent.putExtra("source_page",
                            "app_live_show_contrast_check_top");
                    intent.putExtra("source_page_name",
                            "\u88c5\u4fee\u76f4\u64ad\u9636\u6bb5\u9a8c\u6536\u5bf9\u6bd4\u9875\u9876\u90e8\u9884\u7ea6");
                    startActivity(intent);
                } else {
                    // Logged-in users skip the form: the dialog is shown and the same type and
                    // source are recorded with their mobile number.
                    DialogUtils.showAppointmentDialog(this);
                    ApiConfig
                            .getInstance()
                            .recordAppointmentSource("777Package",
                                    UserManager.getInstance()
                                            .getUser().getMobile(), null, null,
                                    "app_live_show_contrast_check_top",
                                    "\u88c5\u4fee\u76f4\u64ad\u9636\u6bb5\u9a8c\u6536\u5bf9\u6bd4\u9875\u9876\u90e8\u9884\u7ea6");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
