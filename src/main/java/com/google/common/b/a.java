/*
 * Shares one a instance, built with the ", " separator, across this package.
 */
package com.google.common.b;

public final class a {
   static final com.google.common.a.a a_3 = com.google.common.a.a.a(", ");
}
