/*
 * Lets the user choose among PIN, pattern and password unlocking. Each row opens the screen for
 * that method with startActivityForResult, using request code 1 for PIN, 2 for pattern and 3 for
 * password. The radio images follow the stored "login_type" (0 PIN, 1 pattern, 2 password), which
 * is read in initView and again in onResume. Because of that second read, returning from a child
 * screen that changed the type updates the marks. The back image returns RESULT_OK to the caller.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytenia.utils.Utils;

public class SettingTabActivity extends Activity {

	private String TAG = SettingActivity.class.getName();
	
	private LinearLayout llPassword, llPatter, llPin;
	private ImageView imgBack, rdPass, rdPatter, rdPin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, or the framework throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settingtab);
		initView();

	}
	
	private void initView() {
		// An exception while binding is logged and swallowed, so the screen stays open with only
		// the views bound before the throw.
		try {

			imgBack = (ImageView) findViewById(R.id.imgBack);
			llPassword = (LinearLayout) findViewById(R.id.llPassword);
			llPatter = (LinearLayout) findViewById(R.id.llPatter);
			llPin = (LinearLayout) findViewById(R.id.llPin);
			
			llPatter.setOnClickListener(onclickListenerPattern);
			llPassword.setOnClickListener(onclickListenerPassword);
			llPin.setOnClickListener(onclickListenerPin);
			
			rdPass = (ImageView) findViewById(R.id.rdPass);
			rdPatter = (ImageView) findViewById(R.id.rdPatter);
			rdPin = (ImageView) findViewById(R.id.rdPin);

			imgBack.setOnClickListener(btnBackClickListener);


			
			
			// A stored value other than 0, 1 or 2 leaves all three images as the layout defines
			// them.
			if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 0) {
				
				setSelected(R.id.llPin);
			}else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 1) {
				
				setSelected(R.id.llPatter);
			}else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 2) {
				
				setSelected(R.id.llPassword);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "initView >> " + e.toString());
		}
	}

	/** BUTTON CLICK LISTENER METHOD. **/

	private android.view.View.OnClickListener btnBackClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				Log.e(TAG, "btnBackClickListener >> " + e.toString());
			}
		}
	};

	private android.view.View.OnClickListener btnPassSelectionClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			
		}
	};

	/**
	 * Maps a row id to one selected image and two unselected ones. An id other than the three row
	 * ids changes nothing.
	 */
	private void setSelected(int id) {

		switch (id) {

		case R.id.llPatter:
			try {
				rdPass.setImageResource(R.drawable.ic_un_selected_setting);
				rdPatter.setImageResource(R.drawable.ic_selected_setting);
				rdPin.setImageResource(R.drawable.ic_un_selected_setting);
			} catch (Exception e) {
				Log.e(TAG, "setSelected >> " + e.toString());
			}
			break;
		case R.id.llPin:
			try {
				rdPass.setImageResource(R.drawable.ic_un_selected_setting);
				rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
				rdPin.setImageResource(R.drawable.ic_selected_setting);
			} catch (Exception e) {
				Log.e(TAG, "setSelected >> " + e.toString());
			}
			break;
		case R.id.llPassword:
			try {
				rdPass.setImageResource(R.drawable.ic_selected_setting);
				rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
				rdPin.setImageResource(R.drawable.ic_un_selected_setting);
			} catch (Exception e) {
				Log.e(TAG, "setSelected >> " + e.toString());
			}
			break;
		}
	}
	
	View.OnClickListener onclickListenerPin = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent i = new Intent(SettingTabActivity.this, FirstActivity.class);
			Bundle b = new Bundle();
			// Passes the same "isFromTab" flag that PasswordLockActivity checks before storing its
			// login type and finishing.
			b.putBoolean("isFromTab", true);
			i.putExtras(b);
			startActivityForResult(i, 1); 
		}
	};
	
	View.OnClickListener onclickListenerPassword = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent i = new Intent(SettingTabActivity.this, PasswordLockActivity.class);
			Bundle b = new Bundle();
			b.putBoolean("isFromTab", true);
			i.putExtras(b);
			startActivityForResult(i, 3); 
		}
	};
	
	View.OnClickListener onclickListenerPattern = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Unlike the PIN and password rows, the pattern row passes no extras.
			Intent i = new Intent(SettingTabActivity.this, LockPatter.class);
			startActivityForResult(i, 2); 
			
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reading the type again here refreshes the marks after a child returns. For example,
		// after PasswordLockActivity stores 2 and finishes, this branch marks the password row.
		if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 0) {
			
			setSelected(R.id.llPin);
		}else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 1) {
			
			setSelected(R.id.llPatter);
		}else if (Utils.getIntegerFromUserDefaults(SettingTabActivity.this, "login_type") == 2) {
			
			setSelected(R.id.llPassword);
		}
	}

}
