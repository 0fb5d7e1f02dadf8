/*
 * Lists the device's launchable apps and lets the user toggle a lock flag for each, kept as rows
 * of the local table "getapppackage" where flag=1 means locked. initView sets up the list and
 * adapter and, on first run, stores this app's own package as locked. It then starts GetAppsInfo,
 * which builds the app list on a background thread and passes it to the adapter. The listpackage
 * field is shared: the task replaces it, and the click listener reads app names from it at the
 * same position it uses for adapter items. Each row click also advances a global counter that
 * requests an interstitial ad on every fifth click.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.GlobalClass;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.ToastAdListener;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListAppFragment extends Fragment {

    View view;
    ListView lvapp;
    ProgressBar progressLarge;
    /**
     * Replaced wholesale by GetAppsInfo. Once the task finishes, it holds the sorted list handed
     * to the adapter.
     */
    ArrayList<PackageInfoClass> listpackage;
    MyAdapter adapter;

    ActivityManager mgr;
    PackageInfo pkgInfo;
    PackageManager pm;

    /**
     * Replaced with a new instance on every fifth click; the listener below reads this field, not
     * a local.
     */
    private InterstitialAd interstitialAds;

    public ListAppFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_apps, container, false);
        initView();
        return view;
    }

    public void initView() {

        // Placeholder only: doInBackground assigns a fresh list before anything reads it.
        listpackage = new ArrayList<PackageInfoClass>();
        adapter = new MyAdapter(getActivity());

        lvapp = (ListView) view.findViewById(R.id.list_apps);
        progressLarge = (ProgressBar) view.findViewById(R.id.progressLarge);

        lvapp.setOnItemClickListener(mItemClickListener);

        lvapp.setAdapter(adapter);

        DataBase db = new DataBase(getActivity());
        db.open();
        // Only the row count is used here, to detect an empty table.
        Cursor cursor = db.fetchAll("getapppackage");

        // On first run, this app itself is stored as locked
        if (cursor.getCount() == 0) {

            ContentValues values = new ContentValues();
            values.put("packagename", getActivity().getApplicationContext().getPackageName());
            values.put("flag", "1");
            db.insert("getapppackage", values);
        }
        cursor.close();
        db.close();

        // The spinner stays visible until onPostExecute hides it.
        progressLarge.setVisibility(View.VISIBLE);
        new GetAppsInfo().execute();
    }


    public class GetAppsInfo extends AsyncTask<String, String, String> {

        // Taken when the task is made: the fragment may be detached (rotated or left) before the
        // task runs.
        final Context context = getActivity().getApplicationContext();

        @Override
        protected String doInBackground(String... params) {

            // A new list is built rather than cleared, so each run starts empty.
            listpackage = new ArrayList<PackageInfoClass>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The launcher-category query returns one entry per launcher activity, so one app can
            // appear several times. The package check below collapses those entries.
            List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

            DataBase dataBase = new DataBase(context);
            dataBase.open();

            // Each launcher entry is turned into at most one list item, keyed by package name.
            for (int i = 0; i < pkgAppsList.size(); i++) {
                String appname = pkgAppsList.get(i).activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                String pname = pkgAppsList.get(i).activityInfo.packageName;
                Drawable d = pkgAppsList.get(i).activityInfo.applicationInfo.loadIcon(context.getPackageManager());

                // Skip apps whose package is already in the list
                boolean isNew = true;

                // Linear scan over packages already added. Two different apps with the same label
                // are both kept.
                for (int j = 0; j < listpackage.size(); j++) {
                    PackageInfoClass duplicateinfo = listpackage.get(j);

                    if (duplicateinfo.getAppsPackagename().equals(pname)) {
                        isNew = false;
                        break;
                    }
                }

                // The case-insensitive check keeps this app out of its own list, even though it
                // holds a locked row from initView. An entry is added only if its package is not
                // already present.
                if (!pname.equalsIgnoreCase(context.getPackageName()) && isNew) {
                    PackageInfoClass packageinfo = new PackageInfoClass();
                    packageinfo.setAppname(appname);
                    packageinfo.setAppsPackagename(pname);
                    packageinfo.setAppsIcon(d);
                    listpackage.add(packageinfo);

                    // Locked means at least one row exists for this package with flag=1; any other
                    // row count leaves status false.
                    Cursor cursor = dataBase.fetch("getapppackage", "packagename='" + pname + "' AND flag=1");
                    if (cursor != null && cursor.getCount() > 0) {
                        packageinfo.status = true;
                    } else {
                        packageinfo.status = false;
                    }
                    cursor.close();
                }
            }

            dataBase.close();

            // String.compareTo is case-sensitive, so uppercase labels sort before lowercase ones:
            // "Zoo" comes before "apple".
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {

                @Override
                public int compare(PackageInfoClass object1,
                                   PackageInfoClass object2) {
                    return object1.getAppname().compareTo(object2.getAppname());
                }
            });

            // The result is unused; onPostExecute reads the listpackage field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so views and the adapter can be touched here.
            progressLarge.setVisibility(View.GONE);
            adapter.AddMydata(listpackage);
        }
    }

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            // Counted before the toggle, so every tap moves toward the next ad, whether it locks
            // or unlocks.
            counterdisplay();

            // The sound plays only when the stored "param_valid_sound" value is 0.
            if (Utils.getFromUserDefaults1(getActivity(), "param_valid_sound") == 0) {
                MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.lock_sound);
                mp.start();
                // Releases the player once playback ends, so each tap's player is freed after its
                // sound.
                mp.setOnCompletionListener(MediaPlayer::release);
            }

            // The current state comes from the adapter item, and the branch below flips it.
            boolean isChecked = adapter.getItem(position).status;
            if (isChecked == false) {
                Toast.makeText(getActivity(), " Locked : " + listpackage.get(position).getAppname(), Toast.LENGTH_SHORT).show();
                ContentValues values = new ContentValues();
                values.put("packagename", adapter.getItem(position).getAppsPackagename());
                values.put("flag", "1");
                DataBase db = new DataBase(getActivity());
                db.open();
                // The row is marked locked only when insert does not return -1. Otherwise the list
                // keeps showing it as unlocked.
                if (db.insert("getapppackage", values) != -1) {
                    adapter.setSelected(position, true);
                }
                db.close();
            } else {
                Toast.makeText(getActivity(), listpackage.get(position).getAppname() + " Unlocked", Toast.LENGTH_SHORT).show();
                DataBase db = new DataBase(getActivity());
                db.open();
                // Deletes every flag=1 row for the package. The row is then shown as unlocked
                // whatever delete returns.
                String where = "packagename='" + adapter.getItem(position).getAppsPackagename() + "' and flag=1";
                db.delete("getapppackage", where);
                db.close();
                adapter.setSelected(position, false);
            }
        }
    };

    // Shows an interstitial ad on every fifth click
    public void counterdisplay() {

        // GlobalClass.globalvar is static, so the count carries across clicks and fragment
        // instances; for example, the values 5, 10 and 15 trigger an ad.
        GlobalClass.globalvar = GlobalClass.globalvar + 1;

        if (GlobalClass.globalvar % 5 == 0) {
            interstitialAds = new InterstitialAd(getActivity());
            interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
            interstitialAds.loadAd(new AdRequest.Builder().build());

            // The ad is shown from onAdLoaded, and only if isLoaded confirms it. A failed load
            // passes to the ToastAdListener superclass and shows nothing.
            interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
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
}
