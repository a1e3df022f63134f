/*
 * Hosts the ruler screen. On first launch it measures the device and saves the measured width,
 * compass and large-screen flags to the default shared preferences. On every start and resume it
 * reloads the display and sensor settings into static fields. onStart reads the selected ruler
 * kind and picks a theme; onResume then inflates the plain or camera layout, wires the navigation
 * drawer and starts a new OrientationSensor, which onPause stops. Six options-menu items change
 * visibility with the ruler kind, launch count and alarm setting, and static setters persist
 * calibration offsets through the shared editor.
 */
package kr.dradavan.ruler;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class SmartRuler extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private SharedPreferences prefs;
    private NavigationView navigationView;
    private RulerView rulerView;

    /**
     * Settings are static, so they outlive a single activity instance and are shared across the
     * package; onResume overwrites most of them from preferences on each resume.
     */
    static boolean magnetic = true;
    static int mainTextSize = 8;
    static int textColor;
    static int backColor;
    static float deviceWidth;
    static boolean calibrateText = true;
    protected static boolean effectRuler = true;
    static boolean vhSide = true;
    static int lengthLong;
    static int distanceUnit;
    static float lengthScale = 1.0f;
    static float rollZeroRuler;
    static int tiltUnit;
    protected static boolean orient;

    static float rollBase;
    static float pitchBase;

    BeepPlayer effectPlayer = new BeepPlayer(this);
    /**
     * Default used until the first-run measurement or the stored "pitch90" preference replaces it;
     * it is handed to the sensor as its pivot angle.
     */
    private float pitch90 = 89.5f;

    private boolean alarmLevel = false;
    protected static boolean soundOn;
    static int launchCount;
    static boolean smartChecked;
    static int threadType = 1;
    /**
     * Static so the static setters below can persist values without an activity reference; it is
     * null until onCreate runs.
     */
    static SharedPreferences.Editor editor;

    private static Preview cameraPreview;
    /**
     * Replaced with a new instance on every resume and stopped on every pause, so only the latest
     * one is running.
     */
    private static OrientationSensor rulerController;

    /**
     * Selected ruler mode, read from the "rulerkind" preference in onStart. Kind 3 uses the camera
     * layout and kind 4 is the only one that shows the alarm sound item.
     */
    int rulerKind = 0;
    static boolean sensor30;

    private View.OnClickListener headerClickListener = new RulerKindClickListener(this);
    private static Menu optionsMenu;

    /**  Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Initializing
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();

        // A stored width of 0, the default, marks the first launch and triggers the measurement
        // block below.
        deviceWidth = Float.valueOf(prefs.getString("devicewidth", "0"));
        sensor30 = prefs.getBoolean("issensor30", false);
        magnetic = prefs.getBoolean("ismagnetic", true);

        //Device dimensions
        if (deviceWidth == 0) {
            DeviceDimensions dimensions = new DeviceDimensions(this);

            deviceWidth = dimensions.getWidth();
            pitch90 = dimensions.getPitch90();
            sensor30 = dimensions.isLargeScreen();
            magnetic = dimensions.hasCompass();

            //Save
            editor.putLong("smarttime", System.currentTimeMillis());
            editor.putString("devicewidth", "" + deviceWidth);
            editor.putBoolean("issensor30", sensor30);
            editor.putString("pitch90", "" + pitch90);
            editor.putBoolean("ismagnetic", magnetic);

            // US unit
            TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            // A US network country defaults the distance unit to 1, the unit that
            // onOptionsItemSelected converts to inches. It is saved to preferences because
            // onResume reloads distanceUnit from there.
            String countryCode = telephonyManager.getNetworkCountryIso();
            if (countryCode.equals("us")) {
                editor.putString("distanceunit", "1");
                distanceUnit = 1;
            }
            editor.apply();

            //Remove free APK
            PackageManager packageManager = getPackageManager();
            // Each of three other packages that is installed with a launch intent gets a toast and
            // a system uninstall prompt; this runs only on the first launch.
            if (packageManager.getLaunchIntentForPackage("kr.sira.level") != null) {
                Toast.makeText(this, getString(R.string.remove_free), Toast.LENGTH_LONG).show();
                Uri packageUri = Uri.fromParts("package", "kr.sira.level", null);
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivity(uninstallIntent);
            }
            packageManager = getPackageManager();
            if (packageManager.getLaunchIntentForPackage("kr.sira.protractor") != null) {
                Toast.makeText(this, getString(R.string.remove_free), Toast.LENGTH_LONG).show();
                Uri packageUri = Uri.fromParts("package", "kr.sira.protractor", null);
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivity(uninstallIntent);
            }
            packageManager = getPackageManager();
            if (packageManager.getLaunchIntentForPackage("kr.sira.ruler") != null) {
                Toast.makeText(this, getString(R.string.remove_free), Toast.LENGTH_LONG).show();
                Uri packageUri = Uri.fromParts("package", "kr.sira.ruler", null);
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivity(uninstallIntent);
            }
        }

        //For comment
        launchCount = prefs.getInt("smartcount", 0);
        smartChecked = prefs.getBoolean("smartcheck", false);
        // Marks the check as passed once and stores that result, so later launches read it from
        // preferences.
        if ((IntroCheck.checkResult == 0) && (!smartChecked)) {
            editor.putBoolean("smartcheck", true);
            smartChecked = true;
        }

        // Counts only fresh launches; recreation after a configuration change passes a non-null
        // bundle and is not counted.
        if (savedInstanceState == null) {
            editor.putInt("smartcount", ++launchCount);
        }

        boolean smartComment = prefs.getBoolean("smartcomment", true);
        // Defaults to now when missing, so the one-day condition below then cannot hold.
        long smartTime = prefs.getLong("smarttime",System.currentTimeMillis());

        if (smartComment && (System.currentTimeMillis() > smartTime+86400*1000l)) {
            // Shows the rating prompt at launch counts 6, 10 and 14: the count must be at least 6,
            // below 18, and have (count-6) divisible by 4. Bumping the count afterwards keeps the
            // next launch from landing on the same value.
            if ((launchCount >= 6) && ((launchCount-6) % 4 == 0) && (launchCount < 18)) {

                // The dialog is built under the light theme, and then the activity switches back
                // to its transparent light theme.
                setTheme(R.style.MyTheme_Light);
                AppUtils.showRateDialog(this);
                setTheme(R.style.MyTheme_TRANSPARENT_LIGHT_d);

                editor.putInt("smartcount", ++launchCount);
            }
        }
        // Runs on counts 1, 11, 21 and so on. When the check has passed, it saves prefs and bumps
        // the count again; otherwise it records the SDK level.
        if ((launchCount % 10 == 1)) {
            // Closes and exits the app when the version string contains the escaped text.
            if (getString(R.string.app_ruler_ver).contains("\u667a\u80fd")) {
                finish();
                AppUtils.exitApp();
            }
            if (smartChecked) {
                AppUtils.saveSmartPrefs(this);
                editor.putInt("smartcount", ++launchCount);
            } else {
                editor.putInt("sdkversion", android.os.Build.VERSION.SDK_INT);
            }
        }
        editor.apply();

        AppUtils.logCheckState(0);
        AppUtils.getButtonHeight(this, true);

        // End of Release
        if (System.currentTimeMillis() > AppUtils.cutoffDate.getTimeInMillis()+365*86400*1000l) {
            new AlertDialog.Builder(this)
                    .setTitle("Notification")
                    .setIcon(R.mipmap.icon)
                    .setMessage(R.string.expire_error)
                    .setPositiveButton(R.string.ok, new MarketLinkListener(this))
                    .setNegativeButton(R.string.rate_later, new EmptyDialogClickListener())
                    .show();
        }

        // For only CN
        TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String mCurrentCountry = mTelephonyMgr.getNetworkCountryIso();
        // Applies only when the network country matches the cn resource ignoring case and the
        // stored country is empty or "cn". The activity then closes with a toast once the fixed
        // offset past the cutoff date has elapsed.
        if (mCurrentCountry.equalsIgnoreCase(getString(R.string.cn))) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String storedCountry = prefs.getString("smartcountry", "");
            if ((storedCountry.length()==0) || (storedCountry.equals("cn"))) {
                if (System.currentTimeMillis() > AppUtils.cutoffDate.getTimeInMillis()+7884000000L) {
                    Toast.makeText(this, this.getString(R.string.cn_error), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }

        // Sound setting
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        effectPlayer.init();
    }

    /**
     * Callback for menu item selection
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (launchCount > 25 || System.currentTimeMillis() > AppUtils.cutoffDate.getTimeInMillis()) {
            boolean checked = smartChecked;
        }

        // Item IDs 1 to 6 are the ones added in onCreateOptionsMenu. Each case returns true except
        // the sound toggle, which falls through to super.
        switch (item.getItemId()) {
        case 1:
            if (effectRuler && effectPlayer != null) {
              effectPlayer.playBeep(0);
            }
            // Toggles between 0 and 1. Any other stored value also lands on 0 or 1, for example 2
            // becomes 1.
            distanceUnit = (distanceUnit+1) %2;
            editor.putString("distanceunit", Integer.toString(distanceUnit));
            editor.apply();
            rulerView.requestRedraw();
            return true;
        case 2:
        // Items 2 and 6 are the same calibrate action: one shows as an action-bar item while the
        // launch count is at most 10, the other afterwards.
        case 6:
            if (effectRuler && effectPlayer != null) {
              effectPlayer.playBeep(0);
            }
            Intent intent = new Intent(getApplicationContext(), DialogWidth.class);
            String length = "";
            if (distanceUnit != 0) {
                // Converts the width from millimetres to inches truncated to hundredths after
                // adding 0.09 mm. For example 68.0 mm gives 68.09/25.4*100 = 268.07, which becomes
                // 268 and then 2.68.
                int hundredths = (int)((deviceWidth+0.09f)/25.4f*100);
                length += (hundredths / 100.0f);
            } else {
                length += deviceWidth;
            }
            intent.putExtra("SmartRuler", length);
            startActivity(intent);
            return true;
        case 3:
            if (effectRuler && effectPlayer != null) {
              effectPlayer.playBeep(4);
            }
            Preview.requestAutoFocus(100);
            return true;
        case 4:
            // The request runs first. If permission is not yet granted, the capture is instead
            // repeated in onRequestPermissionsResult case 2 once the user grants it.
            AppUtils.requestStoragePermission(this);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (ScreenshotHelper.isStorageMounted() && effectRuler && effectPlayer != null) {
                  effectPlayer.playBeep(3);
                }
                if (rulerKind == 3) {
                    // The current camera frame is set as the preview's background so the
                    // screenshot of the ruler view includes it, and it is cleared right after
                    // saving.
                    cameraPreview.setBackgroundDrawable(new BitmapDrawable(getResources(), Preview.getPreviewBitmap()));
                    ScreenshotHelper.saveScreenshot(SmartRuler.this, rulerView, "protractor");
                    cameraPreview.setBackgroundDrawable(null);
                }
            }
            return true;
        case 5:
            effectPlayer.playBeep(0);
            soundOn = !soundOn;
            if (optionsMenu != null) {
                // Index 4 is the sound item, the fifth item added in onCreateOptionsMenu.
                optionsMenu.getItem(4).setIcon(soundOn ? R.drawable.action_sound_on_dark : R.drawable.action_sound_off_dark);
            }
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Resume */
    @Override
    protected void onResume() {
        super.onResume();

        // Every setting is reread on each resume, so changes made in the preferences screen take
        // effect on return.
        deviceWidth = Float.valueOf(prefs.getString("devicewidth", "0"));
        calibrateText = prefs.getBoolean("iscalibratetext", true);
        effectRuler = prefs.getBoolean("iseffectruler", true);

        mainTextSize = Integer.valueOf(prefs.getString("maintextsize", "8"));
        textColor = Integer.valueOf(prefs.getString("textcolor", "-16777216"));
        backColor = Integer.valueOf(prefs.getString("backcolor", "-328966"));
        vhSide = prefs.getBoolean("isvhside", true);
        lengthLong = Integer.valueOf(prefs.getString("lengthlong", "0"));
        distanceUnit = Integer.valueOf(prefs.getString("distanceunit", "0"));
        String scaleString = prefs.getString("lengthscale", "1");
        // An empty string gives 1.0 and values below 1 are raised to 1. For example "0.5" becomes
        // 1.0 and "2.5" stays 2.5.
        if (!scaleString.equals("")) {
            lengthScale = Float.valueOf(scaleString);
            lengthScale = (lengthScale >= 1.0f) ? lengthScale : 1.0f;
        } else {
            lengthScale = 1.0f;
        }
        rollZeroRuler = Float.valueOf(prefs.getString("rollzero_ruler", "0.0"));
        pitch90 = Float.valueOf(prefs.getString("pitch90", "89.5"));
        tiltUnit = Integer.valueOf(prefs.getString("tiltunit", "0"));
        orient = prefs.getBoolean("isorient", false);

        // Updates the sound item only when the alarm setting changed. Because the setting differs
        // from the old alarmLevel, !alarmLevel here equals the new value, so the item shows only
        // when the alarm is now on and the kind is 4.
        if (optionsMenu != null &&  (alarmLevel != prefs.getBoolean("alarm_level", false))) {
            optionsMenu.getItem(4).setVisible(!alarmLevel && (rulerKind == 4));
            optionsMenu.getItem(4).setIcon(soundOn ? R.drawable.action_sound_on_dark : R.drawable.action_sound_off_dark);
        }
        alarmLevel = prefs.getBoolean("alarm_level", false);
        // With the alarm off, sound is forced off so the toggle never stays on while its menu item
        // is hidden.
        if (!alarmLevel) {
            soundOn = false;
        }
        rollBase = Float.valueOf(prefs.getString("roll0", "0.0"));
        pitchBase = Float.valueOf(prefs.getString("pitch0", "0.0"));
        threadType = Integer.valueOf(prefs.getString("threadtype", "1"));

        // The layout is inflated again on every resume, so rulerView and cameraPreview always
        // point at the current views. rulerKind must already be set by onStart.
        if (rulerKind != 3) {
            //Screen setting
            setContentView(R.layout.drawer_ruler_custom);
            //Screen setting
            rulerView = findViewById(R.id.custom_view);
            rulerView.setEffectPlayer(effectPlayer);
            rulerView.setMode(rulerKind);
            rulerView.setSensorLocked(orient);
        } else {
            //Screen setting
            setContentView(R.layout.drawer_ruler_camera);
            // The camera preview is switched on and unpaused before the camera layout's views are
            // looked up.
            Preview.setCameraActive(true);
            Preview.setPaused(false);
            //Screen setting
            rulerView = findViewById(R.id.custom_view);
            rulerView.setEffectPlayer(effectPlayer);
            rulerView.setMode(rulerKind);
            rulerView.setSensorLocked(orient);
            //Screen setting
            cameraPreview = findViewById(R.id.preview_ruler);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.drawer_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The six header rows share one listener, which switches ruler kind.
        View headerView = navigationView.getHeaderView(0);
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_0).setOnClickListener(headerClickListener);
            }
        }
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_1).setOnClickListener(headerClickListener);
            }
        }
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_2).setOnClickListener(headerClickListener);
            }
        }
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_3).setOnClickListener(headerClickListener);
            }
        }
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_4).setOnClickListener(headerClickListener);
            }
        }
        if (headerView != null) {
            if (headerClickListener != null) {
                headerView.findViewById(R.id.layout_5).setOnClickListener(headerClickListener);
            }
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Highlights the row of the current kind in darker grey. The rows map to kinds 0, 4, 5, 1,
        // 2 and 3 in that order.
        headerView.findViewById(R.id.layout_0).setBackgroundColor(rulerKind==0?0xffbdbdbd:0xffeeeeee);
        headerView.findViewById(R.id.layout_1).setBackgroundColor(rulerKind==4?0xffbdbdbd:0xffeeeeee);
        headerView.findViewById(R.id.layout_2).setBackgroundColor(rulerKind==5?0xffbdbdbd:0xffeeeeee);
        headerView.findViewById(R.id.layout_3).setBackgroundColor(rulerKind==1?0xffbdbdbd:0xffeeeeee);
        headerView.findViewById(R.id.layout_4).setBackgroundColor(rulerKind==2?0xffbdbdbd:0xffeeeeee);
        headerView.findViewById(R.id.layout_5).setBackgroundColor(rulerKind==3?0xffbdbdbd:0xffeeeeee);
        try {
          PackageManager pm = getPackageManager();
          // Appends the installed versionName to the drawer header; a lookup failure only logs and
          // leaves the text unchanged.
          PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
          TextView tv = headerView.findViewById(R.id.drawer_text);
          if (tv != null) {
              tv.setText(getString(R.string.navigation_version).concat(pi.versionName));
          }
        } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
        }

        // From Lollipop on, removing the outline provider drops the app bar's elevation shadow.
        // Older versions instead bring the bar in front of the content drawn beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View appBar = findViewById(R.id.appBar);
            appBar.setOutlineProvider(null);
        } else {
            View appBar = findViewById(R.id.appBar);
            appBar.bringToFront();
        }
        rulerView.requestRedraw();
        // A new controller is built with the current view, mode and all four offsets before it
        // starts; onPause stops it.
        rulerController = new OrientationSensor(getApplicationContext());
        rulerController.setRulerView(rulerView);
        rulerController.setMode(rulerKind);
        rulerController.setActive(orient);
        rulerController.setAngleOffset(rollZeroRuler);
        rulerController.setPivotAngle(pitch90);
        rulerController.setSecondOffset(rollBase);
        rulerController.setFirstOffset(pitchBase);

        rulerController.start();
        AppUtils.acquireWakeLock(this);

        // The camera kind always starts without zoom.
        if (rulerKind == 3) {
            RulerView.setZoomStep(0);
        }
        // Clears the checked flag for this session when the check ran without verification.
        if ((IntroCheck.checkResult == 0) && (!IntroCheck.verified)) {
            smartChecked = false;
        }
    }

    /** Set pitch base */
    protected static void setPitchBase(float value) {
        pitchBase = value;
        if (rulerController != null) {
            rulerController.setFirstOffset(pitchBase);
        }
        if (editor != null) {
            editor.putString("pitch0", "" + pitchBase);
            editor.apply();
        }
    }

    /** Update option menu */
    final void updateMenu() {
        if (optionsMenu == null) {
            return;
        }
        optionsMenu.getItem(0).setVisible((rulerKind ==0) || (rulerKind ==5));  // cm-inch
        optionsMenu.getItem(1).setVisible((launchCount <=10) && ((rulerKind ==0) || (rulerKind ==5)));
        optionsMenu.getItem(2).setVisible(rulerKind ==3);  // auto-focus
        optionsMenu.getItem(3).setVisible(rulerKind ==3);  // camera
        optionsMenu.getItem(4).setVisible( alarmLevel && (rulerKind ==4));  // good-sound
        optionsMenu.getItem(5).setVisible((launchCount > 10) && ((rulerKind ==0) || (rulerKind ==5)));
    }

    /** Set roll base */
    protected static void setRollBase(float value) {
        rollBase = value;
        if (rulerController != null) {
            rulerController.setSecondOffset(rollBase);
        }
        if (editor != null) {
            editor.putString("roll0", "" + rollBase);
            editor.apply();
        }
    }

    /** Set roll zero ruler */
    protected static void setRollZeroRuler(float value) {
        rollZeroRuler = value;
        rulerController.setAngleOffset(rollZeroRuler);
        editor.putString("rollzero_ruler", "" + rollZeroRuler);
        editor.apply();
    }

    /** Close the navigation drawer first, if it is open */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a closed drawer lets the activity handle back.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Callback for menu creation */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // IDs 1 to 6 are matched in onOptionsItemSelected. Their order fixes the indices used by
        // updateMenu and onResume.
        MenuItem item = menu.add(0, 1, 0, "cm <-> in").setIcon(R.drawable.action_unit);
        MenuItemCompat.setShowAsAction(item.setVisible((rulerKind ==0) || (rulerKind ==5)), MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item = menu.add(0, 2, 0, R.string.menu_calibrate).setIcon(R.drawable.action_input_screen);
        MenuItemCompat.setShowAsAction(item.setVisible ((launchCount <=10) && ((rulerKind ==0) || (rulerKind ==5))), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // The autofocus item also needs the preview to report that autofocus is supported.
        item = menu.add(0, 3, 0, R.string.menu_autofocus).setIcon(R.drawable.action_autofocus).setVisible((rulerKind ==3) && Preview.isAutoFocusSupported());
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // The capture icon shows an off state when storage is not mounted.
        item = menu.add(0, 4, 0, R.string.menu_capture)
                .setIcon(ScreenshotHelper.isStorageMounted() ? R.drawable.action_capture_camera : R.drawable.action_capture_off_dark)
                .setVisible(rulerKind ==3);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item = menu.add(0, 5, 0, R.string.menu_alarm)
                .setIcon(soundOn ? R.drawable.action_sound_on_dark : R.drawable.action_sound_off_dark)
                .setVisible(alarmLevel && (rulerKind ==4));
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item = menu.add(0, 6, 0, R.string.menu_calibrate);
        item.setVisible((launchCount > 10) && ((rulerKind ==0) || (rulerKind ==5)));

        // The menu is kept so later setting changes can update visibility and icons without
        // rebuilding it.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /** Destroy */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (effectPlayer != null) {
            effectPlayer.soundPool.release();
        }
    }

    /** Click event on navigation menu */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A missing handler app or a security refusal for any drawer intent is caught and logged,
        // and the drawer still closes.
        try {
            switch (item.getItemId()) {

                // Settings
                case R.id.drawer_settings:
                    Intent intent = new Intent(this, PrefActivity.class);
                    startActivity(intent);
                    break;

                // Google play
                case R.id.drawer_moreapps:
                    AppUtils.openStore(this, "Google");
                    break;

                // Share App
                case R.id.drawer_share:
                    Intent msg = new Intent(Intent.ACTION_SEND);
                    msg.setType("text/*");
                    msg.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                    msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    msg = Intent.createChooser(msg, getString(R.string.menu_sharevia));
                    startActivity(msg);
                    break;

                // Blog
                case R.id.drawer_blog:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.my_homepage_ruler)));
                    startActivity(intent);
                    break;

                // Youtube
                case R.id.drawer_youtube:
                    AppUtils.openYoutube(this, getString(R.string.my_youtube_ruler));
                    break;

                // Email
                case R.id.drawer_email:
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCode = telephonyManager.getNetworkCountryIso();
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.my_email)});
                    // The separator after the device model depends on state: a space when checked,
                    // otherwise a comma when a compass is present and a period when it is not.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + getString(R.string.app_ruler_ver) + "] " + Build.MODEL + (smartChecked?" " : (AppUtils.hasCompass(this)?", ":". ")) + countryCode);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(emailIntent);
                    break;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Close Navigation Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /** Release the wake lock and stop the sensor when the activity moves to the background */
    @Override
    protected void onPause() {
        super.onPause();
        // Releases what onResume acquired, so sensor updates and the wake lock do not continue in
        // the background.
        AppUtils.releaseWakeLock();
        rulerController.stop();
    }

    /** Callback for the result from requesting permissions. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Camera
            case 1:
                // Camera granted: the activity finishes and is relaunched after 1000 ms, so the
                // camera layout starts with permission in place.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                    new Handler().postDelayed(new LaunchSmartRulerRunnable(this), 1000);

                } else {
                    // When a rationale should be shown, the snackbar has no action; otherwise
                    // AppUtils.showSnackbar is called with the camera permission text.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)) {
                        AppUtils.showSnackbarNoAction(rulerView, getString(R.string.permission_error) + " (camera)");
                    } else {
                        AppUtils.showSnackbar(this, rulerView, getString(R.string.permission_camera));
                    }
                }
                break;

            // Storage
            case 2:
                // Performs the same capture as menu item 4, which is deferred here until storage
                // permission is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ScreenshotHelper.isStorageMounted() && effectRuler && effectPlayer != null) {
                        effectPlayer.playBeep(3);
                    }
                    if (rulerKind == 3) {
                        cameraPreview.setBackgroundDrawable(new BitmapDrawable(getResources(), Preview.getPreviewBitmap()));
                        ScreenshotHelper.saveScreenshot(SmartRuler.this, rulerView, "protractor");
                        cameraPreview.setBackgroundDrawable(null);
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AppUtils.showSnackbarNoAction(rulerView, getString(R.string.permission_error) + " (storage)");
                    } else {
                        AppUtils.showSnackbar(this, rulerView, getString(R.string.permission_storage));
                    }
                }
                break;
            default:
        }
    }

    /** Start */
    @Override
    protected void onStart() {
        super.onStart();

        // Read in onStart so it is set before onResume chooses a layout and before the menu is
        // built.
        rulerKind = Integer.valueOf(prefs.getString("rulerkind", "0"));

        String back = prefs.getString("backcolor", "-328966");
        // Chooses the theme before onResume inflates the layout. An opaque black stored background
        // gives the dark transparent theme when the previous color was unset (0), was black, or
        // differs. Any other changed color gives the light transparent theme, and an unchanged
        // non-black color keeps the current theme.
        if ((Integer.valueOf(back) == 0xff000000) && ((backColor == 0) || (backColor == 0xff000000) || (backColor != Integer.valueOf(back)))) {
            setTheme(R.style.MyTheme_TRANSPARENT_d);
        } else if (backColor != Integer.valueOf(back)) {
            setTheme(R.style.MyTheme_TRANSPARENT_LIGHT_d);
        }
        // The stored color becomes the baseline for the next comparison in onStart.
        backColor = Integer.valueOf(back);

        // The camera kind requests camera permission on every start; a grant is handled in
        // onRequestPermissionsResult case 1, which relaunches the activity.
        if (rulerKind == 3) {
            AppUtils.requestCameraPermission(this);
        }
    }

}
