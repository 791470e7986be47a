// Stand-in for the APM SDK's entry point.
package com.evrara.apm.sdk;

import android.content.Context;

public class APMPublic {

    private static final APM apm = new APM();

    public static APM sharedInstance(Context context) {
        return apm;
    }

    public static APM sharedInstanceBadgeManager() {
        return apm;
    }
}
