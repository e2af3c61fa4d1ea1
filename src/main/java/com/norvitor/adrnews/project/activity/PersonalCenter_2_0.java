/*
 * Shows a doctor's profile screen, lets each field be edited in its own screen, and uploads an
 * avatar and two qualification certificate images. On start it fetches the profile from the
 * server, copies any changed fields into the local user store, fills the text views, and turns the
 * server's check flag into the label of the review button. Rows open edit screens that receive the
 * current value under "personal_date"; only the nickname screen returns a value here. Each image
 * goes from a bottom chooser dialog to the camera or gallery, comes back through onActivityResult
 * keyed by request code, and is then cropped (avatar) or downscaled (certificates). It is then
 * written to a JPEG by putBitmap2File, whose fileName the encoder reads next, and sent through the
 * shared uploadImageRequestData by one of three upload methods. After the server answers, the
 * temporary image directory is deleted.
 */
package com.norvitor.adrnews.project.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.ShowSingleImageActivity;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.UserCheckInfoHelper;
import com.norvitor.adrnews.base.helper.bean.UserCheckInfo;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ImageTools;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.base.utils.UriUtil;
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.project.activity.photo.ShowUploadPhotoDialog;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.data.DoCheckInfoRequestData;
import com.norvitor.adrnews.project.data.DoCheckInfoResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.GetUserInfoNetInterface;
import com.norvitor.adrnews.project.net.UploadImageNetInterface;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * <p> 个人中心 2.0 </p>
 */
public class PersonalCenter_2_0 extends CommActivity implements View.OnClickListener{
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so every code
	 * here and RESPONSE_CODE_VIEW_PIC must stay distinct (1 to 11 and 10004 are).
	 */
	private static final int SELECT_IMG = 1;
	private static final int TAKE_PHOTO = 2;
	private static final int CROP_IMG = 3;
	private static final int CROP_IMG_TO = 6;
	private static final String RAW_HTTP = "basehttpurl";
	private static final int SELECT_IMG_TO = 4;
	private static final int TAKE_PHOTO_TO = 5;
	private static final int TO_UPDATE_NICKNAME = 7;
	/**
	 * Filled in getUserInfo by looking up the numeric city id in the local district database; only
	 * the first entry is shown, as "province,city".
	 */
	List<DistrictBean> city_list;
	Bitmap bitmap;
	NorviTorProgressDialog progress;
	Bitmap myBitmap;

	private RelativeLayout rl_photo;
	private RelativeLayout rl_photo2;
	private RelativeLayout rl_doctor;
	private RelativeLayout rl_name;
	private RelativeLayout rl_n_name;
	private RelativeLayout rl_gende;
	private RelativeLayout rl_city;
	private RelativeLayout rl_hospital;
	private RelativeLayout rl_title;
	private RelativeLayout rl_position;
	private RelativeLayout rl_telephone;
	private RelativeLayout rl_good;
	private RelativeLayout rl_head;
	private RelativeLayout rl_department;
	private ImageView photo;
	private ImageView	photo2;
	private LinearLayout ll_main;
	private ImageView head_image;
	private TextView od_name;
	private TextView doctor_id;
	private TextView n_name;
	private TextView gende;
	private TextView city;
	private TextView hospital;
	private TextView department;
	private TextView title;
	private TextView position;
	private TextView telephone;
	private TextView good;
	private Button doCheck;
	private Bitmap head;
	private TextView nicknameStar;
	private TextView realNameStar;
	private TextView gendeStar;
	private TextView cityStar;
	private TextView hospitalStar;
	private TextView officeStar;
	private TextView titleStar;
	/**
	 * Full image URLs (server file base plus stored file name), rebuilt by getUserInfo and by the
	 * matching upload, and passed to the viewer screens when the avatar or a certificate is
	 * tapped.
	 */
	private String head_image_bing;
	private String docotor_image_bing;
	private String docotor_image_bing_two;
	/**
	 * The s_ fields keep the raw values from the last profile response and are handed to the edit
	 * screens; s_gende keeps the server code ("0" or "1"), not the displayed text.
	 */
	private String s_gende;
	private String s_od_name;
	private String s_n_name;
	private String s_title;
	private String s_city;
	private String s_good;
	private String s_telephone;
	private String s_position;
	private String s_department;
	private String s_hospital;
	private GetUserInfoNetInterface cetUserInfoNetInterface;
	/**
	 * When true, leaving the screen by the back button or the head bar sets result code 2 with
	 * newNickname under "nickname". It is set by a nickname result and by either certificate
	 * upload, in which case newNickname may still be the initial "".
	 */
	private boolean hasUpdateNickname = false;
	private String newNickname = "";
	/**
	 * Null until getUserInfo succeeds; the review button and the upload callbacks check or update
	 * it.
	 */
	private UserInfo theUserInfo;
    /**
     * A full file path (tmpPhoto.jpg at the external storage root), not a directory; both
     * certificate camera captures write to and read back from this same file.
     */
    String SD_CARD_TEMP_DIR;
	private UploadImageRequestData uploadImageRequestData;
	private UploadImageNetInterface uploadImageNetInterface;
	/**
	 * Points at the most recently created instance of this screen; set in onCreate.
	 */
	public static PersonalCenter_2_0 instance = null;
	/**
	 * 0 while the avatar chooser is in use, 1 while either certificate chooser is in use.
	 */
	private int			int_phone;
	private String cameraName = "camera.jpg";
	/**
	 * Path of the JPEG last written by putBitmap2File, read by ImageJsonTool.encodeImage right
	 * after; if storage is not mounted it keeps its previous value.
	 */
	String fileName;
	private byte[] mContent;
	@SuppressLint("SdCardPath")
	public  static String path = "/sdcard/amys/";
	private final int RESPONSE_CODE_VIEW_PIC = 10004;
	private static final int TAKE_PHOTO_CERTIFICATE = 9;
	private static final int SELECT_IMG_CERTIFICATE = 8;
	private static final int TAKE_PHOTO_CERTIFICATE2 = 10;
	private static final int SELECT_IMG_CERTIFICATE2 = 11;
	/**
	 * One dialog reference shared by the three choosers; a new dialog is built only when none is
	 * showing, so a tap while one is open does nothing.
	 */
	ShowUploadPhotoDialog				dialogto = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and initEvent, because initEvent registers listeners
		// on the views and ends with getUserInfo, which needs the progress dialog and network
		// interfaces built in initData.
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_center_2_0);
		initHeadBar();
		instance = this;
		initView();
		initData();
		initEvent();
	}


	/**
	 * The head-bar back button repeats what onBackPressed does: it returns result code 2 with the
	 * nickname when hasUpdateNickname is set, finishes, and then hides the soft keyboard.
	 */
	private void initHeadBar(){
		((TextView)findViewById(R.id.head_text)).setText("个人信息");
		RelativeLayout back = (RelativeLayout)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(hasUpdateNickname){
					Intent intent = new Intent();
					intent.putExtra("nickname", newNickname);
					setResult(2, intent);
				}
				finish();

				
				// peekDecorView returns null when the window has no decor view yet, so the
				// keyboard is hidden only when there is a window token to pass.
				View  view = getWindow().peekDecorView();
				if(view!=null){
					InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
					im.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});
	}

	@Override
	public void initView() {
		//头像
		rl_head = (RelativeLayout) findViewById(R.id.rl_head_main);
		//昵称
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		//行医账号
		rl_doctor = (RelativeLayout) findViewById(R.id.rl_doctor);
		//医生姓名
		rl_n_name = (RelativeLayout) findViewById(R.id.rl_n_name);
		//性别
		rl_gende = (RelativeLayout) findViewById(R.id.rl_gende);
		//城市
		rl_city = (RelativeLayout)findViewById(R.id.rl_city);
		//医院
		rl_hospital = (RelativeLayout) findViewById(R.id.rl_hospital);
		//科室
		rl_department = (RelativeLayout) findViewById(R.id.rl_department);
		//职称
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		//职务
		rl_position = (RelativeLayout) findViewById(R.id.rl_position);
		//联系方式
		rl_telephone = (RelativeLayout) findViewById(R.id.rl_telephone);
		//个人简介
		rl_good = (RelativeLayout) findViewById(R.id.rl_good);
		//执业资格证书
		rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
		//执业资格证书2
		rl_photo2 = (RelativeLayout) findViewById(R.id.rl_photo2);
		//执业资格证书图片
		photo = (ImageView) findViewById(R.id.photo);
		//执业资格证书图片2
		photo2 = (ImageView) findViewById(R.id.photo2);
		//头像图片
		head_image = (ImageView) findViewById(R.id.head_image);
		//整个布局
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		//昵称
		od_name = (TextView) findViewById(R.id.od_name);
		//行医账号
		doctor_id = (TextView) findViewById(R.id.doctor_id);
		//医生姓名
		n_name = (TextView) findViewById(R.id.n_name);
		//性别
		gende = (TextView) findViewById(R.id.gende);
		//城市
		city = (TextView) findViewById(R.id.city);
		//医院
		hospital = (TextView) findViewById(R.id.hospital);
		//科室
		department = (TextView) findViewById(R.id.department);
		//职称
		title = (TextView) findViewById(R.id.title);
		//职务
		position = (TextView) findViewById(R.id.position);
		//联系方式
		telephone = (TextView) findViewById(R.id.telephone);
		//个人简介
		good = (TextView) findViewById(R.id.good);
		//昵称必填项
		nicknameStar = (TextView) findViewById(R.id.nicknameStar);
		//真实姓名必填项
		realNameStar = (TextView) findViewById(R.id.realNameStar);
		//性别必填项
		gendeStar = (TextView) findViewById(R.id.gendeStar);
		//城市必填项
		cityStar = (TextView) findViewById(R.id.cityStar);
		//医院必填项
		hospitalStar = (TextView) findViewById(R.id.hospitalStar);
		//科室必填项
		officeStar = (TextView) findViewById(R.id.officeStar);
		//职称必填项
		titleStar = (TextView) findViewById(R.id.titleStar);
		//审核状态按钮
		doCheck = (Button) findViewById(R.id.doCheck);
	}

	@Override
	public void initData() {
	    // Camera output path for certificate photos; later captures overwrite the same file.
	    SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory() + File.separator + "tmpPhoto.jpg";
		// Image uploads go to a fixed file-server address, while profile and review requests use
		// the configurable base URL from HttpHelper.
		uploadImageNetInterface = new CommRestAdapter<UploadImageNetInterface>(this,
				"http://files.example:7030/", UploadImageNetInterface.class).create();
		uploadImageRequestData = new UploadImageRequestData();
		cetUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class).create();
		//完成时进度条
		progress = new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {

		// Without a network the content is hidden and the base class's no-network layout is shown;
		// a retry then goes through retryLastInterface, which calls getUserInfo again.
		if(!NetUtils.getNetState(this)){
			ll_main.setVisibility(View.GONE);
			showNoNetworkLayout();
		}else{
			ll_main.setVisibility(View.VISIBLE);
		}
		head_image.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_doctor.setOnClickListener(this);
		rl_n_name.setOnClickListener(this);
		rl_city.setOnClickListener(this);
		rl_gende.setOnClickListener(this);
		rl_hospital.setOnClickListener(this);
		rl_department.setOnClickListener(this);
		rl_title.setOnClickListener(this);
		rl_position.setOnClickListener(this);
		rl_telephone.setOnClickListener(this);
		rl_good.setOnClickListener(this);
		rl_photo.setOnClickListener(this);
		rl_photo2.setOnClickListener(this);
		photo.setOnClickListener(this);
		photo2.setOnClickListener(this);
		good.setOnClickListener(this);
		doCheck.setOnClickListener(this);

		// Loads the profile for the first stored user id; everything the screen shows comes from
		// this call's success handler.
		getUserInfo(userIdHelper.getFirstUserId());

	}





	@Override
	public void onClick(View v) {
		// A single listener serves all rows and images; the view id selects either an edit screen,
		// a chooser dialog, an image viewer or the review action.
		Intent intent = null;
		switch(v.getId()){
		case R.id.doCheck:
			// The button text is used as the review state: "待审核" (pending) and "审核已通过" (passed)
			// ignore taps, "审核未通过（查看原因）" shows the server's reason, and any other label, such as
			// "提交审核", tries to submit.
			if(!doCheck.getText().equals("待审核") && !doCheck.getText().equals("审核已通过")){
				if(doCheck.getText().equals("审核未通过（查看原因）")){
					// theUserInfo is set before this label is ever applied in getUserInfo, so it
					// is non-null here; an empty or null reason shows a fixed notice instead.
					if(theUserInfo.getCheckReason() != null && !theUserInfo.getCheckReason().isEmpty())
						showSnackBar(doCheck, theUserInfo.getCheckReason());
					else
						showSnackBar(doCheck,"未录入原因");
				}
				else{
					// Submission goes ahead only when the profile has loaded and ifCheckEmpty()
					// returns true; otherwise a snackbar asks the user to complete the profile.
					if(theUserInfo == null || !theUserInfo.ifCheckEmpty() )
						showSnackBar(doCheck,"您的信息填写不完善");
					else{
						doCheckInfo();
					}
				}
			}
			break;
		// Opens the full-size viewer with the first certificate's URL as last stored in
		// docotor_image_bing.
		case R.id.photo:
			intent = new Intent(getApplicationContext(), ShowSingleImageActivity.class);
			intent.putExtra("personal_date",docotor_image_bing);
			startActivity(intent);
			break;
		case R.id.head_image:    //头像展示
			intent = new Intent(getApplicationContext(), HeadImageBing.class);
			intent.putExtra("personal_date",head_image_bing);
			startActivity(intent);
			break;
		case R.id.rl_head_main:   //头像修改
			dialogshow();
			break;
		// Only the nickname screen is started for a result (TO_UPDATE_NICKNAME); the other edit
		// screens are started without one, and this screen refreshes their fields only when
		// getUserInfo runs again.
		case R.id.rl_name:
			intent = new Intent(this, UpdateNickName_2_0.class);
			intent.putExtra("personal_date",s_od_name);
			startActivityForResult(intent,TO_UPDATE_NICKNAME);
			break;
		case R.id.rl_n_name:
			intent = new Intent(this, UpdateName_2_0.class);
			intent.putExtra("personal_date",s_n_name);
			startActivity(intent);
			break;
		case R.id.rl_gende:
			intent = new Intent(this, UpdateGende_2_0.class);
			intent.putExtra("personal_date",s_gende);
			startActivity(intent);
			break;
		case R.id.rl_city:
			intent = new Intent(this, UpdateCity_2_0.class);
			intent.putExtra("personal_date",s_city);
			startActivity(intent);
			break;
		case R.id.rl_hospital:
			intent = new Intent(this, UpdateHospital_2_0.class);
			intent.putExtra("personal_date",s_hospital);
			startActivity(intent);
			break;
		case R.id.rl_department:
			intent = new Intent(this, UpdateDepartment_2_0.class);
			intent.putExtra("personal_date",s_department);
			startActivity(intent);
			break;
		case R.id.rl_title:
			intent = new Intent(this, UpdateTitle_2_0.class);
			intent.putExtra("personal_date",s_title);
			startActivity(intent);
			break;
		case R.id.rl_position:
			intent = new Intent(this, UpdatePosition_2_0.class);
			intent.putExtra("personal_date",s_position);
			startActivity(intent);
			break;
		case R.id.rl_telephone:
			intent = new Intent(this, UpdateTelet_2_0.class);
			intent.putExtra("personal_date",s_telephone);
			startActivity(intent);
			break;
		case R.id.rl_good:
			intent = new Intent(this, UpdateDesc_2_0.class);
			intent.putExtra("personal_date",s_good);
			startActivity(intent);
			break;
		// Tapping the introduction text itself opens the same description editor as tapping its
		// row.
		case R.id.good:
			intent = new Intent(this, UpdateDesc_2_0.class);
			intent.putExtra("personal_date",s_good);
			startActivity(intent);
			break;
		case R.id.rl_photo:
			dialogshow_Qualification();
			break;
		case R.id.rl_photo2:
			dialogshow_Qualification2();
			break;
		case R.id.photo2:
			intent = new Intent(getApplicationContext(), ShowSingleImageActivity.class);
			intent.putExtra("personal_date",docotor_image_bing_two);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Description: 做审核提示
	 */
	private void doCheckInfo() {
		// Submits the profile for review for the first stored user id. A response flag of 1
		// changes the button to pending and caches check flag "2", the same code getUserInfo maps
		// to pending; any other flag or a failure shows a failure toast and leaves the label
		// unchanged.
		cetUserInfoNetInterface.doCheckUserInfo(
				new JsonHttpEntity<DoCheckInfoRequestData>(this, getString(R.string.id_uploadImage),
						new DoCheckInfoRequestData(userDao.getFirstUserId()), true),
				new CommCallback<DoCheckInfoResponseData>(this, DoCheckInfoResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> header,
							DoCheckInfoResponseData oRet) {
						if(oRet.getFlag() == 1){
							showToast("提交审核成功");
							doCheck.setText("待审核");
							UserCheckInfo newCheckInfo = new UserCheckInfo();
							newCheckInfo.setCheckFlag("2");
							UserCheckInfoHelper.setUserCheckInfo(PersonalCenter_2_0.this,newCheckInfo);

						}else{
							showToast("提交审核失败");
						}
					}
					@Override
					public void onFailure(int responseCode, JsonHttpHeader responseHeader,
						Throwable basicErrorMsg, RetrofitError errorDetail) {
						showToast("提交审核失败");
					}
				});
	}


	//上传头像和照片提交的接口

	private void uploadImage() {
		// Uploads the avatar already encoded into uploadImageRequestData by onActivityResult. On
		// success it resets the button to "提交审核" so the changed profile can be resubmitted, and
		// shows the new image with a default drawable on error. It also writes the file name to
		// theUserInfo, the local store and UpdateAll under "cHeadportrait".
		if(!NetUtils.getNetState(this)){
			ll_main.setVisibility(View.GONE);
			showNoNetworkLayout();
		}else{
			ll_main.setVisibility(View.VISIBLE);

			/** 打开进度条 */
			progress.show();
			/** 设置进度条可取消 */
			progress.setCancelable(true);
			uploadImageNetInterface.uploadImage(
					new JsonHttpEntity<UploadImageRequestData>(this, getString(R.string.id_uploadImage),
							uploadImageRequestData, true),
					new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
						@Override
						public void onSuccess(int statusCode, List<Header> header,
								UploadImageResponseData oRet) {
							progress.dismiss();
							// A response counts as a success only when it carries a non-empty
							// server file name; that name is appended to the server file base to
							// build the image URL.
							if(oRet != null && !oRet.getFileName().equals("")){

								showToast("照片上传成功");

								//显示头像
								doCheck.setText("提交审核");
								Picasso.with(PersonalCenter_2_0.this).load("http://files.example:7030/common-file/upload/tx/"+oRet.getFileName()).error(R.drawable.video_head_iamge).into(head_image);
								if(theUserInfo != null){
									theUserInfo.setcHeadportrait(oRet.getFileName());
								}
								userDao.updateUserData("cHeadportrait", oRet.getFileName());
								head_image_bing = "http://files.example:7030/common-file/upload/tx/"+oRet.getFileName();

								UpdateAll updateAll = new UpdateAll(PersonalCenter_2_0.this,"cHeadportrait",oRet.getFileName(),userIdHelper.getFirstUserId());
								updateAll.all();
							}else{
								showToast("照片上传失败");
							}
							// The temporary directory is removed after both a successful and a
							// rejected response, taking every JPEG putBitmap2File has written
							// there; the failure handler does not remove it.
							String path_amys = "/sdcard/amys";
							File file = new File(path_amys);
							deleteFile(file);
						}

						@Override
						public void onFailure(int responseCode, JsonHttpHeader responseHeader,
								Throwable basicErrorMsg, RetrofitError errorDetail) {
							progress.dismiss();
							// Connectivity is checked again on failure: when offline the base
							// class's doNoNetwork runs, otherwise the header's exception text is
							// shown.
							if(!NetUtils.getNetState(PersonalCenter_2_0.this)){
								doNoNetwork();
							}else{
								if(responseHeader != null && !"".equals(responseHeader)){
									showToast(responseHeader.getException()+"");
								}
							}
						}
					});
		}
	}


	/**
	 * Uploads the first certificate image. It works like uploadImage, but on success it updates
	 * the photo view, the "qualificationimage" field and docotor_image_bing, and sets
	 * hasUpdateNickname so that leaving the screen returns result code 2. On failure while online
	 * it shows a generic toast before the header's exception text.
	 */
	private void uploadImageto() {
		if(!NetUtils.getNetState(this)){
			ll_main.setVisibility(View.GONE);
			showNoNetworkLayout();
		}else{
			ll_main.setVisibility(View.VISIBLE);
			/** 打开进度条 */
			progress.show();
			/** 设置进度条可取消 */
			progress.setCancelable(true);
			uploadImageNetInterface.uploadImage(
					new JsonHttpEntity<UploadImageRequestData>(this, getString(R.string.id_uploadImage),
							uploadImageRequestData, true),
					new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
						@Override
						public void onSuccess(int statusCode, List<Header> header,
								UploadImageResponseData oRet) {
							progress.dismiss();
							if(oRet != null && !oRet.getFileName().equals("")){
								showToast("上传成功");
								doCheck.setText("提交审核");
								hasUpdateNickname = true;
								//显示照片
								showPhoto("http://files.example:7030/common-file/upload/tx/"+oRet.getFileName());
								if(theUserInfo != null){
									theUserInfo.setQualificationimage(oRet.getFileName());
								}
								userDao.updateUserData("qualificationimage", oRet.getFileName());
								docotor_image_bing = "http://files.example:7030/common-file/upload/tx/"+oRet.getFileName();

								UpdateAll updateAll = new UpdateAll(PersonalCenter_2_0.this,"qualificationimage",oRet.getFileName(),userIdHelper.getFirstUserId());
								updateAll.all();
							}else{
								showToast("照片上传失败");
							}
							String path_amys = "/sdcard/amys";

							File file = new File(path_amys);
							deleteFile(file);
						}

						@Override
						public void onFailure(int responseCode, JsonHttpHeader responseHeader,
								Throwable basicErrorMsg, RetrofitError errorDetail) {
							progress.dismiss();
							if(!NetUtils.getNetState(PersonalCenter_2_0.this)){
								doNoNetwork();
							}else{
								showToast("上传失败");
								if(responseHeader != null && !"".equals(responseHeader)){
									showToast(responseHeader.getException()+"");
								}
							}
						}
					});
		}
	}



	/**
	 * Uploads the second certificate image with the same flow as uploadImageto, but it updates
	 * photo2 and docotor_image_bing_two.
	 */
	private void uploadImagetwo() {
		if(!NetUtils.getNetState(this)){
			ll_main.setVisibility(View.GONE);
			showNoNetworkLayout();
		}else{
			ll_main.setVisibility(View.VISIBLE);
			/** 打开进度条 */
			progress.show();

			/** 设置进度条可取消 */
			progress.setCancelable(true);
			uploadImageNetInterface.uploadImage(
					new JsonHttpEntity<UploadImageRequestData>(this, getString(R.string.id_uploadImage),
							uploadImageRequestData, true),
					new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
						@Override
						public void onSuccess(int statusCode, List<Header> header,
								UploadImageResponseData oRet) {
							progress.dismiss();
							if(oRet != null && !oRet.getFileName().equals("")){
								showToast("上传成功");
								doCheck.setText("提交审核");
								hasUpdateNickname = true;
								showPhoto2("http://files.example:7030/common-file/upload/tx/"+oRet.getFileName());
								if(theUserInfo != null){
									theUserInfo.setQualificationimgtwo(oRet.getFileName());
								}
								// The local store column is "qualificationimagetwo", while
								// UpdateAll below is given "qualificationimgtwo"; each call keeps
								// its own key.
								userDao.updateUserData("qualificationimagetwo", oRet.getFileName());
								docotor_image_bing_two = "http://files.example:7030/common-file/upload/tx/"+oRet.getFileName();

								UpdateAll updateAll = new UpdateAll(PersonalCenter_2_0.this,"qualificationimgtwo",oRet.getFileName(),userIdHelper.getFirstUserId());
								updateAll.all();

							}else{
								showToast("照片上传失败");
							}

							String path_amys = "/sdcard/amys";

							File file = new File(path_amys);
							deleteFile(file);
						}

						@Override
						public void onFailure(int responseCode, JsonHttpHeader responseHeader,
								Throwable basicErrorMsg, RetrofitError errorDetail) {
							progress.dismiss();
							if(!NetUtils.getNetState(PersonalCenter_2_0.this)){
								doNoNetwork();
							}else{
								showToast("上传失败");
								if(responseHeader != null && !"".equals(responseHeader)){
									showToast(responseHeader.getException()+"");
								}
							}
						}
					});
		}
	}

	/**
	 * Description: 获取用户信息接口
	 */
	private void getUserInfo(long id){
		// Fetches the full profile for the given user id and is the only place that fills the
		// screen's fields. Callers are initEvent on start and retryLastInterface after a
		// no-network retry.
		if(!NetUtils.getNetState(this)){
			ll_main.setVisibility(View.GONE);
			showNoNetworkLayout();
		}else{
			ll_main.setVisibility(View.VISIBLE);
			/** 打开进度条 */
			progress.show();
			/** 设置进度条可取消 */
			progress.setCancelable(true);
			cetUserInfoNetInterface.getUserInfo(
					new JsonHttpEntity<UserInfoRequestData>(this,"all",
							new UserInfoRequestData(id),true),
					new CommCallback<UserInfoResponseData>(this,UserInfoResponseData.class) {
						@Override
						public void onSuccess(int statusCode, List<Header> header,
								UserInfoResponseData oRet) {
							// The whole response profile is cached through AccountHelper before
							// any field is read.
							AccountHelper.setUserInfo(PersonalCenter_2_0.this, oRet.getUserInfo());
							/** 关闭ProgressBar */
							progress.dismiss();
							theUserInfo = oRet.getUserInfo();
							userDao.updateUserData("checkFlag",oRet.getUserInfo().getCheckFlag());
							// Each server field is compared with the logged-in user in the local
							// store, and only the fields that differ are written, from nickname
							// through introduction.
							if(!theUserInfo.getcNickname().equals(userDao.getLoginUser().getNickName())){
								userDao.updateUserData("nickName",theUserInfo.getcNickname());
							}
							if(!theUserInfo.getUserSex().equals(userDao.getLoginUser().getUserSex())){
								userDao.updateUserData("userSex",theUserInfo.getUserSex());
							}
							if(!theUserInfo.getCity().equals(userDao.getLoginUser().getCity())){
								userDao.updateUserData("city",theUserInfo.getCity());
							}
							if(!theUserInfo.getHospitalName().equals(userDao.getLoginUser().getHospitalName())){
								userDao.updateUserData("hospitalName",theUserInfo.getHospitalName());
							}
							if(!theUserInfo.getOffice().equals(userDao.getLoginUser().getOffice())){
								userDao.updateUserData("office",theUserInfo.getOffice());
							}
							if(!theUserInfo.getTitle().equals(userDao.getLoginUser().getTitle())){
								userDao.updateUserData("title",theUserInfo.getTitle());
							}
							if(!theUserInfo.getPositions().equals(userDao.getLoginUser().getPositions())){
								userDao.updateUserData("positions",theUserInfo.getPositions());
							}
							if(!theUserInfo.getPhone().equals(userDao.getLoginUser().getPhone())){
								userDao.updateUserData("phone",theUserInfo.getPhone());
							}
							if(!theUserInfo.getIntroduction().equals(userDao.getLoginUser().getIntroduction())){
								userDao.updateUserData("introduction",theUserInfo.getIntroduction());
							}
							// Check flag codes: "0" shows submit, "1" passed, "2" pending, "3"
							// failed with a reason to view; any other value leaves the button's
							// current text.
							switch(oRet.getUserInfo().getCheckFlag()){
							case "0":
								doCheck.setText("提交审核");
								break;
							case "1":
								doCheck.setText("审核已通过");
								break;
							case "2":
								doCheck.setText("待审核");
								break;
							case "3":
								doCheck.setText("审核未通过（查看原因）");
								break;
							}
							// The sex code "0" shows male and "1" female; any other code leaves
							// the text view as it was, while s_gende still takes the raw code.
							if("0".equals(oRet.getUserInfo().getUserSex())){
								gende.setText("男");
							}else if("1".equals(oRet.getUserInfo().getUserSex())){
								gende.setText("女");
							}
							s_gende = oRet.getUserInfo().getUserSex();
							od_name.setText(oRet.getUserInfo().getcNickname());
							s_od_name = oRet.getUserInfo().getcNickname();

							String username = oRet.getUserInfo().getcUsername();
							doctor_id.setText(username);

							n_name.setText(oRet.getUserInfo().getUserName());
							s_n_name = oRet.getUserInfo().getUserName();
							hospital.setText(oRet.getUserInfo().getHospitalName());
							s_hospital = oRet.getUserInfo().getHospitalName();
							department.setText(oRet.getUserInfo().getOffice());
							s_department = oRet.getUserInfo().getOffice();
							title.setText(oRet.getUserInfo().getTitle());
							s_title = oRet.getUserInfo().getTitle();
							position.setText(oRet.getUserInfo().getPositions());
							s_position = oRet.getUserInfo().getPositions();
							telephone.setText(oRet.getUserInfo().getPhone());
							s_telephone = oRet.getUserInfo().getPhone();
							good.setText(oRet.getUserInfo().getIntroduction());
							s_good = oRet.getUserInfo().getIntroduction();
							// A null or empty avatar name shows the default drawable; otherwise
							// Picasso loads the server file.
							if(oRet.getUserInfo().getcHeadportrait()==null || "".equals(oRet.getUserInfo().getcHeadportrait())){
								head_image.setImageResource(R.drawable.video_head_iamge);
							}else{
								Picasso.with(PersonalCenter_2_0.this).load( "http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getcHeadportrait()).into(head_image);
							}
							// The viewer URL is built even when the avatar name is empty or null,
							// giving the bare base path or one ending in "null".
							head_image_bing = "http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getcHeadportrait();

							// Both certificate images are loaded from their URLs unconditionally;
							// the 16:9 placeholder shows until Picasso finishes or fails.
							showPhoto("http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getQualificationimage());
							showPhoto2("http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getQualificationimgtwo());
							docotor_image_bing = "http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getQualificationimage();
							docotor_image_bing_two = "http://files.example:7030/common-file/upload/tx/"+oRet.getUserInfo().getQualificationimgtwo();
							s_city = oRet.getUserInfo().getCity();
							// The city field holds a numeric district id, which is parsed and
							// looked up in the local district database; an empty or null city
							// skips the lookup, so city_list keeps any earlier result.
							if(oRet.getUserInfo().getCity() != null && !"".equals(oRet.getUserInfo().getCity())){
								city_list = DistinctDatabaseHelper.getInstance(PersonalCenter_2_0.this).queryCityProvince(Integer.parseInt(oRet.getUserInfo().getCity()));
							}
							// For example, a first row with province name "A" and city name "B"
							// shows as "A,B"; with no rows the city text is left unchanged.
							if(!"".equals(city_list) && city_list != null && city_list.size()>0){
								String s_city = city_list.get(0).getDistrictProvincialname()+","+city_list.get(0).getDistrictCityname();
								city.setText(s_city);
							}
						}

						@Override
						public void onFailure(int responseCode, JsonHttpHeader responseHeader,
								Throwable basicErrorMsg, RetrofitError errorDetail) {
							progress.dismiss();
							if(!NetUtils.getNetState(PersonalCenter_2_0.this)){
								doNoNetwork();
							}else{
								if(responseHeader != null && !"".equals(responseHeader)){
									showToast(responseHeader.getException()+"");
								}
							}
						}
					});
		}
	}


	/**
	 * Sizes the first certificate view to a 16:9 box, then lets Picasso center-crop the image into
	 * exactly that box. The width is the screen width minus the dimen73dp resource, and the height
	 * is that width times 9/16. For example, a 1080 px screen and a 219 px resource give a width
	 * of 861 and a height of 861*9/16 = 7749/16 = 484 in integer arithmetic.
	 */
	private void showPhoto(String url) {

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo.getLayoutParams();

		params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen73dp);

		// Multiplying by 9 before dividing by 16 keeps precision in integer arithmetic; the result
		// is truncated toward zero.
		params.height =(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen73dp)) * 9/16;

		photo.setMaxWidth(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dimen50dp));
		photo.setMaxHeight(ScreenUtils.getScreenWidth(this) * 5);

		photo.setLayoutParams(params);
		Picasso.with(this).load(url).centerCrop().placeholder(R.drawable.default_16_9).resize(params.width,params.height).into(photo);
	}


	/**
	 * Same sizing and loading as showPhoto, applied to the second certificate view.
	 */
	private void showPhoto2(String url) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo2.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen73dp);
		params.height =(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen73dp)) * 9/16;

		photo2.setMaxWidth(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dimen50dp));
		photo2.setMaxHeight(ScreenUtils.getScreenWidth(this) * 5);

		photo2.setLayoutParams(params);
		Picasso.with(this).load(url).centerCrop().placeholder(R.drawable.default_16_9).resize(params.width,params.height).into(photo2);
	}

	/**
	 * Avatar chooser. The camera choice writes to a new file named from the current time in
	 * milliseconds, and the gallery choice picks an image; both then go through cropPhoto in
	 * onActivityResult.
	 */
	private void dialogshow() {
		int_phone = 0;
		if (dialogto == null || !dialogto.isShowing()) {
			int_phone = 0;
			dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {
				@Override
				public void onClick(View v) {
					int_phone = 0;
					switch (v.getId()) {
					case R.id.dialog_layout:
						int_phone = 0;
						dialogto.dismiss();
						break;
					case R.id.take_btn:
						int_phone = 0;

						Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
						// The "tempName" preference remembers the last camera file: the previous
						// photo is deleted first, and the new name is committed before the camera
						// starts, so TAKE_PHOTO can rebuild the path when the camera returns no
						// data.
						SharedPreferences sharedPreferences = getSharedPreferences("temp",	MODE_PRIVATE);
						// 删除前一张
						ImageTools.deletePhotoAtPathAndName(Environment
								.getExternalStorageDirectory().getAbsolutePath(),
								sharedPreferences.getString("tempName", ""));
						// 指定存储路径，这里指定的是SD卡根目录下以当前时间命名的jpg文件
						String fileName = String.valueOf(System.currentTimeMillis())+ ".jpg";
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("tempName", fileName);
						editor.commit();
						Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
						intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent2, TAKE_PHOTO);
						dialogto.dismiss();
						break;
					case R.id.select_img:
						int_phone = 0;
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
						startActivityForResult(intent, SELECT_IMG);
						dialogto.dismiss();
						break;
					case R.id.cancel_btn:
						int_phone = 0;
						dialogto.dismiss();
						break;
					default:
						int_phone = 0;
					}
				}
			});
			int_phone = 0;
			dialogto.getWindow().setGravity(Gravity.BOTTOM);
			dialogto.show();
		}
	}

	/**
	 * Chooser for the first certificate. The camera writes to the fixed SD_CARD_TEMP_DIR file and
	 * is offered only when external storage is mounted; otherwise a toast is shown. Either way the
	 * dialog closes, and results arrive as TAKE_PHOTO_CERTIFICATE or SELECT_IMG_CERTIFICATE.
	 */
	private void dialogshow_Qualification() {
		int_phone = 1;
		if (dialogto == null || !dialogto.isShowing()) {
			int_phone = 1;
			dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog,
					new ShowUploadPhotoDialog.UploadingPhotoDialog() {
				@Override
				public void onClick(View v) {
					int_phone = 1;
					switch (v.getId()) {
					case R.id.dialog_layout:
						int_phone = 1;
						dialogto.dismiss();
						break;
					case R.id.take_btn:
						int_phone = 1;
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							//根据文件地址创建文件，并且插入一张图片
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SD_CARD_TEMP_DIR)));
							startActivityForResult(intent,
									TAKE_PHOTO_CERTIFICATE);
						} else {
							showToast("sdcard不可用");
						}
						dialogto.dismiss();
						break;
					case R.id.select_img:
						int_phone = 1;
						Intent intent2 = new Intent(Intent.ACTION_PICK, null);
						intent2.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
						startActivityForResult(intent2,
								SELECT_IMG_CERTIFICATE);
						dialogto.dismiss();
						break;
					case R.id.cancel_btn:
						int_phone = 1;
						dialogto.dismiss();
						break;
					default:
						int_phone = 1;
					}
				}
			});
			int_phone = 1;
			dialogto.getWindow().setGravity(Gravity.BOTTOM);
			dialogto.show();
		}
	}

	/**
	 * Chooser for the second certificate; it is identical to the first except that results arrive
	 * as TAKE_PHOTO_CERTIFICATE2 or SELECT_IMG_CERTIFICATE2.
	 */
	private void dialogshow_Qualification2() {
		int_phone = 1;
		if (dialogto == null || !dialogto.isShowing()) {
			int_phone = 1;
			dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog,
					new ShowUploadPhotoDialog.UploadingPhotoDialog() {
				@Override
				public void onClick(View v) {
					int_phone = 1;
					switch (v.getId()) {
					case R.id.dialog_layout:
						int_phone = 1;
						dialogto.dismiss();
						break;
					case R.id.take_btn:
						int_phone = 1;
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							//根据文件地址创建文件，并且插入一张图片
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SD_CARD_TEMP_DIR)));
							startActivityForResult(intent,
									TAKE_PHOTO_CERTIFICATE2);
						} else {
							showToast("sdcard不可用");
						}
						dialogto.dismiss();
						break;
					case R.id.select_img:
						int_phone = 1;
						Intent intent2 = new Intent(Intent.ACTION_PICK, null);
						intent2.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
						startActivityForResult(intent2,
								SELECT_IMG_CERTIFICATE2);
						dialogto.dismiss();
						break;
					case R.id.cancel_btn:
						int_phone = 1;
						dialogto.dismiss();
						break;
					default:
						int_phone = 1;
					}
				}
			});
			int_phone = 1;
			dialogto.getWindow().setGravity(Gravity.BOTTOM);
			dialogto.show();
		}
	}


	@Override
	public void onBackPressed() {
		// Result code 2 tells the caller a change was made; the caller reads the new nickname from
		// the "nickname" extra.
		if(hasUpdateNickname){
			Intent intent = new Intent();
			intent.putExtra("nickname", newNickname);
			setResult(2, intent);
		}

		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each request code continues one image or nickname flow; a break inside an inner catch
		// leaves the whole switch, which skips the rest of that flow.
		switch (requestCode) {
		case TAKE_PHOTO: //从相机取图片
			if (resultCode == RESULT_OK) {
				// Some camera apps return the saved image's uri in the result intent and others
				// return none when EXTRA_OUTPUT was given, so the name saved in "temp"/"tempName"
				// is used as the fallback.
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
					System.out.println("Data");
				} else {
					System.out.println("File");
					SharedPreferences sharedPreferences = getSharedPreferences(
							"temp", MODE_PRIVATE);
					String fileName = sharedPreferences.getString("tempName", "");
					uri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), fileName));
				}
				cropPhoto(uri);
			}
			break;
		case SELECT_IMG: //从相册取图片
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());
			}
			break;
		// The resultCode is not checked here; a cancelled crop usually has no data and is skipped.
		// The crop returns its bitmap in the "data" extra because cropPhoto asked for return-data,
		// and null extras throw inside the try, which shows an error toast.
		case CROP_IMG://切完图片以后
			if (data != null) {
				Bundle extras = data.getExtras();
				try{
					head = extras.getParcelable("data");
				}catch(NullPointerException e){
					e.printStackTrace();
					showToast(getResources().getString(R.string.get_photo_error));
					break;
				}
				if (head != null) {
					// The crop bitmap must be written to a file first, since encodeImage reads
					// from the path that putBitmap2File stores in fileName.
					putBitmap2File(head);
					String imageEncodeString="";
					try {
						imageEncodeString = ImageJsonTool.encodeImage(fileName);

						// An empty or null encoding skips the upload without any message.
						if(imageEncodeString != null && !imageEncodeString.equals("")){
							uploadImageRequestData.setFileStr(imageEncodeString);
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
		// These codes use cropPhoto_To, whose result comes back as CROP_IMG_TO and, like the
		// avatar crop, ends in uploadImage.
		case SELECT_IMG_TO: //从相册取图片
			if (resultCode == RESULT_OK) {
				cropPhoto_To(data.getData());

			}
			break;
		case TAKE_PHOTO_TO: //从相机取图片
			if (resultCode == RESULT_OK) {
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
					System.out.println("Data");
				} else {
					System.out.println("File");
					SharedPreferences sharedPreferences = getSharedPreferences(
							"temp", MODE_PRIVATE);
					String fileName = sharedPreferences.getString("tempName", "");
					uri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), fileName));

				}
				cropPhoto_To(uri);
			}
			break;

		case CROP_IMG_TO://切完图片以后
			if (data != null) {
				Bundle extras = data.getExtras();
				try{
					head = extras.getParcelable("data");
				}catch(NullPointerException e){
					e.printStackTrace();
					showToast(getResources().getString(R.string.get_photo_error));
					break;
				}
				if (head != null) {
					putBitmap2File(head);
					String imageEncodeString="";
					try {
						imageEncodeString = ImageJsonTool.encodeImage(fileName);
						if(imageEncodeString != null && !imageEncodeString.equals("")){


							uploadImageRequestData.setFileStr(imageEncodeString);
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
		case TO_UPDATE_NICKNAME: //修改昵称完成后返回的昵称
			// The nickname screen reports a change with result code 1 and the "nickname" extra;
			// the new name is shown, kept for the back result, and the button returns to "提交审核".
			if(resultCode == 1){
				if(data != null){
					hasUpdateNickname = true;
					newNickname = data.getStringExtra("nickname");
					s_od_name = newNickname;
					od_name.setText(newNickname);
					doCheck.setText("提交审核");

				}
			}
			break;
		case SELECT_IMG_CERTIFICATE: // 取本地图片
			if (requestCode == SELECT_IMG_CERTIFICATE && resultCode == RESULT_OK&& null != data) {

				// The progress dialog is shown before decoding so it covers the slow local work as
				// well; every failure branch below dismisses it, because the upload callbacks
				// dismiss it only after a request has been sent.
				progress.show();

				Uri selectedImage = data.getData();

				// Resolves the gallery uri to a file path. If the file cannot be decoded,
				// decodeFile yields null and comp throws on it, which lands in the catch that
				// shows the error toast.
				String picturePath = UriUtil.getImageAbsolutePath(this, selectedImage);

				try{
					// The image is downscaled and recompressed before being written, so large
					// photos are shrunk before encoding.
					Bitmap newBitmap = comp(BitmapFactory.decodeFile(picturePath));
					putBitmap2File(newBitmap);
				}catch(Exception e){
					showToast(getResources().getString(R.string.get_photo_error));
					e.printStackTrace();
					progress.dismiss();
					break;
				}

				String imageEncodeString = "";
				try {
					imageEncodeString = ImageJsonTool.encodeImage(fileName);
					if(imageEncodeString != null && !imageEncodeString.equals("")){
						uploadImageRequestData.setFileStr(imageEncodeString);
						uploadImageRequestData.setFileExt("jpg");
						uploadImageRequestData.setFileType("image");
						uploadImageto();
					}else{
						progress.dismiss();
					}

				} catch (IOException e) {
					e.printStackTrace();
					progress.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
					progress.dismiss();
				}

			}
			break;



		// The camera wrote to the fixed SD_CARD_TEMP_DIR file, so the result intent is not read; a
		// missing or undecodable file fails inside comp and is reported by the toast.
		case TAKE_PHOTO_CERTIFICATE://相机文件
			if (resultCode == RESULT_OK) {
				getContentResolver();
				try {
					progress.show();
					File f = new File(SD_CARD_TEMP_DIR);

					//缩放
					try {
						Bitmap newBitmap = comp(BitmapFactory.decodeFile(f.getAbsolutePath()));
						putBitmap2File(newBitmap);
					} catch (Exception e) {
						showToast(getResources().getString(R.string.get_photo_error));
						e.printStackTrace();
						progress.dismiss();
						break;
					}
					// fileName here is the file that putBitmap2File just wrote, not the camera
					// file.
					String imageEncodeString = ImageJsonTool.encodeImage(fileName);
					if(imageEncodeString != null && !imageEncodeString.equals("")){
						uploadImageRequestData.setFileStr(imageEncodeString);
						uploadImageRequestData.setFileExt("jpg");
						uploadImageRequestData.setFileType("image");
						uploadImageto();
					}else{
						progress.dismiss();
					}
				} catch (FileNotFoundException e) {
					progress.dismiss();
					e.printStackTrace();
				}
				catch (IOException ioe){
					progress.dismiss();
					ioe.printStackTrace();
				} catch (Exception e) {
					progress.dismiss();
					e.printStackTrace();
				}
			}
			break;



		// Same flow as SELECT_IMG_CERTIFICATE, ending in uploadImagetwo for the second
		// certificate.
		case SELECT_IMG_CERTIFICATE2: // 取本地图片
			if (requestCode == SELECT_IMG_CERTIFICATE2 && resultCode == RESULT_OK&& null != data) {

				progress.show();


				Uri selectedImage = data.getData();

				String picturePath = UriUtil.getImageAbsolutePath(this, selectedImage);

				try{
					Bitmap newBitmap = comp(BitmapFactory.decodeFile(picturePath));
					putBitmap2File(newBitmap);
				}catch(Exception e){
					showToast(getResources().getString(R.string.get_photo_error));
					e.printStackTrace();
					progress.dismiss();
					break;
				}

				String imageEncodeString = "";
				try {
					imageEncodeString = ImageJsonTool.encodeImage(fileName);
					if(imageEncodeString != null && !imageEncodeString.equals("")){
						uploadImageRequestData.setFileStr(imageEncodeString);
						uploadImageRequestData.setFileExt("jpg");
						uploadImageRequestData.setFileType("image");
						uploadImagetwo();
					}else{
						progress.dismiss();
					}

				} catch (IOException e) {
					e.printStackTrace();
					progress.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
					progress.dismiss();
				}

			}
			break;



		// Same flow as TAKE_PHOTO_CERTIFICATE, ending in uploadImagetwo; both certificate cameras
		// share one temp file.
		case TAKE_PHOTO_CERTIFICATE2://相机文件
			if (resultCode == RESULT_OK) {
				try {
					progress.show();
					File f = new File(SD_CARD_TEMP_DIR);

					//缩放
					try {
						Bitmap newBitmap = comp(BitmapFactory.decodeFile(f.getAbsolutePath()));

						putBitmap2File(newBitmap);
					} catch (Exception e) {
						showToast(getResources().getString(R.string.get_photo_error));
						e.printStackTrace();
						progress.dismiss();
						break;
					}
					String imageEncodeString = ImageJsonTool.encodeImage(fileName);
					if(imageEncodeString != null && !imageEncodeString.equals("")){
						uploadImageRequestData.setFileStr(imageEncodeString);
						uploadImageRequestData.setFileExt("jpg");
						uploadImageRequestData.setFileType("image");
						uploadImagetwo();
					}else{
						progress.dismiss();
					}
				} catch (FileNotFoundException e) {
					progress.dismiss();
					e.printStackTrace();
				}
				catch (IOException ioe){
					progress.dismiss();
					ioe.printStackTrace();
				} catch (Exception e) {
					progress.dismiss();
					e.printStackTrace();
				}
			}
			break;


		case RESPONSE_CODE_VIEW_PIC:

			if (resultCode == RESULT_OK) {

				String list = data.getStringExtra("delete_list");
				int grid_num = data.getIntExtra("grid_num", 0);
				// A non-empty "delete_list" is split on spaces; an empty one returns at once, so
				// super.onActivityResult is not called for that case.
				if(!"".equals(list)){
					String[] bb = list.split(" ");
				}else{
					return;
				}
			}
			break;
		}

		// Every code, including ones not handled above, is still passed to the base activity.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Decodes a whole byte array with the given options, or with defaults when opts is null; null
	 * bytes give null.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}



	/**
	 * Reads the stream to its end in 1 KB chunks and returns every byte read; it closes the
	 * caller's stream as well as its own buffer.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}
	//本地读
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap=null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap  = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Asks the system crop screen for a square crop scaled to 300x300 and returned as a bitmap in
	 * the result's "data" extra, which the CROP_IMG branch reads.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, CROP_IMG);
	}

	/**
	 * Like cropPhoto but with no fixed aspect ratio and a 442x312 output; the result comes back as
	 * CROP_IMG_TO.
	 */
	public void cropPhoto_To(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 442);
		intent.putExtra("outputY", 312);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, CROP_IMG_TO);
	}


	/**
	 * Shrinks a bitmap in three steps: JPEG re-encoding, sampled decoding, then quality
	 * compression. The first encode is at quality 100 and is redone at 50 when it exceeds 1024 KB.
	 * The bytes are then decoded with a sample size chosen from the longer side, against 720 px
	 * for landscape images and 1280 px for portrait ones. A null image throws here, which the
	 * certificate flows catch.
	 */
	private Bitmap comp(Bitmap image) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, the decoder only fills outWidth and outHeight without
		// allocating pixels, so the size is known before the real decode.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 这里设置高度为1280f
		float ww = 720f;// 这里设置宽度为720f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// For example, 4000x3000 gives be = (int)(4000/720) = 5, and 3000x4000 gives
		// (int)(4000/1280) = 3. A square image, or one within both limits, keeps 1; the decoder
		// may round the sample size down to a power of two.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}

		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		// A fresh stream is needed because the bounds-only decode already consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}


	/**
	 * Writes the bitmap as a quality-100 JPEG named "comment" plus the current time in
	 * milliseconds under path, and records that path in fileName for the encoder. Nothing is
	 * written and fileName is unchanged when external storage is not mounted. The directory is
	 * created first because the upload handlers delete it after every response.
	 */
	public void putBitmap2File(Bitmap mBitmap){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			long tempid;
			File file = null;
			file = new File(PersonalCenter_2_0.path);
			file.mkdirs();// 创建文件夹
			tempid = System.currentTimeMillis();
			// fileName is set before the file is opened, so it names the intended file even if
			// opening fails.
			fileName =PersonalCenter_2_0.path + "comment" + tempid + ".jpg";
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(fileName);
				if (fileOutputStream != null) {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Lowers JPEG quality in steps of 10 until the encoded size is at most 250 KB, then decodes
	 * the result back into a bitmap. For example, a 400 KB encode at 100 is retried at 90, then
	 * 80, and so on, until it fits.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		while (baos.toByteArray().length / 1024 > 250) { // 循环判断如果压缩后图片是否大于250kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;

	}

	/**
	 * Deletes a file, or a directory tree depth-first; children go first because a directory can
	 * only be removed once it is empty. The final delete removes the now-empty directory, and for
	 * a plain file it is a second call after the first already deleted it.
	 */
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * For each required field, it shows the red star when the first row returned for that key has
	 * an empty getRealName(), and hides it otherwise, including when the query returns null.
	 */
	private void checkUnPutMessage(){
		List<UserId> userId = userDao.selectUserData("realName");
		if(userId != null && userId.get(0).getRealName().equals("")){
			realNameStar.setVisibility(View.VISIBLE);
		}else{
			realNameStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("nickName");
		if(userId != null && userId.get(0).getRealName().equals("")){
			nicknameStar.setVisibility(View.VISIBLE);
		}else{
			nicknameStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("userSex");
		if(userId != null && userId.get(0).getRealName().equals("")){
			gendeStar.setVisibility(View.VISIBLE);
		}else{
			gendeStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("city");
		if(userId != null && userId.get(0).getRealName().equals("")){
			cityStar.setVisibility(View.VISIBLE);
		}else{
			cityStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("hospitalName");
		if(userId != null && userId.get(0).getRealName().equals("")){
			hospitalStar.setVisibility(View.VISIBLE);
		}else{
			hospitalStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("office");
		if(userId != null && userId.get(0).getRealName().equals("")){
			officeStar.setVisibility(View.VISIBLE);
		}else{
			officeStar.setVisibility(View.GONE);
		}

		userId = userDao.selectUserData("title");
		if(userId != null && userId.get(0).getRealName().equals("")){
			titleStar.setVisibility(View.VISIBLE);
		}else{
			titleStar.setVisibility(View.GONE);
		}

	}

	/**
	 * A retry after a no-network state reloads the profile, the request this screen depends on.
	 */
	@Override
	protected void retryLastInterface() {
		super.retryLastInterface();
		getUserInfo(userIdHelper.getFirstUserId());
	}

	/**
	 * The statistics service's pause and resume calls are paired with the activity lifecycle so
	 * that time on this screen is counted.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
