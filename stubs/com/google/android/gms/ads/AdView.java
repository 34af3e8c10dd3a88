// Stand-in for the AdMob banner (see README): a plain Android View that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context pContext) {
		super(pContext);
	}
}
