// Stand-in for the APM SDK and its badge manager: keeps its state in memory and logs the calls that
// keep none; performBadgeClick stands in for the user tapping a badge.
package com.evrara.apm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evrara.apmservices.animations.anims_interface.APMAnimationListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class APM {

    public static final String TAG = "APM";

    private final Set<String> actions = new LinkedHashSet<>();
    private APMOnBadgeClickListener listener;
    private String baseUrl;
    private boolean bigBadgeOpen, debugMode, geolocEnabled;

    public void initApp(String partnerID, String partnerSecret) { initApp(partnerID, partnerSecret, null); }

    public void initApp(String partnerID, String partnerSecret, String appId) { Log.i(TAG, "initApp " + partnerID + " " + appId); }

    public void onResume(Activity activity, Intent intent) { Log.i(TAG, "onResume " + intent); }

    public void triggerAction(String actionName) {
        actions.add(actionName);
        Log.i(TAG, "actions " + actions);
    }

    public void removeAction(String actionName) {
        actions.remove(actionName);
        Log.i(TAG, "actions " + actions);
    }

    public void selectClassID(String classID) { Log.i(TAG, "classID " + classID); }

    public void showBadge() { Log.i(TAG, "badge shown"); }

    public void hideBadge() { Log.i(TAG, "badge hidden"); }

    public void openBigBadge() { bigBadgeOpen = true; }

    public boolean isOpenBigBadge() { return bigBadgeOpen; }

    public void closeBigBadge(APMAnimationListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            bigBadgeOpen = false;
            listener.onAnimationEnd();
        }, 300);
    }

    public void setOnBadgeClickListener(APMOnBadgeClickListener listener) {
        this.listener = listener;
        Log.i(TAG, "badge listener " + (listener != null));
    }

    public boolean performBadgeClick(int badgeId) { return listener != null && listener.onBadgeClick(badgeId); }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getBaseUrl() { return baseUrl; }

    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }

    public boolean isDebugMode() { return debugMode; }

    public void setGeolocEnabled(boolean geolocEnabled) { this.geolocEnabled = geolocEnabled; }

    public boolean isGeolocEnabled() { return geolocEnabled; }
}
