package event;

/** A pool of reusable objects that a screen owns; emptied when the screen goes away. */
public interface Pool {
    void clear();
}
