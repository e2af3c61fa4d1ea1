/*
 * Asks the server whether the label, classify, district and new-classify reference data have newer
 * versions. When they do, it wipes and refills the matching local tables and records the new
 * versions. preparecheckDataUpdate must run first: it loads the stored versions via
 * DataUpdateHelper, takes the database helper singletons, and builds the request and the Retrofit
 * interface into static fields before calling checkDataUpdate. The response callback reads and
 * writes those same static fields. The refills run on new background threads, so the saved
 * versions can be stored before the inserts finish.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.Calssify;
import com.norvitor.adrnews.project.data.CalssifyBean;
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

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CheckDataUpdateHelper {

    private static final int what = 291;
    private static ArticleLabelSearchNetInterface articleLabelSearchNetInterface;

    private static CheckDateUpdateRequestData checkDateUpdateRequestData;
    private static DatabaseHelper labelHelper;
    private static DistinctDatabaseHelper distinctHelper;
    private static UserIdHelper userIdHelper;
    /**
     * These versions live in static fields between calls. preparecheckDataUpdate loads them, and
     * the response callback overwrites each one the server marks as new before saving all four.
     */
    private static int labelVersion;
    private static int calssifyVersion;
    private static int districtVersion;

    private static int calssifyNewVersion;
    private static boolean labelInsertOver = false;
    private static boolean disInsertOver = false;


    public static void preparecheckDataUpdate(final Context context) {
        // Stored versions come from the preferences record; with no record saved, DataUpdateHelper
        // supplies 0 for each.
        DataUpdate res = DataUpdateHelper.getDataUpdate(context);
        labelHelper = DatabaseHelper.getInstance(context);
        distinctHelper = DistinctDatabaseHelper.getInstance(context);
        userIdHelper = UserIdHelper.getInstance(context);

        labelVersion = res.getLabelVersion();
        // The classify version that is sent, and later saved, is set to 1 here on each run rather
        // than taken from the stored record.
        calssifyVersion = 1;
        districtVersion = res.getDistrictVersion();
        // calssifyNewVersion is not sent in the request. The loaded value is what gets saved back
        // unless the reply flags a newer one.
        calssifyNewVersion = res.getCalssifyNewVersion();

        checkDateUpdateRequestData = new CheckDateUpdateRequestData();
        Label label = new Label();
        label.setVersion(labelVersion);
        // Each request entry pairs a version with a type string: label "1", classify "2", district
        // "3".
        label.setType("1");

        Calssify calssify = new Calssify();
        calssify.setVersion(calssifyVersion);
        calssify.setType("2");

        District district = new District();
        district.setVersion(districtVersion);
        district.setType("3");

        checkDateUpdateRequestData.setLabel(label);
        checkDateUpdateRequestData.setDistrict(district);
        checkDateUpdateRequestData.setCalssify(calssify);


        // A fresh Retrofit interface is built on every prepare call, pointed at the base URL from
        // HttpHelper. checkDataUpdate uses it through the static field, so it must not run before
        // this line.
        articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(context, HttpHelper.loadBaseHttpUrl(context), ArticleLabelSearchNetInterface.class).create();

        checkDataUpdate(context);

    }


    private static void checkDataUpdate(final Context context) {
        // The request body wraps the prepared versions with the string resource
        // id_checkDataUpdate, and CommCallback parses the reply into CheckDateUpdateResponseData.
        articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(context, context.getString(R.string.id_checkDataUpdate),
                checkDateUpdateRequestData, false), new CommCallback<CheckDateUpdateResponseData>(context, CheckDateUpdateResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
                if (oRet != null) {
                    // The checks below read element 0 of each list only when that list is present
                    // and non-empty, since the server may send only some of them.
                    if (oRet.getLabel() != null && !oRet.getLabel().isEmpty() || (oRet.getClassify() != null && !oRet.getClassify().isEmpty()) ||
                            (oRet.getClassifyNew() != null && !oRet.getClassifyNew().isEmpty()) || (oRet.getDistrict() != null && !oRet.getDistrict().isEmpty())) {
                        // Each data set is handled on its own. Only the first element of its list
                        // counts, and only when that element is flagged as having a new version.
                        // Its table is emptied here and refilled on a background thread.
                        if (oRet.getLabel() != null && !oRet.getLabel().isEmpty() && oRet.getLabel().get(0).isHasNewVersion()) {
                            labelVersion = oRet.getLabel().get(0).getVersion();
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
                        // The record is removed and rewritten with all four versions, and sets
                        // without news keep their loaded values. Example: with label 3 and
                        // district 5 loaded, a reply flagging label version 4 as new saves label
                        // 4, classify 1, the loaded classify-new value and district 5.
                        DataUpdateHelper.clearDataUpdate(context);
                        DataUpdateHelper.setDataUpdate(context, new DataUpdate(labelVersion, calssifyVersion, calssifyNewVersion, districtVersion));
                    }
                    if (oRet != null) {
                        // Only one URL row is kept. It is replaced when the server value differs
                        // and inserted when the table holds none; a reply without a URL keeps the stored one.
                        String videoUrl = oRet.getVideoUrl();
                        if (labelHelper.queryForFirstUrl() != null) {
                            VideoImageUrlBean url = labelHelper.queryForFirstUrl();
                            if (videoUrl != null && !videoUrl.equals(url.getVideoUrl())) {
                                labelHelper.deleteUrlData();
                                VideoImageUrlBean newUrl = new VideoImageUrlBean();
                                newUrl.setVideoUrl(videoUrl);
                                labelHelper.insertUrl(newUrl);
                            }
                        } else {
                            // With no stored row, the reply's URL is inserted even when it is
                            // null.
                            VideoImageUrlBean newUrl = new VideoImageUrlBean();
                            newUrl.setVideoUrl(videoUrl);
                            labelHelper.insertUrl(newUrl);
                        }
                    }
                }
            }

            // Failures are ignored: nothing is cleared or saved, so the next prepare call sends
            // the same stored versions again.
            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader
                    , Throwable t, RetrofitError retrofitError) {
            }
        });
    }

    /**
     * Each insert helper starts its own thread and nothing waits for it, so up to four sets may be
     * written at once. Each table stays partly filled until its thread's loop ends. Label and
     * district rows have their ids set to 0 before insert.
     */
    private static void putIntoDatabase(final List<LabelList> labels) {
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

    private static void putIntoDistrictDatabase(final List<DistrictBean> districts) {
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
     * Classify beans are inserted with whatever ids they arrived with, unlike labels and
     * districts.
     */
    private static void putIntoClassify(final List<CalssifyBean> districts) {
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
     * Classify-new beans go through insertCalssifyNew, also with their ids untouched.
     */
    private static void putIntoClassifyNew(final List<CalssifyNewBean> calssifyNew) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CalssifyNewBean bean : calssifyNew) {
                    userIdHelper.insertCalssifyNew(bean);
                }
            }
        }).start();
    }


}
