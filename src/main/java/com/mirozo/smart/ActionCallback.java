/*
 * Callback contract with a single no-argument perform method.
 */
package com.mirozo.smart;

public interface ActionCallback {
    public abstract void perform();
}
