/*
 * Stand-in for the StartApp ad SDK's SplashConfig, an ad service that is not rebuilt here: only
 * the setter and the theme the app uses.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { SKY }

    /**
     * Ignores the theme in this stub, whereas StartApp's SplashConfig keeps it for its splash
     * screen.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
