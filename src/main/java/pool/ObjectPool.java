package pool;

import java.util.ArrayDeque;

import event.Pool;

/** Keeps at most maxSize released objects for reuse. */
public class ObjectPool implements Pool {
    private final int maxSize;
    private final ArrayDeque<Object> free = new ArrayDeque<>();

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** A released object, or null when none is left. */
    public Object acquire() {
        return free.poll();
    }

    public void release(Object object) {
        if (object != null && free.size() < maxSize && !free.contains(object)) {
            free.push(object);
        }
    }

    @Override
    public void clear() {
        free.clear();
    }
}
