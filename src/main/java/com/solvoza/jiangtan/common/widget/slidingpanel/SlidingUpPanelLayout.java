package com.solvoza.jiangtan.common.widget.slidingpanel;

import android.os.Parcel;
import android.view.View;

/**
 * What the helpers of this package (PanelStateSwitchMap, SavedStateCreator) name of the sliding-up
 * panel layout, which no screen uses: its panel states and its saved state read from a parcel.
 */
public final class SlidingUpPanelLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN
    }

    static class SavedState extends View.BaseSavedState {
        SavedState(Parcel in, byte b) {
            super(in);
        }
    }
}
