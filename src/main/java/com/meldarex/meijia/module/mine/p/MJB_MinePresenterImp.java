/*
 * Presenter for the mine fragment. It fetches the user item list and the message record, each with
 * a common request map built from the stored context. The model is created with the same context
 * and calls back through this presenter as the bridge. successMineContent hands the raw
 * ResponseBody to the view, and successMsgRecord and failMsgRecord report the message record.
 * failResponse turns any throwable into view.fail() without passing the error on.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MsgResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.FragmentMineModelImp;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class MJB_MinePresenterImp extends BasePresenterImpl<BaseView.FragmentMineView> implements BasePresenter.MJB_MinePresenter, BaseDataBridge.MineFragmentBridge {
    private Context mContext;
    private BaseModel.FragmentMineModel fragmentMineModel;

    public MJB_MinePresenterImp(BaseView.FragmentMineView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        // The model takes the context, so it is built here, after mContext has been set.
        fragmentMineModel = new FragmentMineModelImp(this.mContext);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
    }

    @Override
    public void getItemList() {
        HashMap<String, String> request = Tool.getInstance().getCommonRequestMap(mContext);
        fragmentMineModel.getUserItemList(request,this);
    }

    @Override
    public void getMsgRecord() {
        HashMap<String, String> request = Tool.getInstance().getCommonRequestMap(mContext);
        // message_id is sent in every case. It holds the stored id when that is non-null and
        // non-empty, and an empty value otherwise, so the model always receives the key.
        if(SharedPreferMgr.getInstance().getMessagId()!=null && !SharedPreferMgr.getInstance().getMessagId().equals("")){
            request.put("message_id",SharedPreferMgr.getInstance().getMessagId());
        }else{
            request.put("message_id","");
        }
        fragmentMineModel.getMsgRecord(request,this);
    }

    @Override
    public void getRedDot() {

    }

    @Override
    public void failResponse(Throwable throwable) {
        view.fail();
    }

    @Override
    public void successMineContent(ResponseBody data) {
        view.mineContentResult(data);
    }

    @Override
    public void successMsgRecord(BaseBean<MsgResult> data) {
        view.successMsgRecord(data);
    }

    @Override
    public void failMsgRecord() {
        view.failMsgRecord();
    }

}
