package event;

/** An event posted on the bus to the screens; what changed is told by its code. */
public class Event {
    public final int code;

    public Event(int code) {
        this.code = code;
    }
}
