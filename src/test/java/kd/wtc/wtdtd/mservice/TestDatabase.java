package kd.wtc.wtdtd.mservice;

import kd.bos.host.CosmicHost;

/** Lays the stand-in's database anew through the host: the tables, then the given scripts' data. */
final class TestDatabase {
    private TestDatabase() {
    }

    /**
     * Dropping all objects also removes constraints added by a test. The table scripts run before
     * the data scripts, which need the tables.
     */
    static void reset(String... scripts) throws Exception {
        StringBuilder sql = new StringBuilder("drop all objects; runscript from 'classpath:/wtdtd-tables.sql'; "
            + "runscript from 'classpath:/platform-tables.sql';");
        for (String script : scripts) {
            sql.append(" runscript from 'classpath:/").append(script).append("';");
        }
        CosmicHost.sql(sql.toString());
    }

    /** The rows of a query, as the host's sql command prints them, without the header line. */
    static String rows(String query) throws Exception {
        String out = CosmicHost.sql(query);
        // Output without a newline (a statement with no result, or no output at all) gives indexOf
        // -1, so the whole empty string comes back.
        return out.substring(out.indexOf('\n') + 1);
    }
}
