// Stand-in for the APM SDK's sign-in service: the connected user lives in memory.
package com.evrara.apm.sdk.service;

import android.content.Context;
import android.text.TextUtils;

import com.evrara.apmservices.model.APMUser;
import com.evrara.apmservices.net.APMException;
import com.evrara.apmservices.sdk.user.APMUserConnectListener;
import com.evrara.apmservices.sdk.user.APMUserLogoutListener;

import java.util.HashMap;
import java.util.UUID;

public class APMUIServicesUser {

    private static APMUser connectedUser;

    public static void userClientConnect(Context context, String firstname, String lastname, String email,
                                         String password, String facebookId, String partnerClientId,
                                         String oldClientId, HashMap segments, APMUserConnectListener listener) {
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(facebookId) && TextUtils.isEmpty(partnerClientId)) {
            listener.failure(new APMException(400, "No user id"));
        } else {
            APMUser user = new APMUser();
            user.clientId = TextUtils.isEmpty(oldClientId) ? UUID.randomUUID().toString() : oldClientId;
            user.firstname = firstname;
            user.lastname = lastname;
            user.email = email;
            user.facebookId = facebookId;
            user.partnerClientId = partnerClientId;
            user.segments = segments;
            listener.userConnectSuccess(connectedUser = user);
        }
    }

    public static void userLogout(Context context, APMUserLogoutListener listener) {
        if (connectedUser == null) {
            listener.failure(new APMException(403, "No user"));
        } else {
            connectedUser = null;
            listener.userLogoutSuccess();
        }
    }
}
