/*
 * Caches a chat row's three text views and its side, stored in the row's tag.
 */
package com.mirozo.smart.msgs;

import android.widget.TextView;

final class MessageViewHolder {

    public boolean fromSelf = true;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
}
