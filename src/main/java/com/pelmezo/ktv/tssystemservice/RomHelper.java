/*
 * Stages a system update package at one fixed cache path, checks its signature against the device
 * OTA certificates, and hands it to recovery. The calls must go in order: copyRom places the file,
 * then verifyRom and updateRom (or updateRomEx, which does both) read that same fixed path. Every
 * method reports the outcome through its return value and prints exceptions instead of throwing
 * them.
 */
package com.pelmezo.ktv.tssystemservice;

import android.content.Context;
import android.os.RecoverySystem;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class RomHelper {
    private static final String TAG = "RomHelper";

    private static final String ROM_PATH = "/cache/recovery/update.zip";

    /**
     * Copies src over dest, first removing any existing dest. Returns false if src is missing,
     * dest cannot be created, or a read or write throws; in the last case the partial dest is
     * deleted.
     */
    private static boolean copyFileForce(String srcPath, String destPath) {
        boolean result = false;

        File desFile = new File(destPath);
        File srcFile = new File(srcPath);
        if(!srcFile.exists()) {
            Log.e(TAG, "copyFileForce: src file not exists.");
            return result;
        }

        if(desFile.exists()) desFile.delete();
        try {
            desFile.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "copyFileForce: create dest file fail.");
            e.printStackTrace();
            return result;
        }

        if(!desFile.exists()) {
            Log.e(TAG, "copyFileForce: dest file not exists.");
            return result;
        }

        try (FileInputStream fr = new FileInputStream(srcFile);
             FileOutputStream out = new FileOutputStream(desFile)) {

            int length = 1024 * 1024;
            byte[] bytes = new byte[length];

            int len = 0;
            // The loop copies in 1 MiB chunks until read returns -1 at end of file.
            while ((len = fr.read(bytes)) > 0){
                out.write(bytes, 0, len);
            }

            fr.close();
            out.close();
            result = true;
        }catch (FileNotFoundException e) {
            e.printStackTrace();
            desFile.delete();
        }catch (IOException e) {
            e.printStackTrace();
            desFile.delete();
        }

        return result;
    }

    /**
     * update_zip must be non-null; the AIDL caller checks that. If the package is already at the
     * staging path, no copy is made, because copying a file onto itself would first delete the
     * destination, which is the source itself.
     */
    public static  boolean copyRom(String update_zip) {
        if(!update_zip.equals(ROM_PATH)) {
            return copyFileForce(update_zip, ROM_PATH);
        } else {
            return true;
        }
    }

    /**
     * Passes no progress listener. verifyPackage throws on an unreadable file or on a signature
     * that no certificate in otacerts.zip matches, and either exception gives false.
     */
    public static boolean verifyRom() {
        boolean result = false;
        File packageFile = new File(ROM_PATH);
        File deviceCertsZipFile = new File("/system/etc/security/" + "otacerts.zip");
        try {
            RecoverySystem.verifyPackage(packageFile, null, deviceCertsZipFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * installPackage reboots the device into recovery to apply the staged package, so a true
     * result only means the request was accepted without an IOException.
     */
    public static boolean updateRom(Context context) {
        boolean result = false;
        File packageFile = new File(ROM_PATH);

        try {
            RecoverySystem.installPackage(context, packageFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Combined verify-and-install that uses the same codes as the AIDL updateRom: -4 when
     * verification throws, -5 when installPackage throws, 0 on success. The initial -1 is
     * overwritten on every path.
     */
    public static int updateRomEx(Context context) {
        int result = -1;
        File packageFile = new File(ROM_PATH);
        File deviceCertsZipFile = new File("/system/etc/security/" + "otacerts.zip");

        try {
            RecoverySystem.verifyPackage(packageFile, null, deviceCertsZipFile);
        } catch (IOException e) {
            e.printStackTrace();
            result = -4;    // verify fail
            return result;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            result = -4;    // verify fail
            return result;
        }

        try {
            RecoverySystem.installPackage(context, packageFile);
            result = 0;     // success
        } catch (IOException e) {
            e.printStackTrace();
            result = -5;    // install fail
        }

        return result;
    }
}
