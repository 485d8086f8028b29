package com.google.common.a;

public final class b {
   private final a a;
   private final String b;

   /**
    * The package-private constructor means only code in this package, such as a.b, creates one.
    */
   b(a separator, String keyValueSeparator) {
      this.a = separator;
      this.b = (String)c.a(keyValueSeparator);
   }
}
