package com.braletor.WallPadDataMgr;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What one instance writes, a new instance reads back (the settings screens open one per use). */
@RunWith(RobolectricTestRunner.class)
public class WallPadDataMgrTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenThroughOneInstanceAreReadByANewOne() {
        WallpadStatusData status = new WallpadStatusData(context);
        status.SetServerIP("127.0.0.2", 30001);
        status.closeDB();
        status = new WallpadStatusData(context);
        assertEquals("127.0.0.2", status.GetServerIP());
        assertEquals(30001, status.GetServerPort());
        status.closeDB();

        wallpaddbmgr mgr = new wallpaddbmgr(context);
        wallpaddbmgr.AddressSet address = mgr.getAddressMGR();
        address.setAddress("101", "1001");
        address.setIPAddress("127.0.0.3");
        assertNull(address.Dong);
        mgr.closeDB();
        mgr = new wallpaddbmgr(context);
        address = mgr.getAddressMGR();
        assertEquals("101", address.Dong);
        assertEquals("1001", address.Ho);
        assertEquals("127.0.0.3", address.IPAddress);
        mgr.closeDB();
    }
}
