/*
 * Turns raw touch events into smoothed, pressure-weighted doodle strokes, draws them through an
 * IWhiteBoardAccelerate adaptor, and reports them to a DrawableListener as serialized shape
 * commands. A touch-down resets the stroke and gives it a random id. Each accepted move adds
 * quadratic-curve points with a speed-derived pressure, redraws only a dirty rectangle and sends a
 * selection command. On touch-up the stroke's points are kept in a pending map and drawn with
 * later strokes until onShapeAdded schedules their removal on the handler after mDelay
 * milliseconds. Width, colour and scale setters all recompute the shared Paint.
 */
package com.aliyun.whiteboard.accelerate.doodle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.whiteboard.accelerate.DoodleParams;
import com.aliyun.whiteboard.accelerate.IAccelerate;
import com.aliyun.whiteboard.accelerate.IWhiteBoardAccelerate;
import com.aliyun.whiteboard.accelerate.PointWithPressure;
import com.aliyun.whiteboard.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DoodleAccelerateManager  implements IAccelerate {
    private Paint mPaint = new Paint();
    private Path mFullPath = new Path();

    /**
     * Device pixels per web unit; touch coordinates are snapped to multiples of it, and serialized
     * coordinates are divided by it.
     */
    private float mDevicePixelRatio = 1.5f;

    private int mStokeWidth = 6;
    /**
     * Minimum movement in web units before a move sample is accepted; compared against mTh *
     * mDevicePixelRatio on either axis.
     */
    private int mTh = 4;
    /**
     * Milliseconds between onShapeAdded and dropping that stroke's pending copy;
     * setNativeDisapearTime ignores values below 50.
     */
    private int mDelay = 50;

    private int mStokeColor = Color.rgb(0,128,0);

    private String mStokeColorString = "#008000";

    private float mScaleValue = 1.0f;

    private StringBuffer mSB;

    private List<PointWithPressure> mPoints;

    /**
     * Every pressure computed during the current stroke; cleared on touch-down and averaged over
     * its newest entries.
     */
    private List<Double> mPressureList;

    private String mCurrentId;

    /**
     * Finished strokes keyed by stroke id, still drawn locally by myDraw until the handler removes
     * them.
     */
    private Map<String,List<PointWithPressure>> mPenddingPath;

    private DoodleParams mP;

    private IAccelerate.DrawableListener mDrawableListener;

    private float mNewX;
    private float mNewY;
    private long mNewTime;
    private  float mLastX;
    private  float mLastY;
    private float mLastOpX;
    private long mLastTime;
    /**
     * Bounds of all accepted points and midpoints since touch-down; they only grow during a
     * stroke.
     */
    private float mDirtyRight ;
    private float mDirtyLeft;
    private float mDirtyTop ;
    private float mDirtyBottom;
    private int mIndex = 1;
    private int mSelectionNo = 0;

    //pixel stroke width, used when draw
    private float mStokeWidthPixel = 10;
    private static final int MSG_SHAPE_ADDED = 221;
    /**
     * A no-argument Handler is bound to the constructing thread's Looper, so pending removals run
     * on that thread.
     */
    private Handler mHandler = new RemovePeddingHandler();
    private class RemovePeddingHandler extends  Handler {
        @Override
        public void handleMessage(Message msg) {
            if( msg.what == MSG_SHAPE_ADDED ) {
                mPenddingPath.remove(msg.obj);
            }
            super.handleMessage(msg);
        }
    }

    IWhiteBoardAccelerate mAdaptor;
    public DoodleAccelerateManager(IWhiteBoardAccelerate adaptor) {
        mAdaptor = adaptor;
        mP = new DoodleParams();
        mPoints = new ArrayList<PointWithPressure>();
        mPressureList = new ArrayList<Double>();
        mPenddingPath = new HashMap<String,List<PointWithPressure>> ();

        // The initial width is mStokeWidth * ratio * scale without 4-decimal rounding; every later
        // setter goes through convertTo4f instead.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStokeWidth * mDevicePixelRatio * mScaleValue);      //stroke width
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);       //dither
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mPaint.setFlags(mPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mStokeColor);
    }

    @Override
    public View getAccelerateView(Context context) {
        return mAdaptor.getAccelerateView(context);
    }

    @Override
    public void setPenStokeWidth(int penStokeWidth) {
        mStokeWidth = penStokeWidth;
        mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
        mPaint.setStrokeWidth(mStokeWidthPixel);
    }

    @Override
    public void setPenStokeColor(String penStokeColor) {
        mStokeColor = Color.parseColor(penStokeColor);
        mStokeColorString = penStokeColor;
        mPaint.setColor(mStokeColor);
    }

    /*
    * parses the strokeWidth and stroke entries of the brush string
    */
    @Override
    public void setBrush(String brush) {
        L.i("setBrush:" +brush);
        int stokeWidth;
        String stokeColor;
        //parse brush string;
        String[] brushSplit = brush.substring(2,brush.length()-2).split(",");
        for( String perString: brushSplit ) {
            // This check must come first because "strokeWidth" also contains "stroke" and would
            // otherwise be parsed as a colour.
            if( perString.contains("strokeWidth")  ) {
                stokeWidth = Integer.parseInt(perString.substring(perString.indexOf(':')+1));
                mStokeWidth = stokeWidth;
                mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
                mPaint.setStrokeWidth(mStokeWidthPixel);
            }
            else if( perString.contains("stroke") ) {
                stokeColor = perString.substring(perString.indexOf(':')+1);
                // Two characters are stripped from each end of the colour value before parsing;
                // Color.parseColor throws on an unrecognised result.
                mStokeColor = Color.parseColor(stokeColor.substring(2,stokeColor.length()-2));
                mStokeColorString = stokeColor.substring(2,stokeColor.length()-2);
                mPaint.setColor(mStokeColor);
            }
        }
    }

    @Override
    public void setScaleValue(float scaleValue) {
        L.i("setScaleValue:" + scaleValue);
        mScaleValue = scaleValue;
        mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
        mPaint.setStrokeWidth(mStokeWidthPixel);
    }

    @Override
    public void setNativeSampleRate(int samplePixelSeper) {
        if( samplePixelSeper >= 0 )
            mTh = samplePixelSeper;
    }

    @Override
    public void setNativeDisapearTime(int disapearTime) {
        if( disapearTime >=50 )
        mDelay = disapearTime;
    }

    @Override
    public void setDrawableListener(DrawableListener drawableListener) {
        mDrawableListener = drawableListener;
    }

    @Override
    public void onShapeAdded(String shapeId) {
        // The shape id travels as msg.obj, which the handler uses as the key to remove from
        // mPenddingPath.
        Message resultMsg = mHandler.obtainMessage(MSG_SHAPE_ADDED,shapeId);
        mHandler.sendMessageDelayed(resultMsg,mDelay);
    }

    /*
       * draw doodle
       * @param rect specified the dirty rect
       */
    private void myDraw(Rect rect) {
        // Pending strokes are drawn first (HashMap order) and the stroke in progress last, all
        // clipped to the given dirty rect.
        List<List<PointWithPressure>> paths = new ArrayList<>();
        paths.addAll(mPenddingPath.values());
        paths.add(mPoints);
        mAdaptor.drawPenDoodles(paths,mPaint,rect,mP);
    }



    @Override
    public boolean onContainerTouchEvent(MotionEvent event) {
        // Every event reaches the adaptor before local handling, and false is returned so the
        // event is not consumed here.
        mAdaptor.onTouchEventForAccelerate(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            handleTouchDown(event);
            break;

        case MotionEvent.ACTION_UP:
            handleTouchUp(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // A move with no stored points starts a new stroke, for example after touch-up cleared
            // mPoints without a new down.
            if( mPoints.size() == 0 ) {
                handleTouchDown(event);
            }
            else
                handleTouchMove(event);
            break;
        default:
            break;
        }

        return false;
    }

    private void handleTouchDown(MotionEvent event) {
        mPoints.clear();
        mPressureList.clear();
        // Dashes are removed so the id is 32 hex characters.
        mCurrentId = UUID.randomUUID().toString().replaceAll("-","");
        // Snaps to the device-pixel grid: with ratio 1.5, x=100.7 gives round(67.13)=67, times 1.5
        // = 100.5.
        mLastX = Math.round(event.getX() / mDevicePixelRatio ) * mDevicePixelRatio ;
        mDirtyRight = mLastX;
        mDirtyLeft = mLastX;


        mLastY = Math.round(event.getY() / mDevicePixelRatio ) * mDevicePixelRatio ;
        mDirtyBottom = mLastY;
        mDirtyTop = mLastY;

        mLastTime = System.currentTimeMillis();
        // With an empty mPoints this only stores the snapped point with pressure 0.5, which then
        // seeds the first curve.
        generateInterpolatedPoints( convertTo4f(mLastX ),convertTo4f(mLastY),convertTo4f(mLastX ),convertTo4f(mLastY),0.5f,mLastTime  );
    }

    private void handleTouchMove(MotionEvent event) {
        float averageX;
        float averageY;
        mNewX = Math.round(event.getX() / mDevicePixelRatio ) * mDevicePixelRatio ;
        mNewY = Math.round(event.getY() / mDevicePixelRatio ) * mDevicePixelRatio ;
        mNewTime = System.currentTimeMillis();
        // Small moves return early, leaving mLast* unchanged, so short moves accumulate until one
        // of them crosses the threshold.
        if( Math.abs(mNewX - mLastX ) > mTh * mDevicePixelRatio || Math.abs(mNewY- mLastY) > mTh * mDevicePixelRatio ) {
            averageX = (mLastX + mNewX) / 2f;
            averageY = (mLastY + mNewY) / 2f;
            // The end point passed here is the unsnapped event position, while mLastX/mLastY keep
            // the snapped one.
            generateInterpolatedPoints(convertTo4f(mLastX), convertTo4f(mLastY),convertTo4f(event.getX()), convertTo4f(event.getY()), (float) caculatePressure(), mNewTime);
            mLastX = mNewX;
            mLastY = mNewY;
            mLastTime = mNewTime;
        }
        else {
            // movement below the sample threshold, nothing to draw
            return;
        }

        // The rect is grown by both the new point and the midpoint, which is where the generated
        // curve ends.
        mDirtyTop = mDirtyTop < mLastY ? mDirtyTop : mLastY;
        mDirtyBottom = mDirtyBottom > mLastY ? mDirtyBottom : mLastY;
        mDirtyLeft =   mDirtyLeft < mLastX ? mDirtyLeft: mLastX;
        mDirtyRight = mDirtyRight > mLastX ? mDirtyRight : mLastX;

        mDirtyTop = mDirtyTop < averageY ? mDirtyTop : averageY;
        mDirtyBottom = mDirtyBottom > averageY ? mDirtyBottom : averageY;
        mDirtyLeft =   mDirtyLeft < averageX ? mDirtyLeft: averageX;
        mDirtyRight = mDirtyRight > averageX ? mDirtyRight : averageX;

        // Padding by the stroke width keeps round caps inside the redraw area; top and left are
        // clamped at 0, right and bottom are not clamped.
        float top = mDirtyTop > mStokeWidthPixel ? (mDirtyTop - mStokeWidthPixel): 0;
        float left =  mDirtyLeft > mStokeWidthPixel? (mDirtyLeft - mStokeWidthPixel): 0;
        float bottom = mDirtyBottom + mStokeWidthPixel;
        float right = mDirtyRight + mStokeWidthPixel;
        Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        myDraw(rect);
        if( mDrawableListener !=  null ) {
            // The selection carries every point of the stroke so far, numbered by mSelectionNo,
            // which increases on each accepted move.
            DoodlePathShape shape = new DoodlePathShape(mCurrentId,0,0,0,0,"path","none",getPointPath(null),mStokeColorString,mStokeWidth );
            String selectionString = shape.toSelectionCommand(mSelectionNo++);
            mDrawableListener.sendSelection(selectionString);
        }
    }

    private double caculatePressure() {
        double velocity;
        double exactV = Math.sqrt((mLastX - mNewX) * (mLastX - mNewX) + (mLastY - mNewY) * (mLastY - mNewY));
        // Speed is distance per millisecond; if the samples share a millisecond, the raw distance
        // is used to avoid dividing by zero.
        if( (mNewTime - mLastTime) >= 1 )
            velocity = exactV / (mNewTime - mLastTime);
        else {
            velocity = exactV;
        }
        velocity = velocity - mP.normalPenSpeedOffset;
        double pressureTmp = 1;
        velocity = (velocity > 0) ? velocity : (double)0;
        double isqrt = - velocity * mP.velocityCoefficient;
        // With v clamped at 0 this gives e^-vk/(e^-vk+1); at v=0 that is 0.5, doubled to 1.0, and
        // if velocityCoefficient is positive faster strokes approach 0.
        pressureTmp = 1.0 - 1 / (Math.exp(isqrt) + 1);

        pressureTmp = 2 * pressureTmp;
        mPressureList.add(pressureTmp);
        int seekCount = 0;
        double averagePressure = 0;
        // Moving average of the newest smoothSeekCount pressures, or of all of them early in the
        // stroke, capped at 1.0.
        if( mPressureList.size() > mP.smoothSeekCount )
            seekCount = mP.smoothSeekCount;
        else seekCount = mPressureList.size();
        for( int i=0;i<seekCount;i++ ) {
            averagePressure+=mPressureList.get(mPressureList.size()-1-i);
        }
        averagePressure /= seekCount;
        averagePressure = Math.min(averagePressure,1.0);
        return averagePressure;
    }

    /**
     * generate interpolated points as a quadratic curve from the last stored point p0,
     * with p1 as control point, ending at the midpoint p3 of p1 and p4
     * @param p1x x of the previous touch point
     * @param p1y y of the previous touch point
     * @param p4x x of the new touch point
     * @param p4y y of the new touch point
     */

    private void generateInterpolatedPoints(float p1x, float p1y,float p4x, float p4y,float pressure, long drawTimestamp) {
        float t,f, u, v, w;
        int maxInterpolatedPoints;
        // The first point of a stroke is stored as is, with no curve.
        if( mPoints.size() == 0 ) {
            mPoints.add(new PointWithPressure(p4x,p4y,pressure,drawTimestamp));
        }
        else {
            float p0x =   mPoints.get(mPoints.size()-1).x;
            float p0y =   mPoints.get(mPoints.size()-1).y;
            float p0Pressure = mPoints.get(mPoints.size()-1).pressure;

            // The curve ends at the midpoint of the control point and the new point, so
            // consecutive curves join smoothly.
            float p3x = (p1x + p4x)/2;
            float p3y = (p1y + p4y)/2;
            maxInterpolatedPoints = estimateInterpolatePointCount(p0x, p0y, p1x, p1y, p3x, p3y);
            // t runs from 1/n to 1, so p0 is not added again and p3 is always the last point; with
            // n=2, t=0.5 gives 0.25·p0+0.5·p1+0.25·p3.
            for( int index=0;index<maxInterpolatedPoints ;index++ ) {
                t = (float)(index+1)/(float)maxInterpolatedPoints;
                f = 1-t;
                u = f*f;
                v = 2*f*t;
                w = t*t;

                float px = u*p0x + v*p1x + w*p3x;
                float py = u*p0y + v*p1y + w*p3y;
                // Pressure moves linearly from the last stored point's pressure to the new value
                // along t.
                mPoints.add(new PointWithPressure(px,py,p0Pressure+(pressure-p0Pressure)*t,drawTimestamp));
            }
        }

    }

    //estimate how many interpolated points need to be drawn
    private int estimateInterpolatePointCount(float p0x, float p0y, float p1x, float p1y, float p4x, float p4y) {
        int maxInterpolatedPoints;
        // Called with p3 as the end point, so the angle and distance are measured from p0 to the
        // curve end.
        float twoLineAngle = (float)getTwoLineAngle(p0x, p0y,p1x, p1y, p4x, p4y);
        float v0x = p0x - p4x;
        float v0y = p0y- p4y;

        double diff = Math.sqrt(v0x*v0x + v0y*v0y);
        // With ratio 1.5, an end point under 4.5 pixels away gets 2 points, up to 7.5 gets 3, over
        // 75 gets 5, and anything else gets 4.
        if(Math.round(twoLineAngle) == 180 || diff< 3* mDevicePixelRatio)
            maxInterpolatedPoints = 2;
        else if(Math.round(twoLineAngle) == 179 || diff<= 5* mDevicePixelRatio)
            maxInterpolatedPoints = 3;
        else maxInterpolatedPoints = diff > (50 * mDevicePixelRatio) ? 5: 4;
        return maxInterpolatedPoints;
    }

    // angle at p1 between p0 and p4, in degrees
    private double getTwoLineAngle(float p0x, float p0y, float p1x, float p1y, float p4x, float p4y) {
        float p0p1x =  p0x - p1x;
        float p0p1y =  p0y - p1y;

        float p1p4x =   p1x - p4x;
        float p1p4y =   p1y - p4y;

        float v0x = p0x - p4x;
        float v0y = p0y - p4y;

        float cur1 = p0p1x * p0p1x + p0p1y*p0p1y;
        float cur2 = p1p4x*p1p4x + p1p4y*p1p4y;
        float curAdd = cur1 * cur2;
        // A zero-length segment has no defined angle and is treated as a straight 180 degrees.
        if(curAdd <= 0)
            return Math.PI * 180 / Math.PI;
        float curv0 = v0x*v0x + v0y*v0y;
        float cur3 = (cur1 + cur2 - curv0);


        // Law of cosines: the cosine of the angle at p1 is (|p0p1|² + |p1p4|² − |p0p4|²) /
        // (2·|p0p1|·|p1p4|).
        return Math.acos(cur3 / 2f / Math.sqrt(curAdd)) * 180 / Math.PI;

    }

    private void handleTouchUp(MotionEvent event) {
        if( mDrawableListener != null ) {
            // The selection counter restarts for the next stroke.
            mSelectionNo = 0;
            List<PointWithPressure> pending = new ArrayList<PointWithPressure>();
            // The same call builds the add-shape string and fills pending with copies that carry
            // the tapered pressure.
            DoodlePathShape shape = new DoodlePathShape(mCurrentId,0,0,0,0,"path","none",getPointPath(pending),mStokeColorString,mStokeWidth);
            String comd = shape.toAddShapCommand();
            // The finished stroke stays drawable under its id until onShapeAdded removes it.
            mPenddingPath.put(mCurrentId,pending);
            mDrawableListener.done(comd);
        }
        // Clearing even without a listener means the next move is handled as a touch-down.
        mPoints.clear();
    }
    private Runnable mTouchUpRunnable = new Runnable() {
        public  void run() {
            mAdaptor.clear();
            mAdaptor.drawPath(mFullPath,mPaint);
        }
    };
    private String getPointPath(List<PointWithPressure> pending) {
        mSB = new StringBuffer();
        int size;
        size = mPoints.size();
        mSB.append("[");
        long lastTimestamp = System.currentTimeMillis();
        int lastIndex = size-1;
        // Scans back from the newest point to the first one older than sharpTime ms, or to index
        // 0; only points after it are tapered.
        for( ;lastIndex> 0;lastIndex-- ) {
            //points newer than sharpTime get a tapered pressure
            if( lastTimestamp - mPoints.get(lastIndex).time > mP.sharpTime )
                //stop
                break;
        }
        for( int outer=0;outer<size;outer++ ) {
            PointWithPressure p = mPoints.get(outer);
            if( outer == 0 ) {
                // Quotes are backslash-escaped so the array can be embedded inside another string,
                // and serialized pressure is half the stored value.
                mSB.append("{\\\"x\\\":" + convertToWebNumber(p.x)  + ",\\\"y\\\":"
                        + convertToWebNumber(p.y) + ",\\\"pressure\\\":" +p.pressure/2 +"}");
                if( pending != null )
                    pending.add(outer,new PointWithPressure(p));
            }
            else {
                // Tapered points scale pressure by (size−outer)/(size−lastIndex): with size 10 and
                // lastIndex 6, points 7, 8 and 9 get 3/4, 2/4 and 1/4.
                if( outer > lastIndex ) {
                    mSB.append(",{\\\"x\\\":" + convertToWebNumber( p.x ) + ",\\\"y\\\":"
                            + convertToWebNumber(p.y) + ",\\\"pressure\\\":" + p.pressure * (size - outer) * 1.0f / (size - lastIndex)/2 + "}");
                    if (pending != null) {
                        PointWithPressure tmp = new PointWithPressure(p);
                        // The pending copy keeps the tapered pressure without the halving used in
                        // the string.
                        tmp.pressure = p.pressure * (size - outer) * 1.0f / (size - lastIndex);
                            pending.add(outer, tmp);
                    }
                }
                else {
                    mSB.append(",{\\\"x\\\":" + convertToWebNumber(p.x) + ",\\\"y\\\":"
                            + convertToWebNumber(p.y) + ",\\\"pressure\\\":" +p.pressure/2 +"}");
                    if( pending != null )
                            pending.add(outer,new PointWithPressure(p));
                }
            }
        }
        mSB.append("]");
        return mSB.toString();
    }



    @Override
    public void prepare() {
        // Pending strokes from an earlier session are discarded before the adaptor opens.
        mPenddingPath.clear();
        mAdaptor.open();
    }


    @Override
    public void close() {
        mAdaptor.close();
    }



    @Override
    public void clear() {
        // Pending strokes are dropped as well, so they are not drawn again on the next move.
        mPenddingPath.clear();
        mAdaptor.clear();
    }

    @Override
    public void setDevicePixelRatio(float pixelRatio) {
        mDevicePixelRatio = pixelRatio;
        mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
        mPaint.setStrokeWidth(mStokeWidthPixel);
    }

    @Override
    public void setDoodleParams(DoodleParams params) {
        if( params != null )
            mP = params;
    }

    private String convertToWebNumber(float value) {
        // Converts device pixels to web units: x=150 with ratio 1.5 and scale 1 gives "100.0000",
        // and Locale.US keeps '.' as the decimal separator.
        float webValue = value/mDevicePixelRatio/mScaleValue;
        return String.format(Locale.US, "%.4f",webValue);
    }

    private float convertTo4f(float origin) {
        // Rounds the value to 4 decimals in web units and converts it back: with ratio 1.5, 6
        // becomes 4.0000 units and then 6 again.
        return Math.round(origin*10000 / mDevicePixelRatio)/(float)10000*mDevicePixelRatio;
    }
}
