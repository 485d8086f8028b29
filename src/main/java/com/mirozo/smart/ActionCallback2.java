/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.mirozo.smart;

public interface ActionCallback2 {
    public void execute();
}
