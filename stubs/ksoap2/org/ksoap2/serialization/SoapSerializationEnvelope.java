// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: not served by any registry here.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** SOAP 1.1 envelope for a SoapObject request whose reply is one text result. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Writes the parameters in the request's namespace, as ASP.NET services read them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The text result of the last reply, a SoapPrimitive, or null when the reply held none. */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    public byte[] toXml() {
        SoapObject request = (SoapObject) bodyOut;
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\">\n  <soap:Body>\n    <").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.getNamespace())).append("\">\n");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo property = request.getPropertyInfo(i);
            xml.append("      <").append(property.getName());
            if (property.getValue() == null) {
                xml.append(" xsi:nil=\"true\" />\n");
            } else {
                xml.append('>').append(escape(property.getValue().toString()))
                        .append("</").append(property.getName()).append(">\n");
            }
        }
        xml.append("    </").append(tag).append(">\n  </soap:Body>\n</soap:Envelope>\n");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            document = builder.parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Reply is not XML: " + e.getMessage(), e);
        }
        Element body = child(document.getDocumentElement(), ENV, "Body");
        if (body == null) {
            throw new IOException("Reply is not a SOAP envelope");
        }
        Element response = child(body, null, null);
        if (response != null && ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
            throw new IOException("SOAP Fault " + text(child(response, null, "faultcode")) + ": "
                    + text(child(response, null, "faultstring")));
        }
        Element result = response == null ? null : child(response, null, null);
        bodyIn = result == null ? null
                : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
    }

    /** The first child element with that local name (any name when null) in that namespace (any when null). */
    private static Element child(Element parent, String namespace, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(node.getLocalName()))
                    && (namespace == null || namespace.equals(node.getNamespaceURI()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
