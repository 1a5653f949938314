package app.model;

import java.util.List;

/**
 * One page of typed items, together with its paging counters.
 */
public class ItemGroup {
    public String title;

    public int pageSize;
    public int pageIndex;
    public int pageCount;

    public List<TypedItem> items;
}
