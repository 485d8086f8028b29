/*
 * Shows the devices of the current room as shape views spread over horizontally scrolling pages,
 * and turns a checked item into a popup menu or into a result for the choose activity.
 * onCreateView inflates the static rootView, calls resetLayout to build empty pages, applies the
 * theme picked by AppState.lastCode and fills the popup entries. rebuildItems later places every
 * view in AppState.devices onto the page given by its cornerRadius. onItemChecked either records
 * selectedAddr and selectedId and opens the popup, or packs byte arrays into an Intent with result
 * code 24 and finishes AppState.chooseActivity. State is shared through static AppState and
 * ScreenMetrics fields.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.ItemCheckListener;
import com.mirozo.smart.util.RefreshListener;
import com.mirozo.smart.util.ViewPositionListener;
import com.mirozo.smart.views.CustomShapeView;

import java.util.ArrayList;
import java.util.List;

public class SmartMainChoose extends Fragment implements ViewPositionListener, RefreshListener, ItemCheckListener
{
	/**
	 * Assigned only by resetLayout, so resetLayout must run before rebuildItems uses it.
	 */
	private ScrollLayoutChoose scrollLayout;
	
	public RelativeLayout headerLayout;
	public ImageView remoteButton;
	public ImageView sceneButton;
	
	/**
	 * Static so setTitle can be called without an instance; it is assigned in onCreateView, which
	 * must run before any setTitle call.
	 */
	public static TextView titleText;
	private ActionCallback2 callback;

	/**
	 * One RelativeLayout per page, indexed by page number; resetLayout and rebuildItems clear and
	 * refill it.
	 */
	public List items = new ArrayList();
	public RelativeLayout backgroundLayout;
	private boolean isPendingRefresh;
	private static View rootView;
	private boolean isFirstLoad = false;

	List dialogItems = new ArrayList();
	PopupMenu headerAdapter;

	public boolean isHeaderRemote;
	private boolean isInitialized;
	public boolean isHeaderScene;
	public boolean isHeaderMobile;
	/**
	 * Cleared and refilled at the end of onCreateView; onItemChecked hands this list to the popup
	 * dialog.
	 */
	private ArrayList menuItems = new ArrayList();
	String[] labels;
	public List speechActivities;
	private final byte MODE_NONE = 0, MODE_REMOTE = 1, MODE_SCENE = 2, MODE_MOBILE = 3;
	/**
	 * Set by onItemChecked just before the popup is shown. For cases 2 and 3 it is the pressed
	 * index cast to byte, and for cases 12 to 17 it is 1, 2 or 3.
	 */
	byte selectedId;
	byte selectedAddr;
	List<DeviceNode> pendingItems;

	/**
	 * Runs a 200 ms alpha fade from opaque to transparent. fillAfter is not set, so the view is
	 * drawn opaque again once the animation ends unless the caller hides it.
	 */
	public static void fadeOut(View view)
	{
		AnimationSet animation = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		animation.addAnimation(alpha);
		view.startAnimation(animation);
	}

	public static void setTitle(String title)
	{
		titleText.setText(title);
	}
	
	public static boolean isFirstPage()
	{
		return ScreenMetrics.chooseCurrentPage == 0;
	}
	
	public static boolean isLastPage()
	{
		return ScreenMetrics.chooseCurrentPage == ScreenMetrics.choosePageCount - 1;
	}

	/**
	 * Page count comes from deviceGroup.getRemotePages for settingsB.id. A result of 0 falls back
	 * to defaultPageCount, so 0 gives defaultPageCount empty pages and 4 gives four. The current
	 * page is reset to 0.
	 */
	public final void resetLayout()
	{
		scrollLayout = (ScrollLayoutChoose) rootView.findViewById(R.id.views);
		scrollLayout.removeAllViews();
		scrollLayout.invalidate();
		scrollLayout.setOnPageChangeListener(new MainRefreshListener(this));

		if(AppState.deviceGroup.getRemotePages(AppState.settingsB.id) == 0 )
			ScreenMetrics.choosePageCount = ScreenMetrics.defaultPageCount;
		else
			ScreenMetrics.choosePageCount = AppState.deviceGroup.getRemotePages(AppState.settingsB.id);
		
		ScreenMetrics.chooseCurrentPage = 0;
		items.clear();
		
		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < ScreenMetrics.choosePageCount; i++)
		{
			RelativeLayout view = new RelativeLayout(AppState.chooseActivity);
			view.setLayoutParams(parentParams);
			items.add(view);
			scrollLayout.addView(view);
		}
	}
	
	public final void setCallback(ActionCallback2 callback)
	{
		this.callback = callback;
	}
	
	/**
	 * checkedAction picks the branch. Cases 2 and 3 use settingsB.slave as the address. Cases 12
	 * to 17 read the address from getExtra keyed "RC_" + settingsA.id, where 12/13 give id 1,
	 * 14/15 give 2 and 16/17 give 3. Every other value goes to the default branch, which looks at
	 * isVisible first and then isReady.
	 */
	@Override
	public final void onItemChecked(CustomShapeView item, int checkedAction)
	{
		// Kept in AppState because the default branch reads the key index, mode and offsets back
		// from this backup.
		AppState.timerViewBackup = item;
		int id;
		String what;
		switch (checkedAction)
		{
		case 3:
			id = item.pressedIndex;
			selectedAddr = AppState.settingsB.slave;
			System.out.println("addr = " + selectedAddr);
			System.out.println("id = " + id);
			// The cast keeps only the low byte, so a pressedIndex of 300 becomes 44.
			selectedId = (byte) id;
			PopupDialogFactory.createPopupDialog(AppState.chooseActivity, menuItems);
			return;
		case 2:
			id = item.pressedIndex;
			selectedAddr = AppState.settingsB.slave;
			System.out.println("id = " + id);
			selectedId = (byte) id;
			PopupDialogFactory.createPopupDialog(AppState.chooseActivity, menuItems);
			return;
		case 12:
		case 13:
			id = item.pressedIndex;
			selectedAddr = (byte) AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, id);
			selectedId = 1;
			PopupDialogFactory.createPopupDialog(AppState.chooseActivity, menuItems);
			return;
		case 14:
		case 15:
			id = item.pressedIndex;
			selectedAddr = (byte) AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, id);
			selectedId = 2;
			PopupDialogFactory.createPopupDialog(AppState.chooseActivity, menuItems);
			return;
		case 16:
		case 17:
			id = item.pressedIndex;
			selectedAddr = (byte) AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, id);
			selectedId = 3;
			PopupDialogFactory.createPopupDialog(AppState.chooseActivity, menuItems);
			return;
		default:
			// The study value for key "KEY_<room>_<index>" in the item's mode decides the path: 1
			// returns one stored code, 2 returns a run of codes, and anything else opens dialog
			// 28.
			if (AppState.isVisible)
			{
				String name = "KEY_" + AppState.settingsB.id + "_" + AppState.timerViewBackup.pressedIndex;
				int mode = AppState.timerViewBackup.mode;
				int group = AppState.deviceGroup.getStudy(name, mode);
				if (group == 1)
				{
					// 单条事件
					DeviceInfo2 info = AppState.deviceGroup.getSceneState(name, AppState.timerViewBackup.mode);
					// Overwrites the item's offsets with the stored type and hour; the hour picks
					// the data slot. For example room 5, index 7, action 1 and hour 3 read
					// "DATA_5_7_1_3".
					AppState.timerViewBackup.offsetX = info.type;
					AppState.timerViewBackup.offsetY = info.hour;
					what = "DATA_" + AppState.settingsB.id + "_" + AppState.timerViewBackup.pressedIndex + "_" + checkedAction + "_" + AppState.timerViewBackup.offsetY;
					byte[] data = AppState.deviceGroup.getFirstData(what);
					Bundle codecBundle = new Bundle();
					Intent returnIntent = new Intent();
					ArrayList container = new ArrayList();
					container.add(data);
					// Marks the result as not a scene; LIST_CODEC carries the single byte array.
					codecBundle.putByte("IS_SCENE", (byte) 0);
					codecBundle.putParcelableArrayList("LIST_CODEC", container);
					returnIntent.putExtras(codecBundle);
					AppState.chooseActivity.setResult(24, returnIntent);
					AppState.isVisible = false;
					AppState.chooseActivity.finish();
					break;
				}
				else if (group == 2)
				{
					// 连续事件
					int roomId = AppState.settingsB.id;
					int keyId = AppState.timerViewBackup.pressedIndex;
					DeviceInfo2 info = AppState.deviceGroup.getSceneState(name, AppState.timerViewBackup.mode);
					AppState.timerViewBackup.offsetX = info.type;
					// Only runs of at most 20 codes are returned. With more, the method breaks
					// without setting a result and the activity stays open.
					if (AppState.timerViewBackup.offsetX <= 20)
					{
						ArrayList container = new ArrayList();
						int length = AppState.timerViewBackup.offsetX;
						// Starts at the stored hour and reads offsetX consecutive slots. For
						// example type 3 and hour 10 read keys ending _10, _11 and _12.
						int startPos = AppState.deviceGroup.getSceneState(name, mode).hour;
						for (int i = 0; i < length; ++i, ++startPos)
						{
							what = "DATA_"+ roomId  + "_" + keyId + "_" + checkedAction + "_" + startPos;
							byte[] data = AppState.deviceGroup.getFirstData(what);
							container.add(data);
						}
						Bundle rawData = new Bundle();
						Intent intent =  new Intent();
						rawData.putByte("IS_SCENE", (byte) 0);
						rawData.putParcelableArrayList("LIST_CODEC", container);
						intent.putExtras(rawData);
						AppState.chooseActivity.setResult(24, intent);
						AppState.isVisible = false;
						AppState.chooseActivity.finish();
						return;
					}
					break;
				}
				else
				{
					AppState.chooseActivity.showDialog(28);
				}
				// After the isVisible branch the method always stops here, so the isReady branch
				// runs only when isVisible is false.
				break;
			}
			// Study values 1 and 2 are handled the same way here. The result is a five-byte key
			// descriptor built from the IDs rather than stored data.
			if (AppState.isReady)
			{
				String name = "KEY_" + AppState.settingsB.id + "_" + AppState.timerViewBackup.pressedIndex;
				int mode = AppState.timerViewBackup.mode;
				int result = AppState.deviceGroup.getStudy(name, mode);

				if (result == 1 || result == 2 )
				{
					DeviceInfo2 info = AppState.deviceGroup.getSceneState(name, AppState.timerViewBackup.mode);
					AppState.timerViewBackup.offsetX = info.type;
					AppState.timerViewBackup.offsetY = info.hour;
					what = "DATA_" + AppState.settingsB.id + "_" + AppState.timerViewBackup.pressedIndex + "_" + checkedAction + "_"+  AppState.timerViewBackup.offsetY;
					
					// Big-endian high and low bytes of the room id and the key index, followed by
					// the action. For example id 258, index 5 and action 1 give {1, 2, 0, 5, 1}.
					byte[] data = new byte[]{
							(byte) (((int) AppState.settingsB.id& 0xFF00) >> 8), 
							(byte) ((int) AppState.settingsB.id & 0xFF), 
							(byte) (((int) AppState.timerViewBackup.pressedIndex & 0xFF00) >> 8), 
							(byte) ((int) AppState.timerViewBackup.pressedIndex & 0xFF), 
							(byte) checkedAction
					};
					Bundle codecBundle = new Bundle();
					Intent returnIntent = new Intent();
					ArrayList container = new ArrayList();
					container.add(data);
					codecBundle.putParcelableArrayList("LIST_CODEC", container);
					returnIntent.putExtras(codecBundle);
					AppState.chooseActivity.setResult(24, returnIntent);
					AppState.isReady = false;
					AppState.chooseActivity.finish();
					break;
				}
				// Reached only when the study value is neither 1 nor 2.
				AppState.chooseActivity.showDialog(28);
			}
			break;	
		}	
	}
	
	@Override
	public final void onItemAction(CustomShapeView item, int action)
	{
		
	}
	
	/**
	 * Does nothing when no callback has been set.
	 */
	public final void notifyCallback()
	{
		if (callback != null)
			callback.execute();
	}
	
	/**
	 * Builds the pages like resetLayout but keeps the current choosePageCount and
	 * chooseCurrentPage. Each device goes onto items.get(item.cornerRadius), so cornerRadius must
	 * be below choosePageCount or get throws IndexOutOfBoundsException. At the end the layout
	 * scrolls back to the saved page.
	 */
	public final void rebuildItems()
	{
		scrollLayout.removeAllViews();
		scrollLayout.invalidate();
		items.clear();

		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		for (int i = 0; i < ScreenMetrics.choosePageCount; i++)
		{
			RelativeLayout view = new RelativeLayout(AppState.chooseActivity);
			view.setLayoutParams(parentParams);
			items.add(view);
			scrollLayout.addView(view);
		}

		for (int i = 0; i < AppState.devices.size(); ++i)
		{
			CustomShapeView item = (CustomShapeView)AppState.devices.get(i);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.leftMargin = item.bounds.left;
			layoutParams.topMargin = item.bounds.top;
			// Size comes from the bounds rectangle, so left 10 and right 110 give a width of 100;
			// the margins place it at the bounds' top-left corner.
			layoutParams.width = item.bounds.right - item.bounds.left;
			layoutParams.height = item.bounds.bottom - item.bounds.top;
			RelativeLayout container = (RelativeLayout)items.get(item.cornerRadius);
			// Removes any plain touch listener, then registers this fragment as the view's touch,
			// click and shape listener.
			item.setOnTouchListener(null);
			item.setTouchListener(this);
			item.setClickListener(this);
			item.setShapeListener(this);
			// Value and image are read from deviceGroup under "RC_" + settingsB.id and the item's
			// index.
			item.onValueChanged(AppState.deviceGroup.getState("RC_" + AppState.settingsB.id, item.pressedIndex));
			item.onModeChanged(AppState.deviceGroup.getImg("RC_" + AppState.settingsB.id, item.pressedIndex));
			item.silent = false;
			container.addView(item, layoutParams);
		}
		
		scrollLayout.scrollToPage(ScreenMetrics.chooseCurrentPage);
	}
	
	/**
	 * Only sets isPendingRefresh when AppState.isReady is false; when ready it does nothing.
	 */
	@Override
	public final void onRefresh()
	{
		if (!AppState.isReady)
		{
			isPendingRefresh = true;
			return;
		}
	}
	
	public SmartMainChoose()
	{
		itemClickListener = new ModeItemClickListener(this);
	}
	
	AdapterView.OnItemClickListener itemClickListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The static rootView is replaced each time the view is created; resetLayout and the
		// lookups below read it.
		rootView = inflater.inflate(R.layout.activity_smart_home_choose, null);
		
		remoteButton = (ImageView) rootView.findViewById(R.id.image_header_remote);
		remoteButton.setOnClickListener(new ChooseFirstButtonListener(this));

		sceneButton = (ImageView) rootView.findViewById(R.id.image_header_scene);
		sceneButton.setOnClickListener(new ChooseSecondButtonListener(this));

		titleText = (TextView) rootView.findViewById(R.id.text_header_name);
		titleText.setOnClickListener(new ChooseGatewayRefreshListener(this));
		titleText.setOnTouchListener(new ChooseViewTouchListener(this));

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.linearLayout_header);
		resetLayout();

		isHeaderRemote = false;
		isInitialized = false;
		isHeaderScene = false;
		isHeaderMobile = false;
		
		AppState.mainActivity.menuFragment.reloadLists();
		
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
		// The list is empty when no speech recognizer is installed.
		speechActivities = AppState.mainActivity.getPackageManager().queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

		// A positive bgId loads a custom image from settings; otherwise a theme drawable is used.
		// lastCode 0, 1 and 2 choose the theme, and any other value gives a plain white background
		// with the header left unchanged.
		int bgId = AppState.settingsA.background;
		if (bgId > 0)
		{
			if (AppState.lastCode == 0)
			{
				headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				BitmapDrawable drawable = new BitmapDrawable(AppState.settings.getImage(bgId));
				background.setBackgroundDrawable(drawable);
				titleText.setTextColor(0xFFFFFFFF);
			}
			else if (AppState.lastCode == 1)
			{
				headerLayout.setBackgroundResource(R.drawable.qxdhl);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				BitmapDrawable drawable = new BitmapDrawable(AppState.settings.getImage(bgId));
				background.setBackgroundDrawable(drawable);
				titleText.setTextColor(0xFF888888);
			}
			else if (AppState.lastCode == 2)
			{
				headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				BitmapDrawable drawable = new BitmapDrawable(AppState.settings.getImage(bgId));
				background.setBackgroundDrawable(drawable);
				titleText.setTextColor(getResources().getColor(R.color.ios7_blue));
			}
			else
			{
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				background.setBackgroundColor(0xFFFFFFFF);
			}
		}
		else
		{
			if (AppState.lastCode == 0)
			{
				headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				background.setBackgroundResource(R.drawable.gybg);
				titleText.setTextColor(0xFFFFFFFF);
			}
			else if (AppState.lastCode == 1)
			{
				headerLayout.setBackgroundResource(R.drawable.qxdhl);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				background.setBackgroundResource(R.drawable.qxbg);
				titleText.setTextColor(0xFF888888);
			}
			else if (AppState.lastCode == 2)
			{
				headerLayout.setBackgroundResource(R.drawable.ios7dhl);
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				background.setBackgroundResource(R.drawable.ios7bg);
				titleText.setTextColor(getResources().getColor(R.color.ios7_blue));
			}
			else
			{
				RelativeLayout background = (RelativeLayout) rootView.findViewById(R.id.smart_home_bg);
				background.setBackgroundColor(0xFFFFFFFF);
			}
		}

		// Sets the header again and gives the scene and remote buttons the theme's selectors. For
		// other lastCode values the buttons keep their layout defaults.
		if (AppState.lastCode == 0)
		{
			headerLayout.setBackgroundResource(R.drawable.header_gy_bar);
			titleText.setTextColor(0xFFFFFFFF);
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_gy_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_gy_mobile_selector);
		}
		else if (AppState.lastCode == 1)
		{
			headerLayout.setBackgroundResource(R.drawable.qxdhl);
			titleText.setTextColor(0xFF888888);
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_qx_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_qx_mobile_selector);
		}
		else if (AppState.lastCode == 2)
		{	
			headerLayout.setBackgroundResource(R.drawable.ios7dhl);
			titleText.setTextColor(getResources().getColor(R.color.ios7_blue));
			sceneButton.setImageDrawable(null);
			sceneButton.setBackgroundResource(R.drawable.header_ios7_scene_selector);
			remoteButton.setImageDrawable(null);
			remoteButton.setBackgroundResource(R.drawable.header_ios7_mobile_selector);
		}

		headerAdapter = new PopupMenu(AppState.mainActivity);
		// Clearing first keeps repeated onCreateView calls from adding the entries twice. Four
		// action items are built with this fragment, followed by a cancel item.
		menuItems.clear();
		menuItems.add(new CloseChooseDialogItem(this));
		menuItems.add(new OpenChooseDialogItem(this));
		menuItems.add(new ChooseAllCloseAction(this));
		menuItems.add(new ChooseAllOpenAction(this));
		menuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));
		return rootView;
	}

}
