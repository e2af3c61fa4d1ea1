/*
 * Shows a doctor one patient's profile and lets the doctor edit the diagnosis and case
 * description, open the chat, the chat record or the image albums, dial the patient, or remove the
 * friend link. onCreate calls initView, initData and initEvent in that order. initEvent wires the
 * click listeners and calls getInfo. getInfo reads the openid and max_openid extras, loads the
 * avatar from a local lookup and requests the profile; the response fills the text fields and up
 * to three thumbnails per album, and is kept in data for the album and dial listeners. Edits come
 * back through onActivityResult, which updates the text and saves both fields through
 * updFriendDiagnosisInfo.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.CircleTransform;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.DeleteFriendRequestData;
import com.norvitor.adrnews.project.data.DeleteFriendResponseData;
import com.norvitor.adrnews.project.data.DiagnosisInfoRequestData;
import com.norvitor.adrnews.project.data.DiagnosisInfoResponseData;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaseimageBean;
import com.norvitor.adrnews.project.data.EasePatientMainData;
import com.norvitor.adrnews.project.data.EasePatientMainResponseData;
import com.norvitor.adrnews.project.data.EasePatintMainRequestData;
import com.norvitor.adrnews.project.db.EaseUser;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.dao.UserExtDao;
import com.norvitor.adrnews.project.net.EaseNetInterface;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 用户的主信息界面
 */
public class EasePatientMainActivity extends CommActivity {
    /**
     * Public static handle to the screen that is showing. onCreate sets it, and onDestroy clears
     * it only if it still points to the same object.
     */
    public static EasePatientMainActivity instance = null;
    private Context context;
    private RelativeLayout back;//返回的按钮
    private ImageView head_image;//头像
    private TextView name;//姓名
    private TextView phone_nu;//电话号码
    private TextView address;//地址
    private TextView gender;//性别
    private TextView date;//出生日期
    private TextView allergy;//过敏信息
    private TextView disease;//病症
    private ImageView iamge_001;//图集1、第一张
    private ImageView iamge_002;//图集1、第二张
    private ImageView iamge_003;//图集1、第三张
    private ImageView image_0021;//图集2、第一张
    private ImageView image_0022;//图集2、第二张
    private ImageView image_0023;//图集2、第三张
    private RelativeLayout cancel_attention;//删除关注的按钮
    private ImageView ease_menu;//菜单按钮
    private ImageView send;//发送信息按钮
    private RelativeLayout photo_list;//包裹图集信息的大布局
    private RelativeLayout rl_03,rl_032;
    private RelativeLayout call_phone;//打电话布局
    private EasePatintMainRequestData easePatintMainRequestData;//传递的数据
    private EaseNetInterface easeNetInterface;//网络传输的借口
    /**
     * Null until a profile response with a non-null list arrives. Only getInfo's success callback
     * sets it. The album and dial listeners read it at click time.
     */
    private EasePatientMainResponseData data;//返回的数据
    /**
     * openid is used for the profile request, the avatar lookup, the chat record page and the
     * local diagnosis update. maxOpenid becomes the openid of diagnosisData, which the diagnosis
     * save sends. image_path holds the avatar URL and is also passed to the album screen.
     */
    private String maxOpenid,openid,image_path;//患者的openid,图片的路径
    private Ease_Dialog_Send ease_dialog_send;//确定是否删除患者的dialog
    private ImageView record;//聊天记录
    private RelativeLayout diagnosisLayout; //编辑诊断
    private RelativeLayout describeLayout;  //编辑案例描述
    private TextView diagnosisText;         //诊断信息
    private TextView describeText;          //案例描述
    private TextView analysisText;          //简介信息
    private UserExtDao extDao;

    /**
     * Used as the "type" extra for the editor and the album screen. onActivityResult switches on
     * the type the editor returns, so it must send back one of these exact strings.
     */
    public static final String DISEASE_TYPE = "disease";
    public static final String CASERECORD_TYPE = "caserecord";

    private NorviTorProgressDialog progress;
    private InterrogationNetInterface myInterface;
    /**
     * One request object is reused for every save. getInfo fills openid and doctorId once, and
     * each save overwrites the two text fields.
     */
    private DiagnosisInfoRequestData diagnosisData;
    /**
     * Shown when the profile response carries a list and made invisible when it does not.
     * INVISIBLE keeps their space in the layout.
     */
    private LinearLayout sexLayout, brithLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_patient_main);
        context = this;
        // This static field keeps a reference to the newest instance. onDestroy clears it.
        instance = this;

        // The order matters. initData builds the REST interfaces and request objects that getInfo,
        // called from initEvent, uses at once. initView must run first because the listeners
        // attach to the views it finds.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check stops a stale instance from clearing the field after a newer screen has
        // replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initView() {
        head_image = (ImageView) findViewById(R.id.head_image);
        back = (RelativeLayout) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.name);
        phone_nu = (TextView) findViewById(R.id.phone_nu);
        address = (TextView) findViewById(R.id.address);
        gender = (TextView) findViewById(R.id.gender);
        date = (TextView) findViewById(R.id.date);
        allergy = (TextView) findViewById(R.id.allergy);
        disease = (TextView) findViewById(R.id.disease);
        iamge_001 = (ImageView) findViewById(R.id.iamge_001);
        iamge_002 = (ImageView) findViewById(R.id.iamge_002);
        iamge_003 = (ImageView) findViewById(R.id.iamge_003);
        image_0021 = (ImageView) findViewById(R.id.image_0021);
        image_0022 = (ImageView) findViewById(R.id.image_0022);
        image_0023 = (ImageView) findViewById(R.id.image_0023);
        cancel_attention = (RelativeLayout) findViewById(R.id.cancel_attention);
        ease_menu  = (ImageView) findViewById(R.id.ease_menu);
        send = (ImageView) findViewById(R.id.send);
        photo_list = (RelativeLayout) findViewById(R.id.photo_list);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        rl_032 = (RelativeLayout) findViewById(R.id.rl_032);
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        record = (ImageView) findViewById(R.id.record);
        sexLayout = (LinearLayout) findViewById(R.id.sexLayout);
        brithLayout = (LinearLayout) findViewById(R.id.brithLayout);

        diagnosisText = (TextView)  findViewById(R.id.diagnosisEdit);
        describeText  = (TextView) findViewById(R.id.describeEdit);
        analysisText = (TextView) findViewById(R.id.analysisText);
        diagnosisLayout = (RelativeLayout) findViewById(R.id.diagnosisLayout);
        describeLayout = (RelativeLayout) findViewById(R.id.describeLayout);
    }

    @Override
    public void initData() {
        // Both interfaces use the same base URL from HttpHelper. easeNetInterface serves the
        // profile fetch, and myInterface serves the friend removal and the diagnosis save.
        easeNetInterface = new CommRestAdapter<EaseNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
        easePatintMainRequestData = new EasePatintMainRequestData();
        myInterface = new CommRestAdapter<InterrogationNetInterface>(context,
                HttpHelper.loadBaseHttpUrlInterrogation(context), InterrogationNetInterface.class).create();
        diagnosisData = new DiagnosisInfoRequestData();
        progress = new NorviTorProgressDialog(this);
        extDao = new UserExtDao(this);
    }

    @Override
    public void initEvent() {
        // The profile request is asynchronous. Listeners set up below can fire before it answers,
        // while data is still null.
        getInfo();
        diagnosisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EasePatientMainActivity.this, EaseUpdateCaseActivity.class);
                intent.putExtra("type", DISEASE_TYPE);
                // The placeholder shown when there is no diagnosis is sent to the editor as "", so
                // the editor starts blank and not with the placeholder text.
                if(diagnosisText.getText().toString().equals(getResources().getString(R.string.disease_none))) {
                    intent.putExtra("text", "");
                } else {
                    intent.putExtra("text", diagnosisText.getText());
                }
                // Both editors use request code 1. onActivityResult tells them apart only by the
                // "type" extra that the editor returns.
                startActivityForResult(intent, 1);
            }
        });

        describeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EasePatientMainActivity.this, EaseUpdateCaseActivity.class);
                intent.putExtra("type", CASERECORD_TYPE);
                if(describeText.getText().toString().equals(getResources().getString(R.string.describe_none))) {
                    intent.putExtra("text", "");
                } else {
                    intent.putExtra("text", describeText.getText());
                }
                startActivityForResult(intent, 1);
            }
        });

        //回到上一个界面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //删除关注的点击事件
        cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend link is only removed if the user presses the confirm button in this
                // dialog.
                initDialogVerfication("您确定要解除好友关系吗？");
            }
        });
        // Read once and captured as final so the chat listener below can use it.
        final String username = getIntent().getStringExtra("userId");
        // The "nick" extra is shown at once. A successful profile response later replaces it with
        // the server's name.
        name.setText(getIntent().getStringExtra("nick"));
        /**
         * 点击后跳转到聊天界面
         *
         */
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If this screen was itself launched with intent flags equal to 1110, the same
                // value this listener puts on the chat intent, it just finishes. Otherwise it
                // opens a new chat screen.
                if(getIntent().getFlags()==1110) {
                    finish();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("userId", username);
                    intent.setFlags(1110);
                    startActivity(intent);
                }
            }
        });
        // The empty listener makes the album wrapper clickable without doing anything. Only rl_03
        // and rl_032 navigate.
        photo_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        /**
         * 点击切换到每个图集具体的列表信息
         */
        rl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EaseCasePhotoAlbumListActivity.class);
                intent.putExtra("type", DISEASE_TYPE);
                // The whole response object goes in as an extra, so its type must be Serializable
                // or Parcelable for this putExtra call to compile. Before the response arrives,
                // the extra is null.
                intent.putExtra("image_list", data);
                intent.putExtra("image_path", image_path);
                startActivity(intent);
            }
        });

        rl_032.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EaseCasePhotoAlbumListActivity.class);
                intent.putExtra("type", CASERECORD_TYPE);
                intent.putExtra("image_list", data);
                intent.putExtra("image_path", image_path);
                startActivity(intent);
            }
        });
        /**
         * 点击后跳转到打电话的界面
         */
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && !("").equals(data) &&data.getList().getPhonenumber() != null && !"".equals(data.getList().getPhonenumber())) {
                    String phnoe_nu = "tel://+86" + data.getList().getPhonenumber();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phnoe_nu));
                    startActivity(intent);
                }
            }
        });

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), EaseChatRecordActivity.class);
                // The chat record page gets the patient openid and the first doctor id as query
                // parameters.
                intent.putExtra("path", "http://www.app.example/bussiness-platform/interface/wx/chatRecordList.do?openid=" + openid + "&doctorId=" + userIdHelper.getFirstUserId() );
                startActivity(intent);
            }
        });
    }
    /**
     * 删除好友跳出的dialog
     */
    protected void initDialogVerfication(String reason) {
        // A new dialog is built on each call. The listener dismisses it through the field, so the
        // field must hold this dialog while it is showing.
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog,
                new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.go://确定删除的按钮
                                // deleteFriend only queues the request. The dialog closes right
                                // away, and the screen closes later in the success callback.
                                deleteFriend();
                                ease_dialog_send.dismiss();
                                break;

                            case R.id.finsh: //取消删除的按钮
                                ease_dialog_send.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                }, reason, "否", "是");
        ease_dialog_send.show();
    }
    /**
     * 看检查信息的网络请求
     */
    private void getInfo() {
        // Both ids are required. If either is null or empty, nothing loads and the screen keeps
        // its layout defaults and the nick.
        openid = getIntent().getStringExtra("openid");
        maxOpenid = getIntent().getStringExtra("max_openid");
        if(openid == null || "".equals(openid) || maxOpenid== null || maxOpenid.equals("")) {
            return;
        } else {
            diagnosisData.setOpenid(maxOpenid);
            // Appending "" turns the doctor id into the String the request expects.
            diagnosisData.setDoctorId(userDao.getFirstUserId() + "");

            UserIdHelper userIdHelper = UserIdHelper.getInstance(this);
            // The avatar comes from the local user lookup, not from the profile response.
            List<EaseUser> list1 = userIdHelper.ease_find(openid);
            try {
                // If the lookup returns no entries, get(0) throws, the exception is swallowed, and
                // image_path keeps its earlier value (null on the first call), so no avatar is
                // loaded.
                image_path = list1.get(0).getHeadimage();
            } catch (Exception e) {

            }
            if (image_path != null && !"".equals(image_path)) {
                // CircleTransform crops the avatar into a circle before Picasso puts it into
                // head_image.
                Picasso.with(context).load(image_path).transform(new CircleTransform()).into(head_image);
            }
            easePatintMainRequestData.setOpenid(openid);
            easeNetInterface.getPatintMain(
                    new JsonHttpEntity<EasePatintMainRequestData>(this, getString(R.string.id_advert), easePatintMainRequestData, true),
                    new CommCallback<EasePatientMainResponseData>(this, EasePatientMainResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, EasePatientMainResponseData oRet) {
                            if (oRet != null && !"".equals(oRet)) {
                                // A response without a list hides the call, sex and birth rows and
                                // leaves the other fields as they are.
                                if (oRet.getList() != null) {
                                    call_phone.setVisibility(View.VISIBLE);
                                    sexLayout.setVisibility(View.VISIBLE);
                                    brithLayout.setVisibility(View.VISIBLE);

                                    // Stored so that the album screens and the dialer can use the
                                    // full response later.
                                    data = oRet;
                                    EasePatientMainData data1 = oRet.getList();
                                    name.setText(data1.getName());
                                    // Sex codes map "0" to 男, "1" to 女 and "2" to 保密. Any other
                                    // non-empty value leaves the gender text unchanged.
                                    if (data1.getSex() != null && !"".equals(data1.getSex())) {
                                        if (data1.getSex().equals("0")) {
                                            gender.setText("男");
                                        } else if (data1.getSex().equals("1")) {
                                            gender.setText("女");
                                        } else if(data1.getSex().equals("2")) {
                                            gender.setText("保密");
                                        }
                                    }
                                    phone_nu.setText(data1.getPhonenumber());
                                    date.setText(data1.getBirthdayStr());

                                    // Disease, allergy and introduction show 暂无 when the server
                                    // sends an empty string.
                                    if (data1.getDisease().isEmpty()) {
                                        disease.setText("暂无");
                                    } else {
                                        disease.setText(data1.getDisease());
                                    }

                                    if (data1.getAllergy().isEmpty()) {
                                        allergy.setText("暂无");
                                    } else {
                                        allergy.setText(data1.getAllergy());
                                    }

                                    if (data1.getIntroduction().isEmpty()) {
                                        analysisText.setText("暂无");
                                    } else {
                                        analysisText.setText(data1.getIntroduction());
                                    }

                                    // Diagnosis and description use string resources for "none".
                                    // The edit listeners and onActivityResult compare the text
                                    // against the same resources to turn the placeholder back into
                                    // "".
                                    if (data1.getDiagnosis().isEmpty()) {
                                        diagnosisText.setText(getResources().getString(R.string.disease_none));
                                    } else {
                                        diagnosisText.setText(data1.getDiagnosis());
                                    }

                                    if (data1.getDiagnosisremark().isEmpty()) {
                                        describeText.setText(getResources().getString(R.string.describe_none));
                                    } else {
                                        describeText.setText(data1.getDiagnosisremark());
                                    }

                                    // Only the first group of disease images is shown, as at most
                                    // three 50x50 thumbnails with a placeholder drawable. For
                                    // example, two images make the first two views visible, load
                                    // each one, and hide the third view.
                                    if (data1.getDiseaseimageList().size() > 0 && data1.getDiseaseimageList().get(0).getImageList().size() > 0) {
                                        List<EaseIbdWxDiseaseimageBean> list = data1.getDiseaseimageList().get(0).getImageList();
                                        if (list.size() == 1) {
                                            iamge_001.setVisibility(View.VISIBLE);
                                            iamge_002.setVisibility(View.GONE);
                                            iamge_003.setVisibility(View.GONE);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(0).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_001);
                                        } else if (list.size() == 2) {
                                            iamge_001.setVisibility(View.VISIBLE);
                                            iamge_002.setVisibility(View.VISIBLE);
                                            iamge_003.setVisibility(View.GONE);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(0).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_001);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(1).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_002);
                                        } else if (list.size() >= 3) {
                                            iamge_001.setVisibility(View.VISIBLE);
                                            iamge_002.setVisibility(View.VISIBLE);
                                            iamge_003.setVisibility(View.VISIBLE);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(0).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_001);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(1).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_002);
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(2).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(iamge_003);
                                        } else {
                                            iamge_001.setVisibility(View.GONE);
                                            iamge_002.setVisibility(View.GONE);
                                            iamge_003.setVisibility(View.GONE);
                                        }
                                    }

                                    // The case record thumbnails are loaded first and their
                                    // visibility is set afterwards. With one image, image_0021 is
                                    // loaded and shown, and image_0022 and image_0023 are hidden.
                                    if(data1.getCaserecordList() != null && data1.getCaserecordList().size() > 0 && data1.getCaserecordList().get(0).getCaserecordimgList().size() > 0) {
                                        List<EaseIbdWxDiseaseimageBean> list = data1.getCaserecordList().get(0).getCaserecordimgList();
                                        Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(0).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(image_0021);
                                        if(list.size() > 1) {
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(1).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(image_0022);
                                        }
                                        if(list.size() > 2) {
                                            Picasso.with(context).load("http://www.app.example:7030/common-file/upload/wx/image/" + list.get(2).getImage()).resize(50, 50).placeholder(R.drawable.default_1_1).into(image_0023);
                                        }
                                        if(list.size() >= 3) {
                                            image_0021.setVisibility(View.VISIBLE);
                                            image_0022.setVisibility(View.VISIBLE);
                                            image_0023.setVisibility(View.VISIBLE);
                                        } else if(list.size() == 2) {
                                            image_0021.setVisibility(View.VISIBLE);
                                            image_0022.setVisibility(View.VISIBLE);
                                            image_0023.setVisibility(View.GONE);
                                        } else if(list.size() == 1) {
                                            image_0021.setVisibility(View.VISIBLE);
                                            image_0022.setVisibility(View.GONE);
                                            image_0023.setVisibility(View.GONE);
                                        } else {
                                            image_0021.setVisibility(View.GONE);
                                            image_0022.setVisibility(View.GONE);
                                            image_0023.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    call_phone.setVisibility(View.INVISIBLE);
                                    sexLayout.setVisibility(View.INVISIBLE);
                                    brithLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        }
                    }
            );
        }
    }

    /**
     * 删除好友的网络请求
     */
    private void deleteFriend() {
        // Reads the openid extra again into a local variable. It holds the same value that getInfo
        // stored in the field.
        String openid = getIntent().getStringExtra("openid");
        DeleteFriendRequestData data = new DeleteFriendRequestData();
        UserIdHelper helper = UserIdHelper.getInstance(context);
        // The doctor id comes from UserIdHelper and is turned into a String by appending "".
        data.setDoctorId(helper.getFirstUserId() + "");
        data.setOpenid(openid);
        myInterface.deleteFriend(
                new JsonHttpEntity<DeleteFriendRequestData>(context, "signin", data, false),
                new CommCallback<DeleteFriendResponseData>(context, DeleteFriendResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, DeleteFriendResponseData oRet) {
                        // On success the screen closes. A failure shows a message, and the user
                        // stays on this screen.
                        finish();

                    }
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        showToast("删除失败");
                    }
                }
        );
    }

    /**
     * 更改诊断信息
     * @param diagnosis 诊断
     * @param describe 病例描述
     */
    private void updFriendDiagnosisInfo(String diagnosis,String describe) {
        // The progress dialog can be cancelled by the user. Both callbacks dismiss it whatever the
        // result.
        progress.show();
        progress.setCancelable(true);
        // Both texts are sent on every save, so the field that was not edited is resent with its
        // current value. The openid and doctorId of diagnosisData are set only by getInfo, after
        // its id checks pass.
        diagnosisData.setDiagnosis(diagnosis);
        diagnosisData.setDiagnosisremark(describe);
        myInterface.updFriendDiagnosisInfo(
                new JsonHttpEntity<DiagnosisInfoRequestData>(context, "signin", diagnosisData, false),
                new CommCallback<DiagnosisInfoResponseData>(context, DiagnosisInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, DiagnosisInfoResponseData oRet) {
                        // A save counts as successful only when the returned flag equals 成功. Any
                        // other flag shows the failure toast, even when the HTTP call succeeded.
                        if (oRet != null && oRet.getFlag().equals("成功")) {
                            showToast("保存成功");
                        }else {
                            showToast("保存失败");
                        }
                        progress.dismiss();
                    }
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        showToast("保存失败");
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, so the editor must return exactly 1. The standard
        // RESULT_OK value of -1 would be ignored. The request code is not checked.
        if(resultCode == 1) {
            String type = data.getStringExtra("type");
            if(type != null) {
                switch (type) {
                    case DISEASE_TYPE:
                        String dia = data.getStringExtra("data");
                        // A missing "data" extra changes nothing. An empty string shows the
                        // placeholder and is still saved as "".
                        if(dia != null) {
                            if(dia.isEmpty()) {
                                diagnosisText.setText(getResources().getString(R.string.disease_none));
                            } else {
                                diagnosisText.setText(dia);
                            }
                            if(openid != null) {
                                // Stores the diagnosis in the local database under the lower-cased
                                // openid before the server save starts.
                                extDao.updateDiagnosisData(data.getStringExtra("data"), openid.toLowerCase());
                                // A description that still shows its placeholder is sent as "", so
                                // the server never receives the placeholder text.
                                updFriendDiagnosisInfo(dia, describeText.getText().toString().equals(getResources().getString(R.string.describe_none)) ? "" : describeText.getText().toString());
                            }
                        }
                        break;

                    case CASERECORD_TYPE:
                        String des = data.getStringExtra("data");
                        if(des != null) {
                            if(des.isEmpty()) {
                                describeText.setText(getResources().getString(R.string.describe_none));
                            } else {
                                describeText.setText(des);
                            }
                            // The description path saves without checking openid, and the
                            // diagnosis placeholder is sent as "".
                            updFriendDiagnosisInfo(diagnosisText.getText().toString().equals(getResources().getString(R.string.disease_none)) ? "" : diagnosisText.getText().toString(), des);
                        }
                        break;
                }
            }
        }
    }
}
