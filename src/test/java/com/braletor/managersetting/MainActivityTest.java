package com.braletor.managersetting;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startListsTheMenuAndOpensResidentDeviceStatus() {
        start();
        ListView menu = view(R.id.menu_list);
        String[] entries = activity.getResources().getStringArray(R.array.entries_main_menu);
        assertEquals(entries.length - 1, menu.getAdapter().getCount());
        assertEquals(entries[1], menu.getAdapter().getItem(1).toString());
        assertTrue(paneText().contains(activity.getString(R.string.version_info_ip)));
    }
}
