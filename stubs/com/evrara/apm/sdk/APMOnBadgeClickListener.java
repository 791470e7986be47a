// Stand-in for the APM SDK's APMOnBadgeClickListener.
package com.evrara.apm.sdk;

public interface APMOnBadgeClickListener {

    boolean onBadgeClick(int badgeId);
}
