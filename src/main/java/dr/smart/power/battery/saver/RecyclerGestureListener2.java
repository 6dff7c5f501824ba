package dr.smart.power.battery.saver;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener2
		extends
			GestureDetector.SimpleOnGestureListener {

	final RecyclerTouchListener2 touchListener;
	final RecyclerView recyclerView;
	final ItemClickListener2 listener;
	RecyclerGestureListener2(RecyclerTouchListener2 touchListener,
			RecyclerView recyclerView, ItemClickListener2 listener) {
		this.touchListener=touchListener;
		this.recyclerView=recyclerView;
		this.listener=listener;
	}

	/**
	 * Returning true makes the detector report finger-up after a tap, which the touch listener
	 * turns into a click.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
		if (child != null && listener != null) {
			listener.onLongClick(child, recyclerView.getChildPosition(child));
		}
	}
}
