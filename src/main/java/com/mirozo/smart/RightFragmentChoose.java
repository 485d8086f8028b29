/*
 * Builds a scene list for AppState.chooseActivity from AppState.deviceGroup, with an add entry
 * first and the stored scenes after it. Clicks and long presses go to the choose listeners. Unlike
 * RightFragment, it leaves initialized false after the view is built.
 */
package com.mirozo.smart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class RightFragmentChoose extends Fragment {
    public SceneChooseAdapter chooseAdapter;
    private ListView listView;
    public List<SceneInfo> sceneItems = new ArrayList();
    public boolean initialized;
    public int selectedIndex;
    public SceneInfo selectedScene;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.right_frame_layout, null);

        this.listView = (ListView) view.findViewById(R.id.right_listview);
        this.chooseAdapter = new SceneChooseAdapter(this, AppState.chooseActivity);
        this.listView.setAdapter(this.chooseAdapter);
        this.listView.setOnItemClickListener(new SceneChooseClickListener(this));
        this.listView.setOnItemLongClickListener(new SceneChooseLongClickListener(this));

        // Cleared first, so recreating the view does not duplicate entries; the add entry (id 0)
        // is always first.
        sceneItems.clear();
        sceneItems.add(new SceneInfo(0, R.drawable.add, getResources().getString(R.string.add_scene)));
        List tempList = AppState.deviceGroup.getScenes();
        for(SceneInfo i: (List<SceneInfo>)tempList) {
            sceneItems.add(i);
        }
        chooseAdapter.notifyDataSetChanged();

        // Left false here; the shown code never sets it to true.
        this.initialized = false;
        return view;
    }
}
