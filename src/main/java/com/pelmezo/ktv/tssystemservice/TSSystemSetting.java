/*
 * Turns device requests into shell command strings or GPIO pin numbers and hands them to
 * NativeSystemApi. The static initializer loads the native libraries the first time the class is
 * used, so no method needs its own setup. Methods return the native int unchanged, with two
 * exceptions: getRtcTime runs hwclock through Runtime.exec and returns its text output, and
 * setRtcTime chains two commands.
 */
package com.pelmezo.ktv.tssystemservice;

import com.pelmezo.ktv.tssystemapi.NativeSystemApi;

import java.io.IOException;
import java.io.InputStream;

public class TSSystemSetting {

    /**
     * These are the values setHDMIFmt accepts; any other value is treated like HDMI_FMT_480.
     */
    public static final int HDMI_FMT_480 = 0;
    public static final int HDMI_FMT_720 = 1;
    public static final int HDMI_FMT_1080 = 2;

    static {
        NativeSystemApi.nativeInit();
    }

    public static int reboot() {
        return NativeSystemApi.doCmd("reboot");
    }

    public static int powerDown() {
        return NativeSystemApi.doCmd("input keyevent 26");
    }

    public static int silentInstall(String path) {
        return NativeSystemApi.doCmd("pm install " + path);
    }

    public static int silentUnInstall(String package_name) {
        return NativeSystemApi.doCmd("pm uninstall " + package_name);
    }

    public static int execCmd(String cmd) {
        return NativeSystemApi.doCmd(cmd);
    }

    public static int startAdb() {
        return NativeSystemApi.doCmd("start adbd");
    }

    public static int stopAdb() {
        return NativeSystemApi.doCmd("stop adbd");
    }

    public static int gpioDirSet(char group, char num, int dir) {
        return NativeSystemApi.gpioDirSet(getGpioNo(group, num), dir);
    }

    public static int gpioBitSet(char group, char num, int bit) {
        return NativeSystemApi.gpioBitSet(getGpioNo(group, num), bit);
    }

    public static int gpioBitGet(char group, char num) {
        return NativeSystemApi.gpioBitGet(getGpioNo(group, num));
    }

    /**
     * Eight pins per group, using the chars' numeric codes rather than parsing them as digits:
     * group 2, num 5 gives 2*8+5 = 21.
     */
    private static int getGpioNo(char group, char num) {
        return (group*8+num);
    }

    public static int takeScreenshot(String path) {
        return NativeSystemApi.doCmd("screencap -p " + path);
    }

    /**
     * The argument is month, day, hour and minute as two digits each, then a four-digit year, a
     * dot, and two-digit seconds, followed by SET.
     */
    public static int setTime(int year, int month, int day, int hour, int minute, int second) {
        String cmd = String.format("date  %02d%02d%02d%02d%04d.%02d SET",
                month, day, hour, minute, year, second);

        return NativeSystemApi.doCmd(cmd);
    }

    public static int setPortrait() {
        return NativeSystemApi.doCmd("setprop  persist.sys.screenorientation portrait");
    }

    public static int setLandscape() {
        return NativeSystemApi.doCmd("setprop  persist.sys.screenorientation landscape");
    }

    /**
     * The trailing & is shell syntax that runs logcat in the background while its output goes to
     * path.
     */
    public static int saveLogcat(String path) {
        return NativeSystemApi.doCmd("logcat > " + path + "&");
    }

    public static int setHDMIFmt(int hdmi_fmt) {
        String fmt;
        // default shares the HDMI_FMT_480 branch, so every unknown code maps to ntsc.
        switch (hdmi_fmt) {
            case HDMI_FMT_480:
            default:
                fmt = "ntsc";
                break;
            case HDMI_FMT_720:
                fmt = "720p60";
                break;
            case HDMI_FMT_1080:
                fmt = "1080p60";
                break;
        }

        return NativeSystemApi.doCmd("echo fmt " + fmt + " > /proc/msp/disp1");
    }

    /**
     * Clamps to 0..100: -5 becomes 0, 150 becomes 100, and 42 stays 42, which gives "echo bright
     * 42 > /proc/msp/pq".
     */
    public static int setBright(int val) {
        int _val;
        if (val < 0)
            _val = 0;
        else
            _val = (val > 100) ? 100 : val;

        String cmd = String.format("echo bright %d > /proc/msp/pq", _val);

        return NativeSystemApi.doCmd(cmd);
    }

    /**
     * Same clamping as setBright, written under the contrast keyword.
     */
    public static int setContrast(int val) {
        int _val;
        if (val < 0)
            _val = 0;
        else
            _val = (val > 100) ? 100 : val;

        String cmd = String.format("echo contrast %d > /proc/msp/pq", _val);

        return NativeSystemApi.doCmd(cmd);
    }

    public static int setHue(int val) {
        int _val;
        if (val < 0)
            _val = 0;
        else
            _val = (val > 100) ? 100 : val;

        String cmd = String.format("echo hue %d > /proc/msp/pq", _val);

        return NativeSystemApi.doCmd(cmd);
    }

    public static int setSatu(int val) {
        int _val;
        if (val < 0)
            _val = 0;
        else
            _val = (val > 100) ? 100 : val;

        String cmd = String.format("echo satu %d > /proc/msp/pq", _val);

        return NativeSystemApi.doCmd(cmd);
    }

    /**
     * Reads hwclock -u output byte by byte until end of stream and casts each byte to a char, so
     * the output is treated as single-byte text.
     */
    public static String getRtcTime() {
        StringBuffer result = new StringBuffer();
        Process p = null;

        try {
            p = Runtime.getRuntime().exec("busybox hwclock -u");
            InputStream in = p.getInputStream();

            int ch = 0;
            while ((ch = in.read()) != -1) {
                result.append((char) ch);
            }

            in.close();
            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return result.toString();
    }

    /**
     * hwclock -w copies the system time just set into the hardware clock. It runs only when
     * setTime returned a non-negative code, and its result then becomes the one returned.
     */
    public static int setRtcTime(int year, int month, int day, int hour, int minute, int second) {
        int result = setTime(year, month, day, hour, minute, second);

        if(result >= 0) result = execCmd("busybox hwclock -w");

        return result;
    }
}
