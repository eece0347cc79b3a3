/*
 * Draws the URL in a message's obj as a circular image in the login screen's avatar view, with the
 * default picture as placeholder; a null obj becomes the text "null".
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.os.Message;

import com.drarara.fjykt.R;
import com.belvaza.utils.ImageLoader;

class AvatarHandler extends Handler {
	final LoginAndRegistActivity loginActivity;

	AvatarHandler(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		String url = String.valueOf(msg.obj);
		ImageLoader.load(loginActivity.context, url).setCircle(true).setPlaceholder(R.drawable.icon_default_mypicture).into(loginActivity.avatarView);
	}
}
