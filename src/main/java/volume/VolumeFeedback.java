package volume;

import feedback.FeedbackHelper;

/**
 * Feedback when the user changes a volume by hand.
 */
public class VolumeFeedback {
    private static final VolumeFeedback instance = new VolumeFeedback();

    public static VolumeFeedback getInstance() {
        return instance;
    }

    public void onUserAdjust() {
        FeedbackHelper.getInstance().perform();
    }
}
