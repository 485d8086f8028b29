/*
 * Sets sliding menu locks by page: (true, false) on the first page, (false, true) on the last, and
 * neither otherwise. The first-page check wins if both hold.
 */
package com.mirozo.smart;

final class NetworkStateCallback implements Refreshable {
    final SmartHome home;

    NetworkStateCallback(SmartHome home) {
        this.home = home;
    }

    public final void refresh() {
        if (SmartMain.isFirstPage()) {
            home.slidingMenu.setMenuLocks(true, false);
        } else if (SmartMain.isLastPage()) {
            home.slidingMenu.setMenuLocks(false, true);
        } else {
            home.slidingMenu.setMenuLocks(false, false);
        }
    }
}
