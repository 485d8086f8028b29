package com.mirozo.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mirozo.smart.services.HeartBeatService;
import gateway.Gateway;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The README's start command: launches SmartSplash as the launcher does, lets the splash time pass,
 * follows each activity that is started, prints the screen and saves a PNG of it, then taps the views
 * given in -Dtaps=id1,id2 (id names, or the numbers the printed screen gives) in order, printing the
 * screen after each. Not a test of its own: its
 * name keeps it out of the normal test run (mvn test -Dtest=StartApp runs it). The gateway stand-in
 * answers on loopback, and the host's part of the gateway service is done here: the phone is on
 * Wi-Fi, the service is created and its binder registered for the app's own bindService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shots;
    private final List<View> listed = new ArrayList<>();
    /** Created, as Android does, once the first activity that binds it has run its onCreate. */
    private ServiceController<HeartBeatService> service;
    private boolean serviceCreated;

    @Test
    public void start() throws Exception {
        System.setProperty("smart.host", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("== crash in " + thread.getName() + ":");
            e.printStackTrace(System.out);
            crashHandler.uncaughtException(thread, e);
        });
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = Robolectric.buildService(HeartBeatService.class);
        service.get().broadcastPort = Gateway.start(0);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(app.getPackageName()),
                new ComponentName(app, HeartBeatService.class), service.get().onBind(null));
        Activity activity = Robolectric.buildActivity(SmartSplash.class).setup().get();
        show(activity);
        idle(2400);
        activity = follow(activity);
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.isEmpty())
                continue;
            View view = find(activity, name);
            System.out.println("== tap " + name + (view == null ? ": no such view on screen" : ""));
            if (view != null)
                tap(view);
            idle(500);
            activity = follow(activity);
            show(activity);
        }
    }

    /** A view by its id name, or by its number in the last printed screen. */
    private View find(Activity activity, String name) {
        if (name.matches("\\d+"))
            return Integer.parseInt(name) < listed.size() ? listed.get(Integer.parseInt(name)) : null;
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
    }

    /** A finger down and up on the middle of the view, as a user taps it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts, in turn, each activity that the current one asked for, and shows it. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            if (!serviceCreated) {
                service.create();
                serviceCreated = true;
            }
            activity = controller.start().postCreate(null).resume().visible().get();
            idle(500);
            show(activity);
        }
        if (shots == 0)
            show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        listed.clear();
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screen-" + (++shots) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file.getAbsolutePath());
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup)) {
            System.out.println(indent + "[" + listed.size() + "] " + view.getClass().getSimpleName() + " " + id + text);
            listed.add(view);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
