/*
 * Holds a non-null separator string made through the static factory; b() pairs it with a second,
 * key-value separator.
 */
package com.google.common.a;

import com.google.common.base.Preconditions;

public final class a {
   private final String a;

   private a(String separator) {
      this.a = Preconditions.checkNotNull(separator);
   }

   public static a a(String separator) {
      return new a(separator);
   }

   public final b b(String keyValueSeparator) {
      return new b(this, keyValueSeparator);
   }
}
