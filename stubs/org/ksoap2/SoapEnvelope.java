// Stand-in for ksoap2 (org.ksoap2.SoapEnvelope): the SOAP 1.1 Envelope/Body around a request and the parsing of a reply.
package org.ksoap2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapEnvelope {
    public static final int VER11 = 110;

    protected static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    protected final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, used by the transport. */
    public String buildRequestXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS)
                .append("\" xmlns:i=\"").append(XSI_NS)
                .append("\" xmlns:d=\"").append(XSD_NS).append("\">");
        sb.append("<soap:Body>");
        writeBody(sb);
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /**
     * Parses a reply document, used by the transport. A soap:Fault becomes an IOException with the
     * fault code and string; otherwise the first element inside Body is passed to readBody.
     */
    public void parseResponseXml(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException e) {
            throw new IOException(e.toString());
        } catch (SAXException e) {
            throw new IOException("Reply is not XML: " + e.getMessage());
        }
        Element envelope = doc.getDocumentElement();
        Element body = firstChild(envelope, "Body");
        if (body == null) {
            throw new IOException("Reply has no SOAP Body");
        }
        Element content = firstChild(body, null);
        if (content != null && "Fault".equals(localName(content))) {
            Element code = firstChild(content, "faultcode");
            Element text = firstChild(content, "faultstring");
            throw new IOException("SOAP fault " + (code != null ? code.getTextContent().trim() : "")
                    + ": " + (text != null ? text.getTextContent().trim() : ""));
        }
        readBody(content);
    }

    /** Appends the content of the Body element. */
    protected void writeBody(StringBuilder sb) {
    }

    /** Takes the first element inside the reply's Body (null if there is none). */
    protected void readBody(Element bodyContent) {
    }

    /** The first child element, with the given local name if one is given. */
    protected static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(localName((Element) n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    protected static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\t') {
                        continue; // not allowed in XML 1.0
                    }
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
