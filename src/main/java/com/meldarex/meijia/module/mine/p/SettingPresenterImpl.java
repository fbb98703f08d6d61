/*
 * Implements the settings presenter contract with no model, view or state.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.base.BasePresenter;

public class SettingPresenterImpl implements BasePresenter.SettingPresenter {

    @Override
    public void checkVersion() {

    }
}
