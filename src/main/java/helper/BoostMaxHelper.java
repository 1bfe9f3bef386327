package helper;

/**
 * Told which boost maximum the user picked in the boost-max sheet.
 */
public interface BoostMaxHelper {
    void onBoostMaxSelected(int level);
}
