package app.model;

import java.util.List;

/**
 * One page of typed items, together with its paging counters.
 */
public class ItemGroup {
    /** The day, "yyyy-MM-dd". */
    public String title;

    /** The chance of conceiving that day in percent; 1 on period days. */
    public int pageSize;
    /** The phase: 0 period, 1 fertile window, 2 the other days. */
    public int pageIndex;
    /** The 1-based day within the phase. */
    public int pageCount;

    /** The day's record icons. */
    public List<TypedItem> items;
}
