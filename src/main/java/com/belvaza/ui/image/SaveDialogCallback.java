package com.belvaza.ui.image;

/**
 * Save chosen: the dialog closes and the current picture is saved.
 */
class SaveDialogCallback implements SaveImageDialog.Callback {
    final PhotoActivity activity;
    final SaveImageDialog dialog;

    SaveDialogCallback(PhotoActivity activity, SaveImageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSave() {
        dialog.dismiss();
        activity.saveCurrentImage();
    }
}
