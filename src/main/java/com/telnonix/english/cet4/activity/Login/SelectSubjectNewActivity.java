/*
 * Lets the user pick study subjects from a grid of toggle views and save the choice as one text
 * preference under the key "SUBJECTS". onCreate first finds every view, then reads the stored
 * string and sets one boolean flag per subject by checking whether that subject's label appears in
 * it. Next it paints each view from its flag, and then attaches a listener per view. Each tap
 * flips the flag, adds or removes the label in the working string strSubject, and repaints the
 * view. The agree button writes strSubject back only when it differs from the stored value and
 * sets DataManager's isSubjectChanged flag, the cancel button only clears that flag, and both
 * close the screen.
 */
package com.telnonix.english.cet4.activity.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.SPUtils;

/**
 * Each toggle view is paired by hand with one boolean field and one fixed label, and that pairing
 * is repeated four times in onCreate: the lookup, the seeding test, the initial paint and the
 * click listener. Adding a subject means adding it in all four places, plus a field and a view id.
 */
public class SelectSubjectNewActivity extends AppCompatActivity {
    /**
     * Toggle views for the subjects, filled by findViewById in onCreate; each is read together
     * with the boolean of the matching name below.
     */
    TextView tv_cet4, tv_cet6, tv_english01, tv_english02, tv_politics,
            tv_maths01, tv_maths02, tv_maths03, tv_mba, tv_jinji, tv_jinrong, tv_jurismaster01, tv_jurismaster02, tv_education333, tv_education311, tv_medical01, tv_medical02, tv_psychology,
            tv_jsjky, tv_history, tv_hanshuo,
            tv_one_ms, tv_one_wps, tv_one_ps,
            tv_two_jichu, tv_two_ms, tv_two_wps, tv_two_py, tv_two_c, tv_two_cplus,
            tv_two_java, tv_two_sql, tv_two_access, tv_two_web, tv_two_vb,
            tv_three_web, tv_three_sql;//考研，二级编程，三级网络技术

    /**
     * Agree saves the working selection and cancel leaves storage untouched; both finish the
     * activity.
     */
    TextView tv_agree, tv_cancel;

    /**
     * Selection flags, true meaning the subject is chosen; they start false, are seeded from
     * storage in onCreate and are then flipped only by the click listeners, each of which also
     * edits strSubject, so a flag and its label's presence in strSubject move together.
     */
    boolean bcet4, bcet6, benglish01, benglish02,
            bpolitics, bmaths01, bmaths02, bmaths03,
            bmba, bjinji, bjinrong, bjurismaster01, bjurismaster02, be333ducation, be311ducation,
            bmedical01, bmedical02, bpsychology, bjsjky, bhistory, bhanshuo,
            bonems, bonewps, boneps,
            btwojichu, btwoms, btwowps, btwopy, btwoc, btwocplus, btwojava,
            btwosql, btwoaccess, btwoweb, btwovb,
            bthreeweb, bthreesql;

    /**
     * Working copy of the selection: subject labels each preceded by "、", for example
     * "、英语四级、考研政治". It lives only in this activity and reaches storage only through the agree
     * button.
     */
    String strSubject = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to run before the activity sets its content or touches views.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups below, or findViewById would return null
        // for every id.
        setContentView(R.layout.subject_new_layout);

        // A null result here is tolerated by changedButtonStatic, but the setOnClickListener call
        // further down would throw a NullPointerException for that view, so every id must exist in
        // subject_new_layout.
        tv_cet4 = (TextView) findViewById(R.id.tv_cet4);
        tv_cet6 = (TextView) findViewById(R.id.tv_cet6);
        tv_english01 = (TextView) findViewById(R.id.tv_english01);
        tv_english02 = (TextView) findViewById(R.id.tv_english02);
        tv_politics = (TextView) findViewById(R.id.tv_politics);
        tv_maths01 = (TextView) findViewById(R.id.tv_maths01);
        tv_maths02 = (TextView) findViewById(R.id.tv_maths02);
        tv_maths03 = (TextView) findViewById(R.id.tv_maths03);
        tv_mba = (TextView) findViewById(R.id.tv_mba);
        tv_jinji = (TextView) findViewById(R.id.tv_jinji);
        tv_jinrong = (TextView) findViewById(R.id.tv_jinrong);
        tv_jurismaster01 = (TextView) findViewById(R.id.tv_jurismaster01);
        tv_jurismaster02 = (TextView) findViewById(R.id.tv_jurismaster02);
        tv_education333 = (TextView) findViewById(R.id.tv_education333);
        tv_education311 = (TextView) findViewById(R.id.tv_education311);
        tv_medical01 = (TextView) findViewById(R.id.tv_medical01);
        tv_medical02 = (TextView) findViewById(R.id.tv_medical02);
        tv_psychology = (TextView) findViewById(R.id.tv_psychology);
        tv_jsjky = (TextView) findViewById(R.id.tv_jsjky);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_hanshuo = (TextView) findViewById(R.id.tv_hanshuo);
        tv_one_ms = (TextView) findViewById(R.id.tv_one_ms);
        tv_one_wps = (TextView) findViewById(R.id.tv_one_wps);
        tv_one_ps = (TextView) findViewById(R.id.tv_one_ps);
        tv_two_jichu = (TextView) findViewById(R.id.tv_two_jichu);
        tv_two_ms = (TextView) findViewById(R.id.tv_two_ms);
        tv_two_wps = (TextView) findViewById(R.id.tv_two_wps);
        tv_two_py = (TextView) findViewById(R.id.tv_two_py);
        tv_two_c = (TextView) findViewById(R.id.tv_two_c);
        tv_two_cplus = (TextView) findViewById(R.id.tv_two_cplus);
        tv_two_java = (TextView) findViewById(R.id.tv_two_java);
        tv_two_sql = (TextView) findViewById(R.id.tv_two_sql);
        tv_two_access = (TextView) findViewById(R.id.tv_two_access);
        tv_two_web = (TextView) findViewById(R.id.tv_two_web);
        tv_two_vb = (TextView) findViewById(R.id.tv_two_vb);
        tv_three_web = (TextView) findViewById(R.id.tv_three_web);
        tv_three_sql = (TextView) findViewById(R.id.tv_three_sql);

        //初始化科目选择情况
        strSubject = SPUtils.getPrefString("SUBJECTS", "");
        // The stored value is read with an empty default, so with nothing saved every contains
        // test below is false and every view starts unselected. contains matches the label
        // anywhere, ignoring separators and order: for stored "、考研政治、英语四级", bcet4 and bpolitics
        // become true and bcet6 stays false. These fields are not saved across recreation, so a
        // recreated activity reseeds from storage and drops any taps not yet agreed.
        if (strSubject.contains("英语四级")) {
            bcet4 = true;
        } else {
            bcet4 = false;
        }

        if (strSubject.contains("英语六级")) {
            bcet6 = true;
        } else {
            bcet6 = false;
        }

        if (strSubject.contains("考研英语一")) {
            benglish01 = true;
        } else {
            benglish01 = false;
        }

        if (strSubject.contains("考研英语二")) {
            benglish02 = true;
        } else {
            benglish02 = false;
        }

        if (strSubject.contains("考研政治")) {
            bpolitics = true;
        } else {
            bpolitics = false;
        }

        if (strSubject.contains("考研数学一")) {
            bmaths01 = true;
        } else {
            bmaths02 = false;
        }
        if (strSubject.contains("考研数学二")) {
            bmaths02 = true;
        } else {
            bmaths02 = false;
        }
        if (strSubject.contains("考研数学三")) {
            bmaths03 = true;
        } else {
            bmaths03 = false;
        }

        if (strSubject.contains("管理学联考")) {
            bmba = true;
        } else {
            bmba = false;
        }

        if (strSubject.contains("经济学联考")) {
            bjinji = true;
        } else {
            bjinji = false;
        }

        if (strSubject.contains("金融学联考")) {
            bjinrong = true;
        } else {
            bjinrong = false;
        }

        if (strSubject.contains("教育学333")) {
            be333ducation = true;
        } else {
            be333ducation = false;
        }

        if (strSubject.contains("教育学311")) {
            be311ducation = true;
        } else {
            be311ducation = false;
        }

        if (strSubject.contains("中医考研")) {
            bmedical01 = true;
        } else {
            bmedical01 = false;
        }

        if (strSubject.contains("西医考研")) {
            bmedical02 = true;
        } else {
            bmedical02 = false;
        }

        if (strSubject.contains("心理学考研")) {
            bpsychology = true;
        } else {
            bpsychology = false;
        }


        if (strSubject.contains("非法学考研")) {
            bjurismaster01 = true;
        } else {
            bjurismaster01 = false;
        }

        // String.contains compares literally, so the "&" in this label is matched as an ordinary
        // character.
        if (strSubject.contains("法学&考研")) {
            bjurismaster02 = true;
        } else {
            bjurismaster02 = false;
        }

        if (strSubject.contains("计算机考研")) {
            bjsjky = true;
        } else {
            bjsjky = false;
        }

        if (strSubject.contains("历史学考研")) {
            bhistory = true;
        } else {
            bhistory = false;
        }

        if (strSubject.contains("汉硕考研")) {
            bhanshuo = true;
        } else {
            bhanshuo = false;
        }

        //一级
        if (strSubject.contains("一级Office")) {
            bonems = true;
        } else {
            bonems = false;
        }

        if (strSubject.contains("一级WPS")) {
            bonewps = true;
        } else {
            bonewps = false;
        }
        if (strSubject.contains("一级Photoshop")) {
            boneps = true;
        } else {
            boneps = false;
        }

        //二级
        if (strSubject.contains("二级公共基础")) {
            btwojichu = true;
        } else {
            btwojichu = false;
        }

        if (strSubject.contains("二级Office")) {
            btwoms = true;
        } else {
            btwoms = false;
        }

        if (strSubject.contains("二级WPS")) {
            btwowps = true;
        } else {
            btwowps = false;
        }

        if (strSubject.contains("二级Python")) {
            btwopy = true;
        } else {
            btwopy = false;
        }

        if (strSubject.contains("二级C语言")) {
            btwoc = true;
        } else {
            btwoc = false;
        }

        // The "+" characters are matched literally, since contains takes a plain character
        // sequence and not a pattern.
        if (strSubject.contains("二级C++")) {
            btwocplus = true;
        } else {
            btwocplus = false;
        }

        if (strSubject.contains("二级Java")) {
            btwojava = true;
        } else {
            btwojava = false;
        }


        if (strSubject.contains("二级SQL")) {
            btwosql = true;
        } else {
            btwosql = false;
        }

        if (strSubject.contains("二级Acces")) {
            btwoaccess = true;
        } else {
            btwoaccess = false;
        }

        if (strSubject.contains("二级VB")) {
            btwovb = true;
        } else {
            btwovb = false;
        }

        if (strSubject.contains("二级Web")) {
            btwoweb = true;
        } else {
            btwoweb = false;
        }

        //三级
        if (strSubject.contains("三级网络技术")) {
            bthreeweb = true;
        } else {
            bthreeweb = false;
        }
        if (strSubject.contains("三级数据库设计")) {
            bthreesql = true;
        } else {
            bthreesql = false;
        }


        //初始化界面，或者是否选中
        changedButtonStatic(tv_cet4, bcet4);
        // Painting runs only after every flag has been seeded, so each view shows its stored state
        // before the user can tap anything.
        changedButtonStatic(tv_cet6, bcet6);
        changedButtonStatic(tv_english01, benglish01);
        changedButtonStatic(tv_english02, benglish02);
        changedButtonStatic(tv_politics, bpolitics);
        changedButtonStatic(tv_maths01, bmaths01);
        changedButtonStatic(tv_maths02, bmaths02);
        changedButtonStatic(tv_maths03, bmaths03);
        changedButtonStatic(tv_mba, bmba);
        changedButtonStatic(tv_jinji, bjinji);
        changedButtonStatic(tv_jinrong, bjinrong);
        changedButtonStatic(tv_jurismaster01, bjurismaster01);
        changedButtonStatic(tv_jurismaster02, bjurismaster02);
        changedButtonStatic(tv_education333, be333ducation);
        changedButtonStatic(tv_education311, be311ducation);
        changedButtonStatic(tv_medical01, bmedical01);
        changedButtonStatic(tv_medical02, bmedical02);
        changedButtonStatic(tv_psychology, bpsychology);
        changedButtonStatic(tv_jsjky, bjsjky);
        changedButtonStatic(tv_history, bhistory);
        changedButtonStatic(tv_hanshuo, bhanshuo);
        changedButtonStatic(tv_one_ms, bonems);
        changedButtonStatic(tv_one_wps, bonewps);
        changedButtonStatic(tv_one_ps, boneps);
        changedButtonStatic(tv_two_jichu, btwojichu);
        changedButtonStatic(tv_two_ms, btwoms);
        changedButtonStatic(tv_two_wps, btwowps);
        changedButtonStatic(tv_two_py, btwopy);
        changedButtonStatic(tv_two_c, btwoc);
        changedButtonStatic(tv_two_cplus, btwocplus);
        changedButtonStatic(tv_two_java, btwojava);
        changedButtonStatic(tv_two_sql, btwosql);
        changedButtonStatic(tv_two_access, btwoaccess);
        changedButtonStatic(tv_two_web, btwoweb);
        changedButtonStatic(tv_two_vb, btwovb);
        changedButtonStatic(tv_three_web, bthreeweb);
        changedButtonStatic(tv_three_sql, bthreesql);


        // The agree and cancel views are found after the toggles are painted; they take no part in
        // the selection state and are only given listeners.
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);


        // Each listener follows the same toggle pattern. Example: with strSubject "、英语六级", a first
        // tap sets bcet4 true and gives "、英语六级、英语四级"; a second tap sets it false and the replace
        // deletes "、英语四级", giving "、英语六级" again.
        tv_cet4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bcet4 == true) {
                    bcet4 = false;
                    // String.replace removes every occurrence of the separator plus label, not
                    // just the first. A label added by the append in the else branch always
                    // carries the leading "、" that this pattern matches.
                    strSubject = strSubject.replace("、英语四级", "");

                } else {
                    bcet4 = true;
                    strSubject += "、英语四级";
                }
                // Repainting after the flip keeps the view colour in step with the flag, because
                // changedButtonStatic decides the colour from the flag alone.
                changedButtonStatic(tv_cet4, bcet4);
            }
        });

        tv_cet6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bcet6 == true) {
                    bcet6 = false;
                    // Same toggle as for tv_cet4, using this subject's own flag and label.
                    strSubject = strSubject.replace("、英语六级", "");
                } else {
                    bcet6 = true;
                    strSubject += "、英语六级";
                }
                changedButtonStatic(tv_cet6, bcet6);
            }
        });

        tv_english01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (benglish01 == true) {
                    benglish01 = false;
                    strSubject = strSubject.replace("、考研英语一", "");
                } else {
                    benglish01 = true;
                    strSubject += "、考研英语一";
                }
                changedButtonStatic(tv_english01, benglish01);
            }
        });

        tv_english02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (benglish02 == true) {
                    benglish02 = false;
                    // Only the exact "、"-prefixed label is removed, so another subject's label in
                    // the string is left alone.
                    strSubject = strSubject.replace("、考研英语二", "");
                } else {
                    benglish02 = true;
                    strSubject += "、考研英语二";
                }
                changedButtonStatic(tv_english02, benglish02);
            }
        });

        tv_politics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bpolitics == true) {
                    bpolitics = false;
                    strSubject = strSubject.replace("、考研政治", "");
                } else {
                    bpolitics = true;
                    strSubject += "、考研政治";
                }
                changedButtonStatic(tv_politics, bpolitics);
            }
        });

        tv_maths01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmaths01 == true) {
                    bmaths01 = false;
                    // Adding always appends at the end, so labels in strSubject are kept in tap
                    // order, not in screen order.
                    strSubject = strSubject.replace("、考研数学一", "");
                } else {
                    bmaths01 = true;
                    strSubject += "、考研数学一";
                }
                changedButtonStatic(tv_maths01, bmaths01);
            }
        });

        tv_maths02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmaths02 == true) {
                    bmaths02 = false;
                    strSubject = strSubject.replace("、考研数学二", "");
                } else {
                    bmaths02 = true;
                    strSubject += "、考研数学二";
                }
                changedButtonStatic(tv_maths02, bmaths02);
            }
        });

        tv_maths03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmaths03 == true) {
                    bmaths03 = false;
                    strSubject = strSubject.replace("、考研数学三", "");
                } else {
                    bmaths03 = true;
                    strSubject += "、考研数学三";
                }
                changedButtonStatic(tv_maths03, bmaths03);
            }
        });

        tv_mba.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmba == true) {
                    bmba = false;
                    strSubject = strSubject.replace("、管理学联考", "");
                } else {
                    bmba = true;
                    strSubject += "、管理学联考";
                }
                changedButtonStatic(tv_mba, bmba);
            }
        });

        tv_jinji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bjinji == true) {
                    bjinji = false;
                    strSubject = strSubject.replace("、经济学联考", "");
                } else {
                    bjinji = true;
                    strSubject += "、经济学联考";
                }
                changedButtonStatic(tv_jinji, bjinji);
            }
        });

        tv_jinrong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bjinrong == true) {
                    bjinrong = false;
                    strSubject = strSubject.replace("、金融学联考", "");
                } else {
                    bjinrong = true;
                    strSubject += "、金融学联考";
                }
                changedButtonStatic(tv_jinrong, bjinrong);
            }
        });

        tv_jurismaster01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bjurismaster01 == true) {
                    bjurismaster01 = false;
                    strSubject = strSubject.replace("、非法学考研", "");
                } else {
                    bjurismaster01 = true;
                    strSubject += "、非法学考研";
                }
                changedButtonStatic(tv_jurismaster01, bjurismaster01);
            }
        });

        tv_jurismaster02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bjurismaster02 == true) {
                    bjurismaster02 = false;
                    // replace with a CharSequence is literal, so "&" needs no escaping here.
                    strSubject = strSubject.replace("、法学&考研", "");
                } else {
                    bjurismaster02 = true;
                    strSubject += "、法学&考研";
                }
                changedButtonStatic(tv_jurismaster02, bjurismaster02);
            }
        });

        tv_education333.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (be333ducation == true) {
                    be333ducation = false;
                    strSubject = strSubject.replace("、教育学333", "");
                } else {
                    be333ducation = true;
                    strSubject += "、教育学333";
                }
                changedButtonStatic(tv_education333, be333ducation);
            }
        });

        tv_education311.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (be311ducation == true) {
                    be311ducation = false;
                    strSubject = strSubject.replace("、教育学311", "");
                } else {
                    be311ducation = true;
                    strSubject += "、教育学311";
                }
                changedButtonStatic(tv_education311, be311ducation);
            }
        });

        tv_medical01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmedical01 == true) {
                    bmedical01 = false;
                    // Each label string here must match the label in the seeding block above, or a
                    // subject saved from this screen would not appear selected the next time it
                    // opens.
                    strSubject = strSubject.replace("、中医考研", "");
                } else {
                    bmedical01 = true;
                    strSubject += "、中医考研";
                }
                changedButtonStatic(tv_medical01, bmedical01);
            }
        });

        tv_medical02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bmedical02 == true) {
                    bmedical02 = false;
                    strSubject = strSubject.replace("、西医考研", "");
                } else {
                    bmedical02 = true;
                    strSubject += "、西医考研";
                }
                changedButtonStatic(tv_medical02, bmedical02);
            }
        });

        tv_psychology.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bpsychology == true) {
                    bpsychology = false;
                    strSubject = strSubject.replace("、心理学考研", "");
                } else {
                    bpsychology = true;
                    strSubject += "、心理学考研";
                }
                changedButtonStatic(tv_psychology, bpsychology);
            }
        });

        tv_jsjky.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bjsjky == true) {
                    bjsjky = false;
                    strSubject = strSubject.replace("、计算机考研", "");
                } else {
                    bjsjky = true;
                    strSubject += "、计算机考研";
                }
                changedButtonStatic(tv_jsjky, bjsjky);
            }
        });

        tv_history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bhistory == true) {
                    bhistory = false;
                    strSubject = strSubject.replace("、历史学考研", "");
                } else {
                    bhistory = true;
                    strSubject += "、历史学考研";
                }
                changedButtonStatic(tv_history, bhistory);
            }
        });

        tv_hanshuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bhanshuo == true) {
                    bhanshuo = false;
                    // Removal edits only strSubject; storage is unchanged until agree is pressed.
                    strSubject = strSubject.replace("、汉硕考研", "");
                } else {
                    bhanshuo = true;
                    strSubject += "、汉硕考研";
                }
                changedButtonStatic(tv_hanshuo, bhanshuo);
            }
        });
        //一级
        tv_one_ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bonems == true) {
                    bonems = false;
                    // The level-one handlers follow the same toggle pattern, with "一级"-prefixed
                    // labels.
                    strSubject = strSubject.replace("、一级Office", "");
                } else {
                    bonems = true;
                    strSubject += "、一级Office";
                }
                changedButtonStatic(tv_one_ms, bonems);
            }
        });
        tv_one_wps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bonewps == true) {
                    bonewps = false;
                    strSubject = strSubject.replace("、一级WPS", "");
                } else {
                    bonewps = true;
                    strSubject += "、一级WPS";
                }
                changedButtonStatic(tv_one_wps, bonewps);
            }
        });
        tv_one_ps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (boneps == true) {
                    boneps = false;
                    strSubject = strSubject.replace("、一级Photoshop", "");
                } else {
                    boneps = true;
                    strSubject += "、一级Photoshop";
                }
                changedButtonStatic(tv_one_ps, boneps);
            }
        });

        //二级
        tv_two_jichu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwojichu == true) {
                    btwojichu = false;
                    // The level-two handlers use "二级"-prefixed labels, so they never match the
                    // level-one labels of the same product, for example "、一级WPS" and "、二级WPS".
                    strSubject = strSubject.replace("、二级公共基础", "");
                } else {
                    btwojichu = true;
                    strSubject += "、二级公共基础";
                }
                changedButtonStatic(tv_two_jichu, btwojichu);
            }
        });

        tv_two_ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwoms == true) {
                    btwoms = false;
                    strSubject = strSubject.replace("、二级Office", "");
                } else {
                    btwoms = true;
                    strSubject += "、二级Office";
                }
                changedButtonStatic(tv_two_ms, btwoms);
            }
        });
        tv_two_wps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwowps == true) {
                    btwowps = false;
                    strSubject = strSubject.replace("、二级WPS", "");
                } else {
                    btwowps = true;
                    strSubject += "、二级WPS";
                }
                changedButtonStatic(tv_two_wps, btwowps);
            }
        });

        tv_two_py.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwopy == true) {
                    btwopy = false;
                    strSubject = strSubject.replace("、二级Python", "");
                } else {
                    btwopy = true;
                    strSubject += "、二级Python";
                }
                changedButtonStatic(tv_two_py, btwopy);
            }
        });

        tv_two_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwoc == true) {
                    btwoc = false;
                    strSubject = strSubject.replace("、二级C语言", "");
                } else {
                    btwoc = true;
                    strSubject += "、二级C语言";
                }
                changedButtonStatic(tv_two_c, btwoc);
            }
        });
        tv_two_cplus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwocplus == true) {
                    btwocplus = false;
                    // The "+" characters are taken literally, because replace(CharSequence,
                    // CharSequence) does not use regular expressions, unlike replaceAll.
                    strSubject = strSubject.replace("、二级C++", "");
                } else {
                    btwocplus = true;
                    strSubject += "、二级C++";
                }
                changedButtonStatic(tv_two_cplus, btwocplus);
            }
        });

        tv_two_java.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwojava == true) {
                    btwojava = false;
                    strSubject = strSubject.replace("、二级Java", "");
                } else {
                    btwojava = true;
                    strSubject += "、二级Java";
                }
                changedButtonStatic(tv_two_java, btwojava);
            }
        });

        tv_two_sql.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwosql == true) {
                    btwosql = false;
                    // Same toggle pattern; the label both added and removed is "、二级SQL".
                    strSubject = strSubject.replace("、二级SQL", "");
                } else {
                    btwosql = true;
                    strSubject += "、二级SQL";
                }
                changedButtonStatic(tv_two_sql, btwosql);
            }
        });

        tv_two_access.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwoaccess == true) {
                    btwoaccess = false;
                    strSubject = strSubject.replace("、二级Access", "");
                } else {
                    btwoaccess = true;
                    strSubject += "、二级Access";
                }
                changedButtonStatic(tv_two_access, btwoaccess);
            }
        });

        tv_two_web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwoweb == true) {
                    btwoweb = false;
                    strSubject = strSubject.replace("、二级Web", "");
                } else {
                    btwoweb = true;
                    strSubject += "、二级Web";
                }
                changedButtonStatic(tv_two_web, btwoweb);
            }
        });

        tv_two_vb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btwovb == true) {
                    btwovb = false;
                    strSubject = strSubject.replace("、二级VB", "");
                } else {
                    btwovb = true;
                    strSubject += "、二级VB";
                }
                changedButtonStatic(tv_two_vb, btwovb);
            }
        });

        //三级
        tv_three_web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bthreeweb == true) {
                    bthreeweb = false;
                    // The level-three handlers use the same pattern; after this call the view
                    // shows the new state at once, even though nothing is saved yet.
                    strSubject = strSubject.replace("、三级网络技术", "");
                } else {
                    bthreeweb = true;
                    strSubject += "、三级网络技术";
                }
                changedButtonStatic(tv_three_web, bthreeweb);
            }
        });

        tv_three_sql.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bthreesql == true) {
                    bthreesql = false;
                    strSubject = strSubject.replace("、三级数据库设计", "");
                } else {
                    bthreesql = true;
                    strSubject += "、三级数据库设计";
                }
                // This is the last toggle; from here on only agree and cancel remain to act on the
                // state.
                changedButtonStatic(tv_three_sql, bthreesql);
            }
        });


        // Agree compares the whole strings exactly, so order counts. With stored "、英语四级、考研政治",
        // unticking and then reticking bcet4 gives "、考研政治、英语四级". That differs from the stored
        // value, so it is saved and flagged as changed even though the same subjects are chosen.
        tv_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //更改过 再进行
                if (!SPUtils.getPrefString("SUBJECTS", "").equals(strSubject)) {
                    SPUtils.setPrefString("SUBJECTS", strSubject);
                    // The flag is set on the shared DataManager instance before finish, so code
                    // that checks it after this screen closes sees the result of this choice.
                    DataManager.Instance().isSubjectChanged = true;
                } else {
                    // An unchanged selection clears the flag, so a true value left from an earlier
                    // visit does not carry over.
                    DataManager.Instance().isSubjectChanged = false;
                }
                // finish closes the screen, and strSubject and the flags are dropped with the
                // activity.
                finish();
            }
        });

        // Cancel discards every tap made since onCreate because it never writes strSubject. Only
        // agree and cancel touch isSubjectChanged, so leaving by the system back key keeps
        // whatever value the flag already had.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //要保持原样
                DataManager.Instance().isSubjectChanged = false;
                // Nothing in storage changes on this path, so the next opening reseeds from the
                // old value.
                finish();
            }
        });
    }


    /**
     * Sets a toggle's background from its flag: main_color when selected,
     * gray_btn_bg_pressed_color when not. onCreate calls it once per view for the initial state
     * and the listeners call it after each flip, so the colour depends only on the flag. A null
     * view is skipped without error.
     */
    public void changedButtonStatic(TextView tv, boolean checked) {
        if (tv != null) {
            if (checked) {
                // getColor resolves the colour resource to a packed ARGB int. setBackgroundColor
                // sets that colour as the background, so any background drawable that is not a
                // plain colour is replaced.
                tv.setBackgroundColor(getResources().getColor(R.color.main_color));
            } else {
                // The unselected state reuses the gray pressed-button colour resource as its fill.
                tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
            }
        }
    }
}
