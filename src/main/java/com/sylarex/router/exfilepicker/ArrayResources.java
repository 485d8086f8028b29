/*
 * Fixed array resource ids; sizeUnits supplies the file size unit names.
 */
package com.sylarex.router.exfilepicker;

public final class ArrayResources {
	public static final int sizeUnits = 2131361792;
	public static final int secondaryArray = 2131361793;
}
