package com.zalvorix.loveshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorix.loveshop.activity.CloudBigImageActivity;
import com.zalvorix.loveshop.activity.CloudGridTwoActivity;
import com.zalvorix.loveshop.activity.CloudListActivity;
import com.zalvorix.loveshop.activity.CloudListTwoActivity;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	private BackendServer server;
	private String shopId;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		shopId = TestSupport.signIn(server, true).get("id").getAsString();
	}

	private JsonObject file(String type, String name, Object superiorId) {
		JsonObject row = new JsonObject();
		row.addProperty("shopId", shopId);
		row.addProperty("fileType", type);
		row.addProperty("fileName", name);
		row.addProperty("level", "1");
		row.addProperty("superiorId", String.valueOf(superiorId));
		server.store.insert("cloudFiles", row);
		if (!"folder".equals(type)) {
			row.addProperty("filePath", row.get("id") + "_" + name);
			row.addProperty("smalFilePath", row.get("id") + "_" + name);
			server.store.files.put(row.get("id") + "_" + name, picture(60, 30));
		}
		return row;
	}

	private static byte[] picture(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static View row(AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView text(View root, int id) {
		return (TextView) root.findViewById(id);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private CloudListTwoActivity openList() {
		CloudListTwoActivity list = Robolectric.buildActivity(CloudListTwoActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> ((AbsListView) list.findViewById(R.id.cloudList)).getAdapter() != null));
		return list;
	}

	private CloudGridTwoActivity openFolder(JsonObject folder) {
		CloudListTwoActivity list = openList();
		AbsListView listView = (AbsListView) list.findViewById(R.id.cloudList);
		listView.performItemClick(row(listView, 0), 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(folder.get("id").getAsString(), intent.getStringExtra("superiorId"));
		CloudGridTwoActivity grid = Robolectric.buildActivity(CloudGridTwoActivity.class, intent).setup().get();
		assertTrue(TestSupport.until(() -> ((AbsListView) grid.findViewById(R.id.cloudGrid)).getAdapter() != null));
		return grid;
	}

	@Test
	public void listShowsFoldersWithTheirPhotoCounts() {
		JsonObject folder = file("folder", "客厅", -1);
		file("jpg", "a.jpg", folder.get("id"));
		file("jpg", "b.jpg", folder.get("id"));
		file("folder", "卧室", -1);
		AbsListView list = (AbsListView) openList().findViewById(R.id.cloudList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("客厅", text(row(list, 0), R.id.txt_folder_name).getText().toString());
		assertEquals("2张", text(row(list, 0), R.id.txt_file_count).getText().toString());
		assertEquals("0张", text(row(list, 1), R.id.txt_file_count).getText().toString());

		// the older list shows them too, and none once they are gone when it shows again
		ActivityController<CloudListActivity> older = Robolectric.buildActivity(CloudListActivity.class).setup();
		AbsListView folders = (AbsListView) older.get().findViewById(R.id.cloudList);
		assertTrue(TestSupport.until(() -> folders.getChildCount() == 2));
		server.store.delete("cloudFiles", r -> true);
		older.pause().stop().start();
		assertTrue(TestSupport.until(() -> folders.getChildCount() == 0));
	}

	@Test
	public void addCreatesAFolderAndRefusesAnEmptyName() {
		CloudListTwoActivity list = openList();
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
		list.findViewById(R.id.add).performClick();
		Dialog dialog = dialog();
		dialog.findViewById(R.id.submitBn).performClick();
		assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.nameInput)).setText("样板间");
		dialog.findViewById(R.id.submitBn).performClick();
		AbsListView listView = (AbsListView) list.findViewById(R.id.cloudList);
		assertTrue(TestSupport.until(() -> listView.getAdapter().getCount() == 1));
		assertEquals("样板间", text(row(listView, 0), R.id.txt_folder_name).getText().toString());
		assertEquals(View.VISIBLE, listView.getVisibility());
		JsonObject stored = server.store.find("cloudFiles", "fileName", "样板间");
		assertEquals(shopId, stored.get("shopId").getAsString());
		assertEquals("-1", stored.get("superiorId").getAsString());
	}

	@Test
	public void longPressDeletesAFolderWithItsPhotos() {
		JsonObject folder = file("folder", "客厅", -1);
		JsonObject photo = file("jpg", "a.jpg", folder.get("id"));
		CloudListTwoActivity list = openList();
		AbsListView listView = (AbsListView) list.findViewById(R.id.cloudList);
		listView.getOnItemLongClickListener().onItemLongClick(listView, row(listView, 0), 0, 0);
		dialog().findViewById(R.id.deleteBn).performClick();
		assertTrue(TestSupport.until(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE));
		assertNull(server.store.find("cloudFiles", "id", folder.get("id")));
		assertNull(server.store.find("cloudFiles", "id", photo.get("id")));
		assertNull(server.store.files.get(photo.get("filePath").getAsString()));
	}

	@Test
	public void folderShowsItsPhotosBehindTheAddTile() throws Exception {
		JsonObject folder = file("folder", "客厅", -1);
		file("jpg", "a.jpg", folder.get("id"));
		file("jpg", "other.jpg", -1);
		CloudGridTwoActivity grid = openFolder(folder);
		assertEquals("客厅", text(grid.getWindow().getDecorView(), R.id.titleView).getText().toString());
		AbsListView gridView = (AbsListView) grid.findViewById(R.id.cloudGrid);
		assertEquals(2, gridView.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(gridView, 0).findViewById(R.id.item_file).getVisibility());
		assertEquals(View.GONE, row(gridView, 0).findViewById(R.id.item_folder).getVisibility());
		// "add", album: the picked picture is written to the file given and uploaded into the folder
		gridView.performItemClick(row(gridView, 0), 0, 0);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(50);
		ShadowActivity.IntentForResult album = shadowOf(grid).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		Files.write(new File(((Uri) album.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), picture(60, 30));
		shadowOf(grid).receiveResult(album.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.until(() -> gridView.getAdapter().getCount() == 3));
		assertEquals(2, server.store.select("cloudFiles", r -> Store.same(r, "superiorId", folder.get("id").getAsString())).size());
	}

	@Test
	public void cameraPhotoIsTurnedUprightAndUploaded() throws Exception {
		JsonObject folder = file("folder", "客厅", -1);
		CloudGridTwoActivity grid = openFolder(folder);
		AbsListView gridView = (AbsListView) grid.findViewById(R.id.cloudGrid);
		gridView.performItemClick(row(gridView, 0), 0, 0);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idle(50);
		ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			out.write(picture(60, 30));
		}
		ExifInterface exif = new ExifInterface(shot.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.until(() -> gridView.getAdapter().getCount() == 2));
		JsonObject stored = server.store.find("cloudFiles", "superiorId", folder.get("id"));
		byte[] bytes = server.store.files.get(stored.get("filePath").getAsString());
		assertArrayEquals(Files.readAllBytes(shot.toPath()), bytes);
		java.awt.image.BufferedImage upright = ImageIO.read(new ByteArrayInputStream(bytes));
		assertEquals(30, upright.getWidth());
		assertEquals(60, upright.getHeight());
	}

	@Test
	public void longPressDeletesAPhoto() {
		JsonObject folder = file("folder", "客厅", -1);
		JsonObject photo = file("jpg", "a.jpg", folder.get("id"));
		CloudGridTwoActivity grid = openFolder(folder);
		AbsListView gridView = (AbsListView) grid.findViewById(R.id.cloudGrid);
		gridView.getOnItemLongClickListener().onItemLongClick(gridView, row(gridView, 1), 1, 1);
		dialog().findViewById(R.id.deleteBn).performClick();
		assertTrue(TestSupport.until(() -> gridView.getAdapter().getCount() == 1));
		assertNull(server.store.find("cloudFiles", "id", photo.get("id")));
		assertNull(server.store.files.get(photo.get("filePath").getAsString()));
	}

	@Test
	public void photoTapShowsTheFullPicture() {
		JsonObject folder = file("folder", "客厅", -1);
		JsonObject photo = file("jpg", "a.jpg", folder.get("id"));
		CloudGridTwoActivity grid = openFolder(folder);
		AbsListView gridView = (AbsListView) grid.findViewById(R.id.cloudGrid);
		gridView.performItemClick(row(gridView, 1), 1, 1);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(photo.get("filePath").getAsString(), intent.getStringExtra("path"));
		CloudBigImageActivity big = Robolectric.buildActivity(CloudBigImageActivity.class, intent).setup().get();
		ImageView image = (ImageView) big.findViewById(R.id.cloudImg);
		assertTrue(TestSupport.until(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 60));
		assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void unreachableServerShowsTheErrorPanelAndRefreshReloads() throws Exception {
		file("folder", "客厅", -1);
		int dead;
		try (ServerSocket socket = new ServerSocket(0)) {
			dead = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(dead));
		CloudListTwoActivity list;
		try {
			list = Robolectric.buildActivity(CloudListTwoActivity.class).setup().get();
			CloudListTwoActivity shown = list;
			assertTrue(TestSupport.until(() -> shown.findViewById(R.id.error).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		list.findViewById(R.id.refresh).performClick();
		AbsListView listView = (AbsListView) list.findViewById(R.id.cloudList);
		assertTrue(TestSupport.until(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1));
		assertEquals(View.GONE, list.findViewById(R.id.error).getVisibility());
	}
}
