package com.solvoza.jiangtan.common.widget;

/**
 * Each array has one slot per value. The slot at constant minus one holds a 1-based case number,
 * so constants must be 1-based and no larger than the length.
 */
final class DTActionBarSwitchMap {
	static final int[] modeOrdinals = new int[DTActionBar.LayoutMode.getValues().length];
	static final int[] stateOrdinals = new int[DTActionBar.TitleMode.getValues().length];
	static final int[] positionOrdinals = new int[DTActionBar.MenuMode.getValues().length];

	static {
		// Each lookup has its own catch, so a missing constant at runtime leaves only its slot at
		// 0 and the static block still finishes.
		try {
			modeOrdinals[DTActionBar.LayoutMode.FIRST - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			modeOrdinals[DTActionBar.LayoutMode.SECOND - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.FIRST - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.SECOND - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.THIRD - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.FOURTH - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.FIFTH - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.SIXTH - 1] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.FIRST - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.SECOND - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.THIRD - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.FOURTH - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.FIFTH - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.SIXTH - 1] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.SEVENTH - 1] = 7;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.EIGHTH - 1] = 8;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.NINTH - 1] = 9;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
