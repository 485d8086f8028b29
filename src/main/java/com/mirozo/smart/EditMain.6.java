package com.mirozo.smart;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarex.router.exfilepicker.ExFilePickerParcelObject;
import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.TimePickedListener;
import com.mirozo.smart.util.TriggerListener;
import com.mirozo.smart.views.CustomShapeView;
import com.mirozo.smart.views.GYPNGViewButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for a remote's pages: it shows one layout per page, header buttons for paging and
 * editing, and popup option lists. It also handles the results of image, text and study screens
 * started from here.
 */
public class EditMain extends Activity implements View.OnClickListener, TriggerListener, TimePickedListener
{
	public Dialog dialog;

	private String imagePath;
	String imagePath2;
	String appPackage;

	public EditScrollLayout scrollLayout;
	TextView headerTitle;
	public HorizontalScrollView scrollView;
	public LinearLayout container;
	EditPopupMenu editController;

	/**
	 * One RelativeLayout per page, in page order; entry i is page i inside scrollLayout.
	 */
	List rowLayouts = new ArrayList();
	int pendingIndex;
	int pendingCount;
	/**
	 * True while the component strip (scrollView) is shown; every toggle keeps the two in step.
	 */
	boolean dirty;

	ArrayList pageItems = new ArrayList();
	private ArrayList optionItems = new ArrayList();
	ArrayList cachedItems = new ArrayList();
	ArrayList rowItems = new ArrayList();
	ArrayList bindingItems = new ArrayList();
	ArrayList confirmItems = new ArrayList();
	ArrayList actionItems = new ArrayList();
	ArrayList historyItems = new ArrayList();
	public final int cellWidth2;

	public final int heightCode;
	public final int cellHeight2;
	public final int cellHeight3;

	AdapterView.OnItemClickListener itemClickListener;
	Runnable delayedTask;
	private ServiceConnection serviceConnection;
	private BroadcastReceiver broadcastReceiver;

	/**
	 * Request 26 is the file picker and is handled on its own at the end. Every other request
	 * either returns early (image steps) or ends by rebuilding all pages.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		int i = 0;
		if (requestCode != 26)
		{
			// -1 is Activity.RESULT_OK. A successful result with a request code other than 12, 13
			// or 14 falls through to the result-code handling and the rebuild below.
			if (resultCode == -1)
			{
				if (requestCode == 12)
				{
					// The photo was written to external storage plus imagePath2, so cropping
					// starts from that file rather than from the returned intent.
					startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + imagePath2)));
					return;
				}
				if (requestCode == 13)
				{
					if (data != null)
						startCrop(data.getData());
					return;
				}
				if (requestCode == 14)
				{
					if (data != null && data.getExtras() != null)
					{
						// The crop result is read back from the same external path, not from the
						// intent extras; the extras check only gates the work.
						Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + imagePath2);

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality value 100 has no effect on the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

						int index = AppState.settings.saveImage(stream);
						String tableCode = "RC_" + AppState.settingsA.remoteId;

						AppState.deviceGroup.updateImage(tableCode, AppState.timerView.keyNumber, index);

						// Every key stores the new image index in the table, but only GYRECT and
						// GYTEXT views also show it at once.
						if (RemoteButton.values()[AppState.timerView.typeIndex] == RemoteButton.GYRECT
								|| RemoteButton.values()[AppState.timerView.typeIndex] == RemoteButton.GYTEXT)
						{
							AppState.timerView.setImageId(index);
						}

						// The temporary file is removed only after its bytes have been saved
						// through settings.
						File f = new File(Environment.getExternalStorageDirectory() + imagePath2);

						if (f.exists())
							f.delete();
					}
					return;
				}
			}

			// Result code 1 skips both updates below but still rebuilds the pages.
			if (resultCode != 1)
			{
				if (resultCode == 3)
				{
					Bundle b = data.getExtras();
					String text = b.getString("INPUT_TEXT");

					AppState.timerView.label = text;

					String tableCode = "KEY_" + AppState.settingsA.remoteId + "_" + AppState.timerView.keyNumber;

					// These three button types always store their name with key type 3; all other
					// keys keep their own keyType.
					if (RemoteButton.values()[AppState.timerView.typeIndex] == RemoteButton.GYABUTTON
							|| RemoteButton.values()[AppState.timerView.typeIndex] == RemoteButton.GYABCBUTTON
							|| RemoteButton.values()[AppState.timerView.typeIndex] == RemoteButton.GYABBUTTON)
					{
						AppState.deviceGroup.updateKeyName(tableCode, text, 3);
					}
					else
					{
						AppState.deviceGroup.updateKeyName(tableCode, text, AppState.timerView.keyType);
					}
				}
				else if (resultCode == 19)
				{
					for (int n = 0; n < AppState.neighbours.size(); n++)
					{
						CustomShapeView view = (CustomShapeView) AppState.neighbours.get(n);
						// A view is marked pressed when its KEY_<remoteId>_<pressedIndex> table
						// has at least one row; views with none are left as they are.
						int isPresetKey = AppState.deviceGroup.countKeys("KEY_" + AppState.settingsA.remoteId + "_" + view.pressedIndex);
						if (isPresetKey > 0)
						{
							view.pressed = true;
						}
					}
				}
			}

			// All pages are emptied and rebuilt, so the views reflect what was just stored. Both
			// loops reuse i, which still starts at 0 because only one branch runs.
			for (; i < rowLayouts.size(); i++)
			{
				RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
				row.removeAllViews();
			}

			restoreComponents();

			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		if (data != null)
		{
			ExFilePickerParcelObject object = (ExFilePickerParcelObject) data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
			// An empty selection leaves the stored path and every view unchanged.
			if (object.count > 0)
			{
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < object.count; n++)
				{
					sb.append((String) object.names.get(n));

					if (n < object.count - 1)
					{
						sb.append(", ");
					}
				}
				// The names are joined with ", " after the folder path. For example, path
				// "/sdcard/pics/" with the single name "a.png" gives "/sdcard/pics/a.png".
				imagePath = object.path + sb.toString();
				String pickedPath = imagePath;

				AppState.timerView.imagePath = imagePath;
				for (; i < AppState.neighbours.size(); i++)
				{
					CustomShapeView view = (CustomShapeView) AppState.neighbours.get(i);
					// image buttons take the picked file as their picture
					if (view.selectedIndex == 44)
					{
						String tableCode = "RC_" + AppState.settingsA.remoteId;

						AppState.deviceGroup.updateImagePath(tableCode, AppState.timerView.keyNumber, pickedPath);
						((GYPNGViewButton) view).setImagePath(view.hint);
						System.out.println("onActivityResult----->pathImageString:" + imagePath);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.image_header_previous:
				relayoutChildren();
				// The page index is kept between 0 and pageCount - 1, so a tap at either end only
				// refreshes the title.
				if (ScreenMetrics.currentPage > 0)
				{
					ScreenMetrics.currentPage--;
					scrollLayout.scrollToScreen(ScreenMetrics.currentPage);
				}

				// The title shows a 1-based page, e.g. currentPage 0 of 3 pages gives "...1/3".
				headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);
				break;
			case R.id.image_header_next:
				relayoutChildren();
				if (ScreenMetrics.currentPage < (ScreenMetrics.pageCount - 1))
				{
					ScreenMetrics.currentPage++;
					scrollLayout.scrollToScreen(ScreenMetrics.currentPage);
				}
				headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);
				break;
			// Toggles the component strip; the pages are laid out again either way.
			case R.id.image_header_add:
				if (!dirty)
				{
					dirty = true;
					scrollView.setVisibility(HorizontalScrollView.VISIBLE);
				}
				else
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}

				relayoutChildren();

				break;
			// Opening the menu also hides the strip, so the two never show together.
			case R.id.image_header_down:
				editController.showAsDropDown(v);
				if (dirty)
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}
				break;

			case R.id.views:
				if (dirty)
				{
					dirty = false;
					scrollView.setVisibility(HorizontalScrollView.INVISIBLE);
				}
				break;

			// Same exit as the back key: pages are emptied, result 2 is returned and isFirstRun is
			// cleared.
			case R.id.image_header_tick:
				for (int i = 0; i < rowLayouts.size(); i++)
				{
					RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
					row.removeAllViews();
				}
				setResult(2, null);
				AppState.isFirstRun = false;
				finish();

				break;
			default:

				break;
		}
	}

	/**
	 * A new builder is used for every id. Ids not listed here yield null, so no dialog is shown
	 * for them.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		CustomDialog dialog = null;
		DialogBuilder builder = new DialogBuilder(this);
		switch (id)
		{
			case 13:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.text_no_slaves));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerF(this));
				dialog = builder.create();
				break;
			case 1:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_last_add))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListener(this));

				dialog = builder.create();
				break;
			case 2:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_has_component))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogCloseListener(this));

				dialog = builder.create();
				break;
			case 3:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_one_page))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListener2(this));

				dialog = builder.create();
				break;
			case 4:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_last_delete))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListener(this));

				dialog = builder.create();
				break;
			case 5:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_has_study))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new HasStudyDialogListener(this));

				dialog = builder.create();
				break;
			case 6:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_support))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new NotSupportDialogListener(this));

				dialog = builder.create();
				break;
			case 14:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_ir));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerB(this));
				dialog = builder.create();
				break;
			case 15:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_rf));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerC(this));
				dialog = builder.create();
				break;
			case 16:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.study_fail_timeout));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new CancelDialogListenerD(this));
				dialog = builder.create();
				break;
			case 12:
				builder.setTitle(this.getResources().getString(R.string.home_common_tip));
				builder.setMessage(this.getResources().getString(R.string.text_no_binding));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new NoBindingDialogListener(this));
				dialog = builder.create();
				break;
			case 7:
				builder.setTitle(this.getResources().getString(R.string.error_tip)).setMessage(this.getResources().getString(R.string.dialog_not_support_combination))
						.setPositiveButton(this.getResources().getString(R.string.confirm), new DismissDialogListenerD(this));

				dialog = builder.create();
				break;
			case 10:
				builder.setTitle(this.getResources().getString(R.string.certification_common_tip)).setMessage(this.getResources().getString(R.string.restudy_ask));
				builder.setPositiveButton(this.getResources().getString(R.string.confirm), new ConfirmClearDataListener(this));
				builder.setNegativeButton(this.getResources().getString(R.string.cancle), new CancelDialogListener2(this));
				dialog = builder.create();
				break;
			default:
				break;
		}

		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.edit_smart_home);

		scrollLayout = (EditScrollLayout) findViewById(R.id.views);
		scrollLayout.setOnClickListener(this);

		pageItems.add(new StudyItem(this));
		pageItems.add(new ChangeNameItem(this));
		pageItems.add(new ChangeBackgroundItem(this));
		pageItems.add(new DeleteItem(this));
		pageItems.add(new ResizeItem(this));
		pageItems.add(new PreviousPageItem(this));
		pageItems.add(new NextPageItem(this));
		pageItems.add(new AlignItem(this));
		pageItems.add(new BindItem(this));

		confirmItems.add(new ImageCaptureItem(this));
		confirmItems.add(new ImageGalleryItem(this));
		confirmItems.add(new ImageSystemItem(this));
		// Each option list ends with the same cancel item.
		confirmItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		optionItems.add(new SizeSmallItem(this));
		optionItems.add(new SizeMiddleItem(this));
		optionItems.add(new SizeBigItem(this));
		optionItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		cachedItems.add(new AlignRowItem(this));
		cachedItems.add(new AlignColumnItem(this));
		cachedItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		rowItems.add(new AlignTopItem(this));
		rowItems.add(new AlignCenterItem(this));
		rowItems.add(new AlignBottomItem(this));
		rowItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		bindingItems.add(new AlignLeftAction(this));
		bindingItems.add(new AlignCenterAction(this));
		bindingItems.add(new AlignRightColumnItem(this));
		bindingItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		actionItems.add(new IrStudyItem(this));
		actionItems.add(new RfStudyItem315(this));
		actionItems.add(new RfStudyItem433(this));
		actionItems.add(new CreateCodeItem2(this));
		actionItems.add(new CombinationStudyItem(this));
		actionItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		historyItems.add(new CreateCodeItem(this));
		historyItems.add(new Rf315Item(this));
		historyItems.add(new Rf433Item(this));
		historyItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screen size in pixels, stored both here and in ScreenMetrics.
		pendingIndex = metrics.widthPixels;
		pendingCount = metrics.heightPixels;
		ScreenMetrics.screenWidth = metrics.widthPixels;
		ScreenMetrics.screenHeight = metrics.heightPixels;

		ScreenMetrics.pageCount = 3;

		ImageView headerTick = (ImageView) findViewById(R.id.image_header_tick);
		headerTick.setOnClickListener(this);

		ImageView headerMenu = (ImageView) findViewById(R.id.image_header_down);
		headerMenu.setOnClickListener(this);

		ImageView headerAdd = (ImageView) findViewById(R.id.image_header_add);
		headerAdd.setOnClickListener(this);

		ImageView headerPrevious = (ImageView) findViewById(R.id.image_header_previous);
		headerPrevious.setOnClickListener(this);

		ImageView headerNext = (ImageView) findViewById(R.id.image_header_next);
		headerNext.setOnClickListener(this);

		// The stored page count decides how many page layouts are built below and what the title
		// shows.
		ScreenMetrics.pageCount = ScreenMetrics.storedPageCount;

		headerTitle = (TextView) findViewById(R.id.text_header_name);
		headerTitle.setText(getResources().getString(R.string.action_edit) + (ScreenMetrics.currentPage + 1) + "/" + ScreenMetrics.pageCount);

		/**
		 * add page
		 */
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < ScreenMetrics.pageCount; i++)
		{
			// All pages share one LayoutParams object and fill the scroll layout.
			RelativeLayout eachView = new RelativeLayout(AppState.mainActivity);
			eachView.setLayoutParams(params);

			rowLayouts.add(eachView);
			scrollLayout.addView(eachView);
		}

		// This reduces to "orientation is portrait"; only then are the stored components placed on
		// the pages.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			restoreComponents();
		}

		container = (LinearLayout) findViewById(R.id.linearLayout_header);

		dirty = false;

		// A stored background image (id > 0) wins over the style setting. Styles 0-2 pick a
		// drawable, and any other style gives plain white.
		int backImage = AppState.settingsA.backgroundImageId;

		if(backImage>0){
			Bitmap bitmap = AppState.settings.loadImage(backImage);
			RelativeLayout r = (RelativeLayout)findViewById(R.id.edit_smart_main);
			r.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else if (AppState.backgroundStyle == 0)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.gybg);
		}
		else if (AppState.backgroundStyle == 1)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.qxbg);
		}
		else if (AppState.backgroundStyle == 2)
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundResource(R.drawable.ios7bg);
		}
		else
		{
			((RelativeLayout) findViewById(R.id.edit_smart_main)).setBackgroundColor(Color.WHITE);
		}

		initViews();

		editController = new EditPopupMenu(this);
		String addPage = getResources().getString(R.string.edit_add_page);
		String deletePage = getResources().getString(R.string.edit_delete_page);
		String showGrid = getResources().getString(R.string.show_grid);
		String hideGrid = getResources().getString(R.string.hide_grid);

		// Menu items are listed in this order: add page, delete page, show grid, hide grid.
		editController.addItems(new String[]
		{ addPage, deletePage, showGrid, hideGrid });
		editController.setOnItemClickListener(itemClickListener);

		delayedTask = new VibrateStartTask(this);

		// Receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(appPackage);
		// The receiver listens only for the action named by appPackage.
		registerReceiver(broadcastReceiver, filter);

		Intent service = new Intent("com.mirozo.smart.services.HeartBeatService");
		// BIND_AUTO_CREATE starts the heartbeat service if it is not already running.
		bindService(service, serviceConnection, Service.BIND_AUTO_CREATE);

		// Set for the whole time this screen is open; both exit paths (tick and back) clear it.
		AppState.isFirstRun = true;
	}

	/**
	 * super is never called, so the Activity's default key handling does not run for any key. Home
	 * is reported as consumed; back and every other key return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean keyUp = false;
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			keyUp = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			for (int i = 0; i < rowLayouts.size(); i++)
			{
				RelativeLayout row = (RelativeLayout) rowLayouts.get(i);
				row.removeAllViews();
			}

			setResult(2, null);
			AppState.isFirstRun = false;
			finish();
		}
		return keyUp;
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

}
