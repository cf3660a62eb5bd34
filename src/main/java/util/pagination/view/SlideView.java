/*
 * A vertical LinearLayout that stacks up to three children: an optional header image, a frame with
 * a centered indicator image under a scrollable column of one or two PageView items, and a
 * GridView pager. All sizes and images come from a TextStyle held by weak reference. The
 * constructor only reads style values and Resources. layoutViews must run next, because it creates
 * every child that hide, show, set, resize and clear use. Selecting an item through set or setInt
 * updates both PageViews and passes the chosen index and page offset on to the pager. resize and
 * clear resize the existing children in place, and recycle releases children and bitmaps.
 */
package util.pagination.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

import util.bits2.BitArray;
import util.text.style.TextStyle;
import util.idp.listener.ButtonStyleTarget;

public class SlideView extends LinearLayout implements BitArray {

    /**
     * Class tag.
     */
    private static final String TAG = SlideView.class.getSimpleName();

    /**
     * Selection listener interface.
     */
    private ButtonStyleTarget listener;

    /**
     * Container activity.
     */
    private Activity activity;

    /**
     * Container context.
     */
    private Context context;

    /**
     * Scrollable view.
     */
    private ScrollView scrollView;

    /**
     * Slider pager.
     */
    private GridView pager;

    /**
     * Primary navigation item.
     */
    private PageView firstItem;

    /**
     * Secondary navigation item.
     */
    private PageView secondItem;

    /**
     * Display density.
     */
    private float density;

    /**
     * Paint.
     */
    private Paint paint;

    /**
     * Draw outline.
     */
    private boolean drawOutline;

    /**
     * Container dimensions.
     */
    private Rect outlineRect;

    /**
     * Position indicator.
     */
    private ImageView centerView;

    /**
     * View indicator.
     */
    private int selectedIndex;

    /**
     * Item indicator.
     */
    private int selectedOffset;

    /**
     * Content reference.
     */
    private WeakReference<TextStyle> contentRef;

    /**
     * If true, needs scroll.
     */
    private boolean needsScroll;

    /**
     * If true, content is stacked.
     */
    private boolean stacked;

    /**
     * Display width.
     */
    private int viewWidth;

    /**
     * Display height.
     */
    private int viewHeight;

    /**
     * Full display height.
     */
    private int lastHeight;

    /**
     * Header layout.
     */
    private LinearLayout headerLayout;

    /**
     * Header image view.
     */
    private ImageView headerView;

    /**
     * Header height.
     */
    private int headerHeight;

    /**
     * If true, header loaded.
     */
    private boolean headerLoaded;

    /**
     * If true, show header.
     */
    private boolean showHeader;

    /**
     * Header bitmap.
     */
    private Bitmap headerBitmap;

    /**
     * Scaled copy of the content bitmap shown in centerView, kept so recycle can release it.
     */
    private Bitmap indicatorBitmap;

    /**
     * Navigation layout.
     */
    private FrameLayout frame;

    /**
     * Divisor from the style's stroke scale. The height below the header is divided by it to give
     * the pager's share, and the rest goes to the item frame. It stays 0 if the style was absent
     * at construction.
     */
    private float heightRatio;

    /**
     * Pager position. clear advances it and wraps it back to 0 after the last segment.
     */
    private int itemIndex = 0;


    /**
     * Encoded string table.
     */
    private static byte[] keyBytes = null;


    private static int keySeed;

    static {
        initKeyBytes();
    }

    /**
     * Constructor.
     */
    public SlideView(Activity activity, ButtonStyleTarget listener) {
        super(activity);

        initialize(activity, listener);
    }

    /**
     * Prefers the resource id from getSelection, decoded through the context's Resources. -1 means
     * there is no id, and then a copied base bitmap is used. Returns null when neither exists or
     * the style has been collected.
     */
    private Bitmap getContentBitmap() {

        TextStyle content = contentRef.get();

        if (content == null) {
            return null;
        }

        if (content.getSelection() != -1) {

            // Reflective lookup through the encoded string table.
            Resources resources;
            try {
                // The reflective call yields the context's Resources, with class and method names
                // built by decode from the byte table.
                byte classIndex = (byte) (keyBytes[8] - 1);
                Class<?> contextClass = Class.forName(decode(classIndex, classIndex, classIndex));
                byte methodIndex = (byte) 0;
                resources = (Resources) contextClass.getMethod(decode(methodIndex, methodIndex, methodIndex), null).invoke(context, null);
            } catch (Throwable error) {
                // Reflection wraps an exception thrown inside the invoked method, so its cause is
                // rethrown as itself. Writing throw before sneakyThrow lets the compiler see
                // resources as assigned after the try.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(error);
            }

            return BitmapFactory.decodeResource(resources, content.getSelection());
        } else if (content.copyBaseBitmap() != null) {
            return content.copyBaseBitmap();
        } else {
            return null;
        }
    }

    /**
     * Initialize the class.
     *
     * @param activity The activity.
     * @param listener The selection listener interface.
     */
    private void initialize(Activity activity, ButtonStyleTarget listener) {

        this.activity = activity;

        this.context = activity;

        this.listener = listener;

        // Weak reference, so this view does not keep the style alive. Reads of it here and
        // elsewhere can return null.
        contentRef = new WeakReference<>(TextStyle.getIndex());

        // Reflective lookup through the encoded string table.
        Resources resources;
        try {
            byte classIndex = (byte) (keyBytes[8] - 1);
            Class<?> contextClass = Class.forName(decode(classIndex, classIndex, classIndex));
            byte methodIndex = (byte) 0;
            resources = (Resources) contextClass.getMethod(decode(methodIndex, methodIndex, methodIndex), null).invoke(context, null);
        } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(error);
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Rounded up to a whole number, e.g. 2.625 becomes 3, so the 15 and 5 multipliers used
        // later give 45 and 15 pixels.
        density = (int) Math.ceil(metrics.density);

        paint = new Paint();

        // Without a style, paint keeps its default color, heightRatio stays 0 and stacked stays
        // false, so only one item is shown.
        if (contentRef.get() != null) {

            paint.setColor(contentRef.get().getOffsetValue());

            heightRatio = contentRef.get().getStrokeScale();

            stacked = contentRef.get().isCentered();
        }

        // LinearLayout skips onDraw by default; clearing this flag lets the outline in onDraw
        // appear.
        this.setWillNotDraw(false);
    }

    /**
     * Getter.
     */
    public static ScrollView getScrollView(SlideView parent) {
        // Returns null until layoutViews has created the scroll view.
        return parent.scrollView;
    }

    /**
     * Scale a bitmap.
     */
    private Bitmap scaleBitmap(Bitmap src, int maxWidth, int maxHeight) {

        // Determine the scale constant.

        float originalWidth = src.getWidth();

        float originalHeight = src.getHeight();

        float ratio = originalWidth / originalHeight;

        // Returned unchanged only when strictly smaller than both limits; matching or exceeding
        // either one goes through rescaling.
        if (maxWidth > src.getWidth() && maxHeight > src.getHeight()) {
            return src;
        }

        int outWidth = maxWidth;
        int outHeight = maxHeight;

        // Fits the image in the box keeping its aspect ratio. Example: 2000x500 (ratio 4) into
        // 1080x100 gives a height of 270, which is too tall, so the width becomes 100*4 = 400 and
        // the result is 400x100.
        float scaledHeight = maxWidth / ratio;

        if (scaledHeight <= maxHeight) {
            outHeight = (int) scaledHeight;
        }
        else {
            outWidth = (int) (maxHeight * ratio);
        }

        return Bitmap.createScaledBitmap(src, outWidth, outHeight, true);
    }

    /**
     * Same lookup as getContentBitmap, but it uses getIndexValue for the resource id and
     * copyBitmap as the fallback.
     */
    private Bitmap getHeaderBitmap() {

        TextStyle content = contentRef.get();

        if (content == null) {
            return null;
        }

        if (content.getIndexValue() != -1) {

            // Reflective lookup through the encoded string table.
            Resources resources;
            try {
                byte classIndex = (byte) (keyBytes[8] - 1);
                Class<?> contextClass = Class.forName(decode(classIndex, classIndex, classIndex));
                byte methodIndex = (byte) 0;
                resources = (Resources) contextClass.getMethod(decode(methodIndex, methodIndex, methodIndex), null).invoke(context, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(error);
            }

            return BitmapFactory.decodeResource(resources, content.getIndexValue());
        } else if (content.copyBitmap() != null) {
            return content.copyBitmap();
        }

        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // drawOutline is true between show and hide. The rectangle spans the full width and the
        // height including the header.
        if (drawOutline) {

            canvas.drawRect(outlineRect, paint);
        }
    }

    /**
     * Setup the container view.
     *
     * @param width  The display width.
     * @param height The display height.
     */
    public void layoutViews(int width, int height) {

        // Number dimensions.

        TextStyle content = contentRef.get();

        // When the style is gone nothing is built and every child stays null, while other methods
        // such as hide and resize use those children.
        if (content == null) {
            return;
        }

        // Ten percent of the width on each side. Example: width 1080 gives margin 108 and items
        // 864 wide.
        int margin = (int) (width * 0.1);

        int containerPadding = (int) (15 * density);

        int selectedPadding = (int) (5 * density);

        // Configure the main container.

        viewWidth = width;

        viewHeight = height;

        headerLayout = new LinearLayout(context);

        headerView = new ImageView(context);

        // The header is built only when the style is visible and a header bitmap exists. Otherwise
        // headerHeight keeps its current value, 0 on the first layout.
        if (!content.isVisible()) {

            showHeader = false;
        } else {

            showHeader = true;

            if (getHeaderBitmap() != null) {
                headerLoaded = true;
            }

            if (headerLoaded) {

                // Landscape takes 17% of the height and portrait 10%. Example: 1080x1920 gives a
                // 192 px header.
                if (viewWidth > viewHeight) {
                    headerHeight = (int) (viewHeight * 0.17);
                } else {
                    headerHeight = (int) (viewHeight * 0.1);
                }

                // Apply a gravity.

                switch (content.getAlignment()) {

                    case LEFT:
                        headerLayout.setGravity(Gravity.LEFT);
                        break;
                    case RIGHT:
                        headerLayout.setGravity(Gravity.RIGHT);
                        break;
                    case CENTER:
                        headerLayout.setGravity(Gravity.CENTER);
                        break;
                    default:
                        headerLayout.setGravity(Gravity.LEFT);
                        break;
                }

                LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);

                headerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                headerLayout.setLayoutParams(headerParams);

                headerLayout.setBackgroundColor(content.getAccentColor());

                // The image is 10 px shorter than the header strip.
                LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight - 10);

                headerBitmap = scaleBitmap(getHeaderBitmap(), viewWidth, headerHeight);

                headerView.setImageBitmap(headerBitmap);

                headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                switch (content.getAlignment()) {

                    case LEFT:
                        imageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        break;
                    case RIGHT:
                        imageParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        break;
                    case CENTER:
                        imageParams.gravity = Gravity.CENTER;
                        break;
                    default:
                        imageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        break;
                }

                imageParams.leftMargin = margin;
                imageParams.rightMargin = margin;

                headerView.setLayoutParams(imageParams);

                headerLayout.setLayoutParams(headerParams);

                headerLayout.addView(headerView);
            }
        }

        // lastHeight keeps the full height before the header is subtracted; show and clear rely on
        // it.
        lastHeight = viewHeight;

        viewHeight = viewHeight - headerHeight;

        // Example: viewHeight 1728 with heightRatio 1.6 gives 1080 for the pager and 648 for the
        // item frame.
        int navGridHeight = Math.round(viewHeight / heightRatio);

        int navHeight = viewHeight - navGridHeight;

        // Configure the pager container.

        int navWidth = viewWidth - margin * 2;

        // Each PageView gets this view and its index, 0 or 1. Its height depends on the item width
        // it is given.
        firstItem = new PageView(context, this, 0);

        int firstHeight = firstItem.computeTotalHeight(navWidth);

        LayoutParams primaryParams = new LayoutParams(navWidth, firstHeight);

        // Both item switches read getPrimaryAlignment, and any other value leaves gravity unset.
        switch (content.getPrimaryAlignment()) {

            case LEFT:
                primaryParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                primaryParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case CENTER:
                primaryParams.gravity = Gravity.CENTER;
                break;
            default:
                break;
        }

        secondItem = new PageView(context, this, 1);

        int secondHeight = secondItem.computeTotalHeight(navWidth);

        LayoutParams secondaryParams = new LayoutParams(navWidth, secondHeight);

        switch (content.getPrimaryAlignment()) {

            case LEFT:
                secondaryParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                secondaryParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case CENTER:
                secondaryParams.gravity = Gravity.CENTER;
                break;
            default:
                break;
        }

        // Sets the margins and layout params of both items and decides whether the second is
        // shown. It reads viewHeight, so it has to run after the header has been subtracted.
        applyMargins(primaryParams, secondaryParams, firstHeight, secondHeight, margin, containerPadding, selectedPadding);

        // Container .

        frame = new FrameLayout(context);

        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, navHeight);

        frame.setLayoutParams(frameParams);

        // The indicator image is centered in the frame and drawn beneath the scroll view, because
        // the frame adds it first.
        centerView = new ImageView(context);

        LayoutParams chevronParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        chevronParams.gravity = Gravity.CENTER;

        centerView.setLayoutParams(chevronParams);

        // Configure the inner container.

        LinearLayout pagerLayout = new LinearLayout(context);

        pagerLayout.setOrientation(LinearLayout.VERTICAL);

        pagerLayout.addView(firstItem, 0);

        pagerLayout.addView(secondItem, 1);

        //center indicator
        updateCenterImage(viewWidth, navHeight);

        // The scroll view is as tall as the frame, so a stacked pair taller than the frame can
        // scroll within it.
        scrollView = new ScrollView(context);

        LayoutParams scrollParams = new LayoutParams(LayoutParams.WRAP_CONTENT, navHeight);

        scrollView.setLayoutParams(scrollParams);

        scrollView.addView(pagerLayout);

        // Assemble the layout.

        FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        frame.addView(centerView, navParams);

        frame.addView(scrollView);

        // Configure the view pager.

        pager = new GridView(activity, this, listener);

        // The pager is placed at the current segment before prepare sizes it. prepare's result
        // decides whether show runs at the end.
        pager.setPosition(itemIndex);

        // With a header shown, the pager gets its share of the height. Otherwise it gets all of
        // the height below the header.
        boolean success = pager.prepare(viewWidth, showHeader ? navGridHeight : viewHeight);

        // Child order is header (if loaded), frame, pager. When the style is not visible only the
        // pager is added, although both items are still built.
        if (content.isVisible()) {

            int index = 0;

            if (headerLoaded) {

                addView(headerLayout, index);

                index++;
            }

            addView(frame, index);

            addView(pager, index + 1);
        } else {

            addView(pager, 0);
        }

        set(0, true);

        // Redraw the pager.

        if (success) {
            // show turns on the outline, highlights both items and enables pager drawing.
            show();
        }
    }

    /**
     * Hide the pager.
     */
    public void hide() {

        drawOutline = false;

        // Items that have not been measured yet, and so have zero size, are left alone.
        if (firstItem.getWidth() > 0 && firstItem.getHeight() > 0) {

            firstItem.clearHighlight();
        }

        if (secondItem.getWidth() > 0 && secondItem.getHeight() > 0) {

            secondItem.clearHighlight();
        }

        pager.stop();
    }

    /**
     * Selection.
     *
     * @param value The selected index.
     */
    public void selectItem(int value) {

        set(value, false);
    }

    /**
     * Maps the content bitmap into a dstWidth by dstHeight box with CENTER fit, keeping aspect
     * ratio. Note that height comes first in the parameters. Example: 400x200 into 1080x648 scales
     * by min(2.7, 3.24) = 2.7, giving 1080x540. The caller must have checked that a content bitmap
     * exists.
     */
    private Bitmap scaleContentBitmap(int dstHeight, int dstWidth) {

        Bitmap scaledBitmap = getContentBitmap();

        Matrix m = new Matrix();

        m.setRectToRect(new RectF(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()), new RectF(0, 0, dstWidth, dstHeight), Matrix.ScaleToFit.CENTER);

        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
    }

    /**
     * Update the position indicator.
     *
     * @param width  The display width.
     * @param height The display height.
     */
    private void updateCenterImage(int width, int height) {

        // centerView stays empty when the style has no content image.
        if (getContentBitmap() != null) {

            indicatorBitmap = scaleContentBitmap(height, width);

            centerView.setImageBitmap(indicatorBitmap);

            centerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Set the relative margins.
     *
     * @param primaryParams   The primary layout parameters.
     * @param secondaryParams The secondary layout parameters.
     * @param primaryHeight   The primary view height.
     * @param secondaryHeight The secondary view height.
     * @param margin          The horizontal margin.
     * @param containerMargin The inner vertical margin.
     * @param selectedMargin  The selected vertical margin.
     */
    private void applyMargins(LayoutParams primaryParams, LayoutParams secondaryParams, int primaryHeight, int secondaryHeight, int margin, int containerMargin, int selectedMargin) {

        int height = viewHeight;

        // Equals navHeight in layoutViews: the height left for the items once the pager's share is
        // taken.
        int gridHeight = viewHeight - Math.round(height / heightRatio);

        if (stacked) {

            // Stacked example: items 200 and 180 with containerMargin 45 need 470. With 648
            // available, each outer margin is (648-470)/2 = 89.
            int requiredHeight = primaryHeight + secondaryHeight + containerMargin * 2;

            int verticalMargin;

            if (gridHeight > requiredHeight) {

                verticalMargin = (gridHeight - requiredHeight) / 2;
            } else {

                // When the items do not fit, a small fixed margin is used and set scrolls to the
                // chosen item.
                verticalMargin = selectedMargin * 2;

                needsScroll = true;
            }

            primaryParams.setMargins(margin, verticalMargin, margin, containerMargin);

            secondaryParams.setMargins(margin, containerMargin, margin, verticalMargin);

        } else {

            int verticalMargin;

            // A single item is centered vertically. The second item's params are applied too, but
            // it is hidden below.
            if (gridHeight > primaryHeight) {

                verticalMargin = (gridHeight - primaryHeight) / 2;
            }

            else {

                verticalMargin = selectedMargin * 2;

                needsScroll = true;
            }

            primaryParams.setMargins(margin, verticalMargin, margin, verticalMargin);
        }

        firstItem.setLayoutParams(primaryParams);

        secondItem.setLayoutParams(secondaryParams);

        // GONE removes the second item from layout, so two items appear only in stacked mode.
        if (stacked) {

            secondItem.setVisibility(View.VISIBLE);
        } else {

            secondItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInt(int index, int value) {

        // Moves the chosen item by value, then records its new page as the selection and passes it
        // to the pager. Indices other than 0 or 1 record offset 0.
        int offset = 0;

        if (index == 0) {

            firstItem.movePage(value);

            offset = firstItem.getPageIndex();

        } else if (index == 1) {

            secondItem.movePage(value);

            offset = secondItem.getPageIndex();
        }

        selectedIndex = index;
        selectedOffset = offset;

        pager.setTouchPosition(selectedIndex, selectedOffset);
    }

    @Override
    public void set(int index, boolean notify) {

        // The listener is told only when notify is set and the item was not already selected. The
        // check runs before applySelection changes the selection state.
        if (listener != null && notify) {

            if ((index == 0 && !firstItem.isSelected()) || (index == 1 && !secondItem.isSelected())) {

                listener.onMode(index);
            }
        }

        int offset = 0;

        if (index == 0) {

            firstItem.applySelection(true);
            secondItem.applySelection(false);

            // Scrolling to the top is immediate.
            if (needsScroll) {

                scrollView.getFocusedChild();
                scrollView.fullScroll(ScrollView.FOCUS_UP);

            }

            offset = firstItem.getPageIndex();

        } else if (index == 1) {

            firstItem.applySelection(false);
            secondItem.applySelection(true);

            if (needsScroll) {

                // The downward scroll is posted, so it runs after pending layout, once the scroll
                // view has its content height.
                scrollView.post(new Runnable() {

                    @Override
                    public void run() {

                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            offset = secondItem.getPageIndex();
        }

        selectedIndex = index;
        selectedOffset = offset;

        pager.setTouchPosition(selectedIndex, selectedOffset);

        // Redraws this view, including the outline while it is shown.
        invalidate();
    }

    /**
     * Handle an aspect change.
     *
     * @param width     The display width.
     * @param height    The display height.
     */
    public void resize(int width, int height) {

        // Reset the pager view.

        hide();

        // Layout the header.

        viewWidth = width;

        // viewHeight is reset to the full height and reduced by the header further down, so
        // callers pass the full height, as clear does with lastHeight.
        viewHeight = height;

        // The header height is recomputed from scratch and stays 0 unless the header is both shown
        // and loaded.
        headerHeight = 0;

        if (showHeader && headerLoaded) {

            if (width > height) {
                headerHeight = (int) (height * 0.17);
            } else {
                headerHeight = (int) (height * 0.1);
            }

            LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);

            // Unlike layoutViews, resize centers the header strip and image regardless of the
            // style's alignment.
            headerParams.gravity = Gravity.CENTER;

            headerLayout.setLayoutParams(headerParams);

            LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight - 10);

            Bitmap sourceBitmap = getHeaderBitmap();

            // If no header bitmap is available now, the previously scaled one stays in place.
            if (sourceBitmap != null) {

                headerBitmap = scaleBitmap(sourceBitmap, viewWidth, headerHeight);

                headerView.setImageBitmap(headerBitmap);
            }

            headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            imageParams.gravity = Gravity.CENTER;

            imageParams.leftMargin = (int) (width * 0.10);
            imageParams.rightMargin = (int) (width * 0.10);

            headerView.setLayoutParams(imageParams);
        }

        // Scroll heights.

        lastHeight = viewHeight;

        viewHeight = viewHeight - headerHeight;

        int navGridHeight = Math.round(viewHeight / heightRatio);

        int scrollHeight = viewHeight - navGridHeight;

        // Position buttons & resize.

        int buttonMargin = (int) (viewWidth * 0.1);

        int containerPadding = (int) (15 * density);

        int selectedPadding = (int) (5 * density);

        int navWidth = viewWidth - buttonMargin * 2;

        int firstHeight = firstItem.computeTotalHeight(navWidth);

        // Existing params are edited in place and gravity is switched to horizontal centering.
        LayoutParams primaryParams = (LayoutParams) firstItem.getLayoutParams();

        primaryParams.width = navWidth;

        primaryParams.height = firstHeight;

        primaryParams.gravity = Gravity.CENTER_HORIZONTAL;

        int secondHeight = secondItem.computeTotalHeight(navWidth);

        LayoutParams secondaryParams = (LayoutParams) secondItem.getLayoutParams();

        secondaryParams.width = navWidth;

        secondaryParams.height = secondHeight;

        secondaryParams.gravity = Gravity.CENTER_HORIZONTAL;

        applyMargins(primaryParams, secondaryParams, firstHeight, secondHeight, buttonMargin, containerPadding, selectedPadding);

        // Resize the container .

        FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();

        // These params are FrameLayout ones because adding the scroll view to frame converted
        // them. frame's own params are LinearLayout ones, from being added to this view.
        scrollParams.width = viewWidth;

        scrollParams.height = scrollHeight;

        scrollView.setLayoutParams(scrollParams);

        LayoutParams oddFrameParams = (LayoutParams) frame.getLayoutParams();

        oddFrameParams.width = viewWidth;

        oddFrameParams.height = scrollHeight;

        frame.setLayoutParams(oddFrameParams);

        boolean success;

        // Same split as in layoutViews: the pager's share when a header is shown, otherwise all of
        // the height below the header.
        if (showHeader) {

            success = pager.prepare(width, navGridHeight);

        } else {

            success = pager.prepare(width, viewHeight);
        }

        // Redraw pager.

        if (success) {
            show();
        }
    }

    @Override
    public void compact() {

        set(1, true);
    }

    @Override
    public int get(int index) {

        // Page index of item 0 or 1; any other index gives 0.
        if (index == 0) {

            return firstItem.getPageIndex();
        } else if (index == 1) {

            return secondItem.getPageIndex();
        }

        return 0;
    }

    public void recycle() {

        firstItem.reset();

        secondItem.reset();

        pager.reset();

        paint = null;

        outlineRect = null;

        removeAllViews();

        headerView = null;

        // Each bitmap is recycled at most once, guarded by isRecycled, and then its reference is
        // dropped.
        if (headerBitmap != null) {

            if (!headerBitmap.isRecycled()) {

                headerBitmap.recycle();
            }

            headerBitmap = null;
        }

        if (indicatorBitmap != null) {

            if (!indicatorBitmap.isRecycled()) {

                indicatorBitmap.recycle();
            }

            indicatorBitmap = null;
        }
    }

    @Override
    public void clear() {


        TextStyle content = contentRef.get();

        if (content == null) {
            return;
        }

        // Cycles through the segments. With 3 segments, itemIndex goes 1, 2, then back to 0.
        itemIndex++;

        if (itemIndex == content.getSegments().size()) {

            itemIndex = 0;
        }

        pager.setPosition(itemIndex);

        // lastHeight is the full height before the header was subtracted, which resize expects.
        resize(viewWidth, lastHeight);

        // Sends the stored selection to the pager again after resize has stopped and re-prepared
        // it.
        pager.setTouchPosition(selectedIndex, selectedOffset);
    }

    public void show() {
        drawOutline = true;

        // The outline covers the whole view, header included.
        outlineRect = new Rect(0, 0, viewWidth, lastHeight);

        // Running set(1, true) again repeats the scroll to the second item. The listener is not
        // told again, because the item already counts as selected.
        if (secondItem.isSelected()) {
            set(1, true);
        }

        firstItem.highlight();

        secondItem.highlight();

        pager.enableDrawing();

        invalidate();
    }

    /**
     * Fills the table once when the class loads. decode reads it from offsets derived from its
     * arguments.
     */
    private static void initKeyBytes() {
        keyBytes = new byte[]{118, -8, 68, -111, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14,
                -7, 27, 4, 6, 23, -26, 27, 22, 4, 14, 5, -7, 10, 22};
        keySeed = 50;
    }

    /**
     * Decodes a string from the encoded table.
     */
    private static String decode(short index, byte length, byte start) {
        // Output length is length*11 + 12. The first byte is 103 - start*6, and each later byte is
        // the previous byte plus the next table entry minus 8, reading from offset 26 - index*22.
        int value = 103 - start * 6;
        int position = 26 - index * 22;
        int size = length * 11 + 12;
        byte[] table = keyBytes;
        byte[] out = new byte[size];
        int count;
        if (table == null) {
            count = 0;
            int next = position;
            next++;
            value = position + value - 8;
            position = next;
        } else {
            count = 0;
        }
        while (true) {
            out[count] = (byte) value;
            if (++count == size) {
                // This String constructor turns each byte into a char made of that byte as the low
                // 8 bits and 0 as the high byte.
                return new String(out, 0);
            }
            byte step = table[position];
            position++;
            value = value + step - 8;
        }
    }

    /**
     * Erasure makes the cast a no-op, so any Throwable, checked ones included, is thrown without
     * being declared. The RuntimeException return type lets callers write throw sneakyThrow(...)
     * so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
