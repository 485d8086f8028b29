/*
 * Holds three in-memory lists drawn from the shared store AppState.deviceGroup and shows them in a
 * three-page ViewPager, with one ListView per page: remotes of every type but 7 on page 0, the
 * store's scenes on page 1, and type 7 remotes on page 2. onCreateView builds the pages, adapters,
 * click listeners and popup menu lists, then calls reloadLists to fill the lists. The add and
 * rename methods change a list in place and notify its adapter, so they need onCreateView to have
 * run first. Static helpers compute the usable screen size, build a fixed command frame and pack a
 * bit flag.
 */
package com.mirozo.smart;

import android.app.Activity;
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
import com.mirozo.smart.util.Bounds;
import com.mirozo.smart.util.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment implements View.OnClickListener {
	 
	
         /**
          * The three mode values 0, 1 and 2, matching the values fillDeviceMenuItems tests mode
          * against.
          */
         public final byte modeFirst = 0x0;
         public final byte modeSecond = 0x01;
         public final byte modeThird = 0x02;
         List<Bounds> extraItems;
         List pendingItems = new ArrayList();
         /**
          * Current mode, which starts at 0; fillDeviceMenuItems picks the device menu entries from
          * it.
          */
         public byte mode;
        LinearLayout rcLayout;
        LinearLayout switchLayout;
         /**
          * The host activity, cast in onAttach; the fragment cannot attach to an activity that is
          * not a ListenerMarker.
          */
         private ListenerMarker resolveCallback;
         LinearLayout sceneLayout;       
         private TextView titleView;
         
         /**
          * Page bookkeeping set in onCreateView: currentPage starts at 0, and centerPage holds the
          * pager item the view opens on.
          */
         int currentPage;
         int centerPage;
        private ListView deviceListView;
        private ListView sceneListView;
        private ListView groupListView;
        /**
         * Backing lists for the three pages, rebuilt by reloadLists; groups holds the store's
         * scenes and scenes holds the type 7 remotes.
         */
        List<RemoteInfo> devices = new ArrayList();
        List<SceneInfo> groups = new ArrayList();
        List<RemoteInfo> scenes = new ArrayList();
        /**
         * Popup menu entries. deviceMenuItems is filled by fillDeviceMenuItems and the other two
         * by onCreateView, and every one ends with a cancel item.
         */
        ArrayList deviceMenuItems = new ArrayList();
        ArrayList groupMenuItems = new ArrayList();
        ArrayList sceneMenuItems = new ArrayList();
        ViewPager pager = null;
        private RadioGroup pageIndicator = null;
        List pageViews = null;
        private LayoutInflater inflater = null;
        private View pageView = null;
         private LinearLayout addButton;
        
        /**
         * Set true in onCreateView once the menu lists are built.
         */
        public boolean initialized;
         /**
          * Selection state. renameDevice and renameGroup use selectedPosition as the list index
          * and the selected item's id for the store, so both must point at the same entry.
          */
         RemoteInfo selectedDevice;
         int selectedPosition;
         public SceneInfo selectedGroup;
	    
    	/**
    	 * Created in onCreateView: deviceAdapter serves page 0, sceneAdapter page 1 and
    	 * groupAdapter page 2. Any method that notifies them must run after the view exists.
    	 */
    	public ItemListAdapter deviceAdapter;
    	public CarrierListAdapter sceneAdapter;
    	public GroupListAdapter groupAdapter;
    	/**
    	 * With groupView the result ignores offset: it is -1 (all bits set) when mod is true, else
    	 * -16 (high nibble set, low nibble clear). Otherwise bit offset+3 is set, and bit offset-1
    	 * is set when mod is true or left clear when it is false, because the starting flag has
    	 * only bit offset+3.
    	 */
    	public static byte encodeBitFlag(boolean mod, int offset, boolean groupView) {
    		byte flag;
    		if(groupView) {
                if(mod)
    	  			 flag = -1;
    	 		else
    	 			 flag = -16;
              }
            else {
           // Example: offset 1 with mod true gives 0x10 | 0x01 = 17; offset 2 with mod false gives
           // 0x20 = 32; offset 4 with mod true gives 0x80 | 0x08 = 0x88, which is -120 as a signed
           // byte.
           flag = (byte) ((byte)0 | (byte)(0x01<<(offset+3)));

          if(mod)
         flag = (byte)(flag | (byte)(0x01<<(offset-1)));
          else
         flag = (byte)(flag & (byte)(~(0x01<<(offset-1))));
            }
       return flag;
         }
    	
    	// Fixed-layout command frame carrying the two given values
    	static byte[] buildCommand(byte first, byte second) {
    		// Always 19 bytes: first goes to index 2, second goes to index 9, and every other byte
    		// is a fixed constant.
    		return new byte[]{-43, 1, first, 0, 0, 0, 0, 11, 0, second, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    	}
    	
    	// Usable screen size: full display minus status bar and title bar
    	static void updateScreenSize() {
    		// Example: a 1920-pixel-high display with a visible-frame top of 75 and a 150-pixel
    		// header gives contentHeight 1695, while contentWidth is the full display width.
    		// headerLayout must already be laid out, because an unmeasured view reports a height
    		// of 0.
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
    	
    	// Device menu entries depend on the current mode
    	static void fillDeviceMenuItems(MenuFragment fragment) {
    		// Clearing first makes repeated calls replace the menu rather than grow it. Delete
    		// comes first, and rename plus cancel come last, in every mode. Mode 1 adds
    		// edit-scene, carrier-select and change-property; mode 0 adds only change-property;
    		// mode 2 or any other value gets just delete, rename and cancel.
    		fragment.deviceMenuItems.clear();
    		fragment.deviceMenuItems.add(new DeleteItemAction(fragment));
    		if (fragment.mode == 1) {
    			fragment.deviceMenuItems.add(new EditSceneAction(fragment));
    			fragment.deviceMenuItems.add(new CarrierSelectAction(fragment));
    		}
    		if (fragment.mode == 0 || fragment.mode == 1) {
    			fragment.deviceMenuItems.add(new ChangePropertyAction(fragment));
    		}
    		fragment.deviceMenuItems.add(new DeviceRenameAction(fragment));
    		fragment.deviceMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));
    	}
    	
           /**
            * Looks up the remote whose id the store recorded last. If none exists, the stored
            * value is reset to 0 and no listener is called; otherwise the remote goes to
            * dataListener, which setDataListener must have set beforehand.
            */
           public final void openCurrentDevice() {
           	   int currentDevice = AppState.deviceGroup.getLast();
           	   RemoteInfo device = AppState.deviceGroup.getRemote(currentDevice);
           	   if(device == null) {
             AppState.deviceGroup.setLast(0);
                }
           	   else {
                  dataListener.onSelect(device);
           		}
            	   
           }
	    
    /**
     * Only the in-memory list changes; reloadLists later rebuilds groups from the store's scenes.
     * sceneAdapter is the adapter bound to the page 1 list, which shows groups.
     */
    public final void addGroup(int groupId, int modeId, String groupName)     	
	   {
    	 groups.add(new SceneInfo(groupId, modeId, groupName));
    	 sceneAdapter.notifyDataSetChanged();    	    
	   } 	
    
    
    
      	
   	/**
   	 * Clears the current selection before appending. Unlike reloadLists, this puts the new remote
   	 * into devices whatever its type, and the fifth constructor argument is always 3; both
   	 * deviceAdapter and groupAdapter are then refreshed.
   	 */
   	public final void addDevice(int deviceId, int deviceType, int groupId, String deviceName,
                   byte itemIcon, int onState, int extraData)  {
    	selectedDevice = null;
    	RemoteInfo device = new RemoteInfo(deviceId, deviceType, groupId, deviceName,3, itemIcon, onState,extraData);
    	devices.add(device);
    	deviceAdapter.notifyDataSetChanged();
    	groupAdapter.notifyDataSetChanged();    	    
   }        
   	
  
   	/**
   	 * Adapters are not notified here, so the caller must refresh them, for example through
   	 * reloadLists, before the list is drawn again.
   	 */
   	public final void clearDevices() {
   	    devices.clear();
   	}  	
   	/**
   	 * Creates a new DeleteItemTask holding this fragment on each call and starts it with the
   	 * single argument 0.
   	 */
   	public final void startAsyncLoad() {      
          new DeleteItemTask(this).execute(0);
    	}  	
   	/**
   	 * Receives the remote chosen in openCurrentDevice; it stays null until setDataListener is
   	 * called.
   	 */
   	ItemSelectListener dataListener;  	
   	public final void setDataListener(ItemSelectListener listener) 
   	    {
  	    	this.dataListener = listener;
  	    }	
   	
    /**
     * The new name goes first into the in-memory entry at selectedPosition and then into the store
     * under selectedDevice's id, so both must be set and refer to the same remote. An out-of-range
     * position throws IndexOutOfBoundsException before anything changes.
     */
    public final void renameDevice(String deviceName) {
    	
     
    	 RemoteInfo device = (RemoteInfo) devices.get(selectedPosition);
    	 device.name = deviceName;
    	 deviceAdapter.notifyDataSetChanged();
    	 groupAdapter.notifyDataSetChanged();
    	 AppState.deviceGroup.renameRemote(selectedDevice.id,deviceName);
    	 
    }	
    
   	/**
   	 * Same pattern for scenes: the list entry at selectedPosition is renamed, then the store is
   	 * updated under selectedGroup's id, so that field must be set and match the position.
   	 */
   	public final void renameGroup(String groupName) {      
    	 SceneInfo group = (SceneInfo) groups.get(selectedPosition);
    	 group.name = groupName;  
    	 sceneAdapter.notifyDataSetChanged();   	 
    	 AppState.deviceGroup.renameScene(selectedGroup.id,groupName);  
    	
    }	
   
	/**
	 * The cast runs before super.onAttach, so a host that is not a ListenerMarker fails attachment
	 * with a ClassCastException whose text names the required listener.
	 */
	@Override
	public void onAttach(Activity activity) {
		try {
			resolveCallback = (ListenerMarker) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnResolveTelsCompletedListener");
		}
		super.onAttach(activity);
	}

	@Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState)
    {

        // The menus built here are fixed; deviceMenuItems is left to fillDeviceMenuItems because
        // it depends on mode. Every field is reassigned on each call, so a recreated view gets
        // fresh pages, adapters and listeners.
        View view = inflater.inflate(R.layout.expandablelistview_main, null);
        sceneMenuItems.clear();
        groupMenuItems.clear();
        sceneMenuItems.add(new AddRcAction(this));
        sceneMenuItems.add(new AddSceneAction(this));
        sceneMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));  
        groupMenuItems.add(new ShowDeleteDialogAction(this));
        groupMenuItems.add(new ChangePropertyDialogAction(this));
        groupMenuItems.add(new PopupItem(R.string.custom_cancel,R.layout.custom_dialog_cancel));  
        initialized = true; 
        addButton = (LinearLayout)view.findViewById(R.id.list_add);        
        addButton.setOnClickListener(new FragmentPopupClickListener(this));   
        this.inflater = (LayoutInflater)AppState.mainActivity.getSystemService(
               Context.LAYOUT_INFLATER_SERVICE);
        //获得ViewPager实例
        pager = (ViewPager)view.findViewById(R.id.viewPager);
        //获得radiogroup布局控件实例
        pageIndicator = (RadioGroup)view.findViewById(R.id.groupPoint);
        // All three pages inflate the same layout, so below, each page's ListView is found by the
        // same id within its own page view.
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
        // centerPage keeps the pager item the view opens on, and currentPage starts at 0, the page
        // holding deviceListView.
        centerPage = 300;
        currentPage = 0;
        ViewPager.OnPageChangeListener pageChangeListener = new PagerIndicatorListener(this);       	
        
        pager.setOnPageChangeListener(pageChangeListener);       
        deviceListView = (ListView) ((View) pageViews.get(0)).findViewById(R.id.listView);
        groupListView = (ListView) ((View) pageViews.get(1)).findViewById(R.id.listView);
        sceneListView = (ListView) ((View) pageViews.get(2)).findViewById(R.id.listView);
       // The adapters must exist before reloadLists, which notifies all three. The names cross:
       // sceneAdapter is bound to groupListView on page 1, and groupAdapter to sceneListView on
       // page 2.
       deviceAdapter = new ItemListAdapter(this, AppState.mainActivity);
       deviceListView.setAdapter(deviceAdapter);
      sceneAdapter = new CarrierListAdapter(this, AppState.mainActivity);
       groupListView.setAdapter(sceneAdapter);
      groupAdapter = new GroupListAdapter(this, AppState.mainActivity);
       sceneListView.setAdapter(groupAdapter);
       
       // Each page's list gets its own click and long-click listener, and every listener holds
       // this fragment.
       deviceListView.setOnItemClickListener(new RcItemClickListener(this));
       deviceListView.setOnItemLongClickListener(new RcItemLongClickListener(this));       
       groupListView.setOnItemClickListener(new SceneItemClickListener2(this));
       groupListView.setOnItemLongClickListener(new SceneItemLongClickListener(this)); 
       sceneListView.setOnItemClickListener(new GroupItemClickListener(this));
       sceneListView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
       
       // Fills the lists now that every adapter is bound.
       reloadLists();

        rcLayout =(LinearLayout)view.findViewById(R.id.linear_rc);
        rcLayout.setOnClickListener(new RcTabClickListener(this));
        
        sceneLayout =(LinearLayout)view.findViewById(R.id.linear_scene);       
        sceneLayout.setOnClickListener(new SceneTabClickListener(this));
        
        switchLayout =(LinearLayout)view.findViewById(R.id.linear_sw);       
        switchLayout.setOnClickListener(new SwitchTabClickListener(this));
  
      // rcLayout starts highlighted in dark gray; the other two tabs keep their layout colors.
      rcLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray));
      
       
        return view;
    }

	/**
	 * Left empty; none of the views wired in onCreateView use this fragment as their click
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		
	}	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	   /**
	    * Rebuilds all three lists from the shared store. Type 7 devices go only to scenes and all
	    * other devices go to devices, which takes two passes over getAllRemotes().
	    */
	   public final void reloadLists()
	     {
	    	// Clearing first keeps repeated reloads from duplicating entries, and each list keeps
	    	// the store's order. Example: remotes of types 1, 7 and 3 give devices holding the
	    	// type 1 and type 3 remotes, and scenes holding the type 7 one.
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
	    	   // Refreshes all three pages, which requires the adapters created in onCreateView.
	    	   deviceAdapter.notifyDataSetChanged();
	    	   sceneAdapter.notifyDataSetChanged();
	    	   groupAdapter.notifyDataSetChanged();	    		  
      		}
	      
}
