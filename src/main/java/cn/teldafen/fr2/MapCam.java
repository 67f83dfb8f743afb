/*
 * Keeps a tile map, its physical layer and a scrolling camera as static state, and draws the
 * visible part of the map through an off-screen buffer that is reused like a ring in both axes.
 * loadMap reads the tile images and the map file, then sizes the buffer and sets the camera
 * limits, so it must run before DrawMapFast or checkMapPysical give useful results. The camera
 * setters clamp to those limits. DrawMapFast turns the camera into a tile range and paints only
 * newly exposed tile strips into the buffer through DrawMapPart, unless a full redraw is flagged.
 * It then copies the buffer to the screen in up to four pieces.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

// 专用映射结构体
// 地图坐标和屏幕坐标映射的效率是非常重要的，经常用于取得
// 各种数据信息。
public class MapCam
{
	// TILES:
	private static final byte TILE_BYTES = 2;
	/**
	 * Each cell byte packs a tile index in its low six bits, a horizontal flip in bit 7 and a
	 * vertical flip in bit 6; a whole byte equal to NULL_TILE marks an empty cell.
	 */
	private static final int TILE_ID_MASK = 63; // 0x3f
	private static final int NULL_TILE = 63;
	private static final int FLIP_X_MASK = 128; // 0x80
	private static final int FLIP_Y_MASK = 64; // 0x40

	private static byte s_tileWidth;
	private static byte s_tileHeight;
	public static String MapPng = "";
	public static String MapCoverPng = "";
	public static int MapHy = 0;
	private static byte s_tileBits;
	private static Image s_imgTilekit;
	private static byte s_tilekitWidth;
	public static Image s_imgTilekit2;
	private static byte s_tilekit2Width;
	// MAPS:
	private static byte[] visualMapData;
	/**
	 * phyMapData holds one byte per cell in row-major order for checkMapPysical, while
	 * visualMapData holds two bytes per cell: the base-layer tile, then the cover-layer tile.
	 */
	private static byte[] phyMapData;

	/**
	 * Ring buffer size in pixels, set only when the buffer is first created.
	 */
	private static int s_bgBufferWidth;
	private static int s_bgBufferHeight;

	private static Image s_imgBgBuffer;
	private static Graphics s_gBgBuffer;

	private static int s_mapWidth;
	private static int s_mapHeight;

	// CAMERA:
	private static int s_camX;
	private static int s_camY;
	private static int s_minCamX;
	private static int s_minCamY;
	private static int m_view_width;
	private static int m_view_height;

	private static int s_maxCamX;
	private static int s_maxCamY;
	/**
	 * Set to 1 on an axis where the map is no larger than the screen, so DrawMapFast paints the
	 * margins around the centred map.
	 */
	private static int m_map_offsetx;
	private static int m_map_offsety;
	//	INTERNAL VARIABLES
	private static int s_prevX0, s_prevX1, s_prevY0, s_prevY1;

	/**
	 * When true, the next DrawMapFast repaints every visible tile instead of only the strips the
	 * camera moved onto, and clears the flag there.
	 */
	public static boolean s_ifUpdateBg;

	/**
	 * Returns the physical byte of a cell, or -2 when the cell is outside the map; any exception,
	 * such as no map being loaded, also leaves the -2 it started with.
	 */
	public static byte checkMapPysical(int tile_x, int tile_y)
	{
		byte data = -2;
		try
		{
			if (tile_x >= 0 && tile_x <= s_mapWidth - 1 && tile_y >= 0 && tile_y <= s_mapHeight - 1)
			{
				// Row-major: cell (3, 2) on a 20-wide map is index 2*20+3 = 43.
				data = phyMapData[s_mapWidth * tile_y + tile_x];
			}
			else
			{
				data = -2;
			}
		}
		catch (Exception e)
		{
		}
		return data;
	}

	//	LOAD MAP DATA & SET UP CAMERA
	public static void loadMap()
	{
		try
		{
			// When both names match, one image serves both layers and is loaded only once.
			if(!MapCoverPng.equals(MapPng))
			{
				s_imgTilekit=Resourse.createImage(Data.MAPPATH + MapPng);
				s_imgTilekit2 = Resourse.createImage(Data.MAPPATH + MapCoverPng);
			}
			else
			{
				s_imgTilekit=s_imgTilekit2=Resourse.createImage(Data.MAPPATH + MapPng);
			}
			// The map file is two signed bytes for width and height, then width*height*2 tile
			// bytes, then width*height physical bytes, read in that order.
			DataInputStream dis = new DataInputStream(Util.getInputStream(Data.MAPPATH + MapHy + ".hy"));
			s_mapWidth = dis.readByte();
			s_mapHeight = dis.readByte();
			s_tileWidth = DScreen.TILE_WIDTH;
			s_tileHeight = DScreen.TILE_HEIGHT;
			s_tileBits = DScreen.TILE_BITS;
			// Tiles per row in each sheet, which DrawMapPart uses to turn a tile index into a
			// source position.
			s_tilekitWidth = (byte)(s_imgTilekit.getWidth()/s_tileBits);
			s_tilekit2Width = (byte)(s_imgTilekit2.getWidth()/s_tileBits);
			visualMapData = new byte[s_mapWidth * s_mapHeight * TILE_BYTES];
			phyMapData = new byte[s_mapWidth * s_mapHeight];
			dis.readFully(visualMapData);
			dis.readFully(phyMapData);
			dis.close();
		}
		catch (Exception e)
		{
		}
		// These run even when loading threw, using whatever sizes and images were set before the
		// failure.
		MapCam.InitializeBgBuffer();
		MapCam.InitializeCamera();
	}

	public static void freeMap()
	{
		s_imgTilekit = null;
		s_imgTilekit2=null;
		visualMapData = null;
		phyMapData = null;
	}
	private static byte[] BGColor = {1,2,3,5,6,8,33};

	/**
	 * True when the world index is one of the BGColor entries, which picks the sky colour over
	 * black for the buffer.
	 */
	private static boolean isBlue(int index)
	{
		for (int i = 0; i < BGColor.length; i++)
		{
			if (index == BGColor[i])
				return true;

		}
		return false;
	}

	public static void InitializeBgBuffer()
	{
		if (s_imgBgBuffer != null)
		{
			// The chosen colour stays set on s_gBgBuffer. DrawMapPart fills empty base tiles
			// without picking a colour, so it uses this one too. Once the buffer exists it is only
			// cleared and keeps its first size.
			if (isBlue(CGame.nowWorldIndex))
			{
				s_gBgBuffer.setColor(Data.COLOR_BG_SKY);

			}
			else
			{
				s_gBgBuffer.setColor(Data.COLOR_BLACK);
			}
			s_gBgBuffer.fillRect(0, 0, s_bgBufferWidth, s_bgBufferHeight);
			s_ifUpdateBg = true;
		}
		else
		{
			// The buffer is the viewport rounded up to whole tiles plus one spare tile, so a view
			// that starts part-way into a tile still fits. For example, a 320 viewport with
			// 24-pixel tiles gives 320+24+16 = 360, fifteen tiles.
			s_bgBufferWidth = DScreen.VIEWPORT_WIDTH + s_tileWidth;
			s_bgBufferWidth += (DScreen.VIEWPORT_WIDTH % s_tileWidth == 0) ? 0 : (s_tileWidth - (DScreen.VIEWPORT_WIDTH % s_tileWidth));
			s_bgBufferHeight = DScreen.VIEWPORT_HEIGHT + s_tileHeight;
			s_bgBufferHeight += (DScreen.VIEWPORT_HEIGHT % s_tileHeight == 0) ? 0 : (s_tileHeight - (DScreen.VIEWPORT_HEIGHT % s_tileHeight));
			s_imgBgBuffer = Image.createImage(s_bgBufferWidth, s_bgBufferHeight);
			s_gBgBuffer = s_imgBgBuffer.getGraphics();
			if (isBlue(CGame.nowWorldIndex))
			{
				s_gBgBuffer.setColor(Data.COLOR_BG_SKY);
			}
			else
			{
				s_gBgBuffer.setColor(Data.COLOR_BLACK);
			}
			s_gBgBuffer.fillRect(0, 0, s_bgBufferWidth, s_bgBufferHeight);
			s_ifUpdateBg = true;
		}
	}

	/**
	 * After this, InitializeBgBuffer allocates a new buffer instead of clearing the old one.
	 */
	public static void freeBgBuffer()
	{
		s_gBgBuffer = null;
		s_imgBgBuffer = null;
		s_ifUpdateBg = false;
	}

	public static void DrawMapFast(Graphics g, int camX, int camY)
	{
		// Visible tile range, both ends inclusive; with s_tileBits 16 and a view 240 wide, camX 20
		// gives columns 1 to 16.
		int currX0 = camX / s_tileBits;
		int currY0 = camY / s_tileBits;
		int currX1 = (m_view_width + camX) / s_tileBits;
		int currY1 = (m_view_height + camY) / s_tileBits;

		//
		// Redraw the whole buffer when requested; otherwise only the tile
		// columns and rows that came into view since the last frame.
		//
		if (s_ifUpdateBg)
		{
			s_ifUpdateBg = false;
			DrawMapPart(currX0, currY0, currX1, currY1);
			s_prevX0 = currX0;
			s_prevY0 = currY0;
			s_prevX1 = currX1;
			s_prevY1 = currY1;
		}
		else
		{
			int start,end;
			// Left or right columns?
			if (s_prevX0 != currX0 || s_prevX1 != currX1)
			{
				// Moving right draws from after the old right edge to the new one; moving left
				// draws from the new left edge to before the old one. Columns 0–15 becoming 1–16
				// draws only column 16, which lands in column 0's slot when the buffer is 256
				// wide.
				start = (s_prevX0 < currX0 || s_prevX1 < currX1) ? (s_prevX1+1) : currX0;
				end = (s_prevX0 < currX0 || s_prevX1 < currX1) ? currX1 : s_prevX0-1;
				DrawMapPart(start, currY0, end, currY1);

				// Update state:
				s_prevX0 = currX0;
				s_prevX1 = currX1;
			}
			// Top or bottom rows?
			if (s_prevY0 != currY0 || s_prevY1 != currY1)
			{
				// Rows follow the same rule across the updated column range, so a diagonal move
				// also fills the new corner.
				start = (s_prevY0 < currY0 || s_prevY1 < currY1) ? (s_prevY1+1) : currY0;
				end = (s_prevY0 < currY0 || s_prevY1 < currY1) ? currY1 : s_prevY0-1;
				DrawMapPart(currX0, start, currX1, end);

				// Update state:
				s_prevY0 = currY0;
				s_prevY1 = currY1;
			}
		}

		// Convert the camera's position into the buffer's positon:
		int cx0 = camX % s_bgBufferWidth;
		// The view's ends are wrapped into the buffer; an end at or below its start means the view
		// crosses the buffer's edge on that axis.
		int cy0 = camY % s_bgBufferHeight;
		int cx1 = (m_view_width + camX) % s_bgBufferWidth;
		int cy1 = (m_view_height + camY) % s_bgBufferHeight;

		// Do a simple region draw (if possible!)

		if (cx1 > cx0)
		{
			// No horizontal wrap: one rectangle when rows don't wrap either, else a top piece and
			// a bottom piece.
			if (cy1 > cy0)
			{
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, cy0, DScreen.VIEWPORT_WIDTH, DScreen.VIEWPORT_HEIGHT, 0, 0, 0);
			}
			else // cy1 <= cy0
			{
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, cy0, DScreen.VIEWPORT_WIDTH, DScreen.VIEWPORT_HEIGHT-cy1, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, 0, DScreen.VIEWPORT_WIDTH, cy1, 0, 0, DScreen.VIEWPORT_HEIGHT-cy1);
			}
		}
		else // cx1 <= cx0
		{
			if (cy1 > cy0)
			{
				// When wrapping, VIEWPORT_WIDTH-cx1 equals the buffer width minus cx0, the part up
				// to the buffer's edge. With a 256 buffer, a 240 view and camX 100: cx0 is 100 and
				// cx1 is 84, so pixels 100–255 go to screen x 0 and pixels 0–83 to screen x 156.
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, cy0, DScreen.VIEWPORT_WIDTH-cx1, DScreen.VIEWPORT_HEIGHT, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, cy0, cx1, DScreen.VIEWPORT_HEIGHT, 0, DScreen.VIEWPORT_WIDTH-cx1, 0);
			}
			else // cy1 <= cy0
			{
				// Wrapping on both axes takes the buffer's four corners, each placed as in the
				// single-axis cases.
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, cy0, DScreen.VIEWPORT_WIDTH-cx1, DScreen.VIEWPORT_HEIGHT-cy1, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, cx0, 0, DScreen.VIEWPORT_WIDTH-cx1, cy1, 0, 0, DScreen.VIEWPORT_HEIGHT-cy1);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, cy0, cx1, DScreen.VIEWPORT_HEIGHT-cy1, 0, DScreen.VIEWPORT_WIDTH-cx1, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, 0, cx1, cy1, 0, DScreen.VIEWPORT_WIDTH-cx1, DScreen.VIEWPORT_HEIGHT-cy1);
			}
		}
		// On a centred small map the camera X is minus the margin, so -s_camX is the width of each
		// bar painted left and right of the map.
		if (m_map_offsetx == 1)
		{
			Draw.fillScreen(g, 0, 0, -s_camX, DScreen.VIEWPORT_HEIGHT, 0);
			Draw.fillScreen(g, s_camX + DScreen.VIEWPORT_WIDTH, 0, -s_camX, DScreen.VIEWPORT_HEIGHT, 0);
		}
		if (m_map_offsety == 1)
		{
			Draw.fillScreen(g, 0, 0, DScreen.VIEWPORT_WIDTH, -s_camY, 0);
			Draw.fillScreen(g, 0, s_camY + DScreen.VIEWPORT_HEIGHT, DScreen.VIEWPORT_WIDTH, -s_camY, 0);
		}
	}

	// Draw a rectangular region from the map onto the background buffer.
	private static void DrawMapPart(int tileX0, int tileY0, int tileX1, int tileY1)
	{
		// Clamp negative indices; a negative start shifts the end
		// so that the region keeps its size.
		if (tileX1 < 0) tileX1 = 0;
		// For example, columns -2 to 5 become 0 to 7, still eight columns.
		if (tileX0 < 0) tileX1 -= tileX0;
		if (tileY1 < 0) tileY1 = 0;
		if (tileY0 < 0) tileY1 -= tileY0;

		if (tileX0 < 0) tileX0 = 0;
		if (tileY0 < 0) tileY0 = 0;

		// Point to the start of the region:
		int offset = (tileY0 * s_mapWidth + tileX0) * TILE_BYTES;
		// Also calculate the skip we'll need to get to the
		// next row:
		int offsetStep = (s_mapWidth - 1 - tileX1 + tileX0) * TILE_BYTES;
		// Also keep track of the current x & y positions within the
		// bgBuffer, so that we can correctly position the tiles:

		int destX;
		int destY = (tileY0 * s_tileBits) % s_bgBufferHeight;

		int tileID;
		int tileX, tileY;
		int tileFlip, tileFlipX, tileFlipY;

		// Each row reads two bytes per column, then offsetStep lands on the same start column one
		// row down. With map width 20 and columns 3–7, 10 bytes are read plus a step of
		// (20-1-7+3)*2 = 30, giving 40, one full row.
		for (int j = tileY0; j <= tileY1; j++)
		{
			// Buffer slots are the map pixel position wrapped to the buffer size, so strips drawn
			// in different frames line up.
			destX = (tileX0 * s_tileBits) % s_bgBufferWidth;
			for (int i = tileX0; i <= tileX1; i++)
			{
				// Stops the row at the end of the map data; later rows then stop at once because
				// the offset stays past the end.
				if (offset >= visualMapData.length)
				{
					break;
				}
				tileID = visualMapData[offset++] & 0x000000ff;
				int tileID2 = 0;
				if (offset >= visualMapData.length)
				{
					break;
				}
				tileID2 = visualMapData[offset++] & 0x000000ff;
				// Compared before the flip bits are masked, so only a byte of exactly 63 is empty.
				// The base cell is then filled with the current colour after the clip is reset to
				// the whole buffer.
				if ((tileID == NULL_TILE))
				{
					s_gBgBuffer.setClip(0, 0, s_bgBufferWidth, s_bgBufferHeight);
					s_gBgBuffer.fillRect(destX, destY, s_tileWidth, s_tileHeight);
				}
				else
				{
					tileFlipX = (tileID & FLIP_X_MASK);
					tileFlipY = (tileID & FLIP_Y_MASK);

					tileID = (tileID & TILE_ID_MASK);

					// The source is row-major by s_tilekitWidth tiles; index 19 on an 8-wide sheet
					// with s_tileBits 16 is column 3, row 2, pixel (48, 32).
					tileFlip = Draw.GetFlip(tileFlipX != 0, tileFlipY != 0);

					// Now compute the source x & y:
					tileX = (tileID % s_tilekitWidth) * s_tileBits;
					tileY = (tileID / s_tilekitWidth) * s_tileBits;

					// Finally, draw the tile in the correct place:
					Draw.DrawRegion(s_gBgBuffer, s_imgTilekit, tileX, tileY, s_tileWidth, s_tileHeight, tileFlip, destX, destY);

				}
				// The cover tile is drawn over the base in the same cell from the second sheet; an
				// empty cover byte leaves the base showing.
				if (tileID2 != NULL_TILE)
				{
					tileFlipX = (tileID2 & FLIP_X_MASK);
					tileFlipY = (tileID2 & FLIP_Y_MASK);

					tileID2 = (tileID2 & TILE_ID_MASK);

					tileFlip = Draw.GetFlip(tileFlipX != 0, tileFlipY != 0);

					// Draw the tile
					tileX = (tileID2 % s_tilekit2Width) * s_tileBits;
					tileY = (tileID2 / s_tilekit2Width) * s_tileBits;

					Draw.DrawRegion(s_gBgBuffer, s_imgTilekit2, tileX, tileY, s_tileWidth, s_tileHeight, tileFlip, destX, destY);
				}
				destX += s_tileWidth;
				// One subtraction is enough because each step adds one tile and the buffer is
				// wider than a tile.
				if (destX >= s_bgBufferWidth)
				{
					destX -= s_bgBufferWidth;
				}
			}
			offset += offsetStep;
			destY += s_tileHeight;
			if (destY >= s_bgBufferHeight)
			{
				destY -= s_bgBufferHeight;
			}
		}
	}

	// Initialize the camera limits from the map data.
	//
	//  When the map is not larger than the view on an axis,
	//  the camera is centred on that axis and cannot move there.
	private static void InitializeCamera()
	{
		s_minCamX = 0;
		s_minCamY = 0;
		// The largest camera X keeps the view inside the map; a 30-tile map with s_tileBits 16 and
		// a 240 view allows 0 to 480-240-1 = 239.
		s_maxCamX = s_mapWidth * s_tileBits - DScreen.VIEWPORT_WIDTH - 1;
		s_maxCamY = s_mapHeight * s_tileBits - DScreen.VIEWPORT_HEIGHT - 1;
		// Centre the camera on a small map. It will never move.
		if (s_mapWidth * s_tileBits <= DScreen.VIEWPORT_WIDTH)
		{
			m_view_width = s_mapWidth * DScreen.TILE_WIDTH;
			// For example, a 10-tile map of 16-pixel tiles on a 240 screen gives a view 160 wide
			// and camera X -(80)/2 = -40, used as min, max and current value.
			s_maxCamX = s_minCamX = s_camX = -(DScreen.VIEWPORT_WIDTH - m_view_width) / 2;
			m_map_offsetx = 1;
		}
		else
		{
			m_view_width = DScreen.VIEWPORT_WIDTH;
			m_map_offsetx = 0;
		}

		if (s_mapHeight * s_tileBits <= DScreen.VIEWPORT_HEIGHT)
		{
			m_view_height = s_mapHeight * DScreen.TILE_HEIGHT;
			s_maxCamY = s_minCamY = s_camY = -(DScreen.VIEWPORT_HEIGHT - m_view_height) / 2;
			m_map_offsety = 1;
		}
		else
		{
			m_view_height = DScreen.VIEWPORT_HEIGHT;
			m_map_offsety = 0;
		}
	}

//	This places restrictions on the min & max camera positions.
	private static void ValidateCamera()
	{
		s_camX = Maths.Limit(s_camX, s_minCamX, s_maxCamX);
		s_camY = Maths.Limit(s_camY, s_minCamY, s_maxCamY);
	}
	
	public static void resetCamera()
	{
		// Pins the camera and every limit to 0, so the setters hold it at the origin until loadMap
		// sets the limits again.
		s_maxCamX =0;
		s_minCamX = 0;
		s_camX = 0;
		s_maxCamY = 0;
		s_minCamY = 0;
		s_camY = 0;
	}
	
	/**
	 * Clamps a value to the camera's X range without moving the camera.
	 */
	public static int filmValidateCameraX(int X)
	{
		return Maths.Limit(X, s_minCamX, s_maxCamX);
	}
	
	public static int filmValidateCameraY(int Y)
	{
		return Maths.Limit(Y, s_minCamY, s_maxCamY);
	}

	public static void setCameraXY(int x, int y)
	{
		// A jump of more than one screen on either axis requests a full buffer repaint instead of
		// edge strips; the camera is then set and clamped.
		if (Math.abs(s_camX - x) > DScreen.VIEWPORT_WIDTH || Math.abs(s_camY - y) > DScreen.VIEWPORT_HEIGHT)
		{
			System.out.println("Math.abs(s_camX-x)  " + Math.abs(s_camX - x) + "  Math.abs(s_camY-y)  " + Math.abs(s_camY - y));
			s_ifUpdateBg = true;
		}
		s_camX = x;
		s_camY = y;
		ValidateCamera();
	}

	/**
	 * Unlike setCameraXY, setCamX and setCamY never request a full repaint, and only setCamX can
	 * skip the clamp.
	 */
	public static void setCamX(int x, boolean isLimited)
	{
		s_camX = x;
		if(isLimited)
			s_camX = filmValidateCameraX(s_camX);
		
	}

	public static void setCamY(int y)
	{
		s_camY = y;	
		s_camY = filmValidateCameraY(s_camY);
	}

	public static int getCamX()
	{
		return s_camX;
	}

	public static int getCamY()
	{
		return s_camY;
	}

	public static void followCam(MySprite s)
	{
		// Keeps the sprite's screen position inside the MAP_LEFT–MAP_RIGHT and MAP_TOP–MAP_BOTTOM
		// band, moving the camera just enough when it leaves. With MAP_LEFT 60, sprite x 100 and
		// camera 50, the camera moves to 40 and is then clamped.
		if (s.getPx()-MapCam.getCamX() < DScreen.MAP_LEFT)
		{
			MapCam.setCamX(s.getPx() - DScreen.MAP_LEFT, true);
		}
		else if (s.getPx()-MapCam.getCamX() > DScreen.MAP_RIGHT)
		{
			MapCam.setCamX(s.getPx() - DScreen.MAP_RIGHT, true);
		}
		if (s.getPy() -MapCam.getCamY()< DScreen.MAP_TOP)
		{
			MapCam.setCamY(s.getPy() - DScreen.MAP_TOP);
		}
		else if (s.getPy() -MapCam.getCamY()> DScreen.MAP_BOTTOM)
		{
			MapCam.setCamY(s.getPy() - DScreen.MAP_BOTTOM);
		}
	}
}
