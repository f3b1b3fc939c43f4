/*
 * Binds a list of TestInfo entries to rows that show each entry's title and a colored marker, and
 * highlights the entry whose click flag is set. A tap on a row puts that entry in a one-item list
 * and its position in the DataManager singleton. It then asks the hosting activity that matches
 * the bank kind given at construction to reload by the entry's chapter_id, and moves the highlight
 * to the tapped row. upDateView does the same selection from code, matching entries by chapter_id.
 * Two unrelated helpers turn counts into a percentage and seconds into minute-and-second text.
 */
package com.telnonix.english.cet4.adapter.other.politics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

public class NewYearLibAdapter extends BaseAdapter {
    /**
     * Backing list for every adapter method; the click flags on its entries are the only selection
     * state, and the adapter changes them in place.
     */
    private ArrayList<TestInfo> testList;
    private LayoutInflater mInflater;
    private Context mContext;
    private int screenWidth;
    /**
     * Bank kind that the click listener switches on to pick which host activity type to notify;
     * the constructor always replaces the empty default.
     */
    private String mCurTiku = "";


    /**
     * clickTiku must not be null: the click listener switches on it, and a switch on a null String
     * throws NullPointerException at tap time.
     */
    public NewYearLibAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth,String clickTiku) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        this.mCurTiku = clickTiku;
    }


    /**
     * Swaps in the caller's list reference (no copy is made here) and redraws; the list is
     * expected to be non-null because getCount reads its size directly.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        this.testList = banners;
        notifyDataSetChanged();
    }

    public int getCount() {
        return testList.size();
    }

    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * Ids are just positions, so they are not stable across setBanners calls that reorder or
     * replace the data.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view recycling: a new row is inflated and its child views looked up once, then
        // cached in a ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item,
                    null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            holder.icon_function_listen = (ImageView)convertView.findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position outside the current list; a recycled row is then returned
        // unchanged, keeping whatever text, colors and listener it last had.
        if (index < testList.size() && index >= 0) {
            final TestInfo curTitleInfo = testList.get(index);
            // Highlight rule: orange title and orange marker for the selected entry, normal text
            // color and a white marker otherwise. Both branches set both views so a recycled row
            // never keeps the previous entry's colors.
            if (curTitleInfo.click) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // An empty or null year_title shows a fixed placeholder string instead of a blank row.
            if (TextUtils.isEmpty(curTitleInfo.year_title)) {
                holder.title.setText("服务器异常");
            } else {
                String title = curTitleInfo.year_title;
                holder.title.setText(title);
            }
            // A fresh listener is built on every bind because it captures this row's entry and
            // index; since rows are recycled, reusing an older listener would act on the wrong
            // entry.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared DataManager fields are written before the activity is notified,
                    // so updateYearList can read the chosen entry and its position (as a string,
                    // e.g. index 3 becomes "3").
                    ArrayList list = new ArrayList();
                    list.add(curTitleInfo);
                    DataManager.Instance().ShuXueDate = list;
                    DataManager.Instance().PageStats_index = ""+index;
                    // Each case calls updateYearList only when the context is that bank's own
                    // activity type; if the context is any other class nothing is notified, but
                    // the selection below still moves.
                    switch (mCurTiku){
                        case ("politics"):
                            if (mContext instanceof QuestionBankTypeActivity) {
                                ((QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }

                            break;
                        case ("jurismaster"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("education"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("psychology"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("ncre"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("ncre.one"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("mathematics"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;

                        case ("medical"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("concept"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case ("mba"):
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        // Any bank kind not listed falls back to the politics activity type, the
                        // same target as the "politics" case.
                        default:
                            if (mContext instanceof QuestionBankTypeActivity) {
                                ((QuestionBankTypeActivity) mContext)
                                        .updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                    }

                    // Clears every flag, then sets only the tapped entry, so at most one row is
                    // highlighted after a tap; notifyDataSetChanged then rebinds all visible rows
                    // with the new colors.
                    for (TestInfo info : testList) {
                        info.click = false;
                    }
                    curTitleInfo.click = true;
                    notifyDataSetChanged();

                }
            };
            holder.linearLayout.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    /**
     * Caches a row's child views; one instance is created per inflated row and kept in its tag.
     */
    class ViewHolder {
        public TextView title;
        public ImageView icon_function_listen;
        public LinearLayout linearLayout;

    }

    /**
     * Selects from code rather than from a tap: it writes the same DataManager fields as the click
     * listener, using the caller's entry and index, and notifies the host activity with the given
     * chapter_id. Unlike a tap, the highlight goes by chapter_id, so the passed index and entry
     * are not checked against the list.
     */
    public void upDateView(String chapter_id,TestInfo curTitleInfo,int index){
        ArrayList list = new ArrayList();
        list.add(curTitleInfo);
        DataManager.Instance().ShuXueDate = list;
        DataManager.Instance().PageStats_index = ""+index;
        switch ("cet4"){
            case ("politics"):
                if (mContext instanceof QuestionBankTypeActivity) {
                    ((QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("jurismaster"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("education"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("psychology"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("ncre"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("ncre.one"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("mathematics"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;

            case ("medical"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("concept"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            case ("mba"):
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
            default:
                if (mContext instanceof QuestionBankTypeActivity) {
                    ((QuestionBankTypeActivity) mContext)
                            .updateYearList(chapter_id);
                }
                break;
        }

        // Every entry whose chapter_id equals the given chapter_id is marked, matching the
        // selection made by a click.
        for (TestInfo info : testList) {
            // Each entry is reset before the comparison, so entries from an earlier selection lose
            // their highlight. TextUtils.equals treats two nulls as equal, so a null chapter_id
            // marks every entry that has no chapter_id.
            info.click = false;
            if (TextUtils.equals(info.chapter_id, chapter_id)) {
                info.click = true;
            }
        }
        // Redraws so the new flags show as orange rows.
        notifyDataSetChanged();
    }


    /**
     * A total of -1 is treated as unknown and yields 0. Otherwise the result is a whole
     * percentage, truncated: total 200 and cur 50 give 5000 / 200 = 25. The multiply is done in
     * long before the cast, so large byte counts do not overflow the intermediate.
     */
    public int getProgressValue(long total, long cur) {
        if (total == -1)
            return 0;
        return (int) (cur*100/total);
    }

    // 将秒数转换为“X分Y秒”格式
    public String transTime(int b) {
        // Integer division and remainder split the seconds. For example, 125 gives min 2 and sec
        // 5, hence "2分5秒".
        int min = b / 60;
        int sec = b % 60;
        // Under a minute the minutes part is dropped, so 45 gives "45秒". A negative input also
        // lands here because min is then zero or negative: -5 gives "-5秒".
        if (min <= 0)
            return sec + "秒";
        return min + "分" + sec + "秒";
    }
}
