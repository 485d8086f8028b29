/*
 * Plain mutable holder for one command's single-byte fields and two optional byte arrays.
 */
package com.mirozo.smart.util;

public final class ActionCommand {
	public byte address;
	public byte what;
	public byte arg;
	public byte param1;
	public byte param2;
	public byte checksum;

	public byte[] payload;
	public byte[] extra;
}
