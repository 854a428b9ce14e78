/*
 * Process-wide list of Refreshable fragments; refreshAll calls refresh on each registered one in
 * the order it was registered.
 */
package com.solvoza.jiangtan.business.refresh;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**  
 * @Description Fragment注册，用于多播刷新请求
 * 向派发器注册
 */
public final class FragmentRegistry {

    private static FragmentRegistry instance = null;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public static FragmentRegistry getInstance() {
        if (instance == null) {
            instance = new FragmentRegistry();
        }

        return instance;
    }
    
    public void register(Refreshable refreshable) {
        // The Refreshable must also be a Fragment or the cast throws ClassCastException;
        // registering twice adds it twice, and it is then refreshed twice.
        fragments.add((Fragment) refreshable);
    }
    
    public void unregister(Refreshable refreshable) {
        // Removes only the first matching entry.
        fragments.remove((Fragment) refreshable);
    }
    
    public void refreshAll() {
        for (Fragment frag : fragments) {
            ((Refreshable)frag).refresh();
        }

    }

    public void iterateFragments() {
        for (Fragment frag : fragments) {
        }
    }
}
