/*
 * Stand-in for the app-wall (gift wall) service's load state: shows no ad; nothing is ever loading.
 */
package i8;

public class LoadState {
    public boolean loading;
}
