/*
 * Shows ChatActivity's message list, holding the caller's List itself, so rows appear when the
 * caller appends and calls notifyDataSetChanged. Each message maps to one of two view types by its
 * fromSelf flag, which keeps ListView from recycling a left-hand row for a right-hand message. A
 * MessageViewHolder kept in each row's tag saves repeated findViewById calls.
 */
package com.mirozo.smart.msgs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    private static final String TAG = ChatMessageAdapter.class.getSimpleName();
    private Context context;
    private List chatMessages;
    private LayoutInflater inflater;

    public ChatMessageAdapter() {
    }

    public ChatMessageAdapter(Context context, List chatMessages) {
        super();
        this.context = context;
        this.chatMessages = chatMessages;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return chatMessages.size();
    }

    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    public long getItemId(int position) {
        // Position doubles as the id, so an id stays tied to its message only while items are only
        // appended.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = (ChatMessage) chatMessages.get(position);
        return message.isFromSelf() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = (ChatMessage) this.chatMessages.get(position);
        boolean isFromSelf = message.isFromSelf();
        if (convertView == null) {
            if (isFromSelf) {
                // Inflated with a null parent, so the row root's layout parameters are not
                // resolved against the list.
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            MessageViewHolder holder = new MessageViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.fromSelf = isFromSelf;
            convertView.setTag(holder);
        }
        // A recycled row still shows its previous message, so all three texts are set on every
        // call.
        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
        holder.timeView.setText(message.getSendTime());
        holder.nameView.setText(message.getUserName());
        String content = message.getContent();
        holder.contentView.setText(content);
        return convertView;
    }
}
