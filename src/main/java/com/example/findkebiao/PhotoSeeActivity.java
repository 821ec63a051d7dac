/*
 * Pages through remote images whose names arrive in the "imgurls" extra. One PhotoView is made per
 * name, but onCreate loads only the one at "position". The page-change listener and the save
 * button's listener both receive the same name array.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.adapter.ImagePagerAdapter;
import com.example.diyview.PhotoView;
import com.example.model.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

public class PhotoSeeActivity extends Activity
{
	List photoList;
	private ViewPager photoPager;
	int position;
	String baseUrl;
	PhotoView currentPhotoView;
	private ImageView actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo_see);

		photoPager = (ViewPager) this.findViewById(R.id.photoSeeAct_vp);
		actionButton = (ImageView) findViewById(R.id.photoSeeAct_ibMore);
		
		// 获取头像，附件，图片列表
		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		// flag must be present. "head_photo" selects the avatar prefix and anything else selects
		// the original-image prefix. Each full URL is baseUrl followed by a name.
		if (flag.equals("head_photo"))
		{
			baseUrl = ApiEndpoints.avatarUrlPrefix;

		} else
		{
			baseUrl = ApiEndpoints.originalUrlPrefix;
		}
		String[] urls = intent.getStringArrayExtra("imgurls");

		// position indexes both photoList and urls, so it must be below urls.length. The default
		// is 0.
		position = intent.getIntExtra("position", 0);
		System.out.println("weizhi-----：" + position);

		photoList = new ArrayList();

		// One PhotoView per name keeps photoList aligned with urls by index.
		for (int i = 0; i < urls.length; i++)
		{
			PhotoView photoView = new PhotoView(this);
			photoList.add(photoView);

		}
		photoPager.setAdapter(new ImagePagerAdapter(photoList));

		photoPager.setCurrentItem(position);
		currentPhotoView = (PhotoView) photoList.get(position);
		currentPhotoView.loadImage(baseUrl + urls[position],MyApplication.imageLoader);

		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this,urls));
		actionButton.setOnClickListener(new SaveImageClickListener(this,urls));
	}

}
