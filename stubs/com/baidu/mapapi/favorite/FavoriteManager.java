// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the favourite-places store (unused here).
package com.baidu.mapapi.favorite;

public class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
