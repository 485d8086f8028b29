// Stand-in for the not-null check (Guava's Preconditions.checkNotNull) of the shrunk outside
// library whose other pieces are com.google.common.a and com.google.common.b.
package com.google.common.a;

public final class c {
   public static Object a(Object reference) {
      if (reference == null) {
         throw new NullPointerException();
      }
      return reference;
   }
}
