/*
 * Shows text whose characters fade in one by one in random order over 2.5 s. setSecretText gives
 * each character a random start point in the first half of the run and drives a 0..1
 * ValueAnimator. On each update, showProgress rebuilds the text with one colour span per
 * character. reset cancels the animator and clears the text.
 */
package com.meldarex.meijia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * 文字逐字随机淡入显示的 TextView
 */
public class SecretTextView extends TextView {

	private static final int DURATION = 2500;

	private String secretText = "";
	private double[] alphas = new double[0]; // 每个字开始淡入的进度
	private ValueAnimator animator;
	/**
	 * Captured once in the constructors; every character's faded colour is built from its alpha
	 * and RGB.
	 */
	private int textColor;

	public SecretTextView(Context context) {
		super(context);
		textColor = getCurrentTextColor();
	}

	public SecretTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textColor = getCurrentTextColor();
	}

	/**
	 * 设置文字，并让文字逐字淡入
	 */
	public void setSecretText(String text) {
		secretText = text == null ? "" : text;
		Random random = new Random();
		alphas = new double[secretText.length()];
		for (int i = 0; i < alphas.length; i++) {
			// Starts lie in [0, 0.5) and each fade lasts half the run, so every character is fully
			// opaque by progress 1.
			alphas[i] = random.nextDouble() * 0.5;
		}
		// Cancelling the old animator stops two animators from writing the text at once.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				showProgress((Float) animation.getAnimatedValue());
			}
		});
		// Shows the text fully transparent at once, before the first animator frame.
		showProgress(0f);
		animator.start();
	}

	/**
	 * 停止淡入并清空文字
	 */
	public void reset() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		secretText = "";
		alphas = new double[0];
		setText("");
	}

	private void showProgress(float progress) {
		SpannableString span = new SpannableString(secretText);
		for (int i = 0; i < alphas.length; i++) {
			// 每个字在其开始进度之后的一半时长内从透明变为不透明
			double alpha = Math.min(1, Math.max(0, (progress - alphas[i]) * 2));
			int color = Color.argb((int) (alpha * Color.alpha(textColor)), Color.red(textColor),
					Color.green(textColor), Color.blue(textColor));
			// Spans cover one UTF-16 char each, index i to i+1.
			span.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(span);
	}
}
