/*
 * Shows the list of neighbour devices found on the local network and drives the dialogs for
 * sharing data with them. onCreate binds the heartbeat service, registers a broadcast receiver for
 * share acknowledgements, and starts a one-second timer task; the helper objects all receive this
 * activity. Those helpers read and write fields here: the neighbour list, the share info text, the
 * bound service and the waitDialog slot. onStop halts the polling, and onDestroy releases the
 * receiver and the binding. adjustViewRects rescales stored remote-control component rectangles to
 * the current screen.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.NeighbourListAdapter;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.ViewState;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;

public class NeighboursList extends Activity implements View.OnClickListener{
	int pollCount;
	/**
	 * Text inserted into the share request dialog's message when that dialog is built.
	 */
	String shareInfo;
	/**
	 * May be null, so onClick checks it before asking for a neighbour search.
	 */
	public DeviceService heartBeatService;
	String lastName;
	private ListView neighbourListView;
	ProgressBar progressBar;
	NeighbourListAdapter listAdapter;
	/**
	 * The same list instance is handed to the adapter, so contents added here are what the
	 * ListView shows.
	 */
	List<String> neighbours = new ArrayList<String>();
	Timer refreshTimer;
	/**
	 * Holds whichever wait or progress dialog is current, so dismissWaitDialog closes either kind.
	 */
	Dialog waitDialog;
	public ServiceConnection heartBeatConnection = new NeighboursServiceConnection(this);
	/**
	 * The case labels in onCreateDialog use these byte constants as compile-time constants.
	 */
	final byte shareRequestCode=0x1;
	final byte shareResponseCode=0x2;
	private final byte shareDialogId=0x11;
	private final byte shareConfirmDialogId=0x12;
	private final byte receiveDialogId=0x13;
	private final byte shareFailedDialogId=0x14;
	private final byte shareSuccessDialogId=0x15;
	private final byte shareCancelDialogId=0x16;
	private final byte shareTimeoutCode=0x25;
	private final byte receiveCode=0x17;
	/**
	 * Action string the share receiver is registered for in onCreate.
	 */
	String broadcastAction="com.mirozo.smart.jiajiazhienng2";
	private BroadcastReceiver shareReceiver = new AckReceiver(this);
	public Handler uiHandler = new NeighboursHandler(this);
	boolean busy=false;
	
	
	
	/**
	 * Returns the first non-loopback address whose text has no colon, which filters out IPv6
	 * forms. Returns null if no interface has one or if listing the interfaces throws
	 * SocketException.
	 */
	public static String getLocalIpAddress(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if(inetAddress.getHostAddress().indexOf(":")==-1)
							return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {}
		return null;
	}
	
	/**
	 * Maps each remote's stored component bounds from the stored reference screen onto the current
	 * content area. Example with a 480x800 reference and a 720x1200 content area: bounds
	 * (100,50)-(200,100) have centre (150,75), which moves to (225,112). Math.rint rounds 112.5 to
	 * even. The width becomes 150 and the height 75, giving (150,74)-(300,150).
	 */
	public final void adjustViewRects()
	{
		
		Region real = AppState.deviceGroup.getScreenInfo(); //The screen on which views' sizes&positions are calculated
		Rect windowFrame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
		// The visible frame's top gives the space above the app window, which is subtracted along
		// with the header height.
		int diff = windowFrame.top;

		int height = AppState.mainActivity.smartMain.headerLayout.getHeight();
		
		DisplayMetrics dm = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Region now = new Region();
		now.x = dm.widthPixels;
		now.y = dm.heightPixels;
		now.width = dm.widthPixels;
		now.height = dm.heightPixels - height - diff;

		ScreenMetrics.screenWidth = dm.widthPixels;
		ScreenMetrics.screenHeight = dm.heightPixels;
		ScreenMetrics.contentWidth = dm.widthPixels; 
		ScreenMetrics.contentHeight = dm.heightPixels - height - diff ;
		// Publishes the full screen and content size before the rectangles are rewritten; the loop
		// reads only the region captured earlier.
		AppState.deviceGroup.updateScreenInfo(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, ScreenMetrics.contentWidth, ScreenMetrics.contentHeight);
		
		List remoteList = AppState.deviceGroup.getAllRemotes();
		for(int i=0; i<remoteList.size(); i++)
		{
			int remoteId = ((RemoteInfo) remoteList.get(i)).id;
			List viewStateList = AppState.deviceGroup.getComponents("RC_" + remoteId);

			for(int j=0; j<viewStateList.size(); j++)
			{
				ViewState viewState = (ViewState) (viewStateList.get(j));
				Rect r = viewState.bounds;
				Rect nrect = new Rect();

				int centerX = (int) Math.rint( r.left + (float) (r.right - r.left) / 2 );
				int centerY = (int) Math.rint( r.top + (float) (r.bottom - r.top) / 2 );

				/* Calculate the center of the button in real pixels */
				int centerOnRealX = (int) Math.rint( (float) centerX * now.width / real.width );
				int centerOnRealY = (int) Math.rint( (float) centerY * now.height / real.height );

				/* Calculate the width of the button in real pixels */
				int widthOnReal = (int) Math.rint((float)(r.right - r.left) * now.width / real.width);
				// Height is derived from the new width and the original aspect ratio, not from the
				// vertical scale.
				int heightOnReal = (int) Math.rint((float)(r.bottom - r.top) / (r.right - r.left) * widthOnReal);

				nrect.left = (int) Math.rint( centerOnRealX - widthOnReal / 2.0F ) ;
				nrect.right =  (int) Math.rint( centerOnRealX + widthOnReal / 2.0F ) ;
				nrect.top = (int) Math.rint( centerOnRealY - heightOnReal / 2.0F ) ;
				nrect.bottom = (int) Math.rint( centerOnRealY + heightOnReal / 2.0F ) ;

				AppState.deviceGroup.updateComponentRect("RC_" + remoteId, viewState.state, nrect);
				
			}
		}
		// Stores the current content region as the new reference, so a later call scales from
		// these sizes.
		AppState.deviceGroup.updateScreenInfo(now.x, now.y, now.width, now.height);
		
	}
	
	protected void onResume()
	{
		super.onResume();
		
	}
	protected void onStop()
	{
		super.onStop();
		// Stops the one-second RefreshTask polling started in onCreate.
		refreshTimer.cancel();
	}
	protected void onDestroy()
	{
		super.onDestroy();
		// Undoes the registration and binding made in onCreate.
		unregisterReceiver(shareReceiver);
		unbindService(heartBeatConnection);
	}

	public final void dismissWaitDialog(){
		// Null check covers the case where neither showWaitDialog nor showProgressDialog has run
		// yet.
		if(waitDialog!=null)
			waitDialog.dismiss();
	}
	
	/**
	 * Builds a cancellable loading dialog; cancelling it is handled by WaitCancelListener.
	 */
	public final void showWaitDialog(){
		waitDialog=DialogUtil.createSimpleLoadingDialog(this, getResources().getString(R.string.wait_a_monent), true);
		waitDialog.setOnCancelListener(new WaitCancelListener(this));
		waitDialog.show();
		
		
	}
	
	/** Shows the sending progress (ACK 22 moves the bar); ACK 23 closes it when the copy is served. */
	public final void showProgressDialog(){
		// Closes the loading dialog first, because the field is then overwritten by the progress
		// dialog.
		dismissWaitDialog();
		View progressView = LayoutInflater.from(this).inflate(R.layout.updater_progress, null);
		// Kept in a field so the progress can be moved after the dialog is shown.
		progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
		waitDialog = new DialogBuilder(this).setDefaultTitle().setMessage(getResources().getString(R.string.share_wait)).setCustomView(progressView).create();
		waitDialog.show();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.neighbours_list_main);
		neighbourListView = (ListView) this.findViewById(R.id.list);
		listAdapter=new NeighbourListAdapter(this, neighbours);
		neighbourListView.setAdapter(listAdapter);
		neighbourListView.setOnItemClickListener(new NeighbourClickListener(this)); 
		
		
		//top back button
		ImageView backButton = (ImageView) findViewById(R.id.image_header_back);
		backButton.setOnClickListener(this);
		ImageView refreshButton = (ImageView) findViewById(R.id.image_header_refresh);
		refreshButton.setOnClickListener(this);
		
		IntentFilter filter=new IntentFilter();
		filter.addAction(broadcastAction);
		// Registered in onCreate; the receiver and service binding are released in onDestroy.
		this.registerReceiver(shareReceiver, filter);
		// Binds by explicit action plus this package, creating the service if it is not running.
		bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), heartBeatConnection,
				Service.BIND_AUTO_CREATE);
		pollCount = 0;
		RefreshTask refreshTask = new RefreshTask(this);
		// Daemon timer; RefreshTask runs on the timer thread, first after one second and then
		// every second.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 1000, 1000);
		TextView nameTextView=(TextView) this.findViewById(R.id.text_header_name);
		// If no IPv4 address is found, string concatenation shows "null" in the header.
		nameTextView.setText(getResources().getString(R.string.action_share)+"\n" + NeighboursList.getLocalIpAddress());
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Back closes the screen, and refresh triggers a new neighbour search through the bound
		// service.
		switch(v.getId()){
		case R.id.image_header_back:
			finish();
			break;
		case R.id.image_header_refresh:
			if(heartBeatService!=null)
				heartBeatService.searchNeighbours();
			break;
		}
		
	}


	
	@Override
	public Dialog onCreateDialog(int id) {
		CustomDialog dialog = null;
		DialogBuilder builder = new DialogBuilder(this);
		// Builds the dialog for the id passed to showDialog. Ids without a case leave dialog null
		// and return it.
		switch(id){
		case shareRequestCode:
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.dialog_ask_share)+"\n"+shareInfo+"\r\n");
			builder.setPositiveButton(getResources().getString(R.string.confirm), new ConfirmDeleteListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancle), new OpenClickListener(this));
			dialog=builder.create();
			break;
		case receiveDialogId:
			builder.setDefaultTitle().setMessage(getResources().getString(R.string.dialog_ask_receive));
			builder.setPositiveButton(getResources().getString(R.string.dialog_receive_yes), new SendClickListener(this));
			builder.setNegativeButton(getResources().getString(R.string.dialog_receive_no), new CancelSendListener(this));
			dialog=builder.create();
			break;
		case shareFailedDialogId:
			builder.setTitle(getResources().getString(R.string.home_common_tip)).setMessage(getResources().getString(R.string.share_data_failed));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelNeighbourDialogListener(this));
			dialog = builder.create();
			break;
		case shareSuccessDialogId:
			builder.setTitle(getResources().getString(R.string.home_common_tip)).setMessage(getResources().getString(R.string.share_data_success));
			builder.setPositiveButton(getResources().getString(R.string.confirm), new CancelNeighbourWarningListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
		
	}
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// HOME is reported as consumed. BACK without key repeat finishes the activity but still
		// returns false, so default handling also runs.
		if (paramInt == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			if ((paramInt == KeyEvent.KEYCODE_BACK)
					&& (paramKeyEvent.getRepeatCount() == 0))
				finish();
			return false;
		}
	}
}
