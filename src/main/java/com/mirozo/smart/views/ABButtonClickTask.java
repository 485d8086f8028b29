/*
 * Sets longPressed first, so the flag holds even when nothing is notified. It then reports the
 * button and its mode unless clickListener is null or silent is set.
 */
package com.mirozo.smart.views;

final class ABButtonClickTask implements Runnable {

    final GYABButton button;

    ABButtonClickTask(GYABButton button) {
        this.button = button;
    }

    public final void run() {
        this.button.longPressed = true;
        if (this.button.clickListener != null && !this.button.silent) {
            this.button.clickListener.onItemAction(this.button, this.button.mode);
        }
    }
}
