package app.util;

import java.util.List;

/** Small list helpers. */
public class ListUtils {

    /** The number of items, 0 for a null list. */
    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
