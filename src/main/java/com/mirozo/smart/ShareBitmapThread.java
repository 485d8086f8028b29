/*
 * Worker started by ShareConfirmListener. It copies the home background's drawing cache into a
 * bitmap and saves it as weibo.jpg. It then always sends message 11 to the SmartHome UI handler.
 */
package com.mirozo.smart;

import android.graphics.Bitmap;
import android.os.Message;

final class ShareBitmapThread extends Thread {
    final ShareConfirmListener owner;

    ShareBitmapThread(ShareConfirmListener shareConfirmListener) {
        this.owner = shareConfirmListener;
    }

    @Override
    public final void run() {

        try {
            // The delay gives the drawing cache, enabled just before on the UI thread, time to be
            // built.
            sleep(500L);

            final Bitmap bitmap = Bitmap.createBitmap(owner.home.mainFragment.homeBackground.getDrawingCache());
            SmartHome.saveBitmap("weibo.jpg", bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sent in finally, so the UI handler hears back even when the save failed.
            Message message = new Message();
            message.what = 11;
            this.owner.home.uiHandler.sendMessage(message);
        }
    }
}
