/*
 * Runs a keyword search screen that switches between a hot-word panel and a paged result list. The
 * hot-word panel is filled in two steps through a Handler: MSG_LOAD_KEYWORDS starts a worker
 * thread that picks one of five word arrays by keywordSet, and that thread posts MSG_SHOW_KEYWORDS
 * so the words are drawn on the main thread. Each way of starting a search (search icon, search
 * button, keyboard action, tapping a hot word) resets keyword, page and results, swaps the panels
 * and calls requestResults. SearchResultCallback appends each returned page to the shared results
 * list that SearchResultAdapter reads, and moves page back when a later page fails or comes back
 * empty. Row listeners open a result, collect it or like it, and the last two ask for login when
 * there is no token.
 */
package com.meldarex.meijia.activity.design;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanHome;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.KeywordsView;
import com.meldarex.meijia.widget.XListView;
import com.meldarex.meijia.widget.XListView.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索
 *
 */
public class GeneralSearchActivity extends Activity implements TextWatcher, OnClickListener,
        OnEditorActionListener, OnLoadListener {

    /**
     * Used by every search path to hide the soft keyboard before the result list is shown.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Set to the screen width in onCreate; each result image is this wide and two thirds as tall.
     */
    private int imageWidth;   // 图片首选宽度
    ClearEditText searchInput;
    View keywordLayout;
    KeywordsView keywordsView;
    private View circleImage;

    XListView resultList;
    LoadingHelper searchHelper;
    SearchResultAdapter resultAdapter;

    /**
     * Created by KeywordsHandler on the first load message and reused by every later loader
     * thread.
     */
    KeywordsLoader keywordsLoader = null;
    /**
     * Batch index read by KeywordsLoader: 1 to 5 select styleKeywords, modernKeywords,
     * layoutKeywords, decorKeywords and themeKeywords in that order.
     */
    private int keywordSet = 1;
    /**
     * Message codes handled by KeywordsHandler: MSG_LOAD_KEYWORDS starts a loader thread,
     * MSG_SHOW_KEYWORDS redraws currentKeywords.
     */
    private static final int MSG_LOAD_KEYWORDS = 0X102;
    private static final int MSG_SHOW_KEYWORDS = 0X203;

    /**
     * 分页页数索引
     */
    int page = 1;
    /**
     * 关键词
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_search);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imageWidth = DensityUtil.getScreenWidth(this);
        // initViews looks views up by id, so it must run after setContentView.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 顶部
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);

        //搜索内容输入框
        searchInput = (ClearEditText) findViewById(R.id.etSearchKey);
        // Editor actions start a search; text changes are watched only so that clearing the input
        // brings back the hot words.
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);

        // 搜索按钮
        findViewById(R.id.btn_search).setOnClickListener(this);

        keywordLayout = findViewById(R.id.keywordLayout);        // 显示热词的界面
        findViewById(R.id.tv_change).setOnClickListener(this);
        circleImage = findViewById(R.id.img_cicle);
        keywordsView = (KeywordsView) findViewById(R.id.word);
        keywordsView.setOnClickListener(new KeywordsViewClickListener(this));
        // Queues the first load so the hot-word panel is filled when the screen opens; handler is
        // a field, so it is already set when onCreate runs.
        handler.sendEmptyMessage(MSG_LOAD_KEYWORDS);

        // 搜索结果ListView
        resultList = (XListView) findViewById(R.id.xLv_search);
        // Both pull gestures start off; SearchResultCallback turns load-more on only after a page
        // brings back rows.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(false);
        resultList.setOnLoadListener(this);

        if (searchHelper == null) {
            searchHelper = new LoadingHelper(this, resultList);
        }

        // The helper's click reuses keywordClickListener, which repeats requestResults with the
        // current keyword and page.
        searchHelper.setOnClickListener(keywordClickListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:    // 返回按钮
                finish();
                break;

            case R.id.img_search:  // 搜索图标
                String keySearch = searchInput.getText().toString();
                if (StringUtils.isEmpty(keySearch)) {
                    BdToastUtil.show("请输入关键字");
                    break;
                }

                // Hides the soft keyboard before the result list appears.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // A new search always starts from page 1 on an empty list; onLoadMore advances
                // page from there.
                keyword = keySearch;
                page = 1;       // 恢复分页索引
                results.clear();    // 清空结果列表
                keywordLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                // Notifies at once so the list drops the old rows now rather than when the
                // response arrives; the adapter exists only after the first successful response.
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                requestResults();
                break;

            // Same steps as the search icon; the input is stored through this.keyword because the
            // local variable shadows the field.
            case R.id.btn_search:
                String keyword = searchInput.getText().toString();
                if (StringUtils.isEmpty(keyword)) {
                    BdToastUtil.show("请输入关键字");
                    break;
                }

                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                this.keyword = keyword;
                page = 1;
                results.clear();
                keywordLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                requestResults();
                break;

            case R.id.tv_change:  // 换一批
                showAnimation(circleImage);
                // Each tap advances the batch and queues a load; the loader thread reads
                // keywordSet when it runs. Once the counter reaches 5 it is reset to 1 right after
                // the message is sent, e.g. the tap that takes it from 4 to 5 ends with keywordSet
                // at 1.
                keywordSet++;
                handler.sendEmptyMessage(MSG_LOAD_KEYWORDS);
                if (keywordSet == 5) {
                    keywordSet = 1;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 让view绕中心旋转一周
     */
    public void showAnimation(View view) {
        // The pivot is the view's centre in its own coordinates, e.g. a 48x48 view turns about
        // (24, 24); setFillAfter keeps the final frame, which at 360 degrees matches the start.
        float centerX = (float) view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, centerX, centerY);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotateAnimation);
    }

    /**
     * 按当前批次选出关键词集合，然后通知handler显示
     */
    class KeywordsLoader implements Runnable {

        @Override
        public void run() {
            try {
                // Runs on a worker thread started by KeywordsHandler and only assigns
                // currentKeywords; drawing happens back on the handler's thread after
                // MSG_SHOW_KEYWORDS.
                switch (keywordSet) {
                    case 1:
                        currentKeywords = new String[styleKeywords.length];
                        currentKeywords = styleKeywords;
                        break;

                    case 2:
                        currentKeywords = new String[modernKeywords.length];
                        currentKeywords = modernKeywords;
                        break;

                    case 3:
                        currentKeywords = new String[layoutKeywords.length];
                        currentKeywords = layoutKeywords;
                        break;

                    case 4:
                        currentKeywords = new String[decorKeywords.length];
                        currentKeywords = decorKeywords;
                        break;

                    case 5:
                        currentKeywords = new String[themeKeywords.length];
                        currentKeywords = themeKeywords;
                        break;

                    default:
                        break;
                }
                // If keywordSet matches no case and no set was picked before, currentKeywords is
                // still null; the exception from reading its length is caught below and nothing is
                // shown.
                if (currentKeywords.length > 0) {
                    handler.sendEmptyMessage(MSG_SHOW_KEYWORDS);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 将数组中的数值显示到view上
     */
    final void fillKeywords(KeywordsView view, String[] keywords) {
        // Adds words in array order; KeywordsHandler clears the view before calling this, so each
        // batch replaces the last.
        for (int i = 0; i < keywords.length; i++) {
            view.addKeyword(keywords[i]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty input switches back to the hot-word panel; results, page and keyword stay
        // as they were, and typing again keeps the list hidden until a new search runs.
        if (s.length() == 0) {
            resultList.setVisibility(View.GONE);
            keywordLayout.setVisibility(View.VISIBLE);
        }
    }

    // 搜索按钮的监听
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts Next, Send and Done actions as well as a hardware Enter key-down; the event can
        // be null for keyboard actions, so it is checked before use.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
                .getAction())) {

            String keySearch = searchInput.getText().toString();
            if (StringUtils.isEmpty(keySearch)) {
                BdToastUtil.show("请输入关键字");
            } else {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                this.keyword = keySearch;
                page = 1;       // 恢复分页索引
                results.clear();    // 清空结果列表
                keywordLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);

                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
                requestResults();
            }
        }

        // Returns true for every action, matched or not, so the editor treats all of them as
        // handled.
        return true;
    }


    /**
     * Created during construction so it exists before initViews hands it to searchHelper.
     */
    private OnClickListener keywordClickListener = new KeywordClickListener(this);

    /**
     * Shared by the adapter and the callback: each new search clears it and each successful page
     * is appended to it.
     */
    List<JsonBeanHome.Data> results = new ArrayList<JsonBeanHome.Data>();

    /**
     * 请求搜索结果
     */
    final void requestResults() {
        // 显示加载状态
        searchHelper.showLoading();

        // Only page and keyword are sent; the other filter arguments are null. The response goes
        // to SearchResultCallback, which stops the list spinners and updates the loading view.
        ApiClient.getInstance().search(page, null, null, null, null, null, keyword, new SearchResultCallback(this));
    }


    /**
     * 结束列表的刷新和加载更多状态
     */
    final void resetListState() {
        // Called on every response, success or failure, so the XListView's refresh and load-more
        // indicators stop.
        resultList.stopRefresh();
        resultList.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // 下拉时的操作
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting; the callback moves it back if that page fails
        // or is empty, so a later load-more asks for the same page again.
        page++;
        requestResults();
    }

    /**
     * 搜索结果列表适配器
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's results list directly, so each change to that list needs a
            // notifyDataSetChanged call.
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder vh = null;
            // Child views are looked up only for newly inflated rows; reused rows take the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_general_search, null);
                vh = new ResultViewHolder();
                vh.image = (ImageView) convertView.findViewById(R.id.img);
                vh.collectLayout = (RelativeLayout) convertView.findViewById(R.id.collectLayout);
                vh.collectNum = (TextView) convertView.findViewById(R.id.tv_collectNum);
                vh.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praiseLayout);
                vh.praiseNum = (TextView) convertView.findViewById(R.id.tv_praisetNum);
                convertView.setTag(vh);

            } else {
                vh = (ResultViewHolder) convertView.getTag();
            }

            //填充数据到views
            final JsonBeanHome.Data srcDate = results.get(position);

            // 图片
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 2 / 3);
            // Width is the screen width and height two thirds of it, e.g. 1080 gives 720; new
            // LayoutParams are set on every bind.
            vh.image.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(srcDate.getPicture(), vh.image);
            // Listeners are created on every bind so they hold the Data of the row now shown, not
            // of the row the view was first made for.
            vh.image.setOnClickListener(new ResultImageClickListener(this, srcDate));

            // 点击收藏
            final String collectNum = srcDate.getCollectNum();
            // An empty count leaves the text unchanged, so a reused row keeps the count it last
            // showed.
            if (!StringUtils.isEmpty(collectNum)) {
                vh.collectNum.setText(collectNum);
            }
            final int isCollect = srcDate.getCollected(); // 是否点过收藏  1已收藏  0未收藏
            if (isCollect == 1){    // 已收藏
                Drawable drawable= getResources().getDrawable(R.drawable.btn_star_h_pressed);
                // setCompoundDrawables draws with the drawable's bounds, so they are set to its
                // minimum size first; a collected value other than 0 or 1 leaves the icon
                // unchanged.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.collectNum.setCompoundDrawables(drawable, null, null, null);
            }else if (isCollect == 0){  // 未收藏
                Drawable drawable= getResources().getDrawable(R.drawable.btn_star_h_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.collectNum.setCompoundDrawables(drawable, null, null, null);
            }

            // isCollect is captured here, so the listener acts on the collected state at bind
            // time.
            vh.collectLayout.setOnClickListener(new CollectClickListener(this, isCollect, srcDate));

            // 点赞
            final String praiseNum = srcDate.getLove();
            if (!StringUtils.isEmpty(praiseNum)) {
                vh.praiseNum.setText(praiseNum);
            }
            final int isPraise = srcDate.getLoved(); // 是否点过赞  1表示点过赞 0表示未点过赞
            if (isPraise == 1) { // 已赞
                Drawable drawable = getResources().getDrawable(R.drawable.btn_heart_h_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.praiseNum.setCompoundDrawables(drawable, null, null, null);
            } else if (isPraise == 0){       //  未赞
                Drawable drawable = getResources().getDrawable(R.drawable.btn_heart_h_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.praiseNum.setCompoundDrawables(drawable, null, null, null);
            }

            // The holder and position go to the listener so a successful like can update this
            // row's count and icon in place.
            vh.praiseLayout.setOnClickListener(new PraiseClickListener(this, srcDate, vh, position));

            return convertView;
        }
    }

    /**
     * Child views of one result row, cached in the row's tag so they are looked up once per
     * inflated view.
     */
    class ResultViewHolder {
        ImageView image;
        RelativeLayout collectLayout;       // 点击收藏图片及收藏个数部分的局部
        TextView collectNum;                // 收藏个数
        RelativeLayout praiseLayout;        // 点击点赞图片及数量部分的局部
        TextView praiseNum;                 // 点赞数量
    }

    /**
     * 当前选出的关键词集合
     */
    String[] currentKeywords = null;
    /*
     * 换一批时轮换显示的关键词
     */
    private String[] styleKeywords = new String[]{"简约风格", "欧式风格", "两居室", "三室一厅", "电视背景墙", "墙绘", "写字楼", "咖啡厅",
            "厨房", "客厅"};
    private String[] modernKeywords = new String[]{"现代简约风格", "美式风格", "别墅", "两室一厅", "复式楼", "沙发背景墙", "隔断", "工装公司",
            "专卖店", "卫生间", "卧室"};
    private String[] layoutKeywords = new String[]{"简欧风格", "田园风格", "一居室", "单身公寓", "小户型", "客厅背景墙", "工装效果图", "办公室", "吊顶",
            "阳台"};
    private String[] decorKeywords = new String[]{"地中海风格", "中式风格", "三居室", "四居室", "三室两厅", "开放式厨房", "餐馆", "服装店",
            "欧式客厅", "餐厅", "鞋柜"};
    private String[] themeKeywords = new String[]{"巴洛克风格", "复式楼", "一室一厅", "大户型", "软装", "茶馆", "饮料店", "玄关", "阁楼",
            "衣帽间"};

    /**
     * 处理关键词的加载和显示消息
     */
    private Handler handler = new KeywordsHandler(this);


    /**
     * 点热词: 把该词填进输入框并搜索
     */
    static class KeywordsViewClickListener implements OnClickListener {
        private final GeneralSearchActivity activity;

        KeywordsViewClickListener(GeneralSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only a TextView carries a word; a click on any other view is ignored.
            if (!(v instanceof TextView)) {
                return;
            }
            String word = ((TextView) v).getText().toString();
            // Puts the word in the input with the cursor after it; since the text is not empty,
            // afterTextChanged does not switch back to the hot words. The remaining steps match a
            // typed search, except the keyboard is left as it is.
            activity.searchInput.setText(word);
            activity.searchInput.setSelection(word.length());
            activity.keyword = word;
            activity.page = 1;
            activity.results.clear();
            activity.keywordLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            if (activity.resultAdapter != null) {
                activity.resultAdapter.notifyDataSetChanged();
            }
            activity.requestResults();
        }
    }

    /**
     * 加载失败后点提示: 按当前关键词和页码重新请求
     */
    static class KeywordClickListener implements OnClickListener {
        private final GeneralSearchActivity activity;

        KeywordClickListener(GeneralSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Repeats the last request with the current keyword and page; onFailure has already
            // moved page back when it was above 1.
            activity.requestResults();
        }
    }

    /**
     * 搜索结果: 当前页接在列表后面; 有结果时打开加载更多
     */
    static class SearchResultCallback extends com.meldarex.meijia.data.BaseCallback<JsonBeanHome> {
        private final GeneralSearchActivity activity;

        SearchResultCallback(GeneralSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanHome response) {
            // Stops the list indicators and the loading view before looking at the data, so they
            // end whether or not the page has rows.
            activity.resetListState();
            activity.searchHelper.hideLoading();
            List<JsonBeanHome.Data> data = response.getData();
            // Example: page 3 returns no rows, so load-more is turned off, page goes back to 2 and
            // a toast is shown; an empty first page only turns load-more off.
            if (data != null && data.size() > 0) {
                activity.results.addAll(data);
                activity.resultList.setPullLoadEnable(true);
            } else {
                activity.resultList.setPullLoadEnable(false);
                if (activity.page > 1) {
                    // 没有更多了, 页码退回
                    activity.page--;
                    BdToastUtil.show("没有更多了");
                }
            }
            // The adapter is created on the first successful response and set on the list; later
            // responses only notify it.
            if (activity.resultAdapter == null) {
                activity.resultAdapter = activity.new SearchResultAdapter();
                activity.resultList.setAdapter(activity.resultAdapter);
            } else {
                activity.resultAdapter.notifyDataSetChanged();
            }
            // After an empty first page the helper's empty view is shown in place of the list.
            if (activity.results.size() == 0) {
                activity.searchHelper.showEmpty();
            }
        }

        @Override
        public void onFailure(String message) {
            activity.resetListState();
            if (activity.page > 1) {
                activity.page--;
            }
            if (activity.results.size() == 0) {
                activity.searchHelper.showError(message);
            } else {
                activity.searchHelper.hideLoading();
                super.onFailure(message);
            }
        }
    }

    /**
     * 点结果图片: 打开所在画报的效果图详情
     */
    class ResultImageClickListener implements OnClickListener {
        private final SearchResultAdapter adapter;
        private final JsonBeanHome.Data data;

        ResultImageClickListener(SearchResultAdapter adapter, JsonBeanHome.Data data) {
            this.adapter = adapter;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            android.content.Intent intent = new android.content.Intent(GeneralSearchActivity.this,
                    com.meldarex.meijia.activity.home.HomepageDetailFragmentActivity.class);
            intent.putExtra("albumID", data.getAlbumID());
            startActivity(intent);
        }
    }

    /**
     * 收藏: 未登录先登录, 已收藏只提示, 否则选择收入的画报
     */
    class CollectClickListener implements OnClickListener {
        private final SearchResultAdapter adapter;
        private final int isCollect;
        private final JsonBeanHome.Data data;

        CollectClickListener(SearchResultAdapter adapter, int isCollect, JsonBeanHome.Data data) {
            this.adapter = adapter;
            this.isCollect = isCollect;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // With no token the login prompt is shown and nothing else happens.
            if (StringUtils.isEmpty(com.meldarex.meijia.manager.UserInfo.getInstance().getToken())) {
                com.meldarex.meijia.utils.LoginHelper.getInstance(GeneralSearchActivity.this).showLogin();
            } else if (isCollect == 1) {
                BdToastUtil.show("已收藏");
            } else {
                // Collecting continues on another screen, which receives the result's renderingID;
                // this listener does not change the row's collected state.
                android.content.Intent intent = new android.content.Intent(GeneralSearchActivity.this,
                        com.meldarex.meijia.activity.home.IncomeHuaBaoActivity.class);
                intent.putExtra("renderingID", data.getRenderingID());
                startActivity(intent);
            }
        }
    }

    /**
     * 点赞: 未登录先登录, 已赞只提示, 否则点赞成功后这一行的赞数加一并换成已赞图标
     */
    class PraiseClickListener implements OnClickListener {
        private final SearchResultAdapter adapter;
        private final JsonBeanHome.Data data;
        private final ResultViewHolder holder;
        private final int position;

        PraiseClickListener(SearchResultAdapter adapter, JsonBeanHome.Data data, ResultViewHolder holder, int position) {
            this.adapter = adapter;
            this.data = data;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (StringUtils.isEmpty(com.meldarex.meijia.manager.UserInfo.getInstance().getToken())) {
                com.meldarex.meijia.utils.LoginHelper.getInstance(GeneralSearchActivity.this).showLogin();
                return;
            }
            // Reads loved from the Data rather than a value captured at bind time, so a like made
            // here, which sets loved to 1, is seen on the next tap.
            if (data.getLoved() == 1) {
                BdToastUtil.show("已赞");
                return;
            }
            ApiClient.getInstance().praise(data.getRenderingID(), new com.meldarex.meijia.data.BaseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The new count is the number now shown plus one, e.g. "12" becomes 13; text
                    // that is not a number counts as 0, giving 1.
                    int count = 0;
                    try {
                        count = Integer.parseInt(holder.praiseNum.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                    holder.praiseNum.setText(String.valueOf(count + 1));
                    // The Data is updated too, so a later rebind of this row shows the new count
                    // and the liked icon.
                    data.setLove(String.valueOf(count + 1));
                    data.setLoved(1);
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_heart_h_pressed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.praiseNum.setCompoundDrawables(drawable, null, null, null);
                }
            });
        }
    }

    /**
     * MSG_LOAD_KEYWORDS: 在子线程选出这一批热词; MSG_SHOW_KEYWORDS: 换掉热词区里的词并显示
     */
    static class KeywordsHandler extends Handler {
        private final GeneralSearchActivity activity;

        KeywordsHandler(GeneralSearchActivity activity) {
            this.activity = activity;
        }

        /**
         * Created on the main thread as a field, so its messages, including MSG_SHOW_KEYWORDS
         * posted from the loader thread, are handled there and may touch views.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOAD_KEYWORDS:
                    // One loader is kept, and a new Thread runs it for each load message.
                    if (activity.keywordsLoader == null) {
                        activity.keywordsLoader = activity.new KeywordsLoader();
                    }
                    new Thread(activity.keywordsLoader).start();
                    break;
                case MSG_SHOW_KEYWORDS:
                    // Clears before filling so each batch replaces the words on screen; show with
                    // MODE_IN then displays them.
                    activity.keywordsView.clearKeywords();
                    activity.fillKeywords(activity.keywordsView, activity.currentKeywords);
                    activity.keywordsView.show(KeywordsView.MODE_IN);
                    break;
                default:
                    break;
            }
        }
    }
}
