/*
 * Asks the server whether something should be shown and reduces the reply to a boolean for
 * MyOrderBridge.showInformation. The raw body is parsed with org.json. A non-200 status becomes a
 * failure callback; for a 200 reply, the is_show field inside data decides the result.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyOrderModelImpl implements BaseModel.MyOrderModel {
    @Override
    public void getShowInfor(HashMap<String, String> paramas, BaseDataBridge.MyOrderBridge bridge) {
        NetWorkRequest.getShowInfor(paramas, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only timeouts reach the bridge, as a fixed network-error message with status
                // "0". Other errors end in the base handler.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                try {
                    // Any exception from reading or parsing is caught below and only printed, so
                    // the bridge gets no callback.
                    String result = data.string();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 200) {
                        String dataStr = jsonObject.optString("data");
                        // optString returns "" when data is absent, so a missing data field
                        // results in false.
                        if (dataStr == null || dataStr.equals("")) {
                            bridge.showInformation(false);
                        } else {
                            JSONObject dataJSON = new JSONObject(dataStr);
                            // Only is_show equal to "1" yields true. A value of "0", a missing
                            // field (optString gives ""), or any other value such as "2" yields
                            // false.
                            if (dataJSON.optString("is_show") != null && dataJSON.optString("is_show").equals("0")) {
                                bridge.showInformation(false);
                            } else if (dataJSON.optString("is_show") != null && dataJSON.optString("is_show").equals("1")) {
                                bridge.showInformation(true);
                            } else {
                                bridge.showInformation(false);
                            }
                        }
                    } else {
                        // optInt gives 0 when status is missing, so such a reply reports status
                        // "0".
                        bridge.addFailureResponseBody(jsonObject.optString("message"), jsonObject.optInt("status") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
