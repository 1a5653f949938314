package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Runs the app in its host here, Robolectric, as a launcher would: it resolves the manifest's
 * MAIN/LAUNCHER activity, starts it, follows the screens it opens and prints each screen (activity
 * and texts, "[x]" before a checked or selected one, an open dialog after it) and each toast.
 * Started by the README's start command, not by the test run. Steps, from the system property
 * {@code app.steps}, separated by ';':
 * {@code pref:key=value} (value {@code int:N}, {@code bool:B} or text, stored before the start),
 * {@code tap:idName} ({@code idName#N}: the N-th shown view of that id; {@code idName*N}: N quick
 * taps), {@code tap:'text'} (the view showing that text, or the clickable one around it),
 * {@code type:idName=text} (into the view, or the first text field in it), {@code touch:idName=x,y}
 * (a tap at x, y px in the view; without {@code idName=} on the screen; {@code x,y,x2,y2} moves the
 * finger to x2, y2 before it lifts), {@code drag:idName=dx,dy} (a slow drag from the view's centre by
 * dx, dy px, then release), {@code link:idName=text} (taps the link over that text in the view),
 * {@code prefs:key,key} (prints what is stored), {@code wait:ms},
 * {@code back}, {@code permit:yes|no} (answers the last permission request), {@code restart} (a new
 * cold start, stored data kept), {@code home} (the user leaves for the launcher: every screen
 * stops), {@code return} (back to the app: the top screen starts again), {@code screen} (the system's
 * screen-off broadcast, then {@code home} and {@code return}: a screen the app started meanwhile
 * shows), {@code calendar} (prints
 * the events in the device's calendar, the tests' provider).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private String lastShown = "";
    private Toast lastToast;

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
        } else if (step.equals("screen")) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            perform("home");
            // the screen comes on: a screen started while it was off shows, else the top one again
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                open(started);
            } else {
                perform("return");
            }
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("tap:'")) {
            View view = findText(root(top), step.substring(5, step.length() - 1));
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("tap:")) {
            String[] idTimes = step.substring(4).split("\\*");
            for (int i = idTimes.length > 1 ? Integer.parseInt(idTimes[1]) : 1; i > 0; i--) {
                find(top, idTimes[0]).performClick();
            }
        } else if (step.startsWith("drag:")) {
            String[] kv = step.substring(5).split("=", 2);
            String[] d = kv[1].split(",");
            drag(find(top, kv[0]), Float.parseFloat(d[0]), Float.parseFloat(d[1]));
        } else if (step.startsWith("touch:")) {
            String[] kv = step.substring(6).split("=", 2);
            View view = kv.length > 1 ? find(top, kv[0]) : top.getWindow().getDecorView();
            String[] p = kv[kv.length - 1].split(",");
            boolean drag = p.length > 2;
            float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
            float x2 = drag ? Float.parseFloat(p[2]) : x, y2 = drag ? Float.parseFloat(p[3]) : y;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; drag && i <= 10; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE,
                        x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (drag ? 2000 : 100), MotionEvent.ACTION_UP, x2, y2, 0));
        } else if (step.startsWith("link:")) {
            // the link over that text in the view, handed the tap as LinkMovementMethod does
            String[] kv = step.substring(5).split("=", 2);
            TextView view = (TextView) find(top, kv[0]);
            int at = view.getText().toString().indexOf(kv[1]);
            ((Spanned) view.getText()).getSpans(at, at + kv[1].length(), ClickableSpan.class)[0].onClick(view);
        } else if (step.startsWith("prefs:")) {
            Map<String, ?> stored =
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll();
            for (String key : step.substring(6).split(",")) {
                System.out.println("  " + key + " = " + stored.get(key));
            }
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

    /** Finger down at the view's centre, moved by dx, dy over a second, held a second, lifted. */
    private void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The first shown view of that id; with {@code #N}, the N-th (items of a list). */
    private View find(Activity activity, String idName) {
        String[] nameIndex = idName.split("#");
        int id = activity.getResources().getIdentifier(nameIndex[0], "id", activity.getPackageName());
        List<View> all = new ArrayList<>();
        withId(root(activity), id, all);
        int n = nameIndex.length > 1 ? Integer.parseInt(nameIndex[1]) : 1;
        View view = n <= all.size() ? all.get(n - 1) : nameIndex.length > 1 ? null : root(activity).findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private void withId(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        if (view == view.getRootView()) {
            throw new IllegalStateException("no view shows '" + text + "'");
        }
        return null;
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
            if (next != null && next.getComponent() == null) {
                // an intent by action, as the system resolves it to one of the app's screens
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                } else {
                    System.out.println("  opens outside the app: " + next);
                }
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
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
        if (!screens.isEmpty()) {
            print(top());
        }
    }

    /** Draws the screen once, as the display would, so views that animate on drawing move on. */
    private void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(
                    Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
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

    /** What the user sees and taps: an open dialog over the screen, else the screen. */
    private View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (root(activity) != activity.getWindow().getDecorView()) {
            texts.append("\n  -- dialog:");
            collect(root(activity), texts);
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
        if (view instanceof WebView) {
            texts.append("\n   <web page ").append(((WebView) view).getUrl()).append(">");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            boolean marked = view.isSelected() || view instanceof Checkable && ((Checkable) view).isChecked();
            texts.append(marked ? "\n [x] " : "\n   ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
