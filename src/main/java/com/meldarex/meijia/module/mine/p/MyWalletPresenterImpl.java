/*
 * Loads the user's wallet data. getUserWalletInfor sends the common request map for the wallet
 * info, and getMJActivity adds the user id to request wallet activities. Both requests go through
 * one model, created in the constructor, with this presenter as the bridge. The replies return
 * through userWalletResult and walletActivity, each forwarded to its own view method. A failure of
 * either request reaches addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanMyWallet;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.MyWalletModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class MyWalletPresenterImpl extends BasePresenterImpl<BaseView.MyWalletView> implements BasePresenter.MyWalletPresenter , BaseDataBridge.MyWalletBridge{

    private Context mContext;
    private BaseModel.MyWalletModel myWalletModel;
    public MyWalletPresenterImpl(BaseView.MyWalletView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        myWalletModel = new MyWalletModelImpl();
    }

    //将米币信息设置给View层
    @Override
    public void userWalletResult(BaseBean<BeanMyWallet> responseBody) {
        view.userWalletSuccess(responseBody);
    }

    //将米币活动信息设置给View层
    @Override
    public void walletActivity(BaseBean<List<WalletActivityBean>> walletActivity) {
        view.walletActivitySuccess(walletActivity);
    }

    //网络请求失败
    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    //从网络获取界面数据   --- 用户米比
    @Override
    public void getUserWalletInfor() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        myWalletModel.userWalletByGet(params, this);
    }
    //从网络获取界面数据  --- 米币活动
    @Override
    public void getMJActivity() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The user id comes from the user bean stored in shared preferences and becomes a string
        // by concatenation, so id 42 is sent as "42". getUserBeanInfo() must return a non-null
        // bean here, or the getId call throws.
        params.put("userid", SharedPreferMgr.getInstance().getUserBeanInfo().getId()+"");
        myWalletModel.getMJActivity(params, this);
    }
}
