package dr.smart.power.battery.saver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps on list rows into onClick calls through a gesture detector. Long presses reach
 * onLongClick from the gesture listener instead.
 */
class RecyclerTouchListener2
		implements
			RecyclerView.OnItemTouchListener {

	private ItemClickListener2 listener;
	private GestureDetector gestureDetector;

	public RecyclerTouchListener2(Context context,
			final RecyclerView recyclerView, final ItemClickListener2 listener) {
		this.listener = listener;

		gestureDetector = new GestureDetector(context,
				new RecyclerGestureListener2(this, recyclerView, listener));

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());

		// A click fires only when a row lies under the touch and the detector treats the event as
		// a tap.
		if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
			listener.onClick(child, rv.getChildPosition(child));
		}
		// Always false, so touch handling continues past this listener.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
