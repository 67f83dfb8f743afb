/*
 * Static integer helpers for reading unsigned bytes, clamping, random ranges, table-based sine and
 * cosine, and in-place exchange sorts of index arrays by the y positions of Resourse.Object
 * entries.
 */
package cn.teldafen.fr2;

import java.util.Random;

// 专用函数集合
// 提供三角函数角度、最大最小绝对值
// 等数学函数
public class Maths
{
    
    /*
    * Helper function to convert unsigned byte inputs to shorts,
    * so that later operations will not suffer from sign-extension.
    */
    public static short getUnsignedByte(byte b)
    {
        // Masking with 0xff turns a byte of -1 into 255 instead of keeping the sign.
        return (short)(b & 0xff);
    }

    // Given 2 unsigned bytes, return an int.
    public static int getDoubltByte(byte hi, byte lo)
    {
        // High byte first: hi 0x01 and lo 0xFF give 256 + 255 = 511.
        return ((getUnsignedByte(hi)) << 8)
        | getUnsignedByte(lo);
    }

    // Make sure arg is within bounds.

     public static int Limit(int value, int min, int max)
    {
        // The upper bound is tested first, so if min is above max, a value over max still returns
        // max.
        if (value > max)
        {
            return max;
        }

        if (value < min)
        {
            return min;
        }
        return value;
    }

    // ============================================================
    // Random numbers
    // ============================================================

     private static Random s_rand = new Random();

    public static int Rand(int x, int y)
    {
    	if(x == y)
    		return x;
        // Bounds may come in either order and both are inclusive. Rand(5, 2) swaps to 2..5 and
        // returns the non-negative draw mod 4, plus 2.
        if(x >y)
        {
            int tmp=x;
            x=y;
            y=tmp;
        }
        
        int temp = s_rand.nextInt();
        if(temp < 0)
        temp = -temp;
        return temp % (y - x + 1) + x;
    }

    // ============================================================
    // Miscellaneous
    // ============================================================

     public static int Max(int x, int y)
    {
        // Equal inputs return x.
        return (x < y) ? y : x;
    }
    
    // ============================================================
    // 三角函数
    // ============================================================
    
    private static final int sin[] = {0,871,1736,2588,3420,4226,5000,5736,6428,7071,7660,8192,8660,9063,9397,9659,9848,9962,10000};
    /**
     * 根据半径和角度计算相对坐标
     * @param radius         半径
     * @param degree       角度   0-359
     * @param aXOrY       true:返回X坐标    false:返回Y坐标
     * @return           返回坐标
     */
    public static int angle(int radius,int degree,boolean aXOrY) 
    {
        // Negative degrees are moved into 0..359, then folded into 0..90 by quadrant; the unfolded
        // value stays in oldd to choose the signs.
        int temp = degree % 360;
    	if(temp < 0)
    		temp += 360;
    	int oldd=temp;
    	if(temp>90&&temp<=180)
    		temp = 180 - temp;
    	else if(temp>180&&temp<=270)
    		temp -= 180;
    	else if(temp>270&&temp<=360)
    		temp = 360 - temp;
    	
    	// The table has 19 entries in 5-degree steps up to 10000, so the index rounds down to a
    	// step, and the Y result reads the complementary entry, 18-index. For radius 100 at 120
    	// degrees, the fold gives 60, X = -100*8660/10000 = -86, and Y uses entry 6:
    	// 100*5000/10000 = 50.
    	int index=temp  / 5;
        if(!aXOrY)
        	index=18-index;
    	return aXOrY?radius * (oldd<=180?-1:1) * sin[index]/10000:radius * (oldd<=90||oldd>=270?-1:1) * sin[index]/10000;   
    }    
    
    /**
     * There are 91 entries, one per degree from 0 to 90, with 1024 at 90. sin and cos mirror it
     * over 0..360, so results use that 1024 scale, and inputs outside 0..360 index outside the
     * table.
     */
    public static final int[] SIN = {0,17,35,53,71,89,107,124,142,160,177,195,212,230,247,265,282,299,316,333,350,366,383,400,416,432,448,464,480,496,511,527,542,557,572,587,601,616,630,644,658,671,685,698,711,724,736,748,760,772,784,795,806,817,828,838,848,858,868,877,886,895,904,912,920,928,935,942,949,955,962,968,973,979,984,989,993,997,1001,1005,1008,1011,1014,1016,1018,1020,1021,1022,1023,1023,1024};
    
    /**
     * 快速求COS值的方法,节省CPU时间
     * @param degree   0--360
     */
    public static final int cos(int degree) 
    {
    	// Reads the table from the other end, cos(d) = SIN[90-d], with signs set by quadrant;
    	// cos(120) = -SIN[30] = -511.
    	if(degree <= 90)
			return SIN[90 - degree];
		if(degree <= 180)
    		return -SIN[degree - 90];
		if(degree <= 270)
			return -SIN[270 - degree];
		return SIN[degree - 270];
    }    

    /**
     * 快速求SIN值的方法,节省CPU时间
     * @param degree  0--360
     */
    public static final int sin(int degree)
    {
    	if(degree <= 90)
    		return SIN[degree];
		if(degree <= 180)
    		return SIN[180 - degree];
		if(degree <= 270)
    		return -SIN[degree - 180];
		return -SIN[360 - degree];
    }

    //冒泡排序
    public static int[] bubbleUp(int[] flag)
	{
      // Exchange sort into ascending getPy order, in place, returning the same array. Entries
      // whose object is not inCamera are skipped at both positions, so they keep their slots and
      // only visible entries are reordered among themselves.
      int t,len=flag.length;
      //假定最小值
      for(int i=0;i<len-1;i++)
      {
    	    if(!Resourse.Object[flag[i]].inCamera())
        	  continue;
            for(int j=i+1;j<len;j++)
            {
            	 if(!Resourse.Object[flag[j]].inCamera())
               	  continue;
                 if(Resourse.Object[flag[j]].getPy()<Resourse.Object[flag[i]].getPy())
                 {
                	 t=flag[j];
                	 flag[j]=flag[i];
                	 flag[i]=t;
                 }
            }
      }  
      return flag;
	}
    public static int[] bubbleUpInit(int[] flag)
	{
      // Same ordering over every entry, ignoring inCamera.
      int t,len=flag.length;
      //假定最小值
      for(int i=0;i<len-1;i++)
      {
    	
            for(int j=i+1;j<len;j++)
        {
                 if(Resourse.Object[flag[j]].getPy()<Resourse.Object[flag[i]].getPy())
                 {
                	 t=flag[j];
                	 flag[j]=flag[i];
                	 flag[i]=t;
                 }
       }
  }  
      return flag;
	}
    public static int[] Up(int[] flag,int len)
	{
      // Sorts only the first len values ascending; later entries are left as they are.
      int t;
      //假定最小值
      for(int i=0;i<len-1;i++)
      {
    	
            for(int j=i+1;j<len;j++)
        {
                 if(flag[j]<flag[i])
                 {
                	 t=flag[j];
                	 flag[j]=flag[i];
                	 flag[i]=t;
                 }
       }
  }  
      return flag;
	}

}
