/*
 * Simulates a 24-plot herb garden and drives its screens: drawing the plot grid, planting seeds
 * from the hero's bag, speeding growth with lingqi, and harvesting. Every plot is a row of
 * palntBag, shared as static state by all methods. A thread started by the constructor ages
 * growing plots every 50 ms while plant_isRunning is set. The key handlers move cursor and scroll
 * fields kept in GMenu; gotoPlant/gobacktoBag and gotoLingCao/gobacktoPlant save and restore those
 * fields in GMenu's tmp copies, so each go-to call must be paired with its go-back.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Plant implements Runnable{

	public static boolean isOpenPlant=true;			//判断灵草谷是否开放

	private static final int SLEEP = 50;
	public static boolean isChooseGrow=false;
	public static boolean isChoosePlant=false;
	public static boolean isLANDLVUP=false;
	public static boolean isremove = false;		//庭院是否使用移除

	/**
	 * Holds 133 to 138, the same hzkIndex offsets the draw code uses for growth-stage labels
	 * (plantState+133, with 138 as the fallback).
	 */
	public static int[] PlantState={133,134,135,
		136,137,138};	//庭院地块状态

	/**
	 * Scratch result of the last getPlantState call, from -1 (not growing) through 0 to 4 (growth
	 * stages) to 5 (would ripen now); draw code reads it right after each call.
	 */
	public static byte plantState=-1;
	
	public static final byte PLANT_BAG_MAX=24;	//最多拥有灵草数量
	public static final byte PLANT_BAG_SHOW_MAX=6;//最多显示灵草数量
	public static final byte PLANT_BAG_W=4;	  	//灵草宽度
	public static final int MaxSeadID = 17; //种子最大ID	
	public static final byte PLANT_BAG_PRO_MAX=6;	  	//灵草属性数量

	/**
	 * Plot state in column 0 is -1 for not yet reclaimed, 0 for empty, 1 for growing and 2 for
	 * ripe; column 2 is 1 for normal speed and 2 for accelerated; times are in milliseconds.
	 */
	public static long[][] palntBag=new long[PLANT_BAG_MAX][PLANT_BAG_PRO_MAX];//灵草地块: 状态 剩余时间 成熟速度 产物ID 种子ID 总时间
	public static long[][] tmpPalntBag=new long[PLANT_BAG_MAX][];


	public static final byte PLANT_BAG_TILE_SKIP=45;	  	//灵草项间距
	public static final byte RIPAN_BY_LINGQI=1;	  	//灵草成熟所用灵气
	
	private static final byte PLANT_SHOW_H=3;	  	//庭院显示行数
	public static long Times = 1l;
	/**
	 * isRunning keeps the ticking thread alive, and plant_isRunning only pauses or resumes the
	 * ticks.
	 */
	public static boolean isRunning = true,plant_isRunning = false;
	
	/**
	 * Hours, minutes and seconds filled by ripenLingQi, and by getPlantState for the variants
	 * ending in _RIPAN; the draw methods read them right after those calls.
	 */
	public static int RESIDUE_TIME_Hr = 0,RESIDUE_TIME_MIN = 0,RESIDUE_TIME_LET = 0, 
			RIPAN_BY_LINGQI_ALL = 0, RESIDUE_TIME_Hr_RIPAN = 0,
			RESIDUE_TIME_MIN_RIPAN = 0,RESIDUE_TIME_LET_RIPAN = 0,
			tmpPalntBagLen =0;	

	/**
	 * Each new instance starts its own thread, and that thread ticks the same static palntBag.
	 */
	public Plant(){
		//创建线程
		new Thread(this).start();
	}

	@Override
	public void run(){
		while(isRunning){
				try{
					Thread.sleep(SLEEP);
					// An exception is printed and the loop goes on with the next tick.
					if(plant_isRunning)setPlantTime();
				}catch(Exception ex){
					ex.printStackTrace();
				}
		}
	}

	/**
	 * 初始化灵草相关
	 */
	public static void initPlantBag(){
		//初始化灵草
		for(int i=0;i<PLANT_BAG_MAX;i++){
			// Column 2 starts at speed 1; all other columns start at -1, which also marks the plot
			// as not yet reclaimed.
			for(int j=0;j<PLANT_BAG_PRO_MAX;j++){
				if(j==2){
					palntBag[i][j]=1;
				}else{
					palntBag[i][j]=-1;
				}
			}
		}
		// Only the first three plots start out reclaimed and empty.
		reclaimPlant(0,false);
		reclaimPlant(1,false);
		reclaimPlant(2,false);
	
	}
	/**
	 * 初始化短信加速
	 */
	public static void initSmsPlantLiveUp(){
		// When checkPay(11) is true, every plot, used or not, gets double speed.
		if(CGame.checkPay(11)){
			for(int i=0;i<PLANT_BAG_MAX;i++){//加速
				palntBag[i][2]=2;
			}
		}
	}
	/**
	 * 判断全部是否加速
	 * isCanPlantLiveUp
	 */
	public static boolean isCanPlantLiveUp(){
		// True only when all 24 plots are at speed 2.
		for(int i=0;i<PLANT_BAG_MAX;i++){//加速
			if(palntBag[i][2]!=2)return false;
		}
		return true;
	}
	/**
	 * 灵草背包时间模拟
	 */
	public static void setPlantTime(){
		//模拟灵草时间
		for(int i=0;i<palntBag.length;i++){
			// Ripe plots are left as they are; only the shared ripe flag is raised, so the game
			// sees at least one ripe plot.
			if(palntBag[i][0]==1){
				//种植中
				palntBag[i][1]=palntBag[i][1]>=0?palntBag[i][1]-50*(palntBag[i][2]):palntBag[i][1];
				if(palntBag[i][1]<=0){
					palntBag[i][0]=2;
				}
			}else if(palntBag[i][0]==2){
				//成熟了
				if(!Resourse.LinCaoRipe) Resourse.LinCaoRipe=true;
			}
		}
	}
	public static void plantMainLogic(){
		
	}
	/**收灵草*/
	public static void reclaimPlant(int plant_id,boolean isAll){
		if(isAll){
			//全部收灵草
			for(int i=0;i<PLANT_BAG_MAX;i++){
				if(palntBag[i][0]==-1)palntBag[i][0]=0;
			}
		}else{
			// Sets the plot to empty whatever its current state is.
			palntBag[plant_id][0]=0;
		}
	}
	/**获得植物id 种植到景id*/
	public static void getPlant(int item_id,int plant_id){
		if(palntBag[plant_id][0]==0){
			System.out.println("第"+plant_id+"块地皮种植");
        	// Column 3 of the seed's ITEM_LIST row gives minutes, converted to ms; e.g. 5 minutes
        	// gives 300000 ms. Total time is stored in column 5 for progress bars.
        	palntBag[plant_id][1]=Hero.ITEM_LIST[1][item_id%100][3]*60*1000;//lasttime(ms)
        	palntBag[plant_id][5]=Hero.ITEM_LIST[1][item_id%100][3]*60*1000;//lasttime(ms)
        	palntBag[plant_id][3]=Hero.ITEM_LIST[1][item_id%100][4];
        	palntBag[plant_id][4]=item_id;
        	// State is set to growing last, after the times, product and seed are in place.
        	palntBag[plant_id][0]=1;
		}else{
			System.out.println("出错了，不能种植");
		}
	}
	/**
	 * 成熟类型
	 *     by_tools(加速)
	 * 	   by_lingqi(灵气)
	 */
	public static void ripen(int plant_id,long time){
		// The caller passes ms to skip; keyRipen passes 60000 × speed × units, so each lingqi unit
		// removes one minute times the speed.
		palntBag[plant_id][1]-=time;//(lasttime-time)*ripen;
        if (palntBag[plant_id][1]<=0) {
        	palntBag[plant_id][0]=2;
        }
	}
	/**加速类型*/
	public static void drawRipen(Graphics g){
		// isremove is reused here as the flag that the acceleration dialog is open; the dialog
		// works on the plot under the grid cursor.
		if(isremove){
			Draw.drawBox(g, 239,125, 162, 105, 6, 280412,931914,2867654);
			Draw.drawHZ(g,Resourse.hzkIndex[129],320,130, 12758616, 3, 17);
			
			if(RIPAN_BY_LINGQI_ALL>0){
				Draw.drawArrow(g, 260, 155, 90, GMenu.gM_vibrate>>3, false);
				Draw.drawHZ(g,Resourse.hzkIndex[29],290,160, 12758616, -1, 20);
				// Clamps the chosen unit count to the most that can still be used; each unit costs
				// 3, as drawn next.
				if(GMenu.countMum>RIPAN_BY_LINGQI_ALL)GMenu.countMum=RIPAN_BY_LINGQI_ALL;
				Draw.drawNum(g, GMenu.countMum*3,330, 161, 2, 17);
				Draw.drawBox(g, 280,155, 70, 20, 3, 280412,931914,2867654);
				
				Draw.drawHZ(g,Resourse.hzkIndex[139],250,180, 12758616, 2, 20);
					// Fills plantState and the _RIPAN remaining-time fields as they would be after
					// spending countMum units.
					getPlantState(GMenu.point1*PLANT_BAG_W+GMenu.point0,GMenu.countMum);
				Draw.drawHZ(g,Resourse.hzkIndex[Plant.plantState==-1?138:Plant.plantState+133],340,180, 12758616,  0, 20);
				// dw is elapsed/total × 135 and dr adds the units' effect; e.g. total 1800000,
				// remaining 1500000, 3 units at speed 1 gives 22 and 36.
				drawRipenBar(g,250,198,1550551,0,(int)((palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]-palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][1])*135/palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]),(int)((palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]-palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][1]+GMenu.countMum*60*1000*palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][2])*135/palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]),135);
				//剩余时间提示
				Draw.drawHZ(g,Resourse.hzkIndex[148],250, 210, 12758616,2, 20);
				Draw.drawNum(g, RESIDUE_TIME_Hr_RIPAN ,310,211, 2, 0);
				Draw.drawHZ(g,Resourse.hzkIndex[46],325, 210, 12758616, -1, 20);
				Draw.drawNum(g, RESIDUE_TIME_MIN_RIPAN, 340,211, 2, 0);
				Draw.drawHZ(g,Resourse.hzkIndex[47],355, 210, 12758616, -1, 20);
				Draw.drawNum(g,  RESIDUE_TIME_LET_RIPAN, 370 ,211, 2, 0);
				Draw.drawHZ(g,Resourse.hzkIndex[48],385, 210, 12758616, -1, 20);
				
			}else {
				Draw.drawHZ(g,Resourse.hzkIndex[121],320,180, 12758616, -1, 17);
			}
		}
	}
	
	/**
	 * 绘制加速进度条
	 */
	public static void drawRipenBar(Graphics g,int x,int y,int colorA,int colorB,int dwPercent,int drPercent,int MaxValue){
		// Clamps the projected length so an overshoot past ripe still fills exactly the bar width.
		int temp_MaxValue = drPercent>=MaxValue?MaxValue:drPercent;
		Draw.SetClip(g);
		// Paints the part not yet elapsed in colorB, then overdraws from the left with colorA up
		// to the projection.
		Draw.fillScreen(g, x+dwPercent,y , MaxValue-dwPercent, 4, colorB);

		Draw.fillScreen(g, x,y , temp_MaxValue, 4, colorA);
	}
	/**
	 * 加速界面按键处理
	 */
	public static void keyRipen(){
		// Keys are ignored while an error message is showing.
		if(!Draw.isErrorMessage){
			if(CGame.IsKeyPressed(262144)){
				isremove =false;
			}else if(CGame.IsKeyPressed(4112)){
				// Stepping down from 1 wraps around to the maximum count.
				GMenu.countMum--;
				if(GMenu.countMum<1)GMenu.countMum=RIPAN_BY_LINGQI_ALL;
			}else if(CGame.IsKeyPressed(8256)){
				GMenu.countMum++;
				// Stepping up past the maximum count wraps around to 1.
				if(GMenu.countMum>(RIPAN_BY_LINGQI_ALL))GMenu.countMum=1;
			}else if(CGame.IsKeyPressed(196640)){
				// Costs 3 yuanli per unit; the time is taken from the plot in GMenu.mainid, which
				// the popup that opened this dialog fills.
				if(GMenu.isEnoughYuanLi(GMenu.countMum*3)){
					ripen(GMenu.mainid,60000*palntBag[GMenu.mainid][2]*GMenu.countMum);
					isremove =false;
				}else{
					Draw.initErrorMessage("灵气不足", 12758616);
				}
			}
			
		}
	}
	
	/**
	 * 计算剩余时间及灵气加速所需次数
	 * id:种植对象
	 */
	public static int ripenLingQi(int id){
		// Whole seconds left; anything under a second counts as 0, and then no lingqi units are
		// offered.
		int time = (int)(palntBag[id][1]/(1000));
		if(time==0){
			RESIDUE_TIME_Hr = 0;
			RESIDUE_TIME_MIN = 0;
			RESIDUE_TIME_LET = 0;
			RIPAN_BY_LINGQI_ALL = 0;
		}else{
			RESIDUE_TIME_Hr = time/3600;
			time-=RESIDUE_TIME_Hr*3600;
			
			RESIDUE_TIME_MIN = time/60;
			RESIDUE_TIME_LET = time%60;
			
			// One unit covers a minute times the speed, plus one for the leftover part; e.g. 3725
			// s is 1 h 2 m 5 s, giving 63 units at speed 1 or 32 at speed 2.
			RIPAN_BY_LINGQI_ALL=((RESIDUE_TIME_Hr*60+RESIDUE_TIME_MIN)/((int)palntBag[id][2])+1)*RIPAN_BY_LINGQI;
			
		}
		
		return RIPAN_BY_LINGQI_ALL;
	}
	
	/**
	 * 设置加速
	 */
	public static void timeUp(int BagIndex,boolean isAll){
		// Sets double speed for every plot, or only for BagIndex.
		if(isAll){
			for(int i=0;i<PLANT_BAG_MAX;i++){
				palntBag[i][2]=2;
			}
		}else{
			palntBag[BagIndex][2]=2;
		}
	}
	
	/**
	 * 移除灵草
	 */
	public static void removePlant(int id,boolean isEqu){
		if(isEqu){
			System.out.println("炼制法宝或喂养");
		}else{
			// Gives one of the product in column 3 to the hero's bag.
			Hero.addBag((int)palntBag[id][3],1, Hero.Bag, 96);
			System.out.println("获得物品");
		}
		// Speed in column 2 is left unchanged, so an acceleration stays with the plot.
		palntBag[id][0]=0;
		palntBag[id][1]=-1;
		palntBag[id][3]=-1;
		palntBag[id][4]=-1;
		palntBag[id][5]=-1;
		// Cleared even if other plots are still ripe; while the thread ticks, setPlantTime raises
		// it again on the next tick.
		Resourse.LinCaoRipe=false;
	}
	
	public void plant(){
		
	}
	/**
	 * 绘制灵草系统
	 *庭院灵草绘制
	 */
	public static void drawPlant(Graphics g){
		if(isOpenPlant){
			Draw.drawBox(g, 209, 55, 222, 140, 3, 280412, 0x000000,2867654);
			// Passes the cursor row offset by one; drawPlantBag takes the one off again.
			drawPlantBag(g,225,65,GMenu.point1+1);
		
			drawPlant_pro(g);
		}else{
			g.drawString("药园系统尚未开启", 320, 180, 17);
		}
		GMenu.drawMoney(g);
	}
	/**绘制庭院 种子信息*/
	/**
	 * 绘制灵草属性
	 */
	public static void drawPlant_pro(Graphics g){
		Draw.drawBox(g, 209, 205, 222, 90, 3, 280412, 0x000000,2867654);
		// plot = row × 4 + column; a negative column means no plot is selected, and only the frame
		// is drawn.
		if(GMenu.point0>=0){
			Draw.drawHZ(g,Resourse.hzkIndex[144],230,210, 12758616, -1, 20);
			Draw.drawHZ(g,Resourse.hzkIndex[126],230,225, 12758616, -1, 20);

			int plot=(GMenu.point1)*PLANT_BAG_W+GMenu.point0;
			switch((int)palntBag[plot][0]){
				case -1:
					Draw.drawHZ(g,Resourse.hzkIndex[145],340,210, 12758616, -1, 20);
					Draw.drawHZ(g,Resourse.hzkIndex[121],340,225, 12758616, -1, 20);
					break;
				case 0:
					// An empty plot shows only its speed label and the label at index 121.
					if(palntBag[plot][2]==2)Draw.drawHZ(g,Resourse.hzkIndex[147],340,210, 12758616, -1, 20);
					else Draw.drawHZ(g,Resourse.hzkIndex[146],340,210, 12758616, -1, 20);
					Draw.drawHZ(g,Resourse.hzkIndex[121],340,225, 12758616, -1, 20);
					break;
				case 1:
				case 2:
					if(palntBag[plot][2]==2)Draw.drawHZ(g,Resourse.hzkIndex[147],340,210, 12758616, -1, 20);
					else Draw.drawHZ(g,Resourse.hzkIndex[146],340,210, 12758616, -1, 20);
										// The seed id modulo 100 gives the seed's name.
										Draw.drawHZ(g,Hero.ITEM_NAME[1][(int)palntBag[plot][4]%100],340,225, 12758616, -1, 20);
					
					drawPlantPro(g,(int)palntBag[plot][4]%100,plot);//灵草属性
					break;
			}
		}
	}
	/**
	 * 庭院
	 */
	public static void keyPlant(){
		// Leaving resets the cursor row and scroll and returns to menu state 0.
		if(CGame.IsKeyPressed(262144)){
			GMenu.Bag_Show_Start = 0;
			GMenu.point1 = 0;
			GMenu.menuStateChange(0);
			
		}else if(CGame.IsKeyPressed(131072)|CGame.IsKeyPressed(65568)){
			int plot=GMenu.point1*PLANT_BAG_W+GMenu.point0;
			switch((int)palntBag[plot][0]){
				case -1:GMenu.drawTooltip = true;GMenu.getTipHZ(plot, 0,5);//未开启tips

				break;
				// Option 128 is offered only while the plot is at normal speed, so an accelerated
				// plot can't be accelerated again.
				case 0: if(palntBag[plot][2]==1)GMenu.initPupMneu(new int[]{126,128},plot);
						else GMenu.initPupMneu(new int[]{126,},plot);
							break;
				case 1: if(palntBag[plot][2]==1)GMenu.initPupMneu(new int[]{129,128},plot);
						else GMenu.initPupMneu(new int[]{129,},plot);
						break;
				// A ripe plot grown from seed id 100 gets a different option from a normal
				// harvest, as it also gets different sprites in drawPlantBag.
				case 2:if((int)palntBag[plot][4]==100){//还土树
							 if(palntBag[plot][2]==1)GMenu.initPupMneu(new int[]{132,128},plot);
							 else GMenu.initPupMneu(new int[]{132},plot);
						 }else{//收获
							 if(palntBag[plot][2]==1) GMenu.initPupMneu(new int[]{131,130,128},plot);
							 else GMenu.initPupMneu(new int[]{131,130},plot);
						 }
							break;
			}
		    
		}else if(CGame.IsKeyPressed(8256)){
			// PLANT_BAG_W-1 is 3, the last column of a four-wide row.
			if(GMenu.point0<PLANT_BAG_W-1)GMenu.point0++;
		}else if(CGame.IsKeyPressed(4112)){
			if(GMenu.point0>0)GMenu.point0--;
		}else if(CGame.IsKeyPressed(16388)){
			if(GMenu.point1>0){
				GMenu.point1--;
				if(GMenu.point1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
			}else if(GMenu.point1==0){
				GMenu.menuStateChange(0);
			}
		}else if(CGame.IsKeyPressed(33024)){
			// Rows run from 0 to 5 (24 / 4 − 1).
			if(GMenu.point1<PLANT_BAG_MAX/PLANT_BAG_W-1)GMenu.point1++;
			// Three rows are visible, so the view scrolls once the cursor reaches start + 3;
			// Bag_Show_Start therefore peaks at 3.
			if(GMenu.Bag_Show_Start+PLANT_BAG_SHOW_MAX/2<=GMenu.point1)GMenu.Bag_Show_Start++;
		}
		
	}
	
	private static void drawPlantBag(Graphics g,int x,int y,int point1){//灵草绘制
		int px=0,py=0,firstPlot=0;
		// With Bag_Show_Start at most 3, firstPlot + 11 stays within plot 23.
		firstPlot=GMenu.Bag_Show_Start*PLANT_BAG_W<0?0:GMenu.Bag_Show_Start*PLANT_BAG_W;
		
		// Draws 12 tiles (three rows of four), 45 px apart.
		for(int i=0;i<PLANT_BAG_SHOW_MAX*2;i++){
			getPlantState(i+firstPlot,0);
			px=x+i%PLANT_BAG_W*PLANT_BAG_TILE_SKIP;
			py=y+i/PLANT_BAG_W*PLANT_BAG_TILE_SKIP;
			// Locked plots use box style 9, normal-speed plots style 7 and accelerated ones style
			// 8; each is highlighted when its index matches the cursor's row minus scroll, times
			// 4, plus the column.
			if (palntBag[i+firstPlot][0]==-1)
				if (((point1==0?-1:point1-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0==i)Draw.drawBox(g,px,py, 34, 34, 9, 14962177,0,12890656);
				else Draw.drawBox(g,px,py, 34, 34, 9,2867654,0,280412);
			else{
				if (palntBag[i+firstPlot][2]==1)
					if (((point1==0?-1:point1-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0==i)Draw.drawBox(g,px,py, 34, 34, 7, 14962177,0,12890656);
					else Draw.drawBox(g,px,py, 34, 34, 7, 2867654,0,280412);
				else 
					if (((point1==0?-1:point1-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0==i)Draw.drawBox(g,px,py, 34, 34, 8, 14962177,0,12890656);
					else Draw.drawBox(g,px,py, 34, 34, 8,2867654,0,280412);
			}
			// plantState comes from the getPlantState call at the top of this loop.
			if (palntBag[i+firstPlot][0]==1){
				if(palntBag[i+firstPlot][4]==100){
					// Stage 0 draws a small sprite and stages 1 to 4 a larger one; -1 means no
					// time is left, and then nothing is drawn.
					switch(plantState){
						case 0:Draw.DrawRegion(g, GMenu.ui_caoyao,10, 15, 11,12,0, px+12, py+12);break;
						case 1:case 2:case 3:case 4:Draw.DrawRegion(g, GMenu.ui_caoyao,55, 2, 21,36,0, px+8, py-5);break;
					}			
				}else{//植物
					switch(plantState){
					case 0:
					Draw.DrawRegion(g, GMenu.ui_caoyao, 80, 13,14,14,0,px+12,py+12);break;
					case 1:	case 2:	case 3:	case 4:
					Draw.DrawRegion(g, GMenu.ui_caoyao, 31, 6,23,23,0,px+6,py+8);
						break;
					}
				}
			}else if (palntBag[i+firstPlot][0]==2){
				// Seed id 100 uses its own ripe sprite.
				if(palntBag[i+firstPlot][4]==100){
					Draw.DrawRegion(g, GMenu.ui_caoyao,50, 39,50, 53,0,px-10, py-20);
				}else{
				Draw.DrawRegion(g, GMenu.ui_caoyao, 2, 40, 45, 54, 0, px-3, py-15);
				}
			}
		}
			
		// point1 was passed offset by one, so it is undone here for the scroll bar.
		Draw.drawScrollBar(g,x+180,y+4, 103, 6, point1==0?0:point1-1, 2867654,276550);
	}
	/**获得种这个种子后 状态*/
	public static byte getPlantState(int plot,int Mum){
		// Plots with no time left give -1, and the remaining-time fields are left alone.
		if(palntBag[plot][1]>0){
			// Seconds elapsed plus Mum projected minutes times speed; e.g. total 1800000,
			// remaining 1500000 and Mum 3 at speed 1 gives 480 s.
			int time = (int)((palntBag[plot][5]-palntBag[plot][1]+Mum*60*1000*palntBag[plot][2])/(1000));
			
			// 10 hours or more gives stage 4, 1 hour stage 3, 6 minutes stage 2 and 1 minute stage
			// 1; 480 s gives stage 2.
			if(time/3600>=10)plantState=4;
			else if(time/3600>=1)plantState=3;
			else if(time/60>=6)plantState=2;
			else if(time >=60)plantState=1;
			else plantState=0;
			if(Mum>0){
				// Projected time left in seconds; in the example, 1320 s, i.e. 0 h 22 m 0 s.
				int tmpTime = (int)((palntBag[plot][1]-Mum*60*1000*palntBag[plot][2])/(1000));
				if(tmpTime<=0){
					RESIDUE_TIME_Hr_RIPAN = 0;
					RESIDUE_TIME_MIN_RIPAN = 0;
					RESIDUE_TIME_LET_RIPAN = 0;
					// Stage 5 means the chosen units would ripen the plot, so no time is shown.
					plantState=5;//直接成熟
				}	else	{
					
					RESIDUE_TIME_Hr_RIPAN = tmpTime/3600;
					tmpTime-=RESIDUE_TIME_Hr_RIPAN*3600;
					RESIDUE_TIME_MIN_RIPAN = tmpTime/60;
					RESIDUE_TIME_LET_RIPAN = tmpTime%60;
				}
			}
		}else{
			plantState=-1;
		}
		return plantState;
	}
	/**
	 * 灵草属性 bagid背包中的第几个 plantId(种子id 不加17时0)
	 * @param g
	 * @param plantId
	 * @param bagId
	 */
	public static void drawPlantPro(Graphics g,int plantId,int bagId){
		Draw.drawHZ(g,Resourse.hzkIndex[139],230, 240, 12758616, -1, 20);
		
		// Mum 0 gives only the current stage, with no projection.
		getPlantState(bagId,0);
		Draw.drawHZ(g,Resourse.hzkIndex[Plant.plantState==-1?138:Plant.plantState+133],
				340,240, 12758616,  -1, 20);
		// The time-left row is drawn only for plots that still have time, i.e. growing plots.
		if(palntBag[bagId][1]!=0&&Plant.plantState!=-1){
			Draw.drawHZ(g,Resourse.hzkIndex[148],230, 270, 12758616,-1, 20);
			ripenLingQi(bagId);
			Draw.drawNum(g, RESIDUE_TIME_Hr, 320,271, 2, 0);
			Draw.drawHZ(g,Resourse.hzkIndex[46],335, 270, 12758616, -1, 20);
			Draw.drawNum(g, RESIDUE_TIME_MIN, 350,271, 2, 0);
			Draw.drawHZ(g,Resourse.hzkIndex[47],365, 270, 12758616, -1, 20);
			Draw.drawNum(g, RESIDUE_TIME_LET,380,271, 2, 0);
			Draw.drawHZ(g,Resourse.hzkIndex[48],395, 270, 12758616, -1, 20);
		}
		// plantId is the seed index (id % 100); the product's row in ITEM_LIST[1] is plantId + 18,
		// e.g. seed 5 reads row 23.
		if(plantId!=0){
			// Column 3 of the product row selects an attribute name through GMenu.pro, and column
			// 4 is the value drawn after it.
			Draw.drawHZ(g,Resourse.hzkIndex[GMenu.pro[Hero.ITEM_LIST[1][plantId+MaxSeadID+1][3]]],
					230,255, 12758616, -1, 20);
			Draw.drawHZ(g,Resourse.hzkIndex[59],280, 255, 12758616, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[1][plantId+MaxSeadID+1][4],320,256, 2, 0);
		}
	}
	
	/**
	 * 跳转选种子前页面设置
	 */
	public static void gotoPlant(int State){
		// Saves the garden cursor and scroll into GMenu's tmp fields and zeroes them for the
		// selection screen.
		GMenu.menuState=(byte)State;
		GMenu.tmpBag_Show_Start=GMenu.Bag_Show_Start;
		GMenu.Bag_Show_Start=0;
		GMenu.gMenu_index1=3;
		GMenu.gMenu_index2=0;
		GMenu.tmpPoint1=GMenu.point1;
		GMenu.point1=0;
		GMenu.tmpPoint0=GMenu.point0;
		GMenu.point0=0;
		isChooseGrow=true;
	}
	/**
	 * 返回背包状态
	 */
	private static  void gobacktoBag(int State){
		
		GMenu.menuState=(byte)State;
		GMenu.gMenu_index1=4;
		GMenu.gMenu_index2=1;
		GMenu.BagFilter(GMenu.gMenu_index2,(byte)1);
		// Restores column and scroll; the caller sets point1 itself.
		GMenu.point0=GMenu.tmpPoint0;
		GMenu.Bag_Show_Start=GMenu.tmpBag_Show_Start;
	}
	
	public static void keyChooseGrow(){
		if(!Draw.isErrorMessage){
		if(CGame.IsKeyPressed(8256)){
			if(GMenu.point0<PLANT_BAG_W-1)GMenu.point0++;
		}else if(CGame.IsKeyPressed(4112)){
			if(GMenu.point0>0)GMenu.point0--;
		}else if(CGame.IsKeyPressed(16388)){
			// Unlike keyPlant, moving up from row 0 stays on this screen.
			if(GMenu.point1>0){
				GMenu.point1--;
				if(GMenu.point1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
			}
		}else if(CGame.IsKeyPressed(33024)){
			if(GMenu.point1<PLANT_BAG_MAX/PLANT_BAG_W-1)GMenu.point1++;
			if(GMenu.Bag_Show_Start+PLANT_BAG_SHOW_MAX/2<=GMenu.point1)GMenu.Bag_Show_Start++;
		}else if(CGame.IsKeyPressed(262144)){
			isChooseGrow=false;
			GMenu.point1=1;
			gobacktoBag(5);
		}else if(CGame.IsKeyPressed(196640)){
			//种灵草
			int plot=GMenu.point1*PLANT_BAG_W+GMenu.point0;
			// Plants the seed in GMenu.mainid only into an empty plot, and only if the bag still
			// holds it; it then takes one from the bag.
			if(palntBag[plot][0]==-1){
				Draw.initErrorMessage("尚未开垦，不能种植", 12758616);

			}else if(palntBag[plot][0]==0){
				if(Hero.isBagNum(GMenu.mainid, Hero.Bag, Hero.Bag.length)){
					//空位	种植
					getPlant(GMenu.mainid,GMenu.point1*PLANT_BAG_W+GMenu.point0);
					Hero.removeBag(GMenu.mainid,1, Hero.Bag, Hero.Bag.length);//删除背包物品
					//移动物品
					Hero.resetBag();
					GMenu.point2=0;

					//种植成功
					Draw.initErrorMessage("种植成功", 12758616);
				}else{
					Draw.initErrorMessage("数量不足，无法种植", 12758616);
				}

			}else{
				Draw.initErrorMessage("种植中，不能种植", 12758616);
			}
		}
		}
	}
	/**
	 * 跳转选种子前页面设置
	 */
	public static void gotoLingCao(int State){
		GMenu.menuState=(byte)State;
		// Rows on this screen are 1-based, so point1 starts at 1.
		GMenu.initBagVal(new int[]{53},new byte[]{1});
		GMenu.gMenu_index1=4;
		GMenu.gMenu_index2=1;
	
		GMenu.tmpPoint1=GMenu.point1;
		GMenu.point1=1;
		GMenu.tmpPoint0=GMenu.point0;
		GMenu.point0=0;
		GMenu.tmpBag_Show_Start=GMenu.Bag_Show_Start;
		GMenu.Bag_Show_Start=0;
		isChoosePlant=true;
		// Fills tmpBag with the seeds of type 1 shown on this screen.
		BagPlnat((byte)1,true);
	}
	
	
	/**
	 * 返回庭院状态
	 */
	public static  void gobacktoPlant(int State){
		
		GMenu.menuState=(byte)State;
		GMenu.gMenu_index1=3;
		GMenu.gMenu_index2=0;
		GMenu.point0=GMenu.tmpPoint0;
		GMenu.point1=GMenu.tmpPoint1;
		GMenu.Bag_Show_Start=GMenu.tmpBag_Show_Start;
	}
	/**用于背包中种植选项
	 * 选择种植选择*/
	public static void keyChoosePlant(){
		if(!Draw.isErrorMessage){
		if(CGame.IsKeyPressed(8256)){
			// This grid has six columns, PLANT_BAG_PRO_MAX − 1 being the last index.
			if(GMenu.point0<PLANT_BAG_PRO_MAX-1)GMenu.point0++;
		}else if(CGame.IsKeyPressed(4112)){
			if(GMenu.point0>0)GMenu.point0--;
		}else if(CGame.IsKeyPressed(16388)){
			if(GMenu.point1>1)GMenu.point1--;
			if(GMenu.point1>0&&GMenu.point1-1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
		}else if(CGame.IsKeyPressed(33024)){
			// point1 runs from 1 to 16, giving 16 rows of six bag entries.
			if(GMenu.point1-1<15)GMenu.point1++;
			if(GMenu.Bag_Show_Start+PLANT_BAG_SHOW_MAX/2<=GMenu.point1-1)GMenu.Bag_Show_Start++;
		}else if(CGame.IsKeyPressed(262144)){
			isChoosePlant=false;
			gobacktoPlant(4);
		}else if(CGame.IsKeyPressed(196640)){
			//种灵草
			if(GMenu.tmpBagLen-1>=(GMenu.point1-1)*PLANT_BAG_PRO_MAX+GMenu.point0){
				GMenu.mainid=GMenu.tmpBag[(GMenu.point1-1)*PLANT_BAG_PRO_MAX+GMenu.point0][0];
				// Plants into the garden plot saved in tmpPoint1/tmpPoint0 when gotoLingCao opened
				// this screen.
				getPlant(GMenu.mainid,(GMenu.tmpPoint1)*PLANT_BAG_W+GMenu.tmpPoint0);
				Hero.removeBag(GMenu.mainid,1, Hero.Bag, Hero.Bag.length);//删除背包物品
				//移动物品
				Hero.resetBag();
				GMenu.point2=0;
				//种植成功
				Draw.initErrorMessage("种植成功", 12758616);
				isChoosePlant=false;
				gobacktoPlant(4);
			}
		}
		}
	}
	
	
	
	
	
	/**
	 * Rebuilds tmpBag from scratch; tmpBagLen ends as the number of matches.
	 */
	public static void BagPlnat(byte type,boolean isSead){//筛选背包中的种子或灵草
		GMenu.tmpBagLen=0;
		for(int i=0;i<Hero.Bag.length;i++){
			
			// Slots whose id is below 0 hold nothing and are skipped.
			if(Hero.Bag[i][0]>-1){
				if(isSead){
					// id / 100 is the item type and id % 100 the index; indexes up to MaxSeadID
					// are seeds. E.g. 105 is a type-1 seed and 120 is a type-1 product.
					if(Hero.Bag[i][0]/100==type&&Hero.Bag[i][0]%100<=MaxSeadID){
						// Each match is copied into a new array, so later changes to Hero.Bag
						// don't touch tmpBag.
						GMenu.tmpBag[GMenu.tmpBagLen]=new short[Hero.Bag[i].length];
						System.arraycopy(Hero.Bag[i],0,GMenu.tmpBag[GMenu.tmpBagLen],0,Hero.Bag[i].length);
						GMenu.tmpBagLen++;
					}
				}else{
					if(Hero.Bag[i][0]/100==type&&Hero.Bag[i][0]%100>MaxSeadID){
						GMenu.tmpBag[GMenu.tmpBagLen]=new short[Hero.Bag[i].length];
						System.arraycopy(Hero.Bag[i],0,GMenu.tmpBag[GMenu.tmpBagLen],0,Hero.Bag[i].length);
						GMenu.tmpBagLen++;
					}
				}
			}
		}
	}
}
