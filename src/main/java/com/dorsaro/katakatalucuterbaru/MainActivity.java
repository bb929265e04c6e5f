package com.dorsaro.katakatalucuterbaru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Home screen: a grid of the bundled drawables named nama_gambar_asli followed by 1 to
 * jumlah_gambar. A tap opens FullView on that picture.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView grid;
	private String nama_gambar;
	private int jumlah;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		nama_gambar = getResources().getString(R.string.nama_gambar_asli);
		jumlah = Integer.parseInt(getResources().getString(R.string.jumlah_gambar));
		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return jumlah;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView gambar = (ImageView) convertView;
				if (gambar == null) {
					gambar = new ImageView(MainActivity.this);
					gambar.setLayoutParams(new GridView.LayoutParams(
							GridView.LayoutParams.MATCH_PARENT, 300));
					gambar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				gambar.setImageResource(getResources().getIdentifier(
						nama_gambar + (position + 1), "drawable", getPackageName()));
				return gambar;
			}
		});
		grid.setOnItemClickListener(this);
	}

	/**
	 * posisiawal is the count FullView stored in "count" when it was last left, 0 the first time.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getApplicationContext(), FullView.class);
		i.putExtra("id", position);
		i.putExtra("posisiawal",
				getSharedPreferences("count", MODE_PRIVATE).getInt("posisiakhir", 0));
		startActivity(i);
	}

	/**
	 * Setting starts a fresh MainActivity when it is left, so this one closes.
	 */
	public void BukaSetting(View view) {
		startActivity(new Intent(getApplicationContext(), Setting.class));
		finish();
	}
}
