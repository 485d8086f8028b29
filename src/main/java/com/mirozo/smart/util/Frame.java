/*
 * Plain mutable record of a frame's payload bytes, length, id and ready flag.
 */
package com.mirozo.smart.util;

public final class Frame {
	public byte[] payload;
	public int length;
	public int id;
	public boolean ready;

	public Frame() {

	}
}
