/*
 * Starts the app's SDKs and keeps locally cached reference data in step with the server on every
 * launch. onCreate sets the static instance and context, starts the chat helper, registers a
 * connectivity receiver and calls preparecheckDataUpdate. That method reads the stored versions of
 * four datasets (labels, classify, district, new classify), puts them in one request and then
 * calls checkDataUpdate. For each dataset the server marks as new, checkDataUpdate clears its
 * local table, writes the new rows on a background thread and saves the new version set. It also
 * keeps one stored video URL row matching the server's value.
 */
package com.norvitor.adrnews.project.activity.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.DataUpdateHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.data.Calssify;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.CalssifyNew;
import com.norvitor.adrnews.project.data.CalssifyNewBean;
import com.norvitor.adrnews.project.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.project.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.DataUpdate;
import com.norvitor.adrnews.project.data.District;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.data.Label;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.VideoImageUrlBean;
import com.norvitor.adrnews.project.net.ArticleLabelSearchNetInterface;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Process-wide Application; the fields below are filled during onCreate, so they are unset until
 * it has run.
 */
public class DrApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    private static DrApplication instance;
    /**
     * Assigned before initEMClient runs, because that call passes this field to DemoHelper.
     */
    public static Context applicationContext;


    private DatabaseHelper labelHelper;
    private DistinctDatabaseHelper distinctHelper;//区域缓存数据库
    private UserIdHelper userIdHelper;
    /**
     * Each version field starts with the locally stored value. It is replaced by the server's
     * version when new data arrives, and all four are saved together as one DataUpdate.
     */
    private int calssifyVersion;//分类里面的
    private int districtVersion;

    private int labelVersion;

    private int calssifyNewVersion;//分类里面的

    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";

    /**
     * Built once in preparecheckDataUpdate and reused as the body of the version check.
     */
    private CheckDateUpdateRequestData checkDateUpdateRequestData;
    private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        instance = this;
        applicationContext = this;
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        initEMClient();

        registerNetworkListener();
        // Must follow the field setup above, because it starts the network check that reads these
        // helpers.
        preparecheckDataUpdate();

        EMOptions options = new EMOptions();
         options.setAutoLogin(false);//关闭每次启动的自动登录
        //初始化
        EMClient.getInstance().init(applicationContext, options);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static DrApplication getInstance() {
        return instance;
    }

    private void initEMClient() {
        DemoHelper.getInstance().init(applicationContext);
    }

    public void runOnUiThread(Runnable runnable) {

    }

    /**
     * logout
     */
    protected void easeLogout() {
        // Every callback only writes a log line; nothing else reacts to the logout result.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.e("ease","退出成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("ease","退出中");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("ease","退出失败");
            }
        });
    }


    /**
     * 更新本地缓存 每次启动检查数据
     */
    private void preparecheckDataUpdate() {
        // Loads the versions saved by the last successful sync. They are sent so the server can
        // tell which datasets are out of date.
        DataUpdate res = DataUpdateHelper.getDataUpdate(this);
        labelHelper = DatabaseHelper.getInstance(this);
        distinctHelper = DistinctDatabaseHelper.getInstance(this);
        userIdHelper = UserIdHelper.getInstance(this);
        labelVersion = res.getLabelVersion();

        calssifyVersion = res.getCalssifyVersion();
        districtVersion = res.getDistrictVersion();
        calssifyNewVersion = res.getCalssifyNewVersion();
        checkDateUpdateRequestData = new CheckDateUpdateRequestData();
        Label label = new Label();
        label.setVersion(labelVersion);
        // The type strings "1" to "4" tag the four datasets in the request; the reply carries each
        // dataset in its own list.
        label.setType("1");
        Calssify calssify  = new Calssify();
        calssify.setVersion(calssifyVersion);
        calssify.setType("2");
        District district = new District();
        district.setVersion(districtVersion);
        district.setType("3");
        CalssifyNew calssifyNew  = new CalssifyNew();
        calssifyNew.setVersion(calssifyNewVersion);
        calssifyNew.setType("4");
        checkDateUpdateRequestData.setLabel(label);
        checkDateUpdateRequestData.setDistrict(district);
        checkDateUpdateRequestData.setCalssify(calssify);
        checkDateUpdateRequestData.setCalssifyNew(calssifyNew);
        // The REST interface must exist before checkDataUpdate, which calls it straight away.
        articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                ArticleLabelSearchNetInterface.class).create();
        checkDataUpdate();

    }
    /**
     * 检查数据是否更新
     */
    private void checkDataUpdate() {
        articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(this,
                        getString(R.string.id_checkDataUpdate), checkDateUpdateRequestData, false),
                new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
                        // Goes on only if at least one of the four reply lists is non-empty. Each
                        // dataset is then replaced only when its first element has hasNewVersion
                        // set. Example: label = [{hasNewVersion true, version 5}] with the other
                        // lists empty sets labelVersion to 5, clears and refills the label table,
                        // and saves (5, old classify, old classifyNew, old district).
                        if (oRet != null && ((oRet.getLabel() != null && !oRet.getLabel().isEmpty()) || (oRet.getClassify() != null && !oRet.getClassify().isEmpty())
                                || (oRet.getClassifyNew() != null && !oRet.getClassifyNew().isEmpty())
                                || (oRet.getDistrict() != null && !oRet.getDistrict().isEmpty()))) {
                            if (oRet.getLabel() != null && !oRet.getLabel().isEmpty() && oRet.getLabel().get(0).isHasNewVersion()) {
                                labelVersion = oRet.getLabel().get(0).getVersion();
                                // The delete runs on the callback thread before the insert thread
                                // starts, so the old rows are gone before any new row is written.
                                labelHelper.deleteTableData();
                                putIntoDatabase(oRet.getLabel().get(0).getList());
                            }
                            if (oRet.getClassify() != null && !oRet.getClassify().isEmpty() && oRet.getClassify().get(0).isHasNewVersion()) {
                                calssifyVersion = oRet.getClassify().get(0).getVersion();

                                userIdHelper.deleteClassify();
                                putIntoClassify(oRet.getClassify().get(0).getList());

                            }
                            if (oRet.getDistrict() != null && !oRet.getDistrict().isEmpty() && oRet.getDistrict().get(0).isHasNewVersion()) {
                                districtVersion = oRet.getDistrict().get(0).getVersion();
                                distinctHelper.deleteTableData();
                                putIntoDistrictDatabase(oRet.getDistrict().get(0).getList());
                            }
                            if (oRet.getClassifyNew() != null && !oRet.getClassifyNew().isEmpty() && oRet.getClassifyNew().get(0).isHasNewVersion()) {
                                calssifyNewVersion = oRet.getClassifyNew().get(0).getVersion();
                                userIdHelper.deleteClassifyNew();
                                putIntoClassifyNew(oRet.getClassifyNew().get(0).getList());
                            }
                            // The saved versions are written as soon as the inserts have been
                            // started, not after they finish.
                            DataUpdateHelper.clearDataUpdate(DrApplication.this);
                            // Constructor order is label, classify, classifyNew, district, which
                            // differs from the order of the fields.
                            DataUpdateHelper.setDataUpdate(DrApplication.this, new DataUpdate(labelVersion, calssifyVersion,calssifyNewVersion,districtVersion));
                        }
                        // The video URL is handled on every non-null reply, even when no dataset
                        // changed.
                        if (oRet != null) {
                            String videoUrl = oRet.getVideoUrl();
                            // A stored row is replaced only when the server URL is non-null and
                            // differs from it. With no stored row, a row is inserted even if
                            // videoUrl is null.
                            if (labelHelper.queryForFirstUrl() != null) {
                                VideoImageUrlBean url =labelHelper.queryForFirstUrl();
                                if (videoUrl != null && !videoUrl.equals(url.getVideoUrl())) {
                                    labelHelper.deleteUrlData();
                                    VideoImageUrlBean newUrl = new VideoImageUrlBean();
                                    newUrl.setVideoUrl(videoUrl);
                                    labelHelper.insertUrl(newUrl);
                                }
                            } else {
                                VideoImageUrlBean newUrl = new VideoImageUrlBean();
                                newUrl.setVideoUrl(videoUrl);
                                labelHelper.insertUrl(newUrl);
                            }
                        }

                    }

                    // On failure nothing is saved, so the next launch sends the same versions
                    // again.
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }

     /**
      * Inserts run on a new thread so the callback returns at once. Each bean's id is set to 0
      * before it is inserted.
      */
     private void putIntoDatabase(final List<LabelList> labels) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (LabelList bean : labels) {
                    bean.setId(0L);
                    labelHelper.insert(bean);
                }
            }
        }).start();
    }

     /**
     * 区域缓存
     * @param districts
     */
    private void putIntoDistrictDatabase(final List<DistrictBean> districts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DistrictBean bean : districts) {
                    bean.setId(0);
                    distinctHelper.insert(bean);
                }
            }
        }).start();

    }
    /**
     * 分类缓存
     * @param districts
     */
    private void putIntoClassify(final List<CalssifyBean> districts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CalssifyBean bean : districts) {
                    userIdHelper.insert(bean);
                }
            }
        }).start();
    }
    /**
     * 新版分类
     */
    private void putIntoClassifyNew(final List<CalssifyNewBean> calssifyNew) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CalssifyNewBean bean : calssifyNew) {
                    userIdHelper.insertCalssifyNew(bean);
                }
            }
        }).start();;
    }



    /**
     * 监控联网
     */
    private BroadcastReceiver networkStatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                return;
            }

            final NetworkInfo info = intent.getParcelableExtra("extraInfo");
            final NetworkInfo otherInfo = intent.getParcelableExtra("otherNetwork");

            if (info != null) {
                NetworkInfo.DetailedState state = info.getDetailedState();
                if ((state == NetworkInfo.DetailedState.DISCONNECTED) && (otherInfo == null)) {

                }

            }
        }
    };


    /**
     * 注册联网监听
     */
    private void registerNetworkListener() {
        // Registered from onCreate on the application context, so it lives as long as the process.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStatReceiver, filter);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices the receiver stays
        // registered until the process dies.
        unregisterReceiver(networkStatReceiver);
    }

}
