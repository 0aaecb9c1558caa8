/*
 * Shows an inflated layout as a full-width, content-high, focusable popup that closes on a click
 * of its close button or on a tap outside its inner container. The constructor inflates the
 * layout, then bindViews looks up the child views and wires the close button, then setupWindow
 * installs the root as content and adds the touch rule. bindViews must run first because the touch
 * listener reads the container's bounds. A close-button click goes to the optional listener before
 * the popup is dismissed.
 */
package cn.galvano.xbjr.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvano.xbjr.R;

public class DiscoverPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnDiscoverClickListener {
		void onClick(View view);
	}

	private View rootView;

	private LinearLayout container;

	private ImageView closeButton;

	private TextView titleView;

	private TextView contentView;

	private Context context;

	private OnDiscoverClickListener listener;

	private boolean outsideTouchable = true;

	private LayoutInflater inflater = null;

	public DiscoverPopupWindow(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.popupwindow_discover, null);
		this.context = context;
		bindViews();
		setupWindow();
        }

	private void bindViews() {
		container = (LinearLayout) rootView.findViewById(R.id.pop_discover_ll);
		titleView = (TextView) rootView.findViewById(R.id.pop_discover_title);
		contentView = (TextView) rootView.findViewById(R.id.pop_discover_content);
		closeButton = (ImageView) rootView.findViewById(R.id.pop_discover_close);
		closeButton.setOnClickListener(this);
	}

	private void setupWindow() {
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x33000000));

		/**
		 * 设置触摸外面时消失
		 */
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the area below the container's bottom or beside its left and right edges
				// counts as outside. For a container spanning x 20 to 300 with bottom 400, a
				// release at (10, 100) dismisses and one at (150, 350) does not.
				int height = container.getBottom();
				int left = container.getLeft();
				int right = container.getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height || x < left || x > right) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(view);
		}
		dismiss();
	}
}
