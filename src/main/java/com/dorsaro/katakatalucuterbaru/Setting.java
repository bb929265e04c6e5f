/*
 * Lets the user edit the name of the external-storage folder used for saving and sharing images,
 * and stores it under the "folder" key of the preferences file that FullView reads. The field
 * starts with the resource default, then shows the stored value if one exists. Save checks the
 * name and writes it, Reset restores only the text field, and back asks for confirmation; both
 * leaving paths start MainActivity and finish.
 */
package com.dorsaro.katakatalucuterbaru;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Setting extends Activity {
	/**
	 * Static, so it holds the most recently opened preferences instance across Setting instances.
	 */
	public static SharedPreferences simpansetting;
	final Context context = this;
	private String foldername;
	private int countfolders;
	public String option;
	EditText folder;
	Button save;
	Button reset;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		folder = (EditText) findViewById(R.id.folder);
		save = (Button) findViewById(R.id.save);
		reset = (Button) findViewById(R.id.reset);
		option = getResources().getString(R.string.prefer);
		simpansetting = getSharedPreferences(option, MODE_PRIVATE);
		foldername = getResources().getString(R.string.namafolder);
		// Shows the resource default first; the stored value below replaces it when present.
		folder.setText(foldername);
		if (simpansetting.contains("folder")) {
			folder.setText(simpansetting.getString("folder", ""));
		}

	}

	/**
	 * Length and emptiness are checked separately; the name is stored only if neither check fails,
	 * for example 31 characters shows the length error and nothing is written.
	 */
	public void Save(View view) {

		String folders = folder.getText().toString();
		String eror = "no";
		countfolders = folders.length();
		if (countfolders > 30) {

			folder.setError("The folder name can not be longer than 30 characters");
			eror = "yes";
		}

		if (TextUtils.isEmpty(folders)) {

			folder.setError("The folder name can not be empty");

		} else {

			if (eror.equals("no")) {

				try {

					SharedPreferences.Editor editor = simpansetting.edit();

					
					editor.putString("folder", folders);

					editor.commit();

				} catch (Exception e) {
					Log.d("Beat", "Failed to create a shared preference");
					Toast.makeText(this,
							"There is something wrong, it can not save",
							Toast.LENGTH_LONG).show();
				}
				Toast.makeText(this, "Setting successfully saved",
						Toast.LENGTH_LONG).show();
				// Starts MainActivity and finishes this screen, leaving Setting off the back
				// stack.
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}
		}

	}

	/**
	 * Changes only the text field; the stored folder stays the same until Save is pressed.
	 */
	public void Reset(View view) {
		folder.setText(foldername);

	}

	@Override
	public void onBackPressed() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setTitle("warning!");

		// Not cancelable, so the dialog closes only through NO or YES.
		alertDialogBuilder
				.setMessage("The setting is not saved, you sure?")
				.setCancelable(false)
				.setNegativeButton("NO", new DialogInterface.OnClickListener() {

					// NO only shows a reminder; the dialog closes and the user stays on the
					// settings screen.
					@Override
					public void onClick(DialogInterface dialog, int id) {

						Toast.makeText(Setting.this,
								"To save the settings you have to click \"Save\"",
								Toast.LENGTH_LONG).show();
					}
				});
		alertDialogBuilder.setNeutralButton("YES",
				new DialogInterface.OnClickListener() {
					// YES discards the edits and returns to MainActivity, as Save does after
					// storing.
					@Override
					public void onClick(DialogInterface dialog, int id) {

						Toast.makeText(Setting.this,
								"The setting is not saved", Toast.LENGTH_LONG)
								.show();
						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(i);
						finish();

					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
