/*
 * Keeps one question record as public fields, mostly strings starting empty, plus ints, a long
 * time and a q_options list that starts empty. clone gives a copy whose scalar and string fields
 * come from Object.clone and whose option list is rebuilt from fresh QuestionInfo objects, so the
 * copy and the original can mark choices independently.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question of the question bank, as the server sends it and as the local tables keep it;
 * q_options holds its options and the chosen state.
 */
public class KaoyanTestInfo implements Serializable, Cloneable {

	public String MyAnswer = "";
	public String Phone = "";
	public String answer = "";
	public String appid = "";
	public String chapter_id = "";
	public String chapter_parent_id = "";
	public String explain = "";
	public String id = "";
	public int is_collection;
	public String is_valid = "";
	public int is_wrong;
	public String isgaopinkaodian = "";
	public int isread;
	public String isxueshuo = "";
	public String iszhuanshuo = "";
	public String media_id = "";
	public String media_img = "";
	public String media_url = "";
	public String number = "";
	public String number_number = "";
	public String number_type = "";
	/**
	 * Starts as an empty list; when it is null, clone skips the rebuild and the copy's field is
	 * null as well.
	 */
	public ArrayList<QuestionInfo> q_options = new ArrayList<QuestionInfo>();
	public String question1 = "";
	public String question2 = "";
	public String question_id = "";
	public String questionsubject_type = "";
	public String restore = "";
	public String s_num = "";
	public String s_num_xue = "";
	public String subject_name = "";
	public long time;
	public String title = "";
	public String title_img = "";
	public String type = "";
	public String unit = "";
	public String unit_leixing = "";
	public String unit_main = "";
	public String unit_type = "";
	public String xuehsuodagang = "";
	public String year = "";
	public String zhuanshuodagang = "";
	public int count;
	public String q_option = "";
	public String weid = "";

	/**
	 * Returns the subclass type so callers need no cast; Object.clone shares every field, and only
	 * the option list is replaced below.
	 */
	@Override
	public KaoyanTestInfo clone() {
		KaoyanTestInfo copy;
		try {
			copy = (KaoyanTestInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice because the class implements Cloneable; the catch exists
			// only because super.clone declares the checked exception.
			throw new AssertionError(e);
		}
		// The options carry the chosen state (keystate), so the copy gets its own options.
		if (q_options != null) {
			copy.q_options = new ArrayList<QuestionInfo>();
			// Copies nine fields by name, so a field added to QuestionInfo must be added here or
			// the copy gets its default; elements must be non-null, since each is read field by
			// field.
			for (QuestionInfo q : q_options) {
				QuestionInfo c = new QuestionInfo();
				c.id = q.id;
				c.question_id = q.question_id;
				c.appid = q.appid;
				c.key = q.key;
				c.value = q.value;
				c.type = q.type;
				c.isanswer = q.isanswer;
				c.img = q.img;
				c.keystate = q.keystate;
				copy.q_options.add(c);
			}
		}
		// Example: with two options, setting keystate true on the copy's second option leaves the
		// original's second option unchanged.
		return copy;
	}
}
