/*
 * Holds string keys for intent extras and shared preferences, plus ad unit ids.
 */
package com.fentara.fullscreen.photocaller;

public class C {
	public  static  String INTENT_THEME="theme",
			SHARED_THEME="shared_theme",
			INTENT_MESSAGE="message",
			INTENT_NO="no",
			INTENT_CONTACT="no",
			SHARED_COLOR="color",
			SHARED_TEXT_SIZE="size",
			SHARED_INCOMMING_CALL="incomming",
			SHARED_MESSAGE="share_message",SHARED_OUTGOINGCALL="outGoingCall";
	
	public  static  String ADD_MOB_INTERSTIAL_ADD="ca-app-pub-0000000000000000/0000000000";

	/**
	 * An instance field, so reading it needs a C object.
	 */
	public final String ADD_BANNER_ID=" ca-app-pub-0000000000000000/0000000000";
	
	public static final String SHARED_PREFRENCES_IS_FIRST_TIME = "is_firstTIme";
	
}
