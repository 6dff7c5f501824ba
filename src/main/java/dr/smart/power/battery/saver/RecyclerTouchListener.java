/*
 * Turns touches on a RecyclerView into ItemClickListener calls. Each intercepted event goes
 * through a GestureDetector built on RecyclerGestureListener. Taps are reported here, and long
 * presses are reported by the gesture listener.
 */
package dr.smart.power.battery.saver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
	private ItemClickListener listener;
	private GestureDetector gestureDetector;
	public RecyclerTouchListener(Context context , RecyclerView recyclerView, ItemClickListener  listener) {

		this.listener = listener;

		gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, recyclerView, listener));
	}
	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// Because && short-circuits, the detector only sees events that land on a row; it returns
		// true on a completed tap.
		if(child!= null && listener!= null && gestureDetector.onTouchEvent(e) ){

			listener.onItemClick(child, rv.getChildPosition(child)); 
		}
		// Returning false never claims the touch stream, so the list still scrolls and the rows
		// still get their own touches.
		return false;
	}
	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent unused) {

	}
	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

}
