/*
 * Stand-in for the outside app-wall service: shows no ad and no app wall. It is never set up, so
 * it holds no config.
 */
package appwall;

public class AppWall {
    private static final AppWall instance = new AppWall();

    /** The app wall's config; none here. */
    public Object config;

    public static AppWall getInstance() {
        return instance;
    }
}
