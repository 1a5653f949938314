package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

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

    // ---- start and permissions ----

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

    /** text in the link colour; type 1 is the user agreement, 2 the privacy policy. */
    public static CharSequence buildLinkSpan(Context context, String text, int type) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.notice_link)), 0, text.length(),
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

    // ---- paywall ----

    // ---- calendar days ----

    // ---- records ----

    // ---- end ----
}
