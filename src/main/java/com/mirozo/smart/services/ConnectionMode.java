/*
 * Route values NetworkCheckTask stores on the service as its current connection mode.
 */
package com.mirozo.smart.services;

public enum ConnectionMode {
	WIFI_REMOTE,
	GPRS_REMOTE,
	WIFI_LOCAL,
	INVALID
}
