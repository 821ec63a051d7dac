/*
 * Positive-button handler for the import prompt: it opens the postkebiao screen with the extra
 * "flag" set to "kbcx", using ScheduleFragment's static activity as the intent's context and
 * starting it through the stored fragment.
 */
package com.example.campus;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.findkebiao.postkebiao;

final class PostScheduleListener implements DialogInterface.OnClickListener
	{
		private ScheduleFragment fragment;
	    PostScheduleListener(ScheduleFragment fragment)
	    {
	    	this.fragment = fragment;
	    }
		
	    @Override
		public void onClick(DialogInterface dialog, int which) 
		{ 
      	  Intent intent = new Intent(ScheduleFragment.activity,postkebiao.class);
      	  intent.putExtra("flag","kbcx");
      	  fragment.startActivity(intent);	                  
		}
	}
