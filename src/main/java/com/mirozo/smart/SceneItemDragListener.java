/*
 * Drag-and-drop reorder handler for the scene list.
 */
package com.mirozo.smart;

import com.mirozo.smart.dslv.ItemDropListener;
import com.mirozo.smart.util.SceneAction;

final class SceneItemDragListener implements ItemDropListener {
    final SceneStudy study;

    SceneItemDragListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onDrop(int src, int dst) {
        // Read before the removal, so the moved item is the one at the old index.
        Object obj = (SceneAction)study.adapter.getItem(src);
        if(dst != src)
        {
            // Remove, then insert at dst. For example, [a,b,c,d] with src 1 and dst 3 gives
            // [a,c,d] and then [a,c,d,b].
            study.sceneList.remove(src);
            study.sceneList.add(dst, ((SceneAction) (obj)));
            study.adapter.notifyDataSetChanged();
        }
    }
}
