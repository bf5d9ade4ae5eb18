package com.fentara.fullscreen.photocaller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.vp.database.TableContacts;
import com.vp.library.ImageLoader;
import com.vp.library.Utils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the device call log, newest first, with ads. Stored contact photos are shown, and tapping
 * a row's status icon calls that number.
 */
public class CallHistoryActivity extends ActionBarActivity implements
		View.OnClickListener {
	

	ListView listView;
	TableContacts tbContacts;
	AdView add;
	HashMap<String, Contact> storedContactList = null;
	SharedPreferences sharedPreferences;
	List<Contact> list = null;
	ImageLoader mImageLoader;
	Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_history);
		
		initlizeView();
	}

	public void initlizeView() {
		
		Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(CallHistoryActivity.this);
         add= (AdView) findViewById(R.id.adView);
        
        MyAdView.showBannerAdd(add);
        MyAdView.showInterstialAdd(CallHistoryActivity.this);
		tbContacts = new TableContacts(CallHistoryActivity.this);
		storedContactList = new HashMap<String, Contact>();
		listView = (ListView) findViewById(R.id.list_call_history);
		list = getCallsHistory();
		// This map is looked up in getView by the call log number string, so only an exactly equal
		// key finds a stored contact.
		storedContactList = tbContacts.getAll();
		// The key passed to processBitmap must be a photo URI string on Honeycomb and later, or a
		// contact id before that.
		mImageLoader = new ImageLoader(this, 128) {
			@Override
			protected Bitmap processBitmap(Object data) {
				return loadContactPhotoThumbnail((String) data, getImageSize());
			}
		};
		// The list is read once here, so calls made later appear only when the activity is created
		// again.
		listView.setAdapter(new ContactAdapter(CallHistoryActivity.this, list));

	}

	/**
	 * Reads every call log row in DATE DESC order. DATE is parsed as epoch milliseconds and
	 * replaced by its Date.toString() text.
	 */
	private List<Contact> getCallsHistory() {
		List<Contact> list = new ArrayList<Contact>();

		//Get the Call Log
		Cursor managedCursor = getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null,
				android.provider.CallLog.Calls.DATE + " DESC");
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

		while (managedCursor.moveToNext()) {
			Contact calls = new Contact();
			calls.phoneNo = managedCursor.getString(number);
			calls.name = managedCursor.getString(name);
			calls.callType = managedCursor.getString(type);

			calls.callDate = managedCursor.getString(date);
			Date callDayTime = new Date(Long.valueOf(calls.callDate));
			calls.callDuration = managedCursor.getString(duration);

			calls.callDate = callDayTime.toString();
			// TYPE codes other than outgoing, incoming and missed keep their digit string, so
			// getView sets no status icon for them.
			int dircode = Integer.parseInt(calls.callType);
			switch (dircode) {
			case CallLog.Calls.OUTGOING_TYPE:
				calls.callType = "OUTGOING";
				break;

			case CallLog.Calls.INCOMING_TYPE:
				calls.callType = "INCOMING";
				break;

			case CallLog.Calls.MISSED_TYPE:
				calls.callType = "MISSED";
				break;
			}

			
			list.add(calls);

		}
		managedCursor.close();
		return list;
	}

	/**
	 * getItem returns the position, not the Contact. Rows read historyList directly.
	 */
	public class ContactAdapter extends BaseAdapter {
		private Context mContext;

		List<Contact> historyList;

		public ContactAdapter(Context mContext, List<Contact> list) {
			this.mContext = mContext;
			this.historyList = list;

		}

		public int getCount() {
			return historyList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call and convertView is not reused, which is why the
			// ViewHolder lint check is suppressed.
			convertView = li.inflate(R.layout.row_history, null);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView no = (TextView) convertView.findViewById(R.id.no);
			 QuickContactBadge img = (QuickContactBadge) convertView.findViewById(R.id.contact_img);
			ImageView status_img = (ImageView) convertView.findViewById(R.id.status_icon);
			Utility.changeFonts((ViewGroup) convertView, CallHistoryActivity.this);
			final Contact cont = historyList.get(position);

			if (cont != null) {
				
				if (cont.name != null) {
					name.setText("" + cont.name);
					} else {
					name.setText("Unknown");
					}
				// Concatenating with "" shows a null number as the text "null".
				no.setText("" + cont.phoneNo);
				date.setText("" + cont.callDate);
				Contact stroedContact = storedContactList.get(cont.phoneNo);
			
				if (cont.callType.equals("OUTGOING")) {
					status_img.setBackgroundResource(R.drawable.left);
				} else if (cont.callType.equals("INCOMING")) {
					status_img.setBackgroundResource(R.drawable.incoming_call_icon);
				} else if (cont.callType.equals("MISSED")) {
					status_img.setBackgroundResource(R.drawable.missed_call_icon);
				}

				// With no stored contact, the badge background is the drawable id saved under
				// SHARED_THEME, falling back to ic_launcher. Otherwise the stored profileImg URI
				// is shown.
				if (stroedContact == null) {
					img.setBackgroundResource(sharedPreferences.getInt(
							C.SHARED_THEME, R.drawable.ic_launcher));
				} else {
					img.setImageURI(Uri.parse(stroedContact.profileImg));
				}
				status_img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_CALL starts the call at once, without the dialer step. Rows with
						// a null number do nothing when tapped.
						if(cont.phoneNo!=null)
						makeCall(cont.phoneNo);
					}
				});

			}

			return convertView;
		}

	}

	/**
	 * Replaces the toolbar title area with the action_top layout and applies the app fonts to it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("HD PHOTO CALLER");
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading_txt = (TextView) actionBar.getCustomView()
				.findViewById(R.id.heading_txt);
		
		heading_txt.setText("CALL HISTORY");
		heading_txt.setTextColor(Color.WHITE);

		ViewGroup v = (ViewGroup) actionBar.getCustomView();
		Utility.changeFonts(v, CallHistoryActivity.this);

		

		return super.onCreateOptionsMenu(menu);
	}

	public void onClick(View v) {
	}

	/**
	 * add is assigned in initlizeView from onCreate, so it exists before pause and resume are
	 * called.
	 */
	@Override
	protected void onPause() {
		add.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		add.resume();
	}

	

	public void makeCall(String no) {
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
		startActivity(i);
	}

	/**
	 * Returns null when the photo cannot be opened or has no descriptor. The finally block closes
	 * afd on every path, including after a successful decode.
	 */
	private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {
		// Instantiates an AssetFileDescriptor. Given a content Uri pointing to
		// an image, this
		// convenience class provides access to the corresponding file.

		AssetFileDescriptor afd = null;

		// This "try" block catches an Exception if the file descriptor returned
		// from the Contacts
		// Provider doesn't point to an existing file.
		try {
			Uri thumbUri;
			// If Android 3.0 or later, converts the Uri passed as a string to
			// a Uri object.
			if (Utils.hasHoneycomb()) {
				thumbUri = Uri.parse(photoData);
			} else {
				// For versions prior to Android 3.0, appends the string
				// argument to the content Uri for contacts photos.
				final Uri contactUri = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_URI, photoData);

				// Appends the content Uri for a contact's primary photo to the
				// Uri previously created.
				thumbUri = Uri.withAppendedPath(contactUri,
						ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
			}

			// Retrieves a file descriptor from the Contacts Provider.
			afd = getContentResolver().openAssetFileDescriptor(thumbUri, "r");

			// Gets a FileDescriptor from the AssetFileDescriptor. A BitmapFactory
			// object can
			// decode the contents of a file pointed to by a FileDescriptor into
			// a Bitmap.
			FileDescriptor fileDescriptor = afd.getFileDescriptor();

			if (fileDescriptor != null) {
				// Decodes a Bitmap from the image pointed to by the
				// FileDescriptor, and scales it
				// to the specified width and height
				return ImageLoader.decodeSampledBitmapFromDescriptor(
						fileDescriptor, imageSize, imageSize);
			}
		} catch (FileNotFoundException e) {
			// If the file pointed to by the thumbnail URI doesn't exist, or the
			// file can't be
			// opened in "read" mode, ContentResolver.openAssetFileDescriptor
			// throws a
			// FileNotFoundException.
			Log.d("TAG", "Contact photo thumbnail not found for contact "
					+ photoData + ": " + e.toString());
		} finally {
			// If an AssetFileDescriptor was returned, try to close it
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					// Closing a file descriptor might cause an IOException if
					// the file is
					// already closed. Nothing extra is needed to handle this.
				}
			}
		}

		// If the decoding failed, returns null
		return null;
	}
}
