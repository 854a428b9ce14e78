/*
 * Wraps every subclass layout under a shared CustomTitleBar. onCreate installs a base layout
 * holding the title bar and a LinearLayout container. The setContentView overloads then add the
 * subclass content into that container instead of replacing the window content. Subclasses must
 * call super.onCreate before their own setContentView, because container is null until then.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.CustomTitleBar;

public abstract class BaseTitleBarActivity extends BaseActivity {

    private LinearLayout container;
    protected CustomTitleBar titleBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the superclass version directly, because this class's own setContentView overloads
        // put views into container.
        super.setContentView(R.layout.activity_base_title_bar);

        container = (LinearLayout)this.findViewById(R.id.layoutContainer);
        titleBar = (CustomTitleBar)this.findViewById(R.id.titleBar);
        this.titleBar.setBackToActivity(this);

    }


    /**
     * Each call adds another child to the container rather than replacing earlier content.
     */
    @Override
    public void setContentView(final int layoutResID) {
        // Inflating with a null root drops the layout root's own layout params; MATCH_PARENT
        // params are applied in their place.
        View v = View.inflate(this, layoutResID, null);
        container.addView(v,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void setContentView(View view) {
        container.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view,params);
    }

    /**
     * Both setTitle overloads update the custom title bar, not the window title.
     */
    @Override
    public void setTitle(final CharSequence title) {
        titleBar.setTitle(title);
    }


    @Override
    public void setTitle(final int titleId) {
        titleBar.setTitle(getString(titleId));
    }



}
