/*
 * Static helpers for rendering and text: getTextureScale turns a texture name into a size factor
 * and multiplies it by the display's horizontal scale, and scaleValue shrinks integer sizes when
 * that scale is below 1. The remaining helpers convert ARGB values to colors, flip y coordinates,
 * format seconds as clock text and drop repeated characters. getTextureScale and scaleValue share
 * cachedScale. scaleValue writes it on each call with a nonzero value, and getTextureScale reads
 * it in place of the display scale when that scale is below 1, so its result depends on the last
 * such scaleValue call.
 */
package com.bratevia.game.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.exception.GameException;

import java.util.HashMap;

public final class GameUtil {

    
  
    /**
     * Fallback factors keyed by the full texture string, read only when the name contains none of
     * the markers tested in getTextureScale.
     */
    public static HashMap<String,Float> fontScales = new HashMap<String,Float>();
 

    
    /**
     * Markers are tested in order and the first substring match wins; most give size/32, so
     * "ty_all24" gives 0.75, while "ty_all80" and "start_32" give 1.0. A null name throws from
     * contains before any try block is reached.
     */
    public static float getTextureScale(String strTexture){
        float useTextureScale = 1.0f;
        
        if (strTexture.contains("ty_all18")) {
            useTextureScale = 18/32f;
        } else if (strTexture.contains("ty_all14")) {
            useTextureScale = 14/32f;
        } else if (strTexture.contains("ty_all12")) {
            useTextureScale = 12/32f;
        }   
        else if (strTexture.contains("ty_all20")) {
            useTextureScale = 20/32f;
        } 
        else if (strTexture.contains("ty_all22")) {
            useTextureScale = 22/32f;
        }
        else if (strTexture.contains("ty_all24")) {
            useTextureScale = 24/32f;
        }
        else if (strTexture.contains("ty_all26")) {
            useTextureScale = 26/32f;
        } else if (strTexture.contains("ty_all28")) {
            useTextureScale = 28/32f;
        }
        else if (strTexture.contains("ty_all30")) {
            useTextureScale = 30/32f;
        } 
        else if (strTexture.contains("ty_all32")) {
            useTextureScale = 32/32f;
        } 
        else if (strTexture.contains("ty_all36")) {
            useTextureScale = 36/32f;
        }
        else if (strTexture.contains("ty_all50")) {
            useTextureScale = 50/32f;
        }
        else if (strTexture.contains("ty_all80")) {
            useTextureScale = 1.0f;
        }
        else if (strTexture.contains("start_32")) {
            useTextureScale = 1.0f;
        } 
        else if (strTexture.contains("start_26")) {
            useTextureScale = 26/32f;
        }
        else if (strTexture.contains("start_24")) {
            useTextureScale = 24/32f;
        }
        else if (strTexture.contains("start_22")) {
            useTextureScale = 22/32f;
        }
        else if (strTexture.contains("start_20")) {
            useTextureScale = 20/32f;
        }
        else if (strTexture.contains("start_18")) {
            useTextureScale = 18/32f;
        }else{
        	try{
        		// Names that match no marker and are absent from fontScales get a factor of 1.0.
        		if(fontScales.get(strTexture) != null){
         
        			useTextureScale = fontScales.get(strTexture);
        		}else{
        			useTextureScale = 1.0f ;
        		}
        	}catch(Exception e){
        		e.printStackTrace(); 
        		useTextureScale = 1.0f;
        	}
        }
        // Stays 1.0 when Display.getInstance throws, so the texture factor is then returned
        // unscaled.
        float actualDisplayRate = 1.0f;
        try {
        	// Below 1 the display scale is replaced by cachedScale, which after a scaleValue call
        	// at that scale holds only its rounding ratio, e.g. 1.04, so the texture is not shrunk
        	// with the screen; at scaleX 1.5, "start_24" gives 0.75 × 1.5 = 1.125.
        	actualDisplayRate = Display.getInstance().getScaleX() < 1.0f ?
            		cachedScale : Display.getInstance().getScaleX();
		} catch (GameException e) {
			e.printStackTrace();
		}
        return actualDisplayRate  * useTextureScale;
        
    }
    
    static float cachedScale = 0.0f;
    /**
     * Scales only downward, since the factor is min(scaleX, 1): 100 becomes 75 at 0.75 but stays
     * 100 at 2.0. If Display throws, value is returned unchanged.
     */
    public static int scaleValue(int value){
    	int result = value;
    	try { 
    		int resultInt = Math.round(value * (Display.getInstance().getScaleX() >= 1.0f ?
                		1.0f : Display.getInstance().getScaleX()));
    		// Stores the rounding error relative to the factor. For example, 25 at 0.5 rounds 12.5
    		// to 13, and 13/25/0.5 = 1.04. A value of 0 has no such error and keeps the last one.
    		if (value != 0) {
    			cachedScale = (float) resultInt / value;
    			cachedScale /= Display.getInstance().getScaleX();
    		}
    		result = resultInt;
    	} catch (Exception e) {
    		e.printStackTrace();  
    	}
    	
    	return result;
    }
    
    public static Color argbToColor(long argb){
    	// Bits 24–31 are alpha, 16–23 red, 8–15 green and 0–7 blue, each divided by 255 and passed
    	// to Color as r, g, b, a. A long keeps 0xFF000000 positive, so alpha 255 shifts down to
    	// 255 and not to -1 as with a signed int; bits above 32 are masked off. E.g. 0xFF00FF00L
    	// gives opaque green.
    	return new Color(((argb & 0x00FF0000L) >> 16) / 255.0f,
                    ((argb & 0x0000FF00L) >> 8) / 255.0f,
                    (argb & 0x000000FFL) / 255.0f,
                    ((argb & 0xFF000000L) >> 24) / 255.0f
           
    			);
    } 
    
    public static Vector2  createVector2(int x,int y,int screenHeight){
    	Vector2 result = new Vector2();
    	result.x = x;
    	// Converts a y-down coordinate to y-up: y 100 on an 800-high screen becomes 700.
    	result.y = screenHeight - y;
    	return result;
    }  
    
    /** 
     * 
     * second转成 时分秒
     * @param second
     * */
   public static String formatHms(int second){
	   String ms = "";
	   int hour=second/3600;//计算出小时数
       int min=(second-hour*3600)/60;//计算出分钟数
       int sec=second-hour*3600-min*60;//计算出秒数
	  
       
       // Each field is zero-padded to two digits and hours are not capped, so 3725 gives
       // "01:02:05" and 360000 gives "100:00:00".
       ms += hour < 10 ? "0" + hour : hour + "";
       ms += ":";
       ms += min < 10 ? "0" + min : min + "";
       ms += ":";
       ms += sec < 10 ? "0" + sec : sec + "";
       
       return ms;
   }
   
   /** 
    * 
    * second转成 分秒
    * @param second
    * */
	public static String formatMs(int second){
		String ms = "";
		int hour=second/3600;// 计算出小时数
		int min=(second-hour*3600)/60;// 计算出分钟数
		int sec=second-hour*3600-min*60;// 计算出秒数
	  
       
       // Hours are computed only to remove them from the minutes, then dropped, so 3725 seconds
       // gives "02:05" and minutes never exceed 59.
       ms += min < 10 ? "0" + min : min + "";
       ms += ":";
       ms += sec < 10 ? "0" + sec : sec + "";
       
       return ms;
   }
	
	/**
	 * 字符去重
	 * */
	public static String uniqueChars(String str){
    	
    	if(str == null){
    		return "";
    	}
    	

    	// Keeps the first occurrence of each char in input order by scanning the built result for
    	// every input char, which is quadratic in length; "banana" gives "ban".
    	StringBuilder unique = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
             char x = str.charAt(i);
             boolean add=true;
             for (int j = 0; j < unique.length(); j++) {
                if(unique.charAt(j)==x){
                    add = false;
                }
             }
             if(add){
                 unique.append(x);
             }
        }   
        
        return unique.toString();
	}
}
