/*
 * Exposes the APM SDK singleton to React Native JavaScript as the native module APMModule. Most
 * methods fetch the SDK through getAPM from the base class and forward their arguments, doing
 * nothing when no context is available. Methods that take a Promise use getAPM(promise), which
 * already rejects the promise when there is no context, so they only resolve. Badge clicks flow
 * the other way: a registered listener emits onBadgeClick events back to JavaScript.
 */
package com.evrara.bridge.apm;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.evrara.apm.sdk.APM;
import com.evrara.apm.sdk.APMOnBadgeClickListener;
import com.evrara.apm.sdk.APMPublic;
import com.evrara.apmservices.animations.anims_interface.APMAnimationListener;
import com.evrara.bridge.apm.abs.APMReactContextBaseJavaModule;
import com.evrara.bridge.apm.utils.APMBridgeUtils;

import java.util.HashMap;
import java.util.Map;

public class APMModule extends APMReactContextBaseJavaModule {

    /**
     * Event name JavaScript listens on; each badge click emits it with a map holding the clicked
     * badge id under the key badge.
     */
    private final static String EVENT_ON_BADGE_CLICK = "onBadgeClick";

    public APMModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "APMModule";
    }

    /**
     * Returns a new empty map on each call, so JavaScript sees no constants on this module.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        return constants;
    }

    @ReactMethod
    public void initAppWithPartnerID(String partnerID, String partnerSecret) {
        APM apm = getAPM();
        if (apm != null) {
            apm.initApp(partnerID, partnerSecret);
        }
    }

    /**
     * Same as initAppWithPartnerID but also forwards an app id as the third argument to initApp.
     */
    @ReactMethod
    public void initAppWithAppID(String partnerID, String partnerSecret, String appId) {
        APM apm = getAPM();
        if (apm != null) {
            apm.initApp(partnerID, partnerSecret, appId);
        }
    }

    /**
     * Replays the SDK's resume hook with the current activity and the intent that started it, so
     * it needs both an SDK instance and a foreground activity; if either is missing, nothing
     * happens.
     */
    @ReactMethod
    public void refreshSDK() {
        Activity activity = getCurrentActivity();
        APM apm = getAPM();
        if (apm != null && activity != null) {
            apm.onResume(activity, activity.getIntent());
        }
    }

    @ReactMethod
    public void removeActionWithActionName(String actionName) {
        APM apm = getAPM();
        if (apm != null) {
            apm.removeAction(actionName);
        }
    }

    @ReactMethod
    public void selectClassID(String classID) {
        APM apm = getAPM();
        if (apm != null) {
            apm.selectClassID(classID);
        }
    }

    @ReactMethod
    public void triggerAction(String actionName) {
        APM apm = getAPM();
        if (apm != null) {
            apm.triggerAction(actionName);
        }
    }

    @ReactMethod
    public void showBadge() {
        APM apm = getAPM();
        if (apm != null) {
            apm.showBadge();
        }
    }

    @ReactMethod
    public void hideBadge() {
        APM apm = getAPM();
        if (apm != null) {
            apm.hideBadge();
        }
    }

    /**
     * A badge value of 0 clears the listener; any other value installs a listener that reports
     * every click to JavaScript, whatever the clicked id.
     */
    @ReactMethod
    public void setOnBadgeClickListener(final int badge) {
        try {
            if (badge == 0) {
                APMPublic.sharedInstanceBadgeManager().setOnBadgeClickListener(null);
            } else {
                APMPublic.sharedInstanceBadgeManager().setOnBadgeClickListener(new APMOnBadgeClickListener() {

                    @Override
                    public boolean onBadgeClick(int badgeId) {
                        ReactContext context = APMModule.this.getReactApplicationContext();
                        if (context != null) {
                            WritableMap params = Arguments.createMap();
                            params.putInt("badge", badgeId);
                            APMBridgeUtils.sendEvent(context, EVENT_ON_BADGE_CLICK, params);
                            // Returns true only when the clicked id equals the registered badge;
                            // for example, if 2 is registered and 3 is clicked, the event still
                            // goes out with badge 3, but the result is false.
                            return (badge == badgeId);
                        }
                        // Without a React context, no event is sent and the listener returns
                        // false.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the SDK's boolean; when there is no context, the promise has already been
     * rejected with ERROR_NO_CONTEXT.
     */
    @ReactMethod
    public void isOpenBigBadge(Promise promise) {
        APM apm = getAPM(promise);
        if (apm != null) {
            promise.resolve(apm.isOpenBigBadge());
        }
    }

    @ReactMethod
    public void openBigBadge() {
        APM apm = getAPM();
        if (apm != null) {
            apm.openBigBadge();
        }
    }

    /**
     * The promise settles when the closing animation ends, not when closeBigBadge returns.
     */
    @ReactMethod
    public void closeBigBadge(final Promise promise) {
        try {
            APM apm = getAPM(promise);
            if (apm != null) {
                apm.closeBigBadge(new APMAnimationListener() {

                    @Override
                    public void onAnimationEnd() {
                        if (promise != null) {
                            promise.resolve(null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Synchronous errors from fetching the SDK or starting the animation reject with
            // ERROR_UNKNOWN and the exception's message.
            e.printStackTrace();
            promise.reject(APMConstants.ERROR_UNKNOWN, e.getLocalizedMessage());
        }
    }

    @ReactMethod
    public void setBaseUrl(String baseUrl) {
        APM apm = getAPM();
        if (apm != null) {
            apm.setBaseUrl(baseUrl);
        }
    }

    @ReactMethod
    public void getBaseUrl(Promise promise) {
        APM apm = getAPM(promise);
        if (apm != null) {
            promise.resolve(apm.getBaseUrl());
        }
    }

    @ReactMethod
    public void setDebugMode(boolean debugMode) {
        APM apm = getAPM();
        if (apm != null) {
            apm.setDebugMode(debugMode);
        }
    }

    @ReactMethod
    public void isDebugMode(Promise promise) {
        APM apm = getAPM(promise);
        if (apm != null) {
            promise.resolve(apm.isDebugMode());
        }
    }

    @ReactMethod
    public void setGeolocEnabled(boolean geolocEnabled) {
        APM apm = getAPM();
        if (apm != null) {
            apm.setGeolocEnabled(geolocEnabled);
        }
    }

    @ReactMethod
    public void isGeolocEnabled(Promise promise) {
        APM apm = getAPM(promise);
        if (apm != null) {
            promise.resolve(apm.isGeolocEnabled());
        }
    }

}
