/*
 * A full-width popup shown at the bottom of the screen that holds a list, a cancel button and an
 * empty area. The constructor inflates the layout and wires both the cancel button and the empty
 * area to hide the main layout. The caller then sets the list adapter and item listener and
 * finally calls showFromBottom, which needs an Activity context.
 */
package com.solvoza.jiangtan.activity.classify;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvoza.jiangtan.R;

public final class ClassifyPopupWindow extends PopupWindow {
    private Context context;
    private ListView listView;
    private LinearLayout mainLayout;
    private int mode = 4;

    /**
     * 构造ClassifyPopupWindow
     *
     * @param context activity上下文
     */
    public ClassifyPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mLayoutManager = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutManager.inflate(R.layout.classify_view, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets touches outside the window dismiss it; a
        // background drawable is also set below, which older Android versions need before outside
        // touches dismiss a popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Animation_Popup);
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        setBackgroundDrawable(dw);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main);
        listView = (ListView) rootView.findViewById(R.id.share_list_view);
        Button cancelBtn = (Button) rootView.findViewById(R.id.btn_cancel);
        View emptyView = rootView.findViewById(R.id.empty_view);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        emptyView.setOnClickListener(new EmptyClickListener(this));
    }

    public void setListAdapter(ListAdapter adapter) {
        // findViewById returns null when the layout lacks the list id, and in that case the
        // adapter is dropped without an error.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null)
            listView.setOnItemClickListener(listener);
    }

    /**
     * Hides only the inner layout; the popup window itself stays showing until it is dismissed.
     */
    public void hideMainLayout() {
        mainLayout.setVisibility(View.GONE);
    }

    public void showFromBottom() {
        // The decor view is the anchor, so the popup sits at the bottom edge of the whole activity
        // window; a non-Activity context fails with AssertionError.
        if (context instanceof Activity) {
            int vHeight = context.getResources().getDisplayMetrics().heightPixels;
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else
            throw new AssertionError("The Context must be an instance of Acitivity");

    }

}
