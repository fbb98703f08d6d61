/*
 * Shows a screen with a back button and a service button. The service button logs an analytics
 * event and opens WebHomeSubInclusiveActivity, whose page is described by extras: a style number,
 * title, subtitle, share flag, tag and page address.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.v.WebHomeSubInclusiveActivity;

public class OverseerActivity extends BaseActivity implements View.OnClickListener
{

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_overseer;
    }

    @Override
    protected void initView()
    {
        title = (TextView) findViewById(R.id.tv_base_title_name);
        title.setText("APP监工");
        findViewById(R.id.iv_base_title_back).setOnClickListener(this);
        findViewById(R.id.btn_service).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        // Only the two views registered in initView send clicks here; any other id falls through
        // to default and does nothing.
        switch (v.getId())
        {
            case R.id.iv_base_title_back:
                // Closes the screen with the slide-left transition.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.btn_service:
            {
                intent = new Intent(this, WebHomeSubInclusiveActivity.class);
                // 动作埋点
                MobclickAgent.onEvent(mMJBActivity, "OverseerActivity_service");
                //声明是哪个二级标题
                intent.putExtra("pagerStyle", 1);
                // The title and subtitle are fixed text for this button and are passed under the
                // keys gettitle and getsubtitle.
                String pageTitle = "二手房装修，高性价比精装改造";
                String pageSubtitle = "二手房拆改全包服务99+777/m2";
                intent.putExtra("gettitle", pageTitle);
                intent.putExtra("getsubtitle", pageSubtitle);
                //是否需要分享.
                intent.putExtra("isshare", true);
                // TAG and getUrl tell the opened page which content to load; both values are fixed
                // for this button.
                intent.putExtra("TAG", "oldhouse");
                intent.putExtra("getUrl", "https://m.homeservice.example/api/package/old-house");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
