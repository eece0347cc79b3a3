/*
 * Keeps the logged-in user's avatar image on external storage in step with the server.
 * updateHeadPic compares the locally recorded picture URL and file with the server's custom
 * picture path and removes the stale file. It then starts an asynchronous Glide download and
 * records the new file name. ImageSaveTarget later writes the downloaded bytes through
 * saveBytesToFile.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.File;
import java.io.FileOutputStream;

public class HeadPicManager {

	private Context context;
	LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(
			LoginUserResult.class);

	public HeadPicManager(Context context) {
		this.context = context;
	}

	public static void saveBytesToFile(String dirPath, String fileName,
			byte[] data) throws Exception {
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, nothing is written and no exception is raised, so
		// the caller cannot tell that the save was skipped.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			String fileFullPath = dirPath + "/" + fileName;
			FileOutputStream fos = new FileOutputStream(fileFullPath);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
		}
	}

	/**
	 * 更新图片
	 */
	public void updateHeadPic() {

		// The name comes from the current time in milliseconds, so each refresh writes a new file;
		// for example, 12345 gives "12345.jpg".
		String headPicName = System.currentTimeMillis() + ".jpg";
		UserInfoHelper helper = new UserInfoHelper(context);
		LoginUserInfo loginUserInfo = helper.getLoginUserInfo(loginUser
				.getMobile());
		String localHeadPicUrl = loginUserInfo.getUserpicurl();
		String localHeadPicPath = loginUserInfo.getCustomPicPath();
		String dirPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).getAbsoluteFile()
				+ "/headpic";
		// Re-downloads when the stored URL is empty, when it differs from the server path, or when
		// the local file is gone. A null local path counts as missing, because new File(null)
		// throws inside fileExists and it returns false.
		if (TextUtils.isEmpty(localHeadPicUrl)
				|| !localHeadPicUrl.equals(loginUser.getCustomPicPath())
				|| !fileExists(localHeadPicPath)) {

			if (localHeadPicPath != null) {
				File file = new File(localHeadPicPath);
				file.delete();
			}

			downloadHeadPic(dirPath, headPicName, loginUser.getCustomPicPath());
			// Runs right after the download is started, so the new name is recorded before the
			// bytes are on disk.
			helper.updateHeadPic(headPicName);
		}

	}

	/**
	 * 下载图片
	 * 
	 * @param dirPath
	 *            : 图片路径
	 * @param fileName
	 *            : 图片名称
	 * @param url
	 *            ：服务器路径
	 */
	public void downloadHeadPic(final String dirPath, final String fileName,
			final String url) {
		Glide.with(context).load(url)
				.asBitmap().toBytes()
				.into(new ImageSaveTarget(this, dirPath, fileName));
	}

	public boolean fileExists(String path) {
		boolean retu = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				retu = true;
			} else {
				retu = false;
			}
		} catch (Exception e) {
			retu = false;
		}
		return retu;
	}

}
