/*
 * Wraps one drawable resource id as a selectable, serializable theme.
 */
package com.fentara.fullscreen.photocaller;

import java.io.Serializable;

public class Theme implements Serializable{
	
	int themeId;
	public Theme(int id){
		
		themeId = id;
		
	}

}
