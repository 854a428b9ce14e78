/*
 * Gives EXPANDED, ANCHORED, HIDDEN and COLLAPSED the case numbers 1 to 4, indexed by ordinal; any
 * other state stays 0. Each store has its own catch of NoSuchFieldError, so a missing constant
 * skips only that entry.
 */
package com.solvoza.jiangtan.common.widget.slidingpanel;

// Lookup table from panel state ordinals to switch cases
final class PanelStateSwitchMap {
    static final int[] PANEL_STATE = new int[SlidingUpPanelLayout.PanelState.values().length];

    static {
        try {
            PANEL_STATE[SlidingUpPanelLayout.PanelState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PANEL_STATE[SlidingUpPanelLayout.PanelState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PANEL_STATE[SlidingUpPanelLayout.PanelState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            PANEL_STATE[SlidingUpPanelLayout.PanelState.COLLAPSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
