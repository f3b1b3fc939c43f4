/*
 * Serializable record of thirteen public strings, each starting empty, and a boolean IsUpload
 * starting false. BeginTime, EndTime and TestNumber are all text, so comparison or arithmetic on
 * them needs parsing.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class StudyRecordInfo implements Serializable {

	public String BeginTime = "";
	public String Device = "";
	public String DeviceId = "";
	public String EndFlg = "";
	public String EndTime = "";
	public String IP = "";
	public boolean IsUpload;
	public String Lesson = "";
	public String LessonId = "";
	public String TestNumber = "";
	public String appId = "";
	public String appName = "";
	public String uid = "";
	public String updateTime = "";
}
