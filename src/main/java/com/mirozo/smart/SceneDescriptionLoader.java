/*
 * Background thread that waits half a second, then makes sure the table of each listed scene has a
 * description column. When every table has been checked, it posts message 20 to the SmartHome UI
 * handler.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

import java.util.List;

final class SceneDescriptionLoader extends Thread {
    final SmartHome home;
    private final List items;

    SceneDescriptionLoader(SmartHome home, List list) {
        this.home = home;
        this.items = list;
    }

    @Override
    public final void run() {
        try {
            sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < items.size(); i++) {
            SceneInfo info = (SceneInfo) items.get(i);
            // Table names follow SCENE_DATA_<id>, as in the save listener.
            int id = info.id;

            String groupName = "SCENE_DATA_" + id;
            String descKey = "description";
            // A column is added only when missing, so running again changes nothing.
            if (!AppState.deviceGroup.hasColumn(groupName, descKey)) {
                AppState.deviceGroup.addColumnVarchar(groupName, descKey);
            }
        }
        home.uiHandler.sendEmptyMessage(20);
    }
}
