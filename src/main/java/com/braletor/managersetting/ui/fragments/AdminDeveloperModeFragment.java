/*
 * Developer-mode menu host with a single sub-menu entry, which opens SetSeverIPFragment.
 */
package com.braletor.managersetting.ui.fragments;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;

/**
 * Developer mode screen (menu 8): a sub-menu holding the server, manage-PC and FTP address setting.
 */
public class AdminDeveloperModeFragment extends SubMenuHostFragment {
    public static final int SUB_MENU_IDX_SERVER_IP_SETTING = 0;  // 서버 IP 설정

    public AdminDeveloperModeFragment() {
    }

    @Override
    protected int getSubMenuArrayId() {
        return R.array.entries_menu_admin_developer_mode;
    }

    @Override
    protected Fragment createSubMenuFragment(int menuIdx) {
        switch (menuIdx) {
            case SUB_MENU_IDX_SERVER_IP_SETTING:
                return new SetSeverIPFragment();
            // Any other index gives null, so the host swaps in nothing.
            default:
                return null;
        }
    }
}
