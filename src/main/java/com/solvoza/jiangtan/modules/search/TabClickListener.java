package com.solvoza.jiangtan.modules.search;

import android.view.View;

/**
 * Switches the result pager to the page whose entry in TAB_TYPES equals the clicked view's tag.
 * Views without a tag are ignored.
 */
final class TabClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    TabClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Object tab = v.getTag();
        if(tab != null) {
            int index = 0;
            int i = 0;
            while(true) {
                if(i >= SearchResultFragment.TAB_TYPES.length) {
                    break;
                }

                // The tag must be an Integer. If several entries match, the last match wins. If
                // none matches, index stays 0 and the first page is selected.
                if((((Integer)tab).intValue() == SearchResultFragment.TAB_TYPES[i])) {
                    index = i;
                }

                ++i;
            }

            // The range check always passes, since index only takes values from 0 to
            // TAB_TYPES.length - 1.
            if(index >= 0 && index < SearchResultFragment.TAB_TYPES.length) {
                this.fragment.mViewPager.setCurrentItem(index);
            }
        }
    }
}
