package eu.fendano.stopky;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Drives the mod through the host example. Surefire gives each test class a JVM of its own, so the
 * mod is loaded once a class, on a fresh working directory.
 */
public final class Session {
    public static Host host;

    public static Host start(boolean client) {
        if (host == null) {
            delete(new File("stopky"));
            delete(new File("config"));
            try {
                host = new Host(client);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    /** Runs the lines as the host reads them from its input, and returns what they printed. */
    public static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                host.run(line);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    public static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
