// Stand-in for MIDP's javax.microedition.lcdui.game.Sprite: only the transform constants.
package javax.microedition.lcdui.game;

public class Sprite {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
}
