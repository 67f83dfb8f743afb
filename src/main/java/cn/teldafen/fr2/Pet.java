/*
 * Draws the pet page of the menu, handles its keys, and runs the spirit-herb picker that the page
 * opens. GMenu.HeroIndex picks the shown pet as a 1-based index into Hero.f_Id_all. GMenu.point1
 * picks the active row: 0 the pet selector, 1 the fight/rest and herb buttons, 2 the talisman
 * slots; point0 and point2 move within a row. gotoLingCao saves the cursor in GMenu.tmpPoint0/1
 * and switches menuState, keyChooseLingCao browses the herb bag, and gobacktoPet restores the
 * cursor. All shared state lives in static fields of GMenu and Hero.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Pet {

	/**
	 * Set true only in gotoLingCao and set false only by the return key in keyChooseLingCao.
	 */
	public static boolean isChooseLingCao=false;   //选择灵草

	public static void drawPet(Graphics g ){
		// With no pets (f_Len_all of 0), only the notice and the money are drawn.
		if(Hero.f_Len_all>0){
			drawPetHeadPro(g,GMenu.HeroIndex );  //宠物头部
			drawPetPro(g, GMenu.HeroIndex);
			drawPetFirght(g);
		}else{
			g.drawString("宠物系统尚未开启", 320, 180, 17);
		}
		GMenu.drawMoney(g);
	}


	public static void keyPet(){
		switch(GMenu.point1){
			case 0:
			// The single | evaluates both key checks; for booleans the result is the same as ||.
			if(CGame.IsKeyPressed(16388)
					|CGame.IsKeyPressed(262144)){
				GMenu.menuStateChange(0);  //返回界面
			}else if(CGame.IsKeyPressed(4112)){
				// HeroIndex stays within 1..f_Len_all and stops at the ends here, while
				// keyChoosePet wraps around.
				if(GMenu.HeroIndex>1){
					GMenu.HeroIndex--;
				}
			}else if(CGame.IsKeyPressed(8256)){
				if(GMenu.HeroIndex<Hero.f_Len_all){
					GMenu.HeroIndex++;
				}
			}else if(CGame.IsKeyPressed(33024)){
				// Entering row 1 resets point2 to 0, the fight/rest button.
				GMenu.point1++;
				GMenu.point2=0;
			}
			break;
			case 1:
			if(CGame.IsKeyPressed(131072)
					|| CGame.IsKeyPressed(65568) ){
				// point2 0 toggles fight and rest; point2 1 opens the herb bag.
				choosePetFightOrRest(GMenu.point2);
			}else if(CGame.IsKeyPressed(4112)){
				if(GMenu.point2>0){
					GMenu.point2--;
				}
			}else if(CGame.IsKeyPressed(8256)){
				if(GMenu.point2<1){
					GMenu.point2++;
				}
			}else if(CGame.IsKeyPressed(33024)){
				// Entering the talisman row always starts at slot 0.
				GMenu.point0=0;
				GMenu.point1++;
			}else if(CGame.IsKeyPressed(16388)
					||CGame.IsKeyPressed(262144)){
				GMenu.point1--;
				GMenu.point2=0;
			}
			break;
			case 2:
			if(CGame.IsKeyPressed(131072)
					|| CGame.IsKeyPressed(65568) ){
				// Inlay_pro is indexed by the pet's id and a slot 0..5; a filled slot opens popup
				// 32, an empty one opens popup 31.
				if(Hero.Inlay_pro[Hero.f_Id_all[GMenu.HeroIndex]][GMenu.point0]!= -1){  // 选中的栏位上有符石
					GMenu.initPupMneu(new int[]{32}, GMenu.point0);
				}else{
					GMenu.initPupMneu(new int[]{31}, GMenu.point0);
				}
			}else if(CGame.IsKeyPressed(8256)){
				if(GMenu.point0<5){
					GMenu.point0++;
				}
			}else if(CGame.IsKeyPressed(4112)){
				if(GMenu.point0>0){
					GMenu.point0--;
				}
			}else if(CGame.IsKeyPressed(16388)
					||CGame.IsKeyPressed(262144)){
				GMenu.point1--;
				GMenu.point2=0;
			}
			break;
		}
	}


	private static void drawPetHeadPro(Graphics g, int PetID ) {
		// drawPetNum counts from 0, so HeroIndex-1 highlights the current pet.
		drawPetNum(g,214,58,GMenu.HeroIndex-1);
		// Head cells are 89 px wide in the sheet, so pet 3 is cut from x=178.
		Draw.DrawRegion(g, GMenu.ui_pet_head, (PetID-1)*89, 0, 89, 87, 0, 214, 85 );
		Draw.drawBox(g, 214, 85, 90, 90, 4, 0x0A3643, 0, 0x28E1C8);
		Draw.drawBox( g, 214, 175, 90, 20, 5, 0x28E1C8, 0x043845, 0);
		Draw.drawHZ(g, cn.teldafen.fr2.Resourse.hzkIndex[PetID+1], 258, 185, 0xC2AE58, -1, 3);
	}

	public static void drawPetNum(Graphics g,int x, int y ,int index ) {
		// Five slots are always drawn, spaced 20+IconW apart; slot i stands for pet i+1 and gets a
		// marker only if that pet exists.
		for (int i = 0; i < 5; i++) {
			Draw.drawUIbox(g, x + i * 20 + GMenu.IconW * i, y, GMenu.IconW, GMenu.IconW,
					index == i ? 6 : 2);
			if( i < Hero.f_Len_all) {
				// The marker is cut from (3,108) when the pet is fighting and from (23,108)
				// otherwise.
				if(isFightNow(i+1)) {
                    Draw.DrawRegion(g, GMenu.ui_jian_task, 3, 108, 13, 13, 0, x + 6 + i * 20 + GMenu.IconW * i, y + 7);
                } else {
                    Draw.DrawRegion(g, GMenu.ui_jian_task, 23, 108, 13, 13, 0, x + 6 + i * 20 + GMenu.IconW * i, y + 7);
                }
			}
		}
	}

	public static void drawPetPro( Graphics g, int HID ) { //状态栏
		GMenu.drawHeroLv(g, 310, 100, HID);
		Draw.drawHeroHpMp(g, 310, 110, HID, 100);
		Draw.drawExpBar(g, 310, 150, HID);

			//符石栏位
		GMenu.drawTalisman(g, 214, 196, GMenu.point1==2?GMenu.point0:-1, GMenu.HeroIndex);

		//攻防
		Draw.drawBox( g, 209, 225, 222, 80, 3,  0x04475C, 0, 0x2BC1C6 );//中
		if ( GMenu.point1==2) {
			Equ.drawStone_Pro(g,  HID);
		} else if ( GMenu.point1==0) { //技能
			GMenu.drawSkillName(g, HID);
		} else {
			GMenu.drawATK(g, 225, 230, HID);
			GMenu.drawDEF(g, 325, 230, HID);
			// Even entries go in the left column (x=225) and odd ones in the right (x=325), two
			// entries per 14 px line; for example, i=3 lands at x=325, y=259.
			for (int i = 0; i < GMenu.p_Str.length; i++) {
				Draw.drawHZ(g, cn.teldafen.fr2.Resourse.hzkIndex[GMenu.p_Str[i]], 225+(i%2==0?0:1)*100, 245+i/2*14, 0xC2AE58, -1, 20);
				// Entry 2 shows speed from f_heroPro, drawn 2 px lower; the other entries read
				// buff_val.
				if ( i==2) {
					Draw.drawNum( g, Hero.f_heroPro[HID][Hero.p_SPE], 225+36+(i%2==0?0:1)*100, 243+i/2*14+2, 2, 20);
				} else {
					GMenu.drawNum( g, FightingGame.buff_val[HID][GMenu.p_ProID[i]], 225+36+(i%2==0?0:1)*100, 243+i/2*14, 2);
				}
			}
		}
	}

	//出战判断
	public static void drawPetFirght(Graphics g ) {
		Draw.SetClip(g);
		// The extra image is drawn only for a fighting pet; the button label comes from text 142
		// or 141.
		if(isFightNow(GMenu.HeroIndex)) {
			Draw.drawBox(g, 320, 175, 40, 20, 0, 0x28E1C8, 0x043845, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[142], 330, 180, 0xC2AE58, -1, 20);
			Draw.DrawRegion(g,GMenu.ui_chuzhan,0,0, GMenu.ui_chuzhan.getWidth(),GMenu.ui_chuzhan.getHeight(),0,240,115);
		} else  {
			Draw.drawBox(g, 320, 175, 40, 20, 0, 0x28E1C8, 0x043845, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[141], 330, 180, 0xC2AE58, -1, 20);
		}
		Draw.drawBox(g, 370, 175, 40, 20, 0, 0x28E1C8, 0x043845, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[130], 377, 180, 0xC2AE58, -1, 20);
	}

	//宠物 选择出战 休息 //灵草
	public static void choosePetFightOrRest(int choice) {
		if(choice==0) {
			if(isFightNow(GMenu.HeroIndex)) {
				setPetRest();
			}else {
				setPetFight();
			}
		} else {  //灵草
			gotoLingCao(5);  //游戏状态切换到界面5
		}
	}

	//宠物出战
	public static void setPetFight() {
		// f_Len counts the fighting pets held in f_Id slots 1 and 2, so a third pet is refused.
		if(Hero.f_Len==2) { //2只灵宠出战
			Draw.initErrorMessage("最多2只灵宠出战", 0xC2AE58);
		} else {
			// The pet goes into the first free slot (-1) and the method returns, so it fills at
			// most one slot; if checkAddHero fails or no slot is free, nothing changes.
			if(Hero.checkAddHero((byte) GMenu.HeroIndex)) { //能否加入队伍
				for(byte i=1;i<3;i++) {
					if(Hero.f_Id[i]==-1) {
						Hero.f_Id[i]=(byte) GMenu.HeroIndex;
						Hero.f_Len++;
						Hero.resetAddHero();
						return;
					}
				}
			}
		}
	}

	//宠物休息 结束出战
	public static void setPetRest() {
		Hero.removeFollowHero((byte) GMenu.HeroIndex, false);
	}

	//出战判断
	public static boolean isFightNow(int petID) {
		// Scans slots 0 through f_Len inclusive, comparing each with the pet's id from f_Id_all.
		for(int i=0;i<Hero.f_Len+1;i++) {
			if(Hero.f_Id[i]==Hero.f_Id_all[petID])
			{
				return true;
			}
		}
		return false;
	}

	public static void keyChoosePet(){   //选择灵草
		// point3 0 picks the pet that gets the herb; point3 1 picks use (point2 0) or cancel
		// (point2 1).
		if(  GMenu.point3==0 ){//选框
			if( CGame.IsKeyPressed(262144) ) {
				GMenu.isShowLingCaoUSe=false;
				GMenu.point3=0;  //关闭界面
				GMenu.point2=0;     //选项为使用灵草
			} else if( CGame.IsKeyPressed(4112)){ //角色头像
				GMenu.HeroIndex--;
				if( GMenu.HeroIndex<1 ){
					GMenu.HeroIndex=Hero.f_Len_all;
				}
			} else if( CGame.IsKeyPressed(8256)){
				GMenu.HeroIndex++;
				if( GMenu.HeroIndex>Hero.f_Len_all  ){
					GMenu.HeroIndex=1;
				}
			} else if( CGame.IsKeyPressed(33024)){
				if( GMenu.point3<1 ){  //point3范围0到1
					GMenu.point3++;
				}
			} else if( CGame.IsKeyPressed(16388)){
				if( GMenu.point3>0 ){
					GMenu.point3--;
				}
			}
		} else {   //选框  Select使用
			if( CGame.IsKeyPressed(65568) //直接使用
					||  CGame.IsKeyPressed(131072) ){
				if( GMenu.point2==0 ){   //使用
					GMenu.useLingCao(GMenu.HeroIndex,GMenu.mainid,GMenu.countMum);  //宠物ID  灵草ID
					// Herbs from the field view (gMenu_index1 3) sit four per row, counted from
					// point1 0. Bag herbs sit six per row, counted from point1 1, so point1=2 with
					// point0=3 gives bag index 9.
					if(GMenu.gMenu_index1 == 3){//判断是不是从灵田选择的灵草
						Plant.removePlant( GMenu.point1*4+GMenu.point0,true );  //灵田界面选择的灵草使用后，灵田界面清空，仓库界面同时清空
					} else {
						//从背包中选择的灵草，仓库界面同时清空
						Hero.useGoods( (GMenu.point1-1)*6+GMenu.point0 );
						GMenu.BagFilter( GMenu.gMenu_index2, (byte) 1 ); //重新生成背包界面
					}
					Draw.initErrorMessage("使用成功", 0xC2AE58);
					GMenu.isShowLingCaoUSe=false;
					GMenu.point2=0;
					GMenu.point3=0;
				} else {
					GMenu.isShowLingCaoUSe=false;
					GMenu.point2=0;
					GMenu.point3=0;
				}
			} else if( CGame.IsKeyPressed(262144)){
				GMenu.isShowLingCaoUSe=false;
				GMenu.point2=0;      //关闭界面的时候重置point2
				GMenu.point3=0;      //point3从选框切换到点击灵草后显示左右选项
			} else if( CGame.IsKeyPressed(4112)){  //点击灵草后出现左右选项
				if( GMenu.point2>0 ) {  //point2 选框左右移动
					GMenu.point2--;
				}
			} else if( CGame.IsKeyPressed(8256)){
				if( GMenu.point2<1 ){
					GMenu.point2++;
				}
			} else if( CGame.IsKeyPressed(16388)){
				if( GMenu.point3>0 ){
					GMenu.point3--;
				}
				// Leaving the use/cancel choice always resets point2 to the use button.
				GMenu.point2=0;
			}
		}
	}

	public static void gotoLingCao(int State) {//游戏状态
		// The cursor is saved before it is reset, because gobacktoPet restores point0/point1 from
		// tmpPoint0/1.
		GMenu.menuState = (byte) State;  //点击灵草按钮切换到界面5
		GMenu.initBagVal(new int[]{53}, new byte[]{1});  //显示灵草背包界面
		GMenu.Bag_Show_Start = 0;
		GMenu.gMenu_index1 = 4;
		GMenu.gMenu_index2 = 1;
		GMenu.tmpPoint0 = GMenu.point0;
		GMenu.tmpPoint1 = GMenu.point1;
		GMenu.point1=1;
		GMenu.point0=0;
		GMenu.point2=0;
		isChooseLingCao=true;  //标记选灵草，气泡有关
		Plant.BagPlnat((byte) 1, false);   //传入灵草背包
	}

	public static void gobacktoPet(int State) {//状态回到英雄
		GMenu.menuState = (byte) State;
		GMenu.gMenu_index1 = 2;
		GMenu.gMenu_index2 = 0;
		GMenu.point0 =GMenu.tmpPoint0;
		GMenu.point1 = GMenu.tmpPoint1;
		// point2 of 1 puts the cursor back on the herb button.
		GMenu.point2 = 1;
	}

	  public static void keyChooseLingCao(){ //键盘交互
				if( !Draw.isErrorMessage){
					if( CGame.IsKeyPressed(8256)){
						if(GMenu.point0<5){//物品栏位置
							GMenu.point0++;
						}
					} else if( CGame.IsKeyPressed(4112)){
						if(GMenu.point0>0){
							GMenu.point0--;
						}
					} else if( CGame.IsKeyPressed(16388)){
						// Bag rows start at point1 1; the view scrolls up once the cursor row goes
						// above Bag_Show_Start.
						if( GMenu.point1>1  ){
							GMenu.point1--;
						}
						if( GMenu.point1>0 ){
							if( GMenu.point1-1<GMenu.Bag_Show_Start  ){
								GMenu.Bag_Show_Start--;  //显示的起始行背包范围
							}
						}
					} else if( CGame.IsKeyPressed(33024)){
						// The row is capped at point1 16. The view scrolls once the cursor is
						// three rows past the start; for example, start 0 and point1 4 gives start
						// 1.
						if( GMenu.point1-1<15 ){
							GMenu.point1++;
						}
						if( GMenu.Bag_Show_Start+(6-3)<=GMenu.point1-1 ){
							GMenu.Bag_Show_Start++;
						}
					} else if( CGame.IsKeyPressed(262144)){
						isChooseLingCao=false;
						gobacktoPet(3);  //返回初始界面
					} else if( CGame.IsKeyPressed(196640) ) { //点击使用
							// Only slots below tmpBagLen can be selected, using the same index
							// (point1-1)*6+point0.
							if( GMenu.tmpBagLen-1>=(GMenu.point1-1)*6+GMenu.point0 ){
								GMenu.mainid=GMenu.tmpBag[(GMenu.point1-1)*6+GMenu.point0][0];
								GMenu.drawTooltip=true;
								GMenu.getTipHZ( GMenu.mainid, 0, 6);//显示气泡窗
							}
	      }
	   }
	}

}
