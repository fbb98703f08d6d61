/*
 * Contract for asking that the home screen's items be loaded.
 */
package com.meldarex.meijia.module.home.p;

public interface HomePresenter {
    void getHomeItem();
}
