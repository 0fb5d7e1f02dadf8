/*
 * Shows a four-digit keypad that builds a PIN and mirrors its length in four dot images. On the
 * fourth digit it compares the PIN with the one saved under "pin" in user defaults. Every key
 * handler may play a click, then edits the shared passcode string and redraws through FeelDot,
 * which also runs the check. A match opens SettingTabActivity for a result, and RESULT_OK makes
 * the hosting MainActivity show category 1. A mismatch shakes the layout, may vibrate, and resets
 * entry, while the forgot link posts the saved email and PIN to a remote endpoint.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CheckForPinFragment extends ChangePassFragment {
	View view;
	RelativeLayout lout_clear,lout_numback,lout_main_passcode;
	RelativeLayout lout_num1,lout_num2,lout_num3,lout_num4,lout_num5,lout_num6,lout_num7,lout_num8,lout_num9,lout_num0;
	ImageView img_dot1,img_dot2,img_dot3,img_dot4;
	TextView txt_enter_password,txt_Confirm_password;
	/**
	 * Holds zero to four digits: the digit handlers stop appending at length 4, and FeelDot
	 * empties it again after every check.
	 */
	String passcode="";
	String packagename;
	Drawable icon;
	/**
	 * Endpoint that getData posts the forgot-PIN request to.
	 */
	String url = "https://mailer.example/email/index.php/email/send_email";
	RelativeLayout lout_forgot_pass;
	private boolean isFromLoginActivity=false;
	private boolean isFromTAB=false;
	AlertMessages message;
	Boolean isInternetPresent=false;
	ConnectionDetector cd;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
	 
		view=inflater.inflate(R.layout.activity_checkforpin, container,false);
		// Both flags come from the hosting activity's launch intent and default to false when the
		// extra is absent.
		isFromLoginActivity=getActivity().getIntent().getBooleanExtra("is_frm_login", false);
		isFromTAB=getActivity().getIntent().getBooleanExtra("isFromTab", false);
		ApplicationSesion.setContext(getActivity());
		initView(view);
		return(view);
	}

	public void initView(View view)
	{
		message = new AlertMessages(getActivity());
		cd = new ConnectionDetector(getActivity());
		// This first reading is only initial state, because the forgot-PIN click takes a fresh
		// reading before it decides.
		isInternetPresent = cd.isConnectingToInternet();
		lout_num1=(RelativeLayout)view.findViewById(R.id.rel_num1);
		lout_num2=(RelativeLayout)view.findViewById(R.id.rel_num2);
		lout_num3=(RelativeLayout)view.findViewById(R.id.rel_num3);
		lout_num4=(RelativeLayout)view.findViewById(R.id.rel_num4);
		lout_num5=(RelativeLayout)view.findViewById(R.id.rel_num5);
		lout_num6=(RelativeLayout)view.findViewById(R.id.rel_num6);
		lout_num7=(RelativeLayout)view.findViewById(R.id.rel_num7);
		lout_num8=(RelativeLayout)view.findViewById(R.id.rel_num8);
		lout_num9=(RelativeLayout)view.findViewById(R.id.rel_num9);
		lout_num0=(RelativeLayout)view.findViewById(R.id.rel_num0);
		lout_numback=(RelativeLayout)view.findViewById(R.id.rel_numback);
		lout_clear=(RelativeLayout)view.findViewById(R.id.rel_clear);
		lout_forgot_pass=(RelativeLayout)view.findViewById(R.id.lout_forgot_pass);
		// The forgot link is forced visible on this screen, whatever the layout declares.
		lout_forgot_pass.setVisibility(View.VISIBLE);
		lout_main_passcode=(RelativeLayout)view.findViewById(R.id.lout_main_passcode);
		img_dot1=(ImageView)view.findViewById(R.id.img_dot1);
		img_dot2=(ImageView)view.findViewById(R.id.img_dot2);
		img_dot3=(ImageView)view.findViewById(R.id.img_dot3);
		img_dot4=(ImageView)view.findViewById(R.id.img_dot4);
		txt_enter_password=(TextView)view.findViewById(R.id.txt_enter_password);

		// A stored background resource id of 0 means none was chosen, so the layout falls back to
		// background1; any nonzero value is used directly as a drawable resource id.
		if(Utils.getFromUserDefaults1(getActivity(), "valid_background")!=0)
		{
			lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(getActivity(), "valid_background"));
		}
		else
		{
			lout_main_passcode.setBackgroundResource(R.drawable.background1);
		}

		ButtonClick();
	}

	private void ButtonClick()
	{
		lout_forgot_pass.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Connectivity is read again at tap time because it may have changed since
				// initView ran.
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent)
				{
					// Only reached with a connection; the request itself is asynchronous, so this
					// handler returns at once.
					getData();
				}
				else
				{
					message.showCutomMessage("Please check your internet connection!!!");
				}



			}
		});


		lout_num1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click sound plays only while "param_valid_sound" reads 0, so any nonzero
				// stored value mutes every key on this pad.
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					// Each tap creates its own player, and releasing it on completion frees it
					// once the short clip ends.
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				// Taps are ignored once four digits are held, so the string never grows past the
				// dot count.
				if(passcode.length()!=4)
				{
					// For example, with "12" held, tapping 3 gives "123" and FeelDot fills the
					// first three dots.
					passcode=passcode+"1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"3";
					FeelDot(passcode);
				}
			}
		});
		lout_num4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"4";
					FeelDot(passcode);
				}
			}
		});

		lout_num5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"5";
					FeelDot(passcode);
				}
			}
		});

		lout_num6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"6";
					FeelDot(passcode);
				}
			}
		});

		lout_num7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"7";
					FeelDot(passcode);
				}
			}
		});

		lout_num8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"8";
					FeelDot(passcode);
				}
			}
		});

		lout_num9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"9";
					FeelDot(passcode);
				}
			}
		});
		lout_num0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				if(passcode.length()!=4)
				{
					passcode=passcode+"0";
					FeelDot(passcode);
				}
			}
		});
		lout_numback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				// The current passcode is passed in, and backButtonClick writes the shortened
				// value back to the field.
				backButtonClick(passcode);
			}
		});
		lout_clear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound")==0)
				{
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.click);
					mp.start();
					mp.setOnCompletionListener(MediaPlayer::release);
				}
				clearButtonClick();
			}
		});
	}
	//removes the last entered digit
	private void backButtonClick(String pin1)
	{
		// Every branch for lengths 1 to 4 drops the last character, for example "123" becomes
		// "12". Length 0 is skipped, so substring is never called with an end index of -1.
		Log.e("clear",""+pin1.length());
		if(pin1.length()!=0)
		{
			if(pin1.length()==1)
			{
				passcode = pin1.substring(0, pin1.length() - 1);
				FeelDot(passcode);
			}
			else if(pin1.length()==2)
			{
				passcode = pin1.substring(0, pin1.length() - 1);

				FeelDot(passcode);
			}
			else if(pin1.length()==3)
			{
				passcode = pin1.substring(0, pin1.length() - 1);

				FeelDot(passcode);
			}
			else if(pin1.length()==4)
			{
				passcode = pin1.substring(0, pin1.length() - 1);

				FeelDot(passcode);
			}

		}

	}
		/**
		 * Empties the entry and redraws all four dots as open; it also runs after a successful
		 * match, so the pad is blank on return.
		 */
		private void clearButtonClick()
		{
			passcode ="";
			FeelDot(passcode);
		}


	/**
	 * The length of pass picks how many dots are filled, from left to right; for example, 2 fills
	 * dots one and two and leaves three and four open. If a drawable load or BitmapDrawable cast
	 * throws, the entry is reset and the dots are redrawn empty.
	 */
	private void FeelDot(String pass)
	{
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0)
		{
			try
			{
				Drawable d = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			}
			catch (Exception e)
			{
				passcode ="";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 1)
		{
			try
			{
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap1);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			}
			catch (Exception e)
			{
				passcode ="";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 2)
		{
			try
			{
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			}
			catch (Exception e)
			{
				passcode ="";
				FeelDot(passcode);
			}
		}
		if (pass.length() == 3)
		{
			try
			{
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap1);
			}
			catch (Exception e)
			{
				passcode ="";
				FeelDot(passcode);
			}
		}
		// At length 4 all dots are drawn filled first, so the user sees the full entry before the
		// check below resets it.
		if (pass.length() == 4)
		{
			try
			{
				Drawable d = getResources().getDrawable(R.drawable.feel_dot);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				Drawable d1 = getResources().getDrawable(R.drawable.open_dot);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			}
			catch (Exception e)
			{
				passcode ="";
				FeelDot(passcode);
			}
			//To check is valid passcode or not

			if(Utils.getFromUserDefaults(getActivity(),"pin").equals(pass))
			{
				// Request code 1 ties the result back to onActivityResult. Clearing afterwards
				// means the pad is empty if the user comes back.
				Intent i1 = new Intent(getActivity(), SettingTabActivity.class);
				startActivityForResult(i1,1);
				clearButtonClick();
			} else
			{
				try {
					// On a wrong PIN the shakelayout view shakes. The phone vibrates for 200 ms
					// only when the "Vibrate" preference equals "Yes" in any letter case, and then
					// the entry is reset.
					final Animation shake = AnimationUtils.loadAnimation(getActivity(),
							R.anim.shake);
					view.findViewById(R.id.shakelayout).startAnimation(shake);
					if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
						Vibrator v = (Vibrator) getActivity()
								.getApplicationContext().getSystemService(
										Context.VIBRATOR_SERVICE);
						v.vibrate(200);
					}

					passcode ="";
					FeelDot(passcode);
				}
				catch (Exception e)
				{
					// If the animation or vibrator call throws, the entry is still reset, so a
					// failed attempt never leaves four digits stuck in the field.
					passcode ="";
					FeelDot(passcode);
				}
			}

		}
	}

	/**
	 * Reads a string from the private "pref" file and returns "0" when the key is missing. An
	 * unset "Vibrate" therefore counts as no vibration.
	 */
	private String getpreferences(String key) {
		SharedPreferences pref = getActivity().getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String value = pref.getString(key, "0");
		return value;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("onactivity result for fragment",""+requestCode);

		// Only the result code is checked; the request code is just logged. The cast requires this
		// fragment to be hosted by MainActivity.
		if (resultCode == Activity.RESULT_OK)
		{
			MainActivity mainActivity=(MainActivity)getActivity();
			mainActivity.showCategoryData(1);
		}
	}



	/**
	 * Sends the saved email and PIN as form fields, with a 6000 ms (6 second) client timeout. The
	 * response arrives later through GetdatadResponseHandler.
	 */
	public void getData()
	{
		RequestParams params=new RequestParams();
		params.put("email",Utils.getFromUserDefaults(getActivity(), "valid_email"));
		params.put("password",Utils.getFromUserDefaults(getActivity(), "pin"));
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(6000);
		client.post(url, params, new GetdatadResponseHandler());
	}

	/**
	 * The library calls these callbacks after the post. onStart and onFinish only defer to the
	 * base class, so all user feedback comes from onSuccess and onFailure.
	 */
	private class GetdatadResponseHandler extends AsyncHttpResponseHandler
	{

		@Override
		public void onStart()
		{
			super.onStart();
		}


		@Override
		public void onSuccess(String content)
		{
			// The raw response body is logged, and the success toast is shown whatever that body
			// contains.
			super.onSuccess(content);
			Log.e("data category wise", "" + content);
			Toast.makeText(getActivity(), "Password sent to your email", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish()
		{
			super.onFinish();
		}

		@Override
		public void onFailure(Throwable error, String content)
		{
			super.onFailure(error, content);
			// Runs when the post fails, such as on a network error or timeout, and asks the user
			// to retry with a short toast.
			Toast.makeText(getActivity(), "Password not sent, please try again", Toast.LENGTH_SHORT).show();
		}
	}


}
