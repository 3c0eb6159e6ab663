/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.logging;

/** Writes to stderr, each {} taking the next argument; a last argument that is a Throwable prints its stack trace. */
public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String format, Object... args) {
        write("INFO", format, args);
    }

    public void warn(String format, Object... args) {
        write("WARN", format, args);
    }

    public void error(String format, Object... args) {
        write("ERROR", format, args);
    }

    private void write(String level, String format, Object... args) {
        StringBuilder text = new StringBuilder(level).append(' ').append(name).append(" - ");
        int from = 0;
        int arg = 0;
        for (int at = format.indexOf("{}"); at >= 0 && arg < args.length; at = format.indexOf("{}", from)) {
            text.append(format, from, at).append(args[arg++]);
            from = at + 2;
        }
        System.err.println(text.append(format.substring(from)));
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            ((Throwable) args[args.length - 1]).printStackTrace();
        }
    }
}
