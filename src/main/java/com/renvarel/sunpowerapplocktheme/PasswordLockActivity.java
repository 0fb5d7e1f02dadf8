/*
 * Collects a new password twice and, when both entries are non-empty and identical, stores it
 * through Utils under "valid_password". If the screen was opened with the "isFromTab" extra, it
 * also records login type 2 and closes; otherwise it stays open after saving. The back control
 * closes the screen without saving anything.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;

public class PasswordLockActivity extends Activity{
	
	EditText enterpass;
	EditText confirmpass;
	TextView backbtn,donebtn;
	
	private boolean isFromTAB = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_passwordlock);
		
		init();
		buttonClick();
	}

	public void init() {

		// Defaults to false, so a launch without the extra saves the password but never sets the
		// login type or finishes.
		isFromTAB = getIntent().getBooleanExtra("isFromTab", false);

		enterpass  = (EditText) findViewById(R.id.enterpass);
		confirmpass = (EditText) findViewById(R.id.confirmpass);
		backbtn = (TextView)findViewById(R.id.backbtn);
		donebtn = (TextView)findViewById(R.id.donebtn);
		
	}

	public void buttonClick(){
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		donebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The checks run in order (empty first field, then empty confirmation, then
				// mismatch), and only the first failing one shows a toast. Only a zero-length
				// entry counts as empty; spaces count as a password.
				if (enterpass.getText().toString().equals("")) {
					
					Toast.makeText(PasswordLockActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
				}else if (confirmpass.getText().toString().equals("")) {
					
					Toast.makeText(PasswordLockActivity.this, "Please Enter Confirm Password", Toast.LENGTH_SHORT).show();
				}else if (!enterpass.getText().toString().equals(confirmpass.getText().toString())) {
					
					Toast.makeText(PasswordLockActivity.this, "Confirm Password Not Matched", Toast.LENGTH_SHORT).show();
				}else {
					Utils.saveToUserDefaults(PasswordLockActivity.this, "valid_password", enterpass.getText().toString());
					if (isFromTAB) {
						// Login type 2 is read back by SettingTabActivity to mark the password row
						// as selected when that screen resumes.
						Utils.saveIntegerToUserDefaults(PasswordLockActivity.this, "login_type", 2);//0-PIN, 1 - Pattern, 2 - Password
						finish();
					}
				}
				
			}
		});
		
	}
}
