/*
 * Drives a RecyclerView of toggle buttons whose label, icon background and opacity are read at
 * bind time from parallel per-position state arrays and the BG_RES_ARRAY resource table. A click
 * first asks the optional FunctionCheckedListener, and unless it returns false the selected flag
 * flips and that row is rebound. updateFunction pins a custom label on one row, while
 * resetStatusAndNotifyChange clears the enabled and selected flags and redraws every row.
 */
package com.aliyun.roompaas.classroom.lib.activity;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adapter for the five function buttons. Each position indexes enabledArray, selectedArray,
 * renamedArray and BG_RES_ARRAY together, so all four must keep the same length and order.
 */
public class ClassFunctionsAdapter extends RecyclerView.Adapter {
    /**
     * Column indices into each BG_RES_ARRAY row: column 0 is the label while selected, column 1
     * the label while not selected, and column 2 the selector drawable used as the icon
     * background.
     */
    private static final int CONTAINED_STRING_RES_INDEX = 0;
    private static final int NOT_CONTAINED_STRING_RES_INDEX = 1;
    private static final int BG_DRAWABLE_RES_INDEX = 2;

    private final Context mContext;
    private final ArrayList<Pair<String, Integer>> mFunctions;

    //按钮可用状态,决定图标和文字的透明度
    private final boolean[] enabledArray = {true, true, true, true, true};

    //按钮选中状态
    private final boolean[] selectedArray = {false, false, true, false, false};

    //按钮名称已由updateFunction替换,替换后显示该名称
    private final boolean[] renamedArray = {false, false, false, false, false};

    private FunctionCheckedListener mListener;
    /**
     * One row per button, in position order; getFunctions sizes mFunctions from this table's
     * length, so a new row also needs entries in enabledArray, selectedArray and renamedArray or
     * binding that position throws ArrayIndexOutOfBoundsException.
     */
    private final int[][] BG_RES_ARRAY = {
            {R.string.icr_resume,R.string.icr_mute_mic, R.drawable.icr_mute_mic_selector},
            {R.string.icr_open_camera,R.string.icr_camera, R.drawable.icr_mute_camera_selector},
            {R.string.icr_rotate_camera,R.string.icr_rotate_camera, R.drawable.icr_rotate_camera_selector},
            {R.string.icr_preview_mirror,R.string.icr_preview_mirror,R.drawable.icr_rotate_camera_selector},
            {R.string.icr_video_stream_mirror,R.string.icr_video_stream_mirror,R.drawable.icr_rotate_camera_selector},
    };

    /**
     * Replaces only the name and keeps the icon id; the button shows this name from then on, in
     * place of its state text. funIndex must be 0..4, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public void updateFunction(@FunIndex int funIndex, String funName) {
        if (mFunctions == null) {
            return;
        }
        Pair<String, Integer> pair = mFunctions.get(funIndex);
        mFunctions.set(funIndex, new Pair<>(funName, pair.second));
        // The flag makes bindView show this pair's name instead of the state-dependent label;
        // resetStatus does not clear it, so the name stays for the adapter's lifetime.
        renamedArray[funIndex] = true;
        notifyItemChanged(funIndex);
    }

    public void updateFuncStatus(@FunIndex int index, boolean need) {
        // Nothing is notified here, so the new state appears only when this row is next bound, and
        // resetStatus sets it back to false.
        selectedArray[index] = need;
    }

    public ClassFunctionsAdapter(Context context) {
        this.mContext = context;
        // Field initializers have already run, so asFunName reads the initial selectedArray:
        // position 2 starts selected and gets its column-0 label, the others their column-1 label.
        mFunctions = getFunctions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.icr_item_rtc_functions, parent, false);
        return new BottomFunctionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BottomFunctionHolder) holder).bindView(position);
    }

    private class BottomFunctionHolder extends RecyclerView.ViewHolder {

        private final ImageView mFunctionIcon;
        private final TextView mFunctionName;

        public BottomFunctionHolder(View itemView) {
            super(itemView);
            mFunctionIcon = itemView.findViewById(R.id.funIcon);
            mFunctionName = itemView.findViewById(R.id.funText);
        }

        public void bindView(final int position) {
            // 根据当前实际状态来显示
            boolean selected = selectedArray[position];
            // Example for position 0: with no rename and selected false the label is
            // R.string.icr_mute_mic, and with selected true it is R.string.icr_resume.
            ViewUtil.applyText(mFunctionName, renamedArray[position] ? mFunctions.get(position).first
                    : AppUtil.getString(parseStringRes(position, selected)));
            mFunctionIcon.setBackgroundResource(parseBgRes(position));
            // The selected flag on the icon lets the column-2 selector background pick its
            // drawable state.
            mFunctionIcon.setSelected(selected);
            // Disabled buttons are drawn at half opacity, but the click action below does not read
            // enabledArray.
            ViewUtil.applyAlpha(enabledArray[position] ? 1 : 0.5f, mFunctionIcon, mFunctionName);
            ViewUtil.bindClickActionWithClickCheck(itemView, new Runnable() {
                @Override
                public void run() {
                    // Without a listener every click toggles; with one, a false return keeps the
                    // current state and nothing is redrawn.
                    if (mListener != null && !mListener.onFunctionChecked(position)) {
                        return;
                    }
                    // Flips the stored state, then the rebind redraws the label, icon and opacity
                    // from the arrays.
                    selectedArray[position] = !selectedArray[position];
                    notifyItemChanged(position);


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The size follows BG_RES_ARRAY, since getFunctions adds one pair per row.
        return mFunctions != null ? mFunctions.size() : 0;
    }

    public void setListener(FunctionCheckedListener listener) {
        this.mListener = listener;
    }

    // 初始化按钮状态
    public void initBtnStatus() {
        // Same effect as resetStatusAndNotifyChange.
        resetStatusAndNotifyChange();
    }

    // 重置状态 并刷新View
    public void resetStatusAndNotifyChange() {
        resetStatus();
        // Every row's flags may have changed, so all rows are rebound.
        notifyDataSetChanged();
    }

    // 功能点击回调,返回false时不切换选中状态
    public interface FunctionCheckedListener {
        boolean onFunctionChecked(@FunIndex int funIndex);
    }

    // 重置状态
    private void resetStatus() {
        // renamedArray is left alone, so names from updateFunction survive a reset; position 2
        // ends unselected, unlike its initial state.
        Arrays.fill(enabledArray, true);
        Arrays.fill(selectedArray, false);
    }

    // 解析 文字
    @StringRes
    private int parseStringRes(int index, boolean selected) {
        // A selected button takes column 0 and an unselected one column 1.
        int stringResIndex = selected ? CONTAINED_STRING_RES_INDEX : NOT_CONTAINED_STRING_RES_INDEX;
        return BG_RES_ARRAY[index][stringResIndex];
    }

    // 解析 背景
    @DrawableRes
    private int parseBgRes(@FunIndex int index) {
        return BG_RES_ARRAY[index][BG_DRAWABLE_RES_INDEX];

    }

    // 获取功能模块
    private ArrayList<Pair<String, Integer>> getFunctions() {
        // Each pair holds the initial label and an icon id from getFunctionsResId; bindView reads
        // only the label, and only once the row is renamed.
        ArrayList<Pair<String, Integer>> mFunctions = new ArrayList<>();
        for (int i = 0; i < BG_RES_ARRAY.length; i++) {
            mFunctions.add(new Pair<>(asFunName(i), getFunctionsResId(i)));
        }
        return mFunctions;
    }

    private String asFunName(@FunIndex int funIndex) {
        // Uses the same column choice as parseStringRes, resolved to text right away, so the label
        // reflects the selected state at call time.
        return AppUtil.getString(BG_RES_ARRAY[funIndex][selectedArray[funIndex] ? CONTAINED_STRING_RES_INDEX : NOT_CONTAINED_STRING_RES_INDEX]);
    }

    private Integer getFunctionsResId(@FunIndex int funIndex) {
        // An index outside the five FunIndex cases falls to default and yields -1.
        int resID = -1;
        switch (funIndex) {
            case FunIndex.MIC:
                resID = R.drawable.icr_mute_mic;
                break;
            case FunIndex.CAMERA:
                resID = R.drawable.icr_mute_camera;
                break;
            case FunIndex.SWITCH_CAMERA:
                resID = R.drawable.icr_rotate_camera;
                break;
            case FunIndex.PREVIEW_MIRROR:
                resID = R.drawable.icr_rotate_camera;
                break;
            // 视频镜像
            case FunIndex.STREAM_MIRROR:
                resID = R.drawable.icr_rotate_camera;
                break;
            default:
                break;
        }

        return resID;
    }
}
