/*
 * Runs the app for a look by hand: start builds an intent from system properties, starts the
 * activity in Robolectric, and then settles the main looper after each step (start, tab switch,
 * each tap press and release). find locates the TabHost, print lists the visible view tree to
 * standard output, and the decor view is drawn into a PNG at the end. settle reads start.idleMs
 * (default 3000) each time, so every step waits the same simulated time.
 */
package com.taobao.alijk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the program in Robolectric, its host here. It launches the manifest's
 * launcher activity, or the one named by -Dstart.activity with the string extras -Dstart.extra=KEY=VALUE;KEY=VALUE,
 * on a screen of -Dstart.qualifiers (such as h1900dp), lets the main looper settle, optionally selects the tab
 * -Dstart.tab and presses and releases the views whose id names -Dstart.tap lists (comma-separated), prints the
 * visible views (class, id name, text) and writes a PNG screenshot to -Dstart.png (default target/start.png).
 * It asserts nothing and is left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        // An empty or missing start.activity means the launcher activity from the manifest.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, name);
        }
        // Entries without '=' are skipped, and each entry splits at its first '=', so "k=a=b"
        // gives key "k" and value "a=b". All values are strings.
        for (String extra : System.getProperty("start.extra", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            // Set before the activity is built, so it inflates its layout with that screen size.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // The class comes from the intent, so a launcher intent and a named activity start the
        // same way.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            // The first TabHost found depth-first from the decor view; its tab tags are what
            // start.tab must name.
            TabHost host = find(activity.getWindow().getDecorView(), TabHost.class);
            host.setCurrentTabByTag(tab);
            settle();
        }
        for (String idName : System.getProperty("start.tap", "").split(",")) {
            if (idName.isEmpty()) {
                continue;
            }
            // An id name that is not in the package's resources gives id 0, for which findViewById
            // finds no view.
            View target = activity.findViewById(activity.getResources().getIdentifier(idName, "id", context.getPackageName()));
            long t = SystemClock.uptimeMillis();
            // Down and up share the same down time so that they form one gesture, at (1, 1) in the
            // view's own coordinates; settling between them lets pressed-state and long-press work
            // run.
            target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            settle();
            target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            settle();
        }
        System.out.println("Started " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), 0);
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0, so 480 by 800 is drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * idleFor moves the simulated clock forward and runs the tasks that fall due; the idle
     * afterwards also runs those that the tasks posted for now.
     */
    private static void settle() {
        long ms = Long.getLong("start.idleMs", 3000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and in child order, so the first match is the one closest to the top and left of
     * the tree.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One line per visible view, indented two spaces per level; a view that is not VISIBLE is
     * skipped with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry, such as one made at run time, makes the name lookup
            // throw, and the number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            line.append(" url=").append(((WebView) view).getUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
