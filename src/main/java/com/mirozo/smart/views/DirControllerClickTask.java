/*
 * Sets ignoreRelease first, so it is raised even when nothing is notified. It then passes the
 * controller and its mode to clickListener, but only when a listener exists and silent is false.
 */
package com.mirozo.smart.views;

final class DirControllerClickTask implements Runnable {

    final GYDirController controller;

    DirControllerClickTask(GYDirController controller) {
        this.controller = controller;
    }

    public final void run() {
        this.controller.ignoreRelease = true;
        if (this.controller.clickListener != null && !this.controller.silent) {
            this.controller.clickListener.onItemAction(this.controller, this.controller.mode);
        }
    }

}
