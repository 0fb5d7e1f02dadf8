/*
 * Shows a four-digit PIN pad for the app whose package name arrives in the "Packagename" extra,
 * with that app's icon on top. Each digit button appends to the pin field while it is under four
 * characters. SetPin redraws four masked slots and, at four digits, compares the entry with the
 * stored "pin" value. On a match it writes "Lock"="True" to the "pref" preferences and finishes.
 * Back removes the last digit, clear empties the entry, and any hardware key press opens the home
 * screen. On creation an interstitial ad is requested in two cases out of three.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.ToastAdListener;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class LockActivity extends Activity {

    LinearLayout layOne, layTwo, layThree, layFour, layFifth, laySix
            , laySeven, layEight, layNine, layZero, layBack, layClear;
    TextView tvOne, tvSecond, tvThird, tvFour;

    /**
     * Digits entered so far, in order. The click guards keep its length between 0 and 4.
     */
    String pin = "";
    ImageView ivAppIcon;

    String packagename;
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockactivity);

        // The launching intent must carry extras with this key. initView reads the value to load
        // the icon, so this assignment has to come first.
        packagename = getIntent().getExtras().getString("Packagename");

        initView();

        // Loads an ad in two of three cases
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, so the ad is requested for 0 and 1 and skipped only for 2.
        int chance = random.nextInt(3);

        if (chance != 2) {
            firsttimeloadad();
        }

        // With the empty starting pin, this clears all four slots.
        SetPin(pin);

    }

    public void initView() {

        tvOne = (TextView) findViewById(R.id.tvOne);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThird = (TextView) findViewById(R.id.tvThird);
        tvFour = (TextView) findViewById(R.id.tvFourth);

        layOne = (LinearLayout) findViewById(R.id.layOne);
        layTwo = (LinearLayout) findViewById(R.id.laySecond);
        layThree = (LinearLayout) findViewById(R.id.layThird);
        layFour = (LinearLayout) findViewById(R.id.layFourth);
        layFifth = (LinearLayout) findViewById(R.id.layFifth);
        laySix = (LinearLayout) findViewById(R.id.laySisxth);
        laySeven = (LinearLayout) findViewById(R.id.laySeven);
        layEight = (LinearLayout) findViewById(R.id.layEighth);
        layNine = (LinearLayout) findViewById(R.id.layNingth);
        layZero = (LinearLayout) findViewById(R.id.layZero);
        layBack = (LinearLayout) findViewById(R.id.layBack);
        layClear = (LinearLayout) findViewById(R.id.layClear);

        layOne.setOnClickListener(onclickListenerOne);
        layTwo.setOnClickListener(onclickListenerSecond);
        layThree.setOnClickListener(onclickListenerThird);
        layFour.setOnClickListener(onclickListenerFourth);
        layFifth.setOnClickListener(onclickListenerFifth);
        laySix.setOnClickListener(onclickListenerSixth);
        laySeven.setOnClickListener(onclickListenerSeventh);
        layEight.setOnClickListener(onclickListenerEight);
        layNine.setOnClickListener(onclickListenerNine);
        layZero.setOnClickListener(onclickListenerZero);
        layBack.setOnClickListener(onclickListenerBack);
        layClear.setOnClickListener(onclickListenerClear);

        ivAppIcon = (ImageView) findViewById(R.id.ivAppIcon);

        // If the package is not installed, the exception is only printed, and the icon view keeps
        // whatever the layout gives it.
        try {
            Drawable icon = getPackageManager().getApplicationIcon(packagename);
            ivAppIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slots fill left to right by key length: "12" shows "*", "*", "", "". Lengths above 4 match
     * no branch and change nothing.
     */
    private void SetPin(String key) {

        if (key.length() == 0) {
            tvOne.setText("");
            tvSecond.setText("");
            tvThird.setText("");
            tvFour.setText("");

        } else if (key.length() == 1) {
            tvOne.setText("*");
            tvSecond.setText("");
            tvThird.setText("");
            tvFour.setText("");

        } else if (key.length() == 2) {
            tvOne.setText("*");
            tvSecond.setText("*");
            tvThird.setText("");
            tvFour.setText("");

        } else if (key.length() == 3) {
            tvOne.setText("*");
            tvSecond.setText("*");
            tvThird.setText("*");
            tvFour.setText("");

        } else if (key.length() == 4) {
            tvOne.setText("*");
            tvSecond.setText("*");
            tvThird.setText("*");
            tvFour.setText("*");

            // Checked only when the fourth digit arrives. A wrong PIN leaves four stars showing,
            // and the digit guards block further input until back or clear shortens it.
            if (key.equalsIgnoreCase(Utils.getFromUserDefaults(LockActivity.this, "pin"))) {
                // The flag is committed before finish(), so it is already stored when this
                // activity closes.
                SavePreferences("Lock", "True");
                finish();
            }
        }
    }

    View.OnClickListener onclickListenerOne = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every digit listener uses this guard, which stops input at four characters until
            // back or clear shortens it.
            if (pin.length() != 4) {
                pin = pin + "1";
                SetPin(pin);
            }
        }
    };


    View.OnClickListener onclickListenerSecond = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "2";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerThird = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "3";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerFourth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "4";
                SetPin(pin);
            }
        }
    };


    View.OnClickListener onclickListenerFifth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "5";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerSixth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "6";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerSeventh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "7";
                SetPin(pin);
            }
        }
    };


    View.OnClickListener onclickListenerEight = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "8";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerNine = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "9";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerZero = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pin.length() != 4) {
                pin = pin + "0";
                SetPin(pin);
            }
        }
    };

    View.OnClickListener onclickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current entry; backButtonClick writes the shortened value to the field,
            // not to its parameter.
            backButtonClick(pin);
        }
    };

    View.OnClickListener onclickListenerClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearButtonClick();
        }
    };

    /**
     * The parameter shadows the field, so reads use the parameter and writes go through this.pin.
     * Each branch drops the last character, for example "123" becomes "12". An empty entry is left
     * unchanged.
     */
    private void backButtonClick(String pin) {
        Log.e("clear", "" + pin);
        if (pin.length() != 0) {
            if (pin.length() == 1) {
                this.pin = pin.substring(0, pin.length() - 1);
                SetPin(this.pin);

            } else if (pin.length() == 2) {
                this.pin = pin.substring(0, pin.length() - 1);
                SetPin(this.pin);

            } else if (pin.length() == 3) {
                this.pin = pin.substring(0, pin.length() - 1);
                SetPin(this.pin);

            } else if (pin.length() == 4) {
                this.pin = pin.substring(0, pin.length() - 1);
                SetPin(this.pin);
            }
        }
    }

    /**
     * Clears the whole entry at once, unlike back, which drops a single digit.
     */
    private void clearButtonClick() {
        pin = "";
        SetPin(pin);
    }

    // Any key press sends the user to the home screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Sends the home screen into a new task, whatever key was pressed. This activity is not
        // finished here.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

        // The default handling still runs after home is launched, so keys such as Back keep their
        // usual effect on this activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes to the private "pref" file. commit() stores synchronously, and its boolean result is
     * ignored.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Inflates menu_lock into a popup anchored at the given view. Choosing an item only shows a
     * toast with its title.
     */
    public void onPopupButtonClick(View button) {
        PopupMenu popup = new PopupMenu(this, button);
        popup.getMenuInflater().inflate(R.menu.menu_lock, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Toast.makeText(LockActivity.this, "Clicked popup menu item " + item.getTitle(), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        popup.show();
    }

    public void firsttimeloadad() {

        // Built with the application context, and shown from onAdLoaded once isLoaded confirms the
        // ad.
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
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
