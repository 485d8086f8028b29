/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.mirozo.smart;

public interface ListenerMarker {
}
