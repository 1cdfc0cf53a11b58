/* Stand-in for the device's media store (the host's part, which Robolectric lacks): it answers only
 * the platform's scan of a camera's output file, which an app targeting an SDK below 30 asks for
 * when it starts ACTION_IMAGE_CAPTURE with a file:// output. */
package com.zalvorix.loveshop.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

public class MediaScan extends ContentProvider {

	/** Registers the media store where the app is started: in the launcher and in each test. */
	public static void register() {
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
