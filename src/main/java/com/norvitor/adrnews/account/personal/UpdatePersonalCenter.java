/*
 * Lets the signed-in user change their nickname and avatar. An image comes either from the camera
 * or from the album screen. A camera shot is first cropped to a 500x500 square, saved to external
 * storage and remembered in photoUri and in the "temp" preferences. An album pick comes back as a
 * "photoUri" intent extra. Tapping log encodes the image at photoUri and uploads it. The file name
 * the server returns is then sent, with the nickname, mobile and user id, as a profile update. On
 * success the stored nickname is updated and the personal center screen is reopened.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.account.data.ConsummateRequestData;
import com.norvitor.adrnews.account.data.ConsummateResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.account.finreg.ChooseAlbum;
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.account.finreg.tools.PhotoTool;
import com.norvitor.adrnews.account.net.ConsummateNetInterface;
import com.norvitor.adrnews.account.net.UploadImageNetInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdatePersonalCenter extends CommActivity implements android.view.View.OnClickListener{

	
	//注册信息反馈
	private EditText name,adress,hospital,department,position,phone,introduce;
	/**
	 * log is the submit button; taking_pictures and photo_album choose where the image comes from.
	 */
	private ImageView taking_pictures,photo_album,log;
	private ConsummateNetInterface consummateNetInterface;
	private ConsummateRequestData consummateRequestData;
	//图片上传使用
	private ImageView photo_image;
	//传入图片的URL
	private Uri photoUri = null;
	//照片上传接口
	private UploadImageNetInterface uploadImageNetInterface;
	//上传请求参数的实体类
	private  UploadImageRequestData uploadImageRequestData;
	/**
	 * One dialog is shared by both requests: it is shown before each call and dismissed in every
	 * success and failure callback.
	 */
	NorviTorProgressDialog progress;
	
	/**
	 * Set by cropImage before the crop screen starts, and read back when the CROP_PHOTO result
	 * arrives.
	 */
	private Uri uritempFile;
	private static final int CROP = 1;
	/**
	 * Request code for the crop result; the camera request in takingPictures uses the literal 1
	 * instead.
	 */
	private static final int CROP_PHOTO =2;
	private static final int SCALE = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_personal_center);
		NorviTorActionBar.genMiddleTitleActionBar(this, getString(R.string.activity_personal_center));
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		name = (EditText) findViewById(R.id.name);
		adress = (EditText) findViewById(R.id.adress);
		hospital = (EditText) findViewById(R.id.hospital);
		department = (EditText) findViewById(R.id.department);
		position = (EditText) findViewById(R.id.position);
		phone = (EditText) findViewById(R.id.phone);
		introduce = (EditText) findViewById(R.id.introduce);
		
		taking_pictures = (ImageView) findViewById(R.id.taking_pictures);
		photo_album = (ImageView) findViewById(R.id.photo_album);
		log = (ImageView) findViewById(R.id.log);
		
		photo_image = (ImageView) findViewById(R.id.photo);
	}

	@Override
	public void initData() {
		taking_pictures.setOnClickListener(this);
		photo_album.setOnClickListener(this);
		log.setOnClickListener(this);
		// The upload service uses a fixed host, the same host the head portrait address is built
		// from in uploadUserInfo. The profile service uses the configured base URL instead.
		uploadImageNetInterface =  new CommRestAdapter<UploadImageNetInterface>(this,"http://203.0.113.10:7050/", UploadImageNetInterface.class).create();
		consummateNetInterface =  new CommRestAdapter<ConsummateNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), ConsummateNetInterface.class).create();
		uploadImageRequestData = new  UploadImageRequestData();
		consummateRequestData = new ConsummateRequestData();
		progress = new NorviTorProgressDialog(this);
		// When this screen is started with a "photoUri" extra, that image is preselected, so log()
		// can upload it without a new photo.
		String intentUri = getUriFromIntent();
		if (intentUri != null) {
			photoUri = Uri.parse(intentUri);
		}
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log:
			log();
			break;
		case R.id.taking_pictures:
			takingPictures();
			break;
		case R.id.photo_album:
	        // The album screen gets this class name as "from"; the chosen path comes back through
	        // onNewIntent.
	        turnTo(ChooseAlbum.class, new Intent().putExtra("from", UpdatePersonalCenter.class.getName()));
			break;
		default:
			break;
		}
	}

	//上传图片
	private void log() {
		// Precondition for upload: an image must have been picked from the launch intent, the
		// album or a finished crop.
		if (photoUri == null) {
			showToast("请先选择照片");
			return;
		}
		try {
			// The file is read from the URI's path, so photoUri must be a file-path URI. A null or
			// empty encoding skips the upload without any message.
			String imageEncodeString = ImageJsonTool.encodeImage(photoUri.getPath());
			if(imageEncodeString != null && !imageEncodeString.equals("")){
				uploadImageRequestData.setFileStr(imageEncodeString);
				// Extension and type are fixed whatever the image source was.
				uploadImageRequestData.setFileExt("jpg");
				uploadImageRequestData.setFileType("image");
				uploadImage();
			}
		} catch (IOException e) {
			e.printStackTrace();
			showToast("照片上传失败");
		}
	}
	
	//图片上传接口调用
	private void uploadImage(){
		progress.show();
	progress.setCancelable(true);
	uploadImageNetInterface.uploadImage(new JsonHttpEntity<UploadImageRequestData>(this, getString(R.string.id_uploadImage), uploadImageRequestData, false), new CommCallback<UploadImageResponseData>(this,UploadImageResponseData.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
				progress.dismiss();
				// Two failure cases share one message: no response body, or an empty file name.
				if(oRet == null || oRet.getFileName().equals("")){
					showToast("照片上传失败");
				}else{
					// The profile update is chained here, so it runs only after the upload has
					// returned a name.
					uploadUserInfo(oRet.getFileName());
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				progress.dismiss();
				showToast("照片上传失败");
			}
		});
	}
	
	//更新用户信息（昵称和头像）
	private void uploadUserInfo(String fileName){
	// Read when the update starts and kept final so the callback can store the same value; an
	// empty nickname is sent as it is.
	final String nickname  = name.getText().toString().trim();
	progress.show();
	progress.setCancelable(true);
	
	consummateRequestData.setNickName(nickname);
	// Mobile and user id come from the locally stored account info, not from the form fields.
	consummateRequestData.setMobile(AccountHelper.getUserInfo(UpdatePersonalCenter.this).getcUsername());
	consummateRequestData.setUserId(AccountHelper.getUserInfo(UpdatePersonalCenter.this).getcId());
	// The head portrait is the server's upload directory path followed by the returned name, e.g.
	// a name "x.jpg" ends the address with "/image/x.jpg".
	consummateRequestData.setHeadPortrait("http://203.0.113.10:7050/common-file/upload/image/" +fileName);
	consummateNetInterface.updateUserInfo(new JsonHttpEntity<ConsummateRequestData>(this, getString(R.string.id_uploadImage), consummateRequestData, false), new CommCallback<ConsummateResponseData>(this,ConsummateResponseData.class) {
		
		@Override
		public void onSuccess(int statusCode, List<Header> headers, ConsummateResponseData oRet) {
			progress.dismiss();
			// Only flag 1 counts as success; a null body or any other flag shows the network
			// message.
			if(oRet != null && oRet.getFlag() == 1 ){
				// The open personal center is closed and a new one is started below, so it shows
				// the new data.
				PersonalCenter_2_0.instance.finish();
				showToast("修改成功");
				UserInfo userInfo = AccountHelper.getUserInfo(UpdatePersonalCenter.this);
				// Only the nickname is written back to local account info; the head portrait is
				// not stored here.
				userInfo.setcNickname(nickname);
				AccountHelper.setUserInfo(UpdatePersonalCenter.this, userInfo);
				finish();
				Intent intent = new Intent(getApplication(),PersonalCenter_2_0.class);
				startActivity(intent);
			}else{
				showToast("修改失败，请检查网络");
			}
		}
		@Override
		public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
			progress.dismiss();
			showToast("修改失败，请检查网络");
		}
	});
	}
	
	/*****************拍照和选择相册图片*********************/
	
	//拍照
		private void takingPictures() {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The "temp" preferences remember the last capture name. That lets the old file be
			// deleted here, and lets onActivityResult find the file if the camera returns no data.
			SharedPreferences mySharedPreferences = getSharedPreferences("temp", MODE_PRIVATE);
			//删除前一张图片
			PhotoTool.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(), mySharedPreferences.getString("tempName", ""));
			/*设置取名*/
			String fileName =String.valueOf(System.currentTimeMillis())+".jpg";
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("tempName", fileName);
			// commit writes at once, so the name is stored before the camera starts.
			editor.commit();
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			/*返回一张图片*/
			startActivityForResult(openCameraIntent, 1);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A cancelled camera or crop leaves the current image unchanged.
			if (resultCode != RESULT_OK)
				return;
			switch (requestCode) {
			case 1:
				Uri uri;
				// Some camera apps return a content URI in the result. Otherwise the full-size
				// file written to EXTRA_OUTPUT is located by the remembered name.
				if(data!=null && data.getData()!=null){
					uri = data.getData();
					System.out.println("Data");
				}else{
					System.out.println("File");
					String fileName = getSharedPreferences("temp", MODE_PRIVATE).getString("tempName", "");
					 uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName));
				}
				// Every captured image goes through a square 500x500 crop before it can be
				// uploaded.
				cropImage(uri, 500, 500,CROP_PHOTO);
				break;

			case CROP_PHOTO:{
				try {
					// The crop screen writes its output into uritempFile rather than into the
					// result intent.
					InputStream in = getContentResolver().openInputStream(uritempFile);
					Bitmap bit;
					try {
						bit = BitmapFactory.decodeStream(in);
					} finally {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
					photo_image.setImageBitmap(bit);
					//保存到本地
					String uriString = PhotoTool.savePhotoToSDCard(bit, Environment.getExternalStorageDirectory().getAbsolutePath(),
							String.valueOf(System.currentTimeMillis()));
					if (uriString == null) {
						showToast("照片保存失败");
						break;
					}
					//保存Uri
					photoUri = Uri.parse(uriString);
					savePhotoUri(uriString);
				} catch (FileNotFoundException e) {
					// A missing crop output is only logged; the preview and photoUri stay as they
					// were.
					e.printStackTrace();
				}

				break;
			}
			}

		}

		/**
		 * Asks the system crop activity for a 1:1 crop of the given size. The output always goes
		 * to small.jpg in the external storage root, replacing the last crop.
		 */
		public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			uritempFile = Uri.parse("file:///"+Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, requestCode);
		}

	 /**
	  * Stored under "photoUriString" in the same "temp" preferences that hold the capture name.
	  */
	 public void savePhotoUri(String photoUriString) {
		SharedPreferences mySharedPreferences = getSharedPreferences("temp", MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("photoUriString", photoUriString);
		editor.commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getUriFromIntent read the new extras instead of the launch intent.
		setIntent(intent);
		String uriString = getUriFromIntent();
		Bitmap bitmap = BitmapFactory.decodeFile(uriString);
		photo_image.setImageBitmap(bitmap);
		savePhotoUri(uriString);
		// A missing extra clears photoUri, so log() will again ask for a photo.
		photoUri = uriString != null ? Uri.parse(uriString) : null;
	}

	/**
	 * Returns the "photoUri" extra, or null when it is absent or empty; any exception while
	 * reading it also gives null.
	 */
	private String getUriFromIntent() {
		Intent intent = getIntent();
		String result = null;
		try {
			if (intent.getStringExtra("photoUri") != null && !intent.getStringExtra("photoUri").equals("")) {
				result = intent.getStringExtra("photoUri");
			}
		} catch (Exception e) {
		}
		return result;
	}
	 
	@Override
	protected void onPause() {
	    super.onPause();
	    // Analytics pause and resume are paired with the activity lifecycle so sessions are timed.
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}
