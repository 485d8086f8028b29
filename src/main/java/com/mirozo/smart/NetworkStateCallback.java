package com.mirozo.smart;

final class NetworkStateCallback implements Refreshable {
    final SmartHome home;

    NetworkStateCallback(SmartHome home) {
        this.home = home;
    }

    /**
     * Tells the sliding menu whether the current page is the first page, the last page or neither.
     * If a page is both first and last, it is treated as first.
     */
    public final void refresh() {
        if (SmartMain.isFirstPage()) {
            home.slidingMenu.setPageEdges(true, false);
        } else if (SmartMain.isLastPage()) {
            home.slidingMenu.setPageEdges(false, true);
        } else {
            home.slidingMenu.setPageEdges(false, false);
        }
    }
}
