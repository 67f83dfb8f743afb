// Stand-in for MIDP's javax.microedition.midlet.MIDlet: an android.app.Activity whose lifecycle
// drives startApp, pauseApp and destroyApp.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public abstract class MIDlet extends Activity {

	// The running MIDlet, for code that needs a Context without one at hand (Canvas).
	public static MIDlet midlet;

	public MIDlet() {
		midlet = this;
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyApp(true);
	}

	/**
	 * Does nothing here; in MIDP it tells the system the MIDlet has paused.
	 */
	public void notifyPaused() {
	}

	// Opens the URL in another app; false when no app takes it.
	public boolean platformRequest(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
