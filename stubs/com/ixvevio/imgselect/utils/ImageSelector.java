// Stand-in for the maker's image picker library, which no registry serves: the builder starts
// ImageSelectorActivity, which picks through the system picker and returns local file paths
// under "select_result".
package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
	public static final String SELECT_RESULT = "select_result";

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private boolean single = true;
		private int maxSelectCount = 0; // 0 = no limit

		public Builder useCamera(boolean useCamera) { // the system picker offers no camera here
			return this;
		}

		public Builder setSingle(boolean single) {
			this.single = single;
			return this;
		}

		public Builder canPreview(boolean canPreview) {
			return this;
		}

		public Builder setMaxSelectCount(int maxSelectCount) {
			this.maxSelectCount = maxSelectCount;
			return this;
		}

		public void start(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, ImageSelectorActivity.class);
			intent.putExtra("single", single);
			intent.putExtra("max_select_count", single ? 1 : (maxSelectCount > 0 ? maxSelectCount : Integer.MAX_VALUE));
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
