/*
 * Shadow over Robolectric's ContextImpl that answers getSystemService("ethernet") with an
 * EthernetManager and passes every other name to the usual shadow.
 */
package com.braletor.managersetting.shadows;

import android.app.Application;
import android.net.ethernet.EthernetManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's side of the vendor "ethernet" service (stubs/android/net/ethernet): every context
 * answers getSystemService("ethernet") with one EthernetManager per test (per Application).
 * Registered by the shadows= line of robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowEthernetContextImpl extends ShadowContextImpl {
    /**
     * Static, so every context sees the same manager; owner records the Application it was made
     * for.
     */
    private static Application owner;
    private static EthernetManager ethernetManager;

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if (!"ethernet".equals(name)) {
            return super.getSystemService(name);
        }
        // Robolectric gives each test a new Application, so the first ethernet lookup in a test
        // makes a new manager, and state set in one test never reaches the next.
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            ethernetManager = new EthernetManager();
        }
        return ethernetManager;
    }
}
