/*
 * Shows a swipeable guide of four full-screen images on the first launch only. A preference flag
 * "is_guide", true by default, is switched off the first time. On later launches LoginActivity is
 * started and this activity finishes. The pager uses LoopPagerAdapter over the image views, and
 * PageChangeListener reacts to swipes.
 */
package com.solmerix.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.solmerix.wifi.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private ViewPager viewPager;
	ImageView openButton = null;
	/** 引导界面图片数组 **/
	int[] guideImages =new int[] { R.drawable.andy_1, R.drawable.andy_2, R.drawable.andy_3, R.drawable.andy_4};
	/** 每张图片的宽度 **/
	int pageWidth;
	/** 填放图片数组 **/
	private List<View> pages = new ArrayList<View>();
	/** 当前页面角号 **/
	int currentPage = 0;

	Handler messageHandler = new MainVisibilityHandler(this);

	/** 构建从当前页面到目标页面的平移动画 **/
	void animatePage(int page) {
		// Builds a horizontal move from the current page to the target page over 300 ms that stays
		// at its end. With pageWidth 720, currentPage 0 and page 2, it runs from 0 to 1440 px.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new TranslateAnimation(pageWidth * currentPage, pageWidth * page, 0.0F, 0.0F));
		animationSet.setDuration(300L);
		animationSet.setFillAfter(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.guide);

		if (prefs.getBoolean("is_guide", true)) {
			prefsEditor.putBoolean("is_guide", false);
			prefsEditor.commit();
		} else {
			// finish() does not return early, so the rest of onCreate still builds the pager.
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			finish();
		}

		viewPager = (ViewPager) findViewById(R.id.contentPager);
		openButton = (ImageView) findViewById(R.id.open);
		openButton.setOnClickListener(new LoginButtonListener(this));

		// 填入视图控制器
		pages.clear();
		// Each drawable becomes an ImageView that fills the pager and is stretched by FIT_XY, in
		// array order.
		for (int index = 0; index < guideImages.length; ++index) {
			int id = guideImages[index];
			ImageView imageView = new ImageView(MainActivity.this);
			imageView.setImageResource(id);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片填充整个空间
			pages.add(imageView);
		}
		System.out.println("guild_size=" + pages.size());
		LoopPagerAdapter loopPagerAdapter = new LoopPagerAdapter(this, pages);
		viewPager.setAdapter(loopPagerAdapter);
		viewPager.clearAnimation();
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

}
