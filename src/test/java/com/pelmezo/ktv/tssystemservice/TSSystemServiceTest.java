package com.pelmezo.ktv.tssystemservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The jobs of ../shared/JOBS.md, called through the interface that TSSystemService hands out. */
@RunWith(RobolectricTestRunner.class)
public class TSSystemServiceTest {
    private static final Path DEVICE_LOG = Path.of(System.getenv("TS_DEVICE_LOG"));

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final Intent intent = new Intent().setComponent(new ComponentName(app, TSSystemService.class));
    private ITSSystemAidlInterface box;

    @Before
    public void bind() throws Exception {
        Files.deleteIfExists(DEVICE_LOG);
        box = ITSSystemAidlInterface.Stub.asInterface(
                Robolectric.buildService(TSSystemService.class, intent).create().get().onBind(intent));
    }

    /** The commands the box's shell got since the test began. */
    private static List<String> sent() throws Exception {
        return Files.exists(DEVICE_LOG) ? Files.readAllLines(DEVICE_LOG) : List.of();
    }

    @Test
    public void launchFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }

    @Test
    public void bindHandsOutTheInterfaceOfAnExportedService() throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertTrue(info.serviceInfo.exported);
        assertEquals(ITSSystemAidlInterface.class.getName(), box.asBinder().getInterfaceDescriptor());
    }

    @Test
    public void systemInfo() throws Exception {
        assertEquals("1.0.0", box.getTSSystemVersion());
        assertEquals(Build.MODEL, box.getAndroidModel());
        assertEquals(Build.VERSION.RELEASE, box.getAndroidVersion());
        assertEquals(Build.DISPLAY, box.getAndroidDisplay());
    }

    @Test
    public void memoryAndStorage() throws Exception {
        String memTotal = Files.readAllLines(Path.of("/proc/meminfo")).get(0);
        assertEquals(Long.parseLong(memTotal.replaceAll("\\D", "")), box.getRamSpace());

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 300);
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, box.getFlashSpace());
    }

    @Test
    public void kernelIsFirstLineOfProcVersion() throws Exception {
        assertEquals(Files.readAllLines(Path.of("/proc/version")).get(0), box.getFormattedKernelVersion());
    }

    @Test
    public void macAddressOfEth0() throws Exception {
        Path address = Path.of("/sys/class/net/eth0/address");
        assertEquals(Files.exists(address) ? Files.readString(address).trim() : "", box.getMacAddress());
    }

    @Test
    public void updateRomStopsAtEachFailedStep() throws Exception {
        assertEquals(-1, box.updateRom(null));
        assertEquals(-2, box.updateRom(temp.getRoot() + "/missing.zip"));
        // This machine has no /cache/recovery, so the copy is the step that fails.
        assertEquals(-3, box.updateRom(temp.newFile("update.zip").getPath()));
        // Nothing was copied there, so updateRomEx's verify fails.
        assertEquals(-4, RomHelper.updateRomEx(app));
    }

    @Test
    public void doCmdRunsTheCommandOnTheBox() throws Exception {
        assertEquals(0, box.doCmd("ls /data"));
        assertEquals(List.of("ls /data"), sent());
    }

    @Test
    public void power() throws Exception {
        assertEquals(0, box.reboot() + box.powerDown());
        assertEquals(List.of("reboot", "input keyevent 26"), sent());
    }

    @Test
    public void apps() throws Exception {
        assertEquals(0, box.silentInstall("/sdcard/a.apk") + box.silentUnInstall("com.example.a"));
        assertEquals(List.of("pm install /sdcard/a.apk", "pm uninstall com.example.a"), sent());
    }

    @Test
    public void adb() throws Exception {
        assertEquals(0, box.startAdb() + box.stopAdb());
        assertEquals(List.of("start adbd", "stop adbd"), sent());
    }

    @Test
    public void screenshot() throws Exception {
        assertEquals(0, box.takeScreenshot("/sdcard/s.png"));
        assertEquals(List.of("screencap -p /sdcard/s.png"), sent());
    }

    @Test
    public void orientation() throws Exception {
        assertEquals(0, box.setPortrait() + box.setLandscape());
        assertEquals(List.of("setprop  persist.sys.screenorientation portrait",
                "setprop  persist.sys.screenorientation landscape"), sent());
    }

    @Test
    public void logcat() throws Exception {
        assertEquals(0, box.saveLogcat("/sdcard/log.txt"));
        assertEquals(List.of("logcat > /sdcard/log.txt&"), sent());
    }

    @Test
    public void gpioPinIsGroupTimesEightPlusNum() throws Exception {
        assertEquals(0, box.gpioDirSet((char) 1, (char) 0, 1));
        box.gpioBitSet((char) 1, (char) 0, 1);
        box.gpioBitSet((char) 1, (char) 1, 0);
        assertEquals(1, box.gpioBitGet((char) 0, (char) 8));
        assertEquals(0, box.gpioBitGet((char) 0, (char) 9));
    }

    @Test
    public void clockCommandIsMonthDayHourMinuteYearDotSecond() throws Exception {
        assertEquals(0, box.setTime(2026, 3, 4, 5, 6, 7));
        assertEquals(List.of("date  030405062026.07 SET"), sent());
    }

    @Test
    public void hdmiFormats() throws Exception {
        for (int fmt : new int[] {0, 1, 2, 9}) {
            box.setHDMIFmt(fmt);
        }
        assertEquals(List.of("echo fmt ntsc > /proc/msp/disp1", "echo fmt 720p60 > /proc/msp/disp1",
                "echo fmt 1080p60 > /proc/msp/disp1", "echo fmt ntsc > /proc/msp/disp1"), sent());
    }

    private interface Setter {
        int set(int val) throws RemoteException;
    }

    @Test
    public void pictureValuesAreHeldToZeroToHundred() throws Exception {
        List<Setter> setters = List.of(box::setBright, box::setContrast, box::setHue, box::setSatu);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < setters.size(); i++) {
            String name = new String[] {"bright", "contrast", "hue", "satu"}[i];
            for (int[] val : new int[][] {{-1, 0}, {50, 50}, {101, 100}}) {
                setters.get(i).set(val[0]);
                expected.add("echo " + name + " " + val[1] + " > /proc/msp/pq");
            }
        }
        assertEquals(expected, sent());
    }

    @Test
    public void rtcIsReadWithHwclockAndSetThroughTheClock() throws Exception {
        assertTrue(box.getRtcTime().matches("\\w{3} \\w{3} [ \\d]\\d \\d\\d:\\d\\d:\\d\\d \\d{4} .*seconds\\s*"));
        assertEquals(0, box.setRtcTime(2026, 12, 31, 23, 59, 58));
        assertEquals(List.of("date  123123592026.58 SET", "busybox hwclock -w"), sent());
    }
}
