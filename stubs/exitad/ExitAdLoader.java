/** Stand-in for the outside ad SDK's exit-ad loader: it holds no ad, so find answers null. */
package exitad;

import adfilter.ExitAdFilter;

public class ExitAdLoader {
    private static final Holder holder = new Holder();

    public static Holder get() {
        return holder;
    }

    public Object find(ExitAdFilter filter) {
        return null;
    }

    public static class Holder {
        public final Object value = new ExitAdLoader();
    }
}
