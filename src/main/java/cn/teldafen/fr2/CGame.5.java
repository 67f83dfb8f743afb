package cn.teldafen.fr2;

import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CGame extends Canvas implements Runnable, WebNetEvent {
    private static short[] boxHzIndex;
    public static FightingGame fg;
    private static int gotoState;
    private static Image loading;
    public static int s_time = 0;
    private static boolean startLoad = false;

    public static boolean isPaintShutter = false;
    public static char[] tipsArray = null;
    public static boolean isScreenDark = false;
    public static int[] screenDarkArg = new int[5];

    public static long tmpTaskId = 0;
    public static byte[] taskState = new byte[taskMax];
    public static long[] nowLingQiOpen = new long[20];
    public static long[] nowBoxOpen = new long[20];
    public static long[] nowTriggerOpen = new long[20];
    public static long[] nowFilmOpen = new long[20];
    public static long nowOptionOpen = 0;
    public static int nowOptionSet = 0;
    private static int optTime = 0;
    private static boolean openTaskBox = false;

    public static byte nowTaskID = -99;

    public static byte drawSceneNameTime = 0;
    public static boolean openDialog = false;
    private static byte qqPointAD = 0;
    private static int qqPointADList = 0;

    public static void darwDark(Graphics g, int width) {
        if (Draw.isErrorMessage) return;

        // Each width is clamped to between 0 and the full cell size, so squares never spill into
        // neighbouring cells.
        int size = screenDarkArg[0];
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
                switch (screenDarkArg[3]) {
                    case 0: {
                        // The amount a cell grows or shrinks depends on how far its row is behind
                        // the moving front in screenDarkArg[4], multiplied by the direction in
                        // screenDarkArg[2]. Cells the front has not yet reached get a negative
                        // term.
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
                        // The diagonal patterns use half the row plus column sum, so the front
                        // moves across the grid diagonally at half the speed of the straight
                        // patterns.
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

                // Each cell is screenDarkArg[0] pixels square, and the square is centred in it by
                // offsetting half the unused width: with a size of 80 and a width of 20 the square
                // starts 30 pixels into the cell.
                g.fillRect((screenDarkArg[0] - width >> 1) + x * screenDarkArg[0], (screenDarkArg[0] - width >> 1) + y * screenDarkArg[0], width, width);
            }
        }
        // The front moves forward 2 cells per frame. Because width is reset only for types -1 and
        // 1, each pattern covers the grid within a small number of frames whatever its
        // orientation.
        screenDarkArg[4] += (2);
    }

    public static void setScreenDark(int type) {
        screenDarkArg[0] = 80;
        // The grid is sized to cover 360 rows of pixels: 359 / 80 + 1 gives 5 rows of 80-pixel
        // cells, and darwDark draws 8 columns to cover 640 pixels.
        screenDarkArg[1] = 359 / screenDarkArg[0] + 1;
        screenDarkArg[2] = type;
        // The pattern is picked at random from 0 to 7, matching the eight cases in darwDark. Any
        // other value would leave every width unchanged.
        screenDarkArg[3] = Maths.Rand(0, 7);
        screenDarkArg[4] = 0;
        isScreenDark = true;

    }

    private void turnOff() {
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

        drawStr(g, x2, y2 + Data.FONT_SPACE, tipsArray, 0, 10, 640 - (x2 << 1), 0xffffff, Graphics.LEFT | Graphics.TOP);
    }

    private void turnOn() {
        SetGameStatus(gotoState);
        drawSceneNameTime = 0;
        startLoad = false;
        isPaintShutter = false;
        ClearKey();
    }

    private static int LightOff;

    public void drawGameLoading(Graphics g, int loadingImg_color, int idx) {
        // Only idx/15 of the loading image width is drawn, so an idx of 0 to 15 shows 0 to 100
        // percent progress. For example, an idx of 5 on a 300-pixel image shows 100 pixels.
        Draw.DrawRegion(g, loading, 0, 0, loading.getWidth() * idx / 15, loading.getHeight(), 0, (int) (320 - loading.getWidth() / 2), (int) (180 - loading.getHeight() / 2));
        Draw.SetClip(g);
        Draw.drawString(g, "读取中", 560, 335, Graphics.RIGHT | Graphics.BOTTOM, loadingImg_color);
    }


    private static void InitGameFightingLoop() {
    }


    /**
     * Only one overlay is drawn, in this order of priority: task box, dialog, option list. The key
     * handlers check in the same order, so the overlay that is drawn is the one that gets input.
     */
    private void DrawGameFightingLoop(Graphics g) {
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
        // The task box takes input only once the fight win box is gone. Until then the fight logic
        // does not run either.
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
            try {
                fg.logicFighting();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static int IMG_WIDTH = 202;
    private static int IMG_HEIGHT = 130;
    private static int ONE_WIDTH = 25;
    private static int ONE_HEIGHT = 19;
    private static int img_X;
    private static int img_Y;
    private static Image img_piantou = null;
    private static int k;

    public static void initWordPlay() {
        img_piantou = Resourse.createImage("u/piantouzi");
        img_X = IMG_WIDTH / 2 + 320 - ONE_WIDTH;
        img_Y = 180 - IMG_HEIGHT / 2;
        LightOff = 0;
    }

    public static void drawWordPlay(Graphics g) {
        if (img_piantou != null) {
            // The intro has two phases. In the first, LightOff climbs from 0 to 40, one step every
            // second tick, and the screen darkens once it passes 10. In the second, the title
            // cells are revealed one every third tick.
            if (LightOff >= 40) {
                Draw.fillARGB(g, 0, LightOff * 5);
                for (int i = 0; i < k; ++i) {
                    // The title image is cut into 7 cells per column and read right to left: cell
                    // i is in column i/7 from the right and row i%7.
                    Draw.DrawRegion(g, img_piantou, IMG_WIDTH - ONE_WIDTH - (i / 7 * ONE_WIDTH), (i % 7 * ONE_HEIGHT),
                            ONE_WIDTH, ONE_HEIGHT, 0, (int) (img_X - (i / 7 * ONE_WIDTH)), (int) (i % 7 * ONE_HEIGHT + img_Y));
                }
                if (s_time % 3 == 0) {
                    k++;
                }
                // After 90 cells have been revealed the image is dropped so this method stops
                // drawing, and the script moves on.
                if (k >= 90) {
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

            // Keys are cleared every frame while a dialog is open in a film, so input held down
            // does not carry over to the film once the dialog closes.
            ClearKey();
        } else if (isOptionSet) {
            keyOption();
        }

    }


    public static void closeTmpTask(byte TmpTaskId) {
        if (TmpTaskId > -1) {
            // Bit n of tmpTaskId marks temporary task n as closed. The ids are expected to be from
            // 0 to 63, since a long shift uses only the low six bits.
            tmpTaskId |= 1L << TmpTaskId;
        }
        // Tasks 1, 2, 3, 4 and 16 each count toward qqPointAD only once. qqPointADList records
        // which of them have already been counted, so closing the same task again adds nothing.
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
        // Any task with a positive state counts as current first. If there is none, the current
        // task is the last finished task (-1) whose next entry is not also -1. The method returns
        // -2 when neither is found.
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
        // Reports at least 1 so that a list with no tasks still has one row to show.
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
            // Trigger, film, box and LingQi flags are packed 64 to a long. For example, id 70 is
            // bit 6 of word 1. A set bit means closed or already taken, so "open" tests check for
            // 0. Negative ids are ignored by the setters but not by the testers.
            nowTriggerOpen[TriggerId / 64] |= 1L << TriggerId % 64;
        }
    }

    public static void openTrigger(byte TriggerId) {
        if (TriggerId > -1) {
            nowTriggerOpen[TriggerId / 64] &= ~(1L << TriggerId % 64);
        }
    }

    public static boolean isTriggerOpen(byte TriggerId) {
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
            // Option flags fit in a single long, so option ids go from 0 to 63.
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

    private static boolean isOptionSet = false;
    private static int optionNum = 0;
    private static int optionShowNum = 0;
    private static int optionStart = 0;
    private static String[] optStr = null;
    private static int optH = 0;

    public static void initOption(String[] str) {
        isOptionSet = true;
        nowOptionSet = 0;
        optionStart = 0;
        optStr = str;
        optionNum = optStr.length;
        // At most six rows are shown at once. The rest scroll through optionStart, and optH fits
        // the visible rows at 28 pixels each plus 15 pixels of padding.
        if (optionNum > 6) {
            optionShowNum = 6;
        } else {
            optionShowNum = optionNum;
        }
        optH = optionShowNum * 28 + 15;
        optTime = 0;
    }

    private static void drawOption(Graphics g) {
        // The box first widens for 4 frames. Input is ignored until it is fully open.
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
            if (IsKeyPressed(16388)) {
                if (optionShowNum > 1) {
                    nowOptionSet--;
                    if (optionStart > 0) {
                        // Moving up past the top visible row scrolls the window up one row. Moving
                        // up from the first row wraps to the last row and shows the final page.
                        if (nowOptionSet - optionStart < 0) {
                            optionStart--;
                        }
                    }
                    if (nowOptionSet < 0) {
                        nowOptionSet = optionNum - 1;
                        optionStart = optionNum - optionShowNum;
                        if (optionStart < 0) {
                            optionStart = 0;
                        }
                    }
                }
            } else if (IsKeyPressed(33024)) {
                if (optionShowNum > 1) {
                    nowOptionSet++;
                    // The window scrolls down only while there are hidden rows below. Moving past
                    // the last row wraps back to the top.
                    if (optionStart + optionShowNum < optionNum && nowOptionSet - optionStart > optionShowNum - 1) {
                        optionStart++;
                    }
                    if (nowOptionSet > optionNum - 1) {
                        nowOptionSet = 0;
                        optionStart = 0;
                    }
                }
            } else if (IsKeyPressed(196640)) {
                Script.runScript();
                isOptionSet = false;  //把选项关掉
            }
        }
    }

    private static void InitGameSceneLoop() {
        Resourse.setSound(Resourse.nCurrentSoundIndex);
    }

    private void DrawGameSceneLoop(Graphics g) {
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

    private int LingQiState[][];
    private int LingQiIndex;

    private void DrawGetLingQi(Graphics g) {
        if (Resourse.LingQiObject.getAction() == 1) {
            if (Resourse.LingQiObject.circleFrame_once_b(1)) {
                Resourse.LingQiObject.setAction((byte) 0);
            }
        }

        for (int i = 0; i < 10; i++) {
            if (LingQiState[i][0] != 0) {

                GMenu.drawNum(g, LingQiState[i][2], Resourse.Object[Hero.f_Id[0]].getPx() - MapCam.getCamX() - 20, (Resourse.Object[Hero.f_Id[0]].getPy() - LingQiState[i][1] - MapCam.getCamY() - 50), 4);

                // Each number rises one pixel per frame and is freed after 15 frames.
                LingQiState[i][1]++;
                if (LingQiState[i][1] > 15) {
                    LingQiState[i][0] = 0;
                }
            }
        }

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
        LingQiState[LingQiIndex][0] = 1;
        LingQiState[LingQiIndex][1] = 1;
        LingQiState[LingQiIndex][2] = valuse;
        // The ten LingQiState slots are used as a ring. A new gain overwrites the oldest slot once
        // ten are active, so at most ten numbers float at once.
        LingQiIndex = ++LingQiIndex < 10 ? LingQiIndex : 0;
        GMenu.LingQi += valuse;
    }

    private static int getItemBagIndex = 0;//刚刚获取道具的位置
    private static int taskBoxTime = 0;
    private static int boxType = -100;
    private static byte getPriseType = -1;
    private static byte getPriseId = -1;
    private static int getPriseNmu = -1;    //道具或金钱
    /**
     * The message shown depends on n: -1 and 0 have their own texts, and any other value uses the
     * generic text.
     */
    public static void initTaskBox(byte taskid, byte n) {
        openTaskBox = true;
        boxType = -1;
        nowTaskID = taskid;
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
        // The item id is encoded as type times 100 plus id. For example, type 3 and id 12 give
        // 312.
        Hero.addBag(type * 100 + id, nmu, Hero.Bag, 96);
        Hero.resetBag();
        boxHzIndex = Resourse.hzkIndex[83];
        taskBoxTime = 0;
    }

    public static void initMoneyBox(int money) {
        openTaskBox = true;
        // Negative boxType values are used as tags for the kind of box: -1 for a task, -4 for an
        // item, -5 for money, -8 for LingQi and -9 for an item given through initPriseBox2.
        boxType = -5;
        getPriseNmu = money;
        Hero.changeMoney(money);
        if (money >= 0) {
            boxHzIndex = Resourse.hzkIndex[88];   // 获得
        } else {
            boxHzIndex = Resourse.hzkIndex[152];   // 减少
        }
        taskBoxTime = 0;
    }

    public static void initLingQiBox(int valuse) {
        openTaskBox = true;
        boxType = -8;
        getPriseNmu = valuse;
        GMenu.LingQi += valuse;
        boxHzIndex = Resourse.hzkIndex[151];
        taskBoxTime = 0;
    }


    public static void initPriseBox(byte type, byte id, int num) {
        openTaskBox = true;
        boxType = -4;
        getPriseType = type;
        getPriseId = id;
        getPriseNmu = num;
        getItemBagIndex = Hero.addBag(type * 100 + id, num, Hero.Bag, 96);
        Hero.resetBag();
        boxHzIndex = Resourse.hzkIndex[83];
        taskBoxTime = 0;
    }

    public static void initPriseBox2(int itemID, int num) {
        int id = itemID % 100;


        // Item ids in the 300s and any id in neither the 0s nor the 300s both end up as type 3
        // with the low two digits kept. Ids under 100 go to initBXBox instead.
        if (itemID / 100 == 3) {
            initPriseBox((byte) (itemID / 100), (byte) (itemID % 100), num);
        } else if (itemID / 100 == 0) {
            initBXBox((byte) (itemID / 100), (byte) (itemID % 100), num, (byte) -9);
        } else {
            initPriseBox((byte) 3, (byte) (id), num);
        }


    }
}
