/*
 * Reuses the password-setting layout with the confirm field and back button hidden and the done
 * button relabelled. An entry that matches valid_password from the Utils settings writes Lock =
 * True to a separate "pref" preferences file and closes the screen; any other entry keeps it open.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;

/**
 * The password screen of the lock monitor: the password saved by PasswordLockActivity unlocks.
 */
public class CheckForPasswordActivity extends Activity {

	EditText enterpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordlock);
		enterpass = (EditText) findViewById(R.id.enterpass);
		findViewById(R.id.confirmpass).setVisibility(View.GONE);
		findViewById(R.id.backbtn).setVisibility(View.GONE);
		TextView donebtn = (TextView) findViewById(R.id.donebtn);
		donebtn.setText(R.string.unlock);
		donebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = enterpass.getText().toString();
				// Checked first, so an empty entry is turned away before any comparison with the
				// stored password.
				if (password.equals("")) {
					Toast.makeText(CheckForPasswordActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
				} else if (!password.equals(Utils.getFromUserDefaults(CheckForPasswordActivity.this, "valid_password"))) {
					// The field is cleared so the next try starts fresh.
					enterpass.setText("");
					Toast.makeText(CheckForPasswordActivity.this, "Wrong Password", Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
					editor.putString("Lock", "True");
					editor.commit();
					finish();
				}
			}
		});
	}
}
