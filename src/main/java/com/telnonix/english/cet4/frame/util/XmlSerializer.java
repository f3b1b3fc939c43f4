package com.telnonix.english.cet4.frame.util;

/**
 * Writes XML text for request bodies: tags, escaped text and, for wrapping, already written XML.
 */
public class XmlSerializer {

	private final StringBuilder out = new StringBuilder();
	private boolean written;

	public XmlSerializer startDocument(String encoding) {
		out.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>");
		return this;
	}

	public XmlSerializer startTag(String name) {
		out.append('<').append(name).append('>');
		written = true;
		return this;
	}

	public XmlSerializer endTag(String name) {
		out.append("</").append(name).append('>');
		written = true;
		return this;
	}

	public XmlSerializer text(String text) {
		out.append(escape(text));
		written = true;
		return this;
	}

	/** Writes &lt;name&gt;text&lt;/name&gt;. */
	public XmlSerializer element(String name, String text) {
		return startTag(name).text(text).endTag(name);
	}

	/** Appends XML that is already serialized. */
	public XmlSerializer raw(String xml) {
		out.append(xml);
		written = true;
		return this;
	}

	/** True while nothing but the document declaration has been written. */
	public boolean isEmpty() {
		return !written;
	}

	@Override
	public String toString() {
		return out.toString();
	}

	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
