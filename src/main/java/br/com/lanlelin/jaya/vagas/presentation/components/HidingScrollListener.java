/*
 * Hides or shows controls for a RecyclerView by summing vertical scroll and calling the abstract
 * onHide or onShow once the total passes 80 pixels in the direction that would change the state.
 */
package br.com.lanlelin.jaya.vagas.presentation.components;

import androidx.recyclerview.widget.RecyclerView;

abstract public class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 80;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The check runs before this event's dy is added, so the switch fires on the event after
        // the threshold is crossed: dy 50 then 40 gives 90, and the third event hides.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement toward a change is summed: downward while visible, upward while hidden.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    /**
     * Does not reset scrolledDistance, so a partial sum from before carries over.
     */
    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }
}
