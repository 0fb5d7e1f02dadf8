// Stand-in for appcompat-v7's ActionBarActivity (not served here): a FragmentActivity whose
// support action bar is the framework's Toolbar action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends FragmentActivity {

	public void setSupportActionBar(Toolbar toolbar) {
		// This sets the framework action bar, where appcompat keeps its own support action bar.
		setActionBar(toolbar);
	}
}
