/*
 * Finds mounted storage volumes, reports their sizes, and offers small directory and file-copy
 * helpers. getStorageList puts the default external storage first and then adds removable volumes
 * parsed from /proc/mounts, numbering removable ones from 1. isStorageMounted matches a path
 * against a freshly built list. The USB size methods call isStorageMounted first, so StatFs is
 * only built for a listed path. Internal sizes use the data directory. Read, copy and create
 * failures are logged and reported through return values such as a partial list or false.
 */
package com.braletor.managersetting.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class StorageUtil {
    private final static String TAG = "StorageUtil";
    private final static boolean DEBUG_STATIC = true;

    /**
     * Describes one mount: its path, whether it is mounted read-only, whether it is removable, and
     * its removable sequence number. The number is -1 for a non-removable default storage.
     */
    public static class StorageInfo {

        public final String path;
        public final boolean readonly;
        public final boolean removable;
        public final int number;

        StorageInfo(String path, boolean readonly, boolean removable, int number) {
            this.path = path;
            this.readonly = readonly;
            this.removable = removable;
            this.number = number;
        }

        /**
         * A non-removable volume reads "Internal SD card", removable number 1 reads "SD card" and
         * number 2 reads "SD card 2". Read-only appends a suffix, as in "SD card 2 (Read only)".
         */
        public String getDisplayName() {
            StringBuilder res = new StringBuilder();
            if (!removable) {
                res.append("Internal SD card");
            } else if (number > 1) {
                res.append("SD card " + number);
            } else {
                res.append("SD card");
            }
            if (readonly) {
                res.append(" (Read only)");
            }
            return res.toString();
        }

		public String getPath() {
			return (this.path); 
		}
    }


    /**
     * Builds the list in discovery order. The paths set keeps any mount point from being listed
     * twice, including the default path when it also appears in /proc/mounts.
     */
    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<StorageInfo>();

        String def_path = Environment.getExternalStorageDirectory().getPath();
        boolean def_path_removable = Environment.isExternalStorageRemovable();
        String def_path_state = Environment.getExternalStorageState();
        // Both the read-write and read-only mounted states count as available. Any other state
        // leaves the default path out, and removable numbering then starts with the first
        // qualifying /proc/mounts entry.
        boolean def_path_available = def_path_state.equals(
                Environment.MEDIA_MOUNTED) || def_path_state.equals(
                        Environment.MEDIA_MOUNTED_READ_ONLY);
        boolean def_path_readonly = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);

        HashSet<String> paths = new HashSet<String>();
        int cur_removable_number = 1;

        if (def_path_available) {
            paths.add(def_path);
            // Index 0 keeps the default storage first. When it is removable, the post-increment
            // gives it number 1 and the next removable volume gets 2.
            list.add(
                    0,
                    new StorageInfo(def_path,
                            def_path_readonly,
                            def_path_removable,
                            def_path_removable ? cur_removable_number++ : -1)
                    );
        }

        BufferedReader buf_reader = null;
        try {
            buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
            if(DEBUG_STATIC)Log.d(TAG, "/proc/mounts");
            String line;
            while ((line = buf_reader.readLine()) != null) {
                if(DEBUG_STATIC)Log.d(TAG, line);
                // Only lines mentioning vfat or /mnt are parsed. Their space-separated fields are
                // taken in order as device, mount point, file system type and comma-separated
                // options.
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    String unused = tokens.nextToken(); // device
                    String mount_point = tokens.nextToken(); // mount point
                    // Skipping here, before the options are read, means a mount point already
                    // listed never gets a second entry.
                    if (paths.contains(mount_point)) {
                        continue;
                    }
                    unused = tokens.nextToken(); // file system
                    List<String> flags = Arrays.asList(tokens.nextToken().split(
                            ",")); // flags
                    // An "ro" entry among the options marks the volume read-only, so "rw,nosuid"
                    // gives false.
                    boolean readonly = flags.contains("ro");

                    // Only vold-managed block devices are taken, excluding the secure, asec, obb,
                    // device-mapper and tmpfs mounts. Every entry added here is marked removable.
                    if (line.contains("/dev/block/vold") &&
                            !line.contains("/mnt/secure") &&
                            !line.contains("/mnt/asec") &&
                            !line.contains("/mnt/obb") &&
                            !line.contains("/dev/mapper") &&
                            !line.contains("tmpfs")) {
                        paths.add(mount_point);
                        list.add(new StorageInfo(mount_point, readonly, true, cur_removable_number++));
                    }
                }
            }
        } catch (FileNotFoundException ex) {
        	LogUtil.errorLogInfo("", TAG, ex);
        } catch (IOException ex) {
        	LogUtil.errorLogInfo("", TAG, ex);
        }finally{
        	// Close errors are swallowed, so they cannot replace the list result.
        	if( buf_reader!= null) try {
        		buf_reader.close();
        	} catch (IOException ex) {
        	}
        }

        return list;
    }

    /**
     * Compares with exact string equality, so "/mnt/usb" and "/mnt/usb/" differ. Each call rereads
     * /proc/mounts through getStorageList.
     */
    public static boolean isStorageMounted(String strPath) 
    {
        boolean isMounted = false;
        
        List<StorageInfo> listInfos = StorageUtil.getStorageList();
        
        for (int i = 0; i < listInfos.size(); i++) {
            String strPathTemp = listInfos.get(i).getPath();
            Log.d(TAG, "storagePath: " + strPathTemp);
            
            if (strPathTemp.equals(strPath)) {
                isMounted = true;
                break;
            }
        }
        
        return isMounted;
   }

    /**
     * Multiplies in long because the block size is widened on assignment. For example, 4096 bytes
     * * 1,000,000 blocks = 4,096,000,000, which is more than an int can hold.
     */
    public static long getAvailableInternalStorageSize()
    {
        File pathInternal  = Environment.getDataDirectory();
        StatFs statFs = new StatFs(pathInternal.getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        if(DEBUG_STATIC)Log.d(TAG, "internal Path : " + pathInternal);
        return blockSize * availableBlocks;
    }
    
    /**
     * Gives the total capacity of the data partition, computed like the available size but with
     * the full block count.
     */
    public static long getTotalInternalStorageSize()
    {
        File pathInternal  = Environment.getDataDirectory();
        StatFs statFs = new StatFs(pathInternal.getPath());
        long blockSize  = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        if(DEBUG_STATIC)Log.d(TAG, "internal Path : " + pathInternal);
        return blockSize * totalBlocks;
    }
    
    /**
     * Returns 0 both when the path is not in the storage list and when the volume has no free
     * blocks.
     */
    public static long getAvailableUSBStorageSize(String strPathUSB)
    {
        long nAvailableSize = 0;
        
    	// Only query StatFs when the path is a mounted storage
    	boolean bIsUsbMounted = isStorageMounted(strPathUSB);
    	if (!bIsUsbMounted)
    	    return nAvailableSize;
    	
        File pathUSB  = new File(strPathUSB);
        StatFs statFs = new StatFs(pathUSB.getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        if(DEBUG_STATIC)Log.d(TAG, "USB Path : " + pathUSB);
        nAvailableSize = blockSize * availableBlocks;
        return nAvailableSize;
    }
    
    
    /**
     * As with the available size, 0 is returned for a path that is not a listed mount; otherwise
     * the result is block size times block count.
     */
    public static long getTotalUSBStorageSize(String strPathUSB)
    {
        long nTotalSize = 0;
        
    	// Only query StatFs when the path is a mounted storage
        boolean bIsUsbMounted = isStorageMounted(strPathUSB);
    	if (!bIsUsbMounted)
    	    return nTotalSize;

        File pathUSB  = new File(strPathUSB);
        StatFs statFs = new StatFs(pathUSB.getPath());
        long blockSize  = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        
        if(DEBUG_STATIC)Log.d(TAG, "USB Path : " + pathUSB);
        
        nTotalSize = blockSize * totalBlocks;
        
        return nTotalSize;
    }
    
    /**
     * Returns false only when creating the directories throws. A path that already exists is left
     * untouched and reported as true.
     */
    public static boolean createDirectory(String path) {
    	File dirFile = new File(path);
        try {
            if(!dirFile.exists()) 
            	dirFile.mkdirs();
        } catch (RuntimeException ex) {
            Log.e(TAG, ex.toString());
            return false;            
        } catch (Exception ex) {
        	LogUtil.errorLogInfo("", TAG, ex);
            return false;            
        }
        
        return true;
	}
	
    /**
     * Copies in 1024-byte chunks. A null or missing source returns false without opening the
     * target, and an existing target is truncated by FileOutputStream.
     */
    public static boolean copyFile( File file, String save_file ){
		if(DEBUG_STATIC)Log.d(TAG, "copyFile() file : " + file + ", save_file : " + save_file );
    	
		boolean result = false;

        if (file != null && file.exists()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
	        	fis = new FileInputStream(file);
        		fos = new FileOutputStream ( save_file );
        		
        		int read = 0;
        		byte [] buf = new byte[1024];
        		while( (read = fis.read(buf, 0, buf.length)) != -1 ){
        			fos.write( buf, 0, read );
        		}
        		
        		// Closing here, before result is set, means a failed close leaves result false.
        		// Each stream is set to null after a successful close, so the finally block does
        		// not close it again.
        		fos.close(); fos = null;
        		fis.close(); fis = null;
        		
        		result = true;
            } catch (RuntimeException ex) {
                Log.e(TAG, ex.toString());
            } catch (Exception ex) {
            	LogUtil.errorLogInfo("", TAG, ex);
            } finally {
                if( fis!=null) try { fis.close();} catch (IOException ex) { LogUtil.errorLogInfo("", TAG, ex); }
                if( fos!=null) try { fos.close();} catch (IOException ex) { LogUtil.errorLogInfo("", TAG, ex); }
            }
        }
        
        if(DEBUG_STATIC)Log.d(TAG, "copyFile() return : " + result );
        return result;
	}
    
}
