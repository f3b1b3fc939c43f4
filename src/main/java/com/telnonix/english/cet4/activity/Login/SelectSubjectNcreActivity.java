/*
 * Lets the user pick exam subjects from a grid of text views and stores the choice as one
 * delimited string in preferences under the key SUBJECTS. onCreate reads that string and derives
 * one boolean per subject by substring search. It then paints each view through
 * changedButtonStatic and gives each view a click listener that flips its flag and appends or
 * strips its separator-prefixed label in strSubject. The flags and strSubject are shared state
 * that every listener changes together, so they must stay in step. Nothing is written until the
 * agree view is tapped. That view saves strSubject only when it differs from what is stored and
 * records the outcome in the shared DataManager flag isSubjectChanged; cancel records false and
 * leaves preferences as they were.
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
 * All selection state lives in instance fields that are rebuilt from preferences each time
 * onCreate runs. Nothing here carries unsaved toggles across a recreation of the activity, so a
 * new instance starts again from the last confirmed string.
 */
public class SelectSubjectNcreActivity extends AppCompatActivity {

    /**
     * One selection flag per subject, where true means the subject's label is currently in
     * strSubject. Each flag pairs with the TextView of matching suffix and with one label string,
     * used both in the onCreate substring test and in that view's tap handler.
     */
    boolean bcet4,bcet6,benglish01,benglish02,bpolitics,bmaths01,bmaths02,bmaths03;
    boolean bmba,bjinji,bjinrong,bjurismaster01,bjurismaster02;
    boolean be333ducation,be311ducation,bmedical01,bmedical02,bpsychology;
    boolean bjsjky,bhistory,bhanshuo;
    boolean bonems,bonewps,boneps,btwojichu,btwoms,btwowps,btwopy,btwoc,btwocplus,btwojava,btwosql
            ,btwoweb,bthreeweb,bthreesql,btwoaccess,btwovb;
    /**
     * Tappable subject cells. Each is looked up by id in onCreate and shows its flag through its
     * background colour.
     */
    TextView tv_cet4,tv_cet6,tv_english01,tv_english02,tv_politics,tv_maths01,tv_maths02,tv_maths03,tv_mba;
    TextView tv_jinji,tv_jinrong,tv_jurismaster01,tv_jurismaster02,tv_education333,tv_education311;
    TextView tv_medical01,tv_medical02,tv_psychology,tv_jsjky,tv_history,tv_hanshuo;
    TextView tv_one_ms,tv_one_wps,tv_one_ps,tv_two_jichu,tv_two_ms,tv_two_wps,tv_two_py,tv_two_c,
            tv_two_cplus,tv_two_java,tv_two_sql,tv_two_web,tv_two_vb,tv_three_web,tv_three_sql,tv_two_access;
    /**
     * Confirm and dismiss controls. They are looked up after the colour pass because they carry no
     * selection colour, but before the listener setup that uses them.
     */
    TextView tv_agree,tv_cancel;
    /**
     * Working copy of the selection: labels each preceded by the 、 separator, for example
     * 、英语四级、二级Python. Tap handlers edit only this copy, and it reaches preferences only through
     * the agree handler.
     */
    String strSubject="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below; otherwise every lookup returns
        // null.
        setContentView(R.layout.subject_new_layout);
        // The lookups stay ahead of the changedButtonStatic pass and the listener setup, which
        // both read these fields. An id missing from the layout leaves its field null.
        // changedButtonStatic skips a null view, but the setOnClickListener call further down
        // would throw a NullPointerException on it.
        tv_cet4 = (TextView)findViewById(R.id.tv_cet4);
        tv_cet6 = (TextView)findViewById(R.id.tv_cet6);
        tv_english01 = (TextView)findViewById(R.id.tv_english01);
        tv_english02 = (TextView)findViewById(R.id.tv_english02);
        tv_politics = (TextView)findViewById(R.id.tv_politics);
        tv_maths01 = (TextView)findViewById(R.id.tv_maths01);
        tv_maths02 = (TextView)findViewById(R.id.tv_maths02);
        tv_maths03 = (TextView)findViewById(R.id.tv_maths03);
        tv_mba = (TextView)findViewById(R.id.tv_mba);
        tv_jinji = (TextView)findViewById(R.id.tv_jinji);
        tv_jinrong = (TextView)findViewById(R.id.tv_jinrong);
        tv_jurismaster01 = (TextView)findViewById(R.id.tv_jurismaster01);
        tv_jurismaster02 = (TextView)findViewById(R.id.tv_jurismaster02);
        tv_education333 = (TextView)findViewById(R.id.tv_education333);
        tv_education311 = (TextView)findViewById(R.id.tv_education311);
        tv_medical01 = (TextView)findViewById(R.id.tv_medical01);
        tv_medical02 = (TextView)findViewById(R.id.tv_medical02);
        tv_psychology = (TextView)findViewById(R.id.tv_psychology);
        tv_jsjky = (TextView)findViewById(R.id.tv_jsjky);
        tv_history = (TextView)findViewById(R.id.tv_history);
        tv_hanshuo = (TextView)findViewById(R.id.tv_hanshuo);
        tv_one_ms = (TextView)findViewById(R.id.tv_one_ms);
        tv_one_wps = (TextView)findViewById(R.id.tv_one_wps);
        tv_one_ps = (TextView)findViewById(R.id.tv_one_ps);
        tv_two_jichu = (TextView)findViewById(R.id.tv_two_jichu);
        tv_two_ms = (TextView)findViewById(R.id.tv_two_ms);
        tv_two_wps = (TextView)findViewById(R.id.tv_two_wps);
        tv_two_py = (TextView)findViewById(R.id.tv_two_py);
        tv_two_c = (TextView)findViewById(R.id.tv_two_c);
        tv_two_cplus = (TextView)findViewById(R.id.tv_two_cplus);
        tv_two_java = (TextView)findViewById(R.id.tv_two_java);
        tv_two_sql = (TextView)findViewById(R.id.tv_two_sql);
        tv_two_access = (TextView)findViewById(R.id.tv_two_access);
        tv_two_web = (TextView)findViewById(R.id.tv_two_web);
        tv_two_vb = (TextView)findViewById(R.id.tv_two_vb);
        tv_three_web = (TextView)findViewById(R.id.tv_three_web);
        tv_three_sql = (TextView)findViewById(R.id.tv_three_sql);

        // Loads the last confirmed selection. With the empty default, a first run starts with
        // nothing selected, every contains test fails, and each flag stays false.
        strSubject = SPUtils.getPrefString("SUBJECTS","");
        // Each flag comes from a plain substring test, so a label counts as selected wherever it
        // appears, with or without the leading separator. Both branches assign, so the flag
        // follows the loaded string rather than any earlier value.
        if(strSubject.contains("英语四级")){
            bcet4 = true;
        }else {
            bcet4 = false;
        }
        if(strSubject.contains("英语六级")){
            bcet6 = true;
        }else {
            bcet6 = false;
        }
        if(strSubject.contains("考研英语一")){
            benglish01 = true;
        }else {
            benglish01 = false;
        }
        if(strSubject.contains("考研英语二")){
            benglish02 = true;
        }else {
            benglish02 = false;
        }
        if(strSubject.contains("考研政治")){
            bpolitics = true;
        }else {
            bpolitics = false;
        }
        if(strSubject.contains("考研数学一")){
            bmaths01 = true;
        }else {
            bmaths02 = false;
        }
        if(strSubject.contains("考研数学二")){
            bmaths02 = true;
        }else {
            bmaths02 = false;
        }
        if(strSubject.contains("考研数学三")){
            bmaths03 = true;
        }else {
            bmaths03 = false;
        }
        if(strSubject.contains("管理学联考")){
            bmba = true;
        }else {
            bmba = false;
        }
        if(strSubject.contains("经济学联考")){
            bjinji = true;
        }else {
            bjinji = false;
        }
        if(strSubject.contains("金融学联考")){
            bjinrong = true;
        }else {
            bjinrong = false;
        }
        if(strSubject.contains("教育学333")){
            be333ducation = true;
        }else {
            be333ducation = false;
        }
        if(strSubject.contains("教育学311")){
            be311ducation = true;
        }else {
            be311ducation = false;
        }
        if(strSubject.contains("中医考研")){
            bmedical01 = true;
        }else {
            bmedical01 = false;
        }
        if(strSubject.contains("西医考研")){
            bmedical02 = true;
        }else {
            bmedical02 = false;
        }
        if(strSubject.contains("心理学考研")){
            bpsychology = true;
        }else {
            bpsychology = false;
        }
        if(strSubject.contains("非法学考研")){
            bjurismaster01 = true;
        }else {
            bjurismaster01 = false;
        }
        // This label contains a literal ampersand. The tap handler for this flag must use exactly
        // the same text, because selection detection and removal match it character for character.
        if(strSubject.contains("法学&考研")){
            bjurismaster02 = true;
        }else {
            bjurismaster02 = false;
        }
        if(strSubject.contains("计算机考研")){
            bjsjky = true;
        }else {
            bjsjky = false;
        }
        if(strSubject.contains("历史学考研")){
            bhistory = true;
        }else {
            bhistory = false;
        }
        if(strSubject.contains("汉硕考研")){
            bhanshuo = true;
        }else {
            bhanshuo = false;
        }
        // The computer-exam labels share level prefixes such as 一级 and 二级. No label tested here
        // occurs inside a different subject's label, so one subject's substring test cannot mark
        // another subject's flag.
        if(strSubject.contains("一级Office")){
            bonems = true;
        }else {
            bonems = false;
        }
        if(strSubject.contains("一级WPS")) {
            bonewps = true;
        }else {
            bonewps = false;
        }
        if(strSubject.contains("一级Photoshop")){
            boneps = true;
        }else {
            boneps = false;
        }
        if(strSubject.contains("二级公共基础")){
            btwojichu = true;
        }else {
            btwojichu = false;
        }
        if(strSubject.contains("二级Office")){
            btwoms = true;
        }else {
            btwoms = false;
        }
        if(strSubject.contains("二级WPS")){
            btwowps = true;
        }else {
            btwowps = false;
        }
        if(strSubject.contains("二级Python")){
            btwopy = true;
        }else {
            btwopy = false;
        }
        if(strSubject.contains("二级C语言")){
            btwoc = true;
        }else {
            btwoc = false;
        }
        if(strSubject.contains("二级C++")){
            btwocplus = true;
        }else {
            btwocplus = false;
        }
        if(strSubject.contains("二级Java")){
            btwojava = true;
        }else {
            btwojava = false;
        }
        if(strSubject.contains("二级SQL")){
            btwosql = true;
        }else {
            btwosql = false;
        }
        if(strSubject.contains("二级Acces")){
            btwoaccess = true;
        }else {
            btwoaccess = false;
        }
        if(strSubject.contains("二级VB")){
            btwovb = true;
        }else {
            btwovb = false;
        }
        if(strSubject.contains("二级Web")){
            btwoweb = true;
        }else {
            btwoweb = false;
        }
        if(strSubject.contains("三级网络技术")){
            bthreeweb = true;
        }else {
            bthreeweb = false;
        }
        if(strSubject.contains("三级数据库设计")){
            bthreesql = true;
        }else {
            bthreesql = false;
        }

        // Paints every cell from its flag once, at start-up. After this, each tap handler repaints
        // only the cell it changes.
        changedButtonStatic(tv_cet4,bcet4);
        changedButtonStatic(tv_cet6,bcet6);
        changedButtonStatic(tv_english01,benglish01);
        changedButtonStatic(tv_english02,benglish02);
        changedButtonStatic(tv_politics,bpolitics);
        changedButtonStatic(tv_maths01,bmaths01);
        changedButtonStatic(tv_maths02,bmaths02);
        changedButtonStatic(tv_maths03,bmaths03);
        changedButtonStatic(tv_mba,bmba);
        changedButtonStatic(tv_jinji,bjinji);
        changedButtonStatic(tv_jinrong,bjinrong);
        changedButtonStatic(tv_jurismaster01,bjurismaster01);
        changedButtonStatic(tv_jurismaster02,bjurismaster02);
        changedButtonStatic(tv_education333,be333ducation);
        changedButtonStatic(tv_education311,be311ducation);
        changedButtonStatic(tv_medical01,bmedical01);
        changedButtonStatic(tv_medical02,bmedical02);
        changedButtonStatic(tv_psychology,bpsychology);
        changedButtonStatic(tv_jsjky,bjsjky);
        changedButtonStatic(tv_history,bhistory);
        changedButtonStatic(tv_hanshuo,bhanshuo);
        changedButtonStatic(tv_one_ms,bonems);
        changedButtonStatic(tv_one_wps,bonewps);
        changedButtonStatic(tv_one_ps,boneps);
        changedButtonStatic(tv_two_jichu,btwojichu);
        changedButtonStatic(tv_two_ms,btwoms);
        changedButtonStatic(tv_two_wps,btwowps);
        changedButtonStatic(tv_two_py,btwopy);
        changedButtonStatic(tv_two_c,btwoc);
        changedButtonStatic(tv_two_cplus,btwocplus);
        changedButtonStatic(tv_two_java,btwojava);
        changedButtonStatic(tv_two_sql,btwosql);
        changedButtonStatic(tv_two_access,btwoaccess);
        changedButtonStatic(tv_two_web,btwoweb);
        changedButtonStatic(tv_two_vb,btwovb);
        changedButtonStatic(tv_three_web,bthreeweb);
        changedButtonStatic(tv_three_sql,bthreesql);
        // These two lookups are needed before their listeners are attached near the end of
        // onCreate.
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        // Toggle pattern shared by every subject cell. A selected subject is unselected by
        // deleting its separator-prefixed label, an unselected one is selected by appending that
        // label, and then the cell is repainted. Example: with strSubject 、英语六级 and bcet4 false, a
        // tap gives 、英语六级、英语四级 and bcet4 true. A second tap deletes the label again, leaving
        // 、英语六级.
        tv_cet4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch decides from the flag, not from the string. The flag must therefore
                // already agree with strSubject from the onCreate pass, or a tap would append a
                // label that is already present, or try to delete one that is not there.
                if(bcet4){
                    bcet4 = false;
                    // String.replace deletes every occurrence, so a label present twice is fully
                    // removed in one tap. It only matches the form with the leading 、, which is
                    // the form the append branch writes.
                    strSubject = strSubject.replace("、英语四级","");
                }else{
                    bcet4 = true;
                    // Appending keeps the order in which subjects were chosen. That order matters
                    // later because the agree handler compares whole strings, not sets of labels.
                    strSubject = strSubject + "、英语四级";
                }
                // Repainting comes after the flag update, so the colour matches the new state.
                changedButtonStatic(tv_cet4,bcet4);
            }
        });

        // Same toggle for the next cell. Each handler closes over its own flag field and label,
        // and all of them rewrite the shared strSubject, so taps on different cells build one
        // combined string.
        tv_cet6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bcet6){
                    bcet6 = false;
                    strSubject = strSubject.replace("、英语六级","");
                }else{
                    bcet6 = true;
                    strSubject = strSubject + "、英语六级";
                }
                changedButtonStatic(tv_cet6,bcet6);
            }
        });

        tv_english01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish01){
                    benglish01 = false;
                    strSubject = strSubject.replace("、考研英语一","");
                }else{
                    benglish01 = true;
                    strSubject = strSubject + "、考研英语一";
                }
                changedButtonStatic(tv_english01,benglish01);
            }
        });

        tv_english02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish02){
                    benglish02 = false;
                    strSubject = strSubject.replace("、考研英语二","");
                }else{
                    benglish02 = true;
                    strSubject = strSubject + "、考研英语二";
                }
                changedButtonStatic(tv_english02,benglish02);
            }
        });

        tv_politics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpolitics){
                    bpolitics = false;
                    strSubject = strSubject.replace("、考研政治","");
                }else{
                    bpolitics = true;
                    strSubject = strSubject + "、考研政治";
                }
                changedButtonStatic(tv_politics,bpolitics);
            }
        });

        tv_maths01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths01){
                    bmaths01 = false;
                    strSubject = strSubject.replace("、考研数学一","");
                }else{
                    bmaths01 = true;
                    strSubject = strSubject + "、考研数学一";
                }
                changedButtonStatic(tv_maths01,bmaths01);
            }
        });

        tv_maths02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths02){
                    bmaths02 = false;
                    strSubject = strSubject.replace("、考研数学二","");
                }else{
                    bmaths02 = true;
                    strSubject = strSubject + "、考研数学二";
                }
                changedButtonStatic(tv_maths02,bmaths02);
            }
        });

        tv_maths03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths03){
                    bmaths03 = false;
                    strSubject = strSubject.replace("、考研数学三","");
                }else{
                    bmaths03 = true;
                    strSubject = strSubject + "、考研数学三";
                }
                changedButtonStatic(tv_maths03,bmaths03);
            }
        });

        tv_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmba){
                    bmba = false;
                    strSubject = strSubject.replace("、管理学联考","");
                }else{
                    bmba = true;
                    strSubject = strSubject + "、管理学联考";
                }
                changedButtonStatic(tv_mba,bmba);
            }
        });

        tv_jinji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjinji){
                    bjinji = false;
                    strSubject = strSubject.replace("、经济学联考","");
                }else{
                    bjinji = true;
                    strSubject = strSubject + "、经济学联考";
                }
                changedButtonStatic(tv_jinji,bjinji);
            }
        });

        tv_jinrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjinrong){
                    bjinrong = false;
                    strSubject = strSubject.replace("、金融学联考","");
                }else{
                    bjinrong = true;
                    strSubject = strSubject + "、金融学联考";
                }
                changedButtonStatic(tv_jinrong,bjinrong);
            }
        });

        // The two law cells use labels that differ in their first character and in the ampersand.
        // Removing one label therefore never strips the other, and the contains test for one never
        // matches the other.
        tv_jurismaster01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster01){
                    bjurismaster01 = false;
                    strSubject = strSubject.replace("、非法学考研","");
                }else{
                    bjurismaster01 = true;
                    strSubject = strSubject + "、非法学考研";
                }
                changedButtonStatic(tv_jurismaster01,bjurismaster01);
            }
        });

        tv_jurismaster02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster02){
                    bjurismaster02 = false;
                    strSubject = strSubject.replace("、法学&考研","");
                }else{
                    bjurismaster02 = true;
                    strSubject = strSubject + "、法学&考研";
                }
                changedButtonStatic(tv_jurismaster02,bjurismaster02);
            }
        });

        tv_education333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(be333ducation){
                    be333ducation = false;
                    strSubject = strSubject.replace("、教育学333","");
                }else{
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
                }else{
                    be311ducation = true;
                    strSubject = strSubject + "、教育学311";
                }
                changedButtonStatic(tv_education311,be311ducation);
            }
        });

        tv_medical01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical01){
                    bmedical01 = false;
                    strSubject = strSubject.replace("、中医考研","");
                }else{
                    bmedical01 = true;
                    strSubject = strSubject + "、中医考研";
                }
                changedButtonStatic(tv_medical01,bmedical01);
            }
        });

        tv_medical02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical02){
                    bmedical02 = false;
                    strSubject = strSubject.replace("、西医考研","");
                }else{
                    bmedical02 = true;
                    strSubject = strSubject + "、西医考研";
                }
                changedButtonStatic(tv_medical02,bmedical02);
            }
        });

        tv_psychology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpsychology){
                    bpsychology = false;
                    strSubject = strSubject.replace("、心理学考研","");
                }else{
                    bpsychology = true;
                    strSubject = strSubject + "、心理学考研";
                }
                changedButtonStatic(tv_psychology,bpsychology);
            }
        });

        tv_jsjky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjsjky){
                    bjsjky = false;
                    strSubject = strSubject.replace("、计算机考研","");
                }else{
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
                }else{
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
                }else{
                    bhanshuo = true;
                    strSubject = strSubject + "、汉硕考研";
                }
                changedButtonStatic(tv_hanshuo,bhanshuo);
            }
        });

        // The computer-exam cells start here. Their labels mix Chinese level prefixes with Latin
        // product names, and both contains and replace compare them case-sensitively.
        tv_one_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bonems){
                    bonems = false;
                    strSubject = strSubject.replace("、一级Office","");
                }else{
                    bonems = true;
                    strSubject = strSubject + "、一级Office";
                }
                changedButtonStatic(tv_one_ms,bonems);
            }
        });

        tv_one_wps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bonewps){
                    bonewps = false;
                    strSubject = strSubject.replace("、一级WPS","");
                }else{
                    bonewps = true;
                    strSubject = strSubject + "、一级WPS";
                }
                changedButtonStatic(tv_one_wps,bonewps);
            }
        });

        tv_one_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boneps){
                    boneps = false;
                    strSubject = strSubject.replace("、一级Photoshop","");
                }else{
                    boneps = true;
                    strSubject = strSubject + "、一级Photoshop";
                }
                changedButtonStatic(tv_one_ps,boneps);
            }
        });

        tv_two_jichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwojichu){
                    btwojichu = false;
                    strSubject = strSubject.replace("、二级公共基础","");
                }else{
                    btwojichu = true;
                    strSubject = strSubject + "、二级公共基础";
                }
                changedButtonStatic(tv_two_jichu,btwojichu);
            }
        });

        tv_two_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoms){
                    btwoms = false;
                    strSubject = strSubject.replace("、二级Office","");
                }else{
                    btwoms = true;
                    strSubject = strSubject + "、二级Office";
                }
                changedButtonStatic(tv_two_ms,btwoms);
            }
        });

        tv_two_wps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwowps){
                    btwowps = false;
                    strSubject = strSubject.replace("、二级WPS","");
                }else{
                    btwowps = true;
                    strSubject = strSubject + "、二级WPS";
                }
                changedButtonStatic(tv_two_wps,btwowps);
            }
        });

        tv_two_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwopy){
                    btwopy = false;
                    strSubject = strSubject.replace("、二级Python","");
                }else{
                    btwopy = true;
                    strSubject = strSubject + "、二级Python";
                }
                changedButtonStatic(tv_two_py,btwopy);
            }
        });

        tv_two_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoc){
                    btwoc = false;
                    strSubject = strSubject.replace("、二级C语言","");
                }else{
                    btwoc = true;
                    strSubject = strSubject + "、二级C语言";
                }
                changedButtonStatic(tv_two_c,btwoc);
            }
        });

        tv_two_cplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwocplus){
                    btwocplus = false;
                    // String.replace with CharSequence arguments and String.contains treat the
                    // text literally rather than as a regular expression, so the plus signs in
                    // this label need no escaping.
                    strSubject = strSubject.replace("、二级C++","");
                }else{
                    btwocplus = true;
                    strSubject = strSubject + "、二级C++";
                }
                changedButtonStatic(tv_two_cplus,btwocplus);
            }
        });

        tv_two_java.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwojava){
                    btwojava = false;
                    strSubject = strSubject.replace("、二级Java","");
                }else{
                    btwojava = true;
                    strSubject = strSubject + "、二级Java";
                }
                changedButtonStatic(tv_two_java,btwojava);
            }
        });

        tv_two_sql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwosql){
                    btwosql = false;
                    strSubject = strSubject.replace("、二级SQL","");
                }else{
                    btwosql = true;
                    strSubject = strSubject + "、二级SQL";
                }
                changedButtonStatic(tv_two_sql,btwosql);
            }
        });

        tv_two_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoaccess){
                    btwoaccess = false;
                    strSubject = strSubject.replace("、二级Access","");
                }else{
                    btwoaccess = true;
                    strSubject = strSubject + "、二级Access";
                }
                changedButtonStatic(tv_two_access,btwoaccess);
            }
        });

        tv_two_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoweb){
                    btwoweb = false;
                    strSubject = strSubject.replace("、二级Web","");
                }else{
                    btwoweb = true;
                    strSubject = strSubject + "、二级Web";
                }
                changedButtonStatic(tv_two_web,btwoweb);
            }
        });

        tv_two_vb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwovb){
                    btwovb = false;
                    strSubject = strSubject.replace("、二级VB","");
                }else{
                    btwovb = true;
                    strSubject = strSubject + "、二级VB";
                }
                changedButtonStatic(tv_two_vb,btwovb);
            }
        });

        tv_three_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bthreeweb){
                    bthreeweb = false;
                    strSubject = strSubject.replace("、三级网络技术","");
                }else{
                    bthreeweb = true;
                    strSubject = strSubject + "、三级网络技术";
                }
                changedButtonStatic(tv_three_web,bthreeweb);
            }
        });

        // This is the last subject cell. Adding a subject takes a flag field, a TextView lookup, a
        // contains test, a paint call and a listener like this one, all using one identical label
        // string.
        tv_three_sql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bthreesql){
                    bthreesql = false;
                    strSubject = strSubject.replace("、三级数据库设计","");
                }else{
                    bthreesql = true;
                    strSubject = strSubject + "、三级数据库设计";
                }
                changedButtonStatic(tv_three_sql,bthreesql);
            }
        });

        // Saves only when the string has changed. The test is a whole-string comparison, so order
        // counts. Example: with 、A、B saved, tapping A off and then on gives 、B、A. That string is
        // stored and flagged as changed even though the same subjects are chosen.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read again here rather than compared with a copy kept from
                // onCreate, so the comparison is against whatever is stored at the moment of the
                // tap.
                if(!(SPUtils.getPrefString("SUBJECTS","").equals(strSubject))){
                    SPUtils.setPrefString("SUBJECTS",strSubject);
                    // The shared flag is set before finish(), so it already holds the result when
                    // this activity closes.
                    DataManager.Instance().isSubjectChanged = true;
                }else{
                    // An unchanged confirm still writes false, so a true left in the shared flag
                    // by an earlier visit is overwritten.
                    DataManager.Instance().isSubjectChanged = false;
                }
                // finish() runs on both branches, so the screen closes whether or not anything was
                // written.
                finish();
            }
        });

        // Discards all toggles. strSubject is dropped with the activity, preferences keep their
        // old value, and the shared flag is forced to false.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });
    }
    /**
     * Maps a selection flag to a background colour: main_color when selected,
     * gray_btn_bg_pressed_color otherwise. A null view is skipped, so a cell missing from the
     * layout does not stop the start-up paint pass.
     */
    public void changedButtonStatic(TextView btn, boolean bStatic){
        if(btn != null) {
            if (bStatic) {
                btn.setBackgroundColor(getResources().getColor(R.color.main_color));
            }else{
                btn.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
            }
        }
    }
}
