/*
 * Empty final class; it declares no fields, constants or methods.
 */
package com.mirozo.smart.util;

public final class AppConstants
{
}
