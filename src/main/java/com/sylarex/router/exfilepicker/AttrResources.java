/*
 * Fixed attribute resource ids, which must equal the app's generated ids.
 */
package com.sylarex.router.exfilepicker;

public final class AttrResources {
    public static final int attrIdFirst = 2130771971;
    public static final int attrIdSecond = 2130771973;
    public static final int attrIdThird = 2130771968;
}
