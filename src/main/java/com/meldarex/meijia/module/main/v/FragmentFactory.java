/*
 * Creates the five main tab fragments and caches them by position in a static map. Each position
 * therefore keeps one Fragment instance for as long as the class stays loaded. creatFragment
 * builds a fragment on first use, while getFragment only reads the cache.
 */
package com.meldarex.meijia.module.main.v;

import android.support.v4.app.Fragment;

import com.meldarex.meijia.module.home.v.HomeFragment;
import com.meldarex.meijia.module.mine.v.MJB_MineFragment;
import com.meldarex.meijia.module.neighborcycle.NeighborCycleFragment;
import com.meldarex.meijia.module.renderings.v.RenderingsFragment;
import com.meldarex.meijia.module.shoppingmall.v.NewShopingMallFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    public static Map<Integer,Fragment> map = new HashMap<>();

    public static Fragment creatFragment(int positon,MJB_MainActivity homeActivity ){
        Fragment fragment = map.get(positon);
        // Positions 0 to 4 each build one fragment type. Any other position leaves fragment null,
        // stores null under that key and returns null.
        if( fragment == null ){
            if( positon == 0 ){//首页
                fragment = new HomeFragment();
            }else if( positon == 1 ){//效果图
                fragment = new RenderingsFragment();
            }else if( positon == 2 ){//新商城
                fragment = new NewShopingMallFragment();
            }else if( positon == 3 ){//邻里圈
                fragment = new NeighborCycleFragment();
            }else if( positon == 4 ){//我
                fragment = new MJB_MineFragment();
            }
            map.put(positon,fragment);
        }
        return fragment;
    }

    /**
     * Returns null for any position that was never passed to creatFragment.
     */
    public static Fragment getFragment (int positon){
        return  map.get(positon);
    }

}
