/*
 * Shows the image paths picked in WriteActivity.selectedItems in a full-screen pager. onCreate
 * decodes each path into a black-backed ImageView, hands the list to PhotoPagerAdapter, and opens
 * on the "ID" extra. The back, delete and close buttons and the page changes go to listener
 * classes built on this activity. Those listeners can reach viewPager, photoAdapter, selectedIndex
 * and imageViews as package fields.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PhotoActivity extends Activity
{
	ViewPager viewPager;
	PhotoPagerAdapter photoAdapter;
	int selectedIndex;
	/**
	 * Created lazily inside the loop, so it stays null if selectedItems is empty, and the adapter
	 * then receives null.
	 */
	ArrayList imageViews = null;
	private RelativeLayout overlay;
	private ViewPager.OnPageChangeListener pageListener;

	public PhotoActivity()
	{
		new ArrayList();
		pageListener = new PhotoPageListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo);

		overlay = (RelativeLayout) this.findViewById(R.id.photo_toolbar);
		// An alpha of 112 out of 255 makes the toolbar a translucent black over the photos.
		overlay.setBackgroundColor(Color.argb(112, 0, 0, 0));

		Button returnBtn = (Button) this.findViewById(R.id.photo_btnback);
		returnBtn.setOnClickListener(new PhotoBackListener(this));

		Button deleteBtn = (Button) this.findViewById(R.id.photo_btndelete);
		deleteBtn.setOnClickListener(new PhotoDeleteListener(this));

		//关闭按钮
		Button closeBtn = (Button) this.findViewById(R.id.photo_btnclose);
		closeBtn.setOnClickListener(new PhotoCloseListener(this));

		viewPager = (ViewPager) this.findViewById(R.id.photo_vp);
		viewPager.setOnPageChangeListener(pageListener);
		for (int i = 0; i < WriteActivity.selectedItems.size(); i++)
		{
			String path = (String) WriteActivity.selectedItems.get(i);
			// A path that BitmapFactory cannot decode gives a null bitmap, which shows as an empty
			// black page.
			Bitmap bitmap = BitmapFactory.decodeFile(path);

			if (imageViews == null)
			{
				imageViews = new ArrayList();
			}
			ImageView imgView = new ImageView(this);
			imgView.setBackgroundColor(Color.BLACK);
			imgView.setImageBitmap(bitmap);

			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			imgView.setLayoutParams(params);
			imageViews.add(imgView);
		}

		// 设置图片适配器
		photoAdapter = new PhotoPagerAdapter(this, imageViews);
		viewPager.setAdapter(photoAdapter);

		// 初始化当前页
		Intent intent = this.getIntent();
		// Opens on the first page when no "ID" extra is given.
		int id = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

}
