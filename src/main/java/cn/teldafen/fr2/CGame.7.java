package cn.teldafen.fr2;

import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class CGame extends Canvas implements Runnable, WebNetEvent {
	public static boolean showSMS = false;
	private static int dialogColor;
	public static FightingGame fg;
	private static RecordStore g_rcData;
	private static Image loading;
	public static boolean openScene = false;
	public static boolean openInlaySave = false;
	public static int s_time = 0;
	private static byte sendTurn = 0;
	public static byte[] smsIdIndex = new byte[18];
	public static boolean smsOn = true;
	public static int loadIndex = 0;
	public static byte nowWorldIndex = 7;
	public static boolean isBossFightingLoop = false;
	public static boolean isFightingLoop = false;
	public static boolean continueScript = false;
	private static char npcDialog[];
	private static int nowHeroCollisionActor = -1;
	private static int nowNpcShowId = -100;
	public static int nowNpcNameId = -1;
	private static final int nameH = 6 + Data.FONT_SPACE;
	private static int preNpcNameId = -1;
	private static int preNpcShowId = -1;
	private static byte dialogType = 0;
	public static boolean openDialog = false;
	private static boolean openStoryHint = false;
	private static int dialog_index_after = 0;
	private static int dialog_index_befor = 0;
	private static String dialogNpcName = "";
	private static int dialogNpcName_Len = 0;
	private static int dialogTime = 0;
	private static int dialogDefColor = 12758616;
	public static boolean firstFight = false;
	private static int ptStrLen = 0;
	private static boolean isGameWin = false;
	private static byte qqPointBoss = 0;
	private static int qqPointBossList = 0;

	private void keyBox() {
		if (smsOn) {
			// Boxes with id 600 or above stay locked until purchase flag 2 is set.
			if (!checkPay(2)) {
				if (Resourse.Object[nowNpcShowId].getBoxId() >= 600) {
					if (showSMS)
						interSmsPage(-4, true);
					else
						Draw.initDoubleMessage("请先按 右软键", 0xff0000,
								"开启[" + smsMenuStr[2] + "]", 0x00ff00);
					return;
				}
			}
		}
		if (!getBoxOpen(Resourse.Object[nowNpcShowId].getBoxId())) {
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemType()"
					+ Resourse.Object[nowNpcShowId].getBoxItemType());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemId()"
					+ Resourse.Object[nowNpcShowId].getBoxItemId());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemNum()"
					+ Resourse.Object[nowNpcShowId].getBoxItemNum());
			switch (Resourse.Object[nowNpcShowId].getBoxItemType()) {
			case 0:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), (byte) -9);
				break;
			case 1:
				initBXBox((byte) 1,
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), (byte) -10);
				break;
			case 2:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), (byte) -11);
				break;
			case 3:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), (byte) -4);
				break;
			// Money boxes pay 100 times the stored count, for example 5 gives 500.
			case 4:
				initMoneyBox(Resourse.Object[nowNpcShowId].getBoxItemNum() * 100);
				break;
			}
			// The box is marked open and hidden, and the collision target is cleared, so the same
			// box cannot be opened twice.
			setBoxOpen(Resourse.Object[nowNpcShowId].getBoxId());
			Resourse.Object[nowNpcShowId].setVisible(false);
			nowHeroCollisionActor = -1;
		}
		return;
	}

	public static void initDialog(String msg, byte type, byte face) {
		npcDialog = new char[msg.length()];
		System.arraycopy(msg.toCharArray(), 0, npcDialog, 0, npcDialog.length);
		int i = 0;
		for (i = 0; i < npcDialog.length - 1; i++) {
			if (npcDialog[i] == '0' && npcDialog[(i + 1)] == '\u952e') {
				npcDialog[i] = '0';
			} else {
				if ((npcDialog[i] == '9') && (npcDialog[(i + 1)] == '\u952e')) {
					npcDialog[i] = '9';
				}
			}
		}
		dialogNpcName = getDialogNpcName(type);
		if (dialogNpcName != null) {
			dialogNpcName_Len = (dialogNpcName.length() * Data.FONT_SIZE_W + 10);
		}
		openDialog = true;
		dialogType = type;

		dialogTime = 0;

		// Face animation is only started for speakers above -5, and never during a boss fight. The
		// first visible object whose NPC id matches is used. A face of 0 becomes 6.
		if ((dialogType > -5) && (!isBossFightingLoop)) {
			for (i = 0; i < Resourse.object_length; i++) {
				if ((Resourse.Object[i].isVisible())
						&& (Resourse.Object[i].getNpcId() == type)) {
					Script.initFaceShow(Resourse.Object[i],
							face == 0 ? (byte) 6 : face, false);
					break;
				}
			}

		} else if (dialogType == -7) {
			openStoryHint = true;
		}
	}

	/**
	 * Maps a dialog speaker id to the name shown on the nameplate. Ids of -7 or below return "",
	 * which leaves no nameplate.
	 */
	private static String getDialogNpcName(byte npcID) {
		String name = "";
		if (npcID > -7)
			switch (npcID) {
			case -1:
				if (GMenu.menu_Head == null) {
					GMenu.menu_Head = Resourse.createImage("h/head");
				}
				// For -1 the index works out to -(-1+1) = 0, the first hero name.
				name = Hero.HeroName[(-(npcID + 1))];
				break;
			// Cases 2, 3 and 28 load their own head image and then fall through to default to take
			// the NPC name.
			case 2:
			case 3:
			case 28:
				if (GMenu.menu_Head == null) {
					GMenu.menu_Head = Resourse.createImage("h/" + npcID);
				}
			default:
				name = Script.NpcName[npcID];
				break;
			case -5:
				name = "提示";
				break;
			case -6:
				name = "任务提示";
			}
		return name;
	}

	private void drawDialog(Graphics g) {
		if (openDialog)
			if (openStoryHint) {
				// The text is held back for two frames after initDialog.
				if (dialogTime < 2) {
					dialogTime += 1;
				} else {
					Draw.drawUIbg(g, 0, 180 - (nameH >> 1) - 4, 640,
							nameH + 8, 0);

					dialog_index_after = drawStr_Center(g, 320,
							180 - Data.FONT_SIZE_H_MID, npcDialog,
							dialog_index_befor, 1, 604, 12758616, 17);
				}
			} else if (dialogTime < 2) {
				dialogTime += 1;
			} else {
				int color = 12758616;
				boolean isCenter = false;
				if (dialogType == -5) {
					color = 16711680;
				} else if (dialogType == -6) {
					color = 65280;
				}
				// dialogNpcName_Len is the name length times the font width, plus 10, so any value
				// over 10 means a non-empty name.
				if ((dialogNpcName_Len > 10) && (dialogNpcName != null)) {
					if (GMenu.menu_Head != null) {
						Draw.drawUIbox(g, 640 - dialogNpcName_Len - 10,
								288 - nameH + 1, dialogNpcName_Len + 10, nameH,
								0);

						Draw.drawString(g, dialogNpcName, 640
								- (dialogNpcName_Len >> 1) - 5, 288
								- (nameH >> 1) + 1, 3, color);

						Draw.DrawImage(g, GMenu.menu_Head, 0, 0, 295, 36);
					} else if (isCenter) {
						Draw.drawUIbox(g, 0, 108 - nameH + 1, dialogNpcName_Len
								+ 10, nameH, 0);

						Draw.drawString(g, dialogNpcName,
								(dialogNpcName_Len >> 1) + 5, 108 - (nameH >> 1)
										+ 1, 3, color);
					} else {
						Draw.drawUIbox(g, 0, 288 - nameH + 1, dialogNpcName_Len
								+ 10, nameH, 0);

						Draw.drawString(g, dialogNpcName,
								(dialogNpcName_Len >> 1) + 5, 288 - (nameH >> 1)
										+ 1, 3, color);
					}
				}
				if (isCenter) {
					Draw.SetClip(g);
					Draw.DrawImage(g, Draw.imgDialogBG, 3, 0, 180, 36);
					Draw.DrawImage(g, Draw.imgDialogBG, 0, 0, 108, 20);

					dialog_index_after = drawStr(g, 10, 144, npcDialog,
							dialog_index_befor, 2, 620, color, 33);
				} else {
					Draw.SetClip(g);
					Draw.DrawImage(g, Draw.imgDialogBG, 3, 0, 360, 36);
					Draw.DrawImage(g, Draw.imgDialogBG, 0, 0, 288, 20);

					dialog_index_after = drawStr(g, 10, 324, npcDialog,
							dialog_index_befor, 2, 620, color, 36);
				}
			}
	}

	private void keyDialog() {
		if (!openDialog) {
			Script.checkDialog();
		} else if (dialogTime >= 2) {
			if (dialog_index_after < npcDialog.length) {
				// The next page starts where the last one stopped and keeps the colour that was
				// active at the break.
				dialog_index_befor = dialog_index_after;
				dialogDefColor = dialogColor;
			} else {
				// Last page: reset all dialog state before resuming the script, since runScript
				// may open a new dialog.
				dialogDefColor = 12758616;
				npcDialog = null;
				dialog_index_after = 0;
				dialog_index_befor = 0;
				openDialog = false;
				openStoryHint = false;
				Script.breakFace();

				if (nowNpcShowId == -6) {
					nowNpcNameId = preNpcNameId;
					nowNpcShowId = preNpcShowId;
				}
				if (continueScript) {
					if (GMenu.menu_Head != null) {
						GMenu.menu_Head = null;
					}
					continueScript = false;
					Script.runScript();
				}
			}
		}
	}

	// '#' plus a digit selects a colour, '$' restores the default colour,
	// '^' starts a new line
	public int drawStr(Graphics g, int x, int y, char[] data, int fCount,
			int count, int screen_width, int color, int anchor) {
		g.setColor(color);
		g.setFont(Data.FONT_SMALL);

		int size = data.length;

		int i = 0;
		for (i = 0; i < count; i++) {
			int fwidth = 0;
			while (fCount <= size - 1) {
				if (data[fCount] == '#') {
					int colorCount = Integer.parseInt(String
							.valueOf(data[(fCount + 1)]));
					switch (colorCount) {
					case 1:
						dialogColor = 16777215;
						break;
					case 2:
						dialogColor = 16711680;
						break;
					case 3:
						dialogColor = 65280;
						break;
					case 4:
						dialogColor = 255;
						break;
					case 5:
						dialogColor = 16776960;
						break;
					case 6:
						dialogColor = 16711935;
						break;
					case 7:
						dialogColor = 65535;
					}
					g.setColor(dialogColor);
					fCount++;
					fCount++;
					continue;
				}
				if (data[fCount] == '$') {
					g.setColor(12758616);
					fCount++;
					dialogColor = 12758616;
					continue;
				}
				if (data[fCount] == '^') {
					// A '^' that ends the text returns at once, so the caller sees the text as
					// finished.
					fCount++;
					if (fCount > size - 1) {
						return fCount;
					}
					break;
				}
				g.drawChar(data[fCount], x + fwidth, Data.FONT_SPACE
						* i + y, anchor);
				fwidth += Data.FONT_SIZE_W;
				fCount++;
				if (fCount > size - 1) {
					return fCount;
				}
				// Breaks to a new line before the next glyph would pass screen_width.
				if (fwidth >= screen_width
						- Data.FONT_SMALL.charWidth(data[fCount]))
					break;
			}
		}
		return fCount;
	}

	/**
	 * Widens the run one char at a time until it reaches screen_width, then draws one char fewer.
	 * Each line is centred on x by the anchor.
	 */
	public int drawStr_Center(Graphics g, int x, int y, char[] data,
			int fCount, int count, int screen_width, int color, int anchor) {
		g.setColor(color);
		g.setFont(Data.FONT_SMALL);

		int size = data.length;

		int i = 0;
		for (i = 0; i < count; i++) {
			for (int j = 1; fCount < size; j++) {
				int fwidth = Data.FONT_SMALL.charsWidth(data, fCount, j);
				if (fwidth >= screen_width) {
					g.drawChars(data, fCount, j - 1, x, y
							+ Data.FONT_SPACE * i, anchor);
					fCount += j - 1;

					break;
				}
				if (fCount + j >= size) {
					g.drawChars(data, fCount, j, x, y + Data.FONT_SPACE * i,
							anchor);
					fCount += j;

					return fCount;
				}
			}
		}
		return fCount;
	}

	private static void InitGameNext() {
		InitLoadGame();

		isBossFightingLoop = false;
		isFightingLoop = false;
	}

	private void DrawGameNext(Graphics g) {
		DrawLoadGame(g);
	}

	private void KeyGameNext() {
		Resourse.hideSoundNotify();

		Resourse.freeGame();

		InitMainMenuRes();

		Resourse.setSound((byte) 1);
		closeShutter(4);
	}

	private static void InitFightEnd() {
		InitLoadGame();
	}

	private void DrawFightEnd(Graphics g) {
		DrawLoadGame(g);
	}

	/**
	 * Fight teardown is spread over frames by s_time: sound at 2, fight resources at 6, world
	 * position at 10, music at 14, and the state switch at 20.
	 */
	private void KeyFightEnd() {
		switch (s_time) {
		case 2:
			Resourse.hideSoundNotify();
			break;
		case 6:
			if (fg != null) {
				fg.freeFightingRes();
				fg = null;
			}
			break;
		case 10:
			Resourse.reSetWorldXY();
			break;
		case 14:
			Resourse.setSound(Resourse.getSenceMusic(nowWorldIndex));
			break;
		case 20:
			if (isBossFightingLoop) {
				closeShutter(9);
				Script.runScript();
			} else if (isFightingLoop) {
				closeShutter(10);
			}
			if (firstFight) {
				Hero.initEqu(false);
			}
			if (loading != null) {
				loading = null;
			}
			Resourse.releaseRecord();

			isBossFightingLoop = false;
			isFightingLoop = false;
			break;
		default:
			break;
		}
	}

	public static void InitGamePause() {
		for (int i = 0; i < 6; i++)
			FightingGame.getBuffPro(i);
	}

	private void DrawGamePause(Graphics g) {
		switch (GMenu.returnPage) {
		case 8:
			fg.drawFighting(g);
			break;
		default:
			MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
			Draw.drawSceneSprite(g);
		}

		GMenu.drawGMenu(g);
		drawDialog(g);
	}

	private void KeyGamePause() {
		if (openDialog) {
			if ((KeyPad.touchScreen()) || (IsKeyPressed(196640)))
				keyDialog();
		} else {
			GMenu.keyGMenu();
		}
	}

	private static void InitFinishGame() {
		isGameWin = false;
	}

	private void DrawFinishGame(Graphics g) {
		MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
		Draw.drawSceneSprite(g);

		Draw.SetClip(g, 232, 78, 176, 204);
		if (isGameWin) {
			Draw.drawThinString(g, "-点击屏幕继续-", 320, 160, 17, 12758616, 0);
		} else {
			for (int i = 0; i < ptStrLen; i++) {
			}
		}
	}

	private void KeyFinishGame() {
		if (isGameWin) {
			if (IsAnyKeyPressed()) {
				SetGameStatus(9);
				Script.runScript();
			}
		} else if (s_time >> 1 > 25 * ptStrLen + 102) {
			isGameWin = true;
		}

		if (IsKeyHold(33024)) {
			s_time += 4;
		}
	}

	private static void InitFreeGame() {
	}

	private void DrawFreeGame(Graphics g) {
		drawMenuBG(g);
		Draw.drawCommand(g, true, true);
		Draw.drawUIbox(g, 240, 150, 160, 60, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[75], 320, 180, 16777215, -1, 3);
	}

	private void KeyFreeGame() {
		if (IsKeyPressed(196640))
			Quit();
		else if (IsKeyPressed(262144))
			SetGameStatus(4);
	}

	public static void getBossPoint(int bossID) {
		// Each boss is tracked by its own bit, so it awards points only once; 7 points are added
		// per new boss and the list is saved straight away. bossID must stay within 0..31 for the
		// int shift. qqPointBoss is a byte, so the running total wraps once it passes 127.
		if ((qqPointBossList & 1 << bossID) == 0) {
			qqPointBossList |= 1 << bossID;
			qqPointBoss = (byte) (qqPointBoss + 7);
			saveQQPoint(false);
		}
	}

	/**
	 * Only load slots 0 and 1 have a store. Any other loadIndex skips saving.
	 */
	public static void mustSaveGame() {
		switch (loadIndex) {
		case 0:
			saveRMS("frxxz2_l1");
			break;
		case 1:
			saveRMS("frxxz2_l2");
			break;
		default:
			break;
		}
	}

	/**
	 * Record 1 of "frxxz2_l3" holds 18 purchase flags, then sendTurn in the last byte. A record of
	 * 18 bytes or fewer leaves sendTurn unchanged. An empty record clears every flag.
	 */
	public static boolean loadRMSsms() {
		boolean result = false;
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);

			if (g_rcData.getNumRecords() < 1) {
				return result;
			}
			int size = g_rcData.getRecordSize(1);
			if (size == 0) {
				for (int i = 0; i < 18; i++)
					smsIdIndex[i] = 0;
				sendTurn = 0;
				return result;
			}
			byte[] loadSms = g_rcData.getRecord(1);
			for (int i = 0; i < 18; i++) {
				smsIdIndex[i] = loadSms[i];
			}
			if (size > 18)
				sendTurn = loadSms[(size - 1)];
			if (checkPay(14)) {
				FightingGame.EXP_MUL = 2;
			}
			if (checkPay(16)) {
				openInlaySave = true;
			}
			if (checkPay(0)) {
				showSMS = true;
				openScene = true;
			} else {
				showSMS = false;
			}
			g_rcData.closeRecordStore();
			System.gc();
			return true;
		} catch (Exception e) {
			return result;
		} finally {
			// The store may already be closed here. Closing again throws a RecordStoreException,
			// which is ignored on purpose.
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
	}

	/**
	 * Always writes 19 bytes: the 18 flags, then sendTurn. On the first save addRecord creates the
	 * record, which then becomes record 1 for later setRecord calls.
	 */
	public static boolean saveRMSsms() {
		boolean result = true;
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);

			boolean create = false;
			int recordSize = g_rcData.getNumRecords();
			if (recordSize < 1) {
				create = true;
			}
			byte[] saveSms = new byte[19];
			for (int i = 0; i < 18; i++) {
				saveSms[i] = smsIdIndex[i];
			}
			saveSms[18] = sendTurn;
			if (create)
				g_rcData.addRecord(saveSms, 0, saveSms.length);
			else
				g_rcData.setRecord(1, saveSms, 0, saveSms.length);
			g_rcData.closeRecordStore();
		} catch (Exception e) {
			result = false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		return result;
	}

	public static byte[][] rmsIndex = { { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } };
	public static byte rmsNewIndex = -1;

	/**
	 * The in-memory slot index is reset before the store is opened. If the store has no record
	 * yet, the reset stays and false is returned.
	 */
	public static boolean deletRMS(int rms) {
		boolean result = false;

		rmsNewIndex = -1;
		rmsIndex[rms] = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1 };
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l0", true);
			if (g_rcData.getNumRecords() < 1) {
				return result;
			}
			byte[] buffer = saveRMS_del_loaderIndex();
			g_rcData.setRecord(1, buffer, 0, buffer.length);
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception e) {
			return result;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		return true;
	}

	private static byte saveId = 0;

	/**
	 * The store name picks the parser. The two save slots also set saveId (0 or 1). Any other name
	 * reads the record and changes nothing.
	 */
	public static boolean loadRMS(String rms) {
		boolean result = false;
		try {
			g_rcData = RecordStore.openRecordStore(rms, true);

			if (g_rcData.getNumRecords() < 1) {
				return result;
			}
			int size = g_rcData.getRecordSize(1);
			if (size == 0) {
				return result;
			}
			byte[] bs = new byte[size];

			byte[] buffer = g_rcData.getRecord(1);
			if (rms.equals("frxxz2_l1")) {
				saveId = 0;
				loadRMS_key(buffer);
			} else if (rms.equals("frxxz2_l2")) {
				saveId = 1;
				loadRMS_key(buffer);
			} else if (rms.equals("frxxz2_l0")) {
				loadRMS_loaderIndex(buffer);
			}
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		result = true;
		return result;
	}
}
