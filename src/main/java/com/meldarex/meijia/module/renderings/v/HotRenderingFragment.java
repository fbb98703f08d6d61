package com.meldarex.meijia.module.renderings.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HotRenderingAdapter;
import com.meldarex.meijia.module.Bean.BeanRenderingCase;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.renderings.p.HotRenderingPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.DWpopView;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotRenderingFragment extends Fragment implements BaseView.HotRenderingView, View.OnClickListener, XListView.IXListViewListener {
    @Bind(R.id.list_hot_rendering)
    XListView listHotRendering;
    @Bind(R.id.dw_pv_design)
    DWpopView mDWpopView;
    @Bind(R.id.tv_selectRoom)
    TextView mTvSelectRoom;
    @Bind(R.id.tv_selectStyle)
    TextView mTvSelectStyle;
    @Bind(R.id.img_selectStyle)
    ImageView mImgSelectStyle;
    @Bind(R.id.img_selectRoom)
    ImageView mImgSelectRoom;
    @Bind(R.id.rl_houseStyle)
    RelativeLayout mRlHouseStyle;
    @Bind(R.id.rl_roomNum)
    RelativeLayout mRlHouseRoom;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;
    @Bind(R.id.buttonError)
    Button btnError;
    /**
     * Built on the first successful response and kept across view recreation, so onCreateView can
     * reattach it to a new list view.
     */
    private HotRenderingAdapter adapter;
    private NoScrollGridView mGridView;
    private BasePresenter.HotRenderingsPresenter presenter;
    /**
     * Selects which filter the popup grid shows and edits: true for design style, false for room
     * count. It is read at call time by StyleGridView.
     */
    private boolean isStyle = true;
    private String[] houseStyleStr = {"不限", "现代简约", "混搭", "美式", "欧式", "美式乡村", "北欧", "中式", "工业风", "日式", "田园", "地中海", "东南亚"};
    private String[] houseRoomNumStr = {"不限", "一居", "二居", "三居", "四居", "五居", "五居以上", "复式"};
    /**
     * These hold indexes into houseStyleStr and houseRoomNumStr, not grid positions. Index 0 means
     * no filter is sent.
     */
    private int checkStyle = 0;
    private int checkRoomNum = 0;
    /**
     * Page to request next. Set to 1 by refresh and by filter picks, raised by load-more, and
     * lowered again by some failures.
     */
    private int mPageNo = 1;
    private List<BeanRenderingCase> mBeanRenderingCases = new ArrayList<>();
    private HashMap<Integer, Integer> mHouseStyleMap = new HashMap<>();  //列表位置 -> houseStyleStr下标
    private HashMap<Integer, Integer> mHouseRoomNumMap = new HashMap<>();  //列表位置 -> houseRoomNumStr下标
    private StyleGridView styleGridView;
    /**
     * Response callbacks check this flag and do nothing once it is false. It is set to true when
     * the view is created and false when the view is destroyed.
     */
    private boolean canControlView;

    /**
     * The presenter must exist before initData, because initData ends in setParams, which calls
     * presenter.getRenderingList. ButterKnife.bind must come first, because setParams already
     * touches mLlEmpty and mLlError.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_rendering, container, false);
        ButterKnife.bind(this, view);
        canControlView = true;
        presenter = new HotRenderingPresenterImpl(this);
        initData(mPageNo, checkStyle, checkRoomNum);
        initView();
        if (adapter != null) {
            listHotRendering.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Runs after onCreateView as well, so each resume, including the first one, requests page 1
     * again with the current filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.onRefresh();
    }

    private void initView() {
        mRlHouseStyle.setOnClickListener(this);
        mRlHouseRoom.setOnClickListener(this);
        // Fires when the popup's shown state changes. When it closes, both filter buttons go back
        // to their unpressed arrow, background and text colour, whichever one had been pressed.
        mDWpopView.setIsExist(new DWpopView.ExistListener() {
            @Override
            public void isExist(boolean isExist) {
                if (!isExist) {
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.six));
                }
            }
        });
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_grid, null);
        mGridView = (NoScrollGridView) popView.findViewById(R.id.gv_houseStyle);
        mDWpopView.setAdapterView(popView, 20.0, 6.0);
        mDWpopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDWpopView.isShowing()) {
                    mDWpopView.dismiss();
                }
            }
        });
        mLlError.setOnClickListener(this);
        btnError.setOnClickListener(this);
        // Load-more starts off and is switched on only by a success that returns a full page of
        // 10.
        listHotRendering.setPullLoadEnable(false);
        listHotRendering.setPullRefreshEnable(true);
        listHotRendering.setXListViewListener(this);
    }

    /**
     * Maps popup grid position to the houseStyleStr index. For example, position 1 maps to index 4
     * and position 4 to index 11, so the grid shows 7 of the 13 labels in this order. Repeated
     * calls after view recreation put the same pairs again, so the map sizes stay 7 and 5.
     */
    private void initData(int page, int designStyle, int room) {
        mHouseStyleMap.put(0, 0);
        mHouseStyleMap.put(1, 4);
        mHouseStyleMap.put(2, 3);
        mHouseStyleMap.put(3, 7);
        mHouseStyleMap.put(4, 11);
        mHouseStyleMap.put(5, 1);
        mHouseStyleMap.put(6, 10);
        // The room map is an identity map for positions 0 to 4, so only the first five of the
        // eight houseRoomNumStr labels appear in the grid.
        for (int i = 0; i < 5; i++) {
            mHouseRoomNumMap.put(i, i);
        }
        setParams(page, designStyle, room);
    }

    /**
     * Hides both status panels before each request, so a panel stays hidden until the response
     * decides which one to show. The page size sent here is the same 10 that
     * onSuccessHotRenderings compares against.
     */
    private void setParams(int page, int designStyle, int room) {
        mLlEmpty.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("limit", "10");
        params.put("page", page);
        if (designStyle != 0) {   //不限    -->设计风格
            params.put("design_style", designStyle);
        }
        if (room != 0) {
            params.put("rooms", room);   //卧室数量
        }
        presenter.getRenderingList(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canControlView = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onSuccessHotRenderings(List<BeanRenderingCase> beanRenderingCases) {
        if (canControlView) {
            mLlEmpty.setVisibility(View.GONE);
            mLlError.setVisibility(View.GONE);
            listHotRendering.setVisibility(View.VISIBLE);
            // Page 1 replaces the list; later pages append to it.
            if (mPageNo == 1) {
                mBeanRenderingCases.clear();
            }
            if (beanRenderingCases != null) {  //  ！！！ 因为返回值会是null所以这里需要处理一下,不然会空指针
                mBeanRenderingCases.addAll(beanRenderingCases);
                // A batch shorter than the requested 10 is treated as the last page. For example,
                // 7 items turns load-more off, while 10 leaves it on for the next page.
                if (beanRenderingCases.size() < 10) {
                    listHotRendering.setPullLoadEnable(false);
                } else {
                    listHotRendering.setPullLoadEnable(true);
                }
            } else {
                listHotRendering.setPullLoadEnable(false);
            }
            // mBeanRenderingCases is only changed in place and never reassigned, so later batches
            // only need notifyDataSetChanged.
            if (adapter == null) {
                adapter = new HotRenderingAdapter(getActivity(), mBeanRenderingCases);
                listHotRendering.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            listHotRendering.stopLoadMore();
            listHotRendering.stopRefresh();
            ProgressDialogUtil.dismiss();
        }
    }

    /**
     * The three known errorType values each pick one outcome. NO_MORE_DATA on page 1 swaps the
     * list for the empty panel, while on later pages it only shows the toast. An expired token
     * opens the login screen and finishes the host activity. A network error swaps the list for
     * the error panel.
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        if (canControlView) {
            mLlEmpty.setVisibility(View.GONE);
            mLlError.setVisibility(View.GONE);
            if (errorType.equals("NO_MORE_DATA")) {
                if (mPageNo == 1) {
                    listHotRendering.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
                BdToastUtil.show(message);
            } else if (errorType.equals("user_token_overtime")) {
                BdToastUtil.show("登录过期");
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else if (errorType.equals("network_error")) {
                listHotRendering.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
            }
            // Any other errorType changes no panel.
            listHotRendering.stopLoadMore();
            listHotRendering.stopRefresh();
            ProgressDialogUtil.dismiss();
        }
        // A network failure keeps the page number, since the error view's retry asks for it again.
        if (mPageNo > 1 && !"network_error".equals(errorType)) {
            mPageNo--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //再次进行加载
            case R.id.buttonError:
                // Retries the page that failed. mPageNo was left unchanged for a network error, so
                // the same page is requested.
                setParams(mPageNo, checkStyle, checkRoomNum);
                break;
            //再次进行加载
            case R.id.ll_error:
                // Same retry, but a progress dialog is shown first; the response callbacks dismiss
                // it.
                ProgressDialogUtil.show(getActivity());
                setParams(mPageNo, checkStyle, checkRoomNum);
                break;
            case R.id.rl_houseStyle:
                // isStyle is set just before the test, so the test reduces to isShowing: any click
                // while the popup is open closes it, even when it was showing the room grid.
                // Otherwise this button takes the pressed look, the room button the plain look,
                // and the style grid opens.
                isStyle = true;
                if (mDWpopView.isShowing() && isStyle) {
                    mDWpopView.dismiss();
                } else {  //当popup没有显示||没有--->房屋风格
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.White));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    // A new adapter makes the grid rebuild from the isStyle value just set.
                    styleGridView = new StyleGridView();
                    mGridView.setAdapter(styleGridView);
                    mDWpopView.showanimation();
                }
                break;
            case R.id.rl_roomNum:
                // Mirror of the style case: any click while the popup shows closes it. Otherwise
                // the room button is pressed and the room-count grid opens.
                isStyle = false;
                if (mDWpopView.isShowing() && !isStyle) {
                    mDWpopView.dismiss();
                } else {
                    mTvSelectRoom.setTextColor(getResources().getColor(R.color.White));
                    mImgSelectRoom.setBackgroundResource(R.drawable.icon_com_arrow_02);
                    mRlHouseRoom.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
                    mTvSelectStyle.setTextColor(getResources().getColor(R.color.six));
                    mImgSelectStyle.setBackgroundResource(R.drawable.icon_com_arrow_01);
                    mRlHouseStyle.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
                    styleGridView = new StyleGridView();
                    mGridView.setAdapter(styleGridView);
                    mDWpopView.showanimation();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Clearing happens in onSuccessHotRenderings, which empties the list when mPageNo is 1.
        mPageNo = 1;
        setParams(mPageNo, checkStyle, checkRoomNum);
    }

    @Override
    public void onLoadMore() {
        // mPageNo is raised before the request goes out. A failed request lowers it again, except
        // on a network error, whose retry asks for the same page.
        mPageNo++;
        setParams(mPageNo, checkStyle, checkRoomNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set again here so callbacks stay inert for the rest of the fragment's life, not only
        // after onDestroyView.
        canControlView = false;
    }

    /**
     * Popup grid adapter for either filter. Items are addressed only by position through the two
     * maps, so getItem and getItemId are not used to look anything up.
     */
    private class StyleGridView extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives 7 items in style mode and 5 in room mode.
            return isStyle ? mHouseStyleMap.size() : mHouseRoomNumMap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call, and convertView is ignored. The
            // position captured here is what the click handler later maps to an index.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview_select_community, null);
            final TextView mTvStyle = (TextView) view.findViewById(R.id.tv_gridview_community);
            if (isStyle) {
                if (checkStyle == mHouseStyleMap.get(position)) {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setText(houseStyleStr[mHouseStyleMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                } else {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    mTvStyle.setText(houseStyleStr[mHouseStyleMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.six));
                }
            } else {
                if (checkRoomNum == mHouseRoomNumMap.get(position)) {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setText(houseRoomNumStr[mHouseRoomNumMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                } else {
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_gray_transparent);
                    mTvStyle.setText(houseRoomNumStr[mHouseRoomNumMap.get(position)]);
                    mTvStyle.setTextColor(getResources().getColor(R.color.six));
                }
            }

            // Picking an item stores the mapped array index, not the grid position, as the filter
            // value, then requests page 1 again with the new filters.
            mTvStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped item is restyled; the old selection keeps its highlight
                    // until the grid is rebuilt on the next open.
                    mTvStyle.setBackgroundResource(R.drawable.text_bg_purple);
                    mTvStyle.setTextColor(getResources().getColor(R.color.home_bg_purple));
                    if (isStyle) {
                        mTvSelectStyle.setText(houseStyleStr[mHouseStyleMap.get(position)]);
                        checkStyle = mHouseStyleMap.get(position);
                    } else {
                        mTvSelectRoom.setText(houseRoomNumStr[mHouseRoomNumMap.get(position)]);
                        checkRoomNum = mHouseRoomNumMap.get(position);
                    }
                    mDWpopView.dismiss();
                    // A filter change always restarts from page 1, so onSuccessHotRenderings
                    // replaces the list instead of appending.
                    mPageNo = 1;
                    setParams(mPageNo, checkStyle, checkRoomNum);
                }
            });
            return view;
        }
    }

}
