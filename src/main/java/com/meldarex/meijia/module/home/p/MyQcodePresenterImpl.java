/*
 * Loads the user's qcode data: a paged code list for a given status, the qcode city list, and the
 * configuration. Each request method builds the common request map, adds any paging parameters,
 * and calls the model with this presenter as the bridge. Results return through separate bridge
 * methods that forward to the matching view method. The list callbacks carry the status they were
 * requested with, so results for different status values reach the view labelled with that status.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.MyQcodeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

/**
 * 类注释 我的qcode实现类
 */

public class MyQcodePresenterImpl extends BasePresenterImpl<BaseView.MyQcodeView> implements BasePresenter.MyQcodePresenter,BaseDataBridge.MyQcodeBridge {

    private Context mContext;
    /**
     * Model created once and shared by all three request methods.
     */
    private BaseModel.MyQcodeModel myQcodeModel;

    public MyQcodePresenterImpl(BaseView.MyQcodeView view, Context context){
        super(view);
        mContext = context;
        myQcodeModel = new MyQcodeModelImpl();
    }

    /**
     * 回调结果处理
     * @param stutas  列表类型
     */
    @Override
    public void getCodeListResult(int stutas,BaseBean<List<QCodeBean>> result) {
        ((BaseView.MyQcodeView) view).getCodeListSuccess(stutas,result);
    }

    /**
     * A failed list load reports only its status, so the view learns which list failed but gets no
     * error text.
     */
    @Override
    public void getCodeListFail(int status) {
        view.getCodeListFail(status);
    }

    @Override
    public void getCodeCityListResult(BaseBean<List<NBeanQcodeCityInfo>> result) {
        ((BaseView.MyQcodeView) view).getCodeCityListSuccess(result);
    }

    @Override
    public void getConfigResult(BaseBean<QcodeConfigBean> result) {
        ((BaseView.MyQcodeView) view).getCodeConfigSuccess(result);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }

    /**
     *  根据条件分页获取qcode列表
     */
    @Override
    public void qCodeListByGet(int stutas,int page,int limit) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // Page and limit become strings by concatenation; for example, page 3 and limit 10 become
        // "3" and "10".
        map.put("page",page + "");
        map.put("limit",limit + "");
        // The status is not put in the map; it goes to the model as a separate argument and
        // returns in getCodeListResult or getCodeListFail.
        myQcodeModel.getQCodeList(stutas, map, this);
    }

    /**
     * 获取qcode的城市列表
     */
    @Override
    public void qCodeCityListByGet() {
        // No parameters are added beyond the common ones.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        myQcodeModel.getCodeCityList(map, this);
    }

    /**
     * 获取qcode 配置信息
     */
    @Override
    public void qCodeConfigByPost() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        myQcodeModel.getCodeConfig(map, this);
    }

}
