/*
 * Shows the user's current head image and lets them replace it with a cropped photo. A tap on the
 * menu area opens a bottom dialog. Taking a photo or picking one from the gallery both lead
 * through onActivityResult into cropPhoto, whose result (request code 3) carries a 300x300 bitmap.
 * That bitmap is written to a JPEG under path, encoded through ImageJsonTool and sent by
 * uploadImage; when the server returns a non-empty file name, the user data is updated, the temp
 * folder is removed and flag is cleared. While flag is false, leaving by either back control hands
 * the new image URL and remote name to the caller with RESULT_OK.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.photoview.PhotoView;
import com.norvitor.adrnews.base.utils.ImageTools;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.project.activity.photo.ShowUploadPhotoDialog;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.UploadImageNetInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ShowHeadImageActivity extends CommActivity {
	private RelativeLayout openPopWindow;
	NorviTorProgressDialog progress;
	ShowUploadPhotoDialog dialogto = null;

	/**
	 * Request codes for the two image sources; the crop step uses the literal 3, so these must
	 * stay different from it.
	 */
	private static final int SELECT_IMG_CERTIFICATE = 8;// 选择本地照片
	private static final int TAKE_PHOTO_CERTIFICATE = 9;// 照相
	private UploadImageNetInterface uploadImageNetInterface;// 上传图片
	private UploadImageRequestData uploadImageRequestData;
	/**
	 * Path of the last JPEG written by putBitmap2File, read right afterwards in onActivityResult
	 * to build the upload body; the local fileName inside dialogshow is a different variable.
	 */
	String fileName;
	private PhotoView head_image;
	@SuppressLint("SdCardPath")
	public static String path = "/sdcard/amys/";
	/**
	 * Cropped bitmap kept from the crop result until a successful upload, when it is shown in
	 * head_image.
	 */
	private Bitmap head;
	/**
	 * head_image_bing and remote_fileName are set only by a successful upload and returned to the
	 * caller as extras.
	 */
	String head_image_bing;
	String remote_fileName;
	/**
	 * Stays true until an upload succeeds; false means there is a new image to hand back on exit.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_doctor_head_bing);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 展示标题栏
	 */
	private void initHeadBar(){
		//返回按钮
		RelativeLayout back = (RelativeLayout)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as onBackPressed: only after a successful upload does the caller get
				// RESULT_OK with the new URL and file name; otherwise the activity just closes.
				if(!flag){
					Intent in = new Intent();
					in.putExtra("head_image_bing", head_image_bing);
					in.putExtra("remote_fileName", remote_fileName);
					setResult(RESULT_OK, in);
					finish();
				}else{
					finish();
				}
			}
		});
		((TextView) findViewById(R.id.head_text)).setText("头像");
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		head_image = (PhotoView) findViewById(R.id.txImage);
		openPopWindow = (RelativeLayout) findViewById(R.id.openPopMenu);
		openPopWindow.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		head_image.enable();
		// The "personal_date" extra is what Glide loads into the view; the placeholder drawable is
		// shown while loading and on error.
		showPhoto(getIntent().getStringExtra("personal_date"));
		progress = new NorviTorProgressDialog(ShowHeadImageActivity.this);

		// Every upload on this screen goes through this adapter; onSuccess builds the public image
		// URL from the same host, so both must change together.
		uploadImageNetInterface = new CommRestAdapter<UploadImageNetInterface>(ShowHeadImageActivity.this,
				"http://203.0.113.10:7030/", UploadImageNetInterface.class).create();
		uploadImageRequestData = new UploadImageRequestData();
	}

	@Override
	public void initEvent() {
		// Without network doNoNetwork runs, but the click listener below is still attached.
		if (!NetUtils.getNetState(ShowHeadImageActivity.this)) {
			doNoNetwork();
		}
		openPopWindow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogshow();
			}
		});
	}

	// -------------------设置图片------------------------------------
	private void dialogshow() {

		dialogto = new ShowUploadPhotoDialog(ShowHeadImageActivity.this, R.style.Mydialog,
				new ShowUploadPhotoDialog.UploadingPhotoDialog() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.dialog_layout:
							dialogto.dismiss();
							break;
						// 照片
						case R.id.take_btn:
							// The capture is written to a file whose name is kept in the "temp"
							// preferences, so onActivityResult can find it again when the camera
							// returns no Intent. The previously stored file is deleted first, so
							// only the latest capture is kept there. For example, a capture at
							// 1234567890123 ms is named "1234567890123.jpg".
							Intent intent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							// 获得sharedpreference对象
							SharedPreferences sharedPreferences = getSharedPreferences(
									"temp", MODE_PRIVATE);
							ImageTools
									.deletePhotoAtPathAndName(
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath(),
											sharedPreferences.getString(
													"tempName", ""));

							// 生成FileName
							String fileName = String.valueOf(System
									.currentTimeMillis()) + ".jpg";

							SharedPreferences.Editor editor = sharedPreferences.edit();
							// 存入数据
							editor.putString("tempName", fileName);
							// 提交修改
							editor.commit();
							Uri imageUri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), fileName));
							// 指定照片输出路径
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

							startActivityForResult(intent,
									TAKE_PHOTO_CERTIFICATE);

							dialogto.dismiss();

							break;
						// 选择图片
						case R.id.select_img:
							// ACTION_PICK on the external images collection returns a content Uri
							// of the chosen picture as the result's data.
							Intent intent2 = new Intent(Intent.ACTION_PICK,
									null);
							intent2.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent2,
									SELECT_IMG_CERTIFICATE);

							dialogto.dismiss();

							break;
						// 取消按钮
						case R.id.cancel_btn:
							dialogto.dismiss();
							break;

						default:
							break;
						}
					}
				});
		dialogto.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		dialogto.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_IMG_CERTIFICATE:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;

		case TAKE_PHOTO_CERTIFICATE:
			if (resultCode == RESULT_OK) {
				// If the camera returned data, its Uri is used; otherwise the name saved in "temp"
				// at launch rebuilds the same file that was passed through EXTRA_OUTPUT.
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
					System.out.println("Data");
				} else {
					System.out.println("File");
					SharedPreferences sharedPreferences = getSharedPreferences(
							"temp", MODE_PRIVATE);
					String fileName = sharedPreferences.getString("tempName",
							"");

					uri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), fileName));
				}
				cropPhoto(uri);
			}
			break;

		// Result of cropPhoto. With return-data set, the cropped bitmap arrives in the "data"
		// extra; a null extras bundle throws inside the try, shows an error toast and skips the
		// upload.
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				try {
					head = extras.getParcelable("data");
				} catch (NullPointerException e) {
					e.printStackTrace();
					showToast(getResources().getString(R.string.get_photo_error));
					break;
				}
				if (head != null) {

					/**
					 * 上传服务器代码
					 */
					// 保存图片后根据路径把图片转成字节流进行上传
					putBitmap2File(head);

					try {
						String topic_image_encodeStr = ImageJsonTool.encodeImage(fileName);
						// The request is sent only when the encoded string is non-empty; the
						// extension and type are always jpg and image.
						if (topic_image_encodeStr != null && !topic_image_encodeStr.isEmpty()) {
							uploadImageRequestData.setFileStr(topic_image_encodeStr);
							uploadImageRequestData.setFileExt("jpg");
							uploadImageRequestData.setFileType("image");
							uploadImage();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 根据url进行裁剪照片
	 */
	public void cropPhoto(Uri uri) {

		// Asks a crop activity for a square 1:1 selection scaled to 300 by 300 pixels and returned
		// inline as a bitmap rather than saved to a file; the result comes back under request code
		// 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// 将图片上传到后台
	private void uploadImage() {
		// The progress dialog can be cancelled and is dismissed in both onSuccess and onFailure.
		progress.show();
		progress.setCancelable(true);
		uploadImageNetInterface.uploadImage(
				new JsonHttpEntity<UploadImageRequestData>(ShowHeadImageActivity.this,
						getString(R.string.id_uploadImage), uploadImageRequestData, true),
				new CommCallback<UploadImageResponseData>(ShowHeadImageActivity.this, UploadImageResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
						progress.dismiss();
						// A non-empty file name from the server counts as success. That name is
						// stored through userDao and UpdateAll, and appended to the upload folder
						// URL to form head_image_bing.
						if (oRet != null && !oRet.getFileName().equals("")) {
							showToast("照片上传成功");
							head_image.setImageBitmap(head);
							remote_fileName = oRet.getFileName();
							userDao.updateUserData("cHeadportrait", oRet.getFileName());
							head_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/"+ oRet.getFileName();
							UpdateAll updateAll = new UpdateAll(ShowHeadImageActivity.this,"cHeadportrait", oRet.getFileName(),
									userIdHelper.getFirstUserId());
							updateAll.all();
							// The temp folder with the saved JPEGs is removed after either outcome
							// of the server reply.
							String path_amys = "/sdcard/amys";
							File file = new File(path_amys);
							deleteFile(file);
							flag = false;
						} else {
							showToast("照片上传失败");
							String path_amys = "/sdcard/amys";
							File file = new File(path_amys);
							deleteFile(file);
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						// On a network failure only the dialog is dismissed; flag and the shown
						// image stay as they were.
						progress.dismiss();
					}
				});
	}

	/**
	 * 把图片保存为文件，供上传使用
	 * */
	public void putBitmap2File(Bitmap mBitmap) {
		// Writes only when external storage is mounted. The name joins path, "comment" and the
		// current time, e.g. "/sdcard/amys/comment1234567890123.jpg", so each crop makes a new
		// file; JPEG quality 100 keeps the 300x300 crop at full quality.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileOutputStream outputStream = null;
			File file = new File(ShowHeadImageActivity.path);
			file.mkdirs();
			long tempid = System.currentTimeMillis();
			fileName = path + "comment" + tempid + ".jpg";
			try {

				outputStream = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes a file, or a folder depth first: the children are deleted recursively before the
	 * folder itself, because a non-empty folder cannot be deleted; a path that does not exist is
	 * left alone.
	 */
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}

			else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}

	}

	private void showPhoto(String path) {
		Glide.with(this).load(path)
				.placeholder(R.drawable.default_4_3)
				.error(R.drawable.default_4_3).into(head_image);
	}
	@Override
	public void onBackPressed() {
		// When flag is false, finishes with the result extras, the same as the title bar back
		// button.
		if(!flag){
			Intent in = new Intent();
			in.putExtra("head_image_bing", head_image_bing);
			in.putExtra("remote_fileName", remote_fileName);
			setResult(RESULT_OK, in);
			finish();
		}else{
			finish();
		}
		super.onBackPressed();
	};
}
