package q1;

/** A view that stands for one choice, told apart by its item id. */
public interface IdItem {
    int getItemId();
}
