/*
 * Tick counters shared per constant: each nextTick adds 1000 and wraps past period, so BROADCAST
 * hits its period every third call.
 */
package com.mirozo.smart.services;

public enum TimerInterval {
	BROADCAST (3000),
	KEEPALIVE (6000),
	GETIP (5000),
	CHECK_GATEWAY(9000);

	TimerInterval(int defaultP) {
		this.period = defaultP;
		this.elapsed = 0;
	}
	int period;
	int elapsed;
	
	public final int nextTick() {
		elapsed += 1000;
		if (elapsed > period) 
			elapsed = 1000;
		return elapsed;
	}
}
