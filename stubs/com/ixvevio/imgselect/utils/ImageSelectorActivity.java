// Stand-in for the maker's image picker library, which no registry serves: opens the system
// picker (ACTION_GET_CONTENT, image/*), copies each picked picture (at most max_select_count) to
// a file of the app and finishes with RESULT_OK and their paths under "select_result";
// nothing picked -> RESULT_CANCELED.
package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return; // picker already open
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		if (!getIntent().getBooleanExtra("single", true))
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(pick, PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (resultCode == RESULT_OK && data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++)
					uris.add(clip.getItemAt(i).getUri());
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		int max = getIntent().getIntExtra("max_select_count", 1);
		File dir = getExternalFilesDir(null);
		if (dir == null)
			dir = getCacheDir();
		ArrayList<String> paths = new ArrayList<String>();
		for (Uri uri : uris) {
			if (paths.size() >= max)
				break;
			File f = new File(dir, "select_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(f);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				out.close();
				in.close();
				paths.add(f.getAbsolutePath());
			} catch (Exception e) {
				// unreadable picture: skipped
			}
		}
		if (paths.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
		}
		finish();
	}
}
