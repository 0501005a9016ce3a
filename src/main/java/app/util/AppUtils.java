/*
 * Static helpers for screen control (hiding system bars, keeping the screen on, a top overlay
 * strip, exiting and restarting), network and device identity lookups, the app version, a
 * connectivity check and JSON conversion with Gson. The methods keep no state of their own. They
 * read only the static APP.resources and APP.preferences, and the JSON helpers build a fresh Gson
 * on each call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.APP;
import app.enums.PreferenceKey;
import view.OverlayView;

import com.google.gson.GsonBuilder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public  class AppUtils {

    public static void hideSystemBars(Activity activity) {
        Window w = activity.getWindow();

        // On API 19 and later the sticky immersive flags hide both the status and navigation bars
        // and let content lay out beneath them; older versions get only the fullscreen flags, so
        // the navigation bar stays visible there.
        int newUiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

        w.getDecorView().setSystemUiVisibility(newUiOptions);
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Closes every activity of the app: the kiosk is left. */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    public static void restartApp(Context context) {
        // The launch intent is null when the package has no launcher activity, and then nothing
        // starts; CLEAR_TOP finishes the activities above an existing instance of the launch
        // activity, so that instance comes back to the top.
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName() );
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }

    /**
     * Drops any default-handler choices that point to this package, so a matching intent such as
     * the home action no longer goes straight to this app.
     */
    public static void clearPreferredActivities(Context context) {
        context.getPackageManager()
                .clearPackagePreferredActivities(context.getPackageName());
    }

    public static void addOverlay(Context context) {
        WindowManager mManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        // From API 26 app-drawn overlay windows must use TYPE_APPLICATION_OVERLAY; earlier
        // versions use the system error type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        mParams.gravity = Gravity.TOP;
        // Because the window is not focusable and not touch modal, key input stays with the
        // windows below and touches outside the strip reach them.
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 30 scaled pixels converted to px; a scaledDensity of 2.0 gives 60 px.
        mParams.height = (int) (30 * APP.resources.getDisplayMetrics().scaledDensity);
        mParams.format = android.graphics.PixelFormat.TRANSPARENT;
        OverlayView mView = new OverlayView(context);
        if (mManager != null) {
            // Each call adds a new OverlayView and keeps no reference to it, so two calls stack
            // two strips.
            mManager.addView(mView, mParams);
        }
    }

    /**
     * Returns the Wi-Fi DHCP address in dotted form, or null without a WifiManager.
     * formatIpAddress reads the int low byte first, so 0x0100A8C0 becomes 192.168.0.1.
     */
    public static String getIpAddress(Context context) {
        String ipAddress = null;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            ipAddress = Formatter.formatIpAddress(wm.getDhcpInfo().ipAddress);
        }
        return ipAddress;
    }

    public static String getGatewayAddress(Context context) {
        String address = null;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            address = Formatter.formatIpAddress(dhcpInfo.gateway);
        }
        return address;
    }

    /**
     * With a null name the first listed interface is used; otherwise the first whose name matches,
     * ignoring case. A match without a hardware address yields an empty string, and no match or
     * any exception yields the fixed fallback string.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A, 0x1B
                    // give "0A:1B:" before the trailing colon is removed.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) { }
        return "02:00:00:00:00:00";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // Below API 29 the telephony device id is returned when a TelephonyManager exists.
        // Otherwise the UUID stored in preferences is used, or an empty string if none was saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            TelephonyManager telephonyManager = ((TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
        }

        return APP.preferences.getString(PreferenceKey.UUID.name(),"");

    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getApplicationContext()
                    .getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true when there is no ConnectivityManager, no active network, or an active network
     * that is neither connected nor connecting, so a return of false means a network is available.
     */
    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;

        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting();
    }


    public static <T> String toJson(T data) {
        GsonBuilder gson = new GsonBuilder();
        return gson.create().toJson(data);

    }

    /**
     * Any parsing exception, from malformed JSON or a type mismatch, is swallowed and returned as
     * null, so callers cannot tell bad input from a JSON null.
     */
    public static <T> T fromJson(String data, Class<T> aClass) {
        GsonBuilder gson = new GsonBuilder();
        try {
            return gson.create().fromJson(data, aClass);

        } catch (Exception e) {
            return null;
        }
    }


}
