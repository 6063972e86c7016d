package exception;

import f2.e_2;

/**
 * Records second as suppressed on first, changing first in place.
 */
public class SuppressedExceptionStrategy extends b6.a_2 {
  @Override
  public final void a(Throwable first, Throwable second) {
    e_2.e(first, "cause");
    e_2.e(second, "exception");
    first.addSuppressed(second);
  }
}
