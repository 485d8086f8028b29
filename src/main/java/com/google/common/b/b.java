/*
 * At class load, builds a b that joins the shared ", " a with "="; a() returns an empty HashMap.
 */
package com.google.common.b;

import java.util.HashMap;

public final class b {
   static final com.google.common.a.b a_3;

    static {
        a_3 = a.a_3.b("=");
    }

    public static HashMap a() {
      return new HashMap();
   }
}
