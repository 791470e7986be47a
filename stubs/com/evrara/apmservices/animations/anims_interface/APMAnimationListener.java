// Stand-in for the APM SDK's APMAnimationListener.
package com.evrara.apmservices.animations.anims_interface;

public interface APMAnimationListener {

    void onAnimationEnd();
}
