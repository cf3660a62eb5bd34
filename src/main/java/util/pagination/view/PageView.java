/*
 * Draws a block of up to three wrapped lines, taken from the header or footer text of a shared
 * style object, followed by a boxed label row. The owner calls computeTotalHeight with the
 * available width first. That call sets the padding, width and line height and fills the line
 * list. highlight then lets onDraw draw the lines and then the label, and the label box it records
 * becomes the touch area. A press inside that box sets the listener bit at this view's type, and
 * applySelection switches the box between two color sets from the style object.
 */
package util.pagination.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import util.charmix.BitPermutation;
import util.text.style.TextStyle;
import util.bits2.BitArray;
import util.crypto.keys.AlignMode;

public class PageView extends View {
    private static final String TAG = PageView.class.getSimpleName();

    /**
     * Filled by initTables during static initialization and read as byte offsets by unscramble and
     * loadDisplayDensity.
     */
    private static byte[] lookupTable;

    /**
     * Serves decrypt both as the permutation seed and as an XOR multiplier, so it must be set
     * before any decrypt call.
     */
    private static long decryptKey;

    /**
     * drawLabel repeats filler once per page index step, and drawLines puts ellipsis at the end of
     * the third line when more lines exist.
     */
    private static String filler, ellipsis;

    private Context context;
    private AlignMode alignMode;
    /**
     * Receives a set bit at index sourceType when the label box is pressed.
     */
    private BitArray listener;
    private List<String> lines;
    private Paint primaryPaint, backgroundPaint, strokePaint, measurePaint;
    private Paint.FontMetrics paintMetrics, textMetrics;
    private TextPaint labelPaint;
    private Rect hitArea, textBounds;

    private WeakReference<TextStyle> configRef;

    /**
     * viewWidth and padding are written only by computeTotalHeight, and wrapText, drawLines and
     * drawLabel read them, so that call must come before drawing; itemHeight is the label box
     * height.
     */
    private int viewWidth, padding, totalHeight, lineHeight, itemHeight;
    private float textSize, density;
    /**
     * sourceType 0 selects header text and 1 selects footer text; any other value yields no lines.
     * baselineY is left by drawLines as the top reference for drawLabel.
     */
    private int sourceType, pageIndex, baselineY;
    private boolean selected, highlighted, truncated;

    static {
        // The key must be set before decrypt runs, so these two calls must stay ahead of the
        // string setup.
        initDecryptKey();
        initTables();
        filler = decrypt("").intern();
        ellipsis = decrypt("").intern();
    }

    /**
     * Page text
     */
    public PageView(Context context, BitArray listener, int type) {
        super(context);
        // Must be assigned before initPaints, because loadDisplayDensity invokes a method on this
        // context.
        this.context = context;
        this.listener = listener;
        this.sourceType = type;
        initPaints();
    }

    /**
     * Source text wrapping
     */
    private void wrapText() {
        // Clearing first means empty or missing source text leaves no stale lines behind.
        lines.clear();
        TextStyle config = configRef.get();

        String sourceString = "";

        if (sourceType == 0 && config != null) {
            sourceString = config.getHeaderText();
        }

        if (sourceType == 1 && config != null) {
            sourceString = config.getFooterText();
        }

        if (TextUtils.isEmpty(sourceString)) return;

        int totalLen = sourceString.length();
        String item = "";

        // A character is appended before the width test, so a line closes with the character that
        // pushed it past viewWidth minus four paddings. With a 400 px width and 5 px padding the
        // limit is 380, and a stored line may be slightly wider than that.
        for (int i = 0; i < totalLen; i++) {
            // Each newline closes the current line even when it is empty, so "a\n\nb" yields "a",
            // "" and "b".
            if (sourceString.charAt(i) == '\n') {
                lines.add(item);
                item = "";
                continue;
            }

            item += sourceString.charAt(i);
            boolean wrapTrigger = measureWidth(item) > (viewWidth - (padding * 4));

            if (!wrapTrigger) continue;

            lines.add(item);
            item = "";
        }

        if (item.length() > 0) {
            lines.add(item);
        }

        // drawLines sets this again when it finds more than three lines.
        truncated = false;
    }

    /**
     * Allocate paints and configuration parameters
     */
    private void initPaints() {
        configRef = new WeakReference<>(TextStyle.getIndex());

        TextStyle config = configRef.get();

        // Clears the view's skip-drawing flag so onDraw is called.
        setWillNotDraw(false);

        lines = new ArrayList<>();
        hitArea = new Rect();

        measurePaint = new Paint();
        textBounds = new Rect();
        paintMetrics = new Paint.FontMetrics();
        textMetrics = new Paint.FontMetrics();
        loadDisplayDensity();

        // measurePaint and primaryPaint share this size, so widths measured during wrapping match
        // the drawn lines; textSize is used only for the label and outline paints.
        float lineTextSize = config.getPaddingRight() * density;
        textSize = config.getPaddingLeft() * density;

        measurePaint.setTextSize(lineTextSize);
        measurePaint.setTextAlign(Paint.Align.CENTER);
        alignMode = config.getPrimaryAlignment();

        primaryPaint = new Paint();
        alignMode = config.getPrimaryAlignment();

        applyTextAlign();

        primaryPaint.getFontMetrics(paintMetrics);
        primaryPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(config.getHighlightWidth());
        primaryPaint.setTextSize(lineTextSize);

        strokePaint = new Paint();
        strokePaint.setColor(config.getSelectionColor());
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(this.textSize);

        labelPaint = new TextPaint();
        labelPaint.setColor(config.getHighlightWidth());
        labelPaint.setTextSize(textSize);
        labelPaint.setStrokeWidth(2 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // drawLabel reads the ascent from these metrics to center the label vertically.
        labelPaint.getFontMetrics(textMetrics);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(config.getShadowRadius());
    }

    /**
     * Sum the heights of the visible lines (at most three)
     */
    private void updateTotalHeight() {
        // Example: with lineHeight 20 and padding 5, five lines give 75 and two lines give 50.
        int maxLines = 3;

        wrapText();
        int lineCount = lines.size();

        if (lineCount >= maxLines) {
            totalHeight = (lineHeight + padding) * maxLines;
            return;
        }

        totalHeight = lineCount * (lineHeight + padding);
    }

    /**
     * Get the current screen display density
     */
    private void loadDisplayDensity() {
        try {
            Resources res;
            // A class and a no-argument method are resolved by name and invoked on the context,
            // and the result is used as Resources.
            try {
                // class and method names are decoded from the lookup table
                byte[] table = lookupTable;
                byte classSeed = (byte) -table[2];
                Class<?> clazz = Class.forName(unscramble(classSeed, classSeed, classSeed));
                byte methodSeed = (byte) (table[2] + 1);
                Method method = clazz.getMethod(unscramble(methodSeed, methodSeed, methodSeed), (Class<?>[]) null);
                res = (Resources) method.invoke(context, (Object[]) null);
            } catch (Throwable throwable2) {
                // Reflection wraps exceptions from the invoked method, so the cause is rethrown
                // when one exists.
                Throwable cause = throwable2.getCause();

                if (cause != null) {
                    throw cause;
                } else {
                    throw throwable2;
                }
            }

            density = res.getDisplayMetrics().density;
        } catch (Throwable throwable) {
            // sneakyThrow lets checked throwables leave this method without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Measure text height
     */
    private int measureHeight(String target) {
        if (TextUtils.isEmpty(target)) return 0;

        // Overwrites the shared textBounds, which computeTextX later reads.
        measurePaint.getTextBounds(target, 0, target.length(), textBounds);

        return textBounds.height();
    }

    /**
     * Horizontal drawing position of a line for the current alignment
     */
    private int computeTextX(String target) {
        // The anchor matches the paint alignment set in applyTextAlign. RIGHT gives the right
        // edge, CENTER gives the middle (200 for width 400), and LEFT gives the left bound from
        // the most recent measurement.
        int anchor = 0;

        switch (alignMode) {
            case RIGHT: {
                anchor = viewWidth;
                break;
            }
            case CENTER: {
                anchor = viewWidth / 2;
                break;
            }
            case LEFT: {
                anchor = textBounds.left;
                break;
            }
            default:
                break;
        }

        // An anchor left of the measured bound moves to the bound plus padding; an anchor of 0
        // with left 2 and padding 5 becomes 7.
        if (anchor < textBounds.left) {
            anchor = textBounds.left + padding;
        }

        return anchor;
    }

    /**
     * Measure text width
     */
    private int measureWidth(String target) {
        if (TextUtils.isEmpty(target)) return 0;

        measurePaint.getTextBounds(target, 0, target.length(), textBounds);

        return textBounds.width();
    }

    /**
     * Align text (left, center, right)
     */
    private void applyTextAlign() {
        // Must run before computeTextX results are used, so the anchor point and the paint
        // alignment agree.
        switch (alignMode) {
            case LEFT: {
                primaryPaint.setTextAlign(Paint.Align.LEFT);
                break;
            }
            case RIGHT: {
                primaryPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            }
            case CENTER: {
                primaryPaint.setTextAlign(Paint.Align.CENTER);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Draw page
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until highlight is called. Lines come first because drawLines sets
        // baselineY, which drawLabel uses as its top.
        if (highlighted) {
            drawLines(canvas);
            drawLabel(canvas);
        }
    }

    /**
     * Reports a press inside the label box to the listener
     *
     * @return true when the press was handled
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses are checked. Before the first label draw, hitArea is an empty Rect, whose
        // contains returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int px = (int) event.getX();
            int py = (int) event.getY();

            if (hitArea.contains(px, py)) {
                listener.set(sourceType, true);
                invalidate();
                return true;
            }
        }

        return false;
    }

    /**
     * Recycle objects
     */
    public void reset() {
        // After this the paint and bounds fields are null, so the view is not meant to be measured
        // or drawn again.
        paintMetrics = null;
        textMetrics = null;
        primaryPaint = null;
        strokePaint = null;
        hitArea = null;
        textBounds = null;
        measurePaint = null;
        backgroundPaint = null;

        if (lines == null) return;

        if (!lines.isEmpty()) {
            lines.clear();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * -20 steps back, -10 leaves the index unchanged, any other value steps forward
     */
    public void movePage(int target) {
        if (target == -20) {
            // The index is floored at zero: -20 at index 0 leaves it at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
        } else if (target != -10) {
            pageIndex++;
        }

        // Redraws so the label shows the new repeat count.
        invalidate();
    }

    /**
     * Calculating the view height in order to draw label starting point
     */
    public int computeTotalHeight(int width) {
        padding = Math.round(5 * density);
        viewWidth = width;
        totalHeight = 0;
        TextStyle config = configRef.get();

        String sourceString;

        if (sourceType == 0 && config != null) {
            sourceString = config.getHeaderText();
        } else {
            sourceString = "";
        }

        // A sourceType of 1 overrides the empty default chosen above.
        if (sourceType == 1 && config != null) {
            sourceString = config.getFooterText();
        }

        // The height of the whole source, measured as one run, serves as the per-line height. Zero
        // skips wrapping, so only the label part is counted.
        lineHeight = measureHeight(sourceString);

        if (lineHeight > 0) {
            updateTotalHeight();
        }

        itemHeight = Math.round(60 * density);

        // Example at density 2: padding 10 and itemHeight 120; two lines of height 30 add 2 × 40 =
        // 80, for a total of 80 + 120 + 30 = 230.
        totalHeight += itemHeight + 3 * padding;

        return totalHeight;
    }

    public void highlight() {
        highlighted = true;

        invalidate();
    }

    /**
     * Draw the label
     */
    private void drawLabel(Canvas canvas) {
        int top = baselineY + padding * 2;

        // Equals half the 2 dp stroke width, so the outline's outer edge stays inside the view; at
        // density 2 the inset is 2 px.
        int offset = Math.round(2 * density / 2);
        float left = offset;
        float topEdge = top;
        int bottom = itemHeight + top;

        canvas.drawRect(left, topEdge, viewWidth - offset, bottom, backgroundPaint);
        // The touch area spans the full width, wider than the inset outline.
        hitArea.set(0, top, viewWidth, bottom);

        String label = "";

        for (int i = 0; i < pageIndex; i++) {
            label += filler;
        }

        int centerY = hitArea.centerY();

        // The ascent is negative, so this moves the baseline down. A centerY of 100 with an ascent
        // of -20 draws at 110, roughly centering the glyphs.
        float halfAscent = textMetrics.ascent / 2f;
        canvas.drawText(label, viewWidth / 2, centerY - halfAscent, labelPaint);
        // The outline is drawn after the fill and the text so it sits on top of them.
        canvas.drawRect(left, topEdge, viewWidth - offset, bottom, strokePaint);
    }

    /**
     * Draw text lines
     */
    private void drawLines(Canvas canvas) {
        // The first baseline sits one line height below the top.
        baselineY = lineHeight;

        if (lines != null && !lines.isEmpty()) {
            int itemCount = lines.size();

            if (itemCount > 3) {
                truncated = true;
                itemCount = 3;
            }

            for (int index = 0; index < itemCount; index++) {
                if (!truncated || index != 2) {
                    canvas.drawText(lines.get(index), computeTextX(lines.get(index)), baselineY, primaryPaint);
                } else {
                    String endLine = lines.get(index);

                    if (endLine != null && endLine.length() > 0) {
                        // A line shorter than the ellipsis keeps all its characters; otherwise its
                        // last ellipsis-length characters are replaced.
                        if (endLine.length() < ellipsis.length()) {
                            endLine = endLine.substring(0, endLine.length()) + ellipsis;
                        } else {
                            endLine = endLine.substring(0, endLine.length() - ellipsis.length()) + ellipsis;
                        }

                        canvas.drawText(endLine, computeTextX(endLine), baselineY, primaryPaint);
                    }
                }

                // Between lines the step is line height plus padding, and after the last line only
                // padding. With lineHeight 20 and padding 5, three lines draw at 20, 45 and 70,
                // leaving baselineY at 75 and the label top at 85.
                if (index != itemCount - 1) {
                    baselineY += lineHeight + padding;
                } else {
                    baselineY += padding;
                }
            }
        }
    }

    /**
     * Stops drawing the lines and the label
     */
    public void clearHighlight() {
        // No invalidate is issued here, so the current content stays until the next redraw.
        highlighted = false;
    }

    public void applySelection(boolean argument) {
        selected = argument;

        TextStyle config = configRef.get();

        if (config != null) {
            // True pairs the link color with the shadow value; false pairs the selection color
            // with the border value.
            if (argument) {
                strokePaint.setColor(config.getLinkColor());
                backgroundPaint.setColor(config.getShadowRadius());
            } else {
                strokePaint.setColor(config.getSelectionColor());
                backgroundPaint.setColor(config.getBorderWidth());
            }
        }

        invalidate();
    }

    /**
     * Decodes an obfuscated string: the first four chars of the permuted buffer form the key
     */
    private static String decrypt(String ignored) {
        char[] chars = null;

        if (ignored != null) {
            chars = ignored.toCharArray();
        }

        // The first four characters of the permuted buffer act as a repeating key and are dropped
        // from the result.
        chars = BitPermutation.permuteChars(decryptKey, chars);
        for (int i = 4; i < chars.length; i++) {
            // The XOR runs in long arithmetic, and the cast keeps only the low 16 bits.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decryptKey);
        }

        return new String(chars, 4, chars.length - 4);
    }

    private static void initTables() {
        lookupTable = new byte[]{};
    }

    public static void initDecryptKey() {
        decryptKey = 263748547736282507L;
    }

    /**
     * Returns the flag set by applySelection instead of View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Builds a string from running sums over the lookup table
     */
    private static String unscramble(int indexSeed, byte valueSeed, byte lengthSeed) {
        byte[] table = lookupTable;
        // Index, length and start value are linear in the seeds. Each later output byte adds the
        // next table entry minus 8 to the previous value.
        int index = 25 - indexSeed * 22;
        int length = lengthSeed * 11 + 12;
        int value = 103 - valueSeed * 6;
        byte[] out = new byte[length];
        int count = 0;

        if (table == null) {
            value = length + index - 8;
        }

        while (true) {
            int next = count + 1;
            out[count] = (byte) value;

            if (next == length) {
                // The high-byte constructor with 0 turns each byte into the character with that
                // code from 0 to 255.
                return new String(out, 0);
            }

            index++;
            value = value + table[index] - 8;
            count = next;
        }
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The caller infers T as an unchecked type, so a checked throwable passes through
        // undeclared. The return type only lets call sites write throw, because the method never
        // returns normally.
        throw (T) thrown;
    }
}
