/*
 * Glide target that receives the downloaded avatar as bytes and writes them to the given directory
 * and file name.
 */
package com.belvaza.basebusiness.business;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageSaveTarget extends SimpleTarget<byte[]> {
	final HeadPicManager owner;
	final String dirPath;
	final String fileName;

	ImageSaveTarget(HeadPicManager owner, String dirPath, String fileName) {
		this.owner = owner;
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	@Override
	public void onResourceReady(byte[] resource,
			GlideAnimation<? super byte[]> glideAnimation) {
		try {
			HeadPicManager.saveBytesToFile(dirPath, fileName, resource);
		} catch (Exception e) {
			// A failed write is only printed, so the code that started the download never learns
			// of it.
			e.printStackTrace();
		}
	}
}
