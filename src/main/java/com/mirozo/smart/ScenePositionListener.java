package com.mirozo.smart;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

//+
// Listener to call when an item on the position spinner is selected.
//
final class ScenePositionListener implements AdapterView.OnItemSelectedListener {

    // Instance Attributes:
    final CreateScene scene;

    // Constructor.
    ScenePositionListener(CreateScene scene) {
        // Keeps the activity so the handler can reach its preferences, editor and scroll view.
        this.scene = scene;
    }

    // Called when an item on the position spinner is selected.

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reopened on every selection; the editor used below is a field of the scene, so it must
        // already belong to this same "position" file.
        scene.prefs = scene.getSharedPreferences("position", Context.MODE_PRIVATE);   //set up shared preferences
        scene.prefs.getInt("p", 0);	                                                     //read stored position (result unused)
        // A higher position than the stored one scrolls right by 65 pixels; an equal or lower one
        // scrolls left, so reselecting the same item still moves left.
        if (scene.prefs.getInt("p", 0) < position)                      //check scroll direction and scroll to selected position
        {
            scene.scrollView.smoothScrollBy(65, 0);
        } else if (scene.prefs.getInt("p", 0) >= position) {
            scene.scrollView.smoothScrollBy(-65, 0);
        }
        // Store the new position so the next selection can compare against it.
        scene.prefsEditor.putInt("p", position);
        scene.prefsEditor.commit();
    }

    // No operation.

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }

}
