/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.orm.ORM;

/** The values of one data entity, by field name in any case; get("ref.prop") follows a reference field to its entity. */
public class DynamicObject {
    private final String entityName;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public IDataEntityType getDataEntityType() {
        return () -> entityName;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name.toLowerCase());
        }
        Object reference = get(name.substring(0, dot));
        if (reference != null && !(reference instanceof DynamicObject)) {
            reference = ORM.reference(name.substring(0, dot), reference);
        }
        return reference == null ? null : ((DynamicObject) reference).get(name.substring(dot + 1));
    }

    public void set(String name, Object value) {
        values.put(name.toLowerCase(), value);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : "1".equals(String.valueOf(value));
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
