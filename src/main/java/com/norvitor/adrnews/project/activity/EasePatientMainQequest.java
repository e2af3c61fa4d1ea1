/*
 * Shows a patient's profile for the openid passed in the intent, and lets the doctor either accept
 * that patient's friend invitation or remove the friendship. onCreate binds views, then builds the
 * two REST interfaces and the invite-message DAO, then calls initEvent, which requests the profile
 * and attaches the click handlers. Views and interfaces must therefore exist before initEvent
 * runs. The profile response is kept for the album screen, while the avatar path comes from the
 * local user store rather than from the response. Accepting sends an add-friend request, updates
 * the stored invite message and moves on to EasePatientMainActivity. Deleting sends a delete
 * request and closes this screen on success.
 */
package com.norvitor.adrnews.project.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.CircleTransform;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.easemob.domain.InviteMessage;
import com.norvitor.adrnews.project.data.AddFriendRequestData;
import com.norvitor.adrnews.project.data.AddFriendResponseData;
import com.norvitor.adrnews.project.data.DeleteFriendRequestData;
import com.norvitor.adrnews.project.data.DeleteFriendResponseData;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaseimageBean;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaserelativeimageBean;
import com.norvitor.adrnews.project.data.EasePatientMainData;
import com.norvitor.adrnews.project.data.EasePatientMainResponseData;
import com.norvitor.adrnews.project.data.EasePatintMainRequestData;
import com.norvitor.adrnews.project.db.EaseUser;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.EaseNetInterface;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EasePatientMainQequest extends CommActivity {
    private ImageView image_ca;
    /**
     * bg is a backdrop shown together with image_ca. Tapping bg hides both without deleting, while
     * tapping image_ca deletes and then hides both.
     */
    private RelativeLayout back, photo_list, rl_03, bg;
    private ImageView head_image;
    private ImageView im_follow;
    private TextView name, phone_nu, allergy, disease, address, gender, date;
    private ImageView ease_menu, iamge_001, iamge_002, iamge_003;
    // 上下文
    private Context context;

    private EaseNetInterface easeNetInterface;
    /**
     * The last profile response. It is null until getInfo succeeds, and it is then handed whole to
     * the album screen.
     */
    private EasePatientMainResponseData data;
    private EasePatintMainRequestData easePatintMainRequestData;
    /**
     * The avatar URL from the local user record. It stays null when no record matches the openid,
     * and then no avatar is loaded.
     */
    private String image_path;
    /**
     * The images of the first disease-image group only. Later groups are never shown here.
     */
    private List<EaseIbdWxDiseaseimageBean> list;
    private InterrogationNetInterface interrogationNetInterface;
    /**
     * Carries both the delete-friend request and the add-friend request.
     */
    private InterrogationNetInterface myInterface;
    /**
     * Updates and removes stored invite messages once an invitation is accepted.
     */
    private InviteMessgeDao messgeDao;
    /**
     * A static handle to the live screen, set in onCreate.
     */
    public static EasePatientMainQequest instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_patient_main_request);
        context = this;
        instance = this;
        // 初始化界面
        initView();
        // 初始化数据
        initData();
        // 初始化事件
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only while it still points at this instance, so a newer screen's
        // reference is not wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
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
        ease_menu = (ImageView) findViewById(R.id.ease_menu);
        bg = (RelativeLayout) findViewById(R.id.bg);
        image_ca = (ImageView) findViewById(R.id.image_ca);
        photo_list = (RelativeLayout) findViewById(R.id.photo_list);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        im_follow= (ImageView) findViewById(R.id.im_follow);

    }

    @Override
    public void initData() {
        easeNetInterface = new CommRestAdapter<EaseNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
        easePatintMainRequestData = new EasePatintMainRequestData();
        // Both interfaces are built against the same interrogation base URL.
        myInterface = new CommRestAdapter<InterrogationNetInterface>(context, HttpHelper.loadBaseHttpUrlInterrogation(context), InterrogationNetInterface.class).create();
        messgeDao = new InviteMessgeDao( context );
    }

    @Override
    public void initEvent() {
        // The profile request starts before the listeners are attached. Its callbacks arrive
        // later, on completion.
        getInfo();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_ca.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
            }
        });

        String mm = getIntent().getStringExtra("userId");

        // 删除好友
        image_ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent at once, and the overlay hides right away without
                // waiting for the server's answer.
                deleteFriend();
                image_ca.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
            }
        });

        // 拦截点击
        photo_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 进入相册
        rl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album screen gets the full response and the avatar path. Tapping before the
                // profile has loaded passes a null response.
                Intent i = new Intent(getApplicationContext(), EaseCasePhotoAlbumListActivity.class);
                i.putExtra("image_list", data);
                i.putExtra("image_path", image_path);
                startActivity(i);
            }
        });
        // 同意用户请求
        im_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invitation being accepted travels into this screen as the serializable extra
                // "msg".
                InviteMessage msg=(InviteMessage)getIntent().getSerializableExtra("msg");
                agreeInvitation(msg);
            }
        });

    }

    private void getInfo() {
        String openid = getIntent().getStringExtra("openid");
        // When openid is missing or empty, no request is sent and every field keeps its layout
        // default.
        if (openid == null || "".equals(openid)) {
            return;
        }
        // 获得头像地址
        UserIdHelper u = UserIdHelper.getInstance(this);
        List<EaseUser> listEaseUser = u.ease_find(openid);
        if (listEaseUser.size() > 0) {
            // Only the first local user record that matches the openid supplies the avatar.
            image_path = listEaseUser.get(0).getHeadimage();
        }
        easePatintMainRequestData.setOpenid(openid);
        easeNetInterface.getPatintMain(new JsonHttpEntity<EasePatintMainRequestData>(this, getString(R.string.id_advert), easePatintMainRequestData, true), new CommCallback<EasePatientMainResponseData>(this, EasePatientMainResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, EasePatientMainResponseData oRet) {
                // A null response is ignored, and data keeps its previous value.
                if (oRet == null || "".equals(oRet)) {
                    return;
                }
                data = oRet;
                if (image_path != null && !"".equals(image_path)) {
                    // The avatar loads only when a local path was found. Otherwise head_image
                    // keeps its layout image.
                    Picasso.with(context)
                            .load(image_path)
                            .transform(new CircleTransform())   // 圆角显示
                            .into(head_image);
                }
                EasePatientMainData list_data = oRet.getList();
                name.setText(list_data.getName());
                // Sex codes map "0" to male, "1" to female and "2" to undisclosed. A null, empty
                // or any other code leaves the gender text as it was.
                if (list_data.getSex() == null || "".equals(list_data.getSex())) {
                } else if (list_data.getSex().equals("0")) {
                    gender.setText("男");
                } else if (list_data.getSex().equals("1")) {
                    gender.setText("女");
                } else if (list_data.getSex().equals("2")) {
                    gender.setText("保密");
                }
                String phoneNumber = list_data.getPhonenumber();
                phone_nu.setText(phoneNumber);
                date.setText(list_data.getBirthdayStr());
                disease.setText(list_data.getDisease());
                allergy.setText(list_data.getAllergy());
                // Images are shown only when the first group exists and has at least one image.
                // Otherwise the three image views keep their layout visibility.
                if (list_data.getDiseaseimageList().size() > 0 && list_data.getDiseaseimageList().get(0).getImageList().size() > 0) {
                    list = list_data.getDiseaseimageList().get(0).getImageList();
                    // The count chooses how many slots are shown. For example, 2 images show slots
                    // one and two and hide three, and 5 images fill all three slots while the
                    // other two are ignored. Each URL is a fixed file-server prefix joined with
                    // the bean's image name.
                    if (list.size() == 1) {
                        iamge_001.setVisibility(View.VISIBLE);
                        iamge_002.setVisibility(View.GONE);
                        iamge_003.setVisibility(View.GONE);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                .placeholder(R.drawable.default_4_3)
                                .into(iamge_001);
                    } else if (list.size() == 2) {
                        iamge_001.setVisibility(View.VISIBLE);
                        iamge_002.setVisibility(View.VISIBLE);
                        iamge_003.setVisibility(View.GONE);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                .placeholder(R.drawable.default_4_3)
                                .into(iamge_001);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(1).getImage())
                                .placeholder(R.drawable.default_4_3)
                                .into(iamge_002);
                    } else if (list.size() >= 3) {
                        iamge_001.setVisibility(View.VISIBLE);
                        iamge_002.setVisibility(View.VISIBLE);
                        iamge_003.setVisibility(View.VISIBLE);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(0).getImage())
                                .placeholder(R.drawable.default_4_3)
                                .into(iamge_001);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(1).getImage())
                                .placeholder(R.drawable.default_4_3)
                                .into(iamge_002);
                        Picasso.with(context)
                                .load("http://files.example:7030/common-file/upload/wx/image/" + list.get(2).getImage())
                                .into(iamge_003);
                    } else {
                        iamge_001.setVisibility(View.GONE);
                        iamge_002.setVisibility(View.GONE);
                        iamge_003.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Failure only shows the exception text from the response header, and the screen
                // stays open.
                Toast.makeText(getApplicationContext(), responseHeader.getException(), Toast.LENGTH_LONG).show();
            }
        });
    }
    private void deleteFriend() {
        String openid = getIntent().getStringExtra("openid");
        DeleteFriendRequestData requestData = new DeleteFriendRequestData();
        UserIdHelper u = UserIdHelper.getInstance( context );
        // The doctor id is the first stored user id, turned into a string by the concatenation.
        // The openid comes from the launching intent.
        requestData.setDoctorId("" + u.getFirstUserId());
        requestData.setOpenid(openid);
        myInterface.deleteFriend(new JsonHttpEntity<DeleteFriendRequestData>(context, "signin", requestData, false), new CommCallback<DeleteFriendResponseData>(context, DeleteFriendResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, DeleteFriendResponseData oRet) {
                // Only a successful delete closes the screen. A failure leaves it open and shows
                // a message.
                finish();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                Toast.makeText(getApplicationContext(), responseHeader != null ? responseHeader.getException() : "删除失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 同意好友请求
     */
    private void agreeInvitation(final InviteMessage msg) {
        AddFriendRequestData requestData = new AddFriendRequestData();
        UserIdHelper u = UserIdHelper.getInstance( context );
        // The current user is the requester, and the invitation's sender is the friend being
        // added.
        requestData.setUserName(""+u.getFirstUserId());
        requestData.setFuserName(msg.getFrom());
        // The message's group name and group inviter fields supply the avatar URL and nickname
        // that are sent to the server.
        requestData.setHeadimgurl(msg.getGroupName());
        requestData.setNickname(msg.getGroupInviter());
        myInterface.addFriend(new JsonHttpEntity<AddFriendRequestData>(context, "signin", requestData, false), new CommCallback<AddFriendResponseData>(context, AddFriendResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<retrofit.client.Header> headers, AddFriendResponseData oRet) {
                ContentValues values = new ContentValues();
                // Stores the message's current status ordinal under its id, and then deleteMessage
                // is called with the sender's name.
                values.put("status", msg.getStatus().ordinal());
                messgeDao.updateMessage(msg.getId(),values);
                messgeDao.deleteMessage(msg.getFrom());

                String openid = getIntent().getStringExtra("openid");
                Intent intent = new Intent( getApplicationContext(), EasePatientMainActivity.class );
                intent.putExtra("openid", openid);
                // The same openid is sent both as openid and as max_openid.
                intent.putExtra("max_openid", openid);
                intent.putExtra("nick", msg.getGroupInviter());
                // The sender's name is lowercased before it is passed on as userId.
                intent.putExtra("userId", msg.getFrom().toLowerCase());
                startActivity(intent);
                // The qualified finish closes this screen behind the newly started profile screen.
                EasePatientMainQequest.this.finish();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // On failure the invite message is left untouched and the screen stays open for
                // another try.
                Toast.makeText(getApplicationContext(), responseHeader.getException(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
