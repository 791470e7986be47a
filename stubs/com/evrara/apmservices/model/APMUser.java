// Stand-in for the APM SDK's APMUser.
package com.evrara.apmservices.model;

import java.util.Map;

public class APMUser {

    public String clientId, firstname, lastname, email, facebookId, partnerClientId;
    public Map segments;
}
