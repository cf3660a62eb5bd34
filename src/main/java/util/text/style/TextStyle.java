/*
 * Keeps one shared, lazily created settings object that holds colours, sizes, bitmaps, typefaces,
 * texts and character segments, starting from the defaults that reset writes. Callers get it
 * through getIndex and then read or change values through getters and setters. Many setters check
 * a range first and throw IllegalArgumentException with a message taken from the StringTable
 * instance, which leaves the old value in place. Several settings depend on each other, so call
 * order matters: lines and offset must match in the SPECIAL and STACKED modes, letter spacing may
 * not exceed max width, italic needs visible, and a bold style allows only one segment. Base key
 * colours carry along variant colours that still equal them, and the bitmap getters return copies
 * instead of the stored bitmaps.
 */
package util.text.style;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.crypto.keys.AlignMode;
import util.crypto.keys.CryptoConstants;
import util.crypto.keys.StringTable;

/**
 * Singleton holding the style and layout settings.
 */
public final class TextStyle {
    /**
     * The shared instance. getIndex creates it and clearInstance drops it, so the next getIndex
     * builds a fresh object with reset defaults.
     */
    private static TextStyle hint;
    /**
     * Mixed into every char by intValue. Because the result is cast to char, only the low 16 bits
     * of this value affect the output.
     */
    private static long flag = -2363767292550275802L;
    private int alternateKeyPressedColor;
    private Bitmap baseBitmap;
    private int maxOption;
    private int barOffset;
    private float tintPressedAlpha;
    private int character;
    private int reverseValue;
    private int alternateFunctionKeyColor;
    private int pressedPosition;
    private int keyPressedColor;
    private int alternateActionKeyColor;
    private int columns;
    private int alternateFunctionKeyPressedColor;
    private int alternateActionKeyPressedColor;
    private int keyBackgroundColor;
    private int secondaryBackgroundColor;
    private int pressAlpha;
    private int secondaryOutlineColor;
    private int keyColor;
    private int secondaryKeyPressedColor;
    private int actionKeyColor;
    private int secondaryActionKeyColor;
    private int actionKeyPressedColor;
    private int secondaryKeyColor;
    private Bitmap temp;
    private int secondaryActionKeyPressedColor;
    private int tertiaryBackgroundColor;
    private int tertiaryTextColor;
    private int thickness;
    private int previous;
    private int handleRepeat;
    private int previousValue;
    private int secondaryFunctionKeyPressedColor;
    private int secondaryFunctionKeyColor;
    private int tertiaryActionKeyPressedColor;
    private String footerText;
    private AlignMode primaryAlignment;
    private float radius;
    private int rows;
    private int maxLines;
    private boolean stateItem;
    private int length;
    private int segments;
    private boolean confirmEnabled;
    private int tertiaryKeyPressedColor;
    private int tertiaryActionKeyColor;
    private List<Segment> segmentList;
    private boolean compactMode;
    private int lines;
    private int tertiaryKeyColor;
    private float overlayPressedAlpha;
    private boolean totalLength;
    private boolean showLabels;
    private int quality;
    private float overlayAlpha;
    private int foreground;
    private int typeSet;
    private boolean splitEnabled;
    private int borderWidth;
    private String headerText;
    private int maxWidth;
    private int titleValue;
    private int positionValue;
    private int offset;
    private int title;
    private long maxDotSizeConstraint;
    private int paddingLeft;
    private float widthRatio;
    private float heightRatio;
    private double heightFactor;
    private boolean italic;
    private boolean labelStyle;
    private int maskValue;
    private Bitmap align;
    private double widthFactor;
    private float tintAlpha;
    private boolean scale;
    private float mask;
    private String secondaryLabel;
    private int duplicateShift;
    private DisplayMode displayMode;
    private AlignMode alignmentType;
    private String activeSegment;
    private int typeOptions;
    private float tertiaryAlpha;
    private boolean managed;
    private float strokeScale;
    private int delayed;
    private int count;
    private long interval;
    private String description;
    private float dimAmount;
    private int markerColor;
    private int tertiaryAccentColor;
    private int tintColor;
    private int faded;
    private int tertiaryTextSize;
    private Typeface tertiaryTypeface;
    private Typeface primaryTypeface;
    private Typeface active;
    private Typeface secondaryTypeface;
    private int position;
    private int alignmentIndex = -1;
    private int check = -1;
    private int overlayColor = -1;
    /**
     * The same value is assigned again in reset. setMaxLines, setOffset and setMode read it to
     * decide whether lines and offset must match.
     */
    private GridMode tapCount = CryptoConstants.aesCipher;
    private boolean typeExact = false;
    /**
     * Used only to build exception message texts. It is final and taken once in the constructor,
     * after reset has run.
     */
    private final StringTable secureHandler;

    /**
     * reset runs first, so every field has its default before the object is shared. reset itself
     * does not use secureHandler, so it can safely run before secureHandler is assigned.
     */
    private TextStyle() {
        reset();
        secureHandler = StringTable.getInstance();
    }

    /**
     * Only the static reference is dropped. Anyone still holding the old object keeps using it and
     * does not see values from the instance that getIndex builds next.
     */
    public static void clearInstance() {
        if (hint != null) {
            hint = null;
        }
    }

    /**
     * Synchronized, so threads that race on the first call still end up sharing one instance. Only
     * the first call runs the constructor and its reset.
     */
    public static synchronized TextStyle getIndex() {
        if (hint == null) {
            hint = new TextStyle();
        }
        return hint;
    }

    /**
     * Returns a new bitmap each time, so callers can change it without touching the stored one.
     * getConfig can be null for some pixel formats; the copy then falls back to ARGB_8888. The
     * copy keeps the source's mutability. Returns null when setBitmap has not been given a bitmap
     * or reset has cleared it.
     */
    public Bitmap copyBitmap() {
        Bitmap bitmap = temp;
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap source = temp;
            return source.copy(config, source.isMutable());
        }
        return null;
    }

    /**
     * Returns the value that setMaxLines stores, which is 8 after reset. setOffset and setMode
     * compare against this value.
     */
    public int getLineSpacing() {
        return lines;
    }

    public AlignMode getAlignment() {
        return alignmentType;
    }

    public boolean isPrepared() {
        return labelStyle;
    }

    public int getIndexValue() {
        return alignmentIndex;
    }

    public long getDuration() {
        return maxDotSizeConstraint;
    }

    public GridMode getMode() {
        return tapCount;
    }

    /**
     * Copies the bitmap stored by setOverlay, using the same ARGB_8888 fallback for a null config
     * as copyBitmap. Returns null when no overlay is set.
     */
    public Bitmap copyOverlay() {
        Bitmap bitmap = align;
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig();
        Bitmap.Config copyConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        Bitmap source = align;
        return source.copy(copyConfig, source.isMutable());
    }

    public String getLabel() {
        return activeSegment;
    }

    public boolean isEnabled() {
        return scale;
    }

    public float getScale() {
        return radius;
    }

    public int getPadding() {
        return typeOptions;
    }

    public int getWidth() {
        return faded;
    }

    public boolean isVisible() {
        return managed;
    }

    public Typeface getBoldTypeface() {
        return active;
    }

    /**
     * Returns the value stored by setTextSize. checkAlpha limits it to the range 0 to 1, and the
     * default is 0.2.
     */
    public float getTextSize() {
        return mask;
    }

    public int getStrokeColor() {
        return maxOption;
    }

    public int getTextColor() {
        return reverseValue;
    }

    /**
     * Returns the value that setAlternateKeyColors writes. setKeyColors also changes it while it
     * still equals the base key colour.
     */
    public int getHighlightColor() {
        return position;
    }

    /**
     * Returns the value that setBarOffset writes. setBorderColor writes a different field, which
     * getOffsetValue reads.
     */
    public int getBorderColor() {
        return barOffset;
    }

    /**
     * Each segment's character and label lists are passed to cleanedCopy, whose result is not
     * kept. After this call the segment list is null, so getFirstChars and the indexed segment
     * getters throw IllegalStateException and hasMultipleSegments returns false until setSegments,
     * a character setter or reset runs.
     */
    public void clearSegments() {
        List<Segment> list = segmentList;
        if (list != null) {
            Iterator<Segment> iterator = list.iterator();
            while (iterator.hasNext()) {
                Segment segment = iterator.next();
                cleanedCopy(segment.getCharacters());
                cleanedCopy(segment.getLabels());
            }
        }
        segmentList = null;
    }

    /**
     * Returns the value that setCaptionColor writes; the default is -1.
     */
    public int getBackgroundColor() {
        return character;
    }

    /**
     * Restores every default. It does not touch the shared instance reference or secureHandler.
     * The segment list becomes a new empty list, not null, so a segment getter called right after
     * this throws the "no segments" error.
     */
    public void reset() {
        // Creating a new list here releases any list that the caller passed to setSegments
        // earlier.
        segmentList = new ArrayList<>();
        widthFactor = 0.6;
        heightFactor = 0.6;
        columns = 3;
        reverseValue = -16777216;
        handleRepeat = -16711681;
        pressAlpha = -16777216;
        keyBackgroundColor = -1;
        keyColor = -2697511;
        keyPressedColor = -3749942;
        actionKeyColor = -487662;
        actionKeyPressedColor = -487662;
        // The function-key base colours and both variant sets start equal, so setStrokeAndFill
        // will carry the variants along until one of them is set on its own.
        previous = -12303292;
        previousValue = -12303292;
        thickness = -1;
        primaryAlignment = AlignMode.primaryDefault();
        maxLines = 4;
        length = 4;
        // With lines at 8 and offset at 0, the two differ after reset. setMode(SPECIAL) or
        // setMode(STACKED) will throw until both are made equal.
        rows = 0;
        lines = 8;
        compactMode = false;
        totalLength = false;
        positionValue = -16750900;
        title = -5658199;
        offset = 0;
        titleValue = 0;
        showLabels = true;
        scale = false;
        temp = null;
        alignmentIndex = -1;
        check = -1;
        baseBitmap = null;
        headerText = intValue("")
                .intern();
        segments = 20;
        maxWidth = 20;
        paddingLeft = 20;
        footerText = intValue("").intern();
        italic = false;
        labelStyle = false;
        maxDotSizeConstraint = 1L;
        alignmentType = AlignMode.secondaryDefault();
        align = null;
        overlayColor = -1;
        overlayAlpha = 1.0F;
        overlayPressedAlpha = 0.2F;
        radius = 1.0F;
        mask = 0.2F;
        tintAlpha = 1.0F;
        tintPressedAlpha = 0.2F;
        dimAmount = 0.8F;
        managed = true;
        activeSegment = null;
        secondaryLabel = null;
        typeOptions = -1;
        tintColor = -1;
        faded = 20;
        delayed = 20;
        primaryTypeface = null;
        active = null;
        secondaryTypeface = null;
        barOffset = -16777216;
        maxOption = -3355444;
        character = -1;
        position = -2697511;
        alternateKeyPressedColor = -3749942;
        alternateActionKeyColor = -487662;
        alternateActionKeyPressedColor = -487662;
        alternateFunctionKeyColor = -12303292;
        alternateFunctionKeyPressedColor = -12303292;
        pressedPosition = -16777216;
        secondaryOutlineColor = -3355444;
        secondaryBackgroundColor = -1;
        secondaryKeyColor = -2697511;
        secondaryKeyPressedColor = -3749942;
        secondaryActionKeyColor = -487662;
        secondaryActionKeyPressedColor = -487662;
        secondaryFunctionKeyColor = -12303292;
        secondaryFunctionKeyPressedColor = -12303292;
        // Bold starts false, so setSegments accepts several segments until setBold(true) is
        // called.
        stateItem = false;
        typeSet = 10;
        borderWidth = -16777216;
        foreground = -1;
        quality = 2;
        strokeScale = 2.0F;
        typeExact = false;
        tapCount = CryptoConstants.aesCipher;
        confirmEnabled = true;
        // In this class only reset assigns splitEnabled, and it always sets true. While segments
        // number more than one, setColumnCount therefore demands at least 2.
        splitEnabled = true;
        displayMode = DisplayMode.STANDARD;
        markerColor = -487662;
        interval = 1000L;
        maskValue = -16777216;
        count = -16777216;
        duplicateShift = -16777216;
        description = null;
        tertiaryTextColor = -16777216;
        tertiaryBackgroundColor = -1;
        tertiaryKeyColor = -2697511;
        tertiaryKeyPressedColor = -3749942;
        tertiaryActionKeyColor = -487662;
        tertiaryActionKeyPressedColor = -487662;
        tertiaryTextSize = 20;
        tertiaryAlpha = 1.0F;
        tertiaryTypeface = null;
        tertiaryAccentColor = -1;
    }

    /**
     * Copies the bitmap given to setBaseBitmap. A null config falls back to ARGB_8888 and the
     * source's mutability is kept. Returns null when none is set.
     */
    public Bitmap copyBaseBitmap() {
        Bitmap bitmap = baseBitmap;
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap source = baseBitmap;
            return source.copy(config, source.isMutable());
        }
        return null;
    }

    /**
     * Returns check. Within this class only the initializer and reset assign it, both to -1.
     */
    public int getSelection() {
        return check;
    }

    /**
     * Returns the character list of the first segment as Segment hands it out. For example, after
     * setCharacterList(list) this is the characters of that single segment. It throws
     * IllegalStateException when the list is null after clearSegments or empty after reset.
     */
    public List<Character> getFirstChars() throws IllegalStateException {
        List<Segment> list = segmentList;
        if (list != null && !list.isEmpty()) {
            return segmentList.get(0).getCharacters();
        }
        throw new IllegalStateException(secureHandler.noSegmentsMessage());
    }

    public int getAccentColor() {
        return handleRepeat;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * Returns the value that setColumnCount stores. The default is 4.
     */
    public int getLineCount() {
        return maxLines;
    }

    public boolean isCentered() {
        return totalLength;
    }

    /**
     * Returns the stored list itself, which may be the caller's list from setSegments, or null
     * after clearSegments.
     */
    public List<Segment> getSegments() {
        return segmentList;
    }

    public int getMaxChars() {
        return length;
    }

    /**
     * Returns the value that setOffset stores, which is 0 after reset.
     */
    public int getOffset() {
        return rows;
    }

    /**
     * Shared by getSegmentCharacters and getSegmentLabels. A null or empty list is reported as a
     * state error. An index equal to or past the size is reported as an argument error; for
     * example, with 2 segments, index 2 throws.
     */
    private void checkSegmentIndex(int index) throws IllegalStateException, IllegalArgumentException {
        List<Segment> list = segmentList;
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException(secureHandler.noSegmentsMessage());
        }
        if (index >= segmentList.size()) {
            throw new IllegalArgumentException(secureHandler.segmentIndexOutOfRangeMessage());
        }
    }

    /**
     * Accepts 1 to 100. The limit matters later because setLetterSpacing rejects values above the
     * current max width.
     */
    public void setMaxWidth(int value) throws IllegalArgumentException {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.valueTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.maxWidthTooLargeMessage());
        }
        maxWidth = value;
    }

    /**
     * Accepts 1 to 16 and stores the value as the line spacing, not the line count. In SPECIAL or
     * STACKED mode it must also equal the current offset. For example, if offset is 0,
     * setMaxLines(8) throws. To change both values in a fixed mode, switch to another mode first,
     * set both, then switch back.
     */
    public void setMaxLines(int value) throws IllegalArgumentException {
        if (value < 1 || value > 16) {
            throw new IllegalArgumentException(secureHandler.maxLinesOutOfRangeMessage());
        }
        GridMode mode = this.tapCount;
        // Fixed modes require the line count and the offset to be equal
        if (mode == GridMode.SPECIAL || mode == GridMode.STACKED) {
            if (value != getOffset()) {
                throw new IllegalArgumentException(secureHandler.linesOffsetMismatchMessage());
            }
        }
        lines = value;
    }

    public void setShadowRadius(int value) {
        foreground = value;
    }

    /**
     * Accepts 1 to 100 and stores the value in the field that getWidth returns, which defaults to
     * 20.
     */
    public void setPaddingTop(int value) {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.valueTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.paddingTopTooLargeMessage());
        }
        faded = value;
    }

    public void setBorderWidth(int value) {
        borderWidth = value;
    }

    public void setColumns(int value) throws IllegalArgumentException {
        if (value < 1 || value > 8) {
            throw new IllegalArgumentException(secureHandler.columnsOutOfRangeMessage());
        }
        columns = value;
    }

    /**
     * Checks three things in order: at least 1, at most 100, and no more than getMaxWidth. With
     * the default max width of 20, setLetterSpacing(30) throws. Calling setMaxWidth(40) first lets
     * it through.
     */
    public void setLetterSpacing(int value) throws IllegalArgumentException {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.valueTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.letterSpacingTooLargeMessage());
        }
        if (value > getMaxWidth()) {
            throw new IllegalArgumentException(secureHandler.letterSpacingExceedsMaxWidthMessage());
        }
        typeSet = value;
    }

    public void setQuality(int value) throws IllegalArgumentException {
        if (value < 0 || value > 4) {
            throw new IllegalArgumentException(secureHandler.qualityOutOfRangeMessage());
        }
        quality = value;
    }

    public void setHighlightWidth(int value) {
        thickness = value;
    }

    public void setLinkColor(int color) {
        positionValue = color;
    }

    public void setSelectionColor(int color) {
        title = color;
    }

    /**
     * Accepts 1 to 8 and stores the value as the line count that getLineCount returns. When there
     * are several segments and split is enabled, the floor rises to 2, so setColumnCount(1) throws
     * once a two-segment list is set.
     */
    public void setColumnCount(int value) throws IllegalArgumentException {
        if (value <= 0) {
            throw new IllegalArgumentException(secureHandler.columnCountTooSmallMessage());
        }
        if (value > 8) {
            throw new IllegalArgumentException(secureHandler.columnCountTooLargeMessage());
        }
        if (hasPreparedSegments()) {
            if (value < 2) {
                throw new IllegalArgumentException(secureHandler.columnCountTooSmallForSplitMessage());
            }
        }
        maxLines = value;
    }

    public void setPaddingLeft(int value) throws IllegalArgumentException {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.valueTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.paddingLeftTooLargeMessage());
        }
        paddingLeft = value;
    }

    /**
     * Accepts 1 to 100, each bound with its own message, and stores the value in the field that
     * getPaddingRight returns.
     */
    public void setPaddingRight(int value) throws IllegalArgumentException {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.paddingRightTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.paddingRightTooLargeMessage());
        }
        segments = value;
    }

    public void setPaddingBottom(int value) {
        titleValue = value;
    }

    public void setHighlightColor(int color) {
        pressedPosition = color;
    }

    public void setBorderColor(int color) {
        offset = color;
    }

    public void setBorder(int value) throws IllegalArgumentException {
        maskValue = value;
    }

    public void setCaptionColor(int color) {
        character = color;
    }

    public void setTextPadding(int value) {
        if (value < 1) {
            throw new IllegalArgumentException(secureHandler.valueTooSmallMessage());
        }
        if (value > 100) {
            throw new IllegalArgumentException(secureHandler.textPaddingTooLargeMessage());
        }
        delayed = value;
    }

    public void setShadowColor(int color) {
        maxOption = color;
    }

    public void setStrokeColor(int color) {
        keyBackgroundColor = color;
    }

    public void setSecondaryColor(int color) {
        secondaryOutlineColor = color;
    }

    /**
     * Accepts 2 to 8. A value of 1 or 9 throws, and each bound has its own message.
     */
    public void setMaxChars(int value) throws IllegalArgumentException {
        if (value < 2) {
            throw new IllegalArgumentException(secureHandler.maxCharsTooSmallMessage());
        }
        if (value > 8) {
            throw new IllegalArgumentException(secureHandler.maxCharsTooLargeMessage());
        }
        length = value;
    }

    public void setIndexList(int value) {
        secondaryBackgroundColor = value;
    }

    public void setInnerValue(int value) {
        pressAlpha = value;
    }

    /**
     * Checks run before any assignment, so a rejected list leaves the old segments in place. More
     * than one segment is refused while isBold is true. Every entry must be non-null and have a
     * non-empty character list. The list object itself is stored, not a copy, so later changes the
     * caller makes to it show through here.
     */
    public void setSegments(List<Segment> list) throws IllegalArgumentException {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(secureHandler.noSegmentsMessage());
        }
        if (list.size() > 1 && isBold()) {
            throw new IllegalArgumentException(secureHandler.multipleSegmentsNotAllowedMessage());
        }
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) == null || list.get(index).getCharacters().isEmpty()) {
                throw new IllegalArgumentException(secureHandler.emptySegmentMessage());
            }
        }
        segmentList = list;
    }

    public void setSpan(int count, int duplicateShift) throws IllegalArgumentException {
        this.count = count;
        this.duplicateShift = duplicateShift;
    }

    // Variants still matching the old base colours follow the new ones
    public void setStrokeAndFill(int color, int pressedColor) {
        // The old base colours are read before they are overwritten, because the checks against
        // the variants need them. For example, after reset the base and both variants are
        // -12303292, so setStrokeAndFill(c, p) moves all three to c and the pressed values to p. A
        // variant set on its own with setAlternateFunctionKeyColors keeps its value.
        int oldColor = previous;
        if (oldColor == alternateFunctionKeyColor) {
            alternateFunctionKeyColor = color;
        }
        if (oldColor == secondaryFunctionKeyColor) {
            secondaryFunctionKeyColor = color;
        }
        previous = color;
        int oldPressedColor = previousValue;
        if (oldPressedColor == alternateFunctionKeyPressedColor) {
            alternateFunctionKeyPressedColor = pressedColor;
        }
        if (oldPressedColor == secondaryFunctionKeyPressedColor) {
            secondaryFunctionKeyPressedColor = pressedColor;
        }
        previousValue = pressedColor;
    }

    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
    }

    /**
     * Wraps the two lists in one Segment and hands them to setSegments, so the same empty-list
     * check applies and any earlier segments are replaced.
     */
    public void setCharacters(List<Character> characters, List<String> labels) throws IllegalArgumentException {
        Segment segment = new Segment(characters, labels);
        List<Segment> list = new ArrayList<>();
        list.add(segment);
        setSegments(list);
    }

    public void setTextColor(int color) {
        reverseValue = color;
    }

    /**
     * checkSegmentIndex throws before the list is read, so this never returns from a null or empty
     * segment list.
     */
    public List<Character> getSegmentCharacters(int index) throws IllegalStateException, IllegalArgumentException {
        checkSegmentIndex(index);
        return segmentList.get(index).getCharacters();
    }

    /**
     * Accepts 0 to 16. In SPECIAL or STACKED mode the value must also equal the line spacing. For
     * example, with line spacing 8, setOffset(4) throws in those modes but is accepted in any
     * other mode.
     */
    public void setOffset(int value) throws IllegalArgumentException {
        if (value < 0 || value > 16) {
            throw new IllegalArgumentException(secureHandler.offsetOutOfRangeMessage());
        }
        GridMode mode = this.tapCount;
        // Fixed modes require the offset and the line count to be equal
        if (mode == GridMode.SPECIAL || mode == GridMode.STACKED) {
            if (value != getLineSpacing()) {
                throw new IllegalArgumentException(secureHandler.linesOffsetMismatchMessage());
            }
        }
        rows = value;
    }

    // Variants still matching the old base colours follow the new ones
    public void setKeyColors(int color, int pressedColor) {
        // The highlight colour returned by getHighlightColor is also carried along while it still
        // equals the base key colour. After reset both are -2697511, so they move together.
        if (keyColor == position) {
            position = color;
        }
        int oldColor = keyColor;
        if (oldColor == secondaryKeyColor) {
            secondaryKeyColor = color;
        }
        if (oldColor == tertiaryKeyColor) {
            tertiaryKeyColor = color;
        }
        keyColor = color;
        int oldPressedColor = keyPressedColor;
        if (oldPressedColor == alternateKeyPressedColor) {
            alternateKeyPressedColor = pressedColor;
        }
        if (oldPressedColor == secondaryKeyPressedColor) {
            secondaryKeyPressedColor = pressedColor;
        }
        if (oldPressedColor == tertiaryKeyPressedColor) {
            tertiaryKeyPressedColor = pressedColor;
        }
        keyPressedColor = pressedColor;
    }

    public void setSecondaryFunctionKeyColors(int color, int pressedColor) {
        secondaryFunctionKeyColor = color;
        secondaryFunctionKeyPressedColor = pressedColor;
    }

    /**
     * Italic can only be turned on while the style is visible; setVisible(false) enforces the
     * reverse. To hide an italic style, call setItalic(false) first, then setVisible(false).
     */
    public void setItalic(boolean italic) {
        if (italic) {
            if (!isVisible()) {
                throw new IllegalArgumentException(secureHandler.italicRequiresVisibleMessage());
            }
        }
        this.italic = italic;
    }

    public void setBarOffset(int value) {
        barOffset = value;
    }

    public void setWidthRatio(float ratio) throws IllegalArgumentException {
        if (ratio <= 0.0F) {
            throw new IllegalArgumentException(secureHandler.widthRatioInvalidMessage());
        }
        widthRatio = ratio;
    }

    public List<String> getSegmentLabels(int index) {
        checkSegmentIndex(index);
        return segmentList.get(index).getLabels();
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    /**
     * checkAlpha either returns true or throws, so a scale outside 0 to 1 aborts the call before
     * the padding is stored. For example, setPaddingAndScale(5, 1.5f) leaves both values
     * unchanged.
     */
    public void setPaddingAndScale(int padding, float scale) {
        if (checkAlpha(scale)) {
            radius = scale;
        }
        typeOptions = padding;
    }

    /**
     * Accepts 0 to 9999 inclusive. For example, 10000 or -1 throws and leaves the old duration in
     * place.
     */
    public void setDuration(long duration) throws IllegalArgumentException {
        if (duration >= 0L && duration <= 9999L) {
            maxDotSizeConstraint = duration;
            return;
        }
        throw new IllegalArgumentException(secureHandler.durationOutOfRangeMessage());
    }

    public void setCentered(boolean centered) {
        totalLength = centered;
    }

    /**
     * Entering SPECIAL or STACKED needs offset and line spacing to be equal already. Other modes
     * are accepted without any check, and leaving a fixed mode is always allowed.
     */
    public void setMode(GridMode mode) throws IllegalArgumentException {
        if (mode == GridMode.SPECIAL || mode == GridMode.STACKED) {
            if (getOffset() != getLineSpacing()) {
                throw new IllegalArgumentException(secureHandler.linesOffsetMismatchMessage());
            }
        }
        this.tapCount = mode;
    }

    // Variants still matching the old base colours follow the new ones
    public void setActionKeyColors(int color, int pressedColor) {
        // The same carry-along rule applies to the three action-key variant pairs. Each comparison
        // uses the old base value, read before the base is overwritten.
        int oldColor = actionKeyColor;
        if (oldColor == alternateActionKeyColor) {
            alternateActionKeyColor = color;
        }
        if (oldColor == secondaryActionKeyColor) {
            secondaryActionKeyColor = color;
        }
        if (oldColor == tertiaryActionKeyColor) {
            tertiaryActionKeyColor = color;
        }
        actionKeyColor = color;
        int oldPressedColor = actionKeyPressedColor;
        if (oldPressedColor == alternateActionKeyPressedColor) {
            alternateActionKeyPressedColor = pressedColor;
        }
        if (oldPressedColor == secondaryActionKeyPressedColor) {
            secondaryActionKeyPressedColor = pressedColor;
        }
        if (oldPressedColor == tertiaryActionKeyPressedColor) {
            tertiaryActionKeyPressedColor = pressedColor;
        }
        actionKeyPressedColor = pressedColor;
    }

    public void setAlternateFunctionKeyColors(int color, int pressedColor) {
        alternateFunctionKeyColor = color;
        alternateFunctionKeyPressedColor = pressedColor;
    }

    // Returns true for values in [0, 1], throws otherwise
    private boolean checkAlpha(float alpha) throws IllegalArgumentException {
        if (alpha >= 0.0F && alpha <= 1.0F) {
            return true;
        }
        throw new IllegalArgumentException(secureHandler.alphaOutOfRangeMessage());
    }

    public void setIndexValue(int value) {
        alignmentIndex = value;
    }

    public void setBitmap(Bitmap bitmap) {
        temp = bitmap;
    }

    public void setAlternateKeyColors(int color, int pressedColor) {
        position = color;
        alternateKeyPressedColor = pressedColor;
    }

    public void setAlignment(AlignMode alignment) {
        alignmentType = alignment;
    }

    /**
     * An alpha outside 0 to 1 throws before either field changes, so the colour is not stored
     * either.
     */
    public void setTint(int color, float alpha) {
        if (checkAlpha(alpha)) {
            tintAlpha = alpha;
        }
        tintColor = color;
    }

    public void setEnabled(boolean enabled) {
        scale = enabled;
    }

    public void setTintPressedAlpha(float alpha) throws IllegalArgumentException {
        if (checkAlpha(alpha)) {
            tintPressedAlpha = alpha;
        }
    }

    /**
     * Null is accepted and clears the label. Otherwise at most 14 characters are allowed, so a
     * 15-character label throws.
     */
    public void setLabel(String label) {
        if (label != null) {
            if (label.length() > 14) {
                throw new IllegalArgumentException(secureHandler.labelTooLongMessage());
            }
        }
        activeSegment = label;
    }

    public void setHeightRatio(float ratio) throws IllegalArgumentException {
        if (ratio <= 0.0F) {
            throw new IllegalArgumentException(secureHandler.heightRatioInvalidMessage());
        }
        heightRatio = ratio;
    }

    public void setSecondaryActionKeyColors(int color, int pressedColor) {
        secondaryActionKeyColor = color;
        secondaryActionKeyPressedColor = pressedColor;
    }

    // Builds and empties a throwaway list of the same size; the given list itself is not changed
    private List<? extends Object> cleanedCopy(List<? extends Object> list) {
        // Returns the given list when it is null or empty. Otherwise it returns a new, emptied
        // list of its own, and the given list is left unchanged.
        if (list != null) {
            if (!list.isEmpty()) {
                ArrayList<Object> filler = new ArrayList<>();
                for (int index = 0; index < list.size(); index++) {
                    filler.add(index, Character.valueOf('\0'));
                }
                filler.clear();
                filler.trimToSize();
                filler.clear();
                filler.trimToSize();
                list = filler;
            }
        }
        return list;
    }

    public void setCompactMode(boolean compact) {
        compactMode = compact;
    }

    public void setOverlayPressedAlpha(float alpha) {
        if (checkAlpha(alpha)) {
            overlayPressedAlpha = alpha;
        }
    }

    /**
     * The alpha is checked before the bitmap is stored, so a bad alpha leaves the old overlay in
     * place. overlayAlpha is shared with setOverlayColor, so whichever of the two runs last sets
     * it.
     */
    public void setOverlay(Bitmap bitmap, float alpha) {
        if (checkAlpha(alpha)) {
            overlayAlpha = alpha;
        }
        align = bitmap;
    }

    /**
     * Accepts 2.0 to 4.0 inclusive; the default of 2.0 sits on the lower bound.
     */
    public void setStrokeScale(float value) throws IllegalArgumentException {
        if (value < 2.0F || value > 4.0F) {
            throw new IllegalArgumentException(secureHandler.strokeScaleOutOfRangeMessage());
        }
        strokeScale = value;
    }

    /**
     * Null throws. Otherwise surrounding whitespace is removed before storing, so " abc " is
     * stored as "abc".
     */
    public void setFooterText(String text) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException(secureHandler.nullTextMessage());
        }
        footerText = text.trim();
    }

    /**
     * Uses the alpha check, so only values from 0 to 1 are accepted, and anything else throws.
     */
    public void setTextSize(float value) throws IllegalArgumentException {
        if (checkAlpha(value)) {
            mask = value;
        }
    }

    public void setWidthFactor(double factor) throws IllegalArgumentException {
        if (factor <= 0.0) {
            throw new IllegalArgumentException(secureHandler.widthFactorInvalidMessage());
        }
        widthFactor = factor;
    }

    public void setPrimaryTypeface(Typeface typeface) {
        this.primaryTypeface = typeface;
    }

    public void setHeaderText(String text) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException(secureHandler.nullTextMessage());
        }
        headerText = text.trim();
    }

    // The first char is the key for decoding the remaining chars
    private static String intValue(String s) {
        Object source = s;
        if (s != null) {
            source = s.toCharArray();
        }
        char[] chars = (char[]) source;
        // The output is one char shorter than the input, because the first char serves only as the
        // key. Each remaining char is XORed with its position times the key and with flag, then
        // cast back to char.
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int index = 1; index < chars.length; index++) {
            result[index - 1] = (char) (int) (chars[index] ^ index * key ^ flag);
        }
        return new String(result);
    }

    public void setSecondaryTypeface(Typeface typeface) {
        secondaryTypeface = typeface;
    }

    public void setSecondaryKeyColors(int color, int pressedColor) {
        secondaryKeyColor = color;
        secondaryKeyPressedColor = pressedColor;
    }

    /**
     * Changing this does not recheck the current segments. The bold rule is checked only when
     * setSegments is called.
     */
    public void setBold(boolean bold) throws IllegalArgumentException {
        stateItem = bold;
    }

    public void setCharacterList(List<Character> characters) throws IllegalArgumentException {
        Segment segment = new Segment(characters);
        List<Segment> list = new ArrayList<>();
        list.add(segment);
        setSegments(list);
    }

    /**
     * Refuses to hide the style while italic is on, so it is the counterpart of the check in
     * setItalic.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            if (isItalic()) {
                throw new IllegalArgumentException(secureHandler.italicRequiresVisibleMessage());
            }
        }
        managed = visible;
    }

    public void setAccentColor(int color) {
        handleRepeat = color;
    }

    public void setBoldTypeface(Typeface typeface) {
        active = typeface;
    }

    public void setAlternateActionKeyColors(int color, int pressedColor) {
        alternateActionKeyColor = color;
        alternateActionKeyPressedColor = pressedColor;
    }

    public void setSecondaryLabel(String label) throws IllegalArgumentException {
        if (label != null) {
            if (label.length() > 14) {
                throw new IllegalArgumentException(secureHandler.secondaryLabelTooLongMessage());
            }
        }
        secondaryLabel = label;
    }

    /**
     * Checks the alpha first, so a bad alpha throws before the colour is stored. The alpha goes
     * into the same field that setOverlay writes.
     */
    public void setOverlayColor(int color, float alpha) {
        if (checkAlpha(alpha)) {
            overlayAlpha = alpha;
        }
        overlayColor = color;
    }

    public void setDimAmount(float amount) throws IllegalArgumentException {
        if (checkAlpha(amount)) {
            this.dimAmount = amount;
        }
    }

    public void setPrimaryAlignment(AlignMode alignment) {
        primaryAlignment = alignment;
    }

    public void setHeightFactor(double factor) throws IllegalArgumentException {
        if (factor <= 0.0) {
            throw new IllegalArgumentException(secureHandler.heightFactorInvalidMessage());
        }
        heightFactor = factor;
    }

    /**
     * True only when there is more than one segment and split is enabled. setColumnCount uses it
     * to raise its minimum to 2.
     */
    private boolean hasPreparedSegments() {
        return hasMultipleSegments() && isSplitEnabled();
    }

    public double getHeightFactor() {
        return heightFactor;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public int getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public int getTertiaryKeyColor() {
        return tertiaryKeyColor;
    }

    public boolean isSplitEnabled() {
        return splitEnabled;
    }

    public int getTertiaryActionKeyPressedColor() {
        return tertiaryActionKeyPressedColor;
    }

    /**
     * False for a null list after clearSegments, for an empty list after reset, and for a single
     * segment.
     */
    public boolean hasMultipleSegments() {
        List<Segment> list = segmentList;
        return list != null && list.size() > 1;
    }

    public int getTertiaryKeyPressedColor() {
        return tertiaryKeyPressedColor;
    }

    public int getTertiaryActionKeyColor() {
        return tertiaryActionKeyColor;
    }

    public float getOverlayPressedAlpha() {
        return overlayPressedAlpha;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public float getOverlayAlpha() {
        return overlayAlpha;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public int getInnerValue() {
        return pressAlpha;
    }

    public int getKeyBackgroundColor() {
        return keyBackgroundColor;
    }

    public int getActionKeyColor() {
        return actionKeyColor;
    }

    public int getAlternateKeyPressedColor() {
        return alternateKeyPressedColor;
    }

    public int getKeyColor() {
        return keyColor;
    }

    public boolean isTypeExact() {
        return typeExact;
    }

    public int getActionKeyPressedColor() {
        return actionKeyPressedColor;
    }

    public int getKeyPressedColor() {
        return keyPressedColor;
    }

    public int getAlternateFunctionKeyColor() {
        return alternateFunctionKeyColor;
    }

    public int getAlternateFunctionKeyPressedColor() {
        return alternateFunctionKeyPressedColor;
    }

    /**
     * Returns the base function-key colour that setStrokeAndFill writes; its alternate and
     * secondary variants follow it while they still match.
     */
    public int getFunctionKeyColor() {
        return previous;
    }

    public int getFunctionKeyPressedColor() {
        return previousValue;
    }

    public int getAlternateActionKeyColor() {
        return alternateActionKeyColor;
    }

    public int getMarkerColor() {
        return markerColor;
    }

    public int getColumns() {
        return columns;
    }

    public long getInterval() {
        return interval;
    }

    public int getAlternateActionKeyPressedColor() {
        return alternateActionKeyPressedColor;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public int getQuality() {
        return quality;
    }

    public float getTintPressedAlpha() {
        return tintPressedAlpha;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getFooterText() {
        return footerText;
    }

    public int getShadowRadius() {
        return foreground;
    }

    public int getLetterSpacing() {
        return typeSet;
    }

    public float getTintAlpha() {
        return tintAlpha;
    }

    public int getTextPadding() {
        return delayed;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getHighlightWidth() {
        return thickness;
    }

    /**
     * Returns the value that setPaddingRight stores, from 1 to 100, with a default of 20.
     */
    public int getPaddingRight() {
        return segments;
    }

    public String getHeaderText() {
        return headerText;
    }

    public AlignMode getPrimaryAlignment() {
        return primaryAlignment;
    }

    public int getTintColor() {
        return tintColor;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public int getPaddingBottom() {
        return titleValue;
    }

    public int getSelectionColor() {
        return title;
    }

    /**
     * setSegments reads this to refuse lists with more than one segment.
     */
    public boolean isBold() {
        return stateItem;
    }

    public int getPressedPosition() {
        return pressedPosition;
    }

    /**
     * Returns the value that setIndexList writes; the default is -1.
     */
    public int getIndexList() {
        return secondaryBackgroundColor;
    }

    public int getSecondaryColor() {
        return secondaryOutlineColor;
    }

    public int getSecondaryKeyColor() {
        return secondaryKeyColor;
    }

    public int getSecondaryKeyPressedColor() {
        return secondaryKeyPressedColor;
    }

    /**
     * Returns the value that setBorderColor writes, which differs from the value that
     * getBorderColor returns.
     */
    public int getOffsetValue() {
        return offset;
    }

    public int getLinkColor() {
        return positionValue;
    }

    public int getDuplicateShift() {
        return duplicateShift;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public int getSecondaryActionKeyColor() {
        return secondaryActionKeyColor;
    }

    public int getCount() {
        return count;
    }

    public int getBorder() {
        return maskValue;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public int getSecondaryFunctionKeyPressedColor() {
        return secondaryFunctionKeyPressedColor;
    }

    public int getSecondaryActionKeyPressedColor() {
        return secondaryActionKeyPressedColor;
    }

    public int getSecondaryFunctionKeyColor() {
        return secondaryFunctionKeyColor;
    }

    public float getTertiaryAlpha() {
        return tertiaryAlpha;
    }

    /**
     * In this class only reset assigns this, always to true.
     */
    public boolean isConfirmEnabled() {
        return confirmEnabled;
    }

    public String getDescription() {
        return description;
    }

    public int getTertiaryAccentColor() {
        return tertiaryAccentColor;
    }

    public double getWidthFactor() {
        return widthFactor;
    }

    public float getStrokeScale() {
        return strokeScale;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    /**
     * Within this class only reset assigns the tertiary values, so each getter here returns its
     * reset default.
     */
    public int getTertiaryBackgroundColor() {
        return tertiaryBackgroundColor;
    }
}
