/*
 * Presents a grid of twelve theme backgrounds. Tapping one stores its drawable id under
 * C.SHARED_THEME in the default shared preferences and opens ContactActivity. initlizeView sets up
 * the toolbar and the image loader, fills the theme list and binds it through ThemeAdapter, then
 * shows banner and interstitial ads through MyAdView. ThemeAdapter loads each preview from the
 * app's drawables with Universal Image Loader.
 */
package com.fentara.fullscreen.photocaller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends ActionBarActivity implements View.OnClickListener {

	GridView list;
	EditText search;
	Button clear;
	List<Contact> contactList;
	/**
	 * This is the shared loader instance. It is initialised in initlizeView before the adapter
	 * asks it to display anything.
	 */
	public ImageLoader imageLoader=ImageLoader.getInstance();
	ImageView more,share,caller,setting,theme,info;
	Intent intent;
	Dialog dialog;
	List<Theme> themeList = null;
	Theme theme2 = null;
	SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_activity);
		initlizeView();
		
	}
	
	public void initlizeView(){
		Toolbar actionBar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// This must run before setAdapter, because getView calls displayImage on this loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		list = (GridView) findViewById(R.id.listView);
		
		// The list is filled before the adapter is built. The adapter keeps this same list
		// reference.
		themeList=new ArrayList<Theme>();
		
		initlizeTheme();
		ThemeAdapter adapter = new ThemeAdapter(this, themeList);
		list.setAdapter(adapter);

		AdView add = (AdView) findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);

		MyAdView.showInterstialAdd(this);
		
	}

	/**
	 * The order here is the grid order. The first entry, R.drawable.a, is also the theme
	 * SplashActivity writes on first launch.
	 */
	public void initlizeTheme() {
		
		themeList.add(new Theme(R.drawable.a));
		themeList.add(new Theme(R.drawable.b));
		themeList.add(new Theme(R.drawable.c));
		themeList.add(new Theme(R.drawable.d));
		themeList.add(new Theme(R.drawable.e));
		themeList.add(new Theme(R.drawable.f));
		themeList.add(new Theme(R.drawable.g));
		themeList.add(new Theme(R.drawable.h));
		themeList.add(new Theme(R.drawable.i));
		themeList.add(new Theme(R.drawable.j));
		themeList.add(new Theme(R.drawable.k));
		themeList.add(new Theme(R.drawable.l));

		
	}

	@Override
	public void onClick(View v) {
		if (v.equals(clear)) {
			search.setText("");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu callback is used to swap the action bar title for the custom action_top layout,
		// set its heading to "THEME", and apply the app font to every view in it.
		ActionBar actionbar = getSupportActionBar();
		actionbar.setCustomView(R.layout.action_top);
		actionbar.setDisplayShowCustomEnabled(true);
		
		TextView heading = (TextView) actionbar.getCustomView().findViewById(
				R.id.heading_txt);
		heading.setText("THEME");
		heading.setTextColor(Color.WHITE);
		ViewGroup view = (ViewGroup) actionbar.getCustomView();
		Utility.changeFonts(view, this);
		return super.onCreateOptionsMenu(menu);
	}
	
	public class ThemeAdapter extends BaseAdapter {

		private Context mContext;
		List<Theme> list = null;

		public ThemeAdapter(Context context, List<Theme> themeList) {
			mContext = context;
			this.list = themeList;

		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and convertView is ignored, which is what the
			// ViewHolder lint suppression covers.
			View row_view = inflater.inflate(R.layout.row_theme, null);

			ImageView img = (ImageView) row_view.findViewById(R.id.imageView1);
			Utility.changeFonts((ViewGroup) row_view, ThemeActivity.this);

			final Theme theme = list.get(position);
			imageLoader.displayImage("drawable://"+theme.themeId, img);
			

			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ThemeActivity.this,
							ContactActivity.class);
					// The choice is committed before startActivity, so the preference is already
					// written when ContactActivity starts.
					sharedPreferences.edit()
							.putInt(C.SHARED_THEME, theme.themeId).commit();
					
					startActivity(i);
				}
			});

			return row_view;
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the Theme. Code that needs the Theme must index list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

	}
	
	
}
