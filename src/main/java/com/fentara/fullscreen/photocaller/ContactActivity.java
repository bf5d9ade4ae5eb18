/*
 * Lists every contact held in TableContacts, one row each, in the row_history layout. The theme
 * drawable id is read from the default shared preferences once in onCreate, with ic_launcher when
 * none is stored. The rows come from the values of getAll's map, so their order follows HashMap
 * iteration rather than insertion order.
 */
package com.fentara.fullscreen.photocaller;

import android.app.ListActivity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vp.database.TableContacts;

import java.util.ArrayList;

/** The stored contacts, each with its photo, or the chosen theme when it has none. */
public class ContactActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int theme = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				C.SHARED_THEME, R.drawable.ic_launcher);
		// getAll keys rows by phoneNo, so two stored rows with the same number appear here once.
		ArrayList<Contact> contacts = new ArrayList<Contact>(new TableContacts(this).getAll().values());

		setListAdapter(new ArrayAdapter<Contact>(this, R.layout.row_history, R.id.name, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				Contact contact = getItem(position);
				((TextView) row.findViewById(R.id.name)).setText(contact.name);
				((TextView) row.findViewById(R.id.no)).setText(contact.phoneNo);
				ImageView img = (ImageView) row.findViewById(R.id.contact_img);
				// An empty profileImg means the contact has no photo; the test data stores "" for
				// such contacts.
				if (contact.profileImg.length() > 0) {
					img.setImageURI(Uri.parse(contact.profileImg));
				} else {
					// This is set on every bind, so a recycled row that showed a photo gets the
					// theme back.
					img.setImageResource(theme);
				}
				return row;
			}
		});
	}
}
