/*
 * Loads one fixed series of items from a presenter and shows them in a list that does not scroll,
 * then reports the list's total pixel height to the parent fragment so it can size its ViewPager.
 * onCreateView inflates the layout, creates the presenter with this view as its callback, and
 * keeps the parent fragment. initData then shows a progress dialog and requests page pageNo. The
 * presenter answers through onSuccessSeriesList or onFailureResponseBody.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.SeriesAdapter;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.SeriesPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.AbsListViewUtil;
import com.meldarex.meijia.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class EightSeriesFragment extends Fragment implements BaseView.SeriesView {
    private View view;
    private BasePresenter.SeriesPresenter presenter;
    private NoScrollListView mListView;
    /**
     * Holds items across responses; it is cleared only when page 1 arrives, so any later page is
     * appended.
     */
    private List<BeanSeries> mSeriesList = new ArrayList<BeanSeries>();
    private SeriesAdapter adapter;
    /**
     * Page number sent with each request. Its value of 1 makes every success replace the list
     * rather than extend it.
     */
    private int pageNo = 1;
    private NewHomeFragment newHomeFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_eightseries,container,false);
        mListView = (NoScrollListView) view.findViewById(R.id.listview);
        presenter = new SeriesPresenterImpl(this);
        // The cast throws ClassCastException unless this fragment is nested in a NewHomeFragment,
        // and the reference is needed later to resize the parent's ViewPager.
        newHomeFragment = (NewHomeFragment) getParentFragment();

        // Runs after the presenter is created, so setParams finds it non-null and the request is
        // actually sent.
        initData();

        return view;
    }


    private void initData(){
        Log.e("initData","initData");
        ProgressDialogUtil.show(getActivity());
        getSeriesList();
    }

    /**
     * Builds the query with the series id, a limit of 10 and the given page. If the presenter is
     * missing, the request is dropped and only a log line remains.
     */
    private void setParams(int pageNo) {
        Log.e("setParams","setParams");
        RequestParams params = new RequestParams();
        params.put("series", "241");
        params.put("limit", "10");
        params.put("page", pageNo);

        if(presenter != null){
            presenter.getSeriesList(params);
        }else {
            Log.e("null","null");
        }
    }

    public void getSeriesList() {
        Log.e("getSeriesList","getSeriesList");

        setParams(pageNo);
    }

    @Override
    public void onSuccessSeriesList(List<BeanSeries> datas) {
        if (datas != null && !datas.isEmpty()) {
            Log.e("serieslist",datas.get(0).getId()+"");
        }

        if (datas != null) {
            if (pageNo == 1) {
                mSeriesList.clear();
            }
            mSeriesList.addAll(datas);

            // A new adapter is built over the whole accumulated list on every response, so the
            // list always shows every page received so far.
            adapter = new SeriesAdapter(getActivity(), mSeriesList, true);
            mListView.setAdapter(adapter);

            // 设置ViewPager的高度
            int length = 0;
            // Height is (item height + 16dp of header/footer) per item. For example, a 120px item
            // at density 3 (16dp = 48px) gives 168 for one item and 672 for four.
            if (mListView.getCount() == 1) {// 只有一条专辑,需要手动计算高度
                int height = AbsListViewUtil.getListItemHeight(mListView);
                int dip2px = ScreenUtil.dip2px(getActivity(), 16);// listView的头尾部高度
                length = height + dip2px;
            } else {// 不只1条专辑,单项高度*count
                int height = AbsListViewUtil.getListItemHeight(mListView);
                int dip2px = ScreenUtil.dip2px(getActivity(), 16);// listView的头尾部高度
                length = (height + dip2px) * mListView.getCount();
            }
            // Hands the computed pixel height to the parent so the ViewPager is tall enough for
            // the list.
            newHomeFragment.updateViewPagerHeight(length);
        }

    }

    @Override
    public void onFailureResponseBody(String errorMsg, String message) {
        // Closes the progress dialog opened in initData.
        ProgressDialogUtil.dismiss();
        Log.e("8系列message1",errorMsg.toString());
        Log.e("8系列message2",message.toString());
    }
}
