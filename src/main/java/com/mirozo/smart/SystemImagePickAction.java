/*
 * Popup entry that first calls CreateRC's prepareBackgroundChange and clearBackgroundImage, then
 * removes the background view's bitmap and paints it with the aliceblue colour resource.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class SystemImagePickAction extends PopupItem {
    final CreateRC owner;

    SystemImagePickAction(CreateRC createrc) {
        super(R.string.custom_image_system, R.layout.custom_dialog_normal);
        owner = createrc;
    }

    @Override
    public final void onAction() {
        CreateRC.prepareBackgroundChange(owner);
        CreateRC.clearBackgroundImage(owner);
        owner.backgroundView.setImageBitmap(null);
        owner.backgroundView.setBackgroundColor(owner.getResources().getColor(R.color.aliceblue));
        super.onAction();
    }
}
