/*
 * Dial-pad key: an ImageButton with only the constructor used when it is inflated from XML.
 */
package com.zentalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 拨号盘按键
 *
 */
public class ImageButtonEx extends ImageButton {

	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
