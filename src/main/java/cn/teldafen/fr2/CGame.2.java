package cn.teldafen.fr2;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;

public class CGame extends Canvas implements Runnable, WebNetEvent {

	public static int smsRetrunPage;
	public static String SP_ID;

	public static FightingGame fg;

	public static int s_gameStatus = 1;
	public static int s_keyPressed = 0;

	public static byte[] smsIdIndex = new byte[18];

	public static byte[] sendPrice = { 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, };

	private static byte smsIntro_pageRowNum;
	private static byte smsIntro_row;
	private static byte smsIntro_rowPoint;
	private static short smsIntro_width;
	private static String smsNo;
	private static int smsPage;
	private static int smsState;
	private static String smsText;
	private static int sms_mode;
	private static int smsPrice = 2;
	static PreSMSReturn pre = null;
	private static char[][] smsIntro = new char[50][];
	private static boolean openSmsCode = false;
	private static boolean other = false;
	public static boolean isSmsMenu = false;
	private static int smsId = 0;
	private static byte[] smsArray = new byte[1];
	private static byte smsPayMax = -1;
	private static int payMax_X = 0;

	public static void Sleep(int nTimes) {
		try {
			Thread.sleep(nTimes);
		} catch (Exception e) {
		}
	}

	private void mainLogic() {

		// While an error or confirm message is on screen, no state handles input, so key bits stay
		// set until the message is closed.
		if (Draw.isErrorMessage || Draw.isDoubleMessage) {
			return;
		} else {
			switch (s_gameStatus) {
			case -2:
				KeyGameBuy();
				break;
			case -1:
				KeyBbxLoad();
				break;
			case 1:
				KeyLogoShow();
				break;
			case 3:
				KeySoundOption();
				break;
			case 4:
				KeyMainMenu();
				break;
			case 5:
				KeyHelpAbout();
				break;
			case 6:
				KeyModeMenu();
				break;
			case 7:
				KeyLoadGame();
				break;
			case 8:
				KeyGameFightingLoop();
				break;
			case 9:
			case 18:
				if (!Script.waitScript()) {
					KeyGameFilmLoop();
				}
				break;
			case 10:
				if (!Script.waitScript()) {
					KeyGameSceneLoop();
				}
				break;
			case 11:
				KeyGamePause();
				break;
			case 12:
				KeyFreeGame();
				break;
			case 13:
				KeyGameNext();
				break;
			case 14:
				KeyFightEnd();
				break;
			case 15:
				KeyFinishGame();
				break;
			case 16:
				KeyHiScore();
				break;
			case -5:
				// The pause screen waits for a touch, then goes back to the page saved in
				// pausePageIndex. Sound is restored unless that page is -2 or -4.
				if (KeyPad.touchScreen()) {
					if ((pausePageIndex != -2) && (pausePageIndex != -4))
						Resourse.setSound(Resourse.nCurrentSoundIndex);
					SetGameStatus(pausePageIndex);
				}
				break;
			}
			return;
		}
	}

	private int pausePageIndex = -1;

	protected void paint(Graphics g) {
		paintGame(g);
	}

	private void paintGame(Graphics g) {
		switch (s_gameStatus) {
		case -2:
			DrawGameBuy(g);
			break;
		case -1:
			DrawBbxLoad(g);
			break;
		case 1:
			DrawLogoShow(g);
			break;
		case 3:
			DrawSoundOption(g);
			break;
		case 4:
			DrawMainMenu(g);
			break;
		case 5:
			DrawHelpAbout(g);
			break;
		case 6:
			DrawModeMenu(g);
			break;
		case 7:
			DrawLoadGame(g);
			break;
		case 8:
			DrawGameFightingLoop(g);
			break;
		case 9:
			DrawGameFilmLoop(g);
			break;
		case 18:
			DrawGameFilmLoop(g);
			// State 18 draws the film scene first, then overlays it. Only one of the task box,
			// dialog or option panel is drawn, in that order of priority.
			if (!isPaintShutter)
				Draw.fillScreen(g, 0);

			if (openTaskBox) {
				drawTaskBox(g);
				break;
			} else if (openDialog) {
				drawDialog(g);
				break;
			} else {
				if (isOptionSet)
					drawOption(g);
				break;
			}
		case 10:
			DrawGameSceneLoop(g);
			drawSmsObject(g);
			Draw.drawHeroLQAdd(g);
			break;
		case 11:
			DrawGamePause(g);
			break;
		case 12:
			DrawFreeGame(g);
			break;
		case 13:
			DrawGameNext(g);
			break;
		case 14:
			DrawFightEnd(g);
			break;
		case 15:
			DrawFinishGame(g);
			break;
		case 16:
			DrawHiScore(g);
			break;
		case -5:
			Draw.fillScreen(g, 0);
			Draw.drawString(g, "\u6e38\u620f\u6682\u505c", 320, 180,
					Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
			Draw.drawString(g, "\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", 320,
					358, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
			break;
		}
		// These overlays are drawn after every state, so they always sit on top of the page drawn
		// above.
		Draw.drawErrorMessage(g);
		Draw.drawDoubleMessage(g);
		interludeEffect(g);
		drawShowSpirit(g);
		KeyPad.drawPointer5800(g);
	}

	protected void keyPressed(int keyCode) {

		// While a script holds the keys, presses are dropped. Releases still clear bits, so no key
		// can stick on.
		if (Script.scriptKeyHold) {
			return;
		} else {
			// s_keyPressed is a bitmask with one bit per mapped key. Unmapped keys map to 0 and
			// leave it unchanged.
			s_keyPressed |= GetDeviceKey(keyCode);
			return;
		}
	}

	protected void keyReleased(int keyCode) {

		s_keyPressed &= ~GetDeviceKey(keyCode);
	}

	public static boolean IsKeyHold(int nKey) {

		return (s_keyPressed & nKey) != 0;
	}

	/**
	 * Any hit clears every key and the pointer position, not only nKey. A second check in the same
	 * frame therefore returns false.
	 */
	public static boolean IsKeyPressed(int nKey) {

		boolean bPressed = (s_keyPressed & nKey) != 0;
		if (bPressed)
			ClearKey();
		return bPressed;
	}

	public static boolean IsAnyKeyPressed() {

		boolean bPressed = s_keyPressed != 0;
		if (bPressed)
			ClearKey();
		return bPressed;
	}

	public static void ClearKey() {
		KeyPad.releasePointer5800();
		s_keyPressed = 0;
		KeyPad.currPointerX = -1;
		KeyPad.currPointerY = -1;

	}

	/**
	 * Maps device key codes to game key bits. The negative codes are soft and direction keys and
	 * are matched by raw value.
	 */
	private static int GetDeviceKey(int nKey) {

		switch (nKey) {
		case -7:
			return 262144;

		case -6:
			return 131072;

		case -5:
			return 65536;

		case -4:
			return 8192;

		case -3:
			return 4096;

		case -2:
			return 32768;

		case -1:
			return 16384;

		case Canvas.KEY_POUND:
			return 1024;

		case Canvas.KEY_STAR:
			return 1;

		case Canvas.KEY_NUM7:
			return 32;

		case Canvas.KEY_NUM9:
			return 2048;

		default:
			return 0;
		}
	}

	public static void config() {
		sms_mode = 1;
		smsOn = true;
		openSmsCode = false;
		SetGameStatus(-1);
	}

	/**
	 * Gives the number of messages needed for a purchase, using integer division. For example,
	 * price 4 with smsPrice 2 gives 2.
	 */
	private static int sendNum(int index) {
		return sendPrice[index] / smsPrice;
	}

	private static int sendPirce(int index) {
		return sendPrice[index];
	}

	private static void checkSmsInfo() {
		// A purchase that is already paid shows no prompt. At the spending limit, the offer text
		// replaces the billing contents.
		if (!checkPay(smsArray[smsId])) {
			if (checkPayMax()) {
				smsInfo = new String[] { "\u60a8\u5df2\u8fbe\u6d88\u8d39\u4e0a\u9650\u7acb\u5373\u514d\u8d39\u83b7\u5f97?" };
			} else if (firstSend()) {
				pre = WebNetInterface.PreSMSBillingPoint(getSmsCode());
				smsInfo = new String[] { pre.m_contents };
				System.out.println("++++++++++++++++" + pre.m_contents);
				pre = null;
			} else {
				pre = WebNetInterface.PreSMSBillingPoint(getSmsCode());
				smsInfo = new String[] { pre.m_contents };
				System.out.println("----------------" + pre.m_contents);
				pre = null;
			}
			initSmsIfo_qq();
		}
	}

	private static void setSmsIntro(short width) {
		other = false;
		smsIntro_row = 0;
		// Sets how many rows fit on one page in a 310 pixel area. For example, FONT_SIZE_H 20
		// gives 310 / 25 = 12 rows.
		smsIntro_pageRowNum = (byte) (310 / (Data.FONT_SIZE_H + 5));
		smsIntro_width = width;
		smsIntro_rowPoint = 0;
	}

	/** Splits the text into rows at line breaks, '&' and the row width. */
	private static void smsIntro_add(char[] charArray) {
		// index is where the current row starts. len is the pixel width measured so far. Rows are
		// written into smsIntro, which holds at most 50 of them.
		int index = 0;
		int len = 0;
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '\r' && i != charArray.length - 1
					&& charArray[i + 1] == '\n') {
				smsIntro[smsIntro_row] = new char[i - index];
				for (int j = 0; j < smsIntro[smsIntro_row].length; j++) {
					smsIntro[smsIntro_row][j] = charArray[index + j];
				}
				// Skips both the CR and the LF. The loop's own i++ then steps past the first
				// character of the new row, so len is seeded with that character's width here.
				i += 2;
				index = i;
				smsIntro_row++;
				if (i < charArray.length) {
					len = Data.FONT_SMALL.charWidth(charArray[i]);
				}
			} else {
				if (charArray[i] == '\n' || charArray[i] == '&') {
					smsIntro[smsIntro_row] = new char[i - index];
					for (int j = 0; j < smsIntro[smsIntro_row].length; j++) {
						smsIntro[smsIntro_row][j] = charArray[index + j];
					}
					// '\n' and '&' both end a row. As with CRLF, the next character's width is
					// counted ahead because the loop skips it.
					i++;
					index = i;
					smsIntro_row++;
					if (i < charArray.length) {
						len = Data.FONT_SMALL.charWidth(charArray[i]);
					}
					continue;
				}
				len += Data.FONT_SMALL.charWidth(charArray[i]);
				// The row overflows at character i. The row ends just before i, and i starts the
				// next row, so len restarts at i's width.
				if (len > smsIntro_width) {
					smsIntro[smsIntro_row] = new char[i - index];
					for (int j = 0; j < smsIntro[smsIntro_row].length; j++) {
						smsIntro[smsIntro_row][j] = charArray[index + j];
					}
					index = i;
					smsIntro_row++;
					len = Data.FONT_SMALL.charWidth(charArray[i]);
					continue;
				}
				// The last character closes the final row and is included in it, hence the +1.
				if (i == charArray.length - 1) {
					smsIntro[smsIntro_row] = new char[i - index + 1];
					for (int j = 0; j < smsIntro[smsIntro_row].length; j++) {
						smsIntro[smsIntro_row][j] = charArray[index + j];
					}
					smsIntro_row++;
				}
			}
		}
	}

	private static void getSmsIndex() {
		loadRMSsms();
	}

	public static void InitLvPing() {
		Resourse.F_Zhan = Resourse.loadSpriteArray("306");
		Resourse.F_Zhan.setVisible(false);
		Resourse.LingQiObject = Resourse.loadSpriteArray("304");
		Resourse.LingQiObject.setVisible(true);
	}

	private static void checkSmsCode() {
		// smsState 99 is set before the price or text is worked out, so the buy screen shows its
		// waiting text until another state is set.
		smsState = 99;
		if (sms_mode == 1) {
			// In mode 1 only smsPrice is chosen, at 4 or 2. In the other mode the number and text
			// are built from sms2 and SP_ID, and the price is fixed at 2.
			switch (smsArray[smsId]) {
			case 0:
			case 13:
				smsPrice = 4;
				break;
			case 1:
			case 2:
			case 11:
			case 14:
			case 16:
				smsPrice = 2;
				break;
			case 5:
				smsPrice = 2;
				break;
			case 6:
			case 8:
			case 9:
			case 10:
				smsPrice = 2;
				break;
			default:
				smsPrice = 4;
				break;
			}
		} else {
			String code;
			switch (smsArray[smsId]) {
			case 0:
				code = "01 01";
				break;
			case 1:
				code = "04 03";
				break;
			case 2:
				code = "10 04";
				break;
			case 5:
				code = "06 09";
				break;
			case 6:
				code = "03 02";
				break;
			case 8:
				code = "05 08";
				break;
			case 9:
				code = "16 10";
				break;
			case 10:
				code = "02 11";
				break;
			case 11:
				code = "15 07";
				break;
			case 14:
				code = "13 06";
				break;
			case 16:
				code = "12 05";
				break;
			default:
				code = "01 01";
				break;
			}
			byte smsType = smsArray[smsId];
			smsNo = sms2[1];
			smsText = sms2[0] + SP_ID + code + " Z600";
			smsPrice = 2;
		}
	}

	private boolean smsCode() {
		MessageConnection ms = null;
		boolean sent = false;
		try {
			ms.send(null);
			sent = true;
		} catch (Exception e) {
		}
		return sent;
	}

	private void drawSmsObject(Graphics g) {
		if (smsOn && !openDialog && nowHeroCollisionActor == -1) {
		}
	}

	/**
	 * A value below -99 in smsIdIndex marks an item as owned. Item 3 counts as owned once hero
	 * level 0 passes 95. Below that level, a negative mark is reset to 0. Item 1 is also free
	 * while isHeroFly_free is set.
	 */
	public static boolean checkPay(int id) {
		if (id == 3) {
			if (Hero.getLV(0) > 95) {
				smsIdIndex[id] = -100;
			} else if (smsIdIndex[id] < 0) {
				smsIdIndex[id] = 0;
			}
		}
		return (id == 1 && isHeroFly_free) || smsIdIndex[id] < -99;
	}

	public static int payNum(int id) {
		// A negative entry, including the owned mark, reads as a count of 1.
		return smsIdIndex[id] < 0 ? 1 : (int) smsIdIndex[id];
	}

	public static boolean checkPayScene(int nextScene) {
		// Entering scene 1 needs item 0. Without it the buy page opens and the scene change is
		// refused.
		if (smsOn && nextScene == 1 && !checkPay(0)) {
			interSmsPage(-5, true);
			return false;
		}
		return true;
	}

	public static void interSmsPage(int page, boolean firstInter) {
		Resourse.hideSoundNotify();
		smsPage = page;
		// smsRetrunPage is not overwritten when the buy screen is entered from itself. This keeps
		// the page to return to.
		if (s_gameStatus != -2) {
			smsRetrunPage = s_gameStatus;
		}
		smsId = 0;
		// Negative pages offer a single item and load its text at once. Page 1 opens the scrolling
		// menu of several items.
		switch (smsPage) {
		case -12:
			smsArray = new byte[] { 8 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -11:
			smsArray = new byte[] { 13 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -10:
			smsArray = new byte[] { 4 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -9:
			smsArray = new byte[] { 12 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -8:
			smsArray = new byte[] { 11 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -7:
			smsArray = new byte[] { 9 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -6:
			smsArray = new byte[] { 5 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -5:
			smsArray = new byte[1];
			isSmsMenu = false;
			getSmsCont();
			break;
		case -4:
			smsArray = new byte[] { 2 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -3:
			smsArray = new byte[] { 7 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -2:
			smsArray = new byte[] { 10 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case -1:
			smsArray = new byte[] { 1 };
			isSmsMenu = false;
			getSmsCont();
			break;
		case 1:
			smsArray = new byte[] { 12, 6, 8, 1, 11, 5, 2, 14, 16 };
			isSmsMenu = true;
			break;
		}
		// The length is recorded after smsArray is replaced, so it always matches the current
		// list.
		smsNowLen = smsArray.length;
		if (firstInter) {
			SetGameStatus(-2);
		}
	}

	private static void InitGameBuy() {
	}

	private void DrawGameBuy(Graphics g) {
		if (isSmsMenu) {
			// The menu is drawn over a frame of the page it came from, either a fight or the map.
			switch (smsRetrunPage) {
			case 8:
				fg.drawFighting(g);
				break;
			case 10:
				MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
				Draw.drawSceneSprite(g);
				break;
			}
			if (smsArray.length <= 3) {
				Draw.drawBox(g, 232, 78, 176, 213, 6, 669251, 931914, 2867654);
			} else {
				Draw.drawBox(g, 232, 78, 176, 204, 6, 669251, 931914, 2867654);
			}
			if (isShop) {
				for (int i = 0; i < shopMenu.length; i++) {
					Draw.drawBox(g, 290, i * 30 + 147, 60, 20, 6, 669251,
							shopMenuIndex == i ? 5263954 : 931914, 2867654);
					Draw.drawHZ(g, Resourse.hzkIndex[shopMenu[i]], 320,
							i * 30 + 150 + 8, 12758616, -1, 3);
				}
				return;
			}
			if (smsArray.length <= 3) {
				for (int i = 0; i < smsArray.length; i++) {
					Draw.drawUIbox(g, 242, i * 28 + 140, 140, 26,
							i == smsId ? 14 : 15);
					Draw.drawString(g, smsMenuStr[smsArray[i]], 312,
							i * 28 + 140 + 13, 3, i == smsId ? 9549003
									: 16381930);
				}
			} else if (smsId >= smsArray.length - 3) {
				int start = smsArray.length - 6;
				for (int i = start; i < smsArray.length; i++) {
					Draw.drawUIbox(g, 242, (i - start) * 30 + 97, 140, 22,
							i == smsId ? 15 : 16);
					int color;
					if (smsMenuStr[smsArray[i]].equals("\u8054\u7f51\u6311\u6218")) {
						color = 16711680;
					} else if (i == smsId) {
						color = 9549003;
					} else {
						color = 16381930;
					}
					Draw.drawString(g, smsMenuStr[smsArray[i]], 312,
							(i - start) * 30 + 98 + 11, 3, color);
				}
			} else {
				int start;
				// Otherwise the selection stays on the fourth visible row once it passes index 3.
				if (smsId <= 3) {
					start = 0;
				} else {
					start = smsId - 3;
				}
				for (int i = start; i < start + 6; i++) {
					Draw.drawUIbox(g, 242, (i - start) * 30 + 97, 140, 22,
							i == smsId ? 15 : 16);
					int color;
					if (smsMenuStr[smsArray[i]].equals("\u8054\u7f51\u6311\u6218")) {
						color = 16711680;
					} else if (i == smsId) {
						color = 9549003;
					} else {
						color = 16381930;
					}
					Draw.drawString(g, smsMenuStr[smsArray[i]], 312,
							(i - start) * 30 + 98 + 11, 3, color);
				}
			}
			if (smsArray.length <= 3) {
				if (smsArray.length != 1) {
					Draw.drawScrollBar(g, 390, 145, 168, smsArray.length,
							smsId, 0, 4941954);
				}
			} else {
				Draw.drawScrollBar(g, 390, 96, 158, smsArray.length, smsId,
						0, 4941954);
			}
		} else {
			Draw.fillScreen(g, 2634042);
			drawPayMax(g);
			switch (smsState) {
			case -3:
				drawSmsSimpleStr(g, "\u8d2d\u4e70\u5931\u8d25!",
						"\u91cd\u65b0\u8d2d\u4e70\uff1f");
				Draw.drawInterWord(g, "\u786e\u5b9a", "\u8fd4\u56de", 65280);
				break;
			case -2:
				drawSmsSimpleStr(g, "\u8d2d\u4e70\u6210\u529f!",
						"\u8bf7\u6ce8\u610f\u5b58\u76d8");
				Draw.drawInterWord(g, "\u786e\u5b9a", "", 12758616);
				break;
			case -1:
				if (checkPayMax()) {
					drawSmsSimpleStr(g, "\u8bf7\u7a0d\u5019", "");
					break;
				}
				drawSmsSimpleStr(g, "\u53d1\u9001\u4e2d,\u8bf7\u7a0d\u5019", "");
				break;
			case 0:
				drawSmsPreSend(g);
				break;
			case 99:
				drawSmsSimpleStr(g, "\u6e38\u620f\u66f4\u65b0",
						"\u8bf7\u7a0d\u540e");
				break;
			}
		}
	}

	private void drawSmsSimpleStr(Graphics g, String s1, String s2) {
		Draw.drawString(g, s1, 320, 128, 17, 12758616);
		Draw.drawString(g, s2, 320, 153, 17, 16711680);
	}

	/** Scrolls the spending limit notice across the top of the screen. */
	private void drawPayMax(Graphics g) {
		// The banner only shows when a spending limit is set (smsPayMax > 0).
		if (smsPayMax > 0) {
			if (checkPayMax()) {
				Draw.drawString(
						g,
						"\u60a8\u5df2\u8fbe\u5230\u6700\u9ad8\u6d88\u8d39\u91d1\u989d,\u672c\u6e38\u620f\u5c06\u4e0d\u518d\u6536\u53d6\u4efb\u4f55\u5f62\u5f0f\u7684\u8d39\u7528.",
						640 - payMax_X, 2, 20, 65280);
			} else {
				Draw.drawString(
						g,
						"\u6d88\u8d39\u4e0a\u9650:"
								+ (int) smsPayMax
								+ "\u5143,\u60a8\u5df2\u6d88\u8d39:"
								+ (int) smsIdIndex[17]
								+ "\u5143,\u8fbe\u5230\u6d88\u8d39\u4e0a\u9650\u540e\u4e0d\u518d\u6536\u53d6\u4efb\u4f55\u5f62\u5f0f\u7684\u8d39\u7528.",
						640 - payMax_X, 2, 20, 16711680);
			}
			// The text moves 2 pixels left per frame. x runs from 640 down to -400 and then wraps
			// back to the right edge.
			payMax_X += 2;
			if (payMax_X > 1040) {
				payMax_X = 0;
			}
		}
	}

	private static boolean checkPayMax() {
		// Slot 17 of smsIdIndex holds the amount spent. The limit applies only when smsPayMax is
		// positive.
		return smsPayMax > 0 && smsIdIndex[17] >= smsPayMax;
	}

	private void drawChar(Graphics g, char[] ch, int setOff, int length,
			int x, int y, int l, int color) {
		g.setFont(Data.FONT_SMALL);
		g.setColor(color);
		g.drawChars(ch, setOff, length, x, y, l);
	}

	private static int smsNowLen;
	public static String[] sms2;

	private static String[] smsInfo;

	public static short[] shopMenu = new short[] { 106, 105, 25 };

	public static int shopMenuIndex = 0;

	public static boolean smsOn = true;
	public static boolean isPaintShutter = false;

	private static boolean isOptionSet = false;

	private static boolean openTaskBox = false;

	private static int nowHeroCollisionActor = -1;

	public static boolean isHeroFly_free = false;

	public static boolean isShop = false;

	public static boolean openDialog = false;

}
