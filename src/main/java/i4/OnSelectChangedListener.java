package i4;

/** Told when a SelectBox is switched on or off. */
public interface OnSelectChangedListener {
    void onSelectChanged(boolean select, boolean fromUser);
}
