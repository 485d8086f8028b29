/*
 * Lists the scenes stored in AppState.deviceGroup, with an "add scene" entry always at position 0,
 * and keeps renames in step with storage. onCreateView builds the long-press menu actions and the
 * list adapter, then loads the scenes. reloadScenes and addScene call sceneAdapter, so they work
 * only after onCreateView has run.
 */
package com.mirozo.smart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;
import com.mirozo.smart.util.Bounds;

import java.util.ArrayList;
import java.util.List;

public class RightFragment extends Fragment {
    /**
     * Long-press menu order: delete, edit, carrier, property, cancel. It is cleared first, so
     * recreating the view does not duplicate it.
     */
    ArrayList menuActions = new ArrayList();
    public RightListAdapter sceneAdapter;
    private ListView listView;
    /**
     * Position 0 is the add entry with id 0, and stored scenes follow in the order getScenes
     * returns them.
     */
    public List<SceneInfo> sceneItems = new ArrayList();
    public boolean initialized;
    public int selectedIndex;
    public SceneInfo selectedScene;
    public boolean pendingRefresh;
    List<Bounds> unusedSceneList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /* 通过Adapter刷新整个列表 */
    public final void reloadScenes() {
        sceneItems.clear();
        sceneItems.add(new SceneInfo(0, R.drawable.add, getResources().getString(R.string.add_scene)));

        List tempList = AppState.deviceGroup.getScenes();
        for(SceneInfo iter: (List<SceneInfo>)tempList) {
            sceneItems.add(iter);
        }
        sceneAdapter.notifyDataSetChanged();
    }

    /* 向列表增加一项Item */
    public final void addScene(int sceneId, int icon, String name) {
        // Appends after the existing entries without checking for duplicate ids.
        sceneItems.add(new SceneInfo(sceneId, icon, name));
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * selectedIndex counts the add entry at position 0, while selectedScene.id is what storage
     * uses; both must refer to the same scene.
     */
    public final void renameScene(String rename) {
        ((SceneInfo) sceneItems.get(selectedIndex)).name = rename;
        sceneAdapter.notifyDataSetChanged();
        AppState.deviceGroup.renameScene(selectedScene.id, rename);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.right_frame_layout, null);
        menuActions.clear();
        menuActions.add(new RightFragmentDeleteDialog(this));
        menuActions.add(new RightFragmentEditDialog(this));
        menuActions.add(new RightFragmentCarrierDialog(this));
        menuActions.add(new RightFragmentPropertyDialog(this));
        menuActions.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

        this.listView = (ListView) view.findViewById(R.id.right_listview);
        this.sceneAdapter = new RightListAdapter(this, AppState.mainActivity);
        this.listView.setAdapter(this.sceneAdapter);
        this.listView.setOnItemClickListener(new RightFragmentItemClickListener(this));
        this.listView.setOnItemLongClickListener(new RightFragmentItemLongClickListener(this));

        // reloadScenes clears the list straight away, so the view ends with a single add entry.
        sceneItems.add(new SceneInfo(0, R.drawable.add, getResources().getString(R.string.add_scene)));
        reloadScenes();

        pendingRefresh = false;
        initialized = true;

        return view;
    }
}
