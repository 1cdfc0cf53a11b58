/*
 * Gson type token capturing List<Album>, so getType() gives the parameterized type Gson needs to
 * build a typed album list.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Album;

import java.util.List;

class GuidePhotosAlbumListToken extends TypeToken<List<Album>> {

	final GuidePhotosActivity activity;

	GuidePhotosAlbumListToken(GuidePhotosActivity activity) {
		this.activity = activity;
	}

}
