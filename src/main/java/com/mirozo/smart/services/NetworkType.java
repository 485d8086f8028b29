/*
 * Network kinds NetworkCheckTask branches on: none, Wi-Fi or mobile data.
 */
package com.mirozo.smart.services;

public enum NetworkType {
	NONETWORK,
	WIFI,  
	GPRS
}
