/** Stand-in for the outside app-wall service's gift search by category. */
package app.gift.query;

public class GiftQuery {
    public final String classify;

    public GiftQuery(String classify) {
        this.classify = classify;
    }
}
