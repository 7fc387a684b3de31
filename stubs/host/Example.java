// The example: the host's part of a single-player game, printing what came back.
package host;

import java.nio.file.*;

public final class Example {
    public static void main(String[] args) throws Exception {
        Host.start();
        Path config = Path.of("config", "minerresonance.json");
        System.out.println("== " + config.toAbsolutePath());
        System.out.println(Files.readString(config));
    }
}
