/*
 * ScrollView that fades a player's chrome in as the content scrolls. Each over-scroll callback
 * with a non-negative offset maps scrollY against the header's bottom edge to an alpha from 0 to
 * 255. That alpha tints the top bar white and the bottom bar black, shades the title from white to
 * black, and switches the back and more icons between the plain and _black drawables. All six
 * views must be set through the setters before the first scroll callback, because none is
 * null-checked.
 */
package com.solvoza.jiangtan.modules.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class CustomScrollView extends ScrollView {

    private int scrollY = 0;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (scrollY >= 0) {
            // The divisor is the header's bottom edge, its top plus its measured height. Example:
            // top 0 and height 400 with scrollY 200 give 255 × 0.5 = 127.5, truncated to 127.
            // Offsets past 400 give values above 255, which the next check clamps.
            int alpha = (int) (255.0f * (scrollY * 1.0f / (headerView.getTop() + headerView.getMeasuredHeight())));
            if (alpha > 255) {
                alpha = 255;
            }
            Log.d("dhc", "alpha " + alpha);
            int color = Color.argb(alpha, 255, 255, 255);
            topBar.setBackgroundColor(color);
            color = Color.argb(alpha, 0, 0, 0);
            bottomBar.setBackgroundColor(color);
            // The inverted alpha becomes the title's grey level: white (255) at the top, black (0)
            // once the header has fully scrolled away.
            alpha = 255 - alpha;
            color = Color.argb(255, alpha, alpha, alpha);
            titleView.setTextColor(color);
            this.scrollY = scrollY;
            // An inverted value above 125 keeps the plain icons. Example: alpha 127 inverts to
            // 128, so the plain set stays, while alpha 131 inverts to 124 and switches to the
            // _black drawables.
            if (alpha > 125) {
                moreIcon.setImageResource(R.drawable.xml_player_more);
                backIcon.setImageResource(R.drawable.xml_player_back);
            } else {
                moreIcon.setImageResource(R.drawable.xml_player_more_black);
                backIcon.setImageResource(R.drawable.xml_player_back_black);
            }
        }
    }

    private View headerView;

    private View bottomBar;

    private View topBar;

    public final void setTopBar(View topBar) {
        this.topBar = topBar;
    }

    public final void setBottomBar(View bottomBar) {
        this.bottomBar = bottomBar;
    }

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private TextView titleView;

    private ImageView moreIcon;

    public final void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public final void setMoreIcon(ImageView moreIcon) {
        this.moreIcon = moreIcon;
    }

    private ImageView backIcon;

    public final void setBackIcon(ImageView backIcon) {
        this.backIcon = backIcon;
    }

}
