/*
 * Opens HomePageActivity for the sender of the message that was tapped, passing the sender id as a
 * Long extra under user_id.
 */
package com.belvaza.im.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;

class HomePageClickListener implements OnClickListener {
    final ChatMessageAdapter.ViewHolder holder;
    final ChatMessageInfo message;

    HomePageClickListener(ChatMessageAdapter.ViewHolder holder, ChatMessageInfo message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, HomePageActivity.class);
        // Long.valueOf throws NumberFormatException when the sender id is not numeric.
        intent.putExtra("user_id", Long.valueOf(message.getFrom()));
        AppUtils.startActivity(holder.adapter.context,intent);
    }
}
