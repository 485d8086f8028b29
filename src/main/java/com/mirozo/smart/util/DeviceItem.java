/*
 * Pairs a device name and type byte with a selection flag that DeviceListAdapter shows as a
 * checkbox.
 */
package com.mirozo.smart.util;

public final class DeviceItem {
	/**
	 * 设备名称
	 */
	public String name;
	/**
	 * 设备选择状态
	 */
	public boolean selected;
	/**
	 * 设备类型
	 */
	public byte type;

	/**
	 * 构造函数
	 */
	public DeviceItem(String name, byte type, boolean sel) {
		this.name = name;
		this.type = type;
		this.selected = sel;
	}
	
}
