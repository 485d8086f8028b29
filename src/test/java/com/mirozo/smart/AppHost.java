package com.mirozo.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.SmartDatabase;
import com.mirozo.smart.views.CustomShapeView;
import gateway.Gateway;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part that the tests and StartApp share: loopback, Wi-Fi, the database, HeartBeatService
 * with its binder where the app's bindService finds it, the gateway stand-in, and the waits and taps.
 */
public class AppHost {
    public static ServiceController<HeartBeatService> service;
    /** The main screen that startMain started, until stop. */
    public static ActivityController<MainActivity> controller;

    /** Loopback (smart.host) and the phone on Wi-Fi. */
    public static Application wifi() {
        System.setProperty("smart.host", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    /**
     * Stand-in for the device's media provider (authority "media"), as far as Android asks it before it
     * starts a camera for an app below target SDK 30: "scan_file" answers with the file's own uri.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Any other method gets an empty bundle.
            if ("scan_file".equals(method))
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Registers the media provider stand-in, so a camera can be asked for a photo. */
    public static void media() {
        // Registered under the authority "media", which is the one Android asks.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    public static File file(String name) {
        File f = RuntimeEnvironment.getApplication().getDatabasePath(name);
        // The database folder may not exist yet in a fresh test.
        f.getParentFile().mkdirs();
        return f;
    }

    /** wifi(), and SmartHome.db open, as the screens open it before they bind the service. */
    public static Application database() {
        Application app = wifi();
        // opened before it is shared: a thread of the last test's service may still be ending
        SmartDatabase database = new SmartDatabase();
        database.open(file("SmartHome.db"), false);
        AppState.deviceGroup = database;
        return app;
    }

    /** Points the service at the gateway's port and registers its binder for the app's bindService (by its intent, or for any). */
    public static ServiceController<HeartBeatService> bind(ServiceController<HeartBeatService> created, int port, boolean byIntent) {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the binder is handed out, so the app's first use already sees the gateway's
        // port.
        created.get().broadcastPort = port;
        ComponentName name = new ComponentName(app, HeartBeatService.class);
        // By intent, only a bindService with this action and package finds the binder; otherwise
        // any bind to the component does.
        if (byIntent)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(app.getPackageName()),
                    name, created.get().onBind(null));
        else
            shadowOf(app).setComponentNameAndServiceForBindService(name, created.get().onBind(null));
        return service = created;
    }

    /** database(), the gateway stand-in on the given port (0: any), and the service created and bound. */
    public static void start(int port, boolean byIntent) throws Exception {
        database();
        // Gateway.start returns the port it took, which matters when 0 asked for any free one.
        bind(Robolectric.buildService(HeartBeatService.class).create(), Gateway.start(port), byIntent);
    }

    /** Starts MainActivity; a fresh install first builds its default remote, and the gateway is linked. */
    public static MainActivity startMain() throws Exception {
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The dialog must have been made and then closed, not just be absent, or this could pass
        // before startup begins.
        await(() -> main.progressDialog != null && !main.progressDialog.isShowing()
                && main.gatewayService != null && main.gatewayService.isConnected());
        return main;
    }

    /**
     * The service destroyed (by its controller, which then idles, or by onDestroy alone), then the main
     * screen (its timers would run on into later tests), the gateway stopped.
     */
    public static void stop(boolean byController) {
        // byController also runs the controller's own idling; onDestroy alone does not.
        if (service != null && byController)
            service.destroy();
        else if (service != null)
            service.get().onDestroy();
        // A main screen already destroyed by its own test is skipped.
        if (controller != null && !controller.get().isDestroyed())
            controller.pause().stop().destroy();
        service = null;
        controller = null;
        Gateway.stop();
        synchronized (Gateway.received) {
            Gateway.received.clear();
        }
    }

    /** Stores the code on the key as the learning stores it. */
    public static void storeCode(CustomShapeView key, byte[] code) {
        // For settingsA.id 3, pressedIndex 5 and mode 2, the tables are KEY_3_5 and DATA_3_5_2_1.
        String keyTable = "KEY_" + AppState.settingsA.id + "_" + key.pressedIndex;
        String dataTable = "DATA_" + AppState.settingsA.id + "_" + key.pressedIndex + "_" + key.mode + "_1";
        AppState.deviceGroup.createDataTable(dataTable);
        AppState.deviceGroup.insertData(dataTable, code);
        AppState.deviceGroup.setVcount(keyTable, key.mode, 1);
        AppState.deviceGroup.setPos1(keyTable, key.mode);
        AppState.deviceGroup.setStudy(keyTable, key.mode, 1);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(null, condition);
    }

    /** Lets the service's threads and broadcasts run until the condition holds (or 10 s pass). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms real sleep plus 50 ms of looper time. The condition is checked
        // once more for the assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The last frame with this command that the gateway stand-in received, or null. */
    public static byte[] lastFrame(int command) {
        synchronized (Gateway.received) {
            for (int i = Gateway.received.size() - 1; i >= 0; i--)
                if ((Gateway.received.get(i)[2] & 0xFF) == command)
                    return Gateway.received.get(i);
        }
        return null;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Intent[] started, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is kept so back can hand the result to the right request.
        started[0] = intent;
        // Robolectric does not start it by itself; setup runs create through resume.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return next;
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void back(Activity from, Intent started, Activity to) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(100);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at the current time, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void layout(View view) {
        // Fixed 480 by 800, the size the tests assume for positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Whether the newest dialog shows this message (or begins with it). */
    public static boolean showing(String message) {
        return showingDialog(message) != null;
    }

    /** The newest dialog still showing whose message starts with the given text, or null. */
    public static Dialog showingDialog(String message) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView text = (TextView) dialogs.get(i).findViewById(R.id.message);
            if (text != null && dialogs.get(i).isShowing() && text.getText().toString().startsWith(message))
                return dialogs.get(i);
        }
        return null;
    }

    /** Clicks the given button of the newest dialog still showing (one shown later may be gone already). */
    public static void clickDialog(int button) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        int i = dialogs.size() - 1;
        // Stops at index 0 even if that dialog is closed, so the assertion then fails.
        while (i > 0 && !dialogs.get(i).isShowing())
            i--;
        assertTrue(dialogs.get(i).isShowing());
        dialogs.get(i).findViewById(button).performClick();
        idle(100);
    }

    /** Clicks the popup row with the given title. */
    public static void clickPopup(Activity activity, int title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && clickText((ViewGroup) shown.get(i).getWindow().getDecorView(), activity.getString(title)))
                break;
        idle(100);
    }

    public static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth first; only an exact text match counts, and the click's result is returned.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()))
                return child.performClick();
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text))
                return true;
        }
        return false;
    }
}
