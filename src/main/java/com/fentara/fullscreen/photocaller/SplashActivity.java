/*
 * Shows the start screen while two background jobs run: an AsyncTask downloads seven images into
 * static bitmap fields behind a progress dialog, and a plain thread downloads a link list and a
 * short rating flag into static fields. On the first launch it marks the flag in preferences,
 * stores a default theme and feature switches, copies phone contacts into the local contacts table
 * behind a loading dialog, and then opens MainActivity. On later launches it waits three seconds
 * and then opens MainActivity. The downloaded results live in public static fields, which stay
 * null until the jobs fill them.
 */
package com.fentara.fullscreen.photocaller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.TextView;

import com.vp.database.TableContacts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Scanner;

public class SplashActivity extends Activity {
	/**
	 * Next free slot in link. It is advanced inside the UI-thread runnable and never reset, so at
	 * most link.length lines are stored per activity instance.
	 */
	private int linkIndex = 0;
	URL u = null;
	URL u2 = null;
	URL u4 = null;
	URL u3 = null;
	private String linkAll;
	private String appRaterText;
	HttpURLConnection c;
	HttpURLConnection c4;
	InputStream in;
	InputStream in4;
	/**
	 * Holds up to seven lines from the downloaded link list. Slots past the number of lines
	 * received keep their old value, which is null on first use.
	 */
	public static String[] link = new String[7];
	/**
	 * Set to "1" only when the rating file's text is exactly "1", otherwise "0". It stays null
	 * until the download thread posts its result.
	 */
	public static String appRaterFlag;
	ProgressDialog pDialog;

	SharedPreferences pref;
	TextView txt;
	TableContacts tbContacts;

	/**
	 * Filled one after another by LoadImage. Each one stays null if its download or decode never
	 * succeeds.
	 */
	public static Bitmap bitmap;
	public static Bitmap bitmap2;
	public static Bitmap bitmap3;
	public static Bitmap bitmap4;
	public static Bitmap bitmap5;
	public static Bitmap bitmap6;
	public static Bitmap bitmap7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The image task starts first, so its progress dialog shows over the splash while the rest
		// of onCreate runs.
		new LoadImage().execute();
		
		 // The HTTP calls run on their own thread because network access is not allowed on the
		 // main thread. Only the parsing is posted back with runOnUiThread.
		 new Thread() {
			  @Override
			  public void run() {
                    
		String path = "http://cdn.example/files/com.fentara.fullscreen.photocaller/links.txt";
		String path4 = "http://cdn.example/files/com.fentara.fullscreen.photocaller/AppRater.txt";

          try {
              u = new URL(path);
              u4 = new URL(path4);

              c = (HttpURLConnection) u.openConnection();
              c4 = (HttpURLConnection) u4.openConnection();

              c.setRequestMethod("GET");
              c4.setRequestMethod("GET");

              c.connect();
              c4.connect();

              in = c.getInputStream();
              in4 = c4.getInputStream();

              final ByteArrayOutputStream bo = new ByteArrayOutputStream();
              final ByteArrayOutputStream bo4 = new ByteArrayOutputStream();
              
              // The link file is read in 1 KB chunks until the stream ends. The rating file gets a
              // single one-byte read, so at most its first character is kept.
              byte[] buffer = new byte[1024];
              byte[] buffer4 = new byte[1];

              int length = in.read(buffer); // Read from Buffer.
              in4.read(buffer4); // Read from Buffer.

              // Keep the bytes actually received, reading on to the end of the file
              while (length > 0) {
                  bo.write(buffer, 0, length); // Write Into Buffer
                  length = in.read(buffer);
              }
              bo4.write(buffer4); // Write Into Buffer

              // Parsing runs on the UI thread, so link, linkIndex and appRaterFlag are written
              // from one thread. bo and bo4 are final so the runnable can use them.
              runOnUiThread(new Runnable() {
                  public void run() {
                      linkAll = ( bo.toString());
                      appRaterText = ( bo4.toString());
                      
                      Scanner scanner = new Scanner(linkAll);
						// Stops at seven lines. For example, a nine-line file fills link[0] to
						// link[6] and drops the last two lines, while a three-line file fills only
						// link[0] to link[2].
						while (scanner.hasNextLine() && linkIndex < link.length) {
							link[linkIndex] = scanner.nextLine();
							linkIndex++;
						}
		
						if(appRaterText.equals("1")){
							appRaterFlag = "1";
						}else{
							appRaterFlag = "0";
							
						}
						scanner.close();
                      
					try {
						bo.close();
						bo4.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
                  }
              });

          } catch (MalformedURLException e) {
              e.printStackTrace();
          } catch (ProtocolException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          } finally {
              if (c != null) {
                  c.disconnect();
              }
              if (c4 != null) {
                  c4.disconnect();
              }
          }
              
			  }
			 }.start();

		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		txt = (TextView) findViewById(R.id.splash_txt);
		tbContacts = new TableContacts(this);
		txt.setTypeface(Utility.getTypeFace(this));
		
		// The first-run flag defaults to false when unset, so this branch runs until the flag has
		// been committed as true.
		if (!pref.getBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, false)) {

			pref.edit().putBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, true).commit();
			// The default theme is R.drawable.a, the first entry in ThemeActivity's list. The
			// incoming-call, message and outgoing-call switches all start on.
			pref.edit().putInt(C.SHARED_THEME, R.drawable.a).commit();
			pref.edit().putBoolean(C.SHARED_INCOMMING_CALL, true).commit();
			pref.edit().putBoolean(C.SHARED_MESSAGE, true).commit();
			pref.edit().putBoolean(C.SHARED_OUTGOINGCALL, true).commit();

			// MainActivity is started from this task's onPostExecute once the contact copy is
			// done.
			new LoadMobileListAsyncTask(this).execute();

		} else {

			// Later launches skip the contact import. They hold the splash for three seconds, then
			// open MainActivity, and finish removes the splash from the back stack.
			Thread background = new Thread() {
				public void run() {

					try {
						sleep(3 * 1000);
						Intent i = new Intent(getBaseContext(),MainActivity.class);
						startActivity(i);
						finish();
					} catch (Exception e) {
					}
				}
			};

			background.start();
		}

	}

	/**
	 * Inserts each contact that has a phone number into tbContacts, with its id, name, one number
	 * and a photo URI when one exists. It returns the count of all contacts scanned, including
	 * those without a number: 10 contacts of which 7 have numbers insert 7 rows and return 10. It
	 * runs on the loading task's background thread.
	 */
	public int saveAllContactsToDb() {
		ContentResolver cr = this.getContentResolver();
		int contactSize=0;

		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				contactSize++;
				Contact contact = new Contact();
				contact.id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				contact.name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// HAS_PHONE_NUMBER holds a numeric string. Only values above 0 lead to a phone
				// query and an insert.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					System.out.println("name : " + contact.name + ", ID : "
							+ contact.id);

					Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contact.id },
							null);
					// Each pass overwrites phoneNo, so a contact with several numbers keeps the
					// last one the cursor returns.
					while (pCur.moveToNext()) {
						contact.phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						System.out.println("phone" + contact.phoneNo);

					}

					pCur.close();

					// profileImg is set only when Utility.getPhotoUri returns a URI. Otherwise it
					// keeps whatever value Contact starts with.
					if (contact.id != null) {
						Uri uri = Utility.getPhotoUri(this,
								Long.parseLong(contact.id));
						if (uri != null) {

							contact.profileImg = uri.toString();

						}
					}

					tbContacts.insertEntry(contact);

				}
			}

		}

		return contactSize;
	}
	
	/**
	 * Shows a non-cancelable progress dialog, downloads and decodes seven images in sequence into
	 * the static bitmaps, then dismisses the dialog.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(new ContextThemeWrapper(SplashActivity.this,
                    android.R.style.Theme_Holo_Light_Dialog));
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * All seven downloads share one try block, so the first failure stops the rest. For
		 * example, if the third image fails, bitmap3 to bitmap7 keep their earlier values. The
		 * returned bitmap is ignored by onPostExecute.
		 */
		protected Bitmap doInBackground(String... args) {
			try {
				// Fetch data from URL and decode the data in stream
				bitmap = BitmapFactory.decodeStream((InputStream) new URL(
						"http://cdn.example/files/com.fentara.fullscreen.photocaller/1.png").getContent());
				bitmap2 = BitmapFactory.decodeStream((InputStream) new URL(
						"http://cdn.example/files/com.fentara.fullscreen.photocaller/2.png").getContent());
				bitmap3 = BitmapFactory
						.decodeStream((InputStream) new URL(
								"http://cdn.example/files/com.fentara.fullscreen.photocaller/3.png").getContent());
				bitmap4 = BitmapFactory
						.decodeStream((InputStream) new URL(
								"http://cdn.example/files/com.fentara.fullscreen.photocaller/4.png").getContent());
				bitmap5 = BitmapFactory
						.decodeStream((InputStream) new URL(
								"http://cdn.example/files/com.fentara.fullscreen.photocaller/5.png").getContent());
				bitmap6 = BitmapFactory
						.decodeStream((InputStream) new URL(
								"http://cdn.example/files/com.fentara.fullscreen.photocaller/6.png").getContent());
				bitmap7 = BitmapFactory
						.decodeStream((InputStream) new URL(
								"http://cdn.example/files/com.fentara.fullscreen.photocaller/ad.png").getContent());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			pDialog.dismiss();
		}

	}

	/**
	 * Runs saveAllContactsToDb off the UI thread behind a titleless, non-cancelable dialog, then
	 * opens MainActivity and dismisses the dialog.
	 */
	private class LoadMobileListAsyncTask extends
			AsyncTask<String, String, String> {

		public LoadMobileListAsyncTask(Activity con) {
			activity = con;
		}

		Dialog dialog;
		Activity activity;

		@Override
		protected void onPreExecute() {
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			saveAllContactsToDb();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}

		@Override
		protected void onPostExecute(String result) {
			// MainActivity is started before the dialog is dismissed. The isShowing check and the
			// catch keep the dismiss from throwing if the dialog is no longer shown.
			Intent i = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(i);

			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Closes the image-loading dialog when the splash is destroyed, including while downloads
		// are still running.
		pDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Left empty so the back key does nothing while the splash is shown.
	 */
	@Override
	public void onBackPressed() {

	}
}
