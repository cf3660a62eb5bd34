/*
 * Contract for turning an XML string into a DOM Document, reporting failures through
 * MessageException.
 */
package util.xml;

import org.w3c.dom.Document;

import util.error.MessageException;

public interface XmlParser {
    Document parse(String xml) throws MessageException;

}
