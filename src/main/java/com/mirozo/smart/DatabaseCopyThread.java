package com.mirozo.smart;

// Rebuilds the screen after the restored databases were swapped in
final class DatabaseCopyThread extends Thread {
    final HomeBroadcastReceiver receiver;

    DatabaseCopyThread(HomeBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.home.rescaleButtons();
        receiver.home.uiHandler.sendEmptyMessage(17);
    }
}
