package app.listener;

/**
 * The actions of a day's card and record icons: add symptoms, open the day's record, and unlock
 * a locked day. The adapters call onAddClick, onRecordClick and onLockClick; the screens name the
 * same three actions otherwise, so each of these forwards to the screens' names by default and a
 * screen overrides whichever name it uses.
 */
public interface CycleActionListener {

    default void onAddClick() {
        onAddClicked();
    }

    default void onAddClicked() {
        onAddSymptoms();
    }

    default void onAddSymptoms() {
    }

    default void onRecordClick() {
        onEditClick();
    }

    default void onEditClick() {
        onCancelClicked();
    }

    default void onCancelClicked() {
    }

    /** @param date the day, "yyyy-MM-dd" */
    default void onLockClick(String date) {
        onItemSelected(date);
    }

    default void onItemSelected(String date) {
        onSelected(date);
    }

    default void onSelected(String date) {
    }
}
