/*
 * Builds the contact form screen. It looks up the form views, applies the shared Persian typeface
 * and gives ContactsSendClickListener every view it needs to validate and send the message. It
 * registers itself as G.currentActivity so toasts and progress dialogs opened by shared code
 * attach to this screen.
 */
package org.welnobex.yadeyar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityContacts extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		G.currentActivity = this;
		final TextView txtError = (TextView) findViewById(R.id.tvError);
		final EditText txtEmail = (EditText) findViewById(R.id.txtEmail);										
		final EditText txtSubject = (EditText) findViewById(R.id.txtSubject);
		final EditText txtPm = (EditText) findViewById(R.id.txtPm);	
		final Button btnSend = (Button) findViewById(R.id.btnSend);
		final LinearLayout lnrMsgSucs = (LinearLayout) findViewById(R.id.lnrMsgSucs);
		final LinearLayout lntFrm = (LinearLayout) findViewById(R.id.lntFrm);		
		txtError.setTypeface(G.persianFont);
		txtEmail.setTypeface(G.persianFont);
		txtSubject.setTypeface(G.persianFont);
		txtPm.setTypeface(G.persianFont);
		btnSend.setTypeface(G.persianFont);
		// Both layouts and the error view are passed along because the send listener forwards them
		// to its StatusResponseHandler.
		btnSend.setOnClickListener(new ContactsSendClickListener(this, txtEmail, txtPm, txtError, txtSubject, lntFrm, lnrMsgSucs));
		findViewById(R.id.btnBack).setOnClickListener(new ContactsCloseListener (this));
		findViewById(R.id.btnBack2).setOnClickListener(new ContactsBackListener (this));
	}
}
