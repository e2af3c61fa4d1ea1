/*
 * Shows and edits the signed-in user's profile. On start it fetches the user record from the
 * server, copies any changed fields into the local user store, fills the text rows, and loads the
 * avatar and the two qualification photos with Glide. Tapping a row opens that field's editor
 * activity with the current value; tapping a photo opens a viewer, and the new image URL comes
 * back through onActivityResult. Uploads run from camera or gallery, through an optional crop, to
 * putBitmap2File, which writes a JPEG and records its path in fileName. ImageJsonTool then encodes
 * that file into the shared uploadImageRequestData, and one of three upload methods posts it.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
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
import com.norvitor.adrnews.base.utils.UriUtil;
import com.norvitor.adrnews.project.activity.Agreement;
import com.norvitor.adrnews.project.activity.UpdateCity_2_0;
import com.norvitor.adrnews.project.activity.UpdateDepartment_2_0;
import com.norvitor.adrnews.project.activity.UpdateDesc_2_0;
import com.norvitor.adrnews.project.activity.UpdateGende_2_0;
import com.norvitor.adrnews.project.activity.UpdateHospital_2_0;
import com.norvitor.adrnews.project.activity.UpdateName_2_0;
import com.norvitor.adrnews.project.activity.UpdateNickName_2_0;
import com.norvitor.adrnews.project.activity.UpdatePosition_2_0;
import com.norvitor.adrnews.project.activity.UpdateProfession;
import com.norvitor.adrnews.project.activity.UpdateTelet_2_0;
import com.norvitor.adrnews.project.activity.UpdateTitle_2_0;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Registers itself as the click listener for every row, photo and button, so all taps meet in
 * onClick and are told apart by view id. Results from the editors, viewers, camera, gallery and
 * crop screens all come back to onActivityResult, keyed by the request-code constants below.
 */
public class PersonalInfoActivity extends CommActivity implements View.OnClickListener {


    // 头像
    private static final int SELECT_IMG = 1;
    /**
     * Request codes for startActivityForResult, which onActivityResult switches on, so each value
     * must stay distinct within this activity. The avatar flow goes SELECT_IMG or TAKE_PHOTO, then
     * cropPhoto, which returns under CROP_IMG and ends in uploadImage.
     */
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_IMG = 3;

    /**
     * Codes for the second crop path: cropPhoto_To launches the crop screen with CROP_IMG_TO, and
     * the matching SELECT and TAKE codes are handled in onActivityResult.
     */
    private static final int SELECT_IMG_TO = 4;
    private static final int TAKE_PHOTO_TO = 5;
    private static final int CROP_IMG_TO = 6;

    /**
     * Returned by the nickname editor; a result code of 1 with a "nickname" extra updates the
     * shown name and marks hasUpdateNickname.
     */
    private static final int TO_UPDATE_NICKNAME = 7;

    /**
     * Codes for the first qualification photo: the gallery pick and the camera capture both end in
     * uploadImageto without a crop step.
     */
    private static final int SELECT_IMG_CERTIFICATE = 8;
    private static final int TAKE_PHOTO_CERTIFICATE = 9;

    /**
     * Codes for the second qualification photo, ending in uploadImagetwo. The numbers are in
     * reverse order to the first pair, which does not matter as long as no two codes share a
     * value.
     */
    private static final int SELECT_IMG_CERTIFICATE2 = 11;
    private static final int TAKE_PHOTO_CERTIFICATE2 = 10;

    /**
     * Returned by ShowHeadImageActivity, which reports the new avatar URL and remote file name.
     */
    private static final int TO_START_HEAD = 12;

    /**
     * Returned by ShowFirstImageActivity for the first qualification photo.
     */
    private static final int TO_START_FIRST = 13;

    /**
     * Returned by ShowSecondImageActivity for the second qualification photo.
     */
    private static final int TO_START_SECOND = 14;

    private static final String RAW_HTTP = "basehttpurl";

    /**
     * Bitmap taken from the crop screen's "data" extra. It is overwritten by each CROP_IMG or
     * CROP_IMG_TO result before being written to disk.
     */
    private Bitmap head;

    /**
     * The single photo-source dialog shared by dialogshow and both qualification dialogs. Each of
     * them opens a new dialog only when this one is null or not showing, so a second tap while it
     * is open does nothing.
     */
    ShowUploadPhotoDialog dialogto;


    /**
     * Tappable row containers. initView casts most of them to RelativeLayout, so the layout must
     * use that type for those ids, or the cast throws ClassCastException.
     */
    private ViewGroup rl_head, rl_name, rl_doctor, rl_n_name, rl_city, rl_hospital, rl_department,
            rl_position, rl_telephone, rl_good, rl_profession, rl_hospitalattr
            , rl_photo;


    /**
     * Points at the live activity, assigned in onCreate, so other classes can reach it statically.
     */
    public static PersonalInfoActivity instance = null;

    private ImageView head_image;

    /**
     * Two images for the agreement checkbox. setVisibility_agrement keeps exactly one visible and
     * flips agree_flag to match.
     */
    private ImageView agreement_cancel, agreement_reg;
    private TextView agreement_text;


    /**
     * Text buttons that open the photo-source dialogs for the first and second qualification
     * photos.
     */
    private TextView upload_p1, upload_p2;

    /**
     * Directory where putBitmap2File writes the JPEGs it makes. The upload callbacks delete the
     * same directory, written there without the trailing slash, once the server answers.
     */
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/amys/";
    /**
     * Absolute path of the last JPEG written by putBitmap2File, read right afterwards by
     * ImageJsonTool.encodeImage. If external storage is not mounted nothing is written, and this
     * keeps its previous value, possibly null.
     */
    String fileName;
    private String cameraName = "camera.jpg";
    /**
     * Full file path, set in initData, where the camera saves qualification photos. Both
     * qualification flows share it, so each capture replaces the one before.
     */
    String SD_CARD_TEMP_DIR;
    /**
     * Request code handled in onActivityResult for a picture-viewer result that carries
     * "delete_list" and "grid_num" extras.
     */
    private final int RESPONSE_CODE_VIEW_PIC = 10004;

    /**
     * Root content container. It is hidden whenever a network check fails before a request, so an
     * offline user sees an empty screen.
     */
    private LinearLayout ll_main;
    /**
     * One progress dialog shared by the profile fetch and every upload. Each request shows it, and
     * its callbacks dismiss it on success and on failure.
     */
    NorviTorProgressDialog progress;

    /**
     * Retrofit-style interface bound in initData to the fixed image server. Uploaded files are
     * later fetched from that host under the common-file/upload/tx/ path.
     */
    private UploadImageNetInterface uploadImageNetInterface;
    /**
     * One request object reused by all uploads; its file string, extension and type are
     * overwritten just before each upload call.
     */
    private UploadImageRequestData uploadImageRequestData;
    /**
     * Interface bound to the base URL from HttpHelper, used both to fetch the profile and to
     * submit it for review.
     */
    private GetUserInfoNetInterface cetUserInfoNetInterface;


    /**
     * Current field values from the last fetch, passed to the matching editor activity as its
     * "personal_date" extra.
     */
    private String s_gende, s_department, s_city, s_position, s_telephone;

    /**
     * Set to 0 by the avatar dialog and to 1 by the two qualification dialogs.
     */
    private int int_phone;

    /**
     * Full URL of the first qualification photo, handed to ShowFirstImageActivity and replaced by
     * upload or viewer results.
     */
    private String docotor_image_bing;

    /**
     * Full URL of the second qualification photo, handed to ShowSecondImageActivity.
     */
    private String docotor_image_bing_two;

    /**
     * Full avatar URL handed to ShowHeadImageActivity.
     */
    private String head_image_bing;

    /**
     * Province and city rows looked up from the local district database by the numeric city id.
     * Only the first row is shown.
     */
    List<DistrictBean> city_list;


    private String s_title;

    private String s_hospital;
    private String s_hospitalattr;
    private String s_good;
    private String s_od_name;
    private String s_n_name;


    private TextView od_name;
    private TextView doctor_id;
    private TextView n_name;
    private TextView city;
    private TextView hospital;
    private TextView hospitalattr;
    private TextView department;
    private TextView profession;
    private TextView position;
    private TextView telephone;
    private TextView good;
    private TextView doCheck;

    /**
     * Red-star markers shown next to required fields that are still empty; checkUnPutMessage sets
     * their visibility from the local user store.
     */
    private TextView realNameStar;//必须填写的信息有：姓名
    private TextView nicknameStar;//昵称
    private TextView gendeStar;//性别
    private TextView cityStar;   //城市
    private TextView hospitalStar;//医院
    private TextView officeStar;//科室
    private TextView titleStar;   //职称
    /**
     * When true, onBackPressed returns result code 2 to the caller. It is set by a nickname change
     * and by a successful qualification upload.
     */
    private boolean hasUpdateNickname = false;
    /**
     * Nickname sent back by onBackPressed. It stays empty unless the nickname editor returned a
     * value, so an upload alone sends back an empty nickname.
     */
    private String newNickname = "";

    private ImageView photo;
    private ImageView photo2;
    /**
     * Whether the user has accepted the service agreement. It starts true, and the doCheck branch
     * that submits for review goes ahead only while it is true.
     */
    private boolean agree_flag = true;

    /**
     * Profile from the last successful getUserInfo; it stays null until then, which is why the
     * later setters check it first.
     */
    private UserInfo theUserInfo;

    /**
     * The order matters. The content view must be set before any findViewById. initView must run
     * before initData, which loads an image into head_image. initEvent comes last because it wires
     * the listeners and starts the network fetch, which uses the progress dialog created in
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_personal_info);
        initHeadBar();
        instance = this;
        initView();
        initData();
        initEvent();
    }

    /**
     * Sets the title bar text, the back button, and a right-hand button that opens
     * MeetProblemActivity.
     */
    private void initHeadBar() {
        TextView headTxt = (TextView) findViewById(R.id.head_text);
        headTxt.setText("个人信息");

        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Hides the soft keyboard using the decor view's window token; peekDecorView
                // returns null when no decor view exists yet, which the null check covers.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        TextView encontrarBtn = (TextView) findViewById(R.id.right_btn);
        encontrarBtn.setVisibility(View.VISIBLE);
        encontrarBtn.setText("遇到问题");
        encontrarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(MeetProblemActivity.class);
            }
        });
    }

    /**
     * Looks up every view once and keeps it in a field; onClick and the network callbacks only use
     * these references.
     */
    @Override
    public void initView() {
        rl_head = (RelativeLayout) findViewById(R.id.rl_head_main);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_doctor = (RelativeLayout) findViewById(R.id.rl_doctor);
        rl_n_name = (RelativeLayout) findViewById(R.id.rl_n_name);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_hospital = (RelativeLayout) findViewById(R.id.rl_hospital);
        rl_hospitalattr = (RelativeLayout) findViewById(R.id.rl_hospitalattr);
        rl_department = (RelativeLayout) findViewById(R.id.rl_department);
        rl_position = (RelativeLayout) findViewById(R.id.rl_position);
        rl_telephone = (RelativeLayout) findViewById(R.id.rl_telephone);
        rl_good = (RelativeLayout) findViewById(R.id.rl_good);
        rl_photo = (ViewGroup) findViewById(R.id.rl_photo);
        rl_profession = (RelativeLayout) findViewById(R.id.rl_profession);
        photo = (ImageView) findViewById(R.id.photo);
        photo2 = (ImageView) findViewById(R.id.photo2);

        head_image = (ImageView) findViewById(R.id.head_image);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        od_name = (TextView) findViewById(R.id.od_name);
        doctor_id = (TextView) findViewById(R.id.doctor_id);
        n_name = (TextView) findViewById(R.id.n_name);
        city = (TextView) findViewById(R.id.city);
        hospital = (TextView) findViewById(R.id.hospital);
        hospitalattr = (TextView) findViewById(R.id.hospitalattr);
        department = (TextView) findViewById(R.id.department);
        profession = (TextView) findViewById(R.id.profession);
        position = (TextView) findViewById(R.id.position);
        telephone = (TextView) findViewById(R.id.telephone);
        good = (TextView) findViewById(R.id.good);
        nicknameStar = (TextView) findViewById(R.id.nicknameStar);
        realNameStar = (TextView) findViewById(R.id.realNameStar);
        gendeStar = (TextView) findViewById(R.id.gendeStar);
        cityStar = (TextView) findViewById(R.id.cityStar);
        hospitalStar = (TextView) findViewById(R.id.hospitalStar);
        officeStar = (TextView) findViewById(R.id.officeStar);
        titleStar = (TextView) findViewById(R.id.titleStar);
        doCheck = (TextView) findViewById(R.id.doCheck);

        agreement_cancel = (ImageView) findViewById(R.id.agreement_cancel);
        agreement_reg = (ImageView) findViewById(R.id.agreement_reg);
        agreement_text = (TextView) findViewById(R.id.agreement_text);

        upload_p1 = (TextView) findViewById(R.id.upload_p1);
        upload_p2 = (TextView) findViewById(R.id.upload_p2);
    }

    @Override
    public void initData() {
        // Builds the camera output path for qualification photos in the root of external storage.
        SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()
                + File.separator + "tmpPhoto.jpg";
        uploadImageNetInterface = (UploadImageNetInterface) new CommRestAdapter(this, "http://203.0.113.10:7030/", UploadImageNetInterface.class).create();
        uploadImageRequestData = new UploadImageRequestData();

        // The profile endpoints use the configurable base URL, unlike the image server above,
        // whose host is fixed.
        cetUserInfoNetInterface = (GetUserInfoNetInterface) new CommRestAdapter(this, HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class).create();

        progress = new NorviTorProgressDialog(this);

        // Loading an empty model lets Glide fall back to the default avatar drawable, so the view
        // has a picture before getUserInfo sets the real one.
        Glide.with(this).load("").error(R.drawable.video_head_iamge).placeholder(R.drawable.video_head_iamge).into(head_image);


    }

    /**
     * Shows or hides the content according to network state, attaches this activity as the
     * listener, then fetches the profile for the first stored user id.
     */
    @Override
    public void initEvent() {
        if (!NetUtils.getNetState(PersonalInfoActivity.this)) {
            ll_main.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
        }

        head_image.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_doctor.setOnClickListener(this);
        rl_n_name.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_profession.setOnClickListener(this);
        rl_hospital.setOnClickListener(this);
        rl_hospitalattr.setOnClickListener(this);
        rl_department.setOnClickListener(this);
        rl_position.setOnClickListener(this);
        rl_telephone.setOnClickListener(this);
        rl_good.setOnClickListener(this);
        rl_photo.setOnClickListener(this);

        photo.setOnClickListener(this);
        photo2.setOnClickListener(this);
        good.setOnClickListener(this);

        doCheck.setOnClickListener(this);
        agreement_text.setOnClickListener(this);
        agreement_cancel.setOnClickListener(this);
        agreement_reg.setOnClickListener(this);

        upload_p1.setOnClickListener(this);
        upload_p2.setOnClickListener(this);

        // This starts the only profile fetch during startup; retryLastInterface repeats it.
        getUserInfo(userIdHelper.getFirstUserId());
    }

    /**
     * Routes each tap by view id. Most rows start an editor with startActivity and get no result
     * here. The nickname row, the avatar and the two photos use startActivityForResult so their
     * changes can update this screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Opens the viewer for the first qualification photo with its current URL; the result
            // comes back under TO_START_FIRST.
            case R.id.photo: {

                Intent intent = new Intent(getApplicationContext(), ShowFirstImageActivity.class);

                intent.putExtra("personal_date", docotor_image_bing);
                startActivityForResult(intent, TO_START_FIRST);
                break;
            }


            // Both agreement images share one handler, so tapping whichever one is visible flips
            // the agreement state.
            case R.id.agreement_reg:

                setVisibility_agrement();
                break;

            case R.id.agreement_text: {

                Intent intent1 = new Intent(getApplicationContext(), Agreement.class);

                // Passes Agreement.FROM_PERSONAL_CENTER as the intent flags, so the Agreement
                // screen can tell where it was opened from.
                intent1.setFlags(Agreement.FROM_PERSONAL_CENTER);
                startActivity(intent1);

                break;
            }
            case R.id.head_image: {
                Intent intent_head_image = new Intent(getApplicationContext(), ShowHeadImageActivity.class);
                intent_head_image.putExtra("personal_date", head_image_bing);
                startActivityForResult(intent_head_image, TO_START_HEAD);
                break;
            }


            case R.id.rl_title: {

                Intent intent = new Intent(this, UpdateTitle_2_0.class);
                intent.putExtra("personal_date", s_title);
                startActivity(intent);
                break;
            }

            case R.id.agreement_cancel:

                setVisibility_agrement();
                break;

            // The label text doubles as the review state, so these string comparisons must match
            // the exact texts set in getUserInfo, doCheckInfo and the upload callbacks. Pending
            // and passed labels ignore taps. The rejected label shows the server's reason, and any
            // other label tries to submit.
            case R.id.doCheck:
                if (doCheck.getText().equals("待审核") || doCheck.getText().equals("审核已通过")) {

                } else if (doCheck.getText().equals("审核未通过（查看原因）")) {
                    // theUserInfo is set here because only getUserInfo writes the rejected label,
                    // and it does so after assigning theUserInfo. A blank reason falls back to a
                    // fixed message.
                    if (theUserInfo.getCheckReason() != null && !theUserInfo.getCheckReason().isEmpty()) {
                        showSnackBar(doCheck, theUserInfo.getCheckReason());
                    } else {
                        showSnackBar(doCheck, "未录入原因");
                    }
                } else {
                    // Submitting needs the agreement accepted and ifCheckEmpty to pass on the
                    // fetched profile. Otherwise a snackbar asks the user to accept the agreement
                    // or to fill in the starred fields.
                    if (agree_flag) {
                        if (theUserInfo != null && theUserInfo.ifCheckEmpty()) {
                            doCheckInfo();
                        } else {
                            showSnackBar(doCheck, "请补全带红色星号的信息后再提交审核");
                        }
                    } else {
                        showSnackBar(doCheck, "请先阅读并同意合作服务协议");
                    }
                }
                break;

            // 上传头像
            case R.id.rl_head_main:
                dialogshow();
                break;


            // The real-name row opens the nickname editor for result; its TO_UPDATE_NICKNAME reply
            // updates od_name and s_od_name.
            case R.id.rl_name: {
                Intent intent = new Intent(this, UpdateNickName_2_0.class);
                intent.putExtra("personal_date", s_od_name);
                startActivityForResult(intent, TO_UPDATE_NICKNAME);
                break;
            }

            // The nickname row opens UpdateName_2_0 with the user name value, without waiting for
            // a result.
            case R.id.rl_n_name: {

                Intent intent = new Intent(this, UpdateName_2_0.class);
                intent.putExtra("personal_date", s_n_name);
                startActivity(intent);
                break;
            }

            case R.id.rl_gende: {
                Intent intent = new Intent(this, UpdateGende_2_0.class);
                intent.putExtra("personal_date", s_gende);
                startActivity(intent);
                break;
            }
            case R.id.rl_city: {
                Intent intent = new Intent(this, UpdateCity_2_0.class);
                intent.putExtra("personal_date", s_city);
                startActivity(intent);
                break;
            }
            case R.id.rl_hospital: {

                Intent intent = new Intent(this, UpdateHospital_2_0.class);
                intent.putExtra("personal_date", s_hospital);
                startActivity(intent);
                break;
            }
            case R.id.rl_department: {
                Intent intent = new Intent(this, UpdateDepartment_2_0.class);
                intent.putExtra("personal_date", s_department);
                startActivity(intent);
                break;
            }
            case R.id.rl_position: {
                Intent intent = new Intent(this, UpdatePosition_2_0.class);
                intent.putExtra("personal_date", s_position);
                startActivity(intent);
                break;
            }
            case R.id.rl_telephone: {
                Intent intent = new Intent(this, UpdateTelet_2_0.class);
                intent.putExtra("personal_date", s_telephone);
                startActivity(intent);
                break;
            }
            case R.id.rl_good: {
                Intent intent = new Intent(this, UpdateDesc_2_0.class);
                intent.putExtra("personal_date", s_good);
                startActivity(intent);
                break;
            }
            // The value text and its row open the same description editor, so a tap on either
            // works.
            case R.id.good: {
                Intent intent = new Intent(this, UpdateDesc_2_0.class);
                intent.putExtra("personal_date", s_good);
                startActivity(intent);
                break;
            }
            case R.id.photo2: {
                Intent intent2 = new Intent(getApplicationContext(), ShowSecondImageActivity.class);
                intent2.putExtra("personal_date", docotor_image_bing_two);
                startActivityForResult(intent2, TO_START_SECOND);
                break;
            }

            // Sends the visible profession text under the key "personal_data", not "personal_date"
            // as the other rows use, so UpdateProfession must read that key.
            case R.id.rl_profession: {
                Intent intent = new Intent(this, UpdateProfession.class);

                intent.putExtra("personal_data", profession.getText().toString());
                startActivity(intent);
                break;
            }

            // s_hospitalattr holds the hospital-attribute id, not the shown name, so the editor
            // receives the id.
            case R.id.rl_hospitalattr: {
                Intent intent = new Intent(this, UpdateHospitalAttr.class);
                intent.putExtra("personal_date", s_hospitalattr);
                startActivity(intent);
                break;
            }

            case R.id.upload_p1:
                dialogshow_Qualification();
                break;


            case R.id.upload_p2:
                dialogshow_Qualification2();
                break;

            default:
                break;
        }
    }

    /**
     * Swaps which agreement image is visible and inverts agree_flag. agreement_reg is visible
     * exactly while agree_flag is true, as long as the layout starts in that state.
     */
    protected void setVisibility_agrement() {
        if (agree_flag) {
            agreement_reg.setVisibility(View.GONE);
            agreement_cancel.setVisibility(View.VISIBLE);

            agree_flag = false;
        } else {
            agreement_cancel.setVisibility(View.GONE);
            agreement_reg.setVisibility(View.VISIBLE);

            agree_flag = true;
        }
    }

    /**
     * Posts the first user id for review. A response flag of 1 switches the label to pending and
     * saves a UserCheckInfo with flag "2", the same code getUserInfo maps to pending, so other
     * screens see the new state without a refetch.
     */
    private void doCheckInfo() {
        cetUserInfoNetInterface.doCheckUserInfo(new JsonHttpEntity<DoCheckInfoRequestData>(this,
                        getString(R.string.id_uploadImage), new DoCheckInfoRequestData(userDao.getFirstUserId())
                        , true),
                new CommCallback<DoCheckInfoResponseData>(this, DoCheckInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<retrofit.client.Header> headers, DoCheckInfoResponseData oRet) {
                        if (oRet.getFlag() == 1) {

                            showToast("提交审核成功");
                            doCheck.setText("待审核");
                            UserCheckInfo newCheckInfo = new UserCheckInfo();
                            newCheckInfo.setCheckFlag("2");
                            UserCheckInfoHelper.setUserCheckInfo(PersonalInfoActivity.this, newCheckInfo);
                        } else {
                            showToast("提交审核失败");
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }


    /**
     * Uploads the encoded avatar. On success it builds the public URL from the returned file name,
     * shows it, and records the name in theUserInfo, the local user table and UpdateAll. On both
     * outcomes it deletes the temporary JPEG directory.
     */
    private void uploadImage() {
        //跟服务器交互
        if (!NetUtils.getNetState(PersonalInfoActivity.this)) {
            ll_main.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
            progress.show();
            progress.setCancelable(true);
            uploadImageNetInterface.uploadImage(new JsonHttpEntity<UploadImageRequestData>(this,
                            getString(R.string.id_uploadImage), uploadImageRequestData
                            , true),
                    new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
                            progress.dismiss();
                            if (oRet == null || oRet.getFileName().equals("")) {
                                showToast("照片上传失败");
                                // Deleting the whole directory removes every JPEG putBitmap2File
                                // has made, so local copies do not pile up after a failed attempt.
                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);
                            } else {
                                showToast("照片上传成功");
                                Glide.with(PersonalInfoActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName()).error(R.drawable.video_head_iamge).placeholder(R.drawable.video_head_iamge).into(head_image);
                                if (theUserInfo != null)
                                    theUserInfo.setcHeadportrait(oRet.getFileName());
                                userDao.updateUserData("cHeadportrait", oRet.getFileName());
                                head_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName();
                                // Passes the same field key and file name as the local update,
                                // together with the user id, to UpdateAll.
                                UpdateAll updateAll = new UpdateAll(PersonalInfoActivity.this, "cHeadportrait", oRet.getFileName(), userIdHelper.getFirstUserId());
                                updateAll.all();

                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);
                            }


                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                        }
                    });
        }
    }

    /**
     * Uploads the first qualification photo. On success the label goes back to "提交审核", since new
     * material has to be reviewed again. hasUpdateNickname is also set, so going back returns
     * result code 2.
     */
    private void uploadImageto() {
        //跟服务器交互
        if (!NetUtils.getNetState(PersonalInfoActivity.this)) {
            ll_main.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
            progress.show();
            progress.setCancelable(true);
            uploadImageNetInterface.uploadImage(new JsonHttpEntity<UploadImageRequestData>(this,
                            getString(R.string.id_uploadImage), uploadImageRequestData
                            , true),
                    new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
                            progress.dismiss();

                            if (oRet == null || oRet.getFileName().equals("")) {
                                showToast("照片上传失败");
                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);
                            } else {
                                showToast("上传成功");
                                doCheck.setText("提交审核");
                                hasUpdateNickname = true;
                                // The new URL is both shown and saved in docotor_image_bing, so a
                                // later tap on the photo opens the viewer on the uploaded image.
                                showPhoto("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName());
                                if (theUserInfo != null)
                                    theUserInfo.setQualificationimage(oRet.getFileName());
                                userDao.updateUserData("qualificationimage", oRet.getFileName());
                                docotor_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName();
                                UpdateAll updateAll = new UpdateAll(PersonalInfoActivity.this, "qualificationimage", oRet.getFileName(), userIdHelper.getFirstUserId());
                                updateAll.all();

                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);
                            }


                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                        }
                    });
        }
    }


    /**
     * Uploads the second qualification photo, with the same success and failure handling as
     * uploadImageto but writing the second image's fields and view.
     */
    private void uploadImagetwo() {
        //跟服务器交互
        if (!NetUtils.getNetState(PersonalInfoActivity.this)) {
            ll_main.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
            Log.e("BEGIN", "---------------");

            progress.show();
            progress.setCancelable(true);
            uploadImageNetInterface.uploadImage(new JsonHttpEntity<UploadImageRequestData>(this,
                            getString(R.string.id_uploadImage), uploadImageRequestData
                            , true),
                    new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
                                Log.e("END", "---------------");

                            progress.dismiss();
                            if (oRet == null || oRet.getFileName().equals("")) {
                                showToast("照片上传失败");
                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);
                            } else {
                                showToast("上传成功");
                                doCheck.setText("提交审核");
                                hasUpdateNickname = true;
                                showPhoto2("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName());
                                if (theUserInfo != null)
                                    theUserInfo.setQualificationimgtwo(oRet.getFileName());
                                userDao.updateUserData("qualificationimagetwo", oRet.getFileName());
                                docotor_image_bing_two = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName();

                                UpdateAll updateAll = new UpdateAll(PersonalInfoActivity.this, "qualificationimgtwo", oRet.getFileName(), userIdHelper.getFirstUserId());
                                updateAll.all();

                                String path_amys = "/sdcard/amys";
                                File file = new File(path_amys);
                                deleteFile(file);

                            }

                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                                progress.dismiss();
                        }
                    });
        }
    }


    /**
     * Fetches the full profile for id. On success it stores the profile with AccountHelper and in
     * theUserInfo, then updates each local user field only where the server value differs. It also
     * sets the review label from the check flag, fills every row and loads the three images.
     */
    private void getUserInfo(long id) {
        //跟服务器交互
        if (!NetUtils.getNetState(PersonalInfoActivity.this)) {
            ll_main.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
            progress.show();
            progress.setCancelable(true);
            cetUserInfoNetInterface.getUserInfo(new JsonHttpEntity<UserInfoRequestData>(this,
                            "all", new UserInfoRequestData(id)
                            , true),
                    new CommCallback<UserInfoResponseData>(this, UserInfoResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, UserInfoResponseData oRet) {
                            // The profile is stored application-wide before anything else in the
                            // callback runs, so other screens see it even if a later step throws.
                            AccountHelper.setUserInfo(PersonalInfoActivity.this, oRet.getUserInfo());
                            progress.dismiss();
                            theUserInfo = oRet.getUserInfo();
                            //0未审核1已通过2待审核3未通过
                            userDao.updateUserData("checkFlag", oRet.getUserInfo().getCheckFlag());
                            if (!theUserInfo.getcNickname().equals(userDao.getLoginUser().getNickName())) {
                                userDao.updateUserData("nickName", theUserInfo.getcNickname());
                            }
                            if (!theUserInfo.getUserSex().equals(userDao.getLoginUser().getUserSex())) {
                                userDao.updateUserData("userSex", theUserInfo.getUserSex());
                            }
                            if (!theUserInfo.getCity().equals(userDao.getLoginUser().getCity())) {
                                userDao.updateUserData("city", theUserInfo.getCity());
                            }
                            if (!theUserInfo.getHospitalName().equals(userDao.getLoginUser().getHospitalName())) {
                                userDao.updateUserData("hospitalName", theUserInfo.getHospitalName());
                            }
                            if (!theUserInfo.getHospitalattrName().equals(userDao.getLoginUser().getHospitalattrName())) {
                                userDao.updateUserData("hospitalattrName", theUserInfo.getHospitalattrName());
                            }
                            if (!theUserInfo.getProfessionName().equals(userDao.getLoginUser().getProfessionName())) {
                                userDao.updateUserData("professionName", theUserInfo.getProfessionName());
                            }

                            if (!theUserInfo.getOffice().equals(userDao.getLoginUser().getOffice())) {
                                userDao.updateUserData("office", theUserInfo.getOffice());
                            }
                            if (!theUserInfo.getTitle().equals(userDao.getLoginUser().getTitle())) {
                                userDao.updateUserData("title", theUserInfo.getTitle());
                            }
                            if (!theUserInfo.getPositions().equals(userDao.getLoginUser().getPositions())) {
                                userDao.updateUserData("positions", theUserInfo.getPositions());
                            }

                            if (!theUserInfo.getPhone().equals(userDao.getLoginUser().getPhone())) {
                                userDao.updateUserData("phone", theUserInfo.getPhone());
                            }

                            if (!theUserInfo.getIntroduction().equals(userDao.getLoginUser().getIntroduction())) {
                                userDao.updateUserData("introduction", theUserInfo.getIntroduction());
                            }


                            // An unknown check flag leaves the label as it was; the layout text is
                            // used before the first fetch.
                            switch (oRet.getUserInfo().getCheckFlag()) {
                                //0未审核1已通过2待审核3未通过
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
                            s_gende = oRet.getUserInfo().getUserSex();

                            od_name.setText(oRet.getUserInfo().getcNickname());
                            s_od_name = oRet.getUserInfo().getcNickname();

                            String str = oRet.getUserInfo().getcUsername();

                            doctor_id.setText(str);

                            n_name.setText(oRet.getUserInfo().getUserName());
                            s_n_name = oRet.getUserInfo().getUserName();

                            hospital.setText(oRet.getUserInfo().getHospitalName());
                            s_hospital = oRet.getUserInfo().getHospitalName();

                            hospitalattr.setText(oRet.getUserInfo().getHospitalattrName());
                            // The row shows the attribute's name, but the cached value is its id
                            // turned into a string, for example 7 becomes "7".
                            s_hospitalattr = oRet.getUserInfo().getHospitalattrId() + "";


                            department.setText(oRet.getUserInfo().getOffice());
                            profession.setText(oRet.getUserInfo().getProfessionName());
                            s_department = oRet.getUserInfo().getOffice();
                            s_title = oRet.getUserInfo().getTitle();

                            position.setText(oRet.getUserInfo().getPositions());
                            s_position = oRet.getUserInfo().getPositions();

                            telephone.setText(oRet.getUserInfo().getPhone());
                            s_telephone = oRet.getUserInfo().getPhone();
                            good.setText(oRet.getUserInfo().getIntroduction());
                            s_good = oRet.getUserInfo().getIntroduction();

                            // An empty or null avatar name falls back to the default drawable
                            // instead of asking Glide for a directory URL.
                            if (oRet.getUserInfo().getcHeadportrait() != null && !"".equals(oRet.getUserInfo().getcHeadportrait()))
                                Glide.with(PersonalInfoActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait()).into(head_image);
                            else
                                head_image.setImageResource(R.drawable.video_head_iamge);
                            head_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getcHeadportrait();


                            // Qualification photos are requested whether or not a file name
                            // exists; the 16:9 placeholder shows while Glide loads.
                            showPhoto("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getQualificationimage());
                            showPhoto2("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getQualificationimgtwo());

                            docotor_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getQualificationimage();
                            docotor_image_bing_two = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getUserInfo().getQualificationimgtwo();

                            s_city = oRet.getUserInfo().getCity();


                            // The city field holds a numeric district id; Integer.parseInt throws
                            // NumberFormatException if the server sends anything else. An empty
                            // city skips the lookup and leaves city_list as it was.
                            if (oRet.getUserInfo().getCity() != null && !"".equals(oRet.getUserInfo().getCity())) {
                                city_list = DistinctDatabaseHelper.getInstance(PersonalInfoActivity.this).queryCityProvince(Integer.parseInt(oRet.getUserInfo().getCity()));
                            }

                            // Joins the first row's province and city names with a comma, for
                            // example "ProvinceA,CityB". An empty result leaves the city text
                            // unchanged.
                            if (!"".equals(city_list) && city_list != null) {
                                if (city_list.size() > 0) {
                                    String s_city = city_list.get(0).getDistrictProvincialname() + "," + city_list.get(0).getDistrictCityname();
                                    city.setText(s_city);
                                }
                            }


                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                        }
                    });
        }
    }

    /**
     * Loads a qualification image URL into the first photo view, center-cropped, with the 16:9
     * placeholder while loading.
     */
    private void showPhoto(String s) {
        Glide.with(this).load(s).centerCrop().placeholder(R.drawable.default_16_9).into(photo);
    }

    private void showPhoto2(String s) {
        Glide.with(this).load(s).centerCrop().placeholder(R.drawable.default_16_9).into(photo2);
    }

    /**
     * Opens the bottom photo-source dialog for the avatar unless one is already showing. The
     * camera option saves to a timestamped file and returns TAKE_PHOTO. The gallery option returns
     * SELECT_IMG. Both results then go through cropPhoto.
     */
    private void dialogshow() {
        int_phone = 0;
        if (dialogto != null && dialogto.isShowing())
            int_phone = 0;
        else {
            dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {

                @Override
                public void onClick(View view) {
                    int_phone = 0;
                    switch (view.getId()) {
                        case R.id.dialog_layout:
                            dialogto.dismiss();
                            break;


                        case R.id.take_btn:
                            // 拍照获取
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            //清除缓存中的图片
                            SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                            // Deletes the previous capture named in the "temp" preferences before
                            // making a new name, so only one avatar capture stays on external
                            // storage.
                            ImageTools.deletePhotoAtPathAndName(Environment
                                    .getExternalStorageDirectory().getAbsolutePath(), sharedPreferences.getString("tempName", ""));
                            String fileName = String.valueOf(System
                                    .currentTimeMillis()) + ".jpg";  //以系统当前时间作为文件名，从而不必担心文件重名
                            // commit writes at once, so the new name is saved before the camera
                            // starts. onActivityResult reads it back when the camera returns no
                            // data intent.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("tempName", fileName);
                            //提交当前设置
                            editor.commit();
                            Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                            startActivityForResult(intent, TAKE_PHOTO);
                            dialogto.dismiss();
                            break;


                        case R.id.select_img:
                            // 选择相册
                            Intent intentselect = new Intent(Intent.ACTION_PICK, null);
                            //将所有图片显示出来
                            intentselect.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intentselect, SELECT_IMG);
                            dialogto.dismiss();
                            break;


                        case R.id.cancel_btn:
                            dialogto.dismiss();
                            break;

                        default:
                            break;
                    }
                }
            });
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }
    }


    /**
     * Same dialog for the first qualification photo. The camera writes to SD_CARD_TEMP_DIR and
     * only runs while external storage is mounted; otherwise a toast is shown. Results come back
     * as TAKE_PHOTO_CERTIFICATE or SELECT_IMG_CERTIFICATE, with no crop.
     */
    private void dialogshow_Qualification() {
        int_phone = 1;
        if (dialogto != null && dialogto.isShowing())
            int_phone = 1;
        else {
            int_phone = 1;
            dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {

                @Override
                public void onClick(View view) {
                    int_phone = 1;
                    switch (view.getId()) {
                        case R.id.dialog_layout:
                            dialogto.dismiss();
                            break;


                        case R.id.take_btn:
                            // 拍照获取
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SD_CARD_TEMP_DIR)));//照片存到SD卡的临时文件
                                startActivityForResult(takePictureFromCameraIntent, TAKE_PHOTO_CERTIFICATE);
                            } else {
                                showToast("sdcard不可用");
                            }
                            dialogto.dismiss();
                            break;


                        case R.id.select_img:
                            // 选择相册
                            Intent intentselect = new Intent(Intent.ACTION_PICK, null);
                            //将所有图片显示出来
                            intentselect.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intentselect, SELECT_IMG_CERTIFICATE);
                            dialogto.dismiss();
                            break;


                        case R.id.cancel_btn:
                            dialogto.dismiss();
                            break;

                        default:
                            break;
                    }
                }
            });
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }
    }


    /**
     * Same dialog for the second qualification photo. It reuses the shared temp file and returns
     * TAKE_PHOTO_CERTIFICATE2 or SELECT_IMG_CERTIFICATE2.
     */
    private void dialogshow_Qualification2() {
        int_phone = 1;
        if (dialogto != null && dialogto.isShowing())
            int_phone = 1;
        else {
            int_phone = 1;
            dialogto = new ShowUploadPhotoDialog(this, R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {

                @Override
                public void onClick(View view) {
                    int_phone = 1;
                    switch (view.getId()) {
                        case R.id.dialog_layout:
                            dialogto.dismiss();
                            break;


                        case R.id.take_btn:

                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SD_CARD_TEMP_DIR)));//照片存到SD卡的临时文件
                                startActivityForResult(takePictureFromCameraIntent, TAKE_PHOTO_CERTIFICATE2);
                            } else {
                                showToast("sdcard不可用");
                            }
                            dialogto.dismiss();
                            break;


                        case R.id.select_img:
                            // 选择相册
                            Intent intentselect = new Intent(Intent.ACTION_PICK, null);
                            //将所有图片显示出来
                            intentselect.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intentselect, SELECT_IMG_CERTIFICATE2);
                            dialogto.dismiss();
                            break;


                        case R.id.cancel_btn:
                            dialogto.dismiss();
                            break;

                        default:
                            break;
                    }
                }
            });
            dialogto.getWindow().setGravity(Gravity.BOTTOM);
            dialogto.show();
        }
    }

    /**
     * Only the system back key reports changes, as result code 2 with the "nickname" extra. The
     * title-bar back button calls finish directly and sets no result.
     */
    @Override
    public void onBackPressed() {
        if (hasUpdateNickname) {
            Intent intent = new Intent();
            intent.putExtra("nickname", newNickname);
            setResult(2, intent);
        }
        super.onBackPressed();
    }

    /**
     * Handles every result this activity asked for. Most cases end with break and fall through to
     * super at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_IMG:
                // A gallery pick carries the picked image's URI in data, which goes straight to
                // the 1:1 crop.
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            // Some camera apps return no data intent when EXTRA_OUTPUT was given. In that case the
            // URI is rebuilt from the file name saved in the "temp" preferences before the camera
            // started.
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                        System.out.println("Data");
                    } else {
                        System.out.println("File");
                        SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                        String fileName = sharedPreferences.getString("tempName", "");
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                    }
                    cropPhoto(uri);
                }
                break;
            // The crop result is read whenever data is present, without checking resultCode.
            // Because cropPhoto asked for return-data, the cropped 300x300 bitmap comes inline in
            // the "data" extra; null extras throw NullPointerException, which shows an error
            // toast. The bitmap is then written to a file, encoded and sent with uploadImage.
            case CROP_IMG:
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
                        putBitmap2File(head);
                        try {
                            String imgBase64 = ImageJsonTool.encodeImage(fileName);
                            // A null or empty encoding skips the upload silently, so the avatar
                            // stays unchanged.
                            if (imgBase64 != null && !imgBase64.isEmpty()) {
                                uploadImageRequestData.setFileStr(imgBase64);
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

            case SELECT_IMG_TO:
                if (resultCode == RESULT_OK) {
                    cropPhoto_To(data.getData());
                }
                break;

            case TAKE_PHOTO_TO:
                if (resultCode == RESULT_OK) {
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                        System.out.println("Data");
                    } else {
                        System.out.println("File");
                        SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                        String fileName = sharedPreferences.getString("tempName", "");
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                    }
                    cropPhoto_To(uri);
                }
                break;
            // Same steps as the CROP_IMG case for the bitmap from cropPhoto_To, ending in the same
            // avatar upload.
            case CROP_IMG_TO:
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
                        putBitmap2File(head);
                        try {
                            String imgBase64 = ImageJsonTool.encodeImage(fileName);
                            if (imgBase64 != null && !imgBase64.isEmpty()) {
                                uploadImageRequestData.setFileStr(imgBase64);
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

            case TO_UPDATE_NICKNAME:
                // The nickname editor signals a change with result code 1, not RESULT_OK; any
                // other code leaves the name unchanged.
                if (resultCode == 1) {
                    if (data != null) {
                        hasUpdateNickname = true;
                        newNickname = data.getStringExtra("nickname");
                        s_od_name = newNickname;
                        od_name.setText(newNickname);
                    }
                }
                break;

            // Turns the picked URI into a file path, decodes it at full size and writes a JPEG
            // copy. If the decode yields null, compress throws inside putBitmap2File while storage
            // is mounted, which lands in the catch and shows an error toast.
            case SELECT_IMG_CERTIFICATE:
                // 从相册获取图片
                if (requestCode != SELECT_IMG_CERTIFICATE || resultCode != RESULT_OK || data == null) {
                } else {
                    // The progress dialog shows during the local decode and encode. Each failure
                    // path dismisses it; on success uploadImageto shows it again and its callback
                    // dismisses it.
                    progress.show();
                    Uri selectedImage = data.getData();
                    String picturePath = UriUtil.getImageAbsolutePath(this, selectedImage);

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        putBitmap2File(bitmap);
                    } catch (Exception e) {
                        showToast(getResources().getString(R.string.get_photo_error));
                        e.printStackTrace();
                        progress.dismiss();
                        break;
                    }

                    try {
                        // 将图片转为base64
                        String imgBase64 = ImageJsonTool.encodeImage(fileName);

                        if (imgBase64 == null || imgBase64.isEmpty()) {
                            progress.dismiss();
                        } else {
                            uploadImageRequestData.setFileStr(imgBase64);
                            uploadImageRequestData.setFileExt("jpg");
                            uploadImageRequestData.setFileType("image");
                            uploadImageto();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }
                }
                break;

            // Reads the capture from the shared temp file. Unlike the gallery case, a decode
            // failure only shows a toast and still goes on to encode whatever path fileName holds.
            case TAKE_PHOTO_CERTIFICATE:
                if (resultCode == RESULT_OK) {
                    getContentResolver();
                    try {
                        progress.show();
                        File f = new File(SD_CARD_TEMP_DIR);
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            putBitmap2File(bitmap);
                        } catch (Exception e) {
                            showToast(getResources().getString(R.string.get_photo_error));
                            e.printStackTrace();
                        }

                        // 将图片转为base64
                        String imgBase64 = ImageJsonTool.encodeImage(fileName);

                        if (imgBase64 == null || imgBase64.isEmpty()) {
                            progress.dismiss();
                        } else {
                            uploadImageRequestData.setFileStr(imgBase64);
                            uploadImageRequestData.setFileExt("jpg");
                            uploadImageRequestData.setFileType("image");
                            uploadImageto();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }
                }
                break;

            // Same as the first camera case but for the second photo, sending the result with
            // uploadImagetwo.
            case TAKE_PHOTO_CERTIFICATE2:
                if (resultCode == RESULT_OK) {
                    try {
                        progress.show();
                        File f = new File(SD_CARD_TEMP_DIR);
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            putBitmap2File(bitmap);
                        } catch (Exception e) {
                            showToast(getResources().getString(R.string.get_photo_error));
                            e.printStackTrace();
                        }

                        // 将图片转为base64
                        String imgBase64 = ImageJsonTool.encodeImage(fileName);

                        if (imgBase64 == null || imgBase64.isEmpty()) {
                            progress.dismiss();
                        } else {
                            uploadImageRequestData.setFileStr(imgBase64);
                            uploadImageRequestData.setFileExt("jpg");
                            uploadImageRequestData.setFileType("image");
                            uploadImagetwo();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }

                }
                break;


            // Gallery path for the second photo, with the same decode, write and encode steps as
            // SELECT_IMG_CERTIFICATE.
            case SELECT_IMG_CERTIFICATE2:
                // 从相册获取图片
                if (requestCode != SELECT_IMG_CERTIFICATE2 || resultCode != RESULT_OK || data == null) {
                } else {
                    progress.show();

                    Uri selectedImage = data.getData();
                    String picturePath = UriUtil.getImageAbsolutePath(this, selectedImage);

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        putBitmap2File(bitmap);
                    } catch (Exception e) {
                        showToast(getResources().getString(R.string.get_photo_error));
                        e.printStackTrace();
                        progress.dismiss();
                        break;
                    }

                    try {
                        // 将图片转为base64
                        String imgBase64 = ImageJsonTool.encodeImage(fileName);

                        if (imgBase64 == null || imgBase64.isEmpty()) {
                            progress.dismiss();
                        } else {
                            uploadImageRequestData.setFileStr(imgBase64);
                            uploadImageRequestData.setFileExt("jpg");
                            uploadImageRequestData.setFileType("image");
                            uploadImagetwo();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }
                }
                break;


            // The viewer returns the full URL under "head_image_bing" and the bare file name under
            // "remote_fileName". The URL is shown and kept for the next viewer launch; the name
            // goes into theUserInfo.
            case TO_START_HEAD:

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        head_image_bing = data.getStringExtra("head_image_bing");
                        if (theUserInfo != null)
                            theUserInfo.setcHeadportrait(data.getStringExtra("remote_fileName"));
                        Glide.with(this).load(head_image_bing).error(R.drawable.video_head_iamge).placeholder(R.drawable.video_head_iamge).into(head_image);
                    }
                }
                break;


            // The first qualification viewer uses the same two extra keys as the avatar viewer, so
            // the result keys stay "head_image_bing" here too.
            case TO_START_FIRST:

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        docotor_image_bing = data.getStringExtra("head_image_bing");
                        if (theUserInfo != null)
                            theUserInfo.setQualificationimage(data.getStringExtra("remote_fileName"));
                        showPhoto(docotor_image_bing);
                    }
                }
                break;

            case TO_START_SECOND:

                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        docotor_image_bing_two = data.getStringExtra("head_image_bing");
                        if (theUserInfo != null)
                            theUserInfo.setQualificationimgtwo(data.getStringExtra("remote_fileName"));
                        showPhoto2(docotor_image_bing_two);
                    }
                }

                break;


            case RESPONSE_CODE_VIEW_PIC:
                if (RESULT_OK == resultCode) {
                    String delete_str = data.getStringExtra("delete_list"); // 接收删除的列表
                    int grid_num = data.getIntExtra("grid_num", 0);
                    if (!"".equals(delete_str)) {

                        String[] s = delete_str.split(" ");
                        break;
                    }
                    return;
                }
                break;
        }
        // Reached for every case that ends with break, so the base class still sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the crop action with the picked or captured image, asking for a 1:1 area scaled to
     * 300x300. With return-data set to true the bitmap comes back in the result's "data" extra,
     * which the CROP_IMG case reads.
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
     * Crops to a fixed 442x312 output with no aspect extras and returns the bitmap inline under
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
     * Scales a bitmap down, then compresses it. It first re-encodes at quality 100, dropping to 50
     * when the result is over 1024 KB. Next it reads only the bounds to choose inSampleSize from
     * the longer side. For example, 2160x1440 gives (int)(2160/720) = 3 and 1080x2560 gives
     * (int)(2560/1280) = 2, while a square image keeps 1. It then decodes in RGB_565 at 2 bytes
     * per pixel and finishes with compressImage.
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
        Bitmap bitmap = null;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the stream is
        // opened again below for the real decode.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;// 这里设置高度为1280f
        float ww = 720f;// 这里设置宽度为720f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565
        // 重新读入图片，注意此时把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Writes mBitmap as a quality-100 JPEG named "comment" plus the current milliseconds, for
     * example comment12345.jpg, inside path. fileName is set before the write, so a failed open
     * still leaves fileName pointing at a file that does not exist, and the next encode step
     * fails. Nothing happens when external storage is not mounted.
     */
    public void putBitmap2File(Bitmap mBitmap) {


        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            File file = new File(path);
            file.mkdirs();// 创建文件夹
            long tempid = System.currentTimeMillis();

            fileName = path + "comment" + tempid + ".jpg";
            try {
                fos = new FileOutputStream(fileName);
                if (null != fos) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Lowers JPEG quality by 10 at a time until the encoded size, in whole kilobytes, is 250 or
     * less. For example, 600 KB at 100, 400 at 90 and 240 at 80 stops at 80. The integer division
     * means a size of 256,000 bytes counts as 250 and passes.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 250) {  //循环判断如果压缩后图片是否大于250kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Deletes a file, or a directory depth-first by removing its children before the directory
     * itself. A missing path is ignored. For a plain file, delete runs a second time at the end
     * and simply returns false.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();

                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * 界面上的必填写信息是否填写完毕
     */
    private void checkUnPutMessage() {
        // Shows each required field's star when its value in the local user store is empty,
        // covering real name, nickname, gender, city, hospital, office and title. A null list
        // hides the star.
        List<UserId> realItem = userDao.selectUserData("realName");
        if (realItem != null && realItem.get(0).getRealName().equals("")) {
            realNameStar.setVisibility(View.VISIBLE);
        } else {
            realNameStar.setVisibility(View.GONE);
        }

        List<UserId> nickItem = userDao.selectUserData("nickName");
        if (nickItem != null && nickItem.get(0).getRealName().equals("")) {
            nicknameStar.setVisibility(View.VISIBLE);
        } else {
            nicknameStar.setVisibility(View.GONE);
        }

        List<UserId> genderItem = userDao.selectUserData("userSex");
        if (genderItem != null && genderItem.get(0).getRealName().equals("")) {
            gendeStar.setVisibility(View.VISIBLE);
        } else {
            gendeStar.setVisibility(View.GONE);
        }

        List<UserId> cityItem = userDao.selectUserData("city");
        if (cityItem != null && cityItem.get(0).getRealName().equals("")) {
            cityStar.setVisibility(View.VISIBLE);
        } else {
            cityStar.setVisibility(View.GONE);
        }

        List<UserId> hosptialItem = userDao.selectUserData("hospitalName");
        if (hosptialItem != null && hosptialItem.get(0).getRealName().equals("")) {
            hospitalStar.setVisibility(View.VISIBLE);
        } else {
            hospitalStar.setVisibility(View.GONE);
        }

        List<UserId> departmentItem = userDao.selectUserData("office");
        if (departmentItem != null && departmentItem.get(0).getRealName().equals("")) {
            officeStar.setVisibility(View.VISIBLE);
        } else {
            officeStar.setVisibility(View.GONE);
        }


        List<UserId> titleItem = userDao.selectUserData("title");
        if (titleItem != null && titleItem.get(0).getRealName().equals("")) {
            titleStar.setVisibility(View.VISIBLE);
        } else {
            titleStar.setVisibility(View.GONE);
        }


    }


    /**
     * After the base class retries, the profile is fetched again, which also resets the labels and
     * images from the server.
     */
    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        getUserInfo(userIdHelper.getFirstUserId());
    }

    /**
     * Pauses the StatService page statistics to match the onResume call below; the two must stay
     * paired.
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
