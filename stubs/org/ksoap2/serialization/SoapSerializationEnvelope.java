/*
 * Stand-in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
 * SOAP 1.1 request from the SoapObject's properties and reads the reply body back into SoapObjects.
 * With dotNet the parameters are written as plain elements in the method's namespace (as .NET web
 * services read them); otherwise each carries its xsi:type.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Builds a SOAP 1.1 request as text from the SoapObject in bodyOut, and reads a reply through an
 * XmlPullParser into bodyIn, which is left holding the Body's last child element. HttpTransportSE
 * calls write and then parse. Unlike ksoap2, where write works on an XmlSerializer and a fault
 * reply is stored in bodyIn as a SoapFault, write here returns the whole document as a String and
 * parse returns the fault string.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document. */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\"><v:Header />");
        sb.append("<v:Body>");
        SoapObject body = (SoapObject) bodyOut;
        if (dotNet) {
            sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        } else {
            sb.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        }
        for (int i = 0; i < body.getPropertyCount(); i++) {
            PropertyInfo p = body.getPropertyInfo(i);
            Object value = p.getValue();
            sb.append('<').append(p.getName());
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (!dotNet) {
                sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
            }
            sb.append('>').append(escape(value.toString())).append("</").append(p.getName()).append('>');
        }
        sb.append(dotNet ? "</" + body.getName() + ">" : "</n0:" + body.getName() + ">");
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    /** Reads the reply; the parser stands on the Envelope's start tag. Returns the fault string, or null. */
    public String parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String ns = parser.getNamespace();
                    String name = parser.getName();
                    Object element = readElement(parser);
                    if ("Fault".equals(name) && ENV.equals(ns)) {
                        SoapObject fault = (SoapObject) element;
                        for (int i = 0; i < fault.getPropertyCount(); i++) {
                            if ("faultstring".equals(fault.getPropertyInfo(i).getName())) {
                                return String.valueOf(fault.getProperty(i));
                            }
                        }
                        return "SOAP fault";
                    }
                    bodyIn = element instanceof SoapObject ? element : new SoapObject(ns, name).addProperty(name, element);
                }
                return null;
            }
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }

    /** Reads the element the parser stands on: its text, or a SoapObject of its child elements. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.addProperty(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        if (object.getPropertyCount() > 0) {
            return object;
        }
        return text.length() == 0 ? new SoapObject(object.getNamespace(), "anyType") : text.toString();
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        return "string";
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
