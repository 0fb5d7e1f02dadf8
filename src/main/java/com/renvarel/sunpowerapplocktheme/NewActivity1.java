/*
 * A PIN lock screen shown for another app: it displays that app's icon, named by the "Packagename"
 * extra, collects four digits from a themed keypad and compares them with the saved "pin". On a
 * match it writes "Lock"="True" into the "pref" preferences and finishes. On a mismatch it shakes
 * the layout, may vibrate, and clears the entry. Every keypad press goes through counterdisplay,
 * which bumps a static counter shared across instances and loads an interstitial ad on each tenth
 * press; onCreate may also load one at once. onCreate also gathers the Google account email,
 * package name, SIM country and device ID into static fields and Constant and registers for GCM
 * push messages. onStart and onStop keep "Lock" in step with whether the right PIN was entered,
 * sending the user to the home screen when the screen stops while still locked.
 */
package com.renvarel.sunpowerapplocktheme;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytenia.object.GlobalClass;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant;
import com.cytenia.utils.ToastAdListener;
import com.cytenia.utils.Utils;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Random;

public class NewActivity1 extends Activity {
	/**
	 * Reassigned by each ad load in firsttimeloadad and counterdisplay; the load listeners read
	 * this field, not a local, so they act on whichever ad was created last.
	 */
	private InterstitialAd interstitialAds;
	/**
	 * Ten digit keys plus back, clear and forgot-PIN buttons; all get their click handlers in
	 * ButtonClick.
	 */
	RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5,lout_num6,
	lout_num7,lout_num8,lout_num9,lout_num0,lout_numback,lout_clear,lout_forgot_pass;
	RelativeLayout lout_main_passcode;
	/**
	 * Digits typed so far, zero to four characters; digit handlers only append below four, and
	 * FeelDot empties it again after checking a full entry.
	 */
	String passcode = "";
	/**
	 * img_dot shows the locked app's icon; img_dot1 to img_dot4 are the four entry indicators
	 * redrawn by FeelDot.
	 */
	ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Endpoint that getData posts the forgot-PIN request to.
	 */
	String url = "https://mail-service.example/email/index.php/email/send_email";
	AlertMessages message;
	/**
	 * Set in onCreate and refreshed on each forgot-PIN click, so the check uses the connection
	 * state at click time.
	 */
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	Drawable icon;
	String packagename;
	
	/**
	 * Turns true only after a matching PIN; onStop reads it to decide whether to reset "Lock" and
	 * go home.
	 */
	Boolean isCorrectPasswordEntered=false;
	/**
	 * Holds the background server registration started by getgcm so onDestroy can cancel it;
	 * onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Random r=new Random();
		 // nextInt(3) returns 0, 1 or 2, and any value but 2 loads an ad, so about two launches in
		 // three show one.
		 int chance=r.nextInt(3);
		
		
		 if(chance!=2){
			firsttimeloadad();
		   }
		// The detector is kept in a field because the forgot-PIN handler asks it again later.
		cd = new ConnectionDetector(NewActivity1.this);
		isInternetPresent = cd.isConnectingToInternet();
		// Runs before setContentView; it reads accounts and phone data and registers the push
		// receiver, none of which need the layout.
		getgcm();
		setContentView(R.layout.activity_new);
		lout_num1=(RelativeLayout)findViewById(R.id.rel_num1);
		lout_num2=(RelativeLayout)findViewById(R.id.rel_num2);
		lout_num3=(RelativeLayout)findViewById(R.id.rel_num3);
		lout_num4=(RelativeLayout)findViewById(R.id.rel_num4);
		lout_num5=(RelativeLayout)findViewById(R.id.rel_num5);
		lout_num6=(RelativeLayout)findViewById(R.id.rel_num6);
		lout_num7=(RelativeLayout)findViewById(R.id.rel_num7);
		lout_num8=(RelativeLayout)findViewById(R.id.rel_num8);
		lout_num9=(RelativeLayout)findViewById(R.id.rel_num9);
		lout_num0=(RelativeLayout)findViewById(R.id.rel_num0);
		lout_numback=(RelativeLayout)findViewById(R.id.rel_numback);    
		lout_clear=(RelativeLayout)findViewById(R.id.rel_clear);
		lout_forgot_pass=(RelativeLayout)findViewById(R.id.lout_forgot_pass);
		lout_main_passcode=(RelativeLayout)findViewById(R.id.lout_main_passcode);

		message = new AlertMessages(NewActivity1.this);
		img_dot = (ImageView) findViewById(R.id.img_dot);
		img_dot1 = (ImageView) findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) findViewById(R.id.img_dot4);
		// A nonzero saved value is used directly as a drawable resource id for the screen
		// background; zero falls back to background1.
		if(Utils.getFromUserDefaults1(NewActivity1.this, "valid_background")!=0)
		{
			lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(NewActivity1.this, "valid_background"));
		}
		else
		{
			lout_main_passcode.setBackgroundResource(R.drawable.background1);
		}
		Log.e("app theme set", ""+GlobalClass.PARAM_VALID_THEME);
		// Must run after the keypad views are looked up above, since it sets their backgrounds.
		setButtonBackgrund();
		// Without extras packagename keeps its previous value, null on a fresh activity.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			packagename = extras.getString("Packagename");
		}
		// If the package is not found the exception is only printed, icon stays as it was, and
		// that value is still set on img_dot below.
		try {
			icon = getPackageManager().getApplicationIcon(packagename);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		img_dot.setImageDrawable(icon);
		
	
		
		// Listeners are attached last, once every view and the theme are in place.
		ButtonClick();
	}
	/**
	 * Picks the key background from "valid_teme": 0 gives number_press, 1, 2 and 3 all give
	 * squarenumber_press, and any other value leaves the layout's own backgrounds. Only the ten
	 * digit keys change; back and clear keep theirs.
	 */
	public void setButtonBackgrund(){
		if(Utils.getFromUserDefaults1(NewActivity1.this, "valid_teme")==0)
		{
			
			lout_num1.setBackgroundResource(R.drawable.number_press);
			lout_num2.setBackgroundResource(R.drawable.number_press);
			lout_num3.setBackgroundResource(R.drawable.number_press);
			lout_num4.setBackgroundResource(R.drawable.number_press);
			lout_num5.setBackgroundResource(R.drawable.number_press);
			lout_num6.setBackgroundResource(R.drawable.number_press);
			lout_num7.setBackgroundResource(R.drawable.number_press);
			lout_num8.setBackgroundResource(R.drawable.number_press);
			lout_num9.setBackgroundResource(R.drawable.number_press);
			lout_num0.setBackgroundResource(R.drawable.number_press); 
		}
		else if (Utils.getFromUserDefaults1(NewActivity1.this, "valid_teme")==1) {
			
			lout_num1.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num2.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num3.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num4.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num5.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num6.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num7.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num8.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num9.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num0.setBackgroundResource(R.drawable.squarenumber_press); 
		}
		else if (Utils.getFromUserDefaults1(NewActivity1.this, "valid_teme")==2) {
			
			lout_num1.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num2.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num3.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num4.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num5.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num6.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num7.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num8.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num9.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num0.setBackgroundResource(R.drawable.squarenumber_press); 
		}
		else if (Utils.getFromUserDefaults1(NewActivity1.this, "valid_teme")==3) {
			
			lout_num1.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num2.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num3.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num4.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num5.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num6.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num7.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num8.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num9.setBackgroundResource(R.drawable.squarenumber_press);
			lout_num0.setBackgroundResource(R.drawable.squarenumber_press); 
		}
		
	}

	/**
	 * Every digit handler follows the same three steps: count the press for ads, play the click
	 * sound when "param_valid_sound" is 0, and append its digit while fewer than four are entered.
	 * Back and clear share the first two steps.
	 */
	private void ButtonClick() {
		lout_num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					// A new player per press, released by the completion listener, so repeated
					// presses do not keep finished players open.
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					   	
					
										
				if (passcode.length() <= 3) {
					// Example: "123" has length 3, passes the check, becomes "1234", and FeelDot
					// then checks it; a fifth digit cannot be added because FeelDot has already
					// emptied the entry.
					passcode = passcode + "1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					   
				if (passcode.length() <= 3) {
					passcode = passcode + "2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					   
				if (passcode.length() <= 3) {
					passcode = passcode + "3";
					FeelDot(passcode);
				}
			}
		});
		lout_num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					   
				if (passcode.length() <= 3) {
					passcode = passcode + "4";
					FeelDot(passcode);
				}
			}
		});
		lout_num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					  
				if (passcode.length() <= 3) {
					passcode = passcode + "5";
					FeelDot(passcode);
				}
			}
		});
		lout_num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					 
				if (passcode.length() <= 3) {
					passcode = passcode + "6";
					FeelDot(passcode);
				}
			}
		});
		lout_num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					
				if (passcode.length() <= 3) {
					passcode = passcode + "7";
					FeelDot(passcode);
				}
			}
		});
		lout_num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					 
				if (passcode.length() <= 3) {
					passcode = passcode + "8";
					FeelDot(passcode);
				}
			}
		});
		lout_num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					 
				if (passcode.length() <= 3) {
					passcode = passcode + "9";
					FeelDot(passcode);
				}
			}
		});
		lout_num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
					 
				if (passcode.length() <= 3) {
					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});

		// Removes the last digit through backButtonClick, which works on the current passcode.
		lout_numback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   	// to play the sound
				backButtonClick(passcode);
			}
		});
		lout_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				counterdisplay();
				if (Utils.getFromUserDefaults1(NewActivity1.this, "param_valid_sound")==0) {
					
					MediaPlayer mp = MediaPlayer.create(NewActivity1.this,R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
					   		   	// to play the sound
				clearButtonClick();
			}
		});
		// Unlike the keypad, this button neither plays a sound nor counts toward ads; it only
		// sends when a connection is present.
		lout_forgot_pass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					getData();
				} else {
					message.showCutomMessage("Please check your internet connection!!!");
				}
			}
		});
	}

	/**
	 * Posts the saved "valid_email" and saved "pin" as form fields to url with a 6000 ms timeout;
	 * the call returns at once and GetdatadResponseHandler reports the outcome on a toast.
	 */
	public void getData() {
		RequestParams params = new RequestParams();

		params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
		params.put("password", Utils.getFromUserDefaults(getApplicationContext(), "pin"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(6000);
		client.post(url, params, new GetdatadResponseHandler());
	}

	/**
	 * Only informs the user: the response body is logged, not parsed, so any reply the client
	 * treats as success shows the sent message.
	 */
	private class GetdatadResponseHandler extends AsyncHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.e("data category wise", "" + content);
			Toast.makeText(getApplicationContext(),"Password sent to your email", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
			super.onFinish();   
		}   

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			Toast.makeText(getApplicationContext(),"Password not sent, please try again", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Drops the last character for lengths 1 to 4 and redraws, for example "572" becomes "57"; an
	 * empty entry is left unchanged.
	 */
	private void backButtonClick(String pin1) {
		counterdisplay();
		Log.e("clear",""+pin1.length());
		
		if (pin1.length() == 0) {

		} else if (pin1.length() == 1) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 2) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 3) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 4) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		}
	}

	/**
	 * Empties the entry and redraws all four indicators as open.
	 */
	private void clearButtonClick() {
		counterdisplay();
		passcode = "";
		FeelDot(passcode);
	}

	/**
	 * Fills the first n of the four indicators with feel_dot and the rest with open_dot, where n
	 * is the entry length; at length 4 it also checks the PIN. Each branch catches any exception,
	 * such as a drawable that is not a BitmapDrawable failing the cast, by emptying the entry and
	 * redrawing.
	 */
	private void FeelDot(String pass) {
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 1) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap1);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 2) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 3) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}

		}
		if (pass.length() == 4) {
			try {
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
			// The saved "pin" is read on every full entry, so a PIN changed elsewhere takes effect
			// at once; for digit strings equalsIgnoreCase behaves like equals.
			if (passcode.equalsIgnoreCase(Utils.getFromUserDefaults(NewActivity1.this, "pin"))) {
			
				SavePreferences("Lock","True");
				// Set before finish so the onStop that follows sees the unlock and does not reset
				// "Lock" or jump to home.
				isCorrectPasswordEntered=true;
				finish();
			} else {
				try {
					// Wrong PIN: shake the shakelayout view, vibrate 200 ms only when "Vibrate" is
					// "Yes" (an unset key reads as "0"), then clear the entry so typing can
					// restart.
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					findViewById(R.id.shakelayout).startAnimation(shake);
					if((getpreferences("Vibrate")).equalsIgnoreCase("Yes")){
					Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
					vibrator.vibrate(200);
					}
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
	 * The default back handling finishes the activity, and the home intent then puts the user on
	 * the home screen instead of the locked app; onStop also runs with the flag still false, so
	 * "Lock" becomes "False" there.
	 */
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	       // User pressed back, move to home screen
	                Intent startMain = new Intent(Intent.ACTION_MAIN);
	       startMain.addCategory(Intent.CATEGORY_HOME);
	       startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       startActivity(startMain);
	   }
	/**
	 * Writes one string to the private "pref" file; commit saves synchronously before returning.
	 */
	private void SavePreferences(String key, String value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences .Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns "0" when the key has never been saved, which is what the "Vibrate" check sees by
	 * default.
	 */
	private String getpreferences(String key){
		SharedPreferences sharedPreferences=getSharedPreferences("pref",MODE_PRIVATE);
		String value=sharedPreferences.getString(key, "0");
		
		return value;
	} 
	//--------------------------- Advertisement display------------------------------
	public void counterdisplay()
	{
		// The counter lives in GlobalClass, so presses on every instance of this screen add up;
		// presses 10, 20, 30 and so on each start an ad load.
		GlobalClass.globalvar++;
		Log.e("counter value", ""+GlobalClass.globalvar);
		if((GlobalClass.globalvar % 10) == 0)
		{
			interstitialAds=new InterstitialAd(getApplicationContext());
			interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
			interstitialAds.loadAd(new AdRequest.Builder().build());
			// The ad is shown as soon as it loads; a failed load only passes the error code on to
			// ToastAdListener.
			interstitialAds.setAdListener(new ToastAdListener(getApplicationContext())
			{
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
	/**
	 * The same load-and-show-on-load path as counterdisplay, without touching the press counter.
	 */
	public void firsttimeloadad()
	{

		interstitialAds=new InterstitialAd(getApplicationContext());
		interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
		interstitialAds.loadAd(new AdRequest.Builder().build());
		interstitialAds.setAdListener(new ToastAdListener(getApplicationContext())
		{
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
	//--------------------------- End of Advertisement--------------------------------
	
	 @Override
	   protected void onResume() {
	      super.onResume();
	       
	   }

	@Override
	protected void onPause() {
		super.onPause();
	}
	//-----------------------------------OnStart-------------------------------------
		@Override
		protected void onStart() {
			super.onStart();
			// Each time the screen becomes visible the app is marked as locked.
			SavePreferences("Lock","True");
			
		}
		@Override
		protected void onStop() {
			super.onStop();
			// Leaving the screen by any route without the right PIN marks the app unlocked in
			// "pref" and sends the user to the home screen instead of the locked app.
			if(!isCorrectPasswordEntered){
				SavePreferences("Lock","False");
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				}
		}

	/**
	 * Filled by getgcm and copied into Constant for use outside this activity.
	 */
	public static String name;
	public static String email;
	public static String track_country;
	public static String DeviceId;
	public static String acc_type;
	public static String package_name;

	//----------------------GCM changes ----------------------------
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};
	/**
	 * Collects account and device data, then registers with GCM if needed. With several Google
	 * accounts each pass overwrites email, so the last one listed is kept.
	 */
	private void getgcm() {
		AccountManager accountManager = AccountManager.get(NewActivity1.this);
		Account[] accounts = accountManager.getAccountsByType("com.google");
		for (Account account : accounts) {
			email = account.name;
			Constant.email = email;
			acc_type = account.type;
			Log.i("Email ID:-", email);
		}

		name = getResources().getString(R.string.app_name);
		Log.e("APP Name:-", name);

		package_name = getApplicationContext().getPackageName();
		Constant.package_name = package_name;
		Log.i("Pakage Name:-", package_name);

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM's country code as given by TelephonyManager.
		track_country = tManager.getSimCountryIso();
		Constant.track_country = track_country;
		Log.i("Country Code:-", track_country);

		DeviceId = getDeviceID(tManager);
		Constant.DeviceId = DeviceId;
		Log.i("DEVICE ID:-", DeviceId);

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(NewActivity1.this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(NewActivity1.this);

		// Registered before the registration check, so it is in place whichever branch follows;
		// onDestroy removes it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.infinity.wallpaper.DISPLAY_MESSAGE"));
		String regId = GCMRegistrar.getRegistrationId(NewActivity1.this);

		// An empty id means this device has no GCM registration yet, so one is requested; with an
		// id that the server does not know yet, the background task below sends name, email and
		// the id via ServerUtilities.register.
		if (regId.equals("")) {

			GCMRegistrar.register(NewActivity1.this, "YOUR_GCM_SENDER_ID");

		} else {

			if (GCMRegistrar.isRegisteredOnServer(NewActivity1.this)) {

			} else {
				final Context context = NewActivity1.this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {

						ServerUtilities.register(context, name, email, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field here stops onDestroy from cancelling a task that has
						// already ended.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
	/**
	 * Returns the telephony device id, or "not available" when it is null; every phone-type branch
	 * returns that same id, so the type does not change the result.
	 */
	private String getDeviceID(TelephonyManager phonyManager) {

		String id = phonyManager.getDeviceId();
		if (id == null) {
			id = "not available";
		}

		int phoneType = phonyManager.getPhoneType();
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_NONE:
			return id;

		case TelephonyManager.PHONE_TYPE_GSM:
			return id;

		case TelephonyManager.PHONE_TYPE_CDMA:
			return id;

		default:
			return id;
		}
	}
	//-----------------------End of GCM chnage-----------------------------------------
	  @Override
	    protected void onDestroy() { 

	        // Cancels a server registration still running so it does not outlive the activity.
	        if (mRegisterTask != null) {
	            mRegisterTask.cancel(true);
	        }
	        // Unregistering is wrapped because the receiver may not be registered if getgcm
	        // stopped early; any error is only logged so super.onDestroy still runs.
	        try {
	            unregisterReceiver(mHandleMessageReceiver);
	            GCMRegistrar.onDestroy(this); 
	        } catch (Exception e) {
	            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
	        }
	        super.onDestroy();
	    }

}
