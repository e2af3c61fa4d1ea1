/*
 * A base ORMLite helper for one entity class T with id type D, whose database file lives in a
 * directory the caller names, under a file name made by Crc32Util from the given name. The
 * constructor creates the directory, then either runs the subclass's initDB for a missing file or
 * compares the stored version with the wanted one and picks onUpgrade or a subclass error hook;
 * any exception goes to initError. The database getters open the file at getDBPath themselves and
 * cache one SQLiteDatabase, the DAO getters cache per helper, and close clears all of them.
 */
package com.norvitor.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvitor.adrnews.base.utils.Crc32Util;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

public abstract class DatabaseHelper<T, D> extends OrmLiteSqliteOpenHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	private String databaseName;
	private SQLiteDatabase mDatabase = null;

	private Dao<T, D> mDao = null;
	private RuntimeExceptionDao<T, D> mRuntimeExceptionDao = null;

	private Class<T> cls;

	private String databasePath;

	public DatabaseHelper(Context context, Class<T> cls, String databasePath, String rDatabaseName, int databaseVersion) {
		// The file name passed to the superclass and the one stored below come from the same
		// Crc32Util call, so getDBPath names the file the superclass manages.
		super(context, Crc32Util.Crc32(rDatabaseName), null, databaseVersion);
		this.cls = cls;
		this.databasePath = databasePath;
		this.databaseName = Crc32Util.Crc32(rDatabaseName);

		// This field is declared at the end of the class and set here, after the superclass
		// constructor.
		this.databaseVersion = databaseVersion;
		try {

			// 如果目录不存在,先创建目录
			File dbDir = new File(databasePath);
			if (!dbDir.exists()) {
				dbDir.mkdirs();
			}

			// 如果DB文件不存在,初始化
			File dbFile = new File(dbDir, databaseName);
			if (!dbFile.exists()) {
				initDB();
			} else {
				// 检查已有DB的版本
				mDatabase = getWritableDatabase();
				int version = mDatabase.getVersion();
				// A stored version of 0 goes to its own subclass hook instead of onUpgrade.
				if (version == 0) {
					checkVersionError0(mDatabase, mDatabase.getVersion(), databaseVersion);
				} else if (version < databaseVersion) {
					onUpgrade(mDatabase, version, databaseVersion);
					// Example: stored 2, wanted 3, so onUpgrade(db, 2, 3) runs, then the file is
					// stamped 3 so the next open takes no branch.
					mDatabase.setVersion(databaseVersion);
				} else if (version > databaseVersion) {
					checkVersionError(mDatabase, mDatabase.getVersion(), databaseVersion);
				}
			}
		} catch (Exception e) {
			// 初始化DB出错
			initError();
		}
	}

	/**
	 * 初始化DB
	 */
	protected abstract void initDB();

	/**
	 * 处理DB初始化失败
	 */
	protected abstract void initError();

	/**
	 * 处理Version=0的错误
	 */
	protected abstract void checkVersionError0(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 处理DB版本更新错误
	 */
	protected abstract void checkVersionError(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 创建DB
	 */
	protected void createDB() {
		// Stamps the version before onCreate, so a later constructor run finds it equal and
		// neither upgrades nor reports an error.
		mDatabase = SQLiteDatabase.openOrCreateDatabase(getDBPath(), null);
		mDatabase.setVersion(databaseVersion);
		LogUtil.d(TAG, "DB FILE CREATE: V" + databaseVersion);
		onCreate(mDatabase);
	}

	public String getDBPath() {
		return databasePath + File.separator + databaseName;
	}

	public SQLiteDatabase getWritableDatabase() {
		// Reuses the cached handle only when it is open and writable; an open read-only handle is
		// closed and the file reopened read-write.
		if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
			return mDatabase;
		} else {
			LogUtil.d(TAG, "DB OPEN Writable");
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			mDatabase = null;
			// Opened without the create flag, so the file must already exist.
			mDatabase = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.OPEN_READWRITE);
			return mDatabase;
		}
	}

	public SQLiteDatabase getReadableDatabase() {
		// Returns any open handle, even a writable one.
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase;
		} else {
			LogUtil.d(TAG, "DB OPEN Readable");
			mDatabase = null;
			mDatabase = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.OPEN_READONLY);
			return mDatabase;
		}
	}

	public Dao<T, D> getDao() throws SQLException {
		if (mDao == null) {
			// Built once per helper and kept until close() clears it.
			mDao = getDao(cls);
		}
		return mDao;
	}

	public RuntimeExceptionDao<T, D> getRuntimeExceptionDao() throws SQLException {
		if (mRuntimeExceptionDao == null) {
			mRuntimeExceptionDao = getRuntimeExceptionDao(cls);
		}
		return mRuntimeExceptionDao;
	}

	@Override
	public void close() {
		super.close();
		if (mDatabase != null && mDatabase.isOpen()) {
			LogUtil.d(TAG, "DB CLOSE");
			mDatabase.close();
			mDatabase = null;
		}
		// Clearing the DAO caches makes the next getDao build new ones against a fresh connection.
		mDao = null;
		mRuntimeExceptionDao = null;
	}

	/**
	 * 创建DB时子类需要使用该方法重新定义具体创建的表
	 * 
	 * @param connectionSource
	 * @throws SQLException
	 */
	protected void createTable(ConnectionSource connectionSource) throws SQLException {
		// Creates only the table for cls; subclasses with more tables override this.
		TableUtils.createTableIfNotExists(connectionSource, cls);
	}

	/**
	 * 删除DB时子类需要使用该方法重新定义具体删除的表
	 * 
	 * @param connectionSource
	 * @throws SQLException
	 */
	protected void dropTable(ConnectionSource connectionSource) throws SQLException {
		// The true argument tells ORMLite to ignore errors, such as a table that does not exist.
		TableUtils.dropTable(connectionSource, cls, true);
	}

	private int databaseVersion;
}
