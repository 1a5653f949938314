package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app in its host here, Robolectric, as a launcher would: it resolves the manifest's
 * MAIN/LAUNCHER activity, starts it, follows the screens it opens and prints each screen (activity
 * and texts). Started by the README's start command, not by the test run. Steps, from the system
 * property {@code app.steps}, separated by ';':
 * {@code pref:key=value} (value {@code int:N}, {@code bool:B} or text, stored before the start),
 * {@code tap:idName}, {@code type:idName=text} (into the view, or the first text field in it), {@code wait:ms}, {@code back}, {@code permit:yes|no}
 * (answers the last permission request), {@code restart} (a new cold start, stored data kept),
 * {@code home} (the user leaves for the launcher: every screen stops), {@code return} (back to the
 * app: the top screen starts again), {@code touch:x,y} (a finger on the screen at x, y px) and
 * {@code touch:x,y,x2,y2} (moved to x2, y2 before it lifts), {@code calendar} (prints the events in
 * the device's calendar, the tests' provider). Toasts and a dialog shown are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private String lastShown = "";
    private android.widget.Toast lastToast;

    @Test
    public void run() {
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            if (step.startsWith("pref:")) {
                pref(step.substring(5));
            }
        }
        com.melnelin.qcf.mjhz.fragment.TestCalendarProvider.register();
        launch();
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("pref:")) {
                continue;
            }
            System.out.println("> " + step);
            try {
                // A person takes a moment between two taps; the app ignores taps within 500 ms.
                Thread.sleep(600);
                perform(step);
            } catch (RuntimeException | InterruptedException e) {
                System.out.println("  step failed: " + e);
            }
            settle();
        }
    }

    private void pref(String keyValue) {
        String[] kv = keyValue.split("=", 2);
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (kv[1].startsWith("int:")) {
            editor.putInt(kv[0], Integer.parseInt(kv[1].substring(4)));
        } else if (kv[1].startsWith("bool:")) {
            editor.putBoolean(kv[0], Boolean.parseBoolean(kv[1].substring(5)));
        } else {
            editor.putString(kv[0], kv[1]);
        }
        editor.commit();
    }

    private void launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = pm.queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("launcher activity: " + info.activityInfo.name);
        lastShown = "";
        open(main);
        settle();
    }

    private void perform(String step) {
        Activity top = top();
        if (step.equals("restart")) {
            while (!screens.isEmpty()) {
                screens.pop().pause().stop().destroy();
            }
            launch();
        } else if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.equals("calendar")) {
            for (android.content.ContentValues event : com.melnelin.qcf.mjhz.fragment.TestCalendarProvider.events) {
                System.out.println("  event " + app.util.DateUtil.formatMillis(event.getAsLong(android.provider.CalendarContract.Events.DTSTART))
                        + " " + event.getAsString(android.provider.CalendarContract.Events.TITLE) + ": " + event.getAsString(android.provider.CalendarContract.Events.DESCRIPTION));
            }
        } else if (step.equals("home")) {
            screens.peek().pause();
            for (ActivityController<? extends Activity> screen : screens) {
                screen.stop();
            }
        } else if (step.equals("return")) {
            screens.peek().restart().resume();
        } else if (step.startsWith("touch:")) {
            String[] p = step.substring(6).split(",");
            boolean drag = p.length > 2;
            float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
            float x2 = drag ? Float.parseFloat(p[2]) : x, y2 = drag ? Float.parseFloat(p[3]) : y;
            long t = android.os.SystemClock.uptimeMillis();
            View screen = top.getWindow().getDecorView();
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; drag && i <= 10; i++) {
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100 * i, android.view.MotionEvent.ACTION_MOVE,
                        x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
            }
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (drag ? 2000 : 100), android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("tap:")) {
            find(top, step.substring(4)).performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            textField(find(top, kv[0])).setText(kv[1]);
        } else if (step.startsWith("permit:")) {
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            int answer = step.endsWith("yes") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, answer);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The view itself when it takes text, else the first text field inside it. */
    private TextView textField(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new IllegalStateException("no text field in " + view);
    }

    private Activity top() {
        return screens.peek().get();
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            System.out.println("  " + intent.getComponent().getClassName() + " is not in the build yet");
            return;
        }
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        screens.push(controller);
        controller.setup();
    }

    /** Lets time pass, opens what the top screen started, drops what finished, and prints the screen. */
    private void settle() {
        for (int round = 0; round < 20 && !screens.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("app.idle", 4000)));
            Activity top = top();
            drawFrame(top);
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            if (top.isFinishing()) {
                ActivityController<? extends Activity> done = screens.pop();
                done.pause().stop().destroy();
                giveResult(done.get());
                if (screens.isEmpty()) {
                    System.out.println("== the app closed");
                    return;
                }
                screens.peek().resume();
                continue;
            }
            break;
        }
        if (!screens.isEmpty()) {
            print(top());
        }
    }

    /** Draws the screen once, as the display would, so views that move on drawing (scrollers) go on. */
    private void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private void giveResult(Activity finished) {
        if (screens.isEmpty()) {
            return;
        }
        try {
            shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: there is no result to hand on
        }
    }

    private void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n   [dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != lastToast) {
            lastToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            texts.append("\n   toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        String shown = "== " + activity.getClass().getSimpleName() + texts;
        if (!shown.equals(lastShown)) {
            System.out.println(shown);
            lastShown = shown;
        }
    }

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
