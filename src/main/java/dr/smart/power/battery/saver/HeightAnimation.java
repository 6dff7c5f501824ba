/*
 * Grows Optimize's animation layout from zero to the screen height. initialize copies screenHeight
 * into scanCount, and each frame sets the layout's height from it.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {


	final Optimize optimize;

	public HeightAnimation(Optimize optimize) {

		this.optimize = optimize;

    }


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {


		// With scanCount 1920 and interpolated time 0.5, the height is 960; the int cast drops any
		// fraction.
		int height = (int) (optimize.scanCount * interpolatedTime);

		optimize.animationLayout.getLayoutParams().height = height;

		optimize.animationLayout.requestLayout();

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
		optimize.scanCount = optimize.screenHeight;
    }

    @Override
    public boolean willChangeBounds() {
        // Reports a bounds change because every frame alters the layout height.
        return true;
    }
}
