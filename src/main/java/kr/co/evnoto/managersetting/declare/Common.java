/*
 * Holds the app's shared settings as compile-time constants: modes, paths, screen and popup sizes,
 * timer values, package and broadcast action names, fragment ids and iGW200 command codes. It also
 * has two helpers: one logs only when debug logging is on, and one sends an iGW200 command as a
 * broadcast. Other classes compiled against these constants inline their values, so a changed
 * value reaches them only once they are rebuilt.
 */
package kr.co.evnoto.managersetting.declare;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Common
{

    /**
     * The qualified name Common.MODE_NOMAL lets this field use a constant declared below; a bare
     * forward reference would not compile. MODE resolves to 0.
     */
    public static final int MODE = Common.MODE_NOMAL; // MODE_BUSINESS_SAMPLE :
    // 업소용샘플.

    public static final int MODE_NOMAL = 0;
    public static final int MODE_BUSINESS_SAMPLE = 1;

    /**
     * Gates DebugLog only; command_iGW200 logs whatever this is set to.
     */
    public static final boolean DEBUG_LOG_ON = true; // Debug 시에는 true

    public static final int CTRL_MARGIN_TOP = 75;
    public static final int CTRL_MARGIN_LEFT = 210;

    public static final int BTN_DELAY_DEVCTRL = 300;

    public static final int BTN_DELAY_SHOWPOPUP = 500;

    public static final String GLE_MODEL = "AN_8935_iHN1010GLE";

    // Path, Dir 관련 ********************************************************/
    public static final String BESTIN_ROOT = "/storage/emulated/0/Bestin/";
    /**
     * Each path ends with a slash so a file name can be appended directly, e.g. SKIN_PATH +
     * SKIN_01 gives "/storage/emulated/0/Bestin/Skin/SKIN_01". USB_USERSKIN_PATH is not under
     * BESTIN_ROOT.
     */
    public static final String SKIN_PATH = BESTIN_ROOT + "Skin/";
    public static final String USERSKIN_PATH = BESTIN_ROOT + "UserSkin/";
    public static final String USB_USERSKIN_PATH = "/storage/emulated/0/UserSkin/";

    public static final String SKIN_01 = "SKIN_01";
    public static final String SKIN_02 = "SKIN_02";
    public static final String SKIN_03 = "SKIN_03";
    public static final String SKIN_04 = "SKIN_04";

    // Popup Style
    public static final int POPUP_STYLE_NOMAL = 0;
    public static final int POPUP_STYLE_ALARM = 1;
    public static final int POPUP_STYLE_INSERT_WIDGET = 2;
    // Screen Size
    public static final int SCREEN_SIZE_MAIN_W = 1024;
    public static final int SCREEN_SIZE_MAIN_H = 600;
    /**
     * Every popup size fits within the 1024 by 600 main size, the widest being 706 by 425.
     */
    public static final int SCREEN_SIZE_POPUP_NOMAL_W = 594;
    public static final int SCREEN_SIZE_POPUP_NOMAL_H = 559;
    public static final int SCREEN_SIZE_POPUP_ALARM_W = 594;
    public static final int SCREEN_SIZE_POPUP_ALARM_H = 427;
    public static final int SCREEN_SIZE_POPUP_INSERT_WIDGET_W = 706;
    public static final int SCREEN_SIZE_POPUP_INSERT_WIDGET_H = 425;
    // Main Opening Timer
    public static final boolean FINISH_TIME_ENABLE = true;
    public static final int FINISH_TIME_SEC = 30;
    public static final int FINISH_TIME_POPUP_NORMAL_SEC = 30;
    public static final int FINISH_TIME_POPUP_ALARM_SEC = 10;
    public static final int FINISH_TIME_POPUP_ELEVATOR = 180;

    /** Package Name */
    public static final String APP_PACKAGE_ROOT = "kr.co.evnoto.";
    /**
     * The root ends with a dot, giving for example "kr.co.evnoto.wallpadaddservice".
     */
    public static final String ADDSERVICE_APK = APP_PACKAGE_ROOT + "wallpadaddservice";
    public static final String SECURITY_APK = APP_PACKAGE_ROOT + "wallpadsecurity";
    public static final String ENERGY_APK = APP_PACKAGE_ROOT + "wallpadenergyctrl";
    public static final String EMER_ALARM_APK = APP_PACKAGE_ROOT + "wallpademergency";
    public static final String HOMECTRL_APK = APP_PACKAGE_ROOT + "wallpadhomectrl";
    public static final String CONFIG_APK = APP_PACKAGE_ROOT + "wallpadconfig";

    /** Action */
    public static final String BR_NOTIFY_ACNAME = "NOTIFY_ACNAME";
    /**
     * The full action is "kr.co.evnoto.wallpad.BR_DOOR_CALL_RECEIVED". Senders and receivers
     * must use the same string, so edit both sides together.
     */
    public static final String BR_DOOR_CALL_RECEIVED = APP_PACKAGE_ROOT + "wallpad.BR_DOOR_CALL_RECEIVED";
    /**
     * Like the action above, each of these is the package root plus "wallpad." plus a name, and
     * senders and receivers must agree on the exact text.
     */
    public static final String BR_PSTN_CALL_RECEIVED = APP_PACKAGE_ROOT + "wallpad.BR_PSTN_CALL_RECEIVED";
    public static final String BR_DOOR_SOUND_OUT = APP_PACKAGE_ROOT + "wallpad.BR_DOOR_SOUND_OUT";
    public static final String BR_PSTN_RING_FINISH = APP_PACKAGE_ROOT + "wallpad.BR_PSTN_RING_FINISH";
    public static final String BR_IGW200FILTER = APP_PACKAGE_ROOT + "wallpad.BR_IGW200FILTER";
    public static final String BR_EMER_LED_CONTROL = APP_PACKAGE_ROOT + "wallpad.BR_EMER_LED_CONTROL";

    public static final boolean DATE_TIME_WIDE_TIYE = true;
    public static final boolean OPTION_TAB_ANMI_ENABLE = true;
    public static final boolean ENABLED_SUB_DEVICE_DEFAULT_VALUE = true;
    public static final int LIVING_LAMP_COUNT = 5;

    public static final int SETTING_ITEM_TYPE_BASE = 101;
    /**
     * Derived values: 101 + 9 = 110 here, and 110 + 116 = 226 for the elevator item; changing the
     * base shifts both.
     */
    public static final int SETTING_ITEM_SUB_DEVICE_LIST = SETTING_ITEM_TYPE_BASE + 9;
    public static final int SETTING_ITEM_SUB_DEVICE_ELEVATOR = SETTING_ITEM_SUB_DEVICE_LIST + 116; // 엘리베이터 위치

    // 미리보기 그리기 타이머.
    public static final String MAIN_DRAW_TIMER = "MAIN_DRAW_TIMER";

    public static final String MAIN_ACTIVITY = ".MainActivity";
    public static final String MAIN_EVENT_TIMER = "MAIN_EVENT_TIMER";
    public static final String MAIN_EVENT_TIMER_02 = "MAIN_EVENT_TIMER_02";

    public static final String MAIN_SCREEN_NOW_UPDATE = "MAIN_SCREEN_NOW_UPDATE";
    public static final String WIDGET_POPUP_BR = "WIDGET_POPUP_BR";
    public static final String WIDGET_SELECTED_ID = "WIDGET_SELECTED_ID";

    /**
     * The fragment ids step by ten in hex: 0X0A is 10, 0X14 is 20, up to 0X46, which is 70.
     */
    public static final int FRAG_DOOR = 0X0A;
    public static final int FRAG_LOBBY = 0X14;
    public static final int FRAG_GUARD = 0X1E;
    public static final int FRAG_NEI = 0X28;
    public static final int FRAG_CALL = 0X32;
    public static final int FRAG_HISTORY = 0X3C;
    public static final int FRAG_VISITOR = 0X46;

    /**
     * Underscore has no special meaning in a regular expression, so String.split with this token
     * splits on a literal underscore.
     */
    public static final String DONG_HO_SPLIT_TOKEN = "_";

    public static final String MENU_ID_LIST = "MENU_ID_LIST";

    // 시작옵션
    public static final String MENU_START_ID = "MENU_START_ID";
    public static final String MENU_START_OPTION = "MENU_START_OPTION";
    public static final String MENU_DETAIL_INFO = "MENU_DETAIL_INFO";
    /**
     * These hold Korean text values, and any comparison with them must match the exact strings.
     */
    public static final String PSTN_CALL_TYPE = "국선";
    public static final String CONTROLLER_SETTING_DO_USED = "사용함";
    public static final String CONTROLLER_SETTING_DO_NOT_USED = "사용안함";

    public static final String CALL_ACTIVITY_HOME_CTRL = "CALL_ACTIVITY_HOME_CTRL";

    /**
     * Command kinds sent as the "KIND" extra by command_iGW200; they run from 1000 to 1007, then
     * 1020 and 1021, and the receiver must map the same numbers.
     */
    public static final int IGW200_DOOR_MONITERING = 1000;
    public static final int IGW200_DOOR_CONNECT = 1001;
    public static final int IGW200_DOOR_SUBPHONE_CONNECT = 1002;
    public static final int IGW200_DOOR_CLOSE = 1003;

    public static final int IGW200_PSTN_CONNECT = 1004;
    public static final int IGW200_PSTN_CLOSE = 1005;

    public static final int IGW200_MOIP_SUBPHONE_CONNECT = 1006;
    public static final int IGW200_MOIP_CLOSE = 1007;

    public static final int IGW200_VIDEO_FRONT = 1020;
    public static final int IGW200_VIDEO_LOBBY = 1021;

    /**
     * Writes under the fixed tag "icwallpadmain"; when logging is off the message is dropped,
     * though the caller has still built the string.
     */
    public static void DebugLog(String strDebugLog)
    {
        if (DEBUG_LOG_ON)
        {
            Log.d("icwallpadmain", strDebugLog);
        }
    }

    /**
     * Sends an implicit broadcast with the BR_IGW200FILTER action and the kind as an int extra
     * named "KIND"; no package or permission is set, so any receiver registered for that action
     * gets it. For example, passing IGW200_DOOR_CONNECT sends KIND 1001.
     */
    public static void command_iGW200(Context context, int iKind)
    {
        Log.d("Common", "[command_iGW200] kind [" + iKind + "]");

        Intent bi = new Intent();
        bi.setAction(Common.BR_IGW200FILTER);
        bi.putExtra("KIND", iKind);
        context.sendBroadcast(bi);
    }

}
