/*
 * Reuses the confirm-email layout with its next arrow hidden and the field prefilled with the
 * stored valid_email, empty when none is saved.
 */
package com.renvarel.sunpowerapplocktheme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.Utils;

/**
 * Drawer row 3: the stored email, edited; the toolbar's Done saves a valid address.
 */
public class ChangeEmailFragment extends Fragment {

	EditText etEmail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_confirmemail, container, false);
		view.findViewById(R.id.ivNext).setVisibility(View.GONE);
		etEmail = (EditText) view.findViewById(R.id.etConfirmEmail);
		etEmail.setText(Utils.getFromUserDefaults(getActivity(), "valid_email"));
		return view;
	}

	public void done() {
		// etEmail is set in onCreateView, so done works only once the view exists.
		String email = etEmail.getText().toString();
		// A blank field fails the check like any other non-address.
		if (Utils.isValidEmailAddress(email)) {
			Utils.saveToUserDefaults(getActivity(), "valid_email", email);
			Toast.makeText(getActivity(), "Email Changed Successfully", Toast.LENGTH_SHORT).show();
		} else {
			// An invalid entry leaves the stored address as it was.
			new AlertMessages(getActivity()).showCutomMessage("Please Enter Valid Email Address");
		}
	}
}
