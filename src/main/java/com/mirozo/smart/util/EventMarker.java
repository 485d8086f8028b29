/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.mirozo.smart.util;

public interface EventMarker
{
}
