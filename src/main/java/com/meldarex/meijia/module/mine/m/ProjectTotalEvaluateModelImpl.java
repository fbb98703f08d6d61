/*
 * Serves the project-wide evaluation with three independent asynchronous requests sharing one
 * bridge: the service personnel list, the evaluation submission and the existing comment record.
 * Each reply is split on envelope status, with 200 sending the payload to a dedicated success
 * callback and anything else sending the server message with the status as a string code. The
 * methods keep no state, so their order is left to the caller.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CommentTotalDetail;
import com.meldarex.meijia.module.Bean.ServicePersonnel;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class ProjectTotalEvaluateModelImpl implements BaseModel.ProjectTotalEvaluateModel {

    @Override
    public void getServicePersonnel(HashMap<String, String> params, final BaseDataBridge.ProjectTotalEvaluateBridge bridge) {
        NetWorkRequest.getServicePersonnel(params, new BaseSubscriber<BaseBean<List<ServicePersonnel>>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The two loads report only timeouts, with code "0"; the submission reports any error.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<ServicePersonnel>> data) {
                super.onNext(data);
                // Status 200 delivers only the personnel list; for example status 403 gives
                // addFailureResponseBody with the server message and "403".
                if (data.getStatus() == 200){
                    bridge.servicePersonnelSuccess(data.getData());
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), "" + data.getStatus());
                }
            }
        });
    }

    @Override
    public void sumbitEvaluate(HashMap<String, String> params, final BaseDataBridge.ProjectTotalEvaluateBridge bridge) {
        // The raw BaseBean type is enough here because only the status and message are read; the
        // submission's payload is never touched.
        NetWorkRequest.sumbitEvaluate(params, new BaseSubscriber<BaseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    // Both branches make the identical call.
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean data) {
                super.onNext(data);
                if (data.getStatus() == 200){
                    // A 200 triggers evaluateActiviton with no arguments; the reply's data is not
                    // passed on.
                    bridge.evaluateActiviton();
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), "" + data.getStatus());
                }
            }
        });
    }

    @Override
    public void getCommentRecord(HashMap<String, String> params, final BaseDataBridge.ProjectTotalEvaluateBridge bridge) {
        NetWorkRequest.getCommentDetailNew(params, new BaseSubscriber<BaseBean<CommentTotalDetail>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As with the personnel load, an error other than a timeout gives the bridge no
                // reply.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<CommentTotalDetail> data) {
                super.onNext(data);
                if (data.getStatus() == 200){
                    // On 200 the CommentTotalDetail payload goes to commentRecordSuccess; other
                    // statuses go to the failure callback.
                    bridge.commentRecordSuccess(data.getData());
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), "" + data.getStatus());
                }
            }
        });
    }
}
