/*
 * Supplies the new home screen with live shows, share-cash entries, product series, a location
 * post, banners and order details. Each goes through NetWorkRequest with an anonymous
 * BaseSubscriber that calls back the NewHomeBridge passed in. On each 200 reply, series lists are
 * cached in SharedPreferMgr under the type followed by "系列". That cache is replayed when a later
 * request fails with a timeout or an unknown host. Apart from this series fallback, error paths
 * reach only the base handler, the progress dialog or the log, never the bridge.
 */
package com.meldarex.meijia.module.home.m;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.ProgressDialogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

public class NewHomeModelImpl implements BaseModel.NewHomeModel {
    @Override
    public void getLiveMsg(HashMap<String, String> paramas, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.getlivenNewShows(paramas, new BaseSubscriber<BaseBean<List<NBeanLiveShowData>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<NBeanLiveShowData>> mdata) {
                super.onNext(mdata);
                // Non-200 statuses are dropped, so the bridge is called only with the data of a
                // 200 reply.
                if (mdata.getStatus() == 200) {
                    List<NBeanLiveShowData> data = mdata.getData();
                    bridge.liveSuccess(mdata.getData());
                }

            }
        });
    }


    @Override
    public void getShareCash(HashMap<String, String> paramas, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.getShareCash(paramas, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                try {
                    // The body bytes are decoded with the platform default charset and parsed into
                    // NBaseBean, whose data is a string holding a JSON object.
                    String data = new String(body.bytes());
                    NBaseBean mData = JSON.parseObject(data, NBaseBean.class);
                    List<BeanShareCash> shareCashs = new ArrayList<>();
                    if (mData.getStatus() == 200) {
                        // An empty data string is only logged, and nothing is sent to the bridge.
                        if(mData.getData().isEmpty()){
                            Logger.e("数据为空");
                        }else {
                            JSONObject jsonObject = JSON.parseObject(mData.getData());
                            if (jsonObject != null) {
                                // Each value in the data object is mapped to a BeanShareCash and
                                // the keys are dropped. For example, {"a":{...},"b":{...}} yields
                                // two entries, in the object's key-set order.
                                Set<String> keys = jsonObject.keySet();
                                for (String key : keys) {
                                    BeanShareCash shareCash = jsonObject.getObject(key, BeanShareCash.class);
                                    shareCashs.add(shareCash);
                                }
                                // Called once with the full list after the loop, even when data is
                                // {} and the list is empty.
                                bridge.shareCashSuccess(shareCashs);
                            } else {
                                Logger.e("数据为空");
                            }
                        }
                    } else {
                        // Non-200 statuses are only logged, and the bridge is not called.
                        Logger.e("请求错误");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getSeriesList(HashMap<String, String> paramas, final String type, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.getList(paramas, new BaseSubscriber<BaseBean<List<BeanSeries>>>() {
            @Override
            public void onError(Throwable e) {
                // Does not call super.onError. Only timeouts and unknown hosts fall back to the
                // cached list; other errors produce no callback.
                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    // Reads the same key the 200 branch writes, e.g. type "A" reads "A系列". When
                    // the lookup returns null, the bridge is not called.
                    List<BeanSeries> beanSeries = SharedPreferMgr.getInstance().getBeanSeriesArray(type + "系列");
                    if(beanSeries != null){
                        bridge.addSeries(beanSeries, type);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<BeanSeries>> mdata) {
                super.onNext(mdata);
                if (mdata.getStatus() == 200) {
                    // Stores the list as JSON before delivering it, so a later network failure can
                    // replay the last successful list for this type.
                    SharedPreferMgr.getInstance().setString(type + "系列", JSONObject.toJSONString(mdata.getData()));
                    bridge.addSeries(mdata.getData(), type);
                }
            }
        });
    }

    @Override
    public void postLocationInfo(HashMap<String, String> paramas, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.postUserEdit(paramas, new BaseSubscriber<BaseBean<UserBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The progress dialog is dismissed on failure as well as on success.
                ProgressDialogUtil.dismiss();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<UserBean> data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                // Success depends on a non-null data payload, not on the status code.
                if (data.getData() != null) {
                    bridge.locationInfoSuccess(data.getData());
                }
            }
        });
    }

    @Override
    public void getBannerMsg(HashMap<String, String> paramas, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.getFunctionList(paramas, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                JSONObject jsonObject = null;
                try {
                    // On an IOException only the trace is printed, and jsonObject stays null.
                    jsonObject = JSONObject.parseObject(responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reads data.banner, a JSON array string, into NBeanAppBanner items and casts the
                // list to ArrayList.
                ArrayList<NBeanAppBanner> listBanner = (ArrayList<NBeanAppBanner>) JSONArray.parseArray(jsonObject.getJSONObject("data").getString("banner"), NBeanAppBanner.class);
                bridge.bannerSuccess(listBanner);
            }
        });
    }

    @Override
    public void orderDetailByGet(HashMap<String, String> paramas, BaseDataBridge.NewHomeBridge bridge) {
        NetWorkRequest.getOrderDetail(paramas, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                // The whole wrapper goes to orderDatailSuccess whatever its status; errors reach
                // only the base handler.
                bridge.orderDatailSuccess(data);
            }
        });
    }
}
