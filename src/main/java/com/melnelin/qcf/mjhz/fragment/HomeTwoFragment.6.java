package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.adapter.SymptomListAdapter;
import ui.dialog.BaseMvpFragment;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import app.storage.prefs.PrefsHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    public int nowPeriodLength;
    public SymptomListAdapter presenter;
    public String selectedDate = "";

    public List<String> dateList = new ArrayList<>();
    public List<TypedItem> calendarItems = new ArrayList<>();
    public List<TypedItem> cachedDayItems = new ArrayList<>();

    public int dayCount;

    public Bitmap background;

    public int count;

    // Builds the icon list shown for a day's record, at most three icons
    public final List<TypedItem> buildIconList(SymptomBean symptomBean) {
        List<TypedItem> list = new ArrayList<>();
        // An empty string means nothing was recorded for this field.
        if (!"".equals(symptomBean.getFlow())) {
            TypedItem typedItem = new TypedItem();
            // Any flow other than Light or Medium shows the heavy icon.
            if (symptomBean.getFlow().equals("Light")) {
                typedItem.iconRes = R.mipmap.icon_flow_light;
            } else if (symptomBean.getFlow().equals("Medium")) {
                typedItem.iconRes = R.mipmap.icon_flow_medium;
            } else {
                typedItem.iconRes = R.mipmap.icon_flow_heavy;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getSex())) {
            TypedItem typedItem = new TypedItem();
            // A sex value outside the five listed leaves iconRes unset, yet the item is still
            // added to the list.
            if (symptomBean.getSex().equals("Once")) {
                typedItem.iconRes = R.mipmap.icon_sex_no_sex;
            } else if (symptomBean.getSex().equals("Twice")) {
                typedItem.iconRes = R.mipmap.icon_sex_protected;
            } else if (symptomBean.getSex().equals("Thrice")) {
                typedItem.iconRes = R.mipmap.icon_sex_unprotected;
            } else if (symptomBean.getSex().equals("Quartic")) {
                typedItem.iconRes = R.mipmap.icon_sex_masturbation;
            } else if (symptomBean.getSex().equals("Quintic")) {
                typedItem.iconRes = R.mipmap.icon_sex_quintic;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getMood())) {
            TypedItem typedItem = new TypedItem();
            // The spacing inside these strings must match the stored values exactly, since equals
            // compares them literally.
            if (symptomBean.getMood().equals("I'm   OK")) {
                typedItem.iconRes = R.mipmap.icon_mood_ok;
            } else if (symptomBean.getMood().equals("Happy")) {
                typedItem.iconRes = R.mipmap.icon_mood_happy;
            } else if (symptomBean.getMood().equals("Angry")) {
                typedItem.iconRes = R.mipmap.icon_mood_angry;
            } else if (symptomBean.getMood().equals("Sad")) {
                typedItem.iconRes = R.mipmap.icon_mood_sad;
            } else {
                typedItem.iconRes = R.mipmap.icon_mood_worried;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getLeucorrhea())) {
            TypedItem typedItem = new TypedItem();
            if (symptomBean.getLeucorrhea().equals("Dry")) {
                typedItem.iconRes = R.mipmap.icon_dry;
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                typedItem.iconRes = R.mipmap.icon_sticky;
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                typedItem.iconRes = R.mipmap.icon_emulsion;
            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                typedItem.iconRes = R.mipmap.icon_water;
            } else {
                typedItem.iconRes = R.mipmap.icon_albumen;
            }
            // Flow, sex and mood are always added, so from here on an icon is added only while
            // fewer than three are present. Fields checked later lose out once three icons are
            // taken.
            if (list.size() < 3) list.add(typedItem);
        }
        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {
            TypedItem typedItem = new TypedItem();
            // Only the first recorded symptom gets an icon, and an unlisted name falls back to the
            // nausea icon.
            String s = symptomBean.getSymptoms().get(0);
            if (s.equals("Fine")) {
                typedItem.iconRes = R.mipmap.icon_symptom_fine;
            } else if (s.equals("Cramps")) {
                typedItem.iconRes = R.mipmap.icon_symptom_cramps;
            } else if (s.equals("Tender   Breasts")) {
                typedItem.iconRes = R.mipmap.icon_symptom_tender_breasts;
            } else if (s.equals("Headache")) {
                typedItem.iconRes = R.mipmap.icon_symptom_headache;
            } else if (s.equals("Acne")) {
                typedItem.iconRes = R.mipmap.icon_symptom_acne;
            } else if (s.equals("Fatigue")) {
                typedItem.iconRes = R.mipmap.icon_symptom_fatigue;
            } else if (s.equals("Diarrhea")) {
                typedItem.iconRes = R.mipmap.icon_symptom_diarrhea;
            } else if (s.equals("BackAche")) {
                typedItem.iconRes = R.mipmap.icon_symptom_backache;
            } else if (s.equals("Constipation")) {
                typedItem.iconRes = R.mipmap.icon_symptom_constipation;
            } else if (s.equals("Insomnia")) {
                typedItem.iconRes = R.mipmap.icon_symptom_insomnia;
            } else if (s.equals("Bloating")) {
                typedItem.iconRes = R.mipmap.icon_symptom_bloating;
            }else {
                typedItem.iconRes = R.mipmap.icon_symptom_nausea;
            }
            if (list.size() < 3) list.add(typedItem);
        }
        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {
            TypedItem typedItem = new TypedItem();
            // Only the first medicine is shown. A name matching neither case leaves iconRes at its
            // default, but the item is still added.
            String medicine = symptomBean.getMedicines().get(0);
            if (medicine.equals("Folic   acid")) {
                typedItem.iconRes = R.mipmap.icon_folic_acid;
            } else if (medicine.equals("Multidimensional")) {
                typedItem.iconRes = R.mipmap.icon_multidimensional;
            }
            if (list.size() < 3) list.add(typedItem);
        }
        if (!"".equals(symptomBean.getNotes())) {
            TypedItem typedItem = new TypedItem();
            typedItem.iconRes = R.mipmap.icon_notes_edit;
            if (list.size() < 3) list.add(typedItem);
        }
        return list;
    }

    public boolean hasShownPro;
    public String fileName;
    public String imagePath;
    public boolean isLoaded;

    public final void launchPay(boolean isSeven) {
        String vipKey = AppData.vipKey;
        // A proEndTime in the past, or missing and so read as 0, selects the second key. The
        // seven-day flag then overrides both.
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)){
            vipKey = AppData.vipKey2;
        }
        if (isSeven){
            vipKey = AppData.vipKeySeven;
        }
        Log.e("hhca", "buy: "+ isSeven );
        if (isSeven){
            HomeTwoActivity mainActivity = (HomeTwoActivity) requireActivity();
            String str = mainActivity.getVipSevenDayKey();
            HomeTwoActivity mainActivity2 = (HomeTwoActivity) requireActivity();
            if (mainActivity2 == null) throw null;
            // The product is registered before PayUtil.pay is called. The seven-day product id
            // comes from the host activity, while the full plan uses a fixed id.
            PayUtil.setGoodInfo(str, "PRO高级版7天");

        }else {
            HomeTwoActivity mainActivity = (HomeTwoActivity) requireActivity();
            if (mainActivity == null) throw null;
            HomeTwoActivity mainActivity2 = (HomeTwoActivity) requireActivity();
            if (mainActivity2 == null) throw null;
            PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        }
        Log.e("hhca", "buy: "+ isSeven );
        // The price key depends on whether the sale has ended
        if(PrefsHelper.getBoolean("saleEnd",false)){
            // The price comes from remote config, with "39" used when the key is absent. The
            // seven-day plan always uses money_seven_day whether or not saleEnd is set.
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(isSeven ?"money_seven_day":"money", "39"), new PayListener.GetPayResult() {
                @Override
                public void onSuccess() {
                    // On success the pro dialog is shown with the same seven-day flag that chose
                    // the price.
                    handlePaySuccess(HomeTwoFragment.this ,  isSeven);
                }
            });
        } else {
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(isSeven ?"money_seven_day":"money_limit", "39"), new PayListener.GetPayResult() {

                @Override
                public void onSuccess() {
                    handlePaySuccess(HomeTwoFragment.this ,   isSeven);
                }
            });
        }
    }

    public HomeTwoFragment() {
        new ArrayList<>();
        new ArrayList<>();
        dayCount = 0;
        background = null;
        count = 0;
        hasShownPro = false;
        fileName = "";
        imagePath = "";
        isLoaded = false;
    }

    public static void handlePaySuccess(HomeTwoFragment fragment, boolean z) {
        fragment.showGoProDialog(z);
    }

    public static void handleIndexChange(HomeTwoFragment fragment, int i2) {
        fragment.showPaymentLayer(i2);
    }

    // Finds the recorded month nearest to the selected date
    public final String findNearestMonth() {
        String nearestMonth = "";
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            // Only months fewer than 100 days back can win. With gaps of 40, 12 and 150 days, the
            // 12-day month is returned and the 150-day one is never considered.
            int less = 100;

            for (int m = 0; m < histogramBeans.size(); m++) {
                // Only months where daysBetween(month, selectedDate) is zero or more are
                // considered.
                if (DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate) >= 0) {
                    // The strict comparison keeps the first month found when two gaps are equal.
                    if (DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate) < less) {
                        less = DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate);
                        nearestMonth = histogramBeans.get(m).getMonth();
                    }
                }
            }
        }
        // This is "" when the table is empty or no month qualifies.
        return nearestMonth;
    }


}
