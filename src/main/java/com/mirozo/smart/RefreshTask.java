package com.mirozo.smart;

import java.util.TimerTask;

/**
 * Asks the heartbeat service, when it is bound, to search for neighbours, then bumps pollCount and
 * cancels refreshTimer once pollCount is positive, so it runs once from zero.
 */
public final class RefreshTask extends TimerTask {
	final NeighboursList activity;

	public RefreshTask(NeighboursList a) {
		activity = a;
	}

	@Override
	public final void run() {
		if (activity.heartBeatService != null) {
			activity.heartBeatService.searchNeighbours();
		}
		activity.pollCount++;
		if (activity.pollCount > 0) {
			activity.refreshTimer.cancel();
		}
	}

}
