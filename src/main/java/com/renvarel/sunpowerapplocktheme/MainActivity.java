/*
 * Runs the main screen: a toolbar with a navigation drawer whose entries swap fragments in
 * content_frame, plus the scheduling of a repeating broadcast to MyReceiver and occasional
 * interstitial ads. On first run initView registers the alarm and stores flags in user defaults.
 * On every onStart a stored value decides whether the alarm service is cancelled or the lock
 * service is started. The drawer position last tapped is kept in PARAM_VALID_LIST, which
 * onPrepareOptionsMenu reads to set the action item and onOptionsItemSelected reads to choose its
 * behaviour. drawerState is set by the toggle callbacks and decides whether clicks and Back close
 * the drawer. initView must run before initDrawer, and initDrawer before onPostCreate.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvirio.service.MyReceiver;
import com.appnext.appnextsdk.Appnext;
import com.cytenia.adapter.MenuOptionAdapter;
import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.GlobalClass;
import com.cytenia.object.OptionMenu;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.ToastAdListener;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class MainActivity extends ActionBarActivity {

    MenuOptionAdapter navigationDrawerAdapter;


    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private ListView leftDrawerList;
    private DrawerLayout drawerLayout;
    String ProcessName;
    /**
     * Holds the fragment most recently created by displayview; onOptionsItemSelected casts it to
     * call done() on it.
     */
    Fragment newContent;


    MyAdapter adapter;
    PackageInfo pkgInfo;
    ListView lvapp;

    PackageManager pm;
    ActivityManager mgr;

    ArrayList<PackageInfoClass> listpackage;
    private String[] leftSliderData = {"Home", "Android", "Sitemap", "S"};

    /**
     * Filled in initView in drawer order; the list header shifts each entry down by one position,
     * so "AppLock" is position 1 and "Settings" is position 7.
     */
    ArrayList<OptionMenu> listOptionMenu = new ArrayList<OptionMenu>();


    /**
     * The drawer position last tapped, or 1 after showCategoryData; 0 until the first tap, which
     * gives the default Settings action item.
     */
    int PARAM_VALID_LIST = 0;
    /**
     * True only while the drawer is fully open, as tracked by the toggle's onDrawerOpened and
     * onDrawerClosed.
     */
    boolean drawerState = false;


    private PendingIntent pendingIntent;

    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_main1);


        initView();

        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.app_name));
            setSupportActionBar(toolbar);
        }

        // nextInt(7) yields 0 to 6, so each launch has a 1 in 7 chance of the bubble ad (2) and a
        // separate 1 in 7 chance of an interstitial (4); the two never happen on the same launch.
        int random = new Random().nextInt(7);
        if (random == 2) {
            Appnext app = new Appnext(this);
            app.setAppID(getString(R.string.appnext_id));
            app.showBubble();
        }

        if (random == 4)
            firsttimeloadad();

        // Must run after initView, because the toggle needs the drawerLayout and toolbar found
        // there.
        initDrawer();
    }

    private void initView() {
        // A stored value of 0 means the alarm has not been scheduled yet; the branch stores 1, so
        // later launches skip it.
        int firstinstall = Utils.getIntegerFromUserDefaults(getApplicationContext(), "is_service_firsttime");

        if (firstinstall == 0) {
            Intent alarmIntent = new Intent(MainActivity.this, MyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, 0);
            AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // 1000 * 60 * 60 * 29 = 104,400,000 ms, which is 29 hours and fits well within an int.
            int interval = 1000 * 60 * 60 * 29;

            Utils.saveIntegerToUserDefaults(MainActivity.this, "is_service_firsttime", 1);
            Utils.saveIntegerToUserDefaults(MainActivity.this, "is_service_running", 1);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The first broadcast fires now and then repeats every interval, waking the device if
            // it is asleep.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
        }


        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View theheaderView = inflater.inflate(R.layout.view_header, null);
        // The header is added before setAdapter because older ListView versions reject headers
        // added afterwards. It takes position 0, which displayview ignores.
        leftDrawerList.addHeaderView(theheaderView);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primaryColorDark));

        //------ navigation drawer adapter --------
        navigationDrawerAdapter = new MenuOptionAdapter(MainActivity.this);
        // The adapter is attached while still empty; the menu entries are added to it later
        // through addAll.
        leftDrawerList.setAdapter(navigationDrawerAdapter);

        OptionMenu applockmenu = new OptionMenu();
        applockmenu.title = "AppLock";
        applockmenu.resource = R.drawable.lock;
        listOptionMenu.add(applockmenu);


        OptionMenu passmenu = new OptionMenu();
        passmenu.title = "Change Password";
        passmenu.resource = R.drawable.password;
        listOptionMenu.add(passmenu);


        OptionMenu emailmenu = new OptionMenu();
        emailmenu.title = "Change Email";
        emailmenu.resource = R.drawable.email;
        listOptionMenu.add(emailmenu);


        OptionMenu thememenu = new OptionMenu();
        thememenu.title = "Change Theme";
        thememenu.resource = R.drawable.theme;
        listOptionMenu.add(thememenu);


        OptionMenu backgrundmenu = new OptionMenu();
        backgrundmenu.title = "Change Background";
        backgrundmenu.resource = R.drawable.background;
        listOptionMenu.add(backgrundmenu);


        OptionMenu aboutmenu = new OptionMenu();
        aboutmenu.title = "About Us";
        aboutmenu.resource = R.drawable.aboutus;
        listOptionMenu.add(aboutmenu);


        OptionMenu settingmenu = new OptionMenu();
        settingmenu.title = "Settings";
        settingmenu.resource = R.drawable.settings;
        listOptionMenu.add(settingmenu);


        for (int i = 0; i < listOptionMenu.size(); i++) {
            Log.e("name", "" + listOptionMenu.get(i).title);
        }


        // Positions after this call are header = 0, AppLock = 1, Change Password = 2, Change Email
        // = 3, Change Theme = 4, Change Background = 5, About Us = 6, Settings = 7, matching the
        // cases in displayview.
        navigationDrawerAdapter.addAll(listOptionMenu);

        invalidateOptionsMenu();
        // The lock fragment is shown at launch while PARAM_VALID_LIST is still 0, so the action
        // item shows Settings.
        displayview(1);

        leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every drawer tap counts toward the ad counter, including taps on the header.
                counterdisplay();
                // The position is stored before invalidateOptionsMenu so that the menu is rebuilt
                // for the new screen; for example, tapping position 3 turns the action item into
                // "Done".
                PARAM_VALID_LIST = position;
                invalidateOptionsMenu();
                displayview(position);

                if (drawerState)
                    drawerLayout.closeDrawers();
            }
        });


    }

    private void initDrawer() {


        // The toolbar passed here supplies the drawer indicator. Both views must already have been
        // found by initView, or the toggle would receive null.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerState = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerState = true;
            }


        };

        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the indicator in line with the restored drawer state; it relies on onCreate
        // having created drawerToggle.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionItem = menu.findItem(R.id.action_settings);

        // The case for 3 (Change Email) shows a "Done" action; 7 (Settings) and 2 (Change
        // Password) hide the item; every other position, including 0 and 1, shows the Settings
        // action.
        if (PARAM_VALID_LIST == 3) {
            actionItem.setIcon(R.drawable.done);
            actionItem.setTitle("Done");

        } else if (PARAM_VALID_LIST == 7) {
            actionItem.setVisible(false);
        } else if (PARAM_VALID_LIST == 2) {
            actionItem.setVisible(false);
        } else {
            actionItem.setIcon(R.drawable.tool_setting);
            actionItem.setTitle("Settings");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        if (item.getItemId() == R.id.action_settings) {
            // The branch is chosen by the title set in onPrepareOptionsMenu: "Settings" opens
            // SettingActivity; any other title calls done() on the current fragment, cast
            // according to PARAM_VALID_LIST.
            if (item.getTitle().equals("Settings")) {
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i);
            } else {
                if (PARAM_VALID_LIST == 2) {
                    ChangePassFragment frm = (ChangePassFragment) newContent;
                    frm.done();

                } else {
                    ChangeEmailFragment frm = (ChangeEmailFragment) newContent;
                    frm.done();
                }

            }


        } else {
            // Other items, such as the drawer indicator, go to the toggle first; only items it
            // does not consume reach the default handling.
            if (!drawerToggle.onOptionsItemSelected(item)) {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. Only when the drawer is closed does Back leave the
        // activity, after reporting RESULT_OK to the caller.
        if (drawerState)
            drawerLayout.closeDrawers();
        else {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        Log.e("start service", "true");

        // This runs on every start, so a change to "valid_edapplock" made on another screen takes
        // effect when the user returns here: 1 cancels the alarm service, and any other value
        // starts the lock service.
        if (Utils.getFromUserDefaults1(MainActivity.this, "valid_edapplock") == 1) {

            Utils.cancelAlarmService(MainActivity.this);


        } else
            Utils.startLockService(MainActivity.this);
    }


    /**
     * Maps a drawer position to a new fragment and swaps it into content_frame. Positions outside
     * 1 to 7 leave newContent null, so no transaction is committed.
     */
    public void displayview(int position) {
        // position 0 is the drawer header
        if (position != 0) {

            newContent = null;
            switch (position) {
                case 1:
                    newContent = new LockFragment();
                    break;
                case 2:
                    // A login_type of 1 leads to the pattern check; any other value leads to the
                    // PIN check.
                    newContent = Utils.getIntegerFromUserDefaults(this, "login_type") == 1 ? new CheckforPatternFragment() : new CheckForPinFragment();
                    break;
                case 3:
                    newContent = new ChangeEmailFragment();
                    break;

                case 4:
                    newContent = new ChaneThemeFragment();
                    break;
                case 5:
                    newContent = new ChangeBackgroundFragment();
                    break;

                case 6:
                    newContent = new AboutUsFragment();
                    break;

                case 7:
                    newContent = new SettingFragment();
                    break;

                default:
                    break;
            }


            if (newContent != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, newContent)
                        .commit();
            }
        }


        // The drawer is closed even when position is 0 or unmapped.
        if (drawerState)
            drawerLayout.closeDrawers();


    }


    /**
     * GlobalClass.globalvar is a static counter shared across activity instances in the process;
     * an ad request is made on every tenth call, for example the 10th and the 20th.
     */
    public void counterdisplay() {
        GlobalClass.globalvar++;
        Log.e("counter value", "" + GlobalClass.globalvar);
        if (GlobalClass.globalvar % 10 == 0) {
            interstitialAds = new InterstitialAd(getApplicationContext());
            interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
            interstitialAds.loadAd(new AdRequest.Builder().build());
            // The listener shows the ad as soon as it has loaded; a failed load only reaches the
            // base listener, so nothing is shown.
            interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAds.isLoaded()) {
                        interstitialAds.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });

        }
    }

    /**
     * Uses the same load-then-show flow as counterdisplay, but without the counter; onCreate calls
     * it on the random launch draw.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

    /**
     * Resets PARAM_VALID_LIST to 1 whatever category_id is, so the action item shows Settings,
     * then displays the fragment mapped to category_id.
     */
    public void showCategoryData(int category_id) {
        invalidateOptionsMenu();
        PARAM_VALID_LIST = 1;
        displayview(category_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 1 returns RESULT_OK, this activity also
        // finishes and passes RESULT_OK on to its own caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Uses the same target and request code 0 as the alarm in initView, so the PendingIntents
     * match and this alarm replaces that one rather than adding a second.
     */
    public void startAlarmService(Calendar calendar, long intervalMinute) {
        Intent myIntent = new Intent(this, MyReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // setRepeating reads intervalMinute as milliseconds. RTC does not wake the device, so
        // alarms that fall due while it sleeps are delivered when it next wakes.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), intervalMinute, pendingIntent);
    }
}
