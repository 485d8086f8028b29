/*
 * Declares an empty public final class with no fields or methods.
 */
package com.mirozo.smart;

public final class ReservedHolder {
}
