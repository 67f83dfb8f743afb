/*
 * Loads and frees the game's static resources: UI images, the font, sprites, each world's actors
 * and the background music. A world is built in steps: createWorld reads the world file into
 * Object and PathName, createWorld0 and createWorld1 load the map and script, and createWorld2
 * adds the face, flash and fog sprites and places the hero; freeWorld clears them again. Around a
 * fight, recordWorldXY snapshots each actor, releaseWorldActor drops slots 3 on, and reSetWorldXY
 * reloads them from the same file and reapplies the snapshot.
 */
package cn.teldafen.fr2;

import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

/**
 * 资源：图片、字库、精灵、世界（地图、角色、脚本）与音乐的载入和释放。
 * Files are read from the classpath: images "<name>.png", sprites "n/<id>.hy" with image "n/<id>",
 * worlds "w/<world>.hy", the font "d/hzk.hy", music "d/<track>.mid".
 */
public class Resourse {

	// 世界角色：0..2 为主角队伍，3 以后为世界中的角色。
	public static MySprite[] Object = new MySprite[3];
	/**
	 * Count of filled actor slots; loops use it, not Object.length, which stays at least 3 even
	 * when a world lists fewer actors.
	 */
	public static int object_length = 0;
	public static short[] PathName;
	public static int[] showObjectIndex = new int[0];

	public static MySprite Ob_Face, Ob_Flash;
	public static MySprite[] Ob_Fog;
	public static int FogIndex = 0;
	private static final int FOG_MAX = 30;

	public static MySprite F_Zhan;
	public static MySprite LingQiObject;
	public static boolean LinCaoRipe = false;

	public static Image[] NumImg;
	public static Image img_Curr, img_FCurr, img_Logo;

	// 字库：每字 24 字节；hzkIndex[文字编号] 为字号串。
	public static byte[] hzk;
	public static short[][] hzkIndex;

	public static byte nCurrentSoundIndex = 1;
	public static byte soundLevel = 0;
	private static MediaPlayer player;
	/**
	 * -1 until a track is prepared; setSound compares it with the requested track to decide
	 * whether the player can be reused.
	 */
	private static byte playerTrack = -1;

	private static byte worldMusic = 1;

	// 战斗前记录的世界状态。
	private static short[][] recordXY;
	private static byte[] recordAction;
	private static boolean[] recordHide;
	private static int recordCamX, recordCamY;

	private static DataInputStream open(String path) throws IOException {
		return new DataInputStream(Util.getInputStream(path));
	}

	/**
	 * Any IOException, such as a missing file, becomes an IllegalStateException, so loading stops
	 * instead of returning null; the name carries no leading slash or extension.
	 */
	public static Image createImage(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			throw new IllegalStateException("image " + name, e);
		}
	}

	public static Image getImage(String name) {
		return createImage(name);
	}

	public static void creatUiImg() {
		NumImg = new Image[4];
		for (int i = 0; i < NumImg.length; i++) {
			NumImg[i] = createImage(Data.UIPATH + "n" + i);
		}
		img_Curr = createImage(Data.UIPATH + "jiantou");
	}

	public static void loadHzk() {
		try {
			DataInputStream in = open(Data.DATAPATH + "hzk.hy");
			// The leading short is the glyph count; at 24 bytes a glyph, a count of 100 gives a
			// 2400-byte table.
			hzk = new byte[in.readShort() * 24];
			in.readFully(hzk);
			hzkIndex = new short[in.readShort()][];
			for (int i = 0; i < hzkIndex.length; i++) {
				hzkIndex[i] = new short[in.readUnsignedByte()];
				for (int j = 0; j < hzkIndex[i].length; j++) {
					hzkIndex[i][j] = in.readShort();
				}
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("font", e);
		}
	}

	private static byte[] readBytes(DataInputStream in, int len) throws IOException {
		byte[] b = new byte[len];
		in.readFully(b);
		return b;
	}

	/**
	 * Reads a sprite file: modules of 6 bytes, frames each of two 4-byte records plus a counted
	 * number of 6-byte ones, and actions each prefixed by its length; each call reads the file and
	 * creates the image anew.
	 */
	public static MySprite loadSpriteArray(String id) {
		try {
			DataInputStream in = open(Data.NPCPATH + id + ".hy");
			byte[][] modules = new byte[in.readUnsignedByte()][];
			for (int i = 0; i < modules.length; i++) {
				modules[i] = readBytes(in, 6);
			}
			byte[][][] frames = new byte[in.readUnsignedByte()][][];
			for (int i = 0; i < frames.length; i++) {
				// The two fixed records come first: a count byte of 3 gives five records of 4, 4,
				// 6, 6 and 6 bytes.
				frames[i] = new byte[2 + in.readUnsignedByte()][];
				for (int j = 0; j < frames[i].length; j++) {
					frames[i][j] = readBytes(in, j < 2 ? 4 : 6);
				}
			}
			byte[][] actions = new byte[in.readUnsignedByte()][];
			for (int i = 0; i < actions.length; i++) {
				actions[i] = readBytes(in, in.readUnsignedByte());
			}
			in.close();
			return new MySprite(createImage(Data.NPCPATH + id), modules, frames, actions);
		} catch (IOException e) {
			throw new IllegalStateException("sprite " + id, e);
		}
	}

	// ***************世界******************//
	/** Reads the world's file: map names, music and its actors; with from 3, only the world actors. */
	private static void loadWorld(int from) {
		try {
			DataInputStream in = open(Data.WORLDPATH + CGame.nowWorldIndex + ".hy");
			MapCam.MapPng = in.readUTF();
			MapCam.MapCoverPng = in.readUTF();
			MapCam.MapHy = in.readShort();
			worldMusic = in.readByte();
			int len = in.readUnsignedByte();
			// Only a full load reallocates, keeping at least three party slots; with from 3 the
			// last full load's arrays are reused, so the file must list the same number of actors.
			if (from == 0) {
				Object = new MySprite[Math.max(len, 3)];
				PathName = new short[len];
			}
			HashMap<Short, MySprite> loaded = new HashMap<Short, MySprite>();
			for (int i = 0; i < len; i++) {
				short id = in.readShort();
				// Each record is read whole even when skipped, so the stream stays aligned on the
				// next one.
				short[] xy = { in.readShort(), in.readShort() };
				byte[] state = readBytes(in, in.readUnsignedByte());
				if (i < from) {
					continue;
				}
				MySprite s = loaded.get(id);
				// The first actor of an id loads the file; later ones copy the cached sprite, and
				// the map then holds that newest copy.
				s = s == null ? loadSpriteArray("" + id) : MySprite.copy(s);
				loaded.put(id, s);
				s.initMySprite(xy, state);
				Object[i] = s;
				PathName[i] = id;
			}
			in.close();
			object_length = len;
		} catch (IOException e) {
			throw new IllegalStateException("world " + CGame.nowWorldIndex, e);
		}
	}

	public static void freeWorld() {
		Object = new MySprite[3];
		object_length = 0;
		PathName = null;
		showObjectIndex = new int[0];
		Ob_Face = null;
		Ob_Flash = null;
		Ob_Fog = null;
		MapCam.freeMap();
		MapCam.resetCamera();
		Script.freeScript();
	}

	public static void createWorld() {
		loadWorld(0);
		showObjectIndex = new int[object_length];
		for (int i = 0; i < object_length; i++) {
			showObjectIndex[i] = i;
		}
	}

	public static void createWorld0() {
		MapCam.loadMap();
	}

	public static void createWorld1() {
		Script.loadScript();
	}

	public static void createWorld2() {
		Ob_Face = loadSpriteArray("" + Data.Face_ID);
		Ob_Face.setVisible(false);
		Ob_Flash = loadSpriteArray("" + Data.FlashM);
		Ob_Flash.setVisible(false);
		Ob_Fog = new MySprite[FOG_MAX];
		Ob_Fog[0] = loadSpriteArray("" + Data.Fog_ID);
		for (int i = 0; i < FOG_MAX; i++) {
			Ob_Fog[i] = i == 0 ? Ob_Fog[0] : MySprite.copy(Ob_Fog[0]);
			Ob_Fog[i].setVisible(false);
		}
		FogIndex = 0;
		Object[0].setPxPy(Hero.initHeroPx, Hero.initHeroPy,
				(byte) (CGame.isHeroFly ? Hero.initHeroAction + 8 : Hero.initHeroAction));
		showObjectIndex = Maths.bubbleUpInit(showObjectIndex);
	}

	public static void freeGame() {
		releaseRecord();
		freeWorld();
	}

	// ***************战斗进出******************//
	public static void recordWorldXY() {
		// Must run before releaseWorldActor, which nulls slots 3 on and lowers object_length.
		recordXY = new short[object_length][];
		recordAction = new byte[object_length];
		recordHide = new boolean[object_length];
		for (int i = 0; i < object_length; i++) {
			recordXY[i] = new short[] { Object[i].getPx(), Object[i].getPy() };
			recordAction[i] = Object[i].getAction();
			recordHide[i] = !Object[i].isVisible();
		}
		recordCamX = MapCam.getCamX();
		recordCamY = MapCam.getCamY();
	}

	/** The world actors (3 on) are dropped for the fight; the party slots stay. */
	public static void releaseWorldActor() {
		for (int i = 3; i < Object.length; i++) {
			Object[i] = null;
		}
		// A world with 12 actors drops to 3; one with fewer keeps its own count.
		object_length = Math.min(object_length, 3);
	}

	public static void reSetWorldXY() {
		// Rereads CGame.nowWorldIndex's file, which resets object_length to the file's count; the
		// loop below indexes the record with it, so the world and its actor count must match the
		// recorded ones.
		loadWorld(3);
		for (int i = 0; i < object_length; i++) {
			Object[i].setPxPy(recordXY[i][0], recordXY[i][1], recordAction[i]);
			Object[i].setVisible(!recordHide[i]);
		}
		MapCam.setCameraXY(recordCamX, recordCamY);
	}

	public static void releaseRecord() {
		recordXY = null;
		recordAction = null;
		recordHide = null;
	}

	// ***************声音******************//
	/** The track named in the loaded world's file; callers ask it for CGame.nowWorldIndex. */
	public static byte getSenceMusic(byte world) {
		return worldMusic;
	}

	public static void setSound(byte track) {
		nCurrentSoundIndex = track;
		try {
			// A new player is made only for a different track; the old one is paused and released
			// first.
			if (player == null || playerTrack != track) {
				hideSoundNotify();
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				player.setDataSource(musicFile(track));
				player.setLooping(true);
				player.prepare();
				playerTrack = track;
			}
			// Volume is soundLevel out of 8: level 4 gives 0.5, level 8 full volume; level 0
			// pauses instead of starting.
			player.setVolume(soundLevel / 8f, soundLevel / 8f);
			if (soundLevel == 0) {
				hideSoundNotify();
			} else if (!player.isPlaying()) {
				player.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void hideSoundNotify() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/** MediaPlayer plays files: the track is copied from the classpath to the cache once. */
	private static String musicFile(byte track) throws IOException {
		File f = new File(Midlet.s_midlet.getCacheDir(), track + ".mid");
		// An existing cache file is used as it is, so a track is copied only on its first use.
		if (!f.exists()) {
			InputStream in = Util.getInputStream(Data.DATAPATH + track + ".mid");
			FileOutputStream out = new FileOutputStream(f);
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			out.close();
			in.close();
		}
		return f.getPath();
	}
}
