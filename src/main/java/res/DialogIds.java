/*
 * Holds the rate dialog's view ids from the generated R class as named constants, so dialog code
 * looks them up through one class.
 */
package res;

import audio.volume.booster.sound.equalizer.R;

/** View ids of the rate dialog and its gift entry. */
public final class DialogIds {
    public static final int rateContent = R.id.rate_content;
    public static final int rateBadge = R.id.rate_badge;
    public static final int rateTitle = R.id.rate_title;
    public static final int rateMessage = R.id.rate_message;
    public static final int rateButton = R.id.rate_button;
    public static final int cancelButton = R.id.rate_cancel;
    /**
     * The remaining ids belong to the gift entry, from its stub to its button.
     */
    public static final int giftStub = R.id.rate_gift_stub;
    public static final int giftLayout = R.id.rate_gift_layout;
    public static final int giftIcon = R.id.rate_gift_icon;
    public static final int giftTitle = R.id.rate_gift_title;
    public static final int giftDetails = R.id.rate_gift_details;
    public static final int giftButton = R.id.rate_gift_button;
}
