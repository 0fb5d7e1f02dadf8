/*
 * Collects an email address after a PIN has been chosen. When next is tapped, a valid address and
 * the PIN from the launching intent's "Pin" extra are stored in user defaults, then EntryActivity
 * is started for a result. When that activity returns RESULT_OK, this screen also reports
 * RESULT_OK and closes, so success is passed back down the chain of activities.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.Utils;

public class ConfirmEmailActivity extends Activity {
	AlertMessages message;
	EditText etConfirmEmail;
	ImageView tvNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmemail);
		message = new AlertMessages(this);
		etConfirmEmail = (EditText) findViewById(R.id.etConfirmEmail);
		tvNext = (ImageView) findViewById(R.id.ivNext);
		tvNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The launching intent must carry extras holding "Pin". Invalid input keeps the
				// user on this screen and shows an alert instead.
				if(Utils.isValidEmailAddress(etConfirmEmail.getText().toString())){
					// Save the pin and the email
					Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin",getIntent().getExtras().getString("Pin"));
					Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email",etConfirmEmail.getText().toString());
					// And move to the next activity
					Intent i = new Intent(ConfirmEmailActivity.this,
							EntryActivity.class);

					startActivityForResult(i, 1);
				}else{
				message.showCutomMessage("Please Enter Valid Email Address");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 matches the startActivityForResult call above. Any other result from
		// EntryActivity leaves this screen open.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
