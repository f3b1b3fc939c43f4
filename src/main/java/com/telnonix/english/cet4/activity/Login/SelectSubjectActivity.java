/*
 * Lets the user pick which subjects they study by tapping tiles, and keeps the choice as one
 * delimited string read and written through SPUtils under the key SUBJECTS. onCreate reads that
 * string, derives one boolean per tile by substring search, and colours each tile through
 * changedButtonStatic. Each tap flips its tile's flag, appends or removes the matching
 * '、'-prefixed entry in strSubject, and repaints the tile, so the flag and the string change
 * together. Agree writes strSubject back only when it differs from the stored value, records the
 * outcome in DataManager's isSubjectChanged flag and closes the screen. Cancel closes without
 * writing and clears that flag.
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
 * Holds the working selection in two mirrored forms, a boolean per tile and the strSubject text.
 * Every tile handler updates both, and only strSubject is ever written back.
 */
public class SelectSubjectActivity extends AppCompatActivity {

    /**
     * Subject tiles. onCreate pairs each with one flag below and with one fixed entry text used
     * both to test the stored string and to edit strSubject.
     */
    TextView tv_cet4;
    TextView tv_cet6;
    TextView tv_english;
    TextView tv_politics;
    TextView tv_maths;
    TextView tv_mba;
    TextView tv_jurismaster;
    TextView tv_education333;
    TextView tv_education311;
    TextView tv_medical;
    TextView tv_psychology;
    TextView tv_jsjky;
    TextView tv_history;
    TextView tv_hanshuo;
    TextView tv_one;
    TextView tv_ncre;

    TextView tv_concept_1;
    TextView tv_concept_2;
    TextView tv_concept_3;
    TextView tv_concept_4;

    /**
     * Confirm and dismiss controls. They are never passed to changedButtonStatic, so their
     * appearance comes from the layout alone.
     */
    TextView tv_agree;
    TextView tv_cancel;

    /**
     * Selection flags, where true means the tile's entry is in strSubject and the tile is drawn in
     * main_color. Each stays at the default false until onCreate sets it from the stored string.
     */
    boolean bcet4;
    boolean bcet6;
    boolean benglish;
    boolean bpolitics;
    boolean bmaths;
    boolean bmba;
    boolean bjurismaster;
    boolean be333ducation;
    boolean be311ducation;
    boolean bmedical;
    boolean bpsychology;
    boolean bjsjky;
    boolean bhistory;
    boolean bhanshuo;
    boolean bone;
    boolean bncre;

    boolean bconcept_1;
    boolean bconcept_2;
    boolean bconcept_3;
    boolean bconcept_4;

    /**
     * Working copy of the selection, as a run of entries each led by '、', e.g. "、英语四级、考研数学". It
     * starts as the stored value and is only persisted by the agree handler.
     */
    String strSubject = "";

    /**
     * Order matters here: views are found before the flags are painted onto them, and the flags
     * are read from the stored string before any listener is attached. Without that, a tap on an
     * already stored subject would see a false flag and append a second copy of its entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_layout);


        tv_cet4 = (TextView)findViewById(R.id.tv_cet4);
        tv_cet6 = (TextView)findViewById(R.id.tv_cet6);
        tv_english = (TextView)findViewById(R.id.tv_english);
        tv_politics = (TextView)findViewById(R.id.tv_politics);
        tv_maths = (TextView)findViewById(R.id.tv_maths);
        tv_mba = (TextView)findViewById(R.id.tv_mba);
        tv_jurismaster = (TextView)findViewById(R.id.tv_jurismaster);
        tv_education333 = (TextView)findViewById(R.id.tv_education333);
        tv_education311 = (TextView)findViewById(R.id.tv_education311);
        tv_medical = (TextView)findViewById(R.id.tv_medical);
        tv_psychology = (TextView)findViewById(R.id.tv_psychology);
        tv_jsjky = (TextView)findViewById(R.id.tv_jsjky);
        tv_history = (TextView)findViewById(R.id.tv_history);
        tv_hanshuo = (TextView)findViewById(R.id.tv_hanshuo);
        tv_one = (TextView)findViewById(R.id.tv_one);
        tv_ncre = (TextView)findViewById(R.id.tv_ncre);
        tv_concept_1 = (TextView)findViewById(R.id.tv_concept_1);
        tv_concept_2 = (TextView)findViewById(R.id.tv_concept_2);
        tv_concept_3 = (TextView)findViewById(R.id.tv_concept_3);
        tv_concept_4 = (TextView)findViewById(R.id.tv_concept_4);


        // With the empty default, a key that was never saved makes every contains test below fail,
        // so the screen opens with nothing selected.
        strSubject = SPUtils.getPrefString("SUBJECTS","");
        // Each flag is set by a plain substring test on the whole stored string, not by splitting
        // on '、'. An entry counts as selected wherever it appears and whatever text surrounds it.
        if(strSubject.contains("英语四级"))
            bcet4 = true;
        else
            bcet4 = false;
        if(strSubject.contains("英语六级"))
            bcet6 = true;
        else
            bcet6 = false;
        if(strSubject.contains("考研英语"))
            benglish = true;
        else
            benglish = false;
        if(strSubject.contains("考研政治"))
            bpolitics = true;
        else
            bpolitics = false;
        if(strSubject.contains("考研数学"))
            bmaths = true;
        else
            bmaths = false;
        if(strSubject.contains("管理学联考"))
            bmba = true;
        else
            bmba = false;
        if(strSubject.contains("教育学333"))
            be333ducation = true;
        else
            be333ducation = false;
        if(strSubject.contains("教育学311"))
            be311ducation = true;
        else
            be311ducation = false;
        if(strSubject.contains("医学考研"))
            bmedical = true;
        else
            bmedical = false;
        if(strSubject.contains("心理学考研"))
            bpsychology = true;
        else
            bpsychology = false;
        if(strSubject.contains("法硕考研"))
            bjurismaster = true;
        else
            bjurismaster = false;
        if(strSubject.contains("计算机考研"))
            bjsjky = true;
        else
            bjsjky = false;
        if(strSubject.contains("历史学考研"))
            bhistory = true;
        else
            bhistory = false;
        if(strSubject.contains("汉硕考研"))
            bhanshuo = true;
        else
            bhanshuo = false;
        if(strSubject.contains("计算机一级"))
            bone = true;
        else
            bone = false;
        if(strSubject.contains("计算机二级"))
            bncre = true;
        else
            bncre = false;
        if(strSubject.contains("新概念一"))
            bconcept_1 = true;
        else
            bconcept_1 = false;
        if(strSubject.contains("新概念二"))
            bconcept_2 = true;
        else
            bconcept_2 = false;
        if(strSubject.contains("新概念三"))
            bconcept_3 = true;
        else
            bconcept_3 = false;
        if(strSubject.contains("新概念四"))
            bconcept_4 = true;
        else
            bconcept_4 = false;


        // Paints every tile from its flag so the screen opens showing the stored selection. The
        // same helper repaints a single tile after each tap.
        changedButtonStatic(tv_cet4,bcet4);
        changedButtonStatic(tv_cet6,bcet6);
        changedButtonStatic(tv_english,benglish);
        changedButtonStatic(tv_politics,bpolitics);
        changedButtonStatic(tv_maths,bmaths);
        changedButtonStatic(tv_mba,bmba);
        changedButtonStatic(tv_jurismaster,bjurismaster);
        changedButtonStatic(tv_education333,be333ducation);
        changedButtonStatic(tv_education311,be311ducation);
        changedButtonStatic(tv_medical,bmedical);
        changedButtonStatic(tv_psychology,bpsychology);
        changedButtonStatic(tv_jsjky,bjsjky);
        changedButtonStatic(tv_history,bhistory);
        changedButtonStatic(tv_hanshuo,bhanshuo);
        changedButtonStatic(tv_one,bone);
        changedButtonStatic(tv_ncre,bncre);

        changedButtonStatic(tv_concept_1,bconcept_1);
        changedButtonStatic(tv_concept_2,bconcept_2);
        changedButtonStatic(tv_concept_3,bconcept_3);
        changedButtonStatic(tv_concept_4,bconcept_4);

        tv_agree = (TextView)findViewById(R.id.tv_agree);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);

        // Every tile handler follows one pattern: flip the flag, then remove or append the entry
        // with its leading '、', then repaint. Starting from "", tapping this tile and then the
        // maths tile gives "、英语四级、考研数学". Tapping this tile again gives "、考研数学".
        tv_cet4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bcet4){
                    bcet4 = false;
                    // String.replace drops every occurrence of "、英语四级", not just the first. The
                    // match includes the '、' prefix, so it depends on entries having the form this
                    // screen appends.
                    strSubject = strSubject.replace("、英语四级","");
                } else {
                    bcet4 = true;
                    // The new entry always goes at the end, so the order of entries follows the
                    // order of taps, not the order of the tiles on screen.
                    strSubject = strSubject + "、英语四级";
                }
                // Repainting after the flag changes keeps the tile's colour in step with whether
                // its entry is in strSubject.
                changedButtonStatic(tv_cet4,bcet4);
            }
        });
        tv_cet6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bcet6){
                    bcet6 = false;
                    strSubject = strSubject.replace("、英语六级","");
                } else {
                    bcet6 = true;
                    strSubject = strSubject + "、英语六级";
                }
                changedButtonStatic(tv_cet6,bcet6);
            }
        });
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish){
                    benglish = false;
                    strSubject = strSubject.replace("、考研英语","");
                } else {
                    benglish = true;
                    strSubject = strSubject + "、考研英语";
                }
                changedButtonStatic(tv_english,benglish);
            }
        });
        tv_politics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpolitics){
                    bpolitics = false;
                    strSubject = strSubject.replace("、考研政治","");
                } else {
                    bpolitics = true;
                    strSubject = strSubject + "、考研政治";
                }
                changedButtonStatic(tv_politics,bpolitics);
            }
        });
        tv_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths){
                    bmaths = false;
                    strSubject = strSubject.replace("、考研数学","");
                } else {
                    bmaths = true;
                    strSubject = strSubject + "、考研数学";
                }
                changedButtonStatic(tv_maths,bmaths);
            }
        });
        tv_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmba){
                    bmba = false;
                    strSubject = strSubject.replace("、管理学联考","");
                } else {
                    bmba = true;
                    strSubject = strSubject + "、管理学联考";
                }
                changedButtonStatic(tv_mba,bmba);
            }
        });
        tv_jurismaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster){
                    bjurismaster = false;
                    strSubject = strSubject.replace("、法硕考研","");
                } else {
                    bjurismaster = true;
                    strSubject = strSubject + "、法硕考研";
                }
                changedButtonStatic(tv_jurismaster,bjurismaster);
            }
        });
        // The digits are part of the entry text, so "教育学333" and "教育学311" are separate entries and
        // neither is a substring of the other in the onCreate tests.
        tv_education333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(be333ducation){
                    be333ducation = false;
                    strSubject = strSubject.replace("、教育学333","");
                } else {
                    be333ducation = true;
                    strSubject = strSubject + "、教育学333";
                }
                changedButtonStatic(tv_education333,be333ducation);
            }
        });
        tv_education311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(be311ducation){
                    be311ducation = false;
                    strSubject = strSubject.replace("、教育学311","");
                } else {
                    be311ducation = true;
                    strSubject = strSubject + "、教育学311";
                }
                changedButtonStatic(tv_education311,be311ducation);
            }
        });
        tv_medical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical){
                    bmedical = false;
                    strSubject = strSubject.replace("、医学考研","");
                } else {
                    bmedical = true;
                    strSubject = strSubject + "、医学考研";
                }
                changedButtonStatic(tv_medical,bmedical);
            }
        });
        tv_psychology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpsychology){
                    bpsychology = false;
                    strSubject = strSubject.replace("、心理学考研","");
                } else {
                    bpsychology = true;
                    strSubject = strSubject + "、心理学考研";
                }
                changedButtonStatic(tv_psychology,bpsychology);
            }
        });
        // "计算机考研" shares its first characters with the "计算机一级" and "计算机二级" entries but is
        // contained in neither, so the substring tests keep all three apart.
        tv_jsjky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjsjky){
                    bjsjky = false;
                    strSubject = strSubject.replace("、计算机考研","");
                } else {
                    bjsjky = true;
                    strSubject = strSubject + "、计算机考研";
                }
                changedButtonStatic(tv_jsjky,bjsjky);
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhistory){
                    bhistory = false;
                    strSubject = strSubject.replace("、历史学考研","");
                } else {
                    bhistory = true;
                    strSubject = strSubject + "、历史学考研";
                }
                changedButtonStatic(tv_history,bhistory);
            }
        });
        tv_hanshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhanshuo){
                    bhanshuo = false;
                    strSubject = strSubject.replace("、汉硕考研","");
                } else {
                    bhanshuo = true;
                    strSubject = strSubject + "、汉硕考研";
                }
                changedButtonStatic(tv_hanshuo,bhanshuo);
            }
        });
        // The entry differs from the next tile's only in its fourth character. Because whole
        // entries are matched and replaced, selecting one never marks or removes the other.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bone){
                    bone = false;
                    strSubject = strSubject.replace("、计算机一级","");
                } else {
                    bone = true;
                    strSubject = strSubject + "、计算机一级";
                }
                changedButtonStatic(tv_one,bone);
            }
        });
        tv_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bncre){
                    bncre = false;
                    strSubject = strSubject.replace("、计算机二级","");
                } else {
                    bncre = true;
                    strSubject = strSubject + "、计算机二级";
                }
                changedButtonStatic(tv_ncre,bncre);
            }
        });
        // The four concept tiles use the same pattern. Their entries differ only in the last
        // character, and none is a substring of another.
        tv_concept_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_1){
                    bconcept_1 = false;
                    strSubject = strSubject.replace("、新概念一","");
                } else {
                    bconcept_1 = true;
                    strSubject = strSubject + "、新概念一";
                }
                changedButtonStatic(tv_concept_1,bconcept_1);
            }
        });
        tv_concept_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_2){
                    bconcept_2 = false;
                    strSubject = strSubject.replace("、新概念二","");
                } else {
                    bconcept_2 = true;
                    strSubject = strSubject + "、新概念二";
                }
                changedButtonStatic(tv_concept_2,bconcept_2);
            }
        });
        tv_concept_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_3){
                    bconcept_3 = false;
                    strSubject = strSubject.replace("、新概念三","");
                } else {
                    bconcept_3 = true;
                    strSubject = strSubject + "、新概念三";
                }
                changedButtonStatic(tv_concept_3,bconcept_3);
            }
        });
        tv_concept_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_4){
                    bconcept_4 = false;
                    strSubject = strSubject.replace("、新概念四","");
                } else {
                    bconcept_4 = true;
                    strSubject = strSubject + "、新概念四";
                }
                changedButtonStatic(tv_concept_4,bconcept_4);
            }
        });

        // Agree compares the stored string with strSubject by exact equality, so entry order
        // counts. With "、英语四级、考研数学" stored, tapping the first tile off and on gives "、考研数学、英语四级".
        // That compares unequal, so it is saved and reported as a change.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the stored value here, not a copy from onCreate, makes the comparison
                // use whatever is stored at the moment of the tap.
                if(!SPUtils.getPrefString("SUBJECTS","").equals(strSubject)) {
                    SPUtils.setPrefString("SUBJECTS", strSubject);
                    // isSubjectChanged is a field on the DataManager singleton, not an activity
                    // result. Setting it before finish means any code that reads it after this
                    // screen closes sees this outcome.
                    DataManager.Instance().isSubjectChanged = true;
                } else
                    DataManager.Instance().isSubjectChanged = false;
                // The screen closes in both branches, whether or not anything was written.
                finish();
            }
        });

        // Cancel drops strSubject without writing it. It also resets the shared change flag to
        // false, even if an earlier visit to this screen had left it true.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag here means a dismissed screen reads the same as an agreed
                // screen with no edits.
                DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });
    }

    /**
     * Maps a selection flag to a tile background, resolving the colour resource on each call. It
     * only sets the background colour, leaving the tile's text and click listener as they are.
     */
    public void changedButtonStatic(TextView tv,boolean value){
        if(value) {
            // Selected tiles take main_color.
            tv.setBackgroundColor(getResources().getColor(R.color.main_color));
        } else {
            // Unselected tiles take gray_btn_bg_pressed_color, which is also what a tile shows
            // after being toggled off.
            tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        }
    }
}
