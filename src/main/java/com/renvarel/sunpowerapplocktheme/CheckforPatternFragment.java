/*
 * Shows a pattern grid and, each time the user finishes a drawing, encodes the touched cells as a
 * string to check against the saved pattern, save it the first time, or replace it after drawing
 * it twice. Login mode checks or saves. Outside login, an existing pattern starts the two-step
 * change, which passes through the pattern list, the ATTEMPT counter and the static tempPatter. On
 * success it updates the lock-type preferences, draws the grid container into a private image file
 * and finishes the activity. The forgot-password label posts the stored email and that image file
 * to a server.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ApplicationSesion;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Utils;
import com.example.pattern.LockPatternViewEx;
import com.example.pattern.LockPatternViewEx.Cell;
import com.example.pattern.LockPatternViewEx.OnPatternListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CheckforPatternFragment extends ChangePassFragment implements OnPatternListener {
    private String TAG = LockPatter.class.getName();
    private LockPatternViewEx viewPattern;
    private LinearLayout patterview;
    private LinearLayout llPatter;
    private Button btnCancel;
    private Button btnSave;
    private TextView lblPatter;
    private View viewDivider;
    private TextView lblForgetPassword;

    /**
     * Holds the last detected drawing; onPatternDetected replaces it, and resets clear it.
     */
    private List<Cell> pattern = new ArrayList<Cell>();
    /**
     * Both flags come from intent extras with true as the default, so a missing extra counts as
     * true.
     */
    private boolean isFromLogin = false;
    private boolean isFromSetting = false;

    /**
     * Static, so the first drawing of a change outlives this fragment instance; it is reset to ""
     * once the second drawing matches.
     */
    private static String tempPatter = "";
    /**
     * 0 before the first drawing of a change, 1 while waiting for the confirming drawing;
     * screenshort1 sets it back to 0.
     */
    private int ATTEMPT = 0;
    /**
     * Set once a change drawing has been handled, so the save/cancel bar stays hidden afterwards.
     */
    private boolean isUpdate = false;
    LinearLayout lout_main_passcode;
    AlertMessages message;
    ConnectionDetector cd;
    Drawable icon;
    String packagename;
    String passcode = "";
    String url = "https://backend.example/email/index.php/email/send_email";

    Boolean isInternetPresent=false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_checkforpattern, container, false);


        message= new AlertMessages(getActivity());
        ApplicationSesion.setContext(getActivity());
        isFromLogin = getActivity().getIntent().getBooleanExtra("is_frm_login", true);
        isFromSetting = getActivity().getIntent().getBooleanExtra("isFromTab", true);

        initView(view);


        // A stored background id of 0 means none was chosen, so the default background1 is used.
        if (Utils.getFromUserDefaults1(getActivity(),"valid_background")!=0) {
            lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(getActivity(), "valid_background"));
        }else
        {
            lout_main_passcode.setBackgroundResource(R.drawable.background1);
        }

        // The save/cancel bar starts hidden; only onPatternDetected outside login mode shows it.
        llPatter.setVisibility(View.GONE);
        if (isFromLogin) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                 packagename = extras.getString("Packagename");
            }
            try {
                icon = getActivity().getPackageManager().getApplicationIcon(packagename);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The forgot-password label is shown only in login mode.
            lblForgetPassword.setVisibility(View.VISIBLE);
        }

        return view;



    }

    /**
     * The pattern view is created in code, not inflated, and added to the locPatter container;
     * later resets remove and re-add this same instance.
     */
    private void initView(View view) {
        try {


            cd=new ConnectionDetector(getActivity());
            // Connectivity is read once here and read again at click time by the forgot-password
            // listener.
            isInternetPresent=cd.isConnectingToInternet();
            lblForgetPassword = (TextView)view.findViewById(R.id.lblForgetPassword);
            lblForgetPassword.setOnClickListener(btnForgetPasswordClickListener);

            lblPatter = (TextView)view.findViewById(R.id.lblPatter);
            llPatter = (LinearLayout) view.findViewById(R.id.llBottonPatter);
            patterview = (LinearLayout) view.findViewById(R.id.locPatter);


            viewPattern = new LockPatternViewEx(getActivity());
            viewPattern.setOnPatternListener(this);
            patterview.addView(viewPattern);

            viewDivider = view.findViewById(R.id.viewDivider);
            btnCancel = (Button)view.findViewById(R.id.btnCancel);
            btnSave = (Button)view.findViewById(R.id.btnSave);
            lout_main_passcode=(LinearLayout)view.findViewById(R.id.lout_main_passcode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<Cell> pattern) {

    }

    /**
     * Login mode checks the drawing. Otherwise a non-empty saved "patter" starts a change, and
     * with nothing saved the save/cancel bar is shown.
     */
    @Override
    public void onPatternDetected(List<Cell> pattern) {
        this.pattern = pattern;
        Log.e("on patter detected", "called");

        if (isFromLogin)
        {
            checkForPatter();

        }
        else {
            if ((ApplicationSesion.getFromPreference("patter") != null && ApplicationSesion
                    .getFromPreference("patter").length() > 0) ) {
                updatePatter();
                isUpdate = true;
            } else {
                if (!isUpdate) {
                    llPatter.setVisibility(View.VISIBLE);
                }
            }
        }
    }





    /**
     * Encodes the drawing and runs the two-step change. Example: top-left, centre, bottom-right
     * are cells (0,0), (1,1), (2,2), which give bytes 0, 4, 8, a three-character string.
     */
    private void updatePatter() {
        try {
            int patternSize = pattern.size();
            byte[] res = new byte[patternSize];
            // Each cell is stored as a single byte: row * 3 + column
            for (int i = 0; i < patternSize; i++) {
                Cell cell = pattern.get(i);
                res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
            }
            String str = new String(res);

            lblPatter.setVisibility(View.VISIBLE);


            // First drawing: keep it in tempPatter, move ATTEMPT to 1, reset the grid and ask for
            // the pattern again.
            if ( (ApplicationSesion.getFromPreference("patter") != null && ApplicationSesion
                    .getFromPreference("patter").length() > 0) && ATTEMPT==0) {
                pattern.clear();
                patterview.removeAllViews();
                patterview.addView(viewPattern);
                ATTEMPT++;
                tempPatter = str;
                lblPatter.setText("Please Re-Enter Password.");
                return;
            }

            // Second drawing must equal the first. On a match, pattern becomes the only lock type:
            // its availability flag is set, the others cleared, login_type set to 1, and the
            // "pass" and "numeric" keys removed.
            if (ATTEMPT == 1 && tempPatter.equals(str)) {
                ApplicationSesion.setBooleanToPreference("patter_availability", true);

                ApplicationSesion.setBooleanToPreference("patter_availability", true);
                ApplicationSesion.setBooleanToPreference("numeric_availability", false);
                ApplicationSesion.setBooleanToPreference("pass_availability", false);
                Utils.saveIntegerToUserDefaults(getActivity(), "login_type", 1);


                ApplicationSesion.removeFromPreference("patter");
                // The new pattern is stored in the same encoding that checkForPatter builds, so
                // later logins compare like with like.
                ApplicationSesion.setToPreference("patter", str);
                tempPatter = "";
                ApplicationSesion.removeFromPreference("pass");
                ApplicationSesion.removeFromPreference("numeric");

                // The image is written before finish; screenshort1 also resets the grid and
                // ATTEMPT.
                screenshort1(patterview);
                getActivity().finish();
            } else {
                pattern.clear();
                patterview.removeAllViews();
                patterview.addView(viewPattern);
                Toast.makeText(getActivity(), "Password Not Matched.. ", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * With a pattern in place, compares the drawing to the saved one. Without one, saves the
     * drawing at once, with no confirming second drawing.
     */
    private void checkForPatter() {
        try {
            int patternSize = pattern.size();
            byte[] res = new byte[patternSize];
            for (int i = 0; i < patternSize; i++) {
                Cell cell = pattern.get(i);
                res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
            }
            String str = new String(res);

            if (ApplicationSesion.getBooleanFromPreference("patter_availability")) {
                if (ApplicationSesion.getFromPreference("patter") != null && ApplicationSesion.getFromPreference("patter").length() > 0 && ApplicationSesion.getFromPreference("patter").equalsIgnoreCase(str)) {

                    if (isFromLogin) {
                        pattern.clear();

                        // When opened from settings, SettingTabActivity is started with request
                        // code 2 instead of finishing; onActivityResult handles its result.
                        if (isFromSetting) {
                            Intent i = new Intent(getActivity(), SettingTabActivity.class);
                            startActivityForResult(i, 2);
                            return;
                        }
                        // Otherwise "Lock"="True" is written to the "pref" file before the
                        // activity closes.
                        SavePreferences("Lock", "True");
                        getActivity().finish();
                    }
                    return;
                } else {
                    // A wrong drawing resets the grid and leaves the activity open for another
                    // try.
                    pattern.clear();
                    patterview.removeAllViews();
                    patterview.addView(viewPattern);
                    Toast.makeText(getActivity(), "Password Not Matched Please Try Again.. ", Toast.LENGTH_LONG).show();
                }
            } else {
                // An empty drawing yields no bytes and is rejected with a prompt.
                if (str == null || res.length <= 0) {
                    Toast.makeText(getActivity(), "Please Enter Password...", Toast.LENGTH_LONG).show();
                } else {
                    ApplicationSesion.setToPreference("patter", str);
                    ApplicationSesion.setBooleanToPreference("patter_availability", true);
                    ApplicationSesion.setBooleanToPreference("numeric_availability", false);
                    ApplicationSesion.setBooleanToPreference("pass_availability", false);
                    Utils.saveIntegerToUserDefaults(getActivity(), "login_type", 1);
                    Toast.makeText(getActivity(), "Password Saved Successfully...", Toast.LENGTH_LONG).show();
                    // The grid image is saved under file_name so the forgot-password request can
                    // attach it later.
                    screenshort(patterview);
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the activity stays open.
            Log.e(TAG, "checkForPatter >> " + e.toString());
        }

    }


    /**
     * The View argument fits a click-handler signature; it runs the same check as a detected
     * drawing, using the last stored pattern.
     */
    public void setPatter(View view) {
        try {
            checkForPatter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPatter(View view) {
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void SavePreferences(String key, String value)
    {
        // commit() writes synchronously, so the value is stored before the caller finishes the
        // activity.
        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onactivity result for fragment", ""+requestCode);

        // RESULT_OK from the settings screen reloads data through the host, which must be a
        // MainActivity for the cast to work.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).showCategoryData(1);
        }


    }


    /**
     * Draws the given view into a bitmap and writes it as JPEG at quality 100 to a private file.
     * Each call overwrites the same file, and the name is stored under "file_name" for getData.
     */
    public void screenshort(LinearLayout view) {
        String filename = "MyFile.png";

        FileOutputStream outputStream;


        try {
            outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
            Bitmap myBitmap = captureScreen(view);


            // A failed capture gives a null bitmap. The exception this raises is caught below, and
            // file_name is not recorded.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Utils.saveToUserDefaults(getActivity(), "file_name", filename);

            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same capture as screenshort, then resets the grid, hides the prompt label and sets ATTEMPT
     * to 0 so a later change starts from its first drawing.
     */
    public void screenshort1(LinearLayout view) {
        String filename = "MyFile.png";

        FileOutputStream outputStream;


        try {
            outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
            Bitmap myBitmap = captureScreen(view);


            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Utils.saveToUserDefaults(getActivity(), "file_name", filename);

            outputStream.flush();
            outputStream.close();

            pattern.clear();
            patterview.removeAllViews();
            patterview.addView(viewPattern);
            lblPatter.setVisibility(View.GONE);
            ATTEMPT=0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the view at its current width and height into an ARGB_8888 bitmap. A view not yet
     * laid out (width or height 0) makes createBitmap throw; this is logged and null is returned.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v != null) {
                screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:"
                    + e.getMessage());
        }
        return screenshot;
    }


    /**
     * Sends a multipart POST with the stored email and the image file named by file_name, with a
     * 6000 ms timeout; GetdatadResponseHandler reports the outcome.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(getActivity(),"valid_email"));
        params.put("password", "1234");

        Log.e("file name", Utils.getFromUserDefaults(getActivity(),"file_name"));

        File photo = null;
        try {
            photo = new File(getActivity().getFilesDir() + "/" + Utils.getFromUserDefaults(getActivity(),"file_name"));
            if (photo != null) {
                Log.e("file absolute path",""+photo.getAbsolutePath());
                // RequestParams throws FileNotFoundException if the image was never written; this
                // is caught, and the request goes out without the image.
                params.put("image1", photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("params", "" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(6000);
        client.post(url, params, new GetdatadResponseHandler());

    }


    /**
     * Only shows a toast for success or failure; onStart and onFinish just delegate.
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
            Toast.makeText(getActivity(),"Your Password Sent to Your Email",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            Toast.makeText(getActivity(),"Your Password Not Sent, Please Try Again",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Connectivity is re-read at click time, since it may have changed since initView.
     */
    private View.OnClickListener btnForgetPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    getData();
                }else {
                    message.showCutomMessage("Please Check Your Internet Connection!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
