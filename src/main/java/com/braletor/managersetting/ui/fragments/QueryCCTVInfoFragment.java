/*
 * Shows the CCTV setting entries stored in MainDatabaseManager as text, reusing the version-info
 * layout and its scroll view. onAttach takes the manager from MainActivity. onViewCreated binds
 * the result TextView and then calls showCCTVInfo once, which places the getAllCCTVInfo output
 * under a running number. Lifting a finger on the scroll view calls
 * MainActivity.setFinishTimerReset, and the listener returns false so that normal scrolling still
 * happens.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.activities.MainActivity;

import java.util.List;

public class QueryCCTVInfoFragment extends Fragment {
    private static final String TAG = "QueryCCTVInfoFragment";
    private final boolean DEBUG = true;

    private Activity mActivity;
    private TextView mTV_Result;
    private MainDatabaseManager mMainDatabaseManager;

    /**
     * Prefix number for each block that showCCTVInfo appends; because it is post-incremented, the
     * first block is labelled 1.
     */
    private int mNumber = 1;
    public final int CCTV_IDX_MIN = 0;
    public final int CCTV_IDX_MAX = 100;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;

        // Taken at attach time, so getAllCCTVInfo depends on MainActivity having a manager ready
        // before the view is built.
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG)  Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.version_info_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTV_Result = view.findViewById(R.id.tv_version_info);
        ScrollView scrollView = view.findViewById(R.id.tv_version_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                switch(action) {
                    case MotionEvent.ACTION_UP:
                        MainActivity.setFinishTimerReset();
                        break;
                }

                return false;
            }
        });

        showCCTVInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void showCCTVInfo() {
        StringBuilder cctvStr = new StringBuilder();
        cctvStr.append(String.valueOf(mNumber++) + ". ");
        cctvStr.append(getAllCCTVInfo());

        // append adds to any text already in the view instead of replacing it.
        mTV_Result.append(cctvStr + "\n");
    }

    private String getAllCCTVInfo() {
        StringBuilder cctvInfo = new StringBuilder();
        List<String> cctvList = mMainDatabaseManager.getSettingDataSubDev(222);
        // A null list leaves the result empty.
        if (cctvList != null) {
            // 세 번째 항목부터 두 개씩 한 줄로 출력
            for (int idx=CCTV_IDX_MIN+2; idx<cctvList.size(); idx++) {
                cctvInfo.append(cctvList.get(idx));
                // An even index is followed by a space and an odd index by a newline. With six
                // items, items 2 and 3 share a line, then items 4 and 5. With five items, item 4
                // ends with a space and no newline, and two or fewer items give an empty string.
                if ((idx+1) % 2 == 0) {
                    cctvInfo.append("\n");
                } else {
                    cctvInfo.append(" ");
                }
            }
        }

        Log.d(TAG, "CCTV : " + cctvInfo);
        return cctvInfo.toString();
    }

}
