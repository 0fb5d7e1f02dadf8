/*
 * Exit screen that, when online, downloads a list of other apps from the URL in the
 * exit_more_fom_us string and opens the store page of any entry the user taps. The response
 * handler parses the body into appThemeInfo and copies title, icon and description into
 * appThemeDatas for the adapter. The click listener later reads the Id from appThemeInfo at the
 * same position. When offline, a confirmation dialog is shown instead of the list. The cancel
 * icon, back and the dialog's Ok all set RESULT_OK before closing.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cytenia.adapter.ExitListAdapter;
import com.cytenia.object.AppThemeData;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ConnectionDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ExitActivity extends Activity{

	/**
	 * Assigned only when a response succeeds. Item clicks index its listdata, so tapping depends
	 * on the shown rows having been built from this same object.
	 */
	AppThemeInfo appThemeInfo;
	AlertMessages message;
	ProgressDialog pd;
	ImageView ivCancel;
	ListView list_apptheme;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Filled in listdata order, so list row i corresponds to appThemeInfo.listdata entry i.
	 */
	ArrayList<AppThemeData> appThemeDatas = new ArrayList<AppThemeData>();
	ExitListAdapter exitListAdapter;
	ProgressBar progressLarge; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		init();
	}
	

	public void init(){

		message = new AlertMessages(this);
		cd = new ConnectionDetector(this);
		// Connectivity is checked once, at creation. The result decides between fetching the list
		// and showing the exit dialog.
		isInternetPresent = cd.isConnectingToInternet();


		progressLarge = (ProgressBar)findViewById(R.id.progressLarge);
		ivCancel = (ImageView)findViewById(R.id.ivCancel);
		list_apptheme = (ListView)findViewById(R.id.list_apptheme);
		list_apptheme.setDividerHeight(0);

		exitListAdapter = new ExitListAdapter(this);
		list_apptheme.setAdapter(exitListAdapter);
		if(isInternetPresent){

			getAppTheme();
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are You Sure Do You Want To Exit???")
			.setCancelable(false)
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Cancel only dismisses the dialog and leaves the empty exit screen open.
					dialog.cancel();
				}
			});
			builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					setResult(RESULT_OK);
					finish();
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

		ivCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		 list_apptheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position,
                     long id) {
                 Uri uri = Uri.parse("market://details?id="+appThemeInfo.listdata.get(position).Id); 
                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                 startActivity(intent);
             }
         });
		
	}

	private void getAppTheme(){ 
		progressLarge.setVisibility(View.VISIBLE);

		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 60000 allows one minute.
		client.setTimeout(60000);
		client.get(getString(R.string.exit_more_fom_us), params,new AppThemeResponseHandler());
	}
	
	
	@Override
	public void onBackPressed() {

		setResult(RESULT_OK);

		super.onBackPressed();
	}
	
	class  AppThemeResponseHandler extends AsyncHttpResponseHandler{
		@Override
		public void onStart() {
			// The spinner is shown here and hidden in onFinish, which the library runs after
			// either success or failure, so it never stays visible.
			progressLarge.setVisibility(View.VISIBLE);
			super.onStart();
		}
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);

			Log.e("response",""+content);

			// A body that is no catalogue, or has no listdata, gives an empty list.
			appThemeInfo = AppThemeInfo.from(new String(content));
			System.out.println();
			// Only display fields are copied. The Id stays in appThemeInfo, where the click
			// handler looks it up.
			for(int i=0; i< appThemeInfo.listdata.size();i++){
				AppThemeData appThemeData = new AppThemeData();
				appThemeData.title = appThemeInfo.listdata.get(i).Title;
				appThemeData.icon = appThemeInfo.listdata.get(i).Icon;
				appThemeData.desc = appThemeInfo.listdata.get(i).Description;
				appThemeDatas.add(appThemeData);
			}

			// The adapter receives the whole accumulated list in one call after parsing finishes.
			exitListAdapter.addAll(appThemeDatas);

		}
		@Override
		public void onFinish() {
			progressLarge.setVisibility(View.GONE);
			super.onFinish();
		}


	}
	
}
