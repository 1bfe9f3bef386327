/*
 * Maps RecyclerView's create, bind and count callbacks onto three abstract hooks. The create and
 * bind overrides are final, so a subclass can change row handling only through the hooks, while
 * getItemCount stays open to override.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that counts its rows with getDataCount() and creates and binds them
 * through onCreateHolder() and onBindHolder().
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    public abstract Holder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(Holder holder, int position);

    public abstract int getDataCount();

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * Adds nothing to ViewHolder; it gives every subclass one shared holder type.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
