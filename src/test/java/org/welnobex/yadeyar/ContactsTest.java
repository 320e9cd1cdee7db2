/*
 * Tests the contact form opened from the menu's second item: a blank email or message is refused
 * on the device with a toast and focus moved to that field; a complete message reaches NewsServer
 * trimmed and the form is swapped for a success panel; a network failure or an answer other than
 * ok shows the error text.
 */
package org.welnobex.yadeyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppTest {

	ActivityContacts contacts;

	void openContacts() throws InterruptedException {
		contacts = openFromMenu(R.id.lnrB2, ActivityContacts.class);
	}

	EditText field(int id) {
		return (EditText) contacts.findViewById(id);
	}

	/**
	 * Sets all three fields before the click, so each call replaces whatever the previous call
	 * typed.
	 */
	void send(String email, String subject, String pm) {
		field(R.id.txtEmail).setText(email);
		field(R.id.txtSubject).setText(subject);
		field(R.id.txtPm).setText(pm);
		contacts.findViewById(R.id.btnSend).performClick();
	}

	@Test
	public void emptyEmailOrMessageShowsToastAndFocusesIt() throws Exception {
		openContacts();
		// Focus starts on the message field, so the later isFocused check proves that the app
		// moved it to the email field.
		field(R.id.txtPm).requestFocus();
		// A lone space counts as empty, so the email is trimmed before the check; the subject may
		// be empty.
		send(" ", "", "سلام");
		assertEquals("ایمیل خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
		assertTrue(field(R.id.txtEmail).isFocused());

		send("reader@mail.example", "", " ");
		assertEquals("متن پیام را وارد نکرده اید.", ShadowToast.getTextOfLatestToast());
		assertTrue(field(R.id.txtPm).isFocused());
		// Gives a refused send time to reach NewsServer, so that the missing request means none
		// was made.
		runFor(300);
		assertFalse(NewsServer.requests.contains("/api.php?v=1.0&action=contacts"));
	}

	@Test
	public void sentMessageIsKeptAndSuccessShows() throws Exception {
		openContacts();
		// The spaces around the address test trimming: NewsServer receives the address without
		// them.
		send(" reader@mail.example ", "پیشنهاد", "سلام، خبرها عالی است.");
		// The dialog shows at once on the click, before any answer is in.
		assertTrue(G.progressDialog.isShowing());
		LinearLayout success = (LinearLayout) contacts.findViewById(R.id.lnrMsgSucs);
		waitFor(() -> success.isShown());

		assertFalse(G.progressDialog.isShowing());
		assertFalse(contacts.findViewById(R.id.lntFrm).isShown());
		Map<String, String> message = NewsServer.messages.get(0);
		assertEquals("reader@mail.example", message.get("email"));
		assertEquals("پیشنهاد", message.get("subject"));
		assertEquals("سلام، خبرها عالی است.", message.get("pm"));
		contacts.findViewById(R.id.btnBack2).performClick();
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void failedOrRefusedSendShowsErrorText() throws Exception {
		openContacts();
		NewsServer.stop();
		send("reader@mail.example", "", "سلام");
		TextView error = (TextView) contacts.findViewById(R.id.tvError);
		waitFor(() -> error.isShown());
		assertTrue(contacts.findViewById(R.id.lntFrm).isShown());

		// an answer other than ok
		error.setVisibility(TextView.GONE);
		// StatusResponseHandler is driven directly because NewsServer answers error only when
		// email or pm is empty, which the form never sends; the first argument can be null for
		// this path.
		new StatusResponseHandler(null, error, (LinearLayout) contacts.findViewById(R.id.lntFrm), (LinearLayout) contacts.findViewById(R.id.lnrMsgSucs)).onSuccess("action=contacts", "error");
		assertTrue(error.isShown());
		assertFalse(contacts.findViewById(R.id.lnrMsgSucs).isShown());

		contacts.findViewById(R.id.btnBack).performClick();
		assertTrue(contacts.isFinishing());
	}
}
