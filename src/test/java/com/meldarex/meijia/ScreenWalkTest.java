/*
 * Walks the app's first screens the way a user would and collects every layout fault it finds, so
 * that one run reports all of them. AppRunner starts each screen, and touch() moves between
 * screens by dispatching real touch events. check() walks each screen's whole view tree and adds a
 * message to faults for each problem. A failed touch() stops the test at once, because the walk
 * cannot go on past it. target() and reaches() do their own hit test from global visible
 * rectangles to find which view a touch would land on.
 */
package com.meldarex.meijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The screens a user meets first, on a phone of 360 by 740 dp: from the launcher to the login
 * screens, and, logged in, to each tab of the main screen, all by touch. On each screen every
 * control that code looks up and shows has an area on screen (or a size, in a view that
 * scrolls), and a touch at its middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Passed to AppRunner.next as its limit each time the test waits for the next screen.
     */
    private static final long WAIT = 15000;

    /**
     * Filled by check() across every screen and tab, and asserted empty only at the end, so a
     * fault on an early screen does not hide faults on later ones.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRunner.freshPreferences();
        // FragmentFactory.map is static, so a fresh map keeps entries left over from an earlier
        // launch out of this one.
        FragmentFactory.map = new HashMap<>();
    }

    @Test
    public void firstScreensAreUsableByTouch() throws Exception {
        Activity login = AppRunner.next(AppRunner.launch(), WAIT);
        assertTrue(AppRunner.describe(login), login instanceof MJB_LoginAndRegisterActivity);
        check(login);
        // This control is found by its displayed text rather than by an id.
        touch(AppRunner.find(login.getWindow().getDecorView(), "其他方式登录"));
        Activity phone = AppRunner.next(login, WAIT);
        check(phone);

        // Saving a known user into freshly reset preferences makes the next launch open the main
        // screen instead of login; the map is reset again for the same reason as in setUp.
        AppRunner.saveKnownUser(AppRunner.freshPreferences());
        FragmentFactory.map = new HashMap<>();
        Activity main = AppRunner.next(AppRunner.launch(), WAIT);
        assertTrue(AppRunner.describe(main), main instanceof MJB_MainActivity);
        AppRunner.run(2000);
        check(main);
        // The tabs are visited in this order and home comes last, so each tab is checked after
        // being switched to from a different one.
        for (int tab : new int[]{R.id.radio_button_renderings, R.id.radio_button_shopping_mall,
                R.id.radio_button_neighborcycle, R.id.radio_button_user, R.id.radio_button_home}) {
            touch(main.findViewById(tab));
            AppRunner.run(2000);
            check(main);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A touch as a user gives it: down and up at the middle of the view's area on screen. */
    private void touch(View view) {
        Rect r = new Rect();
        // This precondition fails the test at once, because a touch on a view that is hidden or
        // clipped away would go to some other view.
        assertTrue(name(view) + " has no area on screen", view.isShown() && view.getGlobalVisibleRect(r) && !r.isEmpty());
        View root = view.getRootView();
        // Down and up share one timestamp and one point, so the gesture is a tap and never a long
        // press or a drag.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            // Dispatching from the root lets any parent or overlapping view intercept the touch,
            // as it would on a device.
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs the click handlers and screen changes that the tap posted to the main thread before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(Activity activity) {
        String screen = activity.getClass().getSimpleName() + ": ";
        View root = activity.getWindow().getDecorView();
        check(root, root, false, screen);
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Once any ancestor
     * scrolls, scrolled stays true for all descendants.
     */
    private void check(View root, View view, boolean scrolled, String screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = name(view);
        // Only views with one of the app's own ids are judged. A layout without an id is not
        // judged itself, but its children are still visited.
        if (name != null && (view.isClickable() || hasContent(view))) {
            Rect r = new Rect();
            // Inside a scrolling view a child may lie off screen, so there only a zero width or
            // height counts as a fault. Elsewhere the view's visible rectangle must not be empty.
            if (scrolled ? view.getWidth() == 0 || view.getHeight() == 0 : !view.getGlobalVisibleRect(r) || r.isEmpty()) {
                faults.add(screen + name + " has no area on screen");
            } else if (!scrolled && view.isClickable() && !reaches(root, view, r.centerX(), r.centerY())) {
                faults.add(screen + "a touch on " + name + " goes to " + name(target(root, r.centerX(), r.centerY())));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean pager = group instanceof android.support.v4.view.ViewPager;
            boolean scrolls = scrolled || group instanceof android.widget.ScrollView
                    || group instanceof android.support.v4.widget.NestedScrollView
                    || group instanceof android.widget.AbsListView
                    || group instanceof android.support.v7.widget.RecyclerView
                    || group instanceof android.widget.HorizontalScrollView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only the page shown now is walked: on the second page of a pager whose pages are
                // w wide, scrollX is w, so only the child whose left edge is at w matches.
                if (!pager || child.getLeft() == group.getScrollX()) {
                    check(root, child, scrolls, screen);
                }
            }
        }
    }

    /**
     * Whether the view has something to show: a text, an image, a page or items; an empty text
     * or list takes no room, and a layout is judged by what it holds.
     */
    private static boolean hasContent(View view) {
        if (view instanceof android.widget.TextView) {
            // A TextView with a background counts as having content even when its text is empty.
            return ((android.widget.TextView) view).getText().length() > 0 || view.getBackground() != null;
        }
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        if (view instanceof android.widget.AdapterView) {
            return ((android.widget.AdapterView<?>) view).getCount() > 0;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            // This counts the item views laid out now, not the adapter's items.
            return ((android.support.v7.widget.RecyclerView) view).getChildCount() > 0;
        }
        // Any other ViewGroup returns false here, so a layout is judged only by its children.
        return view instanceof android.webkit.WebView || !(view instanceof ViewGroup) && view.getBackground() != null;
    }

    /** Whether a touch at the point goes to the view or to one inside it. */
    private static boolean reaches(View root, View view, int x, int y) {
        // Climbs from the hit view through its parents. The loop stops when a parent is not a
        // View, as at the top of the tree.
        for (View v = target(root, x, y); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at the point: the topmost clickable one there. */
    private static View target(View view, int x, int y) {
        Rect r = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, because later children are drawn on top of
            // earlier ones.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = target(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // When neither this view nor any child under the point takes touches, null is returned,
        // and the search goes on with the parent's earlier children.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String name(View view) {
        // Views without an id, and ids in the framework's "android" package, get no name. This
        // keeps framework views out of check(). An id that has no resource entry makes the lookup
        // throw, which also gives null.
        if (view == null || view.getId() == View.NO_ID) {
            return null;
        }
        try {
            String pkg = view.getResources().getResourcePackageName(view.getId());
            return "android".equals(pkg) ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
