/*
 * Builds the admin settings screen: it reads the admin menu titles from a string-array resource,
 * drops some entries depending on whether Version reports gateway usage and on the model type, and
 * hands the remaining titles to an AdminSubMenu row. Taps on that row come back through
 * onSubMenuChanged, which maps the tapped position back to the entry's index in the untrimmed
 * resource array and swaps the matching settings fragment into the menu_content container.
 * mMenuItems links the two steps, so onViewCreated must fill it before any tap or the first call
 * for position 0.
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

import java.util.Arrays;

import kr.co.evnoto.wallpadsupport.Version;

public class AdminSettingFragment extends Fragment implements AdminSubMenu.SubMenuChangedListener {
    private static final String TAG = "AdminSettingFragment";
    private final boolean DEBUG = true;

    /**
     * These are indices in the resource array. After onViewCreated removes entries, positions 5
     * to 7 show different entries per model, so onSubMenuChanged looks up the entry shown at the
     * tapped position.
     */
    public static final int SUB_MENU_IDX_CONTROLLER_SETTING             = 0;  // 컨트롤러 등록/해제
    public static final int SUB_MENU_IDX_ENERGY_MANAGEMENT_SETTING       = 1;  // 전기기관 설정
    public static final int SUB_MENU_IDX_ADDED_FUNCTION_SETTING         = 2;    // 추가기능 설정
    public static final int SUB_MENU_IDX_CALL_FUNCTION_SETTING          = 3;    // 번호 설정
    public static final int SUB_MENU_IDX_DETAIL_FUNCTION_SETTING           = 4;    // 기능 설정
    public static final int SUB_MENU_IDX_LIVEM_CONCENT_REGI_SETTING     = 5;    // 동의서 설정
    public static final int SUB_MENU_IDX_SUBWPD_SETTING                 = 6;    // 부월패드 등록/해제
    public static final int SUB_MENU_IDX_DEBUGGING_SETTING              = 7;    // 디버깅

    private View mRootView;
    private AdminSubMenu mAdminSubMenu;
    private String[] mMenuItems;

    /**
     * The menu item given by the fragment arguments.
     */
    private AdminMenu.MenuItem mItem;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AdminSettingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mItem is set only when the arguments carry Const.ARG_ITEM_ID; otherwise it stays null.
        if (getArguments().containsKey(Const.ARG_ITEM_ID)) {
            mItem = AdminMenu.ITEM_MAP.get(getArguments().getString(Const.ARG_ITEM_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_admin_setting, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String[] inputmenuItem = null;
        // menuItem holds every title in resource order. Each branch below copies the leading
        // entries unchanged and differs only in which of the last three entries it keeps, so the
        // trimming needs at least three entries.
        String[] menuItem = getActivity().getResources().getStringArray(R.array.entries_menu_admin_setting);

        if(Version.getGatewayUsage() == true)
        {
            if(Version.getModelType() == 31120 || Version.getModelType() == 31520
                    || Version.getModelType() == 31640)
            {
                // 끝에서 세번째, 두번째 항목을 제외한다.
                inputmenuItem = new String[menuItem.length-2];
                Log.d(TAG, "[onViewCreated] inputmenuItem.length ["+inputmenuItem.length+"]");

                // With n resource entries the result has n - 2 titles. Indexes 0 to n - 4 are
                // copied, then slot n - 3 takes the last entry and the loop stops. For n = 8 the
                // shown list is entries 0–4 and then 7, so position 5 opens entry 7.
                for (int i = 0; i < menuItem.length-2; i++)
                {
                    if(i == menuItem.length - 3)
                    {
                        inputmenuItem[i] = menuItem[i + 2];
                        break;
                    }
                    inputmenuItem[i] = menuItem[i];
                }
            }
            else if(Version.getModelType() == 31660)
            {
                // 끝에서 세번째 항목을 제외한다.
                inputmenuItem = new String[menuItem.length-1];
                Log.d(TAG, "[onViewCreated] inputmenuItem.length ["+inputmenuItem.length+"]");

                // The result has n - 1 titles. The loop copies up to index n - 4, then at i = n -
                // 3 fills the last two slots with entries n - 2 and n - 1 and breaks, so only
                // entry n - 3 is skipped. For n = 8 the list is entries 0–4, 6 and 7.
                for (int i = 0; i < menuItem.length-2; i++)
                {
                    if(i == menuItem.length - 3)
                    {
                        inputmenuItem[i] = menuItem[i + 1];
                        inputmenuItem[i + 1] = menuItem[i + 2];
                        break;
                    }
                    inputmenuItem[i] = menuItem[i];
                }
            }
            else
            {
                // 서브 게이트를 사용할경우
                inputmenuItem = new String[menuItem.length-1];
                Log.d(TAG, "[onViewCreated] inputmenuItem.length ["+inputmenuItem.length+"]");

                // Entries 0 to n - 3 are copied, then at i = n - 2 the last entry is placed and
                // the loop breaks, which leaves out entry n - 2. For n = 8 the list is entries 0–5
                // and 7.
                for (int i = 0; i < menuItem.length-1; i++)
                {
                    if(i == menuItem.length - 2)
                    {
                        inputmenuItem[i] = menuItem[i + 1];
                        break;
                    }
                    inputmenuItem[i] = menuItem[i];
                }
            }
        }
        else
        {
            // 서브 게이트를 사용안하는경우
            if (Version.getModelType() == 31110 ||
                    Version.getModelType() == 31510 ||
                    Version.getModelType() == 31650 ||
                    Version.getModelType() == 31670)
            {
                inputmenuItem = new String[menuItem.length-1];
                Log.d(TAG, "[onViewCreated] inputmenuItem.length [" + inputmenuItem.length + "]");

                // From i = n - 3 on, each slot takes the next entry, so slots n - 3 and n - 2 hold
                // entries n - 2 and n - 1 and entry n - 3 is left out. This matches the 31660
                // gateway branch; for n = 8 the list is entries 0–4, 6 and 7.
                for (int i = 0; i < menuItem.length-1; i++)
                {
                    if(i == menuItem.length - 3 || i == menuItem.length - 2)
                    {
                        inputmenuItem[i] = menuItem[i+1];
                    }
                    else
                    {
                        inputmenuItem[i] = menuItem[i];
                    }
                }
            }
            else
            {
                inputmenuItem = new String[menuItem.length-2];
                // The result has n - 2 titles. Only slot n - 3 differs, and it takes the last
                // entry, so entries n - 3 and n - 2 are both left out. For n = 8 the list is
                // entries 0–4 and 7.
                for (int i = 0; i < menuItem.length-2; i++)
                {
                    if(i == menuItem.length - 3)
                    {
                        inputmenuItem[i] = menuItem[i+2];
                    }
                    else
                    {
                        inputmenuItem[i] = menuItem[i];
                    }
                }
            }
        }

        // Kept in a field because onSubMenuChanged translates positions back through this same
        // array, so it must be assigned before the initial call below.
        mMenuItems = inputmenuItem;
        // Passing this makes the fragment the listener, so a tap on an item calls onSubMenuChanged
        // with that item's position in inputmenuItem.
        mAdminSubMenu = new AdminSubMenu(getActivity(), inputmenuItem, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup vgSubMenu = (ViewGroup) view.findViewById(R.id.sub_menu_layout);
        vgSubMenu.addView(mAdminSubMenu.getView(), params);

        // Selects and opens the first shown entry. With four or more resource entries, every
        // branch keeps entry 0 in position 0, so this opens the controller settings page.
        onSubMenuChanged(0);
    }

    @Override
    public void onSubMenuChanged(int menuIdx) {
        if(DEBUG) Log.d(TAG, "onSubMenuChanged() menuIdx : "+menuIdx);
        MainActivity.setFinishTimerReset();

        // The entry shown at menuIdx, as its index in the resource array
        int entryIdx = Arrays.asList(getResources().getStringArray(R.array.entries_menu_admin_setting))
                .indexOf(mMenuItems[menuIdx]);

        // The item is highlighted before the page is swapped. When menuIdx is already selected,
        // setMenuSelected returns early, yet the switch below still runs and replaces the page
        // with a fresh fragment.
        mAdminSubMenu.setMenuSelected(menuIdx, true);
        // indexOf compares titles with equals and returns the first match, so two entries with the
        // same title would both map to the earlier index. A title that is not found gives -1,
        // which falls to default and leaves the current page in place. For example, in the first
        // gateway branch with eight entries, position 5 holds entry 7 and opens the debugging
        // page.
        switch (entryIdx) {
            // Each case builds a new fragment and replaces whatever occupies R.id.menu_content.
            // commit() schedules the transaction instead of running it at once, so the new page
            // appears after this method returns.
            case SUB_MENU_IDX_CONTROLLER_SETTING:
                {
                    SettingControllerFragment fragment = new SettingControllerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_ENERGY_MANAGEMENT_SETTING:
                    {
                        SettingEnergyManagementFragment fragment = new SettingEnergyManagementFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.menu_content, fragment).commit();
                    }
                break;

            case SUB_MENU_IDX_ADDED_FUNCTION_SETTING:
                {
                    SettingAdditionalFunctionFragment fragment = new SettingAdditionalFunctionFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_CALL_FUNCTION_SETTING:
                {
                    SettingCallFunctionFragment fragment = new SettingCallFunctionFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_DETAIL_FUNCTION_SETTING:
                {
                    SettingDetailFunctionFragment fragment = new SettingDetailFunctionFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_LIVEM_CONCENT_REGI_SETTING:
                {
                    SettingEMLivingRegiFrag fragment = new SettingEMLivingRegiFrag();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_SUBWPD_SETTING:
                {
                    SettingSubWpdSettingFragment fragment = new SettingSubWpdSettingFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            case SUB_MENU_IDX_DEBUGGING_SETTING:
                {
                    SettingDebuggingFragment fragment = new SettingDebuggingFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().
                            replace(R.id.menu_content, fragment).commit();
                }
                break;

            default:
                break;
        }
    }

}
