/*
 * Draws a multi-mode measuring instrument on one Canvas: a paged or scrolled ruler, a touch
 * protractor, pitch meters with a plumb line, a two-axis roll dial with a ball image, and
 * screw-thread gauges. The first onDraw works out pixels per millimetre and the geometry for the
 * current mode. Every pass then dispatches on mode and overlays drawLevelLines, except on the roll
 * dial. Touch, key and long-click handlers change shared fields such as lineX, lineY, pageIndex,
 * scrollOffset and isHolding, which the next redraw reads. setRollPitch and setOrientation feed
 * sensor angles in whenever no hold is active. Zero offsets go to SmartRuler statics and to the
 * default SharedPreferences.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Registers itself for touch, long-click and key events in the constructor, so every input path
 * below ends in this one object and its shared fields.
 */
public final class CustomView16 extends View implements View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener {
	
	/**
	 * Selects what onDraw renders: 0 is the ruler, 4 the roll dial, 5 the ruler plus thread
	 * gauges, and every other value (including 1, 2 and 3) goes to drawProtractor. Modes 1 and 3
	 * also draw rays to the touch point, and 2 and 3 draw the plumb line. The value in effect at
	 * the first draw also decides which geometry is built, because that setup runs once.
	 */
	private int mode;
	/**
	 * lineX and lineY hold the last touch or D-pad position in pixels. pitch and roll hold sensor
	 * angles in degrees. drawRollDial rewrites pitch in place when it lies outside -90..90, and
	 * onLongClick sets both to the new offsets after zeroing both dial axes.
	 */
	private float lineX, lineY, pitch, roll;
	private Context context;
	private Paint paint;
	private Bitmap goRightBitmap;
	private Bitmap goLeftBitmap;
	private Bitmap plumbBitmap;
	private Bitmap scrollBitmap;
	private Bitmap reloadBitmap;
	private Bitmap ballBitmap;
	private int width;    // display width
	private int height;   // display height
	private float centerX;  // center x of screen
	private float centerY;  // center y of screen
	private float dpi; // dpi of display
	/**
	 * Base scale for every drawn length, set once in onDraw from a stored screen width or from the
	 * display ydpi.
	 */
	private float pxPerMm;	//px per mm
	private float pxPerInch;	//px per inch
	/**
	 * Multipliers from on-screen length to the labelled unit, chosen by updateUnits from the scale
	 * ratio; both are 1.0 in mode 5.
	 */
	private float mmScale, inchScale; // scale to mm, inch
	private int columnCount;  // number of column (mm or inch)
	private int rowCount;     // number of row (mm or inch)
	private float tickSpacing;  // tick spacing (mm or 1/16 inch)
	/**
	 * Guards the one-time setup in onDraw. It starts true and nothing here sets it back, so a
	 * later mode change does not rebuild the geometry.
	 */
	private boolean needsInit = true;
	/**
	 * Ruler page in paging mode, kept between 0 and 8 by handleEdgeTap; each page shifts the scale
	 * by one screen width.
	 */
	private int pageIndex = 0;
	/**
	 * Pixel shift of the ruler in scroll mode. Drags clamp it at 0, and it has no upper bound.
	 */
	private float scrollOffset = 0.0f;
	/**
	 * X of the previous drag event, so each MOVE adds only the distance travelled since the last
	 * one.
	 */
	private float lastTouchX = 0.0f;
	/**
	 * Set by a DOWN in the top scroller band and cleared by UP; while set, onTouch treats incoming
	 * events as part of the drag.
	 */
	private boolean isDragging = false;
    /**
     * A value of 0 means there is no second line: every check here tests for a value above 0, and
     * handleEdgeTap resets the X to 0 when the page changes.
     */
    private float secondLineX = 0f, secondLineY = 0f;
    /**
     * Widths of the zero and colour-switch labels, measured while drawing and reused by onTouch as
     * hit areas. They stay 0 until the label is first drawn.
     */
    private float rollZeroLabelWidth, whiteBlackLabelWidth;
    /**
     * pitchSideways and rollAligned are sticky roll-dial states, updated with hysteresis by
     * updatePitchFlag and updateRollFlag. pitchTouched becomes true on the first plain touch in
     * mode 3, and nothing here clears it.
     */
    private boolean pitchSideways, pitchTouched = false, rollAligned = false;
    private float scaleFactor = 1.0f;   // magnify character at high density screen
    private boolean upsideDown = false;
    /**
     * isHolding freezes sensor input and blinks the hold message. pitchZoneSet records that a DOWN
     * in mode 2 or 3 hit the bottom-left zero label; it stays set until a DOWN lands in the
     * top-right switch label, and it decides what a long click does in mode 3.
     */
    private boolean isHolding = false, pitchZoneSet = false;
    /**
     * Swapped as a pair by a long click in mode 3; the alternate colour draws the outline of the
     * big angle reading.
     */
    private int foregroundColor, foregroundAltColor;
    private int inkColor;
    private int dimColor;
    private final int shadeColor;
	private String unitLabel = "", altUnitLabel = "";
	/**
	 * Shared by the NPT and BSPT gauges for their dashed centre lines; its effect and width are
	 * set again for every gauge.
	 */
	private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Metric thread pitches in millimetres, laid out four per column, so the eight values fill two
	 * panels.
	 */
	private float[] mmPitches = {2.5f, 2.0f, 1.75f, 1.5f, 1.25f, 1.0f, 0.8f, 0.7f};
	/**
	 * Threads per inch for the inch gauges, laid out five per column: index i goes to column i / 5
	 * and row i % 5, so the fifteen values fill three columns.
	 */
	private int[] tpiValues = {7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 24, 28, 32, 40};
	// NPT : American Standard Taper Pipe Thread (NPT)
	private String[] nptLabels = {"1/16", "1/8", "1/4", "3/8", "1/2", "3/4"};
	/**
	 * Indexed in step with nptLabels and nptSizes; the six entries fill two panels of three rows
	 * each.
	 */
	private int[] nptTpi = {27, 27, 18, 18, 14, 14};
	private float[] nptSizes = {0.312f, 0.405f, 0.54f, 0.675f, 0.84f, 1.05f};  // diameter (inch)
	// BSPT : British Standard Taper Pipe Thread (R thread)
	private String[] bsptLabels = {"1/16", "1/8", "1/4", "3/8", "1/2", "3/4"};
	/**
	 * Indexed in step with bsptLabels and bsptSizes. Unlike nptSizes, these diameters are in
	 * millimetres and are divided by 25.4 before teeth are counted.
	 */
	private int[] bsptTpi = {28, 28, 19, 19, 14, 14};
	private float[] bsptSizes = {7.723f, 9.728f, 13.157f, 16.662f, 20.955f, 26.441f};  // diameter (mm)
	
    private final float tabletScale = 1.7f;     // magnify character at high density tablet
    /**
     * The Path and RectF objects are created here so that pitchPath and arcPath exist before
     * onDraw appends the roll-dial outlines. Focusability is needed for onKey to receive D-pad
     * events.
     */
    public CustomView16(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);  // Paint object
        pitchPath = new Path();
        threadPath = new Path();
        arcPath = new Path();
        arcRect = new RectF();
        
        shadeColor = 0x30000000;
	    inkColor = 0xff000000;
	    dimColor  = 0xffcccccc;
	    foregroundColor = 0xffffffff;
	    foregroundAltColor = 0xff000000;
		
        setOnTouchListener(this);
        setOnLongClickListener(this);
        setOnKeyListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    
    
    /**
     * Convert angle value to string type
     * @param angle Float value of degree
     * @return String type text
     */
    private String formatAngle(float angle) {
        String text = "";
        // Angle units: 0 is degrees with the ring sign appended to the raw float, 1 is percent
        // gradient, and any other value is radians.
        if (SmartRuler.angleUnit == 0) {
            // Angle Unit : degree
            text = angle + "\u02da";
        } else if (SmartRuler.angleUnit == 1) {
            // Angle Unit : Gradient
            int point = (int) (Math.round(Math.tan(Math.toRadians(angle)) * 1000) / 10);
            // tan times 1000 is rounded, then integer-divided by 10, giving whole percent: 45
            // degrees gives 1000 / 10 = 100, shown as "100 %". Beyond plus or minus 1000 percent,
            // as near 90 degrees, the infinity sign is shown instead.
            if (point >= -1000 && point <= 1000) {
                text = point + " %";
            } else {
                text = "" + '\u221e';
            }
        } else {
            // Angle Unit : radian
            int point = (int) (Math.toRadians(angle)  * 100);
            // Truncated to two decimals: 30 degrees is 0.5236 rad, times 100 truncates to 52,
            // shown as 0.52 rad.
            text = point / 100.0f + " rad";
        }
        return text;
    }
        
        
    /**
     * Check the state where the device lying flat.
     */
    private void updateRollFlag() {
        // -pitch - 90 is the distance from pitch = -90 degrees. Within 15 degrees rollAligned is
        // set, beyond 50 it is cleared, and in between the last state stays, so a device near one
        // threshold does not flicker between dial layouts. Example: pitch -80 gives |80 - 90| =
        // 10, so it is set; pitch -50 gives 40, so it is kept.
        if (Math.abs(-pitch - 90) >= 15 && Math.abs(-pitch - 90) <= 50) {
            // between 15˚ and 50˚: keep the previous state
        } else if (Math.abs(-pitch - 90) < 15) {
            rollAligned = true;
        } else {
            rollAligned = false;
        } 
    }
    
    
    /**
     * Draw the ruler on screen.
    */
    private void drawRuler(Canvas canvas) {
        // Wide view (mode 5) has no paging icons, scroller band or vertical scale; the rest of the
        // ruler is shared.
        if (mode != 5) {
	        // GO_LEFT / RIGHT [ <<   >> ]
	        if (SmartRuler.scrollMode == 0) {
	        	// page move
	            if (pageIndex < 8) {
	                // The go-left icon sits at the right edge and is hidden on the last page (8).
	                // The go-right icon sits at the left edge and is hidden on page 0. Both are
	                // centred vertically on the 5 mm line.
	                canvas.drawBitmap(goLeftBitmap, width - goLeftBitmap.getWidth(), 5 * pxPerMm - goLeftBitmap.getHeight() / 2, paint);
	            }
	            if (pageIndex > 0) {
	                canvas.drawBitmap(goRightBitmap, 0, 5 * pxPerMm - goLeftBitmap.getHeight() / 2, paint);
	            }
	        } else {
	        	// scroller
                paint.setColor(shadeColor);
                // This 12 mm band matches the region in which onTouch starts a scroll drag.
                canvas.drawRect(0, 0, width, 12 * pxPerMm, paint);        
                paint.setColor(inkColor);
                // The reload icon appears only after scrolling; a DOWN on it calls handleEdgeTap,
                // which resets scrollOffset.
                if (scrollOffset > 0) {
                    canvas.drawBitmap(reloadBitmap, 0, 5 * pxPerMm - goLeftBitmap.getHeight() / 2, paint);
                }
                canvas.drawBitmap(scrollBitmap, width / 2 - scrollBitmap.getWidth() / 2, 5 * pxPerMm - scrollBitmap.getHeight() / 2, paint);
	        }
        }
        
        // Horizontal scales (rows are mm or 1/16inch)
        float a = 0;
        // Tick index i runs from the page's first tick plus the whole ticks scrolled past, up to
        // two ticks beyond the screen edge. Each tick is drawn at i * tickSpacing minus the page
        // and scroll shifts. Example in mm with pxPerMm 10, page 0 and scrollOffset 25: i starts
        // at 3, and its tick lands at 30 - 25 = 5 px.
        for (int i = columnCount * pageIndex + 1 + (int) (scrollOffset / tickSpacing); i <= columnCount * (pageIndex + 1) + 2 + (int)(scrollOffset / tickSpacing); i++) {  // one more for margins
            if (SmartRuler.lengthUnit == 1) {
                // In inches one tick is 1/16 inch. Every 16th tick gets a long mark and the inch
                // number, every 8th a medium mark, and odd ticks are shortened by 2 mm. The
                // remaining even ticks keep the base 5 mm.
                if (i % 16 == 0) {
                    a = 5 * pxPerMm;
                    // Labels below 10 inches have one digit and shift 2 mm left to centre on the
                    // tick; two-digit labels shift 3.2 mm.
                    if (i < 160) {
                        canvas.drawText("" + i / 16, i*tickSpacing - 2 * pxPerMm - pageIndex*width - scrollOffset, 10 * pxPerMm, paint);   // 0~9 (1 digit)
                    } else {
                        canvas.drawText("" + i / 16, i*tickSpacing - 3.2f * pxPerMm - pageIndex*width - scrollOffset, 10 * pxPerMm, paint);   // 10~99 (2 digits)
                    }
                } else if (i % 8 == 0) {
                    a = 3 * pxPerMm;
                } else if (i % 2 == 1) {
                    a = -2 * pxPerMm;
                }
            } else {
                // In mm every 10th tick is a centimetre, with a long mark and its number; every
                // 5th tick gets a medium mark.
                if (i % 10 == 0) {
                    a = 5 * pxPerMm;
                    if (i < 100) {
                        canvas.drawText("" + i / 10, i*tickSpacing - 2 * pxPerMm - pageIndex*width - scrollOffset, 10 * pxPerMm, paint);   // 0~9 (1 digit)
                    } else {
                        canvas.drawText("" + i / 10, i*tickSpacing - 3.2f * pxPerMm - pageIndex*width - scrollOffset, 10 * pxPerMm, paint);   // 10~99 (2 digits)
                    }
                } else if (i % 5 == 0) {
                    a = 3 * pxPerMm;
                }
            }
            canvas.drawLine(i * tickSpacing - pageIndex * width - scrollOffset, 0, i * tickSpacing - pageIndex * width - scrollOffset, 5 * pxPerMm + a, paint);
            // Reset because several branches assign nothing, so the next tick would otherwise
            // inherit this length.
            a = 0;
        }
        
        // Vertical scales (columns are mm or 1/16inch)
    	if (SmartRuler.twoAxis && mode != 5) {
            // The vertical scale starts at the top edge with no page or scroll shift and runs one
            // tick past the row count.
            for (int i = 1; i <= rowCount + 1; i++) {  // one more for margins
                if (SmartRuler.lengthUnit == 1) {
                    if (i % 16 == 0) {
                        a = 5 * pxPerMm;
                        if (i < 160) {
                            canvas.drawText("" + i / 16, 8.5f * pxPerMm, i * tickSpacing - 0.8f * pxPerMm, paint);   // 0~9 (1 digit)
                        }
                    } else if (i % 8 == 0) {
                        a = 3 * pxPerMm;
                    } else if (i % 2 == 1) {
                        a = -2 * pxPerMm;
                    }
                } else {
                    if (i % 10 == 0) {
                        a = 5 * pxPerMm;
                        // The label for i = 10 is skipped, so centimetre numbers on this side
                        // start at 2.
                        if (i > 10) {
                            canvas.drawText("" + i / 10, 8 * pxPerMm, i * tickSpacing - 0.4f * pxPerMm, paint);   // 1~99 (without 0)
                        }
                    } else if (i % 5 == 0) {
                        a = 3 * pxPerMm;
                    }
                }
                canvas.drawLine(0, i * tickSpacing, 5 * pxPerMm + a, i * tickSpacing, paint);
                a = 0;
            }
        }
        
        // Readings are rounded to a whole count of 1/base units and then divided by base, so base
        // sets the decimals. km gets 100 (0.01 km steps) and other metric units 10; yd gets 10 and
        // other imperial units 100. Example: 3.456 inches gives round(345.6) = 346, shown as 3.46.
        float baseMm = (unitLabel.equals(" km")) ? 100.0f : 10.0f;
        float baseInch = (altUnitLabel.equals(" yd")) ? 10.0f : 100.0f;
        
        // calculate length between 1st and 2nd  ruler line
        int longMm = Math.round((lineX - secondLineX + ((secondLineX > 0) ? -scrollOffset : pageIndex * width) + scrollOffset) * baseMm * mmScale / pxPerMm);
        int longInch = Math.round((lineX - secondLineX + ((secondLineX > 0) ? -scrollOffset : pageIndex * width) + scrollOffset) * baseInch * inchScale / pxPerInch);
        // calculate length between top and touching point
        int shortMm = Math.round(lineY * baseMm * mmScale / pxPerMm);
        int shortInch = Math.round(lineY * baseInch * inchScale / pxPerInch);
        
        // Range Indicator
        if (SmartRuler.twoAxis && mode != 5) {
	        // Two-axis mode shows both unit systems as "long x short" at the bottom right, and a
	        // large centred pair in the selected unit.
	        paint.setTextSize(3 * pxPerMm);
	        float mmWidth = paint.measureText(longMm / baseMm + " x " + shortMm / baseMm + unitLabel);
	        float inchWidth = paint.measureText(longInch / baseInch + " x " + shortInch / baseInch + altUnitLabel);
	        canvas.drawText(longMm / baseMm + " x " + shortMm / baseMm + unitLabel, width - mmWidth - 2.5f * pxPerMm, height - 5 * pxPerMm,  paint);   
	        canvas.drawText(longInch / baseInch + " x " + shortInch / baseInch + altUnitLabel, width - inchWidth - 2.5f * pxPerMm, height-2 * pxPerMm, paint);
	        
	        paint.setTextSize(SmartRuler.fontSize * pxPerMm * 0.9f * scaleFactor);
	        float mmSmallWidth = paint.measureText(longMm / baseMm + " x " + shortMm / baseMm);
	        float inchSmallWidth = paint.measureText(longInch / baseInch + " x " + shortInch / baseInch);
	        if (SmartRuler.lengthUnit == 1) {
	            canvas.drawText(longInch / baseInch + " x " + shortInch / baseInch, (width  - inchSmallWidth)/2 , height * 0.65f, paint);  //Inch Unit
	        } else {
	            canvas.drawText(longMm / baseMm + " x " + shortMm / baseMm, (width  - mmSmallWidth)/2 , height * 0.65f, paint);  //mm Unit
	        }
	        paint.setTextSize(SmartRuler.fontSize / 2.0f * pxPerMm * scaleFactor);
	        if (SmartRuler.lengthUnit == 1) {
            	// The unit label starts 1 mm right of the centred pair, placed using its measured
            	// width.
            	canvas.drawText(this.altUnitLabel, (width + inchSmallWidth)/2 + pxPerMm, height * 0.65f, paint);
            	// formatFraction returns an empty string unless the ruler is unscaled, in inches
            	// and on page 0. The text is centred on the touch line just below the ticks, using
            	// the width of "M" as its height.
            	String fraction = formatFraction(longInch / baseInch);
                paint.setTextSize(SmartRuler.fontSize / 2.0f * pxPerMm * scaleFactor);
                canvas.drawText(fraction, lineX - paint.measureText(fraction)/2, 5 * pxPerMm + paint.measureText("M"), paint);
	        } else {
	        	canvas.drawText(this.unitLabel, (width + mmSmallWidth)/2 + pxPerMm, height * 0.65f, paint);
	        }
	        
	        // scaled-down rendering
	        if (SmartRuler.scaleRatio > 1) {
	            paint.setTextSize(0.15f * (SmartRuler.fontSize + 20) * pxPerMm);
	            canvas.drawText("S = 1 / " + formatThousands(SmartRuler.scaleRatio), 10.0f * pxPerMm, height - 2 * pxPerMm, paint);
	        }
        } else {
        	  paint.setTextSize(3 * pxPerMm);
              // Single-axis mode stacks both unit readings at the bottom right.
              canvas.drawText(longMm / baseMm + unitLabel, width - paint.measureText(longMm / baseMm + unitLabel) - 2.5f * pxPerMm, height - 5 * pxPerMm,  paint);   
              canvas.drawText(longInch / baseInch + altUnitLabel, width - paint.measureText(longInch / baseInch + altUnitLabel) - 2.5f * pxPerMm, height-2 * pxPerMm, paint);
              if (SmartRuler.lengthUnit == 1) {
            	  String fraction = formatFraction(longInch / baseInch);
                  paint.setTextSize(SmartRuler.fontSize / 2.0f * pxPerMm * scaleFactor);
                  canvas.drawText(fraction, lineX - paint.measureText(fraction)/2, 5.5f * pxPerMm + paint.measureText("M"), paint);
              }
              if (mode != 5) {
	              paint.setTextSize(SmartRuler.fontSize * pxPerMm * scaleFactor);   // Font Big main (reading dimension)
	              if (SmartRuler.lengthUnit == 1) {
	                  // Measuring "m" plus the number moves the big number left by half an "m",
	                  // which leaves room for the smaller unit label drawn after it.
	                  canvas.drawText("" + longInch / baseInch, (width  - paint.measureText("m" + longInch / baseInch))/2 , height * 0.65f, paint);  //mm (inch)
	              } else {
	                  canvas.drawText("" + longMm / baseMm, (width  - paint.measureText("m" + longMm / baseMm))/2 , height * 0.65f, paint);  //mm (inch)
	              }
	              paint.setTextSize(SmartRuler.fontSize * 2 / 3.0f * pxPerMm * scaleFactor);  // Font micro (mm, inch)
	              if (SmartRuler.lengthUnit == 1) {
	                  canvas.drawText(this.altUnitLabel, (width + paint.measureText("" + longInch / baseInch))/2 , height * 0.65f, paint);
	              } else {
	                  canvas.drawText(this.unitLabel, (width  + paint.measureText("" + longMm / baseMm))/2 , height * 0.65f, paint);
	              }
	              if (SmartRuler.scaleRatio > 1) {
		            // render scale down image
		            paint.setTextSize(0.15f * (SmartRuler.fontSize + 20) * pxPerMm);
		            canvas.drawText("S = 1 / " + formatThousands(SmartRuler.scaleRatio), 2.5f * pxPerMm, height - 2 * pxPerMm, paint);
		          } else {
		            // render display size
		            paint.setTextSize(3 * pxPerMm);
		            // Only at 1:1 does the corner show the pixel size and density instead of the
		            // scale.
		            canvas.drawText("Display size : " + width + " x " + height, 2 * pxPerMm, height - 5 * pxPerMm, paint);
		            canvas.drawText("Display density : " + (int) dpi + " dpi", 2 * pxPerMm, height - 2 * pxPerMm, paint);
		          }
              }
        }
    }
    
    
    /**
     * Convert decimal fraction to mixed fraction
     * @param decimal Decimal fraction
     * @return String mixed fraction
     */
    private String formatFraction(float decimal) {
        String mixed;
        // Fractions are offered only at 1:1, in inches, on the first page; otherwise the result is
        // empty.
        if (SmartRuler.scaleRatio > 1 || SmartRuler.lengthUnit == 0 || pageIndex > 0) {
            mixed = "";
        } else {
            String a = "";
            // n is the whole inches, truncated. A zero whole part is left out, so 0.5 gives "
            // 1/2\"" with a leading space.
            int n = (int) decimal;
            if (n > 0) {
                a = Integer.toString(n);
            }
            float m = decimal - n;
            // Each window is a fraction plus or minus 1/64 (0.015625). Only 1/4, 5/16, 3/8, 7/16,
            // 1/2, 9/16, 5/8, 3/4 and 7/8 are named, and values between windows give an empty
            // string. Example: 2.5 gives n = 2 and m = 0.5, so the result is "2 1/2\"".
            if (m > 0.234375f && m < 0.265625f) {
                a += " 1/4\"";
            } else if (m > 0.296875f && m < 0.328125f) {
                a += " 5/16\"";
            } else if (m > 0.359375f && m < 0.390625f) {
                a += " 3/8\"";
            } else if (m > 0.421875f && m < 0.453125f) {
                a += " 7/16\"";
            } else if (m > 0.484375f && m < 0.515625f) {
                a += " 1/2\"";
            } else if (m > 0.546875f && m < 0.578125f) {
                a += " 9/16\"";
            } else if (m > 0.609375f && m < 0.640625f) {
                a += " 5/8\"";
            } else if (m > 0.734375f && m < 0.765625f) {
                a += " 3/4\"";
            } else if (m > 0.859375f && m < 0.890625f) {
                a += " 7/8\"";
            } else if (m > 0.984375f) {
                // Within 1/64 below the next inch, the value rounds up: 1.99 becomes "2.0\"".
                n++;
                a = n + ".0\"";
            } else if (n > 0 && m < 0.015625f) {
                // Within 1/64 above a whole inch the text is "n.0\"", but zero inches stays empty
                // because of the n > 0 test.
                a += ".0\"";
            } else {
                a = "";
            }
            mixed = a;
        }
        return mixed;
    }
    
    
    
    /**
     * Format the integer thousands to '000,000,000'
     * @param n Integer to format
     * @return Formatted string
     */
    private String formatThousands(int n) {
        // Below 1000 the plain integer is returned. Otherwise DecimalFormat groups the digits in
        // threes with the default locale's separator, so 25000 becomes "25,000" where that
        // separator is a comma.
        return (n < 1000)? Integer.toString(n) : new DecimalFormat("#,###").format(n);
    }
    
    
    /**
     * Check the state where the device stand or lie down.
     */
    private void updatePitchFlag() {
        // Hysteresis on roll: above 75 degrees pitchSideways is set, below 40 it is cleared, and
        // between 40 and 75 it keeps its last value. onDraw calls this only while rollAligned is
        // false and the pitch bar is shown.
        if (roll <= 75 && roll >= 40) {
            // Half standing: 40˚ ~ 75˚
        } else if (roll > 75) {
            // Standing: over 75˚
            pitchSideways = true;
        } else {
            pitchSideways = false;
        }
    }
    
    
    /**
     * Handle the touch on the arrow icons
     * or clear the scrolling data.
     */
    private void handleEdgeTap(float x, float y) {
        // Only x is tested here; onTouch has already checked that the touch lies in the top strip
        // and that the action is DOWN.
        int delay = 50;     // 50ms
        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (SmartRuler.scrollMode == 0) {
            // handle touch on the arrow icon
            if (pageIndex < 8 && goLeftBitmap != null && x >= (width - goLeftBitmap.getWidth()) && x <= width) {
                pageIndex++;
                secondLineX = 0.0f;
                vb.vibrate(delay);   // vibration feedback
            }
            if (pageIndex > 0 && goRightBitmap != null && x >= 0 && x <= goRightBitmap.getWidth()) {
                pageIndex--;
                secondLineX = 0.0f;
                vb.vibrate(delay);   // vibration feedback
            }
        } else {
            // handle touch on the scroller icon
            scrollOffset = 0;
            vb.vibrate(delay);   // vibration feedback
        }
    }
    
    
	/**
	 * Draws a protractor centred at (centerX, 0), so its discs of radius width / 2 hang as half
	 * circles from the top edge. The reading is the touch angle in mode 1 and the absolute roll in
	 * the other modes.
	 */
	private void drawProtractor(Canvas canvas) {
        float a = 0;
        // Mode 3 skips the fills, and onDraw does not clear the canvas in mode 3, so only outlines
        // and text are laid over whatever is already there.
        if (mode != 3) {
	        // background color
            paint.setStyle(Paint.Style.FILL);
	        paint.setColor(dimColor);
	        canvas.drawCircle(centerX, centerY, centerX, paint);  // outer circle
	        paint.setColor(SmartRuler.backgroundColor);
	        // The inner disc leaves a ring width / 4 - 5 mm wide for the scales (the 5 mm is
	        // multiplied by scaleFactor); the same radius is reused for the outline.
	        canvas.drawCircle(centerX, centerY, centerX - (width/4 - 5*pxPerMm*scaleFactor), paint);  // speedometer - style
	        paint.setColor(dimColor);
	        canvas.drawCircle(centerX, centerY, 10*pxPerMm*scaleFactor, paint);  // center of protractor
	        paint.setColor(inkColor);
	        canvas.drawCircle(centerX, centerY, 0.3f*pxPerMm, paint);  // pivot
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, centerX, paint);  // outer circle
        canvas.drawCircle(centerX, centerY, centerX - (width/4 - 5*pxPerMm*scaleFactor), paint);  // speedometer - style
        canvas.drawCircle(centerX, centerY, 10*pxPerMm*scaleFactor, paint);  // center of protractor
        canvas.drawCircle(centerX, centerY, 0.6f*pxPerMm, paint);  // pivot
        paint.setStyle(Paint.Style.FILL);
        
        // angle degree scale in protractor
        canvas.save();
        // One pass per degree from 0 to 180. Each tick is drawn inward from the left end of the
        // horizontal diameter at (0, 0), then the canvas turns -1 degree about the centre. The
        // ticks therefore sweep the lower half circle from the left edge, through the bottom, to
        // the right edge. The outer save and restore undo all 181 turns.
        for (int i = 0; i <= 180; i++) {
            if (i % 10 == 0 && i != 0 && i != 180) {
                int wide;
                int cName;
                // Mode 1 labels run 0 to 180 from the left, with the inner scale reversed (180 -
                // i). Other modes label the deviation from straight down, |90 - i|, with its
                // complement on the inner scale. Example in mode 2 at i = 30: outer 60, inner 30.
                if (mode == 1) {
                    wide = 180 - i;
                    cName = i;
                } else {
                    cName = Math.abs(90 - i);
                    wide = 90 - cName;
                }
                a = 3 * pxPerMm;
                paint.setTextSize(2.8f * pxPerMm * scaleFactor);
                float fh = paint.measureText("M");  // font height

                // scale name
                canvas.save();
                // Turning 90 degrees about the label anchor sets the text across the tick.
                canvas.rotate(90, 6.5f * pxPerMm + fh, 0);
                // In mode 1 the bottom label (90) is drawn large, sized from height, on screens at
                // least 480 px wide.
                if (i == 90 && width >= 480 && mode == 1) {
                    // top degree -> wide
                    paint.setTextSize(height/14);
                    if (width > 480) {
                        canvas.drawText("" + cName, 6.5f * pxPerMm + fh - paint.measureText("" + cName) / 2, fh - height/18 * scaleFactor, paint);
                    } else {
                        canvas.drawText("" + cName, 6.5f * pxPerMm + fh - paint.measureText("" + cName) / 2, fh - height/45, paint);
                    }
                } else if (width > 480) {
                    canvas.drawText("" + cName, 6.5f * pxPerMm + fh - paint.measureText("" + cName) / 2, fh - 0.3f * pxPerMm * scaleFactor, paint);
                } else if (width == 480) {
                    canvas.drawText("" + cName, 6.5f * pxPerMm + fh - paint.measureText("" + cName) / 2, fh + 0.4f * pxPerMm, paint);
                } else {
                    paint.setTextSize(height/18);
                    canvas.drawText("" + cName, 6.5f * pxPerMm + fh - paint.measureText("" + cName) / 2, fh + 0.3f * pxPerMm, paint);
                }
                canvas.restore();
                
                // reverse scale name
                if (width >= 480 && width/4 - fh * 2 > 12 * pxPerMm * (0.5f + scaleFactor / 2.0f)) {   // room for char height
                    paint.setTextSize(2 * pxPerMm * scaleFactor);
                    fh = paint.measureText("M");  // font height

                    // scale name
                    canvas.save();
                    canvas.rotate(90, width/4 - 3.5f * pxPerMm * scaleFactor - fh, 0);
                    // Mode 1 leaves out the inner 90, which would repeat the large outer 90.
                    if (wide != 90 || mode != 1) {
                        if (width > 480) {
                            canvas.drawText("" + wide, width/4 - 3.5f * pxPerMm * scaleFactor - fh - paint.measureText("" + wide) / 2, fh * 1.8f, paint);
                        } else {
                            canvas.drawText("" + wide, width/4 - 3.5f * pxPerMm * scaleFactor - fh - paint.measureText("" + wide) / 2, fh * 1.7f, paint);
                        }
                    }
                    canvas.restore();

                    // vertical line in right angle protractor
                    canvas.drawLine(width/4 - 5*pxPerMm*scaleFactor - 1.5f*pxPerMm*scaleFactor, 0, width/4 - 5*pxPerMm*scaleFactor, 0, paint);       
                }
            } else if (i % 5 == 0) {
                a = 1.5f * pxPerMm;
                // check for high density screen
                if (width >= 480) {
                    // vertical line in right angle protractor
                    canvas.drawLine(width/4 - 5*pxPerMm*scaleFactor - 1.0f*pxPerMm*scaleFactor, 0, width/4 - 5*pxPerMm*scaleFactor, 0, paint);       
               }
            }
            canvas.drawLine(0, 0, 3 * pxPerMm + a, 0, paint);  // normal length scale
            canvas.rotate(-1, centerX, centerY);
            a = 0;
        }
        canvas.restore();
        

        // Degree of touching
        int toqueDegree;
        int toqueDegree0 = 0;
        int touchDegreeAdd;
        if (mode == 1) {
            // Mode 1 takes the angle of the touch point, seen from the top-centre pivot, in tenths
            // of a degree. Right of centre the arctangent is negative, and adding 1800 maps it to
            // 90..180, so the reading runs 0..180 from the left. Example with width 1000: a touch
            // at (400, 100) gives atan(1) = 450, shown as 45.0; a touch at (600, 100) gives -450 +
            // 1800 = 1350, shown as 135.0. A touch exactly below centre divides by zero in float
            // and reads 90.0. touchDegreeAdd is the supplement.
            toqueDegree = (int) (10 * Math.toDegrees(Math.atan(lineY * 1.0f / (width / 2 - lineX))));
            if (toqueDegree < 0) {
                toqueDegree += 1800;
            }
            touchDegreeAdd = 1800 - toqueDegree;
        } else {
            // The other modes read the absolute roll in tenths, with its complement to 90.
            toqueDegree = (int) Math.abs(10 * roll);
            touchDegreeAdd = 900 - toqueDegree;
        }
        
        if (mode == 3) {
        	paint.setColor(foregroundColor);
        }
        // second degree of touching
        if (mode == 3 && pitchTouched) {
            // 180˚ scale
            int sub = (int) (10 * Math.toDegrees(Math.atan(1.0f * (width / 2 - lineX) / lineY)));
            canvas.save();
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 2.0f / 3.0f * scaleFactor);
            canvas.rotate(sub / 10.0f, width / 2, 0);
            if (sub < 0) {
                sub *= -1;
            }
            toqueDegree0 = sub;
            canvas.drawText(sub / 10.0f + "\u02da", (width - paint.measureText(sub / 10.0f + "\u02da")) / 2.0f, centerX - pxPerMm, paint);
            canvas.restore();
           if (secondLineX > 0 && secondLineY > 0) {
                // degree of the second line
                sub = (int) (10 * Math.toDegrees(Math.atan(1.0f * (width / 2 - secondLineX) / secondLineY)));
                canvas.save();
                paint.setTextSize(SmartRuler.fontSize * pxPerMm * 2.0f / 3.0f * scaleFactor);
                canvas.rotate(sub / 10.0f, width / 2, 0);
                if (sub < 0) {
                    sub *= -1;
                }
                canvas.drawText(sub / 10.0f + "\u02da", (width - paint.measureText(sub / 10.0f + "\u02da")) / 2.0f, centerX - pxPerMm, paint); // degree of texting
                canvas.restore();

                // If two lines are on the same side (left side or right side), subtract.
                if ((lineX - (width / 2)) * (secondLineX - (width / 2)) > 0) {
                    toqueDegree0 = Math.abs(toqueDegree0 - sub);
                } else {
                    toqueDegree0 = sub + toqueDegree0;
                }
                toqueDegree = toqueDegree0;
            }
        }
            
        // Draw a big degree of touching point
        paint.setTextSize(SmartRuler.fontSize * pxPerMm * scaleFactor);
        float wideMain = paint.measureText("M"); // get text height  
        // When setOrientation has flagged the device as upside down, the main reading is turned
        // 180 degrees about its own centre.
        if (upsideDown) {
            canvas.save();
            canvas.rotate(180, width/2, width * 0.195f);
        }
        if (SmartRuler.angleUnit == 0) {
            // Angle Unit : degree
            canvas.drawText(toqueDegree / 10.0f + "\u02da", (width - paint.measureText("" + toqueDegree / 10.0f)) / 2.0f, width * 0.195f + wideMain / 2, paint);
            
            // add shadow for degree value
            if (mode == 3 && foregroundColor == 0xffffffff) {
                paint.setColor(foregroundAltColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawText(toqueDegree / 10.0f + "\u02da", (width - paint.measureText("" + toqueDegree / 10.0f)) / 2.0f, wideMain / 2 + width * 0.195f, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(foregroundColor);
            }
        } else if (SmartRuler.angleUnit == 1) {
            // Angle Unit : Gradient
            int point = (int) (Math.round(Math.tan(Math.toRadians(toqueDegree / 10.0)) * 1000) / 10);
            // if over 5000%
            String str;
            if (point >= -5000 && point <= 5000) {
                str = point + "";
            } else {
                str = '\u221e' + "";   // infinite
            }
            canvas.drawText(str, width / 2 - paint.measureText(str) * 2.0f / 3.0f, width * 0.195f + wideMain / 2, paint);
            float deg = paint.measureText(str) / 3.0f;
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3.0f / 4.0f * scaleFactor);
            canvas.drawText(" %", deg + width / 2, wideMain / 2 + width * 0.195f, paint);
        } else {
        	// Angle Unit : radian
            String str = (int) (Math.toRadians(toqueDegree / 10.0) * 100) / 100.0f + "";
            canvas.drawText(str, width / 2 - paint.measureText(str) * 2.0f / 3.0f, width * 0.195f + wideMain / 2, paint);
            float rad = paint.measureText(str) / 3.0f;
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3.0f / 4.0f * scaleFactor);
            canvas.drawText(" rad", rad + width / 2, wideMain / 2 + width * 0.195f, paint);
        }
        if (upsideDown) {
            canvas.restore();
        }
        
        // While a mode 3 touch is held, the bottom figures switch to the touch angle: its
        // complement is taken to 180 when there are two lines and to 90 when there is one.
        if (mode == 3 && pitchTouched && isHolding) {
            touchDegreeAdd = ((secondLineX > 0 && secondLineY > 0) ? 1800 : 900) - toqueDegree0;
            toqueDegree = toqueDegree0;
        }
        // Draw an addition degree of touching point
        paint.setTextSize(3 * pxPerMm * scaleFactor);
        // Bottom right shows the reading and its complement, one above the other.
        canvas.drawText(toqueDegree / 10.0f + context.getString(R.string.angle_unit), width - paint.measureText("" + toqueDegree / 10.0f) - 8 * pxPerMm * scaleFactor, height - 2 * pxPerMm - paint.measureText("M") * 1.2f, paint);
        canvas.drawText(touchDegreeAdd / 10.0f + context.getString(R.string.angle_unit), width - paint.measureText("" + touchDegreeAdd / 10.0f) - 8 * pxPerMm * scaleFactor, height - 2 * pxPerMm, paint);


        // pitch degree
        paint.setTextSize(3 * pxPerMm * scaleFactor);
        // The bottom-left zero label appears only when enabled; onTouch arms a long-click zero
        // over it.
        if (mode == 2) {
            canvas.drawText("Pitch = " + this.pitch + "\u02da", (width - paint.measureText("Pitch = " + this.pitch)) / 2, height - 2 * pxPerMm, paint);
            // 영점 잡기
            paint.setColor(Color.GRAY);
            paint.setTextSize(3 * pxPerMm);
            if (SmartRuler.showZeroButton) {
                canvas.drawText(context.getString(R.string.set_roll_zero), 2 * pxPerMm, height-2 * pxPerMm, paint);
            }
        } else if (mode == 3) {
        	canvas.drawText("Pitch = " + this.pitch + "\u02da", (width - paint.measureText("Pitch = " + this.pitch)) / 2, height-2 * pxPerMm, paint);
            // 영점 잡기
            paint.setColor(Color.GRAY);
            paint.setTextSize(3 * pxPerMm);
            if (SmartRuler.showZeroButton) {
                canvas.drawText(context.getString(R.string.set_roll_zero), 2 * pxPerMm, height-2 * pxPerMm, paint);
                // 흑백 전환
                whiteBlackLabelWidth = paint.measureText(context.getString(R.string.set_white_black));
                canvas.drawText(context.getString(R.string.set_white_black), width - whiteBlackLabelWidth - 2 * pxPerMm, 4 * pxPerMm, paint);
            }
            // up/down line of pick view
            paint.setColor(Color.RED);
            // Since centerY is 0 here, this red line runs straight down the middle from the top
            // edge.
            paint.setStrokeWidth(2);
            canvas.drawLine(centerX, centerY, centerX, height, paint);
        }
        // Measured after the 3 mm size is set in modes 2 and 3, so it matches the drawn label;
        // onTouch uses it as the hit width of the bottom-left zero label.
        rollZeroLabelWidth = paint.measureText(context.getString(R.string.set_roll_zero));
    }
    
    
	/**
	 * pitchPath is appended to once, during roll-dial setup. threadPath and markPath are replaced
	 * with new Path objects for every gauge drawn.
	 */
	private Path pitchPath;
	private Path threadPath;
    private Path markPath;
    /**
     * Roll-dial layout values, set during the one-time setup for mode 4.
     */
    private float margin;   // margin from the screen edge
	private float topMargin; 
	private float dialRadius;   // radius of outer dial (without margin)
	/**
	 * Thread-gauge layout values, set during the one-time setup for mode 5 and scaled by
	 * scaleFactor.
	 */
	private float leftOffset;   // left gap of thread gauges
	private float topOffset;    // top gap of thread gauges
	private float panelWidth;   // width of 2 panels
	private float columnWidth;  // width of 3 columns
	private float nptRowSpacing;   // 3 rows
	private float mmRowSpacing;    // 4 rows
	private float fiveRowSpacing;  // 5 rows

	
    /**
     * Select type of ball image for roll dial
     * @return ball image id
     */
    private int randomBallId() {
        // Picks one of nine ball images with equal chance: nextInt(9) returns 0..8, so number is
        // 1..9, and the default branch covers 9. It is called once, in the mode 4 setup, so the
        // ball stays the same for the life of the view.
        Random cardGenerator = new Random();
        int number = cardGenerator.nextInt(9) + 1;
        int id;
        switch (number) {
            case 1:
                id = R.drawable.ball1;
                break;
            case 2:
                id = R.drawable.ball2;
                break;
            case 3:
                id = R.drawable.ball3;
                break;
            case 4:
                id = R.drawable.ball4;
                break;
            case 5:
                id = R.drawable.ball5;
                break;
            case 6:
                id = R.drawable.ball6;
                break;
            case 7:
                id = R.drawable.ball7;
                break;
            case 8:
                id = R.drawable.ball8;
                break;
            default:
                id = R.drawable.ball9;
        }
        return id;
    } 


    /**
     * Draw Roll Dial on screen.
     */
    private void drawRollDial(Canvas canvas) {
        // draw roll viewer
        paint.setColor(dimColor);
        // Shapes are filled with dimColor first and stroked in inkColor afterwards, so the
        // outlines sit on top of the fills. arcPath and pitchPath come from the mode 4 setup in
        // onDraw.
        canvas.drawPath(arcPath, paint);  // shade area
        
        if (SmartRuler.showPitchBar) {
	        // pitch bar
	        canvas.drawPath(pitchPath, paint);
        }

        // draw outline of dial circle
	    canvas.drawCircle(centerX, centerY, dialRadius, paint);  // main circle
	    paint.setColor(inkColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(arcPath, paint);
 
        if (SmartRuler.showPitchBar) {
	        // pitch bar
	        canvas.drawPath(pitchPath, paint);
        }

	    canvas.drawCircle(centerX, centerY, dialRadius, paint);  // main circle
	    paint.setStrokeWidth(1.5f);
	    // Guide rings sit at about one third and two thirds of the radius. A third ring, just
	    // wider than the ball, sits at the centre, where the ball rests at zero pitch and roll.
	    canvas.drawCircle(centerX, centerY, dialRadius*2/3.0f + ballBitmap.getWidth() / 6, paint);
	    canvas.drawCircle(centerX, centerY, dialRadius/3.0f + ballBitmap.getWidth() / 3, paint);
	    canvas.drawCircle(centerX, centerY, ballBitmap.getWidth() / 2 + 2, paint);
	    paint.setStrokeWidth(1);
	    paint.setStyle(Paint.Style.FILL);
	    
	    // draw x, y line
        canvas.drawLine(margin + ballBitmap.getWidth(), centerY, dialRadius + centerX, centerY, paint);  // x axis line
        canvas.drawLine(centerX, centerY - dialRadius, centerX, centerY + dialRadius, paint);  // y axis line
        // draw marks of the middle on the edge bar
	    canvas.drawLine(margin, centerY - ballBitmap.getWidth() / 2 - 6, margin + ballBitmap.getWidth(), centerY - ballBitmap.getWidth() / 2 - 6, paint);
	    canvas.drawLine(margin, centerY - ballBitmap.getWidth() / 2 - 11, margin + ballBitmap.getWidth(), centerY - ballBitmap.getWidth() / 2 - 11, paint);
	    canvas.drawLine(margin, centerY + ballBitmap.getWidth() / 2 + 6, margin + ballBitmap.getWidth(), centerY + ballBitmap.getWidth() / 2 + 6, paint);
	    canvas.drawLine(margin, centerY + ballBitmap.getWidth() / 2 + 11, margin + ballBitmap.getWidth(), centerY + ballBitmap.getWidth() / 2 + 11, paint);
	    
        if (SmartRuler.showPitchBar) {
	        // marks of the middle on the pitch bar
	        canvas.drawLine(centerX - ballBitmap.getWidth()/2 - 6, topMargin, centerX - ballBitmap.getWidth()/2 - 6, ballBitmap.getWidth() + topMargin, paint);
	        canvas.drawLine(centerX - ballBitmap.getWidth()/2 - 11, topMargin, centerX - ballBitmap.getWidth()/2 - 11, ballBitmap.getWidth() + topMargin, paint);
	        canvas.drawLine(centerX + ballBitmap.getWidth()/2 + 6, topMargin, centerX + ballBitmap.getWidth()/2 + 6, ballBitmap.getWidth() + topMargin, paint);
	        canvas.drawLine(centerX + ballBitmap.getWidth()/2 + 11, topMargin, centerX + ballBitmap.getWidth()/2 + 11, ballBitmap.getWidth() + topMargin, paint);
	        	        
	        canvas.drawLine(centerX, centerY - dialRadius, centerX, ballBitmap.getWidth() + topMargin, paint);  // axis vertical line
        }

	    // name of x, y axis
	    paint.setTextSize(pxPerMm * 4 * scaleFactor);
	    canvas.drawText("X", centerX + dialRadius + 1.5f * pxPerMm, centerY + paint.measureText("X") / 2, paint);   // name
	    // Where the axis labels go depends on whether the pitch bar is shown and on the tablet
	    // flag.
	    if (SmartRuler.showPitchBar && !SmartRuler.isTablet) {
            canvas.drawText("Y", centerX + 1.5f * pxPerMm, centerY + dialRadius + margin / 3, paint);
	    } else  if (SmartRuler.showPitchBar && SmartRuler.isTablet) {
            canvas.drawText("Y", centerX - paint.measureText("Y") / 2, centerY + dialRadius + margin * 2 / 3, paint);
	    } else {
	    	canvas.drawText("Y", centerX - paint.measureText("Y") / 2, centerY - dialRadius - 0.5f * pxPerMm, paint);
	    }
	    paint.setTextSize(2.8f * pxPerMm * scaleFactor);
        canvas.drawText("(Roll)", centerX + dialRadius + pxPerMm * 4 * scaleFactor, centerY + paint.measureText("X") / 2, paint);
	    if (SmartRuler.showPitchBar && !SmartRuler.isTablet) {
            canvas.drawText("(Pitch)", centerX + pxPerMm * 4 * scaleFactor, centerY + dialRadius - 0.5f * pxPerMm + margin / 3, paint);
	    } else  if (SmartRuler.showPitchBar && SmartRuler.isTablet) {
            canvas.drawText("(Pitch)", centerX - paint.measureText("Y") / 2 + 2.5f * pxPerMm * scaleFactor, centerY + dialRadius - 0.5f * pxPerMm + margin * 2 / 3, paint);
	    } else {
	    	canvas.drawText("(Pitch)", centerX - paint.measureText("Y") / 2 + 2.5f * pxPerMm * scaleFactor, centerY - dialRadius - pxPerMm, paint);
	    }
	    
        // px and py are the top-left corner of the ball, set by one of three layouts. With
        // rollAligned the ball runs only along the vertical roll bar. With pitchSideways it runs
        // only along the horizontal pitch bar. Otherwise it moves inside the dial by both angles.
        float px, py;
        // range of swing angle on roll dial (adjust up/down)
        if (pitch < -90) {
            // Pitch is folded into -90..90 and written back to the field: -120 becomes -180 + 120
            // = -60, and 120 becomes 60, each passed through AngleUtil.adjust. The change lasts
            // until the next sensor update.
            pitch = AngleUtil.adjust(-180 - pitch);  // adjust range of angle (-90 ~ 90)           
        } else if (pitch > 90) {
            pitch = AngleUtil.adjust(180 - pitch);  // adjust range of angle (-90 ~ 90)
        }
        
        // Pitch and roll position
        if (rollAligned) {
            // Landmark in the center of ball
            paint.setTextSize(SmartRuler.fontSize * pxPerMm / 2.0f * scaleFactor);
            float a = paint.measureText("M");
            canvas.save();
            // Rotating by -90 degrees sets the Y reading along the roll bar.
            canvas.rotate(-90, margin + ballBitmap.getWidth() + a / 2.0f, centerY - a / 2.0f);
            canvas.drawText("Y = " + formatAngle(roll), margin + ballBitmap.getWidth() + pxPerMm, centerY + pxPerMm, paint);
            canvas.restore();
            
            px = margin;
            // The half-width terms place the ball's centre rather than its corner. Example: with
            // roll 30, dialRadius 200 and a 40 px ball, py = centerY - 20 - 200 * 0.5 = centerY -
            // 120, so positive roll lifts the ball.
            py = (float) (centerY - ballBitmap.getWidth() / 2 - dialRadius * Math.sin(Math.toRadians(roll)));
        } else if (pitchSideways) {
            // Landmark in the center of ball
            paint.setTextSize(SmartRuler.fontSize * pxPerMm / 2.0f * scaleFactor);
            float bottomLegand = paint.measureText("M");
        	canvas.drawText("X = " + formatAngle(pitch), width/2 + dialRadius/2f, topMargin + ballBitmap.getWidth() + bottomLegand, paint);
        	
            px = (float) (centerX - ballBitmap.getWidth() / 2 + dialRadius * Math.sin(Math.toRadians(pitch)));
            py = topMargin;
        } else {
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3 / 5.0f * scaleFactor);
            float sign = paint.measureText("M");
        	// Radian readings are longer, so their column starts 6.5 "M" widths from the right
        	// edge instead of 5.2.
        	canvas.drawText("X = " + formatAngle(pitch), width - ((SmartRuler.angleUnit == 2) ? 6.5f : 5.2f) * sign, height - 2.5f * pxPerMm - sign, paint);
        	canvas.drawText("Y = " + formatAngle(roll), width - ((SmartRuler.angleUnit == 2) ? 6.5f : 5.2f) * sign, height - pxPerMm * 2, paint);
        	
            px = (float) (centerX - ballBitmap.getWidth() / 2 + dialRadius * Math.sin(Math.toRadians(pitch)));
            py = (float) (centerY - ballBitmap.getWidth() / 2 - dialRadius * Math.sin(Math.toRadians(roll)));
        }
        canvas.drawBitmap(ballBitmap, px, py, paint);

        // 영점 잡기
        if (SmartRuler.showZeroButton) {
            paint.setTextSize(3 * pxPerMm);
            paint.setColor(Color.GRAY);
            canvas.drawText(context.getString(R.string.set_roll_zero), width - paint.measureText(context.getString(R.string.set_roll_zero)) - 2 * pxPerMm, 4 * pxPerMm, paint);
            // Stored for onTouch, whose top-right zone of this width lets the long click through
            // for zeroing.
            rollZeroLabelWidth = paint.measureText(context.getString(R.string.set_roll_zero));
        }
    }
	
	
	private RectF arcRect;
	private Path arcPath;
    /**
     * Adjust the unit label (mm and inch) according to scale value
     */
	private void updateUnits() {
		// Chooses display units from the scale ratio: up to 10 is mm and inch, 11 to 99 is cm and
		// ft, 100 to 9999 is m and yd, and 10000 and above is km and mile. mmScale and inchScale
		// convert screen millimetres and inches into those units. At 50, 10 mm on screen is 10 * 5
		// = 50 cm, and 1 inch is 50 / 12, about 4.17 ft.
		if (SmartRuler.scaleRatio <= 10) {  //[~ 10:1]
            unitLabel = " mm";          // Cartesian
            mmScale = SmartRuler.scaleRatio;
	    	altUnitLabel = " inch";   // Imperial
	    	inchScale = SmartRuler.scaleRatio;
	    } else if (SmartRuler.scaleRatio < 100) {  //[11:1 ~ 99:1]
	    	unitLabel = " cm";
	    	mmScale = SmartRuler.scaleRatio * 0.1f;
	    	altUnitLabel = " ft";
	    	inchScale = SmartRuler.scaleRatio / 12.0f;
	    } else if (SmartRuler.scaleRatio < 10000) {  //[100:1 ~ 9999:1]
	    	unitLabel = " m";
	    	mmScale = SmartRuler.scaleRatio * 0.001f;
	    	altUnitLabel = " yd";
	    	inchScale = SmartRuler.scaleRatio / 36.0f;
	    } else {  //[10000:1 ~]
	    	unitLabel = " km";
	    	mmScale = SmartRuler.scaleRatio * 0.000001f;
	    	altUnitLabel = " mile";
	    	inchScale = SmartRuler.scaleRatio / 63360.0f;
	    } 
	}
    

    private void drawThreadGauges(Canvas canvas) {
		// draw thread profiles with mm and inch units
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(2.5f * pxPerMm * scaleFactor);
        
        // Thread type 2 draws inch gauges, 3 NPT, 4 BSPT, and any other value metric gauges.
        if (SmartRuler.threadType == 2) {
        	// inch threads (tpi): 5 rows per column
            for (int i = 0; i < tpiValues.length; i++) {
                int column = i / 5;
	            int row = i % 5;
                // arcDistance is half the pitch in pixels, so each tooth is 2 * arcDistance wide,
                // which is 1/tpi inch. Rising 1.73 (about the square root of 3) times arcDistance
                // gives equilateral, 60-degree teeth.
                float arcDistance = pxPerInch / (2.0f * tpiValues[i]);
                int unit; 
                // Tooth count: normally one inch's worth (tpi teeth), 0.7 inch in narrow columns
                // and 1.5 inch on tablets. Example: 10 tpi in a narrow column gives round(7) = 7
                // teeth.
                if (columnWidth < pxPerInch) {
                    unit = Math.round(tpiValues[i] * 0.7f);
                } else if (SmartRuler.isTablet) {
                	unit = (int) (tpiValues[i] * 1.5f);
                } else {
                    unit = tpiValues[i];
                }
                float left;
                // The profile starts this far left of the column centre; the offset grows with the
                // tooth count chosen above.
                if (columnWidth < pxPerInch) {
                    left = columnWidth / 2.0f - pxPerInch / 3.0f;
                } else if (SmartRuler.isTablet) {
                    left = columnWidth / 2.0f - pxPerInch * 0.65f;
                } else {
                    left = columnWidth / 2.0f - pxPerInch / 2.0f;
                }
                float fiveLinesFactor;
                if (columnWidth < pxPerInch) {
                    fiveLinesFactor = 3.5f;
                } else {
                    fiveLinesFactor = 4.5f;
                }
                // Baseline of the row: the bottom of its slot minus 3.5 or 4.5 mm. The tpi label
                // sits 2.5 mm below it.
                float baseY = topOffset + (row + 1) * fiveRowSpacing - fiveLinesFactor * pxPerMm;
                canvas.drawText(tpiValues[i] + " tpi", leftOffset + (columnWidth - paint.measureText(tpiValues[i] + " tpi")) / 2.0f + column * columnWidth, baseY + 2.5f * pxPerMm * scaleFactor, paint);

                // A fresh Path for each gauge; each pass of the loop adds one up-and-down stroke,
                // which is one tooth.
                threadPath = new Path();
                threadPath.moveTo(leftOffset + left + column * columnWidth, baseY);
                for (int j = 0; j < unit; j++) {
                    threadPath.lineTo(leftOffset + left + arcDistance * (j * 2 + 1) + column * columnWidth, baseY - arcDistance * 1.73f);
                    threadPath.lineTo(leftOffset + left + arcDistance * (j * 2 + 2) + column * columnWidth, baseY);
                }
                canvas.drawPath(threadPath, paint);
            }
        } else if (SmartRuler.threadType == 3) {
            // american standard taper pipe threads (NPT) 
            paint.setTextSize(6 * pxPerMm * scaleFactor);
            paint.setColor(0xffbb0000);
            canvas.drawText("NPT", (width - paint.measureText("NPT")) / 2.0f, 12 * pxPerMm * scaleFactor +  paint.measureText("M"), paint);
            paint.setTextSize(2.5f * pxPerMm * scaleFactor);
            paint.setColor(inkColor);

	        float arcDistance = 0.0f;
	        for (int i = 0; i < nptLabels.length; i++) {
                int column = i / 3;
	            int row = i % 3;
	            arcDistance = pxPerInch / (2.0f * nptTpi[i]);
	            // The first panel holds the three smallest sizes and draws them 1.4 times larger.
	            float b = (column == 0) ? 1.4f : 1.0f;   // nominal x 1.4
	            // lines counts the teeth across the nominal diameter, enlarged by b. Example for
	            // 1/8 NPT: 1.4 * 27 * 0.405 = 15.3, so 15 teeth with scaleFactor 1. start centres
	            // that width in the panel.
	            int lines = (int) (b * (nptTpi[i] * nptSizes[i]) * scaleFactor);
	            float start = panelWidth / 2.0f - b * (nptSizes[i] * pxPerInch) / 2.0f * scaleFactor;
	            float baseY = topOffset + (row + 1) * nptRowSpacing - 7.5f * pxPerMm;
	            threadPath = new Path();
	            threadPath.moveTo(leftOffset + start + column * panelWidth, baseY);
	            for (int j = 0; j < lines; j++) {
	            	threadPath.lineTo(leftOffset + start + arcDistance * (j * 2 + 1) + column * panelWidth, baseY - arcDistance * 1.73f);
	            	threadPath.lineTo(leftOffset + start + arcDistance * (j * 2 + 2) + column * panelWidth, baseY);
	            }
	            canvas.drawPath(threadPath, paint);
	            // The tpi label begins 1 mm after the last tooth.
	            canvas.drawText(nptTpi[i] + " tpi", leftOffset + start + lines * arcDistance * 2 + column * panelWidth + pxPerMm, baseY, paint);
	            
	            // draw a taper shape
	            markPath = new Path();
	            // Below the profile is a filled trapezoid as wide as the nominal diameter. Its
	            // right side is 0.2 diameters tall and its left side 0.12, which gives the sloping
	            // edge of a taper.
	            markPath.moveTo(leftOffset + (panelWidth + nptSizes[i] * pxPerInch)/2.0f + column * panelWidth, baseY + arcDistance);
	            markPath.lineTo(leftOffset + (panelWidth + nptSizes[i] * pxPerInch)/2.0f + column * panelWidth, baseY + arcDistance + nptSizes[i] * pxPerInch * 0.2f);
	            markPath.lineTo(leftOffset + (panelWidth - nptSizes[i] * pxPerInch)/2.0f + column * panelWidth, baseY + arcDistance + nptSizes[i] * pxPerInch * 0.2f);
	            markPath.lineTo(leftOffset + (panelWidth - nptSizes[i] * pxPerInch)/2.0f + column * panelWidth, baseY + arcDistance + nptSizes[i] * pxPerInch * 0.08f);
	            markPath.lineTo(leftOffset + (panelWidth + nptSizes[i] * pxPerInch)/2.0f + column * panelWidth, baseY + arcDistance);
	            
	            paint.setStyle(Paint.Style.FILL);
	            paint.setColor(dimColor);
	            canvas.drawPath(markPath, paint);
	            paint.setColor(inkColor);
	            paint.setStyle(Paint.Style.STROKE);
	            canvas.drawPath(markPath, paint);
	
	            paint.setTextSize(3 * pxPerMm * scaleFactor);
	            // The size label sits under the taper shape, 0.23 diameters below the profile.
	            canvas.drawText(nptLabels[i], leftOffset + (panelWidth - paint.measureText(nptLabels[i])) / 2.0f + column * panelWidth, baseY + arcDistance + nptSizes[i] * pxPerInch * 0.23f + paint.measureText("M") * scaleFactor, paint);
	        	paint.setTextSize(2.5f * pxPerMm * scaleFactor);
	            // dash line
	            dashPaint.setStrokeWidth(2);
	            dashPaint.setColor(inkColor);
	            // The dashed centre line runs 10 on, 2 off, 2 on, 2 off through the shape; the
	            // dash width goes back to 1 afterwards.
	            PathEffect dashPath = new DashPathEffect(new float[]{10, 2, 2, 2}, 0);
		        dashPaint.setPathEffect(dashPath);
		        canvas.drawLine(leftOffset + panelWidth / 2.0f + column * panelWidth
		        		, baseY + arcDistance
		        		, leftOffset + panelWidth / 2.0f + column * panelWidth
		        		, baseY + arcDistance + nptSizes[i] * pxPerInch * 0.23f, dashPaint);
		        dashPaint.setStrokeWidth(1);
	            
	        }
        } else if (SmartRuler.threadType == 4) {
            // british standard taper pipe threads (BSPT) 
            paint.setTextSize(6 * pxPerMm * scaleFactor);
            paint.setColor(0xffbb0000);
            canvas.drawText("BSPT", (width - paint.measureText("BSPT")) / 2.0f, 12 * pxPerMm * scaleFactor + paint.measureText("M"), paint);
            paint.setTextSize(2.5f * pxPerMm * scaleFactor);
            paint.setColor(inkColor);

	        float arcDistance = 0.0f;
	        for (int i = 0; i < bsptLabels.length; i++) {
                int column = i / 3;
	            int row = i % 3;
	            arcDistance = pxPerInch / (2.0f * bsptTpi[i]);
	            float b;
	            // nominal x 1.4
	            if (column == 0) {   // 1/16, 1/8, 1/4
	            	b = 1.4f;
	            } else {    // 3/8, 1/2, 3/4
	            	b = 1.0f;
	            }
	            // Diameters in mm are divided by 25.4 before multiplying by tpi. Example for 1/4
	            // BSPT: 1.4 * 19 * 13.157 / 25.4 = 13.8, so 13 teeth.
	            int lines = (int) (b * (bsptTpi[i] * bsptSizes[i] / 25.4f) * scaleFactor);
	            float start = panelWidth / 2.0f - b * (bsptSizes[i] * pxPerMm)/2.0f * scaleFactor;
	            threadPath = new Path();
	            float sixLines;
	            // Narrow panels lift the baseline by 6.5 mm instead of 7.5.
	            if (panelWidth < pxPerInch) {
                    sixLines = 6.5f;
	            } else {
                    sixLines = 7.5f;
	            }
	            float baseY = topOffset + (row + 1) * nptRowSpacing - sixLines * pxPerMm;
	            threadPath.moveTo(leftOffset + start + column * panelWidth, baseY);
	            for (int j = 0; j < lines; j++) {
	            	threadPath.lineTo(leftOffset + start + arcDistance * (j * 2 + 1) + column * panelWidth, baseY - arcDistance * 1.73f);
	            	threadPath.lineTo(leftOffset + start + arcDistance * (j * 2 + 2) + column * panelWidth, baseY);
	            }
	            canvas.drawPath(threadPath, paint);

	            canvas.drawText(bsptTpi[i] + " tpi", leftOffset + start + lines*arcDistance*2 + column * panelWidth + pxPerMm
	            		, baseY, paint);
	            // draw a taper shape
	            markPath = new Path();
	            markPath.moveTo(leftOffset + (panelWidth + bsptSizes[i] * pxPerMm)/2.0f + column * panelWidth, baseY + arcDistance);
	            markPath.lineTo(leftOffset + (panelWidth + bsptSizes[i] * pxPerMm)/2.0f + column * panelWidth, baseY + arcDistance + bsptSizes[i] * pxPerMm * 0.2f);
	            markPath.lineTo(leftOffset + (panelWidth - bsptSizes[i] * pxPerMm)/2.0f + column * panelWidth, baseY + arcDistance + bsptSizes[i] * pxPerMm * 0.2f);
	            markPath.lineTo(leftOffset + (panelWidth - bsptSizes[i] * pxPerMm)/2.0f + column * panelWidth, baseY + arcDistance + bsptSizes[i] * pxPerMm * 0.08f);
	            markPath.lineTo(leftOffset + (panelWidth + bsptSizes[i] * pxPerMm)/2.0f + column * panelWidth, baseY + arcDistance);
	            paint.setStyle(Paint.Style.FILL);
	            paint.setColor(dimColor);
	            canvas.drawPath(markPath, paint);
	            paint.setColor(inkColor);
	            paint.setStyle(Paint.Style.STROKE);
	            canvas.drawPath(markPath, paint);
	
	            paint.setTextSize(3 * pxPerMm * scaleFactor);
	            canvas.drawText(bsptLabels[i], leftOffset + (panelWidth - paint.measureText(bsptLabels[i])) / 2.0f + column * panelWidth, baseY + arcDistance + bsptSizes[i] * pxPerMm * 0.23f + paint.measureText("M") * scaleFactor, paint);
	        	paint.setTextSize(2.5f * pxPerMm * scaleFactor);
	            // dash line
	            dashPaint.setStrokeWidth(2);
	            dashPaint.setColor(inkColor);
	            PathEffect dashPath = new DashPathEffect(new float[]{10, 2, 2, 2}, 0);
		        dashPaint.setPathEffect(dashPath);
		        canvas.drawLine(leftOffset + panelWidth / 2.0f + column * panelWidth
		        		, baseY + arcDistance
		        		, leftOffset + panelWidth / 2.0f + column * panelWidth
		        		, baseY + arcDistance + bsptSizes[i] * pxPerMm * 0.23f, dashPaint);
		        dashPaint.setStrokeWidth(1);
            
	        }
        } else {
        	// metric threads: 4 rows per column
            for (int i = 0; i < mmPitches.length; i++) {
                int column = i / 4;
	            int row = i % 4;
                // Half the metric pitch in pixels; tooth height follows the same 60-degree rule.
                float arcDistance = pxPerMm * mmPitches[i] / 2.0f;
	            int unit;
	            // Teeth spanning one inch, rounded: pitch 2.5 gives round(10.16) = 10. Tablets
	            // draw 1.4 inches.
	            if (SmartRuler.isTablet) {
	                // nominal x 1.4
	                unit = Math.round(25.4f / mmPitches[i] * 1.4f);
	            } else {
	                unit = Math.round(25.4f / mmPitches[i]);
	            }
	            float left;
                // Same start offsets as the inch gauges, but measured against the two-panel width.
                if (panelWidth < pxPerInch) {
                    left = panelWidth / 2.0f - pxPerInch / 3.0f;
                } else if (SmartRuler.isTablet) {
                    left = panelWidth / 2.0f - pxPerInch * 0.65f;
                } else {
                    left = panelWidth / 2.0f - pxPerInch / 2.0f;
                }
                float fiveLinesFactor;
                if (panelWidth < pxPerInch) {
                    fiveLinesFactor = 3.5f;
                } else {
                    fiveLinesFactor = 4.5f;
                }
                float baseY = topOffset + (row + 1) * mmRowSpacing - fiveLinesFactor * pxPerMm;
                canvas.drawText(mmPitches[i] + " mm", leftOffset + (panelWidth - paint.measureText(mmPitches[i] + " mm")) / 2.0f + column * panelWidth, baseY + 2.5f * pxPerMm * scaleFactor, paint);
	            threadPath = new Path();
	            threadPath.moveTo(leftOffset + left + column * panelWidth, baseY);
	            for (int j = 0; j < unit; j++) {
	            	threadPath.lineTo(leftOffset + left + arcDistance * (j * 2 + 1) + column * panelWidth, baseY - arcDistance * 1.73f);
	            	threadPath.lineTo(leftOffset + left + arcDistance * (j * 2 + 2) + column * panelWidth, baseY);
	            }
	            canvas.drawPath(threadPath, paint);
            }
        }
	}
	
    
    private void drawLevelLines(Canvas canvas) {
        // draw touch line (level [mode 0,1] or pitch [mode 2,3])
        paint.setColor(Color.RED);

        if (mode == 0) {  
        	// Ruler mode
            canvas.drawLine(lineX, 0, lineX, height, paint);
            // In ruler mode the horizontal line needs two-axis mode. Otherwise, in two-point mode
            // with a second line, a double-headed arrow at 2.5 mm joins the two lines, drawn
            // through a new Path stored in arcPath.
            if (SmartRuler.twoAxis) {
                // if 2 axis
                canvas.drawLine(0, lineY, width, lineY, paint);
            } else if (SmartRuler.twoPoints && secondLineX > 0) {
            	// if 2 points
                canvas.drawLine(secondLineX, 0, secondLineX, height, paint);
                paint.setColor(0x60FF0000);
                arcPath = new Path();
                arcPath.moveTo(secondLineX, 2.5f * pxPerMm);
                arcPath.lineTo(secondLineX + 1.5f * pxPerMm, 1 * pxPerMm);
                arcPath.lineTo(secondLineX + 1.5f * pxPerMm, 1.8f * pxPerMm);
                arcPath.lineTo(lineX - 1.5f * pxPerMm, 1.8f * pxPerMm);
                arcPath.lineTo(lineX - 1.5f * pxPerMm, 1 * pxPerMm);
                arcPath.lineTo(lineX, 2.5f * pxPerMm);
                arcPath.lineTo(lineX - 1.5f * pxPerMm, 4.0f * pxPerMm);
                arcPath.lineTo(lineX - 1.5f * pxPerMm, 3.2f * pxPerMm);
                arcPath.lineTo(secondLineX + 1.5f * pxPerMm, 3.2f * pxPerMm);
                arcPath.lineTo(secondLineX + 1.5f * pxPerMm, 4.0f * pxPerMm);
                arcPath.lineTo(secondLineX, 2.5f * pxPerMm);
                canvas.drawPath(arcPath, paint);
            }
        } else if (mode == 5) {
        	// Wide view mode
            canvas.drawLine(lineX, 0, lineX, height, paint);
        } else if (mode == 1 || (mode == 3 && pitchTouched)) {  //angle mode : Draw a line of touching point
            float e, f;
            // The touch ray from the top-centre pivot is extended to the screen edge. s is the
            // ratio lineY / (width/2 - lineX) at which the ray hits a bottom corner; h is that
            // ratio for the touch, positive left of centre. Example with width 1000 and height
            // 600: s = 1.2, and a touch at (300, 100) gives h = 0.5, so the ray leaves the left
            // edge at y = 1000 * 100 / 400 = 250.
            float s = height * 2.0f / width;
            float h = lineY * 1.0f / (width / 2 - lineX);
            if (h >= 0 && h <= s) {
            	// left edge point
                e = 0;
                f = width * 1.0f * lineY / (width - lineX * 2);
            } else if (h < 0 && h >= -s) {
            	// right edge point
                e = width;
                f = width * 1.0f * lineY / (2 * lineX - width);
            } else if (h > s) {
            	// bottom edge point
                e = (2 * lineX * height + width * lineY - width * height) * 1.0f / (2 * lineY);
                f = height;
            } else if (h < -s) {
            	// bottom edge point
                e = (2 * lineX * height - width * lineY - width * height) * 1.0f / (2 * lineY) + width;
                f = height;
            } else {
            	// If h is NaN, which happens for a touch exactly at the pivot, no test holds and
            	// the line goes to the corner (0, 0).
            	e = 0;
                f = 0;
            }
            canvas.drawLine(centerX, centerY, e, f, paint);
            // Draw a line of touching point (Second point)
            if (secondLineX > 0 && secondLineY > 0) {
            	float height0 = secondLineY;
                h = height0 * 1.0f / (width / 2 - secondLineX);
                // Same edge test for the second point. If no branch matches, e and f keep the end
                // point of the first ray.
                if (h >= 0 && h <= s) {
                    e = 0;
                    f = width * 1.0f * height0 / (width - secondLineX * 2);
                } else if (h < 0 && h >= -s) {
                    e = width;
                    f = width * 1.0f * height0 / (2 * secondLineX - width);
                } else if (h > s) {
                    e = (2 * secondLineX * height + width * height0 - width * height) * 1.0f / (2 * height0);
                    f = height;
                } else if (h < -s) {
                    e = (2 * secondLineX * height - width * height0 - width * height) * 1.0f / (2 * height0) + width;
                    f = height;
                }
                canvas.drawLine(centerX, centerY, e, f, paint);
            }
        }
        
        if (mode == 2 || mode == 3) {
            canvas.save();
            // rotate canvas to roll degree
            canvas.rotate(-roll, centerX, centerY);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            	// The string runs from the pivot down to width/2, less the bob height, plus 1.5
            	// mm, and the bob is drawn from there. If plumbBitmap is null, the exception comes
            	// while the first line's arguments are evaluated, so no part of the plumb is
            	// drawn. restore still runs because it sits after the catch.
            	try {
	                canvas.drawLine(centerX, centerY, centerX, centerX - plumbBitmap.getHeight() + 1.5f * pxPerMm, paint);  // 무게추 실선
	                paint.setStrokeWidth(1);
	                paint.setColor(Color.LTGRAY);
	                canvas.drawLine(centerX, centerY, centerX, centerX - plumbBitmap.getHeight() + 1.5f * pxPerMm, paint);  // inner line of the plumb string
	                canvas.drawBitmap(plumbBitmap, (width - plumbBitmap.getWidth()) / 2, width / 2 - plumbBitmap.getHeight() + 1 * pxPerMm, paint);
            	} catch (NullPointerException e) {
                    e.printStackTrace();
                }
            canvas.restore();
        }
    }
    
    
    /**
     * Get roll and pitch angle data for ROll mode
     * @param pitch - pitch angle
     * @param roll - roll angle
     */
    void setRollPitch(float pitch, float roll) {
        // Sensor values are ignored while a hold is active. On tablets the axes are swapped: pitch
        // takes roll, and roll takes the negated pitch. onLongClick's tablet branches likewise
        // store pitch-bar readings in rollZero and roll-bar readings in pitchZero.
        if (!isHolding) {
            if (SmartRuler.isTablet) {
                this.pitch = roll;
                this.roll = -pitch;
            } else {
                this.pitch = pitch;
                this.roll = roll;
            }
        }
    }

    
    /**
     * Get orientation, pitch and roll angle data for angle mode
     * @param aVals - orientation angle
     * @param bVals - pitch angle
     * @param cVals - roll angle
     */
    void setOrientation(float aVals, float bVals, float cVals) {
        // Ignored during a hold. Tablets shift roll by -90. Below 10 degrees of pitch the roll is
        // forced to 0. Above 90 the roll is wrapped by -180 and upsideDown is set, so 120 becomes
        // -60 and drawProtractor flips the reading.
        if (!isHolding) {
            this.pitch = bVals;
            this.roll = cVals;
            if (SmartRuler.isTablet) {
                this.roll = this.roll - 90;
            }
            // Don't display Roll when lying flat
            if (this.pitch < 10) {
                this.roll = 0;
            }
            if (this.roll > 90) {
                this.roll = this.roll - 180;
                upsideDown = true;
            } else {
                upsideDown = false;
            }
        }
    }
    
	
    void setMode(int fMode) {
        // Stores only the mode; the geometry built by the one-time setup in onDraw is not redone.
        mode = fMode;
    }
    
    
    /**
     * Draw the whole parts on screen (mode : ruler, protractor, roll)
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (needsInit) {
            // The longer side always becomes width and the shorter becomes height, whatever the
            // canvas orientation.
            width = Math.max(canvas.getWidth(), canvas.getHeight());
            height = Math.min(canvas.getWidth(), canvas.getHeight());
            
            dpi = getContext().getResources().getDisplayMetrics().densityDpi;   // dpi
            // A stored screen width above 1 mm takes priority. Otherwise the size comes from the
            // real density (ydpi): 320 dpi gives 12.6 px/mm, and the derived width is stored back
            // into SmartRuler.screenWidthMm.
            if (SmartRuler.screenWidthMm > 1.0f) {
            	pxPerMm = width / SmartRuler.screenWidthMm;
            } else {
                pxPerMm = getContext().getResources().getDisplayMetrics().ydpi / 25.4f;
                SmartRuler.screenWidthMm = width / pxPerMm;
            }
            // Example: 12.6 px/mm gives 320 px/in.
            pxPerInch = pxPerMm * 25.4f;
            
            // adjust protractor line/character for large screens
            if (SmartRuler.isTablet && (SmartRuler.screenWidthMm > 150 || (SmartRuler.screenWidthMm <= 0 && width >= 1280 && dpi <= 160))) {
                scaleFactor = tabletScale;  // high density tablet
            } else if (SmartRuler.screenWidthMm > 150 && width == 1024 && height == 600 && mode != 5) {
                scaleFactor = tabletScale;  // high density tablet
            }
            
            // mode 0 : ruler
            if (mode == 0) {  
                // columnCount and rowCount count ticks across the screen, in sixteenths of an inch
                // or in millimetres. Example: 1280 px at 320 px/in gives 64 sixteenths.
                columnCount = (SmartRuler.lengthUnit == 1)? (int)(width*16.0f / pxPerInch) : (int)(width / pxPerMm);
                rowCount = (SmartRuler.lengthUnit == 1)? (int)(height*16.0f / pxPerInch) : (int)(height / pxPerMm);
                tickSpacing = (SmartRuler.lengthUnit == 1) ? (pxPerInch / 16.0f) : pxPerMm;
                
                // The arrow and scroll icons load only in ruler mode; onTouch reads their widths
                // only in mode 0.
                goRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_right);
                goLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_left);
                scrollBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_scroll);
                reloadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_reload);

                // adjust mm and inch unit
                updateUnits();
            } else if (mode == 4) {
            	// mode 4 : Roll dial
            	margin = width / 25;    // margin for edge of screen
            	
                 // ball
                 ballBitmap = BitmapFactory.decodeResource(getResources(), randomBallId());
                 
                 // roll dial
                 if (SmartRuler.showPitchBar) {
                     // With the pitch bar, the dial moves down by a ball height less the margin
                     // and shrinks, leaving room for a horizontal bar on top. pitchPath is a
                     // rounded bar: a left half circle from 90 to 270 degrees, a line along the
                     // top, a right half circle from 270 degrees, and a line back along the
                     // bottom.
                     topMargin = margin / 2.0f;
                     centerX = width / 2;
                     centerY = height / 2 + ballBitmap.getHeight() - margin;
                     dialRadius = (height - ballBitmap.getHeight() * scaleFactor - margin * 3.0f / 2.0f * scaleFactor) / 2.0f;
                     // outline of the pitch bar
                     arcRect.set(centerX - dialRadius
                             , topMargin - 1
                             , centerX - dialRadius + ballBitmap.getWidth() + 1
                             , topMargin + ballBitmap.getHeight() + 1);
                     pitchPath.addArc(arcRect, 90, 180);
                     pitchPath.lineTo(centerX + dialRadius - ballBitmap.getWidth()/2
                     		, topMargin - 1);  // 1:blank margin
                     arcRect.set(centerX + dialRadius - ballBitmap.getWidth()
                             , topMargin - 1
                             , centerX + dialRadius
                             , topMargin + ballBitmap.getHeight() + 1);
                     pitchPath.addArc(arcRect, 270, 180);
                     pitchPath.lineTo(centerX - dialRadius + ballBitmap.getWidth()/2
                     		, topMargin + ballBitmap.getHeight() + 1); // 1:blank margin
                 } else {
	                 topMargin = margin * 4.0f / 3.0f;
	                 centerX = width / 2;
	                 centerY = height / 2 + margin / 3.0f;
	                 dialRadius = height / 2 - margin;
                 }
                 // outline of the roll bar
                 arcRect.set(margin - 1
                         , centerY - dialRadius
                         , margin + ballBitmap.getWidth() + 1
                         , centerY - dialRadius + ballBitmap.getHeight());
                 // The roll bar has the same shape, standing at the left margin: a top half circle
                 // from 180 degrees, a line down the right side, a bottom half circle from 0, and
                 // a line up the left side.
                 arcPath.addArc(arcRect, 180, 180);
                 arcPath.lineTo(margin + ballBitmap.getWidth() + 1
                 		, centerY + dialRadius - ballBitmap.getHeight()/2);  // 1:blank margin
                 arcRect.set(margin - 1
                         , centerY + dialRadius - ballBitmap.getHeight()
                         , margin + ballBitmap.getWidth() + 1
                         , centerY + dialRadius);
                 arcPath.addArc(arcRect, 0, 180);
                 arcPath.lineTo(margin - 1
                 		, centerY - dialRadius + ballBitmap.getHeight()/2);  // 1:blank margin
            } else if (mode == 5) {
            	// mode 5: Wide view mode
                // Calculate the number of column/row (mm, 1/16inch)
                columnCount = (SmartRuler.lengthUnit == 1)? (int)(width*16.0f / pxPerInch) : (int)(width / pxPerMm);
                rowCount = (SmartRuler.lengthUnit == 1)? (int)(height*16.0f / pxPerInch) : (int)(height / pxPerMm);
                tickSpacing = (SmartRuler.lengthUnit == 1) ? (pxPerInch / 16.0f) : pxPerMm;
            	// adjust offset for left, top gap
                leftOffset = 6 * pxPerMm * scaleFactor;
                topOffset = 12 * pxPerMm * scaleFactor;
                // Two panels hold the metric, NPT and BSPT gauges, and three columns hold the inch
                // gauges. The row spacings divide the height left after 1.4 scaled top offsets.
                panelWidth = (width - leftOffset * 2.5f) / 2.0f;  // 2 panels
                columnWidth = (width - leftOffset * 1.8f) / 3.0f;  // 3 columns
                nptRowSpacing = (height - topOffset * 1.4f * scaleFactor) / 3.0f;  // 3 rows
                mmRowSpacing = (height - topOffset * 1.4f * scaleFactor) / 4.0f;  // 4 rows
                fiveRowSpacing = (height - topOffset * 1.4f * scaleFactor) / 5.0f;  // 5 rows
                // adjust mm, inch unit
                unitLabel = " mm";
                altUnitLabel = " inch";
                mmScale = 1.0f;
                inchScale = 1.0f;
            } else {
            	// protractor and pitch meter
                centerX = width / 2;
                // Protractor and pitch modes pivot at the top middle of the screen.
                centerY = 0;
            }
            
            // Only this exact background value swaps the ink and dim colours for the values below.
            if (SmartRuler.backgroundColor == 0xff000000) {
            	inkColor = 0xffffffff;
            	dimColor  = 0xff444444;
            }

            // The plumb image loads in every mode, though only modes 2 and 3 draw it.
            plumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plumb);
            paint.setStyle(Paint.Style.FILL);

            needsInit = false;
        }
        
        // Dial states are refreshed from the latest angles on every frame, before drawing.
        updateRollFlag();
        if (!rollAligned && SmartRuler.showPitchBar) {
            updatePitchFlag();
        }
        
        // The drawing methods leave size, colour and style changed on the shared paint, so size
        // and colour are set again on every frame.
        paint.setTextSize(2.8f * pxPerMm);  // reset font size every redraw
        if (mode != 3) {
        	canvas.drawColor(SmartRuler.backgroundColor);
        	paint.setColor(inkColor);
        } else {
        	paint.setColor(foregroundAltColor);
        }

        // draw working mode
        switch (mode) {
            case 0:  // ruler
                drawRuler(canvas);
            	break;
            case 4:  // roll dial
            	drawRollDial(canvas);
            	break;
            case 5:  // wide view mode
            	drawRuler(canvas);
            	drawThreadGauges(canvas);
            	break;
            default:
                drawProtractor(canvas);
                break;
        }

        if (mode != 4) {  // except roll dial mode
	        // Draw horizontal and vertical lines
	        drawLevelLines(canvas);
        }

        // The hold text shows in alternate half-second slots of the clock, so it blinks across
        // redraws for as long as the hold lasts.
        if (isHolding && (System.currentTimeMillis()/500 % 2 == 0)) {
            // display text "Hold" on screen center (every 0.5 sec)
        	paint.setTextSize(4.5f * pxPerMm * scaleFactor);
            paint.setColor(Color.RED);
            canvas.drawText(context.getString(R.string.holding), (width - paint.measureText(context.getString(R.string.holding)))/2, height/2.1f, paint);
        }
    }
    

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down moves the line, so one press moves it 1 px.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // Each arrow key moves one line by a pixel, but only while it is more than 1 px from the
        // edge. Other key codes change nothing but still request a redraw.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (lineX > 1) {
                    lineX -= 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (lineX < (width - 1)) {
                  lineX += 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (lineY > 1) {
                    lineY -= 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (lineY < (height - 1)) {
                    lineY += 1;
                }
                break;
        }
        postInvalidate();
        // Returns false even after moving the line, so the key event is not marked as consumed.
        return false;
	}


	@Override
	public boolean onLongClick(View v) {
        // set Roll zero angle
        if (mode == 2 || (mode == 3 && pitchZoneSet)) {
        	// Roll zero is accepted only when the device stands upright (pitch above 60). The
        	// current roll is added to the stored offset, passed through AngleUtil.adjust, and
        	// committed synchronously as a string.
        	if (pitch > 60) {  // only vertical position (pitch > 60)
        		SmartRuler.rulerRollZero = AngleUtil.adjust(roll + SmartRuler.rulerRollZero);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("rollzero_ruler", SmartRuler.rulerRollZero+"");  // Roll zero angle value
                editor.commit();        
                Toast.makeText(context, context.getString(R.string.ok_roll_zero) + " (" + SmartRuler.rulerRollZero + '\u02da' + ")", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.noerect_msg) + " (Pitch=" + pitch + '\u02da' + ")", Toast.LENGTH_SHORT).show();
            }
        } else if (mode == 3 && !pitchZoneSet) {
        	// invert foreground color
            if (foregroundColor == 0xffffffff) {
                foregroundColor = 0xff000000;
                foregroundAltColor = 0xffffffff;
            } else {
                foregroundColor = 0xffffffff;
                foregroundAltColor = 0xff000000;
            }
        } else if (mode == 4) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            // Which offset is zeroed follows the dial layout: the roll bar zeroes Y, the pitch bar
            // zeroes X, and a device within 60 degrees of flat on both axes zeroes both. Tablets
            // store the values under the swapped keys.
            if (rollAligned) {
                if (SmartRuler.isTablet) {
                    SmartRuler.pitchZero = AngleUtil.adjust(-roll + SmartRuler.pitchZero);
                    editor.putString("pitch0", SmartRuler.pitchZero + "");
                } else {
                    SmartRuler.rollZero = AngleUtil.adjust(roll + SmartRuler.rollZero);
                    editor.putString("roll0", SmartRuler.rollZero + "");
                }
                editor.commit();
                Toast.makeText(context, context.getString(R.string.ok_roll_zero) + " (Y=" + (SmartRuler.isTablet ? SmartRuler.pitchZero : SmartRuler.rollZero) + '\u02da' + ")", Toast.LENGTH_SHORT).show();
            } else if (pitchSideways) {
                if (SmartRuler.isTablet) {
                    SmartRuler.rollZero = AngleUtil.adjust(pitch + SmartRuler.rollZero);
                    editor.putString("roll0", SmartRuler.rollZero + "");
                } else {
                    SmartRuler.pitchZero = AngleUtil.adjust(pitch + SmartRuler.pitchZero);
                    editor.putString("pitch0", SmartRuler.pitchZero + "");
                }
                editor.commit();
                Toast.makeText(context, context.getString(R.string.ok_roll_zero) + " (X=" + (SmartRuler.isTablet ? SmartRuler.rollZero : SmartRuler.pitchZero) + '\u02da' + ")", Toast.LENGTH_SHORT).show();
            } else if (roll < 60 && roll > -60 && pitch < 60 && pitch > -60) {
                if (SmartRuler.isTablet) {
                    SmartRuler.rollZero = AngleUtil.adjust(pitch + SmartRuler.rollZero);
                    SmartRuler.pitchZero = AngleUtil.adjust(-roll + SmartRuler.pitchZero);
                } else {
                    SmartRuler.rollZero = AngleUtil.adjust(roll + SmartRuler.rollZero);
                    SmartRuler.pitchZero = AngleUtil.adjust(pitch + SmartRuler.pitchZero);
                }
                // store data in preferences
                editor.putString("roll0", SmartRuler.rollZero+"");
                editor.putString("pitch0", SmartRuler.pitchZero+"");
                editor.commit();
                // After both are zeroed, the displayed angles are set to the new offsets and a
                // redraw is requested.
                roll = SmartRuler.rollZero;
                pitch = SmartRuler.pitchZero;
                // refresh dial with pitch and roll angle data
                postInvalidate();
                Toast.makeText(context, context.getString(R.string.ok_roll_zero) + " (X=" + SmartRuler.pitchZero + '\u02da' + ", Y=" + SmartRuler.rollZero + '\u02da' + ")", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.nolie_msg), Toast.LENGTH_SHORT).show();
            }
        }
        // Always consumes the long click.
        return true;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        // Any release ends a hold, wherever the finger lifts.
        if (action == MotionEvent.ACTION_UP) isHolding = false;
        
        // Modes in which touches move lines request a redraw straight away.
        if (mode == 0 || mode == 1 || (mode == 3 && pitchTouched) || mode == 5) {
            postInvalidate();
        }
        if (mode == 0) {
        	// top edge of screen
            if (touchY < 10 * pxPerMm) {
                if (SmartRuler.scrollMode == 0 && (touchX < goRightBitmap.getWidth() || touchX > width - goRightBitmap.getWidth())) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        handleEdgeTap(touchX, touchY);
                    }
                    return true;  // prevent touch events in this region from marking/drawing
                }
                // In scroll mode the strip holding the left icon acts as the reload button; it
                // reacts only when the ruler is scrolled.
                if (SmartRuler.scrollMode == 1 && touchX < reloadBitmap.getWidth()) {
                    if (action == MotionEvent.ACTION_DOWN && scrollOffset > 0) {
                        handleEdgeTap(touchX, touchY);
                    }
                    return true;
                }
            }
        }
        
        boolean touch;
        // A DOWN in the 12 mm band starts a drag; the reload strip has already been handled above.
        if (mode == 0 && touchY < 12 * pxPerMm && SmartRuler.scrollMode == 1 && action == MotionEvent.ACTION_DOWN) {  // top region, down action start dragging
            isDragging = true;
            lastTouchX = touchX;
            touch = true; // consume this action
        } else if (SmartRuler.scrollMode == 1 && isDragging) {  //during dragging
            if (action == MotionEvent.ACTION_UP) {  // stop drag
                isDragging = false;
            } else if (action == MotionEvent.ACTION_MOVE) {  // Move scroller
                float delta = lastTouchX - touchX;
                scrollOffset = scrollOffset + delta;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                lastTouchX = touchX;
            }
            touch = true; // consume this action
        } else if (SmartRuler.showZeroButton && (mode == 2 || mode == 3) && touchX < rollZeroLabelWidth + 2 * pxPerMm && touchY > (height - 5.5 * pxPerMm)) {
            // bottom left label - long click to zero
            if (action == MotionEvent.ACTION_DOWN) {
                pitchZoneSet = true;
                touch = false;
            } else {
                touch = true;
            }
        } else if (SmartRuler.showZeroButton && mode == 3 && touchX > width - whiteBlackLabelWidth && touchY < 6 * pxPerMm) {
            // top right corner - long click for switching Black/White mode
            if (action == MotionEvent.ACTION_DOWN) {
                pitchZoneSet = false;
                touch = false;
            } else {
                touch = true;
            }
        } else if (SmartRuler.showZeroButton && mode == 4 && touchX > width - rollZeroLabelWidth && touchY < 6 * pxPerMm) {
            // top right corner - long click for roll zero adjust
            if (action == MotionEvent.ACTION_DOWN) {
                touch = false;
            } else {
                touch = true;
            }
        } else {
            // Down or move touch
            if (mode >= 2 && mode <= 4) {
                if (action == MotionEvent.ACTION_DOWN) {
                    isHolding = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    isHolding = false;
                }
            }
            // change line position with point
            lineX = touchX;
            lineY = touchY;
            if (mode == 3) {
            	pitchTouched = true;
            }
            touch = true; // consume this action
        }
        return touch;
	}
	    
}
