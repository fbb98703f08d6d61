package com.meldarex.meijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the server stand-in, launches the manifest's launcher and follows the app
 * from screen to screen, running the main looper while background requests finish.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    public static Activity launch() throws ClassNotFoundException {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        return start(Class.forName(info.activityInfo.name), main);
    }

    /** Creates, starts and resumes an activity of the given class for the intent. */
    @SuppressWarnings("unchecked")
    public static Activity start(Class<?> type, Intent intent) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) type, intent);
        return controller.setup().get();
    }

    /**
     * Runs the app (main looper, with its clock moving on, and background threads in real time)
     * until the activity starts another one, then starts that one; fails after the timeout.
     */
    public static Activity next(Activity from, long timeoutMillis) throws Exception {
        Intent intent = waitForIntent(from, timeoutMillis);
        return start(Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The next intent that the activity starts, waiting for it as {@link #next} does. */
    public static Intent waitForIntent(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            run(100);
        }
    }

    /** Runs the main looper for the given milliseconds of its clock, then lets other threads work. */
    public static void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds; fails after the timeout. */
    public static void until(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMillis + " ms");
            }
            run(100);
        }
    }

    /**
     * Taps a control as a user would: scrolls it into view where it sits in a scrolling view,
     * fails when it still has no area on screen, then clicks it.
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(r) || r.isEmpty()) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = view.getClass().getSimpleName();
            }
            throw new AssertionError("a user cannot tap " + name + ": it has no area on screen");
        }
        view.performClick();
    }

    /** Types digits as a user does: taps the field (a tap focuses it), then keys go to the focused view. */
    public static void type(View field, String digits) {
        tap(field);
        if (field.isFocusableInTouchMode()) {
            field.requestFocus();
        }
        for (char c : digits.toCharArray()) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                field.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_0 + c - '0'));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views (buttons included) of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** The activity's name, its visible texts and its visible controls (clickable views by id). */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        List<String> controls = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, controls);
        return "Screen: " + activity.getClass().getName() + "\nTexts: " + texts + "\nControls: " + controls;
    }

    private static void collect(View view, List<String> texts, List<String> controls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (controls != null && view.isClickable() && view.getId() != View.NO_ID) {
            try {
                controls.add(view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                controls.add(view.getClass().getSimpleName());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, controls);
            }
        }
    }

    /**
     * SharedPreferMgr keeps its preferences and user in static fields, which outlive a test in
     * Robolectric's sandbox: bind a new one to this test's application, as at process start.
     * DialogUtils' shared loading dialog outlives it too: an earlier test's screen that still showed
     * one lost its window manager and message queue to the sandbox's reset, though the screen
     * itself was never closed; a new process has no such dialog. Nor has it their RxBus subscribers.
     */
    public static SharedPreferMgr freshPreferences() throws Exception {
        for (String name : new String[]{"sInstance", "mPreferences", "mEditor"}) {
            Field f = SharedPreferMgr.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field loading = com.meldarex.meijia.utils.DialogUtils.class.getDeclaredField("mLoadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
        Field bus = com.meldarex.meijia.utils.RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        SharedPreferMgr prefs = SharedPreferMgr.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        return prefs;
    }

    /**
     * The server stand-in's known user (data.json) saved the way the login screens save a login:
     * setUserBeanInfo with the user as api/user/login returns it, then setIsLogin(true).
     */
    public static void saveKnownUser(SharedPreferMgr prefs) {
        prefs.setUserBeanInfo(knownUser());
        prefs.setIsLogin(true);
    }

    /** The server stand-in's known user (data.json) as api/user/login returns it. */
    public static UserBean knownUser() {
        UserBean user = new UserBean();
        user.setId(1001);
        user.setMobile("13800000001");
        user.setNickname("王女士");
        user.setUser_token("6b1f3c2a9d8e4f70a1b2c3d4e5f60718");
        user.setShopToken("");
        user.setUserPartner("No");
        user.setOrdered("Yes");
        UserFileBean avatar = new UserFileBean();
        avatar.setUrl("http://v5.owner.homebuild.example/static/avatar_1001.png");
        user.setAvatar(avatar);
        CityBean city = new CityBean();
        city.setId(1);
        city.setName("成都");
        user.setCity(city);
        return user;
    }

    /** A new user (a new mobile) logged in through the server's API: the user the server returns. */
    public static UserBean newUser() throws Exception {
        return login("137" + String.format("%08d", System.nanoTime() % 100000000));
    }

    /**
     * Voice code, then api/user/login with it, as the login screen does; the user it returns.
     * Logged in twice, so that the first-login questionnaire is behind the user.
     */
    public static UserBean login(String mobile) throws Exception {
        loginOnce(mobile);
        return loginOnce(mobile);
    }

    private static UserBean loginOnce(String mobile) throws Exception {
        JSONObject code = http("POST", "captcha/voice-sms?mobile=" + mobile);
        assertEquals(code.toJSONString(), 200, code.getIntValue("status"));
        JSONObject answer = http("POST", "api/user/login?mobile=" + mobile + "&smsvcode="
                + StubServer.data().lastSmsCode());
        assertEquals(answer.toJSONString(), 200, answer.getIntValue("status"));
        return new Gson().fromJson(answer.getJSONObject("data").toJSONString(), UserBean.class);
    }

    /**
     * The WeChat app installed: its package with the signing certificate the WeChat SDK checks and
     * the payment screen it names for payments.
     */
    public static void installWeChat() throws Exception {
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A request to the server stand-in: its answer, error statuses included. */
    public static JSONObject http(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://v5.owner.homebuild.example/" + path).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The page's script calls a method of one of its bridges: the call comes on the WebView's
     * bridge thread, as a WebView makes it; fails on what the call throws there.
     */
    public static void fromPage(WebView web, String bridge, String method, String... args) throws Exception {
        final Object target = shadowOf(web).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        final java.lang.reflect.Method call = target.getClass().getMethod(method, types);
        call.setAccessible(true);
        final Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call.invoke(target, (Object[]) args);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join();
        if (thrown[0] != null) {
            throw new AssertionError(bridge + "." + method + " on the bridge thread", thrown[0]);
        }
        run(100);
    }

    /** The text view with this text in the view's tree (shown or not), or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
