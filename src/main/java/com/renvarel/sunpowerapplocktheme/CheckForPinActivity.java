/*
 * A four-digit PIN lock screen. Each keypad tap adds a digit to passcode, and FeelDot redraws four
 * dot images to match the length. When the fourth digit arrives, FeelDot compares the entry with
 * the stored "pin". A match opens SettingTabActivity for a result; a mismatch shakes the keypad
 * and optionally vibrates before the entry is reset. If the settings screen returns OK, this
 * activity finishes with OK too. The forgot-PIN button, when online, posts the saved email and PIN
 * to a mail endpoint and reports the outcome in a toast.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ApplicationSesion;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CheckForPinActivity extends Activity {

	/**
	 * Digits typed so far, at most four characters. Every keypad, back and clear handler rewrites
	 * it and then calls FeelDot, so the dots always track its length.
	 */
	String passcode = "";
	RelativeLayout lout_num1,lout_num2,lout_num3,lout_num4;
	RelativeLayout lout_num5,lout_num6,lout_num7,lout_num8;
	RelativeLayout lout_num9,lout_num0,lout_numback;
	RelativeLayout lout_clear,lout_forgot_pass;
	ImageView img_dot1,img_dot2,img_dot3,img_dot4;
	TextView txt_enter_password,txt_Confirm_password;

	RelativeLayout lout_main_passcode;
	Drawable icon;

	/**
	 * Endpoint that getData posts to when the user asks for the PIN by email.
	 */
	String packagename,url = "https://mailer.example/email/index.php/email/send_email";
	AlertMessages message;
	private boolean isFromLoginActivity = false;
	private boolean isFromTAB = false;
	Boolean isInternetPresent = false;

	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkforpin);

		// Both launch flags come from the starting Intent and default to false when the extra is
		// absent.
		isFromLoginActivity = getIntent().getBooleanExtra("is_frm_login",
				false);
		isFromTAB = getIntent().getBooleanExtra("isFromTab", false);

		// Hands this activity to the session helper as its context before any view setup runs.
		ApplicationSesion.setContext(this);

		initView();
	}

	public void initView() {

		message = new AlertMessages(this);
		cd=new ConnectionDetector(this);
		// Connectivity is sampled here once, but the forgot-PIN handler samples it again on every
		// tap, so this first value only sets the starting state.
		isInternetPresent=cd.isConnectingToInternet();
		lout_num1 = (RelativeLayout) findViewById(R.id.rel_num1);
		lout_num2 = (RelativeLayout) findViewById(R.id.rel_num2);
		lout_num3 = (RelativeLayout) findViewById(R.id.rel_num3);
		lout_num4 = (RelativeLayout) findViewById(R.id.rel_num4);
		lout_num5 = (RelativeLayout) findViewById(R.id.rel_num5);
		lout_num6 = (RelativeLayout) findViewById(R.id.rel_num6);
		lout_num7 = (RelativeLayout) findViewById(R.id.rel_num7);
		lout_num8 = (RelativeLayout) findViewById(R.id.rel_num8);
		lout_num9 = (RelativeLayout) findViewById(R.id.rel_num9);
		lout_num0 = (RelativeLayout) findViewById(R.id.rel_num0);
		lout_numback = (RelativeLayout) findViewById(R.id.rel_numback);
		lout_clear = (RelativeLayout) findViewById(R.id.rel_clear);
		lout_forgot_pass = (RelativeLayout) findViewById(R.id.lout_forgot_pass);
		// The forgot-PIN button is made visible whatever the layout's default is.
		lout_forgot_pass.setVisibility(View.VISIBLE);

		lout_main_passcode = (RelativeLayout) findViewById(R.id.lout_main_passcode);

		img_dot1 = (ImageView) findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) findViewById(R.id.img_dot4);
		txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
		// Listeners need the views found above, so this call must stay after every findViewById.
		ButtonClick();

	}

	private void ButtonClick() {
	
		
		lout_forgot_pass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is rechecked on each tap so that a connection gained or lost since
				// the screen opened is noticed. When offline, no request is sent and only a
				// message is shown.
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
								getData();

					
                } else {
                   message.showCutomMessage("Please Check Your Internet Connection!");
                }
				
			}
		});
		

		lout_num1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored value of 0 for param_valid_sound means click sounds are on. Each tap
				// creates a new player, which releases itself when playback completes.
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				// This caps the entry at four digits. Once four are present, a tap still clicks
				// but leaves passcode unchanged.
				if (passcode.length() != 4) {
					passcode = passcode + "1";
					FeelDot(passcode);
				}

			}
		});

		// Same pattern as the 1 key but appends "2". The remaining digit keys below differ only in
		// the digit they append.
		lout_num2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "2";
					FeelDot(passcode);
				}

			}
		});

		lout_num3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "3";
					FeelDot(passcode);
				}

			}
		});

		lout_num4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "4";
					FeelDot(passcode);
				}

			}
		});

		lout_num5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "5";
					FeelDot(passcode);
				}

			}
		});

		lout_num6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "6";
					FeelDot(passcode);
				}

			}
		});

		lout_num7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "7";
					FeelDot(passcode);
				}

			}
		});

		lout_num8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "8";
					FeelDot(passcode);
				}

			}
		});

		lout_num9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if (passcode.length() != 4) {
					passcode = passcode + "9";
					FeelDot(passcode);
				}

			}
		});

		lout_num0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				
				if (passcode.length() != 4) {
					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});

		lout_numback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				// Removes the last digit. On an empty entry backButtonClick changes nothing, so
				// the tap only clicks.
				backButtonClick(passcode);

			}
		});

		lout_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.getFromUserDefaults1(CheckForPinActivity.this,
						"param_valid_sound") == 0) {
					MediaPlayer mp = MediaPlayer.create(CheckForPinActivity.this,
							R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				// Clears the whole entry at once, unlike back, which removes a single digit.
				clearButtonClick();
			}
		});

	}

	/**
	 * Drops the final character when the entry holds 1 to 4 digits. For example, "372" becomes
	 * "37" and the third dot turns empty. Length 0 falls through every branch and does nothing.
	 * All four branches perform the same substring, so only lengths outside 1..4 behave
	 * differently.
	 */
	private void backButtonClick(String currentPin) {

		Log.e("clear", "" + currentPin.length());

		if (currentPin.length() != 0) {

			if (currentPin.length() == 1) {

			
				passcode = currentPin.substring(0, currentPin.length() - 1);
				FeelDot(passcode);

			} else if (currentPin.length() == 2) {

				passcode = currentPin.substring(0, currentPin.length() - 1);
				FeelDot(passcode);

			} else if (currentPin.length() == 3) {

			
				passcode = currentPin.substring(0, currentPin.length() - 1);
				FeelDot(passcode);

			} else if (currentPin.length() == 4) {

			
				passcode = currentPin.substring(0, currentPin.length() - 1);
				FeelDot(passcode);

			}
		}

	}

	/**
	 * Resets the entry and redraws all four dots as open.
	 */
	private void clearButtonClick() {
		passcode = "";
		FeelDot(passcode);
	}

	/**
	 * Redraws the dots from the length of pass: the first length dots get the filled drawable and
	 * the rest get the open one. For example, length 2 gives fill, fill, empty, empty. Both
	 * drawables are cast to BitmapDrawable, and an exception while drawing resets passcode and
	 * redraws an empty entry.
	 */
	private void FeelDot(String pass) {
		Drawable d;
		Bitmap bitmap;

		Log.i("String Lenght", "" + String.valueOf(pass.length()));
		// With an empty entry, all four dots show the open drawable. This is also the state that
		// every error path returns to.
		if (pass.length() == 0) {
			try {
				d = getResources().getDrawable(R.drawable.open_dot);
				bitmap = ((BitmapDrawable) d).getBitmap();

				img_dot1.setImageBitmap(bitmap);// empty
				img_dot2.setImageBitmap(bitmap);// empty
				img_dot3.setImageBitmap(bitmap);// empty
				img_dot4.setImageBitmap(bitmap);// empty
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 1) {
			try {

				d = getResources().getDrawable(R.drawable.feel_dot);
				bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1;
				Bitmap bitmap1;

				d1 = getResources().getDrawable(R.drawable.open_dot);
				bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);// fill
				img_dot2.setImageBitmap(bitmap1);// empty
				img_dot3.setImageBitmap(bitmap1);// empty
				img_dot4.setImageBitmap(bitmap1);// empty
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 2) {
			try {
				d = getResources().getDrawable(R.drawable.feel_dot);
				bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1;
				Bitmap bitmap1;

				d1 = getResources().getDrawable(R.drawable.open_dot);
				bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);// fill
				img_dot2.setImageBitmap(bitmap);// fill
				img_dot3.setImageBitmap(bitmap1);// empty
				img_dot4.setImageBitmap(bitmap1);// empty
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass.length() == 3) {
			try {
				d = getResources().getDrawable(R.drawable.feel_dot);
				bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1;
				Bitmap bitmap1;

				d1 = getResources().getDrawable(R.drawable.open_dot);
				bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);// fill
				img_dot2.setImageBitmap(bitmap);// fill
				img_dot3.setImageBitmap(bitmap);// fill
				img_dot4.setImageBitmap(bitmap1);// empty
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		// A fourth digit fills every dot, and only this length goes on to the check against the
		// stored PIN below.
		if (pass.length() == 4) {
			try {
				d = getResources().getDrawable(R.drawable.feel_dot);
				bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1;
				Bitmap bitmap1;

				d1 = getResources().getDrawable(R.drawable.open_dot);
				bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);// fill
				img_dot2.setImageBitmap(bitmap);// fill
				img_dot3.setImageBitmap(bitmap);// fill
				img_dot4.setImageBitmap(bitmap);// fill
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		
			// compare the entered PIN with the stored one
				if (Utils.getFromUserDefaults(CheckForPinActivity.this, "pin")
						.equals(pass)) {

                    // On a match, the settings screen opens with request code 1, the code
                    // onActivityResult looks for. The entry is cleared so that returning here
                    // shows empty dots.
                    Intent i1 = new Intent(CheckForPinActivity.this,SettingTabActivity.class);
                    startActivityForResult(i1, 1);
                    clearButtonClick();
				} else {
					try {
					
							// On a mismatch, the shakelayout view plays the shake animation before
							// the entry is cleared for another try.
							Animation shake = AnimationUtils.loadAnimation(this,
									R.anim.shake);
							findViewById(R.id.shakelayout).startAnimation(shake);
							// Vibrates for 200 ms only when the Vibrate preference is "Yes"
							// (compared ignoring case). The default "0" from getpreferences counts
							// as off.
							if (getpreferences("Vibrate").equalsIgnoreCase("Yes")){
							Vibrator vb=(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
							vb.vibrate(200);
							}
							// Whether or not the vibration ran, the wrong entry is cleared so four
							// new digits can be typed.
							passcode = "";
							FeelDot(passcode);
						
					} catch (Exception e) {
						passcode = "";
						FeelDot(passcode);
					}
				}

			

		}

	}
	/**
	 * Reads a string from the private "pref" file and returns "0" when the key is missing, so an
	 * unset Vibrate setting never equals "Yes".
	 */
	private String getpreferences(String key) {
		SharedPreferences preferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String value = preferences.getString(key, "0");
		return value;
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the settings screen (request 1) closes this screen and passes
        // RESULT_OK on to its own caller. Any other result keeps the PIN screen open for another
        // entry.
        if(resultCode == RESULT_OK && requestCode == 1) { // Activity.RESULT_OK
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
	/**
	 * Sends the saved valid_email and pin values as form fields. The response handler only shows a
	 * toast, so the PIN screen stays as it is either way.
	 */
	public void getData() {

		RequestParams params = new RequestParams();
		params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
		params.put("password",  Utils.getFromUserDefaults(getApplicationContext(), "pin"));

		AsyncHttpClient client = new AsyncHttpClient();
		// The client's timeout, in milliseconds, applied to this single request.
		client.setTimeout(6000);
		// The post runs asynchronously, so this method returns at once and the user can keep
		// typing while the request is in flight.
		client.post(url, params, new GetdatadResponseHandler());
	}

	

	/**
	 * Handles the response of the request that mails the stored PIN.
	 */
	private class GetdatadResponseHandler extends AsyncHttpResponseHandler {

		// Override method
		@Override
		public void onStart() {
			super.onStart();

		}

		/**
		 * Any response the library reports as success shows the "sent" toast. The body is only
		 * logged and never inspected.
		 */
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.e("data category wise", "" + content);

			// Uses the application context, so the toast does not depend on this activity still
			// being in the foreground.
			Toast.makeText(getApplicationContext(), "Password sent to your email", Toast.LENGTH_SHORT).show();
			

		}

		// Override method
		@Override
		public void onFinish() {
			super.onFinish();

		}

		@Override
		public void onFailure(Throwable error, String content) {
			// A failed request shows a retry message and leaves the PIN entry and screen
			// untouched.
			super.onFailure(error, content);
			Toast.makeText(getApplicationContext(), "Password not sent, please try again", Toast.LENGTH_SHORT).show();

		}
	}

}
