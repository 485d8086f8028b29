/*
 * Declares one method that supplies a piece of text as a CharSequence.
 */
package com.mirozo.smart.dslv;

public interface TextSource {
	
	CharSequence getText();
}
