// Stand-in for Twitter's OAuth API, a sign-in service not reachable here: the authorisation
// screen is an Intent whose OK result carries an access token, and the tweets posted are kept.
package twitteroauth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TwitterOAuth {
	public static final String EXTRA_TOKEN = "access_token";
	public static final List<String> posted = new ArrayList<String>();

	public static Intent getAuthorizationIntent() {
		return new Intent("twitteroauth.AUTHORIZE");
	}

	public static void post(String token, String message, String filePath) {
		if (token == null)
			throw new IllegalStateException("no access token");
		posted.add(filePath == null ? message : message + " " + filePath);
	}
}
