/*
 * Shows a side panel, with width taken from a dimension and aligned to the end edge, that lists a
 * room's recorded lessons that can be played. initView builds the list helper, shows any data set
 * earlier, and then requests the records through ClassroomRecordApi.listRecords. On success the
 * entries that LessonVO.isLessonInvalidToPlay rejects are filtered out and the rest go through
 * setData; on error a toast is shown. Tapping a row closes the panel and passes the lesson to the
 * activity, so updateArguments must be called before the dialog is created.
 */
package com.aliyun.roompaas.classroom.lib.fragment.feature;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.api.ClassroomRecordApi;
import com.aliyun.roompaas.classroom.lib.fragment.base.BaseTransparentFullscreenFragment;
import com.aliyun.roompaas.classroom.lib.model.LessonVO;
import com.aliyun.roompaas.uibase.helper.RecyclerViewHelper;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends BaseTransparentFullscreenFragment {
    private WeakReference<ClassroomActivity> activityRef;
    private RecyclerView recyclerView;
    private String roomId;
    private View emptyCover;
    private View itemNameBar;
    private List<LessonVO> data;

    @Nullable
    private RecyclerViewHelper<LessonVO> recyclerViewHelper;

    public void updateArguments(ClassroomActivity activity, String roomId) {
        this.activityRef = new WeakReference<>(activity);
        this.roomId = roomId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.icr_layout_lesson_list;
    }

    @Override
    protected void initView(View layoutView) {
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.recycler_view);
        emptyCover = layoutView.findViewById(R.id.emptyCover);
        itemNameBar = layoutView.findViewById(R.id.itemNameBar);

        recyclerViewHelper = RecyclerViewHelper.of(recyclerView, R.layout.icr_item_lesson, new RecyclerViewHelper.HolderRenderer<LessonVO>() {
            @Override
            public void render(RecyclerViewHelper.ViewHolder holder, LessonVO model, int position, final int viewType) {
                final ClassroomActivity activity = Utils.getRef(activityRef);
                // A missing activity or a null model leaves the row unbound.
                if (Utils.isActivityInvalid(activity) || model == null) {
                    return;
                }

                TextView lessonNameTv = holder.getView(R.id.lessonName);
                TextView timeTv = holder.getView(R.id.lessonTitle);

                ViewUtil.applyText(lessonNameTv, model.lessonTitle);

                // A lesson with no creation time shows an empty time.
                String timeStr = model.createTime == null ? "" :
                        CommonUtil.parseFormatString(model.createTime, "yyyy-MM-dd HH:mm");
                ViewUtil.applyText(timeTv, timeStr);
                ViewUtil.bindClickActionWithClickCheck(holder.itemView, new Runnable() {
                    @Override
                    public void run() {
                        // The panel closes before the activity handles the chosen lesson.
                        dismiss();
                        activity.onLessonClick(model);
                    }
                });

            }
        });

        // This shows data that was passed to setData before the view existed.
        if (CollectionUtil.isNotEmpty(data)) {
            this.recyclerViewHelper.setData(data);
        }

        ClassroomRecordApi.listRecords(roomId, new Callback<List<LessonVO>>() {
            @Override
            public void onSuccess(List<LessonVO> data) {
                List<LessonVO> tempList = new ArrayList<>();
                for (LessonVO lessonVO : data) {
                    if (LessonVO.isLessonInvalidToPlay(lessonVO)) {
                        continue;
                    }
                    tempList.add(lessonVO);
                }

                // An empty filtered result skips setData, so the list already shown is kept.
                if (!Utils.isEmpty(tempList)) {
                    setData(tempList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ClassroomActivity activity = Utils.getRef(activityRef);
                if (!Utils.isActivityInvalid(activity)) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setData(List<LessonVO> data) {
        // Before the helper exists, the list is stored in the field; after that, it goes to the
        // helper.
        if (recyclerViewHelper == null) {
            this.data = data;
        } else {
            recyclerViewHelper.setData(data);
        }

        // This is true only when both the stored list and the helper's list are empty; the empty
        // cover is then shown and the header and list are hidden.
        boolean cond = Utils.isEmpty(this.data)
                && (recyclerViewHelper == null || Utils.isEmpty(recyclerViewHelper.getDataList()));
        ViewUtil.applyVisibleOrGoneViaCondition(cond, emptyCover);
        ViewUtil.applyVisibleOrGoneViaCondition(!cond, itemNameBar, recyclerView);
    }

    public List<LessonVO> getData() {
        // Once the view exists, this returns the helper's list rather than the stored field.
        return recyclerViewHelper == null ? data : recyclerViewHelper
                .getDataList();
    }

    @Override
    protected void interceptLayoutParams(WindowManager.LayoutParams lp) {
        // This replaces the base class's full width, while the height stays MATCH_PARENT.
        lp.width = AppUtil.getDimensionPixelOffset(R.dimen.floating_panel_width);// 设置宽度
        lp.gravity = Gravity.END;
    }

}
