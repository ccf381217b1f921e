/*
 * Sends control codes to the wall pad hardware for the doorbell, LEDs, door and camera power,
 * video routing, audio gains, sensors and hardware keys. Each call picks its backend from the
 * model or platform type that Version reports. On model types 21100 and 21120, or on platform
 * 20000, a fresh A20IOInterface is opened, used and closed inside the call, and some calls on
 * platform 30000 use a fresh V40IF the same way. Any other case uses the class's own JNI functions
 * through open() and ioctl(), which share the bOpen flag: most setters leave that interface open,
 * while a few, including the read-then-write methods, call close() afterwards. For door camera
 * types 56 to 58 on platform 30000, door power switches asynchronously: doorPowerControll stores
 * the wall pad API and starts mAPICheckHandler, which waits for a connection and then switches the
 * gateway outputs and camera modes.
 */
package com.braletor.deviceinterface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.ui.fragments.CheckEtcFragment;
import com.braletor.wallpadapi.IGW300API;
import com.braletor.wallpadapi.SmartKeyRfDoorAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.a20ioctl.A20IOInterface;
import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;

public class WallPadInterface {
    private static final String TAG = "WallPadInterface";
    private static final boolean DEBUG = true;

    static {
        // Runs once when the class is initialised and binds the four native methods at the end of
        // the class. If the library cannot be found, the load throws UnsatisfiedLinkError before
        // any instance exists.
        System.loadLibrary("wpd_interface-jni");
    }

    /**
     * Each of these codes is passed as nType to whichever backend a method picks. Read codes such
     * as STATE and GET are sent with parameter 0, and the value the backend returns is used as the
     * reading.
     */
    public static final int IOCTL_DOOR_DINGDONG = 0xff01;
    public static final int IOCTL_BTNEMR_LEDONOFF = 0xff02;
    public static final int IOCTL_BTNCALL_LEDONOFF = 0xff03;
    public static final int IOCTL_BTNOPEN_LEDONOFF = 0xff04;
    public static final int IOCTL_SUBTOUCH_POWERONOFF = 0xff05;
    public static final int IOCTL_VIDEOOUT_DOORONOFF = 0xff06;
    public static final int IOCTL_CAMERA_POWERONOFF = 0xff07;
    public static final int IOCTL_SUBPHONE_MUTEONOFF = 0xff08;
    public static final int IOCTL_DOOR_LOCK_OPEN_REGIS = 0xff09;
    public static final int IOCTL_RFREMOCON_RESET = 0xff0a;

    public static final int IOCTL_DOOR_POWERONOFF = 0xff0b;
    public static final int IOCTL_DOOR_POWER_STATE = 0xff0f;
    public static final int IOCTL_BTNEMR_LED_TRIGGER = 0xff0e;

    public static final int IOCTL_FRONTHOME_LEDONOFF = 0xff0c;
    public static final int IOCTL_FRONTEMR_LEDONOFF = 0xff0d;

    public static final int IOCTL_MOOD_BACKLIGHT_SET = 0xfc01;
    public static final int IOCTL_CAMERA_SET_BRIGHTNESS = 0xf901;
    public static final int IOCTL_CAMERA_CONTRAST_SET = 0xf902;
    public static final int IOCTL_ETHERNET_MAC_SET = 0xfb01;
    public static final int IOCTL_KEY_ONOFF_SET = 0xf701;
    public static final int IOCTL_KEY_ONOFF_GET = 0xf702;
    public static final int IOCTL_VIDEOINPUT_DOORCAMERA = 0xfe01;
    public static final int IOCTL_MIC_GAIN_SET = 0xfd01;
    public static final int IOCTL_MIC_GAIN_GET = 0xfd02;
    public static final int IOCTL_MIC_RECORD_GAIN_SET = 0xfd03;
    public static final int IOCTL_MIC_RECORD_GAIN_GET = 0xfd04;
    public static final int IOCTL_MIC_BOOST_GAIN_SET = 0xfd05;
    public static final int IOCTL_MIC_BOOST_GAIN_GET = 0xfd06;
    public static final int IOCTL_MIC_LINE1_GAIN_SET = 0xfd07;
    public static final int IOCTL_MIC_LINE1_GAIN_GET = 0xfd08;
    public static final int IOCTL_SPK_EQ_GAIN_SET = 0xfd09;
    public static final int IOCTL_SPK_EQ_GAIN_GET = 0xfd0a;
    public static final int IOCTL_MONOOUT_SUB_GAIN_SET = 0xfd0d;
    public static final int IOCTL_MONOOUT_SUB_GAIN_GET = 0xfd0e;

    // device sensor interface
    public static final int IOCTL_SENSOR_MAG0_STATE = 0xf801;
    public static final int IOCTL_SENSOR_MAG1_STATE = 0xf802;
    public static final int IOCTL_SENSOR_EXIT_STATE = 0xf803;
    public static final int IOCTL_SENSOR_MOTIN_STATE = 0xf804;
    public static final int IOCTL_SENSOR_MOTOUT_STATE = 0xf805;
    public static final int IOCTL_SENSOR_EMR_STATE = 0xf806;
    public static final int IOCTL_DOOR_DETECTIME_SET = 0xfa01;
    public static final int IOCTL_SENSOR_MAG0_DETECTIME_SET = 0xfa02;
    public static final int IOCTL_SENSOR_MAG1_DETECTIME_SET = 0xfa03;
    public static final int IOCTL_SENSOR_EXIT_DETECTIME_SET = 0xfa04;
    public static final int IOCTL_SENSOR_MOTIN_DETECTIME_SET = 0xfa05;
    public static final int IOCTL_SENSOR_MOTOUT_DETECTIME_SET = 0xfa06;
    public static final int IOCTL_SENSOR_EMR_DETECTIME_SET = 0xfa07;

    /**
     * These bounds clamp the value in setCameraBrightness rather than reject it, so -3 is sent as
     * 0 and 25 is sent as 20.
     */
    public static final int CAMERA_BRIGHTNESS_MIN = 0;
    public static final int CAMERA_BRIGHTNESS_MAX = 20;

    /**
     * These are the only two modes that pass the checks in videoInputControll. Any other mode
     * sends nothing and the method returns -1.
     */
    public static final int VIDEO_INPUT_TYPE_DOOR = 0;
    public static final int VIDEO_INPUT_TYPE_CAMERA = 1;

    /**
     * These are the only two modes that videoOutputControll accepts. Any other mode leaves the
     * result at -1.
     */
    public static final int VIDEO_OUTPUT_TYPE_DOOR_ON = 0;
    public static final int VIDEO_OUTPUT_TYPE_DOOR_OFF = 1;

    /**
     * These are the only two modes that doorLockControll forwards. Any other mode sends nothing
     * and the method returns -1.
     */
    public static final int DOOR_LOCK_TYPE_REG = 0;
    public static final int DOOR_LOCK_TYPE_OPEN = 1;

    /**
     * These bounds clamp setMicGain and setSpeakerGain. The subphone gain maximum and level
     * maximum also serve as the divisor and the level count in the level conversion of
     * getMonoOutSubPhoneLevelGain.
     */
    public static final int MIC_GAIN_MIN = 0;
    public static final int MIC_GAIN_MAX = 79;
    public static final int SPEAKER_GAIN_MIN = 0;
    public static final int SPEAKER_GAIN_MAX = 32767;
    public static final int MONOOUT_SUBPHONE_GAIN_MIN = 0;
    public static final int MONOOUT_SUBPHONE_GAIN_MAX = 79;
    public static final int MONOOUT_SUBPHONE_GAIN_LEVEL_MIN = 1;
    public static final int MONOOUT_SUBPHONE_GAIN_LEVEL_MAX = 10;
    /**
     * Holds the raw subphone gains for levels 1 to 10, indexed by level minus 1, so level 1 sends
     * 19 and level 10 sends 56. The entries rise strictly and are all different, so the reverse
     * lookup in getMonoOutSubPhoneLevelGain matches at most one of them.
     */
    public static final int[] MONOOUT_SUBPHONE_GAIN_LEVEL = new int[]{
            19, 26, 31, 35, 40, 43, 46, 48, 52, 56
    };

    public static final int SENSOR_STATE_DISABLE = 0;
    public static final int SENSOR_STATE_ENABLE = 1;

    /**
     * Tracks whether this instance's own JNI interface is open. It is set only after
     * WpdInterfaceOpen succeeds and cleared by close(), and ioctl() refuses to send while it is
     * false. The A20IOInterface and V40IF objects are separate and never change this flag.
     */
    private boolean bOpen = false;

    /**
     * A second call while the interface is open returns 0 without calling native code. On a first
     * call the native result is returned as is, and any value other than -1 counts as success,
     * which is why callers compare against -1.
     */
    public int open() {
        if (!bOpen) {
            if (DEBUG) {
                Log.d(TAG, "WpdInterfaceOpen() bOpen : " + bOpen);
            }
            int ret = WpdInterfaceOpen();
            if (ret != -1) {
                bOpen = true;

            }
            if (DEBUG) {
                Log.d(TAG, "WpdInterfaceOpen() finish bOpen : " + bOpen);
            }
            return ret;
        } else {
            return 0;
        }
    }

    /**
     * Both handler message kinds are removed first, so a pending connection poll or output
     * switch-on from doorPowerControll is dropped even when the interface is already closed. The
     * flag is cleared before the native close, so a failing close still leaves the instance marked
     * closed and the next open() calls native code again.
     */
    public int close() {
        if(mAPICheckHandler != null) {
            mAPICheckHandler.removeMessages(0);
            mAPICheckHandler.removeMessages(1);
        }
        if (bOpen) {
            bOpen = false;
            if (DEBUG) {
                Log.d(TAG, "WpdInterfaceClose() bOpen : " + bOpen);
            }
            return WpdInterfaceClose();
        } else {
            return 0;
        }
    }

    // Controls this interface only while it is open, otherwise fails with -1.
    private int ioctl(int nType, int nParam) {
        return bOpen ? WpdInterfaceControl(nType, nParam) : -1;
    }

    // Model types 21100 and 21120 are driven through A20IOInterface.
    public int doorBellControll() {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_DOOR_DINGDONG, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            // The interface opened here stays open after the call, because nothing in this method
            // closes it.
            if (open() != -1) {
                retVal = ioctl(IOCTL_DOOR_DINGDONG, 0);
            }
        }

        return retVal;
    }

    public int emergencyLEDControll(boolean on) {
        int retVal = -1;
        // The mapping is inverted: on sends 0 and off sends 1. The call and open button LEDs use
        // the same mapping, while the front LEDs and the power controls send 1 for on.
        int value = on ? 0 : 1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_BTNEMR_LEDONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_BTNEMR_LEDONOFF, value);
            }
        }

        return retVal;
    }

    public int callLEDControll(boolean on) {
        int retVal = -1;
        // This uses the same inverted mapping as emergencyLEDControll, where on sends 0.
        int value = on ? 0 : 1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_BTNCALL_LEDONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_BTNCALL_LEDONOFF, value);
            }
        }

        return retVal;
    }

    public int openLEDControll(boolean on) {
        int retVal = -1;
        // This uses the same inverted mapping, where on sends 0.
        int value = on ? 0 : 1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_BTNOPEN_LEDONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_BTNOPEN_LEDONOFF, value);
            }
        }

        return retVal;
    }

    public int touchPowerControll(boolean on) {
        int retVal = -1;
        int value = on ? 1 : 0;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_SUBTOUCH_POWERONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }

        // This call sits outside any else, so on model types 21100 and 21120 it also runs after
        // the A20 call. If open() succeeds, its result replaces the A20 result.
        if (open() != -1) {
            retVal = ioctl(IOCTL_SUBTOUCH_POWERONOFF, value);
        }

        return retVal;
    }

    public int videoOutputControll(int mode) {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                // An unknown mode still opens and closes the A20 interface but sends nothing, so
                // retVal stays at -1.
                if (mode == VIDEO_OUTPUT_TYPE_DOOR_ON || mode == VIDEO_OUTPUT_TYPE_DOOR_OFF) {
                    retVal = a20if.WpdInterfaceControl(IOCTL_VIDEOOUT_DOORONOFF, mode);
                }
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                if (mode == VIDEO_OUTPUT_TYPE_DOOR_ON || mode == VIDEO_OUTPUT_TYPE_DOOR_OFF) {
                    retVal = ioctl(IOCTL_VIDEOOUT_DOORONOFF, mode);
                }
            }
        }

        return retVal;
    }

    public int cameraPowerControll(boolean on) {
        int retVal = -1;
        int value = on ? 1 : 0;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_CAMERA_POWERONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_CAMERA_POWERONOFF, value);
            }
        }

        return retVal;
    }

    public int subPhoneMuteControll(boolean on) {
        int retVal = -1;
        int value = on ? 1 : 0;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_SUBPHONE_MUTEONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_SUBPHONE_MUTEONOFF, value);
            }
        }

        return retVal;
    }

    public int doorLockControll(int mode) {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                if (mode == DOOR_LOCK_TYPE_REG || mode == DOOR_LOCK_TYPE_OPEN) {
                    retVal = a20if.WpdInterfaceControl(IOCTL_DOOR_LOCK_OPEN_REGIS, mode);
                }
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                if (mode == DOOR_LOCK_TYPE_REG || mode == DOOR_LOCK_TYPE_OPEN) {
                    retVal = ioctl(IOCTL_DOOR_LOCK_OPEN_REGIS, mode);
                }
            }
        }

        return retVal;
    }

    public int RFRemoconReset() {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_RFREMOCON_RESET, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_RFREMOCON_RESET, 0);
            }
        }

        return retVal;
    }

    /**
     * Switches the door power without the doorbell ring that can follow a switch-on.
     */
    public int doorPowerControll(boolean onOff) {
        return doorPowerControll(onOff, false);
    }

    public int doorPowerControll(boolean onOff, boolean bSound) {
        Log.d(TAG, "[doorPowerControll] onOff [" + onOff + "], bSound [" + bSound + "]");
        int retVal = -1;
        int onOffValue = onOff ? 1 : 0;
        // The state stays at -1 until it is read, and only the A20 branch and the generic branch
        // read it.
        int state = -1;

        // Platform type 20000 uses A20IOInterface, 30000 uses V40IF.
        if (Version.getPlatformType() == 20000) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                Log.d(TAG, "[doorPowerControll] A20IOInterface open!!");

                // The state is read before anything is written, and the power codes go out only
                // when the read succeeds and differs from the request. For example, asking for on
                // (1) while the state reads 1 sends nothing and returns 1, while a read of 0 sends
                // camera power 1 and then door power 1.
                state = a20if.WpdInterfaceControl(IOCTL_DOOR_POWER_STATE, 0);
                if (state != -1 && onOffValue != state) {
                    // Camera power is set before door power and its result is dropped, so retVal
                    // reflects only the door power write.
                    a20if.WpdInterfaceControl(IOCTL_CAMERA_POWERONOFF, onOffValue);
                    retVal = a20if.WpdInterfaceControl(IOCTL_DOOR_POWERONOFF, onOffValue);
                } else {
                    // Setting -1 records that no switch-on was written, which stops the doorbell
                    // at the end of the method from ringing.
                    onOffValue = -1;
                    retVal = state;
                }

                a20if.WpdInterfaceClose();
            }
        } else if (Version.getPlatformType() == 30000) {
            // Door camera types 56, 57 and 58 are controlled through the wall pad API.
            if ((CheckEtcFragment.doorCamType == 56) || (CheckEtcFragment.doorCamType == 57) || (CheckEtcFragment.doorCamType == 58)) {
                // mAPICheckHandler calls Check_Connect on this object when it handles message 0,
                // so the value stored here must not be null. This branch never assigns retVal, so
                // the method returns -1 and bSound cannot ring the bell.
                mWallPadAPI = MainActivity.getWallPadAPI();
                if (onOff) {
                    // Starts the polling: message 0 repeats until the API reports a connection,
                    // and then message 1 switches the outputs on. The method returns before either
                    // step runs.
                    mAPICheckHandler.sendEmptyMessage(0);
                } else {
                    // A switch-on still waiting for the connection is dropped. mIGW300API is only
                    // set by an earlier switch-on. If the door is switched off before that, the
                    // outputs are skipped and only the camera modes are cleared.
                    mAPICheckHandler.removeMessages(0);
                    mAPICheckHandler.removeMessages(1);
                    if(mIGW300API != null) {
                        mIGW300API.ControlOutput((byte)24, false);
                        mIGW300API.ControlOutput((byte)27, false);
                    }
                    // These calls run even without a connection. They only log a warning when
                    // mSmartKeyRfDoorAPI is null, and otherwise they use the controller stored by
                    // the last switch-on.
                    ctrlSmartIOTCamStatusMode(false);
                    ctrlSmartIOTCamLEDMode(false);
                }
            }
            else {
                // This branch reads no state, so camera and door power are written on every call
                // and retVal is the result of the door power write.
                V40IF v40if = new V40IF();
                if (v40if.WpdInterfaceOpen() != -1) {
                    if(DEBUG) {
                        Log.d(TAG, "doorPowerControll open success: ");
                    }

                    v40if.WpdInterfaceControl(IOCTL_CAMERA_POWERONOFF, onOffValue);
                    retVal = v40if.WpdInterfaceControl(IOCTL_DOOR_POWERONOFF, onOffValue);
                    v40if.WpdInterfaceClose();
                }
            }
        }
        else {
            if (open() != -1) {
                if(DEBUG) {
                    Log.d(TAG, "doorPowerControll open success: ");
                }

                // This repeats the read-before-write of the A20 branch, but sends no camera power
                // code.
                state = ioctl(IOCTL_DOOR_POWER_STATE, 0);
                if (state != -1 && onOffValue != state) {
                    retVal = ioctl(IOCTL_DOOR_POWERONOFF, onOffValue);
                } else {
                    onOffValue = -1;
                    retVal = state;
                }
                // close() also removes pending handler messages 0 and 1, so switching the door on
                // this path cancels any API polling that this instance started earlier.
                close();
            }
        }

        if (bSound) {
            // The bell rings only when a switch-on was actually written and the write did not
            // return -1. A switch-off, an unchanged state, a failed read or the handler-driven
            // branch never rings it.
            if (onOffValue == 1 && retVal != -1) {
                // doorBellControll picks its backend by model type rather than platform type, so
                // it can use a different backend from the one that switched the power.
                doorBellControll();
            }
        }

        return retVal;
    }

    public int getDoorPowerState() {
        if(DEBUG) {
            Log.d(TAG, "getDoorPowerState()");
        }

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_DOOR_POWER_STATE, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                if(DEBUG) {
                    Log.d(TAG, "getDoorPowerState open success: ");
                }

                retVal = ioctl(IOCTL_DOOR_POWER_STATE, 0);

                // Unlike the plain setters, this read closes the interface again, which also
                // cancels any pending handler messages.
                close();
            }
        }

        return retVal;
    }

    public int frontHomeLEDControll(boolean on) {
        // The front LEDs use the direct mapping, where on sends 1, unlike the button LEDs above.
        int value = on ? 1 : 0;
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_FRONTHOME_LEDONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_FRONTHOME_LEDONOFF, value);
            }
        }

        return retVal;
    }

    public int frontEMRLEDControll(boolean on) {
        int value = on ? 1 : 0;
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_FRONTEMR_LEDONOFF, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_FRONTEMR_LEDONOFF, value);
            }
        }

        return retVal;
    }

    /**
     * Handler message 1 fetches these two controllers from the wall pad API, and they are kept
     * until the next switch-on. The switch-off path uses mIGW300API to clear the outputs, and the
     * camera mode helpers use mSmartKeyRfDoorAPI. Both start as null, so a switch-off before any
     * connection skips those calls.
     */
    IGW300API mIGW300API;
    SmartKeyRfDoorAPI mSmartKeyRfDoorAPI;
    /**
     * doorPowerControll takes this from MainActivity before the polling starts.
     */
    WallPadAPI mWallPadAPI;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so that thread must have a Looper and handleMessage runs on it. Message 0 checks the
     * connection and message 1 sets up the gateway. close() and a door switch-off remove both
     * messages, which stops the loop.
     */
    protected Handler mAPICheckHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 0) {
                // Each check posts itself again after 10 ms until Check_Connect returns true, with
                // no limit on retries. Once the API is connected, message 1 follows after another
                // 10 ms.
                if(mWallPadAPI.Check_Connect()) {
                    mAPICheckHandler.sendEmptyMessageDelayed(1, 10);
                }
                else {
                    mAPICheckHandler.sendEmptyMessageDelayed(0, 10);
                }
            }

            else if(msg.what == 1) {
                Log.d(TAG, "[mAPICheckHandler] handler finish [1]");
                // Both controllers are fetched again on every switch-on and replace any from an
                // earlier one. If the IGW300 controller is null, nothing is switched and the
                // camera modes stay as they were.
                mSmartKeyRfDoorAPI = mWallPadAPI.Get_SmartKeyRfDoorController();
                mIGW300API = mWallPadAPI.Get_IGW300Controller();
                if (mIGW300API != null) {
                    // Switch outputs 24 and 27 on.
                    int nResult1 = mIGW300API.ControlOutput((byte)24, true);
                    int nResult2 = mIGW300API.ControlOutput((byte)27, true);
                    Log.d(TAG, "[mAPICheckHandler] nResult1 [" + nResult1 + "], " + "nResult2 [" + nResult2 + "]");

                    // The camera modes are turned on only after the outputs are switched and only
                    // when the IGW300 controller exists. A null SmartKey controller at this point
                    // just logs a warning.
                    ctrlSmartIOTCamStatusMode(true);
                    ctrlSmartIOTCamLEDMode(true);
                }
                else {
                    Log.w(TAG, "[mAPICheckHandler] mIGW300API is null!! [1]");
                }
            }
        }
    };

    /**
     * Turns the flag into a mode byte, 1 for on and 0 for off, and sends it to the SmartKey door
     * controller. No failure leaves the method: a null controller logs a warning, a
     * RuntimeException logs its text, and any other exception is logged with its details through
     * LogUtil.
     */
    private void ctrlSmartIOTCamStatusMode(final boolean bOn) {
        byte hMode = bOn ? (byte) 0x01 : (byte) 0x00;

        try {
            Log.d(TAG, "[ctrlSmartIOTCamStatusMode] hMode [" + hMode + "]");
            if(mSmartKeyRfDoorAPI != null) {
                mSmartKeyRfDoorAPI.SetCAMERAmode(hMode);
            } else {
                Log.w(TAG, "[ctrlSmartIOTCamStatusMode] mSmartKeyRfDoorAPI is null!");
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Exception] ctrlSmartIOTCamStatusMode(byte mode)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Uses the same mode byte and error handling as ctrlSmartIOTCamStatusMode, but sends the value
     * as the LED mode.
     */
    private void ctrlSmartIOTCamLEDMode(final boolean bOn) {
        byte hMode = bOn ? (byte) 0x01 : (byte) 0x00;

        try {
            if(mSmartKeyRfDoorAPI != null) {
                mSmartKeyRfDoorAPI.SetLEDmode(hMode);
            }
            else {
                Log.w(TAG, "[ctrlSmartIOTCamLEDMode] mSmartKeyRfDoorAPI is null!");
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Exception] ctrlSmartIOTCamLEDMode(byte mode)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public int videoInputControll(int mode) {
        Log.d(TAG, "[videoInputControll] type [" + mode + "]");
        int retVal = -1;

        // Here the backend is chosen by platform type rather than model type, and both dedicated
        // backends open and close their interface within the call.
        if (Version.getPlatformType() == 20000) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                Log.d(TAG, "videoInputControll open success: ");

                // A mode other than door or camera matches neither case, so the method returns -1
                // after opening and closing the interface.
                switch (mode) {
                    case VIDEO_INPUT_TYPE_DOOR:
                        retVal = a20if.WpdInterfaceControl(IOCTL_VIDEOINPUT_DOORCAMERA, mode);
                        break;
                    case VIDEO_INPUT_TYPE_CAMERA:
                        // For camera input, camera power is sent first with the mode value 1, so
                        // the camera is powered before the input switches. Door input sends no
                        // power code, so the camera keeps whatever power it had.
                        a20if.WpdInterfaceControl(IOCTL_CAMERA_POWERONOFF, mode);
                        retVal = a20if.WpdInterfaceControl(IOCTL_VIDEOINPUT_DOORCAMERA, mode);
                        break;
                }

                a20if.WpdInterfaceClose();
            }
        } else if (Version.getPlatformType() == 30000) {
            V40IF v40if = new V40IF();
            if (v40if.WpdInterfaceOpen() != -1) {
                Log.d(TAG, "videoInputControll open success: ");

                switch (mode) {
                    case VIDEO_INPUT_TYPE_DOOR:
                        retVal = v40if.WpdInterfaceControl(IOCTL_VIDEOINPUT_DOORCAMERA, mode);
                        break;
                    case VIDEO_INPUT_TYPE_CAMERA:
                        v40if.WpdInterfaceControl(IOCTL_CAMERA_POWERONOFF, mode);
                        retVal = v40if.WpdInterfaceControl(IOCTL_VIDEOINPUT_DOORCAMERA, mode);
                        break;
                }

                v40if.WpdInterfaceClose();
            }
        } else {
            if (open() != -1) {
                Log.d(TAG, "videoInputControll open success: ");

                // The generic path accepts the same two modes but never powers the camera, and it
                // closes the interface afterwards.
                if ((mode == VIDEO_INPUT_TYPE_DOOR)
                        || (mode == VIDEO_INPUT_TYPE_CAMERA)) {
                    retVal = ioctl(IOCTL_VIDEOINPUT_DOORCAMERA, mode);
                }

                close();
            }
        }

        return retVal;
    }

    public int setMicGain(int value) {
        // The value is clamped to 0..79 before sending, so 100 is sent as 79 and -5 as 0.
        if (value < MIC_GAIN_MIN) value = MIC_GAIN_MIN;
        else if (value > MIC_GAIN_MAX) value = MIC_GAIN_MAX;

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_MIC_GAIN_SET, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_MIC_GAIN_SET, value);
            }
        }

        return retVal;
    }

    public int getMicGain() {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_MIC_GAIN_GET, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_MIC_GAIN_GET, 0);
            }
        }

        return retVal;
    }

    /**
     * The string is passed to the native SetMacAddr as given, with no format check here. On the
     * generic path SetMacAddr is called directly rather than through ioctl(), so it does not check
     * bOpen itself and depends on the open() just before it.
     */
    public int setMacAddr(String MacAddr) {
        if (DEBUG) {
            Log.d(TAG, "setMacAddr() : " + MacAddr);
        }

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.SetMacAddr(IOCTL_ETHERNET_MAC_SET, MacAddr);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = SetMacAddr(IOCTL_ETHERNET_MAC_SET, MacAddr);
            }
        }

        return retVal;
    }

    public int setCameraBrightness(int value) {
        if (DEBUG) {
            Log.d(TAG, "setCameraBrightness() : " + value);
        }

        if (value < CAMERA_BRIGHTNESS_MIN) value = CAMERA_BRIGHTNESS_MIN;
        else if (value > CAMERA_BRIGHTNESS_MAX) value = CAMERA_BRIGHTNESS_MAX;

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_CAMERA_SET_BRIGHTNESS, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_CAMERA_SET_BRIGHTNESS, value);
            }
        }

        return retVal;
    }

    public int setSpeakerGain(int value) {
        if (DEBUG) {
            Log.d(TAG, "setSpeakerGain() : " + value);
        }

        // The value is clamped to 0..32767 before sending, so 40000 is sent as 32767.
        if (value < SPEAKER_GAIN_MIN) value = SPEAKER_GAIN_MIN;
        else if (value > SPEAKER_GAIN_MAX) value = SPEAKER_GAIN_MAX;

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_SPK_EQ_GAIN_SET, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_SPK_EQ_GAIN_SET, value);
            }
        }

        return retVal;
    }

    public int getSpeakerGain() {
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_SPK_EQ_GAIN_GET, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_SPK_EQ_GAIN_GET, 0);
            }
        }

        if (DEBUG) {
            Log.d(TAG, "getSpeakerGain() ret : " + retVal);
        }

        return retVal;
    }

    public int setMonoOutSubPhoneGain(int value) {
        if (DEBUG) {
            Log.d(TAG, "setMonoOutSubPhoneGain() : " + value);
        }

        // The raw gain is clamped to 0..79. setMonoOutSubPhoneLevelGain passes table values, which
        // already lie in that range.
        if (value < MONOOUT_SUBPHONE_GAIN_MIN) value = MONOOUT_SUBPHONE_GAIN_MIN;
        else if (value > MONOOUT_SUBPHONE_GAIN_MAX) value = MONOOUT_SUBPHONE_GAIN_MAX;

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_MONOOUT_SUB_GAIN_SET, value);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_MONOOUT_SUB_GAIN_SET, value);
            }
        }

        return retVal;
    }

    public int getMonoOutSubPhoneGain() {
        if (DEBUG) {
            Log.d(TAG, "getMonoOutSubPhoneGain() ");
        }

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_MONOOUT_SUB_GAIN_GET, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                retVal = ioctl(IOCTL_MONOOUT_SUB_GAIN_GET, 0);
            }
        }

        return retVal;
    }

    public int setMonoOutSubPhoneLevelGain(int value) {
        // The level is clamped to 1..10 so that value - 1 indexes the 10-entry table. Level 3
        // becomes index 2 and sends raw gain 31, and level 0 is raised to 1 and sends 19.
        if (value < MONOOUT_SUBPHONE_GAIN_LEVEL_MIN) value = MONOOUT_SUBPHONE_GAIN_LEVEL_MIN;
        else if (value > MONOOUT_SUBPHONE_GAIN_LEVEL_MAX) value = MONOOUT_SUBPHONE_GAIN_LEVEL_MAX;

        int retVal = -1;
        try {
            retVal = setMonoOutSubPhoneGain(MONOOUT_SUBPHONE_GAIN_LEVEL[value - 1]);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        if (DEBUG) {
            Log.d(TAG, "setMonoOutSubPhoneLevelGain() level : " + value + ", ret : " + retVal);
        }

        return retVal;
    }

    /**
     * Reverses the table lookup: a gain set from a level gives that level back. Any other raw gain
     * is converted with a linear, rounded-up scale over 0..79.
     */
    public int getMonoOutSubPhoneLevelGain() {
        // The raw gain is read first, so the result depends on the same backend and carries its -1
        // on failure.
        int value = getMonoOutSubPhoneGain();
        // Computes ceil(value * 10 / 79). For example, 79 gives 868 / 79 = 10, 20 gives 278 / 79 =
        // 3, and 0 gives 0. A failed read of -1 gives 68 / 79 = 0.
        int retVal = (((value * MONOOUT_SUBPHONE_GAIN_LEVEL_MAX + MONOOUT_SUBPHONE_GAIN_MAX - 1) / MONOOUT_SUBPHONE_GAIN_MAX));
        // An exact table value overrides the formula. For example, raw 31 gives (310 + 78) / 79 =
        // 4 by the formula, but it matches index 2 and returns level 3. Likewise raw 40 gives 6 by
        // the formula but returns 5.
        for (int i = 0; i < MONOOUT_SUBPHONE_GAIN_LEVEL.length; i++) {
            if (MONOOUT_SUBPHONE_GAIN_LEVEL[i] == value) retVal = i + 1;
        }
        if (DEBUG) {
            Log.d(TAG, "getMonoOutSubPhoneLevelGain() ret : " + retVal);
        }

        return retVal;
    }

    /**
     * Only the six sensor state codes are sent, each with parameter 0. Any other code returns -1
     * without opening any interface.
     */
    public int getSensorState(int ioctl) {
        int retVal = -1;

        switch (ioctl) {
            case IOCTL_SENSOR_MAG0_STATE:
            case IOCTL_SENSOR_MAG1_STATE:
            case IOCTL_SENSOR_EXIT_STATE:
            case IOCTL_SENSOR_MOTIN_STATE:
            case IOCTL_SENSOR_MOTOUT_STATE:
            case IOCTL_SENSOR_EMR_STATE:
                if (Version.getPlatformType() == 20000) {
                    A20IOInterface a20if = new A20IOInterface();
                    if (a20if.WpdInterfaceOpen() != -1) {
                        retVal = a20if.WpdInterfaceControl(ioctl, 0);
                        a20if.WpdInterfaceClose();
                    }
                } else if (Version.getPlatformType() == 30000) {
                    // On platform 30000 the gateway usage flag picks the class's own JNI
                    // interface, which stays open afterwards, instead of a V40IF that is opened
                    // and closed within the call.
                    if(Version.getGatewayUsage()) {
                        if (open() != -1) {
                            retVal = ioctl(ioctl, 0);
                        }
                    }
                    else {
                        V40IF v40if = new V40IF();
                        if (v40if.WpdInterfaceOpen() != -1) {
                            retVal = v40if.WpdInterfaceControl(ioctl, 0);
                            v40if.WpdInterfaceClose();
                            Log.i(TAG, "[getSensorState] V40 ret = " + retVal);
                        }
                    }
                } else {
                    if (open() != -1) {
                        retVal = ioctl(ioctl, 0);
                    }
                }
                break;

            default:
                break;
        }

        return retVal;
    }

    /**
     * Writes the key state only when it differs from the current one. Otherwise it returns the
     * current state, or -1 if the read failed. Both paths close the interface they opened afterward.
     */
    public int setHWKeyControll(boolean on) {
        Log.d(TAG, "setHWKeyControll : " + on);
        // On sends 1 and off sends 0, and this value is compared directly with the state read
        // back. For example, a read of 1 with on requested writes nothing and returns 1.
        int value = on ? 1 : 0;
        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                Log.d(TAG, "setHWKeyControll open success: ");

                int state = a20if.WpdInterfaceControl(IOCTL_KEY_ONOFF_GET, 0);
                if (state != -1 && value != state) {
                    retVal = a20if.WpdInterfaceControl(IOCTL_KEY_ONOFF_SET, value);
                }
                else {
                    retVal = state;
                }

                a20if.WpdInterfaceClose();

            }
        }
        else {
            if (open() != -1) {
                Log.d(TAG, "setHWKeyControll open success: ");

                int state = ioctl(IOCTL_KEY_ONOFF_GET, 0);
                if (state != -1 && value != state) {
                    retVal = ioctl(IOCTL_KEY_ONOFF_SET, value);
                }
                else {
                    retVal = state;
                }
                // Besides releasing the interface, close() removes any pending mAPICheckHandler
                // messages.
                close();
            }
        }

        return retVal;
    }

    public int getHWKeyState() {
        if(DEBUG) {
            Log.d(TAG, "getHWKeyState()");
        }

        int retVal = -1;

        if ((Version.getModelType() == 21100) || (Version.getModelType() == 21120)) {
            A20IOInterface a20if = new A20IOInterface();
            if (a20if.WpdInterfaceOpen() != -1) {
                retVal = a20if.WpdInterfaceControl(IOCTL_KEY_ONOFF_GET, 0);
                a20if.WpdInterfaceClose();
            }
        }
        else {
            if (open() != -1) {
                if(DEBUG) {
                    Log.d(TAG, "getHWKeyState open success: ");
                }

                retVal = ioctl(IOCTL_KEY_ONOFF_GET, 0);

                close();
            }
        }

        return retVal;
    }

    /**
     * These are the native entry points in the library loaded by the static block. The Java code
     * treats -1 from WpdInterfaceOpen as failure and passes the results of the other three
     * straight back to callers.
     */
    public native int WpdInterfaceOpen();
    public native int WpdInterfaceClose();
    public native int WpdInterfaceControl(int nType, int nParam);
    public native int SetMacAddr(int nType, String sMacAddrs);
}
