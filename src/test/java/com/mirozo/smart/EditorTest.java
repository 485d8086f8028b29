package com.mirozo.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ViewState;
import com.mirozo.smart.views.CustomShapeView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout editor, opened as the right menu opens it and closed with the tick. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MainActivity main;
    private Intent editIntent;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the main screen; on a new install it builds the default remote after a second. */
    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && (AppState.settingsA.id < 0 || main.progressDialog == null
                || main.progressDialog.isShowing()); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    private EditMain openEditor() throws Exception {
        startMain();
        return openEditorFrom(main);
    }

    private EditMain openEditorFrom(MainActivity main) {
        main.findViewById(R.id.menu_layout_edit).performClick();
        editIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditMain.class.getName(), editIntent.getComponent().getClassName());
        EditMain editor = Robolectric.buildActivity(EditMain.class, editIntent).setup().get();
        idle();
        return editor;
    }

    /** The tick returns result 2; the main screen then stores the layout and shows it again. */
    private void save(EditMain editor) throws Exception {
        editor.findViewById(R.id.image_header_tick).performClick();
        assertEquals(2, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(editIntent, 2, null);
        for (int i = 0; i < 50 && main.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private List components() {
        return AppState.deviceGroup.getComponents("RC_" + AppState.settingsA.id);
    }

    private static ViewState row(List rows, int id) {
        for (Object o : rows)
            if (((ViewState) o).state == id)
                return (ViewState) o;
        return null;
    }

    @Test
    public void droppedButtonIsStoredAndShownAfterSaving() throws Exception {
        EditMain editor = openEditor();
        int before = components().size();
        // What the palette (DragGridView) reports on a drop: top-left corner and palette position;
        // palette 3 is the plain rectangle button (GYRECT).
        editor.onTimeChanged(40, 60, 3);

        List rows = components();
        assertEquals(before + 1, rows.size());
        CustomShapeView added = (CustomShapeView) AppState.neighbours.get(AppState.neighbours.size() - 1);
        ViewState stored = row(rows, added.pressedIndex);
        assertEquals(0, stored.index);
        assertEquals(40, stored.bounds.left);
        assertEquals(60, stored.bounds.top);

        save(editor);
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
        editor.onTimeChanged(40, 60, 3);
        idle();
        CustomShapeView button = (CustomShapeView) AppState.neighbours.get(AppState.neighbours.size() - 1);
        Rect expected = new Rect(button.getLeft() + 30, button.getTop() + 20,
                button.getRight() + 30, button.getBottom() + 20);

        touch(button, MotionEvent.ACTION_DOWN, button.getLeft() + 2, button.getTop() + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(button, MotionEvent.ACTION_MOVE, button.getLeft() + 32, button.getTop() + 22);
        touch(button, MotionEvent.ACTION_UP, button.getLeft() + 2, button.getTop() + 2);
        assertEquals(expected, button.bounds);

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
        int stale = AppState.deviceGroup.insertComponent("RC_" + id, 0, new Rect(0, 0, 50, 50),
                new Rect(0, 0, 50, 50), last, 1);
        EditMain editor = openEditorFrom(main);
        for (int i = 0; i < last; i++)
            editor.findViewById(R.id.image_header_next).performClick();

        editor.findViewById(R.id.image_header_down).performClick();
        View menu = shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) menu.findViewById(R.id.listView);
        list.performItemClick(null, 1, 1);

        assertEquals(null, row(components(), stale));
        assertEquals(pages - 1, AppState.deviceGroup.getRemotePages(id));
        assertEquals(pages - 1, editor.scrollLayout.getChildCount());
    }
}
