package model;

/**
 * One FAQ entry: a question, one or two answers (0 = none), and the permission buttons it offers
 * (1 storage access, 2 background running, 3 record audio).
 */
public class FaqItem {
    public final int question;
    public final int answer;
    public final int secondAnswer;
    /** The answer is shown; a tap on the question toggles it. */
    public boolean expanded;
    /** The answer warns the user and is drawn in the warning colour. */
    public final boolean warning;
    /** A granted permission stays listed, marked as granted, instead of being hidden. */
    public final boolean showGranted;
    public final int[] permissions;

    public FaqItem(int question, int answer, int secondAnswer, boolean expanded, boolean warning,
                   boolean showGranted, int[] permissions) {
        this.question = question;
        this.answer = answer;
        this.secondAnswer = secondAnswer;
        this.expanded = expanded;
        this.warning = warning;
        this.showGranted = showGranted;
        this.permissions = permissions;
    }
}
