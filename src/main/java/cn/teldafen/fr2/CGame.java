package cn.teldafen.fr2;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class CGame extends Canvas implements Runnable, WebNetEvent {
	private final static int FPS = 20;
	private final static int INTERVAL = 50;
	private static boolean s_isRunning = true;
	private static boolean s_pauseRunning = false;
	public static int s_time = 0;
	public static byte fight_Loading = 0;
	public static int s_gameStatus = 1;
	public static int pre_gameStatus = -1;
	public static Image show_img = null;
	public static int ReHeight = 0;
	public static int blackIndex = 0; // 显黑幕
	public static boolean black = false;
	public static int PauseTime = 50;
	public static boolean Stop = false;

	public static final int DOTXT = 0;
	public static final int DONO = 1;
	public static final int DOMODE = 1;

	public static final byte BOX_TASK = -1;
	public static final byte BOX_EXP = -2;
	public static final byte BOX_SKILL = -3;
	public static final byte BOX_ITEM = -4;
	public static final byte BOX_MONEY = -5;
	public static final byte BOX_LVUP = -6;
	public static final byte BOX_MList = -7;
	public static final byte BOX_LQI = -8;
	public static final byte BOX_STONE = -9;
	public static final byte BOX_MAT = -10;
	public static final byte BOX_NEIDAN = -11;

	// **************Game Key
	public static final int DK_NUM0 = 1;
	public static final int DK_NUM1 = 2;
	public static final int DK_NUM2 = 4;
	public static final int DK_NUM3 = 8;
	public static final int DK_NUM4 = 16;
	public static final int DK_NUM5 = 32;
	public static final int DK_NUM6 = 64;
	public static final int DK_NUM7 = 128;
	public static final int DK_NUM8 = 256;
	public static final int DK_NUM9 = 512;
	public static final int DK_STAR = 2048;
	public static final int DK_POUND = 1024;
	public static final int DK_PAD_UP = 16384;
	public static final int DK_PAD_DOWN = 32768;
	public static final int DK_PAD_LEFT = 4096;
	public static final int DK_PAD_RIGHT = 8192;
	public static final int DK_PAD_MIDDLE = 65536;
	public static final int DK_SOFT_LEFT = 131072;
	public static final int DK_SOFT_RIGHT = 262144;

	public final static int GK_NUM0 = 1;
	public final static int GK_NUM1 = 2;
	public final static int GK_NUM2 = 4;
	public final static int GK_NUM3 = 8;
	public final static int GK_NUM4 = 16;
	public final static int GK_NUM5 = 32;
	public final static int GK_NUM6 = 64;
	public final static int GK_NUM7 = 128;
	public final static int GK_NUM8 = 256;
	public final static int GK_NUM9 = 512;
	public final static int GK_SOFT_LEFT = 0x00020000;
	public final static int GK_SOFT_RIGHT = 0x00040000;

	public final static int GK_GONG = 0x00080000;
	public final static int GK_JI = 0x00100000;
	public final static int GK_SHA = 0x00200000;
	public final static int GK_YAO = 0x00400000;
	public final static int GK_TAO = 0x01000000;
	public final static int GK_ANY_NUM = GK_NUM0 | GK_NUM1 | GK_NUM2 | GK_NUM3
			| GK_NUM4 | GK_NUM5 | GK_NUM6 | GK_NUM7 | GK_NUM8 | GK_NUM9;
	public final static int GK_ANY_LETTER = 1020;
	public final static int GK_UP = 0x4004;
	public final static int GK_RIGHT = 0x2040;
	public final static int GK_LEFT = 0x1010;
	public final static int GK_DOWN = 0x8100;
	public final static int GK_UPRIGHT = 0x0008;
	public final static int GK_DOWNRIGHT = 0x0200;
	public final static int GK_DOWNLEFT = 0x0080;
	public final static int GK_UPLEFT = 0x0002;
	public final static int GK_B = 0x0400;
	public final static int GK_D = 0x0800;
	public final static int GK_A = 0x10020;
	public final static int GK_C = 0x0001;
	public final static int GK_HERO = 0x02000000;
	public final static int GK_ENEMY = 0x04000000;
	public final static int GK_SHANG = 0x00800000;
	public final static int GK_SKILL = 0x08000000;
	private static int LightOff;

	public static FightingGame fg;

	public static String FreeID;
	public static String FreeNo;
	public static String FreeTxt;
	public static byte[] MainMenuArray;
	private static final String PhoneID = "39";
	public static String SMS_CODE;
	public static String SP_ID;
	private static final byte SYSTEM_STORY = -7;
	private static final byte SYSTEM_TYPE = -5;
	private static short[] boxHzIndex;
	private static RecordStore g_rcData;
	private static int gotoState;
	private static int img_X;
	private static int img_Y;
	private static int k;
	private static final int optionNmu_Max = 6;
	public static String[] sms1;
	public static String[] sms2;
	public static String[] sms3;
	private static String[] smsInfo;
	private static String[] smsItemStr;
	private static final byte smsPaySceneID = 1;
	public static int smsRetrunPage;
	private static int sms_mode;
	public static String smsc;

	public static int LingQiScore = 0;
	public static int LVScore = 0;
	public static int BoxScore = 0;
	public static int BossScore = 0;

	private static Image loading;
	public static final byte isRightShopPage = 1;
	public static final byte isRelivePage = -2;// 原地复活
	public static final byte isNowSavePage = -3;// 即时保存
	private static final byte isOpenBoxPage = -4;// 开宝箱
	private static final byte isScenePage = -5;// 选场景
	public static final byte isMoneyPage = -6;
	public static final byte isCheatWinPage = -7;
	private static final byte isScene2Page = -11;// 买场景
	public static final byte isBagShopPage = -9;
	public static final byte isLvLockPage = -10;
	public static final byte isPlantLiveUp = -8;
	private static final byte isFlyerPage = -1;
	public static final byte isFlintPage = -12;

	public static final byte smsBagShopId = 12;
	public static final byte smsScene2Id = 13;
	public static final byte smsEXPx2Id = 14;
	public static final byte smsPlantLiveUp = 11;
	public static final byte smsInlaySave = 16;
	public static final byte smsPayNowId = 17;

	public static final byte smsFlyerId = 1;
	public static final byte smsKillEnemyId = 9;
	public static final byte smsReliveId = 10;// 原地复活
	private static final byte smsMaxId = 18;// 最大值
	public static final byte smsSaveId = 7;
	public static final byte smsGetMoney = 5;
	public static final byte smsLvLockId = 4;
	public static final byte smsGetStone = 6;
	public static final byte smsGetLingQi = 8;// 买灵气
	public static final byte smsOpenBoxId = 2;
	public static final byte smsLvUp3Id = 3;// 加3级
	public static final byte smsSceneId = 0;
	public static final byte netChallenge = 15;// qq联网

	private static final byte smsGetMoney5 = 2;
	public static byte[] smsIdIndex = new byte[18];
	private static String smsNo;
	private static int smsNum = 1;
	// 价格库
	private static int smsPrice = 2;
	public static byte[] sendPrice = { 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
	private static String com_name = "";
	private static String smsBus = "";
	private static String comPho = "";
	private static String promptStr = "";
	static PreSMSReturn pre = null;
	public static final byte dSNT = 40;
	private static char[] npcDialog;
	private static final int smsShowLen = 6;
	private static char[][] smsIntro = new char[50][];
	private static byte smsIndex = 0;

	private static byte smsIntro_row;
	private static byte smsIntro_rowPoint;
	private static short smsIntro_width;
	private static final int sceneW = 150;
	private static final int nameW = 150;
	private static int smsPage;
	// 描述
	private static String smsText;
	private static byte smsIntro_pageRowNum;
	private static int smsNowLen;
	private static final int timeMax = 6;
	private static int timeNow;

	private static int dialogColor;

	/** 向导状态值 */
	private static int smsState;
	private static boolean openSmsCode = false;
	private static String cpinfo = "";
	private static boolean other = false;
	private static final String[] smsMenuStr = { "\u6b63\u7248\u6fc0\u6d3b", "\u5fa1\u5251\u98de\u884c",
			"\u5999\u624b\u7a7a\u7a7a", "\u8fde\u53473\u7ea7", "\u53d6\u6d88\u7b49\u7ea7\u4e0a\u9650",
			"\u7075\u77f3\u793c\u5305", "\u7ec8\u6781\u8f85\u52a9\u6750\u6599", "\u5373\u65f6\u4fdd\u5b58",
			"\u7075\u6c14\u793c\u5305", "\u79d2\u6740\u654c\u4eba", "\u539f\u5730\u590d\u6d3b",
			"\u836f\u56ed\u5347\u7ea7", "\u968f\u8eab\u5546\u5e97", "\u6b63\u7248\u6fc0\u6d3b2",
			"\u53cc\u500d\u7ecf\u9a8c", "\u8054\u7f51\u6311\u6218", "\u5251\u7075\u5b88\u62a4" };
	public static boolean isSmsMenu = false;
	private static int smsId = 0;
	private static byte[] smsArray = new byte[1];
	private static byte smsPayMax = -1;
	private static int payMax_X = 0;
	public static int lineWordsC = 620 / Data.FONT_SIZE_W;
	public static short smsItemStrindex = 0;
	public static short[] shopMenu = { 106, 105, 25 };
	public static int shopMenuIndex = 0;
	private static String url_wap = "";
	private static String url_wap2 = "";
	public static boolean smsOn = true;
	public static boolean firstOpenGame = true;
	private static boolean otherSmsNo = false;
	private static char[] smsPay = "\u4ec5\u9650\u672c\u5361\uff0c\u672c\u6e38\u620f\u4e0a\u965020\u5143\uff0c\u5ba2\u670d\u7535\u8bdd\uff1a010-55501234-100\uff0c\u662f\u5426\u786e\u8ba4\u53d1\u9001"
			.toCharArray();
	public static int SpLogoColor = 16777215;
	public static String mohuStr = "";
	private static int logoState = 0;
	public static MySprite myOrder = null;
	private static byte mainMenuMax = 0;
	private static byte mainMenuIndex = 0;
	private static Image[] menuImg = new Image[3];
	private static Image[] RecommendImg = new Image[3];
	private static int cgStep = 0;
	private static boolean canSkipCg = false;
	public static int loadIndex = 0;
	private static int loadMax = 0;
	private static int interGameIndex = 0;
	private static int nowHelpAboutIndex = 0;
	private static int maxHelpAbout = 0;
	private static int showMaxHelpAbout = 0;
	public static int moveHelpAbout = 0;
	public static byte nowWorldIndex = 7;
	public static boolean isBossFightingLoop = false;
	public static boolean isFightingLoop = false;
	public static byte isSpecialFilm = -1;
	public static boolean isPaintShutter = false;
	public static String tips = null;
	public static char[] tipsArray = null;
	public static boolean isScreenDark = false;
	public static int[] screenDarkArg = new int[5];
	private static Image img_piantou = null;
	private static int IMG_WIDTH = 202;
	private static int IMG_HEIGHT = 130;
	private static int ONE_WIDTH = 25;
	private static int ONE_HEIGHT = 19;
	public static boolean continueScript = false;
	public static long tmpTaskId = 0L;
	public static byte taskMax = 100;
	public static byte[] taskState = new byte[CGame.taskMax];
	public static long[] nowLingQiOpen = new long[20];
	public static long[] nowBoxOpen = new long[20];
	public static long[] nowTriggerOpen = new long[20];
	public static long[] nowFilmOpen = new long[20];
	public static long nowOptionOpen = 0L;
	public static int nowOptionSet = 0;
	private static boolean isOptionSet = false;
	private static int optionNum = 0;
	private static int optionShowNum = 0;
	private static int optionStart = 0;
	private static String[] optStr = null;
	private static int optH = 0;
	private static int optTime = 0;
	private static boolean openTaskBox = false;
	private static int boxType = -100;
	public static byte nowTaskID = -99;
	private static byte getPriseType = -1;
	private static byte getPriseId = -1;
	private static int getPriseNmu = -1;
	private static int getItemBagIndex = 0;
	private static int taskBoxTime = 0;
	private static int nowHeroCollisionActor = -1;
	private static int nowNpcShowId = -100;
	public static int nowNpcNameId = -1;
	public static byte drawSceneNameTime = 0;
	public static boolean isHeroFly = false;
	public static boolean isHeroFly_free = false;
	public static boolean isShop = false;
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
	private static byte qqPointTask = 0;
	private static byte qqPointBoss = 0;
	private static byte qqPointAD = 0;
	private static byte qqPointNow = 0;
	private static byte qqPointSend = 0;
	private static int qqPointBossList = 0;
	private static int qqPointADList = 0;
	public static byte[][] rmsIndex = { { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } };
	public static byte rmsNewIndex = -1;
	private static byte saveId = 0;
	public static boolean isPlaySound = false;

	private static final byte Hero_1 = -1;

	public static final byte r_FLEN = 3;// 存档长度
	public static final byte r_FID = 0;

	public static final String rmsLoadSms = "frxxz2_l3";// 短信
	public static final String rmsLoadSms_voi = "frxxz2_l4";// 短信音效

	public static final String rmsLoadSms_qq = "frxxz2_15";// 联网
	public static boolean QQconNetS = false;
	public static boolean showSMS = false;
	public static boolean openScene = false;
	public static boolean openInlaySave = false;
	private static byte sendTurn = 0;

	private static final byte SEND_NONE = 0x0;
	private static final byte SEND_UPDATE = (byte) 99;
	private static final byte SEND_ING = (byte) 0xff;
	private static final byte SEND_SUCCEED = (byte) 0xfe;
	private static final byte SEND_FAIL = (byte) 0xfd;
	public static final int MAX_BOX = 20;
	private static final byte HINT_TYPE = -6;

	public static final int BITE_LEN = 64;
	public static final byte r_HLV = 4;
	public Plant plant;
	private int pausePageIndex = -1;
	private boolean isFreeSms = false;
	boolean isSend = false;
	public boolean forHolo = false;
	private boolean sendMsm = false;
	private short mainMenuWZPicW = 0;
	private final int MAX_LQ = 10;
	private final int MAX_V = 5;
	private int[][] LingQiState = new int[MAX_LQ][MAX_V];
	private int LingQiIndex = 0;

	private int stopScene = -1;
	private String failString = null;

	private final static int STD_PAD_UP = -1;
	private final static int STD_PAD_DOWN = -2;
	private final static int STD_PAD_LEFT = -3;
	private final static int STD_PAD_RIGHT = -4;
	private final static int STD_PAD_MIDDLE = -5;
	private final static int STD_SOFT_LEFT = -6;
	private final static int STD_SOFT_RIGHT = -7;
	private final static int STD_A = 0x37;
	private final static int STD_B = 0x39;
	private final static int STD_C = 0x2a;
	private final static int STD_D = 0x23;
	public static byte HeadImageID;

	public CGame() {
		setFullScreenMode(true);
		if (smsCode()) {
			Quit();
		}
		KeyPad.keypad_left_right = Resourse
				.createImage("u/ui_fangxiangjian02");
		KeyPad.keypad_up_down = Resourse.createImage("u/ui_fangxiangjian01");
		KeyPad.keypad_ok_01 = Resourse.createImage("u/ui_youjian01");
		KeyPad.keypad_ok_02 = Resourse.createImage("u/ui_youjian02");
		KeyPad.keypad_zi = Resourse.createImage("u/ui_zi");
		new Plant();

		config();
	}

	protected void hideNotify() {
		if (s_isRunning && s_gameStatus != isRelivePage
				&& s_gameStatus != isOpenBoxPage) {
			Resourse.hideSoundNotify();

			if (s_gameStatus != isScenePage) {
				pausePageIndex = s_gameStatus;
			}
			SetGameStatus(isScenePage);
			s_pauseRunning = true;
		}
	}

	protected void showNotify() {
		s_pauseRunning = false;
		ClearKey();

	}

	// ***************状态设定******************//
	public static void SetGameStatus(int newGameStatus) {
		if (pre_gameStatus != s_gameStatus) {
			pre_gameStatus = s_gameStatus;
		}
		s_gameStatus = newGameStatus;
		s_time = 0;
		switch (s_gameStatus) {
		case 1:
			InitLogoShow();
			break;
		case -1:
			InitBbxLoad();
			break;
		case 4:
			InitMainMenu();

			break;
		case 3:
			InitSoundOption();

			break;

		case 5:
			InitHelpAbout();
			break;
		case 6:
			InitModeMenu();
			break;
		case 7:
			InitLoadGame();
			break;

		case 8:
			InitGameFightingLoop();
			break;
		case 10:
			InitGameSceneLoop();
			break;

		case 9:
			InitGameFilmLoop();
			break;

		case 11:
			InitGamePause();
			break;

		case 12:
			InitFreeGame();
			break;
		case 14:
			InitFightEnd();
			break;
		case 13:
			InitGameNext();
			break;
		case 15:
			InitFinishGame();
			break;
		case 16:
			InitHiScore();
			break;
		case -2:
			InitGameBuy();
			break;
		}
		ClearKey();

	}

	// ***************退出******************//
	private static void Quit() {
		Resourse.hideSoundNotify();
		s_isRunning = false;
	}

	// ******************主循环**************//
	public static int s_keyPressed = 0;
	public static String DoCode1[];
	public static String DoCode2[];
	public static String DoCode3[];
	public static String DoCode4[];
	public static final byte SHOW_HELPABOUT_STR_LEN = 6;
	public static String[] nowHelpAboutStr;
	private static final String rmsLoadLv = "frxxz2_l0";

	public static final String rmsLoad1 = "frxxz2_l1";
	public static final String rmsLoad2 = "frxxz2_l2";
	public static final byte rmsMaxSize = 2;
	public static final byte r_FID_all = 11;
	public static final byte r_FLEN_all = 10;
	public static boolean newGame = false;
	public static boolean loadGame = false;
	private static boolean startLoad = false;

	private static final int nameH = Data.FONT_SPACE + 6;

	public void run() {
		if (smsOn)
			smsc = System.getProperty("wireless.messaging.sms.smsc");

		long time = 0;

		while (s_isRunning) {

			if (s_pauseRunning) {
				Thread.yield();
				continue;
			}

			if (isPaintShutter) {
				Sleep(20);
				repaint();
				serviceRepaints();
				continue;
			}
			s_time++;

			time = System.currentTimeMillis() + INTERVAL;

				switch (s_gameStatus) {

				case 8:
				case 18:
				case 9:
				case 10:
					Script.checkScript();
					Script.multiUpdate();
					break;
				}

				repaint();
				serviceRepaints();
				mainLogic();
			
				if (Script.scriptGMenu && Script.scriptKeyHold) {
					GMenu.keyGMenu();

					Script.scriptKeyHold = false;
					System.out.println("继续脚本");
				}

				if (time > System.currentTimeMillis()) {
					Sleep((int) (time - System.currentTimeMillis()));
				}
		}

		Midlet.s_midlet.destroyApp(true);
		Midlet.s_midlet = null;
	}

	private void drawShowSpirit(Graphics g) {
		if (Script.waitScript && show_img != null) {
			Draw.fillScreen(g, 0);

			if (Script.P_ID == -1) {// 出现效果
				if (!Stop) {
					if (show_img.getHeight() >= 360) {

						if (ReHeight >= 0) {
							Script.waitScriptTime = 40;
							Stop = true;
						} else {
							ReHeight += 2;
						}
					} else {// 小于原图

						if (ReHeight + (show_img.getHeight() >> 1) >= 180) {
							Script.waitScriptTime = 40;
							Stop = true;
						} else {
							ReHeight += 2;
						}
					}
				}
					Draw.DrawImage(g, show_img, 0, 640 - show_img.getWidth() >> 1, ReHeight, 0);
			} else {
				int tmp = 360 - ReHeight - show_img.getHeight()
						+ Script.showSpriteIndex;

				if (show_img.getHeight() + tmp >> 1 >= 180) {
					Script.waitScriptTime = 20;
				} else {
					Script.showSpriteIndex += 2;
				}

				if (black) {
					blackIndex -= 2;
					if (blackIndex <= 0) {
						blackIndex = 0;
					}
				} else {
					if (tmp >= ReHeight) {
						tmp = ReHeight;
						if (PauseTime == 0) {
							blackIndex += 3;
							if (blackIndex + ReHeight >= 180) {
								blackIndex = 180;
								show_img = Resourse
										.createImage("h/" + Script.P_ID);
								black = true;
							}
						} else {
							PauseTime--;
						}
					}
				}
				if (black) {
					Draw.DrawImage(g, show_img, 0, 0, 0, 0);
					Draw.fillScreen(g, 640 - show_img.getWidth() >> 1, 360
							- show_img.getHeight() >> 1, 640, blackIndex, 0);
					Draw.fillScreen(g, 0, 360 - blackIndex, 640, blackIndex, 0);
				} else {
					Draw.DrawImage(g, show_img, 0, 0, tmp, 0);
					Draw.fillScreen(g, 640 - show_img.getWidth() >> 1, 360
							- show_img.getHeight() >> 1, 640, ReHeight
							+ blackIndex, 0);
					Draw.fillScreen(g, 0, 360 - ReHeight - blackIndex, 640,
							ReHeight + blackIndex, 0);
				}
			}
		}
	}

}
