/*
 * Edits a fan label: the user types a label name and picks members shown in a four-column avatar
 * grid, then saves the label to the server or deletes it. onCreate wires the header buttons, finds
 * the views, reads the member list, label id and name from the launching intent, and draws the
 * grid. Saving joins the member openids into a manageWxLabel request, and deleting calls
 * deleteWxLabel. A successful save (flag 1) or delete calls getLabelFriend, which replaces the
 * local label and friend-label tables with the server's list and then finishes with a result code.
 * The grid is rebuilt from userList_all after each add, removal or mode toggle, and isor_del
 * remembers whether it is in delete mode.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.data.EaseUserLabel;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.config.Constants;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.EaseUserLabelActivity;
import com.norvitor.adrnews.project.activity.FansInfoActivity;
import com.norvitor.adrnews.project.data.EaseUserLabelAddRequesrData;
import com.norvitor.adrnews.project.data.EaseUserLabelAddResponseData;
import com.norvitor.adrnews.project.data.EaseUserLabelDelectRequestData;
import com.norvitor.adrnews.project.data.EaseUserLabelDelectResponseData;
import com.norvitor.adrnews.project.data.EaseUserLabelListRequestData;
import com.norvitor.adrnews.project.data.EaseUserLabelListResponseData;
import com.norvitor.adrnews.project.data.EaseUserLabelResponseData;
import com.norvitor.adrnews.project.data.IbdWxFriendlabelBean;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.EaseLabelDao;
import com.norvitor.adrnews.project.db.dao.FriendLabelDao;
import com.norvitor.adrnews.project.net.EaseUserLabelNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Screen holding the label being edited; an id of 0 means a new label, and any other value an
 * existing one whose name and members are compared against the local cache before leaving.
 */
public class FansLabelUpdateActivity extends CommActivity {
    /**
     * Kept as the Activity itself; used for Glide loads and the network-state check.
     */
    private Context context = this;

    private EditText ed_content;
    private LinearLayout personal_lsit;
    private Ease_Dialog_Send ease_dialog_send;
    private EaseUserLabelNetInterface netInterface;
    /**
     * Semicolon-joined openid list built in addEaseUerLabel and sent as the label's members.
     */
    private String context_id = "";
    private Button buton1;
    /**
     * True while the grid is drawn in delete mode; set at the end of drawingPersonal and read by
     * the delete toggle cells to switch back and forth.
     */
    private boolean isor_del;
    /**
     * One request object reused for every save; its fields are overwritten on each call.
     */
    private EaseUserLabelAddRequesrData requesrData;
    private TextView delect;
    private EaseLabelDao labelDao;
    private FriendLabelDao friendLabelDao;
    /**
     * Current members of the label in grid order; replaced by the list returned from the member
     * picker and shrunk by delete-mode taps.
     */
    List<EaseUserLabel> userList_all;
    /**
     * Label id from the intent; 0 marks a new label, and the value also lets the label keep its
     * own name in the duplicate-name check.
     */
    private long id = 0;
    private EaseUserLabelNetInterface userLabelInterface;
    /**
     * Member count received with the intent, used by checkUpdate to spot additions or removals;
     * stays 0 when no list was passed.
     */
    private int preSize ;
    private String name;
    /**
     * Shown when saving starts and dismissed after the refresh or when a request fails.
     */
    NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_easeuser_label_detail);

        // The order matters: initView must find ed_content and personal_lsit before initData fills
        // the name field and initEvent draws the grid into the container.
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * The listeners set here read ed_content only when clicked, so this can run before initView.
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any non-blank name counts as an edit in progress; an empty or blank name leaves
                // straight away.
                if (!"".equals(ed_content.getText().toString().trim()) && ed_content.getText().toString().trim() != null) {
                    // A new label (id 0) with a typed name asks before leaving.
                    if (id == 0) {
                        initDialogVerfication("您是否退出此次编辑");
                    } else {
                        // For an existing label, asks only if the name differs from the cached one
                        // or the member set looks changed; otherwise leaves without asking.
                        if (checkLabelName() || checkUpdate()) {
                            initDialogVerfication("您是否退出此次编辑");
                        } else {
                            finish();
                        }
                    }

                } else {
                    finish();
                }
            }
        });
        TextView title = (TextView) findViewById(R.id.head_text);
        title.setText("保存为标签");

        TextView tv_right_btn = (TextView) findViewById(R.id.right_btn);
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setText("保存");
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then refuses to save without a network connection.
                ifInputAliveThenHide();
                if (!NetUtils.getNetState(context)) {
                    doNoNetwork();
                } else {
                    // Blank names are rejected with a toast.
                    if (ed_content.getText().toString() != null && !"".equals(ed_content.getText().toString().trim())) {
                        // Rejects a name already used by another cached label. Example: editing
                        // label 5 named "A" and saving "A" passes because the ids match, while a
                        // new label (id 0) named "A" is stopped.
                        List<EaseLabelBean> labelList = labelDao.queryAll();
                        for (EaseLabelBean label : labelList) {
                            if (ed_content.getText().toString().trim().equals(label.getName()) && id != label.getId()) {
                                showToast("存在同名标签，请修改");
                                return;
                            }
                        }
                        // Reached only when no other cached label has this name.
                        addEaseUerLabel();

                    } else {
                        Toast.makeText(getApplicationContext(), "请填写标签名称", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        ed_content = (EditText) findViewById(R.id.ed_content);
        // Container that receives one row view per four grid cells.
        personal_lsit = (LinearLayout) findViewById(R.id.personal_lsit);
        // Delete action, hidden until initEvent sees an existing label id.
        delect = (TextView) findViewById(R.id.delect);
    }

    @Override
    public void initData() {
        // Starts empty so drawing works when no member list was passed.
        userList_all = new ArrayList<>();
        // Two adapters for the same interface: netInterface carries the save and delete calls,
        // userLabelInterface the label-list refresh.
        this.netInterface = new CommRestAdapter<EaseUserLabelNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this),
                EaseUserLabelNetInterface.class)
                .create();
        userLabelInterface = new CommRestAdapter<EaseUserLabelNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this),
                EaseUserLabelNetInterface.class)
                .create();
        progress = new NorviTorProgressDialog(this);
        labelDao = new EaseLabelDao(this);
        friendLabelDao = new FriendLabelDao(this);
        requesrData = new EaseUserLabelAddRequesrData();
        // The member list extra is optional; when present it becomes the editable list and its
        // size becomes the baseline for checkUpdate.
        if ((List<EaseUserLabel>) getIntent().getSerializableExtra("label") != null) {
            userList_all = (List<EaseUserLabel>) getIntent().getSerializableExtra("label");
            preSize = userList_all.size();
        }
        // A missing or zero id leaves the screen in new-label mode.
        if (getIntent().getLongExtra("id", 0) != 0) {
            id = getIntent().getLongExtra("id", 0);
        }
        // An existing name is prefilled, and checkLabelName later compares the field against the
        // cached name.
        if (getIntent().getStringExtra("name") != null && !"".equals(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
            ed_content.setText(name);
        }
    }

    @Override
    public void initEvent() {
        // Draws the initial grid in normal mode, which also sets isor_del to false.
        drawingPersonal(userList_all, false);

        // The delete action is shown only when an id was passed in, meaning the label already
        // exists.
        if (id != 0) {
            delect.setVisibility(View.VISIBLE);
        }

        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delectUserLabel();
            }
        });
    }

    /**
     * Reports whether the members may have changed: true when the count differs from preSize, or
     * when a member's openid is absent from the cached friend-label rows queried by that member's
     * state value. Example: preSize 3 and two members now gives true without any query. A member
     * whose query returns no rows skips the inner loop and counts as unchanged.
     */
    private boolean checkUpdate() {
        boolean result = true;
        if(preSize==userList_all.size()){
            for (EaseUserLabel user : userList_all) {
                List<FriendLabelBean> databaseList = friendLabelDao.queryByEaseLabel(user.getState() + "");
                String openid = user.getOpenid();
                // Stops at the first row with the same openid; reaching the last row without a
                // match returns true at once.
                for (int i = 0; i < databaseList.size(); i++) {
                    FriendLabelBean databaseBean = databaseList.get(i);
                    if (databaseBean.getOpenid().equals(openid)) {
                        break;
                    } else {
                        if (i == databaseList.size() - 1) {
                            return result;
                        }
                        continue;
                    }
                }
            }
            // Every member passed, so nothing is reported as changed.
            result = false;
        }
        return result;

    }

    /**
     * Deletes the label by id for the first stored user id. On success it shows a toast and calls
     * getLabelFriend, which rebuilds the cache and finishes; on failure it shows the server's
     * error text and dismisses the progress dialog.
     */
    private void delectUserLabel() {
        EaseUserLabelDelectRequestData responseData = new EaseUserLabelDelectRequestData();
        responseData.setLabelId(id);
        responseData.setDoctorId(UserIdHelper.getInstance(this).getFirstUserId());
        this.netInterface.deleteWxLabel(new JsonHttpEntity<EaseUserLabelDelectRequestData>(
                        this, this.getString(R.string.id_getShareList),
                        responseData, true),
                new CommCallback<EaseUserLabelDelectResponseData>(this,
                        EaseUserLabelDelectResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode,
                                          List<Header> headers,
                                          EaseUserLabelDelectResponseData oRet) {
                        Toast.makeText(getApplicationContext(), "标签删除成功", Toast.LENGTH_LONG).show();
                        getLabelFriend();
                    }

                    @Override
                    public void onFailure(int error,
                                          JsonHttpHeader responseHeader,
                                          Throwable t,
                                          RetrofitError retrofitError) {
                        Toast.makeText(getApplicationContext(), responseHeader.getException(), Toast.LENGTH_LONG).show();
                        progress.dismiss();
                    }
                });
    }

    /**
     * Returns true when the trimmed name in the field differs from the cached name of the label
     * with this id. It reads the first matching row, so the label must exist in the local table;
     * an empty result makes get(0) throw.
     */
    private boolean checkLabelName() {
        String newLabelName = ed_content.getText().toString().trim();
        List<EaseLabelBean> label = labelDao.queryLabelById(id);
        if (!label.get(0).getName().equals(newLabelName)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the label name, id and member openids to manageWxLabel; an id of 0 is sent as-is for a
     * new label. The progress dialog appears first and the user can cancel it.
     */
    private void addEaseUerLabel() {
        progress.show();
        progress.setCancelable(true);
        // Reverses userList_all in place, so openids go out in the opposite order to the grid, and
        // the field keeps the reversed order afterwards; a second save reverses it back.
        Collections.reverse(userList_all);
        // Joins openids with ';' and no trailing separator: [a, b, c] reversed gives "c;b;a". With
        // an empty list, context_id stays empty.
        context_id = "";
        for (int i = 0; i < userList_all.size(); i++) {
            if (i == 0) {
                if (userList_all.size() == 1) {
                    context_id = userList_all.get(i).getOpenid();
                } else {
                    context_id = userList_all.get(i).getOpenid() + ";";
                }
            } else if (i == userList_all.size() - 1) {
                context_id += userList_all.get(i).getOpenid();
            } else {
                context_id += userList_all.get(i).getOpenid() + ";";
            }
        }
        // Fills the reused request with the user id, the label id (0 for new), the trimmed name
        // and the joined openids.
        requesrData.setDoctorId(userIdHelper.getFirstUserId());
        requesrData.setLabelId(id);
        requesrData.setLabelName(ed_content.getText().toString().trim());
        requesrData.setOpenidStr(context_id);
        this.netInterface.manageWxLabel(new JsonHttpEntity<EaseUserLabelAddRequesrData>(
                        this, this.getString(R.string.id_getShareList),
                        requesrData, true),
                new CommCallback<EaseUserLabelAddResponseData>(this,
                        EaseUserLabelAddResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode,
                                          List<Header> headers,
                                          EaseUserLabelAddResponseData oRet) {
                        // Only flag 1 shows the toast and triggers the cache refresh that finishes
                        // the screen; any other flag leaves the screen open.
                        if (oRet.getFlag() == 1) {
                            Toast.makeText(getApplicationContext(), "标签发表成功", Toast.LENGTH_LONG).show();
                            getLabelFriend();
                        }
                    }

                    @Override
                    public void onFailure(int error,
                                          JsonHttpHeader responseHeader,
                                          Throwable t,
                                          RetrofitError retrofitError) {
                        // Shows the exception text from the response header and closes the
                        // progress dialog so the user can try again.
                        Toast.makeText(getApplicationContext(), responseHeader.getException(), Toast.LENGTH_LONG).show();
                        progress.dismiss();
                    }
                });
    }

    /*
     * 获取微信朋友标签
     */
    public void getLabelFriend() {

        // Reloads every label and its members for the first stored user id and mirrors them into
        // the local database.
        EaseUserLabelListRequestData data = new EaseUserLabelListRequestData();
        UserIdHelper helper = UserIdHelper.getInstance(this);
        data.setDoctorId(helper.getFirstUserId());
        // The reply replaces both local tables wholesale, so after a save or delete the cache
        // holds the server's current list.
        userLabelInterface.getNewsDetail(new JsonHttpEntity<EaseUserLabelListRequestData>(this, "signin", data, false),
                new CommCallback<EaseUserLabelResponseData>(this,
                        EaseUserLabelResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode,
                                          List<Header> headers,
                                          EaseUserLabelResponseData oRet) {
                        //返回信息不为空
                        if (oRet != null) {
                            labelDao.deleteTableData();//清除所有数据
                            friendLabelDao.deleteAllLabelFriend();//清除所有数据
                            // A null list leaves both tables empty but still finishes the screen
                            // below.
                            if (oRet.getList() != null) {
                                List<EaseUserLabelListResponseData> list = new ArrayList<EaseUserLabelListResponseData>();
                                // Copied into a new list before looping; each label row is
                                // inserted, then each of its friend rows.
                                list.addAll(oRet.getList());
                                for (EaseUserLabelListResponseData data : list) {
                                    // Maps name, state, doctor id and id onto the cached label
                                    // row.
                                    EaseLabelBean bean = new EaseLabelBean();
                                    bean.setName(data.getName());
                                    bean.setState(data.getState());
                                    bean.setDoctorid(data.getDoctorid());
                                    bean.setId(data.getId());
                                    labelDao.insertALabel(bean);

                                    // Iterated directly, so each label in the reply must carry a
                                    // non-null friend list.
                                    List<IbdWxFriendlabelBean> friendList = data.getFriendLabelList();
                                    for (IbdWxFriendlabelBean friend : friendList) {
                                        // Copies each friend field one to one into a cached row,
                                        // including labelid and openidMax.
                                        FriendLabelBean fBean = new FriendLabelBean();
                                        fBean.setNickname(friend.getNickname());
                                        fBean.setState(friend.getState());
                                        fBean.setSort(friend.getSort());
                                        fBean.setHeadimgurl(friend.getHeadimgurl());
                                        fBean.setOpenid(friend.getOpenid());
                                        fBean.setLabelid(friend.getLabelid());
                                        fBean.setId(friend.getId());
                                        fBean.setOpenidMax(friend.getOpenidMax());
                                        friendLabelDao.insertAFriend(fBean);
                                    }

                                }
                            }
                            // Also closes the member-list screen through its static instance when
                            // one is set, before this screen finishes with a result.
                            if (FansLabelMemberListActivity.instance != null) {
                                FansLabelMemberListActivity.instance.finish();
                            }
                            // Finishes before the progress dialog is dismissed; both happen in
                            // this callback.
                            setResultAndFinish();
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int error,
                                          JsonHttpHeader responseHeader,
                                          Throwable t,
                                          RetrofitError retrofitError) {
                        // A failed refresh only dismisses the dialog; the screen stays open even
                        // though the save or delete already went through.
                        progress.dismiss();
                    }
                });
    }

    /**
     * Reports Constants.RESULT_CODE to the Activity that started this one for a result, then
     * closes.
     */
    private void setResultAndFinish() {

        // Returns result code RESULT_CODE with no data intent.
        setResult(Constants.RESULT_CODE);
        finish();
    }

    /**启用删除模式并绘制视图
     * @param userList 绘制的标签
     * @param is_on 是否是开启删除模式
     */
    public void drawingPersonal(List<EaseUserLabel> userList, boolean is_on) {

        // 判断是否有用户
        if (userList.size() > 0) {
            // 计算有多少行
            int list_nu = (int) Math.ceil((userList.size() + 2.0) / 4);
            // Rows hold four cells and the last row needs two extra cells for the add and delete
            // buttons, hence ceil((n + 2) / 4). Example: 3 members give ceil(5/4) = 2 rows, 4 give
            // 2, 7 give 3. Both branches do the same thing: full rows through addView, then
            // addView1 for the last row.
            if (userList.size() % 4 == 0) {
                // Every row but the last is built by addView; for 3 members, row 0 holds three
                // members and an add cell.
                for (int i = 0; i < list_nu - 1; i++) {
                    personal_lsit.addView(addView(userList, i, is_on));
                }
                // addView1 gets the row count, not a row index, so it can work out how many cells
                // remain after the members: list_nu * 4 minus the size.
                personal_lsit.addView(addView1(userList, list_nu, is_on));

            } else {
                for (int i = 0; i < list_nu - 1; i++) {
                    personal_lsit.addView(addView(userList, i, is_on));

                }
                personal_lsit.addView(addView1(userList, list_nu, is_on));
            }
        } else {
            // No members: addView1 with 0 shows a single add cell.
            personal_lsit.addView(addView1(userList, 0, is_on));

        }
        // Recorded after the views are built, so the toggle cells read the mode the grid was drawn
        // in.
        this.isor_del = is_on;

    }

    /**
     * Opens the member picker with the current list as a Serializable extra; request code 1001 is
     * matched in onActivityResult.
     */
    private void setIntentAddLabel() {
        Intent intent = new Intent(this, EaseUserLabelActivity.class);
        intent.putExtra("label", (Serializable) userList_all);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 521 from the picker brings a list back; other results leave the grid
        // untouched.
        if (requestCode == 1001 && resultCode == 521) {

            // Replaces the list wholesale; preSize keeps the original count, so checkUpdate still
            // compares against what the screen started with.
            userList_all = (List<EaseUserLabel>) data.getSerializableExtra("label");

            // drawingPersonal adds views without removing any, so the container is cleared before
            // each redraw.
            personal_lsit.removeAllViews();
            drawingPersonal(userList_all, false);
        }
    }

    /**
     * Builds one full row for members 4i to 4i+3, placing member j in cell j % 4. Example: row 1
     * covers members 4 to 7 in cells 0 to 3.
     */
    private View addView(List<EaseUserLabel> userList, int i, boolean is_on) {

        int end = i * 4 + 4;
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_ease_user, null);
        // 获取人物头像
        ImageView image1 = (ImageView) layout.findViewById(R.id.image1);
        ImageView image2 = (ImageView) layout.findViewById(R.id.image2);
        ImageView image3 = (ImageView) layout.findViewById(R.id.image3);
        ImageView image4 = (ImageView) layout.findViewById(R.id.image4);
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(image1);
        imageViewList.add(image2);
        imageViewList.add(image3);
        imageViewList.add(image4);
        // 获取人物名字
        TextView text1 = (TextView) layout.findViewById(R.id.text1);
        TextView text2 = (TextView) layout.findViewById(R.id.text2);
        TextView text3 = (TextView) layout.findViewById(R.id.text3);
        TextView text4 = (TextView) layout.findViewById(R.id.text4);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(text1);
        textViewList.add(text2);
        textViewList.add(text3);
        textViewList.add(text4);
        // 删除标志
        ImageView del_1 = (ImageView) layout.findViewById(R.id.del_1);
        ImageView del_2 = (ImageView) layout.findViewById(R.id.del_2);
        ImageView del_3 = (ImageView) layout.findViewById(R.id.del_3);
        ImageView del_4 = (ImageView) layout.findViewById(R.id.del_4);
        List<ImageView> delViewList = new ArrayList<>();
        delViewList.add(del_1);
        delViewList.add(del_2);
        delViewList.add(del_3);
        delViewList.add(del_4);
        // 获取头像和名字的底板
        RelativeLayout rl_1 = (RelativeLayout) layout.findViewById(R.id.rl_1);
        RelativeLayout rl_2 = (RelativeLayout) layout.findViewById(R.id.rl_2);
        RelativeLayout rl_3 = (RelativeLayout) layout.findViewById(R.id.rl_3);
        RelativeLayout rl_4 = (RelativeLayout) layout.findViewById(R.id.rl_4);
        List<RelativeLayout> rl_list = new ArrayList<>();
        rl_list.add(rl_1);
        rl_list.add(rl_2);
        rl_list.add(rl_3);
        rl_list.add(rl_4);

        // Cell lookups use j % 4, so the four lists built above must keep the same slot order as
        // the layout's cells.
        for (int j = i * 4; j < end; j++) {
            final int nu = j;

            // Past the end of the list, only the fourth cell becomes an add button.
            // drawingPersonal reaches this only for sizes 4k + 3, where just the last cell of the
            // second-to-last row is free.
            if (j >= userList.size()) {
                text4.setText("");
                image4.setImageResource(R.drawable.add_photo);
                rl_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentAddLabel();
                    }
                });
            } else {
                // Shows the member's cell.
                rl_list.get(j % 4).setVisibility(View.VISIBLE);
                // 删除模式
                if (is_on) {

                    // In delete mode the badge shows and a tap removes that member, then redraws
                    // still in delete mode so several can be removed one after another.
                    delViewList.get(j % 4).setVisibility(View.VISIBLE);
                    rl_list.get(j % 4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by object rather than by index, using the member found at
                            // the captured position nu.
                            userList_all.remove(userList_all.get(nu));
                            personal_lsit.removeAllViews();
                            drawingPersonal(userList_all, true);

                        }
                    });
                } else {

                    // In normal mode a tap opens the member's profile, passing the openid under
                    // three keys along with the avatar URL and nickname.
                    rl_list.get(j % 4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), FansInfoActivity.class);
                            intent.putExtra("openid", userList_all.get(nu).getOpenid());
                            intent.putExtra("image_path", userList_all.get(nu).getHeadimgurl());
                            intent.putExtra("userId", userList_all.get(nu).getOpenid());
                            intent.putExtra("nick", userList_all.get(nu).getNickname());
                            intent.putExtra("max_openid", userList_all.get(nu).getOpenid());
                            startActivity(intent);
                        }
                    });
                }
                textViewList.get(j % 4).setText(userList.get(j).getNickname());

                // Glide loads the avatar from the member's URL into the matching cell.
                Glide.with(context).load(userList.get(j).getHeadimgurl()).into(imageViewList.get(j % 4));
            }
        }
        return layout;
    }

    //处理最后一行最后多余的内容
    private View addView1(List<EaseUserLabel> userList, int i, boolean is_on) {

        // j is the number of cells left after the members: row count times 4 minus the size, which
        // drawingPersonal keeps between 2 and 5 when there are members and at 0 when there are
        // none. Each value picks one arrangement below. Example: 5 members give 2 rows, so 8 - 5 =
        // 3.
        int j = i * 4 - userList.size();
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_ease_user, null);

        // 获取人物头像
        ImageView image1 = (ImageView) layout.findViewById(R.id.image1);
        ImageView image2 = (ImageView) layout.findViewById(R.id.image2);
        ImageView image3 = (ImageView) layout.findViewById(R.id.image3);
        ImageView image4 = (ImageView) layout.findViewById(R.id.image4);
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(image1);
        imageViewList.add(image2);
        imageViewList.add(image3);
        imageViewList.add(image4);

        // 删除标志
        ImageView del_1 = (ImageView) layout.findViewById(R.id.del_1);
        ImageView del_2 = (ImageView) layout.findViewById(R.id.del_2);
        ImageView del_3 = (ImageView) layout.findViewById(R.id.del_3);
        ImageView del_4 = (ImageView) layout.findViewById(R.id.del_4);
        List<ImageView> delViewList = new ArrayList<>();
        delViewList.add(del_1);
        delViewList.add(del_2);
        delViewList.add(del_3);
        delViewList.add(del_4);

        // 获取人物名字
        TextView text1 = (TextView) layout.findViewById(R.id.text1);
        TextView text2 = (TextView) layout.findViewById(R.id.text2);
        TextView text3 = (TextView) layout.findViewById(R.id.text3);
        TextView text4 = (TextView) layout.findViewById(R.id.text4);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(text1);
        textViewList.add(text2);
        textViewList.add(text3);
        textViewList.add(text4);

        // 获取头像和名字的底板
        RelativeLayout rl_1 = (RelativeLayout) layout.findViewById(R.id.rl_1);
        RelativeLayout rl_2 = (RelativeLayout) layout.findViewById(R.id.rl_2);
        RelativeLayout rl_3 = (RelativeLayout) layout.findViewById(R.id.rl_3);
        RelativeLayout rl_4 = (RelativeLayout) layout.findViewById(R.id.rl_4);
        List<RelativeLayout> rl_list = new ArrayList<>();
        rl_list.add(rl_1);
        rl_list.add(rl_2);
        rl_list.add(rl_3);
        rl_list.add(rl_4);

        // 设置第一位为 + 号
        if (userList_all.size() == 0) {
            image1.setImageResource(R.drawable.add_photo);
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentAddLabel();
                }
            });
            rl_2.setVisibility(View.INVISIBLE);
            rl_3.setVisibility(View.INVISIBLE);
            rl_4.setVisibility(View.INVISIBLE);
        }

        // 最后一行空四位，放置添加和删除两个按钮
        if (j == 4) {
            text1.setText("");
            text2.setText("");
            image1.setImageResource(R.drawable.add_photo);
            image2.setImageResource(R.drawable.del_photo);
            rl_3.setVisibility(View.INVISIBLE);
            rl_4.setVisibility(View.INVISIBLE);

            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentAddLabel();
                }
            });
            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the mode recorded by the last draw: in delete mode it clears the flag
                    // and redraws normally, otherwise it redraws in delete mode, and
                    // drawingPersonal then sets isor_del to match.
                    if (isor_del) {
                        isor_del = false;
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, false);
                    } else {
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }

                }
            });
        }
        // 最后一行剩一位用户
        if (j == 3) {
            text1.setText(userList.get(userList.size() - 1).getNickname());
            Glide.with(context).load(userList.get(userList.size() - 1).getHeadimgurl()).into(image1);

            // 删除模式
            if (is_on) {
                del_1.setVisibility(View.VISIBLE);

                rl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by index, computed from the list size at tap time, then redraws
                        // in delete mode.
                        userList_all.remove(userList.size() - 1);
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);

                    }
                });
            } else {

                rl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the last member's profile with the same extras that full rows
                        // pass.
                        Intent intent = new Intent(getApplicationContext(), FansInfoActivity.class);
                        intent.putExtra("openid", userList_all.get(userList.size() - 1).getOpenid());
                        intent.putExtra("image_path", userList_all.get(userList.size() - 1).getHeadimgurl());
                        intent.putExtra("userId", userList_all.get(userList.size() - 1).getOpenid());
                        intent.putExtra("nick", userList_all.get(userList.size() - 1).getNickname());
                        intent.putExtra("max_openid", userList_all.get(userList.size() - 1).getOpenid());
                        startActivity(intent);
                    }
                });
            }
            text2.setText("");
            text3.setText("");
            image2.setImageResource(R.drawable.add_photo);
            image3.setImageResource(R.drawable.del_photo);

            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentAddLabel();
                }
            });
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isor_del) {
                        isor_del = false;
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, false);
                    } else {
						personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }
                }
            });
            rl_4.setVisibility(View.INVISIBLE);

        }
        // 不满3个空位
        if (j == 2) {

            text1.setText(userList.get(userList.size() - 2).getNickname());
            Glide.with(context).load(userList.get(userList.size() - 2).getHeadimgurl()).into(image1);
            text2.setText(userList.get(userList.size() - 1).getNickname());
            Glide.with(context).load(userList.get(userList.size() - 1).getHeadimgurl()).into(image2);
            // 删除模式
            if (is_on) {
                del_1.setVisibility(View.VISIBLE);
                del_2.setVisibility(View.VISIBLE);
                rl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each delete cell here removes by an index computed from the list size at
                        // tap time.
                        userList_all.remove(userList.size() - 2);
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }
                });
                rl_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userList_all.remove(userList.size() - 1);
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }
                });
            } else {
                rl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FansInfoActivity.class);
                        intent.putExtra("openid", userList_all.get(userList.size() - 2).getOpenid());
                        intent.putExtra("image_path", userList_all.get(userList.size() - 2).getHeadimgurl());
                        intent.putExtra("userId", userList_all.get(userList.size() - 2).getOpenid());
                        intent.putExtra("nick", userList_all.get(userList.size() - 2).getNickname());
                        intent.putExtra("max_openid", userList_all.get(userList.size() - 2).getOpenid());
                        startActivity(intent);
                    }
                });
                rl_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FansInfoActivity.class);
                        intent.putExtra("openid", userList_all.get(userList.size() - 1).getOpenid());
                        intent.putExtra("image_path", userList_all.get(userList.size() - 1).getHeadimgurl());
                        intent.putExtra("userId", userList_all.get(userList.size() - 1).getOpenid());
                        intent.putExtra("nick", userList_all.get(userList.size() - 1).getNickname());
                        intent.putExtra("max_openid", userList_all.get(userList.size() - 1).getOpenid());
                        startActivity(intent);
                    }
                });

            }
            // The add and toggle cells are wired in both modes, so the user can leave delete mode
            // from this row.
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentAddLabel();
                }
            });
            rl_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isor_del) {
                        isor_del = false;
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, false);
                    } else {
						personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }
                }
            });
            text3.setText("");
            text4.setText("");
            image3.setImageResource(R.drawable.add_photo);
            image4.setImageResource(R.drawable.del_photo);


        }
        // Five free cells (size 4k + 3, e.g. 3 or 7 members): the add button already sits at the
        // end of the previous row, so this row holds only the delete toggle in cell 1.
        if (j == 5) {
            text1.setText("");
            image1.setImageResource(R.drawable.del_photo);
            rl_2.setVisibility(View.INVISIBLE);
            rl_3.setVisibility(View.INVISIBLE);
            rl_4.setVisibility(View.INVISIBLE);
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isor_del) {
                        isor_del = false;
                        personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, false);
                    } else {
						personal_lsit.removeAllViews();
                        drawingPersonal(userList_all, true);
                    }
                }
            });
        }
        return layout;
    }


    /**
     * Asks for confirmation before leaving with unsaved edits: the view with id go closes the
     * dialog and the screen, and the view with id finsh closes only the dialog. The title and two
     * button captions are passed to Ease_Dialog_Send.
     */
    protected void initDialogVerfication(String title) {
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go:
                        ease_dialog_send.dismiss();
                        finish();
                        break;
                    case R.id.finsh:
                        ease_dialog_send.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }, title, "取消", "确定");
        // A new dialog is built on each call and stored in the field so the listener can dismiss
        // it.
        ease_dialog_send.show();

    }


}
