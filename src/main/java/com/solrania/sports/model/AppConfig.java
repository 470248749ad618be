/*
 * Process-wide holder of the signed-in user's profile, credentials, band binding, cached lists and
 * race counters, all kept in public static fields that screens read and write directly. Paths are
 * fixed when the class loads, and getDailyToken derives an MD5 token for each day.
 * LogoutConfirmListener calls clearSession to wipe the profile fields.
 */
package com.solrania.sports.model;

import android.os.Environment;

import com.solrania.sports.utils.FileNameUtils;
import com.solrania.sports.utils.Md5Util;

import java.util.ArrayList;

public class AppConfig {
    /**
     * Resolved once at class load, so appDir and tempHeadImagePath keep whatever external storage
     * path was reported at that moment.
     */
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * The trailing slash lets file names be appended directly, as in appDir + "tempHeadImg.jpg".
     */
    public static final String appDir = sdCardPath + "/solrania/";
    
    public static int raceActNum = 0;
    public static int defaultUser = 0;
    /**
     * Has no initializer, so it stays null until assigned; SettingsFragment decodes this path when
     * headImageUrl is set.
     */
    public static String headImagePath;
    /**
     * Built from appDir during class load, so it always points inside the solrania folder.
     */
    public static String tempHeadImagePath = appDir + "tempHeadImg.jpg";
    public static String headImageUrl = null;
    public static String userId = null;
    /**
     * The default "1" is the value that RightFrameFragment and SettingsFragment map to the man and
     * boy drawables.
     */
    public static String sex = "1";
    public static String weight = null;
    public static String height = null;
    public static String birthday = null;
    public static String accountEmail = null;
    public static String nickname = null;
    public static String passwordMd5 = null;
    public static String targetType = null;
    public static String targetValue = null;
    public static String raceLevel = null;
    public static String bandSerial = null;
    public static String bindDate = null;
    public static String bandName = null;
    /**
     * These are raw, untyped lists shared by all screens; elements are not type-checked, so
     * readers must cast to the record type they expect.
     */
    public static ArrayList sportHistoryList = new ArrayList();
    public static ArrayList rankingList = new ArrayList();
    public static ArrayList sortedFriendList = new ArrayList();
    public static ArrayList myRaceList = new ArrayList();
    public static ArrayList allRaceList = new ArrayList();
    public static ArrayList noticeList = new ArrayList();
    public static String deviceIdMd5;
    public static String extraInfo;
    public static int raceCount;
    public static boolean bindFromDeviceScreen;
    public static int raceLosses;
    public static int raceWins;
    public static int raceMaxGroup;
    public static String raceSponsorName;
    /**
     * Identify single instance of the class.
     */
    private static AppConfig instance = null;
    
    /**
     * Lazily creates one AppConfig. Since every field is static, the instance carries no state of
     * its own.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
    
    /**
     * Hashes today's token seed, so the token changes when the day changes.
     */
    public static String getDailyToken() {
        return Md5Util.md5(FileNameUtils.todayTokenSeed());
    }
    
    /**
     * Resets only the profile and credential fields. Lists, counters, paths and defaultUser keep
     * their values, and sex goes back to its default of "1".
     */
    public static void clearSession() {
        headImageUrl = null;
        userId = null;
        sex = "1";
        weight = null;
        height = null;
        birthday = null;
        accountEmail = null;
        nickname = null;
        passwordMd5 = null;
        targetType = null;
        targetValue = null;
        raceLevel = null;
        bandSerial = null;
        bindDate = null;
        bandName = null;
    }
    
    public static long raceNowTime;
    public static int raceActModel;
};
