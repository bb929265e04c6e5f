/*
 * Tests MainActivity under Robolectric. They check that the launcher intent opens it, that the
 * grid holds one loadable picture per configured count, that a tap passes the position and the
 * stored count to FullView, and that the setting button opens Setting and closes the home screen.
 */
package com.dorsaro.katakatalucuterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsEveryPicture() {
		// Resolving the package's launch intent checks that the manifest makes MainActivity the
		// entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorsaro.katakatalucuterbaru");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// The count comes from R.string.jumlah_gambar, which must be 3 here.
		assertEquals(3, grid.getAdapter().getCount());
		for (int p = 0; p < 3; p++) {
			// A null convertView makes getView build a fresh ImageView; a non-null drawable shows
			// that gambar1 to gambar3 all resolve.
			assertNotNull(((ImageView) grid.getAdapter().getView(p, null, grid)).getDrawable());
		}
	}

	@Test
	public void tapOpensFullViewWithStoredCount() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The count is written after startup, which checks that onItemClick reads the preference
		// at tap time, not earlier.
		main.getSharedPreferences("count", 0).edit().putInt("posisiakhir", 2).commit();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// Position 1 must reach FullView unchanged as "id", without adding 1.
		grid.performItemClick(null, 1, 1);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(FullView.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("id", -1));
		assertEquals(2, i.getIntExtra("posisiawal", -1));
	}

	@Test
	public void buttonOpensSetting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.setting).performClick();
		assertEquals(Setting.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The home screen must finish, since Setting opens a new one when it is left.
		assertTrue(main.isFinishing());
	}
}
