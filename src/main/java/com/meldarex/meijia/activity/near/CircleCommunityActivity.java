/*
 * Lists the members of one circle, which arrives as a BeanCircle in the intent, ten at a time,
 * with pull-up load-more on an XListView; a button offers to leave the circle. The page field ties
 * the steps together: onRefresh sets it to 1, onLoadMore increments it, loadMembers requests that
 * page, and MembersResponseCallback reads it to either replace or extend members before reporting
 * to the ListLoadHelper. Leaving goes through a confirm dialog to ExitConfirmListener; on success
 * it clears the session's circle and closes the page.
 */
package com.meldarex.meijia.activity.near;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.MemberAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.SessionManager;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 圈子
 */
public class CircleCommunityActivity extends BaseActivity implements View.OnClickListener,CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

    /**
     * The key text differs from the field name; the value is the serializable BeanCircle.
     */
    public static final String EXTRA_CIRCLE = "community_name";
    private CustomHeadLayout headLayout;
    
    XListView listView;
    MemberAdapter memberAdapter;
    ListLoadHelper loadHelper;
    
    List<BeanMember> members = new ArrayList<BeanMember>();
    /**
     * One-based number of the page being requested; requests and replies both read it.
     */
    Integer page = 1;
    
    private BeanCircle circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlecommunity);
        Intent i = getIntent();
        // The circle must be read before initViews, which builds the title from it.
        circle = (BeanCircle)i.getSerializableExtra(EXTRA_CIRCLE);
        initViews();
        loadMembers();
    }
    
    /**
     * Loads the page that page holds; the callers set it (1 at start and on refresh, the next one
     * on load-more).
     */
    final void loadMembers() {
    	// Puts the helper back into its loading state before each page request.
    	loadHelper.reset();
    	// The page size of 10 here matches the 10 given to onLoadFinished in the callback; change
    	// both together.
    	mHttpApi.getCircleMembers(circle.getId(), page, 10, new MembersResponseCallback(this));
    }
    
    private void initViews() {
    	headLayout = (CustomHeadLayout)findViewById(R.id.topLayout);
        // The title reads as the circle's name followed by its member count in brackets, for
        // example "name(25)".
        headLayout.setTitle(circle.getName()+"("+circle.getMemberCount()+")", false);
        headLayout.setButtonVisibility(true,false,false,false,false);
        headLayout.setHeadLayoutListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        
        listView = (XListView) findViewById(R.id.xListView);
        
        // Pull-down refresh is turned off and pull-up load-more is turned on, so onLoadMore is the
        // gesture-driven path.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        
        memberAdapter = new MemberAdapter(this, members);
        listView.setAdapter(memberAdapter);
        loadHelper = new ListLoadHelper(this, listView);
        loadHelper.setOnLoadListener(loadListener);
    }

    @Override
    public void onHeadAction(int action) {
        switch (action){
            case 0:
                this.finish();
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                showExitDialog();
                break;
        }
    }
    private void showExitDialog(){
        DialogUtils.showConfirmDialog(this, "您是否退出" + circle.getName() + "?", new ExitConfirmListener(this));
    }
    
    
    /**
     * Built at construction, so it already exists when initViews hands it to the helper.
     */
    private View.OnClickListener loadListener = new ListClickListener(this);
    
    @Override
	public void onRefresh() {
    	// Back to the first page; its reply replaces the list instead of appending to it.
    	page = 1;
    	loadMembers();
	}

	@Override
	public void onLoadMore() {
    	// The page number goes up before the request. For example, after page 1, load-more asks
    	// for page 2.
    	page++;
    	loadMembers();
	}
    
    


    /**
     * 列表底部的加载/重试：重新加载成员
     */
    static class ListClickListener implements View.OnClickListener {
        private final CircleCommunityActivity activity;

        ListClickListener(CircleCommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadMembers();
        }
    }

    /**
     * 一页圈子成员：第1页替换列表，之后的页接在后面
     */
    static class MembersResponseCallback implements ApiCallbacks.ApiCallback {
        private final CircleCommunityActivity activity;

        MembersResponseCallback(CircleCommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            // The footer is stopped on success and on failure alike, so it never stays in its
            // loading state.
            activity.listView.stopLoadMore();
            // A result that is not a List is handled as an empty page.
            List<BeanMember> list = result instanceof List ? (List<BeanMember>) result
                    : new ArrayList<BeanMember>();
            // Page 1 replaces the members; later pages are appended. Page 2's ten members follow
            // page 1's ten, giving 20 rows.
            if (activity.page == 1) {
                activity.members.clear();
            }
            activity.members.addAll(list);
            activity.memberAdapter.notifyDataSetChanged();
            // The helper gets this page's items and number, not the whole accumulated list.
            activity.loadHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopLoadMore();
            // A failure is reported with no items, for whichever page was requested.
            activity.loadHelper.onLoadFinished(false, activity.page, 10, null, null);
        }
    }

    /**
     * 确认退出：退出圈子，成功后清掉会话里的圈子并关闭页面
     */
    static class ExitConfirmListener implements View.OnClickListener {
        private final CircleCommunityActivity activity;

        ExitConfirmListener(CircleCommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The exit request carries no circle id; its only argument is the callback.
            activity.mHttpApi.exitCircle(new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(HashMap<String, String> headers, Object result) {
                    BdToastUtil.show("已退出" + activity.circle.getName());
                    // Clears the circle from the session before closing, so pages that read the
                    // session no longer see it.
                    SessionManager.getInstance().setCircle(null);
                    activity.finish();
                }

                @Override
                public void onFailed(BeanError error) {
                }
            });
        }
    }
}
