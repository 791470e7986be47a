// Stand-in for the APM SDK's APMUserLogoutListener.
package com.evrara.apmservices.sdk.user;

import com.evrara.apmservices.net.APMException;

public interface APMUserLogoutListener {

    void userLogoutSuccess();

    void failure(APMException e);
}
