package registry;

import java.util.HashMap;

/**
 * Values handed to fragments by key between their creation steps.
 */
public class FragmentRegistry {
    public static final HashMap<String, Object> entries = new HashMap<>();
}
