/*
 * Image helpers that turn Android drawables into bitmaps, layer or mask those bitmaps on a canvas,
 * and encode bitmaps as PNG for libGDX Pixmaps. mix and mask both convert their drawables through
 * convertDrawable2BitmapSimple before drawing, and BitmapToPixmap goes through Bitmap2Bytes.
 * isCovered is a separate hit test against a square region.
 */
package com.gallera.Launcher3DIcon.android;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HelpUtility {
	public static Pixmap BitmapToPixmap(Bitmap bitmap){
		// the length must be that of the encoded PNG data, not the raw bitmap
		byte[] bytes = Bitmap2Bytes(bitmap);
		return new Pixmap(bytes,0,bytes.length);
	}
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	private static List<ResolveInfo> findActivitiesForPackage(Context context,
			String packageName) {

		final PackageManager packageManager = context.getPackageManager();

		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);

		final List<ResolveInfo> apps = packageManager.queryIntentActivities(
				mainIntent, 0);
		return apps != null ? apps : new ArrayList<ResolveInfo>();
	}

	/**
	 * v2 holds a centre in x and y and a half side length in z. The bounds are strict, so for v2 =
	 * (100, 200, 50) the point (120, 180) is covered, but (150, 200) lies on the edge and is not.
	 */
	public static boolean isCovered(Vector2 v1, Vector3 v2) {

		return (v1.x < v2.x + v2.z && v1.x > v2.x - v2.z)
				&& (v1.y < v2.y + v2.z && v1.y > v2.y - v2.z);
	}

	
	   public static Bitmap drawableToBitmap(Drawable drawable){
	       return convertDrawable2BitmapSimple(drawable);
	   }
	   
	   public static Drawable bitmapToDrawble(Bitmap bitmap, Context mcontext){ 
		 return new BitmapDrawable(mcontext.getResources(),bitmap);
	   }
	   
	   public static Bitmap getWallPaper(Context context){
		   final WallpaperManager wallpaperManager=WallpaperManager.getInstance(context);
		   Drawable wallpaperDrawable=wallpaperManager.getDrawable();
		   return drawableToBitmap(wallpaperDrawable);
	   }
	   
	   public static Bitmap mask(Drawable org,
	           Drawable mask_layer, int maskX, int maskY, float degrees,
	           float px, float py) {
		  
	      Bitmap original = drawableToBitmap(org);
	  	  Bitmap mask = drawableToBitmap(mask_layer);
	  	  
	      // The result has the mask's size, so any part of the transformed original outside the
	      // mask is cut off.
	      Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
	              Bitmap.Config.ARGB_8888); 
	
	      Canvas temp_canvas = new Canvas(result);
	
	      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	    
	
	      Matrix matrix = new Matrix();
	      
	      if (maskX != 0 || maskY != 0) {
	          matrix.preTranslate(maskX, maskY);
	      }
	      if (degrees != 0) {
	          // Both steps are pre-concatenated, so the original is rotated first and then shifted
	          // by maskX, maskY. The pivot is a fraction of the mask size: px = py = 0.5 turns it
	          // about the mask's centre.
	          matrix.preRotate(degrees, mask.getWidth() * px, mask.getHeight() * py);
	      }
	      temp_canvas.drawBitmap(original, matrix, paint);
	
	     
	
	      // DST_IN keeps the original already drawn only where the mask is opaque, scaling its
	      // alpha by the mask's alpha.
	      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	
	      temp_canvas.drawBitmap(mask, 0, 0, paint);
	      
	      
	      return result;
	      
	      
	   }
	   
       /**
        * A BitmapDrawable gives its own bitmap. Any other drawable, such as an adaptive or vector
        * icon, is drawn at its intrinsic size onto a new bitmap.
        */
       public static Bitmap convertDrawable2BitmapSimple(Drawable drawable){ 
  	     
  	    // A drawable with no intrinsic size reports -1 here, and createBitmap rejects sizes below
  	    // 1.
  	    if (!(drawable instanceof BitmapDrawable)) {
  	        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
  	                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
  	        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
  	        drawable.draw(new Canvas(bitmap));
  	        return bitmap;
  	    }
  	    BitmapDrawable bd = (BitmapDrawable) drawable;   
  	    return bd.getBitmap();   
       }  
       
       public static Bitmap mix (Drawable org,Drawable mask_layer ){
    	   
          Bitmap original = drawableToBitmap(org);
    	  Bitmap mask = drawableToBitmap(mask_layer);
    	    
          // The result is sized to the original. For a 96 by 96 icon over a 128 by 128 mask layer,
          // only the mask's top-left 96 by 96 remains, behind the icon.
          Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                  Bitmap.Config.ARGB_8888); 
    
          Canvas temp_canvas = new Canvas(result);
    
          Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
          
          temp_canvas.drawBitmap(mask, 0, 0, paint);
          
          // SRC_OVER draws the original on top of the mask layer, which shows through wherever the
          // original is transparent.
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
          
          temp_canvas.drawBitmap(original, 0, 0, paint);
    
         
    
         
          
          return result;
    
       }
	
}
