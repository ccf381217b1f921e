/*
 * Robolectric shadows for the open and close calls of the A20 and V40 driver interfaces. Each open
 * adds one to a shared static count and each close takes one away, so a test can check that a
 * scenario closed every handle it opened. Nothing in this class sets the count back to 0 between
 * tests; it can go below 0 if closes outnumber opens. Both calls always return 0.
 */
package com.braletor.managersetting.shadows;

import kr.co.evnoto.a20ioctl.A20IOInterface;
import kr.co.evnoto.v40ioctl.V40IOInterface2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Counts the A20 and V40 driver handles that are opened and not yet closed (the drivers' natives
 * do nothing here). For a test's @Config(shadows = ...): both shadows share the count.
 */
public class ShadowDriverHandles {
    public static int open;

    @Implements(A20IOInterface.class)
    public static class A20 {
        @Implementation
        public int WpdInterfaceOpen() { open++; return 0; }

        @Implementation
        public int WpdInterfaceClose() { open--; return 0; }
    }

    @Implements(V40IOInterface2.class)
    public static class V40 {
        @Implementation
        public int WpdInterfaceOpen() { open++; return 0; }

        @Implementation
        public int WpdInterfaceClose() { open--; return 0; }
    }
}
