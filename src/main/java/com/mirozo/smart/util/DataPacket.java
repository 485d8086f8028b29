/*
 * Plain mutable record of a named packet's id, type, length, flags and payload bytes.
 */
package com.mirozo.smart.util;

public final class DataPacket {
	public String name;
	public int id;
	public int type;
	public int length;
	public int flags;
	public byte[] payload;
}
