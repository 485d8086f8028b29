/*
 * Plain mutable record of a device's address, name, type, status, lock value and extra text.
 */
package com.mirozo.smart.util;

public final class DeviceInfo {
	public String address;
	public int type;
	public int status;
	public String name;
	public int locked;
	public String extra;
	
	public DeviceInfo() {
		
	}
}
