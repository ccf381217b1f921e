/*
 * Runs a door-camera recording test inside a dialog that the back key cannot dismiss. The
 * constructor powers the door camera and registers a surface callback; that callback opens camera
 * 0 and starts its preview. The buttons then record one temporary MP4, play it back or close the
 * dialog. mVideoState holds Stop, Play or Record, and the record, stop and play buttons check it
 * before acting. Recording starts indirectly: startVideoRecording posts to
 * mCameraOpenCheckHandler, which waits for mCamera and then unlocks it and runs
 * mediaStartRecording. Closing stops whatever is running, deletes the take, releases the camera,
 * powers the door camera down and dismisses the dialog.
 */
package com.braletor.managersetting.ui;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.braletor.commons.define;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kr.co.evnoto.managersetting.declare.Common;

@SuppressWarnings("deprecation")
public class RecordTestDialog extends Dialog {
	private final static String TAG = "RecordTestDialog";

	private Context mContext;
    /**
     * Taken from MainActivity; it switches door camera power and video input, and doorCameraClose
     * closes it.
     */
    private WallPadInterface mWallPadInterface;

	private VideoView mVideoView;
	/**
	 * Set only by openCamera, which surfaceCreated calls, and cleared by closeCamera;
	 * mCameraOpenCheckHandler polls it to know when recording may begin.
	 */
	private Camera	mCamera = null;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	/**
	 * Created by startVideoRecording before the camera may be open, configured later by
	 * mediaStartRecording, and nulled by each release path, so a non-null value does not mean
	 * recording has begun.
	 */
	private MediaRecorder mMediaRecorder = null;
	private RelativeLayout mLayout;
	private TextView mTitle;
	private Size 	previewSize;
	private Camera.Size videoSize;

	/**
	 * True while door power is on; startVideoRecording reads it to tell that an earlier stop
	 * closed the camera and the surface must be rebuilt.
	 */
	private boolean bOpenedDoorCamera = false;
	private VIDEO_STATE mVideoState = VIDEO_STATE.Stop;

    public enum VIDEO_STATE {
    	Stop(0),
    	Play(1),
    	Record(2),
    	Other(100),
        ;
        private int mIdx;
        VIDEO_STATE(int nIdx) {
        	mIdx = nIdx;
        }
    }
    /**
     * Every click first resets MainActivity's finish timer; stop chooses the action matching the
     * current state and does nothing in Stop.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MainActivity.setFinishTimerReset();
			switch(v.getId()){
				case R.id.btn_record:
					startVideoRecording();
					break;
				case R.id.btn_stop:
					Log.d(TAG,"[mButtonClick.btn_stop] mVideoState ["+mVideoState+"]");
					if(mVideoState == VIDEO_STATE.Record)		stopVideoRecording();
					else if(mVideoState == VIDEO_STATE.Play)	stopVideoPlay();
					break;
				case R.id.btn_play:
					Log.d(TAG,"[mButtonClick.btn_play]");
					startVideoPlay();
					break;
				case R.id.btn_close:
					Log.d(TAG,"[mButtonClick.btn_close]");
					finishRecordingPopup(false);
					break;

				default:
					break;
			}
		}
    	
    };

    /**
     * Order matters: the layout is set before findViewById, and the surface callback is registered
     * before the surface exists, so surfaceCreated opens the camera; door power goes on last.
     */
    public RecordTestDialog(Context context) {
        super(context);

		this.mContext = context;
        mWallPadInterface = MainActivity.getWallPadInterface();
		// Sends IGW200_DOOR_MONITERING through Common; finishRecordingPopup later sends
		// IGW200_DOOR_CLOSE.
		Common.command_iGW200(mContext, Common.IGW200_DOOR_MONITERING);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.record_test_dialog);    
        
        mLayout = (RelativeLayout) findViewById(R.id.layout);
        mSurfaceView = (SurfaceView) findViewById(R.id.sfv_camera);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mCameraCallback);
        
        mTitle = (TextView) findViewById(R.id.tv_title);
        
        Button recordButton = (Button) findViewById(R.id.btn_record);
        Button stopButton = (Button) findViewById(R.id.btn_stop);
        Button playButton = (Button) findViewById(R.id.btn_play);
        Button closeButton = (Button) findViewById(R.id.btn_close);       
        
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        imageView.setImageResource(R.drawable.img_rec);
        
        recordButton.setOnClickListener(mButtonClick);
        stopButton.setOnClickListener(mButtonClick);
        playButton.setOnClickListener(mButtonClick);
        closeButton.setOnClickListener(mButtonClick);

		// The back key cannot dismiss the dialog, so every exit goes through finishRecordingPopup
		// or closeDialog and their cleanup.
		setCancelable(false);    
        initDirectory();
        initDialogWidget();

		doorCameraOpen();
    }

	private void initDialogWidget() {
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();  
		lpWindow.dimAmount = 0.2f;  
		getWindow().setAttributes(lpWindow);
	}
	
    private void doorCameraOpen() {
		mWallPadInterface.doorPowerControll(true);
		bOpenedDoorCamera = true;
    }

    /**
     * Reached from every closeCamera, so one close can run it twice, e.g. stopVideoRecording and
     * then closeDialog during finishRecordingPopup.
     */
    private void doorCameraClose() {
        Log.d(TAG, "[doorCameraClose]");
		bOpenedDoorCamera = false;
		mWallPadInterface.doorPowerControll(false);
        mWallPadInterface.close();
    }

    private SurfaceHolder.Callback mCameraCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Runs after surfaceCreated; if openCamera failed, mCamera is null and setCameraParam
            // returns at once.
            setCameraParam();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "[mCameraCallback] surfaceCreated() ");
            try {
            	openCamera();
            }catch(RuntimeException e) {
            	// The camera is held elsewhere: the test ends as after a recording error, so
            	// nothing waits for a camera that never opens.
            	Log.e(TAG, e.toString());
            	finishRecordingPopup(true);
            }catch(Exception e) {
                Toast.makeText(getContext(), "카메라를 실행하는데 오류가 생겼습니다.", Toast.LENGTH_SHORT).show();
				LogUtil.errorLogInfo("",TAG,e);
                closeCamera();
            }
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "[mCameraCallback] surfaceDestroyed() ");
            // Fires when the view is removed or the dialog goes away; the camera is released and
            // door power switched off, so a later recording must reopen both.
            closeCamera();
		}
    	
    };
    
    private void openCamera() {
    	// Camera.open throws RuntimeException when the camera cannot be opened, which
    	// surfaceCreated handles; a null return closes the dialog here.
    	mCamera = Camera.open(0); 
		if(mCamera == null) {
			closeDialog();
			return;
		}
    }
   
    private void closeCamera() {
        Log.d(TAG, "[closeCamera]");

        if(mCamera != null) {
            mCamera.setPreviewCallback(null);
        	mCamera.stopPreview();
    		mCamera.release();
			mCamera = null;
        }

        // Runs even when mCamera is null, so door power is switched off on every call.
        doorCameraClose();
    }

	private void closeDialog() {
		closeCamera();
		dismiss();

		// Both message codes are cleared so no pending poll reaches a released camera; the handler
		// field is then nulled, so nothing may start a recording after this.
		if(mCameraOpenCheckHandler !=null) {
    		mCameraOpenCheckHandler.removeMessages(0);
    		mCameraOpenCheckHandler.removeMessages(1);
    		mCameraOpenCheckHandler = null;
    	}
	}

    /**
     * Acts only in Stop and switches to Record at once, so repeated taps are refused while the
     * take is set up; the recorder itself is configured later, once the camera is open.
     */
    private void startVideoRecording() {
    	try
    	{
			Log.d(TAG, "[startVideoRecording] mVideoState ["+mVideoState+"]");

    		if(mVideoState == VIDEO_STATE.Record) {
        		Toast.makeText(getContext(), "영상 녹화 진행중입니다.", Toast.LENGTH_SHORT).show();
        		return;
        	}else if(mVideoState == VIDEO_STATE.Play) {
        		Toast.makeText(getContext(), "영상 재생중입니다. 재생을 멈추고 다시 시도하세요.", Toast.LENGTH_SHORT).show();
        		return;
        	}else if(mVideoState == VIDEO_STATE.Stop){
        		mVideoState = VIDEO_STATE.Record;

        		if(mMediaRecorder != null) {
	                mMediaRecorder.stop();
	                mMediaRecorder.reset();
	                mMediaRecorder.release();
	                mMediaRecorder = null;
	            }

				// An earlier stop released the camera and cut door power; removing and re-adding
				// the SurfaceView recreates its surface, so surfaceCreated reopens the camera and
				// surfaceChanged restarts the preview.
				if(bOpenedDoorCamera == false) {
					Log.w(TAG, "[startVideoRecording] Door Camera ReOpen!!");
					doorCameraOpen();
					if(mSurfaceView != null) {
						mLayout.removeView(mSurfaceView);
						mLayout.addView(mSurfaceView);
						mSurfaceHolder = mSurfaceView.getHolder();
			            mSurfaceHolder.addCallback(mCameraCallback);
					}
				}

        		// The output path is fixed, so each take replaces the previous one.
        		File file = new File(VIDEO_TEMP_PATH);
        		if(file.exists()) {
        			Log.w(TAG, "[startVideoRecording] file delete!!");
        			FileDelte(file);
        		}
	            mMediaRecorder = new MediaRecorder();
	            
	            // Starts polling; after a re-add the camera is usually not open yet.
	            mCameraOpenCheckHandler.sendEmptyMessage(0);
        	}
    	}catch(RuntimeException e) {
        	Log.e(TAG, e.toString());
        	
        }catch(Exception e) {
			LogUtil.errorLogInfo("",TAG,e);
    		Log.e(TAG, "[Exception] startVideoRecording()");
        }
    }

	private void stopVideoRecording() {

    	try{
			Log.d(TAG, "[stopVideoRecording] mVideoState ["+mVideoState+"]");

			// Clicks in any other state do nothing here; finishRecordingPopup also relies on this
			// check.
			if(mVideoState == VIDEO_STATE.Record) {
				mVideoState = VIDEO_STATE.Stop;
				// A take stopped while the camera is still awaited must not start later.
				mCameraOpenCheckHandler.removeMessages(0);
				mCameraOpenCheckHandler.removeMessages(1);

		        if(mMediaRecorder != null) {
		            // The recorder is released before closeCamera releases the camera it was
		            // using. stop throws when nothing was recorded yet; the take ends all the same.
		            try {
		                mMediaRecorder.stop();
		            } catch(RuntimeException e) {
		                Log.e(TAG, e.toString());
		            }
		            mMediaRecorder.reset();
		            mMediaRecorder.release();
		            // Removing the view destroys the surface; closeCamera below clears
		            // bOpenedDoorCamera, which makes the next recording re-add it.
		            mLayout.removeView(mSurfaceView);
		            mMediaRecorder = null;
		            Toast.makeText(getContext(), "영상 녹화를 중지합니다.", Toast.LENGTH_SHORT).show();
		        }
				// Runs on every stop from Record, so each take starts with a freshly opened
				// camera.
				closeCamera();
			}
    	}catch(RuntimeException e) {
        	Log.e(TAG, e.toString());

        }catch(Exception e) {
			LogUtil.errorLogInfo("",TAG,e);
    		Log.e(TAG, "[Exception] stopVideoRecording()");
        }
    }

    private void startVideoPlay() {
    	try
    	{
    		Log.d(TAG, "[startVideoPlay] mVideoState ["+mVideoState+"]");

    		if(mVideoState == VIDEO_STATE.Record) {
    			Toast.makeText(getContext(), "영상 녹화중입니다. 녹화를 멈추고 다시 시도하세요.", Toast.LENGTH_SHORT).show();
        		return;
        	}else if(mVideoState == VIDEO_STATE.Play) {
        		Toast.makeText(getContext(), "영상 재생중입니다.", Toast.LENGTH_SHORT).show();
        		return;
        	}else if(mVideoState == VIDEO_STATE.Stop) {

        		// Without a recorded file nothing changes and the state stays Stop.
        		if(new File(VIDEO_TEMP_PATH).exists() == false) {
        			Log.w(TAG, "[startVideoPlay] file does not exist!!");
        			return;
        		}

        		mVideoState = VIDEO_STATE.Play;
    	        mVideoView = new VideoView(mContext);
    	        // RelativeLayout sizes are in pixels: a 560x360 view placed 15 px from the left
    	        // and 117 px from the top; bringToFront puts it above the camera surface.
    	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(560, 360);
    	        lp.setMargins(15, 117, 0, 0);
    	        mVideoView.setVideoPath(VIDEO_TEMP_PATH);
    	        mLayout.addView(mVideoView, lp);
    	        mVideoView.bringToFront();
    	        mVideoView.start();
    	        
        		Toast.makeText(getContext(), "녹화된 영상을 재생합니다.", Toast.LENGTH_SHORT).show();
    		}    		
        }catch(RuntimeException e) {
        	Log.e(TAG, e.toString());
        	
        }catch(Exception e) {
        	Log.e(TAG, "[Exception] startVideoPlay()");
			LogUtil.errorLogInfo("",TAG,e);
        }
    } 

	private void stopVideoPlay() {
    	Log.d(TAG, "[stopVideoRecording] mVideoState ["+mVideoState+"]");

		if(mVideoState == VIDEO_STATE.Play) {
			mVideoState = VIDEO_STATE.Stop;

	        if(mVideoView != null) {
				// suspend frees the player, and the view is dropped, so the next play builds a new
				// one.
				mVideoView.suspend();
				mLayout.removeView(mVideoView);
				mVideoView = null;
	        }
	        Toast.makeText(getContext(), "영상 재생을 중지합니다.", Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Two passes: among sizes whose width/height ratio is within 0.1 of w/h, take the height
     * closest to h; if none qualify, take the closest height regardless of ratio. Example: w=640,
     * h=480 (ratio 1.33) with 1280x720, 640x480 and 320x240; 1280x720 (1.78) is skipped and
     * 640x480 wins with difference 0. Returns null for a null or empty list, and on ties the
     * earlier size wins.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double)w / h;
        
        if (sizes == null) return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;

        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        if(optimalSize == null) {
        	minDiff = Double.MAX_VALUE;
        
	        for (Size size : sizes) {
	            if (Math.abs(size.height - targetHeight) < minDiff) {
	                optimalSize = size;
	                minDiff = Math.abs(size.height - targetHeight);
	            }
	        }
        }
        return optimalSize;
    }
    
    /**
     * May run on every surface change; each call re-reads the parameters, picks sizes, restarts
     * the preview on mSurfaceHolder and then selects wall pad video input 0.
     */
    private void setCameraParam(){
    	if(mCamera == null) {
    		Log.d(TAG, "[setCameraParam] mCamera is null");
    		return;
    	}
    	
    	Camera.Parameters lParam = mCamera.getParameters();
    	if(lParam == null) {
    		Log.d(TAG, "[setCameraParam] lParam is null");
    		return;
    	}

        // This can return null; the NullPointerException from using it selects the fallback below.
        previewSize = lParam.getPreferredPreviewSizeForVideo();

        try{
        	lParam.setPreviewSize(previewSize.width, previewSize.height);
        }catch(NullPointerException e) {
        	
        	List<Size> sizes = lParam.getSupportedPreviewSizes();

        	try {
	        	// The fallback targets the default size from CameraTestDialog; a null result
	        	// throws at setPreviewSize and is only logged, leaving the preview size unchanged.
	        	previewSize = getOptimalPreviewSize(sizes, CameraTestDialog.PREVIEW_SIZE_DEFAULT_W, CameraTestDialog.PREVIEW_SIZE_DEFAULT_H);
	        	lParam.setPreviewSize(previewSize.width, previewSize.height);
	        	if(previewSize != null ) {
	        		Log.d(TAG, "previewSize.width : " + previewSize.width + ", previewSize.height : " + previewSize.height);
	        	}
        	} catch (NullPointerException e1) {
       			e1.printStackTrace();
       			Log.e(TAG,"[NullPointerException] setCameraParam() (1)");
        	}
        }


        // Leaves cFrameRate at the lowest supported preview rate and assumes the list has at least
        // one entry.
        List<Integer>optFRList = lParam.getSupportedPreviewFrameRates();
        
        cFrameRate = optFRList.get(0);
        for(int i : optFRList) {
        	if(cFrameRate > i) cFrameRate = i;
        }
        
        // 사용 가능한 video size 가져옴
            List<Size> videoSizeList = lParam.getSupportedVideoSizes();
        // Picks the supported video size with the smallest width, the first one on ties; a null
        // list lands in the catch and keeps the previous videoSize.
        try {
                videoSize = videoSizeList.get(0);
                for (Size s : videoSizeList) {
                    if (videoSize.width > s.width) {
                        videoSize = s;
                    }
                }
        } catch (NullPointerException e1) {
            LogUtil.errorLogInfo("",TAG,e1);
            Log.e(TAG, "[NullPointerException] setCameraParam() (2)");
        }

        // Parameters are applied before the preview is bound and started.
        mCamera.setParameters(lParam);
    	try {
    		mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();

	        // Switches the wall pad to video input 0 once the preview runs; the returned value is
	        // only logged.
	        String result = "btn_videoInput (0): " + mWallPadInterface.videoInputControll(0) + "\n";

	        Log.d(TAG, "[setCameraParam] result [" + result + "]");

		} catch (IOException e) {
			LogUtil.errorLogInfo("",TAG,e);
			Log.e(TAG, "[IOException] setCameraParam()");
		}
    }
    
    /**
     * Holds 20 until setCameraParam replaces it with the lowest supported rate.
     */
    private int cFrameRate = 20;
    /**
     * One fixed path under define.BESTIN_LOCATION, shared by recording, playback and the delete on
     * close.
     */
    private final String VIDEO_TEMP_PATH = define.BESTIN_LOCATION+"VideoRecorded.mp4";
    /**
     * MediaRecorder needs this order: camera and sources, output format, size, bit rate and
     * encoders, output file and preview surface, then prepare and start. The camera must already
     * be unlocked. 1280x720 at 3,000,000 bit/s comes to about 375 KB of video per second.
     */
    private void mediaStartRecording() {
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);             
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoSize(1280, 720);
        mMediaRecorder.setVideoEncodingBitRate(3000000);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);        
        mMediaRecorder.setOutputFile(VIDEO_TEMP_PATH);        
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        
        try {
        	Log.d(TAG, "[mediaStartRecording] m_mediaRecorder.prepare");
			mMediaRecorder.prepare();
		} catch (IllegalStateException e) {
			Log.e(TAG, "[IllegalStateException] mCameraOpenCheckHandler");
			LogUtil.errorLogInfo("",TAG,e);
            // A failed prepare releases the recorder and closes the dialog with the error toast;
            // execution still falls through to start below.
            resetRecorderSetting();
		} catch (IOException e) {
			Log.e(TAG, "[IOException] mCameraOpenCheckHandler");
			LogUtil.errorLogInfo("",TAG,e);
            resetRecorderSetting();
		}
        
        try {
              mMediaRecorder.start();
              Toast.makeText(getContext(), "영상 녹화를 시작합니다.", Toast.LENGTH_SHORT).show();
        }catch(IllegalStateException e) {
            Log.e(TAG, "[IllegalStateException] mCameraOpenCheckHandler.start");
            LogUtil.errorLogInfo("",TAG,e);
            resetRecorderSetting();
        }catch(RuntimeException e) {
        	Log.e(TAG, e.toString());
        	// After a failed prepare the recorder is already released and the dialog closed.
        	if(mMediaRecorder != null) resetRecorderSetting();
        }catch(Exception e) {
        	Log.e(TAG, "[Exception] mCameraOpenCheckHandler.start");
			LogUtil.errorLogInfo("",TAG,e);
			resetRecorderSetting();
        }
    }
    
    /**
     * Polls every 10 ms until surfaceCreated has set mCamera, then sends message 1 to start
     * recording. Polling stops only when the camera opens or when stopVideoRecording or closeDialog
     * removes both message codes.
     */
    private Handler mCameraOpenCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	if(msg.what == 0) {
	        	if(mCamera!=null) {
	        		mCameraOpenCheckHandler.sendEmptyMessageDelayed(1, 10);
	        	}else {
	        		mCameraOpenCheckHandler.sendEmptyMessageDelayed(0, 10);
	        	}
        	}else if(msg.what == 1) {
        		Log.d(TAG, "[mCameraOpenCheckHandler.handleMessage] Handler finish!! [CAMERA OPEN]");
        		// Unlocking hands the camera over to MediaRecorder, which setCamera needs; this
        		// runs once per take.
        		mCamera.unlock();
        		mediaStartRecording();
        	}
        }
    };
    
    /**
     * mkdir creates only the last folder of the path, so its parent must already exist; the result
     * is only logged, and the dialog carries on either way.
     */
    private void initDirectory(){
    	boolean bRet = false;
        String path = define.BESTIN_LOCATION;
        File makeFolder = new File(path);

        if(!makeFolder.isDirectory()) {  // 폴더가 없다면...          
            bRet = makeFolder.mkdir(); // 폴더를 생성
                                 
            Log.d(TAG, "[initDirectory] makeFolder bRet ["+bRet+"]");
        }else {
	     	Log.d(TAG, "[initDirectory] makeFolder is exist!");       
        }
    }

	/**
	 * Common exit for the close button, camera-open failures and recorder failures: it sends the
	 * door-close command, stops recording or playback, deletes the take and closes the dialog;
	 * with true it first shows the error toast.
	 */
	private void finishRecordingPopup(boolean bError) {
		try
		{
			Log.d(TAG, "[finishRecordingPopup] bError ["+bError+"]");
			if(bError){
				Toast.makeText(getContext(), "영상 녹화중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			}
			Common.command_iGW200(mContext, Common.IGW200_DOOR_CLOSE);
			Log.d(TAG, "[finishRecordingPopup] mVideoState ["+mVideoState+"]");
			if(mVideoState == VIDEO_STATE.Record) {
				stopVideoRecording();
			}else if( mVideoState == VIDEO_STATE.Play) {
				stopVideoPlay();
			}
			
    		// On a normal close the take is deleted, so a recording does not outlive the dialog.
    		File file = new File(VIDEO_TEMP_PATH);
    		if(file.exists()) {
    			Log.w(TAG, "[finishRecordingPopup] file delete!!");
    			FileDelte(file);
    		}

    		closeDialog();
		}catch(RuntimeException e) {
        	Log.e(TAG, e.toString());
        	
        }catch(Exception e) {
        	Log.e(TAG, "[Exception] finishRecordingPopup()");
			LogUtil.errorLogInfo("",TAG,e);
        }
	}
	
	/**
	 * Releases without stop or reset because prepare or start just failed. The null field then
	 * makes stopVideoRecording, reached through finishRecordingPopup, skip its own release, and
	 * makes the start catch skip a second reset.
	 */
	private void resetRecorderSetting() {

		try
		{
			if(mMediaRecorder != null) {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
	
			finishRecordingPopup(true);
		}catch(RuntimeException e) {
        	Log.e(TAG, e.toString());
        	
        }catch(Exception e) {
        	Log.e(TAG, "[Exception] resetRecorderSetting()");
			LogUtil.errorLogInfo("",TAG,e);
        }
	}

	/**
	 * Synchronized on the dialog; a failed delete is ignored and the file stays.
	 */
	private synchronized void FileDelte(File file){
		if(file == null ) return;
		if(file.exists()) file.delete();
	}
}
