package app.listener;

/**
 * What a day card or a day's record icons hand on to their screen: add a record, open the day's
 * record, or unlock a locked day (the day's date, the key of the lockDay preference).
 */
public interface CycleActionListener {
    void onAddClick();

    void onRecordClick();

    void onLockClick(String date);
}
