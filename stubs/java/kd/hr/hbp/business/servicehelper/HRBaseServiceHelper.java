/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.hr.hbp.business.servicehelper;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/** Reads and writes one entity's data. */
public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * The algoKey argument is ignored in this stub, while the platform passes it on as the key of
     * the query it runs.
     */
    public DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters) {
        return ORM.query(entityName, selectFields, filters, null, 0);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy, int top) {
        return ORM.toObjects(entityName, ORM.query(entityName, selectFields, filters, orderBy, top));
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(selectFields, filters, null, 0);
    }

    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return query(selectFields, filters);
    }

    public DynamicObject queryOriginalOne(String selectFields, QFilter filter) {
        DynamicObject[] found = query(selectFields, new QFilter[]{filter}, null, 1);
        return found.length == 0 ? null : found[0];
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return ORM.load(entityName, filters);
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(entityName);
    }

    public void save(DynamicObjectCollection objects) {
        objects.forEach(ORM::save);
    }
}
