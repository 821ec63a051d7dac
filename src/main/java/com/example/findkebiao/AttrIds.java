package com.example.findkebiao;

public final class AttrIds
{
	public static final int[] ids = new int[] { 2130771968, 2130771969 };
}
