/*
 * Runs a set of miscellaneous wall pad hardware checks, picked from a spinner and started with a
 * single test button, and appends a numbered text report to a result view. onCreate builds the
 * list of test names, whose positions map to the ETC_TYPE constants, and onViewCreated wires the
 * spinner and the button. A click disables the button, and doTestEtc then dispatches on the
 * selected position. The quick tests run synchronously and re-enable the button at once, while the
 * camera and recording tests open a dialog that re-enables it when dismissed. The audio and
 * backlight tests keep running through Handler callbacks, and onPause stops any recording and
 * closes an open dialog.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.AudioRecordController;
import com.braletor.managersetting.ui.CameraTestDialog;
import com.braletor.managersetting.ui.RecordTestDialog;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StorageUtil;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.WpadSound;

// 기타(컨트롤러..) 검사
public class CheckEtcFragment extends Fragment implements DialogInterface.OnDismissListener {
    private final boolean DEBUG = true;
    private static final String TAG = "CheckEtcFragment";

    /**
     * Holds the second element of the RF door camera info read in onCreate, and stays -1 when that
     * info is null. Being static, the last value read is shared by every instance.
     */
    public static int doorCamType = -1;
    /**
     * Each type is ETC_TYPE_BASE plus a spinner position, so doTestEtc adds the base to the
     * selected index. The offsets must keep the same order as the names added to mEtcList in
     * onCreate.
     */
    public final int ETC_TYPE_BASE                               = 101;
    public final int ETC_TYPE_USB_TEST                           = ETC_TYPE_BASE;                   // 0
    public final int ETC_TYPE_WALLPAD_CAMERA_TEST                = ETC_TYPE_BASE + 1;               // 1
    public final int ETC_TYPE_DOOR_CAMERA_TEST                   = ETC_TYPE_BASE + 2;               // 2
    public final int ETC_TYPE_NAND_TEST                          = ETC_TYPE_BASE + 3;               // 3
    public final int ETC_TYPE_HW_LED_BUTTON_TEST                 = ETC_TYPE_BASE + 4;               // 4
    public final int ETC_TYPE_MIC_SPEAKER_TEST                   = ETC_TYPE_BASE + 5;               // 5
    public final int ETC_TYPE_BACKLIGHT_TEST                     = ETC_TYPE_BASE + 6;               // 6
    public final int ETC_TYPE_SMART_DOOR_CAMERA_RECORDING_TEST   = ETC_TYPE_BASE + 7;               // 7

    private Activity mActivity;
    /**
     * Display names of the tests; a name's list position is its spinner position and decides which
     * test runs.
     */
    private List<String> mEtcList = new ArrayList<String>();
    /**
     * Sequence number put in front of each report entry; it is incremented on every run and never
     * reset while the fragment lives.
     */
    private int mNumber = 1;
    /**
     * Position last picked in the spinner, read when the test button is clicked.
     */
    private int mSelectedIdx = -1;
    private TextView mTV_Result;
    private Button mBtnTest;
    private WallPadAPI mWallPadAPI;
    private WpadSound mWpadSound;
    private AudioRecordController mAudioRecordController = null;
    /**
     * The test dialog currently open, if any; closeDialog dismisses it, clears it and re-enables
     * the test button.
     */
    private Dialog mDialog;
    /**
     * Absolute paths collected by printfiles during testUSB, cleared at the start of each USB
     * test.
     */
    List<String> filesList = new ArrayList<String>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for resources, settings and the window; onCreate reads strings through it, so
        // onAttach must have run first.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // The shared hardware and sound handles come from static accessors on MainActivity instead
        // of being created here.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mWpadSound = MainActivity.getWpadSound();

        // The order here must match the ETC_TYPE offsets: USB, wall pad camera, door camera, NAND,
        // LED buttons, mic/speaker, backlight.
        mEtcList.add(mActivity.getString(R.string.check_etc_usb_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_wallpad_camera_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_door_camera_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_nand_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_hw_led_button_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_mic_speaker_test));
        mEtcList.add(mActivity.getString(R.string.check_etc_backlight_test));

        WallpadDeviceSet deviceSet = new WallpadDeviceSet(getContext());

        // The smart door camera recording entry is appended last, at offset 7, only when the info
        // array exists and its second element is 56. Otherwise the list has seven entries and that
        // test cannot be selected.
        int[] rf_door_CAM_info = deviceSet.Get_RFDoorCAM_Info();
        if( rf_door_CAM_info != null ){
            doorCamType = rf_door_CAM_info[1];
            Log.d(TAG, "[onCreate] doorCamType [" + doorCamType + "]");
            switch (doorCamType)
            {
                case 56:
                    mEtcList.add(mActivity.getString(R.string.check_etc_smart_door_camera_recording_test));
                    break;
            }
        }
        // Closed right after the single query, so the device set is not kept.
        deviceSet.closeDB();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_controller_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Spinner spinner = (Spinner) view.findViewById(R.id.controller_spinner);
        mBtnTest = (Button) view.findViewById(R.id.btn_test);
        mTV_Result = (TextView) view.findViewById(R.id.tv_result);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.check_controller_scrollview);
        // Every finger lift on the result area restarts MainActivity's finish timer. Returning
        // false lets the ScrollView still handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case (MotionEvent.ACTION_UP) :
                        MainActivity.setFinishTimerReset();
                        break;
                }
                return false;
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, mEtcList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("select controller");
        // Selecting an item only records the position and restarts the finish timer; a test starts
        // only when the button is pressed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemSelected() position : " + position);
                MainActivity.setFinishTimerReset();

                mSelectedIdx = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mBtnTest.setOnClickListener(mButtonClick);
    }

    @Override
    public void onPause() {
        // Stopping here keeps recording from continuing while the fragment is not visible. Closing
        // the dialog re-enables the button for when the user returns.
        stopAudioRecording();

        closeDialog();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWallPadAPI = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabled first so a second tap cannot start an overlapping test. Each branch in
            // doTestEtc, or the dismissal of a dialog, turns it back on.
            view.setEnabled(false);
            // Plays sound 101 through the shared WpadSound on every click.
            mWpadSound.Play(101);

            MainActivity.setFinishTimerReset();
            if(view.getId() == R.id.btn_test) {
                Log.d(TAG, "onClick() btn_test");

                String selected = mEtcList.get(mSelectedIdx);
                doTestEtc(mSelectedIdx);
            }
        }
    };

    /**
     * Runs the test at spinner position idx and appends one entry of the form number, name and
     * result. The wall pad and door camera branches leave the button disabled because their result
     * comes from a dialog, and closeDialog re-enables it on dismissal. An idx with no matching
     * case still uses up a number and appends only a line break.
     */
    private void doTestEtc(int idx) {
        StringBuilder sb = new StringBuilder();

        String number = String.valueOf(mNumber++) + ". ";
        // Position 0 becomes 101, the USB test; position 7 becomes 108, the smart door camera
        // recording test.
        switch (idx + ETC_TYPE_BASE) {
            case ETC_TYPE_USB_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testUSB());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;

            case ETC_TYPE_WALLPAD_CAMERA_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testWallpadCamera());
                sb.append("\n");
                break;

            case ETC_TYPE_DOOR_CAMERA_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testDoorCamera());
                sb.append("\n");
                break;

            case ETC_TYPE_NAND_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testNand());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;

            case ETC_TYPE_HW_LED_BUTTON_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testHWLedButton());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;

            case ETC_TYPE_MIC_SPEAKER_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testMicInSpeakerOut());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;

            case ETC_TYPE_BACKLIGHT_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testBacklight());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;

            case ETC_TYPE_SMART_DOOR_CAMERA_RECORDING_TEST:
                sb.append(number + mEtcList.get(idx) + " " + testSmartDoorCamRecording());
                sb.append("\n");

                mBtnTest.setEnabled(true);
                break;
        }

        // sb already ends with a newline, so this leaves a blank line between entries.
        mTV_Result.append(sb + "\n");
    }

    /**
     * Does nothing when no dialog is open, so both onPause and onDismiss can call it.
     */
    public void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;

            mBtnTest.setEnabled(true);
        }
    }

    /**
     * Registered on every test dialog, so a dialog closing by any means goes through closeDialog
     * and re-enables the test button.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss()");
        closeDialog();
    }

    /**
     * Opens the camera test dialog for the door camera and returns an empty string. The report
     * line therefore holds only the number and the name, and the outcome is shown in the dialog.
     */
    private String testDoorCamera() {
        StringBuilder sb = new StringBuilder();

        mDialog = new CameraTestDialog(mActivity, Const.CAMERA_TYPE_DOOR, null);
        if (mDialog != null) {
            mDialog.setOnDismissListener(this);
            mDialog.show();
        }

        return sb.toString();
    }

    /**
     * Same as testDoorCamera, but for the wall pad's own camera type.
     */
    private String testWallpadCamera() {
        StringBuilder sb = new StringBuilder();

        mDialog = new CameraTestDialog(mActivity, Const.CAMERA_TYPE_WALLPAD, null);
        if (mDialog != null) {
            mDialog.setOnDismissListener(this);
            mDialog.show();
        }

        return sb.toString();
    }

    private String USB_STORAGE_0_PATH = "/storage/usb0";
    /**
     * Reports used space on /storage/usb0 as total minus available, formatted in bytes. If the
     * path is not mounted, the line ends after the label.
     */
    public String getUsedUSBStorageSize() {
        StringBuilder sb = new StringBuilder();

        boolean stUSB = StorageUtil.isStorageMounted(USB_STORAGE_0_PATH);

        if (stUSB == true) {
            long usb0Total = StorageUtil.getTotalUSBStorageSize(USB_STORAGE_0_PATH);
            long usb0Available = StorageUtil.getAvailableUSBStorageSize(USB_STORAGE_0_PATH);
            long usb0Used = usb0Total - usb0Available;

            sb.append("\nUsed Size : " +
                    StringUtil.formatSize(StringUtil.FORMAT_BYTE, usb0Used));
        } else {
            sb.append("\nUsed Size : ");
        }

        return sb.toString();
    }

    /**
     * These constants describe a copy test to USB storage built like the NAND one; testUSB itself
     * lists media files instead of copying.
     */
    private final int USB_TEST_READ_FILE_ID = R.raw.read_write_test;            // raw 폴더에 저장되어 있는 테스트 파일
    private final String USB_TEST_READ_WRITE_FILE = "read_write_test.bin";      // usb 테스트시 복사하는 데이터(파일) 이름
    private final String USB_TEST_WRITE_PATH = USB_STORAGE_0_PATH + "/wallpadtest/";
    private final String USB_TEST_WRITE_FILE_PATH = USB_TEST_WRITE_PATH + USB_TEST_READ_WRITE_FILE;
    /**
     * Chunk size for copying the raw test file; a final chunk may be shorter, which is why only
     * nRead bytes are written each time.
     */
    private final int BUFFER_SIZE = 4096;                                       // 테스트 파일을 잃고 그 데이터를 write하는 byte buffer 크기

    /**
     * Finds the USB mount by scanning /storage for an entry whose name contains "udiskh", then
     * lists every image and zip file below it. If several entries match, the last one listed wins;
     * if none match, dir is "/storage/" and the scan covers all of /storage. Exceptions are
     * logged, and the report still shows whatever was collected: either a count with a numbered
     * path list, or a no-files message.
     */
    private String testUSB() {
        StringBuilder sb = new StringBuilder();

        sb.append(" - USB의 파일중 확장자 zip, 그림파일 검색하여 리스트 출력 ");

        sb.append("\n결과: ");
        try {
            String dir = "";
            String udiskh = "";

            // Cleared here because printfiles only ever appends.
            filesList.clear();
            File dirfile = new File("/storage");
            if (dirfile.isDirectory() == true) {
                File[] fileList = dirfile.listFiles();
                if (fileList != null) {
                    for (int i = 0; i < fileList.length; i++) {
                        if (fileList[i] == null) continue;

                        String filename = fileList[i].getName();
                        if (filename.contains("udiskh") == true) {
                            udiskh = filename;
                        }
                    }
                }
            }

            dir = "/storage/" + udiskh;
            Log.d(TAG, "UsbDir = " + dir);

            File UsbFile = new File(dir);
            printfiles(UsbFile);
        } catch (RuntimeException e1) {
            LogUtil.errorLogInfo("", TAG, e1);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }

        if (filesList.size() != 0) {
            sb.append("총 " + filesList.size() + "파일 검색 완료");
            for (int i = 0; i < filesList.size(); i++){
                sb.append("\n    " + (i+1) + "): ");
                sb.append(filesList.get(i));
            }
        } else {
            sb.append("파일이 없습니다.");
        }

        return sb.toString();
    }

    /**
     * Walks dir depth first and appends the absolute path of each file ending in .jpg, .jpeg,
     * .png, .bmp or .zip, compared case-insensitively, so "A.JPG" counts. A subdirectory whose
     * listing is null is not entered; its name is checked as a file name instead. A null listing
     * for dir itself ends the call with a log line.
     */
    public void printfiles(File dir) {
        String filename;
        // 이미지, zip 파일을 재귀적으로 찾아 filesList에 추가

        File[] list = dir.listFiles();
        if (list == null) {
            Log.d(TAG, "No File in " + dir.getPath());
            return;
        }

        for (int i = 0; i < list.length; i++) {

            // Rebuilt from the parent's absolute path so every collected path is absolute.
            File pFile = new File(dir.getAbsolutePath(), list[i].getName());
            if (pFile.isDirectory() && pFile.listFiles() != null) {
                printfiles(pFile);
            } else {
                filename = pFile.getName();

                boolean endIf  = !(filename.toLowerCase().endsWith(".jpg")    ||
                                   filename.toLowerCase().endsWith(".jpeg") ||
                                   filename.toLowerCase().endsWith(".png")  ||
                                   filename.toLowerCase().endsWith(".bmp")  ||
                                   filename.toLowerCase().endsWith(".zip"));
                if(true == endIf) continue; // 이미지, zip 파일만 추가
                filesList.add(pFile.getAbsolutePath());
            }
        }
    }

    /**
     * Copies a raw resource to writeFilePath and returns a step-by-step report: create the folder,
     * delete any old copy, open the resource, open the output, copy, then close both streams. If
     * the folder cannot be created, only "failed" is reported. Copying happens only when both
     * streams opened; otherwise whichever one opened is closed without a report line. Runtime
     * exceptions during the delete or the resource open are only logged, which leaves that report
     * line without a status.
     */
    private String readWriteFile(int rawFileResId, String readFileName, String writePath, String writeFilePath) {
        StringBuilder sb = new StringBuilder();

        sb.append("\ncreate folder -" + writePath + " : ");
        if (StorageUtil.createDirectory(writePath) == true) {
            sb.append("OK");
            // write file delete
            try {
                File file = new File(writeFilePath);
                if (file.exists()) {
                    FileDelete(file);
                }
                sb.append("\ndelete exist file : OK");
            } catch (RuntimeException ex) {
                Log.e(TAG, ex.toString());
            } catch (Exception ex) {
                sb.append("\ndelete exist file : IOException - " + ex.toString());
            }
            // read raw file
            sb.append("\ninput file open - " + readFileName + " : ");
            InputStream inputStream = null;
            try {
                // test 용 read file
                inputStream = mActivity.getResources().openRawResource(rawFileResId);

                sb.append("OK");
            } catch (RuntimeException ex) {
                Log.e(TAG, ex.toString());
            } catch (Exception ex) {
                sb.append("Exception : " + ex.toString());
            }

            // write file open
            sb.append("\noutput file open - " + writeFilePath + " : ");
            FileOutputStream outputStream = null;
            try {
                // FileOutputStream creates the file, or truncates it if it already exists.
                outputStream = new FileOutputStream(new File(writeFilePath));

                sb.append("OK");
            } catch (FileNotFoundException ex) {
                sb.append("FileNotFoundException - " + ex.toString());
            }

            // read/write file open
            sb.append("\nfile read/write : ");

            if (inputStream != null && outputStream != null) {
                try {
                    int nRead = 0;
                    int nTotal = 0;
                    byte[] buf = new byte[BUFFER_SIZE];
                    // read returns -1 at end of stream; each pass writes exactly the bytes just
                    // read, and nTotal sums them for the report.
                    while ((nRead = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, nRead);

                        nTotal += nRead;
                    }

                    Log.d(TAG, "outputStream.write Total : 0 , " + nTotal);

                    sb.append(" - total read/write byte : " + StringUtil.formatSize(StringUtil.FORMAT_BYTE, nTotal));

                } catch (IOException ex) {
                    sb.append("IOException - " + ex.toString());
                }

                // read file close
                sb.append("\nread file close : ");
                try {
                    inputStream.close();

                    sb.append("OK");
                } catch (IOException ex) {
                    sb.append("IOException - " + ex.toString());
                }
                // output file close
                sb.append("\nwrite file close : ");
                try {
                    outputStream.close();

                    sb.append("OK");
                } catch (IOException ex) {
                    sb.append("IOException - " + ex.toString());
                }
            } else {
                // Only one of the streams opened: close it without copying.
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, ex.toString());
                }
            }
        } else {
            sb.append("failed");
        }

        return sb.toString();
    }

    /**
     * Used internal storage as total minus available, formatted in bytes. testNand calls it three
     * times to show the effect of writing and then deleting the test file.
     */
    public String getUsedNandStorageSize() {
        StringBuilder sb = new StringBuilder();

        long nandTotal = StorageUtil.getTotalInternalStorageSize();
        long nandAvailable = StorageUtil.getAvailableInternalStorageSize();
        long nandUsed = nandTotal - nandAvailable;

        sb.append("\nUsed Size : " +
                StringUtil.formatSize(StringUtil.FORMAT_BYTE, nandUsed));

        return sb.toString();
    }

    /**
     * Test files go in a wallpadtest subfolder of this path. The concatenation leaves a doubled
     * slash, which the file system treats as one.
     */
    private final String NAND_STORAGE_PATH = "/storage/emulated/0/wallpaddata/";

    private final int NAND_TEST_READ_FILE_ID = R.raw.read_write_test;                                   // raw 폴더에 저장되어 있는 테스트 파일
    private final String NAND_TEST_READ_WRITE_FILE = "read_write_test.bin";                             // nand 테스트시 복사하는 데이터(파일) 이름
    private final String NAND_TEST_WRITE_PATH = NAND_STORAGE_PATH + "/wallpadtest/";
    private final String NAND_TEST_WRITE_FILE_PATH = NAND_TEST_WRITE_PATH + NAND_TEST_READ_WRITE_FILE;

    /**
     * Reports used internal space, copies the raw test file into the wallpadtest folder, and
     * reports the space again. It then deletes the copy and reports a third time, so the three
     * values show the write and its removal.
     */
    private String testNand() {
        StringBuilder sb = new StringBuilder();

        sb.append(getUsedNandStorageSize());

        sb.append(readWriteFile(NAND_TEST_READ_FILE_ID, NAND_TEST_READ_WRITE_FILE,
                NAND_TEST_WRITE_PATH, NAND_TEST_WRITE_FILE_PATH));

        sb.append(getUsedNandStorageSize());

        // read/write file delete
        sb.append("\ndelete write file : ");
        // "OK" follows whenever no exception is thrown, whether or not a file was present.
        try {
            File file = new File(NAND_TEST_WRITE_FILE_PATH);
            if (file.exists()) {
                FileDelete(file);
            }
            sb.append("OK");
        } catch (RuntimeException ex) {
            Log.e(TAG, ex.toString());
        } catch (Exception ex) {
            sb.append("IOException - " + ex.toString());
        }

        sb.append(getUsedNandStorageSize());

        return sb.toString();
    }

    /**
     * Blocks the calling thread; an interruption is logged and cuts the wait short.
     */
    private void sleepMS(int ms) {
        try {
            Thread.sleep(ms);
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.d(TAG, "Read Thread wait catch exception " + e.toString());
        }
    }

    /**
     * Turns each of five LEDs on and then off through the wall pad interface, pausing 100 ms
     * between calls. A negative return is reported as a failure with its value; zero or more is
     * reported as OK. Nine pauses mean the caller, the click handler on the UI thread, is blocked
     * for at least 900 ms.
     */
    private String testHWLedButton() {
        StringBuilder sb = new StringBuilder();

        WallPadInterface wallPadInterface = MainActivity.getWallPadInterface();

        // emergency LED
        int ret = 0;
        sb.append("\nemergencyLEDControll - On : ");
        ret = wallPadInterface.emergencyLEDControll(true);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        sleepMS(100);
        sb.append("\nemergencyLEDControll - Off : ");
        ret = wallPadInterface.emergencyLEDControll(false);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        // call LED
        sleepMS(100);
        sb.append("\ncallLEDControll - On : ");
        ret = wallPadInterface.callLEDControll(true);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        sleepMS(100);
        sb.append("\ncallLEDControll - Off : ");
        ret = wallPadInterface.callLEDControll(false);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        // open LED
        sleepMS(100);
        sb.append("\nopenLEDControll - On : ");
        ret = wallPadInterface.openLEDControll(true);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        sleepMS(100);
        sb.append("\nopenLEDControll - Off : ");
        ret = wallPadInterface.openLEDControll(false);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        // Front Home LED
        sleepMS(100);
        sb.append("\nfrontHomeLEDControll - On : ");
        ret = wallPadInterface.frontHomeLEDControll(true);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        sleepMS(100);
        sb.append("\nfrontHomeLEDControll - Off : ");
        ret = wallPadInterface.frontHomeLEDControll(false);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        // Front EMR LED
        sleepMS(100);
        sb.append("\nfrontEMRLEDControll - On : ");
        ret = wallPadInterface.frontEMRLEDControll(true);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }
        sleepMS(100);
        sb.append("\nfrontEMRLEDControll - Off : ");
        ret = wallPadInterface.frontEMRLEDControll(false);
        if (ret < 0) {
            sb.append("fail - ret " + ret);
        } else {
            sb.append("OK");
        }

        return sb.toString();
    }

    /**
     * Stops the controller and drops it so a new mic test can start; does nothing if none is
     * running. Both the timeout runnable and onPause call it.
     */
    private void stopAudioRecording() {
        if (mAudioRecordController != null) {
            mAudioRecordController.stop();
            mAudioRecordController = null;
            mTV_Result.append("\naudio record stop : \n");
        }
    }

    /**
     * Recording runs for this long before the timeout runnable stops it.
     */
    private final int AUDIO_RECORDING_INTERVAL = 10000; // 10sec
    /**
     * Created without a looper argument, so its callbacks run on the looper of the thread that
     * constructed the fragment. Both the audio runnable and the backlight runnable post here.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mAudioRecordingTimeoutChecker = new Runnable() {
        @Override
        public void run() {
            // The flag keeps a stale callback from stopping anything after
            // stopAudioRecordingTimeoutChecker has cleared it.
            if (bRunningAudioRecording == true) {
                stopAudioRecording();
            }
        }
    };
    private boolean bRunningAudioRecording = false;
    public void startAudioRecordingTimeoutChecker() {
        // Removing first keeps only one timeout pending, so restarting pushes the deadline back to
        // 10 s from now.
        mHandler.removeCallbacks(mAudioRecordingTimeoutChecker);
        mHandler.postDelayed(mAudioRecordingTimeoutChecker, AUDIO_RECORDING_INTERVAL);
        bRunningAudioRecording = true;
    }
    public void stopAudioRecordingTimeoutChecker() {
        mHandler.removeCallbacks(mAudioRecordingTimeoutChecker);
        bRunningAudioRecording = false;
    }

    // recording(.pcm)-> play
    private final String AUDIO_RECORDING_ROOT_PATH = "/storage/emulated/0/wallpaddata/";
    /**
     * The recording goes into the same wallpadtest folder that the NAND test copies into.
     */
    private final String AUDIO_RECORDING_DIR_PATH = NAND_STORAGE_PATH + "/wallpadtest/";
    private final String AUDIO_RECORDING_FILE = "audio_record.pcm";
    private final String AUDIO_RECORDING_FILE_PATH = AUDIO_RECORDING_DIR_PATH + AUDIO_RECORDING_FILE;

    /**
     * Starts recording and playback through AudioRecordController into audio_record.pcm and arms
     * the 10 s timeout. While a controller exists, a second press only reports that the test is in
     * progress. doTestEtc re-enables the button at once, so the user can press again during the
     * test.
     */
    private String testMicInSpeakerOut() {
        StringBuilder sb = new StringBuilder();

        if (mAudioRecordController == null) {
            mAudioRecordController = new AudioRecordController(mActivity, AUDIO_RECORDING_DIR_PATH, AUDIO_RECORDING_FILE);

            sb.append("\naudio record start : ");
            mAudioRecordController.recordAndPlayStart();

            startAudioRecordingTimeoutChecker();
        } else {
            sb.append("\nalready audio record test progressing: ");
        }

        return sb.toString();
    }

    private static final String SCREEN_AUTO_BRIGHTNESS_ADJ = "screen_auto_brightness_adj";

    private int mCurBrightLevel = 0;
    private int mMaxBrightLevel = 255;
    private int mOldBrightness;
    private int mOldAutomatic;
    private final int mScreenBrightnessMinimum = 0;
    private final int mScreenBrightnessMaximum = 255;
    private final boolean mAutomaticAvailable = false;
    private boolean mAutomaticMode;
    private int mCurBrightness = -1;

    /**
     * Returns SCREEN_BRIGHTNESS_MODE from the system settings, or defaultMode when that setting
     * does not exist.
     */
    private int getBrightnessMode(int defaultMode) {
        int brightnessMode = defaultMode;
        try {
            brightnessMode = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException snfe) {
            snfe.printStackTrace();
        }
        return brightnessMode;
    }

    private final int SEEK_BAR_RANGE = 10;
    /**
     * Converts the current brightness to a level from 0 to SEEK_BAR_RANGE, rounding any fraction
     * up. In automatic mode the adjustment value is mapped as 10 * (1 + adj) / 2, so an adjustment
     * of 0 gives 5. Otherwise it scales the cached mCurBrightness, or, when that is negative, the
     * system setting with a default of 100: 100 / 255 * 10 is about 3.92, which becomes 4.
     */
    private int getBrightness() {
        float brightness = 0;
        if (getBrightnessMode(0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightness = (float) SEEK_BAR_RANGE * (1.0f + Settings.System.getFloat(mActivity.getContentResolver(), SCREEN_AUTO_BRIGHTNESS_ADJ, 0f)) / 2f;
        } else {
            int curBrightness = (mCurBrightness < 0) ? Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100) : mCurBrightness;
            if (DEBUG) Log.d(TAG, "getBrightness() SCREEN_BRIGHTNESS - brightness : " + (float) curBrightness);
            brightness = (float) (curBrightness - mScreenBrightnessMinimum) / (float) (mScreenBrightnessMaximum - mScreenBrightnessMinimum) * SEEK_BAR_RANGE;
        }
        // 소수점 이하가 있으면 올림
        if (brightness > (int) brightness) brightness = brightness + 1;
        if (DEBUG) Log.d(TAG, "getBrightness() brightness : " + brightness);
        return (int) brightness;
    }

    /**
     * Maps a level back to a raw value with integer division, level * 255 / 10, so level 1 gives
     * 25 and level 10 gives 255. With save, the value goes to the system settings and to the
     * window as a fraction from 0 to 1 (25 / 255 is about 0.098), and the cache is cleared.
     * Without save, it is only cached for getBrightness. Nothing happens while mAutomaticMode is
     * true; nothing here sets it, so it stays false.
     */
    private void setBrightness(int progress, boolean save) {
        StringBuilder sb = new StringBuilder();

        sb.append("\nsetBrightness : ");
        if (DEBUG) Log.d(TAG, "setBrightness() brightness : " + progress);

        mCurBrightLevel = progress;

        if (!mAutomaticMode) {
            int curBrightness = (progress * (mScreenBrightnessMaximum - mScreenBrightnessMinimum) / SEEK_BAR_RANGE) + mScreenBrightnessMinimum;

            if (DEBUG) Log.d(TAG, "setBrightness() SCREEN_BRIGHTNESS - brightness : " + curBrightness);

            if (save) {
                mCurBrightness = -1;
                Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, curBrightness);
                WindowManager.LayoutParams layoutAttr = mActivity.getWindow().getAttributes();
                layoutAttr.screenBrightness = (float) curBrightness / (float) (mScreenBrightnessMaximum - mScreenBrightnessMinimum);

                mActivity.getWindow().setAttributes(layoutAttr);
            } else {
                mCurBrightness = curBrightness;
            }

            sb.append(curBrightness + " : OK");
            mTV_Result.append(sb);
        }
    }

    private boolean bRunningBacklightChange = false;
    private final int BACKLIGHT_CHANGE_INTERVAL = 1 * 1000; // 1sec
    /**
     * Each tick compares the old level with mMaxBrightLevel and then increments it. From 0 with a
     * maximum of 10, it applies levels 1 through 10 one second apart. On the eleventh tick, the
     * comparison 10 < 10 fails and the run ends by writing blank lines to the report.
     */
    private final Runnable mBacklightChangeTimeoutChecker = new Runnable() {
        @Override
        public void run() {
            if (bRunningBacklightChange) {
                if (mCurBrightLevel++ < mMaxBrightLevel) {
                    setBrightness(mCurBrightLevel, true);
                    mHandler.postDelayed(mBacklightChangeTimeoutChecker, BACKLIGHT_CHANGE_INTERVAL);
                } else {
                    bRunningBacklightChange = false;

                    mTV_Result.append("\r\n");
                    mTV_Result.append("\r\n");
                }
            }
        }
    };

    /**
     * Removing first means at most one tick is pending; the first step happens one interval after
     * the start.
     */
    public void startBacklightChangeTimeoutChecker() {
        mHandler.removeCallbacks(mBacklightChangeTimeoutChecker);
        mHandler.postDelayed(mBacklightChangeTimeoutChecker, BACKLIGHT_CHANGE_INTERVAL);
        bRunningBacklightChange = true;
    }

    public void stopBacklightChangeTimeoutChecker() {
        mHandler.removeCallbacks(mBacklightChangeTimeoutChecker);
        bRunningBacklightChange = false;
    }

    /**
     * Runs the stepped backlight test unless one is already running. The level read by
     * getBrightness is replaced by 0 straight away, so the ramp always starts from the bottom. The
     * test ends at full brightness, which is saved to the system settings.
     */
    private String testBacklight() {
        StringBuilder sb = new StringBuilder();

        if (bRunningBacklightChange == false) {
            // 0단계부터 1초마다 한 단계씩 최대 밝기까지 올림
            mMaxBrightLevel = 10;
            mCurBrightLevel = getBrightness();
            mCurBrightLevel = 0;
            startBacklightChangeTimeoutChecker();

        } else {
            sb.append("\nalready backlight test progressing: ");
        }

        return sb.toString();
    }

    /**
     * Opens the recording test dialog. Like the camera tests, it returns an empty result and
     * relies on the dialog's dismissal to re-enable the button.
     */
    private String testSmartDoorCamRecording() {
        StringBuilder sb = new StringBuilder();

        mDialog = new RecordTestDialog(mActivity);
        if (mDialog != null) {
            mDialog.setOnDismissListener(this);
            mDialog.show();
        }

        return sb.toString();
    }

    /**
     * Deletes the file if it exists and ignores null. The boolean returned by delete() is not
     * read, so callers report OK whenever no exception is thrown.
     */
    private synchronized void FileDelete(File targetFile) {
        if( targetFile == null )  return;

        if( targetFile.exists() ) {
            targetFile.delete();
        }
    }

}
