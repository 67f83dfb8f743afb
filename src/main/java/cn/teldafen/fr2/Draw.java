/*
 * Static MIDP drawing helpers for the game's screens: scene sprites, rounded colour boxes and
 * atlas-framed boxes, HP, MP and experience bars, bitmap digits, 12x12 bitmap glyphs, outlined
 * text, two kinds of pop-up message and two particle effects. The helpers draw through the
 * caller's Graphics and share its clip. DrawRegion narrows the clip to its destination rectangle
 * and leaves it that way, so many methods call SetClip first to restore the full screen. Framed
 * boxes, arrows and the scroll bar cut their pieces from one atlas image, GMenu.ui, which is
 * loaded on first use. Pop-ups and the particle burst work as init then draw: an init method or
 * heroLQAdd fills static fields, and the matching draw method must then run once per frame to
 * animate, show and retire them.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds only static members, so every effect and pop-up state below is one global instance shared
 * by all callers.
 */
public class Draw {

    public static Image imgDialogBG = null; // 对话框背景

    // 每个字模占 24 字节(12x12 点阵,每行 2 字节)
    private static final byte charSkip = 24;
    /**
     * Used as both the width and the height of a glyph cell, and as the horizontal step between
     * glyphs in drawHZ.
     */
    public static final byte charW = 12;

    /**
     * These values are passed straight to Graphics.drawRegion as MIDP transforms. 0 is TRANS_NONE,
     * 1 is TRANS_MIRROR_ROT180 (a vertical flip), 2 is TRANS_MIRROR (a horizontal flip) and 3 is
     * TRANS_ROT180 (both flips).
     */
    public static final int FLIP_NONE           = 0;
    public static final int FLIP_Y = 1;
    public static final int FLIP_X = 2;
    public static final int FLIP_XY = 3;

    public static int trackX = -1;
    public static int trackY = -1;

    /**
     * Four palettes of four RGB colours written in decimal. Only row 1 is read, by drawUIbox style
     * 4, which uses index 3 for the outermost layer and index 0 for the innermost.
     */
    public static int[][] ranColor0 = { { 5622761, 10018801, 11858175, 38588 }, { 16777215, 15975918, 15310064, 13526527 },
            { 16777215, 12516349, 5763317, 167828 }, { 16777215, 16776090, 15722309, 12301057 } };

    // 雪花粒子: [0]活动标记 [1]x [2]y [3]大小 [4]x速度 [5]y速度
    private static short[][] round = new short[30][10];

    /**
     * Draws the first Resourse.object_length entries of Resourse.showObjectIndex in array order,
     * then the face sprite, every fog layer and the LingQi indicator, so each later layer covers
     * the earlier ones.
     */
    public static void drawSceneSprite(Graphics g) {
        int i;
        // While the hero flies, the hero's own sprite is left out of the ordered pass and drawn
        // after it, so it stays on top of every other scene object.
        if (CGame.isHeroFly) {
            // 显示成员
            for (i = 0; i < Resourse.object_length; i++) {
                if (!checkHeroFly(Resourse.showObjectIndex[i])) {
                    Resourse.Object[Resourse.showObjectIndex[i]].drawSprite(g);
                }
            }
            // The bound is inclusive of 0, so this loop draws only Hero.f_Id[0].
            for (i = 0; i <= 0; i++) {
                Resourse.Object[Hero.f_Id[i]].drawSprite(g);
            }
        } else {
            for (i = 0; i < Resourse.object_length; i++) {
                Resourse.Object[Resourse.showObjectIndex[i]].drawSprite(g);
            }
        }
        // The face and fog layers come after all objects, so they overlay the whole scene.
        Resourse.Ob_Face.drawSprite(g);
        for (i = 0; i < Resourse.Ob_Fog.length; i++) {
            Resourse.Ob_Fog[i].drawSprite(g);
        }
        // The position is reset each frame to the camera origin plus (10, 67), which keeps the
        // indicator at the same offset from the camera while the map scrolls.
        Resourse.LingQiObject.setPx(MapCam.getCamX() + 10);
        Resourse.LingQiObject.setPy(MapCam.getCamY() + 67);
        Resourse.LingQiObject.drawSprite(g);

    }

    /**
     * Checks only index 0 of Hero.f_Id, so it returns true just for that one actor ID.
     */
    private static boolean checkHeroFly(int actorID) {
        int i;
        for (i = 0; i <= 0; i++) {
            if (Hero.f_Id[i] == actorID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a 4-pixel-high two-colour bar: value pixels of color1 starting at x+1, followed
     * directly by Max-value pixels of color2. For example, value 30 and Max 100 give color1 over
     * x+1..x+30 and color2 over x+31..x+100.
     */
    public static void drawLifeBar(Graphics g, int x, int y, int color1, int color2, int value, int Max) {
        // A zero or negative value is raised to 1 so that a one-pixel sliver of color1 always
        // shows.
        if (value <= 0) {
            value = 1;
        }
        SetClip(g);
        fillScreen(g, x + 1, y + 1, value, 4, color1);
        // If value is larger than Max, the width here is negative, and MIDP fillRect then draws
        // nothing, so only the color1 part appears.
        fillScreen(g, x + value + 1, y + 1, Max - value, 4, color2);

    }

    /**
     * Draws a black rounded frame Max+2 wide and h high, then a rounded color1 fill value pixels
     * wide. The plain fillRect after that fills in the cut corners of the fill's middle rows.
     */
    public static void drawLifeBar(Graphics g, int x, int y, int h,
            int color1, int color2, int value, int Max) {

        SetClip(g);
        fillRectS(g, x, y, Max + 2, h, 0x000000);
        fillRectS(g, x + 1, y + 1, value, h - 2, color1);

        g.setColor(color1);
        g.fillRect(x + 1, y + 2, value, h - 4);
    }

    /**
     * Draws the experience label glyphs, then a 100-pixel bar showing the fraction of the current
     * level already earned, then the text current/required above the bar.
     */
    public static void drawExpBar(Graphics g, int x, int y, int h_Id) {
        drawHZ(g, Resourse.hzkIndex[10], x, y, 0xc2ae58, -1, Graphics.TOP | Graphics.LEFT);
        // A negative hero index is treated as hero 0.
        if (h_Id < 0) {
            h_Id = 0;
        }
        int nowExp = Hero.getLvNowExp(h_Id);
        int lvupExp = Hero.getLvMaxExp(Hero.getLV(h_Id));

        SetClip(g);
        int len = 100;
        // The bar width is scaled to len. For example, nowExp 450 and lvupExp 1200 give
        // 450*100/1200 = 37 pixels.
        int value = nowExp * len / lvupExp;
        // Only a negative result is raised to 1; a result of exactly 0 stays 0, and drawLifeBar
        // then raises it to 1 itself.
        if (value < 0) {
            value = 1;
        }
        drawLifeBar(g, x, y + 12, Data.COLOR_JQS[2], 0x043845,
                value, len);

        // Region (70,0,7,10) of NumImg[2] is the 7x10 cell just after digit 9 in the strip. It is
        // drawn as the separator between the two numbers.
        DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0,
                x + 8 + 48, y + 1);
        // LR 24 is TOP|RIGHT, so the current experience ends at the separator. LR 20 on the next
        // line is TOP|LEFT, so the required experience starts 5 pixels to its right.
        drawNum(g, nowExp, x + 8 + 48, +y + 1, 2, 24);
        drawNum(g, lvupExp, x + 8 + 48 + 5, +y + 1, 2, 20);
    }

    /**
     * Draws the two soft-key boxes in the top corners, each 30x20 at y 18, with label glyphs
     * hzkIndex[24] on the left and hzkIndex[25] on the right. Nothing is drawn unless the game
     * status is GS_GAME_FREE.
     */
    public static void drawCommand(Graphics g, boolean left, boolean right) {
        SetClip(g);

        g.setColor(0xc2ae58);
        if (CGame.s_gameStatus == Data.GS_GAME_FREE) {
            if (left) {
                drawBox(g, 3, 18, 30, 20, 0, 0x28e1c8, 0x043845, 0);
            }
            if (right) {
                drawBox(g, DScreen.SCREEN_WIDTH - 33, 18, 30, 20, 0, 0x28e1c8, 0x043845, 0);
            }

            if (left) {
                drawHZ(g, Resourse.hzkIndex[24], 8, 18 + 5, 0xc2ae58, -1,
                        Graphics.TOP | Graphics.LEFT);
            }
            if (right) {
                // This label is anchored TOP|RIGHT, so drawHZ moves it left by its own width and
                // it ends 6 pixels from the right edge of the screen.
                drawHZ(g, Resourse.hzkIndex[25], DScreen.SCREEN_WIDTH - 6, 18 + 5, 0xc2ae58, -1,
                        Graphics.TOP | Graphics.RIGHT);
            }

        }
    }

    /**
     * Draws one 19x21 arrow cell from the ui atlas at x+vib and a horizontally mirrored copy at
     * x+w-vib. Increasing vib therefore moves the two arrows toward each other.
     */
    public static void drawArrow(Graphics g, int x, int y, int w, int vib,
            boolean flip) {
        if (GMenu.ui == null) {
            GMenu.ui = Resourse.createImage(Data.UIPATH + "ui");
        }
        DrawRegion(g, GMenu.ui, 56, 0, 19, 21, FLIP_NONE, x + vib, y);
        DrawRegion(g, GMenu.ui, 56, 0, 19, 21, FLIP_X, x - vib + w, y);
    }

    /**
     * Forwards to the style-indexed drawUIbox, with index used as the style.
     */
    public static void drawUIbg(Graphics g, int x, int y, int w, int h,
            int index) {
        drawUIbox(g, x, y, w, h, index);
    }

    // 按样式 currSet 绘制圆角色块
    public static void drawUIbox(Graphics g, int x, int y, int w, int h, int currSet) {

        SetClip(g);
        switch (currSet) {
            case 0:
                fillRectS(g, x, y, w, h, 0x110507);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x57472d);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x110507);
                break;
            case 1:
                fillRectS(g, x, y, w, h, 0x96886c);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x5e4619);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x96886c);
                break;
            case 2:
                fillRectS(g, x, y, w, h, 0x9d8e30);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x010c19);
                break;
            case 3:
                fillRectS(g, x, y, w, h, 0x5e4619);
                break;
            case 4:
                // Four layers use ranColor0[1], stepping from index 3 at the outer edge to index 0
                // at the centre.
                fillRectS(g, x, y, w, h, ranColor0[1][3]);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, ranColor0[1][2]);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, ranColor0[1][1]);
                fillRectS(g, x + 3, y + 3, w - 6, h - 6, ranColor0[1][0]);
                break;
            case 5:
                fillRectS(g, x, y, w, h, 0x1c656e);
                break;
            case 6:
                fillRectS(g, x, y, w, h, 0x010c19);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x9d8e30);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x010c19);
                break;
            case 7:
                // 先画偏移的阴影,再画本体
                fillRectS(g, x + 2, y + 2, w, h, 0xf6ffd3);
                fillRectS(g, x, y, w, h, 0xa6c977);
                break;
            case 8:
                fillRectS(g, x, y, w, h, 0x010c19);
                break;
            case 9:
                // Style 9 draws only the inset layer, leaving the outer 1-pixel ring of the area
                // untouched.
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x5e4619);
                break;
            case 10:
                fillRectS(g, x, y, w, h, 0xffffff);
                break;
            case 11:
                fillRectS(g, x, y, w, h, 0x000000);
                break;
            case 12:
                fillRectS(g, x, y, w, h, 0xddb66b);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0xae7d3a);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0xddb66b);
                break;
            case 13:
                fillRectS(g, x, y, w, h, 0xae7d3a);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0xddb66b);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0xae7d3a);
                break;
            case 14:
                fillRectS(g, x, y, w, h, 0x556479);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x28313a);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x556479);
                break;
            case 15:
                fillRectS(g, x, y, w, h, 0x655664);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x7e8185);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x655664);
                break;
            case 16:
                fillRectS(g, x, y, w, h, 0x7e8185);
                fillRectS(g, x + 1, y + 1, w - 2, h - 2, 0x655664);
                fillRectS(g, x + 2, y + 2, w - 4, h - 4, 0x7e8185);
                break;
            default:
                break;
        }
    }

    // 带阴影的条块,currSet 为 1 时高 14,否则 currSet 即为高度
    public static void drawUIbox(Graphics g, int x, int y, int w,
            int currSet, int color1, int color2) {
        switch (currSet) {
            case 1:
                // color1 is filled first, one pixel down and to the right, and acts as a shadow.
                // color2 is then filled at (x, y) on top of it, so the shadow shows only along the
                // right and bottom edges.
                fillRectP(g, x + 1, y + 1, w, 14, color1);
                fillRectP(g, x, y, w, 14, color2);
                break;
            default:
                fillRectP(g, x + 1, y + 1, w, currSet, color1);
                fillRectP(g, x, y, w, currSet, color2);
                break;
        }
    }

    /**
     * Fills a w by h rectangle with three pixels cut from each corner. Three overlapping rects
     * (full width with 2 rows trimmed at top and bottom, 1-pixel inset on all sides, full height
     * with 2 columns trimmed on each side) leave out (x,y), (x+1,y) and (x,y+1) and the mirrored
     * pixels at the other corners. Any part with a negative width or height is not drawn, so w and
     * h below 4 lose pieces.
     */
    private static void fillRectS(Graphics g, int x, int y, int w, int h,
            int color) {
        g.setColor(color);
        g.fillRect(x, y + 2, w, h - 4);
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
        g.fillRect(x + 2, y, w - 4, h);
    }

    /**
     * Three nested rounded squares of side r, r-2 and r-4, each inset one pixel, in light blue,
     * darker blue and then white. Small r leaves the inner layers partly or fully undrawn, because
     * of the limit described in fillRectS.
     */
    public static void drawUpCircle(Graphics g, int r, int x, int y) {
        fillRectS(g, x, y, r, r, 0xa9faff);
        fillRectS(g, x + 1, y + 1, r - 2, r - 2, 0x75cbe9);
        fillRectS(g, x + 2, y + 2, r - 4, r - 4, 0xffffff);
    }

    // 雪花从屏幕下方生成并向上飘动
    public static void drawUpSnow(Graphics g) {
        byte i;
        SetClip(g);
        for (i = 0; i < round.length; i++) {
            if (round[i][0] == 0) {// 初始化运动对象
                round[i][0] = 1;
                // Spawn ranges are x 0..690 and y 440..510, with size 4..6. The x step comes from
                // -2..6 and the y step from 1..6.
                round[i][1] = (short) Maths.Rand(0, 690);
                round[i][2] = (short) Maths.Rand(440, 510);
                round[i][3] = (short) Maths.Rand(4, 6);
                round[i][4] = (short) Maths.Rand(-2, 6);
                round[i][5] = (short) Maths.Rand(1, 6);
            } else {
                // The steps are subtracted. A positive x step moves the flake left and a negative
                // one moves it right. The y step comes from Rand(1, 6), so the flake rises.
                round[i][1] -= round[i][4];// 根据随机增量设置x
                round[i][2] -= round[i][5];// 根据随机增量设置y
                drawUpCircle(g, round[i][3], round[i][1], round[i][2]);

                // A slot is freed only once x or y reaches 0 or below. A flake drifting right past
                // the screen edge is kept until its y reaches the top.
                if (round[i][1] <= 0 || round[i][2] <= 0) {// 出屏后重置
                    round[i][0] = 0;
                }
            }
        }
    }

    /**
     * A plain rectangle fill with square corners, used for the shadow bars in the style-and-colour
     * drawUIbox.
     */
    private static void fillRectP(Graphics g, int x, int y, int w, int h,
            int color) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    /**
     * Covers the whole screen with color at alpha ap, for dimming or fading.
     */
    public static void fillARGB(Graphics g, int color, int ap) {
        fillARGB(g, 0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT, color, ap);

    }

    /**
     * One buffer sized for the full screen. It is allocated once when the class loads and refilled
     * on every fillARGB call.
     */
    private static int[] argbPixels = new int[DScreen.SCREEN_WIDTH * DScreen.SCREEN_HEIGHT];

    public static void fillARGB(Graphics g, int x, int y, int w, int h,
            int color, int ap) {
        SetClip(g);
        for (int j1 = 0; j1 < argbPixels.length; j1++) {
            // Alpha goes in the top byte. For example, ap 128 and color 0x000000 give 0x80000000,
            // which is half-transparent black. color must have a zero top byte, or its bits are
            // ORed into the alpha, and ap must stay within 0..255.
            argbPixels[j1] = ap << 24 | color;
        }
        // A scanlength of 0 makes each row read the same first w entries. That is enough here
        // because every pixel in the buffer is the same.
        g.drawRGB(argbPixels, 0, 0, x, y, w, h, true);
    }

    /**
     * Draws a vertical scroll bar 16 pixels wide: the track, an up cap above y and a down cap
     * below y+h, a thumb placed by currIndex, and a counter reading current/total below it.
     */
    public static void drawScrollBar(Graphics g, int x, int y, int h,
            int MaxIndex, int currIndex, int color1, int color2) {
        // Nothing is drawn for a list of fewer than 2 items or a negative index. This also keeps
        // MaxIndex-1 from being 0 in the thumb division.
        if (MaxIndex < 2 || currIndex < 0) {
            return;
        }
        if (GMenu.ui == null) {
            GMenu.ui = Resourse.createImage(Data.UIPATH + "ui");
        }
        SetClip(g);
        g.setColor(color2);
        g.fillRect(x, y, 16, h);
        g.setColor(color1);
        g.drawRect(x + 1, y + 1, 13, h - 3);
        g.setColor(0x000000);
        g.fillRect(x + 6, y + 4, 4, h - 8);
        DrawRegion(g, GMenu.ui, 76, 0, 11, 10, FLIP_NONE, x + 2, y - 10);
        DrawRegion(g, GMenu.ui, 88, 0, 11, 10, FLIP_NONE, x + 2, y + h);
        // 卷轴滑块位置
        int barSkip = (int) ((h - 8 - 13) * currIndex * 100000L / (MaxIndex - 1)
                / 100000);
        // The thumb travel is h-21 pixels. For example, h 120, MaxIndex 11 and currIndex 5 give
        // 99*5/10 = 49 (49.5 rounded down). The last index gives h-21, which puts the thumb bottom
        // at y+h-3, still inside the frame.
        DrawRegion(g, GMenu.ui, 100, 0, 10, 13, 0, x + 3, y + 5 + barSkip);
        // 显示当前序号/总数
        if (GMenu.menuState != 6 && (GMenu.GMenu_Type != 0
                || GMenu.gMenu_WZ == null
                || GMenu.gMenu_WZ[GMenu.gMenu_index1] != 68)) {
            // The counter is hidden when GMenu.menuState is 6, or when GMenu_Type is 0 and the
            // selected gMenu_WZ entry is 68. Otherwise the 1-based index ends at x+3, the
            // separator cell is drawn at x+3, and the total starts at x+8.
            drawNum(g, currIndex + 1, x + 3, +y + h + 10, 2, Graphics.TOP | Graphics.RIGHT);
            DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0, +x + 3,
                    +y + h + 10);
            drawNum(g, MaxIndex, x + 8, +y + h + 10, 2, Graphics.TOP | Graphics.LEFT);

        }

    }

    // 三点填充
    public static void fillTriang(Graphics g, int x1, int y1, int x2, int y2,
            int x3, int y3, int color) {
        g.setColor(color);
        g.fillTriangle(x1, y1, x2, y2, x3, y3);

    }

    /**
     * Draws one row of the HP/MP display. HpMp (0 or 1) picks the label hzkIndex[8+HpMp], an
     * 18-pixel row offset and the bar colour COLOR_JQS[HpMp*2].
     */
    public static void drawHeroHpMp(Graphics g, int x, int y, int val,
            int maxVal, int drawMaxLen, int HpMp) {
        // The value is clamped to maxVal so that the bar and the numbers never exceed the maximum.
        if (val > maxVal) {
            val = maxVal;
        }

        drawHZ(g, Resourse.hzkIndex[HpMp + 8], x, y + HpMp * 18, 0xc2ae58, -1,
                0);
        // The bar width is val*drawMaxLen/maxVal. For example, val 37, maxVal 120 and drawMaxLen
        // 80 give 24 pixels.
        drawLifeBar(g, x, HpMp * 18 + y + 12, Data.COLOR_JQS[HpMp << 1],
                0x043845, val * drawMaxLen / maxVal, drawMaxLen);

        // The current value ends and the maximum starts around the point drawMaxLen/2 + x + 10,
        // with the separator cell drawn between them.
        drawNum(g, val, (drawMaxLen >> 1) + x + 10, HpMp * 18 + y + 2, 2,
                Graphics.TOP | Graphics.RIGHT);

        DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0,
                (drawMaxLen >> 1) + x + 10, HpMp * 18 + y + 2);
        drawNum(g, maxVal, (drawMaxLen >> 1) + x + 15, HpMp * 18 + y + 2, 2,
                Graphics.TOP | Graphics.LEFT);

    }

    /**
     * Draws both the HP row and the MP row for hero h_Id. The current values come from
     * n_heroPro[h_Id][2] and [3], and the maximums from f_heroPro[h_Id][2] and [3]. A negative
     * h_Id is treated as 0.
     */
    public static void drawHeroHpMp(Graphics g, int x, int y, int h_Id,
            int len) {
        if (h_Id < 0) {
            h_Id = 0;
        }
        SetClip(g);

        drawHZ(g, Resourse.hzkIndex[8], x, y + 4, 0xc2ae58, -1, 0);
        drawHZ(g, Resourse.hzkIndex[9], x, y + 22, 0xc2ae58, -1, 0);

        for (int i = 0; i < 2; i++) {
            // Row i sits 18*i pixels lower and uses bar colour COLOR_JQS[i]. The width is
            // current*len/maximum, so a maximum of 0 makes this division fail.
            drawLifeBar(g, x, i * 18 + y + 15 + 1, Data.COLOR_JQS[i],
                    0x043845, Hero.n_heroPro[h_Id][2 + i] * len
                            / Hero.f_heroPro[h_Id][2 + i],
                    len);

            drawNum(g, Hero.n_heroPro[h_Id][2 + i], (len >> 1) - 2 + (x + 12),
                    i * 18 + (y + 4 + 2), 2, Graphics.TOP | Graphics.RIGHT);

            DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0,
                    (len >> 1) - 2 + (x + 12), i * 18 + (y + 2 + 4));
            drawNum(g, Hero.f_heroPro[h_Id][2 + i],
                    x + 12 + ((len >> 1) - 2) + 5, i * 18 + (y + 4 + 2), 2,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws num as digits cut from the strip NumImg[index] and returns the digit count. Digits are
     * drawn right to left, so the anchor switch first moves posX to the right end of the number.
     */
    public static int drawNum(Graphics g, int num, int posX, int posY,
            int index, int LR) {
        int _num = num;
        int len = 0;
        // The do-while counts at least one digit, so 0 is drawn as a single 0.
        do {
            len++;
            _num = _num / 10;
        } while (_num != 0);
        // Anchor 0 is treated as TOP|LEFT. TOP|RIGHT and the other anchors not listed leave posX
        // as the right end. For example, num 305 with index 2 and TOP|LEFT at posX 100 moves posX
        // to 121.
        switch (LR) {
            case 0:
            case Graphics.TOP | Graphics.LEFT:
                posX += NUM_INDEX[index][2] * len;
                break;
            case Graphics.HCENTER | Graphics.VCENTER:
                posX += NUM_INDEX[index][2] * len >> 1;
                posY -= NUM_INDEX[index][1] >> 1;
                break;
            case Graphics.LEFT | Graphics.VCENTER:
                posX += NUM_INDEX[index][2] * len;
                posY -= NUM_INDEX[index][1] >> 1;
                break;
            case Graphics.RIGHT | Graphics.VCENTER:
                posY -= NUM_INDEX[index][1] >> 1;
                break;
            case Graphics.TOP | Graphics.HCENTER:
                posX += NUM_INDEX[index][2] * len >> 1;
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                posX += NUM_INDEX[index][2] * len >> 1;
                posY -= NUM_INDEX[index][1];
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                posX += NUM_INDEX[index][2] * len;
                posY -= NUM_INDEX[index][1];
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                posY -= NUM_INDEX[index][1];
                break;
            default:
                break;
        }
        // Each step moves left by the digit advance, clips to one cell, and draws the whole strip
        // shifted by digit*cellWidth so only that digit shows. Continuing the example, 5 lands at
        // 114, 0 at 107 and 3 at 100.
        do {
            posX -= NUM_INDEX[index][2];
            g.setClip(posX, posY, NUM_INDEX[index][0], NUM_INDEX[index][1]);

            // The digit comes from num % 10, so the strip offsets assume a non-negative num.
            g.drawImage(Resourse.NumImg[index],
                    posX - (num % 10) * NUM_INDEX[index][0], posY, Graphics.TOP | Graphics.LEFT);
            // The full-screen clip is restored after each digit, so the method never leaves a
            // one-cell clip behind.
            SetClip(g);
            num = num / 10;
        } while (num != 0);
        return len;
    }

    // 数字图: {单字宽, 高, 字距}
    public static final byte[][] NUM_INDEX = { { 40, 22, 0 }, { 7, 10, 7 },
            { 7, 10, 7 }, { 15, 23, 15 },
    };

    /**
     * Maps the two flags to the transform constants: both flags give FLIP_XY, flipX alone gives
     * FLIP_X, flipY alone gives FLIP_Y, and neither gives FLIP_NONE.
     */
    public static int GetFlip(boolean flipX, boolean flipY) {
        return flipX ? flipY ? FLIP_XY : FLIP_X : flipY ? FLIP_Y : FLIP_NONE;
    }

    /**
     * Resets the clip to the whole screen. Callers use it to undo the narrow clip left by
     * DrawRegion and the SetClipOn helpers.
     */
    public static void SetClip(Graphics g) {
        g.setClip(0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT);
    }

    public static void SetClip(Graphics g, int clipX, int clipY, int clipW, int clipH) {
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Trims the clip rectangle to the screen before setting it. For example, clipX -5 with clipW
     * 20 becomes clipX 0 with clipW 15. A rectangle fully off-screen ends up with zero or negative
     * size, and nothing is drawn through it.
     */
    public static void SetClipOnScreen(Graphics g, int clipX, int clipY, int clipW, int clipH) {
        if (clipY < 0) {
            clipH += clipY;
            clipY = 0;
        }
        if ((clipY + clipH) > DScreen.SCREEN_HEIGHT) {
            clipH = DScreen.SCREEN_HEIGHT - clipY;
        }
        if (clipX < 0) {
            clipW += clipX;
            clipX = 0;
        }
        if ((clipX + clipW) > DScreen.SCREEN_WIDTH) {
            clipW = DScreen.SCREEN_WIDTH - clipX;
        }
        SetClip(g, clipX, clipY, clipW, clipH);
    }

    /**
     * The same trimming as SetClipOnScreen, but the right and bottom limits are VIEWPORT_RIGHT and
     * VIEWPORT_BOTTOM. The left and top limits stay at 0.
     */
    public static void SetClipOnViewport(Graphics g, int clipX, int clipY, int clipW, int clipH) {
        if (clipY < 0) {
            clipH += clipY;
            clipY = 0;
        }
        if ((clipY + clipH) > DScreen.VIEWPORT_BOTTOM) {
            clipH = DScreen.VIEWPORT_BOTTOM - clipY;
        }
        if (clipX < 0) {
            clipW += clipX;
            clipX = 0;
        }
        if ((clipX + clipW) > DScreen.VIEWPORT_RIGHT) {
            clipW = DScreen.VIEWPORT_RIGHT - clipX;
        }
        SetClip(g, clipX, clipY, clipW, clipH);
    }

    public static void fillScreen(Graphics g, int color) {
        SetClip(g);
        g.setColor(color);
        g.fillRect(0, 0, DScreen.SCREEN_WIDTH, DScreen.SCREEN_HEIGHT);
    }

    /**
     * Resets the clip before filling, so the rectangle is drawn even after a narrow clip left by
     * an earlier DrawRegion.
     */
    public static void fillScreen(Graphics g, int x, int y, int w, int h, int color) {
        SetClip(g);
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    // 文字不支持 VCENTER 锚点,改为下移半个字高后按 BOTTOM 对齐
    public static void drawString(Graphics g, String s, int x, int y, int LR, int color1) {
        // For example, HCENTER|VCENTER at y becomes HCENTER|BOTTOM at y+FONT_SIZE_H_MID. Only the
        // VCENTER bit is swapped, and the horizontal bits are kept.
        if ((LR & Graphics.VCENTER) != 0) {
            y += Data.FONT_SIZE_H_MID;
            LR = LR & ~Graphics.VCENTER | Graphics.BOTTOM;
        }
        g.setFont(Data.FONT_SMALL);
        g.setColor(color1);
        g.drawString(s, x, y, LR);
    }

    /**
     * Draws the string once in color1 with the small font and the anchor exactly as given.
     */
    public static void drawThinString(Graphics g, String s, int x, int y, int LR, int color1,
            int color2) {
        g.setFont(Data.FONT_SMALL);
        g.setColor(color1);
        g.drawString(s, x, y, LR);
    }

    /**
     * Draws color2 at the eight 1-pixel offsets around (x, y) to make an outline, then color1 at
     * (x, y). The centre pass must come last so that it stays on top.
     */
    public static void drawThickString(Graphics g, String s, int x, int y,
            int LR, int color1, int color2) {
        g.setFont(Data.FONT_SMALL);
        g.setColor(color2);
        g.drawString(s, x, y - 1, LR);
        g.drawString(s, x - 1, y, LR);
        g.drawString(s, x - 1, y - 1, LR);
        g.drawString(s, x - 1, y + 1, LR);
        g.drawString(s, x + 1, y - 1, LR);
        g.drawString(s, x, y + 1, LR);
        g.drawString(s, x + 1, y, LR);
        g.drawString(s, x + 1, y + 1, LR);
        g.setColor(color1);
        g.drawString(s, x, y, LR);
    }

    /**
     * The error pop-up is set by initErrorMessage and drawn by drawErrorMessage. timeError counts
     * the grow frames from 0 to 4, typeError picks one of three grow animations, and addNum is
     * shown only for the experience message.
     */
    public static boolean isErrorMessage = false;
    private static String strError = "";
    private static int colorError = 0;
    private static int addNum = 0;
    private static int timeError = 0;
    private static int typeError = 0;

    /**
     * Clears pending keys before the pop-up opens, because drawErrorMessage closes the pop-up on
     * any key or touch.
     */
    public static void initErrorMessage(String str, int color) {
        isErrorMessage = true;
        strError = str;
        colorError = color;
        CGame.ClearKey();
        timeError = 0;
        typeError = Maths.Rand(0, 2);
    }

    /**
     * The same as the two-argument overload, but also stores num for the experience line. The
     * two-argument form leaves the earlier addNum unchanged.
     */
    public static void initErrorMessage(String str, int color, int num) {
        isErrorMessage = true;
        strError = str;
        colorError = color;
        addNum = num;
        CGame.ClearKey();
        timeError = 0;
        typeError = Maths.Rand(0, 2);
    }

    /**
     * Must be called every frame while isErrorMessage is set. The first four calls draw only a
     * growing style-0 box. Later calls draw the full box with text, and close it on touch or any
     * key.
     */
    public static void drawErrorMessage(Graphics g) {
        if (isErrorMessage) {
            if (timeError < 4) {
                timeError++;
                switch (typeError) {
                    case 0:
                        // With style 0 the box keeps its full width of 156 and grows in height by
                        // 10 per frame. Style 1 grows in width at a fixed height of 40 and y 160.
                        // Style 2 grows in both. At frame 4 the sizes are 156x40, 156x40 and
                        // 156x40.
                        drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 39 * 2, DScreen.SCREEN_HEIGHT_MID - 5 * timeError, 39 * 4,
                                10 * timeError, 0);
                        break;
                    case 1:
                        drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 19 * timeError, 160, 39 * timeError, 40, 0);
                        break;
                    case 2:
                    default:
                        drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 19 * timeError, DScreen.SCREEN_HEIGHT_MID - 5 * timeError, 39 * timeError,
                                10 * timeError, 0);
                        break;
                }
            } else {
                // Only a message exactly equal to 获得经验 gets the taller 156x60 box, with addNum
                // printed in yellow 24 pixels below the text. Any other text gets a 630x40 box at
                // (5, 160).
                if (strError.equals("获得经验")) {
                    drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 39 * 2, 160, 39 * 4, 40 + 10 + 10, 0);
                    drawString(g, strError,
                            DScreen.SCREEN_WIDTH_MID, DScreen.SCREEN_HEIGHT_MID - Data.FONT_SIZE_H_MID,
                            Graphics.TOP | Graphics.HCENTER, colorError);
                    drawString(
                            g,
                            addNum + "",
                            DScreen.SCREEN_WIDTH_MID,
                            DScreen.SCREEN_HEIGHT_MID - Data.FONT_SIZE_H_MID + 24,
                            Graphics.TOP | Graphics.HCENTER, 0xffff00);

                } else {
                    drawUIbg(g, 5, 160, 630, 40, 0);
                    drawString(g, strError,
                            DScreen.SCREEN_WIDTH_MID, DScreen.SCREEN_HEIGHT_MID - Data.FONT_SIZE_H_MID,
                            Graphics.TOP | Graphics.HCENTER, colorError);
                }
                if (KeyPad.touchScreen()
                        || CGame.IsAnyKeyPressed()) {
                    // Clearing the flag and the keys here keeps the same key press from also
                    // acting on the game on this frame.
                    isErrorMessage = false;
                    CGame.ClearKey();
                    // When SMS is on and shown, a message ending in 灵石不足 opens SMS page -6, and
                    // one ending in 灵气不足 opens page -12.
                    if (CGame.smsOn && CGame.showSMS) {
                        if (strError.endsWith("灵石不足")) {
                            CGame.interSmsPage(-6, true);
                        }
                        if (strError.endsWith("灵气不足")) {
                            CGame.interSmsPage(-12, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The two-line pop-up works like the error pop-up: it is set by initDoubleMessage and then
     * drawn every frame by drawDoubleMessage.
     */
    public static boolean isDoubleMessage = false;
    private static String strDouble1 = "";
    private static String strDouble2 = "";
    private static int colorDouble1 = 0;
    private static int colorDouble2 = 0;
    private static int timeDouble = 0;
    private static int typeDouble = 0;

    /**
     * Stores both lines and their colours, clears keys, restarts the grow counter and picks one of
     * three grow animations.
     */
    public static void initDoubleMessage(String str1, int color1, String str2, int color2) {
        isDoubleMessage = true;
        strDouble1 = str1;
        colorDouble1 = color1;
        strDouble2 = str2;
        colorDouble2 = color2;
        CGame.ClearKey();
        timeDouble = 0;
        typeDouble = Maths.Rand(0, 2);
    }

    public static void drawDoubleMessage(Graphics g) {
        if (isDoubleMessage) {
            if (timeDouble < 4) {
                timeDouble++;
                switch (typeDouble) {
                    case 0:
                        // At frame 4 every style reaches 166x80 or about that (164x80 for styles 1
                        // and 2), so the switch to the fixed box at 237 is nearly seamless.
                        drawUIbg(g, 237, DScreen.SCREEN_HEIGHT_MID - 10 * timeDouble, 166,
                                20 * timeDouble, 0);
                        break;
                    case 1:
                        drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 20 * timeDouble, 140, 41 * timeDouble, 80, 0);
                        break;
                    case 2:
                    default:
                        drawUIbg(g, DScreen.SCREEN_WIDTH_MID - 20 * timeDouble, DScreen.SCREEN_HEIGHT_MID - 10 * timeDouble, 41 * timeDouble,
                                20 * timeDouble, 0);
                        break;
                }
            } else {
                drawUIbg(g, 237, 140, 166, 80, 0);
                drawString(g, strDouble1,
                        DScreen.SCREEN_WIDTH_MID, 178,
                        Graphics.BOTTOM | Graphics.HCENTER, colorDouble1);
                drawString(g, strDouble2,
                        DScreen.SCREEN_WIDTH_MID, 182,
                        Graphics.TOP | Graphics.HCENTER, colorDouble2);
                if (KeyPad.touchScreen()
                        || CGame.IsAnyKeyPressed()) {
                    isDoubleMessage = false;
                    CGame.ClearKey();
                }
            }
        }
    }

    /**
     * A style-6 framed panel 176 wide and 208 high, centred horizontally at y 76.
     */
    public static void drawM_BG(Graphics g) {
        drawBox(g, DScreen.SCREEN_WIDTH_MID - 88, 76, 88 * 2, 104 * 2, 6, 0x04475c,
                0x375764, 0x2bc1c6);
    }

    /**
     * The four lines lie one pixel outside the W by H area. For example, x 10 and W 20 put the
     * left line at 9 and the right line at 30, so the content area itself stays untouched.
     */
    public static void drawHolloeRect(Graphics g, int x, int y, int W, int H, int color) {
        g.setColor(color);
        g.drawLine(x - 1, y - 1, x - 1, y + H);
        g.drawLine(x - 1, y - 1, x + W, y - 1);
        g.drawLine(x, y + H, x + W, y + H);
        g.drawLine(x + W, y, x + W, y + H);
    }

    /**
     * Draws glyph indices from charArray using Resourse.hzk, 24 bytes each, in 12-pixel cells from
     * left to right. The anchor is applied against a width of length*12 and a height of 12. For
     * example, 4 glyphs at HCENTER|VCENTER (100, 50) start at (76, 44).
     */
    public static void drawHZ(Graphics g, short[] charArray, int x, int y, int color, int colorIndex, int LR) {
        int strLen = charArray.length;
        switch (LR) {
            case Graphics.HCENTER | Graphics.VCENTER:
                x -= (strLen * charW) >> 1;
                y -= charW >> 1;
                break;
            case Graphics.LEFT | Graphics.VCENTER:
                y -= charW >> 1;
                break;
            case Graphics.RIGHT | Graphics.VCENTER:
                x -= strLen * charW;
                y -= charW >> 1;
                break;
            case Graphics.TOP | Graphics.HCENTER:
                x -= (strLen * charW) >> 1;
                break;
            case Graphics.TOP | Graphics.RIGHT:
                x -= strLen * charW;
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                x -= (strLen * charW) >> 1;
                y -= charW;
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                y -= charW;
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                x -= strLen * charW;
                y -= charW;
                break;
            default:
                break;
        }
        // When colorIndex is not -1, the gradient drawmat sets its own colour on each row, so the
        // colour set here is not what appears.
        g.setColor(color);
        SetClip(g);
        byte[] mat = new byte[charSkip];
        for (int i = 0; i < strLen; i++) {
            // Glyph n starts at byte n*24. One buffer is reused for every glyph, and each copy
            // overwrites it completely.
            System.arraycopy(Resourse.hzk, charArray[i] * mat.length, mat, 0, mat.length);
            if (colorIndex == -1) {
                drawmat(g, mat, i * charW + x, y);
            } else {
                drawmat(g, mat, colorIndex, i * charW + x, y);
            }
        }
    }

    /**
     * Draws six border copies, at all offsets of ±1 in x combined with -1, 0 and +1 in y, then the
     * main copy in Ccolor on top. Straight up and straight down offsets are not drawn.
     */
    public static void drawThickHZK(Graphics g, short[] charArray, int x, int y, int Ccolor,
            int border, int LR) {
        drawHZ(g, charArray, x + 1, y + 1, border, -1, LR);
        drawHZ(g, charArray, x - 1, y + 1, border, -1, LR);
        drawHZ(g, charArray, x + 1, y, border, -1, LR);
        drawHZ(g, charArray, x - 1, y, border, -1, LR);
        drawHZ(g, charArray, x + 1, y - 1, border, -1, LR);
        drawHZ(g, charArray, x - 1, y - 1, border, -1, LR);
        drawHZ(g, charArray, x, y, Ccolor, -1, LR);
    }

    // 单色字模: 12 行,每行 2 字节
    private static void drawmat(Graphics g, byte[] mat, int x, int y) {
        int n = 2;
        int h = charW;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < 8; k++) {
                    if ((mat[j * n + i] & (0x80 >> k)) != 0) {
                        g.drawLine(i * 8 + x + k, y + j, i * 8 + x + k, y + j);
                    }
                }
            }
        }
    }

    // 字库渐变色,每行对应字模的一行像素
    private static int[][] Hzcolor = {
            { 16765701, 16760837, 16754181, 16746757, 16746757, 16414734,
                    15952674, 15424827, 14766167, 14042228, 13449358, 12988068 },
            { 393165, 393172, 393182, 392680, 1306093, 2874352,
                    4834803, 6991094, 9147128, 11238138, 13002492, 13002492 },
            { 16181768, 15264534, 14085161, 12512320, 10808665, 9105269,
                    7270801, 5436076, 3797958, 2290908, 1045744, 1045744 },
            { 16577283, 16576007, 16574222, 16637719, 16635423, 16632872,
                    16695602, 16693307, 16690756, 16688716, 16752466, 16752466 },
            { 14223625, 13502734, 12651029, 11537181, 10292262, 9047345,
                    7736635, 6360645, 5181263, 4067415, 3149918, 3149918 },
            { 14283264, 14411271, 14540815, 14799898, 15058726, 15251506,
                    15510079, 15833931, 16027223, 16220769, 16414826, 16414826 }
    };

    // 渐变色字模
    private static void drawmat(Graphics g, byte[] mat, int colorIndex, int x, int y) {
        int n = 2;
        int h = charW;
        for (int j = 0; j < h; j++) {
            g.setColor(Hzcolor[colorIndex][j]);
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < 8; k++) {
                    if ((mat[j * n + i] & (0x80 >> k)) != 0) {
                        g.drawLine(i * 8 + x + k, y + j, i * 8 + x + k, y + j);
                    }
                }
            }
        }
    }

    /**
     * Places two strings on one bottom line at y 358: s1 left-aligned at x 2 and s2 right-aligned
     * at x 638.
     */
    public static void drawInterWord(Graphics g, String s1, String s2, int color) {
        drawString(g, s1, 2, 638 - 280, Graphics.BOTTOM
                | Graphics.LEFT, color);
        drawString(g, s2, 638, 638 - 280, Graphics.BOTTOM
                | Graphics.RIGHT, color);
    }

    /**
     * Without a flip the image is drawn directly. With a flip, drawRegion transforms the whole
     * image, and the anchor then applies to the transformed result.
     */
    public static void DrawImage(Graphics g, Image img, int flip, int x, int y, int anchor) {
        if (flip == FLIP_NONE) {
            g.drawImage(img, x, y, anchor);
        } else {
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), flip, x, y, anchor);
        }
    }

    /**
     * The flipped path uses the caller's imgW and imgH as the source size. The unflipped path
     * ignores them and draws the whole image.
     */
    public static void DrawImage(Graphics g, Image img, int imgW, int imgH, int flip, int x, int y, int anchor) {
        if (flip == FLIP_NONE) {
            g.drawImage(img, x, y, anchor);
        } else {
            g.drawRegion(img, 0, 0, imgW, imgH, flip, x, y, anchor);
        }
    }

    /**
     * Clips to the destination rectangle. Without a flip it draws the whole image shifted so that
     * (regionX, regionY) lands at (x, y), and the clip hides the rest. The clip is left narrowed
     * when the method returns.
     */
    public static void DrawRegion(Graphics g, Image img, int regionX, int regionY, int regionW, int regionH, int flip, int x, int y) {
        SetClip(g, x, y, regionW, regionH);
        if (flip == FLIP_NONE) {
            g.drawImage(img, x - regionX, y - regionY, Graphics.LEFT | Graphics.TOP);
        } else {
            // Any exception from drawRegion, such as a region outside the image, is caught, and
            // that piece is skipped.
            try {
                g.drawRegion(img, regionX, regionY, regionW, regionH, flip, x, y, Graphics.LEFT | Graphics.TOP);
            } catch (java.lang.Exception exception) {
            }
        }
    }

    /**
     * Like DrawRegion, but the clip is first trimmed to the screen. The flipped path has no
     * exception handler.
     */
    public static void DrawRegionOnScreen(Graphics g, Image img, int regionX, int regionY, int regionW, int regionH, int flip, int x, int y) {
        SetClipOnScreen(g, x, y, regionW, regionH);
        if (flip == FLIP_NONE) {
            g.drawImage(img, x - regionX, y - regionY, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawRegion(img, regionX, regionY, regionW, regionH, flip, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Like DrawRegionOnScreen, but the clip is trimmed to the viewport's right and bottom limits.
     */
    public static void DrawRegionOnViewport(Graphics g, Image img, int regionX, int regionY, int regionW, int regionH, int flip, int x, int y) {
        SetClipOnViewport(g, x, y, regionW, regionH);
        if (flip == FLIP_NONE) {
            g.drawImage(img, x - regionX, y - regionY, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawRegion(img, regionX, regionY, regionW, regionH, flip, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Counts frames for the LingQi particles. It rises once per active group per frame, not once
     * per frame.
     */
    private static int mpTick = 0;
    /**
     * Used to limit how often the indicator's arrival action is triggered: the action fires only
     * when more than one tick has passed since the last trigger.
     */
    private static int mpBigTick = 0;// 上一次触发动作的时刻
    private static int mpPvalIndex = 0;// 循环使用的粒子组下标,最大 P_MAX
    /**
     * Groups live in a ring of 10 slots. The eleventh call to heroLQAdd reuses slot 0 even if that
     * group is still animating.
     */
    private static int P_MAX = 10;
    /**
     * 0 means the slot is idle. 1 means active, and 1 is added for each particle that arrives, so
     * the group retires once the count minus 1 reaches mpAddVal.
     */
    private static int[] isMpAdd = new int[P_MAX];
    /**
     * The number of particles in each group.
     */
    private static int[] mpAddVal = new int[P_MAX];
    /**
     * Each particle is 8 ints: [0],[1] screen x and y; [2],[3] the step subtracted per frame; [4]
     * the phase (0 burst, 1 homing, -1 arrived); [5],[6] direction signs of ±1; [7] the pause
     * counter.
     */
    private static int[][][] mpPval = new int[P_MAX][][];
    /**
     * A per-particle counter that drawstart uses to switch between the two cross shapes.
     */
    private static int[][] twinklePhase = new int[P_MAX][];

    /**
     * Starts a burst of valuse particles at s2's screen position, in the next ring slot. It must
     * be followed by drawHeroLQAdd every frame to move the particles and retire the group.
     */
    public static void heroLQAdd(int valuse, MySprite s1, MySprite s2) {
        if (valuse <= 0) {
            valuse = 1;
        }
        // Both tick fields are reset, so the first arrival after this call can always trigger the
        // indicator action.
        mpTick = 0;
        mpBigTick = 0;
        isMpAdd[mpPvalIndex] = 1;
        mpAddVal[mpPvalIndex] = valuse;

        mpPval[mpPvalIndex] = new int[mpAddVal[mpPvalIndex]][8];
        twinklePhase[mpPvalIndex] = new int[mpAddVal[mpPvalIndex]];
        for (int i = 0; i < mpAddVal[mpPvalIndex]; i++) {
            // (Rand(0, 1) << 1) - 1 maps 0 to -1 and 1 to +1, which gives each particle a random
            // diagonal direction.
            mpPval[mpPvalIndex][i][5] = (Maths.Rand(0, 1) << 1) - 1;
            mpPval[mpPvalIndex][i][6] = (Maths.Rand(0, 1) << 1) - 1;
            // The start position is converted from world to screen by subtracting the camera, then
            // offset by (-8, -20).
            mpPval[mpPvalIndex][i][0] = s2.getPx() - MapCam.getCamX() - 8;
            mpPval[mpPvalIndex][i][1] = s2.getPy() - MapCam.getCamY() - 20;
            // The step has the opposite sign to the direction. Because x -= step, the particle
            // moves 6..10 pixels in the direction of [5], and each frame the step is pushed one
            // pixel back toward 0, slowing the particle.
            mpPval[mpPvalIndex][i][2] = -mpPval[mpPvalIndex][i][5] * Maths.Rand(6, 10);
            mpPval[mpPvalIndex][i][3] = -mpPval[mpPvalIndex][i][6] * Maths.Rand(6, 10);
            mpPval[mpPvalIndex][i][4] = 0;
            mpPval[mpPvalIndex][i][7] = 0;
            twinklePhase[mpPvalIndex][i] = Maths.Rand(0, 8);
        }
        mpPvalIndex++;
        if (mpPvalIndex >= P_MAX) {
            mpPvalIndex = 0;
        }
    }

    /**
     * Must be called once per frame. For each active group it moves every particle that has not
     * arrived, draws it, and retires the group once all its particles have arrived.
     */
    public static void drawHeroLQAdd(Graphics g) {
        for (int n = 0; n < P_MAX; n++) {
            if (isMpAdd[n] > 0) {
                mpTick++;
                for (int i = 0; i < mpAddVal[n]; i++) {
                    if (mpPval[n][i][4] > -1) {

                        // The check runs before the move. During homing the y step is y0/8+1, so
                        // for y0 200 the step is 26 and y runs 200, 174 ... 18, and 18 < 26 ends
                        // the particle.
                        if (mpPval[n][i][1] < mpPval[n][i][3]) {
                            // Triggers the indicator's action 1 when more than one tick has passed
                            // since the last trigger, so arrivals in quick succession set it only
                            // once.
                            if ((mpTick - mpBigTick) > 1) {
                                mpBigTick = mpTick;
                                Resourse.LingQiObject.setAction((byte) 1);
                            }
                            mpPval[n][i][4] = -1;
                            isMpAdd[n] += 1;
                        } else {
                            // Burst phase: each step that is not 0 moves one unit toward 0, and
                            // once it reaches 0 it stays there.
                            if (mpPval[n][i][4] == 0) {
                                if (Math.abs(mpPval[n][i][2]) > 0) {
                                    mpPval[n][i][2] += mpPval[n][i][5];
                                }
                                if (Math.abs(mpPval[n][i][3]) > 0) {
                                    mpPval[n][i][3] += mpPval[n][i][6];
                                }
                                // After both steps reach 0, the particle waits until the pause
                                // counter reaches a multiple of 3, which takes three frames.
                                if (mpPval[n][i][2] == 0 && mpPval[n][i][3] == 0) {
                                    mpPval[n][i][7]++;
                                    if (mpPval[n][i][7] % 3 == 0) {
                                        // 停顿后改为飞向屏幕左上角
                                        mpPval[n][i][4] = 1;
                                        // Homing uses a fixed step of one eighth of the current
                                        // position, so x reaches about 0 in 8 frames (x 160 uses a
                                        // step of 20). The +1 on y makes y cross below its step a
                                        // little sooner.
                                        mpPval[n][i][2] = (mpPval[n][i][0]) >> 3;
                                        mpPval[n][i][3] = (mpPval[n][i][1] >> 3) + 1;
                                    }
                                }
                            }
                            mpPval[n][i][0] -= mpPval[n][i][2];
                            mpPval[n][i][1] -= mpPval[n][i][3];

                            drawstart(g, mpPval[n][i][0], mpPval[n][i][1], 10, 10, twinklePhase[n][i]);
                            twinklePhase[n][i]++;
                        }
                    }
                }
                // Retires the slot once the arrival count, which started at 1, has grown past the
                // particle count.
                if (isMpAdd[n] - 1 >= mpAddVal[n]) {
                    isMpAdd[n] = 0;
                }
            }
        }
    }

    // 闪烁的星形光点,valuse 决定画正十字还是斜十字
    public static void drawstart(Graphics g, int x, int y, int w, int h, int valuse) {
        SetClip(g);
        g.setColor(0xe99cf0);
        if (valuse % 8 < 4) {
            g.drawLine((w >> 1) + x, y, (w >> 1) + x, y + h);
            g.drawLine(x, (h >> 1) + y, x + w, (h >> 1) + y);
        } else {
            g.drawLine(x, y, x + w, y + h);
            g.drawLine(x, y + h, x + w, y);
        }
        // (w-3 >> 1) + 1 centres the 3x3 dot. For w 10 that is 3 + 1 = 4, so the dot covers
        // x+4..x+6 around the centre line at x+5.
        fillScreen(g, (w - 3 >> 1) + x + 1, (h - 3 >> 1) + y + 1, 3, 3, 0xffffff);
    }

    /**
     * Draws a framed box in one of 13 styles. Lines and fills are drawn with color1, color2 and
     * color3, and corner or end-cap pieces come from the ui atlas. The clip is left at the last
     * atlas piece drawn, and any index not listed draws nothing.
     */
    public static void drawBox(Graphics g, int boxX, int boxY, int boxW, int boxH, int index, int color1, int color2,
            int color3) {
        SetClip(g);
        if (GMenu.ui == null) {
            GMenu.ui = Resourse.createImage(Data.UIPATH + "ui");
        }
        switch (index) {
            // The outer edge in color1 and an inner black line both stop 8 pixels from each side
            // and 7 from the top and bottom. The four mirrored 8x7 corner tiles fill those gaps
            // exactly.
            case 0:
                g.setColor(color2);
                g.fillRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
                g.setColor(color1);
                g.drawLine(boxX + 8, boxY, boxX + boxW - 8, boxY);
                g.drawLine(boxX, boxY + 7, boxX, boxY + boxH - 7);
                g.drawLine(boxX + boxW - 1, boxY + 7, boxX + boxW - 1,
                        boxY + boxH - 7);
                g.drawLine(boxX + 8, boxY + boxH - 1, boxX + boxW - 8, boxY
                        + boxH - 1);
                g.setColor(0x000000);
                g.drawLine(boxX + 8, boxY + 1, boxX + boxW - 8, boxY + 1);
                g.drawLine(boxX + 1, boxY + 7, boxX + 1, boxY + boxH - 7);
                g.drawLine(boxX + boxW - 2, boxY + 7, boxX + boxW - 2,
                        boxY + boxH - 7);
                g.drawLine(boxX + 8, boxY + boxH - 2, boxX + boxW - 8, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_X, boxX + boxW - 8,
                        boxY);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_Y, boxX, boxY
                        + boxH - 7);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_XY, boxX + boxW - 8,
                        boxY + boxH - 7);
                break;
            // The same layout as style 0, but with 4-pixel gaps and 4x4 corner tiles from (77,
            // 13).
            case 1:
                g.setColor(color2);
                g.fillRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
                g.setColor(color1);
                g.drawLine(boxX + 4, boxY, boxX + boxW - 4, boxY);
                g.drawLine(boxX, boxY + 4, boxX, boxY + boxH - 4);
                g.drawLine(boxX + boxW - 1, boxY + 4, boxX + boxW - 1,
                        boxY + boxH - 4);
                g.drawLine(boxX + 4, boxY + boxH - 1, boxX + boxW - 4, boxY
                        + boxH - 1);
                g.setColor(0x000000);
                g.drawLine(boxX + 4, boxY + 1, boxX + boxW - 4, boxY + 1);
                g.drawLine(boxX + 1, boxY + 4, boxX + 1, boxY + boxH - 4);
                g.drawLine(boxX + boxW - 2, boxY + 4, boxX + boxW - 2,
                        boxY + boxH - 4);
                g.drawLine(boxX + 4, boxY + boxH - 2, boxX + boxW - 4, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 77, 13, 4, 4, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 77, 13, 4, 4, FLIP_X, boxX + boxW - 4,
                        boxY);
                DrawRegion(g, GMenu.ui, 77, 13, 4, 4, FLIP_Y, boxX, boxY
                        + boxH - 4);
                DrawRegion(g, GMenu.ui, 77, 13, 4, 4, FLIP_XY, boxX + boxW - 4,
                        boxY + boxH - 4);
                break;
            // Style 1's frame with 4x4 corners from (77, 19), plus two header lines: one at row 2
            // in color3 and one at row 3 in a fixed red.
            case 2:
                g.setColor(color2);
                g.fillRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
                g.setColor(color1);
                g.drawLine(boxX + 4, boxY, boxX + boxW - 4, boxY);
                g.drawLine(boxX, boxY + 4, boxX, boxY + boxH - 4);
                g.drawLine(boxX + boxW - 1, boxY + 4, boxX + boxW - 1,
                        boxY + boxH - 4);
                g.drawLine(boxX + 4, boxY + boxH - 1, boxX + boxW - 4, boxY
                        + boxH - 1);
                g.setColor(0x000000);
                g.drawLine(boxX + 4, boxY + 1, boxX + boxW - 4, boxY + 1);
                g.drawLine(boxX + 1, boxY + 4, boxX + 1, boxY + boxH - 4);
                g.drawLine(boxX + boxW - 2, boxY + 4, boxX + boxW - 2,
                        boxY + boxH - 4);
                g.drawLine(boxX + 4, boxY + boxH - 2, boxX + boxW - 4, boxY
                        + boxH - 2);
                g.setColor(color3);
                g.drawLine(boxX + 2, boxY + 2, boxX + boxW - 2, boxY + 2);
                g.setColor(0x9e1d00);
                g.drawLine(boxX + 2, boxY + 3, boxX + boxW - 2, boxY + 3);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 77, 19, 4, 4, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 77, 19, 4, 4, FLIP_X, boxX + boxW - 4,
                        boxY);
                DrawRegion(g, GMenu.ui, 77, 19, 4, 4, FLIP_Y, boxX, boxY
                        + boxH - 4);
                DrawRegion(g, GMenu.ui, 77, 19, 4, 4, FLIP_XY, boxX + boxW - 4,
                        boxY + boxH - 4);
                break;
            // An outline only, with no fill: color1 outside and color3 inside, gaps of 9 and 10
            // pixels, and 9x10 corner tiles from (88, 15). Style 4 is the same but takes its tiles
            // from (100, 15).
            case 3:
                g.setColor(color1);
                g.drawLine(boxX + 9, boxY, boxX + boxW - 9, boxY);
                g.drawLine(boxX, boxY + 10, boxX, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 1, boxY + 10, boxX + boxW - 1, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 1, boxX + boxW - 9, boxY
                        + boxH - 1);
                g.setColor(color3);
                g.drawLine(boxX + 9, boxY + 1, boxX + boxW - 9, boxY + 1);
                g.drawLine(boxX + 1, boxY + 10, boxX + 1, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 2, boxY + 10, boxX + boxW - 2, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 2, boxX + boxW - 9, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_X, boxX + boxW - 9,
                        boxY);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_Y, boxX, boxY
                        + boxH - 10);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_XY, boxX + boxW - 9,
                        boxY + boxH - 10);
                break;
            case 4:
                g.setColor(color1);
                g.drawLine(boxX + 9, boxY, boxX + boxW - 9, boxY);
                g.drawLine(boxX, boxY + 10, boxX, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 1, boxY + 10, boxX + boxW - 1, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 1, boxX + boxW - 9, boxY
                        + boxH - 1);
                g.setColor(color3);
                g.drawLine(boxX + 9, boxY + 1, boxX + boxW - 9, boxY + 1);
                g.drawLine(boxX + 1, boxY + 10, boxX + 1, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 2, boxY + 10, boxX + boxW - 2, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 2, boxX + boxW - 9, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 100, 15, 9, 10, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 100, 15, 9, 10, FLIP_X, boxX + boxW - 9,
                        boxY);
                DrawRegion(g, GMenu.ui, 100, 15, 9, 10, FLIP_Y, boxX, boxY
                        + boxH - 10);
                DrawRegion(g, GMenu.ui, 100, 15, 9, 10, FLIP_XY, boxX + boxW
                        - 9, boxY + boxH - 10);
                break;
            // A horizontal bar: the fill and the top and bottom lines run between two 11x21 end
            // caps, and the right cap is mirrored with transform 2 (FLIP_X).
            case 5:
                g.setColor(color2);
                g.fillRect(boxX + 10, boxY + 1, boxW - 20, boxH - 1);
                g.setColor(color1);
                g.drawLine(boxX + 10, boxY, boxX + boxW - 10, boxY);
                g.drawLine(boxX + 10, boxY + boxH, boxX + boxW - 10, boxY
                        + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 10, boxY + 1, boxX + boxW - 10, boxY + 1);
                g.drawLine(boxX + 10, boxY + boxH - 1, boxX + boxW - 10, boxY
                        + boxH - 1);
                DrawRegion(g, GMenu.ui, 24, 0, 11, 21, 0, boxX, boxY);
                DrawRegion(g, GMenu.ui, 24, 0, 11, 21, 2, boxX + boxW - 10, boxY);
                break;
            // Style 3's outline and corner tiles over a color2 fill.
            case 6:
                g.setColor(color2);
                g.fillRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
                g.setColor(color1);
                g.drawLine(boxX + 9, boxY, boxX + boxW - 9, boxY);
                g.drawLine(boxX, boxY + 10, boxX, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 1, boxY + 10, boxX + boxW - 1, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 1, boxX + boxW - 9, boxY
                        + boxH - 1);
                g.setColor(color3);
                g.drawLine(boxX + 9, boxY + 1, boxX + boxW - 9, boxY + 1);
                g.drawLine(boxX + 1, boxY + 10, boxX + 1, boxY + boxH - 10);
                g.drawLine(boxX + boxW - 2, boxY + 10, boxX + boxW - 2, boxY
                        + boxH - 10);
                g.drawLine(boxX + 9, boxY + boxH - 2, boxX + boxW - 9, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_X, boxX + boxW - 9,
                        boxY);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_Y, boxX, boxY
                        + boxH - 10);
                DrawRegion(g, GMenu.ui, 88, 15, 9, 10, FLIP_XY, boxX + boxW - 9,
                        boxY + boxH - 10);
                break;
            // A square frame whose lines run from boxX to boxX+boxW inclusive, with a color3 halo
            // one pixel outside it that leaves the corners open, and a 33x33 tile at (boxX+1,
            // boxY+1). Styles 8 and 9 differ only in the tile's source x.
            case 7:
                g.setColor(color1);
                g.drawLine(boxX, boxY, boxX + boxW, boxY);
                g.drawLine(boxX, boxY, boxX, boxY + boxH);
                g.drawLine(boxX + boxW, boxY, boxX + boxW, boxY + boxH);
                g.drawLine(boxX, boxY + boxH, boxX + boxW, boxY + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 1, boxY - 1, boxX + boxW - 1, boxY - 1);
                g.drawLine(boxX - 1, boxY + 1, boxX - 1, boxY + boxH - 1);
                g.drawLine(boxX + boxW + 1, boxY + 1, boxX + boxW + 1, boxY
                        + boxH - 1);
                g.drawLine(boxX + 1, boxY + boxH + 1, boxX + boxW - 1, boxY
                        + boxH + 1);
                DrawRegion(g, GMenu.ui, 2, 28, 33, 33, FLIP_NONE, boxX + 1, boxY + 1);
                break;
            case 8:
                g.setColor(color1);
                g.drawLine(boxX, boxY, boxX + boxW, boxY);
                g.drawLine(boxX, boxY, boxX, boxY + boxH);
                g.drawLine(boxX + boxW, boxY, boxX + boxW, boxY + boxH);
                g.drawLine(boxX, boxY + boxH, boxX + boxW, boxY + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 1, boxY - 1, boxX + boxW - 1, boxY - 1);
                g.drawLine(boxX - 1, boxY + 1, boxX - 1, boxY + boxH - 1);
                g.drawLine(boxX + boxW + 1, boxY + 1, boxX + boxW + 1, boxY
                        + boxH - 1);
                g.drawLine(boxX + 1, boxY + boxH + 1, boxX + boxW - 1, boxY
                        + boxH + 1);
                DrawRegion(g, GMenu.ui, 40, 28, 33, 33, FLIP_NONE, boxX + 1, boxY + 1);
                break;
            case 9:
                g.setColor(color1);
                g.drawLine(boxX, boxY, boxX + boxW, boxY);
                g.drawLine(boxX, boxY, boxX, boxY + boxH);
                g.drawLine(boxX + boxW, boxY, boxX + boxW, boxY + boxH);
                g.drawLine(boxX, boxY + boxH, boxX + boxW, boxY + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 1, boxY - 1, boxX + boxW - 1, boxY - 1);
                g.drawLine(boxX - 1, boxY + 1, boxX - 1, boxY + boxH - 1);
                g.drawLine(boxX + boxW + 1, boxY + 1, boxX + boxW + 1, boxY
                        + boxH - 1);
                g.drawLine(boxX + 1, boxY + boxH + 1, boxX + boxW - 1, boxY
                        + boxH + 1);
                DrawRegion(g, GMenu.ui, 78, 28, 33, 33, FLIP_NONE, boxX + 1, boxY + 1);
                break;
            // The frame and halo of styles 7 to 9 without any tile.
            case 10:
                g.setColor(color1);
                g.drawLine(boxX, boxY, boxX + boxW, boxY);
                g.drawLine(boxX, boxY, boxX, boxY + boxH);
                g.drawLine(boxX + boxW, boxY, boxX + boxW, boxY + boxH);
                g.drawLine(boxX, boxY + boxH, boxX + boxW, boxY + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 1, boxY - 1, boxX + boxW - 1, boxY - 1);
                g.drawLine(boxX - 1, boxY + 1, boxX - 1, boxY + boxH - 1);
                g.drawLine(boxX + boxW + 1, boxY + 1, boxX + boxW + 1, boxY
                        + boxH - 1);
                g.drawLine(boxX + 1, boxY + boxH + 1, boxX + boxW - 1, boxY
                        + boxH + 1);
                break;
            // The same as style 5 but with 14x25 caps from (9, 0), and the lines and fill inset 13
            // pixels.
            case 11:
                g.setColor(color2);
                g.fillRect(boxX + 13, boxY + 1, boxW - 26, boxH - 1);
                g.setColor(color1);
                g.drawLine(boxX + 13, boxY, boxX + boxW - 13, boxY);
                g.drawLine(boxX + 13, boxY + boxH, boxX + boxW - 13, boxY
                        + boxH);
                g.setColor(color3);
                g.drawLine(boxX + 13, boxY + 1, boxX + boxW - 13, boxY + 1);
                g.drawLine(boxX + 13, boxY + boxH - 1, boxX + boxW - 13, boxY
                        + boxH - 1);
                DrawRegion(g, GMenu.ui, 9, 0, 14, 25, 0, boxX, boxY);
                DrawRegion(g, GMenu.ui, 9, 0, 14, 25, 2, boxX + boxW - 13, boxY);
                break;
            // Style 12 draws exactly the same as style 0.
            case 12:
                g.setColor(color2);
                g.fillRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
                g.setColor(color1);
                g.drawLine(boxX + 8, boxY, boxX + boxW - 8, boxY);
                g.drawLine(boxX, boxY + 7, boxX, boxY + boxH - 7);
                g.drawLine(boxX + boxW - 1, boxY + 7, boxX + boxW - 1,
                        boxY + boxH - 7);
                g.drawLine(boxX + 8, boxY + boxH - 1, boxX + boxW - 8, boxY
                        + boxH - 1);
                g.setColor(0x000000);
                g.drawLine(boxX + 8, boxY + 1, boxX + boxW - 8, boxY + 1);
                g.drawLine(boxX + 1, boxY + 7, boxX + 1, boxY + boxH - 7);
                g.drawLine(boxX + boxW - 2, boxY + 7, boxX + boxW - 2,
                        boxY + boxH - 7);
                g.drawLine(boxX + 8, boxY + boxH - 2, boxX + boxW - 8, boxY
                        + boxH - 2);
                // 四角贴图
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_NONE, boxX, boxY);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_X, boxX + boxW - 8,
                        boxY);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_Y, boxX, boxY
                        + boxH - 7);
                DrawRegion(g, GMenu.ui, 0, 0, 8, 7, FLIP_XY, boxX + boxW - 8,
                        boxY + boxH - 7);
                break;
        }
    }

}
