/*
 * Draws pen strokes locally from touch events while building the same stroke as an SVG path string
 * for the whiteboard. A down event, or a move with no stroke open, snaps the point to the
 * device-pixel grid and starts both an Android Path and an "M" command. Each move past the
 * sampling threshold then appends a quadratic segment to both, redraws the dirty area through the
 * adaptor and sends a selection command to the listener. On up the finished stroke is sent as an
 * add-shape command and its Path is kept in a pending map, so it stays drawn until a removal
 * scheduled by onShapeAdded drops it. The width, scale and pixel ratio setters recompute the paint
 * width from the same formula used for the string's web units.
 */
package com.aliyun.whiteboard.accelerate.svg;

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
import com.aliyun.whiteboard.utils.L;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one open stroke at a time and routes all touch forwarding and drawing through the
 * IWhiteBoardAccelerate adaptor given to the constructor.
 */
public class SvgAccelerateManager implements IAccelerate {

    /**
     * 画笔
     */
    private Paint mPaint = new Paint();

    /**
     * 笔迹
     */
    private Path mFullPath = new Path();

    private Path mPath = new Path();

    /**
     * Id of the open stroke, a random UUID with hyphens removed and made anew on each down; it
     * keys the pending map and is put into every command sent for the stroke.
     */
    private String mCurrentId;

    /**
     * Bounding box, in view pixels, of the control and end points of the open stroke since its
     * down; it only grows, and each redraw pads it by the pixel pen width.
     */
    private float mDirtyTop;
    private float mDirtyLeft;
    private float mDirtyRight;
    private float mDirtyBottom;

    /**
     * 默认笔宽
     */
    private int mStokeWidth = 6;
    /**
     * 设备物理像素比例值
     */
    private float mDevicePixelRatio = 1.5f;

    /**
     * 采样阈值
     */
    private int mTh = 4;
    /**
     * 笔迹消失时间
     */
    private int mDelay = 50;

    /**
     * 笔迹颜色
     */
    private int mStokeColor = Color.rgb(0, 128, 0);
    /**
     * #000000格式的笔迹颜色
     */
    private String mStokeColorString = "#008000";

    /**
     * 缩放值
     */
    private float mScaleValue = 1.0f;
    /**
     * 像素笔宽
     */
    private float mStokeWidthPixel = 10.0f;

    /**
     * Last accepted point, snapped to the device-pixel grid; it becomes the control point of the
     * next quadratic segment.
     */
    private float mLastX;
    private float mLastY;
    private float mNewX;
    private float mNewY;
    private float mLastOpX;

    private Runnable mTouchUpRunnable = new Runnable() {
        @Override
        public void run() {
            mAdaptor.clear();
            for (Path path : mPendingPath.values()) {
                mAdaptor.drawPath(path, mPaint);
            }
            mAdaptor.drawPath(mFullPath, mPaint);
        }
    };

    /**
     * Message code for removing a pending stroke; the message object is the stroke id.
     */
    private static final int MSG_SHAPE_ADDED = 221;

    private Handler mHandler = new RemovePeddingHandler();

    /**
     * 延时移除已添加到白板的待显示笔迹
     */
    private class RemovePeddingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHAPE_ADDED) {
                mPendingPath.remove(msg.obj);
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Null until the first down or move and again after each up; ACTION_UP is ignored and
     * ACTION_MOVE starts a stroke while it is null.
     */
    private StringBuffer mSB;
    private long mIndex = 1;
    /**
     * Sequence number put into each selection command of the open stroke; reset to 0 when the
     * stroke is finished with a listener set.
     */
    private long mSelectionNo = 0;
    /**
     * Finished strokes by id, drawn under the open stroke until the delayed removal after
     * onShapeAdded drops them.
     */
    private Map<String, Path> mPendingPath = new HashMap<String, Path>();
    private DrawableListener mDrawableListener;

    IWhiteBoardAccelerate mAdaptor;

    public SvgAccelerateManager(IWhiteBoardAccelerate adaptor) {
        mAdaptor = adaptor;
        mPaint.setStyle(Paint.Style.STROKE);
        // Initial width is 6 * 1.5 * 1.0 = 9 pixels; the setters replace it with mStokeWidthPixel.
        mPaint.setStrokeWidth(mStokeWidth * mDevicePixelRatio * mScaleValue);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mPaint.setFlags(mPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(mStokeColor);
    }


    @Override
    public View getAccelerateView(Context context) {
        return mAdaptor.getAccelerateView(context);
    }


    @Override
    public void setPenStokeWidth(int width) {
        mStokeWidth = width;
        // Pixel width is the ratio times the scaled width rounded to four decimals in web units,
        // e.g. width 6, scale 2, ratio 1.5: convertTo4f(12) = 12, giving 18 pixels.
        mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
        mPaint.setStrokeWidth(mStokeWidthPixel);
    }

    @Override
    public void setPenStokeColor(String stroke) {
        mStokeColor = Color.parseColor(stroke);
        mStokeColorString = stroke;
        mPaint.setColor(mStokeColor);
    }

    /**
     * 设置新的画笔属性
     * @param brush e.g. {"strokeWidth":6,"scaleX":2,"scaleY":1.5,"stroke":"#008000"}scaleX和scaleY暂
     *        时不用关注
     */
    @Override
    public void setBrush(String brush) {
        L.i("setBrush:" + brush);
        // Two characters are dropped from each end before splitting on commas, so parsing depends
        // on that exact wrapping of the text.
        brush = brush.substring(2, brush.length() - 2);
        String[] split = brush.split(",");
        for (String s : split) {
            // The strokeWidth test must come first, because a strokeWidth entry also contains
            // "stroke" and would otherwise be read as a colour.
            if (s.contains("strokeWidth")) {
                String _strokeWidthStr = s.substring(s.indexOf(':') + 1);
                // Throws NumberFormatException when the text after the colon is not a whole
                // number.
                mStokeWidth = Integer.parseInt(_strokeWidthStr);
                mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
                mPaint.setStrokeWidth(mStokeWidthPixel);
            } else if (s.contains("stroke")) {
                String _strokeColorStr = s.substring(s.indexOf(':') + 1);
                // Two more characters are dropped from each end of the value before
                // Color.parseColor, which throws IllegalArgumentException on text it cannot read.
                mStokeColor = Color.parseColor(_strokeColorStr.substring(2, _strokeColorStr.length() - 2));
                mStokeColorString = _strokeColorStr.substring(2, _strokeColorStr.length() - 2);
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
    public void setDoodleParams(DoodleParams doodleParams) {

    }

    @Override
    public void setNativeSampleRate(int n) {
        // Negative rates are ignored; 0 lets any move that changes the snapped point add a
        // segment.
        if (n >= 0) {
            mTh = n;
        }
    }

    @Override
    public void setNativeDisapearTime(int time) {
        // Delays under 50 ms are ignored, so the removal delay never drops below its default of
        // 50.
        if (time >= 50) {
            mDelay = time;
        }
    }

    @Override
    public void setDrawableListener(DrawableListener drawableListener) {
        mDrawableListener = drawableListener;
    }

    @Override
    public void onShapeAdded(String selectionId) {
        // Removal of the pending stroke is deferred by mDelay ms; the handler was built without a
        // looper argument, so it runs on the looper of the thread that constructed this manager.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHAPE_ADDED, selectionId),
                mDelay);
    }

    private void myDraw(Rect rect) {
        // Pending strokes fill the array first and the open stroke takes the extra last slot, so
        // it is drawn on top.
        int size = mPendingPath.values().size();
        Path[] paths = new Path[size + 1];
        int idx = 0;
        for (Path p : mPendingPath.values()) {
            paths[idx++] = p;
        }
        paths[size] = mFullPath;
        mAdaptor.drawFullPath(paths, mPaint, rect);
    }

    @Override
    public boolean onContainerTouchEvent(MotionEvent ev) {
        // Every event reaches the adaptor before stroke handling, and returning false reports the
        // event as not consumed.
        mAdaptor.onTouchEventForAccelerate(ev);
        // Actions other than down, up and move change nothing here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (null != mSB)
                    handleTouchUp(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (null == mSB) {
                    handleTouchDown(ev);
                } else {
                    handleTouchMove(ev);
                }
                break;
        }
        return false;
    }

    private void handleTouchDown(MotionEvent ev) {
        mFullPath.reset();
        mSB = new StringBuffer();
        mCurrentId = UUID.randomUUID().toString().replaceAll("-", "");
        // Snaps to the device-pixel grid: with ratio 1.5, x = 100.4 gives round(66.93) = 67, then
        // 100.5.
        mLastX = Math.round(ev.getX() / mDevicePixelRatio) * mDevicePixelRatio;
        mDirtyRight = mLastX;
        mDirtyLeft = mLastX;
        mLastY = Math.round(ev.getY() / mDevicePixelRatio) * mDevicePixelRatio;
        mDirtyBottom = mLastY;
        mDirtyTop = mLastY;
        mFullPath.moveTo(convertTo4f(mLastX), convertTo4f(mLastY));
        // The SVG string is in web units, view pixels divided by ratio and scale: 100.5 / 1.5 /
        // 1.0 gives M67.0000.
        mSB.append("M" + convertToWebNumber(mLastX) + "," + convertToWebNumber(mLastY));
    }

    private void handleTouchMove(MotionEvent ev) {
        mNewX = Math.round(ev.getX() / mDevicePixelRatio) * mDevicePixelRatio;
        mNewY = Math.round(ev.getY() / mDevicePixelRatio) * mDevicePixelRatio;
        // Points within mTh * ratio pixels on both axes are dropped, 4 * 1.5 = 6 pixels by
        // default; the last point is kept, so small steps add up until one passes.
        if (Math.abs(mNewX - mLastX) > mTh * mDevicePixelRatio || Math.abs(mNewY - mLastY) > mTh * mDevicePixelRatio) {
            float midX = (mLastX + mNewX) / 2;
            float midY = (mLastY + mNewY) / 2;
            // The previous point is the control point and the midpoint to the new point is the
            // end, so consecutive segments join smoothly through midpoints.
            mFullPath.quadTo(convertTo4f(mLastX), convertTo4f(mLastY), convertTo4f(midX), convertTo4f(midY));
            mSB.append(" Q" + convertToWebNumber(mLastX) + "," + convertToWebNumber(mLastY) + "," + convertToWebNumber((mLastX + mNewX) / 2) + "," + convertToWebNumber((mLastY + mNewY) / 2));
            mLastX = mNewX;
            mLastY = mNewY;
            mDirtyTop = mDirtyTop < mLastY ? mDirtyTop : mLastY;
            mDirtyBottom = mDirtyBottom > mLastY ? mDirtyBottom : mLastY;
            mDirtyLeft = mDirtyLeft < mLastX ? mDirtyLeft : mLastX;
            mDirtyRight = mDirtyRight > mLastX ? mDirtyRight : mLastX;
            //update mDirtyRect for the curve's end point
            mDirtyTop = mDirtyTop < midY ? mDirtyTop : midY;
            mDirtyBottom = mDirtyBottom > midY ? mDirtyBottom : midY;
            mDirtyLeft = mDirtyLeft < midX ? mDirtyLeft : midX;
            mDirtyRight = mDirtyRight > midX ? mDirtyRight : midX;
            // Pads the box by the pixel pen width, clamping top and left at 0; the Rect then
            // truncates each value to an int.
            float top = mDirtyTop > mStokeWidthPixel ? mDirtyTop - mStokeWidthPixel : 0;
            float left = mDirtyLeft > mStokeWidthPixel ? mDirtyLeft - mStokeWidthPixel : 0;
            float bottom = mDirtyBottom + mStokeWidthPixel;
            float right = mDirtyRight + mStokeWidthPixel;

            myDraw(new Rect((int) left, (int) top, (int) right, (int) bottom));
            if (mDrawableListener != null) {
                // Each accepted move sends the whole stroke so far with the next sequence number.
                String cmd = new PathShape(mCurrentId, 0, 0, 0, 0, "path", "none", mSB.toString(), mStokeColorString, mStokeWidth).toSelectionCommand(mSelectionNo++);
                mDrawableListener.sendSelection(cmd);
            }
        }
    }

    private void handleTouchUp(MotionEvent ev) {
        // Without a listener the stroke is not moved to the pending map, and mFullPath stays until
        // the next down resets it.
        if (mDrawableListener != null) {
            mSelectionNo = 0;
            String cmd = new PathShape(mCurrentId, 0, 0, 0, 0, "path", "none", mSB.toString(), mStokeColorString, mStokeWidth).toAddShapCommand();
            mDrawableListener.done(cmd);
            // A copy is stored because mFullPath is reset and reused for the next stroke.
            mPendingPath.put(mCurrentId, new Path(mFullPath));
            mFullPath.reset();
        }
        // Clearing mSB closes the stroke, so later up events are ignored and the next move starts
        // a new one.
        mSB = null;
    }

    @Override
    public void prepare() {
        // Pending strokes from before are dropped before the adaptor opens.
        mPendingPath.clear();
        mAdaptor.open();
    }

    @Override
    public void close() {
        mAdaptor.close();
    }

    @Override
    public void clear() {
        mPendingPath.clear();
        mAdaptor.clear();
    }

    @Override
    public void setDevicePixelRatio(float devicePixelRatio) {
        mDevicePixelRatio = devicePixelRatio;
        mStokeWidthPixel = mDevicePixelRatio * convertTo4f(mStokeWidth * mScaleValue);
        mPaint.setStrokeWidth(mStokeWidthPixel);
    }

    private String convertToWebNumber(float x) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, with four
        // decimals, e.g. 100.5 at ratio 1.5 and scale 1 gives 67.0000.
        return String.format(Locale.US, "%.4f", x / mDevicePixelRatio / mScaleValue);
    }

    private float convertTo4f(float x) {
        // Rounds to four decimals in units of x / ratio and scales back, e.g. x = 15.00003 at
        // ratio 1.5: 100000.2 rounds to 100000, giving 10 * 1.5 = 15.
        return (float) Math.round(x * 10000 / mDevicePixelRatio) / 10000 * mDevicePixelRatio;
    }
}
