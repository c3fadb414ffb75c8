/*
 * Drives the app inside Robolectric as an interactive console. A single test method launches the
 * first activity, then loops reading commands from standard input, turning each one into a click,
 * touch, key or widget call on the screen on top. The class keeps its own stack of
 * ActivityControllers. After each command, settle advances the main looper in 50 ms steps, follow
 * starts the intents the app fired and removes finished activities, and draw renders the top
 * window. Views are looked up by id name, preferring a showing dialog, then popups, then a shown
 * match on screen, and the top screen is printed as an indented tree after each command.
 */
package com.zalbevia.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app's host here is Robolectric. Runs the manifest's launcher activity and lets a
 * person use the app from the terminal (show, tap ID [N], longtap ID, type ID TEXT, item ID N (also a pager's page), scroll ID N, back,
 * wait [SECONDS], quit). Started by the README's start command; not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {Device.Recorder.class, Device.Extractor.class})
public class AppConsole {

    // Runs the class through JUnitCore so that the Robolectric runner sets up the app; the exit
    // status is 0 only when the run succeeded.
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // The front of the deque is the screen in front: push adds there and peek returns the newest
    // activity.
    private final Deque<ActivityController<Activity>> stack = new ArrayDeque<>();
    // Text of the toast already printed, so show prints a toast only once until its text changes.
    private String lastToast;

    @Test
    public void run() throws Exception {
        Device.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        // Half a second of settling lets the first screen's posted work and timers run before it
        // is printed.
        settle(500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        // End of input ends the loop the same way quit does.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            try {
                // What the app posted while the console waited for a line runs first, as on a device.
                shadowOf(Looper.getMainLooper()).idle();
                command(line);
            } catch (Exception e) {
                // A failing command, such as an unknown id or a bad number, is printed and the
                // console keeps reading.
                System.out.println("! " + e);
            }
            // Finishing the last activity empties the stack, and the loop stops because show needs
            // a top screen.
            if (stack.isEmpty()) {
                System.out.println("(the app has finished)");
                break;
            }
            show();
            System.out.print("> ");
        }
    }

    private void command(String line) throws Exception {
        // Splitting into at most three parts keeps the spaces in the text of type: "type name
        // hello there" gives p[2] = "hello there".
        String[] p = line.split(" ", 3);
        switch (p[0]) {
            case "show":
            // An empty line, like show, only reprints the screen and skips the settle.
            case "":
                return;
            case "tap": {
                // With a third word the index picks among the shown views that have that id, so
                // "tap cover 1" takes the second one; without it, the first shown view is used.
                View v = p.length > 2 ? findNth(p[1], Integer.parseInt(p[2])) : findShown(p[1]);
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    break;
                }
                // No click listener: a finger presses the view's centre, through its window's root view.
                int[] at = new int[2];
                v.getLocationInWindow(at);
                // The centre in window coordinates: a view at (40, 200) of size 100 by 60 is
                // pressed at (90, 230).
                float x = at[0] + v.getWidth() / 2f;
                float y = at[1] + v.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                // Both events go to the root view, so the touch is routed as if it came from the
                // screen, through any parent that intercepts it.
                v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "longtap":
                findShown(p[1]).performLongClick();
                break;
            case "type": {
                TextView tv = (TextView) findShown(p[1]);
                // With no text after the id, the field is cleared.
                tv.setText(p.length > 2 ? p[2] : "");
                break;
            }
            // enter uses find rather than findShown, and it fires the editor action named by the
            // field's IME options, masked to the action bits, so a listener sees, for example,
            // IME_ACTION_SEARCH.
            case "enter": {
                TextView tv = (TextView) find(p[1]);
                tv.onEditorAction(tv.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "item": {
                View target = findShown(p[1]);
                if (target instanceof android.support.v4.view.ViewPager) {
                    // A pager has no items to click: "item PAGER N" swipes it to page N.
                    ((android.support.v4.view.ViewPager) target).setCurrentItem(Integer.parseInt(p[2]));
                    break;
                }
                AdapterView<?> list = (AdapterView<?>) target;
                // Of several lists with this id (pages of a pager), the one on screen.
                List<View> lists = new ArrayList<>();
                collect(top().get().getWindow().getDecorView(), list.getId(), lists);
                // Walking from the end, every visible list overwrites the choice, so the earliest
                // visible one wins; if none is visible, the list found first stays.
                for (int i = lists.size() - 1; i >= 0; i--) {
                    if (lists.get(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                        list = (AdapterView<?>) lists.get(i);
                    }
                }
                int n = Integer.parseInt(p[2]);
                // Children are only the rows on screen, so the adapter position n becomes a child
                // index by subtracting the first visible position: position 12 with row 10 at the
                // top is child 2, and a row that is off screen gives null.
                View child = list.getChildAt(n - list.getFirstVisiblePosition());
                if (child != null && child.hasOnClickListeners()) {
                    // A row with its own listener (e.g. a list header) takes the touch itself.
                    child.performClick();
                    break;
                }
                // The row id comes from the adapter for the same position, as a real tap would
                // report it.
                list.performItemClick(child, n, list.getItemIdAtPosition(n));
                break;
            }
            case "scroll":
                // scroll uses find rather than findShown, so a picker or list that is not shown is
                // moved too.
                if (find(p[1]) instanceof android.widget.NumberPicker) {
                    // a number picker is turned to the value N
                    ((android.widget.NumberPicker) find(p[1])).setValue(Integer.parseInt(p[2]));
                    break;
                }
                ((AdapterView<?>) find(p[1])).setSelection(Integer.parseInt(p[2]));
                break;
            case "pull": {
                // a finger drags the list down from its top and lets go (pull to refresh)
                View list = find(p[1]);
                long t = android.os.SystemClock.uptimeMillis();
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
                // The MOVE events step y from 30 to 610 by 20, which makes 30 events, each 20
                // pixels and 20 ms apart, in the list's own coordinates. The drag therefore spans
                // 600 pixels from the press at y 10.
                for (int y = 30; y <= 610; y += 20) {
                    list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
                }
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 610, 0));
                break;
            }
            case "back": {
                // A dialog open on the top screen takes back first.
                Dialog dialog = topDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    // The back key, as the system sends it (an activity may take it in onKeyDown).
                    Activity a = top().get();
                    // Both the down and the up events are sent, so handlers that act on either
                    // one, or on the pair, see a whole key press.
                    a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "wait":
                // Seconds may be fractional: "wait 2.5" settles for 2500 ms, and with no number it
                // waits 1 second. It returns after its own settle, skipping the extra 300 ms.
                settle((long) (1000 * (p.length > 1 ? Double.parseDouble(p[1]) : 1)));
                return;
            default:
                // An unknown command prints the help line and skips the settle.
                System.out.println("commands: show | tap ID [N] | longtap ID | type ID TEXT | enter ID | item ID N | scroll ID N | pull ID | back | wait [S] | quit");
                return;
        }
        // Each action gets 300 ms, so its clicks, animations and started activities are handled
        // before the screen is printed.
        settle(300);
    }

    /** Lets the main looper, the app's timers and its background work run for about ms of time. */
    private void settle(long ms) throws InterruptedException {
        // t runs 0, 50, and so on up to ms, so ms = 300 gives 7 steps and about 350 ms of both
        // looper time and real sleep. The sleep gives background threads real time in which to
        // post their results.
        for (long t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // follow and draw run at every step, so an activity started partway through a wait is
            // set up and drawn while the clock keeps moving.
            follow();
            draw();
        }
        // A last idle runs what the final step posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Draws the top screen as a display would, so that sliding views (drawers) move on. */
    private void draw() {
        if (stack.isEmpty()) {
            return;
        }
        View decor = top().get().getWindow().getDecorView();
        Device.surfaces(decor);
        // A window not yet laid out has zero size and cannot back a bitmap, so it is skipped.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            try {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            } catch (RuntimeException e) {
                System.out.println("! drawing: " + e);
            }
        }
    }

    /** Starts what the app started and drops what it finished, as the system would. */
    private void follow() {
        boolean changed = true;
        // Repeats until a pass changes nothing, since an activity just opened or resumed may
        // itself start or finish others.
        while (changed) {
            changed = false;
            // Robolectric hands back the latest start first; pushing restores the order started.
            Deque<Intent> started = new ArrayDeque<>();
            // Intents are read only from the top activity; the loop stops when none are left or
            // the stack is empty.
            for (Intent next; !stack.isEmpty() && (next = shadowOf(top().get()).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            for (Intent next : started) {
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!stack.isEmpty()) {
                        // CLEAR_TASK ends every activity on the stack before the new one opens.
                        stack.pop().pause().stop().destroy();
                    }
                } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && next.getComponent() != null) {
                    // The activity already running and all above it close; a new one takes its place.
                    boolean running = false;
                    for (ActivityController<Activity> c : stack) {
                        running |= c.get().getClass().getName().equals(next.getComponent().getClassName());
                    }
                    // Pops down to and including the newest instance of that class; when the class
                    // is absent, running stays false and nothing is popped.
                    while (running) {
                        ActivityController<Activity> c = stack.pop();
                        c.pause().stop().destroy();
                        running = !c.get().getClass().getName().equals(next.getComponent().getClassName());
                    }
                }
                open(next);
                changed = true;
            }
            // A copy is iterated because the stack is changed inside the loop.
            for (ActivityController<Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    // Only an activity leaving from the top brings the one below it back; one that
                    // finishes beneath the top stays stopped.
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    c.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        // restart and then resume bring back a screen that open had paused and
                        // stopped.
                        stack.peek().restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        // An intent with no component is treated as implicit, meant for another app.
        if (intent.getComponent() == null) {
            // An intent for another app (browser, dialer, installer): shown, not followed.
            System.out.println("-- started outside the app: " + intent);
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                // the camera app takes the photo and hands it back
                try {
                    Device.camera(intent);
                    // The top activity receives RESULT_OK with a null data intent for the request
                    // that was made with this intent.
                    shadowOf(top().get()).receiveResult(intent, Activity.RESULT_OK, null);
                } catch (java.io.IOException e) {
                    System.out.println("! camera: " + e);
                }
            }
            return;
        }
        if (!stack.isEmpty()) {
            // The screen below is paused and stopped first, as it is when a new screen covers it.
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(cls, intent);
            // Pushed before setup, so the new activity is already the top of the stack while its
            // create, start and resume run.
            stack.push(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent);
        }
    }

    private ActivityController<Activity> top() {
        return stack.peek();
    }

    private View find(String name) {
        // Names are resolved first in the app's package and then among the framework's ids, so
        // "list" can find android.R.id.list.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
        }
        // Lookup order: the showing dialog, then each popup, then the first shown match on the top
        // screen, then any match there whether shown or not, and last a search by entry name
        // inside the dialog.
        Dialog dialog = topDialog();
        View v = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            v = dialog.getWindow().getDecorView().findViewById(id);
        }
        for (View popup : popups()) {
            // Only the first popup that holds a shown match is used.
            if (v == null) {
                v = shown(popup, id);
            }
        }
        if (v == null) {
            v = shown(top().get().getWindow().getDecorView(), id);
        }
        if (v == null) {
            v = top().get().getWindow().getDecorView().findViewById(id);
        }
        if (v == null && dialog != null && dialog.getWindow() != null) {
            // a framework view that is not public, e.g. the list of an AlertDialog's items
            v = named(dialog.getWindow().getDecorView(), name);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return v;
    }

    /** A view that a person can see: tap, longtap, type and item take no other. */
    private View findShown(String name) {
        View v = find(name);
        if (!v.isShown()) {
            throw new IllegalArgumentException(name + " is not shown");
        }
        return v;
    }

    private View named(View v, String name) {
        try {
            // Ids of 0 or below have no entry name and are skipped; a positive id without a name
            // throws NotFoundException, which is caught below.
            if (v.getId() > 0 && name.equals(v.getResources().getResourceEntryName(v.getId()))) {
                return v;
            }
        } catch (android.content.res.Resources.NotFoundException ignored) {
            // a view without a named id
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = named(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The n-th shown view (from 0, in screen order) with that id, e.g. a cover in the second row. */
    private View findNth(String name, int n) {
        List<View> found = new ArrayList<>();
        // The id of the first view found by name is the one collected, so the index counts matches
        // in depth-first tree order on the top screen only, and an index past the end throws.
        collect(top().get().getWindow().getDecorView(), find(name).getId(), found);
        return found.get(n);
    }

    private void collect(View v, int id, List<View> out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The dialog last opened, if it is open on the top screen (one left by a screen below is not in front). */
    private Dialog topDialog() {
        // Only the latest dialog is checked, so an earlier dialog that is still open is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.content.Context owner = dialog.getContext();
        // Unwraps context wrappers until it reaches an activity or a plain context; the Activity
        // check is needed because an activity is itself a ContextWrapper.
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // A dialog whose owner is not an activity, for example one built on the application
        // context, counts as in front.
        return owner instanceof Activity && owner != top().get() ? null : dialog;
    }

    /** The first view with this id that is on screen (pages and list rows repeat ids). */
    private View shown(View v, int id) {
        // Depth-first, so the first match in child order wins, and a match inside a hidden parent
        // is never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup windows shown above the screen (e.g. a PopupWindow's list). */
    private List<View> popups() {
        List<View> list = new ArrayList<>();
        for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            // Matched by class-name prefix, which also takes nested classes of PopupWindow, and
            // kept only while shown.
            if (w.getClass().getName().startsWith(android.widget.PopupWindow.class.getName()) && w.isShown()) {
                list.add(w);
            }
        }
        return list;
    }

    private void show() {
        Activity a = top().get();
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        for (View popup : popups()) {
            System.out.println("-- popup");
            print(popup, "  ");
        }
        // A toast is printed only when its text differs from the last one printed, so the same
        // message twice in a row shows once.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("-- toast: " + toast);
        }
        lastToast = toast;
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        // Views without a positive id print as "-", and only when they carry text or a state flag.
        if (v.getId() > 0) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                name = null;
            }
        }
        StringBuilder s = new StringBuilder();
        // An EditText is a TextView, so its hint is printed only while it has no text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
            s.append(" hint \"").append(((EditText) v).getHint()).append('"');
        }
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            s.append(" url ").append(((android.webkit.WebView) v).getUrl());
        }
        if (!v.isEnabled()) s.append(" disabled");
        if (v.isSelected()) s.append(" selected");
        if (v instanceof Checkable && ((Checkable) v).isChecked()) s.append(" checked");
        // Views with neither a name nor any detail are not printed, but their children still are,
        // at the same indent.
        if (name != null || s.length() > 0) {
            System.out.println(indent + (name != null ? name : "-") + " (" + v.getClass().getSimpleName() + ")" + s);
        }
        // An adapter view prints its item count and one line per child row with that row's texts,
        // tagged with its adapter position (child 0 under a first visible position of 10 prints as
        // [10]), and its children are not walked further.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            System.out.println(indent + "  " + list.getAdapter().getCount() + " items");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder texts = new StringBuilder();
                collectTexts(list.getChildAt(i), texts);
                System.out.println(indent + "  [" + (list.getFirstVisiblePosition() + i) + "]" + texts);
            }
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Only named views indent their children, so unnamed layout containers add no
                // depth.
                print(g.getChildAt(i), name != null ? indent + "  " : indent);
            }
        }
    }

    // Gathers every visible non-empty text in a row, in tree order, each prefixed with " | ".
    private void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
