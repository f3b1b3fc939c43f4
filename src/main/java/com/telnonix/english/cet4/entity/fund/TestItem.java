/*
 * Serializable record for one question item as filled by TikuDetailResponse. Every field is a
 * string defaulting to empty, so a field the parser never sets reads as empty rather than null.
 */
package com.telnonix.english.cet4.entity.fund;

public class TestItem extends SuperBean
{      
	/**
	 * Redeclared as public here, which hides SuperBean's protected constant of the same name; both
	 * hold 1L.
	 */
	public static final long serialVersionUID = 1L;

	public String id = "";
	public String zhangjie = "";
	public String quesid = "";
	public String bankid = "";
	public String linkid = "";
	public String fatherid = "";
	public String mode = "";
	public String modename = "";
	public String topquestion = "";             // 题干 
	public String question = "";                // 问题
	public String qa = "";
	public String qb = "";
	public String qc = "";
	public String qd = "";
	public String qe = "";
	public String explan = "";                  
	public String answer = "";                  
	public String myanswer = "";                
	public String fav = "";                     
	public String version = "";                 
	public String appid = "";                   
	public String exe = "";                     
	public String tablename = "";               
	
}
