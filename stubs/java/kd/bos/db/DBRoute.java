/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.db;

/** A database route: the stand-in has one database for every route. */
public class DBRoute {
    public DBRoute(String routeKey) {
    }
}
