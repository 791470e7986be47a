/*
 * Shared log tag plus the error codes and message used when rejecting bridge promises.
 */
package com.evrara.bridge.apm;

public class APMConstants {

    public final static String TAG = "APMBannerReact";
    
    public final static String ERROR_UNKNOWN = "500";
    public final static String ERROR_NO_CONTEXT = "-1000";

    public final static String MESSAGE_ERROR_NO_CONTEXT = "No context...";

}
