package app.listener;

/**
 * Reports the selected page and, separately, the page being scrolled.
 */
public interface IndexListener {
    void onPageSelected(int position);

    void onPageScrolled(int position);
}
