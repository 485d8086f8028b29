/*
 * Save button of the scene editor. It rebuilds the stored table SCENE_DATA_<AppState.itemHeight>
 * from the current order of study.sceneList. If the table then exists, it registers that scene,
 * and in every case it closes the screen.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneAction;

final class SaveSceneClickListener implements View.OnClickListener {
    final SceneStudy study;

    SaveSceneClickListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(View view) {
        Object obj;
        int i;
        study.listView.requestFocus();
        // Recreate the scene table from the current list
        obj = "SCENE_DATA_" + AppState.itemHeight;
        // Dropping first means the inserts below fully replace the old rows and never append to
        // them.
        if (AppState.deviceGroup.tableExists(((String) (obj)))) {
            AppState.deviceGroup.dropTable(((String) (obj)));
        }
        AppState.deviceGroup.createScriptTable(((String) (obj)));
        i = 0;
        // Each SceneAction is written with its list index as its position, so the saved order
        // matches the list on screen.
        do {
            if (i >= study.sceneList.size())
                break;
            obj = (SceneAction) study.sceneList.get(i);
            System.out.println((new StringBuilder()).append("CODE TYPE IS : ").append(((SceneAction) (obj)).actionType).toString());
            // The stored type number is mapped as follows: invoke to 2, switch to 3, IR to 0, RF
            // to 1. An action of any other type writes no row, but i still advances. So positions
            // can skip numbers; for example, IR, other, RF store positions 0 and 2.
            if (((SceneAction) (obj)).actionType == SceneSettingActivity.CODE_TYPE_INVOKE)
                AppState.deviceGroup.insertScript((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).toString(), ((SceneAction) (obj)).getData(), ((SceneAction) (obj)).getDelay(), 2, ((SceneAction) (obj)).getCode(), ((SceneAction) (obj)).getName(), i);
            else
            if (((SceneAction) (obj)).actionType == SceneSettingActivity.CODE_TYPE_SWITCH)
                AppState.deviceGroup.insertScript((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).toString(), ((SceneAction) (obj)).getData(), ((SceneAction) (obj)).getDelay(), 3, ((SceneAction) (obj)).getCode(), ((SceneAction) (obj)).getName(), i);
            else
            if (((SceneAction) (obj)).actionType == SceneSettingActivity.CODE_TYPE_IR)
                AppState.deviceGroup.insertScript((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).toString(), ((SceneAction) (obj)).getData(), ((SceneAction) (obj)).getDelay(), 0, ((SceneAction) (obj)).getCode(), ((SceneAction) (obj)).getName(), i);
            else
            if (((SceneAction) (obj)).actionType == SceneSettingActivity.CODE_TYPE_RF)
                AppState.deviceGroup.insertScript((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).toString(), ((SceneAction) (obj)).getData(), ((SceneAction) (obj)).getDelay(), 1, ((SceneAction) (obj)).getCode(), ((SceneAction) (obj)).getName(), i);
            i++;
        } while (true);
        obj = (new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).toString();
        // setSceneStudy runs only if the table is present after the rewrite.
        if (AppState.deviceGroup.tableExists(((String) (obj)))) {
            AppState.deviceGroup.setSceneStudy(AppState.itemHeight);
            System.out.println((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).append(" is exist!").toString());
        } else {
            System.out.println((new StringBuilder()).append("SCENE_DATA_").append(AppState.itemHeight).append(" is not exist!!!!!!!!!!!").toString());
        }
        study.finish();
    }
}
