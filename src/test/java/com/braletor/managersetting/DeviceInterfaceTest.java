package com.braletor.managersetting;

import org.junit.Test;

import kr.co.evnoto.v40ioctl.V40IF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The JNI driver path: V40IF reaches the wpd_v40interface2-jni natives (answered by the stand-in). */
public class DeviceInterfaceTest extends AppTestBase {
    @Test
    public void v40InterfaceOpensControlsAndClosesAndSetsTheCamera() {
        model(31100);
        V40IF v40if = new V40IF();
        assertEquals(0, v40if.WpdInterfaceOpen());
        assertEquals(0, v40if.WpdInterfaceControl(1, 1));
        assertEquals(0, v40if.WpdInterfaceClose());
        assertTrue(v40if.setCameraConfigure(1));
    }
}
