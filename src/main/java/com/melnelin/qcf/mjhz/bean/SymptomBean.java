/*
 * LitePal model holding the entries of one day, saved and queried through the methods it inherits
 * from DataSupport. The text fields can be compared without a null check, and the two lists
 * cannot.
 */
package com.melnelin.qcf.mjhz.bean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The log of one day (date, yyyy-MM-dd). Callers compare the text fields with equals, so they
 * start as "" rather than null.
 */
public class SymptomBean extends DataSupport {
    private String date = "";
    /**
     * Whether the day is marked as a period day; false when never set.
     */
    private boolean period;
    private String flow = "";
    private String mood = "";
    /**
     * Unlike the text fields, the two lists have no default and stay null until set, so callers
     * must check before iterating them.
     */
    private List<String> symptoms;
    private String leucorrhea = "";
    private List<String> medicines;
    private String sex = "";
    private String notes = "";

    public String getDate() {
        return date;
    }

    /**
     * None of the setters reject null, so passing null here or to the other text setters breaks
     * the equals comparisons that the "" defaults allow.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPeriod() {
        return period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public String getLeucorrhea() {
        return leucorrhea;
    }

    public void setLeucorrhea(String leucorrhea) {
        this.leucorrhea = leucorrhea;
    }

    public List<String> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<String> medicines) {
        this.medicines = medicines;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
