package com.belvaza.ui.image;

/**
 * A long press on the GIF offers to save it, as on a still picture.
 */
class GifLongClickListener extends PhotoLongClickListener {

    GifLongClickListener(PhotoFragment fragment) {
        super(fragment);
    }
}
