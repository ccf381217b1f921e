/*
 * Base for the admin menu screens. onCreateView inflates fragment_admin_setting, then
 * onViewCreated fills its sub_menu_layout with an AdminSubMenu and opens entry 0. Every later
 * choice arrives through onSubMenuChanged. Subclasses supply only the string array and the factory
 * that maps an index to a screen.
 */
package com.braletor.managersetting.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;

/**
 * A menu screen made as AdminSettingFragment is: an AdminSubMenu built from a string array, whose
 * entry i swaps its screen into R.id.menu_content. Entry 0 is opened at start.
 */
public abstract class SubMenuHostFragment extends Fragment implements AdminSubMenu.SubMenuChangedListener {
    private final boolean DEBUG = true;

    private View mRootView;
    private AdminSubMenu mAdminSubMenu;

    /**
     * The menu item given by the fragment arguments.
     */
    private AdminMenu.MenuItem mItem;

    /** The string array of the sub-menu entries. */
    protected abstract int getSubMenuArrayId();

    /** The screen of sub-menu entry menuIdx, or null for none. */
    protected abstract Fragment createSubMenuFragment(int menuIdx);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this runs; a fragment created without arguments throws
        // NullPointerException here.
        if (getArguments().containsKey(Const.ARG_ITEM_ID)) {
            mItem = AdminMenu.ITEM_MAP.get(getArguments().getString(Const.ARG_ITEM_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_admin_setting, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String[] menuItem = getActivity().getResources().getStringArray(getSubMenuArrayId());

        // Passing this registers the fragment as the listener, so taps on entries call
        // onSubMenuChanged.
        mAdminSubMenu = new AdminSubMenu(getActivity(), menuItem, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup vgSubMenu = (ViewGroup) view.findViewById(R.id.sub_menu_layout);
        vgSubMenu.addView(mAdminSubMenu.getView(), params);

        // Must come after mAdminSubMenu is assigned, because onSubMenuChanged marks the entry on
        // it.
        onSubMenuChanged(0);
    }

    @Override
    public void onSubMenuChanged(int menuIdx) {
        if(DEBUG) Log.d(getClass().getSimpleName(), "onSubMenuChanged() menuIdx : "+menuIdx);
        // Each sub-menu change counts as activity and resets the activity's finish timer.
        MainActivity.setFinishTimerReset();

        mAdminSubMenu.setMenuSelected(menuIdx, true);
        Fragment fragment = createSubMenuFragment(menuIdx);
        if (fragment != null) {
            // The activity's fragment manager is used, so R.id.menu_content is looked up in the
            // activity's view tree and the new screen replaces whatever is held there.
            getActivity().getSupportFragmentManager().beginTransaction().
                    replace(R.id.menu_content, fragment).commit();
        }
    }
}
