package com.mirozo.smart.views;

/**
 * Marks the long press on the button, then tells the listener unless the button is silent.
 */
final class GYFanButtonLongPressTask implements Runnable {

    final GYFanButton button;

    GYFanButtonLongPressTask(GYFanButton button) {
        this.button = button;
    }

    public final void run() {
        // The flag is set even when the button is silent or has no listener.
        this.button.pendingAction = true;
        if (this.button.clickListener != null && !this.button.silent) {
            this.button.clickListener.onItemAction(this.button, this.button.mode);
        }
    }
}
