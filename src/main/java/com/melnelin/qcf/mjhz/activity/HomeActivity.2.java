package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import app.model.TypedItem;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements
        CalendarView.e_2,
        CalendarView.j_2,
        CalendarView.a, ServiceConnection {


    public List<TypedItem> extraDays = new ArrayList<>();

    /**
     * Fills the list with one item per recorded entry of the day; an "ad" item is
     * inserted right after the first entry.
     */
    public final void buildItems(SymptomBean bean) {
        // The list is rebuilt from scratch on each call, so the section order below is the display
        // order.
        extraDays.clear();

        if (!"".equals(bean.getFlow())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getFlow();
            // The "order" field holds a mipmap resource id, not a position. Any flow other than
            // "Light" or "Medium" gets the heavy icon.
            typedItem.order = bean.getFlow().equals("Light") ? R.mipmap.icon_flow_light : bean.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            extraDays.add(typedItem);
            // Size is 1 only right after the first item of the call is added, because the ad then
            // makes it 2. So exactly one ad follows whichever section fills in first. For example,
            // flow "Light" plus mood "Happy" gives [Light, ad, Happy], and an empty day gives an
            // empty list with no ad. Every later section repeats this check.
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (!"".equals(bean.getSex())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getSex();
            // If the value matches none of these five labels, the item is still added but "order"
            // is never assigned here.
            if (bean.getSex().equals("Once")) {
                typedItem.order = R.mipmap.icon_sex_no_sex;
            } else if (bean.getSex().equals("Twice")) {
                typedItem.order = R.mipmap.icon_sex_protected;
            } else if (bean.getSex().equals("Thrice")) {
                typedItem.order = R.mipmap.icon_sex_unprotected;
            } else if (bean.getSex().equals("Quartic")) {
                typedItem.order = R.mipmap.icon_sex_masturbation;
            } else if (bean.getSex().equals("Quintic")) {
                typedItem.order = R.mipmap.icon_sex_quintic;
            }
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (!"".equals(bean.getMood())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getMood();
            typedItem.order = bean.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : bean.getMood().equals("Happy") ? R.mipmap.icon_mood_happy
                    : bean.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : bean.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (!"".equals(bean.getLeucorrhea())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getLeucorrhea();
            typedItem.order = bean.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : bean.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky
                    : bean.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : bean.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (bean.getSymptoms()!=null&&bean.getSymptoms().size() > 0) {
            for (int i = 0; i < bean.getSymptoms().size(); i++) {
                String content=bean.getSymptoms().get(i);
                TypedItem typedItem = new TypedItem();
                typedItem.type = 1;
                typedItem.label = bean.getSymptoms().get(i);
                // Unmatched symptom names fall through to the nausea icon.
                typedItem.order = content.equals("Fine") ? R.mipmap.icon_symptom_fine : content.equals("Cramps") ? R.mipmap.icon_symptom_cramps
                        : content.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : content.equals("Headache") ? R.mipmap.icon_symptom_headache
                        : content.equals("Acne") ? R.mipmap.icon_symptom_acne : content.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue
                        : content.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : content.equals("BackAche") ? R.mipmap.icon_symptom_backache
                        : content.equals("Constipation") ? R.mipmap.icon_symptom_constipation : content.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia
                        : content.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
                extraDays.add(typedItem);
                if (extraDays.size() == 1) {
                    TypedItem ad = new TypedItem();
                    ad.label = "ad";
                    ad.type = 1;
                    extraDays.add(ad);
                }
            }
        }

        if (bean.getMedicines()!=null&&bean.getMedicines().size() > 0) {
            for (int i = 0; i < bean.getMedicines().size(); i++) {
                String content=bean.getMedicines().get(i);
                TypedItem typedItem = new TypedItem();
                typedItem.type = 1;
                typedItem.label = bean.getMedicines().get(i);
                // Every medicine other than the exact "Folic   acid" gets the multidimensional
                // icon.
                typedItem.order =content.equals("Folic   acid")? R.mipmap.icon_folic_acid:R.mipmap.icon_multidimensional;
                extraDays.add(typedItem);
                if (extraDays.size() == 1) {
                    TypedItem ad = new TypedItem();
                    ad.label = "ad";
                    ad.type = 1;
                    extraDays.add(ad);
                }
            }
        }

        if (!"".equals(bean.getNotes())) {
            TypedItem typedItem = new TypedItem();
            // Notes are the only entries with type 2. The ad also uses type 1 and is told apart
            // only by its "ad" label.
            typedItem.type = 2;
            typedItem.label = bean.getNotes();
            typedItem.order = R.mipmap.icon_notes_edit;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }
    }



}
