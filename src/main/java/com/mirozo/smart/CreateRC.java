/*
 * Creates a new remote or edits an existing one, collecting icon, name, type, slave device, theme
 * and background, and returns them in an Intent with result code 5. onCreate wires each row to
 * this class as both click and touch listener, fills in defaults or the selected remote's values
 * depending on the ACTION extra, and builds the item lists for the icon and background popups.
 * onTouch records the raw touch point that onClick then uses to place popups. Image results flow
 * through onActivityResult: a capture or pick is handed to a crop, and the crop result is stored
 * with AppState.settings.insertImage. The fromCamera flag decides both which crop is requested and
 * whether the stored image becomes the background or the icon.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;
import com.mirozo.smart.util.RemoteInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for both clicks and touches on its own rows, because onTouch must run first to record
 * the position where popups will appear.
 */
public class CreateRC extends Activity implements View.OnClickListener,View.OnTouchListener
{
	private ListView popupListView;
	private LinearLayout popupContent;
	/**
	 * Raw screen coordinates of the latest touch, written by onTouch and read by onClick to place
	 * the type, theme and slave popups.
	 */
	private float touchRawX;
	private float touchRawY;
	PopupWindow popupWindow;
	private TextView headerNameView;
	HorizontalScrollView scrollView;
	boolean touchActive;
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	/**
	 * Read from the ACTION extra in onCreate; 1 means editing an existing remote, and any other
	 * value, including the default -1, means creating one.
	 */
	private int action;
	RelativeLayout headerLayout;
	private GridView iconGrid;
	private ImageAdapter iconAdapter;
	
	
	/**
	 * Crop settings used only by cropImageScaled: a 2:1 aspect ratio with a 480 by 480 output.
	 */
	int aspectX = 2;
	int aspectY = 1;
	int outputWidth = 480;
	int outputHeight = 480;
	/**
	 * Path relative to the external storage directory; the camera file is read from here and
	 * deleted after a crop result is stored.
	 */
	String tempImagePath;
	
	/**
	 * Set true by prepareBackgroundChange and reset to false in onCreate; when true, crops use the
	 * scaled path and the result becomes the background instead of the icon.
	 */
	boolean fromCamera = false;
	ImageView iconView;
	ImageView backgroundView;
	int backgroundId = 0;
	/**
	 * Both checksums get the same id that insertImage returned for the stored image.
	 */
	private int backgroundChecksum;
	String name = null;
	TextView nameView;
	int iconId = 0;
	private int iconChecksum;
	/**
	 * -1 marks type and slave as unchosen; the create-mode validation in onClick checks for these
	 * values.
	 */
	int rcType = -1;
	byte slaveId = -1;
	String[] typeNames;
	TextView typeView;
	int themeId = 0;
	String[] themeNames;
	private LinearLayout nameLayout;
	private LinearLayout typeLayout;
	private LinearLayout slaveLayout;
	private LinearLayout themeLayout;
	private LinearLayout backgroundLayout;
	TextView slaveView;
	TextView themeView;
	private ArrayList iconDialogItems = new ArrayList();
	private ArrayList backgroundDialogItems = new ArrayList();
	List slaveList;
	private ImageView tickButton;
	SharedPreferences.Editor preferencesEditor;
	SharedPreferences preferences;
	private String originalName;
	/**
	 * VALUE extra from the launching Intent in edit mode, passed back unchanged as CREATE_VALUE.
	 */
	private int createValue;
	String[] slaveNames;
	public final String imageMimeType = "image/*";
	/**
	 * Labels for the slave popup: entry 0 is the gateway, then one entry per slave node.
	 */
	private List gatewayNames = new ArrayList();
	
	/**
	 * Ids handed to showDialog and matched in onCreateDialog.
	 */
	private final int nameBlankDialog = 1;
	private final int typeBlankDialog = 2;
	private final int nameSameDialog = 3;
	private final int codeTypeBlankDialog = 4;
	private final int slaveBlankDialog = 5;
	
	/**
	 * Asks for a square 64 by 64 crop whose bitmap comes back inline in the "data" extra; that
	 * result is handled under request 0x0e as an icon.
	 */
	private void cropImage( Uri imageUri )
	{
		Intent intent = new Intent( "com.android.camera.action.CROP" );
		intent.setDataAndType( imageUri, imageMimeType );
		intent.putExtra( "crop", "true" );
		intent.putExtra( "aspectX", 1 );
		intent.putExtra( "aspectY", 1 );
		intent.putExtra( "outputX", 64 );
		intent.putExtra( "outputY", 64 );
		intent.putExtra( "return-data", true );
		
		startActivityForResult( intent, 0x0e );
	}
	
	/**
	 * Unlike cropImage, writes the crop back to the same Uri as JPEG and returns no inline data,
	 * so the 0x0e handler reads the file at tempImagePath instead.
	 */
	private void cropImageScaled( Uri imageUri )
	{
		Intent intent = new Intent( "com.android.camera.action.CROP" );
		intent.setDataAndType( imageUri, imageMimeType );
		intent.putExtra( "crop", "true" );
		intent.putExtra( "aspectX", aspectX );
		intent.putExtra( "aspectY", aspectY );
		intent.putExtra( "outputX", outputWidth );
		intent.putExtra( "outputY", outputHeight );
		intent.putExtra( "scale", true );
		intent.putExtra( "scaleUpIfNeeded", true );
		intent.putExtra( "output", imageUri );
		intent.putExtra( "return-data", false );
		intent.putExtra( "outputFormat", Bitmap.CompressFormat.JPEG.toString() );
		intent.putExtra( "noFaceDetection", true );
		
		startActivityForResult( intent, 0x0e );
	}
	
	/**
	 * Makes the next crop use cropImageScaled and send its result to the background image.
	 */
	static void prepareBackgroundChange( CreateRC createrc )
	{
		createrc.fromCamera = true;
	}
	
	// After a pick from a popup list the icon strip slides away, as after any other choice.
	static void refreshSelection( CreateRC createrc )
	{
		createrc.scrollView.startAnimation( createrc.slideInAnimation );
		createrc.touchActive = true;
	}
	
	/**
	 * Resets only the stored ids; backgroundView is left as it is.
	 */
	static void clearBackgroundImage( CreateRC createrc )
	{
		createrc.backgroundId = 0;
		createrc.backgroundChecksum = 0;
	}
	
	/**
	 * Fades the view from fully opaque to invisible over 200 ms; since no fill-after is set, the
	 * view shows again when the animation ends.
	 */
	public void doScale( View target )
	{
		AnimationSet animationSet = new AnimationSet( true );
		AlphaAnimation alphaAnimation = new AlphaAnimation( 1.00F, 0.0F );
		alphaAnimation.setDuration( 200L );
		animationSet.addAnimation( alphaAnimation );
		target.startAnimation( animationSet );
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Any result code 3 is taken as name input from CustomInput, whatever the request code,
		// and the INPUT_TEXT extra becomes the new name.
		if (resultCode == 3)
		{
			String inputText = data.getExtras().getString( "INPUT_TEXT" );
			this.nameView.setText( (CharSequence) inputText );
			name = inputText;
		}
		
		// A successful 0x0c result has no useful data of its own, so the image is taken from the
		// temp file and passed to the crop chosen by fromCamera; this runs before the null-data
		// check because the result may carry no Intent.
		if( requestCode == 0x0c && resultCode == RESULT_OK )
		{
			File temp = new File( (Environment.getExternalStorageDirectory() + tempImagePath ) );
			
			if(fromCamera) 
			{
				cropImageScaled( Uri.fromFile(temp) );
			}
			else
			{
				cropImage( Uri.fromFile(temp) );
			}
		}
		
		if ( data == null )
			return;
		
		// For 0x0d the image Uri comes from the returned Intent itself.
		if( requestCode == 0x0d )
		{
			if(fromCamera)
			{
				cropImageScaled( data.getData() );
			}
			else
			{
				cropImage( data.getData() );
			}
		}
		
		// A finished crop: with no extras nothing is stored, even on the camera path that reads a
		// file.
		if (requestCode == 0x0e) 
		{
			Bundle dataExtras = data.getExtras();
			if (dataExtras == null) 
			{
				return;
			}
			if( fromCamera )
			{
				// The scaled crop wrote its output to the temp file, so it is decoded from there
				// and saved as JPEG at quality 85.
				Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + tempImagePath );
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress( Bitmap.CompressFormat.JPEG, 85, bos );
				int img_id = AppState.settings.insertImage(bos);
				backgroundView.setImageBitmap( bitmap );
				// The same id goes into both fields; the background id is what onClick later sends
				// as RC_BACKGROUND.
				backgroundId = img_id;
				backgroundChecksum = img_id;
				
				File file = new File( Environment.getExternalStorageDirectory() + tempImagePath );
                if (file.exists())
                {
                	file.delete();
                }
			}
			else
			{	
				// The plain crop returns its bitmap inline; it is saved at JPEG quality 100 and
				// becomes the icon id sent as RC_ICON_ID.
				Bitmap bitmap = (Bitmap) dataExtras.getParcelable("data");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (bitmap != null) 
				{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);				
					int imgid = AppState.settings.insertImage(out);
					iconView.setImageBitmap(bitmap);
					iconId = imgid;
					iconChecksum = imgid;
					
					File file = new File( Environment.getExternalStorageDirectory() + tempImagePath );
	                if (file.exists())
	                {
	                	file.delete();
	                }
				}
			}
		}
	}
	
	@Override
	public void onClick( View target )
	{

		switch ( target.getId())
		{
			case R.id.image_header_back:
				CreateRC.this.finish();
				break;
				
			// Edit and create modes both return result code 5, but they check different things
			// before finishing.
			case R.id.image_header_tick:
				if (action == 1)
				{
					Bundle rcInfo = new Bundle();
					rcInfo.putInt("RC_ICON_ID", iconId);
					rcInfo.putString("RC_NAME", name);
					rcInfo.putInt("ACTION", action);
					rcInfo.putInt("RC_TYPE", rcType);
					rcInfo.putByte("RC_SLAVE", slaveId);
					rcInfo.putInt("RC_THEME", themeId);
					rcInfo.putInt( "RC_BACKGROUND", backgroundId );

					// In edit mode the only check is for a duplicate name, and keeping the
					// original name does not count as one; e.g. renaming to another existing
					// remote's name is rejected.
					if ((AppState.deviceGroup.countRemoteByName(name) > 0) && (!name.equals(originalName))) 
						CreateRC.this.showDialog(nameSameDialog);
					else 
					{
						Intent intent = new Intent();
						rcInfo.putInt( "CREATE_VALUE", createValue );
						intent.putExtras(rcInfo);
						CreateRC.this.setResult(5, intent);
						CreateRC.this.finish();
					}
					
				} 
				else
				{
					Bundle rcInfo_create = new Bundle();
					
					// an icon id of -100 selects the first built-in icon
					if( iconId == 0 )
						iconId -= 100;
					
					// After the adjustment above, an icon id of 0 is sent as -100.
					rcInfo_create.putInt("RC_ICON_ID", iconId);
					rcInfo_create.putString("RC_NAME", name);
					rcInfo_create.putInt("RC_TYPE", rcType);
					rcInfo_create.putByte("RC_SLAVE", slaveId);
					rcInfo_create.putInt("RC_THEME", themeId);
					rcInfo_create.putInt("ACTION", action);
					rcInfo_create.putInt( "RC_BACKGROUND", backgroundId );

					// Checks run in order and only the first failure shows a dialog: missing name,
					// then unset type, then a name already used by another remote, then unset
					// slave.
					if (name == null)
					{
						CreateRC.this.showDialog(nameBlankDialog);
					} 
					else if (rcType == -1)
					{
						CreateRC.this.showDialog(typeBlankDialog);
					} 
					else if (AppState.deviceGroup.countRemoteByName(name) > 0)
					{
						CreateRC.this.showDialog(nameSameDialog);
					}
					else if (slaveId == -1)
					{
						CreateRC.this.showDialog(slaveBlankDialog);
					} 
					else
					{
						Intent intent = new Intent();
						intent.putExtras(rcInfo_create);
						CreateRC.this.setResult(5, intent);
						CreateRC.this.finish();
					}
				}
				break;
				
			case R.id.image_icon:		
				// Opens the icon menu built in onCreate: slide toggle, camera capture, icon reset
				// and cancel.
				PopupDialogFactory.createPopupDialog(CreateRC.this,iconDialogItems);
				break;
				
			case R.id.layout_rc_name:
				Bundle info_name = new Bundle();
				info_name.putInt("INPUT_TYPE", 0);
				Intent intent = new Intent();
				intent.putExtras( info_name );
				intent.setClass( CreateRC.this, CustomInput.class );
				// Request 3 goes to CustomInput; its reply is recognised by result code 3 in
				// onActivityResult.
				startActivityForResult( intent, 3 );
				break;
				
			case R.id.layout_rc_type:
			{
				popupListView.setAdapter( new ArrayAdapter( CreateRC.this, R.layout.popup_text, R.id.tv_text, typeNames ) );
				// The popup's top-left is placed a quarter screen width left of the touch and a
				// third of its height above it; e.g. on a 480 by 800 screen with a touch at (300,
				// 500) it opens at (180, 234) and measures 240 by 266.
				int imgHeight = CreateRC.this.getWindowManager().getDefaultDisplay().getHeight() / 3;
				int imgWidth  = CreateRC.this.getWindowManager().getDefaultDisplay().getWidth() / 4;
				int locationX = ((int) touchRawX )- imgWidth;
				int locationY = ((int) touchRawY )- imgHeight; 
				popupWindow = new PopupWindow( CreateRC.this );
				popupWindow.setBackgroundDrawable( new BitmapDrawable() );
				popupWindow.setWidth( CreateRC.this.getWindowManager().getDefaultDisplay().getWidth() / 2);
				popupWindow.setHeight( CreateRC.this.getWindowManager().getDefaultDisplay().getHeight() / 3 );
				popupWindow.setOutsideTouchable( true );
				popupWindow.setFocusable( true );
				popupWindow.setContentView( popupContent );
				popupWindow.showAtLocation( (View) findViewById(R.id.popup_main),Gravity.LEFT |Gravity.TOP, locationX, locationY );
				popupListView.setOnItemClickListener( new CreateRcItemClickListener2(this));
				break;
			}
			case R.id.layout_rc_theme:
			{
				// Same placement as the type popup, except the vertical offset and height are a
				// quarter of the screen height instead of a third.
				popupListView.setAdapter(new ArrayAdapter(CreateRC.this,
						R.layout.popup_text, R.id.tv_text, themeNames));
				int imgHeight = CreateRC.this.getWindowManager()
						.getDefaultDisplay().getHeight() / 4;
				int imgWidth = CreateRC.this.getWindowManager()
						.getDefaultDisplay().getWidth() / 4;
				int locationX = ((int) touchRawX) - imgWidth;
				int locationY = ((int) touchRawY) - imgHeight;
				popupWindow = new PopupWindow(CreateRC.this);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setWidth(CreateRC.this.getWindowManager()
						.getDefaultDisplay().getWidth() / 2);
				popupWindow.setHeight(CreateRC.this.getWindowManager()
						.getDefaultDisplay().getHeight() / 4);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(popupContent);
				popupWindow.showAtLocation(
						(View) findViewById(R.id.popup_main),
						Gravity.LEFT | Gravity.TOP, locationX, locationY);
				popupListView.setOnItemClickListener(new RoomSelectListener(
						CreateRC.this ));
				break;
			}
			case R.id.layout_rc_slave:
				// The list is cleared and rebuilt on every open, so the name added in onCreate and
				// those from earlier opens never pile up.
				gatewayNames.clear();
				slaveList = AppState.deviceGroup.getSlaves();
				DeviceInfo gatewayInfo = AppState.deviceGroup.getSelectedDevice();
				
				// Entry 0 is always the gateway, so list position i greater than 0 maps to
				// slaveList entry i - 1.
				if (gatewayInfo != null) {
					gatewayNames.add(gatewayInfo.name);
				} else {
					gatewayNames.add(CreateRC.this
							.getResources()
							.getString(R.string.create_rc_gateway));
				}
				for (int i = 0; i < slaveList.size(); i++) {
					gatewayNames.add(((DeviceNode) slaveList.get(i)).label);
				}
				// ArrayAdapter needs a String array here, so the raw list is copied into one item
				// by item.
				slaveNames = new String[gatewayNames.size()];
				for (int i = 0; i < slaveNames.length; i++) {
					slaveNames[i] = ( (String) gatewayNames.get(i));
				}
				
				popupListView.setAdapter(new ArrayAdapter(CreateRC.this,
						R.layout.popup_text, R.id.tv_text, slaveNames));
				int imgHeight = CreateRC.this.getWindowManager()
						.getDefaultDisplay().getHeight() / 4;
				int imgWidth = CreateRC.this.getWindowManager()
						.getDefaultDisplay().getWidth() / 4;
				int locationX = ((int) touchRawX) - imgWidth;
				int locationY = ((int) touchRawY) - imgHeight;
				popupWindow = new PopupWindow(CreateRC.this);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setWidth(CreateRC.this.getWindowManager()
						.getDefaultDisplay().getWidth() / 2);
				popupWindow.setHeight(CreateRC.this.getWindowManager()
						.getDefaultDisplay().getHeight() / 4);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(popupContent);
				popupWindow.showAtLocation(
						(View) findViewById(R.id.popup_main),
						Gravity.LEFT | Gravity.TOP, locationX, locationY);
				popupListView.setOnItemClickListener(new CreateRcItemClickListener(
						CreateRC.this));
				break;
				
			case R.id.layout_rc_background:
				// Opens the background menu built in onCreate: capture, local pick, system pick
				// and cancel.
				PopupDialogFactory.createPopupDialog(CreateRC.this,backgroundDialogItems);
				break;
		}
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		// The no-title window feature is requested after super.onCreate but before setContentView,
		// which the framework requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		
		View view = View.inflate(CreateRC.this,
				R.layout.activity_creat_rc, null);
		this.setContentView(view);
		// The root view also gets the touch listener, so a touch anywhere updates touchRawX and
		// touchRawY.
		view.setOnTouchListener(this);
		
		
		((ImageView) this.findViewById(R.id.image_header_back)).setOnClickListener(this);
		this.tickButton = ((ImageView) this.findViewById(R.id.image_header_tick));
		this.tickButton.setOnClickListener(this);
		iconView = ((ImageView) this.findViewById(R.id.image_icon));
		iconView.setOnClickListener(this);
		iconView.setOnTouchListener(this);
		nameLayout = ((LinearLayout) this.findViewById(R.id.layout_rc_name));
		nameLayout.setOnClickListener(this);
		nameLayout.setOnTouchListener(this);
		typeLayout = ((LinearLayout) this.findViewById(R.id.layout_rc_type));
		typeLayout.setOnClickListener(this);
		typeLayout.setOnTouchListener(this);
		slaveLayout = ((LinearLayout) this.findViewById(R.id.layout_rc_slave));
		slaveLayout.setOnClickListener(this);
		slaveLayout.setOnTouchListener(this);
		themeLayout = ((LinearLayout) this.findViewById(R.id.layout_rc_theme));
		themeLayout.setOnClickListener(this);
		themeLayout.setOnTouchListener(this);
		backgroundLayout = (LinearLayout) this.findViewById( R.id.layout_rc_background );
		backgroundLayout.setOnClickListener( this );
		backgroundLayout.setOnTouchListener( this );
		nameView = ((TextView) this.findViewById(R.id.textview_name));
		typeView = ((TextView) this.findViewById(R.id.textview_type));	
		slaveView = ((TextView) this.findViewById(R.id.textview_slave));
		themeView = ((TextView) this.findViewById(R.id.textview_theme));
		
		backgroundView = (ImageView) this.findViewById( R.id.image_background );
		
		headerLayout = ((RelativeLayout) this.findViewById(R.id.relativeLayout_header));
		headerNameView = ((TextView) this.findViewById(R.id.text_header_name));
		
		this.touchActive = true;
		this.iconGrid = (GridView) this.findViewById( R.id.gridview_create );
		// All built-in icons sit in one row, one column per entry of AppState.modeIconIds.
		this.iconGrid.setNumColumns( AppState.modeIconIds.length );
		this.scrollView = (HorizontalScrollView) this.findViewById( R.id.scrollview_create );
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics( dm );
		int screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.iconGrid.getLayoutParams();
		int count = AppState.modeIconIds.length;
		// Each icon gets a third of the screen width less 20 pixels, using integer division; e.g.
		// 720 pixels wide with 6 icons gives (700 / 3) * 6 = 233 * 6 = 1398 pixels, wider than the
		// screen, which is why the grid sits in a horizontal scroll view.
		params.width = ((dm.widthPixels - 20) / 3) * count;
		this.iconGrid.setLayoutParams( params );
		this.iconGrid.setGravity( Gravity.CENTER );
		iconAdapter = new ImageAdapter( this, this );
		this.iconGrid.setAdapter( iconAdapter );
		preferencesEditor = getSharedPreferences( "position", MODE_PRIVATE ).edit();
		this.iconGrid.setOnItemSelectedListener( new SceneScrollListener( this ) );
		this.iconGrid.setOnItemClickListener( new ImageSelectListener( this ) );
		this.scrollView.setVisibility( View.GONE );
		// Moves the strip from its place to one screen width to the right over 600 ms; the
		// listener hides the strip when it ends, and onTouch starts this animation on every touch.
		slideInAnimation = new TranslateAnimation( 0.0F, ScreenMetrics.screenWidth, 0.0F, 0.0F );
		(slideInAnimation).setDuration( 600L );
		slideInAnimation.setFillBefore( true );
		slideInAnimation.setFillAfter( true );
		( slideInAnimation ).setAnimationListener( new HideOwnerViewOnAnimationEnd( this ) );
		// The reverse move, from one screen width to the right back to the strip's place.
		slideOutAnimation = new TranslateAnimation( ScreenMetrics.screenWidth, 0.0F, 0.0F, 0.0F );
		slideOutAnimation.setDuration( 600L );
		slideOutAnimation.setFillBefore( true );
		slideOutAnimation.setFillAfter( true );
		// One popup content view and list are reused for the type, theme and slave popups; each
		// open swaps in a new adapter and click listener.
		popupContent = (LinearLayout) LayoutInflater.from( this ).inflate( R.layout.popup_dialog, null );
		popupListView = (ListView) popupContent.findViewById( R.id.lv_dialog );
		typeNames =	getResources().getStringArray(R.array.create_type);
		themeNames = getResources().getStringArray(R.array.create_theme);
		
		// With no device group there is nothing to edit against, so the app relaunches its launch
		// activity and kills its own process; the return keeps the rest of setup from running.
		if (AppState.deviceGroup==null)
		{
	        Intent intent_restart = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
	        intent_restart.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        startActivity(intent_restart);
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		
	    DeviceInfo gateway = AppState.deviceGroup.getSelectedDevice();
	    if( gateway != null )
	    	this.gatewayNames.add(gateway.name);
		else
			this.gatewayNames.add(CreateRC.this.getResources().getString(R.string.create_rc_gateway));
		
		// Item order here is the order the popup shows; the cancel entry is a plain PopupItem with
		// no action of its own.
		iconDialogItems.add( new SlideToggleAction( this )  );
		iconDialogItems.add( new CameraCaptureAction( this ) );
		iconDialogItems.add( new IconResetAction( this ) );
		iconDialogItems.add( new PopupItem( R.string.custom_cancel, R.layout.custom_dialog_cancel ) );
		
		backgroundDialogItems.add( new CaptureImageAction( this ) );
		backgroundDialogItems.add( new LocalImagePickAction( this ) );
		backgroundDialogItems.add( new SystemImagePickAction( this ) );
		backgroundDialogItems.add( new PopupItem( R.string.custom_cancel, R.layout.custom_dialog_cancel ));		
		
		fromCamera = false;
		iconChecksum = 0;
		backgroundChecksum = 0;
		
		// Setup below splits on this value, and the same value is sent back as ACTION so the
		// caller knows which mode produced the result.
		action = getIntent().getIntExtra("ACTION",-1);
		
		if (action == 1) 
		{		
			// Edit mode loads everything from the remote currently selected in the main activity's
			// menu fragment.
			createValue = getIntent().getIntExtra("VALUE",-1);
			RemoteInfo remoteInfo = AppState.mainActivity.menuFragment.selectedDevice;
			int img_id = remoteInfo.iconId;
			originalName = remoteInfo.name;
			backgroundId = remoteInfo.background;
			int current_type = remoteInfo.type;
			themeId = remoteInfo.theme;
			byte current_slave = remoteInfo.slave;
			slaveList = AppState.deviceGroup.getSlaves();
			// Looks for the slave node whose deviceId matches the remote's slave byte and shows
			// its label; if none matches, the label is left as it is.
			for (int i = 0; i < slaveList.size(); i++)
			{
				DeviceNode node = (DeviceNode)slaveList.get(i);
				if (node.deviceId == current_slave)
				{
					this.slaveView.setText(node.label);
					break;
				}
			}
			// Slave 0 stands for the gateway itself, shown by the selected device's name or by the
			// default gateway string.
			if (current_slave == 0)
			{
				DeviceInfo slave = AppState.deviceGroup.getSelectedDevice();
				if (slave != null)
				{
					this.slaveView.setText(slave.name);
				}
				else
				{
					this.slaveView.setText(CreateRC.this.getResources().getString(R.string.create_rc_gateway));
				}
			}
			
			// negative ids refer to built-in icons, others to stored images
			if (img_id < 0)
			{
				// Adding 100 turns the id into an index; e.g. -97 shows AppState.modeIconIds[3].
				this.iconView.setImageResource(AppState.modeIconIds[(img_id + 100)]);
			}
			else
			{
				Bitmap map = AppState.settings.getImage(img_id);
				this.iconView.setImageBitmap(map);
			}
			name = originalName;
			rcType = current_type;
			slaveId = remoteInfo.slave;
			iconId = img_id;
			this.nameView.setText(originalName);
			// The stored type and theme must be valid indexes into the resource arrays, or these
			// lookups throw.
			this.typeView.setText(typeNames[current_type]);
			this.themeView.setText(themeNames[themeId]);
			
			// Disables only the text view; typeLayout still has its click listener.
			this.typeView.setEnabled(false);
			Bitmap backgroundBitmap = AppState.settings.getImage( backgroundId );
			this.backgroundView.setImageBitmap( backgroundBitmap );
			
			this.headerNameView.setText(getResources().getString(R.string.custom_change_property));
		} 
		else
		{
			// Create mode starts with the first built-in icon (-100), type 0, theme 0, a default
			// name and slave 0, which is the gateway.
			backgroundId = 0;
			iconId = -100;
			name = getResources().getString(R.string.default_tv_name);
			themeId = 0;
			rcType = 0;
			this.nameView.setText(name);
			this.typeView.setText(typeNames[0]);
			this.themeView.setText(themeNames[0]);
			this.iconView.setImageResource(AppState.modeIconIds[0]);
			DeviceInfo slave = AppState.deviceGroup.getSelectedDevice();
			if (slave != null)
			{
				this.slaveView.setText(slave.name);
			}
			else
			{
				this.slaveView.setText(CreateRC.this.getResources().getString(R.string.create_rc_gateway));
			}
			slaveId = 0;
		}
	}
	
	@Override
	public Dialog onCreateDialog( int id )
	{
		// A DialogBuilder is made for every call, and an id that matches no case returns null.
		CustomDialog dialog = null;
		DialogBuilder builder = new DialogBuilder( this );
		
		switch (id) 
		{
		// A missing name and a missing code type share one confirm listener, while a missing type
		// and a missing slave share another.
		case nameBlankDialog:
			builder.setTitle(getResources().getString(R.string.error_tip))
			       .setMessage(getResources().getString(R.string.rc_name_blank))
			.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CreateRcDismissListener(this ));
			dialog = builder.create();
			break;
			
		case typeBlankDialog:
			builder.setTitle(getResources().getString(R.string.error_tip))
			       .setMessage( getResources().getString( R.string.rc_type_blank ) )
			.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CreateRcCancelListener(this ));
			dialog = builder.create();
			break;
			
		case nameSameDialog:
			builder.setTitle( getResources().getString( R.string.error_tip) )
			       .setMessage( getResources().getString( R.string.rc_name_same ) )
			.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CreateRcCloseListener(this ));
			dialog = builder.create();
			break;
			
		case codeTypeBlankDialog:
			builder.setTitle(getResources().getString(R.string.error_tip))
			       .setMessage(getResources().getString(R.string.create_rc_codetype_blank))
			.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CreateRcDismissListener(this ));
			dialog = builder.create();
			break;
			
		case slaveBlankDialog:
			builder.setTitle(getResources().getString(R.string.error_tip))
			       .setMessage( getResources().getString( R.string.create_rc_slave_blank ) )
			.setPositiveButton(
					getResources().getString(R.string.confirm),
					new CreateRcCancelListener(this ));
			dialog = builder.create();
			break;
		}
		
		return dialog;
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Home is reported as handled; Back with no repeat finishes the activity but still returns
		// false, and any other key falls through as not handled.
		if( keyCode == KeyEvent.KEYCODE_HOME )
			return true;
		
		if( keyCode != KeyEvent.KEYCODE_BACK ||  event.getRepeatCount() != 0 )
			return false;
		
		finish();
		return false;		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public boolean onTouch( View target, MotionEvent event )
	{
		// Touch fires before click, so these coordinates are ready when onClick places a popup.
		touchRawX = event.getRawX();
		touchRawY = event.getRawY();
		// Runs on every touch event, including moves and releases, and slides the icon strip away.
		this.scrollView.startAnimation( slideInAnimation );
		this.touchActive = true;
		
		// Only ACTION_DOWN triggers the fade, and a row's text view fades instead of the whole
		// row.
		if( target.getId() == R.id.image_icon )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
				this.doScale( target );
		}
		else if( target.getId() == R.id.layout_rc_name )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
				this.doScale( nameView );
		}
		else if( target.getId() == R.id.layout_rc_type )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
				this.doScale( typeView );
		}
		else if( target.getId() == R.id.layout_rc_slave )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
				this.doScale( slaveView );
		}
		else if( target.getId() == R.id.layout_rc_theme )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
				this.doScale( themeView );
		}
		
		// Returning false lets the view go on to deliver the click to onClick.
		return false;
	}
	
}
