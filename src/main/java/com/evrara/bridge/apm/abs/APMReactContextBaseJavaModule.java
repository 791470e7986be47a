/*
 * Base for the bridge modules that centralises how the APM SDK and an Android Context are
 * obtained. APMBridgeUtils supplies the context from the application context and the current
 * activity, and the SDK instance is looked up from that context. Passing a Promise makes a missing
 * context reject it with ERROR_NO_CONTEXT, while the no-argument forms just return null.
 */
package com.evrara.bridge.apm.abs;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.evrara.apm.sdk.APM;
import com.evrara.apm.sdk.APMPublic;
import com.evrara.bridge.apm.APMConstants;
import com.evrara.bridge.apm.utils.APMBridgeUtils;

public abstract class APMReactContextBaseJavaModule extends ReactContextBaseJavaModule {

    public APMReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Null-promise form: callers get null with no rejection and must skip their work themselves.
     */
    protected APM getAPM() {
        return getAPM(null);
    }

    protected APM getAPM(Promise promise) {
        APM apm = null;
        Context context = getContextFromModule(promise);
        if (context != null) {
            apm = APMPublic.sharedInstance(context);
        }
        return apm;
    }

    protected Context getContextFromModule() {
        return getContextFromModule(null);
    }

    protected Context getContextFromModule(Promise promise) {
        Context context = APMBridgeUtils.getContextFromModule(getReactApplicationContext(), getCurrentActivity());
        // Because the promise is rejected here, callers that receive null must not settle it
        // again.
        if (context == null && promise != null) {
            Log.w(APMConstants.TAG, "Promise reject with ERROR_NO_CONTEXT");
            promise.reject(APMConstants.ERROR_NO_CONTEXT, APMConstants.MESSAGE_ERROR_NO_CONTEXT);
        }
        return context;
    }

}
