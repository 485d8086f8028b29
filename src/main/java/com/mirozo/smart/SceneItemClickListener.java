package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;

//+
// Listener to call when an item in the icon grid is clicked.
//
final class SceneItemClickListener implements AdapterView.OnItemClickListener {

    // Instance Variables:
    final CreateScene scene;

    // Constructor.
    SceneItemClickListener(CreateScene scene) {
        // Keeps the activity whose icon fields this handler updates.
        this.scene = scene;
    }

    // Called when an item in the icon grid is clicked.

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The stored index is offset by 100, so clicking grid item 3 stores -97; the array lookup
        // below uses the raw position.
        scene.iconId = position - 100;                                              //set icon index from clicked position
        // Position must lie within the icon table or this throws.
        scene.iconView.setImageResource(AppState.iconIds[position]);                 //load icon corresponding to selected index into display
        scene.scrollView.startAnimation(scene.slideInAnimation);
        // Records that the user has picked an icon.
        scene.touched = true;
    }

}
