/*
 * Shows a puzzle score card from the KEY_SCORE int array in the starting intent: four counts, a
 * correct/total line, a percentage and a reward message, each faded in. showScore lays this out
 * and, when MyApplication.debugMode is set, calls setupAds. resetScore zeroes the saved progress,
 * redraws with all-zero scores and closes the screen a second later through
 * ScoreCardFinishRunnable.
 */
package com.dorvinex.ichess.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.MenuResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.util.AppUtils;

public class ScoreCardActivity extends ActionBarActivity {

	AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);
	private static final String logTag = ScoreCardActivity.class.getSimpleName();
	private LinearLayout parentLayout;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.scorecard);
		// The starting intent must carry extras, since showScore reads KEY_SCORE from them
		// directly.
		Bundle extras = getIntent().getExtras();
		showScore(extras);
	}

	private void showScore(Bundle extras) {
		parentLayout = (LinearLayout) findViewById(IdResources.parentLinearLayout);
		// The array needs at least six entries: attempted, solved, failed and hints at 0–3,
		// correct count at 4 and total at 5; when absent, no text is set but the ads check still
		// runs.
		int[] score = extras.getIntArray("KEY_SCORE");
		if(score != null) {			
			
			setScoreText((TextView) findViewById(IdResources.tvAttemptedValue), score[0]);
			setScoreText((TextView) findViewById(IdResources.tvSolvedValue), score[1]);
			setScoreText((TextView) findViewById(IdResources.tvFailedValue), score[2]);
			setScoreText((TextView) findViewById(IdResources.tvHintsValue), score[3]);
			
			final TextView tvTotalScoreValue = (TextView) findViewById(IdResources.tvTotalScoreValue);
			int correctCount = score[4];
			int totalCount = score[5];
			String totalScore = new StringBuilder().append(correctCount).append("/").append(totalCount).toString();
			
			TextView tvPercent = (TextView) findViewById(IdResources.tvPercent);
			if(totalCount != 0) {
				// The division is integer, so the percentage is cut down before Math.round: 2 of 3
				// gives 200/3 = 66, not 67.
				int percent = Math.round(correctCount  * 100/ totalCount);
				tvPercent.setText(getString(StringResourceIds.percent_score, percent));
				
				// Only a score of exactly 100 changes the size: 0.4 of the current text size in
				// pixels, with a floor of 22.
				float newSize = Math.max(22f, tvPercent.getTextSize() * 0.4f);
				// With a text size of 80 px newSize is 32; with 40 px it is 16, so 22 is used.
				if (percent == 100) {
					tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
				}
				tvPercent.setVisibility(View.VISIBLE);
				fadeIn(tvPercent, 1000);

			} else {
				tvPercent.setText("");
				tvPercent.setVisibility(View.GONE);
			}
			
			
			tvTotalScoreValue.setText(totalScore);
			fadeIn(tvTotalScoreValue, 1000);
			
			final TextView tvRewardMessage = (TextView) findViewById(IdResources.tvYouMustBe);
			// A total of zero or below hides the percentage as well, which also hides it for a
			// negative total that the branch above had shown.
			if(totalCount > 0) {
				String message = getRewardMessage(correctCount, totalCount);		
				tvRewardMessage.setText(message);
				fadeIn(tvRewardMessage, 1000);
			} else {
				tvRewardMessage.setText("");
				tvRewardMessage.setVisibility(View.GONE);
				tvPercent.setVisibility(View.GONE);
			}
		}
		
		if(MyApplication.debugMode) {
			setupAds();
		}
		
	}
	
	
	private void setScoreText(TextView tv, int count) {
		float textSize = tv.getTextSize();
		// Shrink the text so that large counts still fit
		if(count > 999) {
			// Scaling starts from the view's current size, so repeat calls on one view keep
			// shrinking it: 48 px with a count of 150 becomes about 15.8 px.
			textSize *= 0.25f;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (count > 99) {
			textSize *= 0.33f;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		tv.setText(String.valueOf(count));
		fadeIn(tv, 1000);
	}
	
	
	 private void setupAds() {
		 this.adView = (AdView) findViewById(IdResources.ad);
	 
		 // Ads stay hidden when AppUtils.shouldShowAds is false or MyApplication.enabled is set;
		 // otherwise a request marking the emulator as a test device is loaded.
		 if(!AppUtils.shouldShowAds(this) || MyApplication.enabled) {
			 if(this.adView != null) {
				 this.adView.setVisibility(View.GONE);
			 }
			 return;
		 }
		 
		  if (this.adView != null) {
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .build();
		    adView.loadAd(adRequest);
		    this.adView.setVisibility(View.VISIBLE);
		  }
	}

	/**
	 * Picks a message by percentage: below 50, 50–74, 75–89, 90–99 and exactly 100 each map to a
	 * string; 7 of 10 gives 70, the club player message, and more correct than total returns an
	 * empty string. total must not be 0.
	 */
	public String getRewardMessage(int correct, int total) {

		int quotient = (correct * 100 / total);
		String message = "";
		 if(quotient < 50) {
			 message = getString(StringResourceIds.reward_more_practice);
		 } else if (quotient < 75) {
			 message = getString(StringResourceIds.reward_club_player);
		 } else if (quotient < 90) {
			 message = getString(StringResourceIds.reward_strong_master);
		 } else if (quotient < 100) {
			 message = getString(StringResourceIds.reward_gm);
		 } else if (quotient == 100) {
			 message = getString(StringResourceIds.reward_vishy);
		 }
		 return message;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}
	
	
	private void resetScore() {
		// Progress is saved as zeros and reloaded, then the screen is redrawn from a fresh
		// six-entry zero array, showing 0/0 with percentage and message hidden.
		MainController.saveProgress(this, 0, 0, 0, 0, 0, "");
		MainController.getInstance().loadProgress(this);
		int[] scores = new int[6];
		Bundle extras = new Bundle();
		extras.putIntArray("KEY_SCORE", scores);
		
		showScore(extras);
		setIntent(getIntent().putExtra("KEY_SCORE", scores));
		new Handler().postDelayed(new ScoreCardFinishRunnable(this), 1000); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(MenuResources.menu_scorecard, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == IdResources.reset_score) {
			resetScore();
		}
		return super.onOptionsItemSelected(item);
	}

	private void fadeIn(TextView tv, int duration) {
		// Every view shares this one animation from alpha 0 to 1, so the duration set here applies
		// to all of them.
		tv.startAnimation(fadeAnimation);
		fadeAnimation.setDuration(duration);
	}
}
