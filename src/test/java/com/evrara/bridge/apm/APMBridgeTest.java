/*
 * Robolectric tests that drive the bridge the way JavaScript would. Each call goes through
 * APMExample, which finds the module and its @ReactMethod by name. The tests then check what
 * reached JavaScript (events, resolves and rejects) and what the SDK logged under the APM tag.
 */
package com.evrara.bridge.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** The jobs, as JavaScript calls them, through the example's host and the modules APMPackage hands it. */
@RunWith(RobolectricTestRunner.class)
public class APMBridgeTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh host
     * whose modules sit on a live context.
     */
    private final APMExample host = new APMExample().start(true);

    /**
     * Returns, in order, the messages logged under the APM tag, which the SDK uses for the calls
     * whose state cannot be read back.
     */
    private static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("APM").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void packageHandsOverTheModulesAndTheirConstants() {
        assertEquals(Set.of("APMModule", "APMConfigModule", "APMUIServicesUserModule"), host.modules.keySet());
        // Copying into a TreeMap sorts the keys, so the toString comparison does not depend on the
        // module's map order.
        assertEquals("{APM_BADGE_ADMIN=6, APM_BADGE_GIFT=5, APM_BADGE_INFOS=4, APM_BADGE_INIT=1, APM_BADGE_OTHER_WIN=3, "
                        + "APM_BADGE_WIN=2, BROADCAST_RECEIVER_ACTION_DEEPLINK_CLICKED=apm.deeplink.clicked, "
                        + "BROADCAST_RECEIVER_DEEPLINK_KEY=deeplinkUrl}",
                new TreeMap<>(((ReactContextBaseJavaModule) host.modules.get("APMConfigModule")).getConstants()).toString());
    }

    @Test
    public void initRefreshActionsClassIdAndBadgeVisibilityReachTheSdk() {
        // Each entry is a method name, optionally followed by its arguments as a JSON array;
        // org.json accepts the single-quoted strings.
        for (String call : List.of("refreshSDK", "initAppWithPartnerID ['p', 's']", "initAppWithAppID ['p', 's', 'app']",
                "triggerAction ['a']", "triggerAction ['b']", "removeActionWithActionName ['a']",
                "selectClassID ['c']", "showBadge", "hideBadge")) {
            host.call("APMModule." + call);
        }
        // Nine calls give eight lines. refreshSDK logs nothing while no activity has resumed, the
        // partner-ID init logs a null app id, and removing a leaves [b].
        assertEquals(List.of("initApp p null", "initApp p app", "actions [a]", "actions [a, b]", "actions [b]",
                "classID c", "badge shown", "badge hidden"), sdkLog());
        // Once an activity has resumed, refreshSDK reaches onResume, which is logged as the ninth
        // line (index 8).
        host.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        host.call("APMModule.refreshSDK");
        assertTrue(sdkLog().get(8).startsWith("onResume Intent"));
    }

    @Test
    public void badgeClicksSendEventsAndAnswerTrueOnlyForTheRegisteredBadge() {
        host.call("APMModule.setOnBadgeClickListener [2]");
        // Every tap emits onBadgeClick with the badge id, but only the registered id 2 makes the
        // listener answer true.
        assertEquals(List.of("event onBadgeClick {badge=2}", "listener answered true"), host.call("tap 2"));
        assertEquals(List.of("event onBadgeClick {badge=5}", "listener answered false"), host.call("tap 5"));
        // After registering with 0, a tap on 2 emits nothing and answers false.
        host.call("APMModule.setOnBadgeClickListener [0]");
        assertEquals(List.of("listener answered false"), host.call("tap 2"));
    }

    @Test
    public void closeBigBadgeResolvesOnlyWhenTheAnimationHasEnded() {
        host.call("APMModule.openBigBadge");
        assertEquals(List.of("resolve true"), host.call("APMModule.isOpenBigBadge"));
        // Nothing is resolved yet, because the close completes only when the animation-end
        // callback runs 300 ms later on the main looper.
        assertEquals(List.of(), host.call("APMModule.closeBigBadge"));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The delayed task resolves the pending closeBigBadge promise with null. That result
        // appears before this call's own false because call returns everything sent since the
        // previous call.
        assertEquals(List.of("resolve null", "resolve false"), host.call("APMModule.isOpenBigBadge"));
    }

    @Test
    public void settingsAreReadBack() {
        host.call("APMModule.setBaseUrl ['https://apm.example.test/']");
        host.call("APMModule.setDebugMode [true]");
        host.call("APMModule.setGeolocEnabled [true]");
        assertEquals(List.of("resolve https://apm.example.test/"), host.call("APMModule.getBaseUrl"));
        assertEquals(List.of("resolve true"), host.call("APMModule.isDebugMode"));
        assertEquals(List.of("resolve true"), host.call("APMModule.isGeolocEnabled"));
    }

    @Test
    public void userConnectsAndLogsOutOrGetsTheSdkCode() {
        String user = "APMUIServicesUserModule.";
        // An empty email with no other user id is rejected with code 400.
        assertEquals(List.of("reject 400 No user id"), host.call(user + "userClientConnect ['Ada', null, '', 'pw']"));
        // The segments come back with 3 as an int, 0.5 as a double and the null kept inside the
        // list, and client-1 becomes clientId.
        assertEquals(List.of("resolve {firstname=Ada, clientId=client-1, email=ada@example.test, "
                        + "segments={score=3, ratio=0.5, tags=[vip, null], prefs={news=true}}}"),
                host.call(user + "userClientConnect ['Ada', null, 'ada@example.test', 'pw', null, null, 'client-1', "
                        + "{'score': 3, 'ratio': 0.5, 'tags': ['vip', null], 'prefs': {'news': true}}]"));
        assertEquals(List.of("resolve null"), host.call(user + "userLogout"));
        // A second logout finds no connected user and rejects with 403.
        assertEquals(List.of("reject 403 No user"), host.call(user + "userLogout"));
    }

    @Test
    public void modulesWithoutContextRejectPromisesAndDoNothingElse() {
        // Built with start(false), so every module has a null context.
        APMExample orphan = new APMExample().start(false);
        for (String call : List.of("APMModule.getBaseUrl", "APMModule.closeBigBadge", "APMUIServicesUserModule.userLogout",
                "APMUIServicesUserModule.userClientConnect [null, null, 'a@b.c']")) {
            // Each promise method rejects with code -1000 instead of answering.
            assertEquals(List.of("reject -1000 No context..."), orphan.call(call));
        }
        orphan.call("APMModule.showBadge");
        orphan.call("APMModule.setOnBadgeClickListener [2]");
        assertEquals(List.of("listener answered false"), orphan.call("tap 2"));
        // Only the listener registration reached the SDK log; showBadge logged nothing, and the
        // registered listener still answers false without emitting an event.
        assertEquals(List.of("badge listener true"), sdkLog());
    }
}
