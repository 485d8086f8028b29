/*
 * Confirm button of the share dialog. It shows a wait dialog and resets the background's drawing
 * cache. Then it starts ShareBitmapThread to capture and save the image off the UI thread.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    ShareConfirmListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
        home.waitDialog = DialogUtil.createSimpleLoadingDialog(
                home,
                home.getResources().getString(R.string.share_wait),
                false
        );
        home.waitDialog.show();

        // Destroying first makes the capture reflect the current screen, not an older cached
        // frame.
        home.mainFragment.homeBackground.destroyDrawingCache();
        home.mainFragment.homeBackground.setDrawingCacheEnabled(true);

        (new ShareBitmapThread(this)).start();
        // Set after the worker is started.
        AppState.isPaused = true;
    }
}
