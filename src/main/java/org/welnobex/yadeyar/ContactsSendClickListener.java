/*
 * Validates and sends the contact form. Email and message text are required, while the subject may
 * be empty. A valid form hides the old error, opens a progress dialog stored in G.progressDialog,
 * and posts email, subject and pm with action=contacts. StatusResponseHandler gets the error view
 * and both layouts to show the outcome.
 */
package org.welnobex.yadeyar;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ContactsSendClickListener implements View.OnClickListener {

final ActivityContacts activity;
	
	private final EditText txtEmail;
	private final EditText txtPm;
	private final TextView txtError;
	private final EditText txtSubject;
	private final LinearLayout lnrMsgSucs;
	private final LinearLayout lntFrm;
	
	ContactsSendClickListener(ActivityContacts activity, EditText txtEmail, EditText txtPm, TextView txtError,
			EditText txtSubject, LinearLayout lntFrm, LinearLayout lnrMsgSucs)
	{
		
		this.activity = activity;
		this.txtEmail = txtEmail;
		this.txtPm = txtPm;
		this.txtError = txtError;
		this.txtSubject = txtSubject;
		this.lnrMsgSucs = lnrMsgSucs;
		this.lntFrm = lntFrm;
	}
	
	@Override
	public void onClick(View v) {

		// Checks run in order. With both fields blank, only the email toast appears and focus
		// moves to the email box.
		if (txtEmail.getText().toString().trim().length() == 0) {
			
			Toast.makeText(G.currentActivity, "ایمیل خود را وارد کنید.", Toast.LENGTH_LONG).show();
			txtEmail.requestFocus();				
			
		} else if (txtPm.getText().toString().trim().length() == 0) {
			
			Toast.makeText(G.currentActivity, "متن پیام را وارد نکرده اید.", Toast.LENGTH_LONG).show();
			txtPm.requestFocus();				
			
		} else {

			txtError.setVisibility(View.GONE);							

			G.progressDialog = ProgressDialog.show(G.currentActivity, "", "درحال ارسال...", true);
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			// Each value is trimmed, and an empty subject is still sent as an empty string.
			params.add(new BasicNameValuePair("email", txtEmail.getText().toString().trim()));
			params.add(new BasicNameValuePair("subject", txtSubject.getText().toString().trim()));
			params.add(new BasicNameValuePair("pm", txtPm.getText().toString().trim()));

			HttpPoster.start("action=contacts", params, new StatusResponseHandler(this, txtError, lntFrm, lnrMsgSucs));					
		}
	}

}
