/** Stand-in for the outside app-store update service's answer: the installed version is the latest. */
package update;

public class UpdateResult {
    public static final UpdateResult LATEST = new UpdateResult(true);
    private final boolean latest;

    public UpdateResult(boolean latest) {
        this.latest = latest;
    }

    public boolean isLatest() {
        return latest;
    }
}
