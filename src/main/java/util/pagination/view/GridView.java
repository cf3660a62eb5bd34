/*
 * Draws a keypad grid on a Canvas and turns touches into key events for a BitArray and a
 * ButtonStyleTarget. The constructor reads a TextStyle for the current segment and builds the
 * index maps, which may be shuffled. prepare(width, height) must then pass the layout checks and
 * build the grid, the paints and the icons before enableDrawing lets onDraw paint anything. Each
 * draw rebuilds cellRects and hitIndexMap, and onTouchEvent uses them to map a touch back to a
 * key: releasing an ordinary key sends its character index, while the corner cells send -20, -10
 * or reset calls. The caller reports progress back through setTouchPosition, and a one-thread
 * scheduler grows a ripple circle inside the pressed cell.
 */
package util.pagination.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.idp.listener.ButtonStyleTarget;
import util.pinpad.ui.device.DeviceUtil;
import util.bits2.BitArray;
import util.text.style.DisplayMode;
import util.text.style.GridMode;
import util.text.style.TextStyle;
import util.crypto.keys.StringTable;

public final class GridView extends View {

    /**
     * Static decoding state filled once by the static initializer: decodeString reads byteTable,
     * and decodeChars reads charTable, byteTableSize and the two mode flags.
     */
    private static int byteTableKey;
    private static int byteTableSize;
    private static boolean useReverseTable;
    private static byte[] byteTable = null;
    private static char[] charTable;
    private static boolean reverseMode;
    private static final String simpleName;

    static {
        // Both table setups must finish before any decode call, and the static initializer runs
        // them before the first instance can exist.
        initStatics();
        initByteTable();
        simpleName = GridView.class.getSimpleName();
    }

    private final Activity activity;
    private final Context context;
    /**
     * Every method except the constructor rereads the style through this reference and stops
     * early, returning false, zero, null or a small fallback size, once the reference has been
     * cleared.
     */
    private final WeakReference<TextStyle> settingsRef;
    private final StringTable themeProvider;
    private final BitArray touchHandler;
    private final ButtonStyleTarget listener;
    private final GridMode gridMode;
    /**
     * Maps a position in cellRects to the rendered-key counter of the key drawn there. drawBoard
     * refills it on each frame and onTouchEvent reads it to turn a touched cell into pressedIndex,
     * so it is empty until the first draw.
     */
    private final Map<Integer, Integer> hitIndexMap;
    /**
     * maxPosition, read from getOffset, is the entry count that the confirm logic in canRelease
     * and handleAction compares against. minPosition, read from getLineSpacing, is the count at
     * which onTouchEvent refuses further key presses. updateLayout rejects a style whose
     * getOffset() is larger than its getLineSpacing().
     */
    private final int maxPosition;
    private final int minPosition;
    private final boolean hasBackground;
    private final boolean showIcons;
    private final boolean isReadOnly;
    private final float iconAlpha;
    private final float highlightAlpha;
    private final float gradientAlpha;
    private final float textBitmapAlpha;
    private final float bgAlpha;
    private final float labelAlpha;
    private final float pressAlpha;
    private final Paint circlePaint;
    /**
     * Total ripple duration in microseconds. startAnimation divides it by the pressed cell's
     * height to get the period of one pixel of radius growth.
     */
    private final long tickIntervalMicros;

    /**
     * Maps a rendered key position to an index in the current segment's character list. It is the
     * identity unless sortIndexes shuffles it, and both drawing and key output go through it.
     */
    private Map<Integer, Integer> indexMap;
    /**
     * Character to the secondary label drawn to its right in the smaller subtextPaint.
     */
    private Map<Character, String> charMap;
    /**
     * -1 means no ordinary key is held. Otherwise it holds a rendered key position, used to pick
     * the output index through indexMap and to draw that key in the pressed style.
     */
    private int pressedIndex = -1;
    private boolean pendingRelease = false;
    private boolean longPressing = false;
    private boolean dragging = false;
    /**
     * Index of the segment whose characters and labels the style lists are read for.
     */
    private int selectedPosition = 0;
    /**
     * inputMode and enteredCount change only through setTouchPosition and drive the confirm,
     * delete and refusal rules.
     */
    private int inputMode;
    private int enteredCount;
    private float touchX, touchY;
    private boolean isTouching;
    private boolean tapArmed;
    private boolean isDrawing;
    private boolean layoutReady;
    private boolean drawHighlightFlag;
    private boolean rippleStarted;
    private boolean hasLabels;
    /**
     * Cells holding '\0' filler keys. onTouchEvent refuses presses on them.
     */
    private List<Rect> highlightedRects;
    /**
     * Character indexes of the '\0' fillers that rebuildIndexMaps appends when hasLabels is set.
     */
    private List<Integer> indexList;
    /**
     * Cells left over after the characters and special cells; computeGrid derives it and it is
     * negative when the grid is too small.
     */
    private int extraCellCount;
    private int rowCount, columnCount;
    private int boardWidth, boardHeight;
    private int cellWidth, cellHeight;
    private int lastTopIndex, lastBottomIndex;
    /**
     * Ripple circle radius in pixels; the scheduler thread grows it by one per tick.
     */
    private int radius;
    private float density;
    private long shuffleSeed;
    private String stateLabel;
    /**
     * One rect per cell in row-major order, rebuilt at the start of every board draw.
     */
    private List<Rect> cellRects;
    private Paint.FontMetrics fontMetrics;
    private ScheduledExecutorService scheduler;
    private Paint cellPaint, backgroundPaint, confirmPaint, deletePaint, strokePaint, dividerPaint, linePaint,
            textMetricPaint, highlightPaint, pressPaint, centerTextPaint, subtextPaint, hintTextPaint,
            rectIconPaint, textPaint, titlePaint, labelPaint;
    /**
     * selectedRect, lastCellRect and firstCellRect point at the special corner cells chosen in
     * drawBoard, highlightRect at the pressed cell and currentRect at the cell being built. Cells
     * are matched with equals, so two rects match when their coordinates match.
     */
    private Rect boardRect, currentRect, tempRect, selectedRect, lastCellRect, firstCellRect, highlightRect;
    private Rect titleBounds, labelBounds, firstLabelBounds;
    private Bitmap backgroundBitmap, scaledBitmap;
    private Bitmap confirmIcon, confirmDisabledIcon, currentConfirmBitmap;
    private Bitmap deleteIcon, deleteDisabledIcon, currentDeleteBitmap;
    private Bitmap otherIcon, otherPressedIcon;


    /**
     * Only stores the collaborators and style-derived values; the view has no size and draws
     * nothing until prepare and then enableDrawing are called.
     */
    public GridView(
            final Activity activity,
            final BitArray touchHandler,
            final ButtonStyleTarget listener) {

        super(activity);

        this.activity      = activity;
        context            = activity;
        settingsRef        = new WeakReference<>(TextStyle.getIndex());
        themeProvider      = StringTable.getInstance();
        this.touchHandler  = touchHandler;
        this.listener      = listener;
        lastTopIndex       = 0;
        lastBottomIndex    = 0;
        cellRects          = new ArrayList<>();
        fontMetrics        = new Paint.FontMetrics();

        TextStyle settings = settingsRef.get();

        // These final fields hold the style values seen at construction, so later changes to the
        // style do not reach them.
        gridMode        = settings.getMode();
        hitIndexMap     = new HashMap<>();
        maxPosition     = settings.getOffset();
        minPosition     = settings.getLineSpacing();
        hasBackground   = computeHasBackground();
        showIcons       = computeShowIcons();
        isReadOnly      = settings.isCompactMode();

        // hasLabels needs both isEnabled and isPrepared. isEnabled alone also decides whether
        // sortIndexes shuffles the keys.
        if (settings.isEnabled()) {
            hasLabels = settings.isPrepared();
        } else {
            hasLabels = false;
        }

        highlightedRects = new ArrayList<>();
        indexList        = new ArrayList<>();
        extraCellCount   = 0;

        // Must come after hasLabels, indexList, extraCellCount and showIcons are set, because the
        // rebuild pads the grid from them through computeGrid.
        rebuildIndexMaps();

        backgroundBitmap = loadBackground();

        iconAlpha        = settings.getOverlayAlpha();
        highlightAlpha   = settings.getOverlayPressedAlpha();
        gradientAlpha    = settings.getDimAmount();
        textBitmapAlpha  = settings.getScale();
        bgAlpha          = settings.getTextSize();
        labelAlpha       = settings.getTintAlpha();
        pressAlpha       = settings.getTintPressedAlpha();

        circlePaint      = new Paint();
        circlePaint.setColor(settings.getMarkerColor());
        // Half of the 255 alpha range, so the cell stays visible under the ripple circle.
        circlePaint.setAlpha(127);
        // Multiplying by 1000L makes the product a long, so a large interval does not overflow int
        // arithmetic.
        tickIntervalMicros   = settings.getInterval() * 1000L;
    }

    /**
     * Ends the ripple. onDraw stops painting the circle as soon as the flag clears, and shutdown
     * lets no further ticks start; with no scheduler yet, only the flag and radius are reset.
     */
    private void stopScheduler() {
        drawHighlightFlag = false;
        radius = 0;

        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * A getOverlayColor of -1 means there is no resource id, so the style's own bitmap from
     * copyOverlay is used, or null when it has none. Otherwise the id is decoded against the
     * Resources returned by a reflective no-argument call on the context.
     */
    private Bitmap loadBackground() {
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return null;
        }
        if (settings.getOverlayColor() == -1) {
            if (settings.copyOverlay() != null) {
                return settings.copyOverlay();
            }
            return null;
        }
        Resources resources;
        try {
            byte[] table = byteTable;
            resources = (Resources) Class.forName(decodeString((byte) (table[36] - 1), table[67], table[12]))
                    .getMethod(decodeString((byte) 33, table[14], (byte) -table[4]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable throwable) {
            // A reflective call reports a failure of the invoked method as an exception whose
            // cause is the real one. The cause is rethrown unchanged when present, and the
            // reflective wrapper only when there is none.
            Throwable cause = throwable.getCause();
            throw rethrow(cause != null ? cause : throwable);
        }
        return BitmapFactory.decodeResource(resources, settings.getOverlayColor());
    }

    /**
     * Marks a press on the confirm cell; ACTION_UP only completes the tap while tapArmed is set.
     */
    private void armTap() {
        isTouching = true;
        tapArmed = true;
    }

    /**
     * Clears every press marker, so the next draw shows no pressed key.
     */
    private void resetPress() {
        isTouching = false;
        tapArmed = false;
        pressedIndex = -1;
    }

    // true while the confirm cell must not react to presses
    private boolean canRelease() {
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return false;
        }
        boolean failsCondition = false;

        // Only DIAGONAL mode can disable confirm by progress. Uncentered, or centered with
        // inputMode 0, confirm stays disabled while enteredCount < maxPosition. Centered with
        // inputMode 1, it also stays disabled until touchHandler.get(0) equals get(1). Any other
        // inputMode leaves it enabled. Example: DIAGONAL, uncentered, maxPosition 4 and
        // enteredCount 3 give true; a count of 4 gives false.
        switch (gridMode) {
            case DIAGONAL:
                if (!settings.isCentered()) {
                    if (enteredCount >= maxPosition) {
                        break;
                    }
                } else {
                    int top = touchHandler.get(0);
                    int bottom = touchHandler.get(1);

                    if (inputMode == 0) {
                        if (enteredCount >= maxPosition) {
                            break;
                        }
                    } else {
                        if (inputMode != 1) {
                            break;
                        }
                        if (enteredCount >= maxPosition && top == bottom) {
                            break;
                        }
                    }
                }
                failsCondition = true;
                break;

            default:
                break;
        }

        // isTypeExact disables confirm whatever the mode or progress.
        if (settings.isTypeExact()) {
            return true;
        }
        return failsCondition;
    }

    /**
     * Rebuilds indexMap and charMap for selectedPosition. With labels it first sizes the grid and
     * pads the character list with '\0' entries so that every spare cell holds a key. sortIndexes
     * may then shuffle the whole padded list.
     */
    private void rebuildIndexMaps() {
        TextStyle settings = settingsRef.get();

        if (settings == null) return;

        // Old maps are dropped and replaced rather than reused.
        if (indexMap != null && !indexMap.isEmpty()) {
            indexMap.clear();
            indexMap = null;
        }

        if (charMap != null && !charMap.isEmpty()) {
            charMap.clear();
            charMap = null;
        }

        indexMap = new HashMap<>();
        charMap = new HashMap<>();

        // Starts as the identity, so key position i shows character i until a shuffle replaces it.
        for (int i = 0; i < settings.getSegmentCharacters(selectedPosition).size(); i++) {
            indexMap.put(i, i);
        }

        if (hasLabels) {
            indexList.clear();
            // computeGrid sets extraCellCount for this segment. A negative count, from a grid too
            // small for the characters, makes the padding loop below add nothing.
            computeGrid(settings.getLineCount(), settings.getMaxChars());

            // spare cells are filled with blank characters
            for (int i = 0; i < extraCellCount; i++) {
                // The size is read before the add, so it is the index the new '\0' takes. Example:
                // 10 characters and 2 spare cells append fillers at indexes 10 and 11.
                int index = settings.getSegmentCharacters(selectedPosition).size();
                settings.getSegmentCharacters(selectedPosition).add('\0');
                indexList.add(index);

                indexMap.put(index, index);
            }
        }

        List<String> labels = settings.getSegmentLabels(selectedPosition);

        if (labels != null) {

            List<Character> chars = settings.getSegmentCharacters(selectedPosition);

            for (int i = 0; i < chars.size(); i++) {

                // Labelling stops at the first '\0', so fillers get no label. A label list shorter
                // than the characters gives "", and a repeated character keeps the label of its
                // last occurrence.
                if (chars.get(i).equals('\0'))  break;

                String label;
                if (labels.size() > i) {
                    label = labels.get(i);
                } else {
                    label = "";
                }

                charMap.put(chars.get(i), label);
            }
        }
        // The shuffle runs last so that it also mixes the filler entries in among the real keys.
        sortIndexes();
    }

    /**
     * Decides in drawBoard's first pass whether the overlay bitmap goes on the current cell. It
     * skips the lastCellRect cell when isConfirmEnabled is false and the selectedRect cell when
     * there is no background, because those cells are painted transparent.
     */
    private boolean shouldDrawCellBackground() {
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return false;
        }
        boolean draw = true;
        if (!settings.isConfirmEnabled() && currentRect.equals(lastCellRect)) {
            draw = false;
        }
        if (!hasBackground && currentRect.equals(selectedRect)) {
            return false;
        }
        return draw;
    }

    /**
     * DEFAULT mode with maxPosition equal to minPosition gets no confirm cell; onTouchEvent then
     * calls handleAction itself once the count is reached (see usesSpecialMode). SPECIAL mode
     * never gets one, and every other case does.
     */
    private boolean computeHasBackground() {
        if (gridMode == GridMode.DEFAULT && maxPosition == minPosition) {
            return false;
        }
        return gridMode != GridMode.SPECIAL;
    }

    /**
     * The extra icon cell exists only when the style has several segments and splitting is
     * enabled. It takes a third special cell, which is why computeGrid and updateLayout reserve
     * one more.
     */
    private boolean computeShowIcons() {
        TextStyle s = settingsRef.get();
        if (s == null) {
            return false;
        }
        return s.hasMultipleSegments() && s.isSplitEnabled();
    }

    /**
     * Static accessors like this one let the anonymous Runnable in startAnimation reach private
     * state from the scheduler thread.
     */
    public static Rect getHighlightRect(GridView gridView) {
        return gridView.highlightRect;
    }

    /**
     * Sends the -10 event for the current mode and segment, then plays haptic feedback. Nothing
     * happens without a listener.
     */
    private void notifyTick() {
        if (listener != null) {
            listener.onUpdate(-10, inputMode, selectedPosition);
            performHapticFeedback(3);
        }
    }

    public static int getRadius(GridView gridView) {
        return gridView.radius;
    }

    /**
     * Fallback for when the requested grid would give cells under 30dp. It counts how many 30dp
     * cells fit along the shorter screen side, adds the special cells to the character count, and
     * accepts when the needed number of lines does not exceed that count. Example at density 3 on
     * a 1080 by 1920 screen: 90px cells give 12 across and 21 down, so perLine is 12; 10
     * characters plus 2 make 12, one line, and computeGrid(12, 1) runs.
     */
    @SuppressLint("NewApi")
    private boolean fitsScreen() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        float screenWidth = size.x;
        float screenHeight = size.y;

        int maxLines = Math.min((int) (screenWidth / (density * 30.0F)), (int) (screenHeight / (density * 30.0F)));
        int maxByHeight = (int) (screenHeight / (density * 30.0F));
        int maxByWidth = (int) (screenWidth / (density * 30.0F));

        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return false;
        }

        int charCount = settings.getSegmentCharacters(selectedPosition).size();
        int perLine = Math.min(maxByHeight, maxByWidth);
        // Two extra cells cover confirm and the cell at lastCellRect; without a confirm background
        // one extra cell is counted.
        if (hasBackground) {
            charCount += 2;
        } else {
            charCount++;
        }
        int linesNeeded;
        // Ceiling division: 13 cells at 12 per line need 2 lines.
        if (charCount % perLine == 0) {
            linesNeeded = charCount / perLine;
        } else {
            linesNeeded = charCount / perLine + 1;
        }

        if (linesNeeded <= maxLines) {
            computeGrid(perLine, linesNeeded);
            return true;
        }
        return false;
    }

    public static void stopSchedulerOf(GridView gridView) {
        gridView.stopScheduler();
    }

    public static int nextRadius(GridView gridView) {
        return gridView.radius++;
    }

    // shuffles the key order with a generator created through reflection
    private void sortIndexes() {
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return;
        }
        // Without isEnabled the keys keep their identity order.
        if (settings.isEnabled()) {
            DeviceUtil.setEnabled(true);
            DeviceUtil.update();
            byte[] table = byteTable;
            Object seedSource;
            // The class name is a decoded string. An instance of it supplies a long through a
            // no-argument method, and that long plus getDuration() becomes shuffleSeed.
            try {
                seedSource = Class.forName(decodeString((byte) 80, table[12], table[39]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            long baseValue;
            try {
                Class<?> type = Class.forName(decodeString((byte) 80, table[12], table[39]));
                byte first = (byte) -table[26];
                byte second = table[24];
                baseValue = (Long) type.getMethod(decodeString(first, second, (byte) (second - 5)),
                        (Class<?>[]) null).invoke(seedSource, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            shuffleSeed = baseValue + settings.getDuration();
            Object generator;
            // A second instance of the same class is given shuffleSeed through a method taking one
            // long. Its method taking one int then supplies the swap positions below.
            try {
                generator = Class.forName(decodeString((byte) 80, table[12], table[39]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            try {
                Class<?> type = Class.forName(decodeString((byte) 80, table[12], table[39]));
                byte first = table[12];
                type.getMethod(decodeString(first, (byte) (first | 0x13), table[24]), long.class)
                        .invoke(generator, shuffleSeed);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            // order holds one entry per character, including any '\0' fillers already appended.
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < settings.getSegmentCharacters(selectedPosition).size(); i++) {
                order.add(i, i);
            }
            // Walks from the last position down to 1 and swaps each with the position returned for
            // bound i + 1, the Fisher–Yates pattern. A list of zero or one entries is left as it
            // is.
            for (int i = order.size() - 1; i > 0; i--) {
                int j;
                try {
                    j = (Integer) Class.forName(decodeString((byte) 80, table[12], table[39]))
                            .getMethod(decodeString((byte) (table[14] - 1), (byte) (table[24] + 1),
                                    (byte) (table[14] - 1)), int.class).invoke(generator, i + 1);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    throw rethrow(cause != null ? cause : throwable);
                }
                Integer swapped = order.get(j);
                order.set(j, order.get(i));
                order.set(i, swapped);
            }
            // Example: order [2, 0, 1] makes key position 0 show character 2, position 1 show
            // character 0 and position 2 show character 1.
            for (int i = 0; i < settings.getSegmentCharacters(selectedPosition).size(); i++) {
                indexMap.put(i, order.get(i));
            }
        }
    }

    /**
     * Checks the style for the current segment and stops at the first rule that fails, leaving
     * that rule's message in stateLabel for prepare to report. The order of the checks decides
     * which message is shown.
     */
    private boolean updateLayout() {
        TextStyle s = settingsRef.get();
        if (s == null) {
            return false;
        }

        // Default message for the case where every rule below passes but a later step still fails.
        stateLabel = themeProvider.getLayoutError();
        boolean ok = false;

        if (s.getSegmentCharacters(selectedPosition) == null) {
            stateLabel = themeProvider.getMissingCharsError();
        } else if (!hasLabels && s.getSegmentCharacters(selectedPosition).size() > 36) {
            stateLabel = themeProvider.getTooManyCharsError();
        } else if (hasLabels && extraCellCount > 0
                && s.getSegmentCharacters(selectedPosition).size() - extraCellCount > 36) {
            stateLabel = themeProvider.getTooManyCharsError();
        } else if (s.getMaxChars() == 0) {
            stateLabel = themeProvider.getNoColumnsError();
        } else if (s.getLineCount() == 0) {
            stateLabel = themeProvider.getNoRowsError();
        } else if (s.getMaxChars() <= 1) {
            stateLabel = themeProvider.getTooFewColumnsError();
        } else if (s.getColumns() > 10) {
            stateLabel = themeProvider.getStrokeTooWideError();
        } else if (s.getLineSpacing() < 1) {
            stateLabel = themeProvider.getMaxLengthTooSmallError();
        } else if (s.getLineSpacing() > 16) {
            stateLabel = themeProvider.getMaxLengthTooLargeError();
        } else {
            // The characters must fit beside the special cells. Example: 4 rows by 3 columns give
            // 12 cells; with icons 3 are reserved, so 9 characters pass and 10 give the
            // grid-too-small message.
            int cells = s.getLineCount() * s.getMaxChars();
            if (s.getSegmentCharacters(selectedPosition).size() <= cells - (showIcons ? 3 : 2)) {
                if (s.getOffset() <= s.getLineSpacing()) {
                    ok = true;
                } else {
                    stateLabel = themeProvider.getLengthRangeError();
                }
            } else {
                stateLabel = themeProvider.getGridTooSmallError();
            }
        }

        // Pixel check: each board side divided by both the row count and the column count must
        // reach 30dp. Example at density 2: a 600px wide board with 5 columns gives 120px, above
        // the 60px minimum.
        if (ok && s.getMaxChars() != 0 && s.getLineCount() != 0) {
            final int cols = s.getMaxChars();
            final int rows = s.getLineCount();

            final int cellW = boardWidth / cols;
            final int cellH = boardHeight / rows;
            final int cellHperCol = boardHeight / cols;
            final int cellWperRow = boardWidth / rows;

            if (cellH < density * 30.0F || cellW < density * 30.0F || cellWperRow < density * 30.0F
                    || cellHperCol < density * 30.0F) {
                // Too small cells are accepted only when fitsScreen finds a grid of 30dp cells for
                // the screen.
                if (fitsScreen()) {
                    ok = true;
                } else {
                    stateLabel = themeProvider.getScreenTooSmallError();
                    ok = false;
                }
            }
        }

        if (ok) {
            // With icons and one row, the bottom-right confirm corner and the top-right corner are
            // the same cell, so at least 2 rows are required.
            if (computeShowIcons() && s.getLineCount() < 2) {
                stateLabel = themeProvider.getTooFewRowsError();
                ok = false;
            }
            // Bold combined with icons is refused straight away.
            if (computeShowIcons() && s.isBold()) {
                stateLabel = themeProvider.getButtonConflictError();
                return false;
            }
        }

        return ok;
    }

    /**
     * Paints the confirm cell at selectedRect, and only when a confirm background exists. While
     * canRelease reports it disabled, it uses the disabled bitmap, the stroke colour and bgAlpha;
     * otherwise it uses the enabled bitmap, the border colour and textBitmapAlpha. Both bitmaps
     * come from the same resource in prepare, so the two states differ in alpha and text colour.
     */
    private void drawLabel(Canvas canvas) {
        if (!hasBackground) {
            return;
        }
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return;
        }

        confirmPaint = new Paint(cellPaint);

        final Rect rect = selectedRect;
        int color;
        if (canRelease()) {
            currentConfirmBitmap = confirmDisabledIcon;
            color = settings.getStrokeColor();
            confirmPaint.setAlpha(Math.round(bgAlpha * 255.0F));
        } else {
            currentConfirmBitmap = confirmIcon;
            color = settings.getBorderColor();
            confirmPaint.setAlpha(Math.round(textBitmapAlpha * 255.0F));
        }

        // A getPadding of -1 means there is no icon resource; prepare then leaves both confirm
        // bitmaps null, so nothing is scaled here.
        if (settings.getPadding() != -1) {
            Bitmap scaled = scaleBitmap(currentConfirmBitmap, rect.width(), rect.height());
            float x = selectedRect.left + (selectedRect.width() - scaled.getWidth()) / 2;
            float y = selectedRect.top + (selectedRect.height() - scaled.getHeight()) / 2;
            canvas.drawBitmap(scaled, x, y, confirmPaint);
        }

        if (settings.getLabel() != null) {
            textPaint.setColor(color);
            float labelWidth = textPaint.measureText(settings.getLabel());
            final float textX = selectedRect.left + (selectedRect.width() - labelWidth) / 2.0F;
            // Centres the measured glyph bounds vertically. Example: a cell with top 0 and height
            // 100 and bounds from -30 to 0 give a baseline of 65, so the glyph spans 35 to 65
            // around the centre.
            final float textY = selectedRect.top + (selectedRect.height() + titleBounds.height()) / 2 -
                    titleBounds.bottom;

            // A pressed confirm cell with showLabels draws its text in the background colour once,
            // then puts the border colour back for the next frame.
            if (isTouching && highlightRect != null && highlightRect.equals(selectedRect) &&
                    settings.isShowLabels()) {
                textPaint.setColor(settings.getBackgroundColor());
                canvas.drawText(settings.getLabel(), textX, textY, textPaint);
                textPaint.setColor(settings.getBorderColor());
            } else {
                canvas.drawText(settings.getLabel(), textX, textY, textPaint);
            }
        }
    }

    /**
     * Generated arrow bitmaps are used for the delete cell only when it has neither a secondary
     * label nor a tint resource.
     */
    private boolean shouldDrawIcon() {
        TextStyle settings = settingsRef.get();

        if (settings == null) return false;

        return settings.getSecondaryLabel() == null && settings.getTintColor() == -1;
    }

    /**
     * The Resources come from the same reflective call as in loadBackground; density converts
     * every dp value in the view to pixels.
     */
    private void loadDensity() {
        Resources resources;
        try {
            byte[] table = byteTable;
            resources = (Resources) Class.forName(decodeString((byte) (table[36] - 1), table[67], table[12]))
                    .getMethod(decodeString((byte) 33, table[14], (byte) -table[4]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable throwable) {
            Throwable cause = throwable.getCause();
            throw rethrow(cause != null ? cause : throwable);
        }
        density = resources.getDisplayMetrics().density;
    }

    /**
     * True when the icon cell has neither a description nor an accent resource. prepare then gives
     * it generated arrows turned a quarter turn.
     */
    private boolean isFontNameEmpty() {
        TextStyle settings = settingsRef.get();
        if (settings != null) {
            return settings.getDescription() == null && settings.getTertiaryAccentColor() == -1;
        }
        return false;
    }

    /**
     * Longest secondary label among the current characters; a tie keeps the first one. Returns ""
     * when there are no labels, and the result sizes subtextPaint.
     */
    private String longestLabel() {
        String longest = "";

        TextStyle settings = settingsRef.get();

        if (settings == null) return longest;

        for (Character character : settings.getSegmentCharacters(selectedPosition)) {
            String label = charMap.get(character);
            if (label == null) continue;

            if (label.length() > longest.length()) {
                longest = label;
            }
        }

        return longest;
    }

    /**
     * Starts one ripple. Any earlier scheduler is shut down so only one circle grows at a time.
     * Each tick runs on the scheduler thread, which is why it uses postInvalidate and the static
     * accessors, and the ripple stops once the radius equals the pressed cell's height.
     */
    private void startAnimation() {
        drawHighlightFlag = true;

        if (scheduler != null) {
            scheduler.shutdown();
        }
        radius = 0;

        scheduler = Executors.newScheduledThreadPool(1);

        Runnable step = new Runnable() {

            @Override
            public void run() {
                nextRadius(GridView.this);
                GridView.this.postInvalidate();

                if (getRadius(GridView.this) == getHighlightRect(GridView.this).height()) {
                    stopSchedulerOf(GridView.this);
                }
            }

        };
        // Spreads growth over the interval, in microseconds. For example, an interval of 1000 gives
        // 1000000; with a 100px cell the period is 10000 per step.
        long period = tickIntervalMicros / highlightRect.height();
        scheduler.scheduleAtFixedRate(step, 0L, period, TimeUnit.MICROSECONDS);
    }

    /**
     * Grid line width in pixels, getColumns times density; updateLayout caps getColumns at 10.
     * drawBoard insets every cell by this amount so the cells do not sit under the lines.
     */
    private float getCellPadding() {
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return 0.0F;
        }
        return settings.getColumns() * density;
    }

    /**
     * Sizes the secondary labels to fit the cell width left after a sample character, using the
     * longest label so every label fits.
     */
    private float computeFontSize() {
        TextStyle settings = settingsRef.get();
        if (settings == null) return 2.0F;

        int sampleWidth = (int) textMetricPaint.measureText(decodeChars(null, 127, null, "\u0081").intern());
        return fitTextHeight(cellHeight, cellWidth - sampleWidth, settings.getLetterSpacing() * density,
                longestLabel(), subtextPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The transparent board rect is painted first, then the cells, and the ripple circle last
        // so it sits on top, clipped to the pressed cell and centred on the touch point.
        super.onDraw(canvas);
        if (isDrawing) {
            canvas.drawRect(boardRect, backgroundPaint);
            drawBoard(canvas);
        }
        if (drawHighlightFlag) {
            canvas.save();
            canvas.clipRect(highlightRect);
            canvas.drawCircle(touchX, touchY, radius, circlePaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction includes the pointer index bits, so only single-pointer DOWN and UP events
        // match the branches below; any other event just triggers a redraw.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            rippleStarted = false;
            // Scans for the first cell containing the touch; special cells are tested before the
            // ordinary key rules.
            for (int i = 0; i < cellRects.size(); i++) {
                Rect rect = cellRects.get(i);
                if (rect != null && rect.contains((int) event.getX(), (int) event.getY())) {
                    // The confirm cell reacts only when a confirm background exists; handleAction
                    // then arms it or clears the press if confirm is disabled.
                    if (hasBackground && rect.equals(selectedRect)) {
                        handleAction(MotionEvent.ACTION_DOWN, true);
                    } else {
                        if (rect.equals(lastCellRect)) {
                            TextStyle settings = settingsRef.get();
                            if (settings == null) {
                                return true;
                            }
                            // The cell at lastCellRect acts on press, not on release. It sends -20
                            // to both the handler and the listener, then onClose, but only when
                            // isConfirmEnabled is set and the view is read-only or something has
                            // been entered.
                            if (settings.isConfirmEnabled() && (isReadOnly || enteredCount > 0)) {
                                highlightRect = lastCellRect;
                                isTouching = true;
                                touchHandler.setInt(inputMode, -20);
                                listener.onUpdate(-20, inputMode, selectedPosition);
                                listener.onClose();
                            }
                            break;
                        }
                        if (rect.equals(firstCellRect)) {
                            highlightRect = firstCellRect;
                            isTouching = true;
                        } else {
                            // Once enteredCount reaches minPosition, further key presses are
                            // refused; returning true keeps receiving the gesture without showing
                            // a press.
                            if (enteredCount == minPosition) {
                                isTouching = false;
                                stopScheduler();
                                return true;
                            }
                            if (i < cellRects.size()) {
                                highlightRect = cellRects.get(i);
                                isTouching = true;
                                Map<Integer, Integer> map = hitIndexMap;
                                // Only cells recorded in hitIndexMap by the last draw hold keys.
                                // An unrecorded cell, or a filler in highlightedRects, returns
                                // false, and under Android touch dispatch a false result on
                                // ACTION_DOWN stops the rest of the gesture from reaching this
                                // view.
                                if (map != null) {
                                    if (map.containsKey(i)) {
                                        if (hasLabels && highlightedRects.contains(rect)) {
                                            isTouching = false;
                                            stopScheduler();
                                            return false;
                                        }
                                        // Stores the rendered key position, not the character
                                        // index; indexMap translates it on release.
                                        pressedIndex = hitIndexMap.get(i);
                                        break;
                                    }
                                    isTouching = false;
                                    stopScheduler();
                                    return false;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            if (pendingRelease) {
                handleAction(MotionEvent.ACTION_DOWN, false);
            } else if (longPressing) {
                if (enteredCount > 0) {
                    isTouching = true;
                    touchHandler.setInt(inputMode, -20);
                    listener.onUpdate(-20, inputMode, selectedPosition);
                }
                longPressing = false;
            }
            if (dragging) {
                isTouching = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (isTouching) {
                if (pendingRelease) {
                    pendingRelease = false;
                    handleAction(MotionEvent.ACTION_UP, false);
                } else if (longPressing) {
                    longPressing = false;
                } else if (tapArmed && hasBackground && selectedRect.contains((int) event.getX(), (int) event.getY())
                        && highlightRect.equals(selectedRect)) {
                    handleAction(MotionEvent.ACTION_UP, true);
                } else if (lastCellRect.contains((int) event.getX(), (int) event.getY())
                        && highlightRect.equals(lastCellRect)) {
                    // Releasing the cell at lastCellRect only ends the ripple when the cell had
                    // nothing to act on, because its action already ran on ACTION_DOWN.
                    if (!isReadOnly && enteredCount <= 0) {
                        stopScheduler();
                    }
                } else if (firstCellRect != null && firstCellRect.contains((int) event.getX(), (int) event.getY())
                        && highlightRect.equals(firstCellRect)) {
                    dragging = false;
                    // Releasing the icon cell calls compact on the touch handler.
                    touchHandler.compact();
                } else if (!dragging) {
                    Rect pressed = highlightRect;
                    // A key is committed only when the finger lifts inside the cell it pressed;
                    // sliding off cancels the press.
                    if (pressed != null && pressed.contains((int) event.getX(), (int) event.getY())) {
                        if (enteredCount == minPosition) {
                            return true;
                        }
                        if (pressedIndex >= 0) {
                            // Example: with indexMap {0→2, 1→0}, releasing rendered key 0 sends
                            // character index 2 to both the handler and the listener.
                            touchHandler.setInt(inputMode, indexMap.get(pressedIndex));
                            listener.onUpdate(indexMap.get(pressedIndex), inputMode, selectedPosition);
                        }
                        // In DEFAULT and STACKED mode with a fixed length, the release path runs
                        // without a tap once enteredCount equals maxPosition. enteredCount changes
                        // only through setTouchPosition.
                        if (usesSpecialMode()) {
                            if (enteredCount == maxPosition && minPosition == maxPosition) {
                                handleAction(MotionEvent.ACTION_UP, false);
                            }
                        }
                        pressedIndex = -1;
                    }
                } else {
                    dragging = false;
                    touchHandler.compact();
                }
                resetPress();
            }
            // Every ACTION_UP, with or without a press, reports changed handler positions to the
            // listener.
            syncIndices();
        }
        invalidate();
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * Paints the icon cell at firstCellRect when icons are shown. The bitmap is rescaled on every
     * draw, and a pressed cell with showLabels switches to the pressed bitmap and the tertiary
     * background text colour.
     */
    private void drawIcons(Canvas canvas) {
        if (!showIcons) {
            return;
        }
        TextStyle settings = settingsRef.get();
        if (settings == null) return;

        int textColor = settings.getTertiaryTextColor();

        Paint bitmapPaint = new Paint(cellPaint);
        bitmapPaint.setAlpha(Math.round(settings.getTertiaryAlpha() * 255.0F));

        Bitmap icon = otherIcon != null ? scaleBitmap(otherIcon, firstCellRect.width(),
                firstCellRect.height()) : null;
        if (isTouching && highlightRect != null &&
                highlightRect.equals(firstCellRect) && settings.isShowLabels()) {
            textColor = settings.getTertiaryBackgroundColor();
            if (otherPressedIcon != null) {
                icon = scaleBitmap(otherPressedIcon, firstCellRect.width(), firstCellRect.height());
            }
        }

        if (icon != null) {
            float x = firstCellRect.left + (firstCellRect.width() - icon.getWidth()) / 2;
            float y = firstCellRect.top + (firstCellRect.height() - icon.getHeight()) / 2;
            canvas.drawBitmap(icon, x, y, bitmapPaint);
        }
        if (settings.getDescription() != null) {
            labelPaint.setColor(textColor);
            float textWidth = labelPaint.measureText(settings.getDescription());
            float textX = firstCellRect.left + (firstCellRect.width() - textWidth) / 2.0F;
            // Same vertical centring of glyph bounds as in drawLabel, using the description's
            // bounds from prepare.
            float textY = firstCellRect.top + (firstCellRect.height() + firstLabelBounds.height()) / 2 -
                    firstLabelBounds.bottom;
            canvas.drawText(settings.getDescription(), textX, textY, labelPaint);
        }
    }

    /**
     * Fits a bitmap into a box while keeping its aspect ratio. A bitmap smaller than the box in
     * both sides is copied at its own size, never enlarged. Example: 200 by 100 into 150 by 150
     * has aspect 2, so the height becomes 75 and the result is 150 by 75. If scaling throws, the
     * exception text goes to listener.onText, the activity is finished and the unscaled bitmap is
     * returned.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        if (maxWidth > bitmap.getWidth() && maxHeight > bitmap.getHeight()) {
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            return bitmap.copy(config, bitmap.isMutable());
        }
        // Tries the full width first; if the matching height is too tall, the width is cut to suit
        // the full height instead.
        float scaledHeight = maxWidth / aspectRatio;
        float limit = maxHeight;
        if (scaledHeight <= limit) {
            maxHeight = (int) scaledHeight;
        } else {
            maxWidth = (int) (limit * aspectRatio);
        }

        try {
            return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        } catch (IllegalArgumentException e) {
            String message;
            try {
                message = (String) IllegalArgumentException.class
                        .getMethod(decodeString(byteTable[0], byteTable[25], (byte) -byteTable[4]), (Class<?>[]) null)
                        .invoke(e, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            listener.onText(message);
            if (activity != null) {
                activity.finish();
            }
            return bitmap;
        }
    }

    /**
     * Caches one scaled copy of the background. The first requested size wins, which works because
     * every cell has the same size; drawBoard clears the cache at the start of each frame.
     */
    private Bitmap getScaledBitmap(int w, int h) {
        if (scaledBitmap == null) {
            scaledBitmap = scaleBitmap(backgroundBitmap, w, h);
        }
        return scaledBitmap;
    }

    /**
     * Lays the grid out for a width and height in pixels and builds every paint and icon. Zero in
     * either side returns false without side effects. A failed layout check reports stateLabel
     * through the listener, finishes the activity and leaves drawing disabled.
     */
    public boolean prepare(int width, int height) {

        if (height == 0 || width == 0)   return false;

        isTouching = false;
        tapArmed = false;

        boardWidth  = width;
        boardHeight = height;

        // Density must be known before updateLayout, whose 30dp checks depend on it.
        loadDensity();

        layoutReady = updateLayout();

        if (!layoutReady) {
            isDrawing = false;
            listener.onText(stateLabel);
            if (activity != null) {
                activity.finish();
            }

            return false;
        }

        TextStyle settings = settingsRef.get();
        if (settings == null) return false;

        computeGrid(settings.getLineCount(), settings.getMaxChars());

        // Integer division leaves any remainder pixels at the right and bottom outside the cells.
        // Example: a 1000px board with 3 columns gives 333px cells.
        cellWidth = boardWidth / columnCount;
        cellHeight = boardHeight / rowCount;
        boardRect = new Rect(0, 0, width, height);

        cellPaint = new Paint();
        cellPaint.setTextAlign(Paint.Align.LEFT);
        cellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setTextAlign(Paint.Align.LEFT);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.TRANSPARENT);

        // horizontal lines
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(settings.getColumns() * density);
        linePaint.setShader(horizontalGradient(boardRect, settings));

        // vertical lines
        dividerPaint = new Paint();
        dividerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(settings.getColumns() * density);
        dividerPaint.setShader(verticalGradient(boardRect, settings));

        // outer border
        strokePaint = new Paint();
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(settings.getColumns() * density);
        strokePaint.setColor(settings.getOffsetValue());

        textMetricPaint = new Paint();
        // drawBoard reads the metrics again after the text size is set, so these early reads do
        // not decide the baseline.
        textMetricPaint.getFontMetrics(fontMetrics);
        textMetricPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textMetricPaint.setColor(settings.getTextColor());
        textMetricPaint.setTypeface(settings.getPrimaryTypeface());

        // The main key text is sized from a fixed sample string to half the cell height and width.
        float baseSize = fitTextHeight(cellHeight, cellWidth, settings.getMaxWidth() * density,
                decodeChars(null, 127, null, "\u0081").intern(), textMetricPaint);

        textMetricPaint.setTextSize(baseSize);

        highlightPaint = new Paint();
        highlightPaint.getFontMetrics(fontMetrics);
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(settings.getKeyBackgroundColor());
        highlightPaint.setTypeface(settings.getPrimaryTypeface());
        highlightPaint.setTextSize(baseSize);

        pressPaint = new Paint();

        centerTextPaint = new Paint();
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.getFontMetrics(fontMetrics);
        centerTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(settings.getKeyBackgroundColor());
        centerTextPaint.setTextSize(baseSize);

        subtextPaint = new Paint();
        subtextPaint.getFontMetrics(fontMetrics);
        subtextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        subtextPaint.setColor(settings.getInnerValue());
        subtextPaint.setTypeface(settings.getPrimaryTypeface());
        // computeFontSize needs the sized textMetricPaint and the cell width, so it has to run
        // after both are set.
        float subSize = computeFontSize();
        subtextPaint.setTextSize(subSize);

        hintTextPaint = new Paint();
        hintTextPaint.getFontMetrics(fontMetrics);
        hintTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        hintTextPaint.setColor(settings.getKeyBackgroundColor());
        hintTextPaint.setTypeface(settings.getPrimaryTypeface());
        hintTextPaint.setTextSize(subSize);

        rectIconPaint = new Paint();
        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(settings.getBorderColor());
        textPaint.setTypeface(settings.getBoldTypeface());

        // A confirm cell with neither a label nor an icon resource gets a decoded fallback label,
        // so it still shows text.
        if (settings.getLabel() == null) {
            if (settings.getPadding() == -1) {
                settings.setLabel(decodeChars(null, 127, null, "\u0083\u0082").intern());
            }
        }
        if (settings.getLabel() != null) {
            settings.getWidth();
            float textSize;
            // A label longer than one character is fitted by its own width; a single character is
            // sized like the keys, from the sample.
            if (settings.getLabel().length() > 1) {
                textSize = fitTextWidth(cellHeight, cellWidth, density * settings.getWidth(),
                        settings.getLabel(), textPaint);
            } else {
                textSize = fitTextHeight(cellHeight, cellWidth, density * settings.getWidth(),
                        decodeChars(null, 127, null, "\u0081").intern(), textPaint);
            }

            textPaint.setTextSize(textSize);
            titleBounds = new Rect();
            textPaint.getTextBounds(settings.getLabel(), 0, settings.getLabel().length(), titleBounds);
        }

        titlePaint = new Paint();
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(settings.getIndexList());
        titlePaint.setTypeface(settings.getSecondaryTypeface());

        if (settings.getSecondaryLabel() != null) {
            settings.getTextPadding();
            float textSize;
            if (settings.getSecondaryLabel().length() > 1) {
                textSize = fitTextWidth(cellHeight, cellWidth, density * settings.getTextPadding(),
                        settings.getSecondaryLabel(), titlePaint);
            } else {
                textSize = fitTextHeight(cellHeight, cellWidth, density * settings.getTextPadding(),
                        decodeChars(null, 127, null, "\u0081").intern(), titlePaint);
            }

            titlePaint.setTextSize(textSize);

            labelBounds = new Rect();
            titlePaint.getTextBounds(settings.getSecondaryLabel(), 0, settings.getSecondaryLabel().length(),
                    labelBounds);
        }

        labelPaint = new Paint();
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(settings.getTertiaryTextColor());
        labelPaint.setTypeface(settings.getTertiaryTypeface());

        if (settings.getDescription() != null) {
            settings.getTertiaryTextSize();
            float textSize;
            if (settings.getDescription().length() > 1) {
                textSize = fitTextWidth(cellHeight, cellWidth, settings.getTertiaryTextSize() * density,
                        settings.getDescription(), labelPaint);
            } else {
                textSize = fitTextHeight(cellHeight, cellWidth, density * settings.getTertiaryTextSize(),
                        decodeChars(null, 127, null, "\u0081").intern(), labelPaint);
            }
            labelPaint.setTextSize(textSize);

            firstLabelBounds = new Rect();

            labelPaint.getTextBounds(settings.getDescription(), 0, settings.getDescription().length(),
                    firstLabelBounds);
        }

        if (shouldDrawIcon()) {
            final int bg = settings.getIndexList();
            deleteIcon = createPatternBitmap(bg);
            final int icon = settings.getPressedPosition();
            // The generated arrow's background is Color.TRANSPARENT, which is 0. Replacing colour
            // 0 would therefore fill the whole square, so a fresh arrow is drawn instead.
            if (bg == 0) {
                deleteDisabledIcon = createPatternBitmap(icon);
            } else {
                deleteDisabledIcon = replaceColor(deleteIcon, bg, icon);
            }
        } else if (settings.getTintColor() != -1) {
            Resources resources;
            try {
                byte[] table = byteTable;
                resources = (Resources) Class.forName(decodeString((byte) (table[36] - 1), table[67], table[12]))
                        .getMethod(decodeString((byte) 33, table[14], (byte) -table[4]), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            // A tint resource gives one bitmap for both delete states; only the paint alpha in
            // drawSelectedCell tells them apart.
            deleteDisabledIcon = deleteIcon = BitmapFactory.decodeResource(resources, settings.getTintColor());
        }
        if (settings.getPadding() != -1) {
            Resources resources;
            try {
                byte[] table = byteTable;
                resources = (Resources) Class.forName(decodeString((byte) (table[36] - 1), table[67], table[12]))
                        .getMethod(decodeString((byte) 33, table[14], (byte) -table[4]), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            confirmDisabledIcon = confirmIcon = BitmapFactory.decodeResource(resources, settings.getPadding());
        }

        // The icon cell uses either two generated arrows turned a quarter turn, in normal and
        // pressed colours, or one accent resource for both states.
        if (settings.getTertiaryAccentColor() == -1) {
            if (isFontNameEmpty()) {
                otherIcon = rotateBitmap(createPatternBitmap(settings.getTertiaryTextColor()));
                otherPressedIcon = rotateBitmap(createPatternBitmap(settings.getTertiaryBackgroundColor()));
            }
        } else {
            Resources resources;
            try {
                byte[] table = byteTable;
                resources = (Resources) Class.forName(decodeString((byte) (table[36] - 1), table[67], table[12]))
                        .getMethod(decodeString((byte) 33, table[14], (byte) -table[4]), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                throw rethrow(cause != null ? cause : throwable);
            }
            otherPressedIcon = otherIcon = BitmapFactory.decodeResource(resources, settings.getTertiaryAccentColor());
        }

        return true;
    }

    /**
     * Paints the overlay bitmap, centred and at highlightAlpha, over a cell that has just been
     * given a function-key gradient; nothing is drawn without an overlay.
     */
    private void drawRectIcon(Canvas canvas, Paint cellPaint, Rect rect) {
        if (backgroundBitmap != null) {
            canvas.drawRect(rect, cellPaint);
            rectIconPaint.setAlpha(Math.round(highlightAlpha * 255.0F));
            final Bitmap scaledBitmap = getScaledBitmap(rect.width(), rect.height());
            canvas.drawBitmap(scaledBitmap, null, centerRect(rect, scaledBitmap), rectIconPaint);
        }
    }

    /**
     * Drawing is switched on only after a successful prepare.
     */
    public void enableDrawing() {
        if (layoutReady) {
            isDrawing = true;
        }
    }

    /**
     * Releases the bitmaps and drops the paints and rects built by prepare and drawBoard. Each
     * bitmap is recycled only when it is not already recycled.
     */
    public void reset() {
        lastTopIndex = 0;
        lastBottomIndex = 0;
        boardRect = null;
        cellPaint = null;
        backgroundPaint = null;
        confirmPaint = null;
        deletePaint = null;
        fontMetrics = null;
        strokePaint = null;
        dividerPaint = null;
        linePaint = null;
        tempRect = null;
        currentRect = null;
        lastCellRect = null;
        selectedRect = null;
        textPaint = null;
        labelPaint = null;
        textMetricPaint = null;
        subtextPaint = null;
        hintTextPaint = null;
        titlePaint = null;
        pressPaint = null;
        highlightRect = null;
        centerTextPaint = null;
        highlightPaint = null;
        rectIconPaint = null;
        highlightedRects = null;
        indexList = null;

        if (cellRects != null) {
            cellRects.clear();

            if (cellRects instanceof ArrayList) {
                ((ArrayList<Rect>) cellRects).trimToSize();
            }
            cellRects = null;
        }

        if (hitIndexMap != null && !hitIndexMap.isEmpty()) {
            hitIndexMap.clear();
        }

        if (indexMap != null && !indexMap.isEmpty()) {
            indexMap.clear();
        }

        if (deleteIcon != null && !deleteIcon.isRecycled()) {
            deleteIcon.recycle();
            deleteIcon = null;
        }

        if (deleteDisabledIcon != null) {
            if (!deleteDisabledIcon.isRecycled()) {
                deleteDisabledIcon.recycle();
                deleteDisabledIcon = null;
            }
        }

        if (currentDeleteBitmap != null && !currentDeleteBitmap.isRecycled()) {
            currentDeleteBitmap.recycle();
            currentDeleteBitmap = null;
        }

        if (confirmIcon != null) {
            if (!confirmIcon.isRecycled()) {
                confirmIcon.recycle();
                confirmIcon = null;
            }
        }

        if (confirmDisabledIcon != null) {
            if (!confirmDisabledIcon.isRecycled()) {
                confirmDisabledIcon.recycle();
                confirmDisabledIcon = null;
            }
        }

        if (currentConfirmBitmap != null) {
            if (!currentConfirmBitmap.isRecycled()) {
                currentConfirmBitmap.recycle();
                currentConfirmBitmap = null;
            }
        }

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (scaledBitmap != null) {
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        }

        if (highlightedRects != null) {
            highlightedRects.clear();
            highlightedRects = null;
        }

        if (indexList != null) {
            indexList.clear();
            indexList = null;
        }

        if (charMap != null) {
            if (!charMap.isEmpty()) {
                charMap.clear();
            }
        }

        if (otherIcon != null && !otherIcon.isRecycled()) {
            otherIcon.recycle();
            otherIcon = null;
        }

        if (otherPressedIcon != null) {
            if (!otherPressedIcon.isRecycled()) {
                otherPressedIcon.recycle();
                otherPressedIcon = null;
            }
        }
    }

    /**
     * Paints the board in three passes over the cells: backgrounds and corner roles,
     * state-specific backgrounds, then text, followed by the grid lines. cellRects,
     * highlightedRects and hitIndexMap are rebuilt here on every frame, and touch handling relies
     * on them.
     */
    private void drawBoard(Canvas canvas) {

        cellRects.clear();
        highlightedRects.clear();

        if (scaledBitmap != null) {
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
            scaledBitmap = null;
        }

        // The background bitmap is recycled and decoded again on every frame.
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
            backgroundBitmap = loadBackground();
        }

        if (hitIndexMap != null) {
            hitIndexMap.clear();
        }

        TextStyle settings = settingsRef.get();

        if (settings == null) return;

        final int total = settings.getSegmentCharacters(selectedPosition).size();
        int cellRectIndex = 0;

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {

                // Cells are inset by the line width and centred in their slot. Example: a 100px
                // slot with padding 3 starts 1px in and, after the odd-pixel correction, is 98px
                // wide, leaving 1px on each side.
                final int padding = Math.round(getCellPadding());
                int height = cellHeight - padding;
                int width = cellWidth - padding;
                final int left = cellWidth * col + padding / 2;
                final int top = cellHeight * row + padding / 2;

                if (padding % 2 != 0) {
                    width += padding % 2;
                    height += padding % 2;
                }

                currentRect = new Rect(left, top, width + left, height + top);
                cellRects.add(new Rect(currentRect));

                cellPaint.setShader(verticalGradient(currentRect, settings.getKeyColor(),
                        settings.getKeyPressedColor()));

                // cellRectIndex counts only the ordinary cells passed so far. A cell whose mapped
                // character is a filler joins highlightedRects, except in the two bottom corners.
                if (hasLabels) {
                    if (indexList.contains(indexMap.get(cellRectIndex))) {
                        if (row != rowCount - 1 || col != columnCount - 1 && col != 0) {
                            highlightedRects.add(currentRect);
                        }
                    }
                }

                // With icons, the corners are fixed: bottom-right is confirm, bottom-left is the
                // icon cell, top-right is delete. Without icons, isBold swaps confirm and
                // delete between the two bottom corners.
                if (showIcons) {
                    // With one row, the bottom-right test is checked first, so that cell becomes
                    // the confirm cell and never the lastCellRect cell.
                    if (row == rowCount - 1 && col == columnCount - 1) {
                        selectedRect = currentRect;
                        if (!hasBackground) {
                            cellPaint.setShader(transparentGradient(selectedRect));
                        } else {
                            cellPaint.setShader(verticalGradient(selectedRect, settings.getHighlightColor(),
                                    settings.getAlternateKeyPressedColor()));
                        }
                    } else if (row == rowCount - 1 && col == 0) {
                        firstCellRect = currentRect;
                        cellPaint.setShader(verticalGradient(firstCellRect, settings.getTertiaryKeyColor(),
                                settings.getTertiaryKeyPressedColor()));
                    } else if (row == 0 && col == columnCount - 1) {
                        lastCellRect = currentRect;
                        if (!settings.isConfirmEnabled()) {
                            cellPaint.setShader(transparentGradient(currentRect));
                        } else {
                            cellPaint.setShader(verticalGradient(lastCellRect, settings.getSecondaryKeyColor(),
                                    settings.getSecondaryKeyPressedColor()));
                        }
                    } else {
                        cellRectIndex++;
                    }
                } else {
                    if (row == rowCount - 1 && col == columnCount - 1) {
                        if (settings.isBold()) {
                            selectedRect = currentRect;
                            if (!hasBackground) {
                                cellPaint.setShader(transparentGradient(selectedRect));
                            } else {
                                cellPaint.setShader(verticalGradient(selectedRect, settings.getHighlightColor(),
                                        settings.getAlternateKeyPressedColor()));
                            }
                        } else {
                            lastCellRect = currentRect;
                            if (!settings.isConfirmEnabled()) {
                                cellPaint.setShader(transparentGradient(currentRect));
                            } else {
                                cellPaint.setShader(verticalGradient(lastCellRect, settings.getSecondaryKeyColor(),
                                        settings.getSecondaryKeyPressedColor()));
                            }
                        }
                    } else if (row == rowCount - 1 && col == 0) {
                        if (settings.isBold()) {
                            lastCellRect = currentRect;
                            if (!settings.isConfirmEnabled()) {
                                cellPaint.setShader(transparentGradient(currentRect));
                            } else {
                                cellPaint.setShader(verticalGradient(lastCellRect, settings.getSecondaryKeyColor(),
                                        settings.getSecondaryKeyPressedColor()));
                            }
                        } else {
                            selectedRect = currentRect;
                            if (!hasBackground) {
                                cellPaint.setShader(transparentGradient(selectedRect));
                            } else {
                                cellPaint.setShader(verticalGradient(selectedRect, settings.getHighlightColor(),
                                        settings.getAlternateKeyPressedColor()));
                            }
                        }
                    } else {
                        cellRectIndex++;
                    }
                }

                canvas.drawRect(currentRect, cellPaint);

                // Overlay is skipped on transparent special cells, as decided by
                // shouldDrawCellBackground.
                if (backgroundBitmap != null && shouldDrawCellBackground()) {
                    canvas.drawRect(tempRect = currentRect, cellPaint);
                    rectIconPaint.setAlpha(Math.round(iconAlpha * 255.0F));
                    Bitmap scaled = getScaledBitmap(tempRect.width(), tempRect.height());
                    canvas.drawBitmap(scaled, null, centerRect(tempRect, scaled), rectIconPaint);
                }
            }
        }

        Paint paint = new Paint();
        int plainIndex = 0;
        int orderIndex = 0;

        // Second pass. The special cells get state-dependent backgrounds; ordinary cells are
        // counted by orderIndex, which stays in step with indexMap positions because special cells
        // continue before it increments.
        for (Rect rect : cellRects) {
            if (rect.equals(selectedRect)) {
                // A disabled confirm cell gets the alternate function-key gradient, and a ripple
                // running on it is stopped.
                boolean disabled = canRelease();
                if (!hasBackground) {
                    paint.setShader(transparentGradient(rect));
                    canvas.drawRect(rect, paint);
                    continue;
                }
                if (disabled) {
                    paint.setShader(verticalGradient(rect, settings.getAlternateFunctionKeyColor(),
                            settings.getAlternateFunctionKeyPressedColor()));
                    canvas.drawRect(rect, paint);
                    drawRectIcon(canvas, paint, rect);
                    if (selectedRect.equals(highlightRect)) {
                        stopScheduler();
                    }
                }
                continue;
            }
            if (rect.equals(lastCellRect)) {
                if (!settings.isConfirmEnabled()) {
                    paint.setShader(transparentGradient(rect));
                    canvas.drawRect(rect, paint);
                    continue;
                }
                // The cell at lastCellRect is redrawn as a function key only while it is editable
                // and nothing has been entered.
                if (!isReadOnly) {
                    if (enteredCount <= 0) {
                        paint.setShader(verticalGradient(rect, settings.getSecondaryFunctionKeyColor(),
                                settings.getSecondaryFunctionKeyPressedColor()));
                        canvas.drawRect(rect, paint);
                        drawRectIcon(canvas, paint, rect);
                    }
                }
                continue;
            }
            if (rect.equals(firstCellRect)) {
                continue;
            }
            if (hasLabels) {
                // Filler cells are found through the shuffled indexMap, painted as function keys
                // and recorded so that touches refuse them.
                if (settings.getSegmentCharacters(selectedPosition).get(indexMap.get(orderIndex)) == '\0') {
                    paint.setShader(verticalGradient(rect, settings.getFunctionKeyColor(),
                            settings.getFunctionKeyPressedColor()));
                    canvas.drawRect(rect, paint);
                    drawRectIcon(canvas, paint, rect);
                    if (!highlightedRects.contains(rect)) {
                        highlightedRects.add(rect);
                    }
                } else {
                    paint.setShader(verticalGradient(rect, settings.getKeyColor(),
                            settings.getKeyPressedColor()));
                    canvas.drawRect(rect, paint);
                    if (backgroundBitmap != null) {
                        canvas.drawRect(rect, paint);
                        rectIconPaint.setAlpha(Math.round(iconAlpha * 255.0F));
                        Bitmap scaled = getScaledBitmap(rect.width(), rect.height());
                        canvas.drawBitmap(scaled, null, centerRect(rect, scaled), rectIconPaint);
                    }
                }
            } else {
                // Without labels, positions past the character count hold no key and are painted
                // as function keys.
                if (plainIndex >= total) {
                    paint.setShader(verticalGradient(rect, settings.getFunctionKeyColor(),
                            settings.getFunctionKeyPressedColor()));
                    canvas.drawRect(rect, paint);
                    drawRectIcon(canvas, paint, rect);
                }
                plainIndex++;
            }
            orderIndex++;
        }

        if (isTouching && settings.isShowLabels()) {
            // The STANDARD display mode gives the ripple animation. Other modes paint a static
            // gradient over the pressed cell instead.
            if (settings.getDisplayMode() == DisplayMode.STANDARD) {
                // rippleStarted is cleared on each ACTION_DOWN, so one ripple starts per press
                // even though the board redraws many times.
                if (!rippleStarted) {
                    rippleStarted = true;
                    startAnimation();
                }
            } else {
                if (highlightRect.equals(selectedRect)) {
                    pressPaint.setShader(verticalGradient(highlightRect, settings.getAlternateActionKeyColor(),
                            settings.getAlternateActionKeyPressedColor()));
                } else if (highlightRect.equals(lastCellRect)) {
                    pressPaint.setShader(verticalGradient(highlightRect, settings.getSecondaryActionKeyColor(),
                            settings.getSecondaryActionKeyPressedColor()));
                } else if (highlightRect.equals(firstCellRect)) {
                    pressPaint.setShader(verticalGradient(highlightRect, settings.getTertiaryActionKeyColor(),
                            settings.getTertiaryActionKeyPressedColor()));
                } else {
                    pressPaint.setShader(verticalGradient(highlightRect, settings.getActionKeyColor(),
                            settings.getActionKeyPressedColor()));
                }
                if (backgroundBitmap != null) {
                    // With an overlay present, the press gradient is made partly transparent by
                    // gradientAlpha so the bitmap shows through.
                    pressPaint.setAlpha(Math.round(gradientAlpha * 255.0F));
                }
                canvas.drawRect(highlightRect, pressPaint);
            }
        }

        float letterSpacing = settings.getQuality() * density;

        // Metrics are read after textMetricPaint has its final size, so the baseline uses the real
        // ascent and descent.
        textMetricPaint.getFontMetrics(fontMetrics);

        int renderedChar = 0;
        // Third pass. Special cells delegate to their painters, and ordinary cells up to the
        // character count get text and a hitIndexMap entry. Cells past the count get no entry and
        // so cannot be pressed.
        for (int i = 0; i < cellRects.size(); i++) {

            Rect cellRect = cellRects.get(i);
            if (selectedRect.equals(cellRect)) {
                drawLabel(canvas);
            } else if (cellRect.equals(lastCellRect)) {
                drawSelectedCell(canvas);
            } else if (cellRect.equals(firstCellRect)) {
                drawIcons(canvas);
            } else if (renderedChar < total) {

                final String mainChar = settings.getSegmentCharacters(selectedPosition).get(indexMap.get(renderedChar))
                        .toString();

                final String subChar = charMap.get(mainChar.charAt(0));

                final float mainCharWidth = textMetricPaint.measureText(mainChar);
                final float mainCharX = cellRect.left + textOffsetX(renderedChar, cellRect);
                final float subCharX = mainCharWidth + mainCharX + letterSpacing;

                // Centres the text box vertically. Example: ascent -30 and descent 8 move the
                // baseline 11px below the cell centre, so the glyph spans centre-19 to centre+19.
                final float baseline = cellRect.exactCenterY() + -(fontMetrics.ascent + fontMetrics.descent) / 2.0F;

                // The held key is skipped here and drawn last, in the pressed colours, over the
                // press gradient.
                if (renderedChar != pressedIndex || !isTouching) {
                    canvas.drawText(mainChar, mainCharX, baseline, textMetricPaint);
                    if (subChar != null && !subChar.equals("")) {
                        canvas.drawText(subChar, subCharX, baseline, subtextPaint);
                    }
                }
                hitIndexMap.put(i, renderedChar);
                renderedChar++;
            }
        }

        if (isTouching && highlightRect != null && settings.isShowLabels()) {

            if (!highlightRect.equals(selectedRect) && !highlightRect.equals(lastCellRect) &&
                    !highlightRect.equals(firstCellRect) && pressedIndex >= 0) {
                final String mainChar = settings.getSegmentCharacters(selectedPosition).get(indexMap.get(pressedIndex))
                        .toString();

                final String subChar = charMap.get(mainChar.charAt(0));

                final float mainCharWidth = highlightPaint.measureText(mainChar);
                final float mainCharX = highlightRect.left + textOffsetX(pressedIndex, highlightRect);
                final float subCharX = mainCharWidth + mainCharX + letterSpacing;

                final float baseline = highlightRect.exactCenterY() +
                        -(fontMetrics.ascent + fontMetrics.descent) / 2.0F;

                canvas.drawText(mainChar, mainCharX, baseline, highlightPaint);
                if (subChar != null && !subChar.equals("")) {
                    canvas.drawText(subChar, subCharX, baseline, hintTextPaint);
                }
            }
        }

        // vertical dividers
        for (int i = 1; i < columnCount; i++) {
            // Lines sit at whole multiples of the cell size, so they follow the slots and not the
            // inset cells.
            canvas.drawLine(i * cellWidth, 0.0F, cellWidth * i, cellHeight * rowCount, dividerPaint);
        }

        // horizontal dividers
        for (int i = 1; i < rowCount; i++) {
            canvas.drawLine(0.0F, i * cellHeight, boardWidth, cellHeight * i, linePaint);
        }

        // The border is drawn at the full board size, including any remainder pixels that fall
        // outside the cells.
        canvas.drawLine(0.0F, 0.0F, 0.0F, boardHeight, strokePaint);  // Left
        canvas.drawLine(boardWidth, 0.0F, boardWidth, boardHeight, strokePaint);  // Right
        canvas.drawLine(0.0F, 0.0F, boardWidth, 0.0F, strokePaint);  // Top
        canvas.drawLine(0.0F, boardHeight, boardWidth, boardHeight, strokePaint);  // Bottom
    }

    /**
     * ACTION_DOWN arms a confirm tap, or clears the press when canRelease reports confirm
     * disabled. ACTION_UP runs the confirm rules; notifyRelease says whether the listener's reset
     * call may be sent.
     */
    private void handleAction(int action, boolean notifyRelease) {

        if (action == MotionEvent.ACTION_DOWN) {

            if (canRelease() && !pendingRelease) {
                resetPress();
            } else {
                highlightRect = selectedRect;

                armTap();
            }

        } else if (action == MotionEvent.ACTION_UP) {

            final TextStyle settings = settingsRef.get();

            if (settings == null) {
                return;
            }

            boolean uncentered = !settings.isCentered();
            int top = touchHandler.get(0);
            int bottom = touchHandler.get(1);

            // Modes other than DEFAULT and STACKED. Uncentered: reset, then a tick once
            // enteredCount reaches maxPosition. Centered: inputMode 0 clears the touch handler,
            // and inputMode 1 resets and then ticks once the count is reached and get(0) equals
            // get(1).
            if (gridMode != GridMode.DEFAULT && gridMode != GridMode.STACKED) {
                if (uncentered) {
                    if (notifyRelease) {
                        listener.onReset();
                    }
                    if (enteredCount >= maxPosition) {
                        notifyTick();
                    }
                } else {
                    if (inputMode == 0) {
                        touchHandler.clear();
                    } else if (inputMode == 1) {
                        if (notifyRelease) {
                            listener.onReset();
                        }
                        if (enteredCount >= maxPosition && top == bottom) {
                            notifyTick();
                        }
                    }
                }
            } else {
                // DEFAULT and STACKED need the exact count. Centered inputMode 0 at the count
                // ticks when get(0) equals get(1) and otherwise clears the handler. Example:
                // maxPosition 4, enteredCount 4, get(0) 3, get(1) 5 clears.
                if (uncentered) {
                    if (enteredCount == maxPosition) {
                        notifyTick();
                    }
                } else {
                    if (inputMode == 0) {
                        if (enteredCount == maxPosition) {
                            if (top == bottom) {
                                notifyTick();
                            } else {
                                touchHandler.clear();
                            }
                        }
                    } else if (inputMode == 1 && enteredCount == maxPosition && top == bottom) {
                        notifyTick();
                    }
                }
                // STACKED also sends the reset after the tick rules, when notifyRelease allows it.
                if (gridMode == GridMode.STACKED) {
                    if (notifyRelease) {
                        listener.onReset();
                    }
                }
            }
        }
    }

    /**
     * Stops painting and the ripple; enableDrawing turns painting back on after a successful
     * prepare.
     */
    public void stop() {
        isDrawing = false;

        stopScheduler();
    }

    /**
     * The caller's way of reporting the current mode and entry count; the redraw updates the
     * enabled states of confirm and delete.
     */
    public void setTouchPosition(int mode, int count) {
        inputMode = mode;
        enteredCount = count;

        invalidate();
    }

    /**
     * Reads characters from the end of its input back to the start and maps each through
     * charTable, subtracting byteTableSize. Which input is used and whether shift is added or
     * subtracted depend on the two mode flags from initStatics.
     */
    private static String decodeChars(String text, int shift, int[] source, String encoded) {
        byte[] bytes = encoded != null ? encoded.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] chars = text != null ? text.toCharArray() : null;
        char[] table = charTable;
        int offset = byteTableSize;

        if (!reverseMode) {
            if (useReverseTable) {
                int length = chars.length;
                char[] output = new char[length];
                for (int j = 0; j < length; j++) {
                    output[j] = (char) (table[chars[length - 1 - j] - shift] - offset);
                }
                return new String(output);
            }
            int length = source.length;
            char[] output = new char[length];
            for (int j = 0; j < length; j++) {
                output[j] = (char) (table[source[length - 1 - j] - shift] - offset);
            }
            return new String(output);
        }
        int length = bytes.length;
        char[] output = new char[length];
        for (int j = 0; j < length; j++) {
            output[j] = (char) (table[bytes[length - 1 - j] + shift] - offset);
        }
        return new String(output);
    }

    /**
     * Lowers the text size one pixel at a time until the text's bounds, plus twice the line width
     * and 5dp, fit inside the cell, without going below 6dp. Example at density 2: the size never
     * drops below 12px.
     */
    private float fitTextWidth(int cellHeight, int cellWidth, float desiredTextSize, String text, Paint
            inputPaint) {

        Paint paint     = new Paint(inputPaint);
        Rect  textRect  = new Rect();
        float textSize  = desiredTextSize;

        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textRect);

        float textWidth     = paint.measureText(text);

        int boundsHeight    = (int) (textRect.height() + getCellPadding() * 2.0F + density * 5.0F);
        int boundsWidth     = (int) (textWidth + getCellPadding() * 2.0F + density * 5.0F);

        while ((boundsHeight > cellHeight || boundsWidth > cellWidth) && textSize > density * 6.0F) {
            textSize -= 1.0F;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textRect);
            textWidth = paint.measureText(text);

            boundsHeight = (int) (textRect.height() + getCellPadding() * 2.0F + density * 5.0F);
            boundsWidth = (int) (textWidth + getCellPadding() * 2.0F + density * 5.0F);
        }
        return textSize;
    }

    /**
     * Two-colour gradient running from the rect's top to its bottom.
     */
    private Shader verticalGradient(Rect rect, int color1, int color2) {
        return new LinearGradient(0.0F, rect.top, 0.0F, rect.bottom, color1,
                color2, Shader.TileMode.CLAMP);
    }

    /**
     * Three stops mirror the colour around the middle, so grid lines look the same at both ends.
     */
    private Shader verticalGradient(Rect rect, TextStyle settings) {
        return new LinearGradient(0.0F, rect.top, 0.0F, rect.bottom,
                new int[] { settings.getCount(), settings.getDuplicateShift(), settings.getCount() },
                new float[] { 0.0F, 0.5F, 1.0F }, Shader.TileMode.CLAMP);
    }

    /**
     * Returns a new bitmap with every pixel of exactly oldColor, alpha included, set to newColor.
     * The source keeps its pixels, and a null config falls back to ARGB_8888.
     */
    private Bitmap replaceColor(Bitmap bitmap, int oldColor, int newColor) {
        int           width  = bitmap.getWidth();
        int           height = bitmap.getHeight();
        int           count  = width * height;
        int[]         pixels = new int[count];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap.Config config = bitmap.getConfig();
        Bitmap result;

        if (config != null) {
            result = Bitmap.createBitmap(width, height, config);
        } else {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        for (int i = 0; i < count; i++) {
            if (pixels[i] == oldColor) {
                pixels[i] = newColor;
            }
        }

        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Lowers the size until the sample's bounds are under half the cell height, then under half
     * the cell width, without going below 6dp.
     */
    private float fitTextHeight(int cellHeight, int cellWidth, float textSize, String sampleChar,
            final Paint inputPaint) {

        final Paint paint = new Paint(inputPaint);

        Rect textBounds = new Rect();

        paint.setTextSize(textSize);
        paint.getTextBounds(sampleChar, 0, sampleChar.length(), textBounds);

        // Half rounded up: a 101px cell gives a 51px limit.
        int minHeight = cellHeight - cellHeight / 2;

        if (textBounds.height() > minHeight) {
            while (textBounds.height() >= minHeight && textSize > density * 6.0F) {
                textSize -= 1.0F;
                paint.setTextSize(textSize);
                paint.getTextBounds(sampleChar, 0, sampleChar.length(), textBounds);
            }
        }

        int minWidth = cellWidth - cellWidth / 2;

        if (textBounds.width() > minWidth) {
            while (textBounds.width() >= minWidth && textSize > density * 6.0F) {
                textSize -= 1.0F;
                paint.setTextSize(textSize);
                paint.getTextBounds(sampleChar, 0, sampleChar.length(), textBounds);
            }
        }
        return textSize;
    }

    /**
     * Left offset that centres the character plus its optional label and the gap between them.
     * Example: a 40px character with a 20px label and 4px spacing in a 100px cell gives (100 - 64)
     * / 2 = 18.
     */
    private float textOffsetX(int index, Rect rect) {

        float secondCharWidth   = 0.0F;
        float charSpacing       = 0.0F;

        TextStyle settings = settingsRef.get();

        if (settings == null) {
            return 2.0F;
        }

        String firstChar = settings.getSegmentCharacters(selectedPosition).get(indexMap.get(index)).toString();
        String secondChar = charMap.get(firstChar.charAt(0));

        float firstCharWidth = textMetricPaint.measureText(firstChar);

        if (secondChar != null) {
            if (!secondChar.equals("")) {
                secondCharWidth = subtextPaint.measureText(secondChar);
                charSpacing = settings.getQuality() * density;
            }
        }

        float totalWidth = firstCharWidth + charSpacing + secondCharWidth;
        return (rect.width() - totalWidth) / 2.0F;
    }

    /**
     * A positive angle turns clockwise on screen, so the left arrow from createPatternBitmap ends
     * up pointing up.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Paints the cell at lastCellRect when isConfirmEnabled is set. It looks active, with the
     * normal bitmap, index-list colour and labelAlpha, when the view is read-only or something has
     * been entered; otherwise it uses the disabled bitmap, pressed colour and pressAlpha.
     */
    private void drawSelectedCell(Canvas canvas) {

        TextStyle settings = settingsRef.get();

        if (settings == null) return;
        if (!settings.isConfirmEnabled()) return;

        deletePaint = new Paint(cellPaint);
        deletePaint.setTypeface(settings.getSecondaryTypeface());

        final Rect cellRect = lastCellRect;

        int textColor;

        if (isReadOnly || enteredCount > 0) {
            currentDeleteBitmap = deleteIcon;
            textColor = settings.getIndexList();
            deletePaint.setAlpha(Math.round(labelAlpha * 255.0F));
        } else {
            currentDeleteBitmap = deleteDisabledIcon;
            textColor = settings.getPressedPosition();
            deletePaint.setAlpha(Math.round(pressAlpha * 255.0F));
        }

        if (isTouching && highlightRect != null && highlightRect.equals(lastCellRect)) {
            if (settings.isShowLabels() && shouldDrawIcon()) {
                // While pressed with showLabels, a generated arrow in the secondary colour
                // replaces the icon; it is rebuilt on each draw.
                currentDeleteBitmap = createPatternBitmap(settings.getSecondaryColor());
            }
        }

        if (currentDeleteBitmap != null) {
            Bitmap scaled = scaleBitmap(currentDeleteBitmap, cellRect.width(), cellRect.height());

            float x = lastCellRect.left + (lastCellRect.width() - scaled.getWidth()) / 2;
            float y = lastCellRect.top + (lastCellRect.height() - scaled.getHeight()) / 2;

            canvas.drawBitmap(scaled, x, y, deletePaint);
        }

        if (settings.getSecondaryLabel() != null) {
            titlePaint.setColor(textColor);

            float labelWidth = titlePaint.measureText(settings.getSecondaryLabel());
            final float textX = lastCellRect.left + (lastCellRect.width() - labelWidth) / 2.0F;
            final float textY = lastCellRect.top + (lastCellRect.height() + labelBounds.height()) / 2 -
                    labelBounds.bottom;

            if (isTouching && highlightRect != null && highlightRect.equals(lastCellRect)
                    && settings.isShowLabels()) {
                titlePaint.setColor(settings.getSecondaryColor());
                canvas.drawText(settings.getSecondaryLabel(), textX, textY, titlePaint);
                titlePaint.setColor(settings.getIndexList());
                return;
            }
            canvas.drawText(settings.getSecondaryLabel(), textX, textY, titlePaint);
        }
    }

    /**
     * Sends onRange only for a handler position that changed since the last report; the stored
     * values start at 0, so a first position of 0 is never reported.
     */
    public void syncIndices() {
        int top = touchHandler.get(0);

        if (lastTopIndex != top) {
            lastTopIndex = top;
            listener.onRange(top, 0);
        }

        int bottom = touchHandler.get(1);
        if (lastBottomIndex != bottom) {
            lastBottomIndex = bottom;
            listener.onRange(bottom, 1);
        }
    }

    /**
     * Hides a special cell while keeping its slot in the grid.
     */
    private Shader transparentGradient(Rect rect) {
        return new LinearGradient(0.0F, rect.top, 0.0F, rect.bottom,
                Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    /**
     * Example: a 100 by 100 cell at (0, 0) and a 60 by 40 bitmap give the rect (20, 30, 80, 70).
     */
    private Rect centerRect(Rect rect, Bitmap bmp) {
        int left = rect.left + (rect.width() - bmp.getWidth()) / 2;
        int top = rect.top + (rect.height() - bmp.getHeight()) / 2;
        return new Rect(left, top, bmp.getWidth() + left, bmp.getHeight() + top);
    }

    /**
     * Switching segments rebuilds the maps, including any padding and shuffle, for the new
     * character list.
     */
    public void setPosition(int index) {
        selectedPosition = index;
        rebuildIndexMaps();
    }

    // shrinks the grid while whole rows or columns would stay empty
    private void computeGrid(int rows, int columns) {
        // Example: 10 characters, no icons, 4 rows by 5 columns: 12 cells are reserved, so 8 are
        // spare. One row is dropped (spare 3), then one column (3 rows by 4 columns, spare 0), and
        // extraCellCount becomes 0.
        TextStyle settings = settingsRef.get();
        if (settings == null) {
            return;
        }
        int reserved = settings.getSegmentCharacters(selectedPosition).size() + 2;
        int minRows;
        if (showIcons) {
            reserved++;
            minRows = 2;
        } else {
            minRows = 1;
        }

        // First pass removes whole rows while a full row of spare cells remains and more than
        // minRows are left, then removes columns the same way down to 2.
        int spare = rows * columns - reserved;
        if (spare >= rows) {
            while (true) {
                int remaining = spare - columns;
                if (remaining < 0 || rows <= minRows) {
                    while (true) {
                        spare -= rows;
                        if (spare < 0 || columns <= 2) {
                            break;
                        }
                        columns--;
                    }
                    break;
                }
                rows--;
                spare = remaining;
            }
        }

        // Second pass tries columns first and then rows, for grids the first pass did not shrink.
        spare = rows * columns - reserved;
        if (spare >= columns) {
            while (true) {
                int remaining = spare - rows;
                if (remaining >= 0 && columns > 2) {
                    columns--;
                    spare = remaining;
                    continue;
                }
                while (true) {
                    spare -= columns;
                    if (spare < 0 || rows <= minRows) {
                        break;
                    }
                    rows--;
                }
                break;
            }
        }

        rowCount = rows;
        columnCount = columns;
        extraCellCount = rows * columns - reserved;
    }

    private Shader horizontalGradient(Rect rect, TextStyle s) {
        return new LinearGradient(rect.left, 0.0F, rect.right, 0.0F,
                new int[] { s.getCount(), s.getDuplicateShift(), s.getCount() },
                new float[] { 0.0F, 0.5F, 1.0F }, Shader.TileMode.CLAMP);
    }

    // draws a left-pointing arrow in the given color
    private Bitmap createPatternBitmap(int color) {
        // Returns null before prepare has set the cell size. The arrow is a square half the
        // smaller cell side.
        final int min = Math.min(cellWidth, cellHeight);

        if (min == 0) {
            return null;
        }

        final int size = min / 2;
        final int total = size * size;

        final int[] pixels = new int[total];
        for (int i = 0; i < total; i++) {
            pixels[i] = Color.TRANSPARENT;
        }

        int center;
        int even;

        // Trace for size 5: center 2; the filled row widths grow 1, 2, 3 and shrink 2, 1, making a
        // triangle whose tip is at the left edge of the middle row. For an even size the widest
        // row is drawn twice, which is what the shifted flag does.
        if (size % 2 == 0) {
            center = size / 2 - 1;
            even = 1;
        } else {
            center = size / 2;
            even = 0;
        }

        int rowStart = center;
        int x = rowStart;
        int growing = 0;
        int shifted = 0;

        for (int y = 0; y < size; y++) {
            for (; x <= center; x++) {
                pixels[y * size + x] = color;
            }
            if (rowStart == 0) {
                growing = 1;
            }
            if (growing != 0) {
                if (even != 0 && rowStart == 0 && shifted == 0) {
                    x = 0;
                    shifted = 1;
                    continue;
                }
                rowStart++;
            } else {
                rowStart--;
            }
            x = rowStart;
        }

        // The shaft fills the columns right of the triangle for about the middle half of the rows;
        // for size 5 that is rows 1 to 3, columns 3 and 4.
        int quarter = size / 4;
        for (int row = quarter; row <= size / 2 + quarter; row++) {
            for (int col = center + 1; col < size; col++) {
                pixels[row * size + col] = color;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * DEFAULT and STACKED are the modes where onTouchEvent calls handleAction itself at a fixed
     * entry length.
     */
    private boolean usesSpecialMode() {
        return gridMode == GridMode.DEFAULT || gridMode == GridMode.STACKED;
    }

    private static void initByteTable() {
        byteTable = new byte[]{22, 104, -47, -66, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 40, 21, 1,
                21, 0, -10, -16, 18, 16, -7, 14, 1, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 24,
                47, 2, 9, -12, 22, -1, 1, 18, -31, 22, 17, -1, 9, 0, -12, 5, 17, 1, 18, -36, 27, 17, 3, -15, 9, 1,
                -6, 22, -1, -40, 40, 9, -6, 22, -1, -37, 38, 2, -4, -11, 18, -30, 21, 3, 2};
        byteTableKey = 203;
    }

    /**
     * Builds 26 - count bytes. The first byte is seed + 97 and each next adds byteTable[84 - start
     * + k] - 3 to the previous one. The String(byte[], int) constructor with high byte 0 turns
     * each byte into one char.
     */
    private static String decodeString(short start, short count, byte seed) {
        int index = 84 - start;
        int value = seed + 97;
        byte[] bytes = byteTable;
        int length = 26 - count;
        byte[] result = new byte[length];
        int i = 0;

        if (bytes == null) {
            index++;
            value = length + value - 3;
        }

        while (true) {
            int next = i + 1;
            result[i] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            byte step = bytes[index];
            i = next;
            index++;
            value = value + step - 3;
        }
    }

    /**
     * Sets the flags that pick decodeChars' branch; it is public, so calling it again rewrites the
     * same values.
     */
    public static void initStatics() {
        charTable = new char[]{'\u014d', '\u0145', '\u0141'};
        byteTableSize = 246;
        reverseMode = true;
        useReverseTable = true;
    }

    /**
     * Throws the given throwable unchecked: the generic cast lets a checked exception escape
     * without being declared. It never returns, and its RuntimeException return type lets callers
     * write throw rethrow(...) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
