/*
 * Runs the whole game on one canvas. A thread loops in run(): each frame it advances the script in
 * play states, paints synchronously, then mainLogic passes input to the handler for the current
 * s_gameStatus; paintGame picks the drawing routine from the same value. SetGameStatus is the
 * entry to a state: it records the previous status, resets the s_time frame counter that loading
 * and logo states use as a step schedule, and calls that state's Init method. Most state is static
 * and shared with Script, GMenu, Hero and FightingGame, including key bits, dialog, option and
 * task-box flags, and bit sets of opened boxes, triggers and films. Record stores hold two save
 * slots, a loader index describing them, and a purchase record that interSmsPage, KeyGameBuy and
 * the SendSMSCB billing callback update together.
 */
package cn.teldafen.fr2;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import android.view.KeyEvent;
import com.tencent.webnet.WebNetInterface;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Canvas subclass that is also the game-loop Runnable and the WebNetEvent listener, so billing
 * callbacks such as SendSMSCB arrive on this object and change the same static state the loop
 * reads.
 */
public class CGame extends Canvas implements Runnable, WebNetEvent {
	private final static int FPS = 20;
	/**
	 * Milliseconds per frame; run() sleeps away whatever part of this is left after logic and
	 * painting, which gives the 20 frames a second that FPS names.
	 */
	private final static int INTERVAL = 50;
	/**
	 * Cleared only by Quit(); run() then leaves its loop and destroys the midlet.
	 */
	private static boolean s_isRunning = true;
	/**
	 * Set by hideNotify and cleared by showNotify; while set, run() only yields and does no logic
	 * or painting.
	 */
	private static boolean s_pauseRunning = false;
	/**
	 * Frame counter: run() increments it each active frame and SetGameStatus resets it to 0, so
	 * handlers such as KeyLogoShow and KeyLoadGame can do one loading step at particular tick
	 * values.
	 */
	public static int s_time = 0;
	public static byte fight_Loading = 0;
	public static int s_gameStatus = 1;
	/**
	 * Status being left on the most recent SetGameStatus call.
	 */
	public static int pre_gameStatus = -1;
	/**
	 * Portrait shown by drawShowSpirit while a script waits; ReHeight, blackIndex, black,
	 * PauseTime and Stop below are its animation state.
	 */
	public static Image show_img = null;
	public static int ReHeight = 0;
	public static int blackIndex = 0; // 显黑幕
	public static boolean black = false;
	public static int PauseTime = 50;
	public static boolean Stop = false;

	public static final int DOTXT = 0;
	public static final int DONO = 1;
	public static final int DOMODE = 1;

	/**
	 * Negative boxType values; drawTaskBox picks the second line of the pop-up box (task name,
	 * number, item, level, stone, material or inner core) from these.
	 */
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
	/**
	 * DK_ values are single bits, one per device key; GetDeviceKey turns a raw key code into one
	 * of them and keyPressed ORs it into s_keyPressed, so several keys can be held at once.
	 */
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

	/**
	 * GK_ values are masks tested against s_keyPressed; a mask may cover a pad key and a number
	 * key at once.
	 */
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
	/**
	 * Bits 0 to 9, so the value is 1023.
	 */
	public final static int GK_ANY_NUM = GK_NUM0 | GK_NUM1 | GK_NUM2 | GK_NUM3
			| GK_NUM4 | GK_NUM5 | GK_NUM6 | GK_NUM7 | GK_NUM8 | GK_NUM9;
	/**
	 * 1020 is 1023 without its two lowest bits, i.e. the NUM2 to NUM9 bits.
	 */
	public final static int GK_ANY_LETTER = 1020;
	/**
	 * 0x4004 is DK_PAD_UP (16384) plus DK_NUM2 (4), so pad up or the 2 bit both match; likewise
	 * RIGHT is 8192 + 64, LEFT 4096 + 16 and DOWN 32768 + 256.
	 */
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
	/**
	 * 0x10020 is DK_PAD_MIDDLE (65536) plus DK_NUM5 (32). Raw masks elsewhere in this class follow
	 * the same pattern: 196640 is soft left + pad middle + 5, 262144 is soft right, and 458784
	 * adds soft right to 196640.
	 */
	public final static int GK_A = 0x10020;
	public final static int GK_C = 0x0001;
	public final static int GK_HERO = 0x02000000;
	public final static int GK_ENEMY = 0x04000000;
	public final static int GK_SHANG = 0x00800000;
	public final static int GK_SKILL = 0x08000000;
	/**
	 * Fade counter for drawWordPlay: it climbs every second frame, and at 40 the cell reveal
	 * starts.
	 */
	private static int LightOff;

	/**
	 * Battle instance: created at tick 12 of a fight load in KeyLoadGame and freed at tick 6 of
	 * KeyFightEnd; purchase grants that revive or end a battle call it directly.
	 */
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
	/**
	 * Glyph-index array drawn as the title of the task box; the init*Box methods set it and
	 * closing the box nulls it.
	 */
	private static short[] boxHzIndex;
	/**
	 * One RecordStore handle shared by every load and save below; each method opens a store into
	 * it and closes it again in a finally block.
	 */
	private static RecordStore g_rcData;
	private static int gotoState;
	private static int img_X;
	private static int img_Y;
	private static int shownCells;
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
	/**
	 * Page ids passed to interSmsPage; each negative page offers exactly one purchase item, and
	 * page 1 is the full purchase menu.
	 */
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

	/**
	 * Purchase item ids: they index smsIdIndex, smsMenuStr and sendPrice and drive the switches in
	 * getSmsCont, checkSmsCode and getSmsCode.
	 */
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
	/**
	 * Per-item purchase state: a counter of completed sends, or -100 once a one-time item is owned
	 * (checkPay tests for below -99). Slot 17 accumulates the amount spent, which checkPayMax
	 * compares with smsPayMax. The 18 bytes are stored in the frxxz2_l3 record.
	 */
	public static byte[] smsIdIndex = new byte[18];
	private static String smsNo;
	/**
	 * Sends so far in the current purchase.
	 */
	private static int smsNum = 1;
	// 价格库
	private static int smsPrice = 2;
	/**
	 * Total price per item id. Item 0 costs 4 and the rest 2, so with smsPrice 2 item 0 takes two
	 * sends and every other item takes one.
	 */
	public static byte[] sendPrice = { 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
	private static String com_name = "";
	private static String smsBus = "";
	private static String comPho = "";
	private static String promptStr = "";
	static PreSMSReturn pre = null;
	public static final byte dSNT = 40;
	private static char[] npcDialog;
	private static final int smsShowLen = 6;
	/**
	 * Text rows for the purchase screen, up to 50; smsIntro_add and initSmsIfo fill them and
	 * drawChar(Graphics) shows one page of them starting at smsIndex.
	 */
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
	/**
	 * Rows per page of the purchase text, set by setSmsIntro.
	 */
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
	/**
	 * Menu labels, indexed by purchase item id, 0 to 16.
	 */
	private static final String[] smsMenuStr = { "\u6b63\u7248\u6fc0\u6d3b", "\u5fa1\u5251\u98de\u884c",
			"\u5999\u624b\u7a7a\u7a7a", "\u8fde\u53473\u7ea7", "\u53d6\u6d88\u7b49\u7ea7\u4e0a\u9650",
			"\u7075\u77f3\u793c\u5305", "\u7ec8\u6781\u8f85\u52a9\u6750\u6599", "\u5373\u65f6\u4fdd\u5b58",
			"\u7075\u6c14\u793c\u5305", "\u79d2\u6740\u654c\u4eba", "\u539f\u5730\u590d\u6d3b",
			"\u836f\u56ed\u5347\u7ea7", "\u968f\u8eab\u5546\u5e97", "\u6b63\u7248\u6fc0\u6d3b2",
			"\u53cc\u500d\u7ecf\u9a8c", "\u8054\u7f51\u6311\u6218", "\u5251\u7075\u5b88\u62a4" };
	public static boolean isSmsMenu = false;
	private static int smsId = 0;
	/**
	 * Item ids offered on the current purchase page; smsId is the cursor into it.
	 */
	private static byte[] smsArray = new byte[1];
	/**
	 * Spending limit; the limit text and the free-grant path only apply while it is above 0.
	 */
	private static byte smsPayMax = -1;
	private static int payMax_X = 0;
	/**
	 * Characters per 620-pixel line at the fixed glyph width.
	 */
	public static int lineWordsC = 620 / Data.FONT_SIZE_W;
	public static short smsItemStrindex = 0;
	/**
	 * Glyph indices of the shop sub-menu entries; KeyGameBuy closes the shop on 25 and opens the
	 * in-game menu on 105 or 106.
	 */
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
	/**
	 * Shutter effect parameters: [0] cell size in pixels, [1] number of cell rows, [2] direction
	 * (-1 grows cells from nothing, 1 shrinks them from full), [3] wave pattern 0 to 7, [4] step,
	 * advanced by 2 on each paint.
	 */
	public static int[] screenDarkArg = new int[5];
	private static Image img_piantou = null;
	/**
	 * Size of the intro title image and of one reveal cell; drawWordPlay uncovers the 202 x 130
	 * image in 25 x 19 cells.
	 */
	private static int IMG_WIDTH = 202;
	private static int IMG_HEIGHT = 130;
	private static int ONE_WIDTH = 25;
	private static int ONE_HEIGHT = 19;
	public static boolean continueScript = false;
	public static long tmpTaskId = 0L;
	public static byte taskMax = 100;
	/**
	 * One byte per task: getNowTaskId treats a positive value as the current task and -1 as
	 * finished, and getTaskLength counts the non-zero ones.
	 */
	public static byte[] taskState = new byte[CGame.taskMax];
	/**
	 * Bit sets of 20 longs, 1280 bits each, addressed as word id / 64 and bit id % 64. For boxes
	 * and spirit pickups a set bit means already taken; for triggers and films a set bit means
	 * closed, so freshly zeroed arrays mean everything is open.
	 */
	public static long[] nowLingQiOpen = new long[20];
	public static long[] nowBoxOpen = new long[20];
	public static long[] nowTriggerOpen = new long[20];
	public static long[] nowFilmOpen = new long[20];
	/**
	 * Same open/closed bit scheme as the trigger set, but a single long, so only option ids 0 to
	 * 63 fit.
	 */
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
	private static int dialogDefColor = Data.COLOR_CHAR;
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
	/**
	 * Loader index, one row of 17 bytes per save slot: 0 to 2 party ids (r_FID), 3 party size
	 * (r_FLEN, -1 for an empty slot), 4 to 9 hero levels (r_HLV), 10 roster size (r_FLEN_all), 11
	 * to 16 roster ids (r_FID_all).
	 */
	public static byte[][] rmsIndex = { { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } };
	/**
	 * Slot written most recently, or -1; drawSaveGame marks it.
	 */
	public static byte rmsNewIndex = -1;
	private static byte saveId = 0;
	public static boolean isPlaySound = false;

	private static final byte Hero_1 = -1;

	public static final byte r_FLEN = 3;// 存档长度
	public static final byte r_FID = 0;

	/**
	 * Record store names: frxxz2_l0 holds the loader index, frxxz2_l1 and frxxz2_l2 the two slots,
	 * and frxxz2_l3 the purchase record.
	 */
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
	/**
	 * Ring of 10 floating spirit-value pop-ups: [0] active flag, [1] pixels risen so far, [2]
	 * value shown.
	 */
	private int[][] LingQiState = new int[MAX_LQ][MAX_V];
	private int LingQiIndex = 0;

	/**
	 * Frames of scene input to skip after a script effect finishes; KeyGameSceneLoop sets it to 3
	 * and counts it down to -1.
	 */
	private int stopScene = -1;
	private String failString = null;

	/**
	 * Raw key codes delivered to keyPressed; GetDeviceKey translates them to DK_ bits.
	 */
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
		// smsCode() must return false for the game to keep running; a true result makes Quit()
		// clear s_isRunning before the thread starts.
		if (smsCode()) {
			Quit();
		}
		// The on-screen keypad images are loaded before config(), because config() immediately
		// enters the first state and its drawing can use them.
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
		// Does nothing while on the revive or open-box purchase pages, so a purchase in progress
		// keeps its screen and sound when the app is hidden.
		if (s_isRunning && s_gameStatus != isRelivePage
				&& s_gameStatus != isOpenBoxPage) {
			Resourse.hideSoundNotify();

			// The page is remembered only if not already on isScenePage, so a second hide does not
			// overwrite the real page with the pause page.
			if (s_gameStatus != isScenePage) {
				pausePageIndex = s_gameStatus;
			}
			SetGameStatus(isScenePage);
			s_pauseRunning = true;
		}
	}

	protected void showNotify() {
		// Cleared keys keep a press made before or while hidden from acting as soon as the loop
		// resumes.
		s_pauseRunning = false;
		ClearKey();

	}

	// ***************状态设定******************//
	public static void SetGameStatus(int newGameStatus) {
		// The test leaves pre_gameStatus alone only when it already equals the current status, so
		// either way it ends up holding the status being left; switching from status 10 to 8
		// leaves pre_gameStatus at 10.
		if (pre_gameStatus != s_gameStatus) {
			pre_gameStatus = s_gameStatus;
		}
		s_gameStatus = newGameStatus;
		// Restarting the frame counter makes every tick-driven state begin its schedule from step
		// 0.
		s_time = 0;
		// Statuses with no case here, such as the purchase page -2 or GS_GAME_SCRIPT_LOAD, change
		// status without running an Init method.
		switch (s_gameStatus) {
		case Data.GS_OUR_LOGO:
			InitLogoShow();
			break;
		case Data.GS_BBX_LOAD:
			InitBbxLoad();
			break;
		case Data.GS_MAIN_MENU:
			InitMainMenu();

			break;
		case Data.GS_SOUND_OPTION:
			InitSoundOption();

			break;

		case Data.GS_HELP_ABOUT:
			InitHelpAbout();
			break;
		case Data.GS_MODE_MENU:
			InitModeMenu();
			break;
		case Data.GS_GAME_LOAD:
			InitLoadGame();
			break;

		case Data.GS_GAME_FIGHTING_LOOP:
			InitGameFightingLoop();
			break;
		case Data.GS_GAME_SCENE_LOOP:
			InitGameSceneLoop();
			break;

		case Data.GS_GAME_FILM_LOOP:
			InitGameFilmLoop();
			break;

		case Data.GS_GAME_PAUSE:
			InitGamePause();
			break;

		case Data.GS_GAME_FREE:
			InitFreeGame();
			break;
		case Data.GS_GAME_FIGHT_END:
			InitFightEnd();
			break;
		case Data.GS_GAME_NEXT:
			InitGameNext();
			break;
		case Data.GS_GAME_FINISH:
			InitFinishGame();
			break;
		case Data.GS_HIGHT_SCORE:
			InitHiScore();
			break;
		case Data.GS_GAME_BUY:
			InitGameBuy();
			break;
		}
		// Dropping held keys stops the key that caused the change from being read again by the new
		// state's handler.
		ClearKey();

	}

	// ***************退出******************//
	private static void Quit() {
		// Only signals the loop; run() notices on its next pass and then destroys the midlet.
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
		// The SMS service-centre property is read once, before the first frame.
		if (smsOn)
			smsc = System.getProperty("wireless.messaging.sms.smsc");

		long time = 0;

		while (s_isRunning) {

			// Busy wait: while paused, the loop yields without sleeping, painting or running
			// logic.
			if (s_pauseRunning) {
				Thread.yield();
				continue;
			}

			// During a shutter transition, only painting runs, about every 20 ms; s_time and state
			// logic stay frozen until interludeEffect calls turnOn or turnOff.
			if (isPaintShutter) {
				Sleep(20);
				repaint();
				serviceRepaints();
				continue;
			}
			s_time++;

			// Deadline for this frame; the sleep at the end waits until it, so a frame whose work
			// takes longer than 50 ms gets no sleep at all.
			time = System.currentTimeMillis() + INTERVAL;

				// Script checks and multi-updates run before painting only in the scene, film,
				// fight and script-load states.
				switch (s_gameStatus) {

				case Data.GS_GAME_FIGHTING_LOOP:
				case Data.GS_GAME_SCRIPT_LOAD:
				case Data.GS_GAME_FILM_LOOP:
				case Data.GS_GAME_SCENE_LOOP:
					Script.checkScript();
					Script.multiUpdate();
					break;
				}

				// repaint followed by serviceRepaints paints the frame synchronously, so mainLogic
				// always runs after the picture for this tick has been drawn.
				repaint();
				serviceRepaints();
				mainLogic();
			
				// A script that opened the game menu holds keys; the menu gets one key pass, and
				// clearing the hold lets keyPressed record presses again.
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
		// Used while a script waits with a portrait set. With P_ID -1 the image slides in;
		// otherwise it rises from below and black bars close, swap in portrait h/P_ID and open
		// again.
		if (Script.waitScript && show_img != null) {
			Draw.fillScreen(g, 0);

			if (Script.P_ID == -1) {// 出现效果
				if (!Stop) {
					// Tall images slide down 2 pixels a frame until their top reaches 0; shorter
					// ones stop when their centre reaches mid-screen. For example, a 200-pixel
					// image with SCREEN_HEIGHT_MID 180 stops once ReHeight + 100 >= 180, at
					// ReHeight 80; the script is then held for 40 more ticks.
					if (show_img.getHeight() >= DScreen.SCREEN_HEIGHT) {

						if (ReHeight >= 0) {
							Script.waitScriptTime = 40;
							Stop = true;
						} else {
							ReHeight += 2;
						}
					} else {// 小于原图

						if (ReHeight + (show_img.getHeight() >> 1) >= DScreen.SCREEN_HEIGHT_MID) {
							Script.waitScriptTime = 40;
							Stop = true;
						} else {
							ReHeight += 2;
						}
					}
				}
					// Subtraction binds tighter than the shift, so the x position is (SCREEN_WIDTH
					// - width) / 2, which centres the image.
					Draw.DrawImage(g, show_img, 0, DScreen.SCREEN_WIDTH - show_img.getWidth() >> 1, ReHeight, 0);
			} else {
				// Vertical position of the rising image; showSpriteIndex grows by 2 a frame until
				// the image's centre passes mid-screen.
				int imgY = DScreen.SCREEN_HEIGHT - ReHeight - show_img.getHeight()
						+ Script.showSpriteIndex;

				if (show_img.getHeight() + imgY >> 1 >= DScreen.SCREEN_HEIGHT_MID) {
					Script.waitScriptTime = 20;
				} else {
					Script.showSpriteIndex += 2;
				}

				if (black) {
					// Opening phase: the bars shrink 2 pixels a frame and stop at 0.
					blackIndex -= 2;
					if (blackIndex <= 0) {
						blackIndex = 0;
					}
				} else {
					// Once the image reaches ReHeight it waits PauseTime frames, then the bars
					// grow 3 pixels a frame; when they meet mid-screen the next portrait is loaded
					// and black switches the phase to opening.
					if (imgY >= ReHeight) {
						imgY = ReHeight;
						if (PauseTime == 0) {
							blackIndex += 3;
							if (blackIndex + ReHeight >= DScreen.SCREEN_HEIGHT_MID) {
								blackIndex = DScreen.SCREEN_HEIGHT_MID;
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
					Draw.fillScreen(g, DScreen.SCREEN_WIDTH - show_img.getWidth() >> 1, DScreen.SCREEN_HEIGHT
							- show_img.getHeight() >> 1, DScreen.SCREEN_WIDTH, blackIndex, 0);
					Draw.fillScreen(g, 0, DScreen.SCREEN_HEIGHT - blackIndex, DScreen.SCREEN_WIDTH, blackIndex, 0);
				} else {
					Draw.DrawImage(g, show_img, 0, 0, imgY, 0);
					Draw.fillScreen(g, DScreen.SCREEN_WIDTH - show_img.getWidth() >> 1, DScreen.SCREEN_HEIGHT
							- show_img.getHeight() >> 1, DScreen.SCREEN_WIDTH, ReHeight
							+ blackIndex, 0);
					Draw.fillScreen(g, 0, DScreen.SCREEN_HEIGHT - ReHeight - blackIndex, DScreen.SCREEN_WIDTH,
							ReHeight + blackIndex, 0);
				}
			}
		}
	}

	public static void Sleep(int nTimes) {
		// An interrupted sleep only makes the frame shorter; the exception is dropped.
		try {
			Thread.sleep(nTimes);
		} catch (Exception e) {
		}
	}

	private void mainLogic() {

		// While an error or two-line message is on screen, no state handler runs, so the message
		// is the only thing on screen that keys can reach.
		if (Draw.isErrorMessage || Draw.isDoubleMessage) {
			return;
		} else {
			switch (s_gameStatus) {
			case Data.GS_GAME_BUY:
				KeyGameBuy();
				break;
			case Data.GS_BBX_LOAD:
				KeyBbxLoad();
				break;
			case Data.GS_OUR_LOGO:
				KeyLogoShow();
				break;
			case Data.GS_SOUND_OPTION:
				KeySoundOption();
				break;
			case Data.GS_MAIN_MENU:
				KeyMainMenu();
				break;
			case Data.GS_HELP_ABOUT:
				KeyHelpAbout();
				break;
			case Data.GS_MODE_MENU:
				KeyModeMenu();
				break;
			case Data.GS_GAME_LOAD:
				KeyLoadGame();
				break;
			case Data.GS_GAME_FIGHTING_LOOP:
				KeyGameFightingLoop();
				break;
			case Data.GS_GAME_FILM_LOOP:
			case Data.GS_GAME_SCRIPT_LOAD:
				// Film and scene input is skipped while Script.waitScript() reports a running
				// wait.
				if (!Script.waitScript()) {
					KeyGameFilmLoop();
				}
				break;
			case Data.GS_GAME_SCENE_LOOP:
				if (!Script.waitScript()) {
					KeyGameSceneLoop();
				}
				break;
			case Data.GS_GAME_PAUSE:
				KeyGamePause();
				break;
			case Data.GS_GAME_FREE:
				KeyFreeGame();
				break;
			case Data.GS_GAME_NEXT:
				KeyGameNext();
				break;
			case Data.GS_GAME_FIGHT_END:
				KeyFightEnd();
				break;
			case Data.GS_GAME_FINISH:
				KeyFinishGame();
				break;
			case Data.GS_HIGHT_SCORE:
				KeyHiScore();
				break;
			case Data.GS_CALL_PAUSE:
				// A tap resumes pausePageIndex. Music restarts except when returning to the revive
				// (-2) or open-box (-4) purchase pages.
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

	protected void paint(Graphics g) {
		paintGame(g);
	}

	private void paintGame(Graphics g) {
		switch (s_gameStatus) {
		case Data.GS_GAME_BUY:
			DrawGameBuy(g);
			break;
		case Data.GS_BBX_LOAD:
			DrawBbxLoad(g);
			break;
		case Data.GS_OUR_LOGO:
			DrawLogoShow(g);
			break;
		case Data.GS_SOUND_OPTION:
			DrawSoundOption(g);
			break;
		case Data.GS_MAIN_MENU:
			DrawMainMenu(g);
			break;
		case Data.GS_HELP_ABOUT:
			DrawHelpAbout(g);
			break;
		case Data.GS_MODE_MENU:
			DrawModeMenu(g);
			break;
		case Data.GS_GAME_LOAD:
			DrawLoadGame(g);
			break;
		case Data.GS_GAME_FIGHTING_LOOP:
			DrawGameFightingLoop(g);
			break;
		case Data.GS_GAME_FILM_LOOP:
			DrawGameFilmLoop(g);
			break;
		// Draws the film scene, blacks it out unless a shutter is running, then shows at most one
		// overlay: task box first, then dialog, then options. Every branch ends in break.
		case Data.GS_GAME_SCRIPT_LOAD:
			DrawGameFilmLoop(g);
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
		case Data.GS_GAME_SCENE_LOOP:
			DrawGameSceneLoop(g);
			drawSmsObject(g);
			Draw.drawHeroLQAdd(g);
			break;
		case Data.GS_GAME_PAUSE:
			DrawGamePause(g);
			break;
		case Data.GS_GAME_FREE:
			DrawFreeGame(g);
			break;
		case Data.GS_GAME_NEXT:
			DrawGameNext(g);
			break;
		case Data.GS_GAME_FIGHT_END:
			DrawFightEnd(g);
			break;
		case Data.GS_GAME_FINISH:
			DrawFinishGame(g);
			break;
		case Data.GS_HIGHT_SCORE:
			DrawHiScore(g);
			break;
		case Data.GS_CALL_PAUSE:
			Draw.fillScreen(g, 0);
			Draw.drawString(g, "\u6e38\u620f\u6682\u505c", 320, 180,
					Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
			Draw.drawString(g, "\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", 320,
					358, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
			break;
		}
		// Overlays are painted after every state in this order, so the shutter effect covers
		// messages and the portrait and pointer are drawn over the shutter.
		Draw.drawErrorMessage(g);
		Draw.drawDoubleMessage(g);
		interludeEffect(g);
		drawShowSpirit(g);
		KeyPad.drawPointer5800(g);
	}

	protected void keyPressed(int keyCode) {

		// While a script holds keys, presses are dropped instead of being queued.
		if (Script.scriptKeyHold) {
			return;
		} else {
			// OR-ing the bit lets several keys be held together; keyReleased clears only its own
			// bit.
			s_keyPressed |= GetDeviceKey(keyCode);
			return;
		}
	}

	protected void keyReleased(int keyCode) {

		s_keyPressed &= ~GetDeviceKey(keyCode);
	}

	public static boolean IsKeyHold(int nKey) {

		// Leaves s_keyPressed unchanged, so it suits movement that repeats every frame while a key
		// stays down.
		return (s_keyPressed & nKey) != 0;
	}

	public static boolean IsKeyPressed(int nKey) {

		// A match clears every key and the pointer, so one press triggers one action. Holding left
		// and pressing 5 makes IsKeyPressed(196640) true and also drops left until it is pressed
		// again.
		boolean bPressed = (s_keyPressed & nKey) != 0;
		if (bPressed)
			ClearKey();
		return bPressed;
	}

	public static boolean IsAnyKeyPressed() {

		// True for any held key at all; consumes all keys the same way IsKeyPressed does.
		boolean bPressed = s_keyPressed != 0;
		if (bPressed)
			ClearKey();
		return bPressed;
	}

	public static void ClearKey() {
		// Also forgets the touch pointer, setting its coordinates to -1.
		KeyPad.releasePointer5800();
		s_keyPressed = 0;
		KeyPad.currPointerX = -1;
		KeyPad.currPointerY = -1;

	}

	private static int GetDeviceKey(int nKey) {

		// Only some keys produce a bit: star maps to 1 (DK_NUM0's bit), 7 to 32 (DK_NUM5's bit,
		// part of the confirm mask 196640) and 9 to 2048 (DK_STAR's bit). Other number keys return
		// 0 and are ignored.
		switch (nKey) {
		case STD_SOFT_RIGHT:
			return DK_SOFT_RIGHT;

		case STD_SOFT_LEFT:
			return DK_SOFT_LEFT;

		case STD_PAD_MIDDLE:
			return DK_PAD_MIDDLE;

		case STD_PAD_RIGHT:
			return DK_PAD_RIGHT;

		case STD_PAD_LEFT:
			return DK_PAD_LEFT;

		case STD_PAD_DOWN:
			return DK_PAD_DOWN;

		case STD_PAD_UP:
			return DK_PAD_UP;

		case Canvas.KEY_POUND:
			return DK_POUND;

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
		// sms_mode 1 selects the per-item price table in checkSmsCode rather than building an SMS
		// text.
		sms_mode = 1;
		smsOn = true;
		openSmsCode = false;
		// The game starts on the GS_BBX_LOAD splash; KeyBbxLoad moves on to the logo after 40
		// ticks.
		SetGameStatus(Data.GS_BBX_LOAD);
	}

	private static int sendNum(int index) {
		// Sends needed for one purchase of an item, using integer division. At smsPrice 4 item 0
		// needs 4 / 4 = 1 send; at price 2 it needs 2.
		return sendPrice[index] / smsPrice;
	}

	private static int sendPirce(int index) {
		return sendPrice[index];
	}

	private static void checkSmsInfo() {
		// Only items not yet owned get a billing text. At the spending limit a fixed message is
		// used; otherwise the text comes from PreSMSBillingPoint for this item's billing code.
		// Either way the rows are rebuilt after.
		if (!checkPay(smsArray[smsId])) {
			if (checkPayMax()) {
				smsInfo = new String[] { "\u60a8\u5df2\u8fbe\u6d88\u8d39\u4e0a\u9650\u7acb\u5373\u514d\u8d39\u83b7\u5f97?" };
			} else if (firstSend()) {
				// The first-send and repeat-send branches make the same call and differ only in
				// the log marker.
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
		// Rows that fit in 310 pixels at FONT_SIZE_H + 5 per row; a font height of 26 gives 310 /
		// 31 = 10 rows.
		smsIntro_pageRowNum = (byte) (310 / (Data.FONT_SIZE_H + 5));
		smsIntro_width = width;
		// Starts wrapping at row 0 and clears the scroll offset; callers append text afterwards.
		smsIntro_rowPoint = 0;
	}

	/** Splits the text into rows at line breaks, '&' and the row width. */
	private static void smsIntro_add(char[] charArray) {
		// index is where the current row starts and len is its pixel width in FONT_SMALL. Rows are
		// appended from smsIntro_row onward.
		int index = 0;
		int len = 0;
		for (int i = 0; i < charArray.length; i++) {
			// CR LF ends a row. Together with the loop's own step, i += 2 moves past both
			// characters and the one after them; that character's width seeds len, and index
			// leaves it in the next row.
			if (charArray[i] == '\r' && i != charArray.length - 1
					&& charArray[i + 1] == '\n') {
				smsIntro[smsIntro_row] = new char[i - index];
				for (int j = 0; j < smsIntro[smsIntro_row].length; j++) {
					smsIntro[smsIntro_row][j] = charArray[index + j];
				}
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
					i++;
					index = i;
					smsIntro_row++;
					if (i < charArray.length) {
						len = Data.FONT_SMALL.charWidth(charArray[i]);
					}
					continue;
				}
				len += Data.FONT_SMALL.charWidth(charArray[i]);
				// On overflow the row ends before character i, and i starts the next row with its
				// own width as len.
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
				// The last character flushes whatever row is still open.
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
		// Loads the purchase counters from the purchase record.
		loadRMSsms();
	}

	public static void InitLvPing() {
		// Loads two sprite arrays; the one in F_Zhan starts hidden and the one in LingQiObject
		// visible.
		Resourse.F_Zhan = Resourse.loadSpriteArray("306");
		Resourse.F_Zhan.setVisible(false);
		Resourse.LingQiObject = Resourse.loadSpriteArray("304");
		Resourse.LingQiObject.setVisible(true);
	}

	private static void checkSmsCode() {
		// 99 puts the purchase screen in its one-frame holding state; KeyGameBuy switches it to
		// the prompt (0) on the next frame.
		smsState = 99;
		if (sms_mode == 1) {
			// Price per send by item: 4 for items 0 and 13 and for any id not listed, 2 for the
			// rest. This also sets how many sends sendNum(int) requires.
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
			// In any other mode, the SMS number and text are built from sms2 and SP_ID plus a
			// per-item code pair, and the price is fixed at 2.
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

	public static boolean checkPay(int id) {
		// Item 3 is offered until hero 0 passes level 95; after that it is marked owned, so it can
		// no longer be offered. Below that level a negative counter is reset to 0 so the item
		// stays repeatable.
		if (id == 3) {
			if (Hero.getLV(0) > 95) {
				smsIdIndex[id] = -100;
			} else if (smsIdIndex[id] < 0) {
				smsIdIndex[id] = 0;
			}
		}
		// Owned means the -100 marker. Item 1 also counts as owned when flight was granted for
		// free.
		return (id == 1 && isHeroFly_free) || smsIdIndex[id] < -99;
	}

	public static int payNum(int id) {
		// Negative states, including the owned marker, count as 1.
		return smsIdIndex[id] < 0 ? 1 : (int) smsIdIndex[id];
	}

	public static boolean checkPayScene(int nextScene) {
		// Entering scene 1 needs item 0 while purchases are on; without it the purchase page opens
		// and the move is refused.
		if (smsOn && nextScene == 1 && !checkPay(0)) {
			interSmsPage(-5, true);
			return false;
		}
		return true;
	}

	public static void interSmsPage(int page, boolean firstInter) {
		// Sound is hidden for the purchase page; leaving it calls setSound again.
		Resourse.hideSoundNotify();
		smsPage = page;
		// The return page is stored only when the caller is not already on the purchase page (-2),
		// so moving from one purchase page to another keeps the original way back.
		if (s_gameStatus != -2) {
			smsRetrunPage = s_gameStatus;
		}
		smsId = 0;
		// Each negative page offers one item and goes straight to its description with getSmsCont;
		// page 1 lists nine items and waits for a choice.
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
		// A new one-byte array holds 0, so this page offers item 0.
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
		smsNowLen = smsArray.length;
		// With firstInter false only the content changes; the status stays as it is.
		if (firstInter) {
			SetGameStatus(-2);
		}
	}

	private static void InitGameBuy() {
	}

	private void DrawGameBuy(Graphics g) {
		// Menu mode first draws what lies behind the menu, depending on smsRetrunPage (8 redraws
		// the battle, 10 the map), then either the shop sub-menu or the item list.
		if (isSmsMenu) {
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
			// Up to three items are listed in full. Longer lists show six rows: the last six while
			// the cursor is among the last three, otherwise a window starting at 0 or at smsId -
			// 3. With nine items, cursor 5 shows items 3 to 8 and cursor 4 shows 1 to 6.
			if (smsArray.length <= 3) {
				for (int i = 0; i < smsArray.length; i++) {
					Draw.drawUIbox(g, 242, i * 28 + 140, 140, 26,
							i == smsId ? 14 : 15);
					Draw.drawString(g, smsMenuStr[smsArray[i]], 312,
							i * 28 + 140 + 13, 3, i == smsId ? 9549003
									: 16381930);
				}
			} else if (smsId >= smsArray.length - 3) {
				// This window needs at least six items whenever there are more than three; the
				// only long list built in interSmsPage has nine.
				int start = smsArray.length - 6;
				for (int i = start; i < smsArray.length; i++) {
					Draw.drawUIbox(g, 242, (i - start) * 30 + 97, 140, 22,
							i == smsId ? 15 : 16);
					int color;
					// One menu label is always drawn in red, whether or not it is selected.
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
			// Outside menu mode the screen shows the smsState sub-state: failure, success,
			// sending, the prompt, or the one-frame update notice.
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
				// At the spending limit no SMS is actually sent, so a different waiting text is
				// shown.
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
		// Both lines are centred on x 320; the second is red.
		Draw.drawString(g, s1, 320, 128, 17, 12758616);
		Draw.drawString(g, s2, 320, 153, 17, 16711680);
	}

	/** Scrolls the spending limit notice across the top of the screen. */
	private void drawPayMax(Graphics g) {
		// Drawn only when a positive limit is set; the text is green at the limit and red with the
		// spent amount below it.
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
			// The text starts at x 640 - payMax_X and moves 2 pixels a frame; it wraps once
			// payMax_X passes 1040, so a long line can scroll fully off the left before
			// restarting.
			payMax_X += 2;
			if (payMax_X > 1040) {
				payMax_X = 0;
			}
		}
	}

	private static boolean checkPayMax() {
		// Index 17 is the running amount spent.
		return smsPayMax > 0 && smsIdIndex[17] >= smsPayMax;
	}

	private void drawChar(Graphics g, char[] ch, int setOff, int length,
			int x, int y, int l, int color) {
		g.setFont(Data.FONT_SMALL);
		g.setColor(color);
		g.drawChars(ch, setOff, length, x, y, l);
	}

  private void drawChar(Graphics g)
  {
    // Draws one page: at most smsIntro_pageRowNum rows starting at the scroll offset smsIndex,
    // each FONT_SIZE_H + 5 pixels below the one above.
    for (int i = smsIndex; i < ((smsIntro_row > smsIntro_pageRowNum) ? smsIntro_pageRowNum : smsIntro_row) + smsIndex; i++)
    {
      if (i < smsItemStrindex)
        drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15 + (i - smsIndex) * (Data.FONT_SIZE_H + 5), 17, 9554873);
      else
        drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15 + (i - smsIndex) * (Data.FONT_SIZE_H + 5), 17, 9554873);
    }
    // When the text is longer than a page, arrows blink for 7 of every 16 frames: up while
    // scrolled down, down while rows remain below.
    if ((smsIntro_pageRowNum < smsIntro_row) && (s_time % 16 > 8))
    {
      g.setColor(9554873);
      if (smsIndex > 0)
      {
        g.fillTriangle(320, 2, 330, 7, 310, 7);
      }
      if (smsIndex + smsIntro_pageRowNum < smsIntro_row)
      {
        g.fillTriangle(320, 350, 330, 345, 310, 345);
      }
    }
  }

  private void drawSmsPreSend(Graphics g)
  {
    // The text and confirm prompt appear while a multi-send purchase is part-way through or the
    // item is not owned; otherwise the already-owned notice is shown.
    if (!firstSend())
    {
      drawChar(g);
      Draw.drawInterWord(g, "确定", "返回", 16777215);
    }
    else if (!checkPay(smsArray[smsId]))
    {
      drawChar(g);
      Draw.drawInterWord(g, "确定", "返回", 16777215);
    }
    else {
      Draw.drawString(g, "此功能已开启", 320, 158, 17, 7606918);
      Draw.drawString(g, "无需重复购买", 320, 182, 17, 7606918);
      Draw.drawInterWord(g, "确定", "返回", 16777215);
    }
  }

  private static int sendNum()
  {
    // Position inside a multi-send purchase: completed sends modulo the sends needed. It is 0 at
    // the limit, for owned items (negative counter) and when an item needs no sends.
    return (!checkPayMax()) && (smsIdIndex[smsArray[smsId]] >= 0) && (sendNum(smsArray[smsId]) > 0) ? smsIdIndex[smsArray[smsId]] % sendNum(smsArray[smsId]) : 0;
  }

  private static boolean firstSend()
  {
    // True when no purchase is part-way through. For an item needing two sends: counter 0 gives
    // true; after one callback the counter is 1 and false, so the prompt is shown again; after the
    // second it is 2, true again, and the item is granted.
    return sendNum() == 0;
  }

  public static boolean isSencSms() {
    // Tells callers whether the page was opened for the shop item 12.
    return smsArray[0] == 12;
  }

  private void KeyGameBuy()
  {
    // Shop sub-menu: 16388 is the GK_UP mask and 33024 the GK_DOWN mask; confirm acts on the glyph
    // id of the entry, and the right soft key closes the sub-menu.
    if ((isShop) && (smsArray[smsId] == 12))
    {
      if (IsKeyPressed(16388))
      {
        if (shopMenuIndex > 0)
        {
          shopMenuIndex -= 1;
        }
      }
      else if (IsKeyPressed(33024))
      {
        if (shopMenuIndex < shopMenu.length - 1)
        {
          shopMenuIndex += 1;
        }
      }
      else if (IsKeyPressed(196640)) {
        switch (shopMenu[shopMenuIndex])
        {
        case 25:
          isShop = false;
          break;
        case 105:
        case 106:
          GMenu.setGMenuState(1);
          FightingGame.CurConState = 15;
          break;
        default:
          break;
        }

      }
      else if (IsKeyPressed(262144))
      {
        isShop = false;
      }

    }
    else if (isSmsMenu)
    {
      // Item menu: the cursor wraps at both ends.
      if (IsKeyPressed(16388))
      {
        smsId -= 1;
        if (smsId < 0)
        {
          smsId = smsNowLen - 1;
        }
      }
      else if (IsKeyPressed(33024))
      {
        smsId += 1;
        if (smsId > smsNowLen - 1)
        {
          smsId = 0;
        }
      }
      else if (IsKeyPressed(196640)) {
        // Row 4 of the nine-item menu is item 11. If it is not owned and Plant.isCanPlantLiveUp()
        // is true, a message is shown instead of the purchase text; if it is owned, the page opens
        // and shows the already-owned notice.
        if (smsId == 4) {
          if (checkPay(11)) {
            isSmsMenu = false;
            getSmsCont();
          }
          else if (Plant.isCanPlantLiveUp()) {
            Draw.initDoubleMessage("土地都已升级", 12758616, "无需购买", 12758616);
          }
          else {
            isSmsMenu = false;
            getSmsCont();
          }

        }
        else
        {
          isSmsMenu = false;
          getSmsCont();
        }
      } else if (IsKeyPressed(262144))
      {
        SetGameStatus(smsRetrunPage);
        Resourse.setSound(Resourse.nCurrentSoundIndex);
      }

    }
    else
    {
      switch (smsState)
      {
      // Spends one frame leaving the update notice, then shows the prompt from the top.
      case 99:
        smsState = 0;
        smsIndex = 0;
        return;
      // A failed send falls through to the soft-key handling below: the left soft key retries and
      // the right one leaves.
      case -3:
        break;
      case -2:
        // After success, confirm leaves. Pages -5 and -11 first resume the story through
        // payRunScript, page 1 returns to the menu, and page -6 restores menu mode before
        // returning.
        if (IsKeyPressed(196640))
        {
          switch (smsPage)
          {
          case -5:
          case -11:
            Script.payRunScript();
            break;
          case 1:
            isSmsMenu = true;
            return;
          case -6:
            isSmsMenu = true;
            SetGameStatus(smsRetrunPage);
            Resourse.setSound(Resourse.nCurrentSoundIndex);
            return;
          }

          SetGameStatus(smsRetrunPage);
          Resourse.setSound(Resourse.nCurrentSoundIndex);
        }
        return;
      case 0:

        // Both branches scroll the same way; the text can scroll down until the last row is at the
        // bottom of the page.
        if (!firstSend()) {
          if (smsIntro_pageRowNum - 1 < smsIntro_row) {
            if ((smsIndex > 0) && (IsKeyPressed(16388))) {
              smsIndex = (byte)(smsIndex - 1);
            }
            if ((smsIndex < Math.abs(smsIntro_row - smsIntro_pageRowNum)) && (IsKeyPressed(33024)))
            {
              smsIndex = (byte)(smsIndex + 1);
            }
          }
        }
        else if (smsIntro_pageRowNum - 1 < smsIntro_row) {
          if ((smsIndex > 0) && (IsKeyPressed(16388))) {
            smsIndex = (byte)(smsIndex - 1);
          }
          if ((smsIndex < Math.abs(smsIntro_row - smsIntro_pageRowNum)) && (IsKeyPressed(33024)))
          {
            smsIndex = (byte)(smsIndex + 1);
          }
        }
        break;
      // While sending (-1) every key is ignored until the billing callback changes smsState.
      default:
        return;
      }

      if (IsKeyPressed(131072))
      {
        // Owned items only leave the page. Page -2 declined or already paid closes through the
        // shutter towards status 13.
        if (checkPay(smsArray[smsId]))
        {
          switch (smsPage)
          {
          case -5:
          case -11:
            Script.runScript();
            break;
          case 1:
            isSmsMenu = true;
            return;
          case -2:
            openShutter(13);
            Resourse.setSound(Resourse.nCurrentSoundIndex);
            return;
          }

          SetGameStatus(smsRetrunPage);
          Resourse.setSound(Resourse.nCurrentSoundIndex);
        }
        else {
          // Marks the screen as sending and starts billing; the result arrives later in SendSMSCB,
          // which grants the item.
          smsState = -1;
          WebNetInterface.SMSBillingPoint(CGame.getSmsCode(), "0" + System.currentTimeMillis());
        }
      }
      else if (IsKeyPressed(262144))
      {
        // Declining leaves the page. Story pages -5 and -11 run the script first so the story goes
        // on without the purchase.
        switch (smsPage)
        {
        case -5:
        case -11:
          Script.runScript();
          break;
        case -10:
          SetGameStatus(smsRetrunPage);
          Resourse.setSound(Resourse.nCurrentSoundIndex);
          return;
        case -6:
          SetGameStatus(smsRetrunPage);
          Resourse.setSound(Resourse.nCurrentSoundIndex);
          return;
        case -2:
          openShutter(13);
          Resourse.setSound(Resourse.nCurrentSoundIndex);
          return;
        case 1:
          isSmsMenu = true;
          return;
        }

        SetGameStatus(smsRetrunPage);
        Resourse.setSound(Resourse.nCurrentSoundIndex);
      }
    }
  }

  private static void lvUpSms(int lvAdd)
  {
    // Applies to heroes 0 to 2. The cap lowers lvAdd itself, so later heroes also get the smaller
    // amount: with hero 0 at 98, heroes 1 and 2 gain only 1 level.
    for (int i = 0; i < 3; i++)
    {
      // never raise a hero above level 99
      if (99 - Hero.getLV(i) < lvAdd)
        lvAdd = 99 - Hero.getLV(i);
      Hero.addLV(i, lvAdd);
      // Inside a battle, each fighter's stats are rebuilt for the new level.
      if (fg != null)
        fg.lvReset(i, true);
    }
  }

  private static void equSms(int num)
  {
    // Adds spirit points directly, with no pop-up.
    GMenu.LingQi += num;
  }

  private void sendNow()
  {
    // forHolo is set true right here, so the grant path below is the one that runs.
    forHolo = true;

    if (!forHolo)
    {
      smsState = -3;
    }
    else
    {
      // The spent total grows only while below 124; 123 plus the largest price, 4, is 127, which
      // still fits in a byte.
      if (smsIdIndex[17] < 124)
      {
        smsIdIndex[17] = (byte)(smsIdIndex[17] + smsPrice);
      }
      smsIdIndex[smsArray[smsId]] = (byte)(smsIdIndex[smsArray[smsId]] + 1);

      // A multi-send purchase that is not yet complete only refreshes the price and prompt for the
      // next send.
      if (!firstSend())
      {
        checkSmsCode();
        checkSmsInfo();
      }
      else
      {
        // One-time items are 0, 1, 2, 4, 7, 11 and 16; repeatable ones reset their counter to 0 so
        // the next purchase counts from the start.
        if ((smsArray[smsId] == 0) || (smsArray[smsId] == 1) || (smsArray[smsId] == 2) || (smsArray[smsId] == 7) || (smsArray[smsId] == 11) || (smsArray[smsId] == 4) || (smsArray[smsId] == 16))
        {
          // one-time purchases are marked as permanently bought
          smsIdIndex[smsArray[smsId]] = -100;
          if (smsArray[smsId] == 0) {
            showSMS = true;
            openScene = true;
            Hero.changeMoney(5000);
          }
          else if (smsArray[smsId] == 16)
          {
            System.out.println("开启剑灵守护");
            Hero.changeMoney(2000);
            openInlaySave = true;
          } else if (smsArray[smsId] == 1) {
            Hero.changeMoney(2000);
          } else if (smsArray[smsId] == 2) {
            Hero.changeMoney(2000);
          } else if (smsArray[smsId] == 11) {
            Plant.timeUp(0, true);
            Hero.changeMoney(2000);

          }

        }
        else if (smsArray[smsId] == 3)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          lvUpSms(3);
        } else if (smsArray[smsId] == 5)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          Hero.changeMoney(20000);
          Hero.changeMoney(2000);
        } else if (smsArray[smsId] == 6)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          // grant every item of 88..91 except one picked at random
          int tmp = Maths.Rand(88, 91);
          for (int i = 88; i < 92; i++)
            if (tmp != i)
              Hero.addBag(i, 1, Hero.Bag, 96);
          Hero.changeMoney(2000);
          Hero.resetBag();
        }
        else if (smsArray[smsId] == 10)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          fg.reliveHero();
          Hero.changeMoney(2000);
        } else if (smsArray[smsId] == 8)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          equSms(1000);
          Hero.changeMoney(2000);
        } else if (smsArray[smsId] == 9)
        {
          smsIdIndex[smsArray[smsId]] = 0;
          fg.killAllEnemy(FightingGame.nHeroId);
        } else if (smsArray[smsId] == 14)
        {
          smsIdIndex[smsArray[smsId]] = -100;
          FightingGame.EXP_MUL = 2;
          Hero.changeMoney(2000);
        }

        smsState = -2;
      }

      // Grants match SendSMSCB; here every completed item ends on the success screen, and the game
      // is saved for every item except 9.
      saveRMSsms();
      if (smsArray[smsId] != 9) {
        mustSaveGame();
      }
    }
  }

  private static void getSmsCont()
  {
    // Restarts the limit notice 20 pixels in from the right edge.
    payMax_X = 20;
    switch (smsArray[smsId])
    {
    case 0:
      smsItemStr = new String[] { "公孙杏儿大义救韩立合体双修，欲知韩立是否脱险，请开启全部剧情。并赠送5000灵石  " };
      break;
    case 1:
      smsItemStr = new String[] { "空中飞翔，穿越障碍，不遇敌！并赠送2000灵石 " };
      break;
    case 2:
      smsItemStr = new String[] { "随意开启上古宝箱，将隐秘之宝一网打尽。并赠送2000灵石 " };
      break;
    case 3:
      smsItemStr = new String[] { "全体成员提升3级。包含离队成员！ " };
      break;
    case 4:
      smsItemStr = new String[] { "突破后全体人物均可升至最高99级。 " };
      break;
    case 5:
      smsItemStr = new String[] { "立即获得20000灵石，附赠2000灵石 " };
      break;
    case 6:
      smsItemStr = new String[] { "立即获得3个终极辅助材料，炼造个性专属法宝，战斗力瞬间提升，百分之百镶嵌成功，并赠送2000灵石 " };
      break;
    case 7:
      smsItemStr = new String[] { "方便快捷，任何 ", "地方，想存就存。 " };
      break;
    case 8:
      smsItemStr = new String[] { "立即获得1000灵气。并赠送2000灵石 " };
      break;
    case 9:
      smsItemStr = new String[] { "本次战斗直接胜利，战利品正常获得 " };
      break;
    case 10:
      smsItemStr = new String[] { "原地满血复活。并赠送2000灵石 " };
      break;
    case 11:
      smsItemStr = new String[] { "升级为紫土地药园，灵药成熟时间统统减半。并赠送2000灵石 " };
      break;
    // The shop item opens the shop sub-menu instead of a purchase prompt and returns before any
    // pricing.
    case 12:
      isShop = true;
      isSmsMenu = true;
      Resourse.setSound(Resourse.nCurrentSoundIndex);
      return;
    case 13:
      smsItemStr = new String[] { "开启后续全", "部剧情。" };
      break;
    case 14:
      smsItemStr = new String[] { "打怪获得经验翻倍，轻松突破升级瓶颈。并赠送2000灵石 " };
      break;
    case 16:
      smsItemStr = new String[] { "凝结剑气而生，获取后镶嵌、替换失败，剑身原有辅助材料无损伤。并赠送2000灵石 " };
      break;
    // Item 15 and any id not listed get empty text and no prompt.
    case 15:
    default:
      smsItemStr = new String[] { "" };
      return;
    }
    // Pricing must come before the text: checkSmsCode sets smsPrice and smsState, and checkSmsInfo
    // then builds the rows.
    checkSmsCode();
    checkSmsInfo();
  }

  private static void initSmsIfo() {
    setSmsIntro((short)610);
    // Same as initSmsIfo_qq but puts promptStr, when not empty, above the description.
    if (!promptStr.equals("")) {
      smsIntro_add(promptStr.toCharArray());
    }
    initSmsIfo(smsItemStr[0].toCharArray());
    smsIntro_add(smsInfo[0].toCharArray());
  }

  private static void initSmsIfo_qq()
  {
    setSmsIntro((short)610);
    initSmsIfo(smsItemStr[0].toCharArray());
    smsIntro_add(smsInfo[0].toCharArray());
  }

  // splits the text into rows of smsIntro, starting at the current row
  private static void initSmsIfo(char[] charArray)
  {
    // Breaks at every tenth character. smsItemStrindex records the first description row and ends
    // as the row after the last; the billing text is appended from there.
    int index = 0;
    int len = 0;
    smsItemStrindex = smsIntro_row;
    for (int i = 0; i < charArray.length; i++) {
      len++;
      if ((len == 10) || (i == charArray.length - 1))
      {
        smsIntro[smsIntro_row] = new char[i - index];
        for (int j = 0; j < smsIntro[smsIntro_row].length; j++)
          smsIntro[smsIntro_row][j] = charArray[(index + j)];
        len = 0;
        index = i;
        smsIntro_row = (byte)(smsIntro_row + 1);
        smsItemStrindex += 1;
      }
    }
    smsIntro_row = (byte)smsItemStrindex;
  }

  public synchronized boolean send(String num, String content)
  {
    boolean succeed = true;
    sendMsm = true;
    // At the spending limit, no message is sent and the call reports success.
    if (checkPayMax())
    {
      forHolo = true;
    }
    else
    {
      String address = "sms://" + num;
      MessageConnection conn = null;
      succeed = false;
      try
      {
        conn = (MessageConnection)Connector.open(address);
        TextMessage textmessage = (TextMessage)conn.newMessage("text");
        textmessage.setAddress(address);
        textmessage.setPayloadText(content);
        conn.send(textmessage);
        forHolo = true;
        conn.close();
        conn = null;
        succeed = true;
      }
      catch (Exception e)
      {
      }
      // showNotify clears the paused flag and any keys pressed during sending.
      showNotify();
    }
    return succeed;
  }

  private void initGameOption()
  {
    firstOpenGame = true;

    if (smsOn) {
      getSmsIndex();
    }
    // Main-menu entry codes: KeyMainMenu acts on them, and drawMenuBG uses them as rows of the
    // menu-label strip.
    MainMenuArray = new byte[] { 0, 2, 3, 4, 5 };

    mainMenuMax = (byte)MainMenuArray.length;
  }

  private static void InitLogoShow()
  {
    // Logo phase 0 shows the image; phase 1 shows the loading bar.
    logoState = 0;

    Resourse.img_Logo = Resourse.getImage("l/l");
    loading = Resourse.createImage("l/jindutiao");
  }

  private void DrawLogoShow(Graphics g)
  {
    Draw.fillScreen(g, 16777215);

    switch (logoState)
    {
    case 0:
      Draw.DrawImage(g, Resourse.img_Logo, 0, 320, 180, 3);
      break;
    case 1:
      Draw.fillScreen(g, 0);
      drawGameLoading(g, Data.COLOR_CHAR, s_time);

      // Percentage is five times the tick, so tick 20, the last loading step, shows 100%.
      Draw.drawString(g, s_time * 5 + "%", 620, 335, 40, Data.COLOR_CHAR);
    }
  }

  private void KeyLogoShow()
  {
    switch (logoState)
    {
    case 0:
      // After 40 ticks (2 seconds) the loading phase starts; s_time is reset by hand because the
      // status does not change.
      if (s_time > 40) {
        logoState = 1;
        s_time = 0;
      }break;
    case 1:
      // Loading is spread over ticks 2 to 20, one step per listed tick, so the bar repaints
      // between steps. Tick 14 loads the loader index before anything reads rmsIndex, and tick 20
      // hands over to the sound question.
      switch (s_time)
      {
      case 2:
        Resourse.img_Logo = null;
        menuImg[0] = null;
        break;
      case 4:
        initGameOption();
        break;
      case 18:
        Hero.loadShopArray("s");
        break;
      case 20:
        Hero.loadTaskHzk("t");
        SetGameStatus(Data.GS_SOUND_OPTION);
        break;
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 13:
      case 15:
      case 17:
      case 19:
      default:
        break;
      case 8:
        Resourse.loadHzk();
        break;
      case 10:
        FightingGame.loadFightMonsterArray("fm");
        break;
      case 12:
        FightingGame.loadFightBossArray("fb");
        break;
      case 14:
        loadRMS(rmsLoadLv);
        getSmsIndex();
        InitLvPing();
        mainMenuIndex = 0;
        break;
      case 16:
        InitMainMenuRes();
        Resourse.creatUiImg();
      }

    }
  }

  private static void InitBbxLoad()
  {
    // Splash shown for 40 ticks before KeyBbxLoad moves on to the logo.
    Resourse.img_Logo = Resourse.getImage("l/l1");
    logoState = 0;
  }

  private void DrawBbxLoad(Graphics g)
  {
    Draw.fillScreen(g, 16777215);
    Draw.DrawImage(g, Resourse.img_Logo, 0, 320, 180, 3);
  }

  private void KeyBbxLoad() {
    if (s_time > 40)
      SetGameStatus(Data.GS_OUR_LOGO);
  }

  private static void InitSoundOption()
  {
  }

  private void DrawSoundOption(Graphics g)
  {
    if (firstOpenGame == true) {
      Draw.fillScreen(g, 0);
      Draw.drawString(g, "是否开启音乐?", DScreen.SCREEN_WIDTH_MID, DScreen.SCREEN_HEIGHT_MID, 33, Data.COLOR_CHAR);
    } else {
      drawMenuBG(g);
      Draw.drawCommand(g, true, true);

      GMenu.drawSoundOption(g);
    }
  }

    private void KeySoundOption() {
        // First run: confirm turns sound on at level 4 and the right soft key sets level 0; both
        // start track 1 and go to the main menu.
        if (firstOpenGame) {
            if (CGame.IsKeyPressed(196640)) {
                Resourse.soundLevel = 4;
                Resourse.setSound((byte) 1);
                SetGameStatus(Data.GS_MAIN_MENU);
            } else if (CGame.IsKeyPressed(GK_SOFT_RIGHT)) {
                Resourse.soundLevel = 0;
                Resourse.setSound((byte) 1);
                SetGameStatus(Data.GS_MAIN_MENU);
            }
        } else if (CGame.IsKeyPressed(458784)) {
            SetGameStatus(Data.GS_MAIN_MENU);
        } else if (CGame.IsKeyPressed(GK_RIGHT)) {
            if (Resourse.soundLevel < 8) {
                Resourse.soundLevel++;
                Resourse.setSound(Resourse.nCurrentSoundIndex);
            }
        } else if (CGame.IsKeyPressed(GK_LEFT) && Resourse.soundLevel > 0) {
            Resourse.soundLevel--;
            Resourse.setSound(Resourse.nCurrentSoundIndex);
        }
    }

    private void InitMainMenuRes() {
        menuImg[2] = Resourse.createImage("l/2");
        GMenu.img_m = Resourse.createImage("u/m");
        GMenu.img_Arrow = Resourse.createImage("u/jt");
        for (int i = 0; i < RecommendImg.length; i++) {
            RecommendImg[i] = Resourse.createImage("u/qqTui" + i);
        }
        Draw.imgDialogBG = Resourse.createImage("h/bg");
        // Width of the menu-label strip; each label is a 17-pixel row of it, centred using this
        // width.
        mainMenuWZPicW = (short) GMenu.img_m.getWidth();
    }

    private void freeMainMenuRes() {
        GMenu.img_m = null;
        GMenu.ui = null;
        for (int i = 0; i < menuImg.length; i++) {
            menuImg[i] = null;
        }
        for (int i = 0; i < RecommendImg.length; i++) {
            RecommendImg[i] = null;
        }
    }

    private void drawMenuPic(Graphics g) {
        Draw.fillScreen(g, 0xffffff);
        Draw.DrawImage(g, menuImg[2], 0, 320, 0, Graphics.HCENTER | Graphics.TOP);
    }

    public static void DrawArrow(Graphics g, int x, int y, int w, int flip) {
        // Frame 2 of the arrow image is drawn at x and frame 0 at x + w, 5 pixels above y.
        Draw.DrawImage(g, GMenu.img_Arrow, 2, x, y - 5, flip);
        Draw.DrawImage(g, GMenu.img_Arrow, 0, x + w, y - 5, flip);
    }

    private static void InitMainMenu() {

    }

    private void KeyMainMenu() {
        if (!isPlaySound) {
            isPlaySound = true;
        }
        // On the first visit, any key or tap only dismisses the title screen.
        if (firstOpenGame) {
            if (KeyPad.touchScreen() || CGame.IsAnyKeyPressed()) {
                firstOpenGame = false;
                mainMenuIndex = 0;
            }
        } else {
            if (CGame.IsKeyPressed(GK_LEFT)) {
                mainMenuIndex--;
                if (mainMenuIndex < 0) {
                    mainMenuIndex = (byte) (mainMenuMax - 1);
                }
            } else if (CGame.IsKeyPressed(GK_RIGHT)) {
                mainMenuIndex++;
                if (mainMenuIndex > mainMenuMax - 1) {
                    mainMenuIndex = 0;
                }
            } else if (CGame.IsKeyPressed(196640)) {
                // Dispatches on the entry code, not the position: 0 opens the save slots, 2 sound,
                // 3 and 4 help and about (InitHelpAbout picks the text by the same code), and 5
                // the exit question.
                switch (MainMenuArray[mainMenuIndex]) {
                    case 0:
                        SetGameStatus(Data.GS_HIGHT_SCORE);
                        break;
                    case 2:
                        SetGameStatus(Data.GS_SOUND_OPTION);
                        break;
                    case 3:
                        SetGameStatus(Data.GS_HELP_ABOUT);
                        break;
                    case 4:
                        SetGameStatus(Data.GS_HELP_ABOUT);
                        break;
                    case 5:
                        SetGameStatus(Data.GS_GAME_FREE);
                        break;
                    case 6:
                        if (!QQconNetS) {
                            QQconNetS = true;
                        } else {
                            platformRequest(url_wap2);

                        }
                        break;
                }
            }
            // Keys are cleared every frame, so holding a direction moves the cursor once, not once
            // per frame.
            CGame.ClearKey();
        }
    }

    private static void freeModeRes() {
        isSpecialFilm = -100;
        cgStep = 0;
        canSkipCg = false;
    }

    private static void InitModeMenu() {

    }

    private void DrawModeMenu(Graphics g) {

    }

    private void KeyModeMenu() {
        // The right soft key skips to loading while cgStep is 4 or less.
        if (CGame.IsKeyPressed(GK_SOFT_RIGHT) && cgStep <= 4) {
            openShutter(Data.GS_GAME_LOAD);
        }
        // Confirm after tick 4 sets s_time to -5, so the counter passes -1 four frames later,
        // which advances cgStep, and reaches 4 after nine, which allows the next confirm. After
        // more than four steps, confirm starts loading.
        if (CGame.s_time == -1) {
            cgStep++;
        } else if (CGame.s_time == 4) {
            canSkipCg = true;
        } else if (CGame.s_time > 4 && CGame.IsKeyPressed(196640) && canSkipCg) {
            if (cgStep > 4) {
                openShutter(Data.GS_GAME_LOAD);
            } else {
                canSkipCg = false;
                CGame.s_time = -5;
            }
        }
    }

    private static void InitHiScore() {
        loadIndex = 0;
        loadMax = 0;
        interGameIndex = 0;
    }

    private void DrawHiScore(Graphics g) {
        drawMenuBG(g);
        drawSaveGame(g, loadIndex);
        Draw.drawCommand(g, true, true);
        // loadMax is the slot dialog step: 0 picking a slot, 1 new-game question, 2 enter or
        // delete, 3 delete confirmation.
        switch (loadMax) {
            case 0:

                break;
            case 1:
                Draw.drawBox(g, 240, 160, 160, 40, 6, 669251, 5263954,
                        2867654);
                Draw.SetClip(g);
                Draw.drawString(g, "进入游戏", 320, 180 - Data.FONT_SIZE_H_MID, 17, 16381930);
                break;
            case 2:
                Draw.drawBox(g, 242, 140, 156, 80, 6, 280412, 931914,
                        2867654);
                Draw.drawBox(g, 260, 150, 120, 28, interGameIndex == 0 ? 6 : 3, 669251,
                        5263954, 2867654);
                Draw.drawBox(g, 260, 182, 120, 28, interGameIndex == 1 ? 6 : 3, 669251,
                        5263954, 2867654);
                Draw.SetClip(g);
                Draw.drawString(g, "进入游戏", 320, 180 - Data.FONT_SIZE_H_MID - 16, 17, interGameIndex == 1 ? 9549003 : 16381930);
                Draw.drawString(g, "删除存档", 320, 180 - Data.FONT_SIZE_H_MID + 16, 17, interGameIndex == 0 ? 9549003 : 16381930);
                break;
            case 3:
                Draw.drawBox(g, 240, 160, 160, 40, 6, 669251, 5263954,
                        2867654);
                Draw.SetClip(g);
                Draw.drawString(g, "确认删除?", 320, 180 - Data.FONT_SIZE_H_MID, 17, 15986167);
            default:
                break;
        }
    }

    public static void drawSaveGame(Graphics g, int index) {
        // Two slot boxes, 84 pixels apart; the slot in rmsNewIndex gets an extra mark.
        for (int i = 0; i < 2; i++) {
            Draw.drawBox(g, i * 84 + 238, 115, 80, 140, index == i ? 6 : 4, 669251, index == i ? 276549 :
                    0, index == i ? 2867654 : 2679240);
            if (rmsNewIndex == i) {
                Draw.drawHZ(g, Resourse.hzkIndex[107], i * 84 + 243,
                        148, index == i ? 16711680 : 16776960, -1, 0);
            }
            // A filled slot shows its first party member's name and that hero's level. The level
            // is at r_HLV plus the hero id, so party id 2 reads byte 6.
            if (rmsIndex[i][r_FLEN] != -1) {
                for (int j = 0; j <= 0; j++) {
                    Draw.drawHZ(g, Resourse.hzkIndex[Hero.HeroNameIndex[rmsIndex[i][j]]], i * 84 + 238 + 8 + 10,
                            j * 28 + 148, index == i ? 15986167 : Data.COLOR_CHAR, -1, 0);
                    Draw.drawHZ(g, Resourse.hzkIndex[7], i * 84 + 238 + 18,
                            j * 28 + 162, index == i ? 15986167 : Data.COLOR_CHAR, -1, 0);
                    Draw.drawNum(g, rmsIndex[i][rmsIndex[i][j] + r_HLV], i * 84 + 238 + 54,
                            j * 28 + 163, 2, 0);
                }
            } else {
                //建立一个新档文本
                Draw.drawHZ(g, Resourse.hzkIndex[84], i * 84 + 238 + 40,
                        188, 15986167, -1, 17);
            }
            Draw.drawHZ(g, Resourse.hzkIndex[70], i * 84 + 261,
                    128, 15986167, -1, 0);

            Draw.drawNum(g, i + 1, i * 84 + 288, 130,
                    2, 0);
        }
        // The arrow blinks every 8 frames only while a slot is being chosen.
        Draw.drawArrow(g, index * 84 + 238 + 2, 124, 56, loadMax == 0 ? (CGame.s_time >> 3) % 2 : 0, true);
    }

    private void KeyHiScore() {
        switch (loadMax) {
            case 0:
                // 12368 combines the pad left and right bits with the 4 and 6 bits; either
                // direction toggles between the two slots.
                if (CGame.IsKeyPressed(12368)) {
                    loadIndex = (loadIndex + 1) % 2;
                } else if (CGame.IsKeyPressed(196640)) {
                    // An empty slot (party size -1) goes to the new-game question; a filled one
                    // offers enter or delete.
                    if (rmsIndex[loadIndex][r_FLEN] == -1) {
                        loadMax = 1;
                    } else {
                        loadMax = 2;
                    }
                } else if (CGame.IsKeyPressed(GK_SOFT_RIGHT)) {
                    CGame.SetGameStatus(Data.GS_MAIN_MENU);
                }
                break;
            case 1:
                if (CGame.IsKeyPressed(196640)) {
                    // A new game plays the opening film (isSpecialFilm 1); KeyLoadGame's tick-10
                    // step does the reset.
                    newGame = true;
                    Plant.plant_isRunning = true;
                    isSpecialFilm = 1;
                    loadGame = false;
                    openShutter(Data.GS_GAME_LOAD);
                } else if (CGame.IsKeyPressed(GK_SOFT_RIGHT)) {
                    loadMax = 0;
                }
                break;
            case 2:
                // 49412 combines the pad up and down bits with the 2 and 8 bits.
                if (CGame.IsKeyPressed(49412)) {
                    interGameIndex = (interGameIndex + 1) % 2;
                } else if (CGame.IsKeyPressed(196640)) {
                    if (interGameIndex == 0) {
                        // Loading a slot skips the special film (-100); KeyLoadGame reads the slot
                        // chosen by loadIndex at tick 12.
                        newGame = false;
                        loadGame = true;
                        Plant.plant_isRunning = true;
                        isSpecialFilm = -100;
                        openShutter(Data.GS_GAME_LOAD);
                    } else {
                        loadMax = 3;
                    }
                } else if (CGame.IsKeyPressed(GK_SOFT_RIGHT)) {
                    loadMax = 0;
                    interGameIndex = 0;
                }
                break;
            case 3:
                if (CGame.IsKeyPressed(196640)) {
                    // Only the loader index entry is cleared; the slot's own store is left as is
                    // and reads as empty from now on.
                    CGame.deletRMS(loadIndex);
                    loadMax = 0;
                    interGameIndex = 0;
                } else if (CGame.IsKeyPressed(GK_SOFT_RIGHT)) {
                    loadMax = 2;
                    interGameIndex = 0;
                }
                break;

        }
    }

    private void platformRequest(String url) {
        try {
            // The game loop is stopped before the URL is handed to the platform, and any failure
            // is dropped.
            Resourse.hideSoundNotify();
            Quit();
            Midlet.s_midlet.platformRequest(url);
        } catch (Exception e) {
        }
    }
    private static final int MAX_HELP_ABOUT_ROW = 6;

    private static void InitHelpAbout() {
        nowHelpAboutIndex = 0;
        switch (MainMenuArray[mainMenuIndex]) {
            case 3:
                nowHelpAboutStr = Data.getHelp;
                break;
            case 4:
                nowHelpAboutStr = Data.getAbout;
                break;
        }
        // Scroll positions for a six-row window. Ten lines give 10 - 6 + 1 = 5 positions (first
        // row 0 to 4); five lines or fewer give one position showing every line.
        moveHelpAbout = nowHelpAboutStr.length - MAX_HELP_ABOUT_ROW + 1;
        if (moveHelpAbout > 0) {
            maxHelpAbout = moveHelpAbout;
            showMaxHelpAbout = MAX_HELP_ABOUT_ROW;
        } else {
            maxHelpAbout = 1;
            showMaxHelpAbout = nowHelpAboutStr.length;
        }


    }

    private void DrawHelpAbout(Graphics g) {
        drawMenuBG(g);
        Draw.drawCommand(g, true, true);
        Draw.drawScrollBar(g, 383, 103, 144, maxHelpAbout, nowHelpAboutIndex, 2867654, 276550);
        Draw.SetClip(g);
        for (int i = 0; i < showMaxHelpAbout; i++) {
            Draw.drawString(g, nowHelpAboutStr[nowHelpAboutIndex + i], 313, i * 24 + 113, 17, 15986167);
        }
    }

    private void KeyHelpAbout() {
        // Uses the held state, so the text scrolls one line per frame for as long as the key is
        // down.
        if (CGame.IsKeyHold(GK_UP)) {
            if (nowHelpAboutIndex > 0) {
                nowHelpAboutIndex--;
            }
        } else if (CGame.IsKeyHold(GK_DOWN)) {
            if (nowHelpAboutIndex < maxHelpAbout - 1) {
                nowHelpAboutIndex++;
            }
        } else if (CGame.IsKeyPressed(458784)) {
            CGame.SetGameStatus(Data.GS_MAIN_MENU);
            nowHelpAboutStr = null;
        }
    }

    private static void InitLoadGame() {
        // The bar image is recreated if a previous load freed it.
        if (loading == null) {
            loading = Resourse.createImage("l/jindutiao");
        }
        int TIP_MAX = 6;
        if (!smsOn) {
            TIP_MAX = 6;
        }
        // A random loading tip is copied into a char array for drawStr.
        tips = Data.getLoadingTip(Maths.Rand(0, TIP_MAX));
        tipsArray = new char[tips.length()];
        System.arraycopy(tips.toCharArray(), 0, tipsArray, 0, tipsArray.length);
        // Marks the shutter as covering, for interludeEffect.
        startLoad = true;

        if (isSpecialFilm == -100 && !isBossFightingLoop) {
        }

    }

    private void DrawLoadGame(Graphics g) {
        drawTips(g);
        Draw.SetClip(g);
        drawGameLoading(g, Data.COLOR_CHAR, CGame.s_time);
        Draw.drawString(g, CGame.s_time * 5 + "%", 620, 335, 40, Data.COLOR_CHAR);
    }

    private void KeyLoadGame() {
        // Three schedules keyed on s_time. isSpecialFilm 0 only frees the menu and goes to the
        // mode menu. A world load resets or restores the game and rebuilds the world. A fight load
        // creates the battle.
        if (isSpecialFilm == 0) {
            switch (CGame.s_time) {
                case 2:
                    Resourse.hideSoundNotify();
                    break;
                case 8:
                    freeMainMenuRes();
                    break;
                case 20:
                    closeShutter(Data.GS_MODE_MENU);
                    if (loading != null) {
                        loading = null;
                    }
                    break;
            }
        } else {
            if (!isBossFightingLoop && !isFightingLoop) {
                switch (CGame.s_time) {
                    case 2:
                        Resourse.hideSoundNotify();
                        break;
                    case 8:
                        if (isSpecialFilm == -1) {
                            freeModeRes();
                        }
                        Script.resetGameBoolean();
                        break;
                    case 10:
                        // New game: the hero starts at 0,0 in world 9 with no temporary tasks, and
                        // is reset before any world is built.
                        if (newGame) {
                            freeMainMenuRes();
                            Hero.initHeroPx = 0;
                            Hero.initHeroPy = 0;
                            Hero.initHeroAction = 1;
                            isBossFightingLoop = false;
                            isFightingLoop = false;
                            nowWorldIndex = 9;
                            tmpTaskId = 0;
                            nowNpcNameId = -1;
                            isHeroFly = false;
                            Hero.initHeroPro();
                            Hero.newGameHero();
                            Plant.initSmsPlantLiveUp();
                            newGame = false;
                        }
                        break;
                    case 12:
                        if (loadGame) {
                            freeMainMenuRes();
                            isBossFightingLoop = false;
                            isFightingLoop = false;
                            // The hero is reset to new-game values before the slot is read, so
                            // anything the save does not contain keeps its default.
                            Hero.initHeroPro();
                            Hero.newGameHero();
                            switch (loadIndex) {
                                case 0:
                                    loadRMS(rmsLoad1);
                                    break;
                                case 1:
                                    loadRMS(rmsLoad2);
                                    break;
                            }

                            // Purchases are reloaded after the slot, and hero stats are rebuilt
                            // only after both, since stats can depend on items and levels.
                            getSmsIndex();
                            for (int i = 0; i < 6; i++) {
                                Hero.updateHeroPro(i);
                            }
                            Plant.initSmsPlantLiveUp();
                            loadGame = false;
                        }
                        break;
                    // The old world is freed at tick 15, before ticks 16 to 19 build the new one.
                    case 15:
                        Resourse.freeWorld();
                        break;
                    case 16:
                        Resourse.createWorld();
                        break;
                    case 17:
                        Resourse.createWorld0();
                        break;
                    case 18:
                        Resourse.createWorld1();
                        break;
                    case 19:
                        Resourse.createWorld2();
                        break;
                    case 20:
                        // At tick 20 the state change is left to Script.checkGameMode; the loader
                        // only restarts the world music and drops the bar image.
                        Script.checkGameMode(true);
                        Resourse.hideSoundNotify();
                        Resourse.setSound(Resourse.getSenceMusic(nowWorldIndex));
                        nowHeroCollisionActor = -1;
                        if (loading != null) {
                            loading = null;
                        }
                        System.gc();//清除垃圾资源
                        break;
                }
            } else {
                switch (CGame.s_time) {
                    case 2:
                        Resourse.hideSoundNotify();
                        break;
                    case 4:
                        // Battle load: the world position is recorded and world actors released
                        // before the battle is built, so KeyFightEnd can restore them afterwards.
                        Resourse.recordWorldXY();
                        break;
                    case 8:
                        Resourse.releaseWorldActor();
                        break;
                    case 12:
                        fg = new FightingGame();
                        fg.initFighting();
                        break;
                    case 16:
                        if (isBossFightingLoop) {
                            Resourse.setSound((byte) 1);
                        } else {
                            Resourse.setSound((byte) 1);
                        }
                        break;
                    case 20:
                        closeShutter(Data.GS_GAME_FIGHTING_LOOP);
                        if (loading != null) {
                            loading = null;
                        }
                        break;
                }
            }
        }

    }

    public static void openShutter(int state) {
        // Covering transition: cells grow (type -1) and the target is only remembered; turnOn
        // switches to it when the effect ends. drawSceneNameTime 40 keeps the scene name hidden.
        setScreenDark(-1);
        isPaintShutter = true;
        drawSceneNameTime = 40;
        startLoad = true;
        timeNow = 0;
        gotoState = state;
    }

    public static void closeShutter(int state) {
        // Uncovering transition: the state changes at once, then the cells shrink (type 1).
        // drawSceneNameTime 0 shows the scene name for 40 frames.
        setScreenDark(1);
        isPaintShutter = true;
        drawSceneNameTime = 0;
        startLoad = false;
        timeNow = 0;
        SetGameStatus(state);
    }

    private void interludeEffect(Graphics g) {
        // Passed to darwDark, which starts every cell from a value set by the direction anyway.
        int width = 0;
        if (isPaintShutter) {
            /**画黑屏、幕布*/
            g.setClip(0, 0, 640, 380);
            g.setColor(0x000000);
            if (startLoad) {//幕布展开
                // The step grows by 2 per paint, so the effect ends after 21 paints, about 420 ms
                // at the 20 ms shutter pace. Covering then fills the screen black and switches
                // state.
                if (screenDarkArg[4] > 40) {
                    g.fillRect(0, 0, 640, 380);
                    isScreenDark = false;
                    turnOn();
                } else {
                    CGame.darwDark(g, width);
                }
            } else {//幕布合上
                // Uncovering ends by only clearing the shutter flags, since the state was switched
                // at the start.
                if (screenDarkArg[4] > 40) {
                    isScreenDark = false;

                    turnOff();
                } else {
                    CGame.darwDark(g, width);
                }
            }
        }
    }

    private void drawMenuBG(Graphics g) {
        Draw.fillScreen(g, 0);
        drawMenuPic(g);

        Draw.drawM_BG(g);
        drawMenuTop(g, MainMenuArray[mainMenuIndex]);
        // Only the main menu shows the selected label a second time at the bottom.
        if (s_gameStatus == Data.GS_MAIN_MENU) {
            Draw.DrawRegion(g, GMenu.img_m, 0, MainMenuArray[mainMenuIndex] * 17, mainMenuWZPicW, 17, 0, DScreen.SCREEN_WIDTH_MID - (mainMenuWZPicW >> 1), 326);
        }
    }

    private void drawMenuTop(Graphics g, byte menuIndex) {
        Draw.drawUIbox(g, 270, 87, 100, 23, 14);
        Draw.DrawRegion(g, GMenu.img_m, 0, menuIndex * 17, mainMenuWZPicW, 17, 0, DScreen.SCREEN_WIDTH_MID - (mainMenuWZPicW >> 1), 90);

    }


    public static boolean isInCircle(int centreX, int centreY, int radius, int posX, int posY) {
        // Strictly inside: a point exactly on the circle gives false.
        int r2 = (posX - centreX) * (posX - centreX) + (posY - centreY) * (posY - centreY);
        return radius * radius > r2;
    }

    private void DrawMainMenu(Graphics g) {
        Draw.fillScreen(g, 0);
        {
            if (firstOpenGame) {
                drawMenuPic(g);
                // The prompt blinks on an 8-of-16-frame cycle.
                if (CGame.s_time % 16 < 8) {
                    Draw.drawThickString(g, "-点击屏幕继续-", 320, 352, 65, 0, 0XFFFFFF);
                }
            } else {
                drawMenuPic(g);

                {
                    // The arrows pulse between 20 and 24 pixels from the label on a 12-frame
                    // cycle.
                    if (CGame.s_time % 12 < 6) {
                        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 20, 300, GMenu.img_m.getWidth() + 40, 3);
                    } else {
                        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 24, 300, GMenu.img_m.getWidth() + 48, 3);
                    }

                    Draw.DrawRegion(g, GMenu.img_m, 0, MainMenuArray[mainMenuIndex] * 17, mainMenuWZPicW, 17, 0, DScreen.SCREEN_WIDTH_MID - (mainMenuWZPicW >> 1), 270 + 18);
                }

                Draw.drawUpSnow(g);
                Draw.drawCommand(g, true, false);
            }
        }
    }

    public static void darwDark(Graphics g, int width) {
        // Skipped while an error message is shown; the step does not advance either.
        if (Draw.isErrorMessage) return;

        int size = screenDarkArg[0];
        // Eight columns by screenDarkArg[1] rows of 80-pixel cells cover 640 x 400.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < screenDarkArg[1]; y++) {
                // types -1 and 1 restart every cell from empty or full size
                switch (screenDarkArg[2]) {
                    case -1:
                        width = 0;
                        break;
                    case 1:
                        width = screenDarkArg[0];
                        break;
                }
                // Each pattern gives a cell a position along its wave (row, reversed row, column,
                // diagonal and so on). The cell size is base + (position - step) * direction,
                // clamped to 0 to 80. Covering with pattern 0 at step 10 gives row 0 cells width
                // 10 and row 2 cells width 8.
                switch (screenDarkArg[3]) {
                    case 0: {
                        width += (y - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 1: {
                        width += (screenDarkArg[1] - y - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 2: {
                        width += (x - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 3: {
                        width += (8 - x - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 4: {
                        width += (((x + y) >> 1) - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 5: {
                        width += (((8 - x + y) >> 1) - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 6: {
                        width += (((screenDarkArg[1] + x - y) >> 1) - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                    case 7: {
                        width += (((8 - x + screenDarkArg[1] - y) >> 1) - screenDarkArg[4]) * screenDarkArg[2];
                        if (width < 0) {
                            width = 0;
                        } else if (width > size) {
                            width = size;
                        }
                        break;
                    }
                }

                // The square is centred in its cell: (80 - width) >> 1 pixels in from the cell's
                // edge.
                g.fillRect((screenDarkArg[0] - width >> 1) + x * screenDarkArg[0], (screenDarkArg[0] - width >> 1) + y * screenDarkArg[0], width, width);
            }
        }
        screenDarkArg[4] += (2);
    }

    public static void setScreenDark(int type) {
        screenDarkArg[0] = 80;
        // 359 / 80 + 1 = 5 rows, enough to cover the 380-pixel-high screen.
        screenDarkArg[1] = 359 / screenDarkArg[0] + 1;
        screenDarkArg[2] = type;
        // Random pattern for the wave direction; the step restarts at 0.
        screenDarkArg[3] = Maths.Rand(0, 7);
        screenDarkArg[4] = 0;
        isScreenDark = true;

    }

    private void turnOff() {
        // Ends an uncovering transition; the state was already set by closeShutter.
        drawSceneNameTime = 0;
        startLoad = false;
        isPaintShutter = false;
        ClearKey();
    }

    private void drawTips(Graphics g) {
        Draw.fillScreen(g, 0);
        Draw.drawString(g, "凡人修仙传2-乱星海", 320, 10, Graphics.TOP | Graphics.HCENTER, 0xc2ae58);
        int x2 = 5;
        int y2 = Data.FONT_SPACE;

        // Tip text wraps inside 630 pixels, at most ten lines, below the title.
        drawStr(g, x2, y2 + Data.FONT_SPACE, tipsArray, 0, 10, DScreen.SCREEN_WIDTH - (x2 << 1), 0xffffff, Graphics.LEFT | Graphics.TOP);
    }

    private void turnOn() {
        // Ends a covering transition by entering the state openShutter remembered.
        SetGameStatus(gotoState);
        drawSceneNameTime = 0;
        startLoad = false;
        isPaintShutter = false;
        ClearKey();
    }

    public void drawGameLoading(Graphics g, int loadingImg_color, int idx) {
        // Draws the left idx / 15 of the bar, so it is full at tick 15.
        Draw.DrawRegion(g, loading, 0, 0, loading.getWidth() * idx / 15, loading.getHeight(), 0, DScreen.SCREEN_WIDTH_MID - loading.getWidth() / 2, DScreen.SCREEN_HEIGHT_MID - loading.getHeight() / 2);
        Draw.SetClip(g);
        Draw.drawString(g, "读取中", 560, 335, Graphics.RIGHT | Graphics.BOTTOM, loadingImg_color);
    }


    private static void InitGameFightingLoop() {
    }


    private void DrawGameFightingLoop(Graphics g) {
        // The battle is drawn first; at most one overlay is drawn on top, in the order task box,
        // dialog, options.
        fg.drawFighting(g);
        if (openTaskBox) {
            drawTaskBox(g);
        } else if (openDialog) {
            drawDialog(g);
        } else if (isOptionSet) {
            drawOption(g);
        }
    }

    private void KeyGameFightingLoop() {
        // The task box ignores dismissal while the battle's own win box is up.
        if (openTaskBox && !fg.fightWinBox) {
            if (KeyPad.touchScreen() ||
                    IsKeyPressed(196640)) {
                keyTaskBox();
            }
        } else if (openDialog) {
            if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
                keyDialog();
            }
        } else if (isOptionSet) {
            keyOption();
        } else {
            // Battle logic errors are printed and swallowed so the loop keeps running.
            try {
                fg.logicFighting();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initWordPlay() {
        img_piantou = Resourse.createImage("u/piantouzi");
        // The first column is drawn at the right edge of an image centred at 320: 101 + 320 - 25 =
        // 396, and y is 180 - 65 = 115.
        img_X = IMG_WIDTH / 2 + 320 - ONE_WIDTH;
        img_Y = 180 - IMG_HEIGHT / 2;
        LightOff = 0;
        shownCells = 0;
    }

    public static void drawWordPlay(Graphics g) {
        if (img_piantou != null) {
            // First the screen darkens, LightOff rising every second frame and passed times 5 to
            // fillARGB (nothing below 11); at 40 the reveal begins.
            if (LightOff >= 40) {
                Draw.fillARGB(g, 0, LightOff * 5);
                // Cell i sits in column i / 7 (from the right) and row i % 7. Cell 8 is column 1,
                // row 1: source x 202 - 25 - 25 = 152, y 19.
                for (int i = 0; i < shownCells; ++i) {
                    Draw.DrawRegion(g, img_piantou, IMG_WIDTH - ONE_WIDTH - (i / 7 * ONE_WIDTH), (i % 7 * ONE_HEIGHT),
                            ONE_WIDTH, ONE_HEIGHT, 0, img_X - (i / 7 * ONE_WIDTH), i % 7 * ONE_HEIGHT + img_Y);
                }
                if (s_time % 3 == 0) {
                    shownCells++;
                }
                // One cell appears every third frame; after 90 cells, about 270 frames, the image
                // is dropped and the script resumes.
                if (shownCells >= 90) {
                    img_piantou = null;
                    Script.runScript();
                }
            } else {
                if (LightOff > 10) {
                    Draw.fillARGB(g, 0, LightOff * 5);
                } else
                    Draw.fillARGB(g, 0, 0);
                if (s_time % 2 == 0) {
                    LightOff++;

                }
            }
        }
    }

    private static void InitGameFilmLoop() {
    }

    private void DrawGameFilmLoop(Graphics g) {
        if (!Script.flash) {
            MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
            Draw.drawSceneSprite(g);
        } else {
            // While flashing, colour entry 1 means draw the scene normally; any other value fills
            // the screen with that colour and, if enabled, draws the listed flash actors, skipping
            // id 0.
            if (Script.FlashColor[Script.FlashColorIndex % Script.FlashColor.length] == 1) {
                MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
                Draw.drawSceneSprite(g);
            } else {
                Draw.fillScreen(g, Script.FlashColor[Script.FlashColorIndex % Script.FlashColor.length]);

                if (Script.FlashAction) {
                    for (int n = 0; n < Script.FlashActionID.length; n++) {
                        if (Script.FlashActionID[n] != 0) {
                            Resourse.Object[Script.FlashActionID[n]].drawSprite(g);
                        }
                    }
                }
            }

        }
        drawSceneName(g);


        if (Script.scriptGMenu) {
            GMenu.drawGMenu(g);
        }

        if (openTaskBox) {
            drawTaskBox(g);
        } else if (openDialog) {
            drawDialog(g);
        } else if (isOptionSet) {
            drawOption(g);
        }


        drawWordPlay(g);

    }

    private void KeyGameFilmLoop() {
        // Unlike the scene loop, every film effect updates every frame here.
        Resourse.showObjectIndex = Maths.bubbleUp(Resourse.showObjectIndex);
        Script.updateFilmCam();
        Script.vibCam();
        Script.flashScreen();
        Script.moveFilmNpc();
        Script.actionFilmNpc();
        Script.faceShow();
        Script.heroMove();
        Script.fogShow();

        if (openTaskBox) {
            if (KeyPad.touchScreen() ||
                    IsKeyPressed(196640)) {
                keyTaskBox();
            }
        } else if (openDialog) {
            if (KeyPad.touchScreen() ||
                    IsKeyPressed(196640)) {
                keyDialog();
            }

            // Keys are cleared while a dialog is open, so presses do not pile up behind it.
            ClearKey();
        } else if (isOptionSet) {
            keyOption();
        }

    }


    public static void closeTmpTask(byte TmpTaskId) {
        // Temporary task ids index bits of a long, so only 0 to 63 can be stored.
        if (TmpTaskId > -1) {
            tmpTaskId |= 1L << TmpTaskId;
        }
        // Closing task 1, 2, 3, 4 or 16 for the first time adds one point and saves the loader
        // index; the bit list stops a second closing from counting again.
        if ((TmpTaskId == 1 || TmpTaskId == 2 || TmpTaskId == 3 || TmpTaskId == 4 || TmpTaskId == 16) && (qqPointADList & (1 << TmpTaskId)) == 0) {
            qqPointADList |= 1 << TmpTaskId;
            qqPointAD++;
            saveQQPoint(false);
        }
    }

    public static void openTmpTask(byte TmpTaskId) {
        if (TmpTaskId > -1) {
            tmpTaskId &= ~(1L << TmpTaskId);
        }
    }

    /**
     * 获取当前开启任务ID
     *
     * @return 返回id，-2为没有新任务
     */
    public static int getNowTaskId() {
        // A positive state marks the current task and wins. Failing that, the result is the last
        // -1 task in a run of -1 entries, i.e. one directly followed by a non -1 entry.
        for (int i = 0; i < taskState.length; i++) {
            if (taskState[i] > 0) {
                return i;
            }
        }

        for (int i = 0; i < taskState.length - 1; i++) {
            if (taskState[i] == -1 && taskState[i + 1] != -1) {
                return i;
            }
        }
        return -2;
    }

    /**
     * 获取当前任务列表长度
     */
    public static int getTaskLength() {
        int num = 0;
        for (int i = 0; i < taskState.length; i++) {
            if (taskState[i] != 0) {
                num++;
            }
        }
        // Never returns less than 1.
        if (num == 0) num = 1;
        return num;
    }

    public static void setTaskState(byte task, byte n) {
        taskState[task] = n;
    }

    public static boolean isTmpTaskClose(byte TmpTaskId) {
        return (tmpTaskId & (1L << TmpTaskId)) != 0;
    }

    public static void closeTrigger(byte TriggerId) {
        if (TriggerId > -1) {
            // Trigger 70 lands in word 1, bit 6; a byte id reaches at most 127, so only words 0
            // and 1 are used here.
            nowTriggerOpen[TriggerId / 64] |= 1L << TriggerId % 64;
        }
    }

    public static void openTrigger(byte TriggerId) {
        if (TriggerId > -1) {
            nowTriggerOpen[TriggerId / 64] &= ~(1L << TriggerId % 64);
        }
    }

    public static boolean isTriggerOpen(byte TriggerId) {
        // Open means the bit is clear.
        return (nowTriggerOpen[TriggerId / 64] & (1L << TriggerId % 64)) == 0;
    }

    public static void closeFilm(byte FilmId) {
        if (FilmId > -1) {
            nowFilmOpen[FilmId / 64] |= 1L << FilmId % 64;
        }
    }

    public static void openFilm(byte FilmId) {
        if (FilmId > -1) {
            nowFilmOpen[FilmId / 64] &= ~(1L << FilmId % 64);
        }
    }

    public static boolean isFilmOpen(byte FilmId) {
        return (nowFilmOpen[FilmId / 64] & (1L << FilmId % 64)) == 0;
    }

    public static void closeOption(byte OptionId) {
        if (OptionId > -1) {
            nowOptionOpen |= 1L << OptionId;
        }
    }

    public static void openOption(byte OptionId) {
        if (OptionId > -1) {
            nowOptionOpen &= ~(1L << OptionId);
        }
    }

    public static boolean isOptionOpen(byte OptionId) {
        return (nowOptionOpen & (1L << OptionId)) == 0;
    }

    public static boolean getBoxOpen(short BoxId) {
        // Opposite sense to triggers: a set bit means this box was already opened. Short ids reach
        // all 20 words.
        return (nowBoxOpen[BoxId / 64] & (1L << BoxId % 64)) != 0;
    }

    private void setBoxOpen(short BoxId) {
        nowBoxOpen[BoxId / 64] |= 1L << BoxId % 64;
    }

    public static boolean getLingQiOpen(short LQId) {
        return (nowLingQiOpen[LQId / 64] & (1L << LQId % 64)) != 0;
    }

    public static void setLingQipen(short YLId) {
        nowLingQiOpen[YLId / 64] |= 1L << YLId % 64;
    }

    public static void initOption(String[] str) {
        // At most six options are visible; the box is 28 pixels per row plus 15, so three options
        // give 99 pixels.
        isOptionSet = true;
        nowOptionSet = 0;
        optionStart = 0;
        optStr = str;
        optionNum = optStr.length;
        if (optionNum > optionNmu_Max) {
            optionShowNum = optionNmu_Max;
        } else {
            optionShowNum = optionNum;
        }
        optH = optionShowNum * 28 + 15;
        optTime = 0;
    }

    private static void drawOption(Graphics g) {
        // For the first four frames only the frame widens, 40, 80, 120 and finally 160 pixels
        // centred on 320; keyOption also waits for those frames.
        if (optTime >= 4) {
            Draw.drawUIbox(g, 320 - 86, 180 - (optH >> 1), 172, optH, 6);
            for (int i = 0; i < optionShowNum; i++) {
                Draw.drawUIbox(g, 320 - 78, (180 - (optH >> 1) + 8) + i * 28, 146, 27, nowOptionSet == optionStart + i ? 3 : 2);
                Draw.drawString(g, optStr[optionStart + i], 315, (180 - (optH >> 1) + 8 + 14) + i * 28 - Data.FONT_SIZE_H_MID, Graphics.HCENTER | Graphics.TOP, nowOptionSet == optionStart + i ? 0xffff00 : 0xffff00);
            }
            Draw.drawScrollBar(g, 393, 180 - (optH >> 1) + 8, optH - 15 - 8, optionNum, nowOptionSet, 0x2bc1c6, 0x43846);
        } else {
            optTime++;
            Draw.drawUIbox(g, 320 - (optTime << 1) * 10, 180 - (optH >> 1), (optTime << 1) * 20, optH, 6);
        }
    }

    private static void keyOption() {
        if (optTime >= 4) {
            if (IsKeyPressed(GK_UP)) {
                // With a single visible row the arrows do nothing.
                if (optionShowNum > 1) {
                    nowOptionSet--;
                    if (optionStart > 0) {
                        if (nowOptionSet - optionStart < 0) {
                            optionStart--;
                        }
                    }
                    // Moving up past the first option wraps to the last and shows the final
                    // window.
                    if (nowOptionSet < 0) {
                        nowOptionSet = optionNum - 1;
                        optionStart = optionNum - optionShowNum;
                        if (optionStart < 0) {
                            optionStart = 0;
                        }
                    }
                }
            } else if (IsKeyPressed(GK_DOWN)) {
                if (optionShowNum > 1) {
                    nowOptionSet++;
                    // The window scrolls down only while options remain below it.
                    if (optionStart + optionShowNum < optionNum && nowOptionSet - optionStart > optionShowNum - 1) {
                        optionStart++;
                    }
                    if (nowOptionSet > optionNum - 1) {
                        nowOptionSet = 0;
                        optionStart = 0;
                    }
                }
            } else if (IsKeyPressed(196640)) {
                // The choice is left in nowOptionSet for the script.
                Script.runScript();
                isOptionSet = false;  //把选项关掉
            }
        }
    }

    private static void InitGameSceneLoop() {
        Resourse.setSound(Resourse.nCurrentSoundIndex);
    }

    private void DrawGameSceneLoop(Graphics g) {
        // The NPC name only shows when no overlay is open.
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);


        drawSceneName(g);

        DrawGetLingQi(g);

        if (openTaskBox) {
            drawTaskBox(g);
        } else if (openDialog) {
            drawDialog(g);
        } else if (isOptionSet) {
            drawOption(g);
        } else {
            drawNpcName(g);
        }
    }

    private void DrawGetLingQi(Graphics g) {
        // The pickup sprite returns to action 0 after playing action 1 once.
        if (Resourse.LingQiObject.getAction() == 1) {
            if (Resourse.LingQiObject.circleFrame_once_b(1)) {
                Resourse.LingQiObject.setAction((byte) 0);
            }
        }

        for (int i = 0; i < MAX_LQ; i++) {
            if (LingQiState[i][0] != 0) {

                // Each active pop-up is drawn above the lead hero and rises 1 pixel a frame; after
                // 15 frames it is freed.
                GMenu.drawNum(g, LingQiState[i][2], Resourse.Object[Hero.f_Id[0]].getPx() - MapCam.getCamX() - 20, (Resourse.Object[Hero.f_Id[0]].getPy() - LingQiState[i][1] - MapCam.getCamY() - 50), 4);

                LingQiState[i][1]++;
                if (LingQiState[i][1] > 15) {
                    LingQiState[i][0] = 0;
                }
            }
        }

        // The flash sprite follows the hero while visible and hides after one frame cycle.
        if (Resourse.Ob_Flash.isVisible()) {
            Resourse.Ob_Flash.setPx(Resourse.Object[Hero.f_Id[0]].getPx() + 5);
            Resourse.Ob_Flash.setPy(Resourse.Object[Hero.f_Id[0]].getPy() - 20);
        }
        Resourse.Ob_Flash.drawSprite(g);

        if (Resourse.Ob_Flash.isVisible()) {
            if (Resourse.Ob_Flash.circleFrame_once_b(1)) {
                Resourse.Ob_Flash.setVisible(false);
            }
        }

    }

    public void initLingQi(int valuse) {
        Resourse.Ob_Flash.setVisible(true);
        // Adds a pop-up and the value at once. The ring has 10 slots, so an eleventh pickup reuses
        // the oldest.
        LingQiState[LingQiIndex][0] = 1;
        LingQiState[LingQiIndex][1] = 1;
        LingQiState[LingQiIndex][2] = valuse;
        // Pre-increment then compare: from 9 the index becomes 10, fails the test and wraps to 0.
        LingQiIndex = ++LingQiIndex < MAX_LQ ? LingQiIndex : 0;
        GMenu.LingQi += valuse;
    }
    public static void initTaskBox(byte taskid, byte n) {
        openTaskBox = true;
        boxType = BOX_TASK;
        nowTaskID = taskid;
        // -1 and 0 get their own titles and every other state a third; the state is also stored in
        // taskState.
        switch (n) {
            case -1:
                boxHzIndex = Resourse.hzkIndex[103];
                break;
            case 0:
                boxHzIndex = Resourse.hzkIndex[104];
                break;
            default:
                boxHzIndex = Resourse.hzkIndex[86];
                break;
        }
        CGame.setTaskState(taskid, n);
        taskBoxTime = 0;
    }

    public static void initBXBox(byte type, byte id, int nmu, byte m) {
        openTaskBox = true;
        boxType = m;
        getPriseId = id;
        getPriseType = type;
        getPriseNmu = nmu;
        // The item goes into the 96-slot bag as soon as the box opens, under code type * 100 + id.
        Hero.addBag(type * 100 + id, nmu, Hero.Bag, 96);
        Hero.resetBag();
        boxHzIndex = Resourse.hzkIndex[83];
        taskBoxTime = 0;
    }

    public static void initMoneyBox(int money) {
        openTaskBox = true;
        boxType = BOX_MONEY;
        getPriseNmu = money;
        Hero.changeMoney(money);
        // Negative money uses the decrease title; the amount is shown unchanged.
        if (money >= 0) {
            boxHzIndex = Resourse.hzkIndex[88];   // 获得
        } else {
            boxHzIndex = Resourse.hzkIndex[152];   // 减少
        }
        taskBoxTime = 0;
    }

    public static void initLingQiBox(int valuse) {
        openTaskBox = true;
        boxType = BOX_LQI;
        getPriseNmu = valuse;
        GMenu.LingQi += valuse;
        boxHzIndex = Resourse.hzkIndex[151];
        taskBoxTime = 0;
    }


    public static void initPriseBox(byte type, byte id, int num) {
        openTaskBox = true;
        boxType = BOX_ITEM;
        getPriseType = type;
        getPriseId = id;
        getPriseNmu = num;
        // The bag slot returned by addBag is kept in getItemBagIndex.
        getItemBagIndex = Hero.addBag(type * 100 + id, num, Hero.Bag, 96);
        Hero.resetBag();
        boxHzIndex = Resourse.hzkIndex[83];
        taskBoxTime = 0;
    }

    public static void initPriseBox2(int itemID, int num) {
        int id = itemID % 100;


        // The hundreds digit is the item type: 3 is an item, 0 is a stone box, and any other type
        // is shown as type 3 with the same last two digits, so 215 appears as 315.
        if (itemID / 100 == 3) {
            initPriseBox((byte) (itemID / 100), (byte) (itemID % 100), num);
        } else if (itemID / 100 == 0) {
            initBXBox((byte) (itemID / 100), (byte) (itemID % 100), num, BOX_STONE);
        } else {
            initPriseBox((byte) 3, (byte) (id), num);
        }


    }
	
	public static void initSkillBox(int heroId, byte skillId){
		openTaskBox = true;
		boxType = BOX_SKILL;
		getPriseId = skillId;
		// The title is the hero's name glyphs followed by glyph group 87, joined into one new
		// array.
		int hLen = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]].length;
		int sLen = Resourse.hzkIndex[87].length;
		boxHzIndex = new short[hLen+sLen];
		System.arraycopy(Resourse.hzkIndex[Hero.HeroNameIndex[heroId]], 0, boxHzIndex, 0, hLen);
		System.arraycopy(Resourse.hzkIndex[87], 0, boxHzIndex, hLen, sLen);
		taskBoxTime = 0;
		// Value -1 in the skill's column 13 becomes 0 when the skill is gained.
		if(Hero.Skill_Pro[skillId][13] == -1)
			Hero.Skill_Pro[skillId][13] = 0;
	}
	
	public static void initExpBox(int heroId, int Exp){
		openTaskBox = true;
		boxType = BOX_EXP;
		getPriseNmu = Exp;
		// Experience is added before the box shows; the title is the hero's name followed by glyph
		// group 108.
		Hero.addExp(heroId, Exp);
		int hLen = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]].length;
		int sLen = Resourse.hzkIndex[108].length;
		boxHzIndex = new short[hLen+sLen];
		System.arraycopy(Resourse.hzkIndex[Hero.HeroNameIndex[heroId]], 0, boxHzIndex, 0, hLen);
		System.arraycopy(Resourse.hzkIndex[108], 0, boxHzIndex, hLen, sLen);
		taskBoxTime = 0;
	}
	
	public static void initFightLvUpBox(int heroId, int lv){
		openTaskBox = true;
		boxType = BOX_LVUP;
		getPriseNmu = lv;
		boxHzIndex = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]];
		taskBoxTime = 0;
	}
	
	private static void drawTaskBox(Graphics g){
		boolean tmp = true;
		if(tmp){
			// The box opens 4 pixels a frame from the middle until it reaches nameH, then draws
			// its content.
			if(taskBoxTime < nameH){
				taskBoxTime += 4;
				Draw.drawUIbg(g, 3, 180-taskBoxTime, 634, taskBoxTime<<1, 0);
			}else{
				Draw.drawUIbg(g, 3, 180-(nameH+5), 634, (nameH<<1)+10, 0);
				if(boxHzIndex != null)
					Draw.drawHZ(g, boxHzIndex, DScreen.SCREEN_WIDTH_MID, 170, 0xffff00, -1, 0x21);
				switch (boxType){
				case BOX_TASK:							// 显示任务名
					Draw.drawHZ(g, Hero.TASK[nowTaskID], DScreen.SCREEN_WIDTH_MID, 181, Data.COLOR_CHAR, -1, 0x11);
					break;
				case BOX_EXP:							// 显示经验
				case BOX_MONEY:
				case BOX_LQI:
					Draw.drawString(g, ""+getPriseNmu, DScreen.SCREEN_WIDTH_MID, 181, 0x11, 0xffff00);
					break;
				case BOX_ITEM:
				    Draw.drawHZ(g, Resourse.hzkIndex[54], DScreen.SCREEN_WIDTH_MID, 175, Data.COLOR_CHAR, -1, 0x11);
				    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, (nameH>>1)+181, Data.COLOR_CHAR, -1, 3);
				    Draw.drawString(g, "x"+getPriseNmu, 312+((Hero.ITEM_NAME[getPriseType][getPriseId].length*12)>>1), (nameH>>1)+181, 0x6, Data.COLOR_CHAR);
					break;
				case BOX_LVUP:                            // 等级提升至......
				    Draw.drawString(g, "等级提升至"+getPriseNmu+"级", DScreen.SCREEN_WIDTH_MID, 181, 0x11, 0x00ff00);
				    break;
				case BOX_STONE:
				    // Stone boxes look up the display name and a second label through ITEM_LIST
				    // columns 2 and 3.
				    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][Hero.ITEM_LIST[getPriseType][getPriseId][2]], 270, 180, Data.COLOR_CHAR, -1, 20);
				    Draw.drawString(g, "x"+getPriseNmu, 292+(Resourse.hzkIndex[Hero.ITEM_LIST[getPriseType][getPriseId][2]+52].length*12>>1)+40, 175, 20, Data.COLOR_CHAR);
				    Draw.drawHZ(g, Resourse.hzkIndex[7], 280, 195, Data.COLOR_CHAR, -1, 20);
				    Draw.drawHZ(g, Resourse.hzkIndex[Hero.ITEM_LIST[getPriseType][getPriseId][3] + 36], 360, 195, Data.COLOR_CHAR, -1, 24);
					break;
				case BOX_MAT:
				    Draw.drawHZ(g, Resourse.hzkIndex[53], DScreen.SCREEN_WIDTH_MID, 175, Data.COLOR_CHAR, -1, 0x11);
                    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 280, 190, Data.COLOR_CHAR, -1, 20);
                    Draw.drawString(g, "x"+getPriseNmu, 370, 188, 24, Data.COLOR_CHAR);
				    break;
				case BOX_NEIDAN:
				    Draw.drawHZ(g, Resourse.hzkIndex[52], DScreen.SCREEN_WIDTH_MID, 175, Data.COLOR_CHAR, -1, 0x11);
                    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, (nameH>>1)+181, Data.COLOR_CHAR, -1, 3);
                    Draw.drawString(g, "x"+getPriseNmu, 312+((Hero.ITEM_NAME[getPriseType][getPriseId].length*12)>>1), (nameH>>1)+181, 0x6, Data.COLOR_CHAR);
				    break;
				default:
					break;
				}
			}
		}
	}
	
	private void keyTaskBox(){
		// Dismissal is ignored until the box is fully open.
		if(taskBoxTime >= nameH){
			// The script only resumes if the box was opened while a script was paused. runScript
			// only marks it to run: its records run on the next pass of the game loop, after the
			// flags here are cleared, so a box that they open stays open.
			if(continueScript){
				Script.runScript();
				continueScript = false;
			}
			openTaskBox = false;
			boxHzIndex = null;
		}
	}
	
	public static boolean keyFightBox(){
		// Battle code polls this: false while a box is still opening, otherwise the box is closed
		// and true is returned; with no box open it is simply true.
		boolean ready = true;
		if(openTaskBox){
			if(taskBoxTime < nameH){
				ready = false;
			}else{
				openTaskBox = false;
				boxHzIndex = null;
			}
		}
		return ready;
	}
	
	public static void drawFightBox(Graphics g){
		if(openTaskBox)
			drawTaskBox(g);
	}
	
	public static void heroCollisionActor(int objectId, int state){
		// Contact codes: 8 is an NPC (shows the name and starts the face animation), 32 is a box,
		// and 64 is a trigger, which fires at once and clears the contact.
		nowHeroCollisionActor = state;
		if(nowHeroCollisionActor == 8){
			nowNpcShowId = objectId;
			nowNpcNameId = Resourse.Object[objectId].getNpcId();
			Script.initFaceShow(Resourse.Object[objectId], (byte)6, false);
		}else if(nowHeroCollisionActor == 32){
			nowNpcShowId = objectId;
			nowNpcNameId = Resourse.Object[objectId].getBoxId();
		}else if(nowHeroCollisionActor == 64){
			System.out.println("触发tragger");
			Script.checkTrigger(Resourse.Object[objectId].getTriggerId());
			nowHeroCollisionActor = -1;
		}
	}
	
	/**
	 * 画NPC名称
	 */
	private void drawNpcName(Graphics g){
		if(nowHeroCollisionActor != -1){
			if(nowHeroCollisionActor == 8){
				// Negative NPC name ids draw no label.
				if(nowNpcNameId >= 0){
					Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
					Draw.drawString(g, Script.NpcName[nowNpcNameId], 195, nameH>>1, 3, Data.COLOR_CHAR);
				}
			}else if(nowHeroCollisionActor == 32){
				Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
				// Box labels depend on the box id: 600 and up, 300 to 599, and below 300.
				if(Resourse.Object[nowNpcShowId].getBoxId()>=600)
					Draw.drawString(g, "上古宝箱", 195, nameH>>1, 3, Data.COLOR_CHAR);
				else if(Resourse.Object[nowNpcShowId].getBoxId()>=300)
					Draw.drawString(g, "宝箱", 195, nameH>>1, 3, Data.COLOR_CHAR);
				else
					Draw.drawString(g, "灵草种子", 195, nameH>>1, 3, Data.COLOR_CHAR);
			}
			// Contact is checked again while painting; when the hero has moved away, the face
			// animation stops and the name ids are reset.
			int tmpActor = Collision.heroQuestCollision(Resourse.Object[Hero.f_Id[0]], Resourse.Object[nowNpcShowId]);
			if(tmpActor == -1){
				Script.breakFace();
				nowNpcNameId = -1;
				nowNpcShowId = -100;
				nowHeroCollisionActor = tmpActor;
			}
		}
	}
	
	/**
	 * 画场景名
	 */
	private void drawSceneName(Graphics g){
		// Shows the world name for 40 frames after drawSceneNameTime is reset.
		if(drawSceneNameTime < 40){
			Draw.drawUIbg(g, 235, 30-(nameH>>1), 170, nameH, 0);
			Draw.SetClip(g);
			Draw.drawString(g, Script.WorldName[nowWorldIndex], DScreen.SCREEN_WIDTH_MID, 30, 3, Data.COLOR_CHAR);
			drawSceneNameTime ++; 
		}
	}
	
    public void KeyGameSceneLoop(){
        Resourse.showObjectIndex = Maths.bubbleUp(Resourse.showObjectIndex);
        // Each script effect returns true while it is busy. The first busy one short-circuits the
        // rest, so later effects skip that frame. When every effect is idle, stopScene still drops
        // four frames of input (3, 2, 1, 0) before the fifth frame reaches the player.
        if(!Script.updateFilmCam()){
            if(!Script.vibCam()){
                if(!Script.moveFilmNpc()){
                    if(!Script.flashScreen()){
                        if(!Script.actionFilmNpc()){
                            if(!Script.heroMove()){
                                if(!Script.faceShow()){
                                    if(!Script.fogShow()){
                                        if(stopScene > -1){
                                            stopScene --;
                                        }else{
                                            if(openTaskBox){
                                                if(KeyPad.touchScreen() || CGame.IsKeyPressed(196640)){
                                                    keyTaskBox();
                                                }
                                            }else if(openDialog){
                                                if(KeyPad.touchScreen() || CGame.IsKeyPressed(196640))
                                                    keyDialog();
                                            }else if(isOptionSet){
                                                keyOption();
                                            }else{
                                                // Flying: enemy contact is checked but does not
                                                // block input; a direction first turns the hero and
                                                // sets the fly action, and movement starts on the
                                                // following frames, stopped by obstacles.
                                                if(isHeroFly){
                                                    Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]]);
                                                    if(CGame.IsKeyHold(GK_LEFT)){			// 左移
                                                        Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_LEFT);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction(Data.HERO_LEFT_FLY)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.FLY_SPEED))
                                                                Resourse.Object[Hero.f_Id[0]].setVx(-Data.FLY_SPEED);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_LEFT);
                                                            Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_LEFT_FLY);
                                                        }
                                                    }else if(CGame.IsKeyHold(GK_RIGHT)){		// 右移
                                                        Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_RIGHT);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction(Data.HERO_RIGHT_FLY)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.FLY_SPEED))
                                                                Resourse.Object[Hero.f_Id[0]].setVx(Data.FLY_SPEED);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_RIGHT);
                                                            Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_RIGHT_FLY);
                                                        }
                                                    }else if(CGame.IsKeyHold(GK_UP)){			// 上移
                                                        Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_UP);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction(Data.HERO_UP_FLY)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.FLY_SPEED))
                                                                Resourse.Object[Hero.f_Id[0]].setVy(-Data.FLY_SPEED);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_UP);
                                                            Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_UP_FLY);
                                                        }
                                                    }else if(CGame.IsKeyHold(GK_DOWN)){		// 下移
                                                        Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_DOWN);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction(Data.HERO_DOWN_FLY)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.FLY_SPEED))
                                                                Resourse.Object[Hero.f_Id[0]].setVy(Data.FLY_SPEED);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_DOWN);
                                                            Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_DOWN_FLY);
                                                        }
                                                    }else if(CGame.IsKeyPressed(GK_A)){	// 装载捡东西和交谈
                                                        if(nowHeroCollisionActor == 8){
                                                            keyDialog();
                                                        }else if(nowHeroCollisionActor == 32){
                                                            keyBox();
                                                        }
                                                    }else if(CGame.IsKeyPressed(512)){
                                                        // The 512 bit starts running again unless the script
                                                        // forces permanent flight.
                                                        if(!Script.HeroFly_always)
                                                            Hero.heroRun();
                                                    }else if(CGame.IsKeyPressed(1)){	// 装载任务提示
                                                        keyTaskMessage(CGame.getNowTaskId());
                                                    }else if(CGame.IsKeyPressed(2)){
                                                    }else if(CGame.IsKeyPressed(8)){
                                                         GMenu.setGMenuState(0);
                                                         GMenu.gMenu_index1 = 3;
                                                    }else if(CGame.IsKeyPressed(128)){
                                                    }else if(CGame.IsKeyPressed(GK_SOFT_LEFT)){
                                                        GMenu.gMenu_index1 = 0;
                                                        GMenu.setGMenuState(0);
                                                    }else if(CGame.IsKeyPressed(GK_SOFT_RIGHT)){
                                                        if(smsOn){
                                                            interSmsPage(1, true);
                                                        }
                                                    }
                                                }else{
                                                    // On foot, enemy contact takes the whole frame and
                                                    // no input is read.
                                                    if(Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]])){
                                                        
                                                    }else{
                                                        // With nothing held, the hero switches to the
                                                        // standing pose for its facing.
                                                        if(CGame.s_keyPressed == 0){
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_LEFT)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != Data.HERO_LEFT_STAND)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_LEFT_STAND);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_RIGHT)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != Data.HERO_RIGHT_STAND)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_RIGHT_STAND);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_UP)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != Data.HERO_UP_STAND)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_UP_STAND);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_DOWN)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != Data.HERO_DOWN_STAND)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_DOWN_STAND);
                                                            }
                                                        }
                                                        if(CGame.IsKeyHold(GK_LEFT)){			// 左移
                                                            // Movement needs both the facing and the run action;
                                                            // the first frame only sets them.
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_LEFT) && Resourse.Object[Hero.f_Id[0]].getAction() == Data.HERO_LEFT_RUN){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.HERO_SPEED))
                                                                    Resourse.Object[Hero.f_Id[0]].setVx(-Data.HERO_SPEED);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_LEFT_RUN);
                                                                Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_LEFT);
                                                            }
                                                        }else if(CGame.IsKeyHold(GK_RIGHT)){		// 右移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_RIGHT) && Resourse.Object[Hero.f_Id[0]].getAction() == Data.HERO_RIGHT_RUN){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.HERO_SPEED))
                                                                    Resourse.Object[Hero.f_Id[0]].setVx(Data.HERO_SPEED);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_RIGHT_RUN);
                                                                Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_RIGHT);
                                                            }
                                                        }else if(CGame.IsKeyHold(GK_UP)){			// 上移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_UP) && Resourse.Object[Hero.f_Id[0]].getAction() == Data.HERO_UP_RUN){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.HERO_SPEED))
                                                                    Resourse.Object[Hero.f_Id[0]].setVy(-Data.HERO_SPEED);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_UP_RUN);
                                                                Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_UP);
                                                            }
                                                        }else if(CGame.IsKeyHold(GK_DOWN)){		// 下移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir(Data.DIR_DOWN) && Resourse.Object[Hero.f_Id[0]].getAction() == Data.HERO_DOWN_RUN){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], Data.HERO_SPEED))
                                                                    Resourse.Object[Hero.f_Id[0]].setVy(Data.HERO_SPEED);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction(Data.HERO_DOWN_RUN);
                                                                Resourse.Object[Hero.f_Id[0]].setDir(Data.DIR_DOWN);
                                                            }
                                                        }else if(CGame.IsKeyPressed(1)){	// 装载任务提示
                                                            Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                            keyTaskMessage(CGame.getNowTaskId());
                                                        }else if(CGame.IsKeyPressed(512)){	// 装载飞行
                                                            // With purchases on, flight needs item 1 or a free
                                                            // grant; otherwise a message points to the right
                                                            // soft key.
                                                            if(smsOn && !isHeroFly_free){
                                                                if(!checkPay(1))
                                                                    Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启["+smsMenuStr[1]+"]", 0x00ff00);
                                                                else
                                                                    Hero.heroFly();
                                                            }else{
                                                                Hero.heroFly();
                                                            }
                                                        }else if(CGame.IsKeyPressed(GK_A)){	// 装载捡东西和交谈
                                                            if(nowHeroCollisionActor == 8){
                                                                Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                                keyDialog();
                                                            }else if(nowHeroCollisionActor == 32){			// 开宝箱
                                                                keyBox();
                                                            }
                                                        }else if(CGame.IsKeyPressed(2)){
                                                            
                                                        }else if(CGame.IsKeyPressed(8)){
                                                            GMenu.setGMenuState(0);
                                                            GMenu.gMenu_index1 = 3;
                                                        }else if(CGame.IsKeyPressed(128)){
                                                        }else if(CGame.IsKeyPressed(GK_SOFT_LEFT)){
                                                            GMenu.gMenu_index1 = 0;
                                                            GMenu.setGMenuState(0);
                                                        }else if(CGame.IsKeyPressed(GK_SOFT_RIGHT)){
                                                            if(smsOn){
                                                                Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                                interSmsPage(1, true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            stopScene = 3;
        }
    }
	
	public static void keyTaskMessage(int taskId){
        // The current NPC contact is saved and replaced by -6; keyDialog restores it when this
        // hint closes, so the player is still next to the same NPC afterwards.
        preNpcNameId = nowNpcNameId;
        preNpcShowId = nowNpcShowId;
        nowNpcNameId = -6;
        nowNpcShowId = -6;
        initDialog("提示:"+Script.TaskName[taskId], (byte)nowNpcNameId, (byte)0);
        continueScript = false;
	}

	private void keyBox() {
		// With purchases on, boxes with id 600 and up need item 2: with item 0 owned the purchase
		// page opens, otherwise a hint is shown; the box stays shut either way.
		if (smsOn) {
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
		// Boxes already taken do nothing. A new one gives its content by item type (type 4 is
		// money, 100 per unit), is marked taken, hidden, and contact is cleared.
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
						Resourse.Object[nowNpcShowId].getBoxItemNum(), BOX_STONE);
				break;
			case 1:
				initBXBox((byte) 1,
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), BOX_MAT);
				break;
			case 2:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), BOX_NEIDAN);
				break;
			case 3:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(), BOX_ITEM);
				break;
			case 4:
				initMoneyBox(Resourse.Object[nowNpcShowId].getBoxItemNum() * 100);
				break;
			}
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
		// Copies the text; this loop leaves every character as it was.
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
			// Name box width: name length times the fixed glyph width, plus 10.
			dialogNpcName_Len = (dialogNpcName.length() * Data.FONT_SIZE_W + 10);
		}
		openDialog = true;
		dialogType = type;

		dialogTime = 0;

		// NPC and hero speakers (type above -5) start the face animation on the first visible
		// object with that NPC id, except during a boss fight; type -7 shows the text centred as a
		// story hint.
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

	private static String getDialogNpcName(byte npcID) {
		String name = "";
		// Cases 2, 3 and 28 and case -1 have no break: after loading a portrait they fall into the
		// default or hero-name lookup. Ids below -6 get an empty name.
		if (npcID > -7)
			switch (npcID) {
			case -1:
				if (GMenu.menu_Head == null) {
					GMenu.menu_Head = Resourse.createImage("h/head");
				}
			case -2:
			case -3:
			case -4:
				// Hero speakers: -1 is hero 0, -2 hero 1, and so on.
				name = Hero.HeroName[(-(npcID + 1))];
				break;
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
		// Drawing waits two frames after opening; keyDialog waits too.
		if (openDialog)
			if (openStoryHint) {
				if (dialogTime < 2) {
					dialogTime += 1;
				} else {
					Draw.drawUIbg(g, 0, DScreen.SCREEN_HEIGHT_MID - (nameH >> 1) - 4, DScreen.SCREEN_WIDTH,
							nameH + 8, 0);

					dialog_index_after = drawStr_Center(g, 320,
							180 - Data.FONT_SIZE_H_MID, npcDialog,
							dialog_index_befor, 1, 604, Data.COLOR_CHAR, 17);
				}
			} else if (dialogTime < 2) {
				dialogTime += 1;
			} else {
				int color = Data.COLOR_CHAR;
				boolean isCenter = false;
				// Hint (-5) text is red and task hint (-6) text green.
				if (dialogType == -5) {
					color = 16711680;
				} else if (dialogType == -6) {
					color = 65280;
				}
				// The name box moves to the right and the portrait is drawn when a head image is
				// loaded.
				if ((dialogNpcName_Len > 10) && (dialogNpcName != null)) {
					if (GMenu.menu_Head != null) {
						Draw.drawUIbox(g, DScreen.SCREEN_WIDTH - dialogNpcName_Len - 10,
								288 - nameH + 1, dialogNpcName_Len + 10, nameH,
								0);

						Draw.drawString(g, dialogNpcName, DScreen.SCREEN_WIDTH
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
					Draw.DrawImage(g, Draw.imgDialogBG, 3, 0, DScreen.SCREEN_HEIGHT, 36);
					Draw.DrawImage(g, Draw.imgDialogBG, 0, 0, 288, 20);

					// Two lines per page; dialog_index_after keeps where the next page begins.
					dialog_index_after = drawStr(g, 10, 324, npcDialog,
							dialog_index_befor, 2, 620, color, 36);
				}
			}
	}

	private void keyDialog() {
		// With no dialog open, Script.checkDialog is asked to start one.
		if (!openDialog) {
			Script.checkDialog();
		} else if (dialogTime >= 2) {
			// More text: the next page starts where this one stopped, keeping the last colour set
			// by a # code.
			if (dialog_index_after < npcDialog.length) {
				dialog_index_befor = dialog_index_after;
				dialogDefColor = dialogColor;
			} else {
				dialogDefColor = Data.COLOR_CHAR;
				npcDialog = null;
				dialog_index_after = 0;
				dialog_index_befor = 0;
				openDialog = false;
				openStoryHint = false;
				Script.breakFace();

				// Restores the NPC contact saved by keyTaskMessage.
				if (nowNpcShowId == -6) {
					nowNpcNameId = preNpcNameId;
					nowNpcShowId = preNpcShowId;
				}
				// A script waiting on this dialog resumes, and its portrait is released.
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
		// Draws up to count lines and returns the index of the first character not drawn, so the
		// caller can continue on the next page.
		g.setColor(color);
		g.setFont(Data.FONT_SMALL);

		int size = data.length;

		int i = 0;
		for (i = 0; i < count; i++) {
			int fwidth = 0;
			while (fCount <= size - 1) {
				// The character after # must be a digit, or Integer.parseInt throws; digits 1 to 7
				// pick a colour and any other digit keeps the previous one. "#2ab$c" draws a and b
				// in red and c in the default colour.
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
					g.setColor(Data.COLOR_CHAR);
					fCount++;
					dialogColor = Data.COLOR_CHAR;
					continue;
				}
				if (data[fCount] == '^') {
					fCount++;
					if (fCount > size - 1) {
						return fCount;
					}
					break;
				}
				// Every glyph advances FONT_SIZE_W, not its own width.
				g.drawChar(data[fCount], x + fwidth, Data.FONT_SPACE
						* i + y, anchor);
				fwidth += Data.FONT_SIZE_W;
				fCount++;
				if (fCount > size - 1) {
					return fCount;
				}
				// The line breaks when the next character would no longer fit in screen_width.
				if (fwidth >= screen_width
						- Data.FONT_SMALL.charWidth(data[fCount]))
					break;
			}
		}
		return fCount;
	}

	public int drawStr_Center(Graphics g, int x, int y, char[] data,
			int fCount, int count, int screen_width, int color, int anchor) {
		g.setColor(color);
		g.setFont(Data.FONT_SMALL);

		int size = data.length;

		int i = 0;
		for (i = 0; i < count; i++) {
			// Measures ever-longer runs from fCount; when a run reaches the width, the run one
			// character shorter is drawn centred on x.
			for (int j = 1; fCount < size; j++) {
				int fwidth = Data.FONT_SMALL.charsWidth(data, fCount, j);
				if (fwidth >= screen_width) {
					g.drawChars(data, fCount, j - 1, x, y
							+ Data.FONT_SPACE * i, anchor);
					fCount += j - 1;

					break;
				}
				// The last run is drawn in full and its end index returned.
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
		// Reuses the loading screen and leaves both fight modes off.
		InitLoadGame();

		isBossFightingLoop = false;
		isFightingLoop = false;
	}

	private void DrawGameNext(Graphics g) {
		DrawLoadGame(g);
	}

	private void KeyGameNext() {
		// Frees the game, reloads the menu art and goes back to the main menu in one frame.
		Resourse.hideSoundNotify();

		Resourse.freeGame();

		InitMainMenuRes();

		Resourse.setSound((byte) 1);
		closeShutter(Data.GS_MAIN_MENU);
	}

	private static void InitFightEnd() {
		InitLoadGame();
	}

	private void DrawFightEnd(Graphics g) {
		DrawLoadGame(g);
	}

	private void KeyFightEnd() {
		// Ticks 2 to 14 free the battle, restore the world position and restart world music; tick
		// 20 goes back to the film (boss fight, script resumed) or to the scene.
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
				closeShutter(Data.GS_GAME_FILM_LOOP);
				Script.runScript();
			} else if (isFightingLoop) {
				closeShutter(Data.GS_GAME_SCENE_LOOP);
			}
			// Equipment is set up again after the first fight.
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
		// Battle buffs are refreshed for all six heroes.
		for (int i = 0; i < 6; i++)
			FightingGame.getBuffPro(i);
	}

	private void DrawGamePause(Graphics g) {
		// Behind the menu, the battle is drawn if the menu came from it, and the map otherwise.
		switch (GMenu.returnPage) {
		case Data.GS_GAME_FIGHTING_LOOP:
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
			Draw.drawThinString(g, "-点击屏幕继续-", DScreen.SCREEN_WIDTH_MID, 160, 17, Data.COLOR_CHAR, 0);
		} else {
			for (int i = 0; i < ptStrLen; i++) {
			}
		}
	}

	private void KeyFinishGame() {
		if (isGameWin) {
			if (IsAnyKeyPressed()) {
				SetGameStatus(Data.GS_GAME_FILM_LOOP);
				Script.runScript();
			}
		} else if (s_time >> 1 > 25 * ptStrLen + 102) {
			isGameWin = true;
		}

		if (IsKeyHold(GK_DOWN)) {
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
		// Confirm ends the game loop.
		if (IsKeyPressed(196640))
			Quit();
		else if (IsKeyPressed(GK_SOFT_RIGHT))
			SetGameStatus(Data.GS_MAIN_MENU);
	}

	public static void getBossPoint(int bossID) {
		// One bit per boss in an int; the first win against each boss adds 7 points and saves the
		// loader index.
		if ((qqPointBossList & 1 << bossID) == 0) {
			qqPointBossList |= 1 << bossID;
			qqPointBoss = (byte) (qqPointBoss + 7);
			saveQQPoint(false);
		}
	}

	public static void mustSaveGame() {
		// Only slots 0 and 1 are saved; any other loadIndex saves nothing.
		switch (loadIndex) {
		case 0:
			saveRMS(rmsLoad1);
			break;
		case 1:
			saveRMS(rmsLoad2);
			break;
		default:
			break;
		}
	}

	public static boolean loadRMSsms() {
		boolean result = false;
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);

			// With no record, false is returned and the counters stay as they were; the finally
			// block still closes the store.
			if (g_rcData.getNumRecords() < 1) {
				return result;
			}
			int size = g_rcData.getRecordSize(1);
			// An empty record resets every counter to 0.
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
			// sendTurn is the optional 19th byte.
			if (size > 18)
				sendTurn = loadSms[(size - 1)];
			// Ownership sets up flags that are not saved on their own: double experience, inlay
			// protection and the story flags.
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
			// This close repeats the one above on the success path; its exception is swallowed.
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
	}

	public static boolean saveRMSsms() {
		boolean result = true;
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);

			boolean create = false;
			int recordSize = g_rcData.getNumRecords();
			if (recordSize < 1) {
				create = true;
			}
			// 18 counters followed by sendTurn, 19 bytes; the first save adds the record and later
			// ones overwrite record 1.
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

	public static boolean deletRMS(int rms) {
		boolean result = false;

		// The slot is cleared in memory first, so drawSaveGame shows it empty even if the write
		// below fails.
		rmsNewIndex = -1;
		rmsIndex[rms] = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1 };
		try {
			g_rcData = RecordStore.openRecordStore(rmsLoadLv, true);
			// The loader index is rewritten only if its record already exists.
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

			byte[] buffer = g_rcData.getRecord(1);
			// The store name decides the decoder: slot stores also set saveId so loadRMS_key reads
			// the matching loader index row.
			if (rms.equals(rmsLoad1)) {
				saveId = 0;
				loadRMS_key(buffer);
			} else if (rms.equals(rmsLoad2)) {
				saveId = 1;
				loadRMS_key(buffer);
			} else if (rms.equals(rmsLoadLv)) {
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
		// true only after the record was read without an exception.
		result = true;
		return result;
	}
	
	public static boolean saveRMS(String rms)
	{	
		boolean save;
		System.out.println("rms=="+rms);
		try
		{
			g_rcData = RecordStore.openRecordStore(rms, true);
			byte [] rmsByte ;
			// A slot save sets saveId first, so the loader index write that follows captures the
			// party into that slot's row.
			if(rms.equals(rmsLoad1))
			{
				saveId = 0;
				rmsByte = saveRMS_key();
			}
			else if(rms.equals(rmsLoad2))
			{
				saveId = 1;
				rmsByte = saveRMS_key();
			}
			else
			{
				rmsByte = saveRMS_loaderIndex(saveId,true);
			}
			
			// The first save adds the record; later saves overwrite record 1.
			boolean stayDataNull = (g_rcData.getNumRecords() < 1) ? true:false;
			if(stayDataNull)
				g_rcData.addRecord(rmsByte, 0,rmsByte.length);
			else
				g_rcData.setRecord(1, rmsByte, 0, rmsByte.length);
			
			g_rcData.closeRecordStore();
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try {
				g_rcData.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
		// A slot save also refreshes the loader index store
		if(rms.equals(rmsLoadLv))
		{
			save = true;
		}
		else
		{
			// Slot saves then save the loader index, and its result is what is returned; the
			// recursive call returns at the check above.
			save = saveRMS(rmsLoadLv);
		}
		return save;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	//-----------------------------------主存档读档存档--------------------------------------//------------------------------
	private static void loadRMS_key(byte[]rsmByte)
	{
		// Field order must match saveRMS_key exactly. The fixed fields come to 5778 bytes, plus a
		// 1-byte skill count and, for each skill, 1 length byte and 2 bytes per value.
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(rsmByte);
			DataInputStream dis = new DataInputStream(bais);
			
			Hero.initHeroPx = dis.readShort();
			Hero.initHeroPy = dis.readShort();
			Hero.initHeroAction = 1;
			nowWorldIndex  = dis.readByte();
			int len = dis.readInt();
			int i;
			for (i = 0; i < len; i++)
			{
				// The task count is read from the record.
				taskState[i] = dis.readByte();
			}
			 nowNpcNameId=-1;
			
			for (i = 0; i <20; i++) {
				nowBoxOpen[i] = dis.readLong();
				nowLingQiOpen[i] = dis.readLong();
				nowTriggerOpen[i]=dis.readLong();
				nowFilmOpen[i]=dis.readLong();
			}
			showSMS = dis.readBoolean();
			openInlaySave = dis.readBoolean();
			nowOptionOpen=dis.readLong();
			isHeroFly=dis.readBoolean();
			Plant.isOpenPlant=dis.readBoolean();
			isHeroFly_free=dis.readBoolean();
			
			Hero.initMoney(dis.readInt());
			
			Script.LvMax = dis.readByte();
			LingQiScore = dis.readInt();
			BoxScore = dis.readInt();
			BossScore = dis.readInt();
			FightingGame.EXP_MUL = dis.readShort();
			GMenu.LingQi = dis.readInt();
			
			for (byte j = 0; j < 6; j++)
			{
				GMenu.HPAdd[j] = dis.readShort();
				GMenu.MPAdd[j] = dis.readShort();
				GMenu.GoodsHPAdd[j] = dis.readShort();
				GMenu.GoodsMPAdd[j] = dis.readShort();
				GMenu.GoodsATKAdd[j] = dis.readShort();
				GMenu.GoodsDEFAdd[j] = dis.readShort();
			}

			for (i = 0; i < 6; i++)
			{
				Hero.heroExp[i] = dis.readInt();
				Hero.n_heroPro[i][2] = dis.readShort();
				Hero.n_heroPro[i][3] = dis.readShort();
			}
			
			Hero.Inlay_pro = new short[6][6];
			for (i = 0; i < Hero.Inlay_pro.length; i++) {
				for (int j = 0; j < Hero.Inlay_pro[i].length; j++) {
					Hero.Inlay_pro[i][j] = dis.readShort();
				}
			}
			
			// Skill arrays are rebuilt with the sizes read, so a save made with a different skill
			// table still loads.
			Hero.Skill_Pro = new short[dis.readByte()][];
			for (i = 0; i < Hero.Skill_Pro.length; i++) {
				Hero.Skill_Pro[i] = new short[dis.readByte()];
				for (int j = 0; j < Hero.Skill_Pro[i].length; j++) {
					Hero.Skill_Pro[i][j] = dis.readShort();
				}
			}
			
			final byte MAX = 19;
			for (i = 0; i < 96; i++) 
			{
				for (int j = 0; j < MAX; j++) 
				{
					Hero.Bag[i][j] = dis.readShort();
				}
			}
			
			for(int z=0;z<24;z++)
			{
				for (int j = 0; j < 6; j++) 
				{
					Plant.palntBag[z][j]=dis.readLong();
				}
				
			}
			Equ.swordIndex=dis.readByte();
			
			/*--------------------------------------------------------*/
			for (i = 0; i < 3; i++) 
			{
				// Party and roster come from the loader index row for saveId, not from this
				// record, so the loader index has to be loaded first (logo tick 14).
				Hero.f_Id[i]=rmsIndex[saveId][i + r_FID];
			}
			
			for (i = 0; i < 6; i++) {
				Hero.f_Id_all[i] = rmsIndex[saveId][i + r_FID_all];
				System.out.println("Hero.f_Id_all[i]==="+Hero.f_Id_all[i]);
				Hero.heroLv[i] = rmsIndex[saveId][i + r_HLV];
			}
			Hero.f_Len = rmsIndex[saveId][r_FLEN];
			Hero.f_Len_all = rmsIndex[saveId][r_FLEN_all];
			
			dis.close();
			bais.close();
		}
		catch(IOException e)
		{

		}
	}
	public static byte[] saveRMS_key()
	{
		ByteArrayOutputStream dataOut = null;
		try 
		{		
			dataOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(dataOut);
			// The position saved is that of object 0.
			out.writeShort(Resourse.Object[0].getPx());
			out.writeShort(Resourse.Object[0].getPy());
			out.writeByte(nowWorldIndex);
			out.writeInt(taskState.length);
			for (int i = 0; i < taskState.length; i++)
			{
				out.writeByte(taskState[i]);
			}
			for(int i=0;i<20;i++)
			{
				out.writeLong(nowBoxOpen[i]);
				out.writeLong(nowLingQiOpen[i]);
				out.writeLong(nowTriggerOpen[i]);
				out.writeLong(nowFilmOpen[i]);
			}
			out.writeBoolean(showSMS);
			out.writeBoolean(openInlaySave);
			out.writeLong(nowOptionOpen);
			out.writeBoolean(isHeroFly);
			out.writeBoolean(Plant.isOpenPlant);
			out.writeBoolean(isHeroFly_free);		
			
			out.writeInt(Hero.getMoney());   //money
			out.writeByte(Script.LvMax);
			out.writeInt(LingQiScore);
			out.writeInt(BoxScore);
			out.writeInt(BossScore);
			out.writeShort(FightingGame.EXP_MUL);
			out.writeInt(GMenu.LingQi);
			for (byte i = 0; i < 6; i++)
			{
				out.writeShort(GMenu.HPAdd[i]);
				out.writeShort(GMenu.MPAdd[i]);
				out.writeShort(GMenu.GoodsHPAdd[i]);
				out.writeShort(GMenu.GoodsMPAdd[i]);
				out.writeShort(GMenu.GoodsATKAdd[i]);
				out.writeShort(GMenu.GoodsDEFAdd[i]);
			}
			
			for (int i = 0; i < 6; i++) //6个英雄的参数
			{
				out.writeInt(Hero.heroExp[i]);
				out.writeShort(Hero.n_heroPro[i][2]);
				out.writeShort(Hero.n_heroPro[i][3]);
			}

			for (int i = 0; i < 6; i++)  //镶嵌的属性
			{
				for (int j = 0; j < 6; j++)
				{
					out.writeShort(Hero.Inlay_pro[i][j]);
				}
			}
			
			out.writeByte(Hero.Skill_Pro.length);
			for (int i = 0; i < Hero.Skill_Pro.length; i++) 
			{
				out.writeByte(Hero.Skill_Pro[i].length);
				for (int j = 0; j <Hero.Skill_Pro[i].length; j++) 
				{
					out.writeShort(Hero.Skill_Pro[i][j]);
				}
			}
			
			for (int i = 0; i < 96; i++) 
			{
				for (int j = 0; j < 19; j++) 	{
					out.writeShort(Hero.Bag[i][j]);
				}
			}
			for(int i=0;i<24;i++)
			{
				for(int j=0;j<6;j++)	//写Bag数据
				{
					out.writeLong(Plant.palntBag[i][j]);
				}
			}
			out.writeByte(Equ.swordIndex);
			
		} catch (IOException e) {}
		// A write error returns whatever was written so far.
		return dataOut.toByteArray();
	}
	

	//-----------------------------------存档读档代码Over--------------------------------------//------------------------------
	//-----------------------------------loaderIndex--------------------------------------//------------------------------
	private static void loadRMS_loaderIndex(byte[]rsmByte)
	{
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(rsmByte);
			DataInputStream dis = new DataInputStream(bais);
			// 48 bytes: newest slot, two 17-byte slot rows, five point bytes and two point bit
			// lists.
			rmsNewIndex = dis.readByte();
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j <rmsIndex[i].length; j++) {
					rmsIndex[i][j] = dis.readByte();
				}
			}
			
			qqPointTask = dis.readByte();
			qqPointBoss = dis.readByte();
			qqPointAD = dis.readByte();
			qqPointNow = dis.readByte();
			qqPointSend = dis.readByte();
			qqPointBossList = dis.readInt();
			qqPointADList = dis.readInt();
			
			dis.close();
			bais.close();
		}
		catch(IOException e)
		{

		}
	}
	private static boolean saveQQPoint(boolean send)
	{
		
		// With send true, the current points are recorded as sent before writing.
		if(send)
		{
			qqPointSend = qqPointNow;
		}
		try
		{
			// false keeps the slot rows as they are; only the point fields change.
			byte [] rmsByte =  saveRMS_loaderIndex(saveId,false);
			g_rcData = RecordStore.openRecordStore(rmsLoadLv, true);
			
			boolean stayDataNull = (g_rcData.getNumRecords() < 1) ? true:false;
			if(stayDataNull)
				g_rcData.addRecord(rmsByte, 0,rmsByte.length);
			else
				g_rcData.setRecord(1, rmsByte, 0, rmsByte.length);
			
			g_rcData.closeRecordStore();
			System.gc();
		}
		catch(Exception e) { return false;	}
		finally			{ try { g_rcData.closeRecordStore(); } catch (RecordStoreException e) {} }
		return true;
	}
	
	public static byte[] saveRMS_loaderIndex(byte loadindex,boolean isGameing)
	{
		// During play, the slot row is refreshed from the current party first, and the slot
		// becomes the newest. Levels and ids are stored as bytes.
		if(isGameing)
		{
			rmsNewIndex = loadindex;
			int i=0;
	 		for (i = 0; i < 3; i++) 
			{
				rmsIndex[loadindex][i + r_FID]=Hero.f_Id[i];
			}
			
	 		for (i = 0; i < 6; i++) {
	 			rmsIndex[loadindex][i + r_HLV] = Hero.getLV(i);
	 			rmsIndex[loadindex][i + r_FID_all] = Hero.f_Id_all[i];
			}
	 		rmsIndex[loadindex][r_FLEN] = Hero.f_Len;
	 		rmsIndex[loadindex][r_FLEN_all] =Hero.f_Len_all;
		}
		 
		 ByteArrayOutputStream dataOut = null;
		try {
	
			dataOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(dataOut);
			
			out.writeByte(rmsNewIndex);
			for(int j=0;j<2;j++)
			{
				for(int i=0;i<rmsIndex[j].length;i++)
				{
					out.writeByte(rmsIndex[j][i]);
				}
			}
			
			
			out.writeByte(qqPointTask);
			out.writeByte(qqPointBoss);
			out.writeByte(qqPointAD);
			out.writeByte(qqPointNow);
			out.writeByte(qqPointSend);
			out.writeInt(qqPointBossList);
			out.writeInt(qqPointADList);
			
		} catch (IOException e) {
		}
		return dataOut.toByteArray();
	}
	public static byte[] saveRMS_del_loaderIndex()
	{
		 // Same layout as saveRMS_loaderIndex, written without refreshing any slot row.
		 ByteArrayOutputStream dataOut = null;
			try {
				dataOut = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(dataOut);
				
				out.writeByte(rmsNewIndex);
				for(int j=0;j<2;j++)
				{
					for(int i=0;i<rmsIndex[j].length;i++)
					{
						out.writeByte(rmsIndex[j][i]);
					}
				}
				
				out.writeByte(qqPointTask);
				out.writeByte(qqPointBoss);
				out.writeByte(qqPointAD);
				out.writeByte(qqPointNow);
				out.writeByte(qqPointSend);
				out.writeInt(qqPointBossList);
				out.writeInt(qqPointADList);
			} catch (IOException e) {
			}
			return dataOut.toByteArray();
	}
	




	//------------------------------------Event------------------------------------//----------------------------------------------------------------------------------------------------------------	
	@Override
	public void pointerPressed(int x, int y) {
		
		// Touch input goes to KeyPad; the state handlers read it through KeyPad.touchScreen.
		KeyPad.pointerPressed(x, y);
		
	}

	@Override
	protected void pointerReleased(int x, int y) 
	{
		KeyPad.pointerReleased(x, y);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1)
	{
		// Back pauses the app and asks whether to quit.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 返回
		{
			Midlet.s_midlet.pauseApp();	
			Midlet.s_midlet.exitDialog();
		}
		// The volume keys change the game's own level, 0 to 8, once sound has been chosen and
		// outside the call pause.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (isPlaySound && s_gameStatus != Data.GS_CALL_PAUSE
					&& Resourse.soundLevel > 0) {
				Resourse.soundLevel--;
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (isPlaySound && s_gameStatus != Data.GS_CALL_PAUSE
					&& Resourse.soundLevel < 8) {
				Resourse.soundLevel++;
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		}
		// Every key is reported as handled.
		return true;
	}

	@Override
	public boolean SendSMSCB(int arg0, String arg1) {
		// The item counter is raised only while the spent total is below 124; this callback never
		// raises the total itself.
		if (smsIdIndex[17] < Byte.MAX_VALUE-3) {
			smsIdIndex[smsArray[smsId]]++;
		}
		
		// Otherwise identical to sendNow's grants, except that item 9 returns straight to the
		// previous page and the game is saved only for item 0. The purchase record is always
		// saved.
		if(!firstSend())
		{
			checkSmsCode();
			checkSmsInfo();
		}
		else
		{
			if (smsArray[smsId] == 0
			|| smsArray[smsId] == 1
			|| smsArray[smsId] == 2
			|| smsArray[smsId] == 7
			|| smsArray[smsId] == 11
			|| smsArray[smsId] == 4
			|| smsArray[smsId] == 16) {
				smsIdIndex[smsArray[smsId]] = -100;
				
				if (smsArray[smsId] == 0) {
					showSMS = true;
					openScene = true;
					Hero.changeMoney(5000);
				}
				else if(smsArray[smsId] == 16)
				{
					System.out.println("开启剑灵守护");
					Hero.changeMoney(2000);
					openInlaySave = true;
				}
				else if (smsArray[smsId] == 1) 
				{
					Hero.changeMoney(2000);
				} 
				else if (smsArray[smsId] == 2) 
				{
					Hero.changeMoney(2000);
				} 
				else if (smsArray[smsId] == 11)
				{
					Plant.timeUp(0, true);
					Hero.changeMoney(2000);
				}
			}
			else if (smsArray[smsId] == 3) 
			{
				smsIdIndex[smsArray[smsId]] = 0;
				lvUpSms(3);
			}
			else if (smsArray[smsId] == 5)
			{
				smsIdIndex[smsArray[smsId]] = 0;
				Hero.changeMoney(5*4000);
				Hero.changeMoney(500*4);
			} else if (smsArray[smsId] == 6) {
				smsIdIndex[smsArray[smsId]] = 0;

				int index = Maths.Rand(88, 88 + 3);
				for (int i = 88; i < 88 + 4; i++) {
					if (index != i) 
					{
						Hero.addBag(i, 1, Hero.Bag, 96);
					}
				}
				Hero.changeMoney(2000);
				Hero.resetBag();
			} else if (smsArray[smsId] == 10) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.reliveHero();
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 8) {
				smsIdIndex[smsArray[smsId]] = 0;
				equSms(1000);
				Hero.changeMoney(500*4);

			} else if (smsArray[smsId] == 9) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.killAllEnemy(FightingGame.nHeroId);

			} else if (smsArray[smsId] == 14) {
				smsIdIndex[smsArray[smsId]] = -100;
				FightingGame.EXP_MUL = 2;
				Hero.changeMoney(2000);

			} 
			
			if(smsArray[smsId]==9)
			{
				SetGameStatus(smsRetrunPage);
			}
			else 
			{
				smsState = -2;
			}
		}
		
		saveRMSsms();
		
		if (smsArray[smsId] == 0) 
		{
			mustSaveGame();
		}
		return true;
	}

	public static int getSmsCode() {
		int sms;
		// Billing point code for each item: 1 for items 0 and 13, 3 for item 5, 2 for items 6, 8,
		// 9 and 10, and 4 for everything else.
		switch (smsArray[smsId]) {
		case 0:
		case 13:
			sms = 1;
			break;
		case 1:
		case 2:
		case 11:
		case 14:
		case 16:
			sms = 4;
			break;
		case 5:
			sms = 3;
			break;
		case 6:
		case 8:
		case 9:
		case 10:
			sms = 2;
			break;
		default:
			sms = 4;
			break;
		}
		return sms;
	}

	@Override
	public boolean SyncMicBlogCB(int arg0, String arg1) {
		// Nothing is done for this callback.
		return false;
	}

}
