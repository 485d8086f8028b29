package com.mirozo.smart;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ViewState;
import com.mirozo.smart.views.CustomShapeView;
import com.sylarex.router.exfilepicker.ExFilePickerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The layout editor, opened as the right menu opens it and closed with the tick. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MainActivity main;
    private Intent editIntent;

    /** Starts the main screen; on a new install it builds the default remote after a second. */
    private void startMain() throws Exception {
        // Settles the main screen before the loop; a new install builds its default remote about a
        // second later.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a remote is selected (id 0 or above) and its progress dialog has been made
        // and closed. The loop gives up after 100 rounds, about 5 s of real sleep and 50 s of
        // idle.
        for (int i = 0; i < 100 && (AppState.settingsA.id < 0 || main.progressDialog == null
                || main.progressDialog.isShowing()); i++) {
            // The real sleep gives time to work that idle alone does not drive.
            Thread.sleep(50);
            idle(500);
        }
        // One more round for whatever is posted as the dialog closes.
        idle(500);
    }

    private EditMain openEditor() throws Exception {
        startMain();
        return openEditorFrom(main);
    }

    private EditMain openEditorFrom(MainActivity main) {
        main.findViewById(R.id.menu_layout_edit).performClick();
        // The started intent is kept because save() hands this same intent back to the main screen
        // with the result.
        editIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditMain.class.getName(), editIntent.getComponent().getClassName());
        // The editor is built from that intent so it sees the extras the menu put on it.
        EditMain editor = Robolectric.buildActivity(EditMain.class, editIntent).setup().get();
        idle(500);
        return editor;
    }

    /** The tick returns result 2; the main screen then stores the layout and shows it again. */
    private void save(EditMain editor) throws Exception {
        editor.findViewById(R.id.image_header_tick).performClick();
        assertEquals(2, shadowOf(editor).getResultCode());
        // Robolectric does not pass results between activities built apart, so the result code 2
        // is delivered by hand.
        shadowOf(main).receiveResult(editIntent, 2, null);
        // Bounded at 50 rounds of 20 ms.
        for (int i = 0; i < 50 && main.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle(500);
        }
    }

    /** Drops a palette entry at 40,60 on the current page, as DragGridView reports a drop (top-left corner, palette position), and returns the new button. */
    private static CustomShapeView drop(EditMain editor, int palette) {
        editor.onTimeChanged(40, 60, palette);
        idle(500);
        // This relies on a drop appending its new button to AppState.neighbours.
        return (CustomShapeView) AppState.neighbours.get(AppState.neighbours.size() - 1);
    }

    /** A short tap on a button opens its menu; taps the given item and returns the screen it starts. */
    private static Intent buttonMenu(EditMain editor, CustomShapeView button, int item) {
        // DOWN and UP come with no idle between them, so the long-press timeout never runs and
        // this counts as a short tap.
        touch(button, MotionEvent.ACTION_DOWN, 2, 2);
        touch(button, MotionEvent.ACTION_UP, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Picks a line of the editor's header menu (0 add page, 1 delete page). */
    private static void editMenu(EditMain editor, int line) {
        editor.findViewById(R.id.image_header_down).performClick();
        View menu = shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) menu.findViewById(R.id.listView)).performItemClick(null, line, line);
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the pixel size matters to the tests; the picture is blank.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private List components() {
        // Each remote keeps its buttons in the table "RC_" plus the remote's id.
        return AppState.deviceGroup.getComponents("RC_" + AppState.settingsA.id);
    }

    /**
     * Matches a button's pressedIndex, or an id from insertComponent, against state. Returns null
     * when no row has it, which the deletion test relies on.
     */
    private static ViewState row(List rows, int id) {
        for (Object o : rows)
            if (((ViewState) o).state == id)
                return (ViewState) o;
        return null;
    }

    @Test
    public void droppedButtonIsStoredAndShownAfterSaving() throws Exception {
        EditMain editor = openEditor();
        // Counted before the drop, because the editor stores the row at once, before any save.
        int before = components().size();
        // palette 3 is the plain rectangle button (GYRECT)
        CustomShapeView added = drop(editor, 3);

        List rows = components();
        assertEquals(before + 1, rows.size());
        ViewState stored = row(rows, added.pressedIndex);
        // A freshly opened editor shows the first page, so the drop lands on index 0.
        assertEquals(0, stored.index);
        assertEquals(40, stored.bounds.left);
        assertEquals(60, stored.bounds.top);

        save(editor);
        // The page is picked by the button's cornerRadius.
        RelativeLayout page = (RelativeLayout) main.smartMain.pageLayouts.get(added.cornerRadius);
        boolean shown = false;
        for (int i = 0; i < page.getChildCount(); i++)
            shown |= ((CustomShapeView) page.getChildAt(i)).pressedIndex == added.pressedIndex;
        assertTrue(shown);
    }

    /** A long press then a drag moves the button; saving stores the moved rectangle. */
    @Test
    public void movedButtonStoresItsNewRectangle() throws Exception {
        EditMain editor = openEditor();
        CustomShapeView button = drop(editor, 3);
        // The move is 30 to the right and 20 down, so size is unchanged.
        Rect expected = new Rect(button.getLeft() + 30, button.getTop() + 20,
                button.getRight() + 30, button.getBottom() + 20);

        touch(button, MotionEvent.ACTION_DOWN, button.getLeft() + 2, button.getTop() + 2);
        // Held past the long-press timeout so the next MOVE drags rather than taps.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        touch(button, MotionEvent.ACTION_MOVE, button.getLeft() + 32, button.getTop() + 22);
        // UP goes back to the start point. The assertion shows the rectangle keeps the last MOVE,
        // not the UP position.
        touch(button, MotionEvent.ACTION_UP, button.getLeft() + 2, button.getTop() + 2);
        assertEquals(expected, button.bounds);

        save(editor);
        assertEquals(expected, row(components(), button.pressedIndex).bounds);
    }

    /** Dragging the bottom-right handle resizes the button; saving stores the size drawn. */
    @Test
    public void resizedButtonStoresItsDrawnSize() throws Exception {
        EditMain editor = openEditor();
        CustomShapeView button = drop(editor, 3);
        Rect expected = new Rect(button.getLeft(), button.getTop(), button.getRight() + 30, button.getBottom() + 30);
        // Resizing is driven through the decor view, so the points are screen coordinates.
        View screen = editor.getWindow().getDecorView();
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // 2 px inside the bottom-right corner, where the handle is grabbed.
        int x = at[0] + button.getWidth() - 2;
        int y = at[1] + button.getHeight() - 2;
        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        // Three steps of 10 px each, 30 px in all, with idle between them, rather than one jump.
        for (int step = 10; step <= 30; step += 10) {
            touch(screen, MotionEvent.ACTION_MOVE, x + step, y + step);
            idle(20);
        }
        touch(screen, MotionEvent.ACTION_UP, x + 30, y + 30);
        idle(20);
        // The top-left stays and width and height each grow by 30.
        assertEquals(expected, new Rect(button.getLeft(), button.getTop(), button.getRight(), button.getBottom()));

        save(editor);
        assertEquals(expected, row(components(), button.pressedIndex).bounds);
    }

    /** The edit menu deletes the last page when it is empty, and with it the rows stored on it. */
    @Test
    public void deletedPageTakesItsButtonsAlong() throws Exception {
        startMain();
        int id = AppState.settingsA.id;
        int pages = AppState.deviceGroup.getRemotePages(id);
        int last = pages - 1;
        // The row is inserted on the last page before the editor opens, so the editor loads it.
        int stale = AppState.deviceGroup.insertComponent("RC_" + id, 0, new Rect(0, 0, 50, 50),
                new Rect(0, 0, 50, 50), last, 1);
        EditMain editor = openEditorFrom(main);
        // The editor starts on page 0; `last` taps of next reach the last page.
        for (int i = 0; i < last; i++)
            editor.findViewById(R.id.image_header_next).performClick();

        editMenu(editor, 1);

        // A null row shows the delete removed the page's rows as well as the page.
        assertEquals(null, row(components(), stale));
        assertEquals(pages - 1, AppState.deviceGroup.getRemotePages(id));
        assertEquals(pages - 1, editor.scrollLayout.getChildCount());
    }

    /** With the empty last page deleted, a page added again shows a button dropped on it. */
    @Test
    public void pageAddedAfterADeletionShowsADroppedButton() throws Exception {
        EditMain editor = openEditor();
        int pages = editor.scrollLayout.getChildCount();
        // Moves to the last page, deletes it, then adds a page.
        for (int i = 0; i < pages - 1; i++)
            editor.findViewById(R.id.image_header_next).performClick();
        editMenu(editor, 1);
        editMenu(editor, 0);

        CustomShapeView added = drop(editor, 3);
        // The added page takes index pages - 1, the slot the deleted page left.
        assertEquals(pages - 1, added.cornerRadius);
        assertEquals(editor.scrollLayout.getChildAt(pages - 1), added.getParent());
    }

    /** Rename in a button's menu: the name typed in CustomInput is drawn, in the editor and after saving. */
    @Test
    public void renamedButtonShowsItsNewName() throws Exception {
        EditMain editor = openEditor();
        CustomShapeView button = drop(editor, 3);
        Intent rename = buttonMenu(editor, button, R.id.item_imageview2);
        CustomInput input = Robolectric.buildActivity(CustomInput.class, rename).setup().get();
        ((EditText) input.findViewById(R.id.input_act_edit_name)).setText("Lamp");
        input.findViewById(R.id.exit_button_yes).performClick();
        // The CustomInput result is handed to the editor by hand.
        shadowOf(editor).receiveResult(rename, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("Lamp", button.customLabel);

        save(editor);
        // After saving, the same button object sits in the main screen's page layout.
        assertEquals(main.smartMain.pageLayouts.get(button.cornerRadius), button.getParent());
        assertEquals("Lamp", button.customLabel);
    }

    /** A PNG button's Change background opens the file picker; a folder holding a file lists it with its size. */
    @Test
    public void pickerListsAFolderHoldingAFileWithItsSize() throws Exception {
        EditMain editor = openEditor();
        Intent pick = buttonMenu(editor, drop(editor, 40), R.id.item_imageview3);
        File folder = new File(Environment.getExternalStorageDirectory(), "pictures");
        folder.mkdirs();
        // 2048 bytes, shown as "2 KB" (2048 / 1024 = 2).
        Files.write(new File(folder, "lamp.png").toPath(), new byte[2048]);
        ExFilePickerActivity picker = Robolectric.buildActivity(ExFilePickerActivity.class, pick).setup().get();
        ListView list = picker.getListView();
        int at = 0;
        // There is no bound; this relies on the picker listing the folder.
        while (!folder.equals(list.getAdapter().getItem(at)))
            at++;
        list.performItemClick(null, at, at);

        // Once inside the folder, row 0 is its only file.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("lamp.png", ((TextView) row.findViewById(R.id.exfilepicker_filename)).getText().toString());
        assertEquals("2 KB", ((TextView) row.findViewById(R.id.exfilepicker_filesize)).getText().toString());
    }

    /** Answers the picture tool that the screen started (camera, crop, or gallery asked to crop) as it does: a picture written to the output it names. */
    private static void answerWithPicture(Activity screen, int width, int height) throws Exception {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()), width, height);
        // The reply carries the output as its data and an empty extras bundle.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(output).putExtras(new Bundle()));
    }

    /** ChangeBackgroud, a picture from the gallery: the crop's output is stored and saved as the background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureIsStoredCropped() throws Exception {
        startMain();
        ChangeBackgroud screen = Robolectric.buildActivity(ChangeBackgroud.class).setup().get();
        ViewGroup options = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog opens with the screen; its second option starts the gallery.
        options.getChildAt(1).findViewById(R.id.popup_text).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        writePicture(picked, 64, 64);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The gallery reply leads to a crop request. Its output is 48x24, so a width of 48 shows
        // the crop was stored, not the 64x64 pick.
        answerWithPicture(screen, 48, 24);
        assertEquals(48, AppState.settings.getImage(screen.currentBackgroundId).getWidth());

        screen.findViewById(R.id.image_header_tick).performClick();
        // The tick stores the background id as the image setting.
        assertEquals(screen.currentBackgroundId, AppState.deviceGroup.getImageSetting());
    }

    /** A key's Take a photo: the camera writes the output it is given (request 12), and the crop of it (14) is stored on the key. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsStoredCroppedOnTheKey() throws Exception {
        AppHost.media();
        EditMain editor = openEditor();
        CustomShapeView button = drop(editor, 3);
        buttonMenu(editor, button, R.id.item_imageview3);
        clickPopup(editor, R.string.custom_image_capture);
        // First the camera (64x64), then the crop of it (48x24).
        answerWithPicture(editor, 64, 64);

        answerWithPicture(editor, 48, 24);
        int image = AppState.deviceGroup.getImg("RC_" + AppState.settingsA.id, button.pressedIndex);
        assertEquals(48, AppState.settings.getImage(image).getWidth());
    }

    /** CreateRC's background from the gallery, which crops it into the output it is given (request 14). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void remoteBackgroundFromTheGalleryIsStored() throws Exception {
        startMain();
        CreateRC create = Robolectric.buildActivity(CreateRC.class).setup().get();
        create.findViewById(R.id.layout_rc_background).performClick();
        clickPopup(create, R.string.custom_image_local);

        // The gallery here is answered once; its crop output is what gets stored.
        answerWithPicture(create, 48, 24);
        assertEquals(48, AppState.settings.getImage(create.backgroundId).getWidth());
    }
}
