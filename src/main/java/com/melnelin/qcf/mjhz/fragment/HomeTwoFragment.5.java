package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.history.util.HistoryViewHelper;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.prefs.PrefsHelper;
import app.util.DateUtil;
import ui.dialog.BaseMvpFragment;
import app.view.ViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Calendar fragment that derives a per-day state (phase, day of phase, chance) from the stored
 * cycle settings and lays out the symptom icons recorded for a day.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e, CalendarView.j, CalendarView.a, ServiceConnection {

  /**
   * Anchor day of the current cycle; every offset in buildDayState is counted from it.
   */
  public String periodStartDate2;
  /**
   * Used as a modulo divisor, so it must not be zero or buildDayState throws ArithmeticException.
   */
  public int cycleLength;
  public int periodLength;
  /**
   * Period length applied only to dates inside the current cycle; later cycles use periodLength.
   */
  public int nowPeriodLength;
  public ViewHelper viewHelper;
  public List<String> periodDates = new ArrayList<>();
  public List<TypedItem> firstRowIcons = new ArrayList<>();
  public List<TypedItem> secondRowIcons = new ArrayList<>();
  public List<TypedItem> dayIcons = new ArrayList<>();
  public int currentIndex;
  public Bitmap bitmap;

  /**
   * Builds the state of one day. Phase 0 marks period days with chance 1, phase 2 gets chance from
   * weekdayIndex, and phase 1 gets its chance from a percentage ladder or from applyDayState.
   * Dates before the anchor read their month's HistogramBean instead of the fields. Paths that
   * match no band return the group with only title and items set.
   */
  public final ItemGroup buildDayState(String date) {
    String dateKey = DateUtil.toDateKey(date);
    ItemGroup group = new ItemGroup();
    group.title = date;
    List<SymptomBean> al = DataSupport.where("date=?", dateKey).find(SymptomBean.class);
    if (al.size() != 0)
      group.items = buildIconList(al.get(0));
    String date2 = DateUtil.addDays(periodStartDate2, cycleLength);
    // One-based position within the cycle, wrapped. With cycleLength 28, the anchor day gives 1,
    // day 26 after it gives 27, and day 27 gives 0. So 0 always means the last day of a cycle,
    // never a day before the first.
    int i = ((DateUtil.daysBetween(periodStartDate2, date) + 1) % cycleLength);
    // Dates on or after anchor + cycleLength fall in a later cycle and use periodLength. Dates
    // between the anchor and that day use nowPeriodLength in the last branch.
    if (DateUtil.daysBetween(date2, date) >= 0) {
      // Cycles are split by the gap cycleLength - periodLength into three bands: up to 9, 10 to
      // 19, and over 19. Each band has its own phase layout.
      if (cycleLength - periodLength <= 19) {
        if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
          if (i <= 0 || i > periodLength) {
            if (i > periodLength && i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
              group.phase = 1;
              group.dayOfPhase = i - periodLength;
              PrefsHelper.applyDayState(date, group, cycleLength, periodLength, i - periodLength);
              return group;
            }
            group.phase = 2;
            // The wrapped last day has no i - periodLength form, so the full gap is used as its
            // offset instead.
            if (i == 0) {
              group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, (cycleLength - periodLength));
            } else {
              group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, (i - periodLength));
            }
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
        } else {
          if (cycleLength - periodLength > 9) {
            return group;
          }
          if (i <= 0 || i > periodLength) {
            group.phase = 2;
            if (i == 0) {
              group.dayOfPhase = cycleLength - periodLength;
            } else {
              group.dayOfPhase = i - periodLength;
            }
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
        }
        // Reached only when i is 1..periodLength, i.e. a period day.
        group.phase = 0;
        group.dayOfPhase = i;
        group.chance = 1;
        return group;
      }
      // Gap over 19: period days come first, then phase 2 up to offsetInt, then a phase 1 window,
      // then phase 2 for the last days.
      if (i > 0 && i <= periodLength) {
        group.phase = 0;
        group.dayOfPhase = i;
        group.chance = 1;
        return group;
      }
      if (i > periodLength && i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
        group.phase = 2;
        group.dayOfPhase = i - periodLength;
        group.chance = DateUtil.weekdayIndex(date);
        return group;
      }
      // The right-hand bound reduces to cycleLength - 9. With cycleLength 35, every i above 26
      // lands here, as does the wrapped i == 0.
      if (i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)
          || i > cycleLength - periodLength - 19 + periodLength + 10) {
        group.phase = 2;
        // Offsets here are shifted down by 10 so numbering restarts after the phase 1 window.
        if (i == 0)
          group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (cycleLength - periodLength)) - 10;
        else
          group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) - 10;
        group.chance = DateUtil.weekdayIndex(date);
        return group;
      }
      // Peak chance 85 when the offset is 6. The computeOffset results 1..4 step down 75/60/45/30,
      // and remainderOffset 5..1 give 75/63/52/41/30. The checks are ordered, so a value matching
      // both helpers takes the earlier percentage. Any other offset leaves chance unset.
      group.phase = 1;
      group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength));
      if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 6) {
        group.chance = DateUtil.adjustForWeekday(date, 85);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 1) {
        group.chance = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 2) {
        group.chance = DateUtil.adjustForWeekday(date, 60);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 3) {
        group.chance = DateUtil.adjustForWeekday(date, 45);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 4) {
        group.chance = DateUtil.adjustForWeekday(date, 30);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 5) {
        group.chance = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 4) {
        group.chance = DateUtil.adjustForWeekday(date, 63);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 3) {
        group.chance = DateUtil.adjustForWeekday(date, 52);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 2) {
        group.chance = DateUtil.adjustForWeekday(date, 41);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 1) {
        group.chance = DateUtil.adjustForWeekday(date, 30);
      } else {
        return group;
      }
      return group;
    } else if (DateUtil.daysBetween(periodStartDate2, date) < 0) {
      // dates before the current cycle use the stored histogram of their month
      List<HistogramBean> histogram = DataSupport.where("month=?", PrefsHelper.toMonthKey(date)).find(HistogramBean.class);
      // The histogram is read only when periodDates is non-empty; otherwise only title and items
      // are filled.
      if (periodDates.size() > 0) {
        HistogramBean h = histogram.get(0);

        // Same one-based, wrapped scheme as i, counted from the day given by the month key.
        // HistogramBean.getCycle() must be non-zero.
        int currentCycleOffset = (DateUtil.daysBetween(PrefsHelper.toMonthKey(date), date) + 1) % h.getCycle();

        // Gap over 19 for the stored month, laid out like the matching branch for later cycles.
        if (h.getCycle() - h.getPeriod() > 19) {
          if (currentCycleOffset > 0 && currentCycleOffset <= h.getPeriod()) {
            group.phase = 0;
            group.dayOfPhase = currentCycleOffset;
            group.chance = 1;
            return group;
          }
          if (currentCycleOffset > h.getPeriod() && currentCycleOffset <= HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 19, h.getPeriod())) {
            group.phase = 2;
            group.dayOfPhase = currentCycleOffset - h.getPeriod();
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
          if (currentCycleOffset > HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 19, h.getPeriod())
              && currentCycleOffset <= h.getCycle() - h.getPeriod() - 19 + h.getPeriod() + 10) {
            group.phase = 1;
            group.dayOfPhase = HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()));
            if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 6) {
              group.chance = DateUtil.adjustForWeekday(date, 85);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 1) {
              group.chance = DateUtil.adjustForWeekday(date, 75);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 2) {
              group.chance = DateUtil.adjustForWeekday(date, 60);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 3) {
              group.chance = DateUtil.adjustForWeekday(date, 45);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 4) {
              group.chance = DateUtil.adjustForWeekday(date, 30);
            } else if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 5) {
              group.chance = DateUtil.adjustForWeekday(date, 75);
            } else if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 4) {
              group.chance = DateUtil.adjustForWeekday(date, 63);
            } else if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 3) {
              group.chance = DateUtil.adjustForWeekday(date, 52);
            } else if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 2) {
              group.chance = DateUtil.adjustForWeekday(date, 41);
            } else if (HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 1) {
              group.chance = DateUtil.adjustForWeekday(date, 30);
            } else {
              return group;
            }
            return group;
          }
          group.phase = 2;

          if (currentCycleOffset == 0)
            group.dayOfPhase = HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 9, (h.getCycle() - h.getPeriod()));
          else
            group.dayOfPhase = HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 9, (currentCycleOffset - h.getPeriod()));

          group.chance = DateUtil.weekdayIndex(date);
          return group;
        }
        if (h.getCycle() - h.getPeriod() <= 9 || h.getCycle() - h.getPeriod() > 19) {
          if (h.getCycle() - h.getPeriod() > 9) {
            return group;
          }
          if (currentCycleOffset <= 0 || currentCycleOffset > h.getPeriod()) {
            group.phase = 2;
            if (currentCycleOffset == 0)
              group.dayOfPhase = h.getCycle() - h.getPeriod();
            else
              group.dayOfPhase = currentCycleOffset - h.getPeriod();
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
        } else if (currentCycleOffset <= 0 || currentCycleOffset > h.getPeriod()) {
          if (currentCycleOffset > h.getPeriod()
              && currentCycleOffset <= HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 9, h.getPeriod())) {
            group.phase = 1;
            group.dayOfPhase = currentCycleOffset - h.getPeriod();
            PrefsHelper.applyDayState(date, group, h.getCycle(), h.getPeriod(), currentCycleOffset - h.getPeriod());
            return group;
          }
          group.phase = 2;
          if (currentCycleOffset == 0)
            group.dayOfPhase = HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 9, (h.getCycle() - h.getPeriod()));
          else
            group.dayOfPhase = HistoryViewHelper.periodOffsetMinus(h, h.getCycle(), 9, (currentCycleOffset - h.getPeriod()));
          group.chance = DateUtil.weekdayIndex(date);
          return group;
        }
        // Offsets 1..period are period days.
        group.phase = 0;
        group.dayOfPhase = currentCycleOffset;
        group.chance = 1;
        return group;
      }
      return group;
    } else {
      if (cycleLength - nowPeriodLength <= 19) {
        if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
          if (i <= 0 || i > nowPeriodLength) {
            if (i > nowPeriodLength && i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
              group.phase = 1;
              group.dayOfPhase = i - nowPeriodLength;
              PrefsHelper.applyDayState(date, group, cycleLength, nowPeriodLength, i - nowPeriodLength);
              Log.e("1904", "------");
              return group;
            }
            group.phase = 2;
            if (i == 0) {
              group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, (cycleLength - nowPeriodLength));
            } else {
              group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, (i - nowPeriodLength));
            }
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
        } else {
          if (cycleLength - nowPeriodLength > 9) {
            return group;
          }
          if (i <= 0 || i > nowPeriodLength) {
            group.phase = 2;
            if (i == 0) {
              group.dayOfPhase = cycleLength - nowPeriodLength;
            } else {
              group.dayOfPhase = i - nowPeriodLength;
            }
            group.chance = DateUtil.weekdayIndex(date);
            return group;
          }
        }
        group.phase = 0;
        group.dayOfPhase = i;
        group.chance = 1;
        return group;
      }

      if (i > 0 && i <= nowPeriodLength) {
        group.phase = 0;
        group.dayOfPhase = i;
        group.chance = 1;
        return group;
      }
      if (i > nowPeriodLength && i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
        group.phase = 2;
        group.dayOfPhase = i - nowPeriodLength;
        group.chance = DateUtil.weekdayIndex(date);
        return group;
      }
      // The right-hand bound reduces to cycleLength - 9, as in the later-cycle branch.
      if (i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)
          || i > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
        group.phase = 2;
        if (i == 0)
          group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (cycleLength - nowPeriodLength)) - 10;
        else
          group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) - 10;
        group.chance = DateUtil.weekdayIndex(date);
        return group;
      }
      group.phase = 1;
      group.dayOfPhase = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength));
      if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 6) {
        group.chance = DateUtil.adjustForWeekday(date, 85);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 1) {
        group.chance = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 2) {
        group.chance = DateUtil.adjustForWeekday(date, 60);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 3) {
        group.chance = DateUtil.adjustForWeekday(date, 45);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 4) {
        group.chance = DateUtil.adjustForWeekday(date, 30);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 5) {
        group.chance = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 4) {
        group.chance = DateUtil.adjustForWeekday(date, 63);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 3) {
        group.chance = DateUtil.adjustForWeekday(date, 52);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 2) {
        group.chance = DateUtil.adjustForWeekday(date, 41);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 1) {
        group.chance = DateUtil.adjustForWeekday(date, 30);
      } else {
        return group;
      }
      return group;
    }

  }


  /**
   * Rebuilds both icon rows from one record, so earlier contents are dropped. Text fields must be
   * non-null, because a null passes the empty check and then fails on equals. An empty string
   * means the field was not recorded.
   */
  public final void fillIconLists(SymptomBean xb) {
    firstRowIcons.clear();
    secondRowIcons.clear();
    // Any value other than Light or Medium shows the heavy icon.
    if (!"".equals(xb.getFlow())) {
      TypedItem t = new TypedItem();
      t.iconRes = xb.getFlow().equals("Light") ? R.mipmap.icon_flow_light :
          xb.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
      firstRowIcons.add(t);
    }
    // An unmatched value still adds an item, but no iconRes is assigned to it.
    if (!"".equals(xb.getSex())) {
      TypedItem t = new TypedItem();
      if (xb.getSex().equals("Once")) {
        t.iconRes = R.mipmap.icon_sex_no_sex;
      } else if (xb.getSex().equals("Twice")) {
        t.iconRes = R.mipmap.icon_sex_protected;
      } else if (xb.getSex().equals("Thrice")) {
        t.iconRes = R.mipmap.icon_sex_unprotected;
      } else if (xb.getSex().equals("Quartic")) {
        t.iconRes = R.mipmap.icon_sex_masturbation;
      } else if (xb.getSex().equals("Quintic")) {
        t.iconRes = R.mipmap.icon_sex_quintic;
      }
      firstRowIcons.add(t);
    }
    if (!"".equals(xb.getMood())) {
      TypedItem t = new TypedItem();
      // Values are matched exactly, including inner spacing. Anything unmatched shows the worried
      // icon.
      t.iconRes = xb.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok :
          xb.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : xb.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : xb.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
      firstRowIcons.add(t);
    }
    if (!"".equals(xb.getLeucorrhea())) {
      TypedItem t = new TypedItem();
      // Unmatched values show the albumen icon.
      t.iconRes = xb.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : xb.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky :
          xb.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : xb.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
      firstRowIcons.add(t);
    }
    // Only the first symptom is shown; unmatched names show the nausea icon.
    if (xb.getSymptoms() != null && xb.getSymptoms().size() > 0) {
      String symptom = (String) xb.getSymptoms().get(0);
      TypedItem t = new TypedItem();
      t.iconRes = symptom.equals("Fine") ? R.mipmap.icon_symptom_fine :
          symptom.equals("Cramps") ? R.mipmap.icon_symptom_cramps : symptom.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts :
              symptom.equals("Headache") ? R.mipmap.icon_symptom_headache : symptom.equals("Acne") ? R.mipmap.icon_symptom_acne :
                  symptom.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : symptom.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea :
                      symptom.equals("BackAche") ? R.mipmap.icon_symptom_backache : symptom.equals("Constipation") ? R.mipmap.icon_symptom_constipation :
                          symptom.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : symptom.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
      // Flow, sex, mood and leucorrhea can fill at most four slots in the first row. From that
      // point, symptom, medicine and notes icons spill into the second row.
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }
    if (xb.getMedicines() != null && xb.getMedicines().size() > 0) {
      String medicine = (String) xb.getMedicines().get(0);
      TypedItem t = new TypedItem();
      // An unmatched medicine still adds an item with no iconRes assigned.
      if (medicine.equals("Folic   acid")) {
        t.iconRes = R.mipmap.icon_folic_acid;
      } else if (medicine.equals("Multidimensional")) {
        t.iconRes = R.mipmap.icon_multidimensional;
      }
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }

    if (!"".equals(xb.getNotes())) {
      TypedItem t = new TypedItem();
      t.iconRes = R.mipmap.icon_notes_edit;
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }
    // The add button is always appended last to the first row, after any overflow decision. The
    // first row can therefore hold five items.
    TypedItem t = new TypedItem();
    t.iconRes = R.mipmap.icon_add_right;
    firstRowIcons.add(t);
  }

}
