package com.pelmezo.ktv.tssystemservice;

interface ITSSystemAidlInterface {
    String getTSSystemVersion();
    String getAndroidModel();
    String getAndroidVersion();
    long getRamSpace();
    long getFlashSpace();
    String getFormattedKernelVersion();
    String getAndroidDisplay();
    String getMacAddress();
    int updateRom(String romPath);
    int doCmd(String cmd);
    int reboot();
    int powerDown();
    int silentInstall(String path);
    int silentUnInstall(String package_name);
    int startAdb();
    int stopAdb();
    int gpioDirSet(char group, char num, int dir);
    int gpioBitSet(char group, char num, int bit);
    int gpioBitGet(char group, char num);
    int takeScreenshot(String path);
    int setTime(int year, int month, int day, int hour, int minute, int second);
    int setPortrait();
    int setLandscape();
    int saveLogcat(String path);
    int setHDMIFmt(int hdmi_fmt);
    int setBright(int val);
    int setContrast(int val);
    int setHue(int val);
    int setSatu(int val);
    String getRtcTime();
    int setRtcTime(int year, int month, int day, int hour, int minute, int second);
}
