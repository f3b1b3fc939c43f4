package com.telnonix.english.cet4.frame.util;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One element of a parsed XML answer: its tag name, attributes, text contents and child elements
 * in document order.
 */
public class kXMLElement {

	private String tagName;
	private String contents = "";
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();
	private final Vector<kXMLElement> children = new Vector<kXMLElement>();

	public kXMLElement(String tagName) {
		this.tagName = tagName;
	}

	/** Parses a whole XML document and returns its root element. */
	public static kXMLElement parseString(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		factory.setCoalescing(true);
		factory.setIgnoringComments(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		String text = xml == null ? "" : xml.trim();
		// a byte order mark before the declaration makes the parser fail
		if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
			text = text.substring(1);
		}
		return fromElement(builder.parse(new InputSource(new StringReader(text))).getDocumentElement());
	}

	private static kXMLElement fromElement(Element element) {
		kXMLElement result = new kXMLElement(element.getTagName());
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			result.attributes.put(a.getNodeName(), a.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				result.children.addElement(fromElement((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		result.contents = text.toString().trim();
		return result;
	}

	public String getTagName() {
		return tagName;
	}

	/** The element's own text, trimmed; "" when it has none. */
	public String getContents() {
		return contents;
	}

	/** The child elements, in document order. */
	public Vector getChildren() {
		return children;
	}

	public int countChildren() {
		return children.size();
	}

	/** Value of an attribute, or null when the element has none of that name. */
	public String getProperty(String name) {
		return attributes.get(name);
	}

	public void addChild(kXMLElement child) {
		children.addElement(child);
	}

	public void setContent(String content) {
		this.contents = content == null ? "" : content;
	}
}
