package com.mirozo.smart.util;

/**
 * One row of RC_MAIN: a remote (or a type-7 panel) as the menus and screens hold it.
 */
public final class RemoteInfo {
	public int id;
	public int type;
	public int iconId;
	public String name;
	public int pages;
	public byte slaveId;
	public int backgroundId;
	public int themeId;

	public RemoteInfo() {
	}

	public RemoteInfo(int id, int type, int iconId, String name, int pages, byte slaveId, int backgroundId, int themeId) {
		setValues(id, type, iconId, name, pages, slaveId, backgroundId, themeId);
	}

	public final void setValues(int id, int type, int iconId, String name, int pages, byte slaveId, int backgroundId, int themeId) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.name = name;
		this.pages = pages;
		this.slaveId = slaveId;
		this.backgroundId = backgroundId;
		this.themeId = themeId;
	}
}
