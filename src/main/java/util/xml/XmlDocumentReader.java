/*
 * Wraps a DOM document built by an XmlParser and answers lookups on it: the text or attributes of
 * the first element with a tag, key-to-text maps, child tag names or texts wrapped as
 * SecureString, and the serialized form of an element matched by attribute. removeEntry must run
 * first, since it is the only method that sets the document the other lookups read. Failures are
 * raised as MessageException with code 1, using messages taken from the shared table through
 * decode.
 */
package util.xml;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import util.check.BitMixer;
import util.error.MessageException;
import util.a.y.status.SecureStringImpl;

public class XmlDocumentReader implements SecureStorage {
	/**
	 * Character table that decode reads slices from; static initialization fills it once per class
	 * load.
	 */
	private static char[] strings;
	private static long stringKey;
	/**
	 * Set only by removeEntry; every lookup method reads it, so they depend on removeEntry having
	 * run.
	 */
	private Document document;
	private XmlParser source;
	/**
	 * Once true, ensureLoaded skips the parser check on later calls.
	 */
	private boolean loaded = false;

	static {
		// Runs at class load, so decode has a table before any instance method runs.
		initStrings();
	}

	public XmlDocumentReader(XmlParser parser) {
		source = parser;
	}

	/**
	 * Writes the node through an identity transformer into a string buffer. On a
	 * TransformerException it calls BitMixer.mixWithClass and returns whatever the buffer holds,
	 * which may be empty.
	 */
	private String serializeNode(Node node) {
		StringWriter buffer = new StringWriter();

		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.setFeature(decode(87, '\0', 55).intern(), true);
			Transformer transformer = factory.newTransformer();
			transformer.setOutputProperty(decode(142, '\0', 20).intern(), decode(162, '\0', 3).intern());
			transformer.setOutputProperty(decode(165, '\0', 6).intern(), decode(162, '\0', 3).intern());
			transformer.transform(new DOMSource(node), new StreamResult(buffer));
		} catch (TransformerException ex) {
			BitMixer.mixWithClass(true, this.getClass(), decode(171, '\0', 34).intern());
		}

		return buffer.toString();
	}

	/**
	 * Throws only while no check has passed yet and no parser is set.
	 */
	private void ensureLoaded() throws MessageException {
		if (!loaded) {
			if (source == null) {
				throw new MessageException(1, decode(0, '\0', 55).intern());
			}

			loaded = true;
		}
	}

	/**
	 * Returns the value of the first child of the first element named tag, so for a matching
	 * element whose only content is the text x, it returns x. It throws when that child has
	 * children of its own, and returns null when there is no such element or it has no children.
	 */
	@Override
	public String getValue(String tag) throws MessageException {
		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes != null)
			if (nodes.getLength() != 0) {
				NodeList children = nodes.item(0).getChildNodes();
				if (children != null) {
					if (children.getLength() != 0) {
						Node data = children.item(0);
						if (data.hasChildNodes())
							throw new MessageException(1, decode(517, '\ue074', 93).intern() + tag);

						return data.getNodeValue();
					}
				}
			}
		return null;
	}

	/**
	 * By DOM rules, getAttribute gives an empty string for a missing attribute, so null here means
	 * only that no element is named tag.
	 */
	@Override
	public String readValue(String tag, String attr) {

		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes.getLength() != 0) {
			String rc = ((Element) nodes.item(0)).getAttribute(attr);
			return rc;
		}
		return null;
	}

	/**
	 * Despite its name, this parses key through the parser and replaces the whole document; a null
	 * result throws.
	 */
	@Override
	public void removeEntry(String key) throws MessageException {
		ensureLoaded();
		document = source.parse(key);
		if (document == null)

			throw new MessageException(1, decode(55, '\ubf66', 32).intern());
	}

	/**
	 * Maps one attribute of every element named classname to its first child's value, and to an
	 * empty string when it has no children. A repeated key keeps the later value. Hashtable
	 * rejects a null value, so a first child whose value is null ends up as a MessageException
	 * naming classname. Returns null when nothing matches.
	 */
	@Override
	public Hashtable<String, String> loadEntries(String classname) throws MessageException {
		NodeList config = document.getElementsByTagName(classname);
		if (config != null)
			if (config.getLength() != 0) {
				Hashtable<String, String> entries = new Hashtable<String, String>();
				for (int index = 0; index < config.getLength(); index++) {
					Node node = config.item(index);
					try {
						String key = ((Element) node).getAttribute(decode(205, '\0', 4).intern());
						if (key != null) {
							String value = "".intern();

							// entries without a key are skipped
							if (key.length() != 0) {
								if (node.hasChildNodes()) {
									value = node.getFirstChild().getNodeValue();
								}
								entries.put(key, value);
							}
						}

					} catch (Exception e) {
						throw new MessageException(1, decode(209, '\u0500', 92).intern() + classname);
					}
				}
				return entries;
			}
		return null;
	}

	/**
	 * Collects tag names of element children only, in document order: text and comments between
	 * them are skipped. A missing element and an element without children throw different
	 * messages.
	 */
	@Override
	public SecureString[] getSecrets(String tag) throws MessageException {
		Vector<SecureString> secrets = null;
		NodeList nodes = document.getElementsByTagName(tag);
		if (nodes != null) {
			if (nodes.getLength() != 0) {
				NodeList children = nodes.item(0).getChildNodes();
				if (children != null)
					if (children.getLength() != 0) {
						secrets = new Vector<SecureString>();
						int index = 0;
						while (index < children.getLength()) {
							Node child = children.item(index);

							if (child instanceof Element)
								secrets.addElement(new SecureStringImpl(((Element) child).getTagName()));
							index++;
						}

						SecureString[] rc = new SecureString[secrets.size()];
						secrets.copyInto(rc);
						return rc;
					}
				throw new MessageException(1, decode(351, '\0', 56).intern() + tag);
			}
		}
		throw new MessageException(1, decode(301, '\u2899', 50).intern() + tag);
	}

	/**
	 * Returns the root element's tag name, or an empty string when the document has no root.
	 */
	@Override
	public String getSessionKey() {
		String rc;
		Element root;
		root = document.getDocumentElement();
		if (root == null)
			return "".intern();

		rc = root.getTagName();
		return rc;
	}

	/**
	 * Returns the serialized form of the first element named tag whose attr attribute equals
	 * value, ignoring case. Returns null when none matches.
	 */
	@Override
	public String storeValue(String tag, String attr, SecureString value) {

		NodeList nodes = document.getElementsByTagName(tag);
		for (int index = 0; index < nodes.getLength(); index++) {
			Node node = nodes.item(index);
			if (node.hasAttributes()) {
				Attr attribute = (Attr) node.getAttributes().getNamedItem(attr);
				if (attribute != null) {
					if (attribute.getValue().compareToIgnoreCase(value.toString()) == 0) {
						String rc = serializeNode(node);
						return rc;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Matches elements at any depth under the first section element, not only direct children.
	 */
	@Override
	public SecureString[] getNamedSecrets(String section, String matching) throws MessageException {
		Vector<SecureString> secrets = null;
		NodeList nodes = document.getElementsByTagName(section);
		if (nodes != null)
			if (nodes.getLength() != 0) {
				Element root = (Element) nodes.item(0);
				NodeList children = root.getElementsByTagName(matching);
				if (children != null) {
					if (children.getLength() != 0) {
						secrets = new Vector<SecureString>();
						int index = 0;
						while (index < children.getLength()) {
							Node child = children.item(index);
							if (child.hasChildNodes()) {
								// the value is held in a single text child
								Node text = child.getFirstChild();
								if (text.hasChildNodes())
									throw new MessageException(1,
											decode(517, '\ue074', 93).intern() + section
													+ decode(610, '\ucb3b', 2).intern() + matching);

								secrets.addElement(new SecureStringImpl(text.getNodeValue()));
							} else {
								secrets.addElement(new SecureStringImpl(child.getNodeValue()));
							}
							index++;
						}
						SecureString[] rc = new SecureString[secrets.size()];
						secrets.copyInto(rc);
						return rc;
					}
				}
				throw new MessageException(1, decode(459, '\u8c97', 58).intern() + section);
			}
		throw new MessageException(1, decode(407, '\u4388', 52).intern() + section);
	}

	// Decodes an entry of the encoded string table.
	private static String decode(int offset, char mask, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// The key times the position gives each index its own pattern; the cast keeps the low
			// 16 bits. offset plus length must stay within the 612-char table, as the last entry
			// at 610 with length 2 does.
			chars[i] = (char) (int) (strings[offset + i] ^ i * stringKey ^ mask);
		}
		return new String(chars);
	}

	public static void initStrings() {
		try {
			stringKey = -1131406182714154268L;
			char[] chars = new char[612];
			// ByteBuffer reads big-endian, two bytes per char, so 612 chars need 1224 bytes.
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 612);
			strings = chars;
		} catch (Throwable thrown) {
			// rethrow never returns normally; the throw only lets this block end without a value.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased at run time, so this cast never fails and checked throwables pass through
		// undeclared.
		throw (T) thrown;
	}

}
