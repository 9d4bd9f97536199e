// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: not served by any registry here.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/** A SOAP envelope: the request body it sends and the reply body it reads back. */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document for bodyOut, UTF-8 encoded. */
    public abstract byte[] toXml();

    /** Reads a reply document into bodyIn; a SOAP Fault or a reply that is not SOAP throws. */
    public abstract void parse(InputStream in) throws IOException;
}
