/*
 * Gathers read-only device facts from Build constants, /proc files, filesystem statistics and
 * network interfaces. Each method stands alone and keeps no state. The I/O and socket errors they
 * catch are printed rather than rethrown.
 */
package com.pelmezo.ktv.tssystemservice;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class TSSystemInfo {
    private static final String API_VERSION = "1.0.0";

    public static String getTSSystemVersion() {
        return API_VERSION;
    }

    public static String getAndroidModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Takes the second whitespace-separated field of the first line of /proc/meminfo. For example,
     * "MemTotal:  2048000 kB" gives 2048000, so the value is in kB as the kernel reports it.
     */
    public static long getRamSpace() {
        String filePath = "/proc/meminfo";
        String memTotal = null;
        try{
            FileReader fileReader = new FileReader(filePath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            memTotal = bufferedReader.readLine().split("\\s+")[1];
            bufferedReader.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return Long.valueOf(memTotal);
    }

    /**
     * Total size in bytes of the filesystem holding external storage, not its free space; returns
     * 0 if any step throws.
     */
    public static long getFlashSpace() {
        long size = 0;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            size = sf.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }

        return size;
    }

    /**
     * Returns the first line of /proc/version as read, with no further formatting, or an empty
     * string if the file cannot be opened or read.
     */
    public static String getFormattedKernelVersion() {
        String kernelVersion = "";
        File file = new File("/proc/version");

        try {
            FileInputStream inputStream = new FileInputStream(file);
            LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream));
            kernelVersion = lineNumberReader.readLine();
            lineNumberReader.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return kernelVersion;
    }

    public static String getAndroidDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Formats the hardware address of the interface named eth0 as six lowercase hex pairs. %02x
     * prints a negative byte as unsigned, so bytes 0x00,0x1a,0x2b,0x3c,0x4d,0xef give
     * "00:1a:2b:3c:4d:ef". Returns an empty string if no eth0 exists or enumeration throws, and if
     * several match, the last one wins.
     */
    public static String getMacAddress() {
        String value = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : all) {
                if (intf.getDisplayName().equals("eth0")) {
                    byte[] macBytes = intf.getHardwareAddress();
                    value = String.format("%02x:%02x:%02x:%02x:%02x:%02x", macBytes[0], macBytes[1], macBytes[2], macBytes[3], macBytes[4], macBytes[5]);
                    System.out.println("value="+value);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return value;
    }
}
