/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.orm.ORM;

public final class DeleteServiceHelper {
    private DeleteServiceHelper() {
    }

    public static void delete(IDataEntityType entityType, Object[] ids) {
        ORM.delete(entityType.getName(), ids);
    }
}
