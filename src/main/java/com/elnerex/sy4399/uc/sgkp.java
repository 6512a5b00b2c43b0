/*
 * Game activity that loads the native library once when the class loads. On creation it syncs the
 * OpenUDID manager if it is not yet set up, then hands itself to the device, Umeng and UC helpers.
 * Pause and resume are forwarded to the Umeng helper; the other lifecycle methods only log.
 */
package com.elnerex.sy4399.uc;

import android.os.Bundle;
import android.util.Log;

import com.elnerex.sy4399.DeviceHelper;
import com.elnerex.sy4399.OpenUDID_manager;
import com.elnerex.sy4399.UmengHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class sgkp extends Cocos2dxActivity {
	
	private final String TAG = "SGKP";
	
	static{
		// Runs once, when the class is first loaded, so the native library is in place before any
		// instance of the activity exists.
		System.loadLibrary("cocos2dcpp");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (!OpenUDID_manager.isInitialized()) {
            OpenUDID_manager.sync(this);
            Log.d(TAG, " INIT OPENUDID ...");
        }
		else
		{
			Log.d(TAG, "HAS INITED OPENUDID");
		}
		// The helpers get this activity only after super.onCreate, so they receive an activity
		// that has already been through its base setup.
		DeviceHelper.setActivity(this);
		UmengHelper.setActivity(this);
		UnionUCHelper.init(this);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause()");
		UmengHelper.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume()");
		UmengHelper.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop()");
	}
	
}
