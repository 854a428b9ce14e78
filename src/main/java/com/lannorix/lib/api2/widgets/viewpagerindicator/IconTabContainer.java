package com.lannorix.lib.api2.widgets.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row that holds the icon tabs of an IconPageIndicator, styled by the given
 * default style attribute.
 */
class IconTabContainer extends LinearLayout {

    public IconTabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
