/*
 * Lists the custom attribute ids in a fixed order: border width, then border color.
 */
package com.example.findkebiao;

public final class AttrIds
{
	public static final int[] ids = new int[] { R.attr.border_width, R.attr.border_color };
}
