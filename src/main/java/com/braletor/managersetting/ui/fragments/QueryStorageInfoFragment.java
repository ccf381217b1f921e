/*
 * Shows sizes for internal storage, a USB volume at a fixed path and system memory as numbered
 * text lines in a scrolling text view. Once the view exists, getStorageInfo writes three section
 * headings and calls showStorageInfo for nine type codes in order. showStorageInfo builds each
 * numbered label and asks queryStorageInfo for the formatted size, which comes from StorageUtil or
 * from an ActivityManager memory snapshot wrapped in MemResource. The attached activity, the
 * result view and the running row counter are shared state, so onAttach and onViewCreated must run
 * before any row is written. Lifting a finger from the scroll view also resets a timer in
 * MainActivity.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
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
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StorageUtil;
import com.braletor.managersetting.util.StringUtil;

public class QueryStorageInfoFragment extends Fragment {
    private static final String TAG = "QueryStorageInfoFragment";
    private final boolean DEBUG = true;

    /**
     * Set in onAttach. It supplies every label string and the context for the memory query, so it
     * must be non-null before getStorageInfo runs.
     */
    private Activity mActivity;
    private TextView mTV_Result;

    /**
     * The type codes run consecutively from 101: internal storage is 101–103, USB is 104–106 and
     * memory is 107–109, each group ordered total, used, available. Both switches dispatch on
     * these values, so a new code needs a case in each of them.
     */
    public final int INFO_TYPE_STORAGE_BASE = 101;
    public final int INFO_TYPE_INTERNAL_STORAGE_TOTAL_SIZE = INFO_TYPE_STORAGE_BASE;
    public final int INFO_TYPE_INTERNAL_STORAGE_USED_SIZE = INFO_TYPE_INTERNAL_STORAGE_TOTAL_SIZE + 1;
    public final int INFO_TYPE_INTERNAL_STORAGE_AVAILABLE_SIZE = INFO_TYPE_INTERNAL_STORAGE_USED_SIZE + 1;
    public final int INFO_TYPE_USB_STORAGE_0_TOTAL_SIZE = INFO_TYPE_INTERNAL_STORAGE_AVAILABLE_SIZE + 1;
    public final int INFO_TYPE_USB_STORAGE_0_USED_SIZE = INFO_TYPE_USB_STORAGE_0_TOTAL_SIZE + 1;
    public final int INFO_TYPE_USB_STORAGE_0_AVAILABLE_SIZE = INFO_TYPE_USB_STORAGE_0_USED_SIZE + 1;
    public final int INFO_TYPE_MEMORY_TOTAL_SIZE = INFO_TYPE_USB_STORAGE_0_AVAILABLE_SIZE + 1;
    public final int INFO_TYPE_MEMORY_USED_SIZE = INFO_TYPE_MEMORY_TOTAL_SIZE + 1;
    public final int INFO_TYPE_MEMORY_AVAILABLE_SIZE = INFO_TYPE_MEMORY_USED_SIZE + 1;

    /**
     * This fixed mount point is passed to the USB mount check and to every USB size query.
     */
    public final String USB_STORAGE_0_PATH = "/storage/usb0";

    /**
     * The row counter is shared by all sections and never reset, so the nine rows are numbered 1
     * to 9 straight through rather than restarting per section. It is incremented even for a type
     * that matches no case.
     */
    private int mNumber = 1;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");

        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the tv_version_info and tv_version_scrollview ids that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.version_info_container, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTV_Result = (TextView) view.findViewById(R.id.tv_version_info);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.tv_version_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Masking removes the pointer-index bits. Only ACTION_UP, when the last finger
                // leaves, resets the timer, because a secondary finger lifting reports
                // ACTION_POINTER_UP instead.
                switch (MotionEventCompat.getActionMasked(event))
                {
                    case MotionEvent.ACTION_UP:
                        MainActivity.setFinishTimerReset();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });

        // Runs once per view creation. Every row is appended, so the text view is expected to
        // start empty.
        getStorageInfo();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getStorageInfo() {
        String title = "";

        title = mActivity.getString(R.string.storage_info_interanl_storage) + "\n";    //Interanl Storage
        mTV_Result.append(title);

        showStorageInfo(INFO_TYPE_INTERNAL_STORAGE_TOTAL_SIZE);    //0. 전체 용량
        showStorageInfo(INFO_TYPE_INTERNAL_STORAGE_USED_SIZE);    //1. 사용 용량
        showStorageInfo(INFO_TYPE_INTERNAL_STORAGE_AVAILABLE_SIZE);    //2. 사용 가능 용량

        title = "\n\n" + mActivity.getString(R.string.storage_info_usb_storage) + " ";    //USB Storage
        // The mounted or unmounted word only changes this heading. The three USB rows below are
        // queried either way.
        if (isUSBStorageAvailable(USB_STORAGE_0_PATH)) {
            title = title + mActivity.getString(R.string.storage_info_mounted);    //Mounted
        } else {
            title = title + mActivity.getString(R.string.storage_info_unmounted);    //Not Mounted
        }
        title = title + "\n";
        mTV_Result.append(title);

        showStorageInfo(INFO_TYPE_USB_STORAGE_0_TOTAL_SIZE);    //0. 전체 용량
        showStorageInfo(INFO_TYPE_USB_STORAGE_0_USED_SIZE);    //1. 사용 용량
        showStorageInfo(INFO_TYPE_USB_STORAGE_0_AVAILABLE_SIZE);    //2. 사용 가능 용량

        title = "\n\n" + mActivity.getString(R.string.storage_info_memory) + "\n";    //Memory
        mTV_Result.append(title);

        showStorageInfo(INFO_TYPE_MEMORY_TOTAL_SIZE);    //0. 전체 용량
        showStorageInfo(INFO_TYPE_MEMORY_USED_SIZE);    //1. 사용 용량
        showStorageInfo(INFO_TYPE_MEMORY_AVAILABLE_SIZE);    //2. 사용 가능 용량
    }

    private void showStorageInfo(int type) {
        StringBuilder storageDetail = new StringBuilder();
        // For example, the first call produces "1. " and leaves mNumber at 2.
        String chapter = "" + mNumber++ + ". ";

        // A type with no matching case appends nothing here, so only a bare newline reaches the
        // view.
        switch (type) {
            case INFO_TYPE_INTERNAL_STORAGE_TOTAL_SIZE: //0. 전체 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_total);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_INTERNAL_STORAGE_USED_SIZE: //1. 사용 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_used);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_INTERNAL_STORAGE_AVAILABLE_SIZE: //2. 사용 가능 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_available);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_USB_STORAGE_0_TOTAL_SIZE: //0. 전체 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_total);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_USB_STORAGE_0_USED_SIZE: //1. 사용 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_used);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_USB_STORAGE_0_AVAILABLE_SIZE: //2. 사용 가능 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_available);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_MEMORY_TOTAL_SIZE: //0. 전체 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_total);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_MEMORY_USED_SIZE: //1. 사용 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_used);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;

            case INFO_TYPE_MEMORY_AVAILABLE_SIZE: //2. 사용 가능 용량
                chapter = chapter + mActivity.getString(R.string.storage_info_storage_available);
                storageDetail.append(chapter + queryStorageInfo(type));
                break;
        }

        // Each row ends with its own newline, so a row reads as the number, the label and the
        // formatted size, as in "1. " followed by the total label and the size.
        mTV_Result.append(storageDetail + "\n");
    }

    private String queryStorageInfo(int type) {
        StringBuilder storageDetail = new StringBuilder();

        switch (type) {
            case INFO_TYPE_INTERNAL_STORAGE_TOTAL_SIZE:
                storageDetail.append(StringUtil.formatSize(StorageUtil.getTotalInternalStorageSize()));
                break;

            case INFO_TYPE_INTERNAL_STORAGE_USED_SIZE:
                // Used space is derived as total minus available from two separate calls. For
                // example, a total of 32,000,000,000 and 12,000,000,000 available pass
                // 20,000,000,000 to formatSize.
                storageDetail.append(StringUtil.formatSize(StorageUtil.getTotalInternalStorageSize() - StorageUtil.getAvailableInternalStorageSize()));
                break;

            case INFO_TYPE_INTERNAL_STORAGE_AVAILABLE_SIZE:
                storageDetail.append(StringUtil.formatSize(StorageUtil.getAvailableInternalStorageSize()));
                break;

            case INFO_TYPE_USB_STORAGE_0_TOTAL_SIZE:
                storageDetail.append(StringUtil.formatSize(StorageUtil.getTotalUSBStorageSize(USB_STORAGE_0_PATH)));
                break;

            case INFO_TYPE_USB_STORAGE_0_USED_SIZE:
                // The USB used size follows the same total-minus-available rule, queried at
                // USB_STORAGE_0_PATH.
                storageDetail.append(StringUtil.formatSize(StorageUtil.getTotalUSBStorageSize(USB_STORAGE_0_PATH) - StorageUtil.getAvailableUSBStorageSize(USB_STORAGE_0_PATH)));
                break;

            case INFO_TYPE_USB_STORAGE_0_AVAILABLE_SIZE:
                storageDetail.append(StringUtil.formatSize(StorageUtil.getAvailableUSBStorageSize(USB_STORAGE_0_PATH)));
                break;

            case INFO_TYPE_MEMORY_TOTAL_SIZE:
                // Each memory row calls getMemResource again, so the three memory rows come from
                // three separate snapshots and need not add up exactly.
                storageDetail.append(StringUtil.formatSize(getMemResource(mActivity).getTotal()));
                break;

            case INFO_TYPE_MEMORY_USED_SIZE:
                storageDetail.append(StringUtil.formatSize(getMemResource(mActivity).getUsed()));
                break;

            case INFO_TYPE_MEMORY_AVAILABLE_SIZE:
                storageDetail.append(StringUtil.formatSize(getMemResource(mActivity).getAvail()));
                break;

            // Unknown types yield an empty string.
            default:
                break;
        }

        return storageDetail.toString();
    }

    private boolean isUSBStorageAvailable(String USB_storage_path) {
        return StorageUtil.isStorageMounted(USB_storage_path);
    }

    public MemResource getMemResource(Context context) {
        // Each call fills a fresh MemoryInfo from ActivityManager and copies only totalMem and
        // availMem. The used figure is never stored; it is computed on demand.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        MemResource memResource = new MemResource();
        memResource.setTotal(memoryInfo.totalMem);
        memResource.setAvail(memoryInfo.availMem);
        return memResource;
    }

    /**
     * This inner, non-static class holds the byte counts of one memory snapshot and keeps an
     * implicit reference to the fragment.
     */
    public class MemResource {
        private long mAvailSize;
        private long mTotalSize;

        public long getAvail() {
            return this.mAvailSize;
        }

        public void setAvail(long availSize) {
            this.mAvailSize = availSize;
        }

        public long getUsed() {
            // Derived from the two stored counts. For example, a total of 4,000,000,000 and
            // 1,500,000,000 available give 2,500,000,000.
            return this.mTotalSize - this.mAvailSize;
        }

        public long getTotal() {
            return this.mTotalSize;
        }

        public void setTotal(long totalSize) {
            this.mTotalSize = totalSize;
        }

        private String changeHumanValue(long byteSize) {
            long MByteSize = (int) (byteSize / 1000000);

            if (MByteSize > 1024) {
                String GByteStr = "";
                GByteStr = GByteStr + (int) (MByteSize / 1024);
                return GByteStr + "." + (MByteSize % 1024) + "G";
            } else
                return MByteSize + "M";
        }
    }
}
