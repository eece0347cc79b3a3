package com.belvaza.interest.business;

import android.content.DialogInterface;

/**
 * The one item of the header chooser ("更换兴趣圈头像") opens the photo picker.
 */
class HeaderChooserClickListener implements DialogInterface.OnClickListener {

    final HeaderImageManager manager;

    HeaderChooserClickListener(HeaderImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            manager.startPhotoPicker(HeaderImageManager.REQUEST_CODE_HEADER_PICK);
        }
    }
}
