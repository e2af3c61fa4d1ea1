/*
 * Shows the members of one fan label as a vertical list of avatar-and-nickname rows and lets the
 * user open an edit page for that label. onCreate runs initHeadBar, initView, initData and
 * initEvent in that order. initData stores the launching intent and creates the DAO, and initEvent
 * and onActivityResult both read them later. The first rows come from the "label" list in the
 * intent. After the edit page returns RESULT_CODE, onActivityResult rebuilds the rows from the
 * database and sets isFirst to false, so the next edit sends the reloaded list instead of the
 * original.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.data.EaseUserLabel;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.config.Constants;
import com.norvitor.adrnews.project.activity.ChatActivity;
import com.norvitor.adrnews.project.activity.FansInfoActivity;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.dao.FriendLabelDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FansLabelMemberListActivity extends CommActivity {
    private LinearLayout labelMemberLayout;
    /**
     * Launching intent, kept by initData; its "state" extra selects which label onActivityResult
     * reloads, and its "name" extra becomes the header title.
     */
    private Intent intent;
    private FriendLabelDao dao;
    /**
     * Members reloaded from the database; filled only after a RESULT_CODE result, and each reload
     * clears it before refilling it.
     */
    private List<EaseUserLabel> newMemberList = new ArrayList<>();
    /**
     * Stays true until the first reload, so until then the edit button passes on the intent's
     * original "label" list untouched.
     */
    private boolean isFirst = true;
    private View back;
    /**
     * Most recently created instance, reachable from other classes; onDestroy clears it only while
     * it still refers to this activity.
     */
    public static FansLabelMemberListActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_label_member_list);
        instance=this;
        initHeadBar();
        initView();
        initData();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance that is being destroyed from clearing a newer one that
        // has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // RESULT_CODE is what the edit page returns. onActivityResult ignores requestCode, so
         // any other result leaves the list unchanged.
         if(resultCode==Constants.RESULT_CODE) {//从编辑页面传过来的返回值
             // The label key is the int "state" extra turned into text, e.g. state 3 queries "3",
             // and a missing extra queries "0".
             List<FriendLabelBean> returnList = dao.queryByEaseLabel("" + intent.getIntExtra("state", 0));
             // Cleared first so each result replaces the members rather than adding to them, e.g.
             // two results of 5 members still leave 5.
             newMemberList.clear();
             isFirst = false;
             for (int i = 0; i < returnList.size(); i++) {
                 EaseUserLabel ne = new EaseUserLabel();
                 ne.setHeadimgurl(returnList.get(i).getHeadimgurl());
                 ne.setOpenid(returnList.get(i).getOpenid());
                 ne.setNickname(returnList.get(i).getNickname());
                 newMemberList.add(ne);
             }
             if (newMemberList != null) {
                 // Old rows are removed first so the layout holds exactly one row per reloaded
                 // member.
                 labelMemberLayout.removeAllViews();
                 for (final EaseUserLabel member : newMemberList) {
                     final EaseUserLabel myMember = member;
                     View labelMember = LayoutInflater.from(FansLabelMemberListActivity.this).inflate(R.layout.item_label_member, null);
                     ImageView head = (ImageView) labelMember.findViewById(R.id.head);
                     TextView nickName = (TextView) labelMember.findViewById(R.id.nickName);
                     Glide.with(FansLabelMemberListActivity.this).load(member.getHeadimgurl()).into(head);
                     nickName.setText(member.getNickname());
                     // Rows built here open ChatActivity with the member's openid as "userId",
                     // unlike the rows from initData, which open FansInfoActivity.
                     labelMember.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                             intent.putExtra("userId", myMember.getOpenid());
                             startActivity(intent);
                         }
                     });
                     labelMemberLayout.addView(labelMember);
                 }
             }


         }


    }

    /**
     * Sets a back handler and a fixed title; initEvent runs later and sets both again, so the
     * title from the "name" extra is the one shown.
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("标签");
    }

    @Override
    public void initView() {
        labelMemberLayout = (LinearLayout) findViewById(R.id.labelMemberLayout);
    }

    @Override
    public void initData() {
        // Must run before initEvent and before any result arrives, since both read intent, and
        // onActivityResult also reads dao.
        intent = getIntent();
        dao=new FriendLabelDao(FansLabelMemberListActivity.this);
        // Requires a "label" extra holding a List of EaseUserLabel; each entry becomes one row, in
        // list order, inflated without a parent and appended to labelMemberLayout.
        final List<EaseUserLabel> memberList = (List<EaseUserLabel>) intent.getSerializableExtra("label");
        for (final EaseUserLabel member : memberList) {
            final EaseUserLabel myMember = member;
            View labelMember = LayoutInflater.from(FansLabelMemberListActivity.this).inflate(R.layout.item_label_member, null);
            ImageView head = (ImageView) labelMember.findViewById(R.id.head);
            TextView nickName = (TextView) labelMember.findViewById(R.id.nickName);
            Glide.with(FansLabelMemberListActivity.this).load(member.getHeadimgurl()).into(head);
            nickName.setText(member.getNickname());
            // Tapping a row opens the member's profile, passing its openid under three keys along
            // with its avatar URL and nickname.
            labelMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), FansInfoActivity.class);
                    intent.putExtra("openid",myMember.getOpenid());
                    intent.putExtra("image_path",myMember.getHeadimgurl());
                    intent.putExtra("userId", myMember.getOpenid());
                    intent.putExtra("nick", myMember.getNickname());
                    intent.putExtra("max_openid", myMember.getOpenid());
                    startActivity(intent);
                }
            });
            labelMemberLayout.addView(labelMember);
        }
    }

    @Override
    public void initEvent() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText(intent.getStringExtra("name"));

        final TextView edit = (TextView) findViewById(R.id.right_btn);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses this activity's own intent, so "state" and "name" travel to the edit
                // page. Only after a RESULT_CODE refresh has reloaded newMemberList is "label" replaced
                // with the current members; otherwise the original list is sent.
                Intent intent = getIntent();
                if (!isFirst) {
                    intent.putExtra("label", (Serializable) newMemberList);
                }
                intent.setClass(FansLabelMemberListActivity.this, FansLabelUpdateActivity.class);
                // The edit page must finish with RESULT_CODE for this list to be reloaded.
                startActivityForResult(intent, 1);

            }
        });
    }
}
