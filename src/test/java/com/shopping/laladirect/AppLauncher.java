/*
 * Drives the app under Robolectric as a manual run rather than a checking test. launch starts the
 * TestServer web service, optionally logs a member in, builds the first Intent from system
 * properties, then loops over activities. For each activity, run advances the main looper until
 * the screen starts another component or its time is up, and show prints the visible texts through
 * print and saves a PNG. Names in launch.tap are tried on every screen; each fires at most once.
 * The Intent that run returns becomes the next screen, up to MAX_SCREENS.
 */
package com.shopping.laladirect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Starts the app the way a phone would, with Robolectric as the host (see README): the stand-in
 * web service is started, then the manifest's launcher activity (or -Dlaunch.activity with
 * -Dlaunch.extras=key=value,...). The clock runs, so the app goes on by itself; each screen it
 * reaches is printed and drawn to target/screens/. -Dlaunch.tap=id,... taps those views as a
 * user would when a screen shows them; -Dlaunch.user and -Dlaunch.password log that member in
 * first, so the app starts with a stored user. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Caps the screen counter n. A tap that keeps the same activity also bumps n, so taps count
     * against this limit and a chain of screens cannot go on forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in web service at " + TestServer.start());
        Context context = RuntimeEnvironment.getApplication();
        String user = System.getProperty("launch.user");
        if (user != null) {
            // Done before any activity is built so the first screen already finds the stored user;
            // a missing launch.password is sent as an empty string.
            TestServer.login(user, System.getProperty("launch.password", ""));
            System.out.println("Logged in as " + user + "; the app now starts with that stored user.");
        }
        String name = System.getProperty("launch.activity");
        // A name starting with a dot is prefixed with the package name, so .MainActivity becomes
        // com.shopping.laladirect.MainActivity; other names are used as full class names.
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(context, Class.forName(name.startsWith(".") ? context.getPackageName() + name : name));
        // Each key=value piece becomes a string extra, split at the first '=' only, so a=b=c gives
        // key a and value b=c; pieces without '=' are skipped, including the empty default.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // The empty default splits to a single empty name, which the tap loop treats as no view.
        String[] taps = System.getProperty("launch.tap", "").split(",");
        // Looper time allowed per wait in run; the default is 6 seconds.
        long seconds = Long.parseLong(System.getProperty("launch.seconds", "6"));
        File screens = new File("target/screens");
        // mkdirs comes first so listFiles sees an existing directory; the old pictures are then
        // deleted so target/screens holds only this run's screens.
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        // The loop ends when a screen starts no component (next stays null) or when n passes
        // MAX_SCREENS.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            // run only returns intents whose getComponent is non-null, so after the first pass the
            // class name always comes from an explicit component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible before the
            // clock runs.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = run(activity, seconds);
            show(activity, n);
            // Taps are tried only while the screen stays put, in the given order. A view is
            // clicked only if it is found now and isShown.
            for (int t = 0; next == null && t < taps.length; t++) {
                // getIdentifier returns 0 for an unknown name, and consumed taps are blanked, so
                // both cases lead to a null view.
                int id = taps[t].isEmpty() ? 0 : context.getResources().getIdentifier(taps[t], "id", context.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view != null && view.isShown()) {
                    System.out.println("  [tap " + taps[t] + "]");
                    view.performClick();
                    // Blanking the name means each tap fires at most once in the whole run, even
                    // if a later screen has a view with the same id.
                    taps[t] = "";
                    next = run(activity, seconds);
                    // A tap that keeps the same activity gets its own screen number and picture.
                    // If the tap starts another activity, that one is shown at the top of the next
                    // pass instead.
                    if (next == null) {
                        show(activity, ++n);
                    }
                }
            }
            intent = next;
        }
    }

    /** Runs the clock (and the real time that background requests take) until the screen starts another or the time is up. */
    private static Intent run(Activity activity, long seconds) throws InterruptedException {
        // Steps in 100 ms of looper time, so the default 6 seconds is 60 steps. The 20 ms
        // Thread.sleep after each step gives background requests real time, about 1.2 s in all.
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Drains every start request queued since the last step. The first request that names
            // a component is returned as the next screen; implicit ones name only an action, so
            // they are printed and dropped.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
                System.out.println("  [asks the system: " + next.getAction() + "]");
            }
            Thread.sleep(20);
        }
        // Null means no component was started within the time.
        return null;
    }

    /** Prints the texts the screen shows and writes a PNG of it. */
    private static void show(Activity activity, int n) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + n + ": " + name);
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap rejects a zero size.
        // In that case it is measured and laid out at a fixed 1080 by 1920 pixels.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The two-digit prefix keeps files in screen order; screen 3 of MainActivity becomes
        // 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", n, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file.getPath() + ")");
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Uses the text if there is any; otherwise it uses the hint in brackets, so empty
            // fields still show what they ask for. Blank results are not printed, and newlines are
            // flattened so each view prints on one line.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.trim().isEmpty()) {
                System.out.println("  " + (view instanceof EditText ? "field: " : "") + shown.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
