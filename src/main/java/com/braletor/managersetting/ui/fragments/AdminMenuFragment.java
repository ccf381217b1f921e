/*
 * Builds an AdminMenu over the host activity, and keeps the requested choice mode until that
 * menu's view exists. requestMenu and goPreMenu pass straight through to the menu and do nothing
 * before onCreateView has run.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;

/**
 * Left menu fragment, placed by the item_list fragment tag of activity_item_list. It shows an
 * AdminMenu and hands the selected menu id to the activity through Callbacks.
 */
public class AdminMenuFragment extends Fragment {
    private static final String TAG = "AdminMenuFragment";

    /**
     * The activity that holds this fragment implements this to learn which menu item was selected.
     */
    public interface Callbacks {
        void onItemSelected(String id);
    }

    private AdminMenu mAdminMenu;

    /**
     * Remembered so that a mode set before onCreateView is applied once the list exists.
     */
    private boolean mActivateOnItemClick = false;

    public AdminMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // The host activity must implement Callbacks; any other activity makes this cast throw
        // ClassCastException.
        mAdminMenu = new AdminMenu(activity, (Callbacks) activity);
        setActivateOnItemClick(mActivateOnItemClick);
        return mAdminMenu.getView();
    }

    /**
     * In two-pane mode the touched menu row is given the 'activated' state.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        mActivateOnItemClick = activateOnItemClick;
        // Before onCreateView there is no list yet, so only the flag is stored.
        if (mAdminMenu != null) {
            ListView listView = (ListView) mAdminMenu.getView().findViewById(R.id.menu_list);
            listView.setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        }
    }

    public void requestMenu(int position) {
        if (mAdminMenu != null) {
            mAdminMenu.requestMenu(position);
        }
    }

    public void goPreMenu() {
        if (mAdminMenu != null) {
            mAdminMenu.goPreMenu();
        }
    }
}
