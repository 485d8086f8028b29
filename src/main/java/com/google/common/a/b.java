/*
 * Pairs an a with a non-null key-value separator string; only code in this package can construct
 * it.
 */
package com.google.common.a;

import com.google.common.base.Preconditions;

public final class b {
   private final a a;
   private final String b;

   b(a separator, String keyValueSeparator) {
      this.a = separator;
      this.b = Preconditions.checkNotNull(keyValueSeparator);
   }
}
