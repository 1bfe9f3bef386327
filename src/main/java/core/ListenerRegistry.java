package core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The pages that PlayerManager.addListener registered for the player's audio data. */
public class ListenerRegistry {
    public static final List<Object> listeners = new CopyOnWriteArrayList<>();
}
