/*
 * One Android view draws and runs every measuring screen, chosen by the integer mode field: 0 is a
 * scrolling ruler, 1 to 3 are angle screens built on a half-circle protractor, 4 is a bubble
 * level, and 5 shows thread gauges with a ruler drawn over them. Tilt angles come in through
 * setTilt or setOrientation. Touches and D-pad keys move the cursor fields touchX/touchY and
 * secondTouchX/secondTouchY, and long clicks store calibration offsets in the default shared
 * preferences. onDraw works out the pixel layout once each time layoutPending is set, then calls
 * the drawing method for the current mode and draws the crosshair, the holding notice, the menu
 * icon and the zoom buttons over it. Most state is shared through instance fields, and many
 * settings are static fields of SmartRuler that are read on every frame.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The view is its own key, long-click and touch listener; the constructor registers all three on
 * itself, so every input path changes the same fields that onDraw reads.
 */
public final class CustomView extends View implements View.OnKeyListener, View.OnLongClickListener,
        View.OnTouchListener{

    // display options
    private static boolean useInchScale = true;     // thread gauges laid out as a grid instead of along the edge

    // variables related to drawing objects and text
    private Paint paint;
    /**
     * Used only for the dashed centre line under each drill outline in the NPT and BSPT gauges;
     * its path effect and stroke width are set again for every drill drawn.
     */
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final private int shadowColor = 0x30000000;
    /**
     * Colour for text, ticks and outlines. The layout step in onDraw switches it to white when the
     * background is black, and no method here sets it back.
     */
    private int foregroundColor = 0xff000000;
    private int bodyColor = 0xffcccccc;
    /**
     * In mode 3 readouts are filled in markColor. When markColor is white, the degree text is
     * drawn again as an outline in inverseColor. A long click away from the zero button swaps the
     * two colours.
     */
    private int markColor = 0xffffffff;
    private int inverseColor = 0xff000000;          // mark background color
    /**
     * updateVerticalFlag compares the distance of pitch from -90 degrees with this limit and with
     * a fixed 50. Between the two values the flag keeps its old state, so small wobbles near the
     * limit do not flip the level layout.
     */
    private final float tiltLowLimit = 15;          // low limit of near vertical condition
    private final float tiltMidLimit = 35;
    /**
     * updateSteepFlag sets rollSteep above this roll and clears it below this value minus 35,
     * which is 40 degrees. Between 40 and 75 the flag is left unchanged.
     */
    private final float tiltHighLimit = 75;         // high limit of roll for steep vertical condition
    private final float tiltHalfRange = 35;
    /**
     * Metric thread pitches in millimetres. Each tooth spans pitch millimetres, drawn as two
     * half-pitch segments of felen = pxPerMm * pitch / 2.
     */
    private final float mmScales[] = {2.5f, 2.0f, 1.75f, 1.5f, 1.25f, 1, 0.8f, 0.7f};
    /**
     * Fifteen threads-per-inch values. The grid layout puts them in columns of five (x = i / 5, y
     * = i % 5), and the edge layout puts them side by side at tpiSpacing intervals.
     */
    private final int tpiValues[] = {7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 24, 28, 32, 40};
    /**
     * nptLabels, nptTpi and nptRatios are parallel arrays read with the same index. A ratio times
     * pxPerInch gives the drawn drill width, and ratio times tpi gives the tooth count before
     * scaling.
     */
    private final String nptLabels[] = {"1/16", "1/8", "1/4", "3/8", "1/2", "3/4"};
    private final int nptTpi[] = {27, 27, 18, 18, 14, 14};
    private final float nptRatios[] = {0.312f, 0.405f, 0.54f, 0.675f, 0.84f, 1.05f};
    /**
     * bsptLabels, bsptTpi and bsptDiameters are parallel arrays read with the same index.
     * Diameters are in millimetres, so they are multiplied by pxPerMm for widths and divided by
     * 25.4 to count teeth.
     */
    private final String bsptLabels[] = {"1/16", "1/8", "1/4", "3/8", "1/2", "3/4"};
    private final int bsptTpi[] = {28, 28, 19, 19, 14, 14};
    private final float bsptDiameters[] = {7.723f, 9.728f, 13.157f, 16.662f, 20.955f, 26.441f};
    /**
     * Set by updateVerticalFlag. When true, drawLevel shows only the side vial for roll, and a
     * long click in mode 4 calibrates only that axis.
     */
    private boolean nearVertical = false;           // near up/down vertical condition
    /**
     * Set by updateSteepFlag, and only while nearVertical is false and the two-axis level is on.
     * When true, drawLevel shows only the top vial for pitch.
     */
    private boolean rollSteep = false;              // near left/right vertical condition
    /**
     * Set by any touch in mode 3 that is not on a zoom button. It switches mode 3 from the plumb
     * reading to angles measured from the lines through the touch points.
     */
    private boolean showCrossAngle = false;         // show angle of cross ruler
    /**
     * Multiplies most text and gauge sizes. onDraw's layout step sets it to sizeFactor for large
     * screens, or to 1.3 for one device model.
     */
    private float textScale = 1;                    // text scale for tablet
    private final float sizeFactor = 1.7f;

    // variables to keep customview status
    private float pitch, roll;
    private float centerX, centerY;
    /**
     * Distance in pixels from the level centre to the edge of its circle. It also scales how far a
     * bubble moves: offset = radius * sin(angle).
     */
    private float radius;                           // radius of the level
    private float ballOffsetX, ballOffsetY;         // position of the side vials
    /**
     * Turn a length on screen into the displayed unit. Screen millimetres times metricRatio gives
     * metricUnit, and screen inches times imperialRatio gives imperialUnit. updateUnits sets them
     * from SmartRuler.scale.
     */
    private float metricRatio, imperialRatio;       // real length to unit ratio
    /**
     * Rebuilt on every drawRuler call, either as a decimal string or as a formatInches fraction,
     * depending on SmartRuler.lengthUnit.
     */
    private String lengthText;                      // measured length shown at the cursor
    private int viewWidth, viewHeight;
    /**
     * Number of whole ticks across one view width or height: millimetres, or sixteenths of an inch
     * when lengthUnit is not 0. The casts truncate, so a page is slightly narrower than the view
     * in tick units.
     */
    private int ticksPerWidth, ticksPerHeight;
    /**
     * Pixel distance between ticks: pxPerMm for metric, pxPerInch / 16 for inches. drawRuler
     * places tick i at i * tickSpacing before subtracting the page and scroll offsets.
     */
    private float tickSpacing;
    /**
     * Set true by a press on the zero button and false by a press on the B&W button. In mode 3,
     * onLongClick reads it to choose between roll calibration and a colour swap.
     */
    private boolean zeroButtonPressed;
    /**
     * Computed only in the mode 5 layout step. columnWidth2 and columnWidth3 split the width into
     * two or three columns, and rowHeight3/4/5 split the height below marginTop into three, four
     * or five rows.
     */
    private float marginX, marginTop;               // thread gauge margins
    private float columnWidth2, columnWidth3;       // thread gauge column widths
    private float tpiSpacing, mmSpacing;            // thread gauge spacing along the edge
    private float rowHeight3, rowHeight4, rowHeight5;   // thread gauge row heights
    /**
     * Static, so every instance shares it. setZoomLevel keeps it within 0..RulerUtils.maxZoom.
     * onDraw greys out the zoom-out button at 0 and the zoom-in button at maxZoom.
     */
    private static int zoomLevel = 0;               // zoom level
    /**
     * Static and package-visible. The volume keys toggle it in mode 3, applyZoom clears it, and
     * onDraw draws the zoom buttons only while it is true.
     */
    static boolean zoomPanelShown = false;          // zoom side panel shown
    /**
     * Set by setOrientation when roll was folded by 180 degrees. drawProtractor then turns the
     * main readout upside down so it stays readable.
     */
    private boolean upsideDown = false;             // camera is upside down

    // bitmap images for drawing
    private Bitmap goRightBitmap;
    private Bitmap goLeftBitmap;
    private Bitmap menuModeBitmap;
    private Bitmap scrollBitmap;                    // scroll button
    private Bitmap refreshBitmap;
    private Bitmap plumbBitmap;
    private Bitmap zeroButtonBitmap;
    private Bitmap bwButtonBitmap;
    private Bitmap menuActionBitmap;
    private Bitmap zoomInBitmap;
    private Bitmap zoomOutBitmap;
    private Bitmap zoomInDisabledBitmap;
    private Bitmap zoomOutDisabledBitmap;
    private Bitmap caliperLeftBitmap;
    private Bitmap caliperRightBitmap;
    /**
     * Four bubble images picked by getBallBitmap. Slots 0 and 2 decode the same resource and are
     * used when an axis is within one degree of level; slots 1 and 3 are used when it is not.
     */
    private Bitmap[] ballBitmaps = new Bitmap[4];
    /**
     * Width of the first bubble image. It sets the width of the vials and the spacing of the
     * reference marks in drawLevel.
     */
    private int ballSize;

    // variables to user screen touching
    private Context context;
    /**
     * Unit suffixes start with a space so they can be appended directly after a number. drawRuler
     * compares metricUnit with " km" to switch to the longer number format.
     */
    private String metricUnit = "", imperialUnit = "";
    private int mode;
    /**
     * Main cursor in view pixels, moved by touches, D-pad keys and range selection. In ruler modes
     * its x is relative to the visible page, so drawRuler adds scrollIndex * viewWidth +
     * scrollOffset to get an absolute length.
     */
    private float touchX = 0, touchY = 0;
    /**
     * Page number in page-scroll mode (scrollMode 0). It runs from 0 to 8, and each page shifts
     * the ruler by one full view width.
     */
    private int scrollIndex = 0;
    /**
     * Second cursor, with 0 meaning there is none; the code tests for > 0 or == 0. Two-finger
     * selection sets it, and a new single-finger press clears it.
     */
    private float secondTouchX = 0, secondTouchY = 0;
    /**
     * scrollOffset is the pixel shift of the ruler in drag-scroll mode and is never allowed below
     * 0. lastTouchX is the finger x at the previous drag event, so each move adds only the change
     * since then.
     */
    private float scrollOffset = 0, lastTouchX = 0;
    private boolean dragging = false;
    /**
     * While true, setTilt and setOrientation ignore sensor updates and onDraw blinks the holding
     * text. It is set by a press in modes 2 to 4 and cleared by any release.
     */
    private boolean holding = false;                // holding X, Y values during touching
    /**
     * Starts true, is cleared at the end of the layout step in onDraw, and is set again only by
     * invalidateLayout. A change of mode or of screen settings takes effect in the layout only
     * after that.
     */
    private boolean layoutPending = true;           // layout has to be computed in onDraw()

    /**
     * pxPerMm starts from the display's ydpi and may be replaced in onDraw by a value taken from
     * the stored screen size. Every millimetre and inch drawn depends on it.
     */
    private float pxPerMm, pxPerInch, densityDpi;   // pixels per mm and inch
    /**
     * topOffset is the action bar height while the bar is shown and 0 otherwise. Content is moved
     * down by it so that nothing is drawn under the bar.
     */
    private int actionBarHeight, topOffset;
    /**
     * Time in milliseconds when a two-finger selection ended with one finger lifting. If the last
     * finger then lifts within 40 ms, onTouch restores the selection.
     */
    private long lastMultiTouchTime = 0;            // last multi-touch release time
    /**
     * Last two-finger rectangle, normalised so that (lastX1, lastY1) is the minimum corner and
     * (lastX2, lastY2) is the maximum corner. repeatRange copies it back into the cursors.
     */
    private float lastX1 = 0.0f, lastY1 = 0.0f, lastX2 = 0.0f, lastY2 = 0.0f;     // last X1, Y1, last X2, Y2
    private boolean repeatRange = false;            // restore last range select

    /**
     * Paths are reset and rebuilt as needed rather than allocated per frame. shapePath is shared:
     * it holds the vial outline in mode 4 and the range arrows in the ruler modes.
     */
    private Path shapePath, crossVialPath, threadPath, drillPath;    // paths for the arrow, vials, threads, drills
    private RectF arcRect;
    /**
     * Nine colours, fading towards transparent. drawCalipers draws them one pixel row each just
     * below the shaded caliper band.
     */
    final int[] shadeColors = {0xff747372, 0xff7f7e7d, 0xff90908f, 0xdda1a0a0, 0xbba1a0a0,
            0x99a1a0a0, 0x77a1a0a0, 0x44a1a0a0, 0x11a1a0a0};   // colors of caliper tip


    // constructor
    public CustomView(Context context, AttributeSet attributeSet) {
        // The attribute-set constructor is the one used when the view is inflated from a layout.
        super(context, attributeSet);

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // ydpi is pixels per inch along the screen's vertical axis, so dividing by 25.4 gives
        // pixels per millimetre; for example 320 dpi gives about 12.6 px/mm.
        pxPerMm = getContext().getResources().getDisplayMetrics().ydpi / 25.4f;
        pxPerInch = pxPerMm * 25.4f;
        // Kept for the resolution label shown on the ruler and for the tablet test in onDraw.
        densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;

        shapePath = new Path();
        crossVialPath = new Path();
        threadPath = new Path();
        drillPath = new Path();
        arcRect = new RectF();

        goRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_right);
        goLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_left);

        menuModeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu_mode);
        scrollBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_scroll);
        refreshBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu_refresh);
        plumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plumb);
        zeroButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_zero);
        bwButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_bw);

        menuActionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu_action);
        zoomInBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);
        zoomOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out);
        zoomInDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in_no);
        zoomOutDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_out_no);
        caliperLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.caliper1);
        caliperRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.caliper2);
        ballBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center0);
        ballBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center1);
        ballBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_center0);
        ballBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ball_side1);

        // All bubble images are assumed to share this width; vial shapes and marks are built
        // around it.
        ballSize = ballBitmaps[0].getWidth();

        // Registering all three listeners on the view itself sends touches, long clicks and keys
        // to the methods below.
        setOnTouchListener(this);
        setOnLongClickListener(this);
        setOnKeyListener(this);

        // Focus is needed for D-pad key events to reach onKey, and focus in touch mode keeps them
        // arriving after the screen has been touched.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // get angle string by unit from degree
    private String formatAngle(float f) {
        // Formats an angle given in degrees in the unit chosen by SmartRuler.angleUnit: 0 for
        // degrees, 1 for percent slope, anything else for radians.
        String s;

        if (SmartRuler.angleUnit == 0) {                    // degree
            s = RulerUtils.shortFormat.format(f)+"˚";
        } else if (SmartRuler.angleUnit == 1) {             // percent
            // Percent slope is round(tan * 1000) divided by 10 in integer arithmetic, which
            // truncates to a whole percent. For 10 degrees, tan is 0.1763, so 176 / 10 gives 17,
            // shown as "17 %".
            int i = (int) (Math.round(Math.tan(Math.toRadians(f)) * 1000) / 10);
            // Beyond plus or minus 1000 % (about 84.3 degrees) the value is shown as infinity. For
            // example, 85 degrees gives 1143 and is shown as the infinity sign.
            if (i >= -1000 && i <= 1000) {
                s = (i + " %");
            } else {
                s = "∞";
            }
        } else {                                            // radian
            s = RulerUtils.longFormat.format(Math.toRadians(f)) + " rad";
        }
        return s;
    }

    // draw ruler
    private void drawRuler(Canvas canvas) {
        // Draws the scales along the top edge and, in 2D mode, the left edge. It also draws the
        // page or scroll controls, the length readouts at the cursor and at the screen centre, and
        // the unit lines in the bottom-left corner. Lengths come from the pixel distance, divided
        // by pxPerMm or pxPerInch and multiplied by metricRatio or imperialRatio.
        int i;

        paint.setTextSize(2.8f * pxPerMm);

        // Scroll controls appear only in the pure ruler. In mode 5 the corner icon instead toggles
        // the thread gauge layout, and only for thread types 1 and 2, the ones onTouch toggles.
        if (mode != 5) {
            if (SmartRuler.scrollMode == 0) {
                // goLeftBitmap is drawn on the right edge and advances the page, while
                // goRightBitmap is drawn on the left edge and goes back. onTouch uses the same
                // sides and the same vertical band, 5 mm below the action bar.
                if (scrollIndex < 8) {
                    canvas.drawBitmap(goLeftBitmap, viewWidth - goLeftBitmap.getWidth(), pxPerMm * 5f + actionBarHeight - goLeftBitmap.getHeight() / 2, paint);
                }
                if (scrollIndex > 0) {
                    canvas.drawBitmap(goRightBitmap, 0, pxPerMm * 5f + actionBarHeight - goRightBitmap.getHeight() / 2, paint);
                }
            } else {
                // Drag mode draws a translucent strip 2.4 action bar heights tall below topOffset.
                // onTouch treats a press inside it as the start of a drag. The refresh icon
                // appears only once scrolled, and a tap on it resets scrollOffset.
                paint.setColor(0x30000000);
                canvas.drawRect(0, topOffset, viewWidth, topOffset + actionBarHeight * 2.4f, paint);
                paint.setColor(foregroundColor);
                if (scrollOffset > 0) {
                    canvas.drawBitmap(refreshBitmap, 0, actionBarHeight * 2.4f + topOffset - goLeftBitmap.getHeight() / 2, paint);
                }
                canvas.drawBitmap(scrollBitmap, viewWidth/2 - scrollBitmap.getWidth() / 2, actionBarHeight * 1.4f + topOffset - scrollBitmap.getHeight() / 2, paint);
            }
        } else if (SmartRuler.threadType == 2 || SmartRuler.threadType == 1) {
            canvas.drawBitmap(menuModeBitmap, viewWidth - menuModeBitmap.getWidth(), pxPerMm * 5f + actionBarHeight - goRightBitmap.getHeight() / 2, null);
        }

        // Tick i sits at i * tickSpacing in absolute ruler pixels and is shifted left by the page
        // width and the scroll offset. For example, with pxPerMm 10, a width of 720 and page 1, i
        // runs from 73 to 147 and tick 73 lands at x = 10. The upper bound runs a few ticks past
        // the page, more on later pages.
        for (i = ticksPerWidth * scrollIndex + 1 + (int)(scrollOffset / tickSpacing); i <= ticksPerWidth * (scrollIndex + 1) + 2 + (int)(scrollOffset / tickSpacing) + scrollIndex; i++) {
            float f = 0;
            // Inch scale: every 16th tick is a whole inch, drawn 10 mm long with its number. Every
            // 8th is a half inch, 8 mm long. Odd ticks (sixteenths) are shortened to 3 mm, and the
            // remaining even ticks stay at the 5 mm base.
            if (SmartRuler.lengthUnit != 0) {
                if (i % 16 == 0) {
                    f = 5 * pxPerMm;
                    // From tick 160 (10 inches) the number has two digits, so it starts further
                    // left to stay centred on the tick.
                    if (i < 160) {
                        canvas.drawText("" + (i / 16), i * tickSpacing - 2 * pxPerMm - scrollIndex * viewWidth - scrollOffset, 10 * pxPerMm, paint);
                    } else {
                        canvas.drawText("" + (i / 16), i * tickSpacing - 3.2f * pxPerMm - scrollIndex * viewWidth - scrollOffset, 10 * pxPerMm, paint);
                    }
                } else if (i % 8 == 0) {
                    f = 3 * pxPerMm;
                } else if (i % 2 == 1) {
                    f = -2 * pxPerMm;
                }
            } else {
                // Metric scale: a centimetre every 10 ticks, 10 mm long and numbered, and a 5 mm
                // mark 8 mm long. From tick 100 the two-digit label is moved further left.
                if (i % 10 == 0) {
                    f = 5 * pxPerMm;
                    if (i < 100) {
                        canvas.drawText("" + (i / 10), i * tickSpacing - 2 * pxPerMm - scrollIndex * viewWidth - scrollOffset, 10 * pxPerMm, paint);
                    } else {
                        canvas.drawText("" + (i / 10), i * tickSpacing - 3.2f * pxPerMm - scrollIndex * viewWidth - scrollOffset, 10 * pxPerMm, paint);
                    }
                } else if (i % 5 == 0) {
                    f = 3 * pxPerMm;
                }
            }
            // Every tick runs down from the top edge. Its length is the 5 mm base plus the f
            // chosen above, which can be negative.
            canvas.drawLine(i * tickSpacing - scrollIndex * viewWidth - scrollOffset, 0, i * tickSpacing - scrollIndex * viewWidth - scrollOffset, pxPerMm * 5 + f, paint);
        }

        // The vertical scale in 2D mode is not scrolled or paged, so tick i is always at y = i *
        // tickSpacing from the top of the view.
        if (SmartRuler.twoDimensional && mode != 5) {
            for (i = 1; i <= ticksPerHeight + 1; i++) {
                float f = 0;
                if (SmartRuler.lengthUnit != 0) {
                    if (i % 16 == 0) {
                        f = 5 * pxPerMm;
                        if (i < 160) {
                            canvas.drawText("" + (i / 16), 8.5f * pxPerMm, i * tickSpacing - 0.8f * pxPerMm, paint);
                        }
                    } else if (i % 8 == 0) {
                        f = 3 * pxPerMm;
                    } else if (i % 2 == 1) {
                        f = -2 * pxPerMm;
                    }
                } else {
                    if (i % 10 == 0) {
                        f = 5 * pxPerMm;
                        // Metric labels on the vertical scale start at 2 cm; the 1 cm tick is
                        // drawn without a number.
                        if (i > 10) {
                            canvas.drawText("" + (i / 10), 8f * pxPerMm, i * tickSpacing - 0.4f * pxPerMm, paint);
                        }
                    } else if (i % 5 == 0) {
                        f = 3 * pxPerMm;
                    }
                }
                canvas.drawLine(0, i * tickSpacing, pxPerMm * 5 + f, tickSpacing * i, paint);
            }
        }

        // In 2D mode the width uses secondTouchX when a second cursor exists, otherwise the main
        // cursor plus the page and scroll offsets. The height uses secondTouchY or touchY.
        // azimuth1/azimuth2 are the metric strings and pitch1/pitch2 the imperial ones.
        if (SmartRuler.twoDimensional && mode != 5) {
            String azimuth1, pitch1, azimuth2, pitch2;

            // Kilometre values use longFormat so that small screen distances do not round away at
            // large scales.
            if (metricUnit.equals(" km")) {
                azimuth1 = RulerUtils.longFormat.format((secondTouchX > 0 ? secondTouchX : touchX + scrollIndex * viewWidth + scrollOffset) * metricRatio / pxPerMm);
            } else {
                azimuth1 = RulerUtils.shortFormat.format((secondTouchX > 0 ? secondTouchX : touchX + scrollIndex * viewWidth + scrollOffset) * metricRatio / pxPerMm);
            }
            pitch1 = RulerUtils.longFormat.format((secondTouchX > 0 ? secondTouchX : touchX + scrollIndex * viewWidth + scrollOffset) * imperialRatio / pxPerInch);

            if (metricUnit.equals(" km")) {
                azimuth2 = RulerUtils.longFormat.format((secondTouchY > 0 ? secondTouchY : touchY) * metricRatio / pxPerMm);
            } else {
                azimuth2 = RulerUtils.shortFormat.format((secondTouchY > 0 ? secondTouchY : touchY) * metricRatio / pxPerMm);
            }
            pitch2 = RulerUtils.longFormat.format((secondTouchY > 0 ? secondTouchY : touchY) * imperialRatio / pxPerInch);

            // The bottom-left corner always shows both systems as two lines, metric over imperial,
            // whichever unit is selected.
            paint.setTextSize(pxPerMm * 3 * textScale);
            canvas.drawText(azimuth1 + " x " + azimuth2 + metricUnit, 10 * pxPerMm + 2.5f * pxPerMm * textScale, viewHeight - pxPerMm * 5 * textScale, paint);
            canvas.drawText(pitch1 + " x " + pitch2 + imperialUnit, 10 * pxPerMm + 2.5f * pxPerMm * textScale, viewHeight - pxPerMm * 2 * textScale, paint);

            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 0.9f * textScale);
            float f5 = paint.measureText(azimuth1 + " x " + azimuth2);
            float f6 = paint.measureText(pitch1 + " x " + pitch2);

            // With a second cursor, the big "W x H" readout follows that cursor's corner. Without
            // one, it is centred at 65 % of the view height. Its unit is drawn at half size just
            // after the measured number.
            if (secondTouchX > 0) {
                if (SmartRuler.lengthUnit != 0) {
                    canvas.drawText(pitch1 + " x " + pitch2, secondTouchX + pxPerMm * 3, secondTouchY + paint.measureText("M") + pxPerMm * 2, paint);
                } else {
                    canvas.drawText(azimuth1 + " x " + azimuth2, secondTouchX + pxPerMm * 3, secondTouchY + paint.measureText("M") + pxPerMm * 2, paint);
                }
                paint.setTextSize(SmartRuler.fontSize / 2.0f * pxPerMm * textScale);
                if (SmartRuler.lengthUnit != 0) {
                    canvas.drawText(imperialUnit, secondTouchX + f6 + pxPerMm * 3, secondTouchY + paint.measureText("M") * 1.8f + pxPerMm * 2, paint);
                } else {
                    canvas.drawText(metricUnit, secondTouchX + f5 + pxPerMm * 3, secondTouchY + paint.measureText("M") * 1.8f + pxPerMm * 2, paint);
                }
            } else {
                if (SmartRuler.lengthUnit != 0) {
                    canvas.drawText(pitch1 + " x " + pitch2, (viewWidth - f6) / 2, viewHeight * 0.65f, paint);
                } else {
                    canvas.drawText(azimuth1 + " x " + azimuth2, (viewWidth - f5) / 2, viewHeight * 0.65f, paint);
                }
                paint.setTextSize(SmartRuler.fontSize / 2.0f * pxPerMm * textScale);
                if (SmartRuler.lengthUnit != 0) {
                    canvas.drawText(imperialUnit, (viewWidth + f6) / 2 + pxPerMm, viewHeight * 0.65f, paint);
                } else {
                    canvas.drawText(metricUnit, (viewWidth + f5) / 2 + pxPerMm, viewHeight * 0.65f, paint);
                }
            }

            // With two cursors, the horizontal span is labelled along the top, centred between the
            // two x values, and the vertical span at the left edge, centred between the two y
            // values. Inch units use the formatInches fractions.
            paint.setTextSize(4.5f * pxPerMm);
            if (secondTouchX > 0) {
                String s1 = RulerUtils.shortFormat.format((touchX - secondTouchX) * metricRatio / pxPerMm);
                String s2 = RulerUtils.shortFormat.format((touchY - secondTouchY) * metricRatio / pxPerMm);
                if (SmartRuler.lengthUnit != 0) {
                    lengthText = formatInches((touchX - secondTouchX) * imperialRatio / pxPerInch);
                } else {
                    lengthText = s1;
                }
                canvas.drawText(lengthText, (touchX + secondTouchX - paint.measureText(lengthText)) / 2, 8.0f * pxPerMm + topOffset / 2, paint);

                if (SmartRuler.lengthUnit != 0) {
                    lengthText = formatInches((touchY - secondTouchY) * imperialRatio / pxPerInch);
                } else {
                    lengthText = s2;
                }
                canvas.drawText(lengthText, pxPerMm * 5, (touchY + secondTouchY) / 2 + pxPerMm * 2, paint);
            } else {
                if (SmartRuler.lengthUnit != 0) {
                    lengthText = formatInches((secondTouchX > 0 ? secondTouchX : touchX + scrollIndex * viewWidth + scrollOffset) * imperialRatio / pxPerInch);
                } else {
                    lengthText = azimuth1;
                }
                canvas.drawText(lengthText, touchX - paint.measureText(lengthText) / 2, 8.0f * pxPerMm + topOffset / 2, paint);
            }

            // At scales above 1:1 the scale factor is shown in the bottom-right corner in place of
            // the device label.
            if (SmartRuler.scale > 1) {
                paint.setTextSize(0.15f * (SmartRuler.fontSize + 20) * pxPerMm);
                canvas.drawText("S = 1 / " + RulerUtils.scaleFormat.format(SmartRuler.scale), viewWidth - paint.measureText("S = 1 / " + RulerUtils.scaleFormat.format(SmartRuler.scale)) - pxPerMm * 2 * textScale, viewHeight - pxPerMm * 2 * textScale, paint);
            }
        } else {
            String s;
            if (metricUnit.equals(" km")) {
                // Without a second cursor, secondTouchX is 0, so the length is the absolute
                // position scrollIndex * viewWidth + touchX + scrollOffset. With one, the two
                // scrollOffset terms cancel and the length is touchX - secondTouchX; for example
                // 500 - 200 px at 10 px/mm and ratio 1 gives 30 mm.
                s = RulerUtils.longFormat.format(((secondTouchX > 0 ? -scrollOffset : scrollIndex * viewWidth) + (touchX - secondTouchX) + scrollOffset) * metricRatio / pxPerMm);
            } else {
                s = RulerUtils.shortFormat.format(((secondTouchX > 0 ? -scrollOffset : scrollIndex * viewWidth) + (touchX - secondTouchX) + scrollOffset) * metricRatio / pxPerMm);
            }

            String s1 = RulerUtils.longFormat.format(((secondTouchX > 0 ? -scrollOffset : scrollIndex * viewWidth) + (touchX - secondTouchX) + scrollOffset) * imperialRatio / pxPerInch);

            // The two unit lines at the bottom left are skipped only in mode 5 with thread type 1
            // or 2 in the edge layout, where the edge gauges fill the bottom of the screen.
            if (mode != 5 || useInchScale == true || (SmartRuler.threadType != 2 && SmartRuler.threadType != 1)) {
                paint.setTextSize(pxPerMm * 3 * textScale);
                canvas.drawText(s + metricUnit, 2.5f * pxPerMm * textScale, viewHeight - pxPerMm * 5 * textScale, paint);
                canvas.drawText(s1 + imperialUnit, 2.5f * pxPerMm * textScale, viewHeight - pxPerMm * 2 * textScale, paint);
            }

            if (SmartRuler.lengthUnit != 0) {
                lengthText = formatInches(((secondTouchX > 0 ? -scrollOffset : scrollIndex * viewWidth) + (touchX - secondTouchX) + scrollOffset) * imperialRatio / pxPerInch);
            } else {
                lengthText = s;
            }

            // A two-cursor span in mode 0 gets a plain label. In mode 5 the calipers are drawn,
            // and the larger label sits lower, below the caliper band.
            if (secondTouchX > 0) {
                if (mode == 0) {
                    paint.setTextSize(5.5f * pxPerMm);
                    canvas.drawText(lengthText, (touchX + secondTouchX - paint.measureText(lengthText)) / 2, 9.0f * pxPerMm + topOffset / 2, paint);
                } else {
                    drawCalipers(canvas);
                    paint.setTextSize(6.5f * pxPerMm);
                    canvas.drawText(lengthText, (touchX + secondTouchX - paint.measureText(lengthText)) / 2, 8.0f * pxPerMm + topOffset, paint);
                }
            } else {
                paint.setTextSize(4.5f * pxPerMm);
                canvas.drawText(lengthText, touchX - paint.measureText(lengthText) / 2, 8.0f * pxPerMm + topOffset * 2 / 3, paint);
            }

            // The central readout measures its width with an "m" prefixed, so the number sits left
            // of centre and the smaller unit text drawn at (viewWidth + width) / 2 fits after it.
            if (mode != 5) {
                paint.setTextSize(SmartRuler.fontSize * pxPerMm * textScale);
                if (SmartRuler.lengthUnit != 0) {                // inch unit
                    canvas.drawText(s1, (viewWidth - paint.measureText("m" + s1)) / 2, viewHeight * 0.65f, paint);
                } else {                                         // mm unit
                    canvas.drawText(s, (viewWidth - paint.measureText("m" + s)) / 2, viewHeight * 0.65f, paint);
                }

                paint.setTextSize(SmartRuler.fontSize * 2 / 3.0f * pxPerMm * textScale);
                if (SmartRuler.lengthUnit != 0) {
                    canvas.drawText(imperialUnit, (viewWidth + paint.measureText(s1)) / 2, viewHeight * 0.65f, paint);
                } else {
                    canvas.drawText(metricUnit, (paint.measureText(s) + viewWidth) / 2, viewHeight * 0.65f, paint);
                }

                // At scale 1:1 the corner shows the device model and the view size with its
                // density instead of a scale factor.
                if (SmartRuler.scale > 1) {
                    paint.setTextSize(0.15f * (SmartRuler.fontSize + 20) * pxPerMm);
                    canvas.drawText("S = 1 / " + RulerUtils.scaleFormat.format(SmartRuler.scale), viewWidth - paint.measureText("S = 1 / " + RulerUtils.scaleFormat.format(SmartRuler.scale)) - pxPerMm * 2 * textScale, viewHeight - pxPerMm * 2 * textScale, paint);
                } else {
                    paint.setTextSize(2.7f * pxPerMm);
                    canvas.drawText(Build.MODEL, viewWidth - paint.measureText(Build.MODEL) - pxPerMm * 2 * textScale, viewHeight - pxPerMm * 2 * textScale - pxPerMm * 3, paint);
                    canvas.drawText(viewWidth + "x" + viewHeight + " (" + (int) densityDpi + " ppi)", viewWidth - paint.measureText(viewWidth + "x" + viewHeight + " (" + (int) densityDpi + " ppi)") - pxPerMm * 2 * textScale, viewHeight - pxPerMm * 2 * textScale, paint);
                }
            }
        }
    }

    // format a length in inches with fraction of 1/32 inch
    private String formatInches(float f) {
        // Rounds the fraction to the nearest 1/32 inch, using bands of plus or minus 1/64 around
        // each 32nd. For example, 2.30 has integer part 2 and fraction 0.30, which lies in (19/64,
        // 21/64], giving "2 5/16\"". With an integer part of 0 the whole number is omitted and the
        // string begins with a space.
        String s = "";
        // The cast truncates toward zero. A negative input therefore gives a negative fraction
        // that matches no band, and the method returns an empty string.
        int i = (int)f;

        if (i > 0) {
            s = Integer.toString(i);
        }

        float f1 = f - (float)i;

        if (f1 > 1/64f && f1 <= 3/64f) {
            return s + " 1/32\"";
        } else if (f1 > 3/64f && f1 <= 5/64f) {
            return s + " 1/16\"";
        } else if (f1 > 5/64f && f1 <= 7/64f) {
            return s + " 3/32\"";
        } else if (f1 > 7/64f && f1 <= 9/64f) {
            return s + " 1/8\"";
        } else if (f1 > 9/64f && f1 <= 11/64f) {
            return s + " 5/32\"";
        } else if (f1 > 11/64f && f1 <= 13/64f) {
            return s + " 3/16\"";
        } else if (f1 > 13/64f && f1 <= 15/64f) {
            return s + " 7/32\"";
        } else if (f1 > 15/64f && f1 <= 17/64f) {
            return s + " 1/4\"";
        } else if (f1 > 17/64f && f1 <= 19/64f) {
            return s + " 9/32\"";
        } else if (f1 > 19/64f && f1 <= 21/64f) {
            return s + " 5/16\"";
        } else if (f1 > 21/64f && f1 <= 23/64f) {
            return s + " 11/32\"";
        } else if (f1 > 23/64f && f1 <= 25/64f) {
            return s + " 3/8\"";
        } else if (f1 > 25/64f && f1 <= 27/64f) {
            return s + " 13/32\"";
        } else if (f1 > 27/64f && f1 <= 29/64f) {
            return s + " 7/16\"";
        } else if (f1 > 29/64f && f1 <= 31/64f) {
            return s + " 15/32\"";
        } else if (f1 > 31/64f && f1 <= 33/64f) {
            return s + " 1/2\"";
        } else if (f1 > 33/64f && f1 <= 35/64f) {
            return s + " 17/32\"";
        } else if (f1 > 35/64f && f1 <= 37/64f) {
            return s + " 9/16\"";
        } else if (f1 > 37/64f && f1 <= 39/64f) {
            return s + " 19/32\"";
        } else if (f1 > 39/64f && f1 <= 41/64f) {
            return s + " 5/8\"";
        } else if (f1 > 41/64f && f1 <= 43/64f) {
            return s + " 21/32\"";
        } else if (f1 > 43/64f && f1 <= 45/64f) {
            return s + " 11/16\"";
        } else if (f1 > 45/64f && f1 <= 47/64f) {
            return s + " 23/32\"";
        } else if (f1 > 47/64f && f1 <= 49/64f) {
            return s + " 3/4\"";
        } else if (f1 > 49/64f && f1 <= 51/64f) {
            return s + " 25/32\"";
        } else if (f1 > 51/64f && f1 <= 53/64f) {
            return s + " 13/16\"";
        } else if (f1 > 53/64f && f1 <= 55/64f) {
            return s + " 27/32\"";
        } else if (f1 > 55/64f && f1 <= 57/64f) {
            return s + " 7/8\"";
        } else if (f1 > 57/64f && f1 <= 59/64f) {
            return s + " 29/32\"";
        } else if (f1 > 59/64f && f1 <= 61/64f) {
            return s + " 15/16\"";
        } else if (f1 > 61/64f && f1 <= 63/64f) {
            return s + " 31/32\"";
        } else if (f1 >= 63/64f) {
            return ++i + ".0\"";
        } else if (i > 0 && f1 <= 1/64f){
            return s + ".0\"";
        }

        return "";
    }

    // update vertical flag for position and text orientation
    private void updateVerticalFlag() {
        // |-pitch - 90| is the distance of pitch from -90 degrees. Under 15 sets nearVertical,
        // over 50 clears it, and from 15 to 50 returns without a change. For example, pitch -80
        // sets the flag, -50 keeps the old state, and -30 clears it.
        if (Math.abs(-pitch-90) >= tiltLowLimit && Math.abs(-pitch-90) <= 50) {
            return;
        } else if (Math.abs(-pitch-90) < tiltLowLimit) {
            nearVertical = true;
        } else {
            nearVertical = false;
        }
    }

    // set zoom level and hide the zoom panel
    protected static void applyZoom(int zoom) {
        // Unlike setZoomLevel, this neither range-checks the value nor passes it to Preview. It
        // only records the level and hides the zoom buttons.
        zoomLevel = zoom;
        zoomPanelShown = false;
    }

    /**
     * Draws a half-circle protractor centred at the top middle of the view (centerX, centerY set
     * in onDraw), with the reading in the middle. Mode 1 takes the angle from the touch point,
     * mode 2 from roll, and mode 3 from roll or from touch lines once showCrossAngle is set. It
     * also draws the mode 2/3 zero and B&W buttons and the small readouts.
     */
    private void drawProtractor(Canvas canvas) {
        int angle2, azimuth;

        // Mode 3 skips the filled body and draws only the outlines, so the background stays
        // visible, just as onDraw skips the background fill for that mode.
        if (mode != 3) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bodyColor);
            canvas.drawCircle(centerX, centerY, centerX, paint);           // background circle
            paint.setColor(SmartRuler.backgroundColor);
            canvas.drawCircle(centerX, centerY, centerX - (viewWidth / 4 - 5.0f * pxPerMm * textScale), paint);    // inner background circle
            paint.setColor(bodyColor);
            canvas.drawCircle(centerX, centerY, 10 * pxPerMm * textScale, paint);
            paint.setColor(foregroundColor);
            canvas.drawCircle(centerX, centerY, 0.3f * pxPerMm, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, centerX, paint);
        canvas.drawCircle(centerX, centerY, centerX - (viewWidth / 4 - 5.0f * pxPerMm * textScale), paint);
        canvas.drawCircle(centerX, centerY, 10 * pxPerMm * textScale, paint);

        canvas.drawCircle(centerX, centerY, 0.6f * pxPerMm, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Each step draws one tick pointing right from the left edge of the circle at centerY,
        // then turns the canvas by -1 degree about the centre. After 181 steps the ticks sweep the
        // lower half-circle from left to right. The outer save/restore pair undoes all the turns.
        for (int i = 0; i <= 180; i++) {
            float li = 0;
            // Tens from 10 to 170 get numbers. In mode 1 the outer scale reads i and the inner
            // scale 180 - i. In other modes the outer scale reads |90 - i|, the deviation from
            // vertical, and the inner scale reads the complement. For example, at i = 30 mode 1
            // shows 30 and 150, and other modes show 60 and 30.
            if (i % 10 == 0 && i != 0 && i != 180) {
                if (mode == 1) {
                    azimuth = 180 - i;
                    angle2 = i;
                } else {
                    angle2 = Math.abs(90 - i);
                    azimuth = 90 - angle2;
                }
                li = 3 * pxPerMm;
                paint.setTextSize(2.8f * pxPerMm * textScale);

                float f5 = paint.measureText("M");
                canvas.save();
                // Turning 90 degrees about the label point sets the number along the radius at the
                // current tick angle.
                canvas.rotate(90, 6.5f * pxPerMm + f5, centerY);
                if (i == 90 && viewWidth >= 480 && mode == 1) {
                    paint.setTextSize(viewHeight / 14);
                    if (viewWidth > 480) {
                        canvas.drawText("" + angle2, 6.5f * pxPerMm + f5 - paint.measureText("" + angle2) / 2, f5 - viewHeight / 18 * textScale + centerY, paint);
                    } else {
                        canvas.drawText("" + angle2, 6.5f * pxPerMm + f5 - paint.measureText("" + angle2) / 2, f5 - viewHeight / 45 + centerY, paint);
                    }
                } else {
                    if (viewWidth > 480) {
                        canvas.drawText("" + angle2, 6.5f * pxPerMm + f5 - paint.measureText("" + angle2) / 2, f5 - 0.3f * pxPerMm * textScale + centerY, paint);
                    }
                    else if (viewWidth == 480) {
                        canvas.drawText("" + angle2, 6.5f * pxPerMm + f5 - paint.measureText("" + angle2) / 2, 0.4f * pxPerMm + f5 + centerY, paint);
                    }
                    else {
                        paint.setTextSize(viewHeight / 18);
                        canvas.drawText("" + angle2, 6.5f * pxPerMm + f5 - paint.measureText("" + angle2) / 2, 0.3f * pxPerMm + f5 + centerY, paint);
                    }
                }
                canvas.restore();

                // The inner scale with its numbers is drawn only on views at least 480 px wide,
                // and only when the ring between the circles leaves room for the text.
                if (viewWidth >= 480) {
                    if (viewWidth / 4 - f5 * 2 > 12 * pxPerMm * (0.5f + textScale / 2)) {
                        paint.setTextSize(2 * pxPerMm * textScale);
                        f5 = paint.measureText("M");
                        canvas.save();
                        canvas.rotate(90, viewWidth / 4 - 3.5f * pxPerMm * textScale - f5, centerY);

                        if (azimuth != 90 || mode != 1) {
                            if (viewWidth > 480) {
                                canvas.drawText("" + azimuth, viewWidth / 4 - 3.5f * pxPerMm * textScale - f5 - paint.measureText("" + azimuth) / 2, f5 * 1.8f + centerY, paint);
                            } else {
                                canvas.drawText("" + azimuth, viewWidth / 4 - 3.5f * pxPerMm * textScale - f5 - paint.measureText("" + azimuth) / 2, f5 * 1.7f + centerY, paint);
                            }
                        }
                        canvas.restore();
                        canvas.drawLine(viewWidth / 4 - 5.0f * pxPerMm * textScale - 1.5f * pxPerMm * textScale, centerY, viewWidth / 4 - 5.0f * pxPerMm * textScale, centerY, paint);
                    }
                }
            } else if (i % 5 == 0) {
                li = 1.5f * pxPerMm;
                if (viewWidth >= 480) {
                    canvas.drawLine(viewWidth / 4 - 5.0f * pxPerMm * textScale - 1.0f * pxPerMm * textScale, centerY, viewWidth / 4 - 5.0f * pxPerMm * textScale, centerY, paint);
                }
            }
            // Each degree gets a 3 mm tick at the rim, 4.5 mm at fives and 6 mm at tens, through
            // li.
            canvas.drawLine(0, centerY, 3 * pxPerMm + li, centerY, paint);
            canvas.rotate(-1, centerX, centerY);
        }
        canvas.restore();

        if (mode == 1) {
            // Readings are in tenths of a degree. In mode 1 the touch angle comes from atan(dy /
            // dx) about the centre, and negative results add 1800 so the range is 0..1800. A touch
            // down-left at 45 degrees gives 450; the mirror point down-right gives -450 + 1800 =
            // 1350.
            angle2 = (int)(10 * Math.toDegrees(Math.atan((touchY - centerY) / (centerX - touchX))));
            if (angle2 < 0) {
                angle2 += 1800;
            }
            azimuth = 1800 - angle2;
        } else {
            // Outside mode 1 the reading is |roll| in tenths and the second value is its
            // complement to 90 degrees.
            angle2 = (int) Math.abs(10 * roll);
            azimuth = 900 - angle2;
        }

        if (mode == 3) {
            paint.setColor(markColor);
        }

        int angle3;
        if (mode == 3 && showCrossAngle) {            // cross angle
            // In mode 3 the angle is measured from the vertical through the touch point (atan of
            // dx / dy). The canvas is turned by it so the readout lies along the touch line.
            angle3 = (int) (10 * Math.toDegrees(Math.atan((centerX - touchX) / (touchY - centerY))));
            canvas.save();
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 2.0f / 3.0f * textScale);
            canvas.rotate(angle3 / 10.0f, viewWidth / 2, centerY);
            if (angle3 < 0) {
                angle3 *= -1;
            }
            canvas.drawText(RulerUtils.shortFormat.format(angle3 / 10.0f) + "˚", (viewWidth - paint.measureText(angle3 / 10.0f + "˚")) / 2, centerX - pxPerMm + centerY, paint);
            canvas.restore();

            if (secondTouchX > 0 && secondTouchY > 0) {
                angle2 = (int) (10 * Math.toDegrees(Math.atan((centerX - secondTouchX) / (secondTouchY - centerY))));
                canvas.save();
                paint.setTextSize(SmartRuler.fontSize * pxPerMm * 2.0f / 3.0f * textScale);
                canvas.rotate(angle2 / 10.0f, viewWidth / 2, centerY);
                if (angle2 < 0) {
                    angle2 *= -1;
                }
                canvas.drawText(RulerUtils.shortFormat.format(angle2 / 10.0f) + "˚", (viewWidth - paint.measureText(angle2 / 10.0f + "˚")) / 2, centerX - pxPerMm + centerY, paint);
                canvas.restore();

                // Two touch lines on the same side of the centre line give the difference of their
                // angles, and lines on opposite sides give the sum. For example, 20 and 50 degrees
                // give 30 on the same side and 70 on opposite sides.
                if ((touchX - viewWidth / 2) * (secondTouchX - viewWidth / 2) > 0) {
                    angle3 = Math.abs(angle3 - angle2);
                } else {
                    angle3 = angle2 + angle3;
                }
                angle2 = angle3;
            }
        } else if (mode == 1) {
            // Mode 1 finds the angle between two touch lines the same way as mode 3, but draws no
            // turned labels.
            angle3 = (int) (10 * Math.toDegrees(Math.atan((centerX - touchX) / (touchY - centerY))));
            if (angle3 < 0) {
                angle3 *= -1;
            }
            if (secondTouchX > 0 && secondTouchY > 0) {
                angle2 = (int) (10 * Math.toDegrees(Math.atan((centerX - secondTouchX) / (secondTouchY - centerY))));
                if (angle2 < 0) {
                    angle2 *= -1;
                }
                if ((touchX - viewWidth / 2) * (secondTouchX - viewWidth / 2) > 0) {
                    angle3 = Math.abs(angle3 - angle2);
                } else {
                    angle3 = angle2 + angle3;
                }
                angle2 = angle3;
            }
        } else {
            angle3 = 0;
        }

        paint.setTextSize(SmartRuler.fontSize * pxPerMm * textScale);

        float f3 = paint.measureText("M");

        // upsideDown turns the main readout by 180 degrees about its own anchor below the centre.
        if (upsideDown == true) {
            canvas.save();
            canvas.rotate(180, viewWidth / 2, viewWidth * 0.195f + centerY);
        }
        if (SmartRuler.angleUnit == 0) {            // display as degree angle unit
            canvas.drawText(RulerUtils.shortFormat.format(angle2 / 10.0f) + "˚", (viewWidth - paint.measureText("" + angle2 / 10.0f)) / 2, viewWidth * 0.195f + f3 / 2 + centerY, paint);
            // With white marks in mode 3, the degree text is outlined in inverseColor on top of
            // the fill so it stays readable on light backgrounds.
            if (mode == 3 && markColor == 0xffffffff) {
                paint.setColor(inverseColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawText(RulerUtils.shortFormat.format(angle2 / 10.0f) + "˚", (viewWidth - paint.measureText("" + angle2 / 10.0f)) / 2, f3 / 2 + viewWidth * 0.195f + centerY, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(markColor);
            }
        } else if (SmartRuler.angleUnit == 1) {     // display as percent slope
            // angle2 / 10 is integer division, so tan is taken of whole degrees here. The result
            // is truncated to a whole percent and shown as infinity beyond plus or minus 5000 %.
            int percent = (int) (Math.round(Math.tan(Math.toRadians(angle2 / 10)) * 1000) / 10);
            String sp;
            if (percent >= -5000 && percent <= 5000) {
                sp = percent + "";
            } else {
                sp = "∞";
            }
            canvas.drawText(sp, viewWidth / 2 - paint.measureText(sp) * 2 / 3, viewWidth * 0.195f + f3 / 2 + centerY, paint);
            float ft = paint.measureText(sp) / 3;
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3 / 4 * textScale);
            canvas.drawText(" %", ft + viewWidth / 2, f3 / 2 + viewWidth * 0.195f + centerY, paint);
        } else {                            // display as radian unit
            canvas.drawText(RulerUtils.longFormat.format(Math.toRadians(angle2 / 10)), viewWidth / 2 - paint.measureText(RulerUtils.longFormat.format(Math.toRadians(angle2 / 10))) * 2 / 3, viewWidth * 0.195f + f3 / 2 + centerY, paint);
            float fh = paint.measureText(RulerUtils.longFormat.format(Math.toRadians(angle2 / 10))) / 3;
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3 / 4 * textScale);
            canvas.drawText(" rad", fh + viewWidth / 2, f3 / 2 + viewWidth * 0.195f + centerY, paint);
        }

        if (upsideDown == true) {
            canvas.restore();
        }

        // While holding with cross lines in mode 3, the small readouts use the cross angle. Its
        // complement is taken from 180 degrees with two touches and from 90 with one.
        if (mode == 3 && showCrossAngle && holding) {
            azimuth = ((secondTouchX > 0 && secondTouchY > 0) ? 1800 : 900) - angle3;
            angle2 = angle3;
        }

        // In mode 1 with two touches, the angle between them is also shown in the bottom-right
        // corner.
        if (mode == 1 && secondTouchX > 0 && secondTouchY > 0) {
            canvas.drawText(RulerUtils.shortFormat.format(angle2 / 10.0f) + "˚", viewWidth - 2 * pxPerMm - paint.measureText(angle2 / 10.0f + "˚"), viewHeight - 2 * pxPerMm, paint);
        }

        // Two small lines at the bottom left show the reading and its complement (azimuth), each
        // followed by the unit string resource.
        paint.setTextSize(3 * pxPerMm * textScale);
        String temp = RulerUtils.shortFormat.format(angle2 / 10.0f) + context.getString(R.string.angle_unit);
        canvas.drawText(temp, 9 * pxPerMm * textScale - paint.measureText("" + angle2 / 10.0f), viewHeight - 2 * pxPerMm - paint.measureText("M") * 1.2f, paint);
        temp = (RulerUtils.shortFormat.format(azimuth / 10.0f) + context.getString(R.string.angle_unit));
        canvas.drawText(temp, 9 * pxPerMm * textScale - paint.measureText("" + azimuth / 10.0f), viewHeight - 2 * pxPerMm, paint);

        paint.setTextSize(3 * pxPerMm * textScale);
        if (mode == 2) {
            // The mode 2 footer shows pitch and its complement to 90. The zero button whose hit
            // area onTouch tests is drawn in the bottom-right corner.
            canvas.drawText("Pitch = " + RulerUtils.shortFormat.format(pitch) + "˚ (" + RulerUtils.shortFormat.format(90 - pitch) + "˚)",
                    (viewWidth - paint.measureText("Pitch = " + RulerUtils.shortFormat.format(pitch))) / 2, viewHeight - 2 * pxPerMm, paint);
            paint.setColor(0xff888888);
            paint.setTextSize(1.6f * pxPerMm);
            if (SmartRuler.showZeroButton == true) {
                canvas.drawBitmap(zeroButtonBitmap, viewWidth - 2 * pxPerMm - zeroButtonBitmap.getWidth(), viewHeight - 1.5f * pxPerMm - zeroButtonBitmap.getHeight(), paint);
                canvas.drawText(context.getString(R.string.set_roll_zero),
                        (paint.measureText(context.getString(R.string.set_roll_zero)) > zeroButtonBitmap.getWidth() + 2 * pxPerMm) ?
                                viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) :
                                viewWidth - 2 * pxPerMm - (zeroButtonBitmap.getWidth() + paint.measureText(context.getString(R.string.set_roll_zero))) / 2, viewHeight - 1 * pxPerMm, paint);
            }
        } else if (mode == 3) {
            canvas.drawText("Pitch = " + RulerUtils.shortFormat.format(pitch) + "˚ (" + RulerUtils.shortFormat.format(90 - pitch) + "˚)",
                    (viewWidth - paint.measureText("Pitch = " + RulerUtils.shortFormat.format(pitch))) / 2, viewHeight - 2 * pxPerMm, paint);
            paint.setColor(0xff888888);
            paint.setTextSize(1.6f * pxPerMm);

            if (SmartRuler.showZeroButton == true) {
                canvas.drawBitmap(zeroButtonBitmap, viewWidth - 2 * pxPerMm - zeroButtonBitmap.getHeight(), viewHeight - 1.5f * pxPerMm - zeroButtonBitmap.getHeight(), paint);
                canvas.drawText(context.getString(R.string.set_roll_zero),
                        (paint.measureText(context.getString(R.string.set_roll_zero)) > zeroButtonBitmap.getWidth() + 2 * pxPerMm) ?
                                viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) :
                                viewWidth - 2 * pxPerMm - (zeroButtonBitmap.getWidth() + paint.measureText(context.getString(R.string.set_roll_zero))) / 2, viewHeight - 1 * pxPerMm, paint);
                // Mode 3 also has a B&W button at the top left. Pressing it and then long-pressing
                // swaps markColor and inverseColor in onLongClick.
                canvas.drawBitmap(bwButtonBitmap, 2 * pxPerMm, pxPerMm + topOffset, paint);
                canvas.drawText(context.getString(R.string.set_white_black),
                        2 * pxPerMm + (bwButtonBitmap.getWidth() - paint.measureText(context.getString(R.string.set_white_black))) / 2, 2 * pxPerMm + bwButtonBitmap.getHeight() + topOffset, paint);
            }

            // A 2 px red line runs straight down from the protractor centre to the bottom of the
            // view.
            paint.setColor(0xffff0000);
            paint.setStrokeWidth(2);
            canvas.drawLine(centerX, centerY, centerX, viewHeight, paint);
        }
    }

    /**
     * Chooses the bubble image for a vial: 0 is the centre bubble (both axes within one degree), 1
     * is the roll vial and 2 the pitch vial. Any other index returns null.
     */
    private Bitmap getBallBitmap(int i) {
        Bitmap b = null;

        switch (i) {
            case 0:  // center ball
                if (roll < 1 && roll > -1 && pitch < 1 && pitch > -1) {
                    b = ballBitmaps[0];
                } else {
                    b = ballBitmaps[1];
                }
                break;
            case 1:  // side balls
                if (roll < 1 && roll > -1) {
                    b = ballBitmaps[2];
                } else {
                    b = ballBitmaps[3];
                }
                break;
            case 2:
                if (pitch < 1 && pitch > -1) {
                    b = ballBitmaps[2];
                } else {
                    b = ballBitmaps[3];
                }
                break;
            default:
                break;
        }
        return b;
    }

    private void updateSteepFlag() {
        // Keeps rollSteep unchanged while roll is between 40 and 75 degrees. Above 75 it is set;
        // below 40 it is cleared.
        if (roll <= tiltHighLimit && roll >= tiltHighLimit - 35) {
            return;
        }
        if (roll > tiltHighLimit) {
            rollSteep = true;
        } else {
            rollSteep = false;
        }
    }

    /**
     * Draws the bubble level from the paths and centre that onDraw built for mode 4. Bubble
     * positions come from radius * sin(angle). nearVertical and rollSteep choose between the full
     * view, a roll-only view and a pitch-only view. Note that pitch is folded into -90..90 in the
     * field itself.
     */
    private void drawLevel(Canvas canvas) {

        // Bodies are filled first and outlined afterwards, so the 2 px outline stays on top of the
        // fill.
        paint.setColor(bodyColor);
        canvas.drawPath(shapePath, paint);
        if (SmartRuler.twoAxisLevel == true) {
            canvas.drawPath(crossVialPath, paint);
        }

        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(foregroundColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(shapePath, paint);
        if (SmartRuler.twoAxisLevel == true) {
            canvas.drawPath(crossVialPath, paint);
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStrokeWidth(1.5f);
        // Three reference rings sit at about one third, two thirds and the bubble's own size; the
        // fractions of ballSize are added so the rings line up with the bubble edge rather than
        // its centre.
        canvas.drawCircle(centerX, centerY, radius * 2.0f / 3 + ballSize / 6, paint);
        canvas.drawCircle(centerX, centerY, radius / 3 + ballSize / 3, paint);
        canvas.drawCircle(centerX, centerY, ballSize / 1.9f, paint);

        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(ballOffsetX + ballSize, centerY, centerX + radius, centerY, paint);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, paint);

        // remark lines at side bubble
        canvas.drawLine(ballOffsetX, centerY - ballSize / 2 - 6, ballOffsetX + ballSize, centerY - ballSize / 2 - 6, paint);
        canvas.drawLine(ballOffsetX, centerY - ballSize / 2 - 11, ballOffsetX + ballSize, centerY - ballSize / 2 - 11, paint);
        canvas.drawLine(ballOffsetX, centerY + ballSize / 2 + 6, ballOffsetX + ballSize, centerY + ballSize / 2 + 6, paint);
        canvas.drawLine(ballOffsetX, centerY + ballSize / 2 + 11, ballOffsetX + ballSize, centerY + ballSize / 2 + 11, paint);
        if (SmartRuler.twoAxisLevel == true) {
            canvas.drawLine(centerX - ballSize / 2 - 6, ballOffsetY, centerX - ballSize / 2 - 6, ballOffsetY + ballSize, paint);
            canvas.drawLine(centerX - ballSize / 2 - 11, ballOffsetY, centerX - ballSize / 2 - 11, ballOffsetY + ballSize, paint);
            canvas.drawLine(centerX + ballSize / 2 + 6, ballOffsetY, centerX + ballSize / 2 + 6, ballOffsetY + ballSize, paint);
            canvas.drawLine(centerX + ballSize / 2 + 11, ballOffsetY, centerX + ballSize / 2 + 11, ballOffsetY + ballSize, paint);
            canvas.drawLine(centerX, centerY - radius, centerX, ballOffsetY + ballSize, paint);
        }

        paint.setTextSize(4f * pxPerMm * textScale);
        canvas.drawText("X", centerX + radius + 1.5f * pxPerMm, centerY + paint.measureText("X") / 2, paint);
        // The Y label's position depends on whether the cross vial exists and on orientation.
        // Without the cross vial the label sits above the circle.
        if (SmartRuler.twoAxisLevel == true && SmartRuler.isLandscape == false) {
            canvas.drawText("Y", centerX + 1.5f * pxPerMm, centerY + radius + ballOffsetX / 3, paint);
        } else if (SmartRuler.twoAxisLevel == true && SmartRuler.isLandscape == true) {
            canvas.drawText("Y", centerX - paint.measureText("Y") / 2, centerY + radius + ballOffsetX * 2 / 3, paint);
        } else {
            canvas.drawText("Y", centerX - paint.measureText("Y") / 2, centerY - radius - 0.5f * pxPerMm, paint);
        }

        paint.setTextSize(2.8f * pxPerMm * textScale);
        canvas.drawText("(Roll)", centerX + radius + 4.0f * pxPerMm * textScale, centerY + paint.measureText("X") / 2, paint);
        if (SmartRuler.twoAxisLevel == true && SmartRuler.isLandscape == false) {
            canvas.drawText("(Pitch)", centerX + 4.0f * pxPerMm * textScale, centerY + radius - 0.5f * pxPerMm + ballOffsetX / 3, paint);
        } else if (SmartRuler.twoAxisLevel == true && SmartRuler.isLandscape == true) {
            canvas.drawText("(Pitch)", centerX - paint.measureText("Y") / 2 + 2.5f * pxPerMm * textScale, centerY + radius - 0.5f * pxPerMm + ballOffsetX * 2 / 3, paint);
        } else {
            canvas.drawText("(Pitch)", centerX - paint.measureText("Y") / 2 + 2.5f * pxPerMm * textScale, centerY - radius - 1 * pxPerMm, paint);
        }

        if (pitch < -90) {
            // Folds pitch past vertical back into -90..90; for example -120 becomes -60 and 130
            // becomes 50.
            pitch = -180 - pitch;
        } else if (pitch > 90){
            pitch = 180 - pitch;
        }

        float ballX, ballY;
        // Near vertical, only the roll vial matters. Its text is turned -90 degrees along the
        // vial, and the bubble moves by radius * sin(roll); for example radius 200 and roll 30
        // moves it 100 px up.
        if (nearVertical == true) {                     // near vertical
            paint.setTextSize(SmartRuler.fontSize * pxPerMm / 2.0f * textScale);
            float spi = paint.measureText("M");
            canvas.save();
            canvas.rotate(-90, ballOffsetX + ballSize + spi / 2, centerY - spi / 2);
            canvas.drawText("Y = " + formatAngle(roll), ballOffsetX + ballSize + pxPerMm, centerY + pxPerMm, paint);
            canvas.restore();
            ballX = ballOffsetX;
            ballY = (float) (centerY - ballSize / 2 - radius * Math.sin(Math.toRadians(roll)));
        } else if (rollSteep == true) {                 // near steep vertical
            paint.setTextSize(SmartRuler.fontSize * pxPerMm / 2.0f * textScale);
            float spi = paint.measureText("M");
            canvas.drawText("X = " + formatAngle(pitch), viewWidth / 2 + radius / 2, spi + (ballOffsetY + ballSize), paint);
            ballX = (float) (centerX - ballSize / 2 + radius * Math.sin(Math.toRadians(pitch)));      // pitch direction
            ballY = ballOffsetY;
        } else {
            paint.setTextSize(SmartRuler.fontSize * pxPerMm * 3.0f / 5.0f * textScale);
            float spi = paint.measureText("M");
            // Readouts sit left of the right edge by a number of em widths plus the zero button
            // width, with a wider gap for radian text.
            canvas.drawText("X = " + formatAngle(pitch), viewWidth - (SmartRuler.angleUnit == 2 ? 6.5f : 5.2f) * spi - zeroButtonBitmap.getWidth(), centerY - radius + spi, paint);
            canvas.drawText("Y = " + formatAngle(roll), viewWidth - (SmartRuler.angleUnit == 2 ? 6.5f : 5.2f) * spi - zeroButtonBitmap.getWidth(), spi * 2 + (centerY - radius + pxPerMm), paint);
            ballX = (float) (centerX - ballSize / 2 + radius * Math.sin(Math.toRadians(pitch)));      // pitch direction
            ballY = (float) (centerY - ballSize / 2 - radius * Math.sin(Math.toRadians(roll)));       // roll direction
        }

        // The centre bubble appears only in the flat view. The roll vial bubble is hidden only on
        // a steep roll with the two-axis level, and the pitch vial bubble needs the two-axis level
        // and no near-vertical state.
        if (nearVertical == false && rollSteep == false) {
            canvas.drawBitmap(getBallBitmap(0), ballX, ballY, paint);                   // center bubble
        }
        if (SmartRuler.twoAxisLevel == false || rollSteep == false) {
            canvas.drawBitmap(getBallBitmap(1), ballOffsetX, ballY, paint);             // side bubble X
        }
        if (SmartRuler.twoAxisLevel == true && nearVertical == false) {
            canvas.drawBitmap(getBallBitmap(2), ballX, ballOffsetY, paint);             // side bubble Y
        }

        if (SmartRuler.showZeroButton == true) {
            paint.setTextSize(1.6f * pxPerMm);
            paint.setColor(0xff888888);
            canvas.drawBitmap(zeroButtonBitmap, viewWidth - 2 * pxPerMm - zeroButtonBitmap.getWidth(), viewHeight - 1.5f * pxPerMm - zeroButtonBitmap.getHeight(), paint);
            canvas.drawText(context.getString(R.string.set_roll_zero),
                    (paint.measureText(context.getString(R.string.set_roll_zero)) > zeroButtonBitmap.getWidth() + 2 * pxPerMm) ?
                            viewWidth - paint.measureText(context.getString(R.string.set_roll_zero)) :
                            (viewWidth - 2 * pxPerMm - (zeroButtonBitmap.getWidth() + paint.measureText(context.getString(R.string.set_roll_zero))) / 2), viewHeight - 1 * pxPerMm, paint);
        }
    }

    // update units by scale
    private void updateUnits() {

        // Picks the display unit from the map scale and sets the ratios so that screen length
        // times ratio gives the real length. For example, scale 50 gives " cm" with ratio 5, so 10
        // screen mm read 50 cm, and " ft" with ratio 50 / 12. Scale 1000 gives metres and yards;
        // 10000 and above gives km and miles, using 63360 inches per mile.
        if (SmartRuler.scale <= 10) {
            metricUnit = " mm";
            metricRatio = SmartRuler.scale;
            imperialUnit = " inch";
            imperialRatio = SmartRuler.scale;
        } else if (SmartRuler.scale < 100) {
            metricUnit = " cm";
            metricRatio = SmartRuler.scale * 0.1f;
            imperialUnit = " ft";
            imperialRatio = SmartRuler.scale / 12.0f;
        } else if (SmartRuler.scale < 10000) {
            metricUnit = " m";
            metricRatio = SmartRuler.scale * 0.001f;
            imperialUnit = " yd";
            imperialRatio = SmartRuler.scale / 36.0f;
        } else {
            metricUnit = " km";
            metricRatio = SmartRuler.scale * 1e-06f;
            imperialUnit = " mile";
            imperialRatio = SmartRuler.scale / 63360.0f;
        }
    }

    /**
     * Values outside 0..RulerUtils.maxZoom are ignored. The level is passed to Preview only on API
     * 8 and later; on earlier versions only the stored level changes.
     */
    private void setZoomLevel(int zooming) {
        if (zooming <= RulerUtils.maxZoom && zooming >= 0) {
            zoomLevel = zooming;

            if (Build.VERSION.SDK_INT >= 8) {
                Preview.setZoom(zooming);
            }
        }
    }

    // draw threadgauge functions
    private void drawThreadGauge(Canvas canvas) {
        // Draws thread and pipe gauges by SmartRuler.threadType: 2 for tpi, 3 for NPT, 4 for BSPT,
        // and any other value for metric pitches. Each thread is a zigzag of teeth with half-pitch
        // felen and height 1.73 * felen, close to the square root of 3, giving 60 degree teeth.
        // The method leaves the paint in fill style.
        float felen;
        int teeth, x, y;

        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(2.5f * pxPerMm * textScale);

        if (SmartRuler.threadType == 2) {                               // tpi thread gauge

            if (useInchScale == true) {                                 // grid layout
                for (int i = 0; i < tpiValues.length; i++) {
                    x = i / 5;
                    y = i % 5;
                    // Half a thread pitch in pixels. For example, 10 tpi at 160 px/inch gives
                    // felen 8, so each tooth is 16 px wide and about 13.8 px high.
                    felen = pxPerInch / (2.0f * tpiValues[i]);

                    // Columns narrower than an inch get 0.7 inch of thread; wider ones get an
                    // inch, or 1.5 inches in landscape. fx moves the start left by about half that
                    // length to centre it in the column.
                    if (columnWidth3 < pxPerInch) {
                        teeth = Math.round(tpiValues[i] * 0.7f);
                    } else {
                        teeth = (SmartRuler.isLandscape == true) ? (int) (tpiValues[i] * 1.5f) : tpiValues[i];
                    }

                    float fx = (columnWidth3 < pxPerInch) ? (columnWidth3 / 2.0f - pxPerInch / 3.0f) : ((SmartRuler.isLandscape == true) ? (columnWidth3 / 2.0f - pxPerInch * 0.65f) : (columnWidth3 / 2.0f - pxPerInch / 2.0f));
                    float fy = marginTop + (y + 1) * rowHeight5 - ((columnWidth3 < pxPerInch) ? 3.5f * pxPerMm : 4.5f * pxPerMm);

                    String displayStr = " tpi";
                    canvas.drawText(tpiValues[i] + displayStr, marginX + (columnWidth3 - paint.measureText(tpiValues[i] + displayStr)) / 2 + x * columnWidth3, 2.5f * pxPerMm * textScale + fy, paint);

                    threadPath.reset();
                    threadPath.moveTo(marginX + fx + x * columnWidth3, fy);

                    for (int j = 0; j < teeth; j++) {
                        threadPath.lineTo(marginX + fx + (j * 2 + 1) * felen + x * columnWidth3, fy - 1.73f * felen);
                        threadPath.lineTo(marginX + fx + (j * 2 + 2) * felen + x * columnWidth3, fy);
                    }
                    canvas.drawPath(threadPath, paint);
                }
            } else {                                                    // along the edge
                for (int i = 0; i < tpiValues.length; i++) {
                    felen = pxPerInch / (2.0f * tpiValues[i]);
                    // The edge layout draws vertical teeth up from the bottom edge, one thread per
                    // tpiSpacing step. Threads are 1.3 inches long on screens whose stored size
                    // exceeds 83 mm and one inch otherwise.
                    teeth = (int) (((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * tpiValues[i]);
                    threadPath.reset();
                    threadPath.moveTo(tpiSpacing * (i + 1) + 0.8f * felen, viewHeight);
                    for (int j = 0; j < teeth; j++) {
                        threadPath.lineTo(tpiSpacing * (i + 1) - 1.73f * felen + 0.8f * felen, viewHeight - (j * 2 + 1) * felen);
                        threadPath.lineTo(tpiSpacing * (i + 1) + 0.8f * felen, viewHeight - (j * 2 + 2) * felen);
                    }
                    canvas.drawPath(threadPath, paint);
                }
                canvas.save();
                // The labels are turned -90 degrees about a point just above the thread tops.
                // Moving by tpiSpacing * i along the turned text line places each label above its
                // own thread.
                canvas.rotate(-90, tpiSpacing, viewHeight - ((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * pxPerInch - pxPerMm);
                for (int i = 0; i < tpiValues.length; i++) {
                    String displayStr = " tpi";
                    canvas.drawText(tpiValues[i] + displayStr, tpiSpacing, viewHeight - ((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * pxPerInch + tpiSpacing * i, paint);
                }
                canvas.restore();
            }
        } else if (SmartRuler.threadType == 3) {                        // NPT tap drill
            paint.setTextSize(6f * pxPerMm * textScale);
            paint.setColor(0xffbb0000);
            canvas.drawText("NPT", (viewWidth - paint.measureText("NPT")) / 2, 12.0f * pxPerMm * textScale + paint.measureText("M"), paint);
            paint.setTextSize(2.5f * pxPerMm * textScale);
            paint.setColor(foregroundColor);

            for (int i = 0; i < nptLabels.length; i++) {
                x = i / 3;
                y = i % 3;
                felen = pxPerInch / (2.0f * nptTpi[i]);                 // length per teeth
                // The thread length in inches equals the ratio, stretched by 1.4 in the first
                // column and scaled by textScale. For example, 1/2 NPT with ratio 0.84 and 14 tpi
                // in the second column gives (int)(11.76) = 11 teeth at textScale 1.
                teeth = (int) (((x == 0) ? 1.4f : 1.0f) * (nptRatios[i] * nptTpi[i]) * textScale);
                float fx = columnWidth2 / 2.0f - ((x == 0) ? 1.4f : 1.0f) * (nptRatios[i] * pxPerInch) / 2.0f * textScale;
                float fy = marginTop + (y + 1) * rowHeight3 - 7.5f * pxPerMm;
                threadPath.reset();
                threadPath.moveTo(marginX + fx + x * columnWidth2, fy);

                for (int j = 0; j < teeth; j++) {
                    threadPath.lineTo(marginX + fx + (j * 2 + 1) * felen + x * columnWidth2, fy - 1.73f * felen);
                    threadPath.lineTo(marginX + fx + (j * 2 + 2) * felen + x * columnWidth2, fy);
                }
                canvas.drawPath(threadPath, paint);
                canvas.drawText(nptTpi[i] + " tpi", marginX + fx + teeth * felen * 2.0f + x * columnWidth2 + pxPerMm, fy, paint);

                drillPath.reset();
                // The drill outline is ratio * pxPerInch wide and 0.2 of that tall, with one
                // bottom corner cut up to 0.08. It is centred in the column just below the thread.
                drillPath.moveTo(marginX + (columnWidth2 + pxPerInch * nptRatios[i]) / 2 + x * columnWidth2, fy + felen);
                drillPath.lineTo(marginX + (columnWidth2 + pxPerInch * nptRatios[i]) / 2 + x * columnWidth2, fy + felen + pxPerInch * nptRatios[i] * 0.2f);
                drillPath.lineTo(marginX + (columnWidth2 - pxPerInch * nptRatios[i]) / 2 + x * columnWidth2, fy + felen + pxPerInch * nptRatios[i] * 0.2f);
                drillPath.lineTo(marginX + (columnWidth2 - pxPerInch * nptRatios[i]) / 2 + x * columnWidth2, fy + felen + pxPerInch * nptRatios[i] * 0.08f);
                drillPath.lineTo(marginX + (columnWidth2 + pxPerInch * nptRatios[i]) / 2 + x * columnWidth2, fy + felen);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bodyColor);                              // body color
                canvas.drawPath(drillPath, paint);
                paint.setColor(foregroundColor);                        // border color
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(drillPath, paint);

                paint.setTextSize(3.0f * pxPerMm * textScale);
                canvas.drawText(nptLabels[i], marginX + (columnWidth2 - paint.measureText(nptLabels[i])) / 2 + x * columnWidth2, fy + felen + pxPerInch * nptRatios[i] * 0.23f + paint.measureText("M") * textScale, paint);
                paint.setTextSize(2.5f * pxPerMm * textScale);

                // draw the auxiliary guide line
                dashPaint.setStrokeWidth(2);
                dashPaint.setColor(foregroundColor);
                dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 2, 2, 2}, 0));
                canvas.drawLine(x * columnWidth2 + (marginX + columnWidth2 / 2), fy + felen, x * columnWidth2 + (marginX + columnWidth2 / 2), pxPerInch * nptRatios[i] * 0.23f + (fy + felen), dashPaint);
                dashPaint.setStrokeWidth(1);
            }
        } else if (SmartRuler.threadType == 4) {                        // BSPT tap drill
            paint.setTextSize(6f * pxPerMm * textScale);
            paint.setColor(0xffbb0000);
            canvas.drawText("BSPT", (viewWidth - paint.measureText("BSPT")) / 2, 12.0f * pxPerMm * textScale + paint.measureText("M"), paint);
            paint.setTextSize(2.5f * pxPerMm * textScale);
            paint.setColor(foregroundColor);

            for (int i = 0; i < bsptLabels.length; i++) {
                x = i / 3;
                y = i % 3;
                felen = pxPerInch / (2.0f * bsptTpi[i]);                // length per teeth
                // BSPT tooth counts convert the diameter to inches; for example 1/2 with 20.955 mm
                // at 14 tpi gives 11.55, truncated to 11 in the second column.
                teeth = (int) (((x == 0) ? 1.4f : 1.0f) * (bsptTpi[i] * bsptDiameters[i] / 25.4f) * textScale);
                float fx = columnWidth2 / 2.0f - ((x == 0) ? 1.4f : 1.0f) * (bsptDiameters[i] * pxPerMm) / 2.0f * textScale;
                // Rows in columns narrower than an inch start 1 mm higher than in wider ones.
                float fy = (y + 1) * rowHeight3 + marginTop - ((columnWidth2 < pxPerInch) ? 6.5f * pxPerMm : 7.5f * pxPerMm);
                threadPath.reset();
                threadPath.moveTo(marginX + fx + x * columnWidth2, fy);

                for (int j = 0; j < teeth; j++) {
                    threadPath.lineTo(marginX + fx + (j * 2 + 1) * felen + x * columnWidth2, fy - 1.73f * felen);
                    threadPath.lineTo(marginX + fx + (j * 2 + 2) * felen + x * columnWidth2, fy);
                }
                canvas.drawPath(threadPath, paint);
                canvas.drawText(bsptTpi[i] + " tpi", marginX + fx + teeth * felen * 2.0f + x * columnWidth2 + pxPerMm, fy, paint);

                drillPath = new Path();
                drillPath.moveTo(marginX + (columnWidth2 + pxPerMm * bsptDiameters[i]) / 2 + x * columnWidth2, fy + felen);
                drillPath.lineTo(marginX + (columnWidth2 + pxPerMm * bsptDiameters[i]) / 2 + x * columnWidth2, fy + felen + pxPerMm * bsptDiameters[i] * 0.2f);
                drillPath.lineTo(marginX + (columnWidth2 - pxPerMm * bsptDiameters[i]) / 2 + x * columnWidth2, fy + felen + pxPerMm * bsptDiameters[i] * 0.2f);
                drillPath.lineTo(marginX + (columnWidth2 - pxPerMm * bsptDiameters[i]) / 2 + x * columnWidth2, fy + felen + pxPerMm * bsptDiameters[i] * 0.08f);
                drillPath.lineTo(marginX + (columnWidth2 + pxPerMm * bsptDiameters[i]) / 2 + x * columnWidth2, fy + felen);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(bodyColor);
                canvas.drawPath(drillPath, paint);
                paint.setColor(foregroundColor);                        // line color
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(drillPath, paint);

                paint.setTextSize(3.0f * pxPerMm * textScale);
                canvas.drawText(bsptLabels[i], marginX + (columnWidth2 - paint.measureText(bsptLabels[i])) / 2 + x * columnWidth2, fy + felen + pxPerMm * bsptDiameters[i] * 0.23f + paint.measureText("M") * textScale, paint);
                paint.setTextSize(2.5f * pxPerMm * textScale);

                // draw the auxiliary guide line
                dashPaint.setStrokeWidth(2);
                dashPaint.setColor(foregroundColor);
                dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 2, 2, 2}, 0));
                canvas.drawLine(x * columnWidth2 + (marginX + columnWidth2 / 2), fy + felen, x * columnWidth2 + (marginX + columnWidth2 / 2), pxPerMm * bsptDiameters[i] * 0.23f + (fy + felen), dashPaint);
                dashPaint.setStrokeWidth(1);
            }
        } else {                                                        // metric pitch gauge
            // In the metric edge layout, thread i stands at mmSpacing * (i + 2) and is about one
            // inch tall (25.4 / pitch teeth), or 1.3 inches on screens over 83 mm. For example,
            // pitch 1.5 gives 16 teeth.
            if (useInchScale == false) {
                for (int i = 0; i < mmScales.length; i++) {
                    felen = pxPerMm * mmScales[i] / 2;
                    teeth = (int) (((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * (25.4f / mmScales[i]));
                    threadPath.reset();
                    threadPath.moveTo(mmSpacing * (i + 2), viewHeight);
                    for (int j = 0; j < teeth; j++) {
                        threadPath.lineTo(mmSpacing * (i + 2) - 1.73f * felen, viewHeight - (j * 2 + 1) * felen);
                        threadPath.lineTo(mmSpacing * (i + 2), viewHeight - (j * 2 + 2) * felen);
                    }
                    canvas.drawPath(threadPath, paint);
                }
                canvas.save();
                canvas.rotate(-90, mmSpacing * 2, viewHeight - ((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * pxPerInch - pxPerMm);
                for (int i = 0; i < mmScales.length; i++) {
                    canvas.drawText(RulerUtils.shortFormat.format(mmScales[i]) + " mm", mmSpacing * 2, viewHeight - ((SmartRuler.screenSizeMm > 83) ? 1.3f : 1.0f) * pxPerInch + mmSpacing * i, paint);
                }
                canvas.restore();
            } else {
                for (int i = 0; i < mmScales.length; i++) {
                    x = i / 4;
                    y = i % 4;
                    felen = pxPerMm * mmScales[i] / 2;
                    // The metric grid is two columns by four rows. Threads are one inch long, or
                    // 1.4 inches in landscape; for example pitch 1.5 gives round(16.93) = 17 teeth
                    // in portrait.
                    teeth = (SmartRuler.isLandscape == true) ? Math.round(25.4f / mmScales[i] * 1.4f) : Math.round(25.4f / mmScales[i]);

                    float fx = (columnWidth2 < pxPerInch) ? (columnWidth2 / 2 - pxPerInch / 3) : ((SmartRuler.isLandscape == true) ? (columnWidth2 / 2 - pxPerInch * 0.65f) : (columnWidth2 / 2 - pxPerInch / 2));
                    float fy = marginTop + rowHeight4 * (y + 1) - ((columnWidth2 < pxPerInch) ? 3.5f * pxPerMm : 4.5f * pxPerMm);
                    canvas.drawText(RulerUtils.shortFormat.format(mmScales[i]) + " mm",
                            marginX + (columnWidth2 - paint.measureText(mmScales[i] + " mm")) / 2 + x * columnWidth2, 2.5f * pxPerMm * textScale + fy, paint);
                    threadPath.reset();
                    threadPath.moveTo(marginX + fx + x * columnWidth2, fy);

                    for (int j = 0; j < teeth; j++) {
                        threadPath.lineTo(marginX + fx + (j * 2 + 1) * felen + x * columnWidth2, fy - 1.73f * felen);
                        threadPath.lineTo(marginX + fx + (j * 2 + 2) * felen + x * columnWidth2, fy);
                    }
                    canvas.drawPath(threadPath, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    // red cursor lines, range marks and plumb line
    private void drawCrosshair(Canvas canvas) {
        // Draws the red cursor lines. Modes 1 and 3 (with cross lines) get rays from the
        // protractor centre; ruler modes get vertical and horizontal cursor lines plus the range
        // shading and arrows. Modes 2 and 3 also get the plumb line turned by -roll. Paint colour
        // and style are left changed for the caller.
        float endX = 0, endY = 0;
        paint.setColor(0xffff0000);

        if (mode != 0 && mode != 5) {
            if (mode == 1 || (mode == 3 && showCrossAngle)) {          // lines from the center to the screen border
                // limit is the slope from the centre to a bottom corner. Flatter touch lines hit a
                // side edge, and steeper ones hit the bottom. For example, with width 720, height
                // 1280, centre (360, 0) and a touch at (160, 200), the slope is 1, below limit
                // 3.56, so the ray ends at the left edge at y = 360.
                float limit = 2.0f * (viewHeight - centerY) / viewWidth;
                float slope = (touchY - centerY) / (centerX - touchX);
                if (slope >= 0 && slope <= limit) {
                    endX = 0;
                    endY = 1.0f * (viewWidth * touchY - 2.0f * touchX * centerY) / (viewWidth - 2.0f * touchX);
                } else if (slope < 0 && slope >= -limit) {
                    endX = viewWidth;
                    endY = 1.0f * (viewWidth * touchY + 2.0f * centerY * (touchX - viewWidth)) / (2.0f * touchX - viewWidth);
                } else if (slope > limit) {
                    endX = 1.0f * (viewWidth * touchY - viewWidth * viewHeight + 2.0f * touchX * (viewHeight - centerY)) / (2.0f * (touchY - centerY));
                    endY = viewHeight;
                } else if (slope < -limit) {
                    endX = 1.0f * (viewWidth * touchY - viewWidth * viewHeight + 2.0f * touchX * (viewHeight - centerY)) / (2.0f * (touchY - centerY));
                    endY = viewHeight;
                }
                canvas.drawLine(centerX, centerY, endX, endY, paint);
                if (SmartRuler.actionBarShown) {
                    // With the action bar shown, the centre sits below the top. The line is
                    // continued through the centre to the point reflected across it, which works
                    // out to (viewWidth - endX, 2 * centerY - endY).
                    canvas.drawLine(centerX, centerY, viewWidth - endX, (centerY - endY) * (viewWidth - 2.0f * endX) / (centerX - endX) + endY, paint);
                }
                if (secondTouchX > 0 && secondTouchY > 0) {
                    float slope2 = (secondTouchY - centerY) / (centerX - secondTouchX);
                    if (slope2 >= 0 && slope2 <= limit) {
                        endX = 0;
                        endY = 1.0f * (viewWidth * secondTouchY - 2.0f * secondTouchX * centerY) / (viewWidth - 2.0f * secondTouchX);
                    } else if (slope2 < 0 && slope2 >= -limit) {
                        endX = viewWidth;
                        endY = 1.0f * (viewWidth * secondTouchY + 2.0f * centerY * (secondTouchX - viewWidth)) / (2.0f * secondTouchX - viewWidth);
                    } else if (slope2 > limit) {
                        endX = 1.0f * (viewWidth * secondTouchY - viewWidth * viewHeight + 2.0f * secondTouchX * (viewHeight - centerY)) / (2.0f * (secondTouchY - centerY));
                        endY = viewHeight;
                    } else if (slope2 < -limit) {
                        endX = 1.0f * (viewWidth * secondTouchY - viewWidth * viewHeight + 2.0f * secondTouchX * (viewHeight - centerY)) / (2.0f * (secondTouchY - centerY));
                        endY = viewHeight;
                    }
                    canvas.drawLine(centerX, centerY, endX, endY, paint);
                }
            }
        } else {                                // ruler mode: draw cross-cursor
            canvas.drawLine(touchX, 0, touchX, viewHeight, paint);
            // A second cursor of exactly 0 means none. Only then is the single horizontal line
            // drawn, and only in 2D mode.
            if (secondTouchX == 0) {            // before 2nd touching
                if (mode == 0 && SmartRuler.twoDimensional == true) {
                    canvas.drawLine(0, touchY, viewWidth, touchY, paint);
                }
            } else {                            // after 2nd touching
                canvas.drawLine(secondTouchX, 0, secondTouchX, viewHeight, paint);
                if (mode == 0 && SmartRuler.twoDimensional == true) {
                    canvas.drawLine(0, touchY, viewWidth, touchY, paint);
                    canvas.drawLine(0, secondTouchY, viewWidth, secondTouchY, paint);
                }
                // The selection is filled with translucent red. In 2D mode this is a rectangle
                // from the view origin to the second cursor, plus a double arrow at the left edge
                // between the two y values; a double arrow along the top spans the two x values.
                paint.setColor(0x60ff0000);
                paint.setStyle(Paint.Style.FILL);
                if (mode == 0) {
                    if (SmartRuler.twoDimensional == true) {
                        canvas.drawRect(0, 0, secondTouchX, secondTouchY, paint);
                        shapePath.reset();
                        shapePath.moveTo(2.5f * pxPerMm, secondTouchY);
                        shapePath.lineTo(1.0f * pxPerMm, secondTouchY + 1.5f * pxPerMm);
                        shapePath.lineTo(1.8f * pxPerMm, secondTouchY + 1.5f * pxPerMm);
                        shapePath.lineTo(1.8f * pxPerMm, touchY - 1.5f * pxPerMm);
                        shapePath.lineTo(1.0f * pxPerMm, touchY - 1.5f * pxPerMm);
                        shapePath.lineTo(2.5f * pxPerMm, touchY);
                        shapePath.lineTo(4.0f * pxPerMm, touchY - 1.5f * pxPerMm);
                        shapePath.lineTo(3.2f * pxPerMm, touchY - 1.5f * pxPerMm);
                        shapePath.lineTo(3.2f * pxPerMm, secondTouchY + 1.5f * pxPerMm);
                        shapePath.lineTo(4.0f * pxPerMm, secondTouchY + 1.5f * pxPerMm);
                        shapePath.lineTo(2.5f * pxPerMm, secondTouchY);
                        canvas.drawPath(shapePath, paint);
                    }
                    shapePath.reset();
                    shapePath.moveTo(secondTouchX, 2.5f * pxPerMm);
                    shapePath.lineTo(secondTouchX + 1.5f * pxPerMm, 1.0f * pxPerMm);
                    shapePath.lineTo(secondTouchX + 1.5f * pxPerMm, 1.8f * pxPerMm);
                    shapePath.lineTo(touchX - 1.5f * pxPerMm, 1.8f * pxPerMm);
                    shapePath.lineTo(touchX - 1.5f * pxPerMm, 1.0f * pxPerMm);
                    shapePath.lineTo(touchX, 2.5f * pxPerMm);
                    shapePath.lineTo(touchX - 1.5f * pxPerMm, 4.0f * pxPerMm);
                    shapePath.lineTo(touchX - 1.5f * pxPerMm, 3.2f * pxPerMm);
                    shapePath.lineTo(secondTouchX + 1.5f * pxPerMm, 3.2f * pxPerMm);
                    shapePath.lineTo(secondTouchX + 1.5f * pxPerMm, 4.0f * pxPerMm);
                    shapePath.lineTo(secondTouchX, 2.5f * pxPerMm);
                }
                canvas.drawPath(shapePath, paint);
            }
        }

        if (mode == 2 || mode == 3) {
            canvas.save();
            // Turning by -roll about the centre keeps the plumb line and bob pointing straight
            // down in the world while the device tilts.
            canvas.rotate(-roll, centerX, centerY);

            paint.setStrokeWidth(2);
            paint.setColor(0xff444444);
            try {
                canvas.drawLine(centerX, centerY, centerX, centerY + (centerX - plumbBitmap.getHeight() + 1.5f * pxPerMm), paint);
                paint.setStrokeWidth(1);
                paint.setColor(0xffcccccc);
                canvas.drawLine(centerX, centerY, centerX, centerY + (centerX - plumbBitmap.getHeight() + 1.5f * pxPerMm), paint);
                canvas.drawBitmap(plumbBitmap, (viewWidth - plumbBitmap.getWidth()) / 2, viewWidth / 2 - plumbBitmap.getHeight() + pxPerMm + centerY, paint);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            canvas.restore();
        }
    }

    private void drawCalipers(Canvas canvas) {
        // The caliper band height is a fixed integer fraction of the jaw bitmap's width; for
        // example a 129 px wide bitmap gives a 91 px band.
        int i = caliperLeftBitmap.getWidth() * 91 / 129;
        paint.setColor(0x55000000);
        // The dark band runs from the second cursor to the right edge. The shading rows under it
        // each take one colour from shadeColors.
        canvas.drawRect(secondTouchX, topOffset, viewWidth, topOffset + i, paint);
        for (int j = 0; j < shadeColors.length; j++) {        // draw color shading at boundary
            paint.setColor(shadeColors[j]);
            canvas.drawLine(secondTouchX, i + j + 1 + topOffset, viewWidth, i + j + 1 + topOffset, paint);
        }
        paint.setColor(foregroundColor);
        // The left jaw is shifted left by a fixed fraction of its width, so its measuring edge
        // lines up with secondTouchX. The right jaw starts at touchX.
        canvas.drawBitmap(caliperLeftBitmap, secondTouchX - caliperLeftBitmap.getWidth() * 123 / 129, topOffset, null);
        canvas.drawBitmap(caliperRightBitmap, touchX, topOffset, null);
    }

    // recompute the layout on the next draw
    protected void invalidateLayout() {
        // Marks the layout for recomputation and asks for a redraw. postInvalidate lets this be
        // called from outside the UI thread.
        layoutPending = true;
        postInvalidate();
    }

    // set pitch, roll angles
    protected void setTilt(float pitch, float roll) {
        // Sensor updates are dropped while the user holds a reading by touching the screen.
        if (holding == true) {                              // X, Y was fixed when touched
            return;
        }

        // In landscape the device axes are swapped: pitch takes the roll value and roll takes the
        // negated pitch.
        if (SmartRuler.isLandscape == true) {
            this.pitch = roll;
            this.roll = -pitch;
        } else {
            this.pitch = pitch;
            this.roll = roll;
        }
    }

    // set pitch, roll angles from the orientation sensor
    protected void setOrientation(float azimuth, float pitch, float roll) {
        if (holding == true) {                              // X, Y was fixed when touched
            return;
        }

        // This path feeds the protractor-style readings. Landscape shifts roll by 90 degrees. When
        // pitch is under 10 degrees the roll is forced to 0.
        this.pitch = pitch;
        this.roll = roll;

        if (SmartRuler.isLandscape == true) {
            this.roll -= 90;
        }
        if (this.pitch < 10) {
            this.roll = 0;
        }

        // A roll past plus or minus 90 degrees is folded back by 180 and upsideDown is set, so the
        // readout can be turned. For example, portrait roll 120 becomes -60 with upsideDown true.
        if (SmartRuler.isLandscape == false && this.roll > 90) {
            this.roll -= 180;
            upsideDown = true;
        } else if (SmartRuler.isLandscape == true && (this.roll < -90 || this.roll > 90)) {
            if (this.roll < -90) {
                this.roll += 180;
            } else {
                this.roll -= 180;
            }
            upsideDown = true;
        } else {
            upsideDown = false;
        }
    }

    // set application mode from custom view
    protected void setMode(int mode) {
        // This does not set layoutPending, so mode-specific layout values are recomputed only
        // after invalidateLayout has been called.
        this.mode = mode;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Layout is computed from the canvas size only when layoutPending is set, then the flag is
        // cleared. Each branch fills the fields its mode's drawing method reads.
        if (layoutPending) {
            viewWidth = canvas.getWidth();
            viewHeight = canvas.getHeight();
            // A positive stored screenSizeMm is taken as the physical length of the longer side
            // and overrides the densityDpi estimate. Example: 1280 px over 110 mm gives about 11.6
            // px/mm. Otherwise the stored size is derived from the longer side and the dpi estimate.
            if (SmartRuler.screenSizeMm > 1) {
                pxPerMm = Math.max(viewWidth, viewHeight) / SmartRuler.screenSizeMm;
            } else {
                SmartRuler.screenSizeMm = Math.max(viewWidth, viewHeight) / pxPerMm;
            }
            pxPerInch = pxPerMm * 25.4f;

            // The action bar height is taken for the current size and orientation, and topOffset
            // moves content below the bar only while it is shown.
            actionBarHeight = RulerUtils.getActionBarHeight(true, viewWidth, viewHeight, SmartRuler.isLandscape);
            topOffset = (SmartRuler.actionBarShown) ? actionBarHeight : 0;

            // larger text scale for tablets
            if (SmartRuler.screenSizeMm > 170 ||
                (SmartRuler.isLandscape == true && (SmartRuler.screenSizeMm > 150 ||
                        (SmartRuler.screenSizeMm <= 0 && viewWidth >= 1280 && densityDpi <= 160)))) {
                textScale = sizeFactor;
            } else if (SmartRuler.screenSizeMm > 150 && viewWidth == 1024 && viewHeight == 600 && mode != 5) {
                textScale = sizeFactor;
            } else if (Build.MODEL.equals("Nexus 7")) {
                textScale = 1.3f;
            }

            if (mode == 0) {
                // Tick counts truncate. For example, 720 px at 10 px/mm gives 72 mm ticks, and in
                // inches 720 * 16 / 254 = 45.35 gives 45 sixteenths.
                ticksPerWidth = (SmartRuler.lengthUnit != 0) ? (int) (viewWidth * 16.0f / pxPerInch) : (int) (viewWidth / pxPerMm);
                ticksPerHeight = (SmartRuler.lengthUnit != 0) ? (int) (viewHeight * 16.0f / pxPerInch) : (int) (viewHeight / pxPerMm);
                tickSpacing = (SmartRuler.lengthUnit != 0) ? pxPerInch / 16 : pxPerMm;
                updateUnits();
            } else if (mode == 4) {
                // viewWidth / 25 is integer division; for example 720 gives 28 px. It sets the
                // left offset of the side vial and many level spacings.
                ballOffsetX = viewWidth / 25;
                if (SmartRuler.twoAxisLevel == true) {
                    ballOffsetY = ballOffsetX / 2.0f;
                    centerX = viewWidth / 2;
                    centerY = viewHeight / 2 + ballBitmaps[0].getHeight() - ballOffsetX;
                    // With two axes, the cross vial at the top takes part of the height, so the
                    // circle is lowered and shrunk. crossVialPath is built from two half-circle
                    // caps joined by straight sides.
                    radius = (viewHeight - ballBitmaps[0].getHeight() * textScale - ballOffsetX * 3.0f / 2.0f * textScale) / 2;
                    arcRect.set(centerX - radius, ballOffsetY - 1, centerX - radius + ballSize + 1, ballOffsetY + ballBitmaps[0].getHeight() + 1);
                    crossVialPath.addArc(arcRect, 90, 180);
                    crossVialPath.lineTo(centerX + radius - ballSize / 2, ballOffsetY - 1);
                    arcRect.set(centerX + radius - ballSize, ballOffsetY - 1, centerX + radius, ballOffsetY + ballBitmaps[0].getHeight() + 1);
                    crossVialPath.addArc(arcRect, 270, 180);
                    crossVialPath.lineTo(centerX - radius + ballSize / 2, ballOffsetY + ballBitmaps[0].getHeight() + 1);
                } else {
                    ballOffsetY = ballOffsetX * 4.0f / 3.0f;
                    centerX = viewWidth / 2;
                    centerY = viewHeight / 2 + ballOffsetX / 3.0f + topOffset / 2;
                    radius = viewHeight / 2 - ballOffsetX - topOffset / 3;
                }

                if (viewWidth == 320) {                         // for small phone screen size
                    radius *= 0.9f;
                }

                // The side vial is a vertical capsule at ballOffsetX: an upper half-circle cap, a
                // straight side, a lower cap and the other side, each cap as tall as the bubble
                // image.
                shapePath.reset();
                arcRect.set(ballOffsetX - 1, centerY - radius, ballOffsetX + ballSize + 1, centerY - radius + ballBitmaps[0].getHeight());
                shapePath.addArc(arcRect, 180, 180);
                shapePath.lineTo(ballOffsetX + ballSize + 1, centerY + radius - ballBitmaps[0].getHeight() / 2);
                arcRect.set(ballOffsetX - 1, centerY + radius - ballBitmaps[0].getHeight(), ballOffsetX + ballSize + 1, centerY + radius);
                shapePath.addArc(arcRect, 0, 180);
                shapePath.lineTo(ballOffsetX - 1, centerY - radius + ballBitmaps[0].getHeight() / 2);
            } else if (mode == 5) {
                ticksPerWidth = (SmartRuler.lengthUnit != 0) ? (int) (viewWidth * 16.0f / pxPerInch) : (int) (viewWidth / pxPerMm);
                ticksPerHeight = (SmartRuler.lengthUnit != 0) ? (int) (viewHeight * 16.0f / pxPerInch) : (int) (viewHeight / pxPerMm);
                tickSpacing = (SmartRuler.lengthUnit != 0) ? pxPerInch / 16 : pxPerMm;

                // Thread gauge layout: margins scaled by textScale, two- and three-column widths
                // for the grids, tpiSpacing for 15 edge threads, and mmSpacing for 8 edge threads
                // starting at the second step. Units are fixed to mm and inch at ratio 1.
                marginX = 6 * pxPerMm * textScale;
                marginTop = 12 * pxPerMm * textScale;
                columnWidth2 = (viewWidth - marginX * 2.5f) / 2;
                columnWidth3 = (viewWidth - marginX * 1.8f) / 3;
                tpiSpacing = viewWidth / 16;
                mmSpacing = viewWidth / 11;
                rowHeight3 = (viewHeight - marginTop * 1.4f * textScale) / 3;
                rowHeight4 = (viewHeight - marginTop * 1.4f * textScale) / 4;
                rowHeight5 = (viewHeight - marginTop * 1.4f * textScale) / 5;

                metricUnit = " mm";
                imperialUnit = " inch";
                metricRatio = 1;
                imperialRatio = 1;
            } else {
                // The angle screens centre the protractor at the top middle, just below the action
                // bar when it is shown.
                centerX = (float) viewWidth / 2;
                centerY = (SmartRuler.actionBarShown) ? actionBarHeight : 0;
            }

            // A black background switches the foreground to white and the body to dark grey. The
            // colours are chosen only while layoutPending is set.
            if (SmartRuler.backgroundColor == 0xff000000) {
                foregroundColor = 0xffffffff;
                bodyColor = 0xff444444;
            }

            paint.setStyle(Paint.Style.FILL);

            layoutPending = false;
        }

        // The flags are updated every frame from the latest angles. The steep flag is only tracked
        // when the two-axis level is on and the view is not near vertical.
        updateVerticalFlag();                               // check limit of near vertical surface
        if (nearVertical == false && SmartRuler.twoAxisLevel == true) {
            updateSteepFlag();
        }

        // Mode 3 skips the background fill and draws in inverseColor; every other mode clears to
        // the background colour first.
        if (mode != 3) {
            canvas.drawColor(SmartRuler.backgroundColor);
            paint.setColor(foregroundColor);
        } else {
            paint.setColor(inverseColor);
        }

        // Mode 5 draws the gauges first and then the ruler over them. Modes 1 to 3, and any other
        // value, fall to the protractor.
        switch (mode) {
            case 0:
                drawRuler(canvas);
                break;
            case 4:
                drawLevel(canvas);
                break;
            case 5:
                drawThreadGauge(canvas);
                drawRuler(canvas);
                break;
            default:
                drawProtractor(canvas);
                break;
        }

        if (mode != 4) {
            drawCrosshair(canvas);
        }

        // The holding text is shown during even half-second periods of the clock, so it blinks
        // only while frames keep being drawn.
        if (holding == true && ((System.currentTimeMillis() / 500) % 2 == 0)) {
            paint.setTextSize(4.5f * pxPerMm * textScale);
            paint.setColor(0xffff0000);                             // RED
            canvas.drawText(context.getString(R.string.holding), (viewWidth - paint.measureText(context.getString(R.string.holding))) / 2, viewHeight / 2.1f, paint);
        }

        if (SmartRuler.actionBarShown == false) {
            // While the action bar is hidden, a menu icon is drawn in its corner; onTouch shows
            // the bar again when that corner is touched.
            canvas.drawBitmap(menuActionBitmap, viewWidth - menuActionBitmap.getWidth() - (actionBarHeight - menuActionBitmap.getWidth()) / 2, (actionBarHeight - menuActionBitmap.getWidth()) / 2, null);
        }

        // draw zoom up/down icon
        if (mode == 3 && zoomPanelShown == true) {
            // Zoom buttons sit side by side at one twelfth of the height. Each is drawn in its
            // disabled form at the matching end of the zoom range.
            if (zoomLevel == 0) {
                canvas.drawBitmap(zoomOutDisabledBitmap, viewWidth / 2 - zoomOutBitmap.getWidth() + 1, viewHeight / 12 - zoomOutDisabledBitmap.getHeight() / 2 + topOffset, null);
            } else {
                canvas.drawBitmap(zoomOutBitmap, viewWidth / 2 - zoomOutBitmap.getWidth() + 1, viewHeight / 12 - zoomOutBitmap.getHeight() / 2 + topOffset, null);
            }
            if (zoomLevel == RulerUtils.maxZoom) {
                canvas.drawBitmap(zoomInDisabledBitmap, viewWidth / 2, viewHeight / 12 - zoomInDisabledBitmap.getHeight() / 2 + topOffset, null);
            } else {
                canvas.drawBitmap(zoomInBitmap, viewWidth / 2, viewHeight / 12 - zoomInBitmap.getHeight() / 2 + topOffset, null);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down moves the line, so one press moves it 1 px.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // D-pad keys move the main cursor by one pixel, staying within 1..size-1 on each axis. For
        // example, touchX at viewWidth - 1 no longer moves right.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (touchX < viewWidth - 1) {
                    touchX += 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (touchX > 1) {
                    touchX -= 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (touchY > 1) {
                    touchY -= 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (touchY < viewHeight - 1) {
                    touchY += 1;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onKeyDown still receives
        // the key, including the volume keys handled there.
        postInvalidate();
        return false;
    }

    // zoom in/out by volume keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode 3, volume up shows the zoom buttons when first zooming from level 0, then zooms
        // in. Volume down zooms out, or at level 0 toggles the buttons. Both are consumed.
        if (mode == 3) {
            switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (zoomLevel == 0 && zoomPanelShown == false) {
                    zoomPanelShown = true;
                }
                setZoomLevel(zoomLevel + 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (zoomLevel > 0) {
                    setZoomLevel(zoomLevel - 1);
                } else {
                    zoomPanelShown = !zoomPanelShown;
                }
                return true;
            }
        } else if (mode == 2 || mode == 4) {
            // In modes 2 and 4 the volume keys are consumed with no other action.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        SharedPreferences.Editor editor;

        // Roll calibration is accepted only with pitch over 60 degrees. The current roll is added
        // to the stored offset; for example an offset of 1.5 and a roll of 0.8 give 2.3. It is
        // saved as a string under "rollzero_ruler" and shown in a toast.
        if (mode == 2 || (mode == 3 && zeroButtonPressed == true)) {
            if (pitch > 60) {
                SmartRuler.rollZeroRuler = roll + SmartRuler.rollZeroRuler;
                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("rollzero_ruler", "" + SmartRuler.rollZeroRuler);
                editor.commit();
                RulerUtils.showToast(context, context.getString(R.string.ok_roll_zero) + " (" + RulerUtils.shortFormat.format(SmartRuler.rollZeroRuler) + "˚)", Toast.LENGTH_SHORT);
            } else {
                RulerUtils.showToast(context, context.getString(R.string.noerect_msg) + " (" + "Pitch=" + RulerUtils.shortFormat.format(pitch) + "˚)", Toast.LENGTH_SHORT);
            }
        } else if (mode == 3 && zeroButtonPressed == false) {    // reverse screen color pair
            // The mark and outline colours swap between white-on-black and black-on-white.
            if (markColor == 0xffffffff) {
                markColor = 0xff000000;
                inverseColor = 0xffffffff;
            } else {
                markColor = 0xffffffff;
                inverseColor = 0xff000000;
            }
        } else if (mode == 4) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            // Level calibration follows the current layout. Near vertical it stores only the Y
            // offset, and on a steep roll only the X offset. Landscape uses the swapped axes that
            // setTilt applied, with roll negated for pitchZero.
            if (nearVertical == true) {
                if (SmartRuler.isLandscape == true) {
                    SmartRuler.pitchZero = -roll + SmartRuler.pitchZero;
                    editor.putString("pitch0", "" + SmartRuler.pitchZero);
                } else {
                    SmartRuler.rollZero = roll + SmartRuler.rollZero;
                    editor.putString("roll0", "" + SmartRuler.rollZero);
                }
                editor.commit();
                RulerUtils.showToast(context, context.getString(R.string.ok_roll_zero) + " (Y=" + RulerUtils.shortFormat.format(SmartRuler.isLandscape ? SmartRuler.pitchZero : SmartRuler.rollZero) + "˚)", Toast.LENGTH_SHORT);
            } else if (rollSteep == true) {
                if (SmartRuler.isLandscape == true) {
                    SmartRuler.rollZero = pitch + SmartRuler.rollZero;
                    editor.putString("roll0", "" + SmartRuler.rollZero);
                } else {
                    SmartRuler.pitchZero = pitch + SmartRuler.pitchZero;
                    editor.putString("pitch0", "" + SmartRuler.pitchZero);
                }
                editor.commit();
                RulerUtils.showToast(context, context.getString(R.string.ok_roll_zero) + " (X=" + RulerUtils.shortFormat.format(SmartRuler.isLandscape ? SmartRuler.rollZero : SmartRuler.pitchZero) + "˚)", Toast.LENGTH_SHORT);
            } else {
                // Both axes are calibrated only when the device lies within 60 degrees of flat on
                // each axis; otherwise a message is shown and nothing is stored.
                if (roll < 60 && roll > -60 && pitch < 60 && pitch > -60) {
                    if (SmartRuler.isLandscape == true) {
                        SmartRuler.rollZero = pitch + SmartRuler.rollZero;
                        SmartRuler.pitchZero = -roll + SmartRuler.pitchZero;
                    }
                    else {
                        SmartRuler.rollZero = roll + SmartRuler.rollZero;
                        SmartRuler.pitchZero = pitch + SmartRuler.pitchZero;
                    }
                    editor.putString("roll0", "" + SmartRuler.rollZero);
                    editor.putString("pitch0", "" + SmartRuler.pitchZero);
                    editor.commit();
                    // After calibrating, the shown angles are set to zero, and the view is redrawn
                    // immediately.
                    roll = 0;
                    pitch = 0;
                    postInvalidate();
                    RulerUtils.showToast(context, context.getString(R.string.ok_roll_zero) + " (X=" + RulerUtils.shortFormat.format(SmartRuler.pitchZero) + "˚, Y=" + RulerUtils.shortFormat.format(SmartRuler.rollZero) + "˚)", Toast.LENGTH_SHORT);
                } else {
                    RulerUtils.showToast(context, context.getString(R.string.nolie_msg), Toast.LENGTH_SHORT);
                }
            }
        }
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction returns the raw value, which carries the pointer index for pointer events.
        // Comparisons with ACTION_UP and ACTION_DOWN therefore match only the first and last
        // finger.
        int act = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Any release ends a hold, wherever the finger lifts.
        if (act == MotionEvent.ACTION_UP) holding = false;

        // show the action bar again by the menu icon
        if (SmartRuler.actionBarShown == false) {
            // The corner square one action bar tall hides behind the menu icon. Showing the bar
            // changes topOffset, so the layout is marked for recomputation.
            if (x >= viewWidth - actionBarHeight && y <= actionBarHeight) {
                SmartRuler.actionBarShown = true;
                ((SherlockActivity) context).getSupportActionBar().show();
                invalidateLayout();
                return true;
            }
        }

        if (mode == 0 || mode == 1 || (mode == 3 && showCrossAngle == true) || mode == 5) {
            // Cursor-based modes ask for a redraw at the start of each event; the request is
            // posted, so it sees the fields as changed below.
            postInvalidate();
        }

        // scroll buttons for ruler
        if (mode == 0 && SmartRuler.scrollMode == 0 && goLeftBitmap != null) {
            if (act == MotionEvent.ACTION_DOWN) {
                // The hit band matches where drawRuler puts the arrows. The right-edge arrow moves
                // to the next page, and the left-edge arrow to the previous one. Either change
                // clears the second cursor and vibrates for 50 ms.
                if (y > pxPerMm * 5 + actionBarHeight - goLeftBitmap.getHeight() / 2 && y < pxPerMm * 5 + actionBarHeight + goLeftBitmap.getHeight() / 2) {
                    // The page arrows are tested against this touch's x. Pages run from 0 to 8.
                    if ((scrollIndex < 8) && goLeftBitmap != null && (x >= viewWidth - goLeftBitmap.getWidth())) {
                        scrollIndex++;
                        secondTouchX = 0;
                        Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        v1.vibrate(50);
                        return true;
                    } else if ((scrollIndex > 0) && goRightBitmap != null && (x <= goRightBitmap.getWidth())) {
                        scrollIndex--;
                        secondTouchX = 0;
                        Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        v1.vibrate(50);
                        return true;
                    }
                }
            }
        }
        if (mode == 0 && SmartRuler.scrollMode == 1 && act == MotionEvent.ACTION_DOWN) {
            // The refresh icon at the left of the drag strip resets the scroll to 0, but only
            // after some scrolling has happened.
            if (x < refreshBitmap.getWidth() && scrollOffset > 0) {
                if (y > actionBarHeight * 2.4f + topOffset - goLeftBitmap.getHeight() / 2 && y < actionBarHeight * 2.4f + topOffset + goLeftBitmap.getHeight() / 2) {
                    Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    scrollOffset = 0;
                    v1.vibrate(50);
                    return true;
                }
            }
        }

        // switch thread gauge layout: grid vs edge
        if (mode == 5 && (SmartRuler.threadType == 2 || SmartRuler.threadType == 1)) {
            // The layout toggle flips only on the press, but every event inside the icon area is
            // consumed so it does not also move the cursor.
            if (y > pxPerMm * 5 + actionBarHeight - menuModeBitmap.getHeight() / 2 && y < pxPerMm * 5 + actionBarHeight + menuModeBitmap.getHeight() / 2) {
                if (x > viewWidth - menuModeBitmap.getWidth() - pxPerMm) {
                    if (act == MotionEvent.ACTION_DOWN) {
                        useInchScale = !useInchScale;
                    }
                    return true;
                }
            }
        }

        // scroll bar drag for ruler
        if (mode == 0 && y < actionBarHeight * 2.4f + topOffset && SmartRuler.scrollMode == 1) {
            // A press inside the drag strip starts a drag; the cursor is not moved.
            if (act == MotionEvent.ACTION_DOWN) {
                dragging = true;
                lastTouchX = x;
                return true;
            }
        }
        if (SmartRuler.scrollMode == 1 && dragging) {
            if (act == MotionEvent.ACTION_UP) {
                dragging = false;
            } else if (act == MotionEvent.ACTION_MOVE) {
                // Moving the finger left scrolls forward. For example, lastTouchX 300 and x 280
                // add 20 px. The offset has no upper bound but is held at 0 or more.
                scrollOffset += lastTouchX - x;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                lastTouchX = x;
            }
            return true;
        }

        // With two fingers, pointer 0 and pointer 1 are read directly.
        if (event.getPointerCount() > 1) {                              // multi-touch range select
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);

            int pointerStatus = event.getAction();

            if (mode == 0 || mode == 5) {
                if ((pointerStatus & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                    // ACTION_POINTER_UP with no index bits means pointer 0 lifted, so the cursor
                    // moves to the finger still down, pointer 1, and the other way round. The
                    // selection rectangle and the time are saved so a near-together lift can
                    // restore it.
                    if (pointerStatus == MotionEvent.ACTION_POINTER_UP) {
                        touchX = x2;
                        touchY = y2;
                    } else {
                        touchX = x1;
                        touchY = y1;
                    }
                    lastX1 = Math.min(x1, x2);
                    lastY1 = Math.min(y1, y2);
                    lastX2 = Math.max(x1, x2);
                    lastY2 = Math.max(y1, y2);
                    secondTouchY = 0;
                    secondTouchX = 0;
                    lastMultiTouchTime = System.currentTimeMillis();
                    return true;
                } else if (Math.abs(x1 - x2) > 4 * pxPerMm || Math.abs(y1 - y2) > 4 * pxPerMm) {
                    secondTouchX = Math.min(x1, x2);
                    secondTouchY = Math.min(y1, y2);
                    touchX = Math.max(x1, x2);
                    touchY = Math.max(y1, y2);
                    return true;
                }
            } else if (mode == 1 || mode == 3) {
                if ((pointerStatus & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                    if (pointerStatus == MotionEvent.ACTION_POINTER_UP) {
                        touchX = x2;
                        touchY = y2;
                    }
                    else {
                        touchX = x1;
                        touchY = y1;
                    }
                    secondTouchY = 0;
                    secondTouchX = 0;
                    return true;
                } else {
                    if (Math.abs(x1 - x2) > 4 * pxPerMm || Math.abs(y1 - y2) > 4 * pxPerMm) {
                        // Angle modes keep each finger's own x and y together, because the angles
                        // need the real touch points rather than box corners.
                        secondTouchX = Math.min(x1, x2);
                        touchX = Math.max(x1, x2);
                        secondTouchY = (secondTouchX == x1) ? y1 : y2;
                        touchY = (secondTouchX != x1) ? y1 : y2;
                        return true;
                    } else {
                        secondTouchY = 0;
                        secondTouchX = 0;
                    }
                }
            }
        } else {
            if (act == MotionEvent.ACTION_UP) {                         // repeat range select
                // If the last finger lifts within 40 ms of the two-finger release, both fingers
                // counted as lifting together, and the last range is restored below.
                if (lastMultiTouchTime > 0 && (System.currentTimeMillis() - lastMultiTouchTime < 40)) {
                    repeatRange = true;
                }
            } else if (act == MotionEvent.ACTION_DOWN) {                // cancel multi-touch function
                // A fresh single-finger press ends any range and forgets the saved one.
                secondTouchY = 0;
                secondTouchX = 0;
                repeatRange = false;
                lastMultiTouchTime = 0;
            }
        }

        if (repeatRange == true) {
            secondTouchX = lastX1;
            secondTouchY = lastY1;
            touchX = lastX2;
            touchY = lastY2;
            postInvalidate();
            return true;
        }

        // zero button for roll at protractor and level modes
        if (SmartRuler.showZeroButton == true && (mode == 2 || mode == 3 || mode == 4)) {
            // The zero button's hit area is the bottom-right corner where it is drawn. A press
            // there returns false, handing the event to the view's own touch handling, which
            // starts long-click detection; the other events in the area are consumed.
            if (x > (viewWidth - 2 * pxPerMm - zeroButtonBitmap.getWidth()) &&
                    x < (viewWidth - 2 * pxPerMm) && y > viewHeight - 1 * pxPerMm - zeroButtonBitmap.getHeight()) {
                if (act == MotionEvent.ACTION_DOWN) {
                    zeroButtonPressed = true;              // store if this is zero event
                    return false;
                } else {
                    return true;
                }
            }
        }

        // B&W button for Protractor
        if (SmartRuler.showZeroButton == true && mode == 3) {
            // Same pattern for the B&W button, which clears zeroButtonPressed so a long press
            // swaps colours. These two returns are the only false results in onTouch, so long
            // clicks start only from these buttons.
            if (x < (3 * pxPerMm + bwButtonBitmap.getWidth()) && y > topOffset &&
                    y < pxPerMm + bwButtonBitmap.getHeight() + topOffset) {
                if (act == MotionEvent.ACTION_DOWN) {
                    zeroButtonPressed = false;
                    return false;
                } else {
                    return true;
                }
            }
        }

        // hold angular values while touching in protractor and level modes
        if (mode >= 2 && mode <= 4) {
            // In modes 2 to 4 a press freezes the sensor angles, and the release lets them update
            // again.
            if (act == MotionEvent.ACTION_DOWN) {
                holding = true;
            } else if (act == MotionEvent.ACTION_UP) {
                holding = false;
            }
        }

        // Every event that reaches this point moves the main cursor to the touch point.
        touchX = x;
        touchY = y;

        // zoom up/down by touch event
        if (mode == 3 && zoomPanelShown == true && touchX > viewWidth / 2 && touchX < viewWidth / 2 + zoomInBitmap.getWidth()) {
            if (touchY > (viewHeight / 12 - zoomInBitmap.getHeight() / 2) + topOffset && touchY < (viewHeight / 12 + zoomInBitmap.getHeight() / 2) + topOffset) {
                if (act == MotionEvent.ACTION_DOWN) {
                    setZoomLevel(zoomLevel + 1);
                }
            }
        } else if (mode == 3 && zoomPanelShown == true && touchX > viewWidth / 2 - zoomOutBitmap.getWidth() && touchX < viewWidth / 2) {
            if (touchY > (viewHeight / 12 - zoomOutBitmap.getHeight() / 2) + topOffset && touchY < (viewHeight / 12 + zoomOutBitmap.getHeight() / 2) + topOffset) {
                if (act == MotionEvent.ACTION_DOWN) {
                    setZoomLevel(zoomLevel - 1);
                }
            }
        } else {
            if (mode == 3) {
                // Any other touch in mode 3 turns on cross-angle measurement from the touch line.
                showCrossAngle = true;
            }
        }
        return true;
    }
}
