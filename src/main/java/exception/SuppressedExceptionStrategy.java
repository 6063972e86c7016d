/*
 * Hooks into Kotlin's platform implementations so that addSuppressed checks both throwables for
 * null, then attaches the second to the first via Throwable.addSuppressed.
 */
package exception;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionStrategy extends PlatformImplementations {
  @Override
  public final void addSuppressed(Throwable first, Throwable second) {
    a(first, second);
  }

  public final void a(Throwable first, Throwable second) {
    Intrinsics.checkNotNullParameter(first, "cause");
    Intrinsics.checkNotNullParameter(second, "exception");
    first.addSuppressed(second);
  }
}
