package app.activity.select;

import java.util.List;

/**
 * Told what a row of RecordActivity now holds: the chosen name of a single-choice row ("" when
 * none), or the chosen names of a multi-choice row.
 */
public interface RecordSelectListener {

    void onStringResult(String value);

    void onListResult(List<String> list);
}
