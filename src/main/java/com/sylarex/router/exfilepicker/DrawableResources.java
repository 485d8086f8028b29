/*
 * Fixed drawable ids for the file and folder icons in the list.
 */
package com.sylarex.router.exfilepicker;

public final class DrawableResources {
    public static final int fileIcon = 2130837585;
    public static final int folderIcon = 2130837586;
}
