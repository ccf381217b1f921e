/*
 * Wraps a native JNI library that opens, controls and closes a hardware interface, and names the
 * numeric event codes passed to it. The bOpen flag records whether a native open succeeded: open
 * and close only call native code when the flag says a change is needed, and ioctl refuses to
 * reach native code while the interface is closed. setMacAddr opens the interface itself before
 * its native call and leaves it open afterwards.
 */
package kr.co.evnoto.a20ioctl;

import android.util.Log;

public class A20IOInterface
{
    private static final String TAG = "A20 IOCTL";
    private static final boolean DEBUG = true;

    /**
     * Set only after WpdInterfaceOpen returns something other than -1, and cleared by close.
     */
    private boolean bOpen = false;

    // Audio Path
    public static final int IOCTL_AUDIO_PATH_DOOR_WALLPAD = 0xF501;
    /**
     * These five and IOCTL_AUDIO_PATH_DOOR_WALLPAD all hold the same value, so they cannot appear
     * as separate case labels in one switch.
     */
    public static final int IOCTL_AUDIO_PATH_DOOR_SUB = 0xF501;
    public static final int IOCTL_AUDIO_PATH_GUARD_WALLPAD = 0xF501;
    public static final int IOCTL_AUDIO_PATH_GUARD_SUB = 0xF501;
    public static final int IOCTL_AUDIO_PATH_MOIP_PSTN = 0xF501;
    public static final int IOCTL_AUDIO_PATH_NORMAL = 0xF501;

    // VideoIn DoorCamera
    public static final int IOCTL_VIDEOINPUT_DOORCAMERA = 0xFE01;

    // Device All power
    public static final int IOCTL_DEVICE_ALL_OPEN = 0xf501;
    /**
     * Both all-device codes also equal the audio path codes above.
     */
    public static final int IOCTL_DEVICE_ALL_CLOSE = 0xf501;

    // Key_Sub Sensor
    public static final int IOCTL_KEY_ONOFF_SET = 0xf701;
    /**
     * This value is the same as IOCTL_SENSOR_MAG1_STATE below.
     */
    public static final int IOCTL_KEY_ONOFF_GET = 0xf802;

    // SubSensor DoorSensor
    public static final int IOCTL_SENSOR_MAG0_STATE = 0xf801;
    public static final int IOCTL_SENSOR_MAG1_STATE = 0xf802;
    public static final int IOCTL_SENSOR_EXIT_STATE = 0xf803;
    public static final int IOCTL_SENSOR_MOTIN_STATE = 0xf804;
    public static final int IOCTL_SENSOR_MOTOUT_STATE = 0xf805;
    public static final int IOCTL_SENSOR_EMR_STATE = 0xf806;

    // DoorSensor Set Time
    public static final int IOCTL_SENSOR_MAG0_DETECTIME_SET = 0xfa01;
    public static final int IOCTL_SENSOR_MAG1_DETECTIME_SET = 0xfa02;
    public static final int IOCTL_SENSOR_EXIT_DETECTIME_SET = 0xfa04;
    public static final int IOCTL_SENSOR_MOTIN_DETECTIME_SET = 0xfa05;
    public static final int IOCTL_SENSOR_MOTOUT_DETECTIME_SET = 0xfa06;
    public static final int IOCTL_SENSOR_EMR_DETECTIME_SET = 0xfa07;
    /**
     * This value is the same as IOCTL_SENSOR_MAG0_DETECTIME_SET.
     */
    public static final int IOCTL_DOOR_DETECTIME_SET = 0xfa01;


    // Mood BackLight
    public static final int IOCTL_MOOD_BACKLIGHT_SET = 0xFC01;

    // Ethernet.
    public static final int IOCTL_ETHERNET_MAC_SET = 0xFB01;

    // Buttons
    public static final int IOCTL_BTNEMR_LEDONOFF = 0xFF02;

    public static final int IOCTL_DOOR_DINGDONG = 0xFF01;
    public static final int IOCTL_BTNCALL_LEDONOFF = 0xFF03;
    public static final int IOCTL_BTNOPEN_LEDONOFF = 0xFF04;
    public static final int IOCTL_SUBTOUCH_POWERONOFF = 0xFF05;
    public static final int IOCTL_VIDEOOUT_DOORONOFF = 0xFF06;
    public static final int IOCTL_CAMERA_POWERONOFF = 0xFF07;
    public static final int IOCTL_SUBPHONE_MUTEONOFF = 0xFF08;
    public static final int IOCTL_DOOR_LOCK_OPEN_REGIS = 0xFF09;
    public static final int IOCTL_RFREMOCON_RESET = 0xFF0A;
    public static final int IOCTL_DOOR_POWERONOFF = 0xFF0B;
    public static final int IOCTL_FRONTHOME_LEDONOFF = 0xFF0C;
    public static final int IOCTL_FRONTEMR_LEDONOFF = 0xFF0D;

    public static final int IOCTL_BTNEMR_LED_TRIGGER = 0xFF0E;

    public static final int IOCTL_MIC_GAIN_SET = 0xFD01;
    public static final int IOCTL_MIC_GAIN_GET = 0xFD02;
    public static final int IOCTL_MIC_RECORD_GAIN_SET = 0xFD03;
    public static final int IOCTL_MIC_RECORD_GAIN_GET = 0xFD04;
    public static final int IOCTL_MIC_BOOST_GAIN_SET = 0xFD05;
    public static final int IOCTL_MIC_BOOST_GAIN_GET = 0xFD06;
    public static final int IOCTL_MIC_LINE1_GAIN_SET = 0xFD07;
    public static final int IOCTL_MIC_LINE1_GAIN_GET = 0xFD08;
    public static final int IOCTL_SPK_EQ_GAIN_SET = 0xfd09;
    public static final int IOCTL_SPK_EQ_GAIN_GET = 0xfd0a;

    public static final int IOCTL_MIC_DSP_MAX_GAIN_SET = 0xfd0b;
    public static final int IOCTL_MIC_DSP_MAX_GAIN_GET = 0xfd0c;

    public static final int IOCTL_MONOOUT_SUB_GAIN_SET = 0xFD0D;
    public static final int IOCTL_MONOOUT_SUB_GAIN_GET = 0xFD0E;

    public static final int IOCTL_DOOR_CX93021_RESET = 0xFF11;
    public static final int IOCTL_DOOR_PATH_ENABLE = 0xFF10;
    public static final int IOCTL_DOOR_POWER_STATE = 0xFF0F;

    public static final int IOCTL_CAMERA_SET_BRIGHTNESS = 0xf901;
    public static final int IOCTL_CAMERA_CONTRAST_SET = 0xf902;

    public static final int DOOR_LOCK_TYPE_REG = 0;
    public static final int DOOR_LOCK_TYPE_OPEN = 1;

    public static final int VIDEO_INPUT_TYPE_DOOR = 0;
    public static final int VIDEO_INPUT_TYPE_CAMERA = 1;

    public static final int VIDEO_OUTPUT_TYPE_DOOR_ON = 0;
    public static final int VIDEO_OUTPUT_TYPE_DOOR_OFF = 1;

    public static final int MIC_GAIN_MIN = 0;
    /**
     * Bounds for mic gain values; no method here checks a value against them.
     */
    public static final int MIC_GAIN_MAX = 79;


    static
    {
        // Runs once when the class is first initialized; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("wpd_a20interface-jni");

    }

    /**
     * Opens the native interface once. When it is already open, no native call is made and 0 is
     * returned; otherwise the native result is returned, and only a result other than -1 marks the
     * interface open.
     */
    public int open()
    {
        int ret = 0;
        if (!bOpen)
        {
            if (DEBUG)
                Log.d(TAG, "WpdInterfaceOpen() bOpen : " + bOpen);
            ret = WpdInterfaceOpen();
            if (ret != -1)
            {
                bOpen = true;
            }
            if (DEBUG)
                Log.d(TAG, "WpdInterfaceOpen() finish bOpen : " + bOpen);
        }
        return ret;
    }

    /**
     * Clears the flag before calling native close, so the object counts as closed even if the
     * native call reports failure; calling it while closed returns 0 without a native call.
     */
    public int close()
    {
        int ret = 0;
        if (bOpen)
        {
            bOpen = false;
            if (DEBUG)
                Log.d(TAG, "WpdInterfaceClose() bOpen : " + bOpen);
            ret = WpdInterfaceClose();
        }
        return ret;
    }

    private int ioctl(int event, int value)
    {
        // Returns -1 without a native call while the interface is not open.
        return bOpen ? WpdInterfaceControl(event, value) : -1;
    }

    public int setMacAddr(String addr)
    {
        if (DEBUG)
            Log.d(TAG, "setMacAddr() : " + addr);
        // open returns 0 when already open, so this passes both when the interface was open and
        // when the native open succeeds now.
        if (open() != -1)
            return SetMacAddr(IOCTL_ETHERNET_MAC_SET, addr);
        return -1;
    }

    /**
     * JNI binds these methods by package, class and method name, so renaming or moving any of them
     * breaks the link to the native library at call time.
     */
    public native int WpdInterfaceOpen();

    public native int WpdInterfaceClose();

    public native int WpdInterfaceControl(int event, int value);

    public native int SetMacAddr(int event, String addr);
}
