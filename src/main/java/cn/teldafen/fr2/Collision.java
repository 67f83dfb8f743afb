/*
 * Resolves the hero's movement against map tiles and other actors each step, detects enemy contact
 * that starts a fight, and reports touched triggers, NPCs and boxes. heroBarCollision is the entry
 * point for movement: when not flying, actors are checked first and can block the step; the map is
 * then checked by the Move*Trend methods. Blocking is done by rewriting the sprite's velocity so
 * the next move stops at an edge, often with a small sideways slide. The methods share the static
 * c_* box fields, which the caller must fill before a Move*Trend call reads them.
 */
package cn.teldafen.fr2;

public class Collision {
	/**
	 * Per-axis velocity given to an enemy chasing the hero.
	 */
	private static final byte enemySpeed = 3;

	/**
	 * Size of the sideways nudge used to slide a sprite around a corner, and the reach used when
	 * probing for an actor in that direction.
	 */
	private static final byte offsetSpeed = 2;

	/**
	 * The c_* fields are shared scratch space for two collision boxes (the moving sprite and
	 * another actor). Nested calls overwrite them, so each method reloads them before use instead
	 * of passing them as arguments.
	 */
	private static int c_bottom;

	private static int c_bottom2;

	private static int c_left;

	private static int c_left2;

	private static int c_right;

	private static int c_right2;

	private static int c_top;

	private static int c_top2;

	/**
	 * Last code from heroQuestCollision: -1 for nothing, otherwise a Data.IS_* value.
	 */
	private static int nowActor;

	/**
	 * Tile physics codes returned by MapCam.checkMapPysical. Codes 9 to 26 are doors, 0 and -2
	 * block every direction, and 1 to 8 block only the directions listed in the is*Bar switches.
	 */
	private static final byte PYSICAL_DOOR_1 = 9;

	private static final byte PYSICAL_DOOR_10 = 18;

	private static final byte PYSICAL_DOOR_11 = 19;

	private static final byte PYSICAL_DOOR_12 = 20;

	private static final byte PYSICAL_DOOR_13 = 21;

	private static final byte PYSICAL_DOOR_14 = 22;

	private static final byte PYSICAL_DOOR_15 = 23;

	private static final byte PYSICAL_DOOR_16 = 24;

	private static final byte PYSICAL_DOOR_17 = 25;

	private static final byte PYSICAL_DOOR_18 = 26;

	private static final byte PYSICAL_DOOR_2 = 10;

	private static final byte PYSICAL_DOOR_3 = 11;

	private static final byte PYSICAL_DOOR_4 = 12;

	private static final byte PYSICAL_DOOR_5 = 13;

	private static final byte PYSICAL_DOOR_6 = 14;

	private static final byte PYSICAL_DOOR_7 = 15;

	private static final byte PYSICAL_DOOR_8 = 16;

	private static final byte PYSICAL_DOOR_9 = 17;

	private static final byte PYSICAL_LEVEL_BAR = 0;

	private static final byte PYSICAL_LEVEL_DOWN = 3;

	private static final byte PYSICAL_LEVEL_DOWNRIGHT = 7;

	private static final byte PYSICAL_LEVEL_LEFT = 2;

	private static final byte PYSICAL_LEVEL_LEFTDOWN = 6;

	public static final byte PYSICAL_LEVEL_OUT = -2;

	private static final byte PYSICAL_LEVEL_RIGHT = 4;

	private static final byte PYSICAL_LEVEL_RIGHTUP = 8;

	private static final byte PYSICAL_LEVEL_UP = 1;

	private static final byte PYSICAL_LEVEL_UPLEFT = 5;

	public static boolean fightCollision(MySprite s) {
		// True on even frames, and only when the attack box has a nonzero width.
		return s.getFrame() % 2 == 0 && s.getCol_aLeft() != s.getCol_aRight();
	}

	public static boolean heroBarCollision(MySprite s, int speed) {
		// While flying, actors never block movement; they are only scanned for quest contacts, and
		// the map decides the rest.
		if (CGame.isHeroFly) {
			// Scans start at index 3, so entries 0 to 2 of Resourse.Object are never tested here
			// or in the other actor loops.
			for (int i = 3; i < Resourse.object_length; i++) {
				nowActor = heroQuestCollision(s, Resourse.Object[i]);
				if (nowActor != -1) {
					CGame.heroCollisionActor(i, nowActor);
				}
			}
		} else {
			if (collisionActor(s, s.getDir(), speed, false)) {
				return true;
			}
		}
		return collisionMap(s, speed);
	}

	public static boolean heroCollisionEnemy(MySprite h) {
		boolean result = false;
		int i = 3;
		while (i < Resourse.object_length) {
			// Stops at the first enemy that starts a fight. Enemies after it are not updated on
			// that call.
			if (enemyCollision(h, Resourse.Object[i])) {
				result = true;
				break;
			} else {
				i++;
			}
		}
		return result;
	}

	private static boolean enemyCollision(MySprite h, MySprite s) {
		boolean result = false;
		if (s.isEnemy) {
			if (!s.isVisible()) {
				// A hidden enemy is revived rather than tested for contact.
				s.reliveEnemy();
			} else {
				if (CGame.isHeroFly) {
					//飞行途中怪物
					s.patrolEnemy();
				} else {
					// Outer test: the enemy's a-box against the hero's c-box. A hit only makes the
					// enemy chase. The fight starts only when the inner c-box against a-box test
					// also passes.
					if ((s.getCol_aLeft() < h.getCol_cRight())
							&& (s.getCol_aTop() < h.getCol_cBottom())
							&& (s.getCol_aRight() > h.getCol_cLeft())
							&& (s.getCol_aBottom() > h.getCol_cTop())) {
						// Each axis steers toward the hero independently. For example, enemy px
						// 100 and hero px 80 gives vx -3. Equal coordinates leave that velocity
						// unchanged.
						if (s.getPx() > h.getPx()) {
							s.setVx(-enemySpeed);
		
						} else if (s.getPx() < h.getPx()) {
							s.setVx(enemySpeed);
		
						}
						if (s.getPy() > h.getPy()) {
							s.setVy(-enemySpeed);
		
						} else if (s.getPy() < h.getPy()) {
							s.setVy(enemySpeed);
		
						}
						// Tracker -1 marks a chasing enemy. Once it loses contact, the switch
						// below sends it back with backPoint instead of patrolling.
						s.setTracker((byte) -1);
						if ((s.getCol_cLeft() < h.getCol_aRight())
								&& (s.getCol_cTop() < h.getCol_aBottom())
								&& (s.getCol_cRight() > h.getCol_aLeft())
								&& (s.getCol_cBottom() > h.getCol_aTop())) {
							if (CGame.isHeroFly) {
								//飞行途中怪物
								s.patrolEnemy();
							} else {
								// The fight level is read from the enemy before it is hidden.
								// Hiding it lets the next pass through enemyCollision revive it.
								FightingGame.f_Lv = s.getFightLv();
								s.setVisible(false);
								CGame.isFightingLoop = true;
								CGame.openShutter(Data.GS_GAME_LOAD);
								result = true;
							}
						}
						return result;
					}else{
						switch (s.getTracker()) {
						case -1:
							s.backPoint();
							break;
						case 0:
							s.patrolEnemy();
							break;
						}
					}
					
				}
			}
		}
		return result;
	}
	
	private static boolean visTirggerCollision(MySprite h, MySprite s) {
		boolean result = false;
		if (s.isVisible()){
			if ((s.getCol_aLeft() < h.getCol_cRight())
					&& (s.getCol_aTop() < h.getCol_cBottom())
					&& (s.getCol_aRight() > h.getCol_cLeft())
					&& (s.getCol_aBottom() > h.getCol_cTop())) {	
				switch (s.getTriggerType()) {
				case 0:
					if (CGame.isHeroFly) {
						return result;
					}
					break;
				}
				if (CGame.isTriggerOpen(s.getTriggerId())) {
					Script.checkTrigger(s.getTriggerId());
				}
				result = true;
			} else {
				s.patrolEnemy();
			}
		}
		return result;
	}
	
	public static int heroQuestCollision(MySprite h, MySprite s) {
		int result = -1;
		// Enemies, the hero and buildings are skipped. Triggers are tested even when off camera.
		if ((s.inCamera() || s.isTrigger)
				&& !s.isEnemy && !s.isHero && !s.isBuild) {
			// A zero-width a-box marks an actor with no contact area.
			if (s.getCol_aLeft() != s.getCol_aRight()) {
				if ((s.getCol_aLeft() < h.getCol_cRight())
						&& (s.getCol_aTop() < h.getCol_cBottom())
						&& (s.getCol_aRight() > h.getCol_cLeft())
						&& (s.getCol_aBottom() > h.getCol_cTop())) {
					if (s.isTrigger) {
						// Trigger type 0 does not fire while the hero is flying.
						switch (s.getTriggerType()) {
						case 0:
							if (CGame.isHeroFly) {
								return result;
							}
							break;
						}
						// A trigger fires only once the current task id has reached the trigger's
						// task id, and only while CGame reports it open.
						if (CGame.getNowTaskId() >= s.getTriggerTaskId()) {
							if (CGame.isTriggerOpen(s.getTriggerId())) {
								result = Data.IS_TRIGGER;
							}
		
						}
					} else if (s.isLingQi && s.isVisible()) {
						// Spirit pickups are handled here and hidden on contact. The method still
						// returns -1 for them, so the caller gets no actor code.
						Draw.heroLQAdd(Maths.Rand(7, 12), Resourse.LingQiObject, s);
						Midlet.s_game.initLingQi(3);
						CGame.setLingQipen(s.getLingQiId());
						s.setVisible(false);
					} else {
						if (s.isNpc) {
							result = Data.IS_NPC;
						} else if (s.isBox) {
							result = Data.IS_BOX;
						}
					}
				}
			}
		}
		return result;
	}

	public static boolean heroFallCollision(MySprite s) {
		boolean result = true;
		int i = 3;
		while (i < Resourse.object_length) {
			// Any overlapping solid actor counts as ground, and the tile check is skipped.
			if (collisionFallActor(s, Resourse.Object[i])) {
				return result;
			} else {
				i++;
			}
		}
		// Tests the tile under the sprite's centre. Only codes 0 and -2 count as support;
		// directional bars do not.
		if (!isBar(MapCam.checkMapPysical(s.getPx() / 16, s.getPy() / 16))) {
			result = false;
		}
		return result;
	}

	private static boolean collisionFallActor(MySprite h, MySprite s) {
		boolean result = false;
		// Off-camera actors, enemies and triggers never block movement.
		if (!s.inCamera() || s.isEnemy || s.isTrigger) {
			return result;
		} else {
			c_left = h.getCol_cLeft();
			c_top = h.getCol_cTop();
			c_right = h.getCol_cRight();
			c_bottom = h.getCol_cBottom();
			c_left2 = s.getCol_cLeft();
			c_top2 = s.getCol_cTop();
			c_right2 = s.getCol_cRight();
			c_bottom2 = s.getCol_cBottom();
			if ((c_left2 != c_right2) && (c_left2 < c_right)
					&& (c_top2 < c_bottom) && (c_right2 > c_left)
					&& (c_bottom2 > c_top)) {
				result = true;
			}
		}
		return result;
	}

	private static boolean collisionActor(MySprite s, byte dir, int speed,
			boolean isMap) {
		// For each actor, quest contact is reported before the blocking test. The scan stops at
		// the first blocking actor, so actors after it get no contact report on that call.
		boolean result = false;
		int i = 3;
		while (i < Resourse.object_length) {
			nowActor = heroQuestCollision(s, Resourse.Object[i]);
			if (nowActor != -1) {
				CGame.heroCollisionActor(i, nowActor);
			}
			if (collisionActor(s, Resourse.Object[i], dir, speed, isMap, i)) {
				result = true;
				break;
			} else {
				i++;
			}
		}
		return result;
	}

	private static boolean collisionActor(MySprite h, MySprite s, byte dir,
			int speed, boolean isMap, int sID) {
		boolean result = false;
		if (!s.inCamera() || s.isEnemy || s.isTrigger) {
			return result;
		} else {
			c_left = h.getCol_cLeft();
			c_top = h.getCol_cTop();
			c_right = h.getCol_cRight();
			c_bottom = h.getCol_cBottom();
			c_left2 = s.getCol_cLeft();
			c_top2 = s.getCol_cTop();
			c_right2 = s.getCol_cRight();
			c_bottom2 = s.getCol_cBottom();
			// A zero-width c-box means the actor has no solid area.
			if (c_left2 != c_right2) {
				switch (dir) {
				case Data.DIR_UP:
					// The actor blocks only when the map tiles at the hero's edges, on the actor's
					// near side, do not already block that direction, so the map handles that
					// case.
					if (!isUpBar(MapCam
							.checkMapPysical(c_left / 16, c_bottom2 / 16))) {
						if (!isUpBar(MapCam.checkMapPysical(c_right / 16,
								c_bottom2 / 16))) {
							// The gap between the hero's top and the actor's bottom must be under
							// speed, and the boxes must overlap on the other axis. The snap keeps
							// the py-to-box offset. For example, actor bottom 100, hero top 103
							// and py 120 give py 118, which puts the hero's top at 101.
							if (((c_top - c_bottom2) < speed)
									&& (c_left2 < c_right)
									&& (c_top2 < c_bottom)
									&& (c_right2 > c_left)) {
								h.setPy(c_bottom2 + (h.getPy() - c_top) + 1);
								// isMap is true for the probes made by the offset and Move*Trend
								// methods. This stops a probe from starting another slide, which
								// would recurse.
								if (!isMap) {
									offsetPx(h, s);
								}
								result = true;
							}
						}
					}
					break;
				case Data.DIR_DOWN:
					if (!isDownBar(MapCam
							.checkMapPysical(c_left / 16, c_top2 / 16))) {
						if (!isDownBar(MapCam.checkMapPysical(c_right / 16,
								c_top2 / 16))) {
							if (((c_top2 - c_bottom) < speed)
									&& (c_left2 < c_right)
									&& (c_right2 > c_left)
									&& (c_bottom2 > c_top)) {
								// Mirror of the up case: the hero's bottom ends one pixel above
								// the actor's top.
								h.setPy(c_top2 + (h.getPy() - c_bottom) - 1);
								if (!isMap) {
									offsetPx(h, s);
								}
								result = true;
							}
						}
					}
					break;
				case Data.DIR_LEFT:
					if (!isLeftBar(MapCam.checkMapPysical(c_right2 / 16,
							c_top / 16))) {
						if (!isLeftBar(MapCam.checkMapPysical(c_right2 / 16,
								c_bottom / 16))) {
							if (((c_left - c_right2) < speed)
									&& (c_left2 < c_right)
									&& (c_top2 < c_bottom)
									&& (c_bottom2 > c_top)) {
								// The hero's left edge ends one pixel right of the actor's right
								// edge. A horizontal block slides vertically through offsetPy.
								h.setPx(c_right2 + (h.getPx() - c_left) + 1);
								if (!isMap) {
									offsetPy(h, s);
								}
								result = true;
							}
						}
					}
					break;
				case Data.DIR_RIGHT:
					if (!isRightBar(MapCam.checkMapPysical(c_left2 / 16,
							c_top / 16))) {
						if (!isRightBar(MapCam.checkMapPysical(c_left2 / 16,
								c_bottom / 16))) {
							if (((c_left2 - c_right) < speed)
									&& (c_top2 < c_bottom)
									&& (c_right2 > c_left)
									&& (c_bottom2 > c_top)) {
								// The hero's right edge ends one pixel left of the actor's left
								// edge.
								h.setPx(c_left2 + (h.getPx() - c_right) - 1);
								if (!isMap) {
									offsetPy(h, s);
								}
								result = true;
							}
						}
					}
					break;
				}
			}
		}
		return result;
	}

	private static void offsetPx(MySprite h, MySprite s) {
		// Reloads the hero's box after the caller moved py, because collisionActor and the
		// Move*Trend methods read c_*.
		c_left = h.getCol_cLeft();
		c_top = h.getCol_cTop();
		c_right = h.getCol_cRight();
		c_bottom = h.getCol_cBottom();
		// Slides toward whichever side of the actor the hero's centre lies on. It nudges by 2 only
		// if neither an actor nor the map blocks that way.
		if (h.getPx() > s.getPx()) {
			if (!collisionActor(h, Data.DIR_RIGHT, offsetSpeed, true)) {
				if (!MoveRightTrend(h, offsetSpeed)) {
					h.setVx(offsetSpeed);
				}
				
			}
		} else if (!collisionActor(h, Data.DIR_LEFT, offsetSpeed, true)) {
			if (!MoveLeftTrend(h, offsetSpeed)) {
				h.setVx(-offsetSpeed);
			}
			
		}
		return;
	}

	private static void offsetPy(MySprite h, MySprite s) {
		c_left = h.getCol_cLeft();
		c_top = h.getCol_cTop();
		c_right = h.getCol_cRight();
		c_bottom = h.getCol_cBottom();
		// Vertical counterpart of offsetPx, used after a left or right block.
		if (h.getPy() > s.getPy()) {
			if (!collisionActor(h, Data.DIR_DOWN, offsetSpeed, true)) {
				if (!MoveDownTrend(h, offsetSpeed)) {
					h.setVy(offsetSpeed);
				}
				
			}
		} else if (!collisionActor(h, Data.DIR_UP, offsetSpeed, true)) {
			if (!MoveUpTrend(h, offsetSpeed)) {
				h.setVy(-offsetSpeed);
			}
			
		}
		return;
	}

	private static boolean collisionMap(MySprite s, int speed) {
		boolean result = false;
		// Off-camera sprites are never blocked by the map. A direction other than the four
		// cardinal ones also returns false.
		if (s.inCamera()) {

			c_left = s.getCol_cLeft();
			c_top = s.getCol_cTop();
			c_right = s.getCol_cRight();
			c_bottom = s.getCol_cBottom();
			switch (s.getDir()) {
			case Data.DIR_UP:
				result = MoveUpTrend(s, speed);
				break;
			case Data.DIR_DOWN:
				result = MoveDownTrend(s, speed);
				break;
			case Data.DIR_LEFT:
				result = MoveLeftTrend(s, speed);
				break;
			case Data.DIR_RIGHT:
				result = MoveRightTrend(s, speed);
				break;
			}
			return result;
		}
		return result;
	}

	private static boolean MoveUpTrend(MySprite s, int speed) {
		int tile_c_left;
		int tile_c_right;
		// Tiles are 16 pixels. The column comes from the sprite's centre px, and the row from its
		// top edge.
		int tile_x = s.getPx() / 16;
		int tile_y = c_top / 16;
		// off_y is the move that puts the top one pixel inside its current row. For example, c_top
		// 35 gives row 2 and off_y -2. With speed 4, -2 > -4, so the tile above is examined.
		int off_y = (tile_y * 16) - c_top + 1;
		if (off_y > -speed) {
			byte p = MapCam.checkMapPysical(tile_x, tile_y - 1);
			// A door stops the step at the edge and hands the tile code to the scene script.
			if (isDoor(p)) {
				s.setVy(off_y);
				Script.checkSceneDoor(p);
				return true;
			} else if (CGame.isHeroFly) {
				if (isOut(p)) {
					//飞行时越界
					s.setVy(off_y);
					return true;
				} else {
					return false;
				}
			} else if (isUpBar(p)) {
				s.setVy(off_y);
				// After stopping, the sprite slides 2 pixels right if the side and diagonal tiles
				// are open; otherwise it tries left. If both are closed it just stops. Either way
				// the method returns true.
				if (!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y))) {
					if (!isUpBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
						
						if (!collisionActor(s, Data.DIR_RIGHT, offsetSpeed, true)) {
							s.setVx(offsetSpeed);
						}
						return true;
					}
				}
				if (!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y))) {
					if (!isUpBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1))) {
						if (!collisionActor(s, Data.DIR_LEFT, offsetSpeed, true)) {
							s.setVx(-offsetSpeed);
						}
						return true;
					}
				}
				return true;
			} else {
				tile_c_left = c_left / 16;
				tile_c_right = c_right / 16;
				// The box straddles two columns while the tile above the centre is open. If the
				// neighbouring column is blocked above, the box is pulled back into the centre
				// column. For example, tile_x 3 and c_right 66 give vx -3, so the right edge ends
				// at 63.
				if (tile_c_left != tile_c_right) {
					if (tile_x == tile_c_left) {
						if (isUpBar(MapCam.checkMapPysical((tile_x + 1),
								tile_y - 1))) {
							s.setVy(off_y);
							s.setVx((((tile_x + 1) * 16) - c_right) - 1);
							collisionActor(s, Data.DIR_LEFT,
									offsetSpeed, true);
							return true;
						}
					} else if (isUpBar(MapCam.checkMapPysical(
							(tile_x - 1), (tile_y - 1)))) {
						s.setVy(off_y);
						s.setVx(((tile_x * 16) - c_left) + 1);
						collisionActor(s, Data.DIR_RIGHT, offsetSpeed,
								true);
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean MoveDownTrend(MySprite s, int speed) {
		int tile_c_left;
		int tile_c_right;
		int tile_x = s.getPx() / 16;
		int tile_y = c_bottom / 16;
		// The bottom stops 5 pixels short of the next row. For example, c_bottom 40 gives row 2
		// and off_y 48-40-5 = 3. That is under speed 4, so the tile in row 3 is examined.
		int off_y = ((tile_y + 1) * 16) - c_bottom - 5;
		if (off_y < speed) {
			byte p = MapCam.checkMapPysical(tile_x, tile_y + 1);
			if (isDoor(p)) {
				s.setVy(off_y);
				Script.checkSceneDoor(p);
				return true;
			} else if (CGame.isHeroFly) {
				if (isOut(p)) {
					s.setVy(off_y);
					return true;
				} else {
					return false;
				}
			} else if (isDownBar(p)) {
				s.setVy(off_y);
				// Same slide-or-stop handling as MoveUpTrend, using down-blocking codes.
				if (!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y))) {
					if (!isDownBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
						if (!collisionActor(s, Data.DIR_RIGHT, offsetSpeed, true)) {
							s.setVx(offsetSpeed);
						}
						return true;
					}
				}
				if (!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y))) {
					if (!isDownBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1))) {
						if (!collisionActor(s, Data.DIR_LEFT, offsetSpeed, true)) {
							s.setVx(-offsetSpeed);
						}
						return true;
					}
				}
				return true;
			} else {
				tile_c_left = (c_left) / 16;
				tile_c_right = (c_right) / 16;
				// A box straddling columns is pulled back into the centre column when the
				// neighbouring column below is blocked.
				if (tile_c_left != tile_c_right) {
					if (tile_x == tile_c_left) {
						if (isDownBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
							s.setVy(off_y);
							s.setVx((((tile_x + 1) * 16) - c_right) - 1);
							collisionActor(s, Data.DIR_LEFT,
									offsetSpeed, true);
							return true;
						}
					} else if (isDownBar(MapCam.checkMapPysical(
							tile_x - 1, tile_y + 1))) {
						s.setVy(off_y);
						s.setVx(((tile_x * 16) - c_left) + 1);
						collisionActor(s, Data.DIR_RIGHT, offsetSpeed, true);
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean MoveLeftTrend(MySprite s, int speed) {
		int tile_c_top;
		int tile_c_bottom;
		int tile_x = c_left / 16;
		int tile_y = s.getPy() / 16;
		// The left edge may sit 4 pixels inside its column. For example, c_left 50 gives column 3
		// and off_x 2, so off_x is positive and pushes right. The test off_x > -speed then always
		// passes.
		int off_x = (tile_x * 16) - c_left + 4;
		if (off_x > -speed) {
			byte p = MapCam.checkMapPysical(tile_x - 1, tile_y);
			if (isDoor(p)) {
				s.setVx(off_x);
				Script.checkSceneDoor(p);
				return true;
			} else if (CGame.isHeroFly) {
				if (isOut(p)) {
					s.setVx(off_x);
					return true;
				} else {
					return false;
				}
			} else if (isLeftBar(p)) {
				s.setVx(off_x);
				// After stopping, the sprite tries to slide down first and then up, checking the
				// tiles diagonal to and beside it.
				if (!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1))) {
					if (!isDownBar(MapCam.checkMapPysical(tile_x, tile_y + 1))) {
						if (!collisionActor(s, Data.DIR_DOWN, offsetSpeed, true)) {
							s.setVy(offsetSpeed);
						}
						return true;
					}
				}
				if (!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1))) {
					if (!isUpBar(MapCam.checkMapPysical(tile_x, tile_y - 1))) {
						if (!collisionActor(s, Data.DIR_UP, offsetSpeed, true)) {
							s.setVy(-offsetSpeed);
						}
						return true;
					}
				}
				return true;
			} else {
				tile_c_top = c_top / 16;
				tile_c_bottom = c_bottom / 16;
				// A box straddling two rows is pulled back into the centre row when the
				// neighbouring row to the left is blocked.
				if (tile_c_top != tile_c_bottom) {
					if (tile_y == tile_c_top) {
						if (isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1))) {
							s.setVx(off_x);
							s.setVy((((tile_y + 1) * 16) - c_bottom) - 1);
							collisionActor(s, Data.DIR_UP, offsetSpeed, true);
							return true;
						}
					} else if (isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1))) {
						s.setVx(off_x);
						s.setVy(((tile_y * 16) - c_top) + 1);
						collisionActor(s, Data.DIR_DOWN, offsetSpeed, true);
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean MoveRightTrend(MySprite s, int speed) {
		int tile_c_top;
		int tile_c_bottom;
		// Subtracting 5 lets the right edge run up to 4 pixels past a column boundary and still
		// count as the earlier column. For example, c_right 82 gives column 4 and off_x -3, which
		// pulls the edge back to 79. c_right 70 gives off_x 9, which is not under speed 4, so
		// nothing is checked.
		int tile_x = (c_right - 5) / (16);
		int tile_y = s.getPy() / (16);
		int off_x = (tile_x + 1) * 16 - c_right - 1;
		if (off_x < speed) {
			byte p = MapCam.checkMapPysical(tile_x + 1, tile_y);
			if (isDoor(p)) {
				s.setVx(off_x);
				Script.checkSceneDoor(p);
				return true;
			} else if (CGame.isHeroFly) {
				if (isOut(p)) {
					s.setVx(off_x);
					return true;
				} else {
					return false;
				}
			} else if (isRightBar(p)) {
				s.setVx(off_x);
				// Same down-then-up slide attempt as MoveLeftTrend, mirrored for the right side.
				if (!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
					if (!isDownBar(MapCam.checkMapPysical(tile_x, tile_y + 1))) {
						if (!collisionActor(s, Data.DIR_DOWN, offsetSpeed, true)) {
							s.setVy(offsetSpeed);
						}
						return true;
					}
				}
				if (!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
					if (!isUpBar(MapCam.checkMapPysical(tile_x, tile_y - 1))) {
						if (!collisionActor(s, Data.DIR_UP, offsetSpeed, true)) {
							s.setVy(-offsetSpeed);
						}
						return true;
					}
				}
				return true;
			} else {
				tile_c_top = c_top / 16;
				tile_c_bottom = c_bottom / 16;
				// A box straddling two rows is pulled back into the centre row when the
				// neighbouring row to the right is blocked.
				if (tile_c_top != tile_c_bottom) {
					if (tile_y == tile_c_top) {
						if (isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
							s.setVx(off_x);
							s.setVy((((tile_y + 1) * 16) - c_bottom) - 1);
							collisionActor(s, Data.DIR_UP, offsetSpeed, true);
							return true;
						}
					} else if (isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
						s.setVx(off_x);
						s.setVy(((tile_y * 16) - c_top) + 1);
						collisionActor(s, Data.DIR_DOWN, offsetSpeed, true);
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean isDoor(byte p) {
		// Every code from 9 upward counts as a door, so codes above 26 do too.
		if (p >= PYSICAL_DOOR_1) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isBar(byte p) {
		// Matches exactly 0 or -2, while isOut also accepts codes below -2.
		if (p == PYSICAL_LEVEL_BAR || p == PYSICAL_LEVEL_OUT) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isOut(byte p) {
		if (p <= PYSICAL_LEVEL_OUT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Codes that stop upward movement into a tile.
	 */
	private static boolean isUpBar(byte p) {
		boolean result = false;
		switch (p) {
		case PYSICAL_LEVEL_BAR:
		case PYSICAL_LEVEL_DOWN:
		case PYSICAL_LEVEL_LEFTDOWN:
		case PYSICAL_LEVEL_DOWNRIGHT:
		case PYSICAL_LEVEL_OUT:
			result = true;
			break;
		}
		return result;

	}
	
	/**
	 * Codes that stop downward movement into a tile.
	 */
	private static boolean isDownBar(byte p) {
		boolean result = false;
		switch (p) {
		case PYSICAL_LEVEL_BAR:
		case PYSICAL_LEVEL_UP:
		case PYSICAL_LEVEL_UPLEFT:
		case PYSICAL_LEVEL_RIGHTUP:
		case PYSICAL_LEVEL_OUT:
			result = true;
			break;
		}
		return result;

	}
	
	/**
	 * Codes that stop leftward movement into a tile.
	 */
	private static boolean isLeftBar(byte p) {
		boolean result = false;
		switch (p) {
		case PYSICAL_LEVEL_BAR:
		case PYSICAL_LEVEL_RIGHT:
		case PYSICAL_LEVEL_DOWNRIGHT:
		case PYSICAL_LEVEL_RIGHTUP:
		case PYSICAL_LEVEL_OUT:
			result = true;
			break;
		}
		return result;

	}
	
	/**
	 * Codes that stop rightward movement into a tile.
	 */
	private static boolean isRightBar(byte p) {
		boolean result = false;
		switch (p) {
		case PYSICAL_LEVEL_BAR:
		case PYSICAL_LEVEL_LEFT:
		case PYSICAL_LEVEL_UPLEFT:
		case PYSICAL_LEVEL_LEFTDOWN:
		case PYSICAL_LEVEL_OUT:
			result = true;
			break;
		}
		return result;

	}
	
}
