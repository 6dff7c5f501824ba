/*
 * Serves as the gesture callback behind RecyclerTouchListener's GestureDetector: it confirms
 * single taps and sends long presses on a row to the item listener.
 */
package dr.smart.power.battery.saver;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final RecyclerTouchListener owner;
    final RecyclerView recyclerView;
    final ItemClickListener listener;

    RecyclerGestureListener(RecyclerTouchListener owner, RecyclerView recyclerView, ItemClickListener listener) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
	public boolean onSingleTapUp(MotionEvent e) {

		// Returning true makes GestureDetector.onTouchEvent return true on a tap's up event, which
		// is the signal RecyclerTouchListener waits for before calling onItemClick.
		return true;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		// The row is found from the press coordinates, so a long press over empty space matches no
		// child and does nothing.
		View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
		if(child!= null && listener!= null ){

			listener.onItemLongClick(child, recyclerView.getChildPosition(child)); 
		}

	}

}
