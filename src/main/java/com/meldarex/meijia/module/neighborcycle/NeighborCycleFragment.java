/*
 * Shows a paged neighbourhood feed in a pull-to-refresh list and lets the user comment on posts
 * from either the normal soft keyboard or a built-in emoji keyboard. initView builds the views and
 * the emoji pager. initData runs once when the fragment is prepared, visible and not yet loaded;
 * it creates the presenter, the list and the adapter, then requests page 1 for the stored city.
 * The presenter's callbacks fill the list and set the paging flag, while refresh, load-more and
 * city-change events adjust mPageIndex and request again. The two input fields share the draft
 * through COMMENTSTR, and sendOutComment posts it and hands the result to the adapter.
 */
package com.meldarex.meijia.module.neighborcycle;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.EmojiAdapter;
import com.meldarex.meijia.adapter.EmojiViewPagerAdapter;
import com.meldarex.meijia.adapter.NewNeighborCycleAdapter;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanEmoji;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.BeanSaveComment;
import com.meldarex.meijia.module.Bean.BeanSavePraise;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.SiteActivity;
import com.meldarex.meijia.module.mine.p.NeighborCyclePresenterImpl;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/***
 * 邻里圈
 */
public class NeighborCycleFragment extends BaseFragment implements BaseView.NeighborCycleView, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Cached root view; initView inflates and wires everything only while this is null, so later
     * calls reuse the same views.
     */
    private View view;
    /**
     * 1-based page number sent to the presenter. It is reset to 1 by pull-to-refresh and city
     * changes, and raised by one on each load-more.
     */
    private int mPageIndex = 1;
    private BGARefreshLayout base_bgaListView;
    private NewNeighborCycleAdapter mAdapter;
    ListView mListView;
    /**
     * Set true only when the last successful page held exactly 10 items, meaning another page may
     * exist. Failures reset it to false.
     */
    private boolean flag = false;
    private BasePresenter.NeighborCyclePresenter neighborCyclePresenter;
    /**
     * Backing list shared with the adapter. Page 1 replaces its contents and later pages append to
     * it.
     */
    private List<BeanNeightborCycle> beanNeightborCycleList;
    private CityBean cityBean;
    private TextView city;
    TextView tv_base_title_name;
    private RelativeLayout mTypeLayout;
    /**
     * Request code passed to startActivityForResult when the city label is tapped.
     */
    private static final int CITY_CODE = 5;
    /**
     * Draft text carried between inputText and inputText2. It is copied from the active field when
     * switching keyboards, and each emoji tap appends one phrase to it.
     */
    private String COMMENTSTR;
    private boolean mIsself;
    /**
     * inputText is typed with the system keyboard. inputText2 is fed only by the emoji grid,
     * because its soft keyboard is suppressed in initView.
     */
    private EditText inputText, inputText2;
    /**
     * Target of the next comment (order, stage, segment, reply fields). sendOutComment fills in
     * content and type, then sends it.
     */
    private BeanSaveComment mCommentBean;
    private BeanSavePraise mPraiseBean;
    private LinearLayout mMainLayout;
    private RelativeLayout mEvaluate, mEvaluate2;
    private Button mSendOut2;
    private Button mSendOut;
    /**
     * Obtained lazily in the smille2 branch. The smille branch hides the keyboard only once this
     * has been set.
     */
    private InputMethodManager imm;
    private ImageView mExpression, mExpression2;
    private RelativeLayout mKeyLayout;
    private boolean emojiIsOpen;
    private String content;
    /**
     * Mode values handed to mAdapter.dowm. In this class only EMOJIOPEN and the literal 0 are
     * passed.
     */
    private int EMOJIOPEN = 1;
    private int EMOJICLOSE = 2;
    private int ALLCLOSE = 3;
    private int EMOJIKEY = 0;
    /**
     * Emoji beans in phrase order. initEmojidata slices them into pages of mPageSize.
     */
    private List<BeanEmoji> listDatas;
    private BeanEmoji beanemoji;
    /**
     * Maps each emoji index to its bean. It is built from the same loop as listDatas and passed to
     * the adapter.
     */
    private HashMap<Integer, BeanEmoji> emojimap;
    private HashMap<Integer, Boolean> mPraisesave; //每条数据点赞记录

    /**
     * One GridView per emoji page, used as the pages of the ViewPager.
     */
    private List<View> viewPagerList;
    private int totalPage;
    /**
     * With 56 phrases this gives ceil(56 / 16) = 4 pages; the last page holds 8 emojis.
     */
    private int mPageSize = 16;//每一页显示的数目
    /**
     * Text tags inserted into the draft. Index i pairs with iconid[i], and initView loops over
     * phrase.length, so iconid must be at least as long.
     */
    private String[] phrase = {"[大笑]", "[可爱]", "[微笑]", "[笑哭了]", "[围观]", "[恭喜]", "[ok]", "[给力]", "[v5]", "[鲜花]", "[赞]", "[加油]", "[耶]", "[酷]", "[拜托]",
            "[biubiu]", "[调皮]", "[早上好]", "[思考]", "[合作快乐]", "[色]", "[汗]", "[挖鼻]", "[惊讶]", "[疑惑]", "[亲亲]", "[打脸]", "[可怜]", "[心碎]", "[害羞]", "[喜欢]", "[说错话]", "[再见]", "[抱拳]", "[财迷]", "[可爱]", "[开心]", "[委屈]",
            "[糗大了]", "[不开心]", "[快哭了]", "[蛋糕]", "[礼物]", "[干杯]", "[勾引]", "[嘘]", "[神马]", "[怒]", "[大怒]", "[互粉]", "[鄙视]", "[猪头]", "[囧]", "[熊猫]", "[打你]", "[闹钟]"
    };

    /**
     * Drawables parallel to phrase. Both arrays hold 56 entries.
     */
    private int iconid[] = {R.drawable.daxiao, R.drawable.keai, R.drawable.weixiao, R.drawable.xiaokule, R.drawable.weiguan, R.drawable.gongxi, R.drawable.ok, R.drawable.geili, R.drawable.v5, R.drawable.xianhua, R.drawable.zan, R.drawable.jiayou, R.drawable.ye, R.drawable.ku, R.drawable.baituo,
            R.drawable.biubiu, R.drawable.tiaopi, R.drawable.zaoshanghao, R.drawable.sikao, R.drawable.hezuokuaile, R.drawable.se, R.drawable.han, R.drawable.wabi, R.drawable.jingya, R.drawable.yihuo, R.drawable.qinqin, R.drawable.dalian, R.drawable.kelian, R.drawable.xinsui, R.drawable.haixiu, R.drawable.xihuan, R.drawable.shuocuohua, R.drawable.zaijian, R.drawable.baoquan,
            R.drawable.caimi, R.drawable.keai2, R.drawable.kaixin, R.drawable.weiqu, R.drawable.qiudale, R.drawable.bukaixin, R.drawable.kuaikule, R.drawable.dangao, R.drawable.liwu, R.drawable.ganbei, R.drawable.gouyin, R.drawable.xu, R.drawable.shenma, R.drawable.nu, R.drawable.danu,
            R.drawable.hufen, R.drawable.bishi, R.drawable.zhutou, R.drawable.jiong, R.drawable.xiongmao, R.drawable.dani, R.drawable.naozhong
    };
    private ViewPager viewPager;
    /**
     * Page indicator dots, one per emoji page, added to group.
     */
    private ImageView[] ivPoints;
    private LinearLayout group;
    private int reply_id;
    private String reply_type;
    private String order_id;
    private int segment_id;
    private int stage_standard_id;
    private int supervisor_log_id;
    private int screenHeight = 0;//系统屏幕的高
    private int keyHeight = 0;//一个高度值,用于判断键盘的弹出与收缩

    /**
     * Error panel. It is shown only when a load fails while the list is still empty.
     */
    private LinearLayout llError;
    private Button btnError;
    private TextView txtErrorMessage;


    @Override
    protected View initView() {
        // Inflation, view lookups and listeners run only on the first call. initEmojidata and the
        // EventBus check below run on every call.
        if (view == null) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.KeyTheme);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            inflater.cloneInContext(contextThemeWrapper);
            view = inflater.inflate(R.layout.activity_neighborcycle, null);
            mMainLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            llError = (LinearLayout) view.findViewById(R.id.ll_error);
            btnError = (Button) view.findViewById(R.id.btn_error);
            txtErrorMessage = (TextView) view.findViewById(R.id.txt_error_message);
            screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
            keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
            mListView = (ListView) view.findViewById(R.id.base_listView);
            // Looked up in the host activity rather than this fragment's view. It is the bottom
            // bar that is hidden while a comment is being written.
            mTypeLayout = (RelativeLayout) getActivity().findViewById(R.id.mjbbottom);
            base_bgaListView = (BGARefreshLayout) view.findViewById(R.id.base_bgaListView);
            // This fragment receives the refresh and load-more callbacks that drive paging.
            base_bgaListView.setDelegate(this);
            BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
            base_bgaListView.setRefreshViewHolder(refreshViewHolder);
            base_bgaListView.setIsShowLoadingMoreView(true);
            city = (TextView) view.findViewById(R.id.tv_location1);
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), SiteActivity.class);
                    i.putExtra("SHOW_ALL", false);
                    i.putExtra("updateAddress", true);
                    // The label itself is refreshed later in onEventMainThread when the
                    // "updateCity" string arrives.
                    startActivityForResult(i, CITY_CODE);
                }
            });
            city.setText(SharedPreferMgr.getInstance().getBeanMemberCityName());
            tv_base_title_name = (TextView) view.findViewById(R.id.tv_base_title_name);
            tv_base_title_name.setText("播报");
            // Marks the views as ready; initData does nothing until this is true.
            isPrepared = true;

            mEvaluate = (RelativeLayout) view.findViewById(R.id.evaluate);
            mEvaluate2 = (RelativeLayout) view.findViewById(R.id.evaluate2);
            inputText = (EditText) view.findViewById(R.id.edit);
            inputText2 = (EditText) view.findViewById(R.id.edit2);
            // Keeps the system keyboard from opening for inputText2. On API 10 and below the input
            // type is cleared; on newer versions setShowSoftInputOnFocus(false) is called by
            // reflection. A failed reflective call is only printed, which leaves the default
            // behaviour in place.
            if (Build.VERSION.SDK_INT <= 10) {
                inputText2.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Class<EditText> cls = EditText.class;
                    Method setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(inputText2, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mExpression = (ImageView) view.findViewById(R.id.smille);
            mExpression2 = (ImageView) view.findViewById(R.id.smille2);
            mExpression.setOnClickListener(this);
            mExpression2.setOnClickListener(this);
            mSendOut = (Button) view.findViewById(R.id.sendout);
            mSendOut2 = (Button) view.findViewById(R.id.sendout2);
            mSendOut.setOnClickListener(this);
            mSendOut2.setOnClickListener(this);
            mKeyLayout = (RelativeLayout) view.findViewById(R.id.emojikeylayout);
            emojiIsOpen = false;
            // Returning false lets the default IME action handling continue.
            inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });

            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            group = (LinearLayout) view.findViewById(R.id.points);
            listDatas = new ArrayList<BeanEmoji>();
            emojimap = new HashMap<Integer, BeanEmoji>();
            // Builds emojimap and listDatas from the same index. Each one gets its own BeanEmoji
            // instance.
            for (int i = 0; i < phrase.length; i++) {
                beanemoji = new BeanEmoji(phrase[i], iconid[i]);
                emojimap.put(i, beanemoji);
                listDatas.add(new BeanEmoji(phrase[i], iconid[i]));
            }
        }
        initEmojidata();
        // Registration is skipped when already registered, and unregistering happens only once in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Splits the emoji list into grid pages of mPageSize items and attaches them to the ViewPager.
     * It also adds one dot per page and keeps the dot for the current page highlighted.
     */
    private void initEmojidata() {
        // Multiplying by 1.0 forces floating division. Integer division would give 56 / 16 = 3,
        // and ceil would then drop the last 8 emojis.
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            final GridView gridView = (GridView) View.inflate(getActivity(), R.layout.item_gridview, null);
            // Each adapter receives the full list plus its page index, so it shows its own 16-item
            // slice.
            gridView.setAdapter(new EmojiAdapter(getActivity(), listDatas, i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Appends the tapped phrase to COMMENTSTR and rewrites inputText2 from it,
                    // putting the cursor at the end. The draft string, not the field, is the
                    // source of the text.
                    Object itemAdapter = gridView.getItemAtPosition(position);
                    if (itemAdapter != null) {
                        if (itemAdapter instanceof BeanEmoji) {
                            COMMENTSTR += ((BeanEmoji) itemAdapter).getPhrase();
                            int length = COMMENTSTR.length();
                            inputText2.setText(COMMENTSTR);
                            inputText2.setSelection(length);
                        }
                    }
                }
            });
            viewPagerList.add(gridView);
        }
        //设置适配器
        viewPager.setAdapter(new EmojiViewPagerAdapter(viewPagerList));
        //添加小圆点
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < totalPage; i++) {
            //循环加入点点
            ivPoints[i] = new ImageView(getActivity());
            // The pager starts on page 0, so the first dot starts highlighted.
            if (i == 0) {
                ivPoints[i].setImageResource(R.drawable.page_focuese);
            } else {
                ivPoints[i].setImageResource(R.drawable.page_unfocused);
            }
            ivPoints[i].setPadding(8, 8, 8, 8);
            group.addView(ivPoints[i]);
        }

        //设置监听
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rewrites every dot on each page change, leaving exactly one highlighted.
                for (int i = 0; i < totalPage; i++) {
                    if (i == position) {
                        ivPoints[i].setImageResource(R.drawable.page_focuese);
                    } else {
                        ivPoints[i].setImageResource(R.drawable.page_unfocused);
                    }
                }
            }
        });
    }

    /**
     * 判断是否有城市id
     */
    private void hascityid() {
        // Uses the stored member city id, falling back to 1 when it is 0. The page size of 10 must
        // match the size check in circleListSuccess.
        int id = SharedPreferMgr.getInstance().getBeanMemberCityId();
        if (id != 0) {
            neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10, id);
        } else {
            neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10, 1);
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initData() {
        // The isLoad flag is set before the request, so a second visibility change cannot repeat
        // this setup.
        if (isPrepared && isVisible && !isLoad) {
            //显示progressDialog
            ProgressDialogUtil.show(getActivity());
            isLoad = true;
            neighborCyclePresenter = new NeighborCyclePresenterImpl(this, getActivity());
            beanNeightborCycleList = new ArrayList<>();
            mCommentBean = new BeanSaveComment();
            mPraiseBean = new BeanSavePraise();
            mPraisesave = new HashMap<>();
            // The adapter receives the comment bar views, send button, beans and this fragment, so
            // tapping a post can open the comment input and fill the bean.
            mAdapter = new NewNeighborCycleAdapter(getActivity(), mListView, mTypeLayout, beanNeightborCycleList, mEvaluate, inputText, mExpression, mKeyLayout, mSendOut, imm, mCommentBean, mPraiseBean, NeighborCycleFragment.this, mPraisesave, emojimap);
            View headview = View.inflate(getActivity(), R.layout.neighborcycle_head, null);
            // The header is added before setAdapter, as older ListView versions require. This
            // shifts item positions by one, which setItemInTop compensates for.
            mListView.addHeaderView(headview);
            mListView.setAdapter(mAdapter);
            cityBean = mSharedPreferMgr.getUserBeanInfo().getCity();
            hascityid();
            inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // Enables the matching send button only while CheckUtil reports the text as
                    // non-empty. inputText2 gets the same rule below.
                    if (CheckUtil.isStringEmpty(editable.toString())) {
                        mSendOut.setEnabled(false);
                    } else {
                        mSendOut.setEnabled(true);
                    }
                }
            });
            inputText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    if (CheckUtil.isStringEmpty(editable.toString())) {
                        mSendOut2.setEnabled(false);
                    } else {
                        mSendOut2.setEnabled(true);
                    }
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for layout changes of the main layout, which onLayoutChange uses to detect the
        // soft keyboard.
        mMainLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void circleListSuccess(BaseBean<List<BeanNeightborCycle>> data) {

        // Progress and both refresh spinners are stopped whatever the status is.
        ProgressDialogUtil.dismiss();
        base_bgaListView.endLoadingMore();
        base_bgaListView.endRefreshing();
        llError.setVisibility(View.GONE);
        Log.e("tsedfs", data.getStatus() + "");
        // Only 200 and 401 are handled; any other status leaves the list as it was.
        switch (data.getStatus()) {
            case 200:
                // Page 1 replaces the list (refresh or city change); later pages append to it.
                if (mPageIndex == 1) {
                    beanNeightborCycleList.clear();
                }
                if (data.getData() != null) {
                    beanNeightborCycleList.addAll(data.getData());
                }
                // Example: a full page of 10 sets flag true and allows load-more; a page of 7, or
                // null data, sets it false. If the list is still empty, flag keeps its previous
                // value.
                if (!beanNeightborCycleList.isEmpty()) {
                    if (data.getData() == null || data.getData().size() != 10) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 401:
                // An expired login shows a toast and hands control to ActivityUtil.tokenOverTime.
                BdToastUtil.show("登录过期");
                ActivityUtil.tokenOverTime();
                break;
        }
    }


    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        base_bgaListView.endLoadingMore();
        base_bgaListView.endRefreshing();
        // With nothing shown yet, the error panel appears, and its button and its body both call
        // GetMsg. Otherwise the current list stays and only a toast is shown.
        if (beanNeightborCycleList == null || beanNeightborCycleList.size() == 0) {
            llError.setVisibility(View.VISIBLE);
            btnError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetMsg();
                }
            });
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetMsg();
                }
            });
        } else {
            Toast.makeText(getActivity(), "网络有点问题~", Toast.LENGTH_SHORT).show();
        }
        // Blocks further load-more until a later success sets flag again.
        flag = false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting to page 1 makes circleListSuccess clear the list before adding fresh data.
        mPageIndex = 1;
        hascityid();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // A new page is requested only when flag is true, and flag is also the value returned to
        // the refresh layout.
        if (flag) {//如果有更多
            mPageIndex++;
            hascityid();
        }
        return flag;
    }


    public void GetMsg() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smille:
                // Switches from the system keyboard to the emoji keyboard. The trimmed text moves
                // into COMMENTSTR and inputText2, the soft keyboard is hidden, and the comment bar
                // and bottom bar are hidden.
                mAdapter.dowm(EMOJIOPEN);
                emojiIsOpen = true;
                COMMENTSTR = inputText.getText().toString().trim();
                int length = COMMENTSTR.length();
                inputText2.setText(COMMENTSTR);
                inputText2.setSelection(length);
                if (imm != null) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mEvaluate.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                mEvaluate.setVisibility(View.GONE);
                mTypeLayout.setVisibility(View.GONE);
                // The emoji panel appears 200 ms after the hide requests above rather than at
                // once.
                mKeyLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKeyLayout.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;
            case R.id.sendout:
                // An empty trimmed comment is rejected with a toast. Otherwise the button is
                // disabled so a double tap cannot post twice; the request callbacks enable it
                // again.
                if (inputText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "评价不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mSendOut.setEnabled(false);
                sendOutComment(false);
                break;
            case R.id.smille2:
                // Switches back to the system keyboard: the draft is copied into inputText, which
                // takes focus, and the emoji panel is hidden.
                mAdapter.up();
                COMMENTSTR = inputText2.getText().toString().trim();
                inputText.setText(COMMENTSTR);
                inputText.setSelection(COMMENTSTR.length());
                inputText.requestFocus();
                mKeyLayout.setVisibility(View.GONE);
                if (imm == null) {
                    imm = (InputMethodManager) inputText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                }
                // toggleSoftInput flips the keyboard's state, so the keyboard opens here because
                // the smille branch hid it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                emojiIsOpen = false;
                break;
            case R.id.sendout2:
                if (inputText2.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "评价不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mSendOut2.setEnabled(false);
                sendOutComment(true);
                break;
        }
    }


    public void getCommentData(BeanSaveComment commentBean) {
        // sendOutComment reads whichever bean was set last.
        mCommentBean = commentBean;
    }

    @Override
    public void onPause() {
        // Cleared so that a later keyboard-close layout change calls dowm(0) instead of reopening
        // emoji mode.
        emojiIsOpen = false;
        super.onPause();
    }

    private void sendOutComment(final boolean isfromemoji) {
        // Starts from the common request map and adds fields from mCommentBean. Content is taken
        // from whichever field's send button was pressed.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(getActivity());
        params.put("order_id", mCommentBean.getOrder_id());
        if (isfromemoji) {//表情键盘 而不是默认键盘
            mCommentBean.setContent(inputText2.getText().toString().trim());
        } else {
            mCommentBean.setContent(inputText.getText().toString().trim());

        }
        params.put("content", mCommentBean.getContent());
        mCommentBean.setType("ys");
        params.put("type", mCommentBean.getType());
        // The int fields become strings by concatenation with "".
        params.put("stage_standard_id", mCommentBean.getStage_standard_id() + "");
        params.put("segment_id", mCommentBean.getSegment_id() + "");
        // Reply fields are added only when getisself() is false.
        if (!mCommentBean.getisself()) {
            params.put("reply_id", mCommentBean.getReply_id() + "");
            params.put("reply_type", mCommentBean.getReply_type() + "");
            params.put("r_avatar_id", mCommentBean.getR_avatar_id() + "");//r_avatar_id string 否 名字对应头像id
            params.put("r_name", mCommentBean.getR_name() + "");//r_name string 否 被评论人名字
        }


        // The send button is enabled again in onError, onCompleted and onNext, whichever of them
        // runs.
        NetWorkRequest.postComment(params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dismiss();
                if (isfromemoji) {
                    mSendOut2.setEnabled(true);
                } else {
                    mSendOut.setEnabled(true);
                }
            }

            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismiss();
                if (isfromemoji) {
                    mSendOut2.setEnabled(true);
                } else {
                    mSendOut.setEnabled(true);
                }
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                if (isfromemoji) {//表情键盘 而不是默认键盘
                    mSendOut2.setEnabled(true);
                    // Stores the sent text with a trailing space, hides both input panels and
                    // passes the bean to the adapter. The bottom bar is restored 200 ms later.
                    mCommentBean.setContent(inputText2.getText().toString().trim() + " ");
                } else {
                    mSendOut.setEnabled(true);
                    mCommentBean.setContent(inputText.getText().toString().trim() + " ");
                }
                mKeyLayout.setVisibility(View.GONE);
                mEvaluate.setVisibility(View.GONE);
                mAdapter.updateCommentList(mCommentBean, mCommentBean.getisself());
                Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                mEvaluate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTypeLayout.setVisibility(View.VISIBLE);
                    }
                }, 200);

            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (mAdapter != null) {
            // Example: with a 1920 px screen keyHeight is 640. A bottom shrinking from 1800 to
            // 1000 (800 > 640) counts as the keyboard opening and calls up(); growing back by more
            // than 640 counts as it closing. A bottom of 0 on either side is ignored.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                mAdapter.up();
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                // Closing the keyboard while emoji mode is active keeps the adapter in EMOJIOPEN;
                // otherwise mode 0 is used.
                if (emojiIsOpen) {
                    mAdapter.dowm(EMOJIOPEN);
                } else {
                    mAdapter.dowm(0);
                }
            }

        }
    }

    public void setItemInTop(int position) {
        // Adds 1 to skip the header view, then scrolls that row to the top of the list.
        mListView.setSelectionFromTop(position + 1, 0);
    }


    //选择完城市页面传过来
    public void onEventMainThread(String updateCity) {

        // A city change posts the "updateCity" string through EventBus. The label is refreshed and
        // the feed reloads from page 1.
        if (updateCity.equals("updateCity")) {
            // Refreshes the label from preferences and reloads from page 1 for the new city.
            city.setText(mSharedPreferMgr.getBeanMemberCityName());
            mPageIndex = 1;
            hascityid();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
