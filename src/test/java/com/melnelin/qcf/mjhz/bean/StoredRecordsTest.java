package com.melnelin.qcf.mjhz.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The stored records as the app's jobs use them; the Application opens the database. */
@RunWith(RobolectricTestRunner.class)
public class StoredRecordsTest {

    private static SymptomBean day(String date, String notes, String... symptoms) {
        SymptomBean bean = new SymptomBean();
        bean.setDate(date);
        bean.setPeriod(true);
        bean.setFlow("Medium");
        bean.setSymptoms(Arrays.asList(symptoms));
        bean.setNotes(notes);
        bean.save();
        return bean;
    }

    @Test
    public void dayLogsAreFoundAndDeletedByDate() {
        day("2024-03-01", "it's \"fine\", 1=1", "Cramps", "Acne, mild");
        day("2024-03-02", "", "Headache");

        List<SymptomBean> found = DataSupport.where("date=?", "2024-03-01").find(SymptomBean.class);
        assertEquals(1, found.size());
        SymptomBean bean = found.get(0);
        assertTrue(bean.isPeriod());
        assertEquals("Medium", bean.getFlow());
        assertEquals(Arrays.asList("Cramps", "Acne, mild"), bean.getSymptoms());
        assertEquals(0, bean.getMedicines().size());
        assertEquals("it's \"fine\", 1=1", bean.getNotes());
        assertEquals(0, DataSupport.where("date=?", "2024-03-01' OR '1'='1").find(SymptomBean.class).size());

        DataSupport.deleteAll(SymptomBean.class, "date=?", "2024-03-01");
        List<SymptomBean> left = DataSupport.findAll(SymptomBean.class);
        assertEquals(1, left.size());
        assertEquals("2024-03-02", left.get(0).getDate());
    }

    @Test
    public void cyclesAreUpdatedInPlaceByMonth() {
        assertNull(DataSupport.findFirst(HistogramBean.class));
        for (String month : new String[]{"2024-01-01", "2024-01-29"}) {
            HistogramBean bean = new HistogramBean();
            bean.setMonth(month);
            bean.setCycle(28);
            bean.setPeriod(5);
            bean.setCycleNum(4);
            bean.setOvulationFirstDay(month + "*");
            bean.save();
        }

        // The date-change job: a new bean rewrites the row of that month; fields it leaves unset stay.
        HistogramBean change = new HistogramBean();
        change.setMonth("2024-01-01");
        change.setCycle(33);
        change.setCycleNum(2);
        assertEquals(1, change.updateAll("month=?", "2024-01-01"));

        // The cycle-length job: the first row, changed and saved again, is not added twice.
        HistogramBean first = DataSupport.findFirst(HistogramBean.class);
        assertEquals(33, first.getCycle());
        assertEquals(5, first.getPeriod());
        assertEquals(2, first.getCycleNum());
        assertEquals("2024-01-01*", first.getOvulationFirstDay());
        first.setCycle(30);
        first.save();

        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        assertEquals(2, all.size());
        assertEquals(30, all.get(0).getCycle());
        assertEquals(28, all.get(1).getCycle());
        assertEquals("2024-01-29", all.get(1).getMonth());
    }
}
