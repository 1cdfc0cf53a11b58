/* Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which no registry serves: a plain View with the members the app calls. */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/** The engine's view; no scene is rendered. Messages sent to scene objects are logged under "Unity". */
public class UnityPlayer extends View {

	public UnityPlayer(ContextWrapper context) {
		super(context);
		setFocusable(true);
		setBackgroundColor(0xff000000);
	}

	/** Hands a message to a scene object's method: here it is logged as "object.method(arg)". */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void configurationChanged(Configuration newConfig) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	/** Events go to the scene; with no scene none is handled. */
	public boolean injectEvent(KeyEvent event) {
		return false;
	}

	public boolean injectEvent(MotionEvent event) {
		return false;
	}
}
