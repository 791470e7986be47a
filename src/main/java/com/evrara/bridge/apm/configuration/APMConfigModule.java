/*
 * Publishes fixed values to JavaScript through getConstants: six badge type codes numbered 1 to 6,
 * and two strings named for a deep-link broadcast action and its extra key. The module has no
 * callable methods. The constant keys equal the field values, so changing a field changes the key
 * JavaScript reads.
 */
package com.evrara.bridge.apm.configuration;

import com.facebook.react.bridge.ReactApplicationContext;
import com.evrara.bridge.apm.abs.APMReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class APMConfigModule extends APMReactContextBaseJavaModule {

    private final static String APM_BADGE_INIT = "APM_BADGE_INIT";
    private final static String APM_BADGE_WIN = "APM_BADGE_WIN";
    private final static String APM_BADGE_OTHER_WIN = "APM_BADGE_OTHER_WIN";
    private final static String APM_BADGE_INFOS = "APM_BADGE_INFOS";
    private final static String APM_BADGE_GIFT = "APM_BADGE_GIFT";
    private final static String APM_BADGE_ADMIN = "APM_BADGE_ADMIN";

    private final static String BROADCAST_RECEIVER_ACTION_DEEPLINK_CLICKED = "BROADCAST_RECEIVER_ACTION_DEEPLINK_CLICKED";
    private final static String BROADCAST_RECEIVER_DEEPLINK_KEY = "BROADCAST_RECEIVER_DEEPLINK_KEY";


    public APMConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "APMConfigModule";
    }

    /**
     * A fresh map is built on each call, with Integer values for the badge codes and String values
     * for the two deep-link entries, so JavaScript sees numbers and strings respectively.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        constants.put(APM_BADGE_INIT, 1);
        constants.put(APM_BADGE_WIN, 2);
        constants.put(APM_BADGE_OTHER_WIN, 3);
        constants.put(APM_BADGE_INFOS, 4);
        constants.put(APM_BADGE_GIFT, 5);
        constants.put(APM_BADGE_ADMIN, 6);
        // Action name and extra key, paired for deep-link broadcasts as the constant names state.
        constants.put(BROADCAST_RECEIVER_ACTION_DEEPLINK_CLICKED, "apm.deeplink.clicked");
        constants.put(BROADCAST_RECEIVER_DEEPLINK_KEY, "deeplinkUrl");

        return constants;
    }



}
