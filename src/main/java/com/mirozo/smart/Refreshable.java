/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.mirozo.smart;

public abstract interface Refreshable
{
  public abstract void refresh();
}
