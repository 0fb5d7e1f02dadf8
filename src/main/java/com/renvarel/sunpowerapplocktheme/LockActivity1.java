/*
 * Holds the same PIN-pad fields as LockActivity, but onCreate only calls the superclass: it sets
 * no layout and assigns no field, so every field keeps its initial value.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockActivity1 extends Activity {

    LinearLayout layOne, layTwo, layThree, layFour, layFifth, laySix
            , laySeven, layEight, layNine, layZero, layBack, layClear;
    TextView tvOne, tvSecond, tvThird, tvFour;

    String pin = "";
    ImageView ivAppIcon;

    String packagename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
