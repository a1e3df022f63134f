/*
 * Draws a measuring screen chosen by mode: a paged or scrolling ruler (0), a protractor dial
 * driven by touch (1) or by device roll (2, and 3, which leaves the background undrawn and adds
 * zoom buttons), a ball level (4), and thread-gauge samples over the ruler (5). Callers feed
 * angles through the three angle setters, while the touch, long-press and volume-key handlers
 * change pointer, range, paging, hold, calibration and zoom state. onDraw rebuilds all geometry
 * while needsInit is set, so a mode set through setMode only gets its layout after requestRedraw.
 * The draw helpers share those layout fields and one Paint.
 */
package kr.dradavan.ruler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;

public final class RulerView extends View implements View.OnTouchListener, View.OnLongClickListener {

	/**
	 * True at construction and after requestRedraw. While it is true, the next onDraw recomputes
	 * every size, path and unit factor from the current view size, mode and SmartRuler settings,
	 * and then clears it.
	 */
	private boolean needsInit = true;
	/**
	 * Starting estimate from the vertical DPI: dots per inch divided by 25.4 mm per inch. For
	 * example, 406.4 ydpi gives 16 px/mm. onDraw may replace it with a value derived from the
	 * stored device width.
	 */
	private float pixelsPerMm = (getContext().getResources().getDisplayMetrics().ydpi) / 25.4f;
	/**
	 * Kept in step with pixelsPerMm. onDraw recomputes it after it changes pixelsPerMm.
	 */
	private float pixelsPerInch = pixelsPerMm * 25.4f;
	/**
	 * Bucketed screen density. It is read only by the scale decision in onDraw and by the device
	 * info line at the bottom of the ruler.
	 */
	private float screenDpi = getContext().getResources().getDisplayMetrics().densityDpi;
	/**
	 * Line-width factor set in onDraw to the display density minus 0.5, never below 1. For
	 * example, density 3 gives 2.5.
	 */
	private float strokeScale;
	/**
	 * Enlargement for text and layout on large screens: 1.0, 1.3 or 1.7. onDraw only ever raises
	 * it and never sets it back to 1.0 on a later init.
	 */
	private float scale = 1.0f;

	private int viewWidth;
	private int viewHeight;
	/**
	 * Taken from AppUtils.getButtonHeight at init. The ruler's paging arrows, scroll band and
	 * refresh icon are all placed relative to this height.
	 */
	private int statusBarHeight = 0;
	/**
	 * Two millimetres times scale, kept clear below the bottom-aligned readouts. For example, at
	 * 16 px/mm and scale 1 it is 32 px.
	 */
	private int bottomMargin = 0;
	/**
	 * Equals statusBarHeight after init. It offsets the zoom buttons, the white/black icon and the
	 * pointer label down from the top edge.
	 */
	private int topOffset;

	/**
	 * Ink for ticks, outlines and text. onDraw sets it to white on a black background and to
	 * SmartRuler.textColor otherwise.
	 */
	private int foregroundColor = Color.BLACK;
	/**
	 * Fill for the level tubes, dial rings and thread profiles: dark gray on a black background,
	 * light gray otherwise.
	 */
	private int backColor = Color.LTGRAY;
	/**
	 * Mode 3 text color. onLongClick swaps it with lineColor so that the two always differ.
	 */
	private int highlightColor = Color.WHITE;
	/**
	 * Paint color for mode 3, which draws without clearing the background first.
	 */
	private int lineColor = Color.BLACK;
	/**
	 * While true, all three angle setters ignore new input, so the reading freezes and onDraw
	 * blinks a notice. A touch in modes 2 to 4 sets it, and any single-finger release clears it.
	 */
	private boolean holding = false;
	/**
	 * In modes 0 and 5, swallows every touch except a touch on the lock icon itself.
	 */
	private boolean locked = false;

	/**
	 * Degrees as stored by the angle setters. drawLevelDial folds it into -90..90 in place, so the
	 * folded value persists until the next update.
	 */
	private float pitch;
	/**
	 * Degrees as stored by the angle setters, already negated or folded by them when the device is
	 * flipped.
	 */
	private float roll;
	/**
	 * Derived in onDraw with hysteresis from pitch. When true, the level shows only the left tube.
	 */
	private boolean pitchVertical = false;
	/**
	 * Derived in onDraw from roll, and only updated while pitchVertical is false. When true, the
	 * level shows only the top tube.
	 */
	private boolean rollVertical = false;
	/**
	 * Set the first time a touch reaches the end of onTouch in mode 3. It enables the touch lines
	 * and angle text there, and it is never cleared in this class.
	 */
	private boolean angleTouched = false;
	/**
	 * Set by updateOrientation and setPitchRoll. It turns the dial reading upside down and changes
	 * the roll sign used for calibration.
	 */
	private boolean flipped = false;
	/**
	 * Read only in onLongClick. When it is set, the roll stored as the new zero keeps its sign
	 * even if the view is flipped.
	 */
	private boolean sensorLocked = false;

	// two-finger tap detection
	private long touchDownTime = 0;
	/**
	 * Bounding box of the two fingers, recorded when one of them lifts. A quick second release
	 * turns it back into the measured range.
	 */
	private float minPointerX = 0, minPointerY = 0, maxPointerX = 0, maxPointerY = 0;
	/**
	 * True when the second finger lifted within 40 ms of the first. It stays true until the next
	 * ACTION_DOWN, and while it holds onTouch keeps restoring the two-finger range.
	 */
	private boolean quickTap = false;

	/**
	 * Last text drawn next to the pointer. It is overwritten for each axis on every frame.
	 */
	private String displayedValue;
	/**
	 * Factor that turns screen millimetres into the displayed metric unit, drawing scale included.
	 * See the unit choice in onDraw.
	 */
	private float metricScale;
	/**
	 * Factor that turns screen inches into the displayed imperial unit, drawing scale included.
	 */
	private float imperialScale;
	/**
	 * Unit suffix with a leading space, chosen in onDraw together with metricScale. Its value "
	 * km" also switches the ruler readout to two decimals.
	 */
	private String metricUnit = "";
	private String imperialUnit = "";
	/**
	 * Set by a touch on the zero icon and cleared by a touch on the white/black icon. In mode 3
	 * onLongClick uses it to choose between roll-zero calibration and the color swap.
	 */
	private boolean zeroPressed;

	/**
	 * Source of strings, of the vibrator service and of the thread-type dialog.
	 */
	Context context;
	private Resources resources;
	/**
	 * May be null. Every use in this class checks for null before playing a sound.
	 */
	BeepPlayer effectPlayer;

	// ruler and ball mode state
	static boolean zoomActive;
	/**
	 * Zoom step kept in 0..AppUtils.maxZoom by notifyZoomStep. It is static, so it is shared by
	 * all instances and outlives the view.
	 */
	private static int stepIndex;
	/**
	 * Static switch toggled by the mode icon in the thread gauge. True draws the tpi or
	 * metric-pitch samples as a grid, false as vertical columns rising from the bottom edge.
	 */
	private static boolean showTable = true;
	private int mode = 0;
	/**
	 * Number of ticks across the view width, each 1/16 inch in imperial or 1 mm in metric.
	 */
	private int ticksPerWidth;
	private int ticksPerHeight;
	/**
	 * Pixel distance between ticks: pixelsPerInch/16 or pixelsPerMm.
	 */
	private float tickSpacing;
	/**
	 * Page of the fixed-length ruler, in whole view widths, kept within 0..8 by the arrow
	 * handlers.
	 */
	private int pageIndex = 0;
	/**
	 * Level-dial tube thickness, 1/25 of the view width.
	 */
	private float armThickness;
	/**
	 * Half length of each level tube. It is also the radius of the outer dial ring and the ball
	 * travel at 90 degrees.
	 */
	private float armLength;
	private float armY;
	/**
	 * Second measuring point, paired with the pointer. A value of 0 means no range is active, and
	 * the drawing code tests for that.
	 */
	private float rangeStartX = 0;
	private float rangeStartY = 0;
	/**
	 * Last single-finger position, or the far corner of a two-finger range.
	 */
	private float pointerX = 0;
	private float pointerY = 0;
	/**
	 * Pixels the long ruler has been dragged to the left. It is never negative.
	 */
	private float scrollOffset = 0;    // ruler scroll offset
	private float touchStartX = 0;
	/**
	 * True from a touch-down in the scroll band until the finger lifts.
	 */
	private boolean scrolling = false;
	/**
	 * Roll after the orientation folding in drawLevelDial. getBallIcon and onLongClick also read
	 * it.
	 */
	private float rollAngle;

	/**
	 * Dial center. The level dial and the protractor each set it at init for their own layout.
	 */
	private float centerY;
	private float centerX;
	/**
	 * Protractor radius: half the width, or the space below the center if that is smaller.
	 */
	private float radius;
	/**
	 * Reused path. In mode 4 it holds the vertical tube outline built at init; in mode 0 it is
	 * rebuilt on each frame as the range arrows.
	 */
	private Path caliperPath;
	/**
	 * Outline of the level's horizontal top tube, built at init.
	 */
	private Path caliperArcPath;
	/**
	 * Sawtooth of one thread sample, reset before each sample is drawn.
	 */
	private Path threadPath;
	/**
	 * Outline of a pipe or screw profile, reset for each item.
	 */
	private Path profilePath;
	/**
	 * Scratch rectangle for the arc caps of the tube outlines.
	 */
	private RectF arcBounds;
	private Bitmap goRightIcon;
	private Bitmap goLeftIcon;
	private Bitmap scrollIcon;
	private Bitmap refreshIcon;
	private Bitmap modeIcon;
	private Bitmap threadModeIcon;
	private Bitmap caliperIcon1;
	private Bitmap caliperIcon2;
	private Bitmap plumbIcon;
	private Bitmap zeroIcon;
	private Bitmap blackWhiteIcon;
	private Bitmap zoomInIcon;
	private Bitmap zoomOutIcon;
	private Bitmap zoomInDisabledIcon;
	private Bitmap zoomOutDisabledIcon;
	private Bitmap arrowIcon;
	private Bitmap lockIcon;
	private Bitmap unlockIcon;
	/**
	 * Case 0 of getBallIcon chooses between entries 0 and 1, and both tube cases choose between
	 * entries 2 and 3. The constructor loads the same drawable into entries 0 and 2.
	 */
	private Bitmap ballIcons[] = {null, null, null, null};
	/**
	 * Width of ballIcons[0], used as the ball diameter throughout the level layout.
	 */
	private int ballSize;

	/**
	 * One Paint shared by every draw helper. Each helper sets the color, style, stroke and text
	 * size it needs, and several leave them changed for the next caller.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Colors for the one-pixel lines that drawCaliperHighlight draws in order under the caliper
	 * band, one line per entry.
	 */
	final int DRAG_SHADE_COLORS[] = { -9145486, -8421763, -7303025, -576610144, -1147035488, -1717460832, 2007081120, 1151443104, 295805088 };

	//-------------------------------------------------------------------------
	// layout parameter for thread gauge
	//-------------------------------------------------------------------------
	private float columnStartX;
	/**
	 * Horizontal step between the vertical metric-pitch columns, viewWidth/11 by integer division.
	 */
	private float metricColumnStartX;
	/**
	 * Width of one of the three tpi grid columns.
	 */
	private float columnWidth;
	/**
	 * Height below the table top split into 3 rows. It is used by NPT, BSPT and the second
	 * metric-screw column.
	 */
	private float rowSpacingA;
	/**
	 * Same height split into 4 rows for the metric-pitch grid.
	 */
	private float rowSpacingB;
	/**
	 * Same height split into 5 rows for the tpi grid, the first metric-screw column and the
	 * wire-gauge screws.
	 */
	private float rowSpacingC;
	/**
	 * Left margin of the tables: 4 or 6 mm times scale, depending on the view width.
	 */
	private float tableOffsetX;
	/**
	 * Top of the tables, 12 mm times scale.
	 */
	private float tableTop;
	/**
	 * Width of one of the two columns used by NPT, BSPT, the metric pitches and the screws.
	 */
	private float columnSpacing;

	/**
	 * Draws the dashed center line in the pipe profiles.
	 */
	private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Thread pitches in millimetres. Labels show entries 2 and 4 with two decimals and the rest
	 * with one.
	 */
	private final float metricPitches[] = { 2.5f, 2.0f, 1.75f, 1.5f, 1.25f, 1.0f, 0.8f, 0.7f };
	/**
	 * Threads per inch, 15 entries drawn 5 per column in 3 columns.
	 */
	private final int tpiValues[] = {  7,  8,  9, 10, 11, 12, 13, 14, 16, 18, 20, 24, 28, 32, 40 };
	/**
	 * NPT labels. They index in parallel with nptTpi and nptDiameters, so all three must stay the
	 * same length.
	 */
	private final String nptLabels[] = { "1/16", "1/8", "1/4", "3/8", "1/2", "3/4" };
	private final int nptTpi[] = { 27, 27, 18, 18,   14,   14 };
	/**
	 * Outside diameters in inches, multiplied by pixelsPerInch when drawn.
	 */
	private final float nptDiameters[] = { 0.312f, 0.405f, 0.540f, 0.675f, 0.840f, 1.050f };
	/**
	 * BSPT labels. They index in parallel with bsptTpi and bsptDiameters.
	 */
	private final String bsptLabels[] = { "1/16", "1/8", "1/4", "3/8", "1/2", "3/4" };
	private final int bsptTpi[] = { 28, 28, 19, 19,   14,   14};
	/**
	 * Diameters in millimetres. The tooth count divides them by 25.4 to get inches.
	 */
	private final float bsptDiameters[] = {7.723f, 9.728f, 13.157f, 16.662f, 20.955f, 26.441f};
	/**
	 * Metric screw labels, in parallel with metricDiameters (mm): 5 in the first column and 3 in
	 * the second.
	 */
	private final String metricLabels[] = { "M2", "M2.5", "M3", "M4", "M5", "M6", "M8", "M10" };
	private final float metricDiameters[] = { 2.0f, 2.5f, 3.0f, 4.0f, 5.0f, 6.0f, 8.0f, 10.0f };
	/**
	 * Wire gauge labels, in parallel with wireGaugeDiameters (inches): 5 per column.
	 */
	private final String wireGaugeLabels[] = { "#0", "#1",  "#2", "#3", "#4", "#5", "#6", "#8", "#10", "#12" };
	private final float wireGaugeDiameters[] = { 0.06f, 0.073f, 0.086f, 0.099f, 0.112f, 0.125f, 0.138f, 0.164f, 0.19f, 0.216f };


	//=========================================================================
	//	setting properties
	//=========================================================================
	protected static void setZoomStep(int step) {stepIndex = step; zoomActive = false;}

	/**
	 * Marks the layout stale and posts an invalidate, so it can be called off the UI thread. Every
	 * size-dependent field is rebuilt on the next onDraw.
	 */
	protected void requestRedraw() {needsInit = true; postInvalidate();}

    /**
     * Stores raw angles unless a hold is active. With SmartRuler.sensor30 the inputs are swapped
     * and the first one is negated. Unlike updateOrientation, it never changes flipped.
     */
    protected void setAngles(float firstAngle, float secondAngle) {
        if (!holding) {
            if (SmartRuler.sensor30) {
                pitch = secondAngle;
                roll = -firstAngle;
            } else {
                pitch = firstAngle;
                roll = secondAngle;
            }
        }
    }

    /**
     * Only records the mode. Its layout is computed on the next onDraw after needsInit is set.
     */
    protected void setMode(int m) {mode = m;}

    protected void setEffectPlayer(BeepPlayer l){this.effectPlayer=l;}

    /**
     * Read only in onLongClick, where it keeps the roll sign when a zero is stored.
     */
    protected void setSensorLocked(boolean s) {sensorLocked = s;}

    /**
     * Maps the inputs like setAngles, then negates roll and sets flipped when pitch is past the
     * threshold: below 0 with sensor30, below -10 without. For example, without sensor30, pitch
     * -20 and roll 15 store roll -15 with flipped true.
     */
    protected void updateOrientation(float firstAngle, float secondAngle) {
        if (!holding) {
            if (SmartRuler.sensor30) {
                pitch =  secondAngle;
                roll =  -firstAngle;
            } else {
                pitch =  firstAngle;
                roll =  secondAngle;
            }

            if ( (SmartRuler.sensor30 && pitch<0) || ((!SmartRuler.sensor30 && pitch < -10)) ) {
                roll = -roll;
                flipped = true;
            } else {
                flipped = false;
            }
        }
    }

    /**
     * A third mapping. With sensor30, roll is shifted by -90. A pitch under 10 forces roll to 0. A
     * roll outside -90..90 is folded by 180 degrees and marks the view flipped: roll 120 becomes
     * -60, and roll -100 becomes 80.
     */
    protected void setPitchRoll(float firstAngle, float secondAngle) {
        if (!holding) {
            pitch =  firstAngle;
            roll =  SmartRuler.sensor30 ? secondAngle-90 :  secondAngle;

            if (pitch < 10) roll = 0;

            if (roll < -90 || roll > 90) {
                roll = (roll<-90) ? roll + 180 : roll - 180;
                flipped = true;
            } else {
                flipped = false;
            }
        }
    }

    private void notifyZoomStep(int step) {
        // The step must lie in 0..maxZoom. The only negative value let through is -99,
        // which calls Preview.setZoom without changing stepIndex.
        if (step > AppUtils.maxZoom || (step < 0 && step > -99)) return;
        if (step != -99) stepIndex = step;
        Preview.setZoom(step); }


    //=========================================================================
    //	onDraw
    //=========================================================================

	@Override
	public void onDraw(Canvas canvas) {
		// Runs on the first frame and after requestRedraw, when getWidth and getHeight already
		// hold the laid-out size.
		if (needsInit) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Density 3 gives 2.5 and density 1 gives 1.0. The floor of 1 keeps hairline-thin
            // strokes from getting thinner on low-density screens.
            strokeScale = Math.max(1.0f, context.getResources().getDisplayMetrics().density - 0.5f);
            statusBarHeight = AppUtils.getButtonHeight(context, true);
			// A stored physical width above 1 mm overrides the DPI estimate: pixelsPerMm is the
			// long side in pixels divided by that width. Otherwise the long side's width is derived
			// from the DPI and stored back. For example, 1920 px over 120 mm gives 16 px/mm.
			if (SmartRuler.deviceWidth > 1f) pixelsPerMm = Math.max(viewWidth, viewHeight) / SmartRuler.deviceWidth;
			else {SmartRuler.deviceWidth = Math.max(viewWidth, viewHeight) / pixelsPerMm;}
			// Recomputed here because pixelsPerMm may have just changed.
			pixelsPerInch = pixelsPerMm * 25.4f;
			topOffset = statusBarHeight;
			// The first matching rule wins: wider than 170 mm gives 1.7; with sensor30, a device
			// wider than 150 mm or a wide low-density view also gives 1.7; a third rule gives 1.3
			// for one model name or a 1024×600 view outside mode 5. Otherwise scale keeps its
			// earlier value.
			if      ( SmartRuler.deviceWidth > 170 ) scale = 1.7f;
			else if ( SmartRuler.sensor30 && (SmartRuler.deviceWidth > 150 || ((SmartRuler.deviceWidth <= 0) && viewWidth >= 1280 && screenDpi <=160))) scale = 1.7f;
			else if ( Build.MODEL.equals("Nexus 7") || (SmartRuler.deviceWidth > 150 && viewWidth == 1024 && viewHeight == 600 && mode != 5) ) scale = 1.3f;
			// For example, 16 px/mm at scale 1.7 gives (int)54.4 = 54 px.
			bottomMargin = (int) (pixelsPerMm * 2.0f * scale);

			// In imperial (distanceUnit > 0) a tick is 1/16 inch, otherwise 1 mm. For example, a
			// 1080-px view at 16 px/mm gets 67 metric ticks 16 px apart.
			if (mode == 0) {
				ticksPerWidth = SmartRuler.distanceUnit>0 ? (int)(viewWidth*16f/pixelsPerInch) : (int)(viewWidth/pixelsPerMm);
				ticksPerHeight = SmartRuler.distanceUnit>0 ? (int)(viewHeight*16f/pixelsPerInch) : (int)(viewHeight/pixelsPerMm);
				tickSpacing = SmartRuler.distanceUnit>0 ? pixelsPerInch/16 : pixelsPerMm;
				// m is the drawing scale 1:m. Its size picks the unit so the numbers stay short:
				// up to 10 keeps mm and inch, under 100 gives cm and ft, under 10000 gives m and
				// yd, and beyond that km and mile. The imperial factor divides by the inches in
				// that unit. For m = 50, metricScale is 5 and imperialScale is 50/12 ≈ 4.17.
				float m = SmartRuler.lengthScale;
				if      ( m <= 10    ) {metricUnit =" mm"; metricScale = m; imperialUnit=" inch";}
				else if ( m < 100   ) {metricUnit =" cm"; metricScale = 0.1f*m; imperialUnit=" ft"; m = m / 12f;}
				else if ( m < 10000) {metricUnit =" m"; metricScale = 0.001f*m; imperialUnit=" yd"; m = m / 36f;}
				else {metricUnit =" km"; metricScale = 0.000001f*m; imperialUnit=" mile"; m = m / 63360f;}
				imperialScale = m;
			}
			else if (mode == 4) {
				// viewWidth / 25 is integer division: 1080 gives 43 px. The top tube lies at armY
				// and the left tube at x = armThickness.
				armThickness = viewWidth / 25;
				armY = armThickness / 2;
				centerX = viewWidth / 2;
				// Dial center: horizontally centered, and vertically half the height plus a ball
				// minus one arm thickness.
				centerY = viewHeight / 2 + ballSize - armThickness;
				// Half of the height left after the ball and 1.5 arm thicknesses, both times
				// scale. For example, a height of 1920, ball 100 and arm 43 at scale 1 give (1920
				// − 100 − 64.5) / 2 = 877.75 px.
				armLength = ( viewHeight - (ballSize * scale) - (3 * armThickness / 2 * scale) ) / 2;

				// caliperArcPath is the horizontal top tube: a half-circle cap at each end joined
				// by straight edges. It is reset first, so a second init does not append to it.
				caliperArcPath.reset();
				arcBounds.set(centerX - armLength, armY - 1, centerX - armLength + ballSize + 1, armY + ballSize + 1);
				caliperArcPath.addArc(arcBounds, 90, 180);
				caliperArcPath.lineTo(centerX + armLength - (ballSize/2), armY - 1);
				arcBounds.set(centerX + armLength - ballSize, armY - 1, centerX + armLength, armY + ballSize + 1);
				caliperArcPath.addArc(arcBounds, 270, 180);
				caliperArcPath.lineTo(centerX - armLength + (ballSize /2), armY + ballSize + 1);

				// The vertical left tube is built like the top tube: caps at the top and bottom
				// spanning centerY ± armLength, joined by straight sides. It is reset first for
				// the same reason.
				caliperPath.reset();
				arcBounds.set(armThickness - 1, centerY - armLength, armThickness + ballSize + 1, centerY - armLength + ballSize);
				caliperPath.addArc(arcBounds, 180, 180);
				caliperPath.lineTo(armThickness + ballSize + 1, centerY + armLength - (ballSize /2));
				arcBounds.set(armThickness - 1, centerY + armLength - ballSize, armThickness + ballSize + 1, centerY + armLength);
				caliperPath.addArc(arcBounds, 0, 180);
				caliperPath.lineTo(armThickness - 1, centerY - armLength + (ballSize / 2));
			}
			else if (mode == 5) { // thread gauge
				// The thread gauge repeats the ruler's tick setup because drawRuler draws over it.
				ticksPerWidth = SmartRuler.distanceUnit>0 ? (int)(viewWidth*16f/pixelsPerInch) : (int)(viewWidth/pixelsPerMm);
				ticksPerHeight = SmartRuler.distanceUnit>0 ? (int)(viewHeight*16f/pixelsPerInch) : (int)(viewHeight/pixelsPerMm);
				tickSpacing = SmartRuler.distanceUnit>0 ? pixelsPerInch/16 : pixelsPerMm;

				// The table margin is 4 mm on views up to 480 px wide and 6 mm otherwise.
				int columns = viewWidth <= 480 ? 4 : 6;
				tableOffsetX = columns * pixelsPerMm * scale;
				tableTop = 12 * pixelsPerMm * scale;
				// For example, a 1080-px view at 16 px/mm and scale 1 gives tableOffsetX 96,
				// columnSpacing (1080 − 240) / 2 = 420 and columnWidth (1080 − 172.8) / 3 = 302.4.
				columnSpacing = (viewWidth - 2.5f * tableOffsetX) / 2;
				columnWidth  = (viewWidth - 1.8f * tableOffsetX) / 3;
				// Integer divisions: a 1080-px width gives 67 and 98.
				columnStartX = viewWidth / 16;
				metricColumnStartX = viewWidth/11;
				// The rows share the height left under a band of 1.4 × tableTop × scale.
				rowSpacingA = (viewHeight - 1.4f * tableTop * scale) /3;
				rowSpacingB = (viewHeight - 1.4f * tableTop * scale) /4;
				rowSpacingC = (viewHeight - 1.4f * tableTop * scale) /5;
				// The gauge ruler reads true millimetres and inches and ignores
				// SmartRuler.lengthScale.
				metricUnit = " mm";
				imperialUnit=" inch";
				metricScale = 1f;
				imperialScale = 1f;
			}
			else {
				// Protractor modes: the center sits at mid width and a third of the status-bar
				// height (integer division), so only the lower half of the dial is on screen.
				centerX = viewWidth / 2f;
			    centerY = statusBarHeight /3;
                pointerX = 0;
                pointerY = centerY;
                radius = (centerX > viewHeight - bottomMargin - centerY) ? viewHeight - bottomMargin - centerY : centerX;
			}

			// Only a pure black background switches to white ink. Every other background uses the
			// configured text color.
			if (SmartRuler.backColor == Color.BLACK) {foregroundColor = Color.WHITE; backColor = Color.DKGRAY;}
			else {foregroundColor = SmartRuler.textColor; backColor = Color.LTGRAY;}

			paint.setStyle(Paint.Style.FILL);
			// Cleared last, so a throw while the layout is being built leaves it set for the next
			// frame.
			needsInit = false;
		}

		// between 17 and 50 degrees the previous state is kept
		float tilt = Math.abs(-pitch - 90);
		// tilt is how far pitch is from -90. Pitch -80 gives tilt 10, which sets pitchVertical;
		// pitch -50 gives tilt 40, which keeps the old value; pitch 0 gives 90, which clears it.
		if (!(tilt >= 17 && tilt <= 50)) pitchVertical = tilt < 17;
		if (!pitchVertical) {
			// Roll strictly between 73 and 107 sets rollVertical, roll in 40..73 or 107..140 keeps
			// it, and any other roll clears it. For example, roll 90 sets it, 60 keeps it and 20
			// clears it.
			if (!(roll >= 40 && roll <= 73) && !(roll >= 107 && roll <= 140)) rollVertical = roll > 73 && roll < 107;
		}

		// Mode 3 skips clearing the canvas, so whatever lies behind the view stays visible under
		// lineColor strokes.
		if (mode!=3) {
			canvas.drawColor(SmartRuler.backColor);
			paint.setColor(foregroundColor);
		} else paint.setColor(lineColor);

		if (mode == 0) drawRuler(canvas);
		else if (mode == 4) drawLevelDial(canvas);
		else if (mode == 5) {
			// The gauge samples go first so the ruler ticks and readouts are drawn on top of them.
			drawThreadGauge(canvas);
			drawRuler(canvas);
		}
		else drawProtractor(canvas);

		//-------------------------------------------------------------------------
		// draw alignment line
		//-------------------------------------------------------------------------
		if (mode != 4) {
			paint.setColor(Color.RED);
			// Red guide lines are half a stroke thinner than the outlines, with a floor of 1 px.
			paint.setStrokeWidth(Math.max(1.0f,strokeScale - 0.5f));

			if   (mode == 0 || mode == 5) {
				canvas.drawLine(pointerX, 0, pointerX, viewHeight, paint);
				// A second vertical line marks the range start whenever a range is active.
				if   (rangeStartX != 0) {
					canvas.drawLine(rangeStartX, 0, rangeStartX, viewHeight, paint);
					if   (mode == 0 && SmartRuler.vhSide) {
						canvas.drawLine(0, pointerY, viewWidth, pointerY, paint);
						canvas.drawLine(0, rangeStartY, viewWidth, rangeStartY, paint);
					}
					else if (mode==5) {
						paint.setStyle(Paint.Style.STROKE);
						// The circle's diameter equals the gap between the two lines, and it sits
						// centered between them, just under the caliper jaws. Its top lies at 0.73
						// of the jaw icon width. Lines at 100 and 300 give center x 200 and radius
						// 100.
						float tpiX = (pointerX + rangeStartX) /2 ;
						float tpiStroke = caliperIcon1.getWidth() * 0.73f;
						canvas.drawCircle(tpiX, Math.abs(pointerX-rangeStartX)/2 + tpiStroke, Math.abs(pointerX-rangeStartX)/2, paint);
					}

					// The shaded range areas and arrows use the light red resource color with a
					// FILL style.
					paint.setColor(resources.getColor(R.color.redlight_color));
					paint.setStyle(Paint.Style.FILL);

					if (mode == 0) {
                        // vertical caliper arrow
						if (SmartRuler.vhSide) {
							// Shades the rectangle from the top-left corner to the range start,
							// then outlines a double-headed arrow near the left edge from
							// rangeStartY to pointerY. The heads are 3 mm wide and 1.5 mm long,
							// and the shaft is 1.4 mm wide and centered 2.5 mm from the edge.
							canvas.drawRect(0, 0, rangeStartX, rangeStartY, paint);
							caliperPath.reset();
							caliperPath.moveTo(pixelsPerMm * 2.5f, rangeStartY);
							caliperPath.lineTo(pixelsPerMm * 1,    rangeStartY + pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 1.8f, rangeStartY + pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 1.8f, pointerY  - pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 1,    pointerY  - pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 2.5f, pointerY );
							caliperPath.lineTo(pixelsPerMm * 4,    pointerY  - pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 3.2f, pointerY  - pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 3.2f, rangeStartY + pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 4,    rangeStartY + pixelsPerMm * 1.5f);
							caliperPath.lineTo(pixelsPerMm * 2.5f, rangeStartY);
                            canvas.drawPath(caliperPath, paint);
						}
                        // horizontal caliper arrow
						caliperPath.reset();
						// The horizontal arrow runs 3 mm below the top edge from rangeStartX to
						// pointerX, with the same head and shaft sizes turned on their side.
						caliperPath.moveTo(rangeStartX,               pixelsPerMm * 3);
						caliperPath.lineTo(rangeStartX + pixelsPerMm * 1.5f, pixelsPerMm * 1.5f);
						caliperPath.lineTo(rangeStartX + pixelsPerMm * 1.5f, pixelsPerMm * 2.3f);
						caliperPath.lineTo(pointerX    - pixelsPerMm * 1.5f, pixelsPerMm * 2.3f);
						caliperPath.lineTo(pointerX    - pixelsPerMm * 1.5f, pixelsPerMm * 1.5f);
						caliperPath.lineTo(pointerX,                         pixelsPerMm * 3);
						caliperPath.lineTo(pointerX    - pixelsPerMm * 1.5f, pixelsPerMm * 4.5f);
						caliperPath.lineTo(pointerX    - pixelsPerMm * 1.5f, pixelsPerMm * 3.7f);
						caliperPath.lineTo(rangeStartX + pixelsPerMm * 1.5f, pixelsPerMm * 3.7f);
						caliperPath.lineTo(rangeStartX + pixelsPerMm * 1.5f, pixelsPerMm * 4.5f);
						caliperPath.lineTo(rangeStartX,                     pixelsPerMm * 3);
					}
                    // Only mode 0 builds the caliper arrow above, so only mode 0 draws it.
                    if (mode == 0) canvas.drawPath(caliperPath, paint);
				}
				else {
					// Without a range only the horizontal pointer line is added, and only when the
					// side ruler is shown.
					if   (mode == 0 &&  SmartRuler.vhSide) canvas.drawLine(0, pointerY, viewWidth, pointerY, paint);
				}
			}
			else if (mode == 1 || (mode == 3 && angleTouched)) {
				// lines from the center to the screen border through the touch points
				float endX, endY;
				// s is the slope from the center to a bottom corner, and a is the touch point's
				// slope seen from the center. Comparing them picks the edge the line exits. The
				// formulas assume centerX is half the width, as init sets it. With center (540,
				// 20) on a 1080×1920 view, s ≈ 3.52; a touch at (340, 220) gives a = 1, which
				// exits the left edge at y = 560.
				float s = (viewHeight - centerY) * 2 / viewWidth;
				float a = (pointerY - centerY) / (centerX - pointerX);
				// The last branch is reached only when a is NaN, for example when the touch lies
				// on the center itself.
				if       (a >=  0 && a <=  s) {endX = 0;         endY = (pointerY*viewWidth - centerY*(pointerX*2))/(viewWidth - pointerX*2);}
				else if  (a <   0 && a >= -s) {endX = viewWidth; endY = ((pointerX - endX)*(centerY*2) + pointerY*endX)/(pointerX*2 - endX);}
				else if  (a >   s || a < -s) {endY = viewHeight; endX = ((viewHeight - centerY)*(pointerX*2) + (viewWidth*pointerY - viewWidth*viewHeight))/((pointerY - centerY)*2);}
				else     {endX = 0; endY = 0;}

				canvas.drawLine(centerX, centerY, endX, endY, paint);
				// Continues the same line through the center to the opposite edge. For example,
				// the end (0, 560) maps to (1080, −520).
				canvas.drawLine(centerX, centerY, viewWidth - endX, (viewWidth - endX*2) * (centerY - endY) / (centerX - endX) + endY, paint);

				// A second finger draws one more ray from the center through the range start.
				if (rangeStartX>0 && rangeStartY>0) {
					a = (rangeStartY - centerY) / (centerX - rangeStartX);
					if     (a >= 0 && a <= s)        {endX = 0;         endY = (rangeStartY*viewWidth - centerY*(rangeStartX*2))/(viewWidth - rangeStartX*2);}
					else if(a <  0 && a >= -s)       {endX = viewWidth; endY = ((rangeStartX - endX)*(centerY*2) + rangeStartY*endX)/(rangeStartX*2 - endX);}
					else if(a >  s || a < -s)        {endY = viewHeight; endX = ((viewHeight - centerY)*(rangeStartX*2) + (viewWidth*rangeStartY - viewWidth*viewHeight))/((rangeStartY - centerY)*2);}
					canvas.drawLine(centerX, centerY, endX, endY, paint);
				}
                else if (mode == 1) {
                    // Without a second point, mode 1 draws a horizontal reference from the left
                    // edge to the center.
                    canvas.drawLine(0, centerY, centerX, centerY, paint);
                }
            }

			// plumb line
			if (mode == 2 || mode == 3) {
				// Rotating the canvas by −roll around the center makes the plumb string and weight
				// hang toward the true vertical as the device turns.
				canvas.save();
				canvas.rotate(-roll, centerX, centerY);
				paint.setStrokeWidth(0.5f + strokeScale);
				paint.setColor(Color.DKGRAY);
				try{
					// A wide dark line overdrawn by a thinner light one gives the string an
					// outline. The weight bitmap sits at its lower end.
					canvas.drawLine(centerX, centerY, centerX, pixelsPerMm * 1.5f * scale + (radius - plumbIcon.getHeight()), paint);
					paint.setStrokeWidth(Math.max(1.0f, strokeScale - 0.5f));
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(centerX, centerY, centerX, pixelsPerMm * 1.5f * scale + (radius - plumbIcon.getHeight()), paint);
					canvas.drawBitmap(plumbIcon, (viewWidth - plumbIcon.getWidth()) /2f, pixelsPerMm * 1.5f * scale + (radius - plumbIcon.getHeight()), paint);
				}catch (NullPointerException e){e.printStackTrace();}
				canvas.restore();
			}
			// Width 0 restores hairline strokes for the later text and the helpers.
			paint.setStrokeWidth(0);
		}

		// blinking hold notice
		if (holding && System.currentTimeMillis() / 500 % 2 == 0) {
			// The notice shows on even half-second slots, so it only blinks while something keeps
			// invalidating the view.
			paint.setTextSize(pixelsPerMm * 4.5f * scale);
			paint.setColor(Color.RED);
			canvas.drawText(context.getString(R.string.holding), (viewWidth - paint.measureText(context.getString(R.string.holding))) /2, viewHeight / 2.1f, paint);
		}

		// The zoom buttons appear only in mode 3 after a volume key turns zoom on. Each pair of
		// bitmaps is checked for null before it is drawn.
		if (mode==3 && zoomActive) {
            if (((zoomOutDisabledIcon != null)&&(zoomOutIcon != null))) {
                if (stepIndex == 0) {
                    // At step 0 the zoom-out button is drawn disabled. At maxZoom,
                    // zoom-in is. The two buttons sit side by side on the center line.
                    canvas.drawBitmap(zoomOutDisabledIcon, viewWidth / 2 - zoomOutIcon.getWidth() + 1, viewHeight / 12 - (zoomOutDisabledIcon.getHeight() / 2) + topOffset, null);
                } else {
                    canvas.drawBitmap(zoomOutIcon, viewWidth / 2 - zoomOutIcon.getWidth() + 1, viewHeight / 12 - (zoomOutIcon.getHeight() / 2) + topOffset, null);
                }
            }
            if ((zoomInDisabledIcon!=null)&&(zoomInIcon!=null)) {
                if (stepIndex == AppUtils.maxZoom) {
                    canvas.drawBitmap(zoomInDisabledIcon, viewWidth / 2, viewHeight / 12 - (zoomInDisabledIcon.getHeight() / 2) + topOffset, null);
                } else
                    canvas.drawBitmap(zoomInIcon, viewWidth / 2, viewHeight / 12 - (zoomInIcon.getHeight() / 2) + topOffset, null);
            }
        }
	}


	//=========================================================================
	//		ruler
	//=========================================================================

	private void drawRuler(Canvas canvas) {
		// Label size for the tick numbers, fixed at 2.8 mm and not scaled.
		paint.setTextSize(pixelsPerMm * 2.8f);

		if (mode != 5) {
			// lengthLong 0 gives the paged ruler with arrow icons. Any other value gives the
			// scroll band used by the dragging code.
			if (SmartRuler.lengthLong == 0) {
				// Paging arrows: pageIndex counts whole screen widths, 0..8. An arrow is hidden
				// at each end of that range.
				if ( pageIndex < 8) canvas.drawBitmap(goLeftIcon, viewWidth - goLeftIcon.getWidth(), 5f * pixelsPerMm + statusBarHeight - (goLeftIcon.getHeight() / 2), paint);
				if ( pageIndex > 0) canvas.drawBitmap(goRightIcon, 0, 5f * pixelsPerMm + statusBarHeight - (goRightIcon.getHeight() / 2), paint);
			}
			else {
				// A translucent band 2.4 status-bar heights tall marks the drag area. onTouch uses
				// the same 2.4 factor for its hit tests.
				paint.setColor(0x30000000);
				canvas.drawRect(0, 0, viewWidth, 2.4f * statusBarHeight, paint);
				paint.setColor(foregroundColor);
				// The refresh icon appears only after scrolling, and a touch on it resets
				// scrollOffset.
				if (scrollOffset>0) canvas.drawBitmap(refreshIcon, refreshIcon.getWidth() * 0.3f, statusBarHeight * 2.4f - (goLeftIcon.getHeight() / 2), paint);
				canvas.drawBitmap(scrollIcon, viewWidth/2 - scrollIcon.getWidth() / 2, statusBarHeight * 1.4f - (scrollIcon.getHeight() / 2), paint);
			}
		}
		else {
			// Only the tpi and metric-pitch gauges, types 0 and 1, have a grid/column toggle icon.
			if (SmartRuler.threadType == 1 || SmartRuler.threadType == 0)
				canvas.drawBitmap(modeIcon, viewWidth - modeIcon.getWidth(), 5f * pixelsPerMm + statusBarHeight - (modeIcon.getHeight() / 2), paint);
		}
		// Icon that opens the thread-type dialog, centered on the left edge.
		if (mode == 5) canvas.drawBitmap(threadModeIcon, pixelsPerMm * 2 * scale, (viewHeight - threadModeIcon.getHeight() ) / 2, paint);
		// Both lock bitmaps are placed by the unlock icon's size, which is also the size onTouch
		// tests.
		Bitmap icon = (locked) ? lockIcon : unlockIcon;
        canvas.drawBitmap(icon, viewWidth - unlockIcon.getWidth(), viewHeight - unlockIcon.getHeight(), paint);

		//-------------------------------------------------------------------------
		// draw top ruler
		//-------------------------------------------------------------------------
		for (int x = ticksPerWidth * pageIndex + 1 + (int) (scrollOffset / tickSpacing); x <= (pageIndex + 1) * ticksPerWidth + 2 + (int) (scrollOffset / tickSpacing) + pageIndex; x++) {
			// Tick index x starts at the first tick of the current page plus the scrolled ticks,
			// so tick x lands at x·tickSpacing minus the page and scroll offsets. For example,
			// metric at 16 px/mm on page 1 of a 1080-px view with 67 ticks: x runs 68..137, and
			// tick 68 lands at 1088 − 1080 = 8 px.
			float tagLength = 0;
            String text;
			// Imperial: each 16th tick is a labeled inch, 5 mm longer; each 8th is a half inch, 3
			// mm longer; odd sixteenths are shortened to 3 mm. All lengths add to a 5 mm base.
			if (SmartRuler.distanceUnit != 0) {
				if (x % 16 == 0) {
					tagLength = pixelsPerMm * 5;
					text = "" + x / 16;
					// From 10 inches on, labels have two digits and shift further left to stay
					// centered.
					if (x >= 160) canvas.drawText(text, x * tickSpacing - 3.2f * pixelsPerMm - pageIndex * viewWidth - scrollOffset, pixelsPerMm * 10, paint);
					else canvas.drawText(text, x * tickSpacing - pixelsPerMm * 2 - pageIndex * viewWidth - scrollOffset, pixelsPerMm * 10, paint);
				}
				else if (x % 8 == 0) tagLength = pixelsPerMm * 3;
				else if (x % 2 == 1) tagLength = pixelsPerMm * -2;
			}
			else {
				// Metric: every 10th tick is a labeled centimetre, every 5th a longer half mark.
				if (x % 10 == 0) {
					tagLength = pixelsPerMm * 5;
					text = "" + x / 10;
					if (x >= 100) canvas.drawText(text, x * tickSpacing - 3.2f * pixelsPerMm - pageIndex * viewWidth - scrollOffset, pixelsPerMm * 10, paint);
					else canvas.drawText(text, x * tickSpacing - pixelsPerMm * 2 - pageIndex * viewWidth - scrollOffset, pixelsPerMm * 10, paint);
				}
				else if (x % 5 == 0) tagLength = pixelsPerMm * 3;
			}
			canvas.drawLine(x * tickSpacing - pageIndex * viewWidth - scrollOffset, 0, x * tickSpacing - pageIndex * viewWidth - scrollOffset, pixelsPerMm * 5 + tagLength, paint);
		}

		//-------------------------------------------------------------------------
		// draw left side ruler
		//-------------------------------------------------------------------------
        String text;
		if (SmartRuler.vhSide && mode !=5) {
			// The side ruler starts at the top edge and ignores paging and scrolling.
			for (int y = 1; y <= ticksPerHeight + 1; y++) {
				float tagLength = 0;
				if (SmartRuler.distanceUnit != 0) {
					// Side labels stop below 10 inches. The metric ones skip the 1 cm mark.
					if (y % 16 == 0) {tagLength = pixelsPerMm * 5; if (y < 160) {text = "" + y / 16; canvas.drawText(text, pixelsPerMm * 8.5f, y * tickSpacing - pixelsPerMm * 0.8f, paint);}}
					else if (y % 8 == 0) tagLength = pixelsPerMm * 3;
					else if (y % 2 == 1) tagLength = -pixelsPerMm * 2;
				}
				else {
					if (y % 10 == 0) {tagLength = pixelsPerMm * 5; if (y > 10) {text = "" + y / 10; canvas.drawText(text, pixelsPerMm * 8f, y * tickSpacing - pixelsPerMm * 0.4f, paint);}}
					else if (y % 5 == 0) tagLength = pixelsPerMm * 3;
				}
				canvas.drawLine(0, y * tickSpacing, pixelsPerMm * 5 + tagLength, y * tickSpacing, paint);
			}
		}

		//-------------------------------------------------------------------------
		// draw alignment value
		//-------------------------------------------------------------------------
		if (SmartRuler.vhSide && mode !=5) {
			// Only kilometres get two decimals.
			DecimalFormat metricFormat = metricUnit.equals(" km") ? AppUtils.twoDecimalFormat : AppUtils.oneDecimalFormat;
			// Absolute position shown in the side-ruler readout. The range start is used as drawn,
			// while the pointer adds the page and scroll offsets.
			float posX = rangeStartX > 0 ? rangeStartX : pointerX + pageIndex * viewWidth + scrollOffset;
			float posY = rangeStartY > 0 ? rangeStartY : pointerY;
			String metricX = metricFormat.format(posX * metricScale / pixelsPerMm);
			String imperialX = AppUtils.twoDecimalFormat.format(posX * imperialScale / pixelsPerInch);
			String metricY = metricFormat.format(posY * metricScale / pixelsPerMm);
			String imperialY = AppUtils.twoDecimalFormat.format(posY * imperialScale / pixelsPerInch);

			// The area of the shaded corner rectangle is computed from sides rounded to their
			// shown precision (0.1 metric, 0.01 imperial), so it matches the displayed numbers.
			// For example, 12.34 × 5.67 mm becomes 123 × 57 tenths, or 70.11 mm².
			int metricXRounded = Math.round(posX * metricScale / pixelsPerMm * 10);
			float area1 = Math.round(posY * metricScale / pixelsPerMm * 10) * metricXRounded / 100f;
			int imperialXRounded = Math.round(posX * imperialScale / pixelsPerInch * 100);
			float area2 = Math.round(posY * imperialScale / pixelsPerInch * 100) * imperialXRounded / 10000f;

			// Both units are listed at the bottom left, metric above imperial.
			paint.setTextSize(3 * pixelsPerMm * scale);
			canvas.drawText(metricX + " x " + metricY + metricUnit, 2.5f * pixelsPerMm * scale + (10 * pixelsPerMm), viewHeight - 5 * pixelsPerMm * scale, paint);
			canvas.drawText(imperialX + " x " + imperialY + imperialUnit, 2.5f * pixelsPerMm * scale + (10 * pixelsPerMm), viewHeight - 2 *pixelsPerMm * scale, paint);

			paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 0.9f * scale);
			float w1 = paint.measureText(metricX + " x " + metricY) ;
			float w2 = paint.measureText(imperialX + " x " + imperialY) ;
			// With a range, the size is written at the range start with a smaller unit after it,
			// and the area is centered in the shaded rectangle.
			if (rangeStartX>0) {
				String size = (SmartRuler.distanceUnit != 0) ? imperialX + " x " + imperialY : metricX + " x " + metricY;
				canvas.drawText(size, rangeStartX + 3 * pixelsPerMm, rangeStartY + paint.measureText("M") + 2 * pixelsPerMm, paint);
				paint.setTextSize(SmartRuler.mainTextSize / 2f * pixelsPerMm * scale);
				if (SmartRuler.distanceUnit != 0) canvas.drawText(imperialUnit, rangeStartX + w2 + 3 * pixelsPerMm, rangeStartY + paint.measureText("M") * 1.8f + 2 * pixelsPerMm, paint);
				else canvas.drawText(metricUnit, rangeStartX + w1 + 3 * pixelsPerMm, rangeStartY + paint.measureText("M") * 1.8f + 2 * pixelsPerMm, paint);

				paint.setTextSize(3 * pixelsPerMm * scale);
				String areaText = (SmartRuler.distanceUnit != 0 ) ? AppUtils.threeDecimalFormat.format(area2) + imperialUnit +"\u00b2" : AppUtils.numberFormat.format(area1) + metricUnit +"\u00b2";
				canvas.drawText(areaText, (rangeStartX - paint.measureText(areaText)) / 2, rangeStartY/2 + 2 * pixelsPerMm, paint);
			} else {
				if (SmartRuler.distanceUnit != 0)
					canvas.drawText(imperialX + " x " + imperialY, (viewWidth - w2) / 2, viewHeight * 0.65f, paint);
				else canvas.drawText(metricX + " x " + metricY, (viewWidth - w1) / 2, viewHeight * 0.65f, paint);
				paint.setTextSize(SmartRuler.mainTextSize / 2f * pixelsPerMm * scale);
				if (SmartRuler.distanceUnit != 0)
					canvas.drawText(imperialUnit, (viewWidth + w2) / 2 + pixelsPerMm, viewHeight * 0.65f, paint);
				else canvas.drawText(metricUnit, (viewWidth + w1) / 2 + pixelsPerMm, viewHeight * 0.65f, paint);
			}

			paint.setTextSize(pixelsPerMm * 4.5f);
			// With a range, each axis shows its own span between range start and pointer, as a
			// 1/32-inch fraction in imperial.
			if (rangeStartX > 0) {
				String sL = AppUtils.oneDecimalFormat.format((pointerX - rangeStartX) * metricScale / pixelsPerMm);
				String sT = AppUtils.oneDecimalFormat.format((pointerY - rangeStartY) * metricScale / pixelsPerMm);
				displayedValue = SmartRuler.distanceUnit != 0 ? formatFraction((pointerX - rangeStartX) * imperialScale / pixelsPerInch) : sL;
				canvas.drawText(displayedValue, ((pointerX + rangeStartX) - paint.measureText(displayedValue)) / 2, 8 * pixelsPerMm + (topOffset / 2) , paint);
				displayedValue = SmartRuler.distanceUnit != 0 ? formatFraction((pointerY - rangeStartY) * imperialScale / pixelsPerInch) : sT;
				canvas.drawText(displayedValue, 5 * pixelsPerMm, pixelsPerMm * 2f + ((pointerY + rangeStartY) / 2) , paint);
			}
			else {
				// Without a range, the pointer label shows its absolute position.
				if (SmartRuler.distanceUnit != 0)
					displayedValue = formatFraction((pointerX + (pageIndex * viewWidth) + scrollOffset) * imperialScale / pixelsPerInch);
				else displayedValue = metricX;
				canvas.drawText(displayedValue, pointerX - paint.measureText(displayedValue) / 2, 8 * pixelsPerMm + (topOffset / 2) , paint);
			}
			// With no drawing scale there is no scale note, so nothing more is drawn.
			if (SmartRuler.lengthScale == 1.0f) return;
			paint.setTextSize((SmartRuler.mainTextSize + 20) * 0.15f * pixelsPerMm);
			canvas.drawText("S = 1 / " + AppUtils.numberFormat.format(SmartRuler.lengthScale), viewWidth / 2, viewHeight - 2 * pixelsPerMm * scale, paint);
		}
		else {
			// Ruler without the side ruler, and the thread gauge.
			DecimalFormat metricFormat = metricUnit.equals(" km") ? AppUtils.twoDecimalFormat : AppUtils.oneDecimalFormat;
			// With a range, the distance is pointerX − rangeStartX and the scroll terms cancel;
			// without one, it is the pointer plus the page and scroll offsets. For example, page 2
			// of a 1080-px view with the pointer at 100 and no scroll gives 2260 px.
			float rangeValue = pointerX - rangeStartX + (rangeStartX > 0 ? -scrollOffset : pageIndex * viewWidth) + scrollOffset;

			String metricX = metricFormat.format(rangeValue * metricScale / pixelsPerMm);
			String imperialX = AppUtils.twoDecimalFormat.format(rangeValue * imperialScale / pixelsPerInch);

			// Hidden only in mode 5 when type 0 or 1 is shown as vertical columns.
			if ( !(mode == 5 && !showTable) || (SmartRuler.threadType != 1 && SmartRuler.threadType != 0) ) {
				paint.setTextSize(pixelsPerMm * 3 * scale);
				canvas.drawText(metricX + metricUnit, 2.5f * pixelsPerMm * scale, viewHeight - 3 * pixelsPerMm * scale - bottomMargin, paint);
				canvas.drawText(imperialX + imperialUnit, 2.5f * pixelsPerMm * scale, viewHeight - bottomMargin, paint);
			}

			if (SmartRuler.distanceUnit != 0)
				displayedValue = formatFraction(rangeValue * imperialScale / pixelsPerInch);
			else displayedValue = metricX;

			// The label goes over the pointer alone, centered over a mode 0 range, or between the
			// mode 5 caliper jaws.
			if (rangeStartX==0) {
				paint.setTextSize(pixelsPerMm * 4.5f);
				canvas.drawText(displayedValue, pointerX - paint.measureText(displayedValue) / 2, 8 * pixelsPerMm + (topOffset * 2 / 3), paint);
			}
			else if (mode==0) {
				paint.setTextSize(pixelsPerMm * 5.5f);
				canvas.drawText(displayedValue, ((pointerX + rangeStartX)  - paint.measureText(displayedValue)) / 2, 9 * pixelsPerMm + (topOffset / 2), paint);
			}
			else {
				drawCaliperHighlight(canvas);
				paint.setTextSize(pixelsPerMm * 6.5f);
				canvas.drawText(displayedValue, ((pointerX + rangeStartX) - paint.measureText(displayedValue)) / 2, 7.8f * pixelsPerMm, paint);
			}

			// The thread gauge shows no large readout or device line.
			if (mode == 5) return;

			// Centering on "m" plus the value leaves room on the right for the smaller unit text.
			paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * scale);
			if (SmartRuler.distanceUnit != 0)	canvas.drawText(imperialX, (viewWidth - paint.measureText("m" + imperialX)) / 2, viewHeight * 0.7f - bottomMargin, paint);
			else canvas.drawText(metricX, (viewWidth - paint.measureText("m" + metricX)) / 2, viewHeight * 0.7f - bottomMargin, paint);

			paint.setTextSize(SmartRuler.mainTextSize * 2 / 3f * pixelsPerMm * scale);
			if (SmartRuler.distanceUnit != 0)	canvas.drawText(imperialUnit, (viewWidth + paint.measureText(imperialX)) / 2, viewHeight * 0.7f - bottomMargin, paint);
			else canvas.drawText(metricUnit, (viewWidth + paint.measureText(metricX)) / 2, viewHeight * 0.7f - bottomMargin, paint);

			// A drawing scale replaces the device line with the scale note.
			if (SmartRuler.lengthScale != 1.0f) {
				paint.setTextSize((SmartRuler.mainTextSize + 20) * 0.15f * pixelsPerMm);
				String scaleText = "S = 1 / " + AppUtils.numberFormat.format(SmartRuler.lengthScale);
				canvas.drawText(scaleText, (viewWidth - paint.measureText(scaleText)) / 2, viewHeight - 2 * pixelsPerMm * scale, paint);
				return;
			}
			// Shows the model and the physical width in mm from which pixelsPerMm was derived, and
			// below it the pixel size and density.
			String model = Build.MODEL + " " + AppUtils.oneDecimalFormat.format(SmartRuler.deviceWidth) + " mm";
			paint.setTextSize(2.7f * pixelsPerMm * scale);
			canvas.drawText(model, (viewWidth - paint.measureText(model)) / 2, viewHeight - 3 * pixelsPerMm * scale - bottomMargin, paint);
			String screenText = viewWidth + " x " + viewHeight + " (" + (int) screenDpi + " ppi)";
			canvas.drawText(screenText, (viewWidth - paint.measureText(screenText)) / 2, viewHeight - bottomMargin, paint);
		}
	}

	//=========================================================================
	// level dial
	//=========================================================================
	private Bitmap getBallIcon(int b) {
        // Returns the centered bitmap when the relevant angles are within ±1 degree, else the
        // off-center one. Case 0 is the dial ball (both angles), case 1 the left tube (rollAngle),
        // case 2 the top tube (pitch). With sound on and the matching orientation, a tick plays
        // each time a level ball is drawn, so it repeats every frame. Other values return null.
        switch (b) {
            case 0: if (rollAngle < 1 && rollAngle > -1 && pitch < 1 && pitch > -1) { if (SmartRuler.soundOn && !pitchVertical && !rollVertical) if (effectPlayer != null) effectPlayer.tick(); return ballIcons[0];} return ballIcons[1];
            case 1:	if (rollAngle < 1 && rollAngle > -1) { if (SmartRuler.soundOn && pitchVertical) if (effectPlayer != null) effectPlayer.tick(); return ballIcons[2];} return ballIcons[3];
            case 2:	if (pitch < 1 && pitch > -1) { if (SmartRuler.soundOn && rollVertical) if (effectPlayer != null) effectPlayer.tick(); return ballIcons[2];} return ballIcons[3];
        }
        return null;
	}

    /**
     * Ball offsets are sin(angle) × armLength, so 90 degrees reaches the tube end. For example,
     * pitch 30 moves the dial ball half an arm to the right.
     */
    private void drawLevelDial(Canvas canvas) {
        // Each shape is filled first and then outlined, because the style switches from fill to
        // stroke.
        paint.setColor(backColor);
        canvas.drawPath(caliperPath, paint);
        canvas.drawPath(caliperArcPath, paint);
        canvas.drawCircle(centerX, centerY, armLength, paint);

        paint.setColor(foregroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeScale);
        canvas.drawPath(caliperPath, paint);
        canvas.drawPath(caliperArcPath, paint);
        canvas.drawCircle(centerX, centerY, armLength, paint);
        paint.setStrokeWidth(Math.max(1.0f, strokeScale - 0.5f));
        // Inner rings at about two thirds and one third of the arm, and one just larger than the
        // ball, give the dial its target marks.
        canvas.drawCircle(centerX, centerY, armLength * 2f / 3f + ballSize / 6, paint);
        canvas.drawCircle(centerX, centerY, armLength / 3f + ballSize / 3, paint);
        canvas.drawCircle(centerX, centerY, ballSize /1.9f, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Math.max(1.0f, strokeScale - 1.0f));
        // The crosshair starts after the left tube and spans the whole dial vertically.
        canvas.drawLine(ballSize + armThickness, centerY, centerX + armLength, centerY, paint);
        canvas.drawLine(centerX, centerY - armLength, centerX, centerY + armLength, paint);
        paint.setStrokeWidth(0);

        canvas.drawLine(armThickness, centerY - ballSize / 2 - (2 * strokeScale), ballSize + armThickness, centerY - ballSize / 2 - (2 * strokeScale), paint);
        canvas.drawLine(armThickness, centerY - ballSize / 2 - (5 * strokeScale), ballSize + armThickness, centerY - ballSize / 2 - (5 * strokeScale), paint);
        canvas.drawLine(armThickness, centerY + ballSize / 2 + (2 * strokeScale), ballSize + armThickness, centerY + ballSize / 2 + (2 * strokeScale), paint);
        canvas.drawLine(armThickness, centerY + ballSize / 2 + (5 * strokeScale), ballSize + armThickness, centerY + ballSize / 2 + (5 * strokeScale), paint);

        canvas.drawLine(centerX - ballSize / 2 - (2 * strokeScale), armY, centerX - ballSize / 2 - (2 * strokeScale), armY + ballSize, paint);
        canvas.drawLine(centerX - ballSize / 2 - (5 * strokeScale), armY, centerX - ballSize / 2 - (5 * strokeScale), armY + ballSize, paint);
        canvas.drawLine(centerX + ballSize / 2 + (2 * strokeScale), armY, centerX + ballSize / 2 + (2 * strokeScale), armY + ballSize, paint);
        canvas.drawLine(centerX + ballSize / 2 + (5 * strokeScale), armY, centerX + ballSize / 2 + (5 * strokeScale), armY + ballSize, paint);

        // Joins the top of the dial to the bottom of the top tube.
        canvas.drawLine(centerX, centerY - armLength, centerX, armY + ballSize, paint);

        paint.setTextSize(pixelsPerMm * 4f * scale);
        // sensor30 chooses where the Y axis label and its caption sit.
        canvas.drawText("X", centerX + armLength + (pixelsPerMm * 1.5f), centerY + (paint.measureText("X") /2f), paint);
        if (!SmartRuler.sensor30) {
            canvas.drawText("Y", centerX + (pixelsPerMm * 1.5f), centerY + armLength + (armThickness / 3f), paint);
        } else if (SmartRuler.sensor30) {
            canvas.drawText("Y", centerX - (paint.measureText("Y")/2f), centerY + armLength + (armThickness * 2f / 3f), paint);
        } else canvas.drawText("Y", centerX - (paint.measureText("Y") /2f), centerY - armLength - (pixelsPerMm * 0.5f), paint);

        paint.setTextSize(pixelsPerMm * 2.8f * scale);
        canvas.drawText("(" + context.getString(R.string.level_roll) +")", centerX + armLength + (pixelsPerMm * 4f * scale), centerY + (paint.measureText("X") /2f), paint);
        if        (!SmartRuler.sensor30) {canvas.drawText("("+context.getString(R.string.level_pitch)+")", centerX + (pixelsPerMm * 4 * scale), centerY + armLength - (pixelsPerMm * 0.5f)  + (armThickness / 3f), paint);
		} else if (SmartRuler.sensor30) {canvas.drawText("("+context.getString(R.string.level_pitch)+")", centerX - paint.measureText("Y") /2 + (pixelsPerMm * 2.5f * scale), centerY + armLength - (pixelsPerMm * 0.5f)  + (armThickness * 2 / 3f), paint);
		} else canvas.drawText("("+context.getString(R.string.level_pitch)+")", centerX - paint.measureText("Y") /2f + (pixelsPerMm * 2.5f * scale), centerY - armLength - pixelsPerMm, paint);

        // Folds pitch past ±90 back toward level: 100 becomes 80, and −120 becomes −60. It writes
        // the field itself.
        if (pitch < -90) pitch = -180 - pitch;
		else if (pitch > 90) pitch = 180 - pitch;

		// With SmartRuler.orient on, a roll between −270 and −90 or between 90 and 270 is mirrored
		// about ±180 and offset by twice pitchBase. For example, roll 100 with pitchBase 0 gives
		// 80.
		if  (!SmartRuler.orient) rollAngle = roll;
		else if ( roll >= (-90*3) && roll <= -90 ) rollAngle = -(180 + roll) + (SmartRuler.pitchBase * 2);
		else if ( roll <= ( 90*3) && roll >= 90  ) rollAngle = (180 - roll) + (SmartRuler.pitchBase * 2);
		else rollAngle = roll;

		float ballX;
		float ballY;
		// Three layouts: on end, only the Y reading (turned a quarter) and the left-tube ball; on
		// its side, only the X reading and the top-tube ball; otherwise both readings and all
		// three balls.
		if (pitchVertical) {
            paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm / 2 * scale);
            float w = paint.measureText("M");
            canvas.save();
            canvas.rotate(-90, armThickness + ballSize + (w/2), centerY - (w/2));
            canvas.drawText("Y = " + formatAngleDefault(rollAngle), armThickness + ballSize + pixelsPerMm, centerY + pixelsPerMm, paint);
            canvas.restore();
            ballX = armThickness;
            // A positive rollAngle moves the ball upward, since screen y grows downward.
            ballY = (float) ((centerY - ballSize / 2) - Math.sin(Math.toRadians(rollAngle)) * armLength);
		} else if (rollVertical) {
            paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm / 2 * scale);
            float w = paint.measureText("M");
            canvas.drawText("X = "+ formatAngleDefault(pitch), viewWidth/2 + armLength/2, armY + ballSize + w, paint);
            ballX = (float) (Math.sin(Math.toRadians(pitch)) * armLength + (centerX - ballSize / 2));
            ballY = armY;
		} else {
            paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 3f / 5f * scale);
            float w = paint.measureText("M");
            canvas.drawText("X = "+ formatAngleDefault(pitch), viewWidth - (SmartRuler.tiltUnit==2 ? 6.5f : 5.2f) * w - zeroIcon.getWidth(), centerY - armLength + w, paint);
            canvas.drawText("Y = "+ formatAngleDefault(rollAngle), viewWidth - (SmartRuler.tiltUnit==2 ? 6.5f : 5.2f) * w - zeroIcon.getWidth(), w * 2 + (centerY - armLength + pixelsPerMm), paint);
            ballX = (float) (Math.sin(Math.toRadians(pitch)) * armLength + (centerX - ballSize / 2));
            ballY = (float) ((centerY - ballSize / 2) - Math.sin(Math.toRadians(rollAngle)) * armLength);

            // tilt direction arrow
            if (SmartRuler.tiltUnit == 1 || SmartRuler.tiltUnit == 3) {
                // Outside the ±1 degree center zone, the combined tilt √(roll² + pitch²) is shown
                // on an arrow rotated toward the ball and set just past it. Pitch 3 and rollAngle
                // 4 give 5 degrees, direction atan(4/3) = 53 and rotation 37. A pitch of 0 gives
                // an infinite ratio whose arctangent is ±90.
                if (!(rollAngle < 1 && rollAngle > -1 && pitch < 1 && pitch > -1)) {
                    String tiltText = formatAngle((float) Math.sqrt(rollAngle * rollAngle + pitch * pitch), false);
                    int direction = (int) Math.toDegrees(Math.atan(rollAngle / pitch));
                    int rotation = pitch >= 0 ? 90 - direction : 270 - direction;
                    float dx = (float) (Math.sin(Math.toRadians(pitch)) * armLength);
                    float dy = (float) (Math.sin(Math.toRadians(rollAngle)) * armLength);
                    // The distance from the center is the ball offset plus half a ball, so the
                    // arrow clears the ball.
                    float distance = ballSize / 2f + (float) Math.sqrt(dy * dy + dx * dx);
                    paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 3f / 6.5f * scale);
                    paint.measureText("M");
                    canvas.save();
                    canvas.rotate(rotation, centerX, centerY);
                    canvas.drawBitmap(arrowIcon, centerX - arrowIcon.getWidth() / 3, centerY - distance - arrowIcon.getHeight(), paint);
                    canvas.drawText(tiltText + (SmartRuler.tiltUnit == 1 ? " %" : ""), centerX - paint.measureText(tiltText) / 2, centerY - distance - arrowIcon.getHeight() / 0.9f, paint);
                    canvas.restore();
                }
            }
		}
        // Each ball is drawn only in the layouts that show its tube or the dial.
        if (!pitchVertical && !rollVertical) canvas.drawBitmap(getBallIcon(0), ballX, ballY, paint);
        if (!rollVertical) canvas.drawBitmap(getBallIcon(1), armThickness, ballY, paint);
        if (!pitchVertical) canvas.drawBitmap(getBallIcon(2), ballX, armY, paint);

        // The hint and icon sit in the bottom-right corner, where onTouch tests for the zero icon.
        if (SmartRuler.calibrateText) {
            paint.setTextSize(1.6f * pixelsPerMm);
            paint.setColor(Color.GRAY);
            canvas.drawBitmap(zeroIcon, viewWidth - pixelsPerMm * 2 - zeroIcon.getWidth(), viewHeight - pixelsPerMm * 1.5f - zeroIcon.getHeight(), paint);
            canvas.drawText((context.getString(R.string.set_roll_zero)),  ((paint.measureText(context.getString(R.string.set_roll_zero)) > pixelsPerMm*2 + zeroIcon.getWidth()) ? viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) : viewWidth - pixelsPerMm * 2 - ((paint.measureText(context.getString(R.string.set_roll_zero)) + zeroIcon.getWidth())/2)), viewHeight - pixelsPerMm, paint);
        }
	}

	//=========================================================================
	// protractor, inclinometer
	//=========================================================================
	private void drawProtractor(Canvas canvas) {
        float w;
		// Outside mode 3 the ring is filled: an outer band, the cleared area inside it and a hub.
		// Mode 3 gets outlines only, so its background shows through.
		if (mode != 3) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backColor);
			canvas.drawCircle(centerX, centerY, radius, paint);
			paint.setColor(SmartRuler.backColor);
			// The ring's inner radius is the radius minus (a quarter of the width − 5 mm × scale).
			canvas.drawCircle(centerX, centerY, radius - ((viewWidth / 4f) - (pixelsPerMm * 5 * scale)), paint);
			paint.setColor(backColor);
			// The hub radius is 10 mm × scale, shrunk by radius/centerX when the dial is
			// height-limited.
			canvas.drawCircle(centerX, centerY, pixelsPerMm * 10 * scale * radius / centerX, paint);
			paint.setColor(foregroundColor);
			canvas.drawCircle(centerX, centerY, pixelsPerMm * 0.3f, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f);
		canvas.drawCircle(centerX, centerY, radius, paint);
		canvas.drawCircle(centerX, centerY, radius - ((viewWidth / 4f) - (pixelsPerMm * 5 * scale)), paint);
		paint.setStrokeWidth(0);
		canvas.drawCircle(centerX, centerY, pixelsPerMm * 10 * scale * radius / centerX, paint);
		canvas.drawCircle(centerX, centerY, pixelsPerMm * 0.6f, paint);
		paint.setStyle(Paint.Style.FILL);

		canvas.save();
		// Draws 181 ticks, one per degree, by rotating the canvas one degree counterclockwise per
		// step. This carries the tick at the dial's left end through the bottom to its right end.
		// The saved state is restored after the loop.
		for (int z = 0; z <= 180; z++) {
			float tagLength;
			if (z % 10 == 0) {
				int inner;
				int outer;
				// Mode 1 labels run 0..180 outside and the reverse inside. The other modes label
				// the distance from vertical outside and its complement inside: at z = 30, outer
				// is 60 and inner is 30.
				if (mode == 1) {
					inner = 180 - z;
					outer = z;
				} else {
					outer = Math.abs(90 - z);
					inner = 90 - outer;
				}
				tagLength = pixelsPerMm * 3;
				paint.setTextSize(pixelsPerMm * 2.8f * scale);
				w = paint.measureText("M");
				canvas.save();
				canvas.rotate(90, pixelsPerMm * 6.5f + w, centerY);
				// In mode 1 on wide views, the 90 label is drawn larger and placed inside the
				// ring.
				if (z==90 && viewWidth>480 && mode==1)  {paint.setTextSize(viewHeight / 14f); canvas.drawText("" + outer, pixelsPerMm * 6.5f + w - paint.measureText("" + outer) / 2, w - 0.3f * pixelsPerMm * scale + centerY - (centerX - radius) - (((viewWidth / 4f) - (pixelsPerMm * 5 * scale)) /4) , paint);}
				else if (z != 0) canvas.drawText("" + outer, pixelsPerMm * 6.5f + w - paint.measureText("" + outer) / 2, w - pixelsPerMm * 0.3f * scale + centerY - (centerX - radius), paint);
				canvas.restore();

				// Inner labels and inner ticks are drawn only when the ring is wide enough for
				// text of this size.
				if (viewWidth > 480 && viewWidth / 4f - w * 2 > (scale / 2 + 0.5f) * (12 * pixelsPerMm)) {
					paint.setTextSize(pixelsPerMm * 2 * scale);
					float w1 = paint.measureText("M");
					canvas.save();
					canvas.rotate(90, viewWidth / 4 - pixelsPerMm * 3.5f * scale - w1, centerY);
					// Mode 1 skips the inner 90 because the outer one is drawn large.
					if (inner != 90 || mode != 1) canvas.drawText("" + inner, viewWidth / 4f - pixelsPerMm * 3.5f * scale - w1 - paint.measureText("" + inner) / 2, w1 * 1.8f + centerY - (centerX - radius), paint);
					canvas.restore();
					canvas.drawLine(viewWidth / 4f - pixelsPerMm * 5 * scale + (centerX - radius) - 1.5f * pixelsPerMm * scale, centerY, viewWidth / 4f - pixelsPerMm * 5 * scale + (centerX - radius), centerY, paint);
				}
			} else if (z % 5 != 0) {
				tagLength = 0;
			} else {
				tagLength = pixelsPerMm * 1.5f;
				if (viewWidth > 480) {
					canvas.drawLine(viewWidth / 4f - pixelsPerMm * 5 * scale + (centerX - radius) - 1.0f * pixelsPerMm * scale, centerY, viewWidth / 4f - pixelsPerMm * 5 * scale + (centerX - radius), centerY, paint);
				}
			}

			// Ticks start on the dial edge: 3 mm long, plus 1.5 mm at fives and 3 mm at tens.
			canvas.drawLine(centerX - radius, centerY, pixelsPerMm * 3 + (centerX - radius) + tagLength, centerY, paint);
			canvas.rotate(-1, centerX, centerY);
		}
		canvas.restore();

		//-------------------------------------------------------------------------
		// angle values and red arc
		//-------------------------------------------------------------------------
        int angle, complement, pointerAngle, rangeAngle;
        // Angles are kept in tenths of a degree. Mode 1 measures the touch slope from the center
        // and moves negative results into 0..1800. With center (540, 20), a touch at (340, 220)
        // gives 450, and (740, 220) gives 1350.
        if (mode == 1) {
            angle = (int) (Math.toDegrees(Math.atan((pointerY - centerY) / (centerX - pointerX))) * 10);
            if (angle < 0) angle += 1800;
            complement = 1800 - angle;
        }
		else {
            // Roll modes show |roll| and its complement to 90. Roll −12.34 gives 123 and 777.
            angle = (int) Math.abs(roll * 10);
            complement = 900 - angle;
        }

		if (mode == 3)  paint.setColor(highlightColor);

        // Mode 3 measures each touch from the downward vertical and writes the value along that
        // line at the dial edge. Rotating the canvas by that angle puts the text in place.
        if (mode==3 && angleTouched) {
            pointerAngle = (int) (Math.toDegrees(Math.atan((centerX - pointerX) / (pointerY - centerY))) * 10);
            canvas.save();
            paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 2 / 3f * scale);
            canvas.rotate(pointerAngle / 10f, viewWidth / 2, centerY);
            if (pointerAngle < 0) pointerAngle *= -1;
            float shown = pointerAngle / 10f;
            canvas.drawText(AppUtils.oneDecimalFormat.format(shown) + "˚", (viewWidth - paint.measureText(shown + "˚")) / 2, radius - pixelsPerMm + centerY, paint);
            canvas.restore();

            if (rangeStartX > 0 && rangeStartY > 0) {
                rangeAngle = (int) (Math.toDegrees(Math.atan((centerX - rangeStartX) / (rangeStartY - centerY))) * 10);
                canvas.save();
                paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 2 / 3f * scale);
                canvas.rotate(rangeAngle / 10f, viewWidth / 2, centerY);
                if (rangeAngle < 0) rangeAngle *= -1;
                float rangeShown = rangeAngle / 10f;
                canvas.drawText(AppUtils.oneDecimalFormat.format(rangeShown) + "˚", (viewWidth - paint.measureText(rangeShown + "˚")) / 2, radius - pixelsPerMm + centerY, paint);
                canvas.restore();

                // Points on the same side of the center give the difference of their angles,
                // points on opposite sides give the sum. For example, 45 left and 30 right give 75
                // degrees.
                angle = (rangeStartX - viewWidth / 2) * (pointerX - viewWidth / 2) > 0 ? Math.abs(pointerAngle - rangeAngle) : rangeAngle + pointerAngle;
                // The wedge fills the hub, one pixel inside its ring. Integer divisions drop the
                // tenths of its start and sweep.
                float radius2 = pixelsPerMm * 10 * scale * radius / centerX - 1;
                RectF rc2 = new RectF();
                paint.setColor(resources.getColor(R.color.redlight_color));
                rc2.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
                canvas.drawArc(rc2, 90 - pointerAngle / 10, angle / 10, true, paint);
                // From here on pointerAngle holds the included angle, which the hold readout below
                // reuses.
                pointerAngle = angle;
            }
        }
        else if (mode != 1) {
            // Roll modes have no touch angle.
            pointerAngle = 0;
        }
        else {
            // Mode 1 uses the same included-angle wedge as mode 3, but without the angle text
            // along the lines.
            pointerAngle = (int) (Math.toDegrees(Math.atan((centerX - pointerX) / (pointerY - centerY))) * 10);
            if (pointerAngle<0) pointerAngle *= -1;

            if (rangeStartX > 0 && rangeStartY > 0) {
                rangeAngle = (int) (Math.toDegrees(Math.atan((centerX - rangeStartX) / (rangeStartY - centerY))) * 10);
                if (rangeAngle<0) rangeAngle *= -1;

                angle = (rangeStartX - viewWidth / 2) * (pointerX - viewWidth / 2) > 0 ? Math.abs(pointerAngle - rangeAngle) : rangeAngle + pointerAngle;

                float radius2 = pixelsPerMm * 10 * scale * radius / centerX - 1;
                RectF rc2 = new RectF();
                paint.setColor(resources.getColor(R.color.redlight_color));
                rc2.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
                canvas.drawArc(rc2, 90 - pointerAngle / 10, angle / 10, true, paint);
                paint.setColor(foregroundColor);
                pointerAngle = angle;
            }
        }

        // rotate the reading by 180 degrees when the device is upside down
		if (flipped) {
            canvas.save();
            // The pivot sits near where drawAngleLabels writes the reading, so the reading turns
            // in place.
            canvas.rotate(180, viewWidth / 2, viewWidth * 0.195f + centerY - (centerX - radius));
        }
		// Mode 3 draws the reading twice, filled white and then outlined black, so it reads on any
		// background.
		if (mode == 3) paint.setColor(Color.WHITE);
		drawAngleLabels(canvas, angle);
		if (mode == 3) {
			paint.setStrokeWidth(strokeScale - 0.5f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			drawAngleLabels(canvas, angle);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(highlightColor);
		}
        if (flipped) canvas.restore();

		// While held after a touch, mode 3 shows the touched angle, with its complement to 180 for
		// two points or to 90 for one.
		if (mode==3 && angleTouched && holding) {
			complement = (rangeStartX > 0 && rangeStartY > 0 ? 1800 : 900) - pointerAngle;
			angle = pointerAngle;
		}
		// A two-point angle in mode 1 is repeated in the bottom-right corner.
		if (mode == 1 && rangeStartX > 0 && rangeStartY > 0) {
			float shown = angle / 10f;
			canvas.drawText(AppUtils.oneDecimalFormat.format(shown) + "˚", viewWidth - pixelsPerMm * 2 - paint.measureText(shown + "˚"), viewHeight - bottomMargin, paint);
		}

		// The angle and its complement are right-aligned near 9 mm × scale at the bottom left.
		paint.setTextSize(pixelsPerMm * 3 * scale);
		float angleShown = angle / 10f;
		canvas.drawText(AppUtils.oneDecimalFormat.format(angleShown) + context.getString(R.string.angle_unit), pixelsPerMm * 9f * scale - paint.measureText("" + angleShown), viewHeight - pixelsPerMm * 3 * scale - bottomMargin, paint);
		float complementShown = complement / 10f;
		canvas.drawText(AppUtils.oneDecimalFormat.format(complementShown) + context.getString(R.string.angle_unit), pixelsPerMm * 9f * scale - paint.measureText("" + complementShown), viewHeight - bottomMargin, paint);
		paint.setTextSize(pixelsPerMm * 3 * scale);
		// Pitch is shown with its complement toward ±90 on its own side.
		if (mode == 2) {
			canvas.drawText(context.getString(R.string.protractor_pitch) + " = " + AppUtils.oneDecimalFormat.format(pitch) + "˚ (" + AppUtils.oneDecimalFormat.format((pitch >= 0 ? 90f : -90f) - pitch) + "˚)", viewWidth / 2 - paint.measureText(context.getString(R.string.protractor_pitch) + "   "), viewHeight - bottomMargin, paint);
			paint.setColor(Color.GRAY);
			paint.setTextSize(1.6f * pixelsPerMm);
			if (SmartRuler.calibrateText) {
				canvas.drawBitmap(zeroIcon, viewWidth - pixelsPerMm * 2 - zeroIcon.getWidth(), viewHeight - bottomMargin - pixelsPerMm * 1.5f - zeroIcon.getHeight(), paint);
				canvas.drawText(context.getString(R.string.set_roll_zero), ((paint.measureText(context.getString(R.string.set_roll_zero)) > pixelsPerMm * 2 + zeroIcon.getWidth()) ? viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) : viewWidth - pixelsPerMm * 2 - ((paint.measureText(context.getString(R.string.set_roll_zero)) + zeroIcon.getWidth()) / 2)), viewHeight - bottomMargin - pixelsPerMm * 0.5f, paint);
			}
		} else if (mode == 3) {
			canvas.drawText(context.getString(R.string.protractor_pitch) + " = " + AppUtils.oneDecimalFormat.format(pitch) + "˚ (" + AppUtils.oneDecimalFormat.format(90 - pitch) + "˚)", viewWidth / 2 - paint.measureText(context.getString(R.string.protractor_pitch) + "   "), viewHeight - bottomMargin, paint);
			paint.setColor(Color.GRAY);
			paint.setTextSize(1.6f * pixelsPerMm);
			if (SmartRuler.calibrateText) {
				canvas.drawBitmap(zeroIcon, viewWidth - pixelsPerMm * 2 - zeroIcon.getHeight(), viewHeight - bottomMargin - pixelsPerMm * 1.5f - zeroIcon.getHeight(), paint);
				canvas.drawText((context.getString(R.string.set_roll_zero)), ((paint.measureText(context.getString(R.string.set_roll_zero)) > pixelsPerMm * 2 + zeroIcon.getWidth()) ? viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) : viewWidth - pixelsPerMm * 2 - ((paint.measureText(context.getString(R.string.set_roll_zero)) + zeroIcon.getWidth()) / 2)), viewHeight - bottomMargin - pixelsPerMm * 0.5f, paint);
				canvas.drawBitmap(blackWhiteIcon, pixelsPerMm * 2, pixelsPerMm + topOffset, paint);
				canvas.drawText((context.getString(R.string.set_white_black)), (blackWhiteIcon.getWidth() - paint.measureText(context.getString(R.string.set_white_black))) /2 + pixelsPerMm * 2, pixelsPerMm * 2 + blackWhiteIcon.getHeight() + topOffset, paint);
			}
			// Mode 3 adds a red horizontal through the center and a red vertical below it.
			paint.setColor(Color.RED);
			paint.setStrokeWidth(strokeScale);
			canvas.drawLine(0, centerY, viewWidth, centerY, paint);
			canvas.drawLine(centerX, centerY, centerX, viewHeight, paint);
			paint.setStrokeWidth(0);
		}
	}

	//=========================================================================
	// thread gauge
	//=========================================================================
    private void drawThreadGauge(Canvas canvas) {
        // threadType picks the samples: 1 tpi, 2 NPT pipe, 3 BSPT pipe, 4 metric screws, 5
        // wire-gauge screws. Any other value draws metric pitches. For tpi and the default,
        // showTable chooses a grid or vertical columns.
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(pixelsPerMm * 2.5f * scale);
        if (SmartRuler.threadType == 1) {
            if (showTable) {
                for (int i = 0; i < tpiValues.length; i++) {
                    int row = i / 5;
                    int col = i % 5;
                    // Each tooth is one pitch long, drawn as two half-pitch segments. A peak
                    // height of 1.73 × half pitch gives roughly a 60-degree profile. For example,
                    // 16 tpi at 400 px/inch gives a 12.5 px half pitch and 21.6 px peaks.
                    float halfPitch = pixelsPerInch / (tpiValues[i] * 2f);
                    // Sample length: about 0.7 inch in columns narrower than an inch, 1.5 inch
                    // with sensor30, else 1 inch. For example, 20 tpi in a narrow column gives 14
                    // teeth.
                    int toothCount = (columnWidth < pixelsPerInch) ? Math.round(tpiValues[i]*0.7f) : (SmartRuler.sensor30 ? (int)(tpiValues[i]*1.5f) : tpiValues[i]);
                    float startX = (columnWidth < pixelsPerInch) ? (columnWidth / 2) - (pixelsPerInch / 3) : (SmartRuler.sensor30 ? (columnWidth / 2) - (pixelsPerInch * 0.65f) : (columnWidth / 2) - (pixelsPerInch / 2));
                    // Row placement. The variable named col moves a sample down and row moves it
                    // right.
                    float startY = rowSpacingC * (col+1) + tableTop - pixelsPerMm * ((columnWidth < pixelsPerInch) ? 3.5f : 4.5f);

                    paint.setStyle(Paint.Style.FILL);
                    // The tpi label sits just under its sample.
                    canvas.drawText(tpiValues[i] + " tpi", columnWidth * row + ((columnWidth - paint.measureText(tpiValues[i] + " tpi")) / 2 + tableOffsetX), pixelsPerMm * 2.5f * scale + startY, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    threadPath.reset();
                    threadPath.moveTo(columnWidth * row + (tableOffsetX + startX), startY);
                    for (int x=0; x<toothCount; x++) {
                        threadPath.lineTo(columnWidth * row + ((x*2+1)*halfPitch + (tableOffsetX + startX)), startY - halfPitch * 1.73f);
                        threadPath.lineTo(columnWidth * row + ((x*2+2)*halfPitch + (tableOffsetX + startX)), startY);
                    }
                    paint.setStrokeWidth(strokeScale);
                    canvas.drawPath(threadPath, paint);
                    paint.setStrokeWidth(0);
                }
            }
            else { // vertical tpi table
                for (int i = 0; i < tpiValues.length; i++) {
                    float halfPitch = pixelsPerInch / (tpiValues[i] * 2f);
                    // Columns rise from the bottom edge with teeth pointing left, 1.3 inches long
                    // when the device is over 83 mm wide. For example, 10 tpi then gives 13 teeth.
                    int toothCount = (int) (tpiValues[i] * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f));
                    threadPath.reset();
                    float column = i + 1;
                    // Shifts each column right by 0.8 half pitch to leave room for the teeth.
                    float offset = 0.8f * halfPitch;
                    threadPath.moveTo(columnStartX * column + offset, viewHeight);
                    for (int x=0; x<toothCount; x++) {
                        threadPath.lineTo(columnStartX * column - halfPitch * 1.73f + offset, viewHeight - (x*2+1)*halfPitch);
                        threadPath.lineTo(columnStartX * column + offset, viewHeight - (x*2+2)*halfPitch);
                    }
                    paint.setStrokeWidth(strokeScale);
                    canvas.drawPath(threadPath, paint);
                    paint.setStrokeWidth(0);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.save();
                // The labels are drawn turned a quarter counterclockwise, just above the sawtooth
                // tops.
                canvas.rotate(-90, columnStartX, viewHeight - pixelsPerInch * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f) - pixelsPerMm);
                for (int i = 0; i < tpiValues.length; i++) {
                    canvas.drawText(tpiValues[i] + " tpi", columnStartX, columnStartX * i + (viewHeight - pixelsPerInch * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f)), paint);
                }
                canvas.restore();
            }
        }
        else if (SmartRuler.threadType == 2) {
            // Two columns of three. The first column, holding the smaller sizes, is drawn 1.4
            // times larger.
            for (int i = 0; i < nptLabels.length; i++) {
                int row = i / 3;
                int col = i % 3;
                float halfPitch = pixelsPerInch / (nptTpi[i] * 2f);
                float sizeFactor = row == 0 ? 1.4f : 1f;
                // The sample is about as long as the pipe's outside diameter times the size factor
                // and scale. For example, 1/8 gives 27 × 0.405 × 1.4 = 15 teeth.
                int toothCount = (int)(nptTpi[i] * nptDiameters[i] * sizeFactor * scale);
                float startX = columnSpacing / 2.2f - pixelsPerInch * nptDiameters[i] * sizeFactor / 2f * scale;
                float startY = rowSpacingA * (col+1) + tableTop - pixelsPerMm * 8 * scale;
                threadPath.reset();
                threadPath.moveTo(columnSpacing * row + (tableOffsetX + startX), startY);
                for (int x=0; x<toothCount; x++) {
                    threadPath.lineTo(columnSpacing * row + ((x*2+1)*halfPitch + (tableOffsetX + startX)), startY - halfPitch * 1.73f);
                    threadPath.lineTo(columnSpacing * row + ((x*2+2)*halfPitch + (tableOffsetX + startX)), startY);
                }
                paint.setStrokeWidth(strokeScale);
                canvas.drawPath(threadPath, paint);
                paint.setStrokeWidth(0);
                paint.setStyle(Paint.Style.FILL);
                // The tpi label follows the sample's last tooth.
                canvas.drawText(nptTpi[i] + " tpi", columnSpacing * row + (toothCount * halfPitch * 2 + (tableOffsetX + startX)) + pixelsPerMm, startY, paint);

                // Below the sample goes a profile as wide as the diameter, with the left side
                // shorter (0.12 d against 0.2 d). It is filled, labeled underneath, outlined, and
                // split by a dashed center line.
                float diameter = pixelsPerInch * nptDiameters[i];
                float profileTop = halfPitch + startY;
                profilePath.reset();
                profilePath.moveTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), profileTop);
                profilePath.lineTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), diameter * 0.2f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((columnSpacing - diameter) / 2 + tableOffsetX), diameter * 0.2f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((columnSpacing - diameter) / 2 + tableOffsetX), diameter * 0.08f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), profileTop);

                paint.setColor(backColor);
                canvas.drawPath(profilePath, paint);
                paint.setColor(foregroundColor);
                paint.setTextSize(pixelsPerMm * 3 * scale);
                canvas.drawText(nptLabels[i], columnSpacing * row + ((columnSpacing - paint.measureText(nptLabels[i])) / 2 + tableOffsetX), paint.measureText("M") * scale + (diameter * 0.23f + profileTop), paint);
                paint.setTextSize(pixelsPerMm * 2.5f * scale);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(profilePath, paint);
                dashPaint.setStrokeWidth(2);
                dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 2, 2, 2}, 0));
                canvas.drawLine(columnSpacing / 2 + tableOffsetX + row * columnSpacing, profileTop, row * columnSpacing + (columnSpacing / 2 + tableOffsetX), diameter * 0.23f + profileTop, dashPaint);
                dashPaint.setStrokeWidth(0);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(pixelsPerMm * 6 * scale);
            paint.setColor(0xFFBB0000);
            // The title is red and centered near the top.
            canvas.drawText("NPT", (viewWidth - paint.measureText("NPT")) / 2, paint.measureText("M") + viewHeight / (scale * 4), paint);
            paint.setTextSize(pixelsPerMm * 2.5f * scale);
            paint.setColor(foregroundColor);
        }
        else if (SmartRuler.threadType == 3) {
            for (int i = 0; i < bsptLabels.length; i++) {
                int row = i / 3;
                int col = i % 3;
                float halfPitch = pixelsPerInch / (bsptTpi[i] * 2f);
                float sizeFactor = row == 0 ? 1.4f : 1f;
                // Same layout as NPT, but the diameters are millimetres, so the tooth count
                // divides by 25.4. For example, 1/8 gives 28 × 9.728 / 25.4 × 1.4 = 15 teeth.
                int toothCount = (int)(bsptTpi[i] * bsptDiameters[i] / 25.4f * sizeFactor * scale);
                float startX = columnSpacing / 2f - pixelsPerMm * bsptDiameters[i] * sizeFactor / 2f * scale;
                // The downward offset is 7 mm when the columns are narrower than an inch, else 8
                // mm × scale.
                float startY = rowSpacingA * (col+1) + tableTop - ((columnSpacing < pixelsPerInch) ? pixelsPerMm * 7 : pixelsPerMm * 8 * scale);
                threadPath.reset();
                threadPath.moveTo(columnSpacing * row + (tableOffsetX + startX), startY);
                for (int x=0; x<toothCount; x++) {
                    threadPath.lineTo(columnSpacing * row + ((x*2+1)*halfPitch + (tableOffsetX + startX)), startY - halfPitch * 1.73f);
                    threadPath.lineTo(columnSpacing * row + ((x*2+2)*halfPitch + (tableOffsetX + startX)), startY);
                }
                paint.setStrokeWidth(strokeScale);
                canvas.drawPath(threadPath, paint);
                paint.setStrokeWidth(0);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(bsptTpi[i] + " tpi", columnSpacing * row + (toothCount * halfPitch * 2 + (tableOffsetX + startX)) + pixelsPerMm, startY, paint);

                float diameter = pixelsPerMm * bsptDiameters[i];
                float profileTop = halfPitch + startY;
                profilePath.reset();
                profilePath.moveTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), profileTop);
                profilePath.lineTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), diameter * 0.2f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((columnSpacing - diameter) / 2 + tableOffsetX), diameter * 0.2f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((columnSpacing - diameter) / 2 + tableOffsetX), diameter * 0.08f + profileTop);
                profilePath.lineTo(columnSpacing * row + ((diameter + columnSpacing) / 2 + tableOffsetX), profileTop);

                paint.setColor(backColor);
                canvas.drawPath(profilePath, paint);
                paint.setColor(foregroundColor);
                paint.setTextSize(pixelsPerMm * 3 * scale);
                canvas.drawText(bsptLabels[i], columnSpacing * row + ((columnSpacing - paint.measureText(bsptLabels[i])) / 2 + tableOffsetX), paint.measureText("M") * scale + (diameter * 0.23f + profileTop), paint);
                paint.setTextSize(pixelsPerMm * 2.5f * scale);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(profilePath, paint);
                dashPaint.setStrokeWidth(2);
                dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 2, 2, 2}, 0));
                canvas.drawLine(columnSpacing / 2 + tableOffsetX + row * columnSpacing, profileTop, row * columnSpacing + (columnSpacing / 2 + tableOffsetX), diameter * 0.23f + profileTop, dashPaint);
                dashPaint.setStrokeWidth(0);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(pixelsPerMm * 6 * scale);
            paint.setColor(0xFFBB0000);
            canvas.drawText("BSPT", (viewWidth - paint.measureText("BSPT")) / 2, paint.measureText("M") + viewHeight / (scale * 4), paint);
            paint.setTextSize(pixelsPerMm * 2.5f * scale);
            paint.setColor(foregroundColor);
        }
        else if (SmartRuler.threadType == 4) {
            // Screw side views: the shank, a head on its left and a tip on its right. There are 5
            // in the first column and 3 in the second.
            for (int i = 0; i < metricLabels.length; i++) {
                int row = i / 5;
                int col = i % 5;
                // The shank length depends on the view width and on sensor30, not on the screw.
                float colWidth = viewWidth<=480 ? pixelsPerInch * 0.65f : (SmartRuler.sensor30 ? pixelsPerInch * 1.4f : pixelsPerInch * 0.9f);
                float halfColWidth = colWidth / 2f;
                float centerOffset = tableOffsetX + columnSpacing / 2f;
                float startY = (row == 0) ? rowSpacingC * (col+1) + tableTop - pixelsPerMm * 4.5f : rowSpacingA * (col+1) + tableTop - pixelsPerMm * 8;
                // ov is half the diameter and iv a tenth of it, used for the tip bevel and the
                // head chamfer.
                float ov = metricDiameters[i] * pixelsPerMm / 2f;
                float iv = pixelsPerMm * metricDiameters[i] / 10;
                float top = startY - ov;
                float bottom = ov + startY;
                // Every head extends the same amount, half of entry 2's diameter, beyond the
                // shank. Its width is the diameter at entry 2 in the first column and entry 5 in
                // the second.
                float headHalf = pixelsPerMm * metricDiameters[2] / 2f;
                float headWidth = metricDiameters[row*3+2] * pixelsPerMm;
                float chamfer = iv / 2f;
                float left = columnSpacing * row + (centerOffset - halfColWidth);
                profilePath.reset();
                // Shank rectangle, then a head with chamfered corners, closed back at the shank's
                // top left.
                profilePath.moveTo(left, top);
                profilePath.lineTo(columnSpacing * row + (centerOffset + halfColWidth), top);
                profilePath.lineTo(columnSpacing * row + (centerOffset + halfColWidth), bottom);
                profilePath.lineTo(left, bottom);
                profilePath.lineTo(left, headHalf + bottom);
                profilePath.lineTo(left - headWidth + chamfer, headHalf + bottom);
                profilePath.lineTo(left - headWidth, headHalf + bottom - chamfer);
                profilePath.lineTo(left - headWidth, top - headHalf + chamfer);
                profilePath.lineTo(left - headWidth + chamfer, top - headHalf);
                profilePath.lineTo(left, top - headHalf);
                profilePath.lineTo(left, top);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(backColor);
                canvas.drawPath(profilePath, paint);
                float right = columnSpacing * row + (centerOffset + halfColWidth);
                // The tip is appended without a reset, so the second fill and the outline cover
                // the shank, head and tip together.
                profilePath.moveTo(right, top);
                profilePath.lineTo(right + iv, top + iv);
                profilePath.lineTo(right + iv, bottom - iv);
                profilePath.lineTo(right, bottom);
                canvas.drawPath(profilePath, paint);
                paint.setColor(foregroundColor);
                canvas.drawText(metricLabels[i], row * columnSpacing + (columnSpacing / 2f + tableOffsetX - paint.measureText("M")), paint.measureText("#") / 2f + startY, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1.0f, strokeScale - 1.0f));
                canvas.drawPath(profilePath, paint);
                paint.setStrokeWidth(0);
            }
        }
        else if (SmartRuler.threadType == 5) {
            // Same screw views in inches, with square heads and a tip bevel of an eighth of the
            // diameter. The head width uses entry 2 in the first column and entry 6 in the second.
            for (int i = 0; i < wireGaugeLabels.length; i++) {
                int row = i / 5;
                int col = i % 5;
                float colWidth = viewWidth<=480 ? pixelsPerInch * 0.65f : (SmartRuler.sensor30 ? pixelsPerInch * 1.4f : pixelsPerInch * 0.9f);
                float halfColWidth = colWidth / 2f;
                float centerOffset = tableOffsetX + columnSpacing / 2f;
                float startY = rowSpacingC * (col+1) + tableTop - pixelsPerMm * 3.5f;
                float ov = wireGaugeDiameters[i] * pixelsPerInch / 2f;
                float iv = pixelsPerInch * wireGaugeDiameters[i] / 8f;
                float top = startY - ov;
                float bottom = ov + startY;
                float headHalf = pixelsPerInch * wireGaugeDiameters[2] / 2f;
                float headWidth = wireGaugeDiameters[row*4+2] * pixelsPerInch;
                float left = columnSpacing * row + (centerOffset - halfColWidth);
                profilePath.reset();
                profilePath.moveTo(left, top);
                profilePath.lineTo(columnSpacing * row + (centerOffset + halfColWidth), top);
                profilePath.lineTo(columnSpacing * row + (centerOffset + halfColWidth), bottom);
                profilePath.lineTo(left, bottom);
                profilePath.lineTo(left, headHalf + bottom);
                profilePath.lineTo(left - headWidth, headHalf + bottom);
                profilePath.lineTo(left - headWidth, top - headHalf);
                profilePath.lineTo(left, top - headHalf);
                profilePath.lineTo(left, top);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(backColor);
                canvas.drawPath(profilePath, paint);
                float right = columnSpacing * row + (centerOffset + halfColWidth);
                profilePath.moveTo(right, top);
                profilePath.lineTo(right + iv, top + iv);
                profilePath.lineTo(right + iv, bottom - iv);
                profilePath.lineTo(right, bottom);
                canvas.drawPath(profilePath, paint);
                paint.setColor(foregroundColor);
                canvas.drawText(wireGaugeLabels[i], row * columnSpacing + (columnSpacing / 2f + tableOffsetX - paint.measureText("#")), paint.measureText("#") / 2f + startY, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1.0f, strokeScale - 1.0f));
                canvas.drawPath(profilePath, paint);
                paint.setStrokeWidth(0);
            }
        }
        else if (showTable) { // metric table
            // Eight pitches in two columns of four, each sample about one inch of thread, or 1.4
            // inch with sensor30. For example, a 1.25 mm pitch gives 20 teeth.
            for (int i = 0; i < metricPitches.length; i++) {
                int row = i / 4;
                int col = i % 4;

                float halfPitch = pixelsPerMm * metricPitches[i] / 2f;
                int toothCount = Math.round(SmartRuler.sensor30 ? 25.4f / metricPitches[i] * 1.4f : 25.4f / metricPitches[i]);
                float startX = (columnSpacing < pixelsPerInch) ? (columnSpacing / 2f) - (pixelsPerInch / 3f) : (SmartRuler.sensor30 ? (columnSpacing / 2f) - pixelsPerInch * 0.65f : (columnSpacing / 2f) - (pixelsPerInch / 2f));
                float startY = rowSpacingB * (col + 1) + tableTop - pixelsPerMm * (columnSpacing < pixelsPerInch ? 4f : 5f);

                paint.setStyle(Paint.Style.FILL);
                // The label text and the width used to center it come from different formatting of
                // the same pitch.
                String label = ((i != 2 && i != 4) ? AppUtils.oneDecimalFormat : AppUtils.twoDecimalFormat).format(metricPitches[i]) + " mm";
                canvas.drawText(label, columnSpacing * row + ((columnSpacing - paint.measureText(metricPitches[i] + " mm")) / 2 + tableOffsetX), pixelsPerMm * 2.5f * scale + startY, paint);
                paint.setStyle(Paint.Style.STROKE);
                threadPath.reset();
                threadPath.moveTo(columnSpacing * row + (tableOffsetX + startX), startY);
                for (int x = 0; x < toothCount; x++) {
                    threadPath.lineTo(columnSpacing * row + ((x*2+1) * halfPitch + (tableOffsetX + startX)), startY - halfPitch * 1.73f);
                    threadPath.lineTo(columnSpacing * row + ((x*2+2) * halfPitch + (tableOffsetX + startX)), startY);
                }
                paint.setStrokeWidth(strokeScale);
                canvas.drawPath(threadPath, paint);
                paint.setStrokeWidth(0);
            }
        }
        else { // vertical metric table
            for (int i = 0; i < metricPitches.length; i++) {
                float halfPitch = pixelsPerMm * metricPitches[i] / 2f;
                // The columns start at the second step of metricColumnStartX. Devices over 83 mm
                // wide get 1.3 inches of thread.
                int toothCount = (int) (25.4f / metricPitches[i] * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f));
                threadPath.reset();
                float column = i + 2;
                threadPath.moveTo(metricColumnStartX * column, viewHeight);
                for (int x=0; x<toothCount; x++) {
                    threadPath.lineTo(metricColumnStartX * column - halfPitch * 1.73f, viewHeight - (x*2+1)*halfPitch);
                    threadPath.lineTo(metricColumnStartX * column, viewHeight - (x*2+2)*halfPitch);
                }
                paint.setStrokeWidth(strokeScale);
                canvas.drawPath(threadPath, paint);
                paint.setStrokeWidth(0);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            canvas.rotate(-90, metricColumnStartX * 2, viewHeight - pixelsPerInch * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f) - pixelsPerMm);
            for (int i = 0; i < metricPitches.length; i++) {
                String label = ((i != 2 && i != 4) ? AppUtils.oneDecimalFormat : AppUtils.twoDecimalFormat).format(metricPitches[i]) + " mm";
                canvas.drawText(label, metricColumnStartX * 2, metricColumnStartX * i + (viewHeight - pixelsPerInch * (SmartRuler.deviceWidth > 83 ? 1.3f : 1.0f)), paint);
            }
            canvas.restore();
        }
       	// Leaves the paint filling for drawRuler, which draws next.
       	paint.setStyle(Paint.Style.FILL);
    }


	//=========================================================================
	//	angle formatting
	//=========================================================================
	private String formatAngle(float angle, boolean withUnit) {

	// Formats degrees in SmartRuler.tiltUnit: 0 degrees, 1 percent slope, 2 radians, any other
	// value rise per 12 inches. withUnit adds the suffix.
	if (SmartRuler.tiltUnit == 0) { // degree
		return AppUtils.oneDecimalFormat.format(angle) + (withUnit ? "˚" : "");
	}
	else if (SmartRuler.tiltUnit == 1) { // percent
		// tan × 100. Beyond ±1000 it prints infinity. Under 10 it keeps one decimal and snaps
		// below 0.4 to 0; otherwise it truncates. For example, 5 degrees gives 8.7, 30 gives 57
		// and 0.2 gives 0.0.
		double percent = Math.tan(Math.toRadians(angle)) * 100;
		if (percent < -1000 || percent > 1000) return "∞";

		if ((percent > -10) && (percent < 10)) {
            percent = (percent > -0.4d && percent < 0.4d) ? 0 : percent;
            return AppUtils.oneDecimalFormat.format(percent) + (withUnit ? " %" : "");
		} else return "" + (int) percent + (withUnit ? " %" : "");
	}
	else if (SmartRuler.tiltUnit == 2) { // radian
		return AppUtils.threeDecimalFormat.format(Math.toRadians(angle)) + (withUnit ? " rad" : "");
	}
	else { // rise per 12 inch
		// Rise is tan × 12. Only its absolute value is formatted, so the sign is dropped.
		float rise = (float)(Math.tan(Math.toRadians(angle)) * 12);
		// Within a degree of vertical the rise is shown as infinity.
		if ( (angle < -89.0f && angle > -91.0f) || (angle > 89.0f && angle < 91.0f) ) { // vertical
			return "∞";
		} else {
			float a=0;
			String fraction="";
			// The fractional part picks the nearest eighth through bands 1/16 wide. For example,
			// 30 degrees gives a rise of 6.93; 0.93 falls in the seven-eighths band, so the text
			// is 6 followed by that glyph.
			a = Math.abs(rise) - (int) Math.abs(rise);
			if ( a > 0.0625f && a <= 0.1875f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u215b";
			}
			else if ( a > 0.1875f && a <= 0.3125f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u00BC";
			}
			else if ( a > 0.3125f && a <= 0.4375f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u215C";
            }
			else if ( a > 0.4375f && a <= 0.5625f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u00BD";
			}
			else if ( a > 0.5625f && a <= 0.6875f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u215D";
			}
			else if ( a > 0.6875f && a <= 0.8125f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u00BE";
			}
			else if ( a > 0.8125f && a <= 0.9375f ) {
				fraction = (Math.abs((int) rise) >0 ? Integer.toString((int) Math.abs(rise)) : "0") + "\u215E";
			}
			else {
				// Under 1/16 shows the whole number alone, and from 15/16 up it rounds to the next
				// whole.
				if         (a >= 0.9375f ) {fraction += (Math.abs((int) rise) + 1);
				} else {fraction += (Math.abs((int) rise));}
			}
				return fraction + (withUnit ? "/12\"" : "");
			}
		}
	}

    /**
     * Adds the unit suffix for every unit except rise per 12, which drawAngleLabels labels
     * separately.
     */
    private String formatAngleDefault(float angle) {
        return formatAngle(angle, SmartRuler.tiltUnit != 3);
    }

	// inch value as a fraction in 1/32 steps
	private String formatFraction(float inch) {
		// Rounds to the nearest 1/32 inch, using bands of ±1/64 around each step. For example, 2.3
		// gives "2 5/16\"". Below 1 the whole part is empty, so 0.5 gives " 1/2\"". From 63/64 up
		// it rounds to the next whole with ".0". A negative value matches no band and returns an
		// empty string.
		String fraction = "";
		int w = (int) inch;
		String integer = (w > 0 ? Integer.toString(w) : "");
		float a = inch - w;
		if         ( a > 0.015625f && a <= 0.046875f  ) {fraction = integer + " 1/32\"";
		} else if ( a > 0.046875f && a <= 0.078125f  ) {fraction = integer + " 1/16\"";
		} else if ( a > 0.078125f && a <= 0.109375f  ) {fraction = integer + " 3/32\"";
        } else if ( a > 0.109375f && a <= 0.140625f  ) {fraction = integer + " 1/8\"";
		} else if ( a > 0.140625f && a <= 0.171875f   ) {fraction = integer + " 5/32\"";
		} else if ( a > 0.171875f && a <= 0.203125f   ) {fraction = integer + " 3/16\"";
		} else if ( a > 0.203125f && a <= 0.234375f   ) {fraction = integer + " 7/32\"";
		} else if ( a > 0.234375f && a <= 0.265625f   ) {fraction = integer + " 1/4\"";
		} else if ( a > 0.265625f && a <= 0.296875f   ) {fraction = integer + " 9/32\"";
		} else if ( a > 0.296875f && a <= 0.328125f   ) {fraction = integer + " 5/16\"";
		} else if ( a > 0.328125f && a <= 0.359375f   ) {fraction = integer + " 11/32\"";
		} else if ( a > 0.359375f && a <= 0.390625f   ) {fraction = integer + " 3/8\"";
		} else if ( a > 0.390625f && a <= 0.421875f   ) {fraction = integer + " 13/32\"";
		} else if ( a > 0.421875f && a <= 0.453125f   ) {fraction = integer + " 7/16\"";
		} else if ( a > 0.453125f && a <= 0.484375f   ) {fraction = integer + " 15/32\"";
		} else if ( a > 0.484375f && a <= 0.515625f   ) {fraction = integer + " 1/2\"";
		} else if ( a > 0.515625f && a <= 0.546875f   ) {fraction = integer + " 17/32\"";
		} else if ( a > 0.546875f && a <= 0.578125f   ) {fraction = integer + " 9/16\"";
		} else if ( a > 0.578125f && a <= 0.609375f  ) {fraction = integer + " 19/32\"";
		} else if ( a > 0.609375f && a <= 0.640625f  ) {fraction = integer + " 5/8\"";
		} else if ( a > 0.640625f && a <= 0.671875f  ) {fraction = integer + " 21/32\"";
        } else if ( a > 0.671875f && a <= 0.703125f  ) {fraction = integer + " 11/16\"";
		} else if ( a > 0.703125f && a <= 0.734375f  ) {fraction = integer + " 23/32\"";
		} else if ( a > 0.734375f && a <= 0.765625f  ) {fraction = integer + " 3/4\"";
		} else if ( a > 0.765625f && a <= 0.796875f  ) {fraction = integer + " 25/32\"";
		} else if ( a > 0.796875f && a <= 0.828125f  ) {fraction = integer + " 13/16\"";
		} else if ( a > 0.828125f && a <= 0.859375f  ) {fraction = integer + " 27/32\"";
		} else if ( a > 0.859375f && a <= 0.890625f  ) {fraction = integer + " 7/8\"";
		} else if ( a > 0.890625f && a <= 0.921875f  ) {fraction = integer + " 29/32\"";
		} else if ( a > 0.921875f && a <= 0.953125f  ) {fraction = integer + " 15/16\"";
		} else if ( a > 0.953125f && a <= 0.984375f  ) {fraction = integer + " 31/32\"";
        } else if ( a >= 0.984375f            )  {fraction = (w+1) + ".0\"";
		} else if ( w > 0 && a <= 0.015625f         ) {fraction = integer + ".0\"";
		} else {fraction = "";}
		return fraction;
	}


	//=========================================================================
	//	events
	//=========================================================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        // Volume keys zoom only in mode 3, and they are consumed there.
        if (mode == 3) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (SmartRuler.effectRuler) if (effectPlayer != null) effectPlayer.playBeep(1);
                // At step 0 with the buttons hidden, the first press only shows them, through −99.
                // Later presses step up, and notifyZoomStep ignores steps beyond maxZoom.
                if ((stepIndex==0) && !zoomActive) {
                    zoomActive = true;
                    notifyZoomStep(-99);
                } else notifyZoomStep(stepIndex+1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (SmartRuler.effectRuler) if (effectPlayer != null) effectPlayer.playBeep(1);
                // Above step 0 the key steps down. At step 0 it toggles the buttons and sends −99
                // when they appear.
                if (stepIndex>0) notifyZoomStep(stepIndex-1);
                else if (stepIndex==0) {
                    zoomActive = !zoomActive;
                    if (zoomActive) notifyZoomStep(-99);
                }
                return true;
            }
        }
        // Every other key, and every key outside mode 3, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View view) {
        String message;

        // Roll zero applies in mode 2, or in mode 3 after the zero icon was touched.
        if (mode == 2 || (mode == 3 && zeroPressed)) {
            // Only an upright device, with pitch beyond ±60, can be zeroed. The current roll is
            // added to the stored zero. For example, roll 1.5 over a zero of 0.3 stores 1.8.
            if (pitch > 60 || pitch < -60) {
                SmartRuler.setRollZeroRuler((!sensorLocked && flipped ? -roll : roll) + SmartRuler.rollZeroRuler);
                message = this.context.getString(R.string.ok_roll_zero) + " (" + AppUtils.oneDecimalFormat.format(SmartRuler.rollZeroRuler) + "˚)";
            }
            else {
                message = this.context.getString(R.string.noerect_msg) + " (Pitch=" + AppUtils.oneDecimalFormat.format(pitch) + "˚)";
            }
        } else if (mode == 3 && !zeroPressed) {
            // toggle white / black display
            if (highlightColor == Color.WHITE) {
                // Swaps the mode 3 text and line colors, with no toast.
                highlightColor = Color.BLACK;
                lineColor = Color.WHITE;
            } else {
                highlightColor = Color.WHITE;
                lineColor = Color.BLACK;
            }
            return true;
        } else if (mode == 4) {
            // Level calibration adds the current reading into the stored base, so later readings
            // start from this pose. With sensor30 the axes are swapped, and the Y reading goes
            // into pitchBase with its sign flipped.
            if (pitchVertical) {
                if (SmartRuler.sensor30) {
                    SmartRuler.setPitchBase(-rollAngle + SmartRuler.pitchBase);
                    message = this.context.getString(R.string.ok_roll_zero) + " (Y=" + AppUtils.oneDecimalFormat.format(SmartRuler.pitchBase) + "˚)";
                } else {
                    SmartRuler.setRollBase(rollAngle + SmartRuler.rollBase);
                    message = this.context.getString(R.string.ok_roll_zero) + " (Y=" + AppUtils.oneDecimalFormat.format(SmartRuler.rollBase) + "˚)";
                }
            } else if (rollVertical) {
                if (SmartRuler.sensor30) {
                    SmartRuler.setRollBase(pitch + SmartRuler.rollBase);
                    message = this.context.getString(R.string.ok_roll_zero) + " (X=" + AppUtils.oneDecimalFormat.format(SmartRuler.rollBase) + "˚)";
                } else {
                    SmartRuler.setPitchBase(pitch + SmartRuler.pitchBase);
                    message = this.context.getString(R.string.ok_roll_zero) + " (X=" + AppUtils.oneDecimalFormat.format(SmartRuler.pitchBase) + "˚)";
                }
            } else if (rollAngle < 60 && rollAngle > -60 && pitch < 60 && pitch > -60) {
                // Lying roughly flat, within ±60 on both axes, zeroes both bases at once.
                if (SmartRuler.sensor30) {
                    SmartRuler.setRollBase(pitch + SmartRuler.rollBase);
                    SmartRuler.setPitchBase(-rollAngle + SmartRuler.pitchBase);
                } else {
                    SmartRuler.setRollBase(rollAngle + SmartRuler.rollBase);
                    SmartRuler.setPitchBase(pitch + SmartRuler.pitchBase);
                }
                // The view shows zero at once, as the next sensor update with the new bases does.
                roll = rollAngle = 0;
                pitch = 0;
                postInvalidate();
                message = this.context.getString(R.string.ok_roll_zero) + " (X=" + AppUtils.oneDecimalFormat.format(SmartRuler.pitchBase) + "˚, Y=" + AppUtils.oneDecimalFormat.format(SmartRuler.rollBase) + "˚)";
            } else {
                // Any other pose is rejected with a message.
                message = this.context.getString(R.string.nolie_msg);
            }
        } else return true;

        // Every branch that reaches here has set message.
        AppUtils.showToast(context, message, Toast.LENGTH_SHORT);
        return true;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Handlers run in priority order, and each consumed case returns at once, so an earlier
		// hit area shadows a later one that overlaps it.
		int action = event.getAction();
        float touchX = event.getX();
		float touchY = event.getY();

		// bottom right corner toggles the lock
		if (((mode == 0) || (mode == 5)) && (touchX >= viewWidth - unlockIcon.getWidth()) && (touchY > viewHeight - unlockIcon.getHeight())) {
			// Only the down event toggles the lock. The rest of the gesture in the corner is
			// consumed.
			if (action == MotionEvent.ACTION_DOWN) {
                if (SmartRuler.effectRuler)    if (effectPlayer != null) effectPlayer.playBeep(0);
				locked = !locked;
				postInvalidate();
			}
			return true;
		}

		if ( ((mode == 0) || (mode == 5)) && (locked) ) return true;

		// The touch-driven modes redraw on every event. Modes 2 and 4 do not invalidate here.
		if      (mode == 0 || mode == 1 || (mode == 3 && angleTouched) || mode == 5) {
			postInvalidate();}

		if (mode == 0 && SmartRuler.lengthLong == 0 && goLeftIcon != null) {
			// Paging applies to the fixed-length ruler, in the top band next to the arrow icons.
			if (touchY >= statusBarHeight && touchY <= pixelsPerMm * 7 + statusBarHeight + goLeftIcon.getHeight() / 2) {
				// goLeftIcon, drawn at the right edge, advances pageIndex up to 8. goRightIcon, at
				// the left edge, goes back to 0. Both clear the range and vibrate for 50 ms.
				if (goLeftIcon != null && touchX >= viewWidth - goLeftIcon.getWidth() ) {
					if (pageIndex < 8 && action == MotionEvent.ACTION_DOWN) {
						pageIndex+=1;
						rangeStartX = 0;
						((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
					}
					return true;
				}
				if (goRightIcon != null && touchX <= goRightIcon.getWidth() ) {
					if (pageIndex > 0 && action == MotionEvent.ACTION_DOWN) {
						pageIndex-=1;
						rangeStartX = 0;
						((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
					}
					return true;
				}
			}
		}

		// A touch on the refresh icon resets the scroll.
		if (mode == 0 && SmartRuler.lengthLong == 1 && touchX < refreshIcon.getWidth() * 1.3f && touchY > statusBarHeight * 2.4f - (goLeftIcon.getHeight() / 2) && touchY < statusBarHeight * 2.4f + (goLeftIcon.getHeight() / 2) && scrollOffset > 0 && action == MotionEvent.ACTION_DOWN) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			scrollOffset = 0;
			vibrator.vibrate(50);
			return true;
		}

		// A down event in the scroll band starts a drag, and the handler below owns the gesture
		// until the finger lifts.
		if (mode == 0 && touchY < statusBarHeight * 2.4f && SmartRuler.lengthLong == 1 && action == MotionEvent.ACTION_DOWN) {
			scrolling = true;
			touchStartX = touchX;
			return true;
		}

		if (SmartRuler.lengthLong == 1 && scrolling) {
			if (action == MotionEvent.ACTION_UP) {
				scrolling = false;
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Moving the finger left scrolls forward: a start at 500 and a move to 400 add 100
				// px. The offset is clamped at 0, and the start moves along with each step.
				scrollOffset = touchStartX - touchX + scrollOffset;
				if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
				touchStartX = touchX;
			}
			return true;
		}

		if (mode == 5) {
			// The grid/column toggle icon responds only for thread types 0 and 1, where it is
			// drawn.
			if ((SmartRuler.threadType == 1 || SmartRuler.threadType == 0) && touchX > viewWidth - modeIcon.getWidth() - pixelsPerMm && touchY > pixelsPerMm * 5 + statusBarHeight - modeIcon.getHeight() / 2 && touchY < pixelsPerMm * 5 + statusBarHeight + modeIcon.getHeight() / 2) {
				if (action == MotionEvent.ACTION_DOWN) {
					if (SmartRuler.effectRuler)   if (effectPlayer != null) effectPlayer.playBeep(0);
					showTable ^= true;
				}
				return true;
			}

			// The left-edge icon opens a list of thread types, which ThreadTypeClickListener
			// receives.
			if (touchX < pixelsPerMm * 2 * scale + threadModeIcon.getWidth() + pixelsPerMm && touchY > (viewHeight - threadModeIcon.getHeight()) / 2 - pixelsPerMm && touchY < (threadModeIcon.getHeight() + viewHeight) / 2 + pixelsPerMm) {
				if (action == MotionEvent.ACTION_DOWN) {
					if (SmartRuler.effectRuler)     if (effectPlayer != null) effectPlayer.playBeep(0);
					// The theme is switched only while the dialog is built and is set back right
					// after show.
					context.setTheme(R.style.MyTheme_Light);
					new AlertDialog.Builder(context).setItems(R.array.entries_threadtype, new ThreadTypeClickListener(this)).show();
					context.setTheme(R.style.MyTheme_TRANSPARENT_LIGHT_d);
				}
				return true;
			}
		}

		// multi touch
		if (event.getPointerCount() > 1) {
			// With more than two fingers, only the first two pointers are read.
			float x1 = event.getX(0);
			float y1 = event.getY(0);
			float x2 = event.getX(1);
			float y2 = event.getY(1);
			int multiAction = event.getAction();
			if (mode == 0 || mode == 5) {
				// When one finger lifts, the other becomes the pointer. Plain ACTION_POINTER_UP
				// has index bits 0, so the first finger lifted and the second's position is kept.
				// The two-finger box and the time are recorded for the quick-tap check.
				if ((multiAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
					if (multiAction == MotionEvent.ACTION_POINTER_UP) {
						pointerX = x2;
						pointerY = y2;
					} else {
						pointerX = x1;
						pointerY = y1;
					}
					minPointerX = Math.min(x1, x2);
					minPointerY = Math.min(y1, y2);
					maxPointerX = Math.max(x1, x2);
					maxPointerY = Math.max(y1, y2);
					rangeStartY = 0;
					rangeStartX = 0;
					touchDownTime = System.currentTimeMillis();
					return true;
				}
				// Fingers more than 4 mm apart on either axis span a range from the box's near
				// corner to its far corner. Closer fingers fall through.
				if (Math.abs(x1 - x2) > pixelsPerMm * 4 || Math.abs(y1 - y2) > pixelsPerMm * 4) {
					rangeStartX = Math.min(x1, x2);
					rangeStartY = Math.min(y1, y2);
					pointerX = Math.max(x1, x2);
					pointerY = Math.max(y1, y2);
					return true;
				}
			}
			else if (mode == 1 || mode == 3) {
				if ((multiAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
					if (multiAction == MotionEvent.ACTION_POINTER_UP) {pointerX = x2; pointerY = y2;} else {pointerX = x1; pointerY = y1;}
					rangeStartY = 0;
					rangeStartX = 0;
					return true;
				}
				// In the angle modes the leftmost finger becomes the range start, with its own y,
				// and the other finger the pointer.
				if (Math.abs(x1 - x2) > pixelsPerMm * 4 || Math.abs(y1 - y2) > pixelsPerMm * 4) {
					rangeStartX = Math.min(x1, x2);
					pointerX = Math.max(x1, x2);
					rangeStartY = rangeStartX==x1 ? y1 : y2;
					pointerY = rangeStartX==x1 ? y2 : y1;
					return true;
				}
				// Fingers too close together clear the range.
				rangeStartY = 0;
				rangeStartX = 0;
			}
		}
		else if (action == MotionEvent.ACTION_UP) {
			// Any release ends a hold, wherever the finger lifts.
			holding = false;
			// A last finger lifting within 40 ms of the first one marks a quick tap.
			if (touchDownTime > 0 && System.currentTimeMillis() - touchDownTime < 40) quickTap = true;
		} else if (action == MotionEvent.ACTION_DOWN) {
			// A fresh touch starts without a range or a pending quick tap.
			rangeStartY = 0;
			rangeStartX = 0;
			quickTap = false;
			touchDownTime = 0;
		}
		// A quick tap restores the range recorded when the first finger lifted.
		if (quickTap) {
			rangeStartX = minPointerX;
			rangeStartY = minPointerY;
			pointerX = maxPointerX;
			pointerY = maxPointerY;
			postInvalidate();
			return true;
		}

		// zero calibration icon
		if (SmartRuler.calibrateText && (mode == 2 || mode == 3 || mode == 4) && touchX > viewWidth - pixelsPerMm * 2 - zeroIcon.getWidth() && touchX < viewWidth - 2 * pixelsPerMm && touchY > viewHeight - pixelsPerMm - zeroIcon.getHeight()) {
			// Returning false lets the view's own touch handling run, so a long press on the icon
			// reaches onLongClick with zeroPressed set.
			if (action == MotionEvent.ACTION_DOWN) {
				zeroPressed = true;
				return false;
			}
			return true;
		}

		// white / black icon
		if (SmartRuler.calibrateText && mode == 3 && touchX < pixelsPerMm * 3 + blackWhiteIcon.getWidth() && touchY > topOffset && touchY < pixelsPerMm + blackWhiteIcon.getHeight() + topOffset) {
			// Returning false here too lets the long press arrive, with zeroPressed cleared, so
			// onLongClick swaps the colors.
			if (action == MotionEvent.ACTION_DOWN) {
                if (SmartRuler.effectRuler)    if (effectPlayer != null) effectPlayer.playBeep(0);
				zeroPressed = false;
				return false;
			}
			return true;
		}

		// A press above the bottom strip holds the reading, and lifting releases it.
		if (mode >= 2 && mode <= 4 && touchY < viewHeight - topOffset / 4) {
			if (action == MotionEvent.ACTION_DOWN) {
				holding = true;
			} else if (action == MotionEvent.ACTION_UP) {
				holding = false;
			}
		}
		// Any touch not consumed above moves the pointer.
		pointerX = touchX;
		pointerY = touchY;

		// The zoom-in button lies right of center. Its strip is consumed, but only a down event
		// inside its height steps the zoom.
		if (mode == 3 && zoomActive && pointerX > viewWidth/2 && pointerX < zoomInIcon.getWidth() + viewWidth/2) {
			if (pointerY > viewHeight/12 - zoomInIcon.getHeight()/2 + topOffset && pointerY < zoomInIcon.getHeight()/2 + viewHeight/12 + topOffset && action == MotionEvent.ACTION_DOWN) {
                if (SmartRuler.effectRuler)    if (effectPlayer != null) effectPlayer.playBeep(1);
                notifyZoomStep(stepIndex+1);
			}
			return true;
		}
		// Outside the zoom-out strip, a mode 3 touch enables the touch-angle display.
		if (mode != 3 || !zoomActive || !(pointerX > viewWidth/2 - zoomOutIcon.getWidth()) || !(pointerX < viewWidth/2)) {
			if (mode == 3) angleTouched = true;
			return true;
		}
		// The zoom-out button lies left of center and steps down on a down event inside its
		// height.
		if (pointerY > viewHeight/12 - zoomOutIcon.getHeight()/2 + topOffset && pointerY < zoomOutIcon.getHeight()/2 + viewHeight/12 + topOffset && action == MotionEvent.ACTION_DOWN) {
            if (SmartRuler.effectRuler)    if (effectPlayer != null) effectPlayer.playBeep(1);
            notifyZoomStep(stepIndex-1);
		}
		return true;
	}


	/**
	 * Decodes every bitmap once, registers itself as touch and long-click listener, and takes
	 * focus so that the volume keys reach onKeyDown.
	 */
	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = getResources();
		caliperPath = new Path();
		caliperArcPath = new Path();
		threadPath = new Path();
		profilePath = new Path();
		arcBounds = new RectF();
		goRightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_goright);
		goLeftIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_goleft);
		scrollIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_goscroll);
		refreshIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_refresh);
		modeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mode);
		threadModeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_mode_thread);
		caliperIcon1 = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_caliper1);
		caliperIcon2 = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_caliper2);
		plumbIcon = BitmapFactory.decodeResource(getResources(), R.drawable.plumb);
		zeroIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_zero);
		blackWhiteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_bw);
		zoomInIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);
		zoomOutIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out);
		zoomInDisabledIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in_no);
		zoomOutDisabledIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out_no);
		ballIcons[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center0);
		ballIcons[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center1);
		ballIcons[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center0);
		ballIcons[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_side1);
		arrowIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ball_arrow);
        // The ball size comes from the first ball bitmap, so the level layout follows the
        // drawable's size.
        ballSize = ballIcons[0].getWidth();
		lockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lock);
		unlockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_unlock);
		setOnTouchListener(this);
		setOnLongClickListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	private void drawCaliperHighlight(Canvas canvas) {
        // Jaw band height is 91/129 of the jaw bitmap width, in integer math: a width of 129 gives
        // 91.
        int jawHeight = caliperIcon1.getWidth() * 91 / 129;
		paint.setColor(0x55000000);
		// Darkens the band right of the range start, then adds one-pixel shade lines below it.
		canvas.drawRect(rangeStartX, 0, viewWidth, jawHeight, paint);
		for (int i=0; i<DRAG_SHADE_COLORS.length; i++) {
			paint.setColor(DRAG_SHADE_COLORS[i]);
			canvas.drawLine(rangeStartX, jawHeight+i+1, viewWidth, jawHeight+i+1, paint);
		}
		paint.setColor(foregroundColor);

		// The first jaw is placed so that 123/129 of its width ends at rangeStartX. The second jaw
		// starts at pointerX.
		canvas.drawBitmap(caliperIcon1, rangeStartX - caliperIcon1.getWidth()*123/129, 0, null);
		canvas.drawBitmap(caliperIcon2, pointerX, 0, null);
	}

	/**
	 * Writes the main angle, given in tenths of a degree, centered under the dial top in the
	 * chosen tilt unit.
	 */
	private void drawAngleLabels(Canvas canvas, int tenths) {
		paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * scale);
		float charWidth = paint.measureText("M");

		if (SmartRuler.tiltUnit == 0) { // degree
			float degrees = tenths / 10f;
			canvas.drawText(AppUtils.oneDecimalFormat.format(degrees) + "˚", (viewWidth - paint.measureText("" + degrees)) / 2, charWidth / 2 + 0.195f * viewWidth + centerY - (centerX - radius), paint);
		} else if (SmartRuler.tiltUnit == 1) { // percent
			// Percent: tan is rounded to 0.1 percent, then truncated to a whole number. For
			// example, 30 degrees gives 577 and then 57. Beyond ±5000 it shows infinity.
			double rounded = Math.round(Math.tan(Math.toRadians(tenths / 10f)) * 1000);
			int percent = (int) (rounded / 10);
			// The number sits two thirds of its width left of center, and the smaller unit text
			// starts a third of its width right of center.
			String percentText = (percent >= -5000 && percent <= 5000) ? "" + percent : "∞";
			canvas.drawText(percentText, viewWidth / 2f - paint.measureText(percentText)*2/3, 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);

			float unitOffset = paint.measureText(percentText)/3;
			paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 3 / 4f * scale);
			canvas.drawText(" %", viewWidth / 2 + unitOffset, 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);
		}
		else if (SmartRuler.tiltUnit == 2) { // radian
			// Radians with three decimals and a smaller " rad" after them.
			String radianText = AppUtils.threeDecimalFormat.format(Math.toRadians(tenths / 10f));
			canvas.drawText(radianText, viewWidth / 2f - paint.measureText(radianText)*2/3, 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);

			float unitOffset = paint.measureText(radianText)/3;
			paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 3 / 4f * scale);
			canvas.drawText(" rad", viewWidth / 2 + unitOffset, 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);
		}
		else { // rise per 12 inch
			// Rise per 12 comes without a suffix from formatAngleDefault, so a smaller / 12" is
			// drawn beside it.
			String riseText = formatAngleDefault(tenths / 10f);
			canvas.drawText(riseText, viewWidth / 2f - paint.measureText(riseText), 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);

			paint.setTextSize(SmartRuler.mainTextSize * pixelsPerMm * 3 / 4f * scale);
			canvas.drawText(" / 12\"", viewWidth / 2, 0.195f * viewWidth + charWidth / 2 + centerY - (centerX - radius), paint);
		}
	}
}
