/*
 * Builds one button per auto-exit option label in a vertical list, caches that view across
 * onCreateView calls, and highlights the option that AutoExitManager reports as selected while
 * auto-exit is enabled. A click on an option posts its index to the hosting PlayerActivity. Any
 * click, cancel included, then pops the back stack. onAttach must run before the view is built,
 * because the buttons use the attached activity as context and the click handler calls back into
 * it.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.lib.util.AutoExitManager;

import java.util.ArrayList;
import java.util.List;

public class AutoExitFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout buttonContainer;
    private List<Button> buttons;

    private PlayerActivity playerActivity;
    private AutoExitManager autoExitManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoExitManager = AutoExitManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per fragment instance, so later calls reuse the same buttons with their
        // tags and listeners still in place.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_auto_exit, null);
            // findChildView reads rootView, so it works only after the inflate above.
            buttonContainer = (LinearLayout) findChildView(R.id.auto_exit_btn_container);
            final String[] labels = AutoExitManager.getOptionLabels();
            buttons = new ArrayList<Button>(labels.length);
            for (int i = 0; i < labels.length; i++) {
                final Button button = new Button(playerActivity);
                button.setText(labels[i]);
                button.setGravity(Gravity.CENTER_VERTICAL);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.text_size_h2));
                button.setBackgroundResource(R.color.transparent);
                button.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.player_auto_exit_btn_height)));
                // The tag holds the option's position in the labels array, and onResume and
                // onClick read it back; for example, the third label's button gets tag 2.
                button.setTag(i);
                button.setOnClickListener(this);
                buttonContainer.addView(button);
                // Dividers go only between buttons, so n labels give n-1 dividers; the buttons
                // list holds buttons only.
                if (i < labels.length - 1) {
                    final View divider = new View(playerActivity);
                    divider.setBackgroundResource(R.color.player_common_divider);
                    buttonContainer.addView(divider, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.player_common_horizontal_divider_height)));
                }
                buttons.add(button);
            }

            findChildView(R.id.cancel).setOnClickListener(this);
        }

        final ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (null != parentView) {
            parentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host is rejected because the fragment calls PlayerActivity methods directly.
        if (activity instanceof PlayerActivity) {
            playerActivity = (PlayerActivity) activity;

        } else {
            throw new ClassCastException(activity.toString() + " must be instance of " + PlayerActivity.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playerActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // buttons stays null until the view is built, so nothing is restyled before that.
        if (null != buttons) {
            final int selectedOptionIndex = autoExitManager.getSelectedOptionIndex();
            for (Button button : buttons) {
                final Integer index = (Integer) button.getTag();
                // A highlight needs both a matching index and auto-exit enabled; when auto-exit is
                // disabled, every button gets the plain white style even if an index is still
                // stored.
                if (null != index && index == selectedOptionIndex && autoExitManager.isAutoExitEnabled()) {
                    button.setTextColor(getResources().getColor(R.color.orange));
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_selected, 0);

                } else {
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // 为了更新button的样式
                button.invalidate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View findChildView(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        // Option buttons report their tag index; the cancel view only closes.
        if (v.getId() != R.id.cancel) {
            final Integer index = (Integer) v.getTag();
            if (null != index) {
                playerActivity.postSelectExitTime(index);
            }
        }
        // Runs for every click, so choosing an option also closes the fragment.
        playerActivity.getSupportFragmentManager().popBackStack();
    }
}
