/*
 * Mutable holder for one node's id, label, group, online flag and readings, filled in by
 * ReceiveThread.
 */
package com.mirozo.smart.services;

public final class DeviceNode {
    public byte deviceId;
    public String label;
    public byte group;
    public byte online;
    public int tag;
    public boolean on;
    public float temperature;
    public byte mode;
    public byte level;
}
