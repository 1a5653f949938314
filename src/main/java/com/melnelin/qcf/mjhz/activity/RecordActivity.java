/*
 * Shows a one-day log screen where the user picks flow, mood, leucorrhea type, symptoms, medicines
 * and a sex option and types notes, then stores them as a SymptomBean row keyed by a date string
 * through LitePal. initView reads the date and period flag from PrefsHelper and looks up any row
 * for that date. It builds six horizontal option lists, pre-enabling options and seeding the
 * public selection fields when a row exists. The listener objects handed to each adapter receive
 * this activity, and saveRecord later reads the selection fields and the notes box to write the
 * row. Saving from the save button is gated by DateUtil.isPremium; otherwise a paywall dialog
 * opens, and showPayment starts a purchase whose price key depends on stored flags. The activity
 * finishes with result code 102 or 103, depending on the path taken.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.activity.listener.RecordClickHandler;
import app.activity.listener.RecordFlowLogger;
import app.activity.listener.RecordFlowLoggerB;
import app.activity.listener.RecordLeucorrheaSetter;
import app.activity.listener.RecordLeucorrheaSetterB;
import app.activity.listener.RecordListResultSetter;
import app.activity.listener.RecordListResultSetterB;
import app.activity.listener.RecordMoodSetter;
import app.activity.listener.RecordMoodSetterB;
import app.activity.listener.RecordSevenProPayCallback;
import app.activity.listener.RecordSevenProPayCallbackB;
import app.activity.listener.RecordStringSetter;
import app.activity.listener.RecordStringSetterB;
import app.activity.listener.RecordSymptomsListener;
import app.activity.listener.RecordSymptomsListenerB;
import app.adapter.RecordAdapter;
import app.adapter.RecordListAdapter;
import app.model.OptionInfo;
import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Activity for entering or editing the record of one date. Its views, adapters and selection
 * fields are public, so the static helpers below and the listener classes constructed with this
 * instance can reach them.
 */
public class RecordActivity extends BaseActivity {

    /**
     * Title text, set in initView to the formatted selected date.
     */
    @BindView(R.id.tv_record_title)
    public TextView tv_record_title;
    @BindView(R.id.flow_recyclerview)
    public RecyclerView flow_recyclerview;
    @BindView(R.id.mood_recyclerview)
    public RecyclerView mood_recyclerview;
    @BindView(R.id.symptoms_recyclerview)
    public RecyclerView symptoms_recyclerview;
    @BindView(R.id.leucorrhea_recyclerview)
    public RecyclerView leucorrhea_recyclerview;
    @BindView(R.id.medicine_recyclerview)
    public RecyclerView medicine_recyclerview;
    @BindView(R.id.sex_recyclerview)
    public RecyclerView sex_recyclerview;
    /**
     * Wrapper of the flow section. initView shows it only when period is true and otherwise uses
     * GONE, so the hidden section takes no space.
     */
    @BindView(R.id.ll_record_flow)
    public LinearLayout ll_record_flow;
    /**
     * Free-text notes. saveRecord reads the box itself rather than a field, and its exact text
     * takes part in the delete-on-empty check.
     */
    @BindView(R.id.et_record_notes)
    public EditText et_record_notes;

    /**
     * Adapters for the single-choice groups and for symptoms. initView creates them once per call,
     * in one of two branches, each with a listener that receives this activity.
     */
    public RecordAdapter flowAdapter, moodAdapter, symptomsAdapter, leucorrheaAdapter, sexAdapter;
    /**
     * Medicines use RecordListAdapter instead of RecordAdapter. In the edit branch its
     * selectedNames is pointed at the medicines list.
     */
    public RecordListAdapter medicineAdapter;

    /**
     * Options backing each adapter, appended in display order by initView. Each holds a fixed
     * label and icon, with enabled set on the options restored from a stored row.
     */
    public List<OptionInfo> flowOptions = new ArrayList<>();
    public List<OptionInfo> moodOptions = new ArrayList<>();
    public List<OptionInfo> symptomOptions = new ArrayList<>();
    public List<OptionInfo> sexOptions = new ArrayList<>();
    public List<OptionInfo> medicineOptions = new ArrayList<>();
    public List<OptionInfo> leucorrheaOptions = new ArrayList<>();

    /**
     * Date key used for the LitePal lookups and stored in SymptomBean.date. It is taken from
     * PrefsHelper; the intent extra only has to be non-null.
     */
    public String selectedDate = "";
    /**
     * True on period days. It decides whether the flow section is shown and, on the edit path of
     * saveRecord, whether flow is kept or blanked.
     */
    public boolean period = false;

    /**
     * Banner slot, hidden in initView.
     */
    @BindView(R.id.banner_container)
    public FrameLayout container;

    public String flow = "";
    public String mood = "";
    /**
     * Multi-choice selections. In the edit branch these same list objects are given to the
     * adapters as selectedNames, so both sides refer to one list.
     */
    public List<String> symptoms = new ArrayList<>();
    public List<String> medicines = new ArrayList<>();
    public String sex = "";
    public String leucorrhea = "";

    /**
     * Set by initView to true when a row for selectedDate already existed. It makes saveRecord
     * delete the date's rows before inserting and return 103 instead of 102.
     */
    public boolean hasRecord = false;

    /**
     * Back returns result 102 without saving. Save writes only for premium users. Others get
     * showProDialog with a RecordClickHandler built on this activity, and the method returns
     * without saving or finishing, so the screen stays open.
     */
    @OnClick({R.id.iv_record_back, R.id.rl_record_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_back:
                setResult(102);
                finish();
                break;
            case R.id.rl_record_save:
                boolean isPremium = DateUtil.isPremium();
                if (!isPremium) {
                    showProDialog(new RecordClickHandler(this));
                    return;
                } else {
                    saveRecord();
                }
                break;
        }
    }

    /**
     * Builds a fresh SymptomBean from the fields and the notes box, writes it, sets a result code
     * and finishes; a row is never updated in place. There are three outcomes: empty input deletes
     * the date's rows (103), a first record is inserted (102), and an edit deletes and then
     * re-inserts (103). For example, mood "Sad" with everything else empty on a new date inserts
     * one row with mood "Sad" and returns 102.
     */
    public final void saveRecord() {
        // Nothing selected or written: drop the day's record
        if ((leucorrhea.equals("")) && (flow.equals("")) && (mood.equals("")) && (sex.equals("")) && (et_record_notes.getText().toString().equals(""))) {
            // Reached only when the four selection strings and the notes text are all exactly
            // empty. Notes holding a single space skip the delete and save a row instead. Null and
            // empty lists are treated alike here.
            if (symptoms == null || symptoms.size() == 0) {
                if (medicines == null || medicines.size() == 0) {
                    // Removes every row whose date equals selectedDate, so clearing all choices
                    // while editing erases the day.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                    // 103 is also the code the edit path returns, so by the code alone the caller
                    // cannot tell removal from editing.
                    setResult(103);
                    finish();
                    return;
                }
            }
        }
        // First record for the date: a plain insert without any delete. Flow is stored exactly as
        // held, whatever period is.
        if (!hasRecord) {
            SymptomBean record = new SymptomBean();
            record.setDate(selectedDate);
            if (period) {
                record.setPeriod(true);
            } else {
                record.setPeriod(false);
            }
            record.setFlow(flow);
            record.setMood(mood);
            record.setSymptoms(symptoms);
            record.setLeucorrhea(leucorrhea);
            record.setMedicines(medicines);
            record.setSex(sex);
            record.setNotes(et_record_notes.getText().toString());
            // LitePal insert of the new row. The result code is set after it, and the finish call
            // at the end of the method closes the screen.
            record.save();
            setResult(102);
        } else {
            //编辑数据
            DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
            SymptomBean record = new SymptomBean();
            record.setDate(selectedDate);
            // Unlike the new-record path, flow is blanked when period is false. Example: stored
            // flow "Heavy", so initView seeds flow = "Heavy"; if isPeriod is now false, the
            // section is hidden and the saved flow becomes "".
            if (period) {
                record.setFlow(flow);
                record.setPeriod(true);
            } else {
                record.setFlow("");
                record.setPeriod(false);
            }
            record.setMood(mood);
            record.setLeucorrhea(leucorrhea);
            record.setMedicines(medicines);
            record.setSymptoms(symptoms);
            record.setSex(sex);
            record.setNotes(et_record_notes.getText().toString());

            record.save();
            // 103 tells the caller the existing day was rewritten.
            setResult(103);
        }

        // Shared finish for both save paths; the delete-on-empty path has already finished and
        // returned.
        finish();
    }

    /**
     * Besides returning the layout, sets the soft-input mode as a side effect. With ADJUST_PAN the
     * window pans instead of resizing when the keyboard opens for the notes field.
     */
    @Override
    public int getLayoutResId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_record;
    }

    /**
     * Does the whole setup: reads the date and period flag, formats the title and sets section
     * visibility. It then builds all six option lists in one of two branches, depending on whether
     * a row exists for the date. Both branches add the same labels in the same order. They differ
     * in the listener classes, the pre-enabled options, the seeded fields and hasRecord.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra only gates entry: a null value finishes the activity before any layout work is
        // done.
        selectedDate = intent.getStringExtra("selectDate");
        if (selectedDate == null) {
            finish();
            return;
        }
        // The value used from here on is the PrefsHelper entry under the same key, with "" when
        // unset; the extra's own value is not kept.
        selectedDate = PrefsHelper.getString("selectDate", "");
        // period defaults to false when isPeriod has never been stored.
        period = PrefsHelper.getBoolean("isPeriod", false);

        // Opens a loading indicator through PrefsHelper before the database query below.
        PrefsHelper.showLoading(this, "loading...");
        if (selectedDate != null) {
            // DateUtil.formatFullDate turns the stored date string into the title text.
            tv_record_title.setText(DateUtil.formatFullDate(selectedDate));
        }

        if (period) {
            ll_record_flow.setVisibility(View.VISIBLE);
        } else {
            ll_record_flow.setVisibility(View.GONE);
        }

        container.setVisibility(View.GONE);

        // LitePal query for every SymptomBean whose date equals selectedDate. Only the first
        // result is read below; further rows with the same date are ignored here and are deleted
        // by saveRecord's edit path.
        final List<SymptomBean> history = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        // No stored row: the lists are built with nothing enabled and the non-B listener classes,
        // and the selection fields stay at their initial empty values.
        if (history == null || history.size() == 0) {
            // Each OptionInfo pairs an icon resource in priority with the label in text. The label
            // is what gets compared with stored values, so changing a label string stops rows
            // saved with the old one from matching it.
            OptionInfo flowOptionA = new OptionInfo();
            flowOptionA.priority = R.mipmap.icon_flow_light;
            flowOptionA.text = "Light";
            flowOptions.add(flowOptionA);
            OptionInfo flowOptionB = new OptionInfo();
            flowOptionB.priority = R.mipmap.icon_flow_medium;
            flowOptionB.text = "Medium";
            flowOptions.add(flowOptionB);
            OptionInfo flowOptionC = new OptionInfo();
            flowOptionC.priority = R.mipmap.icon_flow_heavy;
            flowOptionC.text = "Heavy";
            flowOptions.add(flowOptionC);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal item
            // order; every list in both branches uses these same settings.
            LinearLayoutManager flowRecycleManager = new LinearLayoutManager(this, 0, false);
            flow_recyclerview.setLayoutManager(flowRecycleManager);
            // false as the third argument for the single-choice groups; only the symptom and
            // medicine adapters get true.
            flowAdapter = new RecordAdapter(this, flowOptions, false, new RecordFlowLogger(this));
            flow_recyclerview.setAdapter(flowAdapter);

            OptionInfo moodOptionA = new OptionInfo();
            moodOptionA.priority = R.mipmap.icon_mood_ok;
            // The label keeps its three spaces, and the edit branch compares stored moods with
            // this exact string.
            moodOptionA.text = "I'm   OK";
            moodOptions.add(moodOptionA);
            OptionInfo moodOptionB = new OptionInfo();
            moodOptionB.priority = R.mipmap.icon_mood_happy;
            moodOptionB.text = "Happy";
            moodOptions.add(moodOptionB);
            OptionInfo moodOptionC = new OptionInfo();
            moodOptionC.priority = R.mipmap.icon_mood_angry;
            moodOptionC.text = "Angry";
            moodOptions.add(moodOptionC);
            OptionInfo moodOptionD = new OptionInfo();
            moodOptionD.priority = R.mipmap.icon_mood_sad;
            moodOptionD.text = "Sad";
            moodOptions.add(moodOptionD);
            OptionInfo moodOptionE = new OptionInfo();
            moodOptionE.priority = R.mipmap.icon_mood_worried;
            moodOptionE.text = "Worried";
            moodOptions.add(moodOptionE);
            LinearLayoutManager moodRecycleManager = new LinearLayoutManager(this, 0, false);
            mood_recyclerview.setLayoutManager(moodRecycleManager);
            moodAdapter = new RecordAdapter(this, moodOptions, false, new RecordMoodSetter(this));
            mood_recyclerview.setAdapter(moodAdapter);

            OptionInfo leucorrheaOptionA = new OptionInfo();
            leucorrheaOptionA.priority = R.mipmap.icon_dry;
            leucorrheaOptionA.text = "Dry";
            leucorrheaOptions.add(leucorrheaOptionA);
            OptionInfo leucorrheaOptionB = new OptionInfo();
            leucorrheaOptionB.priority = R.mipmap.icon_sticky;
            leucorrheaOptionB.text = "Sticky";
            leucorrheaOptions.add(leucorrheaOptionB);
            OptionInfo leucorrheaOptionC = new OptionInfo();
            leucorrheaOptionC.priority = R.mipmap.icon_emulsion;
            leucorrheaOptionC.text = "Emulsion";
            leucorrheaOptions.add(leucorrheaOptionC);
            OptionInfo leucorrheaOptionD = new OptionInfo();
            leucorrheaOptionD.priority = R.mipmap.icon_water;
            leucorrheaOptionD.text = "Water";
            leucorrheaOptions.add(leucorrheaOptionD);
            OptionInfo leucorrheaOptionE = new OptionInfo();
            leucorrheaOptionE.priority = R.mipmap.icon_albumen;
            leucorrheaOptionE.text = "Albumen";
            leucorrheaOptions.add(leucorrheaOptionE);
            LinearLayoutManager leucorrheaRecycleManager = new LinearLayoutManager(this, 0, false);
            leucorrhea_recyclerview.setLayoutManager(leucorrheaRecycleManager);
            leucorrheaAdapter = new RecordAdapter(this, leucorrheaOptions, false, new RecordLeucorrheaSetter(this));
            leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);

            OptionInfo symptomOptionA = new OptionInfo();
            symptomOptionA.priority = R.mipmap.icon_symptom_fine;
            symptomOptionA.text = "Fine";
            symptomOptions.add(symptomOptionA);
            OptionInfo symptomOptionB = new OptionInfo();
            symptomOptionB.priority = R.mipmap.icon_symptom_cramps;
            symptomOptionB.text = "Cramps";
            symptomOptions.add(symptomOptionB);
            OptionInfo symptomOptionC = new OptionInfo();
            symptomOptionC.priority = R.mipmap.icon_symptom_tender_breasts;
            symptomOptionC.text = "Tender   Breasts";
            symptomOptions.add(symptomOptionC);
            OptionInfo symptomOptionD = new OptionInfo();
            symptomOptionD.priority = R.mipmap.icon_symptom_headache;
            symptomOptionD.text = "Headache";
            symptomOptions.add(symptomOptionD);
            OptionInfo symptomOptionE = new OptionInfo();
            symptomOptionE.priority = R.mipmap.icon_symptom_acne;
            symptomOptionE.text = "Acne";
            symptomOptions.add(symptomOptionE);
            OptionInfo symptomOptionF = new OptionInfo();
            symptomOptionF.priority = R.mipmap.icon_symptom_fatigue;
            symptomOptionF.text = "Fatigue";
            symptomOptions.add(symptomOptionF);
            OptionInfo symptomOptionG = new OptionInfo();
            symptomOptionG.priority = R.mipmap.icon_symptom_diarrhea;
            symptomOptionG.text = "Diarrhea";
            symptomOptions.add(symptomOptionG);
            OptionInfo symptomOptionH = new OptionInfo();
            symptomOptionH.priority = R.mipmap.icon_symptom_backache;
            symptomOptionH.text = "BackAche";
            symptomOptions.add(symptomOptionH);
            OptionInfo symptomOptionI = new OptionInfo();
            symptomOptionI.priority = R.mipmap.icon_symptom_constipation;
            symptomOptionI.text = "Constipation";
            symptomOptions.add(symptomOptionI);
            OptionInfo symptomOptionJ = new OptionInfo();
            symptomOptionJ.priority = R.mipmap.icon_symptom_insomnia;
            symptomOptionJ.text = "Insomnia";
            symptomOptions.add(symptomOptionJ);
            OptionInfo symptomOptionK = new OptionInfo();
            symptomOptionK.priority = R.mipmap.icon_symptom_bloating;
            symptomOptionK.text = "Bloating";
            symptomOptions.add(symptomOptionK);
            OptionInfo symptomOptionL = new OptionInfo();
            symptomOptionL.priority = R.mipmap.icon_symptom_nausea;
            symptomOptionL.text = "Nausea";
            symptomOptions.add(symptomOptionL);
            LinearLayoutManager symptomRecycleManager = new LinearLayoutManager(this, 0, false);
            symptoms_recyclerview.setLayoutManager(symptomRecycleManager);
            // true here, matching the list-valued symptoms field. No selectedNames is assigned in
            // this branch.
            symptomsAdapter = new RecordAdapter(this, symptomOptions, true, new RecordSymptomsListener(this));
            symptoms_recyclerview.setAdapter(symptomsAdapter);

            OptionInfo sexOptionA = new OptionInfo();
            sexOptionA.priority = R.mipmap.icon_sex_no_sex;
            sexOptionA.text = "Once";
            sexOptions.add(sexOptionA);
            OptionInfo sexOptionB = new OptionInfo();
            sexOptionB.priority = R.mipmap.icon_sex_protected;
            sexOptionB.text = "Twice";
            sexOptions.add(sexOptionB);
            OptionInfo sexOptionC = new OptionInfo();
            sexOptionC.priority = R.mipmap.icon_sex_unprotected;
            sexOptionC.text = "Thrice";
            sexOptions.add(sexOptionC);
            OptionInfo sexOptionD = new OptionInfo();
            sexOptionD.priority = R.mipmap.icon_sex_masturbation;
            sexOptionD.text = "Quartic";
            sexOptions.add(sexOptionD);
            OptionInfo sexOptionE = new OptionInfo();
            sexOptionE.priority = R.mipmap.icon_sex_quintic;
            sexOptionE.text = "Quintic";
            sexOptions.add(sexOptionE);
            LinearLayoutManager sexRecycleManager = new LinearLayoutManager(this, 0, false);
            sex_recyclerview.setLayoutManager(sexRecycleManager);
            sexAdapter = new RecordAdapter(this, sexOptions, false, new RecordStringSetter(this));
            sex_recyclerview.setAdapter(sexAdapter);

            OptionInfo medicineOptionA = new OptionInfo();
            medicineOptionA.priority = R.mipmap.icon_folic_acid;
            medicineOptionA.text = "Folic   acid";
            medicineOptions.add(medicineOptionA);
            OptionInfo medicineOptionB = new OptionInfo();
            medicineOptionB.priority = R.mipmap.icon_multidimensional;
            medicineOptionB.text = "Multidimensional";
            medicineOptions.add(medicineOptionB);
            LinearLayoutManager medicineRecycleManager = new LinearLayoutManager(this, 0, false);
            medicine_recyclerview.setLayoutManager(medicineRecycleManager);
            // Medicines go through RecordListAdapter with RecordListResultSetter; as with
            // symptoms, selectedNames is left unassigned here.
            medicineAdapter = new RecordListAdapter(this, medicineOptions, true, new RecordListResultSetter(this));
            medicine_recyclerview.setAdapter(medicineAdapter);

            // Marks the screen as creating a new row, so saveRecord inserts without deleting
            // first.
            hasRecord = false;
        } else {
            // A stored row exists: each option is enabled when the row's value equals its label,
            // and that label is copied into the matching field. Labels within a group are
            // distinct, so at most one single-choice option per group is enabled. For example,
            // stored flow "Medium" enables only flowOptionB and sets flow to "Medium". A value
            // that matches no label enables nothing and leaves the field at "".
            OptionInfo flowOptionA = new OptionInfo();
            flowOptionA.priority = R.mipmap.icon_flow_light;
            flowOptionA.text = "Light";
            // The stored flow is dereferenced directly, so this branch expects getFlow() to return
            // a non-null string. The same holds for getLeucorrhea, getMood and getSex below.
            if (history.get(0).getFlow().equals("Light")) {
                flowOptionA.enabled = true;
                flow = "Light";
            }
            flowOptions.add(flowOptionA);
            OptionInfo flowOptionB = new OptionInfo();
            flowOptionB.priority = R.mipmap.icon_flow_medium;
            flowOptionB.text = "Medium";
            if (history.get(0).getFlow().equals("Medium")) {
                flowOptionB.enabled = true;
                flow = "Medium";
            }
            flowOptions.add(flowOptionB);
            OptionInfo flowOptionC = new OptionInfo();
            flowOptionC.priority = R.mipmap.icon_flow_heavy;
            flowOptionC.text = "Heavy";
            if (history.get(0).getFlow().equals("Heavy")) {
                flowOptionC.enabled = true;
                flow = "Heavy";
            }
            flowOptions.add(flowOptionC);
            LinearLayoutManager flowRecycleManager = new LinearLayoutManager(this, 0, false);
            flow_recyclerview.setLayoutManager(flowRecycleManager);
            // The B listener variants are used in this branch; otherwise the adapters are built
            // exactly as in the empty-history branch.
            flowAdapter = new RecordAdapter(this, flowOptions, false, new RecordFlowLoggerB(this));
            flow_recyclerview.setAdapter(flowAdapter);

            OptionInfo leucorrheaOptionA = new OptionInfo();
            leucorrheaOptionA.priority = R.mipmap.icon_dry;
            leucorrheaOptionA.text = "Dry";
            if (history.get(0).getLeucorrhea().equals("Dry")) {
                leucorrheaOptionA.enabled = true;
                leucorrhea = "Dry";
            }
            leucorrheaOptions.add(leucorrheaOptionA);
            OptionInfo leucorrheaOptionB = new OptionInfo();
            leucorrheaOptionB.priority = R.mipmap.icon_sticky;
            leucorrheaOptionB.text = "Sticky";
            if (history.get(0).getLeucorrhea().equals("Sticky")) {
                leucorrheaOptionB.enabled = true;
                leucorrhea = "Sticky";
            }
            leucorrheaOptions.add(leucorrheaOptionB);
            OptionInfo leucorrheaOptionC = new OptionInfo();
            leucorrheaOptionC.priority = R.mipmap.icon_emulsion;
            leucorrheaOptionC.text = "Emulsion";
            if (history.get(0).getLeucorrhea().equals("Emulsion")) {
                leucorrheaOptionC.enabled = true;
                leucorrhea = "Emulsion";
            }
            leucorrheaOptions.add(leucorrheaOptionC);
            OptionInfo leucorrheaOptionD = new OptionInfo();
            leucorrheaOptionD.priority = R.mipmap.icon_water;
            leucorrheaOptionD.text = "Water";
            if (history.get(0).getLeucorrhea().equals("Water")) {
                leucorrheaOptionD.enabled = true;
                leucorrhea = "Water";
            }
            leucorrheaOptions.add(leucorrheaOptionD);
            OptionInfo leucorrheaOptionE = new OptionInfo();
            leucorrheaOptionE.priority = R.mipmap.icon_albumen;
            leucorrheaOptionE.text = "Albumen";
            if (history.get(0).getLeucorrhea().equals("Albumen")) {
                leucorrheaOptionE.enabled = true;
                leucorrhea = "Albumen";
            }
            leucorrheaOptions.add(leucorrheaOptionE);
            LinearLayoutManager leucorrheaRecycleManager = new LinearLayoutManager(this, 0, false);
            leucorrhea_recyclerview.setLayoutManager(leucorrheaRecycleManager);
            leucorrheaAdapter = new RecordAdapter(this, leucorrheaOptions, false, new RecordLeucorrheaSetterB(this));
            leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);

            OptionInfo moodOptionA = new OptionInfo();
            moodOptionA.priority = R.mipmap.icon_mood_ok;
            moodOptionA.text = "I'm   OK";
            // Exact match, including the three spaces. A mood stored with different spacing
            // enables nothing and leaves mood at "".
            if (history.get(0).getMood().equals("I'm   OK")) {
                moodOptionA.enabled = true;
                mood = "I'm   OK";
            }
            moodOptions.add(moodOptionA);
            OptionInfo moodOptionB = new OptionInfo();
            moodOptionB.priority = R.mipmap.icon_mood_happy;
            moodOptionB.text = "Happy";
            if (history.get(0).getMood().equals("Happy")) {
                moodOptionB.enabled = true;
                mood = "Happy";
            }
            moodOptions.add(moodOptionB);
            OptionInfo moodOptionC = new OptionInfo();
            moodOptionC.priority = R.mipmap.icon_mood_angry;
            moodOptionC.text = "Angry";
            if (history.get(0).getMood().equals("Angry")) {
                moodOptionC.enabled = true;
                mood = "Angry";
            }
            moodOptions.add(moodOptionC);
            OptionInfo moodOptionD = new OptionInfo();
            moodOptionD.priority = R.mipmap.icon_mood_sad;
            moodOptionD.text = "Sad";
            if (history.get(0).getMood().equals("Sad")) {
                moodOptionD.enabled = true;
                mood = "Sad";
            }
            moodOptions.add(moodOptionD);
            OptionInfo moodOptionE = new OptionInfo();
            moodOptionE.priority = R.mipmap.icon_mood_worried;
            moodOptionE.text = "Worried";
            if (history.get(0).getMood().equals("Worried")) {
                moodOptionE.enabled = true;
                mood = "Worried";
            }
            moodOptions.add(moodOptionE);
            LinearLayoutManager moodRecycleManager = new LinearLayoutManager(this, 0, false);
            mood_recyclerview.setLayoutManager(moodRecycleManager);
            moodAdapter = new RecordAdapter(this, moodOptions, false, new RecordMoodSetterB(this));
            mood_recyclerview.setAdapter(moodAdapter);

            // For every label, the whole stored list is scanned and each occurrence appends the
            // label to symptoms. So symptoms follows option order rather than stored order, and
            // duplicates carry over: stored ["Nausea","Fine","Fine"] gives
            // ["Fine","Fine","Nausea"]. Stored names that match no label are not copied, so the
            // next save writes the list without them.
            OptionInfo symptomOptionA = new OptionInfo();
            symptomOptionA.priority = R.mipmap.icon_symptom_fine;
            symptomOptionA.text = "Fine";
            // Unlike the single-value getters, a null symptom list is accepted here and simply
            // enables nothing.
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Fine")) {
                        symptomOptionA.enabled = true;
                        symptoms.add("Fine");
                    }
                }
            }
            symptomOptions.add(symptomOptionA);
            OptionInfo symptomOptionB = new OptionInfo();
            symptomOptionB.priority = R.mipmap.icon_symptom_cramps;
            symptomOptionB.text = "Cramps";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Cramps")) {
                        symptomOptionB.enabled = true;
                        symptoms.add("Cramps");
                    }
                }
            }
            symptomOptions.add(symptomOptionB);
            OptionInfo symptomOptionC = new OptionInfo();
            symptomOptionC.priority = R.mipmap.icon_symptom_tender_breasts;
            symptomOptionC.text = "Tender   Breasts";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Tender   Breasts")) {
                        symptomOptionC.enabled = true;
                        symptoms.add("Tender   Breasts");
                    }
                }
            }
            symptomOptions.add(symptomOptionC);
            OptionInfo symptomOptionD = new OptionInfo();
            symptomOptionD.priority = R.mipmap.icon_symptom_headache;
            symptomOptionD.text = "Headache";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Headache")) {
                        symptomOptionD.enabled = true;
                        symptoms.add("Headache");
                    }
                }
            }
            symptomOptions.add(symptomOptionD);
            OptionInfo symptomOptionE = new OptionInfo();
            symptomOptionE.priority = R.mipmap.icon_symptom_acne;
            symptomOptionE.text = "Acne";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Acne")) {
                        symptomOptionE.enabled = true;
                        symptoms.add("Acne");
                    }
                }
            }
            symptomOptions.add(symptomOptionE);
            OptionInfo symptomOptionF = new OptionInfo();
            symptomOptionF.priority = R.mipmap.icon_symptom_fatigue;
            symptomOptionF.text = "Fatigue";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Fatigue")) {
                        symptomOptionF.enabled = true;
                        symptoms.add("Fatigue");
                    }
                }
            }
            symptomOptions.add(symptomOptionF);
            OptionInfo symptomOptionG = new OptionInfo();
            symptomOptionG.priority = R.mipmap.icon_symptom_diarrhea;
            symptomOptionG.text = "Diarrhea";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Diarrhea")) {
                        symptomOptionG.enabled = true;
                        symptoms.add("Diarrhea");
                    }
                }
            }
            symptomOptions.add(symptomOptionG);
            OptionInfo symptomOptionH = new OptionInfo();
            symptomOptionH.priority = R.mipmap.icon_symptom_backache;
            symptomOptionH.text = "BackAche";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("BackAche")) {
                        symptomOptionH.enabled = true;
                        symptoms.add("BackAche");
                    }
                }
            }
            symptomOptions.add(symptomOptionH);
            OptionInfo symptomOptionI = new OptionInfo();
            symptomOptionI.priority = R.mipmap.icon_symptom_constipation;
            symptomOptionI.text = "Constipation";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Constipation")) {
                        symptomOptionI.enabled = true;
                        symptoms.add("Constipation");
                    }
                }
            }
            symptomOptions.add(symptomOptionI);
            OptionInfo symptomOptionJ = new OptionInfo();
            symptomOptionJ.priority = R.mipmap.icon_symptom_insomnia;
            symptomOptionJ.text = "Insomnia";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Insomnia")) {
                        symptomOptionJ.enabled = true;
                        symptoms.add("Insomnia");
                    }
                }
            }
            symptomOptions.add(symptomOptionJ);
            OptionInfo symptomOptionK = new OptionInfo();
            symptomOptionK.priority = R.mipmap.icon_symptom_bloating;
            symptomOptionK.text = "Bloating";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Bloating")) {
                        symptomOptionK.enabled = true;
                        symptoms.add("Bloating");
                    }
                }
            }
            symptomOptions.add(symptomOptionK);
            OptionInfo symptomOptionL = new OptionInfo();
            symptomOptionL.priority = R.mipmap.icon_symptom_nausea;
            symptomOptionL.text = "Nausea";
            if (history.get(0).getSymptoms() != null) {
                for (int i = 0; i < history.get(0).getSymptoms().size(); i++) {
                    if (history.get(0).getSymptoms().get(i).equals("Nausea")) {
                        symptomOptionL.enabled = true;
                        symptoms.add("Nausea");
                    }
                }
            }
            symptomOptions.add(symptomOptionL);
            LinearLayoutManager symptomRecycleManager = new LinearLayoutManager(this, 0, false);
            symptoms_recyclerview.setLayoutManager(symptomRecycleManager);
            symptomsAdapter = new RecordAdapter(this, symptomOptions, true, new RecordSymptomsListenerB(this));
            // Gives the adapter the activity's own list object, not a copy, so the adapter and
            // saveRecord use one shared selection list.
            symptomsAdapter.selectedNames = symptoms;
            symptoms_recyclerview.setAdapter(symptomsAdapter);

            OptionInfo medicineOptionA = new OptionInfo();
            medicineOptionA.priority = R.mipmap.icon_folic_acid;
            medicineOptionA.text = "Folic   acid";
            // Same scan as for symptoms: medicines ends up in option order, and a null stored list
            // enables neither option.
            if (history.get(0).getMedicines() != null) {
                for (int i = 0; i < history.get(0).getMedicines().size(); i++) {
                    if (history.get(0).getMedicines().get(i).equals("Folic   acid")) {
                        medicineOptionA.enabled = true;
                        medicines.add("Folic   acid");
                    }
                }
            }
            medicineOptions.add(medicineOptionA);
            OptionInfo medicineOptionB = new OptionInfo();
            medicineOptionB.priority = R.mipmap.icon_multidimensional;
            medicineOptionB.text = "Multidimensional";
            if (history.get(0).getMedicines() != null) {
                for (int i = 0; i < history.get(0).getMedicines().size(); i++) {
                    if (history.get(0).getMedicines().get(i).equals("Multidimensional")) {
                        medicineOptionB.enabled = true;
                        medicines.add("Multidimensional");
                    }
                }
            }
            medicineOptions.add(medicineOptionB);
            LinearLayoutManager medicineRecycleManager = new LinearLayoutManager(this, 0, false);
            medicine_recyclerview.setLayoutManager(medicineRecycleManager);
            medicineAdapter = new RecordListAdapter(this, medicineOptions, true, new RecordListResultSetterB(this));
            // Shares the medicines list object with the adapter, as done for symptoms above.
            medicineAdapter.selectedNames = medicines;
            medicine_recyclerview.setAdapter(medicineAdapter);

            OptionInfo sexOptionA = new OptionInfo();
            sexOptionA.priority = R.mipmap.icon_sex_no_sex;
            sexOptionA.text = "Once";
            if (history.get(0).getSex().equals("Once")) {
                sexOptionA.enabled = true;
                sex = "Once";
            }
            sexOptions.add(sexOptionA);
            OptionInfo sexOptionB = new OptionInfo();
            sexOptionB.priority = R.mipmap.icon_sex_protected;
            sexOptionB.text = "Twice";
            if (history.get(0).getSex().equals("Twice")) {
                sexOptionB.enabled = true;
                sex = "Twice";
            }
            sexOptions.add(sexOptionB);
            OptionInfo sexOptionC = new OptionInfo();
            sexOptionC.priority = R.mipmap.icon_sex_unprotected;
            sexOptionC.text = "Thrice";
            if (history.get(0).getSex().equals("Thrice")) {
                sexOptionC.enabled = true;
                sex = "Thrice";
            }
            sexOptions.add(sexOptionC);
            OptionInfo sexOptionD = new OptionInfo();
            sexOptionD.priority = R.mipmap.icon_sex_masturbation;
            sexOptionD.text = "Quartic";
            if (history.get(0).getSex().equals("Quartic")) {
                sexOptionD.enabled = true;
                sex = "Quartic";
            }
            sexOptions.add(sexOptionD);
            OptionInfo sexOptionE = new OptionInfo();
            sexOptionE.priority = R.mipmap.icon_sex_quintic;
            sexOptionE.text = "Quintic";
            if (history.get(0).getSex().equals("Quintic")) {
                sexOptionE.enabled = true;
                sex = "Quintic";
            }
            sexOptions.add(sexOptionE);
            LinearLayoutManager sexRecycleManager = new LinearLayoutManager(this, 0, false);
            sex_recyclerview.setLayoutManager(sexRecycleManager);
            sexAdapter = new RecordAdapter(this, sexOptions, false, new RecordStringSetterB(this));
            sex_recyclerview.setAdapter(sexAdapter);

            // Notes are restored only when non-null and non-empty; otherwise the EditText keeps
            // what the layout gives it.
            if (history.get(0).getNotes() != null && !"".equals(history.get(0).getNotes())) {
                et_record_notes.setText(history.get(0).getNotes());
            }
            // Marks edit mode, so saveRecord deletes the date's rows before saving and returns
            // 103.
            hasRecord = true;
        }
    }

    /**
     * Static entry point for a purchase. It sets the product name and description on PayUtil, then
     * picks a price key from the saleEnd flag and isSevenDay. Finally it calls PayUtil.pay with a
     * callback bound to the given activity. setGoodInfo is always called before pay in this
     * method.
     */
    public static void showPayment(RecordActivity recordActivity, boolean isSevenDay) {
        String vipKey = AppData.vipKey;
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)) {
            vipKey = AppData.vipKey2;
        }
        if (isSevenDay) {
            vipKey = AppData.vipKeySeven;
        }
        // The default product name is used for the full version; for the seven-day product the
        // name comes from getVipSevenDayKey on the activity.
        String product_name = "fertile_vip";
        String description = "PRO高级版";
        if (isSevenDay) {
            product_name = recordActivity.getVipSevenDayKey();
            description = "PRO高级版7天";
        }
        PayUtil.setGoodInfo(product_name, description);
        // The non-seven-day price key depends on whether the sale has ended
        String price_name;
        PayListener.GetPayResult payResult;
        // Seven-day purchases use money_seven_day whatever saleEnd says; only the full-version key
        // switches between money (saleEnd true) and money_limit (saleEnd false or unset). saleEnd
        // also picks the callback class. Example: saleEnd false and isSevenDay false give
        // money_limit with RecordSevenProPayCallbackB.
        if (PrefsHelper.getBoolean("saleEnd", false)) {
            price_name = isSevenDay ? "money_seven_day" : "money";
            payResult = new RecordSevenProPayCallback(recordActivity, isSevenDay);
        } else {
            price_name = isSevenDay ? "money_seven_day" : "money_limit";
            payResult = new RecordSevenProPayCallbackB(recordActivity, isSevenDay);
        }
        // The price is read from BFYConfig by the chosen key, with "39" passed as the second
        // argument.
        PayUtil.pay(recordActivity, BFYConfig.getOtherParamsForKey(price_name, "39"), payResult);
    }

    /**
     * Static wrapper so code holding only the activity reference can trigger a save. It calls
     * saveRecord directly, without the premium check in onViewClicked, and so finishes the
     * activity.
     */
    public static void saveRecordFor(RecordActivity recordActivity) {
        recordActivity.saveRecord();
    }

    /**
     * Adds nothing to the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
