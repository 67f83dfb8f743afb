/*
 * Turns touch input into the game's key bits and draws the matching on-screen keypad.
 * pointerPressed stores the touch point, then picks a hit-rectangle table from CGame.s_gameStatus
 * (and, in fights, FightingGame.attackState). It ORs the mask of the first rectangle hit into
 * CGame.s_keyPressed. pointerReleased clears the stored point and every key bit at once.
 * drawKeyPad picks a layout type from the same state flags, and drawPointerCmd draws pressed or
 * unpressed frames by reading CGame.IsKeyHold. The hit tables and the drawing coordinates are
 * separate copies of the same screen layout, so moving a button means editing both.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyPad
{
	/**
	 * Button artwork read by drawPointerCmd; keypad_left_right and keypad_up_down are cut into
	 * four equal-width frames, while the keypad_ok and keypad_zi images are cut at fixed pixel
	 * offsets.
	 */
	public static Image keypad_left_right;
	public static Image keypad_up_down;
	public static Image keypad_zi;
	public static Image keypad_ok_01;
	public static Image keypad_ok_02;
	public static Image F_HPMP;
	public static Image F_Head;
	public static Image F_JI;
	/**
	 * Last touch point in screen pixels; -1 in both means no touch is pending.
	 */
	public static int currPointerX = -1;
	public static int currPointerY = -1;

	public static void clean_key()
	{
		currPointerX = -1;
		currPointerY = -1;
	}

	/**
	 * Walks the table in order and clears the mask bits of the first rectangle that holds the
	 * stored point, leaving other held bits alone; returns false if nothing matched.
	 */
	private static boolean pointerReleased_check(int[][] RectArray)
	{
		for (byte i = 0; i < RectArray.length; i++)
		{
			if (inRect(currPointerX, currPointerY, RectArray[i][1],
					RectArray[i][2], RectArray[i][3], RectArray[i][4]))
			{
				CGame.s_keyPressed = (CGame.s_keyPressed & (~RectArray[i][0]));
				return true;
			}
		}
		return false;
	}

	/**
	 * Each row is {key mask, x, y, width, height}; the mask may hold several bits, e.g. 131072 is
	 * the single bit 1<<17, while 4112 elsewhere is 4096|16, so one touch can set two bits.
	 */
	private static final int[][] P_KEY0 = { { 131072, 0, 322, 105, 45 },
			{ 262144, 535, 322, 105, 45 } };
	/**
	 * Row index of the last rectangle hit by pointerPressed_check; it is only written on a hit, so
	 * after a miss it still holds the earlier index.
	 */
	public static int P_KEY_INDEX = -1;

	/**
	 * Returns on the first matching row, so where rectangles overlap the earlier row wins;
	 * P_KEY_INDEX records that row so callers can map it back to a fighter slot.
	 */
	private static boolean pointerPressed_check(int[][] RectArray)
	{
		for (byte i = 0; i < RectArray.length; i++)
		{
			if (inRect(currPointerX, currPointerY, RectArray[i][1],
					RectArray[i][2], RectArray[i][3], RectArray[i][4]))
			{
				CGame.s_keyPressed |= RectArray[i][0];
				P_KEY_INDEX = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Edges are inclusive: with fx=535 and fw=105, x values 535 through 640 all count as inside, a
	 * span of 106 pixels.
	 */
	private static boolean inRect(int currPointerX, int currPointerY,
			int fx, int fy, int fw, int fh)
	{
		return currPointerX - fx >= 0 && currPointerX - fx <= fw
				&& currPointerY - fy >= 0 && currPointerY - fy <= fh;
	}

	/**
	 * Consumes a pending tap: true only when the stored point lies strictly inside the screen (0
	 * on either axis does not count), and the point is reset so the next call returns false until
	 * a new press.
	 */
	public static boolean touchScreen()
	{
		if (currPointerX > 0 && currPointerY > 0 && currPointerX < DScreen.SCREEN_WIDTH
				&& currPointerY < DScreen.SCREEN_HEIGHT)
		{
			currPointerX = -1;
			currPointerY = -1;
			return true;
		}
		return false;
	}
	/**
	 * Set while a fight is waiting on touches; states 0 and 2 set it from the action of the
	 * touched object, and state 3 from whether a P_KEY7 rectangle was hit.
	 */
	public static boolean ifChoose=false;
	/**
	 * Coordinates are stored before dispatch, so touchScreen sees them even in states whose table
	 * is not consulted here.
	 */
	public static void pointerPressed(int x, int y)
	{
		currPointerX = x;
		currPointerY = y;
		// A call with -1 only resets the point and does not test any table.
		if (currPointerX != -1 && currPointerY != -1)
		{

			switch (CGame.s_gameStatus)
			{
			case Data.GS_SOUND_OPTION:
				if(!CGame.firstOpenGame)
				{
					pointerPressed_check(P_KEY2);
				}else
				{
					pointerPressed_check(P_KEY0);
					
				}
				break;
			case Data.GS_HELP_ABOUT:
			case Data.GS_GAME_PAUSE:
			case Data.GS_GAME_FREE:
			case Data.GS_GAME_NEXT:
			case Data.GS_GAME_FINISH:
			case Data.GS_HIGHT_SCORE:
				if (!CGame.openDialog)
				{	

					pointerPressed_check(P_KEY2);
				}
				break;
			case Data.GS_GAME_SCENE_LOOP:
				// No keypad input is taken while a script is running or a dialog is open, matching
				// drawKeyPad, which skips the pad during scripts.
				if (!Script.waitScript() && !CGame.openDialog)
				{
					pointerPressed_check(P_KEY1);
					
				}
				break;
			case Data.GS_GAME_FIGHTING_LOOP:	
				switch(FightingGame.attackState){
				case 2:
					{
						if(pointerPressed_check(P_KEY6))
						{
							// P_KEY6 rows are expected to line up with f_Object slots, the first
							// f_M_Max for one side and the next f_E_Max for the other; here only
							// the second group counts, and an object whose action is 3 cannot be
							// chosen.
							if(P_KEY_INDEX>=FightingGame.f_M_Max&&P_KEY_INDEX<FightingGame.f_M_Max+FightingGame.f_E_Max)
							{
								if(FightingGame.f_Object[P_KEY_INDEX].getAction() == 3)
									{
									ifChoose=false;
									}else{
										ifChoose=true;
									}
							
							}
						}
					break;}
				case 3:
					{
						// A miss clears ifChoose here, unlike states 0 and 2, where a miss leaves
						// it as it was.
						if(pointerPressed_check(P_KEY7))
						{ifChoose=true;
								}else{
									ifChoose=false;
								
								}
					break;}
				case 0:
					{
					
						// With atkType -100 the command buttons are used; the showSMS table adds a
						// sixth rectangle (513,25) to the five of P_KEY8.
						if(FightingGame.atkType==-100){
						if(CGame.showSMS){
							pointerPressed_check(P_KEY3);
						}
						else{
							pointerPressed_check(P_KEY8);
						}}
						
					else{
						if(pointerPressed_check(P_KEY6))
						{
							// Only indices below f_M_Max are accepted, i.e. the first group of
							// P_KEY6 rows.
							if(P_KEY_INDEX<FightingGame.f_M_Max)
							{if(FightingGame.f_Object[P_KEY_INDEX].getAction() == 3)
							{
							ifChoose=false;
							}else{
								ifChoose=true;
							}
							}
						}
			}
					break;}
				default:
					break;
				}
				break;
			case Data.GS_GAME_BUY:
				if (CGame.isSmsMenu)
				{
					pointerPressed_check(P_KEY2);
				}else{
					pointerPressed_check(P_KEY0);	
				}
				break;
			// When firstOpenGame is set, P_KEY5 covers the whole screen, so any touch sets bit
			// 2048.
			case Data.GS_MAIN_MENU:
				if(!CGame.firstOpenGame)
				{
					if(CGame.QQconNetS)
					{
						pointerPressed_check(P_KEY2);
					}else
					{
						pointerPressed_check(P_KEY4);
					}
				}else
				{
					pointerPressed_check(P_KEY5);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears every bit in s_keyPressed, not just the one this touch set, so all virtual keys are
	 * released together.
	 */
	public static void pointerReleased(int x, int y)
	{
		clean_key();
		CGame.s_keyPressed = 0;
	}

	/**
	 * Unlike pointerReleased, this drops only the stored point and keeps the key bits held.
	 */
	public static void releasePointer5800()
	{
		clean_key();
	}

	/**
	 * Scene-loop layout: P_KEY2's rows plus three 50x50 buttons at the right; draw type 1 paints
	 * them at the same spots.
	 */
	private static final int[][] P_KEY1 = {

	{ 8, 479, 266, 50, 50 }, { 512, 503, 208, 50, 50 }, { 1, 564, 193, 50, 50 },

	{ 131072, 0, 0, 105, 45 }, { 262144, 535, 0, 105, 45 },

	{ 4112, 10, 230, 45, 75 }, { 8256, 130, 230, 45, 75 },
			{ 16388, 55, 185, 75, 45 },
			{ 33024, 55, 306, 75, 45 },

			{ 65568, 543, 255, 77, 77 }, };

	/**
	 * Directional pad, two corner soft keys and the large round button; shared by several menu
	 * states.
	 */
	private static final int[][] P_KEY2 = {

	{ 131072, 0, 0, 105, 45 }, { 262144, 535, 0, 105, 45 },

	{ 4112, 10, 230, 45, 75 }, { 8256, 130, 230, 45, 75 },
			{ 16388, 55, 185, 75, 45 },
			{ 33024, 55, 306, 75, 45 },

			{ 65568, 543, 255, 77, 77 }, };

	/**
	 * Fight command buttons; P_KEY8 is the same list without the (513,25) rectangle.
	 */
	private static final int[][] P_KEY3 = {

	{ 524288, 492, 156, 90, 75 }, { 1048576, 538, 252, 90, 75 },
			{ 4194304, 38, 156, 90, 75 },
			{ 8388608, 3, 50, 90, 75 },
			{ 2097152, 513, 25, 124, 112 },
			{ 16777216, 3, 252, 90, 75 },

	};

	private static final int[][] P_KEY8 = {

	{ 524288, 492, 156, 90, 75 }, { 1048576, 538, 252, 90, 75 },
			{ 4194304, 38, 156, 90, 75 },
			{ 8388608, 3, 50, 90, 75 },
			{ 16777216, 3, 252, 90, 75 },

	};
	// assigned from outside this class
	public static int[][] P_KEY6;
	/**
	 * Both are read by reference at press time, so they must be set before a fight reaches
	 * attackState 2, 3 or 0.
	 */
	public static int[][] P_KEY7;
	private static final int[][] P_KEY4 = {

	{ 4112, 10, 230, 45, 75 }, { 8256, 130, 230, 45, 75 },
			{ 16388, 55, 185, 75, 45 },
			{ 33024, 55, 306, 75, 45 },

			{ 65568, 543, 255, 77, 77 }, { 262144, 535, 0, 105, 45 }, };

	/**
	 * The size is read from DScreen once, when the class is initialised, so a later change to the
	 * screen size does not resize this rectangle.
	 */
	private static final int[][] P_KEY5 = {

	{ 2048, 0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT },

	};

	/**
	 * The whole keypad is hidden while a dialog is open, the same condition under which most press
	 * handlers ignore touches.
	 */
	public static void drawPointer5800(Graphics g)
	{

		if (!CGame.openDialog)
		{
			drawKeyPad(g);
		}

	}

	public static boolean isSence = false;

	/**
	 * Picks the drawing type from the same state flags pointerPressed uses; states without a case
	 * draw nothing, though touches may still be handled.
	 */
	public static void drawKeyPad(Graphics g)
	{
		switch (CGame.s_gameStatus)
		{
		case Data.GS_GAME_BUY:
			if (CGame.isSmsMenu)
			{
				drawPointerCmd(g, (byte) 2);
			}
			break;
		case Data.GS_SOUND_OPTION:
			if(!CGame.firstOpenGame)
			{
				drawPointerCmd(g, (byte) 2);
			}else
			{
				drawPointerCmd(g, (byte) 0);
				
			}
			break;
		case Data.GS_MAIN_MENU:
			if(!CGame.firstOpenGame)
			{
				drawPointerCmd(g, (byte) 4);
			}
			break;
		case Data.GS_HELP_ABOUT:
		case Data.GS_GAME_PAUSE:
		case Data.GS_GAME_NEXT:
		case Data.GS_GAME_FINISH:
		case Data.GS_HIGHT_SCORE:
			drawPointerCmd(g, (byte) 2);
			break;
		case Data.GS_GAME_SCENE_LOOP:
			if (!Script.waitScript())
			{
				drawPointerCmd(g, (byte) 1);
			}
			break;

		// This state takes touches through P_KEY2 but draws type 8, which has no corner soft-key
		// labels.
		case Data.GS_GAME_FREE:
			drawPointerCmd(g, (byte) 8);
			break;

			case Data.GS_GAME_FIGHTING_LOOP:	
			
				switch (FightingGame.attackState)
				{
				// F_Zhan is shown only while showSMS is set; setVisible(true) is called only when
				// it is hidden.
				case -1:
				{
					if(!CGame.showSMS)
					{
						Resourse.F_Zhan.setVisible(false);
					}else{
					if(!Resourse.F_Zhan.isVisible())
					{
						Resourse.F_Zhan.setVisible(true);
					}}
					drawPointerCmd(g, (byte) 3);
				break;}
				case 2:
					{drawPointerCmd(g, (byte) 6);
				break;}
				case 12:
				{
					if(!CGame.showSMS)
					{
						Resourse.F_Zhan.setVisible(false);
					}else{
					if(!Resourse.F_Zhan.isVisible())
					{
						Resourse.F_Zhan.setVisible(true);
					}}
					drawPointerCmd(g, (byte) 3);
				break;}
				case 3:
					{
					drawPointerCmd(g, (byte) 7);
					break;
					}
				case 0:
					{
						if(FightingGame.atkType==-100){

							if(!CGame.showSMS)
							{
								Resourse.F_Zhan.setVisible(false);
							}else{
							if(!Resourse.F_Zhan.isVisible())
							{
								Resourse.F_Zhan.setVisible(true);
							}}
							drawPointerCmd(g, (byte) 3);
						}
						else{
							drawPointerCmd(g, (byte) 6);	
						}
					
					break;}
				default:
					break;
				}
			break;
		default:
			break;
		}

	}

	/**
	 * Types 0 to 4 and 6 to 8 draw a layout; any other value draws nothing.
	 */
	public static void drawPointerCmd(Graphics g, byte type)
	{
		// Resets the clip to the full screen so a clip left by earlier drawing cannot cut off the
		// pad.
		g.setClip(0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT);
		switch (type)
		{
		// Two labels at y=323, sitting inside P_KEY0's corner rectangles at y=322.
		case 0:
			Draw.DrawRegion(g, keypad_zi, 4, 77, 98, 32, 0, 5, 323);
			Draw.DrawRegion(g, keypad_zi, 107, 77, 98, 32, 0, 537, 323);
			break;

		case 1:

			// Frame width is getWidth()/4; with a 200-pixel strip, left is frame 0 (x=0) normally
			// and frame 2 (x=100) when held, right is frame 1 (x=50) or frame 3 (x=150). The draw
			// y is 210+16=226, inside the rectangle that starts at y=230 minus a small offset.
			if (CGame.IsKeyHold(4112))
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth() / 2, 0, keypad_left_right.getWidth() / 4,
						keypad_left_right.getHeight(), 0, 25, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, 0, 0, keypad_left_right
						.getWidth() / 4, keypad_left_right.getHeight(), 0, 25,
						210 + 16);
			}

			if (CGame.IsKeyHold(8256))
			{
				Draw.DrawRegion(g, keypad_left_right,
						keypad_left_right.getWidth() / 4 * 3, 0,
						keypad_left_right.getWidth() / 4, keypad_left_right
								.getHeight(), 0, 122, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth()
						/ 4, 0, keypad_left_right.getWidth() / 4, keypad_left_right
						.getHeight(), 0, 122, 210 + 16);
			}

			if (CGame.IsKeyHold(16388))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 2,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 188 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, 0, 0, keypad_up_down.getWidth()
						/ 4, keypad_up_down.getHeight(), 0, 47, 188 + 16);
			}

			if (CGame.IsKeyHold(33024))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4 * 3,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			}
			// These labels use the second column of keypad_zi (x 107 or 108), while types 2, 6 and
			// 7 use the first (x 3).
			Draw.DrawRegion(g, keypad_zi, 108, 4, 98, 32, 0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 107, 41, 98, 32, 0, 537, 5);
			if (CGame.IsKeyHold(65568))
			{
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77, 0, 544,
						246 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80, 77, 77, 0, 544,
						246 + 16);
			}
			
			if (CGame.IsKeyHold(1))
			{
				Draw.DrawRegion(g, keypad_ok_02, 96, 11, 50, 50, 0, 564,
						193);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 96, 11, 50, 50, 0, 564,
						193);
			}
			
			// s_time%12<6 shows the pressed frame for ticks 0 to 5 and the normal one for 6 to 11,
			// giving a 12-tick blink that overrides the held state of key 8.
			if(Resourse.LinCaoRipe){//灵草，高亮闪烁提示
				if(CGame.s_time%12 < 6){
					Draw.DrawRegion(g, keypad_ok_02, 9, 85, 50, 50, 0, 479,
							250+16);
				}else{
					Draw.DrawRegion(g, keypad_ok_01, 9, 85, 50, 50, 0, 479,
							250+16);
				}
			}else if (CGame.IsKeyHold(8))
			{
				Draw.DrawRegion(g, keypad_ok_02, 9, 85, 50, 50, 0, 479,
						250+16);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 9, 85, 50, 50, 0, 479,
						250+16);
			}
			//其他按键
			if(CGame.IsKeyHold(512)){
				Draw.DrawRegion(g, keypad_ok_02, 33, 27, 50, 50, 0, 503,
						208);
					}else{
						Draw.DrawRegion(g, keypad_ok_01, 33, 27, 50, 50, 0, 503,
								208);	
					}
			break;
		// Fight target selection shows only the two corner labels; the selectable rectangles come
		// from P_KEY6 or P_KEY7 and are not drawn here.
		case 6:
		case 7:
			Draw.DrawRegion(g, keypad_zi, 3, 4, 98, 32, 0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 3, 41, 98, 32, 0, 537, 5);
			break;
		// Main-menu layout: directional pad and round button without the soft-key labels, though
		// P_KEY4 still has a right-corner rectangle.
		case 4:

			if (CGame.IsKeyHold(4112))
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth() / 2, 0, keypad_left_right.getWidth() / 4,
						keypad_left_right.getHeight(), 0, 25, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, 0, 0, keypad_left_right
						.getWidth() / 4, keypad_left_right.getHeight(), 0, 25,
						210 + 16);
			}

			if (CGame.IsKeyHold(8256))
			{
				Draw.DrawRegion(g, keypad_left_right,
						keypad_left_right.getWidth() / 4 * 3, 0,
						keypad_left_right.getWidth() / 4, keypad_left_right
								.getHeight(), 0, 122, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth()
						/ 4, 0, keypad_left_right.getWidth() / 4, keypad_left_right
						.getHeight(), 0, 122, 210 + 16);
			}

			if (CGame.IsKeyHold(16388))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 2,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 188 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, 0, 0, keypad_up_down.getWidth()
						/ 4, keypad_up_down.getHeight(), 0, 47, 188 + 16);
			}

			if (CGame.IsKeyHold(33024))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4 * 3,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			}

			if (CGame.IsKeyHold(65568))
			{
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77, 0, 544,
						246 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80, 77, 77, 0, 544,
						246 + 16);
			}
			break;

		// Same as type 4 plus both corner labels, matching P_KEY2.
		case 2:

			if (CGame.IsKeyHold(4112))
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth() / 2, 0, keypad_left_right.getWidth() / 4,
						keypad_left_right.getHeight(), 0, 25, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, 0, 0, keypad_left_right
						.getWidth() / 4, keypad_left_right.getHeight(), 0, 25,
						210 + 16);
			}

			if (CGame.IsKeyHold(8256))
			{
				Draw.DrawRegion(g, keypad_left_right,
						keypad_left_right.getWidth() / 4 * 3, 0,
						keypad_left_right.getWidth() / 4, keypad_left_right
								.getHeight(), 0, 122, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth()
						/ 4, 0, keypad_left_right.getWidth() / 4, keypad_left_right
						.getHeight(), 0, 122, 210 + 16);
			}

			if (CGame.IsKeyHold(16388))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 2,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 188 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, 0, 0, keypad_up_down.getWidth()
						/ 4, keypad_up_down.getHeight(), 0, 47, 188 + 16);
			}

			if (CGame.IsKeyHold(33024))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4 * 3,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			}
			Draw.DrawRegion(g, keypad_zi, 3, 4, 98, 32, 0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 3, 41, 98, 32, 0, 537, 5);
			if (CGame.IsKeyHold(65568))
			{
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77, 0, 544,
						246 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80, 77, 77, 0, 544,
						246 + 16);
			}
			break;
		// Directional pad and round button with no corner labels.
		case 8:
			if (CGame.IsKeyHold(4112))
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth() / 2, 0, keypad_left_right.getWidth() / 4,
						keypad_left_right.getHeight(), 0, 25, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, 0, 0, keypad_left_right
						.getWidth() / 4, keypad_left_right.getHeight(), 0, 25,
						210 + 16);
			}

			if (CGame.IsKeyHold(8256))
			{
				Draw.DrawRegion(g, keypad_left_right,
						keypad_left_right.getWidth() / 4 * 3, 0,
						keypad_left_right.getWidth() / 4, keypad_left_right
								.getHeight(), 0, 122, 210 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_left_right, keypad_left_right
						.getWidth()
						/ 4, 0, keypad_left_right.getWidth() / 4, keypad_left_right
						.getHeight(), 0, 122, 210 + 16);
			}

			if (CGame.IsKeyHold(16388))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 2,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 188 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, 0, 0, keypad_up_down.getWidth()
						/ 4, keypad_up_down.getHeight(), 0, 47, 188 + 16);
			}

			if (CGame.IsKeyHold(33024))
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4 * 3,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_up_down, keypad_up_down.getWidth() / 4,
						0, keypad_up_down.getWidth() / 4, keypad_up_down
						.getHeight(), 0, 47, 284 + 16);
			}

			if (CGame.IsKeyHold(65568))
			{
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77, 0, 544,
						246 + 16);
			} else
			{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80, 77, 77, 0, 544,
						246 + 16);
			}
			break;

		// Five F_JI cells drawn at the same top-left points as P_KEY8's rectangles; the extra
		// P_KEY3 rectangle at (513,25) gets no image here.
		case 3:
			Draw.DrawRegion(g, KeyPad.F_JI, 137, 90, 90, 75, 0, 492, 156);
			Draw.DrawRegion(g, KeyPad.F_JI, 137, 10, 90, 75, 0, 538, 252);
			Draw.DrawRegion(g, KeyPad.F_JI, 14, 90, 90, 75, 0, 38, 156);
			Draw.DrawRegion(g, KeyPad.F_JI, 14, 10, 90, 75, 0, 3, 50);
			Draw.DrawRegion(g, KeyPad.F_JI, 14, 172, 90, 75, 0, 3, 252);

			break;
		default:
			break;
		}
	}
}
