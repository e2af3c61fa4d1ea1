package com.norvitor.adrnews.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ListenableInteger;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.easemob.domain.InviteMessage;
import com.norvitor.adrnews.project.activity.EasePatientMainQequest;
import com.norvitor.adrnews.project.data.AddFriendRequestData;
import com.norvitor.adrnews.project.data.AddFriendResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 新的粉丝列表：头像、昵称、拒绝；点击打开粉丝的申请页（EasePatientMainQequest），在那里同意。
 * In batch mode each row has a check box; getDeleteNum() counts the checked rows and tells its
 * listener on every change, so the screen must set that listener before any box changes.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    private Context context;
    private boolean showCheck = false;
    private ListenableInteger deleteNum = new ListenableInteger(0);

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_new_friends_msg_item, parent, false);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.refuse = (Button) convertView.findViewById(R.id.refuse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InviteMessage msg = getItem(position);
        holder.name.setText(msg.getGroupInviter());
        Glide.with(context).load(msg.getGroupName()).placeholder(R.drawable.default_1_1).into(holder.avatar);

        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(msg.isCheck());
        holder.check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                msg.setCheck(isChecked);
                if (isChecked) {
                    deleteNum.addInteger(1);
                } else {
                    deleteNum.minusInteger(1);
                }
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse(msg);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EasePatientMainQequest.class);
                intent.putExtra("openid", msg.getFrom());
                intent.putExtra("msg", msg);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 拒绝粉丝的申请：服务器删除申请后，本地的申请也删除
     */
    private void refuse(final InviteMessage msg) {
        AddFriendRequestData requestData = new AddFriendRequestData();
        requestData.setUserName("" + UserIdHelper.getInstance(context).getFirstUserId());
        requestData.setFuserName(msg.getFrom());
        requestData.setNickname(msg.getGroupInviter());
        requestData.setHeadimgurl(msg.getGroupName());
        InterrogationNetInterface netInterface = new CommRestAdapter<InterrogationNetInterface>(context,
                HttpHelper.loadBaseHttpUrlInterrogation(context), InterrogationNetInterface.class).create();
        netInterface.refuseFriend(new JsonHttpEntity<AddFriendRequestData>(context, "signin", requestData, false),
                new CommCallback<AddFriendResponseData>(context, AddFriendResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, AddFriendResponseData oRet) {
                        new InviteMessgeDao(context).deleteMessage(msg.getFrom());
                        if (msg.isCheck()) {
                            deleteNum.minusInteger(1);
                        }
                        remove(msg);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        Toast.makeText(context, responseHeader != null ? responseHeader.getException() : "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 是否显示勾选框（批量关注）
     */
    public void showCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    /**
     * 全部勾选（true）或全部取消（false）
     */
    public void setIsCheckTrue(boolean isCheck) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(isCheck);
        }
        deleteNum.setInteger(isCheck ? getCount() : 0);
    }

    /**
     * 已勾选的个数
     */
    public ListenableInteger getDeleteNum() {
        return deleteNum;
    }

    private static class ViewHolder {
        CheckBox check;
        ImageView avatar;
        TextView name;
        Button refuse;
    }
}
