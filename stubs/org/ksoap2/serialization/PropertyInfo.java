// Stand-in for ksoap2 (org.ksoap2.serialization.PropertyInfo): name and value of one request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;
    Object type;

    public PropertyInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Kept only; the request is written without xsi:type attributes. */
    public void setType(Object type) {
        this.type = type;
    }
}
