/*
 * Check menu host: the base class shows the entries of entries_menu_admin_check and asks
 * createSubMenuFragment for the screen of the tapped entry.
 */
package com.braletor.managersetting.ui.fragments;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;

/**
 * Check screen (menu 2): a sub-menu of the controller, sensor, network and hardware checks.
 */
public class AdminCheckFragment extends SubMenuHostFragment {
    /**
     * These indexes are positions in entries_menu_admin_check, so the array and this numbering
     * must stay in the same order.
     */
    public static final int SUB_MENU_IDX_CHECK_CONTROLLER = 0;  // 컨트롤러 점검
    public static final int SUB_MENU_IDX_CHECK_SENSOR     = 1;  // 센서 점검
    public static final int SUB_MENU_IDX_CHECK_NETWORK    = 2;  // 네트워크 점검
    public static final int SUB_MENU_IDX_CHECK_ETC        = 3;  // 기타 점검

    public AdminCheckFragment() {
    }

    @Override
    protected int getSubMenuArrayId() {
        return R.array.entries_menu_admin_check;
    }

    @Override
    protected Fragment createSubMenuFragment(int menuIdx) {
        switch (menuIdx) {
            case SUB_MENU_IDX_CHECK_CONTROLLER:
                return new CheckControllerFragment();
            case SUB_MENU_IDX_CHECK_SENSOR:
                return new CheckSensorFragment();
            case SUB_MENU_IDX_CHECK_NETWORK:
                return new CheckNetworkFragment();
            case SUB_MENU_IDX_CHECK_ETC:
                return new CheckEtcFragment();
            // An index with no screen gives null, and the host then leaves the current screen in
            // place.
            default:
                return null;
        }
    }
}
