/*
 * Lists, in pages of ten, either the members the user follows (any type but 2) or the user's fans
 * (type 2), chosen by the intent's type extra. onCreate first fills members from the cache saved
 * for this type, so the last first page shows at once, and then loadMembers requests the current
 * pageIndex. FocusListCallback turns each follow relation into a member and either replaces the
 * list or extends it. Tapping a row opens the member's detail page for a result, and
 * onActivityResult uses selectedIndex, set on that tap, to drop an unfollowed member or replace a
 * fan's record.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.MemberAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.OwnerStatusInfoDetailActivity;
import com.meldarex.meijia.bean.BeanAttention;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FocusActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

    /**
     * Request code for the member detail page; its result carries the changed member under
     * "beanBuyer".
     */
    private static final int REQUEST_DETAIL = 1001;
    public static final String EXTRA_TYPE = "type";
    /**
     * The cache key is this prefix plus the type, e.g. "attention_1" for follows and "attention_2"
     * for fans, so the two lists never share an entry.
     */
    private static final String CACHE_KEY_PREFIX = "attention_";
    XListView listView;
    ListLoadHelper listHelper;
    MemberAdapter memberAdapter;
    /**
     * A 1-based page number: onRefresh resets it, onLoadMore raises it before the request, and a
     * failed later page lowers it again.
     */
    int pageIndex = 1;
    int type = 0;
    /**
     * Set by resolveEmptyHint for types 1 and 2; any other type keeps the initial value.
     */
    String emptyHint = "";
    List<BeanMember> members = new ArrayList<>();
    /**
     * An index into members, not a list position: onItemClick subtracts one from the list position
     * before storing it.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        @SuppressWarnings("unchecked")
        List<BeanMember> cachings = (List<BeanMember>) CacheManager.getInstance().getObject(CACHE_KEY_PREFIX + type, -1L);
        if (cachings != null) {
            members.addAll(cachings);
        }
        initViews();
        loadMembers();
    }

    private void initViews() {
        CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        // resolveEmptyHint also sets emptyHint, so it has to run before any callback uses that
        // text.
        headLayout.setTitle(resolveEmptyHint(), false);
        headLayout.setButtonVisibility(true, false, false, false, false);
        headLayout.setHeadLayoutListener(this);

        listView = (XListView) findViewById(R.id.xListView);
        listHelper = new ListLoadHelper(this, listView);
        listHelper.setOnRetryClickListener(new FocusRefreshListener(this));
        listView.setPullRefreshEnable(false);
        // Load more is on from the start; the callback turns it off once a page comes back short.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // The adapter is given the type as well, and reads members in place.
        memberAdapter = new MemberAdapter(this, members, type);
        listView.setAdapter(memberAdapter);
    }

    private String resolveEmptyHint() {
        String ret = "";
        switch (type) {
            case 1:
                ret = "";
                emptyHint = "还木有任何关注哦~";
                break;
            case 2:
                ret = "";
                emptyHint = "还木有任何粉丝哦~";
            default:
                break;
        }
        return ret;
    }

    final void loadMembers() {
        listHelper.startLoading();
        FocusListCallback callback = new FocusListCallback(this);
        // Both calls take the user's id, the page and a page size of 10; that size has to match
        // the 10 the callback compares against.
        if (type == 2) {
            mHttpApi.getFans(mSp.getUser().getId(), pageIndex, 10, callback);
        } else {
            mHttpApi.getFollowing(mSp.getUser().getId(), pageIndex, 10, callback);
        }
    }

    @Override
    public void onHeadItemClick(int item) {
        switch (item) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        // -1 is Activity.RESULT_OK and is set on every finish, whether by the back key or the head
        // item, so the caller receives RESULT_OK however the screen is left.
        setResult(-1);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean ret = false;
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that come back with an intent are handled; without one, the list stays as
        // it is.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    BeanMember beanBuyer = (BeanMember) data.getSerializableExtra("beanBuyer");
                    if (beanBuyer != null) {
                        switch (type) {
                            case 1:
                                // In the follows list, a returned attentioned value of 0 removes
                                // the row at selectedIndex.
                                if (beanBuyer.getAttentioned() == 0) {
                                    members.remove(selectedIndex);
                                }
                                break;
                            case 2:
                                // In the fans list, a returned attentioned value of 1 is changed
                                // to 2; either way the row is replaced by the returned member.
                                if (beanBuyer.getAttentioned() == 1) {
                                    beanBuyer.setAttentioned(2);
                                }
                                members.set(selectedIndex, beanBuyer);
                            default:
                                break;
                        }

                        // A list emptied this way shows the empty hint right away instead of
                        // waiting for a reload.
                        if (members.size() == 0) {
                            listHelper.setEmptyText(emptyHint);
                            listHelper.showEmpty();
                        }

                        memberAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMembers();
    }


    @Override
    public void onLoadMore() {
        // Raised before the request so the callback can tell from pageIndex whether to replace or
        // append.
        pageIndex++;
        loadMembers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the list's header row, so position 1 is members index 0.
        selectedIndex = position - 1;
        Intent intent = new Intent(FocusActivity.this, OwnerStatusInfoDetailActivity.class);
        // The member is passed as a Serializable, and the detail page returns its changed copy
        // under the same key.
        intent.putExtra("beanBuyer", members.get(position - 1));
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /** Retry from the loading helper's error view: loads the current page again. */
    static class FocusRefreshListener implements View.OnClickListener {
        private final FocusActivity activity;

        FocusRefreshListener(FocusActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadMembers();
        }
    }

    /**
     * One page of follow relations: the followed member (target) for "my follows", the follower
     * (source) for "my fans". Page 1 replaces the list and is kept in the cache the screen shows
     * first next time; load-more stays on while full pages of ten come back.
     */
    static class FocusListCallback implements ApiCallbacks.ApiCallback {
        private final FocusActivity activity;

        FocusListCallback(FocusActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A result that is not a List counts as an empty page, which also turns load more off.
            List<BeanAttention> attentions = result instanceof List ? (List<BeanAttention>) result
                    : new ArrayList<BeanAttention>();
            List<BeanMember> list = new ArrayList<BeanMember>();
            for (BeanAttention attention : attentions) {
                // Fans come from the relation's source and follows from its target; a relation
                // without that member is skipped.
                BeanMember member = activity.type == 2 ? attention.getSource() : attention.getTarget();
                if (member != null) {
                    list.add(member);
                }
            }
            if (activity.pageIndex == 1) {
                activity.members.clear();
                // Only page 1 is cached, and as a copy, so later appends to members leave the
                // cached list unchanged.
                CacheManager.getInstance().setCache(CACHE_KEY_PREFIX + activity.type,
                        new ArrayList<BeanMember>(list), CacheManager.CACHE_FLAG_DEFAULT);
            }
            activity.members.addAll(list);
            activity.memberAdapter.notifyDataSetChanged();
            // Compared with the raw relation count, not the filtered list: a page of 10 relations
            // with one null member still allows load more.
            activity.listView.setPullLoadEnable(attentions.size() >= 10);
            // The empty hint is set just before the helper is told the load finished, so an empty
            // first page can show it.
            activity.listHelper.setEmptyText(activity.emptyHint);
            activity.listHelper.onLoadFinished(true, activity.pageIndex, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listHelper.onLoadFinished(false, activity.pageIndex, 10, null, null);
            // Lowered so the next load more asks for the same page again; page 1 is never lowered.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
        }
    }
}
