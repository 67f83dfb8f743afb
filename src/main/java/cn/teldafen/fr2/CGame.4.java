package cn.teldafen.fr2;
import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CGame extends Canvas implements Runnable, WebNetEvent {
    public static int s_gameStatus = 1;
    public static int s_time = 0;
    public static FightingGame fg;
    private static String url_wap2 = "";
    public static boolean smsOn = true;
    public static boolean firstOpenGame = true;

    private static byte mainMenuMax = 0;
    private static byte mainMenuIndex = 0;
    private static Image[] menuImg = new Image[3];
    private static Image[] RecommendImg = new Image[3];
    public static byte[] MainMenuArray;
    private static Image loading;
    private static int timeNow;
    private static int gotoState;
    public static int loadIndex = 0;
    private static int loadMax = 0;
    private static int interGameIndex = 0;
    public static boolean newGame = false;
    public static boolean loadGame = false;
    public static boolean isPlaySound = false;

    private short mainMenuWZPicW = 0;

    public static byte isSpecialFilm = -1;
    public static boolean isPaintShutter = false;
    private static boolean startLoad = false;

    private static boolean canSkipCg = false;

    public static boolean QQconNetS = false;
    private static int cgStep = 0;

    public static byte nowWorldIndex = 7;

    private static int nowHeroCollisionActor = -1;

    public static boolean isBossFightingLoop = false;
    public static boolean isFightingLoop = false;

    public static String tips = null;
    public static char[] tipsArray = null;
    public static boolean isScreenDark = false;
    public static int[] screenDarkArg = new int[5];
    public static long tmpTaskId = 0L;

    public static int nowNpcNameId = -1;

    public static byte[][] rmsIndex = {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
    public static byte rmsNewIndex = -1;

    private void KeySoundOption() {
        if (firstOpenGame) {
            // Same confirm and back codes as elsewhere: on first launch, confirm turns sound on at
            // level 4 and back sets level 0; either one goes to the main menu.
            if (CGame.IsKeyPressed(196640)) {
                Resourse.soundLevel = 4;
                Resourse.setSound((byte) 1);
                SetGameStatus(4);
            } else if (CGame.IsKeyPressed(262144)) {
                Resourse.soundLevel = 0;
                Resourse.setSound((byte) 1);
                SetGameStatus(4);
            }
        } else if (CGame.IsKeyPressed(458784)) {
            SetGameStatus(4);
        } else if (CGame.IsKeyPressed(8256)) {
            // The volume stays within 0..8, and it is applied again straight away to the current
            // track.
            if (Resourse.soundLevel < 8) {
                Resourse.soundLevel++;
                Resourse.setSound(Resourse.nCurrentSoundIndex);
            }
        } else if (CGame.IsKeyPressed(4112) && Resourse.soundLevel > 0) {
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
        // Cached so that the label strips can be centred without calling getWidth each frame.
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
        Draw.DrawImage(g, GMenu.img_Arrow, 2, x, y - 5, flip);
        Draw.DrawImage(g, GMenu.img_Arrow, 0, x + w, y - 5, flip);
    }

    private static void InitMainMenu() {

    }

    private void KeyMainMenu() {
        if (!isPlaySound) {
            isPlaySound = true;
        }
        if (firstOpenGame) {
            // On the title screen any key or touch only closes the title, and the menu starts at
            // entry 0.
            if (KeyPad.touchScreen() || CGame.IsAnyKeyPressed()) {
                firstOpenGame = false;
                mainMenuIndex = 0;
            }
        } else {
            // Up and down wrap around the mainMenuMax entries; e.g. with 5 entries, going up from
            // 0 lands on 4.
            if (CGame.IsKeyPressed(4112)) {
                mainMenuIndex--;
                if (mainMenuIndex < 0) {
                    mainMenuIndex = (byte) (mainMenuMax - 1);
                }
            } else if (CGame.IsKeyPressed(8256)) {
                mainMenuIndex++;
                if (mainMenuIndex > mainMenuMax - 1) {
                    mainMenuIndex = 0;
                }
            } else if (CGame.IsKeyPressed(196640)) {
                switch (MainMenuArray[mainMenuIndex]) {
                    case 0:
                        SetGameStatus(16);
                        break;
                    case 2:
                        SetGameStatus(3);
                        break;
                    case 3:
                        SetGameStatus(5);
                        break;
                    case 4:
                        SetGameStatus(5);
                        break;
                    case 5:
                        SetGameStatus(12);
                        break;
                    case 6:
                        // The first press of entry 6 only sets QQconNetS; a later press leaves the
                        // app via platformRequest.
                        if (!QQconNetS) {
                            QQconNetS = true;
                        } else {
                            platformRequest(url_wap2);

                        }
                        break;
                }
            }
            // Keys are cleared each frame after the title screen, so a press that stays down is
            // not read again on the next frame.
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
        // Back skips the CG only while cgStep is at most 4; in later steps, confirm skips instead.
        if (CGame.IsKeyPressed(262144) && cgStep <= 4) {
            openShutter(7);
        }
        // s_time == -1 marks the end of a step, which moves cgStep on. Setting s_time to -5 below
        // starts the current step's count again, and confirm only works again after s_time passes
        // 4.
        if (CGame.s_time == -1) {
            cgStep++;
        } else if (CGame.s_time == 4) {
            canSkipCg = true;
        } else if (CGame.s_time > 4 && CGame.IsKeyPressed(196640) && canSkipCg) {
            if (cgStep > 4) {
                openShutter(7);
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
            // This case falls through into default, which only breaks, so the result is the same
            // as break.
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
        for (int i = 0; i < 2; i++) {
            Draw.drawBox(g, i * 84 + 238, 115, 80, 140, index == i ? 6 : 4, 669251, index == i ? 276549 :
                    0, index == i ? 2867654 : 2679240);
            if (rmsNewIndex == i) {
                Draw.drawHZ(g, Resourse.hzkIndex[107], i * 84 + 243,
                        148, index == i ? 16711680 : 16776960, -1, 0);
            }
            if (rmsIndex[i][3] != -1) {
                for (int j = 0; j <= 0; j++) {
                    // rmsIndex[i][0] holds a hero id. That id indexes HeroNameIndex for the name,
                    // and, offset by 4, indexes the same row for the value shown with it.
                    Draw.drawHZ(g, Resourse.hzkIndex[Hero.HeroNameIndex[rmsIndex[i][j]]], i * 84 + 238 + 8 + 10,
                            j * 28 + 148, index == i ? 15986167 : 12758616, -1, 0);
                    Draw.drawHZ(g, Resourse.hzkIndex[7], i * 84 + 238 + 18,
                            j * 28 + 162, index == i ? 15986167 : 12758616, -1, 0);
                    Draw.drawNum(g, rmsIndex[i][rmsIndex[i][j] + 4], i * 84 + 238 + 54,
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
        // The arrow blinks every 8 frames only while a slot is being chosen, and stays still while
        // a dialog is open.
        Draw.drawArrow(g, index * 84 + 238 + 2, 124, 56, loadMax == 0 ? (CGame.s_time >> 3) % 2 : 0, true);
    }

    private void KeyHiScore() {
        // loadMax is the slot dialog state: 0 picks a slot, 1 confirms a new game in an empty
        // slot, 2 chooses enter or delete on a used slot, and 3 confirms the delete.
        switch (loadMax) {
            case 0:
                if (CGame.IsKeyPressed(12368)) {
                    loadIndex = (byte) ((loadIndex + 1) % 2);
                } else if (CGame.IsKeyPressed(196640)) {
                    // A slot counts as empty when rmsIndex[slot][3] is -1; drawSaveGame uses the
                    // same test.
                    if (rmsIndex[loadIndex][3] == -1) {
                        loadMax = 1;
                    } else {
                        loadMax = 2;
                    }
                } else if (CGame.IsKeyPressed(262144)) {
                    CGame.SetGameStatus(4);
                }
                break;
            case 1:
                if (CGame.IsKeyPressed(196640)) {
                    newGame = true;
                    Plant.plant_isRunning = true;
                    isSpecialFilm = 1;
                    loadGame = false;
                    openShutter(7);
                } else if (CGame.IsKeyPressed(262144)) {
                    loadMax = 0;
                }
                break;
            case 2:
                // Two options, so the index toggles between 0 (enter) and 1 (delete).
                if (CGame.IsKeyPressed(49412)) {
                    interGameIndex = (byte) ((interGameIndex + 1) % 2);
                } else if (CGame.IsKeyPressed(196640)) {
                    if (interGameIndex == 0) {
                        newGame = false;
                        loadGame = true;
                        Plant.plant_isRunning = true;
                        // -100 marks a loaded game: KeyLoadGame skips freeModeRes, which runs only
                        // for -1.
                        isSpecialFilm = -100;
                        openShutter(7);
                    } else {
                        loadMax = 3;
                    }
                } else if (CGame.IsKeyPressed(262144)) {
                    loadMax = 0;
                    interGameIndex = 0;
                }
                break;
            case 3:
                if (CGame.IsKeyPressed(196640)) {
                    CGame.deletRMS(loadIndex);
                    loadMax = 0;
                    interGameIndex = 0;
                } else if (CGame.IsKeyPressed(262144)) {
                    loadMax = 2;
                    interGameIndex = 0;
                }
                break;

        }
    }

    private void platformRequest(String url) {
        try {
            Resourse.hideSoundNotify();
            // Quit runs before the platform request. Any exception is swallowed, so a failed
            // request leaves the game already quit.
            Quit();
            Midlet.s_midlet.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public static String[] nowHelpAboutStr;
    private static int nowHelpAboutIndex = 0;
    private static int maxHelpAbout = 0;
    private static int showMaxHelpAbout = 0;
    public static int moveHelpAbout = 0;
    private static final int MAX_HELP_ABOUT_ROW = 6;

    private static void InitHelpAbout() {
        nowHelpAboutIndex = 0;
        // Only entries 3 and 4 set the text; any other entry leaves nowHelpAboutStr as it was, and
        // if that is null the length read below throws.
        switch (MainMenuArray[mainMenuIndex]) {
            case 3:
                nowHelpAboutStr = Data.getHelp;
                break;
            case 4:
                nowHelpAboutStr = Data.getAbout;
                break;
        }
        // Number of scroll positions so that the last row shows at the bottom of a 6-row window;
        // e.g. 10 lines gives 10-6+1 = 5 first-row positions (0..4). A zero or negative result
        // means the text fits and no scrolling is possible.
        moveHelpAbout = nowHelpAboutStr.length - MAX_HELP_ABOUT_ROW + 1;
        if (moveHelpAbout > 0) {
            maxHelpAbout = moveHelpAbout;
            showMaxHelpAbout = MAX_HELP_ABOUT_ROW;
        } else {
            // Text fits in the window: one scroll position and only as many rows as there are
            // lines, so DrawHelpAbout never indexes past the array.
            maxHelpAbout = 1;
            showMaxHelpAbout = nowHelpAboutStr.length;
        }


    }

    private void DrawHelpAbout(Graphics g) {
        drawMenuBG(g);
        Draw.drawCommand(g, true, true);
        Draw.drawScrollBar(g, 383, 103, 144, maxHelpAbout, nowHelpAboutIndex, 2867654, 276550);
        Draw.SetClip(g);
        // Reads rows nowHelpAboutIndex to nowHelpAboutIndex+showMaxHelpAbout-1; KeyHelpAbout caps
        // the index at maxHelpAbout-1, which keeps the last row within the array.
        for (int i = 0; i < showMaxHelpAbout; i++) {
            Draw.drawString(g, nowHelpAboutStr[nowHelpAboutIndex + i], 313, i * 24 + 113, 17, 15986167);
        }
    }

    private void KeyHelpAbout() {
        if (CGame.IsKeyHold(16388)) {
            if (nowHelpAboutIndex > 0) {
                nowHelpAboutIndex--;
            }
        } else if (CGame.IsKeyHold(33024)) {
            // Upper bound matches the positions counted in InitHelpAbout, so the 6-row window
            // stops at the last line.
            if (nowHelpAboutIndex < maxHelpAbout - 1) {
                nowHelpAboutIndex++;
            }
        } else if (CGame.IsKeyPressed(458784)) {
            CGame.SetGameStatus(4);
            // Dropped after the state change, so the next InitHelpAbout must assign it again
            // before anything draws it.
            nowHelpAboutStr = null;
        }
    }

    private static void InitLoadGame() {
        if (loading == null) {
            loading = Resourse.createImage("l/jindutiao");
        }
        int TIP_MAX = 6;
        if (!smsOn) {
            TIP_MAX = 6;
        }
        // Both branches give TIP_MAX 6, so the tip index is drawn from Maths.Rand(0, 6).
        tips = Data.getLoadingTip(Maths.Rand(0, TIP_MAX));
        tipsArray = new char[tips.length()];
        System.arraycopy(tips.toCharArray(), 0, tipsArray, 0, tipsArray.length);
        startLoad = true;

        if (isSpecialFilm == -100 && !isBossFightingLoop) {
        }

    }

    private void DrawLoadGame(Graphics g) {
        drawTips(g);
        Draw.SetClip(g);
        drawGameLoading(g, 12758616, CGame.s_time);
        // The load percentage assumes s_time runs to 20, since 20 * 5 = 100%.
        Draw.drawString(g, CGame.s_time * 5 + "%", 620, 335, 40, 12758616);
    }

    /**
     * Loading is spread over frames keyed on s_time, one heavy step per frame, and the order
     * matters: sound is hidden, menu or mode resources are freed, hero data is set up or loaded
     * from a record, and only then is the world freed (15) and rebuilt (16-19). At 20 the shutter
     * closes or the scene is entered, and loading finishes.
     */
    private void KeyLoadGame() {
        if (isSpecialFilm == 0) {
            switch (CGame.s_time) {
                case 2:
                    Resourse.hideSoundNotify();
                    break;
                case 8:
                    freeMainMenuRes();
                    break;
                case 20:
                    closeShutter(6);
                    if (loading != null) {
                        loading = null;
                    }
                    break;
            }
        } else {
            // A world-scene load and a fight load use separate schedules; the fight flags choose
            // which one runs.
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
                        // Hero state is reset with initHeroPro/newGameHero before loadRMS, so the
                        // saved values overwrite fresh defaults and not the previous game's state.
                        if (loadGame) {
                            freeMainMenuRes();
                            isBossFightingLoop = false;
                            isFightingLoop = false;
                            Hero.initHeroPro();
                            Hero.newGameHero();
                            // Slot 0 and slot 1 map to two separate record stores; any other
                            // loadIndex loads nothing.
                            switch (loadIndex) {
                                case 0:
                                    loadRMS("frxxz2_l1");
                                    break;
                                case 1:
                                    loadRMS("frxxz2_l2");
                                    break;
                            }

                            getSmsIndex();
                            // Recomputes derived stats for all six heroes after the raw saved
                            // values are restored.
                            for (int i = 0; i < 6; i++) {
                                Hero.updateHeroPro(i);
                            }
                            Plant.initSmsPlantLiveUp();
                            loadGame = false;
                        }
                        break;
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
                        Resourse.recordWorldXY();
                        break;
                    case 8:
                        Resourse.releaseWorldActor();
                        break;
                    case 12:
                        // A new FightingGame is built on each fight load, after the world's
                        // positions were recorded (4) and its actors released (8).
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
                        closeShutter(8);
                        if (loading != null) {
                            loading = null;
                        }
                        break;
                }
            }
        }

    }

    public static byte drawSceneNameTime = 0;

    /**
     * Opening sets startLoad so that interludeEffect, once the darkening passes 40, calls turnOn;
     * gotoState holds the state to go to after that.
     */
    public static void openShutter(int state) {
        setScreenDark(-1);
        isPaintShutter = true;
        drawSceneNameTime = 40;
        startLoad = true;
        timeNow = 0;
        gotoState = state;
    }

    /**
     * Closing switches state at once with no gotoState, and with startLoad false interludeEffect
     * calls turnOff when the fade ends.
     */
    public static void closeShutter(int state) {
        setScreenDark(1);
        isPaintShutter = true;
        drawSceneNameTime = 0;
        startLoad = false;
        timeNow = 0;
        SetGameStatus(state);
    }

    private void interludeEffect(Graphics g) {
        int width = 0;
        if (isPaintShutter) {
            /**画黑屏、幕布*/
            g.setClip(0, 0, 640, 380);
            g.setColor(0x000000);
            if (startLoad) {//幕布展开
                // screenDarkArg[4] is the fade counter; past 40 the fade is complete, so the dark
                // overlay stops and the shutter step ends.
                if (screenDarkArg[4] > 40) {
                    g.fillRect(0, 0, 640, 380);
                    isScreenDark = false;
                    turnOn();
                } else {
                    CGame.darwDark(g, width);
                }
            } else {//幕布合上
                if (screenDarkArg[4] > 40) {
                    isScreenDark = false;

                    turnOff();
                } else {
                    CGame.darwDark(g, width);
                }
            }
        }
    }

    public static boolean isHeroFly = false;

    private void drawMenuBG(Graphics g) {
        Draw.fillScreen(g, 0);
        drawMenuPic(g);

        Draw.drawM_BG(g);
        drawMenuTop(g, MainMenuArray[mainMenuIndex]);
        // The menu label under the title is drawn only in state 4; help and other screens show
        // just the top label.
        if (s_gameStatus == 4) {
            // Menu labels are 17-pixel rows stacked in one image, picked by entry id and centred
            // on x = 320.
            Draw.DrawRegion(g, GMenu.img_m, 0, MainMenuArray[mainMenuIndex] * 17, (int) mainMenuWZPicW, 17, 0, 320 - (mainMenuWZPicW >> 1), 326);
        }
    }

    private void drawMenuTop(Graphics g, byte menuIndex) {
        Draw.drawUIbox(g, 270, 87, 100, 23, 14);
        Draw.DrawRegion(g, GMenu.img_m, 0, menuIndex * 17, (int) mainMenuWZPicW, 17, 0, 320 - (mainMenuWZPicW >> 1), 90);

    }


    public static boolean isInCircle(int centreX, int centreY, int radius, int posX, int posY) {
        // Squared distance with no square root; a point exactly on the edge is outside, since the
        // test is strict.
        int r2 = (posX - centreX) * (posX - centreX) + (posY - centreY) * (posY - centreY);
        return radius * radius > r2;
    }

    private void DrawMainMenu(Graphics g) {
        Draw.fillScreen(g, 0);
        {
            if (firstOpenGame) {
                drawMenuPic(g);
                if (CGame.s_time % 16 < 8) {
                    Draw.drawThickString(g, "-点击屏幕继续-", 320, 352, 65, 0, 0XFFFFFF);
                }
            } else {
                drawMenuPic(g);

                {
                    if (CGame.s_time % 12 < 6) {
                        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 20, 300, GMenu.img_m.getWidth() + 40, 3);
                    } else {
                        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 24, 300, GMenu.img_m.getWidth() + 48, 3);
                    }

                    Draw.DrawRegion(g, GMenu.img_m, 0, MainMenuArray[mainMenuIndex] * 17, (int) mainMenuWZPicW, 17, 0, 320 - (mainMenuWZPicW >> 1), 270 + 18);
                }

                Draw.drawUpSnow(g);
                Draw.drawCommand(g, true, false);
            }
        }
    }

}
