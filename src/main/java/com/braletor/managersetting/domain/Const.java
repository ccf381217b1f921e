/*
 * Collects fixed values shared across the code: Android package names, network defaults, numeric
 * device, event and mode codes, and the Korean text labels that name each selectable option.
 * Nothing here runs; every member is a public static final primitive or String literal, so javac
 * copies each value into any class that uses it, and a changed value only reaches those classes
 * once they are recompiled too. Codes are plain int or byte values with no type of their own, so
 * the compiler cannot tell one group from another when they are mixed. Several names share one
 * value, which matters wherever such codes meet in one switch.
 */
package com.braletor.managersetting.domain;

/**
 * 상수 클래스
 * 모든 상수값은 여기에 들어갑니다.
 */
public class Const {

    /**
     * Each value is a reverse-domain Android package name and equals another string only when
     * every character matches; the ManagerSetting entry is the same text as the package declared
     * above.
     */
    public static final String AppName_WallPadMain = "kr.co.evnoto.wallpadmain";
    public static final String AppName_WallPadDeviceService = "com.braletor.deviceservice";
    public static final String AppName_WallPadAlert = "com.braletor.wallpadalert";
    public static final String AppName_WallPadHomeCtrl = "kr.co.evnoto.wallpadhomectrl";
    public static final String AppName_WallPadOutModerun = "kr.co.evnoto.wallpadoutmoderun";
    public static final String AppName_WallPadAutopicture = "kr.co.evnoto.autopicture";
    public static final String AppName_WallPadCall = "com.braletor.apps.ic_wallpad";
    public static final String AppName_WallPadCall_hdc = "kr.co.evnoto.wallpadcall";
    public static final String AppName_WallPadSecurity = "kr.co.evnoto.wallpadsecurity";
    public static final String AppName_WallPadConfig = "kr.co.evnoto.wallpadconfig";
    public static final String AppName_WallPadEmergency = "kr.co.evnoto.wallpademergency";
    public static final String AppName_WallPadEnergyCtrl = "kr.co.evnoto.wallpadenergyctrl";
    public static final String AppName_WallPadAddservice = "kr.co.evnoto.wallpadaddservice";
    public static final String AppName_WallPadManagerSetting = "com.braletor.managersetting";
    public static final String AppName_WallPadUpdater = "com.braletor.updater";
    public static final String AppName_WallPadAppUpdater = "com.braletor.appupdater";
    /**
     * This value begins with the full text of AppName_WallPadCall followed by more dotted
     * segments, so a startsWith test against the call app's name would also match it.
     */
    public static final String AppName_WallPadLogOutput = "com.braletor.apps.ic_wallpad.service.log";

    /**
     * String comparisons against this value are exact and case-sensitive, so any code comparing
     * against it should use this constant rather than retyping the text.
     */
    public static final String BR_APP_FINISH = "kr.co.evnoto.wallpad.BR_APP_FINISH";

    /**
     * DNS_IP holds the same literal as DEFAULT_SERVER_IP, yet the two are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String DNS_IP = "10.0.1.1";

    public static final String DNS_IP2 = "8.8.8.8";

    /**
     * A 16-bit prefix mask: with it, two addresses count as one network when their first two
     * octets agree, and hosts differ only in the last two.
     */
    public static final String SUBNET_MASK = "255.255.0.0";

    /**
     * Key strings; a value stored under one key is found again only under identical text, so keys
     * used together must stay distinct.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_LOG_FILE_PATH = "log_file_path";

    /**
     * Call types 1 to 5 are consecutive, but SIP jumps to 16, so a range test such as 1 through 5
     * does not cover it.
     */
    public static final int CALL_TYPE_DOOR = 1;
    public static final int CALL_TYPE_LOBBY = 2;
    public static final int CALL_TYPE_GUARD = 3;
    public static final int CALL_TYPE_PSTN = 4;
    public static final int CALL_TYPE_NEIB = 5;
    public static final int CALL_TYPE_SIP = 16;

    // 오디오 모드
    public static final int AUDIO_MODE_IN_CALL_PSTN = 4;
    /**
     * Audio modes run from 4, declared just above, to 9 without gaps; no constant in this class
     * takes 0 to 3.
     */
    public static final int AUDIO_MODE_SUBPHONE = 5;
    public static final int AUDIO_MODE_PSTN_SUBPHONE = 6;
    public static final int AUDIO_MODE_DOOR_SUBPHONE = 7;
    public static final int AUDIO_MODE_IN_MIC_PSTN = 8;
    public static final int AUDIO_MODE_IN_ARS_PSTN = 9;

    /**
     * Same number as CONTROLLER_TYPE_DOOR_LOCK_WIRELESS_OPEN_DELAY_USE below; as bare ints the
     * compiler cannot keep the two apart. Together with the EVT_ and BTN_ codes further down it
     * fills 221 in an unbroken run from 220 to 230.
     */
    public static final int BTN_EMR = 221;

    /**
     * Matched with case-sensitive String equality, so "guard" would not equal the Guard value
     * here.
     */
    public static final String SIP_GUARD_DEVICE_TYPE = "Guard";
    public static final String SIP_LOBBY_DEVICE_TYPE = "Lobby";
    public static final String SIP_NEI_DEVICE_TYPE = "Resi";

    /**
     * The server and manager-PC defaults share port 10000 but name different hosts, while the
     * internal server uses port 8000 of its own.
     */
    public static final String DEFAULT_SERVER_IP = "10.0.1.1";
    public static final int DEFAULT_SERVER_PORT = 10000;
    public static final String DEFAULT_MANAGER_PC_IP = "10.0.1.10";
    public static final int DEFAULT_MANAGER_PC_PORT = 10000;
    public static final String INTERNAL_SERVER_IP = "10.2.110.110";
    public static final int INTERNAL_SERVER_PORT = 8000;
    public static final int DEFUALT_SLEEP_TIMEOUT_INTERVAL = 60000;
    public static final int DEFUALT_VOLUME = 8;
    /**
     * 255 is the largest value an unsigned byte holds, so this default sits at the top of a 0 to
     * 255 scale.
     */
    public static final int DEFUALT_BRIGHTNESS = 255;

    /**
     * COMMON_TYPE_BASE, CONTROLLER_TYPE_BASE and CONTROLLER_TYPE_LIGHT_TYPE all equal 101, so only
     * one of them can label a case in a single switch; a second gives a duplicate case label
     * compile error.
     */
    public static final int COMMON_TYPE_BASE = 101; /* 공통 */
    public static final int CONTROLLER_TYPE_BASE = 101; /* Contoller */
    public static final int CONTROLLER_TYPE_LIGHT_TYPE = 101; //조명타입
    /**
     * Light codes run 102 to 112 with no gaps, and the per-room codes follow ROOMS_n = 104 + n, so
     * ROOMS_3 is 104 + 3 = 107 and ROOMS_7 is 111.
     */
    public static final int CONTROLLER_TYPE_LIGHT_LIVING_ROOM = 102; /* 거실조명*/
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS = 103; //방조명
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_0 = 104; //방조명0
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_1 = 105; //방조명1
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_2 = 106; //방조명2
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_3 = 107; //방조명3
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_4 = 108; //방조명4
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_5 = 109; //방조명5
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_6 = 110; //방조명6
    public static final int CONTROLLER_TYPE_LIGHT_ROOMS_7 = 111; //방조명7
    public static final int CONTROLLER_TYPE_LIGHT_MULTI_SWITCH = 112; //멀티스위치
    public static final int CONTROLLER_TYPE_GAS = 113; /* 가스               */
    public static final int CONTROLLER_TYPE_HEATER = 114; /* 난방               */
    /**
     * Both door lock names resolve to 115, so the duplicate-case rule above applies to them too;
     * no constant in this class takes 116, and the next code is 117.
     */
    public static final int CONTROLLER_TYPE_DOOR_LOCK_WIRED = 115;
    public static final int CONTROLLER_TYPE_DOOR_LOCK = 115;
    public static final int CONTROLLER_TYPE_VENTILATION = 117; /* 환기               */
    public static final int CONTROLLER_TYPE_ELECTRICALLY_CURTAIN = 118; /* 전동커튼 */
    public static final int CONTROLLER_TYPE_SYSTEM_AIRCON = 119; /* 에어컨*/
    public static final int CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL = 120;/* 일괄소등 & 스위치*/
    public static final int CONTROLLER_TYPE_REALTIME_MEASURING_METER = 121; /* 실시간 검침기 */
    /**
     * Call sub-device, bath phone and kitchen TV take 131 to 133, a new block of ten after the 121
     * meter code.
     */
    public static final int CONTROLLER_TYPE_CALL_SUB_DEVICE = 131; /* 통화 서브기기 */
    public static final int CONTROLLER_TYPE_BATH_PHONE = 132;/* 욕실단말 */
    public static final int CONTROLLER_TYPE_KICHEN_TV = 133; /* 키친TV */
    /**
     * Metering, standby-power switch and energy module codes each fill one block of ten as base
     * plus room: meter room n is 140 + n, switch room n is 150 + n, module room n is 160 + n, so
     * switch room 5 is 155. Each group has eight rooms, the same number as CONTROLLER_MAX_COUNT.
     */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_1 = 141;/* 원격검침1 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_2 = 142;/* 원격검침2 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_3 = 143;/* 원격검침3 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_4 = 144;/* 원격검침4 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_5 = 145;/* 원격검침5 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_6 = 146;/* 원격검침6 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_7 = 147;/* 원격검침7 */
    public static final int CONTROLLER_TYPE_ENERGY_METER_ROOMS_8 = 148;/* 원격검침8 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_1 = 151;/* 대기전력 차단 스위치 1 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_2 = 152;/* 대기전력 차단 스위치 2 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_3 = 153;/* 대기전력 차단 스위치 3 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_4 = 154;/* 대기전력 차단 스위치 4 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_5 = 155;/* 대기전력 차단 스위치 5 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_6 = 156;/* 대기전력 차단 스위치 6 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_7 = 157;/* 대기전력 차단 스위치 7 */
    public static final int CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_8 = 158;/* 대기전력 차단 스위치 8 */
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_1 = 161;/* 에너지모듈* 1 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_2 = 162;/* 에너지모듈* 2 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_3 = 163;/* 에너지모듈* 3 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_4 = 164;/* 에너지모듈* 4 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_5 = 165;/* 에너지모듈* 5 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_6 = 166;/* 에너지모듈* 6 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_7 = 167;/* 에너지모듈* 7 (방)*/
    public static final int CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_8 = 168;/* 에너지모듈* 8 (방)*/
    /**
     * From here the codes are declared out of numeric order (191 comes before 181 and 171), so the
     * source order is not the value order; most of these single-device codes end in 1, one per
     * block of ten.
     */
    public static final int CONTROLLER_TYPE_HDC_GATEWAY = 191; /* HDC 게이트웨이*/
    public static final int CONTROLLER_TYPE_HDC_ALLLIGHT = 181; /* HDC 조명 */
    public static final int CONTROLLER_TYPE_RF_DOOR_CAMERA = 171; /* RF도어 카메라 */
    public static final int CONTROLLER_TYPE_SMART_RFCAM_SOUND_ONOFF = 201;/* 스마트RF 카메라 알람음 on/off연동 */
    public static final int CONTROLLER_TYPE_CALLAPP_TIMEOUT_ONOFF = 211;/* 통화앱 타임아웃 on/off */
    public static final int CONTROLLER_TYPE_DOOR_LOCK_WIRELESS_OPEN_DELAY_USE = 221;/* 무선도어락 자동열림 사용여부*/
    public static final int CONTROLLER_TYPE_DIMMING_KCC = 241;      /*KCC 디밍*/
    public static final int CONTROLLER_TYPE_HEAT_ONEDEVICE = 251;   /* 난방일체형기기*/
    public static final int CONTROLLER_TYPE_GATEWAY = 231;          /*게이트웨이*/
    public static final int CONTROLLER_TYPE_IGW300 = 281;   /*IGW300*/
    public static final int CONTROLLER_TYPE_SMART_DIST = 261;   /*스마트분전반*/
    public static final int CONTROLLER_TYPE_SMART_DIST_LIVEM = 271;
    public static final int CONTROLLER_TYPE_SENSOR_AP = 291;   
    /**
     * Outlet registration uses three codes ten apart: start 321, extend-time 331 and end 341. All
     * three carry the same Korean note, so only the name tells them apart.
     */
    public static final int CONTROLLER_TYPE_OUTLET_REGI_START = 321;   /*리모트 콘센트*/
    public static final int CONTROLLER_TYPE_OUTLET_REGI_EXTENDTIME = 331;   /*리모트 콘센트*/
    public static final int CONTROLLER_TYPE_OUTLET_REGI_END = 341;   /*리모트 콘센트*/
    public static final int CONTROLLER_TYPE_INTEGRATED_SWITCH = 361;   /*통합스위치*/
    /**
     * The two range codes are adjacent, 371 and 372, unlike the ten-step spacing used by most
     * neighbours.
     */
    public static final int CONTROLLER_TYPE_ELECTRIC_RANGE1 = 371;   /*인덕션1*/
    public static final int CONTROLLER_TYPE_ELECTRIC_RANGE2 = 372;   /*인덕션2*/
    
    
    /**
     * 351 sits in the gap between outlet end 341 and the integrated switch at 361.
     */
    public static final int CONTROLLER_TYPE_GATEWAY_MODEL_KIND = 351;   /*게이트웨이 모델 종류*/
    
    public static final int CONTROLLER_TYPE_INTERLAYER_NOISE = 301;   /*층간소음*/
    public static final int CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR = 311;      /*실내감지센서*/

    /**
     * Light registration repeats the outlet pattern: each step adds 10, so start 401 and end 421
     * are 20 apart, the same spacing as 321 to 341.
     */
    public static final int CONTROLLER_TYPE_LIGHT_REGI_START = 401;   /*조명 등록*/
    public static final int CONTROLLER_TYPE_LIGHT_REGI_EXTENDTIME = 411;   /*조명 등록*/
    public static final int CONTROLLER_TYPE_LIGHT_REGI_END = 421;   /*조명 등록*/
    
    public static final int CONTROLLER_TYPE_SMARTSWITCH_ENERGY = 431;   /*스마트스위치 에너지*/
    
    /**
     * These codes run 441 to 447 in steps of one, and no name in this class takes 446.
     */
    public static final int CONTROLLER_TYPE_PURITY = 441;                /*홈네트웍 퓨리티*/
    public static final int CONTROLLER_TYPE_LOUVER = 442;                /*홈네트웍 루버*/
    public static final int CONTROLLER_TYPE_BIOMETICS = 443; /* 바이오메트릭스 인식*/
    public static final int CONTROLLER_TYPE_LH_GATEWAY= 444; //LH 게이트웨이
    public static final int CONTROLLER_TYPE_CTRL_USE= 445; // 장치사용여부
    public static final int CONTROLLER_TYPE_SHADING = 447; // 거실 차양장치
    /**
     * 790 stands far above every other controller code; its two text options are declared further
     * down.
     */
    public static final int CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION = 790; // 주방에너지제어옵션

    public static final int CONTROLLER_TYPE_FACIAL_RECOG_MODULE = 391;
    public static final int CONTROLLER_TYPE_COOKTOP_CONCENT = 381;

    /***************************************************************************************************
     ---------------------------------------------------------------------------------------------------
     |                                            CONTROLLER                                           |
     ---------------------------------------------------------------------------------------------------
     *****************************************************************************************************/
    public static final int CONTROLLER_MAX_COUNT = 8;
    /**
     * Six, two fewer than CONTROLLER_MAX_COUNT declared just above.
     */
    public static final int CONTROLLER_ROOM_MAX_COUNT = 6;

    /*
    | ************************************************************************************
    | 1.1 LIGHT
    | ************************************************************************************
     */
    public static final int CONTROLLER_ONOFF_COUNT = 1;
    
    //light 설정값
    public static final String LIGHT_CONTROLLER_TYPE_LIVING_ROOM = "대외기본형";
    public static final String LIGHT_CONTROLLER_TYPE_ROOMS = "대외각실형";
    public static final String LIGHT_CONTROLLER_TYPE_HDC_INTLIGHT_NORMAL = "현산향일체형조명기본형";
    public static final String LIGHT_CONTROLLER_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT = "현산향일체형조명일괄소등병합형";//현산향
    public static final String LIGHT_CONTROLLER_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT_MULTISWITCH = "현산향일체형조명일괄소등병합형_에너지미터";//현산향
    public static final String LIGHT_CONTROLLER_TYPE_SMART_DISTRIBUTION = "스마트분전반조명";
    /**
     * CONTROLLER_LIGHT_MAX_COUNT, CONTROLLER_LIGHT_BATCH_CONTROL_MAX_COUNT and
     * CONTROLLER_REMOTE_MEASURING_METER_MAX_COUNT all hold 5, but each is its own constant, so
     * changing one leaves the others.
     */
    public static final int CONTROLLER_LIGHT_MAX_COUNT = 5;
    public static final int CONTROLLER_LIGHT_TYPE_MAX_COUNT = 2;

    /*
    | ************************************************************************************
    | 1.5 VENTILATION
    | ************************************************************************************
     */
    public static final String VENTILATION_TYPE_LH = "LH향";
    public static final String VENTILATION_TYPE_HOOD = "후드";
    public static final String VENTILATION_TYPE_COMMON = "신규";
    /**
     * This text is the same as DOOR_CAMERA_TYPE_DEFAULT, ELEVATOR_TYPE_DEFAULT,
     * MAIN_GUI_TYPE_DEFAULT and CONTROLLER_POWERCONTROLLER_KIND_BASIC, so a bare string alone
     * cannot show which group it came from.
     */
    public static final String VENTILATION_TYPE_OLD_COMMON = "기본";
    public static final int CONTROLLER_VENTILATION_MAX_COUNT = 3;

    /*
    | ************************************************************************************
    | 1.6 ELECTRONICALLY CURTAIN
    | ************************************************************************************
     */
    public static final String ELECTRONICALLY_CURTAIN_TYPE_MAIN_ROOM = "안방커튼";
    public static final String ELECTRONICALLY_CURTAIN_TYPE_MAIN_AND_LIVING_ROOM = "안방거실커튼";
    public static final String ELECTRONICALLY_CURTAIN_TYPE_LIVING_ROOM = "거실커튼";

    /**
     * Three curtain labels are declared above, and this maximum is also 3.
     */
    public static final int CONTROLLER_ELECTRONICALLY_CURTAIN_MAX_COUNT = 3;

    /*
    | ************************************************************************************
    | 1.7 SYSTEM AIRCON
    | ************************************************************************************
     */
    public static final String SYSTEM_AIRCON_TYPE_ETC = "기타APU";
    /**
     * Each cooling-only label and its cooling-and-heating partner differ by one inserted
     * character, so they must be compared whole rather than by prefix.
     */
    public static final String SYSTEM_AIRCON_TYPE_SAMSUNG_AIR = "삼성냉방";
    public static final String SYSTEM_AIRCON_TYPE_SAMSUNG_AIR_HEAT = "삼성냉난방";
    public static final String SYSTEM_AIRCON_TYPE_LG_AIR = "LG냉방";
    public static final String SYSTEM_AIRCON_TYPE_LG_AIR_HEAT = "LG냉난방";

    /*
    | ************************************************************************************
    | 1.8 LIGHT BATCH CONTROLL
    | ************************************************************************************
     */
    public static final int CONTROLLER_LIGHT_BATCH_CONTROL_MAX_COUNT = 5;
    public static final String LIGHT_BATCH_CONTROL_TYPE_L1 = "L1설정";
    public static final String LIGHT_BATCH_CONTROL_TYPE_L2 = "L2설정";
    public static final String LIGHT_BATCH_CONTROL_TYPE_HDC_SMART_SWITCH = "현산향스마트스위치";
    public static final String LIGHT_BATCH_CONTROL_TYPE_COMMON_SMART_SWITCH = "대외향스마트스위치";
    public static final String LIGHT_BATCH_CONTROL_TYPE_COMMON_BATCH_CONTROLLER = "대외향일괄소등제어기";
    public static final String LIGHT_BATCH_CONTROL_TYPE_HDC_LCD_SMART_SWITCH = "현산향LCD스마트스위치";
    public static final String LIGHT_BATCH_CONTROL_TYPE_HDC_ALLLIGHT = "현산향제일전기일괄소등제어기";

    /*
    | ************************************************************************************
    | 1.9 REALTIME MEASURING METER
    | ************************************************************************************
     */
    public static final String REALTIME_MEASURING_METER_TYPE_2 = "2종";
    public static final String REALTIME_MEASURING_METER_TYPE_3 = "3종";
    public static final String REALTIME_MEASURING_METER_TYPE_5 = "5종";
    public static final String REALTIME_MEASURING_METER_TYPE_6 = "6종";

    public static final int CONTROLLER_REALTIME_MEASURING_METER_MAX_COUNT = 2;

    /*
    | ************************************************************************************
    | 1.12 REMOTE MEASURING METER
    | ************************************************************************************
     */
    public static final int CONTROLLER_REMOTE_MEASURING_METER_MAX_COUNT = 5;

    /**
     * Declared out of order as 1, 2, then 0; CAMERA_TYPE_WALLPAD and CAMERA_TYPE_DOOR below reuse
     * 1 and 2, and as plain ints the compiler accepts either group where the other is meant.
     */
    public static final int WALLPAD_CAM_NORMAL_FRONT = 1;
    public static final int WALLPAD_CAM_AHD_FRONT_FLIP = 2;
    public static final int WALLPAD_CAM_AHD_FRONT = 0;

    // 카메라 종류
    public static final int CAMERA_TYPE_WALLPAD = 1;
    public static final int CAMERA_TYPE_DOOR = 2;

    public static final String IP_TYPE = "IP";
    /**
     * The shortest dotted-quad text has four one-digit octets and three dots, 4 + 3 = 7
     * characters, so a shorter string cannot hold a full address in that form.
     */
    public static final int IP_MIN_LENGTH = 7;

    /**
     * Values run 0x00 to 0x08 without gaps, all below 127, so each fits a signed byte without a
     * cast; 0x00 marks no device.
     */
    public static final byte DEVICE_TYPE_NONE = 0x00;
    public static final byte DEVICE_TYPE_WALLPAD = 0x01;
    public static final byte DEVICE_TYPE_KITCHEN_TV = 0x02;
    public static final byte DEVICE_TYPE_BATH_PHONE = 0x03;
    public static final byte DEVICE_TYPE_900M_PHONE = 0x04;
    public static final byte DEVICE_TYPE_SET_OUTGOING_DEVICE = 0x05;
    public static final byte DEVICE_TYPE_HOME_AUTO_SUB_DEVICE = 0x06;
    public static final byte DEVICE_TYPE_WIRELESS_DEVICE = 0x07;
    public static final byte DEVICE_TYPE_BATCH_TV = 0x08;

    /**
     * Door Camera Type
     */
    public static final String DOOR_CAMERA_TYPE_DEFAULT = "기본";
    public static final String DOOR_CAMERA_TYPE_SMART_KEY_DOOR_CAMERA = "스마트키현관카메라";
    public static final String DOOR_CAMERA_TYPE_SMART_KEY_EXTERNAL = "대외스마트키현관카메라";
    public static final String DOOR_CAMERA_TYPE_IOT_SMART = "스마트IOT현관카메라";
    public static final String DOOR_CAMERA_TYPE_UKS = "UKS";
    public static final String DOOR_CAMERA_TYPE_RF_DOOR_CAMERA = "RF현관카메라";
    public static final String DOOR_CAMERA_TYPE_ETC = "ETC";
    /**
     * The same text as DONGHO_SETTING_TYPE_USE_SMART_KEY and BLE_SMARTKEY_TYPE_SMARTKEY, and
     * DOOR_CAMERA_TYPE_SMART_KEY_DOOR_CAMERA begins with it, so a startsWith test on this value
     * matches both door camera labels.
     */
    public static final String DOOR_CAMERA_TYPE_SMART_KEY = "스마트키";
    public static final String DOOR_CAMERA_TYPE_HYOSUNG_SMART = "스마트현관카메라-효성";
    public static final String DOOR_CAMERA_TYPE_DAEWOO_SMART = "스마트현관카메라-대우";

    /**
     * Elevator Type
     */
    public static final String ELEVATOR_TYPE_DEFAULT = "기본";
    public static final String ELEVATOR_TYPE_SHOW_FLOOR = "층표시";

    /*
    | ************************************************************************************
    | MAIN GUI TYPE
    | ************************************************************************************
     */
    public static final String MAIN_GUI_TYPE_DEFAULT = "기본";
    public static final String MAIN_GUI_TYPE_HYOSUNG = "효성";
    public static final String MAIN_GUI_TYPE_HIMCHAN = "힘찬";
    public static final String MAIN_GUI_TYPE_METRO = "메트로";

    /*
    | ************************************************************************************
    | SVR MODULE
    | ************************************************************************************
     */
    public static final boolean ENABLED_SUB_DEVICE_DEFAULT_VALUE = true;
    /**
     * Both flags are the constant true, so a branch guarded by !flag is dead code that javac may
     * leave out of the class file entirely.
     */
    public static final boolean ENABLED_DOOR_PHONE_POWER_CONTROLL_BY_CALL_APP = true;

    /*
    | ************************************************************************************
    | 아이파크 에너지
    | ************************************************************************************
     */
    public static final String IPARK_ENERGY = "아이파크에너지";
    /**
     * Counting BTN_EMR at 221, these event and button codes fill 220 to 230 without gaps. Each
     * _1010 variant mirrors a base event under a code from 269 to 278: for example, EVT_MOTIN 229
     * pairs with EVT_MOTIN_1010 277. MAG1 and the BTN_ codes have no such variant.
     */
    public static final int EVT_RING = 220;
    public static final int BTN_CALL = 222;
    public static final int EVT_EMR = 225;
    public static final int EVT_EMR_1010 = 269;
    public static final int BTN_OPEN = 223;
    public static final int BTN_DOOR = 224;
    public static final int EVT_MAG0 = 226;
    public static final int EVT_MAG0_1010 = 270;
    public static final int EVT_MAG1 = 227;
    public static final int EVT_EXIT = 228;
    public static final int EVT_EXIT_1010 = 276;
    public static final int EVT_MOTIN = 229;
    public static final int EVT_MOTIN_1010 = 277;
    public static final int EVT_MOTOUT = 230;
    public static final int EVT_MOTOUT_1010 = 278;

    /*
    | ************************************************************************************
    | CONTROLLER
    | ************************************************************************************
     */

    public static final String CONTROLLER_POWERCONTROLLER_KIND_DIRECT = "직결보드";
    public static final String CONTROLLER_POWERCONTROLLER_KIND_MEASURE = "전력측정직결보드";
    public static final String CONTROLLER_POWERCONTROLLER_KIND_BASIC = "기본";


    public static final String CONTROLLER_DISTRIBUTION_KIND_SMART = "스마트분전반";
    public static final String CONTROLLER_DISTRIBUTION_KIND_KNX = "KNX분전반";
    public static final String CONTROLLER_SMARTSWITCH_KIND_REALTIME = "실시간검침기";
    public static final String CONTROLLER_SMARTSWITCH_KIND_REMOTE = "원격검침기";

    /**
     * Held as an eight-character String, so it is compared with equals against text, not as a
     * number.
     */
    public static final String SITE_CODE_DEFAULT_VALUE = "12345678";
    /**
     * The text label IGW300 and the numeric code CONTROLLER_TYPE_IGW300 (281) are separate
     * constants; neither is derived from the other.
     */
    public static final String CONTROLLER_GATEWAY_KIND_200 = "IGW200";
    public static final String CONTROLLER_GATEWAY_KIND_300 = "IGW300";
    /**
     * Single octet values, each within 0 to 255; only the named octets are held here, and the rest
     * of each address is not part of this class.
     */
    public static final int DEFAULT_GATEWAY_IP_THIRD = 0;
    public static final int DEFAULT_GATEWAY_IP_FORTH = 254;
    public static final int DEFAULT_LOBBY_IP_THIRD = 0;
    public static final int DEFAULT_LOBBY_IP_FORTH = 10;
    public static final int DEFAULT_GUARD_IP_SECOND = 0;
    public static final int DEFAULT_GUARD_IP_THIRD = 128;
    public static final int DEFAULT_GUARD_IP_FORTH = 10;


    /**
     * Field labels mix Latin and Korean text, and exact, case-sensitive comparison means "sh"
     * would not match the SH value.
     */
    public static final String FIELD_TYPE_SH = "SH";
    public static final String FIELD_TYPE_LH = "LH";
    public static final String FIELD_TYPE_KCC = "KCC";
    public static final String FIELD_TYPE_AMKOR = "엠코";
    public static final String FIELD_TYPE_HD = "현대건설";
    public static final String FIELD_TYPE_HALLA = "한라건설";
    public static final String CONTROLLER_KITCHEN_EM_CTRL_OPTION_IN_ORDER = "순차제어";
    public static final String CONTROLLER_KITCHEN_EM_CTRL_OPTION_BATCH = "일괄제어";
    public static final String CONTROLLER_SHADING_CTRL_OPTION_CURTAIN = "전동커튼";
    public static final String CONTROLLER_SHADING_CTRL_OPTION_SCREEN = "롤스크린";
    public static final String ESCAPE_LADDER_DOWN_SEND_UPPER = "윗집";
    public static final String ESCAPE_LADDER_DOWN_SEND_BELOW = "아랫집";

    public static final String BESTIN_CONTENTS_ROOT = "/storage/emulated/0/Bestin/";
    /**
     * The first two roots end with a slash, so a file name can be appended directly. LOG_FILE_ROOT
     * has none and equals CONTENTS_ROOT + "log", so a name joined onto it needs a separator first:
     * LOG_FILE_ROOT + "/a.txt", not LOG_FILE_ROOT + "a.txt", which would give a file named
     * loga.txt.
     */
    public static final String CONTENTS_ROOT = "/storage/emulated/0/wallpaddata/";
    public static final String LOG_FILE_ROOT = "/storage/emulated/0/wallpaddata/log";


    public static final String VOLUME_LEVEL_TYPE = "볼륨";
    /**
     * 0x108 is 256 + 8 = 264 in decimal, outside the 220 to 230 and 269 to 278 event ranges above.
     */
    public static final int PSTN_RING_V40 = 0x108;
    public static final String PSTN_CALL_TYPE = "국선";
    public static final String ENERGY_MODULE = "에너지모듈";
    public static final String ENERGY_SERVER_CONNECT = "에너지관리서버";
    public static final String IDLE_POWER_SAVING_SWITCH = "대기전력차단스위치";
    public static final String GLE_MODEL = "AN_8935_iHN1010GLE";
    public static final boolean FINISH_TIME_ENABLE = true;
    /**
     * 300 seconds is 300 / 60 = 5 minutes; the 20MIN value, 1200 / 60 = 20 minutes, is exactly
     * four times that.
     */
    public static final int FINISH_TIME_SEC = 300;
    public static final int FINISH_TIME_SEC_20MIN = 1200;
    public static final String REMOTE_METERING_COST_TABLE = "요금테이블";
    public static final String REMOTE_METERING_EMS = "EMS";

    /**
     * MSG_OUTGOING is 21, and its four subtypes run 1 to 4 as a separate numbering.
     */
    public static final int MSG_OUTGOING = 21;
    public static final int MSG_OUTGOING_TYPE_HP = 1;
    public static final int MSG_OUTGOING_TYPE_HOME = 2;
    public static final int MSG_OUTGOING_TYPE_DONGHO = 3;
    public static final int MSG_OUTGOING_TYPE_OFFICE = 4;


    public static final String SUBWPD_CTR_DIRECT = "직접연동";
    public static final String SUBWPD_CTR_MAINREQ = "메인요청";

    public static final String DONGHO_SETTING_TYPE_USE_DANJI_CONFIG = "단지설정";
    public static final String DONGHO_SETTING_TYPE_USE_SMART_KEY = "스마트키";
    public static final String DONGHO_SETTING_TYPE_USE_ENERGY_DEVICES = "에너지제품군";

    public static final String MOTION_SETTING_TYPE_USE_OUTER_MOTION_DETECTOR = "외부동체사용";
    public static final String MOTION_SETTING_TYPE_USE_INNER_MOTION_DETECTOR = "내부동체사용";
    public static final String MOTION_SETTING_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION = "외부동체를내부동체로사용";

    /**
     * Passed to String.split this is a regex, but the underscore has no special meaning there, so
     * "101_1203".split("_") gives "101" and "1203".
     */
    public static final String DONG_HO_SPLIT_TOKEN = "_";

    /**
     * The VENTILIGHT text begins with the full VENTI text, so a startsWith test on the VENTI label
     * matches both kinds; they must be compared whole.
     */
    public static final String CONTROLLER_HEATONEDEVICE_KIND_LIGHT = "난방조명";
    public static final String CONTROLLER_HEATONEDEVICE_KIND_VENTI = "난방환기";
    public static final String CONTROLLER_HEATONEDEVICE_KIND_VENTILIGHT = "난방환기조명";

    public static final String CONTROLLER_SETTING_TYPE = "종류";
    /**
     * Wired and wireless labels differ only in their first character.
     */
    public static final String CONTROLLER_SETTING_WIRE = "유선";
    public static final String CONTROLLER_SETTING_WIRELESS = "무선";

    public static final String CONTROLLER_SETTING_FINGERPRINT = "지문인식";

    /**
     * With the two labels placed in a list in index order, position 0 reads the not-used text and
     * position 1 the used text. BLE_SMARTKEY_TYPE_NONUSE holds the same not-used text.
     */
    public static final String CONTROLLER_SETTING_DO_NOT_USED = "사용안함";
    public static final int CONTROLLER_SETTING_DO_NOT_USED_INDEX= 0;

    public static final String CONTROLLER_SETTING_DO_USED = "사용함";
    public static final int CONTROLLER_SETTING_DO_USED_INDEX = 1;

    /**
     * These stay text: "1.0".equals("1") is false, and parsing all three as numbers fails on
     * Blended.
     */
    public static final String CONTROLLER_SETTING_DANJI_1 = "1.0";
    public static final String CONTROLLER_SETTING_DANJI_2 = "2.0";
    public static final String CONTROLLER_SETTING_DANJI_Blended = "Blended";
    public static final String BLE_SMARTKEY_TYPE_NONUSE = "사용안함";
    public static final String BLE_SMARTKEY_TYPE_SMARTKEY = "스마트키";
    public static final String BLE_SMARTKEY_TYPE_SMARTBAND = "스마트밴드";

    
}
