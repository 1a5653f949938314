package com.melnelin.qcf.mjhz.bean;

/**
 * Placeholder on the calendar branch only, so that AppData compiles here: the storage branch
 * brings the real bean (one day's log); when merging, keep that one.
 */
public class SymptomBean {
}
