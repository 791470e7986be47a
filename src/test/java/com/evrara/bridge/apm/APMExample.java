/*
 * A Robolectric host that plays React Native's part for APMPackage. It is the CatalystInstance,
 * the device event emitter and the Promise at once, so every event, resolve and reject the modules
 * send lands in one buffer. start builds the modules. call parses one line of the calls format,
 * invokes the matching @ReactMethod through reflection, and returns and clears the buffer. run
 * executes a calls file and drains pending UI tasks between lines.
 */
package com.evrara.bridge.apm;

import android.app.Activity;

import com.evrara.apm.sdk.APMPublic;
import com.evrara.bridge.apm.utils.APMBridgeUtils;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The example (not a test): React Native's host for APMPackage, running the calls of a calls file. */
@RunWith(RobolectricTestRunner.class)
public class APMExample implements CatalystInstance, RCTDeviceEventEmitter, Promise {

    /**
     * Keyed by getName, which is also the part of a call before the dot.
     */
    final Map<String, NativeModule> modules = new HashMap<>();
    /**
     * Stays null after start(false), and the modules are then built with null.
     */
    ReactApplicationContext context;
    /**
     * Holds everything that reached JavaScript since the last call, in arrival order.
     */
    private final List<String> out = new ArrayList<>();

    /** Takes the modules from APMPackage, on a context whose JavaScript side is this host, or on none. */
    APMExample start(boolean withContext) {
        if (withContext) {
            context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            // Makes this host the context's CatalystInstance, so getJSModule lands on the method
            // below.
            context.initializeWithInstance(this);
        }
        for (NativeModule module : new APMPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
        return this;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // The cast succeeds only for interfaces this class implements, here RCTDeviceEventEmitter;
        // any other JavaScript module throws a ClassCastException.
        return jsInterface.cast(this);
    }

    @Override
    public void emit(String eventName, Object data) {
        out.add("event " + eventName + " " + data);
    }

    @Override
    public void resolve(Object value) {
        out.add("resolve " + value);
    }

    @Override
    public void reject(String code, String message) {
        out.add("reject " + code + " " + message);
    }

    /** Runs one call of a calls file; returns what reached JavaScript since the last call. */
    List<String> call(String line) {
        // Splits off the first word only. For example, "APMModule.triggerAction ['a']" gives the
        // name and the JSON text ['a'], and a line with no arguments gets [].
        String[] call = line.trim().split("\\s+", 2);
        try {
            if (call[0].equals("tap")) {
                // A tap goes straight to the SDK's badge manager, as a user click would, and the
                // listener's boolean answer is recorded.
                out.add("listener answered " + APMPublic.sharedInstanceBadgeManager().performBadgeClick(Integer.parseInt(call[1])));
            } else if (!call[0].isEmpty() && !invoke(call[0], new JSONArray(call.length > 1 ? call[1] : "[]"))) {
                out.add("error unknown module or method " + call[0]);
            }
        } catch (Exception e) {
            // Reflection wraps a method's own exception, so its cause is reported when there is
            // one.
            out.add("error " + (e.getCause() != null ? e.getCause() : e));
        }
        List<String> reached = new ArrayList<>(out);
        out.clear();
        return reached;
    }

    private boolean invoke(String name, JSONArray args) throws Exception {
        // An unknown module scans an empty array and so returns false.
        NativeModule module = modules.get(name.split("\\.")[0]);
        for (Method method : module == null ? new Method[0] : module.getClass().getMethods()) {
            // Matches by name alone, so for overloaded methods whichever one getMethods yields
            // first is used.
            if (name.equals(module.getName() + "." + method.getName()) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Parameters are filled by position: the i-th parameter reads the i-th JSON
                    // element, except that a Promise parameter gets this host.
                    if (types[i] == Promise.class) {
                        values[i] = this;
                    } else if (!args.isNull(i)) {
                        // Only ReadableMap parameters are converted. Other values go in as
                        // org.json gives them, such as an Integer for 2, and reflection unboxes
                        // them.
                        values[i] = types[i] == ReadableMap.class ? APMBridgeUtils.convertJsonToMap(args.getJSONObject(i)) : args.get(i);
                    }
                }
                method.invoke(module, values);
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        start(true).context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        modules.forEach((name, module) -> System.out.println(name + " " + ((ReactContextBaseJavaModule) module).getConstants()));
        // The calls file comes from the calls system property, or from the sample file by default;
        // blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/sample.calls")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                call(line).forEach(System.out::println);
                // Runs delayed main-thread work such as the 300 ms badge close, after which an
                // empty call prints whatever that work sent.
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
                call("").forEach(System.out::println);
            }
        }
    }
}
