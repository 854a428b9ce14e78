/*
 * Pager adapter that serves fragments and tab titles from two parallel lists by index. The page
 * count comes from the fragment list, so titles needs an entry at every fragment index. Both lists
 * are kept as given and are not copied.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {


    private List<String> titles;
    private List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
