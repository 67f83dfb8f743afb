package cn.teldafen.fr2;
import com.tencent.webnet.WebNetEvent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// This file is an excerpt: part 6 of 8 of the CGame class. It covers the task, item and
// experience popup boxes, NPC name display, scene name display and the main game key loop.
// Members declared elsewhere in the class that this part uses:
//   private static final String[] smsMenuStr
//   public static boolean IsKeyHold(int gameKey)
//   public static boolean IsKeyPressed(int gameKey)
//   public static boolean checkPay(int id)
//   public static void interSmsPage(int page, boolean firstInter)
//   public static int getNowTaskId()
//   private static void keyOption()
//   private void keyBox()
//   public static void initDialog(String msg, byte type, byte face)
//   private void keyDialog()
public class CGame extends Canvas implements Runnable, WebNetEvent
{
	private static short[] boxHzIndex;
	public static int s_keyPressed = 0;
	public static boolean smsOn = true;
	public static byte nowWorldIndex = 7;
	public static boolean continueScript = false;
	
	private static boolean isOptionSet = false;
	private static boolean openTaskBox = false;
	private static int boxType = -100;
	public static byte nowTaskID = -99;
	private static byte getPriseType = -1;
	private static byte getPriseId = -1;
	private static int getPriseNmu = -1;
	private static int taskBoxTime = 0;
	
	private static int nowHeroCollisionActor = -1;
	private static int nowNpcShowId = -100;
	public static int nowNpcNameId = -1;
	
	private static final int nameH = Data.FONT_SPACE+6;
	
	public static byte drawSceneNameTime = 0;
	public static boolean isHeroFly = false;
	public static boolean isHeroFly_free = false;
	
	/**
	 * boxHzIndex becomes a new array: the hero's name glyphs followed by the glyphs of entry 87.
	 * For example, a 2-glyph name plus a 4-glyph entry gives 6 shorts, with entry 87 starting at
	 * index 2.
	 */
	public static void initSkillBox(int heroId, byte skillId){
		openTaskBox = true;
		boxType = -3;
		getPriseId = skillId;
		int hLen = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]].length;
		int sLen = Resourse.hzkIndex[87].length;
		boxHzIndex = new short[hLen+sLen];
		System.arraycopy(Resourse.hzkIndex[Hero.HeroNameIndex[heroId]], 0, boxHzIndex, 0, hLen);
		System.arraycopy(Resourse.hzkIndex[87], 0, boxHzIndex, hLen, sLen);
		taskBoxTime = 0;
		// A value of -1 in slot 13 of the skill row is raised to 0. Any other value is left as it
		// is, so calling this again does not reset it.
		if(Hero.Skill_Pro[skillId][13] == -1)
			Hero.Skill_Pro[skillId][13] = 0;
	}
	
	/**
	 * The experience is added here, when the box opens, not when it is dismissed. Each call adds
	 * it again.
	 */
	public static void initExpBox(int heroId, int Exp){
		openTaskBox = true;
		boxType = -2;
		getPriseNmu = Exp;
		Hero.addExp(heroId, Exp);
		int hLen = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]].length;
		int sLen = Resourse.hzkIndex[108].length;
		boxHzIndex = new short[hLen+sLen];
		System.arraycopy(Resourse.hzkIndex[Hero.HeroNameIndex[heroId]], 0, boxHzIndex, 0, hLen);
		System.arraycopy(Resourse.hzkIndex[108], 0, boxHzIndex, hLen, sLen);
		taskBoxTime = 0;
	}
	
	public static void initFightLvUpBox(int heroId, int lv){
		openTaskBox = true;
		boxType = -6;
		getPriseNmu = lv;
		// This shares the hero-name array from Resourse rather than copying it. Closing the box
		// only drops the reference, but writing into boxHzIndex would change the name table.
		boxHzIndex = Resourse.hzkIndex[Hero.HeroNameIndex[heroId]];
		taskBoxTime = 0;
	}
	
	private static void drawTaskBox(Graphics g){
		boolean tmp = true;
		if(tmp){
			// The box opens by 4 pixels per frame around y=180 until taskBoxTime reaches nameH;
			// only then is its text drawn. keyTaskBox and keyFightBox also ignore input until this
			// point, so the box cannot be dismissed while it is still opening.
			if(taskBoxTime < nameH){
				taskBoxTime += 4;
				Draw.drawUIbg(g, 3, 180-taskBoxTime, 634, taskBoxTime<<1, 0);
			}else{
				Draw.drawUIbg(g, 3, 180-(nameH+5), 634, (nameH<<1)+10, 0);
				if(boxHzIndex != null)
					Draw.drawHZ(g, boxHzIndex, 320, 170, 0xffff00, -1, 0x21);
				// Each box type reads the getPrise* fields, which must be set before the box is
				// drawn. Type -1 also needs nowTaskID to be a valid TASK index. Unknown types draw
				// only the header glyphs.
				switch (boxType){
				case -1:							// 显示任务名
					Draw.drawHZ(g, Hero.TASK[nowTaskID], 320, 181, 12758616, -1, 0x11);
					break;
				case -2:							// 显示经验
				case -5:
				case -8:
					Draw.drawString(g, ""+getPriseNmu, 320, 181, 0x11, 0xffff00);
					break;
				case -4:
				    Draw.drawHZ(g, Resourse.hzkIndex[54], 320, 175, 12758616, -1, 0x11);
				    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, (nameH>>1)+181, 12758616, -1, 3);
				    // The "x" count is placed after the centred item name: 12 pixels per glyph,
				    // halved. For a 4-glyph name, the count's x is 312 + 24 = 336.
				    Draw.drawString(g, "x"+getPriseNmu, 312+((Hero.ITEM_NAME[getPriseType][getPriseId].length*12)>>1), (nameH>>1)+181, 0x6, 12758616);
					break;
				case -6:                            // 等级提升至......
				    Draw.drawString(g, "等级提升至"+getPriseNmu+"级", 320, 181, 0x11, 0x00ff00);
				    break;
				case -9:
				    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][Hero.ITEM_LIST[getPriseType][getPriseId][2]], 270, 180, 12758616, -1, 20);
				    // Item names in ITEM_NAME appear to line up with hzkIndex starting at offset
				    // 52. The width here is taken from hzkIndex[id+52], while the name drawn above
				    // comes from ITEM_NAME.
				    Draw.drawString(g, "x"+getPriseNmu, 292+(Resourse.hzkIndex[Hero.ITEM_LIST[getPriseType][getPriseId][2]+52].length*12>>1)+40, 175, 20, 12758616);
				    Draw.drawHZ(g, Resourse.hzkIndex[7], 280, 195, 12758616, -1, 20);
				    Draw.drawHZ(g, Resourse.hzkIndex[Hero.ITEM_LIST[getPriseType][getPriseId][3] + 36], 360, 195, 12758616, -1, 24);
					break;
				case -10:
				    Draw.drawHZ(g, Resourse.hzkIndex[53], 320, 175, 12758616, -1, 0x11);
                    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 280, 190, 12758616, -1, 20);
                    Draw.drawString(g, "x"+getPriseNmu, 370, 188, 24, 12758616);
				    break;
				case -11:
				    Draw.drawHZ(g, Resourse.hzkIndex[52], 320, 175, 12758616, -1, 0x11);
                    Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, (nameH>>1)+181, 12758616, -1, 3);
                    Draw.drawString(g, "x"+getPriseNmu, 312+((Hero.ITEM_NAME[getPriseType][getPriseId].length*12)>>1), (nameH>>1)+181, 0x6, 12758616);
				    break;
				default:
					break;
				}
			}
		}
	}
	
	private void keyTaskBox(){
		// Input that arrives while the box is still opening is dropped, so the box needs a fresh
		// press after it is fully open.
		if(taskBoxTime >= nameH){
			// The script only resumes if the box was opened while a script was paused. The flag is
			// cleared after runScript, so a box opened from inside that run still sees it as true
			// until the run returns.
			if(continueScript){
				Script.runScript();
				continueScript = false;
			}
			openTaskBox = false;
			boxHzIndex = null;
		}
	}
	
	/**
	 * The return is false only while a box is still opening, which tells the fight code to wait.
	 * Once the box is fully open, a call here closes it and returns true. With no box open, it
	 * returns true and changes nothing.
	 */
	public static boolean keyFightBox(){
		boolean z = true;
		if(openTaskBox){
			if(taskBoxTime < nameH){
				z = false;
			}else{
				openTaskBox = false;
				boxHzIndex = null;
			}
		}
		return z;
	}
	
	public static void drawFightBox(Graphics g){
		if(openTaskBox)
			drawTaskBox(g);
	}
	
	private static int preNpcNameId = -1;
	private static int preNpcShowId = -1;
	
	public static boolean openDialog = false;			// 是否打开了NPC对话界面
	
	/**
	 * Actor states 8 and 32 record which object is near so that it can be named and used with the
	 * action key. State 64 fires its trigger once and is reset to -1 right away, so a trigger
	 * leaves no nearby-actor state behind.
	 */
	public static void heroCollisionActor(int objectId, int state){
		nowHeroCollisionActor = state;
		if(nowHeroCollisionActor == 8){
			nowNpcShowId = objectId;
			nowNpcNameId = Resourse.Object[objectId].getNpcId();
			Script.initFaceShow(Resourse.Object[objectId], (byte)6, false);
		}else if(nowHeroCollisionActor == 32){
			nowNpcShowId = objectId;
			nowNpcNameId = Resourse.Object[objectId].getBoxId();
		}else if(nowHeroCollisionActor == 64){
			System.out.println("触发tragger");
			Script.checkTrigger(Resourse.Object[objectId].getTriggerId());
			nowHeroCollisionActor = -1;
		}
	}
	
	/**
	 * 画NPC名称
	 */
	private void drawNpcName(Graphics g){
		// This runs every draw while an actor is near. The collision test below is what clears the
		// state once the hero leaves, so the name hides and any face shown from state 8 is
		// stopped.
		if(nowHeroCollisionActor != -1){
			if(nowHeroCollisionActor == 8){
				// A negative NPC id, including -6 set by keyTaskMessage, suppresses the name
				// plate.
				if(nowNpcNameId >= 0){
					Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
					Draw.drawString(g, Script.NpcName[nowNpcNameId], 195, nameH>>1, 3, 12758616);
				}
			}else if(nowHeroCollisionActor == 32){
				Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
				// Box ids of 600 or more show one label and ids from 300 to 599 another. Anything
				// lower, including negatives, shows the third label.
				if(Resourse.Object[nowNpcShowId].getBoxId()>=600)
					Draw.drawString(g, "上古宝箱", 195, nameH>>1, 3, 12758616);
				else if(Resourse.Object[nowNpcShowId].getBoxId()>=300)
					Draw.drawString(g, "宝箱", 195, nameH>>1, 3, 12758616);
				else
					Draw.drawString(g, "灵草种子", 195, nameH>>1, 3, 12758616);
			}
			// nowNpcShowId must still be a valid Object index here, and -100 would throw an
			// exception. keyTaskMessage sets it to -6 while the actor state is unchanged, so this
			// line would index -6 if it ran in that state.
			int tmpActor = Collision.heroQuestCollision(Resourse.Object[Hero.f_Id[0]], Resourse.Object[nowNpcShowId]);
			if(tmpActor == -1){
				Script.breakFace();
				nowNpcNameId = -1;
				nowNpcShowId = -100;
				nowHeroCollisionActor = tmpActor;
			}
		}
	}
	
	/**
	 * 画场景名
	 */
	private void drawSceneName(Graphics g){
		// drawSceneNameTime is a byte counted up to 40 frames. Setting it back below 40 shows the
		// name again, and values of 40 or more keep it hidden.
		if(drawSceneNameTime < 40){
			Draw.drawUIbg(g, 235, 30-(nameH>>1), 170, nameH, 0);
			// The clip is reset after the background is drawn so that the string is not cut off by
			// the clip that drawUIbg left behind.
			Draw.SetClip(g);
			Draw.drawString(g, Script.WorldName[nowWorldIndex], 320, 30, 3, 12758616);
			drawSceneNameTime ++; 
		}
	}
	
	private int stopScene;
	
    public void KeyGameSceneLoop(){
        Resourse.showObjectIndex = Maths.bubbleUp(Resourse.showObjectIndex);
        // Each cutscene step runs only when every earlier one returns false, so at most one film
        // effect advances per frame; input is read only after all of them finish.
        if(!Script.updateFilmCam()){
            if(!Script.vibCam()){
                if(!Script.moveFilmNpc()){
                    if(!Script.flashScreen()){
                        if(!Script.actionFilmNpc()){
                            if(!Script.heroMove()){
                                if(!Script.faceShow()){
                                    if(!Script.fogShow()){
                                        // After a cutscene frame, stopScene is set to 3, so the
                                        // countdown here swallows four further frames of input (3,
                                        // 2, 1, 0 down to -1) before keys are read again.
                                        if(stopScene > -1){
                                            stopScene --;
                                        }else{
                                            // Only one layer takes input per frame, in this order
                                            // of priority: task box, dialog, option set, then
                                            // movement.
                                            if(openTaskBox){
                                                if(KeyPad.touchScreen() || CGame.IsKeyPressed(196640)){
                                                    keyTaskBox();
                                                }
                                            }else if(openDialog){
                                                if(KeyPad.touchScreen() || CGame.IsKeyPressed(196640))
                                                    keyDialog();
                                            }else if(isOptionSet){
                                                keyOption();
                                            }else{
                                                // When flying, the hero moves 16 pixels per step
                                                // against 7 when walking, and uses actions 8 to 11
                                                // instead of 4 to 7. The first frame a direction is
                                                // held only switches the action, and movement starts
                                                // the next frame.
                                                if(isHeroFly){
                                                    Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]]);
                                                    if(CGame.IsKeyHold(4112)){			// 左移
                                                        Resourse.Object[Hero.f_Id[0]].setDir((byte)2);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction((byte)10)){
                                                            // The step size is passed to the blocking test so
                                                            // that it checks the same distance the velocity will
                                                            // move.
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16))
                                                                Resourse.Object[Hero.f_Id[0]].setVx(-16);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir((byte)2);
                                                            Resourse.Object[Hero.f_Id[0]].setAction((byte)10);
                                                        }
                                                    }else if(CGame.IsKeyHold(8256)){		// 右移
                                                        Resourse.Object[Hero.f_Id[0]].setDir((byte)3);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction((byte)11)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16))
                                                                Resourse.Object[Hero.f_Id[0]].setVx(16);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir((byte)3);
                                                            Resourse.Object[Hero.f_Id[0]].setAction((byte)11);
                                                        }
                                                    }else if(CGame.IsKeyHold(16388)){			// 上移
                                                        Resourse.Object[Hero.f_Id[0]].setDir((byte)0);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction((byte)8)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16))
                                                                Resourse.Object[Hero.f_Id[0]].setVy(-16);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir((byte)0);
                                                            Resourse.Object[Hero.f_Id[0]].setAction((byte)8);
                                                        }
                                                    }else if(CGame.IsKeyHold(33024)){		// 下移
                                                        Resourse.Object[Hero.f_Id[0]].setDir((byte)1);
                                                        if(Resourse.Object[Hero.f_Id[0]].isAction((byte)9)){
                                                            if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16))
                                                                Resourse.Object[Hero.f_Id[0]].setVy(16);
                                                            MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                        }else{
                                                            Resourse.Object[Hero.f_Id[0]].setDir((byte)1);
                                                            Resourse.Object[Hero.f_Id[0]].setAction((byte)9);
                                                        }
                                                    }else if(CGame.IsKeyPressed(65568)){	// 装载捡东西和交谈
                                                        if(nowHeroCollisionActor == 8){
                                                            keyDialog();
                                                        }else if(nowHeroCollisionActor == 32){
                                                            keyBox();
                                                        }
                                                    }else if(CGame.IsKeyPressed(512)){
                                                        // A run can be triggered here while flying unless
                                                        // flight is locked on by HeroFly_always.
                                                        if(!Script.HeroFly_always)
                                                            Hero.heroRun();
                                                    }else if(CGame.IsKeyPressed(1)){	// 装载任务提示
                                                        keyTaskMessage(CGame.getNowTaskId());
                                                    }else if(CGame.IsKeyPressed(2)){
                                                    }else if(CGame.IsKeyPressed(8)){
                                                         GMenu.setGMenuState(0);
                                                         GMenu.gMenu_index1 = 3;
                                                    }else if(CGame.IsKeyPressed(128)){
                                                    }else if(CGame.IsKeyPressed(131072)){
                                                        GMenu.gMenu_index1 = 0;
                                                        GMenu.setGMenuState(0);
                                                    }else if(CGame.IsKeyPressed(262144)){
                                                        if(smsOn){
                                                            interSmsPage(1, true);
                                                        }
                                                    }
                                                }else{
                                                    // A collision with an enemy consumes the frame, and
                                                    // no walking input is read.
                                                    if(Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]])){
                                                        
                                                    }else{
                                                        // With no key pressed, the hero goes back to the
                                                        // idle action for its facing, using actions 0 to 3
                                                        // matched to directions 2, 3, 0 and 1. The action is
                                                        // set only when it differs, so the idle animation is
                                                        // not restarted.
                                                        if(CGame.s_keyPressed == 0){
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir((byte)2)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != 2)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction((byte)2);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir((byte)3)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != 3)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction((byte)3);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir((byte)0)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != 0)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction((byte)0);
                                                            }else if(Resourse.Object[Hero.f_Id[0]].isDir((byte)1)){
                                                                if(Resourse.Object[Hero.f_Id[0]].getAction() != 1)
                                                                    Resourse.Object[Hero.f_Id[0]].setAction((byte)1);
                                                            }
                                                        }
                                                        if(CGame.IsKeyHold(4112)){			// 左移
                                                            // The hero moves only when both the facing and the
                                                            // walk action already match. Otherwise this frame
                                                            // just turns the hero and starts the walk, so
                                                            // turning costs one frame before the hero moves.
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir((byte)2) && Resourse.Object[Hero.f_Id[0]].getAction() == 6){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7))
                                                                    Resourse.Object[Hero.f_Id[0]].setVx(-7);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction((byte)6);
                                                                Resourse.Object[Hero.f_Id[0]].setDir((byte)2);
                                                            }
                                                        }else if(CGame.IsKeyHold(8256)){		// 右移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir((byte)3) && Resourse.Object[Hero.f_Id[0]].getAction() == 7){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7))
                                                                    Resourse.Object[Hero.f_Id[0]].setVx(7);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction((byte)7);
                                                                Resourse.Object[Hero.f_Id[0]].setDir((byte)3);
                                                            }
                                                        }else if(CGame.IsKeyHold(16388)){			// 上移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir((byte)0) && Resourse.Object[Hero.f_Id[0]].getAction() == 4){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7))
                                                                    Resourse.Object[Hero.f_Id[0]].setVy(-7);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction((byte)4);
                                                                Resourse.Object[Hero.f_Id[0]].setDir((byte)0);
                                                            }
                                                        }else if(CGame.IsKeyHold(33024)){		// 下移
                                                            if(Resourse.Object[Hero.f_Id[0]].isDir((byte)1) && Resourse.Object[Hero.f_Id[0]].getAction() == 5){
                                                                if(!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7))
                                                                    Resourse.Object[Hero.f_Id[0]].setVy(7);
                                                                MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
                                                            }else{
                                                                Resourse.Object[Hero.f_Id[0]].setAction((byte)5);
                                                                Resourse.Object[Hero.f_Id[0]].setDir((byte)1);
                                                            }
                                                        }else if(CGame.IsKeyPressed(1)){	// 装载任务提示
                                                            // The hero's facing is reset before a dialog opens
                                                            // so that the walk pose does not stay on screen
                                                            // behind it.
                                                            Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                            keyTaskMessage(CGame.getNowTaskId());
                                                        }else if(CGame.IsKeyPressed(512)){	// 装载飞行
                                                            // When the paid service is on, flight needs purchase
                                                            // item 1 unless free flight is unlocked. Without it,
                                                            // a prompt is shown pointing to the right soft key
                                                            // and the menu entry.
                                                            if(smsOn && !isHeroFly_free){
                                                                if(!checkPay(1))
                                                                    Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启["+smsMenuStr[1]+"]", 0x00ff00);
                                                                else
                                                                    Hero.heroFly();
                                                            }else{
                                                                Hero.heroFly();
                                                            }
                                                        }else if(CGame.IsKeyPressed(65568)){	// 装载捡东西和交谈
                                                            if(nowHeroCollisionActor == 8){
                                                                Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                                keyDialog();
                                                            }else if(nowHeroCollisionActor == 32){			// 开宝箱
                                                                keyBox();
                                                            }
                                                        }else if(CGame.IsKeyPressed(2)){
                                                            
                                                        }else if(CGame.IsKeyPressed(8)){
                                                            GMenu.setGMenuState(0);
                                                            GMenu.gMenu_index1 = 3;
                                                        }else if(CGame.IsKeyPressed(128)){
                                                        }else if(CGame.IsKeyPressed(131072)){
                                                            GMenu.gMenu_index1 = 0;
                                                            GMenu.setGMenuState(0);
                                                        }else if(CGame.IsKeyPressed(262144)){
                                                            if(smsOn){
                                                                Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
                                                                interSmsPage(1, true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // This only runs when updateFilmCam returned true; the other film effects in the chain
            // do not rearm the input delay.
            stopScene = 3;
        }
    }
	
	/**
	 * The current NPC ids are saved into the pre* fields and -6 is written as a marker. The dialog
	 * then opens with face type -6, which hides the NPC name plate while the hint is shown.
	 */
	public static void keyTaskMessage(int taskId){
        preNpcNameId = nowNpcNameId;
        preNpcShowId = nowNpcShowId;
        nowNpcNameId = -6;
        nowNpcShowId = -6;
        initDialog("提示:"+Script.TaskName[taskId], (byte)nowNpcNameId, (byte)0);
        // The hint dialog never resumes a script, even if one was paused when the key was pressed.
        continueScript = false;
	}
}
