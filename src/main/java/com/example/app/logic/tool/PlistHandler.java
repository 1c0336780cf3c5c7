/*
 * A SAX handler that rebuilds a plist as nested Java objects using a stack of open containers.
 * Each dict or array is attached to its parent when it opens, and the first one becomes the root.
 * Leaf text is collected in text and added as a String to the container on top of the stack, so
 * integers are kept as text and empty elements such as true become "". A dict value goes under the
 * text of the last key element. For example,
 * <dict><key>a</key><array><string>x</string></array></dict> gives {a=[x]}.
 */
package com.example.app.logic.tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析plist：dict为HashMap，array为ArrayList，string、integer等为文本
 */
public class PlistHandler extends DefaultHandler {
	/**
	 * The top of the stack is the container now receiving values.
	 */
	private final LinkedList<Object> stack = new LinkedList<Object>();
	private Object result;
	/**
	 * Not cleared after use, so a dict value with no key element before it reuses the previous
	 * key.
	 */
	private String key;
	private StringBuilder text;

	/**
	 * Null before parsing; throws ClassCastException if the root element was an array.
	 */
	public HashMap<String, Object> getMapResult() {
		return (HashMap<String, Object>) result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("dict")) {
			push(new HashMap<String, Object>());
		} else if (qName.equals("array")) {
			push(new ArrayList<Object>());
		} else if (!qName.equals("plist")) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// text is null between elements, so whitespace between tags is ignored.
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("dict") || qName.equals("array")) {
			// Pop only, because push already attached the container to its parent.
			stack.pop();
		} else if (qName.equals("key")) {
			// The key's text is kept for the next value added to a dict.
			key = text.toString();
			text = null;
		} else if (!qName.equals("plist")) {
			add(text.toString());
			text = null;
		}
	}

	@SuppressWarnings("unchecked")
	private void add(Object value) {
		// With an empty stack, peek returns null and the value is dropped.
		Object parent = stack.peek();
		if (parent instanceof HashMap) {
			((HashMap<String, Object>) parent).put(key, value);
		} else if (parent instanceof ArrayList) {
			((ArrayList<Object>) parent).add(value);
		}
	}

	private void push(Object container) {
		// The outermost container becomes the root and is not added to anything.
		if (stack.isEmpty()) {
			result = container;
		} else {
			add(container);
		}
		stack.push(container);
	}
}
