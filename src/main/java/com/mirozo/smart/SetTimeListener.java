/*
 * Copies each index change reported through SettimeListener into editMain.currentPage, replacing
 * the previous value.
 */
package com.mirozo.smart;

import com.mirozo.smart.settime.SettimeListener;

final class SetTimeListener implements SettimeListener {

    final EditMain editMain;

    SetTimeListener(final EditMain editMain) {
        this.editMain = editMain;
    }

    @Override
    public final void onIndexChanged(int value) {
        editMain.currentPage = value;
    }
}
