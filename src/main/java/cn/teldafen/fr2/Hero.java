/*
 * Holds the party's game state in static arrays: hero stats, levels and experience, the follower
 * list, the item bag, money, and tables read from data files. The stat arrays are null until
 * initHeroPro runs, and newGameHero reads ITEM_LIST and Skill_Pro, so initHeroPro must run first.
 * Stats are built in layers: proVal turns a level into a value, heroLvPro stores it in m_heroPro,
 * and updateHeroPro builds f_heroPro by adding sword and inlaid-stone bonuses, then clamps
 * n_heroPro against it. The follower code records the leader's recent poses so that each follower
 * replays them a few frames later. Bag slots are rows of shorts, with -1 meaning empty.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Util;

public class Hero{
	public static final byte MAX_HERO=6;//魔物最大数
	/**
	 * Sizes f_Id, the leader plus up to two followers. The track arrays get MAX_USER_HERO-1
	 * columns, one per leader/follower pair.
	 */
	public static final byte MAX_USER_HERO=3;//玩家可用魔物最大数
	public static final byte HeroNameIndex[]={1,2,3,4,5,6};
	public static final String HeroName[]={"\u97e9\u7acb","\u8840\u7389\u8718\u86db","\u91d1\u80cc\u5996\u8782","\u66f2\u9b42","\u566c\u91d1\u866b","\u557c\u9b42\u517d"};
	public static String xiuWwei[]={};
	//物品列表 【size】【maxLen】
	public static final byte ITEM_Stone_ID=0,ITEM_LingCao_ID=1,
		ITEM_NeiDan_ID=2,ITEM_medical_ID=3,ITEM_LingQi_ID=4;
	/**
	 * Number of item categories that loadItemListArray reads, so ITEM_LIST and ITEM_NAME have
	 * entries 0..3 only. ITEM_LingQi_ID (4) has no table of its own.
	 */
	private static final byte ITEM_MAX=4;
	//技能列表 【size】【maxlen】
	public static short Skill_Name[][]=null;
	public static short Skill_Pro[][]=null;
	
	//神兵
	public static short ShenBing_Name[][]=null;
	
	public static final byte InlayNum=6;//宝钻镶嵌
	//宝钻镶嵌  
	public static short [][]Inlay_pro=new short[MAX_HERO][InlayNum];
	
	//物品属性
	public static final byte ITEM_PRISE=0,ITEM_ICON=1,ITEM_Name=2
		,ITEM_LV=3,ITEM_RATE=4,ITEM_YUANLI=5,ITEM_PRO=6
		,ITEM_PRO_VAL=7,ITEM_SHOW=8;
	//商店
	public static short[][] Shop;
	public static short[][] fightShop;
	
	public static final byte SHOP_ID=0,SHOP_ADD_ID=1,SHOP_PRICE=2;
	
	public static byte enmeyBox[];
	public static byte enmeyBoxLen=0;
	
	/**
	 * Set by initHeroPro to the row length of the stat tables, which is 8 (p_ATK..p_EXP). Indices
	 * p_CD_TIAME and above are outside that range.
	 */
	public static int heroPro_Len;//人物属性长度
	public static final byte p_ATK=0,p_DEF=1,p_HP=2,p_MP=3,p_ESC=4
							,p_SPE=5,p_HIT=6,p_EXP=7
							,p_CD_TIAME=8,p_RE_HP=9,p_RE_MP=10,p_LIFE_HP=11,
							p_LIFE_MP=12,weaponsPro_MAX=13,p_MAX=13;
	/**
	 * The first four attributes (ATK, DEF, HP, MP) come from the level curve in proVal. The rest
	 * are copied from m_heroPro unchanged.
	 */
	private static final byte PROMAX=4;//随等级计算的属性个数
	/**
	 * f_heroPro holds the full or maximum values after bonuses, m_heroPro the level-based base,
	 * and n_heroPro the current values. HP and MP in n_heroPro may sit below f_heroPro.
	 */
	public static short f_heroPro[][];//人物属性值
	public static short m_heroPro[][];//人物属性值
	public static short n_heroPro[][];
	public static byte heroLv[]=new byte[MAX_HERO];//魔物等级
	public static int heroExp[]=new int[MAX_HERO];//人物经验
	public static final byte MAX_LV=99,INIT_LV=1;
	private static int heroMoney=0;
	/**
	 * Column layout of a bag row. Columns BAG_PRISE..BAG_SHOW (2..10) mirror ITEM_LIST columns
	 * 0..8, which lets addBag copy item column j into bag column j+2.
	 */
	public static final byte BAG_ID=0,BAG_COUNT=1,BAG_PRISE=2,BAG_ICON=3,
		BAG_NAME=4,BAG_LV=5,BAG_RATE=6,BAG_YUANLI=7,BAG_MAX=96,BAG_PRO=8,BAG_PRO_MAX=19,
		BAG_PRO_VAL=9,BAG_SHOW=10;
	public static short Bag[][]=new short[BAG_MAX][BAG_PRO_MAX];
	public static final byte RanShaoTime=10;//燃烧倒计时
	public static final byte EQU_MAX=6;

	/**
	 * 用于人物属性的显示
	 */
	public static final int p_Str[]={11,12,8,9,15,16,13,10};
	
	/**
	 * Spawn position and action applied by showHeroChangeSceneXY when isInit is true.
	 */
	public static int initHeroPx=-1,initHeroPy=-1;
	public static byte initHeroAction=1;
	
	/**
	 * Slot 0 is the leader and slots 1..2 are followers, with -1 marking an empty slot. f_Len is
	 * the index of the last used slot, so 0 means the leader walks alone.
	 */
	public static byte f_Id[]=new byte[MAX_USER_HERO];//跟随英雄ID
	public static byte f_Len=0;
	/**
	 * Every hero the player owns, with the same -1 convention. f_Len_all is the index of the last
	 * used entry.
	 */
	public static byte f_Id_all[]=new byte[MAX_HERO];
	public static byte f_Len_all=0;
	
	private static final byte followStep=4;
	/**
	 * Pose history per pair. Row 0 is the newest frame and higher rows are older. The column n
	 * belongs to the pair (f_Id[n], f_Id[n+1]).
	 */
	private static short heroTrackX[][]=new short[followStep][MAX_USER_HERO-1],
						 heroTrackY[][]=new short[followStep][MAX_USER_HERO-1];
	private static byte heroAction[][]=new byte[followStep][MAX_USER_HERO-1],
						heroDir[][]=new byte[followStep][MAX_USER_HERO-1];
	
	// 英雄状态
	public static final byte S_HERO_FREE=-1,S_HERO_STOP=0,
							S_HERO_FOLLOW=1,S_HERO_CENTER=2;
	
	//物品列表 【size】【maxLen】
	public static short ITEM_LIST[][][]=null;
	public static short TASK[][]=null;
	public static short ITEM_NAME[][][]=null;

	public static final byte ITEM_ADDPRO[][]={
		{1,4,6,2,5,3},
		{5,4,6,2,1,3},
		{3,4,6,2,1,5}
	};
	public static final int ADDPRO_MAX=ITEM_ADDPRO[0].length;
	
	public static final byte HeroPhy_AtkRound[]={1,1,1};
	 
	 public static byte SKILL_MAX_LEN;
	 public static final byte SKILL_ATK_TYPE=0,SKILL_COST_MP=1,
		 						SKILL_STATE=12,SKILL_HERO_STATE=9,SKILL_HERO_ACTION=10;
	 public static final byte SKILL_HIT_VAL=4;
	 
	//BUFF
	 public static final byte BUFF_ZHONGDU=0,BUFF_BINGDONG=1,BUFF_FUSHI=2,BUFF_TUANSHI=3,BUFF_LIANJI=4,
		 											BUFF_FANTAN=5,BUFF_MAX=6;
	 public static final byte BUFF_TIME[]={50,50,100,100,100,-1,-1,100};
	 public static final byte BUFF_ZHONGDU_CD=3;//毒系技能CD
	 public static final byte BUFF_ZHONGDU_VAL=10; //毒系技能掉血比例
	 public static final byte BUFF_BINGDONG_SPEVAL=25;//冰冻技能减速比例
	 public static final byte BUFF_BINGDONG_CDVAL=40;//冰冻技能增加CD比例
	 public static final byte BUFF_FUSHI_VAL=7;//腐蚀技能每次增加的伤害
	 public static final byte BUFF_FUSHI_CD=99;//腐蚀技能CD
	 public static final byte BUFF_FANTAN_VAL=15;//反弹伤害值
	 
	 public final static byte RELIFE_SKILL=100;
	 /**
	  * Skill IDs per hero. heroLvPro raises the tier of the first skill in each row for heroes
	  * above 0.
	  */
	 public static final byte HeroSkill_Id[][]={{0,1,2},{3},{4},{5},{6},{7}};
	 public static final String SKILL_INFO[]=new String[3];
	 
	 public static final byte SKILL_GET = 13;
	 public static final byte SKILL_ATK_ADD = 11;//增加攻击力的百分比
	 public static final byte SKILL_BUFF_VAL = 14;
	 public static final byte SKILL_PIC_ID=7,SKILL_PIC_ACTION=8;//技能动画图片和动作
	 
	public static void newGameHero(){		
		
		// Both tables must be loaded first. addBag and Stone_Order read ITEM_LIST, and heroLvPro
		// writes into Skill_Pro.
		Hero.loadItemListArray("i");	
		Hero.loadWeaponAndSkill("wk");
		
		 GMenu.ui_bg1=Resourse.createImage("u/ui_bg1");
		 GMenu.ui_bg2=Resourse.createImage("u/ui_bg2");
		 GMenu.ui_bg3=Resourse.createImage("u/ui_bg3");
		
		if(CGame.newGame) {
			Script.LvMax=-1;
			Equ.swordIndex = 0; 
			GMenu.LingQi = 30; 
			for(byte i=0; i<MAX_HERO; i++){
				GMenu.HPAdd[i]=0;
				GMenu.MPAdd[i]=0;
				GMenu.GoodsHPAdd[i]=0;
				GMenu.GoodsMPAdd[i]=0;
				GMenu.GoodsATKAdd[i]=0;
				GMenu.GoodsDEFAdd[i]=0;
			}
			CGame.nowOptionOpen=0;
			// A fresh array, so every task state starts at 0.
			CGame.taskState=new byte[CGame.taskMax];
			CGame.nowBoxOpen=new long[20];
			CGame.nowLingQiOpen=new long[20];
			CGame.nowTriggerOpen=new long[20];
			CGame.nowFilmOpen=new long[20];
			// The bag and inlay slots must be set to -1 before newGameFollowHero calls initEqu.
			// Otherwise addBag would find no empty slot, and Stone_Order would treat slot value 0
			// as an inlaid stone.
			Hero.initBag();
			Hero.initInlay_pro();
			Plant.initPlantBag();
			Hero.newGameFollowHero();
			Hero.initMoney(100);
		}else if(CGame.loadGame){
			// For a loaded game, only the base stats are rebuilt and the current HP and MP are
			// clamped, not refilled, so saved current values survive.
			for(byte i=0; i<Hero.MAX_HERO; i++){
				Hero.heroLvPro(i, Hero.getLV(i)-1);
				Hero.updateHeroPro(i);
			}
		}
		Resourse.LinCaoRipe = false;
	}

	
	/**
	 * All three tables start identical: one row per hero and one column per attribute
	 * p_ATK..p_EXP. Columns past PROMAX keep these values for good, because later updates only
	 * copy them.
	 */
	public static void initHeroPro(){
		 m_heroPro =new short[][]{
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100},
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100}
	    };
	    n_heroPro=new short[][]{
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100},
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100}
	    };
	    
	    f_heroPro =new short[][]{
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100},
					{40,20,60,100,0,100,0,100},
					{36,24,56,100,0,100,0,100},
					{44,16,64,100,0,120,0,100}
	    };
	    Hero.heroPro_Len=n_heroPro[0].length;
	}
	
	/**
	 * A new game starts with hero 0 as the only leader and owned hero, and all other slots set to
	 * -1.
	 */
	private static void newGameFollowHero(){
		f_Id[0]=0;
		for(byte i=1; i<3; i++)
			f_Id[i]=-1;
		
		f_Id_all[0]=0;
		f_Id_all[1]=-1;
		f_Id_all[2]=-1;
		f_Id_all[3]=-1;
		f_Id_all[4]=-1;
		f_Id_all[5]=-1;
		
		f_Len=0;
		f_Len_all=0;
		
		initEqu(true);
	}
	
	/**
	 * With m set to true, heroes 0..2 start at level 50 and heroes 3..5 at level 0. heroLvPro
	 * skips a level-0 hero, so its m_heroPro row keeps the initHeroPro values.
	 */
	public static void initEqu(boolean m){
		if(m){
			heroLv[0]=50;
			heroLv[1]=50;
			heroLv[2]=50;
			heroLv[3]=0;
			heroLv[4]=0;
			heroLv[5]=0;
			
			for(byte i=0; i<MAX_HERO; i++){
				heroExp[i]=0;
				heroLvPro(i, heroLv[i]-1);
				fullHeroLvUpPro(i);
			}

			
			// Item IDs encode type*100 + index. For example, 300 is type 3 index 0 and 303 is type
			// 3 index 3, both stacked into the bag.
			addBag(300,5,Bag,BAG_MAX);
			addBag(303,6,Bag,BAG_MAX);
			addBag(101,1,Bag,BAG_MAX);
			addBag(102,1,Bag,BAG_MAX);
		}
		CGame.firstFight=m;
	}
	
	public static void showHeroChangeSceneXY(boolean isInit){
		if(!CGame.isHeroFly){
			// This loop runs only for i = 0, the leader.
			for(byte i=0; i<=0; i++) {
				if(isInit) Resourse.Object[f_Id[i]].setPxPy(initHeroPx, initHeroPy,initHeroAction);
				Resourse.Object[f_Id[i]].setVisible(true);
			}

			if(isInit){
				resetFollowArray();
				MapCam.setCameraXY(initHeroPx-DScreen.SCREEN_WIDTH_MID,initHeroPy-DScreen.SCREEN_HEIGHT_MID);
			}
			Resourse.Object[f_Id[0]].setDir((byte)(-1));
		}else{
			if(isInit){
				Resourse.Object[0].setPxPy(initHeroPx, initHeroPy,(byte)(initHeroAction+8));
				resetFollowArray();
				MapCam.setCameraXY(initHeroPx-DScreen.SCREEN_WIDTH_MID,initHeroPy-DScreen.SCREEN_HEIGHT_MID);
			}
			Resourse.Object[0].setVisible(true);
			Resourse.Object[0].setDir(initHeroAction);
		}
	}
	
	/**
	 * Scans down from f_Len_all. Each match is cleared, later entries are shifted left, and the
	 * count drops once per match.
	 */
	public static void removePet(byte cut_Hero_ID, boolean isVisible){
		for(byte i=f_Len_all; i>=0; i--) 
		{
			if(f_Id_all[i]==cut_Hero_ID){
				f_Id_all[i]=-1;
				
				checkNextAllHero(i);
				f_Len_all--;
				System.out.println("删除一个英雄"+f_Len_all);

			}
		}
	}
	
	/**
	 * Same as removePet, but for the party list f_Id and its count f_Len.
	 */
	public static void removeFollowHero(byte cut_Hero_ID,boolean isVisible){
		for(byte i=f_Len; i>=0; i--) 
		{
			if(f_Id[i]==cut_Hero_ID){
				f_Id[i]=-1;
				
				checkNextHero(i);
				f_Len--;
			}
		}
	}
	
	/**
	 * Shifts each entry after index one step to the left and leaves -1 at the end. For example,
	 * {0,3,5} with index 1 becomes {0,5,-1}.
	 */
	private static void checkNextHero(byte index){
		for(byte i=index; i<MAX_USER_HERO-1; i++)
		{
			f_Id[i]=f_Id[i+1];
			f_Id[i+1]=-1;
		}
	}
	
	private static void checkNextAllHero(byte index){
		for(byte i=index; i<(MAX_HERO-1); i++) {
			f_Id_all[i]=f_Id_all[i+1];
			f_Id_all[i+1]=-1;
		}
	}
	
	/**
	 * Scans slots f_Len down to 0, so only occupied party slots are checked.
	 */
	public static boolean checkFollowHero(byte HeroId){
		for(byte i=f_Len; i>=0; i--) 
			if(f_Id[i]==HeroId) 
				return true;
		return false;
	}

	public static void addFollowHero(byte add_Hero_ID){
		// A hero joins the party only while fewer than two followers exist and it is not already
		// present. It takes the first free slot from 1 onward, then the list is sorted.
		if(f_Len!=(MAX_USER_HERO-1)){//不等于最大值
			if(checkAddHero(add_Hero_ID)){
				for(byte i=1 ; i<MAX_USER_HERO ; i++)
				{
					if(f_Id[i]==-1)
					{
						f_Id[i]=add_Hero_ID;
						f_Len++;
						resetAddHero();
						break;
					}
				}
			}
		}
		// f_Id_all is appended on every call, whether or not the party list changed.
		f_Len_all++;
		f_Id_all[f_Len_all] = add_Hero_ID;
		System.out.println("添加一个英雄  f_Len_all="+f_Len_all);
		System.out.println("Hero.f_Id_all[f_Len_all]=="+Hero.f_Id_all[f_Len_all]);
	}
	
	/**
	 * Exchange sort over indices 0..f_Len, ascending by hero ID. For example, {0,4,2} becomes
	 * {0,2,4}, and leader ID 0 stays first.
	 */
	public static void resetAddHero(){
		int temp;
		for(int i=0;i<f_Len; i++)
		{
			for(int j=i+1; j<=f_Len; j++){
				if(f_Id[j]<f_Id[i]){
					temp=f_Id[j];
					f_Id[j]=f_Id[i];
					f_Id[i]=(byte)temp;
				}
			}	
		}
	}
	
	public static boolean checkAddHero(byte add_Hero_ID){
		for(byte i=0; i<=f_Len; i++) 
			if(f_Id[i]==add_Hero_ID) 
				return false;
		return true;
	}
	
	public static void heroFollow(){
		//跟随
		switch(f_Len){
		case 3: passFollowArray(2);
		case 2: passFollowArray(1);
		case 1: passFollowArray(0);
		}
	}
	
	/**
	 * Shifts pair n's history one row older, stores hero n's current pose in row 0, then places
	 * hero n+1 at the pose from row MAX_USER_HERO. A pose recorded on frame t is therefore reached
	 * on frame t+3.
	 */
	private static void passFollowArray(int n){
		//往后跟随
		for(byte i=MAX_USER_HERO; i>0; i--){
			heroTrackX[i][n]=heroTrackX[i-1][n];
			heroTrackY[i][n]=heroTrackY[i-1][n];
			heroAction[i][n]=heroAction[i-1][n];
			heroDir[i][n]=heroDir[i-1][n];
		}
		heroTrackX[0][n]=(short)Resourse.Object[f_Id[n]].getPx();
		heroTrackY[0][n]=(short)Resourse.Object[f_Id[n]].getPy();
		heroAction[0][n]=(byte)Resourse.Object[f_Id[n]].getAction();
		heroDir[0][n]=(byte)Resourse.Object[f_Id[n]].getDir();
		
		Resourse.Object[f_Id[n+1]].setPx(heroTrackX[MAX_USER_HERO][n]);
		Resourse.Object[f_Id[n+1]].setPy(heroTrackY[MAX_USER_HERO][n]);
		// setAction is called only when the recorded action differs from the current one.
		if(Resourse.Object[f_Id[n+1]].getAction()!=heroAction[MAX_USER_HERO][n])
			Resourse.Object[f_Id[n+1]].setAction(heroAction[MAX_USER_HERO][n]);
		Resourse.Object[f_Id[n+1]].setDir(heroDir[MAX_USER_HERO][n]);	
	}
	
	/**
	 * Fills every history row with the leader's current pose, so that after a teleport or landing
	 * the followers collapse onto the leader instead of replaying old positions. Directions are
	 * not reset.
	 */
	public static void resetFollowArray(){
		//重置heroArray
		for(byte i=0; i<followStep; i++){
			for(byte j=0; j<MAX_USER_HERO-1; j++){
				heroTrackX[i][j]=(short)Resourse.Object[f_Id[0]].getPx();
				heroTrackY[i][j]=(short)Resourse.Object[f_Id[0]].getPy();
				heroAction[i][j]=(byte)Resourse.Object[f_Id[0]].getAction();
			}
		}
	}
	
	public static void heroFly(){
		//飞行
		setFrameBegin();
		CGame.isHeroFly=true;
		// Integer division gives the tile column and row. The flying sprite is then placed at that
		// tile's centre, 4 pixels lower, with flight action 8+dir.
		int tile_x=Resourse.Object[f_Id[0]].getPx()/DScreen.TILE_WIDTH;
		int tile_y=Resourse.Object[f_Id[0]].getPy()/DScreen.TILE_HEIGHT;
		
		switch(Resourse.Object[f_Id[0]].getDir()){
		case 0:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH+DScreen.TILE_WIDTH_MID, tile_y*DScreen.TILE_HEIGHT+DScreen.TILE_HEIGHT_MID+4,(byte)8); break;
		case 1:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH+DScreen.TILE_WIDTH_MID, tile_y*DScreen.TILE_HEIGHT+DScreen.TILE_HEIGHT_MID+4,(byte)9); break;
		case 2:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH+DScreen.TILE_WIDTH_MID, tile_y*DScreen.TILE_HEIGHT+DScreen.TILE_HEIGHT_MID+4,(byte)10); break;
		case 3:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH+DScreen.TILE_WIDTH_MID, tile_y*DScreen.TILE_HEIGHT+DScreen.TILE_HEIGHT_MID+4,(byte)11); break;
		// Any direction outside 0..3 uses flight action 9 and sets the leader's direction to 1.
		default:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH+DScreen.TILE_WIDTH_MID, tile_y*DScreen.TILE_HEIGHT+DScreen.TILE_HEIGHT_MID+4, (byte)9); 
			Resourse.Object[f_Id[0]].setDir((byte)1);
		break;
		}
		Resourse.Object[f_Id[0]].setFrame((byte)0);
		
		Resourse.Object[0].setVisible(true);
	}
	
	public static void heroRun(){
		//着陆
		setFrameBegin();
		// If heroFallCollision reports true, the hero stays airborne and a message is shown.
		// Otherwise the hero snaps to the top-left of the tile with walk action equal to the
		// direction.
		if(Collision.heroFallCollision(Resourse.Object[0])){
			CGame.isHeroFly=true;
			Draw.initErrorMessage("这里不能降落",12758616);
		}else{
			int tile_x=Resourse.Object[0].getPx()/DScreen.TILE_WIDTH;
			int tile_y=Resourse.Object[0].getPy()/DScreen.TILE_HEIGHT;
			CGame.isHeroFly=false;
			
			switch(Resourse.Object[f_Id[0]].getDir()){
			case 0:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT,(byte)0);break;
			case 1:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT,(byte)1);break;
			case 2:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT,(byte)2);break;
			case 3:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT,(byte)3);break;
			default:Resourse.Object[0].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT,(byte)1);
			Resourse.Object[f_Id[0]].setDir((byte)1);
			break;
			}
			
			Resourse.Object[f_Id[0]].setVisible(true);
			resetFollowArray();
		}
	}
	
	/**
	 * Lands without the collision test that heroRun uses. The loop runs only for i = 0, so the y
	 * offset -i is always 0.
	 */
	public static void heroForceRun(){
		CGame.isHeroFly=false;
		setFrameBegin();
		int tile_x=Resourse.Object[0].getPx()/DScreen.TILE_WIDTH;
		int tile_y=Resourse.Object[0].getPy()/DScreen.TILE_HEIGHT;
		for(byte i=0; i<=0; i++) 
		{
			if(f_Id[i]!=-1)
			{
				Resourse.Object[i].setPxPy(tile_x*DScreen.TILE_WIDTH, tile_y*DScreen.TILE_HEIGHT-i,(byte)1);
				Resourse.Object[f_Id[i]].setVisible(true);
			}
		}
		resetFollowArray();
		Resourse.Object[0].setVisible(false);
	}
	
	public static void setFrameBegin(){
		for(byte i=0; i<=0; i++) {
			Resourse.Object[f_Id[i]].setFrame((byte)0);
		}
	}
	
	public static void resetHeroDir(MySprite s) { 
		if(!s.isDir(S_HERO_FREE)) s.setDir(S_HERO_FREE);
	}
	
	/**
	 * Recomputes hero H_ID's full stats from level, sword and stones, then refreshes the current
	 * stats. All three branches of the first loop compute the same proVal value.
	 */
	public static void updateHeroPro(int H_ID){
		int i;
		for(i=0; i<heroPro_Len; i++){
			if(i<PROMAX){
				if(i==p_HP)	f_heroPro[H_ID][i]=proVal(heroLv[H_ID],H_ID,i);
				else if(i==p_MP) f_heroPro[H_ID][i]=proVal(heroLv[H_ID],H_ID,i);
				else	f_heroPro[H_ID][i]=proVal(heroLv[H_ID],H_ID,i);
			}else f_heroPro[H_ID][i]=m_heroPro[H_ID][i];
		}
		//宝剑加属性
		if(H_ID==0 && Equ.swordIndex>=1){
			for(i=0;i<Equ.swordIndex;i++){
				f_heroPro[H_ID][p_ATK]+=Equ.sword_pro[i][2];
				f_heroPro[H_ID][p_DEF]+=Equ.sword_pro[i][3];
				f_heroPro[H_ID][p_HP]+=Equ.sword_pro[i][0];
				f_heroPro[H_ID][p_MP]+=Equ.sword_pro[i][1];
			}
		}
		
		//镶嵌宝钻加属性
		for(i=0; i<heroPro_Len-1; i++){
			int []Order=Stone_Order(i, H_ID);
			if(Order!=null){
				for(int j=0; j<Order.length; j++)
				{
					// If stone column 8 is 0, column 7 is a flat addition. Otherwise column 7 is a
					// percent and column 8 is added after it. For example, ATK 100 with 20 and 5
					// gives 100*120/100+5 = 125.
					if(Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][Order[j]]][8]==0)
						f_heroPro[H_ID][i]+=Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][Order[j]]][7];
					else
						f_heroPro[H_ID][i]=(short)((f_heroPro[H_ID][i]*(Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][Order[j]]][7]+100)/100)+Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][Order[j]]][8]);
				}
			}
		}
		
		for(i=0; i<heroPro_Len; i++){
			// Current HP and MP are only lowered to fit a smaller maximum. Every other current
			// stat is overwritten with the full value.
			if(i==p_HP || i==p_MP) {
				if(n_heroPro[H_ID][i]>f_heroPro[H_ID][i])
					n_heroPro[H_ID][i]=f_heroPro[H_ID][i];
			}else n_heroPro[H_ID][i]=f_heroPro[H_ID][i];
		}
	}
	
	public static void fullHeroLvUpPro(int H_ID){
		updateHeroPro(H_ID);
		n_heroPro[H_ID][p_HP]=f_heroPro[H_ID][p_HP];//加满生命值和能量值
		n_heroPro[H_ID][p_MP]=f_heroPro[H_ID][p_MP];
	}
	
	/**
	 * Refills heroes by ID 0..MAX_USER_HERO inclusive (IDs 0..3), not by party slot.
	 */
	public static void fullHeroHpMp(){
		for(byte i=0; i<=MAX_USER_HERO; i++){
			n_heroPro[i][p_HP]=f_heroPro[i][p_HP];
			n_heroPro[i][p_MP]=f_heroPro[i][p_MP];
		}
	}
	
	public static void heroLvPro(int H_ID,int lvSkip){
		// A hero at level 0 is skipped entirely, so neither its base stats nor its skill tier
		// change.
		if(heroLv[H_ID]!=0){
				for(int i=0; i<PROMAX; i++){
				 	m_heroPro[H_ID][i]=proVal(heroLv[H_ID],H_ID,i);
				}
			//技能级别
			if(H_ID>0){
				// Skill tier is 1 below level 10, 2 from level 10 and 3 from level 20. For
				// example, level 15 gives tier 2, and getSkillHitVal uses the tier to pick a
				// column.
				if(heroLv[H_ID]>=20) Skill_Pro[HeroSkill_Id[H_ID][0]][SKILL_STATE]=3;
				else if(heroLv[H_ID]>=10) Skill_Pro[HeroSkill_Id[H_ID][0]][SKILL_STATE]=2;
				else Skill_Pro[HeroSkill_Id[H_ID][0]][SKILL_STATE]=1;
			}
		}
	}
	
	/**
	 * Quadratic curve (A*(lv-1)^2 + B*(lv-1) + C)/N in integer maths, plus goods and menu bonuses,
	 * plus a tier bonus from M[pro][(lv-1)/10]. For example, level 25 reads M column 2. The sum is
	 * cast to short.
	 */
	public static short proVal(int lv,int H_ID,int pro){
				short val=0;
				int 	levelAdd=FightingGame.M[pro][(lv-1)/10];
				if(pro==p_ATK){
					val=(short) ((((FightingGame.SPRITE_AT[H_ID][FightingGame.A]*(lv-1)*(lv-1)+ FightingGame.SPRITE_AT[H_ID][FightingGame.B]*(lv-1))+FightingGame.SPRITE_AT[H_ID][FightingGame.C])/FightingGame.SPRITE_AT[H_ID][FightingGame.N])+GMenu.GoodsATKAdd[H_ID]+levelAdd);
				}else if(pro==p_DEF){
					val=(short) ((FightingGame.SPRITE_DF[H_ID][FightingGame.A]*(lv-1)*(lv-1)+FightingGame.SPRITE_DF[H_ID][FightingGame.B]*(lv-1)+FightingGame.SPRITE_DF[H_ID][FightingGame.C])/FightingGame.SPRITE_DF[H_ID][FightingGame.N]+GMenu.GoodsDEFAdd[H_ID]+levelAdd);
				}else if(pro==p_HP){
					val=(short) ((FightingGame.SPRITE_HP[H_ID][FightingGame.A]*(lv-1)*(lv-1)+FightingGame.SPRITE_HP[H_ID][FightingGame.B]*(lv-1)+FightingGame.SPRITE_HP[H_ID][FightingGame.C])/FightingGame.SPRITE_HP[H_ID][FightingGame.N]+GMenu.HPAdd[H_ID]+GMenu.GoodsHPAdd[H_ID]+levelAdd);
				}else if(pro==p_MP){
					val=(short) ((FightingGame.SPRITE_MP[H_ID][FightingGame.A]*(lv-1)*(lv-1)+FightingGame.SPRITE_MP[H_ID][FightingGame.B]*(lv-1)+FightingGame.SPRITE_MP[H_ID][FightingGame.C])/FightingGame.SPRITE_MP[H_ID][FightingGame.N]+GMenu.MPAdd[H_ID]+GMenu.GoodsMPAdd[H_ID]+levelAdd);
				}
				return val;
	}
	
	private static int lvUpHero(int H_ID){
		int lvUpNum=0;
			if(heroLv[H_ID]<MAX_LV){
				byte organLv=heroLv[H_ID];
				// Each pass pays off the current level's threshold and raises the level, so
				// heroExp ends up holding only the progress into the new level.
				while(heroLv[H_ID]<MAX_LV && getLvNowExp(H_ID)>=getLvMaxExp(heroLv[H_ID])){
					heroExp[H_ID]-=getLvMaxExp(heroLv[H_ID]);//当前经验 减等级上限
					heroLv[H_ID]++;
				}
				// A script cap of -1 means no cap. Otherwise the level is cut down to
				// Script.LvMax.
				if(Script.LvMax!=-1){
					if(heroLv[H_ID]>=Script.LvMax){
						heroLv[H_ID]=(byte)Script.LvMax;
					}
				}
				if(organLv<heroLv[H_ID]){
					heroLvPro(H_ID, heroLv[H_ID]-organLv);
					fullHeroLvUpPro(H_ID);
					lvUpNum=heroLv[H_ID]-organLv;
				}
			}else{
				// At MAX_LV, experience is pinned to that level's threshold. This branch returns
				// 0.
				heroLv[H_ID]=MAX_LV;
				heroExp[H_ID]=getLvMaxExp(heroLv[H_ID]);
			}
		return lvUpNum;
	}

	
	public static void addExp(int HERO_ID,int val)
    {
        heroExp[HERO_ID] += val;
        lvUpHero(HERO_ID);
    }
	 
	/**
	 * Dry run of lvUpHero on local copies. It returns how many levels val would grant without
	 * changing any state.
	 */
	public static int checklvUpHero(int H_ID, int val){
		int lvUpNum=0;
			if(heroLv[H_ID]<MAX_LV){
				byte organLv=heroLv[H_ID];
				byte nowLv=organLv;
				int nowExp=heroExp[H_ID];
				nowExp+=val;
				while(nowLv<MAX_LV && nowExp>=getLvMaxExp(nowLv)){
					nowExp-=getLvMaxExp(nowLv);
					nowLv++;
				}
				if(Script.LvMax!=-1){
					if(nowLv>=Script.LvMax){
						nowLv=(byte)Script.LvMax;
					}
				}
				if(organLv<nowLv){
					lvUpNum=nowLv-organLv;
				}
			}
			return lvUpNum;
	}
	
	/**
	 * Every hero uses hero 0's curve. The tier term uses lv/10, not (lv-1)/10, so level 10 reads
	 * M[4] column 1.
	 */
	public static int getLvMaxExp(int lv)
	    {
			return (FightingGame.SPRITE_EX[0][FightingGame.A]*(lv-1)*(lv-1)+FightingGame.SPRITE_EX[0][FightingGame.B]*(lv-1)+FightingGame.SPRITE_EX[0][FightingGame.C]) /FightingGame.SPRITE_EX[0][FightingGame.N]+FightingGame.M[4][(lv)/10];
	}
	 public static int getLvNowExp(int HERO_ID)
     {
         //return current exp
         return heroExp[HERO_ID];
     }
	 
	 public static byte getLV(int HERO_ID)
    {
    	return heroLv[HERO_ID];
    }
	 
	/**
	 * Sets the level directly and rebuilds base and full stats. It does not refill HP and MP,
	 * unlike addLV.
	 */
	public static void setLV(int lv,int HID){
		heroLv[HID]=(byte)lv;
		heroLvPro(HID, heroLv[0]);
		updateHeroPro(HID);
	}
	
	/**
	 * Adds levels without going through experience, then rebuilds stats and refills HP and MP.
	 */
	public static void addLV(int HERO_ID,int add){
		Hero.heroLv[HERO_ID]+=add;
		Hero.heroLvPro((byte)HERO_ID, add);
		Hero.fullHeroLvUpPro((byte)HERO_ID);
	}
	
	private static void initBag(){
		for(int i=0;i<BAG_MAX;i++){
			for(int j=0;j<BAG_PRO_MAX;j++){
				Bag[i][j]=-1;
			}
		}
	}
	private static void initInlay_pro(){
		for(int i=0;i<MAX_HERO;i++){
			for(int j=0;j<InlayNum;j++){
				Inlay_pro[i][j]=-1;
			}
		}
	}

	/**
	 * The ID splits into type I_ID/100 and index I_ID%100, so 303 becomes type 3, index 3. The
	 * method returns the slot used, or -1 for negative parts, a non-positive count, a full bag or
	 * an unhandled type.
	 */
	public static int addBag(int I_ID,int val,short tmpBag[][],int BagMax){
		byte itemType=(byte)(I_ID/100);
		byte itemID=(byte)(I_ID%100);
		if((itemID<0) || (itemType<0) || val<=0){
			return -1;
		}
		
		// The scan stops at the first slot that either holds this ID or is empty. Stacking
		// therefore depends on the bag being compacted, with no empty slot ahead of an existing
		// stack.
		for(int i=0;i<BagMax;i++){
			if(itemType==ITEM_Stone_ID){
				if(tmpBag[i][BAG_ID]==I_ID){
					tmpBag[i][BAG_COUNT]+=val;
					return i;
				}else if(tmpBag[i][BAG_ID]==-1){
					tmpBag[i][BAG_ID]=(short)I_ID;
					tmpBag[i][BAG_COUNT]=(short)val;
					tmpBag[i][BAG_PRISE]=ITEM_LIST[itemType][itemID][0];
					tmpBag[i][BAG_ICON]=ITEM_LIST[itemType][itemID][1];
					tmpBag[i][BAG_NAME]=ITEM_LIST[itemType][itemID][2];
					tmpBag[i][BAG_LV]=ITEM_LIST[itemType][itemID][3];
					tmpBag[i][BAG_RATE]=ITEM_LIST[itemType][itemID][4];
					tmpBag[i][BAG_YUANLI]=ITEM_LIST[itemType][itemID][5];
					tmpBag[i][BAG_PRO]=ITEM_LIST[itemType][itemID][6];
					tmpBag[i][BAG_PRO_VAL]=ITEM_LIST[itemType][itemID][7];
					tmpBag[i][BAG_SHOW]=ITEM_LIST[itemType][itemID][8];
					return i;
				}
			}else if(itemType==ITEM_LingCao_ID || itemType==ITEM_medical_ID ||
					itemType==ITEM_NeiDan_ID){
				if(tmpBag[i][BAG_ID]==I_ID){
					tmpBag[i][BAG_COUNT]+=val;
					return i;
				}else if(tmpBag[i][BAG_ID]==-1){
					tmpBag[i][BAG_ID]=(short)I_ID;
					tmpBag[i][BAG_COUNT]=(short)val;
					System.out.println("ITEM_LIST[itemType][itemID].length"+ITEM_LIST[itemType][itemID].length);
					// Copies the whole ITEM_LIST row into columns 2 onward, so a row longer than
					// BAG_PRO_MAX-2 would not fit.
					for(int j=0;j<ITEM_LIST[itemType][itemID].length;j++){
						
						tmpBag[i][j+2]=ITEM_LIST[itemType][itemID][j];
					}
					return i;
				}
			}
		}
		return -1;
	}
	public static void setBagNull(int index,short tmpBag[][]){
		for(int i=0;i<tmpBag[index].length;i++){
			tmpBag[index][i]=-1;
		}
	}
	
	/**
	 * Moves occupied rows to the front, keeping their order, and fills the tail with -1 rows. For
	 * example, [A,-,B] becomes [A,B,-]. Rows are moved as array references.
	 */
	public static void resetBag(){
		short tempBag[][]=new short[BAG_MAX][BAG_PRO_MAX];
		int tempIndex=0;
		for(int i=0;i<tempBag.length;i++){
			for(int j=0;j<tempBag[0].length;j++){
				tempBag[i][j]=-1;
			}
		}
		for(int i=0;i<BAG_MAX;i++){
			if(Bag[i][0]>-1){
				tempBag[tempIndex]=Bag[i];
				tempIndex++;
			}
		}
		Bag=tempBag;
	}
	
	/**
	 * The slot comes from GMenu.getEquipIndex. The last unit clears the row, and the bag is
	 * compacted on every call.
	 */
	public static void useGoods(int bagIndex){
		if(Bag[((GMenu.getEquipIndex(bagIndex)))][BAG_COUNT]<=1){
			setBagNull(GMenu.getEquipIndex(bagIndex), Bag);
		}else{
			Bag[((GMenu.getEquipIndex(bagIndex)))][BAG_COUNT]--;
		}
		
		resetBag();
	}
	
	public static void removeBag(int ID,int num,short tmpBag[][],int bagMax){
		for(int i=0;i<bagMax;i++){
			if(tmpBag[i][BAG_ID]!=-1){
				if(ID==tmpBag[i][BAG_ID]){
					// Count is floored at 0, and a slot that reaches 0 is wiped whole; what it could
					// not give is taken from the next stack of the item.
					int had=tmpBag[i][BAG_COUNT];
					tmpBag[i][BAG_COUNT]-=num;
					if(tmpBag[i][BAG_COUNT]<=0){
						tmpBag[i][BAG_COUNT]=0;
					}
					if(tmpBag[i][BAG_COUNT]<=0){
						setBagNull(i,tmpBag);
					}
					num-=had;
					if(num<=0)break;
				}
			}
		}
	}
	/**
	 * Reports whether any slot holds the ID, whatever its count.
	 */
	public static boolean isBagNum(int ID,short tmpBag[][],int bagMax){
		boolean bln=false;
		for(int i=0;i<bagMax;i++){
			if(ID==tmpBag[i][BAG_ID]){
				bln=true;
				break;
			}
		}
		return bln;
	}
	
	/**
	 * A debit that would take money below 0 is undone. For example, 50 with -80 gives -30, which
	 * is restored to 50 and returns false. Credits always return true.
	 */
	public static boolean changeMoney(int val){
		heroMoney+=val;
		if(val<0 && heroMoney<0){
			heroMoney-=val;
			return false;
		}
		return true;
	}
	public static int getMoney(){
		return heroMoney;
	}
	public static void initMoney(int val){
		heroMoney=val;
	}
	
	/**
	 * File layout per category: a byte count of names, each a short length followed by shorts,
	 * then a byte count of items, each an unsigned-byte length followed by shorts. An IOException
	 * is ignored, leaving later categories null.
	 */
	private static void loadItemListArray(String fileName) {					// 载入物品数组
		try {
			ITEM_LIST=new short[ITEM_MAX][][];
			ITEM_NAME=new short[ITEM_MAX][][];
			DataInputStream DataDis=new DataInputStream(Util.getInputStream("d/" + fileName+".hy"));
			{
				 int Len1,Len2;
				 for(int t=0; t<ITEM_MAX; t++){
					  Len1=DataDis.readByte();
					  ITEM_NAME[t]=new short[Len1][];
					  for(int i=0; i<Len1; i++) {
						  Len2=DataDis.readShort();
						  ITEM_NAME[t][i]=new short[Len2];
						  for(int j=0; j<Len2; j++) 
						   ITEM_NAME[t][i][j]=DataDis.readShort();
					  }
					  Len1=DataDis.readByte();
					  ITEM_LIST[t]=new short[Len1][];
					  for(int i=0; i<Len1; i++) {
						   Len2=DataDis.readUnsignedByte();
						   ITEM_LIST[t][i]=new short[Len2];
						   for(int j=0; j<Len2; j++) {
						    ITEM_LIST[t][i][j]=DataDis.readShort();
						    // A negative value in column 10 is stored as 0.
						    if(j==10 && ITEM_LIST[t][i][j]<0){
						    	ITEM_LIST[t][i][j]=0;
						    }
						   }
					  }
				 }	 
			}
			DataDis.close();
			System.gc();

		} catch(IOException	e)	{
			}
	}
	
	/**
	 * File layout: a byte count of sword rows with unsigned-byte lengths, a byte count of skill
	 * names with short lengths, then that many skill property rows with unsigned-byte lengths.
	 */
	public static void loadWeaponAndSkill(String fileName) {					// 载入武器和技能数组

		try {
			DataInputStream DataDis=new DataInputStream(Util.getInputStream("d/" + fileName+".hy"));
			{				
				 int Len1,Len2;
				  Len1=DataDis.readByte();
				  
				  System.out.println("Len1=="+Len1);
				  
				//读取武器
				  Equ.sword_pro=new short[Len1][];
				  for(int i=0; i<Len1; i++){
					   Len2=DataDis.readUnsignedByte();
					   Equ.sword_pro[i]=new short[Len2];
					   for(int j=0; j<Len2; j++){
						   Equ.sword_pro[i][j]=DataDis.readShort();
					   }
				  }
					   
				//读取技能名
				  Len1=DataDis.readByte();
				  Skill_Name=new short[Len1][];
				  for(int i=0; i<Len1; i++){
					   Len2=DataDis.readShort();
					   Skill_Name[i]=new short[Len2];
					   for(int j=0; j<Len2; j++) 
						   Skill_Name[i][j]=DataDis.readShort();
				  }
				//读取技能属性
				  Skill_Pro=new short[Len1][];
				  for(int i=0; i<Len1; i++) {
					   Len2=DataDis.readUnsignedByte();
					   Skill_Pro[i]=new short[Len2];
					   
					   for(int j=0; j<Len2; j++) 
						   Skill_Pro[i][j]=DataDis.readShort();
				  }				
			}
			DataDis.close();
			System.gc();

		} catch(IOException	e)	{
			}
	}
	
	public static void loadTaskHzk(String fileName) {			// 载入任务数组

		try {
			DataInputStream DataDis=new DataInputStream(Util.getInputStream("d/" + fileName+".hy"));
				
			{
				// An unsigned-byte row count, then each row as a short length followed by shorts.
				int Len=DataDis.readUnsignedByte();						
					TASK=new short[Len][];									
					for(int j=0;j<Len;j++){
						int Len1=DataDis.readShort();
						TASK[j]=new short[Len1];
						for(int i=0;i<Len1;i++){
							TASK[j][i]=DataDis.readShort();
						}
					}			
			}
			DataDis.close();
			System.gc();

		} catch(IOException	e)	{
			}
	}
	/**
	 * After this call, addBag, updateHeroPro and Stone_Order need loadItemListArray to run again
	 * before use.
	 */
	public static void freeArray() {
		ITEM_LIST=null;
		ITEM_NAME=null;
	}
	
	public static int getSkillHitVal(int skID){
		// The column is tier + SKILL_HIT_VAL - 1, so tier 1 reads column 4 and tier 3 reads column
		// 6.
		return Skill_Pro[skID][Skill_Pro[skID][SKILL_STATE]+SKILL_HIT_VAL-1];
	}
	
	/**
	 * Fills the three SKILL_INFO lines. An ID outside the listed cases leaves the previous text in
	 * place.
	 */
	public static void getSkillInfo(int skID,int costMp){
		switch(skID){
		case -1:
			SKILL_INFO[0]="";
			SKILL_INFO[1]="";
			SKILL_INFO[2]="";
			break;
		case 0:
		case 3:
		case 4:
		case 5:
			SKILL_INFO[0]="单体攻击";
			SKILL_INFO[1]="伤害"+getSkillHitVal(skID)+"%";
			SKILL_INFO[2]="耗灵："+costMp;
			break;
		case 1:
		case 6:
			SKILL_INFO[0]="群体攻击";
			SKILL_INFO[1]="伤害："+getSkillHitVal(skID)+"%";
			SKILL_INFO[2]="耗灵："+costMp;
			break;
		case 2:
			SKILL_INFO[0]="单体恢复";
			SKILL_INFO[1]="恢复："+getSkillHitVal(skID)+"%生命";
			SKILL_INFO[2]="耗灵："+costMp;
			break;
		case 7:
			SKILL_INFO[0]="群体恢复";
			SKILL_INFO[1]="恢复："+getSkillHitVal(skID)+"%生命";
			SKILL_INFO[2]="耗灵："+costMp;
			break;
		}
	}
	
	public static void loadFightShopArray(String fileName){
		try {
			DataInputStream DataDis=new DataInputStream(Util.getInputStream("d/" + fileName+".hy"));
			{
				 int Len=DataDis.readShort();
				 fightShop=new short[Len][];
				 for(int i=0;i<Len;i++){
					 int Len1=DataDis.readShort();			
					 fightShop[i]=new short[Len1];
					 for(int j=0;j<Len1;j++){
						 fightShop[i][j]=DataDis.readShort();
					 }
				 }		
			}
			DataDis.close();
			System.gc();

		} catch(IOException	e){
			}
	}
	
	/**
	 * Reads two tables from the same file: first the fight shop rows, then the normal shop rows,
	 * each with short lengths.
	 */
	public static void loadShopArray(String fileName){
		try {
			DataInputStream DataDis=new DataInputStream(Util.getInputStream("d/" + fileName+".hy"));
			{
				 int Len=DataDis.readShort();
				 fightShop=new short[Len][];
				 for(int i=0;i<Len;i++){
					 int Len1=DataDis.readShort();			
					 fightShop[i]=new short[Len1];
					 for(int j=0;j<Len1;j++){
						 fightShop[i][j]=DataDis.readShort();
					 }
				 }	
				
				 Len=DataDis.readShort();
				 Shop=new short[Len][];
				 for(int i=0;i<Len;i++){
					 int Len1=DataDis.readShort();			
					 Shop[i]=new short[Len1];
					 for(int j=0;j<Len1;j++){
						 Shop[i][j]=DataDis.readShort();
					 }
				 }
			}
			DataDis.close();
			System.gc();
		} catch(IOException e){
			}
	}
	public static short checkHeroPro(int pro){
		if(pro<heroPro_Len){
			switch(pro){
				case p_ATK://攻击
					
				break;
				case p_DEF://防御
					
				break;
				case p_HP://生命
					
				break;
				case p_MP://能量
					
				break;
				case p_SPE://速度
					
				break;
				case p_HIT://命中
					
				break;
				case p_ESC://闪避
					
				break;
			}
		}else{
			switch(pro){
				case p_CD_TIAME://CD时间
					
					break;
			}
		}
		return 0;
	}
	
	/**
	 * Returns the inlay slot numbers of H_ID's stones whose column 6 names attribute pro, ordered
	 * by the levels sorted with Maths.Up. It returns null when no stone matches.
	 */
	public static int[] Stone_Order(int pro,int H_ID){
		int stoneLv[]=new int[InlayNum], slots[]=new int[InlayNum];
		int len=0,orderLen=0;
		for(int i=0; i<InlayNum; i++){
			if(Hero.Inlay_pro[H_ID][i]!=-1){
				if(Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][i]][6]==pro){
					stoneLv[len]=Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][i]][3];
					slots[len]=i;
					len++;
				}
			}
		}
		if(len==0)
			return null;
		//排序
		Maths.Up(stoneLv,stoneLv.length);

		int []order=new int[len];
		// For each sorted level, each slot whose stone has that level is taken once and then
		// marked -1. Equal levels therefore keep slot order, and level 0 is skipped.
		for(int i=0; i<stoneLv.length; i++){
			for(int j=0; j<len; j++){
				if(stoneLv[i]!=0){
					if(slots[j]!=-1){
						if(stoneLv[i]==Hero.ITEM_LIST[0][Hero.Inlay_pro[H_ID][slots[j]]][3]){
							order[orderLen] = slots[j];
							slots[j]=-1;
							orderLen++;
						}
					}
				}
			}
		}
		return order;
	}
	
	//脚本镶嵌
	public static void setInlayStone(byte HID, byte ItemIndex, short StoneID){
		System.out.println("脚本镶嵌" + StoneID);
		if(StoneID>=0){
			// Stores the index into ITEM_LIST[0], so stone ID 105 is stored as 5. The stats are
			// rebuilt after the change.
			Hero.Inlay_pro[HID][ItemIndex] = (short)(StoneID % 100);
		}
		updateHeroPro(HID);
		FightingGame.getBuffPro(HID);
	}
	
	public static void disInlayStone(byte HID, byte ItemIndex, short StoneID){
		System.out.println("卸下石头");
		if(StoneID>=0){
			// Clears the slot only when it holds that same stone. The stats are rebuilt either
			// way.
			if(Hero.Inlay_pro[HID][ItemIndex] == StoneID % 100){
				Hero.Inlay_pro[HID][ItemIndex] = -1;
			}
		}
		updateHeroPro(HID);
		FightingGame.getBuffPro(HID);
	}
	
	//脚本设置宝剑获得状态
	public static void setEquGet(int swordIndex){
		// The sword count is capped at EQU_MAX (6). After rebuilding hero 0's stats, HP and MP are
		// refilled.
		Equ.swordIndex = ((swordIndex >=EQU_MAX) ? EQU_MAX : swordIndex);
		updateHeroPro(0);
		Equ.getSkill(Equ.swordIndex, true);
		n_heroPro[0][p_HP]=f_heroPro[0][p_HP];//加满生命值和能量值
		n_heroPro[0][p_MP]=f_heroPro[0][p_MP];
	}
}
