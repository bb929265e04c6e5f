/*
 * Tests Setting under Robolectric against the preferences file named by R.string.prefer, the same
 * file FullView reads. The tests cover how the folder name is shown, saved, checked and reset, and
 * what the back-press dialog does. They assert that nothing is stored unless Save succeeds,
 * checking both the "folder" key and the next started activity.
 */
package com.dorsaro.katakatalucuterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private SharedPreferences prefs() {
		Context c = RuntimeEnvironment.getApplication();
		// Same file and key that FullViewTest writes its folder name into.
		return c.getSharedPreferences(c.getString(R.string.prefer), 0);
	}

	private Setting start() {
		return Robolectric.buildActivity(Setting.class).setup().get();
	}

	private EditText folder(Setting s) {
		return (EditText) s.findViewById(R.id.folder);
	}

	@Test
	public void showsDefaultThenSavedName() {
		// With nothing stored the field shows "KataKataLucu"; a second launch must show the stored
		// name instead.
		assertEquals("KataKataLucu", folder(start()).getText().toString());
		prefs().edit().putString("folder", "Lucu").commit();
		assertEquals("Lucu", folder(start()).getText().toString());
	}

	@Test
	public void saveStoresNameAndReturnsHome() {
		Setting s = start();
		folder(s).setText("Gambarku");
		s.findViewById(R.id.save).performClick();
		assertEquals("Gambarku", prefs().getString("folder", null));
		assertEquals("Setting successfully saved", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void emptyOrLongNameOnlySetsError() {
		Setting s = start();
		folder(s).setText("");
		s.findViewById(R.id.save).performClick();
		assertEquals("The folder name can not be empty", folder(s).getError().toString());
		// 26 letters plus 5 digits make 31 characters, one over the 30-character limit.
		folder(s).setText("abcdefghijklmnopqrstuvwxyz12345");
		s.findViewById(R.id.save).performClick();
		assertEquals("The folder name can not be longer than 30 characters",
				folder(s).getError().toString());
		// Neither rejected name may be stored or lead to another screen.
		assertFalse(prefs().contains("folder"));
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void resetPutsDefaultBackWithoutStoring() {
		Setting s = start();
		folder(s).setText("Lain");
		// Reset only puts the default text back in the field; it must not write the preference.
		s.findViewById(R.id.reset).performClick();
		assertEquals("KataKataLucu", folder(s).getText().toString());
		assertFalse(prefs().contains("folder"));
	}

	@Test
	public void backAsksThenNoStaysAndYesReturnsHome() {
		Setting s = start();
		folder(s).setText("Lain");
		s.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The negative button must keep the screen open and only remind the user to press Save.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("To save the settings you have to click \"Save\"",
				ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		assertNull(shadowOf(s).getNextStartedActivity());
		s.onBackPressed();
		// The neutral button must return to MainActivity and finish without storing the edited
		// name "Lain".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
		assertFalse(prefs().contains("folder"));
	}
}
