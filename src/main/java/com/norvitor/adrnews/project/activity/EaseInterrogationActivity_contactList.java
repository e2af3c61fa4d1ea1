/*
 * onCreateView builds the list and a header of three buttons, each of which opens its own screen.
 * refresh, run on every onResume, rebuilds items from DemoHelper's contact list and each contact's
 * chat conversation, and updates the header's unread request count. items is shared by refresh,
 * ContactAdapter and the row click handler. ListView positions count the header, so clicks
 * subtract the header count before indexing items.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.db.InviteMessgeDao;
import com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryLabelListActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.GroupMsgActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 问诊的患者（粉丝）列表：每个患者显示头像、昵称、与他最近的一条消息和未读数，
 * 最近有消息的在前；点击进入与他的聊天。列表头：新的粉丝（未处理的申请数）、标签、群发
 */
public class EaseInterrogationActivity_contactList extends Fragment {

    private ListView listView;
    private TextView newFriendsUnread;
    private ContactAdapter adapter;
    /**
     * refresh rebuilds this list in place, and the adapter reads the same list, so
     * notifyDataSetChanged is enough to show the new rows.
     */
    private List<PatientItem> items = new ArrayList<PatientItem>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interrogation_contact_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        // Inflated against the list only to get its layout parameters, without being attached;
        // addHeaderView attaches it later.
        View head = inflater.inflate(R.layout.view_interrogation_contact_head, listView, false);
        newFriendsUnread = (TextView) head.findViewById(R.id.new_friends_unread);
        head.findViewById(R.id.new_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EaseNewFriendsActivity.class));
            }
        });
        head.findViewById(R.id.label_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InquiryLabelListActivity.class));
            }
        });
        head.findViewById(R.id.group_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GroupMsgActivity.class));
            }
        });
        // Added before setAdapter, which older platform versions require for header views. Passing
        // false for isSelectable keeps the header from acting as a list row.
        listView.addHeaderView(head, null, false);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with one header, a tap at position 1 opens the chat of items[0].
                int index = position - listView.getHeaderViewsCount();
                // Guards against a header position, which has no item.
                if (index < 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The contact's user name goes in the userId extra, which ChatActivity passes on
                // to ChatFragment.
                intent.putExtra("userId", items.get(index).user.getUsername());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天返回时未读数已变
        refresh();
    }

    /**
     * 重新读取患者和他们的会话（可在界面建好之前调用，那时不做任何事）
     */
    public void refresh() {
        // adapter is set in onCreateView, so a call made before the view exists returns here
        // without touching newFriendsUnread.
        if (adapter == null) {
            return;
        }
        // Counts the stored requests that are still in the BEINVITEED status.
        int invites = new InviteMessgeDao(getActivity()).getUnreadMessagesCount();
        newFriendsUnread.setText(String.valueOf(invites));
        // INVISIBLE rather than GONE, so the header keeps its layout when the count is 0.
        newFriendsUnread.setVisibility(invites > 0 ? View.VISIBLE : View.INVISIBLE);
        items.clear();
        for (EaseUser user : DemoHelper.getInstance().getContactList().values()) {
            PatientItem item = new PatientItem();
            item.user = user;
            // With createIfNotExists set to false, a contact who has never been chatted with
            // yields null. That item keeps a null lastMessage and an unreadCount of 0.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(user.getUsername(),
                    EMConversation.EMConversationType.Chat, false);
            if (conversation != null) {
                item.lastMessage = conversation.getLastMessage();
                item.unreadCount = conversation.getUnreadMsgCount();
            }
            items.add(item);
        }
        // 有消息的按最近消息时间倒序，没有消息的保持原顺序排在后面
        Collections.sort(items, new Comparator<PatientItem>() {
            @Override
            public int compare(PatientItem a, PatientItem b) {
                // A contact without messages gets time 0, and so sorts after every contact that
                // has messages.
                long timeA = a.lastMessage != null ? a.lastMessage.getMsgTime() : 0;
                long timeB = b.lastMessage != null ? b.lastMessage.getMsgTime() : 0;
                // Sorts in descending order of time: for example, times 300, 0 and 500 come out as
                // 500, 300, 0. Collections.sort is stable, so equal times, including all the 0s,
                // keep the contact list's order.
                return timeA < timeB ? 1 : (timeA == timeB ? 0 : -1);
            }
        });
        // Called after the list is rebuilt, so the ListView rereads the count and every row.
        adapter.notifyDataSetChanged();
    }

    /**
     * One row: the contact plus its last message and unread count, both left empty when there is
     * no conversation.
     */
    private static class PatientItem {
        EaseUser user;
        EMMessage lastMessage;
        int unreadCount;
    }

    private class ContactAdapter extends BaseAdapter {
        /**
         * Month, day and time without a year, for example 03-07 14:05; one instance serves every
         * getView call.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get a ViewHolder in their tag; recycled rows reuse it instead of calling
            // findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_interrogation_contact_item, parent, false);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PatientItem item = items.get(position);
            holder.name.setText(item.user.getNick());
            // Glide shows default_1_1 until the avatar is loaded.
            Glide.with(getActivity()).load(item.user.getAvatar()).placeholder(R.drawable.default_1_1).into(holder.avatar);
            if (item.lastMessage != null) {
                holder.message.setText(EaseCommonUtils.getMessageDigest(item.lastMessage));
                holder.time.setText(format.format(new Date(item.lastMessage.getMsgTime())));
            } else {
                // A recycled row may still show another patient's text, so both fields are
                // cleared.
                holder.message.setText("");
                holder.time.setText("");
            }
            if (item.unreadCount > 0) {
                holder.unread.setText(String.valueOf(item.unreadCount));
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's layout the same whether or not it has unread messages.
                holder.unread.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's views and is kept in that row's tag.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView unread;
        TextView name;
        TextView message;
        TextView time;
    }
}
