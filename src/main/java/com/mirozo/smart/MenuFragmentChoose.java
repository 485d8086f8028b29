/*
 * Builds a three-page ViewPager of lists filled from AppState.deviceGroup: remotes other than type
 * 7 on page 0, scenes on page 1, and type 7 remotes on page 2, each shown through a Choose
 * adapter. No method here adds or renames entries, and reloadLists is private and only runs from
 * onCreateView, so the lists reflect the store as it was when the view was made. The device menu
 * is fixed rather than chosen by mode, and the add button and each list get listeners of their
 * own.
 */
package com.mirozo.smart;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirozo.smart.adapter.TipsPagerAdapter;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuFragmentChoose extends Fragment implements View.OnClickListener {
	 
	  
         /**
          * Mode values 0, 1 and 2; mode itself starts at 0, and no method in this class reads it.
          */
         public final byte modeFirst = 0x0;
         public final byte modeSecond = 0x01;
         public final byte modeThird = 0x02;
         /**
          * Created in onCreateView: deviceAdapter serves page 0, groupAdapter page 1 and
          * sceneAdapter page 2. reloadLists notifies all three, so it can only run after they
          * exist.
          */
         public ChooseResourceAdapter groupAdapter;
         public ChooseItemAdapter deviceAdapter;
         public ChooseGroupAdapter sceneAdapter;
         
         
         List pendingItems = new ArrayList();

         public byte mode;
         /**
          * Built when the fragment is constructed and holds this fragment; no method in this class
          * runs it.
          */
         public RemoveItemTask listenerHolder = new RemoveItemTask(this);
         LinearLayout rcLayout,sceneLayout,switchLayout;
         
         /**
          * currentPage starts at 0, and centerPage at 300, the pager item the view opens on.
          */
         int currentPage;
         int centerPage;
        private ListView deviceListView;
        private ListView sceneListView;
        private ListView groupListView;
        /**
         * Backing lists filled by reloadLists; groups holds the store's scenes and scenes holds
         * the type 7 remotes.
         */
        List<RemoteInfo> devices = new ArrayList<RemoteInfo>();
        List<SceneInfo> groups = new ArrayList<SceneInfo>();
        List<RemoteInfo> scenes = new ArrayList<RemoteInfo>();
        /**
         * Popup entries rebuilt in onCreateView.
         */
        ArrayList deviceMenuItems = new ArrayList();
        private ArrayList groupMenuItems = new ArrayList();
        private ArrayList sceneMenuItems = new ArrayList();
        ViewPager pager = null;
        private RadioGroup pageIndicator = null;
        List pageViews = null;
        private LayoutInflater inflater = null;
        private View pageView = null;
         private LinearLayout addButton;
        private TextView titleView;
        public boolean initialized;
        /**
         * Selection state for the menus; no method in this class assigns it.
         */
        RemoteInfo selectedDevice;
        int selectedPosition;
        public SceneInfo selectedGroup;
    	
    	// Usable screen size: full display minus status bar and title bar
    	static void updateScreenSize() {
    		// For a 1080 by 1920 display with a visible-frame top of 60 and a 120-pixel header,
    		// contentWidth becomes 1080 and contentHeight becomes 1920 - 120 - 60 = 1740. The
    		// results go into shared static fields, so the last call wins.
    		Rect rect = new Rect();
    		AppState.mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    		int top = rect.top;
    		int height = AppState.mainActivity.smartMain.headerLayout.getHeight();
    		DisplayMetrics metrics = new DisplayMetrics();
    		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		int heightPixels = metrics.heightPixels;
    		ScreenMetrics.contentWidth = metrics.widthPixels;
    		ScreenMetrics.contentHeight = heightPixels - height - top;
    	}
   
   	/**
   	 * Set through setDataListener; no method in this class reads it.
   	 */
   	ItemSelectListener dataListener;  	
   	public final void setDataListener(ItemSelectListener listener) 
   	    {
  	    	this.dataListener = listener;
  	    }	
   	
    
	   /**
	    * Rebuilds all three lists from the store, clearing first so entries are never duplicated.
	    * Type 7 remotes go to scenes and every other remote to devices, which takes two passes
	    * over getAllRemotes(); scenes from getScenes() go to groups unchanged. Example: remotes of
	    * types 2, 7 and 7 give one device and two scenes.
	    */
	   private final void reloadLists()
	     {
	    	devices.clear();
	    	groups.clear();
	    	scenes.clear();

	    	 for (RemoteInfo device : (List<RemoteInfo>) AppState.deviceGroup.getAllRemotes() ) {
	    	 	   	if (device.type == 7)
	    	   		    continue;
	    	   		   	 else
	    	   		     devices.add(device);
	    	  }
	    	 
	     	 for (SceneInfo group : (List<SceneInfo>) AppState.deviceGroup.getScenes() ) {
	    	   		   groups.add(group); 		   
	     		}
	    			
	    	 for (RemoteInfo device : (List<RemoteInfo>) AppState.deviceGroup.getAllRemotes()) {	 	   	
	    	      	if(device.type == 7)
	     	   		   scenes.add(device);
	     		}	    	 
	    	   // Requires the adapters, which is why onCreateView calls this method only after
	    	   // binding them.
	    	   deviceAdapter.notifyDataSetChanged();
	    	   groupAdapter.notifyDataSetChanged();
	    	   sceneAdapter.notifyDataSetChanged();	    		  
      		}
	   
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		}
	      
		@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                            Bundle savedInstanceState)
	    {

	        View view = inflater.inflate(R.layout.expandablelistview_main, null);
	        // The menu lists are rebuilt on every view creation, and each one ends with its
	        // cancel entry.
	        deviceMenuItems.clear();
	        sceneMenuItems.clear();
	        groupMenuItems.clear();
	        // The device menu does not depend on mode here: it is always delete, carrier,
	        // change-property and cancel, in that order.
	        deviceMenuItems.add(new DeleteItemDialog(this));
	        deviceMenuItems.add(new CarrierDialog(this));
	        deviceMenuItems.add(new ChangePropertyDialog(this));
	        deviceMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel)); 	        	        
	        sceneMenuItems.add(new AddRcDialog(this));
	        sceneMenuItems.add(new AddSceneDialog(this));
	        sceneMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));  
	        groupMenuItems.add(new DeleteSceneDialog(this));
	        groupMenuItems.add(new ChangeValueDialog(this));
	        groupMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));  
	        // Set as soon as the menu lists are built, before the pages exist.
	        initialized = true; 
	        addButton = (LinearLayout)view.findViewById(R.id.list_add);        
	        addButton.setOnClickListener(new EmptyClickListener(this));   
	        this.inflater = (LayoutInflater)AppState.mainActivity.getSystemService(
	               Context.LAYOUT_INFLATER_SERVICE);
	        //获得ViewPager实例
	        pager = (ViewPager)view.findViewById(R.id.viewPager);
	        //获得radiogroup布局控件实例
	        pageIndicator = (RadioGroup)view.findViewById(R.id.groupPoint);
	        // Three copies of the same page layout; each page's ListView is then found by the
	        // shared id inside its own page view.
	        pageViews = new ArrayList();
	        //循环遍历功能界面的布局文件  
	        for(int i=0;i<3;i++){
	            pageView =this.inflater.inflate(R.layout.left_frame_layout, null);
	             
	            pageViews.add(pageView);
	        }  
	        //绑定滑动适配器  
	         TipsPagerAdapter adapter = new TipsPagerAdapter(pageViews);
	         pager.setAdapter(adapter);
	        
	        //设置初始页为第300页
	        pager.setCurrentItem(300);
	        // centerPage mirrors the opening pager item, and currentPage starts at 0.
	        centerPage = 300;
	        currentPage = 0;
	        ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	        
	        pager.setOnPageChangeListener(pageChangeListener);       
	        deviceListView = (ListView) ((View) pageViews.get(0)).findViewById(R.id.listView);
	        groupListView = (ListView) ((View) pageViews.get(1)).findViewById(R.id.listView);
	        sceneListView = (ListView) ((View) pageViews.get(2)).findViewById(R.id.listView);
	       // Each adapter receives this fragment and the main activity, and all are bound before
	       // reloadLists, which notifies them.
	       deviceAdapter = new ChooseItemAdapter(this, AppState.mainActivity);
	       deviceListView.setAdapter(deviceAdapter);
	      groupAdapter = new ChooseResourceAdapter(this, AppState.mainActivity);
	       groupListView.setAdapter(groupAdapter);
	      sceneAdapter = new ChooseGroupAdapter(this, AppState.mainActivity);
	       sceneListView.setAdapter(sceneAdapter);
	       
	       // Every list gets both a click and a long-click listener, each holding this fragment.
	       deviceListView.setOnItemClickListener(new ListItemClickListener(this));
	       deviceListView.setOnItemLongClickListener(new EmptyLongClickListener(this));       
	       groupListView.setOnItemClickListener(new SceneSelectListener(this));
	       groupListView.setOnItemLongClickListener(new SceneLongClickListener(this)); 
	       sceneListView.setOnItemClickListener(new ChooseItemClickListener(this));
	       sceneListView.setOnItemLongClickListener(new ChooseItemLongClickListener(this));
	       
	       // Fills the lists once all adapters are bound; this is the only call to reloadLists.
	       reloadLists();

	        rcLayout =(LinearLayout)view.findViewById(R.id.linear_rc);
	        rcLayout.setOnClickListener(new ChooseRcTabClickListener(this));
	        
	        sceneLayout =(LinearLayout)view.findViewById(R.id.linear_scene);       
	        sceneLayout.setOnClickListener(new ChooseSceneTabClickListener(this));
	        
	        switchLayout =(LinearLayout)view.findViewById(R.id.linear_sw);       
	        switchLayout.setOnClickListener(new ChooseSwitchTabClickListener(this));
	  
	      // rcLayout starts highlighted in dark gray.
	      rcLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray));
	      
	       
	        return view;
	    }
		
		/**
		 * Left empty; no view in onCreateView uses this fragment as its click listener.
		 */
		@Override
		public void onClick(View v) {
			
		}	

}
