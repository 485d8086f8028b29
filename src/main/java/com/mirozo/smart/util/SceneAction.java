/*
 * Mutable model of one scene step: a name, device address, delay, data array, code byte and a
 * public actionType. SceneActionAdapter matches actionType against SceneSettingActivity's code
 * types.
 */
package com.mirozo.smart.util;

/**
 * 情景动作数据模型
 *
 */
public final class SceneAction {
	
	public int actionType;
	
	private int delay;
	private String name;
	private String deviceAddress;
	private byte[] data;
	private byte code;

	public final String getName() {
		return name;
	}

	public final void setCode(byte code) {
		this.code = code;
	}

	public final void setDelay(int delay) {
		this.delay = delay;
	}


	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * The array is stored by reference, so later changes made by the caller show through getData.
	 */
	public final void setData(byte[] data) {
		this.data = data;
	}

	public final byte getCode() {
		return code;
	}

	public final void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public final byte[] getData() {
		return data;
	}

	public final int getDelay() {
		return delay;
	}

	public final String getDeviceAddress() {
		return deviceAddress;
	}

}
