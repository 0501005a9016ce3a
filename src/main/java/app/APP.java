/*
 * Sets up process-wide static state when the application process starts, so any class can read
 * preferences, resources, the app identifiers, screen metrics and the stores without a Context.
 * The order in onCreate matters: the preferences and resources are assigned before the
 * ServiceLocator is built, because the stores it creates read from them in their constructors. It
 * then registers lifecycle callbacks that run for every activity in the process: each one gets its
 * system bars hidden and its screen kept on, and OrderActivity also gets its orientation set.
 */
package app;

import activity.OrderActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import app.enums.Orientation;
import app.state.ServiceLocator;
import app.util.AppUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.menulux.menu.R;

/**
 * Application class holding app-wide resources.
 */
public class APP extends Application {
    /**
     * Null until onCreate assigns it, so getAppContext only works after the application has been
     * created.
     */
    public static APP instance;

    /**
     * A private preferences file named after the package; every store in app.state reads and
     * writes its JSON through it.
     */
    public static SharedPreferences preferences;
    public static Resources resources;
    /**
     * Both come from integer resources; LicenceStore copies them into its demo licence.
     */
    public static int appId, appType;
    /**
     * Pixel size of the default display; these stay at the values of a fresh DisplayMetrics if no
     * window manager is returned.
     */
    public static int screenWidth, screenHeight;
    public static float screenDensity;
    public static ServiceLocator services;
    public static ActivityManager activityManager;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        // Assigned before the ServiceLocator is built because its stores load their saved state
        // from these preferences when they are constructed.
        preferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        resources = getApplicationContext().getResources();

        appId = resources.getInteger(R.integer.static_appid);
        appType = resources.getInteger(R.integer.app_type);

        // The constructor fills ServiceLocator's static fields; the lifecycle callback below reads
        // ServiceLocator.settings from them.
        services = new ServiceLocator(getApplicationContext());

        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

        WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Application.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a window manager the metrics are never filled, and the screen fields take the
        // fresh object's values.
        if(wm!=null)
            wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;

        // Runs once at process start, before any activity is created, so Fresco is set up before
        // any screen uses it.
        Fresco.initialize(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i("APP","onActivityCreated");
                // Every activity, not only OrderActivity, gets its system bars hidden and its
                // screen kept on when it is created.
                AppUtils.hideSystemBars(activity);
                AppUtils.keepScreenOn(activity);
                if (activity instanceof OrderActivity)
                {
                    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    // Only OrderActivity follows the configured orientation: Yatay selects
                    // landscape and anything else portrait. This relies on settings, which
                    // ServiceLocator sets earlier in onCreate.
                    if (ServiceLocator.settings.getOrientation().equals(Orientation.Yatay))
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    activity.setRequestedOrientation(orientation);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("APP","onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("APP","onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("APP","onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("APP","onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i("APP","onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("APP","onActivityDestroyed");
            }
        });

    }

    /**
     * Goes through the static instance, so this fails if it is called before onCreate has run.
     */
    public static Context getAppContext() {
        return APP.instance.getApplicationContext();
    }

}
