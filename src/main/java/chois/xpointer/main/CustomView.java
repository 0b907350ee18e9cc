/*
 * A view that draws one touch-point bitmap at up to four positions. Callers pick one of the
 * moveBitmap overloads according to how many points they have. Each overload stores the
 * coordinates, sets the flags for which extra points are visible, and calls invalidate(), after
 * which onDraw paints the enabled points. remove() moves every point off-screen and sets isClear,
 * which makes the next onDraw paint nothing and reset the flag. Because isClear starts true, the
 * very first draw is also blank.
 */
package chois.xpointer.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import chois.xpointer.touchpad.R;

public class CustomView extends View{

	/**
	 * The first point is drawn whenever a frame is not skipped; points 2 to 4 are drawn only while
	 * their flags are set. All start at (10, 10).
	 */
	float bitmap_x = 10;
	float bitmap_y = 10;
	float bitmap_x2 = 10;
	float bitmap_y2 = 10;
	float bitmap_x3 = 10;
	float bitmap_y3 = 10;
	float bitmap_x4 = 10;
	float bitmap_y4 = 10;
	
	/**
	 * isMulti controls the second point; isMulti3 and isMulti4 control the third and fourth.
	 */
	Boolean isMulti = false;
	Boolean isMulti2 = false;
	Boolean isMulti3 = false;
	Boolean isMulti4 = false;
	Boolean isClear = true;
	
	public CustomView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is looked up and its bitmap taken again on every draw.
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.touchpoint);
		Bitmap bit = bd.getBitmap();
		
		// A skipped frame only resets the flag. If moveBitmap runs before the blanking frame is
		// drawn, that frame is still blank, and the moved point appears on the next invalidate.
		if(isClear){
			isClear = false;
		}else{
			if(isMulti)		canvas.drawBitmap(bit, bitmap_x2, bitmap_y2, null);
			if(isMulti3) 	canvas.drawBitmap(bit, bitmap_x3, bitmap_y3, null);
			if(isMulti4) 	canvas.drawBitmap(bit, bitmap_x4, bitmap_y4, null);
			
			canvas.drawBitmap(bit, bitmap_x, bitmap_y, null);
		}
	}

	/**
	 * The one-point form clears all extra flags, so points left from an earlier multi-touch call
	 * disappear.
	 */
	void moveBitmap(float x, float y) {
		isMulti = false;
		isMulti3 = false;
		isMulti4 = false;
		
		this.bitmap_x = x;
		this.bitmap_y = y;
		
		this.invalidate();
	}
	
	void moveBitmap(float x, float y, float x2, float y2) {
		isMulti = true;
		isMulti3 = false;
		isMulti4 = false;
		
		this.bitmap_x = x;
		this.bitmap_y = y;	
		this.bitmap_x2 = x2;
		this.bitmap_y2 = y2;
		this.invalidate();
	}
	
	void moveBitmap(float x, float y, float x2, float y2, float x3, float y3) {
		isMulti = true;
		isMulti3 = true;
		isMulti4 = false;
		
		this.bitmap_x = x;
		this.bitmap_y = y;	
		this.bitmap_x2 = x2;
		this.bitmap_y2 = y2;	
		this.bitmap_x3 = x3;
		this.bitmap_y3 = y3;
		this.invalidate();
	}
	
	void moveBitmap(float x, float y, float x2, float y2, float x3, float y3, float x4, float y4) {
		isMulti = true;
		isMulti3 = true;
		isMulti4 = true;
		
		this.bitmap_x = x;
		this.bitmap_y = y;	
		this.bitmap_x2 = x2;
		this.bitmap_y2 = y2;	
		this.bitmap_x3 = x3;
		this.bitmap_y3 = y3;	
		this.bitmap_x4 = x4;
		this.bitmap_y4 = y4;
		this.invalidate();
	}
	
	/**
	 * Sets every coordinate to -1000, off-screen, and requests the blank frame.
	 */
	void remove() {
		this.bitmap_x = -1000;
		this.bitmap_y = -1000;	
		this.bitmap_x2 = -1000;
		this.bitmap_y2 = -1000;	
		this.bitmap_x3 = -1000;
		this.bitmap_y3 = -1000;	
		this.bitmap_x4 = -1000;
		this.bitmap_y4 = -1000;
		
		isClear = true;
		this.invalidate();
	}
	
}
