/*
 * Shows one patient's profile to the signed-in doctor and lets the doctor edit the diagnosis and
 * description, view photo albums, dial the phone, open chat or chat records, and end the
 * friendship. onCreate calls initHeadBar, initView, initData and initEvent in that order, because
 * initEvent starts getInfo, which needs the views and network interfaces created earlier. getInfo
 * reads the patient ids from the launching intent and fills the screen from the server. It also
 * keeps the response in data, which the album and phone click handlers read. Edited text comes
 * back through onActivityResult, which updates the view and posts both diagnosis fields via
 * updFriendDiagnosisInfo, reusing the request object that getInfo prepared.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.StrUtil;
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

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 粉丝资料界面
 */

public class FansInfoActivity extends CommActivity {
    /**
     * Sent as the "type" extra to the editor and album screens; the editor hands the same value
     * back so onActivityResult can tell which field changed.
     */
    public static final String DISEASE_TYPE = "disease";
    public static final String CASERECORD_TYPE = "caserecord";
    public static FansInfoActivity instance = null;
    private TextView allergy, disease, diagnosisText, describeText;
    private TextView date, name, phone_nu;
    private ImageView gender, head_image;
    private TextView analysisText;
    private ImageView image_001, image_002, image_003;
    private ImageView image_0021, image_0022, image_0023;
    /**
     * Head image URL found in the local user store by getInfo; also forwarded to both album
     * screens.
     */
    private String image_path;
    private Button record, send;
    private LinearLayout rl_03, rl_032;
    private EasePatintMainRequestData easePatintMainRequestData;
    private Ease_Dialog_Send ease_dialog_send;
    private LinearLayout diagnosisLayout, describeLayout;
    /**
     * Last successful profile response; null until getPatintMain succeeds, so the album handlers
     * may pass null and the phone handler returns early.
     */
    private EasePatientMainResponseData data;
    private Context context;
    /**
     * Reused for every diagnosis update: getInfo sets openid and doctor id once, and
     * updFriendDiagnosisInfo only overwrites the two text fields.
     */
    private DiagnosisInfoRequestData diagnosisData;
    private NorviTorProgressDialog progress;
    /**
     * Both come from intent extras in getInfo: openid keys the profile request, local lookups and
     * chat record link, while maxOpenid is the openid sent with diagnosis updates.
     */
    private String openid, maxOpenid;
    private InterrogationNetInterface myInterface;
    private EaseNetInterface easeNetInterface;
    private UserExtDao extDao;
    /**
     * none1 and none2 are shown in place of imageLayout1 and imageLayout2 when the matching image
     * group is absent.
     */
    private View imageLayout1, imageLayout2, none1, none2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_fans_info);
        context = FansInfoActivity.this;
        instance = this;
        initHeadBar();
        initView();
        initData();
        // Must run last: it calls getInfo, which uses easeNetInterface, the request objects and
        // the views bound above.
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("粉丝资料");
        // The cancel button is hidden in the shared head bar and made visible only here; a click
        // asks for confirmation before deleteFriend runs.
        RelativeLayout cancel_attention = (RelativeLayout) findViewById(R.id.cancel_attention);
        cancel_attention.setVisibility(View.VISIBLE);
        cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogVerfication("您确定要解除好友关系吗？");
            }
        });
    }

    @Override
    public void initView() {
        head_image = (ImageView) findViewById(R.id.head_image);
        name = (TextView) findViewById(R.id.name);
        phone_nu = (TextView) findViewById(R.id.phone_nu);
        gender = (ImageView) findViewById(R.id.gender);
        date = (TextView) findViewById(R.id.date);
        allergy = (TextView) findViewById(R.id.allergy);
        disease = (TextView) findViewById(R.id.disease);
        image_001 = (ImageView) findViewById(R.id.image_001);
        image_002 = (ImageView) findViewById(R.id.image_002);
        image_003 = (ImageView) findViewById(R.id.image_003);
        image_0021 = (ImageView) findViewById(R.id.image_021);
        image_0022 = (ImageView) findViewById(R.id.image_022);
        image_0023 = (ImageView) findViewById(R.id.image_023);
        send = (Button) findViewById(R.id.send);
        rl_03 = (LinearLayout) findViewById(R.id.rl_03);
        rl_032 = (LinearLayout) findViewById(R.id.rl_032);
        record = (Button) findViewById(R.id.record);
        diagnosisText = (TextView) findViewById(R.id.diagnosisEdit);
        describeText = (TextView) findViewById(R.id.describeEdit);
        analysisText = (TextView) findViewById(R.id.analysisText);
        diagnosisLayout = (LinearLayout) findViewById(R.id.diagnosisLayout);
        describeLayout = (LinearLayout) findViewById(R.id.describeLayout);
        imageLayout1 = findViewById(R.id.imageLayout1);
        imageLayout2 = findViewById(R.id.imageLayout2);
        none1 = findViewById(R.id.none1);
        none2 = findViewById(R.id.none2);
    }

    @Override
    public void initData() {
        // Both adapters point at the same interrogation base URL: the first serves the profile
        // request, the second serves delete and diagnosis updates.
        easeNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this),EaseNetInterface.class).create();
        easePatintMainRequestData = new EasePatintMainRequestData();
        myInterface = new CommRestAdapter<>(context, HttpHelper.loadBaseHttpUrlInterrogation(context),InterrogationNetInterface.class).create();
        diagnosisData = new DiagnosisInfoRequestData();
        progress = new NorviTorProgressDialog(this);
        extDao = new UserExtDao(this);
    }

    @Override
    public void initEvent() {
        // The profile request is asynchronous, so the listeners below are attached before any
        // server data arrives.
        getInfo();
        diagnosisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FansInfoActivity.this, EaseUpdateCaseActivity.class);
                intent.putExtra("type", DISEASE_TYPE);
                // When the label shows the disease_none placeholder, the editor gets an empty
                // string, so the placeholder is never edited as real text. Request code 1 is not
                // checked on return; onActivityResult keys on the result code instead.
                if(diagnosisText.getText().toString().equals(getResources().getString(R.string.disease_none))){
                    intent.putExtra("text","");
                }else{
                    intent.putExtra("text", diagnosisText.getText());
                }
                startActivityForResult(intent, 1);
            }
        });
        describeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FansInfoActivity.this, EaseUpdateCaseActivity.class);
                intent.putExtra("type", CASERECORD_TYPE);
                if(describeText.getText().toString().equals(getResources().getString(R.string.describe_none))){
                    intent.putExtra("text","");
                }else{
                    intent.putExtra("text", describeText.getText());
                }
                startActivityForResult(intent, 1);
            }
        });
        // Captured once as a final local so the send handler can pass it to the chat screen.
        final String username = getIntent().getStringExtra("userId");
        // The nickname from the intent is shown first; getInfo replaces it only when the server
        // returns a non-empty name.
        name.setText(getIntent().getStringExtra("nick"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the intent that opened this screen carries flags exactly 1110, send just
                // closes this screen; otherwise it opens ChatActivity with that same flag value.
                if (getIntent().getFlags() == 1110) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("userId", username);
                    intent.setFlags(1110);
                    startActivity(intent);
                }
            }
        });
        // Opens the disease album with the whole profile response, which is null if loading has
        // not finished or failed.
        rl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EaseCasePhotoAlbumListActivity.class);
                intent.putExtra("type", DISEASE_TYPE);
                intent.putExtra("image_list", data);
                intent.putExtra("image_path",image_path);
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
        phone_nu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when no profile is loaded or the phone number is null, empty or rejected
                // by StrUtil.isNumber, the same test that picks the link colour in getInfo.
                if( data == null || "".equals(data) || data.getList().getPhonenumber() == null || "".equals(data.getList().getPhonenumber()) ||!StrUtil.isNumber(data.getList().getPhonenumber())){
                    return;
                }
                String phnoe_nu = "tel://+86"+data.getList().getPhonenumber();
                Intent it = new Intent(Intent.ACTION_DIAL,Uri.parse(phnoe_nu));
                startActivity(it);
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), EaseChatRecordActivity.class);
                // The chat record page URL is built from the patient openid loaded in getInfo and
                // the first user id from userDao as doctorId.
                intent.putExtra("path", "http://www.clinic.example//bussiness-platform/interface/wx/chatRecordList.do?openid=" + openid + "&doctorId=" + userDao.getFirstUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a two-button confirmation dialog with the given message. Only the button with id go
     * triggers deleteFriend; both buttons dismiss the dialog.
     */
    protected void initDialogVerfication(String string) {
        ease_dialog_send = new Ease_Dialog_Send(FansInfoActivity.this,
                R.style.Dialog,
                new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
                    @Override
                    public void onClick(View view) {
                        // ease_dialog_send is assigned before show(), so the field is already set
                        // when a button click reaches this listener.
                        switch (view.getId()) {
                            case R.id.go:
                                deleteFriend();
                                ease_dialog_send.dismiss();
                                break;
                            case R.id.finsh:
                                ease_dialog_send.dismiss();
                                break;

                        }
                    }
                }, string, "否", "是");
        ease_dialog_send.show();
    }

    /**
     * Loads the head image from the local store and the profile from the server, then fills every
     * field, label and image strip.
     */
    private void getInfo() {
        openid = getIntent().getStringExtra("openid");
        maxOpenid = getIntent().getStringExtra("max_openid");
        // Both extras are required; if either is missing or empty nothing is loaded, data stays
        // null and diagnosisData gets no openid or doctor id.
        if( openid == null || "".equals(openid) || maxOpenid == null || maxOpenid.equals("")){
            return;
        }
        diagnosisData.setOpenid(maxOpenid);
        diagnosisData.setDoctorId(userDao.getFirstUserId() + "");
        UserIdHelper userIdHelper = UserIdHelper.getInstance(FansInfoActivity.this);
        // If the lookup returns an empty list, get(0) throws and the catch leaves image_path null,
        // so the head image keeps its layout default.
        List<EaseUser> list1 = userIdHelper.ease_find(openid);
        try {
            image_path = list1.get(0).getHeadimage();
        } catch (Exception e) {
        }
        if (image_path != null && !"".equals(image_path)) {
            Glide.with(context).load(image_path).into(head_image);
        }
        easePatintMainRequestData.setOpenid(openid);
        easeNetInterface.getPatintMain(new JsonHttpEntity<>(FansInfoActivity.this, getString(R.string.id_advert), easePatintMainRequestData, true),
                new CommCallback<EasePatientMainResponseData>(FansInfoActivity.this,EasePatientMainResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode,List<Header> headers, EasePatientMainResponseData oRet) {
                        // A null response or one without a patient record leaves the screen and
                        // the data field unchanged.
                        if(oRet == null ||"".equals(oRet) ||oRet.getList() == null){
                            return;
                        }
                        data = oRet;
                        // This local deliberately shadows the field, so from here on data means
                        // the patient record, not the stored response.
                        EasePatientMainData data = oRet.getList();
                        if(data.getName()!= null && !"".equals(data.getName())){
                            name.setText(data.getName());
                        }
                        if ( data.getSex()!= null && !"".equals(data.getSex())) {
                            // "0" picks the male icon and "1" the female icon; any other value
                            // leaves the gender image as it was.
                            if (data.getSex().equals("0")) {
                                gender.setImageResource(R.drawable.male);
                            } else if (data.getSex().equals("1")) {
                                gender.setImageResource(R.drawable.female);
                            }
                        }
                        // Numeric numbers get the phoneNum colour to show they can be tapped,
                        // matching the isNumber check in the phone click handler.
                        if(StrUtil.isNumber(data.getPhonenumber())){
                            phone_nu.setTextColor(getResources().getColor(R.color.phoneNum));
                        }else{
                            phone_nu.setTextColor(getResources().getColor(R.color.black));
                        }
                        phone_nu.setText(data.getPhonenumber());
                        date.setText(data.getBirthdayStr());
                        // isEmpty() requires the server to return non-null strings here; an empty
                        // disease, allergy or introduction shows a fixed placeholder text.
                        if (data.getDisease().isEmpty()) {
                            disease.setText("暂无");
                        } else {
                            disease.setText(data.getDisease());
                        }
                        if (data.getAllergy().isEmpty()) {
                            allergy.setText("暂无");
                        } else {
                            allergy.setText(data.getAllergy());
                        }
                        if (data.getIntroduction().isEmpty()) {
                            analysisText.setText("暂无");
                        } else {
                            analysisText.setText(data.getIntroduction());
                        }
                        // These placeholders come from string resources that the click handlers
                        // and onActivityResult compare against, so all of them must keep using the
                        // same resources.
                        if (data.getDiagnosis().isEmpty()) {
                            diagnosisText.setText(getResources().getString(R.string.disease_none));
                        } else {
                            diagnosisText.setText(data.getDiagnosis());
                        }
                        if (data.getDiagnosisremark().isEmpty()) {
                            describeText.setText(getResources().getString(R.string.describe_none));
                        } else {
                            describeText.setText(data.getDiagnosisremark());
                        }
                        // Only the first disease image group is shown, and at most three images
                        // from it. For example, five images load the first three and make all
                        // three views visible. A group with zero images leaves the layout
                        // visibility as it was.
                        if(data.getDiseaseimageList().size() > 0){
                            if(data.getDiseaseimageList().get(0).getImageList().size() > 0){
                                imageLayout1.setVisibility(View.VISIBLE);
                                none1.setVisibility(View.GONE);
                                List<EaseIbdWxDiseaseimageBean> list  = data.getDiseaseimageList().get(0).getImageList();
                                if (list.size() == 1) {
                                    image_001.setVisibility(View.VISIBLE);
                                    image_002.setVisibility(View.GONE);
                                    image_003.setVisibility(View.GONE);
                                    // Each image URL is a fixed upload prefix plus the file name
                                    // from the bean; default_1_1 shows until Glide finishes
                                    // loading.
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_001);
                                } else if (list.size() == 2) {
                                    image_001.setVisibility(View.VISIBLE);
                                    image_002.setVisibility(View.VISIBLE);
                                    image_003.setVisibility(View.GONE);
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_001);
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(1).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_002);
                                } else if (list.size() >= 3) {
                                    image_001.setVisibility(View.VISIBLE);
                                    image_002.setVisibility(View.VISIBLE);
                                    image_003.setVisibility(View.VISIBLE);
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_001);
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(1).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_002);
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(2).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_003);
                                } else {
                                    image_001.setVisibility(View.GONE);
                                    image_002.setVisibility(View.GONE);
                                    image_003.setVisibility(View.GONE);
                                }
                            }
                         }else{
                            imageLayout1.setVisibility(View.GONE);
                            none1.setVisibility(View.VISIBLE);
                        }
                        // The case record list is null-checked here, while the disease list above
                        // is assumed non-null.
                        if( data.getCaserecordList() != null && data.getCaserecordList().size()> 0) {
                            if (data.getCaserecordList().get(0).getCaserecordimgList().size() > 0) {
                                imageLayout2.setVisibility(View.VISIBLE);
                                none2.setVisibility(View.GONE);
                                List<EaseIbdWxDiseaseimageBean> list = data.getCaserecordList().get(0).getCaserecordimgList();
                                // The first image loads whenever the group has any images; the
                                // second and third load only when present. Visibility is set
                                // afterwards, so with two images image_0021 and image_0022 show
                                // and image_0023 is hidden.
                                Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                        .placeholder(R.drawable.default_1_1).into(image_0021);
                                if (list.size() > 1) {
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(1).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_0022);
                                }
                                if (list.size() > 2) {
                                    Glide.with(FansInfoActivity.this.context).load("http://203.0.113.10:7030/common-file/upload/wx/image/" + list.get(2).getImage())
                                            .placeholder(R.drawable.default_1_1).into(image_0023);
                                }
                                if (list.size() >= 3) {
                                    image_0021.setVisibility(View.VISIBLE);
                                    image_0022.setVisibility(View.VISIBLE);
                                    image_0023.setVisibility(View.VISIBLE);
                                } else if (list.size() == 2) {
                                    image_0021.setVisibility(View.VISIBLE);
                                    image_0022.setVisibility(View.VISIBLE);
                                    image_0023.setVisibility(View.GONE);
                                } else if (list.size() == 1) {
                                    image_0021.setVisibility(View.VISIBLE);
                                    image_0022.setVisibility(View.GONE);
                                    image_0023.setVisibility(View.GONE);
                                } else {
                                    image_0021.setVisibility(View.GONE);
                                    image_0022.setVisibility(View.GONE);
                                    image_0023.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            imageLayout2.setVisibility(View.GONE);
                            none2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int error,JsonHttpHeader responseHeader,Throwable t,RetrofitError retrofitError) {}
                });
    }

    /**
     * Sends the delete request for the intent's openid; a local of the same name shadows the
     * field. The doctor id comes from the UserIdHelper singleton. Success closes the screen, and
     * failure shows a toast while the screen stays open.
     */
    private void deleteFriend(){
        final String openid = getIntent().getStringExtra("openid");
        DeleteFriendRequestData data = new DeleteFriendRequestData();
        UserIdHelper helper = UserIdHelper.getInstance(context);
        data.setDoctorId(helper.getFirstUserId() + "");
        data.setOpenid(openid);
        myInterface.deleteFriend(new JsonHttpEntity<>(context,"signin",data,false),new CommCallback<DeleteFriendResponseData>(context, DeleteFriendResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, DeleteFriendResponseData oRet) {
               finish();
            }
            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {
                showToast("删除失败");
            }
        });
    }

    /**
     * Posts the diagnosis and its remark together in one request, so each caller must pass the
     * other field's current text, with its placeholder turned into "". The progress dialog can be
     * cancelled and is dismissed on both outcomes.
     */
    private void updFriendDiagnosisInfo(String diagnosis, String describe){
        progress.show();
        progress.setCancelable(true);
        diagnosisData.setDiagnosis(diagnosis);
        diagnosisData.setDiagnosisremark(describe);
        myInterface.updFriendDiagnosisInfo(new JsonHttpEntity<>(context,"signin", diagnosisData,false),new CommCallback<DiagnosisInfoResponseData>(context,DiagnosisInfoResponseData.class){
            @Override
            public void onSuccess(int statusCode, List<Header> headers, DiagnosisInfoResponseData oRet) {
                // Only a response whose flag equals the expected success text counts as saved; any
                // other flag shows the failure toast.
                if (oRet != null && oRet.getFlag().equals("成功")) {
                    showToast("保存成功");
                } else {
                    showToast("保存失败");
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {
                progress.dismiss();
                showToast("保存失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this object, so destroying an
        // older screen never clears a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses result code 1 set by the editor, not RESULT_OK, and ignores the request code; the
        // "type" extra selects the field.
        if (resultCode == 1) {
            String type = data.getStringExtra("type");
            if (type != null) {
                switch (type) {
                    case DISEASE_TYPE:
                        String dia = data.getStringExtra("data");
                        if (dia != null) {
                            if (dia.isEmpty()) {
                                diagnosisText.setText(getResources().getString(R.string.disease_none));
                            } else {
                                diagnosisText.setText(dia);
                            }
                            // Only the diagnosis branch needs a loaded openid: it saves the text
                            // to the local store under the lowercased openid, then posts both
                            // fields.
                            if (openid != null) {
                                extDao.updateDiagnosisData(data.getStringExtra("data"), openid.toLowerCase());
                                // If the description label shows describe_none, the remark is sent
                                // as "", so the placeholder is never saved as real text.
                                updFriendDiagnosisInfo(dia, describeText.getText().toString().equals(getResources().getString(R.string.describe_none)) ? "" : describeText.getText().toString());
                            }
                        }
                        break;
                    case CASERECORD_TYPE:
                        String des = data.getStringExtra("data");
                        if (des != null) {
                            if (des.isEmpty()) {
                                describeText.setText(getResources().getString(R.string.describe_none));
                            } else {
                                describeText.setText(des);
                            }
                            // The description branch updates the label and posts to the server
                            // without a local save or an openid check; a diagnosis placeholder is
                            // sent as "".
                            updFriendDiagnosisInfo(diagnosisText.getText().toString().equals(getResources().getString(R.string.disease_none)) ? "" : diagnosisText.getText().toString(), des);
                        }
                        break;
                }
            }
        }
    }
}
