/*
 * Backs a list of year or chapter entries for a question-bank screen, drawing each TestInfo as a
 * row whose text and icon turn orange when its click flag is set. A tap on a row, or a call to
 * upDateView, puts the chosen entry into fields of the DataManager singleton, asks the hosting
 * activity to reload for that entry, then moves the click flag and redraws the list. The hosting
 * activity is found by checking mContext against one QuestionBankTypeActivity class per subject
 * key, so the reload happens only when the adapter was built with a matching activity as its
 * context. Two helpers format progress percentages and durations in seconds.
 */
package com.telnonix.english.cet4.adapter.questionbank;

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
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, not copied, and the click flags on its entries are
     * changed in place, so the caller's entries carry the selection too.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Subject key that decides which activity class handles a row tap in getView; a key matching
     * no case falls through to the politics branch.
     */
    private String mCurTiku = "";

    public NewYearLibAdapter(Context context, ArrayList<TestInfo> testlist, int width, String tiku) {
        mContext = context;
        // The inflater is fetched once from the context and reused by getView for every new row
        // view.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = testlist;
        screenWidth = width;
        mCurTiku = tiku;
    }

    /**
     * Swaps in a new list and redraws; as in the constructor the reference itself is kept, and a
     * null list would make getCount throw.
     */
    public void setBanners(ArrayList<TestInfo> testInfos) {
        this.testList = testInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with an entry when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and child lookups happen only for a fresh row; recycled rows carry their
        // ViewHolder in the view tag, so each row view does the lookups once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            holder.icon_function_listen = (ImageView) convertView.findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position outside the current list; in that case the recycled view comes
        // back unchanged, with the text, colors and listener it last had.
        if (position < testList.size() && position >= 0) {
            final TestInfo curTitleInfo = testList.get(position);
            // The click flag drives both colors: orange text and icon background for the selected
            // entry, the normal text color and a white icon background for the rest.
            if (curTitleInfo.click) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // A null or empty year_title shows a fixed placeholder message instead of a blank row.
            if (TextUtils.isEmpty(curTitleInfo.year_title)) {
                holder.title.setText("服务器异常");
            } else {
                holder.title.setText(curTitleInfo.year_title);
            }

            // A new listener is made on every bind so it captures this row's entry and position;
            // setting it replaces the listener the recycled layout carried before.
            View.OnClickListener choicelistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<TestInfo> curTests = new ArrayList<TestInfo>();
                    curTests.add(curTitleInfo);
                    // The tapped entry is stored as a one-element list, and its position as a
                    // string, in the DataManager singleton before the activity is called, so both
                    // fields already hold this entry if the activity reads them.
                    DataManager.Instance().ShuXueDate = curTests;
                    DataManager.Instance().PageStats_index = "" + position;
                    // Each subject key maps to its own QuestionBankTypeActivity class and passes
                    // the entry's chapter_id; if the context is not that class nothing is
                    // reloaded, yet the highlight below still moves.
                    switch (mCurTiku) {
                        case "politics":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "jurismaster":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "education":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "psychology":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "ncre":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "ncre.one":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "mathematics":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "computer":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "medical":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "concept":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "mba":
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        // Any other key, an empty one included, is treated as politics.
                        default:
                            if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                    }
                    // Every flag is cleared and then only the tapped one is set, so exactly one
                    // row shows orange after the redraw.
                    for (TestInfo title : testList) {
                        title.click = false;
                    }
                    curTitleInfo.click = true;
                    // The redraw makes the list call getView again, which repaints each row's
                    // colors from the new flags.
                    notifyDataSetChanged();
                }
            };

            holder.linearLayout.setOnClickListener(choicelistener);
        }
        return convertView;
    }

    /**
     * Holds the three child views of a row so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView title;
        public ImageView icon_function_listen;
        public LinearLayout linearLayout;
    }

    /**
     * Same flow as a row tap but driven from outside: the activity receives curTitle rather than a
     * chapter id, and the highlight is picked by text match rather than by position.
     */
    public void upDateView(String curTitle, TestInfo curTitleInfo, int position) {
        ArrayList<TestInfo> curTests = new ArrayList<TestInfo>();
        curTests.add(curTitleInfo);
        DataManager.Instance().ShuXueDate = curTests;
        DataManager.Instance().PageStats_index = "" + position;
        // The app type is fixed at build time
        switch ("cet4") {
            case "politics":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "jurismaster":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "education":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "psychology":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "ncre":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "ncre.one":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "mathematics":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "medical":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "concept":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            case "mba":
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
            default:
                if (mContext instanceof com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) {
                    ((com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitle);
                }
                break;
        }
        // Matching uses the title field, not the displayed year_title, and flags every entry whose
        // title contains curTitle; for example curTitle "2019" marks both "2019 A" and "2019 B",
        // so several rows can turn orange, or none if nothing matches.
        for (final TestInfo title : testList) {
            title.click = false;
            if (title.title.contains(curTitle)) {
                title.click = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns current as a truncated whole percentage of total: total 200 with current 50 gives
     * 25, and current 199 gives 99. A total of -1 yields 0, while a total of 0 throws
     * ArithmeticException from the long division.
     */
    public int getProgressValue(long total, long current) {
        if (total == -1) {
            return 0;
        }
        return (int) (current * 100 / total);
    }


    /**
     * Splits a count of seconds into minutes and leftover seconds: 125 gives "2分5秒", while 45
     * gives "45秒" because the minute part is dropped when it is zero; a negative input such as -30
     * also lands in the seconds-only form as "-30秒".
     */
    public String transTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }

}
