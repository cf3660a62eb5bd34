/*
 * Builds a horizontal toolbar of three weighted containers (left, title and right) coloured from
 * PiaTheme, using the label font from PiaInterfaceConfiguration when one is set. The constructor
 * calls initLayout to create the containers. setLeftView, setupRightView and the setTitle methods
 * then place views into them, so they depend on initLayout having run. Each side setter replaces
 * the container's earlier view. A right-view click reaches the activity through listener, which
 * has to be a PiaActivityToolbarListener.
 */
package eu.quamera.pia.ui.custom;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.ui.main.PiaActivityToolbarListener;
import eu.quamera.pia.ui.themes.PiaTheme;

/**
 * Enhanced stylized layout
 */
public class PiaToolbar extends LinearLayout {

    /**
     * Listener to toolbar's button click events.
     */
    public ToolbarListener listener;

    /**
     * The left view
     */
    public View leftView;

    /**
     * The right view
     */
    public View rightView;

    /**
     * The text title view
     */
    public TextView titleView;

    /**
     * The title color
     */
    public int titleColor;

    /**
     * The left view container
     */
    public RelativeLayout leftContainer;

    /**
     * The right view container
     */
    public RelativeLayout rightContainer;

    /**
     * The title container
     */
    public LinearLayout titleContainer;

    /**
     * Styling the toolbar and its child views
     */
    public void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(PiaTheme.getInstance(getContext()).getToolbarColor());
        // Kept in titleColor so the title view starts in the theme colour; setTitleTextColor later
        // changes only the view, not this field.
        titleColor = PiaTheme.getInstance(getContext()).getToolbarTitleColor();
        // Width 0 with weights makes LinearLayout share the row by weight. With 2, 5 and 2, the
        // left container gets 2/9 of the space left after margins, the title 5/9 and the right
        // 2/9.
        LayoutParams leftParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        leftParams.weight = 2;
        leftParams.leftMargin = 20;
        leftParams.gravity = Gravity.CENTER;

        leftContainer = new RelativeLayout(getContext());
        leftContainer.setLayoutParams(leftParams);
        addView(leftContainer);

        LayoutParams titleParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        titleParams.weight = 5;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setLayoutParams(titleParams);

        titleView = new TextView(getContext());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18f);
        titleView.setTextColor(titleColor);
        if (PiaInterfaceConfiguration.getInstance().getLabelFont() != null) {
            titleView.setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont());
        }

        titleContainer.addView(titleView);
        // TextView runs its filters on setText, so titles passed to setTitle later are cut to
        // their first 30 characters.
        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        addView(titleContainer);

        LayoutParams rightParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        rightParams.weight = 2;
        rightParams.rightMargin = 20;
        rightParams.gravity = Gravity.CENTER;

        rightContainer = new RelativeLayout(getContext());
        rightContainer.setLayoutParams(rightParams);

        addView(rightContainer);
    }

    public PiaToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor builds the layout; the two-argument one forwards here with defStyle 0.
     */
    public PiaToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Setting the layout view left side
     *
     * @param v
     */
    public void setLeftView(View v) {
        leftView = v;
        RelativeLayout.LayoutParams buttonsLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Fixes the left view at 100 by 100 pixels, vertically centred against the left edge,
        // whatever size it would take itself.
        buttonsLayoutParams.height = 100;
        buttonsLayoutParams.width = 100;
        leftView.setLayoutParams(buttonsLayoutParams);
        v.setPadding(10, 10, 10, 10);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    ToolbarListener activityListener = (PiaActivityToolbarListener) listener;
                }
            }
        });
        // Clearing first keeps a single view in the left container when this is called again.
        leftContainer.removeAllViews();
        leftContainer.addView(v);
    }

    /**
     * Set the toolbar title
     *
     * @param resId
     */
    public void setTitle(int resId) {
        // Shows the title container each time a title is set.
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setText(resId);
    }

    /**
     * Set the toolbar title
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Set the color of the toolbar title text
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        // Changes only the view; titleColor keeps the theme value.
        titleView.setTextColor(color);
    }

    /**
     * Setting the layout view right side
     *
     * @param v
     */
    public void setupRightView(View v) {
        rightView = v;
        RelativeLayout.LayoutParams buttonsLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The right view wraps its content and sits 10 pixels in from the right edge, centred
        // vertically.
        buttonsLayoutParams.rightMargin = 10;
        rightView.setLayoutParams(buttonsLayoutParams);
        // A click calls onRightViewClick on the listener's activity. The cast throws
        // ClassCastException if listener is set to any other ToolbarListener, and the click does
        // nothing while listener is null.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    ((PiaActivityToolbarListener) listener).activity.onRightViewClick();
                }
            }
        });
        // Clearing first keeps a single view in the right container when this is called again.
        rightContainer.removeAllViews();
        rightContainer.addView(rightView);
    }

    /**
     * Toolbar listener
     */
    public interface ToolbarListener {
    }
}
