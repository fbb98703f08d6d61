/*
 * Declares the callbacks a presenter uses to show progress, list data, a Base result, network
 * errors and a footer; the three nested views fix the item type T.
 */
package com.meldarex.meijia.module.home.v;

import com.meldarex.meijia.module.Bean.Base;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.DataBean;
import com.meldarex.meijia.module.Bean.DesignBean;

import java.util.List;

public interface BaseView<T> {
	void showProgress();
	void hideProgress();
	void setData(List<T> data);
    void netWorkError();
    void showBase(Base<T> t);
    void showFoot();
    void hideFoot();
	interface HomePageView extends BaseView<BaseBean<DataBean>> {
	}

	interface MinePageView extends BaseView<BaseBean<DataBean>> {
	}

	interface RenderingPageView extends BaseView<Base<DesignBean>> {
	}
}
