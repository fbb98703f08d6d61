/*
 * A form that creates a new inspection project from a city, a community name, an apartment type
 * and a decoration company. Each field opens a picker or text-entry screen for a result, and
 * onActivityResult writes the returned value into the field's TextView, keeping the city id and
 * the five type ids in fields. submit reads the TextViews, stops at the first empty required
 * field, and sends createCheckItem. On success the callback reopens the project list with
 * CLEAR_TOP and closes the form.
 */
package com.meldarex.meijia.activity.home.myinspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.activity.reserve.ReserveTypeActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanStyle;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的装修信息
 */
public class NewInspectProjectActivity extends BaseActivity implements View.OnClickListener,CustomHeadLayout.HeadLayoutListener{
    private TextView cityView;//城市
    private TextView communityView;//小区
    private TextView apartmentView;//户型
    private TextView companyView;//装修公司
    /**
     * Used as is until a city is chosen, and parsed with StringUtils.toInt only at submit time;
     * for this reason the city is not checked in submit.
     */
    private String cityId = "1";//提交必需
    
    /**
     * The request codes tell onActivityResult which field a returned result belongs to.
     */
    private static final int REQUEST_SITE = 0;//选择城市
    private static final int REQUEST_COMMUNITY = 1;//小区名称
    private static final int REQUEST_COMPANY = 2;//公司名称
    private static final int REQUEST_APARTMENT = 3;//户型
    //户型的5个类型id
    private Integer typeId1;
    /**
     * The type ids stay null until an apartment type is returned, and all five are then set
     * together by position.
     */
    private Integer typeId2;
    private Integer typeId3;
    private Integer typeId4;
    private Integer typeId5;
    
    /**
     * The last returned apartment selection; it is sent back to the picker under "base" and
     * replaced by whatever the picker returns.
     */
    private List<XBeanStyle> styles = new ArrayList<XBeanStyle>(); 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newinspectproject);

        initViews();
    }
    
    private void initViews(){
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle("我的装修信息",false);
        topLayout.setButtonVisibility(true, false, false,false, false);
        topLayout.setHeadLayoutListener(this);
        
        cityView = (TextView)findViewById(R.id.tv_city);
        communityView = (TextView)findViewById(R.id.tv_community);
        apartmentView = (TextView)findViewById(R.id.tv_apartmentLayout);
        companyView = (TextView)findViewById(R.id.tv_company);
        cityView.setOnClickListener(this);
        findViewById(R.id.view_community).setOnClickListener(this);
        findViewById(R.id.view_apartmentLayout).setOnClickListener(this);
        findViewById(R.id.view_company).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }
    
    @Override
    public void onHeadClick(int type) {
        switch (type) {
        case 0:
            finish();
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click and filled by the branch; the submit branch does not use
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.tv_city://点击城市
            intent.setClass(this, SiteActivity.class);
            intent.putExtra("SHOW_ALL", false);//不显示全部城市
            startActivityForResult(intent, REQUEST_SITE);
            break;
        case R.id.view_community:
            intent.setClass(this, TextEnterActivity.class);
            intent.putExtra("title", "小区名称");//1.标题
            intent.putExtra("value", communityView.getText().toString().trim());//2.默认文字
            intent.putExtra("type", 1);//3.输入类型
            intent.putExtra("length", 10);//4.输入长度
            intent.putExtra("hint", "请输入小区名称");//5.默认提示
            startActivityForResult(intent, REQUEST_COMMUNITY);
            break;
        case R.id.view_apartmentLayout:
            intent.setClass(this, ReserveTypeActivity.class);
            intent.putExtra("base", (Serializable)styles);
            startActivityForResult(intent, REQUEST_APARTMENT);
            break;
        case R.id.view_company:
            intent.setClass(this, TextEnterActivity.class);
            intent.putExtra("title", "公司名称");//1.标题
            intent.putExtra("value", companyView.getText().toString().trim());//2.默认文字
            intent.putExtra("type", 1);//3.输入类型
            intent.putExtra("length", 10);//4.输入长度
            intent.putExtra("hint", "请输入公司名称");//5.默认提示
            startActivityForResult(intent, REQUEST_COMPANY);
            break;
        case R.id.btn_sure:
            submit();
            break;
        }
    }
    
    private void submit() {
        String community = communityView.getText().toString().trim();
        String apartment = apartmentView.getText().toString().trim();
        String company = companyView.getText().toString().trim();
        // Fields are checked in order (community, apartment, company), and only the first missing
        // one is reported.
        if(StringUtils.isEmpty(community)){
            BdToastUtil.showToast("请填写小区名字");
        }else if(StringUtils.isEmpty(apartment)){
            BdToastUtil.showToast("请选择户型");
        }else if(StringUtils.isEmpty(company)){
            BdToastUtil.showToast("请填写公司名称");
        }else{
            DialogUtils.showProgress(this);
            // The progress dialog is dismissed by NewInspectSubmitCallback on both success and
            // failure.
            mHttpApi.createCheckItem(StringUtils.toInt(cityId), community,company, typeId1, typeId2, typeId3, typeId4, typeId5, new NewInspectSubmitCallback(this));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a field keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_SITE:// 城市
                // The city id is returned as a String extra named "cityID", and the name is
                // returned separately for display.
                String id = (String) data.getExtras().get("cityID"); 
                cityId = id;
                String cityName = data.getStringExtra("cityName");
                cityView.setText(cityName);
                break;
            case REQUEST_COMMUNITY://小区
                String community = data.getStringExtra("value");
                communityView.setText(community);
                break;
            case REQUEST_COMPANY://公司
                String company = data.getStringExtra("value");
                companyView.setText(company);
                break;
            case REQUEST_APARTMENT://户型
                
                // An unchecked cast: the picker is expected to return a List of XBeanStyle under
                // "base".
                List<XBeanStyle> basee = (List<XBeanStyle>)data.getExtras().get("base");
                if(basee != null){
                    styles.clear();
                    styles.addAll(basee);
                    
                    StringBuffer buffer = new StringBuffer();
                    for(XBeanStyle xBeanStyle: basee){
                        // Entries with id 0 are left out of the label. For example, ids 3, 2, 0,
                        // 0, 0 with subtitles "a" and "b" give the label "3a2b". If every id is 0,
                        // the label is empty and submit then asks for an apartment type.
                        if(xBeanStyle.getId() == 0){
                            continue;
                        }
                        buffer.append(xBeanStyle.getId()+xBeanStyle.getSubTitle());
                    }
                    // Ids are taken by position 0 to 4, zeros included, so the returned list is
                    // expected to hold five entries.
                    typeId1 = basee.get(0).getId();
                    typeId2 = basee.get(1).getId();
                    typeId3 = basee.get(2).getId();
                    typeId4 = basee.get(3).getId();
                    typeId5 = basee.get(4).getId();
                    apartmentView.setText(buffer.toString());
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * The new project is saved: the project list is opened afresh (it loads on creation) and this
     * screen closes.
     */
    static class NewInspectSubmitCallback implements ApiCallbacks.ApiCallback {
        private final NewInspectProjectActivity activity;

        NewInspectSubmitCallback(NewInspectProjectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            DialogUtils.dismissProgress();
            BdToastUtil.showToast("创建成功");
            Intent intent = new Intent(activity, MyInspectProjectActivity.class);
            // CLEAR_TOP removes the activities above an existing project list in the task, so
            // going back does not return to this form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void onFailed(BeanError error) {
            // On failure the form keeps its values so the user can submit again.
            DialogUtils.dismissProgress();
        }
    }
}
