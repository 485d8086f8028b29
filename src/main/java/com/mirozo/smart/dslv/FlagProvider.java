/*
 * Declares one method through which an implementer reports a boolean flag.
 */
package com.mirozo.smart.dslv;

public interface FlagProvider {

	boolean getFlag();
}
