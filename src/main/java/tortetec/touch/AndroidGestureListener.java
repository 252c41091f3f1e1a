/*
 * Turns raw touch events on a view into tap, double-tap, long-press and drag calls to native code,
 * with positions multiplied by a UI scale. onTouch is the entry point: it reports each press
 * start, resets the drag state, then feeds the event to a GestureDetectorCompat whose callbacks
 * land in the methods here. is_dragging links the scroll, fling and release paths, so a drag
 * begins on the first scroll and ends on a fling or a lifted finger.
 */
package tortetec.touch;

import android.app.Activity;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import sicore.logging.Log;

public class AndroidGestureListener
	implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, android.view.View.OnTouchListener
{
	private Log log = new Log(AndroidGestureListener.class, false);
	private final static boolean PRINT_DEBUG_INFO = false;

    private GestureDetectorCompat mDetector; 
    private boolean is_dragging;
	private View view;

	private float ui_scaling = 1.0f;

	public AndroidGestureListener(Activity activity, View myview) {
		super();
		// The listener serves both roles for the detector; with a double-tap listener set,
		// onSingleTapConfirmed waits out the double-tap timeout, so a double tap yields
		// OnDoubleTap and no OnTap.
		mDetector = new GestureDetectorCompat(activity,this);
		// Set the gesture detector as the double tap
		// listener.
		mDetector.setOnDoubleTapListener(this);

		is_dragging = false;

		view = myview;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		log.d("onDown: " + get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_X)) + " " + get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_Y)));
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Velocities pass through unscaled; only positions are scaled. Clearing is_dragging here
		// stops onTouch from sending a second OnDragEnd for the same up event, since the detector
		// calls this from inside onTouchEvent.
		OnDragEnd(  get_ui_scaled_value(e2.getX()), get_ui_scaled_value(e2.getY()), velocityX, velocityY);
		is_dragging = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		OnLongPress( get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_X)), get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_Y)));
		log.d("onLongPress: ");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(!is_dragging) {
			// The first scroll starts the drag at e1, the original down point, not the current
			// one; later scrolls report e2's position.
			OnDragBegin(get_ui_scaled_value(e1.getX()), get_ui_scaled_value(e1.getY()));
			is_dragging = true;
		} else {
			OnDrag(get_ui_scaled_value(e2.getX()), get_ui_scaled_value(e2.getY()));
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		log.d("Input: " + event.getAction());
		float x = get_ui_scaled_value(event.getX());
		float y = get_ui_scaled_value(event.getY());
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			OnTapBegin(x, y);
			is_dragging = false;

		}
		this.mDetector.onTouchEvent(event);
		// Covers a drag released without fling speed: zero velocity is sent, at the up event's
		// scaled position computed before the detector ran.
		if(is_dragging && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP)) {
			OnDragEnd(x, y, 0.0f, 0.0f);
			is_dragging = false;
		}

		// Returning true consumes the whole gesture so the view does not handle these events
		// itself.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		log.d("onShowPress: ");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		log.d("onSingleTapUp: ");
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		OnDoubleTap( get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_X)), get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_Y)));
		log.d("onDoubleTap: ");
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		log.d("onDoubleTapEvent: ");
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		float x = get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_X));
		float y = get_ui_scaled_value(e.getAxisValue(MotionEvent.AXIS_Y));
		OnTap(x, y);
		log.d("onSingleTapConfirmed: ");
		return true;
	}

	private float get_ui_scaled_value(float v) {
		return v*ui_scaling;
	}

	public void set_ui_scaling(float v) {
		// Zero, negative or NaN values are ignored and the previous factor stays; e.g. with 2.0 a
		// touch at x=150 is reported as 300.
		if(v > 0) {
			ui_scaling = v;
		}
	}

	// Gesture events forwarded to the native engine.
	private native void OnTap( float x, float y);
	private native void OnDoubleTap( float x, float y);
	private native void OnLongPress( float x, float y);
	private native void OnTapBegin( float x, float y);
	private native void OnDrag( float x, float y);
	private native void OnDragBegin( float x, float y);
	private native void OnDragEnd( float x, float y, float v_x, float v_y);

}
