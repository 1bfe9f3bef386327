/*
 * Builds the band rows of the equalizer screen in code, with no layout file. One holder is a
 * vertical row with a fixed width, holding a SeekBarEffect over a centered value label. Each bind
 * reads the band's level from PlayerManager's current effect and the on/off state of the
 * equalizer. It then clears the band's entry in dirtyFlags.
 */
package adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.library.view.SeekBarEffect;

import equalizer.EqualizerSettings;

import listener.EnableTipsListener;

import manager.PlayerManager;

import recycler.BaseRecyclerAdapter;

import screen.DpUtils;

import spacing.SpacingConfig;

import widget.SeekBarEffectListener;

/**
 * One row per equalizer band: a SeekBarEffect showing the current effect's level of that band
 * (-1500..1500 mB over the bar's range) and its value label under it.
 */
public class EqualizerBandAdapter extends BaseRecyclerAdapter<EqualizerBandAdapter.BandHolder> {

    private final Activity activity;
    private final EnableTipsListener tipsListener;
    public final SpacingConfig spacing = new SpacingConfig();
    public SeekBarEffectListener seekBarListener;
    public int bandCount;
    /**
     * Ten entries, one per band position; bands at position 10 or above have no flag.
     */
    public final boolean[] dirtyFlags = new boolean[10];

    public EqualizerBandAdapter(Activity activity, LayoutInflater inflater, EnableTipsListener tipsListener) {
        this.activity = activity;
        this.tipsListener = tipsListener;
        this.bandCount = EqualizerSettings.getInstance().bandConfig.getBandCount();
    }

    @Override
    public int getItemCount() {
        return bandCount;
    }

    @Override
    public BandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A negative itemWidth is taken as not yet set, so the dp sizes are converted once, on the
        // first holder, and reused after that.
        if (spacing.itemWidth < 0) {
            spacing.itemWidth = DpUtils.dp2px(activity, 40.0F);
            spacing.startPadding = DpUtils.dp2px(activity, 12.0F);
            spacing.endPadding = spacing.startPadding;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(spacing.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        SeekBarEffect bar = new SeekBarEffect(activity, null);
        bar.setTag("equalizerSeekBar");
        // Height 0 with weight 1 gives the bar all the row height the label does not take.
        row.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        TextView value = new TextView(activity);
        value.setGravity(Gravity.CENTER);
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BandHolder(row, bar, value);
    }

    @Override
    public void onBindViewHolder(BandHolder holder, int position) {
        int level = PlayerManager.getInstance().effectStore.currentEffect.levels[position];
        SeekBarEffect bar = holder.bar;
        bar.setMarkIndex(position);
        bar.valueText = holder.value;
        // The listener is null while setProgress runs, so no callback made during that call can
        // reach seekBarListener.
        bar.listener = null;
        // Maps -1500..1500 mB onto 0..max. With a max of 100 and a level of 750: (0.5 + 1) / 2 =
        // 0.75, which gives 75; -1500 gives 0 and 0 gives 50.
        bar.setProgress(Math.round((level / 1500.0F + 1.0F) / 2.0F * bar.getMaxProgress()));
        bar.listener = seekBarListener;
        boolean enabled = PlayerManager.getInstance().isEqualizerEnabled();
        bar.setEnabled(enabled);
        // a touch on a band while the equalizer is off tells the user to turn it on
        holder.itemView.setOnClickListener(enabled ? null : v -> tipsListener.showOpenTips());
        holder.value.setText(bar.getNumberText());
        if (position < dirtyFlags.length) {
            dirtyFlags[position] = false;
        }
    }

    public static class BandHolder extends RecyclerView.ViewHolder {
        final SeekBarEffect bar;
        final TextView value;

        BandHolder(View itemView, SeekBarEffect bar, TextView value) {
            super(itemView);
            this.bar = bar;
            this.value = value;
        }
    }
}
