/*
 * Static, stateless helpers for scaled bitmap decoding, dp-to-pixel conversion, JSON reads with
 * fallback values, and random integers.
 */
package app.storage;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUtils {
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Takes the smaller rounded ratio: a 4000x3000 image requested at 1000x1000 gives ratios 4
		// and 3, so 3. Images within the requested size keep 1.
		if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);

				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapResource(Resources res, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels, so the
		// sample size is known before the real decode.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static int dpToPx(Activity activity, int dp) {
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    // Rounds up, so 10 dp at density 1.5 gives 15.
	    return (int) Math.ceil(dp * displayMetrics.density);
	}

	public static int optInt(JSONObject json, String key) throws NumberFormatException, JSONException {
		try {
			// Missing keys, JSON null and values that getInt cannot read as numbers all return 0.
			if(!json.isNull(key)) {
				return json.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public static String optString(JSONObject json, String key){
		try {
			if(!json.isNull(key)) {
				return json.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static int randomInt(int min, int max) {
		// Both ends are inclusive: randomInt(1, 6) yields 1 through 6.
		return (int) (Math.random() * (max - min + 1)) + min;
	}
}
