package app.listener;

/**
 * Reports the selected page and, separately, the collage cell that a touch starts on.
 */
public interface IndexListener {
    void onPageSelected(int position);

    void onCellTouched(int position);
}
