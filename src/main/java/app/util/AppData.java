/*
 * Holds app-wide static state that any class can read and change: projected period and ovulation
 * date lists, a name-to-value map, symptom beans, a string cache, a VIP flag and VIP key names,
 * and two tip arrays. It also builds storage directory paths once, when the class loads. No code
 * here synchronizes access, so every caller shares the same instances.
 */
package app.util;

import android.os.Environment;

import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.history.util.HistoryViewHelper;

public class AppData {
    public static List<String> projectedPeriodDates = new ArrayList<>();
    public static List<String> projectedOvulationDates = new ArrayList<>();
    public static HashMap<String, String> nameValueMap = new HashMap<>();
    public static List<SymptomBean> symptomBeans = new ArrayList<>();
    /**
     * Built from the external storage root, File.separator and a fixed folder name, without
     * checking whether storage is mounted.
     */
    public static final String picturesDirectory = HistoryViewHelper.buildStringPair(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()), File.separator, "expresscarpooling");

    public static String currentText = "";
    public static Map<String, String> cache = new HashMap<>();
    public static boolean isVip;
    /**
     * The case-insensitive check against MEDIA_MOUNTED chooses the external storage root; any
     * other state falls back to the fixed "/mnt/sdcard" path.
     */
    public static final String sd = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
            ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * Built from sd, so it also follows the mounted-or-fallback choice.
     */
    public static final String dirName = HistoryViewHelper.buildStringPair(new StringBuilder(), sd, "/Pictures/");


    /**
     * Each tip array holds five entries, so only 0 to 4 is a valid position in either one.
     */
    public static int index = 0;
    public static String[] tipsZh = new String[]{
            "\u4eca\u665a\u53d7\u5b55\u7387\u5f88\u9ad8\uff0c\u503c\u5f97\u4e00\u8bd5\u54e6\uff01",
            "\u4eca\u5929\u7684\u6000\u5b55\u6210\u529f\u7387\u5f88\u9ad8\uff0c\u8981\u52a0\u6cb9\u54e6\uff01",
            "\u4eca\u665a\u53d7\u5b55\u7387\u9ad8\uff0c\u8981\u52a0\u6cb9\u5662\uff01",
            "\u4eca\u65e5\u6709\u597d\u5b55\uff0c\u4e0d\u8981\u5077\u61d2\u54e6\uff01",
            "\u4eca\u665a\u6709\u597d\u5b55\uff0c\u4e0d\u8981\u9519\u8fc7\u54e6\uff01"
    };
    public static String[] tipsEn = new String[]{
            "The conception rate is very high tonight, it is worth a try!",
            "Today's pregnancy has a high success rate, so come on!",
            "Too high pregnancy rate tonight, you have to add fuel!",
            "Have a good pregnancy today, don't be lazy!",
            "Have a good pregnancy tonight, don't miss it!"
    };

    /**
     * These key names are public and not final, so any class can replace them at runtime.
     */
    public static String vipKey = "pregnancytrackervip";
    public static String vipKey2 = "pregnancytrackervip2";
    public static String vipKeySeven = "pregnancytrackervipseven";
}
