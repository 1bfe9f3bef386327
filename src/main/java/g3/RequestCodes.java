package g3;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out distinct PendingIntent request codes. */
public class RequestCodes {
  private static final AtomicInteger next = new AtomicInteger(1000);

  public static int next() {
    return next.incrementAndGet();
  }
}
