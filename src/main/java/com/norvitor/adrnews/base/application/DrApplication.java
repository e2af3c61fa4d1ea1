/*
 * Application entry point that prepares process-wide services once, when the app starts. It
 * configures the shared ImageLoader, registers a connectivity receiver, and asks the server
 * whether label, classify or district reference data has changed. It sends the locally stored
 * versions of all three. When the reply reports a newer version, it rebuilds the matching local
 * table and saves the new version numbers, so the next launch sends them.
 */
package com.norvitor.adrnews.base.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.DataUpdateHelper;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.project.data.DataUpdate;
import com.norvitor.adrnews.project.data.Calssify;
import com.norvitor.adrnews.project.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.project.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.District;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.data.Label;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.data.LabelResponse;
import com.norvitor.adrnews.project.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.net.downloader.OkHttpImageDownloader;
import com.norvitor.base.net.helper.CrashHandler;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class DrApplication extends Application{

	/**
	 * Listens for connectivity broadcasts for as long as the application lives. It is registered
	 * in onCreate and unregistered in onTerminate.
	 */
	private BroadcastReceiver networkStatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Other intents are ignored; only the connectivity action carries the network info
				// extras read below.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
					NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					@SuppressWarnings("unused")
					NetworkInfo otherNetInfo = intent
							.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
					if (netInfo != null) {
						DetailedState ds = netInfo.getDetailedState();
						if (ds == DetailedState.DISCONNECTED) {
						}
					}
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader is configured first, so any screen that loads images finds ImageLoader
		// already initialised.
		initImageLoader(getApplicationContext());
		registerNetworkListener();
        preparecheckDataUpdate();
	}

	private void prepareCrashHandler() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

    private int labelVersion;
    private  int calssifyVersion;
    private int districtVersion;
    private DatabaseHelper labelHelper;
    private DistinctDatabaseHelper distinctHelper;
	private CheckDateUpdateRequestData checkDateUpdateRequestData;
	private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
	/**
	 * Loads the saved versions and the two table helpers into fields before the request is built.
	 * The response callback later reads and overwrites these same fields.
	 */
	private void preparecheckDataUpdate() {
		DataUpdate res = DataUpdateHelper.getDataUpdate(this);
		labelHelper = DatabaseHelper.getInstance(this);
		distinctHelper = DistinctDatabaseHelper.getInstance(this);
        labelVersion = res.getLabelVersion();
        calssifyVersion =  res.getCalssifyVersion();
        districtVersion =  res.getDistrictVersion();
		// One request carries all three categories, each with its stored version and its own type
		// tag.
		checkDateUpdateRequestData = new CheckDateUpdateRequestData();

		Label requestLabel = new Label();
		requestLabel.setVersion(labelVersion);
		requestLabel.setType("1");

		Calssify requestCalssify = new Calssify();
		requestCalssify.setVersion(calssifyVersion);
		requestCalssify.setType("2");

		District requestDistrict = new District();
		requestDistrict.setVersion(districtVersion);
		requestDistrict.setType("3");

		checkDateUpdateRequestData.setLabel(requestLabel);
		checkDateUpdateRequestData.setDistrict(requestDistrict);
		checkDateUpdateRequestData.setCalssify(requestCalssify);

		articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), ArticleLabelSearchNetInterface.class).create();

        checkDataUpdate();
	}

	private void checkDataUpdate() {
		// The call is asynchronous; success or failure arrives in the callback below.
		articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(this, getString(R.string.id_checkDataUpdate),
						checkDateUpdateRequestData, false),
				new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
						// Nothing is changed or saved unless at least one of the label, classify
						// or district lists in the reply is non-null and non-empty. Only element 0
						// of each list is examined.
						if(oRet != null && ((!(oRet.getLabel()==null)&&!(oRet.getLabel().isEmpty()))||(!(oRet.getClassify()==null)&&!(oRet.getClassify().isEmpty()))||(!(oRet.getDistrict()==null)&&!(oRet.getDistrict().isEmpty())))) {
                                        if(oRet.getLabel()!=null && !oRet.getLabel().isEmpty() && oRet.getLabel().get(0).isHasNewVersion()){
                                            labelVersion = oRet.getLabel().get(0).getVersion();
											// Old label rows are deleted synchronously here,
											// before putIntoDatabase starts its insert thread, so
											// the new rows are never removed by this delete.
											labelHelper.deleteTableData();
											putIntoDatabase(oRet.getLabel().get(0).getList());
                                        }
                                        if(oRet.getClassify()!=null && !oRet.getClassify().isEmpty() && oRet.getClassify().get(0).isHasNewVersion()){
                                            // For classify only the version number is taken; no
                                            // local table is rebuilt here.
                                            calssifyVersion = oRet.getClassify().get(0).getVersion();
                                        }
                                        if(oRet.getDistrict()!=null && !oRet.getDistrict().isEmpty() && oRet.getDistrict().get(0).isHasNewVersion()){
                                            districtVersion = oRet.getDistrict().get(0).getVersion();
											distinctHelper.deleteTableData();
											putIntoDistrictDatabase(oRet.getDistrict().get(0).getList());
                                        }
										// The saved record is cleared and rewritten with all
										// versions. Categories that had no new version keep the
										// values loaded in preparecheckDataUpdate. The third
										// argument is always written as 0.
										DataUpdateHelper.clearDataUpdate(DrApplication.this);
										DataUpdateHelper.setDataUpdate(DrApplication.this, new DataUpdate(labelVersion, calssifyVersion, 0, districtVersion));

						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

					}
				});
	}

	/**
	 * Inserts run on a new background thread. The saved version can therefore be written before
	 * these inserts have finished.
	 */
	private void putIntoDatabase(final List<LabelList> labels) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (LabelList bean : labels) {
						// The id is reset to 0 before each insert, so rows from the reply do not
						// keep ids from the server data.
						bean.setId(0L);
						labelHelper.insert(bean);
					}
				}
			}).start();
	}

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
	 * 初始化imageLoad
	 * 
	 * @param context
	 */
	public static void initImageLoader(final Context context) {
		File cacheDir = AppSystem.getAppCachePath(context);
		// The maximum age is 2592000 seconds, which is 30 days; cached files older than that are
		// treated as expired.
		LimitedAgeDiskCache discCache = new LimitedAgeDiskCache(cacheDir, 2592000L);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// Three download threads run at priority NORM_PRIORITY - 2, which is 3, so image loading
		// yields to normal-priority work.
		config.threadPoolSize(3);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 200 * 1024 * 1024 bytes, which is 200 MB of disk cache.
		config.diskCacheSize(200 * 1024 * 1024);
		config.discCache(discCache);
		// LIFO means the most recently requested image is loaded first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.imageDownloader(new OkHttpImageDownloader(context, new OkHttpClient()));
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 网络变化监听
	 */
	private void registerNetworkListener() {
		// The filter matches only CONNECTIVITY_ACTION, the only action onReceive handles.
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStatReceiver, mFilter);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(networkStatReceiver);
	}
}
