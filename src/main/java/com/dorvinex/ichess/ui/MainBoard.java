/*
 * Runs the puzzle board screen: it shows the current puzzle, sends board touches to the shared
 * board controller, and switches between solving and review layouts. Most state is static and
 * shared: MainController.pgnController holds the loaded puzzle file and its BoardController,
 * GameLoader.flagged marks review mode, NotationController.cursor tracks the move tree, and
 * MyApplication.gameFiles keeps a per-puzzle state byte, with 10 added for favourites. Board
 * redraws go out as messages to the static handler instead of drawing directly. The lifecycle sets
 * the order: onCreate sets the theme before super and opens the last game, onStart binds the
 * external analysis service, onResume reads preferences and then applies colours, onPause saves
 * progress, and onStop stops analysis, unbinds and saves loader state.
 */
package com.dorvinex.ichess.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvinex.service.IAnalysisService;
import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.notation.BoardListener;
import com.dorvinex.common.notation.NotationController;
import com.dorvinex.common.util.ByteEncoder;
import com.dorvinex.common.util.PgnUtils;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.common.pgn.PGN;
import com.dorvinex.ichess.DrawableResources;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.LoadCallback;
import com.dorvinex.ichess.MenuResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.controller.BoardController;
import com.dorvinex.ichess.controller.GameLoader;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.db.DatabaseHelper;
import com.dorvinex.ichess.util.AppUtils;
import com.dorvinex.ichess.views.BoardView;
import chess.model.GameNode;

import java.util.ArrayList;
import java.util.Random;

public class MainBoard extends ActionBarActivity implements GestureDetector.OnGestureListener, BoardListener {
	
	public static final String logTag = MainBoard.class.getSimpleName();
	/**
	 * Static so the other screens and the handler can reach the same controller; it is set from
	 * MainController.getInstance() in onCreate.
	 */
	public static MainController gameManager;
	private final Random random = new Random();
	private GestureDetector gestureDetector;
	/**
	 * The last created activity. It is set in onCreate after the views exist, and playSound reads
	 * its sound flag through this reference.
	 */
	public static MainBoard instance;
	public AdView adView;
	
	/**
	 * Set only after the share chooser (request 11) returns, while message 4 is posted to the
	 * handler three seconds later.
	 */
	String pendingShareUrl;
	/**
	 * Rotation preference seen at the last read. loadPreferences compares it with the stored value
	 * to decide whether the board must be flipped on this resume.
	 */
	private int boardRotation;
	public BoardView boardView; 
	private TextView scoreView;
	public Chronometer chronometer;
	private Button hintButton;
	private Button leftButton;
	private Button rightButton;
	private TextView gameInfoView;
	private TextView gameInfoSubView;
	private TextView notationView;
	
	/**
	 * Reused for the title in loadPosition and startReview, and emptied after each setTitle so the
	 * next puzzle starts from an empty title.
	 */
	private final StringBuilder titleBuilder = new StringBuilder();
	
	/**
	 * The MediaStore URI string from the last saved board image. It is null when the insert
	 * failed. onActivityResult checks it before scheduling message 4.
	 */
	private String lastImageUrl;
	private AudioManager audioManager;
	/**
	 * Only one player is kept. playSound releases the old one before it creates the next, so rapid
	 * moves do not pile up players.
	 */
	private MediaPlayer soundPlayer;
	private boolean hasPremium;
	public SharedPreferences prefs =  null;
	private ScrollView notationScroll;
	public int boardTheme;
	public boolean soundEnabled;
	/**
	 * Read from key_hide_hint. While it is true, exitReviewLayout leaves the hint button hidden.
	 */
	private boolean hideHint;
	
	/**
	 * Chronometer offset kept across pause. It is base minus now, so it is zero or negative, and
	 * onResume adds it back to the new now.
	 */
	long elapsedBase = 0;
	/**
	 * Static and shared by every instance. onDestroy removes only its pending what-1 messages, so
	 * other queued messages still run after the activity is gone.
	 */
	public static Handler handler = new MainBoardHandler();
	StringBuilder infoBuilder = new StringBuilder(100);

	/**
	 * True once bindService has been called, even before the connection arrives.
	 * unbindAnalysisService tests it so unbindService runs at most once per bind.
	 */
	protected boolean analysisBound;
	/**
	 * Filled in by the connection callback when the remote service connects. It stays null until
	 * then, so stopAnalysis and pauseAnalysis null-check it.
	 */
	public IAnalysisService analysisService;
	/**
	 * Read from key_multi_move, default true. It picks activeMode 99 or 1 on the game manager.
	 */
	public boolean multiMove;
	
	/**
	 * A single connection object is reused for every bind and unbind, because unbindService must
	 * get the same instance that was bound.
	 */
	ServiceConnection analysisConnection = new MainBoardServiceConnection(this);
	/**
	 * Attached to the button toast shown when a puzzle is added to favourites, so its button can
	 * start a share.
	 */
	OnClickWrapper shareClickWrapper = new OnClickWrapper("superactivitytoast", new MainBoardToastClickListener(this));
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//needs to be done here, before super touches the view
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme preference is stored as a string, so it is parsed. A value that is not numeric
		// throws here, before any view exists.
		boardTheme = Integer.parseInt(prefs.getString("key_board_theme", "0"));
		
		if(boardTheme == Integer.parseInt("0"))
			setTheme(LoadCallback.Theme_MyTheme);
		else
			setTheme(LoadCallback.Theme_MyTheme_Dark);
		
		super.onCreate(savedInstanceState);
		
		// A premium install sets these two global flags. With enabled false, loadAd may show ads,
		// but only when debugMode is true, because onResume calls loadAd only then.
		hasPremium = CommonUtils.isPremium(this.getApplicationContext());
		
		if(hasPremium){
			MyApplication.debugMode = true; 
			MyApplication.enabled = false; 
		}
		// Stored for playSound, which plays only when the ringer mode is normal.
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		setContentView(LayoutResources.mainboard);
		
		// Replaces the process-wide default handler. Any uncaught exception on any thread goes to
		// CrashHandler from here on.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, this));
		
		// The dummy_conn flag defaults to true, so initDatabase runs only on the first launch and
		// the flag is then written false.
		if(prefs.getBoolean("dummy_conn", true)){
			initDatabase();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("dummy_conn", false);
			PrefsUtils.apply(editor);
		}
		
		gameManager = MainController.getInstance();
		// Rotation is a string preference parsed to an int and copied into a static
		// BoardController field, so board code sees it before any puzzle loads.
		boardRotation = Integer.parseInt(prefs.getString("key_board_rotation", String.valueOf(0)));
		BoardController.rotationMode = boardRotation;
		
		findViews();
		initEmpty();
		
		// The detector gets every touch through dispatchTouchEvent, and onFling turns horizontal
		// swipes into next-puzzle or review.
		gestureDetector = new GestureDetector(this, this);
		instance = this;
		// Created for its side effects only; no reference is kept here.
		new NotationController(getApplicationContext(), true);
		
		// gameNo defaults to 1, so with no valid file index the first puzzle opens.
		GameLoader p = MainController.pgnController;
		int gameNo = 1;
		// lastGame applies only when currentFileIndex points at an existing file. Otherwise game 1 is
		// opened.
		if(MyApplication.currentFileIndex < MyApplication.gameFiles.size())
			gameNo = MyApplication.gameFiles.get(MyApplication.currentFileIndex).lastGame;
		
		// Opens the chosen game. If its detailsGrid state is playable, review mode is turned on at
		// startup.
		if(p != null && MyApplication.gameFiles != null){
			p.openGame(gameNo);
			// launch review if required
			if(MyApplication.currentFileIndex < MyApplication.gameFiles.size()){
				// openGame takes a 1-based number, and detailsGrid a 0-based index.
				gameNo--; // start from 0
				if(isPuzzleActive(gameNo)){
					GameLoader.flagged = true;
				}
			}
		}
	}
	
	/**
	 * Reads the state byte of the current file at a 0-based index. For example state 1 returns
	 * true, 11 returns true because 11 - 10 is 1, and 0, 10 or 21 return false. An index past the
	 * array's end throws.
	 */
	public static boolean isPuzzleActive(int gameNo) {
		boolean playable = false;
		// detailsGrid is indexed from 0, so callers pass gameNumber - 1. A value of 1 is
		// playable. 10 is added while the puzzle is a favourite, so 11 is a playable favourite.
		int state = MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid[gameNo];
		
		// state 1, or 11 when the puzzle is also a favorite (+10)
		if(state == 1 || state - 10 == 1)
			playable = true;
		
		return playable;
	}

	private void initEmpty(){
	}
	
	public boolean isPortrait(){
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Checks only the side along the current orientation, in pixels. A portrait screen 480 pixels
	 * high counts as small, and so does a landscape one 480 pixels wide.
	 */
	private boolean isSmallScreen(){
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
       boolean smallScreen;
  
       if(isPortrait())
    	   smallScreen = metrics.heightPixels < 500 ;
       else
    	   smallScreen = metrics.widthPixels < 500 ;
        
       return smallScreen;
	}
	
	
	/**
	 * Opening a readable database through the helper and closing it at once has the helper set the
	 * database up. The open connection itself is not kept.
	 */
	public void initDatabase() {
		DatabaseHelper helper = new DatabaseHelper(this);
		SQLiteDatabase mDb = helper.getReadableDatabase();
		mDb.close();
	}
	
	/**
	 * Shows a banner only when ads are allowed, MyApplication.enabled is false and the screen is
	 * not small. Otherwise the view is hidden with GONE so it takes no layout space. A failure
	 * while loading is caught and printed, so the banner may stay visible and empty.
	 */
	final void loadAd(){
		
		adView = (AdView)findViewById(IdResources.ad_ref) ;
		boolean small = isSmallScreen();
		if (AppUtils.shouldShowAds(this) && !MyApplication.enabled && !small) {
			if (adView != null) {
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
				
				try{
					adView.loadAd(adRequest);
					adView.setVisibility(View.VISIBLE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			if(adView != null){
				adView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Unlike loadAd, this removes the banner from the main layout for good, not just hiding it. It
	 * assumes mainLayout exists whenever the ad view does.
	 */
	final void removeAd(){
		
		RelativeLayout mainLayout = (RelativeLayout)findViewById(IdResources.mainLayout);
		adView = (AdView)findViewById(IdResources.ad_ref);
		
		if (adView != null) {
			adView.setVisibility(View.GONE);
			mainLayout.removeView(adView);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The bind happens on every start and is undone in onStop, so the service is held only
		// while the activity is visible.
		bindAnalysisService();
	}
	
	/**
	 * Binds to the paid analysis package if it is installed, otherwise the free one. Both use the
	 * same service class name. The return value of bindService is not checked, so analysisBound is
	 * true even when the target is absent.
	 */
	private void bindAnalysisService(){
		Intent i = new Intent();
		String name = CommonUtils.isInstalled(this, "com.dorvinex.analysis.paid") ? "com.dorvinex.analysis.paid" : "com.dorvinex.analysis";
		i.setComponent(new ComponentName(name, "com.dorvinex.analysis.RemoteAnalysisService"));
		bindService(i, analysisConnection, Context.BIND_AUTO_CREATE);
		analysisBound =true;	
	}
	
	/**
	 * Must run after setContentView. Every later method assumes these fields are non-null.
	 */
	private void findViews(){
		boardView = (BoardView)findViewById(IdResources.boardView);
		scoreView = (TextView)findViewById(IdResources.txtScore);
		chronometer = (Chronometer)findViewById(IdResources.chrono);
		hintButton = (Button)findViewById(IdResources.btnHint);
		// The surrounding spaces pad the button text.
		hintButton.setText(" " + getString(StringResourceIds.hint) + " ");
		rightButton = (Button)findViewById(IdResources.btnRight);
		leftButton = (Button)findViewById(IdResources.btnLeft);
		gameInfoView = (TextView)findViewById(IdResources.txtGameInfo);
		gameInfoSubView = (TextView)findViewById(IdResources.txtGameInfo2);
		
		// Hides the second info line on small portrait screens to leave room for the board.
		if(isSmallScreen() && isPortrait())
			gameInfoSubView.setVisibility(View.GONE);
		
		notationView = (TextView)findViewById(IdResources.txtGameNotation);
		
		// A link movement method lets taps on notation spans work. Making the view unfocusable
		// keeps it from taking focus from the board.
		notationView.setFocusable(false);
		notationView.setMovementMethod(LinkMovementMethod.getInstance());
		boardView.setOnTouchListener(new BoardTouchListener(this));
		// A long press on the board opens the context menu built in onCreateContextMenu.
		registerForContextMenu(boardView);
	}
	
	/**
	 * Leaves review mode first so the layout returns to solving before the loader picks the next
	 * game. The activity is set as notation listener so the new game's moves call back here.
	 */
	public void setNewBoard(@SuppressWarnings("unused") View view) {
		clearReviewMode();
		
		if(MainController.pgnController != null){
			NotationController.setListener(this);
			MainController.pgnController.chooseNextGame();
			
		}else{
			showToast(getString(StringResourceIds.err_loading));
		}
	}
	
	/**
	 * In review the notation is built by refreshNotation. This only sets the cursor's plain text
	 * while solving, and shows an empty string when there is none.
	 */
	private void updateNotation(){
		if(!GameLoader.flagged && NotationController.cursor != null){
			
			String notation = NotationController.cursor.notationText();
			
			if(notation != null)
				notationView.setText(notation);
			else 
				notationView.setText("");
		}
	}
	
	/**
	 * Restarts the visible clock from zero and clears the stored offset, so a pause right after a
	 * new puzzle does not bring back the old time.
	 */
	private void resetClock(){
		if(chronometer != null){
			chronometer.stop();
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			elapsedBase = 0;
		}
	}
	
	/**
	 * Review mode is cleared because GameLoader.flagged is static and would otherwise carry into
	 * the next instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterForContextMenu(boardView);
		GameLoader.flagged = false;
		if(adView != null)
			adView.destroy();
		
		if(handler != null)
			handler.removeMessages(1);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResources.mainboard_context, menu);
	}
	
	/**
	 * Analysis is stopped before the external activity opens, so the bound service is not busy
	 * with the old position.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    if (item.getItemId() == IdResources.share_puzzle) {
	    	shareBoard();
	    }else if(item.getItemId() == IdResources.analyze_this){
	    	stopAnalysis();
	    	analyzeThis(null);
		}
	    
	    return true;
	}
	
	/**
	 * Builds the FEN from the cursor's current node and sends it to the external board screen with
	 * the colour index and flip state. Nothing happens when there is no cursor or node. If neither
	 * analysis package has the activity, dialog 6 offers details instead.
	 */
	public void analyzeThis(@SuppressWarnings("unused") View view){
		
		String name = CommonUtils.isInstalled(this, "com.dorvinex.analysis.paid") ?  
				"com.dorvinex.analysis.paid" : "com.dorvinex.analysis";
		Intent analysisIntent = new Intent();
		analysisIntent.setComponent(new ComponentName(name, "com.dorvinex.analysis.ui.BoardActivity"));
		String fen = null;
		
		if(NotationController.cursor != null){
			
			GameNode node = NotationController.cursor.currentNode();
			
			if(node != null){
				
				// The node FEN is turned into board bytes and back through the controller, so the
				// FEN sent carries the controller's own encoding of the position.
				byte[] board = ByteEncoder.fromFen(node.getFen());
				
				fen = MainController.pgnController.state.getCurrentFen(board);
				int color = boardView.getUiColor();
				int paidVersion = CommonUtils.getVersionCode(this, "com.dorvinex.analysis.paid");
				int freeVersion = CommonUtils.getVersionCode(this, "com.dorvinex.analysis");
				
				// analysis versions below 19 get color 1 instead of 6
				if(freeVersion < 19 && paidVersion < 19 && color == 6){
					color = 1;
				}
			
				analysisIntent.putExtra("KEY_COLOR", color);
				analysisIntent.putExtra("KEY_FEN", fen);
				analysisIntent.putExtra("KEY_FLIPPED", boardView.flipped);

				try {
					startActivity(analysisIntent);
				} catch (ActivityNotFoundException e) {
					showDialog(6);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuResources.menu_mainboard, menu);
		return true;
	}

	/**
	 * The menu action runs no matter what super returns. The caller only gets super's result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = super.onOptionsItemSelected(item);

		if (item.getItemId() == IdResources.share) {
			shareBoard();
		} else if (item.getItemId() == IdResources.settings) {
			openSettings();
		} else if(item.getItemId() == IdResources.level_details) {
			openLevelDetails();
		}else if(item.getItemId() == IdResources.analyze_this){
			analyzeThis(null);
		}else if(item.getItemId() == IdResources.menu_add_favorites){
			toggleFavorite();
		}
		
		return consumed;
	}

	/**
	 * Adds or removes 10 on the current puzzle's state byte in place, in the file's shared array.
	 * For example 1 becomes 11 and 11 becomes 1. Removing shows a short confirmation. Adding shows
	 * a longer toast with a share button. In landscape both toasts sit four squares in from the
	 * left.
	 */
	private void toggleFavorite() {
		// gameNumber is 1-based and the state array is 0-based.
		int puzzleIndex = MainController.pgnController.state.gameNumber - 1;
		byte[] states = MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid;
		// favorites are marked by adding 10 to the state
		if(states[puzzleIndex] >=10 ){
			// found, unfavorite
			states[puzzleIndex] -= 10;
			SuperActivityToast toast = SuperActivityToast.create(this, getString(StringResourceIds.done), 1500);
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, boardView.squareSize * 4, 0);
			else
				toast.setGravity(Gravity.CENTER, 0, 0);
			
			toast.show();
		}else{
			states[puzzleIndex] += 10;
			SuperActivityToast toast = new SuperActivityToast(this, SuperToast.Type.BUTTON);
			toast.setDuration(3500);
			toast.setText(getString(StringResourceIds.added_favorites));
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, boardView.squareSize * 4, 0);
			else
				toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setButtonIcon(SuperToast.Icon.Dark.SHARE, getString(StringResourceIds.share_puzzle));
			toast.setOnClickWrapper(shareClickWrapper);
			toast.show();

		}
	}

	/**
	 * Request 10 ties the result to the level-details branch of onActivityResult, which may open
	 * another puzzle or a queue of failed ones.
	 */
	public void openLevelDetails(){
		Intent intent = new Intent(this, LevelDetailsActivity.class);
		intent.putExtra("FILE_NUM", MyApplication.currentFileIndex);
		startActivityForResult(intent, 10);
	}
	
	private void openSettings() {
		startActivity(new Intent(this, MainSettings.class));
	}
	
	/**
	 * Builds the share text as the side-to-move line, then game details, then the link message. It
	 * attaches a freshly drawn board image and opens a chooser with request 11. If the image
	 * cannot be saved, only an error toast shows.
	 */
	final void shareBoard() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("image/jpeg");
		String message1 = getString(StringResourceIds.play_and_win_white);
		if("Black".equals(MainController.pgnController.state.sideToMove))
			message1 = getString(StringResourceIds.play_and_win_black);
		
		StringBuilder message = new StringBuilder();
		message.append(message1);
		
		PGN info = MainController.pgnController.state.pgn;
		String white = info.white;
		String black = info.black;
		
		// Player names, result, event and date are added only when neither name is a placeholder
		// or "?". An empty result is shown as " - ".
		if (!(		white.equals("PlayerA") || black.equals("PlayerB") 
					|| "?".equals(white) || "?".equals(black))) {
			
			String result = info.result;
			
			if(TextUtils.isEmpty(result))
				result = " - ";
            
            message.append('\n').append('\n').append(white).append(' ').append(result).append(' ').append(black);
           
            
            message.append(',').append(' ').append(info.event).append(',').append(' ');
			
			if(info.date != null && ! info.date.contains("????"))
                message.append(info.date);
			
		} 
		 
		// add url
		String url = getShareUrl();
		message.append(getString(StringResourceIds.share_puzzle_msg2, url));
		i.putExtra(Intent.EXTRA_TEXT, message.toString());
		i.putExtra(Intent.EXTRA_SUBJECT, getString(StringResourceIds.share_puzzle_msg1));
		
		// The side-to-move line is used as the image title in the media store.
		Uri imageUri = saveBoardImage(message1);
		
		if(imageUri != null){
			i.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivityForResult(Intent.createChooser(i, getString(StringResourceIds.share_puzzle)), 11);
		}else{
			showToast(getString(StringResourceIds.err_share_puzzle));
		}
	}
	
	/**
	 * Returns one of two fixed short links. The second is used only when the running package name
	 * equals the fixed package name.
	 */
	private String getShareUrl(){
		String url = "http://goo.gl/wKVGPC";
		String packageName = "com.dorvinex.ichess";
		
		if(packageName.equals(getPackageName()))
			url = "http://goo.gl/UprKeT";
		
		return url;
	}
	
	/**
	 * Draws the controller's FEN, not the live view state, into an RGB_565 bitmap of the board
	 * view's size, then inserts it into the media store. Returns null when the FEN is missing,
	 * cannot be decoded, or the insert fails. The view must be laid out, since its width and
	 * height size the bitmap.
	 */
	public Uri saveBoardImage(String message) {
		Bitmap b = Bitmap.createBitmap(boardView.getWidth(), boardView.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		Uri uri = null;
		
		BoardController controller = MainController.pgnController.state;
		
		if(controller.fen != null){
			byte[] board = ByteEncoder.fromFen(controller.fen);
			if(board != null){
				boardView.drawBoard(c, board, boardView.mode);
				lastImageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), b, message, getString(StringResourceIds.image_description));
				if(lastImageUrl != null)
					uri = Uri.parse(lastImageUrl);
			}
		}
		
		return uri;
	}
	
	/**
	 * Request 11 schedules message 4 three seconds after the share chooser returns, with the image
	 * URI stored in pendingShareUrl. Request 13 retries analysis. Request 10 either replaces the
	 * move queue with the failed puzzles and loads the next one, or opens the chosen puzzle
	 * number.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 11 && !TextUtils.isEmpty(lastImageUrl)) {
			pendingShareUrl = lastImageUrl;
			handler.sendEmptyMessageDelayed(4, 3000);
		}else if(requestCode == 13 && resultCode == RESULT_OK){
			analyzeThis(null);
		}else if (data != null && requestCode == 10 && resultCode == RESULT_OK) {
			if (data.hasExtra("failed_puzzles")) {

				ArrayList<Integer> puzzles = data.getIntegerArrayListExtra("failed_puzzles");
				MainController.pgnController.state.moveQueue = puzzles;
				// set state again by updating board view
				setNewBoard(null);
			} else {
				// The puzzle number is 1-based, and -1 means none was chosen. For example puzzle 4
				// reads detailsGrid[3].
				int puzzleNo = data.getIntExtra("INTENT_EXTRA_GAME_NO", -1);
				
				if(puzzleNo != -1) {
					int state = MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid[puzzleNo - 1];
					
					//it's review mode, exit it 
					if (state == 0 || state -10 == 0) {
						if(GameLoader.flagged)
							clearReviewMode();
								
					}else{
						//playable puzzle
						if(isPuzzleActive(puzzleNo - 1)){
							GameLoader.flagged = true;
						}
					}
						
					NotationController.setListener(this);
					// The grid is read only after the review flag is settled and the listener is
					// set, so the load sees the right mode.
					gameManager.getGridBytes(puzzleNo, true);
				}
			}
		}
	}
	
	/**
	 * Clears the flag before restoring the solving layout, because exitReviewLayout reads shared
	 * controller state.
	 */
	private void clearReviewMode(){
		GameLoader.flagged = false;
		exitReviewLayout();
	}

	/**
	 * Analyses the controller's stored starting FEN again, which puts the puzzle back at its start
	 * position.
	 */
	public void resetPuzzle(){
		if(MainController.pgnController != null){
			BoardController controller = MainController.pgnController.state;
			controller.analyzePosition(controller.fen);
		}
	}
	
	/**
	 * A RemoteException from the service is printed and ignored, so a dead service does not stop
	 * lifecycle callbacks.
	 */
	private void stopAnalysis(){
		try {
			if(analysisService != null)
				analysisService.stop();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null, which shows no dialog, when the controller chain is not ready. Ids map to
	 * dialogs: 2 is promotion, 6 more details, 7 analyze-this, 8 favourite. Any other id gets
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;

		if (gameManager == null || MainController.pgnController == null || MainController.pgnController.state == null) {
			Log.w(logTag, "onCreateDialog, something is null");
			return dialog;
		}

		BoardController controller = MainController.pgnController.state;

		if (id == 2) {
			dialog = createPromotionDialog(controller);
		}else if(id == 6){
			dialog = showMoreDetailsDialog();
		}else if(id == 7){
			dialog = showAnalyzeThisDialog();
		}else if(id == 8){
			dialog = showFavoriteDialog();
		}

		return dialog;
	}

	/**
	 * Queen is checked by default, item 0. MoveChoiceListener gets the controller so the chosen
	 * piece can finish the pending move.
	 */
	private AlertDialog createPromotionDialog(BoardController controller) {

		AlertDialog dialog;

		String[] items = {
				getString(StringResourceIds.queen),
				getString(StringResourceIds.rook),
				getString(StringResourceIds.bishop),
				getString(StringResourceIds.knight) 
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringResourceIds.promote_to));
		builder.setSingleChoiceItems(items, 0, new MoveChoiceListener(this, controller));
		dialog = builder.create();

		return dialog;
	}
	
	/**
	 * The dialog is shown as soon as it is built, and the hide_analyze_this preference is written
	 * then. The controller's loaded flag is set too, so both happen even if the user just closes
	 * it.
	 */
	private AlertDialog showAnalyzeThisDialog(){
		AlertDialog dialog;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringResourceIds.dialog_analyze_this_title));
		builder.setMessage(StringResourceIds.dialog_analyze_this_msg_1)
				.setCancelable(false)
				.setNegativeButton(getString(StringResourceIds.close), new MainBoardDialog7DismissListener(this))
				.setPositiveButton(getString(StringResourceIds.btn_more_details), new AnalysisDownloadListener(this));
		dialog = builder.create();
		dialog.show();
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("hide_analyze_this", true);
		PrefsUtils.apply(editor);
		
		MainController.pgnController.state.loaded = true;
		
		return dialog;
	}
	
	/**
	 * Cancelable, unlike the analyze-this dialog. Its positive button leads to the practice
	 * download listener.
	 */
	private AlertDialog showMoreDetailsDialog(){
		AlertDialog dialog = null;
		
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(getString(StringResourceIds.dialog_analyze_this_title));
		builder.setMessage(StringResourceIds.dialog_analyze_this_msg)
				.setCancelable(true)
				.setNegativeButton(getString(StringResourceIds.close), new MainBoardDialog6DismissListener(this))
				.setPositiveButton(getString(StringResourceIds.btn_more_details), new AnalysisPracticeDownloadListener(this));
		dialog = builder.create();
		dialog.show();
		
		return dialog;
	}
	
	private AlertDialog showFavoriteDialog(){
		AlertDialog dialog = null;
				
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle(getString(StringResourceIds.add_favorites));
		builder.setMessage(StringResourceIds.add_favorites_msg)
				.setCancelable(true)
				.setNegativeButton(getString(StringResourceIds.ok), new MainBoardDismissListener(this));
		dialog = builder.create();
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * Review hides the clock, hint and score, and shows the move buttons and notation. The scroll
	 * view is taken from the notation's parent and kept in notationScroll, which scrollNotation
	 * uses, and is moved to the top.
	 */
	private void enterReviewLayout(){
		chronometer.setVisibility(View.INVISIBLE);
		hintButton.setVisibility(View.GONE);
		scoreView.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		notationScroll = (ScrollView)notationView.getParent();
		notationScroll.fullScroll(ScrollView.FOCUS_UP);
		notationView.setVisibility(View.VISIBLE);
	}
	/**
	 * The hint button comes back only when the hide-hint preference is off. It is restyled for the
	 * side to move, since that may have changed while reviewing.
	 */
	private void exitReviewLayout(){
		chronometer.setVisibility(View.VISIBLE);
		if(!hideHint){
			hintButton.setVisibility(View.VISIBLE);
			styleHintButton(MainController.pgnController.state.sideToMove);
		}
		scoreView.setVisibility(View.VISIBLE);
		hideNavButtons();
		notationView.setVisibility(View.GONE);
	}
	
	/**
	 * Redraws only when the controller really stepped back. At the first move nothing changes.
	 */
	public void onLeftClick(@SuppressWarnings("unused") View view) {
		if(MainController.pgnController.state.moveBack()){
			refreshBoard();
			resetMoveFlags();
			
			refreshNotation();
		}
	}
	
	/**
	 * Sets bit value 16 in the controller flags after manual navigation. loadPosition clears the
	 * same bit when a position is loaded.
	 */
	private void resetMoveFlags() {
		BoardController controller = MainController.pgnController.state;
		controller.flags = CommonUtils.setFlag((byte) 16, controller.flags);
		
	}
	
	public void onRightClick(@SuppressWarnings("unused") View view) {
		if(MainController.pgnController.state.moveForward()){
			refreshBoard();
			resetMoveFlags();
			refreshNotation();
		}
	}

	/**
	 * Highlights the hint squares and updates the score, since taking a hint can change it. A null
	 * result means no solution, and a toast says so.
	 */
	public void showHint(@SuppressWarnings("unused") View view){
		GameLoader p = MainController.pgnController;
		if(p != null){
			BoardController controller =  p.state;
			
			if(controller != null){
				int[] hintSquares = controller.getHintSquares();

				if(hintSquares != null){
					boardView.showHint(hintSquares);
					updateScoreView();
					
				}else{
					showToast(getString(StringResourceIds.no_solution));
				}
			}
		}
	}
	
	/**
	 * Review starts only when the loader can go back and review mode is on afterwards. Otherwise
	 * the screen returns to the solving layout.
	 */
	public void reviewBoard(@SuppressWarnings("unused") View view) {
		
		if(MainController.pgnController.goBack() && GameLoader.flagged) {
			enterReviewLayout();
			stopAnalysis();
			NotationController.setListener(this);
			refreshNotation();
		}else{
			clearReviewMode();
		}
	}
	

	/**
	 * Analysis is stopped and paused before unbinding, so the remote service gets both calls while
	 * the binder is still live. Loader state is saved last.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopAnalysis();
		pauseAnalysis();
		unbindAnalysisService();
		if(MainController.pgnController != null)
			MainController.pgnController.saveState();
	}

	public void pauseAnalysis(){
		try {
			if(analysisService != null)
				analysisService.pause();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unbind errors are logged and swallowed, and analysisBound then stays true.
	 */
	public void unbindAnalysisService(){
		 if (analysisConnection != null && analysisBound) { 
			 try {
				 unbindService(analysisConnection); 
				 analysisBound = false;
			 } catch (Exception e) {
				 Log.e(logTag, "Could not unbind from Analyze This service");
				 e.printStackTrace();
			 }
		 }
	}
	
	/**
	 * Saves game history, move progress, review mode and the notation cursor index, so a rebuilt
	 * activity can continue the same puzzle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(gameManager != null && MainController.pgnController != null){
			outState.putIntegerArrayList("KEY_PREV_GAMES", MainController.pgnController.history);
			outState.putInt("KEY_PREV_GM_COUNT", MainController.pgnController.historyPos);
			BoardController controller = MainController.pgnController.state;
			if(controller != null){
				outState.putInt("KEY_MOVES_MADE", controller.movesPlayed);
				outState.putInt("KEY_MOVE_TOKEN_COUNTER", controller.ply);
				outState.putString("KEY_CORRECT_MOVE", controller.solution);
			}
		}
		
		outState.putBoolean("KEY_IS_REVIEW", GameLoader.flagged);
		if(NotationController.cursor != null){
			outState.putInt("KEY_LAST_NODE", NotationController.cursor.currentIndex());
		}
	}
	
	/**
	 * Values are written back into the shared static controllers. Review mode is restored even
	 * when the controller chain is missing.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(gameManager != null && MainController.pgnController != null){
			MainController.pgnController.history = savedInstanceState.getIntegerArrayList("KEY_PREV_GAMES");
			MainController.pgnController.historyPos = savedInstanceState.getInt("KEY_PREV_GM_COUNT");
			
			BoardController controller = MainController.pgnController.state;
			if(controller != null){
				controller.movesPlayed = savedInstanceState.getInt("KEY_MOVES_MADE");
				controller.ply = savedInstanceState.getInt("KEY_MOVE_TOKEN_COUNTER");
				controller.solution = savedInstanceState.getString("KEY_CORRECT_MOVE");
			}
		}
		
		GameLoader.flagged = savedInstanceState.getBoolean("KEY_IS_REVIEW");
		
		// if the process is killed and also review, restore state
		int node = savedInstanceState.getInt("KEY_LAST_NODE");
		// Index 0 is also what a missing key gives back, so the cursor only moves for a positive
		// saved index.
		if(NotationController.cursor != null && node > 0)
			NotationController.cursor.moveTo(node);
	}
	
	/**
	 * Pushes board bytes into the view and has the controller analyse the matching FEN, so view
	 * and controller agree. Selection is cleared first so no old square stays highlighted on the
	 * new position.
	 */
	void applyBoardState(byte[] state){
		GameLoader p = MainController.pgnController;
		if(p != null){
			BoardController controller =  p.state;
			if(controller != null){
				controller.resetSelection();
				boardView.squareSelected = false;
				boardView.flipped = controller.flipped;
				boardView.loadState(state);
				controller.analyzePosition(controller.getCurrentFen(state));
				
				updateNotation();
			}
		}
	}
	
	/**
	 * The board always comes from the cursor's current node, flipped when the controller shows the
	 * board flipped; the state argument is not used. The title is built in order as number/total,
	 * then review or result, then the file name. For example game 5 of 40 gives "5/40 - " followed
	 * by the file name.
	 */
	void loadPosition(byte[] state){
		// use node
		byte[] board = NotationController.toBoard(NotationController.cursor.currentNode().getFen());
		
		GameLoader p = MainController.pgnController;
		if(p != null){
			// flip when the board is shown flipped
			if(p.state.flipped)
				board = ByteEncoder.flip(board);

			BoardController controller =  p.state;
			if(controller != null){
				titleBuilder.append(controller.gameNumber).append("/").append(gameManager.currentFile.totalGames).append(" - ");
				boolean review = GameLoader.flagged;
				
				if(review)
					startReview();
				else{
					// The result is shown in the title only for full games, that is with no
					// starting FEN. Solving also restarts the clock and analyses the position.
					if(TextUtils.isEmpty(controller.fen) && !TextUtils.isEmpty(controller.pgn.result))
						titleBuilder.append(controller.pgn.result).append(" - ");
					resetClock();
					controller.analyzePosition(controller.getCurrentFen(board));
				}
				
				updateScoreView();
				
				String levelName = gameManager.currentFile.fileName;
				titleBuilder.append(levelName);
				
				
				setTitle(PgnUtils.clean(titleBuilder.toString()));
				titleBuilder.delete(0, titleBuilder.length());
				
				updateGameInfo(controller, review);
				// The board is applied after the game info, then the selection is cleared and the
				// view's state reloaded. Bit 16 is cleared last, ending any earlier navigation
				// marking.
				applyBoardState(board);
				
				boardView.clearSelection();
				boardView.loadState(boardView.state);
				
				controller.flags = CommonUtils.clearFlag((byte) 16, controller.flags);
			}
		}		
	}
	
	/**
	 * Adds the review label before the file name in the title. This relies on loadPosition having
	 * already added the number part.
	 */
	private void startReview() {
		titleBuilder.append(getString(StringResourceIds.title_review)).append(" - ");
		enterReviewLayout();
		NotationController.setListener(this);
		refreshNotation();
	}
	
	/**
	 * The top line reads white, Elo, result, black, Elo. For example a white Elo of 2500 and an
	 * empty result give "White (2500)  -  Black". A name is passed through stripAfterComma only
	 * when its Elo is known. The second line shows event and date in review, and the side-to-move
	 * prompt otherwise.
	 */
	private void updateGameInfo(BoardController controller, boolean review){
		infoBuilder.delete(0, infoBuilder.length());
		
		if(gameInfoView != null){
			String lw = "";
			String lb = "";
			PGN info = controller.pgn;
			String white = info.white;
			String black = info.black;
			String result = info.result;
			
			if(!TextUtils.isEmpty(info.whiteElo) && ! "?".equals(info.whiteElo)){
				white = BoardController.stripAfterComma(white);
				lw = " (" +info.whiteElo + ")";
			}
			
			if(!TextUtils.isEmpty(info.blackElo) && ! "?".equals(info.blackElo)){
				black = BoardController.stripAfterComma(black);
				lb = " (" +info.blackElo + ")";
			}
			
			if(TextUtils.isEmpty(result))
				result = " - ";
			
			infoBuilder.append(white).append(lw).append(' ').append(result).append(' ').append(black).append(lb);
			
			gameInfoView.setText(infoBuilder.toString());
			infoBuilder.delete(0, infoBuilder.length());
			
			if(review){
				infoBuilder.append(info.event);
				// Dates holding "????" are left out.
				if(info.date != null && ! info.date.contains("????"))
					infoBuilder.append(", ").append(info.date);
			
				gameInfoSubView.setText(infoBuilder.toString());
			}else{
				String color = MainController.pgnController.state.sideToMove;
				String message = getString(StringResourceIds.play_and_win_white);
				if("Black".equals(color))
					message = getString(StringResourceIds.play_and_win_black);
				infoBuilder.append(message);
				gameInfoSubView.setText(infoBuilder.toString());
				styleHintButton(color);
			}
		}else{
			Log.w(logTag, "Game Info is null, cannot update score");
		}
	}

	/**
	 * Any value other than "White" gets the dark button with white text.
	 */
	private void styleHintButton(String color) {
		if("White".equals(color)){
			hintButton.setBackgroundResource(DrawableResources.button_white);
			hintButton.setTextColor(getResources().getColor(android.R.color.black));
		}else{
			hintButton.setBackgroundResource(DrawableResources.button);
			hintButton.setTextColor(getResources().getColor(android.R.color.white));
		}
	}

	/**
	 * Landscape toasts are offset four squares from the left edge, which needs boardView to have a
	 * square size.
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, boardView.squareSize * 4, 0);
		else
			toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shows score over maximum from the shared manager, for example "7/10".
	 */
	public void updateScoreView() {
		if(scoreView != null)
			scoreView.setText(new StringBuilder(String.valueOf(gameManager.score)).append("/").append(gameManager.maxScore).toString());
		else
			Log.w(logTag, "View is null, cannot update score");
	}

	/**
	 * Stores the clock's elapsed time as a negative offset, for example base 1000 at now 5000
	 * gives -4000. It then saves progress under the current loader's file name, or an empty name
	 * when no loader exists.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if(adView != null && AppUtils.shouldShowAds(this) && !MyApplication.enabled)
			adView.pause();
		
		gameManager.closeLevel();
		
		elapsedBase = chronometer.getBase() - SystemClock.elapsedRealtime();
		chronometer.stop();

		String filename = MainController.pgnController != null ? MainController.pgnController.fileName : "";
		MainController.saveProgress(this, gameManager.solved, gameManager.hints, gameManager.failed, 
				gameManager.totalCount, gameManager.attempts, filename);
		
	}
	
	/**
	 * Ads are reloaded only when MyApplication.debugMode is set. The clock base becomes now plus
	 * the offset, for example 9000 + -4000 gives 5000, which shows 4 seconds again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (MyApplication.debugMode) {
			loadAd();
			if(adView != null)
				adView.resume();
		}
		
		chronometer.setBase(SystemClock.elapsedRealtime() + elapsedBase);
		chronometer.start();
		
		loadPreferences();
		
		int colorIndex = gameManager.colorIndex;
		// colorIndex is the key_color preference, read in loadPreferences just above. It indexes
		// both square-colour arrays, so it must be smaller than their length. loadPreferences must
		// run before this line for a changed colour to show on this resume.
		boardView.setColors(colorIndex, AppUtils.lightSquareColors[colorIndex], AppUtils.darkSquareColors[colorIndex]);
		LinearLayout parent = (LinearLayout) findViewById(IdResources.boardLayout);
		// The background colour comes from the view's UI colour index, not from colorIndex. That
		// index must also be within backgroundColors.
		parent.setBackgroundColor(Color.parseColor(AppUtils.backgroundColors[boardView.getUiColor()]));
		boardView.loadState(boardView.state);
	}
	
	
	/**
	 * Copies each preference into the shared manager or the view. A changed rotation flips the
	 * board at once. A changed theme finishes the activity and starts it again, since setTheme
	 * only works before the views exist. The parsed preferences throw on values that are not
	 * numeric.
	 */
	private void loadPreferences(){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean modeDebug = prefs.getBoolean("key_random", false);
		MainController.debugEnabled = modeDebug; 

		boolean autoNext = prefs.getBoolean("key_auto_next", false);

		// Auto-next maps to defaultMode 1, off maps to 0.
		if(autoNext)
			gameManager.defaultMode = 1;
		else
			gameManager.defaultMode = 0;
		
		multiMove = prefs.getBoolean("key_multi_move", true);
		
		if(multiMove)
			gameManager.activeMode = 99;
		else 
			gameManager.activeMode = 1;
		
		soundEnabled = prefs.getBoolean("key_sound", true);
		
		int value = Integer.parseInt(prefs.getString("key_board_rotation", String.valueOf(0)));
		BoardController.rotationMode = value;
		
		// The flip runs only when rotation differs from the last value read. boardRotation is then
		// updated, so the same change does not flip the board twice.
		if(boardRotation != value && MainController.pgnController != null){
			BoardController controller = MainController.pgnController.state;
			controller.setOrientation(controller.sideToMove);
			boardView.state = ByteEncoder.flip(boardView.state);
			applyBoardState(boardView.state);
		}
		boardRotation = value;
		
		value = Integer.parseInt(prefs.getString("key_color", "0"));
		gameManager.colorIndex = value;
		boolean showCoordinates = prefs.getBoolean("key_coordinates", false);
		boardView.showCoordinates = showCoordinates;
		boardView.setMode(Integer.parseInt(prefs.getString("key_piece", "0")));
		
		value = Integer.parseInt(prefs.getString("key_board_theme", "0"));
		
		if(boardTheme != value){
			this.finish();
			startActivity(getIntent());
		}
		
		boardTheme = value;
		hideHint = prefs.getBoolean("key_hide_hint", false);
		// With hints shown, the button is made visible only outside review, because review hides
		// it.
		if(hideHint)
			hintButton.setVisibility(View.GONE);
		else
			if(!GameLoader.flagged)
				hintButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Board squares are stored row by row, eight per row. For example x=3, y=2 reads index 19.
	 * Touches are ignored while the controller is busy or no board is loaded. The selectSquare
	 * result picks the action: 1 moves the selection to the square, 2 tries a move, and 4 clears
	 * the selection.
	 */
	public void onBoardTouch(int x, int y){
		GameLoader g = MainController.pgnController;
		
		if(g != null){
			BoardController controller = g.state;
			if(controller != null){
				
				byte[] board = boardView.state;

				if(!controller.busy && board != null){

					switch(controller.selectSquare(board[(8*y) + x], x, y, boardView)){
						case 1:
							boardView.squareSelected = false;
							boardView.setPosition(x, y);
							break;
						case 2: {
							// handleTouch results are handled in order. 3 posts handler message 7 and
							// stops. 1 redraws from the notation cursor and, in review, refreshes
							// the notation. 2 only clears highlights. Any other value changes
							// nothing here.
							int result = controller.handleTouch(x, y, boardView, board, controller.file, controller.rank, false, this);
							if(result == 3){
								handler.sendEmptyMessage(7);
								break;
							}
							if(result == 1){
								refreshBoard();
								boardView.clearSelection();
								boardView.loadState(boardView.state);
								
								if(GameLoader.flagged){
									NotationController.setListener(this);
									refreshNotation();
								}
								break;
							}
							if(result == 2){
								boardView.clearSelection();
								boardView.loadState(boardView.state);
							}
							break;
						}
						case 4:
							boardView.clearSelection();
							break;
						default:
							break;
					}
				}
			}
		}
	}

	@Override
	public boolean onDown(@SuppressWarnings("unused") MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(@SuppressWarnings("unused") MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(@SuppressWarnings("unused") MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(@SuppressWarnings("unused") MotionEvent e1, @SuppressWarnings("unused") MotionEvent e2,
			@SuppressWarnings("unused") float distanceX, @SuppressWarnings("unused") float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(@SuppressWarnings("unused") MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, @SuppressWarnings("unused") float velocityX,
			@SuppressWarnings("unused") float velocityY) {

		// A horizontal move of more than 120 pixels counts as a swipe. For example e1.x 400 to
		// e2.x 250 is 150 leftward and loads the next puzzle, while a rightward one opens review.
		// Returning false leaves the events unconsumed.
		if (e1.getX() - e2.getX() > 120) {
			setNewBoard(null);
		} else if (e2.getX() - e1.getX() > 120) {
			reviewBoard(null);
		}
		return false;
	}

	/**
	 * The detector sees every touch before normal dispatch, so swipes are caught even over the
	 * board and buttons. The result still comes from normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	public void hideNavButtons(){
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * Converts the cursor's FEN to bytes, flips them when the controller is flipped, and posts
	 * them as message 2 instead of drawing here.
	 */
	public void refreshBoard() {
		
		if(NotationController.cursor != null){
			GameNode node = NotationController.cursor.currentNode();
			byte[] board = NotationController.toBoard(node.getFen());
			sendMessageToHandler(MainController.pgnController.state.flipped ? ByteEncoder.flip(board) : board,  2);
		}
	}
	
	/**
	 * Message.obtain reuses pooled messages. Nothing is sent when the handler is null.
	 */
	private void sendMessageToHandler(Object data, int what) {
		if (handler != null) {
			Message msg = Message.obtain(handler, what);
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Sets the notation text again and scrolls to the current move.
	 */
	private void refreshNotation(){
		SpannableStringBuilder s = NotationController.buildNotation();
		notationView.setText(s);
		scrollNotation();
	}

	public void scrollNotation(){
		Layout gNotationlayout = notationView.getLayout();
		if(gNotationlayout != null){
			int line = gNotationlayout.getLineForOffset(NotationController.selectionOffset);
			int y = (int) (notationView.getLineHeight() * (line-1.5));
			notationScroll.scrollTo(0, y);
		}
	}

	@Override
	public void onNotationUpdated() {
	}

	/**
	 * The notation is built before the board refresh is posted, and the text set afterwards, so
	 * both reflect the same move.
	 */
	@Override
	public void onMoveMade(boolean multiMove) {
		SpannableStringBuilder s = NotationController.buildNotation();
		refreshBoard();
		notationView.setText(s);
	}

	/**
	 * Plays only when sound is on and the ringer is normal. MediaPlayer.create returns null for an
	 * unusable resource, and then nothing plays.
	 */
	void playSound(int resId) {
		if (MainBoard.instance.soundEnabled && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

			if(soundPlayer != null)
				soundPlayer.release();
			
			soundPlayer = MediaPlayer.create(instance, resId);
			if (soundPlayer != null)
				soundPlayer.start();
		}

	}

	/**
	 * Reads the current puzzle's state byte and names the third menu item remove or add, depending
	 * on whether 10 has been added to it. The favourite item must stay at position 2 in the menu
	 * resource.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no puzzle loaded, the menu keeps its titles.
		if (MainController.pgnController == null)
			return true;

		byte[] states = MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid;

		int puzzleIndex = MainController.pgnController.state.gameNumber - 1;

		MenuItem addFavoriteItem = menu.getItem(2);

		if(states[puzzleIndex] >= 10)
			addFavoriteItem.setTitle(StringResourceIds.remove_favorites);
		else
			addFavoriteItem.setTitle(StringResourceIds.add_favorites);

		return true;
	}
}
