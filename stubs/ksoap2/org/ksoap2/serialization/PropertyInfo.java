// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo: not served by any registry here.
package org.ksoap2.serialization;

/** One named parameter of a request. */
public class PropertyInfo {
    private String name;
    private Object value;
    private Object type;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }
}
