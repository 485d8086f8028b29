package com.mirozo.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mirozo.smart.services.HeartBeatService;
import gateway.Gateway;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowApplication;

/**
 * The README's start command: launches SmartSplash as the launcher does, lets the splash time pass,
 * follows each activity that is started, prints the screen and saves a PNG of it, then taps the views
 * given in -Dtaps=id1,id2 (id names, or the numbers the printed screen gives; "back" presses Back) in
 * order, printing the screen, with its dialogs and popups, after each. Not a test of its own: its
 * name keeps it out of the normal test run (mvn test -Dtest=StartApp runs it). The gateway stand-in
 * answers on loopback, and the host's part of the gateway service is done here: the phone is on
 * Wi-Fi, the service is created and its binder registered for the app's own bindService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shots;
    private final List<View> listed = new ArrayList<>();
    /** The activities started so far, each under the intent that started it. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    /** The receivers and service connections that each activity on the stack registered and bound as it started. */
    private final List<List<Object>> registered = new ArrayList<>();
    /** Created, as Android does, once the first activity that binds it has run its onCreate. */
    private ServiceController<HeartBeatService> service;
    private boolean serviceCreated;

    @Test
    public void start() throws Exception {
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Each crash is printed, then passed on to the handler that was in place before.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("== crash in " + thread.getName() + ":");
            e.printStackTrace(System.out);
            crashHandler.uncaughtException(thread, e);
        });
        // Unbinding, as on Android, does not call onServiceDisconnected.
        shadowOf(AppHost.wifi()).setUnbindServiceCallsOnServiceDisconnected(false);
        AppHost.media();
        // The code that the gateway hears when the user points a remote at it, so learning works.
        Gateway.code = new byte[] { 0x20, 0x01, 0x02, 0x03 };
        // -DpanelKeys=1 to 3: pairing finds a switch panel with that many keys.
        Gateway.panelKeys = Integer.getInteger("panelKeys", 0);
        // -DotherGateway=<its key>: a second gateway on the LAN answers the search with that key.
        Gateway.other = System.getProperty("otherGateway");
        service = AppHost.bind(Robolectric.buildService(HeartBeatService.class), Gateway.start(0), true);
        // Registrations made before the splash, so that only the splash's own are kept on its
        // list.
        List<Object> beforeSplash = registrations(List.of());
        ActivityController<SmartSplash> splash = Robolectric.buildActivity(SmartSplash.class).setup();
        stack.add(splash);
        started.add(splash.getIntent());
        registered.add(registrations(beforeSplash));
        Activity activity = splash.get();
        show(activity);
        idle(2400);
        activity = follow(activity);
        String taps = System.getProperty("taps", "");
        // An empty -Dtaps splits to one empty name, which is skipped.
        for (String name : taps.split(",")) {
            if (name.isEmpty())
                continue;
            // A + holds the finger down, as a long press; a>b moves the finger from a onto b (a+>b drags a there).
            String[] ends = name.replace("+", "").split(">");
            View view = name.equals("back") ? null : find(activity, ends[0]);
            View to = ends.length > 1 ? find(activity, ends[1]) : view;
            System.out.println("== tap " + name + (view == null && !name.equals("back") ? ": no such view on screen" : ""));
            if (name.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (view != null && to != null)
                tap(view, name.contains("+") ? 1000 : 100, to);
            idle(500);
            // follow shows every screen it reaches. Only when it showed none is the current screen
            // printed again, so each tap is followed by at least one screen.
            int before = shots;
            activity = follow(activity);
            if (shots == before)
                show(activity);
        }
    }

    /** A view by its id name, or by its number in the last printed screen. */
    private View find(Activity activity, String name) throws Exception {
        if (name.matches("\\d+"))
            return Integer.parseInt(name) < listed.size() ? listed.get(Integer.parseInt(name)) : null;
        // getIdentifier gives 0 for an unknown name, and the loop then searches nothing.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> windows = windows(activity);
        // The topmost window is searched first, so a dialog's view wins over one with the same id
        // beneath it.
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown())
                return view;
        }
        return null;
    }

    /** A finger down on the middle of the view, held for the given time, moved in steps to the middle of the other and up, as a user taps or drags. */
    private static void tap(View view, long hold, View to) throws InterruptedException {
        int[] at = new int[2], end = new int[2];
        view.getLocationInWindow(at);
        to.getLocationInWindow(end);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        float toX = end[0] + to.getWidth() / 2f, toY = end[1] + to.getHeight() / 2f;
        // A plain tap sends only a down and an up; moves are added when the finger goes to another
        // view.
        boolean moves = to != view;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // A device draws frames until a pager has settled (its computeScroll ends the scroll); the host draws none, so one is drawn here.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        if (!root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)))
            System.out.println("== no view took the touch at " + x + "," + y);
        idle(hold);
        // Ten moves 20 ms apart. From x 100 to 300 they fall at 120, 140 … 300.
        for (int i = 1; i <= 10 && moves; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + hold + i * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
            idle(20);
        }
        // the finger rests before it lifts, so a move ends without a fling
        idle(moves ? 100 : 0);
        // The up's time matches the time idled: hold for a tap, or hold + 10 × 20 + 100 = hold +
        // 300 for a move.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + hold + (moves ? 300 : 0), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Lets the given time pass on the main thread's clock and, as long, for the app's own threads. */
    private static void idle(long millis) throws InterruptedException {
        // Ten steps of millis/10, so looper tasks and real threads advance together. 2400 runs as
        // 10 × 240 ms; any remainder under 10 ms is dropped (25 runs as 20).
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
            Thread.sleep(millis / 10);
        }
    }

    /**
     * Starts, in turn, each activity that the current one asked for, and shows it; when the current
     * one finishes, goes back to the one that started it, handing on its result as Android does.
     */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        // Each intent taken here is used up. Explicit ones are started; implicit ones go on only
        // if picture answered them. An unanswered one ends the loop and is not started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && (next.getComponent() != null || picture(activity, next))) {
            if (next.getComponent() == null)
                continue;
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // A current activity that is finishing is destroyed and taken off the stack, so no
            // later return lands on it.
            if (activity.isFinishing()) {
                destroy(stack.remove(stack.size() - 1), registered.remove(registered.size() - 1));
                started.remove(started.size() - 1);
            } else
                stack.get(stack.size() - 1).pause().stop();
            List<Object> before = registrations(List.of());
            // Only onCreate runs at first, so the service can be created between onCreate and
            // onStart.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            if (!serviceCreated) {
                service.create();
                serviceCreated = true;
            }
            activity = controller.start().postCreate(null).resume().visible().get();
            stack.add(controller);
            started.add(next);
            registered.add(registrations(before));
            idle(2000);
            show(activity);
        }
        // With a single activity left there is nothing to go back to, so a finishing root stays
        // shown.
        if (activity.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent intent = started.remove(started.size() - 1);
            List<Object> own = registered.remove(registered.size() - 1);
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            // The order follows Android: restart, then the result, then resume; the finished one
            // is destroyed after that.
            back.restart();
            shadowOf(back.get()).receiveResult(intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
            back.resume();
            destroy(done, own);
            System.out.println("== back to " + back.get().getClass().getName());
            idle(500);
            // The activity returned to may itself start or finish something in answer to the
            // result.
            return follow(back.get());
        }
        if (shots == 0)
            show(activity);
        return activity;
    }

    /**
     * Answers the system's camera, gallery and crop tool as they do: the camera writes a photo to the
     * output it is given, the gallery hands over a picture (or, asked to crop, writes it at the asked
     * size to the output), the crop writes its output file or returns the picture at the asked size.
     * Other implicit intents are not answered.
     */
    private static boolean picture(Activity activity, Intent asked) throws Exception {
        boolean crop = "com.android.camera.action.CROP".equals(asked.getAction());
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
        if (!crop && !camera && !Intent.ACTION_GET_CONTENT.equals(asked.getAction()))
            return false;
        // 64 × 64 when the intent gives no size.
        Bitmap picture = Bitmap.createBitmap(asked.getIntExtra("outputX", 64), asked.getIntExtra("outputY", 64), Bitmap.Config.ARGB_8888);
        // Each source has its own colour, so a screenshot shows which one answered.
        picture.eraseColor(crop ? Color.rgb(0, 150, 136) : camera ? Color.rgb(63, 81, 181) : Color.rgb(255, 152, 0));
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Without EXTRA_OUTPUT, every answer goes to the same gallery.jpg in the cache.
        File file = output != null ? new File(output.getPath()) : new File(activity.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle extras = new Bundle();
        // The bitmap itself is handed over only when "return-data" asks for it.
        if (asked.getBooleanExtra("return-data", false))
            extras.putParcelable("data", picture);
        System.out.println("== the system's " + (crop ? "crop tool" : camera ? "camera" : "gallery") + " answers with " + file);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtras(extras));
        idle(500);
        return true;
    }

    /** Destroys the activity and, as Android does then, unregisters the receivers and unbinds the services it left registered and bound. */
    private static void destroy(ActivityController<? extends Activity> done, List<Object> own) {
        done.pause().stop().destroy();
        // Only those still registered are released here; ones the activity let go in onDestroy are
        // not unregistered a second time.
        own.retainAll(registrations(List.of()));
        for (Object left : own)
            if (left instanceof BroadcastReceiver)
                RuntimeEnvironment.getApplication().unregisterReceiver((BroadcastReceiver) left);
            else
                RuntimeEnvironment.getApplication().unbindService((ServiceConnection) left);
    }

    /** The receivers registered and the service connections bound now, but not before. */
    private static List<Object> registrations(List<Object> before) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Object> all = new ArrayList<>(app.getBoundServiceConnections());
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers())
            all.add(wrapper.broadcastReceiver);
        all.removeAll(before);
        return all;
    }

    /** The activity's window, then each dialog or popup window shown over it. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(Activity activity) throws Exception {
        // Dialog and popup roots are reached through WindowManagerGlobal's view list, which the
        // activity itself does not give.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        windows.add(decor);
        for (View view : (List<View>) views.get(global))
            if (view != decor && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE
                    && view.getContext() != null && owner(view.getContext()) == activity)
                windows.add(view);
        return windows;
    }

    private static Activity owner(Context context) {
        // Dialog contexts can be wrappers, such as a theme wrapper, around the activity; this
        // unwraps them down to it.
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        listed.clear();
        shots++;
        List<View> windows = windows(activity);
        for (int w = 0; w < windows.size(); w++) {
            View root = windows.get(w);
            if (w > 0)
                System.out.println("== window over it: " + root.getClass().getSimpleName());
            print(root, "  ");
            // A window not yet laid out has zero size, and createBitmap rejects a zero width or
            // height.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // screen-3.png is the activity's window; screen-3-1.png is the first window over
                // it.
                File file = new File("target/screen-" + shots + (w > 0 ? "-" + w : "") + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== screenshot: " + file.getAbsolutePath());
            }
        }
    }

    private void print(View view, String indent) {
        // Hidden or fully off-screen views are skipped along with their children, so the numbers
        // cover only what shows.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
            return;
        String id = "";
        // NO_ID is −1. An id with no entry name throws, and it is then printed as "#" and its
        // number.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Plain containers with no id or text get no number, but their children are still listed.
        if (!id.isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup)) {
            // The printed number is the view's place in listed, which find looks up.
            System.out.println(indent + "[" + listed.size() + "] " + view.getClass().getSimpleName() + " " + id + text);
            listed.add(view);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
