/*
 * Shows a renovation live page for one order. onCreate sets up the presenter and views, then asks
 * the presenter for share content and order info. The presenter answers through the BaseView
 * callbacks. orderSucess builds the list header, parses the raw response into an NBeanOrder and
 * fills in the owner's avatar and nickname. The share button is revealed only once both the order
 * and share content with a non-empty title and content are present. Both shareContentSuccess and
 * addEmoji run that check, so whichever of the two finishes second turns the button on.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NewUserDecorateAliveAdapter;
import com.meldarex.meijia.module.Bean.BeanEmoji;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanShareContent;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.UserDecorateAlivePresenterImpl;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 新版装修直播
 */
public class NewUserDecorateAliveActivity extends BaseActivity implements View.OnClickListener,
        BaseView.UserDecorateAliveView {

    /**
     * Set only by shareContentSuccess. Both share-visibility checks read it.
     */
    private NBeanShareContent shareContent;

    private ArrayList<String> mStage;
    /**
     * Created in initData. It must exist before onCreate issues the getShareContent and
     * getOrderInfo requests.
     */
    private BasePresenter.UserDecorateAlivePresenter Presenter;

    private RelativeLayout mBack;
    private TextView mTitle;
    private LinearLayout mShare;
    private SwipeRefreshLayout mRefreshLayout;

    private List<BeanEmoji> mEmojiList;
    /**
     * Stays null until orderSucess parses a response with status 200. It gates the share button
     * and addEmoji.
     */
    private NBeanOrder mOrder;
    private ListView mListView;
    private RelativeLayout mEmptylLayout;
    private ImageView mImgBack;
    private TextView mOwnerName;
    private TextView mAddress;
    private ImageView mImghead;
    private GridView stagelist;
    private NewUserDecorateAliveAdapter mAdapter;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData creates the presenter and initView binds the views. Both come before the
        // requests below, so the callbacks can use mShare and mListView.
        initData();
        initView();

        getShareContent();
        getOrderInfo();
        getAlbum();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_decorate_alive;
    }

    @Override
    protected void initData() {
        Presenter = new UserDecorateAlivePresenterImpl(this, this);
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
    }

    @Override
    public PackageManager getPackageManager() {
        return super.getPackageManager();
    }



    private void getShareContent() {
        // The result comes back in shareContentSuccess.
        Presenter.getShareContent("live");
    }

    private void getOrderInfo() {
        // The response arrives as a raw ResponseBody in orderSucess.
        Presenter.getOrderInfo();
    }

    private void getAlbum() {

    }


    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        // The refresh gesture only clears the spinner straight away; no request is sent.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mListView = (ListView) findViewById(R.id.listview);
        mEmptylLayout = (RelativeLayout) findViewById(R.id.emptylayout);

        mBack = (RelativeLayout) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mShare = (LinearLayout) findViewById(R.id.share);
        mShare.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("装修直播");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void shareContentSuccess(NBeanShareContent data) {
        // The fresh instance is replaced at once, so the field ends up holding data itself, null
        // included.
        shareContent = new NBeanShareContent();
        shareContent = data;

        // This only ever shows the button. Nothing here hides it again.
        if (mOrder != null && shareContent != null &&
                !StringUtils.isEmpty(shareContent.title) && !StringUtils.isEmpty(shareContent.content)) {
            mShare.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void getlivenNewShowsSuccess(com.meldarex.meijia.module.Bean.BaseBean<List<NBeanLiveShowData>> getnewshows) {

    }

    private void ShowStageList() {
        // The header is inflated without a parent. The views taken from it are fields that
        // orderSucess fills afterwards.
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_new_decorate_alive_header, null);
        mImghead = (ImageView) header.findViewById(R.id.userimage);
        mImgBack = (ImageView) header.findViewById(R.id.backgroundimage);
        mOwnerName = (TextView) header.findViewById(R.id.username);
        mAddress = (TextView) header.findViewById(R.id.address);
        stagelist = (GridView) header.findViewById(R.id.decorationstagelist);

        mStage = new ArrayList<>();

        mAdapter = new NewUserDecorateAliveAdapter(this);

        // The header is added before setAdapter. On older Android versions, addHeaderView must
        // come first.
        mListView.addHeaderView(header);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only at the very top of the list. If position 0 is
                // visible but its top is at -40, refresh stays disabled, so a pull-down while
                // scrolling back up just scrolls the list.
                boolean enable = false;
                if(mListView != null && mListView.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mRefreshLayout.setEnabled(enable);

            }
        });

    }

    @Override
    public void orderSucess(ResponseBody data) {
        // This runs before parsing so the header views exist when the avatar and name are set. It
        // runs whatever status the response has.
        ShowStageList();
        BaseBean<NBeanOrder> baseBean = null;
        try {
            // The body is read into a string and parsed into BaseBean<NBeanOrder>. An IOException
            // leaves baseBean null, so the block below is skipped.
            baseBean = (BaseBean<NBeanOrder>) Tool.getInstance().NewCreateJsonObject(NBeanOrder.class, new String(data.string()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (baseBean != null && baseBean.NetWok.status == 200) {
            mOrder = baseBean.GetBean();
            glideLoaderImgUtil.displayAvatar(mOrder.member.avatar.url,mImghead,false);
            mOwnerName.setText(mOrder.member.nickname);
            addEmoji();
        }
    }

    private void addEmoji() {
        if (mOrder != null) {
            // The list is rebuilt on every call by copying the order's emoji items one by one,
            // logging each icon and phrase.
            mEmojiList = new ArrayList<>();
            for (int i = 0; i < mOrder.emojilist.size(); i++) {
                mEmojiList.add(mOrder.emojilist.get(i));
                Log.e("icon",mEmojiList.get(i).icon + "");
                Log.e("icon",mEmojiList.get(i).phrase);
            }


            if (mOrder != null && shareContent != null &&
                    !StringUtils.isEmpty(shareContent.title) && !StringUtils.isEmpty(shareContent.content)) {
                mShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getAlbumSuccess(OrderAlbumReturn data) {

    }

    @Override
    public void getAlbumFailure() {

    }



    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }
}
