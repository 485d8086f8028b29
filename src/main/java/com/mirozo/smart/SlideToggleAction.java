/*
 * Popup entry that toggles the owner's scroll view between two animated states, tracked by
 * owner.touchActive.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class SlideToggleAction extends PopupItem {
    final CreateRC owner;

    SlideToggleAction(CreateRC createrc) {
        super(R.string.custom_image_system, R.layout.custom_dialog_normal);
        owner = createrc;
    }

    @Override
    public final void onAction() {
        // When active, the view is made visible and scrolled to its start before the slide-out
        // plays, and then the flag is cleared.
        if (owner.touchActive) {
            owner.scrollView.setVisibility(0);
            owner.scrollView.scrollTo(0, 0);
            owner.scrollView.startAnimation(owner.slideOutAnimation);
            owner.touchActive = false;
        } else {
            owner.scrollView.startAnimation(owner.slideInAnimation);
            owner.touchActive = true;
        }
        super.onAction();
    }
}
