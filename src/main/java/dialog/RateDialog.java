/*
 * Shows a rate prompt, optionally with a promoted gift entry, styled light or dark from an
 * InterstitialBuilder. showForActivity keeps at most one instance in a static field and replaces
 * any earlier one. The constructor inflates the layout, fills in a gift when both the builder and
 * the gift config allow it, then walks the view tree to colour known ids. Window size, dim and
 * background are applied after each show, and the width is recomputed on configuration changes.
 * Clicks close the current dialog, then record the rating and run the builder's rate action or
 * report a gift click, while show and dismiss events go to RateStatistics.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import res.DialogDrawables;
import res.DialogIds;
import res.DialogLayouts;
import res.DialogStyles;
import res.ThemeColors;

import com.prisario.appwall.GiftEntity;
import com.lb.library.configuration.ConfigurationLinearLayout;

import rate.RateStatistics;

import interstitial.InterstitialBuilder;

import app.gift.GiftManager;

import image.ImageLoader;

import app.util.ConfigUtils;
import app.util.DebugFlags;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.IntentUtils;
import app.util.ViewEnabledWalker;

import screen.ConfigurationChangeListener;

import query.GiftRequest;

import java.util.LinkedList;
import java.util.List;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener, ConfigurationChangeListener {

    /**
     * Supplies the theme flag, whether a gift may appear, the rate action and a prepare step run
     * on every show.
     */
    private final InterstitialBuilder dialogData;
    private final Activity activity;

    public RateDialog(Activity activity, InterstitialBuilder builder) {
        super(activity, DialogStyles.rateStyle);
        this.activity = activity;
        this.dialogData = builder;

        setContentView(DialogLayouts.rateDialog);

        ConfigurationLinearLayout contentView = (ConfigurationLinearLayout) findViewById(DialogIds.rateContent);
        contentView.setOnConfigurationChangeListener(this);

        // The gift view is inflated before applyTextColors runs, so its title and details are
        // coloured along with the rest.
        if (builder.isGiftEnabled() && GiftManager.getInstance().getGiftConfig().isEnabled()) {
            showGiftIfAny();
        }

        findViewById(DialogIds.rateButton).setOnClickListener(this);
        findViewById(DialogIds.cancelButton).setOnClickListener(this);
        setOnDismissListener(this);
        setOnShowListener(this);
        applyTextColors(contentView, builder.isDarkTheme());
    }

    private void applyTextColors(ViewGroup rootView, boolean darkMode) {
        // Breadth-first walk: each dequeued group is styled itself, then each of its children, and
        // child groups are queued. A group with an id is styled twice, as a child and again when
        // dequeued, which only sets the same values again.
        List<ViewGroup> queue = new LinkedList<>();
        queue.add(rootView);
        while (!queue.isEmpty()) {
            ViewGroup parent = queue.remove(0);
            if (parent.getId() != 0) {
                styleView(parent, parent.getId(), darkMode);
            }
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                if (child.getId() != 0) {
                    styleView(child, child.getId(), darkMode);
                }
                if (child instanceof ViewGroup) {
                    queue.add((ViewGroup) child);
                }
            }
        }
    }

    /**
     * Picks styling by id; every branch except giftButton casts to TextView, so those ids must
     * name text views, and any other id is left unchanged.
     */
    private void styleView(View view, int id, boolean darkMode) {
        int textColor;
        if (id == DialogIds.rateBadge) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(darkMode ? 0x1affffff : 0x1a000000);
            int radius = DensityUtil.dpToPx(view.getContext(), 4f);
            // Radii run in x,y pairs from top-left clockwise, so only the top-right corner is
            // rounded, by 4dp.
            drawable.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, 0, 0});
            ViewEnabledWalker.applyBackground(view, drawable);
            textColor = darkMode ? 0x66ffffff : 0xffffffff;
            ((TextView) view).setTextColor(textColor);
            return;
        }
        if (id == DialogIds.giftTitle || id == DialogIds.rateTitle) {
            textColor = IntentUtils.getColor(view.getContext(),
                    darkMode ? ThemeColors.titleDark : ThemeColors.titleLight);
            ((TextView) view).setTextColor(textColor);
            return;
        }
        if (id == DialogIds.giftDetails || id == DialogIds.rateMessage) {
            textColor = IntentUtils.getColor(view.getContext(),
                    darkMode ? ThemeColors.messageDark : ThemeColors.messageLight);
            ((TextView) view).setTextColor(textColor);
            return;
        }
        if (id == DialogIds.giftButton) {
            int radius = DensityUtil.dpToPx(view.getContext(), 40f);
            ViewEnabledWalker.applyBackground(view, DrawableUtils.createRoundedDrawable(
                    IntentUtils.getColor(view.getContext(),
                            darkMode ? ThemeColors.accentDark : ThemeColors.accentLight),
                    0x26ffffff,
                    radius));
            return;
        }
        if (id == DialogIds.rateButton || id == DialogIds.cancelButton) {
            textColor = IntentUtils.getColor(view.getContext(),
                    darkMode ? ThemeColors.accentDark : ThemeColors.accentLight);
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * 显示弹窗
     */
    public static void showForActivity(Activity activity, InterstitialBuilder builder) {
        // When the Activity is missing or finishing nothing is shown, and any earlier dialog stays
        // tracked.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dismissCurrent();
        currentDialog = new RateDialog(activity, builder);
        currentDialog.show();
    }

    /**
     * 关闭弹窗
     */
    public static void dismissCurrent() {
        try {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        } catch (Exception e) {
            DebugFlags.logError("RateDialog", e);
        } finally {
            // Cleared in finally so a failed dismiss does not leave a stale reference.
            currentDialog = null;
        }
    }

    private static RateDialog currentDialog;

    private void showGiftIfAny() {
        GiftEntity gift = GiftManager.getInstance().getGiftRepository().pickGift(
                new GiftRequest(true));
        if (gift == null) {
            return;
        }
        ViewStub stub = (ViewStub) findViewById(DialogIds.giftStub);
        View giftView;
        // A ViewStub leaves its parent once inflated, so the first call inflates it and any later
        // lookup uses the inflated layout id.
        if (stub != null && stub.getParent() != null) {
            giftView = stub.inflate();
        } else {
            giftView = findViewById(DialogIds.giftLayout);
        }
        if (giftView == null) {
            return;
        }
        bindGift(gift, giftView);
    }

    private void bindGift(GiftEntity gift, View giftView) {
        ImageView icon = (ImageView) giftView.findViewById(DialogIds.giftIcon);
        TextView name = (TextView) giftView.findViewById(DialogIds.giftTitle);
        TextView desc = (TextView) giftView.findViewById(DialogIds.giftDetails);
        ImageLoader.load(icon, gift.getIconPath());
        name.setText(gift.getTitle());
        desc.setText(gift.getDetails());
        // The tag carries the gift to onClick, which uses it to tell a gift click from the cancel
        // button.
        giftView.setTag(gift);
        giftView.setOnClickListener(this);
    }

    @Override
    public void onConfigChanged(Configuration config) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Recomputes the width with the same 0.9 factor setupWindow uses; the height is left
            // as setupWindow set it.
            params.width = ConfigUtils.getConfigDialogWidth(getContext(), config, 0.9F);
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        // Closes the tracked dialog before acting; the cancel button has neither the rate id nor a
        // gift tag, so it only closes.
        dismissCurrent();
        if (DialogIds.rateButton == view.getId()) {
            // Marked as rated before the builder's action runs; the action itself is optional.
            RateStatistics.setRated(true);
            if (dialogData.getRateAction() != null) {
                dialogData.getRateAction().run();
            }
        } else {
            Object tag = view.getTag();
            if (tag instanceof GiftEntity) {
                GiftEntity gift = (GiftEntity) tag;
                GiftManager.getInstance().clickGift(gift);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RateStatistics.onDismissed();
        // Only this instance's reference is cleared, so dismissing an older dialog does not drop a
        // newer one already tracked.
        if (currentDialog == this) {
            currentDialog = null;
        }
    }

    private void setupWindow(Window window) {
        // prepare runs on every show, before the window is styled.
        dialogData.prepare();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ConfigUtils.getDialogWidth(getContext(), 0.9F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0.0F;
        params.dimAmount = 0.6F;
        window.setAttributes(params);
        // The resource background set last replaces the transparent one, while the width,
        // wrap-content height and 0.6 dim stay applied.
        window.setBackgroundDrawableResource(dialogData.isDarkTheme() ? DialogDrawables.backgroundDark : DialogDrawables.backgroundLight);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        RateStatistics.onShown();
    }

    @Override
    public void show() {
        // Attributes are set after super.show on every show, so each redisplay is resized and
        // re-themed.
        super.show();
        if (getWindow() != null) {
            setupWindow(getWindow());
        }
    }
}
