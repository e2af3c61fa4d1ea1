/*
 * Forwards each call, with the Context it was built with, to the package-private method of the
 * same name on the shared DemoDBManager. Every instance therefore reads and writes the one
 * database under the one lock.
 */
package com.norvitor.adrnews.easemob.db;

import android.content.ContentValues;
import android.content.Context;

import com.norvitor.adrnews.easemob.domain.InviteMessage;

import java.util.List;

/**
 * 新的粉丝（好友申请）表，存在当前用户的环信本地库中（DemoDBManager）
 * The ContentValues given to updateMessage use the table's column names, e.g. "status".
 */
public class InviteMessgeDao {

    /**
     * Used only to open the database; DemoDBManager takes the application context from it.
     */
    private Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList(context);
    }

    public int saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(context, message);
    }

    public void updateMessage(int msgId, ContentValues values) {
        DemoDBManager.getInstance().updateMessage(context, msgId, values);
    }

    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(context, from);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadMessagesCount(context);
    }
}
