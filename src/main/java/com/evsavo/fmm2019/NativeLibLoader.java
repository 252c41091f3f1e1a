package com.evsavo.fmm2019;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NativeLibLoader
{
  private static final String APP_TAG = "MatchdayApp";
  public NativeLibLoader me = null;
  public boolean process_completed = false;
  private static boolean display_debug = false;

    private static final String armeabi_apk_path = "lib/armeabi/libgame.so";
    private static final String armeabiv7_apk_path = "lib/armeabi-v7a/libgame.so";

  public static Context local_context;
  private static final int BUFFER_SIZE = 65536;
  public Activity current_activity;

  boolean is_process_completed()
  {
      return process_completed;
  }

  // loads libgame.so from the normal location, falling back to the private natives folder
  synchronized boolean loadNativeLibs(Context context, Activity calling_activity)
  {
    boolean ret_object = true; // assume it works out
    if (!process_completed)
    {
      try
      {
        System.loadLibrary("game");
          process_completed = true;
      } catch (UnsatisfiedLinkError linkError)
      {
        if (display_debug) {
          Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - Unable to load NDK lib from normal location");
        }
          // we need to get the application info to find the area where we can put this
          local_context = context;
          current_activity = calling_activity;
        me = this;

        try {

            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - about to check out package manager path");
            }

            String data_dir = local_context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir;
            File gamelib_file = new File(data_dir + "/natives/libgame.so");

            // try loading it from the natives folder, whether or not it is there
            System.load(gamelib_file.getAbsolutePath());
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - lib already installed on package manager path");
                Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - lib has been loaded");
            }
            process_completed = true;
        }
        catch (java.lang.UnsatisfiedLinkError unsatisfiedLinkError)
        {
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - NDK lib is missing, indicating this to activity");
            }
            process_completed = false;
            ret_object = false; // shows we didn't have success
        } catch (PackageManager.NameNotFoundException nameNotFoundException)
        {
            nameNotFoundException.printStackTrace();
            process_completed = false;
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - Unable to install or load NDK library, aborting");
            }
            ret_object = false; // shows we didn't have success
        } catch (Exception e) {
            Log.i(APP_TAG, "nativeLibLoader::loadNativeLibs() - Unable to install or load NDK library, unknown exception aborting");
            ret_object = false; // shows we didn't have success
        }
      }
    }
    return ret_object;
  }

    // unpacks libgame.so from the APK into the natives folder and loads it
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    boolean repairInstall(Context context) throws IOException {
        boolean ret_object = true; // assume it works out
        try {
            // we need to get the application info to find the area where we can put this
            String apk_location = local_context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            String native_lib_dir = local_context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir + "/natives";
            File gamelib_file = new File(native_lib_dir + "/libgame.so");

            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::repairInstall() - lib NOT installed on package manager path");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                String[] build_abis = Build.SUPPORTED_ABIS;

                if (Arrays.asList(build_abis).contains("armeabi-v7a")) {
                    // bigger file in v7
                    decompressFile(apk_location, armeabiv7_apk_path, native_lib_dir);
                } else if (Arrays.asList(build_abis).contains("armeabi"))
                {
                    decompressFile(apk_location, armeabi_apk_path, native_lib_dir);
                }
            } else {
                if (Build.CPU_ABI.equals("armeabi-v7a")) {
                    // bigger file in v7
                    decompressFile(apk_location, armeabiv7_apk_path, native_lib_dir);
                } else if (Build.CPU_ABI.equals("armeabi"))
                {
                    decompressFile(apk_location, armeabi_apk_path, native_lib_dir);
                } else if (Build.CPU_ABI2.equals("armeabi-v7a")) {
                    // bigger file in v7
                    decompressFile(apk_location, armeabiv7_apk_path, native_lib_dir);
                } else if (Build.CPU_ABI2.equals("armeabi"))
                {
                    decompressFile(apk_location, armeabi_apk_path, native_lib_dir);
                } else {
                    // unknown ABI, fall back to the armeabi library
                    decompressFile(apk_location, armeabi_apk_path, native_lib_dir);
                }
            }
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::repairInstall() - lib unpacked to package manager path");
            }
            // now we fixed that we try loading it again
            System.load(gamelib_file.getAbsolutePath());
            process_completed = true;

            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::repairInstall() - NDK lib loaded from new installation");
            }
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            ret_object = false; // shows we didn't have success
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            process_completed = true;
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::repairInstall() - Unable to install or load NDK library, aborting");
            }
            ret_object = false; // shows we didn't have success
        } catch (Exception e) {
            Log.i(APP_TAG, "nativeLibLoader::repairInstall() - Unable to install or load NDK library, unknown exception aborting");
            ret_object = false; // shows we didn't have success
        }
        return ret_object;
    }

    /**
     * Writes the current zip entry to a file.
     *
     * @param zipIn stream positioned at the entry to extract
     * @param filePath destination file path
     * @throws IOException
     */
    void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        try {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            while ((read = zipIn.read(bytesIn)) != -1)
            {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            bos.close();
        }
    }

    /**
     * Extracts one entry of a zip file (the APK) into a folder.
     * @param apkPath Zip file name on disk
     * @param zipFilePath Name of the entry to extract
     * @param destDirectory Folder the entry is written to
     */
    public void decompressFile(String apkPath, String zipFilePath, String destDirectory) throws IOException
    {

        // create the destination folder if needed
        File check_dir = new File(destDirectory);
        if ( !check_dir.exists() )
        {
            if ( !check_dir.mkdirs() )
            {
                Log.i(APP_TAG, "nativeLibLoader::decompressFile() - mkdir( ) failed: " + check_dir.getAbsolutePath());
            }
        }

        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(apkPath));
        try {
            ZipEntry zipEntry = zipIn.getNextEntry();
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::decompressFile() - ZipInputStream opened: " + apkPath + ", destDirectory " + destDirectory);
            }
            boolean is_found = false;
            String new_file_name = null;
            while (zipEntry != null)
            {
                if (zipEntry.getName().equals(zipFilePath))
                {
                    is_found = true;
                    File file = new File(zipEntry.getName());
                    File newFile = new File(destDirectory + "/" + file.getName());
                    new_file_name = newFile.getAbsolutePath();
                    if (display_debug) {
                        Log.i(APP_TAG, "nativeLibLoader::decompressFile() - About to call extractFile() with " + new_file_name);
                    }
                    extractFile(zipIn, new_file_name);
                    break;
                }
                else
                {
                    zipEntry = zipIn.getNextEntry();
                }
            }
            if (display_debug) {
                Log.i(APP_TAG, "nativeLibLoader::decompressFile() - isFound: " + is_found);
            }
        } finally {
            zipIn.close();
        }
    }

}
