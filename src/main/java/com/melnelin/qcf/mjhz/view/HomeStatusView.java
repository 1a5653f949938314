/*
 * Shows the status for one date, using a horizontal type selector and a vertical symptom list
 * backed by SymptomBean records from LitePal. The constructor builds both lists and their
 * adapters. showTypeForDate and showSymptomForDate each query the records for a date string. They
 * show the selector when there is no record, or the first record's data and notes when there is
 * one. setClick passes a ClickListener into the list adapter, so it needs the constructor to have
 * finished setup.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.CalendarDataAdapter;
import com.melnelin.qcf.mjhz.adapter.HomeStatusAdapter;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import com.melnelin.qcf.mjhz.view.CalendarConceiveView.ClickListener;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeStatusView extends ConstraintLayout {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.cr_select_type)
    public RecyclerView cr_select_type;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.csl_data)
    public ConstraintLayout csl_data;
    @BindView(R.id.rc_data)
    public RecyclerView rc_data;
    @BindView(R.id.tv_note)
    public TextView tv_note;

    public Context context;
    /**
     * Index into typeNames, so only 0 and 1 are valid.
     */
    public int selectedType = 0;
    public HomeStatusAdapter typeAdapter = null;
    public CalendarDataAdapter dataAdapter = null;
    /**
     * Keeps the last record found. A date with no record does not reset it.
     */
    public SymptomBean symptom = null;

    public String[] typeNames = new String[]{"有过性行为", "月经来潮"};

    public HomeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_status, this);
        ButterKnife.bind(this);

        // Returns before creating the adapters when the bind left fields null. setClick would then
        // fail on the null dataAdapter.
        if (cr_select_type == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // 设置横向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeAdapter = new HomeStatusAdapter(this.context, selectedType);
        cr_select_type.setLayoutManager(linearLayoutManager);
        cr_select_type.setAdapter(typeAdapter);
        tv_type.setText(typeNames[selectedType]);


        // 数据
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.context);
        // 设置纵向
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // symptom is still null here, so the list starts with no record until a show method
        // assigns one.
        dataAdapter = new CalendarDataAdapter(symptom);
        rc_data.setLayoutManager(linearLayoutManager2);
        rc_data.setAdapter(dataAdapter);
        // Turning off touch and nested scrolling on the data list lets the enclosing layout handle
        // scrolling.
        rc_data.setEnabled(false);
        rc_data.setNestedScrollingEnabled(false);
    }


    /**
     * type must be 0 or 1, or typeNames throws. The adapter's type is updated before the query, so
     * the selector reflects the choice even when a record exists and the selector is hidden.
     */
    public void showTypeForDate(int type, String dateString) {
        if (cr_select_type == null) {
            return;
        }
        selectedType = type;
        tv_type.setText(typeNames[selectedType]);
        typeAdapter.type = selectedType;
        typeAdapter.notifyDataSetChanged();
        List<SymptomBean> list = DataSupport.where("date=?", dateString).find(SymptomBean.class);
        // No record means a prompt title, the selector shown and the data panel hidden.
        if (list == null || list.size() == 0) {
            tv_title.setText("记录今天的状态");
            cr_select_type.setVisibility(VISIBLE);
            csl_data.setVisibility(GONE);
        } else {
            // If several records share the date, only the first one returned is shown.
            symptom = list.get(0);
            csl_data.setVisibility(VISIBLE);
            cr_select_type.setVisibility(GONE);
            dataAdapter.symptomBean = symptom;
            symptom.isPeriod();
            dataAdapter.notifyDataSetChanged();
            tv_note.setText(symptom.getNotes());
            tv_title.setText("症状记录");
        }
    }

    /**
     * Same query and display as showTypeForDate, but the selected type and its label are left as
     * they are.
     */
    public void showSymptomForDate(String dateString) {
        if (cr_select_type == null) {
            return;
        }
        List<SymptomBean> list = DataSupport.where("date=?", dateString).find(SymptomBean.class);
        if (list == null || list.size() == 0) {
            tv_title.setText("记录今天的状态");
            cr_select_type.setVisibility(VISIBLE);
            csl_data.setVisibility(GONE);
        } else {
            symptom = list.get(0);
            csl_data.setVisibility(VISIBLE);
            cr_select_type.setVisibility(GONE);
            dataAdapter.symptomBean = symptom;
            symptom.isPeriod();
            dataAdapter.notifyDataSetChanged();
            tv_note.setText(symptom.getNotes());
            tv_title.setText("症状记录");
        }
    }

    /**
     * Needs the constructor to have created dataAdapter.
     */
    public void setClick(ClickListener clickListener) {
        dataAdapter.clickListener = clickListener;
    }
}
