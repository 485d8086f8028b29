/*
 * Each static method draws a random int, passes it to a native method of the GenRandom library
 * loaded at class init, and cuts the result to its stated length.
 */
package com.mirozo.smart.util;

import java.util.Random;

/**
 * 随机密钥生成
 * 使用so库实现
 */
public class GenRandom {
	
	//载入动态库
	static {
		System.loadLibrary("GenRandom");
	}

	public GenRandom() {
		
	}
	
	
	/**
	 * 产生密钥
	 * 随机数清除第0-2位和第21-23位, 并置第20位
	 * @return 截取到有效长度的密钥, 本地库返回null时为null
	 */
	public static byte[] generateRandomBytes() {
		//密钥生成
		Random rd = new Random();
		// nextInt(2097151) is already below 2^21, so the mask only clears bits 0-2: for example, 7
		// becomes 0, and setting bit 20 gives 0x100000.
		int a = rd.nextInt(2097151) & ~0xE00007;
		a |= 0x100000;//保证[20]==1
		return trimToLength(gen001(a));//截除key中多余的部分
	}
	
	/**
	 * 产生密钥,并带有标签
	 * @return 截取到有效长度的密钥, 本地库返回null时为null
	 */
	public static byte[] generateRandomBytesWithTag(byte tagLen) {
		Random rd = new Random();
		//范围0-16777215,即24位
		int a = rd.nextInt(16777216);
		return trimToLength(gen002(a, tagLen));//截除key中多余的部分
	}
	
	// 本地库返回的数组中, 第1023字节为有效长度
	private static byte[] trimToLength(byte [] arr) {
		if(arr != null) {
			// The buffer needs at least 1024 bytes; byte 1023 is signed, so a negative count makes
			// the allocation throw.
			byte count = arr[1023];
			byte [] tmp = new byte[count];
			for(int i = 0; i < count; i++) {
				tmp[i] = arr[i];
			}
			arr = tmp;
		}
		return arr;
	}

	public static native byte[] gen001(int param);
	public static native byte[] gen002(int param, byte tagLen);
}
