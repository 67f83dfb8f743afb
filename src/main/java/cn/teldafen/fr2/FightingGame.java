/*
 * Runs a turn-based battle. initFighting builds heroes, enemies, sprites and touch regions, and
 * after that the caller alternates logicFighting and drawFighting each frame. The attackState
 * value, changed through setState, picks which handler runs. The wait state fills action gauges
 * until a hero or enemy is ready, the input states choose an action and a target, and the fight
 * state plays animations and applies hits through initEffect and getAtkVal. Actors share slot
 * indexes: heroes come first in f_Object, enemies start at f_M_Max, and an optional sword sprite
 * sits last. Hit numbers go through a six-slot ring buffer, and keyWin pages through the rewards
 * held in f_WinGet.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

public class FightingGame
{
	/**
	 * Values of attackState, set through setState. logicFighting and drawFighting switch on them
	 * every frame. SET_WAIT advances the action gauges, and each other value handles one input,
	 * menu or animation phase.
	 */
	public static final byte SET_WAIT = -1;
	
	public static final byte SET_HERO = 0;
	
	public static final byte SET_CONSOLE = 1;
	
	public static final byte SET_ENEMY = 2;
	
	public static final byte SET_SKILL = 3;
	
	public static final byte SET_EQU = 4;
	
	public static final byte SET_ITEM = 5;
	
	public static final byte SET_SHOP = 6;
	
	public static final byte SET_FIGHT = 7;
	
	public static final byte SET_ESC = 10;
	
	public static final byte SET_WIN = 11;
	
	public static final byte SET_LOST = 12;
	
	public static final byte SET_KILLALLE = 13;
	
	/**
	 * Values of atkType. Hero actions use 0 to 2, and the negative codes are skills aimed at the
	 * heroes' own side, which getAtkVal treats as heals. Enemy actions use 10 to 12. ATK_WAIT
	 * marks that no action has been chosen yet. getHeroSkillData copies a skill's attack type
	 * straight into atkType, so the skill data must use these same codes.
	 */
	public static final byte H_ATK_PHY = 0;
	
	public static final byte H_ATK_E_ONE = 1;
	
	public static final byte H_ATK_E_ALL = 2;
	
	public static final byte H_ATK_M_ONE = -1;
	
	public static final byte H_ATK_M_ALL = -2;
	
	public static final byte E_ATK_PHY = 10;
	
	public static final byte E_ATK_E_ONE = 11;
	
	public static final byte E_ATK_E_ALL = 12;
	
	public static final byte ATK_WAIT = -100;
	
	/**
	 * Scales the sine and cosine helpers, and shifts enemy life bars left of the sprite origin.
	 */
	public static final int F_R = 15;
	
	/**
	 * Current action code. fightingLogic dispatches on it, and getAtkVal uses it to choose between
	 * the heal, skill, enemy and physical formulas.
	 */
	public static int atkType;
	
	/**
	 * Column of an enemy or boss property row that holds the sprite resource number loaded for
	 * that enemy.
	 */
	private static final byte F_E_PICID = 9;
	
	/**
	 * Number of enemy slots in this fight. Normal fights take it from Maths.Rand(1, 3), and boss
	 * fights take it from F_BOSS_NUM. It also selects the row of f_E_DxDy used for placement.
	 */
	public static int f_E_Max;
	
	/**
	 * Base level for generated enemies. getEnemyPro adds Maths.Rand(-1, 0) to it and clamps the
	 * result to at least 1.
	 */
	public static byte f_Lv;
	
	/**
	 * Hero action gauges stored in pairs: index 2*i is the current fill and 2*i+1 is the threshold
	 * (120 * 40 = 4800). checkHeroCanMove adds the hero's speed each wait frame, and resetMove
	 * zeroes the fill once the hero has acted.
	 */
	public static int[] f_M_Move;
	
	/**
	 * Number of heroes in the party, counted by getUseHero. Hero slots in f_Object and in every
	 * per-hero array run from 0 to f_M_Max - 1.
	 */
	public static int f_M_Max;
	
	/**
	 * Per-hero tag. getUseHero sets each entry to ENEMY_ID, so isSprite is true for every filled
	 * hero slot.
	 */
	public int[] f_H_ID;
	
	/**
	 * All actors drawn in battle: heroes first, then f_E_Max enemies, then the sword sprite when
	 * Equ.swordIndex > 0. The enemy in slot e is f_Object[f_M_Max + e].
	 */
	public static MySprite[] f_Object;
	
	/**
	 * Raw enemy type ids picked by getUseEnemy from Hero.enmeyBox, before the ENEMY_ID flag is
	 * added.
	 */
	public static byte[] F_ENEMY_ID;
	
	/**
	 * Per-effect-slot banner sprites shown above a hit number for baoji, misses and fantan.
	 * F_Result_1 is a second overlay for the same slot. Both share effectIndex with f_Damage and
	 * hide once the number has shown for half its time.
	 */
	MySprite[] F_Result = new MySprite[MAX_EFFECT];
	
	MySprite[] F_Result_1 = new MySprite[MAX_EFFECT];
	
	/**
	 * Loop count passed to circleFrame_once_b for the attacker's animation. The lianji buff sets
	 * it to 2 so the attack plays twice, and the end of each attack resets it to 1.
	 */
	private byte hittime = 1;
	
	/**
	 * Hero and enemy slots saved when a command is opened. The right soft key restores nHeroId and
	 * nEnemyId from them, and they keep the acting hero known while nHeroId is switched to 100 for
	 * all-hero skills.
	 */
	private int preHeroId = -1;
	
	/**
	 * Current enemy target slot. The value 100 means every enemy; the arrow and key code treat any
	 * value at or above f_E_Max the same way.
	 */
	private int nEnemyId = -1;
	
	private int preEnemyId = -1;
	
	/**
	 * Counter cycling from 0 to 15 on each logic frame. f_vibrate >> 3 gives 0 or 1, and >> 3 << 2
	 * gives 0 or 4 pixels, which makes the selection arrows and gauge icons bob.
	 */
	private int f_vibrate = 0;
	
	/**
	 * Resource numbers passed to Resourse.loadSpriteArray for the hit effect, the two banners and
	 * the command console.
	 */
	private static final short F_EFFECT_ID = 224;
	
	private static final short F_Result_ID = 302;
	
	private static final short F_Result_1_ID = 87;
	
	private static final short F_CONSOLE_ID = 200;
	
	public static Image img_FightBG;
	
	/**
	 * Current state, one of the SET_ constants. Write it through setState, which also resets skill
	 * and menu data for the state being entered; only resetMove writes SET_WAIT directly.
	 */
	public static int attackState;
	
	/**
	 * Number of visible rows in the skill list. A hero with fewer skills than this gets the short
	 * layout in drawSetSkill and setState.
	 */
	private final byte skillMax = 3;
	
	/**
	 * Size of the ring buffer of concurrent hit numbers and effects. effectIndex wraps to 0 when
	 * it reaches this size.
	 */
	private static final byte MAX_EFFECT = 6;
	
	/**
	 * Skill id chosen in the skill menu, which is also the index of that skill's sprite in
	 * f_Skill. setState resets it to -1 on entering the wait, console, win and lost states.
	 */
	public int useSkill_ID = -1;
	
	public boolean fightWinBox = false;
	
	private byte newSkillID = -1;
	
	/**
	 * Level-up pages still to show for the hero whose reward page is open. keyWin counts it down
	 * before moving on to the next hero.
	 */
	private byte showLvUpPage = -1;
	
	/**
	 * MP cost of the highlighted skill, set by getSkillInfo. keySetSkill refuses the skill when
	 * current MP is lower, and initHeroSkill subtracts the cost from the caster.
	 */
	private int costMpVal = 0;
	
	public boolean isFail_Need = false;
	
	/**
	 * Frame counter running 1, 2, 0, 1, 2, 0 because logicFighting resets it whenever it reaches a
	 * multiple of 3. The wait state re-sorts draw order only on frames where it equals 1.
	 */
	private int counter = 0;
	
	/**
	 * Next slot of the effect ring buffer, written by initEffect, initFantanEffect and
	 * initBuffNum.
	 */
	private byte effectIndex = 0;
	
	/**
	 * Per-slot flag set when that slot's hit was a baoji. getAtkVal clears it for the slot it is
	 * about to fill.
	 */
	private boolean[] forceAtk = new boolean[MAX_EFFECT];
	
	private MySprite[] f_Effect = new MySprite[MAX_EFFECT];
	
	/**
	 * Per effect slot: [0] is the remaining display frames, starting at showValTime_Max; [1] is
	 * the value shown, negative for heals and -9999 for a miss, which drawFightNum skips; [2] and
	 * [3] are the screen x and y. drawActor counts [0] down and draws the slot while it is 0 or
	 * more.
	 */
	private int[][] f_Damage = new int[MAX_EFFECT][4];
	
	/**
	 * Per-slot flag. When true, drawActor skips that slot's number and banners; getFanTanAtkVal
	 * sets it when the blocked value was not positive.
	 */
	private boolean[] showLoseHP = new boolean[MAX_EFFECT];
	
	/**
	 * Buff codes returned by getAtkBuff and getDEFBuff and matched against the stone property
	 * codes in getBuffPro. buff_NONE means no proc fired.
	 */
	public static short buff_NONE = -1;
	
	public static final short buff_gongji = 0;
	
	public static final short buff_fangyu = 1;
	
	public static final short buff_shengming = 2;
	
	public static final short buff_douqi = 3;
	
	public static final short buff_shanbi = 4;
	
	public static final short buff_sudu = 5;
	
	public static final short buff_baoji = 6;
	
	public static final short buff_zhongdu = 8;
	
	public static final short buff_bingdong = 9;
	
	public static final short buff_fantan = 10;
	
	public static final short buff_lianji = 11;
	
	public static final short buff_fushi = 12;
	
	/**
	 * Per-hero proc chances in percent, rebuilt by getBuffPro and indexed by hero id. Column 0 is
	 * baoji (hero property 6), 1 is p_ESC, 2 lianji, 3 zhongdu, 4 bingdong, 5 fantan and 6 fushi.
	 */
	public static short[][] buff_val = new short[Hero.MAX_HERO][7];
	
	/**
	 * Set once the lost screen has opened the SMS page, so the next keyLost call leaves through
	 * the shutter instead. Entering SET_LOST and reliveHero both clear it.
	 */
	public static boolean trueLost = false;
	
	/**
	 * The first visible skill row, the highlighted row, and the count of learned skills for the
	 * current hero. Rows at or beyond skillCanUseLen are drawn as unknown.
	 */
	private byte skillStart;
	
	private byte skillNow;
	
	private byte skillCanUseLen;
	
	/**
	 * Learned skill ids of the hero last passed to getCanUseSkill, in Hero.HeroSkill_Id order. It
	 * is null when that hero has learned none.
	 */
	public static byte[] HeroSkill_Id_temp;
	
	/**
	 * Remembered skill cursor per hero id: row 0 holds the highlighted index and row 1 the first
	 * visible index. Both are restored when the skill menu reopens.
	 */
	public static byte[][] SkillMemory = new byte[2][Hero.MAX_HERO];
	
	/**
	 * Lifetime of a hit number in frames. The banners hide once the remaining time drops to 15.
	 * Because the drawn y adds the remaining time, the number rises one pixel per frame.
	 */
	private static final byte showValTime_Max = 30;
	
	/**
	 * Last command used per hero id: 2 after a physical attack and 6 after a skill, the same codes
	 * as the console actions.
	 */
	public static byte[] FightMemory = new byte[] { 2, 2, 2, 2, 2, 2 };
	
	/**
	 * Three copies of the flash sprite, reused round robin through flashMIndex for items and
	 * self-targeted skills. heroSkillLogic waits until all three are hidden before applying the
	 * result.
	 */
	public static MySprite[] flashM = new MySprite[3];
	
	private byte flashMIndex = 0;
	
	/**
	 * Growth tables read by loadFightMonsterArray. Each row holds coefficients in columns A, B and
	 * C and a divisor in column N, so a stat at level L is (A*(L-1)^2 + B*(L-1) + C) / N, plus a
	 * bonus from M for every ten levels.
	 */
	public static short[][] SPRITE_AT = null;
	
	public static short[][] SPRITE_DF = null;
	
	public static short[][] SPRITE_HP = null;
	
	public static short[][] SPRITE_MP = null;
	
	public static short[][] SPRITE_EX = null;
	
	/**
	 * Level-one enemy rows indexed by sprite id. As copied into f_E_Pro, column 4 is the miss
	 * chance, 5 the speed, 6 the baoji chance, 7 the gauge threshold, 8 the height, 9 the sprite
	 * resource and 14 the skill percent; columns 0 to 2 are replaced by growth values.
	 */
	private static short[][] F_E_LV1_PRO;
	
	private static short F_E_PRO_MAX;
	
	/**
	 * Item drop table with one row per ten enemy levels and F_E_ITEM_MAX candidate ids in each
	 * row.
	 */
	private static short[][] F_E_ITEM_ID;
	
	private static short F_E_ITEM_MAX;
	
	/**
	 * Which (property, value) pair of the item in use is being shown. heroSkillLogic steps it up
	 * from 0, creating one number per pair, and getAtkVal reads pair entry (2 * medproIndex + 2).
	 */
	public static byte medproIndex = 0;
	
	/**
	 * Sword animation played around hero slot 0's action when Equ.swordIndex > 0. Action 0 plays
	 * before the attack and action 1 after it, and talDISLogic branches on which one has just
	 * finished.
	 */
	public static MySprite Tal_Dis = null;
	
	/**
	 * Last chosen console action, or 5 and 3 when the item or shop shortcut was used.
	 * freeFightingRes resets it to -1.
	 */
	public static byte CurConState = -1;
	
	/**
	 * Item being used on a hero, or -1 when none. Item lookups use CurItemID % 100 as the row of
	 * Hero.ITEM_LIST[3], and resetMove clears the value.
	 */
	public static short CurItemID = -1;
	
	/**
	 * Flag bit 1 << 16 (65536) OR'ed into actor ids. isSprite tests it and getSpriteID masks the
	 * low 16 bits, so 65536 | 5 gives sprite id 5.
	 */
	public static int ENEMY_ID = 1 << 16;
	
	/**
	 * Multiplier applied to every experience reward.
	 */
	public static short EXP_MUL = 1;
	
	/**
	 * Current hero slot. The value 100 means all heroes, for group heals.
	 */
	public static int nHeroId = -1;
	
	/**
	 * Slot of a hero that used an item from the menu, or -1. The SET_ITEM logic step ends that
	 * hero's turn and refreshes its reward preview.
	 */
	public static int isUseItemHero = -1;
	
	/**
	 * Sorts f_Object_Y by sprite y so that actors higher on screen are drawn first and lower ones
	 * cover them; every pair is compared and swapped when out of order. When f_Select is not -1,
	 * that actor is then swapped with the last one held in max. Every caller shown passes -1, so
	 * only the sort runs.
	 */
	private void resetActorH(int f_Select)
	{
		int maxID = 0;
		byte max = 0;
		// The bound covers heroes, enemies and the optional sword slot, matching the length of
		// f_Object.
		for (int i = 0; i < f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0) - 1; i++)
		{
			for (int j = i + 1; j < f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0); j++)
			{
				if (f_Object[f_Object_Y[j]].getPy() < f_Object[f_Object_Y[i]].getPy())
				{
					maxID = i;
					max = f_Object_Y[i];
					f_Object_Y[i] = f_Object_Y[j];
					f_Object_Y[j] = max;
				}
				else
				{
					maxID = j;
					max = f_Object_Y[j];
				}
			}
		}
		if (f_Select != -1)
		{
			for (int j = 0; j < f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0); j++)
			{
				if (f_Select == f_Object_Y[j])
				{
					if (f_Select != max)
					{
						f_Object_Y[j] = max;
						f_Object_Y[maxID] = (byte) f_Select;
					}
				}
			}
		}
	}
	
	/**
	 * Draws actors in f_Object_Y order, then the command icon, the sword, skill sprites, enemy
	 * life bars, the six effect slots with their numbers, hero buff counters and the flashes.
	 * Drawing also moves animation state forward: effects hide after one loop and number timers
	 * count down here, so the drawing rate paces them.
	 */
	private void drawActor(Graphics g)
	{
		
		for (int b = 0; b < f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0); b++)
		{
			// An exception from one actor is printed and does not stop the remaining actors from
			// drawing.
			try
			{
				f_Object[f_Object_Y[b]].drawSprite(g);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		Resourse.F_Zhan.drawSprite(g);
		
		if (Equ.swordIndex > 0)
		{
			Tal_Dis.drawSprite(g);
		}
		for (int b = 0; b < f_Skill.length; b++)
		{
			f_Skill[b].drawSprite(g);
		}
		
		
		// Enemy life bars show only while waiting or choosing an enemy. The bitwise | evaluates
		// both comparisons.
		if (attackState == SET_ENEMY | attackState == SET_WAIT)
		{
			drawEnemyHp(g);
		}
		for (int a = 0; a < MAX_EFFECT; a++)
		{
			if (f_Effect[a].circleFrame_once_b(1))
			{
				f_Effect[a].setVisible(false);
			}
			// A slot draws while its timer is 0 or more. After the timer falls below 0, the slot
			// stays idle until a new hit sets it back to showValTime_Max.
			if (f_Damage[a][0] >= 0)
			{
				if (!showLoseHP[a])
				{
					drawFightNum(g, a);
					F_Result_1[a].drawSprite(g);
					F_Result[a].drawSprite(g);
					f_Damage[a][0]--;
					// After half the lifetime (15 of 30 frames) the banners hide, but the number
					// keeps rising until its timer runs out.
					if (f_Damage[a][0] <= showValTime_Max / 2)
					{
						F_Result[a].setVisible(false);
						F_Result_1[a].setVisible(false);
					}
				}
			}
			f_Effect[a].drawSprite(g);
		}
		// Buff counters are hidden while an attack animation runs.
		for (int b = 0; b < FightingGame.f_M_Max; b++)
		{
			if (attackState != SET_FIGHT)
				drawHeroBuff(g, b);
		}
		for (byte b = 0; b < 3; b++)
		{
			flashM[b].drawSprite(g);
		}
	}
	
	/**
	 * Draws the number for one effect slot. A value of -9999 marks a miss and draws nothing;
	 * values of 0 or below get the heal glyph, and positive values the damage glyph. The y is the
	 * stored y - 50 + remaining frames: a stored y of 200 draws at 180 with 30 frames left and
	 * climbs to 150.
	 */
	private void drawFightNum(Graphics g, int id)
	{
		if (f_Damage[id][1] != -9999)
		{
			if (f_Damage[id][1] <= 0)
			{
				if (medproIndex != 0)
				{
					
				}
				int num = Math.abs(f_Damage[id][1]);
				int posX = f_Damage[id][2];
				int toY = f_Damage[id][3] - 10 * 2 - showValTime_Max;
				drawNum(g, num, posX, f_Damage[id][0] + toY, 17, true);
			}
			else
			{
				int num = Math.abs(f_Damage[id][1]);
				int posX = f_Damage[id][2];
				int toY = f_Damage[id][3] - 10 * 2 - showValTime_Max;
				drawNum(g, num, posX, f_Damage[id][0] + toY, 17, false);
			}
		}
	}
	
	/**
	 * Draw order of the f_Object slots, sorted by resetActorH; it has the same length as f_Object.
	 */
	private byte[] f_Object_Y;
	
	/**
	 * Starts a fight: clears the win box and any error message, selects hero 0 and enemy 0, builds
	 * all fight data through initFightGame, then enters SET_WAIT so the gauges start filling.
	 */
	public void initFighting()
	{
		fightWinBox = false;
		Draw.isErrorMessage = false;
		nEnemyId = 0;
		nHeroId = 0;
		initFightGame();
		
		setState(SET_WAIT);
	}
	
	/**
	 * Clears the screen, draws the actors, then the overlay for the current state. That is the run
	 * bar while waiting or fighting, arrows and a stat panel while choosing, the console, the
	 * skill list, the red and white flashes of the kill-all move, or the win panel.
	 */
	public void drawFighting(Graphics g)
	{
		
		Draw.fillScreen(g, 0x443153);
		
		
		drawActor(g);
		
		
		switch (attackState)
		{
		case SET_WAIT:
			drawFightBGBotton(g);
			drawRunBar(g, 340);
			break;
		case SET_HERO:
			drawSetArrow(g, true, false);
			// Slot 100 (all heroes) has no single stat panel, so the plain bottom bar is drawn
			// instead.
			if (nHeroId > 3)
			{
				drawFightBGBotton(g);
				drawRunBar(g, 340);
				break;
			}
			drawHeroPro(g, useHero[nHeroId]);
			break;
		case SET_CONSOLE:
			f_Console.drawSprite(g);
			break;
		case SET_ENEMY:
			drawSetArrow(g, false, true);
			drawRunBar(g, 20);
			drawEnemyHp_pro(g, nEnemyId);
			break;
		case SET_SKILL:
			drawSetSkill(g, useHero[nHeroId]);
			break;
		case SET_FIGHT:
			drawFightBGBotton(g);
			drawRunBar(g, 340);
			break;
		case SET_KILLALLE:
			// Alternates red and white fills frame by frame while isShan is set, and clears isShan
			// once SIndex passes 8.
			if (isShan)
			{
				if (SIndex % 2 == 0)
				{
					Draw.fillScreen(g, 0xac0000);
				}
				else
				{
					Draw.fillScreen(g, 0xffffff);
				}
				SIndex++;
				if (SIndex > 8)
				{
					isShan = false;
				}
			}
			break;
		case SET_WIN:
			drawWin(g);
			break;
		}
	}
	
	/**
	 * Per-frame logic, skipped entirely while an error message is shown. It advances the bobbing
	 * and frame counters, then runs the handler for attackState. SET_SHOP goes straight back to
	 * hero command input with no action chosen.
	 */
	public void logicFighting()
	{
		if (Draw.isErrorMessage == false)
		{
			f_vibrate++;
			if (f_vibrate > 15)
			{
				f_vibrate = 0;
			}
			counter++;
			if (counter % 3 == 0)
			{
				counter = 0;
			}
			switch (attackState)
			{
			case SET_WAIT:
				waitLogic();
				if (counter == 1)
				{
					resetActorH(-1);
				}
				break;
			case SET_HERO:
				keySetHero();
				break;
			case SET_CONSOLE:
				keyColosle();
				break;
			case SET_ENEMY:
				keySetEnemy();
				break;
			case SET_SKILL:
				keySetSkill();
				break;
			case SET_FIGHT:
				fightingLogic();
				break;
			case SET_WIN:
				keyWin();
				break;
			case SET_LOST:
				keyLost();
				break;
			case SET_SHOP:
				atkType = ATK_WAIT;
				setState(SET_HERO);
				break;
			case SET_EQU:
				talDISLogic();
				break;
			case SET_ITEM:
				// An item used from the menu ends that hero's turn and refreshes its reward
				// preview. Otherwise the menu closed without a use, and the hero chooses again.
				if (isUseItemHero != -1)
				{
					resetMove(preHeroId, true);
					lvReset(isUseItemHero, true);
					isUseItemHero = -1;
				}
				else
				{
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
				break;
			case SET_ESC:
				// Boss fights refuse escape and return to command input. Otherwise escape succeeds
				// when Maths.Rand(0, 100) is above 50, and a failed try spends the hero's turn
				// through resetMove.
				if (CGame.isBossFightingLoop)
				{
					Draw.initErrorMessage("\u65e0\u6cd5\u9003\u8dd1", 0xc2ae58);
					setState(SET_HERO);
				}
				else
				{
					if (Maths.Rand(0, 100) > 50)
					{
						Draw.initErrorMessage("\u6210\u529f\u9003\u8dd1", 0xc2ae58);
						CGame.openShutter(Data.GS_GAME_FIGHT_END);
					}
					else
					{
						Draw.initErrorMessage("\u9003\u8dd1\u5931\u8d25", 0xc2ae58);
						resetMove(preHeroId, true);
					}
				}
				break;
			case SET_KILLALLE:
				skillLogic();
				break;
			}
		}
	}
	
	
	/**
	 * Records one hit in the current effect slot. It plays the hurt pose (action 2, frame 1) on
	 * the target, or on every target when the id is 100, skipping actors in action 3. It gets and
	 * applies the value through getAtkVal, or with isDie shows the enemy's remaining HP and zeroes
	 * it. It then stores the number's screen position, may place the hit sprite, and advances
	 * effectIndex. EnemyHert selects enemies as targets; otherwise heroes are hit or healed.
	 */
	private void initEffect(int HID, int EID, boolean EnemyHert, boolean showEffect, boolean isbuff, boolean isDie)
	{
		int showx, showy;
		if (EnemyHert)
		{
			// a target id of 100 means every enemy is hit
			if (nEnemyId == 100)
			{
				for (int a = 0; a < f_E_Max; a++)
				{
					if (!f_Object[f_M_Max + a].isHide)
					{
						if (f_Object[f_M_Max + a].getAction() != 3)
						{
							f_Object[f_M_Max + a].setAction((byte) 2);
							f_Object[f_M_Max + a].setFrame((byte) 1);
						}
					}
				}
			}
			else
			{
				if (!f_Object[f_M_Max + EID].isHide)
				{
					if (f_Object[f_M_Max + EID].getAction() != 3)
					{
						f_Object[f_M_Max + EID].setAction((byte) 2);
						f_Object[f_M_Max + EID].setFrame((byte) 1);
					}
				}
			}
			// For all-enemy hits the number's position still comes from the EID passed in, so each
			// call places its number over its own enemy.
			showx = f_Object[f_M_Max + EID].getPx();
			showy = f_Object[f_M_Max + EID].getPy();
		}
		else
		{
			if (nHeroId == 100)
			{
				for (int a = 0; a < f_M_Max; a++)
				{
					// Heal actions on a visible caster set no hurt pose on any hero.
					if ((atkType == H_ATK_M_ALL || atkType == H_ATK_M_ONE) && !f_Object[HID].isHide)
					{
					}
					else
					{
						if (isSprite(f_H_ID[a]))
						{
							if (f_Object[a].getAction() != 3)
							{
								f_Object[a].setAction((byte) 2);
								f_Object[a].setFrame((byte) 1);
							}
						}
					}
				}
			}
			else
			{
				if ((atkType != H_ATK_M_ALL && atkType != H_ATK_M_ONE) || f_Object[HID].isHide)
				{
					if (isSprite(f_H_ID[HID]))
					{
						if (f_Object[HID].getAction() != 3)
						{
							f_Object[HID].setAction((byte) 2);
							f_Object[HID].setFrame((byte) 1);
						}
					}
				}
			}
			showx = f_Object[HID].getPx();
			showy = f_Object[HID].getPy();
		}
		// Kill-all path: the remaining HP is shown as damage, then set to 0 and the enemy sprite
		// hidden.
		if (isDie)
		{
			f_Damage[effectIndex][0] = showValTime_Max;
			f_Damage[effectIndex][1] = f_E_Pro[EID][2];
			f_Damage[effectIndex][2] = showx - MapCam.getCamX();
			f_Damage[effectIndex][3] = showy - MapCam.getCamY() - f_E_H[EID] + showValTime_Max;
			if (f_E_Pro[EID][2] > 0)
			{
				f_E_Pro[EID][2] = 0;
				f_Object[f_M_Max + EID].setVisible(false);
			}
		}
		else
		{
			int tmpatk = getAtkVal(HID, EID, isbuff);
			f_Damage[effectIndex][0] = showValTime_Max;
			f_Damage[effectIndex][1] = tmpatk;
			// Hero-side numbers sit 100 pixels above the hero's position, and enemy numbers sit
			// above the enemy's height from f_E_H. For the second pair of an item (medproIndex 1),
			// +50 replaces +30, so that number shows 20 pixels lower and does not cover the first.
			if (EnemyHert == false)
			{
				if ((atkType == H_ATK_M_ALL || atkType == H_ATK_M_ONE) && !f_Object[HID].isHide)
				{
					if (medproIndex == 0)
					{
						f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
						f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - 10 * 10 + showValTime_Max;
					}
					else if (medproIndex == 1)
					{
						f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
						f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - 10 * 10 + 50;
					}
				}
				else
				{
					f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
					f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - 10 * 10 + showValTime_Max;
				}
			}
			else
			{
				f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
				f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - f_E_H[EID] + showValTime_Max;
			}
		}
		// Heal actions on a visible hero place no hit sprite; the flashM sprites already mark the
		// heal.
		if (showEffect)
		{
			if (EnemyHert == false)
			{
				if ((atkType == H_ATK_M_ALL || atkType == H_ATK_M_ONE) && !f_Object[HID].isHide)
				{
					
				}
				else
				{
					f_Effect[effectIndex].setPxPy(showx + 5, showy - 10, (byte) 0);
					f_Effect[effectIndex].setVisible(true);
				}
			}
			else
			{
				f_Effect[effectIndex].setPxPy(showx + 15, showy - 5, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			}
		}
		// Advances the ring. The seventh hit reuses slot 0 even if that slot's number is still
		// showing.
		effectIndex++;
		if (effectIndex >= MAX_EFFECT)
			effectIndex = 0;
	}


	/**
	 * Applies a reflected hit. The attacker gets the hurt pose and takes damage from
	 * getFanTanAtkVal, computed from the blocked value, and a number is queued in the next effect
	 * slot. getAtkVal calls it with EnemyHert true when the defending hero's fantan fired, so the
	 * enemy is the one hurt.
	 */
	private void initFantanEffect(int HID, int EID, boolean EnemyHert, boolean showEffect, int atkVal)
	{
		int showx, showy;
		int tmpatk = 0;
		if (EnemyHert)
		{
			f_Object[f_M_Max + EID].setAction((byte) 2);
			f_Object[f_M_Max + EID].setFrame((byte) 1);
			showx = f_Object[f_M_Max + EID].getPx() + 10;
			showy = f_Object[f_M_Max + EID].getPy();
			tmpatk = getFanTanAtkVal(atkVal, EID, false);
			atkEnemy(EID, tmpatk);
		}
		else
		{
			f_Object[HID].setAction((byte) 2);
			f_Object[HID].setFrame((byte) 1);
			showx = f_Object[HID].getPx() - 10;
			showy = f_Object[HID].getPy();
			tmpatk = getFanTanAtkVal(atkVal, HID, true);
			atkHero(HID, tmpatk);
		}
		
		f_Damage[effectIndex][0] = showValTime_Max;
		f_Damage[effectIndex][1] = tmpatk;
		if (EnemyHert == false)
		{
			f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
			f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - 10 * 10;
		}
		else
		{
			f_Damage[effectIndex][2] = showx - (MapCam.getCamX()) - 20;
			f_Damage[effectIndex][3] = showy - (MapCam.getCamY()) - f_E_H[EID];
		}
		if (showEffect)
		{
			if (EnemyHert == false)
			{
				f_Effect[effectIndex].setPxPy(showx + 5, showy - 10, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			}
			else
			{
				f_Effect[effectIndex].setPxPy(showx + 15, showy - 5, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			}
		}
		effectIndex++;
		if (effectIndex >= MAX_EFFECT)
			effectIndex = 0;
	}
	
	/**
	 * Draws a 30-pixel life bar and up to three buff counters above each living enemy. Bar length
	 * is hp * 30 / max + 1, so 50 of 200 HP draws 8 pixels. Counters come from f_E_Buff columns 1,
	 * 3 and 5 and are packed left to right 16 pixels apart. Boss bars sit 10 pixels higher.
	 */
	private void drawEnemyHp(Graphics g)
	{
		for (int a = 0; a < f_E_Max; a++)
		{
			if (isSprite(f_E_ID[a]) && f_E_Pro[a][2] > 0)
			{
				if (CGame.isBossFightingLoop)
				{
					
					Draw.drawLifeBar(g, f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - F_R - 5, f_Object[f_M_Max + a].getPy() - (MapCam.getCamY()) - f_E_H[a] - 10, 5,
							Data.COLOR_JQS[3], Data.COLOR_JQS[1], f_E_Pro[a][2] * 30 / f_E_HP_MAX[a] + 1, 30);
					for (int index = 0, skip = 0; index < 3; index++)
					{
						if (f_E_Buff[a][index * 2 + 1] > 0)
						{
							Draw.DrawRegion(g, img_Buff, index * 9, 0, 9, 9, Draw.FLIP_NONE,
									skip * 16 + (f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - 11), f_Object[f_M_Max + a].getPy() - (MapCam.getCamY()) - f_E_H[a] - 20);
							Draw.drawNum(g, f_E_Buff[a][index * 2 + 1], f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - 11 + skip * 16 + 7, f_Object[f_M_Max + a].getPy() - (MapCam.getCamY())
									- f_E_H[a] - 20 + 3, 2, 0);
							skip++;
						}
					}
				}
				else
				{
					Draw.drawLifeBar(g, f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - F_R - 5, f_Object[f_M_Max + a].getPy() - (MapCam.getCamY()) - f_E_H[a], 5, Data.COLOR_JQS[3],
							Data.COLOR_JQS[1], f_E_Pro[a][2] * 30 / f_E_HP_MAX[a] + 1, 30);
					for (int index = 0, skip = 0; index < 3; index++)
					{
						if (f_E_Buff[a][index * 2 + 1] > 0)
						{
							Draw.DrawRegion(g, img_Buff, index * 9, 0, 9, 9, Draw.FLIP_NONE,
									skip * 16 + (f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - 11), f_Object[f_M_Max + a].getPy() - (MapCam.getCamY()) - f_E_H[a] - 10);
							Draw.drawNum(g, f_E_Buff[a][index * 2 + 1], f_Object[f_M_Max + a].getPx() - (MapCam.getCamX()) - 11 + skip * 16 + 7, f_Object[f_M_Max + a].getPy() - (MapCam.getCamY())
									- f_E_H[a] - 10 + 3, 2, 0);
							skip++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Enemy offsets from the battle centre (f_X, f_Y), indexed [f_E_Max - 1][slot]; with two
	 * enemies, slot 1 stands at (-124, 36). f_BossXY is indexed by boss sprite id instead of slot.
	 */
	private final short[][][] f_E_DxDy = { { { -70, 22 } }, { { -124, -51 }, { -124, 36 } }, { { -124, -70 }, { -50, -7 }, { -124, 36 } } };
	
	private static short[][] f_BossXY = new short[][] { { -120, 0 }, { -120, 40 }, { -140, -30 }, { -120, 0 }, { -130, 0 }, { -120, 0 }, { -120, 0 }, { -120, 0 }, { -140, 0 }, { -120, 0 },
			{ -120, 0, }, { -120, 0 }, { -140, 0 }, { -120, 0 }, { -120, 0 }, { -120, 0 } };
	
	/**
	 * Hero offsets from the battle centre, indexed [f_M_Max - 1][slot].
	 */
	private final short[][][] f_H_DxDy = { { { 100, 23 } }, { { 106, 64 }, { 100, -11 } }, { { 70, 17 }, { 139, 85 }, { 149, -73 } } };
	
	/**
	 * Per-hero gauge speed, copied from the hero's p_SPE property.
	 */
	public int[] f_M_Speed;
	
	/**
	 * Enemy gauges in pairs like f_M_Move, with thresholds taken from property column 7.
	 */
	private int[] f_E_Move;
	
	private int[] f_E_Speed;
	
	/**
	 * Draws the bobbing target arrows. One arrow marks the selected enemy or hero, or every living
	 * one when the index is at or past the count, as 100 is for all-target actions. Positions
	 * reuse the placement tables relative to the screen centre; bosses use f_BossXY and a smaller
	 * arrow image.
	 */
	private void drawSetArrow(Graphics g, boolean My, boolean Enemy)
	{
		Draw.SetClip(g);
		
		
		if (Enemy)
		{
			int a = 0;
			if (nEnemyId < f_E_Max)
			{
				if (CGame.isBossFightingLoop)
				{
					Draw.DrawRegion(g, Resourse.img_Curr, 0, 0, 14, 11, Draw.FLIP_NONE, f_BossXY[getSpriteID(f_E_ID[nEnemyId])][0] + DScreen.SCREEN_WIDTH_MID - (f_vibrate >> 3 << 2) + 10, f_BossXY[getSpriteID(f_E_ID[nEnemyId])][1]
							+ DScreen.SCREEN_HEIGHT_MID - 35);
				}
				else
				{
					Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, Draw.FLIP_X, f_E_DxDy[f_E_Max - 1][nEnemyId][0] + DScreen.SCREEN_WIDTH_MID - (f_vibrate >> 3 << 2) + 30, f_E_DxDy[f_E_Max - 1][nEnemyId][1]
							+ DScreen.SCREEN_HEIGHT_MID - 35);
				}
			}
			else
			{
				for (a = 0; a < f_E_Max; a++)
				{
					if (isSprite(f_E_ID[a]) && f_E_Pro[a][2] > 0)
					{
						Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, Draw.FLIP_X, f_E_DxDy[f_E_Max - 1][a][0] + DScreen.SCREEN_WIDTH_MID - (f_vibrate >> 3 << 2) + 30, f_E_DxDy[f_E_Max - 1][a][1]
								+ DScreen.SCREEN_HEIGHT_MID - 35);
					}
				}
			}
			
		}
		if (My)
		{
			
			int a = 0;
			if (nHeroId < f_M_Max)
			{
				Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, Draw.FLIP_NONE, f_H_DxDy[f_M_Max - 1][nHeroId][0] + DScreen.SCREEN_WIDTH_MID - (f_vibrate >> 3 << 2) - 40, f_H_DxDy[f_M_Max - 1][nHeroId][1]
						+ DScreen.SCREEN_HEIGHT_MID - 40);
				
			}
			else
			{
				for (a = 0; a < f_M_Max; a++)
				{
					if (isSprite(f_H_ID[a]) && Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
					{
						Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, Draw.FLIP_NONE, f_H_DxDy[f_M_Max - 1][a][0] + DScreen.SCREEN_WIDTH_MID - (f_vibrate >> 3 << 2) - 40, f_H_DxDy[f_M_Max - 1][a][1]
								+ DScreen.SCREEN_HEIGHT_MID - 40);
					}
				}
			}
		}
		
	}
	
	/**
	 * One step of the waiting phase. A win is checked first. Hero gauges then advance, and a full
	 * hero gauge opens command input. Enemy gauges advance only when no hero is ready, and a ready
	 * enemy starts a physical attack, so heroes win ties on the same frame.
	 */
	private void waitLogic()
	{
		if (checkWin())
		{
			setState(SET_WIN);
			return;
		}
		if (checkHeroCanMove())
		{
			if (isSprite(f_H_ID[nHeroId]))
			{
				
				setState(SET_HERO);
				atkType = ATK_WAIT;
			}
		}
		else
		{
			if (checkEnemyCanMove())
			{
				// Action 1 starts the enemy attack animation that fightingLogic watches under
				// E_ATK_PHY.
				if (CGame.isBossFightingLoop && isSprite(f_E_ID[nEnemyId]))
				{
					f_Object[nEnemyId + f_M_Max].setAction((byte) 1);
					atkType = E_ATK_PHY;
					resetActorH(-1);
				}
				else
				{
					if (isSprite(f_E_ID[nEnemyId]))
					{
						f_Object[nEnemyId + f_M_Max].setAction((byte) 1);
						atkType = E_ATK_PHY;
						resetActorH(-1);
					}
				}
				setState(SET_FIGHT);
			}
		}
	}
	
	/**
	 * Rolls procs before a hit and records them in the shared flags read by the damage formulas. A
	 * hero attacker gets at most one proc from getAtkBuff. An enemy attacker first tries its own
	 * baoji chance (property column 6), and only if that fails is the hero's fantan tried.
	 */
	private void initBuffState(boolean isHero, int HID, int EID)
	{
		if (isHero)
		{
			short buff = getAtkBuff(HID);
			if (buff != buff_NONE)
			{
				switch (buff)
				{
				case buff_baoji:
					isBaoji = true;
					// baoji raises attack to 150% in getHeroAtkVal, and the banners mark the hit
					// above the target.
					forceAtk[effectIndex] = true;
					
					F_Result[effectIndex].setPxPy(f_Object[f_M_Max + EID].getPx(), f_Object[f_M_Max + EID].getPy() - 40, (byte) 0);
					F_Result[effectIndex].setVisible(true);
					F_Result_1[effectIndex].setPxPy(f_Object[f_M_Max + EID].getPx(), f_Object[f_M_Max + EID].getPy(), (byte) 0);
					F_Result_1[effectIndex].setVisible(true);
					break;
				case buff_zhongdu:
					// f_E_Buff holds pairs: [0]/[1] are zhongdu percent and turns, [2]/[3]
					// bingdong value and turns, [4]/[5] fushi value and turns. An effect that is
					// still running is not refreshed.
					if (f_E_Buff[EID][1] <= 0)
					{
						f_E_Buff[EID][0] = Hero.BUFF_ZHONGDU_VAL;
						f_E_Buff[EID][1] = Hero.BUFF_ZHONGDU_CD;
					}
					break;
				case buff_bingdong:
					if (f_E_Buff[EID][3] <= 0)
					{
						f_E_Buff[EID][2] = Hero.BUFF_BINGDONG_SPEVAL;
						f_E_Buff[EID][3] = Hero.BUFF_BINGDONG_CDVAL;
					}
					break;
				case buff_lianji:
					// Makes the attack animation loop twice before the turn ends.
					hittime = 2;
					break;
				case buff_fushi:
					if (isSprite(f_E_ID[EID]))
					{
						if (f_E_Buff[EID][5] <= 0)
						{
							f_E_Buff[EID][4] = Hero.BUFF_FUSHI_VAL;
							f_E_Buff[EID][5] = Hero.BUFF_FUSHI_CD;
						}
					}
					break;
				}
			}
		}
		else
		{
			
			if (isSprite(f_E_ID[EID]) && Maths.Rand(0, 100) < f_E_Pro[EID][6])
			{
				isBaoji = true;
				forceAtk[effectIndex] = true;
				F_Result[effectIndex].setPxPy(f_Object[HID].getPx(), f_Object[HID].getPy() - 40, (byte) 0);
				F_Result[effectIndex].setVisible(true);
				F_Result_1[effectIndex].setPxPy(f_Object[HID].getPx() - 60, f_Object[HID].getPy(), (byte) 1);
				F_Result_1[effectIndex].setVisible(true);
			}
			else
			{
				short buff = getDEFBuff(HID);
				switch (buff)
				{
				case buff_fantan:
					// fantan reflects only physical enemy attacks. getAtkVal reads isFantan
					// afterwards to queue the reflected hit.
					if (atkType == E_ATK_PHY)
					{
						F_Result[effectIndex].setPxPy(f_Object[HID].getPx(), f_Object[HID].getPy() - 20, (byte) 2);
						F_Result[effectIndex].setVisible(true);
						F_Result_1[effectIndex].setPxPy(f_Object[HID].getPx() - 20, f_Object[HID].getPy(), (byte) 0);
						F_Result_1[effectIndex].setVisible(true);
						isFantan = true;
					}
					break;
				}
			}
		}
	}

	
	/**
	 * Zeroes one hero's row of buff_val before getBuffPro refills it.
	 */
	public static void cleanBuff_val(int HID)
	{
		for (int a = 0; a < buff_val[HID].length; a++)
		{
			buff_val[HID][a] = 0;
		}
	}
	
	/**
	 * Rebuilds a hero's proc chances. Each inlay slot that is not -1 looks up its stone in
	 * Hero.ITEM_LIST and adds the stone's value to the column matching its property code; stones
	 * with other codes add nothing. Columns 0 and 1 are then copied from hero properties 6 and
	 * p_ESC. HID is a hero id here, not a party slot.
	 */
	public static void getBuffPro(int HID)
	{
		cleanBuff_val(HID);
		for (byte a = 0; a < Hero.InlayNum; a++)
		{
			if (Hero.Inlay_pro != null && Hero.Inlay_pro[HID][a] != -1)
			{
				switch (Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO])
				{
				case buff_zhongdu:
					buff_val[HID][3] += Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL];
					break;
				case buff_bingdong:
					buff_val[HID][4] += Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL];
					break;
				case buff_fantan:
					buff_val[HID][5] += Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL];
					break;
				case buff_lianji:
					buff_val[HID][2] += Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL];
					break;
				case buff_fushi:
					// Each fushi stone adds at most 100, but the sum is not capped: stones of 120
					// and 30 give 130.
					buff_val[HID][6] += Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL] > 100 ? 100 : Hero.ITEM_LIST[Hero.ITEM_Stone_ID][Hero.Inlay_pro[HID][a]][Hero.ITEM_PRO_VAL];
					break;
				}
			}
		}
		buff_val[HID][0] = Hero.f_heroPro[HID][6];
		buff_val[HID][1] = Hero.f_heroPro[HID][Hero.p_ESC];
	}
	
	/**
	 * Rolls the attack procs in the order baoji, lianji, zhongdu, bingdong, fushi, each with a
	 * fresh Maths.Rand(0, 100), and returns the first that succeeds. Later procs get a chance only
	 * when the earlier ones fail, and a chance of 0 does not fire. HID is a party slot mapped
	 * through useHero.
	 */
	private static short getAtkBuff(int HID)
	{
		int randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][0] && buff_val[useHero[HID]][0] > 0)
		{
			return buff_baoji;
		}
		randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][2] && buff_val[useHero[HID]][2] > 0)
		{
			return buff_lianji;
		}
		randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][3] && buff_val[useHero[HID]][3] > 0)
		{
			return buff_zhongdu;
		}
		randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][4] && buff_val[useHero[HID]][4] > 0)
		{
			return buff_bingdong;
		}
		randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][6] && buff_val[useHero[HID]][6] > 0)
		{
			return buff_fushi;
		}
		return buff_NONE;
	}
	
	/**
	 * Rolls the defending hero's fantan chance from column 5, and returns buff_NONE when the roll
	 * fails or the chance is 0.
	 */
	private static short getDEFBuff(int HID)
	{
		int randbuff = Maths.Rand(0, 100);
		if (randbuff <= buff_val[useHero[HID]][5] && buff_val[useHero[HID]][5] > 0)
		{
			return buff_fantan;
		}
		return buff_NONE;
	}
	
	
	/**
	 * Ends an actor's turn. It returns to SET_WAIT directly, bypassing setState so useSkill_ID is
	 * left alone, and clears the item in use. It then zeroes the actor's gauge if the gauge has
	 * reached its threshold; isHero picks which array, and hero slot 1 uses f_M_Move[2] and [3].
	 */
	private void resetMove(int index, boolean isHero)
	{
		attackState = SET_WAIT;
		CurItemID = -1;
		if (isHero)
		{
			if (f_M_Move[index << 1] >= f_M_Move[(index << 1) + 1])
			{
				f_M_Move[index << 1] = 0;
			}
		}
		else
		{
			if (f_E_Move[index << 1] >= f_E_Move[(index << 1) + 1])
			{
				f_E_Move[index << 1] = 0;
			}
		}
	}

	/**
	 * World coordinates of the screen centre when the fight began; every actor's stand position is
	 * an offset from this point.
	 */
	private int f_X;

	private int f_Y;
	
	/**
	 * Plays the animation for atkType each frame. Skills go to heroSkillLogic or enemySkillLogic.
	 * For E_ATK_PHY and the default case (hero physical attack), damage lands whenever
	 * Collision.fightCollision reports the attacker's hit frame. Once the attacker has looped
	 * hittime times, both sides return to idle, the attacker goes home, and a win, loss or next
	 * wait follows.
	 */
	private void fightingLogic()
	{
		switch (atkType)
		{
		case H_ATK_E_ALL:
		case H_ATK_E_ONE:
			heroSkillLogic(true);
			break;
		case H_ATK_M_ALL:
		case H_ATK_M_ONE:
			heroSkillLogic(false);
			break;
		case E_ATK_PHY:
			// Hit timing comes from the enemy attacker's animation, and damage lands on nHeroId,
			// the hero checkEnemyCanMove picked.
			if (Collision.fightCollision(f_Object[f_M_Max + nEnemyId]))
			{
				initEffect(nHeroId, nEnemyId, false, true, true, false);
			}
			if (f_Object[nHeroId].circleFrame_once_b(1))
			{
				hToWait(nHeroId);
			}
			// A loss also ends the enemy animation early.
			if (f_Object[f_M_Max + nEnemyId].circleFrame_once_b(hittime) || checkLost())
			{
				hittime = 1;
				hToWait(nHeroId);
				if ((isSprite(f_E_ID[preEnemyId]) && f_E_Pro[nEnemyId][2] > 0))
				{
					if (CGame.isBossFightingLoop)
					{
						f_Object[preEnemyId + f_M_Max].setPxPy(f_X + (f_BossXY[getSpriteID(f_E_ID[preEnemyId])][0]), f_Y + f_BossXY[getSpriteID(f_E_ID[preEnemyId])][1], (byte) 0);
					}
					else
					{
						f_Object[preEnemyId + f_M_Max].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y + f_E_DxDy[f_E_Max - 1][preEnemyId][1], (byte) 0);
					}
				}
				resetActorH(-1);
				
				if (checkLost())
				{
					setState(SET_LOST);
				}
				else
				{
					resetMove(preEnemyId, false);
				}
			}
			break;
		
		case E_ATK_E_ONE:
		case E_ATK_E_ALL:
			enemySkillLogic(true);
			break;
		default:
			// The default case covers H_ATK_PHY. keySetEnemy moved the hero beside its target, and
			// once the hero's animation is over it is sent back to its stand position below.
			if (Collision.fightCollision(f_Object[nHeroId]))
			{
				initEffect(nHeroId, nEnemyId, true, true, true, false);
			}
			if (f_Object[f_M_Max + nEnemyId].circleFrame_once_b(1))
			{
				eToWait(nEnemyId);
			}
			if (f_Object[nHeroId].circleFrame_once_b(hittime) || checkWin() || f_E_Pro[nEnemyId][2] <= 0)
			{
				hittime = 1;
				eToWait(nEnemyId);
				f_Object[nHeroId].setPxPy(f_X + f_H_DxDy[f_M_Max - 1][nHeroId][0], f_Y + f_H_DxDy[f_M_Max - 1][nHeroId][1], (byte) 0);
				f_Object[nHeroId].setVisible(true);
				// Hero slot 0 with a sword plays Tal_Dis action 1 in SET_EQU, and talDISLogic then
				// checks for a win and ends the turn.
				if (useHero[nHeroId] == 0)
				{
					if (Equ.swordIndex > 0)
					{
						Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 1);
						Tal_Dis.setVisible(true);
						setState(SET_EQU);
					}
					else
					{
						if (checkWin())
						{
							setState(SET_WIN);
						}
						else
						{
							resetMove(preHeroId, true);
						}
					}
				}
				else
				{
					if (checkWin())
					{
						setState(SET_WIN);
					}
					else
					{
						resetMove(preHeroId, true);
					}
				}
				resetActorH(-1);
			}
			break;
		}
	}
	
	/**
	 * Lowers enemy HP (column 2) by val and clears the one-hit proc flags. HP may go below 0 here;
	 * eToWait clamps it to 0 later.
	 */
	private void atkEnemy(int enemyId, int val)
	{
		if (isSprite(f_E_ID[enemyId]))
		{
			f_E_Pro[enemyId][2] -= val;
			isFantan = false;
			isBaoji = false;
			isLianji = false;
		}
	}
	
	/**
	 * Heals a hero by val, capped at the maximum HP in Hero.f_heroPro.
	 */
	private void aidHero(int heroId, int val)
	{
		Hero.n_heroPro[useHero[heroId]][Hero.p_HP] += val;
		if (Hero.n_heroPro[useHero[heroId]][Hero.p_HP] > Hero.f_heroPro[useHero[heroId]][Hero.p_HP])
		{
			Hero.n_heroPro[useHero[heroId]][Hero.p_HP] = Hero.f_heroPro[useHero[heroId]][Hero.p_HP];
		}
	}
	
	/**
	 * Lowers a hero's HP, clamped at 0, and clears the proc flags whether or not the slot is
	 * flagged.
	 */
	private void atkHero(int heroId, int val)
	{
		if (isSprite(f_H_ID[heroId]))
		{
			Hero.n_heroPro[useHero[heroId]][Hero.p_HP] -= val;
			if (Hero.n_heroPro[useHero[heroId]][Hero.p_HP] <= 0)
			{
				Hero.n_heroPro[useHero[heroId]][Hero.p_HP] = 0;
			}
		}
		isBaoji = false;
		isFantan = false;
		isLianji = false;
	}
	
	/**
	 * Runs a hero action after input. showEffect false covers items and skills aimed at heroes: it
	 * waits for every flash to finish one loop, applies the result and ends the turn. showEffect
	 * true covers attack skills: each hit frame damages every living target. When the skill sprite
	 * has looped hittime times, leaves the camera, or its target is down, enemies return to idle
	 * and a win or the next turn follows.
	 */
	private void heroSkillLogic(boolean showEffect)
	{
		if (!showEffect)
		{
			if (CurItemID != -1)
			{
				for (byte a = 0; a < 3; a++)
				{
					if (flashM[a].isVisible())
					{
						if (flashM[a].circleFrame_once_b(1))
						{
							medproIndex = -1;
							// An item row holds two leading entries, then (property, value) pairs,
							// so (length - 2) >> 1 is the number of effects. A length of 6 gives 2
							// numbers, with medproIndex 0 and 1.
							for (int b = 0; b < (Hero.ITEM_LIST[3][CurItemID % 100].length - 2) >> 1; b++)
							{
								medproIndex++;
								initEffect(nHeroId, -1, false, true, false, false);
							}
							flashM[a].setVisible(false);
						}
					}
				}
				if (!flashM[0].isVisible() && !flashM[1].isVisible() && !flashM[2].isVisible())
				{
					// The numbers shown came from getAtkVal. The item itself goes through
					// GMenu.useMedicinal, and one unit is removed from the bag.
					GMenu.useMedicinal(useHero[nHeroId], CurItemID, 1);
					Hero.removeBag(CurItemID, 1, Hero.Bag, Hero.BAG_MAX);
					resetMove(preHeroId, true);
				}
			}
			else
			{
				for (byte a = 0; a < 3; a++)
				{
					if (flashM[a].isVisible())
					{
						if (flashM[a].circleFrame_once_b(1))
						{
							flashM[a].setVisible(false);
						}
					}
				}
				if (!flashM[0].isVisible() && !flashM[1].isVisible() && !flashM[2].isVisible())
				{
					// 100 means "all heroes".
					if (nHeroId == 100)
					{
						for (byte a = 0; a < f_M_Max; a++)
						{
							if (Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
							{
								// For a heal skill, getAtkVal heals each living hero by the skill
								// percent of max HP as initEffect runs.
								initEffect(a, -1, false, true, false, false);
							}
						}
					}
					else
					{
						initEffect(nHeroId, -1, false, true, false, false);
					}
					initHeroSkill(false);
					resetMove(preHeroId, true);
				}
			}
		}
		else
		{
			if (f_Skill[useSkill_ID] != null)
			{
				if (Collision.fightCollision(f_Skill[useSkill_ID]))
				{
					if (nEnemyId == 100)
					{
						for (byte a = 0; a < f_E_Max; a++)
						{
							if (isSprite(f_E_ID[a]) && f_E_Pro[a][2] > 0)
							{
								initEffect(preHeroId, a, true, showEffect, true, false);
							}
						}
					}
					else
					{
						if (isSprite(f_E_ID[nEnemyId]) && f_E_Pro[nEnemyId][2] > 0)
						{
							initEffect(preHeroId, nEnemyId, true, showEffect, true, false);
						}
					}
					
				}
				if (nEnemyId == 100)
				{
					// && binds tighter than ||, so checkWin alone is also enough to end the skill.
					if (f_Skill[useSkill_ID].isVisible() && f_Skill[useSkill_ID].circleFrame_once_b(hittime) || checkWin())
					{
						hittime = 1;
						if (atkType == H_ATK_E_ALL)
						{
							for (int a = 0; a < f_E_Max; a++)
							{
								eToWait(a);
							}
						}
						else
						{
							eToWait(nEnemyId);
						}
						initHeroSkill(false);
						if (useHero[nHeroId] == 0)
						{
							if (Equ.swordIndex > 0)
							{
								Tal_Dis.setPxPy(f_Object[f_E_Max + f_M_Max].getPx(), f_Object[f_E_Max + f_M_Max].getPy(), (byte) 1);
								Tal_Dis.setVisible(true);
								setState(SET_EQU);
							}
							else
							{
								if (checkWin())
								{
									setState(SET_WIN);
								}
								else
								{
									resetMove(preHeroId, true);
								}
							}
						}
						else
						{
							if (checkWin())
							{
								setState(SET_WIN);
							}
							else
							{
								resetMove(preHeroId, true);
							}
						}
					}
				}
				else
				{
					if (f_Skill[useSkill_ID].isVisible() && f_Skill[useSkill_ID].circleFrame_once_b(hittime) || !f_Skill[useSkill_ID].CheckInCamera() || checkWin() || f_E_Pro[nEnemyId][2] <= 0)
					{
						hittime = 1;
						if (atkType == H_ATK_E_ALL)
						{
							for (int a = 0; a < f_E_Max; a++)
							{
								eToWait(a);
							}
						}
						else
						{
							eToWait(nEnemyId);
						}
						initHeroSkill(false);
						if (useHero[nHeroId] == 0)
						{
							if (Equ.swordIndex > 0)
							{
								Tal_Dis.setPxPy(f_Object[f_E_Max + f_M_Max].getPx(), f_Object[f_E_Max + f_M_Max].getPy(), (byte) 1);
								Tal_Dis.setVisible(true);
								setState(SET_EQU);
							}
							else
							{
								if (checkWin())
								{
									setState(SET_WIN);
								}
								else
								{
									resetMove(preHeroId, true);
								}
							}
						}
						else
						{
							if (checkWin())
							{
								setState(SET_WIN);
							}
							else
							{
								resetMove(preHeroId, true);
							}
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Runs an enemy skill animation. At hit frames each targeted hero (nHeroId, or all when it is
	 * 100) takes a hit, except under E_ATK_E_ALL. Heroes return to idle as their hurt loop ends.
	 * When the enemy has looped hittime times, it moves home and a loss or the next wait follows.
	 */
	private void enemySkillLogic(boolean showEffect)
	{
		
		if (Collision.fightCollision(f_Object[f_M_Max + preEnemyId]))
		{
			for (byte a = 0; a < f_M_Max; a++)
			{
				if (nHeroId == 100 || nHeroId == a)
				{
					if (atkType != E_ATK_E_ALL)
					{
						if (isSprite(f_H_ID[a]) && Hero.n_heroPro[0][Hero.p_HP] > 0)
						{
							initEffect(a, preEnemyId, false, showEffect, true, false);
						}
					}
				}
			}
		}
		if (atkType == E_ATK_E_ALL)
		{
			for (int a = 0; a < f_M_Max; a++)
			{
				if (f_Object[a].circleFrame_once_b(1))
				{
					hToWait(a);
				}
			}
		}
		else
		{
			if (f_Object[useHero[nHeroId]].circleFrame_once_b(1))
			{
				hToWait(nHeroId);
			}
		}
		if (f_Object[f_M_Max + preEnemyId].circleFrame_once_b(hittime))
		{
			hittime = 1;
			if (atkType == E_ATK_E_ALL)
			{
				for (int a = 0; a < f_M_Max; a++)
				{
					hToWait(a);
				}
			}
			else
			{
				hToWait(nHeroId);
			}
			if (isSprite(f_E_ID[preEnemyId]))
			{
				f_Object[preEnemyId + f_M_Max].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y + f_E_DxDy[f_E_Max - 1][preEnemyId][1], (byte) 0);
			}
			else
			{
				f_Object[preEnemyId + f_M_Max].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y + f_E_DxDy[f_E_Max - 1][preEnemyId][1], (byte) 0);
			}
			
			
			if (checkLost())
			{
				setState(SET_LOST);
			}
			else
			{
				if (Hero.n_heroPro[0][Hero.p_HP] >= 0)
					resetMove(preEnemyId, false);
			}
		}
		
	}
	
	/**
	 * Input while a hero's turn is open. With no action yet (ATK_WAIT), each key mask opens one
	 * command: target choice for a physical attack, the skill list, the item menu, the shop menu,
	 * an SMS page, or escape; each hides the command icon. After an item or self-targeted skill,
	 * touching the marked hero confirms and touching another moves the mark. The left soft key
	 * also confirms, and the right one cancels back to commands.
	 */
	private void keySetHero()
	{

		if (atkType == ATK_WAIT)
		{

			if ((CGame.IsKeyPressed(524288)))
			{
				// Saved so the right soft key can restore the selection if the player backs out.
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = H_ATK_PHY;
				setState(SET_ENEMY);
				Resourse.F_Zhan.setVisible(false);
			}
			else if (CGame.IsKeyPressed(1048576))
			{
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = ATK_WAIT;
				setState(SET_SKILL);
				Resourse.F_Zhan.setVisible(false);
			}
			else if (CGame.IsKeyPressed(4194304))
			
			{
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				CurConState = 5;
				atkType = ATK_WAIT;
				setState(SET_ITEM);
				Resourse.F_Zhan.setVisible(false);
				GMenu.setGMenuState(GMenu.GMENU_TYPE_FITEM);
			}
			else if (CGame.IsKeyPressed(8388608))
			{
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = ATK_WAIT;
				Resourse.F_Zhan.setVisible(false);
				setState(SET_SHOP);
				CurConState = 3;
				GMenu.setGMenuState(GMenu.GMENU_TYPE_FSHOP);
				CGame.isShop = true;
			}
			else if (CGame.IsKeyPressed(2097152))
			{
				Resourse.F_Zhan.setVisible(false);
				atkType = ATK_WAIT;
				CGame.interSmsPage(-7, true);
			}
			else if (CGame.IsKeyPressed(16777216))
			{
				atkType = ATK_WAIT;
				setState(SET_ESC);
				Resourse.F_Zhan.setVisible(false);
			}
			
		}
		else
		{
			if ((CGame.IsKeyPressed(33554432)))
			{
				
				if (KeyPad.ifChoose)
				{
					// With nHeroId at 100 (all heroes), any hero touch confirms.
					if (nHeroId < f_M_Max)
					{
						if (nHeroId == KeyPad.P_KEY_INDEX)
						{
							if (CurItemID != -1)
							{
								// Item use shows a flash over the hero, and medproIndex is set to
								// -1 so heroSkillLogic counts effects from 0.
								flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(), f_Object[nHeroId].getPy() - 30, (byte) 0);
								flashM[flashMIndex].setVisible(true);
								flashMIndex++;
								if (flashMIndex > 2)
									flashMIndex = 0;
								medproIndex = -1;
								setState(SET_FIGHT);
							}
							else
							{
								initHeroSkill(true);
								setState(SET_FIGHT);
							}
						}
						else
						{
							nHeroId = KeyPad.P_KEY_INDEX;
							setState(SET_HERO);
						}
					}
					else
					{
						if (CurItemID != -1)
						{
							flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(), f_Object[nHeroId].getPy() - 30, (byte) 0);
							flashM[flashMIndex].setVisible(true);
							flashMIndex++;
							if (flashMIndex > 2)
								flashMIndex = 0;
							medproIndex = -1;
							setState(SET_FIGHT);
						}
						else
						{
							initHeroSkill(true);
							setState(SET_FIGHT);
						}
					}
					KeyPad.ifChoose = false;
				}
			}
			else if ((CGame.IsKeyPressed(CGame.DK_SOFT_RIGHT)))
				
			{
				if (CurItemID != -1)
				{
					nHeroId = preHeroId;
					nEnemyId = preEnemyId;
					CurItemID = -1;
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
				else
				{
					nHeroId = preHeroId;
					nEnemyId = preEnemyId;
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
			}
			else if ((CGame.IsKeyPressed(CGame.DK_SOFT_LEFT)))
				
			{
				if (CurItemID != -1)
				{
					flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(), f_Object[nHeroId].getPy() - 30, (byte) 0);
					flashM[flashMIndex].setVisible(true);
					flashMIndex++;
					if (flashMIndex > 2)
						flashMIndex = 0;
					medproIndex = -1;
					setState(SET_FIGHT);
				}
				else
				{
					initHeroSkill(true);
					setState(SET_FIGHT);
				}
			}
		}
	}
	
	/**
	 * Input while choosing an enemy. Touching the marked enemy confirms: a physical attack moves
	 * the hero 35 or 40 pixels right of the target, and a skill starts through initHeroSkill. Hero
	 * 0 with a sword first plays Tal_Dis action 0 in SET_EQU. Touching another enemy moves the
	 * mark, and with an all-enemy index any touch confirms. FightMemory and SkillMemory record the
	 * command.
	 */
	private void keySetEnemy()
	{
		if (CGame.IsKeyPressed(67108864))
		{
			System.out.println("选中怪1");
			if (KeyPad.ifChoose)
			{
				System.out.println("nEnemyId==" + nEnemyId);
				if (nEnemyId < f_E_Max)
				{
					// Touch regions are numbered with heroes first, so enemy e is region f_M_Max +
					// e, as set in loadFightingObject.
					if (nEnemyId == KeyPad.P_KEY_INDEX - f_M_Max)
					{
						// An item aimed at an enemy runs as a single-target skill.
						if (CurItemID != -1)
						{
							atkType = H_ATK_E_ONE;
						}
						switch (atkType)
						{
						case H_ATK_PHY:
							if (useHero[nHeroId] == 0)
							{
								if (Equ.swordIndex > 0)
								{
									// Slot f_M_Max + f_E_Max holds the idle sword sprite, which is
									// hidden while Tal_Dis plays.
									f_Object[f_M_Max + f_E_Max].setVisible(false);
									Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 0);
									Tal_Dis.setVisible(true);
									setState(SET_EQU);
								}
								else
								{
									f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 35, f_Object[f_M_Max + nEnemyId].getPy() + 10, (byte) 1);
									setState(SET_FIGHT);
								}
							}
							else
							{
								f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 40, f_Object[f_M_Max + nEnemyId].getPy() + 10, (byte) 1);
								setState(SET_FIGHT);
							}
							FightMemory[useHero[nHeroId]] = 2;
							break;
						case H_ATK_E_ONE:
						case H_ATK_E_ALL:
							if (useHero[nHeroId] == 0)
							{
								if (isSprite(f_H_ID[nHeroId]))
								{
									if (Equ.swordIndex > 0)
									{
										f_Object[f_M_Max + f_E_Max].setVisible(false);
										Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 0);
										Tal_Dis.setVisible(true);
										setState(SET_EQU);
									}
									else
									{
										initHeroSkill(true);
										setState(SET_FIGHT);
									}
								}
							}
							else
							{
								initHeroSkill(true);
								setState(SET_FIGHT);
							}
							FightMemory[useHero[nHeroId]] = 6;
							SkillMemory[0][useHero[nHeroId]] = skillNow;
							SkillMemory[1][useHero[nHeroId]] = skillStart;
							break;
						}
						KeyPad.ifChoose = false;
					}
					else
					{
						nEnemyId = KeyPad.P_KEY_INDEX - f_M_Max;
						setState(SET_ENEMY);
						KeyPad.ifChoose = false;
					}
				}
				else
				{
					{
						if (useHero[nHeroId] == 0)
						{
							if (isSprite(f_H_ID[nHeroId]))
							{
								if (Equ.swordIndex > 0)
								{
									f_Object[f_M_Max + f_E_Max].setVisible(false);
									Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 0);
									Tal_Dis.setVisible(true);
									setState(SET_EQU);
								}
								else
								{
									initHeroSkill(true);
									setState(SET_FIGHT);
								}
							}
						}
						else
						{
							initHeroSkill(true);
							setState(SET_FIGHT);
						}
						FightMemory[useHero[nHeroId]] = 6;
						SkillMemory[0][useHero[nHeroId]] = skillNow;
						SkillMemory[1][useHero[nHeroId]] = skillStart;
					}
					KeyPad.ifChoose = false;
				}
			}
			else
			{
				setState(SET_ENEMY);
			}
			
		}
		else if ((CGame.IsKeyPressed(CGame.DK_SOFT_RIGHT)))
			
		{
			if (isSprite(f_H_ID[nHeroId]))
			{
				nHeroId = preHeroId;
				nEnemyId = preEnemyId;
				CurItemID = -1;
				atkType = ATK_WAIT;
				setState(SET_HERO);
			}
		}
		else if ((CGame.IsKeyPressed(CGame.DK_SOFT_LEFT)))
			
		{
			if (CurItemID != -1)
			{
				atkType = H_ATK_E_ONE;
			}
			switch (atkType)
			{
			case H_ATK_PHY:
				if (useHero[nHeroId] == 0)
				{
					if (Equ.swordIndex > 0)
					{
						f_Object[f_M_Max + f_E_Max].setVisible(false);
						Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 0);
						Tal_Dis.setVisible(true);
						setState(SET_EQU);
					}
					else
					{
						f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 35, f_Object[f_M_Max + nEnemyId].getPy() + 10, (byte) 1);
						setState(SET_FIGHT);
					}
				}
				else
				{
					f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 40, f_Object[f_M_Max + nEnemyId].getPy() + 10, (byte) 1);
					setState(SET_FIGHT);
				}
				
				FightMemory[useHero[nHeroId]] = 2;
				break;
			case H_ATK_E_ONE:
			case H_ATK_E_ALL:
				if (useHero[nHeroId] == 0)
				{
					if (isSprite(f_H_ID[nHeroId]))
					{
						if (Equ.swordIndex > 0)
						{
							f_Object[f_M_Max + f_E_Max].setVisible(false);
							Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(), f_Object[f_M_Max + f_E_Max].getPy(), (byte) 0);
							Tal_Dis.setVisible(true);
							setState(SET_EQU);
						}
						else
						{
							initHeroSkill(true);
							setState(SET_FIGHT);
						}
					}
					
				}
				else
				{
					initHeroSkill(true);
					setState(SET_FIGHT);
				}
				
				FightMemory[useHero[nHeroId]] = 6;
				SkillMemory[0][useHero[nHeroId]] = skillNow;
				SkillMemory[1][useHero[nHeroId]] = skillStart;
				break;
			}
		}
	}
	
	/**
	 * Shows the victory banner while f_WinPage is -1, and after that the reward box while pages
	 * remain.
	 */
	private void drawWin(Graphics g)
	{
		if (Draw.isErrorMessage == false)
		{
			if (f_WinPage < 0)
			{
				Draw.drawUIbg(g, 240, DScreen.SCREEN_HEIGHT_MID - Data.FONT_SPACE - 6, 160, (Data.FONT_SPACE + 6) << 1, 0);
				Draw.drawString(g, "\u6218\u6597\u80dc\u5229", DScreen.SCREEN_WIDTH_MID, DScreen.SCREEN_HEIGHT_MID, g.HCENTER | g.VCENTER, 0xc2ae58);
			}
			else
			{
				if (f_WinPage < f_WinPageMax)
				{
					CGame.drawFightBox(g);
				}
			}
		}
	}
	
	/**
	 * Pages through rewards on touch or key once CGame.keyFightBox accepts. Pages 0 to f_M_Max - 1
	 * show each hero's experience, followed by its level-up pages. Page f_M_Max shows money. Later
	 * pages show item drops, with amount 1 in boss fights and Maths.Rand(1, 3) otherwise. Past the
	 * last page the fight ends.
	 */
	private void keyWin()
	{
		if ((KeyPad.touchScreen() || CGame.IsKeyPressed(196640)) && CGame.keyFightBox())
		{
			if (showLvUpPage > 0)
			{
				// Each level-up page raises the shown level by one, so a hero gaining two levels
				// sees L+1 and then L+2.
				f_LV_INIT[f_WinPage]++;
				CGame.initFightLvUpBox(useHero[f_WinPage], f_LV_INIT[f_WinPage]);
				newSkillID = getNewSkill(useHero[f_WinPage], f_LV_INIT[f_WinPage]);
				showLvUpPage--;
			}
			else
			{
				f_WinPage++;
				if (f_WinPage < f_M_Max)
				{
					CGame.initExpBox(useHero[f_WinPage], f_WinGet[f_WinPage]);
					// The count of levels gained comes from lvReset, through Hero.checklvUpHero.
					if (f_WinLvPage[f_WinPage] > 0)showLvUpPage = f_WinLvPage[f_WinPage];
				}
				else if (f_WinPage == f_M_Max)
				{
					CGame.initMoneyBox(f_WinGet[f_WinPage]);
				}
				else if (f_WinPage < f_WinPageMax)
				{
					if (CGame.isBossFightingLoop)
					{
						CGame.initPriseBox2(f_WinGet[f_WinPage], 1);
					}
					else
					{
						CGame.initPriseBox2(f_WinGet[f_WinPage], Maths.Rand(1, 3));
					}
				}
				else
				{
					CGame.openShutter(Data.GS_GAME_FIGHT_END);
				}
			}
		}
	}
	
	/**
	 * Returns -1 for every hero and level.
	 */
	private byte getNewSkill(int H_ID, byte lv)
	{
		return -1;
	}
	
	/**
	 * One-hit proc flags. initBuffState sets them, and atkEnemy or atkHero clears them once the
	 * hit lands. isBaoji raises attack to 150% in both damage formulas.
	 */
	private static boolean isLianji = false;
	
	private static boolean isBaoji = false;
	
	private static boolean isFantan = false;
	
	/**
	 * Handles a defeat. If the boss fight was meant to be lost, every hero's HP is refilled and
	 * the fight leaves through CGame.openShutter(14). Otherwise, if SMS is on and the page has not
	 * yet been offered, it opens once. Any other case leaves through CGame.openShutter(13).
	 */
	private void keyLost()
	{
		if (isNeedFail())
		{
			for (int a = 0; a < f_M_Max; a++)
			{
				Hero.n_heroPro[useHero[a]][Hero.p_HP] = Hero.f_heroPro[useHero[a]][Hero.p_HP];
			}
			isFail_Need = false;
			CGame.openShutter(14);
		}
		else
		{
			if (CGame.smsOn && trueLost == false && CGame.showSMS)
			{
				trueLost = true;
				CGame.interSmsPage(-2, true);
			}
			else
				CGame.openShutter(13);
		}
	}

	/**
	 * Restores the fight after a revive: clears trueLost, ends the pending enemy turn, refills
	 * every hero's HP and MP, rebuilds the reward previews, puts heroes in action 0 and shows the
	 * sword again.
	 */
	public void reliveHero()
	{
		trueLost = false;
		resetMove(preEnemyId, false);
		for (int a = 0; a < f_M_Max; a++)
		{
			// hToWait zeroed f_WinGet for fallen heroes, so their share is refilled here from the
			// saved copy in f_WinGetExp.
			f_WinGet[a] = f_WinGetExp[a];
			Hero.n_heroPro[useHero[a]][Hero.p_HP] = Hero.f_heroPro[useHero[a]][Hero.p_HP];
			Hero.n_heroPro[useHero[a]][Hero.p_MP] = Hero.f_heroPro[useHero[a]][Hero.p_MP];
			f_WinGetExp[a] = f_WinGet[a];
		}

		for (int a = 0; a < f_M_Max; a++)
		{
			lvReset(a, false);

			f_Object[a].setAction((byte) 0);
		}
		if (Equ.swordIndex > 0)
		{
			f_Object[f_M_Max + f_E_Max].setVisible(true);
		}
	}
	
	/**
	 * Reward list: entries 0 to f_M_Max - 1 are experience per hero, entry f_M_Max is money, and
	 * any item ids appended by getEnemyPro or getBossPro follow. f_WinPageMax is its length.
	 */
	private int[] f_WinGet;
	
	/**
	 * Levels each hero would gain from its shown experience.
	 */
	private byte[] f_WinLvPage;
	
	/**
	 * Each hero's level at the start of the rewards, raised one page at a time by keyWin.
	 */
	private byte[] f_LV_INIT;
	
	/**
	 * Refreshes one hero slot's reward preview. A living hero gets its saved experience, the
	 * levels that would gain, and its current level; a fallen hero gets zeros and earns nothing.
	 * heroActoin also returns the sprite to action 0.
	 */
	public void lvReset(int Hero_ID, boolean heroActoin)
	{
		if (Hero.n_heroPro[useHero[Hero_ID]][Hero.p_HP] > 0)
		{
			f_WinGet[Hero_ID] = f_WinGetExp[Hero_ID];
			f_WinLvPage[Hero_ID] = (byte) (Hero.checklvUpHero(useHero[Hero_ID], f_WinGet[Hero_ID]));
			f_LV_INIT[Hero_ID] = Hero.getLV(useHero[Hero_ID]);
		}
		else
		{
			f_WinGet[Hero_ID] = 0;
			f_WinLvPage[Hero_ID] = 0;
			f_LV_INIT[Hero_ID] = 0;
		}
		if (heroActoin)
			f_Object[Hero_ID].setAction((byte) 0);
	}
	
	/**
	 * Counts the learned skills of hero H_ID (Skill_Pro SKILL_GET equal to 1) and copies their ids
	 * into a new HeroSkill_Id_temp in list order. Two passes are used so the array can be sized
	 * first. For skills {4, 7, 9} with 7 and 9 learned, it stores {7, 9} and returns 2; with none
	 * learned it returns 0 and leaves the array null.
	 */
	public static byte getCanUseSkill(int H_ID)
	{
		if (HeroSkill_Id_temp != null)
			HeroSkill_Id_temp = null;
		byte skillLength_temp = 0;
		byte skillLength = (byte) Hero.HeroSkill_Id[H_ID].length;
		for (byte a = 0; a < skillLength; a++)
		{
			if (Hero.Skill_Pro[Hero.HeroSkill_Id[H_ID][a]][Hero.SKILL_GET] == 1)
			{
				skillLength_temp++;
			}
		}
		if (skillLength_temp > 0)
		{
			HeroSkill_Id_temp = new byte[skillLength_temp];
			skillLength_temp = 0;
			for (byte a = 0; a < skillLength; a++)
			{
				if (Hero.Skill_Pro[Hero.HeroSkill_Id[H_ID][a]][Hero.SKILL_GET] == 1)
				{
					HeroSkill_Id_temp[skillLength_temp] = Hero.HeroSkill_Id[H_ID][a];
					skillLength_temp++;
				}
			}
			return skillLength_temp;
		}
		else
			return 0;
	}
	
	/**
	 * Loads the highlighted skill's id and MP cost and passes both to Hero.getSkillInfo for the
	 * info text. The cost is the hero's MP at its level times a percent read at column
	 * SKILL_COST_MP - 1, shifted by the skill's SKILL_STATE value, divided by 100: 200 MP and 15
	 * give 30.
	 */
	private void getSkillInfo()
	{
		
		if (HeroSkill_Id_temp == null)
		{
			useSkill_ID = -1;
			costMpVal = 0;
		}
		else
		{
			useSkill_ID = HeroSkill_Id_temp[skillNow];
			
			costMpVal = Hero.proVal(Hero.heroLv[useHero[nHeroId]], useHero[nHeroId], Hero.p_MP) * Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE] + Hero.SKILL_COST_MP - 1] / 100;
		}
		Hero.getSkillInfo(useSkill_ID, costMpVal);
	}
	
	/**
	 * Draws the skill menu: up to skillMax rows starting at skillStart, with the highlighted row
	 * in a different fill, unlearned rows as the unknown label, and the info text for a learned
	 * highlighted skill. Fewer skills than skillMax are drawn 47 pixels apart from y 131;
	 * otherwise rows are 67 apart from y 61.
	 */
	private void drawSetSkill(Graphics g, int H_ID)
	{
		Draw.SetClip(g);
		
		Draw.drawBox(g, 197, 33, 246, 294, 6, 280412, 3090, 2867654);
		
		
		Draw.drawBox(g, 210, 233, 220, 78, 6, 280412, 3090, 2867654);
		
		if (Hero.HeroSkill_Id[H_ID].length < skillMax)
		{
			for (int a = skillStart; a < skillStart + Hero.HeroSkill_Id[H_ID].length; a++)
			{
				if (skillNow == a)
				{
					Draw.drawBox(g, 233, (a - skillStart) * 47 + 128 + 3, 160, 24, 11, 2679240, 3090, 0);
				}
				else
				{
					Draw.drawBox(g, 233, (a - skillStart) * 47 + 128 + 3, 160, 24, 11, 2679240, 276549, 0);
				}
				// Learned skills come first in HeroSkill_Id_temp, so rows at or beyond
				// skillCanUseLen have no learned skill to name.
				if (a >= skillCanUseLen)
				{
					Draw.drawHZ(g, Resourse.hzkIndex[Data._未知技能], 313, (a - skillStart) * 47 + 146, skillNow == a ? 0xffffff : 0xc2ae58, -1, g.HCENTER | g.VCENTER);
				}
				else
				{
					Draw.drawHZ(g, Hero.Skill_Name[HeroSkill_Id_temp[a]], 313, (a - skillStart) * 47 + 150, skillNow == a ? 0xffffff : 0xc2ae58, -1, g.HCENTER | g.BOTTOM);
				}
			}
		}
		else
		{
			for (int a = skillStart; a < skillStart + skillMax; a++)
			{
				if (skillNow == a)
				{
					Draw.drawBox(g, 233, (a - skillStart) * 67 + 58 + 3, 160, 24, 11, 2679240, 3090, 0);
				}
				else
				{
					Draw.drawBox(g, 233, (a - skillStart) * 67 + 58 + 3, 160, 24, 11, 2679240, 276549, 0);
				}
				if (a >= skillCanUseLen)
				{
					Draw.drawHZ(g, Resourse.hzkIndex[Data._未知技能], 313, (a - skillStart) * 67 + 76, skillNow == a ? 0xffffff : 0xc2ae58, -1, g.HCENTER | g.VCENTER);
				}
				else
				{
					Draw.drawHZ(g, Hero.Skill_Name[HeroSkill_Id_temp[a]], 313, (a - skillStart) * 67 + 80, skillNow == a ? 0xffffff : 0xc2ae58, -1, g.HCENTER | g.BOTTOM);
				}
			}
		}
		
		
		Draw.SetClip(g);
		
		if (skillNow < skillCanUseLen)
		{
			for (int a = 0; a < Hero.SKILL_INFO.length; a++)
			{
				Draw.drawString(g, Hero.SKILL_INFO[a], DScreen.SCREEN_WIDTH_MID, ((246 - Data.FONT_SIZE_H_MID) + a * 27), g.HCENTER | g.TOP, 0xc2ae58);
			}
		}
		
	}
	
	/**
	 * Touching the highlighted row uses that skill, and touching another row highlights it. The
	 * left soft key uses the highlighted skill and the right one goes back to commands. Use fails
	 * with a message when the skill is unlearned or MP is below costMpVal.
	 */
	private void keySetSkill()
	{
		if ((CGame.IsKeyPressed(134217728)))
		{
			if (KeyPad.ifChoose)
			{
				System.out.println("选中某个技能");
				if (skillNow == (byte) KeyPad.P_KEY_INDEX)
				{
					if (skillNow < skillCanUseLen)
					{
						if (Hero.n_heroPro[useHero[nHeroId]][Hero.p_MP] < costMpVal)
							Draw.initErrorMessage("\u9b54\u6cd5\u4e0d\u8db3", 0xff0000);
						else
							getHeroSkillData();
					}
					else
					{
						Draw.initErrorMessage("\u6280\u80fd\u5c1a\u672a\u4e60\u5f97", 0xff0000);
					}
				}
				else
				{
					skillNow = (byte) KeyPad.P_KEY_INDEX;
					if (skillNow < skillCanUseLen)
						getSkillInfo();
				}
				KeyPad.ifChoose = false;
			}
		}
		else if ((CGame.IsKeyPressed(CGame.DK_SOFT_RIGHT)))
			
		{
			nHeroId = preHeroId;
			nEnemyId = preEnemyId;
			atkType = ATK_WAIT;
			setState(SET_HERO);
		}
		else if ((CGame.IsKeyPressed(CGame.DK_SOFT_LEFT)))
			
		{
			if (skillNow < skillCanUseLen)
			{
				if (Hero.n_heroPro[useHero[nHeroId]][Hero.p_MP] < costMpVal)
					Draw.initErrorMessage("\u9b54\u6cd5\u4e0d\u8db3", 0xff0000);
				else
					getHeroSkillData();
			}
			else
			{
				Draw.initErrorMessage("\u6280\u80fd\u5c1a\u672a\u4e60\u5f97", 0xff0000);
			}
		}
	}
	
	/**
	 * Commits the highlighted skill: copies its attack type into atkType and opens target choice,
	 * on heroes for heal skills and on enemies for attack skills, with 100 standing for all.
	 */
	private void getHeroSkillData()
	{
		atkType = Hero.Skill_Pro[useSkill_ID][Hero.SKILL_ATK_TYPE];
		preHeroId = nHeroId;
		preEnemyId = nEnemyId;
		switch (atkType)
		{
		case H_ATK_M_ALL:
			nHeroId = 100;
			setState(SET_HERO);
			break;
		
		case H_ATK_M_ONE:
			nHeroId = preHeroId;
			setState(SET_HERO);
			break;
		case H_ATK_E_ONE:
			nEnemyId = preEnemyId;
			setState(SET_ENEMY);
			break;
		case H_ATK_E_ALL:
			nEnemyId = 100;
			setState(SET_ENEMY);
			break;
		}
	}
	
	/**
	 * Computes and applies one hit for the current effect slot, by atkType. Heals and items give a
	 * negative amount, and attack skills scale hero damage. Enemy physical attacks miss (-9999) on
	 * the hero's p_ESC roll and may trigger fantan. Hero physical attacks miss on the enemy's
	 * column-4 roll. Values above 1 get a random 90 to 110 percent spread.
	 */
	private int getAtkVal(int hID, int eID, boolean buff)
	{
		int atkVal = 0;
		forceAtk[effectIndex] = false;
		switch (atkType)
		{
		case H_ATK_M_ONE:
		case H_ATK_M_ALL:
			int tmpAtkVal = 0;
			if (CurItemID != -1)
			{
				switch (Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1) + 2])
				{
				case Hero.p_RE_HP:
					// An item restores the missing HP or MP, capped at the item's value: missing
					// 80 with a value of 50 shows -50.
					tmpAtkVal = (Hero.f_heroPro[useHero[hID]][Hero.p_HP] - Hero.n_heroPro[useHero[hID]][Hero.p_HP]);
					break;
				case Hero.p_RE_MP:
					tmpAtkVal = (Hero.f_heroPro[useHero[hID]][Hero.p_MP] - Hero.n_heroPro[useHero[hID]][Hero.p_MP]);
					break;
				default:
					break;
				}
				if (tmpAtkVal > Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1) + 2 + 1])
				{
					tmpAtkVal = Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1) + 2 + 1];
				}
				atkVal = -tmpAtkVal;
			}
			else
			{
				// A skill heal restores the missing HP, capped at max HP times the skill percent.
				// With max 400, missing 150 and 25 percent, it heals 100, applied at once through
				// aidHero.
				tmpAtkVal = (Hero.f_heroPro[useHero[hID]][Hero.p_HP] - Hero.n_heroPro[useHero[hID]][Hero.p_HP]);
				if (tmpAtkVal > (
						Hero.f_heroPro[useHero[hID]][Hero.p_HP] * Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE] + Hero.SKILL_HIT_VAL - 1] / 100))
				{
					tmpAtkVal = (Hero.f_heroPro[useHero[hID]][Hero.p_HP] * Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE] + Hero.SKILL_HIT_VAL - 1] / 100);
				}
				atkVal = -tmpAtkVal;
				aidHero(hID, -atkVal);
			}
			break;
		case H_ATK_E_ONE:
		case H_ATK_E_ALL:
			// The skill value is added to 100 as a percent: base damage 50 with value 20 gives 50
			// * 120 / 100 = 60 before the spread.
			atkVal = getHeroAtkVal(buff, hID, eID) * (Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE] + Hero.SKILL_HIT_VAL - 1] + 100) / 100;
			if (atkVal > 1)
			{
				atkVal = Maths.Rand(90, 110) * atkVal / 100;
			}
			atkEnemy(eID, atkVal);
			break;

		
		case E_ATK_PHY:
			
			if (isSprite(f_H_ID[hID]))
			{
				if (Maths.Rand(0, 100) < Hero.f_heroPro[useHero[hID]][Hero.p_ESC])
				{
					atkVal = -9999;
					F_Result[effectIndex].setPxPy(f_Object[hID].getPx(), f_Object[hID].getPy() - 10 * 3, (byte) 1);
					F_Result[effectIndex].setVisible(true);
					
					F_Result_1[effectIndex].setPxPy(f_Object[hID].getPx() - 20, f_Object[hID].getPy(), (byte) 0);
					F_Result_1[effectIndex].setVisible(true);
				}
				else
				{
					atkVal = getEnemyAtkVal(buff, hID, eID);
					if (atkVal > 1)
					{
						atkVal = Maths.Rand(90, 110) * atkVal / 100;
					}
				}
			}
			// isFantan was set by initBuffState inside getEnemyAtkVal. The enemy takes the
			// reflected hit, and the hero still takes the attack unless it missed.
			if (isFantan)
			{
				initFantanEffect(hID, eID, true, true, atkVal);
				eToWait(eID);
			}
			if (atkVal != -9999)
				atkHero(hID, atkVal);
			break;
		case E_ATK_E_ONE:
		case E_ATK_E_ALL:
			if (isSprite(f_E_ID[eID]))
			{
				atkVal = getEnemyAtkVal(buff, hID, eID) * f_E_Pro[eID][14] / 100;
			}
			else
			{
				atkVal = getEnemyAtkVal(buff, hID, eID);
			}
			if (atkVal > 1)
			{
				atkVal = Maths.Rand(90, 110) * atkVal / 100;
			}
			atkHero(hID, atkVal);
			break;
		default:
			if (isSprite(f_E_ID[eID]))
			{
				if (Maths.Rand(0, 100) < f_E_Pro[eID][4])
				{
					atkVal = -9999;
					F_Result[effectIndex].setPxPy(f_Object[f_M_Max + eID].getPx(), f_Object[hID].getPy() - 10 * 4, (byte) 1);
					F_Result[effectIndex].setVisible(true);
					F_Result_1[effectIndex].setPxPy((f_Object[f_M_Max + eID].getPx() - 60 >= 0 ? f_Object[f_M_Max + eID].getPx() - 60 : 0), f_Object[f_M_Max + eID].getPy(), (byte) 1);
					F_Result_1[effectIndex].setVisible(true);
				}
				else
				{
					atkVal = getHeroAtkVal(buff, hID, eID);
				}
			}
			if (atkVal > 1)
			{
				atkVal = Maths.Rand(90, 110) * atkVal / 100;
			}
			// A miss (-9999) or a zero value deals no damage.
			if (atkVal > 0)
				atkEnemy(eID, atkVal);
			break;
		}
		return atkVal;
	}
	
	/**
	 * Reports a boss fight meant to be lost: true when NeedFail is 1 in a boss fight and some
	 * enemy with a nonzero max HP still has HP left. Once set, isFail_Need stays true until
	 * keyLost clears it.
	 */
	public boolean isNeedFail()
	{
		for (int a = 0; a < f_E_ID.length; a++)
		{
			
			if (f_E_HP_MAX[a] != 0 && f_E_Pro[a][2] != 0)
			{
				if (NeedFail == 1 && f_E_HP_MAX[a] != 0 && CGame.isBossFightingLoop)
				{
					isFail_Need = true;
					return isFail_Need;
				}
			}
		}
		return isFail_Need;
	}
	
	/**
	 * Hero damage is atk * atk / (atk + enemy defence), at least 1. Attack 100 against defence 50
	 * gives 66, and with baoji (attack 150) gives 112. Procs are rolled first when buff is true.
	 * The result is 0 when the enemy slot lacks the actor flag.
	 */
	private int getHeroAtkVal(boolean buff, int H_ID, int E_ID)
	{
		if (buff)
			initBuffState(true, H_ID, E_ID);
		int atk = 0;
		int val = 0;
		if (isSprite(f_H_ID[H_ID]))
		{
			atk = Hero.f_heroPro[useHero[H_ID]][Hero.p_ATK];
			if (isBaoji)
				atk = atk * 150 / 100;
			
		}
		if (isSprite(f_E_ID[E_ID]))
		{
			if (atk > 0)
			{
				val = atk * atk / (atk + f_E_Pro[E_ID][1]);
				if (val <= 0)
				{
					val = 1;
				}
				showLoseHP[effectIndex] = false;
			}
			else
			{
				showLoseHP[effectIndex] = false;
				val = 1;
			}
		}
		return val;
	}
	
	/**
	 * Same formula for an enemy's column-0 attack against the hero's p_DEF: 80 against 20 gives
	 * 64.
	 */
	private int getEnemyAtkVal(boolean buff, int H_ID, int E_ID)
	{
		if (buff)
			initBuffState(false, H_ID, E_ID);
		int atk = 0;
		int val = 0;
		if (isSprite(f_E_ID[E_ID]))
		{
			atk = f_E_Pro[E_ID][0];
			if (isBaoji)
			{
				atk = atk * 150 / 100;
			}
		}
		if (isSprite(f_H_ID[H_ID]))
		{
			if (atk > 0)
			{
				val = atk * atk / (atk + Hero.f_heroPro[useHero[H_ID]][Hero.p_DEF]);
				if (val <= 0)
				{
					val = 1;
				}
				showLoseHP[effectIndex] = false;
			}
			else
			{
				showLoseHP[effectIndex] = false;
				val = 1;
			}
		}
		
		return val;
	}
	
	/**
	 * Reflected damage. Against a hero it uses the defence formula with p_DEF; against an enemy it
	 * is BUFF_FANTAN_VAL percent of the blocked value. Either way it is at least 1. A blocked
	 * value of 0 or below gives 1 and sets showLoseHP so no number is drawn.
	 */
	private int getFanTanAtkVal(int atk, int ID, boolean isHero)
	{
		int val;
		if (atk > 0)
		{
			if (isHero)
				val = atk * atk / (Hero.f_heroPro[ID][Hero.p_DEF] + atk);
			else
				val = atk * Hero.BUFF_FANTAN_VAL / 100;
			if (val <= 0)
			{
				val = 1;
			}
			showLoseHP[effectIndex] = false;
		}
		else
		{
			showLoseHP[effectIndex] = true;
			val = 1;
		}
		return val;
	}

	/**
	 * True when no flagged enemy has HP above 0, which includes the case of no enemies at all.
	 */
	private boolean checkWin()
	{
		for (int a = 0; a < f_E_Max; a++)
		{
			if (isSprite(f_E_ID[a]))
			{
				if (f_E_Pro[a][2] > 0)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Loss depends on hero slot 0 alone; other heroes falling does not end the fight.
	 */
	private boolean checkLost()
	{
		return Hero.n_heroPro[useHero[0]][Hero.p_HP] <= 0;
	}
	
	/**
	 * Steps from nowEnemy in direction nextTend, wrapping at both ends, until it finds an enemy
	 * with HP above 0, and selects it. It needs at least one such enemy for the loop to end.
	 */
	private void checkNextEnemy(int nowEnemy, int nextTend)
	{
		while (f_E_Pro[nowEnemy][2] <= 0)
		{
			nowEnemy += nextTend;
			if (nowEnemy < 0)
			{
				nowEnemy = (byte) (f_E_Max - 1);
			}
			else if (nowEnemy > f_E_Max - 1)
			{
				nowEnemy = 0;
			}
		}
		nEnemyId = nowEnemy;
	}
	
	/**
	 * Hero counterpart of checkNextEnemy. It needs at least one party hero with HP above 0 for the
	 * loop to end.
	 */
	private void checkNextHero(int nowHero, int nextTend)
	{
		while (Hero.n_heroPro[useHero[nowHero]][Hero.p_HP] <= 0)
		{
			nowHero += nextTend;
			if (nowHero < 0)
			{
				nowHero = (byte) (f_M_Max - 1);
			}
			else if (nowHero > f_M_Max - 1)
			{
				nowHero = 0;
			}
		}
		nHeroId = nowHero;
	}
	
	/**
	 * Adds speed to each living hero's gauge, or a quarter of it while f_M_Buff[a][3] is positive,
	 * and returns true for the first full gauge, making that hero current and targeting the first
	 * living enemy. Speed 120 against the 4800 threshold fills in 40 frames from empty. On
	 * filling, zhongdu damage of f_M_Buff[a][0] percent of max HP is applied; a hero it kills is
	 * skipped, and the fight is lost if that was slot 0.
	 */
	private boolean checkHeroCanMove()
	{
		for (byte a = 0; a < f_M_Max; a++)
		{
			if (isSprite(f_H_ID[a]) && Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
			{
				if (f_M_Buff[a][3] <= 0)
				{
					f_M_Move[a << 1] += f_M_Speed[a];
				}
				else
				{
					f_M_Move[a << 1] += f_M_Speed[a] / 4;
				}
				
				if (f_M_Move[a << 1] >= f_M_Move[(a << 1) + 1])
				{
					// Clamped so the hero's run-bar icon stops at the end of the bar.
					f_M_Move[a << 1] = f_M_Move[(a << 1) + 1];
					if (f_M_Buff[a][1] > 1)
					{
						initBuffNum(f_Object[a], true, Hero.f_heroPro[useHero[a]][Hero.p_HP] * f_M_Buff[a][0] / 100, false, a);
						Hero.n_heroPro[useHero[a]][Hero.p_HP] -= Hero.f_heroPro[useHero[a]][Hero.p_HP] * f_M_Buff[a][0] / 100;
						f_M_Buff[a][1]--;
						if (Hero.n_heroPro[useHero[a]][Hero.p_HP] <= 0)
						{
							Hero.n_heroPro[useHero[a]][Hero.p_HP] = 0;
							f_M_Buff[a][0] = 0;
							f_M_Buff[a][1] = 0;
							f_Object[a].setAction((byte) 3);
							if (checkLost())
							{
								setState(SET_LOST);
								return false;
							}
							continue;
						}
					}
					// Counts down turn columns 3, 5, 7, 9 and 11. Column 1 is counted only when
					// zhongdu damage is dealt above.
					for (int b = 0; b < 6; b++)
					{
						if (f_M_Buff[a][b * 2 + 1] > 0 && b != 0)
						{
							f_M_Buff[a][b * 2 + 1]--;
						}
					}
					if (f_M_Move[a << 1] >= f_M_Move[((a << 1) + 1)])
					{
						nHeroId = a;
						preHeroId = nHeroId;
						checkNextEnemy(0, 1);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Enemy counterpart. Gauges grow by speed, or by BUFF_BINGDONG_SPEVAL percent of it while
	 * bingdong turns remain, and the turn counters tick on every wait frame rather than on a full
	 * gauge. A full gauge applies zhongdu damage, which can kill the enemy or win the fight.
	 * Otherwise the target is the first living hero found from Maths.Rand(0, f_M_Max - 1) onward.
	 */
	private boolean checkEnemyCanMove()
	{
		for (byte a = 0; a < f_E_Max; a++)
		{
			if (isSprite(f_E_ID[a]) && f_E_Pro[a][2] > 0)
			{
				if (f_E_Buff[a][3] <= 0)
				{
					f_E_Move[a << 1] += f_E_Speed[a];
				}
				else
				{
					f_E_Move[a << 1] += f_E_Speed[a] * Hero.BUFF_BINGDONG_SPEVAL / 100;
				}
				for (int b = 0; b < 6; b++)
				{
					if (f_E_Buff[a][b * 2 + 1] > 0 && b != 0)
					{
						f_E_Buff[a][b * 2 + 1]--;
					}
				}
				
				if (f_E_Move[a << 1] >= f_E_Move[(a << 1) + 1])
				{
					f_E_Move[a << 1] = f_E_Move[(a << 1) + 1];
					if (f_E_Buff[a][1] > 0)
					{
						initBuffNum(f_Object[f_M_Max + a], false, f_E_HP_MAX[a] * f_E_Buff[a][0] / 100, false, a);
						f_E_Pro[a][2] -= f_E_HP_MAX[a] * f_E_Buff[a][0] / 100;
						f_E_Buff[a][1]--;
						if (f_E_Pro[a][2] <= 0)
						{
							f_E_Pro[a][2] = 0;
							f_Object[f_M_Max + a].setVisible(false);
							f_E_Buff[a][0] = 0;
							f_E_Buff[a][1] = 0;
							if (checkWin())
							{
								setState(SET_WIN);
								return false;
							}
							continue;
						}
					}
					nEnemyId = a;
					preEnemyId = nEnemyId;
					preHeroId = -1;
					checkNextHero(Maths.Rand(0, f_M_Max - 1), 1);
					preHeroId = nHeroId;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Moves the highlight around the command console with four direction key masks, and confirms
	 * with a fifth mask, treating the console sprite's action number as the chosen command. With
	 * CGame.showSMS set the console uses actions 7 to 12; otherwise it uses 2 to 6 plus 12. The
	 * right soft key returns to hero command input.
	 */
	private void keyColosle()
	{
		if (CGame.showSMS)
		{
			if (CGame.IsKeyPressed(4112))
			{
				switch (f_Console.getAction())
				{
				case 10:
					f_Console.setAction((byte) 7);
					break;
				default:
					f_Console.setAction((byte) 11);
					break;
				}
			}
			else if (CGame.IsKeyPressed(8256))
			{
				switch (f_Console.getAction())
				{
				case 11:
					f_Console.setAction((byte) 7);
					break;
				default:
					f_Console.setAction((byte) 10);
					break;
				}
			}
			else if (CGame.IsKeyPressed(16388))
			{
				switch (f_Console.getAction())
				{
				case 8:
					if (CGame.showSMS)
						f_Console.setAction((byte) 12);
					break;
				case 9:
					f_Console.setAction((byte) 7);
					break;
				case 12:
					break;
				default:
					f_Console.setAction((byte) 8);
					break;
				}
			}
			else if (CGame.IsKeyPressed(33024))
			{
				switch (f_Console.getAction())
				{
				case 8:
					f_Console.setAction((byte) 7);
					break;
				case 12:
					f_Console.setAction((byte) 8);
					break;
				default:
					f_Console.setAction((byte) 9);
					break;
				}
			}
			else
			{
				if (CGame.IsKeyPressed(196640))
				{
					preHeroId = nHeroId;
					preEnemyId = nEnemyId;
					CurConState = f_Console.getAction();
					switch (f_Console.getAction())
					{
					case 11:
						atkType = ATK_WAIT;
						setState(SET_SKILL);
						break;
					case 7:
						atkType = H_ATK_PHY;
						setState(SET_ENEMY);
						break;
					case 10:
						atkType = ATK_WAIT;
						setState(SET_ITEM);
						GMenu.setGMenuState(GMenu.GMENU_TYPE_FITEM);
						break;
					case 8:
						atkType = ATK_WAIT;
						setState(SET_SHOP);
						GMenu.setGMenuState(GMenu.GMENU_TYPE_FSHOP);
						CGame.isShop = true;
						break;
					case 9:
						atkType = ATK_WAIT;
						setState(SET_ESC);
						break;
					case 12:
						atkType = ATK_WAIT;
						CGame.interSmsPage(-7, true);
						break;
					
					}
				}
				else if (CGame.IsKeyPressed(CGame.DK_SOFT_RIGHT))
				{
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
				
			}
			
		}
		else
		{
			if (CGame.IsKeyPressed(4112))
			{
				switch (f_Console.getAction())
				{
				case 5:
					f_Console.setAction((byte) 2);
					break;
				default:
					f_Console.setAction((byte) 6);
					break;
				}
			}
			else if (CGame.IsKeyPressed(8256))
			{
				switch (f_Console.getAction())
				{
				case 6:
					f_Console.setAction((byte) 2);
					break;
				default:
					f_Console.setAction((byte) 5);
					break;
				}
			}
			else if (CGame.IsKeyPressed(16388))
			{
				switch (f_Console.getAction())
				{
				case 3:
					if (CGame.showSMS)
						f_Console.setAction((byte) 12);
					break;
				case 4:
					f_Console.setAction((byte) 2);
					break;
				case 12:
					break;
				default:
					f_Console.setAction((byte) 3);
					break;
				}
			}
			else if (CGame.IsKeyPressed(33024))
			{
				switch (f_Console.getAction())
				{
				case 3:
					f_Console.setAction((byte) 2);
					break;
				case 12:
					f_Console.setAction((byte) 3);
					break;
				default:
					f_Console.setAction((byte) 4);
					break;
				}
			}
			else
			{
				if (CGame.IsKeyPressed(196640))
				{
					preHeroId = nHeroId;
					preEnemyId = nEnemyId;
					CurConState = f_Console.getAction();
					switch (f_Console.getAction())
					{
					case 2:
						atkType = H_ATK_PHY;
						setState(SET_ENEMY);
						break;
					case 6:
						atkType = ATK_WAIT;
						setState(SET_SKILL);
						skillNow = SkillMemory[0][useHero[nHeroId]];
						skillStart = SkillMemory[1][useHero[nHeroId]];
						break;
					case 5:
						atkType = ATK_WAIT;
						setState(SET_ITEM);
						GMenu.setGMenuState(GMenu.GMENU_TYPE_FITEM);
						break;
					case 3:
						atkType = ATK_WAIT;
						setState(SET_SHOP);
						GMenu.setGMenuState(GMenu.GMENU_TYPE_FSHOP);
						CGame.isShop = true;
						break;
					case 4:
						atkType = ATK_WAIT;
						setState(SET_ESC);
						break;
					case 12:
						atkType = ATK_WAIT;
						CGame.interSmsPage(-7, true);
						break;
					
					}
				}
				else if (CGame.IsKeyPressed(CGame.DK_SOFT_RIGHT))
				{
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
				
			}
		}
	}
	
	/**
	 * Single entry point for state changes: stores the state, then runs its setup. Entering
	 * SET_SKILL restores the hero's remembered cursor, rebuilds the learned list and info text,
	 * and lays out the KeyPad.P_KEY7 touch regions: one row region below skillMax skills,
	 * otherwise three, plus the two soft keys. SET_WIN and SET_LOST reset the result data.
	 */
	public void setState(int state)
	{
		attackState = state;
		switch (attackState)
		{
		case SET_WAIT:
			useSkill_ID = -1;
			break;
		case SET_CONSOLE:
			useSkill_ID = -1;
			break;
		case SET_SKILL:
			skillNow = SkillMemory[0][useHero[nHeroId]];
			skillStart = SkillMemory[1][useHero[nHeroId]];
			skillCanUseLen = getCanUseSkill(useHero[nHeroId]);
			Hero.SKILL_MAX_LEN = (byte) Hero.HeroSkill_Id[useHero[nHeroId]].length;
			getSkillInfo();
			// Sized with two rows more than the skill count; rows not filled below stay zero.
			KeyPad.P_KEY7 = new int[Hero.HeroSkill_Id[useHero[nHeroId]].length + 2][5];
			if (Hero.HeroSkill_Id[useHero[nHeroId]].length < skillMax)
			{
				KeyPad.P_KEY7[0] = new int[] { 134217728, 240, 130, 150, 30 };
				KeyPad.P_KEY7[1] = new int[] { CGame.DK_SOFT_LEFT, 0, 0, 105, 45 };
				KeyPad.P_KEY7[2] = new int[] { CGame.DK_SOFT_RIGHT, 535, 0, 105, 45 };
			}
			else
			{
				KeyPad.P_KEY7[0] = new int[] { 134217728, 234, 60, 160, 30 };
				KeyPad.P_KEY7[1] = new int[] { 134217728, 234, 125, 160, 30 };
				KeyPad.P_KEY7[2] = new int[] { 134217728, 234, 190, 160, 30 };
				KeyPad.P_KEY7[3] = new int[] { CGame.DK_SOFT_LEFT, 0, 0, 105, 45 };
				KeyPad.P_KEY7[4] = new int[] { CGame.DK_SOFT_RIGHT, 535, 0, 105, 45 };
			}
			break;
		case SET_ITEM:
			isUseItemHero = -1;
			break;
		case SET_WIN:
			fightWinBox = true;
			showLvUpPage = -1;
			newSkillID = -1;
			useSkill_ID = -1;
			break;
		case SET_LOST:
			trueLost = false;
			useSkill_ID = -1;
			Draw.initErrorMessage("\u6218\u6597\u5931\u8d25", 0xc2ae58);
			break;
		}
	}
	
	/**
	 * Builds a fight in a fixed order. It frees the map buffer, anchors f_X and f_Y at the screen
	 * centre, and fills heroes and enemies, whose counts size every per-actor array after them. It
	 * then allocates the buff and reward arrays, places the two soft-key regions after the actor
	 * regions, and loads UI resources and actors.
	 */
	private void initFightGame()
	{
		MapCam.freeBgBuffer();
		f_X = MapCam.getCamX() + DScreen.SCREEN_WIDTH_MID;
		f_Y = MapCam.getCamY() + DScreen.SCREEN_HEIGHT_MID;
		getUseHero();
		getUseEnemy();
		f_M_Buff = new int[f_M_Max][12];
		f_E_Buff = new int[f_E_Max][12];
		f_WinGet = new int[f_M_Max + 1];
		f_WinLvPage = new byte[f_M_Max];
		f_LV_INIT = new byte[f_M_Max];
		img_Buff = Resourse.createImage("f/b");
		KeyPad.P_KEY6 = new int[f_M_Max + f_E_Max + 2][5];
		KeyPad.P_KEY6[f_M_Max + f_E_Max] = new int[] { CGame.DK_SOFT_LEFT, 0, 0, 105, 45 };
		KeyPad.P_KEY6[f_M_Max + f_E_Max + 1] = new int[] { CGame.DK_SOFT_RIGHT, 535, 0, 105, 45 };
		initFightRes();
		loadFightingObject();
	}
	
	private static Image img_F_UI = null;
	
	/**
	 * Loads the fight UI images and sprites. The arrow and UI images are loaded only when missing,
	 * the others every time. One sprite of each effect kind is loaded and the rest are copies of
	 * it, so the six result slots and the three flashes share a source each.
	 */
	public void initFightRes()
	{
		if (Resourse.img_FCurr == null)
		{
			Resourse.img_FCurr = Resourse.createImage("u/fjiantou");
		}
		if (img_F_UI == null)
		{
			img_F_UI = Resourse.createImage("f/fightUI");
		}
		KeyPad.F_Head = Resourse.createImage("f/F_Head");
		KeyPad.F_JI = Resourse.createImage("f/F_JI");
		KeyPad.F_HPMP = Resourse.createImage("f/F_HPMP");
		Resourse.F_Zhan.setPx(MapCam.getCamX() + DScreen.SCREEN_WIDTH - 60);
		Resourse.F_Zhan.setPy(MapCam.getCamY() + 100 - 10);
		if (CGame.showSMS)
		{
			Resourse.F_Zhan.setVisible(true);
		}
		else
		{
			Resourse.F_Zhan.setVisible(false);
		}
		img_f_icon = Resourse.createImage("f/f_icon");
		for (int a = 0; a < F_Result.length; a++)
		{
			if (a == 0)
			{
				F_Result[a] = Resourse.loadSpriteArray(Integer.toString(F_Result_ID));
				F_Result_1[a] = Resourse.loadSpriteArray(Integer.toString(F_Result_1_ID));
			}
			else
			{
				F_Result[a] = MySprite.copy(F_Result[0]);
				F_Result_1[a] = MySprite.copy(F_Result_1[0]);
			}
			F_Result[a].setVisible(false);
			F_Result_1[a].setVisible(false);
		}
		for (byte a = 0; a < 3; a++)
		{
			if (a == 0)
			{
				flashM[a] = Resourse.loadSpriteArray("97");
			}
			else
			{
				flashM[a] = MySprite.copy(flashM[0]);
			}
			flashM[a].setVisible(false);
		}
		if (Equ.swordIndex > 0)
		{
			Tal_Dis = Resourse.loadSpriteArray("223");
			Tal_Dis.setVisible(false);
		}
	}
	
	/**
	 * Drops the references to fight sprites, images and menus so the garbage collector can reclaim
	 * them. It then reloads the dialog background and number image and rebuilds the map buffer
	 * that initFightGame freed.
	 */
	public void freeFightingRes()
	{
		for (int a = 0; a < f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0); a++)
		{
			f_Object[a] = null;
		}
		f_Console = null;
		for (int a = 0; a < f_Skill.length; a++)
		{
			f_Skill[a] = null;
		}
		img_f_icon = null;
		CurConState = -1;
		CurItemID = -1;
		for (int a = 0; a < flashM.length; a++)
		{
			flashM[a] = null;
		}
		if (GMenu.ui != null)
		
		{
			GMenu.ui = null;
		}
		
		f_WinGet = null;
		f_Object_Y = null;
		Resourse.img_FCurr = null;
		if (Equ.swordIndex > 0)

		{
			Tal_Dis = null;
		}
		KeyPad.F_Head = null;
		KeyPad.F_JI = null;
		KeyPad.F_HPMP = null;
		img_F_UI = null;
		System.gc();
		Draw.imgDialogBG = Resourse.createImage("h/bg");
		Resourse.NumImg[3] = Resourse.createImage("u/n3");
		MapCam.InitializeBgBuffer();
	}

	/**
	 * Creates the console, clears the effect ring and builds the heroes through initHeroPro. Each
	 * enemy then gets a gauge start from Maths.Rand(0, 1000), a threshold and speed from its row,
	 * a sprite, its properties from getBossPro or getEnemyPro, a position and a 50 by 70 touch
	 * region. Last come the sword sprite, the saved experience, the reward previews and the draw
	 * order.
	 */
	private void loadFightingObject()
	{
		f_Console = Resourse.loadSpriteArray(Integer.toString(F_CONSOLE_ID));
		f_Console.setPxPy(f_X - 1, f_Y + 1, CGame.showSMS ? (byte) 7 : (byte) 2);
		f_Console.setVisible(true);
		for (int a = 0; a < MAX_EFFECT; a++)
		{
			for (int b = 0; b < f_Damage[a].length; b++)
			{
				f_Damage[a][b] = 0;
			}
			forceAtk[a] = false;
		}
		effectIndex = 0;
		initHeroPro(false);
		for (byte a = 0; a < MAX_EFFECT; a++)
		{
			if (a == 0)
			{
				f_Effect[a] = Resourse.loadSpriteArray(Integer.toString(F_EFFECT_ID));
			}
			else
			{
				f_Effect[a] = MySprite.copy(f_Effect[0]);
			}
			f_Effect[a].setVisible(false);
		}
		f_E_Move = new int[f_E_Max << 1];
		f_E_Speed = new int[f_E_Max];
		f_E_Pro = new int[f_E_Max][];
		f_E_Lv = new byte[f_E_Max];
		f_E_Name = new String[f_E_Max];
		f_E_HP_MAX = new int[f_E_Max];
		f_E_H = new short[f_E_Max];
		for (int a = 0; a < f_E_Move.length; a++)
		{
			f_E_Move[a] = -1;
		}
		for (int a = 0; a < f_E_Max; a++)
		{
			if (CGame.isBossFightingLoop)
			{
				if (isSprite(f_E_ID[a]))
				{
					f_E_Move[a << 1] = Maths.Rand(0, 1000);
					f_E_Move[(a << 1) + 1] = F_BOSS_PRO[getSpriteID(f_E_ID[a])][7];
					f_E_Speed[a] = F_BOSS_PRO[getSpriteID(f_E_ID[a])][5];
					f_Object[f_M_Max + a] = Resourse.loadSpriteArray("" + F_BOSS_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]);
				}
				getBossPro(a);
				
			}
			else
			{
				if (isSprite(f_E_ID[a]))
				{
					f_E_Move[a << 1] = Maths.Rand(0, 1000);
					f_E_Move[(a << 1) + 1] = F_E_LV1_PRO[getSpriteID(f_E_ID[a])][7];
					f_E_Speed[a] = F_E_LV1_PRO[getSpriteID(f_E_ID[a])][5];
					if (a > 0)
					{
						boolean isExist = false;
						// Enemies that share a sprite resource copy an earlier loaded sprite, so
						// each distinct resource is loaded once.
						for (int b = a - 1; b >= 0; b--)
						{
							if ((F_E_LV1_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]) == (F_E_LV1_PRO[getSpriteID(f_E_ID[b])][F_E_PICID]))
							{
								f_Object[f_M_Max + a] = MySprite.copy(f_Object[f_M_Max + b]);
								isExist = true;
								break;
							}
						}
						if (isExist == false)
						{
							f_Object[f_M_Max + a] = Resourse.loadSpriteArray("" + (F_E_LV1_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]));
						}
					}
					else
					{
						f_Object[f_M_Max + a] = Resourse.loadSpriteArray("" + (F_E_LV1_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]));
					}
				}
				getEnemyPro(a);
				
			}
			if (isSprite(f_E_ID[a]))
			{
				// Max HP is read after property setup, so a boss's HP here has already been
				// multiplied by 100.
				f_E_HP_MAX[a] = f_E_Pro[a][2];
				f_E_H[a] = (short) f_E_Pro[a][F_E_HEIGHT];
				
			}
			
			if (CGame.isBossFightingLoop)
			{
				f_Object[f_M_Max + a].setPxPy(f_X + (f_BossXY[getSpriteID(f_E_ID[a])][0]), f_Y + f_BossXY[getSpriteID(f_E_ID[a])][1], (byte) 0);
			}
			else
			{
				f_Object[f_M_Max + a].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][a][0], f_Y + f_E_DxDy[f_E_Max - 1][a][1], (byte) 0);
			}
			KeyPad.P_KEY6[f_M_Max + a] = new int[] { 67108864, f_Object[f_M_Max + a].getPx() - 25 - MapCam.getCamX(), f_Object[f_M_Max + a].getPy() - 60 - MapCam.getCamY(), 50, 70 };
			
			f_Object[f_M_Max + a].setVisible(true);
			f_Object_Y[f_M_Max + a] = (byte) (f_M_Max + a);
		}
		if (Equ.swordIndex > 0)
		{
			f_Object[f_M_Max + f_E_Max] = Resourse.loadSpriteArray("225");
			f_Object[f_M_Max + f_E_Max].setPxPy(f_Object[0].getPx() + 25, f_Object[0].getPy() - 25, (byte) (Equ.swordIndex - 1));
			if (Hero.n_heroPro[useHero[0]][Hero.p_HP] <= 0)
			{
				f_Object[f_M_Max + f_E_Max].setVisible(false);
			}
			else
			{
				f_Object[f_M_Max + f_E_Max].setVisible(true);
			}
			f_Object_Y[f_M_Max + f_E_Max] = (byte) (f_M_Max + f_E_Max);
		}
		for (int a = 0; a < f_M_Max; a++)
		{
			// Keeps each hero's full experience, so lvReset and reliveHero can restore it after
			// hToWait zeroes a fallen hero's share.
			f_WinGetExp[a] = f_WinGet[a];
			lvReset(a, false);
		}
		// The page count includes any item entries appended by getEnemyPro or getBossPro.
		f_WinPageMax = (byte) f_WinGet.length;
		f_WinPage = -1;
		resetActorH(-1);
	}
	
	/**
	 * Per-enemy height from column F_E_HEIGHT, used to place numbers and life bars above the head.
	 */
	private short[] f_E_H;
	
	private static final String[] F_E_NAME_LEST =
	{ "元兵", "元兵", "元兵", "海沙派", "海沙派", "海沙派", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵"
	};
	
	private int[] f_E_ID;
	
	/**
	 * Per-enemy property rows copied from the level table or the boss table. Column 2 is current
	 * HP and falls as hits land.
	 */
	private int[][] f_E_Pro;
	
	private byte[] f_E_Lv;
	
	private String[] f_E_Name;
	
	/**
	 * Each enemy's HP at the start of the fight, used as the denominator of its life bars.
	 */
	private int[] f_E_HP_MAX;
	
	/**
	 * Sets the drop chance: 15 when CGame.smsIdIndex[0] is -100, otherwise -1, which is below the
	 * lower bound of the roll in getEnemyPro.
	 */
	private void getPossible()
	{
		if (CGame.smsIdIndex[0] == -100)
		{
			f_GetPossible = 15;
		}
		else
		{
			f_GetPossible = -1;
		}
	}
	
	/**
	 * Enemy attack at level Lv from growth row 7, or row 6 while CGame.taskState[7] is 0. The
	 * quadratic in (Lv - 1) is divided by column N, and M[5] is added at index (Lv - 1) / 10, so
	 * Lv 12 uses 11 and M[5][1]. eID is not read.
	 */
	private int enemyAtkVal(int eID, int Lv)
	{
		int id = 7;
		if (CGame.taskState[7] == 0)
			id = 6;
		return (SPRITE_AT[id][A] * (Lv - 1) * (Lv - 1) + SPRITE_AT[id][B] * (Lv - 1) + SPRITE_AT[id][C])
		/ SPRITE_AT[id][N] + M[5][(Lv - 1) / 10];
	}
	
	/**
	 * HP counterpart of enemyAtkVal, using the SPRITE_HP rows and the M[7] bonus.
	 */
	private int enemyHpVal(int eID, int Lv)
	{
		
		int id = 0;
		if (CGame.taskState[7] != 0)
		{
			id = 7;
		}
		else
		{
			id = 6;
		}
		
		return (SPRITE_HP[id][A] * (Lv - 1) * (Lv - 1) + SPRITE_HP[id][B] * (Lv - 1) + SPRITE_HP[id][C]) / SPRITE_HP[id][N]
				+ M[7][(Lv - 1) / 10];
	}
	
	/**
	 * Defence counterpart of enemyAtkVal, using the SPRITE_DF rows and the M[6] bonus.
	 */
	private int enemyDEFVal(int eID, int Lv)
	{
		int id = 7;
		if (CGame.taskState[7] == 0)
			id = 6;
		return (SPRITE_DF[id][A] * (Lv - 1) * (Lv - 1) + SPRITE_DF[id][B] * (Lv - 1) + SPRITE_DF[id][C])
		/ SPRITE_DF[id][N] + M[6][(Lv - 1) / 10];
	}

	/**
	 * Builds one normal enemy: level f_Lv plus Maths.Rand(-1, 0), at least 1, with attack, defence
	 * and HP from the growth formulas and the rest from the level-one row. Each hero earns exp +
	 * (enemyLv - heroLv) * exp / 5, at least 1, times EXP_MUL, so exp 50 with an enemy at 10 and a
	 * hero at 12 gives 30. Heroes at Script.LvMax earn nothing. A drop roll may append one item.
	 */
	private void getEnemyPro(int i)
	{
		if (isSprite(f_E_ID[i]))
		{
			f_E_Lv[i] = (byte) (f_Lv + Maths.Rand(-1, 0));
			if (f_E_Lv[i] < 1)
			{
				f_E_Lv[i] = 1;
			}
			f_E_Pro[i] = new int[F_E_PRO_MAX];
			for (int j = 0; j < F_E_PRO_MAX; j++)
			{
				if (j == 0)
				{
					f_E_Pro[i][j] = enemyAtkVal(getSpriteID(f_E_ID[i]), f_E_Lv[i]);
				}
				else if (j == 2)
				{
					f_E_Pro[i][j] = enemyHpVal(getSpriteID(f_E_ID[i]), f_E_Lv[i]);
				}
				else if (j == 1)
				{
					f_E_Pro[i][j] = enemyDEFVal(getSpriteID(f_E_ID[i]), f_E_Lv[i]);
				}
				else
				{
					f_E_Pro[i][j] = F_E_LV1_PRO[getSpriteID(f_E_ID[i])][j];
				}
			}
			int exp = (SPRITE_EX[1][A] * (f_E_Lv[i] - 1) * (f_E_Lv[i] - 1) + SPRITE_EX[1][B] * (f_E_Lv[i] - 1)
					+ SPRITE_EX[1][C])
					/ SPRITE_EX[1][N] + M[8][(f_E_Lv[i] - 1) / 10];
			

			for (int j = 0; j < f_M_Max; j++)
			{
				int heroLv = Hero.getLV(useHero[j]);

				if (heroLv >= Script.LvMax && Script.LvMax != -1)
				{
					f_WinGet[j] += 0;
				}
				else
				{
					f_WinGet[j] += (((f_E_Lv[i] - heroLv) * exp / 5 + exp) > 0 ? ((f_E_Lv[i] - heroLv) * exp / 5 + exp) : 1) * EXP_MUL;
				}
			}
			// Each call overwrites the money entry. The base comes from enemy 0's level through
			// getEnemyMoney and is scaled by Maths.Rand(70, 140) percent.
			f_WinGet[f_M_Max] = getEnemyMoney(f_E_Lv[0]) * Maths.Rand(70, 140) / 100;
			if (Maths.Rand(0, 100) <= f_GetPossible)
			{
				// Growing the reward array copies every entry. The new last entry takes an item
				// from the drop row for the enemy's ten-level band, so level 23 uses row 2.
				int tmp[] = f_WinGet;
				int tmplen = tmp.length;
				f_WinGet = new int[f_WinGet.length + 1];
				System.arraycopy(tmp, 0, f_WinGet, 0, tmplen);
				f_WinGet[tmplen] = F_E_ITEM_ID[(f_E_Lv[i] - 1) / 10][Maths.Rand(0, F_E_ITEM_MAX - 1)];
			}
		}
	}
	
	/**
	 * Money base by level band: 20 below level 10, 21 for 10 to 19, rising by one per ten levels
	 * up to 26 at 60 and above.
	 */
	private short getEnemyMoney(int enemyLv)
	{
		return (short) (enemyLv >= 10 ? (enemyLv < 20 ? 21 : (enemyLv < 30 ? 22 : (enemyLv < 40 ? 23 : (enemyLv < 50 ? 24 : (enemyLv < 60 ? 25 : 26))))) : 20);
	}
	
	/**
	 * Builds one boss from its F_BOSS_PRO row, with the HP column multiplied by 100 and the level
	 * read from column 11. Each hero's experience is set to EXP_MUL * column 15 * F_BOSS_NUM * 10,
	 * so 30 with two bosses gives 600. Money is column 16 * 10. Item ids in columns 17 to 19 that
	 * are not -1 are appended to the rewards.
	 */
	private void getBossPro(int i)
	{
		if (isSprite(f_E_ID[i]))
		{
			f_E_Name[i] =
			F_BOSS_NAME_LEST[F_BOSS_ID[i]];
			f_E_Pro[i] = new int[F_BOSS_PRO_MAX];
			for (int j = 0; j < F_BOSS_PRO_MAX; j++)
			{
				f_E_Pro[i][j] = F_BOSS_PRO[getSpriteID(f_E_ID[i])][j];
				if (j == 2)
				{
					f_E_Pro[i][j] *= 100;
				}
			}
			f_E_Lv[i] = (byte) f_E_Pro[i][f_BOSS_PRO_LV];
			int exp = f_E_Pro[i][f_BOSS_PRO_EXP] * F_BOSS_NUM * 10;
			for (int j = 0; j < f_M_Max; j++)
			{
				f_WinGet[j] = EXP_MUL * (exp);
			}
			f_WinGet[f_M_Max] = f_E_Pro[i][f_BOSS_PRO_MONEY] * 10;
			int tmp[] = f_WinGet;
			int tmplen = tmp.length, tmpGetItemNum = 0;
			for (int j = 0; j < 3; j++)
			{
				if (f_E_Pro[i][j + f_BOSS_PRO_ITEM1] != -1)
				{
					tmpGetItemNum++;
				}
			}
			if (tmpGetItemNum != 0)
			{
				f_WinGet = new int[f_WinGet.length + tmpGetItemNum];
				System.arraycopy(tmp, 0, f_WinGet, 0, tmplen);
				for (int j = 0; j < tmpGetItemNum; j++)
				{
					f_WinGet[tmplen + j] = f_E_Pro[i][j + f_BOSS_PRO_ITEM1];
				}
			}
		}
	}
	
	/**
	 * Reads the enemy tables from d/<str>.hy as big-endian shorts in a fixed order: level-one
	 * rows, the drop table, then the MP, HP, attack, defence and experience growth tables, each
	 * preceded by its two dimensions. The M bonus table comes last as int rows, each preceded by
	 * its length. An IOException is swallowed, leaving the tables read so far in place.
	 */
	public static void loadFightMonsterArray(String str)
	{
		try
		{
			DataInputStream DataDis = new DataInputStream(Util.getInputStream("d/" + str + ".hy"));
			short F_E_LV1_PRO_Len0 = DataDis.readShort();
			F_E_PRO_MAX = DataDis.readShort();
			F_E_LV1_PRO = new short[F_E_LV1_PRO_Len0][F_E_PRO_MAX];
			for (int a = 0; a < F_E_LV1_PRO_Len0; a++)
			{
				for (int b = 0; b < F_E_PRO_MAX; b++)
				{
					F_E_LV1_PRO[a][b] = DataDis.readShort();
				}
			}
			short F_E_ITEM_MAX_Len0 = DataDis.readShort();
			F_E_ITEM_MAX = DataDis.readShort();
			F_E_ITEM_ID = new short[F_E_ITEM_MAX_Len0][F_E_ITEM_MAX];
			for (int a = 0; a < F_E_ITEM_MAX_Len0; a++)
			{
				for (int b = 0; b < F_E_ITEM_MAX; b++)
				{
					F_E_ITEM_ID[a][b] = DataDis.readShort();
				}
			}
			short mp0 = DataDis.readShort();
			short mp1 = DataDis.readShort();
			SPRITE_MP = new short[mp0][mp1];
			for (int a = 0; a < mp0; a++)
			{
				for (int b = 0; b < mp1; b++)
				{
					SPRITE_MP[a][b] = DataDis.readShort();
				}
			}
			short hp0 = DataDis.readShort();
			short hp1 = DataDis.readShort();
			SPRITE_HP = new short[hp0][hp1];
			for (int a = 0; a < hp0; a++)
			{
				for (int b = 0; b < hp1; b++)
				{
					SPRITE_HP[a][b] = DataDis.readShort();
				}
			}
			short at0 = DataDis.readShort();
			short at1 = DataDis.readShort();
			SPRITE_AT = new short[at0][at1];
			for (int a = 0; a < at0; a++)
			{
				for (int b = 0; b < at1; b++)
				{
					SPRITE_AT[a][b] = DataDis.readShort();
				}
			}
			short df0 = DataDis.readShort();
			short df1 = DataDis.readShort();
			SPRITE_DF = new short[df0][df1];
			for (int a = 0; a < df0; a++)
			{
				for (int b = 0; b < df1; b++)
				{
					SPRITE_DF[a][b] = DataDis.readShort();
				}
			}
			short ex0 = DataDis.readShort();
			short ex1 = DataDis.readShort();
			SPRITE_EX = new short[ex0][ex1];
			for (int a = 0; a < ex0; a++)
			{
				for (int b = 0; b < ex1; b++)
				{
					SPRITE_EX[a][b] = DataDis.readShort();
				}
			}
			int mLen = DataDis.readShort();
			M = new int[mLen][];
			for (int a = 0; a < mLen; a++)
			{
				int mLen2 = DataDis.readShort();
				M[a] = new int[mLen2];
				for (int b = 0; b < mLen2; b++)
				{
					M[a][b] = DataDis.readInt();
				}
			}
			DataDis.close();
			System.gc();
		}
		catch (IOException e)
		{
		}
	}
	
	/**
	 * Reads the boss count as a byte, one UTF name per boss, a byte column count, then count times
	 * columns shorts.
	 */
	public static void loadFightBossArray(String str)
	{
		try
		{
			DataInputStream DataDis = new DataInputStream(Util.getInputStream("d/" + str + ".hy"));
			F_BOSS_NUM_MAX = DataDis.readByte();
			F_BOSS_NAME_LEST = new String[F_BOSS_NUM_MAX];
			for (int a = 0; a < F_BOSS_NUM_MAX; a++)
			{
				F_BOSS_NAME_LEST[a] = DataDis.readUTF();
			}
			F_BOSS_PRO_MAX = DataDis.readByte();
			F_BOSS_PRO = new short[F_BOSS_NUM_MAX][F_BOSS_PRO_MAX];
			for (int a = 0; a < F_BOSS_NUM_MAX; a++)
			{
				for (int b = 0; b < F_BOSS_PRO_MAX; b++)
				{
					F_BOSS_PRO[a][b] = DataDis.readShort();
				}
			}
			DataDis.close();
			System.gc();
		}
		catch (IOException e)
		{
		}
	}
	
	/**
	 * With open false it ends a skill: hides its sprite and returns each hero to its stand
	 * position, in action 0 if alive or 3 if fallen. With open true it sets the caster's pose from
	 * the skill data and places the skill sprite relative to the target or the battle centre. Ids
	 * 2 and 7 use flashes over heroes instead. Finally costMpVal is subtracted from the caster's
	 * MP.
	 */
	private void initHeroSkill(boolean open)
	{
		if (!open)
		{
			f_Skill[useSkill_ID].setVisible(false);
			for (byte a = 0; a < f_M_Max; a++)
			{
				if (isSprite(f_H_ID[a]))
				{
					f_Object[a].setPxPy(f_X + f_H_DxDy[f_M_Max - 1][a][0], f_Y + f_H_DxDy[f_M_Max - 1][a][1], Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0 ? (byte) 0 : (byte) 3);
				}
				f_Object[a].setVisible(true);
			}
			resetActorH(-1);
			return;
		}
		switch (Hero.Skill_Pro[useSkill_ID][Hero.SKILL_HERO_STATE])
		{
		case -1:
			resetActorH(-1);
			break;
		default:
			f_Object[preHeroId].setAction((byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_HERO_ACTION]);
			f_Object[preHeroId].setVisible(true);
			resetActorH(-1);
			break;
		}
		switch (useSkill_ID)
		{
		case 0:
			f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId].getPx(), f_Object[f_M_Max + nEnemyId].getPy() - 110, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 1:
			f_Skill[useSkill_ID].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][0][0] + 60, f_Y - 70 + 40, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 2:
			flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(), f_Object[nHeroId].getPy() - 30, (byte) 0);
			flashM[flashMIndex].setVisible(true);
			flashMIndex++;
			if (flashMIndex > 2)
				flashMIndex = 0;
			break;
		case 3:
			f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 60, f_Object[f_M_Max + nEnemyId].getPy() - 20, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 4:
			f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() - 20, f_Object[f_M_Max + nEnemyId].getPy() - 40, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 5:
			f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 70, f_Object[f_M_Max + nEnemyId].getPy() - 70, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 6:
			f_Skill[useSkill_ID].setPxPy(f_X + 30, f_Y, (byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
			f_Skill[useSkill_ID].setVisible(true);
			break;
		case 7:
			for (byte a = 0; a < f_M_Max; a++)
			{
				// Flashes each living hero, reusing the three flash sprites round robin.
				if (Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0 || useSkill_ID == 100)
				{
					flashM[flashMIndex].setPxPy(f_Object[a].getPx(), f_Object[a].getPy() - 30, (byte) 0);
					flashM[flashMIndex].setVisible(true);
					flashMIndex++;
					if (flashMIndex > 2)
						flashMIndex = 0;
				}
				if (useSkill_ID == 100)
				{
					lvReset(a, true);
				}
			}
			break;
		}
		Hero.n_heroPro[useHero[preHeroId]][Hero.p_MP] -= costMpVal > 0 ? costMpVal : 0;
	}
	
	/**
	 * Copies the party hero ids from Hero.f_Id (entries that are not -1, scanning 0 to Hero.f_Len
	 * inclusive) into useHero. When every party hero has 0 HP or less, all are refilled to their
	 * level's HP and MP. Proc chances are then rebuilt for each hero.
	 */
	public void getUseHero()
	{
		f_M_Max = 0;
		for (int a = 0; a <= Hero.f_Len; a++)
		{
			if (Hero.f_Id[a] != -1)
			{
				useHero[f_M_Max] = Hero.f_Id[a];
				f_M_Max++;
			}
		}
		if (checkHeroDie())
		{
			for (int a = 0; a < f_M_Max; a++)
			{
				Hero.n_heroPro[useHero[a]][Hero.p_HP] = Hero.proVal(Hero.heroLv[useHero[a]], useHero[a], Hero.p_HP);
				Hero.n_heroPro[useHero[a]][Hero.p_MP] = Hero.proVal(Hero.heroLv[useHero[a]], useHero[a], Hero.p_MP);
			}
		}
		f_H_ID = new int[f_M_Max];
		for (int a = 0; a < f_M_Max; a++)
		{
			getBuffPro(useHero[a]);
			f_H_ID[a] = ENEMY_ID;
		}
	}
	
	/**
	 * Boss fights take F_BOSS_NUM ids from F_BOSS_ID. Normal fights choose the count with
	 * Maths.Rand(1, 3) and fill each slot from Hero.enmeyBox at index Maths.Rand(0, 1). Every id
	 * gets the ENEMY_ID flag.
	 */
	private void getUseEnemy()
	{
		if (CGame.isBossFightingLoop)
		{
			f_E_Max = F_BOSS_NUM;
			f_E_ID = new int[f_E_Max];
			for (int a = 0; a < f_E_ID.length; a++)
			{
				f_E_ID[a] = F_BOSS_ID[a] | ENEMY_ID;
			}
			return;
		}
		getPossible();
		f_E_Max = (byte) Maths.Rand(1, 3);
		F_ENEMY_ID = new byte[f_E_Max];
		for (int a = 0; a < f_E_Max; a++)
		{
			F_ENEMY_ID[a] = Hero.enmeyBox[Maths.Rand(0, 1)];
		}
		f_E_ID = new int[f_E_Max];
		for (int a = 0; a < F_ENEMY_ID.length; a++)
		{
			f_E_ID[a] = F_ENEMY_ID[a] | ENEMY_ID;
		}
	}
	
	/**
	 * Returns a visible hero to idle (action 0). When its HP is 0 or less it instead clamps HP to
	 * 0, removes the hero's rewards and sets action 3, hiding the sword if it is slot 0.
	 */
	private void hToWait(int heroId)
	{
		if (!f_Object[heroId].isHide && isSprite(f_H_ID[heroId]))
		{
			if (Hero.n_heroPro[useHero[heroId]][Hero.p_HP] <= 0)
			{
				Hero.n_heroPro[useHero[heroId]][Hero.p_HP] = 0;
				f_WinGet[heroId] = 0;
				f_WinLvPage[heroId] = 0;
				f_Object[heroId].setAction((byte) 3);
				if (heroId == 0 && Equ.swordIndex > 0)
				{
					f_Object[f_M_Max + f_E_Max].setVisible(false);
				}
			}
			else
			{
				f_Object[heroId].setAction((byte) 0);
			}
		}
	}
	
	/**
	 * Enemy counterpart of hToWait, without any change to rewards.
	 */
	private void eToWait(int enemyId)
	{
		if (!f_Object[f_M_Max + enemyId].isHide && isSprite(f_E_ID[enemyId]))
		{
			if (f_E_Pro[enemyId][2] <= 0)
			{
				f_E_Pro[enemyId][2] = 0;
				f_Object[f_M_Max + enemyId].setAction((byte) 3);
			}
			else
			{
				f_Object[f_M_Max + enemyId].setAction((byte) 0);
			}
		}
	}
	
	// an actor id carries the ENEMY_ID flag above the 16-bit sprite id
	private boolean isSprite(int ID)
	{
		return (ENEMY_ID & ID) != 0;
	}
	
	/**
	 * Low 16 bits of a flagged id: 65536 | 3 gives 3.
	 */
	private short getSpriteID(int ID)
	{
		return (short) (0xffff & ID);
	}
	
	/**
	 * Map from party slot to hero id, filled by getUseHero. Most per-hero data in Hero is indexed
	 * by useHero[slot].
	 */
	private static int[] useHero = new int[Hero.MAX_USER_HERO];
	
	private MySprite f_Console = null;
	
	/**
	 * Drop chance in percent, set by getPossible.
	 */
	private byte f_GetPossible = 0;
	
	/**
	 * Reward page being shown; -1 is the victory banner before the first page.
	 */
	private byte f_WinPage;
	
	private byte f_WinPageMax;
	
	/**
	 * Column indexes within a boss property row.
	 */
	private final byte f_BOSS_PRO_LV = 11;
	
	private final byte f_BOSS_PRO_MAG_PRE = 12;
	
	private final byte f_BOSS_PRO_MAG_ATKYPE = 13;
	
	private final byte f_BOSS_PRO_MAG_VAL = 14;
	
	private final byte f_BOSS_PRO_EXP = 15;
	
	private final byte f_BOSS_PRO_MONEY = 16;
	
	private final byte f_BOSS_PRO_ITEM1 = 17;
	
	private final byte f_BOSS_PRO_ITEM2 = 18;
	
	private final byte f_BOSS_PRO_ITEM3 = 19;
	
	private final byte F_BOSS_TAL1 = 20;
	
	/**
	 * Source x and width in img_f_icon for the run-bar icons: hero slot 0, the other heroes, and
	 * enemies.
	 */
	private static byte[][] f_iconXY =
	{
	{ 41, 17 },
	{ 17, 22 },
	{ 61, 15 } };
	
	/**
	 * Queues a damage-over-time number in the next effect slot. A val of 0 or less stores -2 and
	 * leaves effectIndex unmoved, so that slot is reused next. Otherwise the value is stored,
	 * raised 20% by a baoji roll when isHit, and the ring advances. Every caller shown passes
	 * isHit false.
	 */
	private short initBuffNum(MySprite s, boolean isHero, int val, boolean isHit, int ID)
	{
		int showx, showy;
		if (isHero)
		{
			showx = s.getPx() + 20;
			showy = s.getPy() - f_E_H[ID];
		}
		else
		{
			showx = s.getPx() - 5;
			showy = s.getPy() - f_E_H[ID];
		}
		f_Damage[effectIndex][0] = showValTime_Max;
		if (val <= 0)
		{
			f_Damage[effectIndex][1] = -2;
			f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
			f_Damage[effectIndex][3] = showy - (MapCam.getCamY());
			
			val = 0;
		}
		else
		{
			if (isHit)
			{
				if (isHero == false)
				{
					if (isSprite(f_H_ID[ID]))
					{
						if (Maths.Rand(0, 100) < Hero.n_heroPro[useHero[ID]][6])
						{
							f_Damage[effectIndex][1] = val * 120 / 100;
							forceAtk[effectIndex] = true;
							F_Result[effectIndex].setPxPy(f_Object[f_M_Max + ID].getPx(), f_Object[f_M_Max + ID].getPy() - f_E_H[ID] - 20, (byte) 0);
							F_Result[effectIndex].setVisible(true);
						}
						else
						{
							f_Damage[effectIndex][1] = val;
						}
					}
				}
				else
				{
					if (isSprite(f_E_ID[ID]))
					{
						if (Maths.Rand(0, 100) < f_E_Pro[ID][6])
						{
							f_Damage[effectIndex][1] = val * 120 / 100;
							forceAtk[effectIndex] = true;
							F_Result[effectIndex].setPxPy(f_Object[ID].getPx(), f_Object[ID].getPy() - 20, (byte) 0);
							F_Result[effectIndex].setVisible(true);
						}
						else
						{
							f_Damage[effectIndex][1] = val;
						}
					}
				}
			}
			else
			{
				f_Damage[effectIndex][1] = val;
			}
			f_Damage[effectIndex][2] = showx - (MapCam.getCamX());
			f_Damage[effectIndex][3] = showy - (MapCam.getCamY());
			effectIndex++;
			if (effectIndex >= MAX_EFFECT)
				effectIndex = 0;
			
		}
		return (short) val;
	}
	
	/**
	 * Maps an index to one of the first two flagged enemy slots: the first when only one exists or
	 * ID lies in [ids[0], ids[1]), otherwise the second.
	 */
	private byte getEnemyID(int ID)
	{
		int[] ids = new int[2];
		int index = 0;
		for (int a = 0; a < f_E_Max; a++)
		{
			if (isSprite(f_E_ID[a]))
			{
				ids[index] = a;
				index++;
			}
		}
		if (index == 1)
		{
			return (byte) ids[0];
		}
		else
		{
			if (ID >= ids[0] && ID < ids[1])
			{
				return (byte) ids[0];
			}
			else
			{
				return (byte) ids[1];
			}
		}
	}
	
	/**
	 * Buff counter icons in 9-pixel cells, one cell per counter kind.
	 */
	private Image img_Buff;
	
	/**
	 * Draws up to three active counters above a hero, from f_M_Buff columns 1, 3 and 5, 16 pixels
	 * apart. Each has an icon, a sign glyph and the remaining turns.
	 */
	private void drawHeroBuff(Graphics g, int ID)
	{
		if (isSprite(f_H_ID[ID]) && Hero.f_heroPro[ID][Hero.p_HP] > 0)
		{
			
			for (int index = 0, skip = 0; index < 3; index++)
			{
				if (f_M_Buff[ID][index * 2 + 1] > 0)
				{
					Draw.DrawRegion(g, img_Buff, index * 9, 0, 9, 9, Draw.FLIP_NONE, skip * 16 + (f_H_DxDy[f_M_Max - 1][ID][0] + DScreen.SCREEN_WIDTH_MID + 6), f_H_DxDy[f_M_Max - 1][ID][1] + DScreen.SCREEN_HEIGHT_MID - 27 * 2 - 3);
					Draw.DrawRegion(g, Resourse.NumImg[3], 165, 0, 15, 23, Draw.FLIP_NONE, f_H_DxDy[f_M_Max - 1][ID][0] + DScreen.SCREEN_WIDTH_MID + 6 + skip * 16 + 7 - 20,
							f_H_DxDy[f_M_Max - 1][ID][1] + DScreen.SCREEN_HEIGHT_MID - 27 * 2 - 3 + 3);
					Draw.drawNum(g, Math.abs(f_M_Buff[ID][index * 2 + 1]), f_H_DxDy[f_M_Max - 1][ID][0] + DScreen.SCREEN_WIDTH_MID + 6 + skip * 16 + 7, f_H_DxDy[f_M_Max - 1][ID][1] + DScreen.SCREEN_HEIGHT_MID - 27 * 2 - 3 + 3,
							g.HCENTER | g.VCENTER, 20);
					skip++;
				}
			}
		}
	}
	
	/**
	 * Draws the stat panel for hero id HID: the portrait from HeadCoord, HP and MP bars that are
	 * 156 pixels at full, and current and max numbers. Each bar is drawn as now * 156 / max
	 * one-pixel columns, so 90 of 120 HP gives 117.
	 */
	private static void drawHeroPro(Graphics g, int HID)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, KeyPad.F_Head, HeadCoord[HID][0], HeadCoord[HID][1], HeadCoord[HID][2], HeadCoord[HID][3], Draw.FLIP_NONE, 160, 224);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, Draw.FLIP_X, 301, 304);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, Draw.FLIP_NONE, 390, 304);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, Draw.FLIP_X, 301, 333);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, Draw.FLIP_NONE, 390, 333);
		Draw.SetClip(g);
		int nowHp = Hero.n_heroPro[Hero.f_Id_all[HID]][Hero.p_HP] * 156 / Hero.f_heroPro[Hero.f_Id_all[HID]][Hero.p_HP];
		for (int a = 0; a < nowHp; a++)
		{
			Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 22, 1, 18, Draw.FLIP_NONE, a + 312, 307);
		}
		int nowMp = Hero.n_heroPro[Hero.f_Id_all[HID]][Hero.p_MP] * 156 / Hero.f_heroPro[Hero.f_Id_all[HID]][Hero.p_MP];
		for (int a = 0; a < nowMp; a++)
		{
			Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 57, 1, 18, Draw.FLIP_NONE, a + 312, 336);
		}
		Draw.DrawRegion(g, KeyPad.F_HPMP, 9, 90, 48, 28, Draw.FLIP_NONE, 313, 287);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 68, 90, 48, 28, Draw.FLIP_NONE, 313, 318);
		Draw.SetClip(g);
		for (int a = 0; a < 2; a++)
		{
			Draw.drawNum(g, Hero.n_heroPro[HID][a + Hero.p_HP] < 0 ? 0 : Hero.n_heroPro[HID][a + Hero.p_HP], 390, a * 30 + 302, 1, 24);
			Draw.DrawRegion(g, Resourse.NumImg[1], 70, 0, 7, 10, Draw.FLIP_NONE, 390, a * 30 + 302);
			Draw.drawNum(g, Hero.f_heroPro[HID][a + Hero.p_HP], 395, a * 30 + 302, 1, 20);
		}
	}
	
	/**
	 * Tiles a 4-pixel strip 158 times between two 4-pixel end caps, covering 640 pixels across the
	 * top.
	 */
	public static void drawFightBGTop(Graphics g)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_F_UI, 6, 0, 4, 23, Draw.FLIP_X, 0, 0);
		Draw.DrawRegion(g, img_F_UI, 6, 0, 4, 23, Draw.FLIP_NONE, 636, 0);
		for (int a = 0; a < 158; a++)
		{
			Draw.DrawRegion(g, img_F_UI, 0, 0, 4, 23, Draw.FLIP_NONE, a * 4 + 4, 0);
		}
	}
	
	/**
	 * Enemy version of the stat panel, showing HP only with portrait 6. Nothing is drawn for the
	 * all-enemy index.
	 */
	public void drawEnemyHp_pro(Graphics g, int EnemyID)
	{
		if (EnemyID < f_E_Max)
		{
			Draw.DrawRegion(g, KeyPad.F_Head, HeadCoord[6][0], HeadCoord[6][1], HeadCoord[6][2], HeadCoord[6][3], Draw.FLIP_NONE, 160, 224);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, Draw.FLIP_X, 301, 304);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, Draw.FLIP_NONE, 390, 304);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, Draw.FLIP_X, 301, 333);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, Draw.FLIP_NONE, 390, 333);
			Draw.SetClip(g);
			int nowHp = f_E_Pro[EnemyID][2] * 156 / f_E_HP_MAX[EnemyID];
			for (int a = 0; a < nowHp; a++)
			{
				Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 22, 1, 18, Draw.FLIP_NONE, a + 312, 307);
			}
			Draw.DrawRegion(g, KeyPad.F_HPMP, 9, 90, 48, 28, Draw.FLIP_NONE, 313, 287);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 68, 90, 48, 28, Draw.FLIP_NONE, 313, 318);
			Draw.SetClip(g);
			Draw.drawNum(g, f_E_Pro[EnemyID][2] < 0 ? 0 : f_E_Pro[EnemyID][2], 390, 302, 1, 24);
			Draw.DrawRegion(g, Resourse.NumImg[1], 70, 0, 7, 10, Draw.FLIP_NONE, 390, 302);
			Draw.drawNum(g, f_E_HP_MAX[EnemyID], 395, 302, 1, 20);
		}
	}
	
	/**
	 * Same tiling as drawFightBGTop for the bottom bar at y 323.
	 */
	public static void drawFightBGBotton(Graphics g)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_F_UI, 18, 0, 4, 37, Draw.FLIP_X, 0, 323);
		Draw.DrawRegion(g, img_F_UI, 18, 0, 4, 37, Draw.FLIP_NONE, 636, 323);
		for (int a = 0; a < 158; a++)
		{
			Draw.DrawRegion(g, img_F_UI, 12, 0, 4, 37, Draw.FLIP_NONE, a * 4 + 4, 323);
		}
	}
	
	/**
	 * Draws compact HP and MP bars with numbers at (x, y). Each bar is now * 70 / max pixels long,
	 * so 30 of 120 MP gives 17. shIndex cycles 0 to 8, and the MP bar is drawn only while it is
	 * below 4.
	 */
	private static void drawHM(Graphics g, int x, int y, int HID)
	{
		if (shIndex < 4)
		{
			drawHPBG(g, x + 25, y - 10, hpBarColors[3], hpBarColors[4], hpBarColors[5], 70);
		}
		else
		{
			drawHPBG(g, x + 25, y - 10, 12924380, 7671512, 5312692, 70);
		}
		drawHPBG(g, x + 25, y - 25, 15788224, 9336636, 4402705, 70);
		drawHPBG(g, x + 25, y - 10, 15788224, 9336636, 4402705, 70);
		// the MP bar blinks while MP is below a quarter
		if (Hero.n_heroPro[HID][Hero.p_MP] < Hero.f_heroPro[HID][Hero.p_MP] / 4)
		{
			shIndex++;
			if (shIndex > 8)
			{
				shIndex = 0;
			}
		}
		else
		{
			shIndex = 0;
		}
		for (int a = 0; a < 2; a++)
		{
			int now = Hero.n_heroPro[HID][a + Hero.p_HP];
			int max = Hero.f_heroPro[HID][a + Hero.p_HP];
			if (a == 0 || shIndex < 4)
			{
				if (now <= 0)
				{
					now = 0;
				}
				drawHPBG(g, x + 25, a * 15 + (y - 25), hpBarColors[a * 3], hpBarColors[a * 3 + 1], hpBarColors[a * 3 + 2], now * 70 / max);
			}
			Draw.drawNum(g, Hero.n_heroPro[HID][a + Hero.p_HP] < 0 ? 0 : Hero.n_heroPro[HID][a + Hero.p_HP], x + 35 + 25, a * 15 + (y - 35), 2, 24);
			Draw.DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, Draw.FLIP_NONE, x + 35 + 25, a * 15 + (y - 35));
			Draw.drawNum(g, Hero.f_heroPro[HID][a + Hero.p_HP], x + 40 + 25, a * 15 + (y - 35), 2, 20);
		}
		Draw.drawHZ(g, Resourse.hzkIndex[Data.生命], x, y - 35, 0xffffff, -1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[Data.灵力], x, y - 35 + 15, 0xffffff, -1, 20);
	}
	
	/**
	 * Draws a bar three lines tall and max pixels wide, one colour per line.
	 */
	private static void drawHPBG(Graphics g, int x, int y, int color01, int color02, int color03, int max)
	{
		g.setColor(color01);
		g.drawLine(x, y, x + max, y);
		g.setColor(color02);
		g.drawLine(x, y + 1, x + max, y + 1);
		g.setColor(color03);
		g.drawLine(x, y + 2, x + max, y + 2);
	}
	
	/**
	 * Skill sprites indexed by skill id, with one extra slot at the end used by killAllEnemy.
	 * initHeroPro fills every unused slot with a flash copy, so none stays null.
	 */
	public MySprite[] f_Skill = null;
	
	/**
	 * Skill ids whose sprites get loaded: the first three skills of hero 0, then the first skill
	 * of each other hero in the party list.
	 */
	public byte[] f_Skill_use = new byte[5];
	
	/**
	 * Prepares skill sprites and hero actors. inFighting true rebuilds a running fight, reloading
	 * the party, sword and enemy sprites. False is the first build from loadFightingObject, which
	 * adds enemies afterwards. Each hero gets a gauge start from Maths.Rand(0, 1000), a 4800
	 * threshold, speed from p_SPE, a stand or fallen pose, a touch region and a draw-order entry.
	 */
	public void initHeroPro(boolean inFighting)
	{
		if (inFighting)
		{
			getUseHero();
			f_M_Buff = new int[FightingGame.f_M_Max][12];
			if (Equ.swordIndex > 0)
			{
				Tal_Dis = Resourse.loadSpriteArray("223");
				Tal_Dis.setVisible(false);
			}
		}
		f_Skill = new MySprite[Hero.Skill_Pro.length + 1];
		f_Skill_use[0] = Hero.HeroSkill_Id[0][0];
		f_Skill_use[1] = Hero.HeroSkill_Id[0][1];
		f_Skill_use[2] = Hero.HeroSkill_Id[0][2];
		for (int a = 1; a <= Hero.f_Len; a++)
		{
			switch (Hero.f_Id[a])
			{
			case 1:
				f_Skill_use[a + 2] = Hero.HeroSkill_Id[1][0];
				break;
			case 2:
				f_Skill_use[a + 2] = Hero.HeroSkill_Id[2][0];
				break;
			case 3:
				f_Skill_use[a + 2] = Hero.HeroSkill_Id[3][0];
				break;
			case 4:
				f_Skill_use[a + 2] = Hero.HeroSkill_Id[4][0];
				break;
			case 5:
				f_Skill_use[a + 2] = Hero.HeroSkill_Id[5][0];
				break;
			}
		}
		for (int a = 0; a < f_Skill_use.length; a++)
		{
			// Skills whose resource is 97 reuse the flash sprite.
			if (Hero.Skill_Pro[f_Skill_use[a]][Hero.SKILL_PIC_ID] == 97)
			{
				f_Skill[f_Skill_use[a]] = MySprite.copy(flashM[0]);
			}
			else
			{
				initSkill(a);
			}
			f_Skill[f_Skill_use[a]].setVisible(false);
		}
		for (int a = 0; a < f_Skill.length; a++)
		{
			if (a == f_Skill.length - 1)
			{
				f_Skill[a] = MySprite.copy(f_Skill[1]);
				f_Skill[a].setVisible(false);
				break;
			}
			else
			{
				if (f_Skill[a] == null)
				{
					f_Skill[a] = MySprite.copy(flashM[0]);
					f_Skill[a].setVisible(false);
				}
			}
		}
		
		f_Object = new MySprite[f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0)];
		f_Object_Y = new byte[f_M_Max + f_E_Max + (Equ.swordIndex > 0 ? 1 : 0)];
		f_M_Move = new int[FightingGame.f_M_Max << 1];
		f_M_Speed = new int[FightingGame.f_M_Max];
		for (int a = 0; a < f_M_Move.length; a++)
		{
			f_M_Move[a] = -1;
		}
		for (byte a = 0; a < FightingGame.f_M_Max; a++)
		{
			
			// Hero sprite resources are numbered 201 plus the hero id.
			f_Object[a] = Resourse.loadSpriteArray("" + (useHero[a] + 200 + 1));
			
			f_M_Move[a << 1] = Maths.Rand(0, 1000);
			f_M_Move[(a << 1) + 1] = 120 * 40;
			f_M_Speed[a] = Hero.f_heroPro[useHero[a]][Hero.p_SPE];
			if (Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
			{
				f_Object[a].setPxPy(f_X + f_H_DxDy[FightingGame.f_M_Max - 1][a][0], f_Y + f_H_DxDy[FightingGame.f_M_Max - 1][a][1], (byte) 0);
			}
			else
			{
				f_Object[a].setPxPy(f_X + f_H_DxDy[FightingGame.f_M_Max - 1][a][0], f_Y + f_H_DxDy[FightingGame.f_M_Max - 1][a][1], (byte) 3);
			}
			KeyPad.P_KEY6[a] = new int[] { 33554432, f_Object[a].getPx() - 25 - MapCam.getCamX(), f_Object[a].getPy() - 60 - MapCam.getCamY(), 50, 70 };
			
			f_Object[a].setVisible(true);
			f_Object_Y[a] = a;
		}
		
		if (inFighting)
		{
			for (int a = 0; a < f_E_Max; a++)
			{
				if (CGame.isBossFightingLoop)
				{
					f_Object[f_M_Max + a] = Resourse.loadSpriteArray("" + F_BOSS_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]);
					f_Object[f_M_Max + a].setPxPy(f_X + f_BossXY[getSpriteID(f_E_ID[a])][0], f_Y + f_BossXY[getSpriteID(f_E_ID[a])][1], (byte) 0);
				}
				else
				{
					f_Object[f_M_Max + a] = Resourse.loadSpriteArray("" + F_E_LV1_PRO[getSpriteID(f_E_ID[a])][F_E_PICID]);
					f_Object[f_M_Max + a].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][a][0], f_Y + f_E_DxDy[f_E_Max - 1][a][1], (byte) 0);
				}
				if (f_E_Pro[a][2] > 0)
				{
					f_Object[f_M_Max + a].setVisible(true);
				}
				else
				{
					f_Object[f_M_Max + a].setVisible(false);
				}
				f_Object_Y[f_M_Max + a] = (byte) (f_M_Max + a);
			}
			resetActorH(-1);
		}
		
	}
	
	/**
	 * Finds a sprite for skill entry ID. It copies an already loaded resource object with the same
	 * resource number, else an earlier entry of f_Skill_use that uses the same resource, and
	 * otherwise loads it.
	 */
	private void initSkill(int ID)
	{
		for (int b = 0; b < Resourse.object_length; b++)
		{
			if (Hero.Skill_Pro[f_Skill_use[ID]][Hero.SKILL_PIC_ID] == Resourse.PathName[b])
			{
				f_Skill[f_Skill_use[ID]] = MySprite.copy(Resourse.Object[b]);
				return;
			}
		}
		if (ID > 0)
		{
			for (int a = ID - 1; a >= 0; a--)
			{
				if (Hero.Skill_Pro[f_Skill_use[ID]][Hero.SKILL_PIC_ID] == Hero.Skill_Pro[f_Skill_use[a]][Hero.SKILL_PIC_ID])
				{
					f_Skill[f_Skill_use[ID]] = MySprite.copy(f_Skill[f_Skill_use[a]]);
					return;
				}
			}
			f_Skill[f_Skill_use[ID]] = Resourse.loadSpriteArray("" + Hero.Skill_Pro[f_Skill_use[ID]][Hero.SKILL_PIC_ID]);
		}
		else
		{
			f_Skill[f_Skill_use[ID]] = Resourse.loadSpriteArray("" + Hero.Skill_Pro[f_Skill_use[ID]][Hero.SKILL_PIC_ID]);
		}
	}
	
	/**
	 * Draws a number through Draw.drawNum and puts the heal or damage glyph left of it. The value
	 * returned by Draw.drawNum is multiplied by 15 and halved to give the offset, so a return of 3
	 * puts the glyph 22 + 15 = 37 pixels left of posX.
	 */
	private static void drawNum(Graphics g, int num, int posX, int posY, int LR, boolean isHeal)
	{
		
		if (isHeal)
		{
			Draw.DrawRegion(g, Resourse.NumImg[3], 150, 0, 15, 23, Draw.FLIP_NONE, posX - (Draw.drawNum(g, num, posX, posY, 3, LR) * 15 >> 1) - 15, posY);
		}
		else
		{
			Draw.DrawRegion(g, Resourse.NumImg[3], 165, 0, 15, 23, Draw.FLIP_NONE, posX - (Draw.drawNum(g, num, posX, posY, 3, LR) * 15 >> 1) - 15, posY);
		}
		
	}
	
	/**
	 * Saved experience per hero slot, used to restore rewards after a fallen hero's share is
	 * zeroed.
	 */
	private int[] f_WinGetExp = new int[3];
	
	private Image img_f_icon;
	
	/**
	 * Starts the screen-clearing move: shows the last f_Skill sprite near the enemies, puts the
	 * hero in action 1 and enters SET_KILLALLE.
	 */
	public void killAllEnemy(int nHeroID)
	{
		f_Skill[f_Skill.length - 1].setVisible(true);
		f_Skill[f_Skill.length - 1].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][0][0] + 40 + 20, f_Y - 70 + 40, (byte) 1);
		f_Object[nHeroID].setAction((byte) 1);
		setState(SET_KILLALLE);
	}
	
	private boolean isShan = false;
	private int SIndex = 0;
	
	/**
	 * At each hit frame of that sprite, every enemy with HP runs initEffect with isDie set, which
	 * shows its HP as damage and zeroes it. When the sprite finishes one loop, the hero returns to
	 * idle and the fight is won.
	 */
	private void skillLogic()
	{
		if (Collision.fightCollision(f_Skill[f_Skill.length - 1]))
		{
			for (byte a = 0; a < f_E_Max; a++)
			{
				if (f_E_Pro[a][2] > 0)
				{
					initEffect(0, a, true, false, true, true);
				}
			}
		}
		if (f_Skill[f_Skill.length - 1].circleFrame_once_b(1))
		{
			f_Skill[f_Skill.length - 1].setVisible(false);
			f_Object[nHeroId].setAction((byte) 0);
			setState(SET_WIN);
		}
	}
	
	/**
	 * Returns Maths.sin(jiaodu) * F_R >> 9, so a sine value of 512 gives 15.
	 */
	private int getSinXY(int jiaodu)
	{
		return (Maths.sin(jiaodu) * F_R >> 9);
	}
	
	/**
	 * Cosine counterpart of getSinXY, with the same scale.
	 */
	private int getCosXY(int jiaodu)
	{
		return (Maths.cos(jiaodu) * F_R >> 9);
	}
	
	private static String[] F_BOSS_NAME_LEST;
	
	private static int F_BOSS_NUM_MAX;
	
	private static short[][] F_BOSS_PRO;
	
	private static int F_BOSS_PRO_MAX;
	
	/**
	 * Boss ids for the next boss fight; F_BOSS_NUM says how many of the three are used.
	 */
	public static byte[] F_BOSS_ID = new byte[3];
	
	public static byte F_BOSS_NUM = -1;
	
	/**
	 * Column indexes into the growth table rows: A, B and C are the coefficients and N is the
	 * divisor.
	 */
	public static byte A = 0;
	
	public static byte B = 1;
	
	public static byte C = 2;
	
	public static byte N = 3;
	
	/**
	 * Bonus table read last by loadFightMonsterArray. Rows 5, 6, 7 and 8 add a value per ten
	 * levels to attack, defence, HP and experience.
	 */
	public static int[][] M;
	
	private static final byte F_E_HEIGHT = 8;
	
	private byte[] moveCD;
	
	private static int keyPadX = 0, keyPadY = 0;
	
	private static int F_UI_W = 11;
	
	private static int[] hpBarColors =
	{ 0xd04308, 0xff6434, 0xb8110a, 0x0960bf, 0x20b3e1, 0x0719ad };
	
	private static int shIndex = 0;
	
	public static short[][] HeadCoord = new short[][] { { 3, 140, 159, 139 }, { 319, 140, 159, 139 }, { 319, 2, 159, 139 }, { 161, 2, 159, 139 }, { 476, 2, 159, 139 }, { 3, 2, 159, 139 },
			{ 161, 140, 159, 139 } };
	
	/**
	 * Per-hero timed effects with the same column layout as f_E_Buff; checkHeroCanMove applies
	 * them and counts them down.
	 */
	private int[][] f_M_Buff = new int[3][12];
	
	private int[][] f_E_Buff = new int[3][12];
	
	public static int tmpScore = 0;
	
	/**
	 * Set to 1 to mark a boss fight that is meant to be lost; read by isNeedFail.
	 */
	public static byte NeedFail = 0;
	
	/**
	 * Writes one column of the i-th boss row counted from the end, so i = 1 targets the last row.
	 */
	public static void setBossPro(int index, int newVal, int i)
	{
		F_BOSS_PRO[F_BOSS_PRO.length - i][index] = (short) newVal;
	}
	
	/**
	 * Reads one column of a boss row.
	 */
	public static int getBossPro(int BossID, int index)
	{
		return F_BOSS_PRO[BossID][index];
	}
	
	/**
	 * Number of boss rows loaded by loadFightBossArray.
	 */
	public static int getBossNUm()
	{
		return F_BOSS_PRO.length;
	}
	
	/**
	 * True when every party hero has HP 0 or less, and also when the party is empty.
	 */
	private boolean checkHeroDie()
	{
		for (int a = 0; a < f_M_Max; a++)
		{
			if (Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Draws the action bar at height y and places each living actor's icon at fill * 178 /
	 * threshold + 226, so 2400 of 4800 lands at x 315. Hero icons sit above the bar and enemy
	 * icons below it. While an action is being chosen, the acting hero's or targeted enemy's icon
	 * bobs by f_vibrate >> 3.
	 */
	private void drawRunBar(Graphics g, int y)
	{
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_f_icon, 77, 0, 24, 17, Draw.FLIP_NONE, 218, y - 6);
		Draw.DrawRegion(g, img_f_icon, 103, 9, 9, 7, Draw.FLIP_NONE, 236, y - 1);
		int len = 178;
		for (int a = 0; a < 16; a++)
		{
			Draw.DrawRegion(g, img_f_icon, 102, 0, 10, 7, Draw.FLIP_NONE, a * 10 + 245, y - 1);
		}
		Draw.DrawRegion(g, img_f_icon, 103, 9, 9, 7, Draw.FLIP_X, 405, y - 1);
		Draw.DrawRegion(g, img_f_icon, 77, 0, 24, 17, Draw.FLIP_XY, 408, y - 6);
		for (int a = 0; a < f_M_Max; a++)
		{
			if (Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
			{
				if (a == 0)
				{
					Draw.DrawRegion(g, img_f_icon, f_iconXY[0][0], 0, f_iconXY[0][1], 20, Draw.FLIP_NONE, f_M_Move[a << 1] * len / f_M_Move[(a << 1) + 1] + 226, y - 20);
				}
				else
				{
					Draw.DrawRegion(g, img_f_icon, f_iconXY[1][0], 0, f_iconXY[1][1], 20, Draw.FLIP_NONE, f_M_Move[a << 1] * len / f_M_Move[(a << 1) + 1] + 226, y - 20);
				}
			}
		}
		for (int a = 0; a < f_E_Max; a++)
		{
			if (f_E_Pro[a][2] > 0)
			{
				Draw.DrawRegion(g, img_f_icon, f_iconXY[2][0], 0, f_iconXY[2][1], 20, Draw.FLIP_NONE, f_E_Move[a << 1] * len / f_E_Move[(a << 1) + 1] + 226, y);
			}
		}
		switch (attackState)
		{
		case SET_HERO:
			if (atkType != ATK_WAIT)
			{
				for (int a = 0; a < f_M_Max; a++)
				{
					if ((nHeroId == a || nHeroId == 100) && Hero.n_heroPro[useHero[a]][Hero.p_HP] > 0)
					{
						if (a == 0)
						{
							Draw.DrawRegion(g, img_f_icon, f_iconXY[0][0], 0, f_iconXY[0][1], 20, Draw.FLIP_NONE, f_M_Move[a << 1] * len / f_M_Move[(a << 1) + 1] + 226, y - (f_vibrate >> 3) - 20);
						}
						else
						{
							Draw.DrawRegion(g, img_f_icon, f_iconXY[1][0], 0, f_iconXY[1][1], 20, Draw.FLIP_NONE, f_M_Move[a << 1] * len / f_M_Move[(a << 1) + 1] + 226, y - (f_vibrate >> 3) - 20);
						}
					}
				}
			}
			break;
		case SET_ENEMY:
			for (int a = 0; a < f_E_Max; a++)
			{
				if (f_E_Pro[a][2] > 0 && (nEnemyId == a || nEnemyId == 100))
				{
					Draw.DrawRegion(g, img_f_icon, f_iconXY[2][0], 0, f_iconXY[2][1], 20, Draw.FLIP_NONE, f_E_Move[a << 1] * len / f_E_Move[(a << 1) + 1] + 226, y - (f_vibrate >> 3));
				}
			}
			break;
		}
	}
	
	/**
	 * Waits for the sword animation to finish one loop. Action 0 was the lead-in to an attack, so
	 * the hero moves beside the target or the skill starts. Action 1 was the return after an
	 * attack, so the sword sprite reappears and either the fight is won or the turn ends.
	 */
	private void talDISLogic()
	{
		if (Tal_Dis.circleFrame_once_b(1))
		{
			Tal_Dis.setVisible(false);
			switch (atkType)
			{
			case H_ATK_PHY:
				if (Tal_Dis.getAction() == 0)
				{
					f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId].getPx() + 35, f_Object[f_M_Max + nEnemyId].getPy() + 10, (byte) 1);
					setState(SET_FIGHT);
					break;
				}
				f_Object[f_M_Max + f_E_Max].setVisible(true);
				if (checkWin())
				{
					setState(SET_WIN);
					break;
				}
				resetMove(preHeroId, true);
				break;
			case H_ATK_E_ONE:
			case H_ATK_E_ALL:
				if (Tal_Dis.getAction() == 0)
				{
					initHeroSkill(true);
					setState(SET_FIGHT);
					break;
				}
				f_Object[f_M_Max + f_E_Max].setVisible(true);
				if (checkWin())
				{
					setState(SET_WIN);
					break;
				}
				resetMove(preHeroId, true);
				break;
			}
		}
	}
}
