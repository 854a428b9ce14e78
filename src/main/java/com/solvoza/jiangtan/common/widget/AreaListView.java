/*
 * A LinearLayout subclass that can be inflated from XML and adds no behaviour of its own.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class AreaListView extends LinearLayout {

    public AreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
