// Stand-in for the APM SDK's APMUserConnectListener.
package com.evrara.apmservices.sdk.user;

import com.evrara.apmservices.model.APMUser;
import com.evrara.apmservices.net.APMException;

public interface APMUserConnectListener {

    void userConnectSuccess(APMUser user);

    void failure(APMException e);
}
