package com.telnonix.english.cet4.frame.util;

import java.util.Vector;

/**
 * Helpers for walking parsed XML answers.
 */
public class Utility {

	/** The first direct child of {@code element} with the given tag name, or null. */
	public static kXMLElement getSubTag(kXMLElement element, String tagName) {
		if (element == null || tagName == null) {
			return null;
		}
		Vector children = element.getChildren();
		for (int i = 0; i < children.size(); i++) {
			kXMLElement child = (kXMLElement) children.elementAt(i);
			if (tagName.equals(child.getTagName())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The text of the first direct child of {@code element} named {@code tagName}; "" when there
	 * is no such child.
	 */
	public static String getSubTagContent(kXMLElement element, String tagName) {
		kXMLElement child = getSubTag(element, tagName);
		return child == null ? "" : child.getContents();
	}
}
