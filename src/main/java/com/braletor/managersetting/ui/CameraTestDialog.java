/*
 * Non-cancelable dialog that shows a live preview from either the wallpad camera or the door
 * camera on a SurfaceView. The constructor prepares the hardware for the chosen type: video input
 * 1 for the wallpad, or a door monitoring command and door power for the door. It then builds the
 * UI. The SurfaceHolder callback drives the camera from there: surfaceCreated opens it and powers
 * the door again if needed, surfaceChanged applies the preview parameters and starts the preview,
 * and surfaceDestroyed releases the camera and powers the door off. These steps share mCamera,
 * bOpenedDoorCamera and mWallPadInterface.
 */
package com.braletor.managersetting.ui;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.ui.fragments.CheckEtcFragment;
import com.util.LogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.co.evnoto.managersetting.declare.Common;
import kr.co.evnoto.wallpadsupport.Version;

public class CameraTestDialog extends Dialog {
	private final boolean DEBUG = true;
	private final boolean DEBUG_CAMERA = true;
	private static final String TAG = "CameraTestDialog";
	
	/**
	 * Target size for getOptimalPreviewSize when the camera reports no preferred preview size for
	 * video.
	 */
	public static final int PREVIEW_SIZE_DEFAULT_W = 320;
	public static final int PREVIEW_SIZE_DEFAULT_H = 240;
	
	/**
	 * Stays the wallpad type when the constructor gets a type that is neither wallpad nor door,
	 * although videoInputControll(1) is then not called.
	 */
	private int mCameraType = Const.CAMERA_TYPE_WALLPAD;
	
    private Context mContext;
    private Handler mHandler;
	private WallPadInterface mWallPadInterface;
	
    private TextView mTV_Title;
	private SurfaceView sfvCamera;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	
	/**
	 * True only after doorPowerControll(true) returned anything but -1; doorCameraClose clears it,
	 * and surfaceCreated powers the door again while it is false.
	 */
	private boolean bOpenedDoorCamera = false;
	
	/**
	 * Starts at 20; setCameraParam overwrites it with the lowest supported preview frame rate.
	 */
	private int cFrameRate = 20;
	
	private Camera.Size previewSize, videoSize;
 	 /**
     * @function CameraTestDialog
     * @param context
     * @param cameraType
     * 
     * @description 카메라용 Dialog 생성자
     */
    public CameraTestDialog(Context context, int cameraType, Handler handler) {
        super(context);
        mContext = context;
        mHandler = handler;
        mWallPadInterface = MainActivity.getWallPadInterface();

        if(cameraType == Const.CAMERA_TYPE_WALLPAD) {
			mWallPadInterface.videoInputControll(1);
        	mCameraType = Const.CAMERA_TYPE_WALLPAD;
		} else if(cameraType == Const.CAMERA_TYPE_DOOR) {
        	mCameraType = cameraType;
            // The door type skips the wallpad video input call and sends the door monitoring
            // command instead.
            Common.command_iGW200(mContext, Common.IGW200_DOOR_MONITERING);
		}

        // 타이틀 없는 다이얼로그로 설정
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 다이얼로그 레이아웃 설정
        setContentView(R.layout.camera_test_dialog);

        // 카메라로 보여질 surface view 객체 얻어오기
        sfvCamera = (SurfaceView) findViewById(R.id.sfv_camera);
        // surfaceview 에 surface holder 객체 얻어오기
        mSurfaceHolder = sfvCamera.getHolder();
        // surface holder callback 등록
        mSurfaceHolder.addCallback(mCameraCallback);
        
        mTV_Title = (TextView) findViewById(R.id.tv_title);
        
        // close 버튼을 눌렀을 경우를 처리하기 위한 리스너
        ((Button)findViewById(R.id.btn_close)).setOnClickListener(mButtonClick);

        // 사용자만이 다이얼로그를 종료시킬 수 있도록
        setCancelable(false);
		
		initCameraTestDialogWidget();
		
		// Door power goes on before the surface exists, so the first surfaceCreated finds
		// bOpenedDoorCamera set and powers the door again only if this call failed.
		if(mCameraType == Const.CAMERA_TYPE_DOOR) {
			doorCameraOpen();
		}
	}

    
    /**
     * @function initCameraTestDialogWidget
     * 
     * @description 카메라 Dialog 화면에 대한 UI 설정 
     */
	public void initCameraTestDialogWidget() {
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		// 0.2 dims the screen behind the dialog only slightly, on the 0 (none) to 1 (full) scale.
		lpWindow.dimAmount = 0.2f;
		getWindow().setAttributes(lpWindow);
	}


    // surfaceview 에서 활성화된 surface 또는 비활성화된 surface 를 얻어오기 위한 surface callback
    private SurfaceHolder.Callback mCameraCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        	if(DEBUG) Log.d(TAG, "surfaceChanged() ");
         	// Runs on every size or format change, and each run re-reads the parameters and starts
         	// the preview on this holder again.
         	setCameraParam();  
        }

        public void surfaceCreated(SurfaceHolder holder) {        	
        	if(DEBUG) Log.d(TAG, "surfaceCreated() ");
        	// A surface made again (e.g. screen on again) finds the door power switched off by
        	// surfaceDestroyed, so it is switched on again.
        	if(mCameraType == Const.CAMERA_TYPE_DOOR && !bOpenedDoorCamera) {
        		doorCameraOpen();
        	}
            // Camera.open throws a RuntimeException when the camera cannot be opened. That case
            // shows a toast and closes the dialog; other exceptions show it and close the camera.
            try {

            	openCamera(mCameraType);

            } catch (RuntimeException lre) {
            	Toast.makeText(getContext(), "카메라를 실행하는데 오류가 생겼습니다.",Toast.LENGTH_SHORT).show();
            	LogUtil.errorLogInfo("", TAG, lre);
            	closeDialog();
            } catch (Exception lre) {
            	Toast.makeText(getContext(), "카메라를 실행하는데 오류가 생겼습니다.",Toast.LENGTH_SHORT).show();
            	LogUtil.errorLogInfo("", TAG, lre);
            	closeCamera();            	
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
        	if(DEBUG) Log.d(TAG, "surfaceDestroyed() ");
        	// closeCamera also powers the door off, so losing the surface ends the door session as
        	// well.
        	closeCamera();
        }
    };
    
    
    /**
     * @function getOptimalPreviewSize
     * @param sizes
     * @param w
     * @param h
     * @return
     * 
     * @description 적절한 미리보기 화면의 크기를 계산한다. 
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // The first pass keeps only sizes whose width/height ratio is within 0.1 of w/h and picks
        // the one whose height is nearest h; if none qualify, a second pass ignores the ratio.
        // With w=320 and h=240 (ratio 1.33), 640x480 has ratio 1.33 and a height gap of 240,
        // 352x288 has ratio 1.22 and is skipped, and 320x240 has a gap of 0 and wins. With only
        // 176x144 and 1280x720, both fail the ratio test and the second pass picks 176x144 (gap 96
        // against 480). On a tie the earlier size is kept, and a null or empty list gives null.
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        double targetRatio = (double) w / h;
                
        if(sizes == null) return null;
        
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) continue;
            // 일단 좌우로 좀더 여유있게 선택하되, 상하의 정렬만 맞추어주면 된다.
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
        	
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
            
        }
        return optimalSize;
    }
    
    /**
     * @function closeDialog
     * @description 카메라 종료후 Dialog를 종료시킨다.  
     */
    private void closeDialog() {
    	if (DEBUG) Log.d(TAG, "closeDialog ");
	    
		// The camera and door power are released before the window is dismissed.
		closeCamera();
        dismiss();
	}
    
    /**
     * @function openCamera
     * @param cameraType
     * 
     * @description 인터컴, 도어 카메라 을 open 시키기 위한 메서드 
     */
	private void openCamera(int cameraType) {
		// Set for SDK 24 and above, that is Android 7.0 or later, which the AOS 70 branches below
		// rely on.
		boolean bAOS7 = false;

		if (DEBUG_CAMERA) Log.d(TAG, "[openCamera] nType [" + cameraType + "]");
		
		if (Build.VERSION.SDK_INT > 23){
			bAOS7 = true;
		}

		if (DEBUG_CAMERA) Log.d(TAG, "[openCamera] Build.VERSION.SDK_INT [" + Build.VERSION.SDK_INT + "], bAOS7 [" + bAOS7 + "]");
		
		// The lens to open depends on the model type, the OS level and, for two model types on
		// Android 7.0 or later, whether the BSP build is at least a given build date. The wallpad
		// and door cameras map to front or back differently in each branch.
		if(Version.getModelType() == 31100) {
			if(bAOS7) { //AOS 70일때
				if(cameraType== Const.CAMERA_TYPE_WALLPAD) {
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				} else if(cameraType== Const.CAMERA_TYPE_DOOR) {
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);					
				}
			} else {
				if(cameraType== Const.CAMERA_TYPE_WALLPAD) {
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				} else if(cameraType== Const.CAMERA_TYPE_DOOR) {
					// 도어 카메라 타입과 관계없이 전면을 Open 한다.
					if(CheckEtcFragment.doorCamType == 56) {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					}
					else {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					}
					
				}
				
			}
		} else {
			if(bAOS7) { //AOS 70일때
				if(cameraType== Const.CAMERA_TYPE_WALLPAD) {
					// BSP 빌드 버전이 기준 날짜 이전이면 후면을 Open 한다.
					if((Version.getModelType() == 31590) && !getCompareBSPVersion("2020.09.18"))
					{
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					}
					else if((Version.getModelType() == 31560) && !getCompareBSPVersion("2020.06.11"))
					{
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					}
					else {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					}
				} else if(cameraType== Const.CAMERA_TYPE_DOOR) {
					// BSP 빌드 버전이 기준 날짜 이전이면 전면을 Open 한다.
					if((Version.getModelType() == 31590) && !getCompareBSPVersion("2020.09.18")) {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					}
					else if((Version.getModelType() == 31560) && !getCompareBSPVersion("2020.06.11"))
					{
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					}
					else mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				}
			} else { //AOS 60일때
				if(cameraType== Const.CAMERA_TYPE_WALLPAD) {
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				} else if(cameraType== Const.CAMERA_TYPE_DOOR) {
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				}
			}
		}

		// mCamera is null here when no branch opened a camera, as happens for a type that is
		// neither wallpad nor door; the dialog then closes.
		if (mCamera == null) {
			closeDialog();
		}
	 }
    
	/**
	 * @function closeCamera
	 * 
	 * @description 인터컴, 도어 카메라 을 mCamera 객체를 close 하기 위한 메서드 
	 */
	private void closeCamera() {
    	if (DEBUG) Log.d(TAG, "closeCamera ");
	    	
		if(mCamera != null) {
			// The preview callback is cleared before the camera is stopped and released so no
			// frame reaches a released camera; setting mCamera to null makes repeated calls skip
			// this block.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// Runs for both camera types, and even when no camera was open.
		doorCameraClose();
	}
    
   /**
    * @function setCameraParam
    * 
    * @description Camera 객체를 이용하여 다양한 작업을 수행한다. 
    * 			   - 카메라에서 지원되는 값들
    * 			   - Preview 시간 값
    * 			   - Preview Size 크기
    * 			   - VideoSize
    */
	private void setCameraParam() {

        if (mCamera == null) {
            if (DEBUG) Log.d(TAG, "mCamera is null");
            return;
        }
     	Camera.Parameters lParam = mCamera.getParameters();
     	
		if (lParam == null) {
			if (DEBUG) Log.d(TAG, "lParam is null");
	     	return;
		}
		 
		List<Camera.Size> llistPreviewSize;
		
     	// A null preferred size makes the setPreviewSize line below throw NullPointerException,
     	// and the catch then falls back to the supported size nearest 320x240. If that lookup also
     	// gives null, the preview size stays as the camera had it.
     	previewSize = lParam.getPreferredPreviewSizeForVideo(); 
     	if (DEBUG) Log.d(TAG, "getPreferredPreviewSizeForVideo = " + previewSize);
     	if(previewSize != null) {
     		if (DEBUG) Log.d(TAG, "previewSize.width : " + previewSize.width + ", previewSize.height : " + previewSize.height);
     	}
      
     	try{
     		lParam.setPreviewSize(previewSize.width , previewSize.height);
     	} catch (NullPointerException npe) {          
             llistPreviewSize = lParam.getSupportedPreviewSizes();
             if (DEBUG) Log.d(TAG, "getSupportedPreviewSizes = " + llistPreviewSize);
             try{
                 previewSize = getOptimalPreviewSize(llistPreviewSize, PREVIEW_SIZE_DEFAULT_W, PREVIEW_SIZE_DEFAULT_H );
                 lParam.setPreviewSize(previewSize.width , previewSize.height);
     	        if (DEBUG) if(previewSize != null) Log.d(TAG, "previewSize.width : " + previewSize.width + ", previewSize.height : " + previewSize.height);
                 } catch (NullPointerException npe1) {
             	 LogUtil.errorLogInfo("", TAG, npe1);                     
             }
         }
            
       List<Integer> llistPreviewFrameRates = lParam.getSupportedPreviewFrameRates();
       
       if (DEBUG) Log.d(TAG, "getSupportedPreviewFrameRates = " + llistPreviewFrameRates);
	        
       // 지원되는 가장 낮은 frame rate 선택
       cFrameRate = llistPreviewFrameRates.get(0);
       for (int nFrameRate : llistPreviewFrameRates) {
       	if(cFrameRate > nFrameRate) cFrameRate = nFrameRate;
       }

       List<Camera.Size> llistVideoSize = lParam.getSupportedVideoSizes(); 
       if (DEBUG) Log.d(TAG, "getSupportedVideoSizes = " + llistVideoSize);
       try{
           // 가장 작은 폭의 video size 선택
           videoSize = llistVideoSize.get(0);
           for (Camera.Size cs : llistVideoSize) {
           	if(videoSize.width > cs.width) videoSize = cs;
           }

       } catch (NullPointerException npe) {
    	   LogUtil.errorLogInfo("", TAG, npe);             
       }
       
       // Only logged: element 0 of each range is the minimum and element 1 the maximum, both in
       // frames per second times 1000.
       List<int[]> llistSupportedPreviewFpsRanges = lParam.getSupportedPreviewFpsRange();
       for(int i = 0 ; i<llistSupportedPreviewFpsRanges.size(); i++)
       {
       		if (DEBUG) Log.d(TAG, i + " fps= " + llistSupportedPreviewFpsRanges.get(i)[0]);
       		if (DEBUG) Log.d(TAG, i + " fps= " + llistSupportedPreviewFpsRanges.get(i)[1]);
       }
       
       mCamera.setParameters(lParam);
       
        try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
			if(mCameraType == Const.CAMERA_TYPE_DOOR) {
				// For the door camera, the video input is switched with 0 once the preview runs;
				// the return value is only logged.
				int power = mWallPadInterface.videoInputControll(0);
				
				String resultMsg = "btn_videoInput (0): " + power + '\n';
				if (DEBUG) Log.d(TAG, resultMsg);
			}

		} catch (IOException lioe) {
			LogUtil.errorLogInfo("", TAG, lioe);             
		}
	}
    
    private void doorCameraOpen() {
	     // A result of -1 leaves bOpenedDoorCamera false, so the next surfaceCreated tries the
	     // door power again.
	     int power = mWallPadInterface.doorPowerControll(true);

		 String resultMsg = "btn_doorPower (true): " + power + '\n';
		 Log.e(TAG, "[doorCameraOpen] result = " + resultMsg);
		 
		 if(power != -1) bOpenedDoorCamera = true;
    }
	
    private void doorCameraClose() {	
    	try {
    		// Cleared first, so the flag is false even when the calls below throw.
    		bOpenedDoorCamera = false;
    		if(mWallPadInterface != null) {
    			mWallPadInterface.doorPowerControll(false);
    			mWallPadInterface.close();
    		} else {
        		Log.w(TAG, "[doorCameraClose] mWallPadInterface is null!!");    			
    		}
    		
    	} catch (RuntimeException e) {
       		Log.e(TAG, e.toString());
       	} catch (Exception e) {
       		Log.e(TAG, "[Exception] doorCameraClose()");
       		LogUtil.errorLogInfo("", TAG, e);
       	}
    }
	    
    /**
   * @function getCompareBSPVersion
   * @return BSP 빌드 버전이 전달된 date 이후이면 true
   * 
   * @description BSP 빌드버전이 전달된 date 조건을 만족하는지 판단한다.
   */
	public boolean getCompareBSPVersion(String callBSPfuntion) {
		// Returns true when Build.DISPLAY, read as yyyy.MM.dd, is on or after callBSPfuntion, so
		// an equal day also gives true. parse reads from the start of the text and ignores
		// whatever follows the date. Text that does not begin with such a date throws
		// ParseException, which is caught, and the result is false.
		try {
			// A null Build.DISPLAY becomes the text "null" here, which fails to parse and so gives
			// false.
			String strlocalBSPversion = "" + new StringBuffer().append(Build.DISPLAY);
			Log.i(TAG, "[getCompareBSPVersion] result [" +  strlocalBSPversion + "]");
			
			SimpleDateFormat format = new SimpleDateFormat ("yyyy.MM.dd"); 
			
			Date dateFormatlocalBSPversion = format.parse(strlocalBSPversion);
			Date dateFormatcallBSPfuntion = format.parse(callBSPfuntion);
		
			if(dateFormatlocalBSPversion.compareTo(dateFormatcallBSPfuntion) >= 0) {
			Log.i(TAG, "[getCompareBSPVersion] BSP VERSION OVER!");
			return true;
		}
		}
		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} 
		catch (Exception e) {
			Log.e(TAG, "[Exception] getCompareBSPVersion()");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return false;
	}
    
    // close 버튼에 대응하는 리스너 
    private View.OnClickListener mButtonClick = new View.OnClickListener() {
    	public void onClick(View v) {
            // Each click resets the finish timer, whichever view was clicked.
            MainActivity.setFinishTimerReset();
    		
    		if (v.getId() == R.id.btn_close) {
    			if(DEBUG) Log.d(TAG, "onClick() btn_close");
    			
				// The door close command goes out for both camera types; the camera is released by
				// surfaceDestroyed when dismiss removes the window and its surface.
				Common.command_iGW200(mContext, Common.IGW200_DOOR_CLOSE);

		       	dismiss();
    		}
	 	}
    };
}
