/*
 * Query menu host: maps the five entries of entries_menu_admin_query to their screens for the base
 * class.
 */
package com.braletor.managersetting.ui.fragments;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;

/**
 * Resident device status screen (menu 1): a sub-menu of read-only query screens.
 */
public class AdminQueryFragment extends SubMenuHostFragment {
    /**
     * Positions in entries_menu_admin_query; the array and this numbering must keep the same
     * order.
     */
    public static final int SUB_MENU_IDX_VERSION_INFO   = 0;  // 버전 정보
    public static final int SUB_MENU_IDX_STORAGE_INFO   = 1;  // 저장 공간
    public static final int SUB_MENU_IDX_GUARD_INFO     = 2;  // 경비실 정보
    public static final int SUB_MENU_IDX_CCTV_INFO      = 3;  // CCTV 정보
    public static final int SUB_MENU_IDX_ETC_INFO       = 4;  // 기타 정보

    public AdminQueryFragment() {
    }

    @Override
    protected int getSubMenuArrayId() {
        return R.array.entries_menu_admin_query;
    }

    @Override
    protected Fragment createSubMenuFragment(int menuIdx) {
        switch (menuIdx) {
            case SUB_MENU_IDX_VERSION_INFO:
                return new QueryVersionInfoFragment();
            case SUB_MENU_IDX_STORAGE_INFO:
                return new QueryStorageInfoFragment();
            case SUB_MENU_IDX_GUARD_INFO:
                return new QueryGuardInfoFragment();
            case SUB_MENU_IDX_CCTV_INFO:
                return new QueryCCTVInfoFragment();
            case SUB_MENU_IDX_ETC_INFO:
                return new QueryEtcInfoFragment();
            // An index above 4 gives null, and no screen is swapped in.
            default:
                return null;
        }
    }
}
