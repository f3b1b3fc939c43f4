/*
 * Turns an XML mail listing into Comment objects. It reads totalPage once, then walks the body's
 * children and builds one Comment per "row" element, tagging each with that total.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Comment;
import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

import java.util.ArrayList;
import java.util.Vector;

public class MailSearchResponse extends BaseXMLResponse {
	public ArrayList<Comment> Comments;
	public int total;

	public MailSearchResponse() {
		Comments = new ArrayList<Comment>();
	}

	@Override
	protected boolean extractBody(kXMLElement parent_node, kXMLElement aBodyNode) {
		Vector children = aBodyNode.getChildren();
		// totalPage is parsed before the loop and outside any try. A missing or non-numeric value
		// therefore throws out of extractBody, and no rows are read.
		total = Integer.parseInt(Utility.getSubTagContent(aBodyNode, "totalPage"));
		for (int i = 0; i < children.size(); i++) {
			kXMLElement child = (kXMLElement) children.elementAt(i);
			if (child.getTagName().equals("row")) {
				Comment comment = new Comment();
				// Each field is read in its own try. A bad or missing tag leaves only that field
				// at its default, and the row is still added.
				try {
					comment.id = Integer.parseInt(Utility.getSubTagContent(child, "id"));
				} catch (Exception e) {

				}
				try {
					comment.userid = (Utility.getSubTagContent(child, "userId"));
				} catch (Exception e) {

				}
				try {
					comment.username = Utility.getSubTagContent(child, "userName");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					comment.imgsrc = Utility.getSubTagContent(child, "imgSrc");
				} catch (Exception e) {

				}
				try {
					String mes = Utility.getSubTagContent(child, "shuoShuo");
					// keep only the text after the last reply prefix
					mes = mes.substring(mes.lastIndexOf(":") + 1);
					comment.body = mes;
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					comment.flag = (Integer.parseInt(Utility.getSubTagContent(child, "flg")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					comment.date = (Utility.getSubTagContent(child, "createDate"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every row carries the same totalPage value read above.
				comment.totalPage = total;
				Comments.add(comment);

			}

		}
		return true;
	}
}
