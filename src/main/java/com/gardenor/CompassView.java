/*
 * Draws the compass screen on a SurfaceView from a background thread: a wedge toward the
 * destination saved in Pref, a dial bitmap turned against the heading, and a ring showing the
 * percentage from MyLocationManager. For each frame, setLocation eases heading, accuracy and
 * percentage toward MyLocationManager's readings. drawCompass then paints them back to front,
 * adding coordinate, speed, heading, bearing and altitude text in detail mode. The thread starts
 * when the surface first gets a size and stops once surfaceDestroyed clears mThread. Touches hide
 * the title keyboard in CompassTopView and toggle OptionView, except the first touch after
 * onKeybord.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//メインとなるシークルオーバー描くためのビュー
public class CompassView extends SurfaceView implements Runnable, SurfaceHolder.Callback{
	
	private static final String TAG = CompassView.class.getSimpleName();
	private float mMatrixArray[];
	private Bitmap mBackground;
	private Pref mPref;
	private Context mContext;
	private Activity mActivity;
	private SurfaceHolder mHolder;
	private Paint mPaint;
	private Paint mTextPaint;
	private Thread mThread;
	private MyLocationManager mMyLocationManager;
	private CompassTopView mCompassTopView;
	private OptionView mOptionView;
	/**
	 * Set by setDetail and cleared by removeDetail; it chooses the detail bitmap and turns on the
	 * text overlays.
	 */
	private boolean mDetaileModeFlg = false;
	private double mNorthDegree;
	private Bitmap mDetailImg;
	private double mDesDegree;
	/**
	 * Smoothed location accuracy; it narrows the destination wedge and is capped at 30 when drawn.
	 */
	private float mSensor;
	float RealRength , startRength;
	/**
	 * Smoothed percentage shown as the progress ring; drawCompass clamps it at 0.
	 */
	float percent;
	/**
	 * Set by onKeybord when the title field gains focus; the next touch clears it instead of
	 * toggling the option panel.
	 */
	private boolean mOnKeybord = false;
	
	public CompassView(Context context , AttributeSet attrs){
		super(context , attrs);
		initHolder();
		createInstance();
		setBitmap();
	}
	
	public void initHolder(){
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setFixedSize(getWidth(), getHeight());
	}

	public void createInstance(){
		mContext = getContext();
		mMyLocationManager = ((MyApplication)mContext.getApplicationContext()).getLocationManager();
		mPref = ((MyApplication)mContext.getApplicationContext()).getPref(); 
		mActivity = ((MyApplication)mContext.getApplicationContext()).getActivity();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mTextPaint = new Paint();
		mTextPaint.setStyle(Paint.Style.STROKE);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setAntiAlias(true);
		//配列を用意する
		mMatrixArray = new float[Config.MATRIXARRAY_SIZE];
	}
	
	public void setBitmap(){
		Resources res = mContext.getResources();
		mBackground = BitmapFactory.decodeResource(res, R.drawable.compass_img);
		mDetailImg = BitmapFactory.decodeResource(res, R.drawable.compass_detail_img);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Drawing runs on its own thread, started once the surface has a size. A later change of
		// size or format, as on rotation, keeps the thread that is already drawing.
		if(mThread == null){
			mThread = new Thread(this);
			mThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mThread = null;
	}

	/**
	 * Draws frames back to back with no delay. Once surfaceDestroyed sets mThread to null, the
	 * loop ends after the frame in progress.
	 */
	public void run(){
		while(mThread != null){
			drawCompass();
		}
	}
	
	public void drawCompass(){
		MyLocationManager cicleLocationManager = mMyLocationManager;
		Pref ciclePref = mPref;
		Paint textPaint = mTextPaint;
		Paint paint = mPaint;
		
		// Runs first so the frame uses this step's smoothed values. Canvas arcs start at 3 o'clock
		// and grow clockwise, so the wedge angle below is the bearing minus the heading, shifted
		// by Config.RIGHT_ANGLE from that zero.
		setLocation();
		//mNorthDegreeとmDesDegreeから扇型の向きを求める
		float betweenDegree = (float)(mNorthDegree - mDesDegree + Config.RIGHT_ANGLE) * -1;
		
		//キャンパス作成
		Canvas canvas = mHolder.lockCanvas();
		
		// lockCanvas returns null while the surface is not ready, and the frame is then skipped;
		// unlockCanvasAndPost runs only for a canvas that was locked.
		if (canvas != null){
			int canvasWidth = canvas.getWidth();
			int canvasHeight = canvas.getHeight();
			//ビットマップ回転程度の変数
			int BmpWidth = mDetailImg.getWidth();
			int BmpHeight= mDetailImg.getHeight();
			//オーバーレイするテキスト部分とサークル半径
			textPaint.setTextSize(canvas.getHeight() * Config.DETAIL_TEXT_SIZE / Config.WINDOW_SIZE);
			// Radius of the central disc: an eighth of the detail bitmap's height in integer
			// division, so 800 gives 100.
			int feetRadius = BmpHeight / 8;
			
			//配列から値を取り出し、平行移動の初期値を与える
			Matrix matrix = new Matrix();
			// A new Matrix is the identity, so this fills the array with identity values, and only
			// the translation is then replaced.
			matrix.getValues(mMatrixArray);
			//canvasと画像の差分を２でわる
			float xd = -(BmpWidth - canvasWidth)/2;
			float yd = -(BmpHeight - canvasHeight)/2;
			//ｘ，ｙの指定
			mMatrixArray[Matrix.MTRANS_X]=xd;
			mMatrixArray[Matrix.MTRANS_Y]=yd;
			//mMatrixArrayとして指定
			matrix.setValues(mMatrixArray);
			//画像回転
			matrix.postRotate((float)-mNorthDegree , canvasWidth/2 , canvasHeight/2);
			
			//背景作成
			canvas.drawColor(Color.WHITE);
			
			//目的地の方向を示す扇型の表示
			double squareSum = canvasWidth * canvasWidth + (canvasHeight * canvasHeight);
			// The wedge's oval uses the canvas diagonal as its radius, so the wedge reaches every
			// corner at any angle.
			double bigRadius = Math.sqrt(squareSum);
			paint.setColor(Color.parseColor(Config.RIGHT_COLOR));
			// The cap limits how far accuracy can narrow the wedge. The sweep is
			// Config.MAX_DEGREE_RIGHT minus mSensor, and it starts half a sweep before
			// betweenDegree so that it is centred on it.
			if(mSensor>30){
				mSensor = 30;
			}
			RectF ovalRight = new RectF((float)(canvasWidth/2 - bigRadius) , (float)(canvasHeight/2 - bigRadius) ,
					(float)(canvasWidth/2 + bigRadius) , (float)(canvasHeight/2 + bigRadius));
			canvas.drawArc(ovalRight, betweenDegree-(Config.MAX_DEGREE_RIGHT-mSensor)/2, Config.MAX_DEGREE_RIGHT-mSensor, true, paint);
			
			//背景白抜き円作成
			paint.setColor(Color.WHITE);
			// Later draws cover earlier ones, so this circle hides the wedge's tip, and the dial
			// bitmap is then drawn over both.
			canvas.drawCircle(canvasWidth/2, canvasHeight/2, feetRadius+Config.OVER_CIRCLE, paint);
			
			//回転描画
			if(mDetaileModeFlg){
				canvas.drawBitmap(mDetailImg, matrix, paint);
			}else{
				canvas.drawBitmap(mBackground, matrix, paint);
			}
			
			//記録された目的地の時間表示の割合表す扇型
			paint.setColor(Color.parseColor(Config.ENGAGE));
			// Clamped so the sweep below, Config.ONCE*percent + Config.ONCE, is never less than
			// Config.ONCE.
			if(percent < 0){
				percent = 0;
			}
			// This oval is larger than the disc by Config.INDIGATOR_RING; the white disc drawn
			// last leaves only the outer band of this wedge visible as the ring.
			RectF progressOval = new RectF((canvasWidth/2)-feetRadius-Config.INDIGATOR_RING ,(canvasHeight/2)-feetRadius-Config.INDIGATOR_RING, canvasWidth/2+feetRadius+Config.INDIGATOR_RING , canvasHeight/2+feetRadius+Config.INDIGATOR_RING);
			canvas.drawArc(progressOval, -Config.RIGHT_ANGLE, (float)(Config.ONCE*percent+Config.ONCE), true, paint);
			
			//白抜き円作成
			RectF edgeOval = new RectF(canvasWidth/2-feetRadius-2,
					canvasHeight/2-feetRadius-2, canvasWidth/2+feetRadius+2, canvasHeight/2+feetRadius+2);
			// Still in the progress colour: an outline arc two pixels outside the disc, from
			// Config.DRAW_START over Config.DRAW_END.
			canvas.drawArc(edgeOval, Config.DRAW_START, Config.DRAW_END, false, paint);
			
			//白円作成
			paint.setColor(Color.WHITE);
			canvas.drawCircle(canvasWidth/2, canvasHeight/2, feetRadius, paint);
			
			//詳細モードにのみ表示するもの、緯度、経度とその名前
			if(mDetaileModeFlg){
				// Destination text is drawn only once Pref returns a category; a latitude or
				// longitude of exactly 0 is left out.
				if(ciclePref.readCategory() != null){
					double latitude = mathOmission(ciclePref.readLatitude());
					double longitude = mathOmission(ciclePref.readLongitude());
					
					//住所名が存在すれば、表す
					if(!ciclePref.readAddress().equals(Config.UNKNOWN_ADDRESS)){
						// The address uses a fixed size of 32, and the size is then set back from
						// the canvas height for the lines below.
						textPaint.setTextSize(32);
						//目的地の住所を表示する
						canvas.drawText(ciclePref.readAddress(), canvasWidth*1/16,
								canvasHeight*4/32, textPaint);
					}
					
					//文字の大きさを設定する
					textPaint.setTextSize(canvas.getHeight() * Config.DETAIL_TEXT_SIZE / Config.WINDOW_SIZE);
					
					//カテゴリを表示する
					if(!ciclePref.readCategory().equals(Config.EMPTY_STRING)){
						canvas.drawText("category : " + ciclePref.readCategory(), canvasWidth*1/16,
						canvasHeight*5/32, textPaint);
					}
					
					if(latitude != 0){
						//メインとなるテキストを描く
						canvas.drawText("latitude : " + latitude, canvasWidth*1/16,
								canvasHeight*6/32, textPaint);
					}
					
					if(longitude != 0){
						//メインとなるテキストを描く
						canvas.drawText("longitude : " + longitude, canvasWidth*1/16,
								canvasHeight*7/32, textPaint);
					}
					
				}
				
				double Mylat = mathOmission(String.valueOf(cicleLocationManager.getMyLat()));
				double Mylon = mathOmission(String.valueOf(cicleLocationManager.getMyLon()));
				
				//速度を書く
				float speed = cicleLocationManager.getSpeed()*Config.TIME_TO_MINUTES;
				canvas.drawText("Speed : " + mathOmission2(speed) +"kph", canvasWidth*5/8,
				canvasHeight*26/32, textPaint);
				
				//北角度を書く
				if(mNorthDegree < 0){
					mNorthDegree += Config.ONE_CIRCLE;
				}
				canvas.drawText("heading : " + mathOmission1(mNorthDegree) + "°", canvasWidth*5/8,
				canvasHeight*27/32, textPaint);
				
				//目的地角度を書く
				if(mDesDegree < 0){
					mDesDegree += Config.ONE_CIRCLE;
				}
				canvas.drawText("bearing : " + mathOmission1(mDesDegree) + "°", canvasWidth*5/8,
				canvasHeight*28/32, textPaint);
				
				//高度を書く
				canvas.drawText("altitude : "+ mathOmission1(cicleLocationManager.getAltitude()) + "m", canvasWidth*5/8,
				canvasHeight*29/32, textPaint);
				
				//現在地の緯度
				canvas.drawText("latitude : " + Mylat, canvasWidth*5/8,
						canvasHeight*30/32, textPaint);
				
				//現在地の経度
				canvas.drawText("longitude : " + Mylon, canvasWidth*5/8,
						canvasHeight*31/32, textPaint);
			}
			
			mHolder.unlockCanvasAndPost(canvas);
		}
	}
	
	//目的地角度、現在角度、記録の割合、精度をセットする
	public void setLocation(){
		//自分の位置から決まる角度、目的地に対しての角度を取得する
		float correctedSensor = mSensor;
		float correctedPercent = percent;
		MyLocationManager cicleLocationManager = mMyLocationManager;
		Pref ciclePref = mPref;
		
		double correctedDirection = mNorthDegree;
		// The destination strings are parsed on every frame, and a non-numeric value throws
		// NumberFormatException on the drawing thread.
		mMyLocationManager.setBetweenPointer(cicleLocationManager.getMyLat() , cicleLocationManager.getMyLon() ,
				Double.parseDouble(ciclePref.readLatitude()) , Double.parseDouble(ciclePref.readLongitude()));
		
		//北方向の角度を平滑化する（±180度の折り返しを補正）
		double rawDirection = cicleLocationManager.getNorth();
		// The difference is wrapped so the dial turns the short way. For example, a heading of 10
		// and a reading of 350 give 340, wrapped to -20, so the heading moves by -2 to 8.
		double sub = rawDirection - correctedDirection;
		if(sub < -Config.HALF_CIRCLE) sub += Config.ONE_CIRCLE;
		if(Config.HALF_CIRCLE < sub) sub -= Config.ONE_CIRCLE;
		correctedDirection += (sub)*0.1;
		// Keeps the heading from 0 up to, but not including, Config.ONE_CIRCLE.
		if(Config.ONE_CIRCLE <= correctedDirection) correctedDirection -= Config.ONE_CIRCLE;
		if(correctedDirection < 0.0) correctedDirection += Config.ONE_CIRCLE;
		mNorthDegree = correctedDirection;
		
		mDesDegree = cicleLocationManager.getDesDegree();
		
		//精度を平滑化する
		float rawSensor = cicleLocationManager.getAccuracy();
		float sensorSub = rawSensor - correctedSensor;
		correctedSensor += sensorSub * 0.01f;
		mSensor = correctedSensor;
		
		float rawPercent = (float)cicleLocationManager.getPercent();
		float percentSub = rawPercent - correctedPercent;
		correctedPercent += percentSub * 0.05f;
		percent = correctedPercent;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Every touch first hides the title keyboard and clears the field's focus.
		mCompassTopView = (CompassTopView)mActivity.findViewById(R.id.compassTopView);
		mCompassTopView.checkoutForcus();
		//キーボードがオンになっており、editTextのFocusツールが消失された時
		if(mOnKeybord){
			mOnKeybord = false;
		}else{
			switch(event.getAction()){
			// Only the down action toggles OptionView and turns off its start-to-last state.
			// Returning true for every event keeps the following moves and ups coming to this
			// view.
			case MotionEvent.ACTION_DOWN:
				mOptionView = (OptionView)mActivity.findViewById(R.id.optionView);
				//optionViewの表示を切り替え、startToLastをオフにする
				if(mOptionView.getPopupOption() == false){
					mOptionView.setVisible();
				}else{
					mOptionView.setGone();
				}
				if(mOptionView.getStartToLast()){
					mOptionView.setStartToLast(false);
				}
			}
		}
		
		return true;
	}
	
	//桁数の調整（小数点六位まで）
	public double mathOmission(String latlng){
		double roundLatlng = Double.parseDouble(latlng);
		roundLatlng = roundLatlng * 1000000;
		roundLatlng = Math.floor(roundLatlng);
		roundLatlng = roundLatlng / 1000000;
		return roundLatlng;
	}
	
	//桁数の調整（小数点一位まで）
	public double mathOmission1(double latlng){
		latlng = latlng * 10;
		latlng = Math.floor(latlng);
		latlng = latlng / 10;
		return latlng;
	}
	
	//桁数の調整（小数点二位まで）
	public double mathOmission2(double latlng){
		latlng = latlng * 100;
		latlng = Math.floor(latlng);
		latlng = latlng / 100;
		return latlng;
	}
	
	public void setDetail(){
		mDetaileModeFlg = true;
	}
	
	public void removeDetail(){
		mDetaileModeFlg = false;
	}
	
	public void onKeybord(){
		mOnKeybord = true;
	}
}
