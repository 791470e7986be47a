// Stand-in for the APM SDK's APMException.
package com.evrara.apmservices.net;

public class APMException {

    public int errorCode;
    public String errorMessage;

    public APMException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
