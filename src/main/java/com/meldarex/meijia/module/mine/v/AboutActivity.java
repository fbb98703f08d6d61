/*
 * Shows a screen with a titled header and the app's version name, and its back image closes the
 * screen with a slide animation. onCreate calls initData and then initView. initView registers
 * this activity with RxBindingUtils as the click handler for the back image, and clicks on it
 * reach clicks(View).
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.RxBindingUtils;

public class AboutActivity extends BaseActivity implements RxBindingUtils.RxBindingView{
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back,this);
        tv_base_title_name.setText(R.string.activity_about);

        // tv_version is not one of the bound fields, so it is looked up directly in the layout
        // named by getLayoutId.
        TextView tv_version = (TextView)findViewById(R.id.tv_version);
        tv_version.setText(DeviceUtils.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void clicks(View id) {
        // Only the back image is handled. overridePendingTransition is called right after finish
        // so the slide animation applies to this closing.
        switch (id.getId()){
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;

        }
    }
}
