/*
 * Album click handler for the photos screen. It takes the clicked album's value as the code and
 * fetches photos. It then marks only that album as checked and refreshes the album adapter.
 * Finally it hides the panel and shows the album name in the header.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.Album;

class GuidePhotosAlbumItemClickListener implements AdapterView.OnItemClickListener {

	final GuidePhotosActivity activity;

	GuidePhotosAlbumItemClickListener(GuidePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Album album = (Album) parent.getItemAtPosition(position);
		activity.code = album.getValue();
		activity.fetchPhotos();

		// mark only the clicked album as checked
		for (int i = 0; i < parent.getCount(); i++) {
			Album albumChild = (Album) parent.getItemAtPosition(i);
			if (i == position) {
				albumChild.setCheck(true);
			} else {
				albumChild.setCheck(false);
			}
		}
		activity.albumAdapter.notifyDataSetChanged();

		activity.hidePanel();
		activity.headerText.setText(album.getName());
	}

}
