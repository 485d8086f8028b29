/*
 * Listener contract whose only member is a no-argument perform method.
 */
package com.mirozo.smart;

public interface ActionListener {
    void perform();
}
