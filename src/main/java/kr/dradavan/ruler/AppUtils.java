/*
 * Static helpers for number formatting, one shared wake lock, a preference-backed device key, user
 * feedback and outside intents. acquireWakeLock and releaseWakeLock share the static wakeLock
 * field, so the lock one takes is the one the other drops. saveSmartPrefs writes the key built by
 * getDeviceKey into default preferences. isSmartCheckPassed later compares the stored value with
 * the same key, or with a model-and-country fallback, and then reads smartcount and smartcheck.
 * The other methods show snackbars, toasts and a rating dialog, request runtime permissions and
 * open store or video intents, and most of them only log the platform exceptions they catch.
 */
package kr.dradavan.ruler;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class AppUtils {	
	/**
	 * Uses grouping and at most two decimals, dropping trailing zeros: 1234.567 gives "1,234.57"
	 * and 2.0 gives "2".
	 */
	public static final DecimalFormat   numberFormat = new DecimalFormat("#,##0.##");
	/**
	 * This and the next two formats always print exactly one, two or three decimals, so 2 gives
	 * "2.0", "2.00" and "2.000".
	 */
	public static final DecimalFormat  oneDecimalFormat = new DecimalFormat("0.0");
	public static final DecimalFormat  twoDecimalFormat = new DecimalFormat("0.00");
	public static final DecimalFormat  threeDecimalFormat = new DecimalFormat("0.000");
	public static final GregorianCalendar  cutoffDate = new GregorianCalendar(2020, 7, 30);
	public static int maxZoom = 5;
    /**
     * Holds at most one lock. acquireWakeLock replaces it only when none is held, and
     * releaseWakeLock releases whatever it points to.
     */
    private static PowerManager.WakeLock wakeLock;
    private static String wakeLockTag = "Acme Labs"; 
    
    /**
     * Shows a long snackbar whose action opens settings through AppSettingsClickListener. It
     * returns without showing anything when context or view is null, because make needs the view
     * and the action label needs the context.
     */
    public static void showSnackbar(Context context, View view, String msg) {
        if (context == null || view == null) {
            return;
        }

        try {
            Snackbar msgSnackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                .setAction(context.getString(R.string.menu_settings), new AppSettingsClickListener(context));
            // Lets the message wrap to four lines before it is cut off.
            TextView textView = msgSnackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(4);
            msgSnackbar.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns true only when the stored smartconnect value matches this device, smartcount is at
	 * least 2 and smartcheck is set. A match is either the exact getDeviceKey() result or the last
	 * two model characters plus the last network-country character. For example, model "AB-1234"
	 * with country "kr" must be stored as "34r". The result is boxed but is never null.
	 */
	public static Boolean isSmartCheckPassed(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);        
        boolean result = false;
        
        if (!prefs.getString("smartconnect", "").equals(getDeviceKey())) {
            String smartconnect = prefs.getString("smartconnect", "");
            String devicemodel = Build.MODEL;
            
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simcountry = telMgr.getNetworkCountryIso();
            // An empty or one-letter country becomes "us" and a short model becomes "AA", so the
            // substrings below stay in range.
            if (simcountry == null || simcountry.length() < 2) simcountry = "us";
            if (devicemodel == null || devicemodel.length() < 2) devicemodel = "AA";

            // Keeps only the last country letter and the last two model characters, so "us"
            // becomes "s" and "AA" stays "AA".
            simcountry = simcountry.substring(simcountry.length()-1, simcountry.length());
            devicemodel = devicemodel.substring(devicemodel.length()-2, devicemodel.length());

            if (!smartconnect.equals(devicemodel + simcountry)) return false;
        }

        if (prefs.getInt("smartcount", 0) >= 2 && prefs.getBoolean("smartcheck", false)) result = true;
                                
        return result;
	}

    /**
     * Returns the current date and time with abbreviated month and year, plus seconds that the
     * DateUtils flags do not provide. It returns "-" if formatting throws a NullPointerException.
     */
    public static  String getTimeText(Context context) {
        long timestamp = System.currentTimeMillis();
        String timetext;

        try {
            timetext = DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
            // Replaces the minutes text with minutes plus seconds, so "3:07 PM" becomes "3:07:42
            // PM".
            timetext = timetext.replace(DateFormat.format(":mm", timestamp), DateFormat.format(":mm:ss", timestamp));
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            timetext = "-";
        }
        
        return timetext;
    }

    /**
     * Takes a screen-bright wake lock that the platform drops after 600000 ms (10 minutes) unless
     * releaseWakeLock runs first. A new lock is made only when none is held, so a second call
     * while held neither stacks locks nor restarts the timeout. A SecurityException, such as one
     * from a missing wake-lock permission, is only logged.
     */
    public static  void acquireWakeLock(Context context) {
        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        try {
            if (wakeLock == null || !wakeLock.isHeld()) {
                wakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, wakeLockTag);
                wakeLock.acquire(600000);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a bar height in pixels: 56dp normally, 64dp on large or extra-large screens, and
     * 48dp on other screens when isCompact is set. At density 2.0 these are 112, 128 and 96. The
     * int cast truncates, so 56dp at density 1.5 gives 84.
     */
    public static  int getButtonHeight(Context context, boolean isCompact) {
        float toDp;
        int heightSize;
        // A size value of 3 (large) passes only this mask test and 4 (xlarge) passes only the next
        // one. The condition below is therefore true for either size and false for small or
        // normal.
        boolean isTabletDevice = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        boolean isXLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        toDp = context.getResources().getDisplayMetrics().density;
        heightSize = (int)(56 * toDp);

        if ((isTabletDevice && !isXLargeScreen) || (!isTabletDevice && isXLargeScreen)) {
            heightSize= (int)(64 * toDp);
        } else if (isCompact) {
            heightSize= (int)(48 * toDp);
        }

        return heightSize;
    }

    /**
     * Builds a four-character key from the last two characters of the model and of the serial, so
     * model "AB-1234" and serial "XY9Z" give "349Z". Values shorter than two characters are first
     * replaced by "AA" and "abcdef", so the substrings stay in range. When both are replaced the
     * key is "AAef".
     */
    public static  String getDeviceKey() {
        String deviceKey;
        String devicemodel = Build.MODEL;
        String deviceserial = Build.SERIAL;

        if (devicemodel == null || devicemodel.length() < 2) devicemodel = "AA";
        if (deviceserial == null || deviceserial.length() < 2) deviceserial = "abcdef";

        deviceKey = devicemodel.substring(devicemodel.length() - 2, devicemodel.length()) + deviceserial.substring(deviceserial.length() - 2, deviceserial.length());

        return deviceKey;
    }    

    /**
     * Logs SmartRuler's launch count and check flag, and adds IntroCheck's status and detail only
     * when vendor is 0.
     */
    public static  void logCheckState(int vendor) {
        String label;

        if (vendor == 0x0) {
            label = "Ulight "+ SmartRuler.launchCount+ " : "+ IntroCheck.checkStatus+ ", "+ IntroCheck.checkDetail+ "->"+ SmartRuler.smartChecked;
        } else {
            label = "Ulight "+ SmartRuler.launchCount+ " : "+ SmartRuler.smartChecked;
        }

        Log.i("PowerManager", label);
    }

    /**
     * Requests the camera permission only if it is not yet granted. The answer reaches the
     * activity's permission-result callback with request code 1.
     */
    public static  void requestCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Opens the publisher listing in the store named by site, and any unrecognised name goes to
     * the web page. If no app can handle the chosen URI, the same web page is opened instead.
     */
    public static void openStore(Context context, String site) {
        try {
            Intent marketIntent;

            // Amazon, Onestore, Google, Web
            if (site.equals("Amazon")) {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?s=\"Acme Labs Inc.\""));
            } else if (site.equals("Onestore")) {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/search/\"Acme Labs Inc.\""));
            } else if (site.equals("Google")) {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Acme Labs Inc.\""));
            } else {
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            }

            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast and vibrates for 150 ms. API 26 and later use the VibrationEffect form, while
     * older versions pass the duration directly. A runtime failure in either step is only logged,
     * and a toast already shown stays up.
     */
    public static void showToast(Context context, String msg, int showtime) {
        Toast toast;
        Vibrator vibrator;

        try {
            toast = Toast.makeText(context, msg, showtime);
            toast.show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(150);  // 0.15 sec
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showSnackbar without an action, so it needs no context, and it ignores a null
     * view.
     */
    public static void showSnackbarNoAction(View view, String msg) {
        if (view == null) {
            return;
        }

        try {
            Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a compass when the platform declares the feature, or when the model matches one of
     * six listed names.
     */
    public static  boolean hasCompass(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) || Build.MODEL.equals("KFAPWA") || Build.MODEL.equals("KFTHWA") || Build.MODEL.equals("KFJWA") || Build.MODEL.equals("GT-S7562") || Build.MODEL.equals("GT-I8190") || Build.MODEL.equals("GT-I9190");
    }

    /**
     * Ends the whole process at once with status 0, without running activity teardown callbacks.
     */
    public static  void exitApp() {
        System.exit(0);
    }

    /**
     * Uses request code 2 so the permission callback can tell this answer apart from the camera
     * request's code 1.
     */
    public static  void requestStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Opens a video by id. When the manufacturer matches the checked string it uses a web watch
     * URL; otherwise it uses the app URI scheme and also passes the id as a VIDEO_ID extra. If
     * nothing can handle the intent, the exception is only logged and nothing opens.
     */
    public static  void openYoutube(Context context, String videoid) {
        try {
            Intent youtube_intent;

            if (Build.MANUFACTURER.equals("Amazon")) {
                youtube_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoid));
            } else {
                youtube_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoid));
                youtube_intent.putExtra("VIDEO_ID", videoid);
            }

            context.startActivity(youtube_intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing a lock that is not held throws, so the isHeld check lets this run after the
     * timeout has expired or with no earlier acquire.
     */
    public static  void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Stores the current device key under smartconnect, which makes the first test in
     * isSmartCheckPassed pass on this device. The network country is written to smartcountry only
     * when nothing is saved there yet, so the first value seen is kept. One listed model always
     * records "us".
     */
    public static  void saveSmartPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simcountry = telMgr.getNetworkCountryIso();
        String prefscountry = prefs.getString("smartcountry", "");

        if (Build.MODEL.equals("AIR-910")) {
            simcountry = "us";
        }

        editor.putString("smartconnect", getDeviceKey());
        if (prefscountry.length() == 0) {
            editor.putString("smartcountry", simcountry);
        }
        editor.apply();
    }
    
    /**
     * Builds and shows the rating dialog. The OK and no-thanks listeners receive the same editor
     * from the default preferences, and the later button's listener receives none. Pressing back
     * cancels the dialog without calling any of the three button listeners.
     */
    public static void showRateDialog(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);  // builder init
        builder.setTitle(R.string.rate_title); // set title
        builder.setIcon(R.drawable.ic_star);
        builder.setMessage(context.getString(R.string.rate_msg));  // set message
        builder.setCancelable(true);  // exit with backkey
        builder.setPositiveButton(R.string.ok, new RateOkClickListener(context, editor));
        builder.setNegativeButton(R.string.rate_nothanks, new SmartCommentOffListener(editor));
        builder.setNeutralButton(R.string.rate_later, new DialogDismissListener());
        builder.show();  // create & show
    }
}
