package com.mirozo.smart.util;

/**
 * One row of SCENE_MAIN: a scene's id, icon and name.
 */
public final class SceneInfo {
	public int id;
	public int iconId;
	public String name;

	/**
	 * Holds the values as given; nothing here checks them.
	 */
	public SceneInfo(int id, int iconId, String name) {
		this.id = id;
		this.iconId = iconId;
		this.name = name;
	}
}
