/*
 * Plain mutable holder for an id, type, name, hour and minute.
 */
package com.mirozo.smart.util;

public final class DeviceInfo2
{
	public int id;
	public int type;
	public String name;
	public int hour;
	public int minute;
}
