// Plain stand-in for the wall pad device service's smart distribution board data classes.
package com.braletor.commons;

public class Sdb_DataClasses {
    public static class LivingEnergyMeterClass {
        public Object Data;

        public static class LightRegisterClass {
            public boolean Registering;
            public byte Regi_Count;

            public String ToString() {
                return "Registering=" + Registering + " Regi_Count=" + Regi_Count;
            }
        }

        public static class ConcentRegisterClass {
            public boolean Registering;
            public byte Regi_Count;

            public String ToString() {
                return "Registering=" + Registering + " Regi_Count=" + Regi_Count;
            }
        }
    }
}
