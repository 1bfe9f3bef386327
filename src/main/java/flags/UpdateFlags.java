package flags;

/**
 * The set of things that changed, as bit flags, handed to PlayerManager.dispatchUpdate.
 */
public class UpdateFlags {
    public int flags;

    public void add(int flag) {
        flags |= flag;
    }
}
