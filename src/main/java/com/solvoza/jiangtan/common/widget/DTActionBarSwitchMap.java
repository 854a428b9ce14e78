/*
 * Builds three lookup tables once, when the class loads, turning the integer constants of
 * DTActionBar's LayoutMode, TitleMode and MenuMode into case numbers starting at 1. Each table has
 * one slot per entry of that mode's getValues(), and a constant of value k is stored at index k -
 * 1. Slots that no constant fills keep Java's default of 0, so a lookup that returns 0 matches
 * none of the numbered cases.
 */
package com.solvoza.jiangtan.common.widget;

final class DTActionBarSwitchMap {
	static final int[] modeOrdinals = new int[DTActionBar.LayoutMode.getValues().length];
	static final int[] stateOrdinals = new int[DTActionBar.TitleMode.getValues().length];
	static final int[] positionOrdinals = new int[DTActionBar.MenuMode.getValues().length];

	static {
		// Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
		// slot at 0 and the remaining assignments still run.
		try {
			modeOrdinals[DTActionBar.LayoutMode.COMMON - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			modeOrdinals[DTActionBar.LayoutMode.SEARCH - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.NONE - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.DROPDOWN - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.TEXT - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.SIMPLE_TEXT - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.LONG_TEXT - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateOrdinals[DTActionBar.TitleMode.CUSTOM - 1] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.NONE - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.TRIPLE_IMAGE - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.IMAGE - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.TEXT - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.SIMPLE_TEXT - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.DOUBLE_IMAGE - 1] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.IMAGE_AND_TEXT - 1] = 7;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.MESSAGE - 1] = 8;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			positionOrdinals[DTActionBar.MenuMode.CUSTOM - 1] = 9;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
