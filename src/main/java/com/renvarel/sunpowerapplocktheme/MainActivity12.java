/*
 * Lists the launchable apps with their lock state and toggles that state in the "getapppackage"
 * table. onCreate starts AppService, attaches the adapter and runs GetAppsInfo. GetAppsInfo
 * builds, on a background thread, a list of launcher apps deduplicated by package, marks each app
 * that has a flag=1 row, sorts the list by label, and hands it to the adapter in onPostExecute. A
 * tap inserts or deletes that app's row and updates the adapter. Between onStart and onStop, a
 * private receiver for "MY_ACTION" shows a toast with the broadcast's extra.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity12 extends FragmentActivity {

    PackageManager pm;
    ActivityManager mgr;
    PackageInfo pkgInfo;
    MyAdapter adapter;
    CheckBox tgonoff;
    ArrayList<PackageInfoClass> listpackage;
    ListView list_app;
    String ProcessName;
    MyReceiver myReceiver;

    @Override
    protected void onStart() {

        // A new receiver is created on each start and unregistered in onStop, which keeps each
        // registration matched by exactly one unregister.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MY_ACTION");
        registerReceiver(myReceiver, intentFilter);
        Intent intent = new Intent(MainActivity12.this, AppService.class);
        // The service is also started in onCreate; calling startService on a running service only
        // delivers another start command.
        startService(intent);
        super.onStart();

    }

    @Override
    protected void onStop() {

        unregisterReceiver(myReceiver);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_apps);
        startService(new Intent(this, AppService.class));
        listpackage = new ArrayList<PackageInfoClass>();
        adapter = new MyAdapter(getApplicationContext());
        tgonoff = (CheckBox) findViewById(R.id.tgOnOff);
        list_app = (ListView) findViewById(R.id.list_apps);
        list_app.setOnItemClickListener(mItemClickListener);

        list_app.setAdapter(adapter);

        new GetAppsInfo().execute();


    }


    // Toggles whether the clicked app is stored as locked in the database
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item's status holds its current lock state, loaded from the table by GetAppsInfo
            // and updated by adapter.setSelected below.
            boolean isChecked = adapter.getItem(position).status;

            if (!isChecked) {

                ContentValues values = new ContentValues();
                values.put("packagename", adapter.getItem(position).getAppsPackagename());
                values.put("flag", "1");

                DataBase db = new DataBase(getApplicationContext());
                db.open();

                // The code treats -1 as a failed insert; in that case the row stays unchecked.
                long i = db.insert("getapppackage", values);
                if (i != -1) {
                    adapter.setSelected(position, true);
                    Log.e("", "Insert Method");
                } else
                    Log.e("", "Fail");
                db.close();

            } else {
                DataBase db = new DataBase(getApplicationContext());
                db.open();
                // Matches only this package's row with flag=1, the same condition GetAppsInfo uses
                // to mark an app as locked.
                String delete = "packagename=" + "'" + adapter.getItem(position).getAppsPackagename() + "'" + " and " + "flag=1";

                db.delete("getapppackage", delete);
                db.close();
                Log.e("", "Delete Method");
                // The checkbox is cleared after the delete, whatever the delete returned.
                adapter.setSelected(position, false);
            }

        }
    };

    public class GetAppsInfo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The field is replaced on the background thread, and onPostExecute passes it to the
            // adapter after this method returns.
            listpackage = new ArrayList<PackageInfoClass>();

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager pm = getPackageManager();
            // Returns one entry per launcher activity, so an app with two launcher activities
            // appears twice here; the inner loop keeps only the first.
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            DataBase db = new DataBase(getApplicationContext());
            db.open();
            for (int i = 0; i < pkgAppsList.size(); i++) {
                String appname = pkgAppsList.get(i).activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                String pname = pkgAppsList.get(i).activityInfo.packageName;
                Drawable appicon = pkgAppsList.get(i).activityInfo.applicationInfo.loadIcon(getPackageManager());
                boolean isNew = true;

                // skip apps whose package is already listed
                for (int k = 0; k < listpackage.size(); k++) {

                    PackageInfoClass obj = listpackage.get(k);

                    // Apps are deduplicated by package, so two packages with the same label are
                    // both listed.
                    if (obj.getAppsPackagename().equals(pname)) {
                        isNew = false;
                        break;
                    }
                }
                // This package is excluded from the list; the check ignores case.
                if (!pname.equalsIgnoreCase("com.wp.packagelist")) {
                    if (isNew) {
                        PackageInfoClass packageinfo = new PackageInfoClass();
                        packageinfo.setAppname(appname);
                        packageinfo.setAppsPackagename(pname);
                        packageinfo.setAppsIcon(appicon);
                        listpackage.add(packageinfo);

                        // A row with flag=1 for this package means the app is locked, so status is
                        // set to true.
                        Cursor c = db.fetch("getapppackage", "packagename='" + pname + "' AND " + "flag=1");

                        if (c != null && c.getCount() > 0) {
                            packageinfo.status = true;
                        } else
                            packageinfo.status = false;
                        c.close();
                    }
                }
            }
            db.close();
            // compareTo on the labels is case-sensitive, so "Zebra" sorts before "apple" because
            // uppercase letters have lower code points.
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {

                @Override
                public int compare(PackageInfoClass lhs, PackageInfoClass rhs) {
                    return lhs.getAppname().compareTo(rhs.getAppname());
                }
            });

            return null;
        }

        /**
         * Hands the collected app list to the adapter.
         */
        @Override
        protected void onPostExecute(String doc_size) {
            super.onPostExecute(doc_size);
            adapter.AddMydata(listpackage);
        }

    }

    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // If the extra is missing, datapassed is null and String.valueOf prints it as "null".
            String datapassed = intent.getStringExtra("DATAPASSED");

            Toast.makeText(MainActivity12.this,
                    "Triggered by Service!\n"
                            + "Data passed: " + String.valueOf(datapassed),
                    Toast.LENGTH_LONG).show();

        }

    }

}
