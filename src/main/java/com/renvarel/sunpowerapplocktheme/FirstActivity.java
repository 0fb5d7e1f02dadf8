/*
 * Collects digits into passcode, one filled dot per digit, and hands every complete 4-digit entry
 * to pinEntered. The first entry is kept in firstPasscode and the title asks for it again. A
 * different second entry resets to the first step; a matching one is saved or passed on.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;

/**
 * Sets a 4-digit PIN, typed twice. From SettingTabActivity it saves the PIN as the login;
 * on the first run it goes on to ConfirmEmailActivity with it.
 */
public class FirstActivity extends Activity {

	private static final int[] KEYS = { R.id.rel_num0, R.id.rel_num1, R.id.rel_num2, R.id.rel_num3, R.id.rel_num4,
			R.id.rel_num5, R.id.rel_num6, R.id.rel_num7, R.id.rel_num8, R.id.rel_num9 };
	private static final int[] DOTS = { R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4 };

	String passcode = "";
	String firstPasscode;
	boolean isFromTab;
	TextView txt_enter_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkforpin);
		isFromTab = getIntent().getBooleanExtra("isFromTab", false);
		txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
		findViewById(R.id.lout_forgot_pass).setVisibility(View.GONE);
		findViewById(R.id.lout_main_passcode).setBackgroundResource(R.drawable.background1);
		for (int digit = 0; digit < KEYS.length; digit++) {
			// KEYS is ordered by digit, so the button at index 3 types "3".
			final String key = String.valueOf(digit);
			findViewById(KEYS[digit]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click();
					// The cap keeps passcode at 4 digits at most; showDots empties it on reaching
					// 4.
					if (passcode.length() < 4) {
						passcode = passcode + key;
						showDots();
					}
				}
			});
		}
		findViewById(R.id.rel_numback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click();
				if (passcode.length() > 0) {
					passcode = passcode.substring(0, passcode.length() - 1);
					showDots();
				}
			}
		});
		findViewById(R.id.rel_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click();
				passcode = "";
				showDots();
			}
		});
	}

	private void click() {
		// The sound plays while param_valid_sound is 0, which is also its value when it was never
		// saved.
		if (Utils.getFromUserDefaults1(this, "param_valid_sound") == 0) {
			MediaPlayer mp = MediaPlayer.create(this, R.raw.click);
			mp.start();
			// Each click makes a new player, released when its sound ends.
			mp.setOnCompletionListener(MediaPlayer::release);
		}
	}

	private void showDots() {
		// Dot i is filled when i < passcode.length(); "27" fills the first two dots.
		for (int i = 0; i < DOTS.length; i++) {
			((ImageView) findViewById(DOTS[i])).setImageResource(i < passcode.length() ? R.drawable.feel_dot
					: R.drawable.open_dot);
		}
		if (passcode.length() == 4) {
			pinEntered(passcode);
			// Cleared and redrawn after pinEntered, so the next entry, or the repeat, starts from
			// empty dots.
			passcode = "";
			showDots();
		}
	}

	private void pinEntered(String pin) {
		if (firstPasscode == null) {
			firstPasscode = pin;
			txt_enter_password.setText(R.string.confirm_pin);
		} else if (!firstPasscode.equals(pin)) {
			firstPasscode = null;
			txt_enter_password.setText(R.string.enter_pin);
			Toast.makeText(this, R.string.pin_not_matched, Toast.LENGTH_SHORT).show();
		} else if (isFromTab) {
			Utils.saveToUserDefaults(this, "pin", pin);
			Utils.saveIntegerToUserDefaults(this, "login_type", 0);
			setResult(RESULT_OK);
			finish();
		} else {
			Intent intent = new Intent(this, ConfirmEmailActivity.class);
			intent.putExtra("Pin", pin);
			// firstPasscode stays set, so if ConfirmEmailActivity returns without OK, the next 4
			// digits are compared with the first entry again.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK from ConfirmEmailActivity ends this screen with OK too; any other result keeps it
		// open.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
