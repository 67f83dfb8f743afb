// Stand-in for MIDP's javax.microedition.lcdui.Displayable: here an android.view.View, so that
// Display.setCurrent can show it as the activity's content.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

public abstract class Displayable extends View {

	protected Displayable(Context context) {
		super(context);
	}
}
