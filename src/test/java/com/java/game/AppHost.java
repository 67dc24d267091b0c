package com.java.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.appsflyer.plugin.cocos.v242.AppActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import brasaRex.SpUtils;
import servers.GameServer;
import servers.PushServer;
import servers.ReportServer;

/**
 * The host's part, shared by the start and the tests: the servers on loopback, the settings pointing at them, the
 * app's signing certificate, the launch (SplashActivity, then the activity its intent names), and the engine's part:
 * bridge calls by reflection, as the engine's JS bridge makes them, with the main looper run after each.
 */
public class AppHost {

    public static GameServer game;
    public static PushServer push;
    public static ReportServer report;

    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<AppActivity> controller;
    public AppActivity activity;

    /** Starts the servers, points the app's settings at them, then launches the app as Android does. */
    public static AppHost start() throws Exception {
        AppHost host = new AppHost();
        // The servers are static and started only on the first call, so every later start() in the
        // same run reuses them and their recorded traffic. Callers must clear what they count
        // (StoreSide.start clears game.received). Port 0 lets the system pick a free port.
        if (game == null) {
            game = new GameServer().start(0);
            push = new PushServer().start(0);
            report = new ReportServer();
            report.start();
        }
        // These settings are committed before any activity is built, so they are already stored
        // when the app starts.
        SpUtils.putAndCommitKey(host.app, "socket_hosts", game.getUrl());
        SpUtils.putAndCommitKey(host.app, "push_url", push.getUrl());
        SpUtils.putAndCommitKey(host.app, "url_prefix", report.getUrl());
        // This replaces the signatures Robolectric reports for the app's own package with the
        // certificate from the test resources. If the resource is missing, getResourceAsStream
        // gives null and readAllBytes throws.
        PackageInfo info = shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName());
        try (InputStream in = AppHost.class.getResourceAsStream("/signing-cert.der")) {
            info.signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
        // The list is static and outlives a launch. Clearing it here means a test sees only the JS
        // this launch sends.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The game activity is built from the intent the splash actually started, so whatever the
        // splash put in it reaches AppActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        host.controller = Robolectric.buildActivity(AppActivity.class, next).setup();
        host.activity = host.controller.get();
        // This runs the work posted during setup before the host is handed back.
        host.idle();
        return host;
    }

    /** Runs the main looper's posted work, as the host does between calls. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network work on other threads posts back), at most 10 s. */
    public boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline uses nanoTime, which is not moved by wall-clock changes. The looper is
        // idled before each check, so work posted back from other threads has run. After 10 s it
        // returns false instead of throwing, so callers must assert on the result.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * One bridge call, "Class.method arg ...": the static method of torveRia.GameSdkBridge or com.java.game.Cocos with
     * that name and that many arguments, the arguments converted to its parameter types (an overload with only String
     * and primitive parameters is preferred; other parameters get null). Returns what it returns.
     */
    public Object call(String line) throws Exception {
        // Arguments are split on whitespace, so none can contain a space. The first word must
        // contain a dot unless it starts with "Cocos.". For example, "GameSdkBridge.logEvent q1"
        // calls torveRia.GameSdkBridge.logEvent with ["q1"], and "Cocos.getVerInfo" calls
        // com.java.game.Cocos.getVerInfo with no arguments.
        String[] parts = line.trim().split("\\s+");
        int dot = parts[0].lastIndexOf('.');
        Class<?> bridge = Class.forName(parts[0].startsWith("Cocos.") ? "com.java.game.Cocos" : "torveRia." + parts[0].substring(0, dot));
        String name = parts[0].substring(dot + 1);
        List<String> args = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            args.add(parts[i]);
        }
        List<Method> found = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included. Overloads are matched on
        // name, static and argument count alone.
        for (Method m : bridge.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size()) {
                found.add(m);
            }
        }
        // overloads whose parameters all take a string argument first, then by signature (not getMethods() order)
        found.sort(Comparator.comparingLong((Method m) -> Arrays.stream(m.getParameterTypes())
                .filter(t -> t != String.class && !t.isPrimitive()).count()).thenComparing(Method::toString));
        // Only the first conversion failure is kept, and the next overload is tried. If no
        // overload converts, that failure is thrown instead of NoSuchMethodException. For example,
        // "f x" against f(int) and f(long) throws the NumberFormatException from f(int).
        RuntimeException unconverted = null;
        for (Method m : found) {
            Object[] values = new Object[args.size()];
            Class<?>[] types = m.getParameterTypes();
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), types[i]);
                }
            } catch (NumberFormatException e) {
                unconverted = unconverted != null ? unconverted : e;
                continue;
            }
            // An exception from the bridge method arrives wrapped in InvocationTargetException,
            // and StartApp prints its cause. The looper is idled afterwards so work the call
            // posted has run before the result is returned.
            Object result = m.invoke(null, values);
            idle();
            return result;
        }
        if (unconverted != null) {
            throw unconverted;
        }
        throw new NoSuchMethodException(line);
    }

    /**
     * Only a NumberFormatException lets call() fall through to the next overload. parseBoolean
     * never throws: anything but "true" in any case gives false. Types not listed here get null.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == String.class) return value;
        return null;
    }
}
