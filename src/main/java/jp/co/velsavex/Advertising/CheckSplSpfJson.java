/*
 * Loads the splspf.json asset into the static settings object that the ad classes read. load
 * parses it only while settings is null, so it must run before any getter, and clearing settings
 * forces a reread.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

// The ad settings, loaded once.
public class CheckSplSpfJson {
	static JSONObject settings = null;

	static void load(Context context) {
		if (settings == null)
			settings = readAsset(context, "splspf.json");
	}

	static JSONObject readAsset(Context context, String name) {
		// The \\A delimiter matches only at the start of input, so next() returns the whole file
		// as one token; an empty asset, a missing file or bad JSON all end as a RuntimeException.
		try (Scanner in = new Scanner(context.getAssets().open(name), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getNewsType() {
		return settings.optString("news_type");
	}

	// null when the settings give no wall type.
	public static String getWallType() {
		return settings.optString("wall_type", null);
	}

	static boolean showsBanner(int scene) {
		JSONArray scenes = settings.optJSONArray("banner_scenes");
		// banner_scenes must be an array; each entry is read with optInt, so a non-number entry
		// counts as scene 0.
		for (int i = 0; i < scenes.length(); i++) {
			if (scenes.optInt(i) == scene)
				return true;
		}
		return false;
	}
}
