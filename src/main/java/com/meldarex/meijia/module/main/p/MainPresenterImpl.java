/*
 * Connects the main page view to MainModelImpl. Each request method passes or builds a parameter
 * map and calls the model with this presenter as the MainInfo bridge. Each bridge callback then
 * forwards the result straight to the view. The constructor casts the view to BaseActivity, so a
 * view of any other type makes construction throw ClassCastException.
 */
package com.meldarex.meijia.module.main.p;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RedDotResult;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BaseBeanCode;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.main.m.MainModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.Map;

public class MainPresenterImpl extends BasePresenterImpl<BaseView.MainPageView> implements
        BasePresenter.MainPresenter,BaseDataBridge.MainInfo{
    private BaseActivity mainActivity;
    /**
     * The presenter creates its own model in the constructor, and every request goes through this
     * single instance.
     */
    private final BaseModel.MainModel mainModel;

    public MainPresenterImpl(BaseView.MainPageView view) {
        super(view);
        mainActivity = (BaseActivity) view;
        mainModel = new MainModelImpl();
    }
    @Override
    public void requestSettingsDetailInfo(Map<String, String> paramsMap) {
        mainModel.postSettingsDetailInfo(paramsMap,this);
    }

    @Override
    public void requestQCodeConfigureInfo(Map<String, String> paramsMap) {
        mainModel.postQCodeConfigureInfo(paramsMap,this);
    }

    //红点接口
    @Override
    public void postRedDot() {
        // The map comes from Tool.getXmlRequestMap with the key "redDot.list", and nothing is
        // added to it here.
        HashMap<String, String> map = Tool.getInstance().getXmlRequestMap("redDot.list", MJBangApp.getInstance());
        mainModel.postRedDot(map,this);
    }

    //消除红点
    @Override
    public void postDeleteRedDot(RxBusBean bean) {
        HashMap<String, String> map = Tool.getInstance().getXmlRequestMap("redDot.delete", MJBangApp.getInstance());
        // module is always sent, turned into a string by concatenation. ass_id is added only when
        // it is non-null and non-empty. For example, module 3 with ass_id "" sends module="3" and
        // no ass_id key.
        map.put("module",bean.getModule()+"");
        if(bean.getAss_id()!=null && !bean.getAss_id().equals("")){
            Log.e("返回值","有传id");
            map.put("ass_id",bean.getAss_id()+"");
        }
        mainModel.postDeleteRedDot(map,this);
    }

    /**
     * The settings and QCode results are delivered through a cast to MainPageView. The red dot
     * callbacks below call view directly.
     */
    @Override
    public void addSettingsDetailData(BaseBean<String> settingsDetailDatas) {
        ((BaseView.MainPageView) view).onSuccessSettingsDetail(settingsDetailDatas);
    }

    @Override
    public void addQCodeConfigureData(BaseBean<QcodeConfigBean> qcodeConfigBeanDatas) {
        ((BaseView.MainPageView) view).onSuccessQCodeConfigure(qcodeConfigBeanDatas);
    }

    //红点数据请求成功
    @Override
    public void redDotSuccess(RedDotResult data) {
        view.redDotSuccess(data);
    }
    //消除红点成功
    @Override
    public void deleteRedDotSuccess(BaseBeanCode data) {
            view.deleteRedDotSuccess(data);
    }

    //请求失败（所有）
    @Override
    public void addFailureResponseBody(String message, String errorType) {
        ((BaseView.MainPageView) view).onFailureResponseBody(message, errorType);
    }
}
