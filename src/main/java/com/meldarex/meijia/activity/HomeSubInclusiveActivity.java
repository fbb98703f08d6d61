/*
 * Builds a scrolling package-detail screen that mixes fixed content with several server-fed
 * sections and routes taps to booking, sharing, chat and detail screens. onCreate reads two intent
 * extras and calls initViews. initViews binds views, fills the brand columns from local string
 * tables, and fires independent requests for live cases (drawn from a cache first when one
 * exists), the three newest cases, share-group visibility and experience-block visibility. Each
 * request's callback writes straight into views bound earlier in initViews, so those fields must
 * be assigned before the request starts. The location extra decides where onWindowFocusChanged
 * scrolls, and the push flag decides what back navigation opens.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.home.DecorationLiveActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanDecarationLive;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ListenerScrollView;
import com.meldarex.meijia.widget.NoScrollListView;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 首页二级页：全包
 */
public class HomeSubInclusiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. The location extra takes TAB_BRAND or TAB_COMPARISON;
     * any other value, including the default -1, means no automatic scroll.
     */
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_IS_PUSH_IN = "isPushIn";
    public static final int TAB_BRAND = 0;
    public static final int TAB_COMPARISON = 1;

    /**
     * Scroll target from EXTRA_LOCATION, defaulting to -1 when the extra is absent; it is compared
     * in onWindowFocusChanged.
     */
    private int location;

    /**
     * Set from EXTRA_IS_PUSH_IN and false when absent. When true, both the back button and the
     * system back key open the main or login screen, depending on login state.
     */
    private boolean pushIn;

    protected boolean loading;
    protected String shareText;

    /**
     * 分享777案例
     */
    LinearLayout shareCaseLayout;
    /**
     * After a parsed 200 reply, loadShareButtons leaves only one of the two share groups visible.
     * Each group has its own pair of share views, and onClick maps both pairs to the same two
     * share targets.
     */
    LinearLayout shareCaseLayout2;
    private RelativeLayout shareFriendLayout;
    private RelativeLayout shareWeiXinLayout;
    private ImageView shareFriendImage2;
    private ImageView shareWeiXinImage2;

    /**
     * 通用的topBar
     */
    private RelativeLayout backLayout;
    Button topRightButton;

    /**
     * 通用的indicator
     */
    private TextView indicatorText;

    /**
     * 通用的bottomLayout
     */
    private Button bottomOrderButton;

    /**
     * Container that onWindowFocusChanged scrolls to the brand or comparison section.
     */
    private ListenerScrollView scrollView;

    /**
     * 套餐内容列表
     */
    private NoScrollListView noScrollListView;
    private com.meldarex.meijia.adapter.PackageContentAdapter listAdapter;

    /**
     * 品牌模块
     */
    private RelativeLayout brandLayout;
    /**
     * Holds one tab view per entry in ApiClient.brandTabs. Each child's id equals its index, and
     * the tab click handler uses that id to pick a material set.
     */
    LinearLayout brandContentLayout;
    /**
     * 品牌名称列
     */
    private LinearLayout brandNameLayout;

    /**
     * 部分材料最新案例
     */
    LinearLayout packageCaseLayout;
    /**
     * The top of this view is the scroll target for TAB_COMPARISON; brandLayout's top is the
     * target for TAB_BRAND.
     */
    private View comparisonLine;
    /**
     * Pages 0, 1 and 2 of this pager are tied to the three trade tabs below. Tab colors follow
     * onPageSelected, and tab taps call setCurrentItem.
     */
    private ViewPager progressViewPager;
    private com.meldarex.meijia.adapter.ProgressStandardPagerAdapter progressPagerAdapter;
    ImageView leftArrow, rightArrow;
    TextView hydraulicTab, electricianTab, painterTab;
    /**
     * 777案例3个
     */
    private LinearLayout caseLayout1;
    private LinearLayout caseLayout2;
    private LinearLayout caseLayout3;
    ImageView caseImage1, caseImage2, caseImage3;

    /**
     * Experience block whose visibility is set only by loadExperienceSetting; until a reply
     * arrives it keeps its layout default.
     */
    RelativeLayout experienceLayout;

    /**
     * Row 0 holds the category label for each column and row 1 the brand text shown under it. Both
     * rows have four entries, and the loops in initBrandColumns and updateBrandColumns take their
     * count from the length of row 0.
     */
    private String[][] tileSet = new String[][]{
            {"瓷砖", "涂料", "开关&插座", "地面"},
            {"东鹏瓷砖", "多乐士环保乳胶漆", "西蒙电气", "大自然实木复合地板、东鹏瓷砖"}
    };

    private String[][] woodFloorSet = new String[][]{
            {"木地板", "涂料", "室内门", "开关&插座"},
            {"大自然实木复合地板", "多乐士环保乳胶漆", "实木复合门", "西蒙电气"}
    };

    private String[][] cabinetSet = new String[][]{
            {"橱柜", "厨房照明", "吊顶", "抽油烟机&燃气灶"},
            {"金牌橱柜(限福建)", "奥普LED", "奥普集成吊顶", "老板厨电"}
    };

    private String[][] bathroomSet = new String[][]{
            {"瓷砖（墙、地面）", "吊顶", "浴霸", "卫浴"},
            {"东鹏瓷砖", "奥普", "奥普", "科勒"}
    };

    private String[][] wallTileSet = new String[][]{
            {"瓷砖", "墙面", "防水材料", "开关&插座"},
            {"东鹏瓷砖", "多乐士环保乳胶漆", "东方雨虹", "西蒙电气"}
    };

    /**
     * Indexed by brand tab position, so tab i shows materialSets[i]. tileSet is entry 0, which is
     * why initBrandColumns can fill the columns from tileSet while tab 0 starts selected. A
     * brandTabs array longer than five entries would make updateBrandColumns index past the end.
     */
    private String[][][] materialSets = new String[][][]{tileSet, woodFloorSet, cabinetSet, bathroomSet, wallTileSet};


    private com.meldarex.meijia.utils.ShareHelper shareHelper;
    /**
     * Umeng share service obtained once, at construction, under a fixed descriptor and handed to
     * ShareHelper in initViews.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, since every findViewById call there reads
        // from it.
        setContentView(R.layout.activity_homesubinclusive);

        Intent intent = getIntent();
        pushIn = intent.getBooleanExtra(EXTRA_IS_PUSH_IN, false);
        // -1 is the fallback when the extra is missing. It matches neither tab constant, so the
        // screen then stays at the top.
        location = intent.getIntExtra(EXTRA_LOCATION, -1);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, not only the first one.
        MobclickAgent.onEvent(this, "browseHomeSubInclusiveActivity");
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {

        // Share content is built once: title, text, no image, and a link made of WEB_HOST plus a
        // string resource. All four share views in onClick reuse this helper.
        shareHelper = new com.meldarex.meijia.utils.ShareHelper(mActivity, socialService,
                "优居坊装修777元/m²全包服务",
                "腾讯家装——优居坊为您提供777元/m²高质低价装修服务",
                null,
                ApiConfig.WEB_HOST + getResources().getString(R.string.APP_SHARE_777),
                false);

        /* 通用的topBar */
        backLayout = (RelativeLayout) findViewById(R.id.btnBack);
        // The online-consult view is not stored in a field; only its id is used, in onClick.
        findViewById(R.id.on_line_request).setOnClickListener(this);
        topRightButton = (Button) findViewById(R.id.btn_topRight);
        backLayout.setOnClickListener(this);
        topRightButton.setOnClickListener(this);

        /* 通用的scrollView */
        scrollView = (ListenerScrollView) findViewById(R.id.scrollView);

        /* 通用的indicator */
        indicatorText = (TextView) findViewById(R.id.indicator);
        indicatorText.setText("777套餐内容");

        /* 通用的bottomLayout */
        bottomOrderButton = (Button) findViewById(R.id.btn_bottomOrder);
        bottomOrderButton.setText("我要预约");
        bottomOrderButton.setOnClickListener(this);

        /* 体验3D实景 */
        experienceLayout = (RelativeLayout) findViewById(R.id.rl_experience);
        // The button is registered, but its case in onClick only logs an analytics event.
        findViewById(R.id.btn_experience).setOnClickListener(this);

        /* 点击分享参与777案例 */
        shareCaseLayout = (LinearLayout) findViewById(R.id.ll_sharecase);
        shareCaseLayout2 = (LinearLayout) findViewById(R.id.ll_sharecase2);
        shareFriendLayout = (RelativeLayout) findViewById(R.id.img_shareFriend);
        shareFriendLayout.setOnClickListener(this);
        shareFriendImage2 = (ImageView) findViewById(R.id.img_shareFriend2);
        shareFriendImage2.setOnClickListener(this);
        shareWeiXinLayout = (RelativeLayout) findViewById(R.id.img_shareWeiXin);
        shareWeiXinLayout.setOnClickListener(this);
        shareWeiXinImage2 = (ImageView) findViewById(R.id.img_shareWeiXin2);
        shareWeiXinImage2.setOnClickListener(this);

        /* 品牌模块 */
        brandContentLayout = (LinearLayout) findViewById(R.id.ll_brand_content);
        brandNameLayout = (LinearLayout) findViewById(R.id.ll_brand_name_container);
        packageCaseLayout = (LinearLayout) findViewById(R.id.ll_package_case);

        // Eight brand logo buttons. onClick maps buttonN to the anchor "brand_0N" and passes it to
        // openBrandPage.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);

        // These three run after the brand and package-case containers are bound. loadLiveCases may
        // render from cache right away, and initBrandColumns fills both containers immediately.
        loadLiveCases();
        initBrandColumns();
        loadExperienceSetting();

        /* 套餐内容列表 */
        noScrollListView = (NoScrollListView) findViewById(R.id.noScrollListView1);
        listAdapter = new com.meldarex.meijia.adapter.PackageContentAdapter(this);
        // A transparent selector hides the row pressed highlight.
        noScrollListView.setSelector(getResources().getDrawable(android.R.color.transparent));
        View view = getLayoutInflater().inflate(R.layout.horizontal_line2,
                null);
        // The footer is a 1 dp divider converted to pixels for the current screen density.
        // AbsListView.LayoutParams is the params type a list child expects.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 1.0F));
        view.setLayoutParams(params);
        // The footer is added before setAdapter. Older ListView versions throw if a footer is
        // added after the adapter is set.
        noScrollListView.addFooterView(view);
        noScrollListView.setAdapter(listAdapter);

        /* 点击查看777案例 */
        caseLayout1 = (LinearLayout) findViewById(R.id.ll_inclusiveCase1);
        caseLayout2 = (LinearLayout) findViewById(R.id.ll_inclusiveCase2);
        caseLayout3 = (LinearLayout) findViewById(R.id.ll_inclusiveCase3);
        caseLayout1.setOnClickListener(this);
        caseLayout2.setOnClickListener(this);
        caseLayout3.setOnClickListener(this);
        caseImage1 = (ImageView) findViewById(R.id.img_inclusiveCase1);
        caseImage2 = (ImageView) findViewById(R.id.img_inclusiveCase2);
        caseImage3 = (ImageView) findViewById(R.id.img_inclusiveCase3);
        tvCase1Owner = (TextView) findViewById(R.id.tv_imclusiveCase1Owner);
        tvCase2Owner = (TextView) findViewById(R.id.tv_imclusiveCase2Owner);
        tvCase3Owner = (TextView) findViewById(R.id.tv_imclusiveCase3Owner);
        tvCase1Content = (TextView) findViewById(R.id.tv_imclusiveCase1Content);
        tvCase2Content = (TextView) findViewById(R.id.tv_imclusiveCase2Content);
        tvCase3Content = (TextView) findViewById(R.id.tv_imclusiveCase3Content);
        // Called only after the share layouts and the three case slots are bound, since the
        // callbacks of both requests write into those views.
        loadShareButtons();
        loadTopCases();

        brandLayout = (RelativeLayout) findViewById(R.id.rl_brand);
        comparisonLine = findViewById(R.id.line_comparison);
        progressViewPager = (ViewPager) findViewById(R.id.vp_progressStandard);
        // The adapter receives the pager itself as well as the fragment manager.
        progressPagerAdapter = new com.meldarex.meijia.adapter.ProgressStandardPagerAdapter(getSupportFragmentManager(), progressViewPager);
        progressViewPager.setAdapter(progressPagerAdapter);
        progressViewPager.setCurrentItem(0);

        leftArrow = (ImageView) findViewById(R.id.img_left);
        rightArrow = (ImageView) findViewById(R.id.img_right);
        hydraulicTab = (TextView) findViewById(R.id.tv_hydraulic);
        electricianTab = (TextView) findViewById(R.id.tv_electrician);
        painterTab = (TextView) findViewById(R.id.tv_painter);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        hydraulicTab.setOnClickListener(this);
        electricianTab.setOnClickListener(this);
        painterTab.setOnClickListener(this);

        // Declared final so the anonymous page listener can capture them. home_bg marks the
        // selected trade tab and White marks the others.
        final ColorStateList checkedColor = getResources().getColorStateList(R.color.home_bg);
        final ColorStateList uncheckedColor = getResources().getColorStateList(R.color.White);
        progressViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {

                // For pages 0, 1 and 2, exactly one tab gets the checked color; any other index
                // leaves the colors unchanged. For example, moving to page 1 colors electricianTab
                // and resets the other two.
                switch (index) {
                    case 0:
                        hydraulicTab.setTextColor(checkedColor);
                        electricianTab.setTextColor(uncheckedColor);
                        painterTab.setTextColor(uncheckedColor);
                        break;
                    case 1:
                        hydraulicTab.setTextColor(uncheckedColor);
                        electricianTab.setTextColor(checkedColor);
                        painterTab.setTextColor(uncheckedColor);
                        break;
                    case 2:
                        hydraulicTab.setTextColor(uncheckedColor);
                        electricianTab.setTextColor(uncheckedColor);
                        painterTab.setTextColor(checkedColor);
                        break;
                }
            }

        });

        // Installs this screen's listener on mHttpApi. Only the case-service callback is
        // overridden; every other callback keeps the default from OnHttpResponseListenerAdapter.
        mHttpApi.setOnHttpResponseListener(new OnHttpResponseListenerAdapter() {
            @Override
            public void onRequestCaseService(JSONObject responseObj, String errMsg) {
                if (responseObj != null) {
                    try {
                        // getInt throws JSONException when "total" is absent. The catch below
                        // swallows it and leaves the counter as it was.
                        int total_cases = responseObj.getInt("total");
                        TextView canyu = (TextView) findViewById(R.id.tv_canyu);
                        // A total of 0 hides the counter; any other value, say 12, is shown as the
                        // text "12".
                        if (total_cases == 0) {
                            canyu.setVisibility(View.GONE);
                        } else {
                            String number = String.valueOf(total_cases);
                            canyu.setText(number);
                            canyu.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void loadExperienceSetting() {
        // Asks the settings endpoint for a single entry by alias. The experience block keeps its
        // layout default until a 200 reply carrying "value" arrives.
        RequestParams params = com.meldarex.meijia.helper.RequestParamsFactory.getInstance().createParams();
        params.put("alias", "model_houses_experience");
        ApiClient.httpClient.post(ApiConfig.API_HOST + "/api/settings/detail", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    if (response.has("value")) {
                        try {
                            String value = response.getString("value");
                            // The "value" field is itself a JSON string, so it is parsed a second
                            // time to read its status.
                            JSONObject valueObject = new JSONObject(value);
                            // Status 1 shows the block and any other status hides it. A missing
                            // status throws and leaves the visibility unchanged.
                            if (valueObject.getInt("status") == 1) {
                                experienceLayout.setVisibility(View.VISIBLE);
                            } else {
                                experienceLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 部分材料分析的直播案例
     * 如果本地有缓存则直接显示
     * 若无则显示加载框
     */
    private void loadLiveCases() {

        // A cached list is drawn at once so the section is not empty while the request runs.
        // Without a cache, a loading dialog covers the wait.
        if (StringUtils.isEmpty(mSp.getLiveShowCache())) {
            com.meldarex.meijia.utils.DialogUtils.showLoading(mActivity);
        } else {
            String cache = mSp.getLiveShowCache();
            // The cache is parsed with the same bean type as the network reply, so both paths feed
            // showPackageCases the same kind of list.
            List<NBeanDecarationLive> cacheLists = tool.parseJson(NBeanDecarationLive.class, cache).GetListBean();
            showPackageCases(cacheLists);
        }

        RequestParams p = com.meldarex.meijia.helper.RequestParamsFactory.getInstance().createParams();
        // Requests the first page of up to 15 live cases, with the mark and seven filters set to
        // 1.
        p.put("mark", 1);
        p.put("seven", 1);
        p.put("page", 1);
        p.put("limit", 15);
        // The request is sent whether or not cached data was shown, so a 200 reply redraws the
        // section with fresh data.
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/live-shows/new-list", p, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    // On success, the dialog is dismissed only inside the 200 branch.
                    com.meldarex.meijia.utils.DialogUtils.dismissLoading();

                    //存储在本地，下次直接读取显示
                    String key = mSp.getLiveShowCache();
                    // The fresh reply is saved through SaveStringCache, using the current value of
                    // mSp.getLiveShowCache() as the key argument.
                    NBeanDecarationLive.GetNBeanDecarationLive(response).SaveStringCache(mActivity, key);
                    //解析bean
                    NBeanDecarationLive bean = NBeanDecarationLive.GetNBeanDecarationLive(response);
                    List<NBeanDecarationLive> lists = bean.GetListBean();
                    showPackageCases(lists);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both failure overloads dismiss the dialog, covering failures with a JSON error
                // body and with a plain-text body.
                com.meldarex.meijia.utils.DialogUtils.dismissLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                com.meldarex.meijia.utils.DialogUtils.dismissLoading();
            }
        });

    }

    private void showPackageCases(List<NBeanDecarationLive> lists) {

        // Clearing first makes the cached render and the network render replace each other instead
        // of stacking.
        packageCaseLayout.removeAllViews();

        for (int i = 0; i < lists.size(); i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every item splits the container evenly among the cases.
            params.weight = 1;

            View view = getLayoutInflater().inflate(
                    R.layout.item_package_case, null);
            // The id is the list position, so item ids run from 0 to size - 1.
            view.setId(i);

            TextView title = (TextView) view
                    .findViewById(R.id.tv_title);
            TextView content = (TextView) view
                    .findViewById(R.id.tv_content);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_head1);

            final NBeanDecarationLive bean = lists.get(i);

            ImageLoaderMgr.getInstance().displayImage(bean.picture.url, imageView);

            title.setText(bean.title);
            content.setText(bean.content);

            // Captured as final for the listener. The event name appends it, so the third item
            // logs "homeSubInclusivePackageCase2".
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mActivity, "homeSubInclusivePackageCase" + index);

                    Intent intent = new Intent(mActivity, DecorationLiveActivity.class);
                    intent.putExtra("order_id", bean.id);
                    startActivity(intent);
                }
            });
            // Inserted at position i, which equals the current child count after removeAllViews,
            // so the on-screen order follows the list.
            packageCaseLayout.addView(view, i, params);
        }
    }


    private void initBrandColumns() {
        // Clearing both containers lets this method rebuild the columns without duplicates.
        brandContentLayout.removeAllViews();
        brandNameLayout.removeAllViews();
        // Builds one name column per category in tileSet, the set that tab 0 stands for.
        for (int i = 0; i < tileSet[0].length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            View logoView = getLayoutInflater().inflate(
                    R.layout.item_brand_name_column, null);
            logoView.setId(i);
            final TextView location = (TextView) logoView
                    .findViewById(R.id.tv_location);
            final TextView brandName = (TextView) logoView
                    .findViewById(R.id.tv_brand);

            location.setText(tileSet[0][i]);
            brandName.setText(tileSet[1][i]);

            brandNameLayout.addView(logoView, i, params);
        }

        // One tab per entry in ApiClient.brandTabs; tab i must have a matching materialSets[i].
        int length = ApiClient.brandTabs.length;
        for (int i = 0; i < length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            View view = getLayoutInflater().inflate(
                    R.layout.item_brand_column, null);
            view.setId(i);
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_location);
            textView.setText(ApiClient.brandTabs[i]);
            TextView vline = (TextView) view
                    .findViewById(R.id.tv_vertical_line);
            // The last tab drops its trailing divider.
            if (i == length - 1) {
                vline.setVisibility(View.GONE);
            }

            // Tab 0 starts selected, matching the tileSet text placed in the name columns above.
            if (i == 0) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }

            updateBrandTabStyle(view);

            // A tap walks all tabs by index, selects the one whose id equals the tapped id,
            // restyles each tab, then reloads the name columns for that index. For example,
            // tapping the tab with id 2 selects child 2 and shows materialSets[2].
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Children are looked up by index j, so this relies on child j being the tab
                    // whose id is j. addView(view, i, params) in the build loop keeps that true.
                    for (int j = 0; j < ApiClient.brandTabs.length; j++) {
                        View view = brandContentLayout
                                .getChildAt(j);
                        if (v.getId() == j) {
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                        updateBrandTabStyle(view);
                    }
                    updateBrandColumns(v.getId());
                }
            });
            brandContentLayout.addView(view, i, params);
        }
    }

    /**
     * Rewrites the text of the existing name columns in place instead of inflating new ones; index
     * must be a valid materialSets position.
     */
    private void updateBrandColumns(int index) {

        for (int i = 0; i < tileSet[0].length; i++) {

            // The same set is used for every column, so reading it inside the loop gives the same
            // result each pass.
            String[][] materialSet = materialSets[index];

            View logoView = brandNameLayout.getChildAt(i);
            final TextView location = (TextView) logoView.findViewById(R.id.tv_location);
            final TextView brandName = (TextView) logoView.findViewById(R.id.tv_brand);

            location.setText(materialSet[0][i]);
            brandName.setText(materialSet[1][i]);
        }
    }

    /**
     * Styles a tab from its selected flag. A selected tab gets the highlight text color, a white
     * background, a visible icon and tab marker, and hides its bottom line; an unselected tab gets
     * the reverse.
     */
    private void updateBrandTabStyle(View v) {
        TextView location = (TextView) v.findViewById(R.id.tv_location);
        ImageView imageView = (ImageView) v
                .findViewById(R.id.imageView1);
        TextView bottomLine = (TextView) v
                .findViewById(R.id.tv_horizontal_line);
        TextView vline = (TextView) v
                .findViewById(R.id.tv_tab);
        if (v.isSelected()) {
            location.setTextColor(getResources().getColor(R.color.home_bg));
            v.setBackgroundColor(getResources().getColor(R.color.White));
            imageView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            vline.setVisibility(View.VISIBLE);
        } else {
            location.setTextColor(getResources()
                    .getColor(R.color.black03));
            v.setBackgroundColor(getResources()
                    .getColor(R.color.item_brand_unselected_bg));
            imageView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            vline.setVisibility(View.GONE);
        }
    }

    /**
     * 视图绘制完成后再滚动到指定的位置
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so the jump runs on every focus change, gained or lost. Any
        // location other than the two tab constants does nothing.
        switch (location) {
            case TAB_BRAND:
                scrollView.scrollTo(0, brandLayout.getTop());
                break;
            case TAB_COMPARISON:
                scrollView.scrollTo(0, comparisonLine.getTop());
                break;
        }
    }

    /**
     * 获取777的分享按钮内容
     */
    private void loadShareButtons() {
        // Posts with no parameters; on a parsed 200 reply, exactly one of the two share groups
        // ends up visible.
        ApiClient.httpClient.post(ApiConfig.API_HOST + "/api/global/share-button", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    try {
                        // As in the settings call, the "value" field holds a JSON string that is
                        // parsed again. A missing field throws and leaves both groups as laid out.
                        String value = response.getString("value");
                        JSONObject valueObject = new JSONObject(value);
                        if (valueObject.getInt("status") == 1) {
                            shareCaseLayout.setVisibility(View.VISIBLE);
                            shareCaseLayout2.setVisibility(View.GONE);
                        } else {
                            shareCaseLayout.setVisibility(View.GONE);
                            shareCaseLayout2.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加载最新的3个777案例
     */
    private void loadTopCases() {
        // Same endpoint as loadLiveCases, but only the first three items and without the mark and
        // seven filters.
        RequestParams p = com.meldarex.meijia.helper.RequestParamsFactory.getInstance().createParams();
        p.put("page", 1);
        p.put("limit", 3);
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/live-shows/new-list", p, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (statusCode == 200) {
                    NBeanDecarationLive bean = NBeanDecarationLive.GetNBeanDecarationLive(response);
                    List<NBeanDecarationLive> lists = bean.GetListBean();
                    // Slots fill in list order. With two items, only slots one and two change;
                    // case3Bean stays null, so tapping that slot starts nothing.
                    if (lists.size() > 0) {
                        case1Bean = lists.get(0);
                        ImageLoaderMgr.getInstance().displayImage(case1Bean.picture.url, caseImage1);
                        tvCase1Owner.setText(case1Bean.title);
                        tvCase1Content.setText(case1Bean.content);
                    }
                    if (lists.size() > 1) {
                        case2Bean = lists.get(1);
                        ImageLoaderMgr.getInstance().displayImage(case2Bean.picture.url, caseImage2);
                        tvCase2Owner.setText(case2Bean.title);
                        tvCase2Content.setText(case2Bean.content);
                    }
                    if (lists.size() > 2) {
                        case3Bean = lists.get(2);
                        ImageLoaderMgr.getInstance().displayImage(case3Bean.picture.url, caseImage3);
                        tvCase3Owner.setText(case3Bean.title);
                        tvCase3Content.setText(case3Bean.content);
                    }
                }
            }
        });
    }

    /**
     * Bound in initViews and written by the loadTopCases callback; a null bean means its slot has
     * no data yet.
     */
    TextView tvCase1Owner, tvCase2Owner, tvCase3Owner, tvCase1Content, tvCase2Content, tvCase3Content;
    NBeanDecarationLive case1Bean, case2Bean, case3Bean;

    /**
     * pos 为1~6时转为中文数字，其余返回零
     */
    private String numberToChinese(long pos) {
        String num = "零";
        // The long is narrowed to int before the switch, so only its low 32 bits matter. For
        // example, 4294967297L narrows to 1 and gives "一".
        switch ((int) pos) {
            case 1:
                num = "一";
                break;
            case 2:
                num = "二";
                break;
            case 3:
                num = "三";
                break;
            case 4:
                num = "四";
                break;
            case 5:
                num = "五";
                break;
            case 6:
                num = "六";
                break;
        }
        return num;
    }

    @Override
    public void onClick(View view) {


        // Shared intent filled in by the brand and case branches and by openBrandPage; the other
        // branches build their own intents.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.btnBack:
                // With pushIn, a logged-in user goes to the main screen and this activity does not
                // finish here. A logged-out user goes to login, and this activity finishes.
                if (pushIn) {
                    if (mSp.isLogin()) {
                        com.meldarex.meijia.utils.LoginHelper.startMainActivity(this);
                    } else {
                        startActivity(new Intent(this, LoginAndRegisterActivity.class));
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.on_line_request:
                MobclickAgent.onEvent(this, "homesubinclusiveBottomOnlineConsult");

                intent = new Intent(this, ChatActivity.class);
                // Passes a fixed userId and a source label to the chat screen.
                intent.putExtra("userId", "support_agent");
                intent.putExtra("chat_activity", "来源777套餐内容页面");
                startActivity(intent);
                break;
            case R.id.btn_topRight:
                MobclickAgent.onEvent(this, "HomeSubInclusiveTopRightOrder");

                // Logged-in users book at once with their stored mobile number; others get the
                // booking form with the same type and source tags. The top and bottom buttons
                // differ only in these tags.
                if (mSp.isLogin()) {
                    com.meldarex.meijia.utils.DialogUtils.showLoading(mActivity);
                    mHttpApi.requestAppointment("777Package", mSp.getUser().getMobile(), null, null, "app_777_package", "777套餐页面顶部预约");

                } else {
                    intent = new Intent(this, FreeAppointmentActivity.class);
                    intent.putExtra("type", "777Package");
                    intent.putExtra("source_page", "app_777_package");
                    intent.putExtra("source_page_name", "777套餐页面顶部预约");
                    startActivity(intent);
                }

                break;
            case R.id.btn_bottomOrder:

                MobclickAgent.onEvent(this, "homeSubInclusiveBottomOrder");
                if (mSp.isLogin()) {
                    com.meldarex.meijia.utils.DialogUtils.showLoading(mActivity);
                    mHttpApi.requestAppointment("777Package", mSp.getUser().getMobile(), null, null, "app_777_package_foot", "777套餐页面底部预约");
                } else {
                    intent = new Intent(this, FreeAppointmentActivity.class);
                    intent.putExtra("type", "777Package");
                    intent.putExtra("source_page", "app_777_package_foot");
                    intent.putExtra("source_page_name", "777套餐页面底部预约");
                    startActivity(intent);
                }
                break;
            case R.id.img_shareFriend:
                MobclickAgent.onEvent(mActivity, "freeDesignShareWeiXinCircle");

                shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_shareWeiXin:
                MobclickAgent.onEvent(mActivity, "freeDesignShareWeiXin");

                shareHelper.share(SHARE_MEDIA.WEIXIN);
                break;
            // The second share group repeats the first two share cases, including their event
            // names.
            case R.id.img_shareFriend2:
                MobclickAgent.onEvent(mActivity, "freeDesignShareWeiXinCircle");
                shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_shareWeiXin2:
                MobclickAgent.onEvent(mActivity, "freeDesignShareWeiXin");
                shareHelper.share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_experience:
                MobclickAgent.onEvent(mActivity, "homeSubInclusive3DModelHouses");
                break;
            case R.id.button1:
                openBrandPage(intent, "brand_01");
                break;
            case R.id.button2:
                openBrandPage(intent, "brand_02");
                break;
            case R.id.button3:
                openBrandPage(intent, "brand_03");
                break;
            case R.id.button4:
                openBrandPage(intent, "brand_04");
                break;
            case R.id.button5:
                openBrandPage(intent, "brand_05");
                break;
            case R.id.button6:
                openBrandPage(intent, "brand_06");
                break;
            case R.id.button7:
                openBrandPage(intent, "brand_07");
                break;
            case R.id.button8:
                openBrandPage(intent, "brand_08");
                break;
            case R.id.tv_hydraulic:
                progressViewPager.setCurrentItem(0);
                break;
            case R.id.tv_electrician:
                progressViewPager.setCurrentItem(1);
                break;
            case R.id.tv_painter:
                progressViewPager.setCurrentItem(2);
                break;
            case R.id.img_left:
                MobclickAgent.onEvent(this, "homeSubInclusiveMaterialLableClick");
                // At the first or last page the computed index is out of range. ViewPager clamps
                // it, so the page stays where it is while the event is still logged.
                progressViewPager.setCurrentItem(progressViewPager.getCurrentItem() - 1);
                break;
            case R.id.img_right:
                MobclickAgent.onEvent(this, "homeSubInclusiveMaterialLableClick");
                progressViewPager.setCurrentItem(progressViewPager.getCurrentItem() + 1);
                break;
            case R.id.ll_inclusiveCase1:
                MobclickAgent.onEvent(this, "homeSubInclusiveCaseClick");
                // The event is logged even when the bean is still null and no screen opens; the
                // same holds for the other two case slots.
                intent.setClass(this, DecorationLiveActivity.class);
                if (case1Bean != null) {
                    intent.putExtra("order_id", case1Bean.id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_inclusiveCase2:
                MobclickAgent.onEvent(this, "homeSubInclusiveCaseClick");
                intent.setClass(this, DecorationLiveActivity.class);
                if (case2Bean != null) {
                    intent.putExtra("order_id", case2Bean.id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_inclusiveCase3:
                MobclickAgent.onEvent(this, "homeSubInclusiveCaseClick");
                intent.setClass(this, DecorationLiveActivity.class);
                if (case3Bean != null) {
                    intent.putExtra("order_id", case3Bean.id);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Fills the caller's intent and starts the web page. The anchor becomes the URL fragment, so
     * "brand_03" yields WEB_HOST + "/h5/seven/brand#brand_03".
     */
    private void openBrandPage(Intent intent, String anchor) {
        MobclickAgent.onEvent(mActivity, "homeSubInclusiveBrandLogoIntroduce");
        intent.setClass(this, WebActivity.class);
        intent.putExtra("brand", true);
        intent.putExtra("title", "优居坊选材");
        intent.putExtra("url", ApiConfig.WEB_HOST + "/h5/seven/brand#" + anchor);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button in onClick, except that a logged-out pushIn user does not call
        // finish here. In every branch super.onBackPressed() still runs afterwards.
        if (pushIn) {
            if (mSp.isLogin()) {
                com.meldarex.meijia.utils.LoginHelper.startMainActivity(mActivity);
            } else {
                startActivity(new Intent(mActivity, LoginAndRegisterActivity.class));
            }
        } else {
            finish();
        }
        super.onBackPressed();
    }
}
