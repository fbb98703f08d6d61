/*
 * Connects a total-evaluation screen to its model. The three request methods each start from the
 * common request map built from the stored Context, add the order id, and hand the map to the
 * model with this object as the callback bridge. The model reports back through the bridge
 * methods. These pass service personnel, the comment record, the submission result and failures to
 * the inherited view unchanged. The Context from the constructor is used only to build those
 * common parameter maps.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.module.Bean.CommentTotalDetail;
import com.meldarex.meijia.module.Bean.ServicePersonnel;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.ProjectTotalEvaluateModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class ProjectTotalEvaluatePresenterImpl extends BasePresenterImpl<BaseView.ProjectTotalEvaluateView> implements BasePresenter.ProjectTotalEvaluatePresenter, BaseDataBridge.ProjectTotalEvaluateBridge{

    private Context mContext;
    private BaseModel.ProjectTotalEvaluateModel projectTotalEvaluateModel;
    public ProjectTotalEvaluatePresenterImpl(Context mContext,BaseView.ProjectTotalEvaluateView mView) {
        super(mView);
        this.mContext = mContext;
        projectTotalEvaluateModel = new ProjectTotalEvaluateModelImpl();
    }


    @Override
    public void addFailureResponseBody(String msg,String code) {
        view.onFailureResponseBody(msg,code);
    }

    @Override
    public void getServicePersonnel(String order_id) {
        HashMap<String,String> mParams = Tool.getInstance().getCommonRequestMap(mContext);
        mParams.put("order_id",order_id);
        projectTotalEvaluateModel.getServicePersonnel(mParams,this);
    }

    @Override
    public void sumbitEvaluate(String order_id,HashMap<String, HashMap<String,Object>> map) {
        HashMap<String,String> mParams = Tool.getInstance().getCommonRequestMap(mContext);
        mParams.put("order_id",order_id);
        // The nested per-item map travels as one JSON string under "data", so the flat
        // string-to-string parameter map can carry it. For example, a map {"1": {"star": 5}} is
        // sent as the text {"1":{"star":5}}.
        String mapParams = JSONObject.toJSONString(map);
        mParams.put("data",mapParams);

        projectTotalEvaluateModel.sumbitEvaluate(mParams,this);
    }

    @Override
    public void getCommentRecord(String order_id) {
        HashMap<String,String> mParams = Tool.getInstance().getCommonRequestMap(mContext);
        mParams.put("order_id",order_id);
        projectTotalEvaluateModel.getCommentRecord(mParams,this);
    }

    @Override
    public void servicePersonnelSuccess(List<ServicePersonnel> data) {
        view.servicePersonnelSuccess(data);
    }

    @Override
    public void commentRecordSuccess(CommentTotalDetail data) {
        view.commentRecordSuccess(data);
    }

    @Override
    public void evaluateActiviton() {
        view.evaluateActiviton();
    }
}
