/*
 * A map sprite driven by packed byte tables. initMySprite unpacks a position and a state record
 * into role flags, a view box and role-specific fields. drawSprite culls against the camera, then
 * uses the action table to find the current frame. It loads that frame's two boxes, draws its
 * image pieces and advances the frame counter. Enemies patrol by reversing velocity after a set
 * count; they either wait in reliveEnemy or walk back in backPoint before resetEnemy restores
 * their spawn state.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MySprite {


	private byte frame; // 当前帧
	private int circleFrame_order; // 循环多次

	public short px, py; // 坐标
	private byte now_A; // 动作

	private boolean isCamera; // 是否在摄像机里
	public boolean istalisman; // 是不是法宝敌人
	public boolean isHide; // 隐藏精灵
	public boolean isBuild; // 是不是建筑障碍物
	public boolean isEnemy; // 是不是敌人
	public boolean isNpc; // 是不是NPC
	public boolean isHero; // 是不是主角
	public boolean isBox; // 是不是宝箱
	public boolean isTrigger; // 是否为触发器
	public boolean isLingQi; // 是否为灵气
	private byte npcId = -127; // NPC的编号
	private short boxId = -127; // 宝箱编号
	public byte boxItemType = -100; // 宝箱中物品的类型
	public byte boxItemId = -100; // 宝箱中物品的编号
	private byte boxItemNum = -100; // 宝箱中物品的数量
	private byte triggerTaskId = -100, triggerId = -100, triggerType = -1; // 触发器的相关参数
	private byte tracker; // 是否跟踪

	public byte dir = -1;

	// 可视范围，用于判断是否在摄像机内。
	private short vBottom = 0, vLeft = -20, vRight = 13, vTop = -30;

	/**
	 * Box offsets relative to px/py, read by the getCol_a getters. Triggers load them from their
	 * state record. Drawn sprites overwrite them from record 0 of the current frame.
	 */
	private short aBottom = 0, aLeft = -6, aRight = 6, aTop = -5;

	/**
	 * Second box offsets, overwritten from record 1 of the current frame on each draw.
	 */
	private short cBottom = 2, cLeft = -7, cRight = 7, cTop = -7;

	private byte fightLevel; // 战斗等级
	/**
	 * Per-axis patrol speed, the speed to restore on reset, and how many steps pass before the
	 * direction reverses.
	 */
	private byte velocityX, velocityY, initvx, initvy, frequencyX, frequencyY; // 巡逻的速度、初始速度、反向周期
	private byte patrolCountX, patrolCountY; // 反向计数器
	private int resetX, resetY; // 重现点：即初始坐标
	public int rT,reliveTime;
	public int flip = 0;
	public boolean isFlipX = false;

	private Image Img;
	private byte mapData[][];
	private byte frameData[][][], actionData[][];

	private short mapDataShort[][];
	private short frameDataShort[][][], actionDataShort[][];
	
	//利用byte型数组初始化精灵。
	public MySprite(Image iImg, byte iM[][], byte iF[][][], byte iA[][]) {
		frame = 0;
		px = 0;
		py = 0;
		now_A = 0;
		Img = iImg;
		mapData = iM;
		frameData = iF;
		actionData = iA;
	}

	//利用short型数组初始化精灵。
	public MySprite(Image iImg, short iM[][], short iF[][][], short iA[][]) {
		frame = 0;
		px = 0;
		py = 0;
		now_A = 0;
		Img = iImg;
		mapDataShort = iM;
		frameDataShort = iF;
		actionDataShort = iA;
	}
	
	public int getRT(){
		return rT;
	}
	//初始化精灵状态。
	public void initMySprite(short iXY[], byte iState[]) {
		px = iXY[0];
		py = iXY[1];
		now_A = iState[0];

		// The flags byte is read unsigned so that its top bit is not sign-extended into the mask
		// tests.
		short flags = Maths.getUnsignedByte(iState[1]);
		isHide = ((flags & Data.IS_HIDE) != 0);
		isBuild = ((flags & Data.IS_BUILD) != 0);
		isEnemy = ((flags & Data.IS_ENEMY) != 0);
		isNpc = ((flags & Data.IS_NPC) != 0);
		isHero = ((flags & Data.IS_HERO) != 0);
		isBox = ((flags & Data.IS_BOX) != 0);
		isTrigger = ((flags & Data.IS_TRIGGER) != 0);
		isLingQi = ((flags & Data.IS_YUANLI) != 0);
		// Bytes 2 to 5 are signed view-box offsets from px/py, used by CheckInCamera.
		if (!isTrigger) {
			vBottom = iState[2];
			vLeft = iState[3];
			vRight = iState[4];
			vTop = iState[5];
		}
		// A trigger gets an empty view box and is hidden, so CheckInCamera is false and it is
		// never drawn. Its area comes from four two-byte values in bytes 2 to 9. Because triggers
		// are tested first, a record that is flagged both trigger and enemy is set up only as a
		// trigger.
		if (isTrigger) {
			vBottom = 0;
			vLeft = 0;
			vRight = 0;
			vTop = 0;
			isHide = true;
			aBottom = (short) Maths.getDoubltByte(iState[2], iState[3]);
			aLeft = (short) Maths.getDoubltByte(iState[4], iState[5]);
			aRight = (short) Maths.getDoubltByte(iState[6], iState[7]);
			aTop = (short) Maths.getDoubltByte(iState[8], iState[9]);
			triggerTaskId = iState[10];
			triggerId = iState[11];
			triggerType = iState[12];
		} else if(isHero || isNpc){
			npcId = iState[6];
		} else if (isEnemy) {// 敌人
				// With reliveTime 24, reliveEnemy resets the enemy only once rT exceeds 24 << 4 =
				// 384, which takes 385 calls.
				resetX = iXY[0];
				resetY = iXY[1];
				fightLevel = iState[6];
				initvx = velocityX = iState[7];
				initvy = velocityY = iState[8];
				frequencyX = iState[9];
				frequencyY = iState[10];
				rT = 0;
				reliveTime = 24;
		} else if (isBox) {
			boxId = (short) Maths.getDoubltByte(iState[6], iState[7]);
			boxItemType = iState[8];
			boxItemId = iState[9];
			boxItemNum = iState[10];
			// A box already opened in this game starts hidden.
			if (CGame.getBoxOpen(boxId)) {
				isHide = true;
			}
		} else if (isLingQi) {
			boxId = (short) Maths.getDoubltByte(iState[6], iState[7]);
			// Ling qi reuses the boxId field for its own id. An id of -1 is never hidden by this
			// check.
			if (CGame.getLingQiOpen(boxId) && boxId!=-1) {
				this.isHide = true;
			}
		}
	}

	/**
	 * The copy shares the same image and byte tables. Position, flags and boxes return to their
	 * defaults, so initMySprite must be called again.
	 */
	public static MySprite copy(MySprite obj) {
		return new MySprite(obj.Img, obj.mapData, obj.frameData, obj.actionData);
	}

	public static Image copyImg(MySprite obj) {
		return obj.Img;
	}

	// 是否在图层内。
	public boolean CheckInCamera() {
		// The result is cached in isCamera for inCamera and circleFrame_once_b.
		isCamera = false;
		if (isHide) {
			isCamera = false;
		} else {
			// Box-overlap test in world coordinates. For example, px 100 with vLeft -20 and vRight
			// 13 spans 80 to 113, so it counts as visible when 113 >= camX and 80 <= camX +
			// VIEWPORT_WIDTH.
			isCamera = (vRight + px >= MapCam.getCamX())
					&& (vLeft + px <= MapCam.getCamX() + DScreen.VIEWPORT_WIDTH)
					&& (vBottom + py >= MapCam.getCamY())
					&& (vTop + py <= MapCam.getCamY() + DScreen.VIEWPORT_HEIGHT);
		}
		return isCamera;
	}

	// 返回所存的数值。
	public boolean inCamera() {
		return this.isCamera;
	}

	public void setPxPy(int x, int y, byte action) {
		px = (short) x;
		py = (short) y;
		setAction(action);
	}

	// 获得碰撞的坐标。
	public int getCol_cLeft() {
		// The collision getters return absolute world coordinates: position plus the box offset
		// loaded at the last draw.
		return px + cLeft;
	}

	public int getCol_cTop() {
		return py + cTop;
	}

	public int getCol_cRight() {
		return px + cRight;
	}

	public int getCol_cBottom() {
		return py + cBottom;
	}

	public int getCol_aLeft() {
		return px + aLeft;
	}

	public int getCol_aTop() {
		return py + aTop;
	}

	public int getCol_aRight() {
		return px + aRight;
	}

	public int getCol_aBottom() {
		return py + aBottom;
	}

	public byte getDir() {
		return dir;
	}

	public void setDir(byte _dir) {
		dir = _dir;
	}

	public boolean isDir(byte _dir) {
		return dir == _dir;
	}

	// 获得NPC的ID
	public int getNpcId() {
		// -127 is returned for sprites that are neither hero nor NPC.
		return (this.isHero || this.isNpc) ? npcId: -127;
	}

	public byte getTriggerId() {
		return this.triggerId;
	}

	public byte getTriggerType() {
		return this.triggerType;
	}

	public byte getTriggerTaskId() {
		return this.triggerTaskId;
	}
	
	public void setTriggerTaskId(int index){
		// The value is cut to a byte, so only -128 to 127 keep their value.
		this.triggerTaskId = (byte) index;
	}
	// 获取宝箱的id
	public short getBoxId() {
		return isBox ? boxId : -127;
	}
	public short getLingQiId(){
		return isLingQi ? boxId : -127;
	}

	// 获得宝箱物品的类型
	public byte getBoxItemType() {
		return boxItemType;
	}

	// 获得宝箱物品的编号
	public byte getBoxItemId() {
		return boxItemId;
	}

	// 获得宝箱物品的数量
	public byte getBoxItemNum() {
		return boxItemNum;
	}

	// 获得战斗等级。
	public byte getFightLv() {
		return fightLevel;
	}

	// 获得跟踪者的状态。
	public int getTracker() {
		return tracker;
	}

	// 设置跟踪者状态。
	public void setTracker(byte state) {
		tracker = state;
	}

	public short getPx() {
		return px;
	}

	public void setPx(int x) {
		px = (short) x;
	}

	public short getPy() {
		return py;
	}

	public void setPy(int y) {
		py = (short) y;
	}

	// 返回帧。
	public byte getFrame() {
		return frame;
	}

	public void setFrame(byte newFrame) {
		frame = newFrame;
	}

	// 获得动画状态。
	public byte getAction() {
		return now_A;
	}

	public void setAction(byte newAction) {
		// Frame and loop counter restart, so the new action begins at its first entry and never
		// indexes past its end with a frame left over from the old action.
		frame = 0;
		circleFrame_order = 0;
		now_A = newAction;
	}

	// 判断动画。
	public boolean isAction(byte action) {
		return ((action == now_A));
	}

	// 移动位置。
	public void setVx(int delta) {
		px += delta;
	}

	public void setVy(int delta) {
		py += delta;
	}

	// 设置隐藏。
	public boolean isVisible() {
		return !isHide;
	}

	public void setVisible(boolean visible) {
		isHide = !visible;
	}

	public void setTalisman(boolean b) {
		istalisman = b;
	}

	public boolean isTalisman() {
		return istalisman;
	}

	// 循环动画。
	private void circleFrame() {
		// frame counts half-steps: each action entry is shown for two draws. An action of 3
		// entries runs frame 0 to 5 and wraps at 6. Because frame is a byte, this holds for
		// actions of up to 63 entries.
		frame++;
		if (frame >= actionData[now_A].length << 1)
			frame = 0;
	}

	/**
	 * Counts the times the animation is back at frame 0 while on camera, and returns true on the
	 * num-th one before starting over. For example, with num 2 it is true on every second loop.
	 */
	public boolean circleFrame_once_b(int num) {
		boolean b = false;
		if (isCamera && frame == 0) {
			circleFrame_order++;
			if (circleFrame_order >= num) {
				circleFrame_order = 0;
				b = true;
			}
		}
		return b;
	}

	// 画精灵，当前帧数、设置实现数据。
	public void drawSprite(Graphics g) {
		if (!CheckInCamera()) {
			return;
		}
		int i, j, x, y;
		if (now_A >= actionData.length) {
			System.out.println("now_A = " + now_A);
			System.out.println("ALength = " + actionData.length);
			System.out.println("画画数组越界了。。。。");
		}
		// frame >> 1 picks the action entry, whose unsigned value indexes frameData.
		i = Maths.getUnsignedByte(actionData[now_A][(frame >> 1)]);
		/********** 碰撞体数据 **********/
		aBottom = frameData[i][0][0];
		aLeft = frameData[i][0][1];
		aRight = frameData[i][0][2];
		aTop = frameData[i][0][3];
		cBottom = frameData[i][1][0];
		cLeft = frameData[i][1][1];
		cRight = frameData[i][1][2];
		cTop = frameData[i][1][3];
		// The first three entries of Resourse.Object always use this fixed second box, whatever
		// the frame says.
		if (this == Resourse.Object[0] || this == Resourse.Object[1]
				|| this == Resourse.Object[2]) {
			cBottom = 3;
			cLeft = -11;
			cRight = 15;
			cTop = -8;
		}
		/********** 画每一帧数据 **********/
		int len = frameData[i].length;
		// Records from index 2 on are image pieces: [0] is a row of mapData, [1] a transform code,
		// [2..3] the x offset and [4..5] the y offset. In mapData, [0] is the piece height, [1]
		// its width and [2..5] its clip position.
		for (j = 2; j < len; j++) {

			x = px + (short) Maths.getDoubltByte(frameData[i][j][2], frameData[i][j][3])
					- MapCam.getCamX();
			y = py
					+ (short) Maths.getDoubltByte(frameData[i][j][4], frameData[i][j][5])
					- MapCam.getCamY();
			// Codes 1 and 3 shift the piece up by its height, and codes 2 and 3 shift it left by
			// its width. For example, code 2 with width 16 and x offset 0 draws at px - 16 - camX.
			switch (frameData[i][j][1]) {
			case 0:
				flip = Sprite.TRANS_NONE;
				break;
			case 1:
				flip = Sprite.TRANS_MIRROR_ROT180;
				y -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]);
				break;
			case 2:
				flip = Sprite.TRANS_MIRROR;
				x -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]);
				break;
			case 3:
				flip = Sprite.TRANS_ROT180;
				x -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]);
				y -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]);
				break;
			}
			// isFlipX replaces the transform with a plain mirror but keeps the shift already
			// applied by the case.
			if (isFlipX) {
				flip = Sprite.TRANS_MIRROR;
			}
			Draw.DrawRegionOnScreen(
					g,
					Img,
					(short) Maths.getDoubltByte(mapData[frameData[i][j][0]][2], mapData[frameData[i][j][0]][3]),
					(short) Maths.getDoubltByte(mapData[frameData[i][j][0]][4], mapData[frameData[i][j][0]][5]),
					Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]),
					Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]), flip, x,
					y);
		}
		// The frame advances only after drawing. Sprites off camera return early, so their
		// animation stays still.
		circleFrame();
	}

	// UL的画法。
	public void drawSpriteUL(Graphics g) {
		// Same table lookup as drawSprite, but with no camera test, no subtraction of the camera
		// position and no frame advance. Offsets and clip positions here are single bytes.
		int i, j, x, y, len;
		i = Maths.getUnsignedByte(actionData[now_A][(frame >> 1)]);
		aBottom = frameData[i][0][0];
		aLeft = frameData[i][0][1];
		aRight = frameData[i][0][2];
		aTop = frameData[i][0][3];
		cBottom = frameData[i][1][0];
		cLeft = frameData[i][1][1];
		cRight = frameData[i][1][2];
		cTop = frameData[i][1][3];
		len = frameData[i].length;
		for (j = 2; j < len; j++) {
			x = px + frameData[i][j][2] ;
			y = py + frameData[i][j][3] ;
			switch (frameData[i][j][1]) {
			case 0:
				flip = Sprite.TRANS_NONE;
				break;
			case 1:
				flip = Sprite.TRANS_MIRROR_ROT180;
				y -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]);
				break;
			case 2:
				flip = Sprite.TRANS_MIRROR;
				x -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]);
				break;
			case 3:
				flip = Sprite.TRANS_ROT180;
				x -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]);
				y -= Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]);
				break;
			}
			Draw.DrawRegion(g, Img, Maths.getUnsignedByte(mapData[frameData[i][j][0]][2]),
					Maths.getUnsignedByte(mapData[frameData[i][j][0]][3]),
					Maths.getUnsignedByte(mapData[frameData[i][j][0]][1]),
					Maths.getUnsignedByte(mapData[frameData[i][j][0]][0]), flip, x, y);
		}
	}

	// 巡逻类。
	public void patrolEnemy() {
		// Axes with zero speed never move. With velocityX 2 and frequencyX 10, the counter passes
		// 10 on the 11th call, so the sprite moves 22 pixels before turning back.
		if (velocityX != 0) {
			patrolCountX++;
			setVx(velocityX);
			if (patrolCountX > frequencyX) {
				patrolCountX = 0;
				velocityX = (byte) -velocityX;
			}
		}
		if (velocityY != 0) {
			patrolCountY++;
			setVy(velocityY);
			if (patrolCountY > frequencyY) {
				patrolCountY = 0;
				velocityY = (byte) -velocityY;
			}
		}
	}

	// 重现敌人。
	public void reliveEnemy() {
		// Called once per tick while the enemy is waiting. The reset happens after more than
		// reliveTime * 16 calls.
		rT++;
		if (rT > reliveTime << 4) {
			resetEnemy();
		}
	}

	/**
	 * Restores the spawn position, speeds and counters and makes the enemy visible again.
	 */
	private void resetEnemy() {
		rT = 0;
		isHide = false;
		tracker = 0;
		setPx(resetX);
		setPy(resetY);
		velocityX = initvx;
		velocityY = initvy;
		patrolCountX = 0;
		patrolCountY = 0;
	}

	public void backPoint() {
		// Moves 2 pixels per call on each axis toward the reset point, then snaps back with
		// resetEnemy once both axes are within 1 pixel. For example, a distance of 5 goes 5, 3, 1,
		// and then the reset happens.
		if (getPx() > resetX) {
			setVx(-2);
		} else if (getPx() < resetX) {
			setVx(2);
		}
		if (getPy() > resetY) {
			setVy(-2);
		} else if (getPy() < resetY) {
			setVy(2);
		}
		if (Math.abs(getPx() - resetX) < 2 && Math.abs(getPy() - resetY) < 2) {
			resetEnemy();
		}
	}
}
