/*
 * Serializable holder for a contact or call-log entry, with public fields set directly.
 */
package com.fentara.fullscreen.photocaller;

import android.net.Uri;

import java.io.Serializable;

public class Contact  implements  Serializable{
/**
 * Unlike the fields below, these three start as null.
 */
public String callDuration,callDate,callType;
  public  String name="";
   public Uri img=null;
   public  String id="";
   public String phoneNo="";
   public  String profileImg="";
   public  String imgType="";
 public String message="";

   
}
