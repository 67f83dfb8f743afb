package cn.teldafen.fr2;

import android.view.KeyEvent;
import com.tencent.webnet.WebNetEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class CGame extends Canvas implements Runnable, WebNetEvent 
{
	///////////////////////////////////////////////////////////////////////////////////////
	public static FightingGame fg;
	
	public static int LingQiScore=0;
	public static int BoxScore=0;
	public static int BossScore=0;
	
	public static int s_gameStatus=1;
	 
	public static int smsRetrunPage;
	
	private static RecordStore g_rcData;
	private static int k;
	
	private static int smsState;
	public static boolean showSMS = false;
	public static boolean openScene = false;
	public static boolean openInlaySave = false;
	public static byte [] smsIdIndex = new byte [18];
	private static int smsId = 0;
	private static byte[] smsArray = new byte [1];
	
	public static byte nowWorldIndex = 7;
	
	public static byte [] taskState=new byte [taskMax];
	
	public static long []nowLingQiOpen=new long[20];
	public static long []nowBoxOpen=new long[20];
	public static long []nowTriggerOpen=new long[20];
	public static long []nowFilmOpen=new long[20];
	public static long nowOptionOpen=0;
	public static int nowNpcNameId=-1;
	public static boolean isHeroFly=false;
	public static boolean isHeroFly_free=false;
	
	private static byte qqPointTask = 0;
	private static byte qqPointBoss = 0;
	private static byte qqPointAD = 0;
	private static byte qqPointNow = 0;
	private static byte qqPointSend = 0;
	private static int qqPointBossList = 0;
	private static int qqPointADList = 0;
	
	//----------------------------------------------------------------------------------------------------------------
	public static byte[][] rmsIndex = 
	{
		{-1,-1,-1,-1,-1,-1,-1,-1,	-1,-1,-1,-1,-1,-1,-1,-1,-1,},
		{-1,-1,-1,-1,-1,-1,-1,-1,	-1,-1,-1,-1,-1,-1,-1,-1,-1},
	};
	public static byte rmsNewIndex = -1;
	private static byte saveId = 0;
	public static boolean isPlaySound = false;
	
	public static boolean saveRMS(String rms)
	{	
		boolean save;
		System.out.println("rms=="+rms);
		try
		{
			g_rcData = RecordStore.openRecordStore(rms, true);
			byte [] rmsByte ;
			if(rms.equals("frxxz2_l1"))
			{
				saveId = 0;
				rmsByte = saveRMS_key();
			}
			else if(rms.equals("frxxz2_l2"))
			{
				saveId = 1;
				rmsByte = saveRMS_key();
			}
			else
			{
				rmsByte = saveRMS_loaderIndex(saveId,true);
			}
			
			boolean stayDataNull = (g_rcData.getNumRecords() < 1) ? true:false;
			if(stayDataNull)
				g_rcData.addRecord(rmsByte, 0,rmsByte.length);
			else
				g_rcData.setRecord(1, rmsByte, 0, rmsByte.length);
			
			g_rcData.closeRecordStore();
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			g_rcData.closeRecordStore();
		}
		// A slot save also refreshes the loader index store
		if(rms.equals("frxxz2_l0"))
		{
			save = true;
		}
		else
		{
			save = saveRMS("frxxz2_l0");
		}
		return save;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	//-----------------------------------主存档读档存档--------------------------------------//------------------------------
	private static void loadRMS_key(byte[]rsmByte)
	{
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(rsmByte);
			DataInputStream dis = new DataInputStream(bais);
			
			Hero.initHeroPx = dis.readShort();
			Hero.initHeroPy = dis.readShort();
			Hero.initHeroAction = 1;
			nowWorldIndex  = dis.readByte();
			int len = dis.readInt();
			int i;
			for (i = 0; i < len; i++)
			{
				taskState[i] = dis.readByte();
			}
			 nowNpcNameId=-1;
			
			for (i = 0; i <20; i++) {
				nowBoxOpen[i] = dis.readLong();
				nowLingQiOpen[i] = dis.readLong();
				nowTriggerOpen[i]=dis.readLong();
				nowFilmOpen[i]=dis.readLong();
			}
			showSMS = dis.readBoolean();
			openInlaySave = dis.readBoolean();
			nowOptionOpen=dis.readLong();
			isHeroFly=dis.readBoolean();
			Plant.isOpenPlant=dis.readBoolean();
			isHeroFly_free=dis.readBoolean();
			
			Hero.initMoney(dis.readInt());
			
			Script.LvMax = dis.readByte();
			LingQiScore = dis.readInt();
			BoxScore = dis.readInt();
			BossScore = dis.readInt();
			FightingGame.EXP_MUL = dis.readShort();
			GMenu.LingQi = dis.readInt();
			
			for (byte j = 0; j < 6; j++)
			{
				GMenu.HPAdd[j] = dis.readShort();
				GMenu.MPAdd[j] = dis.readShort();
				GMenu.GoodsHPAdd[j] = dis.readShort();
				GMenu.GoodsMPAdd[j] = dis.readShort();
				GMenu.GoodsATKAdd[j] = dis.readShort();
				GMenu.GoodsDEFAdd[j] = dis.readShort();
			}

			for (i = 0; i < 6; i++)
			{
				Hero.heroExp[i] = dis.readInt();
				Hero.n_heroPro[i][2] = dis.readShort();
				Hero.n_heroPro[i][3] = dis.readShort();
			}
			
			Hero.Inlay_pro = new short[6][6];
			for (i = 0; i < Hero.Inlay_pro.length; i++) {
				for (int j = 0; j < Hero.Inlay_pro[i].length; j++) {
					Hero.Inlay_pro[i][j] = dis.readShort();
				}
			}
			
			Hero.Skill_Pro = new short[dis.readByte()][];
			for (i = 0; i < Hero.Skill_Pro.length; i++) {
				Hero.Skill_Pro[i] = new short[dis.readByte()];
				for (int j = 0; j < Hero.Skill_Pro[i].length; j++) {
					Hero.Skill_Pro[i][j] = dis.readShort();
				}
			}
			
			final byte MAX = 19;
			for (i = 0; i < 96; i++) 
			{
				for (int j = 0; j < MAX; j++) 
				{
					Hero.Bag[i][j] = dis.readShort();
				}
			}
			
			for(int z=0;z<24;z++)
			{
				for (int j = 0; j < 6; j++) 
				{
					Plant.palntBag[z][j]=dis.readLong();
				}
				
			}
			Equ.swordIndex=dis.readByte();
			
			/*--------------------------------------------------------*/
			for (i = 0; i < 3; i++) 
			{
				Hero.f_Id[i]=rmsIndex[saveId][i + 0];
			}
			
			for (i = 0; i < 6; i++) {
				Hero.f_Id_all[i] = rmsIndex[saveId][i + 11];
				System.out.println("Hero.f_Id_all[i]==="+Hero.f_Id_all[i]);
				Hero.heroLv[i] = rmsIndex[saveId][i + 4];
			}
			Hero.f_Len = rmsIndex[saveId][3];
			Hero.f_Len_all = rmsIndex[saveId][10];
			
			dis.close();
			bais.close();
		}
		catch(IOException e)
		{

		}
	}
	public static byte[] saveRMS_key()
	{
		ByteArrayOutputStream dataOut = null;
		try 
		{		
			dataOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(dataOut);
			out.writeShort(Resourse.Object[0].getPx());
			out.writeShort(Resourse.Object[0].getPy());
			out.writeByte(nowWorldIndex);
			out.writeInt(taskState.length);
			for (int i = 0; i < taskState.length; i++)
			{
				out.writeByte(taskState[i]);
			}
			for(int i=0;i<20;i++)
			{
				out.writeLong(nowBoxOpen[i]);
				out.writeLong(nowLingQiOpen[i]);
				out.writeLong(nowTriggerOpen[i]);
				out.writeLong(nowFilmOpen[i]);
			}
			out.writeBoolean(showSMS);
			out.writeBoolean(openInlaySave);
			out.writeLong(nowOptionOpen);
			out.writeBoolean(isHeroFly);
			out.writeBoolean(Plant.isOpenPlant);
			out.writeBoolean(isHeroFly_free);		
			
			out.writeInt(Hero.getMoney());   //money
			out.writeByte(Script.LvMax);
			out.writeInt(LingQiScore);
			out.writeInt(BoxScore);
			out.writeInt(BossScore);
			out.writeShort(FightingGame.EXP_MUL);
			out.writeInt(GMenu.LingQi);
			for (byte i = 0; i < 6; i++)
			{
				out.writeShort(GMenu.HPAdd[i]);
				out.writeShort(GMenu.MPAdd[i]);
				out.writeShort(GMenu.GoodsHPAdd[i]);
				out.writeShort(GMenu.GoodsMPAdd[i]);
				out.writeShort(GMenu.GoodsATKAdd[i]);
				out.writeShort(GMenu.GoodsDEFAdd[i]);
			}
			
			for (int i = 0; i < 6; i++) //6个英雄的参数
			{
				out.writeInt(Hero.heroExp[i]);
				out.writeShort(Hero.n_heroPro[i][2]);
				out.writeShort(Hero.n_heroPro[i][3]);
			}

			for (int i = 0; i < 6; i++)  //镶嵌的属性
			{
				for (int j = 0; j < 6; j++)
				{
					out.writeShort(Hero.Inlay_pro[i][j]);
				}
			}
			
			out.writeByte(Hero.Skill_Pro.length);
			for (int i = 0; i < Hero.Skill_Pro.length; i++) 
			{
				out.writeByte(Hero.Skill_Pro[i].length);
				for (int j = 0; j <Hero.Skill_Pro[i].length; j++) 
				{
					out.writeShort(Hero.Skill_Pro[i][j]);
				}
			}
			
			for (int i = 0; i < 96; i++) 
			{
				for (int j = 0; j < 19; j++) 	{
					out.writeShort(Hero.Bag[i][j]);
				}
			}
			for(int i=0;i<24;i++)
			{
				for(int j=0;j<6;j++)	//写Bag数据
				{
					out.writeLong(Plant.palntBag[i][j]);
				}
			}
			out.writeByte(Equ.swordIndex);
			
		} catch (IOException e) {}
		return dataOut.toByteArray();
	}
	

	//-----------------------------------存档读档代码Over--------------------------------------//------------------------------
	//-----------------------------------loaderIndex--------------------------------------//------------------------------
	private static void loadRMS_loaderIndex(byte[]rsmByte)
	{
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(rsmByte);
			DataInputStream dis = new DataInputStream(bais);
			rmsNewIndex = dis.readByte();
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j <rmsIndex[i].length; j++) {
					rmsIndex[i][j] = dis.readByte();
				}
			}
			
			qqPointTask = dis.readByte();
			qqPointBoss = dis.readByte();
			qqPointAD = dis.readByte();
			qqPointNow = dis.readByte();
			qqPointSend = dis.readByte();
			qqPointBossList = dis.readInt();
			qqPointADList = dis.readInt();
			
			dis.close();
			bais.close();
		}
		catch(IOException e)
		{

		}
	}
	private static boolean saveQQPoint(boolean send)
	{
		
		if(send)
		{
			qqPointSend = qqPointNow;
		}
		try
		{
			byte [] rmsByte =  saveRMS_loaderIndex(saveId,false);
			g_rcData = RecordStore.openRecordStore("frxxz2_l0", true);
			
			boolean stayDataNull = (g_rcData.getNumRecords() < 1) ? true:false;
			if(stayDataNull)
				g_rcData.addRecord(rmsByte, 0,rmsByte.length);
			else
				g_rcData.setRecord(1, rmsByte, 0, rmsByte.length);
			
			g_rcData.closeRecordStore();
			System.gc();
		}
		catch(Exception e) { return false;	}
		finally			{ g_rcData.closeRecordStore();}
		return true;
	}
	
	public static byte[] saveRMS_loaderIndex(byte loadindex,boolean isGameing)
	{
		if(isGameing)
		{
			rmsNewIndex = loadindex;
			int i=0;
	 		for (i = 0; i < 3; i++) 
			{
				rmsIndex[loadindex][i + 0]=Hero.f_Id[i];
			}
			
	 		for (i = 0; i < 6; i++) {
	 			rmsIndex[loadindex][i + 4] = Hero.getLV(i);
	 			rmsIndex[loadindex][i + 11] = Hero.f_Id_all[i];
			}
	 		rmsIndex[loadindex][3] = Hero.f_Len;
	 		rmsIndex[loadindex][10] =Hero.f_Len_all;
		}
		 
		 ByteArrayOutputStream dataOut = null;
		try {
	
			dataOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(dataOut);
			
			out.writeByte(rmsNewIndex);
			for(int j=0;j<2;j++)
			{
				for(int i=0;i<rmsIndex[j].length;i++)
				{
					out.writeByte(rmsIndex[j][i]);
				}
			}
			
			
			out.writeByte(qqPointTask);
			out.writeByte(qqPointBoss);
			out.writeByte(qqPointAD);
			out.writeByte(qqPointNow);
			out.writeByte(qqPointSend);
			out.writeInt(qqPointBossList);
			out.writeInt(qqPointADList);
			
		} catch (IOException e) {
		}
		return dataOut.toByteArray();
	}
	public static byte[] saveRMS_del_loaderIndex()
	{
		 ByteArrayOutputStream dataOut = null;
			try {
				dataOut = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(dataOut);
				
				out.writeByte(rmsNewIndex);
				for(int j=0;j<2;j++)
				{
					for(int i=0;i<rmsIndex[j].length;i++)
					{
						out.writeByte(rmsIndex[j][i]);
					}
				}
				
				out.writeByte(qqPointTask);
				out.writeByte(qqPointBoss);
				out.writeByte(qqPointAD);
				out.writeByte(qqPointNow);
				out.writeByte(qqPointSend);
				out.writeInt(qqPointBossList);
				out.writeInt(qqPointADList);
			} catch (IOException e) {
			}
			return dataOut.toByteArray();
	}
	




	//------------------------------------Event------------------------------------//----------------------------------------------------------------------------------------------------------------	
	@Override
	public void pointerPressed(int x, int y) {
		
		KeyPad.pointerPressed(x, y);
		
	}

	@Override
	protected void pointerReleased(int x, int y) 
	{
		KeyPad.pointerReleased(x, y);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) // 返回
		{
			Midlet.s_midlet.pauseApp();	
			Midlet.s_midlet.exitDialog();
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (isPlaySound && s_gameStatus != -5
					&& Resourse.soundLevel > 0) {
				Resourse.soundLevel--;
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (isPlaySound && s_gameStatus != -5
					&& Resourse.soundLevel < 8) {
				Resourse.soundLevel++;
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		}
		return true;
	}

	@Override
	public boolean SendSMSCB(int arg0, String arg1) {
		if (smsIdIndex[17] < Byte.MAX_VALUE-3) {
			smsIdIndex[smsArray[smsId]]++;
		}
		
		if(!firstSend())
		{
			checkSmsCode();
			checkSmsInfo();
		}
		else
		{
			if (smsArray[smsId] == 0
			|| smsArray[smsId] == 1
			|| smsArray[smsId] == 2
			|| smsArray[smsId] == 7
			|| smsArray[smsId] == 11
			|| smsArray[smsId] == 4
			|| smsArray[smsId] == 16) {
				smsIdIndex[smsArray[smsId]] = -100;
				
				if (smsArray[smsId] == 0) {
					showSMS = true;
					openScene = true;
					Hero.changeMoney(5000);
				}
				else if(smsArray[smsId] == 16)
				{
					System.out.println("开启剑灵守护");
					Hero.changeMoney(2000);
					openInlaySave = true;
				}
				else if (smsArray[smsId] == 1) 
				{
					Hero.changeMoney(2000);
				} 
				else if (smsArray[smsId] == 2) 
				{
					Hero.changeMoney(2000);
				} 
				else if (smsArray[smsId] == 11)
				{
					Plant.timeUp(0, true);
					Hero.changeMoney(2000);
				}
			}
			else if (smsArray[smsId] == 3) 
			{
				smsIdIndex[smsArray[smsId]] = 0;
				lvUpSms(3);
			}
			else if (smsArray[smsId] == 5)
			{
				smsIdIndex[smsArray[smsId]] = 0;
				Hero.changeMoney(5*4000);
				Hero.changeMoney(500*4);
			} else if (smsArray[smsId] == 6) {
				smsIdIndex[smsArray[smsId]] = 0;

				int index = Maths.Rand(88, 88 + 3);
				for (int i = 88; i < 88 + 4; i++) {
					if (index != i) 
					{
						Hero.addBag(i, 1, Hero.Bag, 96);
					}
				}
				Hero.changeMoney(2000);
				Hero.resetBag();
			} else if (smsArray[smsId] == 10) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.reliveHero();
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 8) {
				smsIdIndex[smsArray[smsId]] = 0;
				equSms(1000);
				Hero.changeMoney(500*4);

			} else if (smsArray[smsId] == 9) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.killAllEnemy(FightingGame.nHeroId);

			} else if (smsArray[smsId] == 14) {
				smsIdIndex[smsArray[smsId]] = -100;
				FightingGame.EXP_MUL = 2;
				Hero.changeMoney(2000);

			} 
			
			if(smsArray[smsId]==9)
			{
				SetGameStatus(smsRetrunPage);
			}
			else 
			{
				smsState = -2;
			}
		}
		
		saveRMSsms();
		
		if (smsArray[smsId] == 0) 
		{
			mustSaveGame();
		}
		return true;
	}

	public static int getSmsCode() {
		int sms;
		switch (smsArray[smsId]) {
		case 0:
		case 13:
			sms = 1;
			break;
		case 1:
		case 2:
		case 11:
		case 14:
		case 16:
			sms = 4;
			break;
		case 5:
			sms = 3;
			break;
		case 6:
		case 8:
		case 9:
		case 10:
			sms = 2;
			break;
		default:
			sms = 4;
			break;
		}
		return sms;
	}

	@Override
	public boolean SyncMicBlogCB(int arg0, String arg1) {
		return false;
	}
}
