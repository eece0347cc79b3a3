package com.belvaza.interest.business;

import android.content.DialogInterface;

/**
 * The one item of the cover chooser ("更换兴趣圈封面") opens the photo picker.
 */
class CoverChooserClickListener implements DialogInterface.OnClickListener {

    final CoverImageManager manager;

    CoverChooserClickListener(CoverImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            manager.startPhotoPicker(CoverImageManager.REQUEST_CODE_COVER_PICK);
        }
    }
}
