/*
 * Hosts two child activities, system messages and notifications, as tabs of a TabHost, with a
 * RadioGroup in the layout acting as the tab switcher. Each tab is registered under a tag
 * constant, and TabCheckChangeListener turns the checked button's position in the group into one
 * of those tags. The left layout closes the screen.
 */
package com.meldarex.meijia.activity.user;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.meldarex.meijia.R;

/**
 * 我的消息（系统消息、通知）
 */
public class MyMessageActivity extends TabActivity implements View.OnClickListener {

    private static final String TAB_SYSTEM_MSG = "tab_systemmsg";
    private static final String TAB_SYS_NOTIFICATION = "tab_sysnotification";
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);

        initTabs();
    }

    /**
     * 添加tabs
     */
    private void initTabs() {
        tabHost = getTabHost();
        // Tab switching goes through these tags, which the radio listener uses, so a tag renamed
        // here must also be renamed there.
        tabHost.addTab(tabHost.newTabSpec(TAB_SYSTEM_MSG).setIndicator(TAB_SYSTEM_MSG)
                .setContent(new Intent(this, SystemMsgActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_SYS_NOTIFICATION).setIndicator(TAB_SYS_NOTIFICATION)
                .setContent(new Intent(this, SystemNotificationActivity.class)));

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new TabCheckChangeListener(this));
        // The left layout's id is the only one onClick handles; it closes the screen.
        findViewById(R.id.leftLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftLayout:
            finish();
            break;
        }
    }

    /** Switches the tab host to the tab of the radio button checked: first button, first tab. */
    static class TabCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        private final MyMessageActivity activity;

        TabCheckChangeListener(MyMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Buttons are mapped by their position in the group, not by id: position 0 selects
            // TAB_SYSTEM_MSG and 1 selects TAB_SYS_NOTIFICATION. If nothing is found, indexOfChild
            // returns -1 and no tab changes.
            int index = group.indexOfChild(group.findViewById(checkedId));
            if (index == 0) {
                activity.tabHost.setCurrentTabByTag(TAB_SYSTEM_MSG);
            } else if (index == 1) {
                activity.tabHost.setCurrentTabByTag(TAB_SYS_NOTIFICATION);
            }
        }
    }
}
