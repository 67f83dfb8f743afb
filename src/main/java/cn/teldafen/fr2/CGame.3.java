package cn.teldafen.fr2;
import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class CGame extends Canvas implements Runnable, WebNetEvent {
  public static byte[] MainMenuArray;
  public static FightingGame fg;

  private static Image loading;

  private static String[] smsInfo;
  private static byte smsIntro_pageRowNum;
  private static byte smsIntro_row;
  private static String[] smsItemStr;
  private static int smsNowLen;
  private static int smsPage;

  public static int smsRetrunPage;
  private static int smsState;
  public static boolean showSMS = false;

  public static boolean openScene = false;

  public static boolean openInlaySave = false;

  public static int s_time = 0;
  
  public static byte[] smsIdIndex = new byte[18];
  private static int smsPrice = 2;

  private static String promptStr = "";
  private static char[][] smsIntro = new char[50][];
  private static byte smsIndex = 0;

  public static boolean isSmsMenu = false;
  private static int smsId = 0;
  private static byte[] smsArray = new byte[1];
  
  private static int payMax_X = 0;

  public static short smsItemStrindex = 0;

  public static short[] shopMenu = { 106, 105, 25 };
  public static int shopMenuIndex = 0;

  public static boolean smsOn = true;

  public static boolean firstOpenGame = true;

  private static int logoState = 0;

  private static byte mainMenuMax = 0;
  private static byte mainMenuIndex = 0;

  private static Image[] menuImg = new Image[3];
  public static boolean isShop = false;
  public boolean forHolo = false;
  private boolean sendMsm = false;

  private void drawChar(Graphics g)
  {
    for (int i = smsIndex; i < ((smsIntro_row > smsIntro_pageRowNum) ? smsIntro_pageRowNum : smsIntro_row) + smsIndex; i++)
    {
      if (i < smsItemStrindex)
        drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15 + (i - smsIndex) * (Data.FONT_SIZE_H + 5), 17, 9554873);
      else
        drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15 + (i - smsIndex) * (Data.FONT_SIZE_H + 5), 17, 9554873);
    }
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
    return (!checkPayMax()) && (smsIdIndex[smsArray[smsId]] >= 0) && (sendNum(smsArray[smsId]) > 0) ? smsIdIndex[smsArray[smsId]] % sendNum(smsArray[smsId]) : 0;
  }

  private static boolean firstSend()
  {
    return sendNum() == 0;
  }

  public static boolean isSencSms() {
    return smsArray[0] == 12;
  }

  private void KeyGameBuy()
  {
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
      case 99:
        smsState = 0;
        smsIndex = 0;
        return;
      case -3:
        break;
      case -2:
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
      default:
        return;
      }

      if (IsKeyPressed(131072))
      {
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
          smsState = -1;
          WebNetInterface.SMSBillingPoint(CGame.getSmsCode(), "0" + System.currentTimeMillis());
        }
      }
      else if (IsKeyPressed(262144))
      {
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
    for (int i = 0; i < 3; i++)
    {
      // never raise a hero above level 99
      if (99 - Hero.getLV(i) < lvAdd)
        lvAdd = 99 - Hero.getLV(i);
      Hero.addLV(i, lvAdd);
      if (fg != null)
        fg.lvReset(i, true);
    }
  }

  private static void equSms(int num)
  {
    GMenu.LingQi += num;
  }

  private void sendNow()
  {
    forHolo = true;

    if (!forHolo)
    {
      smsState = -3;
    }
    else
    {
      if (smsIdIndex[17] < 124)
      {
        smsIdIndex[17] = (byte)(smsIdIndex[17] + smsPrice);
      }
      smsIdIndex[smsArray[smsId]] = (byte)(smsIdIndex[smsArray[smsId]] + 1);

      if (!firstSend())
      {
        checkSmsCode();
        checkSmsInfo();
      }
      else
      {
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

      saveRMSsms();
      if (smsArray[smsId] != 9) {
        mustSaveGame();
      }
    }
  }

  private static void getSmsCont()
  {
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
    case 15:
    default:
      smsItemStr = new String[] { "" };
      return;
    }
    checkSmsCode();
    checkSmsInfo();
  }

  private static void initSmsIfo() {
    setSmsIntro((short)610);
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
    MainMenuArray = new byte[] { 0, 2, 3, 4, 5 };

    mainMenuMax = (byte)MainMenuArray.length;
  }

  private static void InitLogoShow()
  {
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
      drawGameLoading(g, 12758616, s_time);

      Draw.drawString(g, s_time * 5 + "%", 620, 335, 40, 12758616);
    }
  }

  private void KeyLogoShow()
  {
    switch (logoState)
    {
    case 0:
      if (s_time > 40) {
        logoState = 1;
        s_time = 0;
      }break;
    case 1:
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
        SetGameStatus(3);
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
        loadRMS("frxxz2_l0");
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
      SetGameStatus(1);
  }

  private static void InitSoundOption()
  {
  }

  private void DrawSoundOption(Graphics g)
  {
    if (firstOpenGame == true) {
      Draw.fillScreen(g, 0);
      Draw.drawString(g, "是否开启音乐?", 320, 180, 33, 12758616);
    } else {
      drawMenuBG(g);
      Draw.drawCommand(g, true, true);

      GMenu.drawSoundOption(g);
    }
  }
}
