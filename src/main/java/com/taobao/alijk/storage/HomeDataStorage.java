/*
 * Stores Java-serialized objects as files in the application cache directory, one file per key,
 * and reads or deletes them again by the same key. saveObject checks its inputs on the caller's
 * thread and then writes on a new background thread, returning at once. readObject and clearObject
 * run on the caller's thread and are not ordered with a pending write, so a read straight after a
 * save may find no file, an empty one or the older content. readObject returns null on every
 * failure, so callers cannot tell a missing file from a broken one.
 */
package com.taobao.alijk.storage;

import android.text.TextUtils;

import com.taobao.alijk.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class HomeDataStorage {
    /**
     * Log tag, used only by clearObject's failure message.
     */
    private static String TAG = "HomeDataStorage";
    public static final String HOME_DATA_COMMON = "HomeData_V4.dat";
    /**
     * Assigned only here, so refreshFileName always returns HOME_DATA_COMMON.
     */
    private static String mHomeDataName = HOME_DATA_COMMON;

    public static void saveObject(final String objectKey, final Object saveObject){
        final File rootPath = GlobalConfig.getApplication().getCacheDir();
        // An empty key, a missing cache directory or a null object writes nothing; the caller gets
        // no signal of this.
        if(TextUtils.isEmpty(objectKey) || rootPath == null || saveObject == null){
            return;
        }
        Thread saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The key is used directly as a file name under the cache directory, e.g. key
                // "HomeData_V4.dat" gives "<cacheDir>/HomeData_V4.dat".
                String storePath = rootPath.getPath() + File.separator + objectKey;
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                File mFile = new File(storePath);
                if (!mFile.exists()) {
                    try {
                        // A failure here is only printed; the FileOutputStream below creates the
                        // file itself when it is missing.
                        mFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    fos = new FileOutputStream(mFile);
                    oos = new ObjectOutputStream(fos);
                    // The object must be Serializable; otherwise the NotSerializableException, an
                    // IOException, is caught and printed below.
                    oos.writeObject(saveObject);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    // Each stream is closed in its own try, so a failing close does not skip the
                    // other.
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(oos != null){
                        try {
                            oos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
    
                    }
                }
            }
        });
        saveThread.start();
    }
    
    public static Object readObject(String objectKey){
        // Stays null on every early return and on every caught exception, so null is the only
        // failure signal.
        Object readObject = null;
        final File rootPath = GlobalConfig.getApplication().getCacheDir();
        if(TextUtils.isEmpty(objectKey) || rootPath == null){
            return readObject;
        }
        String readPath = rootPath.getPath() + File.separator + objectKey;
        File mFile = new File(readPath);
        if(!mFile.exists()){
            return readObject;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(mFile);
            ois = new ObjectInputStream(fis);
            // Blocks the calling thread for the whole read and deserialization.
            readObject = ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
          // Also catches ClassNotFoundException when the stored class no longer matches the code.
          e.printStackTrace();
        } finally{
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(ois != null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return readObject;
    }
    
    /**
     * Returns true only when the file existed and was deleted; an empty key, a missing directory
     * or a missing file give false.
     */
    public static boolean clearObject(String objectKey){
        final File rootPath = GlobalConfig.getApplication().getCacheDir();
        if(TextUtils.isEmpty(objectKey) || rootPath == null){
            return false;
        }
        String readPath = rootPath.getPath() + File.separator + objectKey;
        File myFile = new File(readPath);
        try {
            if(myFile!=null && myFile.exists()){
                return myFile.delete();
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "delete fail!");
        }
        return false;
    }
    
    public static String refreshFileName(){
        return mHomeDataName;
    }
}
