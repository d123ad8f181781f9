/*
 * A compound menu tile that inflates an icon, a label, a message-count badge and right and bottom
 * divider views into itself. It is configured from XML attributes and offers setters to change its
 * text, badge and placement later. The three-argument constructor copies the styled attributes
 * into fields and recycles the TypedArray, then init applies those fields to the bound children.
 * The inner llMenu is positioned by replacing its layout params with RelativeLayout params, both
 * in init and in each placement setter.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Describe:工作台菜单控件
 */

public class WorkspaceMenuView extends FrameLayout {
    private Context context;
    @Bind(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @Bind(R.id.tv_menu_text)
    TextView tvMenuText;
    @Bind(R.id.view_bottom)
    View viewBottom;
    @Bind(R.id.view_right)
    View viewRight;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;

    /**
     * Passing null attrs makes every attribute fall back to its default: no icon, null text,
     * hidden dividers and badge, and a 27-pixel icon.
     */
    public WorkspaceMenuView(Context context) {
        this(context, null);
    }

    /**
     * These fields are read once in the constructor and applied by init. The later setters change
     * the views directly and never update these fields.
     */
    private int resourceId;
    private String text;
    private boolean right_visible;
    private boolean bottom_visible;
    private String message_count;
    private boolean message_visible;
    private int textColor;
    private float drawablepadding;
    private boolean alignParentLeft;
    private boolean alignParentRight;
    private boolean alignParentTop;
    /**
     * Sizes come from getDimension, so they are in pixels. The fallback 27 is a raw pixel value
     * with no density scaling.
     */
    private float icon_width;
    private float icon_height;

    public WorkspaceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkspaceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which lets
        // ButterKnife bind them on the next line.
        inflate(context, R.layout.layout_workspace_menu, this);
        ButterKnife.bind(this, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WorkspaceMenuView);
        resourceId = a.getResourceId(R.styleable.WorkspaceMenuView_menu_00_icon, 0);
        text = a.getString(R.styleable.WorkspaceMenuView_menu_01_text);
        right_visible = a.getBoolean(R.styleable.WorkspaceMenuView_menu_02_right_visible, false);
        bottom_visible = a.getBoolean(R.styleable.WorkspaceMenuView_menu_03_bottom_visible, false);
        message_count = a.getString(R.styleable.WorkspaceMenuView_menu_04_message_count);
        message_visible = a.getBoolean(R.styleable.WorkspaceMenuView_menu_05_message_visible, false);
        drawablepadding = a.getDimension(R.styleable.WorkspaceMenuView_menu_06_drawable_padding, 0);
        alignParentLeft = a.getBoolean(R.styleable.WorkspaceMenuView_menu_09_align_left, false);
        alignParentRight = a.getBoolean(R.styleable.WorkspaceMenuView_menu_10_align_right, false);
        alignParentTop = a.getBoolean(R.styleable.WorkspaceMenuView_menu_11_align_top, false);
        icon_width = a.getDimension(R.styleable.WorkspaceMenuView_menu_07_icon_width, 27);
        icon_height = a.getDimension(R.styleable.WorkspaceMenuView_menu_08_icon_height, 27);
        // When the attribute is absent, the colour falls back to the app's dark text colour
        // resource.
        textColor = a.getColor(R.styleable.WorkspaceMenuView_menu_12_text_color, getResources().getColor(R.color.dark_text_color));
        // The TypedArray is recycled before init, which is safe because every value has already
        // been copied into a field.
        a.recycle();
        init();
    }

    private void init() {
        ivMenuIcon.setImageResource(resourceId);
        tvMenuText.setText(text);
        tvMenuText.setTextColor(textColor);
        // Hidden dividers use GONE, so they take up no space.
        viewRight.setVisibility(right_visible ? VISIBLE : GONE);
        viewBottom.setVisibility(bottom_visible ? VISIBLE : GONE);
        tvMessageCount.setText(message_count);
        tvMessageCount.setVisibility(message_visible ? VISIBLE : GONE);
        // The cast requires the label's parent in the layout to be a LinearLayout. The drawable
        // padding becomes the label's top margin, truncated to an int.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tvMenuText.getLayoutParams();
        params1.topMargin = (int) drawablepadding;
        tvMenuText.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only the first true flag is used, in the order left, right, top, with centring as the
        // fallback. For example, if both left and right are true, only ALIGN_PARENT_LEFT is added.
        // CENTER_VERTICAL is added in every case.
        params2.addRule(alignParentLeft ? RelativeLayout.ALIGN_PARENT_LEFT : alignParentRight ? RelativeLayout.ALIGN_PARENT_RIGHT : alignParentTop ? RelativeLayout.ALIGN_PARENT_TOP :
                RelativeLayout.CENTER_IN_PARENT);
        llMenu.setLayoutParams(params2);
        // The icon's params must also be LinearLayout params. Sizes are truncated, so 27.6 px
        // becomes 27.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ivMenuIcon.getLayoutParams();
        params3.width = (int) icon_width;
        params3.height = (int) icon_height;
        ivMenuIcon.setLayoutParams(params3);

    }

    public void setMenuText(String s) {
        tvMenuText.setText(s);
    }

    public void setMessageCount(String s) {
        tvMessageCount.setText(s);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setTvCountVisible(int i) {
        tvMessageCount.setVisibility(i);
    }

    public void setViewBottomVisible(int i) {
        viewBottom.setVisibility(i);
    }

    /**
     * Builds fresh params holding only rule i, so any earlier rule, including CENTER_VERTICAL, is
     * dropped. i must be a RelativeLayout rule constant.
     */
    public void setMneuRule(int i) {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(i);
        llMenu.setLayoutParams(params2);
    }

    /**
     * Gives the same placement as init's left branch, replacing any placement set before.
     */
    public void setAlignParentLeft() {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llMenu.setLayoutParams(params2);
    }

    public void setAlignParentRight() {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llMenu.setLayoutParams(params2);
    }

    /**
     * Centres the menu in both directions, replacing any earlier rules.
     */
    public void setCenter() {
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        llMenu.setLayoutParams(params2);
    }
}
