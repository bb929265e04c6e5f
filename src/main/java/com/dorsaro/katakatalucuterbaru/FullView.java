/*
 * Shows one bundled drawable full-screen and lets the user set it via another app, share it, or
 * save it as a file. onCreate picks the drawable from the "id" extra and hides the image and
 * buttons behind a progress bar, which a background thread swaps back after half a second. onClick
 * decodes that drawable into a bitmap, then either writes it as a PNG through MediaStore, or
 * writes it as a JPEG into the external-storage folder saved by Setting. Pressing back stores a
 * position counter that is reset to 0, with a StartApp ad, when it reaches 3.
 */
package com.dorsaro.katakatalucuterbaru;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class FullView extends Activity implements View.OnClickListener, ViewSwitcher.ViewFactory {
	/**
	 * Re-decoded at the start of every click, so all three actions always use the currently shown
	 * drawable.
	 */
	Bitmap icon;
	LinearLayout pilih = null;
	LinearLayout simpan = null;
	LinearLayout share = null;
	final Context context = this;
	/**
	 * Resource prefix plus the 1-based image number, for example id 0 gives prefix + "1"; it is
	 * read again in onClick to decode the bitmap.
	 */
	public String drawableName;
	private int position;
	private String foldername;
	/**
	 * Subfolder of external storage used by share and save; it is the resource default unless the
	 * "folder" preference exists.
	 */
	private String folder;
	private String jumlah_gambar;
	private int max;
	SharedPreferences simpansetting;
	private ProgressBar loading;
	Thread thread;
	private int posisiawal;
	/**
	 * Always posisiawal + 1; written to the "count" preferences in onBackPressed.
	 */
	private int posisiakhir;
	private StartAppAd startAppAd = new StartAppAd(this);
	int counter = 1;
	private int kalipertama;
	ImageSwitcher imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, getString(R.string.startappid), true);
		setContentView(R.layout.full_view);
		
		pilih = (LinearLayout) findViewById(R.id.pilih);
		pilih.setOnClickListener(this);
		share = (LinearLayout) findViewById(R.id.share);
		share.setOnClickListener(this);
		simpan = (LinearLayout) findViewById(R.id.simpan);
		simpan.setOnClickListener(this);
		foldername = getResources().getString(R.string.namafolder);
		folder = foldername;
		loading = (ProgressBar) findViewById(R.id.loading);
		// Opens the same preferences file that Setting writes, because both name it with the same
		// string resource.
		simpansetting = getSharedPreferences(getResources().getString(R.string.prefer), MODE_PRIVATE);
		if (simpansetting.contains("folder")) {
			folder = simpansetting.getString("folder", "");
		}

		// The reveal is posted to the UI thread after a 500 ms sleep, so it cannot run before
		// onCreate returns, and the hiding below takes effect first.
		ngeloading();
		Intent i = getIntent();

		// The intent must carry extras; a missing "id" reads as 0, which shows image number 1.
		position = i.getExtras().getInt("id");

		posisiawal = i.getExtras().getInt("posisiawal");

		// For example, posisiawal 2 gives posisiakhir 3, which triggers the ad and the reset on
		// back.
		posisiakhir = posisiawal + 1;
		Log.d("posisiawal", posisiawal + " akhir : " + posisiakhir);
		

		// Buat imageswitcher
		imageView = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
		// The factory must be set before setImageResource so the switcher has ImageViews to load
		// into.
		imageView.setFactory(this);

		drawableName = getResources().getString(R.string.nama_gambar_asli)
				+ (position + 1);
		imageView.setImageResource(getResources().getIdentifier(drawableName,
				"drawable", getPackageName()));

		loading.setVisibility(View.VISIBLE);
		pilih.setVisibility(View.GONE);
		simpan.setVisibility(View.GONE);
		share.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		jumlah_gambar = getResources().getString(R.string.jumlah_gambar);
		// Throws NumberFormatException if the image-count resource is not a plain integer.
		max = Integer.parseInt(jumlah_gambar) + 1;

	}

	private void ngeloading() {
		Thread timer = new Thread() {
			@Override
			public void run() {
				boolean b = true;
				try {
					// Runs its body once, because b is cleared after the first pass.
					do {
						counter++;
						sleep(500);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								loading.setVisibility(View.GONE);
								pilih.setVisibility(View.VISIBLE);
								simpan.setVisibility(View.VISIBLE);
								share.setVisibility(View.VISIBLE);
								imageView.setVisibility(View.VISIBLE);

							}
						});
						b = false;

					} while (b);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		timer.start();
	}

	@Override
	public void onClick(View v) {

		icon = BitmapFactory.decodeResource(context.getResources(), getResources().getIdentifier(drawableName,
				 "drawable", getPackageName()));

		if (v == pilih) {

			startAppAd.showAd();
			ContentValues kontenValue = new ContentValues();
			kontenValue.put(MediaStore.Images.Media.TITLE, "title");
			kontenValue.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// Creates an empty MediaStore image row whose Uri the PNG bytes are then streamed
			// into.
			Uri imageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, kontenValue);

			try {
				OutputStream outStream = getContentResolver()
						.openOutputStream(imageUri);
				// PNG is lossless, so the quality value 100 has no effect here.
				icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();
			} catch (Exception e) {
				System.err.println(e.toString());
				Toast.makeText(this, "Picture could not be set", Toast.LENGTH_LONG).show();
				// Returns before the chooser so no app receives a Uri with missing image data.
				return;
			}

			// ATTACH_DATA asks the chosen app to use the image, for example as a wallpaper or
			// contact photo.
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			startActivity(Intent.createChooser(intent, "set as ..."));

		}
		if (v == share) {

			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/" + folder);
			// mkdirs returns false when the folder already exists, which is why its result is not
			// checked.
			myDir.mkdirs();
			Random generator = new Random();
			// The number falls in 0..9999. If a file with that name already exists, another is drawn.
			File file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
			while (file.exists())
				file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Picture could not be shared", Toast.LENGTH_LONG).show();
				return;
			}

			Uri uri = Uri.parse("file://" + file);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/jpeg");

			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					"Saya menggunakan " + getResources().getString(
							R.string.app_name)
							+ "download di https://play.google.com/store/apps/details?id="
							+ getPackageName() + "\n #gambar");

			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(sharingIntent, "Share with..."));
		}
		// Same file-writing steps as share, but it shows an ad first and ends with a media scan
		// and a confirmation instead of a chooser.
		if (v == simpan) {
			startAppAd.showAd();
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/" + folder);
			myDir.mkdirs();
			Random generator = new Random();
			File file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");

			while (file.exists()) {
				file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");

			}
			try {

				FileOutputStream out = new FileOutputStream(file);

				icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
				// Registers the new file with the media scanner so gallery apps can list it; the
				// completion callback does nothing.
				MediaScannerConnection.scanFile(this,
						new String[] { file.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Picture could not be saved", Toast.LENGTH_LONG).show();
				return;
			}

			// Reached only when writing succeeded, since every failure returns inside the catch.
			alertsimpan();
		}

	}

	public void alertsimpan() {

		Toast.makeText(FullView.this,
				"Picture successfully saved in the folder \"" + folder + "\"",
				Toast.LENGTH_LONG).show();

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		SharedPreferences countprefs = getSharedPreferences("count", MODE_PRIVATE);
		SharedPreferences.Editor editor = countprefs.edit();

		editor.putString("jati", "berhasil disimpan");
		// The counter cycles: on reaching 3 an ad is shown and 0 is stored instead.
		if (posisiakhir == 3) {

			startAppAd.showAd();
			editor.putInt("posisiakhir", 0);

		} else {
			editor.putInt("posisiakhir", posisiakhir);
		}

		// commit writes synchronously, so the value is stored before the activity finishes.
		editor.commit();
		Log.d("posisi akhir FULLVIEW", "" + posisiakhir);

		super.onBackPressed();
	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}
}
