/*
 * Tests FullView under Robolectric by launching it with the "id" and "posisiawal" extras that
 * MainActivity sends, then checking one behaviour per test. The tests cover the picture shown, the
 * one-time reveal of the controls after loading, and the set-as and share chooser intents. They
 * also cover saving into the folder that Setting stores, the failure message and the count written
 * on back. Written files are checked only by their first four bytes, turned into hex by head, so
 * the file name FullView picks never matters.
 */
package com.dorsaro.katakatalucuterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FullViewTest {

	/**
	 * setup() takes the activity through create, start and resume, so the views and any posted
	 * loading work exist before a test looks.
	 */
	private FullView start(int id, int posisiawal) {
		Intent i = new Intent().putExtra("id", id).putExtra("posisiawal", posisiawal);
		return Robolectric.buildActivity(FullView.class, i).setup().get();
	}

	/** The first bytes of what the stream holds. */
	private String head(InputStream in) throws Exception {
		// A single read of at most four bytes; the result is compared against a fixed header
		// string.
		byte[] b = new byte[4];
		in.read(b);
		in.close();
		// %02x prints a byte as unsigned, so byte -1 becomes "ff", not "ffffffff", which keeps the
		// result at exactly eight characters.
		return String.format("%02x%02x%02x%02x", b[0], b[1], b[2], b[3]);
	}

	/** The one file in the folder under external storage. */
	private File onlyFile(String folder) {
		// Asserting exactly one entry lets a test find FullView's file without knowing its name.
		File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void showsPictureAfterLoading() throws Exception {
		FullView v = start(1, 0);
		ImageSwitcher gambar = (ImageSwitcher) v.findViewById(R.id.imageSwitcher1);
		// Position 1 must show drawable gambar2, because positions count from 0 while drawable
		// names count from 1, as in MainActivity's grid.
		assertEquals(v.getResources().getIdentifier("gambar2", "drawable", v.getPackageName()),
				shadowOf(((ImageView) gambar.getCurrentView()).getDrawable()).getCreatedFromResId());
		// Gives the loading work a second, then runs whatever has been posted to the main looper,
		// so the reveal has happened before the checks.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, v.findViewById(R.id.loading).getVisibility());
		for (int id : new int[] { R.id.imageSwitcher1, R.id.pilih, R.id.share, R.id.simpan }) {
			assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
		}
		// The reveal happens once: a view hidden afterwards stays hidden.
		v.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, v.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void setAsWritesPngRowAndOffersIt() throws Exception {
		FullView v = start(1, 0);
		// The click must offer a chooser around ATTACH_DATA, whose data URI must open through the
		// content resolver.
		v.findViewById(R.id.pilih).performClick();
		Intent chooser = shadowOf(v).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("89504e47", head(v.getContentResolver().openInputStream(attach.getData())));
	}

	@Test
	public void shareWritesJpegInDefaultFolder() throws Exception {
		// No folder is stored in preferences, so the file must land in the default folder
		// "KataKataLucu".
		FullView v = start(0, 0);
		v.findViewById(R.id.share).performClick();
		File file = onlyFile("KataKataLucu");
		assertEquals("ffd8ffe0", head(new FileInputStream(file)));
		Intent send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared stream must point at the very file just written.
		assertEquals(file.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Kata Kata Lucu"));
	}

	@Test
	public void saveWritesJpegInSettingFolder() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Same preferences file and "folder" key that Setting writes, so FullView sees a name
		// chosen in settings.
		c.getSharedPreferences(c.getString(R.string.prefer), 0).edit()
				.putString("folder", "Simpanan").commit();
		FullView v = start(2, 0);
		v.findViewById(R.id.simpan).performClick();
		assertEquals("ffd8ffe0", head(new FileInputStream(onlyFile("Simpanan"))));
		// The toast must quote the folder name that was used.
		assertEquals("Picture successfully saved in the folder \"Simpanan\"",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveFailureIsNotShownAsSuccess() throws Exception {
		// A plain file where the folder should be leaves nowhere to write the picture.
		new File(Environment.getExternalStorageDirectory(), "KataKataLucu").createNewFile();
		FullView v = start(0, 0);
		v.findViewById(R.id.simpan).performClick();
		assertEquals("Picture could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backStoresNextCountAndWrapsAtThree() {
		// Entering with posisiawal 0 and pressing back must store 1 as "posisiakhir", which
		// MainActivity passes on as the next posisiawal.
		FullView v = start(0, 0);
		v.onBackPressed();
		SharedPreferences count = v.getSharedPreferences("count", 0);
		assertEquals(1, count.getInt("posisiakhir", -1));
		// Entering with 2 must store 0, so the stored count runs 0, 1, 2, 0.
		start(0, 2).onBackPressed();
		assertEquals(0, count.getInt("posisiakhir", -1));
	}
}
