/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.algo;

public class Field {
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
