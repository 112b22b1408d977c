/*
 * Stores a Vector3 under each integer key; adding an existing key replaces its vector, and get
 * returns null for unknown keys.
 */
package com.gallera.Launcher3DIcon.android;

import com.badlogic.gdx.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class Grid {
	private Map<Integer, Vector3> location_list;

	public Grid() {
		location_list = new HashMap<Integer, Vector3>();
	}

	public void add_position(Integer i, Vector3 v) {
		location_list.put(i, v);
	}

	public Vector3 get(Integer i) {
		return location_list.get(i);
	}

}
