package com.mirozo.smart;

/**
 * A Runnable that posts message 26 to editMain's handler, which makes EditMainHandler dismiss the
 * current dialog.
 */
final class DelayedRefreshTask implements Runnable {

    final EditMain editMain;

    DelayedRefreshTask(final EditMain editMain) {
        this.editMain = editMain;
    }

    @Override
    public final void run() {
        editMain.handler.sendEmptyMessage(26);
    }
}
