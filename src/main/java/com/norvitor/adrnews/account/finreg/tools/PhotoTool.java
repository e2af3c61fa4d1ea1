/*
 * Static bitmap helpers: rescale a bitmap, write one as a PNG into a directory on external
 * storage, delete a named file from such a directory, and check that external storage is mounted.
 * The save and delete helpers call checkSDCardAvailable first and do nothing when storage is not
 * mounted.
 */
package com.norvitor.adrnews.account.finreg.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoTool {
	
	/**
	 * 缩放bitmap
	 * @param bitmap
	 * @param newW
	 * @param newH
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int newW, int newH) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scale factors are target over source per axis, so a 200x100 bitmap zoomed to 100x100
		// gets scaleW 0.5 and scaleH 1.0, and aspect ratio is not kept.
		float scaleW = (float) newW / w;
		float scaleH = (float) newH / h;
		matrix.postScale(scaleW, scaleH);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}
	
	/**
	 * 保存图片到指定目录
	 * @param img 保存的图片
	 * @param filePath 文件在SD上路径
	 * @param fileName 指定的名字
	 * @return 文件保存后的路径
	 */
	public static String savePhotoToSDCard(Bitmap img, String filePath, String fileName) {
		FileOutputStream fileOutputStream = null;
		// Stays null unless the stream opens, so null means storage was unmounted or the file
		// could not be opened or written.
		String remoteURL = null;
		// 判断sdcard是否存在
		if (checkSDCardAvailable()) {
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs(); // 创建文件目录
			}
			File file = new File(filePath, fileName + ".png");
			try {
				fileOutputStream = new FileOutputStream(file);
				if (img != null) {
					if (img.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) { // 转换完成
						fileOutputStream.flush();
					}
				}
				// Set once the stream has opened, whether or not img was written, so a null img
				// still yields a path to an empty file.
				remoteURL = filePath + "/" + fileName + ".png";
			} catch (FileNotFoundException e) {
				// On failure the file is removed and null is returned.
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return remoteURL;
	}
	
	/**
	 * 删除指定文件
	 * @param filePath
	 * @param fileName
	 */
	public static void deletePhotoAtPathAndName(String filePath,String fileName){
		if (checkSDCardAvailable()) {
			// 为指定路径创建File对象
			File file = new File(filePath);
			// 获取目录下所有文件名
			File[] files = file.listFiles();
			// listFiles returns null when filePath is not a readable directory, and then nothing
			// is deleted.
			if (files == null) {
				return;
			}
			// 遍历数组
			for (int i = 0; i < files.length; i++) {
				System.out.println(files[i].getName());
				// The match is on the exact name, extension included, so a file from
				// savePhotoToSDCard needs fileName plus ".png" here.
				if (files[i].getName().equals(fileName)) {
					// 删除文件
					files[i].delete();
				}
			}
		}
	}
	
	/**
	 * 检查是否存在SDCard
	 * @return
	 */
	public static boolean checkSDCardAvailable() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
