/*
 * Stand-in for the ksoap2 library (org.ksoap2.SoapEnvelope), which no registry serves. Written from
 * its callers: a SOAP 1.1 envelope that carries the request body out and the parsed reply body in.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    /** The reply body: a SoapObject for the response element. */
    public Object bodyIn;
    /** The request body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
