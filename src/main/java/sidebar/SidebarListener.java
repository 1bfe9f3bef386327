package sidebar;

/**
 * Told what happens to the sidebar (the main screen's drawer).
 */
public interface SidebarListener {
    /**
     * The sidebar has been opened (or asked to open while open).
     */
    void refreshGiftWall();

    /**
     * The sidebar has been closed.
     */
    void onGiftWallHidden();

    /**
     * The main screen switched to the page at index.
     */
    void onIndexSelected(int index);
}
