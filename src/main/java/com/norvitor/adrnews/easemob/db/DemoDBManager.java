/*
 * Keeps the new-fan requests as rows of one SQLite table, in a database file named after the chat
 * user who was signed in when the file was first opened. All data methods run on the single shared
 * instance and are synchronized on it. Each one gets the database through getDatabase, which
 * builds a DbOpenHelper on first use and keeps it until closeDB drops it. Each row maps to an
 * InviteMessage field by field, with the status stored as its enum ordinal.
 */
package com.norvitor.adrnews.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.easemob.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信本地数据库：每个登录的环信用户一个库，保存新的粉丝（好友申请）
 * closeDB is called on logout, so the next user opens a database of their own.
 */
public class DemoDBManager {

    /**
     * These names are used both by onCreate's schema and by every query. onCreate runs only when a
     * database file is first made, so changing a name here does not change the tables in files
     * that already exist.
     */
    private static final String TABLE_NAME = "new_friends_msgs";
    private static final String COLUMN_NAME_ID = "id";
    private static final String COLUMN_NAME_FROM = "username";
    private static final String COLUMN_NAME_STATUS = "status";
    private static final String COLUMN_NAME_GROUP_NAME = "groupname";
    private static final String COLUMN_NAME_GROUPINVITER = "groupinviter";

    private static DemoDBManager dbMgr = new DemoDBManager();

    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * The helper, and so the file, is chosen once: later calls reuse it even if the signed-in user
     * has changed, until closeDB clears it.
     */
    private synchronized SQLiteDatabase getDatabase(Context context) {
        if (dbHelper == null) {
            String user = EMClient.getInstance().getCurrentUser();
            // The application context keeps the helper from holding an Activity. For example, user
            // u1 gives the file u1_demo.db, and no signed-in user gives guest_demo.db.
            dbHelper = new DbOpenHelper(context.getApplicationContext(), (user != null ? user : "guest") + "_demo.db");
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * 所有申请，最新的在前
     */
    synchronized List<InviteMessage> getMessagesList(Context context) {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // AUTOINCREMENT ids only grow, so ordering by id descending puts the latest saved request
        // first.
        Cursor cursor = getDatabase(context).query(TABLE_NAME, null, null, null, null, null, COLUMN_NAME_ID + " desc");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
                msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
                msg.setGroupInviter(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUPINVITER)));
                // The stored integer indexes the enum values: 0 is BEINVITEED and 1 is BEAGREED. A
                // stored value outside the enum throws ArrayIndexOutOfBoundsException, and
                // reordering the enum changes the meaning of rows already saved.
                msg.setStatus(InviteMessage.InviteMessageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
                msgs.add(msg);
            }
        } finally {
            cursor.close();
        }
        return msgs;
    }

    /**
     * 保存一条申请，返回它的id
     */
    synchronized int saveMessage(Context context, InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_NAME_GROUPINVITER, message.getGroupInviter());
        values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
        // The id column is left out so SQLite assigns it; insert returns that new row id, or -1
        // when the insert fails.
        return (int) getDatabase(context).insert(TABLE_NAME, null, values);
    }

    synchronized void updateMessage(Context context, int msgId, ContentValues values) {
        // Changes only the row with this id; an unknown id updates nothing and raises no error.
        getDatabase(context).update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    /**
     * 删除某个粉丝的所有申请
     */
    synchronized void deleteMessage(Context context, String from) {
        getDatabase(context).delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    /**
     * 未处理的申请数
     */
    synchronized int getUnreadMessagesCount(Context context) {
        // Counts the rows whose status is the BEINVITEED ordinal, which is 0.
        return (int) DatabaseUtils.queryNumEntries(getDatabase(context), TABLE_NAME, COLUMN_NAME_STATUS + " = ?",
                new String[]{String.valueOf(InviteMessage.InviteMessageStatus.BEINVITEED.ordinal())});
    }

    /**
     * 关闭当前用户的数据库（退出登录时）
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            // Clearing the field makes the next getDatabase build a new helper for whoever is
            // signed in at that time.
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_FROM + " TEXT, "
                    + COLUMN_NAME_GROUP_NAME + " TEXT, "
                    + COLUMN_NAME_GROUPINVITER + " TEXT, "
                    + COLUMN_NAME_STATUS + " INTEGER);");
        }

        /**
         * Called only when DATABASE_VERSION is raised above a file's stored version; as written,
         * it leaves that file's table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
