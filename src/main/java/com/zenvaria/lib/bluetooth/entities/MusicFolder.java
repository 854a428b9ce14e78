package com.zenvaria.lib.bluetooth.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A music folder on the device's card or USB disk: its position in the device's list and its name.
 */
public final class MusicFolder {
	public final int index;
	public final String name;

	public MusicFolder(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * One folder per name the device reported, in the device's order. Null gives an empty list.
	 */
	public static List<MusicFolder> of(List<String> names) {
		List<MusicFolder> folders = new ArrayList<MusicFolder>();
		if (names != null) {
			for (int i = 0; i < names.size(); i++) {
				folders.add(new MusicFolder(i, names.get(i)));
			}
		}
		return folders;
	}
}
