/*
 * Background thread that waits half a second and then makes sure each listed scene's
 * SCENE_DATA_<id> table has a description column, adding it where missing. Afterwards it posts
 * message 20 to the activity's UI handler.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

import java.util.List;

final class SceneDescriptionThread extends Thread {
	private final List items;
	final MainActivity activity;

	SceneDescriptionThread(MainActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			// If interrupted during the wait, the stack trace is printed and the column checks
			// still run.
			e.printStackTrace();
		}

		for (int i = 0; i < this.items.size(); ++i) {
			int sceneId = ((SceneInfo) this.items.get(i)).id;
			if (!AppState.deviceGroup.hasColumn("SCENE_DATA_" + sceneId, "description")) {
				AppState.deviceGroup.addColumnVarchar("SCENE_DATA_" + sceneId, "description");
			}
		}

		this.activity.uiHandler.sendEmptyMessage(20);
	}
}
