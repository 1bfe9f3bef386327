package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows can all be rebound at once, or a leading range of them
 * through observer.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final RangeObserver observer = new RangeObserver();

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public class RangeObserver {
        public void notifyRangeChanged(int count) {
            notifyItemRangeChanged(0, count);
        }
    }
}
