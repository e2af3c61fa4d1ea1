/*
 * Lists the contact labels stored locally through EaseLabelDao, with a header row that opens label
 * creation. Each label is linked to its members in FriendLabelDao by the label's state value,
 * turned into a string. Row buttons use those members to open the edit screen, a group send, or a
 * member list. The title-bar button sends to every contact whose state is "0". The label list is
 * reloaded on each resume after the first.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.data.EaseUserLabel;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.EaseUserLabelActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.InquiryGroupDeliverSelectActivity;
import com.norvitor.adrnews.project.adapter.EaseUserLabelListAdapter;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.EaseLabelDao;
import com.norvitor.adrnews.project.db.dao.FriendLabelDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 标签
 */
public class InquiryLabelListActivity extends CommActivity {

    private Context context;
    /**
     * This starting list is replaced by the query result in initData. The adapter is created later
     * and holds that new instance, so refreshes must change it in place.
     */
    List<EaseLabelBean> list = new ArrayList<EaseLabelBean>();
    List<FriendLabelBean> list_f = new ArrayList<FriendLabelBean>();
    /**
     * Shared scratch list that is rebuilt each time the edit or member-list action runs and then
     * passed as the "label" extra.
     */
    List<EaseUserLabel> userList_all = new ArrayList<EaseUserLabel>();
    private EaseUserLabelListAdapter adapter;
    private EaseLabelDao dao;
    private FriendLabelDao fDao;
    private ListView listview;
    private View headerView;
    /**
     * Marks the first resume, which follows onCreate, where initData has already queried the
     * labels.
     */
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.framge_easeinterrogation_label_list);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared and refilled rather than reassigned, so the adapter's reference
        // stays valid and labels added or edited on other screens appear.
        if (!isFrist) {
            list.clear();
            list.addAll(dao.queryAll());
            adapter.notifyDataSetChanged();
        }
        isFrist = false;
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.head_text);
        tv.setText("标签");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setText("群发至所有人");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InquiryLabelListActivity.this, InquiryGroupDeliverSelectActivity.class);
                List<FriendLabelBean> friends = new ArrayList<FriendLabelBean>();
                Map<String, EaseUser> contactsMap = DemoHelper.getInstance().getContactList();
                // Walks the full contact map, keeping only the max openid of each contact whose
                // state is "0"; the map key is not used.
                Iterator<Map.Entry<String, EaseUser>> iter = contactsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, EaseUser> entry = iter.next();
                    entry.getKey();
                    EaseUser user = entry.getValue();
                    if (user.getState().equals("0")) {//通讯录选出所有朋友（非标签）
                        FriendLabelBean friendLabelBean = new FriendLabelBean();
                        friendLabelBean.setOpenidMax(user.getMaxOpenid());
                        friends.add(friendLabelBean);
                    }
                }
                intent.putExtra("userList", (Serializable) friends);
                // Unlike the per-label group send, this one opens even if no contact matches,
                // passing an empty list.
                intent.putExtra("labelName", "全部好友");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_labellist_head, null);
        listview = (ListView) findViewById(R.id.listview);
        // The header is added before setAdapter is called in initEvent, which older ListView
        // versions require.
        listview.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        headerView.findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(EaseUserLabelActivity.class);
            }
        });
        dao = new EaseLabelDao(this);
        fDao = new FriendLabelDao(this);
        // This must run before initEvent, because the adapter is built from this list.
        list = dao.queryAll();
    }

    @Override
    public void initEvent() {
        adapter = new EaseUserLabelListAdapter(this, list, new EaseUserLabelListAdapter.OnButtonsClickListener() {

            @Override
            public void onEditClick(View v, int position) {
                Intent intent = new Intent(InquiryLabelListActivity.this, FansLabelUpdateActivity.class);
                // Members are found by the label's state value, not its id; the "" + concatenation
                // turns that value into the string key the query takes.
                list_f = fDao.queryByEaseLabel("" + list.get(position).getState());
                // Removing the list from itself empties it before it is refilled with copies
                // holding only the avatar URL, openid and nickname.
                userList_all.removeAll(userList_all);
                for (int i = 0; i < list_f.size(); i++) {
                    EaseUserLabel ne = new EaseUserLabel();
                    ne.setHeadimgurl(list_f.get(i).getHeadimgurl());
                    ne.setOpenid(list_f.get(i).getOpenid());
                    ne.setNickname(list_f.get(i).getNickname());
                    userList_all.add(ne);
                }
                intent.putExtra("label", (Serializable) userList_all);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("state", list.get(position).getState());
                intent.putExtra("name", (Serializable) list.get(position).getName());
                startActivity(intent);
            }

            @Override
            public void onGroupDeliverClick(View v, int position) {
                // Only labels that have at least one member open the group send; an empty label
                // shows a toast instead.
                List<FriendLabelBean> friends = fDao.queryByEaseLabel("" + list.get(position).getState());
                if (friends.size() == 0) {
                    showToast("请选择一个拥有好友的标签");
                } else {
                    Intent intent = new Intent(InquiryLabelListActivity.this, InquiryGroupDeliverSelectActivity.class);
                    intent.putExtra("userList", (Serializable) friends);
                    intent.putExtra("labelName", list.get(position).getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onRootViewClick(View v, int position) {//显示标签所有成员
                // If an ArrayIndexOutOfBoundsException is thrown while the member list is built or
                // the screen is opened, a toast is shown instead of a crash.
                try {
                    list_f = fDao.queryByEaseLabel("" + list.get(position).getState());
                    userList_all.removeAll(userList_all);
                    for (int i = 0; i < list_f.size(); i++) {
                        EaseUserLabel ne = new EaseUserLabel();
                        ne.setHeadimgurl(list_f.get(i).getHeadimgurl());
                        ne.setOpenid(list_f.get(i).getOpenid());
                        ne.setNickname(list_f.get(i).getNickname());
                        userList_all.add(ne);
                    }
                    Intent intent = new Intent(InquiryLabelListActivity.this, FansLabelMemberListActivity.class);
                    intent.putExtra("label", (Serializable) userList_all);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("state", list.get(position).getState());
                    intent.putExtra("name", (Serializable) list.get(position).getName());
                    startActivity(intent);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Toast.makeText(InquiryLabelListActivity.this, "查看标签失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        listview.setAdapter(adapter);
    }
}
