/*
 * Binder implementation of ITSSystemAidlInterface that remote clients call once they bind to
 * TSSystemService. Nearly every method forwards to static helpers and passes their result back
 * unchanged: TSSystemInfo for read-only device facts, and TSSystemSetting for shell commands, GPIO
 * and display settings through the native library. updateRom is the one method with its own logic.
 * It validates the path, then runs RomHelper's copy, verify and install steps in that order, and
 * maps the first failure to its own negative code. The stored Context is used only by the install
 * step.
 */
package com.pelmezo.ktv.tssystemservice;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;

public class TSSystemAidlInterface extends ITSSystemAidlInterface.Stub {
    private static final String TAG = "TSSystemAidlInterface";

    /**
     * Application context supplied by the service at bind time; RecoverySystem.installPackage
     * needs it.
     */
    private Context context;

    public TSSystemAidlInterface(Context context) {
        this.context = context;
    }

    @Override
    public String getTSSystemVersion() throws RemoteException {
        return TSSystemInfo.getTSSystemVersion();
    }

    @Override
    public String getAndroidModel() throws RemoteException {
        return TSSystemInfo.getAndroidModel();
    }

    @Override
    public String getAndroidVersion() throws RemoteException {
        return TSSystemInfo.getAndroidVersion();
    }

    @Override
    public long getRamSpace() throws RemoteException {
        return TSSystemInfo.getRamSpace();
    }

    @Override
    public long getFlashSpace() throws RemoteException {
        return TSSystemInfo.getFlashSpace();
    }

    @Override
    public String getFormattedKernelVersion() throws RemoteException {
        return TSSystemInfo.getFormattedKernelVersion();
    }

    @Override
    public String getAndroidDisplay() throws RemoteException {

        return TSSystemInfo.getAndroidDisplay();
    }

    @Override
    public String getMacAddress() throws RemoteException {
        return TSSystemInfo.getMacAddress();
    }

    /**
     * Codes: -1 null path, -2 file missing, -3 copy to the staging path failed, -4 signature check
     * failed, -5 installPackage threw, 0 success. For example, an existing zip with no valid OTA
     * signature passes the first three checks and returns -4.
     */
    @Override
    public int updateRom(String romPath) throws RemoteException {
        int result = 0;

        if(romPath == null) {
            result = -1;        //  rom file path is null
            return  result;
        }

        File romFile = new File(romPath);
        if(!romFile.exists()) {
            Log.e(TAG, "updateRom: " + romPath + " not exists");
            result = -2;        // rom file not exists
            return  result;
        }

        // This copy has to come first, because verifyRom and updateRom read only the fixed staging
        // path and never romPath.
        if(!RomHelper.copyRom(romPath)) {
            Log.e(TAG, "updateRom: copyRom fail");
            result = -3;        // copy rom file fail
            return  result;
        }

        if(!RomHelper.verifyRom()) {
            Log.e(TAG, "updateRom: verifyRom fail");
            result = -4;        // verify rom file fail
            return  result;
        }

        if(!RomHelper.updateRom(context)) {
            Log.e(TAG, "updateRom: updateRom fail");
            result = -5;        // update rom file fail
            return  result;
        }

        Log.d(TAG, "updateRom: updateRom success");
        result = 0;     // update rom file success
        return result;
    }

    /**
     * The caller's string goes unchanged to the native command runner, and its int result comes
     * back as is.
     */
    @Override
    public int doCmd(String cmd) throws RemoteException {
        return TSSystemSetting.execCmd(cmd);
    }

    @Override
    public int reboot() throws RemoteException {
        return TSSystemSetting.reboot();
    }

    @Override
    public int powerDown() throws RemoteException {
        return TSSystemSetting.powerDown();
    }

    @Override
    public int silentInstall(String path) throws RemoteException {
        return TSSystemSetting.silentInstall(path);
    }

    @Override
    public int silentUnInstall(String package_name) throws RemoteException {
        return TSSystemSetting.silentUnInstall(package_name);
    }

    @Override
    public int startAdb() throws RemoteException {
        return TSSystemSetting.startAdb();
    }

    @Override
    public int stopAdb() throws RemoteException {
        return TSSystemSetting.stopAdb();
    }

    /**
     * group and num are chars used as small integers; TSSystemSetting folds them into one pin
     * number as group*8+num.
     */
    @Override
    public int gpioDirSet(char group, char num, int dir) throws RemoteException {
        return TSSystemSetting.gpioDirSet(group, num, dir);
    }

    @Override
    public int gpioBitSet(char group, char num, int bit) throws RemoteException {
        return TSSystemSetting.gpioBitSet(group, num, bit);
    }

    @Override
    public int gpioBitGet(char group, char num) throws RemoteException {
        return TSSystemSetting.gpioBitGet(group, num);
    }

    @Override
    public int takeScreenshot(String path) throws RemoteException {
        return TSSystemSetting.takeScreenshot(path);
    }

    @Override
    public int setTime(int year, int month, int day, int hour, int minute, int second) throws RemoteException {
        return TSSystemSetting.setTime(year, month, day, hour, minute, second);
    }

    @Override
    public int setPortrait() throws RemoteException {
        return TSSystemSetting.setPortrait();
    }

    @Override
    public int setLandscape() throws RemoteException {
        return TSSystemSetting.setLandscape();
    }

    @Override
    public int saveLogcat(String path) throws RemoteException {
        return TSSystemSetting.saveLogcat(path);
    }

    /**
     * hdmi_fmt takes TSSystemSetting's HDMI_FMT_* values, and any other value falls back to the
     * 480 setting.
     */
    @Override
    public int setHDMIFmt(int hdmi_fmt) throws RemoteException {
        return TSSystemSetting.setHDMIFmt(hdmi_fmt);
    }

    /**
     * The value is clamped to 0..100 before use; the same holds for contrast, hue and saturation.
     */
    @Override
    public int setBright(int val) throws RemoteException {
        return TSSystemSetting.setBright(val);
    }

    @Override
    public int setContrast(int val) throws RemoteException {
        return TSSystemSetting.setContrast(val);
    }

    @Override
    public int setHue(int val) throws RemoteException {
        return TSSystemSetting.setHue(val);
    }

    @Override
    public int setSatu(int val) throws RemoteException {
        return TSSystemSetting.setSatu(val);
    }

    /**
     * Returns null when the hwclock process cannot be started or read.
     */
    @Override
    public String getRtcTime() throws RemoteException {
        return TSSystemSetting.getRtcTime();
    }

    /**
     * Sets the system clock, then writes it to the hardware clock only if that first step
     * succeeded.
     */
    @Override
    public int setRtcTime(int year, int month, int day, int hour, int minute, int second) throws RemoteException {
        return TSSystemSetting.setRtcTime(year, month, day, hour, minute, second);
    }
}
