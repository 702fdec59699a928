/*
 * Reads and writes the BIL server settings file. Each public method parses the file anew through
 * DOM and looks up a direct child of the root with getNode. saveBauds changes or adds one element
 * and writes the whole document back. getPortMax only reads. Both log failures instead of
 * throwing.
 */
package brasanex.shut.upgrade.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import brasanex.shut.upgrade.LogFile;

/**
 * The settings of the BIL server in config/bilserver.xml:
 * &lt;bilserver&gt;&lt;bauds&gt;-1&lt;/bauds&gt;&lt;portMax&gt;4&lt;/portMax&gt;&lt;/bilserver&gt;
 */
public class XMLUtil {

	/**
	 * A relative path, so it resolves against the process's working directory.
	 */
	private static final String PATH_FILE = "config" + File.separator + "bilserver.xml";

	/**
	 * Saves the baud setting the BIL server uses: 3 for a PDU, -1 to let it search.
	 */
	public static synchronized void saveBauds(int bauds) {
		LogFile.getInstance().debug("XMLUtil : saveBauds(int bauds) : bauds=" + bauds);
		try {
			File file = new File(PATH_FILE);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Element root = doc.getDocumentElement();
			// When the file has no bauds element, a new one goes at the end of the root's
			// children.
			Node node = getNode(root, "bauds");
			if (node == null) {
				node = doc.createElement("bauds");
				root.appendChild(node);
			}
			// setTextContent replaces any existing text, so calling saveBauds again never stacks
			// values.
			node.setTextContent(String.valueOf(bauds));
			doc.setXmlStandalone(true);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The whole tree is written back over the same file, including elements this method
			// never touched.
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			LogFile.getInstance().error("XMLUtil : saveBauds(int bauds) : Exception=" + e.toString());
		}
	}

	/**
	 * @return the highest COM port number to search, -1 when it can not be read
	 */
	public static int getPortMax() {
		// Stays -1 when the file is missing, the node is absent, or its text is not an integer,
		// because parseInt then throws and is caught.
		int portMax = -1;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(PATH_FILE));
			Node node = getNode(doc.getDocumentElement(), "portMax");
			if (node != null) {
				// trim drops the whitespace around the number, e.g. " 4 " becomes 4.
				portMax = Integer.parseInt(node.getTextContent().trim());
			}
		} catch (Exception e) {
			LogFile.getInstance().error("XMLUtil : getPortMax() : Exception=" + e.toString());
		}
		LogFile.getInstance().debug("XMLUtil : getPortMax() : portMax=" + portMax);
		return portMax;
	}

	/**
	 * Searches only the root's direct children and returns the first match by name, or null when
	 * none match.
	 */
	private static Node getNode(Element root, String name) {
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (name.equals(node.getNodeName())) {
				return node;
			}
		}
		return null;
	}
}
