// Stand-in for the Cocos2d-x engine's activity, a host that is not rebuilt here: a plain view
// stands for the game's GL view.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends FragmentActivity {
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		View game = new View(this);
		game.setBackgroundColor(0xFF202040);
		mFrameLayout.addView(game);
		setContentView(mFrameLayout);
	}
}
