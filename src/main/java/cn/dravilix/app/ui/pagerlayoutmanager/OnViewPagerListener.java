package cn.dravilix.app.ui.pagerlayoutmanager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /**
     * The first page is laid out.
     */
    void onInitComplete();

    /**
     * A scroll settled on a new page; isBottom when it is the last item loaded.
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * The page at position left the screen; isNext when the scroll went forward.
     */
    void onPageRelease(boolean isNext, int position);
}
