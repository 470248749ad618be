package com.solrania.sports.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.solrania.sports.R;
import com.solrania.sports.database.DatabaseHelper;
import com.solrania.sports.model.AppConfig;

/**
 * Statics are filled once in onCreate; any reader running before onCreate sees null or zero.
 */
public class MyApplication extends Application {

	public static DatabaseHelper database;
	
	public static int sdkLevel;
	public static boolean isApi17Plus = false;
	
	public static String deviceId;
	public static String networkErrorMessage;

	public static MyApplication instance;
	
    public static ImageLoader imageLoader = ImageLoader.getInstance();
	
	private void loadStrings() {
		networkErrorMessage = getResources().getString(R.string.network_ungelivable);
	}
	
	private void initPush() {
		
		cn.jpush.android.b.f.a(false);
		cn.jpush.android.b.f.a(this);
	}
	
	private void initImageLoader() {
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
	    .threadPriority(3)
	    .threadPoolSize(2)
	    .denyCacheImageMultipleSizesInMemory()
	    .discCacheFileNameGenerator(new Md5FileNameGenerator())
	    .discCacheFileCount(60)
	    .tasksProcessingOrder(QueueProcessingType.FIFO)
	    .build();
		
		ImageLoader.getInstance().init(config);
		
	}
	
	/**
	 * Maps the platform API level onto three buckets: below 17 gives 41, exactly 17 gives 42,
	 * above 17 gives 43.
	 */
	private void initSdkLevel() {
		if (Build.VERSION.SDK_INT < 17) {
			sdkLevel = 41;
			isApi17Plus = false;
		}
		else if (Build.VERSION.SDK_INT == 17) {
			sdkLevel = 42;
			isApi17Plus = true;
		}
		else {
			sdkLevel = 43;
			isApi17Plus = true;
		}
	}

	private void initDeviceId() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		AppConfig.deviceIdMd5 = Md5Util.md5(deviceId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
        instance = this;

		// AppConfig is set up before initDeviceId, which writes AppConfig.deviceIdMd5 from the device
		// id.
		AppConfig.getInstance();
		initDeviceId();

		initSdkLevel();
		
		// The database is opened after the device id and SDK level are set.
		database = new DatabaseHelper(getApplicationContext(), "sports.db");

		initImageLoader();
		initPush();
		
		loadStrings();
	}

}
