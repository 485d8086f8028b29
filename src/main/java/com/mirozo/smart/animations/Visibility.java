/*
 * Target state a VisibleAnimation leaves its ImageButtonExtend in when finished.
 */
package com.mirozo.smart.animations;

public enum Visibility {
    HIDE,
    SHOW
}
