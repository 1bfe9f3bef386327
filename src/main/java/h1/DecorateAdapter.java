/*
 * Binds the border items to a grid and tracks one selected id shared with the preferences. The
 * constructor reads the saved id, each bind shows the frame on the item whose id matches, and
 * select saves the new id, rebinds every row and tells the listener.
 */
package h1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import app.equalizer.ui.EqualizerPreferences;
import decorate.DecorateItem;

/**
 * Grid of the lighting borders. A tap marks the item, stores its id as "border_style_id" (read
 * back when the lighting screen opens) and tells the listener.
 */
public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.Holder> {
    private final LayoutInflater inflater;
    private final DecorateItem[] items;
    /**
     * Kept as an id, not a position; if no item carries this id, no row shows the frame.
     */
    private int selectedId;
    private OnDecorateSelectListener listener;

    public DecorateAdapter(LayoutInflater inflater, DecorateItem[] items) {
        this.inflater = inflater;
        this.items = items;
        // 1001 is used when no id has been saved yet.
        this.selectedId = EqualizerPreferences.getInstance().getInt("border_style_id", 1001);
    }

    public void setOnDecorateSelectListener(OnDecorateSelectListener listener) {
        this.listener = listener;
    }

    public DecorateItem getItem(int position) {
        return items[position];
    }

    /** Position of the first item with the same id, or 0 when there is none. */
    public int getPosition(DecorateItem item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == item.getId()) {
                return i;
            }
        }
        // An item with an unknown id maps to the first border.
        return 0;
    }

    /** Back to the first border (no decoration). */
    public void resetSelection() {
        // Goes through select, so a reset is saved and reported to the listener just like a tap.
        select(items[0]);
    }

    private void select(DecorateItem item) {
        selectedId = item.getId();
        EqualizerPreferences.getInstance().putInt("border_style_id", selectedId);
        // A full refresh, because both the old and the new selected rows must update their frames.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDecorateChosen(item);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds it to the parent
        // itself.
        return new Holder(inflater.inflate(R.layout.layout_decorate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DecorateItem item = items[position];
        holder.icon.setImageResource(item.getDrawableRes());
        holder.selectedFrame.setVisibility(item.getId() == selectedId ? View.VISIBLE : View.GONE);
        // The lambda captures this row's item, so a reused holder always selects what it shows
        // now.
        holder.itemView.setOnClickListener(v -> select(item));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final View selectedFrame;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.decorate_item_icon);
            selectedFrame = itemView.findViewById(R.id.decorate_item_selected);
        }
    }

    public interface OnDecorateSelectListener {
        void onDecorateChosen(DecorateItem item);
    }
}
