/*
 * Same bridge as UnityPlayerActivity, but built on NativeActivity: onCreate creates a UnityPlayer,
 * makes it the content view and gives it focus, and the other callbacks pass lifecycle,
 * configuration, focus and input events to it until onDestroy quits it.
 */
package com.zalvorix.loveshop.activity;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity {
    protected UnityPlayer unityPlayer;
    
        // Setup activity layout
        @Override protected void onCreate(Bundle savedInstanceState) {
        	// The title bar is removed before super.onCreate and setContentView, since
        	// requestWindowFeature must precede adding content.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);

        	super.onCreate(savedInstanceState);	

        	// Passing null releases the window surface that NativeActivity takes for native
        	// drawing during its onCreate, so the view hierarchy, and with it the UnityPlayer
        	// view, draws into the window again.
        	getWindow().takeSurface(null);
        	getWindow().setFormat(PixelFormat.RGBX_8888); // It assumes you don't need alpha.

        	unityPlayer = new UnityPlayer(this);
        	setContentView(unityPlayer);
        	unityPlayer.requestFocus();
        }
        
        @Override protected void onDestroy ()
        {
            unityPlayer.quit();
            
            super.onDestroy();
        }
    
        /**
         * Pause and resume call the framework first and then the player, while onDestroy quits the
         * player before calling super.
         */
        @Override protected void onPause()
        {
            super.onPause();
            unityPlayer.pause();
            
        }
        
        @Override protected void onResume()
        {
        	super.onResume();
            unityPlayer.resume();
        }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
        
    }
        
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus); 
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // multiple-key events go straight to Unity
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? unityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }
    
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return unityPlayer.injectEvent(event);
    }
    
    /**
     * Key, touch and generic motion events go straight to the player without calling super, so
     * NativeActivity's own handling of these callbacks never runs; the player's result reports
     * whether the event was consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return unityPlayer.injectEvent(event);  
    }
        
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return unityPlayer.injectEvent(event);  
    }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return unityPlayer.injectEvent(event);  
    }
}
