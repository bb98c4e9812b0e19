// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope): writes a SoapObject as the Body and reads the result text.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * True: the operation element declares its namespace as the default one, so the parameter
     * elements are namespace-qualified too (what .NET services expect). False: only the operation
     * element is qualified (prefix n0) and the parameters are unqualified.
     */
    public boolean dotNet;

    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        this.request = soapObject;
    }

    /**
     * The text of the first element inside the reply's operation element (e.g. the text of
     * XResult in XResponse), as a String; the operation element's own text if it has no child
     * element; null if the Body was empty.
     */
    public Object getResponse() {
        return response;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (request == null) {
            return;
        }
        String tag = dotNet ? request.name : "n0:" + request.name;
        sb.append('<').append(tag);
        if (request.namespace != null && !request.namespace.isEmpty()) {
            sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append('"');
        }
        sb.append('>');
        for (PropertyInfo p : request.properties) {
            if (p.value == null) {
                sb.append('<').append(p.name).append(" i:nil=\"true\" />");
            } else {
                sb.append('<').append(p.name).append('>')
                        .append(escape(p.value.toString()))
                        .append("</").append(p.name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    @Override
    protected void readBody(Element bodyContent) {
        if (bodyContent == null) {
            response = null;
            return;
        }
        Element result = firstChild(bodyContent, null);
        response = (result != null ? result : bodyContent).getTextContent();
    }
}
