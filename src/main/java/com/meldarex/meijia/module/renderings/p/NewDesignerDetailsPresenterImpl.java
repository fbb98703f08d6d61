/*
 * Drives the designer details screen. Each request method builds the common request map from the
 * stored Context, adds an id where needed, and calls NewDesignerDetailsImpl with this presenter as
 * the bridge. The model reports back through the bridge methods, which forward details, follow
 * results, order details and reservation data to the matching view callbacks. Errors from both the
 * details and the follow requests go to getDesignerDetailsError, so the view cannot tell them
 * apart by callback.
 */
package com.meldarex.meijia.module.renderings.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.DesignCollectBean;
import com.meldarex.meijia.module.Bean.DesignerDetailsBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.NewDesignerDetailsImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class NewDesignerDetailsPresenterImpl extends BasePresenterImpl<BaseView.NewDesignerDetailsView>
        implements BasePresenter.NewDesignerPresenter,BaseDataBridge.DesignerDetailsBridge {
    private Context mContext;
    private BaseModel.NewDesignerDetailsModel mModel;


    public NewDesignerDetailsPresenterImpl(BaseView.NewDesignerDetailsView view, Context context) {
        super(view);
        this.mContext = context;
        this.mModel = new NewDesignerDetailsImpl();

    }


    @Override
    public void DesignerDetailsSuccess(DesignerDetailsBean data) {
        view.getDesignerDetailsSuccess(data);
    }

    @Override
    public void DesignerDetailsError(Throwable error) {
        view.getDesignerDetailsError(error);
    }

    @Override
    public void FollowDesignerSuccess(DesignCollectBean bean) {
        view.getFollowDesignerSuccess(bean);
    }

    /**
     * This String overload starts a follow request instead of reporting a result: it puts the
     * designer id into the request map and posts it, as FollowDesigner does for an int id.
     */
    @Override
    public void FollowDesignerSuccess(String designerID) {
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        params.put("id",designerID);
        mModel.postFollowDesigner(params, this);
    }

    @Override
    public void FollowDesignerError(Throwable error) {
        view.getDesignerDetailsError(error);
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> data) {
        view.orderDataSuccess(data);
    }

    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> data) {
        view.reservationSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {

    }


    @Override
    public void getDesignerInfo(String designerID) {
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        params.put("id",designerID);
        mModel.getDesignerDetails(params,this);
    }

    @Override
    public void FollowDesigner(int designerid) {
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The int id becomes its decimal string, so 42 is sent as "42", because the request map
        // holds only strings.
        params.put("id",designerid+"");
        mModel.postFollowDesigner(params, this);
    }

    @Override
    public void orderDetailInfo() {
        // orderDetailInfo and tenPackage send only the common request map, with no designer id
        // added.
        mModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext), this);
    }

    @Override
    public void tenPackage() {
        mModel.tenpackage(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
