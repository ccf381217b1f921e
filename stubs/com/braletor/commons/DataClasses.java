// Plain stand-in for the wall pad device service's data classes: the in-room sensor constants.
package com.braletor.commons;

public class DataClasses {
    public static class InRoomDetectSesnor {
        public static class ACTIONMODE {
            public static final byte ON = 1;
            public static final byte TEST_MODE = 2;

            public static String ToDebugString(byte mode) {
                if (mode == ON) return "ON";
                if (mode == TEST_MODE) return "TEST_MODE";
                return "MODE " + mode;
            }
        }

        public static class DETECTSTATUS {
            public static final byte DETECT_ON = 1;
        }
    }
}
