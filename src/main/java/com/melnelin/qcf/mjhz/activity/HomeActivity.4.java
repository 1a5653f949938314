package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.DateUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity turns a day's SymptomBean into the icon items the calendar screen displays.
 */
public class HomeActivity extends BaseActivity
        implements CalendarView.e_2, CalendarView.j_2, 
        CalendarView.a, ServiceConnection {

    // 图标列表
    public List<TypedItem> calendarDays = new ArrayList<>();
    
    // 超出 calendarDays 的图标
    public List<TypedItem> monthItems = new ArrayList<>();

    /**
     * Rebuilds both icon lists for one day from the given record. Both lists are cleared first so
     * repeated calls do not accumulate icons. An empty string in a field means no entry for that
     * category.
     */
    public final void fillDayIcons(SymptomBean info) {
        calendarDays.clear();
        monthItems.clear();
        
        // 流量
        if (!"".equals(info.getFlow())) {
            TypedItem fbModel = new TypedItem();
            int icon;
            if (info.getFlow().equals("Light")) {
                icon = R.mipmap.icon_flow_light;
            } else if (info.getFlow().equals("Medium")) {
                icon = R.mipmap.icon_flow_medium;
            } else {
                icon = R.mipmap.icon_flow_heavy;
            }
            // The order field carries the mipmap resource id to draw, not a position.
            fbModel.order = icon;
            calendarDays.add(fbModel);
        }

        // 性生活
        if (!"".equals(info.getSex())) {
            TypedItem sexModel = new TypedItem();
            if (info.getSex().equals("Once")) {
                sexModel.order = R.mipmap.icon_sex_no_sex;
            } else if (info.getSex().equals("Twice")) {
                sexModel.order = R.mipmap.icon_sex_protected;
            } else if (info.getSex().equals("Thrice")) {
                sexModel.order = R.mipmap.icon_sex_unprotected;
            } else if (info.getSex().equals("Quartic")) {
                sexModel.order = R.mipmap.icon_sex_masturbation;
            } else if (info.getSex().equals("Quintic")) {
                sexModel.order = R.mipmap.icon_sex_quintic;
            }
            calendarDays.add(sexModel);
        }

        // 情绪
        if (!"".equals(info.getMood())) {
            TypedItem emotionModel = new TypedItem();
            int icon;
            // Matching uses equals, so stored values must agree exactly, including case and the
            // spaces inside them.
            if (info.getMood().equals("I'm   OK")) {
                icon = R.mipmap.icon_mood_ok;
            } else if (info.getMood().equals("Happy")) {
                icon = R.mipmap.icon_mood_happy;
            } else if (info.getMood().equals("Angry")) {
                icon = R.mipmap.icon_mood_angry;
            } else if (info.getMood().equals("Sad")) {
                icon = R.mipmap.icon_mood_sad;
            } else {
                icon = R.mipmap.icon_mood_worried;
            }
            emotionModel.order = icon;
            calendarDays.add(emotionModel);
        }

        // 白带
        if (!"".equals(info.getLeucorrhea())) {
            TypedItem ymModel = new TypedItem();
            int icon;
            if (info.getLeucorrhea().equals("Dry")) {
                icon = R.mipmap.icon_dry;
            } else if (info.getLeucorrhea().equals("Sticky")) {
                icon = R.mipmap.icon_sticky;
            } else if (info.getLeucorrhea().equals("Emulsion")) {
                icon = R.mipmap.icon_emulsion;
            } else if (info.getLeucorrhea().equals("Water")) {
                icon = R.mipmap.icon_water;
            } else {
                icon = R.mipmap.icon_albumen;
            }
            ymModel.order = icon;
            calendarDays.add(ymModel);
        }

        // 症状
        if (info.getSymptoms() != null && info.getSymptoms().size() > 0) {
            // Only the first symptom in the list is shown, and the rest are ignored.
            String sym = info.getSymptoms().get(0);
            TypedItem gzModel = new TypedItem();
            int icon;
            if (sym.equals("Fine")) {
                icon = R.mipmap.icon_symptom_fine;
            } else if (sym.equals("Cramps")) {
                icon = R.mipmap.icon_symptom_cramps;
            } else if (sym.equals("Tender   Breasts")) {
                icon = R.mipmap.icon_symptom_tender_breasts;
            } else if (sym.equals("Headache")) {
                icon = R.mipmap.icon_symptom_headache;
            } else if (sym.equals("Acne")) {
                icon = R.mipmap.icon_symptom_acne;
            } else if (sym.equals("Fatigue")) {
                icon = R.mipmap.icon_symptom_fatigue;
            } else if (sym.equals("Diarrhea")) {
                icon = R.mipmap.icon_symptom_diarrhea;
            } else if (sym.equals("BackAche")) {
                icon = R.mipmap.icon_symptom_backache;
            } else if (sym.equals("Constipation")) {
                icon = R.mipmap.icon_symptom_constipation;
            } else if (sym.equals("Insomnia")) {
                icon = R.mipmap.icon_symptom_insomnia;
            } else if (sym.equals("Bloating")) {
                icon = R.mipmap.icon_symptom_bloating;
            } else {
                icon = R.mipmap.icon_symptom_nausea;
            }
            gzModel.order = icon;
            // The first four categories are added without any cap, so from here on calendarDays
            // holds at most four items before the add button. Symptom, medicine and notes go into
            // calendarDays only while it has fewer than four, and into monthItems otherwise. For
            // example, with flow, mood, symptom and notes recorded, all four land in calendarDays.
            // With all seven recorded, symptom, medicine and notes all go to monthItems.
            if (calendarDays.size() >= 4) {
                monthItems.add(gzModel);
            } else {
                calendarDays.add(gzModel);
            }
        }

        // 服药
        if (info.getMedicines() != null && info.getMedicines().size() > 0) {
            // Only the first medicine in the list is shown.
            String zy = info.getMedicines().get(0);
            TypedItem fyModel = new TypedItem();
            int icon;
            if (zy.equals("Folic   acid")) {
                icon = R.mipmap.icon_folic_acid;
                fyModel.order = icon;
            } else if (zy.equals("Multidimensional")) {
                icon = R.mipmap.icon_multidimensional;
                fyModel.order = icon;
            }
            if (calendarDays.size() >= 4) {
                monthItems.add(fyModel);
            } else {
                calendarDays.add(fyModel);
            }
        }

        // 备注
        if (!"".equals(info.getNotes())) {
            TypedItem bzModel = new TypedItem();
            bzModel.order = R.mipmap.icon_notes_edit;
            if (calendarDays.size() >= 4) {
                monthItems.add(bzModel);
            } else {
                calendarDays.add(bzModel);
            }
        }
        
        // 最后一个是添加按钮
        TypedItem addModel = new TypedItem();
        addModel.order = R.mipmap.icon_add_right;
        // The add button is appended unconditionally and always last, so calendarDays ends with
        // one to five items, and its last element is always the add icon.
        calendarDays.add(addModel);
    }

    /**
     * Builds a fresh list of at most three icons for one day. No add button is appended, and the
     * activity's fields are left unchanged. The categories are checked in the same order as in
     * fillDayIcons.
     */
    public final List<TypedItem> collectDayIcons(SymptomBean info) {
        List<TypedItem> list = new ArrayList<>();
        // 流量
        if (!"".equals(info.getFlow())) {
            TypedItem fbModel = new TypedItem();
            // This chain maps flow the same way as fillDayIcons, with heavy for any other value.
            fbModel.order = info.getFlow().equals("Light") ? R.mipmap.icon_flow_light : info.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            list.add(fbModel);
        }

        // 性生活
        if (!"".equals(info.getSex())) {
            TypedItem sexModel = new TypedItem();
            if (info.getSex().equals("Once")) {
                sexModel.order = R.mipmap.icon_sex_no_sex;
            } else if (info.getSex().equals("Twice")) {
                sexModel.order = R.mipmap.icon_sex_protected;
            } else if (info.getSex().equals("Thrice")) {
                sexModel.order = R.mipmap.icon_sex_unprotected;
            } else if (info.getSex().equals("Quartic")) {
                sexModel.order = R.mipmap.icon_sex_masturbation;
            } else if (info.getSex().equals("Quintic")) {
                sexModel.order = R.mipmap.icon_sex_quintic;
            }
            list.add(sexModel);
        }

        // 情绪
        if (!"".equals(info.getMood())) {
            TypedItem emotionModel = new TypedItem();
            emotionModel.order = info.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : info.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : info.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : info.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            list.add(emotionModel);
        }

        // 白带
        if (!"".equals(info.getLeucorrhea())) {
            TypedItem ymModel = new TypedItem();
            ymModel.order = info.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : info.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky : info.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : info.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            // Unlike fillDayIcons, anything past three items is dropped here, not moved to an
            // overflow list. Flow, sex and mood are added without a check, so when all three are
            // recorded, leucorrhea, symptom, medicine and notes never appear.
            if (list.size() < 3) {
                list.add(ymModel);
            }
        }

        // 症状
        if (info.getSymptoms() != null && info.getSymptoms().size() > 0) {
            String sym = info.getSymptoms().get(0);
            TypedItem gzModel = new TypedItem();
            // This chain maps symptoms the same way as fillDayIcons, using only the first symptom
            // and falling back to nausea.
            gzModel.order = sym.equals("Fine") ? R.mipmap.icon_symptom_fine : sym.equals("Cramps") ? R.mipmap.icon_symptom_cramps : sym.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : sym.equals("Headache") ? R.mipmap.icon_symptom_headache : sym.equals("Acne") ? R.mipmap.icon_symptom_acne : sym.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : sym.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : sym.equals("BackAche") ? R.mipmap.icon_symptom_backache : sym.equals("Constipation") ? R.mipmap.icon_symptom_constipation : sym.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : sym.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
            if (list.size() < 3) {
                list.add(gzModel);
            }
        }

        // 服药
        if (info.getMedicines() != null && info.getMedicines().size() > 0) {
            String zy = info.getMedicines().get(0);
            TypedItem fyModel = new TypedItem();
            if (zy.equals("Folic   acid")) {
                fyModel.order = R.mipmap.icon_folic_acid;
            } else if (zy.equals("Multidimensional")) {
                fyModel.order = R.mipmap.icon_multidimensional;
            }
            if (list.size() < 3) {
                list.add(fyModel);
            }
        }

        // 备注
        if (!"".equals(info.getNotes())) {
            TypedItem bzModel = new TypedItem();
            bzModel.order = R.mipmap.icon_notes_edit;
            if (list.size() < 3) {
                list.add(bzModel);
            }
        }

        return list;
    }

    // 根据 p1、p2 的差值和 index 选取传给 adjustForWeekday 的数值；差值不在 1..10 时不做处理
    public final void applyAdjustedDays(String datStr, ItemGroup caunt, int p1, int p2, int index) {
        // The switch works on p1 minus p2 minus 9. For example, p1 = 15 and p2 = 2 give 4. Any
        // result outside the listed cases leaves caunt.pageSize untouched.
        int jia = p1 - p2 - 9;
        switch (jia) {
            // Case 1 ignores index and always passes 85.
            case 1:
                caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                break;
            case 2:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                }
                break;
            case 3:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                }
                break;
            case 4:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                }
                break;
            case 5:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 6:
                // In cases 6 to 10 the value 85 sits at index jia minus 4, and the values after it
                // step down through 75, 60 and 45 to 30. In cases 1 to 5, 85 sits at index 1.
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 7:
                // From case 7 on, index 1 has no branch of its own and falls to the final else,
                // giving 30.
                if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 8:
                if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 52);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 9:
                if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 8) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 10:
                if (index == 2) {
                    // Case 10 is the only case whose values rise before the peak in steps of 41,
                    // 52, 63 and 75.
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 41);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 52);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 63);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 8) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 9) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
        }
    }

}
