// Stand-in for MIDP's javax.microedition.lcdui.Display: shows a Displayable (a View) as the
// MIDlet activity's content.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	// Called from the MIDlet's constructor, before the activity is attached: only keeps the reference.
	public static Display getDisplay(MIDlet m) {
		// A new Display per call; MIDP keeps one per MIDlet.
		return new Display(m);
	}

	public void setCurrent(final Displayable d) {
		midlet.runOnUiThread(new Runnable() {
			public void run() {
				midlet.setContentView(d);
				d.requestFocus();
			}
		});
	}
}
