/*
 * Serializable record for one child entry of a chapter, with the same string fields as Chapter but
 * no child list.
 */
package com.telnonix.english.cet4.entity.fund;

// 对应 章节请求接口
public class Section extends SuperBean {
	public String ID = "";
	public String classid = "";
	public String fatherclassid = "";
	public String title = "";
	public String num = "";
	public String haschild = "";
	public String bankid = "";
	public String appid = "";
	public String area = "";
	public String mode = "";
	public String sortid = "";

}
