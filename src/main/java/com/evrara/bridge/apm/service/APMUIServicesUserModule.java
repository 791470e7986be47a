/*
 * Bridges user sign-in and logout of the APM UI services to JavaScript as promise-returning
 * methods. Each method gets a context through the base class, hands the call to APMUIServicesUser
 * with a listener, and settles the promise from that listener once the SDK answers. SDK failures
 * reject with the SDK's error code as a string, while unexpected exceptions reject with
 * ERROR_UNKNOWN.
 */
package com.evrara.bridge.apm.service;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.evrara.apm.sdk.service.APMUIServicesUser;
import com.evrara.apmservices.model.APMUser;
import com.evrara.apmservices.net.APMException;
import com.evrara.apmservices.sdk.user.APMUserConnectListener;
import com.evrara.apmservices.sdk.user.APMUserLogoutListener;
import com.evrara.bridge.apm.APMConstants;
import com.evrara.bridge.apm.abs.APMReactContextBaseJavaModule;
import com.evrara.bridge.apm.utils.APMBridgeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class APMUIServicesUserModule extends APMReactContextBaseJavaModule {


    public APMUIServicesUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "APMUIServicesUserModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        return constants;
    }

    /**
     * All string arguments are passed through unchanged, so nulls from JavaScript reach the SDK as
     * null.
     */
    @ReactMethod
    public void userClientConnect(String firstname, String lastname, String email, String password,
                                  String facebookId, String partnerClientId, String oldClientId,
                                  ReadableMap segments, final Promise promise) {
        try {
            Context context = getContextFromModule(promise);
            // A null context has already rejected the promise in the base class, so nothing more
            // is done.
            if (context != null) {
                // Convert ReadableMap to HashMap
                HashMap hashSegments = null;
                // A null segments map stays null rather than becoming an empty map.
                if (segments != null) {
                    hashSegments = segments.toHashMap();
                }
                APMUIServicesUser.userClientConnect(context, firstname, lastname, email, password, facebookId,
                        partnerClientId, oldClientId, hashSegments, new APMUserConnectListener() {
                            @Override
                            public void userConnectSuccess(APMUser user) {
                                // The user is serialised with the shared Gson setup and reparsed
                                // as a JSONObject, so convertJsonToMap can build the WritableMap
                                // JavaScript receives; field names therefore follow that Gson
                                // configuration.
                                String userstring = APMBridgeUtils.createDefaultGson().toJson(user);
                                try {
                                    JSONObject userjson = new JSONObject(userstring);
                                    WritableMap params = APMBridgeUtils.convertJsonToMap(userjson);
                                    promise.resolve(params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    promise.reject(APMConstants.ERROR_UNKNOWN, e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void failure(APMException e) {
                                // Concatenating with an empty string turns the error code into the
                                // string that reject expects, so 401 becomes "401".
                                promise.reject(e.errorCode + "", e.errorMessage);
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown while starting the call land here; failures reported later
            // arrive through the listener.
            e.printStackTrace();
            promise.reject(APMConstants.ERROR_UNKNOWN, e.getLocalizedMessage());
        }
    }

    @ReactMethod
    public void userLogout(final Promise promise) {
        try {
            Context context = getContextFromModule(promise);
            if (context != null) {
                APMUIServicesUser.userLogout(context, new APMUserLogoutListener() {
                    @Override
                    public void userLogoutSuccess() {
                        // Logout yields no value, so JavaScript receives null.
                        promise.resolve(null);
                    }

                    @Override
                    public void failure(APMException e) {
                        promise.reject(e.errorCode + "", e.errorMessage);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(APMConstants.ERROR_UNKNOWN, e.getLocalizedMessage());
        }
    }

}
