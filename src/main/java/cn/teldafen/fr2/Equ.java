/*
 * Tracks a sword upgrade level for hero 0 and draws the equipment screen, the inlaid stone details
 * and two popups that follow an upgrade. EquUpdata raises swordIndex and sets isEquUpdata, so
 * drawEquUpdata shows that level's row of sword_pro. keyEquUpdata closes that popup and passes the
 * new level to getSkill, which rewrites the levels of hero 0's three skills and sets
 * isSkillUpData. drawSkillUpdata then lists the skills that changed until keySkillUpdata clears
 * the flag. All of this state lives in static fields shared between the key and draw calls.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Equ {
	/**
	 * Upper bound for swordIndex; drawSword has exactly this many slots and getSkill has a case
	 * for each level up to it.
	 */
	public static final byte SWORD_MAX = 6;
	/**
	 * Column count of each sword_pro row, matching the four values and four icons drawn by
	 * drawEquUpdata.
	 */
	public static final byte SWORD_PRO_MAX = 4;

	/**
	 * Per-level stat table read as sword_pro[swordIndex - 1][0..3]; it starts null, so it must
	 * hold at least swordIndex rows before drawEquUpdata runs.
	 */
	public static short[][] sword_pro = null;
	/**
	 * Current upgrade level, from 0 up to SWORD_MAX; 0 shows every slot unlit and the
	 * hzkIndex[121] text in drawEquPro.
	 */
	public static int swordIndex = 0;
	/**
	 * While true, drawEquUpdata shows the stats popup; keyEquUpdata clears it.
	 */
	public static boolean isEquUpdata = false;
	/**
	 * While true, drawSkillUpdata shows the skill popup; set by getSkill unless called from a
	 * script.
	 */
	public static boolean isSkillUpData = false;

	/**
	 * The property panel is drawn only for menu states 0 and 2, passing 5 or 6 to GMenu.drawPro;
	 * other states get no panel.
	 */
	public static void drawEquip(Graphics g) {
		drawEquBG(g);
		GMenu.drawTalisman(g, 214, 200, GMenu.point0, 0);
		drawSword(g);
		switch (GMenu.menuState) {
		case 0:
			GMenu.drawPro(g, 5, 0);
			break;
		case 2:
			GMenu.drawPro(g, 6, 0);
			break;
		default:
			break;
		}
		Draw.drawCommand(g, true, true);
		GMenu.drawMoney(g);
	}

	/**
	 * Draws the same 116x260 background region twice, at x 204 and x 320, differing only in the
	 * sixth argument to Draw.DrawRegion.
	 */
	public static void drawEquBG(Graphics g) {
		Draw.DrawRegion(g, GMenu.ui_bg3, 0, 22, 116, 260, 2, 204, 42);
		Draw.DrawRegion(g, GMenu.ui_bg3, 0, 22, 116, 260, 0, 320, 42);
	}

	/**
	 * Six slots laid out in mirrored pairs around the centre; slot n is taken from source x 0 when
	 * swordIndex >= n and from x 21 otherwise. With swordIndex 3, slots 1 to 3 use x 0 and slots 4
	 * to 6 use x 21.
	 */
	public static void drawSword(Graphics g) {
		Draw.SetClip(g);
		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 1 ? 0 : 21, 0, 19, 106, 0, 286, 52);
		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 2 ? 0 : 21, 0, 19, 106, 0, 335, 52);

		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 3 ? 0 : 21, 0, 19, 106, 0, 261, 90);
		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 4 ? 0 : 21, 0, 19, 106, 0, 360, 90);

		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 5 ? 0 : 21, 0, 19, 106, 0, 221, 70);
		Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 6 ? 0 : 21, 0, 19, 106, 0, 400, 70);
	}

	/**
	 * Level text is indexed as swordIndex + 36, the same offset used for item and skill levels
	 * below; swordIndex 4 reads entry 40.
	 */
	public static void drawEquPro(Graphics g) {
		Draw.drawHZ(g, Resourse.hzkIndex[140], 320, 235, 12758616, -1, 17);
		Draw.drawHZ(g, Resourse.hzkIndex[7], 230, 255, 12758616, -1, 20);
		if (swordIndex > 0) {
			Draw.drawHZ(g, Resourse.hzkIndex[swordIndex + 36], 300, 255, 12758616, -1, 20);
		} else {
			Draw.drawHZ(g, Resourse.hzkIndex[121], 300, 255, 12758616, -1, 20);
		}
	}

	/**
	 * HID selects the hero for the empty-slot test; the item details read the slot via
	 * GMenu.HeroIndex, so both must name the same hero for the text to match.
	 */
	public static void drawStone_Pro(Graphics g, int HID) {
		Draw.drawHZ(g, Resourse.hzkIndex[35], 230, 235, 12758616, -1, 20);

		// An inlay value of -1 means the slot at GMenu.point0 is empty.
		if (Hero.Inlay_pro[HID][GMenu.point0] == -1) {
			Draw.drawHZ(g, Resourse.hzkIndex[121], 320, 235, 12758616, -1, 20);
		} else {
			// The slot value is a row index into ITEM_LIST[0]; column 2 picks the name, column 3
			// plus 36 the level text, and column 6 goes through GMenu.pro to a text index.
			Draw.drawHZ(g, Hero.ITEM_NAME[0][Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][2]], 340,
					235, 12758616, -1, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][3] + 36],
					370, 235, 12758616, -1, 20);

			Draw.drawHZ(g,
					Resourse.hzkIndex[GMenu.pro[Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][6]]],
					230, 250, 12758616, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[59], 278, 250, 12758616, -1, 20);

			// A nonzero column 7 is drawn with an extra glyph from NumImg[2] beside it; otherwise
			// the value in column 8 is drawn alone.
			if (Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][7] != 0) {
				Draw.drawNum(g, Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][7], 332, 251, 2, 24);
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 70, 0, 332, 251);
			} else {
				Draw.drawNum(g, Hero.ITEM_LIST[0][Hero.Inlay_pro[GMenu.HeroIndex][GMenu.point0]][8], 332, 251, 2, 24);
			}
		}
	}

	/**
	 * Only point1 == 0 is handled; every other value ignores input.
	 */
	public static void keyEqu() {
		switch (GMenu.point1) {
		case 0:
			// The bitwise OR evaluates both key checks, so either key code triggers a return to
			// menu state 0.
			if (CGame.IsKeyPressed(262144) | CGame.IsKeyPressed(16388)) {
				GMenu.menuStateChange(0);
			} else if (CGame.IsKeyPressed(131072) | CGame.IsKeyPressed(65568)) {
				// The confirm key opens popup 32 when hero 0's selected slot is filled and popup
				// 31 when it is empty.
				if (Hero.Inlay_pro[0][GMenu.point0] != -1) {
					GMenu.initPupMneu(new int[] { 32 }, GMenu.point0);
				} else {
					GMenu.initPupMneu(new int[] { 31 }, GMenu.point0);
				}
			} else if (CGame.IsKeyPressed(8256)) {
				if (GMenu.point0 < 5) {
					GMenu.point0++;
				}
			} else if (CGame.IsKeyPressed(4112)) {
				if (GMenu.point0 > 0) {
					GMenu.point0--;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * At SWORD_MAX the level stays put, but the plant is still removed, hero stats refreshed and
	 * the popup still shown.
	 */
	public static void EquUpdata() {
		if (swordIndex < SWORD_MAX) {
			swordIndex++;
		}
		Plant.removePlant(GMenu.mainid, true);
		Hero.updateHeroPro(0);
		isEquUpdata = true;
	}

	public static void drawEquUpdata(Graphics g) {
		if (isEquUpdata) {
			Draw.drawBox(g, 240, 110, 162, 105, 6, 280412, 276549, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[0], 320, 125, 12758616, -1, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[59], 320, 125, 12758616, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[95], 260, 150, 12758616, -1, 20);
			// swordIndex is at least 1 here because EquUpdata increments before setting the flag,
			// so index swordIndex - 1 is in range.
			Draw.drawNum(g, sword_pro[swordIndex - 1][0], 360, 152, 2, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[96], 260, 165, 12758616, -1, 20);
			Draw.drawNum(g, sword_pro[swordIndex - 1][1], 360, 167, 2, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[98], 260, 180, 12758616, -1, 20);
			Draw.drawNum(g, sword_pro[swordIndex - 1][2], 360, 182, 2, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[99], 260, 195, 12758616, -1, 20);
			Draw.drawNum(g, sword_pro[swordIndex - 1][3], 360, 197, 2, 24);

			// One icon per stat row; the 15-pixel step and base y 150 line up with the four rows
			// drawn above.
			for (int i = 0; i < SWORD_PRO_MAX; i++) {
				Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 308, i * 15 + 150);
			}
		} else {
			return;
		}
	}

	/**
	 * Closing the stats popup immediately opens the skill popup through getSkill with the new
	 * level.
	 */
	public static void keyEquUpdata() {
		if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072) || CGame.IsKeyPressed(262144)) {
			isEquUpdata = false;
			getSkill(swordIndex, false);
		}
	}

	/**
	 * Writes columns 13 and 12 of hero 0's three skills for the given level; a script call skips
	 * the popup. An index outside 0..6 changes no skill, yet a non-script call still sets the
	 * flag. At index 2, for example, the first skill gets 2 in column 12 and the other two get 1.
	 */
	public static void getSkill(int index, boolean isScript) {
		if (!isScript) {
			isSkillUpData = true;
		}
		switch (index) {
		case 0:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 0;
			break;
		case 1:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 0;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 0;
			break;
		case 2:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 2;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 1;
			break;
		case 3:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 2;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 2;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 2;
			break;
		case 4:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 2;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 2;
			break;
		case 5:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 3;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 3;
			break;
		case 6:
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 3;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
			Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 3;
			// At the top level the flag is cleared even for a non-script call, so no skill popup
			// appears.
			isSkillUpData = false;
			break;
		}
	}

	/**
	 * Each case lists only the skills whose column 12 value rose between the previous level and
	 * this one; level 2, for example, shows the first skill going from 1 to 2 and the second from
	 * 0 to 1.
	 */
	public static void drawSkillUpdata(Graphics g) {
		if (isSkillUpData) {
			Draw.drawBox(g, 240, 110, 162, 90, 6, 280412, 276549, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[87], 320, 125, 12758616, -1, 17);

			// Levels 0 and 6 match no case, so only the box and title are drawn.
			switch (swordIndex) {
			case 1:
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36], 330, 150, 12758616,
						-1, 20);
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 165, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36], 330, 165, 12758616,
						-1, 20);
				break;
			case 2:
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36], 330, 150, 12758616,
						-1, 20);
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 165, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36], 330, 165, 12758616,
						-1, 20);
				break;
			case 3:
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 150, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36], 330, 150, 12758616,
						-1, 20);
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 165, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36], 330, 165, 12758616,
						-1, 20);
				break;
			case 4:
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36], 330, 150, 12758616,
						-1, 20);
				break;
			case 5:
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 150, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36], 330, 150, 12758616,
						-1, 20);
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 165, 12758616, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36], 330, 165, 12758616,
						-1, 20);
				break;
			}
		}
	}

	/**
	 * Any of the three confirm or back key codes dismisses the skill popup.
	 */
	public static void keySkillUpdata() {
		if (CGame.IsKeyPressed(65568) || CGame.IsKeyPressed(131072) || CGame.IsKeyPressed(262144)) {
			isSkillUpData = false;
		}
	}
}
