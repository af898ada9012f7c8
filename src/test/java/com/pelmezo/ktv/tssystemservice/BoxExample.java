package com.pelmezo.ktv.tssystemservice;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/** The start: does the box's part (launch, bind as a client app would), then calls a few jobs. */
@RunWith(RobolectricTestRunner.class)
public class BoxExample {

    @Test
    public void start() throws Exception {
        Path log = Path.of(System.getenv("TS_DEVICE_LOG"));
        Files.deleteIfExists(log);
        System.out.println("MainActivity finishing: "
                + Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());

        Intent intent = new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), TSSystemService.class));
        TSSystemService service = Robolectric.buildService(TSSystemService.class, intent).create().get();
        ITSSystemAidlInterface box = ITSSystemAidlInterface.Stub.asInterface(service.onBind(intent));

        System.out.println("version:   " + box.getTSSystemVersion());
        System.out.println("model:     " + box.getAndroidModel() + ", Android " + box.getAndroidVersion());
        System.out.println("kernel:    " + box.getFormattedKernelVersion());
        System.out.println("RAM (kB):  " + box.getRamSpace());
        System.out.println("MAC:       " + box.getMacAddress());
        System.out.println("RTC:       " + box.getRtcTime().trim());
        System.out.println("setBright(150) = " + box.setBright(150));
        System.out.println("setHDMIFmt(2) = " + box.setHDMIFmt(2));
        System.out.println("gpioDirSet(2, 3, 1) = " + box.gpioDirSet((char) 2, (char) 3, 1));
        System.out.println("gpioBitSet(2, 3, 1) = " + box.gpioBitSet((char) 2, (char) 3, 1));
        System.out.println("gpioBitGet(2, 3) = " + box.gpioBitGet((char) 2, (char) 3));
        System.out.println("setTime(2026, 12, 16, 8, 30, 5) = " + box.setTime(2026, 12, 16, 8, 30, 5));
        System.out.println("the box's command log (" + log + "):");
        Files.readAllLines(log).forEach(line -> System.out.println("  " + line));
    }
}
