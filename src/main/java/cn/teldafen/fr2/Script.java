/*
 * Loads a per-world binary event script and a shared name table, then runs events as byte-coded
 * commands that drive dialogs, scene changes, rewards, NPC, hero and camera movement, and screen
 * effects. Entry points such as checkDialog, checkScene, checkSceneDoor, checkTrigger and
 * checkGameMode pick a starting row by opcode and task-state conditions, set Event_Index and call
 * runScript. checkScript then steps through rows while the runScript flag stays set. Timed
 * commands call stopScript and arm a per-frame routine (updateFilmCam, moveFilmNpc, heroMove,
 * vibCam, flashScreen, waitScript and others), which calls runScript when done so the next
 * checkScript call resumes at the following row. A multi-mode block gathers "_dis" commands into
 * slots that multiUpdate advances together each frame; all state is static and shared with CGame,
 * Hero, Resourse and MapCam.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Util;

// 脚本解析器：
//    -事件剧情系统
//    -解析脚本
//    -执行命令
//    -其他系统类根据脚本进行显示
public class Script {
	/**
	 * Value passed to CGame.Sleep before each row is handled in checkScript.
	 */
	private static final int INTERVAL = 10;

	/**
	 * Opcode values compared with byte 0 of each eventTable row; the operand layout after byte 0
	 * depends on which of these opcodes the row carries.
	 */
	private final static byte s_setGameMode = 0, s_moveCamera = 1, s_addExp = 19, s_heroTalk = 16, s_heroTogether = 12, s_inputDialog = 2, s_openDialog = 3, s_breakScript = 4, s_getPrise = 5, s_waiting = 6, s_updataTask = 7, s_changeScene = 8, s_setNpcAction = 9, s_setNpcMove = 10,
			s_gotoMark = 11, s_runTrigger = 14, s_showFace = 13, s_setNpcHide = 15, s_addHero = 17, s_setTrigger = 24, s_removeHero = 18, 
			s_specialFilm = 20, s_showFog = 21, s_setHeroFly = 25, s_setHeroRun = 26, s_initNpc = 27, s_setOption = 28, 
			s_smsPayScene = 99, s_camVibX = 35, s_camVibX_dis = 67, s_playShutter = 40, s_waiting_dis = 66,// 剧情控制指令
			s_keycode = 60, s_setNpcAction_dis = 63, s_setNpcMove_dis = 64, s_screenFlash = 44, s_closeScreenFlash = 45,s_flash_dis = 68,s_closeMenu = 59, s_openMenu =58, s_openMultiMode = 61, s_closeMultiMode = 62, s_showFog_dis = 65, // 帧动画演示指令
			s_playWord = 57, // 文字动画演示
			s_saveGame =32, // 保存游戏系统
			s_gameOver = 38,s_addPet = 97,
			s_HeroFly_free = 71,
			s_Plant_Open = 72, // 种田
			s_initNpcFor300k = 100,

			s_caseOption = 31, s_runOption = 30, s_switchOption = 29, // 选择系统
			s_changeSceneDoor = 42, s_breakFightScript = 39, s_showSpirit = 41,
			s_setLv = 50, s_initNpcTmpTask = 37,s_setLvMax = 43,

			s_disInlayStone = 56, s_setTmpTask = 36, s_setInlayStone = 54, s_setEquGet = 52, s_getStone = 51, s_closeTracker = 34, s_setTracker = 33,

			s_setNpcHide_dis = 69,s_setGameMode_Film = 55,s_HeroFly_always = 70;
	
	/**
	 * Filled by loadData; a null NpcName is what makes loadScript read the name file, so it is
	 * read at most once unless reset elsewhere.
	 */
	public static String[] WorldName,NpcName;// 地图名字与Npc名字
	
	/**
	 * Offset table chosen by initHeroMove (talk or together formation) and read by heroMove; rows
	 * are indexed by follower id, not by party slot.
	 */
	private static byte[][] heroMoveDxDy;
	
	// 脚本数据
	private static int[][] timeModeArg;// 多线程命令参数
	/**
	 * Slot i holds the opcode whose operands sit in timeModeArg[i]; both arrays have 30 rows,
	 * allocated by s_openMultiMode and released by multiUpdate.
	 */
	private static byte[] timeModeCmd;// 多线程命令
	/**
	 * Number of slots filled by the current multi-mode block; multiUpdate loops over slots below
	 * this value and resets it to 0 when every slot has finished.
	 */
	private static int timeModeIndex;// 多线程命令总数
	
	/**
	 * Object indices recorded by s_setNpcAction_dis as it places sprites; FlashAction() polls only
	 * entry 0, and multiUpdate zeroes all entries at the end of a block.
	 */
	public static int[] FlashActionID = new int[10];
	public static int FlashActionIndex = 0;
	public static boolean FlashAction = false;
	/**
	 * Colors of the current screen flash, rebuilt by s_flash_dis and s_screenFlash and set to null
	 * when a flash ends.
	 */
	public static int[] FlashColor = new int[1];
	/**
	 * Frame counter advanced by flashScreen; a flash ends once it exceeds flashTime.
	 */
	public static int FlashColorIndex = 0;
	/**
	 * Level cap checked by s_addExp; -1 means no cap, and s_setLvMax replaces it.
	 */
	public static short LvMax = -1;
	public static byte P_ID;
	
	/**
	 * One row per event as read by loadEvent: byte 0 is the opcode, the rest are operands;
	 * two-byte values are joined with Maths.getDoubltByte.
	 */
	private static byte[][] eventTable;// 事件
	private static int Event_Length;// 事件数量
	/**
	 * -1 when no event is current. runScript pre-increments it, so code that sets it to row i
	 * makes row i+1 the next one checkScript executes.
	 */
	private static int Event_Index = -1;// 当前事件索引
	/**
	 * Strings referenced by two-byte indices from s_inputDialog and s_switchOption rows.
	 */
	private static String[] DialogStr;// 对话&选择
	private static int Dialog_Length;// 对话&选择数量
	/**
	 * -1 after loading, otherwise the mode byte of the last s_setGameMode row handled: 0 scene, 1
	 * film, 2 boss fight in checkScript's switch.
	 */
	private static byte currGameMode = -1;// 脚本系统剧情模式记录
	public static String[] TaskName = null;
	public static int TaskLen = 0;
	public static String nowNpcDialogStr = "";
	
	public static boolean scriptGMenu = false;// 显示菜单
	public static boolean scriptBack = false;// 退出菜单-->候用
	public static boolean scriptKeyHold = false;// 按键长按

	/**
	 * Operand buffer for multi-mode commands. arg[0] is 1 while a command is active and 0 when
	 * finished; multiUpdate temporarily points arg at a timeModeArg row so writes land in that
	 * slot.
	 */
	public static int[] arg = new int[10];
	
	/**
	 * Set by s_closeMultiMode; while true, multiUpdate steps the collected slots and
	 * runScriptUpdate() no longer raises its flag.
	 */
	private static boolean runMultiScript = false;
	/**
	 * Raised by "_dis" commands (through runScriptUpdate()) so s_openMultiMode knows to copy arg
	 * into the current slot.
	 */
	private static boolean runScriptUpdate = false;
	/**
	 * Loop condition of checkScript; runScript() sets it and stopScript() clears it.
	 */
	private static boolean runScript = false;
	
	public static boolean HeroFly_always = false;
	
	/**
	 * Game status saved when s_playShutter opens the script-load shutter and handed back to
	 * closeShutter when it closes.
	 */
	private static int gamePreState = 0;
	
	/**
	 * Set while a face balloon shows; isRunScript marks that the balloon was started by a script
	 * and must resume it when done.
	 */
	private static boolean isFaceShow = false;// expression
	private static boolean isFogShow = false;// fogShow
	private static boolean isRunScript = false;// face pause
	
	/**
	 * filmNpcId holds an index into Resourse.Object (the loop counter from the search), not an NPC
	 * id; the end and velocity values are also reused by initHeroMove.
	 */
	private static int filmNpcId = -100, filmNpcVx = 0, filmNpcVy = 0, filmNpcEndX = 0,
			filmNpcEndY = 0;// moveNpc
	/**
	 * 0 means the camera recenters on the moving NPC or hero each frame; any other value leaves
	 * the camera alone.
	 */
	private static byte filmCameraFollow = 0;
	private static boolean filmNpcMove = false, filmNpcAction = false;// movenpc pause
	private static boolean isheroMove = false;
	/**
	 * Per party slot finish flags for heroMove; party size above 6 would overflow these and
	 * heroVx/heroVy.
	 */
	private static boolean[] isheroMoveFinish = new boolean[6];
	private static int[] heroVx = new int[6], heroVy = new int[6];
	/**
	 * -1 means each follower faces its own heroTalkDir entry after arriving; otherwise every
	 * follower takes this action.
	 */
	private static byte heroDir = -1;

	/**
	 * Talk formation around the target point, by follower id: id 0 at (0,-14), id 1 at (-23,0), id
	 * 2 at (23,0), id 3 at (0,14).
	 */
	private static final byte[][] heroTalkDxDy = { { 0, -14 }, { -23, 0 },
			{ 23, 0 }, { 0, 14 } };
	/**
	 * All zeros, so in together formation every follower ends on the target point itself.
	 */
	private static final byte[][] heroTogetherDxDy = { { 0, 0 }, { 0, 0 },
			{ 0, 0 },{ 0, 0 } };
	/**
	 * Facing action per follower id used when heroDir is -1.
	 */
	private static final byte[] heroTalkDir = { 1, 3, 2, 0 };
	
	/**
	 * Camera glide state: target top-left corner and signed per-axis step, set by setFilmCamChange
	 * and consumed by updateFilmCam.
	 */
	private static int f_camVX = 0, f_camVY = 0, f_camEndX = 0, f_camEndY = 0;// camera
																				// move
	private static boolean f_camMove = false, f_camRunScript = false;// camera-
																		// move
																		// pause
	private static int f_camVibTime = 0, f_camVibVal = 0;
	private static boolean f_camVib = false;// vibcam
	public static boolean flash = false;// flash
	/**
	 * Frames a flash lasts; -1 keeps it on until s_closeScreenFlash.
	 */
	public static int flashTime = 0;
	public static int showSpriteIndex = 0;
	
	public static boolean waitScript = false;
	/**
	 * Countdown for s_waiting, decremented once per waitScript call.
	 */
	public static int waitScriptTime = -1;
	
	// 外部方法
	public static void runScript() {
		// Pre-increment means a row that stopped the loop is not repeated on resume; entry points
		// set Event_Index to a header row so execution starts at the row after it.
		Event_Index++;
		runScript = true;
	}

	public static void runMultiUpdate() {
		// Arms multiUpdate for the slots already collected by s_openMultiMode.
		runMultiScript = true;
	}

	public static void runScriptUpdate() {
		// Only raises the flag while slots are still being collected; during playback it is left
		// alone.
		if (!runMultiScript) // not RunMultiMode
			runScriptUpdate = true;
	}

	public static void payRunScript() {
		// Skips exactly one row: from row i, execution resumes at i+2.
		Event_Index += 2;
		runScript = true;
	}

	public static void payRunScript2() {
		// Skips two rows: from row i, execution resumes at i+3.
		Event_Index += 3;
		runScript = true;
	}

	public static void stopScript() {
		// Clears only the loop flag; Event_Index stays on the current row so the next runScript
		// moves past it.
		runScript = false;
	}
	
	/**
	 * Starts the first s_openDialog script for the NPC the player is talking to, unless a film
	 * (mode 1) is playing.
	 */
	public static void checkDialog() {//NPC对话
		if (currGameMode != 1) {
			for (int i = 0; i < Event_Length; i++) {
				// Row layout: [op, npcNameId, conditionCount, (taskId, state) pairs...]; the
				// script body starts on the next row.
				if (eventTable[i][0] == s_openDialog) {
					byte tempTaskLen = eventTable[i][2];
					byte[][] temptaskInfo = new byte[tempTaskLen][2];
					for (int j = 0; j < tempTaskLen; j++) {
						temptaskInfo[j][0] = eventTable[i][j * 2 + 3];
						temptaskInfo[j][1] = eventTable[i][j * 2 + 4];
					}
					// Every condition must match for the script to start; the first matching row
					// wins because of the break.
					if (eventTable[i][1] == CGame.nowNpcNameId) {
						if (initModleS(temptaskInfo)) {
							Event_Index = i;
							runScript();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Handles a door of type doorTyp using the first s_changeScene row for it, either loading the
	 * target world or running the script below the row.
	 */
	public static void checkScene(byte doorTyp) {//门
		for (int i = 0; i < Event_Length; i++) {
			// Row layout: [op, doorType, world, requiredTask, x(2), y(2), action] with an optional
			// tenth byte holding a minimum level for hero 0.
			if (eventTable[i][0] == s_changeScene
					&& eventTable[i][1] == doorTyp) {
				// A failed level check shows the message and stops without loading; no other row
				// is tried.
				if(eventTable[i].length==10){
					if (Hero.getLV(0) < eventTable[i][9]) {
						Draw.initErrorMessage("等级不足！", 0xc2ae58);
						stopScript();
						break;
					}
				}
				// When the current task id has reached the required one, the hero spawn is stored
				// and the load shutter opens; otherwise the script after this row runs, typically
				// to explain why the door is closed.
				if (eventTable[i][3] <= CGame.getNowTaskId()) {
					CGame.nowWorldIndex = eventTable[i][2];
					Hero.initHeroPx = Maths.getDoubltByte(eventTable[i][4],
							eventTable[i][5]);
					Hero.initHeroPy = Maths.getDoubltByte(eventTable[i][6],
							eventTable[i][7]);
					Hero.initHeroAction = eventTable[i][8];
					CGame.openShutter(Data.GS_GAME_LOAD);
					stopScript();
				} else {
					Event_Index = i;
					runScript();
				}
				break;
			}
		}
	}

	/**
	 * Door handling that also accepts s_changeSceneDoor rows, whose pass condition is a list of
	 * task states checked with isDoorAcross.
	 */
	public static void checkSceneDoor(byte doorType) {//门
		byte tempTaskLen;
		byte[][] temptaskInfo;
		for (int i = 0; i < Event_Length; i++) {
			tempTaskLen = 0;
			// For s_changeSceneDoor, byte 3 is the condition count and pairs start at byte 4; for
			// s_changeScene the count is 0, so the position bytes read below fall at 4..8 as in
			// checkScene.
			if (eventTable[i][0] == s_changeSceneDoor
					|| eventTable[i][0] == s_changeScene) {
				if (eventTable[i][0] == s_changeSceneDoor) {
					tempTaskLen = eventTable[i][3];
				}
				temptaskInfo = new byte[tempTaskLen][2];
				// Level byte sits after the action; with two conditions the row is 14 bytes: pairs
				// 4-7, x 8-9, y 10-11, action 12, level 13.
				if(eventTable[i][1] == doorType && eventTable[i].length==(tempTaskLen*2+10)){
					if (Hero.getLV(0) < eventTable[i][tempTaskLen*2+9]) {
						Draw.initErrorMessage("等级不足！", 0xc2ae58);
						stopScript();
						break;
					}
				}
				// Copies (taskId, state) pairs; with zero pairs isDoorAcross returns true, so
				// plain s_changeScene rows always pass here regardless of their required-task
				// byte.
				for (int j = 0; j < tempTaskLen; j++) {
					temptaskInfo[j][0] = eventTable[i][j * 2 + 4];
					temptaskInfo[j][1] = eventTable[i][j * 2 + 5];
				}
				if (eventTable[i][1] == doorType) {
					// The door opens unless some listed task is in its listed state; when blocked,
					// the script after this row runs instead.
					if (isDoorAcross(temptaskInfo)) {
						CGame.nowWorldIndex = eventTable[i][2];
						Hero.initHeroPx = Maths.getDoubltByte(
								eventTable[i][tempTaskLen * 2 + 4],
								eventTable[i][tempTaskLen * 2 + 5]);
						Hero.initHeroPy = Maths.getDoubltByte(
								eventTable[i][tempTaskLen * 2 + 6],
								eventTable[i][tempTaskLen * 2 + 7]);
						Hero.initHeroAction = eventTable[i][tempTaskLen * 2 + 8];
						CGame.openShutter(Data.GS_GAME_LOAD);
						stopScript();
					} else {
						Event_Index = i ;
						runScript();
					}
					break;
				}
			}
		}
	}

	/**
	 * Starts the first script whose trigger id matches and whose task conditions hold, switching
	 * the game into film mode.
	 */
	public static void checkTrigger(byte triggerId) {//触发器
		int i, j;
		for (i = 0; i < Event_Length; i++) {
			// Row layout: [op, triggerId, conditionCount, (taskId, state) pairs...].
			if (eventTable[i][0] == s_runTrigger) {
				if(eventTable[i][1] == triggerId) {
					byte tempTaskLen = eventTable[i][2];
					byte[][] temptaskInfo = new byte[tempTaskLen][2];
					for (j = 0; j < tempTaskLen; j++) {
						temptaskInfo[j][0] = eventTable[i][j * 2 + 3];
						temptaskInfo[j][1] = eventTable[i][j * 2 + 4];
					}
					if (tempTaskLen == 0 || initModleS(temptaskInfo)) {
						currGameMode = 1;
						// A flying hero is forced back to running before the film starts.
						if (CGame.isHeroFly) {
							Hero.heroForceRun();
                        }
						CGame.SetGameStatus(Data.GS_GAME_FILM_LOOP);
						Event_Index = i;
						runScript();
						break;
					}
				}
			}
		}
	}

	/**
	 * Main interpreter: executes rows from Event_Index while the runScript flag is set. Commands
	 * that finish at once call runScript and the loop continues; commands that need frames or
	 * player input call stopScript and leave resumption to another method.
	 */
	public static void checkScript() {
		byte[][] temptaskInfo;
		int tempTaskLen;
		int endX = 0, endY = 0;
		int endPx = 0, endPy = 0;
		int npcvx = 0, npcvy = 0, ni, j, npcSpeed, objIdx;
		// 部分命令执行后直接退出循环，剩余事件留待下次调用
		scriptLoop:
		while (runScript) {
			// A plain break only leaves the switch, so the loop goes on while runScript is true;
			// "break scriptLoop" ends this call even when runScript was just set, leaving the next
			// row for the next call.
			CGame.Sleep(INTERVAL);
			System.out.println("执行脚本事件===="  + eventTable[Event_Index][0]);
			System.out.println("执行脚本事件=Event_Index==="  + Event_Index);
			switch (eventTable[Event_Index][0]) {
			case s_setGameMode:
				// s_setGameMode row: [op, mode, ...] with the rest depending on the mode.
				currGameMode = eventTable[Event_Index][1];
				System.out.println("currGameMode" + currGameMode);
				switch (currGameMode) {
				// Mode 0 returns to normal scene play: follower positions are reset and the script
				// ends.
				case 0:
					System.out.println("11111111111111");
					Hero.showHeroChangeSceneXY(false);
					Hero.resetFollowArray();
					CGame.SetGameStatus(Data.GS_GAME_SCENE_LOOP);
					stopScript();
					break scriptLoop;
				case 1:// 如果已经有场景播放了，还有就是非当前场景出现的情况下，将会屏蔽
					// Mode 1 layout: [op, 1, filmId, conditionCount, pairs..., camX(2), camY(2)];
					// the film plays only when conditions hold and CGame reports the film id open.
					tempTaskLen = eventTable[Event_Index][3];
					temptaskInfo = new byte[tempTaskLen][2];
					for (j = 0; j < tempTaskLen; j++) {
						temptaskInfo[j][0] = eventTable[Event_Index][j * 2 + 4];
						temptaskInfo[j][1] = eventTable[Event_Index][j * 2 + 5];
					}
					
					if ((initModleS(temptaskInfo) || tempTaskLen == 0)
							&& CGame.isFilmOpen(eventTable[Event_Index][2])) {
						// Centers the camera on the stored point by subtracting half the screen
						// size from it.
						MapCam.setCameraXY(
								Maths.getDoubltByte(
										eventTable[Event_Index][tempTaskLen * 2 + 4],
										eventTable[Event_Index][tempTaskLen * 2 + 5]) - DScreen.SCREEN_WIDTH_MID, Maths
										.getDoubltByte(
												eventTable[Event_Index][tempTaskLen * 2 + 6],
												eventTable[Event_Index][tempTaskLen * 2 + 7]) - DScreen.SCREEN_HEIGHT_MID);
						CGame.SetGameStatus(Data.GS_GAME_FILM_LOOP);
						runScript();
					} else {
						// When the film is not allowed, checkGameMode searches forward for the
						// next s_setGameMode row to continue from.
						checkGameMode(false);
					}

					break scriptLoop;
				case 2:
					// Mode 2 layout: [op, 2, bossCount, bossId0, bossId1]; the load shutter opens
					// and runScript advances past this row for when the script is resumed.
					CGame.isBossFightingLoop = true;
					FightingGame.F_BOSS_NUM = eventTable[Event_Index][2];
					FightingGame.F_BOSS_ID[0] = eventTable[Event_Index][3];
					FightingGame.F_BOSS_ID[1] = eventTable[Event_Index][4];
					CGame.openShutter(Data.GS_GAME_LOAD);
					runScript();
					break scriptLoop;
				}
				break;
			case s_getPrise:// 获得物品
				// Every reward opens a box and the script stops here; continueScript is raised as
				// for the other box-opening commands and cleared by s_breakScript.
				CGame.continueScript = true;
				// Layout [op, type, a, b, c]: item, stone, material and neidan pass a, b, c and a
				// category tag to initBXBox; money and lingqi join a and b into one amount.
				if (eventTable[Event_Index][1] == Data.GET_PRISE_ITEM) {
					CGame.initBXBox(eventTable[Event_Index][2], eventTable[Event_Index][3],
							eventTable[Event_Index][4], (byte) -4);
				} else {
					if (eventTable[Event_Index][1] == Data.GET_PRISE_MONEY) {
						// Byte 4 selects the sign: 0 adds the amount, any other value passes it
						// negated.
						if (eventTable[Event_Index][4] == 0) {
							CGame.initMoneyBox(Maths.getDoubltByte(
									eventTable[Event_Index][2],
									eventTable[Event_Index][3]));
						} else {
							CGame.initMoneyBox(-Maths.getDoubltByte(
									eventTable[Event_Index][2],
									eventTable[Event_Index][3]));
						}
						
					} else {
						if (eventTable[Event_Index][1] == Data.GET_PRISE_SKILL) {
							CGame.initSkillBox(eventTable[Event_Index][2],
									eventTable[Event_Index][3]);
						} else {
							if (eventTable[Event_Index][1] == Data.GET_PRISE_STONE) {
								CGame.initBXBox(eventTable[Event_Index][2], eventTable[Event_Index][3],
										eventTable[Event_Index][4], (byte) -9);
							} else if (eventTable[Event_Index][1] == Data.GET_PRISE_MAT) {
								CGame.initBXBox(eventTable[Event_Index][2], eventTable[Event_Index][3],
										eventTable[Event_Index][4], (byte) -10);
							} else if (eventTable[Event_Index][1] == Data.GET_PRISE_NEIDAN) {
								CGame.initBXBox(eventTable[Event_Index][2], eventTable[Event_Index][3],
										eventTable[Event_Index][4], (byte) -11);
							} else if (eventTable[Event_Index][1] == Data.GET_PRISE_LINGQI) {
								CGame.initLingQiBox(Maths.getDoubltByte(
										eventTable[Event_Index][2],
										eventTable[Event_Index][3]));
							}
						}
					}
				}

				stopScript();
				break;
			case s_waiting:
				// waitScript decrements before testing, so a value n resumes on call n+1: 2
				// becomes 1, 0, then -1 on the third call.
				waitScriptTime = eventTable[Event_Index][1];
				waitScript = true;
				stopScript();
				break;
			case s_updataTask:
				// States above 1 are written silently and the script continues; 0 or 1 open the
				// task box and pause the script.
				if (eventTable[Event_Index][2] > 1) {
					CGame.setTaskState(eventTable[Event_Index][1],
							eventTable[Event_Index][2]);
					runScript();
				} else {
					CGame.initTaskBox(eventTable[Event_Index][1],
							eventTable[Event_Index][2]);
					CGame.continueScript = true;
					stopScript();
				}
				break;
			case s_changeScene:// 切换场景
				// Same layout and level rule as checkScene; when the task requirement is not yet
				// met the script simply moves on to the next row.
				if (eventTable[Event_Index].length == 10 && Hero.getLV(0) < eventTable[Event_Index][9]) {
					Draw.initErrorMessage("等级不足！", 0xc2ae58);
					stopScript();
					break;
				}
				if (eventTable[Event_Index][3] <= CGame.getNowTaskId()) {
					CGame.nowWorldIndex = eventTable[Event_Index][2];
					Hero.initHeroPx = Maths.getDoubltByte(eventTable[Event_Index][4],
							eventTable[Event_Index][5]);
					Hero.initHeroPy = Maths.getDoubltByte(eventTable[Event_Index][6],
							eventTable[Event_Index][7]);
					Hero.initHeroAction = eventTable[Event_Index][8];
					System.out.println("Hero.initHeroPx = "+Hero.initHeroPx );
					System.out.println("Hero.initHeroPy = "+Hero.initHeroPy );
					CGame.openShutter(Data.GS_GAME_LOAD);
					stopScript();
				} else {
					runScript();
				}
				break;
			case s_setNpcAction:// 设置Npc动画
				// Row layout: [op, npcId, action]; the first object with that NPC id is used.
				for (ni = 0; ni < Resourse.object_length; ni++) {
					if (Resourse.Object[ni].getNpcId() == eventTable[Event_Index][1]) {
						// A negative action byte keeps the sprite's current animation.
						if (eventTable[Event_Index][2] >= 0) {
							Resourse.Object[ni].setAction(eventTable[Event_Index][2]);
						}
						Resourse.Object[ni].setVisible(true);
                        // actionFilmNpc then waits one full animation cycle before resuming the
                        // script.
                        initFilmNpcAction(ni);
						stopScript();
						break;
					}
				}
				break;
			case s_setNpcMove:// 移动NPC
				// Row layout: [op, npcId, x(2), y(2), action, speed, camFollow].
				for (ni = 0; ni < Resourse.object_length; ni++) {
					if (Resourse.Object[ni].getNpcId() == eventTable[Event_Index][1]) {
						endPx = Maths.getDoubltByte(eventTable[Event_Index][2],
								eventTable[Event_Index][3]);
						endPy = Maths.getDoubltByte(eventTable[Event_Index][4],
								eventTable[Event_Index][5]);
						if (eventTable[Event_Index][6] >= 0) {
							Resourse.Object[ni].setAction(eventTable[Event_Index][6]);
						}
						npcSpeed = eventTable[Event_Index][7];
						// Speed 0 or below teleports the NPC and continues at once; camFollow 0
						// also centers the camera on the end point.
						if (npcSpeed <= 0) {
							Resourse.Object[ni].setPx(endPx);
							Resourse.Object[ni].setPy(endPy);
							if (eventTable[Event_Index][8] == 0) {
								MapCam.setCameraXY(endPx - DScreen.SCREEN_WIDTH_MID, endPy - DScreen.SCREEN_HEIGHT_MID);
							}
							Resourse.Object[ni].setVisible(true);
							runScript();
							break scriptLoop;
						} else {
							// Same speed on both axes, signed toward the target: from x=100 to 40
							// at speed 4 gives vx=-4, and moveFilmNpc snaps the axis once within 4
							// pixels.
							npcvx = npcSpeed;
							if (Resourse.Object[ni].getPx() - endPx > 0) {
								npcvx = -npcSpeed;
							}
							npcvy = npcSpeed;
							if (Resourse.Object[ni].getPy() - endPy > 0) {
								npcvy = -npcSpeed;
							}
							initFilmNpcMove(ni, endPx, endPy, npcvx, npcvy,
									eventTable[Event_Index][8]);
							stopScript();
						}
						break;
					}
				}
				break;
			case s_gotoMark:// 跳转
				// Jumps to the row after the two-byte target: target 12 sets Event_Index to 12 and
				// runScript makes row 13 run next.
				Event_Index = Maths.getDoubltByte(eventTable[Event_Index][1],
						eventTable[Event_Index][2]);
				runScript();
				break;
			case s_moveCamera:// 地图移动
				endX = 0;
				endY = 0;
				// Three-byte form [op, npcId, speed] aims at an NPC's position (0,0 if none
				// matches); the long form is [op, x(2), y(2), speed].
				if (eventTable[Event_Index].length == 3) {
					for (objIdx = 0; objIdx < Resourse.object_length; objIdx++) {
						if (Resourse.Object[objIdx].getNpcId() == eventTable[Event_Index][1]) {
							endX = Resourse.Object[objIdx].getPx();
							endY = Resourse.Object[objIdx].getPy();
							break;
						}
					}
					j = eventTable[Event_Index][2];
				} else {
					endX = Maths
							.getDoubltByte(eventTable[Event_Index][1],
									eventTable[Event_Index][2]);
					endY = Maths
							.getDoubltByte(eventTable[Event_Index][3],
									eventTable[Event_Index][4]);
					j = eventTable[Event_Index][5];
				}
				// Speed 0 or below jumps the camera and continues; otherwise setFilmCamChange
				// glides it and updateFilmCam resumes the script on arrival.
				if (j <= 0) {
					MapCam.setCameraXY(endX - DScreen.SCREEN_WIDTH_MID, endY - DScreen.SCREEN_HEIGHT_MID);
					runScript();
				} else {
					setFilmCamChange(endX, endY, j, true);
					stopScript();
				}
				break;
			case s_playShutter:// 幕布移动
				// Byte 1 of 0 closes the shutter back to the saved status; any other value saves
				// the current status and opens the script-load shutter.
				if (eventTable[Event_Index][1] == 0) {
					CGame.closeShutter(gamePreState);
				} else {
					gamePreState = CGame.s_gameStatus;
					CGame.openShutter(Data.GS_GAME_SCRIPT_LOAD);
				}
				runScript();
				break;
			case s_smsPayScene://付费
				// When CGame.checkPayScene passes, the row after this one is skipped; when it
				// fails, the script stops here.
				if (!CGame.checkPayScene(eventTable[Event_Index][1])) {
					stopScript();
				} else {
					payRunScript();
				}
				break;
			case s_inputDialog:// 对话
				// Row layout: [op, speaker, stringIndex(2), optional extra]; a missing fifth byte
				// passes 0.
				nowNpcDialogStr = DialogStr[Maths.getDoubltByte(
						eventTable[Event_Index][2], eventTable[Event_Index][3])];
						CGame.initDialog(nowNpcDialogStr, eventTable[Event_Index][1],
								eventTable[Event_Index].length > 4 ? eventTable[Event_Index][4]
										: 0);
						// The head image id is the speaker byte negated.
						CGame.HeadImageID = (byte) -eventTable[Event_Index][1];
						CGame.continueScript = true;
						stopScript();
						break;
			case s_showFace:// 表情显示
				for (j = 0; j < Resourse.object_length; j++) {
					if (Resourse.Object[j].getNpcId() == eventTable[Event_Index][1]) {
						initFaceShow(Resourse.Object[j],
								eventTable[Event_Index][2], true);
						stopScript();
						break;
					}
				}
				break;
			case s_HeroFly_always:
				// Byte 1 of 0 turns the flag on; any other value turns it off.
				HeroFly_always = eventTable[Event_Index][1]==0;
				runScript();
				break;
			case s_HeroFly_free:// 免费
	      		// Byte 1 of 0 enables the free flag; any other value clears it.
	      		if (eventTable[Event_Index][1]==0) {
	      			System.out.println("免费-----------");
					CGame.isHeroFly_free = true;
				} else {
					CGame.isHeroFly_free = false;
				}
				runScript();
                break;
            case s_Plant_Open:// 种田
                if (eventTable[Event_Index][1]==0) {
                    Plant.isOpenPlant = true;
                } else {
                    Plant.isOpenPlant = false;
                }
                runScript();
                break;
			case s_setHeroFly:
				if (!CGame.isHeroFly) {
					Hero.heroFly();
				}
				runScript();
                break;
            case s_setHeroRun:
				if (CGame.isHeroFly) {
					Hero.heroForceRun();
				}
				runScript();
                break;
			case s_initNpc:
			case s_initNpcFor300k:
				runScript();
				break;
			case s_addHero:// 添加主角
				// Script hero numbers map to -(n+1): hero 0 becomes -1, hero 2 becomes -3;
				// removeHero, addExp and the inlay commands use the same mapping.
				Hero.addFollowHero((byte) (-(eventTable[Event_Index][1] + 1)));
				runScript();
				break;
			case s_removeHero:// 删除主角
				// Byte 2 == 0 is passed as the flag to both the follower and the pet removal.
				Hero.removeFollowHero(
						(byte) (-(eventTable[Event_Index][1] + 1)),
						eventTable[Event_Index][2] == 0);
				Hero.removePet(
						(byte) (-(eventTable[Event_Index][1] + 1)),
						eventTable[Event_Index][2] == 0);
				runScript();
				break;
			case s_setLvMax://等级限制
				LvMax = eventTable[Event_Index][1];
				runScript();
				break;
			case s_addExp:// 增加经验
				// Once hero 0 has reached a set cap, experience is skipped and the script
				// continues without a box.
				if (Hero.getLV(0) >= LvMax && LvMax!=-1) {
					runScript();
					break;
				}
				CGame.initExpBox(
						(byte) (-(eventTable[Event_Index][1] + 1)),
						Maths.getDoubltByte(eventTable[Event_Index][2],
								eventTable[Event_Index][3]));
				CGame.continueScript = true;
				stopScript();
				break;
			case s_setOption :// 开关选项
				// Row layout [op, optionId, onOff]: 0 closes the option, anything else opens it;
				// s_runOption later tests it.
				if (eventTable[Event_Index][2] == 0) {
					CGame.closeOption(eventTable[Event_Index][1]);
				} else {
					CGame.openOption(eventTable[Event_Index][1]);
				}
				runScript();
				break;
			case s_specialFilm:
				// Value 1 switches to the finish status and ends the script; any other value is
				// stored in CGame.isSpecialFilm and the script continues.
				if(eventTable[Event_Index][1]==1){
					CGame.SetGameStatus(Data.GS_GAME_FINISH);
					currGameMode = 0;
					stopScript();
				}else{
					CGame.isSpecialFilm = eventTable[Event_Index][1];
					runScript();
				}
				break;
			case s_showFog:// 迷雾显示
				// Long form [op, x(2), y(2), fog] places fog at a point; short form [op, npcId,
				// fog] places it on an NPC. Either way the script continues while fogShow plays
				// it.
				if (eventTable[Event_Index].length > 3) {
					initFogShow(
							Maths.getDoubltByte(eventTable[Event_Index][1],
									eventTable[Event_Index][2]),
							Maths.getDoubltByte(eventTable[Event_Index][3],
									eventTable[Event_Index][4]),
							eventTable[Event_Index][5]);
					runScript();
					break;
				}
				// If no object matches the NPC id, only the switch is left and the loop goes on
				// with runScript still set.
				for (j = 0; j < Resourse.object_length; j++) {
					if (Resourse.Object[j].getNpcId() == eventTable[Event_Index][1]) {
						initFogShow(Resourse.Object[j].getPx(),
								Resourse.Object[j].getPy(),
								eventTable[Event_Index][2]);
						runScript();
						break scriptLoop;
					}
				}
				break; 
			case s_waiting_dis:
				// "_dis" commands only record operands in arg with arg[0]=1 and stop; their effect
				// happens later in scriptUpdate once s_openMultiMode has saved arg into a slot.
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];
				runScriptUpdate();
				stopScript();
				break;
			case s_camVibX_dis:
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];
				arg[2] = eventTable[Event_Index][2];
				// The shake amount, length and rest X go into shared fields as well, so only one
				// vibration's values are held at a time.
				f_camVibVal = arg[1];
				f_camVibTime = arg[2];
				f_camEndX = MapCam.getCamX();
				runScriptUpdate();
				stopScript();
				break;
			case s_flash_dis:
				// Layout [op, frames, color index x4]; the four index bytes map through
				// Data.flashColors.
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];
				arg[2] = eventTable[Event_Index][2];
				arg[3] = eventTable[Event_Index][3];
				arg[4] = eventTable[Event_Index][4];
				arg[5] = eventTable[Event_Index][5];
				flashTime = arg[1];
				j = 0;
				// Color bytes 100 and above mark unused slots. Only colors below 100 are counted
				// and mapped through Data.flashColors. The count assumes the used slots come first.
				for(int i=2; i<=5;i++){
					if(arg[i]<100){
						j++;
					}
				}
				FlashColor = new int[j];
				for(int i=0; i<j;i++){
					FlashColor[i] = Data.flashColors[arg[i+2]];
				}
				flash = true;
				runScriptUpdate();
				stopScript();
				break;
			case s_setNpcAction_dis:
				// arg[6]=1 marks that the sprite still has to be placed on its first update frame.
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];//NPCid
				arg[2] = eventTable[Event_Index][2];//Action
				arg[3] = Maths.getDoubltByte(eventTable[Event_Index][3],
						eventTable[Event_Index][4]);//px
				arg[4] =Maths.getDoubltByte( eventTable[Event_Index][5],
						eventTable[Event_Index][6]);//py
				arg[5] =eventTable[Event_Index][7];
				// Layout [op, npcId, action, x(2), y(2), frame]; the placement uses arg[3..5] and
				// the animation arg[2].
				arg[6] = 1;
				runScriptUpdate();
				stopScript();
				break;
			case s_setNpcMove_dis:
				// Same fields as s_setNpcMove, stepped per frame by scriptUpdate instead of
				// moveFilmNpc.
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];//NPCid
				arg[2] = Maths.getDoubltByte(eventTable[Event_Index][2],
						eventTable[Event_Index][3]);//移动到X
				arg[3] =Maths.getDoubltByte( eventTable[Event_Index][4],
						eventTable[Event_Index][5]);//移动到Y
				arg[4] = eventTable[Event_Index][6];//Action
				arg[5] = eventTable[Event_Index][7];//v
				arg[6] = eventTable[Event_Index][8];//camera
				runScriptUpdate();
				stopScript();
				break;
			case s_showFog_dis:
				// arg[1] selects the form: 0 for an explicit point (x, y, fog in arg[2..4]), 1 for
				// an NPC (id and fog in arg[2..3]).
				if(eventTable[Event_Index].length>3){
					arg[0] = 1;
					arg[1] = 0;
					arg[2] = Maths.getDoubltByte(eventTable[Event_Index][1],
							eventTable[Event_Index][2]);//x
					arg[3] = Maths.getDoubltByte(eventTable[Event_Index][3],
							eventTable[Event_Index][4]);//y
					arg[4] =eventTable[Event_Index][5];
				}else{
					arg[0] = 1;
					arg[1] = 1;
					arg[2] =eventTable[Event_Index][1];//NPCid
					arg[3] =eventTable[Event_Index][2];
				}
				// arg[5]=1 marks that the fog sprite still has to be placed on its first update
				// frame.
				arg[5] = 1;
				runScriptUpdate();
				stopScript();
				break;
			case s_camVibX:
				// Three-byte form [op, amount, time]: time -1 starts an endless shake and the
				// script continues; other times stop until vibCam finishes. A one-byte row ends
				// any shake and restores the rest X.
				if (eventTable[Event_Index].length > 1) {
					initCamVib(eventTable[Event_Index][1],eventTable[Event_Index][2]);
					if (eventTable[Event_Index][2] == -1) {
                        runScript();
                    } else {
                        stopScript();
                    }
				}
				else{
					MapCam.setCamX( f_camEndX,true);
					f_camVib = false;
					runScript();
				}						
				break;
			case s_setEquGet:
				Hero.setEquGet(eventTable[Event_Index][1]);
				runScript();
				break;
			case s_setLv:
				// Layout [op, level, heroIndex]; after setting the level, property columns 2 and 3
				// are copied from f_heroPro and the hero's experience is cleared.
				Hero.setLV(eventTable[Event_Index][1],eventTable[Event_Index][2]);
				Hero.n_heroPro[eventTable[Event_Index][2]][2] = Hero.f_heroPro[eventTable[Event_Index][2]][2];
				Hero.n_heroPro[eventTable[Event_Index][2]][3] = Hero.f_heroPro[eventTable[Event_Index][2]][3];
				Hero.heroExp[eventTable[Event_Index][2]] = 0;
				runScript();
				break;
			case s_getStone:
				CGame.initBXBox(eventTable[Event_Index][1], eventTable[Event_Index][2],
						eventTable[Event_Index][3],(byte) -9);
				CGame.continueScript = true;
				stopScript();
				break;
			case s_setInlayStone:
				// Layout [op, hero, slot, value(2)] with the hero number mapped to -(n+1).
				Hero.setInlayStone((byte)(-(eventTable[Event_Index][1]+1)),eventTable[Event_Index][2],(short)Maths.getDoubltByte(eventTable[Event_Index][3], eventTable[Event_Index][4]));
				runScript();
				break;
			case s_setGameMode_Film:
				if (eventTable[Event_Index][2] == 0) {
					CGame.closeFilm(eventTable[Event_Index][1]);
				} else {
					CGame.openFilm(eventTable[Event_Index][1]);
				}
				runScript();
				break;
			case s_disInlayStone:
				Hero.disInlayStone((byte)(-(eventTable[Event_Index][1]+1)),eventTable[Event_Index][2],(short)Maths.getDoubltByte(eventTable[Event_Index][3], eventTable[Event_Index][4]));
				runScript();
				break;
			case s_playWord:
				CGame.initWordPlay();
				stopScript();
				break;
			case s_openMenu:
				// Layout [op, startIndex, waitFlag]: the menu opens at startIndex and the script
				// continues only when waitFlag is 0.
				scriptGMenu = true;
				GMenu.GMenu_Type = 0;
				GMenu.initGMenu();
				GMenu.gMenu_index1 = eventTable[Event_Index][1];
				 CGame.InitGamePause();
				// Same wait rule as s_keycode: 0 continues the script, any other value leaves it
				// stopped.
				if(eventTable[Event_Index][2]==0){
					runScript();
				}else{
					stopScript();
				}
				break;
			case s_closeMenu:
				GMenu.freeGMenu();
				scriptGMenu = false;
				runScript();
				break;
			case s_keycode:
				// Simulates a key press: byte 1 is mapped by scriptKey and written to
				// CGame.s_keyPressed.
				scriptKeyHold = true;
				CGame.s_keyPressed = scriptKey(eventTable[Event_Index][1]);
				if(eventTable[Event_Index][2]==0){
					runScript();
				}else{
					stopScript();
				}
				break;
			case s_openMultiMode:
				// 初始化脚本
				if (timeModeArg == null) {
					timeModeArg = new int[30][10];
					timeModeCmd = new byte[30];
				}
				// Each row up to the s_closeMultiMode row is run through a nested checkScript call
				// starting at that row.
				ni = Event_Index + 1;
				while (eventTable[ni][0]!=s_closeMultiMode) {
					Event_Index = ni;
					runScriptUpdate = false;
					runScript = true;
					// A "_dis" row in the nested call fills arg, raises runScriptUpdate and stops,
					// so the nested call handles one row.
					checkScript();// 提交单独脚本 若进入多线程模式将自动关闭runScript标签
					// arg is copied only for rows that raised the flag; other slots keep arg[0] at
					// 0 in a fresh table and multiUpdate passes over them.
					if (runScriptUpdate) {
						timeModeCmd[timeModeIndex] = eventTable[Event_Index][0];
						for (j = 0; j < 10; j++) {
							timeModeArg[timeModeIndex][j] = arg[j];
						}
					}
					timeModeCmd[timeModeIndex] = eventTable[Event_Index][0];
					timeModeIndex++;
					ni++;
				}
				// Lands Event_Index on the row before s_closeMultiMode so the pre-increment makes
				// that row run next.
				Event_Index = ni - 1;
				runScript();
				break;
			case s_closeMultiMode:
				// Starts playback of the collected slots and pauses the script; multiUpdate
				// resumes it when every slot is done.
				runMultiUpdate();
				stopScript();
				break;
			case s_closeScreenFlash:
				// Ends any flash immediately and continues.
				flashTime = 0;
				FlashColorIndex = 0;
				FlashColor = null;
				flash = false;
				FlashAction = false;
				runScript();
				break;
			case s_screenFlash:
				// Layout [op, frames, colorCount, color(2) per entry]; with two colors the row is
				// 7 bytes.
				FlashColor = new int[eventTable[Event_Index][2]];
				for(int i=0; i<FlashColor.length;i++){
					FlashColor[i] = Maths.getDoubltByte(eventTable[Event_Index][3+i*2],
							eventTable[Event_Index][4+i*2]);
				}
			
				// Frames -1 leaves the flash on and continues the script; any other value waits
				// for flashScreen to end it.
				initFlashAction(eventTable[Event_Index][1]);
				if (eventTable[Event_Index][1] == -1) {
                    runScript();
                } else {
                    stopScript();
                }						
				break;
			case s_caseOption :// 选择分支
				// The chosen option (CGame.nowOptionSet) picks an offset byte: at row 20 with
				// option 0 and byte 1 equal to 5, Event_Index becomes 25 and row 26 runs next.
				Event_Index = Event_Index+eventTable[Event_Index][CGame.nowOptionSet+1];
				runScript();
				break;
			case s_switchOption :
				// Layout [op, count, firstStringIndex(2)]: count consecutive dialog strings become
				// the choice list, and the script waits for the player.
				String[] optionStr =new String[eventTable[Event_Index][1]];
				for(int i=0;i<eventTable[Event_Index][1];i++){
					optionStr[i] = DialogStr[Maths.getDoubltByte(
							eventTable[Event_Index][2], eventTable[Event_Index][3])+i];
				}
				CGame.initOption(optionStr);
				stopScript();
				break;
			case s_runOption:
				// Layout [op, optionId, skip]: when the option is not open, skip rows are passed
				// over, otherwise execution falls into the next row.
				if(!CGame.isOptionOpen(eventTable[Event_Index][1])){
					Event_Index +=eventTable[Event_Index][2];
					} 
				runScript();
				break;
			case s_closeTracker:
				runScript();
				break;
			case s_setTracker:
				runScript();
				break;
			case s_gameOver:
				stopScript();
				// Stops the script and opens the shutter toward the next-game status.
				CGame.openShutter(Data.GS_GAME_NEXT);
				break;
			case s_setTmpTask:
                if (eventTable[Event_Index][2] == 0) {
                    CGame.closeTmpTask(eventTable[Event_Index][1]);
                } else {
                    CGame.openTmpTask(eventTable[Event_Index][1]);
                }
				runScript();
				break;
			case s_saveGame:
				// Returns to scene play and sets the menu state to 3 before stopping.
				currGameMode = 0;
				CGame.SetGameStatus(Data.GS_GAME_SCENE_LOOP);
				GMenu.setGMenuState(3);
				stopScript();
				break;
			case s_showSpirit:
				runScript();
				break;
			case s_setNpcHide_dis:
				arg[0] = 1;
				arg[1] = eventTable[Event_Index][1];
				runScriptUpdate();
				stopScript();
				break;
			case s_setNpcHide:
				// Hides the first object with the NPC id and continues on the next call.
				for (j = 0; j < Resourse.object_length; j++) {
					if (Resourse.Object[j].getNpcId() == eventTable[Event_Index][1]) {
                        Resourse.Object[j].setVisible(false);
                        runScript();
						break scriptLoop;
					}
				}
				break;
			case s_heroTalk:
			case s_heroTogether:
				// Layout [op, x(2), y(2), speed, dir, camFollow]; s_heroTalk uses the talk
				// formation, s_heroTogether puts everyone on the point.
				endPx = Maths.getDoubltByte(eventTable[Event_Index][1],
						eventTable[Event_Index][2]);
				endPy = Maths.getDoubltByte(eventTable[Event_Index][3],
						eventTable[Event_Index][4]);
				initHeroMove(endPx, endPy, eventTable[Event_Index][5],
						eventTable[Event_Index][6], eventTable[Event_Index][7],
						(eventTable[Event_Index][0] == s_heroTalk));
				// Speed 0 places the party instantly and continues; otherwise heroMove resumes the
				// script when everyone arrives.
				if (eventTable[Event_Index][5] == 0) {
					runScript();
				} else {
					stopScript();
				}
				break;
			case s_setTrigger://触发器脚本
				// Layout [op, triggerId, onOff]: 0 closes the trigger, any other value opens it.
				if(eventTable[Event_Index][2]==0){
					CGame.closeTrigger(eventTable[Event_Index][1]);
				}else{
					CGame.openTrigger(eventTable[Event_Index][1]);
				}
				runScript();
				break;
			case s_breakFightScript:
				stopScript();
				break;
			case s_breakScript:
				// Ends the script fully: scene mode, follower reset, scene-loop status and
				// continueScript cleared.
				if (currGameMode != 0) {
					currGameMode = 0;
				}
				Hero.resetFollowArray();
				CGame.SetGameStatus(Data.GS_GAME_SCENE_LOOP);
				CGame.continueScript = false;
				stopScript();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps script key numbers 1 to 6 onto key bit values; any other number maps to the default
	 * value.
	 */
	public static int scriptKey(byte keyCode) {
		int KeyCode = 0;
		switch (keyCode) {
		case 1:
			KeyCode = 4096;
			break;
		case 2:
			KeyCode = 8192;
			break;
		case 3:
			KeyCode = 16384;
			break;
		case 4:
			KeyCode = 32768;
			break;
		case 5:
			KeyCode = 131072;
			break;
		case 6:
			KeyCode = 262144;
			break;
		default:
			KeyCode = 65536;
			break;
		}
		return KeyCode;
	}
	
	/**
	 * Each frame, advances every active slot of the collected multi-mode block; when none is
	 * active it clears all block state and resumes the script.
	 */
	public static void multiUpdate() {// 运行同步多线程:此方法为搭配runscript
		boolean isOver = true;
		if (runMultiScript) {
			// The current row's opcode and the arg reference are swapped per slot so
			// scriptUpdate's switch and writes act on that slot, then restored below.
			byte cmd = eventTable[Event_Index][0];
			int[] cmdArg = arg;
			for (int i = 0; i < timeModeIndex; i++) {
				if (timeModeArg[i][0] > 0) {
					eventTable[Event_Index][0] = timeModeCmd[i];
					arg = timeModeArg[i];
					runScriptUpdate = true;
					isOver = false;
					// An active wait slot halts the pass, so slots after it start only once the
					// wait ends: for slots [move, wait, flash] the move and wait run together and
					// the flash begins after the wait.
					if (timeModeCmd[i] == s_waiting_dis) {
						scriptUpdate(i);
						break;
					}
					scriptUpdate(i);
				}
			}
			eventTable[Event_Index][0] = cmd;
			arg = cmdArg;
			// isOver stays true only when no slot had arg[0] above 0 this frame.
			if (isOver) {
				runScriptUpdate = false;
				runMultiScript = false;
				timeModeArg = null;
				timeModeCmd = null;
				timeModeIndex = 0;
				FlashActionIndex = 0;
				Resourse.FogIndex = 0;
				FlashAction = false;
				for(int i=0;i<FlashActionID.length;i++){
					FlashActionID[i] = 0;
				}
				runScript();
			}
		}
	}
	
	/**
	 * Steps one slot for one frame; index is the slot number and also picks the Ob_Fog sprite for
	 * fog commands.
	 */
	public static void scriptUpdate(int index) {//多线程处理内函数
		int ni, endPx, endPy, npcSpeed, npcvx, npcvy;
		if (runMultiScript) {
			switch (eventTable[Event_Index][0]) {
			case s_waiting_dis:		
				// Counts arg[1] down once per frame; at 0 or below the slot is marked finished in
				// both arg and the slot table.
				arg[1]--;
				if (arg[1] <= 0) {
					arg[0] = 0;
					timeModeArg[index][0] = 0;
				}
				break;
			case s_camVibX_dis:
				// Offsets by the amount on odd counts: amount 3, time 4 gives offsets 0, 3, 0, 3,
				// 0, then the rest X is restored.
				MapCam.setCamX( f_camEndX + f_camVibVal * (f_camVibTime % 2),false );
				f_camVibTime--;
				if (f_camVibTime < 0) {
					MapCam.setCamX( f_camEndX,true );
					arg[0] = 0;
					timeModeArg[index][0] = 0;
				}
				break;
			case s_flash_dis:
				// FlashColorIndex is advanced by flashScreen, which leaves the ending to this case
				// while a block is playing.
				if (flashTime != -1 && FlashColorIndex > flashTime) {
					FlashColor = null;
					flash = false;
					FlashAction = false;
					FlashColorIndex = 0;
					arg[0] = 0;
					timeModeArg[index][0] = 0;
				}
				break;
			case s_setNpcHide_dis:
				// Hiding finishes in the same frame whether or not a matching NPC exists.
				for (ni = 0; ni < Resourse.object_length; ni++) {
					if (Resourse.Object[ni].getNpcId() == arg[1]){
						Resourse.Object[ni].setVisible(false);
						break;
					}
				}
				arg[0] = 0;
				timeModeArg[index][0] = 0;
				break;
			case s_showFog_dis:
				// NPC form: the fog is placed on the NPC on the first frame only, guarded by
				// arg[5].
				if (arg[1] != 0) {
					for (ni = 0; ni < Resourse.object_length; ni++) {
						if (Resourse.Object[ni].getNpcId() == arg[2]) {
							if (arg[5] == 1) {
								Resourse.Ob_Fog[index].setPxPy(Resourse.Object[ni].getPx(),
										Resourse.Object[ni].getPy(),
										(byte) arg[3]);
								Resourse.Ob_Fog[index].setVisible(true);
								arg[5] = 0;
							}
							break;
						}
					}
				} else {
					if(arg[5]==1){
						// Only the point form advances Resourse.FogIndex; multiUpdate resets it to
						// 0 when the block ends.
						Resourse.FogIndex++;
						Resourse.Ob_Fog[index].setPxPy(arg[2],	arg[3],(byte) arg[4]);
						Resourse.Ob_Fog[index].setVisible(true);
						arg[5] = 0;
					}
				}
				// The slot finishes and the fog hides when circleFrame_once_b(1) reports true.
				if (Resourse.Ob_Fog[index].circleFrame_once_b(1)) {
					Resourse.Ob_Fog[index].setVisible(false);
					arg[0] = 0;
					timeModeArg[index][0] = 0;
				}
				break;
			case s_setNpcAction_dis:
				for (ni = 0; ni < Resourse.object_length; ni++) {
					if (Resourse.Object[ni].getNpcId() == arg[1]) {
						// First frame: place and show the sprite, record its index for
						// FlashAction, and mark FlashAction active.
						if (arg[6] == 1) {
							FlashActionID[FlashActionIndex] = ni;
							Resourse.Object[ni].setPxPy(arg[3],arg[4], (byte)arg[5]);
							Resourse.Object[ni].setVisible(true);
							arg[6] = 0;
							FlashActionIndex++;
							FlashAction = true;
						}
						// The slot finishes, hiding the sprite, when its animation arg[2] reports
						// completion.
						if (Resourse.Object[ni].circleFrame_once_b(arg[2])) {
							Resourse.Object[ni].setVisible(false);
							arg[0] = 0;
							timeModeArg[index][0] = 0;
						}
						break;
					}
				}
				break;
			case s_setNpcMove_dis:
				for (ni = 0; ni < Resourse.object_length; ni++) {
					if (Resourse.Object[ni].getNpcId() == arg[1]) {
						endPx = arg[2];
						endPy = arg[3];
						if (arg[4] >= 0) {
							Resourse.Object[ni].setAction((byte)arg[4]);
						}
						npcSpeed = arg[5];
						// Speed 0 or below teleports and finishes in one frame.
						if (npcSpeed <= 0) {
							Resourse.Object[ni].setPx(endPx);
							Resourse.Object[ni].setPy(endPy);
							if (arg[6] == 0) {
								MapCam.setCameraXY(endPx - DScreen.SCREEN_WIDTH_MID, endPy - DScreen.SCREEN_HEIGHT_MID);
							}
							Resourse.Object[ni].setVisible(true);
							arg[0] = 0;
							timeModeArg[index][0] = 0;
						} else {
							// Velocity signs are recomputed from the current position every frame,
							// so each axis keeps heading toward its target.
							npcvx = npcSpeed;
							if (Resourse.Object[ni].getPx() - endPx > 0) {
								npcvx = -npcSpeed;
							}
							npcvy = npcSpeed;
							if (Resourse.Object[ni].getPy() - endPy > 0) {
								npcvy = -npcSpeed;
							}
							if (Math.abs(Resourse.Object[ni].getPx()- endPx) <= Math.abs(npcvx)) {
								Resourse.Object[ni].setPx(endPx);
							} else {
								Resourse.Object[ni].setVx(npcvx);
							}
							if (Math.abs(Resourse.Object[ni].getPy()- endPy) <= Math.abs(npcvy)) {
								Resourse.Object[ni].setPy(endPy);
							} else {
								Resourse.Object[ni].setVy(npcvy);
							}
							if (arg[6] == 0) {
								MapCam.setCameraXY(Resourse.Object[ni].getPx() - DScreen.SCREEN_WIDTH_MID,
										Resourse.Object[ni].getPy() - DScreen.SCREEN_HEIGHT_MID);
							}
							
							// The slot finishes only when both axes have snapped to the end point.
							if (Resourse.Object[ni].getPx() == endPx
									&& Resourse.Object[ni].getPy() == endPy) {
								arg[0] = 0;
								timeModeArg[index][0] = 0;
							}
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Scans forward from the row after Event_Index for the next s_setGameMode row; mode 0 returns
	 * to scene play, mode 1 starts a film when allowed, and other rows are passed over.
	 */
	public static void checkGameMode(boolean reset) {
		byte tempTaskLen;
		byte[][] temptaskInfo;
		for (int i = Event_Index + 1; i < Event_Length; i++) {
			if (eventTable[i][0] == s_setGameMode) {
				currGameMode = eventTable[i][1];
				switch (currGameMode) {
				case 0:
					Event_Index = i;
					Hero.showHeroChangeSceneXY(reset);
					CGame.SetGameStatus(Data.GS_GAME_SCENE_LOOP);
					stopScript();
					return;
				case 1:// 如果已经有场景播放了，还有就是非当前场景出现的情况下，将会屏蔽
					// Same layout as mode 1 in checkScript; unlike there, the camera is moved only
					// when the row has conditions.
					tempTaskLen = eventTable[i][3];
					temptaskInfo = new byte[tempTaskLen][2];
					for (int j = 0; j < tempTaskLen; j++) {
						temptaskInfo[j][0] = eventTable[i][j * 2 + 4];
						temptaskInfo[j][1] = eventTable[i][j * 2 + 5];
					}
					if (initModleS(temptaskInfo) && CGame.isFilmOpen(eventTable[i][2])) {
						if (CGame.isHeroFly) {
							Hero.heroForceRun();
                        }
						if(tempTaskLen!=0){
							MapCam.setCameraXY(
									Maths.getDoubltByte(eventTable[i][tempTaskLen * 2 + 4],
											eventTable[i][tempTaskLen * 2
													+ 5]) - DScreen.SCREEN_WIDTH_MID, Maths
											.getDoubltByte(
													eventTable[i][tempTaskLen * 2 + 6],
													eventTable[i][tempTaskLen * 2 + 7]) - DScreen.SCREEN_HEIGHT_MID);
						}
						CGame.SetGameStatus(Data.GS_GAME_FILM_LOOP);
						// Status is set to the film loop and the shutter closes onto that status
						// before the script starts.
						CGame.closeShutter(Data.GS_GAME_FILM_LOOP);
						Event_Index = i;
						runScript();
						return;
					}
					// A refused film makes this row the new start point and the search continues
					// recursively past it.
					Event_Index = i;
					checkGameMode(reset);
					return;
				}
			}
		}
		// No usable row remains, so no event is current.
		Event_Index = -1;
	}

	public static void freeScript() {
		// Drops the loaded events and dialog strings; Event_Index returns to -1 so nothing
		// resumes.
		Event_Index = -1;
		Dialog_Length = 0;
		DialogStr = null;
		Event_Length = 0;
		eventTable = null;
	}

	public static void loadScript() {
		// Names are read once; events are reloaded for each world from the file "e" followed by
		// the world index.
		if (NpcName == null)
			loadData();
		loadEvent("e" + CGame.nowWorldIndex);
		// Must follow loadEvent, since it scans eventTable for NPC setup rows.
		initNpc();
	}

	/**
	 * Sets NPC visibility and placement for the new world from s_initNpc, s_initNpcTmpTask and
	 * s_initNpcFor300k rows.
	 */
	private static void initNpc() {//获得事件
		byte[][] temptaskInfo;
		// Resets the tracker position to -1 on each world load.
		Draw.trackX = -1;
		Draw.trackY = -1;
		for (int i = 0; i < Event_Length; i++) {
			// Layout [op, conditionCount, pairs..., npcId, ...]; the pairs start at byte 2 here,
			// one byte earlier than in dialog or trigger rows.
			if (eventTable[i][0] == s_initNpc) {
				temptaskInfo = new byte[eventTable[i][1]][2];
				for (int j = 0; j < temptaskInfo.length; j++) {
					temptaskInfo[j][0] = eventTable[i][j * 2 + 2];
					temptaskInfo[j][1] = eventTable[i][j * 2 + 3];
				}
				if (initModleS(temptaskInfo))
					getinitNpc(i, temptaskInfo.length * 2, eventTable[i][0]);
			} else {
				// Same layout with placement data after the NPC id; the NPC is shown at that spot
				// when all conditions hold.
				if (eventTable[i][0] == s_initNpcTmpTask) {
					temptaskInfo = new byte[eventTable[i][1]][2];
					for (int j = 0; j < temptaskInfo.length; j++) {
						temptaskInfo[j][0] = eventTable[i][j * 2 + 2];
						temptaskInfo[j][1] = eventTable[i][j * 2 + 3];
					}
					if (initModleS(temptaskInfo)) {
						getinitNpc(i, temptaskInfo.length * 2, eventTable[i][0]);
					}
				}else{
					// Hides every object with the NPC id in byte 1, with no conditions checked.
					if(eventTable[i][0]==s_initNpcFor300k){
						for(int j=0;j<Resourse.object_length;j++){
							if(Resourse.Object[j].getNpcId()==eventTable[i][1]){
								Resourse.Object[j].setVisible(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Len is twice the condition count, so the NPC id sits at Len+2: with one condition the id is
	 * byte 4, x bytes 5-6, y bytes 7-8 and action byte 9.
	 */
	private static void getinitNpc(int i, int Len, int type) {//初始化NPC
		// No break: every object carrying the NPC id is changed.
		for (int j = 0; j < Resourse.object_length; j++) {
			if (Resourse.Object[j].getNpcId() == eventTable[i][Len + 2]) {
				if (type == s_initNpcTmpTask) {
					Resourse.Object[j].setVisible(true);
					Resourse.Object[j].setPxPy(Maths.getDoubltByte(
							eventTable[i][Len + 3], eventTable[i][Len + 4]),
							Maths.getDoubltByte(eventTable[i][Len + 5],
									eventTable[i][Len + 6]),
							eventTable[i][Len + 7]);
				} else {// 其余类型隐藏该Npc
					Resourse.Object[j].setVisible(false);
				}
			}

		}
	}

//================================ 
	public static void initFaceShow(MySprite s, byte face,boolean rScript) {//表情显示
		// The balloon sits 25 pixels left of and 55 pixels above the sprite's position.
		Resourse.Ob_Face.setPxPy(
				s.getPx() - 25,
				s.getPy() - 55,
				face);
		Resourse.Ob_Face.setVisible(true);
		isFaceShow = true;
		isRunScript = rScript;
	}

	/**
	 * Per-frame check for a face balloon started by a script: it ends after one animation pass or
	 * once off camera, and then resumes the script.
	 */
	public static boolean faceShow() {//表情显示
		if (isFaceShow && isRunScript) {
			// Leaving the camera view also ends it, so an off-screen balloon cannot stall the
			// script.
			if (Resourse.Ob_Face.circleFrame_once_b(1) || !Resourse.Ob_Face.CheckInCamera()) {
				Resourse.Ob_Face.setVisible(false);
				runScript();
				isFaceShow = false;
				isRunScript = false;
			}
		}
		return isRunScript;
	}

	/**
	 * Hides a balloon without resuming the script.
	 */
	public static void breakFace() {
		if (isFaceShow) {
			Resourse.Ob_Face.setVisible(false);
			isFaceShow = false;
			isRunScript = false;
		}
	}

	// 迷雾
	public static void initFogShow(int x, int y, byte fog) {//迷雾显示
		// Uses the fog sprite selected by Resourse.FogIndex.
		Resourse.Ob_Fog[Resourse.FogIndex].setPxPy(x, y, fog);
		Resourse.Ob_Fog[Resourse.FogIndex].setVisible(true);
		isFogShow = true;
	}

	/**
	 * Per-frame fog check; it never resumes the script because s_showFog continues at once.
	 */
	public static boolean fogShow() {//迷雾显示
		if (isFogShow) {
			if (Resourse.Ob_Fog[Resourse.FogIndex].circleFrame_once_b(1) || !Resourse.Ob_Fog[Resourse.FogIndex].CheckInCamera()) {
				Resourse.Ob_Fog[Resourse.FogIndex].setVisible(false);
				isFogShow = false;
			}
		}
		return isFogShow;
	}

	/**
	 * Arms moveFilmNpc; npcID here is the index into Resourse.Object.
	 */
	private static void initFilmNpcMove(int npcID, int endx, int endy, int vx, int vy,
			byte camfollow) {//移动NPC
		filmNpcId = npcID;
		filmNpcVx = vx;
		filmNpcVy = vy;
		filmNpcEndX = endx;
		filmNpcEndY = endy;
		filmCameraFollow = camfollow;
		filmNpcMove = true;
	}

	/**
	 * Moves the NPC one step per frame, snapping each axis once within one step of the end, and
	 * resumes the script when both axes arrive.
	 */
	public static boolean moveFilmNpc() {//移动NPC
		if (filmNpcMove) {
			if (Math.abs(Resourse.Object[filmNpcId].getPx()
					- filmNpcEndX) <= Math.abs(filmNpcVx))
				Resourse.Object[filmNpcId].setPx(filmNpcEndX);
			else
				Resourse.Object[filmNpcId].setVx(filmNpcVx);
			if (Math.abs(Resourse.Object[filmNpcId].getPy()
					- filmNpcEndY) <= Math.abs(filmNpcVy))
				Resourse.Object[filmNpcId].setPy(filmNpcEndY);
			else
				Resourse.Object[filmNpcId].setVy(filmNpcVy);
			// camFollow 0 keeps the NPC centered on screen.
			if (filmCameraFollow == 0) {
				MapCam.setCameraXY(Resourse.Object[filmNpcId].getPx() - DScreen.SCREEN_WIDTH_MID,
						Resourse.Object[filmNpcId].getPy() - DScreen.SCREEN_HEIGHT_MID);
			}
			if (Resourse.Object[filmNpcId].getPx() == filmNpcEndX && Resourse.Object[filmNpcId].getPy() == filmNpcEndY) {
				runScript();
				filmNpcMove = false;
			}
		}
		return filmNpcMove;
	}

	/**
	 * Waits for the first sprite recorded by s_setNpcAction_dis to finish one animation pass, then
	 * resumes the script.
	 */
	public static boolean FlashAction() {
		if (FlashAction) {
			if (Resourse.Object[FlashActionID[0]].circleFrame_once_b(1)) {
				runScript();
				FlashAction = false;
			}
		}
		return FlashAction;
	}
	
	/**
	 * Arms actionFilmNpc for the object at this index.
	 */
	private static void initFilmNpcAction(int npcID) {
		filmNpcId = npcID;
		filmNpcAction = true;
	}

	/**
	 * Resumes the script once the object finishes one animation pass; returns true while still
	 * waiting.
	 */
	public static boolean actionFilmNpc() {
		if (filmNpcAction) {
			if (Resourse.Object[filmNpcId].circleFrame_once_b(1)) {
				runScript();
				filmNpcAction = false;
			}
		}
		return filmNpcAction;
	}

	/**
	 * Sets per-member targets and velocities for a scripted hero move, or places members at once
	 * when v is 0.
	 */
	private static void initHeroMove(int endx, int endy, int v, byte dir,
			byte CamFollow, boolean isTalk) {
		filmNpcEndX = endx;
		filmNpcEndY = endy;
		heroDir = dir;
		// While flying only object 0 moves, and the together table makes its target the point
		// itself.
		if (CGame.isHeroFly) {
			heroMoveDxDy = heroTogetherDxDy;
			if (v == 0) {
				Resourse.Object[0].setPx(filmNpcEndX + heroMoveDxDy[0][0]);
				Resourse.Object[0].setPy(filmNpcEndY + heroMoveDxDy[0][1]);
				Resourse.Object[0].setVisible(true);
				if (CamFollow == 0)
					MapCam.setCameraXY(endx - DScreen.SCREEN_WIDTH_MID, endy - DScreen.SCREEN_HEIGHT_MID);
				return;
			}
			// The camera glides with runScript false, so only the hero move resumes the script.
			if (CamFollow == 0) {
				setFilmCamChange(endx, endy, v, false);
			}
			isheroMoveFinish[0] = false;
			int dx = filmNpcEndX + heroMoveDxDy[0][0]
					- Resourse.Object[0].getPx();
			int dy = filmNpcEndY + heroMoveDxDy[0][1]
					- Resourse.Object[0].getPy();
			// Both axes get speed v toward the target; the comparison only changes the order of
			// the assignments here.
			if (Math.abs(dx) < Math.abs(dy)) {
				if (filmNpcEndX + heroMoveDxDy[0][0] < Resourse.Object[0].getPx())
					heroVx[0] = -v;
				else
					heroVx[0] = v;
				if (filmNpcEndY + heroMoveDxDy[0][1] < Resourse.Object[0].getPy())
					heroVy[0] = -v;
				else 
					heroVy[0] = v;
			} else {
				if (filmNpcEndY + heroMoveDxDy[0][1] < Resourse.Object[0].getPy())
					heroVy[0] = -v;
				else
					heroVy[0] = v;
				if (filmNpcEndX + heroMoveDxDy[0][0] < Resourse.Object[0].getPx())
					heroVx[0] = -v;
				else 
					heroVx[0] = v;
			}
		} else {
			// Walking party: talk rows spread members around the point, together rows stack them
			// on it.
			if(isTalk){
				heroMoveDxDy = heroTalkDxDy;
			}else{
				heroMoveDxDy = heroTogetherDxDy;
			}
			// Members in slots 0..Hero.f_Len are placed at point plus their follower offset and
			// turned to their facing.
			if (v == 0) {
				for (int i = 0; i <= Hero.f_Len; i++) {
					Resourse.Object[Hero.f_Id[i]]
							.setPx(filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0]);
					Resourse.Object[Hero.f_Id[i]]
							.setPy(filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1]);
					Resourse.Object[Hero.f_Id[i]].setVisible(true);
					if (heroDir > -1)
						Resourse.Object[Hero.f_Id[i]].setAction(heroDir);
					else
						Resourse.Object[Hero.f_Id[i]].setAction(heroTalkDir[Hero.f_Id[i]]);
				}
				if (CamFollow == 0) {
					MapCam.setCameraXY(endx - DScreen.SCREEN_WIDTH_MID, endy - DScreen.SCREEN_HEIGHT_MID);
				}
				return;
			}
			if (CamFollow == 0) {
				setFilmCamChange(endx, endy, v, false);
			}
			// Target per member is point plus offset: hero at (100,100) heading to (100,50) gets
			// dy=-50 and dx=0, so |dx|<|dy| picks HERO_UP_RUN with vy=-v.
			for (int i = 0; i <= Hero.f_Len; i++) {
				isheroMoveFinish[i] = false;
				int dx = filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0]
						- Resourse.Object[Hero.f_Id[i]].getPx();
				int dy = filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1]
						- Resourse.Object[Hero.f_Id[i]].getPy();
				// The dominant axis picks the run animation: a vertical run when |dx| < |dy|,
				// otherwise a horizontal one.
				if (Math.abs(dx) < Math.abs(dy)) {
					if (filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0] < Resourse.Object[Hero.f_Id[i]].getPx())
						heroVx[i] = -v;
					else
						heroVx[i] = v;
					if (filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1] < Resourse.Object[Hero.f_Id[i]].getPy()) {
						Resourse.Object[Hero.f_Id[i]].setAction(Data.HERO_UP_RUN);
						heroVy[i] = -v;
					} else {
						Resourse.Object[Hero.f_Id[i]].setAction(Data.HERO_DOWN_RUN);
						heroVy[i] = v;
					}
				} else {
					if (filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1] < Resourse.Object[Hero.f_Id[i]].getPy())
						heroVy[i] = -v;
					else
						heroVy[i] = v;
					if (filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0] < Resourse.Object[Hero.f_Id[i]].getPx()) {
						Resourse.Object[Hero.f_Id[i]].setAction(Data.HERO_LEFT_RUN);
						heroVx[i] = -v;
					} else {
						Resourse.Object[Hero.f_Id[i]].setAction(Data.HERO_RIGHT_RUN);
						heroVx[i] = v;
					}
				}
			}
		}
		// Reached only when some movement remains; both v==0 paths return before this.
		isheroMove = true;
	}
	
	/**
	 * Steps each unfinished member one frame toward its target, snapping within one step; when
	 * everyone is done it resumes the script.
	 */
	public static boolean heroMove() {
		if (isheroMove) {
			// Walking party: each member finishes separately and turns to heroDir or its
			// heroTalkDir facing on arrival.
			if (!CGame.isHeroFly) {
				for (int i = 0; i <= Hero.f_Len; i++) {
					if (!isheroMoveFinish[i]) {
						if (Math
								.abs(Resourse.Object[Hero.f_Id[i]]
										.getPx()
										- (filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0])) <= Math
								.abs(heroVx[i]))
							Resourse.Object[Hero.f_Id[i]]
									.setPx(filmNpcEndX + heroMoveDxDy[Hero.f_Id[i]][0]);
						else
							Resourse.Object[Hero.f_Id[i]].setVx(heroVx[i]);
						if (Math.abs(Resourse.Object[Hero.f_Id[i]].getPy()
								- (filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1])) <= Math
								.abs(heroVy[i]))
							Resourse.Object[Hero.f_Id[i]]
									.setPy(filmNpcEndY + heroMoveDxDy[Hero.f_Id[i]][1]);
						else
							Resourse.Object[Hero.f_Id[i]].setVy(heroVy[i]);
						if (Resourse.Object[Hero.f_Id[i]].getPx() == filmNpcEndX
								+ heroMoveDxDy[Hero.f_Id[i]][0]
								&& Resourse.Object[Hero.f_Id[i]].getPy() == filmNpcEndY
										+ heroMoveDxDy[Hero.f_Id[i]][1]) {
							isheroMoveFinish[i] = true;
							if (heroDir > -1)
								Resourse.Object[Hero.f_Id[i]].setAction(heroDir);
							else
								Resourse.Object[Hero.f_Id[i]].setAction(heroTalkDir[Hero.f_Id[i]]);
						}
					}
				}
				// The script resumes only after every slot up to Hero.f_Len has arrived.
				if (checkHeroFinish()) {
					runScript();
					isheroMove = false;
				}
			} else {
				// Flying: only object 0 moves, and its arrival alone resumes the script.
				if (!isheroMoveFinish[0]) {
					if (Math.abs(Resourse.Object[0].getPx()
							- filmNpcEndX) <= Math.abs(heroVx[0]))
						Resourse.Object[0].setPx(filmNpcEndX);
					else
						Resourse.Object[0].setVx(heroVx[0]);
					if (Math.abs(Resourse.Object[0].getPy()
							- filmNpcEndY) <= Math.abs(heroVy[0]))
						Resourse.Object[0].setPy(filmNpcEndY);
					else
						Resourse.Object[0].setVy(heroVy[0]);
					if (Resourse.Object[0].getPx() == filmNpcEndX
							&& Resourse.Object[0].getPy() == filmNpcEndY) {
						isheroMoveFinish[0] = true;
						runScript();
						isheroMove = false;
					}
				}
			}
		}
		return isheroMove;
	}

	/**
	 * True only when slots 0..Hero.f_Len are all finished.
	 */
	private static boolean checkHeroFinish() {
		for (int i = 0; i <= Hero.f_Len; i++) {
			if (!isheroMoveFinish[i])
				return false;
		}
		return true;
	}

	// 摄像机控制
	private static void setFilmCamChange(int endx, int endy, int v,
			boolean runScript) {//摄像机控制
		// Turns a point into a top-left camera corner and clamps it through MapCam before the
		// speed signs are computed.
		int f_camStartX = endx - DScreen.SCREEN_WIDTH_MID;
		f_camStartX = MapCam.filmValidateCameraX(f_camStartX);
		int f_camStartY = endy - DScreen.SCREEN_HEIGHT_MID;
		f_camStartY = MapCam.filmValidateCameraY(f_camStartY);
		f_camEndX = f_camStartX;
		f_camEndY = f_camStartY;
		// Same speed on both axes, signed toward the clamped end.
		f_camVX = v;
		if (f_camEndX - MapCam.getCamX() < 0)
			f_camVX = -v;
		f_camVY = v;
		if (f_camEndY - MapCam.getCamY() < 0)
			f_camVY = -v;
		// True for s_moveCamera, which waits for the camera; false for hero moves, where heroMove
		// resumes the script.
		f_camRunScript = runScript;
		f_camMove = true;
	}

	/**
	 * Steps the camera one frame per axis, snapping once within a step, and resumes the script on
	 * arrival when asked to.
	 */
	public static boolean updateFilmCam() {//摄像机控制
		if (f_camMove) {
			if (Math.abs(MapCam.getCamX() - f_camEndX) <= Math.abs(f_camVX)) {
				MapCam.setCamX( f_camEndX,true );
			}
			else
				MapCam.setCamX( MapCam.getCamX() + f_camVX,true );
			if (Math.abs(MapCam.getCamY() - f_camEndY) <= Math.abs(f_camVY)) {
				MapCam.setCamY( f_camEndY);
			}
			else
				MapCam.setCamY( MapCam.getCamY() + f_camVY);
			if ( MapCam.getCamX() == f_camEndX &&  MapCam.getCamY() == f_camEndY) {
				if (f_camRunScript) {
					runScript();
				}
				f_camMove = false;
			}
		}
		return f_camMove;
	}

	private static void initCamVib(int vibVal,int time) {//摄像机控制
		// The current camera X becomes the rest position restored when shaking stops.
		f_camVib = true;
		f_camVibVal = vibVal;
		f_camVibTime = time;
		f_camEndX =  MapCam.getCamX();
	}

	/**
	 * Shakes the camera horizontally each frame; a finite count resumes the script when it runs
	 * out, while a negative count keeps shaking until a one-byte s_camVibX row clears f_camVib.
	 */
	public static boolean vibCam() {//摄像机控制
		if (f_camVib) {
			// Endless mode: from -1 the offsets go amount, 0, amount, 0 as the count falls.
			if(f_camVibTime<0){
				MapCam.setCamX( f_camEndX + f_camVibVal * (((-f_camVibTime) % 2)),false );
				f_camVibTime--;
				// Wraps the count back to -1 so an endless shake never counts down without bound.
				if(f_camVibTime==-10000)
				f_camVibTime = -1;
			}else{
				// Finite mode: time 2 gives offsets 0, amount, 0 before the rest X is restored.
				MapCam.setCamX( f_camEndX + f_camVibVal * ((f_camVibTime % 2)),false );
				f_camVibTime--;
				if (f_camVibTime < 0) {
					MapCam.setCamX( f_camEndX,true );
					runScript();
					f_camVib = false;
				}
			}
		}
		return f_camVib;
	}
	
	private static void initFlashAction(int time ) {//镜头闪烁
		// flashScreen counts frames against this value; -1 means no end.
		flashTime = time;
		flash = true;
	}

	/**
	 * Counts flash frames and ends a timed flash, resuming the script, but not during multi-mode
	 * playback, where scriptUpdate ends it.
	 */
	public static boolean flashScreen() {//镜头闪烁
		if (flash) {
			// Frames drawn while the shutter is painting are not counted.
			if (!CGame.isPaintShutter) {
                FlashColorIndex++;
            }
			// With flashTime 3 the flash ends on the fourth counted frame, when the index reaches
			// 4.
			if (flashTime!=-1 && FlashColorIndex > flashTime && !runMultiScript) {
				FlashColor = null;
				flash = false;
				FlashAction = false;
				FlashColorIndex = 0;
				runScript();
			}
		}
		return flash;
	}
	
	//waitTime
	public static boolean waitScript() {//计时器
        // Per-frame timer for s_waiting; it also advances any fog started by s_showFog.
        if (waitScript) {
            fogShow();
            // When the count drops below 0 the waiting state is cleared and the script resumes.
            waitScriptTime--;
            if (waitScriptTime < 0) {
                freeScriptWaiting();
                runScript();
            }
        }
        return waitScript;
    }

	public static void resetGameBoolean() {
		// Cancels in-progress timed commands without resuming the script; flash and multi-mode
		// state are left untouched.
		waitScript = false;
		f_camVib = false;
		f_camMove = false;
		f_camRunScript = false;
		isheroMove = false;
		filmNpcMove = false;
		filmNpcAction = false;
		isFaceShow = false;
		isFogShow = false;
		isRunScript = false;
	}
	
//==============基础管理函数

	private static void loadData() {//获得描述
		// Name file layout: three lists, each an unsigned byte count followed by UTF strings,
		// holding NPC, task and world names in that order.
		DataInputStream NameDis;
		int nameNum, k;
		try {
			// An IOException is swallowed, so lists read before the error stay filled and later
			// ones stay null.
			NameDis = new DataInputStream(Util.getInputStream(Data.SCRIPTPATH + "n.hy"));
			nameNum = NameDis.readUnsignedByte();
			NpcName = new String[nameNum];
			for (k = 0; k < nameNum; k++) {
				NpcName[k] = NameDis.readUTF();
			}
			nameNum = NameDis.readUnsignedByte();
			TaskLen = nameNum;
			TaskName = new String[nameNum];
			for (k = 0; k < nameNum; k++) {
                TaskName[k] = NameDis.readUTF();
            }
			nameNum = NameDis.readUnsignedByte();
			WorldName = new String[nameNum];
			for (k = 0; k < nameNum; k++) {
                WorldName[k] = NameDis.readUTF();
            }
			NameDis.close();
			System.gc();
		} catch (IOException e) {}
	}

	private static void loadEvent(String str) {
		// Clears wait, current event and mode first, so nothing from the previous world resumes.
		waitScript = false;
		Event_Index = -1;
		currGameMode = -1;
		System.out.println("导入脚本===" + Data.SCRIPTPATH + str + ".hy");
		DataInputStream EventDis;
		int tmpLength, k;
		try {
			EventDis = new DataInputStream(Util.getInputStream(Data.SCRIPTPATH + str + ".hy"));
			// Layout: enemy list (byte count plus bytes), an int event count, each event as an
			// unsigned length byte (at most 255) plus its bytes, then an int dialog count and UTF
			// strings.
			Hero.enmeyBoxLen = EventDis.readByte();
			Hero.enmeyBox = new byte[Hero.enmeyBoxLen];
			for(int i=0; i<Hero.enmeyBoxLen;i++)
				Hero.enmeyBox[i] = EventDis.readByte();
			Event_Length = EventDis.readInt();
			eventTable = new byte[Event_Length][];
			for (k = 0; k < Event_Length; k++) {
				tmpLength = EventDis.readUnsignedByte();
				eventTable[k] = new byte[tmpLength];
				for (int j = 0; j < tmpLength; j++) {
                    eventTable[k][j] = EventDis.readByte();
                }
			}
			Dialog_Length = EventDis.readInt();
			DialogStr = new String[Dialog_Length];
			for (k = 0; k < Dialog_Length; k++) {
				DialogStr[k] = EventDis.readUTF();
			}
			EventDis.close();
			System.gc();
		} catch (IOException e) {}
	}

	/**
	 * Passes when no listed task is in its listed state; an empty list passes.
	 */
	public static boolean isDoorAcross(byte[][] temptaskInfo) {//判断门
		for (int i = 0; i < temptaskInfo.length; i++) {
			if (CGame.taskState[temptaskInfo[i][0]] == temptaskInfo[i][1])
				return false;
		}
		return true;
	}

	/**
	 * Passes only when every listed task is in its listed state; an empty list passes.
	 */
	public static boolean initModleS(byte[][] temptaskInfo) {//任务判断
		if (temptaskInfo.length == 0)
			return true;
		for (int i = 0; i < temptaskInfo.length; i++) {
			if (CGame.taskState[temptaskInfo[i][0]] != temptaskInfo[i][1])
				return false;
		}
		return true;
	}

	public static void freeScriptWaiting() {// 清理等待状态
		// Clears the wait along with several CGame display and pause fields; the script itself is
		// resumed by the caller.
		Script.waitScript = false;
		CGame.show_img = null;
		Script.showSpriteIndex = 0;
		CGame.blackIndex = 0;
		CGame.black = false;
		CGame.PauseTime = 50;
		CGame.Stop = false;
	}

}
