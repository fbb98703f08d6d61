/*
 * Handles a free reservation request and a popup setting lookup for the photo browse screen.
 * freeReservation merges the contact and source-page fields into the common request map of the
 * Context given on each call. It then adds the stored push registration id and posts the map
 * through the model. getQcodePopup sends just a type. Both results and any failure return through
 * the bridge methods on this object to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ScheduleBrowsePhotoModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class ScheduleBrowsePhotoPresenterImpl extends BasePresenterImpl<BaseView.ScheduleBrowsePhotoView> implements BasePresenter.ScheduleBrowsePhotoPresenter, BaseDataBridge.ScheduleBrowsePhotoBridge {

    private BaseModel.ScheduleBrowsePhotoModel scheduleBrowsePhotoModel;
    public ScheduleBrowsePhotoPresenterImpl(BaseView.ScheduleBrowsePhotoView mView) {
        super(mView);     scheduleBrowsePhotoModel = new ScheduleBrowsePhotoModelImpl();
    }

    @Override
    public void freeReservation(Context context,String type,String mobile,String address,String mianji,String sourcePage,String sourcePageName) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(context);
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("address", address);
        params.put("mianji", mianji);
        // The push token is read from SharedPreferMgr at call time, so a token stored after this
        // presenter was built is still picked up.
        params.put("registration_id", SharedPreferMgr.getInstance().getMiPushToken());
        params.put("source_page", sourcePage);
        params.put("source_page_name", sourcePageName);
        scheduleBrowsePhotoModel.reservationApplicationByPost(params, this);

    }

    @Override
    public void reservationApplicationSuccess(NetWorkResult netWorkResult) {
        view.reservationApplicationResult(netWorkResult);
    }

    @Override
    public void getQcodePopup(String type) {
        // Only the type string is passed; no common request map is built for this request.
        scheduleBrowsePhotoModel.settingDetailByPost(type, this);
    }

    @Override
    public void settingDetailSuccess(BaseBean<String> data) {
        view.settingDetailResult(data);
    }

    @Override
    public void addFailureResponseBody(String msg,String code) {
        view.onFailureResponseBody(msg,code);
    }
}
