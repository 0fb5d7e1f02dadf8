package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ConnectionDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class NotificationDisplayClass extends Activity {
    AppThemeInfo appThemeInfo;
    GridView themegrid;
    ThemeListAdapter themeListAdapter;
    AlertMessages message;
    ConnectionDetector cd;
    /**
     * Read only once, in init; a connection that comes back later does not trigger a reload.
     */
    Boolean isInternetPresent = false;
    ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdisplay);

        init();
    }

    public void init() {
        message = new AlertMessages(NotificationDisplayClass.this);
        cd = new ConnectionDetector(NotificationDisplayClass.this);
        isInternetPresent = cd.isConnectingToInternet();

        themegrid = (GridView) findViewById(R.id.themegrid);

        themeListAdapter = new ThemeListAdapter(NotificationDisplayClass.this);
        themegrid.setAdapter(themeListAdapter);

        if (isInternetPresent)
            getAppTheme();
        else {
            message.showCutomMessage("Please check your internet connection!");
        }

        themegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes appThemeInfo.listdata, the same list passed to the adapter.
                // The grid is empty until that field is set, so the field exists before any item
                // can be tapped.
                Uri uri = Uri.parse("market://details?id=" + appThemeInfo.listdata.get(position).Id);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

    }

    private void getAppTheme() {
        // The dialog is indeterminate and cannot be cancelled, so the user cannot dismiss it while
        // the request is running.
        pd = ProgressDialog.show(NotificationDisplayClass.this, "", "Loading...", true, false);
        RequestParams requestParams = new RequestParams();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The timeout is 60,000 ms, which is 60 seconds.
        httpClient.setTimeout(60000);
        httpClient.get(getString(R.string.app_theme), requestParams, new AppThemeResponseHandler());
    }

    class AppThemeResponseHandler extends AsyncHttpResponseHandler {


        @Override
        public void onStart() {
            pd.show();
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.e("response", "" + content);

            // The response body is parsed into AppThemeInfo, and its listdata fills the grid (empty
            // when the body is no catalogue).
            appThemeInfo = AppThemeInfo.from(new String(content));
            themeListAdapter.addAll(appThemeInfo.listdata);
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so the dialog is closed in either
            // case.
            pd.dismiss();
            super.onFinish();
        }
    }


}
