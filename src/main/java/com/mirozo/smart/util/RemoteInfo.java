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
	public byte slave;
	public int background;
	public int theme;

	/**
	 * Fields stay zero and null until setValues fills them.
	 */
	public RemoteInfo() {
	}

	public RemoteInfo(int id, int type, int iconId, String name, int pages, byte slave, int background, int theme) {
		setValues(id, type, iconId, name, pages, slave, background, theme);
	}

	/**
	 * Every field is overwritten, so one object can be reused for another row. The constructor
	 * with arguments goes through here too.
	 */
	public final void setValues(int id, int type, int iconId, String name, int pages, byte slave, int background, int theme) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.name = name;
		this.pages = pages;
		this.slave = slave;
		this.background = background;
		this.theme = theme;
	}
}
