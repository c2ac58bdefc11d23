/*
 * Resolves resource ids at run time by type and name, which lets the test helpers find views by
 * their string id.
 */
package com.zentalio.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 *
 */
public class MResource {

	/**
	 * Looks a resource up by type ("id", "layout" …) and name in the app's own package; 0 if none.
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
