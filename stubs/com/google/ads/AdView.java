// Stand-in for the Google ads SDK, which is not served: the banner view, a plain bar with the word "Ad".
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the banner and shows it. */
	public void a(d request) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setHeight((int) (50 * getResources().getDisplayMetrics().density));
	}

	/** Destroys the banner. */
	public void a() {
		setText(null);
		setBackgroundColor(Color.TRANSPARENT);
	}
}
