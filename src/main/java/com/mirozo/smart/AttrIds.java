/*
 * Holds three public constant int arrays whose values together form one unbroken ascending run:
 * the tertiary array covers the lowest ten, the secondary array the next fourteen and the primary
 * array the top nineteen.
 */
package com.mirozo.smart;

public final class AttrIds {

    /**
     * Nineteen values, each one above the last; final fixes only the array reference, so callers
     * can still overwrite elements.
     */
    public static final int[] attrIdsPrimary = new int[] {
        2130771992,
        2130771993,
        2130771994,
        2130771995,
        2130771996,
        2130771997,
        2130771998,
        2130771999,
        2130772000,
        2130772001,
        2130772002,
        2130772003,
        2130772004,
        2130772005,
        2130772006,
        2130772007,
        2130772008,
        2130772009,
        2130772010,
    };

    public static final int[] attrIdsSecondary = new int[] {
        2130771978,
        2130771979,
        2130771980,
        2130771981,
        2130771982,
        2130771983,
        2130771984,
        2130771985,
        2130771986,
        2130771987,
        2130771988,
        2130771989,
        2130771990,
        2130771991,
    };

    public static final int[] attrIdsTertiary = new int[] {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
        2130771972,
        2130771973,
        2130771974,
        2130771975,
        2130771976,
        2130771977,
    };
}
