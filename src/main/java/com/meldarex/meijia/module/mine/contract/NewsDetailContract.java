/*
 * Declares the news detail request flow around android-async-http RequestParams. Here the model
 * reports back to the Presenter itself instead of a BaseDataBridge. Success carries a
 * BeanNewShare, and failure carries an int id and a description.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.BeanNewShare;
import com.loopj.android.http.RequestParams;

public interface NewsDetailContract {
    interface View{
        void onSuccessNewsDetail(BeanNewShare beanNewShare);
        void onFailedNewsDetail(int id, String desc);
    }
    interface Model{
        void getNewsDetail(RequestParams params, NewsDetailContract.Presenter presenter);
    }
    interface Presenter{
        void requestNewsDetail(RequestParams params);
        void addSuccessNewsDetail(BeanNewShare beanNewShare);
        void addFailedNewsDetail(int id,String desc);
    }
}
