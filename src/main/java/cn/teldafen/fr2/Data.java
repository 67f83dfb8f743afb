/*
 * Collects the game's shared constants in one holder class: numeric codes for directions, hero and
 * fight states, game and menu states, map object flags, rewards and faces, plus resource folder
 * prefixes, interface and help text, colours and font metrics. The Chinese-named int fields are
 * bare numbers whose use lies with their callers. getLoadingTip is the single method and maps a
 * number to one of seven tip strings. The font fields call the MIDP lcdui Font API while the class
 * is being initialised, so the first use of any non-constant field here needs that runtime.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Font;

public class Data {
	/**
	 * These Chinese-named int ids run from 0 to 152 across the class, and names that differ only
	 * by a trailing underscore hold different values, for example 生命_ is 8 while 生命 is 95, and 灵力_
	 * is 9 while 灵力 is 96, so the exact spelling decides the number.
	 */
	public static final int 下一阶_ = 34;
	public static final int 剩余时间 = 148;
	public static final int 耗灵 = 97;
	public static final int 使用后 = 85;
	public static final int 使用等级 = 111;
	public static final int 新 = 107;
	public static final int _获得物品 = 83;
	public static final int _接受任务 = 104;
	public static final int 购买 = 105;
	public static final int 不足 = 67;
	public static final int _任务更新 = 86;
	public static final int 成功率 = 58;
	public static final int 包裹 = 51;
	/**
	 * 属性 is 0, and 韩立 through 啼魂兽 take the consecutive values 1 to 6.
	 */
	public static final int 属性 = 0;
	public static final int 韩立 = 1;
	public static final int 血玉蜘蛛 = 2;
	public static final int 金背妖螂 = 3;
	public static final int 曲魂 = 4;
	public static final int 噬金虫 = 5;
	public static final int 啼魂兽 = 6;
	public static final int 任务 = 68;
	public static final int 防御_ = 12;
	public static final int 暴击_ = 13;
	public static final int 连击_ = 14;
	public static final int 闪避_ = 15;

	public static final int 确定 = 24;
	public static final int 返回 = 25;
	public static final int 系统 = 69;
	public static final int 帮助 = 72;
	public static final int 作用_ = 36;
	public static final int 是 = 60;
	public static final int 进阶 = 30;
	public static final int 存档 = 70;
	public static final int 分 = 47;
	public static final int 一级 = 37;
	public static final int 灵石_ = 23;
	public static final int 价格_ = 82;
	public static final int 商店 = 102;
	public static final int 确认存档_ = 76;
	public static final int 存档成功 = 79;
	public static final int 药品 = 54;
	public static final int 二级 = 38;
	public static final int 类型 = 92;
	public static final int 辅助材料 = 55;
	public static final int 使用 = 56;
	public static final int 替换 = 32;
	public static final int 丢弃 = 57;
	public static final int 数量 = 81;
	public static final int 内丹 = 52;
	public static final int 技能 = 109;
	public static final int 中毒_ = 17;
	public static final int _习得技能 = 87;
	public static final int 三级 = 39;
	public static final int 四级 = 40;
	public static final int 成功 = 63;
	public static final int 失败 = 64;
	public static final int 镶嵌 = 31;
	public static final int 阶 = 91;
	public static final int 可炼制青竹云峰剑 = 150;
	public static final int _未知技能 = 89;
	public static final int 经验_ = 10;
	public static final int 增加 = 59;
	public static final int 获得灵石 = 124;
	public static final int 由 = 122;
	public static final int 无 = 121;
	public static final int 种植 = 126;
	public static final int 确认返回主菜单_ = 74;
	public static final int 确认退出游戏_ = 75;

	public static final String Box0Str = "宝箱";
	public static final String Box1Str = "灵草种子";
	public static final String Box3Str = "上古宝箱";
	/**
	 * At -1 this id lies below every non-negative id such as Hero1_ID.
	 */
	public static final byte NULL_ID = -1;
	public static final byte Hero1_ID = 0;
	/**
	 * Each prefix ends in '/', so a file name is joined directly after it, e.g. MAPPATH + "1"
	 * gives "m/1".
	 */
	public static final String DATAPATH = "d/";
	public static final String LOGOPATH = "l/";
	public static final String MAPPATH = "m/";
	public static final String NPCPATH = "n/";
	public static final String UIPATH = "u/";
	public static final String FIGHTPATH = "f/";
	public static final String HEADPATH = "h/";
	public static final String SCRIPTPATH = "s/";
	public static final String WORLDPATH = "w/";
	/**
	 * The flags are single bits: 1, 2, 4, 8, 16, 32, then 128 for IS_YUANLI and 64 for IS_TRIGGER
	 * despite their order. They combine with | and are tested with &, e.g. IS_NPC | IS_HIDE is 9
	 * and (9 & IS_NPC) is non-zero.
	 */
	public static final short IS_HIDE = (1 << 0);
	public static final short IS_BUILD = (1 << 1);
	public static final short IS_ENEMY = (1 << 2);
	public static final short IS_NPC = (1 << 3);
	public static final short IS_HERO = (1 << 4);
	public static final short IS_BOX = (1 << 5);
	public static final short IS_YUANLI = (1 << 7);
	public static final short IS_TRIGGER = (1 << 6);
	public static final byte IS_NULL = -1;
	/**
	 * Directions use 0 to 3 and DIR_NULL is -1 for none.
	 */
	public static final byte DIR_UP = 0;
	public static final byte DIR_DOWN = 1;
	public static final byte DIR_LEFT = 2;
	public static final byte DIR_RIGHT = 3;
	public static final byte DIR_NULL = -1;
	public static final byte CAMERA_FOLLOW = 0;
	public static final byte CAMERA_STOP = 1;
	/**
	 * Game modes take 0, 1 and 2.
	 */
	public static final byte GAMEMODE_SCENE = 0;
	public static final byte GAMEMODE_FILM = 1;
	public static final byte GAMEMODE_FIGHTING = 2;
	/**
	 * Film codes here are -1, 0 and 1.
	 */
	public static final byte GAME_REMOVE_FILM = -1;
	public static final byte GAME_START_FILM = 0;
	public static final byte GAME_FINISH_FILM = 1;
	/**
	 * -100 is distinct from the -1, 0 and 1 film codes.
	 */
	public static final byte GAME_FREE_FILM = -100;
	/**
	 * Fight states take 0 to 4.
	 */
	public static final byte FIGHTING_WAIT = 0;
	public static final byte FIGHTING_HIT = 1;
	public static final byte FIGHTING_HURT = 2;
	public static final byte FIGHTING_DEAD = 3;
	public static final byte FIGHTING_MAGIC = 4;
	/**
	 * FIGHT_HITHERO holds 4, as FIGHTING_MAGIC does, so a value of 4 can't tell these two groups
	 * apart if both are kept in one variable.
	 */
	public static final byte FIGHT_HITHERO = 4;
	public static final byte FIGHT_ENEMYDIE = 5;
	/**
	 * Hero states form blocks of four in the same up, down, left, right order as the DIR codes,
	 * each block 4 above the last: HERO_LEFT_RUN is DIR_LEFT + 4 = 6 and HERO_LEFT_FLY is DIR_LEFT
	 * + 8 = 10. HERO_DEAD follows at 12.
	 */
	public static final byte HERO_UP_STAND = 0;
	public static final byte HERO_DOWN_STAND = 1;
	public static final byte HERO_LEFT_STAND = 2;
	public static final byte HERO_RIGHT_STAND = 3;
	public static final byte HERO_UP_RUN = 4;
	public static final byte HERO_DOWN_RUN = 5;
	public static final byte HERO_LEFT_RUN = 6;
	public static final byte HERO_RIGHT_RUN = 7;
	public static final byte HERO_UP_FLY = 8;
	public static final byte HERO_DOWN_FLY = 9;
	public static final byte HERO_LEFT_FLY = 10;
	public static final byte HERO_RIGHT_FLY = 11;
	public static final byte HERO_DEAD = 12;
	/**
	 * Each "1" console code is its base code plus 5, for example CONSOLE_ATK 2 becomes
	 * CONSOLE_ATK1 7 and CONSOLE_SKILL 6 becomes CONSOLE_SKILL1 11. CONSOLE_SMS comes next at 12.
	 */
	public static final byte CONSOLE_ESC = 4;
	public static final byte CONSOLE_ATK = 2;
	public static final byte CONSOLE_SHOP = 3;
	public static final byte CONSOLE_ITEM = 5;
	public static final byte CONSOLE_SKILL = 6;
	public static final byte CONSOLE_ATK1 = 7;
	public static final byte CONSOLE_SHOP1 = 8;
	public static final byte CONSOLE_ESC1 = 9;
	public static final byte CONSOLE_ITEM1 = 10;
	public static final byte CONSOLE_SKILL1 = 11;
	public static final byte CONSOLE_SMS = 12;
	public static final byte FLY_SPEED = 16;
	/**
	 * Reward codes are 0, 1, 2 and 5 here, and the sums below add 6, 7 and 8.
	 */
	public static final byte GET_PRISE_ITEM = 0;
	public static final byte GET_PRISE_MONEY = 1;
	public static final byte GET_PRISE_SKILL = 2;
	public static final byte GET_PRISE_STONE = 5;

	/**
	 * 8 - 2 is folded at compile time to 6, and the next two lines give 7 and 8, all well inside
	 * byte range.
	 */
	public static final byte GET_PRISE_MAT = 8 - 2;
	public static final byte GET_PRISE_NEIDAN = 8 - 1;
	public static final byte GET_PRISE_LINGQI = 9 - 1;
	// ==============================
	// 开机LOGO
	public static final byte GS_OUR_LOGO = 1;
	// 加载游戏
	public static final byte GS_LOAD_RES = 2;
	// 声音设置
	public static final byte GS_SOUND_OPTION = 3;
	// 主菜单
	public static final byte GS_MAIN_MENU = 4;
	// 帮助,关于
	public static final byte GS_HELP_ABOUT = 5;
	// 选择游戏
	public static final byte GS_MODE_MENU = 6;
	/**
	 * GS_BBX_LOAD at -1, along with the -2 to -5 states below, stays apart from the positive
	 * states 1 to 19.
	 */
	public static final byte GS_BBX_LOAD = -1;

	// 游戏加载
	public static final byte GS_GAME_LOAD = 7;
	// 游戏循环
	public static final byte GS_GAME_FIGHTING_LOOP = 8;
	/**
	 * The loop, pause, finish and title states go on from 9 to 17.
	 */
	public static final byte GS_GAME_FILM_LOOP = 9;
	public static final byte GS_GAME_SCENE_LOOP = 10;
	public static final byte GS_GAME_PAUSE = 11;
	public static final byte GS_GAME_FREE = 12;
	public static final byte GS_GAME_NEXT = 13;
	public static final byte GS_GAME_FIGHT_END = 14;
	public static final byte GS_GAME_FINISH = 15;
	public static final byte GS_HIGHT_SCORE = 16;
	public static final byte GS_GAME_TITLE = 17;

	// 脚本加载
	public static final byte GS_GAME_SCRIPT_LOAD = 18;
	/**
	 * GS_HEAD_ACTION at 19 is the highest positive state.
	 */
	public static final byte GS_HEAD_ACTION = 19;

	/**
	 * The extra negative states count down from -2 to -5.
	 */
	public static final byte GS_GAME_BUY = -2;
	public static final byte GS_MORE_OPTION = -3;
	public static final byte GS_QQ_OPINT = -4;
	public static final byte GS_CALL_PAUSE = -5;

	/******************************************************** 其他宏 **/
	public static final byte SET_CLOSE = 0;
	/**
	 * The switch value is 1 for open and 0 for closed.
	 */
	public static final byte SET_OPEN = 1;

	public static final byte ENEMY_PATROL = 0;
	public static final byte ENEMY_BACK = -1;
	/**
	 * TASK_STATE_NOREC 0, TASK_STATE_RECED 1 and TASK_STATE_COMP -1 form the task states, and
	 * TASK_INTRO at -2 sits outside them.
	 */
	public static final byte TASK_STATE_NOREC = 0;
	public static final byte TASK_STATE_RECED = 1;
	public static final byte TASK_STATE_COMP = -1;
	public static final byte TASK_INTRO = -2;
	// 快捷键：飞行
	public static final char ShortKeyUser_Fly = '9';
	/**
	 * The character '9' is numerically 57, the same as the MIDP Canvas.KEY_NUM9 key code, so it
	 * can be compared directly with a key code. Both fly constants hold the same character.
	 */
	public static final char ShortKey_Fly = '9';
	// 快捷键：任务
	public static final char ShortKeyUser_Task = '0';
	/**
	 * '0' is 48, equal to Canvas.KEY_NUM0, and both task constants hold it.
	 */
	public static final char ShortKey_Task = '0';
	/**
	 * The walking speed is 7, against a FLY_SPEED of 16.
	 */
	public static final byte HERO_SPEED = 7;
	/**
	 * Menu indexes run 0 to 8, with 6 declared after 7 and 8, and the -6 entry at the end of the
	 * group lies outside that range.
	 */
	public static final byte MENU_START = 0;
	public static final byte MENU_MORE = 1;
	public static final byte MENU_SOUND = 2;
	public static final byte MENU_HELP = 3;
	public static final byte MENU_ABOUT = 4;
	public static final byte MENU_EXIT = 5;
	public static final byte MENU_QQ_POINT = 7;
	public static final byte MENU_QQ_REC = 8;
	public static final byte QQPOINT_SCORE_LIST = -6;
	public static final byte MENU_OTHER_MORE = 6;
	public static final String NpcNameSystem = ("提示");
	public static final String NpcNameTask = ("任务提示");
	// ******************************************************** 公共**********
	public static final String GameNameStr = ("凡人修仙传2-乱星海");
	public static final String SOFT_LEFT = ("左软键");
	public static final String SOFT_RIGHT = ("右软键");
	/**
	 * Colours are packed in the 0xRRGGBB layout taken by lcdui Graphics.setColor(int).
	 */
	public static final int COLOR_BG_SKY = 0x78B0F9;
	public static final String NoStr = ("返回");
	public static final String YesStr = ("确定");
	/**
	 * Yes1Str carries the same text as YesStr.
	 */
	public static final String Yes1Str = ("确定");
	public static final String LoadingStr = ("读取中");
	public static final String PressAnyKeyStr = ("-点击屏幕继续-");
	public static final String SoundStr = ("是否开启音乐?");
	public static final String SoundYesStr = ("是");
	public static final String SoundNoStr = ("否");
	public static final String NewGameStr = ("进入游戏");
	public static final String PauseStr = ("游戏暂停");
	public static final String LvUpStr = ("等级提升至");
	public static final String LvStr = ("级");
	public static final String ErrorRunStr = ("这里不能降落");
	public static final String DeletNowStr = ("确认删除?");
	public static final String DeletGameStr = ("删除存档");
	// 故事介绍
	public static String[] getHelp = {
			"<游戏简介>",
			"韩立逃离被魔", "道攻陷的越国",
			"遁走乱星海，",
			"潜心修炼，终", "金丹大成。并", "结识了艳美惊",
			"人的元瑶和风", "华绝代的紫灵", "不料却卷入星",
			"宫和各大派系", "势力之争，演", "绎出一幕幕惊",
			"险刺激的故事","",
			"<操作说明>",
			"方向图标：　　", "控制移动方向",
			"确定图标：　　", "确定、对话、","宝箱　　　　",
			"任务图标：", "查看任务",
			"飞行图标：", "御剑飞行",
			"药园图标：", "药园","",
			"菜单图标：菜单",
			"商店图标：商店",""

	};

	/**
	 * Both text arrays are non-final and mutable, so a reassignment or element write here changes
	 * what every later reader sees. Entries in angle brackets head sections, each followed by its
	 * lines of text.
	 */
	public static String[] getAbout = { "<游戏名称>", "凡人修仙传2",
			"-乱星海", "<发行商>", "示例发行", "<客服电话>",
			"000-0000","0000-000", "<客服邮箱>", "cs@", "studio.example",
			"<游戏开发商>", "示例游戏工作室(", "某地)有限公司","" };

	/**
	 * Returns one of seven fixed strings chosen by num. For example, 3 gives the task-key tip, and
	 * anything outside 0 to 5 falls through to the default.
	 */
	public static String getLoadingTip(int num) {
		String tip;
		switch (num) {
		case 0:
			tip = "关闭音乐可以使游戏更加流畅";
			break;
		case 1:
			tip = "游戏系统中可以即时保存游戏";
			break;
		case 2:
			tip = "游戏中飞行键使用御剑飞行，穿越障碍不触敌";
			break;
		case 3:
			tip = "游戏中任务键可以快速查看任务";
			break;
		case 4:
			tip = "使用斩，轻松秒杀本次战斗全部怪";
			break;
		case 5:
			tip = "英雄死亡后，可以在战斗结束后吃药复活";
			break;
		// The default covers negative numbers and any value of 6 or more, so callers may pass an
		// index from any range without an exception.
		default:
			tip = "如果低于怪物等级，可以在适合地点打怪练级";
			break;
		}
		return tip;
	}

	/**************************************** 字体的设定 *****************************/
	// 系统默认字体
	public static final Font FONT_DEF = Font.getDefaultFont();
	// 小字体
	public static final Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Static fields are initialised in textual order, so the metrics must stay below FONT_SMALL.
	 * Moved above it, they would read a null font and throw during class initialisation.
	 */
	public static final int FONT_SIZE_H = FONT_SMALL.getHeight();
	/**
	 * The width is measured on '我', a full-width CJK glyph, which gives a per-character width
	 * suited to the Chinese strings in this class.
	 */
	public static final int FONT_SIZE_W = FONT_SMALL.charWidth('我');
	/**
	 * The shift halves the height and rounds down, e.g. a height of 13 gives 6.
	 */
	public static final int FONT_SIZE_H_MID = FONT_SIZE_H >> 1;
	/**
	 * The line pitch is the font height plus 4 pixels, e.g. a height of 13 gives 17.
	 */
	public static final int FONT_SPACE = FONT_SIZE_H + 4;
	public static final short F_Fog_ID = 223;
	public static final short SWORD_ID = 225;
	public static final short FlashM = 97;

	public static final short Face_ID = 300;
	public static final short Fog_ID = 301;

	public static final short LvPing = 304;
	public static final short LinCao = 305;
	/**
	 * These colours are written in decimal, and each is below 16777216, so it fits the same 24-bit
	 * RGB range as the hex values.
	 */
	public static final int COLOR_UIBOX01 = 2679240;
	public static final int COLOR_UIBOX010 = 12890656;
	public static final int COLOR_UIBOX011 = 8461825;
	public static final int COLOR_UIBOX012 = 280412;
	public static final int COLOR_UIBOX013 = 2867654;
	public static final int COLOR_UIBOX014 = 669251;
	// 浅绿的墨绿
	public static final int COLOR_UIBOX015 = 276550;

	public static final int COLOR_UIBOX02 = 276549;
	public static final int COLOR_UIBOX03 = 14962177;
	public static final int COLOR_STRING_02 = 14212532;
	public static final int COLOR_CHAR = 12758616;
	public static final int COLOR_M_B2 = 7606918;
	public static final int COLOR_UIBOX04 = 931914;
	public static final int COLOR_UIBOX05 = 3626852;
	public static final int COLOR_UIBOX06 = 16187347;
	public static final int COLOR_UIBOX07 = 13599276;

	public static final int COLOR_UIBOX09 = 4941954;
	public static final int COLOR_UI_BOX_01 = 34997;
	/**
	 * Holds four colours, indexed 0 to 3.
	 */
	public static final int COLOR_JQS[] = {0xEF0238, 0x17A8D7,
			0xEFE000, 0xA73102};
	/**
	 * Holds eleven consecutive values from -120 to -110, all below the -1 sentinels NULL_ID and
	 * IS_NULL.
	 */
	public static final byte[] npctemp = {-120, -119, -118, -117, -116, -115,
			-114, -113, -112, -111, -110};
	/**
	 * Holds six entries, indexed 0 to 5. The first entry, 1, is not one of the named hex colours
	 * that follow.
	 */
	public static final int[] flashColors = {1, 0xFFFFFF, 0, 0xFF0000,
			0x00FF00, 0x0000FF};
	/**
	 * The byte holds 50, well under the byte maximum of 127.
	 */
	public final static byte LIFEBAR_MAXLENGTH = 50;

	/**
	 * The named primaries use the same 0xRRGGBB layout as COLOR_BG_SKY.
	 */
	public static final int COLOR_WHITE = 0xFFFFFF;

	public static final int COLOR_RED = 0xFF0000;

	public static final int COLOR_BLACK = 0x000000;

	public static final int COLOR_GREEN = 0x00FF00;

	public static final int COLOR_YELLOW = 0xFFFF00;

	public static final int COLOR_BLUE = 0x0000FF;

	/**
	 * These result messages are ready-made display text, while the Chinese-named ints nearby are
	 * only numbers.
	 */
	public static final String BuySucceedStr = "购买成功";
	public static final String NoMoneyStr = "灵石不足";
	public static final String NoYuanLiStr = "灵气不足";
	public static final String NoneStr = "空";
	public static final String FinishUseStr = "使用成功";
	public static final String InlayUseStr = "镶嵌成功";
	public static final String InlayFailUseStr = "镶嵌失败";
	public static final String ReplaceUseStr = "替换成功";
	public static final String NoGrow = "尚未开垦，不能种植";
	public static final String reclaimSucess = "开垦成功";
	public static final String growSucess = "种植成功";
	public static final String alreadyGrow = "种植中，不能种植";
	public static final String petEat = "喂养成功";
	public static final String petNotOpen = "宠物系统尚未开启";
	public static final String LandLvUp = "灵草生长速度加倍";
	public static final String ReplaceFailUseStr = "替换失败，辅助材料破裂";
	public static final String MaxFightHeroNUM = "最多2只灵宠出战";
	public static final int 当前阶_ = 33;
	public static final int 法宝 = 26;
	public static final int 灵气 = 29;
	public static final int 金雷竹 = 27;
	public static final int 详情 = 28;
	public static final int 宠物 = 49;
	public static final int 药园 = 50;
	public static final int 否 = 61;
	public static final int 将消耗 = 62;

	/**
	 * Face codes take 0 to 7, and the letter after FACE_ is followed by the Chinese character in
	 * each name.
	 */
	public final static byte FACE_h汗 = 0;
	public final static byte FACE_n怒 = 1;
	public final static byte FACE_j惊 = 2;
	public final static byte FACE_w问 = 3;
	public final static byte FACE_g歌 = 4;
	public final static byte FACE_a爱 = 5;
	public final static byte FACE_x想 = 6;
	public final static byte FACE_t桃 = 7;
	/**
	 * This next run of Chinese-named ids goes on within the same 0 to 152 range as the group at
	 * the top of the class.
	 */
	public static final int 成熟时间 = 143;
	public static final int 土地状态 = 144;
	public static final int 未开垦 = 145;

	public static final int 已开垦 = 146;
	public static final int 已升级 = 147;
	public static final int 灵力_ = 9;
	public static final int 灵力 = 96;
	public static final int 生命 = 95;
	public static final int 生命_ = 8;
	public static final int 攻击_ = 11;
	public static final int 攻击 = 98;
	public static final int 防御 = 99;
	public static final int _任务完成 = 103;
	public static final int 灵力上限 = 101;
	public static final int 生命上限 = 100;
	public static final int _失去灵石 = 152;
	public static final int _获得灵气 = 151;
	public static final int _获得灵石 = 88;
	public static final int _获得经验 = 108;
	public static final int 五级 = 41;
	public static final int 六级 = 42;
	public static final int 七级 = 43;
	public static final int 八级 = 44;
	public static final int 九级 = 45;
	public static final int 时 = 46;
	public static final int 秒 = 48;
	public static final int 等级_ = 7;
	public static final int 速度_ = 16;
	public static final int 冰冻_ = 18;
	public static final int 反弹_ = 19;
	public static final int 腐蚀_ = 20;
	public static final int 吞噬_ = 21;
	public static final int 灵气_ = 22;
	public static final int 当前镶嵌_ = 35;
	public static final int 灵草 = 53;
	public static final int 当前 = 65;
	public static final int 总计 = 66;
	public static final int 音乐控制 = 71;
	public static final int 返回主菜单 = 73;
	public static final int 确认覆盖存档_ = 77;
	public static final int 读取存档 = 78;
	public static final int 存档失败 = 80;
	public static final int 空 = 84;
	public static final int 战斗背包 = 90;
	public static final int 单攻 = 93;
	public static final int 群攻 = 94;
	public static final int 出售 = 106;
	public static final int 经验增加 = 110;
	public static final int 生命增加 = 112;
	public static final int 灵力增加 = 113;
	public static final int 增加_ = 114;
	public static final int 暴击 = 115;
	public static final int 获得技能_ = 116;
	public static final int 单体攻击 = 117;
	public static final int 群体攻击 = 118;
	public static final int 单体回血 = 119;
	public static final int 群体回血 = 120;
	public static final int 升级到 = 123;
	public static final int 完成 = 125;
	public static final int 开垦荒地 = 127;
	public static final int 升级土地 = 128;
	public static final int 催熟 = 129;
	public static final int 喂养 = 130;
	public static final int 采摘 = 131;
	public static final int 炼制青竹云峰剑 = 132;
	public static final int 种子 = 133;
	public static final int 幼苗 = 134;
	public static final int 十年幼苗 = 135;
	public static final int 百年幼苗 = 136;
	public static final int 千年幼苗 = 137;
	public static final int 成熟 = 138;
	public static final int 种植状态 = 139;
	public static final int 青竹云峰剑 = 140;
	public static final int 出战 = 141;
	public static final int 休息 = 142;
	/**
	 * 成熟后 at 149 sits beside 剩余时间 at 148 and 可炼制青竹云峰剑 at 150, which are declared at the top of the
	 * class.
	 */
	public static final int 成熟后 = 149;

}
