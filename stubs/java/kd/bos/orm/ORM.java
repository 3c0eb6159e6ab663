/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.function.UnaryOperator;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

/**
 * The stand-in's entity metadata and its SQL: entity e is table t_e, field x is column fx and id is fid,
 * but for the few names in the maps below.
 */
public final class ORM {
    private static final Map<String, String> TABLES = map("wtdtd_attrecorddetailhis", "t_wtdtd_attrecorddehis");

    private static final Map<String, String> COLUMNS = map("id", "fid", "attmain", "fmid", "shiftid", "fshfitid",
        "reckoner", "freckonerid");

    /** Reference fields and the entity each refers to. */
    private static final Map<String, String> REFERENCES = map("attitemid", "wtbd_attitem", "curattitem", "wtbd_attitem",
        "datetype", "wtbd_datetype", "dateattr", "wtbd_dateattribute", "shiftvid", "wtbd_shift",
        "perattperiodid", "wtp_attperiodentry", "attfilevid", "wtp_attfilebase");

    /** Entry fields (entity.entry) and their tables, whose fid is the parent's. */
    private static final Map<String, String> ENTRIES = map("wtp_incdecconf.entryentity", "t_wtp_incdecconfentry");

    private ORM() {
    }

    public static String table(String entity) {
        return TABLES.getOrDefault(entity, "t_" + entity);
    }

    public static String column(String field) {
        String name = field.toLowerCase();
        return COLUMNS.getOrDefault(name, "f" + name);
    }

    private static String field(String column) {
        String name = column.toLowerCase();
        return COLUMNS.entrySet().stream().filter(e -> e.getValue().equals(name)).map(Map.Entry::getKey)
            .findFirst().orElse(name.substring(1));
    }

    /**
     * Rows of an entity. The select list is comma-separated "field [alias]"; a field ref.prop left-joins the
     * referenced entity's table. orderBy is a field or null; top cuts the rows when above 0.
     */
    public static DataSet query(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        StringJoiner select = new StringJoiner(", ");
        StringBuilder joins = new StringBuilder();
        Map<String, String> joined = new HashMap<>();
        for (String item : selectFields.split(",")) {
            String[] parts = item.trim().split("\\s+");
            String field = parts[0];
            int dot = field.indexOf('.');
            String source = "t." + column(field);
            if (dot > 0) {
                String reference = field.substring(0, dot).toLowerCase();
                String alias = joined.get(reference);
                if (alias == null) {
                    alias = "r" + joined.size();
                    joined.put(reference, alias);
                    joins.append(" left join ").append(table(referencedEntity(reference))).append(' ').append(alias)
                        .append(" on ").append(alias).append(".fid = t.").append(column(reference));
                }
                source = alias + "." + column(field.substring(dot + 1));
            }
            select.add(source + " \"" + parts[parts.length - 1] + "\"");
        }
        List<Object> params = new ArrayList<>();
        String sql = "select " + select + " from " + table(entity) + " t" + joins + where(filters, params)
            + (orderBy == null ? "" : " order by t." + column(orderBy)) + (top > 0 ? " limit " + top : "");
        return DB.query(sql, params.toArray());
    }

    /** The rows of a data set as objects of the entity, the fields named as in the data set. */
    public static DynamicObject[] toObjects(String entity, DataSet rows) {
        return toObjects(entity, rows, UnaryOperator.identity());
    }

    /** Whole objects of an entity, with their entries. */
    public static DynamicObject[] load(String entity, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        DataSet rows = DB.query("select t.* from " + table(entity) + " t" + where(filters, params), params.toArray());
        DynamicObject[] objects = toObjects(entity, rows, ORM::field);
        for (Map.Entry<String, String> entry : ENTRIES.entrySet()) {
            if (!entry.getKey().startsWith(entity + ".")) {
                continue;
            }
            for (DynamicObject object : objects) {
                DataSet entryRows = DB.query("select * from " + entry.getValue() + " where fid = ?", object.get("id"));
                DynamicObjectCollection collection = new DynamicObjectCollection();
                collection.addAll(Arrays.asList(toObjects(entry.getKey(), entryRows, ORM::field)));
                object.set(entry.getKey().substring(entity.length() + 1), collection);
            }
        }
        return objects;
    }

    /** The object a reference field's value points to, or null. */
    public static DynamicObject reference(String field, Object id) {
        DynamicObject[] found = load(referencedEntity(field.toLowerCase()), new QFilter[]{new QFilter("id", QCP.equals, id)});
        return found.length == 0 ? null : found[0];
    }

    /** Inserts the object, or updates the row of its id. */
    public static void save(DynamicObject object) {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner marks = new StringJoiner(", ");
        object.getValues().keySet().forEach(field -> {
            columns.add(column(field));
            marks.add("?");
        });
        DB.execute("merge into " + table(object.getDataEntityType().getName()) + " (" + columns + ") key (fid) values ("
            + marks + ")", object.getValues().values().toArray());
    }

    public static void delete(String entity, Object[] ids) {
        List<Object> params = new ArrayList<>();
        String where = where(new QFilter[]{new QFilter("id", QCP.in, Arrays.asList(ids))}, params);
        DB.execute("delete from " + table(entity) + " t" + where, params.toArray());
    }

    private static String referencedEntity(String field) {
        return Objects.requireNonNull(REFERENCES.get(field), () -> "no reference field " + field);
    }

    private static String where(QFilter[] filters, List<Object> params) {
        StringJoiner where = new StringJoiner(" and ", " where ", "").setEmptyValue("");
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            where.add(filter.toSql("t", params));
        }
        return where.toString();
    }

    private static DynamicObject[] toObjects(String entity, DataSet rows, UnaryOperator<String> naming) {
        Field[] fields = rows.getRowMeta().getFields();
        List<DynamicObject> objects = new ArrayList<>();
        for (Row row : rows) {
            DynamicObject object = new DynamicObject(entity);
            for (Field field : fields) {
                object.set(naming.apply(field.getName()), row.get(field.getName()));
            }
            objects.add(object);
        }
        return objects.toArray(new DynamicObject[0]);
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
