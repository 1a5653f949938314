package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.litepal.crud.DataSupport;

import app.dialog.LoadingDialog;
import app.model.ItemGroup;
import app.util.AgreementSpan;
import app.util.DateUtil;

import per.goweii.anylayer.AnyLayer;

/**
 * The app's SharedPreferences helper: every screen reads and writes its settings through it.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Whether the last denied permission may still be explained (shouldShowRequestPermissionRationale). */
    public static boolean showRationale;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** text as a link in the link colour that opens its page; type 1 is the user agreement, 2 the privacy policy. */
    public static CharSequence buildLinkSpan(Context context, String text, int type) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new AgreementSpan(context, ContextCompat.getColor(context, R.color.notice_link), type), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    /** The second notice's text, with the same two links as the first. */
    public static void bindNoticeContent(Context context, AnyLayer anyLayer) {
        TextView tvContent = anyLayer.getView(R.id.tvContent);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);
        tvContent.setText(new SpannableStringBuilder(context.getString(R.string.notice_two_before))
                .append(buildLinkSpan(context, "《用户协议》", 1))
                .append("和")
                .append(buildLinkSpan(context, "《隐私政策》", 2))
                .append(context.getString(R.string.notice_two_after)));
    }

    /**
     * Base chance in percent of each day of the fertile window, one row per window length 1 to 10
     * (cycle - period - 9; a gap above 19 has the 10-day window). Days past a row's end, or before
     * its first day, get its last value.
     */
    private static final int[][] WINDOW_CHANCES = {
            {85},
            {85, 75},
            {85, 75, 60},
            {85, 75, 60, 45},
            {85, 75, 60, 45, 30},
            {75, 85, 75, 60, 45, 30},
            {30, 75, 85, 75, 60, 45, 30},
            {30, 52, 75, 85, 75, 60, 45, 30},
            {30, 45, 60, 75, 85, 75, 60, 45, 30},
            {30, 41, 52, 63, 75, 85, 75, 60, 45, 30}};

    /** Base chance of the 1-based window day, or 0 when the window length is outside 1..10. */
    private static int windowChance(int windowLength, int day) {
        if (windowLength < 1 || windowLength > 10) {
            return 0;
        }
        int[] row = WINDOW_CHANCES[windowLength - 1];
        return day >= 1 && day <= row.length ? row[day - 1] : row[row.length - 1];
    }

    /** Whether the 1-based fertile-window day is the ovulation day, the day of the 85 % peak. */
    public static boolean isOvulationDay(int cycle, int period, int day) {
        return windowChance(cycle - period > 19 ? 10 : cycle - period - 9, day) == 85;
    }

    /**
     * Sets the chance of a fertile-window day of a cycle whose gap after the period is 10 to 19
     * days; {@code day} is its 1-based day in the window. Other gaps leave the group as it is.
     */
    public static void applyDayState(String date, ItemGroup group, int cycle, int period, int day) {
        int chance = windowChance(cycle - period - 9, day);
        if (chance != 0) {
            group.pageSize = DateUtil.adjustForWeekday(date, chance);
        }
    }

    public static void fillDayConfig(String date, ItemGroup group, int cycle, int period, int day) {
        applyDayState(date, group, cycle, period, day);
    }

    /**
     * The start (the stored "month") of the closed cycle a date falls in: the latest stored cycle
     * start on or before the date, at most 99 days before it; "" when there is none.
     */
    public static String toMonthKey(String date) {
        String month = "";
        int nearest = 100;
        for (HistogramBean bean : DataSupport.findAll(HistogramBean.class)) {
            int days = DateUtil.daysBetween(bean.getMonth(), date);
            if (days >= 0 && days < nearest) {
                nearest = days;
                month = bean.getMonth();
            }
        }
        return month;
    }

    public static String monthOf(String date) {
        return toMonthKey(date);
    }

    /**
     * Makes the loading dialog with the message and returns it; the screens keep it and show it
     * while they wait (NetworkCheckClickListener), dismissing it when done.
     */
    public static LoadingDialog showLoadingDialog(Activity activity, String message) {
        return new LoadingDialog(activity, message);
    }

    public static LoadingDialog showLoading(Activity activity, String message) {
        return showLoadingDialog(activity, message);
    }

    /**
     * Answers true at once when the permissions are held; otherwise a layer says what they are for
     * ({@code tip}) and its OK button asks for them under {@code requestCode}.
     */
    public static void requestPermission(Context context, String key, int requestCode, String tip, String[] permissions,
                                         app.util.ResultCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_000000_60))
                .cancelableOnTouchOutside(false)
                .bindData(layer -> ((TextView) layer.getView(R.id.tv_permission_tip)).setText(tip))
                .onClickToDismiss(R.id.tv_permission_cancel, (layer, view) -> callback.onResult(false))
                .onClick(R.id.tv_permission_ok, new app.util.PermissionRequestListener(context, permissions, requestCode, callback, key))
                .show();
    }
}
