/*
 * Runs a static pause menu that covers the main character menu, shops, battle items and the save
 * screen. setGMenuState saves the current game status, records the mode and calls initGMenu, which
 * loads images and builds the tab and bag-category lists; keyGMenu then handles input and
 * drawGMenu renders the page; freeGMenu releases images, clears overlay flags and restores the
 * saved status. All state sits in static fields shared with Equ, Pet, Plant, CGame and
 * FightingGame: menuState picks the page, point0/point1 form the cursor, and tmpBag holds the
 * filtered list that item actions index as (point1 - 1) * 6 + point0. Overlays such as the pop-up
 * list, count selector, tooltip and use panels are boolean flags that take input ahead of the
 * page.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GMenu
{
	/**
	 * BAG_W columns by BAG_SHOW_H visible rows give BAG_SHOW_MAX = 6 * 3 = 18 drawn slots,
	 * BAG_TILE_SKIP px apart; BAG_H is the highest cursor row, so the cursor moves over 16 rows of
	 * 6 while only 3 rows are drawn at once.
	 */
	public static final byte BAG_H = 16;
	public static final byte BAG_SHOW_H = 3;
	public static final byte BAG_SHOW_MAX = 18;
	public static final byte BAG_TILE_SIZE = 24;
	public static final byte BAG_TILE_SKIP = 30;
	public static final byte BAG_W = 6;

	/**
	 * Count types pick the caption from countStr and the action in keyCountMenu; callers pass them
	 * as literals: 0 consumes the item in mainid, 1 buys, 2 sells.
	 */
	private static final byte COUNT_BUY = 1;
	private static final byte COUNT_DROP = 0;
	private static final byte COUNT_SALE = 2;

	/**
	 * Number of tabs in gMenu_WZ, set in initGMenu; keyMenuChoose wraps gMenu_index1 within 0 to
	 * GMENU_MAX - 1, and drawMenuList draws the tab strip only when there are more than 4.
	 */
	private static int GMENU_MAX;

	/**
	 * Mode passed to setGMenuState; initGMenu builds tabs and bag categories from it, and keyBag,
	 * menuStateChange and freeGMenu branch on it.
	 */
	public static final byte GMENU_TYPE_MENU = 0;
	public static final byte GMENU_TYPE_SHOP = 1;
	public static final byte GMENU_TYPE_FITEM = 2;
	public static final byte GMENU_TYPE_SAVE = 3;
	public static final byte GMENU_TYPE_FSHOP = 4;

	/**
	 * Base position for the bag grid (drawBag places it at GMENU_X + 160, GMENU_Y - 60) and for
	 * the plant and spirit property panels.
	 */
	public static final short GMENU_X = 60;
	public static final short GMENU_Y = 160;

	/**
	 * Multiples of wenzi_W computed when the class loads: 24, 36, 48 and 60.
	 */
	public static final short wenzi_W = 12;
	public static final short wenzi_Wx2 = wenzi_W << 1;
	public static final short wenzi_Wx3 = wenzi_W * 3;
	public static final short wenzi_Wx4 = wenzi_W << 2;
	public static final short wenzi_Wx5 = wenzi_W * 5;
	/**
	 * Second balance drawn beside the money by drawMoney; isEnoughYuanLi spends it for inlaying
	 * and neidan use, and a purchase with countADDID above 300 adds to it instead of to the bag.
	 */
	public static int LingQi = 0;
	/**
	 * Current page, one of the menu_ constants; drawGMenu and keyGMenu switch on it when no
	 * overlay flag is set.
	 */
	public static byte menuState;

	/**
	 * In the main menu, tab k of gMenu_WZ opens page k + 1, because keyMenuChoose enters a tab
	 * with menuStateChange(gMenu_index1 + 1). Example: tab 5 (glyph 68) opens page 6, menu_Task,
	 * which uses the same drawTask as the chooser preview.
	 */
	public static final byte menu_Chose = 0;
	public static final byte menu_H_Pro = 1;
	public static final byte menu_Equ = 2;
	public static final byte menu_Pet = 3;
	public static final byte menu_Plant = 4;
	public static final byte menu_Bag = 5;
	public static final byte menu_Task = 6;
	public static final byte menu_sys = 7;
	public static final byte menu_Shop = 8;

	/**
	 * Images loaded by initGMenu and dropped by freeGMenu; menu_Head_small only in main menu mode.
	 * ui_bg1, ui_bg2 and ui_bg3 are not loaded here, yet drawMenuBG reads ui_bg1 and ui_bg2 on
	 * every draw, so they must be set before the first drawGMenu.
	 */
	public static Image menu_Head;
	public static Image menu_Head_small;
	public static Image img_m;
	public static Image img_Icon;
	public static Image ui;
	public static  Image ui_jian_task = null;
	public static Image ItmeIcon;
	public static Image img_Arrow;
	public static Image ui_caoyao = null;
	public static Image ui_bg3 = null;
	public static Image ui_bg1 = null;
	public static Image ui_bg2 = null;
	public static Image ui_chuzhan;
	public static Image ui_pet_head;
	/**
	 * Built by getTipHZ for the confirmation tooltip: every row but the last is a list of glyph
	 * indices, and the last row holds one number printed after the text of the row above it.
	 */
	private static short[][] TipHZ;

	/**
	 * Set by pop-up entry 28; while true keyGMenu sends input to keyShowDetail, which clears it on
	 * confirm or back.
	 */
	public static boolean isShowDetail = false;

	public static byte curMax;
	/**
	 * The icon sheet holds IconWLength icons per row at 20 px each, so icon n is cut from column n
	 * % 7, row n / 7. Example: n = 9 gives the region at (40, 20).
	 */
	public static byte IconWLength = 7;

	/**
	 * Task rows drawn at once; taskLength, read from CGame.getTaskLength in initGMenu, bounds the
	 * task cursor.
	 */
	private static int SHOW_TASK_MAX = 6;
	public static byte[] taskInfo = new byte[16];
	private static int taskLength;
	/**
	 * Glyph index of each tab; the same numbers identify the tab in drawGMenu, keyMenuChoose and
	 * drawMenuList (0, 26, 49, 50, 51, 68, 69 in the main menu).
	 */
	public static int gMenu_WZ[];
	/**
	 * Shared cursor. point1 is the row and point0 the column or list entry; in the bag, row 0 is
	 * the category tab row and item rows start at 1. point0 = -1 marks no focus in the chooser.
	 * point2 picks a button in the tooltip and use panels, point3 the panel line.
	 */
	public static int point0 = -1;
	public static int point1;
	public static int point2;
	public static int point3;
	public static int IconW = 25;

	/**
	 * Game status saved by setGMenuState and restored by freeGMenu unless a script holds the menu
	 * open.
	 */
	public static int returnPage = -1;
	public static int GMenu_Type = -1;

	/**
	 * Position in Hero.f_Id_all of the character shown or targeted; the medicine and neidan panels
	 * start at 0, the pet page and herb panel at 1.
	 */
	public static int HeroIndex = 0;

	public static byte ItemOrEquip = 0;

	/**
	 * Cursor saved when leaving a page for stone or slot choice (gotoStone, gotoEqu, gotoPet) and
	 * restored by the goback methods; during stone choice tmpPoint0 is the slot being filled.
	 */
	public static int tmpPoint0 = 0;
	public static int tmpPoint1 = 0;
	public static int tmpBag_Show_Start = 0;
	/**
	 * gMenu_index1 indexes gMenu_WZ (the tab); gMenu_index2 indexes gBag_WZ and gBag (the bag
	 * category) and is -1 before a bag page is opened.
	 */
	public static int gMenu_index1 = 0;
	public static int gMenu_index2 = -1;
	public static int gMenu_index3 = 0;
	public static int gMenu_index4 = 0;
	/**
	 * gBag_WZ and gBag are parallel: gBag_WZ holds each category tab's glyph, which BagFilter,
	 * shopFilter, keyBag and drawDetail also use as the category key, and gBag holds the item type
	 * (id / 100) that tab lists. initBagVal replaces both.
	 */
	private static int gBag_WZ[] =
	{ 54, 52, 55 };
	public static byte gBag[] =
	{ 3, 1, 0 };
	public static int GBAG_MAX = gBag_WZ.length;
	/**
	 * Horizontal spacing of category tabs, 240 / (GBAG_MAX + 1); 4 categories give 48 px.
	 */
	private static int Bag_WZgap = 0;
	/**
	 * Counter kept in 0..15 by keyGMenu; gM_vibrate >> 3 is 0 for eight calls and then 1 for
	 * eight, used as the frame argument of drawArrow.
	 */
	public static byte gM_vibrate = 0;
	/**
	 * Maps a stat code from an item row to the glyph index of its label; drawPlantPro,
	 * drawNeiDanPro, drawStonePro, drawShowUseLingCao and getTipHZ look labels up through it.
	 */
	public static int[] pro = new int[]
	{ 11, 12, 8, 9, 15, 16, 13, 10, 17, 18, 19, 14 };
	/**
	 * Per-hero bonuses indexed by hero id: HPAdd and MPAdd grow from medicine codes 11 and 12, the
	 * Goods arrays from herb and neidan codes 0 to 3; this class only adds to them.
	 */
	public static short[] HPAdd = new short[Hero.MAX_HERO];
	public static short[] MPAdd = new short[Hero.MAX_HERO];
	public static short[] GoodsHPAdd = new short[Hero.MAX_HERO];
	public static short[] GoodsMPAdd = new short[Hero.MAX_HERO];
	public static short[] GoodsATKAdd = new short[Hero.MAX_HERO];
	public static short[] GoodsDEFAdd = new short[Hero.MAX_HERO];
	/**
	 * Filtered view of up to 96 rows for the current bag or shop category, valid for the first
	 * tmpBagLen rows. Column 0 is an item id, type * 100 + row in Hero.ITEM_LIST, and column 1 a
	 * count.
	 */
	public static short[][] tmpBag = new short[96][];
	public static int tmpBagLen = 0;

	/**
	 * p_Str holds the seven stat labels drawn by drawHeroPro and p_ProID the buff_val column for
	 * each label; label 2 reads speed from f_heroPro instead.
	 */
	public static final int[] p_Str =
	{ 13, 14, 16, 15, 18, 17, 19 };
	public static final byte[] p_ProID =
	{ 0, 2, 0, 1, 4, 3, 5, 6 };

	public static boolean isShop = false;

	/**
	 * First visible bag row, counted from item row 1; drawn slot i shows tmpBag[Bag_Show_Start * 6
	 * + i].
	 */
	public static int Bag_Show_Start = 0;

	/**
	 * Glyph indices of the system entries in display order; drawSystem and keySystem switch on the
	 * glyph to choose the page.
	 */
	private static final int[] sysStr =
	{ 70, 78, 71, 72, 73 };
	/**
	 * isSave shows the save prompt after the first confirm, saveFinish is set by saveGame so the
	 * next key press closes the page, and saveStr is the glyph of the message shown.
	 */
	private static boolean isSave = false;
	private static boolean saveFinish = false;
	private static int saveStr;

	/**
	 * Help paging, set by InitHelpAbout: nowHelpAboutIndex is the first visible line, maxHelpAbout
	 * the number of scroll positions and showMaxHelpAbout the lines drawn.
	 */
	private static short nowHelpAboutIndex = 0;
	private static short maxHelpAbout = 0;
	private static short showMaxHelpAbout = 0;

	/**
	 * Count selector state: countMum runs from 1 to countMax and wraps, unitPrice * countMum is
	 * the shown and charged total, countID is the item id acted on, and countADDID is reset to -1
	 * whenever the selector closes.
	 */
	private static boolean isCountMenu = false;
	private static byte countType = -1;
	private static int countMax = 99;
	public static int countMum = 1;
	private static int unitPrice = 1;
	private static int countID = 1;
	private static int countADDID = -1;
	private static int[] countStr = new int[]
	{ 57, 105, 106 };

	/**
	 * Pop-up list: pupMFun holds each entry's glyph, which keyPupMenu also uses as the action key,
	 * and pupMIndex is the highlighted entry.
	 */
	private static int[] pupMFun;
	private static int pupMLen;
	private static int pupMIndex;
	private static boolean isPupMenu = false;

	/**
	 * Use panels for medicine, herbs and neidan; each flag routes input in keyGMenu and draws its
	 * panel in drawGMenu.
	 */
	private static boolean isShowMedUse = false;
	public static boolean isShowLingCaoUSe = false;
	public static boolean isShowNeiDanUSe = false;

	/**
	 * isInlay: choosing a stone from the bag for slot tmpPoint0. isChooseEqu: choosing a slot for
	 * the stone in mainid. drawTooltip: the confirmation box is open.
	 */
	private static boolean isInlay = false;
	private static boolean isChooseEqu = false;
	public static boolean drawTooltip = false;

	/**
	 * Item id (type * 100 + row) that the current pop-up, tooltip or use panel acts on; on the
	 * plant tab keyPupMenu passes it to Plant as a plant index.
	 */
	public static int mainid = 0;

	/**
	 * Stone preview filled by StoneCompare, each row {stat code, direction, amount}: row 0 is the
	 * incoming stone and row 1 the stone being removed; direction 0 marks a gain, 1 a loss and 2
	 * no change, which drawStoneProCompare turns into an icon.
	 */
	public static short[][] StoneProCompare = new short[2][3];

	/**
	 * The current status is saved before SetGameStatus overwrites it, and GMenu_Type must be set
	 * before initGMenu, which branches on it.
	 */
	public static void setGMenuState(int type)
	{
		returnPage = CGame.s_gameStatus;
		GMenu_Type = type;
		initGMenu();
		CGame.SetGameStatus(Data.GS_GAME_PAUSE);
	}

	/**
	 * Resets cursor and overlay state, loads images and builds tabs and bag categories for
	 * GMenu_Type. In shop mode, shop menu 105 lists Hero.Shop and 106 sells from the bag; any
	 * other shop menu value keeps the previous gBag lists.
	 */
	public static void initGMenu()
	{
		tmpBagLen = 0;
		gM_vibrate = 0;
		isPupMenu = false;
		isCountMenu = false;
		Draw.isErrorMessage = false;
		gMenu_index1 = 0;
		gMenu_index2 = -1;
		Bag_Show_Start = 0;
		taskLength = CGame.getTaskLength();
		menuState = menu_Chose;
		point0 = -1;
		point1 = 0;
		point2 = 0;
		HeroIndex = 0;
		ui = Resourse.createImage("u/ui");
		ui_jian_task = Resourse.createImage("u/ui_jian_task");
		ItmeIcon = Resourse.createImage("u/ui_icon");
		ui_caoyao = Resourse.createImage("u/ui_caoyao");
		ui_chuzhan = Resourse.createImage("u/ui_chuzhan");
		if (GMenu_Type == GMENU_TYPE_MENU)
		{
			menu_Head_small = Resourse.createImage("h/head_small");
		}
		ui_pet_head = Resourse.createImage("u/ui_pet_head");
		switch (GMenu_Type)
		{
		case GMENU_TYPE_MENU:
			gMenu_WZ = new int[]
			{ 0, 26, 49, 50, 51, 68, 69 };
			GMENU_MAX = gMenu_WZ.length;

			break;

		// Shop, battle-item and save modes have a single tab and go straight to their page through
		// menuStateChange.
		case GMENU_TYPE_SHOP:
			gMenu_WZ = new int[1];
			gMenu_WZ[0] = 51;
			GMENU_MAX = gMenu_WZ.length;
			if (CGame.shopMenu[CGame.shopMenuIndex] == 105)
			{
				initBagVal(new int[]
				{ 54, 29, 55 }, new byte[]
				{ 3, 4, 0 });
			} else if (CGame.shopMenu[CGame.shopMenuIndex] == 106)
			{
				initBagVal(new int[]
				{ 52, 53, 54, 55 }, new byte[]
				{ 2, 1, 3, 0 });
			}
			menuStateChange(menu_Bag);
			break;
		case GMENU_TYPE_FITEM:
		case GMENU_TYPE_FSHOP:
			gMenu_WZ = new int[1];
			gMenu_WZ[0] = 51;
			GMENU_MAX = gMenu_WZ.length;
			initFightItem(FightingGame.CurConState);
			menuStateChange(menu_Bag);
			menuState = menu_Bag;
			break;
		// menuStateChange(menu_sys) sets point0 = 0 and the block below sets point1 = 1, so
		// drawSystem opens sysStr[0], the save page, without showing the list.
		case GMENU_TYPE_SAVE:
			gMenu_WZ = new int[]
			{ 69 };
			GMENU_MAX = gMenu_WZ.length;
			menuStateChange(menu_sys);
			getSaveStr();
			break;
		}
		// With a single tab there is no chooser to go back to, so the cursor starts on the first
		// item row.
		if (gMenu_WZ.length <= 1)
		{
			point1 = 1;
		}
	}

	/**
	 * Limits the battle bag to category 54 with type 3 items in fight states 3, 8, 5 and 10; other
	 * states keep the current gBag lists. The switch reads FightingGame.CurConState, which is also
	 * the value initGMenu passes.
	 */
	private static void initFightItem(byte state)
	{
		switch (FightingGame.CurConState)
		{
		case 3:
		case 8:
			initBagVal(new int[]
			{ 54, }, new byte[]
			{ 3 });
			break;
		case 5:
		case 10:
			initBagVal(new int[]
			{ 54 }, new byte[]
			{ 3 });
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the outcome back to the fight according to FightingGame.CurConState, releases images
	 * and clears each overlay flag that keyGMenu checks, including those owned by Plant, Pet and
	 * Equ, then returns to returnPage. States 4/9 and 5/10 only advance the fight when keyBag has
	 * set CurItemID to an item.
	 */
	public static void freeGMenu()
	{
		CGame.isShop = false;

		switch (FightingGame.CurConState)
		{
		case 3:
		case 8:
			break;
		case 4:
		case 9:
			if (FightingGame.CurItemID != -1)
			{
				FightingGame.atkType = 0;
				CGame.fg.setState(2);
			}
			break;
		case 5:
		case 10:
			if (FightingGame.CurItemID != -1)
			{
				FightingGame.atkType = -1;
				CGame.fg.setState(0);
			}
			break;
		case 6:
		case 11:
			CGame.fg.initHeroPro(true);
			break;
		case 15:
			// State 15 sets s_gameStatus to 10 and opens SMS page 1; SetGameStatus(returnPage)
			// below still runs unless Script.scriptGMenu is set.
			CGame.s_gameStatus = 10;
			CGame.interSmsPage(1, true);
			break;
		default:
			Resourse.setSound(Resourse.nCurrentSoundIndex);
			break;
		}
		ui = null;
		ui_jian_task = null;
		ItmeIcon = null;
		ui_caoyao = null;
		if (GMenu_Type == GMENU_TYPE_MENU)
		{
			menu_Head_small = null;
		}

		ui_chuzhan = null;
		ui_pet_head = null;
		gMenu_WZ = null;
		CGame.shopMenuIndex = 0;
		isShowDetail = false;
		isPupMenu = false;
		isCountMenu = false;
		drawTooltip = false;
		Plant.isremove = false;
		isInlay = false;
		isChooseEqu = false;
		Plant.isChooseGrow = false;
		Plant.isChoosePlant = false;
		Pet.isChooseLingCao = false;
		Equ.isEquUpdata = false;
		Equ.isSkillUpData = false;
		isShowLingCaoUSe = false;
		isShowNeiDanUSe = false;
		isShowMedUse = false;

		// When a script holds the menu, the status is left for the script to change.
		if (!Script.scriptGMenu)
		{
			CGame.SetGameStatus(returnPage);
		}
	}

	/**
	 * Draw order is stacking order: background, page, tab strip, then each overlay, which returns
	 * early when its flag is off, and the error message last so it covers everything.
	 */
	public static void drawGMenu(Graphics g)
	{
		Draw.SetClip(g);
		drawMenuBG(g);
		Draw.drawCommand(g, true, true);
		switch (menuState)
		{
		// In the chooser, the page under the highlighted tab is previewed with the same method the
		// opened page uses.
		case menu_Chose:
			switch (gMenu_WZ[gMenu_index1])
			{
			case 0:
				drawActor(g);
				break;
			case 26:
				Equ.drawEquip(g);
				break;
			case 49:
				Pet.drawPet(g);
				break;
			case 50:
				Plant.drawPlant(g);
				break;
			case 51:
				drawBag(g);
				break;
			case 68:
				drawTask(g);
				break;
			case 69:
				drawSystem(g);
				break;
			}
			break;
		case menu_H_Pro:
			drawActor(g);
			break;
		case menu_Equ:
			Equ.drawEquip(g);
			break;
		case menu_Pet:
			Pet.drawPet(g);
			break;
		case menu_Plant:
			Plant.drawPlant(g);

			break;
		case menu_Bag:
			drawBag(g);
			break;
		case menu_Task:
			drawTask(g);
			break;
		case menu_sys:
			drawSystem(g);
			break;
		}

		drawMenuList(g);

		drawPupMenu(g);
		drawCountMenu(g);
		drawTooltip(g, 100, 200, TipHZ);

		Plant.drawRipen(g);
		drawShowUseMed(g);
		drawShowUseLingCao(g);
		drawShowUseNeiDan(g);
		drawDetail(g);
		drawArrows(g);
		Equ.drawSkillUpdata(g);
		Equ.drawEquUpdata(g);
		Draw.drawErrorMessage(g);
	}

	/**
	 * Shows up to SHOW_TASK_MAX task rows. If taskLength is at most half the window, row i maps to
	 * task i. Otherwise the window start first is picked so the cursor stays near the middle of the
	 * window, and it is clamped at both ends of Hero.TASK.
	 */
	private static void drawTask(Graphics g)
	{

		Draw.drawBox(g, 209, 60, 222, 240, 3, 0x04475C, 0x000000, 0x2BC1C6);
		int first;
		if (taskLength <= SHOW_TASK_MAX >> 1)
		{
			for (int i = 0; i < SHOW_TASK_MAX; i++)
			{
				if (point0 != -1 && point1 == i)
				{
					Draw.drawBox(g, 255, 87 + i * 28, 140, 24, 11, 0x28E1C8, 0x1AA7A9, 0x000000);
				} else
				{
					Draw.drawBox(g, 255, 87 + i * 28, 140, 24, 11, 0x28E1C8, 0x043845, 0x000000);
				}
				if (i < taskLength)
				{
					Draw.SetClip(g);
					Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, 93 + 28 * i);
					// Marker by task state: negative draws glyph 125, positive glyph 65, zero
					// draws no marker.
					if (CGame.taskState[i] < 0)
					{
						Draw.drawHZ(g, Resourse.hzkIndex[125], 240, i * 28 + 100, 0x9E4B4B, -1, 3);

					} else if (CGame.taskState[i] > 0)
					{
						Draw.drawHZ(g, Resourse.hzkIndex[65], 240, i * 28 + 100, 0x4FC86C, -1, 3);
					}
					if (point0 != -1 && point1 == i)
					{
						Draw.drawHZ(g, Hero.TASK[i], 330, i * 28 + 100, 0x043845, -1, 3);
					} else
					{
						Draw.drawHZ(g, Hero.TASK[i], 330, i * 28 + 100, 0xC2AE58, -1, 3);
					}
				} else
				{
					// Rows past taskLength show placeholder glyph 84.
					Draw.drawHZ(g, Resourse.hzkIndex[84], 330, i * 28 + 100, 0xC2AE58, -1, 3);
				}
			}
		} else
		{
			// Near the end of the list the window is pinned so its last row is the last task.
			// Example: 10 tasks and a cursor of 8 or more gives first = 4, which shows tasks 4 to 9.
			if (point1 >= Hero.TASK.length - (SHOW_TASK_MAX >> 1))
			{
				first = Hero.TASK.length - SHOW_TASK_MAX;
				for (int i = first; i < Hero.TASK.length; i++)
				{
					if (point0 != -1 && point1 == i)
					{
						Draw.drawBox(g, 255, 87 + (i - first) * 28, 140, 24, 11, 0x28E1C8, 0x1AA7A9, 0x000000);
					} else
					{
						Draw.drawBox(g, 255, 87 + (i - first) * 28, 140, 24, 11, 0x28E1C8, 0x043845, 0x000000);
					}
					if (i < taskLength)
					{
						Draw.SetClip(g);
						Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, 93 + 28 * (i - first));
						if (CGame.taskState[i] < 0)
						{
							Draw.drawHZ(g, Resourse.hzkIndex[125], 240, (i - first) * 28 + 100, 0x9E4B4B, -1, 3);

						} else if (CGame.taskState[i] > 0)
						{
							Draw.drawHZ(g, Resourse.hzkIndex[65], 240, (i - first) * 28 + 100, 0x4FC86C, -1, 3);
						}
						if (point0 != -1 && point1 == i)
						{
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - first) * 28 + 100, 0x043845, -1, 3);
						} else
						{
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - first) * 28 + 100, 0xC2AE58, -1, 3);
						}
					} else
					{
						Draw.drawHZ(g, Resourse.hzkIndex[84], 330, (i - first) * 28 + 100, 0xC2AE58, -1, 3);
					}
				}
			} else
			{
				// In the middle region the window starts 3 rows above the cursor. Example: point1
				// = 5 gives first = 2, which shows tasks 2 to 7 with the cursor on the fourth row.
				if (point1 <= SHOW_TASK_MAX >> 1)
				{
					first = 0;
				} else
				{
					first = point1 - (SHOW_TASK_MAX >> 1);
				}
				for (int i = first; i < SHOW_TASK_MAX + first; i++)
				{
					if (point0 != -1 && point1 == i)
					{
						Draw.drawBox(g, 255, 87 + (i - first) * 28, 140, 24, 11, 0x28E1C8, 0x1AA7A9, 0x000000);
					} else
					{
						Draw.drawBox(g, 255, 87 + (i - first) * 28, 140, 24, 11, 0x28E1C8, 0x043845, 0x000000);
					}
					if (i < taskLength)
					{
						Draw.SetClip(g);
						Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, 93 + 28 * (i - first));
						if (CGame.taskState[i] < 0)
						{
							Draw.drawHZ(g, Resourse.hzkIndex[125], 240, (i - first) * 28 + 100, 0x9E4B4B, -1, 3);

						} else if (CGame.taskState[i] > 0)
						{
							Draw.drawHZ(g, Resourse.hzkIndex[65], 240, (i - first) * 28 + 100, 0x4FC86C, -1, 3);
						}
						if (point0 != -1 && point1 == i)
						{
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - first) * 28 + 100, 0x043845, -1, 3);
						} else
						{
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - first) * 28 + 100, 0xC2AE58, -1, 3);
						}
					} else
					{
						Draw.drawHZ(g, Resourse.hzkIndex[84], 330, (i - first) * 28 + 100, 0xC2AE58, -1, 3);
					}
				}
			}
		}
		// The scroll bar is sized by Hero.TASK.length, while keyTask keeps the cursor below
		// taskLength.
		Draw.drawScrollBar(g, 405, 90, 160, Hero.TASK.length, point1, 0x2BC1C6, 0x043846);
	}

	/**
	 * While an error message shows, all input is ignored, including the animation counter.
	 * Overlays are checked in a fixed order and only the first one set gets the key; the page
	 * handler runs only when none is set.
	 */
	public static void keyGMenu()
	{
		if (Draw.isErrorMessage)
		{
			return;
		}
		gM_vibrate++;
		if (gM_vibrate > 15)
		{
			gM_vibrate = 0;
		}
		if (isShowDetail)
		{
			keyShowDetail();
		} else if (isPupMenu)
		{
			keyPupMenu();
		} else if (isCountMenu)
		{
			keyCountMenu();
		} else if (drawTooltip)
		{
			keyTooltip();
		} else if (Plant.isremove)
		{
			Plant.keyRipen();
		} else if (isInlay)
		{
			keyChooseStone();
		} else if (isChooseEqu)
		{
			keyChooseEqu();
		} else if (Plant.isChooseGrow)
		{
			Plant.keyChooseGrow();
		} else if (Plant.isChoosePlant)
		{
			Plant.keyChoosePlant();
		} else if (Pet.isChooseLingCao)
		{
			Pet.keyChooseLingCao();
		} else if (Equ.isEquUpdata)
		{
			Equ.keyEquUpdata();
		} else if (Equ.isSkillUpData)
		{
			Equ.keySkillUpdata();
		} else if (isShowLingCaoUSe)
		{
			Pet.keyChoosePet();
		} else if (isShowNeiDanUSe)
		{
			keyUseNeiDan();
		} else if (isShowMedUse)
		{
			keyShowUseMed();
		} else
		{
			switch (menuState)
			{
			case menu_Chose:
				keyMenuChoose();
				break;
			case menu_H_Pro:
				keyHeroPro();
				break;
			case menu_Equ:
				Equ.keyEqu();
				break;
			case menu_Pet:
				Pet.keyPet();
				break;
			case menu_Plant:
				Plant.keyPlant();
				break;
			case menu_Bag:
				keyBag();
				break;
			case menu_Task:
				keyTask();
				break;
			case menu_sys:
				keySystem();
				break;
			}
		}
	}

	/**
	 * Types 0 to 3 are the item category from the id (id / 100); 4 is the spirit entry, and 5 and
	 * 6 are equipment and stone properties drawn by Equ. Types 4 to 6 use a lower, shorter box,
	 * and unknown types draw nothing.
	 */
	public static void drawPro(Graphics g, int type, int MainId)
	{
		switch (type)
		{
		case 0:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 0x04475C, 0x000000, 0x2BC1C6);
			drawStonePro(g, 209, 208, type, MainId);
			break;
		case 1:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 0x04475C, 0x000000, 0x2BC1C6);
			drawPlantPro(g, type, MainId, GMENU_X + 180, GMENU_Y + 65);
			break;
		case 2:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 0x04475C, 0x000000, 0x2BC1C6);
			drawNeiDanPro(g, type, MainId);
			break;
		case 3:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 0x04475C, 0x000000, 0x2BC1C6);
			drawMedPro(g, 209, 208, type, MainId);
			break;
		case 4:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 0x04475C, 0x000000, 0x2BC1C6);
			drawLingQiPro(g, GMENU_X + 180, GMENU_Y + 65, type, MainId);
			break;
		case 5:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 0x04475C, 0x000000, 0x2BC1C6);
			Equ.drawEquPro(g);
			break;
		case 6:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 0x04475C, 0x000000, 0x2BC1C6);
			Equ.drawStone_Pro(g, MainId);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws one box per inlay slot, 36 px apart, highlighting slot index; a filled slot shows the
	 * stone's icon from column 1 of its ITEM_LIST[0] row, an empty slot a placeholder cut from the
	 * ui sheet.
	 */
	public static void drawTalisman(Graphics g, int x, int y, int index, int HID)
	{
		int left = x + 6;
		int boxW = 30;
		for (byte j = 0; j < Hero.InlayNum; j++)
		{
			Draw.drawBox(g, left + 36 * j, y, boxW, boxW, index == j ? 6 : 3,
					0x0A3643, index == j ? 0x505252 : 0x000000, 0x2BC1C6);
			if (Hero.Inlay_pro[HID][j] != -1)
			{
				Draw.DrawRegion(g, ItmeIcon, 20 * (Hero.ITEM_LIST[0][Hero.Inlay_pro[HID][j]][1] % IconWLength),
						20 * (Hero.ITEM_LIST[0][Hero.Inlay_pro[HID][j]][1] / IconWLength), 20, 20, 0, left + 4 + 36 * j, y + 4);
			} else
			{
				Draw.DrawRegion(g, ui, 147, 102, 15, 15, 0, left + 7 + 36 * j, y + 6);
			}
		}
	}

	/**
	 * Returns the first Hero.Bag row whose id equals the tmpBag entry at index, or 0 when none
	 * matches, the same result as a match in row 0.
	 */
	public static int getEquipIndex(int index)
	{
		for (int i = 0; i < Hero.BAG_MAX; i++)
		{
			if (Hero.Bag[i][0] == tmpBag[index][0])
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * Keeps fight shop entries of type 3 (id / 100 == 3). tmpBag rows here are the fightShop row
	 * arrays themselves rather than copies, so writes through tmpBag reach Hero.fightShop.
	 */
	public static void checkFightShop()
	{
		tmpBagLen = 0;
		for (int i = 0; i < Hero.fightShop.length; i++)
		{
			if (Hero.fightShop[i][0] / 100 == 3)
			{
				tmpBag[tmpBagLen] = Hero.fightShop[i];
				tmpBagLen++;
			}
		}
	}

	/**
	 * The head panel follows HeroIndex, while the stat panel always shows Hero.f_Id[0].
	 */
	private static void drawActor(Graphics g)
	{
		drawMoney(g);
		drawHeroHeadPro(g, HeroIndex);
		drawHeroPro(g, Hero.f_Id[0]);
	}

	/**
	 * Draws level, HP/MP, experience, attack and defence, then seven buff values in two columns
	 * and the skill list.
	 */
	public static void drawHeroPro(Graphics g, int HID)
	{
		// 等级
		drawHeroLv(g, 310, 65, HID);

		Draw.drawHeroHpMp(g, 310, 80, HID, 100);

		// 经验
		Draw.drawExpBar(g, 310, 120, HID);

		// 攻击力
		drawATK(g, 310, 140, HID);

		// 防御力
		drawDEF(g, 310, 155, HID);
		Draw.drawBox(g, 209, 175, 222, 65, 3, 0x04475C, 0x000000, 0x2BC1C6);
		// Even labels go in the left column and odd ones 100 px right, with row i / 2 in 14 px
		// steps. Example: i = 3 lands at x 325, y 196.
		for (byte i = 0; i < p_Str.length; i++)
		{
			Draw.drawHZ(g, Resourse.hzkIndex[p_Str[i]], 225 + (i % 2 == 0 ? 0 : 1) * 100, 182 + i / 2 * 14, 0xC2AE58, -1, 20);
			if (i == 2)
			{
				Draw.drawNum(g, Hero.f_heroPro[HID][Hero.p_SPE], 225 + 36 + (i % 2 == 0 ? 0 : 1) * 100, 180 + 3 + i / 2 * 14, 2, 20);

			} else
			{
				drawNum(g, FightingGame.buff_val[HID][p_ProID[i]], 225 + 36 + (i % 2 == 0 ? 0 : 1) * 100, 180 + i / 2 * 14, 2);
			}
		}
		Draw.drawBox(g, 209, 240, 222, 65, 3, 0x04475C, 0x000000, 0x2BC1C6);

		drawSkillName(g, HID);
	}

	/**
	 * Under header glyph 109, each listed skill shows its name, its value with a suffix glyph, a
	 * label chosen by column 0 (-2, -1, 1 or 2; other values draw none) and the glyph at its level
	 * + 36.
	 */
	public static void drawSkillName(Graphics g, int HID)
	{
		Draw.drawHZ(g, Resourse.hzkIndex[109], 320, 251, 0xC2AE58, -1, 3);
		int row = 0;
		// Lists only skills whose column 13 is 1. row counts the listed skills, so hidden skills
		// leave no gaps. The value is read from column (level + 4 - 1), using the skill level
		// stored in column 12.
		for (byte i = 0; i < Hero.HeroSkill_Id[HID].length; i++)
		{
			if (Hero.Skill_Pro[Hero.HeroSkill_Id[HID][i]][Hero.SKILL_GET] == 1)
			{
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[HID][i]], 225, row * 14 + 258, 0xC2AE58, -1, 20);

				Draw.drawNum(g, Hero.Skill_Pro[Hero.HeroSkill_Id[HID][i]][Hero.Skill_Pro[Hero.HeroSkill_Id[HID][i]][Hero.SKILL_STATE] + Hero.SKILL_HIT_VAL - 1], 302,
						row * 14 + 258 + 2, 2, 24);
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, 302, row * 14 + 258 + 2);
				switch (Hero.Skill_Pro[Hero.HeroSkill_Id[HID][i]][0])
				{
				case -2:
					Draw.drawHZ(g, Resourse.hzkIndex[120], 312, row * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case -1:
					Draw.drawHZ(g, Resourse.hzkIndex[119], 312, row * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case 1:
					Draw.drawHZ(g, Resourse.hzkIndex[117], 312, row * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case 2:
					Draw.drawHZ(g, Resourse.hzkIndex[118], 312, row * 14 + 258, 0xC2AE58, -1, 20);
					break;
				}
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[HID][i]][Hero.SKILL_STATE] + 36], 380, row * 14 + 258, 0xC2AE58,
						-1, 20);
				row++;
			}
		}
	}

	/**
	 * Draws category tabs, the item grid and the property panel of the item under the cursor.
	 */
	private static void drawBag(Graphics g)
	{
		Draw.drawCommand(g, true, true);
		drawMoney(g);
		Draw.drawBox(g, 209, 85, 222, 120, 3, 0x04475C, 0x000000, 0x2BC1C6);
		drawBagMenu(g, gMenu_index2);
		drawHeroBag(g, GMENU_X + 160, GMENU_Y - 60, point1);

		// The panel stays empty when the cursor is on the tab row or past the last filtered item.
		// Example: point1 = 2, point0 = 3 selects entry 9, which needs tmpBagLen of at least 10.
		if (point1 <= 0 || tmpBagLen <= (point1 - 1) * 6 + point0)
		{
			Draw.drawBox(g, 209, 208, 222, 90, 3, 0x04475C, 0x000000, 0x2BC1C6);
			return;
		}
		int itemId = tmpBag[(point1 - 1) * 6 + point0][0];
		// The id splits into the category (id / 100), passed as drawPro's type, and the row (id %
		// 100).
		drawPro(g, itemId / 100, itemId % 100);
	}

	/**
	 * point1 0 draws the entry list with point0 highlighted; point1 1 draws the page of entry
	 * sysStr[point0].
	 */
	private static void drawSystem(Graphics g)
	{
		Draw.drawBox(g, 209, 60, 222, 240, 3, 0x04475C, 0x000000, 0x2BC1C6);
		switch (point1)
		{
		case 0:
			for (int i = 0; i < sysStr.length; i++)
			{
				if (point0 != -1 && point0 == i)
				{
					Draw.drawBox(g, 250, 87 + i * 35, 140, 24, 11, 0x28E1C8, 0x1AA7A9, 0x000000);
					Draw.drawHZ(g, Resourse.hzkIndex[sysStr[i]], 320, i * 35 + 99, 0x043845, -1, 3);
				} else
				{
					Draw.drawBox(g, 250, 87 + i * 35, 140, 24, 11, 0x28E1C8, 0x043845, 0x000000);
					Draw.drawHZ(g, Resourse.hzkIndex[sysStr[i]], 320, i * 35 + 99, 0xC2AE58, -1, 3);
				}
			}
			break;
		case 1:
			switch (sysStr[point0])
			{
			case 70: // 保存
				Draw.drawCommand(g, true, true);
				CGame.drawSaveGame(g, CGame.loadIndex);
				if (isSave)
				{
					Draw.drawBox(g, 240, 150, 160, 60, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
					Draw.drawHZ(g, Resourse.hzkIndex[saveStr], 240 + 80, 150 + 30, 0xC2AE58, -1, 3);
				}
				break;
			case 71: // 声音
				Draw.drawCommand(g, true, false);
				drawSoundOption(g);
				break;
			case 78:
				Draw.drawCommand(g, true, false);
				CGame.drawSaveGame(g, CGame.loadIndex);

				break;
			case 72: // 帮助
				Draw.drawCommand(g, true, true);
				drawHelpMenu(g);
				break;
			case 73: // 退出游戏
				Draw.drawCommand(g, true, true);
				Draw.drawBox(g, 240, 150, 160, 60, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
				Draw.drawHZ(g, Resourse.hzkIndex[74], 240 + 80, 150 + 30, 0xC2AE58, -1, 3);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Writes the SMS record first, then the slot picked by index (0 or 1); saveStr gets glyph 79
	 * when CGame.saveRMS reports success and 80 otherwise. Any other index leaves saveStr
	 * unchanged while saveFinish is already set.
	 */
	private static void saveGame(byte index)
	{
		saveFinish = true;
		CGame.saveRMSsms();
		switch (index)
		{
		case 0:
			if (CGame.saveRMS("frxxz2_l1"))
			{
				saveStr = 79;
			} else
			{
				saveStr = 80;
			}
			break;
		case 1:
			if (CGame.saveRMS("frxxz2_l2"))
			{
				saveStr = 79;
			} else
			{
				saveStr = 80;
			}
			break;
		}
	}

	/**
	 * Six lines are visible, giving length - 5 scroll positions. Example: 10 lines give 5
	 * positions, so the first visible line runs 0 to 4. With 5 or fewer lines there is one
	 * position and every line is shown.
	 */
	private static void InitHelpAbout()
	{
		CGame.nowHelpAboutStr = Data.getHelp;
		nowHelpAboutIndex = 0;
		CGame.moveHelpAbout = CGame.nowHelpAboutStr.length - 6 + 1;
		if (CGame.moveHelpAbout > 0)
		{
			maxHelpAbout = (short) CGame.moveHelpAbout;
			showMaxHelpAbout = 6;
		} else
		{
			maxHelpAbout = 1;
			showMaxHelpAbout = (short) CGame.nowHelpAboutStr.length;
		}
	}

	/**
	 * Draws showMaxHelpAbout lines from nowHelpAboutIndex; keySystem keeps the index below
	 * maxHelpAbout, so with 10 lines the last line read is 4 + 5 = 9.
	 */
	private static void drawHelpMenu(Graphics g)
	{
		Draw.drawScrollBar(g, 383, 123, 104, maxHelpAbout, nowHelpAboutIndex,
				0x2BC1C6, 0x043846);
		for (int i = 0; i < showMaxHelpAbout; i++)
		{
			Draw.drawString(g, CGame.nowHelpAboutStr[nowHelpAboutIndex + i], 312, 108 + i * 24, 17, 0xC2AE58);
		}
	}

	/**
	 * Eight bottom-aligned bars: bar i is (i + 1) * 2 px tall with its top at 181 + (7 - i) * 2,
	 * so each bar ends at y 197; bars below Resourse.soundLevel are filled. Example: level 3 fills
	 * bars 0 to 2.
	 */
	public static void drawSoundOption(Graphics g)
	{
		Draw.drawBox(g, 250, 150, 140, 60, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawHZ(g, Resourse.hzkIndex[71], 250 + 70, 150 + 28, 0xC2AE58, -1, 33);
		for (int i = 0; i < 8; i++)
		{
			Draw.fillScreen(g, 280 + i * 10, 181 + (7 - i) * 2, 9, (i + 1) * 2, Resourse.soundLevel > i ? 0x8182BA : 0);
		}
		Draw.drawArrow(g, 259, 180, 105, gM_vibrate >> 3, false);
	}

	/**
	 * Opens the count selector in place of the pop-up list with the count at 1, and calls
	 * CGame.ClearKey before the selector takes input.
	 */
	private static void initCountMenu(byte _countType, int max, int itemID, int price)
	{
		isPupMenu = false;
		isCountMenu = true;
		countType = _countType;
		countMum = 1;
		countMax = max;
		countID = itemID;
		unitPrice = price;
		CGame.ClearKey();
	}

	/**
	 * addID is kept in countADDID until keyCountMenu closes the selector; the other overload
	 * leaves it as it is, -1 after any close.
	 */
	private static void initCountMenu(byte _countType, int max, int itemID, int addID, int price)
	{
		countADDID = addID;
		initCountMenu(_countType, max, itemID, price);
	}

	/**
	 * Switches the bag to stones only (category 55, type 0) so a stone can be picked for slot
	 * point0. The cursor is saved first because the slot is read later as tmpPoint0. gMenu_index1
	 * = 4 keeps the bag tab (51) highlighted.
	 */
	private static void gotoStone(int State)
	{
		menuState = (byte) State;
		initBagVal(new int[]
		{ 55 }, new byte[1]);
		Bag_Show_Start = 0;
		gMenu_index1 = 4;
		gMenu_index2 = 0;
		tmpPoint0 = point0;
		tmpPoint1 = point1; // 返回该页时更新指针位置
		point1 = 1;
		point0 = 0;
		BagFilter(gMenu_index2, (byte) 0);
		// The preview reads tmpBag[0], so it runs only when at least one stone is listed.
		if (tmpBagLen > 0)
		{
			StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[0][0]);
		}

		isInlay = true;
	}

	/**
	 * Returns from stone choice to the equipment tab (gMenu_index1 1, glyph 26) at the saved
	 * cursor.
	 */
	private static void gobacktoEqu(int State)
	{
		menuState = (byte) State;
		gMenu_index1 = 1;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		isInlay = false;
	}

	/**
	 * Same as gobacktoEqu, for the pet tab (gMenu_index1 2, glyph 49).
	 */
	private static void gobacktoPet(int State)
	{
		menuState = (byte) State;
		gMenu_index1 = 2;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		isInlay = false;
	}

	/**
	 * Enters slot choice for the stone in mainid on the equipment tab, saving the bag cursor for
	 * gobacktoXingChengStone, and previews slot 0.
	 */
	private static void gotoEqu(int State)
	{
		menuState = (byte) State;
		gMenu_index1 = 1;
		tmpPoint0 = point0;
		tmpPoint1 = point1;
		point0 = 0;
		point1 = 0;
		StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
	}

	private static void gotoPet(int State)
	{
		menuState = (byte) State;
		gMenu_index1 = 2;
		tmpPoint0 = point0;
		tmpPoint1 = point1;
		point0 = 0;
		point1 = 0;
	}

	/**
	 * Rebuilds the four bag categories and reopens the stone category (index 3, type 0) at the
	 * saved cursor.
	 */
	private static void gobacktoXingChengStone(int State)
	{
		menuState = (byte) State;
		initBagVal(new int[]
		{ 52, 53, 54, 55 }, new byte[]
		{ 2, 1, 3, 0 });
		gMenu_index1 = 4;
		gMenu_index2 = 3;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		System.out.println("1111==" + point1);
		BagFilter(gMenu_index2, (byte) 0);
	}

	/**
	 * Opens the medicine panel targeting position 0 and closes the pop-up list.
	 */
	private static void showMedUse(int id)
	{
		isShowMedUse = true;
		isPupMenu = false;
		mainid = id;
		HeroIndex = 0;
	}

	/**
	 * The herb panel starts at position 1, as the pet page does, with point3 on the character
	 * line.
	 */
	private static void showLingCaoUse(int id, int num)
	{
		isShowLingCaoUSe = true;
		HeroIndex = 1;
		isPupMenu = false;
		mainid = id;
		countMum = num;
		point2 = 0;
		point3 = 0;
	}

	/**
	 * countMum starts at num and keyUseNeiDan wraps it within 1..max, max being the stack count
	 * that keyPupMenu passes.
	 */
	private static void showNeiDanUse(int id, int num, int max)
	{
		isShowNeiDanUSe = true;
		HeroIndex = 0;
		isPupMenu = false;
		mainid = id;
		countMum = num;
		point2 = 0;
		point3 = 0;
		countMax = max;
	}

	/**
	 * Type 0 shows only the count; buy and sell add a box with the total countMum * unitPrice.
	 * Example: 3 at 200 shows 600. Arrows appear only when more than one can be picked.
	 */
	private static void drawCountMenu(Graphics g)
	{
		if (isCountMenu)
		{
			Draw.drawBox(g, 270, 150, 100, countType == 0 ? 60 : 100, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
			Draw.drawHZ(g, Resourse.hzkIndex[countStr[countType]], 320, 160, 0xC2AE58, -1, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[81], 320, 160, 0xC2AE58, -1, 20);
			Draw.drawNum(g, countMum, 320, 180, 2, 17);
			if (countMax > 1)
			{
				Draw.drawArrow(g, 292, 175, 40, gM_vibrate >> 3, false);
			}
			if (countType != 0)
			{
				Draw.drawBox(g, 280, 200, 80, 40, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
				Draw.DrawRegion(g, ui_jian_task, 40, 55, 20, 20, 0, 280 + 15, 200 + 10);
				int unitPrice = GMenu.unitPrice;
				Draw.drawNum(g, countMum * unitPrice, 330, 200 + 20, 2, 0);
			}
		}
	}

	/**
	 * Text starts at x 280 with row i 15 px lower; row 1 shifts 15 px left. Each glyph entry
	 * advances 12 px per character, and when the last row holds one value it is drawn right after
	 * the final glyph of the row above.
	 */
	private static void drawTooltip(Graphics g, int x, int y, short[][] zk)
	{
		if (drawTooltip)
		{
			Draw.drawBox(g, 238, 110, 162, 105, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
			for (int i = 0; i < zk.length - 1; i++)
			{
				int lenth = 0;
				for (int j = 0; j < zk[i].length; j++)
				{
					Draw.drawHZ(g, Resourse.hzkIndex[zk[i][j]], (i == 1 ? -1 : 0) * 15 + 280 + lenth, 120 + i * 15, 0xC2AE58,
							-1, 20);
					lenth += Resourse.hzkIndex[zk[i][j]].length * 12;
					if (i == zk.length - 2 && j == zk[i].length - 1 && zk[i + 1].length == 1)
					{
						Draw.drawNum(g, zk[i + 1][0], (i == 1 ? -1 : 0) * 20 + 280 + lenth, 120 + i * 15 + 1, 2, 0);
					}
				}
			}
			// During stone or slot choice the stone comparison is shown below the text.
			if (isChooseEqu || isInlay)
			{
				drawStoneProCompare(g, 280, 150, mainid, (byte) 1);
			}
			for (byte i = 0; i < 2; i++)
			{
				Draw.drawBox(g, 254 + i * 80, 180, 50, 20, 6, 0x0A3643, point2 == i ? 0x505252 : 0x0E384A,
						0x2BC1C6);
				Draw.drawHZ(g, Resourse.hzkIndex[60 + i], 274 + i * 80, 185, 0xC2AE58, -1, 20);
			}
			drawArrows(g, 254 + point2 * 80, 190);
		}
	}

	/**
	 * Confirm with point2 0 runs the pending action, chosen by flag in this order: slot chosen for
	 * a stone (isChooseEqu), stone chosen for a slot (isInlay), then Plant and Pet actions.
	 * Left/right move point2 between the two buttons; back, or confirm on button 1, only closes.
	 */
	private static void keyTooltip()
	{
		if (CGame.IsKeyPressed(262144))
		{
			point2 = 0;
			drawTooltip = false;
		} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568))
		{
			switch (point2)
			{
			case 0:
				// An empty slot point0 means inlay, otherwise replace. The LingQi cost in column 5
				// is taken by isEnoughYuanLi before the roll, and the stone leaves the bag whether
				// the roll succeeds or not.
				if (isChooseEqu)
				{
					if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] == -1)
					{
						if (isEnoughYuanLi(Hero.ITEM_LIST[0][mainid % 100][5]))
						{
							// The roll succeeds when it is at most column 4 of the stone's row;
							// with column 4 = 70, any roll up to 70 succeeds.
							int rand = Maths.Rand(0, 100);
							if (rand <= Hero.ITEM_LIST[0][mainid % 100][4])
							{
								Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] = (short) (mainid % 100);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("镶嵌成功", 0xC2AE58);
							} else
							{
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("镶嵌失败", 0xC2AE58);
							}
						} else
						{
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
					} else
					// 替换宝石
					{
						if (isEnoughYuanLi(Hero.ITEM_LIST[0][mainid % 100][5]))
						{
							int rand = Maths.Rand(0, 100);
							if (rand <= Hero.ITEM_LIST[0][mainid % 100][4])
							{
								Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] = (short) (mainid % 100);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("替换成功", 0xC2AE58);
							} else
							{
								// A failed replace with CGame.openInlaySave keeps the old stone;
								// without it the slot is emptied as well.
								if (CGame.openInlaySave)
								{
									Draw.initErrorMessage("替换失败", 0xC2AE58);
									Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
								} else
								{
									Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] = -1;
									Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
									FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
									Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									Draw.initErrorMessage("替换失败，辅助材料破裂", 0xC2AE58);
								}
							}
						} else
						{
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
					}
					// Whatever the outcome, the page returns to the bag's stone category at the
					// saved cursor, with the message shown over it.
					isChooseEqu = false;
					menuState = menu_Bag;
					initBagVal(new int[]
					{ 52, 53, 54, 55 }, new byte[]
					{ 2, 1, 3, 0 });
					gMenu_index1 = 4;
					gMenu_index2 = 3;
					point1 = tmpPoint1;
					point0 = tmpPoint0;
					BagFilter(gMenu_index2, (byte) 0);
					break;
				}
				// Here the slot is tmpPoint0 and the stone is the tmpBag entry at the cursor;
				// pupMFun[pupMIndex] still holds the pop-up entry that started the choice, 31 for
				// inlay and 32 for replace.
				if (isInlay)
				{
					switch (pupMFun[pupMIndex])
					{
					case 31: // 镶嵌
						// The slot state must match the action; otherwise the method returns with
						// the tooltip still open.
						if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] != -1)
						{
							return;
						}
						int stoneId = tmpBag[(point1 - 1) * 6 + point0][0];
						if (isEnoughYuanLi(Hero.ITEM_LIST[stoneId / 100][stoneId % 100][5]))
						{
							int rand = Maths.Rand(0, 100);
							if (rand <= Hero.ITEM_LIST[stoneId / 100][stoneId % 100][4])
							{
								Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = (short) (stoneId % 100);
								System.out.println("HeroIndex" + HeroIndex);
								System.out.println("Hero.Inlay_pro[HeroIndex][tmpPoint0]" + Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0]);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(stoneId, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								point2 = 0;
								Draw.initErrorMessage("镶嵌成功", 0xC2AE58);
								if (HeroIndex > 0)
								{
									gobacktoPet(menu_Pet); // 回到查看宠物属性界面
								} else
								{
									gobacktoEqu(menu_Equ); // 回到查看法灵属性界面
								}
							} else
							{
								Hero.removeBag(stoneId, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								point2 = 0;
								// After a failed inlay the stone list is rebuilt and the choice
								// stays open.
								BagFilter(gMenu_index2, (byte) 0);
								Draw.initErrorMessage("镶嵌失败", 0xC2AE58);
							}
						} else
						{
							point2 = 0;
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
						break;
					case 32: // 替换
						if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] == -1)
						{
							return;
						}
						int newStoneId = tmpBag[(point1 - 1) * 6 + point0][0];
						if (isEnoughYuanLi(Hero.ITEM_LIST[newStoneId / 100][newStoneId % 100][5]))
						{
							int rand = Maths.Rand(0, 100);
							if (rand <= Hero.ITEM_LIST[newStoneId / 100][newStoneId % 100][4])
							{
								Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = (short) (newStoneId % 100);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(newStoneId, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("替换成功", 0xC2AE58);
								if (HeroIndex > 0)
								{
									gobacktoPet(menu_Pet); // 回到查看宠物属性界面
								} else
								{
									gobacktoEqu(menu_Equ); // 回到查看法灵属性界面
								}
							} else
							{
								if (CGame.openInlaySave)
								{
									StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, mainid);
									Hero.removeBag(newStoneId, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									Draw.initErrorMessage("替换失败", 0xC2AE58);
								} else
								{
									Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = -1;
									Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
									FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
									StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, mainid);
									Hero.removeBag(newStoneId, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									Draw.initErrorMessage("替换失败，辅助材料破裂", 0xC2AE58);
								}
								point2 = 0;
								if (HeroIndex > 0)
								{
									gobacktoPet(menu_Pet); // 回到查看宠物属性界面
								} else
								{
									gobacktoEqu(menu_Equ); // 回到查看法灵属性界面
								}
							}
						} else
						{
							point2 = 0;
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
						break;
					}
					break;
				}
				// Land upgrade costs 5000, the amount getTipHZ case 7 shows. Reclaiming plot
				// point1 * 4 + point0 costs plot * 1000 + 2000; plot 5 costs 7000, as getTipHZ
				// case 5 shows.
				if (!Plant.isChooseGrow)
				{
					if (Plant.isLANDLVUP) // 升级土地等级
					{
						if (5000 <= Hero.getMoney())
						{
							Hero.changeMoney(-5000);
							Plant.timeUp(mainid, false);
							Draw.initErrorMessage("灵草生长速度加倍", 0xFFFF00);
						} else
						{
							Draw.initErrorMessage("灵石不足", 0xFF0000);
						}
						Plant.isLANDLVUP = false;
					} else if (Pet.isChooseLingCao) // 喂养宠物
					{

						// Feeds one herb to position HeroIndex and removes it from the bag.
						useLingCao(HeroIndex, mainid, 1);
						Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
						Hero.resetBag();
						Draw.initErrorMessage("喂养成功", 0xC2AE58);

						Pet.isChooseLingCao = false;
						Pet.gobacktoPet(menu_Pet);
					} else
					// 开垦
					{
						if ((point1 * 4 + point0) * 1000 + 2000 <= Hero.getMoney())
						{
							Hero.changeMoney(-((point1 * 4 + point0) * 1000 + 2000));
							Plant.reclaimPlant(point1 * 4 + point0, false);
							Draw.initErrorMessage("开垦成功", 0xFFFF00);
						} else
						{
							Draw.initErrorMessage("灵石不足", 0xFF0000);
						}
					}
				}
				break;
			case 1:
				point2 = 0;
				break;
			}
			drawTooltip = false;
		} else if (CGame.IsKeyPressed(8256))
		{
			if (point2 == 0)
			{
				point2++;
			}
		} else if (CGame.IsKeyPressed(4112))
		{
			if (point2 == 1)
			{
				point2--;
			}
		}
	}

	/**
	 * Moves over the stone grid like keyBag and re-runs StoneCompare whenever the cursor lands on
	 * a listed stone. Rows run 1 to BAG_H and Bag_Show_Start follows so the cursor row stays among
	 * the 3 drawn rows. Back clears the preview and returns to the pet or equipment page, chosen
	 * by HeroIndex.
	 */
	private static void keyChooseStone()
	{
		if (Draw.isErrorMessage)
		{
			return;
		}
		if (CGame.IsKeyPressed(8256))
		{
			if (point0 < 5)
			{
				point0++;
			}
			if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0)
			{
				StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
			}
		} else if (CGame.IsKeyPressed(4112))
		{
			if (point0 > 0)
			{
				point0--;
			}
			if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0)
			{
				StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
			}
		} else if (CGame.IsKeyPressed(16388))
		{
			if (point1 > 1)
			{
				point1--;
			}
			if (point1 > 0 && point1 - 1 < Bag_Show_Start)
			{
				Bag_Show_Start--;
			}
			if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0)
			{
				StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
			}
		} else if (CGame.IsKeyPressed(33024))
		{
			if (point1 < BAG_H)
			{
				point1++;
			}
			if (Bag_Show_Start + BAG_SHOW_H <= point1 - 1)
			{
				Bag_Show_Start++;
			}
			if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0)
			{
				StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
			}
		} else if (CGame.IsKeyPressed(262144))
		{
			isInlay = false;
			point1 = 0;
			if (StoneProCompare != null)
			{
				for (int i = 0; i < StoneProCompare.length; i++)
				{
					StoneProCompare[i] = null;
				}
			}
			if (HeroIndex > 0)
			{
				gobacktoPet(menu_Pet); // 回到查看宠物属性界面
			} else
			{
				gobacktoEqu(menu_Equ); // 回到查看法灵属性界面
			}
		} else if (CGame.IsKeyPressed(196640))
		{
			// Confirm past the last stone does nothing; otherwise the tooltip opens with the cost
			// text for inlay (entry 31) or replace.
			if (tmpBagLen - 1 < (point1 - 1) * 6 + point0)
			{
				return;
			}
			mainid = tmpBag[(point1 - 1) * 6 + point0][0];
			drawTooltip = true;
			point2 = 0;
			if (pupMFun[pupMIndex] == 31)
			{
				getTipHZ(point1, point0, 2);
			} else
			{
				getTipHZ(point1, point0, 3);
			}
		}
	}

	/**
	 * Only row 0 is handled; gotoEqu sets point1 to 0. Left/right pick slot 0 to 5 and refresh the
	 * preview for the stone in mainid; confirm opens the tooltip, whose cost text reads the stone
	 * at the saved bag cursor.
	 */
	private static void keyChooseEqu()
	{
		if (Draw.isErrorMessage)
		{
			return;
		}
		switch (point1)
		{
		case 0:
			if (CGame.IsKeyPressed(262144))
			{
				isChooseEqu = false;
				gobacktoXingChengStone(menu_Bag); // 回到查看背包界面
			} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568))
			{
				drawTooltip = true;
				if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] == -1)
				{
					getTipHZ(tmpPoint1, tmpPoint0, 2);
				} else
				{
					getTipHZ(tmpPoint1, tmpPoint0, 3);
				}
			} else if (CGame.IsKeyPressed(8256))
			{
				if (point0 < 5)
				{
					point0++;
				}
				StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
			} else if (CGame.IsKeyPressed(4112))
			{
				if (point0 > 0)
				{
					point0--;
				}
				StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
			}
			break;
		}
	}

	/**
	 * Left/right wrap the count between 1 and countMax. Example: with countMax 9, left from 1
	 * gives 9.
	 */
	private static void keyCountMenu()
	{
		if (Draw.isErrorMessage)
		{
			return;
		}
		// Back from a consume count reopens the pop-up list it came from.
		if (CGame.IsKeyPressed(262144))
		{
			isCountMenu = false;
			countADDID = -1;
			if (countType == 0)
			{
				isPupMenu = true;
			}
		} else if (CGame.IsKeyPressed(4112))
		{
			countMum--;
			if (countMum < 1)
			{
				countMum = countMax;
			}
		} else if (CGame.IsKeyPressed(8256))
		{
			countMum++;
			if (countMum > countMax)
			{
				countMum = 1;
			}
		} else if (CGame.IsKeyPressed(196640))
		{
			isCountMenu = false;
			switch (countType)
			{
			// keyBag passes half of column 2 as unitPrice, so a sale pays that half price times
			// the count.
			case 2: // 出售
				Hero.removeBag(countID, countMum, Hero.Bag, Hero.Bag.length);
				Hero.resetBag();
				Hero.changeMoney(unitPrice * countMum);
				BagFilter(gMenu_index2, gBag[gMenu_index2]);
				break;
			case 0: // 消耗
				Hero.removeBag(mainid, countMum, Hero.Bag, Hero.Bag.length);
				Hero.resetBag();

				BagFilter(gMenu_index2, gBag[gMenu_index2]);
				break;
			case 1: // 购买
				// Money is checked before anything changes; when it falls short, only the message
				// appears.
				if (unitPrice * countMum <= Hero.getMoney())
				{
					Hero.changeMoney(-(unitPrice * countMum));
					if (countADDID > 300)
					{
						LingQi += countMum;
					} else
					{
						Hero.addBag(countID, countMum, Hero.Bag, 96);
						Hero.resetBag();
					}

					Draw.initErrorMessage("购买成功", 0xFFFF00);
				} else
				{
					Draw.initErrorMessage("灵石不足", 0xFF0000);
				}

				break;
			}
			countADDID = -1;
		}
	}

	/**
	 * Keeps the given array rather than a copy; entry glyphs double as action keys in keyPupMenu.
	 */
	public static void initPupMneu(int[] fun, int main)
	{
		isPupMenu = true;
		pupMIndex = 0;
		pupMFun = fun;
		pupMLen = pupMFun.length;
		mainid = main;
		CGame.ClearKey();
	}

	/**
	 * The box is centred near y 180: its top is 180 - ((32 * n + 30) >> 1), because + binds
	 * tighter than >>. Example: 2 entries give a top of 133, height 89 and entries 32 px apart.
	 * Exceptions while drawing are caught and ignored.
	 */
	private static void drawPupMenu(Graphics g)
	{
		try
		{
			if (isPupMenu)
			{
				Draw.SetClip(g);
				Draw.drawBox(g, 260, 180 - (32 * pupMLen + 30 >> 1), 120, 25 + 32 * pupMLen, 6, 0x04475C,
						0x0E384A, 0x2BC1C6);
				for (byte i = 0; i < pupMLen; i++)
				{
					if (pupMIndex == i)
						Draw.drawBox(g, 290, i * 32 + (180 - (32 * pupMLen + 30 >> 1) + 20), 60, 20, 6, 0x0A3643,
								0x505252, 0x2BC1C6);
					else
						Draw.drawBox(g, 290, i * 32 + (180 - (32 * pupMLen + 30 >> 1) + 20), 60, 20, 3,
								0x0A3643, 0, 0x2BC1C6);

					Draw.drawHZ(g, Resourse.hzkIndex[pupMFun[i]], 320, 180 - (32 * pupMLen + 30 >> 1) + 20 + i * 32 + 10, 0xC2AE58, -1, 3);
				}
				drawArrows(g, 280, 180 - (32 * pupMLen + 30 >> 1) + 20 + pupMIndex * 32 + 10);

				return;
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Medicine rows hold (stat code, amount) pairs from column 2 on, (length - 2) / 2 of them;
	 * length 6 gives pairs at columns 2/3 and 4/5. Codes 9 and 10 raise current HP/MP by amount *
	 * num only when below the maximum, otherwise the method returns false at once with earlier
	 * pairs already applied; 11 and 12 add to HPAdd/MPAdd. Stats are then rebuilt for the current
	 * level.
	 */
	public static boolean useMedicinal(int HID, int MedID, int num)
	{
		boolean result = false;
		short rowLen = (short) Hero.ITEM_LIST[3][MedID % 100].length;
		for (byte i = 0; i < rowLen - 2 >> 1; i++)
		{
			switch (Hero.ITEM_LIST[3][MedID % 100][(i << 1) + 2])
			{
			case 9: // hp
				if (Hero.n_heroPro[HID][Hero.p_HP] < Hero.f_heroPro[HID][Hero.p_HP])
				{
					Hero.n_heroPro[HID][Hero.p_HP] += Hero.ITEM_LIST[3][MedID % 100][(i << 1) + 2 + 1] * num;
				} else
				{
					return result;
				}
				break;
			case 10: // mp
				if (Hero.n_heroPro[HID][Hero.p_MP] < Hero.f_heroPro[HID][Hero.p_MP])
				{
					Hero.n_heroPro[HID][Hero.p_MP] += Hero.ITEM_LIST[3][MedID % 100][(i << 1) + 2 + 1] * num;
				} else
				{
					return result;

				}
				break;
			case 11: // 增加hp
				HPAdd[HID] += Hero.ITEM_LIST[3][MedID % 100][(i << 1) + 2 + 1] * num;
				break;
			case 12:
				MPAdd[HID] += Hero.ITEM_LIST[3][MedID % 100][(i << 1) + 2 + 1] * num;
				break;
			}
		}
		Hero.heroLvPro(HID, Hero.heroLv[HID] - 1);
		Hero.updateHeroPro(HID);
		return true;
	}

	/**
	 * Herb rows keep the stat code in column 3 and the amount in column 4. Neidan rows (useNeiDan)
	 * use columns 4 and 5. Stat code 7 grants experience instead of a stat bonus. heroPos is a
	 * position in f_Id_all, not a hero id.
	 */
	public static void useLingCao(int heroPos, int ID, int num)
	{
		switch (Hero.ITEM_LIST[1][ID % 100][3])
		{
		case 0:
			GoodsATKAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[1][ID % 100][4] * num;
			break;
		case 1:
			GoodsDEFAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[1][ID % 100][4] * num;
			break;
		case 2:
			GoodsHPAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[1][ID % 100][4] * num;
			break;
		case 3:
			GoodsMPAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[1][ID % 100][4] * num;
			break;
		case 7: // 经验
			Hero.addExp(Hero.f_Id_all[heroPos], Hero.ITEM_LIST[1][ID % 100][4] * num);
			break;
		}
		Hero.heroLvPro(Hero.f_Id_all[heroPos], Hero.heroLv[Hero.f_Id_all[heroPos]] - 1);
		Hero.updateHeroPro(Hero.f_Id_all[heroPos]);
	}

	/**
	 * Works like useLingCao on neidan rows of ITEM_LIST[2], with the stat code in column 4 and the
	 * amount in column 5.
	 */
	public static void useNeiDan(int heroPos, int ID, int num)
	{
		switch (Hero.ITEM_LIST[2][ID % 100][4])
		{
		case 0:
			GoodsATKAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[2][ID % 100][5] * num;
			break;
		case 1:
			GoodsDEFAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[2][ID % 100][5] * num;
			break;
		case 2:
			GoodsHPAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[2][ID % 100][5] * num;
			break;
		case 3:
			GoodsMPAdd[Hero.f_Id_all[heroPos]] += Hero.ITEM_LIST[2][ID % 100][5] * num;
			break;
		case 7: // 经验
			Hero.addExp(Hero.f_Id_all[heroPos], Hero.ITEM_LIST[2][ID % 100][5] * num);
			break;
		}
		Hero.heroLvPro(Hero.f_Id_all[heroPos], Hero.heroLv[Hero.f_Id_all[heroPos]] - 1);
		Hero.updateHeroPro(Hero.f_Id_all[heroPos]);
	}

	/**
	 * point2 == 2 marks a use of countMum items; otherwise one item is used and the bag slot at
	 * the cursor is consumed through Hero.useGoods, then type 3 is refiltered. Left/right step
	 * HeroIndex from 0 up to Hero.f_Len_all.
	 */
	private static void keyShowUseMed()
	{
		if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072))
		{
			if (useMedicinal(Hero.f_Id_all[HeroIndex], mainid, point2 != 2 ? 1 : countMum))
			{
				if (point2 != 2)
				{
					Hero.useGoods((point1 - 1) * 6 + point0);
					BagFilter(gMenu_index2, (byte) 3);
				} else
				{
					point2 = 0;
				}
				Draw.initErrorMessage("使用成功", 0xC2AE58);
				isPupMenu = false;
				isShowMedUse = false;
				countMum = 1;
				HeroIndex = 0;
			} else
			{
				Draw.initDoubleMessage("当前状态已满", 0xC2AE58, "不能使用药品", 0xC2AE58);
			}
		} else if (CGame.IsKeyPressed(262144))
		{
			isShowMedUse = false;
			if (point2 != 2)
			{
				isPupMenu = true;
			} else
			{
				isPupMenu = false;
				point2 = 0;
			}
			countMum = 1;
			HeroIndex = 0;
		} else if (CGame.IsKeyPressed(4112))
		{
			if (HeroIndex > 0)
				HeroIndex--;
		} else if (CGame.IsKeyPressed(8256) && HeroIndex < Hero.f_Len_all)
		{
			HeroIndex++;
		}
	}

	/**
	 * Previews current and maximum HP/MP after use by adding the same row pairs as useMedicinal,
	 * with no cap, so the preview can exceed the maximum.
	 */
	private static void drawShowUseMed(Graphics g)
	{
		if (!isShowMedUse)
			return;
		Draw.drawBox(g, 238, 90, 162, 160, 6, 0x0A3643, 0x000000, 0x2BC1C6);
		int nHp = Hero.n_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_HP];
		int nMp = Hero.n_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_MP];
		int fHp = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_HP];
		int fMp = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_MP];
		Draw.drawBox(g, 290, 105, 60, 20, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawHZ(g, Resourse.hzkIndex[Hero.f_Id_all[HeroIndex] + 1], 320, 115, 0xC2AE58, -1, 3);
		Draw.drawArrow(g, 271, 104, 80, gM_vibrate >> 3, false);
		Draw.drawHZ(g, Resourse.hzkIndex[65], 320, 140, 0xC2AE58, -1, 3);
		Draw.drawHeroHpMp(g, 270, 143, Hero.f_Id_all[HeroIndex], 100);
		int rowLen = Hero.ITEM_LIST[3][mainid % 100].length;
		// preview of the values after using the selected amount
		for (int i = 0; i < rowLen - 2 >> 1; i++)
		{
			switch (Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2])
			{
			case 9: // hp
				nHp += (point2 != 2 ? 1 : countMum) * Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1];
				break;
			case 10: // mp
				nMp += (point2 != 2 ? 1 : countMum) * Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1];
				break;
			case 11: // 增加hp
				fHp += (point2 != 2 ? 1 : countMum) * Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1];
				break;
			case 12:
				fMp += (point2 != 2 ? 1 : countMum) * Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1];
				break;
			}
		}
		Draw.drawHZ(g, Resourse.hzkIndex[85], 320, 192, 0xC2AE58, -1, 3);
		Draw.drawHeroHpMp(g, 270, 200, nHp, fHp, 100, 0);
		Draw.drawHeroHpMp(g, 270, 200, nMp, fMp, 100, 1);
	}

	/**
	 * point3 0 puts the arrow on the character line, 1 on the two buttons with point2 highlighted.
	 * The effect line reads the stat code from column 3 and the amount from column 4 of the herb
	 * row.
	 */
	public static void drawShowUseLingCao(Graphics g)
	{
		if (!isShowLingCaoUSe)
			return;
		Draw.drawBox(g, 238, 100, 162, 150, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawBox(g, 290, 115, 60, 20, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawHZ(g, Resourse.hzkIndex[HeroIndex + 1], 320, 125, 0xC2AE58, -1, 3);
		Draw.drawArrow(g, 271, 114, 80, gM_vibrate >> 3, false);
		for (int i = 0; i < 2; i++)
		{
			Draw.drawBox(g, 254 + i * 80, 220, 50, 20, 6, 0x0A3643, point3 != 1 ? 0x0E384A : point2 == i ? 0x505252 : 0x0E384A,
					0x2BC1C6);
			Draw.drawHZ(g, Resourse.hzkIndex[60 + i], 274 + i * 80, 225, 0xC2AE58, -1, 20);
		}
		System.out.println("mainid" + mainid);
		Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[1][mainid % 100][3]]], 280, 180, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 316, 180);
		Draw.drawNum(g, Hero.ITEM_LIST[1][mainid % 100][4], 336, 182, 2, 20);
		if (point3 == 0)
		{
			drawArrows(g, 290, 140);
		} else if (point3 == 1)
		{
			drawArrows(g, 254 + point2 * 80, 235);
		}
	}

	/**
	 * The cost line shows countMum * column 3 and the effect line countMum * column 5. Example: 3
	 * neidan costing 20 each show 60, the LingQi keyUseNeiDan charges.
	 */
	public static void drawShowUseNeiDan(Graphics g)
	{
		if (!isShowNeiDanUSe)
			return;
		Draw.drawBox(g, 238, 100, 162, 150, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawBox(g, 290, 115, 60, 20, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
		Draw.drawHZ(g, Resourse.hzkIndex[1], 320, 125, 0xC2AE58, -1, 3);
		Draw.drawArrow(g, 265, 140, 90, gM_vibrate >> 3, false);
		Draw.drawHZ(g, Resourse.hzkIndex[81], 295, 145, 0xC2AE58, -1, 20);
		Draw.drawNum(g, countMum, 335, 146, 2, 17);
		Draw.drawBox(g, 285, 140, 70, 20, 3, 0x04475C, 0x0E384A, 0x2BC1C6);
		Draw.drawHZ(g, Resourse.hzkIndex[62], 260, 180, 0xC2AE58, -1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[22], 296, 180, 0xC2AE58, -1, 20);
		Draw.drawNum(g, countMum * Hero.ITEM_LIST[2][mainid % 100][3], 369, 181, 2, 24);
		Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[2][mainid % 100][4]]], 280, 200, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 316, 200);
		Draw.drawNum(g, countMum * Hero.ITEM_LIST[2][mainid % 100][5], 336, 201, 2, 20);
		if (point3 == 0)
		{
			for (int i = 0; i < 2; i++)
			{
				Draw.drawBox(g, 254 + i * 80, 220, 50, 20, 6, 0x0A3643, 0x0E384A, 0x2BC1C6);
				Draw.drawHZ(g, Resourse.hzkIndex[60 + i], 274 + i * 80, 225, 0xC2AE58, -1, 20);
			}
			drawArrows(g, 295, 155);
			return;
		}
		for (int i = 0; i < 2; i++)
		{
			Draw.drawBox(g, 254 + i * 80, 220, 50, 20, 6, 0x0A3643, point2 == i ? 0x505252 : 0x0E384A, 0x2BC1C6);
			Draw.drawHZ(g, Resourse.hzkIndex[60 + i], 274 + i * 80, 225, 0xC2AE58, -1, 20);
		}
		drawArrows(g, 254 + point2 * 80, 235);
	}

	/**
	 * Confirm runs the highlighted entry, keyed by its glyph. Up/down wrap through the list and
	 * back closes it.
	 */
	private static void keyPupMenu()
	{
		if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072))
		{
			switch (pupMFun[pupMIndex])
			{
			case 25:
				isPupMenu = false;
				break;
			case 28:
				isShowDetail = true;
				break;
			case 30:
				isPupMenu = false;
				point2 = 0;
				drawTooltip = true;
				getTipHZ(Hero.f_Id[0], point0, 1);
				break;
			case 31: // 镶嵌
			case 32: // 替换
				isPupMenu = false;
				gotoStone(menu_Bag);
				break;
			// Entry 56 depends on the category: neidan opens its panel with the stack count as
			// max; medicine with code 7 gives experience to hero 0 at once; other medicine opens
			// the medicine panel; stones start slot choice.
			case 56:
				switch (gBag_WZ[gMenu_index2])
				{
				case 52:
					showNeiDanUse(mainid, 1, tmpBag[(point1 - 1) * 6 + point0][1]);
					break;
				case 54:
					// Rows longer than 4 keep the code and amount in columns 4 and 5, shorter rows
					// in columns 2 and 3.
					if (Hero.ITEM_LIST[mainid / 100][mainid % 100].length > 4)
					{
						if (Hero.ITEM_LIST[mainid / 100][mainid % 100][4] == 7)
						{
							Hero.addExp(0, Hero.ITEM_LIST[mainid / 100][mainid % 100][5]);
							Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
							Draw.initErrorMessage("获得经验", 0x00FF00, Hero.ITEM_LIST[mainid / 100][mainid % 100][5]);
							Hero.resetBag();
							BagFilter(gMenu_index2, gBag[gMenu_index2]);
							isPupMenu = false;
						} else
						{
							showMedUse(mainid);
						}
					} else
					{
						if (Hero.ITEM_LIST[mainid / 100][mainid % 100][2] == 7)
						{
							Hero.addExp(0, Hero.ITEM_LIST[mainid / 100][mainid % 100][3]);
							Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
							Draw.initErrorMessage("获得经验", 0x00FF00, Hero.ITEM_LIST[mainid / 100][mainid % 100][3]);
							Hero.resetBag();
							BagFilter(gMenu_index2, gBag[gMenu_index2]);
							isPupMenu = false;
						} else
						{
							showMedUse(mainid);
						}
					}
					break;
				case 55:
					isPupMenu = false;
					HeroIndex = 0;
					isChooseEqu = true;
					gotoEqu(menu_Equ);
					break;
				}
				break;
			// Count for consuming, up to the stack count in column 1 of the entry.
			case 57:
				initCountMenu((byte) 0, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0], 0);
				break;
			case 126:
				isPupMenu = false;
				if (Plant.isOpenPlant)
				{
					if (gMenu_index1 == 3)
					{
						Plant.gotoLingCao(menu_Bag);
					} else
					{
						Plant.gotoPlant(menu_Plant);
					}
				} else
				{
					Draw.initErrorMessage("药园系统尚未开启", 0xC2AE58);
				}
				break;
			case 128:
				isPupMenu = false;
				Plant.isLANDLVUP = true;
				drawTooltip = true;
				getTipHZ(mainid, 0, 7);
				break;
			case 129:
				isPupMenu = false;
				Plant.isremove = true;
				countMum = 1;
				break;
			case 130:
				if (Hero.f_Len_all > 0)
				{
					isPupMenu = false;
					// On the plant tab (gMenu_index1 3), mainid indexes Plant.palntBag, and column
					// 3 of that row is the herb id used.
					if (gMenu_index1 == 3)
					{
						showLingCaoUse((int) Plant.palntBag[mainid][3], 1);
					} else
					{
						showLingCaoUse(mainid, 1);
					}
				} else
				{
					Draw.initErrorMessage("没有宠物", 0xC2AE58);
				}
				break;
			case 131:
				isPupMenu = false;
				Plant.removePlant(mainid, false);
				break;
			case 132:
				isPupMenu = false;
				Equ.EquUpdata();
				break;
			}
		} else if (CGame.IsKeyPressed(262144))
		{
			isPupMenu = false;
		} else if (CGame.IsKeyPressed(33024))
		{
			pupMIndex++;
			if (pupMIndex > pupMLen - 1)
			{
				pupMIndex = 0;
			}
		} else if (CGame.IsKeyPressed(16388))
		{
			// Up wraps from entry 0 to the last entry.
			pupMIndex = pupMIndex - 1 < 0 ? pupMLen - 1 : pupMIndex - 1;
		} else if (!CGame.IsKeyPressed(4112))
		{
			// left and right are polled but have no effect here
			CGame.IsKeyPressed(8256);
		}
	}

	public static void drawHeroLv(Graphics g, int x, int y, int HeroID)
	{
		Draw.drawHZ(g, Resourse.hzkIndex[7], x, y, 0xC2AE58, -1, 20);
		drawNum(g, Hero.getLV(HeroID), x + 36, y - 2, 0);
	}

	public static void drawMoney(Graphics g)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, ui_jian_task, 40, 55, 20, 20, 0, 261, 315);
		Draw.drawNum(g, Hero.getMoney(), 300, 330, 2, 33);
		Draw.DrawRegion(g, ui_jian_task, 62, 55, 22, 21, 0, 330, 315);
		Draw.drawNum(g, LingQi, 375, 330, 2, 33);
	}

	/**
	 * Draws the same 88 x 84 head region whatever HID is.
	 */
	public static void drawHeroHead(Graphics g, int HID)
	{
		Draw.DrawRegion(g, menu_Head_small, 0, 0, 88, 84, 0, 215, 65);
	}

	public static void drawHeroHeadPro(Graphics g, int HID)
	{
		Draw.drawBox(g, 209, 55, 222, 118, 3, 0x04475C, 0x000000, 0x2BC1C6);
		drawHeroHead(g, HID);

		Draw.drawBox(g, 214, 61, 90, 88, 4, 0x0A3643, 0x000000, 0x28E1C8);
		Draw.drawBox(g, 214, 150, 90, 20, 5, 0x28E1C8, 0x043845, 0x000000);
		Draw.drawHZ(g, Resourse.hzkIndex[HID + 1], 260, 160, 0xC2AE58, -1, 3);
	}

	/**
	 * jiahao selects the symbols drawn around the digits: 1 puts a sign before them, 2 a sign
	 * after, 3 both, and 4 uses the large digit set with its own prefix. Draw.drawNum returns the
	 * digit count, and the sign after the digits is placed 5 px per digit ((digits << 2) + digits).
	 * Example: 3 digits give an offset of 15.
	 */
	public static void drawNum(Graphics g, int num, int x, int y, int jiahao)
	{
		int numY = y + 3;
		switch (jiahao)
		{
		case 1:// 前面加号
			Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x, numY);
			Draw.drawNum(g, num, x + 6, numY, 2, 0);
			break;
		case 2:// 后面加号
			int digits = Draw.drawNum(g, num, x, numY, 2, 0);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 3 + (digits << 2) + digits, numY);// 加号的偏移量
			break;
		case 3:// 前后面加号
			Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x, numY);
			digits = Draw.drawNum(g, num, x + 6, numY, 2, 0);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 7 + (digits << 2) + digits, numY);
			break;
		case 4:
			Draw.DrawRegion(g, Resourse.NumImg[3], 150, 0, 15, 23, 0, x, numY);
			Draw.drawNum(g, num, x + 17, numY, 3, 0);
			break;
		default:
			Draw.drawNum(g, num, x, numY, 2, 0);
		}
	}

	/**
	 * Column 3 of the slot's index row is -1 for an empty slot, which gives glyph 76, otherwise
	 * 77; also clears saveFinish.
	 */
	private static void getSaveStr()
	{
		if (CGame.rmsIndex[CGame.loadIndex][3] != -1)
		{
			saveStr = 77;
		} else
		{
			saveStr = 76;
		}
		saveFinish = false;
	}

	/**
	 * Five white lines, each 1 px lower and 1 px further left, form a slanted frame; three color1
	 * lines inside it and one color2 line along row 2 form the fill. length is the fill width in
	 * pixels.
	 */
	public static void drawProBar(Graphics g, int length, int x, int y, int color1, int color2)
	{
		g.setClip(0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT);
		g.setColor(0xffffff);
		for (byte i = 0; i < 5; i++)
		{
			g.drawLine(x - i, y + i, x - i + length + 2, y + i);
		}
		g.setColor(color1);
		for (byte i = 0; i < 3; i++)
		{
			g.drawLine(x - i + 1, y + i + 1, x - i + length - 2, y + i + 1);
		}
		g.setColor(color2);
		g.drawLine(x, y + 2, x + length - 3, y + 2);
	}

	/**
	 * A single category is drawn centred at x 320; several are spaced Bag_WZgap apart from x 238,
	 * with the selected one in yellow.
	 */
	public static void drawBagMenu(Graphics g, int index)
	{
		if (GBAG_MAX == 1)
		{
			Draw.drawHZ(g, Resourse.hzkIndex[gBag_WZ[0]], 320, 75, 0xffff00, 1, 3);
		} else
		{
			for (int i = 0; i < GBAG_MAX; i++)
			{
				if (i == index)
				{
					Draw.drawHZ(g, Resourse.hzkIndex[gBag_WZ[i]], Bag_WZgap * i + 238, 75, i == index ? 0xffff00 : 0x0, 1, 3);
				} else
				{
					Draw.drawHZ(g, Resourse.hzkIndex[gBag_WZ[i]], Bag_WZgap * i + 238, 75, i == index ? 0xffff00 : 0x0, 2, 3);
				}
			}
		}
	}

	/**
	 * Slot i sits at column i % 6, row i / 6, BAG_TILE_SKIP px apart. Example: slot 7 is column 1,
	 * row 1, at (x + 32, y + 32).
	 */
	public static void drawHeroBag(Graphics g, int x, int y, int cursorRow)
	{
		for (int i = 0; i < BAG_SHOW_MAX; i++)
		{
			int px = x + 2 + i % BAG_W * BAG_TILE_SKIP;
			int py = y + 2 + i / BAG_W * BAG_TILE_SKIP;
			// Highlights the slot under the cursor relative to the scrolled window. With
			// cursorRow 0 the row becomes -1, so no slot is highlighted while the cursor is on
			// the tab row.
			if ((((cursorRow == 0 ? -1 : cursorRow - 1) - Bag_Show_Start) * BAG_W) + point0 == i)
			{
				Draw.drawBox(g, px, py, 26, 26, 10, 0xE44E01, 0x000000, 0xC4B220);
			} else
			{
				Draw.drawBox(g, px, py, 26, 26, 10, 0x2BC1C6, 0x000000, 0x04475C);
			}

			// Contents are drawn only when the slot maps to a filtered entry and a category is
			// selected.
			if (tmpBagLen > Bag_Show_Start * BAG_W + i && GMenu.point0 >= 0 && gMenu_index2 >= 0)
			{
				short id = tmpBag[Bag_Show_Start * BAG_W + i][0];
				// Ids above 400 use the LingQi icon from ui_jian_task instead of an ITEM_LIST
				// icon.
				if (id > 400)
				{
					Draw.DrawRegion(g, ui_jian_task, 62, 55, 22, 21, 0, px + 2, py + 2);
				} else
				{
					Draw.DrawRegion(g, ItmeIcon, 20 * (Hero.ITEM_LIST[id / 100][id % 100][1] % IconWLength),
							20 * (Hero.ITEM_LIST[id / 100][id % 100][1] / IconWLength), 20, 20, 0, px + 2, py + 2);
					// Counts are hidden in fight states 3 and 8 and in shop menu 105, where the
					// rows are shop entries.
					if (FightingGame.CurConState != 3 && FightingGame.CurConState != 8
							&& CGame.shopMenu[CGame.shopMenuIndex] != 105)
					{
						Draw.drawNum(g, tmpBag[Bag_Show_Start * BAG_W + i][1], px + 24, py + 24, 2, 40);
					}
				}
			}
		}

		// The scroll position is the item row point1 - 1, or 0 on the tab row.
		Draw.drawScrollBar(g, x + 180 + 6, y + 2, 80, BAG_H, point1 == 0 ? 0 : point1 - 1, 0x2BC1C6, 0x043846);

	}

	/**
	 * Effects are drawn in two columns and a new line starts at each even pair; the price line
	 * appears only in shops.
	 */
	private static void drawMedPro(Graphics g, int x, int y, int type, int mainId)
	{
		int skiph = 0;
		short rowLen = (short) Hero.ITEM_LIST[type][mainId].length;
		Draw.drawHZ(g, Hero.ITEM_NAME[type][mainId], 320, y + 15 + skiph, 0xC2AE58, -1, 3);
		skiph += 15;
		for (byte i = 0; i < (rowLen - 2 >> 1); i++)
		{
			if (i % 2 == 0)
			{
				skiph += 15;
			}
			switch (Hero.ITEM_LIST[type][mainId][(i << 1) + 2])
			{
			case 7:// 经验
				Draw.drawHZ(g, Resourse.hzkIndex[110], (x + 15) + (i % 2) * 95, y + 5 + skiph, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[type][mainId][(i << 1) + 2 + 1], x + 48 + (i % 2) * 95 + 20, y + skiph + 4, 1);
				break;
			case 9:// hp
				Draw.drawHZ(g, Resourse.hzkIndex[112], (x + 15) + (i % 2) * 95, y + 5 + skiph, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[type][mainId][(i << 1) + 2 + 1], x + 48 + (i % 2) * 95 + 20, y + skiph + 4, 1);
				break;
			case 10:// mp
				Draw.drawHZ(g, Resourse.hzkIndex[113], (x + 15) + (i % 2) * 95, y + 5 + skiph, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[type][mainId][(i << 1) + 2 + 1], x + 48 + (i % 2) * 95 + 20, y + skiph + 4, 1);
				break;
			case 11:// 增加hp
				Draw.drawHZ(g, Resourse.hzkIndex[100], (x + 15) + (i % 2) * 95, y + 5 + skiph, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[type][mainId][(i << 1) + 2 + 1], x + 48 + (i % 2) * 95 + 20, y + skiph + 4, 1);
				break;
			case 12:
				Draw.drawHZ(g, Resourse.hzkIndex[101], (x + 15) + (i % 2) * 95, y + 5 + skiph, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[type][mainId][(i << 1) + 2 + 1], x + 48 + (i % 2) * 95 + 20, y + skiph + 4, 1);
				break;
			}
		}
		if (!CGame.isShop)
		{
			return;
		}
		skiph += 15;
		Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 5 + skiph, 0xC2AE58, -1, 20);
		// The shown price is half in shop menu 106, doubled in fight states 3 and 8, and as listed
		// otherwise. Example: price 100 shows 50, 200 or 100; keyBag applies the same halving and
		// doubling to column 2.
		int tmpPrise = Hero.ITEM_LIST[type][mainId][0];
		Draw.drawNum(g,
				FightingGame.CurConState != 3
						&& FightingGame.CurConState != 8 ? CGame.shopMenu[CGame.shopMenuIndex] == 106 ? tmpPrise >> 1
						: tmpPrise : tmpPrise << 1,
				x + 15 + 36, y + skiph + 6, 2, 0);
	}

	/**
	 * Rows above 18 show their stat bonus directly; rows 1 to 18 show column 3 and the bonus of
	 * row MainId + 18; row 0 shows fixed glyphs. Example: MainId 2 reads row 20.
	 */
	public static void drawPlantPro(Graphics g, int type, int MainId, int x, int y)
	{
		Draw.drawHZ(g, Hero.ITEM_NAME[type][MainId], 320, y, 0xC2AE58, -1, 3);
		if (MainId > 18)
		{
			Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[type][MainId][3]]], x, y + 15, 0xC2AE58, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[59], x + 50, y + 15, 0xC2AE58, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][4], x + 100, y + 15 + 2, 2, 0);
		} else
		{
			Draw.drawHZ(g, Resourse.hzkIndex[143], x, y + 15, 0xC2AE58, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][3], x + 75, y + 15 + 1, 2, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[47], x + 105, y + 15, 0xC2AE58, -1, 20);
			if (MainId == 0)
			{
				Draw.drawHZ(g, Resourse.hzkIndex[149], x, y + 30, 0xC2AE58, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[150], x + 48, y + 30, 0xC2AE58, -1, 20);
			} else
			{
				Draw.drawHZ(g, Resourse.hzkIndex[149], x, y + 30, 0xC2AE58, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[type][MainId + 17 + 1][3]]], x + 50, y + 30, 0xC2AE58, -1,
						20);
				Draw.drawHZ(g, Resourse.hzkIndex[59], x + 74, y + 30, 0xC2AE58, -1, 20);
				Draw.drawNum(g, Hero.ITEM_LIST[type][MainId + 17 + 1][4], x + 110, y + 30 + 2, 2, 0);
			}
		}
		if (!CGame.isShop)
		{
			return;
		}
		Draw.drawHZ(g, Resourse.hzkIndex[82], x, y + 45, 0xC2AE58, -1, 20);
		int tmpPrise = Hero.ITEM_LIST[type][MainId][0];
		Draw.drawNum(g,
				FightingGame.CurConState != 3
						&& FightingGame.CurConState != 8 ? CGame.shopMenu[CGame.shopMenuIndex] == 106 ? tmpPrise >> 1
						: tmpPrise : tmpPrise << 1,
				x + 36 + 10, y + 45, 2, 0);
	}

	public static void drawNeiDanPro(Graphics g, int type, int MainId)
	{
		Draw.drawHZ(g, Hero.ITEM_NAME[type][MainId], 320, 225, 0xC2AE58, -1, 3);
		Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[type][MainId][4]]], 230, 240, 0xC2AE58, -1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[59], 280, 240, 0xC2AE58, -1, 20);
		Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][5], 310, 242, 2, 0);

		if (!CGame.isShop)
		{
			return;
		}
		Draw.drawHZ(g, Resourse.hzkIndex[82], 230, 255, 0xC2AE58, -1, 20);
		int tmpPrise = Hero.ITEM_LIST[type][MainId][0];
		Draw.drawNum(g,
				FightingGame.CurConState != 3
						&& FightingGame.CurConState != 8 ? CGame.shopMenu[CGame.shopMenuIndex] == 106 ? tmpPrise >> 1
						: tmpPrise : tmpPrise << 1,
				276, 255, 2, 0);
	}

	/**
	 * The spirit price is fixed at 200, the unit price keyBag passes for tab 29.
	 */
	public static void drawLingQiPro(Graphics g, int x, int y, int type, int MainId)
	{
		Draw.drawHZ(g, Resourse.hzkIndex[29], 320, y + 55 - 35, 0xC2AE58, -1, 3);
		Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 40, 0xC2AE58, -1, 20);
		Draw.drawNum(g, 200, x + 15 + 36, y + 40 + 1, 2, 0);
	}

	/**
	 * Shows the name from ITEM_NAME[0] at column 2, the glyph for column 3 + 36 and the stat label
	 * from column 6, then column 7 with a suffix glyph when nonzero, else column 8, and column 4
	 * with a suffix.
	 */
	private static void drawStonePro(Graphics g, int x, int y, int type, int MainId)
	{
		Draw.drawHZ(g, Hero.ITEM_NAME[0][Hero.ITEM_LIST[type][MainId][2]], 310, y + 13, 0xC2AE58, -1, 24);
		Draw.drawHZ(g, Resourse.hzkIndex[Hero.ITEM_LIST[type][MainId][3] + 36], 330, y + 13, 0xC2AE58, -1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[pro[checkStonePro(type, MainId, 6)]], x + 15, y + 30, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 5 + 48 + 24, y + 30 + 1);
		if (Hero.ITEM_LIST[type][MainId][7] != 0)
		{
			Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][7], x + 15 + 48 + 24 + 30, y + 30 + 1, 2, 24);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 15 + 48 + 24 + 30, y + 30 + 2);
		} else
		{
			Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][8], x + 15 + 48 + 24 + 30, y + 30 + 1, 2, 24);
		}

		Draw.drawHZ(g, Resourse.hzkIndex[58], x + 15, y + 45, 0xC2AE58, -1, 20);
		Draw.drawNum(g, Hero.ITEM_LIST[type][MainId][4], x + 15 + 48 + 24 + 20, y + 45 + 1, 2, 24);
		Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 15 + 48 + 24 + 20, y + 45 + 1);

		if (isInlay)
		{
			drawStoneProCompare(g, x + 15, y + 60, MainId, (byte) 0);
		}
		if (!CGame.isShop)
		{
			return;
		}
		Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 60, 0xC2AE58, -1, 20);
		int tmpPrise = Hero.ITEM_LIST[type][MainId][0];
		Draw.drawNum(g,
				FightingGame.CurConState != 3
						&& FightingGame.CurConState != 8 ? CGame.shopMenu[CGame.shopMenuIndex] == 106 ? tmpPrise >> 1
						: tmpPrise : tmpPrise << 1,
				x + 15 + 36, y + 60 + 1, 2, 0);
	}

	/**
	 * Row 0 labels the incoming stone's stat; row 1 the stone already in the slot (tmpPoint0
	 * during stone choice, point0 during slot choice). Row 1 gets the suffix glyph when that
	 * stone's stat code is 4 or 6 to 10.
	 */
	public static void drawStoneProCompare(Graphics g, int x, int y, int MainId, byte type)
	{
		if (StoneProCompare[0] != null)
		{
			Draw.drawHZ(g, Resourse.hzkIndex[pro[checkStonePro(0, MainId, 6)]], x, y, 0xC2AE58, -1, 20);
			if (StoneProCompare[0][1] == 0)
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, x + 36, y);
			} else if (StoneProCompare[0][1] == 2)
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 36, 0, 11, 11, 0, x + 36, y);
			} else
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 25, 0, 11, 11, 0, x + 36, y);
			}
			Draw.drawNum(g, StoneProCompare[0][2], x + 36 + 40, y + 1, 2, 24);
			if (Hero.ITEM_LIST[0][MainId % 100][7] != 0)
			{
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 36 + 40, y + 1);
			}
		}
		if (StoneProCompare[1] != null)
		{
			if (isInlay)
			{
				Draw.drawHZ(g, Resourse.hzkIndex[pro[checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0], 6)]], x, y + 15,
						0xC2AE58, -1, 20);

			} else if (isChooseEqu)
			{
				Draw.drawHZ(g, Resourse.hzkIndex[pro[checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0], 6)]], x, y + 15,
						0xC2AE58, -1, 20);
			}
			if (StoneProCompare[1][1] == 0)
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, x + 36, y + 15);
			} else if (StoneProCompare[1][1] == 2)
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 36, 0, 11, 11, 0, x + 36, y + 15);
			} else
			{
				Draw.DrawRegion(g, Resourse.img_Curr, 25, 0, 11, 11, 0, x + 36, y + 15);
			}
			Draw.drawNum(g, StoneProCompare[1][2], x + 36 + 40, y + 1 + 15, 2, 24);
			if (checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 4
					|| checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 6
					|| checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 7
					|| checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 8
					|| checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 9
					|| checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 10)
			{
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 36 + 40, y + 15 + 2);
			}
		}
	}

	/**
	 * Copies each Hero.Bag row whose type (id / 100) equals type into tmpBag as a new array; ids
	 * of -1 or less are skipped. Example: type 3 keeps id 305. Categories other than 52 to 55
	 * leave the view empty.
	 */
	public static void BagFilter(int index, byte type)
	{
		tmpBagLen = 0;
		switch (gBag_WZ[index])
		{
		case 52:
		case 53:
		case 54:
		case 55:
			for (int i = 0; i < Hero.Bag.length; i++)
			{
				if (Hero.Bag[i][0] <= -1 || (Hero.Bag[i][0] / 100) != type)
				{
					continue;
				}
				tmpBag[tmpBagLen] = new short[Hero.Bag[i].length];
				System.arraycopy(Hero.Bag[i], 0, tmpBag[tmpBagLen], 0, Hero.Bag[i].length);
				tmpBagLen++;
			}
			break;
		}
	}

	/**
	 * Tab 29 rows are {id, count}. Tabs 52, 54 and 55 rows are {id, 1} followed by the item's
	 * ITEM_LIST row, so column 2 is that row's column 0, the value keyBag uses as the price. Other
	 * tabs leave the view empty.
	 */
	private static void shopFilter(int index, byte type, short[][] shop)
	{
		tmpBagLen = 0;
		switch (gBag_WZ[index])
		{
		case 29:
			for (int i = 0; i < shop.length; i++)
			{
				if (shop[i][0] / 100 != type)
				{
					continue;
				}
				tmpBag[tmpBagLen] = new short[2];
				tmpBag[tmpBagLen][0] = shop[i][0];
				tmpBag[tmpBagLen][1] = shop[i][1];
				tmpBagLen++;
			}
			break;
		case 52:
		case 54:
		case 55:
			for (int i = 0; i < shop.length; i++)
			{
				if (shop[i][0] / 100 != type)
				{
					continue;
				}
				tmpBag[tmpBagLen] = new short[getShopItemPro(shop[i][0]).length + 2];
				tmpBag[tmpBagLen][0] = shop[i][0];
				tmpBag[tmpBagLen][1] = 1;
				System.arraycopy(getShopItemPro(shop[i][0]), 0, tmpBag[tmpBagLen], 2, getShopItemPro(shop[i][0]).length);
				tmpBagLen++;
			}
			break;
		}
	}

	private static short[] getShopItemPro(int index)
	{
		return Hero.ITEM_LIST[index / 100][index % 100];
	}

	/**
	 * Opening the pet page is refused when Hero.f_Len_all is 0 or less, leaving the state
	 * unchanged. Each page resets its own cursor, and point1 always ends at 0; initGMenu may raise
	 * it afterwards.
	 */
	public static void menuStateChange(int State)
	{
		if (State == menu_Pet && Hero.f_Len_all <= 0)
			return;
		menuState = (byte) State;
		switch (State)
		{
		case menu_Chose:
			point0 = -1;
			gMenu_index2 = -1;
			break;
		case menu_H_Pro:
			point0 = 0;
			HeroIndex = 0;
			break;
		case menu_Equ:
			point0 = 0;
			break;
		case menu_Pet:
			point0 = 0;
			if (Hero.f_Len_all > 0)
			{
				HeroIndex = 1;
			}
			break;
		case menu_Plant:
			Bag_Show_Start = 0;
			gMenu_index2 = 0;
			point0 = 0;
			break;
		case menu_Task:
		case menu_sys:
			countMum = 1;
			curMax = 1;
			point0 = 0;
			break;
		default:
			Bag_Show_Start = 0;
			gMenu_index2 = 0;
			point0 = 0;
			switch (GMenu_Type)
			{
			// Type 2 is gBag[0] of the four-category list that keyMenuChoose sets before the bag
			// tab can be entered.
			case GMENU_TYPE_MENU:
				curMax = 5;
				BagFilter(gMenu_index2, (byte) 2);
				break;
			case GMENU_TYPE_SHOP:
				if (CGame.shopMenu[CGame.shopMenuIndex] == 105)
				{
					shopFilter(gMenu_index2, (byte) 3, Hero.Shop);
				} else
				{
					BagFilter(gMenu_index2, (byte) 2);
				}
				break;
			case GMENU_TYPE_FITEM:
				curMax = 1;
				BagFilter(gMenu_index2, (byte) 3);
				break;
			case GMENU_TYPE_FSHOP:
				shopFilter(gMenu_index2, (byte) 3, Hero.fightShop);
				break;
			}
			break;
		}
		point1 = 0;
	}

	/**
	 * Row 0 moves through the entry list and opens an entry; row 1 handles the opened page.
	 */
	private static void keySystem()
	{
		switch (point1)
		{
		case 0:
			if (CGame.IsKeyPressed(262144))
			{
				menuStateChange(menu_Chose);
			} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568))
			{
				switch (sysStr[point0])
				{
				case 72: // 帮助
					InitHelpAbout();
					break;
				default:
					break;
				}
				point1 = 1;
			} else if (CGame.IsKeyPressed(33024))
			{
				if (point0 < sysStr.length - 1)
				{
					point0++;
				}
			} else if (CGame.IsKeyPressed(16388))
			{
				if (point0 > 0)
				{
					point0--;
				} else if (point0 == 0)
				{
					menuStateChange(menu_Chose);
				}
			}
			break;
		case 1:
			// Back resets the page, but the switch below still runs in the same call.
			if (CGame.IsKeyPressed(262144))
			{
				isSave = false;
				point1 = 0;
				CGame.loadIndex = 0;
			}
			switch (sysStr[point0])
			{
			case 70: // 保存
				// After a save, any key closes the page. The first confirm shows the prompt, the
				// second writes slot loadIndex.
				if (saveFinish)
				{
					if (CGame.IsAnyKeyPressed())
					{
						point1 = 0;
						saveFinish = false;
						isSave = false;
					}
					break;
				} else if (CGame.IsKeyPressed(196640))
				{
					if (!isSave)
					{
						isSave = true;
						getSaveStr();
					} else
					{
						saveGame((byte) CGame.loadIndex);
					}
				} else if (CGame.IsKeyPressed(12368))
				{
					// Key 12368 toggles the slot between 0 and 1.
					CGame.loadIndex = (byte) ((CGame.loadIndex + 1) % 2);
				}
				break;
			case 71: // 声音
				if (CGame.IsKeyPressed(8256))
				{
					if (Resourse.soundLevel < 8)
					{
						Resourse.soundLevel++;
						Resourse.setSound(Resourse.nCurrentSoundIndex);
					}
				} else if (CGame.IsKeyPressed(4112))
				{
					if (Resourse.soundLevel > 0)
					{
						Resourse.soundLevel--;
						Resourse.setSound(Resourse.nCurrentSoundIndex);
					}
				} else if (CGame.IsKeyPressed(196640))
				{
					point1 = 0;
				}
				break;
			case 78:
				if (CGame.IsKeyPressed(12368))
				{
					CGame.loadIndex = (byte) ((CGame.loadIndex + 1) % 2);
				} else if (CGame.IsKeyPressed(196640))
				{
					// An empty slot starts a new game, otherwise the slot is loaded; the menu is
					// freed after the shutter is opened.
					if (CGame.rmsIndex[CGame.loadIndex][3] == -1)
					{
						CGame.newGame = true;
						CGame.isSpecialFilm = 1;
						CGame.loadGame = false;
						CGame.openShutter(Data.GS_GAME_LOAD);
					} else
					{
						CGame.newGame = false;
						CGame.loadGame = true;
						CGame.isSpecialFilm = -100;
						CGame.openShutter(Data.GS_GAME_LOAD);
					}
					freeGMenu();
				}
				break;
			case 72: // 帮助
				if (CGame.IsKeyHold(16388))
				{
					if (nowHelpAboutIndex > 0)
					{
						nowHelpAboutIndex--;
					}
				} else if (CGame.IsKeyHold(33024))
				{
					// Stops at maxHelpAbout - 1 so the six drawn lines stay inside the text.
					if (nowHelpAboutIndex < maxHelpAbout - 1)
					{
						nowHelpAboutIndex++;
					}
				} else if (CGame.IsKeyPressed(196640))
				{
					point1 = 0;
				}
				break;
			case 73: // 退出游戏
				if (CGame.IsKeyPressed(196640))
				{
					CGame.openShutter(Data.GS_GAME_NEXT);
					freeGMenu();
					Plant.plant_isRunning = false;
					ui_bg1 = null;
					ui_bg2 = null;
					ui_bg3 = null;
				}
				break;
			}
			break;
		}
	}

	private static void keyTask()
	{
		if (CGame.IsKeyPressed(262144))
		{
			menuStateChange(menu_Chose);
		} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568))
		{
			CGame.keyTaskMessage(point1);
		} else if (CGame.IsKeyPressed(33024))
		{
			if (point1 < taskLength - 1)
			{
				point1++;
			}
		} else if (CGame.IsKeyPressed(16388))
		{
			if (point1 > 0)
			{
				point1--;
			} else if (point1 == 0)
			{
				menuStateChange(menu_Chose);
			}
		}
	}

	/**
	 * Returns false only when the menu closes. Entering a tab opens page gMenu_index1 + 1; the pet
	 * tab needs at least one companion and the plant tab needs Plant.isOpenPlant.
	 */
	public static boolean keyMenuChoose()
	{
		if (CGame.IsKeyPressed(262144))
		{
			freeGMenu();
			Resourse.setSound(Resourse.nCurrentSoundIndex);
			return false;
		} else if (CGame.IsKeyPressed(33024) | CGame.IsKeyPressed(65568) | CGame.IsKeyPressed(131072))
		{
			if (gMenu_WZ[gMenu_index1] == 49)
			{
				if (Hero.f_Len_all > 0)
				{
					menuStateChange(gMenu_index1 + 1);
				}
			} else if (gMenu_WZ[gMenu_index1] == 50)
			{
				if (Plant.isOpenPlant)
				{
					menuStateChange(gMenu_index1 + 1);
				}
			} else
			{
				menuStateChange(gMenu_index1 + 1);
			}
		} else if (CGame.IsKeyPressed(8256))
		{
			// The old index is compared before the post-increment takes effect, and the else
			// branch reads the incremented value. Example with 7 tabs: 3 becomes 4 and 6 becomes
			// 0.
			gMenu_index1 = gMenu_index1++ >= GMENU_MAX - 1 ? 0 : gMenu_index1;
			point1 = 0;
			if (gMenu_WZ[gMenu_index1] == 51)
			{
				// Moving onto the bag tab resets its four categories so the preview lists them.
				initBagVal(new int[]
				{ 52, 53, 54, 55 }, new byte[]
				{ 2, 1, 3, 0 });
			} else if (gMenu_WZ[gMenu_index1] == 49)
			{
				HeroIndex = 1;
			} else if (gMenu_WZ[gMenu_index1] == 0 || gMenu_WZ[gMenu_index1] == 26)
			{
				HeroIndex = 0;
			}
		} else if (CGame.IsKeyPressed(4112))
		{
			// Same pattern for decrement: 0 wraps to GMENU_MAX - 1, otherwise the decremented
			// value is kept.
			gMenu_index1 = gMenu_index1-- <= 0 ? GMENU_MAX - 1 : gMenu_index1;
			point1 = 0;
			if (gMenu_WZ[gMenu_index1] == 51)
			{
				initBagVal(new int[]
				{ 52, 53, 54, 55 }, new byte[]
				{ 2, 1, 3, 0 });
			} else if (gMenu_WZ[gMenu_index1] == 49)
			{
				HeroIndex = 1;
			} else if (gMenu_WZ[gMenu_index1] == 0 || gMenu_WZ[gMenu_index1] == 26)
			{
				HeroIndex = 0;
			}
		}
		return true;
	}

	private static void keyHeroPro()
	{
		if (CGame.IsKeyPressed(16388) | CGame.IsKeyPressed(262144))
		{
			menuStateChange(menu_Chose);
		}
	}

	/**
	 * Row 0 switches categories: shop 105 lists Hero.Shop, fight states 3 and 8 list
	 * Hero.fightShop, and everything else lists the bag. Item rows act on the entry at (point1 -
	 * 1) * 6 + point0.
	 */
	private static void keyBag()
	{
		switch (point1)
		{
		case 0:
			if (CGame.IsKeyPressed(262144) | CGame.IsKeyPressed(16388))
			{
				switch (GMenu_Type)
				{
				case GMENU_TYPE_MENU:
					menuStateChange(menu_Chose);
					break;
				case GMENU_TYPE_SHOP:
				case GMENU_TYPE_FITEM:
				case GMENU_TYPE_FSHOP:
					freeGMenu();
					break;
				}
			} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568) | CGame.IsKeyPressed(33024))
			{
				point1++;
				Bag_Show_Start = 0;
				point0 = 0;
			} else if (CGame.IsKeyPressed(8256))
			{
				if (gMenu_index2 < GBAG_MAX - 1 && GBAG_MAX > 1)
				{
					gMenu_index2++;
					if (CGame.shopMenu[CGame.shopMenuIndex] == 105)
					{
						shopFilter(gMenu_index2, (byte) gBag[gMenu_index2], Hero.Shop);
					} else if ((FightingGame.CurConState == 3)
							|| (FightingGame.CurConState == 8))
					{
						shopFilter(gMenu_index2, (byte) gBag[gMenu_index2], Hero.fightShop);
					} else
					{
						BagFilter(gMenu_index2, (byte) gBag[gMenu_index2]);
					}
				}
			} else if (CGame.IsKeyPressed(4112))
			{
				if (gMenu_index2 > 0 && GBAG_MAX > 1)
				{
					gMenu_index2--;
					if (CGame.shopMenu[CGame.shopMenuIndex] == 105)
					{
						shopFilter(gMenu_index2, (byte) gBag[gMenu_index2], Hero.Shop);
					} else if ((FightingGame.CurConState == 3)
							|| (FightingGame.CurConState == 8))
					{
						shopFilter(gMenu_index2, (byte) gBag[gMenu_index2], Hero.fightShop);
					} else
					{
						BagFilter(gMenu_index2, (byte) gBag[gMenu_index2]);
					}
				}
			}
			break;
		default:
			if (CGame.IsKeyPressed(262144))
			{
				switch (GMenu_Type)
				{
				case GMENU_TYPE_MENU:
				case GMENU_TYPE_SHOP:
					Bag_Show_Start = 0;
					point1 = 0;
					break;
				case GMENU_TYPE_FITEM:
				case GMENU_TYPE_FSHOP:
					freeGMenu();
					break;
				}
			} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568))
			{
				// Confirm on a slot past the last entry does nothing.
				if (tmpBagLen - 1 < (point1 - 1) * 6 + point0)
				{
					return;
				}
				int point2 = GMenu.point2;
				switch (gBag_WZ[gMenu_index2])
				{

				case 29:
					initCountMenu((byte) 1, 9, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0], 200);
					break;
				case 52:
					switch (GMenu_Type)
					{
					case GMENU_TYPE_MENU:
						initPupMneu(new int[]
						{ 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						break;
					case GMENU_TYPE_SHOP:
					case GMENU_TYPE_FSHOP:
						// Outside shop 105 and fight states 3/8 the item is sold at half of column
						// 2; otherwise it is bought, at most 9 at a time, at column 2, doubled in
						// fight states.
						if (!(CGame.shopMenu[CGame.shopMenuIndex] == 105)
								&& !(FightingGame.CurConState == 3)
								&& !(FightingGame.CurConState == 8))
						{
							initCountMenu((byte) 2, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
									tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
						} else
						{
							initCountMenu((byte) 1, 9, tmpBag[(point1 - 1) * 6 + point0][0],
									(FightingGame.CurConState != 3) && (FightingGame.CurConState != 8) ? tmpBag[(point1 - 1)
											* 6 + point0][2]
											: tmpBag[(point1 - 1) * 6 + point0][2] << 1);
						}
						break;
					}
					break;
				case 53:
					int tmpid = tmpBag[(point1 - 1) * 6 + point0][0];
					switch (GMenu_Type)
					{
					case GMENU_TYPE_MENU:
						if (Hero.ITEM_LIST[tmpid / 100][tmpid % 100][2] == 1)
						{
							initPupMneu(new int[]
							{ 126, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						} else
						{
							initPupMneu(new int[]
							{ 130, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						}
						break;
					case GMENU_TYPE_SHOP:
						initCountMenu((byte) 2, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
								tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
						break;
					}
					break;
				case 54:
					switch (GMenu_Type)
					{
					case GMENU_TYPE_MENU:
						tmpid = tmpBag[(point1 - 1) * 6 + point0][0];
						if (Hero.ITEM_LIST[tmpid / 100][tmpid % 100][2] != -1)
						{
							initPupMneu(new int[]
							{ 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						}
						break;
					case GMENU_TYPE_SHOP:
					case GMENU_TYPE_FSHOP:
						if (!(CGame.shopMenu[CGame.shopMenuIndex] == 105)
								&& !(FightingGame.CurConState == 3)
								&& !(FightingGame.CurConState == 8))
						{
							initCountMenu((byte) 2, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
									tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
						} else
						{
							initCountMenu((byte) 1, 9, tmpBag[(point1 - 1) * 6 + point0][0],
									(FightingGame.CurConState != 3) && (FightingGame.CurConState != 8) ? tmpBag[(point1 - 1)
											* 6 + point0][2]
											: tmpBag[(point1 - 1) * 6 + point0][2] << 1);
						}
						break;
					case GMENU_TYPE_FITEM:
						tmpid = tmpBag[(point1 - 1) * 6 + point0][0];
						// Codes 7, 11 and 12 in column 2 are refused in battle; otherwise
						// CurItemID is set and freeGMenu hands it to the fight.
						if ((Hero.ITEM_LIST[tmpid / 100][tmpid % 100][2] == 7) || (Hero.ITEM_LIST[tmpid / 100][tmpid % 100][2] == 11)
								|| (Hero.ITEM_LIST[tmpid / 100][tmpid % 100][2] == 12))
						{
							Draw.initErrorMessage("战斗不可用", 0x00FF00);
						} else
						{
							FightingGame.CurItemID = (short) tmpid;
							freeGMenu();
						}
						break;
					}
					break;
				case 55:
					switch (GMenu_Type)
					{
					case GMENU_TYPE_MENU:
						initPupMneu(new int[]
						{ 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						break;
					case GMENU_TYPE_SHOP:
					case GMENU_TYPE_FSHOP:
						if (!(CGame.shopMenu[CGame.shopMenuIndex] == 105) &&
								!(FightingGame.CurConState == 3)
								&& !(FightingGame.CurConState == 8))
						{
							initCountMenu((byte) 2, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
									tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
						} else
						{
							initCountMenu((byte) 1, 9, tmpBag[(point1 - 1) * 6 + point0][0],
									(FightingGame.CurConState != 3) && (FightingGame.CurConState != 8) ? tmpBag[(point1 - 1)
											* 6 + point0][2]
											: tmpBag[(point1 - 1) * 6 + point0][2] << 1);
						}
						break;
					case GMENU_TYPE_FITEM:
						initPupMneu(new int[]
						{ 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						break;
					}
					break;
				}
			} else if (CGame.IsKeyPressed(8256))
			{
				if (point0 < 5)
				{
					point0++;
				}

			} else if (CGame.IsKeyPressed(4112))
			{
				if (point0 > 0)
				{
					point0--;
				}

			} else if (CGame.IsKeyPressed(16388))
			{
				// With a single category, row 1 is the top row; otherwise up can return to the tab
				// row.
				if (point1 > 0 && !(point1 == 1 && GBAG_MAX == 1))
					point1--;
				if (point1 > 0 && point1 - 1 < Bag_Show_Start)
				{
					Bag_Show_Start--;
				}
			} else if (CGame.IsKeyPressed(33024))
			{
				if (point1 < 16)
				{
					point1++;
				}
				// Example: with Bag_Show_Start 0, moving to point1 4 makes 0 + 3 <= 3 true, so the
				// window starts at row 1 and shows cursor rows 2 to 4.
				if (Bag_Show_Start + 3 <= point1 - 1)
				{
					Bag_Show_Start++;
				}
			}
			break;
		}
	}

	/**
	 * Copies both lists, recomputes the tab spacing and selects category 0. It does not refilter,
	 * so tmpBag keeps the old list until the caller runs BagFilter or shopFilter.
	 */
	public static void initBagVal(int[] WZ, byte[] t_bagType)
	{
		gBag_WZ = new int[WZ.length];
		gBag = new byte[t_bagType.length];
		System.arraycopy(WZ, 0, gBag_WZ, 0, WZ.length);
		System.arraycopy(t_bagType, 0, gBag, 0, t_bagType.length);
		GBAG_MAX = gBag_WZ.length;
		Bag_WZgap = 240 / (GBAG_MAX + 1);
		gMenu_index2 = 0;
	}

	/**
	 * Clips drawing to the 27 x 27 arrow cell.
	 */
	public static void drawArrows(Graphics g, int x, int y)
	{
		Draw.SetClip(g, x, y, 27, 27);
		Draw.DrawRegion(g, ui_jian_task, 40, 95, 27, 27, 0, x, y);
	}

	/**
	 * Tabs are 32 px apart from x 209; the selected one uses its own colours.
	 */
	private static void drawMenuList(Graphics g)
	{
		if (GMENU_MAX <= 4)
			return;
		for (int i = 0; i < GMENU_MAX; i++)
		{
			if (gMenu_index1 == i)
			{
				Draw.drawBox(g, i * 32 + 209, 30, 30, 20, 2, 0xC4B220, 0x811E01, 0xE44E01);
				Draw.drawHZ(g, Resourse.hzkIndex[gMenu_WZ[i]], i * 32 + 209 + 4, 35, 0xFDFFC1, -1, 20);
			} else
			{
				Draw.drawBox(g, i * 32 + 209, 30, 30, 20, 1, 0x28E1C8, 0x043845, 0x000000);
				Draw.drawHZ(g, Resourse.hzkIndex[gMenu_WZ[i]], i * 32 + 209 + 4, 35, 0xC2AE58, -1, 20);
			}
		}
	}

	/**
	 * No cursor arrow is drawn while any overlay or the error message is open.
	 */
	private static void drawArrows(Graphics g)
	{
		if (isPupMenu || isShowLingCaoUSe || isShowNeiDanUSe || isShowMedUse || isCountMenu || Draw.isErrorMessage || drawTooltip || Plant.isremove)
			return;
		switch (menuState)
		{
		case menu_Chose:
			drawArrows(g, gMenu_index1 * 31 + 200, 45);
			break;
		case menu_H_Pro:
			drawArrows(g, 220, 160);
			break;
		case menu_Equ:
			switch (point1)
			{
			case 0:
				drawArrows(g, point0 * 36 + 200, 220);
				break;
			}
			break;
		case menu_Pet:
			switch (point1)
			{
			case 0:
				// The pet arrow moves 45 px per position: HeroIndex 2 puts it at x 245.
				drawArrows(g, (HeroIndex - 1) * 20 + 200 + IconW * (HeroIndex - 1), 75);
				break;
			case 1:
				drawArrows(g, point2 * 50 + 310, 185);
				break;
			case 2:
				drawArrows(g, point0 * 36 + 200, 215);
				break;
			}
			break;
		case menu_Plant:
			drawArrows(g, point0 * 45 + 210, ((point1 - Bag_Show_Start) * 45 + 180 - 90));
			break;
		case menu_Bag:
			if (point1 == 0)
			{
				drawArrows(g, Bag_WZgap * gMenu_index2 + 220 - 10, 78);
			} else
			{
				drawArrows(g, point0 * 30 + 210, ((point1 - 1 - Bag_Show_Start) * 30 + 180 - 60));
			}
			break;
		case menu_Task:
			if (taskLength <= SHOW_TASK_MAX >> 1)
			{
				drawArrows(g, 265, point1 * 28 + 100);
			} else
			{
				// Uses the same window arithmetic as drawTask so the arrow lands on the
				// highlighted row.
				if (point1 >= Hero.TASK.length - (SHOW_TASK_MAX >> 1))
				{
					int first = Hero.TASK.length - SHOW_TASK_MAX;
					drawArrows(g, 265, (point1 - first) * 28 + 100);
				} else
				{
					int first;
					if (point1 <= SHOW_TASK_MAX >> 1)
					{
						first = 0;
					} else
					{
						first = point1 - (SHOW_TASK_MAX >> 1);
					}
					drawArrows(g, 265, (point1 - first) * 28 + 100);
				}

			}
			break;
		case menu_sys:
			if (point1 == 0)
				drawArrows(g, 290, point0 * 35 + 100);
			break;
		}
	}

	public static short checkStonePro(int type, int MainID, int pro)
	{
		return Hero.ITEM_LIST[type][MainID][pro];
	}

	/**
	 * Deducts the cost when it is covered, so each call charges; a cost of 0 always passes.
	 */
	public static boolean isEnoughYuanLi(int lingqi)
	{
		if (LingQi >= lingqi)
		{
			LingQi -= lingqi;
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Each background image is drawn at x 200 and again mirrored (transform 2) at x 320; ui_bg2 is
	 * bottom-aligned at y 340.
	 */
	public static void drawMenuBG(Graphics g)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, ui_bg1, 0, 0, ui_bg1.getWidth(), ui_bg1.getHeight(), 0, 200, 20);
		Draw.DrawRegion(g, ui_bg1, 0, 0, ui_bg1.getWidth(), ui_bg1.getHeight(), 2, 320, 20);
		Draw.DrawRegion(g, ui_bg2, 0, 0, ui_bg2.getWidth(), ui_bg2.getHeight(), 0, 200, 340 - ui_bg2.getHeight());
		Draw.DrawRegion(g, ui_bg2, 0, 0, ui_bg2.getWidth(), ui_bg2.getHeight(), 2, 320, 340 - ui_bg2.getHeight());
	}

	/**
	 * Draws the level-based value from proVal, a sign glyph and the rest of the total as the
	 * bonus. Example: total 150 with base 120 shows 120 and 30.
	 */
	public static void drawATK(Graphics g, int x, int y, int HID)
	{
		Draw.drawHZ(g, Resourse.hzkIndex[11], x, y, 0xC2AE58, -1, 20);// 攻击
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 48 + 12, y + 2);
		Draw.drawNum(g, Hero.proVal(Hero.heroLv[HID], HID, Hero.p_ATK), x + 48 + 12, y + 2, 2, 24);
		Draw.drawNum(g, Hero.f_heroPro[HID][Hero.p_ATK] - Hero.proVal(Hero.heroLv[HID], HID, Hero.p_ATK), x + 48 + 12 + 7, y + 2, 2, 20);
	}

	public static void drawDEF(Graphics g, int x, int y, int HID)
	{
		Draw.drawHZ(g, Resourse.hzkIndex[12], x, y, 0xC2AE58, -1, 20);// 防御
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 48 + 12, y + 2);
		Draw.drawNum(g, Hero.proVal(Hero.heroLv[HID], HID, Hero.p_DEF), x + 48 + 12, y + 2, 2, 24);
		Draw.drawNum(g, Hero.f_heroPro[HID][Hero.p_DEF] - Hero.proVal(Hero.heroLv[HID], HID, Hero.p_DEF), x + 48 + 12 + 7, y + 2, 2, 20);
	}

	/**
	 * Cases 2 and 3 take MainID as the bag row and AddID as the column; cases 4 and 6 take an item
	 * id, 5 a plot number and 7 nothing. Other values leave TipHZ null.
	 */
	public static void getTipHZ(int MainID, int AddID, int TipIndex)
	{
		if (TipHZ != null)
			TipHZ = null;
		switch (TipIndex)
		{
		case 2: // tmpBag
			int stoneId = tmpBag[(MainID - 1) * 6 + AddID][0];
			TipHZ = new short[][]
			{
				{ 31, 55 }, // 镶嵌
				{ 62, 22 }, // 消耗
				{ Hero.ITEM_LIST[stoneId / 100][stoneId % 100][5] } };
			break;
		case 3: // tmpBag
			stoneId = tmpBag[(MainID - 1) * 6 + AddID][0];
			TipHZ = new short[][]
			{
				{ 32, 55 }, // 替换
				{ 62, 22 }, // 消耗
				{ Hero.ITEM_LIST[stoneId / 100][stoneId % 100][5] } };
			break;
		case 4:
			TipHZ = new short[][]
			{
				{ 126, 53 },
				{ 62, 22 }, // 消耗
				{ Hero.ITEM_LIST[MainID / 100][MainID % 100][5] } };
			break;
		case 5: // 开垦此灵田。mainID为第几块灵田
			TipHZ = new short[][]
			{
				{ 127 },
				{ 62, 23 }, // 消耗
				{ (short) (MainID * 1000 + 2000) } };
			break;
		case 6:
			TipHZ = new short[][]
			{
				{ 130, 53 },
				{ (short) pro[Hero.ITEM_LIST[1][MainID % 100][3]], 114 },
				{ Hero.ITEM_LIST[MainID / 100][MainID % 100][4] } };
			break;
		case 7: // 灵草生长速度加倍
			TipHZ = new short[][]
			{
				{ 128 },
				{ 62, 23 }, // 消耗
				{ 5000 } };
			break;
		default:
			break;
		}
	}

	/**
	 * Works out the effect by writing the stone into Hero.Inlay_pro, calling updateHeroPro and
	 * reading f_heroPro, then restoring the slot and recomputing. Stat codes above 6 are not read
	 * from f_heroPro; column 7 of the stone row is used as the amount. Callers pass
	 * f_Id_all[HeroIndex] as HID, the id used for the recomputation.
	 */
	public static void StoneCompare(int HID, int ItemIndex, int rcplaceID)
	{
		if (StoneProCompare != null)
		{
			for (int i = 0; i < StoneProCompare.length; i++)
			{
				StoneProCompare[i] = null;
			}
		}
		short newPro = Hero.ITEM_LIST[0][rcplaceID][6];
		short tmp4;
		short afterVal;
		short oldPro, tmp2;
		if (Hero.Inlay_pro[HID][ItemIndex] == -1) // 镶嵌操作
		{
			if (newPro > 6)
			{
				tmp4 = Hero.ITEM_LIST[0][rcplaceID][7];
				StoneProCompare[0] = new short[]
				{ newPro, 0, tmp4 };
			} else
			{
				// Example: attack 100 before and 112 with the stone gives {code, 0, 12}.
				tmp4 = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][newPro];
				Hero.Inlay_pro[HID][ItemIndex] = (short) rcplaceID;
				Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
				afterVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][newPro];
				StoneProCompare[0] = new short[]
				{ newPro, 0, (short) (afterVal - tmp4) };
			}
			Hero.Inlay_pro[HID][ItemIndex] = -1;
			Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
		}

		else
		// 替换操作
		{
			short StoneID = Hero.Inlay_pro[HID][ItemIndex];
			oldPro = Hero.ITEM_LIST[0][StoneID][6];
			if (oldPro != newPro)
			{
				if (oldPro > 6)
				{
					tmp2 = Hero.ITEM_LIST[0][StoneID][7];
					StoneProCompare[1] = new short[]
					{ oldPro, 1, tmp2 };
				} else
				{
					tmp2 = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					Hero.Inlay_pro[HID][ItemIndex] = -1;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					afterVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					StoneProCompare[1] = new short[]
					{ oldPro, 1, (short) (tmp2 - afterVal) };
				}
				if (newPro > 6)
				{
					tmp4 = Hero.ITEM_LIST[0][rcplaceID][7];
					StoneProCompare[0] = new short[]
					{ newPro, 0, tmp4 };
				} else
				{
					tmp4 = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][newPro];
					Hero.Inlay_pro[HID][ItemIndex] = (short) rcplaceID;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					afterVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][newPro];
					StoneProCompare[0] = new short[]
					{ newPro, 0, (short) (-tmp4 + afterVal) };
				}
			} else
			{
				// For the same stat, the difference between the two stones sets the direction.
				// Example: old 10 and new 15 give {code, 0, 5}.
				if (oldPro > 6)
				{
					tmp2 = Hero.ITEM_LIST[0][StoneID][7];
					tmp4 = Hero.ITEM_LIST[0][rcplaceID][7];
					if (tmp2 > tmp4)
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 1, (short) (tmp2 - tmp4) };
					} else if (tmp2 == tmp4)
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 2, 0 };
					} else
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 0, (short) (tmp4 - tmp2) };
					}
				} else
				{
					tmp2 = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					Hero.Inlay_pro[HID][ItemIndex] = (short) rcplaceID;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					tmp4 = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][newPro];
					if (tmp2 > tmp4)
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 1, (short) (tmp2 - tmp4) };
					} else if (tmp2 == tmp4)
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 2, 0 };
					} else
					{
						StoneProCompare[0] = new short[]
						{ oldPro, 0, (short) (tmp4 - tmp2) };
					}
				}
			}
			Hero.Inlay_pro[HID][ItemIndex] = StoneID;
			Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
		}
	}

	/**
	 * Bag categories map to drawPro types 52 to 2, 53 to 1, 54 to 3 and 55 to 0, the same types
	 * gBag assigns them.
	 */
	public static void drawDetail(Graphics g)
	{
		if (!isShowDetail)
			return;
		switch (menuState)
		{
		case menu_Equ:
			drawPro(g, 6, 0);
			break;
		case menu_Pet:
			drawPro(g, 6, HeroIndex);
			break;
		case menu_Plant:
			Plant.drawPlant_pro(g);
			break;
		case menu_Bag:
			switch (gBag_WZ[gMenu_index2])
			{
			case 52:
				drawPro(g, 2, mainid % 100);
				break;
			case 53:
				drawPro(g, 1, mainid % 100);
				break;
			case 54:
				drawPro(g, 3, mainid % 100);
				break;
			case 55:
				drawPro(g, 0, mainid % 100);
				break;
			}
			break;
		}
	}

	public static void keyShowDetail()
	{
		if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072) || CGame.IsKeyPressed(262144))
			isShowDetail = false;
	}

	/**
	 * point3 0 is the count line, where left/right wrap countMum within 1..countMax and down moves
	 * to the buttons; point3 1 is the button line.
	 */
	public static void keyUseNeiDan()
	{
		if (point3 == 0)
		{
			if (CGame.IsKeyPressed(262144))
			{
				isShowNeiDanUSe = false;
				point3 = 0;
				point2 = 0;
			} else if (CGame.IsKeyPressed(4112))
			{
				countMum--;
				if (countMum < 1)
				{
					countMum = countMax;
				}
			} else if (CGame.IsKeyPressed(8256))
			{
				countMum++;
				if (countMum > countMax)
				{
					countMum = 1;
				}
			} else if (CGame.IsKeyPressed(33024))
			{
				if (point3 < 1)
				{
					point3++;
				}
			} else if (CGame.IsKeyPressed(16388))
			{
				if (point3 > 0)
				{
					point3--;
				}
			}
		} else if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072))
		{
			if (point2 == 0)
			{
				// The LingQi cost, column 3 times the count, is charged before the effect is
				// applied; the type 2 list is then rebuilt. Any confirm closes the panel.
				if (isEnoughYuanLi(Hero.ITEM_LIST[2][mainid % 100][3] * countMum))
				{
					useNeiDan(HeroIndex, mainid, countMum);
					Hero.removeBag(mainid, countMum, Hero.Bag, Hero.Bag.length);
					Hero.resetBag();
					BagFilter(gMenu_index2, (byte) 2);
					Draw.initErrorMessage("使用成功", 0xC2AE58);
				} else
				{
					Draw.initErrorMessage("灵气不足", 0xC2AE58);
				}
				isShowNeiDanUSe = false;
				point2 = 0;
				point3 = 0;
			} else
			{
				isShowNeiDanUSe = false;
				point3 = 0;
				point2 = 0;
			}
		} else
		{
			if (CGame.IsKeyPressed(262144))
			{
				isShowNeiDanUSe = false;
				point2 = 0;
				point3 = 0;
			} else if (CGame.IsKeyPressed(4112))
			{
				if (point2 > 0)
				{
					point2--;
				}
			} else if (CGame.IsKeyPressed(8256))
			{
				if (point2 < 1)
				{
					point2++;
				}
			} else if (CGame.IsKeyPressed(16388))
			{
				if (point3 > 0)
				{
					point3--;
				}
				point2 = 0;
			}
		}
	}
}
